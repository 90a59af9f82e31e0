/*
 * Opens the app's greenDAO database and hands out sessions over its PROFILE and AUTH_USER tables.
 * The constructor registers both DAO classes, which fills daoConfigMap. newSession() passes that
 * map to DaoSession, which looks up both entries. OpenHelper creates the tables on a fresh
 * database. DevOpenHelper drops and recreates them whenever SCHEMA_VERSION changes, so the rows
 * stored before the change are gone afterwards.
 */
package com.cydanex.ssrclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database (schema version 4): creates and drops the PROFILE and AUTH_USER tables
 * and opens sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version the open helpers compare against the stored one. Raising it triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // On a fresh database ifNotExists is false, so a table that already exists makes the
        // create fail.
        ProfileDao.createTable(db, ifNotExists);
        AuthUserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true, as onUpgrade passes, tolerates a table that is already gone.
        ProfileDao.dropTable(db, ifExists);
        AuthUserDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap. Without it, DaoSession's lookup of ProfileDao.class
        // returns null and clone() throws.
        registerDaoClass(ProfileDao.class);
        registerDaoClass(AuthUserDao.class);
    }

    public DaoSession newSession() {
        // A session-scoped identity scope returns the same Java object when one row is loaded
        // twice within this session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers choose the scope, for example IdentityScopeType.None to skip the object
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the helper can tell a fresh database (onCreate) from an
            // older one (onUpgrade).
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file has no tables yet.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** On upgrade, drops all tables and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every existing PROFILE and AUTH_USER row is discarded, whatever the old and new
            // versions are.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates both tables empty at the current schema.
            onCreate(db);
        }
    }
}
