/*
 * Binds product list rows: the name, a basket-quantity badge, the first trim's price with a
 * currency word, a shortened note and an image loaded by Glide. Each position slides up only the
 * first time it is bound, tracked in hasAnimation. Any exception is printed and leaves the rest of
 * that row unbound.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.Item;
import ir.lanlenia.android.app.models.CartModel;

import java.util.List;

public class ProductsAdapter extends PizzaBaseAdapter<Item> {
    public ProductsAdapter(Context _context, int resource_id, List Items) {
        super(_context, resource_id, Items);
    }

    @Override
    public View bindData(View _view, int _position) {
        // A null entry leaves the recycled view as it was.
        if (data.get(_position) != null) {
            Item item = data.get(_position);
            try {
                TextView txtName = (TextView) _view.findViewById(R.id.product_txtName);
                txtName.setText(item.getItemName());
                TextView badge = (TextView) _view.findViewById(R.id.product_Badge);

                if (AppContexts.getBasketProvider().size() > 0) {
                    // The basket is keyed by trim number and only the first trim is checked, so
                    // quantities held under other trims of the product do not show here.
                    CartModel model = AppContexts.getBasketProvider().getItems().get(item.getTrim().get(0).getItemTrimNo());
                    // A zero quantity hides the badge, just as a missing entry does.
                    if (model != null && model.getQuantity() > 0 ) {
                        badge.setText(String.valueOf(model.getQuantity()));
                        badge.setVisibility(View.VISIBLE);
                    }
                    else
                        badge.setVisibility(View.INVISIBLE);
                } else
                    badge.setVisibility(View.INVISIBLE);

                TextView txtPrice = (TextView) _view.findViewById(R.id.product_txtPrice);
                // Every item needs at least one trim. With none, get(0) throws and the catch skips
                // everything that follows.
                txtPrice.setText(item.getTrim().get(0).getItemTrimPrice() + " تومان");

                TextView txtDescription = (TextView) _view.findViewById(R.id.product_txtDescription);
                // The note is cleared first so a recycled row never keeps an older product's note.
                txtDescription.setText("");
                // Only a null note hides the field; an empty note still shows " ...". A recycled
                // row that hid it shows it again.
                if (!StringUtil.isNull(item.getItemNote())) {
                    txtDescription.setVisibility(View.VISIBLE);
                    // The resource value plus 5 is the number of words kept. For example, a
                    // resource value of 10 keeps up to 15 words before " ..." is appended.
                    int wordCount = AppContexts.getAppContext().getResources().getInteger(R.integer.DescritionWordCount) + 5;
                    txtDescription.setText(StringUtil.subWord(item.getItemNote(), wordCount) + " ...");
                } else txtDescription.setVisibility(View.INVISIBLE);

                ImageView Img = (ImageView) _view.findViewById(R.id.product_Image);
                Glide.with(_context).load(item.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(Img);
                // The flag is per position, so scrolling back to a row does not replay its
                // animation.
                if (!hasAnimation[_position]) {
                    Animation animation = AnimationUtils.loadAnimation(_context, R.anim.slide_up);
                    _view.startAnimation(animation);
                    hasAnimation[_position] = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _view;
    }

}
