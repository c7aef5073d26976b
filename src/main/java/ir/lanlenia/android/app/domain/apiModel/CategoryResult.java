/*
 * Gson model of the reply listing product categories: a result flag and message report success,
 * and the category list, each entry a number and a name as text, is the payload returned by
 * getResultObject and getCategory.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the product categories.
 */
public class CategoryResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts empty so getCategory returns an empty list, not null, when the reply omits the key.
     */
    @Expose
    @SerializedName("category")
    private List<Category> category = new ArrayList<>();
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
        return category;
    }

    public List<Category> getCategory() {
        return category;
    }

    /**
     * Non-static inner class, so each Category is tied to an enclosing CategoryResult.
     */
    public class Category {

        @Expose
        @SerializedName("cat_no")
        private String catNo;
        @Expose
        @SerializedName("cat_name")
        private String catName;

        public String getCatNo() {
            return catNo;
        }

        public String getCatName() {
            return catName;
        }
    }
}
