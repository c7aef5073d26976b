/*
 * Holds one stored menu item and loads its trims lazily. ProductDao gives each Product it loads a
 * session, and getTrimList uses that session's TrimDao to query the trims with this item number,
 * then keeps the result. A Product made with new has no session until it is attached through the
 * DAO, so reading its trims before that throws.
 */
package ir.lanlenia.android.app.domain.dao.greenDao;

import de.greenrobot.dao.DaoException;

import ir.lanlenia.android.app.data.greenDao.DaoSession;

import java.util.List;

/**
 * Entity mapped to table "PRODUCT": a menu item; its trims are the TRIM rows with the same ItemNo.
 */
public class Product {

    private String ItemNo;
    private String ItemName;
    private String Image;
    private String CatName;
    private String ItemNote;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until getTrimList first runs; after that the same list is returned, so later TRIM
     * changes are not seen.
     */
    private List<Trim> TrimList;

    public Product() {
    }

    public Product(String ItemNo, String ItemName, String Image, String CatName, String ItemNote) {
        this.ItemNo = ItemNo;
        this.ItemName = ItemName;
        this.Image = Image;
        this.CatName = CatName;
        this.ItemNote = ItemNote;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getItemNo() {
        return ItemNo;
    }

    public void setItemNo(String ItemNo) {
        this.ItemNo = ItemNo;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String CatName) {
        this.CatName = CatName;
    }

    public String getItemNote() {
        return ItemNote;
    }

    public void setItemNote(String ItemNote) {
        this.ItemNote = ItemNote;
    }

    /**
     * To-many relationship, resolved on first access and kept afterwards.
     */
    public List<Trim> getTrimList() {
        if (TrimList == null) {
            // Without a session the trims cannot be queried, as for a Product created with new.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; only the first list
            // stored is kept.
            List<Trim> TrimListNew = daoSession.getTrimDao()._queryProduct_TrimList(ItemNo);
            synchronized (this) {
                // Checked again under the lock so a list already set by another thread is not
                // replaced.
                if (TrimList == null) {
                    TrimList = TrimListNew;
                }
            }
        }
        return TrimList;
    }
}
