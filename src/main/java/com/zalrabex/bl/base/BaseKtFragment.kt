/*
 * Provides a base Fragment that builds its view from a layout ID or a custom view and calls
 * loadData lazily, once the activity is created and the parent counts as visible. Visibility
 * arrives through setUserVisibleHint, setUserVisible and onHiddenChanged. The first and last of
 * these call tryLoadData or tryLoadOnShow, which set dataLoaded and pass the signal to child
 * fragments of this type. onDestroyView and onDestroy clear the flags so a recreated view loads
 * again, and onPause/onStart replay onVisibleResume for a fragment that was visible when it
 * paused.
 */
package com.zalrabex.bl.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.zalrabex.bl.log.DebugLog

/**
 * Fragment基类（Kotlin版）
 * - 懒加载数据
 * - 父子Fragment之间的可见性联动
 */
abstract class BaseKtFragment : Fragment() {

    /**
     * Set in onAttach with an unchecked cast, so attaching to an activity of any other type throws
     * ClassCastException.
     */
    lateinit var mContext: BaseKtActivity

    // 标记是否activity是否创建,是否在加载数据
    private var userVisible = false // fragment是否可见
    private var activityCreated = false
    private var dataLoaded = false

    private var rootView: View? = null
    // 是否需要在onStart中补发回调
    private var resumePending = false
    private var hidden = true



    /**
     * Records the new visibility and retries the load, so a page that becomes visible after
     * onActivityCreated still gets its load here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        DebugLog.info("尝试请求数据 setUserVisibleHint$isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        tryLoadData()
    }
    /**
     * 尝试请求数据
     */
    protected fun tryLoadData() {
        DebugLog.tagged("TAG", "尝试请求数据${activityCreated},${userVisible},${isParentVisible()},${isReloadAllowed()},${dataLoaded}")

        // With preload allowed, userVisible is not required for the first load: data loads as soon
        // as the activity is created and the parent counts as visible. A reload waits until the
        // page is visible. isPreloadAllowed returns true, so the else branch runs only if it
        // returns false.
        if (isPreloadAllowed()) {
            // dataLoaded is set only after loadData returns, so an exception thrown in loadData
            // leaves it false and the next call tries again.
            if (activityCreated && isParentVisible() &&
                (isReloadAllowed() && userVisible || !dataLoaded)
            ) {
                loadData()
                dataLoaded = true
                // Each child already flagged user-visible re-runs its own checks, because
                // isParentVisible for that child now reads this fragment's userVisible.
                notifyChildrenVisible()
            }
        } else {
            // In this branch every load, first or repeated, needs userVisible to be true.
            if (activityCreated && userVisible && isParentVisible() &&
                (isReloadAllowed() || !dataLoaded)
            ) {
                loadData()
                dataLoaded = true
                notifyChildrenVisible()
            }
        }
    }

    /**
     * 当 isReloadAllowed 为 false 时，只在第一次请求数据。
     * 通用策略：当Fragment第一次真正可见时尝试加载一次（或当 reload 允许时）。
     */
    protected fun tryLoadOnShow() {
        // This check skips activityCreated and userVisible and looks only at the parent's hidden
        // state and the reload rule, so with reload allowed every show loads again.
        if (!isParentHidden()
            && (isReloadAllowed() || !dataLoaded)
        ) {
            loadData()
            dataLoaded = true
            // The load then cascades to each child that is not hidden, and each child applies the
            // same rule to its own parent.
            loadVisibleChildren()
        }
    }



    abstract fun loadData()

    /**
     * 获取当前Fragment所显示的视图，可以返回xml布局或自定义的视图
     *
     * @return 当前视图
     */
    abstract fun getCustomView(): View?

    /**
     * 获取当前Fragment所显示的视图的布局ID
     *
     * @return 布局ID
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initData3()

    /**
     * 初始化后还需要对视图做其他操作
     *
     * @param rootView 当前视图
     */

