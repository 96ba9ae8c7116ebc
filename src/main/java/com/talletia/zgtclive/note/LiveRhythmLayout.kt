/*
 * Hosts a rhythm practice popup made of three full-size panels (staff practice, training record,
 * grade) plus a loading overlay, stacked in one RelativeLayout. showPanel makes at most one panel
 * visible. loadPractice fetches the student's recent music, and showPractice sends it to the staff
 * panel or the grade panel depending on its status. When the staff panel reports a saved record,
 * the grade panel opens for that id. Each panel's close callback hides the whole popup, and hide
 * first releases the staff panel if it is showing.
 */
package com.talletia.zgtclive.note

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.api.ServiceApi
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveRhythmPracticeModel
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.manager.LiveDataManager
import com.talletia.zgtclive.util.LevelStyleTable
import com.valtarex.UserInfoUtil
import java.util.HashMap

class LiveRhythmLayout(val mContext: Context) : RelativeLayout(mContext) {
    private var liveRoomId: String
    private var liveType = 0

    private lateinit var staffLayout: LiveRhythmStaffLayout
    private lateinit var recordLayout: LiveRhythmRecordLayout
    private lateinit var gradeLayout: LiveRhythmGradeLayout

    /**
     * The setter only changes which object later calls use; it neither adds the new view to this
     * layout nor removes the old one.
     */
    var rhythmStaffLayout: LiveRhythmStaffLayout
        get() = staffLayout
        set(layout) {
            this.staffLayout = layout
        }

    var rhythmRecordLayout: LiveRhythmRecordLayout
        get() = recordLayout
        set(layout) {
            this.recordLayout = layout
        }

    var rhythmGradeLayout: LiveRhythmGradeLayout
        get() = gradeLayout
        set(layout) {
            this.gradeLayout = layout
        }

    private lateinit var loadingLayout: LoadingLayout


    init {
        val params = ParamsUtil.getInstance14()
        // Being clickable lets this full-size layout consume touches instead of passing them to
        // views beneath it.
        this.setClickable(true)
        //初始化
        run {
            staffLayout = LiveRhythmStaffLayout(getContext())
            params.applyLayoutParamsByType(
                params.typeRelative, staffLayout,
                params.matchParent, params.matchParent, params.noMargin, params.noMargin
            )
            this.addView(staffLayout)
            staffLayout!!.setVisibility(GONE)

            recordLayout = LiveRhythmRecordLayout(getContext())
            params.applyLayoutParamsByType(
                params.typeRelative, recordLayout,
                params.matchParent, params.matchParent, params.noMargin, params.noMargin
            )
            this.addView(recordLayout)
            recordLayout!!.setVisibility(GONE)

            gradeLayout = LiveRhythmGradeLayout(getContext())
            params.applyLayoutParamsByType(
                params.typeRelative, gradeLayout,
                params.matchParent, params.matchParent, params.noMargin, params.noMargin
            )
            this.addView(gradeLayout)
            gradeLayout!!.setVisibility(GONE)

            // Added last, so it draws above all three panels.
            loadingLayout = LoadingLayout(mContext)
            params.applyLayoutParamsByType(
                params.typeRelative, loadingLayout, params.matchParent,
                params.matchParent, params.noMargin, params.noMargin
            )
            this.addView(loadingLayout)
            loadingLayout.setVisibility(GONE)

            initListeners()
        }
        liveRoomId = ""
    }

