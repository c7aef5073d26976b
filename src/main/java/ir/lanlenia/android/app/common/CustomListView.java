/*
 * Lets a ListView report the full height of all its rows instead of a scrolling window.
 * setExpanded only stores a flag, and onMeasure reads it on the next layout pass, so the flag must
 * be set before the view is measured.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that, when expanded, measures to the full height of its rows, so it can sit inside
 * another scrolling list.
 */
public class CustomListView extends ListView {
    private boolean expanded = false;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is a very
            // large size that still fits. With AT_MOST and this size, ListView measures every row
            // and reports their summed height.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
