/*
 * Lists the basket's entries, shows the total price and starts checkout. A basket listener
 * refreshes the total, list and badge on every change and is removed in onDestroy. The save button
 * rejects an empty basket, stores the basket as order JSON in the temporary order, then goes to
 * address selection when logged in or to order-type selection otherwise.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.BasketRecycleAdapter;
import ir.lanlenia.android.app.domain.ItemChangedNotify;
import ir.lanlenia.android.app.domain.ItemNotifyArgs;
import ir.lanlenia.android.app.models.MessageType;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;

public class BasketActivity extends BaseActivity {

    private TextView txtPrice;

    /**
     * Its data list is replaced by refreshBasket on every basket change.
     */
    private BasketRecycleAdapter adapter;
    private ItemChangedNotify basketChangedNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);

        // This listener comes in addition to the base badge listener. It refreshes the total, the
        // list and the badge on every basket change, until onDestroy removes it.
        basketChangedNotify = new ItemChangedNotify() {
            @Override
            public void notify(Object sender, ItemNotifyArgs e) {
                refreshBasket();
            }
        };
        AppContexts.getBasketProvider().addItemChangedNotify(basketChangedNotify);

        UltimateRecyclerView lstBasketItems = (UltimateRecyclerView) findViewById(R.id.lstBasketItems);
        lstBasketItems.setEmptyView(android.R.layout.simple_list_item_1, 6);
        txtPrice = (TextView) findViewById(R.id.product_footer_txtPrice);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lstBasketItems.setLayoutManager(layoutManager);
        // The adapter receives a copy of the basket keys taken here; refreshBasket() hands it the
        // current keys on every basket change.
        ArrayList<String> data = new ArrayList<>(AppContexts.getBasketProvider().getItems().keySet());
        adapter = new BasketRecycleAdapter(data);
        lstBasketItems.setAdapter(adapter);

        findViewById(R.id.basket_saveOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty basket shows an error and does not navigate.
                if (AppContexts.getBasketProvider().size() == 0)
                    showMessage(MessageType.Error, "سبد خرید شما خالی می باشد.");
                else {
                    try {
                        // A JSON failure shows its message, but navigation still follows.
                        AppContexts.getTemp_order().setOrder(AppContexts.getBasketProvider().toOrderJson());
                    } catch (JSONException e) {
                        showMessage(MessageType.Error,e.getMessage());
                    }

                    if (AppContexts.isLogin()) {
                        // A logged-in checkout marks the order as not quick before an address is
                        // picked.
                        AppContexts.getOrderFactory().setQuickOrder(false);
                        Intent intent = new Intent(BasketActivity.this, SelectAddressActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BasketActivity.this, SelectOrderTypeActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Fills the total and list at once instead of waiting for a basket change.
        refreshBasket();
    }

    @Override
    protected void onDestroy() {
        AppContexts.getBasketProvider().getItemChangedNotify().remove(basketChangedNotify);
        super.onDestroy();
    }


    private void refreshBasket() {

        try {
            // DecimalFormat uses the default locale's grouping, so 125000 shows as 125,000 in an
            // English locale.
            txtPrice.setText("مجموع: " + new DecimalFormat().format(AppContexts.getBasketProvider().totalPrice()) + " تومان");
            adapter.data = new ArrayList<>(AppContexts.getBasketProvider().getItems().keySet());
            adapter.notifyDataSetChanged();
            // Any exception in these steps is printed and the remaining steps are skipped.
            badge.setText(String.valueOf(AppContexts.getBasketProvider().size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
