/*
 * Carries an item count and a float total price to ItemChangedNotify listeners; both setters
 * return this, so the two values can be set in one chained expression.
 */
package ir.lanlenia.android.app.domain;

public class ItemNotifyArgs {

    int itemCount;
    float totalPrice;

    public int getItemCount() {
        return itemCount;
    }

    public ItemNotifyArgs setItemCount(int itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public ItemNotifyArgs setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }
}
