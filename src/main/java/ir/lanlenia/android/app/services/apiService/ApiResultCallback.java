/*
 * Receives the single outcome, success or failure, of a call run by RetrofitFactory.runAsync,
 * together with the call itself.
 */
package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.apiModel.IApiModel;
import ir.lanlenia.android.app.domain.apiModel.apiResult;

import retrofit2.Call;

public interface ApiResultCallback<T extends IApiModel> {
    void onResult(final Call<T> call, apiResult<T> result);
}
