/*
 * Sends a complaint under a title that arrives in the intent extra AppContexts.EXTRA_COMPLAINT,
 * which SupportCenterActivity fills from the tapped support item. The user's text is checked for
 * emptiness, then sent together with the title through the support service. The async callback
 * either reports success and closes the screen, or shows the localized error, and always dismisses
 * the progress dialog.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.StringUtil;
import ir.lanlenia.android.app.domain.apiModel.Result;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.SupportService;

import retrofit2.Call;

public class SendComplaintActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_complaint);

        // The title is shown as it arrives; if the extra is missing, the title view gets null and
        // an empty title is sent later.
        CharSequence title = getIntent().getCharSequenceExtra(AppContexts.EXTRA_COMPLAINT);
        final TextView complainTitle = (TextView)findViewById(R.id.complainTitle);
        final EditText complainText = (EditText) findViewById(R.id.complainText);

        complainTitle.setText(title);

        findViewById(R.id.btnSendCompliant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning here skips the progress dialog and the request, so only a non-empty
                // complaint reaches the server.
                if (StringUtil.isNullOrEmpty(complainText.getText().toString())) {
                    complainText.setError(getString(R.string.error_field_required));
                    complainText.requestFocus();
                    return;
                }
                showProgressDialog();
                Call<Result> call = RetrofitFactory.Factory().create(SupportService.class)
                        .sendComplaint(AppContexts.credential, complainTitle.getText().toString(), complainText.getText().toString());
                RetrofitFactory.runAsync(call, new ApiResultCallback<Result>() {
                    @Override
                    public void onResult(Call<Result> call, apiResult<Result> result) {
                        try {
                            // Any non-Ok result is thrown into the catch below, so the success
                            // message and finish() only run for an Ok result.
                            if (result.getResultType() != ResultType.Ok)
                                throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                            showMessage(MessageType.Success, getString(R.string.msg_success_operation));
                            // The screen closes only after a successful send; on error it stays
                            // open with the typed text still in place.
                            finish();
                        } catch (Exception ex) {
                            showMessage(MessageType.Error, result.getLocalMessage());
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        });

	}
}
