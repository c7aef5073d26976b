/*
 * Maps Product objects to and from rows of the PRODUCT table, keyed by the text item number.
 * greenDAO calls bindValues to fill insert and update statements, readKey and readEntity to turn
 * cursor rows into keys and objects, and attachEntity to give each loaded Product the session it
 * needs to fetch its trims later. Every column is text: a null field is left unbound and stored as
 * SQL NULL, and a NULL column reads back as null.
 */
package ir.lanlenia.android.app.data.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import ir.lanlenia.android.app.domain.dao.greenDao.Product;

/**
 * DAO for table "PRODUCT". A product's trims live in TRIM, keyed by ITEM_NO.
 */
public class ProductDao extends AbstractDao<Product, String> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Ordinals follow the column order in createTable.
    */
    public static class Properties {
        /**
         * true marks ItemNo as the primary key; ordinals must match the column order in
         * createTable and the bind indexes minus one.
         */
        public final static Property ItemNo = new Property(0, String.class, "ItemNo", true, "ITEM_NO");
        public final static Property ItemName = new Property(1, String.class, "ItemName", false, "ITEM_NAME");
        public final static Property Image = new Property(2, String.class, "Image", false, "IMAGE");
        public final static Property CatName = new Property(3, String.class, "CatName", false, "CAT_NAME");
        public final static Property ItemNote = new Property(4, String.class, "ItemNote", false, "ITEM_NOTE");
    }

    /**
     * Null when the single-argument constructor is used; attached products then get a null session
     * and getTrimList throws.
     */
    private DaoSession daoSession;

    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" +
                "\"ITEM_NO\" TEXT PRIMARY KEY NOT NULL ," + // 0: ItemNo
                "\"ITEM_NAME\" TEXT," + // 1: ItemName
                "\"IMAGE\" TEXT," + // 2: Image
                "\"CAT_NAME\" TEXT," + // 3: CatName
                "\"ITEM_NOTE\" TEXT);"); // 4: ItemNote
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    /** Binds a text column, leaving it NULL when the value is null. */
    private static void bind(SQLiteStatement stmt, int index, String value) {
        // Nothing is bound for null; since bindValues clears bindings first, the slot stays NULL
        // rather than keeping a previous row's value.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String read(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Product entity) {
        // Statements are reused between rows, so earlier bindings must be cleared before binding
        // the new values.
        stmt.clearBindings();
        // SQLite bind indexes start at 1, so property ordinal n goes to index n + 1: ItemNo,
        // ordinal 0, binds to 1.
        bind(stmt, 1, entity.getItemNo());
        bind(stmt, 2, entity.getItemName());
        bind(stmt, 3, entity.getImage());
        bind(stmt, 4, entity.getCatName());
        bind(stmt, 5, entity.getItemNote());
    }

    @Override
    protected void attachEntity(Product entity) {
        super.attachEntity(entity);
        // The session lets the product load its trim list.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first product column after offset; offset is above zero when the product
        // columns follow other columns in a joined row.
        return read(cursor, offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Argument order follows the column order, so offset + 4 is ITEM_NOTE.
        return new Product(
            read(cursor, offset + 0), // ItemNo
            read(cursor, offset + 1), // ItemName
            read(cursor, offset + 2), // Image
            read(cursor, offset + 3), // CatName
            read(cursor, offset + 4) // ItemNote
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        entity.setItemNo(read(cursor, offset + 0));
        entity.setItemName(read(cursor, offset + 1));
        entity.setImage(read(cursor, offset + 2));
        entity.setCatName(read(cursor, offset + 3));
        entity.setItemNote(read(cursor, offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Product entity, long rowId) {
        // The key is the item number already set on the entity; the SQLite rowId is not used
        // because the key is text.
        return entity.getItemNo();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Product entity) {
        if(entity != null) {
            return entity.getItemNo();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to refresh an existing object in place.
        return true;
    }

}
