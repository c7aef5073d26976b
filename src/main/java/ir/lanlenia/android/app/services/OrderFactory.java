/*
 * Sends an order to the server and, when the reply holds an order, opens the next screen.
 * saveOrder fills in a missing date and then takes one of two paths. The quick path copies
 * payment, coupon, date and sub-method into the held QuickOrderModel and hands it to
 * saveQuickOrder. The other path posts a regular order for the current user through
 * OrderService.SaveOrder. Both paths run through RetrofitFactory.runAsync and open
 * BankPortalActivity for online payment, or SuccessOrderActivity otherwise. The callback always
 * dismisses the activity's progress dialog, so a caller shows that dialog before calling.
 */
package ir.lanlenia.android.app.services;

import android.content.Intent;
import android.content.OperationApplicationException;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.OrderResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.models.OrderModel;
import ir.lanlenia.android.app.models.QuickOrderModel;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.PaymentService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.ui.BankPortalActivity;
import ir.lanlenia.android.app.ui.BaseActivity;
import ir.lanlenia.android.app.ui.SuccessOrderActivity;

import retrofit2.Call;

public class OrderFactory {
   /**
    * Starts as an empty model. setQuickOrderModel replaces it, and saveOrder overwrites its
    * payment, coupon, date, sub-method and fund fields before sending it.
    */
   private QuickOrderModel quickOrderModel=new QuickOrderModel();
    /**
     * A boxed Boolean that starts as null. setQuickOrder must be called before saveOrder, because
     * the if in saveOrder unboxes it and a null would throw.
     */
    private Boolean isQuickOrder;

    public Boolean getQuickOrder() {
        return isQuickOrder;
    }

    /**
     * Returns this so setters chain, as in new
     * OrderFactory().setQuickOrder(true).setQuickOrderModel(model).
     */
    public OrderFactory setQuickOrder(Boolean quickOrder) {
        isQuickOrder = quickOrder;
        return this;
    }

    public OrderFactory setQuickOrderModel(QuickOrderModel quickOrderModel) {
        this.quickOrderModel = quickOrderModel;
        return this;
    }

    public void saveOrder(OrderModel order, final BaseActivity activity) {
        // A null or empty date is replaced with order.NowDate() before either path reads it, so
        // both requests carry a date.
        if (StringUtil.isNullOrEmpty(order.getDate()))
            order.setDate(order.NowDate());

        if (isQuickOrder) {
            quickOrderModel.setPayment_method(order.getPayment_method());
            quickOrderModel.setCoupon(order.getCoupon());
            quickOrderModel.setDate(order.getDate());
            quickOrderModel.setSub_method(order.getSub_method());
            // Uses the same fund number 3 that the regular path passes as the last argument of
            // SaveOrder.
            quickOrderModel.setFund_no(3);
            saveQuickOrder(quickOrderModel, activity);
        } else {
            // The user id string is parsed with Integer.parseInt here, outside the callback's try
            // block, so a parse failure reaches the caller of saveOrder.
            Call<OrderResult> call = RetrofitFactory.Factory().create(OrderService.class)
                    .SaveOrder(AppContexts.credential, Integer.parseInt(AppContexts.currentUser().getId()), order.getAddress(),
                            order.getOrder(), order.getPayment_method(), order.getSub_method(), order.getDate(), order.getCoupon(), 3);
            // RetrofitFactory delivers this callback on the main looper, so touching the activity
            // and starting screens happens on the UI thread.
            RetrofitFactory.runAsync(call, new ApiResultCallback<OrderResult>() {
                @Override
                public void onResult(final Call<OrderResult> call, apiResult<OrderResult> result) {
                    try {
                        // The thrown exception only routes control to the catch block, which takes
                        // its text from the result, not from the exception.
                        if (result.getResultType() != ResultType.Ok)
                            throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                        OrderResult data = result.getApiModel();
                        // A successful reply without an order opens no screen and shows no
                        // message. Only the dialog is dismissed.
                        if (data.getOrder() != null) {
                            // The constant is compared first, so a null payment method does not
                            // throw and falls to the success screen.
                            if (PaymentService.Online.equals(order.getPayment_method())) {
                                Intent intent = new Intent(AppContexts.getAppContext(), BankPortalActivity.class);
                                intent.putExtra(AppContexts.EXTRA_PAYMENT_URL, data.getPaymentUrl());
                                intent.putExtra(AppContexts.EXTRA_ORDER_ID, data.getOrder().getOrderNo());
                                // NEW_TASK is needed because the activity is started from the
                                // application context, not from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppContexts.getAppContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(AppContexts.getAppContext(), SuccessOrderActivity.class);
                                intent.putExtra(AppContexts.EXTRA_ORDER_ID, data.getOrder().getOrderNo());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppContexts.getAppContext().startActivity(intent);
                            }
                        }
                    } catch (Exception ex) {
                        // Falls back to fixed error text when the result has no local message.
                        String errMessage = !StringUtil.isNullOrEmpty(result.getLocalMessage()) ? result.getLocalMessage() : "خطایی در ثبت سفارش شما رخ داده است. لطفا با پشتیبانی تماس بگیرید.";
                        activity.showMessage(MessageType.Error, errMessage);
                    } finally {
                        // Runs on every outcome of the callback, so the dialog never stays open
                        // once a reply or failure arrives.
                        activity.dismissProgressDialog();
                    }
                }
            });
        }
    }
    /**
     * Posts to quick_order with the user and address sent as strings, taken from the model. It
     * handles the reply like saveOrder, except that on error it shows the result's local message
     * with no fallback text.
     */
    public void saveQuickOrder(QuickOrderModel order, final BaseActivity activity){
        Call<OrderResult> call = RetrofitFactory.Factory().create(OrderService.class)
                .SaveQuickOrder(AppContexts.credential, order.getUser(), order.getAddress(),
                        order.getOrder(), order.getPayment_method(), order.getSub_method(), order.getDate(), order.getCoupon(), order.getFund_no());
        RetrofitFactory.runAsync(call, new ApiResultCallback<OrderResult>() {
            @Override
            public void onResult(final Call<OrderResult> call, apiResult<OrderResult> result) {
                try {
                    if (result.getResultType() != ResultType.Ok)
                        throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                    OrderResult data = result.getApiModel();
                    if (data.getOrder() != null) {
                        if (PaymentService.Online.equals(order.getPayment_method())) {
                            Intent intent = new Intent(AppContexts.getAppContext(), BankPortalActivity.class);
                            intent.putExtra(AppContexts.EXTRA_PAYMENT_URL, data.getPaymentUrl());
                            intent.putExtra(AppContexts.EXTRA_ORDER_ID, data.getOrder().getOrderNo());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContexts.getAppContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(AppContexts.getAppContext(), SuccessOrderActivity.class);
                            intent.putExtra(AppContexts.EXTRA_ORDER_ID, data.getOrder().getOrderNo());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContexts.getAppContext().startActivity(intent);
                        }
                    }
                } catch (Exception ex) {
                    activity.showMessage(MessageType.Error, result.getLocalMessage());
                } finally {
                    activity.dismissProgressDialog();
                }
            }
        });
    }
}
