/*
 * Lists the logged-in user's custom pizzas, taken from the same order-history reply as the orders
 * screen, in a plain ListView. It follows the same user check, progress dialog and async request
 * as the orders screen. The only difference is that a successful reply reads getAllCustomPizza and
 * binds it through MyPizzaAdapter with the mypizza_item row layout. Texts for the no-user and
 * no-data cases are written straight into emptyView, which becomes the list's empty view only
 * after a successful non-empty reply.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.MyPizzaAdapter;
import ir.lanlenia.android.app.domain.apiModel.OrderHistoryResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.util.ArrayList;

import retrofit2.Call;

public class MyPizzaActivity extends BaseActivity {
    /**
     * Kept as a field so that onCreate and the anonymous callback write to the same view.
     */
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pizza);

        emptyView = (TextView) findViewById(R.id.emptyMyPizza);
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
                        if (result.getResultType() != ResultType.Ok) {

                            // A non-Ok reply with orders present is rethrown so the catch reports
                            // it; with no orders it is shown as "nothing found" without an error
                            // message.
                            if (result.getApiModel().getOrder().size() != 0) {
                                throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                            } else {
                                // The resource string is a format pattern whose single argument is
                                // a fixed word for this screen.
                                String nothingFound = String.format(getResources().getText(R.string.no_object_found).toString()
                                        , "پیتزایی");
                                emptyView.setText(nothingFound);
                                return;
                            }
                        } else {
                            // Pizzas come from the history model as an ArrayList, which is the
                            // type MyPizzaAdapter is given.
                            ArrayList<OrderHistoryResult.Item> items = result.getApiModel().getAllCustomPizza();
                            // A null or empty list returns early, and finally still dismisses the
                            // dialog.
                            if (items == null || items.size() <= 0) {
                                String nothingFound = String.format(getResources().getText(R.string.no_object_found).toString()
                                        , "پیتزایی");
                                emptyView.setText(nothingFound);
                                return;
                            }
                            MyPizzaAdapter adapter = new MyPizzaAdapter(MyPizzaActivity.this,
                                    R.layout.mypizza_item, items);
                            // The list view is looked up only here, on the path that has rows to
                            // show.
                            ListView pizzaList = (ListView) findViewById(R.id.listPizzaView);
                            pizzaList.setAdapter(adapter);
                            // Registering the empty view after the adapter leaves emptyView
                            // hidden, since the list already has rows.
                            pizzaList.setEmptyView(emptyView);
                        }
                    } catch (Exception e) {
                        String nothingFound = String.format(getResources().getText(R.string.no_object_found).toString()
                                , "پیتزایی");
                        emptyView.setText(nothingFound);
                        // The error text comes from result.getLocalMessage(), not from the caught
                        // exception.
                        showMessage(MessageType.Error, result.getLocalMessage());
                    } finally {
                        // Runs after every outcome, including the early returns, so the dialog is
                        // dismissed once per reply.
                        dismissProgressDialog();
                    }
                }
            });
        }

    }

}
