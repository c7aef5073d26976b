/*
 * Screen where the signed-in user adds account credit. The button checks that the amount is not
 * empty and that a user is signed in, parses the amount as an int, and asks the user service to
 * create a credit payment. When the reply is Ok and carries a payment URL, the bank portal screen
 * opens with that URL and a flag marking it as a credit payment. Any failure shows the result's
 * local message.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.CreditResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import retrofit2.Call;

public class AddCreditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit);
        setNeedToAuthenticate(true);

        final EditText txtAddCredit = (EditText) findViewById(R.id.txtAddCredit);

        findViewById(R.id.btnAddCredit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is marked here before the sign-in check, so the sign-in message
                // only appears once some text has been entered.
                if (StringUtil.isNullOrEmpty(txtAddCredit.getText().toString()))
                    txtAddCredit.setError("فیلد الزامی");
                else {
                    User currentUser = AppContexts.currentUser();
                    if (currentUser == null) {
                        showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
                        return;
                    }
                    // The amount must parse as an int, so "50000" is sent as 50000. Non-numeric
                    // text or a value beyond int range marks the field, and no request is made.
                    int amount;
                    try {
                        amount = Integer.parseInt(txtAddCredit.getText().toString());
                    } catch (NumberFormatException ex) {
                        txtAddCredit.setError("مبلغ معتبر نیست");
                        return;
                    }
                    // The user id is kept as a string and parsed for each request.
                    Call<CreditResult> call = RetrofitFactory.Factory().create(UserService.class).addCredit(AppContexts.credential, Integer.parseInt(currentUser.getId()), amount);

                    RetrofitFactory.runAsync(call, new ApiResultCallback<CreditResult>() {
                        @Override
                        public void onResult(Call<CreditResult> call, apiResult<CreditResult> result) {

                            try {
                                // A non-Ok result is rethrown so that the catch shows the error.
                                // That catch also takes any exception from reading an absent API
                                // model.
                                if (result.getResultType() != ResultType.Ok)
                                    throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());

                                String url = result.getApiModel().getPaymentUrl();
                                // An Ok reply without a URL leaves the screen as it is and shows
                                // no message.
                                if (url != null) {
                                    Intent intent = new Intent(AddCreditActivity.this, BankPortalActivity.class);
                                    intent.putExtra(AppContexts.EXTRA_PAYMENT_URL, url);
                                    intent.putExtra(AppContexts.EXTRA_IS_CREDIT_PAYMENT, true);
                                    // finish is not called, so this screen stays under the portal
                                    // and returns when the portal is closed.
                                    AddCreditActivity.this.startActivity(intent);
                                }

                            } catch (Exception ex) {
                                showMessage(MessageType.Error, result.getLocalMessage());
                            }
                        }
                    });
                }
            }
        });
    }

}
