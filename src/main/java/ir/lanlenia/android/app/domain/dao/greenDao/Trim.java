/*
 * Holds one TRIM row with every column kept as a String, the price included, so any arithmetic on
 * ItemTrimPrice has to parse it first. The DAO builds rows through the no-argument constructor and
 * setters, or through the five-argument one. It hands over its session through __setDaoSession.
 * The session field is transient, so Java serialization leaves it out.
 */
package ir.lanlenia.android.app.domain.dao.greenDao;

import ir.lanlenia.android.app.data.greenDao.DaoSession;

/**
 * Entity mapped to table "TRIM": one size and price of a Product, linked by ItemNo.
 */
public class Trim {

    private String ItemTrimNo;
    private String ItemNo;
    private String ItemSizeNo;
    private String ItemSizeName;
    private String ItemTrimPrice;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Trim() {
    }

    /**
     * The arguments follow the field order. All five are Strings, so a swapped pair still
     * compiles; keep call sites in step when a column is added or moved.
     */
    public Trim(String ItemTrimNo, String ItemNo, String ItemSizeNo, String ItemSizeName, String ItemTrimPrice) {
        this.ItemTrimNo = ItemTrimNo;
        this.ItemNo = ItemNo;
        this.ItemSizeNo = ItemSizeNo;
        this.ItemSizeName = ItemSizeName;
        this.ItemTrimPrice = ItemTrimPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getItemTrimNo() {
        return ItemTrimNo;
    }

    public void setItemTrimNo(String ItemTrimNo) {
        this.ItemTrimNo = ItemTrimNo;
    }

    public String getItemNo() {
        return ItemNo;
    }

    public void setItemNo(String ItemNo) {
        this.ItemNo = ItemNo;
    }

    public String getItemSizeNo() {
        return ItemSizeNo;
    }

    public void setItemSizeNo(String ItemSizeNo) {
        this.ItemSizeNo = ItemSizeNo;
    }

    public String getItemSizeName() {
        return ItemSizeName;
    }

    public void setItemSizeName(String ItemSizeName) {
        this.ItemSizeName = ItemSizeName;
    }

    public String getItemTrimPrice() {
        return ItemTrimPrice;
    }

    public void setItemTrimPrice(String ItemTrimPrice) {
        this.ItemTrimPrice = ItemTrimPrice;
    }
}
