/*
 * Collects a name, gender and birthday for a new account and posts them, with the phone number and
 * a temporary user id, to UserApi.infoAdd. getContentView builds the whole screen in code and
 * keeps the name field, the two picker text views and the complete button in fields.
 * initLoadingData reads the intent extras and creates the loading overlay, and initData prefills
 * from UserInfoUtil and then binds listeners. Each text change in the three fields reruns
 * refreshCompleteState, which enables the button only when all three hold text. A click on the
 * button validates the name, maps the shown gender back to a code and sends the map, with the
 * overlay up until a callback dismisses it.
 */
package mcom.jduo.login

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import java.util.Date

import mcom.jduo.R

/**
 * Registered under this ARouter path; the activity is its own click listener, so every clickable
 * view is routed through onClick once bindListeners has run.
 */
@Route(path = "/jduo/userRegisterInfo")
class RegisterInfoActivity : BaseActivity(), View.OnClickListener {
    //顶部标题栏
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    /**
     * Full-size container below the title bar; vInfo is its only child.
     */
    private lateinit var rlContent: RelativeLayout
    private lateinit var vInfo: LinearLayout
    /**
     * These four views are the only ones read after construction: etName, tvGender and tvBirth
     * feed both refreshCompleteState and submitRegister, and btnComplete's enabled state is
     * derived from them.
     */
    private lateinit var etName: ClearEditText
    private lateinit var tvGender: AppCompatTextView
    private lateinit var tvBirth: AppCompatTextView
    private lateinit var btnComplete: AppCompatTextView

    /**
     * Created in initLoadingData, not here, so submitRegister depends on that method having run
     * before the first click.
     */
    private lateinit var dataLoading: LoadingOverlay

    /**
     * Filled from the intent extras "from", "phone" and "WXOpenId"; a missing extra or a null
     * intent leaves the empty string. from only decides whether wxOpenId is added to the request.
     */
    private var from = ""
    private var phoneNumberId = ""
    private var wxOpenId = ""


    /**
     * Returns 0 because nothing is inflated from a resource; getContentView builds the screen in
     * code.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the tree top-down: a column with the title bar, then rlContent holding vInfo, which
     * stacks the reminder text, a white block of three rows and the complete button. Sizes go
     * through LayoutAdapter's toWidthPx and toHeightPx, so the design numbers scale with the
     * screen. The value views and the button are stored in fields here, so this must run before
     * initData touches them.
     */
    override fun getContentView(): View {
        val adapter = LayoutAdapter()
        val lazyInstance = CreateViewUtil.getLazyInstance()
        val mainLayout = lazyInstance.createColumnLayout(this)

        //顶部导航栏
        val titleLayout = CommonTitleLayout(this)
        ivBack = titleLayout.backIv
        tvTitle = titleLayout.titleTv
        tvTitle.text = getString(R.string.login_info_tab)
        mainLayout.addView(lazyInstance.createTitleContainer(this, titleLayout))

        // 创建内容布局
        rlContent = RelativeLayout(this)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, rlContent,
            adapter.matchParent, adapter.matchParent
        )
        mainLayout.addView(rlContent)

        // Reused for each label; only the views kept in fields are used after this method.
        var childView: View

