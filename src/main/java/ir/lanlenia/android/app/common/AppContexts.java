/*
 * Application subclass that, once Android creates it, sets the default font and fills static
 * fields that the rest of the app reads through static getters: the application context, the
 * basket, the order being built and an order factory. The database session is built lazily on the
 * first getDaoSession call, which needs the context stored in onCreate. Login state is read from
 * the user table through that session. Screens share intent extra keys, the current activity and
 * the chosen custom-pizza ingredients through the same static fields.
 */
package ir.lanlenia.android.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.data.greenDao.DaoMaster;
import ir.lanlenia.android.app.data.greenDao.DaoSession;
import ir.lanlenia.android.app.data.greenDao.UserDaoExtension;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.OrderModel;
import ir.lanlenia.android.app.services.BasketProvider;
import ir.lanlenia.android.app.services.OrderFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class AppContexts extends Application {

    public static final int updateOrderStatus = 30000;
    /**
     * Intent extra keys shared between screens.
     */
    public static final String EXTRA_CATEGORY_NO = "CAT_NO";
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    public static final String EXTRA_COMPLAINT = "COMPLAINT_NAME";
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    public static final String EXTRA_IS_CREDIT_PAYMENT = "EXTRA_IS_CREDIT_PAYMENT";
    public static final String EXTRA_ORDER_STATUS = "EXTRA_ORDER_STATUS";
    public static final String EXTRA_PAYMENT_URL = "EXTRA_PAYMENT_URL";
    public static final String EXTRA_INGREDIENT_LIST = "EXTRA_INGREDIENT_LIST";
    public static final String EXTRA_INGREDIENT = "EXTRA_INGREDIENT";
    public static final int PICK_IMAGE_ID = 6709;
    public static final int PICK_IMAGE_PATH = 6710;
    public static String credential = "Y3AcnT8hKFGuMN4lnh7qVP6cqMT5AhEvVgqPSA0Gah1hLOUiqU==";
    private static Context context;
    private static BasketProvider basketProvider;
    private static DaoMaster daoMaster;
    private static DaoSession mDaoSession;
    private static DaoMaster.DevOpenHelper devOpenHelper;
    private static OrderModel temp_order;
    private static OrderFactory orderFactory;
    /**
     * Read only when the open helper is first created; changing it after the first getDaoSession
     * call has no effect, because the helper is cached.
     */
    public static String DATABASE_NAME = "pizza_db";
    /**
     * Null until some screen calls setCurrentActivity.
     */
    private static Activity mCurrentActivity = null;

    /**
     * The setter stores the array reference as given, so every screen reading it sees the same
     * array.
     */
    private static IngredientResult.Child[] customPizzaChildren;

    public static OrderFactory getOrderFactory() {
        return orderFactory;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Calligraphy applies this font to text views by default; a view's fontPath attribute,
        // bound through R.attr.fontPath, overrides it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/irsans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Stored statically; getDaoSession and the basket list's image loading rely on it being
        // set here first.
        AppContexts.context = getApplicationContext();
        AppContexts.basketProvider = new BasketProvider();
        // One order object per process; the address list writes the chosen address into it.
        AppContexts.temp_order = new OrderModel();
        AppContexts.orderFactory = new OrderFactory();

    }

    public static OrderModel getTemp_order() {
        return temp_order;
    }

    public static DaoSession getDaoSession() {

        // Helper, master and session are each created once and cached, in this order since each
        // needs the one before; getWritableDatabase opens or creates the database file. greenDAO's
        // DevOpenHelper drops and recreates all tables on a schema version upgrade.
        devOpenHelper = devOpenHelper == null ? new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null) : devOpenHelper;
        daoMaster = daoMaster == null ? new DaoMaster(devOpenHelper.getWritableDatabase()) : daoMaster;
        mDaoSession = mDaoSession == null ? daoMaster.newSession() : mDaoSession;

        return mDaoSession;

    }

    public static BasketProvider getBasketProvider() {
        return basketProvider;
    }

    public static Context getAppContext() {
        return context;
    }

    public static User currentUser() {
        return UserDaoExtension.currentUser(getDaoSession().getUserDao());
    }

    /**
     * Logged in means currentUser finds a stored user.
     */
    public static boolean isLogin() {
        return currentUser() != null;
    }

    public static User setLogin(LoginResult.User user) {
        return UserDaoExtension.setLogin(getDaoSession().getUserDao(), user);
    }

    public static void logout() {
        UserDaoExtension.logout(getDaoSession().getUserDao());
    }


    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Activity mCurrentActivity) {
        AppContexts.mCurrentActivity = mCurrentActivity;
    }

    public static void setCustomPizzaChildren(IngredientResult.Child[] customPizzaChildren) {
        AppContexts.customPizzaChildren = customPizzaChildren;
    }

    public static IngredientResult.Child[] getCustomPizzaChildren() {
        return customPizzaChildren;
    }
}
