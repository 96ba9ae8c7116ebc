/*
 * Shows the current user's star counts for one campus at a time. The top of the page is a
 * collapsing header that sums the counts by category, and below it is a tabbed pager of five
 * detail fragments. getContentView builds every view in code and keeps the widgets that later
 * calls fill in. initLoadingData creates the loading overlay and the pages, and initView starts
 * the chain loadSchoolIds → loadSchoolList → onSchoolsLoaded → loadStarStats → bindStarData.
 * campusNames and schoolIds are parallel lists filled from one response, and currentSchoolId is
 * the selected entry. Each selection refetches the header statistics and passes the id to every
 * fragment.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.StuInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.x_tablayout.XTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

import mcom.jduo.R
import mcom.jduo.SchoolRepository
import mcom.jduo.bean.SchoolListBean
import mcom.jduo.fragments.FragStarsStatisticsDetail

/**
 * Registered with ARouter under this path, so other screens can open it by route. It also listens
 * for clicks, and the only click it handles is the campus switch button.
 */
@Route(path = "/jduo/StarsStatisticsDetailAct")
class StuStarsDetailAct : BaseActivity(), View.OnClickListener {
    /**
     * Root of the scrolling content. It is shown or hidden together with noDataV: exactly one of
     * the two is visible once a school lookup has finished.
     */
    private lateinit var clLayout: CoordinatorLayout
    /**
     * Pill-shaped "切换" button in the header row. Its clicks reach onClick only after
     * bindSwitchClick has run.
     */
    private lateinit var btnSwitch: LinearLayout
    /**
     * Shows the selected campus name. showCampusPicker reads its current text and passes it as the
     * picker's preselected value, so it must stay equal to an entry of campusNames.
     */
    private lateinit var tvCurCampus: AppCompatTextView
    private lateinit var ivStuIcon: AppCompatImageView
    private lateinit var tvStuName: AppCompatTextView
    /**
     * Total star count shown next to the student name. It is filled from starNumberTotal, not
     * summed from the per-category values.
     */
    private lateinit var tvStuTotalStar: AppCompatTextView
    private lateinit var tvClassStar: AppCompatTextView
    private lateinit var tvLiveStar: AppCompatTextView
    private lateinit var tvHwStar: AppCompatTextView
    private lateinit var tvAddStar: AppCompatTextView
    private lateinit var tvSubStar: AppCompatTextView
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpPage: ViewPager
    private lateinit var noDataV: NoDataView
    /**
     * One fragment per tab, built in initPages in the same order as the tab titles.
     * updateFragmentSchool walks this list, so it must be initialised before any school is loaded.
     */
    private lateinit var frags: MutableList<FragStarsStatisticsDetail>
    /**
     * Created in initLoadingData. loadSchoolIds calls show() on it, so the overlay must exist
     * before that request starts, or the lateinit access throws.
     */
    private lateinit var dlxLoadingD: LoadingOverlay
    /**
     * Display labels for the campus picker. Index i always pairs with schoolIds[i] because
     * onSchoolsLoaded appends to both lists in the same loop iteration.
     */
    private val campusNames = mutableListOf<String>()
    /**
     * Ids sent as SchoolId to the statistics request and to the fragments. A school with a null id
     * is still kept here, as an empty string, so the indexes stay aligned with campusNames.
     */
    private val schoolIds = mutableListOf<String>()
    /**
     * Selected school. It stays empty until onSchoolsLoaded picks index 0. It changes only there
     * and in the picker callback, and both places then call loadStarStats and
     * updateFragmentSchool.
     */
    private var currentSchoolId = ""

    /**
     * Fills the header numbers from one statistics response. Categories that are absent from
     * starNumberArr show 0, and a null number counts as 0.
     */
    private fun bindStarData(bean: StuInfoModel.DataBean) {
        val total = bean.starNumberTotal ?: 0
        tvStuTotalStar.text = total.toString()

        var classStar = 0
        var liveStar = 0
        var hwStar = 0
        var addStar = 0
        var subStar = 0
        // Each entry overwrites rather than adds. If typeId "2" appears twice with numbers 3 and
        // 5, the label shows 5. Type ids outside "1"–"5" are ignored.
        bean.starNumberArr?.forEach { item ->
            val typeId = item.typeId.orEmpty()
            val use = item.number ?: 0
            when (typeId) {
                "1" -> subStar = use // 手动扣除
                "2" -> addStar = use // 手动增加
                "3" -> liveStar = use // 直播奖励
                "4" -> classStar = use // 课堂评分
                "5" -> hwStar = use // 作业评分
            }
        }
        // All five labels are written even when the array is null. In that case each one resets to
        // "0" instead of keeping the previous campus's values.
        tvClassStar.text = classStar.toString()
        tvLiveStar.text = liveStar.toString()
        tvHwStar.text = hwStar.toString()
        tvAddStar.text = addStar.toString()
        tvSubStar.text = subStar.toString()
    }

