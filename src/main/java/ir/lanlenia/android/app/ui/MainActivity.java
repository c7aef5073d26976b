/*
 * The home screen wires six image buttons to other screens. The two pizza buttons open
 * ProductsActivity with category 1 or 2. The drink and dessert buttons open AppetizersActivity
 * with category 3 or 4. Support opens SupportCenterActivity, and the own-pizza button opens
 * SelectIngredientActivity with no extras.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImageView btnItalyPizza = (ImageView) this.findViewById(R.id.main_ItalyPizza);

        ImageView btnUsaPizza = (ImageView) this.findViewById(R.id.main_usaPizza);
        ImageView btnOwnPizza = (ImageView) this.findViewById(R.id.main_ownPizza);
        ImageView btnDrink = (ImageView) this.findViewById(R.id.main_Drink);
        ImageView btnDesert = (ImageView) this.findViewById(R.id.main_Desert);
        ImageView btnSupport = (ImageView) this.findViewById(R.id.main_Support);

        // Category numbers are fixed here and passed unchanged to the target screen through
        // EXTRA_CATEGORY_NO.
        btnItalyPizza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductActivity(1);
            }
        });

        btnUsaPizza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductActivity(2);
            }
        });

        btnDrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppetizerActivity(3);
            }
        });

        btnDesert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppetizerActivity(4);
            }
        });

        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SupportCenterActivity.class));
            }
        });

        // The custom pizza flow starts with no extras; ingredient choice begins on
        // SelectIngredientActivity.
        btnOwnPizza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SelectIngredientActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Puts the category number under EXTRA_CATEGORY_NO and opens ProductsActivity, which is used
     * for categories 1 and 2.
     */
    private void showProductActivity(int catNo) {
        Intent intent = new Intent(this, ProductsActivity.class);
        intent.putExtra(AppContexts.EXTRA_CATEGORY_NO, catNo);
        startActivity(intent);
    }

    /**
     * Uses the same EXTRA_CATEGORY_NO key as showProductActivity but opens AppetizersActivity,
     * which is used for categories 3 and 4.
     */
    private void showAppetizerActivity(int catNo) {
        Intent intent = new Intent(this, AppetizersActivity.class);
        intent.putExtra(AppContexts.EXTRA_CATEGORY_NO, catNo);
        startActivity(intent);
    }
}
