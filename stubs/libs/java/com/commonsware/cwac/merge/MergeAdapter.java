// Stand-in for CWAC MergeAdapter (com.commonsware.cwac.merge), written from the app's calls:
// one ListAdapter showing, in the order added, each added View as one row and each added
// adapter's rows.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    /**
     * Views and ListAdapters, in the order they were added.
     */
    private final List<Object> pieces = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addView(View view) {
        pieces.add(view);
        notifyDataSetChanged();
    }

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    private int sizeOf(Object piece) {
        return piece instanceof View ? 1 : ((ListAdapter) piece).getCount();
    }

    /**
     * The piece holding a position; position is then relative to that piece in local[0].
     */
    private Object pieceAt(int position, int[] local) {
        for (Object piece : pieces) {
            int size = sizeOf(piece);
            if (position < size) {
                local[0] = position;
                return piece;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("position " + position + " past the end");
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Object piece : pieces) {
            count += sizeOf(piece);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        return piece instanceof View ? piece : ((ListAdapter) piece).getItem(local[0]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Object piece : pieces) {
            if (piece instanceof ListAdapter) {
                count += ((ListAdapter) piece).getViewTypeCount();
            }
        }
        return Math.max(count, 1);
    }

    /**
     * Each adapter's types are shifted past those of the adapters before it. Added views are
     * never recycled: each is the one row it stands for.
     */
    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (Object piece : pieces) {
            int size = sizeOf(piece);
            if (position < size) {
                if (piece instanceof View) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                int type = ((ListAdapter) piece).getItemViewType(position);
                return type < 0 ? type : offset + type;
            }
            position -= size;
            if (piece instanceof ListAdapter) {
                offset += ((ListAdapter) piece).getViewTypeCount();
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " past the end");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        return piece instanceof View ? (View) piece : ((ListAdapter) piece).getView(local[0], convertView, parent);
    }

    /**
     * Added views are plain content rows and cannot be clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        return !(piece instanceof View) && ((ListAdapter) piece).isEnabled(local[0]);
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (Object piece : pieces) {
            if (piece instanceof View || !((ListAdapter) piece).areAllItemsEnabled()) {
                return false;
            }
        }
        return true;
    }
}
