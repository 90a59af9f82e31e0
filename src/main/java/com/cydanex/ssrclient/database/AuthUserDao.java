/*
 * Maps AuthUser objects to and from the AUTH_USER table for greenDAO's AbstractDao, which calls
 * these overrides when it inserts, updates, loads and deletes rows. Every column has a fixed
 * position that appears in three places: the ordinal in Properties, the 1-based bind index in
 * bindValues (ordinal plus one), and the cursor column at offset plus ordinal in readKey and
 * readEntity. Adding or moving a field therefore means changing all of them together with
 * createTable. Nullable fields are bound only when set and read back as null when the column is
 * NULL, while the id is always bound and read. Dates and booleans become integers on the way in
 * and are converted back on the way out.
 */
package com.cydanex.ssrclient.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AuthUserDao extends AbstractDao<AuthUser, Long> {

    public static final String TABLENAME = "AUTH_USER";

    /**
     * Property descriptors for building query conditions; each holds the ordinal, Java type, field
     * name, primary-key flag and column name, and the ordinal must match the column's position in
     * createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property SubUrl = new Property(4, String.class, "subUrl", false, "SUB_URL");
        public final static Property AuthTime = new Property(5, java.util.Date.class, "authTime", false, "AUTH_TIME");
        public final static Property ExpireIn = new Property(6, Integer.class, "expireIn", false, "EXPIRE_IN");
        public final static Property TotalTransfer = new Property(7, Long.class, "totalTransfer", false, "TOTAL_TRANSFER");
        public final static Property ExpiredDate = new Property(8, String.class, "expiredDate", false, "EXPIRED_DATE");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property IsTrial = new Property(10, Boolean.class, "isTrial", false, "IS_TRIAL");
        public final static Property Vip = new Property(11, Integer.class, "vip", false, "VIP");
        public final static Property InviteCode = new Property(12, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property InviteUrl = new Property(13, String.class, "inviteUrl", false, "INVITE_URL");
        public final static Property InviteBy = new Property(14, String.class, "inviteBy", false, "INVITE_BY");
    }


    public AuthUserDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AuthUserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id; that is why
        // updateKeyAfterInsert can copy the insert's row id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTH_USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"EMAIL\" TEXT," + // 2: email
                "\"TOKEN\" TEXT," + // 3: token
                "\"SUB_URL\" TEXT," + // 4: subUrl
                "\"AUTH_TIME\" INTEGER," + // 5: authTime
                "\"EXPIRE_IN\" INTEGER," + // 6: expireIn
                "\"TOTAL_TRANSFER\" INTEGER," + // 7: totalTransfer
                "\"EXPIRED_DATE\" TEXT," + // 8: expiredDate
                "\"STATUS\" INTEGER," + // 9: status
                "\"IS_TRIAL\" INTEGER," + // 10: isTrial
                "\"VIP\" INTEGER," + // 11: vip
                "\"INVITE_CODE\" TEXT," + // 12: inviteCode
                "\"INVITE_URL\" TEXT," + // 13: inviteUrl
                "\"INVITE_BY\" TEXT);"); // 14: inviteBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTH_USER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AuthUser entity) {
        // Statements are reused between entities, so bindings left over from the previous entity
        // are cleared first; otherwise a null field here would keep the prior entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        // The id is bound unconditionally, so a new entity whose id was never set is written with
        // id 0.
        stmt.bindLong(1, entity.getId());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(5, subUrl);
        }
 
        java.util.Date authTime = entity.getAuthTime();
        if (authTime != null) {
            // Stored as epoch milliseconds; for example, a Date one second past the epoch is bound
            // as 1000.
            stmt.bindLong(6, authTime.getTime());
        }
 
        Integer expireIn = entity.getExpireIn();
        if (expireIn != null) {
            stmt.bindLong(7, expireIn);
        }
 
        Long totalTransfer = entity.getTotalTransfer();
        if (totalTransfer != null) {
            stmt.bindLong(8, totalTransfer);
        }
 
        String expiredDate = entity.getExpiredDate();
        if (expiredDate != null) {
            stmt.bindString(9, expiredDate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Boolean isTrial = entity.getIsTrial();
        if (isTrial != null) {
            // true is bound as 1 and false as 0, matching the nonzero test in readEntity.
            stmt.bindLong(11, isTrial ? 1L: 0L);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(12, vip);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(13, inviteCode);
        }
 
        String inviteUrl = entity.getInviteUrl();
        if (inviteUrl != null) {
            stmt.bindString(14, inviteUrl);
        }
 
        String inviteBy = entity.getInviteBy();
        if (inviteBy != null) {
            stmt.bindString(15, inviteBy);
        }
    }
 
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column at offset is needed to identify the row, so the key is read without
        // building an entity.
        return cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public AuthUser readEntity(Cursor cursor, int offset) {
        // The column at offset + i holds property ordinal i, and offset lets this mapping read a
        // row in which this entity's columns do not start at position 0. Each nullable column is
        // checked with isNull before it is read, so a NULL in EXPIRE_IN, for example, gives a null
        // expireIn rather than a number.
        AuthUser entity = new AuthUser( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subUrl
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // authTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // expireIn
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // totalTransfer
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // expiredDate
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isTrial
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // vip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inviteCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inviteUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // inviteBy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuthUser entity, int offset) {
        // Overwrites every field of the given instance, setting a field to null where its column
        // is NULL, so no value from before the call survives.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setExpireIn(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTotalTransfer(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExpiredDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Reads the stored 0 or 1 as a short and treats any nonzero value as true.
        entity.setIsTrial(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setVip(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setInviteCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInviteUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInviteBy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AuthUser entity, long rowId) {
        // Called after an insert with the new row id; because ID is the row id alias, the entity
        // and the row end up with the same id, and that value is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuthUser entity) {
        // A null entity yields a null key instead of an exception; otherwise the primitive id is
        // boxed, so an entity that was never given an id yields 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuthUser entity) {
        // Every call ends in this exception, with no entity inspected.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be written back in
        // place.
        return true;
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, AuthUser entity) {
        // Same binding steps and the same 1-based indexes as the DatabaseStatement overload; the
        // two must change together, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(5, subUrl);
        }
 
        java.util.Date authTime = entity.getAuthTime();
        if (authTime != null) {
            stmt.bindLong(6, authTime.getTime());
        }
 
        Integer expireIn = entity.getExpireIn();
        if (expireIn != null) {
            stmt.bindLong(7, expireIn);
        }
 
        Long totalTransfer = entity.getTotalTransfer();
        if (totalTransfer != null) {
            stmt.bindLong(8, totalTransfer);
        }
 
        String expiredDate = entity.getExpiredDate();
        if (expiredDate != null) {
            stmt.bindString(9, expiredDate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Boolean isTrial = entity.getIsTrial();
        if (isTrial != null) {
            stmt.bindLong(11, isTrial ? 1L: 0L);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(12, vip);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(13, inviteCode);
        }
 
        String inviteUrl = entity.getInviteUrl();
        if (inviteUrl != null) {
            stmt.bindString(14, inviteUrl);
        }
 
        // INVITE_BY is the last column, at index 15, which is ordinal 14 plus one.
        String inviteBy = entity.getInviteBy();
        if (inviteBy != null) {
            stmt.bindString(15, inviteBy);
        }
    }

}
