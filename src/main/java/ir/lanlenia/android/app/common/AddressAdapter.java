package ir.lanlenia.android.app.common;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.domain.apiModel.UserAddressResult;

import java.util.List;

/**
 * Lists user addresses; in quick mode each row is a radio choice instead of the title and phone
 * fields.
 */
public class AddressAdapter extends PizzaBaseAdapter<UserAddressResult.UserAddress> {

    private final boolean _isQuickAddress;
    /**
     * Until a row whose isDefault is "1" is bound, that flag decides the checked radio; after that
     * only mSelectedPosition does, which then holds the default row until a row is tapped.
     */
    private boolean firstDefaultFound = false;
    private int mSelectedPosition;

    public AddressAdapter(Context context, int resource, List data, boolean isQuickAddress) {

        super(context, resource, data);
        _isQuickAddress = isQuickAddress;

    }

    @Override
    public View bindData(View v, final int position) {
        if (data.get(position) != null) {
            final UserAddressResult.UserAddress item = data.get(position);
            // Any failure while binding, such as a missing view or a null field, is printed and
            // the row is returned partly filled.
            try {

                View element;
                if (!_isQuickAddress) {
                    element = v.findViewById(R.id.txtAddressItem);
                    ((TextView) element).setText(item.getTitle());
                    element = v.findViewById(R.id.txtAddressItem_Tel);
                    ((TextView) element).setText(item.getTelephone());
                    element = v.findViewById(R.id.txtAddressItem_Mob);
                    ((TextView) element).setText(item.getMobile());

                } else {
                    element = v.findViewById(R.id.rdbSelectAddress);

                    RadioButton radio = ((RadioButton) element);
                    if (!firstDefaultFound) {
                        if (item.getIsDefault().equals("1")) {
                            radio.setChecked(true);
                            firstDefaultFound = true;
                            // The checked default is the address the order uses, as after a tap.
                            mSelectedPosition = position;
                            AppContexts.getTemp_order().setAddress(Integer.parseInt(item.getUserAddressNo()));
                        } else {
                            radio.setChecked(false);
                        }
                    } else {
                        if (mSelectedPosition == position) {
                            radio.setChecked(true);
                        } else {
                            radio.setChecked(false);
                        }
                    }

                    // Tapping a row ends default-based checking, records its address on the order
                    // being built and redraws every row, so only the tapped position stays checked.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            firstDefaultFound = true;

                            mSelectedPosition = position;
                            AppContexts.getTemp_order().setAddress(Integer.parseInt(item.getUserAddressNo()));
                            notifyDataSetChanged();

                        }
                    });
                }

                // The address line is filled in both modes.
                element = v.findViewById(R.id.txtAddressItem_Add);
                ((TextView) element).setText(item.getAddress());


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return v;
    }
}
