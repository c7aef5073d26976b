package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.apiModel.SupportResult;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SupportService {
    @POST("fetch_support_item")
    Call<SupportResult> SupportItems(@Header("APP_AUTH") String auth);
}
