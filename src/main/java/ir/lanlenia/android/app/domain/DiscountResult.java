/*
 * Holds a server reply to a discount request as a success flag, a message and an integer discount,
 * and exposes them through the IApiModel methods required via BaseIApiEntity.
 */
package ir.lanlenia.android.app.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.lanlenia.android.app.domain.apiModel.BaseIApiEntity;

public class DiscountResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("discount")
    private int discount;



    public void setDiscount(int discount) {

        this.discount = discount;

    }


    public void setMessage(String message) {
        this.message = message;
    }
    public void setResult(boolean result) {
        this.result = result;
    }

    public int getDiscount() {
        return discount;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isResult() {
        return result;
    }

    /**
     * The int is autoboxed to an Integer here; if no discount value was set or received, the field
     * keeps its default 0, so callers get 0 rather than null.
     */
    @Override
    public Object getResultObject() {
        return discount;
    }
}
