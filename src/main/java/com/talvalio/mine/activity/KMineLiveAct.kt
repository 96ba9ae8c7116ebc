/*
 * Shows KMineLiveSubFrag at tab index 0 and KMineLiveLookHisFrag at index 1 in a ViewPager, under
 * a title bar whose right-hand text button drives an edit mode for the index-1 fragment. The state
 * lives in editStatus, and every change is passed to the history fragment: through applyEditStatus
 * for button clicks and refresh, and through setEditMode when a page is selected. initLoadingData
 * and initData use the views that getContentView creates, so it must run before them. Back leaves
 * edit mode before it closes the screen.
 */
package com.talvalio.mine.activity

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvalio.R
import com.talvalio.mine.fragment.KMineLiveLookHisFrag
import com.talvalio.mine.fragment.KMineLiveSubFrag
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus
import com.talvalio.mine.view.ProductionEditListener
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.x_tablayout.XTabLayout
import com.zalrabex.bl.utils.CommonUtils

@Route(path = "/appsub/KMineLiveAct")
class KMineLiveAct : BaseActivity(), View.OnClickListener, ProductionEditListener {
    private lateinit var editButton: AppCompatTextView
    private lateinit var backButton: ImageView
    private lateinit var tabLayout: XTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var historyFragment: KMineLiveLookHisFrag
    private lateinit var subFragment: KMineLiveSubFrag
    /**
     * Starts as NONE, and applyEditStatus ignores a request equal to this value, while setEditMode
     * overwrites it directly.
     */
    private var editStatus: MineLiveLookHistoryEditStatus =
        MineLiveLookHistoryEditStatus.NONE
    private lateinit var tabNames: List<String>

    /**
     * Acts only when the state differs from the current one: SHOW_EDIT shows the edit label,
     * EDITING shows the cancel label, NONE clears and hides the button, and the history fragment
     * is then told the new state. A repeat call with the same state changes nothing, not even the
     * fragment.
     */
    private fun applyEditStatus(status: MineLiveLookHistoryEditStatus) {
        if (status == editStatus) return
        editStatus = status
        if (status == MineLiveLookHistoryEditStatus.SHOW_EDIT) {
            editButton.text = getString(R.string.basetxt_edit46)
            editButton.visibility = View.VISIBLE
        } else if (status == MineLiveLookHistoryEditStatus.EDITING) {
            editButton.text = getString(com.talvalio.R.string.cancel)
            editButton.visibility = View.VISIBLE
        } else if (status == MineLiveLookHistoryEditStatus.NONE) {
            editButton.text = ""
            editButton.visibility = View.GONE
        }
        historyFragment.setEditStatus(editStatus)
    }