    /**
     * Index 0 shows the staff panel, 1 the record panel and 2 the grade panel; any other value
     * hides all three. LevelStyleTable.isAnimated is false only for -1, which hide passes.
     */
    private fun showPanel(index: Int) {
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE)
        }
        LevelStyleTable.isAnimated = index != -1
        staffLayout!!.setVisibility(if (index == 0) View.VISIBLE else View.GONE)
        recordLayout!!.setVisibility(if (index == 1) View.VISIBLE else View.GONE)
        gradeLayout!!.setVisibility(if (index == 2) View.VISIBLE else View.GONE)
    }

    private fun initListeners() {
        staffLayout!!.setListener(object : LiveRhythmStaffLayout.PracticeListener {
            //记录保存后，打开评分页
            override fun onAiRecordSaved(recordId: String) {
                // The grade panel is made visible before loadGrade starts its own loading overlay.
                showPanel(2)
                gradeLayout!!.loadGrade(recordId)
            }

            override fun onYaguOpen() {
            }

            //关闭整个弹窗
            override fun onClose() {
                this@LiveRhythmLayout.hide()
            }
        })
        gradeLayout!!.setListener(object : LiveRhythmGradeLayout.CloseListener {
            override fun onClose() {
                this@LiveRhythmLayout.hide()
            }
        })
        recordLayout!!.setListener(object : LiveRhythmRecordLayout.OnCloseListener {
            override fun onClose() {
                this@LiveRhythmLayout.hide()
            }
        })
    }

    //加载练琴数据
    fun loadPractice() {
        // Index 3 matches no panel, so only this layout and its loading overlay are visible while
        // the request runs.
        showPanel(3)
        loadingLayout.startLoading()
        val map: MutableMap<String, Any> = HashMap()
        // liveType 1 sends the stored room id; any other type sends the live id from
        // LiveDataManager.
        if (liveType == 1) {
            map["RoomId"] = liveRoomId
        } else {
            map["LiveId"] = LiveDataManager.getInstance().getLiveId()
        }
        map["UserId"] = UserInfoUtil.getInstanceLazy().getUserId()
        ServiceApi.getStudentRecentMusic(
            map,
            { model: LiveRhythmPracticeModel ->
                loadingLayout.stopLoading()
                if (model.code == 0) {
                    val data = model.data
                    if (data != null) {
                        this.showPractice(data)
                    } else {
                        ToastUtils.showResourceToast(
                            "老师还没有发过乐谱哦！", R.drawable.tishi_tanhao
                        )
                        this@LiveRhythmLayout.hide()
                    }
                } else {
                    ToastUtils.showBlackToast(model.message)
                }
            }) { code, message ->
            loadingLayout.stopLoading()
            ToastUtils.showBlackToast(message)
        }
    }

    //关闭，所有清空
    fun hide() {
        // Staff playback is reset and released only when that panel is visible.
        if (staffLayout!!.getVisibility() == View.VISIBLE) {
            staffLayout!!.resetPlayUi()
            staffLayout!!.release()
        }
        showPanel(-1)
        this.setVisibility(View.GONE)
    }

    fun resetAndHide() {
        this.hide()
        // Runs after hide, whether or not the staff panel was visible.
        staffLayout!!.stopPractice()
    }

    //显示训练记录
    fun showTrainRecord(trainRecordId: String) {
        if (staffLayout!!.getVisibility() == View.VISIBLE) {
            staffLayout!!.resetPlayUi()
            staffLayout!!.release()
        }
        showPanel(1)
        recordLayout!!.loadRecord(trainRecordId)
    }

    //显示练琴
    fun showPractice(d: RhythmPracticeBean) {
        if (staffLayout!!.getVisibility() == View.VISIBLE) {
            staffLayout!!.resetPlayUi()
            staffLayout!!.release()
        }
        // Status 1 opens the grade panel for aiRecordId, using "" when it is null. Any other
        // status, including a missing one, opens the staff panel with the same data.
        val status = if (d.status != null) d.status else 0
        val aiRecordId = d.aiRecordId
        if (status == 1) {
            showPanel(2)
            gradeLayout!!.loadGrade(if (aiRecordId != null) aiRecordId else "")
        } else {
            showPanel(0)
            staffLayout!!.loadPractice(d)
        }
    }

    fun setLiveRoomId(liveRoomId: String) {
        this.liveRoomId = liveRoomId
    }

    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }
}
