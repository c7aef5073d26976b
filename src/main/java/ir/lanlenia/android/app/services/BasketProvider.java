/*
 * Keeps a shopping basket as a map from a trim-number key to a CartModel, and tells registered
 * listeners after each change. updateItem, deleteItem and clear each change the map first and then
 * call OnItemNotify. The arguments they pass carry the unit count from size() and the total from
 * totalPrice(), both computed after the change. toOrderJson turns the stored items into a JSON
 * array using Gson, keeping only fields marked with @Expose.
 */
package ir.lanlenia.android.app.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.lanlenia.android.app.domain.ItemChangedNotify;
import ir.lanlenia.android.app.domain.ItemNotifyArgs;
import ir.lanlenia.android.app.models.CartModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BasketProvider {
    /**
     * Holds one entry per key, so storing an item under a key already present replaces the
     * CartModel object kept there.
     */
    HashMap<String, CartModel> items = new HashMap<>();
    /**
     * This list is public and its getter returns it as is, so callers can change it directly. Null
     * entries are allowed and are skipped when notifying.
     */
    public ArrayList<ItemChangedNotify> itemChangedNotify = new ArrayList<>();

    public BasketProvider() {

    }

    public ArrayList<ItemChangedNotify> getItemChangedNotify() {
        return itemChangedNotify;
    }

    public void addItemChangedNotify(ItemChangedNotify itemChangedNotify) {
        this.itemChangedNotify.add(itemChangedNotify);
    }

    public HashMap<String, CartModel> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        OnItemNotify(new ItemNotifyArgs()
                .setItemCount(size())
                .setTotalPrice(totalPrice()));
    }

    // Adds the given quantity to any quantity already in the basket for this item.
    public CartModel updateItem(String iteTrimNo, CartModel item, int quantity) {
        // For example, with quantity 2 already stored and quantity 3 passed in, the item passed in
        // is stored with quantity 5 and replaces the old object. The replaced CartModel is
        // returned, or null if the key was new.
        int currentQuantity = items.containsKey(iteTrimNo) ? items.get(iteTrimNo).getQuantity() : 0;
        CartModel previous = items.put(iteTrimNo, item.setQuantity(currentQuantity + quantity));
        OnItemNotify(new ItemNotifyArgs().setItemCount(size())
                .setTotalPrice(totalPrice()));
        return previous;
    }

    /**
     * Calls each listener in the order it was added, passing this basket as the sender.
     */
    protected void OnItemNotify(ItemNotifyArgs args) {
        for (ItemChangedNotify notify : getItemChangedNotify()) {
            if (notify != null) {
                notify.notify(this, args);
            }
        }
    }

    public CartModel deleteItem(String itemTrimNo) {
        // Returns null when the key is absent, but listeners are still notified with unchanged
        // totals.
        CartModel removed = items.remove(itemTrimNo);
        OnItemNotify(new ItemNotifyArgs()
                .setItemCount(size())
                .setTotalPrice(totalPrice()));
        return removed;
    }


    /**
     * Counts units, not distinct items: two entries with quantities 2 and 3 give 5. An empty
     * basket gives 0.
     */
    public int size() {
        int count = 0;
        for (Map.Entry<String, CartModel> item : items.entrySet()) {
            count += item.getValue().getQuantity();
        }
        return count;
    }

    public float totalPrice() {
        float result = 0;
        for (Map.Entry<String, CartModel> item : items.entrySet()) {
            // The price is stored as a string and parsed on every call. A non-numeric string
            // throws NumberFormatException and a null one throws NullPointerException. Example:
            // "12.5" with quantity 2 plus "3" with quantity 1 gives 28.0.
            float price = Float.parseFloat(item.getValue().getItemTrimPrice());
            result = result + (price * item.getValue().getQuantity());
        }
        return result;
    }

    public String toOrderJson() throws JSONException {
        ArrayList<CartModel> jsonList = new ArrayList<>();
        // Items are listed in HashMap iteration order, which is not the order they were added.
        for (Map.Entry<String, CartModel> item : items.entrySet()) {
            jsonList.add(item.getValue());
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(jsonList);

    }
}
