/*
 * Wraps the server's rhythm-training, score, section and match-list endpoints as stateless calls
 * on one Kotlin object. Every method takes the same path. It turns a relative path into a full URL
 * with ApiEndpoints.buildUrl and passes the caller's map through ApiEndpoints.addTokenParams. It
 * then logs the URL with the caller's original map, not the token-augmented one. Finally it hands
 * a request tag, the params, the URL, the response class and both callbacks to
 * NetworkManager.sendPostForm. Nothing is returned; results arrive only through the success or
 * error callback, with the response parsed into the class given.
 */
package com.valtarex.net

import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.valtarex.baseview.BaseNetModel
import com.valtarex.rhythm.bean.AddRecordBean
import com.valtarex.rhythm.bean.MatchListBean
import com.valtarex.rhythm.bean.MusicStoreBean
import com.valtarex.rhythm.bean.MusicStoreListBean
import com.valtarex.rhythm.bean.RankingListBean
import com.valtarex.rhythm.bean.ScoreGradeBean
import com.valtarex.rhythm.bean.SectionListBean
import com.valtarex.rhythm.bean.TrainStatBean
import com.valtarex.rhythm.bean.UserAllRecordBean
import com.zalrabex.bl.log.DebugLog

object RhythmNetApi {
    /**
     * These three members all refer to the same object, so Java callers can use
     * RhythmNetApi.instance, RhythmNetApi.getInstance() or RhythmNetApi.PracticeApi
     * interchangeably.
     */
    @JvmField val instance: RhythmNetApi = this
    @JvmStatic fun getInstance(): RhythmNetApi = this
    @JvmField val PracticeApi: RhythmNetApi = this
    /**
     * This posts a hit-challenge score. The response is parsed only into the generic BaseNetModel
     * wrapper, and the request is tagged addChallengeRecord rather than with the method name.
     */
    fun addHitChallengeScore(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/ai/AddHitChanllengeScore")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "击打挑战:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "addChallengeRecord",
            addTokenParams,
            s,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This posts a user record and score, and the response is parsed into AddRecordBean.
     */
    fun addUserScore(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<AddRecordBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/ai/AddUserScore")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "添加用户记录和得分:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "addUserScore",
            addTokenParams,
            s,
            AddRecordBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches the current practice record for a homework. It shares UserAllRecordBean as its
     * response type with getUserAllRecord, so both callers receive the same bean shape.
     */
    fun getHomeworkPracticeRecord(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<UserAllRecordBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance
            .buildUrl("/v1.0.0/teaching/ai/GetUserCurPracticeRecordByHomeWorkId")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "作业练习中的节奏训练信息:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getHomeworkRecord",
            addTokenParams,
            s,
            UserAllRecordBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches information about one music score into MusicStoreBean, while getMusicScoreList
     * returns the list form as MusicStoreListBean.
     */
    fun getMusicScoreInfo(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<MusicStoreBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/music/GetMusicInfo")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "我的乐谱列表:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getMusicScoreInfo",
            addTokenParams,
            s,
            MusicStoreBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches the user's current practice record. It uses the same endpoint family as
     * getHomeworkPracticeRecord, but without the homework part of the path, and the response is
     * parsed into ScoreGradeBean.
     */
    fun getPracticeRecord(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<ScoreGradeBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/ai/GetUserCurPracticeRecord")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "根据Id获取综合练习记录:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getPracticeRecord",
            addTokenParams,
            s,
            ScoreGradeBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches the hit-challenge ranking into RankingListBean. The request tag getRankingList
     * differs from the method name, which matters when searching logs or tags.
     */
    fun getHitRankingList(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<RankingListBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/ai/HitRank")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "击打挑战rank排名:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getRankingList",
            addTokenParams,
            s,
            RankingListBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This reads a configuration entry from the public configDb endpoint. It is the only call here
     * under the public path rather than the teaching path, and its response is left as the generic
     * BaseNetModel.
     */
    fun getRhythmConfig(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/public/configDb/Get")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "增加小节:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getRhythmConfig",
            addTokenParams,
            s,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches training-time statistics into TrainStatBean from the TrainCount endpoint.
     */
    fun getTrainStat(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<TrainStatBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/ai/TrainCount")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "训练时间统计:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getTrainStat",
            addTokenParams,
            s,
            TrainStatBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches all of the user's operation records into UserAllRecordBean.
     */
    fun getUserAllRecord(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<UserAllRecordBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/ai/GetUserAllRecord")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "获取用户所有的操作记录:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "getUserAllRecord",
            addTokenParams,
            s,
            UserAllRecordBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches the match list into MatchListBean. It is the only path here without the /v1.0.0
     * prefix, so buildUrl receives it under /match directly.
     */
    fun getMatchAdminList(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<MatchListBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/match/cpMatch/MatchAdminList")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "活动列表:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "matchAdminList",
            addTokenParams,
            s,
            MatchListBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This adds a music score, and the result is read only as the generic BaseNetModel. The
     * request tag carries a rhythm prefix, like the other score and section calls below.
     */
    fun addMusicScore(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/music/AddMusicScore")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "增加乐谱:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "rhythmAddMusicScore",
            addTokenParams,
            s,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This adds a section, and the response is the generic BaseNetModel. The tag is
     * rhythmAddSection.
     */
    fun addSection(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/section/Add")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "增加小节:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "rhythmAddSection",
            addTokenParams,
            s,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This deletes a music score through the music DeleteData endpoint. Only the BaseNetModel
     * wrapper is parsed.
     */
    fun deleteMusicScore(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/music/DeleteData")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "删除乐谱:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "rhythmDelMusicScore",
            addTokenParams,
            s,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This deletes a section through the section DeleteData endpoint. It mirrors deleteMusicScore
     * apart from the path and the tag.
     */
    fun deleteSection(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/section/DeleteData")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "删除小节:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "rhythmDelSection",
            addTokenParams,
            s,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches the list of music scores into MusicStoreListBean. Any filtering or paging keys
     * are whatever the caller puts in the map.
     */
    fun getMusicScoreList(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<MusicStoreListBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/music/GetMusicScoreList")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "我的乐谱列表:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "rhythmMusicScoreList",
            addTokenParams,
            s,
            MusicStoreListBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * This fetches the section list into SectionListBean. As with every call here, the map is
     * forwarded as given after addTokenParams.
     */
    fun getSectionList(
        map: Map<*, *>,
        successListener: NetworkManager.SuccessCallback<SectionListBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val s = ApiEndpoints.instance.buildUrl("/v1.0.0/teaching/section/GetList")
        val addTokenParams = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "获取小节列表:" + s + "  " + map)
        NetworkManager.getInstance().sendPostForm(
            "rhythmSectionList",
            addTokenParams,
            s,
            SectionListBean::class.java,
            successListener,
            errorListener
        )
    }
}
