/*
 * Declares catalog endpoints for categories, the items of one category selected by cat_no, and
 * ingredients. Each is a POST carrying the APP_AUTH header, and Gson parses each reply into a
 * typed result.
 */
package ir.lanlenia.android.app.services.apiService;

import ir.lanlenia.android.app.domain.apiModel.CategoryResult;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;
import ir.lanlenia.android.app.domain.apiModel.ItemResult;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProductService {
    int AllProducts = 0;

    @POST("item_category")
    Call<CategoryResult> getCategories(@Header("APP_AUTH") String auth);

    @POST(" item_by_category")
    Call<ItemResult> getItems(@Header("APP_AUTH") String auth, @Query("cat_no") int cat_no);

    @POST("fetch_ingredient")
    Call<IngredientResult> getIngredient(@Header("APP_AUTH") String auth);


}
