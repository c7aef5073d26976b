/*
 * Base for the app's screens, giving them font wrapping, transitions, a footer with home, cart,
 * profile, pizza and order buttons, a cart badge, toast messages and a progress dialog. onCreate
 * registers a basket listener that refreshes the badge, and onDestroy removes it. onResume records
 * the activity as current in AppContexts, wires the footer if present, refreshes the badge and
 * opens login when the screen requires it and nobody is logged in. The footer listeners compare
 * that current activity to avoid opening a screen over itself. dismissProgressDialog uses the
 * dialog created by showProgressDialog, so the two must be called in that order.
 */
package ir.lanlenia.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.makeramen.roundedimageview.RoundedImageView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.PizzaToast;
import ir.lanlenia.android.app.domain.ItemChangedNotify;
import ir.lanlenia.android.app.domain.ItemNotifyArgs;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.ui.contracts.IMessageViewer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements IMessageViewer {

    /**
     * The latest dialog built by showProgressDialog; each call replaces it.
     */
    public ACProgressFlower _progressDialog;
    /**
     * Shared by all activities through getInstance; showMessage does not use it.
     */
    private static PizzaToast _pizzaToast;
    /**
     * Null on screens whose layout has no footer; its presence decides whether the footer is
     * wired.
     */
    public RoundedImageView btnHome;
    /**
     * Looked up lazily by showBadge; BasketActivity also sets its text directly.
     */
    public TextView badge;
    /**
     * onCreate resets it to false, so a screen must set it to true after super.onCreate for
     * onResume to require login.
     */
    private Boolean needToAuthenticate;
    /**
     * Kept so onDestroy removes the same instance that was registered.
     */
    private ItemChangedNotify badgeNotify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNeedToAuthenticate(false);

        this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Each activity registers its own listener with the shared basket provider, so the badge
        // refreshes on every basket change. onDestroy removes it.
        badgeNotify = new ItemChangedNotify() {
            @Override
            public void notify(Object sender, ItemNotifyArgs e) {
                showBadge();
            }
        };
        AppContexts.getBasketProvider().addItemChangedNotify(badgeNotify);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity's own listener, so a destroyed screen stops receiving basket
        // changes.
        AppContexts.getBasketProvider().getItemChangedNotify().remove(badgeNotify);
        super.onDestroy();
    }

    /**
     * Returns the first toast ever created; later calls ignore their arguments. Synchronized so
     * concurrent first calls create only one.
     */
    public static synchronized PizzaToast getInstance(Context context, int duration, String msg, int imageRes, int bgColor) {
        if (_pizzaToast == null) {
            _pizzaToast = new PizzaToast(context, duration, msg, imageRes, bgColor);
        }

        return _pizzaToast;
    }


    /**
     * For example, three entries show "3"; an empty basket makes the badge invisible, keeping its
     * space in the footer.
     */
    private void showBadge() {
        int size = AppContexts.getBasketProvider().size();
        if (badge == null)
            badge = (TextView) findViewById(R.id.footer_Badge);
        badge.setVisibility((size == 0) ? View.INVISIBLE : View.VISIBLE);
        badge.setText(String.valueOf(size));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updated on every resume so the footer listeners compare against the screen in front.
        AppContexts.setCurrentActivity(this);

        btnHome = (RoundedImageView) findViewById(R.id.footer_btnHome);

        if (btnHome != null) {
            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Brings an existing MainActivity in the task to the front instead of creating
                    // another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }

        // The other footer views are wired only when the home button exists, treating it as the
        // sign that the layout has a footer.
        if (btnHome != null) {
            findViewById(R.id.footer_txtMyCard).setOnClickListener(this.showBasketActivity);
            findViewById(R.id.footer_btnMyCart).setOnClickListener(this.showBasketActivity);

            findViewById(R.id.footer_txtMyProfile).setOnClickListener(this.showProfileActivity);
            findViewById(R.id.footer_btnMyProfile).setOnClickListener(this.showProfileActivity);

            findViewById(R.id.footer_btnMyPizza).setOnClickListener(this.showMyPizzaActivity);
            findViewById(R.id.footer_txtMyPizza).setOnClickListener(this.showMyPizzaActivity);

            findViewById(R.id.footer_txtMyOrders).setOnClickListener(this.showMyOrderActivity);
            findViewById(R.id.footer_btnMyOrders).setOnClickListener(this.showMyOrderActivity);
        }

        showBadge();

        // Checked on every resume; NO_HISTORY keeps the login screen off the back stack once the
        // user leaves it.
        if (getNeedToAuthenticate() && !AppContexts.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse transition after going back.
        this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void showMessage(MessageType messageType, String message) {

        // Each known message type picks its own color and icon; any other value keeps these
        // defaults.
        int imageRes = R.drawable.pizza_detail;
        int bgColor = R.color.Gray;

        switch (messageType) {
            case Info:
                bgColor = Color.rgb(50, 180, 180);
                imageRes = R.drawable.message_info;
                break;
            case Error:
                bgColor = Color.rgb(180, 50, 50);
                imageRes = R.drawable.message_error;
                break;
            case Warning:
                bgColor = Color.rgb(180, 180, 50);
                imageRes = R.drawable.message_warning;
                break;
            case Success:
                bgColor = Color.rgb(50, 180, 0);
                imageRes = R.drawable.message_success;
                break;
        }

        // A new 4000 ms toast on each call, independent of the getInstance singleton.
        PizzaToast toast = new PizzaToast(this, 4000, message, imageRes, bgColor);
        toast.showMessage();
    }

    public void setNeedToAuthenticate(Boolean needToAuthenticate) {
        this.needToAuthenticate = needToAuthenticate;
    }

    public Boolean getNeedToAuthenticate() {
        return needToAuthenticate;
    }

    /**
     * Opens the basket unless the current activity already is one, comparing class names; any
     * exception, such as no current activity, is printed and the tap ignored.
     */
    View.OnClickListener showBasketActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Activity act = AppContexts.getCurrentActivity();

                if (!act.getClass().getName().equals(BasketActivity.class.getName())) {
                    Intent intent = new Intent(getApplicationContext(), BasketActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    View.OnClickListener showMyPizzaActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Activity act = AppContexts.getCurrentActivity();

                if (!act.getClass().getName().equals(MyPizzaActivity.class.getName())) {
                    Intent intent = new Intent(getApplicationContext(), MyPizzaActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    View.OnClickListener showMyOrderActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Activity act = AppContexts.getCurrentActivity();

                if (!act.getClass().getName().equals(MyOrdersActivity.class.getName())) {
                    Intent intent = new Intent(getApplicationContext(), MyOrdersActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Goes to the profile when logged in, otherwise to login, each only if that screen is not
     * already current.
     */
    View.OnClickListener showProfileActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (AppContexts.isLogin()) {
                    Activity act = AppContexts.getCurrentActivity();
                    if (!act.getClass().getName().equals(ProfileActivity.class.getName())) {
                        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Activity act = AppContexts.getCurrentActivity();

                    if (!act.getClass().getName().equals(LoginActivity.class.getName())) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a new dialog on each call and overwrites the field, so only the latest one can be
     * dismissed.
     */
    public void showProgressDialog() {
        _progressDialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        _progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Throws NullPointerException if showProgressDialog was never called on this activity.
        _progressDialog.dismiss();
    }
}
