/*
 * Builds the "mine" profile screen entirely in code and sends taps to other screens through
 * ARouter paths. getContentView creates a white title bar with a settings button, then a user card
 * with name, avatar and VIP pill, then a scrolling list of menu rows built by createMenuItem and
 * createDivider. The views are kept in lateinit fields so that initData, onResume and onClick can
 * reach them later. Each time the screen comes back, onResume reloads the name and avatar from
 * UserInfoUtil. onStart asks UserApi.verifyToken for fresh user data and stores it through
 * handleUserInfoResult.
 */
package com.brivotra

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.google.gson.Gson
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import java.util.HashMap

@Route(path = "/mine/mine")
class MineActivity : BaseActivity(), View.OnClickListener {

    /**
     * No layout resource id is supplied here; every view of this screen is built in code by
     * getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {

    }

    private lateinit var btnSetting: AppCompatImageView
    private lateinit var tvUserName: AppCompatTextView
    private lateinit var ivUserIcon: AppCompatImageView
    private lateinit var tvUploadIconTip: AppCompatTextView
    private lateinit var llVipInfo: BaseLinearLayout
    private lateinit var ivVipIcon: AppCompatImageView
    private lateinit var tvVipInfo: AppCompatTextView
    private lateinit var llMyHw: BaseRelativeLayout
    private lateinit var tvHwTips: AppCompatTextView
    private lateinit var llMyLive: BaseRelativeLayout
    private lateinit var llMyCoin: BaseRelativeLayout
    private lateinit var tvCoinTips: AppCompatTextView
    private lateinit var llPersonalData: BaseRelativeLayout
    private lateinit var tvPDataTips: AppCompatTextView

    /**
     * The returned root is a vertical column holding, in order, the title container, the user card
     * and the scroll list. It also assigns every lateinit field that initData, onResume and
     * onClick read. The single rules map is reused for several RelativeLayout children.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.instance
        val viewUtil = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        val rootLayout = viewUtil.createColumnLayout(hostActivity)

        // 标题栏容器
        val commonTitle = CommonTitleLayout(hostActivity)
        viewUtil.createTitleContainer(hostActivity, commonTitle).also {
            it.setBackgroundColor(Color.WHITE)
            rootLayout.addView(it)
        }

        // 设置按钮
        btnSetting = AppCompatImageView(hostActivity).apply {
            // Views get an id from their hash code so that RelativeLayout rules such as ALIGN_TOP
            // or RIGHT_OF can point at them.
            id = hashCode()
            val size = paramsUtil.scaleHeight(54f).toInt()
            // The width keeps a 48:54 ratio to the scaled height. For example, if scaleHeight(54)
            // gives 108 px, the width is 48 * 108 / 54 = 96 px.
            val width = (48f * size / 54f).toInt()
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.applyRelativeMargins(this, width, size, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, rules)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.mine_setting)
            commonTitle.addView(this)
        }

        // 用户卡片
        val userLayout = BaseRelativeLayout(hostActivity).apply userCard@{
            val height = paramsUtil.scaleHeight(250f).toInt()
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, this, paramsUtil.matchParent, height, paramsUtil.noMargin, paramsUtil.noMargin)
            setBackgroundColor(Color.WHITE)
            rootLayout.addView(this)

            // 用户名
            tvUserName = viewUtil.createTextView(hostActivity, ThemeColors.charcoal, paramsUtil.scaleHeight(62f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                val w = paramsUtil.scaleWidth(185f).toInt()
                val topM = paramsUtil.scaleHeight(51f).toInt()
                val leftM = paramsUtil.scaleWidth(30f).toInt()
                paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, this, paramsUtil.wrapContent, paramsUtil.wrapContent, leftM, topM, w, paramsUtil.noMargin)
                addView(this)
            }

            // 用户头像
            ivUserIcon = AppCompatImageView(hostActivity).apply {
                id = hashCode()
                scaleType = ImageView.ScaleType.CENTER_CROP
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                paramsUtil.applyRelativeMargins(
                    this,
                    paramsUtil.scaleHeight(140f).toInt(), paramsUtil.scaleHeight(140f).toInt(), paramsUtil.noMargin,
                    paramsUtil.scaleHeight(43f).toInt(), paramsUtil.scaleWidth(43f).toInt(), paramsUtil.noMargin, rules
                )
                addView(this)
            }

            // 上传头像提示
            tvUploadIconTip = viewUtil.createTextView(hostActivity, ThemeColors.midGray, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                rules[RelativeLayout.ALIGN_TOP] = ivUserIcon.id
                rules[RelativeLayout.ALIGN_BOTTOM] = ivUserIcon.id
                rules[RelativeLayout.ALIGN_LEFT] = ivUserIcon.id
                rules[RelativeLayout.ALIGN_RIGHT] = ivUserIcon.id
                gravity = Gravity.CENTER
                text = getString(R.string.upload_head_icon)
                val m = paramsUtil.scaleWidth(5f).toInt()
                paramsUtil.applyRelativeMargins(this, paramsUtil.wrapContent, paramsUtil.wrapContent, m, m, m, m, rules)
                addView(this)
                visibility = View.GONE
            }
            // VIP 信息
            llVipInfo = BaseLinearLayout(hostActivity).apply {
                id = hashCode()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val height = paramsUtil.scaleHeight(68f).toInt()
                val top = paramsUtil.scaleHeight(149f).toInt()
                val left = paramsUtil.scaleWidth(185f).toInt()
                paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, this, paramsUtil.wrapContent, height, paramsUtil.scaleWidth(27f).toInt(), top, left, paramsUtil.noMargin)
                minimumWidth = paramsUtil.scaleWidth(248f).toInt()
                // A bare addView here would resolve to this LinearLayout itself, so the userCard
                // label is needed to attach the pill to the card.
                this@userCard.addView(this)

                // The third argument, scaleHeight(34), is half of the scaled 68 used as the pill's
                // height. The colors give a light gray that turns slightly darker when pressed.
                val bg = CommonUtils.createPressedDrawable(0xFFFAFAFA.toInt(), 0xFFF1F1F1.toInt(), paramsUtil.scaleHeight(34f))
                setBackground(bg)

                // The icon, label and arrow go inside the pill in that order, left to right,
                // because of its horizontal orientation.
                ivVipIcon = AppCompatImageView(hostActivity).apply {
                    id = hashCode()
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeLinear, this,
                        paramsUtil.scaleWidth(32f).toInt(), paramsUtil.scaleWidth(32f).toInt(), paramsUtil.scaleWidth(31f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin
                    )
                    addView(this)
                }
                tvVipInfo = viewUtil.createTextView(hostActivity, ThemeColors.midGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
                    id = hashCode()
                    paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, this, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
                    addView(this)
                }
                AppCompatImageView(hostActivity).apply {
                    scaleType = ImageView.ScaleType.FIT_END
                    paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeLinear, this,
                        paramsUtil.scaleWidth(27f).toInt(), paramsUtil.scaleWidth(27f).toInt(),
                        paramsUtil.scaleWidth(3f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(25f).toInt(), paramsUtil.noMargin)
                    setImageResource(R.drawable.to_right_arrow)
                    addView(this)
                }
            }
        }

        // 可滚动的条目列表
        ScrollView(hostActivity).apply scroll@{
            // The scaled 20 is passed in the last margin slot, while both sizes are matchParent.
            val height = paramsUtil.getScaledHeight(20f)
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, this, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, height)
            // Over-scroll glow and the scrollbar are turned off.
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            rootLayout.addView(this)

            val itemsLayout = BaseLinearLayout(hostActivity).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                val height = paramsUtil.wrapContent
                paramsUtil.applyLayoutParamsByType(paramsUtil.typeDefault, this, paramsUtil.matchParent, height, paramsUtil.noMargin, paramsUtil.noMargin)
                this@scroll.addView(this)
            }

            // 小条目
            llMyHw = BaseRelativeLayout(hostActivity).apply {
                id = hashCode()
                tvHwTips = AppCompatTextView(hostActivity).apply {
                    id = hashCode()
                }
                itemsLayout.addView(createMenuItem(this, R.drawable.mine_class, getString(R.string.mine_hw), tvHwTips, paramsUtil, viewUtil))
                itemsLayout.addView(createDivider())
            }
            // 直播、金币条目只创建，不加入列表
            llMyLive = BaseRelativeLayout(hostActivity).apply {
                id = hashCode()
            }
            llMyCoin = BaseRelativeLayout(hostActivity).apply {
                id = hashCode()
                tvCoinTips = AppCompatTextView(hostActivity).apply {
                    id = hashCode()
                }
            }
            llPersonalData = BaseRelativeLayout(hostActivity).apply {
                id = hashCode()
                tvPDataTips = AppCompatTextView(hostActivity).apply {
                    id = hashCode()
                }
                itemsLayout.addView(createMenuItem(this, R.drawable.mine_information, getString(R.string.mine_information), tvPDataTips, paramsUtil, viewUtil))
                // The tip text is set after createMenuItem, which changes only the tip's layout
                // and style, not its text.
                tvPDataTips.text = getString(R.string.mine_maturity_information)
            }
        }

        return rootLayout
    }

    /**
     * This relies on getContentView having already assigned the lateinit fields; reading one
     * earlier throws UninitializedPropertyAccessException. The VIP pill starts with a fixed label
     * and the invalid VIP icon.
     */
    override fun initData() {
        tvVipInfo.text = "开通会员"
        ivVipIcon.setImageResource(R.drawable.vip_invalid)
        bindClickListeners()
    }

