package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Address sent as JSON when adding an address or placing a quick order. Unset text fields are
 * left out of the JSON; the numbers are always sent.
 */
public class AddressParameter {

    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("telephone")
    private String telephone;
    @Expose
    @SerializedName("contact_name")
    private String contactName;
    @Expose
    @SerializedName("address_title")
    private String addressTitle;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("zone_no")
    private int zoneNo;
    @Expose
    @SerializedName("district_no")
    private int districtNo;
    /**
     * 1 for the default address, otherwise 0.
     */
    @Expose
    @SerializedName("is_default")
    private int isDefault;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setZoneNo(int zoneNo) {
        this.zoneNo = zoneNo;
    }

    public void setDistrictNo(int districtNo) {
        this.districtNo = districtNo;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
