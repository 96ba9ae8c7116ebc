/*
 * Shows the end screen of a small online class, with a blurred full-screen background, the class
 * duration, a playback button and a back button at the bottom. initLoadingData reads intent extras
 * into fields, and initData turns them into the duration text, the background image and the
 * playback button's visibility. getContentView builds all views in code, and initData writes to
 * the lateinit view fields it sets, so it relies on getContentView having run. Tapping the
 * playback button forwards the URL, class name and cover URL to /jduo/TencentLivePlayerAct.
 */
package mcom.jduo.xbk.act

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.GlideOptions
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.statusbar.StatusBarUtil

import mcom.jduo.R

/**
 * 小班课结束页（页面路由：/jduo/SmallLiveFinishAct）
 *
 */
@Route(path = "/jduo/SmallLiveFinishAct")
class SmallLiveFinishAct : BaseActivity(), View.OnClickListener {

    /**
     * Start and end values read from the intent, defaulting to 0 when the extras are missing;
     * initData shows their difference, labelled as seconds or minutes.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Image URL for the blurred background; when it is empty, initData falls back to the current
     * user's header image.
     */
    private var iconUrl = "";
    /**
     * Playback address, checked in initData and, if accepted, passed on unchanged with className
     * and coverUrl when the playback button is tapped.
     */
    private var playbackUrl = ""
    private var className = ""
    private var coverUrl = ""

