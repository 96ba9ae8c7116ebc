/*
 * Shows the user's saved rhythm sections in a two-column grid. The user can filter them by note
 * series, open one back to the calling screen, delete non-preset ones, or jump to viewing or
 * creating a score. getContentView builds the whole view tree in code, and buildHeaderBar and
 * buildSectionControls append their rows to rootLayout before the grid container is added.
 * loadSectionList and loadVipLevels fetch data through RhythmNetApi and push it into
 * RhythmSectionAdp. The fields presetLevels and noteType are the state that the item click gate
 * and the list request read. The screen registers on EventBus in initLoadingData, unregisters in
 * onDestroy, and closes itself when the creation flow posts its finish event.
 */
package mcom.jduo.note.act

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.adp.RhythmSectionAdp
import com.valtarex.rhythm.bean.SectionListBean
import com.valtarex.rhythm.presenter.VipDialogs
import com.valtarex.rhythm.view.DeletePopup
import com.valtarex.rhythm.view.YfPopup
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.NoteSizeConfig
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 我的小节
 */
@Route(path = "/jduo/RhythmMineSectionAct")
class RhythmMineSectionAct : BaseActivity(), View.OnClickListener {


    //根部layout
    private lateinit var rootLayout: LinearLayout
    private lateinit var btnBack: AppCompatImageView

    //控制
    private lateinit var pickerText: AppCompatTextView
    private lateinit var pickerArrow: AppCompatImageView
    private lateinit var pickerLayout: LinearLayout
    private lateinit var viewScoreLayout: LinearLayout
    private lateinit var createLayout: LinearLayout

    //小节数据列表
    private lateinit var contentLayout: RelativeLayout
    private lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
    private lateinit var adapter: RhythmSectionAdp

    //数据对象
    private lateinit var musicNoteConfig: NoteSizeConfig
    /**
     * Created in initLoadingData. loadSectionList and deleteSection both show it, so
     * initLoadingData must have run before either is called.
     */
    private lateinit var loadingDialog7: LoadingOverlay

    /**
     * Levels parsed from the remote config by loadVipLevels. The list stays empty until that call
     * returns a non-empty array, and while it is empty the canUse check in bindListeners is false
     * for every section.
     */
    private val presetLevels: MutableList<Int> = ArrayList()

    //选择的节奏类型
    private var noteType = 2

