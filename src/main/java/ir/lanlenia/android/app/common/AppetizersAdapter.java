/*
 * Fills an appetizer row with the item's name, the price of its first trim followed by the Toman
 * unit, and its image. Glide loads the image and caches both source and transformed forms on disk.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.Item;

import java.util.List;

public class AppetizersAdapter extends PizzaBaseAdapter<Item> {


    public AppetizersAdapter(Context context, int resource, List data) {

        super(context, resource, data);

    }

    @Override
    public View bindData(View v, final int position) {
        // Null entries leave the recycled row untouched.
        if (data.get(position) != null) {
            final Item item = data.get(position);
            try {
                View element = v.findViewById(R.id.appetizer_txtName);
                ((TextView) element).setText(item.getItemName());

                // Uses only the first trim's price; an item with no trims throws here, the catch
                // logs it and the image is left unloaded.
                element = v.findViewById(R.id.appetizer_txtPrice);
                ((TextView) element).setText(item.getTrim().get(0).getItemTrimPrice() + " تومان");

                element = v.findViewById(R.id.appetizer_imgProduct);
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
