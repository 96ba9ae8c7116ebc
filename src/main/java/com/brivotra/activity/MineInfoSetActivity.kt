/*
 * Edits one user field, chosen by the fromType extra, in a one-line input under a title bar whose
 * right-side button confirms. initLoadingData reads the fromType, uid and userName extras.
 * initView pre-fills the name, and initData sets the title, hint and input rules for fromName or
 * fromIdCard before binding listeners. The confirm button is enabled only while the input has
 * text, and only fromName leads to a save: saveName validates the text and sends it with the
 * passed uid or the current user's id. On code 200 it returns the name as the activity result and
 * finishes; any other fromType shows an empty title and hint and saves nothing.
 */
package com.brivotra.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 用户信息设置页
 */
@Route(path = "/mine/mineInfoSet")
class MineInfoSetActivity : BaseActivity(), View.OnClickListener {

    private lateinit var rootV: LinearLayout
    private lateinit var titleRoot: CommonTitleLayout
    //确认
    private lateinit var btnSure: BaseTextView
    //结果输入框
    private lateinit var etResult: ClearEditText

    //来源类型
    private var fromType: String? = null
    /**
     * Empty means the current user is being edited. A non-empty value selects another record,
     * which changes both the uid sent and what a successful save does.
     */
    private var targetUid = ""
    /**
     * Used only to pre-fill the input, and only when fromType is fromName.
     */
    private var userName = ""

    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        rootV = CreateViewUtil.getInstance().createColumnLayout(hostActivity)
        val paramsUtil = ParamsUtil.getInstance()
        //titleBar
        titleRoot = CommonTitleLayout(hostActivity)
        val titleV = CreateViewUtil.getInstance()
            .createTitleContainer(hostActivity, titleRoot)
        rootV.addView(titleV)

