/*
 * Builds the screen listing the user's identity archives entirely in code and lets the user pick
 * one, or go to the add screen. getContentView reads the "From" extra into from, which picks the
 * title and whether the warning strip shows. It also assigns the lateinit adp and btnAdd, so it
 * must run before initData, which uses both. initView loads the list through loadAccounts.
 * EventBus is registered in initLoadingData and unregistered in onDestroy, and onMessageEvent
 * reacts to a successful add according to from.
 */
package mcom.jduo.account

import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.NewUserDataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.statusbar.StatusBarUtil

import mcom.jduo.R
import mcom.jduo.account.adp.SelectAccountAdp
import mcom.jduo.account.login.AccountLoginHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/ArchivesSelectAct")
class ArchivesSelectAct : BaseActivity() {
    private var from = ""
    private lateinit var btnAdd: AppCompatTextView
    private lateinit var adp: SelectAccountAdp

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        // A missing intent or extra leaves from as "", which takes the non-"select" branches
        // below.
        if (null != intent) {
            val from = intent.getStringExtra("From")
            this.from = from ?: ""
        }
        val layoutAdapter = LayoutAdapter()
        val instance = CreateViewUtil.getInstance()

        val layout = instance.createColumnLayout(this)

        // Only "select" gets the tab1 title. Any other value, including "" and "switch", gets
        // tab2.
        if (CommonUtils.isEqual(from, "select")) {
            layout.addView(instance.createTitleLayout(this, mContext.getString(R.string.stu_doc_tab1)))
        } else {
            layout.addView(instance.createTitleLayout(this, mContext.getString(R.string.stu_doc_tab2)))
        }

        //  警示语
        val tipLayout = BaseLinearLayout(this)
        // The strip starts hidden and becomes visible only in the "select" check further down.
        tipLayout.visibility = View.GONE
        tipLayout.setPadding(
            layoutAdapter.toWidthPx(30f), layoutAdapter.toHeightPx(20f),
            layoutAdapter.toWidthPx(30f), 0
        )
        tipLayout.setH()
        tipLayout.setBackgroundColor(-0x70708)
        layoutAdapter.setLayoutSize(
            tipLayout,
            layoutAdapter.matchParent,
            layoutAdapter.toHeightPx(124f)
        )
        layout.addView(tipLayout)

        if (CommonUtils.isEqual(from, "select")) {
            tipLayout.visibility = View.VISIBLE
        }

        val dp32 = layoutAdapter.toWidthPx(32f)
        val imgWarn = BaseImageView(this)
        imgWarn.setImageResource(R.drawable.tishi_tanhao)

        layoutAdapter.setLinearParams(imgWarn, dp32, dp32)
        tipLayout.addView(imgWarn)

        val tipText =
            instance.scanLayout(this, -0x64645b, layoutAdapter.toHeightPxFloat(26f))
        layoutAdapter.applyLayoutWithMargin(
            layoutAdapter.typeLinear,
            tipText, layoutAdapter.wrapContent, layoutAdapter.wrapContent,
            layoutAdapter.toWidthPx(8f)
        )
        tipLayout.addView(tipText)
        tipText.text = mContext.getString(R.string.stu_doc_tip1)
        //  档案列表
        val rv = RecyclerView(this)
        // The list gets a zero size with weight 1f, so it takes the space the tip strip, hint row
        // and button leave.
        layoutAdapter.rightText(
            rv,
            layoutAdapter.matchParent, 0, 1f,
            layoutAdapter.toWidthPx(30f), layoutAdapter.toHeightPx(20f),
            layoutAdapter.toWidthPx(30f)
        )
        rv.setBackgroundColor(-0x70708)
        layout.addView(rv)

        rv.layoutManager = LinearLayoutManager(this)

        // adp is lateinit and is set only here. initData and loadAccounts fail if they run before
        // this point.
        adp = SelectAccountAdp(this)
        rv.adapter = adp

        val itemDecoration = RvItemDividerVH(
            0,
            false,
            true,
            layoutAdapter.toHeightPx(24f),
            false
        )
        rv.addItemDecoration(itemDecoration)
        val layoutAddTip = BaseLinearLayout(this)
        layoutAddTip.setH()
        layoutAdapter.setLinearLayoutParamsWithWeight(
            layoutAddTip,
            layoutAdapter.wrapContent, layoutAdapter.wrapContent, 0f,
            layoutAdapter.toWidthPx(30f), layoutAdapter.toHeightPx(30f),
            layoutAdapter.toWidthPx(30f), layoutAdapter.toHeightPx(20f)
        )
        layout.addView(layoutAddTip)

