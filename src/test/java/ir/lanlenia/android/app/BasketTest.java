/*
 * Checks the basket in three layers. BasketActivity rows must change BasketProvider quantities and
 * the footer total, follow changes made while the screen is in the background, and remove both of
 * its listeners when destroyed. The checkout button must refuse an empty basket and route by login
 * state. BasketProvider's own counting, totals and order JSON are checked without any screen.
 * Lines are built with line, totals are read from the footer as digits only, rows are found by
 * product name, and removal by swipe is simulated with raw touch events.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.models.CartModel;
import ir.lanlenia.android.app.models.MyPizzaCartModel;
import ir.lanlenia.android.app.services.BasketProvider;
import ir.lanlenia.android.app.ui.BasketActivity;
import ir.lanlenia.android.app.ui.SelectAddressActivity;
import ir.lanlenia.android.app.ui.SelectOrderTypeActivity;
import ir.lanlenia.android.app.ui.SuccessOrderActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BasketTest extends AppTestCase {

    @Test
    public void rowsChangeQuantitiesAndTotal() throws Exception {
        BasketProvider basket = AppContexts.getBasketProvider();
        // Lines are keyed by trim number. The two starting lines hold one pizza and two drinks.
        basket.updateItem("101", line("1", "101", "پیتزا مارگاریتا", "120000"), 1);
        basket.updateItem("301", line("7", "301", "نوشابه", "15000"), 2);
        ActivityController<BasketActivity> controller = Robolectric.buildActivity(BasketActivity.class).setup();
        BasketActivity screen = controller.get();
        RecyclerView rows = ((UltimateRecyclerView) screen.findViewById(R.id.lstBasketItems)).mRecyclerView;
        waitFor(() -> rows.getChildCount() == 2);
        // 1 × 120000 + 2 × 15000 = 150000.
        assertEquals("150000", total(screen));

        row(rows, "پیتزا مارگاریتا").findViewById(R.id.basket_btn_increase_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, basket.getItems().get("101").getQuantity());
        assertEquals("2", ((TextView) row(rows, "پیتزا مارگاریتا").findViewById(R.id.basket_Count)).getText().toString());
        // Two pizzas and two drinks: 240000 + 30000 = 270000.
        assertEquals("270000", total(screen));

        row(rows, "نوشابه").findViewById(R.id.basket_btn_decrease_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, basket.getItems().get("301").getQuantity());
        // One drink fewer: 240000 + 15000 = 255000.
        assertEquals("255000", total(screen));
        // Decreasing a line at quantity 1 removes it from the provider and from the list, leaving
        // 240000.
        row(rows, "نوشابه").findViewById(R.id.basket_btn_decrease_item).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertFalse(basket.getItems().containsKey("301"));
        assertEquals("240000", total(screen));

        // The swipe removes the last line, so the total and the footer badge both drop to 0.
        swipe(row(rows, "پیتزا مارگاریتا"));
        waitFor(() -> basket.getItems().isEmpty() && rows.getChildCount() == 0);
        assertEquals("0", total(screen));
        assertEquals("0", ((TextView) screen.findViewById(R.id.footer_Badge)).getText().toString());

        // Left under other screens, it shows what they add and, back after an order, the cleared basket.
        controller.pause().stop();
        // A product added while the screen is stopped must appear once it is restarted.
        OrderFlowTest.addProduct();
        controller.restart().resume();
        waitFor(() -> rows.getChildCount() == 1);
        controller.pause().stop();
        // The back button on the success screen clears the basket, which the restarted list must
        // show as empty.
        click(start(SuccessOrderActivity.class), R.id.btnSuccessOrderBack);
        controller.restart().resume();
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals("0", total(screen));

        // Closed, it leaves the app-wide basket with neither of its two listeners.
        int listeners = AppContexts.getBasketProvider().getItemChangedNotify().size();
        controller.pause().stop().destroy();
        assertEquals(listeners - 2, AppContexts.getBasketProvider().getItemChangedNotify().size());
    }

    @Test
    public void checkoutRefusesEmptyBasketAndRoutesByLogin() throws Exception {
        BasketActivity screen = start(BasketActivity.class);
        // An empty basket shows this message and starts no screen.
        screen.findViewById(R.id.basket_saveOrder).performClick();
        assertEquals("سبد خرید شما خالی می باشد.", lastMessage());
        assertNull(nextStarted());

        AppContexts.getBasketProvider().updateItem("101", line("1", "101", "پیتزا مارگاریتا", "120000"), 1);
        screen.findViewById(R.id.basket_saveOrder).performClick();
        assertEquals(SelectOrderTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logged out, checkout opens the order-type screen and stores the provider's order JSON as
        // the pending order.
        assertEquals(AppContexts.getBasketProvider().toOrderJson(), AppContexts.getTemp_order().getOrder());

        registerAndLogin("basket@example.com", "09121234567");
        AppContexts.getOrderFactory().setQuickOrder(true);
        // Logged in with quick order set, checkout goes straight to address selection and clears
        // the quick-order flag.
        screen.findViewById(R.id.basket_saveOrder).performClick();
        assertEquals(SelectAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppContexts.getOrderFactory().getQuickOrder());
    }

    @Test
    public void providerAddsQuantitiesTotalsAndWritesOrderJson() throws Exception {
        BasketProvider basket = new BasketProvider();
        basket.updateItem("101", line("1", "101", "پیتزا مارگاریتا", "120000"), 2);
        // The same key adds to the existing line: 2 + 1 = 3.
        basket.updateItem("101", line("1", "101", "پیتزا مارگاریتا", "120000"), 1);
        basket.updateItem("301", line("7", "301", "نوشابه", "15000"), 2);
        basket.updateItem("pizza", new MyPizzaCartModel().setIngredients(new ArrayList<>(Arrays.asList(101, 201)))
                .setPizzaName("تند").setItemTrimNo("pizza").setItemNo("25").setItemSizeNo("1").setItemTrimPrice("90000"), 1);
        // size counts units, not lines: 3 + 2 + 1 = 6.
        assertEquals(6, basket.size());
        assertEquals(3, basket.getItems().get("101").getQuantity());
        // 3 × 120000 + 2 × 15000 + 1 × 90000 = 480000.
        assertEquals(480000f, basket.totalPrice(), 0.001f);

        Map<String, JsonObject> lines = new HashMap<>();
        // Indexes the written lines by item_no. The menu pizza has item_no 1 and the custom pizza
        // 25, giving three distinct lines.
        for (JsonElement line : new JsonParser().parse(basket.toOrderJson()).getAsJsonArray())
            lines.put(line.getAsJsonObject().get("item_no").getAsString(), line.getAsJsonObject());
        assertEquals(3, lines.size());
        JsonObject menu = lines.get("1"), custom = lines.get("25");
        assertEquals(3, menu.get("qty").getAsInt());
        assertEquals("1", menu.get("item_size_no").getAsString());
        assertEquals("101", menu.get("item_trim_no").getAsString());
        // Display fields are not written into the order JSON.
        assertFalse(menu.has("itemName") || menu.has("image") || menu.has("itemTrimPrice"));
        assertEquals("[101,201]", custom.get("ingredient").toString());
        assertEquals("تند", custom.get("name").getAsString());
        assertEquals(1, custom.get("qty").getAsInt());
        assertEquals("pizza", custom.get("item_trim_no").getAsString());

        // Deleting removes the whole line of three. That leaves 2 + 1 units and 30000 + 90000 =
        // 120000.
        basket.deleteItem("101");
        assertEquals(3, basket.size());
        assertEquals(120000f, basket.totalPrice(), 0.001f);
        assertTrue(basket.getItems().containsKey("301"));
    }

    /**
     * Every line gets size 1 and an empty image, so only the given fields vary between lines.
     */
    private static CartModel line(String itemNo, String trimNo, String name, String price) {
        return new CartModel().setItemNo(itemNo).setItemTrimNo(trimNo).setItemSizeNo("1")
                .setItemName(name).setItemTrimPrice(price).setImage("");
    }

    private static String total(BasketActivity screen) {
        // Keeps only the digits, so separators and currency text in the footer do not affect the
        // comparison.
        return ((TextView) screen.findViewById(R.id.product_footer_txtPrice)).getText().toString().replaceAll("\\D", "");
    }

    /**
     * Searches only the rows currently attached and fails the test if no row shows that name.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.basket_product_txtName)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static void swipe(View row) {
        long now = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f, width = row.getWidth();
        // Presses near the left edge and drags to 90% of the width in one move, then releases.
        // Idling two seconds lets the swipe finish removing the row.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, width * 0.9f, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, width * 0.9f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
