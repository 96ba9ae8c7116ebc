/*
 * Activity screen for choosing a location address, with its whole view tree built in code: a title
 * bar, a region chooser, a search box and a load-more list backed by BDMapInfoAdp. initData reads
 * the starting region and coordinates from the launching intent and replaces absent or zero
 * coordinates with a fixed fallback. initView and initLoadingData then show the city and, based on
 * permission and provider state, decide whether to start locating. Searches and region changes
 * share the keyword, province/city/district, loadMode and pageIndex fields: a submitted search
 * resets paging to mode 1, page 0, and each load-more increments pageIndex before asking for the
 * next page. The view fields are lateinit and are assigned only in getContentView, so any method
 * touching them must run after it.
 */
package com.valtarex.map

import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.net_address.NetAddressDialog
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.statusbar.StatusBarUtil

class AddressMapActivity : BaseActivity(), View.OnClickListener {
    private var isSearching = false
    /**
     * Paging source for the list's load-more: 0 means none, so load-more just finishes; 1 pages
     * through loadNearbyPois; 2 pages through logNearbySearch.
     */
    private var loadMode = 0
    /**
     * Zero-based page number, reset to 0 by resetSearchState and incremented before each next-page
     * request, so the first load-more after a search asks for page 1.
     */
    private var pageIndex = 0
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var llLocation: LinearLayout
    private lateinit var tvLocation: AppCompatTextView
    private lateinit var etSearch: AppCompatEditText
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private var adapter: BDMapInfoAdp? = null
    /**
     * Set by a submitted search or a confirmed region change; resetSearchState clears it after
     * issuing its first load.
     */
    private var needsRefresh = false
    private var country = ""
    private var province = ""
    private var city = ""
    private var district = ""
    private var address = ""
    /**
     * Fallback coordinate, also restored by initData when the intent passes 0.0.
     */
    private var longitude = 117.160083
    private var latitude = 39.081753
    /**
     * Search text taken from etSearch; empty when the box was empty on submit.
     */
    private var keyword = ""
    /**
     * City shown in tvLocation when locating can't start; initLoadingData copies it from city.
     */
    private var locationCity = ""
    private var searchRadius = 1000

