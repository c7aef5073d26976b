/*
 * Fills one past-order item row with its name, its unit price followed by the Toman unit, its
 * quantity and a Glide-loaded, disk-cached image. MyOrderAdapter nests this adapter inside an
 * order's last child row.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.OrderHistoryResult;

import java.util.List;

public class MyOrderChildAdapter extends PizzaBaseAdapter<OrderHistoryResult.Item> {


    public MyOrderChildAdapter(Context context, int resource, List data) {

        super(context, resource, data);

    }

    @Override
    public View bindData(View v, final int position) {

        if (data.get(position) != null) {

            final OrderHistoryResult.Item item = data.get(position);

            // Any failure, such as a null name, is logged and the row is returned with whatever
            // was bound before it.
            try {

                View element = v.findViewById(R.id.myorder_product_txtName);
                // Names of 30 or more characters become their first 30 plus "...", as in the
                // basket list.
                String name = item.getName();

                ((TextView) element).setText(name.length() >= 30 ? name.substring(0, 30) + "..." : name);

                element = v.findViewById(R.id.myorder_product_txtPrice);
                ((TextView) element).setText(item.getUnitPrice() + " تومان");

                element = v.findViewById(R.id.myorder_Count);
                ((TextView) element).setText(item.getQty());

                element = v.findViewById(R.id.myorder_product_Image);
                Glide.with(_context)
                        .load(item.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) element);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return v;
    }
}
