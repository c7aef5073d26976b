/*
 * Offers three ways into ordering: a guest quick order, going to registration, or logging in with
 * a username and password. Both order paths write the quick-order flag on the shared order factory
 * held by AppContexts, which SelectPaymentActivity later reads to decide whether it needs an
 * authenticated user. Login sends an async request through RetrofitFactory. Its callback either
 * stores the returned user and opens address selection, or shows the localized error; in both
 * cases it closes the progress dialog.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import retrofit2.Call;

public class SelectOrderTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_type);

        // A guest order sets the quick-order flag to true before opening QuickOrderActivity, so
        // the payment screen does not ask for authentication later.
        findViewById(R.id.order_btnQuickOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContexts.getOrderFactory().setQuickOrder(true);
                Intent intent = new Intent(SelectOrderTypeActivity.this, QuickOrderActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.orderType_Register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectOrderTypeActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        // These fields are final so the anonymous click listener below can read them; their text
        // is read at click time, not when the screen is created.
        final EditText username = (EditText) findViewById(R.id.orderType_txtUsername);
        final EditText password = (EditText) findViewById(R.id.orderType_txtPassword);

        findViewById(R.id.orderType_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog is shown before the request starts, and the callback's
                // finally block is the only place that dismisses it.
                showProgressDialog();
                Call<LoginResult> loginResult = RetrofitFactory.Factory().create(UserService.class)
                        .login(AppContexts.credential, username.getText().toString(), password.getText().toString(), UserService.CustomerRole);

                // The callback runs once per login attempt, so tapping the button again sends
                // another request and shows another progress dialog.
                RetrofitFactory.runAsync(loginResult, new ApiResultCallback<LoginResult>() {
                    @Override
                    public void onResult(Call<LoginResult> call, apiResult<LoginResult> apiResult) {
                        try {
                            // A non-Ok result is turned into an exception so that it goes through
                            // the same catch branch as any other failure, and the user sees the
                            // result's localized message.
                            if (apiResult.getResultType() != ResultType.Ok) {
                                throw new OperationApplicationException(apiResult.getApiModel().getMessage(), apiResult.getException());
                            }

                            LoginResult.User user = apiResult.getApiModel().getUser();
                            // An Ok result with no user stores nothing and does not navigate; the
                            // dialog is still closed and the screen stays as it is.
                            if (user != null) {
                                AppContexts.setLogin(user);
                                // A logged-in user is placed on the normal order path, which
                                // clears any earlier guest choice, before address selection opens.
                                AppContexts.getOrderFactory().setQuickOrder(false);
                                Intent intent = new Intent(SelectOrderTypeActivity.this, SelectAddressActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception ex) {
                            showMessage(MessageType.Error, apiResult.getLocalMessage());
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        });
    }
}
