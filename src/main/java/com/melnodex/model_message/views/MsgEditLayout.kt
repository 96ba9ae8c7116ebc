/*
 * Builds the input bar at the bottom of a group chat: a text field with mentions, a send button, a
 * "+" button that opens a panel of attachment items, and a hold-to-talk button with a
 * keyboard/voice toggle. Text edits flip between send and "+" states. A tap on send serializes the
 * text and any mentioned users to JSON and posts it through CallBackUtil. The talk button's touch
 * stream is turned into press, cancel-hint, cancel-state and release calls on a ChatEventListener
 * that the host supplies through setSoundTouchListener. A global layout listener on the activity's
 * decor view spots the soft keyboard by the shrinking visible frame. It hides the panel at that
 * moment and is registered and removed as the view attaches and detaches.
 */
package com.melnodex.model_message.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.telrano.module_im.models.MsgTxtUserModel
import com.valtarex.ThemeColors
import com.valtarex.config.AppConfig
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.callback.ChatEventListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.educational.GsonParser
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.MsgTxtModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils

/**
 * The constructor casts mContext to Activity to reach the window's decor view, so any non-Activity
 * context throws ClassCastException during init; groupType and groupId are only stored.
 */
@SuppressLint("ViewConstructor")
class MsgEditLayout(
    val mContext: Context,
    val groupType: Int,
    val groupId: String
) : BaseLinearLayout(mContext) {
    /**
     * One shared rules map handed to every relative-layout call below; it is never cleared, so
     * each later child gets every key put so far, e.g. audioTv and addIv also carry the
     * ALIGN_PARENT_RIGHT entry first put for sendTv.
     */
    var params = HashMap<Int, Int>()
    var pu = ParamsUtil.getInstance()

    /**
     * Children of the top row; the panel of attachment items (itemLL) sits below this row inside
     * the vertical parent.
     */
    var editCLayout: BaseRelativeLayout
    var et: MsgEditText
    var audioTagIv: BaseImageView
    var keyTagIv: BaseImageView
    var sendTv: BaseTextView
    var audioTv: AppCompatTextView
    var addIv: BaseImageView
    var itemLL: BaseLinearLayout
    /**
     * Kept so the same listener can be removed and re-added on the same tree when the view
     * attaches or detaches.
     */
    private val decorRootView: View
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        editCLayout = BaseRelativeLayout(mContext).apply {
            setBackgroundColor(ThemeColors.white)
            pu.applyLinearLayoutParams(
                this,
                pu.matchParent,
                pu.wrapContent,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin
            )
            // The bar's padding reuses the title bar height value on all four sides.
            setPadding(pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight)
        }

        addView(editCLayout)

        et = MsgEditText(mContext).apply {
            setMentionTextColor(ThemeColors.textGray)

            // The 88-unit left and right margins leave room for the voice/keyboard toggle on the
            // left and the "+" button on the right; showVoiceMode widens the right margin to 140
            // for the send button.
            pu.applyRelativeLayoutWithParams(
                this,
                pu.matchParent,
                pu.wrapContent,
                pu.getScaledWidth(88f),
                pu.noMargin,
                pu.getScaledWidth(88f),
                pu.noMargin,
                params
            )
            pu.setRoundStrokeBackground(
                this,
                ThemeColors.backgroundGray,
                ThemeColors.lineGray,
                pu.paddingSmall,
                pu.paddingSmall,
                pu.paddingSmall,
                pu.paddingSmall,
                pu.hairlineSize,
                false
            )

            pu.setTextStyle(this, ThemeColors.textGray, pu.scaleWidth(28f))

            setHintTextColor(ThemeColors.textGray)
            // The field grows with its text between these bounds, after which it scrolls rather
            // than pushing the bar taller.
            minHeight = pu.getScaledWidth(80f)
            val space = pu.getScaledWidth(15f)
            maxHeight = pu.getScaledWidth(150f)
            setPadding(space, space, space, space)
        }

        editCLayout.addView(et)

        audioTagIv = BaseImageView(mContext).apply {
            // Aligns the icon's bottom with the field's bottom, so the icon stays on the last line
            // as the field grows.
            params[RelativeLayout.ALIGN_BOTTOM] = et.id
            pu.applyRelativeLayoutWithParams(
                this,
                pu.getScaledHeight(68f),
                pu.getScaledHeight(68f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                params
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.dd_msg_yuyin)
        }

        editCLayout.addView(audioTagIv)

        keyTagIv = BaseImageView(mContext).apply {
            params[RelativeLayout.ALIGN_BOTTOM] = et.id
            pu.applyRelativeLayoutWithParams(
                this,
                pu.getScaledHeight(68f),
                pu.getScaledHeight(68f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                params
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.dd_msg_jianpan)
        }

        editCLayout.addView(keyTagIv)

        // Starts in text mode: the keyboard icon only shows while the talk button replaces the
        // field.
        keyTagIv.visibility = View.GONE

        sendTv = BaseTextView(mContext).apply {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = et.id
            params[RelativeLayout.ALIGN_BOTTOM] = et.id
            pu.applyRelativeLayoutWithParams(
                this,
                pu.getScaledHeight(120f),
                pu.getScaledHeight(68f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                params
            )
            pu.setTextStyle(this, ThemeColors.white, pu.scaleWidth(28f))
            pu.setRoundStrokeBackground(
                this,
                ThemeColors.mediumGray2,
                0,
                pu.paddingSmall,
                pu.paddingSmall,
                pu.paddingSmall,
                pu.paddingSmall,
                0f,
                false
            )
            text = "发送"
            gravity = Gravity.CENTER
        }

        editCLayout.addView(sendTv)

        // Hidden until the field has text; showVoiceMode reveals it and hides the "+" button in
        // the same right-hand slot.
        sendTv.visibility = View.GONE

        audioTv = AppCompatTextView(mContext).apply {
            params[RelativeLayout.ALIGN_BOTTOM] = et.id
            pu.applyRelativeLayoutWithParams(
                this,
                pu.matchParent,
                pu.getScaledHeight(80f),
                pu.getScaledWidth(88f),
                pu.noMargin,
                pu.getScaledWidth(88f),
                pu.noMargin,
                params
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleWidth(28f))
            text = "按住说话"
            gravity = Gravity.CENTER
            // Text colour and background both swap on the pressed state, which startVoice and
            // resetVoice set by hand from the touch listener.
            setTextColor(CommonUtils.createPressedColorList(-6579291, -11513776))
            background = CommonUtils.createPressedDrawableWithStroke(
                -1, -592138, pu.scaleWidth(8f), pu.getScaledHeight(
                    2f
                ), -2565928, -2565928)
        }

        editCLayout.addView(audioTv)

        audioTv.isPressed = false

        audioTv.visibility = View.GONE

        addIv = BaseImageView(mContext).apply {
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = et.id
            params[RelativeLayout.ALIGN_BOTTOM] = et.id
            pu.applyRelativeLayoutWithParams(
                this,
                pu.getScaledHeight(68f),
                pu.getScaledHeight(68f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                params
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.dd_msg_tianjiaqita)
        }

        editCLayout.addView(addIv)

        itemLL = BaseLinearLayout(mContext).apply {
            pu.applyLinearLayoutParams(
                this,
                pu.matchParent,
                pu.getScaledWidth(238f),
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
                pu.noMargin,
            )
        }

        addView(itemLL)

        // The attachment panel starts hidden and only the "+" button or the keyboard listener
        // changes it.
        itemLL.visibility = GONE

        // Each item's code is stored in its tag and later sent as the event code when it is
        // tapped.
        addItem("相册", R.drawable.dd_msg_xiangce, AppConfig.code1001)
        addItem("拍摄", R.drawable.dd_msg_paishe, AppConfig.code1002)

        // Back to text mode: the field returns and the talk button goes away; the keyboard is not
        // reopened here.
        keyTagIv.setOnClickListener {
            keyTagIv.visibility = View.GONE
            audioTagIv.visibility = View.VISIBLE
            et.visibility = View.VISIBLE
            audioTv.visibility = View.GONE
        }

        // Into voice mode: the keyboard is hidden first, the field is made INVISIBLE rather than
        // GONE so it still holds its space and the talk button keeps its height, and its mentions
        // are cleared.
        audioTagIv.setOnClickListener {
            KeyboardUtils.hideKeyboard(et, mContext)
            keyTagIv.visibility = View.VISIBLE
            audioTagIv.visibility = View.GONE
            audioTv.visibility = View.VISIBLE
            et.visibility = View.INVISIBLE
            et.clearMentions()
            
            // Permission is asked once on entering voice mode; the touch handler checks again on
            // every press.
            if (!checkVoicePermission()) {
                requestRecordPermission()
            }
        }

        sendTv.setOnClickListener {
            // Sends only while the group manager reports active, ignores taps within 500 ms of the
            // last one, and does nothing on empty text.
            if (MsgGroupManager.instance.isActive) {
                if (!CommonUtils.isRepeatClick1(500)) {
                    if (!TextUtils.isEmpty(et.text)) {
                        val contentModel = MsgTxtModel()
                        contentModel.text = et.text.toString()

                        val userListStr = et.getUserListJson()

                        if (!TextUtils.isEmpty(userListStr)) {
                            DebugLog.info("我要发送的数据是$userListStr")
                            // The mention list arrives as JSON from the field and is parsed back
                            // into user models; a null result or an empty list leaves userList
                            // unset in the sent model.
                            val userList = GsonParser(object : TypeToken<ArrayList<MsgTxtUserModel>>() {}).parse(userListStr)

                            if (userList != null) {
                                if (userList.size > 0) {
                                    contentModel.userList = userList
                                }
                            }
                        }

                        val contentStr = Gson().toJson(contentModel)

                        // Posts the serialized message to the group fragment's chat event code;
                        // both integer arguments are always 0 here.
                        CallBackUtil.getInstanceLazy().sendMessage(mContext, MsgConstants.groupFragEvent, MsgConstants.groupChatEventCode, 0, 0, contentStr)

                        et.clearMentions()
                    }
                }
            } else
                ToastUtils.showBlackToast(MsgConstants.notSameSchoolTip)
        }

        addIv.setNoDoubleClick {
            // Opening the panel hides the keyboard first and shows the panel 100 ms later; closing
            // opens the keyboard and hides the panel after 200 ms, so the keyboard change always
            // starts before the panel changes.
            if (itemLL.visibility == View.GONE) {
                KeyboardUtils.hideKeyboard(et, mContext)
                addIv.postDelayed({
                    showItemLayout()
                }, 100)
            } else {
                KeyboardUtils.openKeyboard(et, mContext)
                addIv.postDelayed({
                    hideItemLayout()
                }, 200)
            }
        }

        et.setOnMentionInputListener(object : MsgEditText.MentionInputListener {
            // Fired by the field when the user types a mention trigger; the fragment receives an
            // event with an empty payload.
            override fun onMentionTrigger() {
                CallBackUtil.getInstanceLazy().sendMessage(mContext, MsgConstants.groupFragEvent, MsgConstants.groupMentionEventCode, 0, 0, "")
            }

            // Empty or null text leads to showSendMode, which shows the "+" button; any text leads
            // to showVoiceMode, which shows the send button.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (TextUtils.isEmpty(et.text.toString()))
                        showSendMode()
                    else
                        showVoiceMode()
                } else
                    showSendMode()
            }
        })

        // 获取activity的rootView
        val rootView = (mContext as Activity).window.decorView
        decorRootView = rootView
        // Captured by the listener closure: holds the visible frame height from the first layout
        // pass and serves as the no-keyboard baseline after that.
        var first = 0

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            rootView.getWindowVisibleDisplayFrame(frame)
            val hei = frame.height()
            // The baseline is set once; if the first pass already has the keyboard open, later
            // drops are measured from that smaller height.
            if (first == 0) {
                first = hei
            }

            // 通过高度变化判断弹起
            if (first - hei > 200) {
                itemLL.visibility = View.GONE
                if (soundListener != null) {
                    keyUp = true
                    soundListener!!.onSendFile("")
                }
            }
        }
        // First registration; onAttachedToWindow removes before adding, so this does not end up
        // registered twice.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        audioTv.setOnTouchListener onTouchListener@{ v, event ->
            if (!MsgGroupManager.instance.isActive) {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    ToastUtils.showBlackToast(MsgConstants.notSameSchoolTip)
                }
                return@onTouchListener false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 检查权限是否已授予
                    if (!checkVoicePermission()) {
                        // 如果权限未授予，请求权限
                        requestRecordPermission()
                        // Returning false on the down event means this gesture's move and up
                        // events do not come back to this listener.
                        return@onTouchListener false // 不处理触摸事件，等待权限授予
                    }

                    // 权限已授予，继续录音
                    cancel = false

                    // Raw screen Y is kept so the cancel distance is measured against the screen,
                    // not the button, while the finger slides off it.
                    touchStartY = event.rawY

                    DebugLog.info("当前触摸按下" + event.action + "Y=" + touchStartY)

                    startVoice()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Negative when the finger moves up. With touchStartY 800: a finger at 650
                    // gives -150, below -100, so cancel is set and showCancelState runs; back at
                    // 750 gives -50, above -100, so cancel clears and showCancelHint runs. The
                    // cancel flag stops each call from repeating on every move, and exactly -100
                    // changes nothing.
                    val bfu = event.rawY - touchStartY

                    if (bfu > cancelDistance) {
                        if (cancel) {
                            cancel = false

                            showCancelHint()
                        }
                    } else if (bfu < cancelDistance) {
                        if (!cancel) {
                            cancel = true

                            showCancelState()
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    DebugLog.info("当前触摸抬起" + event.action + "Y=" + touchStartY)

                    // Up and cancel both just reset the button and call onCancel; whether the
                    // recording is sent or dropped is left to the listener, which can read the
                    // cancel flag.
                    resetVoice()
                }
                MotionEvent.ACTION_CANCEL -> {
                    DebugLog.info("当前触摸取消" + event.action + "Y=" + touchStartY)

                    resetVoice()
                }
            }
            // Returning true consumes every event after a granted, active down.
            true
        }
    }

    /**
     * Adds one vertical item (icon over label) to the panel and returns it; a tap sends the item's
     * code as a bottom-bar event, with the same active check and 500 ms repeat guard as sending
     * text.
     */
    fun addItem(txt: String, imgRes: Int, idStr: Int): BaseLinearLayout {
        val cLayout = BaseLinearLayout(mContext)

        cLayout.tag = idStr

        pu.apply {
            cLayout.apply {
                // setV makes the item lay its icon and label out vertically.
                setV()

                pu.applyLinearLayoutParams(
                    this,
                    pu.getScaledWidth(160f),
                    pu.wrapContent,
                    pu.noMargin,
                    pu.titleBarHeight,
                    pu.noMargin,
                    pu.noMargin
                )
            }
        }

        itemLL.addView(cLayout)

        val iv = BaseImageView(mContext)

        pu.applyLinearGravityParams(iv,
            pu.getScaledHeight(100f),
            pu.getScaledHeight(100f),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            Gravity.CENTER_HORIZONTAL)
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.setImageResource(imgRes)

        cLayout.addView(iv)

        val tv = BaseTextView(mContext)
        pu.applyLinearLayoutParams(
            tv,
            pu.matchParent,
            pu.wrapContent,
            pu.noMargin,
            pu.getScaledWidth(14f),
            pu.noMargin,
            pu.noMargin
        )
        pu.setTextStyle(tv, ThemeColors.charcoal, pu.scaleWidth(24f))
        tv.text = txt
        tv.gravity = Gravity.CENTER

        cLayout.addView(tv)

        cLayout.setOnClickListener {
            if (MsgGroupManager.instance.isActive) {
                if (!CommonUtils.isRepeatClick1(500))
                    CallBackUtil.getInstanceLazy().sendMessage(mContext, MsgConstants.groupBtmEvent, cLayout.tag as Int, 0, 0, "")
            } else
                ToastUtils.showBlackToast(MsgConstants.notSameSchoolTip)
        }

        return cLayout
    }

    private var touchStartY = 0f

    private var soundListener: ChatEventListener? = null

    /**
     * 检查录音权限是否已授予
     * @return true如果权限已授予，false如果权限未授予
     */
    private fun checkVoicePermission(): Boolean {
        // Checks storage and audio together, so a missing storage grant counts as no voice
        // permission even with the microphone allowed.
        return PermissionHelper.isStorageAndAudioGranted(mContext)
    }
    
    /**
     * 请求录音权限
     */
    private fun requestRecordPermission() {
        // A partial grant and a denial show the same toast; only a permanent denial also opens the
        // system permission settings for the denied list.
        PermissionHelper.requestStorageAndAudio(mContext, object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (!allGranted) {
                    ToastUtils.showDefaultToast("缺少存储权限或麦克风权限，以正常使用语音功能")
                }
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                ToastUtils.showDefaultToast("缺少存储权限或麦克风权限，以正常使用语音功能")
                
                if (doNotAskAgain) {
                    // 引导用户手动打开设置
                    XXPermissions.startPermissionActivity(mContext, permissions)
                }
            }
        })
    }
    
    /**
     * Pressed state plus the listener's onSendText mark the start of a recording; no recording is
     * started in this class.
     */
    private fun startVoice() {
        audioTv.isPressed = true
        audioTv.text = mContext.getString(R.string.sound_btn_press_txt)
        soundListener?.onSendText(mContext.getString(R.string.sound_status_cancel_txt))
    }

    /**
     * The finger is back inside the cancel distance: the label returns to its press text and the
     * listener gets onSendImage with the slide-up hint.
     */
    private fun showCancelHint() {
        audioTv.text = mContext.getString(R.string.sound_btn_press_txt)
        soundListener?.onSendImage(mContext.getString(R.string.sound_status_cancel_txt))
    }

    /**
     * The finger moved up past the cancel distance: the label and the listener's onSendVoice both
     * get the release-to-cancel text.
     */
    private fun showCancelState() {
        audioTv.text = mContext.getString(R.string.sound_btn_press_cancel_txt)
        soundListener?.onSendVoice(mContext.getString(R.string.sound_btn_press_cancel_txt))
    }

    private fun resetVoice() {
        audioTv.isPressed = false

        audioTv.text = mContext.getString(R.string.sound_btn_defult_txt)

        soundListener?.onCancel()
    }

    /**
     * True while the finger is more than 100 px above the press point; set by move events, cleared
     * on each down, and writable by the host through setCancel.
     */
    private var cancel = false

    /**
     * Pixels, negative because an upward move lowers raw Y.
     */
    private var cancelDistance = -100

    fun showSendMode() {
        // Only acts when the "+" button is not already visible, so repeated empty-text edits do
        // not redo the layout.
        if (addIv.visibility != View.VISIBLE) {
            pu.applyRelativeMargins(
                et,
                pu.matchParent,
                pu.wrapContent,
                pu.getScaledWidth(88f),
                pu.noMargin,
                pu.getScaledWidth(88f),
                pu.noMargin,
                params
            )
            sendTv.visibility = View.GONE
            addIv.visibility = View.VISIBLE
        }
    }

    /**
     * Only acts when the send button is not yet visible; it widens the field's right margin to 140
     * so the wider send button fits, and hides the panel because the "+" button is going away.
     */
    fun showVoiceMode() {
        if (sendTv.visibility != View.VISIBLE) {
            pu.applyRelativeMargins(
                et,
                pu.matchParent,
                pu.wrapContent,
                pu.getScaledWidth(88f),
                pu.noMargin,
                pu.getScaledWidth(140f),
                pu.noMargin,
                params
            )
            sendTv.visibility = View.VISIBLE
            addIv.visibility = View.GONE
            itemLL.visibility = View.GONE
        }
    }

    fun setETFaucs() {
        // Runs after 300 ms, then makes the field focusable, focuses it and asks for the keyboard
        // with SHOW_IMPLICIT.
        postDelayed({
            DebugLog.info("获取焦点开始")
            et.isFocusable = true
            et.isFocusableInTouchMode = true
            et.requestFocus()
            DebugLog.info("获取焦点完成")

            val imm =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        }, 300)
    }

    private fun showItemLayout() {
        itemLL.visibility = VISIBLE

        // Opening the panel tells the listener onClose; hiding it calls nothing.
        if (soundListener != null)
            soundListener!!.onClose()
    }

    private fun hideItemLayout() {
        itemLL.visibility = GONE
    }

    fun setNotNotice() {
        // Posted so the change to the field runs on the UI thread after pending layout work.
        post {
            et.setNotNotice()
        }
    }

    fun setOutUserToEdit(uid: String, name: String) {
        post {
            et.setOutUser(uid, name)
        }
    }

    fun setUserToEdit(data: MsgSlcNoticeItemModel?) {
        // A null selection is ignored; otherwise the mention is inserted with the item's id and
        // name on the next UI pass.
        if (data != null) 
            post {
                et.insertMention(data.id, data.name)
            }
    }

    /**
     * Set by the keyboard listener and by setKeyUp; no code here reads it.
     */
    private var keyUp = false

    fun setCancel(canceled: Boolean) {
        cancel = canceled
    }

    fun isCancel(): Boolean {
        return cancel
    }

    /** The property form the chat page reads. */
    @get:JvmName("isCancelValue")
    val isCancel: Boolean get() = cancel

    fun setKeyUp(o: Boolean) {
        keyUp = o
    }

    /**
     * Without a listener, the voice calls, the panel-open notice and the keyboard-up callback are
     * all skipped.
     */
    fun setSoundTouchListener(soundListener: ChatEventListener) {
        this.soundListener = soundListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps exactly one registration, since init has already added this
        // listener before the first attach.
        decorRootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        decorRootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        // Detaching removes the listener so the decor view no longer calls into this view; the
        // next attach adds it back.
        decorRootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }
}
