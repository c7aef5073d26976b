/*
 * Lists the ingredients chosen for a custom pizza, taken from
 * AppContexts.getCustomPizzaChildren(), in a vertical recycler view. The confirm button opens a
 * dialog that cannot be cancelled. In it the user names the pizza, changes the quantity while the
 * total price updates, and adds the pizza to the basket through AppContexts.getBasketProvider().
 * Any dismissal of the dialog, from either the close button or a successful add, opens
 * BasketActivity and finishes this screen.
 */
package ir.lanlenia.android.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.IngredientListRecycleAdapter;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.models.MyPizzaCartModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IngredientListActivity extends BaseActivity {
    private IngredientListRecycleAdapter adapter;
    /**
     * A copy of the chosen ingredients with nulls removed; the adapter, the price calculation and
     * the ingredient-number list all read this same list.
     */
    private List<IngredientResult.Child> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredient_list);

        UltimateRecyclerView lstIngredient = (UltimateRecyclerView) findViewById(R.id.lstIngredient);
        // The simple_list_item_1 layout is shown as the empty view when data has no items.
        lstIngredient.setEmptyView(android.R.layout.simple_list_item_1, 6);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lstIngredient.setLayoutManager(layoutManager);

        data = new ArrayList<>();
        // Null entries are skipped so the adapter and price calculation never see them.
        for (IngredientResult.Child child : AppContexts.getCustomPizzaChildren()) {
            if (child != null) {
                data.add(child);
            }
        }

        adapter = new IngredientListRecycleAdapter(data);

        lstIngredient.setAdapter(adapter);

        findViewById(R.id.custom_pizza_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no ingredients, only a message is shown and no dialog opens.
                if (data.size() == 0) {
                    showMessage(MessageType.Error,"هنوز آیتمی ثبت نکرده اید.");

                } else {

                    View save_view = View.inflate(IngredientListActivity.this, R.layout.dialog_save_custome_pizza, null);
                    final AlertDialog alert = new AlertDialog.Builder(IngredientListActivity.this).create();
                    alert.setView(save_view);
                    // Because the dialog is not cancellable, back and outside taps do nothing;
                    // only the close and add buttons dismiss it.
                    alert.setCancelable(false);
                    alert.show();
                    // The listener is set after show() but still fires on any later dismiss.
                    // Closing without adding therefore also leads to BasketActivity and finishes
                    // this screen.
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Intent intent = new Intent(IngredientListActivity.this, BasketActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                    final TextView pizzaName = (TextView) save_view.findViewById(R.id.pizza_custom_name);
                    final TextView price = (TextView) save_view.findViewById(R.id.basket_custom_Price);
                    final TextView count = (TextView) save_view.findViewById(R.id.basket_custom_Count);
                    // A one-element array lets the anonymous click listeners change the quantity,
                    // which starts at 1.
                    final int[] totalCount = {1};

                    final IngredientResult.Child child = new IngredientResult().new Child();
                    // The unit price is computed once from data by a throwaway Child; the buttons
                    // multiply it by the quantity.
                    final int sum_price = child.getMyPizzaPrice(data);
                    price.setText(String.format("قیمت نهایی %d تومان", sum_price));


                    save_view.findViewById(R.id.basket_btn_decrease_custom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Keeps the quantity at 1 or more. With a unit price of 50000 and a
                            // count going from 3 to 2, the label shows 100000.
                            if (totalCount[0] > 1) {
                                totalCount[0]--;
                                count.setText(String.valueOf(totalCount[0]));
                                price.setText(String.format("قیمت نهایی %d تومان", sum_price * totalCount[0]));
                            }
                        }
                    });

                    save_view.findViewById(R.id.basket_btn_increase_custom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The quantity has no upper limit, and the shown total is the unit
                            // price times the quantity, for example 50000 times 4 gives 200000.
                            totalCount[0]++;
                            count.setText(String.valueOf(totalCount[0]));
                            price.setText(String.format("قیمت نهایی %d تومان", sum_price * totalCount[0]));
                        }
                    });

                    save_view.findViewById(R.id.custom_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });

                    save_view.findViewById(R.id.btnAddToBasket).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        // An empty name marks the field with an error and keeps the dialog open.
                        if (StringUtil.isNullOrEmpty(pizzaName.getText().toString())) {
                            pizzaName.setError("فیلد ضروری");
                            pizzaName.requestFocus();
                            return;
                        } else {

                            // A random UUID becomes the item trim number, so each saved custom
                            // pizza gets its own basket key and is never merged with another. The
                            // stored price is the unit price only, and the quantity is passed
                            // separately.
                            MyPizzaCartModel myPizzaCartModel = (MyPizzaCartModel) new MyPizzaCartModel()
                                    .setPizzaName(String.valueOf(pizzaName.getText()))
                                    .setIngredients(child.getAllIngredientsNo(data))
                                    .setItemTrimNo(UUID.randomUUID().toString())
                                    .setCustom(true)
                                    .setItemNo("25")
                                    .setItemName(pizzaName.getText().toString())
                                    .setItemTrimPrice(String.valueOf(sum_price))
                                    .setItemSizeNo("1")
                                    .setImage(String.valueOf(R.drawable.custom_pizza));
                            // The quantity is read back from the count label, so that label must
                            // hold a plain integer; parseInt throws otherwise.
                            AppContexts.getBasketProvider().updateItem(myPizzaCartModel.getItemTrimNo(), myPizzaCartModel, Integer.parseInt(String.valueOf(count.getText())));
                            alert.dismiss();
                        }
                    }
                    });

                }
            }
        });

    }
}
