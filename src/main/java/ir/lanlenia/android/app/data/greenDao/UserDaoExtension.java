/*
 * setLogin clears the logged-in flag on every stored user, then maps the login result into a new
 * User, flags it and inserts or replaces it by Id. currentUser reads back the single flagged row.
 */
package ir.lanlenia.android.app.data.greenDao;

import ir.lanlenia.android.app.common.DateExtension;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.dao.greenDao.User;

import java.util.List;

import org.modelmapper.PropertyMap;

public class UserDaoExtension {
    public static User setLogin(UserDao userDao, LoginResult.User user) {
        // Clearing first leaves one flagged row for currentUser to find, not several.
        logout(userDao);

        UserMap mapper = new UserMap(user, new User());
        User userDomain = mapper.destination;
        userDomain.setIsLoggedIn(true);
        userDao.insertOrReplace(userDomain);

        return userDomain;
    }

    public static void logout(UserDao userDao) {
        List<User> users = userDao.loadAll();
        for(User user : users) {
            user.setIsLoggedIn(false);
        }
        userDao.updateInTx(users);
    }

    public static User currentUser(UserDao userDao) {
         // unique returns null when no user is flagged.
         return userDao.queryBuilder().where(UserDao.Properties.IsLoggedIn.eq(true)).build().unique();
    }

    public static class UserMap extends PropertyMap<LoginResult.User, User> {
        /**
         * Source and destination are set directly and configure runs at once, so the mapping
         * happens in the constructor without any ModelMapper instance.
         */
        UserMap(LoginResult.User user, User userData) {
            source = user;
            destination = userData;
            configure();
        }

        @Override
        protected void configure() {
            destination.setId(source.getUserNo());
            // Credit starts at 0 and Image at an empty string, since IMAGE is bound without a null
            // check.
            destination.setCredit(0.0f);
            destination.setEmail(source.getEmail());
            destination.setDob(source.getDob());
            destination.setImage("");
            destination.setFullName(source.getFullName());
            destination.setLastLogin(DateExtension.getDate(source.getLastLogin()));
            destination.setMobile(source.getMobile());
        }
    }
}
