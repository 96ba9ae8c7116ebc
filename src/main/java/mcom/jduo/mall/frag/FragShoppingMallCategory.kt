/*
 * Shows one shopping category as a sub-category tab strip, a sort bar (sales, new, price) and a
 * pager holding one FragShoppingMallList per sub-category. The category arrives through the
 * fragment arguments from newInstance. getCustomView builds every view in code, and initView2 then
 * reads the argument, applies the sort state, builds the pages and wires listeners, in that order.
 * The tab strip and the pager stay in sync through shared indices into subCategoryNames and
 * subFragments. A sort button click changes sortType and pushes it to every page.
 */
package mcom.jduo.mall.frag

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.R
import mcom.jduo.mall.adp.ShoppingCategoryFragStateAdp
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.bean.ShopSubCategoryBean

/**
 *分类 -里面的一页
 */
class FragShoppingMallCategory : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * A null listBean is allowed; it reaches initView2 as a null selectedCategory, which shows
         * the no-data view instead of pages.
         */
        fun newInstance(listBean: ShopCategoryBean.DataBean.ListBean?): FragShoppingMallCategory {
            val fragment = FragShoppingMallCategory()
            val bundle = Bundle()
            // The key "CategoryData" must match the one read back in initView2, or the category is
            // lost.
            bundle.putSerializable("CategoryData", listBean)
            fragment.arguments = bundle
            return fragment
        }
    }


    private lateinit var noDataView: NoDataView
    private lateinit var tabLayout: MTabLayout
    private var currentPage: Int = 0
    private lateinit var viewPager: ViewPager
    /**
     * This list and subCategoryNames are filled in parallel, so tab index i and page i refer to
     * the same sub-category, except in the single fallback page case where there are no names.
     */
    private val subFragments: MutableList<FragShoppingMallList> = ArrayList()
    private val subCategoryNames: MutableList<String> = ArrayList()

    private var selectedCategory: ShopCategoryBean.DataBean.ListBean? = null

    private var sortType = -1        //-1不排序 1销量 2新品 3、4价格
    private lateinit var volumeView: AppCompatTextView
    private lateinit var newView: AppCompatTextView
    private lateinit var priceLayout: LinearLayout
    private lateinit var priceView: AppCompatTextView
    private lateinit var priceIcon: AppCompatImageView

    /**
     * The lateinit views must already exist, so this has to run after getCustomView.
     * updateSortState runs while subFragments is still empty, so at this point it only sets view
     * states. Pages created afterwards receive no setTypeInt call until the user taps a sort
     * button.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            selectedCategory = it.getSerializable("CategoryData") as ShopCategoryBean.DataBean.ListBean?
        }
        updateSortState()
        refreshCategoryData()
        bindListeners()
    }

    override fun initData3() {

    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCustomView(): View {
        val param = ParamsUtil.instance
        val createView = CreateViewUtil.lazyInstance
        val rootRelativeLayout = createView.createRelativeLayout(mContext)
        val mainLinearLayout = LinearLayout(mContext)
        mainLinearLayout.orientation = LinearLayout.VERTICAL
        param.applyLayoutParamsByType(param.typeRelative, mainLinearLayout, param.matchParent, param.matchParent, param.noMargin, param.noMargin)
        rootRelativeLayout.addView(mainLinearLayout)

        // Added after the main layout inside the RelativeLayout, so when visible it covers the
        // tabs and pager entirely.
        noDataView = NoDataView(mContext)
        param.applyLayoutParamsByType(param.typeRelative, noDataView, param.matchParent, param.matchParent, param.noMargin, param.noMargin)
        noDataView.setBackgroundColor(Color.WHITE)
        rootRelativeLayout.addView(noDataView)
        noDataView.visibility = View.GONE

        tabLayout = MTabLayout(mContext)
        param.applyLayoutParamsByType(param.typeLinear, tabLayout, param.matchParent, param.getScaledHeight(88f), param.noMargin, param.noMargin)
        tabLayout.setBackgroundColor(-592138)
        tabLayout.setDefaultMargin(param.getScaledWidth(30f))
        tabLayout.setTabColors(-7958593, -10658714)
        tabLayout.setIndicatorColor(Color.TRANSPARENT)
        tabLayout.setTxtSize(param.scaleHeight(32f))
        mainLinearLayout.addView(tabLayout)


        val secondLinearLayout = LinearLayout(mContext)
        secondLinearLayout.orientation = LinearLayout.HORIZONTAL
        secondLinearLayout.gravity = Gravity.CENTER_VERTICAL
        param.applyLayoutParamsByType(param.typeLinear, secondLinearLayout, param.matchParent, param.getScaledHeight(110f), param.noMargin, param.noMargin)
        secondLinearLayout.setBackgroundColor(Color.WHITE)
        mainLinearLayout.addView(secondLinearLayout)

        // The divider drawable is sized explicitly because SHOW_DIVIDER_MIDDLE draws it at its
        // intrinsic size between the three sort buttons.
        val dividerShape = GradientDrawable()
        dividerShape.setSize(param.getScaledWidth(2f), param.getScaledHeight(30f))
        dividerShape.setColor(-2565928)
        val secondContentLinearLayout = LinearLayout(mContext)
        secondContentLinearLayout.orientation = LinearLayout.HORIZONTAL
        secondContentLinearLayout.gravity = Gravity.CENTER_VERTICAL
        param.applyLayoutParamsByType(param.typeLinear, secondContentLinearLayout, param.wrapContent, param.matchParent, param.getScaledWidth(30f), param.noMargin)
        secondContentLinearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        secondContentLinearLayout.dividerDrawable = dividerShape
        // In a horizontal LinearLayout this padding trims the divider at top and bottom rather
        // than at the sides.
        secondContentLinearLayout.dividerPadding = param.getScaledHeight(40f)
        secondLinearLayout.addView(secondContentLinearLayout)

        volumeView = createView.createTextView(mContext, -10658714, param.scaleHeight(28f), null)
        volumeView.text = "销量"
        param.applyLayoutParamsByTypeFull(param.typeLinear, volumeView, param.getScaledWidth(120f), param.matchParent, param.noMargin, param.noMargin, param.noMargin, param.noMargin)
        volumeView.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -10658714, -943802))
        volumeView.setPadding(0, 0, 0, 0)
        volumeView.setPaddingRelative(0, 0, 0, 0)
        volumeView.includeFontPadding = false
        volumeView.gravity = Gravity.CENTER
        secondContentLinearLayout.addView(volumeView)

        newView = createView.createTextView(mContext, -10658714, param.scaleHeight(28f), null)
        newView.text = "新品"
        param.applyLayoutParamsByTypeFull(param.typeLinear, newView, param.getScaledWidth(120f), param.matchParent, param.noMargin, param.noMargin, param.noMargin, param.noMargin)
        newView.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -10658714, -943802))
        newView.setPadding(0, 0, 0, 0)
        newView.setPaddingRelative(0, 0, 0, 0)
        newView.includeFontPadding = false
        newView.gravity = Gravity.CENTER
        secondContentLinearLayout.addView(newView)

        // Price is a container holding text plus arrow icon, so the click listener goes on this
        // layout, not on priceView.
        priceLayout = LinearLayout(mContext)
        priceLayout.orientation = LinearLayout.HORIZONTAL
        priceLayout.gravity = Gravity.CENTER
        param.applyLayoutParamsByType(param.typeLinear, priceLayout, param.getScaledWidth(136f), param.matchParent, param.noMargin, param.noMargin)
        secondContentLinearLayout.addView(priceLayout)

        priceView = createView.createTextView(mContext, -10658714, param.scaleHeight(28f), null)
        priceView.text = "价格"
        param.applyLayoutParamsByTypeFull(param.typeLinear, priceView, param.wrapContent, param.matchParent, param.noMargin, param.noMargin, param.noMargin, param.noMargin)
        priceView.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -10658714, -943802))
        priceView.setPadding(0, 0, 0, 0)
        priceView.setPaddingRelative(0, 0, 0, 0)
        priceView.includeFontPadding = false
        priceView.gravity = Gravity.CENTER
        priceLayout.addView(priceView)

        priceIcon = AppCompatImageView(mContext)
        priceIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        priceIcon.setImageDrawable(createPriceDrawable())
        // Both sides are scaled by height so the 12:19 icon keeps its aspect ratio whatever the
        // width scaling is.
        param.applyLayoutParamsByType(param.typeLinear, priceIcon, param.getScaledHeight(12f), param.getScaledHeight(19f), param.getScaledWidth(4f), param.noMargin)
        priceLayout.addView(priceIcon)

        viewPager = ViewPager(mContext)
        // The pager is created in code and has no id from a layout, so it gets one at runtime for
        // the child fragments placed into it.
        viewPager.id = viewPager.hashCode()
        param.applyLayoutParamsByType(param.typeLinear, viewPager, param.matchParent, param.matchParent, param.noMargin, param.noMargin)
        mainLinearLayout.addView(viewPager)

        return rootRelativeLayout
    }

    /**
     * Maps sortType to view states: 1 selects sales, 2 selects new, 3 or 4 select the price text
     * and activate the icon, and only 4 also selects the icon. For example, sortType 4 gives an
     * activated and selected icon, which createPriceDrawable shows as sort_price_di. -1 clears
     * everything.
     */
    private fun updateSortState() {
        volumeView.isSelected = sortType == 1
        newView.isSelected = sortType == 2
        priceView.isSelected = sortType == 3 || sortType == 4
        priceIcon.isActivated = sortType == 3 || sortType == 4
        priceIcon.isSelected = sortType == 4
        // Every existing page gets the new sort value; before setupSubCategories has run the list
        // is empty and nothing is sent.
        if (subFragments.isNotEmpty()) {
            subFragments.forEach {
                it.setTypeInt(sortType)
            }
        }
    }

    private fun refreshCategoryData() {
        if (null != selectedCategory) {
            val data = selectedCategory!!
            noDataView.visibility = View.GONE
            // A null id is passed on as an empty goodsType, not as null.
            val categoryId = data.id ?: ""
            setupSubCategories(categoryId, data.subCategory)
        } else {
            noDataView.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds pages from scratch. Example: three sub-categories give three names, three tabs and
     * three pages. A null or empty list gives one page with a null sub-category and no names, so
     * the tab strip is hidden.
     */
    private fun setupSubCategories(goodsType: String, listSub: List<ShopSubCategoryBean>?) {
        if (subFragments.isNotEmpty()) {
            subFragments.clear()
        }
        if (subCategoryNames.isNotEmpty()) {
            subCategoryNames.clear()
        }
        if (null != listSub && listSub.isNotEmpty()) {
            listSub.forEach {
                // A null name becomes an empty tab title so the name list stays the same length as
                // the fragment list.
                val subCategoryName = if (it.subCategoryName == null) "" else it.subCategoryName!!
                subCategoryNames.add(subCategoryName)
                subFragments.add(FragShoppingMallList.newInstance(it, goodsType, ""))
            }
        } else {
            subFragments.add(FragShoppingMallList.newInstance(null, goodsType, ""))
        }
        if (subCategoryNames.isNotEmpty()) {
            tabLayout.visibility = View.VISIBLE
            tabLayout.setTitle(subCategoryNames)
            tabLayout.setSelectTab(0)
        } else {
            tabLayout.visibility = View.GONE
        }
        // A new adapter replaces any earlier one, and the pager and currentPage are reset to the
        // first page.
        viewPager.adapter = ShoppingCategoryFragStateAdp(childFragmentManager, subFragments)
        viewPager.currentItem = 0
        currentPage = 0
    }

    // 创建价格按钮的图片 Drawable
    private fun createPriceDrawable(): StateListDrawable {
        // StateListDrawable picks the first entry whose states all match, so activated+selected
        // must come before activated alone and the empty default must be last. Otherwise the more
        // specific price state would never show.
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_activated, android.R.attr.state_selected), ContextCompat.getDrawable(mContext, R.drawable.sort_price_di))
        drawable.addState(intArrayOf(android.R.attr.state_activated), ContextCompat.getDrawable(mContext, R.drawable.sort_price_gao))
        drawable.addState(intArrayOf(), ContextCompat.getDrawable(mContext, R.drawable.sort_price_moren))
        return drawable
    }


    //添加监听事件
    private fun bindListeners() {
        volumeView.setOnClickListener(this)
        newView.setOnClickListener(this)
        priceLayout.setOnClickListener(this)
        // Pager and tab strip drive each other: swipes move and select tabs, tab clicks change the
        // page. Both paths keep currentPage equal to the shown index.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Skipped when there are no titles, because the tab strip is hidden and holds no
                // tabs in the single fallback page case.
                if (subCategoryNames.isNotEmpty()) {
                    tabLayout.setScroll(position, positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                if (subCategoryNames.isNotEmpty()) {
                    tabLayout.setSelectTab(position)
                }
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tabLayout.setOnItemClickListener(object : MTabLayout.OnItemClickListener {
            override fun onItemClick(index: Int) {
                viewPager.currentItem = index
                currentPage = index
            }
        })
    }

    /**
     * Views are compared by identity since all three sort controls share this listener.
     */
    override fun onClick(v: View) {
        if (v === volumeView) {//销量
            sortType = if (sortType == 1)  1 else 1
            updateSortState()
        } else if (v === newView) {//新
            sortType = if (sortType == 2)  2 else 2
            updateSortState()
        } else if (v === priceLayout) {//价格
            // Price cycles between 3 and 4: from 3 it goes to 4, and from any other value (-1, 1,
            // 2 or 4) it goes to 3. Repeated taps alternate 3, 4, 3, which flips the arrow icon
            // each time.
            sortType = when {
                sortType == 3 -> {
                    4
                }
                else -> {
                    3
                }
            }
            updateSortState()
        }
    }

    override fun loadData() {

    }
}
