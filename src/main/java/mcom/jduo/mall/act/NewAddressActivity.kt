/*
 * Screen for creating or editing a shipping address, with its whole layout built in code rather
 * than inflated. initLoadingData reads an optional serialized "address" extra; when it is present
 * the screen works in edit mode, which changes the title, prefills the fields, shows the delete
 * button and sends updates instead of new addresses. Tapping the region row or the location row
 * opens a map picker with request code 999, and onActivityResult writes the picked region, detail
 * text and coordinates back into the fields and into location. Save validates the inputs, then
 * either updates the address, or adds it and then marks the new id as the default; delete removes
 * it. Every request shows a loading dialog first, and each callback dismisses it.
 */
package mcom.jduo.mall.act

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.device.LogUtils
import com.dorlelor.util.AppUtils
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.map.MapUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.bean.LocationModel

@Route(path = "/jduo/NewAddressActivity")
class NewAddressActivity : BaseActivity(), View.OnClickListener {
    private val layoutHelper = ParamsUtil.getInstance14()
    private val viewFactory = CreateViewUtil.getLazyInstance()
    lateinit var rootV : RelativeLayout
    lateinit var rootTitle: BaseLinearLayout
    lateinit var titleRoot: CommonTitleLayout
    lateinit var ivBack: ImageView
    lateinit var tvRight: BaseTextView
    /**
     * Holds RelativeLayout rules for llRoot; initData stores one entry, RelativeLayout.BELOW
     * mapped to rootTitle.id, and passes the map to applyRelativeRulesNoMargin.
     */
    private val viewIds: HashMap<Int, Int> = HashMap()
    lateinit var llRoot : BaseLinearLayout
    lateinit var etUserName:EditText
    lateinit var etUserAddress:EditText
    lateinit var etUserPhone:EditText
    lateinit var tvArea:AppCompatTextView
    lateinit var tvDelete:AppCompatTextView
    lateinit var llPcd: BaseLinearLayout
    lateinit var llLocation: BaseLinearLayout
    lateinit var tvSave:AppCompatTextView
    /**
     * Non-null means edit mode. It picks the title text, whether tvDelete stays visible, update
     * versus add on save, and the starting values handed to the map picker.
     */
    private var address: AddressListModel.DataBean? = null
    // 收货地址的定位
    private var location: LocationModel? = null
    // 省份名称
    private var province: String = ""
    // 城市名称
    private var city: String = ""
    // 区/县名称
    private var area: String = ""
    // 打开地图选点页面的请求码
    private val mapRequestCode = 999

    /**
     * Keeps the three parts in fields, because save validation and the requests read those fields
     * and not tvArea's text. Each argument must be non-null, since the !! assertions throw
     * otherwise. The display joins them with single spaces, so "P", "C", "A" shows as "P C A".
     */
    private fun setRegion(province: String?, city: String?, area: String?) {
        this.province = province!!
        this.city = city!!
        this.area = area!!
        tvArea.text = "$province $city $area"
    }

    /**
     * Sends a new address. On code 0 with data, it chains setDefaultAddress with the returned id,
     * and that call is what closes the screen. On code 0 without data, only the dialog is
     * dismissed and the screen stays open. On any other code or failure, a toast is shown and the
     * screen stays open.
     */
    private fun submitNewAddress(
        province: String,
        city: String,
        area: String,
        detailAddress: String,
        name: String,
        phone: String
    ) {
        val map = HashMap<String, Any>()
        map["UserId"] = UserInfoUtil.getInstanceLazy().userId
        map["Name"] = name
        map["Phone"] = phone
        map["Province"] = province
        map["City"] = city
        map["Area"] = area
        map["Address"] = detailAddress
        // 地址定位的经纬度
        map["Location"] = location!!

        MallApi.addAddress(map,
            { it ->
                dismissLoadingDialog()
                if (it.code == 0) {
                    it.data?.let { setDefaultAddress(it.id) }
                } else {
                    ToastUtils.showBlackToast(it.message);
                }
            },
            { code: Int, msg: String ->
                dismissLoadingDialog()

                ToastUtils.showBlackToast(msg)
            })
    }

