/*
 * Holds one stored product category as a text number and a text name, set through the constructor
 * or the setters.
 */
package ir.lanlenia.android.app.domain.dao.greenDao;

/**
 * Entity mapped to table "CATEGORY": a product category.
 */
public class Category {

    /**
     * Text, like cat_no in CategoryResult replies.
     */
    private String CatNo;
    private String CatName;

    public Category() {
    }

    public Category(String CatNo, String CatName) {
        this.CatNo = CatNo;
        this.CatName = CatName;
    }

    public String getCatNo() {
        return CatNo;
    }

    public void setCatNo(String CatNo) {
        this.CatNo = CatNo;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String CatName) {
        this.CatName = CatName;
    }
}
