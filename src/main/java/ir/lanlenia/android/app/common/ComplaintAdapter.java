/*
 * Fills a support-list row with the support item's title. A null entry leaves the row as inflated,
 * and any exception while binding is logged.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.SupportResult;

import java.util.List;

public class ComplaintAdapter extends PizzaBaseAdapter<SupportResult.SupportItem> {

    public ComplaintAdapter(Context context, int resource, List data) {

        super(context, resource, data);

    }

    @Override
    public View bindData(View v, final int position) {
        if (data.get(position) != null) {
            final SupportResult.SupportItem comp = data.get(position);
            try {
                // Only the title is shown; other fields of the item are not bound.
                View element = v.findViewById(R.id.txtComplimentItem);
                ((TextView) element).setText(comp.getSupportItemTitle());


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return v;
    }
}
