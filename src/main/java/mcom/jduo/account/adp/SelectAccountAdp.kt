/*
 * Shows a list of account records (DataBean) as rows whose views are built in code rather than
 * inflated from XML, and reports taps back to an OnAccountSelectListener. setData stores the list
 * and redraws the rows. onBindViewHolder fills each recycled VH and decides which icons and labels
 * are visible from isDefault, isJoinUser, the current user id and fromSource. fromSource is read
 * while binding and again at click time, so setFrom should be called before setData. Otherwise,
 * rows that are already bound keep their old visibility until they are bound again.
 */
package mcom.jduo.account.adp

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.image.ImageOptions
import com.valtarex.model.NewUserDataBean.DataBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R

/**
 * 选择/管理档案Adp
 */
class SelectAccountAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<SelectAccountAdp.VH>() {
    /**
     * Null until setData is called. getItemCount and onBindViewHolder treat null and empty the
     * same way, as zero rows.
     */
    private var dataList: List<DataBean>? = null
    private var listener: OnAccountSelectListener? = null
    /**
     * The value "select" puts the list in picking mode: an item tap reports onSelect instead of
     * opening the edit screen, and the check, tag and edit views are hidden. Any other value,
     * including the empty default, gives the manage behaviour.
     */
    private var fromSource: String = ""

    /**
     * Handles a tap on the check icon. It reports onSelect whatever fromSource is, and it skips
     * the repeat-click check that onItemClick applies.
     */
    private fun onSelectClick(itemData: DataBean) {
        if (listener != null) {
            listener!!.onSelect(itemData)
        }
    }

    private fun onItemClick(itemData: DataBean) {
        // The whole tap is ignored when CommonUtils.isRepeatClick1(500) returns true, so neither
        // the navigation nor the listener call runs.
        if (!CommonUtils.isRepeatClick1(500)) {
            if (CommonUtils.isStringEqual(fromSource, "select")) {
                if (listener != null) {
                    listener!!.onSelect(itemData)
                }
            } else {
                val uid = itemData.uid
                // isEdit is false only when isJoinUser is exactly 1. Any other value, such as 0 or
                // a missing default, opens the edit screen in edit mode.
                val isEdit = itemData.isJoinUser != 1
                ARouter.getInstance().build("/jduo/ArchivesEditActivity").withBoolean("isEdit", isEdit)
                    .withString("uid", uid).navigation()

                // onEdit fires as soon as navigation is requested, so the listener hears about it
                // before the edit screen has done anything.
                if (listener != null) {
                    listener!!.onEdit(itemData)
                }
            }
        }
    }

    /**
     * Keeps a reference to the given list rather than a copy. Later changes to that list only show
     * after another notify call.
     */
    fun setData(list: List<DataBean>?) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Only stores the value and triggers no redraw, so rows that are already bound keep their old
     * visibility until they are bound again.
     */
    fun setFrom(from: String) {
        fromSource = from
    }

