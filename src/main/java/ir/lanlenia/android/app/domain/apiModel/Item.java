/*
 * Gson model of one menu item as the server sends it: its number, name, image, category name and
 * optional note, which are the same five values as the PRODUCT table columns, plus its list of
 * trims.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One menu item of a category with its size and price options (trims).
 */
public class Item {

    /**
     * Text key, like ITEM_NO in the PRODUCT table.
     */
    @Expose
    @SerializedName("item_no")
    private String itemNo;
    @Expose
    @SerializedName("item_name")
    private String itemName;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    /**
     * Null when the reply has no item_note.
     */
    @Expose
    @SerializedName("item_note")
    private String itemNote;
    /**
     * Starts empty, so loops over getTrim need no null check when the reply omits the key.
     */
    @Expose
    @SerializedName("trim")
    private List<Trim> trim = new ArrayList<>();

    public String getItemNo() {
        return itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImage() {
        return image;
    }

    public String getCatName() {
        return catName;
    }

    public String getItemNote() {
        return itemNote;
    }

    public List<Trim> getTrim() {
        return trim;
    }
}
