/*
 * Robolectric test of an order after it is saved. It registers a user, adds an address and saves
 * an order through the API. It then walks the my orders list, the details screen with its status
 * hand and courier call, and the map with its polling courier marker. Each screen is built with a
 * Robolectric controller from the intent the previous screen started, so its lifecycle can be
 * ended at the close. Reflected fields then confirm that no status poll is still queued.
 */
package ir.lanlenia.android.app;

import static ir.lanlenia.android.app.OrderFlowTest.addAddress;
import static ir.lanlenia.android.app.OrderFlowTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.ui.MyOrdersActivity;
import ir.lanlenia.android.app.ui.OrderDetailsActivity;
import ir.lanlenia.android.app.ui.OrderGeoActivity;

import java.time.Duration;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class MyOrdersTest extends AppTestCase {

    @Test
    public void myOrdersDetailsAndCourierOnTheMap() throws Exception {
        LoginResult.User user = registerAndLogin("omid@test.ir", "09120001122");
        int address = Integer.parseInt(addAddress(user, "Vanak 4", 4, true));
        // A single line of quantity 2 for trim 103, paid cash on delivery.
        String orderNo = RetrofitFactory.Factory().create(OrderService.class).SaveOrder(AppContexts.credential,
                Integer.parseInt(user.getUserNo()), address, "[{\"item_no\":\"2\",\"qty\":2,\"item_size_no\":\"1\",\"item_trim_no\":\"103\"}]",
                "cod", "cash", "2026/12/17 20:00", null, 3).execute().body().getOrder().getOrderNo();

        ExpandableListView list = start(MyOrdersActivity.class).findViewById(R.id.lstMyOrders);
        // The collapsed list shows one group whose title holds the order number. Expanding it adds
        // one footer row with the total.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0), R.id.myOrder_txtName).contains(orderNo));
        list.expandGroup(0);
        waitFor(() -> list.getChildCount() == 2);
        View footer = list.getChildAt(1);
        assertEquals("جمع کل: 290000 تومان", text(footer, R.id.myorder_txt_sum));
        footer.findViewById(R.id.myOrder_Details).performClick();

        ActivityController<OrderDetailsActivity> detailsScreen = Robolectric.buildActivity(OrderDetailsActivity.class,
                awaitStarted(OrderDetailsActivity.class)).setup();
        Activity details = detailsScreen.get();
        assertTrue(text(details, R.id.txtOrderNo).contains(orderNo));
        waitFor(() -> text(details, R.id.txtDeliveryName).contains("رضا احمدی"));
        View hand = details.findViewById(R.id.orderDetails_hand);
        // 72 degrees is one fifth of 360. Setting the server's status step to 1 ms and idling 30
        // seconds lets polling carry the hand to 360.
        assertEquals(72f, hand.getRotation(), 0);
        server.setStatusStepMillis(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> hand.getRotation() == 360f);

        click(details, R.id.btnCallToDelivery);
        Intent call = nextStarted();
        // The call button starts a direct call intent to the courier's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09351112233", call.getDataString());

        click(details, R.id.btnShowOnMap);
        // Only create is run here, so the map can be kept off the network for tiles before it
        // starts.
        ActivityController<OrderGeoActivity> geo = Robolectric.buildActivity(OrderGeoActivity.class,
                awaitStarted(OrderGeoActivity.class)).create();
        MapView map = geo.get().findViewById(R.id.map);
        map.setUseDataConnection(false);
        geo.start().resume().visible();
        waitFor(() -> !map.getOverlays().isEmpty());
        OverlayItem courier = ((ItemizedOverlayWithFocus<?>) map.getOverlays().get(0)).getItem(0);
        assertEquals("رضا احمدی", courier.getTitle());
        // The courier marker sits at the coordinates the server reports, within 1e-6.
        assertEquals(35.7575, courier.getPoint().getLatitude(), 1e-6);
        assertEquals(51.4100, courier.getPoint().getLongitude(), 1e-6);

        // The next poll replaces the marker.
        Object first = map.getOverlays().get(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The last overlay differs from the first, yet only one overlay remains, so the new marker
        // replaced the old one rather than stacking on it.
        waitFor(() -> map.getOverlays().get(map.getOverlays().size() - 1) != first);
        assertEquals(1, map.getOverlays().size());

        // Opened before the details screen had a status, the map still shows the courier.
        Intent noStatus = new Intent(details, OrderGeoActivity.class).putExtra(AppContexts.EXTRA_ORDER_ID, orderNo);
        // This intent carries only the order id, with none of the status the details screen
        // passes.
        ActivityController<OrderGeoActivity> early = Robolectric.buildActivity(OrderGeoActivity.class, noStatus).create();
        MapView earlyMap = early.get().findViewById(R.id.map);
        earlyMap.setUseDataConnection(false);
        early.start().resume().visible();
        waitFor(() -> !earlyMap.getOverlays().isEmpty());

        // Closed screens poll no more.
        early.pause().stop().destroy();
        geo.pause().stop().destroy();
        detailsScreen.pause().stop().destroy();
        // For each destroyed screen, the Handler in mHandler must no longer hold the
        // mStatusChecker callback.
        for (Activity screen : new Activity[]{early.get(), geo.get(), details}) {
            Handler handler = ReflectionHelpers.getField(screen, "mHandler");
            assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(screen, "mStatusChecker")));
        }
    }

    private static String text(Object holder, int id) {
        // Reads a TextView's text from either an activity or a view, whichever holder is passed.
        View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
