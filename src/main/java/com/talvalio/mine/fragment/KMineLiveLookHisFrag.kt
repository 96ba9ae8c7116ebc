/*
 * Shows the user's live-playback viewing history as a two-column grid that can be pulled to
 * refresh, and lets the user select entries and delete them. The grid, the refresh wrapper and a
 * bottom button bar are built in code in getCustomView. That method has to run before initView2,
 * initListeners or setEditStatus, because they all use its lateinit views. Each reload fills the
 * adapter through loadHistory. selectedIds collects the selected live ids, and updateButtonText
 * and the delete request both read from it. The host listener, mainLiveView, is told about edit
 * mode after each load and is refreshed after a successful delete.
 */
package com.talvalio.mine.fragment

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvalio.LivePlaybackApi
import com.talvalio.mine.adapter.KMineLiveLookHisAdp
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus
import com.talvalio.mine.view.ProductionEditListener
import com.talvalio.model.LiveProductionPlayback
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.launch.LiveLauncher

class KMineLiveLookHisFrag : BaseFragment(), View.OnClickListener {
    private lateinit var adapter: KMineLiveLookHisAdp
    /**
     * Holds the liveId of every checked item, with no duplicates, because onItemSelected checks
     * before it adds or removes. It is cleared on each change of edit status and after a
     * successful delete.
     */
    private val selectedIds: MutableList<Int> = ArrayList()
    private lateinit var btnLayout: RelativeLayout
    private lateinit var btnSelectAll: AppCompatTextView
    private lateinit var btnDelete: AppCompatTextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    /**
     * Acts as the toggle state for the select-all button, but updateButtonText overwrites it from
     * the selection count, so it also tracks manual checking.
     */
    private var allSelected = false
    private lateinit var loadingDialog: LoadingOverlay
    private var editStatus: MineLiveLookHistoryEditStatus = MineLiveLookHistoryEditStatus.NONE
    /**
     * Optional host callback. Every use is null-checked, so the fragment works even if
     * setMainLiveView is never called.
     */
    private var mainLiveView: ProductionEditListener? = null

