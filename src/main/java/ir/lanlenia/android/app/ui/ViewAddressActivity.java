/*
 * Shows the current user's saved addresses and links to the add-address screen. The address
 * request runs in onResume, so the list reloads each time the user comes back, for example after
 * adding an address. The list's empty view is the text view that shows why the list is empty: not
 * logged in, nothing found, or an error. A successful response fills the list through
 * AddressAdapter, without selection mode.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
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

public class ViewAddressActivity extends BaseActivity {

	/**
	 * Both views are fields because onResume and the async callback update them after onCreate has
	 * looked them up.
	 */
	private ListView lstAddress;
    private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_address);
        setNeedToAuthenticate(true);

        emptyView = (TextView) findViewById(R.id.emptyAddress);
        lstAddress = (ListView) findViewById(R.id.lstAddress);

        // With the empty view set, the list shows that text view instead of itself whenever its
        // adapter is null or has no rows.
        lstAddress.setEmptyView(emptyView);

        findViewById(R.id.btnAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewAddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
	}

    @Override
    public void onResume() {
        super.onResume();

        User currentUser = AppContexts.currentUser();

        if (currentUser == null) {
            emptyView.setText("برای مشاهده آدرس ها لطفا وارد حساب کاربری خود شوید.");
            // Removing the adapter makes the list fall back to the empty view, which now holds the
            // login message.
            lstAddress.setAdapter(null);
        } else {

            Call<UserAddressResult> userAddresses = RetrofitFactory.Factory().create(UserService.class)
                    .userAddresses(AppContexts.credential, Integer.parseInt(currentUser.getId()));

            RetrofitFactory.runAsync(userAddresses, new ApiResultCallback<UserAddressResult>() {
                @Override
                public void onResult(Call<UserAddressResult> call, apiResult<UserAddressResult> apiResult) {
                    try {
                        // For a non-Ok result, a non-empty address list is treated as an error and
                        // thrown into the catch. An empty list instead fills the empty view with
                        // the no_object_found message and shows no error popup.
                        if (apiResult.getResultType() != ResultType.Ok) {

                            if (apiResult.getApiModel().getUserAddress().size() != 0) {
                                throw new OperationApplicationException(apiResult.getApiModel().getMessage(),
                                        apiResult.getException());
                            } else {
                                // The no_object_found resource is a format string, and a fixed
                                // word for addresses fills its placeholder.
                                String msg = String.format(ViewAddressActivity.this.getResources().getText(R.string.no_object_found).toString(), "آدرسی");
                                emptyView.setText(msg);
                            }
                        } else {
                            List<UserAddressResult.UserAddress> addressList = apiResult.getApiModel().getUserAddress();
                            // An Ok result with a null list leaves the current adapter in place,
                            // so addresses from an earlier load stay on screen.
                            if (addressList != null) {
                                AddressAdapter adapter = new AddressAdapter(ViewAddressActivity.this, R.layout.address_item, addressList, false);
                                lstAddress.setAdapter(adapter);
                            }
                        }
                    } catch (Exception ex) {
                         // On any failure the empty view gets the no-results text, and the
                         // result's localized message is also shown as an error.
                         String msg = String.format(ViewAddressActivity.this.getResources().getText(R.string.no_object_found).toString(), "آدرسی");
                         emptyView.setText(msg);
                         showMessage(MessageType.Error, apiResult.getLocalMessage());
                    }
                }
            });
        }
    }
}
