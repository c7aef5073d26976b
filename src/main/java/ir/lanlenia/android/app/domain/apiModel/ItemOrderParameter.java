/*
 * Order request for a regular menu item, adding a trim number to the inherited item, size and
 * quantity fields.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemOrderParameter extends OrderParameter {


    @Expose
    @SerializedName("item_trim_no")
    private int itemTrimNo;


    public ItemOrderParameter() {
    }

    /**
     * Arguments run itemNo, itemTrimNo, itemSizeNo, qty, which is not the field order; the no-arg
     * constructor leaves all four at 0.
     */
    public ItemOrderParameter(int itemNo, int itemTrimNo, int itemSizeNo, int qty) {
        this.itemNo = itemNo;
        this.itemTrimNo = itemTrimNo;
        this.itemSizeNo = itemSizeNo;
        this.qty = qty;
    }

    public int getItemTrimNo() {
        return itemTrimNo;
    }

    public void setItemTrimNo(int itemTrimNo) {
        this.itemTrimNo = itemTrimNo;
    }


}
