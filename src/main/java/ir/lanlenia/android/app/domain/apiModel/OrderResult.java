/*
 * Holds a reply to an order submission: a success flag, an Order carrying the order number, a
 * payment URL and a message. getResultObject yields the Order, and the payment URL is reachable
 * only through getPaymentUrl, unlike CreditResult, where the URL is the payload. Fields have void
 * setters plus with-methods that return this.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("order")
    private Order order;
    @Expose
    @SerializedName("payment_url")
    private String paymentUrl;
    @Expose
    @SerializedName("message")
    private String message;


    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public Object getResultObject() {
        // Returns null when no order object was set or received, since the field has no
        // initializer.
        return order;
    }

    /**
     * @param result The result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public OrderResult withResult(boolean result) {
        this.result = result;
        return this;
    }

    /**
     * @return The order
     */
    public Order getOrder() {
        return order;
    }

    /**
     * @param order The order
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    public OrderResult withOrder(Order order) {
        this.order = order;
        return this;
    }

    /**
     * @return The paymentUrl
     */
    public String getPaymentUrl() {
        return paymentUrl;
    }

    /**
     * @param paymentUrl The payment_url
     */
    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    /**
     * Chaining form: withResult(true).withPaymentUrl(url) sets both fields and returns this same
     * instance.
     */
    public OrderResult withPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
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

    public OrderResult withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Non-static inner class holding only the order number, kept as a string with no conversion.
     */
    public class Order {
        @Expose
        @SerializedName("order_no")
        private String orderNo;

        /**
         * @return The orderNo
         */
        public String getOrderNo() {
            return orderNo;
        }

        /**
         * @param orderNo The order_no
         */
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Returns this, so the number can be set inline while building an Order.
         */
        public Order withOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }
    }
}
