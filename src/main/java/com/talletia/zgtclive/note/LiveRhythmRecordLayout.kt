/*
 * Shows one training record as a centered panel with a close button. Inside the panel, a
 * horizontal row holds the music cover image and a RecyclerView of students, and a full-size
 * loading overlay sits above everything. loadRecord shows the overlay and sends the request. The
 * success or failure callback stops the overlay, then either binds the cover and student list or
 * shows a toast. Close taps are passed to the OnCloseListener given through setListener.
 */
package com.talletia.zgtclive.note

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.api.ServiceApi
import com.valtarex.image.ImageOptionsUtil
import com.valtarex.image.LoadImageUtils
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.note.adp.LiveRhythmRecordStuAdp
import java.util.HashMap

/**
 * All child views are built in code in init, and no layout XML is inflated; this view handles
 * clicks itself but registers only closeView.
 */
open class LiveRhythmRecordLayout(mContext: Context) : RelativeLayout(mContext), View.OnClickListener {

    val mContext:Context
        get() = context
    /**
     * Null until setListener is called, so a close tap before then does nothing.
     */
    private var listener: OnCloseListener? = null

    private val closeView: AppCompatImageView
    private val loadingLayout: LoadingLayout
    private val coverImage: AppCompatImageView
    private val studentAdapter : LiveRhythmRecordStuAdp

    init {
        val paramsUtil = ParamsUtil.getInstance14()
        CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        //背景框
        val centerlayout = RelativeLayout(mContext)
        // RelativeLayout uses -1 (RelativeLayout.TRUE) for rules that take no anchor, so each
        // entry here only switches a rule on.
        rules[RelativeLayout.CENTER_IN_PARENT] = -1
        paramsUtil.applyLayoutParamsWithRules(centerlayout,paramsUtil.getScaledHeight(1050f),paramsUtil.getScaledWidth(557f)
            ,paramsUtil.getNoMargin(),paramsUtil.getNoMargin(),paramsUtil.getNoMargin(),paramsUtil.getNoMargin(),rules)
        centerlayout.setBackgroundResource(R.drawable.bg_liverhythm)
        addView(centerlayout)

        //关闭按钮（沿用背景框的规则表，再追加右侧对齐）
        closeView = AppCompatImageView(mContext)
        // Both the absolute right rule and the start/end-relative rule are set, and both stay on
        // top of the CENTER_IN_PARENT entry already in the map.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rules[RelativeLayout.ALIGN_PARENT_END] = -1
        paramsUtil.applyLayoutParamsWithRules(closeView,paramsUtil.getScaledWidth(44f),paramsUtil.getScaledWidth(44f)
        ,paramsUtil.getNoMargin(),paramsUtil.getScaledWidth(23f),paramsUtil.getScaledHeight(23f),paramsUtil.getNoMargin(),rules)
        closeView.setImageResource(R.drawable.close_white)
        centerlayout.addView(closeView)

        // The cover image is added first and the RecyclerView second, so they sit side by side in
        // this order.
        val contentv = LinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeRelative(),contentv,paramsUtil.getMatchParent(),paramsUtil.getScaledWidth(412f),paramsUtil.getScaledHeight(45f)
        ,paramsUtil.getScaledWidth(85f),paramsUtil.getScaledHeight(45f),paramsUtil.getNoMargin())
        contentv.setBackground(CommonUtils.createPressedDrawable(0xfff8f8f8.toInt(),0xfff8f8f8.toInt(), paramsUtil.scaleWidth(8f)))
        centerlayout.addView(contentv)

