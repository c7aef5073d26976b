/*
 * Shows the signed-in user's profile and links to the screens that edit it. Without a current
 * user, only an error is shown and no button is wired. Otherwise the stored name shows first, and
 * a user-details call then fills in name, credit and profile image. Tapping the avatar starts a
 * two-step flow through onActivityResult: the picker's result is sent to a crop screen, and the
 * cropped file is loaded into the avatar.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.ImagePicker;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.UserDetailResult;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import java.io.File;

import retrofit2.Call;

public class ProfileActivity extends BaseActivity {
    /**
     * Written only by the details callback, from the first user in the reply.
     */
    private UserDetailResult.User user;
    private RoundedImageView avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Looked up here, so a cropped photo can show before or without the details reply.
        avatar = (RoundedImageView) findViewById(R.id.profile_imgAvatar);
        User currentUser = AppContexts.currentUser();
        // With no current user, only the error is shown and onCreate ends with no request made and
        // no listeners set.
        if (currentUser == null) {
            showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
        } else {
            ((TextView) findViewById(R.id.profile_txtName)).setText(currentUser.getFullName());
            // The stored id is a string parsed to int; a non-numeric id makes parseInt throw here,
            // outside any catch.
            final Call<UserDetailResult> call = RetrofitFactory.Factory()
                    .create(UserService.class)
                    .userDetails(AppContexts.credential,Integer.parseInt(currentUser.getId()));
            RetrofitFactory.runAsync(call, new ApiResultCallback<UserDetailResult>() {
                @Override
                public void onResult(Call<UserDetailResult> call, apiResult<UserDetailResult> response) {
                    try {
                        // The first user is read before the result type is checked, so an empty or
                        // missing list throws into the same catch as a non-Ok result.
                        user = response.getApiModel().getUser().get(0);
                        if (response.getResultType() != ResultType.Ok)
                            throw new OperationApplicationException(response.getApiModel().getMessage(), response.getException());
                        ((TextView) findViewById(R.id.profile_txtName)).setText(user.getFullName());
                        ((TextView) findViewById(R.id.profile_txtBalance)).setText(String.format("اعتبار: %d تومان", user.getCredit()));
                        // The remote image loads only when the reply has a non-empty address;
                        // otherwise the avatar keeps its current image.
                        if (!StringUtil.isNullOrEmpty(user.getProfileImage())) {
                            // DiskCacheStrategy.ALL caches both the downloaded source and the
                            // resized result on disk.
                            Glide.with(ProfileActivity.this)
                                    .load(user.getProfileImage())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(avatar);
                        }
                    } catch (Exception ex) {
                        // Every failure in this callback shows the response's local message, not
                        // the exception's.
                        showMessage(MessageType.Error, response.getLocalMessage());
                    }
                }
            });
            findViewById(R.id.profile_btnLogout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen closes whether or not logout throws, since the catch also calls
                    // finish.
                    try {
                        AppContexts.logout();
                        finish();
                    } catch (Exception ex) {
                        finish();
                    }
                }
            });
            findViewById(R.id.profile_btnEditProfile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                    startActivity(intent);
                }
            });
            findViewById(R.id.profile_btnEditAddress).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, ViewAddressActivity.class);
                    startActivity(intent);
                }
            });
            findViewById(R.id.profile_btnIncreaseBalance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, AddCreditActivity.class);
                    startActivity(intent);
                }
            });
            findViewById(R.id.profile_btnShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, ShareActivity.class);
                    startActivity(intent);
                }
            });
            // The same avatar view shows the result of the pick-and-crop flow.
            findViewById(R.id.profile_imgAvatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickImage(v);
                }
            });
        }
    }

    public void onPickImage(View view) {
        Intent chooseImageIntent = ImagePicker.getPickImageIntent(this);
        // PICK_IMAGE_ID marks the picker result; the crop result comes back as PICK_IMAGE_PATH.
        startActivityForResult(chooseImageIntent, AppContexts.PICK_IMAGE_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; a missing data intent is the only case skipped.
        switch (requestCode) {
            case AppContexts.PICK_IMAGE_ID:
                if (data != null) {
                    Intent intent = new Intent(this, ImageCropActivity.class);
                    // The picker's data URI is passed as a string to the crop screen. NO_HISTORY
                    // keeps the crop screen out of the back stack.
                    intent.putExtra(AppContexts.EXTRA_IMAGE_PATH, data.getDataString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivityForResult(intent, AppContexts.PICK_IMAGE_PATH);
                }
                // Returning here skips the superclass call for the picker request; the other
                // request codes reach it below.
                return;
            case AppContexts.PICK_IMAGE_PATH:
                if (data != null) {
                    // The crop screen returns a file path under the same extra key used to send
                    // the source.
                    String path = data.getStringExtra(AppContexts.EXTRA_IMAGE_PATH);
                    if (!StringUtil.isNullOrEmpty(path)) {
                        Glide.with(this)
                                .load(new File(path)).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
