/*
 * Shows a full-screen share sheet drawn straight into the host activity's decor view rather than
 * in a separate dialog window. The constructor builds a hidden poster (an image, the user's avatar
 * and name, a source line and a code bitmap) plus a visible panel with a preview image and share,
 * save and cancel buttons. setContent fills the poster and, after a short delay, draws it into the
 * preview. show attaches the root view and makes this object the window's callback, so all input
 * passes through it until dismiss gives the callback back to the activity. Sharing and saving each
 * capture the poster again at the moment of the tap.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.TypedValue
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat

import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.image.LoadImageUtils
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatShareUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import cn.bertsir.zbar.utils.b_2
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.BitmapUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.DensityUtils
import com.zalrabex.bl.utils.FileUriUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class ShareDialog2(private val mActivity: Activity) : Window.Callback, KeyEvent.Callback {
    private val layoutHelper: ParamsUtil = ParamsUtil.getInstance14()
    /**
     * These placeholder values are overwritten in init before buildViews reads screenWidth.
     */
    private var screenWidth = 10
    private var dividerWidth = 10
    private var iconSize = 0
    private val window: Window
    private val decorView: ViewGroup
    private var previousCallback: Window.Callback? = null
    private lateinit var posterScroll: NestedScrollView
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: RelativeLayout
    private lateinit var posterImage: AppCompatImageView
    private lateinit var previewImage: ShapeableImageView
    private lateinit var userIcon: ShapeableImageView
    private lateinit var userName: AppCompatTextView
    private lateinit var userFrom: AppCompatTextView
    private lateinit var qrCode: AppCompatImageView
    /**
     * Set by buildViews and read again by setContent as both the width and the height of the code
     * bitmap, so it always matches the qrCode view's square size.
     */
    private var codeSize = 0
    private lateinit var weChatLayout: LinearLayout
    private lateinit var momentsLayout: LinearLayout
    private lateinit var saveLayout: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Set by show and cleared only by the posted removal, so it stays true during the exit
     * animation.
     */
    private var showing = false
    /**
     * Blocks a second dismiss while a removal is pending. It is reset in the same posted block as
     * showing.
     */
    private var closing = false
    /**
     * Gates both scale animations. While it is false, show attaches instantly and dismiss removes
     * on the next posted frame.
     */
    private var animate = false
    /**
     * Prevents overlapping saves. It is cleared on the worker thread in saveImage's finally block.
     */
    private var saving = false
    /**
     * Set as the last step of init, so background-tap and back dismissals do nothing before the
     * views and listeners exist.
     */
    private var ready = false
    /**
     * Notified after background tap, cancel and back dismissals. It is not notified when an
     * unconsumed touch dismisses through onTouchDismiss.
     */
    private var dismissListener: DismissListener? = null
    /**
     * Builds the off-screen poster that gets captured as a bitmap. It needs rootLayout to be
     * assigned already, because it adds posterScroll to it. Because posterScroll is added before
     * contentLayout, the RelativeLayout draws it underneath the panel.
     */
    private fun buildViews() {
        val createView = CreateViewUtil.getLazyInstance()
        val mediaWidth = layoutHelper.getScaledWidth(750.0f)
        val avatarSize = layoutHelper.getScaledWidth(94.0f)
        val topBottomMargin = layoutHelper.getScaledWidth(36.0f)
        val leftMargin = layoutHelper.getScaledWidth(72.0f)
        val textWidth = layoutHelper.getScaledWidth(334.0f)
        val titleTextSize = layoutHelper.scaleWidth(24.0f)
        // Worked example: with screenWidth 1080, a status-bar padding of 63 and 44dp at density 3
        // (132px), the poster image height is 1080 - 63 - 132 = 885.
        val posterHeight = screenWidth - AppConfig.statusBarTopPadding - DensityUtils.dpToPx(
            mActivity, 44
                .toFloat()
        )
        // Assigned here rather than in init because the qrCode view below is sized from it, and
        // setContent reuses it later.
        codeSize = layoutHelper.getScaledWidth(190.0f)
        posterScroll = NestedScrollView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeDefault(),
            posterScroll,
            mediaWidth,
            layoutHelper.getMatchParent(),
            layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin()
        )
        rootLayout.addView(posterScroll)
        val postLayout = LinearLayout(mActivity)
        postLayout.orientation = LinearLayout.VERTICAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeFrame(),
            postLayout,
            mediaWidth,
            layoutHelper.getMatchParent(),
            layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin()
        )
        posterScroll.addView(postLayout)
        posterImage = AppCompatImageView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(),
            posterImage, mediaWidth, posterHeight,
            layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin()
        )
        postLayout.addView(posterImage)
        val bottomLayout = RelativeLayout(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(),
            bottomLayout, mediaWidth, layoutHelper.getScaledWidth(300.0f),
            layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin()
        )
        // A color of -1 is opaque white in ARGB, which gives the poster's lower strip a solid
        // background in the captured bitmap.
        bottomLayout.setBackgroundColor(-0x1)
        postLayout.addView(bottomLayout)
        userIcon = ShapeableImageView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeRelative(), userIcon,
            avatarSize, avatarSize, topBottomMargin, leftMargin
        )
        // A relative corner size of 0.5 rounds each corner by half the side length, so the square
        // avatar (avatarSize by avatarSize) is clipped to a circle.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(RelativeCornerSize(0.5f))
            .build()
        userIcon.shapeAppearanceModel = shapeAppearanceModel
        bottomLayout.addView(userIcon)
        val userLayout = LinearLayout(mActivity)
        userLayout.orientation = LinearLayout.VERTICAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), userLayout,
            layoutHelper.getScaledWidth(334.0f),
            layoutHelper.getScaledWidth(300.0f),
            layoutHelper.getScaledWidth(160.0f), leftMargin
        )
        bottomLayout.addView(userLayout)
        userName =
            createView.createAppTextView(mActivity, -0xfd0000, titleTextSize, 1)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), userName,
            textWidth, layoutHelper.getScaledWidth(36.0f),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        // The name shrinks uniformly from titleTextSize down to 6 in steps of 1. Both bounds
        // are in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            userName,
            6,
            titleTextSize.toInt(),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        userName.setTypeface(Typeface.createFromAsset(mActivity.assets, "RobotoRegular.ttf"))
        userLayout.addView(userName)
        userFrom = createView.createAppTextView(
            mActivity, -0xfd0000, titleTextSize,
            2, TextUtils.TruncateAt.END
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), userFrom,
            textWidth, layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledWidth(14.0f)
        )
        // The two arguments are an extra 1px plus a 1.1 line-height multiplier, used for the
        // two-line, end-ellipsized source text.
        userFrom.setLineSpacing(1f, 1.1f)
        userFrom.setTypeface(Typeface.createFromAsset(mActivity.assets, "RobotoRegular.ttf"))
        userLayout.addView(userFrom)
        val subLayout = LinearLayout(mActivity)
        subLayout.orientation = LinearLayout.HORIZONTAL
        subLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), subLayout,
            layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledWidth(30.0f)
        )
        userLayout.addView(subLayout)
        val subText = createView.createAppTextView(
            mActivity, -0x666667, titleTextSize,
            1, TextUtils.TruncateAt.END
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), subText,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        subText.text = "扫码查看详情"
        subText.setTypeface(Typeface.createFromAsset(mActivity.assets, "RobotoRegular.ttf"))
        subLayout.addView(subText)
        val imageView = AppCompatImageView(mActivity)
        imageView.setImageResource(R.drawable.year_jiantou)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), imageView,
            layoutHelper.getScaledWidth(62.0f), layoutHelper.getScaledWidth(12.0f),
            layoutHelper.getScaledWidth(20.0f), layoutHelper.getNoMargin()
        )
        subLayout.addView(imageView)
        // A fixed codeSize square, matching the bitmap size requested in setContent, so the image
        // is shown without resampling.
        qrCode = AppCompatImageView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeRelative(), qrCode,
            codeSize, codeSize,
            layoutHelper.getScaledWidth(524.0f), layoutHelper.getScaledWidth(55.0f)
        )
        bottomLayout.addView(qrCode)
    }

    /**
     * Grows the panel from zero to full size on both axes together over 230 ms with linear timing.
     * It runs only when animate is true.
     */
    private fun showEnterAnimation() {
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * The reverse of the enter animation. Detaching and resetting the flags wait until the
     * animation ends, so the view stays attached while it shrinks.
     */
    private fun showExitAnimation() {
        val scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The removal is posted rather than done inside the animator callback, so the view
                // tree changes outside the current animation frame.
                decorView.post {
                    decorView.removeView(rootLayout)
                    showing = false
                    closing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Runs at most once per showing, because of the closing guard. The window callback is handed
     * back right away, even though the view is removed later, so the activity gets input again
     * during the exit animation.
     */
    private fun dismiss() {
        if (closing) {
            return
        }
        if (animate) {
            showExitAnimation()
        } else {
            decorView.post {
                decorView.removeView(rootLayout)
                showing = false
                closing = false
            }
        }
        // Setting closing after posting is fine because the posted block runs on a later main-loop
        // pass, so it always clears the flag after this assignment.
        closing = true
        window.setCallback(previousCallback ?: mActivity)
    }

    /**
     * The order is load-bearing. The window and decor view are read first, then rootLayout is
     * created so buildViews can attach the poster to it. The panel comes next, then the loading
     * overlay on top, then the user data. Listeners are bound and ready is set last.
     */
    init {
        screenWidth = ScreenUtils2.getScreenWidth(mActivity)
        iconSize = layoutHelper.getScaledWidth(103.0f)
        dividerWidth = layoutHelper.getScaledWidth(104.0f)
        val createView = CreateViewUtil.getLazyInstance()
        val lp: HashMap<Int, Int> = HashMap<Int, Int>()
        window = mActivity.window
        decorView = (mActivity.window.decorView as ViewGroup)
        rootLayout = RelativeLayout(mActivity)
        val rootParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = rootParams
        rootLayout.setBackgroundColor(-0x66fd0000)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        buildViews()
        // INVISIBLE, unlike GONE, still takes part in measure and layout. That keeps the poster
        // sized so it can be drawn into bitmaps for the preview, sharing and saving.
        posterScroll.visibility = View.INVISIBLE

        contentLayout = RelativeLayout(mActivity)
        // Gives the panel an id based on its identity hash instead of leaving it with no id.
        contentLayout.id = contentLayout.hashCode()
        contentLayout.isFocusable = true
        contentLayout.isClickable = true

        // lp is still empty here, so the panel fills the root with no alignment rules.
        layoutHelper.applyRelativeRulesNoMargin(
            contentLayout,
            layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), lp
        )
        contentLayout.gravity = Gravity.CENTER
        rootLayout.addView(contentLayout)
        val topBottom = layoutHelper.getScaledHeight(50.0f)
        // Preview height is the screen width minus the 446-unit bottom sheet and two 50-unit gaps.
        // For example, with 1080 width, 600 for the sheet and 67 per gap, that is 1080 - 600 - 134
        // = 346.
        val settingHeight =
            screenWidth - layoutHelper.getScaledHeight(446.0f) - topBottom - topBottom

        previewImage = ShapeableImageView(mActivity)
        val previewModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(layoutHelper.scaleWidth(8f))
            .build()
        previewImage.shapeAppearanceModel = previewModel
        // FIT_CENTER below keeps the whole captured poster visible inside this fixed-height,
        // 8-unit rounded frame.
        layoutHelper.applyLayoutParamsByTypeFull(
            layoutHelper.getTypeRelative(), previewImage,
            layoutHelper.getMatchParent(), settingHeight,
            layoutHelper.getNoMargin(), topBottom,
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        previewImage.scaleType = ImageView.ScaleType.FIT_CENTER
        contentLayout.addView(previewImage)

        val radius = layoutHelper.scaleWidth(32f)
        val settingLayout = LinearLayout(mActivity)
        settingLayout.orientation = LinearLayout.VERTICAL
        settingLayout.gravity = Gravity.CENTER_HORIZONTAL
        // In RelativeLayout a rule value of -1 means RelativeLayout.TRUE. The map is shared, so
        // this bottom rule stays in lp for any later call that passes it.
        lp.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -0x1)
        layoutHelper.applyRelativeRulesNoMargin(
            settingLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getScaledHeight(446.0f), lp
        )

        val pageParams = GradientDrawable()
        pageParams.setColor(-0x1)
        // GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the top two corners of the sheet are rounded.
        val radii = floatArrayOf(
            radius, radius, radius, radius,
            0.0f, 0.0f, 0.0f, 0.0f
        )
        pageParams.cornerRadii = radii
        settingLayout.background = pageParams
        contentLayout.addView(settingLayout)

        val titleView = createView.createTextView(
            mActivity, -0xafafb0,
            layoutHelper.scaleHeight(28.0f), null
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), titleView,
            layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(30.0f)
        )
        titleView.gravity = Gravity.CENTER
        titleView.text = "分享到"
        settingLayout.addView(titleView)

        // A transparent drawable whose only job is its width. Shown between the children, it
        // spaces the three share items dividerWidth apart.
        val dividerParams = GradientDrawable()
        dividerParams.setColor(0)
        dividerParams.setSize(dividerWidth, 23)

        val shareLayout = LinearLayout(mActivity)
        shareLayout.orientation = LinearLayout.HORIZONTAL
        shareLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyLayoutParamsByTypeFull(
            layoutHelper.getTypeLinear(), shareLayout,
            layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(24.0f),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        shareLayout.dividerDrawable = dividerParams
        shareLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        settingLayout.addView(shareLayout)

        weChatLayout = LinearLayout(mActivity)
        weChatLayout.orientation = LinearLayout.VERTICAL
        weChatLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), weChatLayout,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        shareLayout.addView(weChatLayout)

        val weChatView = AppCompatImageView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), weChatView,
            iconSize, iconSize,
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        weChatView.setImageResource(R.drawable.year_weixin)
        weChatLayout.addView(weChatView)

        val weChatText = createView.createAppTextView(
            mActivity, -0xafafb0,
            layoutHelper.scaleHeight(28.0f)
        )
        weChatText.text = "微信好友"
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), weChatText,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(13.0f)
        )
        weChatLayout.addView(weChatText)

        momentsLayout = LinearLayout(mActivity)
        momentsLayout.orientation = LinearLayout.VERTICAL
        momentsLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), momentsLayout,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        shareLayout.addView(momentsLayout)

        val momentsView = AppCompatImageView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), momentsView,
            iconSize, iconSize,
            layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin()
        )
        momentsView.setImageResource(R.drawable.year_pengyouquan)
        momentsLayout.addView(momentsView)

        val momentsText = createView.createAppTextView(
            mActivity, -0xafafb0,
            layoutHelper.scaleHeight(28.0f)
        )
        momentsText.text = "朋友圈"

        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), momentsText,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(13.0f)
        )
        momentsLayout.addView(momentsText)

        saveLayout = LinearLayout(mActivity)
        saveLayout.orientation = LinearLayout.VERTICAL
        saveLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(),
            saveLayout,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        shareLayout.addView(saveLayout)

        val saveView = AppCompatImageView(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(),
            saveView,
            iconSize, iconSize,
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        saveView.setImageResource(R.drawable.year_save)
        saveLayout.addView(saveView)

        val saveText = createView.createAppTextView(
            mActivity, -0xafafb0,
            layoutHelper.scaleHeight(28.0f)
        )
        saveText.text = "保存图片"
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(),
            saveText,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(13.0f)
        )
        saveLayout.addView(saveText)

        val cancelColor = -0xafafab0
        cancelButton = createView.createTextView(
            mActivity, cancelColor,
            layoutHelper.scaleHeight(32.0f), null
        )
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(),
            cancelButton,
            layoutHelper.getWrapContent(), layoutHelper.getScaledHeight(48.0f),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(60.0f)
        )
        cancelButton.text = "取消"
        cancelButton.gravity = Gravity.CENTER
        settingLayout.addView(cancelButton)

        // Added last so it draws above both the poster and the panel. It matches the parent size
        // and is shown only while a save runs.
        loadingLayout = LoadingLayout(mActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeRelative(),
            loadingLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
        )
        rootLayout.addView(loadingLayout)
        loadingLayout.visibility = View.GONE
        val userInfo = UserInfoUtil.getInstanceLazy()
        val loadImageUtils = LoadImageUtils.getInstanceLazy()
        // Loads the avatar into userIcon, using the round placeholder image until the load
        // completes.
        loadImageUtils.loadImage(
            mActivity, userIcon,
            userInfo.getUserHeaderImage(), R.drawable.zhanwei_yuan
        )
        val userNameText = "我是九拍学生 " + userInfo.getUserName()

        // The colored range starts at index 6 and runs to the end of the text, whose length
        // depends on the user name.
        userName.text = CommonUtils.applyForegroundColor(userNameText, -0x2fd5d9, 6, userNameText.length)

        bindClickListeners()
        ready = true
    }

    /**
     * Returns this so it can be chained before show. It must run after construction, since it
     * relies on codeSize and the views built in init.
     */
    fun setContent(bitmap: Bitmap, from: String, codeText: String): ShareDialog2 {
        posterImage.setImageBitmap(bitmap)
        val fromText = "来自 $from"
        // Worked example: with from = "app", fromText has 6 characters, so the color range runs
        // from 3 to 6 and covers what follows the three-character prefix.
        userFrom.text = CommonUtils.applyForegroundColor(fromText, -0x2fd5d9, 3, fromText.length)
        val qrEncoder = b_2.k()
        // The returned bitmap is requested at codeSize by codeSize for codeText, at zxing's
        // ErrorCorrectionLevel.L, which is the lowest correction level.
        val qrBitmap = qrEncoder.b(
            codeText,
            codeSize, codeSize,
            ErrorCorrectionLevel.L
        )
        qrCode.setImageBitmap(qrBitmap)

        // Capture the laid-out poster shortly after the content is set, for the preview
        Handler().postDelayed({
            // Handler() with no arguments binds to the calling thread's Looper, so this capture
            // runs on that same thread 49 ms later. The preview reflects whatever the poster shows
            // at that moment.
            val captureBitmap = BitmapUtils.captureScrollView(posterScroll)
            previewImage.setImageBitmap(captureBitmap)
        }, 49L)
        return this
    }

    /**
     * Does nothing if the dialog is already attached or showing. Otherwise it attaches the root
     * view, requests focus so key events reach it, and then takes over the window callback.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        if (animate) {
            showEnterAnimation()
        }
        rootLayout.requestFocus()
        // From here on, every touch, key and accessibility dispatch for the activity window passes
        // through this object until dismiss restores the previous callback.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Returning false reports the event as unhandled when the view tree did not consume it.
     * handleKeyShortcut and handleTrackball below do the same.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Used for touches that no view consumed. It dismisses without notifying dismissListener.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * Each dispatch override first offers the event to the window's own view tree and falls back
     * to local handling only when nothing consumed it.
     */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * KeyEvent.dispatch routes unconsumed key events to this object's onKeyDown, onKeyUp and
     * onKeyLongPress, using the decor view's dispatcher state to track long presses.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            return true
        }
        return handleKeyShortcut()
    }

    /**
     * Fills in the event's class name and package, and marks it full screen only when both window
     * dimensions are FILL_PARENT (-1). It returns false, so no text is added to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.className = ShareDialog2::class.java.name
        accessibilityEvent.packageName = mActivity.packageName
        val attributes = window.attributes
        accessibilityEvent.isFullScreen =
            (attributes.width == WindowManager.LayoutParams.FILL_PARENT) && (attributes.height == WindowManager.LayoutParams.FILL_PARENT)
        return false
    }

    /**
     * Because rootLayout is clickable it normally consumes touches. This fallback dismisses only
     * when the view tree leaves a touch unconsumed.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(motionEvent)) {
            return true
        }
        return onTouchDismiss()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(motionEvent)) {
            return true
        }
        return handleTrackball()
    }

    /**
     * Starting tracking on Back or Escape down is required for onKeyUp to see isTracking. Without
     * it, the key-up would not dismiss.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Dismisses only on a tracked, non-cancelled Back or Escape release, so a key-down that began
     * before show does not close the dialog.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                onBackDismiss()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Clicks are ignored while CommonUtils.isRepeatClick1(500) returns true. The background tap
     * also needs ready. Background and cancel both dismiss and then notify dismissListener.
     */
    private fun bindClickListeners() {
        rootLayout.setOnClickListener {
            if ((!CommonUtils.isRepeatClick1(500)) && ready) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }

        weChatLayout.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                shareOrSave(false)
            }
        }
        momentsLayout.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                shareOrSave(true)
            }
        }
        // The save button has no repeat-click check. Overlapping saves are stopped by the saving
        // flag inside saveImage instead.
        saveLayout.setOnClickListener {
            saveImage()
        }
        cancelButton.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
    }

    /**
     * Captures the poster fresh on every tap. A true argument sends the bitmap to the WeChat
     * timeline, and false sends it to a chat session.
     */
    private fun shareOrSave(isFriendsCircle: Boolean) {
        val saveBitmap = BitmapUtils.captureScrollView(posterScroll)
        if (isFriendsCircle) {
            WeChatShareUtil.getLazyInstance().sharePhotoBitmapToTimeline(mActivity, saveBitmap)
        } else {
            WeChatShareUtil.getLazyInstance().sharePhotoBitmapToSession(mActivity, saveBitmap)
        }
    }

    /**
     * The parent check also covers the window between show and the posted removal, so a second
     * show during an exit does not attach the view twice.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || showing
    }

    /**
     * The remaining Window.Callback members do nothing, or return false or null. While this object
     * is the callback, the activity's own menu, panel, search and action-mode callbacks are not
     * reached.
     */
    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    /**
     * Called from onKeyUp. Before ready is set, Back is consumed but does nothing.
     */
    private fun onBackDismiss() {
        if (ready) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        mActivity.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback, type: Int
    ): ActionMode? {
        return null
    }

    /**
     * Captures the poster on the calling UI thread, writes it to disk on a new thread, then posts
     * the result toast and hides the loading overlay back on the UI thread. The saving flag makes
     * a second call a no-op until the finally block clears it.
     */
    private fun saveImage() {
        if (saving) {
            return
        }
        saving = true
        loadingLayout.startLoading()

        // The capture happens before the thread starts because it draws the view, which has to
        // happen on the UI thread. The worker only ever touches the resulting bitmap.
        var saveBitmap: Bitmap? = BitmapUtils.captureScrollView(posterScroll)
        Thread {
            var toastTxt = ""
            try {
                // The timestamp has minute resolution, so two saves within the same minute get the
                // same file name.
                val photoName =
                    "OblaVikYR" + SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(System.currentTimeMillis()) + ".png"
                val picLocalPath = FileUtils.saveBitmapToDir(
                    saveBitmap,
                    FileUtils.getExternalFilesPath(mActivity),
                    "DJPCache", photoName
                )
                // An empty path from saveBitmapToDir is treated as a failed save.
                if (picLocalPath.isNotEmpty()) {
                    val file = File(picLocalPath)

                    DebugLog.error(
                        "SaveSchedule", "Save End " +
                                System.currentTimeMillis() + " 地址:" + picLocalPath
                    )
                    // A failure to add the file to the gallery or to broadcast the scan is only
                    // logged. The save is still reported as successful because the file exists.
                    try { // 插入图库
                        MediaStore.Images.Media.insertImage(
                            mActivity.contentResolver,
                            file.getAbsolutePath(), photoName, null
                        )
                        // 刷新图库
                        val uri =
                            FileUriUtils.getUriForFile(mActivity, file)
                        mActivity.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    toastTxt =  "保存成功"
                } else {
                    toastTxt =  "保存失败"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                toastTxt =  "保存失败"
            } finally {
                // The captured bitmap is recycled whether or not the save succeeded, and the local
                // reference is cleared.
                if (saveBitmap != null) {
                    if (!saveBitmap!!.isRecycled) saveBitmap!!.recycle()
                    saveBitmap = null
                }
                saving = false
                // Toasts and the loading overlay are view operations, so they are posted to the UI
                // thread rather than run on the worker.
                mActivity.runOnUiThread {
                    DebugLog.error("SaveSchedule", "toastTxt: $toastTxt")
                    ToastUtils.showBlackToast(toastTxt)
                    loadingLayout.stopLoading()
                }
            }
        }.start()
    }

    /**
     * Callback invoked after user-initiated dismissals (background tap, cancel and back), each
     * time after dismiss has started.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
