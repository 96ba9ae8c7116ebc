/*
 * Shows one archive's profile: avatar, name, gender, birthday, student number, main phone, linked
 * phones and the default flag. When opened with isEdit, it also lets the user change or delete
 * that archive through UserApi calls. getContentView builds the whole view tree in code from the
 * uid and isEdit extras. initView attaches click handlers and picker callbacks and starts loading,
 * and initLoadingData creates the picker and uploader those callbacks use. Each request shows the
 * shared loadingData overlay and hands its result to a companion-object handler, which dismisses
 * the overlay, updates the views or shows a toast, and after a successful change posts
 * EB_ArchivesAddSuccess on EventBus.
 */
package mcom.jduo.account

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.cloud.CosUploader
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.api.UserApi
import com.valtarex.image.LoadImageUtils
import com.valtarex.login.LoginManager
import com.valtarex.media.PhotoPicker
import com.valtarex.model.AssociationPhoneBean
import com.valtarex.model.NewUserDataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionPopup
import com.valtarex.views.viewd.OptionPopup2
import com.brivotra.R
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.picture_cropping.PicCropActivity
import mcom.jduo.account.adp.AssociationPhoneAdp
import com.telrano.module_im.manager.ImManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Opened through ARouter at this path. Callers pass uid, the archive to show, and isEdit, which
 * chooses between viewing and editing.
 */
@Route(path = "/jduo/ArchivesEditActivity")
class ArchivesEditActivity: BaseActivity(), View.OnClickListener {

    /**
     * All layout params and scaled text sizes in this class are set through this helper.
     */
    private val layoutHelper = ParamsUtil.getInstance14()
    private val viewFactory = CreateViewUtil.getLazyInstance()
    /**
     * One rules map shared by two views: the scroll view gets it while it is still empty, and
     * later it is filled with the bottom and horizontal-centre rules for the delete button.
     */
    private val layoutRules = HashMap<Int, Int>()

    /**
     * Archive uid from the uid extra, or empty if the extra is missing. It is sent as uid in every
     * request and passed to the phone screens. After a delete it is compared with the logged-in
     * user's id.
     */
    private var userId: String = ""
    /**
     * Request code for the name-editing screen. onActivityResult reads the new name only from
     * results that carry this code.
     */
    private var requestCode: Int = 111
    private lateinit var adapter: AssociationPhoneAdp

    private lateinit var rootLayout: LinearLayout
    private lateinit var avatarView: AppCompatImageView
    private lateinit var userNameView: AppCompatTextView
    private lateinit var genderView: AppCompatTextView
    private lateinit var birthView: AppCompatTextView
    private lateinit var studentNumView: AppCompatTextView
    private lateinit var mainPhoneView: AppCompatTextView
    private lateinit var addPhoneView: AppCompatTextView
    /**
     * Default-archive switch. It starts unselected and afterwards changes only in
     * onUserInfoLoaded, from the server's isDefault. onClick reads it to decide which uid to send.
     */
    lateinit var switchView: BaseImageView
    /**
     * Row holding the linked-phone title and the add button. It is hidden in view mode.
     */
    private lateinit var allPhoneLayout: LinearLayout
    private lateinit var deleteButton: AppCompatTextView

    /**
     * Read from the isEdit extra. It must be known before the views are built, because it picks
     * the title, whether the arrows show, and which click handlers initView attaches.
     */
    private var editMode = false

    private lateinit var cameraAlbumManager: PhotoPicker
    private lateinit var cosManager: CosUploader

    /**
     * The extras are read before anything is built because editMode is needed while the rows are
     * created. The result is a status-bar spacer, the title bar, and a relative content area. That
     * area holds a scrolling form, with the delete button laid over the form's bottom edge.
     */
    override fun getContentView(): View {
        if (intent!=null){
            userId = intent.getStringExtra("uid") ?: ""
            editMode = intent.getBooleanExtra("isEdit", false)
        }
        // 最外层是一个线性布局，挤占整个屏幕
        rootLayout = LinearLayout(hostActivity)
        rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(ThemeColors.lightGray)
        rootLayout.orientation = LinearLayout.VERTICAL

        // 头顶占位
        val topPlaceholder = View(hostActivity)
        // Spacer whose height is AppConfig.statusBarTopPadding, placed above the title bar.
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, topPlaceholder, layoutHelper.matchParent, AppConfig.statusBarTopPadding, layoutHelper.noMargin, layoutHelper.noMargin)
        topPlaceholder.setBackgroundColor(ThemeColors.nearWhite)
        topPlaceholder.id = topPlaceholder.hashCode()
        rootLayout.addView(topPlaceholder)

