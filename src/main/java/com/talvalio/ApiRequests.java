/*
 * Static request helpers in which each method binds one server endpoint to one response model. A
 * method names the endpoint, builds its URL, logs the URL together with the parameters, and passes
 * the endpoint name, parameters, URL, response class and the caller's two listeners to the shared
 * RequestManager2 instance through postGson. Most endpoints use buildApiUrl and send the caller's
 * map exactly as given. The Exam, Photo and Iai endpoints use buildExtendUrl and first fold the
 * map into a single JSON field with buildParams, while the two deeper category lists take their
 * URL from ApiUrlBuilder. The class keeps no state of its own: the api.base system property and
 * the common parameters from ApiEndpoints are read each time one of the two local builders runs.
 * errorMessage turns a Volley error into one of two configured texts.
 */
package com.talvalio;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.ActivationVipCardModel;
import com.dorlelor.cm.models.ActivationVipCardResultModel;
import com.dorlelor.cm.models.AnonymousEvaluationQuestionModel;
import com.dorlelor.cm.models.BuyMusicModel;
import com.dorlelor.cm.models.ClassTeachCategoryModel;
import com.dorlelor.cm.models.CompleteHWModel;
import com.dorlelor.cm.models.CreateExamPhotoModel;
import com.dorlelor.cm.models.CreateExamPhotoMoney;
import com.dorlelor.cm.models.CreateExamPhotoOrder;
import com.dorlelor.cm.models.CreateExamPhotoWithoutWaterMark;
import com.dorlelor.cm.models.CurrentLearnMusic;
import com.dorlelor.cm.models.CurrentLearnTextBook;
import com.dorlelor.cm.models.CurrentLearnVideoCourse;
import com.dorlelor.cm.models.DeleteTeacherModel;
import com.dorlelor.cm.models.ExamActList;
import com.dorlelor.cm.models.ExamInfoCard;
import com.dorlelor.cm.models.ExamSearchFaceModel;
import com.dorlelor.cm.models.ExamStudentList;
import com.dorlelor.cm.models.LibCampusDetail;
import com.dorlelor.cm.models.LibCampusTeacherList;
import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.cm.models.LibCoinGoods;
import com.dorlelor.cm.models.LibColumnCommentList;
import com.dorlelor.cm.models.LibColumnDetail;
import com.dorlelor.cm.models.LibCompleteHWDetail;
import com.dorlelor.cm.models.LibDoingHomeWork;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.cm.models.LibFragMainThird;
import com.dorlelor.cm.models.LibGetColumnId;
import com.dorlelor.cm.models.LibGetQRCode;
import com.dorlelor.cm.models.LibGetRandomNum;
import com.dorlelor.cm.models.LibHWCommentPraiseOrNo;
import com.dorlelor.cm.models.LibHWPraiseOrNo;
import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.cm.models.LibLoginModel;
import com.dorlelor.cm.models.LibMasterChannelList;
import com.dorlelor.cm.models.LibMessageList;
import com.dorlelor.cm.models.LibOrderStatus;
import com.dorlelor.cm.models.LibRecharge;
import com.dorlelor.cm.models.LibScheduleData;
import com.dorlelor.cm.models.LibTeachADetail;
import com.dorlelor.cm.models.LibTeachAItemList;
import com.dorlelor.cm.models.LibTeachAList;
import com.dorlelor.cm.models.LibTeachCategoryList;
import com.dorlelor.cm.models.LibTeachMsgList;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.cm.models.LibTeachTextBookAudioList;
import com.dorlelor.cm.models.LibTeachTextBookDetail;
import com.dorlelor.cm.models.LibTeachTextBookList;
import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.cm.models.LibTeachTextBookThirdList;
import com.dorlelor.cm.models.LibTeachTextBookTrainList;
import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.cm.models.LibTeacherClassList;
import com.dorlelor.cm.models.LibUserCoin;
import com.dorlelor.cm.models.LibVIPGoods;
import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.dorlelor.cm.models.LibVideoCourseList;
import com.dorlelor.cm.models.LibVideoCourseResource;
import com.dorlelor.cm.models.LibVideoSubCategoryList;
import com.dorlelor.cm.models.LibWXData;
import com.dorlelor.cm.models.LivePreviewModel;
import com.dorlelor.cm.models.LivePriceNumb;
import com.dorlelor.cm.models.LiveSearchResultModel;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.dorlelor.cm.models.MainMineAdModel;
import com.dorlelor.cm.models.MasterDetailModel;
import com.dorlelor.cm.models.MineStuLiveModel;
import com.dorlelor.cm.models.MusicAlbumInfoModel;
import com.dorlelor.cm.models.MusicAlbumListModel;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.dorlelor.cm.models.NoticeRecommendLiveModel;
import com.dorlelor.cm.models.RecommendLabelModel;
import com.dorlelor.cm.models.SubmitHWModel;
import com.dorlelor.cm.models.SysMsgModel;
import com.dorlelor.cm.models.TeachCorrectsHWModel;
import com.dorlelor.cm.models.TranscationRecordModel;
import com.dorlelor.cm.models.VipSurplusModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.valtarex.api.ApiEndpoints;
import com.valtarex.model.LibWXPay;
import com.google.gson.Gson;
import com.talletia.zgtclive.util.ApiUrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members and no fields, so no setup is needed before a call. Every request method
 * returns void, and the outcome reaches the caller only through the listener or errorListener it
 * passed in.
 */
public class ApiRequests {