        //right 按钮
        btnSure = titleRoot.addRightTv()
        // The id comes from hashCode so that the view can be identified in onClick and referenced
        // by layout rules.
        btnSure.id = btnSure.hashCode()
        //按钮布局：靠右、垂直居中
        val ruleMap = HashMap<Int, Int>()
        // Pins the button to the right edge of the title bar and centres it vertically.
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        val btnWidth = paramsUtil.getScaledWidth(120f)
        val btnHeight = paramsUtil.getScaledHeight(54f)
        paramsUtil.applyScaledRelativeRules(
            btnSure,
            btnWidth,
            btnHeight,
            paramsUtil.defaultMargin,
            paramsUtil.defaultMargin,
            30,
            paramsUtil.defaultMargin,
            ruleMap
        )
        btnSure.gravity = Gravity.CENTER
        btnSure.text = getString(R.string.base_sure)
        paramsUtil.setScaledTextStyle(btnSure, ContextCompat.getColor(hostActivity, R.color.color_white), 26f)
        // The selector is keyed on state_enabled, so the button's background follows the isEnabled
        // value set in afterTextChanged3.
        val btnBg = CommonUtils.createSelectorDrawable(
            android.R.attr.state_enabled,
            ThemeColors.lineGray,
            ThemeColors.mediumGray2,
            paramsUtil.scaleHeight(4f)
        )
        btnSure.background = btnBg
        //输入框
        etResult = ClearEditText(hostActivity)
        //输入框布局
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear,
            etResult,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.defaultMargin,
            paramsUtil.scaleHeight(20f).toInt()
        )
        etResult.setBackgroundColor(Color.WHITE)
        etResult.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setScaledTextStyle(etResult, ContextCompat.getColor(hostActivity, R.color.color_50), 28f)
        etResult.setHintTextColor(ContextCompat.getColor(hostActivity, R.color.color_c))
        etResult.maxLines = 1
        etResult.setSingleLine(true)
        // With a single line, the keyboard shows a Done action instead of inserting newlines.
        etResult.imeOptions = EditorInfo.IME_ACTION_DONE
        CommonUtils.setCursorDrawable(etResult, R.drawable.input_cursor_c)
        // 设置清空按钮
        etResult.setClearDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.clear_input))
        etResult.setCloseIconWidth(paramsUtil.scaleWidth(21f).toInt())
        etResult.compoundDrawablePadding = paramsUtil.scaleWidth(10f).toInt()
        // 设置间距
        val ellipsis = paramsUtil.scaleWidth(29f).toInt()
        val ellipsisEnd = paramsUtil.scaleWidth(30f).toInt()
        etResult.setPadding(ellipsis, 0, ellipsisEnd, 0)
        // setPaddingRelative runs after setPadding and sets the same insets as start and end, so
        // right-to-left layouts also get the 29-unit inset at the start and the 30-unit inset at
        // the end.
        etResult.setPaddingRelative(ellipsis, 0, ellipsisEnd, 0)
        //获取焦点
        etResult.isFocusableInTouchMode = true
        etResult.isFocusable = true
        //添加到根布局
        rootV.addView(etResult)
        return rootV
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // With no intent, fromType stays null and the ids stay empty, so the screen has no title
        // and the confirm button saves nothing.
        val intent = intent ?: return
        //获取类型
        fromType = intent.getStringExtra("fromType")
        // 获取uid
        targetUid = intent.getStringExtra("uid") ?: ""
        // 获取username
        userName = intent.getStringExtra("userName") ?: ""
    }

    override fun initView() {
        val instance = UserInfoUtil.getInstance()
        // A name passed in takes priority over the stored one. Other types start with an empty
        // input.
        if (fromType == "fromName") {
            if (!TextUtils.isEmpty(userName)) {
                etResult.setText(userName)
            } else {
                etResult.setText(instance.userName)
            }
        }
    }

    override fun initData() {
        val title: String
        val tip: String
        // fromName allows plain text. fromIdCard caps input at 18 characters made of digits, x and
        // X. Any other value sets no input rules.
        if (!fromType.isNullOrEmpty()) {
            if (fromType == "fromName") {
                title = getString(R.string.name)
                tip = getString(R.string.please_input_name)
                etResult.inputType = InputType.TYPE_CLASS_TEXT
            } else if (fromType == "fromIdCard") {
                title = getString(R.string.id_card)
                tip = getString(R.string.please_input_id_card)
                // Assigning filters replaces any filters already on the view with this single
                // length limit.
                etResult.filters = arrayOf(InputFilter.LengthFilter(18))
                // Only the listed characters are accepted, so any letter other than x or X cannot
                // be typed.
                etResult.keyListener = DigitsKeyListener.getInstance("0123456789xX")
            } else {
                title = ""
                tip = ""
            }
        } else {
            title = ""
            tip = ""
        }
        titleRoot.titleTv.text = title
        etResult.hint = tip
        //事件绑定
        bindListeners()
    }

    private fun bindListeners() {
        btnSure.setOnClickListener(this)
        etResult.setOnInputListener(object : ClearEditText.InputCallback {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged3(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged3(s: Editable?) {
                // Re-evaluated after every edit: empty or null text disables confirm, and any
                // character enables it.
                btnSure.isEnabled = !(s == null || s.isEmpty())
            }

        })
    }

    override fun finish() {
        // The keyboard is hidden after the activity has been asked to finish, including when a
        // successful save calls finish.
        super.finish()
        //隐藏键盘
        KeyboardUtils.hideKeyboard(etResult, hostActivity)
    }

    override fun onClick(v: View) {
        // Clicks that the helper reports as repeats, given 500, are ignored entirely.
        if (!CommonUtils.isRepeatClick1(500)) {
            when (v) {
                //确认
                btnSure -> {
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(etResult, hostActivity)
                    var inputStr = etResult.text.toString()
                    // Empty input, or any fromType other than fromName, ends here with only the
                    // keyboard hidden.
                    if (inputStr.isNotEmpty()) {
                        //修改姓名
                        if (fromType == "fromName") {
                            saveName(inputStr)
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存姓名
     */
    private fun saveName(inputStr: String) {
        //名字校验
        if (InputLengthFilter.validateInput("姓名", inputStr, 5)) {
            // A true result from validateInput stops the save without any request being sent.
            return
        }
        val instance = UserInfoUtil.getInstance()
        // 请求参数
        val paramMap: MutableMap<String, String?> = LinkedHashMap()
        // Sends the passed uid when one exists; otherwise it falls back to the logged-in user's
        // id.
        if (!TextUtils.isEmpty(targetUid)) {
            paramMap["uid"] = targetUid
        } else {
            paramMap["uid"] = instance.userId
        }
        paramMap["name"] = inputStr
        //上传修改信息
        UserApi.infoUpdate(paramMap,
            { model: BaseNetModel<*>? -> onSaveNameResult(this, inputStr, model!!) },
            { code: Int, message: String? -> onSaveNameError(code, message) })
    }

    companion object {
        /**
         * Success in this reply is code 200, unlike the homework list, which checks for 0.
         */
        private fun onSaveNameResult(activity: MineInfoSetActivity, inputStr: String, model: BaseNetModel<*>) {
            if (model.code == 200) {
                // Editing yourself updates the cached user name. Editing another record instead
                // posts an event string so that listeners can reload their list.
                if (TextUtils.isEmpty(activity.targetUid)) {
                    //修改姓名成功
                    UserInfoUtil.getInstance().setUserName(inputStr)
                } else {
                    //要刷新档案列表
                    EventBus.getDefault().post("EB_ArchivesAddSuccess")
                }
                //隐藏键盘
                KeyboardUtils.hideKeyboard(
                    activity.etResult,
                    activity.hostActivity
                )
                //返回成功信息
                val intent = Intent()
                // The caller receives the saved text under "name" with RESULT_OK. The screen then
                // closes.
                intent.putExtra("name", inputStr)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                //信息更新失败
                ToastUtils.showBlackToast(model.message)
            }
        }

        /**
         * The code is ignored and only the message is toasted. The screen stays open, so the user
         * can retry.
         */
        private fun onSaveNameError(code: Int, message: String?) {
            //请求失败
            ToastUtils.showBlackToast(message)
        }
    }

    override fun onResume() {
        super.onResume()
        //焦点记录
        etResult.requestFocus()
        val text = etResult.text
        // Puts the cursor after any pre-filled text; for example, four characters already present
        // give selection 4, and empty text gives 0.
        val position = if (text.isNullOrEmpty()) 0 else etResult.text.toString().length
        // The keyboard is requested again on every resume, not only the first time the screen
        // opens.
        etResult.setSelection(if (position > 0) position else 0)
        //显示软键盘
        KeyboardUtils.showKeyboard(etResult, hostActivity)
    }
}
