/*
 * Drives the app's order factory directly from a logged-in main screen, bypassing the checkout
 * screens, and checks what the test server stores and which screen opens next. Each test builds
 * orders through the save helper, which shows the screen's progress dialog and then calls
 * saveOrder with a factory configured for either a normal or a quick (guest) order. Setup logs a
 * user in with one default address before every test, so normal orders always carry that address
 * number.
 */
package ir.lanlenia.android.app;

import static ir.lanlenia.android.app.OrderFlowTest.addAddress;
import static ir.lanlenia.android.app.OrderFlowTest.awaitStarted;
import static ir.lanlenia.android.app.OrderFlowTest.topUp;
import static ir.lanlenia.android.app.OrderFlowTest.userNo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.models.OrderModel;
import ir.lanlenia.android.app.models.QuickOrderModel;
import ir.lanlenia.android.app.ui.BankPortalActivity;
import ir.lanlenia.android.app.ui.BaseActivity;
import ir.lanlenia.android.app.ui.MainActivity;
import ir.lanlenia.android.app.ui.SuccessOrderActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** OrderFactory.saveOrder: the endpoint, the screen opened per payment method, refusals, the default date. */
public class OrderFactoryTest extends AppTestCase {
    /**
     * One-line basket in the JSON form the order and quick-order models take: one unit of item 1
     * with size 1 and trim 101.
     */
    private static final String BASKET = "[{\"item_no\":\"1\",\"qty\":1,\"item_size_no\":\"1\",\"item_trim_no\":\"101\"}]";
    private BaseActivity screen;
    /**
     * Address number returned by the server in setup, parsed from the string the helper returns;
     * every normal order built by save points at it.
     */
    private int address;

    /**
     * Runs before each test, so each one starts logged in with exactly one default address and the
     * main screen open as the factory's host activity.
     */
    @Before
    public void loggedIn() throws Exception {
        address = Integer.parseInt(addAddress(registerAndLogin("nima@test.ir", "09122223344"), "Tajrish 1", 1, true));
        screen = start(MainActivity.class);
    }

    @Test
    public void eachPaymentMethodOpensItsScreen() throws Exception {
        // Gives the user credit so the credit method is accepted here, unlike in the refusal test,
        // which saves a credit order without topping up.
        topUp(200000);
        // Order matters: index 0 is the only online method, so it is the only one expected to open
        // the bank portal, and server.orders().get(i) matches the i-th save because each save is
        // awaited before the next.
        String[] methods = {"online", "cod", "card", "credit"};
        for (int i = 0; i < methods.length; i++) {
            OrderModel order = save(false, methods[i], BASKET);
            Intent next = awaitStarted(i == 0 ? BankPortalActivity.class : SuccessOrderActivity.class);
            JsonObject stored = server.orders().get(i);
            // The order number handed to the next screen must be the one the server assigned, not
            // a value made up on the device.
            assertEquals(stored.get("order_no").getAsString(), next.getStringExtra(AppContexts.EXTRA_ORDER_ID));
            assertEquals(methods[i], stored.get("payment_method").getAsString());
            // Only the online method carries a payment URL; it must point at the server's pay
            // path, built by swapping "/api/" for "/pay/" in the base URL.
            if (i == 0)
                assertTrue(next.getStringExtra(AppContexts.EXTRA_PAYMENT_URL).startsWith(server.baseUrl().replace("/api/", "/pay/")));
            assertEquals(userNo(), stored.get("user_no").getAsInt());
            // saveOrder fills in the date on the passed OrderModel itself, since none was set in
            // save, and that same string must reach the server.
            assertEquals(order.getDate(), stored.get("date").getAsString());
            long picked = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).parse(order.getDate()).getTime();
            // The default date must be "now": it has to parse with the yyyy/MM/dd HH:mm pattern
            // and fall within 120000 ms (two minutes) of the current time.
            assertTrue(Math.abs(System.currentTimeMillis() - picked) < 120000);
        }
    }

    @Test
    public void quickOrdersGoToQuickOrderEndpoint() throws Exception {
        // Quick orders ignore the logged-in user; the guest details set in save are what the
        // server must receive.
        save(true, "online", BASKET);
        Intent portal = awaitStarted(BankPortalActivity.class);
        save(true, "card", BASKET);
        Intent success = awaitStarted(SuccessOrderActivity.class);
        List<JsonObject> orders = server.orders();
        assertTrue(portal.getStringExtra(AppContexts.EXTRA_PAYMENT_URL).startsWith(server.baseUrl().replace("/api/", "/pay/")));
        assertEquals(orders.get(0).get("order_no").getAsString(), portal.getStringExtra(AppContexts.EXTRA_ORDER_ID));
        assertEquals(orders.get(1).get("order_no").getAsString(), success.getStringExtra(AppContexts.EXTRA_ORDER_ID));
        for (JsonObject order : orders) {
            assertTrue(order.get("user_no").isJsonNull());
            assertEquals("g@test.ir", order.getAsJsonObject("user").get("email").getAsString());
            assertEquals(5, order.getAsJsonObject("address").get("district_no").getAsInt());
        }
    }

    @Test
    public void refusedSaveShowsTheReasonAndOpensNothing() throws Exception {
        // No top-up in this test, so the credit order is refused with the server's message shown
        // on screen.
        save(false, "credit", BASKET);
        waitFor(() -> "اعتبار شما برای این سفارش کافی نیست".equals(lastMessage()));
        // An empty basket "[]" on a quick cash order is refused as well, checked against a
        // separate message.
        save(true, "cod", "[]");
        waitFor(() -> "سبد خرید خالی است".equals(lastMessage()));
        // A refusal must open no screen, store no order and close the progress dialog that save
        // opened.
        assertNull(nextStarted());
        assertTrue(server.orders().isEmpty());
        assertFalse(screen._progressDialog.isShowing());
    }

    /**
     * Builds both a normal order and a guest quick order from the same basket and lets the quick
     * flag choose which one saveOrder sends. The progress dialog is shown first so tests can check
     * that the factory dismisses it. Returns the normal order so callers can read the date
     * saveOrder filled in.
     */
    private OrderModel save(boolean quick, String method, String basket) {
        OrderModel order = new OrderModel();
        order.setAddress(address);
        order.setOrder(basket);
        order.setPayment_method(method);
        QuickOrderModel guest = new QuickOrderModel();
        guest.setUser("{\"email\":\"g@test.ir\",\"full_name\":\"Guest\",\"mobile\":\"09120000000\",\"last_login\":0}");
        guest.setAddress("{\"address\":\"Ave 1\",\"zone_no\":2,\"district_no\":5,\"is_default\":0}");
        guest.setOrder(basket);
        screen.showProgressDialog();
        // setQuickOrder and setQuickOrderModel return the factory, so one chain configures it and
        // saves; the guest model is set even for normal orders.
        AppContexts.getOrderFactory().setQuickOrder(quick).setQuickOrderModel(guest).saveOrder(order, screen);
        return order;
    }
}
