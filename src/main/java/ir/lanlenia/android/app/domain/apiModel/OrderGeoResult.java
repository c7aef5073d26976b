/*
 * Gson model of the reply giving an order's courier position: a result flag and message report
 * success, and the geo list is the payload returned by getResultObject and getGeo. Each Geo holds
 * a latitude and a longitude as text.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply with the courier's position for an order; only the first entry is read.
 */
public class OrderGeoResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts empty, so check its size before reading the first entry; get(0) on an empty list
     * throws.
     */
    @Expose
    @SerializedName("geo")
    private List<Geo> geo = new ArrayList<>();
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
        return geo;
    }

    public List<Geo> getGeo() {
        return geo;
    }

    /**
     * Latitude and longitude as decimal text.
     */
    public class Geo {

        /**
         * Text, so it must be parsed before use, e.g. Double.parseDouble("35.7") gives 35.7;
         * parsing throws on null or non-numeric text.
         */
        @Expose
        @SerializedName("lat")
        private String lat;
        @Expose
        @SerializedName("lon")
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
