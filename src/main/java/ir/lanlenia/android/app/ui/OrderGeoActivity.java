/*
 * Shows the courier's position on an osmdroid map and refreshes it by polling. The status and
 * order id come from intent extras set by the details screen, and the map starts centered on a
 * fixed point. A main-thread Handler runs getOrderGeo at once, then every
 * AppContexts.updateOrderStatus ms until onDestroy. Each Ok reply recenters the map on the first
 * reported position and replaces all overlays with a single marker. Any failure shows the result's
 * message and recenters on the fixed start point.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.LastOrderStatusResult;
import ir.lanlenia.android.app.domain.apiModel.OrderGeoResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;
import org.osmdroid.views.overlay.OverlayItem;

import retrofit2.Call;

public class OrderGeoActivity extends BaseActivity {
    private Handler mHandler;
    private String orderId;
    /**
     * Null when the caller had no status yet; used only for the marker's title and snippet.
     */
    private LastOrderStatusResult.Status status;
    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_geo);
        status = (LastOrderStatusResult.Status) getIntent().getSerializableExtra(AppContexts.EXTRA_ORDER_STATUS);
        orderId = getIntent().getStringExtra(AppContexts.EXTRA_ORDER_ID);
        mapView = (MapView) findViewById(R.id.map);
        // The same fixed point is used again as the fallback center in getOrderGeo's catch.
        GeoPoint startPoint = new GeoPoint(35.8068661, 51.4277668);
        initMap(mapView, startPoint);
        mHandler = new Handler();
        startRepeatingTask();
    }

    /**
     * Each run fires an async request and reposts itself after 30000 ms, whatever the outcome,
     * until onDestroy.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // The finally block reposts the runnable even if building the request throws, for
                // example when parseInt meets a non-numeric orderId.
                getOrderGeo(orderId);
            } finally {
                // 100% guarantee that this always happens, even if your update method throws an exception
                mHandler.postDelayed(mStatusChecker, AppContexts.updateOrderStatus);
            }
        }
    };

    void startRepeatingTask() {
        mStatusChecker.run();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending repost ends the polling loop together with the activity.
        mHandler.removeCallbacks(mStatusChecker);
        super.onDestroy();
    }

    private void getOrderGeo(String orderId) {
        final Call<OrderGeoResult> res = RetrofitFactory.Factory()
                .create(OrderService.class)
                .getOrderGeo(AppContexts.credential, Integer.parseInt(orderId));
        RetrofitFactory.runAsync(res, new ApiResultCallback<OrderGeoResult>() {
            @Override
            public void onResult(Call<OrderGeoResult> call, apiResult<OrderGeoResult> result) {

                try {
                    if (result.getResultType() != ResultType.Ok) {
                        // A non-Ok result is rethrown so that the catch handles every failure the
                        // same way.
                        throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                    } else {
                        List<OrderGeoResult.Geo> orderGeo = result.getApiModel().getGeo();
                        // A null list leaves the map untouched. An empty list makes get(0) throw,
                        // which sends control to the catch. Only the first entry is ever used.
                        if (orderGeo != null) {
                            OrderGeoResult.Geo geo = orderGeo.get(0);
                            // Latitude and longitude arrive as strings; a non-numeric value throws
                            // NumberFormatException, which the catch handles.
                            GeoPoint courierPoint = new GeoPoint(Double.parseDouble(geo.getLat()), Double.parseDouble(geo.getLon()));
                            // initMap is reused to recenter, so each poll reapplies the tile
                            // source, the controls and the zoom as well.
                            initMap(mapView, courierPoint);
                            // Each call replaces the marker overlay with one at the new position.
                            showDeliveryLocation(mapView, courierPoint);
                        }
                    }
                } catch (Exception e) {
                    showMessage(MessageType.Error, result.getLocalMessage());
                    // On failure the map jumps back to the start point, away from the last known
                    // courier position.
                    GeoPoint startPoint = new GeoPoint(35.8068661, 51.4277668);
                    initMap(mapView, startPoint);
                }
            }
        });
    }

    private void initMap(MapView map, GeoPoint startPoint) {
        map.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
        map.setBuiltInZoomControls(true);
        map.setMultiTouchControls(true);
        IMapController mapController = map.getController();
        mapController.setZoom(40);
        mapController.setCenter(startPoint);

    }

    private void showDeliveryLocation(MapView map, GeoPoint startPoint) {
        ArrayList<OverlayItem> items = new ArrayList<>();
        // The marker's title is the courier name and its snippet is the mobile number. Without a
        // status from the details screen, the marker has neither.
        items.add(status == null ? new OverlayItem("", "", new GeoPoint(startPoint))
                : new OverlayItem(status.getDeliveryManName(), status.getDeliveryManMobile(), new GeoPoint(startPoint)));
        // The marker icon is the delivery_map drawable, and the green color is the focus
        // background passed to the overlay.
        Drawable drawable = this.getResources().getDrawable(R.drawable.delivery_map);
        ItemizedOverlayWithFocus<OverlayItem> overlay = new ItemizedOverlayWithFocus<OverlayItem>(items,
                drawable,
                null, Color.rgb(101, 185, 74), new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
            // Both gesture callbacks return false, so taps and long presses on the marker are not
            // consumed here.
            @Override
            public boolean onItemSingleTapUp(int index, OverlayItem item) {
                return false;
            }

            @Override
            public boolean onItemLongPress(int index, OverlayItem item) {
                return false;
            }
        }, this);
        // Clearing removes every overlay on the map, not just the previous marker, so exactly one
        // marker remains after each call.
        map.getOverlays().clear();
        map.getOverlays().add(overlay);
    }
}
