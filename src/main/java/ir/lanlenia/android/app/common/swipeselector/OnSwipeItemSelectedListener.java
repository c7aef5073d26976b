package ir.lanlenia.android.app.common.swipeselector;

public interface OnSwipeItemSelectedListener {

    /**
     * Called with the selected item and its position in the list.
     */
    void onItemSelected(SwipeItem item, int position);
}
