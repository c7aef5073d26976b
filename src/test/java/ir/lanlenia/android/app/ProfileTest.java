/*
 * Exercises the profile screen and the screens it opens under Robolectric: viewing and editing
 * details, avatar upload through a picker and crop screen, adding credit through the bank portal,
 * and sharing an invite. Each test logs in first and waits for the profile to show a balance,
 * which marks the details request as answered. Results are checked both on screen and on the test
 * server, whose user records and avatar URLs are read directly.
 */
package ir.lanlenia.android.app;

import static ir.lanlenia.android.app.AccountTest.assertStarts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.persindatepicker.PersianDatePicker;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendar;
import ir.lanlenia.android.app.ui.AddCreditActivity;
import ir.lanlenia.android.app.ui.BankPortalActivity;
import ir.lanlenia.android.app.ui.EditProfileActivity;
import ir.lanlenia.android.app.ui.ImageCropActivity;
import ir.lanlenia.android.app.ui.ProfileActivity;
import ir.lanlenia.android.app.ui.ShareActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ProfileTest extends AppTestCase {
    /**
     * Each test registers and logs in this same address, so the server's user record is looked up
     * by it.
     */
    private static final String EMAIL = "ali@example.com";

    /** A logged-in user's profile screen once fetch_user_details has answered. */
    private ProfileActivity profile() throws Exception {
        ProfileActivity profile = start(ProfileActivity.class);
        // The balance text starts empty and is set only when the details response arrives, so a
        // non-empty value means the screen is filled in.
        waitFor(() -> balance(profile).length() > 0);
        return profile;
    }

    private static String balance(Activity profile) {
        return ((TextView) profile.findViewById(R.id.profile_txtBalance)).getText().toString();
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fails unless the server answers 200; the whole body is then returned as bytes.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void profileShowsDetailsSavesBirthDateAndLogsOut() throws Exception {
        registerAndLogin(EMAIL, "09121234567");
        ProfileActivity profile = profile();
        assertEquals("Test User", ((TextView) profile.findViewById(R.id.profile_txtName)).getText().toString());
        assertEquals("اعتبار: 0 تومان", balance(profile));

        click(profile, R.id.profile_btnEditProfile);
        // The edit intent is kept so a second edit screen can be opened from it later.
        Intent editIntent = nextStarted();
        ActivityController<EditProfileActivity> editing = Robolectric.buildActivity(EditProfileActivity.class, editIntent).setup();
        EditProfileActivity edit = editing.get();
        type(edit, R.id.editProfile_txtFullName, "Ali Saved");
        PersianCalendar dob = new PersianCalendar();
        dob.setPersianDate(1370, 5, 12);
        ((PersianDatePicker) edit.findViewById(R.id.editProfile_txtBirthdate)).setDisplayPersianDate(dob);
        click(edit, R.id.btnUpdateProfile);
        waitFor(() -> !edit._progressDialog.isShowing());
        // The birth date reaches the server as 1370/5/12, without zero padding on month or day.
        assertEquals("1370/5/12", server.user(EMAIL).get("dob").getAsString());
        assertEquals(edit.getString(R.string.msg_success_operation), lastMessage());
        // Pause and resume must keep the saved name in the field rather than reloading an older
        // value.
        editing.pause().resume();
        assertEquals("Ali Saved", ((TextView) edit.findViewById(R.id.editProfile_txtFullName)).getText().toString());

        EditProfileActivity again = follow(editIntent);
        PersianDatePicker picker = again.findViewById(R.id.editProfile_txtBirthdate);
        // A fresh edit screen loads the stored birth date back into the picker.
        assertEquals("1370/5/12", picker.getDisplayPersianDate().getPersianShortDate());

        click(profile, R.id.profile_btnLogout);
        assertFalse(AppContexts.isLogin());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void uploadsCroppedAvatar() throws Exception {
        registerAndLogin(EMAIL, "09121234567");
        ProfileActivity profile = profile();
        click(profile, R.id.profile_imgAvatar);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        // A 300×200 solid red PNG served from a registered content URI acts as the picked image.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertStarts(ImageCropActivity.class, crop.intent);
        ImageCropActivity cropper = follow(crop.intent);
        click(cropper, R.id.btnSaveProfile);
        // The crop screen signals a saved image with the PICK_IMAGE_PATH value as its result code
        // and the file path in an extra.
        waitFor(() -> shadowOf(cropper).getResultCode() == AppContexts.PICK_IMAGE_PATH);
        String saved = shadowOf(cropper).getResultIntent().getStringExtra(AppContexts.EXTRA_IMAGE_PATH);
        byte[] uploaded = Files.readAllBytes(Paths.get(saved));
        assertTrue(uploaded.length > 0);
        String avatar = server.user(EMAIL).get("profile_image").getAsString();
        assertTrue(avatar, avatar.contains("/avatar/"));
        // The file written locally must match, byte for byte, the avatar the server serves.
        assertArrayEquals(uploaded, get(avatar));

        ImageView shown = profile.findViewById(R.id.profile_imgAvatar);
        Drawable before = shown.getDrawable();
        // The crop result goes back to the profile, which must replace its avatar drawable.
        shadowOf(profile).receiveResult(crop.intent, AppContexts.PICK_IMAGE_PATH, shadowOf(cropper).getResultIntent());
        waitFor(() -> shown.getDrawable() != null && shown.getDrawable() != before);

        // Also when the details request failed.
        server.stop();
        ProfileActivity offline = start(ProfileActivity.class);
        ImageView avatarOffline = offline.findViewById(R.id.profile_imgAvatar);
        Drawable placeholder = avatarOffline.getDrawable();
        shadowOf(offline).receiveResult(crop.intent, AppContexts.PICK_IMAGE_PATH, shadowOf(cropper).getResultIntent());
        waitFor(() -> avatarOffline.getDrawable() != null && avatarOffline.getDrawable() != placeholder);
    }

    @Test
    public void addsCreditThroughTheBankPortal() throws Exception {
        registerAndLogin(EMAIL, "09121234567");
        ProfileActivity profile = profile();
        assertEquals("اعتبار: 0 تومان", balance(profile));
        click(profile, R.id.profile_btnIncreaseBalance);
        AddCreditActivity credit = follow(nextStarted());
        // An 11-digit amount is rejected with an error on the field.
        type(credit, R.id.txtAddCredit, "99999999999");
        click(credit, R.id.btnAddCredit);
        assertEquals("مبلغ معتبر نیست", AccountTest.error(credit, R.id.txtAddCredit).toString());
        type(credit, R.id.txtAddCredit, "50000");
        click(credit, R.id.btnAddCredit);
        Intent[] bank = new Intent[1];
        waitFor(() -> (bank[0] = nextStarted()) != null);
        assertStarts(BankPortalActivity.class, bank[0]);
        String url = bank[0].getStringExtra(AppContexts.EXTRA_PAYMENT_URL);
        assertTrue(url, url.startsWith(server.baseUrl().replace("/api/", "/pay/")));

        BankPortalActivity portal = follow(bank[0]);
        WebView web = portal.findViewById(R.id.webPayment);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The portal client must claim the SUCCESS link; the test fetches it so the server credits
        // the user, then reports the page as finished.
        assertTrue(client.shouldOverrideUrlLoading(web, url + "/SUCCESS"));
        get(url + "/SUCCESS");
        client.onPageFinished(web, url + "/SUCCESS");
        assertTrue(portal.isFinishing());
        // After a top-up the portal just finishes and opens no further screen.
        assertNull(nextStarted());

        // A freshly loaded profile shows the credited 50000.
        assertEquals("اعتبار: 50000 تومان", balance(profile()));
    }

    @Test
    public void sharesInviteTextWithEmail() throws Exception {
        registerAndLogin(EMAIL, "09121234567");
        click(profile(), R.id.profile_btnShare);
        ShareActivity share = follow(nextStarted());
        click(share, R.id.btnSendShareLink);
        // Sharing goes through a chooser wrapping a plain-text SEND intent whose text includes the
        // user's email.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(EMAIL));
    }
}
