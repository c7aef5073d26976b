/*
 * greenDAO data access class that maps Address entities to the ADDRESS table of six TEXT columns,
 * keyed by the text column USER_ADDRESS_NO. The static createTable and dropTable run raw SQL on a
 * given database. bindValues writes an entity into a statement through the null-skipping bind
 * helper, and both readEntity forms rebuild one from a cursor through read. Properties, the CREATE
 * statement, the binding indexes and the cursor offsets all use the same column order.
 */
package ir.lanlenia.android.app.data.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import ir.lanlenia.android.app.domain.dao.greenDao.Address;

/**
 * DAO for table "ADDRESS".
 */
public class AddressDao extends AbstractDao<Address, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Ordinals follow the column order in createTable.
    */
    public static class Properties {
        /**
         * The only property marked as primary key; its column is TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property UserAddressNo = new Property(0, String.class, "UserAddressNo", true, "USER_ADDRESS_NO");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Telephone = new Property(2, String.class, "Telephone", false, "TELEPHONE");
        public final static Property Mobile = new Property(3, String.class, "Mobile", false, "MOBILE");
        public final static Property Address = new Property(4, String.class, "Address", false, "ADDRESS");
        public final static Property IsDefault = new Property(5, String.class, "IsDefault", false, "IS_DEFAULT");
    }

    public AddressDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base class reach its DaoSession.
     */
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "ADDRESS", so an
        // existing table is kept without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" +
                "\"USER_ADDRESS_NO\" TEXT PRIMARY KEY NOT NULL ," + // 0: UserAddressNo
                "\"TITLE\" TEXT," + // 1: Title
                "\"TELEPHONE\" TEXT," + // 2: Telephone
                "\"MOBILE\" TEXT," + // 3: Mobile
                "\"ADDRESS\" TEXT," + // 4: Address
                "\"IS_DEFAULT\" TEXT);"); // 5: IsDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    /** Binds a text column, leaving it NULL when the value is null. */
    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String read(Cursor cursor, int index) {
        // Gives null for a NULL column instead of calling getString on it.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Address entity) {
        // A statement can be reused, so the previous entity's values are cleared first; any
        // skipped parameter is then bound as NULL.
        stmt.clearBindings();
        // Statement parameters count from 1 and cursor columns from 0, so column 0 is bound at 1.
        bind(stmt, 1, entity.getUserAddressNo());
        bind(stmt, 2, entity.getTitle());
        bind(stmt, 3, entity.getTelephone());
        bind(stmt, 4, entity.getMobile());
        bind(stmt, 5, entity.getAddress());
        bind(stmt, 6, entity.getIsDefault());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets it be read from a
        // wider result row.
        return read(cursor, offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Address readEntity(Cursor cursor, int offset) {
        return new Address(
            read(cursor, offset + 0), // UserAddressNo
            read(cursor, offset + 1), // Title
            read(cursor, offset + 2), // Telephone
            read(cursor, offset + 3), // Mobile
            read(cursor, offset + 4), // Address
            read(cursor, offset + 5) // IsDefault
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        entity.setUserAddressNo(read(cursor, offset + 0));
        entity.setTitle(read(cursor, offset + 1));
        entity.setTelephone(read(cursor, offset + 2));
        entity.setMobile(read(cursor, offset + 3));
        entity.setAddress(read(cursor, offset + 4));
        entity.setIsDefault(read(cursor, offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Address entity, long rowId) {
        // The key is the entity's own text, so the SQLite rowId is not used.
        return entity.getUserAddressNo();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Address entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUserAddressNo();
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
