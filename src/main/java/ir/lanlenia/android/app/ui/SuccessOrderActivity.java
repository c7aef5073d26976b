/*
 * Confirms a placed order by appending its id to the layout's message, and returns to the main
 * screen. Returning clears the basket held in AppContexts, so the next order starts empty.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;

public class SuccessOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_success_order);

        TextView txtSuccessOrderMessage = (TextView)findViewById(R.id.txtSuccessOrderMessage);
        String orderId = getIntent().getStringExtra(AppContexts.EXTRA_ORDER_ID);
        // The id is added in parentheses after the existing text, for example "message(123)". If
        // the extra is missing, the text ends in "(null)".
        txtSuccessOrderMessage.setText(String.format("%s(%s)", txtSuccessOrderMessage.getText(), orderId));

        findViewById(R.id.btnSuccessOrderBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating a
                // new one on top of the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                // The basket is cleared only when the back button is used, not when the screen is
                // first shown.
                AppContexts.getBasketProvider().clear();
                finish();

            }
        });
    }
}
