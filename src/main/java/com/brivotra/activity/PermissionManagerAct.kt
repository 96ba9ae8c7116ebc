/*
 * Builds a permissions screen in code: a title bar over a scrolling list of five rows for storage,
 * camera, microphone, location and phone, each showing a title, a description, a status label and
 * an arrow. getContentView creates the rows and assigns every lateinit field. initData then
 * attaches the click listeners, and onResume rewrites each status label from PermissionHelper.
 * Tapping a row whose permission is missing requests it, and the callback updates that row's
 * label; tapping a row whose permission is already held opens the permission settings page through
 * XXPermissions instead. Because the fields are assigned only in getContentView, any call that
 * reaches setClickListeners or refreshPermissionStatus before it would throw
 * UninitializedPropertyAccessException.
 */
package com.brivotra.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.CommonTitleLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.brivotra.R
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.CommonUtils

/**
 * Registers the activity with ARouter under this path, so other code can open it by path string
 * instead of by class.
 */
@Route(path = "/mine/PermissionManagerAct")
class PermissionManagerAct : BaseActivity(), View.OnClickListener {
    /**
     * Each row container is paired with the status label inside it; onClick identifies the tapped
     * row by comparing the clicked view against these containers.
     */
    private lateinit var llStorage: LinearLayout
    /**
     * Status labels are created in getContentView before their row and handed to
     * createPermissionItem, which adds them to the row; keeping the reference here lets the
     * request callbacks and refreshPermissionStatus change the text later.
     */
    private lateinit var tvStorageStatus: AppCompatTextView
    private lateinit var llCamera: LinearLayout
    private lateinit var tvCameraStatus: AppCompatTextView
    private lateinit var llMicro: LinearLayout
    private lateinit var tvMicroStatus: AppCompatTextView
    private lateinit var llLocation: LinearLayout
    private lateinit var tvLocationStatus: AppCompatTextView
    private lateinit var llPhone: LinearLayout
    private lateinit var tvPhoneStatus: AppCompatTextView



    /**
     * Re-reads all five permission groups through PermissionHelper and overwrites each label with
     * the granted or denied string, replacing whatever a request callback wrote earlier.
     */
    private fun refreshPermissionStatus() {
        // status1 is the label used for granted and status2 the label used for denied, here and in
        // every onClick callback.
        val statusGranted = getString(R.string.about_permission_status1)
        val statusDenied = getString(R.string.about_permission_status2)

        // 检查存储权限
        if (PermissionHelper.isStorageGroupGranted(this)) {
            tvStorageStatus.text = statusGranted
        } else {
            tvStorageStatus.text = statusDenied
        }

        // 检查相机权限
        if (PermissionHelper.isCameraGranted(this)) {
            tvCameraStatus.text = statusGranted
        } else {
            tvCameraStatus.text = statusDenied
        }

        // 检查麦克风权限
        if (PermissionHelper.isAudioGranted(this)) {
            tvMicroStatus.text = statusGranted
        } else {
            tvMicroStatus.text = statusDenied
        }

        // 检查定位权限
        if (PermissionHelper.isLocationGranted(this)) {
            tvLocationStatus.text = statusGranted
        } else {
            tvLocationStatus.text = statusDenied
        }

        // 检查电话权限
        if (PermissionHelper.isCallPhoneGranted(this)) {
            tvPhoneStatus.text = statusGranted
        } else {
            tvPhoneStatus.text = statusDenied
        }
    }

