/*
 * Tracks one order's status while the screen is open. The order id comes from the intent. A
 * Runnable on a main-thread Handler requests the latest status at once, then again every
 * AppContexts.updateOrderStatus ms until onDestroy removes it. Each successful reply stores the
 * status in _status, shows the courier name and draws the progress clock. Both buttons read
 * _status: one dials the courier's mobile, the other opens OrderGeoActivity with the status and
 * the order id.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.LastOrderStatusResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import retrofit2.Call;

public class OrderDetailsActivity extends BaseActivity {
    private Handler mHandler;
    private TextView txtOrderNo, txtDeliveryName;
    private String orderId;
    /**
     * Null until the first successful reply that carries a status; both click handlers either
     * check it or pass it on as it is.
     */
    private LastOrderStatusResult.Status _status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        orderId = getIntent().getStringExtra(AppContexts.EXTRA_ORDER_ID);
        txtDeliveryName = (TextView) findViewById(R.id.txtDeliveryName);
        txtOrderNo = (TextView) findViewById(R.id.txtOrderNo);
        txtOrderNo.setText(String.format("شماره سفارش : %s", orderId));
        findViewById(R.id.btnCallToDelivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Dialing needs both a status and a non-empty mobile number; otherwise a fixed
                    // error message is shown.
                    if (_status != null && !StringUtil.isNullOrEmpty(_status.getDeliveryManMobile())) {
                        // ACTION_CALL places the call directly and needs the CALL_PHONE
                        // permission; without it, startActivity throws the SecurityException
                        // caught below.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + _status.getDeliveryManMobile()));
                        startActivity(intent);
                    } else {
                        showMessage(MessageType.Error, "متاسفانه شماره تلفن راننده تعریف نشده است.");
                    }
                } catch (SecurityException exp) {
                    showMessage(MessageType.Error, "شما اجازه تماس به برنامه را ندادید.");
                }

            }
        });
        findViewById(R.id.btnShowOnMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(OrderDetailsActivity.this, OrderGeoActivity.class);
                // _status may still be null here, and OrderGeoActivity then shows its marker
                // without a name or number. The receiver reads this extra with
                // getSerializableExtra and a cast, so Status travels as a Serializable.
                intent.putExtra(AppContexts.EXTRA_ORDER_STATUS, _status);
                intent.putExtra(AppContexts.EXTRA_ORDER_ID, orderId);
                startActivity(intent);
            }
        });
        // Created in onCreate, the Handler uses the main looper, so every run and its UI updates
        // happen on the UI thread.
        mHandler = new Handler();
        startRepeatingTask();
    }

    /**
     * Each run fires an async request and reposts itself 30000 ms later, until onDestroy. It does
     * not wait for the reply.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // The finally block reposts the runnable before any exception from here leaves
                // run, so the schedule is kept either way.
                getLastOrderStatus(orderId);
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                mHandler.postDelayed(mStatusChecker, AppContexts.updateOrderStatus);
            }
        }
    };

    void startRepeatingTask() {
        // The first status request is made immediately; only the later ones wait for the delay.
        mStatusChecker.run();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending repost ends the polling loop together with the activity.
        mHandler.removeCallbacks(mStatusChecker);
        super.onDestroy();
    }

    private void getLastOrderStatus(String orderId) {
        final Call<LastOrderStatusResult> res = RetrofitFactory.Factory()
                .create(OrderService.class)
                .getLastOrderStatus(AppContexts.credential, Integer.parseInt(orderId));
        RetrofitFactory.runAsync(res, new ApiResultCallback<LastOrderStatusResult>() {
            @Override
            public void onResult(Call<LastOrderStatusResult> call, apiResult<LastOrderStatusResult> result) {

                try {
                    if (result.getResultType() != ResultType.Ok) {
                        // A non-Ok result is rethrown so that the catch shows
                        // result.getLocalMessage(); an Ok result with a null status leaves the
                        // screen unchanged.
                        throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                    } else {
                        LastOrderStatusResult.Status status = result.getApiModel().getStatus();
                        if (status != null) {
                            _status = status;
                            showDeliveryManName(_status, txtDeliveryName);
                            showOrderStatusOnClock(_status);
                        }
                    }
                } catch (Exception e) {
                    showMessage(MessageType.Error, result.getLocalMessage());
                }
            }
        });
    }

    private void showOrderStatusOnClock(LastOrderStatusResult.Status status) {
        // A switch on a String compares with equals against the five status constants. A note that
        // matches none of them leaves the clock as it was, and a null note throws
        // NullPointerException, which getLastOrderStatus's catch turns into the error message.
        switch (status.getStatusNote()) {
            case OrderService.SA:
                // Each status maps to a step from 1 to 5, in the order of the cases, with POD
                // giving the full step 5.
                fillClock(1);
                break;
            case OrderService.CO:
                fillClock(2);
                break;
            case OrderService.PR:
                fillClock(3);
                break;
            case OrderService.OD:
                fillClock(4);
                break;
            case OrderService.POD:
                fillClock(5);
                break;
        }
    }

    private void showDeliveryManName(LastOrderStatusResult.Status status, TextView deliveryName) {
        // Shows fixed fallback text when the courier name is null.
        deliveryName.setText("نام راننده : " + (status.getDeliveryManName() != null ? status.getDeliveryManName() : "تعیین نشده"));

    }

    /**
     * Each step is 72 degrees, so step 5 gives 360, a full turn. For example, PR gives step 3: the
     * hand rotates to 216 degrees, and the arc starts at -90 (twelve o'clock in Android's angle
     * system) and sweeps 216 degrees clockwise.
     */
    private void fillClock(int multiple) {
        final ImageView hand = (ImageView) findViewById(R.id.orderDetails_hand);
        // With the pivot at the bottom center, the hand turns around its base; the size used is
        // the view's size at the moment of the call.
        hand.setPivotY(hand.getHeight());
        hand.setPivotX(hand.getWidth() / 2);
        hand.setRotation(multiple * 72);
        ArcShape shape = new ArcShape(-90, multiple * 72);
        final ShapeDrawable arc = new ShapeDrawable(shape);
        // Define as much height and width as you need to see
        arc.setIntrinsicHeight(10);
        // As a view background, the drawable is stretched to the view's bounds, so this intrinsic
        // size only matters where no bounds are given.
        arc.setIntrinsicWidth(10);

        // Define a background color
        arc.getPaint().setColor(Color.rgb(255, 201, 0));
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{arc});
        // Setting a new background each time replaces the old arc instead of layering onto it.
        findViewById(R.id.orderBg).setBackgroundDrawable(drawable);
    }
}
