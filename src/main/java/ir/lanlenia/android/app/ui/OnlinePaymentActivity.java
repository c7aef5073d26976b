/*
 * Lets the user pick a payment method for the pending order and submit it. The credit option is
 * hidden for quick orders. On submit, the checked button sets a fixed method string on
 * AppContexts.getTemp_order(). A progress dialog is then shown and the order is passed to the
 * order factory's saveOrder together with this activity.
 */
package ir.lanlenia.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;

public class OnlinePaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_paymeny);
        final RadioButton rdbOnline = (RadioButton) findViewById(R.id.rdbOnlinePay);
        final RadioButton rdbTransfer = (RadioButton) findViewById(R.id.rdbTransfer);
        final RadioButton rdbCredit = (RadioButton) findViewById(R.id.rdbCredit);
        // INVISIBLE hides the credit option but keeps its space in the layout.
        rdbCredit.setVisibility(AppContexts.getOrderFactory().getQuickOrder() ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.btnSubmitOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so the first checked button wins; with none checked,
                // the temp order keeps its previous method and is still saved.
                if (rdbOnline.isChecked())
                    AppContexts.getTemp_order().setPayment_method("online");
                else if (rdbTransfer.isChecked())
                    AppContexts.getTemp_order().setPayment_method("card");
                else if (rdbCredit.isChecked())
                    AppContexts.getTemp_order().setPayment_method("credit");
                showProgressDialog();
                AppContexts.getOrderFactory().saveOrder(AppContexts.getTemp_order(),OnlinePaymentActivity.this);
            }
        });
    }

}
