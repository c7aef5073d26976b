/*
 * Runs the login form. A click shows a progress dialog and sends the typed user name and password,
 * with the app credential and the customer role, through UserService. The callback handles success
 * and every failure. It dismisses the dialog in finally, so the dialog closes on every path. A
 * result holding a user is stored in AppContexts and the screen finishes. The register button only
 * opens RegisterActivity, so this screen stays below it.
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

/**
 * Login screen, opened by the screens that need a user. A successful login closes it, which
 * returns to the screen that asked for it.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Final so the click listener can read them. The text is read when the button is clicked,
        // not at creation.
        final EditText username = (EditText) findViewById(R.id.login_txtUsername);
        final EditText password = (EditText) findViewById(R.id.login_txtPassword);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request starts. Tests wait for it to close as the sign that the
                // callback has run.
                showProgressDialog();
                Call<LoginResult> loginResult = RetrofitFactory.Factory().create(UserService.class)
                        .login(AppContexts.credential, username.getText().toString(), password.getText().toString(), UserService.CustomerRole);

                RetrofitFactory.runAsync(loginResult, new ApiResultCallback<LoginResult>() {
                    @Override
                    public void onResult(Call<LoginResult> call, apiResult<LoginResult> apiResult) {
                        try {
                            // A non-Ok result shows the localized message from the catch below.
                            if (apiResult.getResultType() != ResultType.Ok) {
                                // Turns a refused result into an exception so it shares the catch
                                // path. An exception thrown while building it, for example from a
                                // missing model, also lands there.
                                throw new OperationApplicationException(apiResult.getApiModel().getMessage(), apiResult.getException());
                            }

                            LoginResult.User user = apiResult.getApiModel().getUser();
                            // An Ok result with no user shows no message and does not finish. Only
                            // the dialog closes, and the form stays as it was.
                            if (user != null) {
                                AppContexts.setLogin(user);
                                // Closing this screen returns to the screen that opened it;
                                // AccountTest waits on isFinishing for this.
                                finish();
                            }
                        } catch (Exception ex) {
                            // Shows the result's local message, not the server message placed in
                            // the exception.
                            showMessage(MessageType.Error, apiResult.getLocalMessage());
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        });

        findViewById(R.id.login_btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not finish, so the user comes back to this form after registering.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }
}
