/*
 * Shows one ingredient passed as the EXTRA_INGREDIENT serializable extra: its name goes into a
 * TextView and its topping image is loaded by Glide into an ImageView.
 */
package ir.lanlenia.android.app.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;

public class IngredientDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredient_detail);

        // The extra must be an IngredientResult.Child; a missing extra gives null and fails on the
        // next call.
        IngredientResult.Child child = (IngredientResult.Child) getIntent().getSerializableExtra(AppContexts.EXTRA_INGREDIENT);
        TextView txtName = (TextView) findViewById(R.id.ingredient_detail_name);
        txtName.setText(child.getIngredientName());

        ImageView img = (ImageView) findViewById(R.id.ingredient_detail_image);
        // DiskCacheStrategy.ALL keeps the image in Glide's disk cache, so opening the same
        // ingredient again can skip the download.
        Glide.with(this).load(child.getToppingImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }
}
