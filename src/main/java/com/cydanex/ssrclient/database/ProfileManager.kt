/*
 * Wraps the DAO session to read, create, update and delete Profile rows; every caught exception is
 * logged, reported through ClientApplication and turned into null, false or -1. Several reads call
 * detach first, so callers receive entity objects freshly built from the database. The create
 * methods give each new row a userOrder one past the current maximum. createProfile_dr and
 * createProfile_sub also copy settings from the current profile and insert only when no stored row
 * matches on all connection fields. The bulk updaters load every row, change one field and write
 * everything back in a single transaction, while getAutoProfileId scores the rows from their
 * latency and bandwidth use.
 */
package com.cydanex.ssrclient.database

import android.util.Log
import app.crash.ApiConfig
import app.security.Logger
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication

/**
 * All database access goes through the injected session; apart from elapsedMutableMap the instance
 * keeps no profile state of its own.
 */
class ProfileManager(private val daoSession: DaoSession) {
    companion object {
        const val TAG = "ProfileManager"
    }

    /**
     * Called with the saved profile after a successful insert in createProfile and
     * createProfile_dr, but not in createProfile_sub; its return value is ignored.
     */
    public var profileAddedListener: ((Profile) -> Any)? = null
    /**
     * Maps a nodeId to the last elapsed value recorded for it; updateProfiles writes it through
     * ClientApplication's profileManager, so entries land here only when that manager is this
     * instance.
     */
    val elapsedMutableMap: MutableMap<Long, Long> = HashMap()


    /**
     * vip 0 or 1 keeps only rows with that Vip value, and any other number returns every row; both
     * paths sort ascending by UserOrder, so getAllProfiles(2) returns the whole table in user
     * order. A query failure returns null rather than an empty list.
     */
    fun getAllProfiles(vip: Int): List<Profile>? {
        this.detach()
        val profiles: List<Profile>?
        try {
            if(vip==0||vip==1) {
                val builder = daoSession.profileDao.queryBuilder()
                builder.where(ProfileDao.Properties.Vip.eq(vip))
                builder.orderAsc(ProfileDao.Properties.UserOrder)
                profiles = builder.list()
            }
            else{
                val builder = daoSession.profileDao.queryBuilder()
                builder.orderAsc(ProfileDao.Properties.UserOrder)
                profiles = builder.list()
            }
        } catch (ex: Exception) {
            Log.e(TAG, "getAllProfiles", ex)
            ClientApplication.instance!!.reportError(ex)
            return null
        }

        return profiles
    }

    /**
     * Exact match on Url with no ordering and no detach, so already loaded entity instances may be
     * returned; null on failure.
     */
    fun getAllProfilesByUrl(url: String): List<Profile>? {
        val profiles: List<Profile>?
        try {
            val builder =daoSession.profileDao.queryBuilder()
            builder.where(ProfileDao.Properties.Url.eq(url))
            profiles = builder.list()
        } catch (ex: Exception) {
            Log.e(TAG, "getAllProfiles", ex)
            ClientApplication.instance!!.reportError(ex)
            return null
        }
        return profiles
    }

    /**
     * Clears the profile DAO's identity cache, so later loads build new objects from the stored
     * rows instead of handing back instances that may hold unsaved edits.
     */
    fun detach(){
        daoSession.profileDao.detachAll()
    }
    fun getProfile(id: Long): Profile? {
        this.detach()
        var profile: Profile? = null
        // Ids of zero or below skip the query and yield null, as does a key with no row or a
        // failed load.
        if (id > 0) {
            try {
                profile = daoSession.profileDao.load(id)
                Logger.instance.logVerbose(TAG,"profile: ${profile?.id},${profile?.route},${profile?.udpdns}")
            } catch (ex: Exception) {
                Log.e(TAG, "getProfile profile", ex)
                ClientApplication.instance!!.reportError(ex)
            }
        }
        return profile
    }

