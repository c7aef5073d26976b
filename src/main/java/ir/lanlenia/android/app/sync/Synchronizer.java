package ir.lanlenia.android.app.sync;

import ir.lanlenia.android.app.common.Check;
import ir.lanlenia.android.app.data.contract.GsonContext;
import ir.lanlenia.android.app.domain.apiModel.IApiModel;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.io.IOException;

import retrofit2.Call;

/**
 * Base for syncs that fetch one API model and save its result object to the file named by
 * getFileName.
 */
public abstract class Synchronizer<T extends IApiModel> {

    public void saveApiResult(Object resultObject, String fileName) throws IOException {
        new GsonContext(fileName).write(resultObject);
    }

    /**
     * Runs asynchronously and returns at once. The save happens before apiResultCallback is
     * called, so a caller notified of an Ok result can read the file; a failed request or save is
     * reported as a non-Ok result. apiResultCallback may be null.
     */
    public void doSync(Call<T> call, final ApiResultCallback<T> apiResultCallback) {
        RetrofitFactory.runAsync(call, new ApiResultCallback<T>() {
            @Override
            public void onResult(Call<T> call, apiResult<T> result) {
                try {
                    Check.check(result.getResultType() != ResultType.Ok, result.getLocalMessage(), result.getException());
                          saveApiResult(result.getApiModel().getResultObject(), getFileName());
                } catch (IllegalArgumentException ex) {
                    // The request failed: the caller gets the result as it came.
                } catch (IOException ex) {
                    ex.printStackTrace();
                    result.setException(ex).setResultType(ResultType.Exception).setLocalMessage(ex.getMessage());
                }
                if (apiResultCallback != null)
                    apiResultCallback.onResult(call, result);
            }
        });

    }

    public abstract String getFileName();
}
