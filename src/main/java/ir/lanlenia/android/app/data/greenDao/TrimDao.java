/*
 * Maps Trim entities to the TRIM table for greenDAO. Properties fixes each column's ordinal,
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared
 * statement in that column order, and the readEntity methods read it back from a cursor at a given
 * offset. The string ITEM_TRIM_NO column is the key, so rows are found by that value and not by
 * the SQLite row id. _queryProduct_TrimList caches one query that selects trims by ITEM_NO.
 */
package ir.lanlenia.android.app.data.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import ir.lanlenia.android.app.domain.dao.greenDao.Trim;

import java.util.List;

/**
 * DAO for table "TRIM".
 */
public class TrimDao extends AbstractDao<Trim, String> {

    public static final String TABLENAME = "TRIM";

    /**
     * Built lazily on first use and then shared by all threads through forCurrentThread.
     */
    private Query<Trim> product_TrimListQuery;

    /**
     * Properties of entity Trim.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match column positions: ordinal n is read at cursor offset plus n and bound at
         * statement index n + 1.
         */
        public final static Property ItemTrimNo = new Property(0, String.class, "ItemTrimNo", true, "ITEM_TRIM_NO");
        public final static Property ItemNo = new Property(1, String.class, "ItemNo", false, "ITEM_NO");
        public final static Property ItemSizeNo = new Property(2, String.class, "ItemSizeNo", false, "ITEM_SIZE_NO");
        public final static Property ItemSizeName = new Property(3, String.class, "ItemSizeName", false, "ITEM_SIZE_NAME");
        public final static Property ItemTrimPrice = new Property(4, String.class, "ItemTrimPrice", false, "ITEM_TRIM_PRICE");
    };

    private DaoSession daoSession;


    /**
     * Without a session, daoSession stays null, and attachEntity hands null to each entity.
     */
    public TrimDao(DaoConfig config) {
        super(config);
    }
    
    public TrimDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRIM\" (" +
                "\"ITEM_TRIM_NO\" TEXT PRIMARY KEY NOT NULL ," + // 0: ItemTrimNo
                "\"ITEM_NO\" TEXT," + // 1: ItemNo
                "\"ITEM_SIZE_NO\" TEXT," + // 2: ItemSizeNo
                "\"ITEM_SIZE_NAME\" TEXT," + // 3: ItemSizeName
                "\"ITEM_TRIM_PRICE\" TEXT);"); // 4: ItemTrimPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRIM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Trim entity) {
        // The statement is reused, so old bindings are cleared first. A null field is then left
        // unbound and stored as SQL NULL, which makes the insert fail for the NOT NULL key column.
        stmt.clearBindings();
 
        String ItemTrimNo = entity.getItemTrimNo();
        if (ItemTrimNo != null) {
            stmt.bindString(1, ItemTrimNo);
        }
 
        String ItemNo = entity.getItemNo();
        if (ItemNo != null) {
            stmt.bindString(2, ItemNo);
        }
 
        String ItemSizeNo = entity.getItemSizeNo();
        if (ItemSizeNo != null) {
            stmt.bindString(3, ItemSizeNo);
        }
 
        String ItemSizeName = entity.getItemSizeName();
        if (ItemSizeName != null) {
            stmt.bindString(4, ItemSizeName);
        }
 
        String ItemTrimPrice = entity.getItemTrimPrice();
        if (ItemTrimPrice != null) {
            stmt.bindString(5, ItemTrimPrice);
        }
    }

    @Override
    protected void attachEntity(Trim entity) {
        super.attachEntity(entity);
        // Gives each attached entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Trim readEntity(Cursor cursor, int offset) {
        // Each column reads as null only when the cursor holds NULL, so empty strings and NULL
        // stay distinct.
        Trim entity = new Trim(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ItemTrimNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ItemNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ItemSizeNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ItemSizeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ItemTrimPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Trim entity, int offset) {
        entity.setItemTrimNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setItemNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemSizeNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemSizeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemTrimPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Trim entity, long rowId) {
        // The key comes from the entity itself, so the SQLite row id is ignored.
        return entity.getItemTrimNo();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Trim entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getItemTrimNo();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the trim list of a Product by its ItemNo. */
    public List<Trim> _queryProduct_TrimList(String ItemNo) {
        synchronized (this) {
            if (product_TrimListQuery == null) {
                QueryBuilder<Trim> queryBuilder = queryBuilder();
                // eq(null) is a placeholder parameter at index 0, replaced by ItemNo on each call.
                queryBuilder.where(Properties.ItemNo.eq(null));
                product_TrimListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's copy of the query, so setting the parameter here
        // leaves the query another thread is running unchanged.
        Query<Trim> query = product_TrimListQuery.forCurrentThread();
        query.setParameter(0, ItemNo);
        return query.list();
    }

}
