/*
 * Builds a form screen entirely in code with a tip row, a white form holding name, gender and
 * birth-date rows, and a submit button. getContentView creates the title bar and the content
 * container, then calls buildInfoForm, which fills the lateinit view fields. initData disables the
 * button and binds listeners, and initLoadingData creates the loading overlay and reads the intent
 * extras. Text changes in all three fields go through updateSubmitState, so the button enables
 * only when every field has text. Gender and birth date come from pickers opened in onClick, and
 * submit sends the form through UserApi.infoAdd before handing off to
 * AccountLoginHelper.enterAccount on success.
 */
package mcom.jduo.account

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.account.login.AccountLoginHelper
import org.greenrobot.eventbus.EventBus

/**
 * <p> 档案添加 </p>
 * <p> 表单：姓名 ｜ 性别 ｜ 出生日期 </p>
 */
@Route(path = "/jduo/ArchivesAddActivity")
class ArchivesAddActivity : BaseActivity(), View.OnClickListener {

    // ─────────────────────────────────────────────
    // 控件引用
    // ─────────────────────────────────────────────

    // 标题栏
    private lateinit var ivBack: ImageView
    /**
     * Assigned from CommonTitleLayout in getContentView, so it is usable only after that method
     * has run.
     */
    private lateinit var tvTitle: TextView
    // 页面容器
    private lateinit var rlContent: RelativeLayout
    /**
     * Root of the form, created by buildInfoForm and added to rlContent, so rlContent must exist
     * before buildInfoForm is called.
     */
    private lateinit var vInfo: LinearLayout
    // 信息表单控件
    private lateinit var etName: ClearEditText
    /**
     * Holds the display name returned by getGenderName, not a code; submit turns it back into a
     * code with getGenderCode.
     */
    private lateinit var tvGender: AppCompatTextView
    /**
     * Holds the picked date as text formatted yyyy-MM-dd, and submit sends that text unchanged as
     * the birthday.
     */
    private lateinit var tvBirth: AppCompatTextView
    // 底部按钮
    private lateinit var btnComplete: AppCompatTextView
    // 数据请求中
    private lateinit var dataLoading:  LoadingOverlay
    //源activity
    private var from = ""
    /**
     * Read from the "phone" intent extra, defaulting to an empty string; submit takes the phone it
     * sends from UserInfoUtil instead.
     */
    private var phone = ""
    /**
     * Read from the "WXOpenId" intent extra, defaulting to an empty string when the extra is
     * absent.
     */
    private var wxOpenId = ""


    /**
     * Nests three parts inside vInfo in order: the grey tip row, the white form with the name,
     * gender and birth rows, and the submit button below the form. Sizes are given in design units
     * and converted by LayoutAdapter's toWidthPx and toHeightPx. The method assigns etName,
     * tvGender, tvBirth and btnComplete, which bindListeners, updateSubmitState and submit all use
     * later.
     */
    private fun buildInfoForm() {
        val schemaViewUtil = LayoutAdapter()
        val createViewUtil = CreateViewUtil.getLazyInstance()

        vInfo = LinearLayout(this)
        vInfo.orientation = LinearLayout.VERTICAL
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeRelative(), vInfo, schemaViewUtil.getMatchParent(), schemaViewUtil.getMatchParent())

        vInfo.setBackgroundColor(ThemeColors.COMMONG_LIGHT_BG_GRAY)
        rlContent.addView(vInfo)
        // 顶部提示
        val layoutInfoTip = BaseLinearLayout(this)
        layoutInfoTip.setPadding(
            schemaViewUtil.toWidthPx(30f),
            schemaViewUtil.toHeightPx(20f),
            schemaViewUtil.toWidthPx(30f),
            0
        )
        layoutInfoTip.setH()
        layoutInfoTip.setBackgroundColor(0xfff8f8f8.toInt())
        val tipWidth = schemaViewUtil.getMatchParent()
        val tipHeight = schemaViewUtil.getWrapContent()
        schemaViewUtil.setLinearLayoutParams(layoutInfoTip,tipWidth,tipHeight)
        // The minimum height keeps the tip row at least 124 height units tall even when the
        // wrapped tip text is shorter.
        layoutInfoTip.minimumHeight = schemaViewUtil.toHeightPx(124f)
        vInfo.addView(layoutInfoTip)