    /**
     * 教学成果详情
     */
    public static void getTeachingDetail(Map<String, String> param,
                                         Response.Listener<LibTeachADetail> listener,
                                         Response.ErrorListener errorListener) {
        // With api.base unset, buildApiUrl turns this into the default base, a slash,
        // app_get_teaching_detail, then '?' and the common parameter string. The '?' is added
        // because the name does not already end in one.
        String apiName = "app_get_teaching_detail";
        String url = buildApiUrl(apiName);
        // The map is joined into the log with string concatenation, so a null param logs as the
        // text null instead of throwing. The methods further down that call param.toString() throw
        // at this step instead.
        LogUtils.i("TAG", "教学成果详情:" + url + "  map:" + param);
        // The endpoint name reaches postGson twice: once inside url and once as the first
        // argument. LibTeachADetail.class sets the type that listener receives, so the listener's
        // generic type must match it.
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachADetail.class,
                listener, errorListener
        );
    }

    /***
     * 教学成果列表
     */
    public static void getTeachingList(Map<String, String> param,
                                       Response.Listener<LibTeachAList> listener,
                                       Response.ErrorListener errorListener) {
        // List counterpart of getTeachingDetail. It uses the same URL rule and the same untouched
        // map; only the endpoint name and the LibTeachAList reply type differ.
        String apiName = "app_get_teaching_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "教学成果列表:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachAList.class,
                listener, errorListener
        );
    }

    /***
     * 教学成果视频曲目列表
     */
    public static void getTeachingSongList(Map<String, String> param,
                                           Response.Listener<LibTeachAItemList> listener,
                                           Response.ErrorListener errorListener) {
        // Third call of the teaching-results group. The map is posted unchanged, so any id or
        // paging keys the server expects must already be in param when the caller builds it.
        String apiName = "app_get_teaching_song_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "教学成果视频曲目列表:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachAItemList.class,
                listener, errorListener
        );
    }

    /**
     * 设置已交作业的评论
     */
    public static void setHomeworkComments(Map<String, String> param,
                                           Response.Listener<BaseNetModel> listener,
                                           Response.ErrorListener errorListener) {
        // A write call whose reply is typed only as BaseNetModel. The listener therefore gets just
        // the base model's fields and nothing specific to comments.
        String apiName = "app_set_homework_comments";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "设置已交作业的评论 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener, errorListener
        );
    }

    /**
     * 老师点评学生作业
     */
    public static void getHomeworkComments(Map<String, String> param,
                                           Response.Listener<LibHomeWorkComment> listener,
                                           Response.ErrorListener errorListener) {
        // Reads comments from app_get_homework_comments, while setHomeworkComments writes them to
        // app_set_homework_comments. The two calls also use different response types, so their
        // listeners are not interchangeable.
        String apiName = "app_get_homework_comments";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "老师点评学生作业 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibHomeWorkComment.class,
                listener, errorListener
        );
    }

    /**
     * 老师点评学生作业（新）
     */
    public static void commentHomeworkNew(Map<String, String> param,
                                          Response.Listener<TeachCorrectsHWModel> listener,
                                          Response.ErrorListener errorListener) {
        // This endpoint is separate from app_get_homework_comments even though both log the same
        // label. Its reply is typed as TeachCorrectsHWModel, not LibHomeWorkComment.
        String apiName = "app_comment_homework_new";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "老师点评学生作业 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, TeachCorrectsHWModel.class,
                listener, errorListener
        );
    }

    /**
     * 对评论的点赞和取消点赞
     */
    public static void setCommentSupport(Map<String, String> param,
                                         Response.Listener<LibHWCommentPraiseOrNo> listener,
                                         Response.ErrorListener errorListener) {
        // One endpoint serves both liking and unliking a comment. Which action happens depends
        // only on what the caller puts in param; nothing here chooses between them.
        String apiName = "app_set_comments_support";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "对评论的点赞和取消点赞 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibHWCommentPraiseOrNo.class,
                listener, errorListener
        );
    }


    /**
     * 老师获取 学生作业
     */
    public static void getHomeworkVideoNew(Map<String, String> param,
                                           Response.Listener<CompleteHWModel> listener,
                                           Response.ErrorListener errorListener) {
        // Sits alongside getHomeworkVideo with a different endpoint and reply type:
        // CompleteHWModel here, LibCompleteHWDetail there. The listener type the caller supplies
        // must match the method it calls.
        String apiName = "app_get_homework_video_new";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "教师获取 学生作业详情新:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, CompleteHWModel.class, listener, errorListener
        );
    }


    /**
     * 对已交作业的点赞和取消点赞
     */
    public static void setWorkSupport(Map<String, String> param,
                                      Response.Listener<LibHWPraiseOrNo> listener,
                                      Response.ErrorListener errorListener) {
        // Same like/unlike pattern as setCommentSupport, but aimed at a submitted homework and
        // typed as LibHWPraiseOrNo. The toggle direction again comes entirely from param.
        String apiName = "app_set_work_support";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "对已交作业的点赞和取消点赞 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibHWPraiseOrNo.class,
                listener, errorListener
        );
    }

    /**
     * 老师获取全部学生的已交作业，未回复的
     */
    public static void getTeacherWorkList(Map<String, String> param,
                                          Response.Listener<LibTeachMsgList> listener,
                                          Response.ErrorListener errorListener) {
        // The camel-case part of this endpoint name is sent exactly as written. Changing its
        // letter case changes the URL path the request goes to.
        String apiName = "app_get_teacherWorkList";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "教师获取全部学生的已交作业，未回复的 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachMsgList.class,
                listener, errorListener);
    }

    /**
     * 学生查看作业详情
     */
    public static void getHomeworkInfo(Map<String, String> param,
                                       Response.Listener<LibDoingHomeWork> listener,
                                       Response.ErrorListener errorListener
    ) {
        // Fetches one homework's details, typed as LibDoingHomeWork. The homework key travels only
        // in the caller's map; this method adds nothing to it.
        String apiName = "app_homework_info";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "学生查看作业详情 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibDoingHomeWork.class,
                listener,
                errorListener);
    }

    /**
     * 学生上传作业详情
     */
    public static void getHomeworkVideo(Map<String, String> param,
                                        Response.Listener<LibCompleteHWDetail> listener,
                                        Response.ErrorListener errorListener
    ) {
        // Uses the app_get_homework_video endpoint with a LibCompleteHWDetail reply. It shares its
        // log label with submitHomeworkVideo, so the url in the log is what tells the two calls
        // apart.
        String apiName = "app_get_homework_video";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "学生上传作业 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibCompleteHWDetail.class,
                listener,
                errorListener);
    }

    /**
     * 提交已完成作业详情
     */
    public static void submitHomeworkVideo(Map<String, String> param,
                                           Response.Listener<SubmitHWModel> listener,
                                           Response.ErrorListener errorListener
    ) {
        // Submits finished homework. The reply is typed as SubmitHWModel rather than the base
        // model, so the listener gets whatever extra fields that model declares.
        String apiName = "app_sub_homework_video";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "学生上传作业 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, SubmitHWModel.class,
                listener,
                errorListener);
    }

    /**
     * 教材跟谱列表
     */
    public static void getTextbookTrainList(Map<String, String> param,
                                            Response.Listener<LibTeachTextBookTrainList> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Starts a run of methods whose log line calls param.toString() directly. In each of them
        // a null param is not allowed.
        String apiName = "app_get_textbook_train_list";
        String url = buildApiUrl(apiName);
        // With a null map this line throws NullPointerException after the URL is built but before
        // postGson runs. No request is sent and neither listener is called.
        LogUtils.i("tag", "获取教材跟谱列表:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachTextBookTrainList.class,
                listener,
                errorListener);
    }


    /**
     * 教材列表
     */
    public static void getTextbookList(Map<String, String> param,
                                       Response.Listener<LibTeachTextBookList> listener,
                                       Response.ErrorListener errorListener
    ) {
        // Textbook list request typed as LibTeachTextBookList. It follows the same URL rule and
        // non-null map precondition as getTextbookTrainList.
        String apiName = "app_get_textbook_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取教材列表:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachTextBookList.class,
                listener,
                errorListener);
    }

    /**
     * 教材音频列表
     */
    public static void getTextbookAudioList(Map<String, String> param,
                                            Response.Listener<LibTeachTextBookAudioList> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Audio list for textbooks. The class literal is split onto its own line, but the call is
        // identical in form to its neighbours.
        String apiName = "app_get_textbook_audio_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取教材音频列表:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url,
                LibTeachTextBookAudioList.class,
                listener,
                errorListener);
    }

    /**
     * 获取教材详情
     */
    public static void getTextbookDetail(Map<String, String> param,
                                         Response.Listener<LibTeachTextBookDetail> listener,
                                         Response.ErrorListener errorListener
    ) {
        // The log puts the map straight after the URL with no separator, so the logged text runs
        // them together. The request itself is unaffected.
        String apiName = "app_get_textbook_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取教材详情: url：" + url + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachTextBookDetail.class,
                listener,
                errorListener);
    }

    /**
     * 获取教材音频资源详情
     */
    public static void getTextbookAudioDetail(Map<String, String> param,
                                              Response.Listener<LibTeachTextBookAudioDetail> listener,
                                              Response.ErrorListener errorListener
    ) {
        // Audio resource detail typed as LibTeachTextBookAudioDetail. The map's toString is taken
        // for the log, so param must be non-null here too.
        String apiName = "app_get_textbook_audio_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取教材音频资源详情:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachTextBookAudioDetail.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取二级教学列表
     */
    public static void getSubCategoryList(Map<String, String> param,
                                          Response.Listener<LibTeachTextBookSubList> listener,
                                          Response.ErrorListener errorListener
    ) {
        // Unlike its neighbours, the URL comes from ApiUrlBuilder.buildUrl, not buildApiUrl. The
        // api.base and common-parameter handling written below in this class is not used on this
        // path, and a change to buildApiUrl will not reach this endpoint.
        String apiName = "app_get_sub_category_list";
        String url = ApiUrlBuilder.buildUrl(apiName);
        LogUtils.i("tag", "获取二级教学列表:" + url + "map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachTextBookSubList.class,
                listener,
                errorListener);
    }

    /**
     * 获取三级教学列表
     */
    public static void getSubSubCategoryList(Map<String, String> param,
                                             Response.Listener<LibTeachTextBookThirdList> listener,
                                             Response.ErrorListener errorListener
    ) {
        // Built the same way as getSubCategoryList, through ApiUrlBuilder. These two are the only
        // category endpoints in the class that do not go through buildApiUrl.
        String apiName = "app_get_sub_sub_category_list";
        String url = ApiUrlBuilder.buildUrl(apiName);
        LogUtils.i("tag", "获取三级教学列表:" + url + "map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachTextBookThirdList.class,
                listener,
                errorListener);
    }

    /**
     * 获取视频子分类
     */
    public static void getVideoSubCategoryList(Map<String, String> param,
                                               Response.Listener<LibVideoSubCategoryList> listener,
                                               Response.ErrorListener errorListener
    ) {
        // Video sub-categories go back to buildApiUrl, unlike the two textbook category lists
        // above, and are typed as LibVideoSubCategoryList.
        String apiName = "app_get_video_sub_category_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取视频子分类:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibVideoSubCategoryList.class,
                listener,
                errorListener);
    }

    /**
     * 获取音乐专辑列表
     */
    public static void getMusicAlbumList(Map<String, String> param,
                                         Response.Listener<MusicAlbumListModel> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Album listing typed as MusicAlbumListModel. The log uses string concatenation of param,
        // so a null map is logged rather than throwing.
        String apiName = "app_get_music_album_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取乐曲专辑列表:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, MusicAlbumListModel.class,
                listener,
                errorListener
        );
    }


    /**
     * 购买专辑
     */
    public static void buyAlbum(Map<String, String> param,
                                Response.Listener<BaseNetModel> listener,
                                Response.ErrorListener errorListener
    ) {
        // Purchase of a whole album, answered only with BaseNetModel. It pairs with buyAlbumMusic,
        // which buys a single piece through a different endpoint.
        String apiName = "app_buy_album";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "专辑购买:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取专辑详情
     */
    public static void getMusicAlbumInfo(Map<String, String> param,
                                         Response.Listener<MusicAlbumInfoModel> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Album detail request. It is a separate endpoint from isBuyAlbum near the end of the
        // class, which checks ownership through app_get_user_music_info.
        String apiName = "app_get_music_album_info";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取专辑详情:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, MusicAlbumInfoModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 购买乐曲
     */
    public static void buyAlbumMusic(Map<String, String> param,
                                     Response.Listener<BaseNetModel> listener,
                                     Response.ErrorListener errorListener
    ) {
        // Single-piece purchase. Like buyAlbum, it gets no model richer than BaseNetModel back.
        String apiName = "app_buy_album_music";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "购买乐曲:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取视频课程列表
     */
    public static void getVideoCourseList(Map<String, String> param,
                                          Response.Listener<LibVideoCourseList> listener,
                                          Response.ErrorListener errorListener
    ) {
        // Video course list typed as LibVideoCourseList. It is one of four video course calls
        // (list, detail, buy, resources), each on its own endpoint.
        String apiName = "app_get_video_course_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取视频课程列表:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibVideoCourseList.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取视频课程详情
     */
    public static void getVideoCourseDetail(Map<String, String> param,
                                            Response.Listener<LibVideoCourseDetail> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Course detail typed as LibVideoCourseDetail. The course key must already be in param.
        String apiName = "app_get_video_course_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取视频课程详情:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibVideoCourseDetail.class,
                listener,
                errorListener
        );
    }

    /**
     * 购买视频课程
     */
    public static void buyVideoCourse(Map<String, String> param,
                                      Response.Listener<BaseNetModel> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Course purchase, answered with BaseNetModel only. It follows the same shape as buyAlbum
        // and buyAlbumMusic.
        String apiName = "app_buy_video_course";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "购买视频课程:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取视频课程资源列表
     */
    public static void getVideoCourseResourceList(Map<String, String> param,
                                                  Response.Listener<LibVideoCourseResource> listener,
                                                  Response.ErrorListener errorListener
    ) {
        // Resource list for a course, typed as LibVideoCourseResource. The log label says the
        // lookup is by resource id, but the id itself comes only through param.
        String apiName = "app_get_video_course_resource_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取视频课程资源列表根据资源ID:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibVideoCourseResource.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取二维码
     */
    public static void getQRCode(String apiName, Map<String, String> param,
                                 Response.Listener<LibGetQRCode> listener,
                                 Response.ErrorListener errorListener
    ) {
        // The endpoint name is supplied by the caller instead of being fixed, and it is used as-is
        // for both the URL and postGson's first argument. Example: a name ending in '?' gets the
        // common parameters with no second '?', per buildApiUrl.
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取二维码:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibGetQRCode.class,
                listener,
                errorListener);
    }

    /**
     * 教材解锁
     */
    public static void unlockTextbook(Map<String, String> param,
                                      Response.Listener<BaseNetModel> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Unlock request for a textbook, answered with BaseNetModel. It uses the same URL and
        // logging pattern as the other textbook calls.
        String apiName = "app_unlock_textbook";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "教材解锁:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * 获取系统通知
     */
    public static void getNewNotice(Map<String, String> param,
                                    Response.Listener<SysMsgModel> listener,
                                    Response.ErrorListener errorListener
    ) {
        // System notices typed as SysMsgModel. The log calls param.toString(), so the map must be
        // non-null.
        String apiName = "app_get_new_notice";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "系统通知:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, SysMsgModel.class, listener,
                errorListener
        );
    }

    /**
     * 个人金币明细
     */
    public static void getCoinDetail(Map<String, String> param,
                                     Response.Listener<TranscationRecordModel> listener,
                                     Response.ErrorListener errorListener
    ) {
        // Coin transaction history typed as TranscationRecordModel. It sits beside getUserCoin,
        // which returns only the balance through a separate endpoint.
        String apiName = "app_get_coin_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取个人金币明细:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url,
                TranscationRecordModel.class,
                listener,
                errorListener);
    }

    /**
     * 获取校区详情
     */
    public static void getSchoolInfo(Map<String, String> param,
                                     Response.Listener<LibCampusDetail> listener,
                                     Response.ErrorListener errorListener
    ) {
        // Campus detail typed as LibCampusDetail. Its companion getSchoolTeacherList fetches that
        // campus's teachers on another endpoint.
        String apiName = "app_get_school_info";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取校区详情:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibCampusDetail.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取校区教师列表
     */
    public static void getSchoolTeacherList(Map<String, String> param,
                                            Response.Listener<LibCampusTeacherList> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Teacher list of a campus, typed as LibCampusTeacherList. The map passes through
        // unchanged, so the campus key must already be in it.
        String apiName = "app_get_school_teacher_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取校区教师列表:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibCampusTeacherList.class,
                listener,
                errorListener
        );
    }

    /**
     * 教师获取班级详情
     */
    public static void getClassDetail(Map<String, String> param,
                                      Response.Listener<LibTeacherClassDetail> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Class detail for a teacher view, typed as LibTeacherClassDetail. Logging calls
        // param.toString(), so param must be non-null.
        String apiName = "app_get_class_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取班级详情:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeacherClassDetail.class,
                listener,
                errorListener);
    }

    /**
     * 教师获取班级列表
     */
    public static void getClassList(Map<String, String> param,
                                    Response.Listener<LibTeacherClassList> listener,
                                    Response.ErrorListener errorListener
    ) {
        // Class list for a teacher view, typed as LibTeacherClassList. It uses the same pattern
        // and precondition as getClassDetail.
        String apiName = "app_get_class_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取班级列表:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeacherClassList.class,
                listener,
                errorListener);
    }

    /**
     * 获取消息的学生阅读情况
     */
    public static void getClassMessageRead(Map<String, String> param,
                                           Response.Listener<LibClassNoticeNoRead> listener,
                                           Response.ErrorListener errorListener
    ) {
        // Read status of a class message, typed as LibClassNoticeNoRead. The log tolerates a null
        // map because it concatenates param.
        String apiName = "app_class_message_read";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取消息的学生阅读情况 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibClassNoticeNoRead.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取文章评论列表
     */
    public static void getColumnCommentList(Map<String, String> param,
                                            Response.Listener<LibColumnCommentList> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Comments of a column article, typed as LibColumnCommentList. likeColumnComment and
        // commentColumnArticle further down act on the same data through other endpoints.
        String apiName = "app_get_column_comment_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取文章评论列表 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibColumnCommentList.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取班级消息
     */
    public static void getMessageList(Map<String, String> param,
                                      Response.Listener<LibMessageList> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Class messages typed as LibMessageList. It pairs with sendClassNotice, which posts a new
        // notice to a different endpoint.
        String apiName = "app_message_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取班级消息 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibMessageList.class,
                listener, errorListener
        );
    }

    /**
     * 获取专栏文章内容
     */
    public static void getColumnDetail(Map<String, String> param,
                                       Response.Listener<LibColumnDetail> listener,
                                       Response.ErrorListener errorListener
    ) {
        // Article content typed as LibColumnDetail. Its endpoint is app_get_column_content_detail,
        // not a plain column detail name.
        String apiName = "app_get_column_content_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取专栏文章内容 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibColumnDetail.class,
                listener,
                errorListener
        );
    }

    /**
     * 发送班级通知
     */
    public static void sendClassNotice(Map<String, String> param,
                                       Response.Listener<BaseNetModel> listener,
                                       Response.ErrorListener errorListener
    ) {
        // Sends a class notice and reads the reply only as BaseNetModel. Whatever the notice
        // contains must already be in the caller's map.
        String apiName = "app_send_class_notice";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "发送班级通知 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 根据文章ID获取专栏ID
     */
    public static void getColumnId(Map<String, String> param,
                                   Response.Listener<LibGetColumnId> listener,
                                   Response.ErrorListener errorListener
    ) {
        // Looks up a column from an article. The key used for the lookup travels only in param,
        // and the answer comes back typed as LibGetColumnId.
        String apiName = "app_get_column_id";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "根据文章ID获取专栏ID 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibGetColumnId.class,
                listener,
                errorListener
        );
    }

    /**
     * 老师删除学生
     */
    public static void deleteClassUser(Map<String, String> param,
                                       Response.Listener<BaseNetModel> listener,
                                       Response.ErrorListener errorListener
    ) {
        // Removes a student from a class, answered with BaseNetModel. deleteTeacher, by contrast,
        // gets its own DeleteTeacherModel back.
        String apiName = "app_delete_class_user";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "删除学生:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,

                listener,
                errorListener);
    }

    /**
     * 获取当前学习---音乐
     */
    public static void getBestNewAlbum(Map<String, String> param,
                                       Response.Listener<CurrentLearnMusic> listener,
                                       Response.ErrorListener errorListener
    ) {
        // One of three current-learning calls, with getTextbookLog and getVideoCourseLog. Each has
        // its own endpoint and reply type, so loading all three takes three separate requests with
        // separate listeners.
        String apiName = "app_get_best_new_album";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "当前学习---乐曲:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, CurrentLearnMusic.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取当前学习---教材
     */
    public static void getTextbookLog(Map<String, String> param,
                                      Response.Listener<CurrentLearnTextBook> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Current-learning textbook entry, typed as CurrentLearnTextBook. It is independent of the
        // other two current-learning calls.
        String apiName = "app_get_textbook_log";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "当前学习---教材 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, CurrentLearnTextBook.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取当前学习---视频课程
     */
    public static void getVideoCourseLog(Map<String, String> param,
                                         Response.Listener<CurrentLearnVideoCourse> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Current-learning video course, typed as CurrentLearnVideoCourse. The log label starts
        // with a space, which only affects the log output.
        String apiName = "app_get_video_course_log";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", " 当前学习---视频课程:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, CurrentLearnVideoCourse.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Map<String, String> param,
                                   Response.Listener<LibLoginModel> listener,
                                   Response.ErrorListener errorListener
    ) {
        // The user profile reply is typed as LibLoginModel, so this listener receives the same
        // model type a login would use.
        String apiName = "app_get_user_info";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取用户信息:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * 获取个人金币余额
     */
    public static void getUserCoin(Map<String, String> param,
                                   Response.Listener<LibUserCoin> listener,
                                   Response.ErrorListener errorListener
    ) {
        // Coin balance only, typed as LibUserCoin. The detailed history comes from getCoinDetail.
        String apiName = "app_get_user_coin";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取用户金币余额:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibUserCoin.class,
                listener,
                errorListener);
    }


    /**
     * 获取金币商品
     */
    public static void getCoinGoods(Map<String, String> param,
                                    Response.Listener<LibCoinGoods> listener,
                                    Response.ErrorListener errorListener
    ) {
        // Coin products that can be bought, typed as LibCoinGoods. These feed the recharge and
        // order calls below.
        String apiName = "app_get_coin_goods";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取金币商品:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibCoinGoods.class,
                listener,
                errorListener);
    }

    /**
     * 金币充值
     */
    public static void rechargeCoin(Map<String, String> param,
                                    Response.Listener<LibRecharge> listener,
                                    Response.ErrorListener errorListener
    ) {
        // Coin recharge typed as LibRecharge. It shares that reply type with rechargeVip, so one
        // listener class can serve both.
        String apiName = "app_coin_recharge";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "金币充值:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibRecharge.class,
                listener,
                errorListener);
    }

    /**
     * 获取陪练金币限定
     */
    public static void getLivePriceNumb(Map<String, String> param,
                                        Response.Listener<LivePriceNumb> listener,
                                        Response.ErrorListener errorListener
    ) {
        // Coin limits for live practice sessions, typed as LivePriceNumb. The log calls
        // param.toString(), so a null map is not allowed.
        String apiName = "app_get_live_price_numb";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "直播陪练金币限定:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LivePriceNumb.class,
                listener,
                errorListener);
    }

    /**
     * 获取VIP商品
     */
    public static void getVipGoodsList(Map<String, String> param,
                                       Response.Listener<LibVIPGoods> listener,
                                       Response.ErrorListener errorListener
    ) {
        // VIP product list typed as LibVIPGoods. It is the VIP counterpart of getCoinGoods.
        String apiName = "app_get_vip_goods_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取VIP商品:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibVIPGoods.class,
                listener,
                errorListener);
    }

    /**
     * 获取VIP专区
     */
    public static void getVipHome(Map<String, String> param,
                                  Response.Listener<LibFragMainOne> listener,
                                  Response.ErrorListener errorListener
    ) {
        // This endpoint name has no app_ prefix and is sent exactly as written. The reply is typed
        // as LibFragMainOne, the same model getHome uses.
        String apiName = "get_vip_home";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取会员专区数据:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibFragMainOne.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取金币订单状态
     */
    public static void getCoinOrderStatus(Map<String, String> param,
                                          Response.Listener<LibOrderStatus> listener,
                                          Response.ErrorListener errorListener
    ) {
        // Coin order status typed as LibOrderStatus. getVipOrderStatus uses the same model, so
        // status handling can be shared once the right endpoint has been called.
        String apiName = "app_get_coin_order_status";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取金币订单状态: url：" + url + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibOrderStatus.class,
                listener,
                errorListener);
    }

    /**
     * 获取VIP订单状态
     */
    public static void getVipOrderStatus(Map<String, String> param,
                                         Response.Listener<LibOrderStatus> listener,
                                         Response.ErrorListener errorListener
    ) {
        // VIP order status. Only the endpoint differs from getCoinOrderStatus; the reply type and
        // logging format are the same.
        String apiName = "app_get_vip_order_status";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取VIP订单状态: url：" + url + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibOrderStatus.class,
                listener,
                errorListener);
    }

    /**
     * 创建微信订单(金币充值)
     */
    public static void createCoinWxOrder(Map<String, String> param,
                                         Response.Listener<LibWXPay> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Creates a coin order for WeChat payment, typed as LibWXPay. createVipWxOrder and
        // createMatchOrder reuse the same reply model.
        String apiName = "app_coin_wxOrder";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "金币微信订单 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibWXPay.class,
                listener,
                errorListener
        );
    }

    /**
     * 生成VIP订单--微信支付
     */
    public static void createVipWxOrder(Map<String, String> param,
                                        Response.Listener<LibWXPay> listener,
                                        Response.ErrorListener errorListener
    ) {
        // Creates a VIP order for WeChat payment on its own endpoint. It is decoded into the same
        // LibWXPay as the coin order.
        String apiName = "app_vip_wxOrder";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "VIP微信订单 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibWXPay.class,
                listener,
                errorListener
        );
    }


    /**
     * 会员充值
     */
    public static void rechargeVip(Map<String, String> param,
                                   Response.Listener<LibRecharge> listener,
                                   Response.ErrorListener errorListener
    ) {
        // VIP recharge reply typed as LibRecharge, the same as rechargeCoin. Only the endpoint
        // tells the two apart.
        String apiName = "app_vip_recharge";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "会员充值: url：" + url + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibRecharge.class, listener,
                errorListener);
    }

    /**
     * 获取用户剩余会员时间
     */
    public static void getUserVipSurplus(Map<String, String> param,
                                         Response.Listener<VipSurplusModel> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Remaining VIP time typed as VipSurplusModel. The map is concatenated into the log, so a
        // null param does not stop the request here.
        String apiName = "app_get_user_vip_surplus";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取用户剩余会员时间:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, VipSurplusModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取主页---直播精选
     */
    public static void getLiveRecommend(Map<String, String> param,
                                        Response.Listener<NoticeRecommendLiveModel> listener,
                                        Response.ErrorListener errorListener
    ) {
        // Live picks for the home page, on an endpoint without the app_ prefix and typed as
        // NoticeRecommendLiveModel. Its log label matches getHomeLiveList, so the url in the log
        // is what distinguishes them.
        String apiName = "get_live_recommend";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "首页直播列表:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, NoticeRecommendLiveModel.class,
                listener,
                errorListener);
    }

    /**
     * 获取我的广告位推荐
     */
    public static void getLiveAdvertisement(Map<String, String> param,
                                            Response.Listener<MainMineAdModel> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Advertisement slots on the endpoint get_live_advertisement, typed as MainMineAdModel.
        // The log calls param.toString(), so param must be non-null.
        String apiName = "get_live_advertisement";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "我的广告位推荐:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, MainMineAdModel.class,
                listener,
                errorListener);
    }


    /**
     * 删除老师
     */
    public static void deleteTeacher(Map<String, String> param,
                                     Response.Listener<DeleteTeacherModel> listener,
                                     Response.ErrorListener errorListener
    ) {
        // Deletes a teacher and, unlike deleteClassUser, expects DeleteTeacherModel back. Callers
        // must supply a listener of that type.
        String apiName = "app_delete_teacher";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "删除教师:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, DeleteTeacherModel.class,
                listener,
                errorListener);
    }

    /**
     * 成为主播
     */
    public static void becomeLiveHost(Map<String, String> param,
                                      Response.Listener<BaseNetModel> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Request to become a live host, answered with BaseNetModel only. Any result beyond
        // success or failure has to come from the base fields.
        String apiName = "get_live_to_host";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "成为主播:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * 我的直播---学生
     */
    public static void getLiveInformation(Map<String, String> param,
                                          Response.Listener<MineStuLiveModel> listener,
                                          Response.ErrorListener errorListener
    ) {
        // Student view of the user's live sessions, typed as MineStuLiveModel. The endpoint name
        // lacks the app_ prefix and must stay that way.
        String apiName = "get_live_information";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "我的直播---学生:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, MineStuLiveModel.class,
                listener,
                errorListener);
    }

    /**
     * 获取错误信息
     *
     * @param error
     * @return 错误文本
     */
    public static String errorMessage(VolleyError error) {
        // Maps a Volley error to one of two texts from AppConfig. Callers can show the result
        // directly in the errorListener.
        String httpRequestErrorMessage;
        // Only NoConnectionError and its subclasses produce the network text. A TimeoutError,
        // ServerError, AuthFailureError, ParseError or a null error fails the instanceof check and
        // gets the server text.
        if (error instanceof NoConnectionError) {
            httpRequestErrorMessage = AppConfig.networkErrorText;
        } else {
            // Catch-all branch: any failure that is not a missing connection, including an HTTP
            // error status from the server, is reported with serverErrorText.
            httpRequestErrorMessage = AppConfig.serverErrorText;
        }
        return httpRequestErrorMessage;
    }


    /**
     * 获取微信APP ID
     */
    public static void getWxAppId(Map<String, String> param, Response.Listener<LibWXData> listener, Response.ErrorListener errorListener
    ) {
        // Fetches the WeChat app id, typed as LibWXData. It has the same request shape as the
        // other calls, with a non-null param required by the log.
        String apiName = "wx_get_app_id";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取微信APP_ID: url；" + url + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LibWXData.class,
                listener,
                errorListener);
    }

    /**
     * 验证直播密码
     */
    public static void checkLivePassword(Map<String, String> param,
                                         Response.Listener<BaseNetModel> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Checks a live room password and answers with BaseNetModel. The password travels only
        // inside param.
        String apiName = "app_live_check_password";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "验证直播密码:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener);
    }


    /**
     * 直播预告详情
     */
    public static void getLiveAppointment(Map<String, String> param,
                                          Response.Listener<NoticeDetailModel> listener,
                                          Response.ErrorListener errorListener
    ) {
        // Live preview detail typed as NoticeDetailModel. It belongs to the appointment group with
        // getLiveAnnounce and setLiveAppointment.
        String apiName = "app_live_get_appointment";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取直播预告详情:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, NoticeDetailModel.class,
                listener,
                errorListener);
    }

    /**
     * 我的直播预约
     */
    public static void getLiveAnnounce(Map<String, String> param,
                                       Response.Listener<MyAppointmentLiveModel> listener,
                                       Response.ErrorListener errorListener
    ) {
        // The user's live appointments, typed as MyAppointmentLiveModel. It reads the list that
        // setLiveAppointment adds to.
        String apiName = "app_live_announce";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "我的直播预约:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, MyAppointmentLiveModel.class,
                listener,
                errorListener);
    }

    /**
     * 直播预约
     */
    public static void setLiveAppointment(Map<String, String> param,
                                          Response.Listener<BaseNetModel> listener,
                                          Response.ErrorListener errorListener
    ) {
        // Books a live session. Unlike the other two appointment calls, it gets only BaseNetModel
        // back and tolerates a null map in its log line.
        String apiName = "app_live_set_appointment";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "直播预约 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 直播预告列表
     */
    public static void getLivePreview(Map<String, String> param,
                                      Response.Listener<LivePreviewModel> listener,
                                      Response.ErrorListener errorListener
    ) {
        // Live preview list typed as LivePreviewModel. getLiveAppointment fetches one entry's
        // detail from a separate endpoint.
        String apiName = "app_live_get_preview";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "直播预告列表:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, LivePreviewModel.class,
                listener,
                errorListener);
    }

    /**
     * 首页标签推荐列表
     */
    public static void getLiveLabelRecommend(Map<String, String> param,
                                             Response.Listener<RecommendLabelModel> listener,
                                             Response.ErrorListener errorListener
    ) {
        // Tag recommendations typed as RecommendLabelModel. searchLiveLabel later searches by one
        // of those tags.
        String apiName = "app_live_label_recommend";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "标签推荐列表:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, RecommendLabelModel.class,
                listener,
                errorListener);
    }

    /**
     * 首页直播列表
     */
    public static void getHomeLiveList(Map<String, String> param,
                                       Response.Listener<MainFragLiveDataModel> listener,
                                       Response.ErrorListener errorListener
    ) {
        // The _2 suffix is part of the endpoint name. Removing it would point the request at a
        // different path.
        String apiName = "app_live_home_list_2";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "首页直播列表:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, MainFragLiveDataModel.class,
                listener,
                errorListener);
    }

    /**
     * 首页直播轮播图
     */
    public static void getLiveSliderImages(Map<String, String> param,
                                           Response.Listener<MainFragLiveSliderImageModel> listener,
                                           Response.ErrorListener errorListener
    ) {
        // Home slider images typed as MainFragLiveSliderImageModel. The endpoint is
        // app_live_home_page, not a name containing slider.
        String apiName = "app_live_home_page";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "首页直播轮播:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                MainFragLiveSliderImageModel.class,
                listener,
                errorListener);
    }

    /**
     * 判断是否是助教
     */
    public static void isLiveAssistant(Map<String, String> param,
                                       Response.Listener<BaseNetModel> listener,
                                       Response.ErrorListener errorListener
    ) {
        // Role check answered with BaseNetModel, so the answer must be read from the base fields.
        // The log label is the same text checkLivePassword uses.
        String apiName = "app_live_is_assistant";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "验证直播密码:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * 创建点赞订单
     */
    public static void createMatchOrder(Map<String, String> param,
                                        Response.Listener<LibWXPay> listener,
                                        Response.ErrorListener errorListener
    ) {
        // Creates the order for paid likes in a match. The reply is typed as LibWXPay, like the
        // coin and VIP WeChat orders.
        String apiName = "app_match_create_order";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "点赞订单生成 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibWXPay.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取比赛助威随机金额
     */
    public static void getMatchRandomAmount(Map<String, String> param,
                                            Response.Listener<LibGetRandomNum> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Fetches a random cheering amount for a match, typed as LibGetRandomNum. This runs as its
        // own request, separate from createMatchOrder.
        String apiName = "app_match_get_random";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取比赛助威随机金额 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibGetRandomNum.class,
                listener,
                errorListener
        );
    }

    /**
     * 给评论点赞
     */
    public static void likeColumnComment(Map<String, String> param,
                                         Response.Listener<BaseNetModel> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Likes a column comment, answered with BaseNetModel. Unlike setCommentSupport for
        // homework comments, it returns no dedicated model.
        String apiName = "app_column_comment_good";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "给评论点赞 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 文章点赞
     */
    public static void likeColumnArticle(Map<String, String> param,
                                         Response.Listener<BaseNetModel> listener,
                                         Response.ErrorListener errorListener
    ) {
        // Likes a column article, answered with BaseNetModel. The article key must be in param.
        String apiName = "app_column_good_content";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "文章点赞 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 评论文章
     */
    public static void commentColumnArticle(Map<String, String> param,
                                            Response.Listener<BaseNetModel> listener,
                                            Response.ErrorListener errorListener
    ) {
        // Posts a comment on a column article. The new comment does not come back in the
        // BaseNetModel reply, so a fresh list would have to come from getColumnCommentList.
        String apiName = "app_column_comment_content";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "评论文章 参数:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 更新客服回溯信息
     */
    public static void updateServerBackInfo(Map<String, String> param, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener
    ) {
        // Updates customer-service follow-up information, answered with BaseNetModel. The log
        // calls param.toString(), so param must be non-null.
        String apiName = "app_server_add_back";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "更新客服回溯信息:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                BaseNetModel.class, listener, errorListener);
    }


    /**
     * 拼接扩展接口地址，并附带公共参数
     */
    private static String buildExtendUrl(String apiName) {
        // Reads the same api.base property as buildApiUrl, only with a different default. Setting
        // that property therefore points both the main and the extended endpoints at the same
        // host.
        String path = System.getProperty("api.base", "https://extend.api.service.example") + "/";
        String url = path + apiName;
        if (!TextUtils.isEmpty(url)) {
            // A '?' anywhere in the name means the common parameters are joined with '&'.
            // Otherwise the query starts with prefix=jp, so a name that already carries its own
            // query gets no prefix=jp.
            if (url.contains("?")) {
                url = url + "&" + ApiEndpoints.Companion.getInstance().getCommonParams();
            } else {
                // Example: Exam/studentList becomes base + "/Exam/studentList?prefix=jp&" + common
                // parameters. The slash in the name becomes part of the URL path.
                url = url + "?prefix=jp&" + ApiEndpoints.Companion.getInstance().getCommonParams();
            }
        }
        return url;
    }

    /**
     * 拼接接口地址，并附带公共参数
     */
    public static String buildApiUrl(String apiName) {
        // The property is read on every call, so changing api.base at runtime redirects all later
        // requests that use this builder. A slash is always inserted, so names are passed without
        // a leading slash.
        String path = System.getProperty("api.base", "https://api-php-intl.service.example") + "/";
        String url = path + apiName;
        if (!TextUtils.isEmpty(url)) {
            // A name that already ends in '?' takes the common parameters straight after it.
            // Example: get_home has no trailing '?', so it becomes base + "/get_home?" + common
            // parameters.
            if (url.endsWith("?")) {
                url = url + ApiEndpoints.Companion.getInstance().getCommonParams();
            } else {
                url = url + "?" + ApiEndpoints.Companion.getInstance().getCommonParams();
            }
        }
        return url;
    }

    /**
     * 构造参数：原参数转为 JSON 放入 param 字段
     */
    private static Map<String, String> buildParams(Map<String, String> map) {
        // A new HashMap is built on each call, so the caller's map is not changed. The outgoing
        // request carries these wrapper keys in place of the caller's own keys.
        Map<String, String> param = new HashMap<>();
        // Gson serialises the whole map into one JSON object string. Example: {id=7, type=2}
        // becomes param → {"id":"7","type":"2"}, with keys in the source map's iteration order.
        param.put("param", new Gson().toJson(map));
        // A sign key is always present next to param. Its value is set here and is not computed in
        // this class.
        param.put("sign", "");
        return param;
    }

    /**
     * 获取主页信息
     */
    public static void getHome(Map<String, String> param,
                               Response.Listener<LibFragMainOne> listener,
                               Response.ErrorListener errorListener
    ) {
        // Home page data typed as LibFragMainOne, the same model getVipHome uses. The endpoint
        // name has no app_ prefix.
        String apiName = "get_home";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取首页:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibFragMainOne.class,
                listener,
                errorListener
        );
    }


    /**
     * 获取商城首页信息
     */
    public static void getGoodsHome(Map<String, String> param,
                                    Response.Listener<LibFragMainThird> listener,
                                    Response.ErrorListener errorListener
    ) {
        // Store home page typed as LibFragMainThird. It uses a plain buildApiUrl endpoint and
        // sends the map unchanged.
        String apiName = "get_goods_home";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取商城页信息:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibFragMainThird.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取匿名测评问题
     */
    public static void getAnonymousQuestion(Map<String, String> param, Response.Listener<AnonymousEvaluationQuestionModel> listener, Response.ErrorListener errorListener
    ) {
        // Fetches the anonymous assessment questions, typed as AnonymousEvaluationQuestionModel.
        // Their answers go back through commitAnonymousAnswer.
        String apiName = "app_get_anonymous_assess_question";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "app获取问题:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                AnonymousEvaluationQuestionModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 接口说明:提交问题答案
     */
    public static void commitAnonymousAnswer(Map<String, String> param, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener
    ) {
        // Submits the answers to the anonymous assessment and receives BaseNetModel. The answers
        // must be flattened into the string map the caller passes.
        String apiName = "app_commit_anonymous_assess_answer";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "app提交问题答案:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 接口说明:关键字搜索直播
     */
    public static void searchLiveKeywords(Map<String, String> param, Response.Listener<LiveSearchResultModel> listener, Response.ErrorListener errorListener
    ) {
        // Keyword search typed as LiveSearchResultModel, the same model searchLiveLabel returns.
        // One result handler can serve both searches.
        String apiName = "app_live_search_keywords";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "内容主播搜索:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                LiveSearchResultModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 接口说明:标签搜索
     */
    public static void searchLiveLabel(Map<String, String> param, Response.Listener<LiveSearchResultModel> listener, Response.ErrorListener errorListener
    ) {
        // Tag search sharing LiveSearchResultModel with the keyword search. Only the endpoint and
        // the keys in param differ.
        String apiName = "app_live_search_label";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "标签搜索:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                LiveSearchResultModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 接口说明:验证是否是客服：
     */
    public static void getServerValidate(Map<String, String> param, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener
    ) {
        // Checks whether the user is customer service. The answer arrives only as BaseNetModel
        // fields.
        String apiName = "app_server_validate";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "验证用户是否是客服:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 接口说明:获取班级教学分类列表
     */
    public static void getClassEducation(Map<String, String> param, Response.Listener<ClassTeachCategoryModel> listener, Response.ErrorListener errorListener
    ) {
        // Class teaching categories typed as ClassTeachCategoryModel. These come from a different
        // endpoint and model than getCategoryList.
        String apiName = "app_get_class_education";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取班级教学分类:" + url + "  map:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                ClassTeachCategoryModel.class,
                listener, errorListener
        );
    }

    /**
     * 获取教学分类
     */
    public static void getCategoryList(Map<String, String> param, Response.Listener<LibTeachCategoryList> listener, Response.ErrorListener errorListener
    ) {
        // General teaching categories typed as LibTeachCategoryList. The log calls
        // param.toString(), so param must be non-null.
        String apiName = "app_get_category_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "获取教学分类:" + param.toString() + " url；" + url);
        RequestManager2.getInstance().postGson(apiName, param, url, LibTeachCategoryList.class,
                listener,
                errorListener);
    }

    /**
     * 获取准考证信息
     */
    public static void getSignCardStatus(Map<String, String> param, Response.Listener<ExamInfoCard> listener, Response.ErrorListener errorListener
    ) {
        // First of the extended calls. The URL is built with buildExtendUrl, and the caller's map
        // is replaced by the wrapped map from buildParams before logging and posting.
        String apiName = "Exam/getExamCard";
        String url = buildExtendUrl(apiName);
        // Only the wrapped map is sent. Keys placed directly in param reach the server only inside
        // the JSON string under param, never as top-level fields.
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "获取准考证信息:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, ExamInfoCard.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取学生列表
     */
    public static void getExamStudentList(Map<String, String> param, Response.Listener<ExamStudentList> listener, Response.ErrorListener errorListener
    ) {
        // Exam student list, built with the same extended URL and wrapping as getSignCardStatus,
        // and typed as ExamStudentList.
        String apiName = "Exam/studentList";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "学生列表:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, ExamStudentList.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取照片价钱
     */
    public static void getPhotoMoney(Map<String, String> param, Response.Listener<CreateExamPhotoMoney> listener, Response.ErrorListener errorListener
    ) {
        // Photo price lookup. The Photo/ path segment goes through the same extended builder, so
        // the URL also starts its query with prefix=jp.
        String apiName = "Photo/getMoney";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "照片价钱:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, CreateExamPhotoMoney.class,
                listener,
                errorListener
        );
    }


    /**
     * 制作证件照图片
     */
    public static void makeExamPhoto(Map<String, String> param, Response.Listener<CreateExamPhotoModel> listener, Response.ErrorListener errorListener
    ) {
        // Produces the photo, typed as CreateExamPhotoModel. getPhotoWithoutWatermark fetches the
        // watermark-free version from Photo/take_cut_pic.
        String apiName = "Photo/cut_pic";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "制作证件照:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, CreateExamPhotoModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 创建照片订单
     */
    public static void createExamPhotoOrder(Map<String, String> param, Response.Listener<CreateExamPhotoOrder> listener, Response.ErrorListener errorListener
    ) {
        // Creates the photo order, typed as CreateExamPhotoOrder. The order details travel only
        // inside the JSON param field.
        String apiName = "Photo/payApp";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "创建订单:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, CreateExamPhotoOrder.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取签到活动列表
     */
    public static void getExamActList(Map<String, String> param, Response.Listener<ExamActList> listener, Response.ErrorListener errorListener
    ) {
        // Check-in activity list typed as ExamActList. The log prints the wrapped map, so it shows
        // the JSON string rather than the separate keys.
        String apiName = "Exam/listApp";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "签到活动列表:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, ExamActList.class,
                listener,
                errorListener
        );
    }

    /**
     * 人脸搜索
     */
    public static void searchFaces(Map<String, String> param, Response.Listener<ExamSearchFaceModel> listener, Response.ErrorListener errorListener
    ) {
        // Face search on the Iai path, routed through buildExtendUrl like the Exam and Photo
        // calls. The reply is typed as ExamSearchFaceModel.
        String apiName = "Iai/SearchFaces";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "人脸搜索:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, ExamSearchFaceModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 制作证件照不带水印
     */
    public static void getPhotoWithoutWatermark(Map<String, String> param, Response.Listener<CreateExamPhotoWithoutWaterMark> listener, Response.ErrorListener errorListener
    ) {
        // Watermark-free photo typed as CreateExamPhotoWithoutWaterMark. Its request is built
        // exactly like makeExamPhoto's.
        String apiName = "Photo/take_cut_pic";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "获取无水印照片:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, CreateExamPhotoWithoutWaterMark.class,
                listener,
                errorListener
        );
    }

    /**
     * 学生签到
     */
    public static void signInStudent(Map<String, String> param, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener
    ) {
        // Student check-in, answered with BaseNetModel. This is the only extended call in the
        // class whose reply uses the base model.
        String apiName = "Exam/signInStudent";
        String url = buildExtendUrl(apiName);
        Map<String, String> map = buildParams(param);
        LogUtils.i("tag", "学生签到:" + url + "  param:" + map.toString());
        RequestManager2.getInstance().postGson(apiName, map, url, BaseNetModel.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取大师列表
     */
    public static void getMasterList(Map<String, String> param, Response.Listener<LibMasterChannelList> listener, Response.ErrorListener errorListener
    ) {
        // Back on the main builder: the caller's map is posted unwrapped, with no buildParams
        // step. The reply is typed as LibMasterChannelList.
        String apiName = "app_get_master_list";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "大师列表:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibMasterChannelList.class,
                listener,
                errorListener
        );
    }

    /**
     * 获取大师详情
     */
    public static void getMasterDetail(Map<String, String> param, Response.Listener<MasterDetailModel> listener, Response.ErrorListener errorListener
    ) {
        // Master detail typed as MasterDetailModel. It uses the same unwrapped map and
        // string-concatenated logging as getMasterList.
        String apiName = "app_get_master_detail";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取大师详情:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, MasterDetailModel.class,
                listener,
                errorListener
        );
    }


    /**
     * 获取课件数据
     */
    public static void getCoursewareResourceEdit(Map<String, String> param, Response.Listener<LibScheduleData> listener, Response.ErrorListener errorListener
    ) {
        // Courseware data for editing, typed as LibScheduleData. The endpoint name says edit, but
        // this call only posts the map and reads the reply.
        String apiName = "app_get_courseware_resource_edit";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取课件数据:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, LibScheduleData.class,
                listener,
                errorListener
        );
    }

    /***
     * 校验会员卡
     * @param param 参数
     * @param listener 完成的回调
     * @param errorListener 错误的回调
     */
    public static void checkVipCard(Map<String, String> param,
                                    Response.Listener<ActivationVipCardModel> listener,
                                    Response.ErrorListener errorListener) {
        // First of a two-step card flow, typed as ActivationVipCardModel. activateVipCard then
        // uses its own endpoint and result model.
        String apiName = "get_checkout_vip_card";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "校验会员卡:" + url + "  param:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url, ActivationVipCardModel.class,
                listener, errorListener);
    }


    /***
     * 激活会员卡
     * @param param 参数
     * @param listener 完成的回调
     * @param errorListener 错误的回调
     */
    public static void activateVipCard(Map<String, String> param,
                                       Response.Listener<ActivationVipCardResultModel> listener,
                                       Response.ErrorListener errorListener) {
        // Activation step, typed as ActivationVipCardResultModel. The endpoint name has no app_
        // prefix and is sent as written.
        String apiName = "activation_vip_card";
        String url = buildApiUrl(apiName);
        LogUtils.i("tag", "App激活会员卡:" + url + "  param:" + param.toString());
        RequestManager2.getInstance().postGson(apiName, param, url,
                ActivationVipCardResultModel.class,
                listener, errorListener);
    }

    /**
     * 用户是否购买该乐曲
     */
    public static void isBuyAlbum(Map<String, String> param,
                                  Response.Listener<BuyMusicModel> listener,
                                  Response.ErrorListener errorListener) {
        // Ownership check for a piece of music on app_get_user_music_info, typed as BuyMusicModel.
        // It is separate from both purchase calls above.
        String apiName = "app_get_user_music_info";
        String url = buildApiUrl(apiName);
        LogUtils.i("TAG", "获取用户是否购买该乐曲:" + url + "  map:" + param);
        RequestManager2.getInstance().postGson(apiName, param, url, BuyMusicModel.class, listener, errorListener);
    }

}
