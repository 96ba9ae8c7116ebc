/*
 * Builds its screen in code and shows one study fragment in it. getContentView creates a root
 * relative layout holding a full-size white fragment container with a fixed id and a title layout.
 * initData then makes sure mainFragmentStu is set and hands it to showFragment, which shows a
 * fragment already registered under the tag or adds this one to the container.
 */
package mcom.jduo

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.AppConfig
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NCommonTitleLayout
import com.melnodex.model_main.constants.MessageConstants
import com.melnodex.model_main.fragments.MainFragmentStudy
import com.zalrabex.bl.base.BaseKtFragment
import com.zalrabex.bl.log.DebugLog

@Route(path = "/jduo/MainStu")
class MainStudyActivity : BaseActivity() {

    lateinit var rootV: RelativeLayout
    lateinit var rlFragC: BaseRelativeLayout
    lateinit var titleRl: NCommonTitleLayout

    lateinit var mainFragmentStu: MainFragmentStudy
    private lateinit var fragmentTransaction: FragmentTransaction
    /**
     * No layout resource is given; the whole view tree comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {

    }

    /**
     * 确保mainFragmentStu已初始化
     */
    private fun ensureMainFragment() {
        // Once the field is set, later calls change nothing, so the same fragment object is
        // reused.
        if (!this::mainFragmentStu.isInitialized) {
            // 先尝试从已存在的Fragment中查找
            val existingFragment = supportFragmentManager.findFragmentByTag(MessageConstants.typeOne)
            if (existingFragment == null) {
                mainFragmentStu = MainFragmentStudy()
            }else{
                //如果有，就直接使用
                if(existingFragment is MainFragmentStudy){
                    mainFragmentStu = existingFragment
                }
            }
        }
    }

    override fun initData() {
        ensureMainFragment()
        // The fragment is registered and looked up under AppConfig.status1.
        showFragment(mainFragmentStu, AppConfig.status1)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Back closes the activity at once, without calling super.
     */
    override fun onBackPressed() {
       finish()
    }
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val paramsMap = HashMap<Int, Int>()

        rootV = createViewUtil.createRelativeLayout(getHostActivity())

        rlFragC = BaseRelativeLayout(getHostActivity())
        // add() needs a container with a view id, and this view is built in code, so it gets a
        // fixed resource id, which a recreated activity gives it again for the restored fragment.
        rlFragC.id = R.id.rl_fragment
        paramsUtil.applyRelativeRulesNoMargin(rlFragC, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsMap)
        rlFragC.setBackgroundColor(Color.WHITE)
        rootV.addView(rlFragC)


        // The title is added after the container, so it is laid out over the top of it.
        titleRl = NCommonTitleLayout(getHostActivity())
        paramsUtil.applyRelativeRulesNoMargin(titleRl,paramsUtil.getMatchParent(),paramsUtil.getWrapContent(), paramsMap)
        rootV.addView(titleRl)

        return rootV
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        try {
            // A fragment found under the tag, for example one restored after recreation, is shown
            // in place of the passed one. Otherwise the passed fragment is added, unless it is
            // already added; in that case an empty transaction is committed.
            val oldFragment = supportFragmentManager.findFragmentByTag(tag)
            fragmentTransaction = supportFragmentManager.beginTransaction()
            if (oldFragment != null) {
                DebugLog.error("msgmsg", "展示"+tag)
                fragmentTransaction.show(oldFragment)
            } else if (!fragment.isAdded) {
                DebugLog.error("msgmsg", "新增"+tag)
                fragmentTransaction.add(rlFragC.getId(), fragment, tag)
                if (fragment is BaseKtFragment) {
                    fragment.setUserVisible(true)
                }
            }
            // This commit still goes ahead after state is saved, but the change can be lost if
            // that state is restored.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // A failure is only printed, so nothing is shown.
            e.printStackTrace()
        }

    }
}
