package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a registration. The payload is the new User, or null when the reply has none.
 */
public class RegisterResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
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
     * The registered user, with the same fields as LoginResult.User.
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
        @Expose
        @SerializedName("last_login")
        private long lastLogin;
    }
}
