/*
 * Holds one stored user address as six text values with a getter and setter each. The fields match
 * UserAddressResult.UserAddress one for one, so a parsed entry can be copied into it through the
 * six-argument constructor.
 */
package ir.lanlenia.android.app.domain.dao.greenDao;

/**
 * Entity mapped to table "ADDRESS": a stored copy of a user address; IsDefault is "1" for the
 * default one.
 */
public class Address {

    /**
     * Field names start with a capital, so the field Address shares the class name; inside this
     * class, a bare Address in an expression means the field.
     */
    private String UserAddressNo;
    private String Title;
    private String Telephone;
    private String Mobile;
    private String Address;
    /**
     * Text, not a boolean: compare with "1".equals(getIsDefault()) so an unset value does not
     * throw.
     */
    private String IsDefault;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Address() {
    }

    /**
     * Argument order follows the field order, from UserAddressNo first to IsDefault last.
     */
    public Address(String UserAddressNo, String Title, String Telephone, String Mobile, String Address, String IsDefault) {
        this.UserAddressNo = UserAddressNo;
        this.Title = Title;
        this.Telephone = Telephone;
        this.Mobile = Mobile;
        this.Address = Address;
        this.IsDefault = IsDefault;
    }

    public String getUserAddressNo() {
        return UserAddressNo;
    }

    public void setUserAddressNo(String UserAddressNo) {
        this.UserAddressNo = UserAddressNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }
}
