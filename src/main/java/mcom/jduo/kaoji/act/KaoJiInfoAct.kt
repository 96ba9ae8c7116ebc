/*
 * Shows and edits an exam candidate's personal details on a form built entirely in code, then
 * either saves them to the server or hands them on to an application screen. At startup it reads
 * the FromPage and ExamBean extras, builds the photo, name, identity and contact sections, and
 * requests the current user's stored record, whose reply fills the fields through bindStuInfo; a
 * Reapply start also prefills from the passed bean. Picker dialogs, network replies and the photo
 * flow report back through the companion's static helpers, which write into the activity's views
 * and fields. The title bar's right button checks every required field, then either sends a
 * parameter map through ServiceApi or forwards a filled KjExamBean to the apply route. A specific
 * EventBus string message closes the screen.
 */
package mcom.jduo.kaoji.act

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.cloud.CosUploader
import com.valtarex.config.ConfigDictionary
import com.valtarex.image.LoadImageUtils
import com.valtarex.media.PhotoPicker
import com.valtarex.model.KjExamBean
import com.valtarex.model.KjStuInfoBean
import com.valtarex.model.KjStuInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionPopup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.bl.view.picture_cropping.PicCropActivity
import java.util.Date
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path so other screens can open it by route; it is itself the
 * click listener for the photo, the picker rows and the title button.
 */
@Route(path = "/jduo/KaoJiInfoAct")
class KaoJiInfoAct : BaseActivity(), View.OnClickListener {

    /**
     * Title-bar action button: its label and its click behaviour both depend on fromPage (next
     * step for Apply or Reapply, save otherwise).
     */
    private lateinit var btnRight: AppCompatTextView
    /**
     * Vertical root inside the scroll view; the photo, name, identity and contact sections are
     * appended to it in that order, so it must exist before any add…Section call.
     */
    private lateinit var nsvRoot: LinearLayout
    /**
     * Photo view: shows the placeholder until a URL is loaded into it, opens the camera/album
     * popup when clicked, and its id anchors the tip bar's RelativeLayout rules.
     */
    private lateinit var ivIcon: ShapeableImageView
    private lateinit var tvIconTip: AppCompatTextView
    private lateinit var llStuName: LinearLayout
    private lateinit var etStuName: ClearEditText
    /**
     * Each ll… row is the clickable container registered in bindClickListeners, while the matching
     * tv… or et… view holds the value that validation and submission read.
     */
    private lateinit var llStuNamePY: LinearLayout
    private lateinit var etStuNamePY: ClearEditText
    private lateinit var llCardType: LinearLayout
    private lateinit var tvCardType: AppCompatTextView
    private lateinit var llGender: LinearLayout
    private lateinit var tvGender: AppCompatTextView
    private lateinit var llBirth: LinearLayout
    private lateinit var tvBirth: AppCompatTextView
    private lateinit var llNation: LinearLayout
    private lateinit var tvNation: AppCompatTextView
    private lateinit var llOrganizer: LinearLayout
    private lateinit var tvOrganizer: AppCompatTextView
    /**
     * Created in initLoadingData; bindClickListeners and onActivityResult dereference it, so both
     * must run after that call.
     */
    private lateinit var cameraAlbumManager: PhotoPicker
    /**
     * Created and initialised in initLoadingData and released in onDestroy; uploadPhoto uses it in
     * between.
     */
    private lateinit var cosManager: CosUploader
    private lateinit var etNationality: ClearEditText
    private lateinit var etCardNum: ClearEditText
    private lateinit var etStuContacts: ClearEditText
    private lateinit var etContactsPhone: ClearEditText
    private lateinit var etTeacherName: ClearEditText
    private lateinit var etTeacherPhone: ClearEditText

