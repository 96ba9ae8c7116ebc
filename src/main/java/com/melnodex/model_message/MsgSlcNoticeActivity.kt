/*
 * Lets the user pick one member of a messaging group, or the whole group, and returns the choice
 * to the caller through setResult and finish. The group id read from the intent decides the path:
 * a school-prefixed id loads a staff list, while a class-prefixed id loads the class teacher and
 * consultants and then its students. Every loader fills the shared items list. postUpdateList then
 * hands that list to the adapter and refreshes the member count on the UI thread. The group row
 * stays hidden unless the loaders find that the current user is the class teacher or holds a role
 * code of 3 or more.
 */
package com.melnodex.model_message

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.views.callback.ResultCallback
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NCommonTitleLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgSlcNoticeAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.educational.EducationalApi
import com.melnodex.model_message.educational.GsonParser
import com.melnodex.model_message.models.MsgClassListItemModel
import com.melnodex.model_message.models.MsgSTchModel
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.SNoClassStuListModel
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

@Route(path = "/msg/MsgSlcNoticeAct")
class MsgSlcNoticeActivity : BaseActivity() {
    /**
     * Rule map passed to each ParamsUtil relative-layout call in initData; it is changed between
     * calls, so each view gets the entry present when its own call runs.
     */
    private val constraints = HashMap<Int, Int>()
    /**
     * 群组id
     */
    private var classId: String = ""

    /**
     * Shared result list: loaders clear it, append to it and sort it, and postUpdateList passes it
     * to the adapter.
     */
    private var items = ArrayList<MsgSlcNoticeItemModel>()

    lateinit var rvAdp: MsgSlcNoticeAdp

    lateinit var rootFl: RelativeLayout

    lateinit var titleRl: NCommonTitleLayout

    lateinit var groupIVIL: BaseLinearLayout

    lateinit var gourpIcon: BaseImageView

    lateinit var gourpInfo: BaseTextView

    lateinit var contentRl: BaseRelativeLayout

    lateinit var rv: RecyclerView

    val gson = Gson()

    /**
     * 解析老师列表
     */
    fun parseTeacherListAsync(models: BaseNetModel<*>) {
        // Parsing and filtering run on a plain background thread; view changes are sent back
        // through rootFl.post.
        object : Thread() {
            override fun run() {
                var teachers: ArrayList<MsgSTchModel>? = null
                // Only a successful code with list-shaped data is parsed; anything else leaves
                // teachers null and skips straight to postUpdateList.
                if (models.code == 0 && models.data != null && models.data is ArrayList<*>) {
                    // The untyped data is serialized back to JSON and reparsed, so GsonParser can
                    // build typed MsgSTchModel objects; an empty result is then turned into null.
                    teachers = GsonParser<ArrayList<MsgSTchModel>>(object :
                        TypeToken<ArrayList<MsgSTchModel>>() {
                    }).parse(Gson().toJson((models.data as ArrayList<Any>)))
                    if (teachers!!.size <= 0) {
                        teachers = null
                    }
                }
                val meId = UserInfoUtil.getInstanceLazy().userId
                if (teachers != null && !teachers.isEmpty()) {
                    var i = 0
                    val n = teachers.size
                    while (i < n) {
                        val b = teachers[i]
                        // 排除自己
                        if (!CommonUtils.isStringEqual(b._id, meId)) {
                            val item = MsgSlcNoticeItemModel()
                            item.id = b._id
                            item.name = b.name
                            item.headImage = b.header_image
                            item.roleName = b.role_name
                            item.roleId = b.role_id
                            items.add(item)
                        }else{
                            // The current user is never added, but their role code decides whether
                            // the group row appears; a code below 3 keeps it hidden.
                            val meRoleId = b.role_id
                            val roleCode = UserInfoUtil.getInstanceLazy().getMeRoleCode(meRoleId)
                            if (roleCode >= 3) {
                                rootFl.post {
                                    groupIVIL.visibility = View.VISIBLE
                                }
                            }
                        }

                        i++
                    }
                    // Sorted once, after all entries are added.
                    items.sortWith(RoleComparator())
                }
                // Runs even when nothing was parsed, so the count label and adapter still update.
                postUpdateList()
            }
        }.start()
    }

