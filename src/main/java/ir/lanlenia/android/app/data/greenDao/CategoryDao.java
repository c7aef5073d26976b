/*
 * greenDAO data access class that maps Category entities to the two-column CATEGORY table, keyed
 * by the text column CAT_NO. createTable and dropTable run raw SQL, bindValues copies the two
 * fields into statement parameters 1 and 2, and the read methods rebuild or refill an entity from
 * cursor columns starting at offset. Property ordinals, SQL columns and cursor positions follow
 * one order.
 */
package ir.lanlenia.android.app.data.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import ir.lanlenia.android.app.domain.dao.greenDao.Category;

/**
 * DAO for table "CATEGORY".
 */
public class CategoryDao extends AbstractDao<Category, String> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Ordinals follow the column order in createTable.
    */
    public static class Properties {
        public final static Property CatNo = new Property(0, String.class, "CatNo", true, "CAT_NO");
        public final static Property CatName = new Property(1, String.class, "CatName", false, "CAT_NAME");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing CATEGORY table is kept without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" +
                "\"CAT_NO\" TEXT PRIMARY KEY NOT NULL ," + // 0: CatNo
                "\"CAT_NAME\" TEXT);"); // 1: CatName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // Clears values left from an earlier entity on a reused statement, so each null field
        // below stays NULL.
        stmt.clearBindings();

        String CatNo = entity.getCatNo();
        if (CatNo != null) {
            // Parameter 1 holds column 0, since statement parameters are 1-based.
            stmt.bindString(1, CatNo);
        }

        String CatName = entity.getCatName();
        if (CatName != null) {
            stmt.bindString(2, CatName);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL column reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, CatNo then CatName.
        Category entity = new Category(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CatNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // CatName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refills an existing entity instead of creating one.
        entity.setCatNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Category entity, long rowId) {
        // The key is the entity's own CatNo, so rowId is ignored.
        return entity.getCatNo();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Category entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getCatNo();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Entities may be updated in place.
        return true;
    }

}
