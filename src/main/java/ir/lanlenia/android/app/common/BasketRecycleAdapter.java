/*
 * Shows the basket as a swipe-to-dismiss list: data holds the keys of the basket provider's item
 * map, and each row looks up its cart entry by key to show name, quantity, price and image. The
 * plus and minus buttons and a swipe change the shared basket through the provider and then redraw
 * the list. Minus on a quantity of one deletes the entry, and so does any swipe. After a minus,
 * data is rebuilt from the provider's current keys so removed entries drop out.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.marshalchen.ultimaterecyclerview.SwipeDismissTouchListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.models.CartModel;

import java.util.ArrayList;
import java.util.List;

public class BasketRecycleAdapter extends UltimateViewAdapter<BasketRecycleAdapter.ViewHolder> {

    /**
     * Row order is the order of these keys; each must be a key of the provider's item map, or
     * binding fails on a null cart entry.
     */
    public List<String> data;
    /**
     * Glide is given the application context, so image loads are not tied to any activity's
     * lifecycle.
     */
    private Context _context = AppContexts.getAppContext();

    public BasketRecycleAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.basket_product_item, null);

        return new ViewHolder(view, true);
    }

    @Override
    public ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final String itemTrimNo = data.get(position);
        final CartModel cartItem = AppContexts.getBasketProvider().getItems().get(itemTrimNo);

        // binding view elements

        String name = cartItem.getItemName();
        // Names of 30 characters or more are cut to their first 30 plus an ellipsis; a
        // 35-character name shows 30 characters and "...".
        holder.txtName.setText(name.length() >= 30 ? name.substring(0, 30) + "..." : name);

        // Captured as text at bind time; the minus listener below compares this snapshot, not the
        // live quantity.
        final String count = String.format("%s", cartItem.getQuantity());
        holder.txtCount.setText(count);

        // Parses the price string as an int and groups thousands with the default locale's
        // separator, so "125000" shows as 125,000 followed by the Toman unit.
        holder.txtPrice.setText(String.format("%,d تومان",Integer.parseInt(cartItem.getItemTrimPrice())));

        if (cartItem.isCustom()) {
            Glide.with(_context)
                    .load(R.drawable.custom_pizza)
                    .into(holder.imgItem);
        } else {
            Glide.with(_context)
                    .load(cartItem.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgItem);
        }
        // set events

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppContexts.getBasketProvider().updateItem(itemTrimNo, cartItem, 1);
                notifyDataSetChanged();


            }
        });

        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At a shown quantity of one, minus removes the entry instead of going to zero.
                if (Integer.parseInt(count) == 1) {

                    AppContexts.getBasketProvider().deleteItem(itemTrimNo);

                } else {
                    AppContexts.getBasketProvider().updateItem(itemTrimNo, cartItem, -1);

                    holder.txtCount.setText(String.format("%s", cartItem));

                }

                notifyDataSetChanged();
                // Rebuilds the key list from the provider so a deleted key no longer has a row.
                resetTrims();

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    private void resetTrims() {
        data = new ArrayList<String>(AppContexts.getBasketProvider().getItems().keySet());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName, txtPrice, txtCount;
        public ImageView imgItem, imgIncrease, imgDecrease;

        public ViewHolder(View itemView, boolean isItem) {

            super(itemView);

            itemView.setOnTouchListener(new SwipeDismissTouchListener(
                    itemView,
                    null,
                    new SwipeDismissTouchListener.SwipeDismissCallbacks() {
                        @Override
                        public boolean canDismiss(Object token) {
                            return true;
                        }

                        @Override
                        public void onDismiss(View view, Object token) {
                            // getAdapterPosition is negative while the holder has no position,
                            // such as during a layout change, so the swipe is ignored then.
                            final int adapterPosition = getAdapterPosition();
                            if (adapterPosition >= 0) {
                                final String key = data.get(adapterPosition);
                                AppContexts.getBasketProvider().deleteItem(key);
                                // The key leaves both the provider and this list, keeping the two
                                // in step.
                                data.remove(key);
                                notifyDataSetChanged();
                            }
                        }
                    }));

            // Only item holders get their views; onCreateViewHolder always passes true.
            if (isItem) {

                txtName = (TextView) itemView.findViewById(R.id.basket_product_txtName);
                txtPrice = (TextView) itemView.findViewById(R.id.basket_product_txtPrice);
                txtCount = (TextView) itemView.findViewById(R.id.basket_Count);
                imgItem = (ImageView) itemView.findViewById(R.id.basket_product_Image);
                imgIncrease = (ImageView) itemView.findViewById(R.id.basket_btn_increase_item);
                imgDecrease = (ImageView) itemView.findViewById(R.id.basket_btn_decrease_item);

            }


        }
    }

}