    /**
     * Returns a horizontal row: a weighted left column with title and description, and a right
     * column holding the caller's status label followed by an arrow. The caller keeps the returned
     * container as the click target and keeps statusText for later updates.
     */
    private fun createPermissionItem(title: String, desc: String, statusText: AppCompatTextView): LinearLayout {
        val adapter = LayoutAdapter()
        val viewUtil = CreateViewUtil.getLazyInstance()

        val container = LinearLayout(this)
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        adapter.applyLayout(adapter.typeLinear, container, adapter.matchParent, adapter.wrapContent)
        container.setBackgroundColor(Color.WHITE)   // todo 特别注意 这个控件的背景色不是设置的单纯的颜色 ,而是一个状态选择器  故下面要重新设置一次。
        // This call must come after setBackgroundColor, because setBackgroundColor replaces the
        // whole background drawable; swapping the two lines would discard the ripple.
        viewUtil.setRippleBackground(container, Color.WHITE, 0xFFF1F1F1.toInt())         // 获取波纹。
        // The minimum height keeps short rows uniform, and the size is converted from the 100-unit
        // design value by LayoutAdapter's height scaling.
        container.minimumHeight = adapter.toHeightPx(100f)

        val leftContainerLl = LinearLayout(this)
        leftContainerLl.orientation = LinearLayout.VERTICAL
        leftContainerLl.gravity = Gravity.START
        // Zero width with weight 1 makes the left column take all space the right column leaves,
        // which pushes the status label and arrow to the row's end.
        adapter.applyWeight(leftContainerLl, 0, adapter.wrapContent, 1f)
        container.addView(leftContainerLl)

        val titleTv = viewUtil.createTextView(this, 0xFF505050.toInt(), adapter.toHeightPxFloat(34f), null)
        // Horizontal sizes go through toWidthPx and vertical ones through toHeightPx, so the
        // 30-unit start and top spacing scale with the screen's two axes separately.
        adapter.applyLayout(adapter.typeLinear, titleTv, adapter.wrapContent, adapter.wrapContent, adapter.toWidthPx(30f), adapter.toHeightPx(30f))
        titleTv.gravity = Gravity.CENTER_VERTICAL
        leftContainerLl.addView(titleTv)
        titleTv.text = title

        val descTv = AppCompatTextView(this)
        descTv.setTextColor(0xFF9B9BA5.toInt())
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.toHeightPxFloat(28f))
        // The description gets a smaller 15-unit gap above it and a 30-unit gap below, which
        // spaces the text column inside the row.
        adapter.applyLayoutWithMargins(adapter.typeLinear, descTv, adapter.wrapContent, adapter.wrapContent, adapter.toWidthPx(30f), adapter.toHeightPx(15f), adapter.zeroMargin, adapter.toHeightPx(30f))
        leftContainerLl.addView(descTv)
        descTv.text = desc

