/*
 * Abstract base for order request bodies. It holds the item number, size number and quantity as
 * protected ints, which subclasses set directly or through the setters below.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class OrderParameter {

    //====== ITEM  PARAMETER  ========

    //item parameters
    @Expose
    @SerializedName("item_no")
    protected int itemNo;

    //item size id
    @Expose
    @SerializedName("item_size_no")
    protected int itemSizeNo;

    //item quantity
    @Expose
    @SerializedName("qty")
    protected int qty;

    //<editor-fold desc="Getters & setters">
    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public int getItemSizeNo() {
        return itemSizeNo;
    }

    public void setItemSizeNo(int itemSizeNo) {
        this.itemSizeNo = itemSizeNo;
    }

    public int getQty() {
        return qty;
    }

    /**
     * There is no range check, so zero or negative quantities are stored as given, and 0 is also
     * the value when qty is never set.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }
    //</editor-fold>

}
