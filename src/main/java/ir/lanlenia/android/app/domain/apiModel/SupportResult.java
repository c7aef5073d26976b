/*
 * Gson-mapped reply to a support request: a success flag, a message and a flat list of SupportItem
 * rows. The base-class accessors are answered from these fields, with getResultObject returning
 * the item list. Items carry their own number and a parent number as strings, so any tree or
 * ordering has to be rebuilt by the caller from those values. Setters come in plain and chaining
 * with- forms.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructors are declared, so instances come from the implicit no-argument constructor,
 * whether Gson builds them or code does.
 */
public class SupportResult extends BaseIApiEntity {

    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("support_item")
    @Expose
    private List<SupportItem> supportItem = new ArrayList<>();

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public Object getResultObject() {
        // Returns the same list as getSupportItem, as a plain Object that callers must cast back
        // to List<SupportItem>.
        return supportItem;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public SupportResult withResult(boolean result) {
        this.result = result;
        return this;
    }

    public List<SupportItem> getSupportItem() {
        return supportItem;
    }

    public void setSupportItem(List<SupportItem> supportItem) {
        this.supportItem = supportItem;
    }

    public SupportResult withSupportItem(List<SupportItem> supportItem) {
        this.supportItem = supportItem;
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SupportResult withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Non-static inner class, so any SupportItem built in code needs an enclosing SupportResult.
     */
    public class SupportItem {

        @SerializedName("support_item_no")
        @Expose
        private String supportItemNo;
        @SerializedName("support_item_parent")
        @Expose
        private String supportItemParent;
        /**
         * Priority is stored as text; sorting these strings directly compares characters, so "10"
         * comes before "9" unless the values are parsed first.
         */
        @SerializedName("support_item_priority")
        @Expose
        private String supportItemPriority;
        @SerializedName("support_item_title")
        @Expose
        private String supportItemTitle;

        public String getSupportItemNo() {
            return supportItemNo;
        }

        public void setSupportItemNo(String supportItemNo) {
            this.supportItemNo = supportItemNo;
        }

        public SupportItem withSupportItemNo(String supportItemNo) {
            this.supportItemNo = supportItemNo;
            return this;
        }

        public String getSupportItemParent() {
            return supportItemParent;
        }

        public void setSupportItemParent(String supportItemParent) {
            this.supportItemParent = supportItemParent;
        }

        public SupportItem withSupportItemParent(String supportItemParent) {
            this.supportItemParent = supportItemParent;
            return this;
        }

        public String getSupportItemPriority() {
            return supportItemPriority;
        }

        public void setSupportItemPriority(String supportItemPriority) {
            this.supportItemPriority = supportItemPriority;
        }

        public SupportItem withSupportItemPriority(String supportItemPriority) {
            this.supportItemPriority = supportItemPriority;
            return this;
        }

        public String getSupportItemTitle() {
            return supportItemTitle;
        }

        public void setSupportItemTitle(String supportItemTitle) {
            this.supportItemTitle = supportItemTitle;
        }

        public SupportItem withSupportItemTitle(String supportItemTitle) {
            this.supportItemTitle = supportItemTitle;
            return this;
        }

    }
}
