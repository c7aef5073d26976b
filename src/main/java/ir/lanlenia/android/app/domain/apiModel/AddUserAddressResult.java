package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding a user address. The payload from getResultObject is the nested UserAddress, or
 * null when the reply carries no user_address.
 */
public class AddUserAddressResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("user_address")
    private UserAddress userAddress;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * No args constructor for use in serialization
     *
     */
    public AddUserAddressResult() {
    }

    /**
     *
     * @param result
     * @param message
     * @param userAddress
     */
    public AddUserAddressResult(boolean result, UserAddress userAddress, String message) {
        this.result = result;
        this.userAddress = userAddress;
        this.message = message;
    }

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public Object getResultObject() {
        return userAddress;
    }

    /**
     *
     * @param result
     * The result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     *
     * @return
     * The userAddress
     */
    public UserAddress getUserAddress() {
        return userAddress;
    }

    /**
     *
     * @param userAddress
     * The user_address
     */
    public void setUserAddress(UserAddress userAddress) {
        // Stored as given, and this also changes what getResultObject returns.
        this.userAddress = userAddress;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }




    /**
     * Non-static inner class, so code that creates one directly needs an enclosing
     * AddUserAddressResult instance.
     */
    public class UserAddress {

        /**
         * Kept as the string the reply sends, not parsed to a number.
         */
        @Expose
        @SerializedName("user_address_no")
        private String userAddressNo;

        /**
         * No args constructor for use in serialization
         *
         */
        public UserAddress() {
        }

        /**
         *
         * @param userAddressNo
         */
        public UserAddress(String userAddressNo) {
            this.userAddressNo = userAddressNo;
        }

        /**
         *
         * @return
         * The userAddressNo
         */
        public String getUserAddressNo() {
            return userAddressNo;
        }

        /**
         *
         * @param userAddressNo
         * The user_address_no
         */
        public void setUserAddressNo(String userAddressNo) {
            this.userAddressNo = userAddressNo;
        }

    }
}
