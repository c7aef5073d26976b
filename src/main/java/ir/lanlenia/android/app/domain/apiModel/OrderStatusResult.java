/*
 * Gson-mapped reply to an order-status request: a success flag, a message and a list of Status
 * entries, one per step in the order's history. BaseIApiEntity's isResult, getMessage and
 * getResultObject are answered from these fields, and getResultObject hands back the status list
 * so callers can read it without knowing this type. Each plain setter has a with- twin that
 * returns the same instance for chained building.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusResult extends BaseIApiEntity {

    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("status")
    @Expose
    private List<Status> status = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;

    public OrderStatusResult() {
    }

    /**
     * Stores the given list itself; later changes to that list through the caller's reference show
     * up here.
     */
    public OrderStatusResult(boolean result, List<Status> status, String message) {
        this.result = result;
        this.status = status;
        this.message = message;
    }

    @Override
    public boolean isResult() {
        return result;
    }

    /**
     * Returns the same list object as getStatus, typed as Object for the base contract, so callers
     * must cast it to List<Status>.
     */
    @Override
    public Object getResultObject() {
        return status;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns this after mutating, so chained calls such as new
     * OrderStatusResult().withResult(true).withMessage(m) all act on one object.
     */
    public OrderStatusResult withResult(boolean result) {
        this.result = result;
        return this;
    }

    public List<Status> getStatus() {
        return status;
    }

    public void setStatus(List<Status> status) {
        this.status = status;
    }

    public OrderStatusResult withStatus(List<Status> status) {
        this.status = status;
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public OrderStatusResult withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Non-static inner class, so any Status made in code needs an enclosing OrderStatusResult
     * instance, as in outer.new Status().
     */
    public class Status {

        @SerializedName("date_time")
        @Expose
        private int dateTime;
        @SerializedName("status_note")
        @Expose
        private String statusNote;
        @SerializedName("delivery_man_name")
        @Expose
        private String deliveryManName;
        @SerializedName("delivery_man_mobile")
        @Expose
        private String deliveryManMobile;
        @SerializedName("delivery_man_image")
        @Expose
        private String deliveryManImage;

        public Status() {
        }

        /**
         * Parameter order differs from field order: statusNote comes first and dateTime second, so
         * a call written in field order will not compile because a String and an int are swapped.
         */
        public Status(String statusNote, int dateTime, String deliveryManName, String deliveryManMobile, String deliveryManImage) {
            this.statusNote = statusNote;
            this.dateTime = dateTime;
            this.deliveryManName = deliveryManName;
            this.deliveryManMobile = deliveryManMobile;
            this.deliveryManImage = deliveryManImage;
        }

        public String getStatusNote() {
            return statusNote;
        }

        public void setStatusNote(String statusNote) {
            this.statusNote = statusNote;
        }

        public Status withStatusNote(String statusNote) {
            this.statusNote = statusNote;
            return this;
        }

        public int getDateTime() {
            return dateTime;
        }

        public void setDateTime(int dateTime) {
            this.dateTime = dateTime;
        }

        public Status withDateTime(int dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

        public Status withDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
            return this;
        }

        public String getDeliveryManMobile() {
            return deliveryManMobile;
        }

        public void setDeliveryManMobile(String deliveryManMobile) {
            this.deliveryManMobile = deliveryManMobile;
        }

        public Status withDeliveryManMobile(String deliveryManMobile) {
            this.deliveryManMobile = deliveryManMobile;
            return this;
        }

        public String getDeliveryManImage() {
            return deliveryManImage;
        }

        public void setDeliveryManImage(String deliveryManImage) {
            this.deliveryManImage = deliveryManImage;
        }

        public Status withDeliveryManImage(String deliveryManImage) {
            this.deliveryManImage = deliveryManImage;
            return this;
        }

    }
}