        //乐谱封面图
        coverImage = AppCompatImageView(mContext).apply {
            setId(hashCode())
        }
        paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(),coverImage,paramsUtil.getScaledHeight(267f),paramsUtil.getScaledWidth(341f),paramsUtil.getScaledHeight(30f),paramsUtil.getScaledWidth(30f))
        contentv.addView(coverImage)

        val rec = RecyclerView(mContext)
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(),rec,paramsUtil.getMatchParent(),paramsUtil.getMatchParent(),paramsUtil.getScaledHeight(30f),paramsUtil.getScaledWidth(30f),paramsUtil.getScaledHeight(30f),paramsUtil.getScaledWidth(30f))
        contentv.addView(rec)

        // 添加 LoadingLayout 在顶层
        loadingLayout = LoadingLayout(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), loadingLayout, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
        )
        // Added to this view after the panel, so while visible it is drawn over all panel content.
        addView(loadingLayout)
        // Hidden at first; loadRecord calls startLoading, and both result callbacks call
        // stopLoading.
        loadingLayout.setVisibility(View.GONE)

        // The adapter starts with no list, so zero rows show until a record is bound.
        rec.layoutManager = LinearLayoutManager(mContext)
        studentAdapter = LiveRhythmRecordStuAdp(mContext)
        rec.adapter = studentAdapter

        // Must run after closeView is assigned above, since it registers this view as the close
        // button's click handler.
        initListeners()

    }

    /**
     * Only onRecordLoaded calls this, and only after the code and data checks pass. A null or
     * empty musicImage skips the Glide request, so coverImage keeps whatever it showed before.
     * Otherwise the URL goes through toThumbnailUrl and loads with a placeholder.
     */
    private fun bindRecord(data: LiveRhythmMusicRecordBean.ListBean) {
        // 加载封面图
        val coverUrl = data.musicImage ?: ""
        if (coverUrl.isNotEmpty()){
            val thumbnailUrl = LoadImageUtils.getInstanceLazy().toThumbnailUrl(coverUrl)
            Glide.with(context)
                .load(thumbnailUrl)
                .apply(ImageOptionsUtil.getPlaceholderOptions(R.drawable.zhanwei_juxingv))
                .into(coverImage)
        }

        // 绑定学生列表
        val studentList = data.trainRecordStuList
        // trainRecordStuList may be null, and the adapter turns null or empty into zero rows and
        // refreshes every row.
        studentAdapter.setStudentList(studentList)
    }

    private fun initListeners() {
        closeView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks flagged by CommonUtils.isRepeatClick1(500), and clicks from any view other than
        // closeView, are dropped before the listener is reached.
        if (CommonUtils.isRepeatClick1(500) || v != closeView) return
        listener?.onClose()
    }

    /**
     * The overlay stops first so it ends on every outcome. A nonzero code shows the server
     * message, and code 0 with null data shows fixed text. Only code 0 with data reaches
     * bindRecord.
     */
    private fun onRecordLoaded(bean: LiveRhythmMusicRecordBean) {
        loadingLayout.stopLoading()
        if (bean.code != 0) {
            ToastUtils.showBlackToast(bean.message)
            return
        }
        val data = bean.data
        if (data == null) {
            ToastUtils.showBlackToast("data is null")
            return
        }
        bindRecord(data)
    }

    /**
     * The error code is ignored; only msg is shown.
     */
    private fun onRecordError(code: Int, msg: String?) {
        loadingLayout.stopLoading()
        ToastUtils.showBlackToast(msg)
    }

    /**
     * The id is sent under the key TrainRecordId, and the two lambdas route the reply to
     * onRecordLoaded or onRecordError.
     */
    fun loadRecord(trainRecordId: String) {
        loadingLayout.startLoading()
        val params = hashMapOf<String,Any>("TrainRecordId" to trainRecordId)
        ServiceApi.getMusicRecordScore(
            /**
             * 请求参数
             */
            params,
            /**
             * 操作成功回调
             */
            { it -> onRecordLoaded(it) },
            /**
             * 操作失败回调
             */
            { error: Int, msg: String? -> onRecordError(error, msg) })
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setListener(listener: OnCloseListener) {
        this.listener = listener
    }

    /**
     * The single callback runs from onClick when closeView is tapped; this view does not hide or
     * remove itself.
     */
    interface OnCloseListener {
        fun onClose()
    }
}
