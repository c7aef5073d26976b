/*
 * Lets a signed-in user pick a delivery address for the order being built in AppContexts, then go
 * on to payment or add a new address. The chosen address number lives in the temporary order,
 * where -1 means nothing is chosen. List taps and the load in onResume write it, and the confirm
 * button reads it. Addresses are fetched again on every onResume, so a list changed in the
 * add-address screen shows when the user comes back.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AddressAdapter;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.UserAddressResult;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import java.util.List;

import retrofit2.Call;

public class SelectAddressActivity extends BaseActivity {

    /**
     * The list shows this view whenever its adapter is empty or unset; its text is replaced with
     * the formatted not-found message when loading yields no addresses.
     */
    private TextView emptyView;
    private ListView lstAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setNeedToAuthenticate(true);

        emptyView = (TextView) findViewById(R.id.emptyAddress);
        lstAddress = (ListView) findViewById(R.id.selectAddressLstAddress);
        lstAddress.setEmptyView(emptyView);

        // Stores the tapped address number, parsed as an int, in the temporary order; onResume
        // installs an identical listener after loading.
        lstAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserAddressResult.UserAddress address = (UserAddressResult.UserAddress) lstAddress.getItemAtPosition(position);
                AppContexts.getTemp_order().setAddress(Integer.parseInt(address.getUserAddressNo()));
            }
        });

        findViewById(R.id.selectAddress_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the no-address marker set by the failure branches of onResume; any other
                // value lets the user move on to payment.
                if (AppContexts.getTemp_order().getAddress() == -1)
                    showMessage(MessageType.Error, "هیچ آدرسی انتخاب نشده است.");
                else {
                    Intent intent = new Intent(SelectAddressActivity.this, SelectPaymentActivity.class);
                    SelectAddressActivity.this.startActivity(intent);
                }
            }
        });

        findViewById(R.id.selectAddress_NewAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
                SelectAddressActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no current user the error is shown and nothing is requested, so the list keeps
        // whatever adapter it had.
        final User currentUser = AppContexts.currentUser();
        if (currentUser == null) {
            showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
        } else {
            Call<UserAddressResult> userAddresses = RetrofitFactory.Factory().create(UserService.class)
                    .userAddresses(AppContexts.credential, Integer.parseInt(currentUser.getId()));
            RetrofitFactory.runAsync(userAddresses, new ApiResultCallback<UserAddressResult>() {
                @Override
                public void onResult(Call<UserAddressResult> call, apiResult<UserAddressResult> result) {
                    try {
                        // For a non-Ok result, a non-empty address list is treated as a real error
                        // and thrown into the catch, while an empty one only shows the not-found
                        // text and clears the selection.
                        if (result.getResultType() != ResultType.Ok) {
                            if (result.getApiModel().getUserAddress().size() != 0)
                                throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                            else {
                                String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "آدرسی");
                                emptyView.setText(msg);
                                AppContexts.getTemp_order().setAddress(-1);
                            }
                        } else {
                            List<UserAddressResult.UserAddress> addressList = result.getApiModel().getUserAddress();
                            // The first address is preselected, so confirming without a tap uses
                            // it; for example, a list of three addresses stores the number of the
                            // first one.
                            if (addressList != null && addressList.size() > 0) {
                                AddressAdapter addressAdapter = new AddressAdapter(SelectAddressActivity.this, R.layout.address_item_quick_order, addressList, true);
                                lstAddress.setAdapter(addressAdapter);

                                UserAddressResult.UserAddress address = (UserAddressResult.UserAddress) lstAddress.getItemAtPosition(0);
                                AppContexts.getTemp_order().setAddress(Integer.parseInt(address.getUserAddressNo()));
                                lstAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        UserAddressResult.UserAddress address = (UserAddressResult.UserAddress) lstAddress.getItemAtPosition(position);
                                        AppContexts.getTemp_order().setAddress(Integer.parseInt(address.getUserAddressNo()));
                                    }
                                });
                            } else {
                                // An Ok result with no addresses only sets the not-found text; the
                                // stored address is left as it was.
                                String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "آدرسی");
                                emptyView.setText(msg);
                            }
                        }

                    } catch (Exception ex) {
                        // Any exception here, including a NumberFormatException from an address
                        // number that is not an integer, clears the selection to -1 and shows both
                        // the not-found text and the result's local message.
                        String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "آدرسی");
                        emptyView.setText(msg);
                        AppContexts.getTemp_order().setAddress(-1);
                        showMessage(MessageType.Error, result.getLocalMessage());
                    }
                }
            });

        }
    }
}
