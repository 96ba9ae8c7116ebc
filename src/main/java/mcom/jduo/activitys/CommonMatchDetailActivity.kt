/*
 * Shows one contestant's match entry: the view tree is built in code, then the detail for the
 * intent's "project_id" is fetched and bound to the info card, the video player and an optional
 * image. A tap on the shake card, or a strong accelerometer reading, vibrates, plays a sound and
 * asks RandomNumFetcher for a price. That price opens ShakePayDialog, and choosing WeChat there
 * sends an order through WechatPayManager, whose result is handed to WxPayHelper. The outcome
 * returns as an EventBus string, and on success the detail is reloaded. The layout fields computed
 * in getContentView are read again by updateRhythmImage and the player's screen-mode callback, so
 * those three places must stay in step.
 */
package mcom.jduo.activitys

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Vibrator
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.config.AppConfig
import com.dorlelor.device.LogUtils
import com.dorlelor.util.AnalyticsHelper
import com.dorlelor.util.AppUtils
import com.dorlelor.util.WxPayHelper
import com.dorlelor.views.mvideos.MatchPlayer
import com.dorlelor.views.view_dialog.ShareDialog
import com.bumptech.glide.Glide
import com.talvalio.ActivityLauncher
import com.talvalio.manager_common.WechatPayManager
import com.talvalio.match.dialog.ShakePayDialog
import com.talvalio.match.manager.RandomNumFetcher
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoadOptions
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.LibWXPay
import com.valtarex.model.MatchDetailModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.CommonUtils

import kotlin.math.abs

import mcom.jduo.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this ARouter path, and serves as its own click listener and accelerometer
 * listener.
 */
@Route(path = "/jduo/CommonMatchDetailActivity")
class CommonMatchDetailActivity : BaseActivity(), View.OnClickListener, SensorEventListener {

    /**
     * Every size and margin in this class is scaled through this single helper instance.
     */
    private val sizeHelper = ParamsUtil.getInstance()
    /**
     * One rule map is shared by every applyScaledRelativeRules call here. Nothing in this class
     * removes entries, so each call is passed every rule added before it, not just the rules set
     * right above it.
     */
    private val layoutRules = HashMap<Int, Int>()

    /**
     * Scaled height of the embedded player. It is recorded in getContentView and later used to
     * shift content up when there is no video, and it is passed to setMoveY.
     */
    private var playerHeight = 0
    /**
     * Size and top offset of the image under the player. They are fixed in getContentView and are
     * the base that updateRhythmImage offsets from.
     */
    private var rhythmWidth = 0
    private var rhythmHeight = 0
    private var rhythmTopMargin = 0
    /**
     * Top offsets of the "more" button and the support image. getContentView sets them, and
     * updateRhythmImage recomputes them once the detail is known.
     */
    private var lookMoreTop = 0
    private var supportTop = 0

    /**
     * Assigned in initLoadingData. onResume, onPause, triggerShake and onDestroy read them without
     * checks, so initLoadingData must run before any of those.
     */
    private lateinit var sensorManager: SensorManager
    private lateinit var vibrator: Vibrator
    private lateinit var soundPool: SoundPool
    /**
     * Handle returned by soundPool.load, used to play the shake sound and to unload it.
     */
    private var soundId: Int = 0

    /**
     * Created in initLoadingData. Until then, every safe call on these does nothing.
     */
    private var dataLoadingDialog: LoadingOverlay? = null
    private var matchDataManager: RandomNumFetcher? = null
    private var payManager: WechatPayManager? = null
    private var shakePayDialog: ShakePayDialog? = null

    /**
     * Taken from the "project_id" extra. It is sent as "Id" in the detail request and as the
     * project for the pay order.
     */
    private var projectId: String = ""
    private var userId: String = ""

    /**
     * Filled by bindMatchDetail. They start empty, so the first setDataSource in setupPlayer is
     * passed empty strings.
     */
    private var videoUrl: String = ""
    private var videoName: String = ""
    /**
     * Share link, texts and photo passed to ActivityLauncher.openShare. They stay empty until a
     * detail response is bound.
     */
    private var sharedUrl: String = ""
    private var sharedTitle: String = ""
    private var sharedDescribe: String = ""
    private var userPhoto: String = ""

    /**
     * Latest integer price from RandomNumFetcher, displayed divided by 100. previousPrice keeps
     * the one before it, so the difference can be sent as an analytics event.
     */
    private var shakePrice: Int = 0
    private var previousPrice: Int = 0
    /**
     * Match id from the detail response, sent with the pay order.
     */
    private var matchId: String = ""

    /**
     * View references set in getContentView. The nullable type lets later code use safe calls.
     */
    private var titleRoot: LinearLayout? = null
    private var tvTitle: AppCompatTextView? = null
    private var btnShare: AppCompatImageView? = null
    private var rlContent: RelativeLayout? = null
    private var ivStuIcon: AppCompatImageView? = null
    private var tvStuName: AppCompatTextView? = null
    private var tvStuNum: AppCompatTextView? = null
    private var tvGroup: AppCompatTextView? = null
    private var tvArea: AppCompatTextView? = null
    private var rlZhuWei: RelativeLayout? = null
    private var ivZhuWeiIcon: AppCompatImageView? = null
    private var tvZhuWeiNum: AppCompatTextView? = null
    private var ivRhythmIcon: AppCompatImageView? = null
    private var ivSupport: AppCompatImageView? = null
    private var btnLookMore: LinearLayout? = null
    private var player: MatchPlayer? = null