    /**
     * Fills the given row in place and returns that same row, so callers can pass the result
     * straight to addView. The row is full width and a scaled 98 high, with a white pressed-state
     * background and no corner radius. An icon sits 30 from the left, the title at 90, an optional
     * tip in the middle and an arrow 30 from the right.
     */
    private fun createMenuItem(
        container: BaseRelativeLayout,
        @DrawableRes iconRes: Int,
        title: String,
        tvTips: AppCompatTextView?,
        paramsUtil: ParamsUtil,
        viewUtil: CreateViewUtil
    ): BaseRelativeLayout {
        val rules = HashMap<Int, Int>()
        container.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, container, paramsUtil.matchParent, paramsUtil.scaleHeight(98f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        container.background = CommonUtils.createPressedDrawable(0xFFFFFFFF.toInt(), ThemeColors.paleGray, 0f)

        // icon
        AppCompatImageView(hostActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // -1 is the value of RelativeLayout.TRUE, so this turns the rule on.
            rules[RelativeLayout.CENTER_VERTICAL] = -1
            paramsUtil.applyRelativeMargins(this, paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(30f),
                paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            container.addView(this)
            setImageResource(iconRes)
        }

        // 标题
        val titleView = viewUtil.createTextView(hostActivity, ThemeColors.charcoal, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
            id = hashCode()
            text = title
            // matchParent height together with CENTER_VERTICAL gravity centers the title text
            // within the row height.
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, this, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getScaledWidth(90f), paramsUtil.noMargin)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            container.addView(this)
        }
        // A null tvTips leaves the row with only icon, title and arrow, and RIGHT_OF is never set.
        if (tvTips != null) {
            rules[RelativeLayout.RIGHT_OF] = titleView.id
            // The tip starts 10 after the title and stops 63 before the right edge. The arrow uses
            // 26 width plus a 30 right margin, which is 56, so the tip text ends 7 scaled units
            // short of the arrow.
            paramsUtil.applyRelativeMargins(tvTips, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.getScaledWidth(10f), paramsUtil.noMargin, paramsUtil.getScaledWidth(63f), paramsUtil.noMargin, rules)
            tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            tvTips.setTextColor(ThemeColors.dividerGray)
            // Single line with end ellipsis, plus END gravity, keeps a long tip on one line next
            // to the arrow, cut off with an ellipsis.
            tvTips.setSingleLine()
            tvTips.setMaxLines(1)
            tvTips.setEllipsize(TextUtils.TruncateAt.END)
            tvTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            container.addView(tvTips)
        }
        AppCompatImageView(hostActivity).apply {
            // applyRelativeMargins empties the map after each view, so the arrow gets only the
            // rules set here.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            rules[RelativeLayout.CENTER_VERTICAL] = -1
            paramsUtil.applyRelativeMargins(this, paramsUtil.getScaledWidth(26f), paramsUtil.getScaledHeight(26f),
                paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, rules)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.to_right_arrow)
            container.addView(this)
        }
        return container
    }