        // 标题栏
        val titleLayout = CommonTitleLayout(hostActivity)
        titleLayout.id = titleLayout.hashCode()
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, titleLayout, layoutHelper.matchParent, layoutHelper.scaleHeight(88f).toInt(), layoutHelper.noMargin, layoutHelper.noMargin)
        rootLayout.addView(titleLayout)
        titleLayout.setBackgroundColor(ThemeColors.nearWhite)
        // The title text tells the user whether the archive is being edited or only viewed.
        if (editMode) {
            titleLayout.titleTv.text = "编辑档案"
        } else {
            titleLayout.titleTv.text = "查看关联档案"
        }
        // content区域
        val contentLayout = BaseRelativeLayout(hostActivity)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, contentLayout, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin)
        rootLayout.addView(contentLayout)

        val scrollView = ScrollView(hostActivity)
        // layoutRules is still empty at this point, so the scroll view simply fills contentLayout.
        layoutHelper.applyRelativeRulesNoMargin(scrollView, layoutHelper.matchParent, layoutHelper.matchParent, layoutRules)
        contentLayout.addView(scrollView)

        // 中间区域
        val clickMain = LinearLayout(hostActivity)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, clickMain, layoutHelper.matchParent, layoutHelper.matchParent, layoutHelper.noMargin, layoutHelper.noMargin)
        clickMain.orientation = LinearLayout.VERTICAL
        clickMain.setBackgroundColor(ThemeColors.lightGray)
        scrollView.addView(clickMain)

        // 头像
        val headLayout = LinearLayout(hostActivity)
        headLayout.orientation = LinearLayout.HORIZONTAL
        layoutHelper.applyLinearLayoutParams(headLayout, layoutHelper.matchParent, layoutHelper.scaleHeight(170f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin)
        headLayout.background = ContextCompat.getDrawable(hostActivity, R.drawable.bg_entry_press)
        headLayout.setGravity(Gravity.CENTER_VERTICAL)
        clickMain.addView(headLayout)

        val headNameTv = AppCompatTextView(hostActivity)
        layoutHelper.applyLinearWeightLayoutParams(headNameTv, 0, layoutHelper.wrapContent, layoutHelper.scaleWidth(29f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin, 1f)
        layoutHelper.setScaledTextStyle(headNameTv, ThemeColors.charcoal, 34f)
        headNameTv.maxLines = 1
        headNameTv.isSingleLine = true
        headNameTv.text = "${getString(R.string.head_icon)}："
        headLayout.addView(headNameTv)

        // Shows a placeholder image until onUserInfoLoaded or a successful avatar update loads
        // one.
        avatarView = AppCompatImageView(hostActivity)
        avatarView.id = avatarView.hashCode()
        avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
        layoutHelper.applyLinearWeightLayoutParams(avatarView, layoutHelper.scaleWidth(100f).toInt(), layoutHelper.scaleWidth(100f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.scaleWidth(9f).toInt(), layoutHelper.noMargin, 0f)
        avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)
        headLayout.addView(avatarView)

        val rightArrowHead = AppCompatImageView(hostActivity)
        rightArrowHead.scaleType = ImageView.ScaleType.FIT_END
        layoutHelper.applyLinearWeightLayoutParams(rightArrowHead, layoutHelper.scaleWidth(25f).toInt(), layoutHelper.scaleWidth(25f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.scaleWidth(30f).toInt(), layoutHelper.noMargin, 0f)
        rightArrowHead.setImageResource(R.drawable.mine_jiantou)
        headLayout.addView(rightArrowHead)
        // Arrows appear only in edit mode, which matches the rows that get click handlers in
        // initView.
        if (editMode) {
            rightArrowHead.visibility = View.VISIBLE
        } else {
            rightArrowHead.visibility = View.GONE
        }

        // 姓名
        userNameView = AppCompatTextView(hostActivity)
        userNameView.id = userNameView.hashCode()
        addFormRow(clickMain, userNameView, layoutHelper)
        // 性别
        genderView = AppCompatTextView(hostActivity)
        genderView.id = genderView.hashCode()
        addFormRow(clickMain, genderView, layoutHelper)
        // 行
        birthView = AppCompatTextView(hostActivity)
        birthView.id = birthView.hashCode()
        addFormRow(clickMain, birthView, layoutHelper)
        // 行
        studentNumView = AppCompatTextView(hostActivity)
        studentNumView.id = studentNumView.hashCode()
        addFormRow(clickMain, studentNumView, layoutHelper)

        // 设置默认登录
        val switchRow = createSwitchRow()
        clickMain.addView(switchRow)

        mainPhoneView = AppCompatTextView(hostActivity)
        mainPhoneView.id = mainPhoneView.hashCode()
        addFormRow(clickMain, mainPhoneView, layoutHelper)

        // createAssociationPhoneRow adds its own divider to clickMain but returns the row
        // unattached, so the row is added here, after the divider.
        allPhoneLayout = createAssociationPhoneRow(clickMain)
        clickMain.addView(allPhoneLayout)

        // 号码列表
        val recyclerView = RecyclerView(this)
        layoutHelper.applyLinearWeightParams(recyclerView, layoutHelper.matchParent, layoutHelper.wrapContent, 0f)
        recyclerView.setBackgroundColor(-460552)
        clickMain.addView(recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AssociationPhoneAdp(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RvItemDividerVH(-921103, false, true, layoutHelper.getScaledHeight(1f), false))

        // Zero-height view with weight 1 that takes up any leftover height in the column.
        val view = View(hostActivity)
        layoutHelper.applyLinearWeightParams(view, layoutHelper.matchParent, 0, 1f)
        clickMain.addView(view)

        // The delete button goes into contentLayout, not the scrolling column, and is aligned to
        // the bottom. It therefore stays in place while the form scrolls.
        deleteButton = viewFactory.createTextView(this, -2464154, layoutHelper.scaleHeight(34f), null)
        deleteButton.gravity = Gravity.CENTER
        // The rules are put into layoutRules only now, after the scroll view has already used the
        // map while it was empty.
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutHelper.applyScaledRelativeRules(deleteButton, layoutHelper.matchParent, layoutHelper.getScaledHeight(88f),
                layoutHelper.getScaledWidth(40f), layoutHelper.noMargin, layoutHelper.getScaledWidth(40f), layoutHelper.getScaledHeight(22f), layoutRules)
        deleteButton.gravity = Gravity.CENTER
        deleteButton.text = "删除档案"
        deleteButton.background = CommonUtils.createPressedDrawableWithStroke(-1, 869951078, layoutHelper.scaleWidth(8f), layoutHelper.getScaledWidth(2f), -2464154, -2464154)
        contentLayout.addView(deleteButton)

        return rootLayout
    }

    /**
     * Needs the views from getContentView and cameraAlbumManager from initLoadingData. The archive
     * is loaded in both modes, and the switch handler is attached in both modes. Only edit mode
     * attaches the field handlers and loads the linked phones. View mode instead hides the phone
     * row and the delete button.
     */
    override fun initView() {
        loadUserInfo()
        switchView.setOnClickListener(this)
        if (editMode) {
            avatarView.setOnClickListener(this)
            userNameView.setOnClickListener(this)
            genderView.setOnClickListener(this)
            birthView.setOnClickListener(this)
            mainPhoneView.setOnClickListener(this)
            addPhoneView.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            loadAssociationPhones()
        }else{
            allPhoneLayout.visibility = View.GONE
            deleteButton.visibility = View.GONE
        }

        // Camera and album picks both go to the crop screen. The edited result path then goes to
        // the upload.
        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReceived(path: String) {
                startPicCrop(this@ArchivesEditActivity, path)
            }
        })

        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReceived(path: String) {
                startPicCrop(this@ArchivesEditActivity, path)
            }
        })

        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReceived(path: String) {
                startAvatarUpload(path)
            }
        })

        // A plain tap on a phone does nothing. A long press asks to remove that linked phone by
        // its joinPhoneId.
        adapter.setListener(object : AssociationPhoneAdp.OnPhoneItemListener {
            override fun onItemClick(data: AssociationPhoneBean.DataBean) {
            }
            override fun onItemLongClick(data: AssociationPhoneBean.DataBean) {
                onRemovePhoneClicked(this@ArchivesEditActivity, data.joinPhoneId)
            }
        })
    }

    /**
     * Adds a divider and one label/value row to contentLayout, with textView as the value on the
     * right. The when blocks compare with equals, which for views is identity. They read the
     * lateinit fields in order and stop at the first match, so every field listed before the one
     * passed must already be set, or reading it throws.
     */
    private fun addFormRow(contentLayout: LinearLayout, textView: AppCompatTextView, layoutHelper: ParamsUtil) {
        //Divider
        val divider = View(hostActivity)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, divider, layoutHelper.matchParent, layoutHelper.scaleHeight(1f).toInt(),
                layoutHelper.scaleWidth(31f).toInt(), layoutHelper.noMargin)
        divider.setBackgroundColor(ThemeColors.surfaceGray)
        contentLayout.addView(divider)

        //一行
        val nameLayout = LinearLayout(hostActivity)
        nameLayout.setBackgroundColor(ThemeColors.white)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, nameLayout, layoutHelper.matchParent, layoutHelper.scaleHeight(100f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin)
        nameLayout.orientation = LinearLayout.HORIZONTAL
        nameLayout.gravity = Gravity.CENTER_VERTICAL
        contentLayout.addView(nameLayout)

        val nameTv = AppCompatTextView(hostActivity)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, nameTv, layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.scaleWidth(29f).toInt(), layoutHelper.noMargin)
        // mainPhoneView's label has no colon. A view that matches none of the fields gets an empty
        // label.
        val title = when (textView) {
            userNameView -> "${getString(R.string.name)}${getString(R.string.base_colon)}"
            genderView -> "${getString(R.string.gender)}${getString(R.string.base_colon)}"
            birthView -> "${getString(R.string.base_birth)}${getString(R.string.base_colon)}"
            studentNumView -> "学号${getString(R.string.base_colon)}"
            mainPhoneView -> "档案主账号"
            else -> ""
        }
        nameTv.text = title
        layoutHelper.setScaledTextStyle(nameTv, ThemeColors.charcoal, 34f)
        nameTv.maxLines = 1
        nameTv.isSingleLine = true
        nameLayout.addView(nameTv)

        // 内容
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.width = 0
        lp.weight = 1f
        lp.leftMargin = layoutHelper.scaleWidth(10f).toInt()
        lp.marginStart = layoutHelper.scaleWidth(10f).toInt()
        lp.rightMargin = layoutHelper.scaleWidth(9f).toInt()
        lp.marginEnd = layoutHelper.scaleWidth(9f).toInt()
        textView.layoutParams = lp
        textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        textView.setHintTextColor(ThemeColors.midGray)
        layoutHelper.setScaledTextStyle(textView, ThemeColors.charcoal, 28f)
        textView.maxLines = 1
        textView.isSingleLine = true
        textView.ellipsize = TextUtils.TruncateAt.END
        // A hint shows while the value is empty, for example before onUserInfoLoaded fills it.
        // mainPhoneView falls through to an empty hint.
        val hintAll = when (textView) {
            userNameView -> getString(R.string.hint_please_write)
            genderView -> getString(R.string.gender_man)
            birthView -> getString(R.string.to_select_str)
            studentNumView -> "报名后生成"
            else -> ""
        }
        textView.hint = hintAll
        // Index 1 places the value right after the label; the arrow is appended after it.
        nameLayout.addView(textView, 1)

        //右箭头
        val rightArr = AppCompatImageView(hostActivity)
        layoutHelper.applyLayoutParamsByTypeFull(layoutHelper.typeLinear, rightArr, layoutHelper.scaleWidth(25f).toInt(), layoutHelper.scaleWidth(25f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.scaleWidth(30f).toInt(), layoutHelper.noMargin)
        rightArr.scaleType = ImageView.ScaleType.FIT_END
        rightArr.setImageResource(R.drawable.mine_jiantou)

        nameLayout.addView(rightArr)
        if (editMode) {
            rightArr.visibility = View.VISIBLE
        } else {
            rightArr.visibility = View.GONE
        }
    }

    /**
     * Dispatches by identity to the view that was tapped. A view that matches no branch does
     * nothing.
     */
    override fun onClick(v: View) {
        // 存在频繁点击
        if (!CommonUtils.isRepeatClick1(500)) {
            if (v === avatarView) {
                showPhotoPickerDialog()
            } else if (v === userNameView) {
                // Opens the name editor for a result under requestCode. The new name comes back in
                // the name extra of onActivityResult, where only the displayed text is changed.
                val build = ARouter.getInstance()
                        .build("/mine/mineInfoSet")
                        .withString("fromType", "fromName")
                        .withString("uid", userId)
                build.withString("userName", userNameView.text.toString())
                        .navigation(hostActivity, requestCode)
            } else if (v === genderView) {
                val selectGender = genderView.text.toString()
                // The picker's first index becomes the sex code sent to the server: index 0 sends
                // "1" and index 1 sends "2". The current text is passed to the picker.
                CreateViewUtil.getLazyInstance().showGenderPicker(hostActivity, selectGender) { options1: Int, options2: Int, options3: Int, v: View ->
                    updateSex((options1 + 1).toString())
                }
            } else if (v === birthView) {
                val day = birthView.text.toString()
                // The chosen date is sent as a yyyy-MM-dd string. It is shown only after the
                // server accepts it.
                CreateViewUtil.getLazyInstance().showBirthPicker(hostActivity, day) { date: Date, v: View ->
                    val birthday = CommonUtils.formatDate(date, "yyyy-MM-dd")
                    updateBirthday(birthday)
                }
            } else if (v === mainPhoneView) {
                // The main-phone and add-phone screens receive only the uid. The linked-phone list
                // here reloads whenever EB_ArchivesPhoneSuccess is posted.
                ARouter.getInstance()
                        .build("/jduo/ArcMainPhoneChangeActivity")
                        .withString("uid", userId)
                        .navigation()
            } else if (v === addPhoneView) {
                ARouter.getInstance()
                        .build("/jduo/ArcAddAssociationPhoneActivity")
                        .withString("uid", userId)
                        .navigation()
            } else if (v === switchView) {
                // A selected switch sends an empty uid, and an unselected one sends this archive's
                // uid. The switch is not flipped here: onSetDefaultSuccess reloads the user info,
                // which sets it from isDefault.
                if (switchView.isSelected) {
                    switchDefaultPhone("")
                } else {
                    switchDefaultPhone(userId)
                }
            } else if (v === deleteButton) {
                // Deletion happens only after the user confirms this dialog.
                showDeleteArchiveDialog()
            }
        }
    }

    /**
     * Registers for EventBus and creates the picker and uploader that initView and the avatar flow
     * read. onDestroy reverses both steps.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        cameraAlbumManager = PhotoPicker(hostActivity)
        cosManager = CosUploader(hostActivity)
        cosManager.init(hostActivity, "YOUR_COS_BUCKET")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cosManager.release()
    }

    /**
     * Receives every String posted on EventBus, on the main thread. Only EB_ArchivesPhoneSuccess
     * is acted on, by reloading the phone list. Other strings, including the EB_ArchivesAddSuccess
     * this class posts, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        when (msg) {
            "EB_ArchivesPhoneSuccess" -> {
                loadAssociationPhones()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Every result is handed to cameraAlbumManager first, so the picker can handle its own
     * results. The name is applied only when the code matches and data is present. A missing name
     * extra sets the view to empty text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumManager.handleActivityResult(this, requestCode, resultCode, data)
        if (requestCode == this.requestCode && data != null) {
            val username = data.getStringExtra("name") ?: ""
            userNameView.text = username
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {

    }

    /**
     * Builds the default-archive row: a title and description stacked on the left, taking the
     * spare width, and the switch image on the right. The row has equal top and bottom margins. It
     * assigns switchView as a side effect, so it must run before initView attaches the switch
     * handler.
     */
    private fun createSwitchRow(): BaseLinearLayout {
        val topMargin = layoutHelper.getScaledHeight(20f)
        val side = layoutHelper.getScaledWidth(30f)
        val row = BaseLinearLayout(hostActivity)
        row.setBackgroundColor(ThemeColors.white)
        row.setPadding(side, 0, side, 0)
        row.setH()
        row.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLinearLayoutParams(row, layoutHelper.matchParent, layoutHelper.getScaledHeight(138f), layoutHelper.noMargin, topMargin, layoutHelper.noMargin, topMargin)

        val contentBox = BaseLinearLayout(hostActivity)
        contentBox.setV()
        contentBox.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLinearWeightParams(contentBox, layoutHelper.wrapContent, layoutHelper.wrapContent, 1f)
        row.addView(contentBox)

        val titleText = viewFactory.createTextView(hostActivity, -11513776, layoutHelper.scaleHeight(34f), TextUtils.TruncateAt.END)
        titleText.text = "设置默认档案"
        layoutHelper.applyLinearLayoutParams(titleText, layoutHelper.wrapContent, layoutHelper.wrapContent, layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin)
        contentBox.addView(titleText)

        val descText = viewFactory.createTextView(hostActivity, -6579291, layoutHelper.scaleHeight(24f), TextUtils.TruncateAt.END)
        descText.text = "登录时会优先访问该档案"
        layoutHelper.applyLinearLayoutParams(descText, layoutHelper.wrapContent, layoutHelper.wrapContent, layoutHelper.noMargin, layoutHelper.getScaledHeight(12f), layoutHelper.noMargin, layoutHelper.noMargin)
        contentBox.addView(descText)

        switchView = BaseImageView(hostActivity)
        switchView.isSelected = false
        // Image built from the normal and selected switch drawables. The on/off state is kept in
        // isSelected.
        switchView.setImageDrawable(viewFactory.createSelectorDrawable(hostActivity, R.drawable.ic_switch_normal, R.drawable.ic_switch_selected))
        layoutHelper.applyLinearWeightParams(switchView, layoutHelper.getScaledWidth(90f), layoutHelper.getScaledHeight(50f), 0f)
        row.addView(switchView)
        return row
    }

    /**
     * Adds its divider straight to contentLayout and returns the row unattached. It also assigns
     * addPhoneView, which initView needs in edit mode.
     */
    private fun createAssociationPhoneRow(contentLayout: LinearLayout): LinearLayout {
        //Divider
        val divider = View(hostActivity)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, divider, layoutHelper.matchParent, layoutHelper.scaleHeight(1f).toInt(),
                layoutHelper.scaleWidth(31f).toInt(), layoutHelper.noMargin)
        divider.setBackgroundColor(ThemeColors.surfaceGray)
        contentLayout.addView(divider)

        //一行
        val nameLayout = LinearLayout(hostActivity)
        nameLayout.setBackgroundColor(ThemeColors.white)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, nameLayout, layoutHelper.matchParent, layoutHelper.scaleHeight(100f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin)
        nameLayout.orientation = LinearLayout.HORIZONTAL
        nameLayout.gravity = Gravity.CENTER_VERTICAL

        //档案关联账号
        val tvName = AppCompatTextView(hostActivity)
        layoutHelper.applyLinearWeightLayoutParams(tvName, 0, layoutHelper.wrapContent, layoutHelper.scaleWidth(30f).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin, 1f)
        tvName.text = "档案关联账号"
        layoutHelper.setScaledTextStyle(tvName, ThemeColors.charcoal, 34f)
        tvName.maxLines = 1
        tvName.isSingleLine = true
        nameLayout.addView(tvName)

        addPhoneView = viewFactory.createTextView(hostActivity, -7958593, layoutHelper.scaleHeight(28f), TextUtils.TruncateAt.END)
        addPhoneView.gravity = Gravity.CENTER
        layoutHelper.applyLinearWeightLayoutParams(addPhoneView, layoutHelper.wrapContent, layoutHelper.matchParent, layoutHelper.noMargin,
                layoutHelper.noMargin, layoutHelper.getScaledWidth(30f), layoutHelper.noMargin, 0f)
        nameLayout.addView(addPhoneView)
        addPhoneView.text = "+添加关联账号"
        return nameLayout
    }

    /**
     * Sends uid to updateDefaultLogin: this archive's uid to make it the default, or an empty
     * string from onClick to clear it. The answer is parsed as AssociationPhoneBean.
     */
    private fun switchDefaultPhone(uid: String) {
        loadingData.show()
        val params = LinkedHashMap<String, Any>()
        params["uid"] = uid
        UserApi.updateDefaultLogin(params, { model ->
            onSetDefaultSuccess(this@ArchivesEditActivity, model)
        }, { code, msg -> onSetDefaultError(this@ArchivesEditActivity, code, msg) }
        )
    }

    /**
     * Fetches the linked phones of userId into the adapter. It is called from initView in edit
     * mode, after a phone is removed, and on EB_ArchivesPhoneSuccess.
     */
    private fun loadAssociationPhones() {
        loadingData.show()
        val params = LinkedHashMap<String, Any>()
        params["uid"] = userId
        UserApi.joinPhoneList(params, { bean ->
            onAssociationPhonesLoaded(this@ArchivesEditActivity, bean)
        }, { code, msg -> onAssociationPhonesError(this@ArchivesEditActivity, code, msg) }
        )
    }

    /**
     * Deletes one link by joinPhoneId. It is reached only through the confirm dialog's listener.
     */
    private fun removeAssociationPhone(joinPhoneId: Int) {
        loadingData.show()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["joinPhoneId"] = joinPhoneId
        UserApi.joinPhoneDel(params, { baseNetModel -> onDeletePhoneResult(this@ArchivesEditActivity, baseNetModel) }, { i: Int, s: String -> onDeletePhoneError(this@ArchivesEditActivity, i, s) })
    }

    /**
     * Fetches the archive and fills every field view. It also runs after the default flag changes,
     * so the switch matches the server.
     */
    private fun loadUserInfo() {
        loadingData.show()
        val param: MutableMap<String, Any> = LinkedHashMap()
        param["uid"] = userId
        UserApi.getUidData(param, { newUserDataBean -> onUserInfoLoaded(this@ArchivesEditActivity, newUserDataBean) }, { i: Int, s: String -> onUserInfoError(this@ArchivesEditActivity, i, s) })
    }

    /**
     * Deletes the whole archive for userId. It is reached only after the delete dialog is
     * confirmed.
     */
    private fun requestDeleteArchive() {
        loadingData.show()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["uid"] = userId
        UserApi.infoDel(params, { bean -> onDeleteArchiveSuccess(this@ArchivesEditActivity, bean) }, { code, message -> onDeleteArchiveError(this@ArchivesEditActivity, code, message) }
        )
    }

    /**
     * infoUpdate receives uid plus only the field being changed. Each of the three update methods
     * sends a single field.
     */
    private fun updateBirthday(birthday: String) {
        loadingData.show()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["uid"] = userId
        params["birthday"] = birthday
        UserApi.infoUpdate(params, { bean -> onBirthdayUpdated(this@ArchivesEditActivity, birthday, bean) }, { i: Int, s: String -> onBirthdayUpdateError(this@ArchivesEditActivity, i, s) })
    }

    /**
     * headImage is the path the uploader returned, saved as the archive's avatar.
     */
    private fun updateHeadImage(headImage: String) {
        loadingData.show()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["uid"] = userId
        params["headImage"] = headImage
        UserApi.infoUpdate(params, { model -> onHeadImageUpdated(this@ArchivesEditActivity, headImage, model) }, { code, msg -> onHeadImageUpdateError(this@ArchivesEditActivity, code, msg) }
        )
    }

    /**
     * sex is the code built from the picker index in onClick.
     */
    private fun updateSex(sex: String) {
        loadingData.show()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["uid"] = userId
        params["sex"] = sex
        UserApi.infoUpdate(params, { bean -> onSexUpdated(this@ArchivesEditActivity, sex, bean) }, { code, message -> onSexUpdateError(this@ArchivesEditActivity, code, message) })
    }

    /**
     * Offers camera and album plus a cancel entry. The tapped text is matched against the same
     * strings used to build the list, so cancel matches neither branch and starts nothing.
     */
    private fun showPhotoPickerDialog() {
        // 选择弹窗
        val popupTitle = getString(R.string.upload_pic_title)
        val pupUp = OptionPopup(hostActivity).setMaskColor(-1728053248)
            .addTitle(popupTitle)
        val cameraOption = getString(R.string.upload_pic_camera)
        val albumOption = getString(R.string.upload_pic_album)
        val cancelString = getString(R.string.cancel)
        val options = arrayListOf<String>()
        options.add(cameraOption)
        options.add(albumOption)
        pupUp
            .addOptions(options)
            .addSecondaryOptions(listOf(cancelString))
            .setOptionClickListener(object : OptionPopup.OptionClickListener {
                override fun onOptionSelected(v: View, text: String, dialog: OptionPopup) {
                    when (text) {
                        cameraOption -> {
                            getCameraAlbumManager(this@ArchivesEditActivity).openCamera()
                        }

                        albumOption -> {
                            getCameraAlbumManager(this@ArchivesEditActivity).openAlbum()
                        }
                    }
                }
            }).show()
    }

    /**
     * Uploads the cropped file into a path built for UserInfo, then saves the returned cos path as
     * headImage. Both uploader callbacks switch to the UI thread before touching the overlay or
     * the views. On success the overlay is dismissed, and updateHeadImage shows it again for the
     * profile request. A null path is saved as an empty string.
     */
    private fun startAvatarUpload(selectedImagePath: String){
        loadingData.show()
        val path = cosManager.buildUploadPath("UserInfo")
        cosManager.uploadFileToDir(
            selectedImagePath,
            path,
            null,
            object : CosUploader.SingleUploadListener {
                override fun onError(errorCode: String, msg: String) {
                    runOnUiThread {
                        showUploadFailed(this@ArchivesEditActivity)
                    }
                }

                override fun onSuccess3(cosPath: String?) {
                    runOnUiThread {
                        showUploadSucceeded(this@ArchivesEditActivity, cosPath)
                    }
                }

                fun showUploadFailed(activity: ArchivesEditActivity) {
                    getProgressDialog(activity).dismiss()
                    ToastUtils.showBlackToast("头像修改失败！")
                }

                fun showUploadSucceeded(activity: ArchivesEditActivity, url: String?) {
                    getProgressDialog(activity).dismiss()
                    saveHeadImage(activity, url ?: "")
                }
            },
            null
        )
    }

    /**
     * Confirm dialog for deleting the archive. Only the 删除 option, matched by its text in
     * DeleteOptionListener, leads to deleteArchive.
     */
    private fun showDeleteArchiveDialog() {
        // 选择弹窗
        val cancel = hostActivity.getString(R.string.cancel)
        val del = "删除"
        val optionDialog = OptionPopup2(this)
        optionDialog.setTitle("是否确定删除该档案？")
        optionDialog.setMessage("删除后该档案下的所有数据将无法恢复，\n包括购买的数字内容、VIP、课消数据等")
        optionDialog.setOptions(mutableListOf(cancel, del), mutableListOf(1, 0))
        optionDialog.setDividerWidth(ParamsUtil.getInstance14().scaleWidth(40f))
        optionDialog.setOnOptionClickListener(DeleteOptionListener(del,this@ArchivesEditActivity))
        optionDialog.show()
    }

    /**
     * Confirm dialog for removing one linked phone. The joinPhoneId is kept in the listener until
     * the 删除 option is tapped.
     */
    private fun showRemovePhoneDialog(joinPhoneId: Int) {
        // 选择弹窗
        val cancel = hostActivity.getString(R.string.cancel)
        val del = "删除"
        val optionDialog = OptionDialog(this)
        optionDialog.setContent("是否删除该关联账号？删除后该\n账号将无法访问该档案")
        optionDialog.setOptions(listOf(cancel, del), listOf(1, 0))
        optionDialog.setDividerSize(ParamsUtil.getInstance14().scaleWidth(40f))
        optionDialog.setOptionClickListener(DeleteAssociationPhoneListener(del,this@ArchivesEditActivity,joinPhoneId))
        optionDialog.show()
    }

    /**
     * Result handlers and small helpers that take the activity explicitly. Each request handler
     * dismisses loadingData first. It treats code 200 as success and any other code as failure,
     * showing the server's message. Error callbacks show their msg as a toast.
     */
    companion object{
        private fun onRemovePhoneClicked(activity: ArchivesEditActivity, joinPhoneId: Int) {
            activity.showRemovePhoneDialog(joinPhoneId)
        }

        /**
         * Starts the crop screen for request 10112 with whScale 1f. The edited image path then
         * comes back through the picker's edit listener.
         */
        private fun startPicCrop(activity: ArchivesEditActivity, picUrl: String) {
            val intent = Intent(activity.hostActivity, PicCropActivity::class.java)
            intent.putExtra("picUrl", picUrl)
            intent.putExtra("whScale", 1f)
            activity.startActivityForResult(intent, 10112)
        }

        private fun getCameraAlbumManager(activity: ArchivesEditActivity) = activity.cameraAlbumManager

        /**
         * Public so that DeleteOptionListener can start the delete request from outside this
         * class.
         */
        fun deleteArchive(activity: ArchivesEditActivity) {
            activity.requestDeleteArchive()
        }

        private fun onDeleteArchiveError(activity: ArchivesEditActivity, code: Int, message: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(message)
        }

        /**
         * A non-200 code keeps the screen open and shows the server message. On 200,
         * EB_ArchivesAddSuccess is posted before the ownership check decides between logging out
         * and closing.
         */
        private fun onDeleteArchiveSuccess(activity: ArchivesEditActivity, model: BaseNetModel<*>) {
            activity.loadingData.dismiss()
            if (model.code == 200) {
                ToastUtils.showBlackToast("删除成功")
                EventBus.getDefault().post("EB_ArchivesAddSuccess")
                if (CommonUtils.isStringEqual(activity.userId, UserInfoUtil.getInstanceLazy().userId)) { // 删除的是当前登录账号的档案：断开im并退出登录
                    ImManager.getInstance().logoutIM("")
                    LoginManager.logout(activity.hostActivity)
                } else {
                    activity.finish()
                }
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }

        /**
         * The view changes only on a 200 answer, so a refused change leaves the old birthday
         * showing.
         */
        private fun onBirthdayUpdated(activity: ArchivesEditActivity, birthday: String, model: BaseNetModel<*>) {
            activity.loadingData.dismiss()
            if (model.code == 200) {
                EventBus.getDefault().post("EB_ArchivesAddSuccess")
                activity.birthView.text = birthday
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }

        private fun onBirthdayUpdateError(activity: ArchivesEditActivity, code: Int, message: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(message)
        }

        /**
         * The avatar is reloaded from the saved headImage only after the server accepts it, and on
         * the UI thread.
         */
        private fun onHeadImageUpdated(activity: ArchivesEditActivity, headImage: String, model: BaseNetModel<*>) {
            activity.loadingData.dismiss()
            if (model.code == 200) {
                EventBus.getDefault().post("EB_ArchivesAddSuccess")
                activity.runOnUiThread{showHeadImage(activity, headImage)}
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }

        private fun showHeadImage(activity: ArchivesEditActivity, headImage:String) {
            LoadImageUtils.getInstanceLazy().loadImage(activity.hostActivity, activity.avatarView, headImage, R.drawable.zhanwei_yuan_duo)
        }

        private fun saveHeadImage(activity: ArchivesEditActivity, headImage: String) {
            activity.updateHeadImage(headImage)
        }

        private fun onHeadImageUpdateError(activity: ArchivesEditActivity, code: Int, message: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(message)
        }

        /**
         * The sent code is turned back into a display name with getGenderName, the same conversion
         * onUserInfoLoaded uses.
         */
        private fun onSexUpdated(activity: ArchivesEditActivity, sex: String, model: BaseNetModel<*>) {
            activity.loadingData.dismiss()
            if (model.code == 200) {
                EventBus.getDefault().post("EB_ArchivesAddSuccess")
                activity.genderView.text = UserInfoUtil.getInstanceLazy().getGenderName(sex)
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }
        private fun onSexUpdateError(activity: ArchivesEditActivity, code: Int, message: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(message)
        }

        /**
         * After a successful removal, the whole list is fetched again rather than the item being
         * removed locally.
         */
        private fun onDeletePhoneResult(activity: ArchivesEditActivity, baseNetModel: BaseNetModel<*>) {
            activity.loadingData.dismiss()
            if (baseNetModel.code == 200) {
                ToastUtils.showBlackToast("删除成功")
                activity.loadAssociationPhones()
            } else {
                ToastUtils.showBlackToast(baseNetModel.message)
            }
        }
        /**
         * Public so that DeleteAssociationPhoneListener can reach the private removal request.
         */
        fun confirmRemoveAssociationPhone(activity: ArchivesEditActivity,joinPhoneId: Int){
            activity.removeAssociationPhone(joinPhoneId)
        }
        private fun onDeletePhoneError(activity: ArchivesEditActivity, code: Int, msg: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(msg)
        }

        /**
         * Fills every field from data.userDataIdentity. If data or the identity is null, the views
         * keep their placeholders and hints. An isDefault of 1 selects the switch, and any other
         * value clears it.
         */
        private fun onUserInfoLoaded(activity: ArchivesEditActivity, bean: NewUserDataBean) {
            activity.loadingData.dismiss()
            if (bean.code == 200) {
                val userDataIdentity = bean.data?.userDataIdentity
                if (userDataIdentity != null) {
                    LoadImageUtils.getInstanceLazy().loadImage(activity.hostActivity, activity.avatarView, userDataIdentity.headImage, R.drawable.zhanwei_yuan_duo)
                    activity.userNameView.text = userDataIdentity.name
                    activity.genderView.text = UserInfoUtil.getInstanceLazy().getGenderName(userDataIdentity.sex)
                    activity.birthView.text = userDataIdentity.birthday
                    activity.studentNumView.text = userDataIdentity.studentNumber
                    activity.switchView.isSelected = userDataIdentity.isDefault == 1
                    activity.mainPhoneView.text = userDataIdentity.phone
                }
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
        }
        private fun onUserInfoError(activity: ArchivesEditActivity, code: Int, msg: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(msg)
        }
        /**
         * On success the archive is reloaded, and that reload is what moves the switch to its new
         * state.
         */
        private fun onSetDefaultSuccess(activity: ArchivesEditActivity , model: AssociationPhoneBean) {
            activity.loadingData.dismiss()
            if (model.code == 200) {
                DebugLog.error("操作成功")
                EventBus.getDefault().post("EB_ArchivesAddSuccess")
                activity.loadUserInfo()
            } else {
                ToastUtils.showBlackToast(model.message)
            }
        }
        private fun onSetDefaultError(activity: ArchivesEditActivity , code: Int, msg: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(msg)
        }

        /**
         * Lets the upload listener dismiss the overlay that startAvatarUpload showed.
         */
        fun getProgressDialog(activity: ArchivesEditActivity): LoadingOverlay {
            return activity.loadingData
        }

        /**
         * Null data leaves the current list unchanged. Otherwise the adapter receives the server's
         * joinPhoneList.
         */
        private fun onAssociationPhonesLoaded(activity: ArchivesEditActivity, bean: AssociationPhoneBean) {
            activity.loadingData.dismiss()
            if (bean.code == 200) {
                if (bean.data != null) {
                    activity.adapter.setData(bean.data!!.joinPhoneList)
                }
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
        }
        private fun onAssociationPhonesError(activity: ArchivesEditActivity, code: Int, msg: String) {
            activity.loadingData.dismiss()
            ToastUtils.showBlackToast(msg)
        }
    }
}
