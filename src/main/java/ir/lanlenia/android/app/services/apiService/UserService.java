/*
 * Declares account endpoints for logging in, registering, updating a profile or its image,
 * resetting a password, and reading user details and addresses. It also covers adding credit and
 * adding or deleting an address. Every method sends the credential in the APP_AUTH header and
 * returns a Call for the caller to run, for instance through RetrofitFactory.runAsync.
 */
package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.apiModel.AddUserAddressResult;
import ir.lanlenia.android.app.domain.apiModel.CreditResult;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.domain.apiModel.RegisterResult;
import ir.lanlenia.android.app.domain.apiModel.Result;
import ir.lanlenia.android.app.domain.apiModel.UserAddressResult;
import ir.lanlenia.android.app.domain.apiModel.UserDetailResult;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserService {

    /**
     * A role string. login takes a role as a query parameter.
     */
    String CustomerRole = "Customer";

    /**
     * The username and password are query parameters, so they become part of the request URL.
     */
    @POST("login")
    Call<LoginResult> login(@Header("APP_AUTH") String auth,
                            @Query("username") String username,
                            @Query("password") String password,
                            @Query("role") String role);

    /**
     * The newsletter boolean is written into the query string as true or false.
     */
    @POST("register")
    Call<RegisterResult> register(@Header("APP_AUTH") String auth,
                @Query("email") String email,
                                  @Query("password") String password,
                                  @Query("mobile") String mobile,
                                  @Query("full_name") String full_name,
                                  @Query("newsletter") boolean newsletter,
                                  @Query("access") String access);

    /**
     * update_profile has two overloads, and Java picks one from the arguments. This one sends the
     * text fields as query parameters, and the Multipart overload sends an image.
     */
    @POST("update_profile")
    Call<Result> updateProfile(@Header("APP_AUTH") String auth,
                               @Query("username") String username,
                               @Query("password") String password,
                               @Query("mobile") String mobile,
                               @Query("full_name") String full_name,
                               @Query("newsletter") boolean newsletter
    , @Query("dob") String dob);

    /**
     * Only the image travels as a multipart part. The username stays in the query string.
     */
    @Multipart
    @POST("update_profile")
    Call<Result> updateProfile(@Header("APP_AUTH") String auth,
                               @Query("username") String username,
                               @Part MultipartBody.Part image
    );

    @POST("reset_password")
    Call<Result> resetPassword(@Header("APP_AUTH") String auth, @Query("username") String username);

    @POST("fetch_user_details")
    Call<UserDetailResult> userDetails(@Header("APP_AUTH") String auth, @Query("user_no") int user_no);

    @POST("fetch_user_address")
    Call<UserAddressResult> userAddresses(@Header("APP_AUTH") String auth, @Query("user_no") int user_no);

    /**
     * The amount is an int, so fractional amounts cannot be sent.
     */
    @POST("add_credit")
    Call<CreditResult> addCredit(@Header("APP_AUTH") String auth, @Query("user_no") int user_no, @Query("amount") int amount);

    /**
     * The whole address is sent as a single string.
     */
    @POST("add_user_address")
    Call<AddUserAddressResult> addUserAddress(@Header("APP_AUTH") String auth, @Query("user_no") int user_no, @Query("address") String address);

    /**
     * An address is identified by both the user number and the address number.
     */
    @POST("delete_user_address")
    Call<Result> deleteUserAddress(@Header("APP_AUTH") String auth, @Query("user_no") int user_no, @Query("user_address_no") int user_address_no);
}
