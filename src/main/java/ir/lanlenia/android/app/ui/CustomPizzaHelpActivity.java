/*
 * Builds a help list that explains each custom-pizza ingredient group passed in the launching
 * intent. For each group it inflates a header row showing the name, the most that may be picked
 * and whether the group is required. It then adds that group's children through an
 * IngredientListsAdapter. A MergeAdapter joins all headers and child adapters, in list order, into
 * one ListView.
 */
package ir.lanlenia.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.IngredientListsAdapter;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;

import java.util.List;

public class CustomPizzaHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pizza_help);

        ListView lstIngredients = (ListView) this.findViewById(R.id.lstIngredients);
        // The empty-help view appears whenever the merged adapter has no rows, for example when
        // the passed list is empty.
        lstIngredients.setEmptyView(this.findViewById(R.id.emptyHelpIngredient));

        // The extra must be a List of IngredientResult.Ingredient. The cast is unchecked, and a
        // missing extra gives null, which fails at the for loop.
        @SuppressWarnings("unchecked")
        List<IngredientResult.Ingredient> itemList = (List<IngredientResult.Ingredient>) getIntent().getSerializableExtra(AppContexts.EXTRA_INGREDIENT_LIST);

        MergeAdapter adapter = new MergeAdapter();
        for (IngredientResult.Ingredient ingredient : itemList) {
            View header = View.inflate(this, R.layout.ingredient_help_header, null);

            TextView name = (TextView) header.findViewById(R.id.ingredient_help_name);
            name.setText(ingredient.getIngredientName());

            // A max of "0" is shown as 1, so "3" shows 3 and "0" shows 1. The value is compared as
            // a string, so "00" would not be mapped.
            String max = String.format("حداکثر %s عدد",
                    ingredient.getMaxAllowed().equals("0") ? "1" : ingredient.getMaxAllowed());
            TextView count = (TextView) header.findViewById(R.id.ingredient_help_count);
            count.setText(max);

            TextView required = (TextView) header.findViewById(R.id.ingredient_help_require);
            // Only the exact string "1" picks the required label; any other value, including
            // null-free text like "0" or "true", shows the optional label.
            required.setText(ingredient.getMandatory().equals("1") ? "اجباری" : "اختیاری");

            // The header is added before its child adapter, so each group's items appear directly
            // under their own header.
            adapter.addView(header);
            IngredientListsAdapter childAdapter = new IngredientListsAdapter(this, R.layout.ingredient_help_item, ingredient.getChildren());
            adapter.addAdapter(childAdapter);
        }

        lstIngredients.setAdapter(adapter);
    }
}
