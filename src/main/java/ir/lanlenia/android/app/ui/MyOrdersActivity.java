/*
 * Shows the logged-in user's order history in an expandable list. onCreate first checks for a
 * current user. Without one, it shows a fixed error message both as a popup message and in the
 * empty view. With one, it shows a progress dialog and requests the history for the user's numeric
 * id. The callback then either fills the list through MyOrderAdapter or writes a "no object found"
 * text into the empty view, and its finally block dismisses the dialog on every path, including
 * the early returns.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.MyOrderAdapter;
import ir.lanlenia.android.app.domain.apiModel.OrderHistoryResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class MyOrdersActivity extends BaseActivity {
    private ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        expandableListView = (ExpandableListView) findViewById(R.id.lstMyOrders);
        final TextView emptyView = (TextView) findViewById(R.id.emptyMyOrder);
        // Registering the empty view makes the list show emptyView while it has no adapter or no
        // rows, so the texts set on emptyView below are what the user sees whenever no list is
        // shown.
        expandableListView.setEmptyView(emptyView);
        final User user = AppContexts.currentUser();
        if (user == null) {
            String message = "جهت ادامه عملیات وارد حساب کاربری خود شوید.";
            showMessage(MessageType.Error, message);
            emptyView.setText(message);

        } else {
            showProgressDialog();
            final Call<OrderHistoryResult> res = RetrofitFactory.Factory()
                    .create(OrderService.class)
                    .getHistory(AppContexts.credential, Integer.parseInt(user.getId()));
            RetrofitFactory.runAsync(res, new ApiResultCallback<OrderHistoryResult>() {
                @Override
                public void onResult(Call<OrderHistoryResult> call, apiResult<OrderHistoryResult> result) {
                    try {
                        // A non-Ok result with a non-empty order list becomes an exception, so the
                        // catch shows the error. A non-Ok result with an empty list counts as
                        // "nothing found" and shows no error message. An exception thrown while
                        // reading the model, such as from a null model or list, also lands in the
                        // catch.
                        if (result.getResultType() != ResultType.Ok) {
                            if (result.getApiModel().getOrder().size() != 0) {
                                throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                            } else {
                                // The resource string serves as a format pattern with one
                                // argument, a fixed word placed into the "not found" text; the
                                // same text is built in all three no-data paths.
                                String nothingFound = String.format(
                                        getResources().getText(R.string.no_object_found).toString()
                                        , "سفارشی");
                                emptyView.setText(nothingFound);
                                return;
                            }
                        } else {
                            List<OrderHistoryResult.Order> orders = result.getApiModel().getOrder();
                            // The size check covers the empty list, and the return still runs the
                            // finally block, so the dialog is dismissed.
                            if (orders == null || orders.size() <= 0) {
                                String nothingFound = String.format(getResources().getText(R.string.no_object_found).toString()
                                        , "سفارشی");
                                emptyView.setText(nothingFound);
                                return;
                            }
                            // Only a non-empty list reaches the adapter, and once it is set the
                            // list's rows replace the empty view.
                            MyOrderAdapter adapter = new MyOrderAdapter(MyOrdersActivity.this, orders);
                            expandableListView.setAdapter(adapter);
                            //publish it to listview
                        }
                    } catch (Exception e) {
                        String nothingFound = String.format(getResources().getText(R.string.no_object_found).toString()
                                , "سفارشی");
                        emptyView.setText(nothingFound);
                        // The user sees result.getLocalMessage() rather than the exception's
                        // message, both for the wrapped non-Ok case and for any other thrown
                        // error.
                        showMessage(MessageType.Error, result.getLocalMessage());
                    } finally {
                        // finally also runs after the returns above, so the dialog shown before
                        // the request is dismissed once per reply.
                        dismissProgressDialog();
                    }
                }
            });
        }

    }


}
