/*
 * Implementers hand out a DaoSession through one getter.
 */
package app.inject.activity

import com.cydanex.ssrclient.database.DaoSession

interface DaoSessionProvider {
    fun getDaoSession(): DaoSession
}
