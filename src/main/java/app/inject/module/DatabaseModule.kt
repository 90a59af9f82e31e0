/*
 * Opens the database named AppInfo.dbName through DBOpenHelper and wraps the writable handle in a
 * DaoMaster to give out a DaoSession.
 */
package app.inject.module

import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DBOpenHelper
import com.cydanex.ssrclient.database.DaoMaster
import com.cydanex.ssrclient.database.DaoSession
import app.crash.ApiConfig.AppInfo

class DatabaseModule(val application: ClientApplication) {
    /**
     * Every call builds a new helper, database handle and session, and caches none of them.
     */
    fun provideDaoSession(): DaoSession {
        val helper =
            DBOpenHelper(application, AppInfo.dbName, null)

        val db = helper.getWritableDatabase()

        val daoMaster =
            DaoMaster(db)
        return daoMaster.newSession()
    }
}
