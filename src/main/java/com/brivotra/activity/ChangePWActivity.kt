/*
 * Lets the logged-in user set a new password using an SMS code. The phone number that is shown and
 * sent comes from UserInfoUtil. Tapping the code button requests an SMS and starts a 60-second
 * countdown that keeps the button disabled. Two text watchers enable the reset button only when a
 * code and a password of at least six characters are present. Tapping reset runs two requests in
 * order: the code is verified first, and only a 200 reply leads to submitting the new password,
 * whose own 200 reply logs the user out and restarts the app at the splash route with the task
 * cleared.
 */
package com.brivotra.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.ConfigDictionary
import com.valtarex.config.EventNameTranslate
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeakRefUtil
import com.brivotra.R
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.ToastUtils
import java.util.LinkedHashMap

/**
 * 修改密码页
 */
@Route(path = "/mine/setting/resetPW")
class ChangePWActivity : BaseActivity(), View.OnClickListener {
    
    private lateinit var statusBar: View
    private lateinit var backButton: ImageView
    private lateinit var phoneText: TextView
    private lateinit var codeInput: AppCompatEditText
    private lateinit var codeButton: TextView
    private lateinit var newPwInput: AppCompatEditText
    private lateinit var pwdVisibleToggle: ImageView
    private lateinit var resetButton: TextView
    /**
     * Null whenever no countdown is running. startCountdown and resetCountdown cancel the old
     * timer before replacing or clearing it, so only one timer writes to codeButton at a time.
     */
    private var countdownTimer: CountDownHelper? = null
    
    override fun getLayoutId(): Int {
        return R.layout.activity_change_pw
    }
    
    override fun getContentView(): View? {
        return View(hostActivity)
    }
    
    override fun initView() {
        // Reads phoneText, which initData assigns with findViewById, so this depends on initData
        // having run first.
        phoneText.setText(UserInfoUtil.getInstance().userPhone)
        bindListeners()
    }
    
    override fun initData() {
        statusBar = findViewById(R.id.vSysStatusBar)
        backButton = findViewById(R.id.ivBack)
        phoneText = findViewById(R.id.tvPhone)
        codeInput = findViewById(R.id.inputCode)
        codeButton = findViewById(R.id.tvGetCode)
        newPwInput = findViewById(R.id.inputNewPw)
        pwdVisibleToggle = findViewById(R.id.pwdVisible)
        resetButton = findViewById(R.id.btnReset)
        
        // 状态栏占位视图尺寸
        CommonUtils.setLinearLayoutSize(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.statusBarTopPadding)
        // The new password is capped by InputLengthFilter(20) here and must also be longer than
        // five characters in updateResetButton before reset is enabled.
        newPwInput.filters = arrayOf(InputLengthFilter(20))

        resetButton.setTextColor(CommonUtils.createThreeStateColorList(Color.WHITE, ThemeColors.translucentBlack, ThemeColors.midGray))

        resetButton.background = CommonUtils.createThreeStateDrawable(ThemeColors.mediumGray2, ThemeColors.mediumGray, -0x111112, ParamsUtil.getInstance().scaleWidth(8f))
        // Starts disabled; only updateResetButton turns it on, once both inputs qualify.
        resetButton.setEnabled(false)
        // 初始化提示文案
        newPwInput.hint = getString(R.string.mine_input_new_pw)
    }
    
    override fun onClick(v: View) {
        // Any click that CommonUtils.isRepeatClick(500) reports as a repeat is dropped for every
        // button, back included.
        if (CommonUtils.isRepeatClick(500)) return
        if (v === backButton) {
            finish()
        } else if (v === codeButton) {
            requestSmsCode()
        } else if (v === pwdVisibleToggle) {
            // 切换明文/密文
            val visible = pwdVisibleToggle.isSelected
            // isSelected records whether the password is currently shown. When it is selected, the
            // input goes back to masked dots; otherwise HideReturnsTransformationMethod shows it
            // as plain text.
            newPwInput.transformationMethod = if (visible) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            // 选中态切换图标
            pwdVisibleToggle.isSelected = !visible
            // 光标移动到末尾
            val text = newPwInput.text
            if (!TextUtils.isEmpty(text)) {
                // The empty check skips the call when there is nothing to select; otherwise the
                // caret goes to text.length, for example 8 for an eight-character password.
                newPwInput.setSelection(text!!.length)
            }
        } else if (v === resetButton) {
            // Reset does not submit the password directly: verifySmsCode checks the code first and
            // chains to submitNewPassword only on success.
            verifySmsCode()
        }
    }
    
