/*
 * Turns server entries from the model into Profile records, drops repeated node ids, derives a
 * stable device identifier and answers simple user-status checks.
 */
package app.latency

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.mvp.model.ProfileServer
import com.cydanex.ssrclient.mvp.model.User
import java.util.Locale
import java.util.UUID

internal object ProfileHelper {

    fun toProfiles(servers: ArrayList<ProfileServer>): ArrayList<Profile> {
        val profiles = arrayListOf<Profile>()
        for (item in servers) {
            val p = Profile()
            // Host, protocol, method and obfs are lowercased with the default locale. The password
            // and the parameters are copied as they are.
            p.host = item.ip.lowercase(Locale.getDefault())
            p.remotePort = item.port
            p.protocol = item.protocol.lowercase(Locale.getDefault())
            p.method = item.method.lowercase(Locale.getDefault())
            p.obfs = item.obfs.lowercase(Locale.getDefault())
            p.password = item.passwd
            p.obfs_param = item.obfsparam
            p.protocol_param = item.protoparam
            p.name = item.name
            p.flag = item.flag
            p.bandUsed = item.bandUsed
            p.nodeId = item.id
            p.vip = item.vip
            p.useGost = item.isGost
            if (item.isGost) {
                p.remotePort = 1083
                p.host = "127.0.0.1"
                p.gostLocalPort = p.remotePort
            }
            p.gostProtocol = item.gostProtocol
            // These fields are set for every item, whether or not it uses Gost.
            p.gostServerPort = item.port
            p.gostServerIp = item.ip.lowercase(Locale.getDefault())
            p.loadNodes = item.loadNodes
            p.vip = item.vip
            p.label = item.label
            profiles.add(p)
        }
        return profiles
    }

    val dataDir: String get() {
        val context = ClientApplication.getInstance()
        return context!!.applicationInfo.dataDir
    }

    /**
     * Keeps the first profile for each nodeId and preserves the input order. For example, ids 5,
     * 7, 5 give the first two profiles. The lookup scans a list, so the cost grows with the square
     * of the input size.
     */
    fun removeDuplicateNodes(list: ArrayList<Profile>): ArrayList<Profile> {
        val nodes = arrayListOf<Profile>()
        val nodeIds = arrayListOf<Long>()
        for (node in list) {
            if (!nodeIds.contains(node.nodeId)) {
                nodes.add(node)
                nodeIds.add(node.nodeId)
            }
        }
        return nodes
    }

    @SuppressLint("MissingPermission")
    fun buildDeviceId(): String {
        // The result is "35" followed by 13 digits. Each digit is the length of one build field
        // mod 10, with a null CPU_ABI counted as 0. For example, BRAND "google" (length 6) gives
        // the digit 6.
        val m_szDevIDShort: String = StringBuilder().append("35").append(
            Build.BOARD.length % 10
        ).append(Build.BRAND.length % 10).append(
            (Build.CPU_ABI?.length ?: 0) % 10
        ).append(Build.DEVICE.length % 10).append(
            Build.DISPLAY.length % 10
        ).append(Build.HOST.length % 10).append(
            Build.ID.length % 10
        ).append(Build.MANUFACTURER.length % 10).append(
            Build.MODEL.length % 10
        ).append(Build.PRODUCT.length % 10).append(
            Build.TAGS.length % 10
        ).append(Build.TYPE.length % 10).append(
            Build.USER.length % 10
        ).toString() // 13


        val serial: String

        // On API 29 and below the hardware serial is tried first. If reading it throws, the catch
        // falls through to the fixed "serial" value.
        if (Build.VERSION.SDK_INT <= 29) {
            serial = "serial"
            try {
                // API<=29 使用serial号
                val deviceSerial = if (Build.VERSION.SDK_INT >= 26) Build.getSerial() else Build.SERIAL
                return UUID(m_szDevIDShort.hashCode().toLong(), deviceSerial.hashCode().toLong()).toString()
            } catch (exception: Exception) {
                // serial不可用时使用固定值
            }
        } else {
            // Above API 29 the serial is not read, and the constant "unknown" is used instead.
            serial = "unknown"
        }
        // The UUID comes from two string hashCodes, so it is deterministic. Devices with the same
        // build-field lengths on the same fallback path get the same id.
        return UUID(m_szDevIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
    }

    /**
     * Prefers a name-based UUID of ANDROID_ID. It skips a blank value and one excluded constant,
     * and in those cases, or if encoding throws, it falls back to buildDeviceId.
     */
    fun getDeviceUuid(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        var deviceUuid: UUID? = null
        var deviceUuidStr: String? = null
        if (!androidId.isNullOrBlank() && "9774d56d682e549c" != androidId) {
            try {
                val encoding = "utf8"
                val id = UUID.nameUUIDFromBytes(androidId.toByteArray(charset(encoding)))
                deviceUuid = id
                deviceUuidStr = deviceUuid.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (deviceUuidStr.isNullOrBlank()) {
            deviceUuidStr = buildDeviceId()
        }
        if (deviceUuidStr.isNullOrBlank()) {
            deviceUuidStr = UUID.randomUUID().toString()
        }
        return deviceUuidStr
    }

    fun isVip(loggedUser: User?): Boolean {
        // Only a vip value of exactly 1 counts, and a null user is never VIP.
        return loggedUser != null && loggedUser.vip == 1
    }

    fun isTrial(loggedUser: User): Boolean {
        return loggedUser.isTrial
    }

}
