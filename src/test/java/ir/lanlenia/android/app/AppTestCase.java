package ir.lanlenia.android.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import shopapi.ShopApiServer;

/**
 * Runs each test against a fresh shop API stand-in on loopback, with the app's static database
 * handles dropped so that every test opens its own database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ShopApiServer server;

    @Before
    public void startShop() throws Exception {
        server = ShopApiServer.start();
        RetrofitFactory.BaseUrl = server.baseUrl();
        for (String name : new String[]{"devOpenHelper", "daoMaster", "mDaoSession"}) {
            Field field = AppContexts.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopShop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the stand-in answers on its threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers a user at the stand-in through the app's UserService and logs it in. */
    protected static LoginResult.User registerAndLogin(String email, String mobile) throws Exception {
        UserService users = RetrofitFactory.Factory().create(UserService.class);
        users.register(AppContexts.credential, email, "secret", mobile, "Test User", true, UserService.CustomerRole).execute();
        LoginResult.User user = users.login(AppContexts.credential, email, "secret", UserService.CustomerRole).execute().body().getUser();
        AppContexts.setLogin(user);
        return user;
    }

    /** The text of the newest message (PizzaToast) still shown, or null. */
    protected static String lastMessage() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            TextView message = (TextView) views.get(i).findViewById(R.id.toast_message);
            if (message != null) return message.getText().toString();
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
