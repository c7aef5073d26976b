/*
 * Shows order history as an expandable list: each order is a group whose header shows its number
 * and its time converted to the Jalali calendar, and whose children match its items. Only the last
 * child row is filled, with a nested list of all the order's items, the total and a link that
 * opens the order details screen by order number. The other child rows stay as the empty inflated
 * layout.
 */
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
        // One group per order; an order with three items has three child rows.
        return _orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _orders.get(groupPosition).getItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return _orders.get(groupPosition).getItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new header view is inflated on every call; convertView is not reused.
        convertView = mInflater.inflate(R.layout.myorder_child_header, null);

        try {

            TextView txtName = (TextView) convertView.findViewById(R.id.myOrder_txtName);
            // If the time cannot be parsed, the order number stays set and the date keeps the
            // layout's text, since the exception is caught.
            txtName.setText(String.format("شماره سفارش: %s", _orders.get(groupPosition).getOrderNo()));

            TextView txtDate = (TextView) convertView.findViewById(R.id.myOrder_txtDate);
            txtDate.setText(computedDateTIme(_orders.get(groupPosition).getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = mInflater.inflate(R.layout.myorder_group_child, null);

        // For an order with three items, rows 0 and 1 stay empty and row 2 holds the whole item
        // list and the footer.
        if (isLastChild) {

            final MyOrderChildAdapter adapter = new MyOrderChildAdapter(
                    context,
                    R.layout.myorder_child_item,
                    _orders.get(groupPosition).getItem()
            );
            CustomListView itemsList = (CustomListView) convertView.findViewById(R.id.lstMyOrdersItems);
            itemsList.setExpanded(true);
            itemsList.setAdapter(adapter);

            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.myOrderChildContainer);

            ScalableLayout footer = (ScalableLayout) ScalableLayout.inflate(context, R.layout.myorder_child_footer, null);

            TextView txtSum = (TextView) footer.findViewById(R.id.myorder_txt_sum);

            View myOrder_Details = footer.findViewById(R.id.myOrder_Details);

            myOrder_Details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    // The details screen receives the order number under EXTRA_ORDER_ID.
                    intent.putExtra(AppContexts.EXTRA_ORDER_ID, _orders.get(groupPosition).getOrderNo());
                    context.startActivity(intent);
                }
            });

            txtSum.setText(String.format("جمع کل: %s تومان", _orders.get(groupPosition).getTotalPrice()));
            container.addView(footer);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private String computedDateTIme(String time) {

        // Expects a date of three slash-separated numbers, a space, then a time; "2016/03/20
        // 14:05" gives year 2016, month 3, day 20 and hours "14:05". Anything else throws.
        int year = Integer.parseInt(time.split(" ")[0].split("/")[0]);
        int month = Integer.parseInt(time.split(" ")[0].split("/")[1]);
        int day = Integer.parseInt(time.split(" ")[0].split("/")[2]);

        String hours = time.split(" ")[1];

        // The Gregorian date is converted to Jalali, and the time part is appended unchanged after
        // a space.
        JalaliCalendar.YearMonthDate date = JalaliCalendar.gregorianToJalali(new JalaliCalendar.YearMonthDate(year, month, day));


        return date.toString() + " " + hours;

    }

}