        val ivAddTip = BaseImageView(this)
        ivAddTip.setImageResource(R.drawable.tishi_tanhao)
        layoutAdapter.setLinearParams(ivAddTip, dp32, dp32)
        layoutAddTip.addView(ivAddTip)

        val tvAddTip = instance.scanLayout(this, -0x64645b, layoutAdapter.toHeightPxFloat(26f))
        layoutAdapter.applyLayoutWithMargin(
            layoutAdapter.typeLinear, tvAddTip,
            layoutAdapter.wrapContent, layoutAdapter.wrapContent, layoutAdapter.toWidthPx(8f)
        )
        layoutAddTip.addView(tvAddTip)
        tvAddTip.text = mContext.getString(R.string.stu_doc_tip2)
        //  添加
        btnAdd = instance.createTextView(this, -0xe66ba, layoutAdapter.toHeightPxFloat(34f), null)
        btnAdd.gravity = Gravity.CENTER
        layoutAdapter.applyLayoutByType(
            layoutAdapter.typeLinear, btnAdd,
            layoutAdapter.matchParent, layoutAdapter.toHeightPx(88f),
            layoutAdapter.toWidthPx(40f), layoutAdapter.toHeightPx(0f),
            layoutAdapter.toWidthPx(40f), layoutAdapter.toHeightPx(76f)
        )
        btnAdd.gravity = Gravity.CENTER
        btnAdd.text = mContext.getString(R.string.stu_doc_tab3)
        btnAdd.setTextColor(CommonUtils.createColorSelector(-0x1, -0xe0e0f))
        val drawable = CommonUtils.createPressedDrawable(
            -0x797041, -0x797056,
            layoutAdapter.toWidthPxFloat(8f)
        )
        btnAdd.background = drawable
        layout.addView(btnAdd)

        return layout
    }

    override fun initView() {
        loadAccounts()
    }

    /**
     * Shows the loading dialog and asks for the identity list with isShowJoinUser set to "1". Both
     * callbacks dismiss the dialog. A 200 code with non-null data replaces the adapter's list. A
     * 200 with null data leaves the current list as it is. Any other code, or a request failure,
     * only shows a toast with the returned message.
     */
    private fun loadAccounts() {
        loadingData.show()
        val map = HashMap<String, String>()
        map["isShowJoinUser"] = "1"

        UserApi.getIdentityList(map, { bean ->
            loadingData.dismiss()
            if (bean.code == 200) {
                val data = bean.data
                if (data != null) {
                    adp.setData(data.list)
                }
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
        }, { code, msg ->
            loadingData.dismiss()
            ToastUtils.showBlackToast(msg)
        }
        )
    }


    override fun initData() {
        // Passes from on to the adapter before the listener is set, so the adapter knows which
        // mode it is in.
        adp.setFrom(from)
        adp.setListener(object : SelectAccountAdp.OnAccountSelectListener {
            override fun onSelect(itemData: NewUserDataBean.DataBean) {
                val uId = itemData.uid
                // Entering an account is handed to AccountLoginHelper along with this screen's
                // loading dialog and the from value.
                AccountLoginHelper.enterAccount(this@ArchivesSelectAct, uId, loadingData, from)
            }

            override fun onEdit(itemData: NewUserDataBean.DataBean) {
            }
        })
        //  添加入口
        btnAdd.setOnClickListener {
            // The add screen receives the current from value under the key "from".
            ARouter.getInstance().build("/jduo/ArchivesAddActivity")
                .withString("from", from)
                .navigation()
        }

    }

    override fun initCore() {
        super.initCore()
        StatusBarUtil.setStatusBarMode(this, true)
    }

    override fun initLoadingData() {
        // Registration is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this)
        super.initLoadingData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives every String posted on the default bus, on the main thread, but reacts only to
     * "EB_ArchivesAddSuccess". In "select" mode the screen closes. In "switch" mode the list
     * reloads. For any other from value, including "", the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_ArchivesAddSuccess") {
            if (from == "select") {
                finish()
            } else if (from == "switch") {
                loadAccounts()
            }
        }
    }

}
