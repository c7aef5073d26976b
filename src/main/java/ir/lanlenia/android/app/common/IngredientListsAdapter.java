/*
 * Fills an ingredient row with its name and a Glide-loaded, disk-cached image, and plays a
 * slide-up animation the first time each position is bound.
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
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;

import java.util.List;

public class IngredientListsAdapter extends PizzaBaseAdapter<IngredientResult.Child> {


    public IngredientListsAdapter(Context context, int resource, List data) {
        super(context, resource, data);
    }

    @Override
    public View bindData(View v, int position) {
        if (data.get(position) != null) {
            final IngredientResult.Child ingredient = data.get(position);
            try {
                View element = v.findViewById(R.id.ingredient_list_Name);
                ((TextView) element).setText(ingredient.getIngredientName());

                element = v.findViewById(R.id.ingredient_list_Image);
                Glide.with(_context)
                        .load(ingredient.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) element);

                // hasAnimation is indexed by position and set after the first play, so scrolling
                // back to a row does not replay it. A position past the array's length throws, and
                // the catch logs it after the name and image are already bound.
                if (!hasAnimation[position]) {
                    Animation anim = AnimationUtils.loadAnimation(_context, R.anim.slide_up);
                    v.startAnimation(anim);
                    hasAnimation[position] = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return v;
    }

}
