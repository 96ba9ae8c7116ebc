/*
 * Wraps each backend call the app makes in a method that builds the request and hands it to
 * NetworkManager. Results come back through the caller's success and error callbacks, not through
 * a return value. Almost every method runs the same four steps in order.
 * ApiEndpoints.instance.buildUrl turns a path into a full URL, addTokenParams processes the
 * caller's map, DebugLog records the URL with the map as passed in, and sendPostForm posts the
 * form and names the model class for the reply. The object holds no state of its own.
 * getNetAddressList and checkIpInChina send GET requests instead, and reportPortError serialises a
 * failure description with Gson and posts it through the private postErrorLog.
 */
package com.valtarex.api

import android.os.Build
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseApplication
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.AliPayModel
import com.valtarex.model.CouponListModel
import com.valtarex.model.DBShareDetailModel
import com.valtarex.model.HwRhythmRecordBean
import com.valtarex.model.IpCheckModel
import com.valtarex.model.KJExamDetailBean
import com.valtarex.model.KJExamFeeListBean
import com.valtarex.model.KJListBean
import com.valtarex.model.KJPayInfoBean
import com.valtarex.model.KJRegionListBean
import com.valtarex.model.KjStuInfoModel
import com.valtarex.model.LiveCouponInfoModel
import com.valtarex.model.LivePlaybackWatchInfo
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.model.LiveRhythmPracticeModel
import com.valtarex.model.MatchDetailModel
import com.valtarex.model.MineContractBean
import com.valtarex.model.MineContractPreviewBean
import com.valtarex.model.NewClassDetailModel
import com.valtarex.model.PortErrorModel
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.model.SmallLiveCheckBean
import com.valtarex.model.SmallLiveInfoBean
import com.valtarex.model.StuInfoModel
import com.valtarex.model.WebConfigModel
import com.valtarex.net_dir.NetDirListItemModel
import com.zalrabex.bl.base.ActivityStack
import com.valtarex.views.net_address.NetAddressModel
import com.valtarex.wuliu.LogisticsRetailBean
import com.google.gson.Gson
import com.zalrabex.bl.device.DeviceInfo
import com.zalrabex.bl.log.DebugLog

/**
 * 后台接口封装
 */
object ServiceApi {
    @JvmField val Companion: ServiceApi = this
    @JvmField val instance: ServiceApi = this
    @JvmStatic fun getInstance(): ServiceApi = this

    /**
     * Posts an error report to the count/ErrorApp path, following the same build, token, log and
     * post order as the public methods. Within this object only reportPortError calls it, passing
     * a map whose one "error" entry holds a JSON string. Its map type is MutableMap<String, Any>,
     * so entries cannot be null at compile time.
     */
    private fun postErrorLog(
        logData: MutableMap<String, Any>,
        callback: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorCallback: NetworkManager.ErrorCallback
    ) {
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/count/ErrorApp")
        val dataMap = endpoints.addTokenParams(logData)
        // Logs logData, the map as received, not dataMap returned by addTokenParams. The public
        // methods below log the same way.
        DebugLog.info("log", "app接口错误收集:url:$url $logData")
        NetworkManager.instance.sendPostForm("getPortError", dataMap, url, BaseNetModel::class.java,
            callback, errorCallback)
    }

    /**
     * 生成考级订单
     */
    fun generateKjOrder(map: Map<String, Any?>,
                        successListener: NetworkManager.SuccessCallback<KJPayInfoBean>,
                        errorListener: NetworkManager.ErrorCallback) {
        // The reply is parsed into KJPayInfoBean, the same model that startKjPay and
        // checkKjPayStatus name. All three therefore hand their callbacks one response shape.
        // Nothing here checks the keys in map; they go to addTokenParams and then into the form
        // unchanged by this method.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/GenerateOrder")
        val dataMap = endpoints.addTokenParams(map)
        // Prints url and the caller's map exactly as passed in, not the value addTokenParams
        // returned.
        DebugLog.info("log", "生成订单:url:$url $map")
        // The first argument is a string key for sendPostForm. Methods here pass either a short
        // name like this one or the request path itself. The class argument names the model the
        // reply is parsed into before successListener is called.
        NetworkManager.instance.sendPostForm("kjGenerateOrder", dataMap, url, KJPayInfoBean::class.java,
            successListener, errorListener)
    }

