/*
 * Horizontal selector: a ViewPager between two 40dp arrow TextViews that move it by one page.
 * setItems stores the array and installs a new SwipeAdapter, which builds each page in code from
 * an item's title and optional description. The page-change listener looks up the selected item in
 * the same array, so pages and reports always come from the latest setItems call.
 */
package ir.lanlenia.android.app.common.swipeselector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one SwipeItem at a time in a ViewPager, with arrows on both sides that move to the
 * previous and the next item. Every page change is reported to the listener.
 */
public class SwipeSelector extends FrameLayout {
    private ViewPager pager;
    /**
     * Starts as an empty array rather than null.
     */
    private SwipeItem[] items = new SwipeItem[0];
    private OnSwipeItemSelectedListener listener;

    public SwipeSelector(Context context) {
        this(context, null, 0);
    }

    public SwipeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 40dp in pixels, e.g. 80 at density 2; shared by the pager margins and the arrow widths.
        int arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        pager = new ViewPager(context);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The margins leave room for an arrow on each side, so the arrows do not cover the pages.
        pagerParams.leftMargin = arrowWidth;
        pagerParams.rightMargin = arrowWidth;
        addView(pager, pagerParams);
        // Fires for swipes and arrow taps alike, since both change the current page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onItemSelected(items[position], position);
                }
            }
        });

        // The left arrow steps -1 and the right arrow +1.
        addView(createArrow("‹", -1), new LayoutParams(arrowWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(createArrow("›", 1), new LayoutParams(arrowWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    /**
     * Replaces the items and goes back to the first one. The first item is not reported.
     */
    public void setItems(SwipeItem... items) {
        this.items = items;
        // A new adapter rebuilds every page from the new array.
        pager.setAdapter(new SwipeAdapter());
    }

    public void setOnItemSelectedListener(OnSwipeItemSelectedListener listener) {
        this.listener = listener;
    }

    private TextView createArrow(String text, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        // Left to right, so a right-to-left layout does not mirror the glyph: each arrow points
        // the way it moves the pager.
        ViewCompat.setLayoutDirection(arrow, ViewCompat.LAYOUT_DIRECTION_LTR);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager ignores a position outside the items, so the ends stay put.
                pager.setCurrentItem(pager.getCurrentItem() + step, true);
            }
        });
        return arrow;
    }

    /**
     * Uses the string resource only when the static checkForStringResources flag is on and res is
     * not -1; otherwise the raw text, which may be null.
     */
    private String resolve(String text, int res) {
        return SwipeItem.checkForStringResources && res != -1 ? getContext().getString(res) : text;
    }

    private class SwipeAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SwipeItem item = items[position];
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);

            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setText(resolve(item.title, item.titleRes));
            page.addView(title);

            String description = resolve(item.description, item.descriptionRes);
            // A null description adds no second line, leaving the title alone on the page.
            if (description != null) {
                TextView descriptionView = new TextView(getContext());
                descriptionView.setGravity(Gravity.CENTER);
                descriptionView.setText(description);
                page.addView(descriptionView);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called when a page leaves the pager's kept range; its view is rebuilt on return.
            container.removeView((View) object);
        }
    }
}
