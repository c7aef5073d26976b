/*
 * Lists the support topics fetched once from the support service when the screen is created.
 * Tapping a topic opens SendComplaintActivity with that topic's title. The list's adapter is set
 * only after an Ok result with a non-null item list, so until then, or after a failure, taps have
 * no items to reach.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.ComplaintAdapter;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.SupportResult;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.SupportService;

import java.util.List;

import retrofit2.Call;

public class SupportCenterActivity extends BaseActivity {

    /**
     * Kept as a field because both the item click listener and the async callback use the same
     * list.
     */
    private ListView lstComplaints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_center);

        lstComplaints = (ListView) findViewById(R.id.lstComplaints);

        lstComplaints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read back from the adapter at that position, so it is the
                // SupportItem object the ComplaintAdapter was given.
                SupportResult.SupportItem item = (SupportResult.SupportItem)lstComplaints.getItemAtPosition(position);

                Intent intent = new Intent(SupportCenterActivity.this, SendComplaintActivity.class);
                // The title passed here is what SendComplaintActivity shows and later sends as the
                // complaint title.
                intent.putExtra(AppContexts.EXTRA_COMPLAINT, item.getSupportItemTitle());
                startActivity(intent);
            }
        });

        // The request starts right away in onCreate, without a progress dialog, and is not
        // repeated when the screen resumes.
        Call<SupportResult> supportItems = RetrofitFactory.Factory().create(SupportService.class)
                .SupportItems(AppContexts.credential);

        RetrofitFactory.runAsync(supportItems, new ApiResultCallback<SupportResult>() {
            @Override
            public void onResult(Call<SupportResult> call, apiResult<SupportResult> apiResult) {
                try {
                    // A non-Ok result is thrown so that the catch shows the localized message, the
                    // same way as other failures.
                    if (apiResult.getResultType() != ResultType.Ok) {
                        throw new OperationApplicationException(apiResult.getApiModel().getMessage(),
                                apiResult.getException());
                    }

                    List<SupportResult.SupportItem> supportItem = apiResult.getApiModel().getSupportItem();
                    // A null item list leaves the list without an adapter and shows no error.
                    if (supportItem != null) {
                        ComplaintAdapter adapter = new ComplaintAdapter(SupportCenterActivity.this, R.layout.complaint_item, supportItem);
                        lstComplaints.setAdapter(adapter);
                    }
                } catch (Exception ex) {
                    showMessage(MessageType.Error, apiResult.getLocalMessage());
                }
            }
        });
    }
}