    /**
     * Returns a thin full-width gray line with an indent of a scaled 30. The height is truncated
     * to an int, so, for example, a scale of 2.0 gives 2.2 and then 2 px.
     */
    private fun createDivider(): View {
        val paramsUtil = ParamsUtil.instance
        val divider = View(hostActivity)
        divider.setBackgroundColor(0xFFF1F1F1.toInt())
        val height = paramsUtil.scaleHeight(1.1f)
        val padding = paramsUtil.scaleWidth(30f).toInt()
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, divider, paramsUtil.matchParent, height.toInt(), padding, paramsUtil.noMargin)
        return divider
    }

    /**
     * The activity itself is the single listener, and onClick tells the views apart by reference.
     */
    private fun bindClickListeners() {
        val listener = this
        btnSetting.setOnClickListener(listener)
        ivUserIcon.setOnClickListener(listener)
        llVipInfo.setOnClickListener(listener)
        llMyHw.setOnClickListener(listener)
        llMyLive.setOnClickListener(listener)
        llMyCoin.setOnClickListener(listener)
        llPersonalData.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        // When isRepeatClick1(500) reports a repeat, the tap is dropped before any navigation.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == btnSetting) {
            ARouter.getInstance().build("/mine/setting").navigation()
        } else if (v == ivUserIcon || v == llPersonalData) {
            ARouter.getInstance().build("/mine/mineInfo").navigation()
        } else if (v == llVipInfo) {
            ARouter.getInstance().build("/mine/VipInfoAct").navigation()
        } else if (v == llMyHw) {
            ARouter.getInstance().build("/mine/MineHwAct").navigation()
        } else if (v == llMyLive) {
            ARouter.getInstance().build("/mine/mineLive").navigation()
        } else if (v == llMyCoin) {
            ARouter.getInstance().build("/mine/mineCoin").navigation()
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Runs on every return to the screen, so a changed name or avatar saved in UserInfoUtil shows
     * up without rebuilding views. The avatar loader shows R.drawable.zhanwei_yuan_duo as its
     * placeholder image.
     */
    override fun onResume() {
        super.onResume()

        val instance = UserInfoUtil.getInstanceLazy()
        tvUserName.text = instance.userName
        val userHeaderImage = instance.userHeaderImage
        LoadImageUtils.getInstanceLazy().loadImage(hostActivity, ivUserIcon, userHeaderImage, R.drawable.zhanwei_yuan_duo)
        tvPDataTips.visibility = View.VISIBLE
    }

    /**
     * The success callback only stores data through handleUserInfoResult; the name and avatar
     * views are filled from UserInfoUtil in onResume. The failure callback passes the code and
     * message to showToast.
     */
    override fun onStart() {
        super.onStart()
        UserApi.verifyToken(
            { userInfoModel ->
                handleUserInfoResult(userInfoModel)
            },
            { code,message->
                showToast(code,message)
            }
        )
    }


    /**
     * 处理用户信息请求结果
     */
    private fun handleUserInfoResult(userInfoModel: UserInfoModel) {
        // Only code 200 counts as success. The whole model is turned into JSON with Gson and
        // passed to updateUserInfo. Any other code shows the server's message as a toast.
        when (userInfoModel.code) {
            200 -> {
                // 更新用户信息
                val mUserInfoUtil = UserInfoUtil.getInstanceLazy()
                val json = Gson().toJson(userInfoModel)
                mUserInfoUtil.updateUserInfo(json)
            }
            else -> {
                // 其他错误
                ToastUtils.showBlackToast(userInfoModel.message)
            }
        }
    }

    /**
     * 显示Toast
     */
    private fun showToast(code: Int, msg: String?) {
        // The code argument is not used; only the message is shown.
        ToastUtils.showBlackToast(msg)
    }
}
