/*
 * Walks whole purchase flows through the real screens under Robolectric, from adding a product on
 * the home screen to the success screen, and checks the orders, users and credit the test server
 * then holds. Screens are reached by waiting for each started Intent with awaitStarted and opening
 * it with follow, so every step depends on the previous screen having launched the expected
 * activity. Shared static helpers (log-in state, addresses, top-ups, basket, checkout) are also
 * used by other test classes, and several of them talk to the server directly through the app's
 * Retrofit services with the stored credential.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.lanlenia.android.app.common.AddressAdapter;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.apiModel.OrderHistoryResult;
import ir.lanlenia.android.app.domain.apiModel.UserAddressResult;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;
import ir.lanlenia.android.app.ui.AddAddressActivity;
import ir.lanlenia.android.app.ui.BankPortalActivity;
import ir.lanlenia.android.app.ui.BasketActivity;
import ir.lanlenia.android.app.ui.MainActivity;
import ir.lanlenia.android.app.ui.OnlinePaymentActivity;
import ir.lanlenia.android.app.ui.ProductsActivity;
import ir.lanlenia.android.app.ui.QuickOrderActivity;
import ir.lanlenia.android.app.ui.RegisterActivity;
import ir.lanlenia.android.app.ui.SelectAddressActivity;
import ir.lanlenia.android.app.ui.SelectOrderTypeActivity;
import ir.lanlenia.android.app.ui.SelectPaymentActivity;
import ir.lanlenia.android.app.ui.SuccessOrderActivity;

import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class OrderFlowTest extends AppTestCase {

    @Test
    public void registerLoginAndOrderFromTheMenu() throws Exception {
        // Registers through the form and waits until the server knows the email; the user is still
        // logged out afterwards, so checkout leads to the order-type screen.
        Activity register = start(RegisterActivity.class);
        type(register, R.id.registerFullName, "Sara Test");
        type(register, R.id.registerPhone, "09121112233");
        type(register, R.id.registerEmail, "sara@test.ir");
        type(register, R.id.registerPassword, "secret");
        click(register, R.id.btnRegister);
        waitFor(() -> server.user("sara@test.ir") != null);

        addProduct();
        Activity orderType = checkout(SelectOrderTypeActivity.class);
        type(orderType, R.id.orderType_txtUsername, "sara@test.ir");
        type(orderType, R.id.orderType_txtPassword, "secret");
        click(orderType, R.id.orderType_login);
        // Window count is taken before the address screen loads, so any dialog opened for the
        // empty list would show up as an extra window.
        int windows = windowCount();
        // Built through a controller rather than follow so the same instance can be paused and
        // resumed later, which makes it reload its list after the address is added.
        ActivityController<SelectAddressActivity> address = Robolectric.buildActivity(SelectAddressActivity.class,
                awaitStarted(SelectAddressActivity.class)).setup();
        TextView empty = address.get().findViewById(R.id.emptyAddress);
        waitFor(() -> empty.getText().toString().equals(String.format(address.get().getString(R.string.no_object_found), "آدرسی")));
        assertEquals("no error message", windows, windowCount());
        click(address.get(), R.id.selectAddress_NewAddress);
        Activity add = follow(awaitStarted(AddAddressActivity.class));
        Spinner district = add.findViewById(R.id.addressDistrict);
        waitFor(() -> district.getAdapter() != null);
        type(add, R.id.addAddress_txtReciver, "Sara");
        type(add, R.id.addAddress_txtPhone, "02122334455");
        type(add, R.id.addAddress_txtAddress, "Vanak Sq. 12");
        click(add, R.id.btnAddAddress);
        waitFor(() -> add.getString(R.string.msg_success_operation).equals(lastMessage()));
        // Pause and resume refreshes the list; confirmAddress then waits until the new address has
        // been picked on its own.
        address.pause().resume();

        payLaterCash(confirmAddress(address.get()));
        // Reads order history straight from the server with the logged-in credential; the one
        // order must match the stored order number and the product's 120000 total.
        List<OrderHistoryResult.Order> history = RetrofitFactory.Factory().create(OrderService.class)
                .getHistory(AppContexts.credential, userNo()).execute().body().getOrder();
        assertEquals(1, history.size());
        assertEquals(server.orders().get(0).get("order_no").getAsString(), history.get(0).getOrderNo());
        assertEquals("120000", history.get(0).getTotalPrice());
    }

    @Test
    public void guestQuickOrder() throws Exception {
        addProduct();
        // Logged out, checkout opens the order-type screen, where the quick-order button leads to
        // the guest form.
        click(checkout(SelectOrderTypeActivity.class), R.id.order_btnQuickOrder);
        Activity quick = follow(awaitStarted(QuickOrderActivity.class));
        Spinner district = quick.findViewById(R.id.quickAddressDistrict);
        waitFor(() -> district.getAdapter() != null);
        // Spinner position 2 is expected to end up as district_no 3 in the stored address.
        district.setSelection(2);
        waitFor(() -> district.getSelectedItemPosition() == 2);
        type(quick, R.id.quickOrder_txtFullName, "Guest Buyer");
        type(quick, R.id.quickOrder_txtMobile, "09125556677");
        type(quick, R.id.quickOrder_txtEmail, "guest@test.ir");
        type(quick, R.id.quickOrder_txtAddress, "Velenjak St. 3");
        click(quick, R.id.btnQuickOrder);
        Activity payment = follow(awaitStarted(SelectPaymentActivity.class));
        // After the guest form only the payment screen may open, nothing else.
        assertNull(nextStarted());
        payLaterCash(payment);

        JsonObject order = server.orders().get(0);
        assertTrue(order.get("user_no").isJsonNull());
        JsonObject user = order.getAsJsonObject("user"), address = order.getAsJsonObject("address");
        assertEquals("guest@test.ir", user.get("email").getAsString());
        assertEquals("Guest Buyer", user.get("full_name").getAsString());
        assertEquals("09125556677", user.get("mobile").getAsString());
        assertEquals("Velenjak St. 3", address.get("address").getAsString());
        assertEquals(3, address.get("district_no").getAsInt());
        JsonObject line = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("1", line.get("item_no").getAsString());
        // qty is read with getAsString, which also accepts a JSON number, so either form passes.
        assertEquals("1", line.get("qty").getAsString());
        assertEquals("cash", order.get("payment_sub_method").getAsString());
    }

    @Test
    public void checkoutWithCouponAndDeliveryDate() throws Exception {
        // Logged in with a default address, checkout skips the order-type screen and goes straight
        // to address selection.
        addAddress(registerAndLogin("ali@test.ir", "09123334455"), "Tajrish 1", 1, true);
        addProduct();
        Activity payment = confirmAddress(checkout(SelectAddressActivity.class));
        TextView newPrice = payment.findViewById(R.id.txtNewPrice);
        type(payment, R.id.txtCouponCode, "NOPE");
        click(payment, R.id.btnApplyCoupon);
        // An unknown code shows the server's message and leaves the 120000 price unchanged.
        waitFor(() -> "کد تخفیف نامعتبر است".equals(lastMessage()));
        assertEquals("120000", newPrice.getText().toString());
        type(payment, R.id.txtCouponCode, "PIZZA10");
        click(payment, R.id.btnApplyCoupon);
        // PIZZA10 takes 10 percent off: 120000 × 0.9 = 108000, while the old-price field keeps
        // 120000.
        waitFor(() -> "108000".equals(newPrice.getText().toString()));
        assertEquals("120000", ((TextView) payment.findViewById(R.id.txtOldPrice)).getText().toString());

        click(payment, R.id.selectPayment_OrderDate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Persian calendar date 1403/1/1 at 18:30, which is 2024/03/20 18:30 in the Gregorian form
        // the server must receive.
        int[][] picks = {{R.id.yearNumberPicker, 1403}, {R.id.monthNumberPicker, 1}, {R.id.dayNumberPicker, 1},
                {R.id.hourNumberPicker, 18}, {R.id.minuteNumberPicker, 30}};
        for (int[] pick : picks)
            ((NumberPicker) dialog.findViewById(pick[0])).setValue(pick[1]);
        dialog.findViewById(R.id.btnConfirmDate).performClick();
        payLaterCash(payment);

        JsonObject order = server.orders().get(0);
        assertEquals("2024/03/20 18:30", order.get("date").getAsString());
        assertEquals("PIZZA10", order.get("coupon").getAsString());
        assertEquals(108000, order.get("total_price").getAsInt());
    }

    @Test
    public void payOnlineThroughTheBankPortal() throws Exception {
        addAddress(registerAndLogin("reza@test.ir", "09127778899"), "Niavaran 2", 2, true);
        addProduct();
        // Pay-now on the payment screen opens the online payment screen, where the method is
        // chosen.
        click(confirmAddress(checkout(SelectAddressActivity.class)), R.id.btnPayNow);
        Activity online = follow(awaitStarted(OnlinePaymentActivity.class));
        online.findViewById(R.id.rdbOnlinePay).performClick();
        click(online, R.id.btnSubmitOrder);
        Intent toPortal = awaitStarted(BankPortalActivity.class);
        String orderNo = server.orders().get(0).get("order_no").getAsString();
        assertEquals(orderNo, toPortal.getStringExtra(AppContexts.EXTRA_ORDER_ID));
        Activity portal = finishPayment(toPortal, "SUCCESS");
        assertEquals(orderNo, awaitStarted(SuccessOrderActivity.class).getStringExtra(AppContexts.EXTRA_ORDER_ID));
        assertTrue(portal.isFinishing());
        assertTrue(server.orders().get(0).get("paid").getAsBoolean());

        // Second round starts the online payment screen on its own and submits straight away; it
        // still opens the portal, and this time it stores a second order.
        click(start(OnlinePaymentActivity.class), R.id.btnSubmitOrder);
        portal = finishPayment(awaitStarted(BankPortalActivity.class), "FAIL");
        assertTrue(portal.isFinishing());
        // A failed payment closes the portal, shows the failure message and opens no success
        // screen, and the order stays unpaid.
        assertEquals("پرداخت شما با مشکل مواجه شد", lastMessage());
        assertNull(nextStarted());
        assertFalse(server.orders().get(1).get("paid").getAsBoolean());
    }

    @Test
    public void creditOrderGoesToTheTappedSecondAddress() throws Exception {
        LoginResult.User user = registerAndLogin("mina@test.ir", "09131234567");
        addAddress(user, "Tajrish 1", 1, true);
        String second = addAddress(user, "Vanak 4", 4, false);
        topUp(500000);
        addProduct();
        Activity address = checkout(SelectAddressActivity.class);
        ListView rows = address.findViewById(R.id.selectAddressLstAddress);
        // Both addresses must be drawn before row 1, the non-default second address, can be
        // tapped.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        click(confirmAddress(address), R.id.btnPayNow);
        Activity online = follow(awaitStarted(OnlinePaymentActivity.class));
        online.findViewById(R.id.rdbCredit).performClick();
        click(online, R.id.btnSubmitOrder);
        follow(awaitStarted(SuccessOrderActivity.class));

        JsonObject order = server.orders().get(0);
        assertEquals(second, order.get("user_address_no").getAsString());
        assertEquals("credit", order.get("payment_method").getAsString());
        // Credit drops from the 500000 topped up to 380000, so the 120000 order was charged to it.
        assertEquals(380000, server.user("mina@test.ir").get("credit").getAsInt());
    }

    @Test
    public void quickAddressRowsKeepTheDefaultCheckedAndOrderedTo() {
        // Two rows where only the second (number 8) is default, parsed through Gson as the server
        // response would be.
        List<UserAddressResult.UserAddress> rows = new Gson().fromJson("{\"user_address\":[{\"user_address_no\":\"7\",\"is_default\":\"0\"},"
                + "{\"user_address_no\":\"8\",\"is_default\":\"1\"}]}", UserAddressResult.class).getUserAddress();
        Context context = RuntimeEnvironment.getApplication();
        AddressAdapter adapter = new AddressAdapter(context, R.layout.address_item_quick_order, rows, true);
        ListView list = new ListView(context);
        // Drawn twice with fresh views to check that rebinding keeps row 0 unchecked and the
        // default row checked each time.
        for (int draw = 0; draw < 2; draw++) {
            assertFalse(((RadioButton) adapter.getView(0, null, list).findViewById(R.id.rdbSelectAddress)).isChecked());
            assertTrue(((RadioButton) adapter.getView(1, null, list).findViewById(R.id.rdbSelectAddress)).isChecked());
        }
        // Drawing the quick-order rows also records the default address, 8, as the pending order's
        // address.
        assertEquals(8, AppContexts.getTemp_order().getAddress());
    }

    /** Opens the bank portal, taps the page's outcome link and lets the page finish loading. */
    private Activity finishPayment(Intent toPortal, String outcome) throws Exception {
        // The portal must have loaded exactly the URL it was handed, on the server's pay path.
        Activity portal = follow(toPortal);
        WebView web = portal.findViewById(R.id.webPayment);
        String url = toPortal.getStringExtra(AppContexts.EXTRA_PAYMENT_URL);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(url.startsWith(server.baseUrl().replace("/api/", "/pay/")));
        String link = url + "/" + outcome;
        // The page's client must claim the outcome link itself, returning true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The test fetches the link so the server records the outcome, then reports the page as
        // finished so the portal reacts to it.
        new URL(link).openStream().close();
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        return portal;
    }

    // ---- helpers shared with MyOrdersTest and OrderFactoryTest ----

    static int userNo() {
        // The current user's id is numeric text; parsing fails if nobody is logged in.
        return Integer.parseInt(AppContexts.currentUser().getId());
    }

    static Intent awaitStarted(Class<?> type) throws Exception {
        // One-element array because the lambda cannot assign a local; it polls nextStarted until
        // an Intent appears, then checks the target class. Each call consumes one started Intent,
        // so calls must follow the order in which screens are launched.
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = nextStarted()) != null);
        assertEquals(type.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    /** Stores an address at the stand-in and returns its number. */
    static String addAddress(LoginResult.User user, String line, int district, boolean isDefault) throws Exception {
        // Builds the address JSON by concatenation, with zone 1 always and is_default as 1 or 0.
        String json = "{\"address\":\"" + line + "\",\"address_title\":\"t\",\"zone_no\":1,\"district_no\":" + district
                + ",\"is_default\":" + (isDefault ? 1 : 0) + "}";
        return RetrofitFactory.Factory().create(UserService.class).addUserAddress(AppContexts.credential,
                Integer.parseInt(user.getUserNo()), json).execute().body().getUserAddress().getUserAddressNo();
    }

    /** Tops up the logged-in user's credit through the stand-in's payment page. */
    static void topUp(int amount) throws Exception {
        // addCredit answers with a payment URL; fetching its SUCCESS page completes the top-up
        // without opening any screen.
        String url = RetrofitFactory.Factory().create(UserService.class)
                .addCredit(AppContexts.credential, userNo(), amount).execute().body().getPaymentUrl();
        new URL(url + "/SUCCESS").openStream().close();
    }

    /** Adds the first product of the first category through the home screen and its list. */
    static void addProduct() throws Exception {
        click(start(MainActivity.class), R.id.main_ItalyPizza);
        Activity products = follow(awaitStarted(ProductsActivity.class));
        ListView list = products.findViewById(R.id.lstProducts);
        waitFor(() -> list.getChildCount() > 0);
        // Taps the first product row; the basket must then hold exactly one entry.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, AppContexts.getBasketProvider().size());
    }

    static Activity checkout(Class<?> next) throws Exception {
        // The next screen depends on log-in state: order-type when logged out, address selection
        // when logged in, so callers pass the one they expect.
        click(start(BasketActivity.class), R.id.basket_saveOrder);
        return follow(awaitStarted(next));
    }

    static Activity confirmAddress(Activity address) throws Exception {
        // -1 means no address chosen yet; the confirm button is pressed only once one has been
        // picked.
        waitFor(() -> AppContexts.getTemp_order().getAddress() != -1);
        click(address, R.id.selectAddress_Confirm);
        return follow(awaitStarted(SelectPaymentActivity.class));
    }

    private void payLaterCash(Activity payment) throws Exception {
        // Pay-after reveals the cash button, which must be visible before it can be pressed.
        click(payment, R.id.btnPayAfter);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btnCashPay).getVisibility());
        click(payment, R.id.btnCashPay);
        Activity success = follow(awaitStarted(SuccessOrderActivity.class));
        // The success message ends with the newest stored order's number in parentheses.
        assertTrue(((TextView) success.findViewById(R.id.txtSuccessOrderMessage)).getText().toString()
                .endsWith("(" + server.orders().get(server.orders().size() - 1).get("order_no").getAsString() + ")"));
    }

    private static int windowCount() {
        // Reads the private view list of the global window manager by reflection; each attached
        // window (activity, dialog) adds one entry.
        return ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews").size();
    }
}
