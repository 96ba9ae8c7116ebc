/*
 * Builds the mall screen entirely in code. It has a title bar with a scan button, a tab strip
 * above a ViewPager of category pages, a floating cart button with a count badge, and an
 * empty-state view. Each visible resume or loadData call goes through loadData3, which starts the
 * category request and the cart-count request. Categories feed bindPages, which makes one page
 * fragment per category and hands them to a state adapter. The tab strip and pager are kept in
 * step by listeners that initView2 attaches to the lateinit views created in getCustomView, so
 * getCustomView must run first.
 */
package mcom.jduo.mall

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.R
import mcom.jduo.mall.adp.ShoppingMallFragStateAdp
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.frag.FragShoppingMallCategory
import mcom.jduo.mall.frag.FragShoppingMallHome

class MainFragShoppingMall : BaseFragment(), View.OnClickListener {

    private lateinit var titleTv: TextView
    private lateinit var scanButton: AppCompatImageView
    private lateinit var contentLayout: LinearLayout
    private lateinit var cartButton: AppCompatImageView
    private lateinit var cartNumView: AppCompatTextView
    private lateinit var tabLayout: MTabLayout
    private lateinit var viewPager: ViewPager
    private var needReload = false
    /**
     * Pages in tab order, index for index with the tab titles; bindPages clears and refills this
     * list on every successful category load.
     */
    private val fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * Index of the selected page, updated on swipe, on tab click and reset to 0 when pages are
     * rebound.
     */
    private var currentPage = 0

    private lateinit var noDataView: NoDataView
    private lateinit var loadingView: LoadingOverlay

    companion object {
        fun newInstance(): MainFragShoppingMall {
            return MainFragShoppingMall()
        }
    }

    /**
     * Refreshes the categories and the cart count each time the fragment becomes visible again.
     */
    override fun onVisibleResume() {
        super.onVisibleResume()
        loadData3()
    }