    /**
     * Bean passed in through the ExamBean extra; a Reapply start prefills the form from it, and on
     * Apply or Reapply it is reused (or replaced by a new bean when null) to carry the form to the
     * apply screen.
     */
    private var examBean: KjExamBean? = null
    /**
     * Taken from the FromPage extra, empty when absent; only the values Apply and Reapply change
     * behaviour, and anything else means save mode.
     */
    private var fromPage: String = ""
    /**
     * Record id from the server reply or the exam bean, empty when neither supplies one; it is
     * sent back as ExaminationStuId or copied into the forwarded bean.
     */
    private var examStuId: String = ""
    /**
     * URL of the uploaded or stored photo; validateForm refuses to continue while it is empty, so
     * a failed or null upload keeps the form blocked.
     */
    private var imageUrl: String = ""
    /**
     * Photo size in pixels, set by addPhotoSection and zero before it runs; the width is passed as
     * the load size, and width divided by height is the crop aspect ratio.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    /**
     * Static helpers that receive the activity explicitly; the lambdas and listeners in the
     * instance methods forward to them, and they write results back into the activity's views and
     * fields.
     */
    companion object {
        /**
         * Save reply: hides the loading dialog first, then shows a success toast for code 0 or the
         * server message for any other code.
         */
        @JvmStatic
        private fun onSubmitResult(act: KaoJiInfoAct, model: BaseNetModel<*>) {
            act.loadingData.dismiss()
            if (model.code == 0) {
                ToastUtils.showBlackToast("保存成功")
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }

        /**
         * Network failure on save: hides the loading dialog and shows the message; errorCode is
         * received but not used.
         */
        @JvmStatic
        private fun onSubmitError(act: KaoJiInfoAct, errorCode: Int, message: String?) {
            act.loadingData.dismiss()
            ToastUtils.showBlackToast(message)
        }

        /**
         * Date picker result: writes the chosen date as yyyy-MM-dd, the same pattern submitStuInfo
         * parses back to seconds.
         */
        @JvmStatic
        private fun onBirthDatePicked(act: KaoJiInfoAct, date: Date?, v: View?) {
            act.tvBirth.text = CommonUtils.formatDate(date, "yyyy-MM-dd")
        }

        /**
         * The four single-select callbacks copy optionList[index] into their row's text view; they
         * assume the picker reports an index within the list it was given.
         */
        @JvmStatic
        private fun onCardTypePicked(act: KaoJiInfoAct, optionList: List<String>, index: Int, option2: Int, option3: Int, v: View?) {
            act.tvCardType.text = optionList[index]
        }

        @JvmStatic
        private fun onGenderPicked(act: KaoJiInfoAct, optionList: List<String>, index: Int, option2: Int, option3: Int, v: View?) {
            act.tvGender.text = optionList[index]
        }

        @JvmStatic
        private fun onNationPicked(act: KaoJiInfoAct, optionList: List<String>, index: Int, option2: Int, option3: Int, v: View?) {
            act.tvNation.text = optionList[index]
        }

        @JvmStatic
        private fun onOrganizerPicked(act: KaoJiInfoAct, optionList: List<String>, index: Int, option2: Int, option3: Int, v: View?) {
            act.tvOrganizer.text = optionList[index]
        }

        /**
         * Path from the edit-return listener; this is the step that leads to the upload.
         */
        @JvmStatic
        private fun onPhotoSelected(act: KaoJiInfoAct, path: String) {
            act.uploadPhoto(path)
        }

        /**
         * Lets the popup listener in showPhotoPicker reach the lateinit picker through the
         * companion.
         */
        @JvmStatic
        private fun getCameraAlbumManager(act: KaoJiInfoAct): PhotoPicker {
            return act.cameraAlbumManager
        }

        /**
         * Path from the camera or album listener; it goes to the crop screen rather than straight
         * to upload.
         */
        @JvmStatic
        private fun onCropResult(act: KaoJiInfoAct, path: String) {
            act.startPicCrop(path)
        }

        /**
         * Loading reply for the stored record: code 0 with non-null data fills the form, and code
         * 0 with null data does nothing further. For code 910004 the toast is shown only outside
         * the Apply and Reapply flows; every other code shows the server message.
         */
        @JvmStatic
        private fun onStuInfoLoaded(act: KaoJiInfoAct, model: KjStuInfoModel) {
            act.loadingData.dismiss()
            when (model.code) {
                0 -> {
                    val bean: KjStuInfoBean? = model.data
                    if (bean != null) {
                        act.bindStuInfo(bean)
                    }
                }

                910004 -> if (act.fromPage != "Apply" && act.fromPage != "Reapply") {
                    ToastUtils.showBlackToast(model.message)
                }

                else -> ToastUtils.showBlackToast(model.message)
            }
        }

        /**
         * Network failure while loading: hides the loading dialog and shows the message.
         */
        @JvmStatic
        private fun onStuInfoError(act: KaoJiInfoAct, errorCode: Int, message: String?) {
            act.loadingData.dismiss()
            ToastUtils.showBlackToast(message)
        }
    }

    /**
     * Returns 0; the screen's views come from getContentView instead of a layout resource.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds a column with the title bar on top and a NestedScrollView below it whose single
     * child, nsvRoot, holds every section. Building also assigns all lateinit view fields, which
     * the click, validation and binding code rely on later.
     */
    override fun getContentView(): View {
        val p = ParamsUtil.getInstance14()
        val createView = CreateViewUtil.getLazyInstance()
        val linearLayout: LinearLayout = createView.createColumnLayout(getHostActivity())
        val titleLayout = CommonTitleLayout(getHostActivity())
        titleLayout.titleTv.text = "考生信息"
        // Right-aligned, vertically centred button inside the title bar; its initial label here is
        // overwritten in initData depending on fromPage.
        btnRight = createView.createAppTextView(
            getHostActivity(),
            Color.WHITE,
            p.scaleHeight(26.0f)
        )
        val relativeRules = HashMap<Int, Int>()
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        p.applyScaledRelativeRules(
            btnRight,
            p.getScaledWidth(120.0f),
            p.getScaledHeight(54.0f),
            p.getNoMargin(),
            p.getNoMargin(),
            p.getScaledWidth(30.0f),
            p.getNoMargin(),
            relativeRules
        )
        val selectedBg = CommonUtils.createPressedDrawable(
            -0x797041,
            -0x797056,
            p.scaleWidth(4.0f)
        )
        btnRight.background = selectedBg
        btnRight.gravity = Gravity.CENTER
        btnRight.text = getString(R.string.save_str)
        titleLayout.addView(btnRight)
        linearLayout.addView(
            createView.createTitleContainer(
                getHostActivity(),
                titleLayout
            )
        )
        // Scroll view fills the rest of the column, and nsvRoot inside it grows with its sections
        // so long forms can scroll.
        val scrollView = NestedScrollView(getHostActivity())
        p.applyLayoutParamsByType(
            p.getTypeLinear(), scrollView, p.getMatchParent(), p.getMatchParent(),
            p.getNoMargin(), p.getNoMargin()
        )
        scrollView.setBackgroundColor(-0x70708)
        linearLayout.addView(scrollView)
        nsvRoot = LinearLayout(getHostActivity())
        nsvRoot.orientation = LinearLayout.VERTICAL
        p.applyLayoutParamsByType(
            p.getTypeFrame(), nsvRoot, p.getMatchParent(), p.getMatchParent(),
            p.getNoMargin(), p.getNoMargin()
        )
        scrollView.addView(nsvRoot)
        // The photo section goes first so it sits at the top of nsvRoot; the name block, identity
        // section and contact section follow in call order.
        addPhotoSection()
        val infoContainer = LinearLayout(getHostActivity())
        infoContainer.orientation = LinearLayout.VERTICAL
        infoContainer.setBackgroundColor(Color.WHITE)
        p.applyLayoutParamsByType(
            p.getTypeLinear(), infoContainer, p.getMatchParent(), p.getWrapContent(),
            p.getNoMargin(), p.getScaledHeight(20.0f)
        )
        nsvRoot.addView(infoContainer)
        etStuName = ClearEditText(getHostActivity())
        llStuName = createInputRow(true, "考生姓名", etStuName, "请填写考生姓名", EditorInfo.IME_ACTION_NEXT)
        infoContainer.addView(llStuName)
        infoContainer.addView(createDivider())
        etStuNamePY = ClearEditText(getHostActivity())
        llStuNamePY = createInputRow(true, "考生姓名拼音", etStuNamePY, "请填写姓名拼音", EditorInfo.IME_ACTION_NEXT)
        infoContainer.addView(llStuNamePY)
        addIdentitySection()
        addContactsSection()
        return linearLayout
    }

    /**
     * Requires getContentView and initLoadingData to have run, since it touches btnRight and
     * cameraAlbumManager. Both fillFromExam and the server reply through bindStuInfo write the
     * same fields, so whichever of them runs last decides what is shown.
     */
    override fun initData() {
        if (fromPage == "Apply" || fromPage == "Reapply") {
            btnRight.text = "下一步"
            if (fromPage == "Reapply" && examBean != null) {
                fillFromExam()
            }
        } else {
            btnRight.text = "保存"
        }
        bindClickListeners()
    }

    /**
     * Registers for EventBus, creates the photo picker and upload helper, and reads the intent
     * extras; onDestroy undoes the registration and releases the uploader.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        cameraAlbumManager = PhotoPicker(getHostActivity())
        cosManager = CosUploader(getHostActivity())
        cosManager.init(getHostActivity(), "YOUR_COS_BUCKET")
        if (intent != null) {
            fromPage = intent.getStringExtra("FromPage") ?: ""
            // A missing extra leaves examBean null; a value of another type would make this cast
            // throw.
            examBean = intent.getSerializableExtra("ExamBean") as KjExamBean?
        }
    }

    /**
     * Forwards every result to the photo picker, which decides from the request code whether it
     * belongs to the camera, album or edit flow and then fires the matching listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumManager.handleActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Starts the request for the current user's stored record as soon as the views are ready.
     */
    override fun initView() {
        loadStuInfo()
    }

    /**
     * Views are matched by identity against the stored fields; a click is dropped when
     * isRepeatClick1(500) reports a repeat, and the title button does nothing further unless
     * validateForm passes.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        when {
            v === ivIcon -> showPhotoPicker()
            v === llCardType -> pickCardType()
            v === llGender -> pickGender()
            v === llBirth -> pickBirthDate()
            v === llNation -> pickNation()
            v === llOrganizer -> pickOrganizer()
            v === btnRight -> if (validateForm()) {
                if (fromPage == "Apply" || fromPage == "Reapply") {
                    // In the apply flows the form goes into the bean as display text: gender as
                    // the chosen label and the birth date as a yyyy-MM-dd string, unlike
                    // submitStuInfo, which converts both.
                    val bean: KjExamBean? = examBean ?: KjExamBean()
                    bean?.examStuId = examStuId
                    bean?.userId = UserInfoUtil.getInstanceLazy().userId
                    bean?.userName = etStuName.text.toString()
                    bean?.userNamePy = etStuNamePY.text.toString()
                    bean?.imageUrl = imageUrl
                    bean?.country = etNationality.text.toString()
                    bean?.idCardType = tvCardType.text.toString()
                    bean?.idCardNumber = etCardNum.text.toString()
                    bean?.gender = tvGender.text.toString()
                    bean?.birthDate = tvBirth.text.toString()
                    bean?.ethnicity = tvNation.text.toString()
                    bean?.contactPerson = etStuContacts.text.toString()
                    bean?.contactPhone = etContactsPhone.text.toString()
                    bean?.teacherName = etTeacherName.text.toString()
                    bean?.teacherPhone = etTeacherPhone.text.toString()
                    bean?.organization = tvOrganizer.text.toString()
                    ARouter.getInstance()
                        .build("/jduo/KaoJiApplyAct")
                        .withSerializable("ExamBean", bean)
                        .navigation()
                } else {
                    // Outside Apply and Reapply the button saves directly to the server.
                    submitStuInfo()
                }
            }
        }
    }

    /**
     * Checks the fields in on-screen order and stops at the first empty one with a matching toast,
     * so only one problem is reported per click. The two teacher fields are not checked; they are
     * the rows built with isRequired false.
     */
    private fun validateForm(): Boolean {
        if (imageUrl.isEmpty()) {
            ToastUtils.showBlackToast("请上传照片")
            return false
        }
        if (etStuName.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请填写考生姓名")
            return false
        }
        if (etStuNamePY.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请填写姓名拼音")
            return false
        }
        if (etNationality.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请填写国籍")
            return false
        }
        if (tvCardType.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请选择证件类型")
            return false
        }
        if (etCardNum.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请填写证件号码")
            return false
        }
        if (tvGender.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请选择性别")
            return false
        }
        if (tvBirth.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请选择出生日期")
            return false
        }
        if (tvNation.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请选择民族")
            return false
        }
        if (etStuContacts.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请填写联系人")
            return false
        }
        if (etContactsPhone.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请填写联系人电话")
            return false
        }
        if (tvOrganizer.text.toString().isEmpty()) {
            ToastUtils.showBlackToast("请选择承办单位")
            return false
        }
        return true
    }

    /**
     * Builds the save request from the current view values and shows the loading dialog, which
     * either companion callback dismisses.
     */
    private fun submitStuInfo() {
        loadingData.show()
        val userInfo = UserInfoUtil.getInstanceLazy()
        // Gender is sent as a number: 1 when the selected text is 女, and 0 for anything else,
        // including an empty selection.
        val gender = if (tvGender.text.toString() == "女") 1 else 0
        val birthDate = tvBirth.text.toString()
        val params = HashMap<String, Any?>()
        params["ExaminationStuId"] = examStuId
        params["ImageUrl"] = imageUrl
        params["UserId"] = userInfo.userId
        params["UserName"] = etStuName.text.toString()
        params["UserNamePy"] = etStuNamePY.text.toString()
        params["Country"] = etNationality.text.toString()
        params["IdCardType"] = tvCardType.text.toString()
        params["IdCardNumber"] = etCardNum.text.toString()
        params["Gender"] = Integer.valueOf(gender)
        // The yyyy-MM-dd text is parsed to milliseconds and divided by 1000, so the server gets
        // seconds; for example a parse result of 1,109,635,200,000 ms is sent as 1,109,635,200.
        // bindStuInfo multiplies by 1000 to reverse this.
        params["BirthDate"] =
            (CommonUtils.parseDateToMillis(birthDate, "yyyy-MM-dd")/1000).toString().toLong()
        params["Ethnicity"] = tvNation.text.toString()
        params["ContactPerson"] = etStuContacts.text.toString()
        params["ContactPhone"] = etContactsPhone.text.toString()
        params["TeacherName"] = etTeacherName.text.toString()
        params["TeacherPhone"] = etTeacherPhone.text.toString()
        params["Organization"] = tvOrganizer.text.toString()
        val act = this
        ServiceApi.saveKjStuInfo(
            params,
            { m -> onSubmitResult(act, m) },
            { errorCode, message -> onSubmitError(act, errorCode, message) })
    }

    /**
     * Asks for the stored record by user id only; the reply is handled by onStuInfoLoaded or
     * onStuInfoError.
     */
    private fun loadStuInfo() {
        loadingData.show()
        val params = HashMap<String, Any?>()
        params["UserId"] = UserInfoUtil.getInstanceLazy().userId
        val act = this
        ServiceApi.getKjStuInfo(
            params,
            { m -> onStuInfoLoaded(act, m) },
            { errorCode, message -> onStuInfoError(act, errorCode, message) })
    }

    /**
     * Passes the current text so the picker can open on the date already chosen; an empty string
     * is passed when nothing is set yet.
     */
    private fun pickBirthDate() {
        val current = tvBirth.text.toString()
        val act = this
        CreateViewUtil.getLazyInstance().showTitledDatePicker(
            getHostActivity(), current, "出生日期",
            { date, v -> onBirthDatePicked(act, date, v) })
    }

    /**
     * Each picker gets the row's current text as its preselection, and the same options list is
     * captured in the callback so the returned index maps back to the right label.
     */
    private fun pickCardType() {
        val current = tvCardType.text.toString()
        val options = ArrayList<String>()
        options.add("身份证")
        options.add("其他证件")
        val act = this
        CreateViewUtil.getLazyInstance().showSingleSelectPicker(
            getHostActivity(), options, current, "证件类型",
            { index, c, d, v -> onCardTypePicked(act, options, index, c, d, v) })
    }

    private fun pickGender() {
        val current = tvGender.text.toString()
        val options = ArrayList<String>()
        // Order here does not affect the saved value, because submitStuInfo converts by comparing
        // the text to 女 rather than by index.
        options.add("女")
        options.add("男")
        val act = this
        CreateViewUtil.getLazyInstance().showSingleSelectPicker(
            getHostActivity(), options, current, "选择性别",
            { index, c, d, v -> onGenderPicked(act, options, index, c, d, v) })
    }

    private fun pickNation() {
        val current = tvNation.text.toString()
        // Ethnic group options come from the shared config dictionary rather than a local list.
        val options: List<String> = ConfigDictionary.getEthnicGroups()
        val act = this
        CreateViewUtil.getLazyInstance().showSingleSelectPicker(
            getHostActivity(), options, current, "选择民族",
            { index, c, d, v -> onNationPicked(act, options, index, c, d, v) })
    }

    private fun pickOrganizer() {
        val current = tvOrganizer.text.toString()
        val options = ArrayList<String>()
        // Only one organiser option is offered, so the picker can only set or confirm that value.
        options.add("示例承办机构")
        val act = this
        CreateViewUtil.getLazyInstance().showSingleSelectPicker(
            getHostActivity(), options, current, "选择承办单位",
            { index, c, d, v -> onOrganizerPicked(act, options, index, c, d, v) })
    }

    /**
     * Copies the server record into the form, replacing any null with an empty string. The photo
     * is loaded only when a URL exists, so the placeholder otherwise stays.
     */
    private fun bindStuInfo(bean: KjStuInfoBean) {
        examStuId = bean.id ?: ""
        imageUrl = bean.imageUrl ?: ""
        if (imageUrl.isNotEmpty()) {
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                getHostActivity(), ivIcon, imageUrl, imageWidth, R.drawable.kj_upload_icon
            )
        }
        etStuName.setText(bean.userName ?: "")
        etStuNamePY.setText(bean.userNamePy ?: "")
        etNationality.setText(bean.country ?: "")
        tvCardType.setText(bean.idType ?: "")
        etCardNum.setText(bean.idCardNumber ?: "")
        // Gender 1 shows 女; 0, null and any other number show 男, so a record without gender
        // displays 男.
        val genderStr = if ((bean.gender ?: 0) == 1) "女" else "男"
        tvGender.text = genderStr
        // The server stores seconds, hence the multiplication by 1000 before formatting; a null
        // birthDate becomes 0 and is still formatted rather than left blank.
        val birthMills = bean.birthDate ?: 0L
        val birthDate = CommonUtils.formatMillis("yyyy-MM-dd", birthMills*1000)
        tvBirth.text = birthDate
        tvNation.text = bean.ethnicity ?: ""
        etStuContacts.setText(bean.contactPerson ?: "")
        etContactsPhone.setText(bean.contactPhone ?: "")
        etTeacherName.setText(bean.teacherName ?: "")
        etTeacherPhone.setText(bean.teacherPhone ?: "")
        tvOrganizer.text = bean.organization ?: ""
    }

