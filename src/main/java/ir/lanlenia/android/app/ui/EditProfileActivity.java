/*
 * Lets a logged-in user edit name, mobile, email, password and Persian birth date. onResume fills
 * the fields from AppContexts.currentUser(), so they show the latest stored profile. On save, a
 * click checks login, validates the required fields, shows a progress dialog and sends
 * updateProfile asynchronously. When the reply is Ok and carries a message, it writes the form
 * values back into the local login through updateLocalUserProfile. The progress dialog opened
 * before the call is closed in every outcome by the callback's finally block.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.common.persindatepicker.PersianDatePicker;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendar;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.apiModel.Result;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import retrofit2.Call;

public class EditProfileActivity extends BaseActivity {
    private PersianDatePicker txtBirthDate;
    private EditText txtFullName;
    private EditText txtMobile;
    private EditText txtEmail;
    private EditText txtPassword;

    /**
     * Read again on every onResume, which fills the fields from it, so they show the last saved
     * profile, also after a login that came later than onCreate.
     */
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        this.setNeedToAuthenticate(true);

        currentUser = AppContexts.currentUser();
        txtFullName = (EditText) this.findViewById(R.id.editProfile_txtFullName);
        txtMobile = (EditText) this.findViewById(R.id.editProfile_txtMobile);
        txtEmail = (EditText) this.findViewById(R.id.editProfile_txtEmail);
        txtPassword = (EditText) this.findViewById(R.id.editProfile_txtPassword);

        txtBirthDate = (PersianDatePicker) this.findViewById(R.id.editProfile_txtBirthdate);

        this.findViewById(R.id.btnUpdateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read again at click time rather than taken from the field, so a
                // logout after onResume is caught here and the method stops with an error message.
                User currentUser = AppContexts.currentUser();
                if (currentUser == null) {
                    showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
                    return;
                }

                // Validation runs before the progress dialog, so an invalid form never opens a
                // dialog that would need dismissing.
                if (validateFields()) {
                    showProgressDialog();

                    // An empty password box is sent as null rather than "", and the birth date
                    // goes as the picker's Persian short date, the same string form that
                    // parseBirthDate later splits on "/".
                    Call<Result> updateResult = RetrofitFactory.Factory()
                            .create(UserService.class).updateProfile(AppContexts.credential,
                                    txtEmail.getText().toString(),
                                    StringUtil.isNullOrEmpty(txtPassword.getText().toString()) ? null : txtPassword.getText().toString(),
                                    txtMobile.getText().toString(),
                                    txtFullName.getText().toString(),
                                    true,
                                    txtBirthDate.getDisplayPersianDate().getPersianShortDate()
                            );
                    RetrofitFactory.runAsync(updateResult, new ApiResultCallback<Result>() {
                        @Override
                        public void onResult(Call<Result> call, apiResult<Result> apiResult) {
                            try {
                                // Every non-Ok result is turned into an exception, so error
                                // handling happens in one place: the catch shows apiResult's local
                                // message.
                                if (apiResult.getResultType() != ResultType.Ok) {
                                    throw new OperationApplicationException(apiResult.getApiModel().getMessage(), apiResult.getException());
                                }

                                String msg = apiResult.getApiModel().getMessage();
                                // The success message and local update happen only when the Ok
                                // reply has a non-null message. An Ok reply with a null message
                                // leaves the stored profile as it was and shows nothing.
                                if (msg != null) {
                                    showMessage(MessageType.Success, getString(R.string.msg_success_operation));

                                    // User is an inner class of LoginResult, so it needs an outer
                                    // LoginResult instance to be created.
                                    LoginResult.User user = new LoginResult().new User();
                                    updateLocalUserProfile(user);
                                }
                            } catch (Exception ex) {
                                showMessage(MessageType.Error, apiResult.getLocalMessage());
                            } finally {
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the current form values, plus the existing user's id, into the given LoginResult.User
     * and stores it through AppContexts.setLogin. The next onResume then reads these values back
     * through currentUser().
     */
    private void updateLocalUserProfile(LoginResult.User user) {
        user.setUserNo(AppContexts.currentUser().getId());
        user.setDob(txtBirthDate.getDisplayPersianDate().getPersianShortDate());
        user.setMobile(txtMobile.getText().toString());
        user.setFullName(txtFullName.getText().toString());
        user.setEmail(txtEmail.getText().toString());

        AppContexts.setLogin(user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here, so returning to this screen after a profile change elsewhere shows the
        // new values.
        currentUser = AppContexts.currentUser();

        if (AppContexts.isLogin()) {
            txtFullName.setText(currentUser.getFullName());
            txtMobile.setText(currentUser.getMobile());
            txtEmail.setText(currentUser.getEmail());
            String dob = currentUser.getDob();
            // An empty or missing dob leaves the picker at whatever date it already holds, rather
            // than failing in parseBirthDate.
            if (!StringUtil.isNullOrEmpty(dob)) {
                txtBirthDate.setDisplayPersianDate(parseBirthDate(dob));
            }
        }
        txtFullName.requestFocus();
    }

    /**
     * Expects year/month/day separated by "/", so "1370/5/12" gives year 1370, month 5, day 12. A
     * string with fewer than three parts or non-numeric parts throws.
     */
    private PersianCalendar parseBirthDate(String dob) {
        String[] date = dob.split("/");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        PersianCalendar birthDate = new PersianCalendar();
        birthDate.setPersianDate(year, month, day);
        return birthDate;
    }

    /**
     * Checks full name, mobile and email in that order. It marks only the first empty field with
     * an error and returns false. Password and birth date are never required.
     */
    Boolean validateFields() {
        EditText[] reqFields = {txtFullName, txtMobile, txtEmail};
        for (EditText field : reqFields) {
            if (StringUtil.isNullOrEmpty(field.getText().toString())) {
                field.setError(getString(R.string.error_reqiurField));
                return false;
            }
        }
        return true;
    }
}