    /**
     * Sets needReload, then takes the same reload path as a visible resume.
     */
    override fun loadData() {
        needReload = true
        loadData3()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData3() {
    }

    /**
     * centerRel fills the space under the title bar. Later children draw over earlier ones, so the
     * cart button and badge float over the tabs and pager, and noDataView covers everything when
     * shown.
     */
    override fun getCustomView(): View {
        val par = ParamsUtil.getInstance14()
        val cu = CreateViewUtil.getLazyInstance()

        // This one map is reused for the scan button, the cart button and the badge, so entries
        // accumulate from one view to the next.
        val rules = hashMapOf<Int, Int>()

        val contentLay = cu.createColumnLayout(mContext)

        val titleLay = CommonTitleLayout(mContext)
        contentLay.addView(cu.createTitleContainer(mContext, titleLay))
        titleLay.backIv.visibility = View.GONE
        titleTv = titleLay.titleTv
        titleTv.text = "商城"

        scanButton = AppCompatImageView(mContext)
        scanButton.scaleType = ImageView.ScaleType.FIT_CENTER
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // ALIGN_PARENT_END is only added on API 17 and above, where RelativeLayout supports
        // start/end rules for right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        par.applyRelativeRules(
            scanButton,
            par.getScaledHeight(44f), par.getScaledHeight(44f), par.getNoMargin(), par.getNoMargin(),
            par.getScaledWidth(30f), par.getNoMargin(), rules
        )
        scanButton.setImageResource(R.drawable.saoma)
        scanButton.setColorFilter(0xFF828796.toInt())
        titleLay.addView(scanButton)


        val line0 = View(mContext)
        line0.setBackgroundColor(0xFFF1F1F1.toInt())
        par.applyLayoutParamsByType(
            par.getTypeLinear(), line0, par.getMatchParent(), par.getScaledHeight(1f),
            par.getNoMargin(), par.getNoMargin()
        )
        contentLay.addView(line0)

        val centerRel = RelativeLayout(mContext)
        par.applyLayoutParamsByType(
            par.getTypeLinear(), centerRel, par.getMatchParent(), par.getMatchParent(),
            par.getNoMargin(), par.getNoMargin()
        )
        contentLay.addView(centerRel)

        contentLayout = LinearLayout(mContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        par.applyLayoutParamsByType(
            par.getTypeRelative(), contentLayout, par.getMatchParent(), par.getMatchParent(),
            par.getNoMargin(), par.getNoMargin()
        )
        centerRel.addView(contentLayout)


        tabLayout = MTabLayout(mContext)

        tabLayout.setDefaultMargin(par.getScaledWidth(30f))
        tabLayout.setTabColors(0xFF868FBF.toInt(), 0xFF5D5C66.toInt())
        tabLayout.setIndicatorColor(0xFF868FBF.toInt())
        tabLayout.setTxtSize(par.scaleHeight(32f))
        par.applyLayoutParamsByType(
            par.getTypeLinear(), tabLayout, par.getMatchParent(), par.getScaledHeight(88f),
            par.getNoMargin(), par.getNoMargin()
        )
        tabLayout.setBackgroundColor(Color.WHITE)
        contentLayout.addView(tabLayout)

        val line1 = View(mContext)
        line1.setBackgroundColor(0xFFF1F1F1.toInt())
        par.applyLayoutParamsByType(
            par.getTypeLinear(), line1, par.getMatchParent(), par.getScaledHeight(1f),
            par.getNoMargin(), par.getNoMargin()
        )
        contentLayout.addView(line1)

        viewPager = ViewPager(mContext)
        // A ViewPager driven by a fragment adapter needs a real view id to host its page
        // fragments, so the id is taken from the object's hash code.
        viewPager.id = viewPager.hashCode()
        par.applyLayoutParamsByType(
            par.getTypeLinear(), viewPager, par.getMatchParent(), par.getMatchParent(),
            par.getNoMargin(), par.getNoMargin()
        )
        contentLayout.addView(viewPager)


        cartButton = AppCompatImageView(mContext)
        // The badge's ALIGN_TOP and ALIGN_RIGHT rules reference this id, so it must be set before
        // those rules are built.
        cartButton.id = cartButton.hashCode()
        cartButton.scaleType = ImageView.ScaleType.FIT_CENTER
        // the rules set for the scan button are not cleared and still apply here
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        par.applyRelativeRules(
            cartButton,
            par.getScaledWidth(100f), par.getScaledWidth(100f), par.getNoMargin(), par.getNoMargin(),
            par.getScaledWidth(10f), par.getScaledHeight(60f), rules
        )
        cartButton.setImageResource(R.drawable.npage_gouwuche)
        centerRel.addView(cartButton)

        cartNumView = cu.createTextView(mContext, Color.WHITE, par.scaleHeight(20f), null)
        // Aligning the badge's top and right edges with the cart button places it over the
        // button's upper corner.
        rules[RelativeLayout.ALIGN_TOP] = cartButton.id
        rules[RelativeLayout.ALIGN_RIGHT] = cartButton.id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_END] = cartButton.id
        }
        cartNumView.gravity = Gravity.CENTER
        val padding = par.getScaledWidth(5f)
        cartNumView.setPadding(padding, 0, padding, 0)
        // Relative padding uses the same values as the plain padding, so the badge is padded the
        // same in left-to-right and right-to-left layouts.
        cartNumView.setPaddingRelative(padding, 0, padding, 0)
        cartNumView.setIncludeFontPadding(false)
        par.applyRelativeRulesNoMargin(
            cartNumView, par.getWrapContent(), par.getScaledHeight(32f), rules
        )
        // The minimum width equals the 32 height and the corner radius is 16, half the height. A
        // one-digit count is therefore drawn as a circle, and wider text such as "99+" stretches
        // it into a pill.
        val height = par.getScaledHeight(32f)
        cartNumView.minWidth = height
        cartNumView.minimumWidth = height
        cartNumView.background = CommonUtils.createPressedDrawable(
            0xFFDA6666.toInt(), 0xFFDA6666.toInt(), par.scaleHeight(16f)
        )
        centerRel.addView(cartNumView)

        noDataView = NoDataView(mContext)
        par.applyLayoutParamsByType(
            par.getTypeRelative(), noDataView, par.getMatchParent(), par.getMatchParent(),
            par.getNoMargin(), par.getNoMargin()
        )
        centerRel.addView(noDataView)
        // Stays hidden until a category load fails or returns no items.
        noDataView.visibility = View.GONE

