/*
 * Builds one greenDAO session over a SQLite database for five entity types. Each DAO gets its own
 * clone of the shared DaoConfig, with an identity scope of the requested kind, and is registered
 * by entity class so that session-level calls reach the right DAO. clear empties all five identity
 * scopes at once.
 */
package ir.lanlenia.android.app.data.greenDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import ir.lanlenia.android.app.domain.dao.greenDao.Address;
import ir.lanlenia.android.app.domain.dao.greenDao.Category;
import ir.lanlenia.android.app.domain.dao.greenDao.Product;
import ir.lanlenia.android.app.domain.dao.greenDao.Trim;
import ir.lanlenia.android.app.domain.dao.greenDao.User;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, whose identity scopes cache the entities loaded through this
     * session.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig trimDaoConfig;

    private final UserDao userDao;
    private final AddressDao addressDao;
    private final CategoryDao categoryDao;
    private final ProductDao productDao;
    private final TrimDao trimDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session instead of sharing it through
        // the map; a missing map entry throws NullPointerException here.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        trimDaoConfig = daoConfigMap.get(TrimDao.class).clone();
        trimDaoConfig.initIdentityScope(type);

        // The configs must be cloned and scoped before the DAOs are built, since each DAO takes
        // its config along with this session.
        userDao = new UserDao(userDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        trimDao = new TrimDao(trimDaoConfig, this);

        // Registration lets AbstractDaoSession dispatch generic calls by entity class, so a User
        // argument goes to userDao.
        registerDao(User.class, userDao);
        registerDao(Address.class, addressDao);
        registerDao(Category.class, categoryDao);
        registerDao(Product.class, productDao);
        registerDao(Trim.class, trimDao);
    }

    public void clear() {
        // After clearing, loads build fresh objects from the database instead of returning cached
        // instances.
        userDaoConfig.getIdentityScope().clear();
        addressDaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        productDaoConfig.getIdentityScope().clear();
        trimDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public TrimDao getTrimDao() {
        return trimDao;
    }

}
