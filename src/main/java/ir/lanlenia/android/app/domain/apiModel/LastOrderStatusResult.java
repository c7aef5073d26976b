/*
 * Holds a reply about an order's state: a success flag, a message, and a Status that holds the
 * status number, name and note plus the delivery person's name, mobile and image. getResultObject
 * exposes the Status as the payload. Each field of both classes has a void setter and a
 * with-method that returns this for chaining.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastOrderStatusResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Has no initializer, so it stays null until it is set or filled from a status key in the
     * reply, and getResultObject then returns null.
     */
    @Expose
    @SerializedName("status")
    private Status status;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * For use in serialization
     */
    public LastOrderStatusResult() {
    }

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public Object getResultObject() {
        // Returns the Status itself, not a copy, so changes callers make to it are also seen
        // through getStatus.
        return status;
    }

    /**
     * @param result The result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Same effect as setResult but returns this, so result, status and message can be set in one
     * expression.
     */
    public LastOrderStatusResult withResult(boolean result) {
        this.result = result;
        return this;
    }

    /**
     * @return The status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public LastOrderStatusResult withStatus(Status status) {
        this.status = status;
        return this;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns this after assigning, so it can end a chain like
     * withResult(false).withMessage(text).
     */
    public LastOrderStatusResult withMessage(String message) {
        this.message = message;
        return this;
    }


    /**
     * Non-static inner class, so each Status is tied to an enclosing LastOrderStatusResult; all
     * six fields are strings, left unparsed here.
     */
    public class Status implements Serializable {
        /**
         * Held as the raw string from status_no; nothing here converts or validates it.
         */
        @Expose
        @SerializedName("status_no")
        private String statusNo;
        @Expose
        @SerializedName("status_name")
        private String statusName;
        @Expose
        @SerializedName("status_note")
        private String statusNote;
        @Expose
        @SerializedName("delivery_man_name")
        private String deliveryManName;
        @Expose
        @SerializedName("delivery_man_mobile")
        private String deliveryManMobile;
        /**
         * Kept exactly as in delivery_man_image; nothing here loads or checks it.
         */
        @Expose
        @SerializedName("delivery_man_image")
        private String deliveryManImage;

        /**
         * @return The statusNo
         */
        public String getStatusNo() {
            return statusNo;
        }

        /**
         * @param statusNo The status_no
         */
        public void setStatusNo(String statusNo) {
            this.statusNo = statusNo;
        }

        /**
         * Chaining setter: status.withStatusName(n).withStatusNote(t) fills two fields and returns
         * the same Status.
         */
        public Status withStatusNo(String statusNo) {
            this.statusNo = statusNo;
            return this;
        }

        /**
         * @return The statusName
         */
        public String getStatusName() {
            return statusName;
        }

        /**
         * @param statusName The status_name
         */
        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public Status withStatusName(String statusName) {
            this.statusName = statusName;
            return this;
        }

        /**
         * @return The statusNote
         */
        public String getStatusNote() {
            return statusNote;
        }

        /**
         * @param statusNote The status_note
         */
        public void setStatusNote(String statusNote) {
            this.statusNote = statusNote;
        }

        public Status withStatusNote(String statusNote) {
            this.statusNote = statusNote;
            return this;
        }

        /**
         * @return The deliveryManName
         */
        public String getDeliveryManName() {
            return deliveryManName;
        }

        /**
         * @param deliveryManName The delivery_man_name
         */
        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

        public Status withDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
            return this;
        }

        /**
         * @return The deliveryManMobile
         */
        public String getDeliveryManMobile() {
            return deliveryManMobile;
        }

        /**
         * @param deliveryManMobile The delivery_man_mobile
         */
        public void setDeliveryManMobile(String deliveryManMobile) {
            this.deliveryManMobile = deliveryManMobile;
        }

        public Status withDeliveryManMobile(String deliveryManMobile) {
            this.deliveryManMobile = deliveryManMobile;
            return this;
        }

        /**
         * @return The deliveryManImage
         */
        public String getDeliveryManImage() {
            return deliveryManImage;
        }

        /**
         * @param deliveryManImage The delivery_man_image
         */
        public void setDeliveryManImage(String deliveryManImage) {
            this.deliveryManImage = deliveryManImage;
        }

        /**
         * Like the other chaining setters, it only assigns and returns this, with no null check.
         */
        public Status withDeliveryManImage(String deliveryManImage) {
            this.deliveryManImage = deliveryManImage;
            return this;
        }


    }
}
