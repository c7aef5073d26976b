/*
 * Requests every product from the product service and hands the call to the inherited doSync. That
 * method writes the returned result object to the products file named by getFileName, then
 * notifies the caller's callback.
 */
package ir.lanlenia.android.app.sync;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.data.contract.GsonContext;
import ir.lanlenia.android.app.domain.apiModel.ItemResult;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.ProductService;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ProductSynchronizer extends Synchronizer<ItemResult> implements IRunnable<ItemResult> {

    private Retrofit retrofit;

    public ProductSynchronizer(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void run(ApiResultCallback<ItemResult> apiResultCallback) {
        // ProductService.AllProducts is the second argument to getItems. The credential is read
        // from AppContexts each time run is called, so a credential set later is picked up.
        Call<ItemResult> call = retrofit.create(ProductService.class).getItems(AppContexts.credential, ProductService.AllProducts);
        doSync(call, apiResultCallback);
    }

    @Override
    public String getFileName() {
        return GsonContext.getFileName(GsonContext.Products);
    }
}
