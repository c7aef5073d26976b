/*
 * Fetches the ingredient list from the product service. Through the inherited doSync, it saves the
 * returned result object to the file named by getFileName, then passes the result on to the
 * caller's callback.
 */
package ir.lanlenia.android.app.sync;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.data.contract.GsonContext;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.ProductService;

import retrofit2.Call;
import retrofit2.Retrofit;

public class IngredientSynchronizer extends Synchronizer<IngredientResult> implements IRunnable<IngredientResult> {

    private Retrofit retrofit;

    public IngredientSynchronizer(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public String getFileName() {
        return GsonContext.getFileName(GsonContext.Ingredients);
    }

    @Override
    public void run(ApiResultCallback<IngredientResult> apiResultCallback) {
        // A new service proxy is built on each run from the Retrofit instance given to the
        // constructor, and the shared credential is read when run is called.
        Call<IngredientResult> call = retrofit.create(ProductService.class).getIngredient(AppContexts.credential);
        doSync(call, apiResultCallback);
    }
}
