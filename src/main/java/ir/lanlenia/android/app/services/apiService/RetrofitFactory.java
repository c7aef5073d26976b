/*
 * Builds Retrofit clients and runs calls asynchronously, turning every outcome into an apiResult
 * for an ApiResultCallback. A reply with a body becomes Ok when the model's isResult() is true,
 * and LogicError otherwise. A reply without a body is sent to onFailure. A failure becomes
 * Exception, with a localized message that depends on the kind of error. Callbacks run on the
 * Android main looper through the executor set on each client.
 */
package ir.lanlenia.android.app.services.apiService;

import android.os.Handler;
import android.os.Looper;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.IApiModel;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Public, static and not final, so it can be reassigned. Each call to Factory reads the value
     * it holds at that moment.
     */
    public static String BaseUrl = "https://shop.example/api/";

    /**
     * Callbacks run on the main looper, as on a device, whatever platform Retrofit detects.
     */
    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posts the callback to the main looper's queue, so it runs later on the UI thread
            // rather than on the network thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Builds a new Retrofit instance on every call. Callers create a service interface from it
     * each time.
     */
    public static Retrofit Factory() {
        return new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
    }

    public static <T extends IApiModel> void runAsync(Call<T> call, final ApiResultCallback<T> apiResultCallback) {
        // One result object per call, filled by whichever of onResponse or onFailure runs.
        final apiResult<T> result = new apiResult<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T model = response.body();
                // An HTTP error or an empty reply has no body, and is reported as a failure.
                if (model == null) {
                    // For example, an HTTP 500 without a parsable body becomes IOException("HTTP
                    // 500") and then takes the general error message.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                result.setApiModel(model)
                        .setResultType(model.isResult() ? ResultType.Ok : ResultType.LogicError)
                        .setLocalMessage(model.getMessage());
                // A null callback is allowed. The call still runs, but its result is dropped.
                if (apiResultCallback != null)
                    apiResultCallback.onResult(call, result);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result.setException(t)
                        .setResultType(ResultType.Exception);

                String connection = AppContexts.getAppContext().getString(R.string.err_net_disconnected);
                String general = AppContexts.getAppContext().getString(R.string.err_general);
                // A refused connection throws ConnectException and gets the disconnected message.
                // Any other failure, such as a timeout, gets the general message.
                result.setLocalMessage(t instanceof ConnectException ? connection : general);

                if (apiResultCallback != null)
                    apiResultCallback.onResult(call, result);
            }
        });
    }
}