    private fun bindListeners() {
        backButton.setOnClickListener(this)
        editButton.setOnClickListener(this)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The flag is true only for index 1, the history page, and setEditMode combines it
            // with the pager's current item to pick the state.
            override fun onPageSelected(position: Int) {

                setEditMode(position == 1)
            }
        })
    }

    private fun setupViewPager() {
        // The list order fixes the tab indices that the checks for 1 rely on: subFragment is 0 and
        // historyFragment is 1. tabNames must hold the titles in the same order and must be set
        // before this runs.
        val fragments: kotlin.collections.List<BaseFragment> =
            arrayOf(subFragment, historyFragment).asList()
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = fragments.size

            override fun getItem(index: Int): Fragment = fragments[index]

            override fun getPageTitle(position: Int): CharSequence = tabNames[position]
        }
        viewPager.setAdapter(adapter)
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Writes the state directly rather than through applyEditStatus, so the history fragment is
     * told again even when nothing changed. On page 1, editing true hides the button and sets
     * NONE, and editing false shows the edit label and sets SHOW_EDIT. On any other page the
     * button is cleared and hidden and the state is NONE, whatever the flag.
     */
    override fun setEditMode(editing: Boolean) {
        if (viewPager.getCurrentItem() == 1) {
            if (editing) {
                editButton.text = ""
                editStatus = MineLiveLookHistoryEditStatus.NONE
                historyFragment.setEditStatus(editStatus)
            } else {
                editButton.text = getString(R.string.basetxt_edit46)
                editStatus = MineLiveLookHistoryEditStatus.SHOW_EDIT
                historyFragment.setEditStatus(editStatus)
            }
            editButton.visibility = if (editing) View.GONE else View.VISIBLE
            return
        }

        editButton.text = ""
        editButton.visibility = View.GONE
        editStatus = MineLiveLookHistoryEditStatus.NONE
        historyFragment.setEditStatus(editStatus)
    }

    override fun getContentView(): View {
        val params = ParamsUtil.getInstance14()
        val layoutUtil = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        val rootLayout: LinearLayout = layoutUtil.createColumnLayout(getHostActivity())
        val titleLayout = CommonTitleLayout(getHostActivity())
        backButton = titleLayout.backIv
        titleLayout.titleTv.text = getString(R.string.basetxt_my_liveoadcast1712)

        editButton = layoutUtil.createTextView(
            getHostActivity(),
            ThemeColors.getDividerGray(),
            params.scaleHeight(28f),
            null
        )
        // These rules pin the button to the vertical centre and right edge of the title bar, and
        // ALIGN_PARENT_END is added only on API 17 and up, where that constant exists.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        params.applyRelativeMarginsWithScale(
            editButton,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getNoMargin(),
            params.getNoMargin(),
            params.getScaledWidth(30f),
            params.getNoMargin(),
            rules
        )
        editButton.gravity = Gravity.CENTER
        editButton.text = getString(R.string.basetxt_edit46)
        titleLayout.addView(editButton)
        // The button stays hidden until a state change shows it.
        editButton.visibility = View.GONE
        rootLayout.addView(layoutUtil.createTitleContainer(getHostActivity(), titleLayout))

        val topDivider = View(getHostActivity())
        var type = params.getTypeLinear()
        params.applyLayoutParamsByType(
            type,
            topDivider,
            params.getMatchParent(),
            params.getScaledHeight(1f),
            params.getNoMargin(),
            params.getNoMargin()
        )
        topDivider.setBackgroundColor(-921103)
        rootLayout.addView(topDivider)

        tabLayout = layoutUtil.createTabLayout(
            getHostActivity(),
            ThemeColors.getNearWhite(),
            ThemeColors.getMediumGray2(),
            params.scaleHeight(4f).toInt(),
            ThemeColors.getSilverGray(),
            ThemeColors.getMediumGray2(),
            params.scaleHeight(34f), params.scaleHeight(34f), params.getScaledWidth(108f)
        )
        type = params.getTypeLinear()
        params.applyLayoutParamsByType(
            type,
            tabLayout,
            params.getMatchParent(),
            params.getScaledHeight(88f),
            params.getNoMargin(),
            params.getNoMargin()
        )
        tabLayout.setTabMode(XTabLayout.MODE_FIXED)
        rootLayout.addView(tabLayout)

        val bottomDivider = View(getHostActivity())
        type = params.getTypeLinear()
        params.applyLayoutParamsByType(
            type,
            bottomDivider,
            params.getMatchParent(),
            params.getScaledHeight(1f),
            params.getNoMargin(),
            params.getNoMargin()
        )
        bottomDivider.setBackgroundColor(-921103)
        rootLayout.addView(bottomDivider)

        viewPager = ViewPager(getHostActivity())
        // FragmentPagerAdapter attaches its fragments to the pager by view id, so a pager built in
        // code needs an id, and its hash code serves as one.
        viewPager.setId(viewPager.hashCode())
        type = params.getTypeLinear()
        params.applyLayoutParamsByType(
            type,
            viewPager,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getNoMargin(),
            params.getNoMargin()
        )
        rootLayout.addView(viewPager)
        return rootLayout
    }

    override fun getLayoutId(): Int = 0

    override fun initView() {

    }

    override fun initData() {
        applyEditStatus(MineLiveLookHistoryEditStatus.NONE)
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The titles follow the same order as the fragments in setupViewPager.
        val arrayOf = arrayOf<String>(
            getString(R.string.basetxt_my_reservation1412),
            getString(R.string.basetxt_watchinhistory1613)
        )
        this.tabNames = arrayOf.asList()

        this.subFragment = KMineLiveSubFrag()
        this.historyFragment = KMineLiveLookHisFrag()
        // Hands this activity, which implements ProductionEditListener, to the history fragment.
        historyFragment.setMainLiveView(this)
        // This needs tabNames and both fragments, so it runs last.
        setupViewPager()
    }

    /**
     * Asks for SHOW_EDIT, which has an effect only when the state is not already SHOW_EDIT.
     */
    override fun refresh() {
        applyEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT)
    }

    override fun onClick(view: View?) {
        // Any click is dropped while CommonUtils.isRepeatClick1(500) returns true.
        if (CommonUtils.isRepeatClick1(500)) return

        if (view == backButton) {
            // While editing, back returns to SHOW_EDIT and keeps the screen open, and from any
            // other state it closes the screen.
            if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
                applyEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT)
                return
            }
            finish()
            return
        }

        if (view== editButton) {
            // The button toggles between SHOW_EDIT and EDITING, and a click in any other state
            // sets NONE, which applyEditStatus ignores if NONE is already the state.
            if (editStatus == MineLiveLookHistoryEditStatus.SHOW_EDIT) {
                applyEditStatus(MineLiveLookHistoryEditStatus.EDITING)
                return
            }
            if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
                applyEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT)
                return
            }
            applyEditStatus(MineLiveLookHistoryEditStatus.NONE)
        }
    }
}
