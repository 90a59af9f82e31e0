/*
 * Opens the app database through the DaoMaster helper. On a schema upgrade from below version 3,
 * or from version 3 to version 4, it drops and recreates the Profile table before handing the
 * upgrade to the parent helper.
 */
package com.cydanex.ssrclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBOpenHelper extends DaoMaster.DevOpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            ProfileDao.dropTable(db, true);
            ProfileDao.createTable(db, false);
        } else if (oldVersion < 4 && newVersion == 4) {
            ProfileDao.dropTable(db, true);
            ProfileDao.createTable(db, false);
        }
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