    /**
     * Builds the whole screen in code. It creates a column with the title bar on top, then a
     * relative layout holding a background image and a scroll view. Inside the scroll view, the
     * content places the info card, shake card, player, image, "more" button and support image by
     * absolute top margins. It also records playerHeight, the rhythm sizes and the two derived top
     * offsets.
     */
    override fun getContentView(): View {
            val viewUtil = CreateViewUtil.getLazyInstance()
            val sizeHelper14 = this.sizeHelper
            // The sum of scaled 56 and scaled 33 is passed in both the first and third margin
            // slots of the title text below.
            val topPadding = sizeHelper14.getScaledHeight(56f) + sizeHelper14.getScaledWidth(33.0f)
            val verticalLayout = viewUtil.createColumnLayout(hostActivity)
            val commonTitle = CommonTitleLayout(hostActivity)
            val titleText = viewUtil.createTextView(hostActivity, 0xff505050.toInt(), sizeHelper14.scaleHeight(36.0f), TextUtils.TruncateAt.END)
            sizeHelper14.applyLayoutParamsByTypeFull(
                    sizeHelper14.getTypeRelative(),
                    titleText,
                    sizeHelper14.getMatchParent(),
                    sizeHelper14.getMatchParent(),
                    topPadding,
                    sizeHelper14.getNoMargin(),
                    topPadding,
                    sizeHelper14.getNoMargin()
            )
            titleText.gravity = Gravity.CENTER
            commonTitle.addView(titleText)
            tvTitle = titleText

            val shareButton = AppCompatImageView(hostActivity)
            shareButton.scaleType = ImageView.ScaleType.FIT_CENTER
            // Centres the share icon vertically and pins it to the right. The END rule is added
            // only where the platform has that constant.
            layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) layoutRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // The same scaled 6 is used as padding on all four sides of the 56 by 56 icon, so the
            // drawn image is smaller than its touch area.
            val padding = sizeHelper14.getScaledHeight(6f)
            sizeHelper14.applyScaledRelativeRules(
                    shareButton,
                    sizeHelper14.getScaledHeight(56f),
                    sizeHelper14.getScaledHeight(56f),
                    sizeHelper14.getNoMargin(),
                    sizeHelper14.getNoMargin(),
                    sizeHelper14.getScaledWidth(18.0f),
                    sizeHelper14.getNoMargin(),
                    layoutRules
            )
            shareButton.setPadding(padding, padding, padding, padding)
            // Relative padding is set again after the absolute padding on API 17 and above, so
            // start and end match left and right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) shareButton.setPaddingRelative(padding, padding, padding, padding)
            shareButton.setImageResource(R.drawable.fenxiang)
            shareButton.setColorFilter(0xff828796.toInt(), android.graphics.PorterDuff.Mode.SRC_ATOP)
            commonTitle.addView(shareButton)
            btnShare = shareButton

            titleRoot = viewUtil.createTitleContainer(hostActivity, commonTitle)
            titleRoot!!.id = titleRoot!!.hashCode()
            verticalLayout.addView(titleRoot)

