/*
 * Builds a wholesale mall screen entirely in code: a title bar, a tab strip above a ViewPager, a
 * floating cart button with a count badge, and a no-data view laid over the content. initView
 * starts two independent requests, one for the goods categories and one for the cart count, and
 * each response shows or hides these views. A non-empty category list becomes one fragment per
 * category, and the tab titles and the pager are filled from the same list. Listeners set in
 * bindListeners keep the pager and the tab strip in step, and both paths also update
 * currentPosition.
 */
package mcom.jduo.mall.act

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.adp.ShoppingMallFragStateAdp
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.frag.FragShoppingMallCategory
import mcom.jduo.mall.frag.FragShoppingMallHome

/**
 * Lets ARouter open this screen by its path string.
 */
@Route(path = "/jduo/ShoppingMallAct")
class ShoppingMallAct : BaseActivity(), View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var llContent: LinearLayout
    private lateinit var btnCar: AppCompatImageView
    private lateinit var tvCarNum: AppCompatTextView
    private lateinit var noDataV: NoDataView
    private lateinit var tab: MTabLayout
    private lateinit var vp: ViewPager

    /**
     * Owned here and handed to the pager adapter; setupFragments empties and refills it, so a
     * second category load replaces the pages instead of appending to them.
     */
    private val fragments = mutableListOf<BaseFragment>()
    /**
     * Index of the selected page, written by page selection, by tab clicks and by setupFragments.
     */
    private var currentPosition: Int = 0

    /**
     * Builds and returns the root view. Order inside the RelativeLayout matters: children added
     * later draw on top, so btnCar, tvCarNum and noDataV all overlay llContent, and noDataV, added
     * last at full size, also covers the cart button when it is visible.
     */
    override fun getContentView(): View {
        val screenUtils = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val tempRules = HashMap<Int, Int>()

        val mainLayout = createViewUtil.createColumnLayout(this)
        val titleLayout = CommonTitleLayout(this)
        mainLayout.addView(createViewUtil.createTitleContainer(this, titleLayout))
        tvTitle = titleLayout.titleTv
        tvTitle.text = "批发商城"
        ivBack = titleLayout.backIv

        val viewLine = View(this).apply {
            setBackgroundColor(Color.rgb(241, 241, 241))
        }
        screenUtils.applyLayoutParamsByType(screenUtils.typeLinear, viewLine, screenUtils.matchParent, screenUtils.getScaledHeight(1f), screenUtils.noMargin, screenUtils.noMargin)
        mainLayout.addView(viewLine)

        val layoutContent = RelativeLayout(this)
        screenUtils.applyLayoutParamsByType(screenUtils.typeLinear, layoutContent, screenUtils.matchParent, screenUtils.matchParent, screenUtils.noMargin, screenUtils.noMargin)
        mainLayout.addView(layoutContent)

        // 内容容器
        llContent = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        screenUtils.applyLayoutParamsByType(screenUtils.typeRelative, llContent, screenUtils.matchParent, screenUtils.matchParent, screenUtils.noMargin, screenUtils.noMargin)
        layoutContent.addView(llContent)

        // 导航选项卡
        tab = MTabLayout(this).apply {
            setDefaultMargin(screenUtils.getScaledWidth(30f))
            setTabColors(0xFF868FBF.toInt(), 0xFF5D5C66.toInt())
            setIndicatorColor(0xFF868FBF.toInt())
            setTxtSize(screenUtils.scaleHeight(32f))
            screenUtils.applyLayoutParamsByType(screenUtils.typeLinear, this, screenUtils.matchParent, screenUtils.getScaledHeight(88f), screenUtils.noMargin, screenUtils.noMargin)
            setBackgroundColor(Color.WHITE)
        }
        llContent.addView(tab)

        // 第二条线
        val viewLine1 = View(this).apply {
            setBackgroundColor(Color.rgb(241, 241, 241))
        }
        screenUtils.applyLayoutParamsByType(screenUtils.typeLinear, viewLine1, screenUtils.matchParent, screenUtils.getScaledHeight(1f), screenUtils.noMargin, screenUtils.noMargin)
        llContent.addView(viewLine1)

        vp = ViewPager(this).apply {
            // Gives the pager an id so that the fragment pages added through the adapter have a
            // container to attach to.
            id = hashCode()
            screenUtils.applyLayoutParamsByType(screenUtils.typeLinear, this, screenUtils.matchParent, screenUtils.matchParent, screenUtils.noMargin, screenUtils.noMargin)
        }
        llContent.addView(vp)

        // 添加购物车按钮
        btnCar = AppCompatImageView(this).apply {
            // The button's id is used below as the anchor in the badge's rules, so it must be set
            // before those rules are built.
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        tempRules.apply {
            put(11, -1)
            put(12, -1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                put(21, -1)
            }
        }
        screenUtils.applyScaledRelativeRules(btnCar, screenUtils.getScaledWidth(100f), screenUtils.getScaledWidth(100f), screenUtils.noMargin, screenUtils.noMargin, screenUtils.getScaledWidth(10f), screenUtils.getScaledHeight(60f), tempRules)

        btnCar.setImageResource(R.drawable.npage_gouwuche)
        layoutContent.addView(btnCar)

        // 购物车数量角标
        tvCarNum = createViewUtil.createTextView(this, Color.WHITE, screenUtils.scaleHeight(20f), null)
        // The same map is reused, so the entries put for the button are still present when these
        // badge rules are applied.
        tempRules.apply {
            put(6, btnCar.id)
            put(7, btnCar.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                put(19, btnCar.id)
            }
        }
        tvCarNum.gravity = Gravity.CENTER
        tvCarNum.setPadding(screenUtils.getScaledWidth(5f), 0, screenUtils.getScaledWidth(5f), 0)
        tvCarNum.setPaddingRelative(screenUtils.getScaledWidth(5f), 0, screenUtils.getScaledWidth(5f), 0)
        // 去除字体额外内边距
        tvCarNum.includeFontPadding = false
        screenUtils.applyRelativeRulesNoMargin(tvCarNum, screenUtils.wrapContent, screenUtils.getScaledHeight(32f), tempRules)
        // 最小宽度与高度一致
        tvCarNum.minWidth = screenUtils.getScaledHeight(32f)
        tvCarNum.minimumWidth = screenUtils.getScaledHeight(32f)
        layoutContent.addView(tvCarNum)

        // 添加空数据视图
        noDataV = NoDataView(this)
        screenUtils.applyLayoutParamsByType(screenUtils.typeRelative, noDataV, screenUtils.matchParent, screenUtils.matchParent, screenUtils.noMargin, screenUtils.noMargin)
        layoutContent.addView(noDataV)

        // 初始化隐藏空数据图
        noDataV.visibility = View.GONE
        return mainLayout
    }

    override fun initView() {
        // 请求获取货品分类列表
        loadCategories()

        // 请求获取购物车数量
        loadCartNum()
    }

    override fun initData() {
        // The badge starts hidden here, and only a successful loadCartNum response with a count
        // above zero shows it.
        tvCarNum.visibility = View.GONE

        // 绑定事件
        bindListeners()
    }

    /**
     * No layout resource is used; the view tree comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /* ---------------------- 扩展封装区域 ----------------------- */

    private fun loadCartNum() {
        val params = HashMap<String, Any>()
        // The count is requested for the user id held by UserInfoUtil.
        params["UserId"] = UserInfoUtil.getInstanceLazy().userId

        MallApi.getCartNum(params, {
            if (it.code == 0) {
                // Missing data counts as 0. For example, 7 shows "7", 120 shows "99+", and 0 hides
                // the badge.
                val num = it.data?.num ?: 0
                if (num > 0) {
                    tvCarNum.visibility = View.VISIBLE
                    var sNum = num.toString()
                    if (num > 99) {
                        sNum = "99+"
                    }
                    tvCarNum.text = sNum
                } else {
                    tvCarNum.visibility = View.GONE
                }
            } else {
                // A non-zero code and a failed request both hide the badge, so an old count is
                // never left showing.
                tvCarNum.visibility = View.GONE
            }
        }, { code, msg ->
            tvCarNum.visibility = View.GONE
        })
    }

    private fun loadCategories() {
        // loadingData comes from the base class; both callbacks hide it, so the loading view does
        // not stay up after either success or failure.
        loadingData.showLoading()

        val params = HashMap<String, Any>()
        // Page is fixed at 0, so only this single request is made for categories.
        params["Page"] = 0

        MallApi.getGoodsCategory(params, {
            loadingData.hideLoading()
            if (it.code == 0) {
                // 设置列表数据
                val list = it.data?.list
                // A null or empty list shows noDataV and leaves any existing pages unchanged.
                if (!list.isNullOrEmpty()) {
                    noDataV.visibility = View.GONE
                    setupFragments(list)
                } else {
                    noDataV.visibility = View.VISIBLE
                }
            } else {
                // On a non-zero code the server message is toasted; the network-failure branch
                // below toasts msg instead.
                ToastUtils.showBlackToast(it.message)
                noDataV.visibility = View.VISIBLE
            }
        }, { code, msg ->
            loadingData.hideLoading()
            ToastUtils.showBlackToast(msg)
            noDataV.visibility = View.VISIBLE
        })
    }

    private fun setupFragments(list: List<ShopCategoryBean.DataBean.ListBean>) {
        // Clearing first means pages from a previous load are dropped before the new ones are
        // built.
        if (fragments.isNotEmpty()) {
            fragments.clear()
        }

        val titleList = mutableListOf<String>()

        // 第一个分类使用首页片段，其余使用分类片段
        list.forEachIndexed { index, bean ->
            titleList.add(bean.name ?: "")

            // For example, categories [A, B, C] give tabs "A", "B", "C" with pages Home(A),
            // Category(B), Category(C); a null name becomes an empty title.
            if (index == 0) {
                fragments.add(FragShoppingMallHome.newInstance(bean))
            } else {
                fragments.add(FragShoppingMallCategory.newInstance(bean))
            }
        }

        tab.setTitle(titleList)
        tab.setSelectTab(0)

        // A new adapter is built over the refilled list, and the tab, the pager and
        // currentPosition are all reset to the first page.
        vp.adapter = ShoppingMallFragStateAdp(supportFragmentManager, fragments)
        vp.currentItem = 0
        currentPosition = 0
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        // Swipes drive the tab strip: while the user drags, onPageScrolled passes the page and its
        // fractional offset to tab.setScroll, and onPageSelected marks the page where the pager
        // settles.
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                tab.setScroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tab.setSelectTab(position)
                // 保存当前的位置
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Tab clicks drive the pager the other way. When the index changes, setting currentItem
        // also fires onPageSelected, which selects the tab and stores the same position again.
        tab.setOnItemClickListener {
            vp.currentItem = it
            currentPosition = it
        }
    }

    override fun onClick(v: View) {
        // Clicks that isRepeatClick1(500) reports as repeats are dropped before any handling.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        // bindListeners attaches this listener only to the back icon, and a click on it closes the
        // activity.
        if (v == ivBack) {
            finish()
        }
    }
}
