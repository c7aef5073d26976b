/*
 * Gson model of the reply listing a user's saved addresses, with the usual result flag, message
 * and list payload. Each UserAddress holds the same six text values as the stored Address entity.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing a user's addresses. The list starts empty, because callers read its size on
 * failed replies too.
 */
public class UserAddressResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * The empty default lets callers test getUserAddress().size() on every reply, including failed
     * ones with no list.
     */
    @Expose
    @SerializedName("user_address")
    private List<UserAddress> userAddress = new ArrayList<>();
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
        return userAddress;
    }

    public List<UserAddress> getUserAddress() {
        return userAddress;
    }

    /**
     * Every field is text: the number is parsed where it is used, and is_default is "1" for the
     * default address.
     */
    public class UserAddress {

        /**
         * Integer.parseInt on this throws on null or non-digit text.
         */
        @Expose
        @SerializedName("user_address_no")
        private String userAddressNo;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("telephone")
        private String telephone;
        @Expose
        @SerializedName("mobile")
        private String mobile;
        @Expose
        @SerializedName("address")
        private String address;
        /**
         * Text here, while AddressParameter sends is_default as the int 1 or 0; compare with
         * "1".equals(isDefault) so a missing value does not throw.
         */
        @Expose
        @SerializedName("is_default")
        private String isDefault;

        public String getUserAddressNo() {
            return userAddressNo;
        }

        public String getTitle() {
            return title;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the raw text, not a boolean, so callers do the "1" comparison themselves.
         */
        public String getIsDefault() {
            return isDefault;
        }
    }
}
