/*
 * Declares payment endpoints for funds, zones and districts, along with payment-method strings.
 * OrderFactory compares an order's payment method with Online to choose the bank portal screen.
 */
package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.apiModel.DistrictResult;
import ir.lanlenia.android.app.domain.apiModel.FundResult;
import ir.lanlenia.android.app.domain.apiModel.ZoneResult;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentService {
    String Credit = "credit";
    String Online = "online";
    String Cod = "cod";
    String Pos = "pos";
    String Card = "card";
    String Cash = "cash";
    /**
     * The method string, such as one of the constants above, is sent as a query parameter.
     */
    @POST("fetch_fund")
    Call<FundResult> getPayments(@Header("APP_AUTH") String auth, @Query("method") String method);

    @POST("fetch_zone")
    Call<ZoneResult> getZones(@Header("APP_AUTH") String auth);

    @POST("fetch_district")
    Call<DistrictResult> getDistricts(@Header("APP_AUTH") String auth);

}
