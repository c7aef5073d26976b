/*
 * Holds a reply to a credit request as a success flag, a payment URL and a message, and makes the
 * payment URL string the IApiModel payload. Each field has a void setter and a with-method that
 * returns this for chaining.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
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
        // Returns the URL string, or null if no payment_url was set, so callers that cast the
        // payload to String must handle null.
        return paymentUrl;
    }

    /**
     * For use in serialization
     *
     */
    public CreditResult() {
    }

    /**
     * @param result The result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Chaining variant of setResult: new CreditResult().withResult(true).withMessage(m) sets both
     * fields and yields the same instance.
     */
    public CreditResult withResult(boolean result) {
        this.result = result;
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

    public CreditResult withPaymentUrl(String paymentUrl) {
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

    public CreditResult withMessage(String message) {
        this.message = message;
        return this;
    }

}