        return contentLay
    }


    override fun initView2(view: View, savedInstanceState: Bundle?) {

        // loadCategories calls show and dismiss on this overlay, so it has to exist before the
        // first load.
        loadingView = LoadingOverlay(mContext)

        // The badge stays hidden until loadCartNum reports a positive count.
        cartNumView.visibility = View.GONE
        setupListeners()
    }

    override fun onClick(v: View?) {
        // Drops a tap that isRepeatClick1(500) reports as a repeat, so a quick double tap does not
        // start the scanner or open the cart twice.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == scanButton) {
            scanManager.startScan()
        } else if (v == cartButton) {
            // Opens the cart screen through its ARouter path.
            ARouter.getInstance().build("/jduo/MallShopCartActivity").navigation()
        }
    }

    private fun loadCartNum() {
        val map = hashMapOf<String, Any?>()
        // The count is requested for the currently stored user id.
        map["UserId"] = UserInfoUtil.getInstanceLazy().getUserId()
        MallApi.getCartNum(map, { cartNum ->
            if (cartNum.code == 0) {
                // Missing data counts as 0 and hides the badge. For example, 5 shows "5", 99 shows
                // "99", and 100 or more shows "99+".
                val num = cartNum.data?.num ?: 0
                if (num > 0) {
                    cartNumView.visibility = View.VISIBLE
                    var numStr = num.toString()
                    if(num>99) {
                        numStr = "99+"
                    }
                    cartNumView.setText(numStr)
                } else {
                    // A zero count, an error code or a failed request all end with the badge
                    // hidden.
                    cartNumView.visibility = View.GONE
                }
            } else {
                cartNumView.visibility = View.GONE
            }
        }, { _, _ ->
            cartNumView.visibility = View.GONE
        })
    }

    private fun loadCategories() {
        // The overlay is dismissed in both the success and failure callbacks, so it never stays up
        // after a reply.
        loadingView.show()
        val map = hashMapOf<String, Any?>()
        map["Page"] = 0
        MallApi.getGoodsCategory(map, { categoryBean ->
            loadingView.dismiss()
            if (categoryBean.code == 0) {
                val list = categoryBean.data?.list
                // Only a non-empty list rebuilds the pages. A null or empty list shows noDataView
                // over whatever pages were bound before, without removing them.
                if (null != list && list.isNotEmpty()) {
                    noDataView.visibility = View.GONE
                    bindPages(list)

                } else {
                    noDataView.visibility = View.VISIBLE
                }

            } else {
                // A non-zero code shows the server's message and the empty-state view; a transport
                // failure shows the failure message in the same way.
                ToastUtils.showBlackToast(categoryBean.message)
                noDataView.visibility = View.VISIBLE
            }

        }, { _, msg ->
            loadingView.dismiss()
            ToastUtils.showBlackToast(msg)
            noDataView.visibility = View.VISIBLE
        })
    }


    /**
     * Both requests start back to back without waiting for each other, and their callbacks
     * complete independently.
     */
    private fun loadData3() {
        loadCategories()
        loadCartNum()
    }


    private fun setupListeners() {
        scanButton.setOnClickListener(this)
        cartButton.setOnClickListener(this)

        // ViewPager Page Change Listener
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Passes the drag offset through so the tab indicator follows the finger between
                // tabs.
                tabLayout.setScroll(position, positionOffset)
            }
            override fun onPageSelected(position: Int) {
                tabLayout.setSelectTab(position)
                currentPage = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Tab Click Listener
        tabLayout.setOnItemClickListener { pos ->
            selectPage(pos)
        }
    }

    private fun selectPage(pos: Int) {
        viewPager.currentItem = pos
        currentPage = pos
    }

    /**
     * For categories A, B and C, the titles become [A, B, C] and the pages become [home page for
     * A, category page for B, category page for C]. A null name becomes an empty title, so titles
     * and pages stay the same length.
     */
    private fun bindPages(list: List<ShopCategoryBean.DataBean.ListBean>) {
        if(fragments.isNotEmpty()) {
            fragments.clear()
        }
        val titles = mutableListOf<String>()
        var indx = 0
        val cnt = list.size
        while(indx<cnt) {
            val item = list[indx]
            val name = item.name ?: ""
            titles.add(name)
            if(indx==0) {
                fragments.add(FragShoppingMallHome.newInstance(item))
            } else {
                fragments.add(FragShoppingMallCategory.newInstance(item))
            }
            indx++
        }
        tabLayout.setTitle(titles)
        tabLayout.setSelectTab(0)
        // A fresh adapter is attached on each bind so the pager drops its old pages.
        // childFragmentManager is used because the pages are nested inside this fragment.
        viewPager.adapter = ShoppingMallFragStateAdp(childFragmentManager, fragments)

        // After a rebind the pager and currentPage both return to the first page, matching
        // setSelectTab(0) above.
        viewPager.currentItem = 0
        currentPage = 0
    }

}
