/*
 * Registers a new customer account: a button click checks the email and phone fields, then sends
 * all four fields through the user service and reports the outcome. Validation runs on the UI
 * thread before any network call. A progress dialog brackets the asynchronous request: it opens
 * before the call is queued and closes in the callback whatever the result.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.RegisterResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        final EditText txtFullName = (EditText) findViewById(R.id.registerFullName);
        final EditText txtPhone = (EditText) findViewById(R.id.registerPhone);
        final EditText txtEmail = (EditText) findViewById(R.id.registerEmail);
        final EditText txtPassword = (EditText) findViewById(R.id.registerPassword);

        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email is checked before phone, so only the first invalid field gets an error and
                // focus; the password and full name are not checked here.
                if (!isEmailValid(txtEmail.getText().toString())) {
                    txtEmail.setError("ایمیل معتبر نیست");
                    txtEmail.requestFocus();
                    return;
                } else if (!isPhoneValid(txtPhone.getText().toString())) {
                    txtPhone.setError("شماره تلفن معتبر نیست.");
                    txtPhone.requestFocus();
                    return;
                }
                // Shown only after both checks pass; the callback's finally block is what closes
                // it, so every path through onResult must reach that block.
                showProgressDialog();

                Call<RegisterResult> call = RetrofitFactory.Factory()
                        .create(UserService.class)
                        .register(
                                AppContexts.credential,
                                txtEmail.getText().toString(),
                                txtPassword.getText().toString(),
                                txtPhone.getText().toString(),
                                txtFullName.getText().toString(),
                                true,
                                UserService.CustomerRole);

                RetrofitFactory.runAsync(call, new ApiResultCallback<RegisterResult>() {
                    @Override
                    public void onResult(Call<RegisterResult> call, apiResult<RegisterResult> result) {
                        try {
                            // A non-Ok result is turned into an exception so that the catch below
                            // shows the result's local message instead of the server message.
                            if (result.getResultType() != ResultType.Ok) {
                                throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                            }

                            // On an Ok result with no user object no message is shown, but the
                            // dialog is still dismissed.
                            RegisterResult.User user = result.getApiModel().getUser();
                            if (user != null) {
                                showMessage(MessageType.Success, "شما با موفقیت ثبت نام شدید.");
                            }

                        } catch (Exception ex) {
                            showMessage(MessageType.Error, result.getLocalMessage());
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        });
    }

    private boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Accepts exactly eleven digits starting with 09 and a third digit from 0 to 3: 09123456789
     * passes, while 0941234567 and 9123456789 fail. The anchors make find behave like a full
     * match.
     */
    private boolean isPhoneValid(String phone) {
        Pattern pattern = Pattern.compile("^09[0-3][0-9]{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }
}