    /**
     * Orders entries by descending role code: for codes 1 and 3, compare returns 3 - 1 = 2, so the
     * code-3 entry comes first. A missing roleId is looked up as an empty string.
     */
    class RoleComparator : Comparator<MsgSlcNoticeItemModel> {
        override fun compare(object1: MsgSlcNoticeItemModel, object2: MsgSlcNoticeItemModel): Int {
            val v = UserInfoUtil.getInstanceLazy().getMeRoleCode(object1.roleId ?: "")
            val v2 = UserInfoUtil.getInstanceLazy().getMeRoleCode(object2.roleId ?: "")
            return v2 - v
        }
    }

    /**
     * 更新人数和列表
     */
    private fun postUpdateList() {
        // Posted to the root view so it runs on the UI thread, even when called from the parsing
        // thread; with 5 entries the label ends in (5).
        rootFl.post {
            gourpInfo.text = "所有人 （" + items.size + "）"
            rvAdp.setItems(items)
        }
    }

    /**
     *  加载老师列表
     */
    fun loadTeacherList() {
        // The group id itself is sent as SchoolId, with RoleType fixed at "0".
        val params = mapOf(
            Pair("SchoolId", classId),
            Pair("RoleType", "0")
        )
        EducationalApi.getInstance().fetchSchoolUserList(params, {
            parseTeacherListAsync(it)
        }, { code: Int, msg: String ->
            DebugLog.error("getMechanismDetail:" + code + "  " + msg)
            // The failure path still posts the list, which reloadTeachers has already cleared, so
            // the count shows zero.
            postUpdateList()
            ToastUtils.showBlackToast(msg)
        })
    }

    var isClassRequesting = false

    /**
     * 加载班级信息
     */
    private fun loadClassInfo() {
        // Blocks overlapping requests; the flag is reset in both the success and the failure
        // callback.
        if (isClassRequesting) return
        isClassRequesting = true
        // Cleared here because the class detail and the student request both append to the same
        // list.
        items.clear()
        val params = hashMapOf(
            Pair("class_id", classId)
        )
        EducationalApi.getInstance().fetchClassDetail(params, {
            isClassRequesting = false
            dismissLoadingDialog()
            if (it.code == 0 && it.data != null) {
                val mapper =
                    GsonParser(MsgClassListItemModel::class.java).parse(gson.toJson((it.data as LinkedTreeMap<String, Any>)))
                if (mapper != null) {
                    DebugLog.info("数据正常" + mapper)
                    val meId = UserInfoUtil.getInstanceLazy().userId
                    val teacher = mapper.teacher
                    var teacherId = ""
                    // 老师
                    if (teacher != null) {
                        // 排除自己
                        if (!CommonUtils.isStringEqual(teacher.id, meId)) {
                            val model = MsgSlcNoticeItemModel()
                            model.id = teacher.id
                            // Remembered so the consultant loop below skips a consultant who is
                            // also the class teacher; it stays empty when the teacher is the
                            // current user.
                            teacherId = teacher.id ?: ""
                            model.headImage = teacher.headerImage
                            model.name = teacher.name
                            model.roleName = "教师"
                            // Inserted at index 0, so the teacher stays first after consultants
                            // and students are appended.
                            items.add(0, model)
                        } else {
                            // The current user being the class teacher is the case that reveals
                            // the group row here.
                            groupIVIL.visibility = View.VISIBLE
                        }
                    }

                    // Consultants are appended in response order and are not sorted.
                    mapper.consultantArr?.let { arr ->
                        if (!arr.isNullOrEmpty()) {
                            var i = 0
                            val n = arr.size
                            while (i < n) {
                                val c = arr[i]
                                // 排除自己
                                if (!CommonUtils.isStringEqual(
                                        c.id,
                                        meId
                                    ) && !CommonUtils.isStringEqual(
                                        c.id,
                                        teacherId
                                    )
                                ) {
                                    val model = MsgSlcNoticeItemModel()
                                    model.id = c.id
                                    model.headImage = c.headerImage
                                    model.name = c.name
                                    model.roleName = "课程顾问"
                                    items.add(model)
                                }
                                i++
                            }
                        }
                    }


                    // 请求学生列表
                    loadStudentList()
                }
            }
        }, { code: Int, msg: String ->
            isClassRequesting = false
            dismissLoadingDialog()
        })
    }

