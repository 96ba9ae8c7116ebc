/*
 * Builds a signature-capture screen entirely in code: a title bar with a back icon, a white
 * drawing area holding a SignatureView covered by a tip overlay, and a bottom bar with reset and
 * confirm buttons. getContentView creates every lateinit view, and initData and setListeners then
 * use them, so that order is required. The confirm button stays disabled until the signature view
 * reports a signing, and is disabled again when the view reports it was cleared. On confirm, the
 * drawing is PNG-encoded and handed back to the caller as a byte array under result code 333.
 * Tapping the tip hides it and stores a shared-preference flag, so it stays hidden on later
 * visits.
 */
package mcom.jduo.note.act

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.SpUtils
import com.valtarex.views.sign.SignatureView
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import java.io.ByteArrayOutputStream

@Route(path = "/jduo/RhythmSignAct")
public class RhythmSignAct : BaseActivity(), View.OnClickListener {

    /**
     * Root of the whole screen; createTitleBar and createButtonBar add their views directly to it,
     * so it must be assigned before either runs.
     */
    private lateinit var rootLayout : RelativeLayout
    private lateinit var backButton : AppCompatImageView
    private lateinit var contentLayout : RelativeLayout
    /**
     * Opaque white, match_parent and added after signatureView, so it is drawn on top of the
     * drawing pad and takes its touches until it is hidden.
     */
    private lateinit var tipLayout : LinearLayout
    private lateinit var signatureView : SignatureView
    private lateinit var cancelText : AppCompatTextView
    /**
     * Its enabled state is driven only by initData and the OnSignedListener, and the background
     * and text colours switch with that state.
     */
    private lateinit var sureText : AppCompatTextView

    /**
     * The bottom bar is 120 scaled units tall and pinned to the parent bottom, with a one-unit
     * separator above it and the two buttons centred in a horizontal row.
     */
    private fun createButtonBar() {
        val paramsUtil : ParamsUtil = ParamsUtil.getInstance14()
        val viewUtil : CreateViewUtil = CreateViewUtil.getLazyInstance()
        val itemMargin : Int = paramsUtil.getNoMargin()
        var layoutType : Int
        val tempRules : HashMap<Int, Int> = HashMap<Int, Int>()

        val buttonLayout : LinearLayout = LinearLayout(hostActivity)
        buttonLayout.orientation = LinearLayout.HORIZONTAL
        buttonLayout.gravity = Gravity.CENTER
        tempRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        paramsUtil.applyRelativeRulesNoMargin(buttonLayout, paramsUtil.getMatchParent(),
            paramsUtil.getScaledWidth(120f), tempRules)
        buttonLayout.setBackgroundColor(0xfff8f8f8.toInt())
        rootLayout.addView(buttonLayout)

        val line : View = View(this)
        // The rules map is reused from the bar, so the line is also aligned to the parent bottom;
        // the 120 value passed below matches the bar height.
        tempRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        paramsUtil.applyRelativeRulesWithMargin(line, paramsUtil.getMatchParent(),
                paramsUtil.getScaledWidth(1f), itemMargin, itemMargin, itemMargin,
            paramsUtil.getScaledWidth(120f), tempRules)
        line.setBackgroundColor(0xffccd2d8.toInt())
        rootLayout.addView(line)

        // Both buttons share this width and a 68-unit height.
        val buttonWidth : Int = paramsUtil.getScaledHeight(220f)
        cancelText = viewUtil.createTextView(hostActivity, -9211011, paramsUtil.scaleHeight(24f), null)
        // Both absolute and relative padding are cleared, and includeFontPadding is turned off, so
        // the text centres within the fixed 68-unit height.
        cancelText.setPadding(0, 0, 0, 0)
        cancelText.setPaddingRelative(0, 0, 0, 0)
        cancelText.includeFontPadding = false
        layoutType = paramsUtil.getTypeLinear()
        paramsUtil.applyLayoutParamsByType(layoutType, cancelText, buttonWidth, paramsUtil.getScaledWidth(68f), itemMargin, itemMargin)
        cancelText.gravity = Gravity.CENTER
        cancelText.text = "重置"
        cancelText.setBackground(CommonUtils.createPressedDrawableWithStroke(0xffffffff.toInt(), 0x99ffffff.toInt(),
            paramsUtil.scaleWidth(34f), paramsUtil.getScaledWidth(2f), 0xffccd2db.toInt(), 0xffccd2db.toInt()))
        buttonLayout.addView(cancelText)

        sureText = viewUtil.createTextView(hostActivity, 0xff9b9ba5.toInt(), paramsUtil.scaleWidth(24f), null)
        sureText.setPadding(0, 0, 0, 0)
        sureText.setPaddingRelative(0, 0, 0, 0)
        sureText.includeFontPadding = false
        layoutType = paramsUtil.getTypeLinear()
        // Differs from the reset button's call only in the scaled 40 margin argument, which spaces
        // the two buttons apart.
        paramsUtil.applyLayoutParamsByType(layoutType, sureText, buttonWidth, paramsUtil.getScaledWidth(68f), paramsUtil.getScaledHeight(40f), itemMargin)
        sureText.gravity = Gravity.CENTER
        sureText.text = "确定"
        sureText.setTextColor(CommonUtils.createThreeStateColorList(0xffffffff.toInt(), 0x99ffffff.toInt(), 0xff9b9ba5.toInt()))
        sureText.background = createSureButtonBackground()
        buttonLayout.addView(sureText)
    }

