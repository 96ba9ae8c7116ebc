/*
 * Runs an address-picking screen with a title bar, a city selector, a keyword search box, a map
 * with a marker at its centre, and a paged list of points of interest below the map. The base
 * activity's hooks drive setup: getContentView builds every view in code, initLoadingData reads
 * the intent extras and creates the location client and the geocoder, initView either starts a
 * device fix or centres the map on the passed coordinates, and initData wires the listeners. Each
 * time the camera stops, onCameraChangeFinish redraws the marker and usually runs either a city
 * keyword search or a radius search, chosen by isDoSearchCity. Both searches report to
 * onPoiSearchResult, which fills or extends the list. Tapping a row puts the region, the address
 * text and the coordinates into a result Intent and closes the screen.
 */
package com.valtarex.map

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.valtarex.R
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.net_address.NetAddressDialog
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.statusbar.StatusBarUtil

/**
 * The shared fields are written by several asynchronous callbacks: the location fix, geocoding,
 * the POI search and the camera listener. The flags and the search type and page fields below
 * decide what each callback does next.
 */
class AddressAMapActivity : BaseActivity(), View.OnClickListener {
    /**
     * Marker at the map's camera centre. initMarker removes it and adds a new one after every
     * camera stop, so at most one marker exists at a time.
     */
    private var mMarker: Marker? = null
    /**
     * When true, the next camera stop runs a keyword search limited to mLocationStr instead of a
     * nearby radius search. The editor action and the address picker set it. beginKeywordSearch
     * clears it once the search has started, and the geocode callback acts only while it is set.
     */
    private var isDoSearchCity = false
    /**
     * Set when a typed search starts. While it is set, page 0 of the result moves the camera to
     * the first POI, and the camera stop that follows only clears the flag. That way the move does
     * not start a nearby search that would replace the keyword results.
     */
    private var isDoSearchDetail = false
    private var mBackIv: AppCompatImageView? = null
    private var mTitleTv: AppCompatTextView? = null
    private var mLocationLayout: LinearLayout? = null
    private var mLocationTv: AppCompatTextView? = null
    /**
     * The country, province, city and district strings and mAddress come from the intent, the
     * device fix, reverse geocoding, the picker dialog or the chosen POI, whichever wrote last.
     * finishWithPoi returns them.
     */
    private var mCountryTv: String = ""
    private var mProvinceTv: String = ""
    private var mCityTv: String = ""
    private var mDistrictTv: String = ""
    private var mAddress: String = ""
    /**
     * These default coordinates are used when the intent omits them or passes 0.0. initLoadingData
     * applies the same values.
     */
    private var mLongitude: Double = 117.160083
    private var mLatitude: Double = 39.081753
    private var mSearchEt: AppCompatEditText? = null
    private var mMapView: MapView? = null
    private var mAMap: AMap? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerAdp: AMapInfoAdp? = null
    private var mLocationClient: AMapLocationClient? = null
    /**
     * The last text typed in the search box. An empty value makes startKeywordSearch use a fixed
     * default term.
     */
    private var mKeyword: String = ""
    /**
     * The city name shown in the selector. It is also the city bound of the keyword search, so an
     * empty value leaves that search without a city.
     */
    private var mLocationStr: String = ""
    /**
     * Radius of the circle around the centre point used by startNearbySearch.
     */
    private var mRadius: Int = 3000
    /**
     * 0 means no search has begun, 1 a keyword search and 2 a nearby search. Load-more reads it to
     * decide which search to repeat with the next page.
     */
    private var mSearchType: Int = 0
    /**
     * Page index of the current search. The begin methods reset it to 0 and load-more increments
     * it. In onPoiSearchResult, page 0 replaces the list and any higher page appends to it.
     */
    private var mSearchPageNum: Int = 0
    private var mRefreshContent: DuoRefreshContent? = null
    private var mGeoCoder: GeocodeSearch? = null
    /**
     * No layout resource is used; getContentView below builds the whole view tree in code.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        val layoutAdp = LayoutAdapter()

        val createViewUtil = CreateViewUtil.getLazyInstance()

        // Marks the privacy notice as shown and agreed for the AMap services SDK. This happens
        // before the MapView below is created.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)

        // The root column holds, from top to bottom: a status-bar spacer, the title bar, a
        // divider, the location and search row, and the map area, which takes the rest of the
        // height.
        val rootViewLin = LinearLayout(this)
        layoutAdp.applyLayoutParams(rootViewLin, layoutAdp.getMatchParent(), layoutAdp.getMatchParent())
        rootViewLin.setOrientation(LinearLayout.VERTICAL)
        rootViewLin.setBackgroundColor(-460552)

        val statusBarV = View(getHostActivity())
        statusBarV.setBackgroundColor(-197380)
        // The spacer is as tall as the system status bar, so the title bar starts just below it.
        val statusBarHeight: Int = ScreenUtils2.getStatusBarHeight(getHostActivity())
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeLinear(),
            statusBarV,
            layoutAdp.getMatchParent(),
            statusBarHeight,
            layoutAdp.getZeroSize(),
            layoutAdp.getZeroSize()
        )
        rootViewLin.addView(statusBarV)

        // titleBar
        val titleIvHeight: Int = layoutAdp.toHeightPx(56f)
        val titleIvScale: Int = layoutAdp.toWidthPx(40f)
        // The title is inset by the same amount on both sides, 56 height units plus 40 width
        // units, so its text stays centred while clearing the back icon.
        val titleMargin = titleIvHeight + titleIvScale

        val titleBarRela = RelativeLayout(this)
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeLinear(), titleBarRela,
            layoutAdp.getMatchParent(), layoutAdp.toHeightPx(94f),
            layoutAdp.getZeroSize(), layoutAdp.getZeroSize()
        )
        titleBarRela.setBackgroundColor(-197380)
        rootViewLin.addView(titleBarRela)

        // The back button is an icon of titleIvHeight square. onClick maps it to finish().
        mBackIv = AppCompatImageView(this)
        mBackIv!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeRelative(), mBackIv!!,
            titleIvHeight, titleIvHeight,
            layoutAdp.toWidthPx(30f), layoutAdp.toHeightPx(19f)
        )
        mBackIv!!.setImageResource(R.drawable.fanhui_c)
        titleBarRela.addView(mBackIv)

        // titleBarTitle
        mTitleTv = createViewUtil.createTextViewWithLines(
            this, -10592674,
            layoutAdp.toHeightPxFloat(36f), 2, TextUtils.TruncateAt.END
        )
        mTitleTv!!.setGravity(Gravity.CENTER)
        mTitleTv!!.setText("定位地址")
        layoutAdp.applyLayoutByType(
            layoutAdp.getTypeRelative(), mTitleTv!!,
            layoutAdp.getMatchParent(), layoutAdp.getMatchParent(),
            titleMargin, layoutAdp.getZeroSize(),
            titleMargin, layoutAdp.getZeroSize()
        )
        titleBarRela.addView(mTitleTv)
        val line1V = View(getHostActivity())
        line1V.setBackgroundColor(-921103)
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeLinear(), line1V, layoutAdp.getMatchParent(),
            layoutAdp.toHeightPx(1f), layoutAdp.getZeroSize(), layoutAdp.getZeroSize()
        )
        rootViewLin.addView(line1V)
        // location
        val locationBarHeight: Int = layoutAdp.toHeightPx(128f)
        val locationBarLin = LinearLayout(this)
        layoutAdp.applyLayout(
            layoutAdp.getTypeLinear(), locationBarLin,
            layoutAdp.getMatchParent(), locationBarHeight
        )
        locationBarLin.setOrientation(LinearLayout.HORIZONTAL)
        locationBarLin.setBackgroundColor(-1)
        rootViewLin.addView(locationBarLin)

        // Clickable group of pin icon, city text and drop-down arrow. onClick opens the address
        // picker for it.
        mLocationLayout = LinearLayout(this)
        mLocationLayout!!.setOrientation(LinearLayout.HORIZONTAL)
        mLocationLayout!!.setGravity(Gravity.CENTER_VERTICAL)
        layoutAdp.applyLayout(
            layoutAdp.getTypeLinear(), mLocationLayout!!,
            layoutAdp.getWrapContent(), layoutAdp.getMatchParent()
        )
        locationBarLin.addView(mLocationLayout)

        val locationHintIv = AppCompatImageView(this)
        locationHintIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        locationHintIv.setImageResource(R.drawable.dingwei_hei)
        layoutAdp.applyLayout(
            layoutAdp.getTypeLinear(), locationHintIv,
            layoutAdp.toWidthPx(28f), layoutAdp.toWidthPx(33f),
            layoutAdp.toWidthPx(30f)
        )
        mLocationLayout!!.addView(locationHintIv)
        mLocationTv = createViewUtil.createTextView(
            this, -11513776,
            layoutAdp.toHeightPxFloat(34f), TextUtils.TruncateAt.END
        )
        mLocationTv!!.setGravity(Gravity.CENTER_VERTICAL)
        mLocationTv!!.setHintTextColor(-6579291)
        mLocationTv!!.setHint("请选择")
        layoutAdp.applyMarginLayout(
            layoutAdp.getTypeLinear(), mLocationTv!!,
            layoutAdp.getWrapContent(), layoutAdp.getMatchParent(),
            layoutAdp.toWidthPx(9f), layoutAdp.getZeroSize(),
            layoutAdp.toWidthPx(9f)
        )
        // Capping the width truncates a long city name with an ellipsis instead of squeezing the
        // weighted search box.
        mLocationTv!!.setMaxWidth(layoutAdp.toWidthPx(210f))
        mLocationLayout!!.addView(mLocationTv)
        val locationDropDownIv = AppCompatImageView(this)
        locationDropDownIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        locationDropDownIv.setImageResource(R.drawable.xiala_hei)
        layoutAdp.applyMarginLayout(
            layoutAdp.getTypeLinear(), locationDropDownIv,
            layoutAdp.toWidthPx(23f), layoutAdp.toWidthPx(23f),
            layoutAdp.getZeroSize(), layoutAdp.getZeroSize(),
            layoutAdp.toWidthPx(30f)
        )
        mLocationLayout!!.addView(locationDropDownIv)
        val searchLin = LinearLayout(getHostActivity())
        searchLin.setOrientation(LinearLayout.HORIZONTAL)
        searchLin.setGravity(Gravity.CENTER_VERTICAL)
        // Weight 1 with wrap-content width lets the search box fill whatever the city selector
        // leaves, with 30 width units of end margin.
        layoutAdp.applyWeightLayout(
            searchLin,
            layoutAdp.getWrapContent(),
            layoutAdp.toHeightPx(80f),
            1f,
            layoutAdp.getZeroSize(),
            layoutAdp.toHeightPx(24f),
            layoutAdp.toWidthPx(30f),
            layoutAdp.toHeightPx(24f)
        )
        locationBarLin.addView(searchLin)
        val searchBg = GradientDrawable()
        searchBg.setColor(-460552)
        // A corner radius of 40 on an 80-unit-tall box is half its height, which rounds the ends
        // into a pill.
        searchBg.setCornerRadius(layoutAdp.toHeightPxFloat(40f))
        searchBg.setStroke(layoutAdp.toWidthPxFloat(2f).toInt(), -921103)
        searchLin.setBackground(searchBg)
        val searchIv1 = AppCompatImageView(getHostActivity())
        searchIv1.setScaleType(ImageView.ScaleType.FIT_CENTER)
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeLinear(),
            searchIv1, layoutAdp.toHeightPx(28f),
            layoutAdp.toHeightPx(28f),
            layoutAdp.toWidthPx(28f), layoutAdp.getZeroSize()
        )

        searchIv1.setImageResource(R.drawable.sousuo)
        searchIv1.setColorFilter(-5855578)
        searchLin.addView(searchIv1)
        mSearchEt = AppCompatEditText(getHostActivity())
        layoutAdp.applyLayoutByType(
            layoutAdp.getTypeLinear(),
            mSearchEt!!, layoutAdp.getMatchParent(), layoutAdp.getMatchParent(),
            layoutAdp.toWidthPx(18f), layoutAdp.getZeroSize(),
            layoutAdp.getZeroSize(), layoutAdp.getZeroSize()
        )
        mSearchEt!!.setGravity(Gravity.CENTER_VERTICAL)
        mSearchEt!!.setPadding(0, 0, 0, 0)
        // Padding is cleared through both the absolute and the relative setter, so no start or end
        // padding remains from either.
        mSearchEt!!.setPaddingRelative(0, 0, 0, 0)
        mSearchEt!!.setIncludeFontPadding(false)
        mSearchEt!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutAdp.toHeightPxFloat(26f))
        mSearchEt!!.setMaxLines(1)
        mSearchEt!!.setSingleLine()
        mSearchEt!!.setHint("小区/写字楼/学校等")
        mSearchEt!!.setHintTextColor(-5263441)
        mSearchEt!!.setTextColor(-11513776)
        // The keyboard shows a search action. The editor listener in initListeners handles that
        // action id.
        mSearchEt!!.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        mSearchEt!!.setBackgroundColor(0)
        CommonUtils.setDefaultCursorDrawable(mSearchEt!!)
        searchLin.addView(mSearchEt)

        // map
        val mapRelative = RelativeLayout(this)
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeLinear(),
            mapRelative,
            layoutAdp.getMatchParent(),
            layoutAdp.getMatchParent(),
            layoutAdp.getZeroSize(),
            layoutAdp.getZeroSize()
        )
        rootViewLin.addView(mapRelative)
        val aMapOptions = AMapOptions()
        aMapOptions.mapType(AMap.MAP_TYPE_NORMAL)
        val latLng = LatLng(
            mLatitude,
            mLongitude
        )
        // The initial camera uses whatever coordinates the fields hold at this point, at zoom 10.
        // Later code moves to zoom 18.
        aMapOptions.camera(CameraPosition(latLng, 10f, 0f, 0f))
        mMapView = MapView(this, aMapOptions)
        val addHeight: Int = layoutAdp.toHeightPx(550f)

        layoutAdp.applyLayout(
            layoutAdp.getTypeRelative(), mMapView!!,
            layoutAdp.getMatchParent(), addHeight
        )
        mMapView!!.setClickable(true)
        mapRelative.addView(mMapView)

        val recyclerV = RecyclerView(this)
        // The refresh content wraps the RecyclerView and can switch between the list and a no-data
        // view, which onPoiSearchResult uses.
        mRefreshContent = createViewUtil.createRefreshContent(this, recyclerV)
        mRefreshContent!!.setNoDataBackground(-1)
        val noDataIvSize: Int = layoutAdp.toWidthPx(300f)
        val noDataIvMarginTop: Int = layoutAdp.toHeightPx(30f)

        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeLinear(),
            mRefreshContent!!.getNoDataV().iv,
            noDataIvSize, noDataIvSize,
            layoutAdp.getZeroSize(), noDataIvMarginTop
        )
        mRefreshContent!!.setNoDataOneSize(layoutAdp.toHeightPxFloat(26f))

        mRefreshLayout = createViewUtil.createRefreshLayout(this, mRefreshContent!!)
        layoutAdp.applyLayoutWithMargins(
            layoutAdp.getTypeRelative(),
            mRefreshLayout!!, layoutAdp.getMatchParent(),
            layoutAdp.getMatchParent(), layoutAdp.getZeroSize(),
            layoutAdp.toHeightPx(550f)
        )
        // Adds 14 units of padding above the first row, inside the white rounded background.
        mRefreshLayout!!.setPadding(0, layoutAdp.toHeightPx(14f), 0, 0)
        mRefreshLayout!!.setPaddingRelative(0, layoutAdp.toHeightPx(14f), 0, 0)
        mapRelative.addView(mRefreshLayout)
        // Pull-to-refresh is off and load-more is on. Each load-more event asks for the next page
        // of the current search.
        mRefreshLayout!!.setEnableRefresh(false)
        mRefreshLayout!!.setEnableLoadMore(true)
        val refreshBgRadius: Float = layoutAdp.toWidthPxFloat(20f)

        val refreshBg = GradientDrawable()
        refreshBg.setColor(-1)
        // The eight values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top two corners are rounded.
        refreshBg.setCornerRadii(
            floatArrayOf(
                refreshBgRadius, refreshBgRadius, refreshBgRadius, refreshBgRadius,
                0f, 0f, 0f, 0f
            )
        )
        mRefreshLayout!!.setBackground(refreshBg)

        //显示地图
        mMapView!!.onCreate(getSavedState())

        mAMap = mMapView!!.getMap()
        val uiSet = mAMap!!.getUiSettings()
        // Hides the zoom buttons and shows the scale bar.
        uiSet.setZoomControlsEnabled(false)
        uiSet.setScaleControlsEnabled(true)

        recyclerV.setLayoutManager(LinearLayoutManager(this))
        mRecyclerAdp = AMapInfoAdp(this)
        recyclerV.setAdapter(mRecyclerAdp)
        recyclerV.addItemDecoration(
            RvItemDivider(
                -921103,
                false, false, false, true, layoutAdp.toHeightPx(1f),
                false, true, layoutAdp.toWidthPx(30f)
            )
        )
        // Shows the empty list rather than the no-data view until the first search result arrives.
        mRefreshContent!!.showContent()
        return rootViewLin
    }

    override fun initCore() {
        super.initCore()
        StatusBarUtil.setStatusBarLightMode(this, true)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Reads the caller's address. Missing strings become empty, and missing coordinates take
        // the defaults.
        if (getIntent() != null) {
            mCountryTv = getIntent().getStringExtra("Country") ?: ""
            mProvinceTv = getIntent().getStringExtra("Province") ?: ""
            mCityTv = getIntent().getStringExtra("City") ?: ""
            mDistrictTv = getIntent().getStringExtra("Area") ?: ""
            mAddress = getIntent().getStringExtra("Address") ?: ""
            mLongitude = getIntent().getDoubleExtra("Longitude", 117.160083)
            mLatitude = getIntent().getDoubleExtra("Latitude", 39.081753)
        }
        // A coordinate of exactly 0.0 counts as missing. For example, Longitude 0.0 becomes
        // 117.160083. Each axis is checked on its own.
        if (mLongitude == 0.0) {
            mLongitude = 117.160083
        }
        if (mLatitude == 0.0) {
            mLatitude = 39.081753
        }
        // Order matters: setLocationOption uses the client that initLocation creates, and it also
        // starts a one-shot fix right away. geocoding then needs initGeocodeSearch, which runs
        // third.
        initLocation()
        setLocationOption()
        initGeocodeSearch()
    }

    override fun initView() {
        DebugLog.debug("location", "initLoad  checkIsCanDoLocation:" + checkLocationPermission())
        // With both location permissions granted and a provider enabled, the fix is requested and
        // its listener moves the camera. Otherwise the map centres on the passed or default point
        // at zoom 18 and shows the passed city.
        if (checkLocationPermission()) {
            startLocating()
        } else {
            val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    mLatitude,
                    mLongitude
                ), 18f
            )
            mAMap!!.animateCamera(cameraUpdate)
            mLocationStr = mCityTv
            mLocationTv!!.setText(mLocationStr)

            // An empty country means the caller supplied no full region. Reverse geocoding of the
            // current point then fills the country and any empty province, city or district.
            if (mCountryTv.isEmpty()) {
                reverseGeocodeCurrent()
            }
        }
    }

    override fun initData() {
        // Shows the passed city only when one exists, so the hint stays visible otherwise.
        if (mCityTv.length > 0) {
            mLocationTv!!.setText(mCityTv)
        }
        initListeners()
    }

    private fun initListeners() {
        mBackIv!!.setOnClickListener(this)
        mLocationLayout!!.setOnClickListener(this)
        mSearchEt!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //先隐藏键盘
                    KeyboardUtils.hideKeyboard(mSearchEt!!, getHostActivity())
                    // An empty or null field gives an empty keyword, which startKeywordSearch
                    // replaces with its default term.
                    mKeyword = if (mSearchEt!!.getText().isNullOrEmpty()) {
                        ""
                    } else {
                        mSearchEt!!.getText().toString()
                    }
                    // Both flags are set before starting. beginKeywordSearch clears isDoSearchCity
                    // right after it starts the search. isDoSearchDetail stays set until the first
                    // page moves the camera and the resulting camera stop clears it.
                    isDoSearchCity = true
                    isDoSearchDetail = true
                    beginKeywordSearch()
                    return true
                }
                return false
            }
        })
        // Load-more repeats the search that last began, with the next page. With no search begun
        // (type 0), it just ends the loading state.
        mRefreshLayout!!.setOnLoadMoreListener {
            when (mSearchType) {
                1 -> {
                    mSearchPageNum++
                    startKeywordSearch()
                }

                2 -> {
                    mSearchPageNum++
                    startNearbySearch()
                }

                else -> mRefreshLayout!!.finishLoadMore()
            }
        }
        //地图加载完成回调
        mAMap!!.setOnMapLoadedListener {
            DebugLog.debug("location", "setOnMapLoadedCallback")
            initMarker()
        }
        mAMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {
            }

            // Runs after every camera stop, whether from a drag or from animateCamera. It redraws
            // the marker at the new centre and then either clears a pending keyword jump or starts
            // a fresh search around or within the new location.
            override fun onCameraChangeFinish(position: CameraPosition?) {
                DebugLog.debug(
                    "location", "onCameraChangeFinish  mMarker:" + (if (mMarker == null)
                        false
                    else
                        true) + "  isDoSearchDetail:" + isDoSearchDetail + "   isDoSearchCity:" + isDoSearchCity
                )
                initMarker()
                if (isDoSearchDetail) {
                    isDoSearchDetail = false
                } else {
                    dispatchSearch()
                }
            }
        })
        // A tapped row ends the screen with that POI as the result.
        mRecyclerAdp!!.listener = (object : AMapInfoAdp.ItemClickListener {
            override fun onItemClick(itemData: PoiItemV2) {
                finishWithPoi(itemData)
            }
        })

    }

    override fun onClick(v: View?) {
        // Drops the tap when CommonUtils.isRepeatClick1(500) reports a repeat, so quick double
        // taps do not open the picker twice.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == mBackIv) {
            finish()
        } else if (v == mLocationLayout) {
            showAddressPicker()
        }
    }

    /**
     * Releases the marker, stops and unregisters the location client, then destroys it. It also
     * turns off the map's location layer, clears the overlays and destroys the MapView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMarker != null) {
            mMarker!!.destroy()
        }
        // 停止定位
        mLocationClient!!.stopLocation()
        mLocationClient!!.unRegisterLocationListener(mLocationListener!!)
        mLocationClient!!.onDestroy()
        mAMap!!.setMyLocationEnabled(false)
        mAMap!!.clear()
        mMapView!!.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mMapView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView!!.onResume()
    }

    /**
     * 定位
     */
    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(this)
        // On a fix with errorCode 0, it overwrites every region field and both coordinates,
        // including values the caller passed. It then moves the camera to zoom 18 and shows the
        // city, and the camera stop that follows triggers a search. A non-zero code is only
        // logged; a null location is ignored.
        mLocationListener = AMapLocationListener { location ->
            DebugLog.info(
                "location",
                "AMapLocationListener  location:$location"
            )
            if (null != location) {
                if (location.errorCode == 0) {
                    mAddress = location.address
                    mCountryTv = location.country
                    mProvinceTv = location.province
                    mCityTv = location.city
                    mDistrictTv = location.district
                    val street = location.street
                    val adCode = location.adCode

                    mLatitude = location.latitude
                    mLongitude = location.longitude

                    DebugLog.verbose(
                        "location",
                        "纬度 latitude:" + mLatitude + "  经度 longitude:" + mLongitude
                    )
                    DebugLog.debug("location", "address:$mAddress  adCode:$adCode")
                    DebugLog.debug(
                        "location", "country:" +
                                mCountryTv + "  province:" + mProvinceTv + "  city:" +
                                mCityTv + "  district:" + mDistrictTv + "  street:" + street
                    )

                    val cameraUpdate: CameraUpdate =
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                mLatitude,
                                mLongitude
                            ), 18f
                        )
                    mAMap!!.animateCamera(cameraUpdate)
                    mLocationStr = mCityTv
                    mLocationTv!!.setText(mLocationStr)
                } else {
                    //定位失败
                    DebugLog.error(
                        "location", "定位失败" + " code:" +
                                location.errorCode + " info:" + location.errorInfo
                    )
                }
            }
        }
        //设置定位监听
        mLocationClient!!.setLocationListener(mLocationListener)
    }

    /**
     * 定位配置
     */
    private fun setLocationOption() {
        val aMapLocationClientOption = AMapLocationClientOption()
        // Asks for a single high-accuracy fix, taking the latest one, with caching off.
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        aMapLocationClientOption.setOnceLocation(true)
        aMapLocationClientOption.setOnceLocationLatest(true)
        aMapLocationClientOption.setInterval(2000)
        //允许模拟位置
        aMapLocationClientOption.setMockEnable(true)
        // 关闭缓存机制
        aMapLocationClientOption.setLocationCacheEnable(false)
        mLocationClient!!.setLocationOption(aMapLocationClientOption)
        // Stopping before starting makes any earlier request restart under this option.
        mLocationClient!!.stopLocation()
        mLocationClient!!.startLocation()
    }



    /**
     * Returns true when either the GPS or the network provider is enabled.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager: LocationManager
        locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
        val gpsProvider: Boolean = locationManager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        )
        val networkProvider: Boolean = locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
        if (gpsProvider || networkProvider) return true
        return false
    }

    /**
     * Recentres on the stored coordinates at the current zoom. The camera stop that follows
     * redraws the marker and runs the search picked by isDoSearchCity.
     */
    private fun showCurrentLocation() {
        mLocationStr = mCityTv
        mLocationTv!!.setText(mLocationStr)
        val cameraUpdate: CameraUpdate =
            CameraUpdateFactory.newLatLng(
                LatLng(
                    mLatitude,
                    mLongitude
                )
            )
        mAMap!!.animateCamera(cameraUpdate)
    }

    private fun startKeywordSearch() {
        // An empty keyword is replaced by a fixed default term, so a blank search still lists
        // places in the city.
        val keyword = if (mKeyword.isEmpty()) "楼" else mKeyword
        // The query's city is mLocationStr, and setCityLimit(true) keeps results inside that city.
        // Each page holds 10 items at index mSearchPageNum.
        val query = PoiSearchV2.Query(keyword, "", mLocationStr)
        query.setPageNum(mSearchPageNum)
        query.setPageSize(10)
        query.setCityLimit(true)
        query.setShowFields(PoiSearchV2.ShowFields(-1))
        val poiSearch = PoiSearchV2(this, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(pageResult: PoiResultV2?, error: Int) {
                onPoiSearchResult(pageResult, error)
            }

            override fun onPoiItemSearched(poiItem: PoiItemV2?, error: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * The search centre is the camera target when there is one, then the marker position, then the
     * stored coordinates.
     */
    private fun startNearbySearch() {
        val mapStatus = mAMap!!.getCameraPosition()
        DebugLog.debug(
            "location",
            "poiSearchNearby  cameraPosition:" + (if (mapStatus == null)
                false
            else
                true) + "  cameraPosition:" + mapStatus
        )
        DebugLog.debug(
            "location",
            "poiSearchNearby  mapStatus:" + (if (mapStatus == null) false else true) + "  mMarker:" + mMarker
        )
        val centerLatLng = if (mapStatus == null) {
            if (mMarker == null) {
                LatLng(mLatitude, mLongitude)
            } else {
                mMarker!!.getPosition()
            }
        } else {
            mapStatus.target
        }
        // A fixed set of category words separated by '|'. The query matches any of them.
        val keyword = "星律|音乐|培训|机构|教育|大厦|商场|写字楼|楼|小区|学校|住宅"
        DebugLog.debug("location", "poiSearchNearby  keyword:" + keyword + "  latLng:" + centerLatLng)
        var query = PoiSearchV2.Query(keyword, "")
        query.setPageNum(mSearchPageNum)
        query.setPageSize(10)
        query.setSpecial(true)
        query.setShowFields(PoiSearchV2.ShowFields(-1))
        val poiSearch = PoiSearchV2(this, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(pageResult: PoiResultV2?, error: Int) {
                onPoiSearchResult(pageResult, error)
            }

            override fun onPoiItemSearched(poiItem: PoiItemV2?, error: Int) {

            }
        })
        // Limits results to a circle of mRadius around the centre point.
        poiSearch.setBound(
            PoiSearchV2.SearchBound(
                LatLonPoint(
                    centerLatLng.latitude,
                    centerLatLng.longitude
                ), mRadius
            )
        )
        poiSearch.searchPOIAsyn()
    }

    /**
     * Does nothing if the camera position is null. Otherwise it replaces the marker with a new one
     * at the camera target that grows from scale 0 to 1 over 1000 ms.
     */
    private fun initMarker() {
        val mapStatus = mAMap!!.getCameraPosition()
        DebugLog.debug("location", "initMarker  mapStatus:" + (if (mapStatus == null) false else true))
        if (mapStatus == null) {
            return
        }
        val latLng: LatLng = mapStatus.target


        if (mMarker != null) {
            mMarker!!.remove()
        }
        val markerIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.dingwei_ditu)

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(markerIcon)

        mMarker = mAMap!!.addMarker(markerOptions)

        mMarker?.let {
            val scaleAnimation = ScaleAnimation(
                0f, 1f, 0f, 1f
            )
            scaleAnimation.setDuration(1000)
            it.setAnimation(scaleAnimation)
            it.startAnimation()
        }
    }

    /**
     * The dialog opens with the non-empty province, city and district preselected, in that order.
     * On confirm, the three entries become province, city and district, and geocoding those names
     * moves the map. Setting isDoSearchCity makes the geocode callback act and makes the following
     * camera stop run a keyword search.
     */
    private fun showAddressPicker() {
        val netAddressDialog = NetAddressDialog(this)
        val oldSelectAddList = ArrayList<String>()
        if (!TextUtils.isEmpty(mProvinceTv)) {
            oldSelectAddList.add(mProvinceTv)
        }
        if (!TextUtils.isEmpty(mCityTv)) {
            oldSelectAddList.add(mCityTv)
        }
        if (!TextUtils.isEmpty(mDistrictTv)) {
            oldSelectAddList.add(mDistrictTv)
        }
        netAddressDialog.setOldAddressSelect(oldSelectAddList)
        netAddressDialog.setConfirmListener { selectAddList ->
            mProvinceTv = selectAddList[0]
            mCityTv = selectAddList[1]
            mDistrictTv = selectAddList[2]

            isDoSearchCity = true
            geocodeCityName()
        }
        netAddressDialog.show()
    }

    /**
     * Sets the type and resets the page, so load-more later repeats this keyword search.
     */
    private fun beginKeywordSearch() {
        mSearchType = 1
        mSearchPageNum = 0
        startKeywordSearch()
        // Cleared after starting, so later camera stops go back to nearby searches.
        isDoSearchCity = false
    }

    /**
     * Sets the type and resets the page, so load-more later repeats this radius search.
     */
    private fun beginNearbySearch() {
        mSearchType = 2
        mSearchPageNum = 0
        startNearbySearch()
    }

    /**
     * Restarts the client configured by setLocationOption for another one-shot fix.
     */
    private fun startLocating() {
        mLocationClient!!.startLocation()
    }

    private var mLocationListener: AMapLocationListener? = null

    /**
     * True only when both fine and coarse permissions are granted and at least one provider is on.
     */
    private fun checkLocationPermission(): Boolean {
        val accessFinePermission: Int = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION")
        val accessCoarsePermission: Int = checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION")
        val locationServices: Boolean = isLocationEnabled()
        if (accessFinePermission == PackageManager.PERMISSION_GRANTED &&
            accessCoarsePermission == PackageManager.PERMISSION_GRANTED &&
            locationServices
        ) {
            return true
        }
        return false
    }

    /**
     * Builds the result from the POI. Province, city and district names are removed from the
     * snippet, then the title is appended after a space. For example, with snippet
     * "ProvCityDistRoad 5", names "Prov", "City" and "Dist", and title "Tower", the result is
     * "Road 5 Tower". replace removes every occurrence of each name.
     */
    private fun finishWithPoi(poiItem: PoiItemV2) {
        mProvinceTv = poiItem.getProvinceName() ?: ""
        mCityTv = poiItem.getCityName() ?: ""
        mDistrictTv = poiItem.getAdName() ?: ""
        val title = poiItem.getTitle() ?: ""
        val snippet = poiItem.getSnippet() ?: ""

        var address = snippet
        if (address.contains(mProvinceTv)) {
            address = address.replace(mProvinceTv, "")
        }
        if (address.contains(mCityTv)) {
            address = address.replace(mCityTv, "")
        }
        if (address.contains(mDistrictTv)) {
            address = address.replace(mDistrictTv, "")
        }
        address += " $title"

        val latLonPoint = poiItem.getLatLonPoint()
        // Without a point on the POI, the current coordinates are returned instead.
        if (latLonPoint != null) {
            mLatitude = latLonPoint.latitude
            mLongitude = latLonPoint.longitude
        }
        DebugLog.debug(
            "Map", mCountryTv + " " + mProvinceTv + " " + mCityTv + " " +
                    mDistrictTv + " " + address + "  mLongitude,Latitude:" + mLongitude + "," + mLatitude
        )
        val intent = Intent()
        intent.putExtra("Country", mCountryTv)
        intent.putExtra("Province", mProvinceTv)
        intent.putExtra("City", mCityTv)
        intent.putExtra("Area", mDistrictTv)
        // The address text returned is the derived one above, under the key "ResultAddress". The
        // country is whatever the fix or geocoding last set.
        intent.putExtra("ResultAddress", address)
        intent.putExtra("Latitude", mLatitude)
        intent.putExtra("Longitude", mLongitude)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Handles both search kinds. A null result or an error code shows no data and clears the list
     * when idle, or ends load-more when loading, and clears the pending keyword jump. On success,
     * a page above 0 is appended. Page 0 resets the no-more flag, replaces the list, and may move
     * the camera to the first POI.
     */
    private fun onPoiSearchResult(pageResult: PoiResultV2?, error: Int) {
        val refreshState: RefreshState = mRefreshLayout!!.getState()
        DebugLog.info("location", "pageResult:" + (if (pageResult == null) false else true))
        if (pageResult == null) {
            if (refreshState == RefreshState.None) {
                mRefreshContent!!.showNoData()
                mRecyclerAdp!!.setItems(null)
            } else {
                if (refreshState == RefreshState.Loading) {
                    if (mSearchPageNum > 0) {
                        mRefreshLayout!!.finishLoadMore()
                    } else {
                        mRefreshLayout!!.finishLoadMore()
                    }
                }
            }
            if (isDoSearchDetail) {
                isDoSearchDetail = false
            }
        } else {
            DebugLog.info("location", "onPoiSearched  errorCode:$error")
            if (error != AMapException.CODE_AMAP_SUCCESS) {
                if (refreshState == RefreshState.None) {
                    mRefreshContent!!.showNoData()
                    mRecyclerAdp!!.setItems(null)
                } else {
                    if (refreshState == RefreshState.Loading) {
                        if (mSearchPageNum > 0) {
                            mRefreshLayout!!.finishLoadMore()
                        } else {
                            mRefreshLayout!!.finishLoadMore()
                        }
                    }
                }
                if (isDoSearchDetail) {
                    isDoSearchDetail = false
                }
            } else {
                val allPoi = pageResult.getPois()
                DebugLog.debug(
                    "location", "PoiResult" + "  mSearchType:" + mSearchType + "  mSearchPageNum:" + mSearchPageNum +
                            "  isDoSearchDetail:" + isDoSearchDetail
                )
                DebugLog.info("location", "PoiResult  allPoi:$allPoi")
                if (mSearchPageNum > 0) {
                    if (allPoi == null || allPoi.isEmpty()) {
                        mRefreshLayout!!.finishLoadMore()
                    } else {
                        mRefreshLayout!!.finishLoadMore()
                    }
                    mRecyclerAdp!!.addItems(allPoi)
                } else {
                    // Resetting lets load-more work again after a previous search reported no more
                    // data.
                    mRefreshLayout!!.resetNoMoreData()
                    if (allPoi == null || allPoi.isEmpty()) {
                        // An empty first page shows no data and drops the pending jump, since no
                        // camera move will follow to clear it.
                        mRefreshContent!!.showNoData()
                        if (isDoSearchDetail) {
                            isDoSearchDetail = false
                        }
                    } else {
                        mRefreshContent!!.showContent()
                        // Moving to the first hit triggers a camera stop, which sees the flag and
                        // clears it instead of searching. Without a point there is no move, so the
                        // flag is cleared here.
                        if (isDoSearchDetail) {
                            val poiItem = allPoi.get(0)
                            val latLonPoint = poiItem.getLatLonPoint()
                            if (latLonPoint != null) {
                                val latitude = latLonPoint.latitude
                                val longitude = latLonPoint.longitude
                                DebugLog.debug(
                                    "location", "isDoSearchDetail" +
                                            "  lat:" + latitude + "  long:" + longitude
                                )
                                val cameraUpdate: CameraUpdate =
                                    CameraUpdateFactory.newLatLng(
                                        LatLng(
                                            latitude, longitude
                                        )
                                    )
                                mAMap!!.animateCamera(cameraUpdate)
                            } else {
                                isDoSearchDetail = false
                            }
                        }
                    }
                    mRecyclerAdp!!.setItems(allPoi)
                }
            }
        }
    }

    /**
     * Called on camera stops. A picker-driven move runs the city keyword search; any other move
     * runs the radius search around the new centre.
     */
    private fun dispatchSearch() {
        DebugLog.debug("location", "dealSearch isDoSearchCity:$isDoSearchCity")
        if (isDoSearchCity) {
            beginKeywordSearch()
        } else {
            beginNearbySearch()
        }
    }


    /**
     * 根据省市区名称查询坐标
     */
    private fun geocodeCityName() {
        // Joins province, city and district into one query string, with the city as the search
        // scope. For example, "Prov" + "City" + "Dist" gives "ProvCityDist".
        val streetName = mProvinceTv + mCityTv + mDistrictTv
        val geocodeQuery = GeocodeQuery(streetName, mCityTv)
        mGeoCoder!!.getFromLocationNameAsyn(geocodeQuery)
    }

    private fun reverseGeocodeCurrent() {
        val latLonPoint = LatLonPoint(mLatitude, mLongitude)
        // Looks up the address for the stored point within 3000 of it, using AMap coordinates.
        val regeocodeQuery = RegeocodeQuery(latLonPoint, 3000f, GeocodeSearch.AMAP)
        mGeoCoder!!.getFromLocationAsyn(regeocodeQuery)
    }

    private fun initGeocodeSearch() {
        mGeoCoder = GeocodeSearch(this)
        mGeoCoder!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, errorCode: Int) {
                if (geocodeResult != null && errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    val geocodeAddressList = geocodeResult.getGeocodeAddressList()
                    // Acts only in the picker flow. The first match becomes the stored point and
                    // the camera moves there, and the camera stop then runs the keyword search.
                    // Other results are ignored.
                    if (isDoSearchCity) {
                        if (geocodeAddressList != null && !geocodeAddressList.isEmpty()) {
                            val lPoint = geocodeAddressList[0].latLonPoint
                            if (lPoint != null) {
                                mLatitude = lPoint.latitude
                                mLongitude = lPoint.longitude
                                showCurrentLocation()
                            }
                        }
                    }
                }
            }

            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, errorCode: Int) {
                if (regeocodeResult != null && errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    val regeocodeAddress = regeocodeResult.getRegeocodeAddress()
                    if (regeocodeAddress != null) {
                        // The country is always overwritten. Province, city and district are
                        // filled only when empty, so values from the caller or from a fix are
                        // kept.
                        mCountryTv = regeocodeAddress.getCountry() ?: ""
                        if (mProvinceTv.isEmpty()) {
                            mProvinceTv = regeocodeAddress.getProvince() ?: ""
                        }
                        // The selector text changes only when the city was empty before.
                        if (mCityTv.isEmpty()) {
                            mCityTv = regeocodeAddress.getCity() ?: ""
                            mLocationStr = mCityTv
                            mLocationTv!!.setText(mLocationStr)
                        }
                        if (mDistrictTv.isEmpty()) {
                            mDistrictTv = regeocodeAddress.getDistrict() ?: ""
                        }
                        DebugLog.info(
                            "location", "onGetReverseGeoCodeResult  countryName:" + mCountryTv
                        )
                        DebugLog.info(
                            "location", "province:" + regeocodeAddress.getProvince() +
                                    "  city:" + regeocodeAddress.getCity() +
                                    "  district:" + regeocodeAddress.getDistrict()
                        )
                    }
                }
            }
        })
    }
}