    /**
     * 获取费用列表
     */
    fun getKjFeeList(map: Map<String, Any?>,
                     successListener: NetworkManager.SuccessCallback<KJExamFeeListBean>,
                     errorListener: NetworkManager.ErrorCallback) {
        // Fetches the fee list into KJExamFeeListBean; any filter such as the exam or region must
        // already be in map, since nothing is added here apart from what addTokenParams supplies.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Fee/GetFeeList")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "费用列表:url:$url $map")
        NetworkManager.instance.sendPostForm("kjGetFeeList", dataMap, url, KJExamFeeListBean::class.java,
            successListener, errorListener)
    }

    /**
     * 获取考生详情
     */
    fun getKjStudentInfo(map: Map<String, Any?>,
                         successListener: NetworkManager.SuccessCallback<KjStuInfoModel>,
                         errorListener: NetworkManager.ErrorCallback) {
        // getKjStuInfo forwards its three arguments here unchanged. Both names therefore post to
        // GetStudentMessage and parse into KjStuInfoModel.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/GetStudentMessage")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "考生详情:url:$url $map")
        NetworkManager.instance.sendPostForm("kjGetStudentMessage", dataMap, url, KjStuInfoModel::class.java,
            successListener, errorListener)
    }

    /**
     * 提交在线报名
     */
    fun submitKjOnlineEnroll(map: Map<String, Any?>,
                             successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                             errorListener: NetworkManager.ErrorCallback) {
        // The reply is parsed only as BaseNetModel with a star-projected type argument. A caller
        // that wants a payload from it must cast what it reads.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/OnlineEnroll")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "在线报名:url:$url $map")
        NetworkManager.instance.sendPostForm("kjOnlineEnroll", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 发起支付
     */
    fun startKjPay(map: Map<String, Any?>,
                   successListener: NetworkManager.SuccessCallback<KJPayInfoBean>,
                   errorListener: NetworkManager.ErrorCallback) {
        // Starts payment on the PayOfApp path and parses the reply into KJPayInfoBean, like
        // generateKjOrder and checkKjPayStatus.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/PayOfApp")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "发起支付:url:$url $map")
        NetworkManager.instance.sendPostForm("kjPayOfApp", dataMap, url, KJPayInfoBean::class.java,
            successListener, errorListener)
    }

    /**
     * 获取考点列表
     */
    fun getKjRegionList(map: Map<String, Any?>,
                        successListener: NetworkManager.SuccessCallback<KJRegionListBean>,
                        errorListener: NetworkManager.ErrorCallback) {
        // Region list for exam sites, parsed into KJRegionListBean; same build, token, log and
        // post order as the methods above.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/region/RegionList")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "获取考点列表接口:url:$url $map")
        NetworkManager.instance.sendPostForm("kjRegionList", dataMap, url, KJRegionListBean::class.java,
            successListener, errorListener)
    }

    /**
     * 获取我的考级列表
     */
    fun getKjStudentList(map: Map<String, Any?>,
                         successListener: NetworkManager.SuccessCallback<KJListBean>,
                         errorListener: NetworkManager.ErrorCallback) {
        // Lists the user's exam entries into KJListBean. The path names a user id, but this method
        // adds no user field itself; only map and addTokenParams decide what is sent.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/StudentListByUserId")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "我的考级列表:url:$url $map")
        NetworkManager.instance.sendPostForm("kjStudentListByUserId", dataMap, url, KJListBean::class.java,
            successListener, errorListener)
    }

    /**
     * 上传视频
     */
    fun uploadKjVideo(map: Map<String, Any?>,
                      successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                      errorListener: NetworkManager.ErrorCallback) {
        // Sends map as an ordinary form post; this method reads and attaches no file. Whatever
        // identifies the video has to be in map already, and the reply is typed only as
        // BaseNetModel.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/UploadVideo")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "查看报名详情:url:$url $map")
        NetworkManager.instance.sendPostForm("kjCheckEnrollDetail", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 直播回放-确认观看
     */
    fun addPlaybackWatch(map: Map<String, Any?>,
                         successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                         errorListener: NetworkManager.ErrorCallback) {
        // Posts to playback_AddWatch and reports only the generic BaseNetModel.
        // getPlaybackWatchInfo below reads watch details from the sibling playback path.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/playback_AddWatch")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "回放-确认观看:url:$url $map")
        NetworkManager.instance.sendPostForm("liveAffirmWatch", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 直播回放-获取观看情况
     */
    fun getPlaybackWatchInfo(map: Map<String, Any?>,
                             successListener: NetworkManager.SuccessCallback<LivePlaybackWatchInfo>,
                             errorListener: NetworkManager.ErrorCallback) {
        // Parses the watch details into LivePlaybackWatchInfo, the only method here that uses that
        // model.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/playback_GetWatchInfo")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "回放-获取观看情况:url:$url $map")
        NetworkManager.instance.sendPostForm("livePlaybackWatchInfo", dataMap, url, LivePlaybackWatchInfo::class.java,
            successListener, errorListener)
    }

    /**
     * 学生扫码登录盒子
     */
    fun sweepLoginBox(map: Map<String, Any?>,
                      successListener: NetworkManager.SuccessCallback<in BaseNetModel<*>>,
                      errorListener: NetworkManager.ErrorCallback) {
        // successListener is declared with in-variance, so a callback typed for a supertype of
        // BaseNetModel<*>, such as Any, is also accepted.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/box/login/SweepLogin")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "学生扫码登录盒子:url:$url  $map")
        // sendPostForm wants SuccessCallback<BaseNetModel<*>> exactly. The cast is unchecked at
        // run time, but the listener accepts a BaseNetModel by its in-projected type, so passing
        // it one matches what it was declared to take.
        @Suppress("UNCHECKED_CAST")
        NetworkManager.instance.sendPostForm("/v1.0.0/box/login/SweepLogin", dataMap, url, BaseNetModel::class.java,
            successListener as NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener)
    }

    /**
     * 我的抵扣券
     */
    fun getMyLiveCoupons(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<CouponListModel>, errorListener: NetworkManager.ErrorCallback) {
        // Reads the user's coupons into CouponListModel from the SchoolCoupons path; buyLiveCoupon
        // and cancelCouponPay use paths under the same prefix.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/SchoolCoupons/ListUser")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "我的抵扣券:url:$url $map")
        NetworkManager.instance.sendPostForm("myLiveCoupon", dataMap, url, CouponListModel::class.java, successListener, errorListener)
    }

    /**
     * 班级--班级详情(带各种信息)
     */
    fun getClassDetail(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<NewClassDetailModel>, errorListener: NetworkManager.ErrorCallback) {
        val endpoints = ApiEndpoints.instance
        // The path comes from the ApiEndpoints.detailPath constant, which is also passed as the
        // key, so URL and key always match. getClassDetailExtended does the same with
        // classInfoPath and parses into the same NewClassDetailModel.
        val url = endpoints.buildUrl(ApiEndpoints.detailPath)
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "班级--班级详情(带各种信息):url:$url $map")
        NetworkManager.instance.sendPostForm(ApiEndpoints.detailPath, dataMap, url, NewClassDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 班级--班级详情(带各种信息)
     */
    fun getClassDetailExtended(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<NewClassDetailModel>, errorListener: NetworkManager.ErrorCallback) {
        val endpoints = ApiEndpoints.instance
        // Same steps as getClassDetail; only the path constant differs, and both methods log the
        // same text, so the URL in the log tells them apart.
        val url = endpoints.buildUrl(ApiEndpoints.classInfoPath)
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "班级--班级详情(带各种信息):url:$url $map")
        NetworkManager.instance.sendPostForm(ApiEndpoints.classInfoPath, dataMap, url, NewClassDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 课表--查询无分页
     */
    fun queryClassTimeTable(map: Map<String, Any?>,
                            successListener: NetworkManager.SuccessCallback<QueryClassTimeTableModel>,
                            errorListener: NetworkManager.ErrorCallback) {
        // The path literal appears twice, once for buildUrl and once as the sendPostForm key.
        // Editing one without the other makes URL and key differ.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/educational/v3/ClassTimeTable/QueryClass")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "课表--查询无分页:url:$url  $map")
        NetworkManager.instance.sendPostForm("/educational/v3/ClassTimeTable/QueryClass", dataMap, url, QueryClassTimeTableModel::class.java, successListener, errorListener)
    }

    /**
     * 小班课-进入房间的各种基础信息
     */
    fun getRtcClassBaseInfo(map: Map<String, Any?>,
                            successListener: NetworkManager.SuccessCallback<SmallLiveInfoBean>,
                            errorListener: NetworkManager.ErrorCallback) {
        // Fetches the small-class room setup into SmallLiveInfoBean; checkRtcClass below uses a
        // sibling rtcClass path with a different model.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/rtcClass_BaseInfo")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "小班课-进入房间的各种基础信息 :$url  $map")
        NetworkManager.instance.sendPostForm("rtcClassBaseInfo", dataMap, url, SmallLiveInfoBean::class.java,
            successListener, errorListener)
    }

    /**
     * 发送Im 学生加入校区(不分类型)
     */
    /**
     * 学生扫码申请加入班级
     */
    fun sendStudentJoinClass(map: Map<String, Any?>,
                             successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                             errorListener: NetworkManager.ErrorCallback) {
        // Posts to the class-join IM path and returns only BaseNetModel; the path literal is also
        // the key.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/public/imMsg/SendStudentJoinClass")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "学生申请加入班级:url:$url  $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/public/imMsg/SendStudentJoinClass", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * Sends the school-join IM notice on the imMsg path under the same prefix as
     * sendStudentJoinClass above. It follows the same steps and also returns only BaseNetModel.
     */
    fun sendImStudentJoinSchool(map: Map<String, Any?>,
                                successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                                errorListener: NetworkManager.ErrorCallback) {
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/public/imMsg/SendImStudentJoinSchool")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "发送Im 学生加入校区(不分类型):url:$url  $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/public/imMsg/SendImStudentJoinSchool", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 小班课-检查是否在上小班网课
     */
    fun checkRtcClass(map: Map<String, Any?>,
                      successListener: NetworkManager.SuccessCallback<SmallLiveCheckBean>,
                      errorListener: NetworkManager.ErrorCallback) {
        // Asks whether a small-class session is running and parses the answer into
        // SmallLiveCheckBean. The key passed to sendPostForm is a short name, not the path.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/rtcClass_IsRtc")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "小班课-检查是否在上小班网课 :$url  $map")
        NetworkManager.instance.sendPostForm("smallLiveCheck", dataMap, url, SmallLiveCheckBean::class.java,
            successListener, errorListener)
    }

    /**
     * 学生扫码入班_新
     */
    fun addStudentQrCode(map: Map<String, Any?>,
                         successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                         errorListener: NetworkManager.ErrorCallback) {
        // Joins a class by scanned code through the v3 studentAccount path. getStudentStarList
        // below uses a v2 path under studentAccount.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/educational/v3/studentAccount/AddQrCode")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "学生扫码入班_新:url:$url  $map")
        NetworkManager.instance.sendPostForm("/educational/v3/studentAccount/AddQrCode", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 校区学员的星星列表
     */
    fun getStudentStarList(map: Map<String, Any?>,
                           successListener: NetworkManager.SuccessCallback<StuInfoModel>,
                           errorListener: NetworkManager.ErrorCallback) {
        // Despite its name, this posts to the v2 studentAccount Get path and parses into
        // StuInfoModel; the star list is whatever that model carries.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/educational/v2/studentAccount/Get")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "校区学员的星星列表:$url  $map")
        NetworkManager.instance.sendPostForm("/educational/v2/studentAccount/Get", dataMap, url, StuInfoModel::class.java,
            successListener, errorListener)
    }

    /**
     * 学生端查询本场直播老师发送的最新的乐谱
     */
    fun getStudentRecentMusic(map: Map<String, Any?>,
                              successListener: NetworkManager.SuccessCallback<LiveRhythmPracticeModel>,
                              errorListener: NetworkManager.ErrorCallback) {
        // Reads the latest score sheet sent in the current live session into
        // LiveRhythmPracticeModel. updateRecordStuStatus and getMusicRecordScore work on the same
        // live score-sheet records through sibling paths.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/StudentGetRecentMusic")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "学生端查询本场直播老师发送的最新的乐谱:$url  $map")
        NetworkManager.instance.sendPostForm("/live/StudentGetRecentMusic", dataMap, url, LiveRhythmPracticeModel::class.java,
            successListener, errorListener)
    }

    /**
     * 更新学生谱子状态
     */
    fun updateRecordStuStatus(map: Map<String, Any?>,
                              successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                              errorListener: NetworkManager.ErrorCallback) {
        // Updates the student's status for a score-sheet record; only the generic envelope comes
        // back, so success is read from BaseNetModel.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/UpdateRecordStuStatus")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "更新学生谱子状态:$url  $map")
        NetworkManager.instance.sendPostForm("/live/UpdateRecordStuStatus", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 查询用户信息(不分类型)
     */
    fun queryUserId(map: Map<String, Any?>,
                    successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                    errorListener: NetworkManager.ErrorCallback) {
        // Posts to user/queryId and parses into BaseNetModel only, so callers read any user fields
        // from the untyped payload.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/user/queryId")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "查询用户信息(不分类型):url:$url  $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/user/queryId", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 网页配置信息
     */
    fun getWebConfig(map: Map<String, Any?>,
                     successListener: NetworkManager.SuccessCallback<WebConfigModel>,
                     errorListener: NetworkManager.ErrorCallback) {
        // Web configuration is parsed into WebConfigModel; checkIpInChina also passes the string
        // "webConfig" as its key.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/public/config/url")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "网页配置信息:url:$url  $map")
        NetworkManager.instance.sendPostForm("webConfig", dataMap, url, WebConfigModel::class.java,
            successListener, errorListener)
    }

    /**
     * 签署合同
     */
    fun confirmSignContract(map: Map<String, Any?>,
                            successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
                            errorListener: NetworkManager.ErrorCallback) {
        // The contract methods share the usContract prefix. Confirming a sign returns only
        // BaseNetModel, while GetStudentContract and PreviewContract below parse into
        // MineContractBean and MineContractPreviewBean.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/usContract/ConfirmSignContract")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "签署合同:$url  $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/organization/usContract/ConfirmSignContract", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 获取学生下的所有合同数据
     */
    fun getStudentContracts(map: Map<String, Any?>,
                            successListener: NetworkManager.SuccessCallback<MineContractBean>,
                            errorListener: NetworkManager.ErrorCallback) {
        // Lists the student's contracts into MineContractBean; the path literal doubles as the
        // key.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/usContract/GetStudentContract")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "获取学生下的所有合同数据:$url  $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/organization/usContract/GetStudentContract", dataMap, url, MineContractBean::class.java,
            successListener, errorListener)
    }

    /**
     * 预览合同
     */
    fun previewContract(map: Map<String, Any?>,
                        successListener: NetworkManager.SuccessCallback<MineContractPreviewBean>,
                        errorListener: NetworkManager.ErrorCallback) {
        // Preview data is parsed into MineContractPreviewBean, separate from the list model above.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/usContract/PreviewContract")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "预览合同:$url  $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/organization/usContract/PreviewContract", dataMap, url, MineContractPreviewBean::class.java,
            successListener, errorListener)
    }

    /**
     * 增加卡券剩余数量
     */
    fun addLiveCoupon(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        // Posts to the coupons_SetNumber path; how many to add must be in map, since this method
        // adds no count of its own.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/coupons_SetNumber")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "增加卡券剩余数量:url:$url $map")
        NetworkManager.instance.sendPostForm("addLiveCoupon", dataMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 上传设备相关信息
     */
    fun uploadPhoneInfo(successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        // 获取设备相关信息
        val userInfo = UserInfoUtil.instance
        // The parameters are built fresh on each call from UserInfoUtil, DeviceInfo and
        // android.os.Build, not taken from the caller. The values reflect the logged-in user and
        // device at the moment of the call.
        val params = HashMap<String, Any>()
        params.put("UserId", userInfo.getUserId())
        params.put("Phone", userInfo.getUserPhone())
        // AppName is a fixed literal, not read from package info; AppVersion below is the only
        // value taken from the installed package.
        params.put("AppName", "九拍陪练")
        val endpoints = ApiEndpoints.instance
        // getAppVersionName gets the application context from BaseApplication, so this method
        // needs no Context parameter from its caller.
        params.put("AppVersion", endpoints.getAppVersionName(BaseApplication.appContext))
        params.put("MobileSystem", "android")
        params.put("MobileLanguage", DeviceInfo.getDeviceDefaultLanguage())
        params.put("MobileType", Build.MODEL)
        params.put("MobileSysVersion", Build.VERSION.RELEASE)
        // Whatever isRoot() returns is sent in its string form. SDK_INT is also turned into text,
        // so API level 33 goes into the form as "33".
        params.put("IsRoot", DeviceInfo.isRoot().toString())
        params.put("MobileBrand", Build.BRAND)
        params.put("AndroidSdkVersion", Build.VERSION.SDK_INT.toString())
        params.put("MobileShowId", Build.DISPLAY)
        // The URL is built only after all fields are in params, and params then goes through
        // addTokenParams like any caller map.
        val url = endpoints.buildUrl("/v1.0.0/login/students/AddPhoneInfo")
        val dataMap = endpoints.addTokenParams(params)
        DebugLog.info("log", "记录手机信息:url:$url $params")
        NetworkManager.instance.sendPostForm("addPhoneInfo", dataMap, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    /**
     * 数据统计
     */
    fun addAppLog(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        // Posts usage statistics to count/LogApp, next to the count/ErrorApp path that
        // postErrorLog uses.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/count/LogApp")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "数据统计:url:$url $map")
        NetworkManager.instance.sendPostForm("addRecord", dataMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 直播抵扣券app内支付
     */
    fun buyLiveCoupon(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<AliPayModel>, errorListener: NetworkManager.ErrorCallback) {
        // Buys a live coupon in the app; the reply is parsed into AliPayModel, the only method
        // here that uses that model, for the caller to pass to its payment step.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/SchoolCoupons/AppBuy")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "app内支付:url:$url $map")
        NetworkManager.instance.sendPostForm("buyLiveCoupon", dataMap, url, AliPayModel::class.java, successListener, errorListener)
    }

    /**
     * 优惠券取消支付
     */
    fun cancelCouponPay(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        // Cancels a coupon payment on the SchoolCoupons Undo path; only the generic envelope
        // returns.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/SchoolCoupons/Undo")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "优惠券取消支付:url:$url $map")
        NetworkManager.instance.sendPostForm("couponCancelPay", dataMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 网盘-查看分享
     */
    fun getDropBoxShare(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<DBShareDetailModel>, errorListener: NetworkManager.ErrorCallback) {
        // Reads a shared cloud-drive item into DBShareDetailModel; getNetDirList below lists
        // folder contents under the same myCloud prefix.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/teaching/myCloud/ShareGet")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "网盘-查看分享:url:$url $map")
        NetworkManager.instance.sendPostForm("dropBoxShareGet", dataMap, url, DBShareDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 获取网盘文件列表
     */
    fun getNetDirList(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<NetDirListItemModel>, errorListener: NetworkManager.ErrorCallback) {
        // The file list is parsed into NetDirListItemModel, and the path literal is also the key.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/teaching/myCloud/GetNewList")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "获取网盘文件列表 参数:url:$url $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/teaching/myCloud/GetNewList", dataMap, url, NetDirListItemModel::class.java, successListener, errorListener)
    }

    /**
     * 作业练习中的节奏训练信息
     */
    fun getHomeworkRhythmRecord(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<HwRhythmRecordBean>, errorListener: NetworkManager.ErrorCallback) {
        // Reads the homework rhythm result from a path named for the highest score per homework
        // id, so the id must be in map, and parses it into HwRhythmRecordBean.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/teaching/ai/GetMaxHomeWorkScoreByHomeWorkId")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "作业练习中的节奏训练信息:$url  $map")
        NetworkManager.instance.sendPostForm("getHomeworkStuRecord", dataMap, url, HwRhythmRecordBean::class.java, successListener, errorListener)
    }

    /**
     * 获取卡券详情
     */
    fun getLiveCouponInfo(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<LiveCouponInfoModel>, errorListener: NetworkManager.ErrorCallback) {
        // Coupon details are parsed into LiveCouponInfoModel from the live coupons_Get path, which
        // differs from the SchoolCoupons paths used above.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/coupons_Get")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "获取卡券详情:url:$url $map")
        NetworkManager.instance.sendPostForm("getLiveCouponInfo", dataMap, url, LiveCouponInfoModel::class.java, successListener, errorListener)
    }

    /**
     * 查询物流信息-零售订单
     */
    fun queryRetailLogistics(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<LogisticsRetailBean>, errorListener: NetworkManager.ErrorCallback) {
        // Looks up shipping for a retail order into LogisticsRetailBean; the order to query must
        // be in map.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/mall/v1/RetailOrder/Logistics")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "查询物流信息-零售订单:$url  $map")
        NetworkManager.instance.sendPostForm("getLogisticsRetail", dataMap, url, LogisticsRetailBean::class.java, successListener, errorListener)
    }

    /**
     * H5活动-用户信息详情
     */
    fun getMatchDetail(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<MatchDetailModel>, errorListener: NetworkManager.ErrorCallback) {
        // Fetches the activity user's details into MatchDetailModel. The string key passed is the
        // one addPlaybackWatch also passes.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/match/cpMatch/GetUserDetail")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "H5活动-用户信息详情 :url:$url $map")
        NetworkManager.instance.sendPostForm("liveAffirmWatch", dataMap, url, MatchDetailModel::class.java, successListener, errorListener)
    }

    /**
     * 获取对应乐谱记录的成绩详情
     */
    fun getMusicRecordScore(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<LiveRhythmMusicRecordBean>, errorListener: NetworkManager.ErrorCallback) {
        // Reads the score of a given score-sheet record into LiveRhythmMusicRecordBean; the path
        // literal doubles as the key.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/live/GetMusicRecordScore")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "获取对应乐谱记录的成绩详情:$url  $map")
        NetworkManager.instance.sendPostForm("/live/GetMusicRecordScore", dataMap, url, LiveRhythmMusicRecordBean::class.java, successListener, errorListener)
    }

    /**
     * 获取地址列表
     */
    fun getNetAddressList(pid: Int, successListener: NetworkManager.SuccessCallback<NetAddressModel>, errorListener: NetworkManager.ErrorCallback) {
        // This URL skips ApiEndpoints. The base comes from the "api.base" system property, or the
        // default in the call when it is unset, and pid is appended as a query value, so pid 3
        // gives the base plus "/config_addr?pid=3".
        val url = System.getProperty("api.base", "https://api.config.example") + "/config_addr?pid=$pid"
        DebugLog.info("log", "获取地址列表:url:$url")
        // A GET with no form body, so no token processing happens for this request.
        NetworkManager.instance.sendGet("getNetAddress", url, NetAddressModel::class.java, successListener, errorListener)
    }

    /**
     * 接口错误上报
     */
    fun reportPortError(code: Int, portUrl: String, paramMap: Map<String, Any?>) {
        // The top activity is read when the report is made, so the report names whatever screen is
        // on top at that moment, in its toString form.
        val topActivity = ActivityStack.getInstance().getTopActivity()
        // Integer division turns milliseconds into whole seconds and drops the remainder, so 90500
        // ms becomes 90.
        val time = System.currentTimeMillis() / 1000
        // paramMap is placed into the model as received, so the values the failing call sent go
        // into the report with the HTTP or app code and the failing URL.
        val errorModel = PortErrorModel(time, code, topActivity.toString(), portUrl, paramMap)
        val params = HashMap<String, Any>()
        // Gson turns the whole model into one JSON string, which is the only entry in params under
        // the "error" key.
        val errorJson = Gson().toJson(errorModel)
        params["error"] = errorJson

        // Both callbacks lead to the empty onErrorLogSuccess and onErrorLogFailure. The caller
        // gets no result, and nothing in this object reacts when posting the report fails.
        postErrorLog(params, { success -> onErrorLogSuccess(success) }) { errorCode, message -> onErrorLogFailure(errorCode, message) }
    }

    /**
     * 机构——获取校区详情
     */
    fun getSchoolDetail(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        // Reads school details; the reply stays the generic BaseNetModel, so callers read the
        // payload without a typed model.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/organization/school/get_school_detail")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "机构——获取校区详情:url:$url $map")
        NetworkManager.instance.sendPostForm("getSchoolDetail", dataMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 获取客服账号
     */
    fun getCustomerServiceId(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        // Fetches the customer-service account id as a generic BaseNetModel, with the path literal
        // also used as the key.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/v1.0.0/user/customerService/getUserId")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "获取客服账号:$url $map")
        NetworkManager.instance.sendPostForm("/v1.0.0/user/customerService/getUserId", dataMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 查询当前用户IP是否是国内IP
     */
    fun checkIpInChina(successListener: NetworkManager.SuccessCallback<IpCheckModel>, errorListener: NetworkManager.ErrorCallback) {
        // Uses buildUrl but skips addTokenParams, and sends a GET with no parameters, so only the
        // URL identifies the request.
        val url = ApiEndpoints.instance.buildUrl("/v1.0.0/public/location/IpIsChina")
        // The log text is the same as in getWebConfig, so the URL is what tells the two entries
        // apart.
        DebugLog.info("log", "网页配置信息:url:$url")
        NetworkManager.instance.sendGet("webConfig", url, IpCheckModel::class.java, successListener, errorListener)
    }

    /**
     * 保存考生信息
     */
    fun getKjStuInfo(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<KjStuInfoModel>, errorListener: NetworkManager.ErrorCallback) =
        getKjStudentInfo(map, successListener, errorListener)

    /**
     * Forwards its arguments unchanged to saveStudentInfo, so both names post to AddStudentMessage
     * with the same result type.
     */
    fun saveKjStuInfo(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) =
        saveStudentInfo(map, successListener, errorListener)

    /**
     * Saves exam-candidate details from map to the AddStudentMessage path; saveKjStuInfo reaches
     * the same request.
     */
    fun saveStudentInfo(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/AddStudentMessage")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "保存考生信息:url:$url $map")
        NetworkManager.instance.sendPostForm("kjAddStuInfo", dataMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 查询订单状态
     */
    fun checkKjPayStatus(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<KJPayInfoBean>, errorListener: NetworkManager.ErrorCallback) {
        // Reads the payment state into KJPayInfoBean, the model generateKjOrder and startKjPay
        // also use.
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/CheckPayStatus")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "查询订单状态:url:$url $map")
        NetworkManager.instance.sendPostForm("kjCheckPayStatus", dataMap, url, KJPayInfoBean::class.java, successListener, errorListener)
    }

    /**
     * 获取报名详情
     */
    fun getKjExamDetail(map: Map<String, Any?>, successListener: NetworkManager.SuccessCallback<KJExamDetailBean>, errorListener: NetworkManager.ErrorCallback) {
        // Reads the enrollment detail into KJExamDetailBean under the key "kjEnrollDetail".
        val endpoints = ApiEndpoints.instance
        val url = endpoints.buildUrl("/level/v1/Student/CheckEnrollDetail")
        val dataMap = endpoints.addTokenParams(map)
        DebugLog.info("log", "查看报名详情:url:$url $map")
        NetworkManager.instance.sendPostForm("kjEnrollDetail", dataMap, url, KJExamDetailBean::class.java, successListener, errorListener)
    }

    /**
     * Success handler that reportPortError passes to postErrorLog; it ignores the response.
     */
    private fun onErrorLogSuccess(response: BaseNetModel<*>) {
        // 日志上报成功，不处理
    }

    /**
     * Failure handler for the error report; it drops the code and message, so a failed report
     * leads to no further calls.
     */
    private fun onErrorLogFailure(code: Int, message: String?) {
        // 日志上报失败，不处理
    }

}