    fun getFirstProfile(): Profile? {
        try {
            // Loads the whole table without an ordering and takes the first row, or null when the
            // table is empty.
            return daoSession.profileDao.queryBuilder().list().firstOrNull()
        } catch (ex: Exception) {
            Log.e(TAG, "getFirstProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return null
        }

    }

    /**
     * A passed profile is modified and saved in place, and that same object is returned. Its id is
     * not cleared, so insertOrReplace overwrites any row that already has the same key. The
     * template supplies both routing settings and node metadata such as label, nodeId, vip and
     * bandUsed.
     */
    fun createProfile(profile: Profile? = null, template: Profile? = null): Profile? {
        val result = profile ?: Profile()
        try {
            if (template != null) {
                result.route = template.route
                result.ipv6 = template.ipv6
                result.proxyApps = template.proxyApps
                result.bypass = template.bypass
                result.individual = template.individual
                result.udpdns = template.udpdns
                result.label = template.label
                result.nodeId = template.nodeId
                result.flag = template.flag
                result.bandUsed = template.bandUsed
                result.country = template.country
                result.vip = template.vip
            }

            // The new order is one past the highest stored userOrder. An empty table starts at 1.
            val list = daoSession.profileDao.queryBuilder().list()
            // Reads every row to find the maximum; stored orders 1, 4 and 2 give the new profile
            // 5.
            val max = list.maxByOrNull { it.userOrder }
            if (max != null) {
                result.userOrder = max.userOrder + 1
            }
            else{
                result.userOrder=1
            }
            daoSession.profileDao.insertOrReplace(result)
            profileAddedListener?.invoke(result)
        } catch (ex: Exception) {
            Log.e(TAG, "addProfile", ex)
            // Failures are logged and reported, and the caller gets null instead of an unsaved profile.
            ClientApplication.instance!!.reportError(ex)
            return null
        }
        return result
    }
    fun createProfile_dr(profile: Profile? = null): Profile {
        val result = profile ?: Profile()
        // Clearing the id makes the insert create a new row instead of replacing the one the
        // object came from.
        result.id = null
        try {
            // The template is the profile currently selected in the application, and only routing,
            // app-proxy and DNS settings are copied from it. When the table is empty, userOrder
            // keeps whatever value the object already had.
            val template = ClientApplication.instance!!.getCurrentProfile()
            if (template != null) {
                result.route = template.route
                result.ipv6 = template.ipv6
                result.proxyApps = template.proxyApps
                result.bypass = template.bypass
                result.individual = template.individual
                result.udpdns = template.udpdns
                result.dns = template.dns
                result.china_dns = template.china_dns
            }

            val list = daoSession.profileDao.queryBuilder().list()
            val max = list.maxByOrNull { it.userOrder }
            if (max != null) {
                result.userOrder = max.userOrder + 1
            }

            // The where calls are combined with AND, so an existing row counts as a duplicate only
            // if all eleven connection fields are equal. A row that differs only in remotePort
            // does not match, and the profile is inserted.
            val builder=daoSession.profileDao.queryBuilder()
            builder.where(ProfileDao.Properties.Name.eq(result.name))
            builder.where(ProfileDao.Properties.Host.eq(result.host))
            builder.where(ProfileDao.Properties.RemotePort.eq(result.remotePort))
            builder.where(ProfileDao.Properties.Password.eq(result.password))
            builder.where(ProfileDao.Properties.Protocol.eq(result.protocol))
            builder.where(ProfileDao.Properties.Protocol_param.eq(result.protocol_param))
            builder.where(ProfileDao.Properties.Obfs.eq(result.obfs))
            builder.where(ProfileDao.Properties.Obfs_param.eq(result.obfs_param))
            builder.where(ProfileDao.Properties.Url_group.eq(result.url_group))
            builder.where(ProfileDao.Properties.Url.eq(result.url))
            builder.where(ProfileDao.Properties.Method.eq(result.method))
            var existing = builder.list().firstOrNull()
            // Only insert when no identical profile is stored yet
            if(existing==null) {
                daoSession.profileDao.insertOrReplace(result)
                profileAddedListener?.invoke(result)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "addProfile", ex)
            ClientApplication.instance!!.reportError(ex)
        }
        // The same object is returned whether it was inserted, matched an existing row or failed,
        // so the return value alone does not tell the caller which case happened.
        return result
    }
    /**
     * Prepares the profile exactly like createProfile_dr but reports the outcome in the return
     * value: 0 after an insert, the matching row's id when a duplicate exists, and -1 after an
     * exception. The add listener is not notified.
     */
    fun createProfile_sub(profile: Profile? = null): Long {
        val result = profile ?: Profile()
        result.id = null
        try {
            val template = ClientApplication.instance!!.getCurrentProfile()
            if (template != null) {
                result.route = template.route
                result.ipv6 = template.ipv6
                result.proxyApps = template.proxyApps
                result.bypass = template.bypass
                result.individual = template.individual
                result.udpdns = template.udpdns
                result.dns = template.dns
                result.china_dns = template.china_dns
            }

            val list = daoSession.profileDao.queryBuilder().list()
            val max = list.maxByOrNull { it.userOrder }
            if (max != null) {
                result.userOrder = max.userOrder + 1
            }

            val builder=daoSession.profileDao.queryBuilder()
            builder.where(ProfileDao.Properties.Name.eq(result.name))
            builder.where(ProfileDao.Properties.Host.eq(result.host))
            builder.where(ProfileDao.Properties.RemotePort.eq(result.remotePort))
            builder.where(ProfileDao.Properties.Password.eq(result.password))
            builder.where(ProfileDao.Properties.Protocol.eq(result.protocol))
            builder.where(ProfileDao.Properties.Protocol_param.eq(result.protocol_param))
            builder.where(ProfileDao.Properties.Obfs.eq(result.obfs))
            builder.where(ProfileDao.Properties.Obfs_param.eq(result.obfs_param))
            builder.where(ProfileDao.Properties.Url_group.eq(result.url_group))
            builder.where(ProfileDao.Properties.Url.eq(result.url))
            builder.where(ProfileDao.Properties.Method.eq(result.method))
            var existing = builder.list().firstOrNull()
            // Returns 0 for a newly inserted profile, otherwise the id of the existing one
            if(existing==null) {
                daoSession.profileDao.insertOrReplace(result)
                return 0
            }
            else
            {
                return existing.id
            }
        } catch (ex: Exception) {
            Log.e(TAG, "addProfile", ex)
            ClientApplication.instance!!.reportError(ex)
        }

        // Reached only after an exception: -1 tells the failure apart from an insert (0).
        return -1
    }
    /**
     * Updates the row whose key matches profile.id; returns false after any exception.
     */
    fun updateProfile(profile: Profile): Boolean {
        try {
            daoSession.profileDao.update(profile)
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "updateProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }


    fun updateProfiles(list: List<Profile>): Boolean {
        try {
            list.forEach {
                // Records each profile's elapsed value under its nodeId before writing. When two
                // profiles share a nodeId, the later one's value wins. If this step throws, the
                // database update is skipped and false is returned.
                ClientApplication.instance!!.profileManager!!.elapsedMutableMap[it.nodeId]=it.elapsed
            }
            // Writes all profiles in one transaction.
            daoSession.profileDao.updateInTx(list)
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "updateProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }

    fun updateAllProfileUseApps(apps: String, value: Boolean): Boolean {
        try {
            // Detaching first means loadAll returns fresh objects, so edits that callers hold on
            // other instances are not written back here. Every row gets the same proxyApps flag
            // and app list, and an empty table still returns true.
            this.detach()
            val profiles = daoSession.profileDao.loadAll()
            if(profiles!=null) {
                profiles.forEach {
                    it.proxyApps = value
                    it.individual = apps
                }
                daoSession.profileDao.updateInTx(profiles)
            }
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "updateProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }


    /**
     * Sets udpdns on every stored profile in one transaction, following the same detach, load and
     * write pattern.
     */
    fun updateAllProfileUdpRelay(value: Boolean): Boolean {
        try {
            this.detach()
            val profiles = daoSession.profileDao.loadAll()
            if(profiles!=null) {
                profiles.forEach {
                    it.udpdns = value
                }
                daoSession.profileDao.updateInTx(profiles)
            }
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "updateProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }


    /**
     * Sets the same route value on every stored profile in one transaction.
     */
    fun updateAllProfileRoute(value: String): Boolean {
        try {
            this.detach()
            val profiles = daoSession.profileDao.loadAll()
            if(profiles!=null) {
                profiles.forEach {
                    it.route = value
                }
                daoSession.profileDao.updateInTx(profiles)
            }
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "updateProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }

    /**
     * Only profiles whose nodeId is a key in the map are changed. A key mapped to null sets
     * bandUsed to null, because containsKey rather than the looked-up value decides. For example,
     * the map {7: 30.0} changes only rows with nodeId 7, but every row is still written back.
     */
    fun updateAllProfileBandUsed(value:HashMap<Long, Float?>):Boolean{
        try {
            this.detach()
            val profiles = daoSession.profileDao.loadAll()
            if(profiles!=null) {
                profiles.forEach {
                    if(value.containsKey(it.nodeId)){
                        it.bandUsed=value[it.nodeId]
                    }
                }
                daoSession.profileDao.updateInTx(profiles)
            }
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "updateProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }

    // Picks the profile with the highest weight built from its latency and bandwidth use
    fun getAutoProfileId():Int{
        // result stays -1 when no profile is scored.
        var maxWeight=0.0
        var result=-1
        this.detach()
        // Without a logged-in user, vip 0 filters the list to non-VIP profiles.
        var vip=0
        val user=AppData.loggedUser
        if(user!=null){
            vip=user.vip
        }
        val profiles=getAllProfiles(vip)
        if(profiles!=null&&profiles.isNotEmpty())
        {
            profiles.forEach {
                var currentWeight=0.0
                // Less bandwidth use earns more weight. With a bandWeight of 40, a bandUsed of 25
                // gives 40 * 75 / 100 = 30. Every profile must have a non-null bandUsed, or the !!
                // throws out of this method.
                val bandWeight=ApiConfig.AppInfo.bandWeight*(100-it.bandUsed!!)/100.0
                // Latency counts only when it lies within 0 to maxElapsed, and it falls linearly
                // from the full elapsedWeight at 0 to nothing at maxElapsed. With an elapsedWeight
                // of 60, a maxElapsed of 1000 and an elapsed of 250, this adds 60 * 750 / 1000 =
                // 45. A null or out-of-range elapsed leaves only the bandwidth part.
                if(it.elapsed!=null&&it.elapsed>=0&&it.elapsed<=ApiConfig.AppInfo.maxElapsed){
                    val elapsedWeight=(ApiConfig.AppInfo.elapsedWeight*(ApiConfig.AppInfo.maxElapsed-it.elapsed)/ApiConfig.AppInfo.maxElapsed).toDouble()
                    currentWeight=elapsedWeight+bandWeight
                }else{
                    currentWeight=bandWeight
                }

                // The first profile seeds the maximum, and later profiles replace it only when
                // strictly greater, so on a tie the earlier profile in UserOrder wins.
                if(result==-1){
                    maxWeight=currentWeight
                    // The Long id is narrowed to Int for the return value.
                    result=it.id.toInt()
                }
                else
                {
                    if(currentWeight>maxWeight) {
                        result = it.id.toInt()
                        maxWeight=currentWeight
                    }
                }
                Logger.instance.logVerbose(TAG, "${it.name}currentWeight:$currentWeight,delay:${it.elapsed},bandused:${it.bandUsed},max:$maxWeight,index:${it.nodeId}")
            }
        }
        return result
    }

    /**
     * Deletes the row with this key; returns false only after an exception.
     */
    fun delProfile(id: Long): Boolean {
        try {
            daoSession.profileDao.deleteByKey(id)
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "delProfile", ex)
            ClientApplication.instance!!.reportError(ex)
            return false
        }
    }

    /**
     * Builds a fixed test profile, saves it as a new row with the next userOrder, and then removes
     * one earlier row that has the same url. The profile object is returned even if saving it
     * failed.
     */
    fun getDefaultTestProfile():Profile{
        var profile=Profile()
        profile.host="sg14.relay.example"
        profile.name="新加坡移动高速-14test"
        profile.remotePort=20718
        profile.password="PASSWORD_PLACEHOLDER"
        profile.method="chacha20-ietf"
        profile.protocol="auth_aes128_md5"
        profile.protocol_param=""
        profile.obfs="http_simple"
        profile.obfs_param="apple.com"
        profile.url="sg14.relay.example"

        // The lookup has to run before the insert, so the new row is not among the matches and is
        // not deleted.
        val stored= getAllProfilesByUrl(profile.url)
        createProfile(profile)
        // Remove the previously stored test profile with the same url
        if(stored!=null&&stored.isNotEmpty())
        {
            // When several earlier rows share the url, only the first match is deleted.
            var old=stored[0]
            if(old!=null&&old.id!=null){
                delProfile(old.id)
            }
        }
        return profile
    }


}
