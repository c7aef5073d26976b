/*
 * Callback that receives a sender and an ItemNotifyArgs describing an item change.
 */
package ir.lanlenia.android.app.domain;

public interface ItemChangedNotify {

    public void notify(Object sender, ItemNotifyArgs args);
}
