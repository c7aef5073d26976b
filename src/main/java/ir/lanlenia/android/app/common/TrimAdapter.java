/*
 * Binds each trim to a row by writing its size name into the platform's text1 view, the id used by
 * Android's simple list item layouts.
 */
package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.domain.apiModel.Trim;

import java.util.List;

public class TrimAdapter extends PizzaBaseAdapter<Trim> {


    public TrimAdapter(Context _context, int resource_id, List Items) {
        super(_context, resource_id, Items);

    }

    @Override
    public View bindData(View _view, int _position) {
        // A null trim leaves the view as it was. A row with no text1 view throws, and the catch
        // only prints the error.
        if (data.get(_position) != null) {
            final Trim item = data.get(_position);
            try {
                TextView txtName = (TextView) _view.findViewById(android.R.id.text1);
                txtName.setText(item.getItemSizeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _view;
    }

}
