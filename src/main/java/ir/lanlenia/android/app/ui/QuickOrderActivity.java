/*
 * Collects a buyer's name, mobile, email, address and district so they can order without signing
 * in. Districts load asynchronously into a spinner, whose listener keeps the current choice in
 * _district. The order button checks the fields, turns the user and address into JSON and adds the
 * basket's order JSON. It stores the three in a QuickOrderModel on the shared order factory, then
 * opens payment selection. The button depends on the district load having succeeded, since
 * addressJson reads _district.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.DistrictAdapter;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.AddressParameter;
import ir.lanlenia.android.app.domain.apiModel.DistrictResult;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.models.QuickOrderModel;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.PaymentService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class QuickOrderActivity extends BaseActivity {

    /**
     * These four fields are read by the click listener and both JSON helpers, and are set in
     * onCreate before any click can occur.
     */
    EditText quickOrder_txtFullName;
    EditText quickOrder_txtMobile;
    EditText quickOrder_txtEmail;
    EditText quickOrder_txtAddress;
    private Spinner spnDistrict;
    /**
     * Null until the spinner reports a selection. A spinner also reports its initial selection
     * once it has items, so a successful load normally sets it.
     */
    private DistrictResult.District _district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order);

        spnDistrict = (Spinner) findViewById(R.id.quickAddressDistrict);

        quickOrder_txtFullName = (EditText) findViewById(R.id.quickOrder_txtFullName);
        quickOrder_txtMobile = (EditText) findViewById(R.id.quickOrder_txtMobile);
        quickOrder_txtEmail = (EditText) findViewById(R.id.quickOrder_txtEmail);
        quickOrder_txtAddress = (EditText) findViewById(R.id.quickOrder_txtAddress);

        final Call<DistrictResult> zones = RetrofitFactory.Factory()
                .create(PaymentService.class)
                .getDistricts(AppContexts.credential);

        RetrofitFactory.runAsync(zones, new ApiResultCallback<DistrictResult>() {
            @Override
            public void onResult(Call<DistrictResult> call, apiResult<DistrictResult> response) {
                try {
                    // A non-Ok result is turned into an exception so it shares the catch path with
                    // other failures.
                    if (response.getResultType() != ResultType.Ok)
                        throw new OperationApplicationException(response.getApiModel().getMessage(), response.getException());
                    List<DistrictResult.District> itemList = response.getApiModel().getDistrict();

                    // A null list returns silently, leaving the spinner with no adapter and
                    // _district null.
                    if (itemList == null)
                        return;

                    DistrictAdapter adapter = new DistrictAdapter(QuickOrderActivity.this, R.layout.spinner_item, itemList);
                    spnDistrict.setAdapter(adapter);
                    spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            _district = (DistrictResult.District) spnDistrict.getItemAtPosition(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (Exception ex) {
                    // On failure, a new text view with fixed text becomes the spinner's empty
                    // view, and the response's local message is shown.
                    TextView empty = new TextView(QuickOrderActivity.this);
                    empty.setText("موردی یافت نشد");
                    spnDistrict.setEmptyView(empty);
                    showMessage(MessageType.Error, response.getLocalMessage());
                }
            }
        });

        findViewById(R.id.btnQuickOrder).setOnClickListener(QuickOrderClick);
    }

    /**
     * Built as a field initializer before onCreate runs; it reads the text fields only at click
     * time, after onCreate has assigned them.
     */
    View.OnClickListener QuickOrderClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText[] editTexts = new EditText[]{
                    quickOrder_txtFullName, quickOrder_txtMobile, quickOrder_txtEmail, quickOrder_txtAddress
            };
            // Fields are checked in this order; the first empty one gets an error and focus, and
            // the click stops there.
            for (EditText editText : editTexts) {
                if (StringUtil.isNullOrEmpty(editText.getText().toString())) {
                    editText.setError("فیلد الزامی");
                    editText.requestFocus();
                    return;
                }
            }
            // Format checks run only after every field is non-empty: email first, then mobile.
            if (!isEmailValid(quickOrder_txtEmail.getText().toString())) {
                quickOrder_txtEmail.setError("ایمیل معتبر نیست");
                quickOrder_txtEmail.requestFocus();
                return;
            }

            if (!isPhoneValid(quickOrder_txtMobile.getText().toString())) {
                quickOrder_txtMobile.setError("تلفن معتبر نیست");
                quickOrder_txtMobile.requestFocus();
                return;
            }

            // Any exception while building the model, such as a null or non-numeric district,
            // shows its message and does not open payment selection.
            try {
                QuickOrderModel quickOrderModel = new QuickOrderModel();
                quickOrderModel.setUser(userJson());
                quickOrderModel.setAddress(addressJson());
                // The basket's order JSON is taken at click time, so later basket changes are not
                // in this model.
                quickOrderModel.setOrder(AppContexts.getBasketProvider().toOrderJson());
                // The model is stored on the shared order factory before SelectPaymentActivity is
                // started.
                AppContexts.getOrderFactory().setQuickOrderModel(quickOrderModel);

                Intent intent = new Intent(QuickOrderActivity.this, SelectPaymentActivity.class);
                startActivity(intent);
            } catch (Exception ex) {
                showMessage(MessageType.Error, ex.getMessage());
            }
        }

        private boolean isEmailValid(String email) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        private boolean isPhoneValid(String phone) {
            // The number must be 09, then a digit from 0 to 3, then eight digits, 11 in all. The
            // anchors make find act as a whole-string match: 09121234567 passes, while 09412345678
            // fails on its third digit.
            Pattern pattern = Pattern.compile("^09[0-3][0-9]{8}$");
            Matcher matcher = pattern.matcher(phone);
            return matcher.find();
        }

    };

    private String userJson() {
        // Creating the inner User needs a LoginResult instance. Only email, full name and mobile
        // are set, and Gson leaves null fields out of the JSON by default.
        GsonBuilder gson = new GsonBuilder();
        LoginResult loginResult = new LoginResult();
        LoginResult.User user = loginResult.new User();
        user.setEmail(quickOrder_txtEmail.getText().toString());
        user.setFullName(quickOrder_txtFullName.getText().toString());
        user.setMobile(quickOrder_txtMobile.getText().toString());
        return gson.create().toJson(user);
    }


    private String addressJson() {
        GsonBuilder gson = new GsonBuilder();
        AddressParameter address = new AddressParameter();
        // Zone and district numbers are held as strings and parsed to int. A null _district or
        // non-numeric text throws, which the click handler catches.
        address.setZoneNo(Integer.parseInt(_district.getZoneNo()));
        address.setDistrictNo(Integer.parseInt(_district.getDistrictNo()));
        address.setAddress(quickOrder_txtAddress.getText().toString());
        return gson.create().toJson(address);
    }


}
