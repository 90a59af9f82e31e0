/*
 * Turns each backend call the client makes into one function that asks RetrofitManager for a
 * Retrofit bound to one of three base URLs from ApiConfig (primary, secondary or tertiary),
 * creates the ApiService proxy and returns its RxJava Observable of the raw Response. Calls that
 * carry a session pass the nullable token to the two-argument getRetrofit, while the others use
 * the one-argument form. Login, captcha, trial and recharge serialize their model with Gson,
 * encrypt the JSON with AESOperator and send the result as "application/text". The other calls
 * hand their models to ApiService as objects. Because every step is a safe call, each function
 * returns null if getRetrofit returns null.
 */
package app.net.api

import app.network.RetrofitManager
import app.api.ApiService
import app.crash.ApiConfig
import app.security.AESOperator
import com.google.gson.Gson
import com.cydanex.ssrclient.mvp.model.AdRechargeRequestModel
import com.cydanex.ssrclient.mvp.model.AuthRequestMode
import com.cydanex.ssrclient.mvp.model.BandUsedModel
import com.cydanex.ssrclient.mvp.model.BandUsedRequestModel
import com.cydanex.ssrclient.mvp.model.BasicToken
import com.cydanex.ssrclient.mvp.model.CaptchaRequestMode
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
import com.cydanex.ssrclient.mvp.model.TrialRequestMode
import com.cydanex.ssrclient.mvp.model.User
import com.cydanex.ssrclient.mvp.model.WebSettingConfig
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Holds no fields; every call asks RetrofitManager for a Retrofit again and builds a new
 * ApiService proxy, so any reuse of clients is up to RetrofitManager.
 */
object ServerApi {
    /**
     * 用户注册
     * @param registerMode RegisterMode
     */
    fun register(registerMode: RegisterMode): Observable<Response<HttpResponseMode<BasicToken>>>? {
        // Registration uses the primary host without a token and passes the model as is, without
        // encrypting it.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.registerUser(registerMode)
    }

    fun getChannels(token: String?):Observable<Response<HttpResponseMode<ArrayList<ChannelModel>>>>?{
        // The token is nullable and goes to getRetrofit unchanged, so a null token reaches
        // RetrofitManager as null.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getChannels()
    }
    /**
     * 检查支付是否成功
     */
    fun checkPayOrder(orderNo:String,token: String?): Observable<Response<HttpResponseMode<String>>>? {
        // Only the order number is sent, wrapped in PayCheckRequestMode; the String payload of the
        // reply is the server's answer for that order.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.checkPayment(PayCheckRequestMode(orderNo))
    }


    fun getDomains(): Observable<Response<HttpResponseMode<List<DomainsConfig>>>>? {
        // Takes no token, so it can run before any login.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.getDomains()
    }