    /**
     * Wires the clickable rows and the photo flow. Camera and album paths go to onCropResult,
     * which opens the crop screen, and the edit-return path goes to onPhotoSelected, which
     * uploads. Requires both the views and cameraAlbumManager to exist.
     */
    private fun bindClickListeners() {
        ivIcon.setOnClickListener(this)
        llCardType.setOnClickListener(this)
        llGender.setOnClickListener(this)
        llBirth.setOnClickListener(this)
        llNation.setOnClickListener(this)
        llOrganizer.setOnClickListener(this)
        btnRight.setOnClickListener(this)
        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReceived(p: String) {
                onCropResult(this@KaoJiInfoAct, p)
            }
        })
        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReceived(p: String) {
                onCropResult(this@KaoJiInfoAct, p)
            }
        })
        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReceived(p: String) {
                onPhotoSelected(this@KaoJiInfoAct, p)
            }
        })
    }

    /**
     * Prefills from the passed exam bean, which stores gender and birth date as display strings,
     * so they are assigned directly without the conversions bindStuInfo applies; nulls there clear
     * the text.
     */
    private fun fillFromExam() {
        examStuId = examBean?.examStuId ?: ""
        imageUrl = examBean?.imageUrl ?: ""
        if (imageUrl.isNotEmpty()) {
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                getHostActivity(), ivIcon, imageUrl, imageWidth, R.drawable.kj_upload_icon
            )
        }
        etStuName.setText(examBean?.userName ?: "")
        etStuNamePY.setText(examBean?.userNamePy ?: "")
        etNationality.setText(examBean?.country ?: "")
        tvCardType.setText(examBean?.idCardType ?: "")
        etCardNum.setText(examBean?.idCardNumber ?: "")
        tvGender.text = examBean?.gender
        tvBirth.text = examBean?.birthDate
        tvNation.text = examBean?.ethnicity ?: ""
        etStuContacts.setText(examBean?.contactPerson ?: "")
        etContactsPhone.setText(examBean?.contactPhone ?: "")
        etTeacherName.setText(examBean?.teacherName ?: "")
        etTeacherPhone.setText(examBean?.teacherPhone ?: "")
        tvOrganizer.text = examBean?.organization ?: ""
    }

    /**
     * Unregisters from EventBus and releases the uploader, pairing with the setup in
     * initLoadingData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cosManager.release()
    }

    /**
     * Delivered on the main thread; only the exact string EB_ExamApplyFinish closes this screen,
     * and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        if (message == "EB_ExamApplyFinish") {
            finish()
        }
    }

    /**
     * 上传照片数据
     */
    private fun uploadPhoto(path: String) {
        // Shows the loading dialog and uploads the file into a path built for the Exam directory.
        // Both callbacks hop to the UI thread before touching views. On success a null URL is
        // stored as empty, which keeps validateForm blocking until another upload succeeds.
        loadingData.show()
        cosManager.uploadFileToDir(
            path,
            cosManager.buildUploadPath("Exam"),
            null,
            object : CosUploader.SingleUploadListener {
                override fun onSuccess3(imgUrl: String?) {
                    runOnUiThread {
                        loadingData.dismiss()
                        imageUrl = imgUrl ?: ""
                        LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                            getHostActivity(),
                            ivIcon,
                            imageUrl,
                            imageWidth,
                            R.drawable.kj_upload_icon
                        )
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    runOnUiThread {
                        loadingData.dismiss()
                        ToastUtils.showBlackToast("头像修改失败！")
                    }
                }
            },
            null
        )
    }

    /**
     * Opens the crop screen with request code 10112 and an aspect ratio of imageWidth /
     * imageHeight; both come from getScaledWidth applied to 222 and 297, so the ratio follows
     * those two inputs and needs addPhotoSection to have set a non-zero height.
     */
    private fun startPicCrop(path: String) {
        val picCropIntent = Intent(getHostActivity(), PicCropActivity::class.java).apply {
            putExtra("picUrl", path)
            putExtra("whScale", imageWidth.toFloat() / imageHeight)
        }
        startActivityForResult(picCropIntent, 10112)
    }

    /**
     * Popup with camera and album choices plus a separate cancel entry. The chosen option is
     * matched by comparing its text to the same string resources, and cancel or any unmatched text
     * triggers nothing here.
     */
    private fun showPhotoPicker() {
        OptionPopup(getHostActivity())
            .setMaskColor(0x99000000.toInt())
            .addTitle(getString(com.brivotra.R.string.upload_pic_title))
            .addOptions(
                listOf(
                    getString(com.brivotra.R.string.upload_pic_camera),
                    getString(com.brivotra.R.string.upload_pic_album)
                )
            )
            .addSecondaryOptions(listOf(getString(com.brivotra.R.string.cancel)))
            .setOptionClickListener(object : OptionPopup.OptionClickListener {
                override fun onOptionSelected(v: View, option: String, popup: OptionPopup) {
                    if (option == getString(com.brivotra.R.string.upload_pic_camera)) {
                        // 拍照
                        getCameraAlbumManager(this@KaoJiInfoAct).openCamera()
                    } else if (option == getString(com.brivotra.R.string.upload_pic_album)) {
                        // 相册
                        getCameraAlbumManager(this@KaoJiInfoAct).openAlbum()
                    }
                }
            })
            .show()
    }

    /**
     * Second white block, below the name block: nationality and card number are typed inputs,
     * while card type, gender, birth date and ethnic group are tap-to-pick rows whose text views
     * are read by validation and submission.
     */
    private fun addIdentitySection() {
        val p = ParamsUtil.getInstance14()
        val container = LinearLayout(getHostActivity())
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundColor(Color.WHITE)
        p.applyLayoutParamsByType(
            p.getTypeLinear(), container, p.getMatchParent(), p.getWrapContent(),
            p.getNoMargin(), p.getScaledHeight(20.0f)
        )
        nsvRoot.addView(container)
        etNationality = ClearEditText(getHostActivity())
        container.addView(
            createInputRow(
                true,
                "国籍",
                etNationality,
                "请填写国籍",
                EditorInfo.IME_ACTION_NEXT
            )
        )
        container.addView(createDivider())
        tvCardType = AppCompatTextView(getHostActivity())
        llCardType = createSelectRow("证件类型", tvCardType)
        container.addView(llCardType)
        container.addView(createDivider())
        etCardNum = ClearEditText(getHostActivity())
        container.addView(
            createInputRow(
                true,
                "证件号码",
                etCardNum,
                "请填写",
                EditorInfo.IME_ACTION_NEXT
            )
        )
        container.addView(createDivider())
        tvGender = AppCompatTextView(getHostActivity())
        llGender = createSelectRow("性别", tvGender)
        container.addView(llGender)
        container.addView(createDivider())
        tvBirth = AppCompatTextView(getHostActivity())
        llBirth = createSelectRow("出生日期", tvBirth)
        container.addView(llBirth)
        container.addView(createDivider())
        tvNation = AppCompatTextView(getHostActivity())
        llNation = createSelectRow("民族", tvNation)
        container.addView(llNation)
    }

    /**
     * Last white block: contact name and phone are marked required, the two teacher fields are
     * optional, and the organiser row is a picker. Only the last teacher field uses the done IME
     * action, ending the keyboard's next-field chain.
     */
    private fun addContactsSection() {
        val p = ParamsUtil.getInstance14()
        val container = LinearLayout(getHostActivity())
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundColor(Color.WHITE)
        p.applyLayoutParamsByType(
            p.getTypeLinear(), container, p.getMatchParent(), p.getWrapContent(),
            p.getNoMargin(), p.getScaledHeight(20.0f)
        )
        nsvRoot.addView(container)
        etStuContacts = ClearEditText(getHostActivity())
        container.addView(
            createInputRow(
                true,
                "考生联系人",
                etStuContacts,
                "请填写联系人",
                EditorInfo.IME_ACTION_NEXT
            )
        )
        container.addView(createDivider())
        etContactsPhone = ClearEditText(getHostActivity())
        // Caps the contact phone at 11 characters; the same limit is applied to the teacher phone
        // below.
        etContactsPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        container.addView(
            createInputRow(
                true,
                "联系人电话",
                etContactsPhone,
                "请填写联系人电话",
                EditorInfo.IME_ACTION_NEXT
            )
        )
        container.addView(createDivider())
        etTeacherName = ClearEditText(getHostActivity())
        container.addView(
            createInputRow(
                false,
                "指导教师姓名",
                etTeacherName,
                "请填写教师姓名",
                EditorInfo.IME_ACTION_NEXT
            )
        )
        container.addView(createDivider())
        etTeacherPhone = ClearEditText(getHostActivity())
        etTeacherPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        container.addView(
            createInputRow(
                false,
                "指导教师电话",
                etTeacherPhone,
                "请填写指导教师电话",
                EditorInfo.IME_ACTION_DONE
            )
        )
        container.addView(createDivider())
        tvOrganizer = AppCompatTextView(getHostActivity())
        llOrganizer = createSelectRow("承办单位", tvOrganizer)
        container.addView(llOrganizer)
    }

    /**
     * Builds the photo block: the image on the left, a title and a format tip to its right, and a
     * semi-transparent bar over the image's bottom edge. Sets imageWidth and imageHeight, which
     * the crop ratio and image loading use later.
     */
    private fun addPhotoSection() {
        val p = ParamsUtil.getInstance14()
        val createView = CreateViewUtil.getLazyInstance()
        val layoutRules = HashMap<Int, Int>()
        imageWidth = p.getScaledWidth(222.0f)
        imageHeight = p.getScaledWidth(297.0f)
        val cornerSize = p.scaleWidth(2.0f)
        val container = RelativeLayout(getHostActivity())
        p.applyLayoutParamsByType(
            p.getTypeLinear(), container, p.getMatchParent(), p.getWrapContent(),
            p.getNoMargin(), p.getNoMargin()
        )
        container.setBackgroundColor(Color.WHITE)
        nsvRoot.addView(container)
        ivIcon = ShapeableImageView(getHostActivity())
        // RelativeLayout rules refer to siblings by id, so the image needs a non-zero id before
        // the tip bar's ALIGN rules can anchor to it.
        ivIcon.id = ivIcon.hashCode()
        p.applyLayoutParamsByTypeFull(
            p.getTypeRelative(), ivIcon, imageWidth, imageHeight,
            p.getScaledWidth(30.0f), p.getScaledHeight(40.0f),
            p.getNoMargin(), p.getScaledHeight(40.0f)
        )
        val roundedShape = ShapeAppearanceModel.builder()
            .setAllCornerSizes(cornerSize)
            .build()
        ivIcon.shapeAppearanceModel = roundedShape
        ivIcon.setImageResource(R.drawable.kj_upload_icon)
        container.addView(ivIcon)
        val titleTv = createView.createAppTextView(
            getHostActivity(),
            -0xafafb0,
            p.scaleHeight(34.0f)
        )
        p.applyLayoutParamsByTypeFull(
            p.getTypeRelative(), titleTv, p.getMatchParent(), p.getWrapContent(),
            p.getScaledWidth(294.0f), p.getScaledHeight(96.0f),
            p.getScaledWidth(15.0f), p.getNoMargin()
        )
        titleTv.text = "上传照片"
        container.addView(titleTv)
        val tipTv = createView.createAppTextView(
            getHostActivity(),
            -0x64645b,
            p.scaleHeight(28.0f)
        )
        p.applyLayoutParamsByTypeFull(
            p.getTypeRelative(), tipTv, p.getMatchParent(), p.getWrapContent(),
            p.getScaledWidth(294.0f), p.getScaledHeight(157.0f),
            p.getScaledWidth(72.0f), p.getScaledHeight(45.0f)
        )
        tipTv.text = "请上传考生近期3寸免冠照片背为纯色，无颜色要求jpg/png格式"
        container.addView(tipTv)
        tvIconTip = createView.createAppTextView(
            getHostActivity(),
            Color.WHITE,
            p.scaleHeight(28.0f)
        )
        // 提示条贴在头像底部，与头像左右对齐
        layoutRules[RelativeLayout.ALIGN_LEFT] = ivIcon.id
        layoutRules[RelativeLayout.ALIGN_BOTTOM] = ivIcon.id
        layoutRules[RelativeLayout.ALIGN_START] = ivIcon.id
        p.applyRelativeRulesNoMargin(tvIconTip, imageWidth, p.getScaledHeight(56.0f), layoutRules)
        tvIconTip.gravity = Gravity.CENTER
        tvIconTip.text = "点击更换照片"
        container.addView(tvIconTip)
        // Dark translucent background for the tip bar. GradientDrawable radii run top-left,
        // top-right, bottom-right, bottom-left, so only the bottom corners are rounded, matching
        // the image's corner size.
        val tipBg = GradientDrawable()
        tipBg.setColor(0x66000000)
        tipBg.cornerRadii = floatArrayOf(
            0f, 0f, 0f, 0f,
            cornerSize, cornerSize,
            cornerSize, cornerSize
        )
        tvIconTip.background = tipBg
    }

    /**
     * Builds one fixed-height row: a red star, a label and an input filling the remaining width,
     * right-aligned on a single line with a clear icon. isRequired only controls whether the star
     * is shown and how far the label is inset; it does not affect validation.
     */
    private fun createInputRow(
        isRequired: Boolean,
        label: String,
        input: ClearEditText,
        hint: String,
        imeOption: Int
    ): LinearLayout {
        val p = ParamsUtil.getInstance14()
        val createView = CreateViewUtil.getLazyInstance()
        val row: LinearLayout = LinearLayout(getHostActivity())
        p.applyLayoutParamsByType(
            p.getTypeLinear(), row, p.getMatchParent(), p.getScaledHeight(100.0f),
            p.getNoMargin(), p.getNoMargin()
        )
        val star: AppCompatTextView = createView.createAppTextView(
            getHostActivity(),
            Color.RED,
            p.scaleHeight(36.0f)
        )
        p.applyLayoutParamsByType(
            p.getTypeLinear(), star, p.getWrapContent(), p.getMatchParent(),
            p.getScaledWidth(20.0f), p.getScaledHeight(28.0f)
        )
        star.text = "*"
        row.addView(star)
        // The label sits 40 scaled units in when the star is gone and only 5 when the visible star
        // precedes it.
        var leftMargin = p.getScaledWidth(40.0f)
        if (isRequired) {
            leftMargin = p.getScaledWidth(5.0f)
            star.visibility = View.VISIBLE
        } else {
            star.visibility = View.GONE
        }
        val labelTv: AppCompatTextView = createView.createAppTextView(
            getHostActivity(),
            -0xafafb0,
            p.scaleHeight(34.0f)
        )
        p.applyLayoutParamsByTypeFull(
            p.getTypeLinear(), labelTv, p.getWrapContent(), p.getMatchParent(),
            leftMargin, p.getNoMargin(),
            p.getScaledWidth(9.0f), p.getNoMargin()
        )
        labelTv.gravity = Gravity.CENTER_VERTICAL
        labelTv.text = label
        row.addView(labelTv)
        p.applyLayoutParamsByTypeFull(
            p.getTypeLinear(), input, p.getMatchParent(), p.getMatchParent(),
            p.getNoMargin(), p.getNoMargin(),
            p.getScaledWidth(30.0f), p.getNoMargin()
        )
        input.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Both padding calls zero the input's padding, absolute and relative, so its text lines up
        // at the row's right edge.
        input.setPadding(0, 0, 0, 0)
        input.setPaddingRelative(0, 0, 0, 0)
        input.includeFontPadding = false
        input.maxLines = 1
        input.setSingleLine()
        input.hint = hint
        input.setTextColor(-0xafafb0)
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28.0f))
        input.setHintTextColor(-0x64645b)
        input.imeOptions = imeOption
        input.setBackgroundColor(Color.TRANSPARENT)
        input.setClearDrawable(
            ContextCompat.getDrawable(
                getHostActivity(),
                com.valtarex.R.drawable.clear_input
            )
        )
        input.closeIconWidth = p.getScaledWidth(23.0f)
        input.compoundDrawablePadding = p.getScaledWidth(9.0f)
        createView.setCursorDrawable(input)
        row.addView(input)
        return row
    }

    /**
     * Builds a tappable picker row: the star is always shown, the value view takes the remaining
     * width through weight 1 with a "please select" hint, and a tinted arrow sits at the end. The
     * returned row is what gets the click listener.
     */
    private fun createSelectRow(label: String, tv: AppCompatTextView): LinearLayout {
        val p = ParamsUtil.getInstance14()
        val createView = CreateViewUtil.getLazyInstance()
        val row: LinearLayout = LinearLayout(getHostActivity())
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        p.applyLayoutParamsByType(
            p.getTypeLinear(), row, p.getMatchParent(), p.getScaledHeight(100.0f),
            p.getNoMargin(), p.getNoMargin()
        )
        val star: AppCompatTextView = createView.createAppTextView(
            getHostActivity(),
            Color.RED,
            p.scaleHeight(32.0f)
        )
        p.applyLayoutParamsByType(
            p.getTypeLinear(), star, p.getWrapContent(), p.getMatchParent(),
            p.getScaledWidth(20.0f), p.getScaledHeight(23.0f)
        )
        star.text = "*"
        row.addView(star)
        val labelTv: AppCompatTextView = createView.createAppTextView(
            getHostActivity(),
            -0xafafb0,
            p.scaleHeight(34.0f)
        )
        p.applyLayoutParamsByTypeFull(
            p.getTypeLinear(), labelTv, p.getWrapContent(), p.getMatchParent(),
            p.getScaledWidth(5.0f), p.getNoMargin(),
            p.getScaledWidth(9.0f), p.getNoMargin()
        )
        labelTv.gravity = Gravity.CENTER_VERTICAL
        labelTv.text = label
        row.addView(labelTv)
        p.applyLinearWeightParams(tv, 0, p.getMatchParent(), 1.0f)
        tv.setTextColor(-0xafafb0)
        tv.setHintTextColor(-0x64645b)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28.0f))
        tv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tv.hint = getString(R.string.please_select_str)
        row.addView(tv)
        val arrowIcon = AppCompatImageView(getHostActivity())
        arrowIcon.setImageResource(R.drawable.kj_arrow_right)
        p.applyLayoutParamsByTypeFull(
            p.getTypeLinear(), arrowIcon, p.getScaledHeight(40.0f), p.getScaledHeight(40.0f),
            p.getNoMargin(), p.getNoMargin(),
            p.getScaledWidth(21.0f), p.getNoMargin()
        )
        arrowIcon.setColorFilter(-0x505051)
        row.addView(arrowIcon)
        return row
    }

    /**
     * One-pixel-high scaled line placed between rows, offset by 40 scaled units so it does not
     * span the full width.
     */
    private fun createDivider(): View {
        val p = ParamsUtil.getInstance14()
        val line = View(getHostActivity())
        line.setBackgroundColor(-0xe0e0f)
        p.applyLayoutParamsByType(
            p.getTypeLinear(), line, p.getMatchParent(), p.getScaledHeight(1.0f),
            p.getScaledWidth(40.0f), p.getNoMargin()
        )
        return line
    }
}
