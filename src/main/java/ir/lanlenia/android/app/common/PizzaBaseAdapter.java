package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over data; each row is inflated from resourceId and filled by bindData.
 */
public abstract class PizzaBaseAdapter<T> extends BaseAdapter implements AdapterInterface {
    protected List<T> data;
    protected Context _context;
    /**
     * One flag per position, set once the row's first-bind animation has played.
     */
    protected boolean[] hasAnimation;
    private int resourceId;

    public PizzaBaseAdapter(Context context, int resourceId, List data) {
        this._context = context;
        this.resourceId = resourceId;
        this.data = data;
        this.hasAnimation = new boolean[data.size()];
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(_context).inflate(resourceId, parent, false);
        }
        return bindData(v, position);
    }
}
