/*
 * Gson model of the reply listing delivery districts: a result flag and message report success,
 * and the district list is the payload returned by getResultObject and getDistrict. Each District
 * carries its number, its name and the number of its zone.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the delivery districts, each with the zone it belongs to.
 */
public class DistrictResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts empty so callers can loop over getDistrict without a null check when the reply omits
     * the key.
     */
    @Expose
    @SerializedName("district")
    private List<District> district = new ArrayList<>();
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
        return district;
    }

    public List<District> getDistrict() {
        return district;
    }

    /**
     * Numbers are kept as text and parsed where they are sent.
     */
    public class District {

        @Expose
        @SerializedName("district_no")
        private String districtNo;
        @Expose
        @SerializedName("district_name")
        private String districtName;
        /**
         * Text like districtNo, so it needs parsing before use as a number; parsing throws on null
         * or non-digit text.
         */
        @Expose
        @SerializedName("zone_no")
        private String zoneNo;

        public String getDistrictNo() {
            return districtNo;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getZoneNo() {
            return zoneNo;
        }
    }
}