        // 第一部分布局
        vInfo = LinearLayout(this)
        vInfo.orientation = LinearLayout.VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeRelative, vInfo,
            adapter.matchParent, adapter.matchParent
        )
        vInfo.setBackgroundColor(ThemeColors.getLightGray())
        rlContent.addView(vInfo)

        childView = lazyInstance.createLabelTextView(this, -0x7C7346, adapter.toHeightPxFloat(34f), 1)
        childView.text = getString(R.string.login_set_name_remind)
        adapter.applyLayoutByType(
            adapter.typeLinear, childView,
            adapter.matchParent, adapter.toHeightPx(50f),
            adapter.toWidthPx(30f), adapter.toHeightPx(66f),
            adapter.toWidthPx(30f)
        )
        childView.gravity = Gravity.CENTER
        // Text shrinks uniformly in 1 px steps from the toHeightPx(34f) size down to 9 px, so the
        // reminder fits its 50-unit-high slot.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            childView,
            9, adapter.toHeightPx(34f),
            1, TypedValue.COMPLEX_UNIT_PX
        )
        vInfo.addView(childView)

        // White block holding the three 120-unit rows, with a 1-unit divider after the name row
        // and after the gender row.
        var edittextLayout = LinearLayout(this)
        edittextLayout.orientation = LinearLayout.VERTICAL
        edittextLayout.setBackgroundColor(-0x1)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, edittextLayout,
            adapter.matchParent, adapter.wrapContent,
            adapter.zeroSize, adapter.toHeightPx(40f)
        )
        vInfo.addView(edittextLayout)

        // Name row: a label, then etName taking the rest of the row.
        var itemLayout: LinearLayout = LinearLayout(this)
        itemLayout.orientation = LinearLayout.HORIZONTAL
        itemLayout.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, itemLayout,
            adapter.matchParent, adapter.toHeightPx(120f)
        )
        edittextLayout.addView(itemLayout)

        childView = lazyInstance.createTextView(this, -0xAFAFB0, adapter.toHeightPxFloat(34f), null)
        childView.text = getString(R.string.stu_doc_tab6)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, childView,
            adapter.wrapContent, adapter.matchParent,
            adapter.toWidthPx(30f)
        )
        childView.gravity = Gravity.CENTER_VERTICAL
        itemLayout.addView(childView)

        etName = lazyInstance.createClearEditText(
            this,
            -0xAFAFB0,
            adapter.toHeightPxFloat(34f),
            -0x505051,
            "请输入姓名",
            adapter.toHeightPx(23f),
            adapter.toWidthPx(9f),
            6
        )
        adapter.applyLayoutByType(
            adapter.typeLinear, etName,
            adapter.matchParent, adapter.matchParent,
            adapter.toWidthPx(20f), adapter.zeroSize,
            adapter.toWidthPx(30f)
        )
        // End gravity keeps the typed name flush right, in line with the gender and birthday
        // values below.
        etName.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        etName.setInputType(InputType.TYPE_CLASS_TEXT)
        itemLayout.addView(etName)

        // Divider between the name row and the gender row.
        var linView: View = View(this)
        linView.setBackgroundColor(-0xE0E0F)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, linView,
            adapter.matchParent, adapter.toHeightPx(1f),
            adapter.toWidthPx(30f)
        )
        edittextLayout.addView(linView)

        // Gender row; tvGender is not typed into, its text comes from the prefill or from the
        // picker opened by handleGenderClick.
        itemLayout = LinearLayout(this)
        itemLayout.orientation = LinearLayout.HORIZONTAL
        itemLayout.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, itemLayout,
            adapter.matchParent, adapter.toHeightPx(120f)
        )
        edittextLayout.addView(itemLayout)

        childView = lazyInstance.createTextView(this, -0xAFAFB0, adapter.toHeightPxFloat(34f), null)
        childView.text = getString(R.string.stu_doc_tab7)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, childView,
            adapter.wrapContent, adapter.matchParent,
            adapter.toWidthPx(30f)
        )
        childView.gravity = Gravity.CENTER_VERTICAL
        itemLayout.addView(childView)

        tvGender = lazyInstance.createTextView(this, -0xAFAFB0, adapter.toHeightPxFloat(34f), null)
        tvGender.setHintTextColor(-0x505051)
        // Zero width with weight 1 makes tvGender take all the space between the label and the
        // arrow, which pushes the arrow to the row's end.
        adapter.setLinearWeight(tvGender, 0, adapter.matchParent, 1f)
        tvGender.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        itemLayout.addView(tvGender)

        // The arrow has no listener of its own, so only a tap on tvGender opens the picker.
        var arrowRightImage = AppCompatImageView(this)
        arrowRightImage.scaleType = ImageView.ScaleType.FIT_END
        adapter.applyLayoutByType(
            adapter.typeLinear, arrowRightImage,
            adapter.toHeightPx(26f), adapter.toHeightPx(26f),
            adapter.toWidthPx(10f), adapter.zeroSize,
            adapter.toWidthPx(30f)
        )
        arrowRightImage.setImageResource(R.drawable.arrow_right)
        arrowRightImage.setColorFilter(-0x505051)
        itemLayout.addView(arrowRightImage)

        linView = View(this)
        linView.setBackgroundColor(-0xE0E0F)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, linView,
            adapter.matchParent, adapter.toHeightPx(1f),
            adapter.toWidthPx(30f)
        )
        edittextLayout.addView(linView)

        // Birthday row, laid out like the gender row; tvBirth holds the formatted date string that
        // submitRegister sends unchanged.
        itemLayout = LinearLayout(this)
        itemLayout.orientation = LinearLayout.HORIZONTAL
        itemLayout.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, itemLayout,
            adapter.matchParent, adapter.toHeightPx(120f)
        )
        edittextLayout.addView(itemLayout)

        childView = lazyInstance.createTextView(this, -0xAFAFB0, adapter.toHeightPxFloat(34f), null)
        childView.text = getString(R.string.stu_doc_tab9)
        adapter.applyLayoutWithMargins(
            adapter.typeLinear, childView,
            adapter.wrapContent, adapter.matchParent,
            adapter.toWidthPx(30f)
        )
        childView.gravity = Gravity.CENTER_VERTICAL
        itemLayout.addView(childView)

        tvBirth = lazyInstance.createTextView(
            this,
            -0xAFAFB0,
            adapter.toHeightPxFloat(34f),
            null
        )
        tvBirth.setHintTextColor(-0x505051)
        adapter.setLinearWeight(tvBirth, 0, adapter.matchParent, 1f)
        tvBirth.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        itemLayout.addView(tvBirth)

        arrowRightImage = AppCompatImageView(this)
        arrowRightImage.scaleType = ImageView.ScaleType.FIT_END
        adapter.applyLayoutByType(
            adapter.typeLinear, arrowRightImage,
            adapter.toHeightPx(26f), adapter.toHeightPx(26f),
            adapter.toWidthPx(10f), adapter.zeroSize,
            adapter.toWidthPx(30f)
        )
        arrowRightImage.setImageResource(R.drawable.arrow_right)
        arrowRightImage.setColorFilter(-0x505051)
        itemLayout.addView(arrowRightImage)

        //完成按钮
        btnComplete = lazyInstance.createTextView(this, -0x1, adapter.toHeightPxFloat(34f), null)
        btnComplete.text = getString(R.string.base_complete)
        btnComplete.gravity = Gravity.CENTER
        adapter.applyLayoutByType(
            adapter.typeLinear, btnComplete,
            adapter.matchParent, adapter.toHeightPx(88f),
            adapter.toWidthPx(40f), adapter.toHeightPx(40f),
            adapter.toWidthPx(40f)
        )
        btnComplete.setTextColor(
            CommonUtils.createThreeStateColorList(-0x1, -0xE0E0F, -0x64645B)
        )
        btnComplete.background = CommonUtils.createThreeStateDrawableAlt(
            -0x797041,
            -0x797056,
            -0x111112,
            adapter.toWidthPxFloat(8f)
        )
        vInfo.addView(btnComplete)

        return mainLayout
    }

    /**
     * Empty: all views are created and configured in getContentView.
     */
    override fun initView() {
    }

    override fun initData() {
        // The button starts disabled. The listeners are bound only after the prefill below, so
        // prefilled values do not run refreshCompleteState; the button state is recomputed once
        // after binding and then on each later text change in any of the three fields.
        btnComplete.isEnabled = false

        // Each stored value is written only when non-empty, so a blank one leaves the field's hint
        // showing. Gender is stored as a code and shown through getGenderName.
        val userUtils = UserInfoUtil.getInstanceLazy()
        var userValue: String
        userValue = userUtils.userName
        if (userValue.isNotEmpty()) {
            etName.setText(userValue)
        }

        userValue = userUtils.userGender
        if (userValue.isNotEmpty()) {
            tvGender.text = userUtils.getGenderName(userValue)
        }

        userValue = userUtils.userBirthday
        if (userValue.isNotEmpty()) {
            tvBirth.text = userValue
        }

        bindListeners()
        // Example: a stored name and gender with an empty birthday leave the button disabled here
        // until a date is picked.
        refreshCompleteState()
    }

    /**
     * Reads the three intent extras into from, phoneNumberId and wxOpenId and creates dataLoading;
     * submitRegister and its callbacks use all of them.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        //(创建加载中布局)
        dataLoading = LoadingOverlay(getHostActivity())
        //加载数据
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from") ?: ""
            phoneNumberId = getIntent().getStringExtra("phone") ?: ""
            wxOpenId = getIntent().getStringExtra("WXOpenId") ?: ""
        }
    }

    /**
     * Routes clicks on back, gender, birthday and complete to onClick, and hooks text changes on
     * all three value views to refreshCompleteState. etName uses ClearEditText's own callback, of
     * which only the after-change method does any work.
     */
    private fun bindListeners() {
        ivBack.setOnClickListener(this)

        btnComplete.setOnClickListener(this)
        tvGender.setOnClickListener(this)
        tvBirth.setOnClickListener(this)

        etName.setOnInputListener(object : ClearEditText.InputCallback {
            override fun onTextChanged3(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged3(s: Editable?) {
                refreshCompleteState()
            }
        })

        // The pickers write their result with tvGender.text, which fires this watcher, so the
        // button follows picker choices as well as typing.
        tvGender.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshCompleteState()
            }
        })

        tvBirth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshCompleteState()
            }
        })
    }

    /**
     * One repeat-click guard covers all four targets: when isRepeatClick1(500) reports a repeat,
     * the click is dropped before the view is matched by identity.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == ivBack) {
            finish()
        } else if (v == tvGender) {
            handleGenderClick()
        } else if (v == tvBirth) {
            handleBirthClick()
        } else if (v == btnComplete) {
            submitRegister()
        }
    }

    /**
     * Hides the keyboard, then passes the current display text to showGenderPicker. The callback
     * turns the 0-based option index into a 1-based code string, e.g. position 1 gives "2", and
     * shows getGenderName of that code; the code itself is not kept, submitRegister maps the name
     * back.
     */
    private fun handleGenderClick() {
        KeyboardUtils.hideActivityKeyboard(this)
        val currentValue = tvGender.text.toString()
        val utilsLazyInstance = CreateViewUtil.getLazyInstance()
        utilsLazyInstance.showGenderPicker(
            getHostActivity(),
            currentValue
        ) { position: Int, _: Int, _: Int, _: View? ->
            // 选项下标从 0 开始，性别编码从 1 开始
            val code = (position + 1).toString()
            val displayText = UserInfoUtil.getInstanceLazy().getGenderName(code)
            tvGender.text = displayText
        }
    }

    /**
     * The picked Date is formatted as yyyy-MM-dd, e.g. the 5th of March 2010 becomes "2010-03-05",
     * and written to tvBirth, which also reruns refreshCompleteState through its watcher.
     */
    private fun handleBirthClick() {
        KeyboardUtils.hideActivityKeyboard(this)
        val currentValue = tvBirth.text.toString()
        val utilsLazyInstance = CreateViewUtil.getLazyInstance()
        utilsLazyInstance.showBirthPicker(
            getHostActivity(),
            currentValue
        ) { date: Date?, _: View? ->
            val birthday = CommonUtils.formatDate(date, "yyyy-MM-dd")
            tvBirth.text = birthday
        }
    }

    /**
     * Shows the overlay before anything else, so every return path dismisses it: the validation
     * early return and both infoAdd callbacks.
     */
    private fun submitRegister() {
        dataLoading.show()
        // Null or empty text becomes "", so no value in the request map is null.
        val name = if (etName.text == null) "" else etName.text.toString()
        val gender = if (tvGender.text.isNullOrEmpty()) "" else tvGender.text.toString()
        val birthday = if (tvBirth.text.isNullOrEmpty()) "" else tvBirth.text.toString()
        // A true result from validateInput, given the name label, the name and 5, ends the submit
        // here with nothing sent.
        if (InputLengthFilter.validateInput(getString(R.string.name), name, 5))
        {
            dataLoading.dismiss()     // 关闭加载（成功/失败都需要）
            return
        }

        // LinkedHashMap keeps the keys in insertion order: newUserId, phone, name, sex, birthday,
        // then the optional wxOpenId.
        val params = LinkedHashMap<String, String>()
        val userUtilsLazyInstance = UserInfoUtil.getInstanceLazy()
        params["newUserId"] = userUtilsLazyInstance.getTempUserId()
        params["phone"] = phoneNumberId
        params["name"] = name
        // Converts the shown gender text back to its code, the reverse of the getGenderName calls
        // in initData and handleGenderClick.
        params["sex"] = userUtilsLazyInstance.getGenderCode(gender)
        params["birthday"] = birthday
        // Only the "WxRegister" and "WxLogin" origins add wxOpenId; any other origin sends no such
        // key.
        if (from == "WxRegister" || from == "WxLogin") {
            params["wxOpenId"] = wxOpenId
        }
        // The first lambda receives the response model and shows its message only when the code is
        // not 200; the second receives a failure message and always shows it. Both dismiss the
        // overlay first.
        UserApi.infoAdd(
            params,
            { model ->
                dataLoading.dismiss()     // 关闭加载（成功/失败都需要）
                if (model.code != 200) {
                    ToastUtils.showBlackToast(model.message)
                }
            },
            { _, msg ->
                dataLoading.dismiss()     // 关闭加载（成功/失败都需要）
                ToastUtils.showBlackToast(msg)
            }
        )
    }

    /**
     * Enables the button only when all three texts have at least one character; whitespace counts,
     * so a name of one space with a gender and a date set enables it.
     */
    private fun refreshCompleteState() {
        val nameState = etName.text.toString()
        val genderState = tvGender.text.toString()
        val birthState = tvBirth.text.toString()
        btnComplete.isEnabled =
            (nameState.length > 0)
                    && (genderState.length > 0)
                    && (birthState.length > 0)
    }
}
