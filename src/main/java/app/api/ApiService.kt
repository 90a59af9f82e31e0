/*
 * Declares the Retrofit endpoints of the client backend for account actions, version checks,
 * settings, usage, goods, nodes, payments, domains and flags. Paths are relative, so they resolve
 * against the base URL given to RetrofitManager.getRetrofit, whose client adds the device headers
 * and token. Every method returns an RxJava Observable of a Retrofit Response. HTTP error statuses
 * therefore arrive as a Response, and only transport or conversion failures reach onError.
 */
package app.api

import com.cydanex.ssrclient.mvp.model.BandUsedModel
import com.cydanex.ssrclient.mvp.model.BandUsedRequestModel
import com.cydanex.ssrclient.mvp.model.BasicToken
import com.cydanex.ssrclient.mvp.model.ChannelModel
import com.cydanex.ssrclient.mvp.model.CheckAppVersion
import com.cydanex.ssrclient.mvp.model.CheckAppVersionRequestModelV3
import com.cydanex.ssrclient.mvp.model.CheckAppVersionV3
import com.cydanex.ssrclient.mvp.model.DomainsConfig
import com.cydanex.ssrclient.mvp.model.FlagModel
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.mvp.model.PayCheckRequestMode
import com.cydanex.ssrclient.mvp.model.PayDataResponseModel
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct
import com.cydanex.ssrclient.mvp.model.PayRequestMode
import com.cydanex.ssrclient.mvp.model.PlayOrderRequest
import com.cydanex.ssrclient.mvp.model.Product
import com.cydanex.ssrclient.mvp.model.ProfileServer
import com.cydanex.ssrclient.mvp.model.RegisterMode
import com.cydanex.ssrclient.mvp.model.ResetPasswordMode
import com.cydanex.ssrclient.mvp.model.User
import com.cydanex.ssrclient.mvp.model.WebSettingConfig
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the encoding, and the Gson converter
     * parses the JSON reply into HttpResponseMode<BasicToken>.
     */
    @POST("login/")
    @Headers("Accept: application/json")
    fun login(@Body requestBody: RequestBody): Observable<Response<HttpResponseMode<BasicToken>>>

    /**
     * Unlike login, the body is a RegisterMode object that the Gson converter serializes to JSON.
     */
    @POST("user/sure/")
    @Headers("Accept: application/json")
    fun registerUser(@Body model: RegisterMode): Observable<Response<HttpResponseMode<BasicToken>>>

    @POST("captcha_send/")
    @Headers("Accept: application/json")
    fun sendCaptcha(@Body requestBody: RequestBody): Observable<Response<HttpResponseMode<String>>>

    @POST("forget_password/")
    @Headers("Accept: application/json")
    fun resetPassword(@Body model: ResetPasswordMode): Observable<Response<HttpResponseMode<String>>>

    /**
     * The Boolean becomes the forceNetWork header text "true" or "false". AuthInterceptor forces
     * the network only on "true" and uses the cache when InternetStatusCache.state is false.
     * CacheInterceptor then rewrites the reply's Cache-Control so that it gets stored.
     */
    @POST("user/")
    fun getUser(@Header("forceNetWork") forceNetWork: Boolean): Observable<Response<HttpResponseMode<User>>>

    @POST("trial/")
    @Headers("Accept: application/json")
    fun startTrial(@Body requestBody: RequestBody): Observable<Response<HttpResponseMode<BasicToken>>>

    @POST("check_version/")
    fun checkVersion(): Observable<Response<HttpResponseMode<CheckAppVersion>>>

    /**
     * Returns a list of CheckAppVersionV3 entries rather than the single CheckAppVersion that
     * checkVersion returns.
     */
    @POST("check_version_v3/")
    fun checkVersionV3(@Body model: CheckAppVersionRequestModelV3): Observable<Response<HttpResponseMode<ArrayList<CheckAppVersionV3>>>>

    @POST("config/")
    fun getConfig(): Observable<Response<HttpResponseMode<WebSettingConfig>>>

    @POST("band_used/")
    fun getBandUsed(@Body model: BandUsedRequestModel): Observable<Response<HttpResponseMode<ArrayList<BandUsedModel>>>>

    @POST("goods/")
    fun getGoods(): Observable<Response<HttpResponseMode<ArrayList<Product>>>>

    @POST("nodes/")
    fun getNodes(): Observable<Response<HttpResponseMode<ArrayList<ProfileServer>>>>

    @POST("pay/pay/channel/")
    fun getChannels(): Observable<Response<HttpResponseMode<ArrayList<ChannelModel>>>>

    /**
     * createPay and createPayOrder post to the same pay/ path and differ only in the JSON body
     * type and the model the reply is parsed into.
     */
    @POST("pay/")
    @Headers("Accept: application/json")
    fun createPay(@Body model: PayRequestMode): Observable<Response<HttpResponseMode<PayDataResponseModelProduct>>>

    @POST("pay/")
    @Headers("Accept: application/json")
    fun createPayOrder(@Body model: PlayOrderRequest): Observable<Response<HttpResponseMode<PayDataResponseModel>>>

    @POST("pay/pay/check/")
    fun checkPayment(@Body model: PayCheckRequestMode): Observable<Response<HttpResponseMode<String>>>

    /**
     * The reply is parsed as a User, the same model getUser returns.
     */
    @POST("ad_recharge/")
    fun adRecharge(@Body body: RequestBody): Observable<Response<HttpResponseMode<User>>>

    /**
     * The address is resolved against the base URL, so an absolute URL replaces it, and the raw
     * ResponseBody bypasses the Gson converter.
     */
    @GET
    fun downloadUrl(@Url url: String): Observable<Response<ResponseBody>>

    @POST("domains/")
    fun getDomains(): Observable<Response<HttpResponseMode<List<DomainsConfig>>>>

    @POST("flags/")
    fun getFlags(): Observable<Response<HttpResponseMode<ArrayList<FlagModel>>>>
}