    /**
     * 激活充值
     * @param token String
     * @return Observable<Response<HttpResponseMode<User>>>?
     */
    fun recharge(token: String?,model: AdRechargeRequestModel): Observable<Response<HttpResponseMode<User>>>? {
        // 请求体为加密后的JSON文本
        val json = Gson().toJson(model)
        // The body is the encrypted text, not JSON: the model first becomes a JSON string, encrypt
        // turns that string into the text that is sent, and the content type says text to match.
        val requestBody = AESOperator.getInstance().encrypt(json).toRequestBody("application/text".toMediaType())
        // Recharge goes to the secondary host with the token, unlike the other encrypted calls,
        // which send no token.
        return RetrofitManager.getRetrofit(ApiConfig.getSecondaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.adRecharge(requestBody)
    }

    /**
     * 流量使用情况
     * @param token String
     * @return Observable<Response<HttpResponseMode<ArrayList<BandUsedModel>>>>?
     */
    fun getBandUsed(token: String?,model: BandUsedRequestModel): Observable<Response<HttpResponseMode<ArrayList<BandUsedModel>>>>? {
        // This request model goes to ApiService as an object and is not encrypted, even though
        // recharge on the same host is.
        return RetrofitManager.getRetrofit(ApiConfig.getSecondaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getBandUsed(model)
    }

    /**
     * 获取验证码
     * @param captchaRequestMode CaptchaRequestMode
     * @return Observable<Response<HttpResponseMode<String>>>?
     */
    fun sendCaptcha(captchaRequestMode: CaptchaRequestMode): Observable<Response<HttpResponseMode<String>>>? {
        val json = Gson().toJson(captchaRequestMode)
        // Encrypted the same way as recharge, but with no token, since a captcha is requested
        // before the user holds a session.
        val requestBody = AESOperator.getInstance().encrypt(json).toRequestBody("application/text".toMediaType())
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.sendCaptcha(requestBody)
    }

    /**
     * 下载文件
     * @param fileUrl String
     * @return Observable<Response<ResponseBody>>?
     */
    fun downloadFile(fileUrl: String): Observable<Response<ResponseBody>>? {
        // The file URL is handed to ApiService.downloadUrl with the primary host as the base, and
        // the reply comes back as a raw ResponseBody, not wrapped in HttpResponseMode.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.downloadUrl(fileUrl)
    }

    fun getFlags(token: String?): Observable<Response<HttpResponseMode<ArrayList<FlagModel>>>>? {
        // Flags come from the secondary host and need the token.
        return RetrofitManager.getRetrofit(ApiConfig.getSecondaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getFlags()
    }

    /**
     * 获取商品列表
     * @param token String
     */
    fun getProducts(token: String?): Observable<Response<HttpResponseMode<ArrayList<Product>>>>? {
        // Products come from the primary host through ApiService.getGoods.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getGoods()
    }

    /**
     * 获取加速节点列表
     * @param token String
     */
    fun getProfileServers(token: String?): Observable<Response<HttpResponseMode<ArrayList<ProfileServer>>>>? {
        // Of the calls here, only this one and requestTrial use the tertiary host.
        return RetrofitManager.getRetrofit(ApiConfig.getTertiaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getNodes()
    }

    /**
     * 获取网站配置
     * @param token String
     */
    fun getWebSettings(token: String?): Observable<Response<HttpResponseMode<WebSettingConfig>>>? {
        // Site settings come from the secondary host as a single WebSettingConfig.
        return RetrofitManager.getRetrofit(ApiConfig.getSecondaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getConfig()
    }
/**
     * 检查app版本
     */
    fun checkAppVersion(): Observable<Response<HttpResponseMode<CheckAppVersion>>>? {
        // Primary host, no token, and a single CheckAppVersion in the reply; the V3 call below
        // differs in each of these.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.checkVersion()
    }
    /**
     * 检查app版本
     */
    fun checkAppVersionV3(): Observable<Response<HttpResponseMode<ArrayList<CheckAppVersionV3>>>>? {
        // Sends a CheckAppVersionRequestModelV3 built with its default constructor to the
        // secondary host, and gets back a list.
        return RetrofitManager.getRetrofit(ApiConfig.getSecondaryUrl())
            ?.create(ApiService::class.java)
            ?.checkVersionV3(CheckAppVersionRequestModelV3())
    }

    /**
     * 获取用戶信息
     * @param token String
     */
    fun getUser(token: String?,statistics: Boolean): Observable<Response<HttpResponseMode<User>>>? {
        // The statistics flag goes straight to ApiService.getUser; this function adds no logic of
        // its own.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.getUser(statistics)
    }

    /**
     * 登录
     * @param authRequestMode AuthRequestMode
     */
    fun login(authRequestMode: AuthRequestMode): Observable<Response<HttpResponseMode<BasicToken>>>? {
        // The credentials are serialized and encrypted before sending, so they never leave as
        // plain JSON in this body.
        val json = Gson().toJson(authRequestMode)
        val requestBody = AESOperator.getInstance().encrypt(json).toRequestBody("application/text".toMediaType())
        // No token is sent; the reply carries a BasicToken.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.login(requestBody)
    }
    /**
     * Creates a pay order on the secondary host from a PlayOrderRequest; pay below uses the
     * primary host and a different request model.
     */
    fun getPayData(payRequestMode: PlayOrderRequest,token: String?):Observable<Response<HttpResponseMode<PayDataResponseModel>>>?{
        return RetrofitManager.getRetrofit(ApiConfig.getSecondaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.createPayOrder(payRequestMode)
    }
    /**
     * 获取支付信息
     * @param payRequestMode PayRequestMode
     */
    fun pay(payRequestMode: PayRequestMode,token:String?):Observable<Response<HttpResponseMode<PayDataResponseModelProduct>>>?{
        // Returns PayDataResponseModelProduct, unlike getPayData, which returns
        // PayDataResponseModel.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl(),token)
            ?.create(ApiService::class.java)
            ?.createPay(payRequestMode)
    }


    /**
     * 重设密码
     * @param resetPasswordMode ResetPasswordMode
     */
    fun resetPassword(resetPasswordMode: ResetPasswordMode): Observable<Response<HttpResponseMode<String>>>? {
        // The reset model is sent unencrypted and without a token.
        return RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl())
            ?.create(ApiService::class.java)
            ?.resetPassword(resetPasswordMode)
    }

    /**
     * 申请试用
     * @param trialRequestMode TrialRequestMode
     */
    fun requestTrial(trialRequestMode: TrialRequestMode): Observable<Response<HttpResponseMode<BasicToken>>>? {
        val json = Gson().toJson(trialRequestMode)
        // Same serialize-then-encrypt step as login, applied to the trial request.
        val requestBody = AESOperator.getInstance().encrypt(json).toRequestBody("application/text".toMediaType())

        // The trial request goes to the tertiary host without a token, and its reply carries a
        // BasicToken, like login and register.
        return RetrofitManager.getRetrofit(ApiConfig.getTertiaryUrl())
            ?.create(ApiService::class.java)
            ?.startTrial(requestBody)
    }
}
