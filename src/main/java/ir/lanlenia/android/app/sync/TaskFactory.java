/*
 * Builds a list of three Runnable tasks in the constructor, all sharing one Retrofit instance
 * created up front. The first task starts an asynchronous request for all products. The second and
 * third each load all users through the DAO session. The tasks are only stored in the
 * package-visible list here, so whoever reads that list decides when they run.
 */
package ir.lanlenia.android.app.sync;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.ItemResult;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.ProductService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;

public class TaskFactory {

    ArrayList<Runnable> tasks;
    public TaskFactory()
    {
        tasks = new  ArrayList<Runnable>();

        // Declared final so the anonymous task below can capture it; each run of that task reuses
        // this same instance.
        final Retrofit retrofit = RetrofitFactory.Factory();

        tasks.add(new Runnable() {
            @Override
            public void run() {

                Call<ItemResult> call = retrofit.create(ProductService.class).getItems(AppContexts.credential, ProductService.AllProducts);
                RetrofitFactory.runAsync(call, new ApiResultCallback<ItemResult>() {
                    @Override
                    public void onResult(Call<ItemResult> call, apiResult<ItemResult> result) {

                    }
                });
            }
        });

        tasks.add(new Runnable() {
            @Override
            public void run() {

                AppContexts.getDaoSession().getUserDao().loadAll();
            }
        });
        tasks.add(new Runnable() {
            @Override
            public void run() {

                AppContexts.getDaoSession().getUserDao().loadAll();
            }
        });
    }

}