    /**
     * Marks the just-created address as the default. The failure callback still finishes the
     * activity, because the address already exists by then. A non-zero code only shows a toast and
     * leaves the screen open.
     */
    private fun setDefaultAddress(addressId: String) {
        val map = HashMap<String, Any>()
        map["UserId"] = UserInfoUtil.getInstanceLazy().userId
        map["AddressId"] = addressId
        map["SchoolId"] = ""

        MallApi.setDefaultAddress(map,
            { it ->
                dismissLoadingDialog()
                if (it.code == 0) {
                    LogUtils.d("设置默认收货地址成功")
                    dismissLoadingDialog()
                    finishActivity()
                } else {
                    ToastUtils.showBlackToast(it.message);
                }
            },
            { code: Int, msg: String ->
                dismissLoadingDialog()
                finishActivity()
            })
    }

    /**
     * Closes the screen only when the server returns code 0. Otherwise the message is toasted and
     * the user stays on the form.
     */
    private fun deleteAddress(id: String) {
        val map = HashMap<String, Any>()
        map["Id"] = id
        MallApi.deleteAddress(map,
            { it ->
                dismissLoadingDialog()
                if (it.code == 0) {
                    dismissLoadingDialog()
                    finishActivity()
                } else {
                    ToastUtils.showBlackToast(it.message);
                }
            },
            { code: Int, msg: String? ->
                dismissLoadingDialog()
                ToastUtils.showBlackToast(msg)
            })
    }
    /**
     * Region row with a label, tvArea and an arrow, followed by a 1-unit-high divider added to
     * llRoot. The row is kept in llPcd because onClick compares the clicked view against it to
     * open the map picker.
     */
    private fun initPcdRow() {
        llPcd = BaseLinearLayout(hostActivity)
        llPcd.setH()
        llPcd.setBackgroundColor(ThemeColors.white)
        llPcd.gravity = Gravity.CENTER_VERTICAL
        llPcd.setPadding(
            layoutHelper.getScaledWidth(27f),
            0, layoutHelper.getScaledWidth(30f), 0
        )
        layoutHelper.applyLinearWeightParams(
            llPcd, layoutHelper.matchParent,
            layoutHelper.getScaledHeight(100f), 0f
        )
        // The row joins llRoot before its children are built, so the order of the initXRow calls
        // in initData decides the vertical order of the rows.
        llRoot.addView(llPcd)
        val tvAreaLabel =
            viewFactory.createTextView(
                hostActivity,
                ThemeColors.charcoal,
                layoutHelper.scaleWidth(34f),
                TextUtils.TruncateAt.END
            )
        layoutHelper.applyLinearWeightParams(
            tvAreaLabel, layoutHelper.wrapContent,
            layoutHelper.wrapContent, 0f
        )
        tvAreaLabel.text = "地区："
        llPcd.addView(tvAreaLabel)

        // tvArea is display-only. It shows the "请选择" hint until setRegion writes text into it, and
        // its weight of 1 lets it take the width left over after the label and arrow.
        tvArea = viewFactory.createTextView(
            hostActivity,
            ThemeColors.charcoal,
            layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END
        )
        tvArea.setHintTextColor(0xFFCCCCCC.toInt())
        tvArea.hint = "请选择"
        tvArea.gravity = (Gravity.END or Gravity.CENTER_VERTICAL)
        layoutHelper.applyLinearWeightParams(
            tvArea, layoutHelper.wrapContent,
            layoutHelper.matchParent, 1f
        )
        llPcd.addView(tvArea)

        val ivArrow = AppCompatImageView(this)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.typeLinear,
            ivArrow, layoutHelper.getScaledHeight(26f),
            layoutHelper.getScaledHeight(26f), layoutHelper.noMargin, layoutHelper.noMargin
        )
        ivArrow.scaleType = (ImageView.ScaleType.FIT_END)
        ivArrow.setImageResource(R.drawable.xiangyoujiantou)
        ivArrow.setColorFilter(0xFFCCCCCC.toInt())
        llPcd.addView(ivArrow)

