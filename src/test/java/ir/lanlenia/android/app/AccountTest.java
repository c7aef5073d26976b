/*
 * Runs the account screens and the user store against the local ShopApiServer that AppTestCase
 * starts for each test. It covers login through LoginActivity and through the form inside
 * SelectOrderTypeActivity, refused passwords, and registration reaching the server. It also checks
 * that forms refuse bad input before any request, that added addresses show in the list, and that
 * the user DAO keeps one user logged in. Accounts are set up with registerAndLogin, which calls
 * UserService directly and skips the screens. Each check drives widgets with type and click, then
 * polls with waitFor until the async callback has run.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.ui.AddAddressActivity;
import ir.lanlenia.android.app.ui.EditProfileActivity;
import ir.lanlenia.android.app.ui.LoginActivity;
import ir.lanlenia.android.app.ui.RegisterActivity;
import ir.lanlenia.android.app.ui.SelectAddressActivity;
import ir.lanlenia.android.app.ui.SelectOrderTypeActivity;
import ir.lanlenia.android.app.ui.ViewAddressActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends AppTestCase {
    /**
     * The message expected after a wrong password, compared with the newest toast that lastMessage
     * finds.
     */
    static final String REFUSED = "نام کاربری یا کلمه عبور اشتباه است";

    /**
     * Reads the error a form's validation put on a field; null means the field was accepted.
     */
    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Matches by the component's class name. A null intent fails here first, before getComponent
     * is reached.
     */
    static void assertStarts(Class<?> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * Uses a fixed user name, so the caller must have registered that account first. Only the
     * password changes between success and refusal.
     */
    private void loginAt(Activity screen, int userField, int passwordField, int loginButton, String password) {
        type(screen, userField, "ali@example.com");
        type(screen, passwordField, password);
        click(screen, loginButton);
    }

    @Test
    public void logsInThroughLoginWallAndInline() throws Exception {
        // Leaves a known account on the server, then logs out, so the screens below see no user.
        registerAndLogin("ali@example.com", "09121234567");
        AppContexts.logout();
        // Opening the address list while logged out must start LoginActivity as its next screen.
        start(ViewAddressActivity.class);
        Intent wall = nextStarted();
        assertStarts(LoginActivity.class, wall);
        LoginActivity login = follow(wall);
        loginAt(login, R.id.login_txtUsername, R.id.login_txtPassword, R.id.btnLogin, "secret");
        waitFor(login::isFinishing);
        assertEquals("ali@example.com", AppContexts.currentUser().getEmail());

        AppContexts.logout();
        SelectOrderTypeActivity order = start(SelectOrderTypeActivity.class);
        loginAt(order, R.id.orderType_txtUsername, R.id.orderType_txtPassword, R.id.orderType_login, "secret");
        Intent[] next = new Intent[1];
        // nextStarted removes the intent it returns, so the one non-null value is kept in this
        // array for the assertion below.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertStarts(SelectAddressActivity.class, next[0]);
        assertTrue(AppContexts.isLogin());
    }

    @Test
    public void wrongPasswordIsRefusedOnBothLoginForms() throws Exception {
        registerAndLogin("ali@example.com", "09121234567");
        AppContexts.logout();
        LoginActivity login = start(LoginActivity.class);
        loginAt(login, R.id.login_txtUsername, R.id.login_txtPassword, R.id.btnLogin, "wrong");
        // The dialog closing marks the end of the callback, so the message and login state checked
        // next are final.
        waitFor(() -> !login._progressDialog.isShowing());
        assertEquals(REFUSED, lastMessage());
        assertFalse(login.isFinishing());
        assertFalse(AppContexts.isLogin());
        // Advances the main looper clock five seconds so the toast expires. The null check then
        // shows that a later lastMessage cannot pick up this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(lastMessage());

        SelectOrderTypeActivity order = start(SelectOrderTypeActivity.class);
        loginAt(order, R.id.orderType_txtUsername, R.id.orderType_txtPassword, R.id.orderType_login, "wrong");
        waitFor(() -> !order._progressDialog.isShowing());
        assertEquals(REFUSED, lastMessage());
        // A refused inline login must not move on to the address screen.
        assertNull(nextStarted());
        assertFalse(AppContexts.isLogin());
    }

    @Test
    public void registersAtTheShop() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.registerFullName, "Ali Rezaei");
        type(register, R.id.registerPhone, "09351234567");
        type(register, R.id.registerEmail, "ali@example.com");
        type(register, R.id.registerPassword, "pw123");
        click(register, R.id.btnRegister);
        waitFor(() -> !register._progressDialog.isShowing());
        // Reads the stored record straight from the server. Registration counts as done only if
        // the fields typed on screen reached it.
        JsonObject user = server.user("ali@example.com");
        assertEquals("09351234567", user.get("mobile").getAsString());
        assertEquals("Ali Rezaei", user.get("full_name").getAsString());
        assertEquals("pw123", user.get("password").getAsString());
        assertEquals("شما با موفقیت ثبت نام شدید.", lastMessage());
    }

    @Test
    public void formsRefuseBadOrMissingFieldsBeforeAnyCall() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.registerFullName, "Ali");
        type(register, R.id.registerPassword, "pw123");
        type(register, R.id.registerPhone, "09121234567");
        // An email without an at sign must be refused on the field before any request is sent.
        type(register, R.id.registerEmail, "ali.example.com");
        click(register, R.id.btnRegister);
        assertNotNull(error(register, R.id.registerEmail));
        type(register, R.id.registerEmail, "ali@example.com");
        // Each number must be refused: a different operator prefix, ten digits, twelve digits, and
        // one without the leading zero.
        for (String phone : new String[]{"09421234567", "0912123456", "091212345678", "9121234567"}) {
            ((EditText) register.findViewById(R.id.registerPhone)).setError(null);
            type(register, R.id.registerPhone, phone);
            click(register, R.id.btnRegister);
            assertNotNull(phone, error(register, R.id.registerPhone));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog means no request was ever started, and the server holding no such user
        // confirms it.
        assertNull(register._progressDialog);
        assertNull(server.user("ali@example.com"));

        registerAndLogin("sara@example.com", "09121234567");
        // With the server down, every check that follows must fail on the device, before any
        // network call.
        server.stop();
        AddAddressActivity add = start(AddAddressActivity.class);
        type(add, R.id.addAddress_txtReciver, "Sara");
        type(add, R.id.addAddress_txtPhone, "02122334455");
        click(add, R.id.btnAddAddress);
        assertNotNull(error(add, R.id.addAddress_txtAddress));
        type(add, R.id.addAddress_txtAddress, "Street 1");
        type(add, R.id.addAddress_txtReciver, "");
        click(add, R.id.btnAddAddress);
        assertNotNull(error(add, R.id.addAddress_txtReciver));
        type(add, R.id.addAddress_txtReciver, "Sara");
        click(add, R.id.btnAddAddress);
        // Text fields alone are not enough. Without a title and district chosen, the screen shows
        // this message and sends nothing.
        assertEquals("عنوان آدرس و منطقه را انتخاب کنید.", lastMessage());
        assertNull(add._progressDialog);

        EditProfileActivity edit = start(EditProfileActivity.class);
        assertEquals("sara@example.com", ((EditText) edit.findViewById(R.id.editProfile_txtEmail)).getText().toString());
        // Empties one field at a time and restores it, so each refusal is caused by that field
        // alone.
        for (int id : new int[]{R.id.editProfile_txtFullName, R.id.editProfile_txtMobile, R.id.editProfile_txtEmail}) {
            String before = ((EditText) edit.findViewById(id)).getText().toString();
            type(edit, id, "");
            click(edit, R.id.btnUpdateProfile);
            assertNotNull(error(edit, id));
            type(edit, id, before);
        }
        assertNull(edit._progressDialog);
    }

    @Test
    public void addsAnAddressThatTheAddressListShows() throws Exception {
        registerAndLogin("sara@example.com", "09121234567");
        // Keeps the controller so the list screen can be paused and resumed later to reload.
        ActivityController<ViewAddressActivity> addresses = Robolectric.buildActivity(ViewAddressActivity.class).setup();
        TextView empty = addresses.get().findViewById(R.id.emptyAddress);
        waitFor(() -> "آدرسی یافت نشد.".equals(empty.getText().toString()));
        click(addresses.get(), R.id.btnAddAddress);
        AddAddressActivity add = follow(nextStarted());
        Spinner district = add.findViewById(R.id.addressDistrict);
        waitFor(() -> district.getAdapter() != null);
        // The district spinner fills from the server asynchronously; six entries are expected.
        assertEquals(6, district.getAdapter().getCount());
        district.setSelection(3);
        // Picks the work title so the first row's label can be checked below.
        add.findViewById(R.id.addAddress_rdbWork).performClick();
        for (String line : new String[]{"Vanak Sq, No 4", "Niavaran, No 9"}) {
            type(add, R.id.addAddress_txtReciver, "Sara");
            type(add, R.id.addAddress_txtPhone, "02122334455");
            type(add, R.id.addAddress_txtAddress, line);
            click(add, R.id.btnAddAddress);
            waitFor(() -> !add._progressDialog.isShowing());
            assertEquals(add.getString(R.string.msg_success_operation), lastMessage());
        }

        // Pausing and resuming the list screen makes it fetch the addresses again, now two.
        addresses.pause().resume();
        ListView list = addresses.get().findViewById(R.id.lstAddress);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds row 0 fresh with no recycled view; it must show the first address added.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("محل کار", ((TextView) row.findViewById(R.id.txtAddressItem)).getText().toString());
        assertEquals("02122334455", ((TextView) row.findViewById(R.id.txtAddressItem_Tel)).getText().toString());
        // The mobile column shows the number the account was registered with, not the phone typed
        // into the form.
        assertEquals("09121234567", ((TextView) row.findViewById(R.id.txtAddressItem_Mob)).getText().toString());
        assertEquals("Vanak Sq, No 4", ((TextView) row.findViewById(R.id.txtAddressItem_Add)).getText().toString());
    }

    @Test
    public void userDaoKeepsExactlyOneUserLoggedIn() throws Exception {
        LoginResult.User ali = registerAndLogin("ali@example.com", "09121234567");
        registerAndLogin("sara@example.com", "09351234567");
        assertEquals("sara@example.com", AppContexts.currentUser().getEmail());
        List<User> users = AppContexts.getDaoSession().getUserDao().loadAll();
        assertEquals(2, users.size());
        int loggedIn = 0;
        // Counts stored users with the logged-in flag; two rows must hold exactly one.
        for (User user : users) loggedIn += user.getIsLoggedIn() ? 1 : 0;
        assertEquals(1, loggedIn);

        AppContexts.logout();
        assertNull(AppContexts.currentUser());
        assertFalse(AppContexts.isLogin());
        // Logging back in as the earlier user switches the current user without adding a third
        // row.
        AppContexts.setLogin(ali);
        assertEquals("ali@example.com", AppContexts.currentUser().getEmail());
        assertEquals(2, AppContexts.getDaoSession().getUserDao().loadAll().size());
    }
}
