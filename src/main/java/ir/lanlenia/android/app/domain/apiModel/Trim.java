/*
 * Gson-mapped size variant of an item, holding its trim number, size number, size name and price,
 * all as strings read from snake_case JSON keys. ItemMap copies every field except the size name
 * into a CartModel when an item goes into the cart.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trim {

    @SerializedName("item_trim_no")
    @Expose
    private String itemTrimNo;
    @SerializedName("item_size_no")
    @Expose
    private String itemSizeNo;
    @SerializedName("item_size_name")
    @Expose
    private String itemSizeName;
    /**
     * The price stays a String, so any arithmetic on it needs an explicit parse that can fail on
     * non-numeric text.
     */
    @SerializedName("item_trim_price")
    @Expose
    private String itemTrimPrice;

    public String getItemTrimNo() {
        return itemTrimNo;
    }

    public void setItemTrimNo(String itemTrimNo) {
        this.itemTrimNo = itemTrimNo;
    }

    public String getItemSizeNo() {
        return itemSizeNo;
    }

    public void setItemSizeNo(String itemSizeNo) {
        this.itemSizeNo = itemSizeNo;
    }

    public String getItemSizeName() {
        return itemSizeName;
    }

    public void setItemSizeName(String itemSizeName) {
        this.itemSizeName = itemSizeName;
    }

    public String getItemTrimPrice() {
        return itemTrimPrice;
    }

    public void setItemTrimPrice(String itemTrimPrice) {
        this.itemTrimPrice = itemTrimPrice;
    }

}
