/*
 * Declares the Retrofit endpoints for orders: checking a coupon, saving regular and quick orders,
 * and reading a user's order history and an order's status list, last status and location. Every
 * method sends the credential in the APP_AUTH header. OrderFactory uses SaveOrder and
 * SaveQuickOrder.
 */
package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.DiscountResult;
import ir.lanlenia.android.app.domain.apiModel.LastOrderStatusResult;
import ir.lanlenia.android.app.domain.apiModel.OrderGeoResult;
import ir.lanlenia.android.app.domain.apiModel.OrderHistoryResult;
import ir.lanlenia.android.app.domain.apiModel.OrderResult;
import ir.lanlenia.android.app.domain.apiModel.OrderStatusResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderService {
    String OD = "پیک";
    String POD = "تحویل شد";
    String CO = "تایید شد";
    String PR = "طبخ";
    String SA = "ثبت شد";

    /**
     * The coupon code and basket go as query parameters on a POST with no body. The basket is
     * passed as a single string.
     */
    @POST("check_coupon")
    Call<DiscountResult> getDiscount(@Header("APP_AUTH") String auth, @Query("code") String code, @Query("basket") String basket);

    @FormUrlEncoded
    @POST("save_order")
    Call<OrderResult> SaveOrder(@Header("APP_AUTH") String auth,
                                @Field("user_no") int user_no,
                                @Field("user_address_no") int user_address_no,
                                @Field("order") String order,
                                @Field("payment_method") String payment_method,
                                @Field("payment_sub_method") String payment_sub_method,
                                @Field("date") String date,
                                @Field("coupon") String coupon, @Field("fund_no") int fundNo);
    /**
     * Takes the same fields as save_order, except that the user and address are free strings
     * rather than numeric ids.
     */
    @FormUrlEncoded
    @POST("quick_order")
    Call<OrderResult> SaveQuickOrder(@Header("APP_AUTH") String auth,
                                     @Field("user") String user,
                                     @Field("address") String address,
                                     @Field("order") String order,
                                     @Field("payment_method") String payment_method,
                                     @Field("payment_sub_method") String payment_sub_method,
                                     @Field("date") String date,
                                     @Field("coupon") String coupon, @Field("fund_no") int fundNo);

    /**
     * History is looked up by user number. The three calls below identify a single order by its
     * order number.
     */
    @POST("fetch_order")
    Call<OrderHistoryResult> getHistory(@Header("APP_AUTH") String auth, @Query("user_no") int user_no);

    @POST("fetch_order_status")
    Call<OrderStatusResult> getOrderStatusList(@Header("APP_AUTH") String auth, @Query("order_no") int order_no);

    @POST("fetch_order_last_status")
    Call<LastOrderStatusResult> getLastOrderStatus(@Header("APP_AUTH") String auth, @Query("order_no") int order_no);

    @POST("fetch_order_geo")
    Call<OrderGeoResult> getOrderGeo(@Header("APP_AUTH") String auth, @Query("order_no") int order_no);
}