    /**
     *  加载学生列表
     */
    private fun loadStudentList() {
        val params = hashMapOf(
            Pair("ClassId", classId)
        )
        // Students are appended after the teacher and consultants; this callback, not
        // loadClassInfo, publishes the combined list.
        EducationalApi.getInstance().fetchNoClassStudents(params, { response ->
            dismissLoadingDialog()
            // Any exception while reading the response is printed and swallowed, so postUpdateList
            // still runs with whatever was added so far.
            try {
                if (response.code == 0 && !response.data.isNullOrEmpty()) {
                    // Elements may be null, hence b?.user.
                    val items2: List<SNoClassStuListModel.DataBean> = response.data?: listOf()
                    val meId = UserInfoUtil.getInstanceLazy().userId
                    var i = 0
                    val n = items2.size
                    while (i < n) {
                        val b = items2[i]
                    val user: SNoClassStuListModel.DataBean.UserBean? = b?.User
                    // Skips entries that have no user, and skips the current user.
                    if(user!=null && CommonUtils.isStringEqual(user.Id, meId).not()) {
                        val model = MsgSlcNoticeItemModel()
                        model.id = user.Id
                        model.headImage = user.HeaderImage
                        model.name = user.Name
                        model.roleName = "学生"
                        items.add(model)
                    }
                        i++
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            postUpdateList()
        }, { _: Int, msg: String ->
            dismissLoadingDialog()
            // On failure, the teacher and consultants gathered so far are still shown.
            postUpdateList()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * 重新请求老师列表
     */
    fun reloadTeachers() {
        // Cleared before each request, so reloading does not duplicate entries.
        items.clear()
        loadTeacherList()
    }

    override fun getContentView(): View? {
        // The root is built in code; initData later attaches the title, the group row and the list
        // to it.
        rootFl = RelativeLayout(getHostActivity())
        val rootLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(-0x1)
        rootFl.layoutParams = rootLayoutParams
        return rootFl
    }

    override fun getLayoutId(): Int {
        // No layout resource is used; the view tree comes from getContentView.
        return 0
    }

    override fun initView() {
        // Relies on classId and the views created in initData. The group row starts hidden, and
        // only the loaders can reveal it.
        groupIVIL.visibility = View.GONE
        // An id with the school prefix loads staff, and one with the class prefix loads the class;
        // any other id only shows a toast and loads nothing.
        if (CommonUtils.startsWithText(MsgConstants.getSchoolPrefix(), classId)) {
            // 老师
            gourpIcon.setImageResource(R.drawable.dd_msg_laoshi)
            reloadTeachers()
        } else if (CommonUtils.startsWithText(MsgConstants.getClassPrefix(), classId)) {
            // 班级
            gourpIcon.setImageResource(R.drawable.dd_msg_banji)
            loadClassInfo()
        } else {
            ToastUtils.showBlackToast("未知类型")
        }
    }

    override fun initData() {
        // This id drives which list initView loads and is sent as the request parameter.
        classId = ParamsUtil.getInstance15().nullToEmpty(intent.getStringExtra("imGroupId"))
        titleRl = NCommonTitleLayout(getHostActivity())
        ParamsUtil.getInstance15().applyRelativeRulesNoMargin(
            titleRl,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().wrapContent,
            constraints
        )
        rootFl.addView(titleRl)
        titleRl.setNomalColor()
        titleRl.setTitle("选择要提醒的人")

        groupIVIL = BaseLinearLayout(getHostActivity())
        groupIVIL.setH()
        groupIVIL.gravity = Gravity.CENTER_VERTICAL
        var index = 3
        // The entry at key 3 holds the title's id while the group row is laid out. It is replaced
        // with the row's id before contentRl is laid out.
        constraints[index] = titleRl.id
        ParamsUtil.getInstance15().applyRelativeRulesNoMargin(
            groupIVIL,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().getScaledHeight(162.0f),
            constraints
        )
        rootFl.addView(groupIVIL)
        // 头像
        gourpIcon = BaseImageView(getHostActivity())
        ParamsUtil.getInstance15().applyLinearLayoutParams(
            gourpIcon,
            ParamsUtil.getInstance15().getScaledHeight(100.0f),
            ParamsUtil.getInstance15().getScaledHeight(100.0f),
            ParamsUtil.getInstance15().titleBarHeight,
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().smallSize,
            ParamsUtil.getInstance15().noMargin
        )
        gourpIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        groupIVIL.addView(gourpIcon)
        // 人数文字
        gourpInfo = BaseTextView(getHostActivity())
        gourpInfo.gravity = Gravity.CENTER_VERTICAL
        ParamsUtil.getInstance15().applyLinearLayoutParams(
            gourpInfo,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().getScaledHeight(100.0f),
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().titleBarHeight,
            ParamsUtil.getInstance15().noMargin
        )
        ParamsUtil.getInstance15().setTextStyle(
            gourpInfo,
            -0xb5b5b6,
            ParamsUtil.getInstance15().scaleHeight(34.0f)
        )
        groupIVIL.addView(gourpInfo)

        contentRl = BaseRelativeLayout(getHostActivity())
        index = 3
        constraints[index] = groupIVIL.id
        ParamsUtil.getInstance15().applyRelativeRules(
            contentRl,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().getScaledHeight(20.0f),
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().noMargin,
            constraints
        )
        rootFl.addView(contentRl)


        // recyclerView
        rv = RecyclerView(getHostActivity())
        // The map still holds the group row's id when the list is laid out inside contentRl.
        ParamsUtil.getInstance15().applyRelativeRules(
            rv,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().matchParent,
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().noMargin,
            ParamsUtil.getInstance15().noMargin,
            constraints
        )
        // false means not reversed.
        rv.layoutManager = KLinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false)
        rvAdp = MsgSlcNoticeAdp(getHostActivity())
        rv.adapter = rvAdp
        contentRl.addView(rv)
        // 数据回调
        rvAdp.listener = ResultCallback { code, msg, data ->
            if (code == 1 && data != null) {
                // The adapter reports a pick with code 1; the chosen model goes back under the
                // user extra with result code 200.
                val item = data as MsgSlcNoticeItemModel
                val intent = Intent()
                //将选中的人放入intent中
                intent.putExtra("user", item)
                //使用setResult将它传回来
                setResult(200, intent)
                finish()
            }
        }
        // 点击做数据回调
        groupIVIL.setNoDoubleClick {
            // The all-members choice works only when the list has entries; it returns a built item
            // with id "1" instead of a real member.
            if (rvAdp.itemCount > 0) {
                val item = MsgSlcNoticeItemModel()
                item.id = "1"
                item.name = "所有人"
                // The extra is put on the activity's own intent, which is then passed to
                // setResult.
                intent.putExtra("user", item)
                //使用setResult将它传回来
                setResult(200, intent)
                finish()
            }
        }
    }

    /**
     * Only defers to the base implementation.
     */
    override fun initLoadingData() {
        super.initLoadingData()
    }

}
