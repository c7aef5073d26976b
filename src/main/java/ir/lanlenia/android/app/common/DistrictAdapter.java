/*
 * Fills a row with a district's name; errors are logged and the row is returned as is.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.domain.apiModel.DistrictResult;

import java.util.List;

public class DistrictAdapter extends PizzaBaseAdapter<DistrictResult.District> {

    public DistrictAdapter(Context context, int resource, List data) {

        super(context, resource, data);

    }

    @Override
    public View bindData(View v, final int position) {
        if (data.get(position) != null) {
            final DistrictResult.District district = data.get(position);
            try {
                // android.R.id.text1 is the text view of the platform's simple list layouts, so
                // the row resource must contain that id.
                View element = v.findViewById(android.R.id.text1);
                ((TextView) element).setText(district.getDistrictName());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return v;
    }
}
