/*
 * Builds and caches one Retrofit per base URL, each on its own OkHttp client with a disk cache, a
 * connect timeout from ApiConfig, Gson conversion and RxJava2 call adaptation. The single enum
 * instance shares the retrofits map and the token across all base URLs. AuthInterceptor runs
 * before OkHttp's cache and adds the device headers, the token and a cache policy chosen from the
 * forceNetWork header. CacheInterceptor runs on network replies and rewrites their Cache-Control
 * before OkHttp stores them.
 */
package app.network

import app.crash.ApiConfig
import app.latency.HttpCacheDirProvider
import app.latency.InternetStatusCache
import app.latency.ValidationUtils
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

enum class RetrofitManager {
    INSTANCE;

    private val retrofits = hashMapOf<String, Retrofit>()
    /**
     * Set only when getRetrofit gets a non-null argument, and read on each request, so a new token
     * applies to every cached Retrofit without rebuilding it.
     */
    private var token: String? = null


    inner class AuthInterceptor: Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
                .addHeader("imei", AppData.vpnHeader.imei)
                .addHeader("appVersion", AppData.vpnHeader.appVersion)
                .addHeader("channel", AppData.vpnHeader.channel)
                .addHeader("platform", AppData.vpnHeader.platform)
                .addHeader("systemVersion", AppData.vpnHeader.systemVersion)
                .addHeader("versionCode", AppData.vpnHeader.versionCode)

            var request = builder.build()

            // A blank token adds no Authorization header. Otherwise "Token " is prefixed once, so
            // "abc" and "Token abc" both send "Token abc".
            if (token != null && !token!!.isBlank()) {
                val tokenValue = if (token!!.startsWith("Token ")) {
                    token
                } else {
                    "Token $token"
                }
                val newBuilder = request.newBuilder()
                    .addHeader("Authorization", tokenValue.toString())
                request = newBuilder.build()
            }

            val forceNetWork = request.header("forceNetWork")

            // Any forceNetWork header falls back to the cache while offline
            if (forceNetWork != null && !forceNetWork.isBlank() && !InternetStatusCache.state) {
                // If nothing is cached, OkHttp answers with a 504 instead of going to the network.
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            } else if ("true" == forceNetWork) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build()
            }

            return chain.proceed(request)
        }
    }

    inner class CacheInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val cacheRequest = chain.request()
            val originalResponse = chain.proceed(cacheRequest)

            // Starts from the request's own Cache-Control, an empty string when the request sets
            // none, so such replies pass through unchanged.
            var header: String = cacheRequest.cacheControl.toString()

            val forceNetWork = cacheRequest.header("forceNetWork")

            if (forceNetWork != null && !forceNetWork.isBlank()) {
                // Any forceNetWork request, even one sent with FORCE_NETWORK's no-cache, gets its
                // reply marked public with the ApiConfig max-age, so later FORCE_CACHE reads can
                // find it.
                header = cacheControlHeader()
            }

            if (!ValidationUtils.isBlank(header)) {
                return originalResponse.newBuilder()
                    .header("Cache-Control", header)
                    .removeHeader("Pragma")
                    .build()
            }

            return originalResponse
        }
    }

    companion object {
        fun getRetrofit(baseUrl: String, token: String? = null) = INSTANCE.getRetrofit(baseUrl, token)

        fun cacheControlHeader(): String {
            return "public, max-age=" + ApiConfig.cacheMaxAge()
        }
    }

    /**
     * Each call builds a new client and Cache and overwrites any Retrofit stored for this baseUrl.
     * The two !! throw if the application instance or the cache directory is null.
     */
    fun createRetrofit(baseUrl: String) {
        val timeOut = ApiConfig.connectTimeout()
        val cacheDir = HttpCacheDirProvider.instance.getHttpResponseCacheDir(ClientApplication.instance!!)!!
        val cacheSize = ApiConfig.cacheSize()
        val cache = Cache(cacheDir, cacheSize)

        val client = OkHttpClient.Builder()
            .connectTimeout(timeOut.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(AuthInterceptor())
            .addNetworkInterceptor(CacheInterceptor())
            .cache(cache)
            .build()


        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)

        builder.addConverterFactory(GsonConverterFactory.create())

        retrofits[baseUrl] = builder.build()
    }

    /**
     * Retrofit requires baseUrl to end with a slash, otherwise building throws. After creation,
     * the lookup finds the entry just stored.
     */
    fun getRetrofit(baseUrl: String, token: String? = null): Retrofit? {
        if (token != null) {
            this.token = token
        }
        if (!retrofits.containsKey(baseUrl)) {
            createRetrofit(baseUrl)
        }
        return retrofits[baseUrl]
    }
}