    /**
     *  创建页面视图
     */
    override fun getContentView(): View {
        // s supplies the scaled sizes and the layout-param helper, and u creates the column layout
        // and text views. Each builder method fetches both again instead of storing them.
        val s = ParamsUtil.getInstance14()
        val u = CreateViewUtil.getLazyInstance()
        rootLayout = u.createColumnLayout(hostActivity)
        rootLayout.setBackgroundColor(0x73DEE1E5)
        // Order matters: the header, its divider, the control row and its divider are all appended
        // to rootLayout before contentLayout, so the grid sits below them.
        buildHeaderBar()
        buildSectionControls()

        contentLayout = RelativeLayout(hostActivity)
        s.applyLayoutParamsByType(
            s.typeLinear,
            contentLayout,
            s.MATCH_PARENT,
            s.MATCH_PARENT,
            s.noMargin,
            s.noMargin
        )
        rootLayout.addView(contentLayout)

        recyclerView = RecyclerView(hostActivity)
        s.applyLayoutParamsByType(
            s.typeRelative,
            recyclerView,
            s.MATCH_PARENT,
            s.MATCH_PARENT,
            s.noMargin,
            s.noMargin
        )
        contentLayout.addView(recyclerView)

        // Two spans. The item decoration below casts the layout manager to GridLayoutManager
        // without a check, so the two must stay in step.
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter = RhythmSectionAdp(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object :
            androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val lm = parent.layoutManager
                val gridLayoutManager = lm as GridLayoutManager
                // Outer edges get 30 scaled units and inner gutters get 15, so two neighbouring
                // items end up 15 + 15 apart.
                val itemPosition = parent.getChildAdapterPosition(view)
                val itemCount = adapter.getItemCount()
                val spanCount = gridLayoutManager.spanCount
                val spanSizeLookup = gridLayoutManager.spanSizeLookup
                val cur_span: Int
                cur_span = spanSizeLookup.getSpanIndex(itemPosition, spanCount)
                val cur_line: Int
                cur_line = spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount)
                //判断是否是最后一行
                var isLastRow = false
                // Worked example: with itemCount 5 and spanCount 2, i is 1, so only position 4
                // counts as last row (1 >= 5 - 4). With itemCount 4, i is 0, so positions 2 and 3
                // count (>= 4 - 2).
                if (itemPosition < itemCount) {
                    val i = itemCount % spanCount
                    isLastRow = if (i == 0) {
                        itemPosition >= itemCount - spanCount
                    } else {
                        i >= itemCount - itemPosition
                    }
                }
                // The first span gets 30 on the left and 15 on the right, and the second span gets
                // 15 and 30. The top is 30 only on row 0 and the bottom is 30 only on the last
                // row; every other edge gets 15.
                outRect.set(
                    if (cur_span == 0) s.getScaledHeight(30.0F) else s.getScaledHeight(
                        15.0F
                    ),
                    if (cur_line == 0) s.getScaledWidth(30.0F) else s.getScaledWidth(
                        15.0F
                    ),
                    if (cur_span == 0) s.getScaledHeight(15.0F) else s.getScaledHeight(
                        30.0F
                    ),
                    if (isLastRow) s.getScaledWidth(30.0F) else s.getScaledWidth(
                        15.0F
                    )
                )
            }
        })
        // The RecyclerView is match_parent on both axes, so adapter changes do not alter its own
        // size.
        recyclerView.setHasFixedSize(true)
        return rootLayout
    }

    override fun initView() {
        // Starts both network loads. It uses adapter and loadingDialog7, so getContentView and
        // initLoadingData must already have run.
        loadVipLevels()
        loadSectionList()
    }

    override fun initData() {
        // Assigns the beat scale on the fresh config before calling reInit.
        musicNoteConfig = NoteSizeConfig()
        musicNoteConfig.sigleBeatsHScale = 8.0
        musicNoteConfig.reInit()
        // Listeners are attached here, so the views and the adapter from getContentView must
        // already exist.
        bindListeners()
    }

    /**
     * The view tree comes from getContentView, so no layout resource id is supplied.
     */
    override fun getLayoutId(): Int {
        return 0
    }


    /**
     * Appends a fixed-height bar holding the back button and the title, then a one-unit divider,
     * to rootLayout. It must run after getContentView has assigned rootLayout.
     */
    private fun buildHeaderBar() {
        val s = ParamsUtil.getInstance14()
        val u = CreateViewUtil.getLazyInstance()
        val layout = LinearLayout(hostActivity)
        layout.orientation = LinearLayout.HORIZONTAL
        s.applyLayoutParamsByType(
            s.typeLinear,
            layout,
            s.MATCH_PARENT,
            s.getScaledWidth(100.0F),
            s.noMargin,
            s.noMargin
        )
        layout.setBackgroundColor(-460552)
        rootLayout.addView(layout)

        // 底部分隔线
        val divider = View(hostActivity)
        s.applyLayoutParamsByType(
            s.typeLinear,
            divider,
            s.MATCH_PARENT,
            s.getScaledWidth(1.0F),
            s.noMargin,
            s.noMargin
        )
        divider.setBackgroundColor(-3353896)
        rootLayout.addView(divider)


        // 返回按钮
        btnBack = AppCompatImageView(hostActivity)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        s.applyLayoutParamsByType(
            s.typeLinear,
            btnBack,
            s.getScaledWidth(56.0F),
            s.getScaledWidth(56.0F),
            s.getScaledHeight(30.0F),
            s.getScaledWidth(22.0F)
        )
        btnBack.setImageResource(R.drawable.fanhui_c)
        layout.addView(btnBack)

        // 标题
        val txtTitle = u.createTextView(
            this, -11513776,
            s.scaleWidth(36.0F), null
        )
        txtTitle.setPadding(0, 0, 0, 0)
        txtTitle.setPaddingRelative(0, 0, 0, 0)
        txtTitle.setIncludeFontPadding(false)
        s.applyLayoutParamsByType(
            s.typeLinear, txtTitle,
            s.WRAP_CONTENT,
            s.MATCH_PARENT,
            s.getScaledHeight(20.0F),
            s.noMargin
        )
        txtTitle.gravity = android.view.Gravity.CENTER_VERTICAL
        txtTitle.text = "我的小节"
        layout.addView(txtTitle)


    }

    /**
     * Builds a RelativeLayout row holding three clickable groups: the series picker, view score
     * and create score. No relative rules are added, so each group is placed only by the margins
     * passed to applyLayoutParamsByType. A divider is appended after the row.
     */
    private fun buildSectionControls() {
        val s = ParamsUtil.getInstance14()
        val u = CreateViewUtil.getLazyInstance()

        val rowCount = RelativeLayout(hostActivity)
        s.applyLayoutParamsByType(
            s.typeLinear,
            rowCount,
            s.MATCH_PARENT,
            s.getScaledWidth(88.0F),
            s.noMargin,
            s.noMargin
        )
        rowCount.setBackgroundColor(-1)
        rootLayout.addView(rowCount)
        
        // 底部分隔线
        val divider = View(hostActivity)
        s.applyLayoutParamsByType(
            s.typeLinear,
            divider,
            s.MATCH_PARENT,
            s.getScaledWidth(1.0F),
            s.noMargin,
            s.noMargin
        )
        divider.setBackgroundColor(-3353896)
        rootLayout.addView(divider)

        pickerLayout = LinearLayout(hostActivity)
        pickerLayout.orientation = LinearLayout.HORIZONTAL
        pickerLayout.gravity = android.view.Gravity.CENTER_VERTICAL
        s.applyLayoutParamsByType(
            s.typeRelative, pickerLayout,
            s.WRAP_CONTENT,
            s.MATCH_PARENT,
            s.getScaledHeight(40.0F),
            s.noMargin
        )
        rowCount.addView(pickerLayout)


        pickerText = u.createAppTextView(
            this,
            -10917504,
            s.scaleWidth(28.0F)
        )
        pickerText.setPadding(0, 0, 0, 0)
        pickerText.setPaddingRelative(0, 0, 0, 0)
        pickerText.setIncludeFontPadding(false)
        s.applyLayoutParamsByType(
            s.typeLinear, pickerText,
            s.WRAP_CONTENT,
            s.MATCH_PARENT,
            s.noMargin,
            s.noMargin
        )
        pickerText.gravity = android.view.Gravity.CENTER_VERTICAL
        // This label is shown before any selection, alongside the starting noteType of 2.
        // showPickerPopup uses the same text as its fallback.
        pickerText.text = "二系列音符"
        pickerLayout.addView(pickerText)

        pickerArrow = AppCompatImageView(hostActivity)
        pickerArrow.scaleType = ImageView.ScaleType.FIT_CENTER


        s.applyLayoutParamsByType(
            s.typeLinear, pickerArrow,
            s.getScaledWidth(22.0F),
            s.getScaledWidth(13.0F),
            s.getScaledHeight(6.0F),
            s.noMargin
        )
        pickerArrow.setImageResource(R.drawable.rhythm_xiala)
        pickerLayout.addView(pickerArrow)


        viewScoreLayout = LinearLayout(hostActivity)
        viewScoreLayout.orientation = LinearLayout.HORIZONTAL
        viewScoreLayout.gravity = android.view.Gravity.CENTER_VERTICAL
        s.applyLayoutParamsByType(
            s.typeRelative, viewScoreLayout,
            s.WRAP_CONTENT,
            s.MATCH_PARENT,
            s.getScaledHeight(792.0F),
            s.noMargin
        )
        rowCount.addView(viewScoreLayout)

        val icon2 = AppCompatImageView(hostActivity)
        icon2.scaleType = ImageView.ScaleType.FIT_CENTER

        s.applyLayoutParamsByType(
            s.typeLinear, icon2,
            s.getScaledWidth(31.0F),
            s.getScaledWidth(36.0F),
            s.noMargin,
            s.noMargin
        )
        icon2.setImageResource(R.drawable.rhythm_chakan_yuepu)
        viewScoreLayout.addView(icon2)

        val txt2 = u.createAppTextView(
            this,
            -9211011,
            s.scaleWidth(28.0F)
        )
        txt2.setPadding(0, 0, 0, 0)
        txt2.setPaddingRelative(0, 0, 0, 0)
        txt2.setIncludeFontPadding(false)
        s.applyLayoutParamsByType(
            s.typeLinear, txt2,
            s.WRAP_CONTENT,
            s.MATCH_PARENT,
            s.getScaledHeight(11.0F),
            s.noMargin
        )
        txt2.gravity = android.view.Gravity.CENTER_VERTICAL
        txt2.text = "查看我的乐谱"
        viewScoreLayout.addView(txt2)


        createLayout = LinearLayout(hostActivity)
        createLayout.orientation = LinearLayout.HORIZONTAL
        createLayout.gravity = android.view.Gravity.CENTER_VERTICAL
        s.applyLayoutParamsByType(
            s.typeRelative, createLayout, s.WRAP_CONTENT, s.MATCH_PARENT,
            s.getScaledHeight(1083.0F), s.noMargin
        )
        rowCount.addView(createLayout)

        val icon3 = AppCompatImageView(hostActivity)
        icon3.scaleType = ImageView.ScaleType.FIT_CENTER

        s.applyLayoutParamsByType(
            s.typeLinear, icon3, s.getScaledWidth(35.0F), s.getScaledWidth(37.0F),
            s.noMargin, s.noMargin
        )
        icon3.setImageResource(R.drawable.rhythm_shengcheng_yuepu)
        createLayout.addView(icon3)

        val txt3 = u.createAppTextView(
            this,
            -9211011,
            s.scaleWidth(28.0F)
        )
        txt3.setPadding(0, 0, 0, 0)
        txt3.setPaddingRelative(0, 0, 0, 0)
        txt3.setIncludeFontPadding(false)
        s.applyLayoutParamsByType(
            s.typeLinear, txt3, s.WRAP_CONTENT, s.MATCH_PARENT,
            s.getScaledHeight(11.0F), s.noMargin
        )
        txt3.gravity = android.view.Gravity.CENTER_VERTICAL
        txt3.text = "生成我的乐谱"
        createLayout.addView(txt3)


    }

    /**
     * 绑定事件
     */
    private fun bindListeners() {
        // All four views route to onClick, which tells them apart by identity.
        btnBack.setOnClickListener(this)
        pickerLayout.setOnClickListener(this)
        viewScoreLayout.setOnClickListener(this)
        createLayout.setOnClickListener(this)
        adapter.setListener(object : RhythmSectionAdp.SectionListener {
            override fun onSectionClick(itemData: SectionListBean.DataBean, pos: Int) {
                // A null level counts as 1. canUse is true only when the config levels have loaded
                // and include this level; for example, with presetLevels [1, 2] and level 3,
                // canUse is false.
                val levelPreset = itemData.level ?: 1
                val canUse = presetLevels.isNotEmpty() && presetLevels.contains(levelPreset)
                // When the gate returns true, the VIP dialog is shown instead of the open prompt
                // and the click ends there.
                val vipGate = VipDialogs.applyVipGate(canUse)
                if (vipGate) {
                    VipDialogs.showVipUseDialog(this@RhythmMineSectionAct)
                    return
                }

                showOpenDialog(itemData)
            }

            override fun onSectionLongPress(
                view: View,
                itemData: SectionListBean.DataBean,
                pos: Int,
                itemLocation: IntArray
            ) {
                // A null isPreset counts as 0, so only sections flagged 1 are refused. All other
                // sections get the delete popup, anchored at itemLocation.
                val isPreset = itemData.isPreset ?: 0
                if (isPreset == 1) {
                    ToastUtils.showToast("预置小节不能删除")
                } else {
                    showItemPopup(view, itemData, pos, itemLocation)
                }
            }
        })
    }

    /**
     * 重写事件响应方法
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // Clicks that CommonUtils reports as repeats for the 500 value are dropped before any
        // branch runs.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == btnBack) {
            this.finish()
        } else if (v == pickerLayout)
            showPickerPopup()
        else if (v == viewScoreLayout) {
            // 查看乐谱
            ARouter.getInstance()
                .build("/jduo/RhythmMineMusicScoreAct")
                .navigation()
        } else if (v == createLayout) {
            // The broadcast is posted before navigating, and the current noteType is passed under
            // the NoteType key.
            EventBus.getDefault().post("EB_RhythmSectionUnInit")

            ARouter.getInstance()
                .build("/jduo/RhythmCreateAct")
                .withInt("NoteType", noteType)
                .navigation()
        }
    }


    override fun initLoadingData() {
        super.initLoadingData()
        // This registration pairs with the unregister in onDestroy; onMessageEvent receives string
        // events only while the screen is registered.
        EventBus.getDefault().register(this)
        // loadingDialog7 becomes usable only after this line.
        loadingDialog7 = LoadingOverlay(hostActivity)
    }


    /**
     *  选择节奏
     */
    private fun showPickerPopup() {
        // The popup opens with the current noteType preselected.
        val yfPopup = YfPopup(this@RhythmMineSectionAct, false)
            .setSelectedIndex(noteType)
            .setListener(object : YfPopup.OnTextSelectListener {
                override fun onTextSelected(text: String, type: Int, selectItem: Int) {
                    var td = text

                    // A 7-character selection text is cut to its first 5 characters, and an empty
                    // text falls back to the default label. noteType then takes selectItem and the
                    // list reloads for that group.
                    if (td.isNotEmpty()) {
                        if (td.length > 5) {
                            td = td.substring(0, 5)
                        }

                    } else {
                        td = "二系列音符"
                    }
                    pickerText.text = td
                    noteType = selectItem
                    loadSectionList()
                }
            })
        yfPopup.showAtScreenPosition(rootLayout)
    }


    private fun showItemPopup(
        view: View,
        bean: SectionListBean.DataBean,
        position: Int,
        itemLocation: IntArray
    ) {
        // The bean and position captured at long-press time are passed on to the delete
        // confirmation.
        val deletePopup = DeletePopup(this).setDeleteListener(object : DeletePopup.OnDeleteListener {
            override fun onDelete() {
                showDeleteDialog(position, bean)
            }
        })
        deletePopup.showNearItem(rootLayout, itemLocation, true)
    }

    private fun showDeleteDialog(position: Int, bean: SectionListBean.DataBean) {
        val dialog = OptionDialog(this)
        dialog.setAnimated(true)
        dialog.setContent("要删除这个小节吗？")
        dialog.setOptions(listOf("取消", "删除"), listOf(1, 0))
        dialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(v: View, text: String, dialog1: OptionDialog) {
                // The clicked option is matched by its text, so this literal must stay identical
                // to the label passed to setOptions.
                if (text == "删除") {
                    deleteSection(bean, position)
                }
            }
        })
        dialog.show()
    }

    private fun showOpenDialog(bean : SectionListBean.DataBean) {
        val dialog = OptionDialog(this)
        dialog.setContent("要打开这个小节吗？")
        dialog.setOptions(listOf("取消", "打开"), listOf(1, 0))
        dialog.setOptionClickListener(OpenOptionListener(bean,this))
        dialog.show()
    }

    /**
     * When the open option is chosen, it returns the section to the activity that started this
     * one, under result code 999 with the SectionData extra, and then finishes. Any other option
     * does nothing here.
     */
    class OpenOptionListener(private val bean : SectionListBean.DataBean,
                             private val act : RhythmMineSectionAct) : OptionDialog.OptionClickListener{
        override fun onOptionSelected(v: View, text: String, dialog1: OptionDialog) {
            if (text == "打开") {
                val data = Intent()
                data.putExtra("SectionData", bean)
                act.setResult(999,data)
                act.finish()
            }
        }

    }

    private fun deleteSection(bean: SectionListBean.DataBean, position: Int) {
        loadingDialog7.show()
        // A null _id is sent as an empty string.
        val params = hashMapOf<String, Any>()
        params["UserId"] = UserInfoUtil.getInstanceLazy().userId
        params["id"] = bean._id ?: ""

        // Both the success path and the error path dismiss the overlay before reporting.
        RhythmNetApi.deleteSection(params, {
            loadingDialog7.dismiss()
            if (it.code == 0) {
                // Removal uses the position captured when the popup opened rather than looking the
                // item up by id.
                adapter.removeItem(position)
            } else {
                ToastUtils.showToast(it.message)
            }
        }, { _, msg ->
            loadingDialog7.dismiss()
            ToastUtils.showToast(msg)

        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only this event string closes the screen; every other string event is ignored.
        if (event == "EB_RhythmCreateFinish") {
            finish()
        }
    }

    private fun loadSectionList() {

        loadingDialog7.show()

        val params = hashMapOf<String, Any>()
        params["UserId"] = UserInfoUtil.getInstanceLazy().userId
        // Group filters by the selected series (noteType, starting at 2), and Status is fixed at
        // 1.
        params["Group"] = noteType
        params["Status"] = 1

        RhythmNetApi.getSectionList(
            params,
            { resp ->
                //success
                loadingDialog7.dismiss()
                if (resp.code == 0) {
                    // A successful response replaces the grid contents with resp.data.
                    adapter.setSectionList(resp.data)
                } else {
                    ToastUtils.showToast(resp.message)
                }
            }, { _, msg ->
                //error
                loadingDialog7.dismiss()
                ToastUtils.showToast(msg)
            })
    }

    private fun loadVipLevels() {
        val param = hashMapOf<String, Any>()
        param["Key"] = "RhythmLevelVipAstrict"
        RhythmNetApi.getRhythmConfig(param, { resp ->
            if (resp.code == 0) {
                val data: Any? = resp.data
                // The config arrives as a JSON string. Data that is not a string, or is empty,
                // leaves presetLevels unchanged.
                if (data is String && data.isNotEmpty()) {
                    val timeJson = JSONObject(data)
                    val levelsJsArray: JSONArray? = timeJson.optJSONArray("levels")
                    // presetLevels is cleared and refilled only when the levels array has entries,
                    // so an empty array keeps the previous levels. optInt yields 0 for any entry
                    // that is not a number.
                    if (levelsJsArray != null && levelsJsArray.length() > 0) {
                        if (presetLevels.isNotEmpty()) {
                            presetLevels.clear()
                        }
                        val size = levelsJsArray.length()
                        for (i in 0 until size) {
                            val number: Int = levelsJsArray.optInt(i)
                            presetLevels.add(number)
                        }
                        // The adapter receives the refreshed levels only after the loop has
                        // finished.
                        adapter.setVipLevels(presetLevels)
                    }

                }
            } else {
                // This request shows no loading overlay, so its failures appear only as toasts.
                ToastUtils.showToast("VIP配置获取失败 " + resp.message)
            }
        }, { _, errorMsg ->
            ToastUtils.showToast("VIP配置获取失败 $errorMsg")
        })
    }
}
