/*
 * Lets a logged-in user share a text built from a string resource and their email, through the
 * system share chooser. If no current user is found, an error message is shown and the share
 * button gets no click listener, so tapping it does nothing.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.dao.greenDao.User;
import ir.lanlenia.android.app.models.MessageType;

public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setNeedToAuthenticate(true);

        final TextView share_txtUserName = (TextView) findViewById(R.id.share_txtUserName);

        User currentUser = AppContexts.currentUser();

        if (currentUser == null) {
            showMessage(MessageType.Error, "جهت ادامه عملیات وارد حساب کاربری خود شوید.");
        } else {
            // The email is put into the view here and read back from the view when the share text
            // is built.
            share_txtUserName.setText(currentUser.getEmail());

            findViewById(R.id.btnSendShareLink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user's email fills the placeholder in the share_text_content resource.
                    String shareBody = String.format(getString(R.string.share_text_content), share_txtUserName.getText().toString());

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    // Wrapping the send intent in a chooser lets the user pick the app to share
                    // with each time.
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.send_via)));
                }
            });

        }
	}

}