    /**
     * A StateListDrawable uses the first entry whose state set matches the view. Enabled is listed
     * first, and the empty set matches any state, so it acts as the disabled fallback. If the
     * empty entry came first, the disabled look would always win.
     */
    private fun createSureButtonBackground(): StateListDrawable {
        val paramsUtil : ParamsUtil = ParamsUtil.getInstance14()
        val drawable = StateListDrawable()

        val normal = GradientDrawable()
        normal.cornerRadius = paramsUtil.scaleWidth(34f)
        normal.setColor(0xff868fbf.toInt())
        drawable.addState(intArrayOf(android.R.attr.state_enabled), normal)

        val disabled = GradientDrawable()
        disabled.cornerRadius = paramsUtil.scaleWidth(34f)
        disabled.setStroke(paramsUtil.getScaledWidth(1f), 0xffdfdfdf.toInt())
        disabled.setColor(0xffeeeeee.toInt())
        drawable.addState(intArrayOf(), disabled)

        return drawable
    }

    /**
     * The title bar is 100 scaled units tall. Below it is a one-unit line, offset by barHeight,
     * and the bar holds the back icon and the title text.
     */
    private  fun createTitleBar() {
        val paramsUtil : ParamsUtil = ParamsUtil.getInstance14()
        val viewUtil : CreateViewUtil = CreateViewUtil.getLazyInstance()
        val barHeight : Int = paramsUtil.getScaledWidth(100f)
        var layoutType : Int

        val titleLayout : RelativeLayout = RelativeLayout(hostActivity)
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByType(layoutType, titleLayout, paramsUtil.getMatchParent(), barHeight,
                paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        titleLayout.setBackgroundColor(0xfff8f8f8.toInt())
        rootLayout.addView(titleLayout)

        val titleLine : View = View(hostActivity)
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByType(layoutType, titleLine, paramsUtil.getMatchParent(), paramsUtil.getScaledWidth(1f),
            paramsUtil.getNoMargin(), barHeight)
        titleLine.setBackgroundColor(0xffccd2d8.toInt())
        rootLayout.addView(titleLine)

        backButton = AppCompatImageView(hostActivity)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByType(layoutType, backButton, paramsUtil.getScaledWidth(56f), paramsUtil.getScaledWidth(56f),
            paramsUtil.getScaledHeight(30f), paramsUtil.getScaledWidth(22f))
        backButton.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(backButton)

        // The back icon is 56 wide at a 30 offset, so starting the title at 50 plus 56 leaves a
        // gap of about 20 scaled units after the icon.
        val titleLeft : Int = paramsUtil.getScaledHeight(50f) + paramsUtil.getScaledWidth(56f)
        val titleText : AppCompatTextView = viewUtil.createTextView(this, 0xff505050.toInt(), paramsUtil.scaleWidth(36f), null)
        titleText.setPadding(0, 0, 0, 0)
        titleText.setPaddingRelative(0, 0, 0, 0)
        titleText.includeFontPadding = false
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByType(layoutType, titleText, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(),
                titleLeft, paramsUtil.getNoMargin())
        titleText.gravity = Gravity.CENTER_VERTICAL
        titleText.text = "签名"
        titleLayout.addView(titleText)
    }

    /**
     * Intentionally empty: every view is built and assigned in getContentView.
     */
    override fun initView() {}

    /**
     * Returns a view tree built in code rather than inflated, which is why getLayoutId returns 0.
     */
    override fun getContentView(): View {
        val paramsUtil : ParamsUtil = ParamsUtil.getInstance14()
        val viewUtil : CreateViewUtil = CreateViewUtil.getLazyInstance()
        var layoutType : Int
        // The content area's margins equal each bar plus its one-unit line: 100 + 1 = 101 at the
        // top and 120 + 1 = 121 at the bottom, so the white area fills exactly the space between
        // the bars.
        val contentTop : Int = paramsUtil.getScaledWidth(101f)
        val contentBottom : Int = paramsUtil.getScaledWidth(121f)
        rootLayout = viewUtil.createRelativeLayout(hostActivity)
        rootLayout.setBackgroundColor(0xffdee1e5.toInt())

        contentLayout = RelativeLayout(hostActivity)
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByTypeFull(layoutType, contentLayout, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(), contentTop, paramsUtil.getNoMargin(), contentBottom)
        contentLayout.setBackgroundColor(0xffffffff.toInt())
        rootLayout.addView(contentLayout)

        // These run after rootLayout is assigned at the top of this method, since both add views
        // to it.
        createTitleBar()
        createButtonBar()

        // The signature view fills the content area. Its minimum and maximum stroke widths are
        // scaled 3 and 9, with a black pen.
        signatureView = SignatureView(hostActivity)
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByType(layoutType, signatureView, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        signatureView.setMinWidth(paramsUtil.scaleHeight(3f))
        signatureView.setMaxWidth(paramsUtil.scaleHeight(9f))
        signatureView.setVelocityFilterWeight(0.1f)
        signatureView.setPenColor(0xff000000.toInt())
        contentLayout.addView(signatureView)

        // Added after the signature view, so it covers the pad. It centres an image above the
        // prompt text.
        tipLayout = LinearLayout(hostActivity)
        tipLayout.orientation = LinearLayout.VERTICAL
        tipLayout.gravity = Gravity.CENTER
        layoutType = paramsUtil.getTypeRelative()
        paramsUtil.applyLayoutParamsByType(layoutType, tipLayout, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
        paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        tipLayout.setBackgroundColor(0xffffffff.toInt())
        contentLayout.addView(tipLayout)

        val mBanziImage = AppCompatImageView(hostActivity)
        mBanziImage.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutType = paramsUtil.getTypeLinear()
        paramsUtil.applyLayoutParamsByType(layoutType, mBanziImage, paramsUtil.getScaledWidth(79f), paramsUtil.getScaledWidth(71f),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        mBanziImage.setImageResource(R.drawable.rhythm_qianming_banzi)
        tipLayout.addView(mBanziImage)

        val tipText : AppCompatTextView = viewUtil.createTextView(hostActivity, 0xffcccccc.toInt(), paramsUtil.scaleWidth(24f), null)
        layoutType = paramsUtil.getTypeLinear()
        paramsUtil.applyLayoutParamsByType(layoutType, tipText, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(40f))
        tipText.setPadding(0, 0, 0, 0)
        tipText.setPaddingRelative(0, 0, 0, 0)
        tipText.includeFontPadding = false
        tipText.gravity = Gravity.CENTER_VERTICAL
        tipText.text = "请在这里签上您的大名"
        tipLayout.addView(tipText)

        return rootLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Reads views created in getContentView, so it must run after it.
     */
    override fun initData() {
        // The tip is hidden for good once the user has tapped it away
        val tipDismissed: Boolean = SpUtils.getInstance(hostActivity).getBoolean("SP_RhythmSign", false)
        if (tipDismissed) {
            tipLayout.visibility = View.GONE
        }
        else {
            tipLayout.visibility = View.VISIBLE
        }

        // The confirm button starts disabled on every entry, even if the tip is already hidden,
        // until onSigned reports a drawing.
        setListeners()
        sureText.isEnabled = false
    }

    /**
     * No layout resource is used; the screen comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    private fun setListeners() {
        backButton.setOnClickListener(this)
        tipLayout.setOnClickListener(this)
        cancelText.setOnClickListener(this)
        sureText.setOnClickListener(this)
        // This callback is the only thing that re-enables confirm after initData disables it;
        // onSignStart does nothing.
        signatureView.setOnSignedListener(object : SignatureView.OnSignedListener {
            override fun onSignStart() {}
            override fun onSigned() {
                sureText.isEnabled = true
            }
            override fun onCleared() {
                sureText.isEnabled = false
            }
        })
    }

    override fun onClick(v: View?) {
        // Any click that CommonUtils.isRepeatClick1(500) flags is dropped, and this applies to all
        // four clickable views, the tip included.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == backButton) {
            finish()
        }
        else if (v == cancelText) {
            // Reset only clears the drawing; the confirm button's state is left to the
            // OnSignedListener registered in setListeners.
            signatureView.clear()
        }
        else if (v == sureText) {
            // A null bitmap keeps the user on the screen and only shows a toast; nothing is
            // returned to the caller.
            val signBitmap: Bitmap? = signatureView.getSignatureBitmap()
            if (signBitmap != null) {
                val baos = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                signBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val signData: ByteArray = baos.toByteArray()
                val intent : Intent = Intent()
                intent.putExtra("SignData", signData)
                // Callers must check result code 333 and read the byte array from the "SignData"
                // extra. Back finishes without setting this result.
                setResult(333, intent)
                finish()
            }
            else {
                ToastUtils.showBlackToast("签名保存失败")
            }
        }
        else if (v == tipLayout) {
            // Hides the tip and persists the same "SP_RhythmSign" key that initData reads, so the
            // tip stays hidden on later launches.
            tipLayout.visibility = View.GONE
            SpUtils.getInstance(hostActivity).putBoolean("SP_RhythmSign", true)
        }
    }

}