        val iconSize = schemaViewUtil.toWidthPx(32f)
        val imgTip: ImageView = BaseImageView(this)
        imgTip.setImageResource(R.drawable.tishi_tanhao)
        schemaViewUtil.setLinearLayoutParams(imgTip, iconSize, iconSize)
        layoutInfoTip.addView(imgTip)
        val tvInfoTip = createViewUtil.createAppTextView(this
            , 0xff9b9ba5.toInt()
            , schemaViewUtil.toHeightPxFloat(26f)
        )
        // The margin of 8 width units separates the tip text from the icon beside it.
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),tvInfoTip,schemaViewUtil.getWrapContent(),schemaViewUtil.getWrapContent(), schemaViewUtil.toWidthPx(8f))
        layoutInfoTip.addView(tvInfoTip)
        tvInfoTip.text = hostActivity.getString(R.string.stu_doc_tip3)
        // info 表单

        val layoutInfo = LinearLayout(this)
        layoutInfo.orientation = LinearLayout.VERTICAL
        layoutInfo.setBackgroundColor(0xffffffff.toInt())
        // Both margins are zero, so the white form sits directly under the tip row.
        schemaViewUtil.applyLayoutParams(schemaViewUtil.getTypeLinear(),layoutInfo,schemaViewUtil.getMatchParent(),schemaViewUtil.getWrapContent(),schemaViewUtil.getZeroSize(),schemaViewUtil.getZeroSize())
        vInfo.addView(layoutInfo)

        // 姓名
        val layoutName = LinearLayout(this)
        layoutName.orientation = LinearLayout.HORIZONTAL
        layoutName.gravity = Gravity.CENTER_VERTICAL
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),layoutName,schemaViewUtil.getMatchParent(),schemaViewUtil.toHeightPx(120f))
        layoutInfo.addView(layoutName)

        val tvNameLabel = createViewUtil.createTextView(this,  0xFF505050.toInt(), schemaViewUtil.toHeightPxFloat(34f), null)
        tvNameLabel.setText(hostActivity.getString(R.string.stu_doc_tab6))
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear() ,tvNameLabel,schemaViewUtil.getWrapContent(),schemaViewUtil.getMatchParent(),schemaViewUtil.toWidthPx(30f))
        tvNameLabel.gravity = Gravity.CENTER_VERTICAL
        layoutName.addView(tvNameLabel)

        // Placeholder text comes from stu_doc_tab12, and the value is entered here rather than
        // picked from a dialog.
        etName = createViewUtil.createClearEditText(this, 0xFF505050.toInt(),schemaViewUtil.toHeightPxFloat(34f), 0xffafafaf.toInt(), getString(R.string.stu_doc_tab12), schemaViewUtil.toHeightPx(23f), schemaViewUtil.toWidthPx(9f), 6)
        schemaViewUtil.applyLayoutByType(schemaViewUtil.getTypeLinear(), etName, schemaViewUtil.getMatchParent(), schemaViewUtil.getMatchParent(), schemaViewUtil.toWidthPx(20f), schemaViewUtil.getZeroSize(), schemaViewUtil.toWidthPx(30f))
        // End gravity right-aligns the typed name so it lines up with the gender and birth values,
        // which are also aligned to the end.
        etName.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        etName.inputType = InputType.TYPE_CLASS_TEXT
        layoutName.addView(etName)
        val nameLine = View(this)
        nameLine.setBackgroundColor(0xFFF1F1F1.toInt())
        // This 1-unit line separates the name row from the gender row and is inset from the start
        // by 30 width units.
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),nameLine,schemaViewUtil.getMatchParent(),schemaViewUtil.toHeightPx(1f),
            schemaViewUtil.toWidthPx(30f)
        )
        layoutInfo.addView(nameLine)
        // 性别
        val layoutGender = LinearLayout(this)
        layoutGender.orientation = LinearLayout.HORIZONTAL
        layoutGender.gravity = Gravity.CENTER_VERTICAL
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),layoutGender,schemaViewUtil.getMatchParent(),schemaViewUtil.toHeightPx(120f))
        layoutInfo.addView(layoutGender)

        val tvGenderLabel = createViewUtil.createTextView(this,  0xFF505050.toInt(), schemaViewUtil.toHeightPxFloat(34f), null)
        tvGenderLabel.setText(hostActivity.getString(R.string.stu_doc_tab7))
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear() ,tvGenderLabel,schemaViewUtil.getWrapContent(),schemaViewUtil.getMatchParent(),schemaViewUtil.toWidthPx(30f))
        tvGenderLabel.gravity = Gravity.CENTER_VERTICAL
        layoutGender.addView(tvGenderLabel)

        tvGender =  createViewUtil.createTextView(this,0xFF505050.toInt(),schemaViewUtil.toHeightPxFloat(34f),null)
        tvGender.hint = hostActivity.getString(R.string.stu_doc_tab8)
        tvGender.setHintTextColor(0xffafafaf.toInt())
        // Zero width with weight 1 makes the value fill the space between the label and the arrow,
        // which pushes the arrow to the right edge.
        schemaViewUtil.setLinearWeight(tvGender, 0, schemaViewUtil.getMatchParent(), 1f)
        tvGender.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        layoutGender.addView(tvGender)

        val genderArrow = AppCompatImageView(this)
        genderArrow.scaleType = ImageView.ScaleType.FIT_END
        schemaViewUtil.applyLayoutByType(schemaViewUtil.getTypeLinear(),genderArrow,schemaViewUtil.toHeightPx(26f),schemaViewUtil.toHeightPx(26f),schemaViewUtil.toWidthPx(10f),schemaViewUtil.getZeroSize(),schemaViewUtil.toWidthPx(30f))
        genderArrow.setImageResource(R.drawable.arrow_right)
        // The arrow is tinted with the same grey as the hint text.
        genderArrow.setColorFilter(0xffafafaf.toInt())
        layoutGender.addView(genderArrow)
        val genderLine = View(this)
        genderLine.setBackgroundColor(0xFFF1F1F1.toInt())
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),genderLine,schemaViewUtil.getMatchParent(),schemaViewUtil.toHeightPx(1f),schemaViewUtil.toWidthPx(30f))
        layoutInfo.addView(genderLine)
        
        // 出生日期
        val layoutBirth = LinearLayout(this)
        layoutBirth.orientation = LinearLayout.HORIZONTAL
        layoutBirth.gravity = Gravity.CENTER_VERTICAL
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),layoutBirth,schemaViewUtil.getMatchParent(),schemaViewUtil.toHeightPx(120f))
        layoutInfo.addView(layoutBirth)

        val tvBirthLabel = createViewUtil.createTextView(this,  0xFF505050.toInt(), schemaViewUtil.toHeightPxFloat(34f), null)
        tvBirthLabel.setText(hostActivity.getString(R.string.stu_doc_tab9))
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear() ,tvBirthLabel,schemaViewUtil.getWrapContent(),schemaViewUtil.getMatchParent(),schemaViewUtil.toWidthPx(30f))
        tvBirthLabel.gravity = Gravity.CENTER_VERTICAL
        layoutBirth.addView(tvBirthLabel)

        // This view shows text only and cannot be typed into; its value is set by the date picker
        // in onClick.
        tvBirth =  createViewUtil.createTextView(this,0xFF505050.toInt(),schemaViewUtil.toHeightPxFloat(34f),null)
        tvBirth.hint = hostActivity.getString(R.string.stu_doc_tab10)
        tvBirth.setHintTextColor(0xffafafaf.toInt())
        schemaViewUtil.setLinearWeight(tvBirth, 0, schemaViewUtil.getMatchParent(), 1f)
        tvBirth.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        layoutBirth.addView(tvBirth)

        val birthArrow = AppCompatImageView(this)
        birthArrow.scaleType = ImageView.ScaleType.FIT_END
        schemaViewUtil.applyLayoutByType(schemaViewUtil.getTypeLinear(),birthArrow,schemaViewUtil.toHeightPx(26f),schemaViewUtil.toHeightPx(26f),schemaViewUtil.toWidthPx(10f),schemaViewUtil.getZeroSize(),schemaViewUtil.toWidthPx(30f))
        birthArrow.setImageResource(R.drawable.arrow_right)
        birthArrow.setColorFilter(0xffafafaf.toInt())
        // No separator follows the birth row, because it is the last row in the form.
        layoutBirth.addView(birthArrow)

        // 提交按钮
        btnComplete = createViewUtil.createTextView(this, 0xFFFFFFFF.toInt(), schemaViewUtil.toHeightPxFloat(34f), null)
        btnComplete.setText(hostActivity.getString(R.string.stu_doc_tab11))
        btnComplete.gravity = Gravity.CENTER
        schemaViewUtil.applyLayoutByType(
            schemaViewUtil.getTypeLinear(),btnComplete,
            schemaViewUtil.getMatchParent(),
            schemaViewUtil.toHeightPx(88f),
            schemaViewUtil.toWidthPx(40f),
            schemaViewUtil.toHeightPx(40f),
            schemaViewUtil.toWidthPx(40f))
        // The text colour and the background drawable are each built from three colours, one per
        // button state, so the disabled state set by updateSubmitState looks different from the
        // enabled state.
        btnComplete.setTextColor(CommonUtils.createThreeStateColorList(0xFFFFFFFF.toInt(),0xFFF1F1F1.toInt(),0xFF9B9BA5.toInt()))
        btnComplete.setBackground(CommonUtils.createThreeStateDrawableAlt(
                0xFF868FBF.toInt(), 0xFF868FAA.toInt(), 0xFFEEEEEE.toInt(),
                schemaViewUtil.toWidthPxFloat(8f)
            ))
        // The button is added to vInfo rather than layoutInfo, so it sits below the white form
        // with its own 40-unit margins.
        vInfo.addView(btnComplete)

    }

    // ─────────────────────────────────────────────
    // 提交
    // ─────────────────────────────────────────────
    private fun submit() {
        // The overlay is shown first, and every exit path below dismisses it, including the
        // validation return and both callbacks.
        dataLoading.show()

        // A null Editable becomes an empty string, so the later checks never receive null.
        val nameContact = if (etName.text == null) "" else etName.text.toString()
        val gender = if (tvGender.text == null || tvGender.text.isEmpty()) "" else tvGender.text.toString()
        val birthContact = if (tvBirth.text == null || tvBirth.text.isEmpty()) "" else tvBirth.text.toString()
        // When validateInput returns true, the entry is rejected: the overlay is closed and
        // nothing is sent.
        if (InputLengthFilter.validateInput("姓名", nameContact, 5)) {
            dataLoading.dismiss()
            return
        }

        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        val map = mutableMapOf<String, String>()
        // The user id comes from the temporary id held by UserInfoUtil, so this request depends on
        // an id stored earlier in the flow.
        map["newUserId"] = userInfoUtil.getTempUserId()
        map["phone"] = userInfoUtil.getUserPhone()
        map["name"] = nameContact
        // Converts the display text back into the code that the picker produced; for example,
        // picker index 0 was shown as getGenderName("1"), and that name is mapped back here.
        map["sex"] = userInfoUtil.getGenderCode(gender)
        map["client"] = "student"
        map["birthday"] = birthContact
        UserApi.infoAdd(
            map,
            { model ->
            dataLoading.dismiss()
                if (model.code == 200) {
                    // Only a response with code 200 counts as success; the whole response model is
                    // serialised with Gson and stored as the user info.
                    userInfoUtil.updateUserInfo(Gson().toJson(model))
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.stu_doc_tip4))
                    // Posts a plain string on the default EventBus so any subscriber for this
                    // string can react to the new record.
                    EventBus.getDefault().post("EB_ArchivesAddSuccess")
                    // A null data or uid falls back to an empty string; the "from" extra is passed
                    // along to the login helper.
                    AccountLoginHelper.enterAccount(this, model.data?.uid ?: "",
                        loadingData, from)
                } else {
                   // For any code other than 200, the server message is shown and the screen stays
                   // open, so the user can correct the form and retry.
                   ToastUtils.showBlackToast(model.message)
                }

            },
            { _, msg ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(msg)
            },
        )
    }

    // ─────────────────────────────────────────────
    // 校验并更新提交按钮状态
    // ─────────────────────────────────────────────
    private fun updateSubmitState() {
        // 姓名、性别、出生日期均填写后才可提交
        val nameOk   = etName.text.toString().isNotEmpty()
        // A TextView that has never been set returns an empty string here, so the gender check
        // fails until a gender is picked.
        val genderOk = tvGender.text.toString().isNotEmpty()
        val birthOk  = tvBirth.text.toString().isNotEmpty()
        // The button enables only when all three fields are non-empty; whitespace alone still
        // counts as text in the name field.
        btnComplete.isEnabled = nameOk && genderOk && birthOk
    }

    // ─────────────────────────────────────────────
    // 事件绑定
    // ─────────────────────────────────────────────

    private fun bindListeners() {

        //标题栏
        ivBack.setOnClickListener(this)

        // 提交按钮
        btnComplete.setOnClickListener(this)

        // 性别：点击弹出选择器
        tvGender.setOnClickListener(this)

        // 出生日期：点击弹出日期选择器
        tvBirth.setOnClickListener(this)

        // 姓名：监听输入变化，更新按钮状态
        etName.setOnInputListener(object : ClearEditText.InputCallback{
            // This callback and the one below must be implemented for the interface, but only
            // afterTextChanged3 acts.
            override fun onTextChanged3(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit to the name re-evaluates the button state.
            override fun afterTextChanged3(s: Editable?) {updateSubmitState()}

        })

        // 性别
        tvGender.addTextChangedListener(object : TextWatcher{
            // TextView fires this watcher when the picker callback assigns text, which is how
            // choosing a gender re-checks the button.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {updateSubmitState()}
        })
        // 出生日期
        tvBirth.addTextChangedListener(object : TextWatcher{
            // Same as the gender watcher: setting the formatted date from the picker triggers
            // updateSubmitState.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {updateSubmitState()}
        })
    }

    /**
     * Left empty because getContentView creates all the views.
     */
    override fun initView() {}

    override fun initData() {
        // 初始化按钮为不可用状态
        btnComplete.isEnabled = false
        // Listeners are bound after the button is disabled, so the button keeps that starting
        // state until a text change triggers updateSubmitState.
        bindListeners()
    }

    override fun getLayoutId(): Int {
        // No layout resource is used; the screen's views come from getContentView.
        return 0
    }

    /**
     * Builds the view tree top-down: a column root, a title container wrapping CommonTitleLayout,
     * then rlContent filling the rest.
     */
    override fun getContentView(): View {
        val schemaViewUtil = LayoutAdapter()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // 根布局
        val rootView = createViewUtil.createColumnLayout(this)

        val headerTitleLayout = CommonTitleLayout(this)
        // The back and title views belong to CommonTitleLayout, and keeping references to them
        // lets onClick compare against ivBack.
        ivBack = headerTitleLayout.backIv
        tvTitle = headerTitleLayout.titleTv
        tvTitle.setText(hostActivity.getString(R.string.stu_doc_tab3))
        rootView.addView(createViewUtil.createTitleContainer(this, headerTitleLayout))

        rlContent = RelativeLayout(this)
        schemaViewUtil.applyLayoutWithMargins(schemaViewUtil.getTypeLinear(),rlContent,schemaViewUtil.getMatchParent(),schemaViewUtil.getMatchParent())
        rootView.addView(rlContent)

        // 信息表单
      buildInfoForm()
        // buildInfoForm has to run before this return, because it adds vInfo into rlContent and
        // fills the fields that initData later uses.
        return  rootView
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // submit uses dataLoading, so the overlay must be created here before any click on
        // btnComplete can reach submit.
        dataLoading = LoadingOverlay(hostActivity)

        // 获取传递过来的参数
        if (intent != null) {
            // Each missing extra becomes an empty string, so from, phone and wxOpenId are never
            // null.
            from = intent.getStringExtra("from") ?: ""
            phone = intent.getStringExtra("phone") ?: ""
            wxOpenId = intent.getStringExtra("WXOpenId") ?: ""
            // Logs the source value through DebugLog's error level.
            DebugLog.error("from" + from)
        }
    }

    override fun onClick(v: View) {
        // When CommonUtils.isRepeatClick1(500) reports a repeated click, the click is dropped, so
        // a quick double tap cannot open two pickers or send two requests.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        // Compares the clicked view by equality against the stored fields, so only the four views
        // bound in bindListeners are handled.
        when (v) {
            ivBack -> finish()

            tvGender -> {
                // The keyboard is hidden first so that, if it is open for the name field, it does
                // not stay up while the picker is shown.
                KeyboardUtils.hideActivityKeyboard(this)
                val currentGender = tvGender.text.toString()
                CreateViewUtil.getLazyInstance()
                    .showGenderPicker(hostActivity  ,currentGender) { options1, _, _, _ ->
                        val genderCode = (options1 + 1).toString()
                        // The code is converted back into display text, because the form shows
                        // names and submit maps them back with getGenderCode.
                        val genderDisplay = UserInfoUtil.getInstanceLazy().getGenderName(genderCode)
                        tvGender.text = genderDisplay
                    }
            }

            tvBirth -> {
                KeyboardUtils.hideActivityKeyboard(this)
                // The currently shown date text is passed to the picker; it is empty until a date
                // has been picked.
                val currentBirth = tvBirth.text.toString()
                CreateViewUtil.getLazyInstance()
                    .showBirthPicker(hostActivity, currentBirth) { date, _ ->
                        tvBirth.text = CommonUtils.formatDate(date, "yyyy-MM-dd")
                    }
            }

            btnComplete -> {
                // The button can only be clicked once updateSubmitState has enabled it, but submit
                // still checks the name itself through InputLengthFilter.
                submit()
            }

        }
    }
}