    /**
     * From API 23 on, returns true only if both the fine and coarse location permissions are
     * granted (checkSelfPermission returns 0, PERMISSION_GRANTED) and a GPS or network provider is
     * on. Below API 23 it returns true without checking permissions or providers.
     */
    private fun hasLocationPermission(): Boolean {
        var canLocate = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val finePermission = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION")
            val coarsePermission = checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION")
            val locationEnabled = isLocationEnabled()
            if (finePermission != 0 || coarsePermission != 0 || !locationEnabled) {
                canLocate = false
            }
        }
        return canLocate
    }

    /**
     * Sends back and region clicks to onClick, turns the keyboard search action into a fresh
     * search, and routes the list's load-more by loadMode.
     */
    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        llLocation.setOnClickListener(this)
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(etSearch, getActivityContext())
                val text = etSearch.text
                // A null or empty Editable gives an empty keyword rather than a string made from
                // null.
                keyword = if (text == null || text.length == 0) "" else etSearch.text.toString()
                needsRefresh = true
                isSearching = true
                // Must run after keyword and needsRefresh are set, since it loads page 0 with the
                // new keyword and then clears needsRefresh.
                resetSearchState()
                // Returning true consumes the search action; other actions return false and get
                // the default handling.
                true
            } else {
                false
            }
        }
        refresh.setOnLoadMoreListener {
            // With loadMode 0, before any search, the else branch ends the load-more at once so
            // the footer doesn't keep spinning.
            when (loadMode) {
                1 -> {
                    // Incremented before loading: after a search at page 0, the first load-more
                    // requests page 1.
                    pageIndex++
                    loadNearbyPois()
                }
                2 -> {
                    pageIndex++
                    logNearbySearch()
                }
                else -> refresh.finishLoadMore()
            }
        }
    }

    /**
     * "gps" and "network" are the standard provider names, and either one being enabled is enough.
     */
    private fun isLocationEnabled(): Boolean {
        val manager = getSystemService("location") as LocationManager
        val gpsEnabled = manager.isProviderEnabled("gps")
        val networkEnabled = manager.isProviderEnabled("network")
        return gpsEnabled || networkEnabled
    }

    private fun loadNearbyPois() {
        if (keyword.length == 0) {
        }
    }

    private fun logNearbySearch() {
        // Writes one debug line under the tag POI with a fixed keyword string.
        DebugLog.log("POI", "poiSearchNearby  keyword:" + "住宅\$小区\$楼\$机构\$九拍\$音乐\$培训\$教育")
    }

    /**
     * Preselects the dialog with whichever of province, city and district are non-empty, in that
     * order. Empty parts are skipped, so with only city and district set the list is [city,
     * district].
     */
    private fun showAddressPicker() {
        val dialog = NetAddressDialog(this)
        val list = ArrayList<String>()
        if (!TextUtils.isEmpty(province)) {
            list.add(province)
        }
        if (!TextUtils.isEmpty(city)) {
            list.add(city)
        }
        if (!TextUtils.isEmpty(district)) {
            list.add(district)
        }
        dialog.setOldAddressSelect(list)
        dialog.setConfirmListener { selected ->
            province = selected[0]
            // The confirmed selection is read at indexes 0 to 2, so it must hold at least three
            // entries (province, city, district).
            city = selected[1]
            district = selected[2]
            // Marks the list for refresh and reloads it for the newly chosen region.
            needsRefresh = true
            reloadPoiList()
        }
        dialog.show()
    }

    /**
     * Starts a new result set: mode 1, page 0, the first load, and then needsRefresh is cleared.
     */
    private fun resetSearchState() {
        loadMode = 1
        pageIndex = 0
        loadNearbyPois()
        needsRefresh = false
    }

    /**
     * Stacks the status bar spacer, title bar, divider, search bar and list area in a vertical
     * root. All sizes come from LayoutAdapter scale helpers applied to the design units written
     * here.
     */
    override fun getContentView(): View {
        val layoutAdapter = LayoutAdapter()
        val viewUtil = CreateViewUtil.getInstance()
        val rootLayout = LinearLayout(this)
        layoutAdapter.applyRootParams(rootLayout, layoutAdapter.matchParent(), layoutAdapter.matchParent())
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setBackgroundColor(-460552)

        // placeholder under the status bar
        val statusBarView = View(getActivityContext())
        statusBarView.setBackgroundColor(-197380)
        // The spacer matches the status bar height so the title bar starts just below it.
        val statusBarHeight = ScreenUtils2.getStatusBarHeight(getActivityContext())
        layoutAdapter.applyParams(layoutAdapter.linearType(), statusBarView, layoutAdapter.matchParent(), statusBarHeight, layoutAdapter.noMargin(), layoutAdapter.noMargin())
        rootLayout.addView(statusBarView)

        // The title is inset on both sides by the back icon's 56 plus 40. That exceeds the icon's
        // 30 start margin, so the centred title never runs under the back button.
        val titleMargin = layoutAdapter.scaleHeight(56.0f) + layoutAdapter.scaleWidth(40.0f)
        val titleLayout = RelativeLayout(this)
        layoutAdapter.applyParams(layoutAdapter.linearType(), titleLayout, layoutAdapter.matchParent(), layoutAdapter.scaleHeight(94.0f), layoutAdapter.noMargin(), layoutAdapter.noMargin())
        titleLayout.setBackgroundColor(-197380)
        rootLayout.addView(titleLayout)
        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        // The top offset of 19 equals (94 − 56) / 2, which centres the 56-unit icon in the 94-unit
        // title bar.
        layoutAdapter.applyParams(layoutAdapter.relativeType(), ivBack, layoutAdapter.scaleHeight(56.0f), layoutAdapter.scaleHeight(56.0f), layoutAdapter.scaleWidth(30.0f), layoutAdapter.scaleHeight(19.0f))
        ivBack.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(ivBack)
        tvTitle = viewUtil.createMultiLineText(this, -10592674, layoutAdapter.scaleSize(36.0f), 2, TextUtils.TruncateAt.END)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "定位地址"
        layoutAdapter.applyMarginParams(layoutAdapter.relativeType(), tvTitle, layoutAdapter.matchParent(), layoutAdapter.matchParent(), titleMargin, layoutAdapter.noMargin(), titleMargin, layoutAdapter.noMargin())
        titleLayout.addView(tvTitle)

        val divider = View(getActivityContext())
        divider.setBackgroundColor(-921103)
        layoutAdapter.applyParams(layoutAdapter.linearType(), divider, layoutAdapter.matchParent(), layoutAdapter.scaleHeight(1.0f), layoutAdapter.noMargin(), layoutAdapter.noMargin())
        rootLayout.addView(divider)

        val searchBar = LinearLayout(this)
        layoutAdapter.applyStartParams(layoutAdapter.linearType(), searchBar, layoutAdapter.matchParent(), layoutAdapter.scaleHeight(128.0f))
        searchBar.orientation = LinearLayout.HORIZONTAL
        searchBar.setBackgroundColor(-1)
        rootLayout.addView(searchBar)
        llLocation = LinearLayout(this)
        llLocation.orientation = LinearLayout.HORIZONTAL
        llLocation.gravity = Gravity.CENTER_VERTICAL
        layoutAdapter.applyStartParams(layoutAdapter.linearType(), llLocation, layoutAdapter.wrapContent(), layoutAdapter.matchParent())
        searchBar.addView(llLocation)
        val locationIcon = AppCompatImageView(this)
        locationIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        locationIcon.setImageResource(R.drawable.dingwei_hei)
        layoutAdapter.applyStartParams(layoutAdapter.linearType(), locationIcon, layoutAdapter.scaleWidth(28.0f), layoutAdapter.scaleWidth(33.0f), layoutAdapter.scaleWidth(30.0f))
        llLocation.addView(locationIcon)
        tvLocation = viewUtil.createSingleLineText(this, -11513776, layoutAdapter.scaleSize(34.0f), TextUtils.TruncateAt.END)
        tvLocation.gravity = Gravity.CENTER_VERTICAL
        tvLocation.setHintTextColor(-6579291)
        tvLocation.hint = "请选择"
        layoutAdapter.applyFullParams(layoutAdapter.linearType(), tvLocation, layoutAdapter.wrapContent(), layoutAdapter.matchParent(), layoutAdapter.scaleWidth(9.0f), layoutAdapter.noMargin(), layoutAdapter.scaleWidth(9.0f))
        // Caps the region label's width so a long name ends in an ellipsis instead of squeezing
        // the search box.
        tvLocation.maxWidth = layoutAdapter.scaleWidth(210.0f)
        llLocation.addView(tvLocation)
        val arrowIcon = AppCompatImageView(this)
        arrowIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        arrowIcon.setImageResource(R.drawable.xiala_hei)
        layoutAdapter.applyFullParams(layoutAdapter.linearType(), arrowIcon, layoutAdapter.scaleWidth(23.0f), layoutAdapter.scaleWidth(23.0f), layoutAdapter.noMargin(), layoutAdapter.noMargin(), layoutAdapter.scaleWidth(30.0f))
        llLocation.addView(arrowIcon)

        val searchBox = LinearLayout(getActivityContext())
        searchBox.orientation = LinearLayout.HORIZONTAL
        searchBox.gravity = Gravity.CENTER_VERTICAL
        // A weight of 1 lets the search box take the width that llLocation leaves in the bar.
        layoutAdapter.applyWeightParams(searchBox, layoutAdapter.wrapContent(), layoutAdapter.scaleHeight(80.0f), 1.0f, layoutAdapter.noMargin(), layoutAdapter.scaleHeight(24.0f), layoutAdapter.scaleWidth(30.0f), layoutAdapter.scaleHeight(24.0f))
        searchBar.addView(searchBox)
        val searchBackground = GradientDrawable()
        searchBackground.setColor(-460552)
        // A radius of 40 is half the 80 given as the box's height, which rounds its ends fully.
        searchBackground.cornerRadius = layoutAdapter.scaleSize(40.0f)
        searchBackground.setStroke(layoutAdapter.scaleRadius(2.0f).toInt(), -921103)
        searchBox.background = searchBackground
        val searchIcon = AppCompatImageView(getActivityContext())
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutAdapter.applyParams(layoutAdapter.linearType(), searchIcon, layoutAdapter.scaleHeight(28.0f), layoutAdapter.scaleHeight(28.0f), layoutAdapter.scaleWidth(28.0f), layoutAdapter.noMargin())
        searchIcon.setImageResource(R.drawable.sousuo)
        searchIcon.setColorFilter(-5855578)
        searchBox.addView(searchIcon)
        etSearch = AppCompatEditText(getActivityContext())
        layoutAdapter.applyMarginParams(layoutAdapter.linearType(), etSearch, layoutAdapter.matchParent(), layoutAdapter.matchParent(), layoutAdapter.scaleWidth(18.0f), layoutAdapter.noMargin(), layoutAdapter.noMargin(), layoutAdapter.noMargin())
        etSearch.gravity = Gravity.CENTER_VERTICAL
        // Both padding calls clear the EditText's default padding so its text lines up next to the
        // search icon.
        etSearch.setPadding(0, 0, 0, 0)
        etSearch.setPaddingRelative(0, 0, 0, 0)
        etSearch.includeFontPadding = false
        // Pixel units, so the already scaled size is applied unchanged.
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutAdapter.scaleSize(26.0f))
        etSearch.maxLines = 1
        etSearch.setSingleLine()
        etSearch.hint = "小区/写字楼/学校等"
        etSearch.setHintTextColor(-5263441)
        etSearch.setTextColor(-11513776)
        // This action must match the actionId checked in bindListeners, or pressing search does
        // nothing.
        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        etSearch.setBackgroundColor(0)
        CommonUtils.applyInputFilter(etSearch)
        searchBox.addView(etSearch)

        val listLayout = RelativeLayout(this)
        layoutAdapter.applyParams(layoutAdapter.linearType(), listLayout, layoutAdapter.matchParent(), layoutAdapter.matchParent(), layoutAdapter.noMargin(), layoutAdapter.noMargin())
        rootLayout.addView(listLayout)
        val recyclerView = RecyclerView(this)
        refreshC = viewUtil.createRefreshContent(this, recyclerView)
        refreshC.setNoDataBackground(-1)
        val noDataSize = layoutAdapter.scaleWidth(300.0f)
        val noDataTop = layoutAdapter.scaleHeight(30.0f)
        layoutAdapter.applyParams(layoutAdapter.linearType(), refreshC.getNoDataV().iv, noDataSize, noDataSize, layoutAdapter.noMargin(), noDataTop)
        refreshC.setNoDataOneSize(layoutAdapter.scaleSize(26.0f))
        refresh = viewUtil.createRefreshLayout(this, refreshC)
        layoutAdapter.applyParams(layoutAdapter.relativeType(), refresh, layoutAdapter.matchParent(), layoutAdapter.matchParent(), layoutAdapter.noMargin(), layoutAdapter.scaleHeight(550.0f))
        refresh.setPadding(0, layoutAdapter.scaleHeight(14.0f), 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setPaddingRelative exists only from API 17, hence the guard; the setPadding call
            // above covers older versions.
            refresh.setPaddingRelative(0, layoutAdapter.scaleHeight(14.0f), 0, 0)
        }
        listLayout.addView(refresh)
        // Pull-to-refresh is off and load-more is on, so the list grows only through the load-more
        // listener set in bindListeners.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(true)
        val topRadius = layoutAdapter.scaleRadius(20.0f)
        val listBackground = GradientDrawable()
        listBackground.setColor(-1)
        // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        listBackground.cornerRadii = floatArrayOf(topRadius, topRadius, topRadius, topRadius, 0.0f, 0.0f, 0.0f, 0.0f)
        refresh.background = listBackground
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BDMapInfoAdp(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RvItemDivider(-921103, false, false, false, true, layoutAdapter.scaleHeight(1.0f), false, true,
                layoutAdapter.scaleWidth(30.0f)))
        // The list opens on its empty-state view until results are added.
        refreshC.showNoData()
        return rootLayout
    }

    /**
     * Starts locating when hasLocationPermission allows it. Otherwise it shows the intent's city
     * and falls back to the default location when no country was passed.
     */
    override fun initLoadingData() {
        // hasLocationPermission is evaluated twice here, once for the log and once for the branch.
        DebugLog.log("POI", "initLoad  checkIsCanDoLocation:" + hasLocationPermission())
        if (hasLocationPermission()) {
            startLocating()
        } else {
            locationCity = city
            tvLocation.text = locationCity
            if (country.length == 0) {
                initDefaultLocation()
            }
        }
    }

    /**
     * Needs the views from getContentView and the values from initData. It shows the incoming city
     * only when one was given, then binds the listeners.
     */
    override fun initView() {
        if (city.length > 0) {
            tvLocation.text = city
        }
        bindListeners()
    }

    override fun initCore() {
        super.initCore()
        StatusBarUtil.setLightMode(this, true)
    }

    override fun initData() {
        if (intent != null) {
            country = intent.getStringExtra("Country") ?: ""
            province = intent.getStringExtra("Province") ?: ""
            city = intent.getStringExtra("City") ?: ""
            district = intent.getStringExtra("Area") ?: ""
            address = intent.getStringExtra("Address") ?: ""
            // This default applies only when the extra is absent.
            longitude = intent.getDoubleExtra("Longitude", 117.160083)
            latitude = intent.getDoubleExtra("Latitude", 39.081753)
        }
        // An explicit 0.0 also counts as unset: Longitude=0.0 becomes 117.160083, so a real
        // coordinate of exactly 0 can't get through.
        if (longitude == 0.0) {
            longitude = 117.160083
        }
        if (latitude == 0.0) {
            latitude = 39.081753
        }
        // These set-up calls run after the extras are read, so they see the incoming region and
        // coordinates.
        initMapSearch()
        initCity()
        initCityList()
        startLocationUpdates()
    }

    override fun onClick(v: View?) {
        // Clicks are ignored whenever CommonUtils.isFastClick(500) returns true.
        if (!CommonUtils.isFastClick(500)) {
            if (v == ivBack) {
                finish()
            } else if (v == llLocation) {
                showAddressPicker()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun reloadPoiList() {
    }

    private fun initDefaultLocation() {
    }

    private fun startLocationUpdates() {
    }

    private fun initMapSearch() {
    }

    private fun initCity() {
    }

    private fun initCityList() {
    }

    private fun startLocating() {
    }

    override fun getLayoutId(): Int {
        return 0
    }
}
