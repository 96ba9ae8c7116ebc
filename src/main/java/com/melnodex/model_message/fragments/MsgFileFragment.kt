/*
 * A fragment whose whole content is one grey label centred on a light background; tapping the
 * label routes to "/msg/RequestLeave" through ARouter. getCustomView must build rootFl before
 * initView2 adds the label to it.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

class MsgFileFragment : BaseFragment() {

    lateinit var rootFl: RelativeLayout

    /**
     * The content view comes from `getCustomView`, not from a layout resource.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Empty, so no arguments or data are read before the views are built.
     */
    override fun initData3() {
    }

    override fun getCustomView(): View {
        // `rootFl` is lateinit and `initView2` adds to it. If `getCustomView` has not run
        // first, that access throws.
        rootFl = RelativeLayout(getKtActivity())
        rootFl.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun initView2(view: View, bundle: Bundle?) {
        val paramsUtil = ParamsUtil.getInstance14()
        val layoutParam = HashMap<Int, Int>()

        val textView = BaseTextView(getKtActivity())
        layoutParam[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeParams(
            textView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            layoutParam
        )
        paramsUtil.setTextStyle(
            textView,
            ThemeColors.midGray,
            paramsUtil.getLargeTextSize()
        )

        textView.text = "文件消息"
        // Gravity RIGHT only moves the text within the label's own bounds; with wrap_content width
        // the label stays centred in rootFl.
        textView.gravity = Gravity.RIGHT
        rootFl.addView(textView)

        textView.setOnClickListener {
            // Opens the route with no extras, on every tap.
            ARouter.getInstance().build("/msg/RequestLeave").navigation()
        }
    }

    /**
     * Empty, so nothing is fetched when the base class asks for data.
     */
    override fun loadData() {

    }
}
