/*
 * Collects the payment choices for the pending order stored in AppContexts. It shows the basket
 * total and optionally a price after applying a coupon, fetched from the server. It also stores a
 * chosen delivery date and time, and then either opens online payment or saves a pay-later order
 * as POS or cash. Every choice is written into the shared temp order. For pay-later, the order
 * factory's saveOrder does the actual submission using this activity. A progress dialog shown
 * before saving is cleared in onResume when the user comes back to this screen.
 */
package ir.lanlenia.android.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.JalaliCalendar;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.common.persindatepicker.PersianDatePicker;
import ir.lanlenia.android.app.common.persindatepicker.TimePicker;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendar;
import ir.lanlenia.android.app.domain.DiscountResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import org.json.JSONException;

import retrofit2.Call;

public class SelectPaymentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment);
        // Flags this screen as needing an authenticated user, unless a guest places a quick order.
        setNeedToAuthenticate(!Boolean.TRUE.equals(AppContexts.getOrderFactory().getQuickOrder()));

        TextView onlinePay = (TextView) findViewById(R.id.btnPayNow);
        final TextView payAfter = (TextView) findViewById(R.id.btnPayAfter);
        final EditText couponCode = (EditText) findViewById(R.id.txtCouponCode);
        final TextView sendPos = (TextView) findViewById(R.id.btnSendPos);
        final TextView cashPay = (TextView) findViewById(R.id.btnCashPay);
        final TextView newPrice = (TextView) findViewById(R.id.txtNewPrice);
        final TextView oldPrice = (TextView) findViewById(R.id.txtOldPrice);

        // The total is cast to int before it is shown, so any fractional part is dropped: a total
        // of 12000.7 is displayed as 12000.
        newPrice.setText(String.valueOf((int)AppContexts.getBasketProvider().totalPrice()));

        findViewById(R.id.btnApplyCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty coupon field only shows a field error and focus; no request is sent and
                // no progress dialog appears.
                if (StringUtil.isNullOrEmpty(couponCode.getText().toString())) {
                    couponCode.setError("فیلد الزامی");
                    couponCode.requestFocus();
                } else {

                    showProgressDialog();
                    Call<DiscountResult> discountCall = null;

                    try {
                        // The discount request sends the coupon code together with the basket
                        // serialized as order JSON, so the server computes the discount against
                        // the current basket contents.
                        discountCall = RetrofitFactory.Factory().create(OrderService.class)
                                .getDiscount(AppContexts.credential, couponCode.getText().toString(), AppContexts.getBasketProvider().toOrderJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RetrofitFactory.runAsync(discountCall, new ApiResultCallback<DiscountResult>() {
                        @Override
                        public void onResult(Call<DiscountResult> call, apiResult<DiscountResult> result) {
                            try {
                                if (result.getResultType() != ResultType.Ok) {
                                    throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                                }

                                int discount = result.getApiModel().getDiscount();

                                // The cast applies to the total before the discount is subtracted.
                                // For example, a total of 12000.7 and a discount of 2000 show
                                // 10000 as the new price, and 12000 as the old price with a
                                // strike-through.
                                newPrice.setText(String.valueOf((int)AppContexts.getBasketProvider().totalPrice() - discount));
                                oldPrice.setText(String.valueOf((int)AppContexts.getBasketProvider().totalPrice()));
                                // The strike-through flag is OR-ed into the existing paint flags
                                // so the other text flags are kept.
                                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            } catch (Exception ex) {
                                showMessage(MessageType.Error, result.getLocalMessage());
                            } finally {
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            }
        });

        findViewById(R.id.selectPayment_OrderDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog and picker view are built on each tap, so the pickers start from
                // their defaults rather than from the last confirmed value.
                final AlertDialog dateDialog = new AlertDialog.Builder(SelectPaymentActivity.this).create();
                dateDialog.setCancelable(true);
                View dateView = View.inflate(SelectPaymentActivity.this, R.layout.dialog_order_date, null);

                final PersianDatePicker datePicker = (PersianDatePicker) dateView.findViewById(R.id.numSelectDate);
                final TimePicker timePicker = (TimePicker) dateView.findViewById(R.id.numSelectTime);

                // Blocking descendant focus stops the pickers' inner fields from taking focus, for
                // example for keyboard entry.
                datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                dateView.findViewById(R.id.custom_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing this way leaves the order's date unchanged; only the confirm
                        // button writes a date.
                        dateDialog.dismiss();
                    }
                });

                dateView.findViewById(R.id.btnConfirmDate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The date picked in the Persian calendar is converted to Gregorian before
                        // it is stored. The stored string joins the Gregorian date's toString()
                        // and the picker's display time with a single space.
                        PersianCalendar date = datePicker.getDisplayPersianDate();
                        JalaliCalendar.YearMonthDate gDate =
                            JalaliCalendar.jalaliToGregorian(
                                    new JalaliCalendar.YearMonthDate(date.getPersianYear(),
                                            date.getPersianMonth(), date.getPersianDay()));

                        String time = timePicker.getDisplayTime();
                        String dateTime = String.format("%s %s", gDate.toString(), time);
                        AppContexts.getTemp_order().setDate(dateTime);
                        dateDialog.dismiss();
                    }
                });

                dateDialog.setView(dateView);
                dateDialog.show();
            }
        });

        onlinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon text is copied to the order whether or not it was applied through the
                // discount button.
                AppContexts.getTemp_order().setCoupon(couponCode.getText().toString());
                Intent intent = new Intent(SelectPaymentActivity.this, OnlinePaymentActivity.class);
                startActivity(intent);
            }
        });

        payAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches both sub-option buttons between VISIBLE and INVISIBLE, so a
                // second tap hides them again. The coupon and the "cod" payment method are written
                // to the order on every tap, including the tap that hides the buttons.
                sendPos.setVisibility((sendPos.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                cashPay.setVisibility((cashPay.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                AppContexts.getTemp_order().setCoupon(couponCode.getText().toString());
                AppContexts.getTemp_order().setPayment_method("cod");
            }
        });

        sendPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The sub-method is set on the same temp order that payAfter marked as "cod", and
                // then the order is saved. These buttons can only be tapped after payAfter has
                // made them visible.
                AppContexts.getTemp_order().setSub_method("pos");
                AppContexts.getOrderFactory().saveOrder(AppContexts.getTemp_order(), SelectPaymentActivity.this);
            }
        });

        cashPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                AppContexts.getTemp_order().setSub_method("cash");
                AppContexts.getOrderFactory().saveOrder(AppContexts.getTemp_order(), SelectPaymentActivity.this);
            }
        });
	}

    @Override
    public void onResume() {
        super.onResume();

        // The progress dialog shown before saveOrder is never dismissed elsewhere in this class,
        // so coming back to this screen closes it if one exists.
        if (_progressDialog != null) {
            dismissProgressDialog();
        }
    }
}
