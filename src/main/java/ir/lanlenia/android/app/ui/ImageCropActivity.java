/*
 * Shows the image named in the launching intent in a crop view. A save click first checks that
 * someone is logged in. It then takes the crop, writes it to a file through ImageUtils and rejects
 * files over the size limit. The file is uploaded as a multipart part with the user's email
 * through UserService.updateProfile. Only an Ok reply puts the saved path into the launching
 * intent and sets it as the result. The callback's finally block closes the progress dialog that
 * is opened before the upload.
 */
package ir.lanlenia.android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.edmodo.cropper.CropImageView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.ImagePicker;
import ir.lanlenia.android.app.common.ImageUtils;
import ir.lanlenia.android.app.domain.apiModel.Result;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Lets the user crop the image given in EXTRA_IMAGE_PATH and uploads the crop as the profile
 * picture. On success it returns the saved file path with result code PICK_IMAGE_PATH.
 */
public class ImageCropActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_crop);

        final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        String imagePath = getIntent().getStringExtra(AppContexts.EXTRA_IMAGE_PATH);
        // The path extra is parsed as a Uri so ImagePicker can load it; RESULT_OK is passed as if
        // it were a successful pick result.
        Uri uri = Uri.parse(imagePath);

        Bitmap bmp = ImagePicker.getImageFromResult(this, Activity.RESULT_OK, uri);
        cropImageView.setImageBitmap(bmp);

        this.findViewById(R.id.btnSaveProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, so a user who logged out while the screen was
                // open gets an error instead of an upload.
                User currentUser = AppContexts.currentUser();
                if (currentUser == null) {
                    showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
                } else {
                    Bitmap croppedImage = cropImageView.getCroppedImage();
                    // A null crop stops the save before any file is written.
                    if (croppedImage == null) {
                        showMessage(MessageType.Error, "لطفا بخشی از عکس را انتخاب کنید");
                        return;
                    }
                    // The crop is written to disk before the size check, so a rejected crop still
                    // leaves its saved file behind.
                    String filePath = ImageUtils.SaveImage(croppedImage);
                    final File file = new File(filePath);
                    long size = file.length();
                    // The limit is 2,000,000 bytes in decimal, so a 2,100,000-byte file is
                    // rejected and a 1,999,999-byte file is uploaded.
                    if (size > 2000000) {
                        showMessage(MessageType.Error, "حجم مجاز عکس حداکثر 2مگابایت می باشد.");
                        return;
                    }
                    // The launching intent is reused as the result intent, so the caller gets back
                    // its own extras with EXTRA_IMAGE_PATH replaced.
                    final Intent intent = getIntent();
                    showProgressDialog();
                    //creating request body for file
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The server receives the file under the form field name "profile_image", with
                    // the saved file's own name as the filename.
                    final MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
                    // This catch covers only errors thrown while building or starting the call;
                    // errors in the reply are handled inside the callback.
                    try {
                        Call<Result> call = RetrofitFactory.Factory()
                                .create(UserService.class).updateProfile(
                                        AppContexts.credential,
                                        currentUser.getEmail(),
                                        body);
                        RetrofitFactory.runAsync(call, new ApiResultCallback<Result>() {
                            @Override
                            public void onResult(Call<Result> call, apiResult<Result> apiResult) {
                                try {
                                    // A non-Ok result is thrown so that the catch below shows the
                                    // local message and no result is set.
                                    if (apiResult.getResultType() != ResultType.Ok) {
                                        throw new OperationApplicationException(apiResult.getApiModel().getMessage(), apiResult.getException());
                                    }

                                    showMessage(MessageType.Success, "بروزآوری پروفایل انجام شد");
                                    // Replaces the incoming path with the path of the uploaded
                                    // crop, so the caller gets the cropped file and not the
                                    // original.
                                    intent.putExtra(AppContexts.EXTRA_IMAGE_PATH, filePath);
                                    // Only sets the result, and the activity stays open. The
                                    // caller receives PICK_IMAGE_PATH and EXTRA_IMAGE_PATH once this screen
                                    // finishes.
                                    setResult(AppContexts.PICK_IMAGE_PATH, intent);

                                } catch (Exception ex) {
                                    showMessage(MessageType.Error, apiResult.getLocalMessage());
                                } finally {
                                    dismissProgressDialog();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
