/*
 * Installs a process-wide handler for uncaught exceptions that, on a crash, gathers request header
 * values, the API domain and every static field of Build into a map. It then appends the stack
 * trace and posts the text to the server's user log endpoint on a background task before killing
 * the process. init must run first so the context and the previous default handler are stored.
 * uncaughtException calls handleException, which runs collectDeviceInfo and then sendCrashLog. The
 * crashInfo map and AppData.vpnHeader carry values between these steps and into the upload's
 * headers.
 */
package app.crash

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Process
import android.util.Log

import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.mvp.model.UserLogRequest

import app.security.Logger
import app.security.SystemUtil
import app.security.ToolUtils
import app.latency.AppInitializer
import app.latency.AppPreferences

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.HashMap

import kotlin.system.exitProcess

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class CrashHandler : Thread.UncaughtExceptionHandler{
    /**
     * Never cleared, so a repeated collection overwrites keys rather than adding new ones; Build
     * entries are keyed by field name, such as MODEL.
     */
    val crashInfo = HashMap<String, String>()
    var context: Context? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")


    /**
     * Whatever handler was the default before init ran; only used when handleException reports the
     * crash as unhandled.
     */
    private var defaultHandler : Thread.UncaughtExceptionHandler? = null

    companion object {
        /**
         * One shared handler, reached from Java through this field or getInstance.
         */
        @JvmField
        val instance = CrashHandler()

        @JvmStatic
        fun getInstance(): CrashHandler {
            return CrashHandler.instance
        }
    }

    /**
     * context may be null, in which case collectDeviceInfo skips refreshing the header values and
     * reports whatever vpnHeader already holds.
     */
    fun init(context: Context?) {
        this.context = context
        //获取系统默认UncaughtExceptionHandler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        //设置该CrashHandler为程序默认的ExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {

        // ex is a non-null Throwable, so handleException returns true here and the else branch
        // runs in practice.
        if (!handleException(ex) && defaultHandler != null) {
            //表示用户没有自己处理了，那么交给系统
            defaultHandler!!.uncaughtException(thread, ex)
        } else {
            //让线程休眠一下再杀掉程序
            try {
                //让线程暂停3秒
                Thread.sleep(3000)
            } catch (e1: InterruptedException) {
                Logger.instance.logVerbose("CrashHandler", "error : ${e1.message}")
            } finally {
                // Placed in finally so the process ends even when the sleep is interrupted.
                Process.killProcess(Process.myPid())//结束进程
                exitProcess(1)//和上面的方法配合使用
            }
        }
    }

    /**
     * With a context, AppInitializer is set up before the header is refilled; the API domain is
     * read from preferences and falls back to the default domain when none is stored.
     */
    fun collectDeviceInfo(context: Context?) {
        context?.let {
            AppInitializer.init(it)
            fillRequestHeader(it)
        }

        //从本地配置读取当前api域名
        AppPreferences.getPreferences(context)
            .getString(AppPreferences.getCurrentApiDomainKey(), ApiConfig.AppInfo.defaultApiDomain())
            .toString().let {
                ApiConfig.AppInfo.setApiDomain(it)
            }

        // Stored as raw epoch milliseconds, e.g. "1700000000000", not as a formatted date.
        crashInfo.put("time", (System.currentTimeMillis() ).toString())
        AppData.vpnHeader.let{
            crashInfo.put("versionName", it.appVersion)
            crashInfo.put("versionCode", it.versionCode)
            crashInfo.put("imei", it.imei)
            crashInfo.put("channel", it.channel)
        }
        // 反射机制
        val field = Build::class.java.getDeclaredFields()
        for (item in field) {
            try {
                item.isAccessible = true
                val name = item.name
                val value = item.get(null)
                crashInfo.put(name, value.toString())
                Log.d("CrashHandler", "${item.name} : ${item.get(null)}")
            } catch (e: Exception) {
                Log.e("CrashHandler", "an error occured when collect crash info", e)
            }
        }
    }

    fun handleException(exception: Throwable?): Boolean {
        if (exception == null) {
            return false
        } else {
            //收集设备参数信息
            collectDeviceInfo(context)
            //上传崩溃日志
            sendCrashLog(exception)
        }
        return true
    }


    fun fillRequestHeader(context: Context) {
        AppData.vpnHeader.let {
            it.imei = SystemUtil.getIMEI(context)
            it.appVersion = ToolUtils.getVersionName(context)
            it.versionCode = "" + SystemUtil.getVersionCode(context)
            it.platform = "" + "android"
            it.systemVersion = SystemUtil.getSystemVersion()
            it.channel = SystemUtil.getChannelName(context)
            it.token = AppPreferences.getUserToken(context)
        }
    }

    /**
     * Builds one "key=value" line per map entry in HashMap order, which is unspecified, for
     * example "channel=x" then "time=1700000000000", and follows them with the trace text.
     */
    fun sendCrashLog(throwable: Throwable) :String?{
        val sb = StringBuffer()
        for ((key, value) in crashInfo) {
            sb.append("$key=$value\n")
        }

        val writer = StringWriter()
        val pw = PrintWriter(writer)
        throwable.printStackTrace(pw)
        // After the top-level trace, each cause in the chain is printed again as its own full
        // trace.
        var cause: Throwable? = throwable.cause
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw)
            cause = cause.cause
        }
        pw.close()// 记得关闭
        val result = writer.toString()
        sb.append(result)

        // 上传服务器
        Logger.instance.logVerbose("CrashHandler", "createPostCashInfo")
        // Returns at once; the request itself runs later on a background thread.
        LogUploadTask().execute(sb.toString())

        return null
    }

    /**
     * Sends params[0] as the form field logText, with headers copied from vpnHeader and an
     * Authorization value of "Token " plus the stored token; IOExceptions are only printed, and
     * the result is always an empty string.
     */
    class LogUploadTask :AsyncTask<String, Int, String>() {
        override fun doInBackground(vararg params: String): String {

            params[0]?.let {
                val userLogRequest = UserLogRequest(logText = it)
                val client = OkHttpClient()
                val formBody = FormBody.Builder().apply {
                    add("logText", userLogRequest.logText)
                }.build()
                val request = Request.Builder().apply {
                    addHeader("imei", AppData.vpnHeader.imei)
                    addHeader("appVersion", AppData.vpnHeader.appVersion)
                    addHeader("channel", AppData.vpnHeader.channel)
                    addHeader("platform", AppData.vpnHeader.platform)
                    addHeader("systemVersion", AppData.vpnHeader.systemVersion)
                    addHeader("versionCode", AppData.vpnHeader.versionCode)
                    addHeader("Authorization", "Token " + AppData.vpnHeader.token)
                    url(ApiConfig.AppInfo.getApiBaseUrl() + "/user/log/")
                    post(formBody)
                }.build()
                try {
                    val response = client.newCall(request).execute()
                    if (response.isSuccessful) {
                        val ress: ResponseBody? = response.body
                        ress?.let {
                            val stringResponse = ress.string()
                            Logger.instance.logVerbose("CrashHandler", stringResponse)
                        }
                    }else{
                        // A failed response is logged with its status flag and its body text.
                        Logger.instance.logVerbose("CrashHandler",
                            "response ${response.isSuccessful}:${response.body?.string()}")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            //回调给onPostExecute
            return ""
        }

        override fun onPostExecute(result: String) {
             //这个方法会在doInBackground执行完了后被回调,Result指doInBackground返回的结果
        }
    }
}
