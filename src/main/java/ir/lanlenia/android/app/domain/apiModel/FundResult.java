/*
 * Gson model of the reply listing payment funds: a result flag and message report success, and the
 * fund list, each entry a number and a name as text, is the payload returned by getResultObject
 * and getFund.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the payment funds of one payment method.
 */
public class FundResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts empty so getFund returns an empty list, not null, when the reply omits the key.
     */
    @Expose
    @SerializedName("fund")
    private List<Fund> fund = new ArrayList<>();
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
        return fund;
    }

    public List<Fund> getFund() {
        return fund;
    }

    /**
     * Non-static inner class, so each Fund is tied to an enclosing FundResult.
     */
    public class Fund {

        @Expose
        @SerializedName("fund_no")
        private String fundNo;
        @Expose
        @SerializedName("fund_name")
        private String fundName;

        public String getFundNo() {
            return fundNo;
        }

        public String getFundName() {
            return fundName;
        }
    }
}