    abstract fun initView2(rootView: View, savedInstanceState: Bundle?)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 获取宿主Activity
        mContext = context as BaseKtActivity
    }

    /**
     * initData3 runs here, before onCreateView, so no view exists yet when it is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化数据
        initData3()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 初始化视图
        rootView = if (getLayoutId() == 0) {
            if ( getCustomView()==null){
                View( mContext )
            }else{
                 getCustomView()
            }
        } else {
            inflater.inflate(getLayoutId(), container, false)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化视图
        initView2(view, savedInstanceState)
    }

    /**
     * A fragment already flagged visible, or any fragment under preload, gets its first load here
     * once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.info("尝试请求数据 onActivityCreated$userVisible")
        activityCreated = true
        // 尝试请求数据
        tryLoadData()
    }

    /**
     * Clearing dataLoaded here means a view recreated from the back stack calls loadData again.
     */
    override fun onDestroyView() {
        // 重置状态
        activityCreated = false
        userVisible = false
        dataLoaded = false
        hidden = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        // 重置状态
        activityCreated = false
        userVisible = false
        dataLoaded = false
        hidden = true
        super.onDestroy()
    }

    // 监听 Fragment 显示/隐藏状态变化（如 show()/hide()）。
    override fun onHiddenChanged(hidden: Boolean) {
        // Only showing triggers a load; hiding just stores the flag.
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (!hidden) {
            tryLoadOnShow()
        }
    }

    /**
     * 设置当前Fragment的可见性
     *
     * @param visible 是否可见
     */
    fun setUserVisible(visible: Boolean) {
        // Only stores the flag and does not call tryLoadData, so no load happens until another
        // path calls it.
        userVisible = visible
    }

    /**
     * activity是否已创建
     */
    protected fun isActivityCreated(): Boolean {
        return activityCreated
    }

    /**
     * 当 Fragment 在可见状态下暂停后再次启动时回调
     */
     abstract fun onVisibleResume()


    /**
     * Example: a visible page is backgrounded and reopened, so onPause arms the flag and onStart
     * calls onVisibleResume once, then clears it.
     */
    override fun onPause() {
        super.onPause()
        if (userVisible) {
            // 标记需要在onStart中补发
            resumePending = true
        }
    }

    override fun onStart() {
        super.onStart()
        if (resumePending) {
            // 补发回调
            onVisibleResume()
            resumePending = false
        }
    }




    // 父fragment是否可见
    private fun isParentVisible(): Boolean {
        val parent = parentFragment
        // Having no parent counts as visible, but a parent of another Fragment type never does, so
        // tryLoadData never loads under such a parent.
        return parent == null || (parent is BaseKtFragment && parent.userVisible)
    }

    // 父fragment是否隐藏
    private fun isParentHidden(): Boolean {
        val parent = parentFragment ?: return false
        // The default here is the reverse: having no parent means not hidden, but a parent of
        // another type counts as hidden, so tryLoadOnShow never loads under it.
        return parent !is BaseKtFragment || parent.isHidden
    }

    /**
     * 是否允许预加载
     */
    protected fun isPreloadAllowed(): Boolean {
        // The function is final and always returns true, so subclasses cannot switch tryLoadData
        // to its else branch.
        return true
    }

    /**
     * 是否允许重复加载数据
     */
    protected fun isReloadAllowed(): Boolean {
        // The function is final and always true, so every qualifying call in both tryLoadData and
        // tryLoadOnShow loads again.
        return true
    }

    /**
     * 在需要向子 Fragment 通知可见性时调用
     */
    private fun notifyChildrenVisible() {
        // childFragmentManager throws IllegalStateException if this fragment is not attached, so
        // this runs only from lifecycle-driven paths.
        val fragments = childFragmentManager.fragments
        if (fragments.isEmpty()) return
        for (f in fragments) {
            if (f is BaseKtFragment) {
                val child = f
                if (child.userVisible) {
                    child.tryLoadData()
                }
            }
        }
    }

    /**
     * 当本 Fragment 自身显示时，遍历 child，对于当前可见的 child 调用其 tryLoadOnShow
     * 以便触发子节点的数据加载逻辑。
     */
    private fun loadVisibleChildren() {
        val fragments = childFragmentManager.fragments
        if (fragments.isEmpty()) return
        for (f in fragments) {
            if (f is BaseKtFragment) {
                val child = f
                if (!child.isHidden) {
                    child.tryLoadOnShow()
                }
            }
        }
    }



}
