/*
 * Maps User entities to the USER table for greenDAO, keyed by the string ID column. Properties
 * fixes the column ordinals, bindValues writes an entity in that order, and the readEntity methods
 * rebuild or refill one from a cursor at an offset. LastLogin is stored as epoch milliseconds,
 * Credit as REAL and IsLoggedIn as 1 or 0; the five text columns after ID are NOT NULL and are
 * bound without checks.
 */
package ir.lanlenia.android.app.data.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import ir.lanlenia.android.app.domain.dao.greenDao.User;

import java.util.Date;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property FullName = new Property(1, String.class, "FullName", false, "FULL_NAME");
        public final static Property Mobile = new Property(2, String.class, "Mobile", false, "MOBILE");
        public final static Property Email = new Property(3, String.class, "Email", false, "EMAIL");
        public final static Property Dob = new Property(4, String.class, "Dob", false, "DOB");
        public final static Property Image = new Property(5, String.class, "Image", false, "IMAGE");
        /**
         * LastLogin and Credit are nullable object types, while IsLoggedIn is a primitive boolean
         * and always has a value.
         */
        public final static Property LastLogin = new Property(6, Date.class, "LastLogin", false, "LAST_LOGIN");
        public final static Property Credit = new Property(7, Float.class, "Credit", false, "CREDIT");
        public final static Property IsLoggedIn = new Property(8, boolean.class, "IsLoggedIn", false, "IS_LOGGED_IN");
    }

    /**
     * Null when the DAO is built with the one-argument constructor; attachEntity passes it to
     * every attached User.
     */
    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Properties ordinals, since bindValues and
        // readEntity address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"FULL_NAME\" TEXT NOT NULL ," + // 1: FullName
                "\"MOBILE\" TEXT NOT NULL ," + // 2: Mobile
                "\"EMAIL\" TEXT NOT NULL ," + // 3: Email
                "\"DOB\" TEXT NOT NULL ," + // 4: Dob
                "\"IMAGE\" TEXT NOT NULL ," + // 5: Image
                "\"LAST_LOGIN\" INTEGER," + // 6: LastLogin
                "\"CREDIT\" REAL," + // 7: Credit
                "\"IS_LOGGED_IN\" INTEGER NOT NULL );"); // 8: IsLoggedIn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first keeps values from a previous entity out of the reused statement, so
        // skipped nullable fields become SQL NULL.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        // These five are bound without a null check, and SQLiteStatement.bindString rejects null
        // with IllegalArgumentException, so each must be set before an insert.
        stmt.bindString(2, entity.getFullName());
        stmt.bindString(3, entity.getMobile());
        stmt.bindString(4, entity.getEmail());
        stmt.bindString(5, entity.getDob());
        stmt.bindString(6, entity.getImage());
 
        Date LastLogin = entity.getLastLogin();
        if (LastLogin != null) {
            // Stored as milliseconds since the epoch, so a Date of 1000 ms is written as 1000.
            stmt.bindLong(7, LastLogin.getTime());
        }
 
        Float Credit = entity.getCredit();
        if (Credit != null) {
            // The Float widens to double for the REAL column and is read back with getFloat.
            stmt.bindDouble(8, Credit);
        }
        // IsLoggedIn becomes 1 or 0, and readEntity maps any non-zero value back to true.
        stmt.bindLong(9, entity.getIsLoggedIn() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.getString(offset + 1), // FullName
            cursor.getString(offset + 2), // Mobile
            cursor.getString(offset + 3), // Email
            cursor.getString(offset + 4), // Dob
            cursor.getString(offset + 5), // Image
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // LastLogin
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // Credit
            cursor.getShort(offset + 8) != 0 // IsLoggedIn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place, using the same column order as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFullName(cursor.getString(offset + 1));
        entity.setMobile(cursor.getString(offset + 2));
        entity.setEmail(cursor.getString(offset + 3));
        entity.setDob(cursor.getString(offset + 4));
        entity.setImage(cursor.getString(offset + 5));
        entity.setLastLogin(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setCredit(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setIsLoggedIn(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // The ID comes from the entity, so the row id from the insert is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
