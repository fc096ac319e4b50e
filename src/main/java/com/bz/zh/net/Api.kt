/*
 * Declares the Retrofit contract for the app's server calls: each abstract method maps one Kotlin
 * call to one HTTP request, and most are form-encoded POSTs whose @Field and @FieldMap values
 * become the request body. The companion derives per-environment base, web and socket addresses
 * from BuildConfig.APP_ENV. It also exposes three lazily created Api instances from
 * ServiceCreator, so callers use Api.service, Api.downloadService or Api.uploadService rather than
 * implementing the interface. Methods come in three return styles: suspend functions that hand
 * back the decoded body, LiveData-returning ones, and Call objects that send nothing until
 * executed or enqueued.
 */
package com.bz.zh.net

import androidx.lifecycle.LiveData

import com.bz.zh.db.SearchAssociateWordsDaoVO
import com.bz.zh.vo.AccountDescVO
import com.bz.zh.vo.AccountEquipmentVO
import com.bz.zh.vo.AccountStateVO
import com.bz.zh.vo.KingGameActVo
import com.bz.zh.vo.AdsVO
import com.bz.zh.vo.AliMarketVO
import com.bz.zh.vo.AntiIndulgeDialogVO
import com.bz.zh.vo.AntiIndulgeInfoVO
import com.bz.zh.vo.AntiIndulgeVO
import com.bz.zh.vo.AntiIndulgeYoungInfoVO
import com.bz.zh.vo.AntiYoungVO
import com.bz.zh.vo.AppConfigVO
import com.bz.zh.vo.AppGameVO
import com.bz.zh.vo.AppHotPatchVO
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.AppraiseDetailVO
import com.bz.zh.vo.ComplaintResultVO
import com.bz.zh.vo.EquipmentVO
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.FilterArrBean
import com.bz.zh.vo.FindSimilarVO
import com.bz.zh.vo.FlGuide
import com.bz.zh.vo.FreePlayMainVO
import com.bz.zh.vo.GameInfoVO
import com.bz.zh.vo.HzHelperCancelRecommendVO
import com.bz.zh.vo.IMTokenVO
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.IndexGameVO
import com.bz.zh.vo.IndexImgListVO
import com.bz.zh.vo.InsuranceSettleSNVO
import com.bz.zh.vo.LayerLessLimitVO
import com.bz.zh.vo.LimitTimeHbReceiveVO
import com.bz.zh.vo.MyMoneyDetailVO
import com.bz.zh.vo.MyRefundVO
import com.bz.zh.vo.NewFilterVO
import com.bz.zh.vo.NewUserLimitHbVO
import com.bz.zh.vo.OrderBackVO
import com.bz.zh.vo.OrderCheckLoopVO
import com.bz.zh.vo.OrderComplaintVO
import com.bz.zh.vo.OrderFailRecommendVO
import com.bz.zh.vo.OrderHealthTimeVO
import com.bz.zh.vo.OrderHelperStatusVO
import com.bz.zh.vo.OrderLimitVO
import com.bz.zh.vo.OrderPunishVO
import com.bz.zh.vo.OrderRefundProcessVO
import com.bz.zh.vo.OrderSelectRedVO
import com.bz.zh.vo.OrderStateVO
import com.bz.zh.vo.OrderSuccessVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.PayResultStatusVO
import com.bz.zh.vo.PersonInfoVO
import com.bz.zh.vo.PrivacyVO
import com.bz.zh.vo.PurchaseResultVO
import com.bz.zh.vo.PushRedPacketVO
import com.bz.zh.vo.QQWebPwdVO
import com.bz.zh.vo.QuickConfigVO
import com.bz.zh.vo.QuickFaceVerifySwitchVO
import com.bz.zh.vo.QuickInfoVO
import com.bz.zh.vo.RNFaceSwitchVO
import com.bz.zh.vo.ReChargeMoneyVO
import com.bz.zh.vo.RealNameActData
import com.bz.zh.vo.RealNameVerifyGuideVO
import com.bz.zh.vo.RecallRecommendVO
import com.bz.zh.vo.RechargeCheckVO
import com.bz.zh.vo.RedPackageVO
import com.bz.zh.vo.RedPacketCountVO
import com.bz.zh.vo.RedPacketVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.RenterHongBaoVO
import com.bz.zh.vo.RerchargePayVO
import com.bz.zh.vo.SearchHotKeysVO
import com.bz.zh.vo.SmsLinkRPVO
import com.bz.zh.vo.TencentFaceVO
import com.bz.zh.vo.TokenVO
import com.bz.zh.vo.TopImageFilterVo
import com.bz.zh.vo.UserBalanceVO
import com.bz.zh.vo.UserPreferencesVO
import com.bz.zh.vo.UserResetPwdVO
import com.bz.zh.vo.UserVO
import com.bz.zh.vo.VpnDataVO
import com.bz.zh.vo.WithdrawalResultVO
import com.bz.zh.vo.WithdrawalTypeVO
import com.shenma.merchantassist.bean.TransitDataBean

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

// Kotlin writes Map<String, Any> parameters as Map<String, ? extends Object>, which Retrofit
// refuses, so wildcards are left out for the whole interface.
@JvmSuppressWildcards
interface Api {

