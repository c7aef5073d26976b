/*
 * Screen for adding an address for the signed-in user. On creation it binds the form views, then
 * loads the district list into the spinner asynchronously; choosing a district stores it in
 * _district. The add button checks sign-in and validates the form. It then sends the address as
 * JSON to the user service, with a progress dialog shown until the reply arrives, and clears the
 * text fields on success.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.DistrictAdapter;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.AddUserAddressResult;
import ir.lanlenia.android.app.domain.apiModel.AddressParameter;
import ir.lanlenia.android.app.domain.apiModel.DistrictResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.PaymentService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import java.util.List;

import retrofit2.Call;

public class AddAddressActivity extends BaseActivity {

    /**
     * The three required text fields, in the order validateFields checks them. When several are
     * empty, only the address field is marked.
     */
    private EditText[] fields;
    private EditText txtAddress;
    private EditText txtReciver;
    private EditText txtPhone;
    private CheckBox chkDefaultAddress;
    private RadioGroup radioGroupAddressTitle;
    private Spinner spnDistrict;
    /**
     * The district last chosen in the spinner. It stays null until the list has loaded and a
     * selection event has fired, and validateFields treats null as no district chosen.
     */
    private DistrictResult.District _district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setNeedToAuthenticate(true);

        txtReciver = (EditText) findViewById(R.id.addAddress_txtReciver);
        txtPhone = (EditText) findViewById(R.id.addAddress_txtPhone);
        txtAddress = (EditText) findViewById(R.id.addAddress_txtAddress);
        chkDefaultAddress = (CheckBox) findViewById(R.id.chkDefaultAddress);
        spnDistrict = (Spinner) findViewById(R.id.addressDistrict);
        radioGroupAddressTitle = (RadioGroup) findViewById(R.id.radioGroupAddressTitle);
        fields = new EditText[]{txtAddress, txtPhone, txtReciver};

        // This request runs asynchronously, so the button can be pressed before the districts
        // arrive. _district is still null then, and validation stops the submit.
        Call<DistrictResult> call = RetrofitFactory.Factory().create(PaymentService.class).getDistricts(AppContexts.credential);

        RetrofitFactory.runAsync(call, new ApiResultCallback<DistrictResult>() {
            @Override
            public void onResult(Call<DistrictResult> call, apiResult<DistrictResult> result) {
                try {

                    // A non-Ok result is turned into an exception so the catch below handles it.
                    // If the API model is absent, the exception raised while reading its message
                    // ends up in the same catch.
                    if (result.getResultType() != ResultType.Ok)
                        throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());

                    List<DistrictResult.District> itemList = result.getApiModel().getDistrict();
                    // A null list leaves the spinner with no adapter and no selection listener, so
                    // no district can be chosen and validation keeps failing.
                    if (itemList != null) {
                        DistrictAdapter adapter = new DistrictAdapter(AddAddressActivity.this, R.layout.spinner_item, itemList);
                        spnDistrict.setAdapter(adapter);
                        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The cast holds because the adapter was built from the
                                // DistrictResult.District list.
                                _district = (DistrictResult.District) spnDistrict.getItemAtPosition(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }

                } catch (Exception ex) {
                    // On any failure a text view is set as the spinner's empty view and the stack
                    // trace is printed; no message dialog is shown.
                    TextView v = new TextView(AddAddressActivity.this);
                    v.setText("موردی یافت نشد");
                    spnDistrict.setEmptyView(v);
                    ex.printStackTrace();
                }


            }
        });


        findViewById(R.id.btnAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is checked on each click, before validation, because the user's id and
                // mobile are needed to build the request.
                final User currentUser = AppContexts.currentUser();
                if (currentUser == null) {
                    showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
                    return;
                }

                // The three text fields are checked, then the title radio button and the
                // district.
                if (validateFields()) {
                    showProgressDialog();
                    // The user id is stored as a string and parsed here. addressToJson runs only
                    // after validateFields has passed, so a title and a district are known.
                    Call<AddUserAddressResult> call = RetrofitFactory.Factory().create(UserService.class).addUserAddress(AppContexts.credential, Integer.parseInt(currentUser.getId()), addressToJson());
                    RetrofitFactory.runAsync(call, new ApiResultCallback<AddUserAddressResult>() {
                        @Override
                        public void onResult(Call<AddUserAddressResult> call, apiResult<AddUserAddressResult> result) {

                            try {
                                if (result.getResultType() != ResultType.Ok)
                                    throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                                showMessage(MessageType.Success, getString(R.string.msg_success_operation));
                                clearFields();
                            } catch (Exception ex) {

                                // The error shown is the result's local message, not the API
                                // model's message used in the thrown exception.
                                TextView v = new TextView(AddAddressActivity.this);
                                v.setText("موردی یافت نشد");
                                spnDistrict.setEmptyView(v);
                                showMessage(MessageType.Error, result.getLocalMessage());
                            } finally {
                                // Runs on success and on failure, closing the dialog opened before
                                // the request.
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            }
        });


    }


    /**
     * Builds the request body from the form: the three texts, the checked title's label, the
     * user's mobile, the default flag, and the zone and district numbers, which are parsed from
     * strings to ints. Call it only after validateFields, which ensures a checked radio button and
     * a non-null _district.
     */
    private String addressToJson() {
        AddressParameter address = new AddressParameter();
        address.setAddress(txtAddress.getText().toString());
        address.setTelephone(txtPhone.getText().toString());
        address.setContactName(txtReciver.getText().toString());
        RadioButton rb = (RadioButton) findViewById(radioGroupAddressTitle.getCheckedRadioButtonId());
        address.setAddressTitle(rb.getText().toString());
        address.setMobile(AppContexts.currentUser().getMobile());
        address.setZoneNo(Integer.parseInt(_district.getZoneNo()));
        address.setDistrictNo(Integer.parseInt(_district.getDistrictNo()));
        // The default flag is sent as 1 when checked and 0 otherwise.
        address.setIsDefault(this.chkDefaultAddress.isChecked() ? 1 : 0);
        return new GsonBuilder().create().toJson(address);
    }

    /**
     * Returns false at the first empty field and sets an error on that field only. With the fields
     * filled, a missing title or district (not yet loaded) shows a message instead.
     */
    Boolean validateFields() {
        for (EditText field : fields) {
            if (StringUtil.isNullOrEmpty(field.getText().toString())) {
                field.setError(getString(R.string.error_field_required));
                return false;
            }
        }
        if (radioGroupAddressTitle.getCheckedRadioButtonId() == View.NO_ID || _district == null) {
            showMessage(MessageType.Error, "عنوان آدرس و منطقه را انتخاب کنید.");
            return false;
        }
        return true;
    }

    /**
     * Only the three text fields are cleared; the title choice, the district and the default
     * checkbox keep their values for the next address.
     */
    void clearFields() {
        for (EditText field : fields) {
            field.setText("");
        }
        txtReciver.requestFocus();
    }


}
