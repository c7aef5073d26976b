/*
 * Contract for a task that starts an API request and hands its typed result to a callback.
 */
package ir.lanlenia.android.app.sync;

import ir.lanlenia.android.app.domain.apiModel.IApiModel;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;

public interface IRunnable<T extends IApiModel> {

    public  void run(ApiResultCallback<T> apiResultCallback);
}
