/*
 * Contract for filling an already inflated row view with one position's data.
 */
package ir.lanlenia.android.app.common;

import android.view.View;

public interface AdapterInterface {

    View bindData(View v, final int position);

}
