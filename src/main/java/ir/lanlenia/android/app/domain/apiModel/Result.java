package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic reply holding only the success flag and the message; the message is also the payload.
 */
public class Result extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Object getResultObject() {
        return message;
    }
}
