/*
 * Holds a reply carrying a success flag, a message and a list of Item objects, and getResultObject
 * hands out that list as the payload.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts as an empty list, so getResultObject yields an empty list rather than null unless
     * setItem or parsing replaces it.
     */
    @Expose
    @SerializedName("item")
    private List<Item> item = new ArrayList<Item>();
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public Object getResultObject() {
        return item;
    }

    /**
     * @param result The result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * @return The item
     */
    public List<Item> getItem() {
        return item;
    }

    /**
     * @param item The item
     */
    public void setItem(List<Item> item) {
        // Stores the reference as given; passing null makes getItem and getResultObject return
        // null.
        this.item = item;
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
}
