/*
 * Gson model of a user's order history: orders, each with its lines, and each line with an
 * optional list of ingredients. Besides the usual result flag, message and list payload,
 * getAllCustomPizza walks every order and every line to collect the lines that have ingredients.
 * Order, Item and Ingredient are inner classes of the reply, and this Item is separate from the
 * top-level apiModel Item.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing a user's past orders with their items. The order list starts empty, because
 * callers read its size on failed replies too.
 */
public class OrderHistoryResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * getAllCustomPizza also relies on this empty default to return an empty list when the reply
     * has no order key.
     */
    @Expose
    @SerializedName("order")
    private List<Order> order = new ArrayList<>();
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Object getResultObject() {
        return order;
    }

    public List<Order> getOrder() {
        return order;
    }

    /**
     * Collects the custom pizzas of all orders, in order: the items that carry ingredients.
     */
    public ArrayList<Item> getAllCustomPizza() {
        ArrayList<Item> pizzas = new ArrayList<>();
        for (Order o : order) {
            for (Item item : o.getItem()) {
                // The null check covers a reply with ingredient set to null, and an empty list
                // marks a plain menu line. E.g. orders [A with 2 ingredients] and [B with none, C
                // with 1] give [A, C].
                if (item.getIngredient() != null && item.getIngredient().size() > 0)
                    pizzas.add(item);
            }
        }
        // A new list on each call: adding or removing entries does not touch the orders, though
        // the Item objects are shared.
        return pizzas;
    }

    /**
     * time is Gregorian "yyyy/M/d HH:mm:ss".
     */
    public class Order {

        @Expose
        @SerializedName("order_no")
        private String orderNo;
        /**
         * Month and day have no leading zero, so a fixed-width parser fails on single-digit
         * values.
         */
        @Expose
        @SerializedName("time")
        private String time;
        @Expose
        @SerializedName("total_price")
        private String totalPrice;
        @Expose
        @SerializedName("item")
        private List<Item> item = new ArrayList<>();

        public String getOrderNo() {
            return orderNo;
        }

        public String getTime() {
            return time;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<Item> getItem() {
            return item;
        }
    }

    /**
     * One line of an order. Prices and quantity are integer text; menu lines have no ingredients.
     */
    public class Item {

        @Expose
        @SerializedName("item_no")
        private String itemNo;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("unit_price")
        private String unitPrice;
        /**
         * Integer text; parse it before arithmetic, since joining the strings "2" and "3" gives
         * "23", not 5.
         */
        @Expose
        @SerializedName("qty")
        private String qty;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("total_price")
        private String totalPrice;
        /**
         * A non-empty list is what makes getAllCustomPizza count this line as a custom pizza.
         */
        @Expose
        @SerializedName("ingredient")
        private List<Ingredient> ingredient = new ArrayList<>();

        public String getItemNo() {
            return itemNo;
        }

        public String getName() {
            return name;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getQty() {
            return qty;
        }

        public String getImage() {
            return image;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<Ingredient> getIngredient() {
            return ingredient;
        }
    }

    /**
     * Unlike the other numbers in this reply, ingredient_no arrives as an int.
     */
    public class Ingredient {

        @Expose
        @SerializedName("ingredient_no")
        private int ingredientNo;
        @Expose
        @SerializedName("ingredient_name")
        private String ingredientName;

        public int getIngredientNo() {
            return ingredientNo;
        }

        public String getIngredientName() {
            return ingredientName;
        }
    }
}
