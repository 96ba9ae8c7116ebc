/*
 * Shows the signed-in user's profile (avatar, name, gender, birthday and a number row) and lets
 * the user change the first four unless isJoinUser is 1. getContentView builds the whole view tree
 * in code, onStart fills it from the UserInfoUtil singleton, and initView wires clicks and
 * PhotoPicker listeners. An avatar change runs popup, camera or album, PicCropActivity, a
 * CosUploader upload, then UserApi.infoUpdate; gender and birthday go from a picker straight to
 * infoUpdate. Each accepted update is written back into UserInfoUtil, the state onStart reads, and
 * the lateinit fields require getContentView and initLoadingData to run before initView.
 */
package com.brivotra.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.cloud.CosUploader
import com.valtarex.image.LoadImageUtils
import com.valtarex.media.PhotoPicker
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionPopup
import com.brivotra.R
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.picture_cropping.PicCropActivity
import com.valtarex.UserInfoUtil
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Implements View.OnClickListener itself, so one onClick handles every editable view and tells
 * them apart by reference identity with the fields below.
 */
@Route(path = "/mine/mineInfo")
class MineInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * These views are created in getContentView and read by initView, onStart and onClick, so
     * getContentView must run before any of those or the lateinit access throws.
     */
    private lateinit var rootLayout: LinearLayout
    private lateinit var ivUserIcon: AppCompatImageView
    private lateinit var tvUserName: AppCompatTextView
    private lateinit var tvUserGender: AppCompatTextView
    private lateinit var tvBirth: AppCompatTextView
    private lateinit var tvStudentNum: AppCompatTextView
    /**
     * Starts GONE and is made visible only by initView, for users whose isJoinUser is 1.
     */
    private lateinit var llHint: BaseLinearLayout

    /**
     * Assigned in initLoadingData, while initView registers its three listeners on it, so
     * initLoadingData has to run first; onActivityResult also forwards every result to it.
     */
    private lateinit var cameraAlbumManager: PhotoPicker

    /**
     * Also assigned in initLoadingData and released in onDestroy; it carries the avatar file
     * upload whose success value is then saved through UserApi.
     */
    private lateinit var cosManager: CosUploader

    /**
     * Returns a vertical root holding, top to bottom: a status-bar spacer, the title bar, a white
     * content block with the avatar row and four info rows, and the hidden hint row. All sizes
     * pass through ParamsUtil's scaled getters, with values such as 88 or 170 as inputs.
     */
    override fun getContentView(): View {
        val screenP = ParamsUtil.getInstance()

        rootLayout = LinearLayout(mHostActivity).apply {
            setLayoutParams(ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            setBackgroundColor(ThemeColors.lightGray)
            setOrientation(LinearLayout.VERTICAL)
        }

        val statusBarView = View(mHostActivity).apply {
            // Height is AppConfig.statusBarTopPadding, so this view fills the strip above the
            // title bar and is painted the same nearWhite as the title.
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getMatchParent(),
                AppConfig.statusBarTopPadding,
                screenP.getNoMargin(),
                screenP.getNoMargin()
            )
            setBackgroundColor(ThemeColors.nearWhite)
            // Derives the view id from the object's hash code; the other views that need ids
            // follow the same pattern.
            setId(hashCode())
        }
        rootLayout.addView(statusBarView)

        val titleLayout = CommonTitleLayout(mHostActivity).apply {
            setId(hashCode())
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getMatchParent(),
                screenP.getScaledHeight(88F),
                screenP.getNoMargin(),
                screenP.getNoMargin()
            )
        }
        rootLayout.addView(titleLayout)
        titleLayout.setBackgroundColor(ThemeColors.nearWhite)
        titleLayout.getTitleTv().setText("档案信息")

        val contentLayout = LinearLayout(mHostActivity).apply {
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getMatchParent(),
                screenP.getWrapContent(),
                screenP.getNoMargin(),
                screenP.getNoMargin()
            )
            setOrientation(LinearLayout.VERTICAL)
            setBackgroundColor(Color.WHITE)
        }
        rootLayout.addView(contentLayout)

        // The avatar row is a RelativeLayout: the label is centered vertically on the start side
        // while the icon and the arrow are both aligned to the parent's end.
        val headIconRl = RelativeLayout(mHostActivity).apply {
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getMatchParent(),
                screenP.getScaledHeight(170F),
                screenP.getNoMargin(),
                screenP.getNoMargin()
            )
            background = ContextCompat.getDrawable(mHostActivity, R.drawable.bg_entry_press)
            setGravity(Gravity.CENTER_VERTICAL)
        }
        contentLayout.addView(headIconRl)

        val tvHeadIconTitle = AppCompatTextView(mHostActivity).apply {
            val ruleMap = HashMap<Int, Int>()
            ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            screenP.applyScaledRelativeRules(
                this,
                screenP.getWrapContent(),
                screenP.getWrapContent(),
                screenP.getScaledWidth(29F),
                screenP.getNoMargin(),
                screenP.getNoMargin(),
                screenP.getNoMargin(),
                ruleMap
            )
            screenP.setScaledTextStyle(this, ThemeColors.charcoal, 34F)
            setMaxLines(1)
            setSingleLine(true)
            setText("${getString(R.string.head_icon)}：")
        }
        headIconRl.addView(tvHeadIconTitle)

        ivUserIcon = AppCompatImageView(mHostActivity).apply {
            setId(hashCode())
            setScaleType(ImageView.ScaleType.CENTER_CROP)
            val ruleMap = HashMap<Int, Int>()
            // Both END and RIGHT are set so the icon stays on the trailing side whether the
            // start/end rule or the left/right rule is the one applied.
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            screenP.applyScaledRelativeRules(
                this,
                screenP.getScaledWidth(100F),
                screenP.getScaledWidth(100F),
                screenP.getNoMargin(),
                screenP.getNoMargin(),
                screenP.getScaledWidth(68F),
                screenP.getNoMargin(),
                ruleMap
            )
            // Placeholder shown until onStart loads the stored avatar; the same resource is the
            // fallback in every loadImage call.
            setImageResource(R.drawable.zhanwei_yuan_duo)
        }
        headIconRl.addView(ivUserIcon)

        val ivJiantou = AppCompatImageView(mHostActivity).apply {
            setScaleType(ImageView.ScaleType.FIT_END)
            val ruleMap = HashMap<Int, Int>()
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            screenP.applyScaledRelativeRules(
                this,
                screenP.getScaledWidth(25F),
                screenP.getScaledWidth(25F),
                screenP.getNoMargin(),
                screenP.getNoMargin(),
                screenP.getScaledWidth(30F),
                screenP.getNoMargin(),
                ruleMap
            )
            setImageResource(R.drawable.mine_jiantou)
        }
        headIconRl.addView(ivJiantou)

        // The four info fields must be assigned in this order, each before its addInfoRow call:
        // addInfoRow's if-chains compare against the fields in the same order, so for tvBirth they
        // read tvUserName and tvUserGender first, and reaching an unassigned lateinit field would
        // throw.
        tvUserName = AppCompatTextView(mHostActivity).apply {
            setId(hashCode())
        }
        addInfoRow(screenP, contentLayout, tvUserName)

        tvUserGender = AppCompatTextView(mHostActivity).apply {
            setId(hashCode())
        }
        addInfoRow(screenP, contentLayout, tvUserGender)

        tvBirth = AppCompatTextView(mHostActivity).apply {
            setId(hashCode())
        }
        addInfoRow(screenP, contentLayout, tvBirth)

        tvStudentNum = AppCompatTextView(mHostActivity).apply {
            setId(hashCode())
        }
        addInfoRow(screenP, contentLayout, tvStudentNum)

        val createViewUtil = CreateViewUtil.getInstance()
        // Side length of the hint icon, scaled from 32.
        val imageSize = screenP.getScaledWidthInt(32F)

        llHint = BaseLinearLayout(this).apply {
            setGravity(Gravity.CENTER)
            setVisibility(View.GONE)
            setH()
            screenP.applyLinearLayoutParams(
                this,
                screenP.getMatchParent(),
                screenP.getWrapContent(),
                screenP.getNoMargin(),
                screenP.getScaledHeightInt(36F),
                screenP.getNoMargin(),
                screenP.getNoMargin()
            )
        }
        rootLayout.addView(llHint)

        val ivHint = BaseImageView(this).apply {
            setImageResource(R.drawable.tishi_tanhao)
            screenP.applyLinearWeightParams(this, imageSize, imageSize, 0f)
        }
        llHint.addView(ivHint)

        val tvHint = createViewUtil.createAppTextView(
            this,
            0xFF9B9BA5.toInt(),
            screenP.getScaledHeight(26F).toFloat()
        ).apply {
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getWrapContent(),
                screenP.getWrapContent(),
                screenP.getScaledWidthInt(8F),
                screenP.getNoMargin()
            )
        }
        llHint.addView(tvHint)
        tvHint.text = "无法修改关联档案信息"

        return rootLayout
    }

    /**
     * Appends one divider and one row to parent. The row is horizontal: a title label, then tvInfo
     * inserted at index 1 with width 0 and weight 1, then an arrow. Title and hint are picked by
     * comparing tvInfo by reference with the four fields; any other view gets an empty title and
     * hint.
     */
    private fun addInfoRow(
        screenP: ParamsUtil,
        parent: LinearLayout,
        tvInfo: AppCompatTextView
    ) {
        View(mHostActivity).apply {
            // A scaled 1-high paleGray line separates this row from the one above it.
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getMatchParent(),
                screenP.getScaledHeight(1.0F),
                screenP.getScaledWidth(31F),
                screenP.getNoMargin()
            )
            setBackgroundColor(ThemeColors.paleGray)
            parent.addView(this)
        }

        LinearLayout(mHostActivity).apply {
            screenP.applyLayoutParamsByType(
                screenP.getTypeLinear(),
                this,
                screenP.getMatchParent(),
                screenP.getScaledHeight(100F),
                screenP.getNoMargin(),
                screenP.getNoMargin()
            )
            setOrientation(LinearLayout.HORIZONTAL)
            setGravity(Gravity.CENTER_VERTICAL)
            parent.addView(this)
            val tvIconTitle = AppCompatTextView(mHostActivity).apply {
                screenP.applyLayoutParamsByType(
                    screenP.getTypeLinear(),
                    this,
                    screenP.getWrapContent(),
                    screenP.getWrapContent(),
                    screenP.getScaledWidth(29F),
                    screenP.getNoMargin()
                )
                val sTitleStr = if (tvInfo === tvUserName) {
                    "${getString(R.string.name)}${getString(R.string.base_colon)}"
                } else if (tvInfo === tvUserGender) {
                    "${getString(R.string.gender)}${getString(R.string.base_colon)}"
                } else if (tvInfo === tvBirth) {
                    "${getString(R.string.base_birth)}${getString(R.string.base_colon)}"
                } else if (tvInfo === tvStudentNum) {
                    "学号${getString(R.string.base_colon)}"
                } else {
                    ""
                }
                setText(sTitleStr)
                screenP.setScaledTextStyle(
                    this,
                    ThemeColors.charcoal,
                    34F
                )
                setMaxLines(1)
                setSingleLine(true)
            }
            this.addView(tvIconTitle)

            val lpTvInfo = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // The WRAP_CONTENT passed above is overridden: width 0 with weight 1 makes the
            // LinearLayout give tvInfo all the width the label and arrow leave.
            lpTvInfo.width = 0
            lpTvInfo.weight = 1f
            // leftMargin and marginStart both get the same scaled 10, so the gap after the label
            // holds whichever margin the layout resolves.
            lpTvInfo.leftMargin = screenP.getScaledWidth(10F)
            lpTvInfo.setMarginStart(screenP.getScaledWidth(10F))
            tvInfo.setLayoutParams(lpTvInfo)
            // Value text sits at the trailing edge next to the arrow, and the END ellipsis cuts
            // long values to a single line.
            tvInfo.setGravity(Gravity.CENTER_VERTICAL or Gravity.END)
            tvInfo.setHintTextColor(ThemeColors.midGray)
            screenP.setScaledTextStyle(
                tvInfo,
                ThemeColors.charcoal,
                28F
            )
            tvInfo.setMaxLines(1)
            tvInfo.setSingleLine(true)
            tvInfo.setEllipsize(TextUtils.TruncateAt.END)
            // The hint is visible only while the text is empty, for example whenever onStart sets
            // an empty value from UserInfoUtil.
            tvInfo.setHint(
                if (tvInfo === tvUserName) getString(R.string.hint_please_write)
                else if (tvInfo === tvUserGender) getString(R.string.gender_man)
                else if (tvInfo === tvBirth) getString(R.string.to_select_str)
                else if (tvInfo === tvStudentNum) "报名后生成"
                else ""
            )
            // Index 1 puts tvInfo right after the label added at index 0 and before the arrow
            // appended next.
            this.addView(tvInfo, 1)
            // Every row gets an arrow, including the number row, which never receives a click
            // listener.
            AppCompatImageView(mHostActivity).apply {
                screenP.applyLayoutParamsByTypeFull(
                    screenP.getTypeLinear(),
                    this,
                    screenP.getScaledWidth(25F),
                    screenP.getScaledWidth(25F),
                    screenP.getScaledWidth(10F),
                    screenP.getNoMargin(),
                    screenP.getScaledWidth(30F),
                    screenP.getNoMargin()
                )
                setScaleType(ImageView.ScaleType.FIT_END)
                setImageResource(R.drawable.mine_jiantou)
            }.let {
                this.addView(it)
            }
        }
    }

    /**
     * For isJoinUser 1 only the hint is shown and no click listener is set, so the rows stay
     * inert; otherwise the avatar, name, gender and birthday views get this activity as listener.
     * The number row never gets one, and the PhotoPicker listeners are registered in both cases.
     */
    override fun initView() {
        // Info linked to an archive is read-only: show the hint instead of enabling edits
        if (UserInfoUtil.getInstance().isJoinUser == 1) {
            llHint.setVisibility(View.VISIBLE)
        } else {
            ivUserIcon.setOnClickListener(this)
            tvUserName.setOnClickListener(this)
            tvUserGender.setOnClickListener(this)
            tvBirth.setOnClickListener(this)
        }

        // Album and camera paths both lead to the crop screen; only the edit listener below starts
        // the upload, with the path it receives.
        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReceived(returnPath: String) {
                openPicCrop(returnPath)
            }
        })

        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReceived(returnPath: String) {
                openPicCrop(returnPath)
            }
        })

        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReceived(returnPath: String) {
                startAvatarUpload(returnPath)
            }
        })

    }

    override fun initData() {

    }

    /**
     * init receives this activity and a fixed bucket string before any upload can be started.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        cameraAlbumManager = PhotoPicker(mHostActivity)
        cosManager = CosUploader(mHostActivity).apply {
            init(mHostActivity, "YOUR_COS_BUCKET")
        }
    }

    /**
     * Every result, including the one for request code 10112 from openPicCrop, goes to
     * PhotoPicker.handleActivityResult with this activity; this class does not inspect requestCode
     * itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumManager.handleActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Nothing happens when CommonUtils.isRepeatClick1(500) returns true; otherwise the tapped view
     * is matched by reference against the fields.
     */
    override fun onClick(view: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            if (view === ivUserIcon) {
                showPicSourceDialog()
            } else if (view === tvUserName) {
                // The name is edited on the /mine/mineInfoSet route with fromType fromName;
                // onStart re-reads tvUserName from UserInfoUtil whenever this screen starts again.
                ARouter.getInstance().build("/mine/mineInfoSet").withString("fromType", "fromName").navigation()
            } else if (view === tvUserGender) {
                val currentGender = tvUserGender.text.toString()
                // The current label text is passed to the picker; the picked index plus one is
                // sent, so index 0 becomes sex "1" and index 1 becomes "2".
                CreateViewUtil.getInstance().showGenderPicker(mHostActivity, currentGender) { options, _, _, _ ->
                    val gender = options + 1
                    updateGender(gender.toString())
                }
            } else if (view === tvBirth) {
                val currentBirth = tvBirth.text.toString()
                // The picked date is formatted as yyyy-MM-dd, the string form compared with and
                // stored in userBirthday.
                CreateViewUtil.getInstance().showBirthPicker(mHostActivity, currentBirth) { date, _ ->
                    val birth = CommonUtils.getTimeStrByDate(date, "yyyy-MM-dd")
                    updateBirthday(birth)
                }
            }
        }
    }

    /**
     * Camera and album are recognized by comparing the tapped text with the same string resources;
     * any other option, including cancel, calls nothing here.
     */
    private fun showPicSourceDialog() {
        OptionPopup(mHostActivity)
            .setMaskColor(0x99000000.toInt())
            .addTitle(getString(R.string.upload_pic_title))
            .addOptions(
                arrayListOf(
                    getString(R.string.upload_pic_camera),
                    getString(R.string.upload_pic_album)
                )
            )
            .addSecondaryOptions(
                arrayListOf(
                    getString(R.string.cancel)
                )
            )
            .setOptionClickListener(object : OptionPopup.OptionClickListener {
                override fun onOptionSelected(view: View, optionText: String, dialog: OptionPopup) {
                    if (optionText == getString(R.string.upload_pic_camera)) {
                        cameraAlbumManager.openCamera()
                    } else if (optionText == getString(R.string.upload_pic_album)) {
                        cameraAlbumManager.openAlbum()
                    }
                }
            })
            .show()
    }

    /**
     * Sends the picked path as picUrl together with whScale 1.0f, under request code 10112.
     */
    private fun openPicCrop(picPath: String) {
        val intent = Intent(mHostActivity, PicCropActivity::class.java)
        intent.putExtra("picUrl", picPath)
        intent.putExtra("whScale", 1.0f)
        startActivityForResult(intent, 10112)
    }

    /**
     * Shows loading, uploads the cropped file to a path built from UserInfo, and on success hands
     * the returned value to saveHeadImage. Both callbacks are posted with runOnUiThread, so dialog
     * and toast calls run on the main thread whichever thread the uploader calls back on.
     */
    private fun startAvatarUpload(photoPath: String) {
        loadingData.show()
        val uploadPath = cosManager.buildUploadPath("UserInfo")
        cosManager.uploadFileToDir(photoPath, uploadPath, null,
            object : CosUploader.SingleUploadListener {
                private fun onUploadError() {
                    loadingData.dismiss()
                    ToastUtils.showBlackToast("头像修改失败！")
                }

                private fun onUploadSuccess(headImage: String?) {
                    loadingData.dismiss()
                    // A null result becomes an empty string and is still sent to saveHeadImage.
                    saveHeadImage(headImage ?: "")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    runOnUiThread { onUploadError() }
                }

                override fun onSuccess3(headImage: String?) {
                    runOnUiThread { onUploadSuccess(headImage) }
                }
            }, null)
    }

    /**
     * Loading is shown again because onUploadSuccess dismissed it; the request sends uid and
     * headImage, and the reply goes to onHeadImageUploaded or onHeadImageUploadFailed.
     */
    private fun saveHeadImage(headIcon: String) {
        loadingData.show()
        val uiu = UserInfoUtil.getInstance()
        val paramMap = LinkedHashMap<String, String>()
        paramMap["uid"] = uiu.userId
        paramMap["headImage"] = headIcon
        UserApi.infoUpdate(paramMap,
            { model -> onHeadImageUploaded(uiu, headIcon, model) },
            { errorCode, errorMessage -> onHeadImageUploadFailed(errorCode, errorMessage) }
        )
    }

    private fun onHeadImageUploaded(
        uiu: UserInfoUtil,
        headIcon: String,
        model: BaseNetModel<*>
    ) {
        loadingData.dismiss()
        // Only code 200 counts as saved and updates the cache and the icon; any other code shows
        // the server message and leaves both unchanged.
        if (model.code == 200) {
            runOnUiThread { applyHeadImage(uiu, headIcon) }
        } else {
            ToastUtils.showBlackToast(model.message)
        }
    }

    /**
     * Writes the new avatar into UserInfoUtil first so the next onStart loads the same image, then
     * loads it into ivUserIcon with the placeholder as fallback.
     */
    private fun applyHeadImage(uiu: UserInfoUtil, headIcon: String) {
        uiu.userHeaderImage = headIcon
        LoadImageUtils.getInstanceLazy().loadImage(mHostActivity, ivUserIcon, headIcon, R.drawable.zhanwei_yuan_duo)
    }

    private fun onHeadImageUploadFailed(
        errorCode: Int,
        errorMessage: String
    ) {
        loadingData.dismiss()
        ToastUtils.showBlackToast(errorMessage)
    }

    /**
     * Skips the request when birth equals the cached userBirthday and dismisses the loading it
     * just showed, so picking the stored date again sends nothing. Otherwise uid and birthday go
     * to infoUpdate.
     */
    private fun updateBirthday(birth: String) {
        loadingData.show()
        val uiu = UserInfoUtil.getInstance()
        val oldBirth = uiu.userBirthday
        if (birth != oldBirth) {
            val paramMap = LinkedHashMap<String, String>()
            paramMap["uid"] = uiu.userId
            paramMap["birthday"] = birth
            UserApi.infoUpdate(paramMap,
                { model -> onBirthdayUpdated(uiu, birth, model) },
                { errorCode, errorMessage -> onBirthdayUpdateFailed(errorCode, errorMessage) }
            )
        } else {
            loadingData.dismiss()
        }
    }

    private fun onBirthdayUpdated(
        uiu: UserInfoUtil,
        birth: String,
        model: BaseNetModel<*>
    ) {
        loadingData.dismiss()
        // On code 200 the cache and the label are updated together, so the view matches what
        // onStart would show.
        if (model.code == 200) {
            uiu.userBirthday = birth
            tvBirth.setText(birth)
        } else {
            ToastUtils.showBlackToast(model.message)
        }
    }

    private fun onBirthdayUpdateFailed(
        errorCode: Int,
        errorMessage: String
    ) {
        loadingData.dismiss()
        ToastUtils.showBlackToast(errorMessage)
    }

    /**
     * Same shape as updateBirthday, keyed by sex: with userGender "1" and picked index 0, the
     * string "1" matches and no request is sent.
     */
    private fun updateGender(selectGender: String) {
        loadingData.show()
        val uiu = UserInfoUtil.getInstance()
        val oldGender = uiu.userGender
        if (selectGender != oldGender) {
            val paramMap = LinkedHashMap<String, String>()
            paramMap["uid"] = uiu.userId
            paramMap["sex"] = selectGender
            UserApi.infoUpdate(paramMap,
                { model -> onGenderUpdated(uiu, selectGender, model) },
                { errorCode, errorMessage -> onGenderUpdateFailed(errorCode, errorMessage) }
            )
        } else {
            loadingData.dismiss()
        }
    }

    private fun onGenderUpdated(
        uiu: UserInfoUtil,
        selectGender: String,
        model: BaseNetModel<*>
    ) {
        loadingData.dismiss()
        if (model.code == 200) {
            uiu.userGender = selectGender
            // The label comes from uiu.genderText, read after userGender is set, rather than from
            // the code string itself.
            tvUserGender.setText(uiu.genderText)
        } else {
            ToastUtils.showBlackToast(model.message)
        }
    }

    private fun onGenderUpdateFailed(
        errorCode: Int,
        errorMessage: String
    ) {
        loadingData.dismiss()
        ToastUtils.showBlackToast(errorMessage)
    }

    /**
     * Returns 0; this screen's views come from getContentView.
     */
    override fun getLayoutId() = 0

    /**
     * Runs on every start, including returns from the name screen and the crop flow, so all five
     * views are refreshed from UserInfoUtil each time.
     */
    override fun onStart() {
        super.onStart()
        val uiu = UserInfoUtil.getInstance()
        LoadImageUtils.getInstanceLazy().loadImage(mHostActivity, ivUserIcon, uiu.userHeaderImage, R.drawable.zhanwei_yuan_duo)
        tvUserName.setText(uiu.userName)
        tvUserGender.setText(uiu.genderText)
        tvBirth.setText(uiu.userBirthday)
        tvStudentNum.setText(uiu.userNumber)
    }

    /**
     * Releases the uploader; cosManager must have been assigned by initLoadingData by this point
     * because it is lateinit.
     */
    override fun onDestroy() {
        super.onDestroy()
        cosManager.release()
    }

}
