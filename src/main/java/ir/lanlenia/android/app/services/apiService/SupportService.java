/*
 * Declares support endpoints: fetching support items, and sending a complaint whose title and text
 * go as query parameters. Both carry the APP_AUTH header.
 */
package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.apiModel.Result;
import ir.lanlenia.android.app.domain.apiModel.SupportResult;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SupportService {
    @POST("fetch_support_item")
    Call<SupportResult> SupportItems(@Header("APP_AUTH") String auth);

    @POST("send_complaint")
    Call<Result> sendComplaint(@Header("APP_AUTH") String auth, @Query("title") String title, @Query("text") String text);
}
