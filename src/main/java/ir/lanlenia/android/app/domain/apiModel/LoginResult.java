/*
 * Gson model of the login reply: a result flag, a message and the logged-in user, which both
 * getResultObject and getUser return. User holds the profile fields. Its setters let callers
 * change the text fields after parsing, while lastLogin has only a getter and keeps the value from
 * the reply.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a login. The payload is the logged-in User, or null when the reply has none.
 */
public class LoginResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Has no initializer, so callers must check getUser for null before reading its fields.
     */
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Object getResultObject() {
        return user;
    }

    public User getUser() {
        return user;
    }

    /**
     * Non-static inner class: it is created with loginResult.new User(). last_login is epoch
     * seconds and stays 0 when never set.
     */
    public class User {

        @Expose
        @SerializedName("user_no")
        private String userNo;
        @Expose
        @SerializedName("full_name")
        private String fullName;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("mobile")
        private String mobile;
        @Expose
        @SerializedName("dob")
        private String dob;
        /**
         * A long keeps the seconds exact; multiplying by 1000 gives Java milliseconds, e.g.
         * 1500000000 becomes 1500000000000.
         */
        @Expose
        @SerializedName("last_login")
        private long lastLogin;

        public String getUserNo() {
            return userNo;
        }

        /**
         * Setters exist only for the text fields, so lastLogin cannot be changed after parsing.
         */
        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        /**
         * Check for 0 before formatting this as a time.
         */
        public long getLastLogin() {
            return lastLogin;
        }
    }
}