    /**
     * Final step of the school lookup. It rebuilds the campus lists and selects the first school.
     * A null or empty list swaps the content for the no-data view and stops there, leaving
     * currentSchoolId and the fragments unchanged.
     */
    private fun onSchoolsLoaded(list: List<SchoolListBean.DataBean>?) {
        if (list.isNullOrEmpty()) {
            dlxLoadingD.dismiss()
            clLayout.visibility = View.GONE
            noDataV.visibility = View.VISIBLE
            return
        }
        clLayout.visibility = View.VISIBLE
        noDataV.visibility = View.GONE
        // Clears the lists before appending, so a repeated load replaces the entries instead of
        // doubling them. This keeps the picker positions matched to schoolIds.
        if (campusNames.isNotEmpty()) campusNames.clear()
        if (schoolIds.isNotEmpty()) schoolIds.clear()
        list.forEach { item ->
            val roleName = item.mechanismNickName ?: ""
            val schoolName = item.schoolName ?: ""
            val schoolId = item.schoolId ?: ""
            // The label joins the mechanism nickname and school name through UserInfoUtil. Null
            // fields are passed as empty strings rather than skipped.
            campusNames.add(UserInfoUtil.getInstance().formatMechanismName(roleName, schoolName))
            schoolIds.add(schoolId)
        }
        // The overlay shown by loadSchoolIds is dismissed here, and loadStarStats immediately
        // shows it again for the statistics request.
        dlxLoadingD.dismiss()
        // The list is known to be non-empty at this point, so index 0 exists in both parallel
        // lists.
        currentSchoolId = schoolIds[0]
        tvCurCampus.text = campusNames[0]
        loadStarStats()
        updateFragmentSchool()
    }

    /**
     * First request of the chain. It asks which schools belong to the current user, and on success
     * hands the ids to loadSchoolList. The overlay shown here is dismissed on every failure path,
     * or later by onSchoolsLoaded.
     */
    private fun loadSchoolIds() {
        dlxLoadingD.show()
        val userIds = mutableListOf<String>()
        // The map holds a reference to userIds, not a copy, so the id added on the next line is
        // included in the request.
        val pd: MutableMap<String, Any> = hashMapOf("UserIds" to userIds)
        userIds.add(UserInfoUtil.getInstance().userId)
        SchoolRepository.fetchSchoolIds(pd, { model ->
            when (model.code) {
                0 -> {
                    val data = model.data
                    if (data != null) {
                        // The response data is cast unchecked to a list of strings and passed on.
                        // The overlay stays visible because loadSchoolList does not show it again.
                        loadSchoolList(data as MutableList<String>)
                    } else {
                        dlxLoadingD.dismiss()
                        clLayout.visibility = View.GONE
                        noDataV.visibility = View.VISIBLE
                    }
                }

                else -> {
                    dlxLoadingD.dismiss()
                    ToastUtils.showBlackToast(model.message)
                }
            }
        }, { _, msg ->
            dlxLoadingD.dismiss()
            ToastUtils.showBlackToast(msg)
        })

    }

