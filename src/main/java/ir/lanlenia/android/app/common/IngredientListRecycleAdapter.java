/*
 * Shows a list of ingredient children in a RecyclerView, one row per item. onCreateViewHolder
 * inflates ingredient_list_item, and each ViewHolder finds its name, price and image views once.
 * onBindViewHolder fills them by position, loading the image through Glide. The header, footer and
 * sticky-header hooks return null or 0, so the list holds only data rows.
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
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;

import java.util.List;

/**
 * Rows of the chosen custom pizza ingredients: name, image and unit price.
 */
public class IngredientListRecycleAdapter extends UltimateViewAdapter<IngredientListRecycleAdapter.ViewHolder> {

    /**
     * Read on every bind and count, so changes show only after the adapter is notified.
     */
    public List<IngredientResult.Child> data;
    /**
     * Glide is given the application context, so its loads are tied to the app, not to a screen.
     */
    private Context _context = AppContexts.getAppContext();

    public IngredientListRecycleAdapter(List<IngredientResult.Child> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout params are not resolved
        // against the list.
        final View view = View.inflate(parent.getContext(), R.layout.ingredient_list_item, null);
        return new ViewHolder(view);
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        IngredientResult.Child ingredient = data.get(position);
        holder.txtName.setText(ingredient.getIngredientName());
        // The unit price is joined to a space and a currency word, e.g. 15000 becomes "15000
        // تومان".
        holder.txtPrice.setText(ingredient.getUnitPrice() + " تومان");
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk for later
        // binds.
        Glide.with(_context)
                .load(ingredient.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No sticky headers: onCreateHeaderViewHolder gives none to bind.
    }

    @Override
    public int getItemCount() {
        // Equal to getAdapterItemCount because no header or footer rows are added.
        return data.size();
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName, txtPrice;
        public ImageView imgItem;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.ingredient_list_Name);
            txtPrice = (TextView) itemView.findViewById(R.id.ingredient_list_Price);
            imgItem = (ImageView) itemView.findViewById(R.id.ingredient_list_Image);
        }
    }

}
