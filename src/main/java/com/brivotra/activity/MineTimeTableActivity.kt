/*
 * Shows a timetable screen whose whole content is a MineTimeTableRootLayout filling the window.
 * initData passes the activity's fragment manager to that layout to set up its tabs and pager, so
 * getContentView must create rootFl before initData runs.
 */
package com.brivotra.activity

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.brivotra.views.MineTimeTableRootLayout

@Route(path = "/mine/mineTimeTable")
class MineTimeTableActivity : BaseActivity() {
    lateinit var rootFl: MineTimeTableRootLayout

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        rootFl = MineTimeTableRootLayout(getHostActivity())
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = params
        return rootFl
    }

    override fun initView() {

    }

    override fun initData() {
        // Using supportFragmentManager ties the pager's fragments to this activity's lifecycle.
        rootFl.setupTabsAndPager(supportFragmentManager)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }
}