        val rightContainerLl = LinearLayout(this)
        rightContainerLl.orientation = LinearLayout.HORIZONTAL
        rightContainerLl.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        adapter.applyLayoutWithMargins(adapter.typeLinear, rightContainerLl, adapter.wrapContent, adapter.wrapContent, adapter.toWidthPx(10f), adapter.zeroMargin, adapter.toWidthPx(30f), adapter.zeroMargin)
        container.addView(rightContainerLl)
        // The status label is laid out here rather than by its creator, so every row's label gets
        // the same size, colour and gravity regardless of where it was constructed.
        adapter.applyLayout(adapter.typeLinear, statusText, adapter.wrapContent, adapter.wrapContent, adapter.toWidthPx(11f))
        statusText.setTextColor(0xFF9B9BA5.toInt())
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.toHeightPxFloat(28f))
        statusText.gravity = Gravity.CENTER_VERTICAL
        rightContainerLl.addView(statusText)
        // Every row starts with the denied label; the real state appears only once
        // refreshPermissionStatus runs from onResume.
        statusText.text=getString(R.string.about_permission_status2)

        val arrowSize =adapter.toHeightPx(26f)
        val arrowIv = AppCompatImageView(this)
        // FIT_END keeps the arrow image against the row's end edge inside its square 26-unit box.
        arrowIv.scaleType = ImageView.ScaleType.FIT_END
        adapter.applyLayoutWithMargins(adapter.typeLinear, arrowIv, arrowSize, arrowSize, adapter.toWidthPx(9f), adapter.zeroMargin, adapter.zeroMargin)
        arrowIv.setImageResource(R.drawable.arrow_right)
        rightContainerLl.addView(arrowIv)

        return container
    }

    /**
     * Produces a one-unit-high light grey line with a 30-unit start inset; getContentView adds one
     * after every row, including the last.
     */
    private fun createDivider(): View {
        val adapter = LayoutAdapter()

        val dividerView = View(this)
        dividerView.setBackgroundColor(0xFFF1F1F1.toInt())
        adapter.applyLayout(adapter.typeLinear, dividerView, adapter.matchParent, adapter.toHeightPx(1f), adapter.toWidthPx(30f))
        return dividerView
    }

    /**
     * The activity is the single listener for all five rows, and onClick tells them apart by which
     * container was tapped.
     */
    private fun setClickListeners() {
        llStorage.setOnClickListener(this)
        llCamera.setOnClickListener(this)
        llMicro.setOnClickListener(this)
        llLocation.setOnClickListener(this)
        llPhone.setOnClickListener(this)
    }
    /**
     * Builds the whole tree in code: a column with the title container, then a NestedScrollView
     * wrapping a vertical LinearLayout that holds rows and dividers in a fixed order. Every
     * lateinit field in the class is assigned in this method.
     */
    override fun getContentView(): View? {
            val adapter = LayoutAdapter()
            val viewUtil = CreateViewUtil.getLazyInstance()

            //主要的父容器
            val mainContainer = viewUtil.createColumnLayout(this)

            //标题栏
            val titleLayout = CommonTitleLayout(this)
            titleLayout.getTitleTv().text = hostActivity.getString(R.string.about_tab_permission)
            mainContainer.addView(viewUtil.createTitleContainer(this, titleLayout))

            //权限列表
            val rootContainer = NestedScrollView(this)
            adapter.applyLayout(adapter.typeLinear, rootContainer, adapter.matchParent, adapter.matchParent)
            mainContainer.addView(rootContainer)

            //权限列表主要容器
            val container = LinearLayout(this)
            container.orientation = LinearLayout.VERTICAL
            // The list container uses typeFrame while the rows use typeLinear, matching their
            // parents: NestedScrollView is a FrameLayout subclass, and the rows sit in a
            // LinearLayout.
            adapter.applyLayout(adapter.typeFrame, container, adapter.matchParent, adapter.matchParent)
            rootContainer.addView(container)

            // 存储权限
            tvStorageStatus = AppCompatTextView(this)
            val storageTitle = getString(R.string.about_permission_tab1)
            val storageDesc = getString(R.string.about_permission_desc1)
            llStorage = createPermissionItem(storageTitle, storageDesc, tvStorageStatus)
            container.addView(llStorage)
            container.addView(createDivider())

            // 相机权限
            tvCameraStatus = AppCompatTextView(this)
            val cameraTitle = getString(R.string.about_permission_tab2)
            val cameraDesc = getString(R.string.about_permission_desc2)
            llCamera = createPermissionItem(cameraTitle, cameraDesc, tvCameraStatus)
            container.addView(llCamera)
            container.addView(createDivider())

            // 麦克风权限
            tvMicroStatus = AppCompatTextView(this)
            val microTitle = getString(R.string.about_permission_tab3)
            val microDesc = getString(R.string.about_permission_desc3)
            llMicro = createPermissionItem(microTitle, microDesc, tvMicroStatus)
            container.addView(llMicro)
            container.addView(createDivider())

            // 定位权限
            tvLocationStatus = AppCompatTextView(this)
            val locationTitle = getString(R.string.about_permission_tab4)
            val locationDesc = getString(R.string.about_permission_desc4)
            llLocation = createPermissionItem(locationTitle, locationDesc, tvLocationStatus)
            container.addView(llLocation)
            container.addView(createDivider())

            // 电话权限
            tvPhoneStatus = AppCompatTextView(this)
            val phoneTitle = getString(R.string.about_permission_tab5)
            val phoneDesc = getString(R.string.about_permission_desc5)
            llPhone = createPermissionItem(phoneTitle, phoneDesc, tvPhoneStatus)
            container.addView(llPhone)
            container.addView(createDivider())

            return mainContainer
        }

    /**
     * Only wires the click listeners; the status labels are filled later by onResume.
     */
    override fun initData() {
        setClickListeners()
    }



    /**
     * No layout resource is given; the screen's views come from getContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {

    }

    override fun onClick(v: View) {
        // Drops the tap when CommonUtils.isRepeatClick1 flags it with the 500 argument, so a rapid
        // double tap does not start two requests or open the settings page twice.
        if (CommonUtils.isRepeatClick1(500)) return
        // when compares by equals, which for View is identity, so only the five stored containers
        // match; any other view falls through and does nothing.
        when (v) {
            llStorage -> {
                // The list is used only in the already-granted branch, to tell the settings page
                // which permissions to show.
                val permissionList: MutableList<String> = ArrayList()
                permissionList.add(Permission.READ_EXTERNAL_STORAGE)
                permissionList.add(Permission.WRITE_EXTERNAL_STORAGE)
                // A missing permission is requested directly; a granted one cannot be revoked by a
                // runtime request, so that case opens the settings page instead.
                if (!PermissionHelper.isStorageGroupGranted(this)){
                    PermissionHelper.requestStorage(this,object :OnPermissionCallback{
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // allGranted is false on a partial grant, for example read allowed but
                            // write refused, and the row then still shows the denied label.
                            if (allGranted) {
                                tvStorageStatus.text = getString(R.string.about_permission_status1)
                            } else {
                                tvStorageStatus.text = getString(R.string.about_permission_status2)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            // doNotAskAgain is ignored; every denial shows the denied label.
                            tvStorageStatus.text = getString(R.string.about_permission_status2)
                        }

                    })
                }else{
                    // Nothing updates the label here; when the user comes back from settings,
                    // onResume refreshes it.
                    XXPermissions.startPermissionActivity(this,permissionList)
                }


            }

            // Same flow as storage, with the single camera permission.
            llCamera -> {
                val permissionList: MutableList<String> = ArrayList()
                permissionList.add(Permission.CAMERA)
                if (!PermissionHelper.isCameraGranted(this)){
                    PermissionHelper.requestCamera(this,object :OnPermissionCallback{
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                tvCameraStatus.text = getString(R.string.about_permission_status1)
                            } else {
                                tvCameraStatus.text = getString(R.string.about_permission_status2)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            tvCameraStatus.text = getString(R.string.about_permission_status2)

                        }

                    })
                }else{
                    XXPermissions.startPermissionActivity(this,permissionList)
                }
            }

            // Same flow, with the single audio recording permission.
            llMicro -> {
                val permissionList: MutableList<String> = ArrayList()
                permissionList.add(Permission.RECORD_AUDIO)
                if (!PermissionHelper.isAudioGranted(this)){
                    PermissionHelper.requestAudio(this,object :OnPermissionCallback{
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                tvMicroStatus.text = getString(R.string.about_permission_status1)
                            } else {
                                tvMicroStatus.text = getString(R.string.about_permission_status2)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            tvMicroStatus.text = getString(R.string.about_permission_status2)

                        }

                    })
                }else{
                    XXPermissions.startPermissionActivity(this,permissionList)
                }
            }

            // Location asks for both coarse and fine access; granting only coarse gives allGranted
            // false, so the row shows denied.
            llLocation -> {
                val permissionList: MutableList<String> = ArrayList()
                permissionList.add(Permission.ACCESS_COARSE_LOCATION)
                permissionList.add(Permission.ACCESS_FINE_LOCATION)
                if (!PermissionHelper.isLocationGranted(this)){
                    PermissionHelper.requestLocation(this,object :OnPermissionCallback{
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                tvLocationStatus.text = getString(R.string.about_permission_status1)
                            } else {
                                tvLocationStatus.text = getString(R.string.about_permission_status2)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            tvLocationStatus.text = getString(R.string.about_permission_status2)
                        }

                    })
                }else{
                    XXPermissions.startPermissionActivity(this,permissionList)
                }
            }

            // Same flow, with the single call permission.
            llPhone -> {
                val permissionList: MutableList<String> = ArrayList()
                permissionList.add(Permission.CALL_PHONE)
                if (!PermissionHelper.isCallPhoneGranted(this)){
                    PermissionHelper.requestCallPhone(this,object :OnPermissionCallback{
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                tvPhoneStatus.text = getString(R.string.about_permission_status1)
                            } else {
                                tvPhoneStatus.text = getString(R.string.about_permission_status2)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            tvPhoneStatus.text = getString(R.string.about_permission_status2)
                        }

                    })
                }else{
                    XXPermissions.startPermissionActivity(this,permissionList)
                }

            }
        }
    }

    /**
     * Runs on the first resume as well, which replaces the default denied text set in
     * createPermissionItem with the actual state.
     */
    override fun onResume() {
        super.onResume()
        // 在onResume中刷新权限状态，确保从系统设置返回时能刷新
        refreshPermissionStatus()
    }
}