        // Same divider style as the name and phone rows, added to llRoot directly below the row.
        val v = View(hostActivity)
        v.setBackgroundColor(0xFFF1F1F1.toInt())
        layoutHelper.applyLinearLayoutParams(
            v,
            layoutHelper.matchParent,
            layoutHelper.getScaledHeight(1f),
            layoutHelper.getScaledWidth(30f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        llRoot.addView(v)
    }

    /**
     * Row holding the detail-address field, a location icon and a "定位" label, stored in llLocation
     * for onClick. The EditText handles its own touches for typing, so the row's click listener is
     * reached through the icon, the label or the padding.
     */
    private fun initLocationRow() {
        llLocation = BaseLinearLayout(hostActivity)
        llLocation.setBackgroundColor(ThemeColors.white)
        llLocation.setH()
        llLocation.gravity = android.view.Gravity.CENTER_VERTICAL
        llLocation.setPadding(
            layoutHelper.getScaledWidth(27f),
            0, layoutHelper.getScaledWidth(30f), 0
        )
        layoutHelper.applyLinearWeightParams(
            llLocation, layoutHelper.matchParent,
            layoutHelper.getScaledHeight( 100f), 0f
        )
        llRoot.addView(llLocation)
        etUserAddress = EditText(hostActivity)
        etUserAddress.gravity = Gravity.CENTER_VERTICAL
        etUserAddress.hint = "请输入详细地址"
        etUserAddress.setHintTextColor(0xFFCCCCCC.toInt())
        etUserAddress.setTextColor(ThemeColors.charcoal)
        etUserAddress.maxLines = 1
        etUserAddress.setLines(1)
        etUserAddress.setSingleLine()
        etUserAddress.setTextSize(COMPLEX_UNIT_PX, layoutHelper.scaleWidth(28f))
        etUserAddress.background = null
        // Assigning this array replaces any earlier filters and caps the text at 50 characters.
        // Typed or pasted text beyond that is cut off, and so is text set from code, including the
        // address returned by the map picker.
        etUserAddress.filters =
            arrayOf<InputFilter>(
                DetailAddressFilter()
            )
        // Weight 1 with wrapContent width lets the field stretch across whatever the icon and
        // label leave free.
        layoutHelper.applyLinearWeightParams(
            etUserAddress, layoutHelper.wrapContent,
            layoutHelper.matchParent, 1f
        )
        llLocation.addView(etUserAddress)
        etUserAddress.clearFocus()
        val tvADetail = BaseImageView(hostActivity)
        layoutHelper.applyLinearWeightParams(
            tvADetail, layoutHelper.getScaledWidth(26f),
            layoutHelper.getScaledHeight(31f), 0f
        )
        tvADetail.setImageResource(R.drawable.ic_dingwei_cheng)
        llLocation.addView(tvADetail)

        val tv = viewFactory.createTextView(
            hostActivity,
            -6579291,
            layoutHelper.scaleWidth(28f),
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLinearLayoutParams(
            tv, layoutHelper.wrapContent,
            layoutHelper.wrapContent,
            layoutHelper.getScaledWidth(10f),
            layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin
        )
        tv.text = "定位"
        llLocation.addView(tv)
    }

    /**
     * Name row. Here the label gets the weight of 1 and the EditText gets weight 0, so the input
     * sits at the right with its text right-aligned, the reverse of the region row.
     */
    private fun initNameRow() {
        val llAName = BaseLinearLayout(hostActivity)
        llAName.setH()
        llAName.setBackgroundColor(ThemeColors.white)
        llAName.gravity = (Gravity.CENTER_VERTICAL)
        llAName.setPadding(
            layoutHelper.getScaledWidth(27f),
            0, layoutHelper.getScaledWidth(30f), 0
        )
        layoutHelper.applyLinearWeightParams(
            llAName, layoutHelper.matchParent,
            layoutHelper.getScaledHeight(100f), 0f
        )
        llRoot.addView(llAName)
        val tvAName =
            viewFactory.createTextView(
                hostActivity,
                ThemeColors.charcoal,
                layoutHelper.scaleWidth(34f),
                TextUtils.TruncateAt.END
            )
        layoutHelper.applyLinearWeightParams(
            tvAName, layoutHelper.wrapContent,
            layoutHelper.wrapContent, 1f
        )
        tvAName.text = "姓名："
        llAName.addView(tvAName)

        etUserName = EditText(hostActivity)
        etUserName.gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        etUserName.hint = "请输入姓名"
        etUserName.setHintTextColor(0xFFCCCCCC.toInt())
        etUserName.setTextColor(ThemeColors.charcoal)
        etUserName.maxLines = 1
        etUserName.setLines(1)
        etUserName.setSingleLine()
        etUserName.setTextSize(COMPLEX_UNIT_PX, layoutHelper.scaleWidth(28f))
        etUserName.background = null
        // Caps the name at 15 characters. On save, the name is only checked for being non-empty.
        etUserName.filters =
            arrayOf<InputFilter>(
                NameLengthFilter()
            )
        layoutHelper.applyLinearWeightParams(
            etUserName, layoutHelper.wrapContent,
            layoutHelper.matchParent, 0f
        )
        llAName.addView(etUserName)
        etUserName.clearFocus()
        val v = View(hostActivity)
        v.setBackgroundColor(0xFFF1F1F1.toInt())
        layoutHelper.applyLinearLayoutParams(
            v,
            layoutHelper.matchParent,
            layoutHelper.getScaledHeight(1f),
            layoutHelper.getScaledWidth(30f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        llRoot.addView(v)
    }
    /**
     * Phone row, built the same way as the name row. TYPE_CLASS_PHONE brings up a phone keypad,
     * and the filter caps input at 11 characters. On save, the number is only checked for being
     * non-empty, with no format check.
     */
    private fun initPhoneRow() {
        val llPhone = BaseLinearLayout(hostActivity)
        llPhone.setH()
        llPhone.setBackgroundColor(ThemeColors.white)
        llPhone.gravity = Gravity.CENTER_VERTICAL
        llPhone.setPadding(
            layoutHelper.getScaledWidth(27f),
            0, layoutHelper.getScaledWidth(30f), 0
        )
        layoutHelper.applyLinearWeightParams(
            llPhone, layoutHelper.matchParent,
            layoutHelper.getScaledHeight(100f), 0f
        )
        llRoot.addView(llPhone)
        val tvPhone = viewFactory.createTextView(
            hostActivity,
            ThemeColors.charcoal,
            layoutHelper.scaleWidth(34f),
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLinearWeightParams(
            tvPhone, layoutHelper.wrapContent,
            layoutHelper.wrapContent, 1f
        )
        tvPhone.text = "手机："
        llPhone.addView(tvPhone)

        etUserPhone = EditText(hostActivity)
        etUserPhone.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        etUserPhone.hint = "请输入手机号码"
        etUserPhone.setHintTextColor(0xFFCCCCCC.toInt())
        etUserPhone.setTextColor(ThemeColors.charcoal)
        etUserPhone.maxLines = 1
        etUserPhone.setLines(1)
        etUserPhone.setSingleLine()
        etUserPhone.inputType = InputType.TYPE_CLASS_PHONE
        etUserPhone.setTextSize(COMPLEX_UNIT_PX, layoutHelper.scaleWidth(28f))
        etUserPhone.background = null
        etUserPhone.filters =
            arrayOf<InputFilter>(
                PhoneLengthFilter()
            )
        layoutHelper.applyLinearWeightParams(
            etUserPhone, layoutHelper.wrapContent,
            layoutHelper.matchParent, 0f
        )
        llPhone.addView(etUserPhone)
        etUserPhone.clearFocus()

        val v = View(hostActivity)
        v.setBackgroundColor(0xFFF1F1F1.toInt())
        layoutHelper.applyLinearLayoutParams(
            v,
            layoutHelper.matchParent,
            layoutHelper.getScaledHeight(1f),
            layoutHelper.getScaledWidth(30f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        llRoot.addView(v)
    }

    /**
     * Builds the vertical header: a spacer as tall as AppConfig.statusBarTopPadding, then a
     * CommonTitleLayout 88 scaled units high. It adds the header to rootV, so getContentView must
     * already have assigned rootV or the lateinit access throws.
     */
    private fun initTitleBar() {
        rootTitle = BaseLinearLayout(hostActivity)
        rootTitle.setBackgroundColor(ThemeColors.nearWhite)
        rootTitle.orientation = LinearLayout.VERTICAL
        rootTitle.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val vTop = View(hostActivity)
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.typeLinear, vTop,
            layoutHelper.matchParent, AppConfig.statusBarTopPadding, layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        vTop.setId(vTop.hashCode())
        rootTitle.addView(vTop)
        titleRoot = CommonTitleLayout(hostActivity)
        titleRoot.setId(titleRoot.hashCode())
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.typeLinear, titleRoot,
            layoutHelper.matchParent,
            layoutHelper.scaleHeight(88f).toInt(), layoutHelper.noMargin, layoutHelper.noMargin
        )
        rootTitle.addView(titleRoot)
        // Keeps references to the title layout's back icon and a right-hand text view. The right
        // text is set to "发布", given a stroked background and hidden with GONE.
        ivBack = titleRoot.backIv
        tvRight = titleRoot.addRightTv()
        val padX = layoutHelper.getScaledWidth(34f)
        val padY = layoutHelper.getScaledHeight(8f)
        tvRight.setPadding(padX, 0, padX, 0)
        tvRight.text = "发布"
        tvRight.visibility = View.GONE
        layoutHelper.setStrokeBackground(
            tvRight, -1118482, -2105377,
            layoutHelper.scaleWidth(4f), layoutHelper.scaleWidth(1f), false
        )
        rootV.addView(rootTitle)
    }


    /**
     * Same payload as submitNewAddress, plus the Id of the row being edited. On code 0 it closes
     * the screen directly, with no default-address step. Otherwise it toasts and stays open.
     */
    private fun updateAddress(
        province: String,
        city: String,
        area: String,
        detailAddress: String,
        name: String,
        phone: String,
        id: String
    ) {
        val map = HashMap<String, Any>()
        map["UserId"] = UserInfoUtil.getInstanceLazy().userId
        map["Name"] = name
        map["Phone"] = phone
        map["Province"] = province
        map["City"] = city
        map["Area"] = area
        map["Address"] = detailAddress
        // 地址定位的经纬度
        map["Location"] = location!!
        map["Id"] = id

        MallApi.updateAddress(map,
            { it ->
                dismissLoadingDialog()
                if (it.code == 0) {
                    dismissLoadingDialog()
                    finishActivity()
                } else {
                    ToastUtils.showBlackToast(it.message);
                }
            },
            { code: Int, msg: String? ->
                dismissLoadingDialog()
                ToastUtils.showBlackToast(msg)
            })
    }

    /**
     * Sends all four interactive views to onClick. It runs last in initData because llPcd,
     * llLocation, tvSave and tvDelete are lateinit and only exist once their builders have run.
     */
    private fun bindClickListeners() {
        llPcd.setOnClickListener(this)
        llLocation.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
    }

    override fun initView() {
    }

    /**
     * Returns 0 and leaves initView empty; the screen's views come from getContentView and
     * initData.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the screen in order: header, then llRoot below it, then the name, phone, region and
     * location rows, a two-line tip, and the delete and save buttons. After that it fills in the
     * edit-mode data and attaches listeners.
     */
    override fun initData() {
        initTitleBar()
        llRoot = BaseLinearLayout(hostActivity)
        llRoot.setV()
        // Puts llRoot below rootTitle through the rule map, so the form starts under the header
        // inside the RelativeLayout root.
        viewIds.put(RelativeLayout.BELOW,rootTitle.id)
        layoutHelper.applyRelativeRulesNoMargin(
            llRoot, layoutHelper.matchParent,layoutHelper.matchParent,viewIds)
        rootV.addView(llRoot)
        initNameRow()
        initPhoneRow()
        initPcdRow()
        initLocationRow()
        val tvAdTip = viewFactory.createAppTextView(
            hostActivity,
            -6579291,
            layoutHelper.scaleWidth(26f),
            2,
            TextUtils.TruncateAt.END
        )

        tvAdTip.text = "提示：获取您收货地址的定位，有助于我们安排离您最近的仓库发货"
        // One scaled value of 30 serves as all four margins of the tip. The buttons reuse it,
        // together with smallPadding of 40 scaled units.
        val margin = layoutHelper.getScaledWidth(30f)
        layoutHelper.applyLinearLayoutParams(
            tvAdTip, layoutHelper.matchParent,
            layoutHelper.wrapContent, margin, margin, margin, margin
        )
        llRoot.addView(tvAdTip)
        val smallPadding = layoutHelper.getScaledWidth(40f)
        tvDelete = viewFactory.createTextView(
            hostActivity,
            ThemeColors.white,
            layoutHelper.scaleWidth(34f),
            TextUtils.TruncateAt.END
        )
        tvDelete.gravity = Gravity.CENTER
        tvDelete.text="删除"
        layoutHelper.applyLinearLayoutParams(
            tvDelete, layoutHelper.matchParent,
            layoutHelper.getScaledHeight(88f), smallPadding, margin, smallPadding, margin
        )
        layoutHelper.setRoundBackground(
            tvDelete, -7958593,
            layoutHelper.scaleWidth(8f), false
        )
        llRoot.addView(tvDelete)

        tvSave = viewFactory.createTextView(
            hostActivity,
            ThemeColors.white,
            layoutHelper.scaleWidth(34f),
            TextUtils.TruncateAt.END
        )
        tvSave.gravity = Gravity.CENTER
        tvSave.text="保存"
        layoutHelper.applyLinearLayoutParams(
            tvSave, layoutHelper.matchParent,
            layoutHelper.getScaledHeight(88f), smallPadding, margin, smallPadding, margin
        )
        layoutHelper.setRoundBackground(
            tvSave, -7958593,
            layoutHelper.scaleWidth(8f), false
        )
        llRoot.addView(tvSave)
        // Edit mode prefills the three text fields and the region. setRegion needs province, city
        // and area to be non-null here, or its assertions throw. New mode hides tvDelete, so its
        // click branch cannot be reached without an address.
        if (address != null) {
            titleRoot.titleTv.text = getString(R.string.basetxt_modify_address1812)
            etUserName.setText(address?.name)
            etUserAddress.setText(address?.address)
            etUserPhone.setText(address?.phone)
            setRegion(address?.province, address?.city, address?.area)
        } else {
            titleRoot.titleTv.text = getString(R.string.basetxt_new_address1112)
            tvDelete.visibility = View.GONE
        }
        bindClickListeners()
    }

    /**
     * Fixed-size length filters: 15 characters for the name, 50 for the detail address and 11 for
     * the phone number.
     */
    class NameLengthFilter : InputFilter.LengthFilter(15)
    class DetailAddressFilter : InputFilter.LengthFilter(50)
    class PhoneLengthFilter : InputFilter.LengthFilter(11)
    /**
     * Reads the "address" extra, casts it to AddressListModel.DataBean and copies its location.
     * Copying the location means an edited address can be saved without reopening the map, because
     * save requires location to be non-null.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent.getSerializableExtra("address") != null) {
            address=intent.getSerializableExtra("address") as AddressListModel.DataBean
            if (address != null) {
                location = address?.location
            }
        }
    }

    /**
     * Single exit point used by the request callbacks after a successful add, update, delete or
     * default-address call.
     */
    private fun finishActivity(){
        finish()
    }

    /**
     * Creates the RelativeLayout root and keeps it in rootV, which initTitleBar and initData then
     * add their views to.
     */
    override fun getContentView(): View {
        rootV=viewFactory.createRelativeLayout(hostActivity)

        return rootV;
    }

    /**
     * Acts only when resultCode is RESULT_OK and requestCode matches mapRequestCode, 999. Any
     * other result is ignored, and a null intent gets a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == mapRequestCode) {
                if (data != null) {
                    // 获取选择地址后返回的经纬度信息
                    val longitude = data.getDoubleExtra("Longitude", 0.0)
                    val latitude = data.getDoubleExtra("Latitude", 0.0)

                    // 获取详细地址信息
                    val resultAddress = data.getStringExtra("ResultAddress")
                    // 获取省份城市名称
                    val province = data.getStringExtra("Province")
                    val city = data.getStringExtra("City")
                    val area = data.getStringExtra("Area")
                    LogUtils.d("province:$province" + "city:$city" + "area:$area")
                    // The picker's province, city and area strings go straight into setRegion,
                    // which replaces the fields used for validation and for the request.
                    setRegion(province, city, area)
                    // 将经纬度存储在集合中
                    val locationList: ArrayList<Double> = ArrayList()
                    // The order is longitude first, then latitude. onClick reads coordinates in
                    // that same order, with [0] as longitude and [1] as latitude.
                    locationList.add(longitude)
                    locationList.add(latitude)
                    // 填入详细地址
                    etUserAddress.setText(resultAddress)

                    // Replaces the point that will be sent on save. address.location is left
                    // unchanged, so in edit mode the next map launch still starts from the stored
                    // point and the stored region.
                    location = LocationModel("Point", locationList);
                } else {
                    ToastUtils.showBlackToast("地址信息获取失败 data is null")
                }
            }
        }
    }

    /**
     * Any click for which AppUtils.isThrottledOne(500) returns true is dropped before any routing.
     */
    override fun onClick(v: View) {
        if (AppUtils.isThrottledOne(500)) {
            return
        }
        // Both the region row and the location row open the same map picker. Its starting values
        // come from the loaded address in edit mode, or empty strings and 0.0 otherwise, while the
        // detail text always comes from the current EditText.
        if (v == llPcd || v == llLocation) {
            // 获取已经填写的详细地址
            val detailAddress = etUserAddress.text.toString()
            //获取已选择的省市区信息
            val provinceL: String
            val cityL: String
            val areaL: String
            val latitude: Double
            val longitude: Double
            if (address != null) {
                provinceL = address!!.province ?: ""
                cityL = address!!.city ?: ""
                areaL = address!!.area ?: ""
                val coor = address!!.location?.coordinates
                // The stored coordinates are used only when there are exactly two entries. For
                // example, [113.2, 23.1] gives longitude 113.2 and latitude 23.1. Any other size,
                // or null, falls back to 0.0 for both.
                if (coor != null && coor.isNotEmpty() && coor.size == 2) {
                    longitude = coor[0]
                    latitude = coor[1]
                } else {
                    longitude = 0.0
                    latitude = 0.0
                }
            } else {
                provinceL = ""
                cityL = ""
                areaL = ""
                latitude = 0.0
                longitude = 0.0
            }

            // The result comes back through onActivityResult under mapRequestCode.
            MapUtil.getInstanceLazy().navigateToMap(this,mapRequestCode, "", provinceL, cityL, areaL, detailAddress, longitude, latitude )
        } else {
            val data = address
            val isSave = v == tvSave

            // Checks run in this order: name, phone, detail address, province, location. The first
            // failure shows a toast and stops. City and area are not checked.
            if (isSave) {
                val name = etUserName.text.toString()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.basetxt_user_nae_empty2624))
                    return
                }
                val phoneS = etUserPhone.text.toString()
                if (TextUtils.isEmpty(phoneS)) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.basetxt_the_phoe_empty2718))
                    return
                }
                val detailedAddress = etUserAddress.text.toString()
                if (TextUtils.isEmpty(detailedAddress)) {
                    ToastUtils.showBlackToast(hostActivity.getString(R.string.basetxt_the_adde_empty2918))
                    return
                }

                //省市区信息
                if (TextUtils.isEmpty(province)) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_you_havrmation4727))
                    return
                }
                // A single-character province is rejected with the same message as an empty one.
                // For example, "X" fails, while "XY" passes.
                if (province.length <= 1) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_you_havrmation4727))
                    return
                }

                if (location == null) {
                    ToastUtils.showBlackToast("定位地址的经纬度为空")
                    return
                }
                // Edit mode updates the row under its id; otherwise the address is added and then
                // made the default. The loading dialog shown here is dismissed in each request
                // callback.
                if (data != null) {
                    showLoadingDialog(false)
                    updateAddress(province, city, area, detailedAddress, name, phoneS, data.id.toString())
                } else {
                    showLoadingDialog(false)

                    submitNewAddress(province, city, area, detailedAddress, name, phoneS)
                }
            } else if (v == tvDelete) {
                if (data != null) {
                    showLoadingDialog(false)
                    // The assertion requires the loaded address to carry a non-null id.
                    deleteAddress(data.id!!)
                }
            }
        }
    }
}