    private fun bindListeners() {
        backButton.setOnClickListener(this)
        codeButton.setOnClickListener(this)
        pwdVisibleToggle.setOnClickListener(this)
        resetButton.setOnClickListener(this)
        
        // 新密码输入框焦点变化时更新 hint
        newPwInput.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The focused field shows mine_input_new_pw1 and the unfocused field shows
                // mine_input_new_pw, the same hint initData sets at start.
                if (hasFocus) {
                    newPwInput.hint = getString(R.string.mine_input_new_pw1)
                } else {
                    newPwInput.hint = getString(R.string.mine_input_new_pw)
                }
            }
        })
        
        // 输入变更时リアルタイム更新按钮状态
        newPwInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                // Both watchers call the same check, so editing either field re-evaluates the
                // button against the current text of both fields.
                updateResetButton()
            }
        })
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            override fun afterTextChanged(s: Editable?) {
                updateResetButton()
            }
        })
    }
    
    private fun updateResetButton() {
        val code = codeInput.getText().toString()
        val pwd = newPwInput.getText().toString()
        // The password must be longer than five characters: "abcde" (5) keeps the button disabled
        // and "abcdef" (6) enables it. Any non-empty code passes, since the code's length is not
        // checked.
        val enabled: Boolean = !code.isEmpty() && !pwd.isEmpty() && pwd.length > 5
        resetButton.setEnabled(enabled)
    }
    
    private fun requestSmsCode() {
        // 调用发送验证码接口
        val phone = UserInfoUtil.getInstance().userPhone
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()
        params.put("phone", phone)
        params.put("usage", "resetPwd")
        
        UserApi.sendSmsCode(params,
                { baseNetModel ->
                    // 成功处理
                    if (baseNetModel.code == 200) {
                        startCountdown()
                    } else {
                        ToastUtils.showBlackToast(baseNetModel.message)
                    }
                },
                { errorCode, errorMessage ->
                    // 失败处理
                    ToastUtils.showBlackToast(errorMessage)
                })
    }
    
    /**
     * Cancels any running timer and restores the button's enabled state and label; onDestroy calls
     * it so the countdown is stopped along with the screen.
     */
    private fun resetCountdown() {
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
        codeButton.setEnabled(true)
        codeButton.text = getString(R.string.base_get_verification_code)
    }
    
    private fun startCountdown() {
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
        // 60000 ms in total with 1000 ms steps. A tick with 59500 ms left shows "59s", because
        // millisUntilFinished / 1000 drops the remainder.
        countdownTimer = CountDownHelper(60000, 1000.toLong())
        countdownTimer!!.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick3(millisUntilFinished: Long) {
                val s = (millisUntilFinished / 1000).toString() + "s"
                codeButton.setText(s)
            }
            
            override fun onStart() {
                // While the countdown runs the button stays disabled, so no second code can be
                // requested until onFinish or resetCountdown enables it again.
                codeButton.setEnabled(false)
                codeButton.setText(getString(R.string.base_get_verification_code))
            }
            
            override fun onFinish() {
                codeButton.setEnabled(true)
                codeButton.setText(getString(R.string.base_get_verification_code))
            }
        })
        countdownTimer!!.start()
    }
    
    private fun verifySmsCode() {
        
        // Sends the same phone and usage as requestSmsCode, plus the entered code; a null Editable
        // becomes an empty string.
        val phone = UserInfoUtil.getInstance().userPhone
        val smsCode = codeInput.getText()?.toString() ?: ""
        
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()
        params.put("phone", phone)
        params.put("smsCode", smsCode)
        params.put("usage", "resetPwd")
        
        UserApi.verifySmsCode(params,
                { baseNetModel ->
                    // 成功处理
                    if (baseNetModel.code == 200) {
                        submitNewPassword()
                    } else {
                        ToastUtils.showBlackToast(baseNetModel.message)
                    }
                },
                { errorCode, errorMessage ->
                    // 失败处理
                    ToastUtils.showBlackToast(errorMessage)
                })
        
    }
    
    private fun submitNewPassword() {
        val newPassword = newPwInput.getText()?.toString() ?: ""
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()
        // Only the new password is sent here; the phone and code went out in the verifySmsCode
        // call that preceded it.
        params.put("newPassword", newPassword)
        
        UserApi.resetPassword(params,
                { baseNetModel ->
                    // 成功处理
                    if (baseNetModel.code == 200) {
                        // After a 200 reply the local session is logged out, a logout broadcast is
                        // sent, and the splash route opens with "from" set to "ToLogin".
                        // CLEAR_TASK together with NEW_TASK drops every activity already in the
                        // task.
                        UserInfoUtil.getInstance().logout()
                        ConfigDictionary.enabled = true
                        WeakRefUtil.getInstance().sendAppLocalBroadcastEvent(EventNameTranslate.logoutValue, 0, 0, 0, "")
                        ARouter.getInstance().build("/start/splash")
                                .withString("from", "ToLogin")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(this@ChangePWActivity)
                        // finish together with overridePendingTransition(0, 0) closes this screen
                        // with no exit animation.
                        finish()
                        overridePendingTransition(0, 0)
                    } else {
                        ToastUtils.showBlackToast(baseNetModel.message)
                    }
                },
                { errorCode, errorMessage ->
                    // 失败处理
                    ToastUtils.showBlackToast(errorMessage)
                })

    }

    override fun onDestroy() {
        // Stops the countdown so its listener no longer updates codeButton after the activity is
        // destroyed.
        super.onDestroy()
        resetCountdown()
    }
}