            // Fills the space under the title. The background image is added first and the scroll
            // view second, so the scroll view draws above the image.
            val rootLayout = RelativeLayout(hostActivity)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeLinear(), rootLayout, sizeHelper14.getMatchParent(), sizeHelper14.getMatchParent(), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin())
            rootLayout.setBackgroundColor(0xfff3f3f7.toInt())
            verticalLayout.addView(rootLayout)

            val bg = AppCompatImageView(hostActivity)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeRelative(), bg, sizeHelper14.getMatchParent(), sizeHelper14.getMatchParent(), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin())
            bg.setImageResource(R.drawable.bg_match_detail)
            rootLayout.addView(bg)

            val scrollView = NestedScrollView(this)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeRelative(), scrollView, sizeHelper14.getMatchParent(), sizeHelper14.getMatchParent(), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin())
            rootLayout.addView(scrollView)

            val contentLayout = RelativeLayout(hostActivity)
            // Frame-type params because NestedScrollView is a FrameLayout. The height wraps the
            // content, so the page scrolls only when the absolute offsets run past the screen.
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeFrame(), contentLayout, sizeHelper14.getMatchParent(), sizeHelper14.getWrapContent(), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin())
            scrollView.addView(contentLayout)
            rlContent = contentLayout

            val infoCard = LinearLayout(hostActivity)
            infoCard.orientation = LinearLayout.VERTICAL
            // White rounded card with a fixed scaled height of 288. It holds the header row, the
            // divider and two label rows.
            sizeHelper14.applyLayoutParamsByTypeFull(sizeHelper14.getTypeRelative(), infoCard, sizeHelper14.getMatchParent(), sizeHelper14.getScaledHeight(288.0f), sizeHelper14.getScaledWidth(30.0f), sizeHelper14.getScaledHeight(30.0f), sizeHelper14.getScaledWidth(30.0f), sizeHelper14.getNoMargin())
            val cardBg = GradientDrawable()
            cardBg.setColor(0xffffffff.toInt())
            cardBg.cornerRadius = sizeHelper14.scaleWidth(8.0f)
            infoCard.background = cardBg
            // Elevation exists only on API 21 and above, so older devices show the card without a
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) infoCard.elevation = 13.0f
            contentLayout.addView(infoCard)

            val headerRow = LinearLayout(hostActivity)
            headerRow.orientation = LinearLayout.HORIZONTAL
            headerRow.gravity = Gravity.CENTER_VERTICAL
            sizeHelper14.applyLayoutParamsByTypeFull(sizeHelper14.getTypeLinear(), headerRow, sizeHelper14.getMatchParent(), sizeHelper14.getScaledHeight(80.0f), sizeHelper14.getScaledWidth(40.0f), sizeHelper14.getScaledHeight(40.0f), sizeHelper14.getScaledWidth(40.0f), sizeHelper14.getScaledHeight(30.0f))
            infoCard.addView(headerRow)

            val avatar = AppCompatImageView(hostActivity)
            sizeHelper14.applyLayoutParamsByTypeFull(sizeHelper14.getTypeLinear(), avatar, sizeHelper14.getScaledHeight(80.0f), sizeHelper14.getScaledHeight(80.0f), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin(), sizeHelper14.getScaledWidth(23.0f), sizeHelper14.getNoMargin())
            avatar.setImageResource(R.drawable.zhanwei_yuan)
            headerRow.addView(avatar)
            ivStuIcon = avatar

            val nameText = viewUtil.createTextView(hostActivity, 0xff505050.toInt(), sizeHelper14.scaleHeight(34.0f), TextUtils.TruncateAt.END)
            // Zero width with weight 1 lets the name take the space left over, which pushes the
            // serial number to the row's end. The name is truncated at the end when too long.
            sizeHelper14.applyLinearWeightParams(nameText, 0, sizeHelper14.getMatchParent(), 1.0f)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            nameText.typeface = android.graphics.Typeface.DEFAULT_BOLD
            headerRow.addView(nameText)
            tvStuName = nameText

            val serialText = viewUtil.createTextView(hostActivity, 0xff505050.toInt(), sizeHelper14.scaleHeight(34.0f), TextUtils.TruncateAt.END)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeLinear(), serialText, sizeHelper14.getWrapContent(), sizeHelper14.getMatchParent(), sizeHelper14.getScaledWidth(9.0f), sizeHelper14.getNoMargin())
            serialText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            serialText.setPadding(0, 0, 0, 0)
            serialText.setPaddingRelative(0, 0, 0, 0)
            serialText.includeFontPadding = false
            serialText.typeface = android.graphics.Typeface.DEFAULT_BOLD
            headerRow.addView(serialText)
            tvStuNum = serialText

            val divider = View(hostActivity)
            sizeHelper14.applyLayoutParamsByTypeFull(sizeHelper14.getTypeLinear(), divider, sizeHelper14.getMatchParent(), sizeHelper14.getScaledHeight(2.0f), sizeHelper14.getScaledWidth(20.0f), sizeHelper14.getNoMargin(), sizeHelper14.getScaledWidth(20.0f), sizeHelper14.getScaledHeight(20.0f))
            divider.setBackgroundColor(0xffd4d4dc.toInt())
            infoCard.addView(divider)

            tvGroup = viewUtil.createTextView(hostActivity, 0xff505050.toInt(), sizeHelper14.scaleHeight(28.0f), null)
            // Each label row adds a grey prefix and the given value view, right-aligned, to the
            // card.
            addLabelRow(infoCard, tvGroup!!, "组别：")
            tvArea = viewUtil.createTextView(hostActivity, 0xff505050.toInt(), sizeHelper14.scaleHeight(28.0f), null)
            addLabelRow(infoCard, tvArea!!, "地区：")

            val shakeCard = RelativeLayout(hostActivity)
            // Background card for the shake action. It is also the tap target that triggers a
            // shake in onClick.
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeRelative(), shakeCard, sizeHelper14.getScaledHeight(444.0f), sizeHelper14.getScaledHeight(112.0f), sizeHelper14.getScaledWidth(30.0f), sizeHelper14.getScaledHeight(368.0f))
            shakeCard.setBackgroundResource(R.drawable.yaoyiyao)
            contentLayout.addView(shakeCard)
            rlZhuWei = shakeCard

            val shakeIcon = AppCompatImageView(hostActivity)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeRelative(), shakeIcon, sizeHelper14.getScaledHeight(102.0f), sizeHelper14.getScaledHeight(102.0f), sizeHelper14.getScaledHeight(6.0f), sizeHelper14.getScaledHeight(6.0f))
            shakeIcon.setImageResource(R.drawable.zhanwei_yuan)
            shakeCard.addView(shakeIcon)
            ivZhuWeiIcon = shakeIcon

            val helpRow = LinearLayout(hostActivity)
            helpRow.orientation = LinearLayout.HORIZONTAL
            helpRow.gravity = Gravity.CENTER_VERTICAL
            layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) layoutRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Uses the same scaled 112 and 368 values as the shake card, so the count row and
            // heart icon sit level with it on the right.
            sizeHelper14.applyScaledRelativeRules(helpRow, sizeHelper14.getWrapContent(), sizeHelper14.getScaledHeight(112.0f), sizeHelper14.getNoMargin(), sizeHelper14.getScaledHeight(368.0f), sizeHelper14.getScaledWidth(40.0f), sizeHelper14.getNoMargin(), layoutRules)
            contentLayout.addView(helpRow)

            // Displays the formatted goodsCount from the detail.
            tvZhuWeiNum = viewUtil.createTextView(hostActivity, 0xff505050.toInt(), sizeHelper14.scaleHeight(28.0f), null)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeLinear(), tvZhuWeiNum!!, sizeHelper14.getWrapContent(), sizeHelper14.getMatchParent(), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin())
            tvZhuWeiNum!!.setPadding(0, 0, 0, 0)
            tvZhuWeiNum!!.setPaddingRelative(0, 0, 0, 0)
            tvZhuWeiNum!!.includeFontPadding = false
            tvZhuWeiNum!!.gravity = Gravity.CENTER_VERTICAL
            helpRow.addView(tvZhuWeiNum)

            val heartIcon = AppCompatImageView(hostActivity)
            sizeHelper14.applyLayoutParamsByTypeFull(sizeHelper14.getTypeLinear(), heartIcon, sizeHelper14.getScaledHeight(38.0f), sizeHelper14.getScaledHeight(37.0f), sizeHelper14.getScaledWidth(9.0f), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin(), sizeHelper14.getScaledHeight(8.0f))
            heartIcon.setImageResource(R.drawable.zan_hong)
            helpRow.addView(heartIcon)

            rhythmWidth = sizeHelper14.getScaledWidth(687.0f)
            // The height comes from multiplyDivide with the width, 918 and 687, so it follows the
            // scaled width rather than the scaled height.
            rhythmHeight = sizeHelper14.multiplyDivide(rhythmWidth.toFloat(), 918.0f, 687.0f).toInt()
            // Fixed scaled offset below the player. When there is no video, updateRhythmImage
            // moves the image up from here.
            rhythmTopMargin = sizeHelper14.getScaledHeight(936f)

            val rhythmImage = AppCompatImageView(this)
            rhythmImage.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // First placement of the image. updateRhythmImage places it again if the video is
            // missing.
            sizeHelper14.applyScaledRelativeRules(rhythmImage, rhythmWidth, rhythmHeight, sizeHelper14.getNoMargin(), rhythmTopMargin, sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin(), layoutRules)
            contentLayout.addView(rhythmImage)
            ivRhythmIcon = rhythmImage

            // The same formula as the image branch of updateRhythmImage. If one changes, the other
            // must change too, or the button jumps when data arrives.
            lookMoreTop = rhythmTopMargin + rhythmHeight + sizeHelper14.getScaledHeight(60.0f)
            val lookMoreButton = LinearLayout(hostActivity)
            lookMoreButton.orientation = LinearLayout.HORIZONTAL
            lookMoreButton.gravity = Gravity.CENTER
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            sizeHelper14.applyScaledRelativeRules(lookMoreButton, sizeHelper14.getScaledHeight(580.0f), sizeHelper14.getScaledHeight(88.0f), sizeHelper14.getNoMargin(), lookMoreTop, sizeHelper14.getNoMargin(), sizeHelper14.getScaledHeight(30.0f), layoutRules)
            // Pressed-state drawable with a scaled 8 corner radius and a scaled 2 stroke, in the
            // two given stroke colours.
            lookMoreButton.background = CommonUtils.createPressedDrawableWithStroke(0, 0, sizeHelper14.scaleWidth(8.0f), sizeHelper14.getScaledWidth(2.0f), 0xff868fbf.toInt(), 0xff868faa.toInt())
            contentLayout.addView(lookMoreButton)
            btnLookMore = lookMoreButton

            val lookMoreText = viewUtil.createTextView(hostActivity, 0xff868fbf.toInt(), sizeHelper14.scaleHeight(32.0f), null)
            lookMoreText.text = "查看更多选手参赛作品"
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeLinear(), lookMoreText, sizeHelper14.getWrapContent(), sizeHelper14.getMatchParent(), sizeHelper14.getNoMargin(), sizeHelper14.getNoMargin())
            lookMoreText.gravity = Gravity.CENTER_VERTICAL
            lookMoreText.setPadding(0, 0, 0, 0)
            lookMoreText.setPaddingRelative(0, 0, 0, 0)
            lookMoreText.includeFontPadding = false
            lookMoreButton.addView(lookMoreText)

            val lookMoreArrow = AppCompatImageView(hostActivity)
            lookMoreArrow.setImageResource(R.drawable.to_right_arrow)
            sizeHelper14.applyLayoutParamsByType(sizeHelper14.getTypeLinear(), lookMoreArrow, sizeHelper14.getScaledHeight(23.0f), sizeHelper14.getScaledHeight(23.0f), sizeHelper14.getScaledWidth(7.0f), sizeHelper14.getNoMargin())
            lookMoreArrow.scaleType = ImageView.ScaleType.FIT_END
            lookMoreArrow.setColorFilter(0xff868fbf.toInt(), android.graphics.PorterDuff.Mode.SRC_ATOP)
            lookMoreButton.addView(lookMoreArrow)

            // The support image sits a scaled 188 below the bottom of the image, which is 128 more
            // than the "more" button's 60.
            supportTop = rhythmTopMargin + rhythmHeight + sizeHelper14.getScaledHeight(188.0f)

            val supportImage = AppCompatImageView(hostActivity)
            supportImage.setImageResource(R.drawable.jishuzhichi)
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            sizeHelper14.applyScaledRelativeRules(supportImage, sizeHelper14.getScaledHeight(383.0f), sizeHelper14.getScaledHeight(32.0f), sizeHelper14.getNoMargin(), supportTop, sizeHelper14.getNoMargin(), sizeHelper14.getScaledHeight(30.0f), layoutRules)
            contentLayout.addView(supportImage)
            ivSupport = supportImage

            // onScreenModeChanged restores exactly these params when leaving full screen, so any
            // change here must be copied there.
            player = MatchPlayer(hostActivity)
            sizeHelper14.applyLayoutParamsByTypeFull(sizeHelper14.getTypeRelative(), player!!, sizeHelper14.getMatchParent(), sizeHelper14.getScaledHeight(388.0f), sizeHelper14.getScaledWidth(30.0f), sizeHelper14.getScaledHeight(518.0f), sizeHelper14.getScaledWidth(30.0f), sizeHelper14.getNoMargin())
            contentLayout.addView(player)
            // Recorded after the player is laid out. setMoveY in initLoadingData receives this
            // value only if getContentView has already run.
            playerHeight = sizeHelper14.getScaledHeight(388.0f)

            return verticalLayout
        }

    /**
     * Opens the share chooser. The picked label, together with the link, title, description and
     * photo stored by bindMatchDetail, is passed to ActivityLauncher.
     */
    private fun showShareDialog() {
        val shareDialog = ShareDialog(hostActivity)
        shareDialog.setListener { label ->
            if (!AppUtils.isThrottledOne(500)) {
                ActivityLauncher.openShare(hostActivity, label, sharedUrl, sharedTitle, sharedDescribe, userPhoto, 0)
            }
        }
        shareDialog.showDialog()
    }

    /**
     * Called from both finish and onDestroy, so release can run on either path.
     */
    private fun releasePlayer() {
        player?.release()
    }

    /**
     * Adds one horizontal row to parent. The row has a fixed grey label on the left, and the given
     * text view takes the rest of the width, text aligned to the end. The row is returned but the
     * callers ignore it.
     */
    private fun addLabelRow(
            parent: LinearLayout,
            textView: AppCompatTextView,
            label: String
    ): LinearLayout {
        val helper = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getLazyInstance()
        val row = LinearLayout(hostActivity)
        row.orientation = LinearLayout.HORIZONTAL
        helper.applyLayoutParamsByTypeFull(helper.getTypeLinear(), row, helper.getMatchParent(), helper.getWrapContent(), helper.getScaledWidth(40.0f), helper.getNoMargin(), helper.getScaledWidth(40.0f), helper.getScaledHeight(20.0f))
        parent.addView(row)

        val labelText = viewUtil.createTextView(hostActivity, 0xff73737d.toInt(), helper.scaleHeight(28.0f), null)
        helper.applyLayoutParamsByType(helper.getTypeLinear(), labelText, helper.getWrapContent(), helper.getWrapContent(), helper.getNoMargin(), helper.getNoMargin())
        labelText.text = label
        labelText.setPadding(0, 0, 0, 0)
        labelText.setPaddingRelative(0, 0, 0, 0)
        labelText.includeFontPadding = false
        row.addView(labelText)

        // Weight 1 makes the value view take the remaining width, so END gravity pushes its text
        // to the right edge.
        helper.applyLinearWeightParams(textView, helper.getWrapContent(), helper.getWrapContent(), 1.0f)
        textView.gravity = Gravity.END
        textView.setPadding(0, 0, 0, 0)
        textView.setPaddingRelative(0, 0, 0, 0)
        textView.includeFontPadding = false
        row.addView(textView)
        return row
    }

    /**
     * Copies one detail response into fields and views. Every null string becomes empty, a null
     * serial becomes 0 and a null count becomes 0. It finishes by laying out the image block
     * according to whether a video exists.
     */
    private fun bindMatchDetail(data: MatchDetailModel.DataBean) {
        matchId = data.matchId ?: ""
        val photoUrl = data.userPhoto ?: ""
        sharedUrl = data.sharedUrl ?: ""
        userPhoto = photoUrl
        // Share texts are updated only when sharedData is present. Otherwise the previous values
        // stay.
        data.sharedData?.let {
            sharedTitle = it.userSharedTitle ?: ""
            sharedDescribe = it.userDescribe ?: ""
        }
        tvTitle?.text = data.matchName ?: ""

        videoUrl = data.videoUrl ?: ""
        videoName = data.videoName ?: ""
        player?.setDataSource(videoUrl, videoName)
        player?.setCoverVideo(videoUrl, 9000)
        // With no video URL the player is hidden with GONE. Because the layout uses absolute
        // margins, updateRhythmImage must then move the blocks below up itself.
        player?.visibility = if (videoUrl.isNotEmpty()) View.VISIBLE else View.GONE

        // The same photo feeds both the card avatar and the shake-card icon, with the round
        // placeholder as the fallback.
        LoadImageUtils.getInstance().loadImage(hostActivity, ivStuIcon!!, photoUrl, R.drawable.zhanwei_yuan)
        LoadImageUtils.getInstance().loadImage(hostActivity, ivZhuWeiIcon!!, photoUrl, R.drawable.zhanwei_yuan)

        tvStuName?.text = data.userName ?: ""
        // A missing serial number is shown as 0.
        tvStuNum?.text = "选手编号：" + (data.userSerialNum ?: 0)
        tvGroup?.text = data.groupName ?: ""
        // Parts are joined with no separator. For example, a null city with "A" and "C" for the
        // others gives "AC".
        tvArea?.text = (data.province ?: "") + (data.city ?: "") + (data.area ?: "")
        tvZhuWeiNum?.text = AppUtils.formatCount(data.goodsCount ?: 0L)

        // shifted is true exactly when there is no video, so the content moves up into the
        // player's space.
        updateRhythmImage(data.imageUrl ?: "", videoUrl.isEmpty())
    }

    /**
     * Places the image, the "more" button and the support image by top margin. With an image, the
     * button is 60 below the image and the support image 188 below. Without one, the image is
     * hidden and the same gaps are measured from rhythmTopMargin. If every scaled value equalled
     * its raw number, with an image and no video the button top would be 936+918+60-(388+30)=1496.
     */
    private fun updateRhythmImage(imageUrl: String, shifted: Boolean) {
        val helper = sizeHelper
        if (imageUrl.isNotEmpty()) {
            ivRhythmIcon?.visibility = View.VISIBLE
            lookMoreTop = rhythmTopMargin + rhythmHeight + helper.getScaledHeight(60.0f)
            supportTop = rhythmTopMargin + rhythmHeight + helper.getScaledHeight(188.0f)
            if (shifted) {
                // The player's height plus a scaled 30 gap is removed, which moves everything up
                // into the hidden player's place.
                lookMoreTop -= playerHeight + helper.getScaledHeight(30.0f)
                supportTop -= playerHeight + helper.getScaledHeight(30.0f)
                // The image itself moves up by the same amount, so it takes the player's old top.
                val shiftedTop = rhythmTopMargin - (playerHeight + helper.getScaledHeight(30.0f))
                layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                helper.applyScaledRelativeRules(
                        ivRhythmIcon!!,
                        rhythmWidth,
                        rhythmHeight,
                        helper.getNoMargin(),
                        shiftedTop,
                        helper.getNoMargin(),
                        helper.getNoMargin(),
                        layoutRules
                )
            }
            // The button and support image are re-laid out on every call, because their offsets
            // depend on both flags.
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            helper.applyScaledRelativeRules(
                    btnLookMore!!,
                    helper.getScaledHeight(580.0f),
                    helper.getScaledHeight(88.0f),
                    helper.getNoMargin(),
                    lookMoreTop,
                    helper.getNoMargin(),
                    helper.getScaledHeight(30.0f),
                    layoutRules
            )
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            helper.applyScaledRelativeRules(
                    ivSupport!!,
                    helper.getScaledHeight(383.0f),
                    helper.getScaledHeight(32.0f),
                    helper.getNoMargin(),
                    supportTop,
                    helper.getNoMargin(),
                    helper.getScaledHeight(30.0f),
                    layoutRules
            )
            // Only this branch loads the image. The rectangular placeholder shows until the
            // download finishes.
            Glide.with(this)
                    .load(imageUrl)
                    .apply(ImageLoadOptions.getPlaceholderOptions(R.drawable.zhanwei_juxingv))
                    .into(ivRhythmIcon!!)
        } else {
            // With no image, the view is hidden and both offsets are counted from the image's top
            // position.
            ivRhythmIcon?.visibility = View.GONE
            lookMoreTop = rhythmTopMargin + helper.getScaledHeight(60.0f)
            supportTop = rhythmTopMargin + helper.getScaledHeight(188.0f)
            if (shifted) {
                // The shift here is the player height plus a scaled 60, not 30 as in the image
                // branch.
                lookMoreTop -= playerHeight + helper.getScaledHeight(60.0f)
                supportTop -= playerHeight + helper.getScaledHeight(60.0f)
            }
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            helper.applyScaledRelativeRules(
                    btnLookMore!!,
                    helper.getScaledHeight(580.0f),
                    helper.getScaledHeight(88.0f),
                    helper.getNoMargin(),
                    lookMoreTop,
                    helper.getNoMargin(),
                    helper.getScaledHeight(30.0f),
                    layoutRules
            )
            layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            helper.applyScaledRelativeRules(
                    ivSupport!!,
                    helper.getScaledHeight(383.0f),
                    helper.getScaledHeight(32.0f),
                    helper.getNoMargin(),
                    supportTop,
                    helper.getNoMargin(),
                    helper.getScaledHeight(30.0f),
                    layoutRules
            )
        }
    }

    /**
     * Feedback for one shake: a 500 ms vibration, one play of the loaded sound, and an analytics
     * event with the current user id.
     */
    private fun triggerShake() {
        vibrator.vibrate(500)
        // Full volume on both channels, priority 1, no loop and normal rate. With one stream
        // allowed, a new play can take the place of one still sounding.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        AnalyticsHelper.trackEvent(hostActivity, "vote_shake", "userId：" + UserInfoUtil.getInstanceLazy().userId)
    }

    /**
     * Shows the overlay and requests the detail for projectId. Both callbacks dismiss it. A
     * success with code 0 binds the data, a zero code with no data shows the empty-data toast, and
     * any other code or failure shows the server message.
     */
    private fun loadMatchDetail() {
        dataLoadingDialog?.show()
        val params = HashMap<String, String>()
        params["Id"] = projectId
        ServiceApi.getMatchDetail(params, { result ->
            dataLoadingDialog?.dismiss()
            if (result.code == 0) {
                result.data?.let { bindMatchDetail(it) } ?: run {
                    ToastUtils.showBlackToast(AppConfig.emptyDataText)
                }
            } else {
                ToastUtils.showBlackToast(result.message)
            }
        }, { code, message ->
            dataLoadingDialog?.dismiss()
            LogUtils.d("failCode:$code  failMsg:$message")
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * The overlay shown here is dismissed only by the fetcher callback set in bindListeners.
     */
    private fun requestMatchData() {
        dataLoadingDialog?.show()
        matchDataManager?.requestRandom()
    }

    /**
     * Returns 0 because this class builds its views in getContentView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Starts the detail request. Views must already exist, since bindMatchDetail dereferences
     * ivStuIcon and ivZhuWeiIcon with !!.
     */
    override fun initView() {
        loadMatchDetail()
    }

    /**
     * Registers for the pay result strings and attaches listeners. Registration is undone in
     * onDestroy.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        bindListeners()
    }

    /**
     * Creates the dialogs, managers, sensor and vibrator services and the sound pool that later
     * methods depend on. It then reads the intent and configures the player.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        dataLoadingDialog = LoadingOverlay(hostActivity)
        matchDataManager = RandomNumFetcher()
        payManager = WechatPayManager()
        shakePayDialog = ShakePayDialog(hostActivity)
        // Keeps the screen on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        val audioAttributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
        // At most one sound plays at a time.
        soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build()
        soundId = soundPool.load(this, R.raw.shakeogg, 1)
        intent?.let {
            projectId = it.getStringExtra("project_id") ?: ""
        }

        // These player calls take effect only if getContentView has already created the player,
        // and setMoveY gets the recorded playerHeight.
        player?.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping)
        player?.setMoveY(playerHeight)
        player?.setAutoPlayStatus(false)
        userId = UserInfoUtil.getInstanceLazy().userId

        setupPlayer()
    }

    /**
     * Turns off the player's battery and network listeners and attaches completion, screen-mode
     * and play callbacks.
     */
    private fun setupPlayer() {
        player?.setIsNeedBatteryListen(false)
        player?.setIsNeedNetChangeListen(false)
        player?.setDataSource(videoUrl, videoName)
        player?.setOnCompletionListener { _, _ -> LogUtils.i("msgmsg", "播放完成----") }
        player?.setOnPlayerCreatedListener(object : MatchPlayer.OnPlayerCreatedListener {
            // Resizes the player for full screen and back, and hides the title bar while in full
            // screen.
            override fun onScreenModeChanged(isFullScreen: Boolean) {
                val helper = sizeHelper
                if (isFullScreen) {
                    // Raised elevation draws the player above its siblings in the content layout
                    // on API 21 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) player?.setElevation(15f)
                    titleRoot?.visibility = View.GONE
                    val width = ScreenUtils2.getScreenWidth(hostActivity)
                    // The player's height is set to the screen width reported by ScreenUtils2,
                    // with the width matching the parent.
                    helper.applyLayoutParamsByType(helper.getTypeRelative(), player!!, helper.getMatchParent(), width, helper.getNoMargin(), helper.getNoMargin())
                    player?.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) player?.setElevation(0f)
                    titleRoot?.visibility = View.VISIBLE
                    // Restores the exact params from getContentView, so the player returns to its
                    // original place.
                    helper.applyLayoutParamsByTypeFull(helper.getTypeRelative(), player!!, helper.getMatchParent(), helper.getScaledHeight(388.0f), helper.getScaledWidth(30.0f), helper.getScaledHeight(518.0f), helper.getScaledWidth(30.0f), helper.getNoMargin())
                    player?.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping)
                }
            }

            override fun onCreated() {}
        })
        player?.setOnVideoPlayListener(VideoPlayListener())
    }

    /**
     * Wires the three clickable views to onClick. It also chains the callbacks: a price fetch
     * opens the pay dialog, the WeChat choice places an order, and a successful order hands its
     * data to WxPayHelper.
     */
    private fun bindListeners() {
        btnShare?.setOnClickListener(this)
        rlZhuWei?.setOnClickListener(this)
        btnLookMore?.setOnClickListener(this)

        matchDataManager?.setCallback(object : RandomNumFetcher.Callback {
            override fun onSuccess(wsNum: Int) {
                dataLoadingDialog?.dismiss()
                // The old price is kept before it is replaced, so the comparison event reports the
                // change. The first success compares against 0.
                previousPrice = shakePrice
                shakePrice = wsNum
                // The integer is shown divided by 100. For example, 250 is shown as 2.5, followed
                // by the string resource text.
                val money = java.lang.Float.valueOf(shakePrice.toFloat() / 100)
                AnalyticsHelper.trackEvent(hostActivity, "vote_price", "shake_price：" + shakePrice + " user_id：" + userId)
                AnalyticsHelper.trackEvent(hostActivity, "vote_price_compare", "price_compare：" + (shakePrice - previousPrice) + " user_id：" + userId)
                // The dialog is opened only if not already showing, so a new shake just updates
                // its price.
                if (shakePayDialog?.isShowing == false) shakePayDialog?.showDialog()
                shakePayDialog?.setPayPrice(money.toString() + getString(R.string.basetxt_element73))
            }

            override fun onError(errorMsg: String?) {
                dataLoadingDialog?.dismiss()
                val message = errorMsg ?: ""
                // On failure an open pay dialog is closed, so it cannot show a stale price.
                if (shakePayDialog?.isShowing == true) shakePayDialog?.dismiss()
                ToastUtils.showBlackToast(message + "\n" + getString(R.string.try_again))
            }
        })

        // Handles the dialog's choice strings. Only "payWeChat" starts a payment.
        shakePayDialog?.setListener { value ->
            if (value == "payWeChat") {
                // A second choice within 500 ms of a throttled action is ignored, so one tap
                // places one order.
                if (AppUtils.isThrottledOne(500)) return@setListener
                // A price of 0 or less, for example before any fetch succeeded, closes the dialog
                // without ordering.
                if (shakePrice <= 0) {
                    if (shakePayDialog?.isShowing == true) shakePayDialog?.dismiss()
                    return@setListener
                }
                dataLoadingDialog?.show()
                payManager?.payMatchOrder(projectId, shakePrice.toString(), matchId)
            } else if (value == "payAli") {
            }
        }

        payManager?.setPayCallback(object : WechatPayManager.PayCallback {
            override fun onSuccess(payInfo: LibWXPay.DataBean) {
                dataLoadingDialog?.dismiss()
                shakePayDialog?.dismiss()
                // The pay dialog is closed before the WeChat request is sent. The final result
                // comes back later through onMessageEvent.
                WxPayHelper.getInstance(hostActivity).sendPayRequest(payInfo)
            }

            override fun onError(errorMsg: String) {
                dataLoadingDialog?.dismiss()
                ToastUtils.showBlackToast(errorMsg)
            }
        })
    }

    /**
     * All taps share one 500 ms throttle. Views are matched by identity against the stored
     * references.
     */
    override fun onClick(v: View) {
        if (AppUtils.isThrottledOne(500)) return
        when {
            v === btnShare -> showShareDialog()
            v === rlZhuWei -> {
                triggerShake()
                requestMatchData()
            }
            // Leaves through finish, which sets RESULT_OK and releases the player.
            v === btnLookMore -> finish()
        }
    }

    /**
     * Ignores readings while the pay dialog is open, so the user cannot fetch a new price
     * mid-payment.
     */
    override fun onSensorChanged(event: android.hardware.SensorEvent) {
        if (shakePayDialog?.isShowing == true) return
        val sensorType = event.sensor.type
        val values = event.values
        if (sensorType == android.hardware.Sensor.TYPE_ACCELEROMETER) {
            // Treat a strong acceleration on any axis as a shake
            if (abs(values[0]) > 18 || abs(values[1]) > 18 || abs(values[2]) > 18) {
                // A 1000 ms throttle limits how often shakes fire. For example, readings of (2,
                // 19, 9.8) pass the threshold on the second axis, but a repeat within a second is
                // dropped.
                if (AppUtils.isThrottledOne(1000)) return
                triggerShake()
                requestMatchData()
            }
        }
    }

    override fun onAccuracyChanged(sensor: android.hardware.Sensor, accuracy: Int) {}

    /**
     * Delivered on the main thread, because the handlers touch views and the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String?) {
        // On payment success the player resumes, two success events are logged, and the detail is
        // fetched again so the shown count is refreshed.
        if (msg == "EB_WXPaySuccess") {
            player?.resume()
            val userId = "user_id：" + this.userId
            AnalyticsHelper.trackEvent(hostActivity, "vote_success", userId)
            AnalyticsHelper.trackEvent(hostActivity, "vote_success_price", "success_price：" + shakePrice + " user_id：" + this.userId)
            loadMatchDetail()
        } else if (msg == "EB_WXPayCancel") {
            val userId = "user_id：" + this.userId
            AnalyticsHelper.trackEvent(hostActivity, "vote_cancel", userId)
        }
    }

    /**
     * The accelerometer listener is registered while the activity is in the foreground and removed
     * in onPause and onStop, so shakes count only when the page is visible.
     */
    override fun onResume() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        super.onResume()
        AnalyticsHelper.pageStart("match_work")
    }

    /**
     * The player is paused along with the sensor, so video does not keep playing in the
     * background.
     */
    override fun onPause() {
        sensorManager.unregisterListener(this)
        super.onPause()
        AnalyticsHelper.pageEnd("match_work")
        player?.pause()
    }

    override fun onStop() {
        sensorManager.unregisterListener(this)
        super.onStop()
    }

    /**
     * Unregisters from EventBus, frees the sound and the pool, and releases the player. After
     * this, soundPool must not be used again.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        soundPool.unload(soundId)
        soundPool.release()
        releasePlayer()
        shakePayDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * In landscape, back returns the player to portrait instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (hostActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            player?.setProtrait()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Empty play callback passed to the player in setupPlayer.
     */
    private class VideoPlayListener : MatchPlayer.OnVideoPlayListener {
        override fun onPlay() {}
    }

    /**
     * Every exit through finish reports RESULT_OK to the caller and releases the player before the
     * activity closes.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        releasePlayer()
        super.finish()
    }
}