    fun setListener(listener: OnAccountSelectListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // Returns 0 for both a null list and an empty list.
        return if (dataList != null && !dataList!!.isEmpty()) dataList!!.size else 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList != null && !dataList!!.isEmpty()) {
            val itemData: DataBean = dataList!![position]
            var name = itemData.name
            // A null name is shown as empty text instead of passing null to setText. Phone and
            // head image get the same treatment below.
            if (name == null) name = ""
            vh.nameView.setText(name)
            val phone = if (itemData.phone == null) "" else itemData.phone
            vh.phoneView.setText(phone)
            val headImg = if (itemData.headImage == null) "" else itemData.headImage
            // The image loads with circular options and the same placeholder drawable that VH
            // sets, so a row looks the same before and after a failed or pending load.
            Glide.with(activity).load(headImg)
                .apply(ImageOptions.getCircleOptions(R.drawable.zhanwei_yuan_duo))
                .into(vh.avatar)

            // Both branches set visibility because holders are recycled. Setting it only when
            // isDefault == 1 would leave a stale tag on reused rows.
            if (itemData.isDefault == 1) {
                vh.tagView.setVisibility(View.VISIBLE)
            } else {
                vh.tagView.setVisibility(View.GONE)
            }
            // Joined users get the status label in place of the edit icon, which matches the
            // read-only screen (isEdit false) that onItemClick opens for them.
            if (itemData.isJoinUser == 1) {
                //加入的用户
                vh.statusView.setVisibility(View.VISIBLE)
                vh.editIcon.setVisibility(View.GONE)
            } else {
                vh.statusView.setVisibility(View.GONE)
                vh.editIcon.setVisibility(View.VISIBLE)
            }
            val selectUid = UserInfoUtil.getInstance().getUserId()
            // A row's check icon is selected only when its uid equals the logged-in user's id, so
            // at most one row appears chosen unless uids repeat.
            vh.checkIcon.setSelected(CommonUtils.isStringEqual(selectUid, itemData.uid))
            // Listeners are replaced on every bind. Each lambda captures this row's itemData, so a
            // recycled holder never reports an earlier record.
            vh.checkIcon.setOnClickListener {
                onSelectClick(itemData)
            }
            vh.itemView.setOnClickListener {
                onItemClick(itemData)
            }
            // This check runs after the choices above so that select mode overrides them.
            // statusView is not touched here, so joined users still show their label while
            // picking. In the else branch only checkIcon is restored, and tagView and editIcon
            // keep the values set earlier in this method.
            if (fromSource == "select") {
                vh.checkIcon.setVisibility(View.GONE)
                vh.tagView.setVisibility(View.GONE)
                vh.editIcon.setVisibility(View.GONE)
            } else {
                vh.checkIcon.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every row starts as a bare LinearLayout and VH builds all of its children, so viewType
        // is not used.
        return VH(LinearLayout(activity))
    }

    /**
     * Builds one row from left to right: the check icon, then a rounded container holding the
     * avatar, a weighted text column (a row with name and tag, then the phone line), the edit icon
     * and the status label. Every size goes through sizer, so the layout scales with it.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val checkIcon: AppCompatImageView
        val avatar: AppCompatImageView
        val tagView: AppCompatTextView
        val statusView: AppCompatTextView
        val editIcon: AppCompatImageView
        val nameView: AppCompatTextView
        val phoneView: AppCompatTextView
        private val sizer = LayoutAdapter()

        // 选中方式
        init {
            val createView = CreateViewUtil.getInstance()
            val params = java.util.HashMap<String?, Any?>()
            // The row is attached directly to the RecyclerView, so its params must be
            // RecyclerView.LayoutParams. The height matches the 120 used for rowLay.
            itemV.setLayoutParams(
                RecyclerView.LayoutParams( /*width*/
                    ViewGroup.LayoutParams.MATCH_PARENT,  /*height*/
                    sizer.toHeightPx(120f)
                )
            )
            itemV.setOrientation(LinearLayout.HORIZONTAL)
            itemV.setGravity(Gravity.CENTER_VERTICAL)
            this.checkIcon = AppCompatImageView(activity)
            this.checkIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
            val iconSize = sizer.toHeightPx(30f)
            sizer.applyFrameLayout(
                sizer.typeLinear, this.checkIcon,  /*width*/iconSize,  /*height*/iconSize,  /*l*/
                sizer.toWidthPx(0f),  /*t*/
                sizer.zeroSize,  /*r*/
                sizer.toWidthPx(20f)
            )
            val checkBg = createView.createSelectorDrawable(
                activity,
                R.drawable.quan_weixuan,
                R.drawable.yuan_yixuan
            )
            this.checkIcon.setBackground(checkBg)
            itemV.addView(this.checkIcon)

            // 内容
            val rowLay = BaseLinearLayout(activity)
            rowLay.setH()
            rowLay.setGravity(Gravity.CENTER_VERTICAL)
            sizer.applyRowLayout(
                rowLay,  /*width*/
                sizer.matchParent,  /*height*/
                sizer.toHeightPx(120f)
            )
            rowLay.setBackground(
                CommonUtils.createPressedDrawable(
                    -0x1,
                    -0x1,
                    sizer.toWidthPxFloat(8f)
                )
            )
            itemV.addView(rowLay)
            this.avatar = AppCompatImageView(activity)
            this.avatar.setScaleType(ImageView.ScaleType.FIT_CENTER)
            sizer.applySizeLayout(
                sizer.typeLinear, this.avatar,
                sizer.toHeightPx(80f),
                sizer.toHeightPx(80f),
                sizer.toWidthPx(28f)
            )
            this.avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
            rowLay.addView(this.avatar)

            // 内容
            val verLay = LinearLayout(activity)
            verLay.setOrientation(LinearLayout.VERTICAL)
            verLay.setGravity(Gravity.CENTER_VERTICAL)
            // Width 0 with weight 1 makes the text column take whatever space the avatar and
            // trailing icons leave, which keeps the edit icon and status label at the right end.
            sizer.applyLinearWeightLayout(
                verLay,  /*width*/
                0,  /*height*/
                sizer.matchParent,  /*weight*/
                1f,  /*m*/
                sizer.toWidthPx(16f)
            )
            rowLay.addView(verLay)

            // 内容
            val row2 = LinearLayout(activity)
            row2.setOrientation(LinearLayout.HORIZONTAL)
            row2.setGravity(Gravity.CENTER_VERTICAL)
            sizer.applySizeLayout(
                sizer.typeLinear,
                row2,  /*width*/
                sizer.wrapContent,  /*height*/
                sizer.matchParent
            )
            verLay.addView(row2)

            this.nameView = createView.createTextView(
                activity,
                -0xAFAFB0,
                sizer.toHeightPxFloat(32f),
                null
            )
            sizer.applySizeLayout(
                sizer.typeLinear, this.nameView,  /*width*/
                sizer.wrapContent,  /*height*/
                sizer.wrapContent
            )
            row2.addView(this.nameView)

            this.tagView = createView.createTextView(
                activity,
                -0xCB4170,
                sizer.toHeightPxFloat(22f),
                null
            )
            sizer.applySizeLayout(
                sizer.typeLinear, this.tagView,  /*width*/
                sizer.wrapContent,  /*height*/
                sizer.toHeightPx(34f),
                sizer.toWidthPx(12f)
            )
            this.tagView.setGravity(Gravity.CENTER)
            val pd10 = sizer.toWidthPx(10f)
            // Absolute and relative padding are both set to the same values, so the tag gets equal
            // padding in either layout direction.
            this.tagView.setPadding( /*l*/pd10,  /*t*/0,  /*r*/pd10,  /*b*/0)
            this.tagView.setPaddingRelative( /*s*/pd10,  /*t*/0,  /*e*/pd10,  /*b*/0)
            this.tagView.setText(activity.getString(R.string.stu_doc_tab4))
            row2.addView(this.tagView)

            // 边框设置
            val drawableL1 = GradientDrawable()
            drawableL1.setColor(-0x1b0913)

            drawableL1.setCornerRadius(sizer.toWidthPxFloat(3f))
            this.tagView.setBackground(drawableL1)

            // 内容
            this.phoneView = createView.createTextView(
                activity,
                -0x64645b,
                sizer.toHeightPxFloat(28f),
                null
            )
            sizer.applyLayoutWithMargins(
                sizer.typeLinear,
                this.phoneView,  /*width*/
                sizer.wrapContent,  /*height*/
                sizer.wrapContent,  /*m*/
                sizer.zeroSize,  /*m*/
                sizer.toHeightPx(10f)
            )
            verLay.addView(this.phoneView)


            // 按钮
            this.editIcon = AppCompatImageView(activity)
            this.editIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
            val editSize = sizer.toHeightPx(32f)
            sizer.setLinearLayoutParamsWithWeight(
                this.editIcon,
                editSize,  /*width*/
                editSize,  /*height*/
                0f,  /*weight*/
                sizer.zeroSize,  /*m*/
                sizer.zeroSize,  /*m*/
                sizer.toWidthPx(30f),  /*m*/
                sizer.zeroSize
            )
            this.editIcon.setImageResource(R.drawable.ic_bianji_gray)
            rowLay.addView(this.editIcon)

            // 已加入
            val statusHeight = sizer.toHeightPxFloat(22f)
            val leftRight = sizer.toWidthPx(3f)
            this.statusView = createView.createTextView(
                activity,
                ThemeColors.white,
                statusHeight,
                TextUtils.TruncateAt.END
            )
            this.statusView.setGravity(Gravity.CENTER)
            sizer.setLinearLayoutParamsWithWeight(
                this.statusView,
                sizer.wrapContent,  /*width*/
                sizer.toHeightPx(34f),  /*height*/
                0f,  /*weight*/
                sizer.zeroSize,  /*m*/
                sizer.zeroSize,  /*m*/
                sizer.toWidthPx(37f),  /*m*/
                sizer.zeroSize
            )
            // TextView's setMinWidth and View's setMinimumWidth set separate limits, so both get
            // the same 68-unit width to keep the label from shrinking below it.
            this.statusView.setMinWidth(sizer.toWidthPx(68f))
            this.statusView.setMinimumWidth(sizer.toWidthPx(68f))
            this.statusView.setPadding( /*l*/leftRight,  /*t*/0,  /*r*/leftRight,  /*b*/0)
            this.statusView.setPaddingRelative( /*s*/leftRight,  /*t*/0,  /*e*/leftRight,  /*b*/0)
            this.statusView.setText(activity.getString(R.string.stu_doc_tab5))
            rowLay.addView(this.statusView)

            // 边框设置
            val drawableL2 = GradientDrawable()
            drawableL2.setColor(-0x98920f)

            drawableL2.setCornerRadius(sizer.toWidthPxFloat(3f))
            this.statusView.setBackground(drawableL2)
        }
    }

    /**
     * onSelect comes from the check icon in any mode, or from an item tap in select mode. onEdit
     * follows an item tap in every other mode.
     */
    interface OnAccountSelectListener {
        fun onSelect(itemData: DataBean)

        fun onEdit(itemData: DataBean)
    }
}
