/*
 * Hosts the coin screen. getContentView creates a full-screen MineCoinRootLayout, and initData
 * passes it the support FragmentManager so it can set up its tabs and pager.
 */
package com.brivotra.activity

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.brivotra.views.MineCoinRootLayout

@Route(path = "/mine/mineCoin")
class MineCoinActivity : BaseActivity() {
    lateinit var rootLayout: MineCoinRootLayout



    override fun getLayoutId(): Int {
        return 0
    }


    override fun getContentView(): View {
        rootLayout = MineCoinRootLayout(hostActivity)
        val rootLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = rootLayoutParams
        return rootLayout
    }

    override fun initView() {
    }

    override fun initData() {
        // Uses rootLayout, so getContentView must already have run.
        rootLayout.setupTabsAndPager(supportFragmentManager)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }
}
