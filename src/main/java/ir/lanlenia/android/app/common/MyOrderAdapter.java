package ir.lanlenia.android.app.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.OrderHistoryResult;
import ir.lanlenia.android.app.ui.OrderDetailsActivity;

import java.util.List;

/**
 * Expandable list where groups are past orders and children are each order's items; ids are plain
 * positions.
 */
public class MyOrderAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<OrderHistoryResult.Order> _orders;
    private Context context;
    public MyOrderAdapter(Context context, List<OrderHistoryResult.Order> data) {

        mInflater = LayoutInflater.from(context);
        _orders = data;

        this.context = context;


    }

    @Override
    public int getGroupCount() {
        return _orders.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return _orders.get(i).getItem().size();
    }

    @Override
    public Object getGroup(int i) {
        return _orders.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {

        return _orders.get(i).getItem().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {

        // A fresh header is inflated on every call; the passed view is never reused.
        view = mInflater.inflate(R.layout.myorder_child_header, null);

        try {

            TextView txtName = (TextView) view.findViewById(R.id.myOrder_txtName);
            txtName.setText(String.format("شماره سفارش: %s", _orders.get(i).getOrderNo()));

            TextView txtDate = (TextView) view.findViewById(R.id.myOrder_txtDate);
            txtDate.setText(computedDateTIme(_orders.get(i).getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = mInflater.inflate(R.layout.myorder_group_child, null);

        // Only the last child row gets content: the order's full item list in an expanded
        // CustomListView, plus a footer with the total and a details link. Other child rows stay
        // as the empty inflated layout.
        if (isLastChild) {

            final MyOrderChildAdapter adapter = new MyOrderChildAdapter(
                    context,
                    R.layout.myorder_child_item,
                    _orders.get(groupPosition).getItem()
            );
            final CustomListView gridView;
            gridView = (CustomListView) convertView.findViewById(R.id.lstMyOrdersItems);
            gridView.setExpanded(true);
            gridView.setAdapter(adapter);

            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.myOrderChildContainer);

            ScalableLayout result = (ScalableLayout) ScalableLayout.inflate(context, R.layout.myorder_child_footer, null);

            TextView txtSum = (TextView) result.findViewById(R.id.myorder_txt_sum);

            View myOrder_Details = result.findViewById(R.id.myOrder_Details);

            myOrder_Details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra(AppContexts.EXTRA_ORDER_ID, _orders.get(groupPosition).getOrderNo());
                    // context is the one given to the constructor; starting an activity from a
                    // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
                    context.startActivity(intent);
                }
            });

            txtSum.setText(String.format("جمع کل: %s تومان", _orders.get(groupPosition).getTotalPrice()));
            container.addView(result);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Expects a Gregorian "year/month/day time" string; the date part is converted to Jalali and
     * the second space-separated token is kept as the time. Missing parts throw, which
     * getGroupView catches and prints.
     */
    private String computedDateTIme(String time) {

        int year = Integer.parseInt(time.split(" ")[0].split("/")[0]);
        int month = Integer.parseInt(time.split(" ")[0].split("/")[1]);
        int day = Integer.parseInt(time.split(" ")[0].split("/")[2]);

        String hours = time.split(" ")[1];

        JalaliCalendar.YearMonthDate date = JalaliCalendar.gregorianToJalali(new JalaliCalendar.YearMonthDate(year, month, day));


        String result = date.toString() + " " + hours;

        return result;

    }

}
