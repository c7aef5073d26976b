package ir.lanlenia.android.app.common.swipeselector;

import android.support.annotation.StringRes;

public class SwipeItem {
    /**
     * Shared by all items. It becomes true once any item is built from resources and is never
     * reset in this class.
     */
    protected static boolean checkForStringResources = false;
    public Object value;
    public String title;
    public String description;
    /**
     * -1 means the title or description was given as a plain string rather than a resource.
     */
    protected int titleRes = -1;
    protected int descriptionRes = -1;

    private SwipeItem() {
    }

    /**
     * Create a SwipeItem with a value and normal properties.
     *
     * @param value       The actual value of this item
     * @param title       The title you'd like displayed
     * @param description The description to show below the title
     */
    public SwipeItem(Object value, String title, String description) {
        this.value = value;
        this.title = title;
        this.description = description;
    }

    /**
     * Create a SwipeItem with a string resource for the title and description.
     *
     * @param value          The actual value of this item
     * @param titleRes       The string resource for the title you'd like displayed
     * @param descriptionRes The string resource for the description to show below the title
     */
    public SwipeItem(Object value, @StringRes int titleRes, @StringRes int descriptionRes) {
        checkForStringResources = true;
        this.value = value;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }
}
