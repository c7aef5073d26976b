/*
 * Cart line item that holds an item's number, size, trim and quantity along with display-only
 * name, image and price. toJson serialises only the @Expose fields, so the display fields and the
 * builder itself never leave the device. Setters return this for chaining, and MyPizzaCartModel
 * extends the class with its own exposed fields.
 */
package ir.lanlenia.android.app.models;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartModel {
    @Expose
    @SerializedName("item_no")
    protected String itemNo;
    /**
     * New lines start at 0, so AddQuantity(1) on a fresh model gives 1.
     */
    @Expose
    @SerializedName("qty")
    protected int quantity = 0;
    @Expose
    @SerializedName("item_size_no")
    protected String itemSizeNo;
    protected String image;
    protected String itemName;
    protected String itemTrimPrice;
    @Expose
    @SerializedName("item_trim_no")
    protected String itemTrimNo;

    protected boolean isCustom = false;


    /**
     * Each instance owns its own builder, and toJson configures that builder when it is called.
     */
    protected GsonBuilder gsonBuilder = new GsonBuilder();


    public boolean isCustom() {
        return isCustom;
    }

    public CartModel setCustom(boolean custom) {
        isCustom = custom;
        return this;
    }


    public GsonBuilder getGsonBuilder() {
        return gsonBuilder;
    }

    public CartModel setGsonBuilder(GsonBuilder gsonBuilder) {
        this.gsonBuilder = gsonBuilder;
        return this;
    }

    public CartModel() {
    }

    public String getItemNo() {
        return itemNo;
    }

    public CartModel setItemNo(String itemNo) {
        this.itemNo = itemNo;
        return this;
    }

    public String getItemName() {
        return itemName;
    }

    public CartModel setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public String getImage() {
        return image;
    }

    public CartModel setImage(String image) {
        this.image = image;
        return this;
    }

    public String getItemSizeNo() {
        return itemSizeNo;
    }

    public CartModel setItemSizeNo(String itemSizeNo) {
        this.itemSizeNo = itemSizeNo;
        return this;
    }

    public String getItemTrimPrice() {
        return itemTrimPrice;
    }

    public CartModel setItemTrimPrice(String itemTrimPrice) {
        this.itemTrimPrice = itemTrimPrice;
        return this;
    }

    public String getItemTrimNo() {
        return itemTrimNo;
    }

    public CartModel setItemTrimNo(String itemTrimNo) {
        this.itemTrimNo = itemTrimNo;
        return this;
    }

    /**
     * Sets the expose-only flag on the stored builder and serialises the runtime class, so exposed
     * subclass fields are included and null fields are left out by Gson's default. Example: itemNo
     * "5" and quantity 2 with the other exposed fields null give {"item_no":"5","qty":2}.
     */
    public String toJson() {

        return gsonBuilder.excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public int getQuantity() {
        return quantity;
    }

    public CartModel setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * Adds to the current count rather than replacing it; a negative argument lowers it, and
     * nothing stops the result from going below zero or wrapping past Integer.MAX_VALUE.
     */
    public CartModel AddQuantity(int quantity) {
        this.quantity += quantity;
        return this;
    }
}
