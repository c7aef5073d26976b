package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply with the profile details of one user. The user list is the payload and holds a single
 * entry.
 */
public class UserDetailResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("user")
    private List<User> user = new ArrayList<>();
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

    public List<User> getUser() {
        return user;
    }

    /**
     * Credit is a whole number of tomans; profile_image is a URL, empty when there is none.
     */
    public class User {

        @Expose
        @SerializedName("full_name")
        private String fullName;
        @Expose
        @SerializedName("credit")
        private int credit;
        @Expose
        @SerializedName("profile_image")
        private String profileImage;

        public String getFullName() {
            return fullName;
        }

        public int getCredit() {
            return credit;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