    /**
     * Created in getContentView and read later by initData and onClick; reading them before
     * getContentView runs throws.
     */
    private lateinit var ivBg: AppCompatImageView
    private lateinit var tvTime: AppCompatTextView
    private lateinit var btnLook: LinearLayout
    private lateinit var btnBack: AppCompatTextView

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Children of the RelativeLayout root are drawn in the order they are added, so the background
     * comes first, then the tint, then the text and buttons, each placed by its own top margin.
     */
    override fun getContentView(): View {
        val adapter = LayoutAdapter()
        val create = CreateViewUtil.getLazyInstance()
        val rootView = RelativeLayout(this)
        adapter.applyRootParams(
            rootView,
            adapter.matchParent, adapter.matchParent
        )
        rootView.setBackgroundColor(ThemeColors.getBackgroundColor())
        rootView.setGravity(Gravity.CENTER_HORIZONTAL)

        // 背景图
        ivBg = AppCompatImageView(this)
        adapter.applyLayoutWithMargins(adapter.typeRelative, ivBg,
            adapter.matchParent, adapter.matchParent
        )
        rootView.addView(ivBg)
        // 背景阴影
        val vShadowLayer = View(this)
        adapter.applyLayoutWithMargins(adapter.typeRelative, vShadowLayer,
            adapter.matchParent, adapter.matchParent
        )
        // Semi-transparent black overlay that darkens the blurred background under the white text.
        vShadowLayer.setBackgroundColor(0x22000000)
        rootView.addView(vShadowLayer)
        // 已结束
        val tvEd = create.createTextView(this,
            Color.WHITE, adapter.toHeightPxFloat(50f), null)
        adapter.applyLayoutWithMargins(adapter.typeRelative, tvEd,
            adapter.matchParent, adapter.wrapContent,
            adapter.zeroSize, adapter.toHeightPx(191f)
        )
        tvEd.setGravity(Gravity.CENTER)
        tvEd.setText("小班网课已结束")
        rootView.addView(tvEd)
        // 时长
        tvTime = create.createTextView(this,
            Color.WHITE, adapter.toHeightPxFloat(40f), null)
        adapter.applyLayoutWithMargins(adapter.typeRelative, tvTime,
            adapter.matchParent, adapter.wrapContent,
            adapter.zeroSize, adapter.toHeightPx(326f)
        )
        tvTime.setGravity(Gravity.CENTER)
        rootView.addView(tvTime)
        val tvTimeLabel = create.createTextView(this,
            Color.WHITE, adapter.toHeightPxFloat(24f), null)
        adapter.applyLayoutWithMargins(adapter.typeRelative, tvTimeLabel,
            adapter.matchParent, adapter.wrapContent,
            adapter.zeroSize, adapter.toHeightPx(403f)
        )
        tvTimeLabel.setGravity(Gravity.CENTER)
        tvTimeLabel.setText("直播时长")
        rootView.addView(tvTimeLabel)
        // 观看回放按钮
        btnLook = LinearLayout(this)
        btnLook.setOrientation(LinearLayout.VERTICAL)
        btnLook.setGravity(Gravity.CENTER_HORIZONTAL)
        adapter.applyLayoutWithMargins(adapter.typeRelative, btnLook,
            adapter.matchParent, adapter.wrapContent,
            adapter.zeroSize, adapter.toHeightPx(574f)
        )
        rootView.addView(btnLook)
        val ivPlayback = AppCompatImageView(this)
        adapter.applyLayoutWithMargins(adapter.typeRelative, ivPlayback,
            adapter.toHeightPx(164f), adapter.toHeightPx(164f)
        )
        ivPlayback.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ivPlayback.setImageResource(R.drawable.btn_live_playback)
        btnLook.addView(ivPlayback)
        val tvLookLabel = create.createTextView(this,
            Color.WHITE, adapter.toHeightPxFloat(28f), null)
        // typeLinear matches this label's LinearLayout parent, btnLook.
        adapter.applyLayoutWithMargins(adapter.typeLinear, tvLookLabel,
            adapter.matchParent, adapter.wrapContent,
            adapter.zeroSize, adapter.toHeightPx(38f)
        )
        tvLookLabel.setGravity(Gravity.CENTER)
        tvLookLabel.setText("观看回放")
        btnLook.addView(tvLookLabel)
        // 返回按钮
        btnBack = create.createTextView(
            getHostActivity(),
            Color.WHITE,
            adapter.toHeightPxFloat(34f),
            null
        )
        adapter.applyLayoutByType(
            adapter.typeRelative, btnBack,
            adapter.matchParent, adapter.toHeightPx(88f),
            adapter.toWidthPx(125f), adapter.toHeightPx(999f),
            adapter.toWidthPx(125f), adapter.toHeightPx(30f),
        )
        btnBack.setTextColor(
            CommonUtils.createPressedColorList(
                -0x1,
                0x99FFFFFF.toInt(),
            )
        )
        btnBack.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.TRANSPARENT,
                0,
                adapter.toWidthPxFloat(8f),
                adapter.toWidthPx(2f),
                Color.WHITE,
                0x99FFFFFF.toInt(),
            )
        )
        btnBack.setGravity(Gravity.CENTER)
        btnBack.setText("返回")
        rootView.addView(btnBack)

        return rootView
    }

    override fun initCore() {
        super.initCore()
        // 设置全局状态栏颜色
        StatusBarUtil.setLightStatusBar(this, false)
    }


    override fun initLoadingData() {
        super.initLoadingData()

        if (intent != null) {
            // Missing extras leave 0 or an empty string, never null, so later checks need no null
            // handling.
            startTime = intent.getLongExtra("StartTime", 0)
            endTime = intent.getLongExtra("EndTime", 0)
            iconUrl = intent.getStringExtra("IconUrl") ?: ""
            playbackUrl = intent.getStringExtra("PlaybackUrl") ?: ""
            className = intent.getStringExtra("ClassName") ?: ""
            coverUrl = intent.getStringExtra("CoverUrl") ?: ""
        }
    }

    override fun initView() {
    }

    override fun initData() {
        // Shown as whole minutes only when above 60, otherwise as seconds: 125 gives "2分钟", 60
        // gives "60秒", and zero or a negative value, such as when both extras are missing, gives
        // "0分钟".
        val dur = endTime - startTime
        val ts = if (dur > 0) {
            if (dur > 60) "${dur / 60}分钟"
            else "${dur}秒"
        } else "0分钟"
        tvTime.setText(ts)

        val url = if (iconUrl.isEmpty()) UserInfoUtil.getInstanceLazy().userHeaderImage
        else iconUrl

        // Loads the chosen image with a blurred crop and a cross-fade into the full-screen
        // background view.
        Glide.with(this)
            .load(url)
            .apply(GlideOptions.getBlurredCropOptions(25, 9, 0))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(ivBg)

        if (playbackUrl.length > 0) {
            if(playbackUrl.startsWith("http://") || playbackUrl.startsWith("https://")) {
                if(playbackUrl.endsWith(".flv") || playbackUrl.endsWith(".m3u8") || playbackUrl.endsWith(".mp4")) {
                    btnLook.setVisibility(View.VISIBLE)
                }
                else {
                    ToastUtils.showBlackToast("播放地址不合法")
                    btnLook.setVisibility(View.GONE)
                }
            }
            else {
                ToastUtils.showBlackToast("播放地址不合法")
                btnLook.setVisibility(View.GONE)
            }
        } else btnLook.setVisibility(View.GONE)
        // Listeners are bound here, after the views have been filled in.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        btnLook.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A tap that CommonUtils.isRepeatClick1(500) reports as a repeat is ignored, so a quick
        // double tap cannot open the player twice.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        // Both listeners point to this activity, so the tapped view is matched by identity.
        if (btnBack === v) {
            finish()
        } else if (btnLook === v) {
            // The extras use the same keys that TencentLivePlayerAct reads in its initLoadingData.
            ARouter.getInstance().build("/jduo/TencentLivePlayerAct")
                .withString("PlaybackUrl", playbackUrl)
                .withString("ClassName", className)
                .withString("CoverUrl", coverUrl)
                .navigation()
        }
    }
}
