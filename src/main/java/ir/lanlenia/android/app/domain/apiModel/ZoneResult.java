/*
 * Gson model of the reply listing delivery zones: a result flag and message report success, and
 * the zone list, each entry a number and a name as text, is the payload returned by
 * getResultObject and getZone.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the delivery zones.
 */
public class ZoneResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts empty so getZone returns an empty list, not null, when the reply omits the key.
     */
    @Expose
    @SerializedName("zone")
    private List<Zone> zone = new ArrayList<>();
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
        return zone;
    }

    public List<Zone> getZone() {
        return zone;
    }

    /**
     * Non-static inner class, so each Zone is tied to an enclosing ZoneResult.
     */
    public class Zone {

        @Expose
        @SerializedName("zone_no")
        private String zoneNo;
        @Expose
        @SerializedName("zone_name")
        private String zoneName;

        public String getZoneNo() {
            return zoneNo;
        }

        public String getZoneName() {
            return zoneName;
        }
    }
}