    /**
     * Holds the environment addresses and the shared service instances, reached as Api.baseUrl,
     * Api.service and so on, since the interface itself carries no instance state.
     */
    companion object {
        /**
         * A getter, not a stored value, so it is recomputed on every read. APP_ENV is compared as
         * an exact, case-sensitive string, so any value other than release, debug or pre,
         * including a differently cased one, reaches the final else, which returns the same host
         * as release.
         */
        val baseUrl: String
            get() = if (BuildConfig.APP_ENV == "release") {
                "https://app.rentapp.example"
            } else if (BuildConfig.APP_ENV == "debug") {
                "http://203.0.113.10:9799"
            } else if (BuildConfig.APP_ENV == "pre") {
                "http://10.10.24.178:9502"
            } else {
                "https://app.rentapp.example"
            }

        /**
         * Branches exactly like baseUrl. Only the debug host carries an explicit port, and the
         * else branch again matches release.
         */
        val webUrl: String
            get() = if (BuildConfig.APP_ENV == "release") {
                "https://www.rentapp.example"
            } else if (BuildConfig.APP_ENV == "debug") {
                "https://www1.rentapp.example:100"
            } else if (BuildConfig.APP_ENV == "pre") {
                "https://pre.rentapp.example"
            } else {
                "https://www.rentapp.example"
            }

        /**
         * Returns ws or wss socket addresses rather than http ones. Unlike the two getters above,
         * the pre branch returns the same address as release, and the else branch returns the same
         * address as debug, so an unrecognised APP_ENV gets the debug socket here but the release
         * host from baseUrl.
         */
        val heartbeatUrl: String
            get() = if (BuildConfig.APP_ENV == "release") {
                "wss://heartbeat.rentapp.example"
            } else if (BuildConfig.APP_ENV == "debug") {
                "ws://203.0.113.10:9505"
            } else if (BuildConfig.APP_ENV == "pre") {
                "wss://heartbeat.rentapp.example"
            } else {
                "ws://203.0.113.10:9505"
            }

        /**
         * Created on first access under a lock (SYNCHRONIZED), so concurrent first readers all
         * receive one instance and the factory runs at most once. Each of the three services comes
         * from its own ServiceCreator factory and uses whatever client setup that factory gives
         * it.
         */
        val downloadService: Api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceCreator.createDownloadServiceApi()
        }

