/*
 * Binds rows of previously ordered custom pizzas. Each row shows the pizza name, a comma-joined
 * ingredient list, a fixed custom-pizza image and a badge with the basket quantity. Tapping the
 * row's add button builds a MyPizzaCartModel from the item and stores it in the shared basket
 * under the item number, which is the key bindData reads for the badge. It then refreshes that
 * row's badge from the basket.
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
import ir.lanlenia.android.app.models.CartModel;
import ir.lanlenia.android.app.models.MyPizzaCartModel;

import java.util.ArrayList;
import java.util.List;

public class MyPizzaAdapter extends PizzaBaseAdapter<OrderHistoryResult.Item> {
    public MyPizzaAdapter(Context _context, int resource_id, List Items) {
        super(_context, resource_id, Items);
    }

    @Override
    public View bindData(View _view, int _position) {
        // A null entry returns the view untouched, so a recycled row keeps whatever it showed
        // before.
        if (data.get(_position) != null) {
            final OrderHistoryResult.Item item = data.get(_position);
            try {
                TextView txtName = (TextView) _view.findViewById(R.id.myPizza_product_txtName);
                // Names of 30 or more characters show their first 30 characters plus "...". For
                // example, a 35-character name becomes 30 characters and the ellipsis.
                txtName.setText(item.getName().length() >= 30 ? item.getName().substring(0, 30) + "..." : item.getName());
                TextView txtDescription = (TextView) _view.findViewById(R.id.myPizza_txtDetails);
                String description = "";
                // Every ingredient name is followed by ", ", so the text ends with a trailing
                // separator: ingredients "A" and "B" give "A, B, ".
                for (int i = 0; i < item.getIngredient().size(); i++) {
                    description += item.getIngredient().get(i).getIngredientName() + ", ";
                }
                // The cap counts that trailing separator: a 60-character list shows its first 50
                // characters plus "...".
                if (description.length() >= 50) {
                    description = description.substring(0, 50) + "...";
                }
                txtDescription.setText(description);
                ImageView Img = (ImageView) _view.findViewById(R.id.myPizza_product_Image);
                Glide.with(_context).load(R.drawable.custom_pizza).diskCacheStrategy(DiskCacheStrategy.ALL).into(Img);
                final TextView badge = (TextView) _view.findViewById(R.id.myPizza_Badge);
                // With an empty basket the badge is hidden, as for an item not in the basket.
                if (AppContexts.getBasketProvider().size() > 0) {
                    // The basket map is keyed by item number. The click handler below stores under
                    // getItemTrimNo(), which it sets to this same getItemNo(), so the lookup and
                    // the store use one key.
                    CartModel model = AppContexts.getBasketProvider().getItems().get(item.getItemNo());
                    if (model != null) {
                        badge.setText(String.valueOf(model.getQuantity()));
                        badge.setVisibility(View.VISIBLE);
                    }
                    else badge.setVisibility(View.INVISIBLE);
                } else badge.setVisibility(View.INVISIBLE);
                final ImageView addToBasket = (ImageView) _view.findViewById(R.id.myPizza_addToBasket);
                // The new listener replaces the one left from the view's previous binding, so each
                // tap acts on the item now shown. The captured badge makes the tap update this
                // row.
                addToBasket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Integer>ingredientsItem = new ArrayList<>();
                        try {
                            // Only ingredient numbers go into the cart entry, in the item's own
                            // order.
                            for (OrderHistoryResult.Ingredient ingredient : item.getIngredient())
                                ingredientsItem.add(ingredient.getIngredientNo());
                            MyPizzaCartModel customPizzaCartItem = (MyPizzaCartModel) new MyPizzaCartModel()
                                    .setPizzaName(String.valueOf(item.getName()))
                                    .setIngredients(ingredientsItem)
                                    .setItemTrimNo(item.getItemNo())
                                    .setCustom(true).setItemNo("25")
                                    .setItemName(item.getName())
                                    .setItemTrimPrice(String.valueOf(item.getUnitPrice()))
                                    .setItemSizeNo("1")
                                    .setImage(String.valueOf(R.drawable.custom_pizza));
                            String key = customPizzaCartItem.getItemTrimNo();
                            AppContexts.getBasketProvider().updateItem(key, customPizzaCartItem,1);
                            // The badge shows the quantity read back from the basket after the
                            // update, not a locally kept count.
                            badge.setText(String.valueOf(AppContexts.getBasketProvider().getItems().get(key).getQuantity()));
                            badge.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _view;
    }
}