    /**
     * Second request of the chain. It turns school ids into school records. It relies on the
     * overlay already being visible from loadSchoolIds, and dismisses it only on error; the
     * success path leaves that to onSchoolsLoaded.
     */
    private fun loadSchoolList(schoolIds: MutableList<String>) {
        val pd: MutableMap<String, Any> = hashMapOf("SchoolIds" to schoolIds)
        SchoolRepository.fetchSchoolList(pd, { bean ->
            when (bean.code) {
                0 -> {
                    onSchoolsLoaded(bean.data)
                }

                else -> {
                    dlxLoadingD.dismiss()
                    ToastUtils.showBlackToast(bean.message)
                }
            }
        }, { _, msg ->
            dlxLoadingD.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * Fetches the star statistics for currentSchoolId and the current user. It shows its own
     * overlay and dismisses it before handling any result. Successful data goes to bindStarData,
     * and anything else only raises a toast, leaving the previous numbers on screen.
     */
    private fun loadStarStats() {
        dlxLoadingD.show()
        val pd: MutableMap<String, Any> = hashMapOf(
            "SchoolId" to currentSchoolId,
            "UserId" to UserInfoUtil.getInstance().userId,
            "Category" to "",
            "CourseType" to ""
        )
        ServiceApi.getStudentStarList(pd, { model ->
            dlxLoadingD.dismiss()
            when (model.code) {
                0 -> {
                    val data = model.data
                    if (data != null) bindStarData(data)
                    else ToastUtils.showBlackToast("data is empty")
                }

                else -> ToastUtils.showBlackToast(model.message)
            }
        }, { _, msg ->
            dlxLoadingD.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * Kept separate from view creation: the click listener is attached in initData, after the
     * views built by getContentView exist.
     */
    private fun bindSwitchClick() {
        btnSwitch.setOnClickListener(this)
    }

    /**
     * Builds the five tabs. Position i gets title titles[i] and FragType fragTypes[i], so tab 0
     * "课堂评分" is type 4, the same id bindStarData maps to the class count. The two arrays must stay
     * the same length and order.
     */
    private fun initPages() {
        val titles = listOf("课堂评分", "直播奖励", "作业评分", "手动增加", "手动扣除")
        val fragTypes = intArrayOf(4, 3, 5, 2, 1)
        frags = mutableListOf()
        for (type in fragTypes) {
            val fragment = FragStarsStatisticsDetail()
            fragment.arguments = Bundle().apply {
                putInt("FragType", type)
                // If this runs before any school has loaded, the argument holds the still-empty
                // currentSchoolId. The real id reaches the fragments later through
                // updateFragmentSchool.
                putString("SchoolId", currentSchoolId)
            }
            frags.add(fragment)
        }

        // The adapter returns the pre-built instances from frags instead of creating fragments in
        // getItem. The page count is therefore fixed at the list size of five.
        vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return frags.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }

            override fun getItem(position: Int): Fragment {
                return frags.get(position)
            }
        }

        // Tab labels come from the adapter's getPageTitle, so tabs and pages stay in the same
        // order.
        tabOptions.setupWithViewPager(vpPage)
    }

    /**
     * Pushes the selected school id into every page fragment. It is called after each school
     * selection, whether automatic or picked.
     */
    private fun updateFragmentSchool() {
        if (frags.isEmpty()) return
        for (fragment in frags) {
            fragment.setSchoolId(currentSchoolId)
        }
    }

    /**
     * Opens a single-choice picker over campusNames. The chosen position indexes both parallel
     * lists, so the name and id always come from the same school. Choosing the already selected
     * campus still refetches.
     */
    private fun showCampusPicker() {
        val value = tvCurCampus.getText().toString()
        CreateViewUtil.getLazyInstance()
            .showSingleSelectPicker(this, campusNames, value, "选择校区") { position, _, _, _ ->
                val selName = campusNames[position]
                currentSchoolId = schoolIds[position]
                tvCurCampus.text = selName
                loadStarStats()
                updateFragmentSchool()
            }
    }

    /**
     * Builds the whole screen in code. It is a column with a title bar, then the coordinator
     * content, then a hidden no-data view. It also assigns every lateinit widget except
     * dlxLoadingD and frags. The header is a collapsing area with a gray band, a campus row, a
     * white statistics card and an overlapping avatar, with the tab strip pinned beneath it.
     */
    override fun getContentView(): View {
        val ccp = ParamsUtil.getInstance14()
        val cvu = CreateViewUtil.getLazyInstance()

        val colL = cvu.createColumnLayout(hostActivity)
        val titleL: CommonTitleLayout = CommonTitleLayout(hostActivity)
        titleL.backIv.setImageResource(R.drawable.fanhui_bai)
        titleL.titleTv.setText("我的星星")
        titleL.titleTv.setTextColor(Color.WHITE)
        val titleC = cvu.createTitleContainer(hostActivity, titleL)
        titleC.setBackgroundColor(ThemeColors.getMediumGray2())
        colL.addView(titleC)

        clLayout = CoordinatorLayout(hostActivity)
        // Views get ids from their hash codes. CoordinatorLayout needs an id on barL so that the
        // pager can anchor to it.
        clLayout.id = clLayout.hashCode()
        ccp.applyLayoutParamsByType(ccp.typeLinear, clLayout, ccp.matchParent, ccp.matchParent, ccp.noMargin, ccp.noMargin)
        clLayout.setBackgroundColor(Color.WHITE)
        colL.addView(clLayout)

        val barL = AppBarLayout(hostActivity)
        barL.id = barL.hashCode()
        ccp.applyLayoutParamsByType(ccp.typeDefault, barL, ccp.matchParent, ccp.wrapContent, ccp.noMargin, ccp.noMargin)
        // This replaces the params the helper just set, so the app bar receives
        // CoordinatorLayout.LayoutParams, which the coordinator requires for its children.
        barL.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero elevation removes the default shadow AppBarLayout draws under itself, so the
            // header and tabs read as one surface.
            barL.elevation = 0f
            barL.translationZ = 0f
        }
        clLayout.addView(barL)

        val collapsingL = CollapsingToolbarLayout(hostActivity)
        var all = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // SCROLL lets the header scroll away with the content, and EXIT_UNTIL_COLLAPSED stops it
        // at its minimum height. The tab strip added later has no scroll flags, so it stays
        // visible.
        all.setScrollFlags(
            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        )
        collapsingL.setLayoutParams(all)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off the collapsing layout's own title; the screen's title comes from
            // CommonTitleLayout instead.
            collapsingL.isTitleEnabled = false
        }
        barL.addView(collapsingL)

        // Header container. Children are drawn in the order they are added: the gray band first,
        // then the campus row, the statistics card, and finally the avatar on top.
        val circleS = RelativeLayout(hostActivity)
        circleS.setLayoutParams(CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        circleS.setGravity(Gravity.CENTER_HORIZONTAL)
        circleS.setBackgroundColor(Color.WHITE)
        collapsingL.addView(circleS)

        val bgV = View(hostActivity)
        // A gray band 172 scaled units tall in the title colour. The card below starts at 134, so
        // its top edge overlaps the band.
        ccp.applyLayoutParamsByType(ccp.typeRelative, bgV, ccp.matchParent, ccp.getScaledHeight(172F), ccp.noMargin, ccp.noMargin)
        bgV.setBackgroundColor(ThemeColors.getMediumGray2())
        circleS.addView(bgV)

        var starH = LinearLayout(hostActivity)
        starH.orientation = LinearLayout.HORIZONTAL
        starH.gravity = Gravity.CENTER_VERTICAL
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeRelative,
            starH,
            ccp.matchParent,
            ccp.getScaledHeight(52F),
            ccp.noMargin,
            ccp.getScaledHeight(12F),
            ccp.noMargin,
            ccp.noMargin
        )
        circleS.addView(starH)

        // Mark icon at the start of the campus row, tinted white against the gray band.
        val markIv = AppCompatImageView(hostActivity)
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            markIv,
            ccp.getScaledHeight(38F),
            ccp.getScaledHeight(28F),
            ccp.getScaledWidth(30F),
            ccp.noMargin,
            ccp.getScaledWidth(9F),
            ccp.noMargin
        )
        markIv.setImageResource(R.drawable.jigou_mark)
        markIv.scaleType = ImageView.ScaleType.FIT_CENTER
        markIv.setColorFilter(Color.WHITE)
        starH.addView(markIv)

        tvCurCampus = cvu.createTextView(hostActivity, Color.WHITE, ccp.scaleHeight(28F), TextUtils.TruncateAt.END)
        // Width 0 with weight 1 gives the campus name all the row space left after the icon and
        // the button. Long names are then truncated with an ellipsis.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        tvCurCampus.setLayoutParams(params)
        tvCurCampus.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvCurCampus.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Relative padding is cleared as well as absolute padding, so no start or end padding
            // from the helper remains on newer APIs.
            tvCurCampus.setPaddingRelative(0, 0, 0, 0)
        }
        tvCurCampus.setIncludeFontPadding(false)
        starH.addView(tvCurCampus)
        btnSwitch = LinearLayout(hostActivity)
        btnSwitch.orientation = LinearLayout.HORIZONTAL
        btnSwitch.gravity = Gravity.CENTER
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            btnSwitch,
            ccp.getScaledWidth(130F),
            ccp.getScaledHeight(50F),
            ccp.getScaledWidth(9F),
            ccp.noMargin,
            ccp.getScaledWidth(30F),
            ccp.noMargin
        )
        // Transparent fill with a white 2-unit stroke. The corner radius of 25 is half of the
        // 50-unit button height, which gives the button fully rounded ends. The last colour is the
        // pressed state, written as a negative literal because an ARGB value with a high alpha
        // does not fit a positive Int.
        btnSwitch.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                ccp.scaleHeight(25F),
                ccp.getScaledWidth(2F),
                Color.WHITE,
                -0x22000001
            )
        )
        starH.addView(btnSwitch)

        val swTv = cvu.createTextView(hostActivity, Color.WHITE, ccp.scaleHeight(26F), null)
        swTv.setText("切换")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            swTv,
            ccp.wrapContent,
            ccp.matchParent,
            ccp.noMargin,
            ccp.noMargin
        )
        swTv.gravity = Gravity.CENTER_VERTICAL
        btnSwitch.addView(swTv)

        val swIv = ImageView(hostActivity)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            swIv,
            ccp.getScaledHeight(26F),
            ccp.getScaledHeight(22F),
            ccp.getScaledWidth(8F),
            ccp.noMargin
        )
        swIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        swIv.setImageResource(R.drawable.qiehuan_lan)
        swIv.setColorFilter(Color.WHITE)
        btnSwitch.addView(swIv)

        // White statistics card, placed 134 scaled units from the top with 30 on each side. It
        // holds the name row, the system score rows, a divider and the manual score rows.
        val statsL = LinearLayout(hostActivity)
        statsL.orientation = LinearLayout.VERTICAL
        statsL.id = statsL.hashCode()
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeRelative,
            statsL,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(134F),
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statsL.elevation = 13f
            // The outline clips the card to an 8-unit rounded rectangle. This matches the corner
            // radius of the background below, so the elevation shadow follows the drawn shape.
            statsL.setClipToOutline(true)
            statsL.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        ccp.scaleHeight(8F)
                    )
                }
            })
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Shadow colours can only be set from API 28, so this is nested inside the
                // Lollipop check.
                statsL.setOutlineAmbientShadowColor(-0x666667)
                statsL.setOutlineSpotShadowColor(-0x666667)
            }
        }
        val bg = GradientDrawable()
        bg.setColor(Color.WHITE)
        bg.setStroke(ccp.getScaledHeight(1F), 0x19979797)
        bg.setCornerRadius(ccp.scaleHeight(8F))
        statsL.background = bg
        circleS.addView(statsL)

        val nameS = RelativeLayout(hostActivity)
        // The 170-unit start margin keeps the name clear of the avatar. The avatar spans 52 to 180
        // in the header, and the name begins at 30 + 170 = 200 once the card's own margin is
        // added.
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            nameS,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(170F),
            ccp.noMargin,
            ccp.getScaledWidth(30F),
            ccp.noMargin
        )
        statsL.addView(nameS)

        tvStuName = cvu.createTextView(hostActivity, -0xafafb0, ccp.scaleHeight(36F), null)
        ccp.applyLayoutParamsByType(
            ccp.typeRelative,
            tvStuName,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.noMargin,
            ccp.getScaledHeight(21F)
        )
        tvStuName.setPadding(0, 0, 0, 0)
        tvStuName.setPaddingRelative(0, 0, 0, 0)
        tvStuName.setIncludeFontPadding(false)
        nameS.addView(tvStuName)

        // starH is reused for a second row, the total-star badge. The first row is already
        // attached, so reassigning the variable does not affect it.
        starH = LinearLayout(hostActivity)
        starH.orientation = LinearLayout.HORIZONTAL
        starH.gravity = Gravity.CENTER_VERTICAL
        ccp.applyRelativeRules(
            starH,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.noMargin,
            ccp.getScaledHeight(15F),
            ccp.noMargin,
            ccp.noMargin,
            HashMap<Int?, Int?>().apply {
                // Aligns the badge to the right edge of the name row. ALIGN_PARENT_END is added
                // where supported so the rule also applies by layout direction.
                put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }
            })
        nameS.addView(starH)
        val imageView = AppCompatImageView(hostActivity)
        imageView.setImageResource(R.drawable.stars_statistics_icon)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            imageView,
            ccp.getScaledHeight(46F),
            ccp.getScaledHeight(45F),
            ccp.noMargin,
            ccp.noMargin
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        starH.addView(imageView)
        tvStuTotalStar = cvu.createTextView(hostActivity, -0xe66ba, ccp.scaleHeight(42F), null)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tvStuTotalStar,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.getScaledWidth(9F),
            ccp.noMargin
        )
        tvStuTotalStar.setPadding(0, 0, 0, 0)
        tvStuTotalStar.setPaddingRelative(0, 0, 0, 0)
        tvStuTotalStar.setIncludeFontPadding(false)
        // A zero-offset white shadow with radius 30 draws a glow around the total.
        tvStuTotalStar.setShadowLayer(30F, 0F, 0F, Color.WHITE)
        starH.addView(tvStuTotalStar)

        var tv = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            null
        )
        tv.setText("系统评分")
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            tv,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(60F),
            ccp.getScaledWidth(6F),
            ccp.noMargin
        )
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.setIncludeFontPadding(false)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.setTypeface(Typeface.DEFAULT_BOLD)
        statsL.addView(tv)

        var gridH = LinearLayout(hostActivity)
        gridH.orientation = LinearLayout.HORIZONTAL
        gridH.gravity = Gravity.CENTER_VERTICAL
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            gridH,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F),
            ccp.getScaledWidth(30F),
            ccp.noMargin
        )
        // A weight sum of 2 with two children of weight 1 splits this row evenly between the class
        // and live counts.
        gridH.weightSum = 2f
        statsL.addView(gridH)

        var ll = LinearLayout(hostActivity)
        ll.orientation = LinearLayout.HORIZONTAL
        ll.gravity = Gravity.CENTER_VERTICAL
        ccp.applyLinearWeightParams(ll, 0, ccp.wrapContent, 1f)
        gridH.addView(ll)

        var tv_item = cvu.createTextView(
            hostActivity,
            -0x64645b,
            ccp.scaleHeight(28F),
            null
        )
        tv_item.setText("课堂评分")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tv_item,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.noMargin,
            ccp.noMargin
        )
        tv_item.setPadding(0, 0, 0, 0)
        tv_item.setPaddingRelative(0, 0, 0, 0)
        tv_item.setIncludeFontPadding(false)
        tv_item.gravity = Gravity.CENTER_VERTICAL
        ll.addView(tv_item)

        var iv = AppCompatImageView(hostActivity)
        iv.setImageResource(R.drawable.stars_statistics_icon)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            iv,
            ccp.getScaledHeight(44F),
            ccp.getScaledHeight(42F),
            ccp.getScaledWidth(21F),
            ccp.noMargin
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        ll.addView(iv)
        tvClassStar = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            TextUtils.TruncateAt.END
        )
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            tvClassStar,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(11F),
            ccp.noMargin,
            ccp.getScaledWidth(6F),
            ccp.noMargin
        )
        tvClassStar.setPadding(0, 0, 0, 0)
        tvClassStar.setPaddingRelative(0, 0, 0, 0)
        tvClassStar.setIncludeFontPadding(false)
        tvClassStar.gravity = Gravity.CENTER_VERTICAL
        ll.addView(tvClassStar)

        ll = LinearLayout(hostActivity)
        ll.orientation = LinearLayout.HORIZONTAL
        // The second half aligns its content to the end, so the live count sits at the right side
        // of the card.
        ll.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        ccp.applyLinearWeightParams(ll, 0, ccp.wrapContent, 1f)
        gridH.addView(ll)

        tv_item = cvu.createTextView(
            hostActivity,
            -0x64645b,
            ccp.scaleHeight(28F),
            null
        )
        tv_item.setText("直播奖励")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tv_item,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.getScaledWidth(6F),
            ccp.noMargin
        )
        tv_item.setPadding(0, 0, 0, 0)
        tv_item.setPaddingRelative(0, 0, 0, 0)
        tv_item.setIncludeFontPadding(false)
        tv_item.gravity = Gravity.CENTER_VERTICAL
        ll.addView(tv_item)

        iv = AppCompatImageView(hostActivity)
        iv.setImageResource(R.drawable.stars_statistics_icon)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            iv,
            ccp.getScaledHeight(44F),
            ccp.getScaledHeight(42F),
            ccp.getScaledWidth(21F),
            ccp.noMargin
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        ll.addView(iv)
        tvLiveStar = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            TextUtils.TruncateAt.END
        )
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            tvLiveStar,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.getScaledWidth(11F),
            ccp.noMargin,
            ccp.noMargin,
            ccp.noMargin
        )
        tvLiveStar.setPadding(0, 0, 0, 0)
        tvLiveStar.setPaddingRelative(0, 0, 0, 0)
        tvLiveStar.setIncludeFontPadding(false)
        tvLiveStar.gravity = Gravity.CENTER_VERTICAL
        ll.addView(tvLiveStar)

        gridH = LinearLayout(hostActivity)
        gridH.orientation = LinearLayout.HORIZONTAL
        gridH.gravity = Gravity.CENTER_VERTICAL
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            gridH,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F),
            ccp.getScaledWidth(30F),
            ccp.noMargin
        )
        statsL.addView(gridH)

        tv_item = cvu.createTextView(
            hostActivity,
            -0x64645b,
            ccp.scaleHeight(28F),
            null
        )
        tv_item.setText("作业评分")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tv_item,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.noMargin,
            ccp.noMargin
        )
        tv_item.setPadding(0, 0, 0, 0)
        tv_item.setPaddingRelative(0, 0, 0, 0)
        tv_item.setIncludeFontPadding(false)
        tv_item.gravity = Gravity.CENTER_VERTICAL
        gridH.addView(tv_item)

        iv = AppCompatImageView(hostActivity)
        iv.setImageResource(R.drawable.stars_statistics_icon)
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            iv,
            ccp.getScaledHeight(44F),
            ccp.getScaledHeight(42F),
            ccp.getScaledWidth(21F),
            ccp.noMargin,
            ccp.getScaledWidth(11F),
            ccp.noMargin
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        gridH.addView(iv)
        tvHwStar = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            TextUtils.TruncateAt.END
        )
        // Width 0 with weight 1 lets the count take the rest of the row after its label and icon,
        // so END truncation applies to long values.
        ccp.applyLinearWeightParams(tvHwStar, 0, ccp.wrapContent, 1f)
        tvHwStar.setPadding(0, 0, 0, 0)
        tvHwStar.setPaddingRelative(0, 0, 0, 0)
        tvHwStar.setIncludeFontPadding(false)
        tvHwStar.gravity = Gravity.CENTER_VERTICAL
        gridH.addView(tvHwStar)

        // One-unit divider separating the system score rows from the manual score rows.
        val dotLineV = View(hostActivity)
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            dotLineV,
            ccp.matchParent,
            ccp.getScaledHeight(1F),
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F),
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(30F)
        )
        dotLineV.setBackgroundColor(-0xe0e0f)
        statsL.addView(dotLineV)

        tv = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            null
        )
        tv.setText("手动评分")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tv,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.noMargin
        )
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.setIncludeFontPadding(false)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.setTypeface(Typeface.DEFAULT_BOLD)
        statsL.addView(tv)

        gridH = LinearLayout(hostActivity)
        gridH.orientation = LinearLayout.HORIZONTAL
        gridH.gravity = Gravity.CENTER_VERTICAL
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            gridH,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F),
            ccp.getScaledWidth(30F),
            ccp.noMargin
        )
        statsL.addView(gridH)

        tv = cvu.createTextView(
            hostActivity,
            -0x64645b,
            ccp.scaleHeight(28F),
            null
        )
        tv.setText("手动增加")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tv,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.noMargin,
            ccp.noMargin
        )
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.setIncludeFontPadding(false)
        tv.gravity = Gravity.CENTER_VERTICAL
        gridH.addView(tv)
        iv = AppCompatImageView(hostActivity)
        iv.setImageResource(R.drawable.stars_statistics_icon)
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            iv,
            ccp.getScaledHeight(44F),
            ccp.getScaledHeight(42F),
            ccp.getScaledWidth(21F),
            ccp.noMargin,
            ccp.getScaledWidth(11F),
            ccp.noMargin
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        gridH.addView(iv)
        tvAddStar = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            TextUtils.TruncateAt.END
        )
        ccp.applyLinearWeightParams(tvAddStar, 0, ccp.wrapContent, 1f)
        tvAddStar.setPadding(0, 0, 0, 0)
        tvAddStar.setPaddingRelative(0, 0, 0, 0)
        tvAddStar.setIncludeFontPadding(false)
        tvAddStar.gravity = Gravity.CENTER_VERTICAL
        gridH.addView(tvAddStar)

        gridH = LinearLayout(hostActivity)
        gridH.orientation = LinearLayout.HORIZONTAL
        gridH.gravity = Gravity.CENTER_VERTICAL
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            gridH,
            ccp.matchParent,
            ccp.wrapContent,
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F),
            ccp.getScaledWidth(30F),
            ccp.getScaledHeight(40F)
        )
        statsL.addView(gridH)

        tv = cvu.createTextView(
            hostActivity,
            -0x64645b,
            ccp.scaleHeight(28F),
            null
        )
        tv.setText("手动扣除")
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            tv,
            ccp.wrapContent,
            ccp.wrapContent,
            ccp.noMargin,
            ccp.noMargin
        )
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.setIncludeFontPadding(false)
        tv.gravity = Gravity.CENTER_VERTICAL
        gridH.addView(tv)

        iv = AppCompatImageView(hostActivity)
        iv.setImageResource(R.drawable.stars_statistics_icon)
        ccp.applyLayoutParamsByTypeFull(
            ccp.typeLinear,
            iv,
            ccp.getScaledHeight(44F),
            ccp.getScaledHeight(42F),
            ccp.getScaledWidth(21F),
            ccp.noMargin,
            ccp.getScaledWidth(11F),
            ccp.noMargin
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        gridH.addView(iv)
        tvSubStar = cvu.createTextView(
            hostActivity,
            -0xafafb0,
            ccp.scaleHeight(34F),
            TextUtils.TruncateAt.END
        )
        ccp.applyLinearWeightParams(tvSubStar, 0, ccp.wrapContent, 1f)
        tvSubStar.setPadding(0, 0, 0, 0)
        tvSubStar.setPaddingRelative(0, 0, 0, 0)
        tvSubStar.setIncludeFontPadding(false)
        tvSubStar.gravity = Gravity.CENTER_VERTICAL
        gridH.addView(tvSubStar)

        ivStuIcon = AppCompatImageView(hostActivity)
        ivStuIcon.setImageResource(R.drawable.zhanwei_yuan)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            ivStuIcon,
            ccp.getScaledWidth(128F),
            ccp.getScaledWidth(128F),
            ccp.getScaledWidth(52F),
            ccp.getScaledHeight(103F)
        )
        // The corner radius of 64 is half of the 128-unit avatar size, which makes the white
        // background a circle. The 4-unit padding then shows as a white ring around the image.
        val gdCircle = GradientDrawable()
        gdCircle.setColor(Color.WHITE)
        gdCircle.setCornerRadius(ccp.scaleWidth(64F))
        ivStuIcon.background = gdCircle
        var sPad: Int = ccp.getScaledWidth(4F)
        ivStuIcon.setPadding(sPad, sPad, sPad, sPad)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ivStuIcon.setPaddingRelative(sPad, sPad, sPad, sPad)
        }
        // The avatar is added after the card, and it gets the same elevation of 13, so it is drawn
        // on top where the two overlap.
        circleS.addView(ivStuIcon)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivStuIcon.elevation = 13f
        }

        val tabPadding = ccp.getScaledWidth(25F)
        tabOptions = XTabLayout(hostActivity)
        tabOptions.id = tabOptions.hashCode()
        // The tab strip has no scroll flags, so it stays pinned when the collapsing header above
        // it scrolls away.
        all = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ccp.getScaledHeight(88F))
        tabOptions.setLayoutParams(all)
        tabOptions.setTabMode(XTabLayout.MODE_SCROLLABLE)
        tabOptions.setBackgroundColor(ThemeColors.getOffWhite())
        tabOptions.setHorizontalScrollBarEnabled(false)
        tabOptions.setSelectedTabIndicatorColor(ThemeColors.getMediumGray2())
        tabOptions.setSelectedTabIndicatorHeight(ccp.getScaledHeight(4F))
        tabOptions.setTabTextColors(ThemeColors.getSilverGray(), ThemeColors.getMediumGray2())
        tabOptions.setTabTextSize(ccp.scaleHeight(30F))
        tabOptions.setTabSelectedTextSize(ccp.scaleHeight(30F))
        tabOptions.setTabPaddingStart(tabPadding)
        tabOptions.setTabPaddingEnd(tabPadding)
        tabOptions.setTabTextSelectedBold(true)
        tabOptions.setTabDividerWidthWidthText(true)
        // A minimum tab width of 0 lets each scrollable tab shrink to its text plus the 25-unit
        // start and end padding.
        tabOptions.setRequestedTabMinWidth(0)
        barL.addView(tabOptions)

        val behavior = AppBarLayout.ScrollingViewBehavior()
        vpPage = ViewPager(hostActivity)
        vpPage.id = vpPage.hashCode()
        val all2 = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // ScrollingViewBehavior lays the pager out below the app bar. Nested scrolling from the
        // page contents can then collapse the header.
        all2.behavior = behavior
        all2.anchorId = barL.id
        all2.anchorGravity = Gravity.BOTTOM
        vpPage.setLayoutParams(all2)
        vpPage.setBackgroundColor(Color.WHITE)
        // A limit of 4 keeps every other page alive from any position, so all five fragments stay
        // created while the pager exists.
        vpPage.offscreenPageLimit = 4
        clLayout.addView(vpPage)

        noDataV = NoDataView(hostActivity)
        ccp.applyLayoutParamsByType(
            ccp.typeLinear,
            noDataV,
            ccp.matchParent,
            ccp.matchParent,
            ccp.noMargin,
            ccp.noMargin
        )
        noDataV.setBackgroundColor(Color.WHITE)
        // The no-data view is a sibling of the coordinator in the column, not a child of it, so
        // hiding clLayout leaves only this view under the title.
        colL.addView(noDataV)
        noDataV.visibility = View.GONE

        return colL
    }

    override fun initView() {
        // Starts the school lookup. It uses dlxLoadingD, so it depends on initLoadingData having
        // run first.
        loadSchoolIds()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // Loads the user's header image into the avatar, using ivStuIcon.width as the requested
        // size and the round placeholder as the fallback.
        LoadImageUtils.getInstance()
            .loadImageSized(
                hostActivity,
                ivStuIcon,
                UserInfoUtil.getInstance().userHeaderImage,
                ivStuIcon.width,
                R.drawable.zhanwei_yuan
            )
        tvStuName.text = UserInfoUtil.getInstance().userName
        bindSwitchClick()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        dlxLoadingD = LoadingOverlay(hostActivity)
        // frags is created here. updateFragmentSchool relies on it existing before onSchoolsLoaded
        // runs.
        initPages()
    }

    override fun onClick(v: View) {
        // Returns early whenever CommonUtils.isRepeatClick1(500) reports true, so a burst of taps
        // does not stack several pickers.
        if (CommonUtils.isRepeatClick1(500)) return
        when (v) {
            // The picker opens only after onSchoolsLoaded has filled both lists. Before that, or
            // after an empty result, a toast is shown instead.
            btnSwitch -> if (schoolIds.isNotEmpty() && campusNames.isNotEmpty()) {
                showCampusPicker()
            } else {
                ToastUtils.showBlackToast("school list is empty")
            }

            else -> {}
        }
    }

}