    fun setMainLiveView(mainLiveView: ProductionEditListener) {
        this.mainLiveView = mainLiveView
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData3() {
        loadingDialog = LoadingOverlay(baseActivity)
    }

    /**
     * Both the first load and each return to visibility go through autoRefresh, whose refresh
     * listener (set in initListeners) runs loadHistory.
     */
    override fun loadData() {
        refreshLayout.autoRefresh()
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        refreshLayout.autoRefresh()
    }

    /**
     * Builds the whole layout as a vertical column. The refresh area takes weight 1, so it fills
     * everything above the fixed-height button bar.
     */
    override fun getCustomView(): View? {
        val paramsUtil = ParamsUtil.Companion.getInstanceLazy()
        val createViewUtil = CreateViewUtil.Companion.getInstanceLazy()
        val backType = createViewUtil.createColumnLayout(baseActivity)
        backType.setBackgroundColor(Color.WHITE)
        val recyclerView = RecyclerView(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative,
            recyclerView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        refreshContent = createViewUtil.createRefreshContent(baseActivity, recyclerView)
        refreshLayout = createViewUtil.createRefreshLayout(baseActivity, refreshContent)
        paramsUtil.applyLinearWeightParams(
            refreshLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            1f
        )
        backType.addView(refreshLayout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        // The bar is 100 scaled units high. A 2-unit gradient strip sits on top, and the 98-unit
        // row below it holds the two buttons.
        btnLayout = RelativeLayout(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear,
            btnLayout,
            paramsUtil.matchParent,
            paramsUtil.getScaledHeight(100f),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        backType.addView(btnLayout)
        val separator1 = View(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative,
            separator1,
            paramsUtil.matchParent,
            paramsUtil.getScaledHeight(2f),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        val drawable =
            GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(-0xe0e0f, 0)
            )
        drawable.shape = GradientDrawable.RECTANGLE
        separator1.background = drawable
        btnLayout.addView(separator1)
        val separator2 = View(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative,
            separator2,
            paramsUtil.matchParent,
            paramsUtil.getScaledHeight(98f),
            paramsUtil.noMargin,
            paramsUtil.getScaledHeight(2f)
        )
        separator2.setBackgroundColor(-0x26000001)
        btnLayout.addView(separator2)
        btnSelectAll = createViewUtil.createTextView(
            baseActivity,
            ThemeColors.mediumGray2,
            paramsUtil.scaleHeight(28f),
            null
        )
        // Select-all is 374 units wide at x 0, the divider strip is 2 units wide at x 374, and
        // delete is 374 units wide at x 376. The row is therefore split into two equal halves
        // around the divider.
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative,
            btnSelectAll,
            paramsUtil.getScaledWidth(374f),
            paramsUtil.getScaledHeight(98f),
            paramsUtil.noMargin,
            paramsUtil.getScaledHeight(2f)
        )
        btnSelectAll.gravity = Gravity.CENTER
        btnSelectAll.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.mediumGray2,
                ThemeColors.mediumGray
            )
        )
        btnSelectAll.text = "全选"
        btnLayout.addView(btnSelectAll)
        btnDelete = createViewUtil.createTextView(
            baseActivity,
            ThemeColors.dividerGray,
            paramsUtil.scaleHeight(28f),
            null
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative,
            btnDelete,
            paramsUtil.getScaledWidth(374f),
            paramsUtil.getScaledHeight(98f),
            paramsUtil.getScaledWidth(376f),
            paramsUtil.getScaledHeight(2f)
        )
        btnDelete.gravity = Gravity.CENTER
        btnDelete.text = "删除"
        btnLayout.addView(btnDelete)
        val separator3 = View(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative,
            separator3,
            paramsUtil.getScaledWidth(2f),
            paramsUtil.getScaledHeight(60f),
            paramsUtil.getScaledWidth(374f),
            paramsUtil.getScaledHeight(21f)
        )
        val drawableDelete = GradientDrawable()
        drawableDelete.setColor(-0x272728)
        drawableDelete.cornerRadius = paramsUtil.scaleWidth(1f)
        separator3.background = drawableDelete
        btnLayout.addView(separator3)
        // Two spans per row. Horizontal scrolling is turned off so the grid only scrolls
        // vertically.
        val glm: GridLayoutManager = object : GridLayoutManager(baseActivity, 2) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerView.setLayoutManager(glm)
        adapter = KMineLiveLookHisAdp(baseActivity)
        recyclerView.setAdapter(adapter)
        // Adds spacing by column and row rather than on every side. For span index 0 the offsets
        // are left 20 and right 10, and for span index 1 they are left 10 and right 20. That gives
        // 20 at each outer edge and 10 + 10 = 20 between the two cards. The first row gets a top
        // offset of 20 and later rows get 30, with no bottom offset.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val gl =
                    parent.layoutManager as GridLayoutManager
                val pos = parent.getChildAdapterPosition(view)
                val spanCount = gl.spanCount
                val lookup = gl.spanSizeLookup
                val column = lookup.getSpanIndex(pos, spanCount)
                val rowIndex = lookup.getSpanGroupIndex(pos, spanCount)
                outRect.set(
                    if (column == 0) paramsUtil.getScaledWidth(20f) else paramsUtil.getScaledWidth(
                        10f
                    ), if (rowIndex == 0) paramsUtil.getScaledHeight(20f) else paramsUtil.getScaledHeight(
                        30f
                    ),
                    if (column == 0) paramsUtil.getScaledWidth(10f) else paramsUtil.getScaledWidth(
                        20f
                    ), 0
                )
            }
        })
        recyclerView.setHasFixedSize(true)
        return backType
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // The button bar starts hidden and is only shown by setEditStatus when editing begins with
        // items present.
        btnLayout.setVisibility(View.GONE)
        initListeners()
    }

    private fun initListeners() {
        btnSelectAll.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
        refreshLayout.setOnRefreshListener { loadHistory() }
        adapter.setListener(object : KMineLiveLookHisAdp.LiveLookHisListener {
            // Opening an item passes its liveId, the fixed mode value 2 and the cover URL, or an
            // empty string when coverUrl is null.
            override fun onItemClick(position: Int, itemData: LiveProductionPlayback.DataBean) {
                LiveLauncher.openLiveWithPermission(
                    baseActivity,
                    itemData.liveId, 2, itemData.coverUrl ?: ""
                )
            }

            override fun onItemSelected(
                position: Int,
                isSelected: Boolean,
                itemData: LiveProductionPlayback.DataBean
            ) {
                // Because selectedIds is a MutableList<Int>, Kotlin resolves remove(liveId) to
                // removing the element, not the item at that index.
                val liveId = itemData.liveId
                if (isSelected) {
                    if (!selectedIds.contains(liveId)) {
                        selectedIds.add(liveId)
                    }
                } else {
                    if (selectedIds.contains(liveId)) {
                        selectedIds.remove(liveId)
                    }
                }
                updateButtonText()
            }
        })
    }

    /**
     * Clicks inside the repeat-click window given by isRepeatClick1(300) are ignored, so a fast
     * double tap cannot toggle twice or send two delete requests.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(300)) {
            return
        }
        if (v == btnSelectAll) {
            allSelected = !allSelected
            adapter.selectAll(allSelected)
            // Selecting all rebuilds selectedIds from the adapter's current items instead of
            // adding to the old selection. This keeps the list free of duplicates and stale ids.
            if (allSelected) {
                selectedIds.clear()
                val items: List<LiveProductionPlayback.DataBean>? =
                    adapter.getItems()
                if (items != null && !items.isEmpty()) {
                    for (live in items) {
                        selectedIds.add(live.liveId)
                    }
                }
            } else {
                selectedIds.clear()
            }
            updateButtonText()
        } else if (v == btnDelete) {
            // Delete does nothing while nothing is selected. Otherwise it shows the loading
            // overlay, which each callback of deleteLives dismisses.
            if (!selectedIds.isEmpty()) {
                loadingDialog.show()
                deleteLives(selectedIds)
            }
        }
    }

    /**
     * Works out the select-all state from the counts. With 5 items, 5 selected sets allSelected to
     * true and shows the alternate label, while 4 selected sets it to false. With 0 items, 0 >= 0
     * also sets it to true.
     */
    private fun updateButtonText() {
        allSelected = selectedIds.size >= adapter.getItemCount()
        if (allSelected) {
            btnSelectAll.text = "取消全选"
        } else {
            btnSelectAll.text = "全选"
        }
        val count = selectedIds.size
        // The delete label shows the count when there is one. For example, 3 selected ids give
        // "删除(3)".
        val text = if (count > 0) "删除($count)" else "删除"
        btnDelete.text = text
    }

    /**
     * Asks for the history of the current user. On code 0 a non-empty list shows the content and
     * tells the host setEditMode(false), while an empty or null list shows the no-data state and
     * tells it setEditMode(true). Both business-error and network-failure callbacks end the
     * refresh, show the no-data state, show a toast and clear the adapter with null.
     */
    private fun loadHistory() {
        val param: MutableMap<String, Any?> = HashMap()
        param["UserId"] = UserInfoUtil.Companion.getInstanceLazy().userId
        LivePlaybackApi.getPlaybackLookList(param,
            { playBackList ->
                if (playBackList.code == 0) {
                    val liveBeans: List<LiveProductionPlayback.DataBean>? =
                        playBackList.data
                    refreshLayout.finishRefresh()
                    if (liveBeans != null && !liveBeans.isEmpty()) {
                        refreshContent.showContent()
                        if (null != mainLiveView) {
                            mainLiveView!!.setEditMode(false)
                        }
                    } else {
                        refreshContent.showNoData()
                        if (null != mainLiveView) {
                            mainLiveView!!.setEditMode(true)
                        }
                    }
                    // The items are set after the content or no-data state is chosen. This happens
                    // for both empty and non-empty results, so old rows never stay on screen.
                    adapter.setItems(liveBeans)
                } else {
                    DebugLog.debug("tag", playBackList.message)
                    refreshLayout.finishRefresh()
                    refreshContent.showNoData()
                    ToastUtils.showBlackToast(playBackList.message)
                    if (null != mainLiveView) {
                        mainLiveView!!.setEditMode(true)
                    }
                    adapter.setItems(null)
                }
            },
            { failCode, failMsg ->
                DebugLog.error("tag", "failCode:" + failCode + "  failMsg:" + failMsg)
                refreshLayout.finishRefresh()
                refreshContent.showNoData()
                ToastUtils.showBlackToast(failMsg)
                if (null != mainLiveView) {
                    mainLiveView!!.setEditMode(true)
                }
                adapter.setItems(null)
            })
    }

    /**
     * Sends every selected liveId in a single request. On code 0 the selection is cleared, the
     * labels are reset, the host is refreshed and the list reloads through autoRefresh. On any
     * error the selection is kept, so the user can try again.
     */
    private fun deleteLives(selectedPlaybacks: List<Int>) {
        val param: MutableMap<String, Any?> = HashMap()
        param["UserId"] = UserInfoUtil.Companion.getInstanceLazy().userId
        param["LiveIds"] = selectedPlaybacks
        LivePlaybackApi.deleteLookHistory(param,
            { baseNetModel ->
                loadingDialog.dismiss()
                if (baseNetModel.code == 0) {
                    if (!selectedIds.isEmpty()) {
                        selectedIds.clear()
                    }
                    updateButtonText()
                    if (null != mainLiveView) {
                        mainLiveView!!.refresh()
                    }
                    refreshLayout.autoRefresh()
                } else {
                    DebugLog.debug("tag", baseNetModel.message)
                    ToastUtils.showBlackToast(baseNetModel.message)
                }
            },
            { failCode, failMsg ->
                loadingDialog.dismiss()
                DebugLog.error("tag", "failCode:" + failCode + "  failMsg:" + failMsg)
                ToastUtils.showBlackToast(failMsg)
            })
    }

    /**
     * Setting the same status twice returns at once, so the current selection survives repeated
     * calls. Any real change clears the selection and the allSelected flag before the adapter is
     * told the new status.
     */
    fun setEditStatus(editStatus: MineLiveLookHistoryEditStatus) {
        if (this.editStatus == editStatus) {
            return
        }
        this.editStatus = editStatus
        allSelected = false
        selectedIds.clear()
        adapter.setEditStatus(editStatus)
        if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
            // Editing an empty list hides the bar and reports setEditMode(false) to the host. Only
            // a list with items shows the delete controls.
            if (adapter.itemCount > 0) {
                btnLayout.visibility = View.VISIBLE
            } else {
                if (null != mainLiveView) {
                    mainLiveView!!.setEditMode(false)
                }
                btnLayout.visibility = View.GONE
            }
        } else {
            btnLayout.visibility = View.GONE
        }
        // Runs last so the labels match the cleared selection and the adapter's current item
        // count.
        updateButtonText()
    }
}
