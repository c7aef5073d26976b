/*
 * Robolectric test of the home screen. It checks that MainActivity answers the launcher intent and
 * that the footer badge totals basket quantities and follows basket changes while the screen is
 * open. It also checks which screen each footer control opens, before and after login, and the
 * footer on the basket screen.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.models.CartModel;
import ir.lanlenia.android.app.ui.BasketActivity;
import ir.lanlenia.android.app.ui.LoginActivity;
import ir.lanlenia.android.app.ui.MainActivity;
import ir.lanlenia.android.app.ui.MyOrdersActivity;
import ir.lanlenia.android.app.ui.MyPizzaActivity;
import ir.lanlenia.android.app.ui.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTestCase {

    @Test
    public void launcherHomeFooterOpensScreensAndBadgeCountsBasket() throws Exception {
        // Limiting the launcher intent to the app's package keeps other packages' launchers out of
        // the query.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        // The badge counts quantities, not lines: 2 for the first line, then 2 + 1 = 3 after the
        // second, with no screen rebuild.
        AppContexts.getBasketProvider().updateItem("101", line("پیتزا مارگاریتا", "120000"), 2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        TextView badge = home.findViewById(R.id.footer_Badge);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        AppContexts.getBasketProvider().updateItem("301", line("نوشابه", "15000"), 1);
        assertEquals("3", badge.getText().toString());

        assertEquals(BasketActivity.class.getName(), opens(home, R.id.footer_txtMyCard));
        // Before login the profile control opens the login screen. After registerAndLogin, the
        // profile text opens the profile screen.
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.footer_btnMyProfile));
        assertEquals(MyPizzaActivity.class.getName(), opens(home, R.id.footer_btnMyPizza));
        assertEquals(MyPizzaActivity.class.getName(), opens(home, R.id.footer_txtMyPizza));
        assertEquals(MyOrdersActivity.class.getName(), opens(home, R.id.footer_btnMyOrders));
        assertEquals(MyOrdersActivity.class.getName(), opens(home, R.id.footer_txtMyOrders));
        registerAndLogin("home@example.com", "09121234567");
        assertEquals(ProfileActivity.class.getName(), opens(home, R.id.footer_txtMyProfile));

        home.findViewById(R.id.footer_btnMyCart).performClick();
        BasketActivity basket = follow(nextStarted());
        assertEquals("3", ((TextView) basket.findViewById(R.id.footer_Badge)).getText().toString());
        assertEquals(MainActivity.class.getName(), opens(basket, R.id.footer_btnHome));
        // Clearing the basket hides the badge on the home screen that is still open.
        AppContexts.getBasketProvider().clear();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    private static CartModel line(String name, String price) {
        return new CartModel().setItemName(name).setItemTrimPrice(price).setImage("");
    }

    /**
     * Clicks the control and returns the class name of the next started screen.
     */
    private static String opens(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }
}
