package ir.lanlenia.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.R;

public class SendComplaintActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_complaint);

        // The title comes from the "COMPLAINT_NAME" extra set by the support list. A missing extra
        // leaves the title empty.
        CharSequence compliant = getIntent().getCharSequenceExtra("COMPLAINT_NAME");
        TextView complainTitle = (TextView)findViewById(R.id.complainTitle);

        complainTitle.setText(compliant);

        findViewById(R.id.btnSendCompliant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

	}
}