        /**
         * Same lazy, once-only creation as downloadService, but from createServiceApi. Nothing is
         * built at class load; the factory cost is paid on the first read of Api.service.
         */
        val service: Api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceCreator.createServiceApi()
        }

        /**
         * All three instances implement the same interface, so the type system does not stop any
         * method from being called on any of them. Which instance a request goes through is purely
         * the caller's choice.
         */
        val uploadService: Api by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceCreator.createUploadServiceApi()
        }
    }

    /**
     * 下载文件
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>



    @FormUrlEncoded
    @POST("/Login/loginReg")
    suspend fun loginReg(@FieldMap map: HashMap<String, Any>): ApiResponse<UserVO>


    @GET("https://pic.rentapp.example/images/common/associate_word_app.json")
    suspend fun getAssociateWords(): ArrayList<SearchAssociateWordsDaoVO>

    //账号密码登录
    @FormUrlEncoded
    @POST("/Appv2/Login/loginNew")
    suspend fun loginNew(@FieldMap map: HashMap<String, Any>): ApiResponse<UserVO>

    //验证码登录
    @FormUrlEncoded
    @POST("/Login/sendSmsCodeReg")
    suspend fun sendSmsCodeForRegister(@Field("value") value: String): ApiResponse<UserVO>

    //实名认证
    @FormUrlEncoded
    @POST("/Appv2/User/identityAuth")
    fun identityAuth(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    //设置支付密码
    @FormUrlEncoded
    @POST("/Appv2/User/setPayPass")
    fun setPayPassword(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<TokenVO>>

    //修改支付密码
    @FormUrlEncoded
    @POST("/Appv2/User/editPayPass")
    fun editPayPassword(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<String>>

    //首页广告
    @FormUrlEncoded
    @POST("/Appv3/Lite/getAds")
    suspend fun getAds(
        @Field("token") token: String,
        @Field("clientType") clientType: String,
        @Field("version") version: Int
    ):
            ApiResponse<AdsVO>

    //获取检测更新
    @FormUrlEncoded
    @POST("/Index/checkUpdate")
    suspend fun suspendCheckUpdate(
        @Field("token") token: String,
        @Field("versioncode") versionCode: Int = 2510,
        @Field("device") device: String = "android_pro_mj_daodao",
        @Field("game_id") gameId: String = ""
    ): ApiResponse<AppVersionVO>

    /**
     * Sends only the version field and no token. The Int is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/Index/checkHotUpdate")
    suspend fun checkHotUpdate(@Field("version") version: Int): ApiResponse<AppHotPatchVO>

    /**
     * type and value go out as two independent form fields, and nothing on the client ties a given
     * value format to a given type. The LiveData return needs a call adapter able to produce
     * LiveData on the Retrofit instance, because Retrofit core provides none.
     */
    @FormUrlEncoded
    @POST("/Appv2/User/editBaseInfo")
    fun editBaseInfo(@Field("token") token: String, @Field("type") type: Int, @Field("value") value: String): LiveData<ApiResponse<String>>

    @Multipart
    @POST("/Appv2/UploadPic/headImgPicNew")
    fun uploadHeadImage(@Part list: MultipartBody.Part): LiveData<ApiResponse<List<String>>>

    //修改头像
    @FormUrlEncoded
    @POST("/Appv2/User/editHeadImg")
    fun editHeadImg(@Field("token") token: String, @Field("headImgUrl") headImgUrl: String): LiveData<ApiResponse<String>>

    //查看设备信息
    @FormUrlEncoded
    @POST("/appv2/search/equipDetail")
    suspend fun getEquipmentDetail(@FieldMap map: Map<String, Any>): ApiResponse<AccountEquipmentVO>

    @FormUrlEncoded
    @POST("/appv2/SwitchersSet/protocol")
    suspend fun getPrivacyVersion(
        @FieldMap map: Map<String, String> = emptyMap()
    ): ApiResponse<PrivacyVO>

    @FormUrlEncoded
    @POST("/Appv3/Game/filterImagesConfigs")
    suspend fun getGameFilterImages(@Field("game_id") gid: String): ApiResponse<TopImageFilterVo>

    /**
     * Returns a Call, so no request is made until the caller runs execute(), which blocks and must
     * stay off the main thread, or enqueue(). A Call can run only once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("/appv3/quick/getQuickEncrypt")
    fun getQuickEncrypt(@FieldMap hashMap: HashMap<String, Any>): Call<ApiResponse<QQWebPwdVO>>

    //微信登录
    @FormUrlEncoded
    @POST("/Login/wxLoginV2")
    suspend fun loginWithWx(@FieldMap map: HashMap<String, Any>): ApiResponse<UserVO>

    //qq登录
    @FormUrlEncoded
    @POST("/Login/qqLoginNew")
    suspend fun loginWithQq(@FieldMap map: HashMap<String, Any>): ApiResponse<UserVO>

    /**
     * As a suspend function it resumes with the decoded body on a 2xx reply. It throws
     * HttpException on any other status and IOException on network failure, so callers need a
     * try/catch around every such call.
     */
    @FormUrlEncoded
    @POST("/NewcomerPrivilegeHb/receiveHb")
    suspend fun receiveNewcomerHb(@Field("token") token: String): ApiResponse<LimitTimeHbReceiveVO>

    @FormUrlEncoded
    @POST("/AppPop/actPop")
    suspend fun getActPop(@Field("token") token: String): ApiResponse<KingGameActVo>

    @FormUrlEncoded
    @POST("/Appv2/Pay/payWay2")
    fun getPayWay(
        @Field("token") token: String,
        @Field("pay_source") paySource: String
    ): LiveData<ApiResponse<RechargeCheckVO>>

    @FormUrlEncoded
    @POST("/Pay/alpMarketing")
    suspend fun getAlipayMarketing(@Field("pay_source") paySource: String): ApiResponse<AliMarketVO>

    //获取密码信息
    @FormUrlEncoded
    @POST("/UserNew/getUserResetPwd")
    fun getUserResetPwd(@Field("token") token: String): LiveData<ApiResponse<UserResetPwdVO>>

    //申诉密码问题
    @FormUrlEncoded
    @POST("/Login/appealPwdForOrderNo")
    fun appealPwdForOrderNo(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<UserResetPwdVO>>

    //获取短信验证码
    @FormUrlEncoded
    @POST("/User/sendPayPwdSmsCode")
    suspend fun sendPayPwdSmsCode(@FieldMap map: HashMap<String, Any>): ApiResponse<String>

    //查找支付密码
    @FormUrlEncoded
    @POST("/User/findPayMentPaw")
    fun findPayPassword(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<String>>

    // 获取登录密码
    @FormUrlEncoded
    @POST("Login/getLoginPwd")
    suspend fun getLoginPwd(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<String>

    @FormUrlEncoded
    @POST("/appv2/search/actRentDetailDataNew")
    fun getRentDetailData(@Field("token") token: String, @Field("id") id: String): LiveData<ApiResponse<AccountDescVO>>

    //获取新首页数据
    @POST("/IndexV2/entry")
    @FormUrlEncoded
    suspend fun submitEncryptedEntry(@Field("encryt_data") encryptData: String): String

    //获取帮助指南
    @FormUrlEncoded
    @POST("/Help/getAllShsm")
    suspend fun fetchFlGuide(
        @Field("game_id") gameId: String,
        @Field("hid") hid: String,
        @Field("app_system") appSystem: Int = 1,
    ): ApiResponse<FlGuide>

    //实名认证备注
    @FormUrlEncoded
    @POST("/SwitchersSet/authGuidTip")
    fun getAuthGuideTip(@Field("token") token: String): LiveData<ApiResponse<RealNameVerifyGuideVO>>


    //查询接口
    @FormUrlEncoded
    @POST("/Appv2/Search/searchRent")
    suspend fun searchRent(@FieldMap map: HashMap<String, Any>): ApiResponse<ArrayList<IndexGameListVO>>

    //搜索接口
    @FormUrlEncoded
    @POST("/appv3/lite/search")
    suspend fun searchGames(@FieldMap map: HashMap<String, Any?>): ApiResponse<IndexGameVO>

    /**
     * Same path and result type as searchGames above; only the delivery differs (LiveData here, a
     * suspend return there). A change to the request fields of one search call should be mirrored
     * in the other.
     */
    @FormUrlEncoded
    @POST("/appv3/lite/search")
    fun searchGamesLiveData(@FieldMap map: HashMap<String, Any?>): LiveData<ApiResponse<IndexGameVO>>

    /**
     * Default emptyMap() works as in getPrivacyVersion. The reply is decoded as an ArrayList, so
     * the caller gets a mutable list.
     */
    @FormUrlEncoded
    @POST("/appv3/lite/getGamesHot")
    suspend fun suspendRecommendGame(@FieldMap map: Map<String, String> = emptyMap()): ApiResponse<ArrayList<AppGameVO>>

    @FormUrlEncoded
    @POST("/Appv2/Message/searchMessage")
    fun searchMessage(@Field("score") score: Int, @Field("ly") ly: String): LiveData<ApiResponse<Any>>

    /**
     * The path has no leading slash, so it resolves relative to the base URL's path, while "/..."
     * paths resolve from the host root. The two forms reach the same address only when the base
     * URL has no path segment.
     */
    @FormUrlEncoded
    @POST("Index/getHotEqumentByGid")
    suspend fun getHotEquipments(@FieldMap map: Map<String, Any>): ApiResponse<ArrayList<EquipmentVO>>

    @FormUrlEncoded
    @POST("/Search/getHaoImgList")
    fun getHaoImageList(@FieldMap hashMap: Map<String, Any>): LiveData<ApiResponse<IndexImgListVO>>

    @FormUrlEncoded
    @POST("/AntiIndulgeAll/getUserAntiIndulgeInfo")
    fun getUserAntiIndulgeInfo(@Field("token") token: String): LiveData<ApiResponse<AntiIndulgeInfoVO>>

    /**
     * Values are typed String, so numeric parameters must be converted to text by the caller
     * before they go into the map.
     */
    @FormUrlEncoded
    @POST("/Appv3/User/checkAntiIndulge")
    suspend fun checkAntiIndulge(@FieldMap map: HashMap<String, String>): ApiResponse<AntiIndulgeVO>

    @FormUrlEncoded
    @POST("/Appv2/AntiIndulgeAll/getOrderAndRechargeConf")
    fun getOrderAndRechargeLimitConf(@Field("token") token: String, @Field("gid") gid: String): LiveData<ApiResponse<LayerLessLimitVO>>

    @FormUrlEncoded
    @POST("/Appv2/AntiIndulgeAll/checkUserIsAntiIndulge")
    fun checkUserAntiIndulge(@Field("token") token: String): LiveData<ApiResponse<AntiYoungVO>>

    /**
     * Takes the same three fields as switchAntiIndulgeYoungByUid further down but posts to a
     * different path, so the two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("/AntiIndulgeYoung/setMmAndSwitchAntiIndulgeYoung")
    fun setAntiIndulgeYoungMmAndSwitch(@Field("mm") mm: String, @Field("switch") switch: Int, @Field("token") token: String): LiveData<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/AntiIndulgeYoung/getAntiIndulgeYoungInfo")
    fun getAntiIndulgeYoungInfo(
        @Field("token") token: String,
    ): LiveData<ApiResponse<AntiIndulgeYoungInfoVO>>

    @FormUrlEncoded
    @POST("/AntiIndulgeYoung/setMmAntiIndulgeYoung")
    fun setAntiIndulgeYoungMm(@Field("mm") mm: String, @Field("token") token: String): LiveData<ApiResponse<Any>>


    @FormUrlEncoded
    @POST("/AntiIndulgeYoung/getAntiIndulgeYoungSmsCode")
    fun getAntiIndulgeYoungSmsCode(
        @Field("token") token: String
    ): LiveData<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/AntiIndulgeYoung/checkAntiIndulgeYoungSmsCode")
    fun checkAntiIndulgeYoungSmsCode(@Field("code") code: String, @Field("token") token: String): LiveData<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/Appv2/AntiIndulgeAll/antiIndulgeMessage")
    suspend fun getAntiIndulgeMessage(@Field("token") token: String): ApiResponse<AntiIndulgeDialogVO>

    //获取qq或者微信 token
    @FormUrlEncoded
    @POST("/appv3/quick/getWxToken")
    suspend fun getWxToken(@Field("token") token: String, @Field("order_id") orderId: String): ApiResponse<Map<String, String>>

    @FormUrlEncoded
    @POST("/Quick/conf")
    suspend fun getQuickConfig(@Field("gid") gid: String): ApiResponse<QuickConfigVO>

    //快捷租 服务器订单轮询状态接口
    @FormUrlEncoded
    @POST("/quick/getServerOrderToken")
    suspend fun getServerOrderToken(@FieldMap hashMap: Map<String, Any>): ApiResponse<QuickInfoVO>


    //快捷租 设置密码 token轮询
    @FormUrlEncoded
    @POST("/Quick/setTokenRent")
    suspend fun setTokenRent(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<Any?>

    //充值 支付
    @FormUrlEncoded
    @POST("/Appv2/Pay/pay")
    suspend fun payRecharge(@FieldMap hashMap: HashMap<String, Any?>): ApiResponse<RerchargePayVO>

    /**
     * 个人中心
     */

    //个人信息
    @FormUrlEncoded
    @POST("/Appv2/User/index")
    suspend fun getPersonInfo(@Field("token") token: String): ApiResponse<PersonInfoVO>

    //用户余额
    @FormUrlEncoded
    @POST("/User/getUserMoney")
    suspend fun getUserBalance(@Field("token") token: String): ApiResponse<UserBalanceVO>

    /**
     * Has both traits to watch: a path without a leading slash, resolved against the base URL's
     * path, and a map that admits null values.
     */
    @FormUrlEncoded
    @POST("Login/sendSMSCode")
    suspend fun sendSmsCode(@FieldMap map: HashMap<String, Any?>): ApiResponse<String>

    /*
    * 订单接口
    * */

    /**
     *订单详情
     */
    @FormUrlEncoded
    @POST("/Appv2/User/orderDetail")
    suspend fun fetchOrderDetail(
        @Field("token") token: String,
        @Field("orderId") orderId: String,
        @Field("version") version: Int,
        @Field("free_fun_limit") freeFunLimit: Int = 1
    ): ApiResponse<OrderVO>

    @FormUrlEncoded
    @POST("/Appv2/User/rentOrder")
    fun getRentOrders(
        @FieldMap map: HashMap<String, Any?>
    ): LiveData<ApiResponse<ArrayList<OrderVO>>>

    @FormUrlEncoded
    @POST("/Appv2/Rent/rentOrderAdd")
    suspend fun addRentOrder(@FieldMap map: HashMap<String, Any?>): ApiResponse<OrderSuccessVO>

    //快捷租 续租
    @FormUrlEncoded
    @POST("/Appv2/Rent/rentOrderReletDo")
    suspend fun renewRentOrder(@FieldMap map: HashMap<String, String>): ApiResponse<OrderSuccessVO>


    /**
     * Unlike the map-based quick calls, each field is a fixed parameter here, so the compiler
     * enforces that token, order_id and type are all present.
     */
    @FormUrlEncoded
    @POST("/Quick/getQueueStatus")
    suspend fun getQueueStatus(
        @Field("token") token: String,
        @Field("order_id") orderId: String,
        @Field("type") type: Int
    ): ApiResponse<String>

    //上报快租报错
    @FormUrlEncoded
    @POST("/Quick/addReportErr")
    suspend fun addReportError(@FieldMap map: HashMap<String, Any?>): ApiResponse<Any>




    /**
     * All four fields are required. position and type are Ints sent as decimal text. The reply is
     * decoded as ApiResponse<Any>, so its data part stays untyped and can only be inspected
     * loosely.
     */
    @FormUrlEncoded
    @POST("/appv3/main/upUserLog")
    suspend fun upUserLog(
        @Field("token") token: String,
        @Field("aid") aid: String,
        @Field("position") position: Int,
        @Field("type") type: Int
    ): ApiResponse<Any>

    /**
     *现金交易记录
     */
    @FormUrlEncoded
    @POST("/Funds/financialDetail")
    fun getFinancialDetail(
        @Field("token") token: String,
        @Field("pageSize") pageSize: Int,
        @Field("page") page: Int
    ): LiveData<ApiResponse<List<MyMoneyDetailVO>>>

    /**
     *红包列表
     */

    @FormUrlEncoded
    @POST("/Hongbao/hongbaoList2")
    fun getRedPacketList(
        @Field("token") token: String,
        @Field("status") status: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): LiveData<ApiResponse<List<RedPacketVO>>>


    //红包领取
    @FormUrlEncoded
    @POST("/Hongbao/userHongbaoByType")
    suspend fun getUserHongbaoByType(@Field("token") token: String): ApiResponse<Any>


    /**
     *申诉订单
     */

    //申诉详情
    @FormUrlEncoded
    @POST("/Appv2/User/rentComplaintList")
    fun getRentComplaintList(
        @FieldMap map: HashMap<String, Any?>
    ): LiveData<ApiResponse<List<OrderComplaintVO>>>

    //退款详情
    @FormUrlEncoded
    @POST("/User/getRefundInfo")
    fun getRefundInfo(@Field("orderid") orderId: String): LiveData<ApiResponse<OrderRefundProcessVO>>

    @FormUrlEncoded
    @POST("/Appv2/User/delBindAplipay")
    fun deleteBindAlipay(@Field("token") token: String, @Field("num") num: String): LiveData<ApiResponse<String>>

    //绑定支付宝 获取短信验证码
    @FormUrlEncoded
    @POST("/Appv2/User/getBindAlipaySmsCode")
    suspend fun getBindAlipaySmsCode(@Field("token") token: String, @Field("value") value: String, @Field("system") system: Int): ApiResponse<String>

    //绑定支付宝
    @FormUrlEncoded
    @POST("/Appv2/User/setBindAlipay")
    fun setBindAlipay(@FieldMap map: HashMap<String, Any?>): LiveData<ApiResponse<String>>

    /**
     * No token is sent. pmoney is a Double converted with toString(), so 12.5 goes out as 12.5 and
     * a whole amount such as 10.0 goes out as 10.0, never as 10.
     */
    @FormUrlEncoded
    @POST("/HaoRecommend/rentFailed")
    fun getRentFailedRecommend(
        @Field("gid") gid: String,
        @Field("pid") pid: Int,
        @Field("gsid") gsid: Int,
        @Field("pmoney") pmoney: Double
    ): LiveData<ApiResponse<ArrayList<OrderFailRecommendVO>>>

    /**
     * Same path as getOrderPromote further down. This suspend form defaults location to 2, while
     * getOrderPromote makes the caller pass location and returns LiveData.
     */
    @FormUrlEncoded
    @POST("/Appv3/main/orderPromote")
    suspend fun fetchUserCenterOrderInfo(
        @Field("token") token: String,
        @Field("location") location: Int = 2
    ): ApiResponse<OrderStateVO>

    @FormUrlEncoded
    @POST("/Rent/orderGiveTime")
    fun getOrderGiveTime(
        @Field("token") token: String,
        @Field("order_id") orderId: String
    ): LiveData<ApiResponse<OrderHealthTimeVO>>


    /**
     * The absolute URL bypasses the base URL. The reply is requested as a plain String rather than
     * an ApiResponse, so how the raw body becomes that String depends on the converters registered
     * on the Retrofit instance.
     */
    @GET("http://speed.netspeed.example/realip")
    suspend fun getRealIp(): String


    @POST
    @JvmSuppressWildcards
    suspend fun uploadFileToUrl(
        @Url url: String,
        @Body body: MultipartBody
    ): ApiResponse<Any>

    /**
     *退款列表
     */
    @FormUrlEncoded
    @POST("/User/refundList")
    fun getRefundList(
        @Field("token") token: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): LiveData<ApiResponse<MyRefundVO>>

    @FormUrlEncoded
    @POST("/Funds/getRechargeHbShowNew")
    fun getRechargeHbShow(
        @Field("token") token: String,
    ): LiveData<ApiResponse<ReChargeMoneyVO>>

    //异常帐密 上报
    @FormUrlEncoded
    @POST("/Abnormal/appeal")
    fun appealAbnormal(@FieldMap map: HashMap<String, Any?>): LiveData<ApiResponse<Any>>


    //文件上传
    @Multipart
    @POST("/Appv2/uploadPic/complainOrderPicNew")
    fun uploadComplainOrderPic(@Part part: MultipartBody.Part): LiveData<ApiResponse<List<String>>>

    @FormUrlEncoded
    @POST("/Appv2/Rent/complainOrder")
    fun complainOrder(@FieldMap hashMap: HashMap<String, Any?>): LiveData<ApiResponse<ComplaintResultVO>>

    /**
     * Both the sent map and the returned data are String-to-String maps. Numbers must be turned
     * into text by the caller before sending and parsed by the caller after receiving.
     */
    @FormUrlEncoded
    @POST("/PayLarge/chkVerify")
    suspend fun checkVerify(@FieldMap hashMap: Map<String, String>): ApiResponse<Map<String, String>>

    @FormUrlEncoded
    @POST("/Appv2/Funds/getBankList")
    fun getBankList(@Field("token") token: String): LiveData<ApiResponse<WithdrawalTypeVO>>

    @FormUrlEncoded
    @POST("/Appv2/Funds/withDraw")
    suspend fun withDraw(@FieldMap map: HashMap<String, Any?>): ApiResponse<WithdrawalResultVO>

    /**
     * versioncode is a required argument here, whereas suspendCheckUpdate supplies its own default
     * of 2510 when the caller omits it.
     */
    @FormUrlEncoded
    @POST("/Appv2/Hongbao/sendRandHb")
    suspend fun sendRandHb(
        @Field("token") token: String,
        @Field("versioncode") versionCode: Int
    ): ApiResponse<RedPackageVO>

    //领取试玩红包
    @FormUrlEncoded
    @POST("/Hongbao/clickFreeplayButton")
    suspend fun clickFreeplayButton(@Field("token") token: String): ApiResponse<RedPackageVO>

    //新用户红包接口
    @FormUrlEncoded
    @POST("/Hongbao/getNewUseHongBaoList")
    fun getNewUsableRedPackets(@FieldMap map: Map<String, String>): LiveData<ApiResponse<OrderSelectRedVO>>

    //新用户红包接口
    @FormUrlEncoded
    @POST("/Hongbao/getNewCountUseHongBao")
    suspend fun getNewCountUsableHongBao(@FieldMap map: HashMap<String, Any?>): ApiResponse<RenterHongBaoVO>


    //获取红包数量/红包提示
    @FormUrlEncoded
    @POST("/Hongbao/getCount")
    fun getRedPacketCount(
        @Field("token") token: String,
        @Field("type") type: Int
    ): LiveData<ApiResponse<RedPacketCountVO>>

    //聚合红包接口
    @FormUrlEncoded
    @POST("/Hongbao/newHongbaoList2")
    fun getNewHongbaoList(@FieldMap map: Map<String, Any>): LiveData<ApiResponse<SmsLinkRPVO>>

    @FormUrlEncoded
    @POST("/user/applyhelper")
    fun applyHelper(@FieldMap hashMap: Map<String, Any>): LiveData<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/user/cancelHelper")
    fun cancelHelper(
        @Field("token") token: String,
        @Field("order_id") orderId: String
    ): LiveData<ApiResponse<HzHelperCancelRecommendVO>>

    /**
     * auth_help_version defaults to 2 unless the caller passes another value.
     */
    @FormUrlEncoded
    @POST("/user/getHelper")
    suspend fun suspendOrderStatusHelper(
        @Field("token") token: String,
        @Field("order_id") orderId: String,
        @Field("add_from") addFrom: Int,
        @Field("auth_help_version") authHelpVersion: Int = 2
    ): ApiResponse<OrderHelperStatusVO>


    //人脸识别
    @FormUrlEncoded
    @POST("/Face/faceVerify")
    fun faceVerify(@FieldMap hashMap: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    /**
     * system is an Int here and in getBindAlipaySmsCode, but a String in getSwitch. On the wire
     * both become text, so only the Kotlin caller's type differs.
     */
    @FormUrlEncoded
    @POST("/Appv2/User/getBindPhoneSmsCode")
    suspend fun getBindPhoneSmsCode(
        @Field("token") token: String,
        @Field("value") value: String,
        @Field("system") system: Int
    ): ApiResponse<String>

    @FormUrlEncoded
    @POST("/Appv2/User/mpSendSms")
    fun sendMpSms(@FieldMap hashMap: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @FormUrlEncoded
    @POST("/Appv2/User/setBindPhone")
    fun setBindPhone(
        @Field("token") token: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): LiveData<ApiResponse<String>>


    /**
     * Step 1 and modifyPhoneStep2 are independent requests. Nothing in this interface checks that
     * step 1 succeeded before step 2 is sent, so callers own that order.
     */
    @FormUrlEncoded
    @POST("/Appv2/User/modifyPhoneStep1")
    fun modifyPhoneStep1(@FieldMap hashMap: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @FormUrlEncoded
    @POST("/Appv2/User/modifyPhoneStep2")
    fun modifyPhoneStep2(@FieldMap hashMap: HashMap<String, Any>): LiveData<ApiResponse<String>>

    @FormUrlEncoded
    @POST("/Appv2/user/visitList")
    suspend fun getWxFootPrints(@FieldMap map: Map<String, Any>): ApiResponse<PageVO<IndexGameListVO>>

    //我的收藏列表
    @FormUrlEncoded
    @POST("/Appv2/User/getCollectList")
    suspend fun getCollectList(@FieldMap map: Map<String, Any?>): ApiResponse<List<IndexGameListVO>>

    /**
     * 认证
     */

    @FormUrlEncoded
    @POST("/Face/whetherFaceVerify")
    suspend fun whetherFaceVerify(@FieldMap hashMap: Map<String, Any>): ApiResponse<FaceVerifyVO>


    @FormUrlEncoded
    @POST("/Face/ignoreChkFace")
    suspend fun ignoreChkFace(
        @Field("token") token: String,
        @Field("type") type: Int
    ): ApiResponse<Any>

    /**
     * kf_app defaults to kf. A default on a LiveData method works the same way as on suspend ones,
     * because Kotlin fills it in at the call site.
     */
    @FormUrlEncoded
    @POST("/user/getKfLink")
    fun fetchKfLink(@Field("kf_app") kfApp: String = "kf"): LiveData<ApiResponse<IMTokenVO>>

    /**
     * Same fields and result type as getWxToken but a different path, so swapping one for the
     * other changes which server operation runs.
     */
    @FormUrlEncoded
    @POST("/Quick/getWxResetToken")
    suspend fun getWxResetToken(@Field("token") token: String, @Field("order_id") orderId: String): ApiResponse<Map<String, String>>

    @FormUrlEncoded
    @POST("/FaceVerify/chkHaoRent")
    fun checkHaoRentFaceVerify(@FieldMap hashMap: HashMap<String, Any>): LiveData<ApiResponse<QuickFaceVerifySwitchVO>>

    /**
     * order_id defaults to an empty string, not null, so it is still sent as order_id= with no
     * value. Because this default sits before the required limitType, a Kotlin caller who omits
     * orderId must pass limitType by name.
     */
    @FormUrlEncoded
    @POST("/Appv2/Rent/freeFunTsLimit")
    fun fetchOrderComplaintLimit(
        @Field("game_id") gameId: String,
        @Field("order_id") orderId: String = "",
        @Field("limit_type") limitType: Int
    ): LiveData<ApiResponse<OrderLimitVO>>


    @FormUrlEncoded
    @POST("/Rent/payFine")
    fun payFine(
        @FieldMap hashMap: HashMap<String, Any>
    ): LiveData<ApiResponse<InsuranceSettleSNVO>>

    @FormUrlEncoded
    @POST("/Rent/appealTimeoutFine")
    fun appealTimeoutFine(
        @FieldMap hashMap: HashMap<String, Any>
    ): LiveData<ApiResponse<PageVO<OrderPunishVO>>>


    @FormUrlEncoded
    @POST("Pay/orderPay")
    suspend fun payOrder(@FieldMap map: HashMap<String, Any?>): ApiResponse<RerchargePayVO>

    /**
     * Shares its path with getNewFilter and getSearchHotKeys. Each of the three decodes the reply
     * into a different type, so the server's response shape must match whichever method was called
     * or decoding fails.
     */
    @FormUrlEncoded
    @POST("/GameNew/getSearchFilter")
    suspend fun getSearchFilterPreferences(@FieldMap map: HashMap<String, Any?>): ApiResponse<ArrayList<UserPreferencesVO>>

    //获取购买结果
    @FormUrlEncoded
    @POST("/Pay/doCheckSettle")
    suspend fun checkSettle(
        @Field("recharge_mode") rechargeMode: String,
        @Field("settle_sn") settleSn: String
    ): ApiResponse<PurchaseResultVO>

    @FormUrlEncoded
    @POST("/quick/reportVpnLog")
    suspend fun reportVpnLog(@FieldMap map: HashMap<String, Any?>): ApiResponse<Any>

    /**
     * Same shape as reportVpnLog, differing only in path; both accept null-typed map values, which
     * must be left out before sending.
     */
    @FormUrlEncoded
    @POST("/quick/reportVpnExtLog")
    suspend fun reportVpnExtLog(@FieldMap map: HashMap<String, Any?>): ApiResponse<Any>

    //检查游戏是否限制试玩
    @FormUrlEncoded
    @POST("/freePlay/checkFreeplay")
    suspend fun fetchFreePlayState(@FieldMap map: HashMap<String, Any?> = HashMap()): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/GameNew/getSearchFilter")
    suspend fun getNewFilter(@FieldMap map: HashMap<String, Any?>): ApiResponse<NewFilterVO>

    /**
     * Posts to a different path from getNewFilter, although both take the same map type; the reply
     * here is decoded as FilterArrBean.
     */
    @FormUrlEncoded
    @POST("/Appv3/Game/newfilter")
    suspend fun getNewFilterArr(@FieldMap map: HashMap<String, Any?>): ApiResponse<FilterArrBean>

    /**
     * Third method on the getSearchFilter path, decoding into ArrayList<SearchHotKeysVO>. See
     * getSearchFilterPreferences for the rule that the response shape must fit the chosen type.
     */
    @FormUrlEncoded
    @POST("/GameNew/getSearchFilter")
    suspend fun getSearchHotKeys(@FieldMap map: HashMap<String, Any?>): ApiResponse<ArrayList<SearchHotKeysVO>>

    /**
     * source is an Int here, while setWxResetQueue and setWxQueue send source as a String. The
     * field key is the same in all three.
     */
    @FormUrlEncoded
    @POST("/Quick/setResetQueue")
    suspend fun setResetQueue(
        @Field("token") token: String,
        @Field("order_id") orderId: String,
        @Field("source") source: Int
    ): ApiResponse<String>


    @FormUrlEncoded
    @POST("/quick/cloudReportOrder")
    suspend fun reportCloudOrder(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<Any>

    //根据订单号打开vpn
    @FormUrlEncoded
    @POST("/quick/openVpnOrder")
    suspend fun openVpnOrder(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<VpnDataVO>

    @FormUrlEncoded
    @POST("/quick/reportAndroidDevice")
    suspend fun reportAndroidDevice(@FieldMap hashMap: HashMap<String, Any>): ApiResponse<Any>


    /**
     * Removing a collection entry uses a different path prefix from addCollect and setCollect. All
     * three take an open map, so the required field names are fixed only by what callers put in.
     */
    @FormUrlEncoded
    @POST("/account/delCollect")
    suspend fun delCollect(@FieldMap hashMap: Map<String, Any>): ApiResponse<Any>

    //添加收藏
    @FormUrlEncoded
    @POST("/Appv2/Account/addCollect")
    suspend fun addCollect(@FieldMap hashMap: Map<String, Any>): ApiResponse<String>

    //添加收藏
    @FormUrlEncoded
    @POST("appv3/User/setCollect")
    suspend fun setCollect(@FieldMap hashMap: Map<String, Any>): ApiResponse<Any>


    @FormUrlEncoded
    @POST("/quick/cloudOffline")
    suspend fun reportCloudOffline(@FieldMap hashMap: Map<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/User/actVisit")
    suspend fun reportVisit(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/User/delVisit")
    suspend fun delVisit(@FieldMap params: Map<String, Any>): ApiResponse<Any>

    /**
     * The wire key is hid, while the Kotlin parameter is named haoId. Only the annotation string
     * reaches the server, so renaming the parameter is harmless but changing hid alters the
     * request.
     */
    @FormUrlEncoded
    @POST("/Account/getAttribute")
    suspend fun getAttributes(
        @Field("token") token: String,
        @Field("hid") haoId: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/User/editRentVerify")
    fun editRentVerify(
        @Field("token") token: String,
        @Field("value") value: Int,
        @Field("password") password: String
    ): LiveData<ApiResponse<TokenVO>>

    @FormUrlEncoded
    @POST("/Appv3/choiceness/hzt")
    suspend fun getHztAccountState(
        @Field("token") token: String,
        @Field("hid") haoId: String
    ): ApiResponse<AccountStateVO>

    @FormUrlEncoded
    @POST("/User/orderGameReliefLog")
    suspend fun orderGameReliefLog(@Field("opt_type") opt_type: Int, @Field("did") did: String): ApiResponse<Any>

    /**
     * The Kotlin parameter key is sent under the form name switch. The reply's data is a String,
     * so any flag it carries must be parsed by the caller.
     */
    @FormUrlEncoded
    @POST("/Main/getSwitch")
    suspend fun getSwitch(@Field("token") token: String, @Field("switch") key: String, @Field("system") system: String): ApiResponse<String>

    @FormUrlEncoded
    @POST("/OrderRebate/getPopInfo")
    suspend fun getOrderRebatePop(@Field("token") token: String): ApiResponse<OrderBackVO>

    @FormUrlEncoded
    @POST("/Appv3/Quick/isReplaceByOrder")
    suspend fun isReplaceByOrder(@Field("token") token: String, @Field("order_id") order_id: String): ApiResponse<String>

    @FormUrlEncoded
    @POST("/quick/getOrderProcess")
    fun getOrderProcess(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/quick/pushTransitData")
    suspend fun pushTransitData(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/quick/transitData")
    suspend fun getTransitData(@FieldMap params: HashMap<String, Any?>): ApiResponse<TransitDataBean>

    @FormUrlEncoded
    @POST("/SwitchersSet/chkFaceIdentSwitch")
    fun checkFaceIdentSwitch(
        @Field("token") token: String,
        @Field("event") event: Int,
        @Field("need_face_verify") needFaceVerify: String
    ): LiveData<ApiResponse<RNFaceSwitchVO>>

    /**
     * Different path from getRentDetailData, which takes token and id as fixed fields. This one
     * takes an open map, so the caller decides which fields are sent.
     */
    @FormUrlEncoded
    @POST("/Appv2/Search/actRentDetailNew")
    suspend fun getRentDetail(@FieldMap map: HashMap<String, Any>): ApiResponse<RenterDetailVO>

    @FormUrlEncoded
    @POST("/Appv2/Index/autoLoginGamesNew")
    suspend fun getAutoLoginGame(@Field("gameid") gameId: String): ApiResponse<GameInfoVO>

    @FormUrlEncoded
    @POST("/Appv3/faceVerify/report")
    suspend fun reportFaceVerify(@FieldMap map: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Dingdan/recallRecommend")
    suspend fun getRecallRecommend(@FieldMap map: Map<String, Any>): ApiResponse<RecallRecommendVO>

    @FormUrlEncoded
    @POST("/Appv3/choiceness/similar")
    suspend fun findSimilar(@FieldMap map: HashMap<String, Any>): ApiResponse<FindSimilarVO>

    @FormUrlEncoded
    @POST("/User/cardStatus")
    fun getCardStatus(@Field("token") token: String): LiveData<ApiResponse<String>>

    @FormUrlEncoded
    @POST("/Appv2/Search/getAppraiseListNew")
    fun getAppraiseList(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<List<AppraiseDetailVO>>>

    @FormUrlEncoded
    @POST("/UserNew/realNameActInfo")
    suspend fun getRealNameActInfo(@Field("token") token: String): ApiResponse<RealNameActData>

    @FormUrlEncoded
    @POST("/newcomerPrivilegeHb/popupWindow")
    suspend fun getNewcomerHbPopup(@Field("token") token: String): ApiResponse<NewUserLimitHbVO>

    /**
     * Each call is a single request. Any repeated checking until a result arrives has to be driven
     * by the caller.
     */
    @FormUrlEncoded
    @POST("/Pay/orderCheck")
    suspend fun checkPayOrder(
        @Field("recharge_mode") rechargeMode: String,
        @Field("prepare_id") prepareId: String
    ): ApiResponse<OrderCheckLoopVO>

    @FormUrlEncoded
    @POST("/face/initFace")
    fun initFace(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<TencentFaceVO>>

    @FormUrlEncoded
    @POST("/Pay/refund")
    suspend fun refundPay(
        @Field("token") token: String,
        @Field("trade_no") tradeNo: String,
        @Field("pay_source") paySource: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Suck/saveShangBaoMsg")
    suspend fun saveShangBaoMsg(@FieldMap map: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/quick/reportWxOrderLog")
    suspend fun reportWxOrderLog(@FieldMap map: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/appv2/Suck/index")
    suspend fun suckIndex(@FieldMap map: HashMap<String, Any>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Jiguang/getHb")
    fun getPushRedPacket(@Field("token") token: String, @Field("sendno") sendNo: String): LiveData<ApiResponse<PushRedPacketVO>>

    /**
     * Same three fields as getFinancialDetail, with pageSize before page in parameter order,
     * whereas getRefundList takes page first. Callers passing arguments by position must watch
     * which Int is which, because swapping them changes the page that is fetched.
     */
    @FormUrlEncoded
    @POST("/Funds/withDrawRecord")
    fun getWithdrawRecord(
        @Field("token") token: String,
        @Field("pageSize") pageSize: Int,
        @Field("page") page: Int
    ): LiveData<ApiResponse<List<MyMoneyDetailVO>>>

    @FormUrlEncoded
    @POST("/Appv2/User/editXyUserInfo")
    fun editXyUserInfo(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    /**
     * Same fields as setWxQueue below, posted to a different path. source is a String here, unlike
     * setResetQueue.
     */
    @FormUrlEncoded
    @POST("/Quick/setWxResetQueue")
    suspend fun setWxResetQueue(
        @Field("token") token: String,
        @Field("order_id") orderId: String,
        @Field("source") source: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/Quick/setWxQueue")
    suspend fun setWxQueue(
        @Field("token") token: String,
        @Field("order_id") orderId: String,
        @Field("source") source: String
    ): ApiResponse<Any>

    // 上传到指定地址，返回地址列表
    @POST
    suspend fun uploadImagesToUrl(
        @Url url: String,
        @Body body: MultipartBody
    ): ApiResponse<List<String>>

    @FormUrlEncoded
    @POST("/PayLarge/chkFace")
    fun checkPayLargeFace(@FieldMap map: HashMap<String, Any>): LiveData<ApiResponse<Any>>

    /**
     * rechage_model is the exact wire key and must stay as written. The Kotlin name rechargeModel
     * can change freely without affecting the request.
     */
    @FormUrlEncoded
    @POST("/Appv2/Pay/checkStatus")
    suspend fun checkPayStatus(
        @Field("token") token: String,
        @Field("trade_no") tradeNo: String,
        @Field("rechage_model") rechargeModel: String
    ): ApiResponse<PayResultStatusVO>

    /**
     * LiveData counterpart of fetchUserCenterOrderInfo on the same path. Here location has no
     * default and must always be passed.
     */
    @FormUrlEncoded
    @POST("/Appv3/main/orderPromote")
    fun getOrderPromote(
        @Field("token") token: String,
        @Field("location") location: Int
    ): LiveData<ApiResponse<OrderStateVO>>

    @FormUrlEncoded
    @POST("/AntiIndulgeYoung/switchAntiIndulgeYoungByUid")
    fun switchAntiIndulgeYoungByUid(@Field("mm") mm: String, @Field("switch") switch: Int, @Field("token") token: String): LiveData<ApiResponse<Any>>

    /**
     * Same path as getRentOrders. This suspend variant takes a map with non-null values and
     * decodes into List<OrderVO>, while getRentOrders accepts nullable values, decodes into
     * ArrayList and delivers through LiveData.
     */
    @FormUrlEncoded
    @POST("/Appv2/User/rentOrder")
    suspend fun getRentOrderList(@FieldMap map: HashMap<String, Any>): ApiResponse<List<OrderVO>>

    /**
     * With only a token, Kotlin fills in step=1 and empty server_id and gid. The body therefore
     * always carries all four fields, as step=1, server_id= and gid= after the token.
     */
    @FormUrlEncoded
    @POST("/FreePlay/newUserFreePlay")
    suspend fun fetchFreePlayMain(
        @Field("token") token: String,
        @Field("step") step: Int = 1,
        @Field("server_id") serverId: String = "",
        @Field("gid") gid: String = ""
    ): ApiResponse<FreePlayMainVO>

    /**
     * Takes the same three fields as getAds (token, clientType, version) but posts to a different
     * path and decodes into AppConfigVO.
     */
    @FormUrlEncoded
    @POST("/appv3/lite/getSets")
    suspend fun getAppConfig(
        @Field("token") token: String,
        @Field("clientType") clientType: String,
        @Field("version") version: Int
    ): ApiResponse<AppConfigVO>

    /**
     * Only the token is sent. The data comes back as a String for the caller to interpret.
     */
    @FormUrlEncoded
    @POST("/Appv2/UserKill/beKilledAlert")
    suspend fun getBeKilledAlert(@Field("token") token: String): ApiResponse<String>

}
