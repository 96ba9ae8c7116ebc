/*
 * Builds a goods detail screen entirely in code, loads the goods, the cart count and the first
 * comment, and turns taps into share, customer service, cart and checkout actions. initView
 * creates the title bar, scroll content, bottom bar and no-data overlay in that order, then sets
 * up the WebView and a single MediaPlayer and binds the listeners. Every onStart calls
 * loadAllData, which fires three independent requests whose callbacks fill the views. The scroll
 * listener and the tab listener share commentTop and scrollHeight, which are measured after
 * layout, to fade in the tab row and to jump between the goods, comment and detail parts. goodsId
 * is read from the intent in initLoadingData and must be set before any request, because
 * loadGoodsDetail, loadComments and addToCart dereference it with !!.
 */
package mcom.jduo.mall.act

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.util.AnalyticsHelper
import com.dorlelor.cm.models.LibShopDetail
import com.dorlelor.config.NetConfig
import com.dorlelor.utils.util_loadimg.ImageLoader
import com.dorlelor.views.view_common.CircleNumBgNTextView
import com.dorlelor.views.view_dialog.MessageDialog
import com.dorlelor.views.view_dialog.ShareDialog
import com.talvalio.ActivityLauncher
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.MStarLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.viewd.LoadingDialog
import com.valtarex.views.x_tablayout.XTabLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.DensityUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ParentScrollWebView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.MallNavigator
import mcom.jduo.mall.adp.GoodsAudioAdapter
import mcom.jduo.mall.adp.ImageAdapter
import mcom.jduo.mall.bean.GoodsCommentModel
import mcom.jduo.mall.bean.GoodsDetailModel
import mcom.jduo.mall.bean.MallCarModel
import mcom.jduo.mall.view.GoodsSkuDialog
import mcom.jduo.mall.view.GridSpacingItemDecoration
import mcom.jduo.mall.view.ShopDetailBannerAdp
import org.json.JSONObject

/**
 * 商品详情
 */
@Route(path = "/jduo/CommodityDetailActivity")
class CommodityDetailActivity : BaseActivity(), View.OnClickListener, MediaPlayer.OnPreparedListener,
                                MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
                                MediaPlayer.OnCompletionListener {

  /**
   * Layout helper used by every builder below to set layout params and to turn design units into
   * pixels through its scaleWidth/scaleHeight and getScaledWidth/getScaledHeight methods.
   */
  private val widthUtil = ParamsUtil.getInstance14()
  private val createViewUtil = CreateViewUtil.getLazyInstance()
  //各视图共用的RelativeLayout规则，ParamsUtil应用后即清空
  private val layoutRules = HashMap<Int, Int>()
  //当前点击播放的音频位置
  private var mCurIndex = -1
  lateinit var adpAudio: GoodsAudioAdapter
  /**
   * One player is reused for every clip. playMusic resets it before each new data source, and
   * onDestroy releases it through releaseAudioPlayer.
   */
  lateinit var audioPlayer: MediaPlayer
  /**
   * Offset of llComment from the top of the scroll content, in pixels. It is measured after the
   * first layout in initView and again after comments load, and the scroll listener uses it as the
   * border between the goods band and the comment band.
   */
  var commentTop = 0
  /**
   * commentTop minus title_height. It is the divisor for the tab fade, so the tab row reaches
   * alpha 1 when scrollY equals scrollHeight. For example, commentTop 900 and title_height 200
   * give 700.
   */
  var scrollHeight = 0
  var title_height = 0
  var statusBar_height = 0
  /**
   * Screen positions taken when comments load; they are only written to the log.
   */
  var comment_screen_y = 0
  var video_screen_y = 0
  /**
   * Filled by bindGoodsData and sent as BrandName and BrandId when the brand chip opens the brand
   * shop route.
   */
  private var brandName: String? = ""
  private var brandId: String? = ""

  /**
   * Created in initLoadingData and shared by all requests. loadGoodsDetail shows it, and whichever
   * of the detail and cart count callbacks returns dismisses it.
   */
  lateinit var dlxLoadingD: LoadingDialog
  /**
   * Rebuilt from the fresh goods data after every successful detail load; it stays null until the
   * first load succeeds, and showSkuDialog does nothing while it is null.
   */
  private var skuDialog: GoodsSkuDialog? = null

  /**
   * The share fields are set only when the goods carry a non-empty sharedUrl. ivRight opens the
   * share dialog only if shareUrl is not empty.
   */
  private var shareImage: String? = null
  private var shareUrl: String? = null
  private var shareTitle: String? = null
  private var shareSubTitle: String? = null

  /**
   * Both values come from the intent extras "id" and "from". fromPage equal to "BrandShop" makes
   * the brand chip close this page instead of opening another brand page.
   */
  private var goodsId: String? = null
  private var fromPage: String? = null

  private var goodsData: GoodsDetailModel.DataBean? = null
  /**
   * First SKU of the goods; its vip and retail prices are the ones shown on the page.
   */
  private var skuData: GoodsDetailModel.GoodsSku? = null
  /**
   * The screen size and the dp values below are computed at the start of initView, before any
   * builder runs, because the builders and the brand chip background read them.
   */
  private var screenWidth: Int = 0
  private var screenHeight: Int = 0
  private var smallOffset: Int = 0
  private var smallPadding: Int = 0
  private var smallMargin: Int = 0
  private var cornerRadius: Int = 0
  /**
   * Square carousel, screenWidth on each side, filled with one item per goods image in
   * bindGoodsData.
   */
  lateinit var bannerShopDetail: Banner<LibShopDetail.DataBean.ShopListBean, ShopDetailBannerAdp>
  lateinit var tvAudioTab: AppCompatTextView
  lateinit var llVideoPlay: BaseLinearLayout
  lateinit var rvAudio: RecyclerView
  lateinit var tvCommodityName: AppCompatTextView
  lateinit var ivTehuiTag: BaseImageView
  lateinit var llCommodity: BaseLinearLayout
  lateinit var tvCommodityPrice: AppCompatTextView
  lateinit var tvTehuiPrice: AppCompatTextView
  lateinit var ivPriceVipTag: BaseImageView
  lateinit var tvShopVipPrice: AppCompatTextView
  lateinit var tvPostPrice: AppCompatTextView
  lateinit var tvShopBrand: AppCompatTextView
  lateinit var tvSupplier: AppCompatTextView
  /**
   * Shows the goods description, either as a loaded URL or as wrapped HTML (see loadDescription).
   */
  lateinit var wvCommDetail: ParentScrollWebView
  /**
   * Comment block. It stays GONE until loadComments finds at least one comment, and its position
   * drives commentTop and the tab scroll targets.
   */
  lateinit var llComment: BaseLinearLayout
  lateinit var tvCommentNum: AppCompatTextView
  lateinit var ivUserHead: BaseImageView
  lateinit var tvUserName: AppCompatTextView
  lateinit var mStartL: MStarLayout
  lateinit var tvCommentText: AppCompatTextView
  lateinit var tvAttribute: AppCompatTextView
  lateinit var imageAdapter: ImageAdapter
  lateinit var tvMoreComment: AppCompatTextView
  lateinit var llShoppingcarts: BaseRelativeLayout
  lateinit var llKefu: BaseRelativeLayout
  lateinit var tvAddShoppingcarts: AppCompatTextView
  lateinit var tvBuyShoppingcarts: AppCompatTextView
  /**
   * buildEntry assigns both badges; it picks the field by the entry label.
   */
  lateinit var cnbtvCart: CircleNumBgNTextView
  lateinit var serviceBadge: CircleNumBgNTextView
  /**
   * Tab row placed over the title. It starts at alpha 0, and loadComments rebuilds its tabs on
   * every load.
   */
  lateinit var mtlTabTop: XTabLayout
  lateinit var nestedScrollView: NestedScrollView
  lateinit var rootV: RelativeLayout
  lateinit var rootTitle: BaseLinearLayout
  lateinit var statusView: View
  lateinit var ivLeft: ImageView
  lateinit var tvTitle: TextView
  lateinit var ivRight: BaseImageView
  /**
   * Overlay below the title that covers the content when showErrorView runs; its button reloads
   * all data.
   */
  lateinit var llNoDataNew: NoDataView
  lateinit var tvNoDataBtn: AppCompatTextView
  lateinit var ivNoDataNew: AppCompatImageView
  lateinit var tvNoDataOne: AppCompatTextView
  lateinit var tvNoDataTwo: AppCompatTextView

  /**
   * Root RelativeLayout. The builders add the title bar, the scroll content, the bottom bar and
   * the no-data overlay in that order, so later children draw above earlier ones.
   */
  override fun getContentView(): View {
    rootV = createViewUtil.createRelativeLayout(mContext)
    return rootV
  }

  /**
   * The order matters: buildTitleBar creates rootTitle, which buildContent and buildNoDataView
   * position below; buildContent creates wvCommDetail and rvAudio, which initWebView and the
   * adapter setup use; bindListeners must come last, because it touches views from every builder.
   */
  override fun initView() {
    screenWidth = ScreenUtils2.screenWidth(mContext)
    screenHeight = ScreenUtils2.screenHeight(mContext)
    smallOffset = DensityUtils.dp2px(mContext, 5f)
    smallPadding = DensityUtils.dp2px(mContext, 10f)
    smallMargin = DensityUtils.dp2px(mContext, 1f)
    cornerRadius = DensityUtils.dp2px(mContext, 11f)

    buildTitleBar()
    buildContent()
    buildBottomBar()
    buildNoDataView()
    initWebView()
    initAudioPlayer()

    // setPaddingRelative is applied again on API 17 and later, so the start and end padding match
    // the left and right padding.
    tvShopBrand.setPadding(smallPadding, 0, smallPadding, 0)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      tvShopBrand.setPaddingRelative(smallPadding, 0, smallPadding, 0)
    }
    // Fill and stroke colours for the normal and pressed states of the brand chip, passed with
    // cornerRadius and smallMargin to build its background.
    val normalColor = -657926
    val pressedColor = -657931
    val strokeColor = -7958593
    val pressedStrokeColor = -7958614
    val normalBackground = CommonUtils.createPressedDrawableWithStroke(
        normalColor, pressedColor, cornerRadius.toFloat(), smallMargin, strokeColor, pressedStrokeColor)
    tvShopBrand.setBackground(normalBackground)

    // Both scroll directions are turned off, so the audio list never scrolls by itself and swipes
    // over it move the enclosing NestedScrollView.
    rvAudio.setLayoutManager(object : LinearLayoutManager(
        this@CommodityDetailActivity
                                     ) {
      override fun canScrollHorizontally(): Boolean {
        return false
      }

      override fun canScrollVertically(): Boolean {
        return false
      }
    })
    adpAudio = GoodsAudioAdapter(this@CommodityDetailActivity)
    rvAudio.setAdapter(adpAudio)

    bindListeners()
    // Posting waits for the first layout pass. Before that, measured heights are 0 and screen
    // positions are not final. Subtracting the scroll view's screen Y turns llComment's screen Y
    // into an offset within the content.
    rootTitle.post(Runnable {
      title_height = rootTitle.getMeasuredHeight()
      statusBar_height = statusView.getMeasuredHeight()
      commentTop = getScreenY(llComment) - getScreenY(nestedScrollView)
      scrollHeight = commentTop - title_height
      DebugLog.error("标题栏的高度:$title_height" + "状态栏高度:$statusBar_height")
    })
  }

  /**
   * Creates the loading dialog and reads the goods id and the source page from the intent. Without
   * an "id" extra, goodsId stays null and the later requests fail on !!.
   */
  override fun initLoadingData() {
    super.initLoadingData()
    setHostActivity(this)
    dlxLoadingD = LoadingDialog(mContext)
    val intent = getIntent()
    if (intent != null) {
      goodsId = intent.getStringExtra("id")
      fromPage = intent.getStringExtra("from")
      DebugLog.error("商品Id：$goodsId")
    }
  }

  /**
   * No layout resource; the view tree is built in code by getContentView and initView.
   */
  override fun getLayoutId(): Int = 0

  override fun initData() {
  }

  /**
   * Reloading on every start refreshes the goods, the cart badge and the comment tabs, for example
   * after returning from the cart or from checkout. Banner autoplay starts here and stops in
   * onStop.
   */
  override fun onStart() {
    super.onStart()
    loadAllData()
    if (bannerShopDetail != null) {
      bannerShopDetail.start()
    }
  }

  override fun onStop() {
    super.onStop()
    if (bannerShopDetail != null) {
      bannerShopDetail.stop()
    }
  }

  /**
   * The WebView's child views are removed before it is destroyed, and the player is released
   * before the base class finishes its teardown.
   */
  override fun onDestroy() {
    if (wvCommDetail != null) {
      wvCommDetail.removeAllViews()
      wvCommDetail.destroy()
    }
    if (bannerShopDetail != null) {
      bannerShopDetail.destroy()
    }
    releaseAudioPlayer()
    super.onDestroy()
  }

  /**
   * JavaScript and DOM storage are enabled for the description pages, and LOAD_NO_CACHE fetches
   * them fresh on every load. On API 21 and later, compatibility mode allows some http content
   * inside https pages. Setting an empty WebViewClient keeps link navigation inside this WebView
   * instead of handing it to another app.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private fun initWebView() {
    val settings = wvCommDetail.getSettings()
    settings.setAllowFileAccess(true)
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
    settings.setJavaScriptEnabled(true)
    settings.setLoadsImagesAutomatically(true)
    settings.setBuiltInZoomControls(false)
    settings.setSupportZoom(false)
    settings.setDisplayZoomControls(false)
    settings.setDomStorageEnabled(true)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
    }
    wvCommDetail.setWebViewClient(object : WebViewClient() {})
    wvCommDetail.setWebChromeClient(object : WebChromeClient() {})
  }

  /**
   * Stacks a spacer of AppConfig.statusBarHeight above an 88-unit CommonTitleLayout in a vertical
   * column. The tab row is added into the title layout over the title text, and the share icon is
   * added on the right.
   */
  private fun buildTitleBar() {
    rootTitle = BaseLinearLayout(mContext)
    rootTitle.setLayoutParams(
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    rootTitle.setBackgroundColor(ThemeColors.titleBarColor())
    rootTitle.setOrientation(LinearLayout.VERTICAL)

    statusView = View(mContext)
    widthUtil.setParamsByType(
        widthUtil.linearType, statusView, widthUtil.matchParent, AppConfig.statusBarHeight,
        widthUtil.noMargin, widthUtil.noMargin
                             )
    // IDs come from hashCode, so each view gets an ID without a resource entry.
    statusView.setId(statusView.hashCode())
    rootTitle.addView(statusView)

    val titleLayout = CommonTitleLayout(mContext)
    titleLayout.setId(titleLayout.hashCode())
    widthUtil.setParamsByType(
        widthUtil.linearType, titleLayout, widthUtil.matchParent, widthUtil.scaleHeight(88f).toInt(),
        widthUtil.noMargin, widthUtil.noMargin
                             )
    titleLayout.titleTv.setText("商品详情")
    rootTitle.addView(titleLayout)
    ivLeft = titleLayout.backIv
    tvTitle = titleLayout.titleTv

    mtlTabTop = XTabLayout(mContext)
    mtlTabTop.setId(mtlTabTop.hashCode())
    // -1 is RelativeLayout.TRUE, the value used for rules that take no anchor view.
    layoutRules.put(RelativeLayout.CENTER_IN_PARENT, -1)
    widthUtil.setRelativeRules(mtlTabTop, widthUtil.wrapContent, widthUtil.getScaledHeight(88f), layoutRules)
    mtlTabTop.setTabTextSize(widthUtil.scaleWidth(34f))
    mtlTabTop.setTabPaddingStart(widthUtil.getScaledWidth(30f))
    mtlTabTop.setTabPaddingEnd(widthUtil.getScaledWidth(30f))
    mtlTabTop.setSelectedTabIndicatorColor(-7958593)
    mtlTabTop.setSelectedTabIndicatorHeight(widthUtil.getScaledHeight(4f))
    mtlTabTop.setTabTextColors(-6579291, ThemeColors.themeColor())
    // Hidden at first, so only the title text shows until the content is scrolled.
    mtlTabTop.setAlpha(0f)
    titleLayout.addView(mtlTabTop)

    ivRight = titleLayout.addRightIv()
    val rightPadding = widthUtil.scaleHeight(8f).toInt()
    ivRight.setPadding(rightPadding, rightPadding, rightPadding, rightPadding)
    ivRight.setImageResource(R.drawable.iv_fenxiang_mall)
    rootV.addView(rootTitle)
  }

  /**
   * A horizontal row. The weighted left part holds the retail price, a hidden special price, the
   * VIP tag and the VIP price. Weight 1 on the left part pushes the brand chip, which takes its
   * own width, to the right edge.
   */
  private fun buildPriceSection() {
    val padding = widthUtil.getScaledWidth(20f)
    val priceContainer = BaseLinearLayout(mContext)
    priceContainer.setH()
    priceContainer.setGravity(Gravity.CENTER_VERTICAL)
    priceContainer.setBackgroundColor(Color.WHITE)
    priceContainer.setPadding(padding, widthUtil.getScaledHeight(10f), padding, 0)
    widthUtil.setLinearMargins(priceContainer, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin)
    llCommodity.addView(priceContainer)


    val priceLeft = BaseLinearLayout(mContext)
    priceLeft.setH()
    priceLeft.setGravity(Gravity.CENTER_VERTICAL)
    widthUtil.setLinearWeight(priceLeft, widthUtil.wrapContent, widthUtil.wrapContent, 1f)
    priceContainer.addView(priceLeft)

    tvCommodityPrice = createViewUtil.createAppTextView(
        mContext, -943802, widthUtil.scaleWidth(32f), null,
        TextUtils.TruncateAt.END
                                                       )
    widthUtil.setLinearMargins(tvCommodityPrice, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin,
                        widthUtil.noMargin, widthUtil.noMargin)
    priceLeft.addView(tvCommodityPrice)

    tvTehuiPrice = createViewUtil.createAppTextView(
        mContext, -7566695, widthUtil.scaleWidth(24f), null,
        TextUtils.TruncateAt.END
                                                   )
    // Starts GONE, and bindGoodsData hides it again on every bind.
    tvTehuiPrice.setVisibility(View.GONE)
    widthUtil.setLinearMargins(
        tvTehuiPrice, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.getScaledWidth(20f),
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    priceLeft.addView(tvTehuiPrice)

    ivPriceVipTag = BaseImageView(mContext)
    val vipIconSize = widthUtil.getScaledWidth(26f)
    widthUtil.setLinearMargins(
        ivPriceVipTag, vipIconSize, vipIconSize, widthUtil.getScaledWidth(32f),
        widthUtil.noMargin, widthUtil.getScaledWidth(10f), widthUtil.noMargin
               )
    ivPriceVipTag.setImageResource(R.drawable.vip_jiage)
    priceLeft.addView(ivPriceVipTag)

    tvShopVipPrice = createViewUtil.createAppTextView(
        mContext, -13290688, widthUtil.scaleWidth(28f), null,
        TextUtils.TruncateAt.END
                                                     )
    widthUtil.setLinearMargins(tvShopVipPrice, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin,  //会员价
                        widthUtil.noMargin, widthUtil.noMargin)
    priceLeft.addView(tvShopVipPrice)

    tvShopBrand = createViewUtil.createAppTextView(
        mContext, -7958593, widthUtil.scaleWidth(20f), null,
        TextUtils.TruncateAt.END
                                                  )
    tvShopBrand.setGravity(Gravity.CENTER)
    widthUtil.setLinearMargins(
        tvShopBrand, widthUtil.wrapContent, widthUtil.getScaledHeight(44f), widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    priceContainer.addView(tvShopBrand)
  }

  /**
   * A 100-unit white row. The postage text sits on the left, and the supplier text and a second
   * text view both align to the parent's right, with right-side margins of 150 and 30 scaled
   * units.
   */
  private fun buildBrandSection() {
    val padding = widthUtil.getScaledWidth(20f)
    val brandContainer = BaseRelativeLayout(mContext)
    brandContainer.setBackgroundColor(Color.WHITE)
    brandContainer.setGravity(Gravity.CENTER_VERTICAL)
    brandContainer.setPadding(padding, widthUtil.noMargin, padding, widthUtil.noMargin)
    widthUtil.setLinearMargins(
        brandContainer, widthUtil.matchParent, widthUtil.getScaledHeight(100f),
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    llCommodity.addView(brandContainer)

    tvPostPrice = createViewUtil.createAppTextView(
        mContext, -7566695, widthUtil.scaleWidth(24f), 1, TextUtils.TruncateAt.END
                                                  )
    widthUtil.setRelativeMargins(
        tvPostPrice, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin
               )
    brandContainer.addView(tvPostPrice)

    tvSupplier = createViewUtil.createAppTextView(
        mContext, -7566695, widthUtil.scaleWidth(24f), 1, TextUtils.TruncateAt.END
                                                 )
    layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
    widthUtil.setRelativeMarginsWithRules(
        tvSupplier, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin,
        widthUtil.getScaledWidth(150f), widthUtil.noMargin, layoutRules
               )
    brandContainer.addView(tvSupplier)

    val arrowView = createViewUtil.createAppTextView(
        mContext, -7566695, widthUtil.scaleWidth(24f), 1, TextUtils.TruncateAt.END
                                                    )
    layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
    widthUtil.setRelativeMarginsWithRules(
        arrowView, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin,
        widthUtil.getScaledWidth(30f), widthUtil.noMargin, layoutRules
               )
    brandContainer.addView(arrowView)
  }

  /**
   * The scroll view fills the area below the title, with a bottom margin of 98 scaled units, the
   * same height as the bottom bar, so the last content is not hidden under the bar. Inside it, a
   * vertical column holds the carousel and then llCommodity, which holds the name, price, brand,
   * comment, audio and web detail in that order. The tab targets rely on that order: the detail
   * target is the point just below llComment.
   */
  private fun buildContent() {
    nestedScrollView = NestedScrollView(mContext)
    layoutRules.put(RelativeLayout.BELOW, rootTitle.getId())
    widthUtil.setRelativeMarginsWithRules(
        nestedScrollView, widthUtil.matchParent, widthUtil.matchParent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.getScaledHeight(98f), layoutRules
               )
    rootV.addView(nestedScrollView)

    //轮播图 价格/标题/品牌/评论/音频 图文详情
    val rootContent = BaseLinearLayout(mContext)
    rootContent.setV()
    widthUtil.setFrameMargins(
        rootContent, widthUtil.matchParent, widthUtil.matchParent, widthUtil.noMargin, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin
               )
    nestedScrollView.addView(rootContent)


    val carouselHolder = BaseRelativeLayout(mContext)
    widthUtil.setLinearMargins(
        carouselHolder, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    rootContent.addView(carouselHolder)

    // The adapter starts with null data; bindGoodsData later supplies the items through setDatas.
    // The lifecycle observer ties the banner to this activity, and items advance every 5000 ms.
    bannerShopDetail = Banner<LibShopDetail.DataBean.ShopListBean, ShopDetailBannerAdp>(mContext)
    widthUtil.setRelativeRules(bannerShopDetail, widthUtil.matchParent, widthUtil.wrapContent, layoutRules)
    carouselHolder.addView(bannerShopDetail)
    bannerShopDetail.setAdapter(ShopDetailBannerAdp(null))
    bannerShopDetail.addBannerLifecycleObserver(this)
    bannerShopDetail.setIndicator(CircleIndicator(this))
    bannerShopDetail.setIndicatorNormalColor(-1)
    bannerShopDetail.setIndicatorSelectedColor(-7958593)
    bannerShopDetail.setLoopTime(5000L)
    // Both the holder and the banner are forced square at the screen width; on a 1080 px wide
    // screen that is 1080 by 1080.
    CommonUtils.setLinearLayoutSize(carouselHolder, screenWidth, screenWidth)
    CommonUtils.setRelativeLayoutSize(bannerShopDetail, screenWidth, screenWidth)

    // Badge drawn in the bottom right corner over the carousel; bindGoodsData always hides it.
    ivTehuiTag = BaseImageView(mContext)
    ivTehuiTag.setImageResource(R.drawable.shop_tehui_detail)
    layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
    layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
    widthUtil.setRelativeRules(
        ivTehuiTag, widthUtil.getScaledWidth(126f), widthUtil.getScaledHeight(66f), layoutRules
               )
    carouselHolder.addView(ivTehuiTag)

    llCommodity = BaseLinearLayout(mContext)
    llCommodity.setV()
    widthUtil.setLinearMargins(
        llCommodity, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    rootContent.addView(llCommodity)
    val commentPadding = widthUtil.getScaledWidth(20f)
    tvCommodityName = createViewUtil.createAppTextView(
        mContext, -13290688, widthUtil.scaleWidth(32f), null, TextUtils.TruncateAt.END
                                                      )
    tvCommodityName.setBackgroundColor(Color.WHITE)
    tvCommodityName.setPadding(commentPadding, commentPadding, commentPadding, 0)
    widthUtil.setLinearMargins(tvCommodityName, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin)
    llCommodity.addView(tvCommodityName)

    buildPriceSection()
    buildBrandSection()
    buildCommentSection()
    buildAudioSection()

    wvCommDetail = ParentScrollWebView(mContext)
    widthUtil.setLinearMargins(
        wvCommDetail, widthUtil.matchParent, widthUtil.matchParent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    llCommodity.addView(wvCommDetail)
  }

  /**
   * White card with a title and a non-scrolling audio list. bindGoodsData shows or hides the card,
   * its title and its list together, depending on whether the goods have audio.
   */
  private fun buildAudioSection() {
    val horizontalPadding = widthUtil.getScaledWidth(20f)
    val verticalPadding = widthUtil.getScaledHeight(40f)
    llVideoPlay = BaseLinearLayout(mContext)
    llVideoPlay.setV()
    llVideoPlay.setBackgroundColor(Color.WHITE)
    widthUtil.setLinearMargins(
        llVideoPlay, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.getScaledHeight(20f), widthUtil.noMargin, widthUtil.noMargin
               )
    llVideoPlay.setPadding(
        horizontalPadding, verticalPadding, horizontalPadding,
        verticalPadding
                          )
    llCommodity.addView(llVideoPlay)

    tvAudioTab = createViewUtil.createAppTextView(
        mContext, -11513776, widthUtil.scaleWidth(36f), null, TextUtils.TruncateAt.END
                                                 )
    tvAudioTab.setText("音频试听")

    widthUtil.setLinearMargins(
        tvAudioTab, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin
               )
    llVideoPlay.addView(tvAudioTab)

    rvAudio = RecyclerView(mContext)
    widthUtil.setLinearMargins(
        rvAudio, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    rvAudio.setBackgroundColor(Color.WHITE)
    llVideoPlay.addView(rvAudio)
  }

  /**
   * The divider is added and hidden at once. llComment stays GONE until comments arrive. It shows
   * a header with the "(n)" count, one user row with avatar, name, stars and the all-reviews link,
   * the text, a four-column image grid and an attribute line. Only the first comment is ever
   * filled in here.
   */
  private fun buildCommentSection() {
    val divider = View(mContext)
    divider.setBackgroundColor(-460552)
    widthUtil.setLinearWeight(divider, widthUtil.matchParent, widthUtil.getScaledHeight(20f), 0f)
    llCommodity.addView(divider)
    divider.setVisibility(View.GONE)

    llComment = BaseLinearLayout(mContext)
    llComment.setV()
    widthUtil.setLinearMargins(
        llComment, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.getScaledWidth(20f), widthUtil.noMargin, widthUtil.noMargin
               )
    llComment.setBackgroundColor(Color.WHITE)
    llCommodity.addView(llComment)
    llComment.setVisibility(View.GONE)

    val commentHeader = BaseLinearLayout(mContext)
    commentHeader.setH()
    commentHeader.setGravity(Gravity.CENTER_VERTICAL)
    val headerPadding = widthUtil.getScaledWidth(20f)
    commentHeader.setPadding(headerPadding, 0, headerPadding, 0)
    widthUtil.setLinearMargins(
        commentHeader, widthUtil.matchParent, widthUtil.getScaledHeight(100f), widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    llComment.addView(commentHeader)

    val commentTitle = createViewUtil.createAppTextView(
        mContext, -11513776, widthUtil.scaleWidth(36f), 1, TextUtils.TruncateAt.END
                                                       )
    commentTitle.setText("评论")
    commentHeader.addView(commentTitle)

    tvCommentNum = createViewUtil.createAppTextView(
        mContext, -9211011, widthUtil.scaleWidth(28f), 1, TextUtils.TruncateAt.END
                                                   )
    tvCommentNum.setText("(0)")
    commentHeader.addView(tvCommentNum)

    val headerLine = View(mContext)
    headerLine.setBackgroundColor(-921103)
    widthUtil.setLinearWeight(headerLine, widthUtil.matchParent, widthUtil.getScaledHeight(1f), 0f)
    llComment.addView(headerLine)

    val commentBody = BaseLinearLayout(mContext)
    commentBody.setV()
    widthUtil.setLinearMargins(
        commentBody, widthUtil.matchParent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    llComment.addView(commentBody)

    val userRow = BaseRelativeLayout(mContext)
    widthUtil.setLinearMargins(
        userRow, widthUtil.matchParent, widthUtil.getScaledHeight(124f), widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    commentBody.addView(userRow)

    ivUserHead = BaseImageView(mContext)
    val headSize = widthUtil.getScaledWidth(64f)
    layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1)
    widthUtil.setRelativeMarginsWithRules(
        ivUserHead, headSize, headSize, headerPadding, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, layoutRules
               )
    userRow.addView(ivUserHead)

    val userInfoColumn = BaseLinearLayout(mContext)
    userInfoColumn.setV()
    userInfoColumn.setGravity(Gravity.CENTER_VERTICAL)
    layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1)
    widthUtil.setRelativeMarginsWithRules(
        userInfoColumn, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.getScaledWidth(100f),
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin, layoutRules
               )
    userRow.addView(userInfoColumn)

    tvUserName = createViewUtil.createAppTextView(
        mContext, -9211011, widthUtil.scaleWidth(28f), 1, TextUtils.TruncateAt.END
                                                 )
    tvUserName.setText("")
    userInfoColumn.addView(tvUserName)

    mStartL = MStarLayout(mContext)
    widthUtil.setLinearMargins(
        mStartL, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.getScaledHeight(6f), widthUtil.noMargin, widthUtil.noMargin
               )
    val starSize = widthUtil.getScaledWidth(22f)
    val starSpacing = widthUtil.getScaledWidth(6f)
    // Five stars with selected and normal drawables, each starSize square and starSpacing apart.
    mStartL.setStarStyle(
        R.drawable.ic_star_selected, R.drawable.ic_star_nomal, starSize, starSize, starSpacing,
        5, -1, false
                        )
    userInfoColumn.addView(mStartL)

    tvMoreComment = createViewUtil.createAppTextView(
        mContext, -943802, widthUtil.scaleWidth(24f), 1, TextUtils.TruncateAt.END
                                                    )
    tvMoreComment.setText("全部评价 >")
    layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1)
    layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
    widthUtil.setRelativeMarginsWithRules(
        tvMoreComment, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.getScaledWidth(20f), widthUtil.noMargin, layoutRules
               )
    userRow.addView(tvMoreComment)

    tvCommentText = createViewUtil.createAppTextView(
        mContext, -11513776, widthUtil.scaleWidth(28f), 2, TextUtils.TruncateAt.END
                                                    )
    tvCommentText.setText("")
    widthUtil.setLinearMargins(
        tvCommentText, widthUtil.matchParent, widthUtil.wrapContent, headerPadding,
        widthUtil.noMargin, headerPadding, widthUtil.noMargin
               )
    commentBody.addView(tvCommentText)

    val imageRecyclerView = RecyclerView(mContext)
    // Four columns, spaced by GridSpacingItemDecoration; the images come from the first comment in
    // bindFirstComment.
    imageRecyclerView.setLayoutManager(GridLayoutManager(mContext, 4))
    imageRecyclerView.addItemDecoration(
        GridSpacingItemDecoration(widthUtil.getScaledWidth(2f), widthUtil.getScaledWidth(10f)))
    imageAdapter = ImageAdapter(mContext)
    imageRecyclerView.setAdapter(imageAdapter)
    widthUtil.setLinearMargins(
        imageRecyclerView, widthUtil.matchParent, widthUtil.wrapContent, headerPadding,
        widthUtil.getScaledHeight(10f), headerPadding, widthUtil.noMargin
               )
    commentBody.addView(imageRecyclerView)

    tvAttribute = createViewUtil.createAppTextView(
        mContext, -6579291, widthUtil.scaleWidth(24f), 1, TextUtils.TruncateAt.END
                                                  )
    tvAttribute.setText("")
    widthUtil.setLinearMargins(
        tvAttribute, widthUtil.matchParent, widthUtil.wrapContent, headerPadding,
        widthUtil.getScaledHeight(20f), headerPadding, widthUtil.getScaledHeight(40f)
               )
    commentBody.addView(tvAttribute)
  }

  /**
   * Builds one bottom-bar cell, 143 scaled units wide, with an icon over a label and a hidden
   * count badge in the top right corner. As a side effect it stores the badge in serviceBadge when
   * the label is exactly "客服" and in cnbtvCart for any other label, so updateCartBadge works only
   * after the cart cell is built.
   */
  private fun buildEntry(
      label: String, iconRes: Int
                        ): BaseRelativeLayout {
    val entryView = BaseRelativeLayout(mContext)
    widthUtil.setLinearMargins(
        entryView, widthUtil.getScaledWidth(143f), widthUtil.matchParent, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin
               )
    val innerColumn = BaseLinearLayout(mContext)
    innerColumn.setV()
    innerColumn.setGravity(Gravity.CENTER)
    entryView.addView(innerColumn)

    val iconImage = BaseImageView(mContext)
    val iconSize = widthUtil.getScaledWidth(40f)
    iconImage.setImageResource(iconRes)
    widthUtil.setLinearMargins(
        iconImage, iconSize, iconSize, widthUtil.noMargin,
        widthUtil.noMargin, widthUtil.noMargin, widthUtil.getScaledHeight(6f)
               )
    innerColumn.addView(iconImage)

    val entryText = createViewUtil.createAppTextView(
        mContext, -10658714, widthUtil.scaleWidth(24f), 1, TextUtils.TruncateAt.END
                                                    )
    entryText.setGravity(Gravity.CENTER)
    entryText.setText(label)
    widthUtil.setLinearWeight(entryText, widthUtil.wrapContent, widthUtil.wrapContent, 0f)
    innerColumn.addView(entryText)

    val badgeView = CircleNumBgNTextView(mContext)
    val badgeSize = widthUtil.getScaledWidth(30f)
    layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
    badgeView.setTextColor(Color.WHITE)
    badgeView.setGravity(Gravity.CENTER)
    widthUtil.setRelativeMarginsWithRules(
        badgeView, widthUtil.wrapContent, widthUtil.wrapContent, widthUtil.noMargin,
        widthUtil.getScaledHeight(10f), widthUtil.getScaledWidth(10f), widthUtil.noMargin, layoutRules
               )
    // Both the TextView and the View minimum sizes are set, so the badge stays at least badgeSize
    // square whichever minimum measuring consults.
    badgeView.setMinWidth(badgeSize)
    badgeView.setMinHeight(badgeSize)
    badgeView.setMinimumHeight(badgeSize)
    badgeView.setMinimumWidth(badgeSize)
    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthUtil.scaleWidth(16f))
    entryView.addView(badgeView)
    badgeView.setVisibility(View.GONE)

    // The service cell aligns its column to the right with a 34-unit margin; other cells align it
    // to the left with the same margin.
    if ("客服" == label) {
      serviceBadge = badgeView
      layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
      widthUtil.setRelativeMarginsWithRules(
          innerColumn, widthUtil.wrapContent, widthUtil.matchParent, widthUtil.noMargin,
          widthUtil.noMargin, widthUtil.getScaledWidth(34f), widthUtil.noMargin, layoutRules
                 )
    } else {
      cnbtvCart = badgeView
      layoutRules.put(RelativeLayout.ALIGN_PARENT_LEFT, -1)
      widthUtil.setRelativeMarginsWithRules(
          innerColumn, widthUtil.wrapContent, widthUtil.matchParent,
          widthUtil.getScaledWidth(34f), widthUtil.noMargin, widthUtil.noMargin, widthUtil.noMargin, layoutRules
                 )
    }
    return entryView
  }

  /**
   * A 98-unit bar at the bottom of the root. The quick actions (base width 286) and the two
   * buttons (232 each) add up to 750 scaled units, and their equal weights of 1 share any leftover
   * width.
   */
  private fun buildBottomBar() {
    val footerBar = BaseLinearLayout(mContext)
    footerBar.setH()
    footerBar.setBackgroundColor(Color.WHITE)
    layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
    widthUtil.setRelativeRules(
        footerBar, widthUtil.matchParent, widthUtil.getScaledHeight(98f), layoutRules
               )
    rootV.addView(footerBar)

    val quickActions = BaseLinearLayout(mContext)
    quickActions.setH()
    widthUtil.setLinearWeight(
        quickActions, widthUtil.getScaledWidth(286f), widthUtil.matchParent, 1f
               )
    footerBar.addView(quickActions)

    llKefu = buildEntry("客服", R.drawable.kefu)
    quickActions.addView(llKefu)

    llShoppingcarts = buildEntry("购物车", R.drawable.shoppingcar)
    quickActions.addView(llShoppingcarts)

    tvAddShoppingcarts = createViewUtil.createAppTextView(
        mContext, -1, widthUtil.scaleWidth(32f), 1, TextUtils.TruncateAt.END
                                                         )
    tvAddShoppingcarts.setBackgroundColor(-868510)
    tvAddShoppingcarts.setGravity(Gravity.CENTER)
    widthUtil.setLinearWeight(
        tvAddShoppingcarts, widthUtil.getScaledWidth(232f), widthUtil.matchParent, 1f
               )
    tvAddShoppingcarts.setText("加入购物车")
    footerBar.addView(tvAddShoppingcarts)

    tvBuyShoppingcarts = createViewUtil.createAppTextView(
        mContext, -1, widthUtil.scaleWidth(32f), 1, TextUtils.TruncateAt.END
                                                         )
    tvBuyShoppingcarts.setBackgroundColor(-1009339)
    tvBuyShoppingcarts.setGravity(Gravity.CENTER)
    widthUtil.setLinearWeight(
        tvBuyShoppingcarts, widthUtil.getScaledWidth(232f), widthUtil.matchParent, 1f
               )
    tvBuyShoppingcarts.setText("立即购买")
    footerBar.addView(tvBuyShoppingcarts)
  }

  /**
   * Full-width overlay below the title, hidden until showErrorView. Its inner views are kept in
   * fields so showErrorView can change the image, texts and button.
   */
  private fun buildNoDataView() {
    llNoDataNew = NoDataView(mContext)
    llNoDataNew.setId(llNoDataNew.hashCode())
    layoutRules.put(RelativeLayout.BELOW, rootTitle.getId())
    widthUtil.setRelativeRules(
        llNoDataNew, widthUtil.matchParent, widthUtil.matchParent, layoutRules
               )
    llNoDataNew.setBackgroundColor(Color.WHITE)
    rootV.addView(llNoDataNew)
    llNoDataNew.setVisibility(View.GONE)
    tvNoDataBtn = llNoDataNew.btn
    ivNoDataNew = llNoDataNew.iv
    tvNoDataOne = llNoDataNew.tvOne
    tvNoDataTwo = llNoDataNew.tvTwo
  }

  /**
   * Wires every tappable view to onClick, except the brand chip, which has its own 300 ms repeat
   * guard. It also sets the scroll and tab listeners and the audio row callback.
   */
  private fun bindListeners() {
    ivLeft.setOnClickListener(this)
    ivRight.setOnClickListener(this)
    llKefu.setOnClickListener(this)
    llShoppingcarts.setOnClickListener(this)
    tvAddShoppingcarts.setOnClickListener(this)
    tvBuyShoppingcarts.setOnClickListener(this)
    tvNoDataBtn.setOnClickListener(this)
    tvMoreComment.setOnClickListener(this)
    // When this page was opened from a brand shop, it closes and goes back there instead of
    // opening another brand page on top.
    tvShopBrand.setOnClickListener {
      if (!CommonUtils.isRepeatClick1(300)) {
        if (CommonUtils.isStringEqual(fromPage, "BrandShop")) {
          exitPage()
        } else {
          //跳转至品牌店铺
          ARouter.getInstance().build("/jduo/ShoppingBrandAct").withString("CategoryId", "")
              .withString("BrandId", brandId).withString("BrandName", brandName)
              .navigation(mContext)
        }
      }
    }

    // Three bands of scrollY. At 0, the title shows and the tabs are hidden. From 1 up to
    // commentTop, the tabs fade in. Inside llComment's height the tab at index 1 is marked, and
    // beyond it the tab at index 2. For example, with scrollHeight 700, scrollY 35 gives alpha
    // 0.05, which is not above 0.05, so the tabs stay gone and the title alpha is 0.95; scrollY
    // 350 gives 0.5, so the tabs show and the title is hidden.
    nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
      override fun onScrollChange(
          v: NestedScrollView,
          scrollX: Int, scrollY: Int, oldScrollX: Int,
          oldScrollY: Int
                                 ) {
        DebugLog.error("scrollX：$scrollX" + "scrollY：" + scrollY)
        val location = IntArray(2)
        llComment.getLocationOnScreen(location)
        DebugLog.error(
            "llComment0：" + location[0] + "llComment1：" + location[1] + "commentTop:" + commentTop
                      )
        if (scrollY == 0) {
          mtlTabTop.setVisibility(View.GONE)
          mtlTabTop.setAlpha(0f)
          tvTitle.setAlpha(1f)
          mtlTabTop.setScrollPosition(0, 0F, true)
        } else if (scrollY >= 1 && scrollY < commentTop) {
          //滑动到评论区之前，标签栏随滑动距离渐显
          val flTab = scrollY * 1.0f / scrollHeight * 1.0f
          DebugLog.error("flflflfl：$flTab")
          mtlTabTop.setAlpha(flTab)
          if (flTab > 0.05) {
            mtlTabTop.setVisibility(View.VISIBLE)
            tvTitle.setAlpha(0f)
          } else {
            mtlTabTop.setVisibility(View.GONE)
            tvTitle.setAlpha(1 - flTab)
          }
          mtlTabTop.setScrollPosition(0, 0F, true)
        } else if (scrollY >= commentTop && scrollY < commentTop + llComment.getMeasuredHeight()) {
          mtlTabTop.setScrollPosition(1, 0F, true)
        } else {
          mtlTabTop.setScrollPosition(2, 0F, true)
        }
      }
    })
    mtlTabTop.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
      override fun onTabUnselected(tab: XTabLayout.Tab?) {
        DebugLog.error("失去选中：" + tab?.getText())
      }

      // The target is chosen by the tab text, not its position, because the comment tab exists
      // only when there are comments. Any other text scrolls to the top.
      override fun onTabSelected(tab: XTabLayout.Tab?) {
        val title = tab?.getText().toString()
        tab?.getPosition()
        var scrollToY: Int
        if ("商品" == title) {
          scrollToY = 0
        } else if ("评价" == title) {
          // This is the offset for the comment tab: the comment block's position inside the scroll
          // content, measured at click time. The detail tab adds the comment block's measured
          // height on top of the same value.
          scrollToY = getScreenY(llComment) - getScreenY(nestedScrollView) + nestedScrollView.getScrollY()
        } else if ("详情" == title) {
          // For example, with the comment block at content offset 1600 and a measured height of
          // 500, the detail tab scrolls to 2100, the first pixel below the comment block.
          scrollToY = getScreenY(llComment) - getScreenY(nestedScrollView) + nestedScrollView.getScrollY() + llComment.getMeasuredHeight()
        } else {
          scrollToY = 0
        }
        DebugLog.error(
            "选中了：" + title + "准备滑动到Y：" + scrollToY + "评论区域高度：" +
            llComment.getMeasuredHeight()
                      )
        // scrollTo fires the scroll listener, which then sets the tab row position from the new
        // scrollY.
        nestedScrollView.scrollTo(0, scrollToY)
      }

      override fun onTabReselected(tab: XTabLayout.Tab?) {}
    })

    // Tapping the playing row stops it; tapping any other row switches the shared player to that
    // row's URL.
    adpAudio.listener = object : GoodsAudioAdapter.OnAudioClickListener {
      override fun onAudioClick(position: Int, data: GoodsDetailModel.GoodsAudio) {
        if (mCurIndex == position) {
          //再次点击当前的则停止播放
          mCurIndex = -1
          stopAudio()
        } else {
          mCurIndex = position
          playMusic(data.audioUrl)
        }
      }
    }
  }

  /**
   * Registers this activity for the prepared, error, info and completion callbacks, so playMusic
   * only needs to start preparation and playback starts in onPrepared.
   */
  private fun initAudioPlayer() {
    try {
      audioPlayer = MediaPlayer()
      audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
      audioPlayer.setOnPreparedListener(this)
      audioPlayer.setOnErrorListener(this)
      audioPlayer.setOnInfoListener(this)
      audioPlayer.setOnCompletionListener(this)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Stops playback if it is running, then resets and releases the player. The try block swallows
   * the IllegalStateException that MediaPlayer throws when a call does not fit its current state.
   */
  private fun releaseAudioPlayer() {
    try {
      if (audioPlayer != null) {
        if (audioPlayer.isPlaying()) {
          audioPlayer.stop()
        }
        audioPlayer.reset()
        audioPlayer.release()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Stops without resetting; playMusic resets the player before the next source anyway. The row
   * highlight is cleared here, and the caller resets mCurIndex.
   */
  private fun stopAudio() {
    try {
      if (audioPlayer != null && audioPlayer.isPlaying()) {
        audioPlayer.stop()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (adpAudio != null) {
      adpAudio.clearSelection()
    }
  }

  /**
   * Stops any playing clip, then resets, which returns the player to the idle state required
   * before setDataSource. It then prepares asynchronously so the UI thread is not blocked;
   * onPrepared starts playback. An empty path shows a toast and clears the selection without
   * touching the player.
   */
  fun playMusic(musicPath: String) {
    if (TextUtils.isEmpty(musicPath)) {
      ToastUtils.showBlackToast("播放地址为空！")
      mCurIndex = -1
      if (adpAudio != null) {
        adpAudio.clearSelection()
      }
      return
    }
    try {
      if (audioPlayer.isPlaying()) {
        audioPlayer.stop()
      }
      audioPlayer.reset()
      audioPlayer.setDataSource(musicPath)
      audioPlayer.prepareAsync()
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
      onPlayFailed()
    } catch (e: SecurityException) {
      e.printStackTrace()
      onPlayFailed()
    } catch (e: IllegalStateException) {
      e.printStackTrace()
      onPlayFailed()
    } catch (e: IOException) {
      e.printStackTrace()
      onPlayFailed()
    }
  }

  /**
   * Shared by all four exception branches of playMusic: shows a toast and clears the selected row
   * so a retap starts over.
   */
  private fun onPlayFailed() {
    ToastUtils.showBlackToast("PlayError！")
    mCurIndex = -1
    adpAudio.clearSelection()
  }

  override fun onPrepared(mp: MediaPlayer?) {
    if (audioPlayer != null) {
      audioPlayer.start()
    }
  }

  /**
   * Error -38 is handled by starting the player if it is not playing; any other error shows a
   * toast with both codes and clears the highlight. Returning false makes MediaPlayer call
   * onCompletion next, which resets mCurIndex.
   */
  override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
    if (what == -38) {
      if (!audioPlayer.isPlaying()) {
        audioPlayer.start()
      }
    } else {
      ToastUtils.showBlackToast("PlayError！\nErrorCode：$what" + "  ErrorInfo:$extra")
      if (adpAudio != null) {
        adpAudio.clearSelection()
      }
    }
    return false
  }

  /**
   * Info events are not handled.
   */
  override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
    return false
  }

  /**
   * Clears the playing row, so tapping it again plays the clip from the start.
   */
  override fun onCompletion(mp: MediaPlayer?) {
    mCurIndex = -1
    if (adpAudio != null) {
      adpAudio.clearSelection()
    }
  }

  /**
   * The three requests run independently and their callbacks can arrive in any order. This is
   * called from onStart and from the no-data retry button.
   */
  private fun loadAllData() {
    loadGoodsDetail()
    loadCartCount()
    loadComments()
  }

  /**
   * On code 0, binds the data and replaces the SKU dialog with one built from it. Any other code,
   * or a request failure, shows the no-data overlay through showErrorView.
   */
  private fun loadGoodsDetail() {
    dlxLoadingD.showLoading()
    val params: MutableMap<String, Any> = HashMap()
    params.put("Id", goodsId!!)
    MallApi.getGoodsDetail(
        params, { model ->
      dlxLoadingD.dismissLoading()
      if (model.code == 0) {
        dlxLoadingD.dismissLoading()
        goodsData = model.data
        //绑定界面数据
        bindGoodsData(model.data!!)
        if (skuDialog != null) {
          skuDialog?.dismiss()
          skuDialog = null
        }
        // A new dialog per load keeps the SKU choices in step with the latest goods data; the
        // previous one is dismissed first.
        skuDialog = GoodsSkuDialog(mContext, goodsData)
      } else {
        dlxLoadingD.dismissLoading()
        goodsData = null
        showErrorView(model.code, model.message)
      }
    }
        ) { code, failMsg ->
      // 操作失败
      showErrorView(code, failMsg)
    }
  }

  /**
   * With a status other than 1, the page shows a toast and closes before anything is bound.
   * Otherwise the share fields, prices, brand, supplier, carousel, audio list and description are
   * filled in that order. The share title falls back to the goods name and the share image to the
   * first goods image.
   */
  private fun bindGoodsData(data: GoodsDetailModel.DataBean?) {
    if (data == null) {
      llNoDataNew.setVisibility(View.GONE)
      ivRight.setVisibility(View.INVISIBLE)
      return
    }

    // Check commodity status
    if (data.status != 1) {
      ToastUtils.showBlackToast("该商品已下架！")
      exitPage()
      return
    }
    llNoDataNew.setVisibility(View.GONE)

    // Share info
    val shared = data.goodsShared
    if (shared != null) {
      val sharedUrl = shared.sharedUrl ?: ""
      shareUrl = sharedUrl
      if (sharedUrl.isEmpty()) {
        ivRight.setVisibility(View.INVISIBLE)
      } else {
        ivRight.setVisibility(View.VISIBLE)
        shareImage = shared.sharedImage ?: ""
        shareTitle = shared.sharedTitle ?: ""
        shareSubTitle = shared.sharedViceTitle ?: ""
        if (shareTitle.isNullOrEmpty()) shareTitle = data.name ?: ""
        if (shareImage.isNullOrEmpty()) {
          val images = data.goodsImage
          if (images != null && !images.isEmpty()) shareImage = images[0]
        }
      }
    } else {
      ivRight.setVisibility(View.INVISIBLE)
    }

    // Price
    val retail: String
    val vip: String
    val skus = data.goodsSku
    // The prices come from the first SKU only. Without SKUs both are empty, so the retail price
    // text is blank and the VIP row is hidden.
    if (skus != null && !skus.isEmpty()) {
      skuData = skus[0]
      vip = skuData?.vipPrice!!
      retail = skuData?.retailPrice!!
    } else {
      vip = ""
      retail = ""
    }


    val goodsName = data.name
    if (tvCommodityName != null) {
      tvCommodityName.setText(goodsName)
    }

    // The VIP price is shown only when it parses to a non-zero value and differs from the retail
    // text. For example, vip "88" with retail "99" is shown, vip "0" is hidden, and vip "99" with
    // retail "99" is hidden.
    var showVip: Boolean = CommonUtils.parseFloatSafe(vip) != 0f
    if (CommonUtils.isStringEqual(vip, retail)) {
      showVip = false
    }

    //配送区域 包邮
    tvPostPrice.setText("包邮")


    tvTehuiPrice.setVisibility(View.GONE)
    ivTehuiTag.setVisibility(View.GONE)

    tvCommodityPrice.setText(if (!TextUtils.isEmpty(retail)) "¥" + retail else "")
    tvTehuiPrice.setText("")
    // With an empty VIP price the previous text stays, but showVip is then false, so the view is
    // hidden anyway.
    if (!TextUtils.isEmpty(vip)) {
      tvShopVipPrice.setText("¥$vip")
    }

    if (showVip) {
      ivPriceVipTag.setVisibility(View.VISIBLE)
      tvShopVipPrice.setVisibility(View.VISIBLE)
    } else {
      ivPriceVipTag.setVisibility(View.GONE)
      tvShopVipPrice.setVisibility(View.GONE)
    }

    var brandTitle = data.goodsBrandName
    if (TextUtils.isEmpty(brandTitle)) brandTitle = ""
    brandName = brandTitle
    tvShopBrand.setText(brandTitle)
    brandId = data.goodsBrandId

    val supplierName = data.goodsSupplierName
    if (!TextUtils.isEmpty(supplierName)) {
      tvSupplier.setText(mContext.getString(R.string.basetxt_supplier812) + supplierName)
    }

    // One banner item per image. The video URL and time go on the first item only, and only when a
    // video URL is present. With no images, setDatas is not called and the banner keeps its
    // earlier items.
    val banners: MutableList<LibShopDetail.DataBean.ShopListBean> = ArrayList()
    var videoUrl = ""
    var videoTime = ""
    val goodsVideo = data.goodsVideo
    if (goodsVideo != null) {
      videoUrl = goodsVideo.videoUrl ?: ""
      videoTime = goodsVideo.videoTime ?: ""
    }

    val imageUrls = data.goodsImage
    if (imageUrls != null && !imageUrls.isEmpty()) {
      for (j in imageUrls.indices) {
        val url = imageUrls[j]
        val item = LibShopDetail.DataBean.ShopListBean()
        item.setImage_url(url)
        //视频放在第一张轮播图上
        if (j == 0 && videoUrl.length > 0) {
          item.setVideo_url(videoUrl)
          item.setVideo_time(videoTime)
        }
        banners.add(item)
      }
      bannerShopDetail.setDatas(banners)
    }
    // The card, its title and its list are shown or hidden together. The adapter receives the list
    // even when it is null or empty.
    val audios = data.goodsAudio
    if (audios != null && !audios.isEmpty()) {
      llVideoPlay.setVisibility(View.VISIBLE)
      tvAudioTab.setVisibility(View.VISIBLE)
      rvAudio.setVisibility(View.VISIBLE)
    } else {
      llVideoPlay.setVisibility(View.GONE)
      tvAudioTab.setVisibility(View.GONE)
      rvAudio.setVisibility(View.GONE)
    }
    adpAudio.setAudioList(audios)
    // A null description becomes an empty string, which loadDescription loads as empty HTML.
    var description = data.goodsDescribe
    if (description == null) description = ""
    loadDescription(if (!TextUtils.isEmpty(description)) description else "")
  }

  /**
   * Fills the single visible comment. The header count uses totalCount from the response, not the
   * size of the returned list.
   */
  private fun bindFirstComment(first: GoodsCommentModel.ItemBean?, totalCount: Int) {
    if (first == null) return
    tvCommentNum.setText("($totalCount)")
    ImageLoader.loadImage(
        mContext, ivUserHead, first.commentsUserHeadImage,
        ivUserHead.getWidth(), R.drawable.zhanwei_yuan
         )
    tvUserName.setText(first.commentsUserName)
    tvCommentText.setText(first.commentsContent)
    tvAttribute.setText(first.attributeStr)
    mStartL.setStar(first.starsNum - 1, false, 5)
    imageAdapter.setImageUrls(first.commentsImage)
  }

  /**
   * Requests the comments for goodsId. On code 0 with data, rebuilds the tab row and shows or
   * hides the comment block; other codes only show a toast, and failures go to onCommentsError.
   */
  private fun loadComments() {
    val params: MutableMap<String, Any> = HashMap()
    params.put("GoodsId", goodsId!!)
    params.put("PageId", "")
    MallApi.getGoodsComments(
        params, { model ->
      if (model.code == 0) {
        val data = model.data
        if (data != null) {
          val count: Int = data.commentsCount
          // This runs on every onStart through loadAllData, so the tab row is rebuilt each time.
          // removeAllTabs() is called first only when tabs already exist. The comment tab is added
          // between the goods and detail tabs only when the count is above zero and the list holds
          // at least one item.
          if (mtlTabTop.getTabCount() > 0) mtlTabTop.removeAllTabs()
          val goodsTab = mtlTabTop.newTab()
          goodsTab.setText("商品")
          mtlTabTop.addTab(goodsTab)
          // With comments the tabs are goods 0, comment 1, detail 2; without them, goods 0 and
          // detail 1.
          if (count > 0 && data.list != null && !data.list.isEmpty()) {
            llComment.setVisibility(View.VISIBLE)
            val commentTab = mtlTabTop.newTab()
            commentTab.setText("评价")
            mtlTabTop.addTab(commentTab)
            bindFirstComment(data.list[0], data.commentsCount)
          } else {
            llComment.setVisibility(View.GONE)
          }
          val detailTab = mtlTabTop.newTab()
          detailTab.setText("详情")
          mtlTabTop.addTab(detailTab)
          // The comment block may have just changed visibility, so its top inside the scroll
          // content is measured again after the next layout pass, as the comment tab scrolls to it.
          llComment.post(Runnable {
            commentTop = getScreenY(llComment) - getScreenY(nestedScrollView) + nestedScrollView.getScrollY()
            scrollHeight = commentTop - title_height
          })
          // The screen positions are captured here for logging. They include the status bar
          // and depend on the scroll offset at this moment.
          comment_screen_y = getScreenY(llComment)
          video_screen_y = getScreenY(llVideoPlay)
          DebugLog.error("获取评论列表成功了:$count" + "评论Y:" + comment_screen_y + "详情Y:" + video_screen_y)
        }
      } else {
        ToastUtils.showBlackToast(model.message)
      }
    }, { code, message -> onCommentsError(message) }
                        )
  }

  private fun onCommentsError(message: String) {
    ToastUtils.showBlackToast(message)
  }

  /**
   * Y of the view's top-left corner on screen, status bar included. Callers subtract two such
   * values, which cancels that offset.
   */
  private fun getScreenY(view: View): Int {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return location[1]
  }

  //显示sku弹框
  private fun showSkuDialog(type: String) {
    // Does nothing until a detail load has succeeded. type is "add" for add-to-cart or "next" for
    // buy-now, and submitPurchase branches on it. The listener is set again on every show,
    // replacing the previous one.
    if (goodsData == null) return
    if (skuDialog == null) return
    skuDialog?.setType(type)
    skuDialog?.setListener { shopDetailData, type, sku, skuV, maxNum, terminalPrice, terminalFreight, goodsSku ->
      if (goodsSku == null) {
        val message = mContext.getString(R.string.basetxt_please_cations3221)
        showMessageDialog(message)
        return@setListener
      }
      DebugLog.error("最大数量为：$maxNum")
      submitPurchase(
          shopDetailData,
          type,
          sku,
          skuV,
          maxNum,
          terminalPrice,
          terminalFreight,
          goodsSku
                    )
    }
    skuDialog?.showSafely()
  }

  /**
   * Asks for the customer service account. data is serialised back to JSON with Gson so its
   * "UserId" key can be read by name. If that account is the current user, the app returns to the
   * main page, with CLEAR_TOP and SINGLE_TOP reusing an existing main page instance, and closes
   * this one; otherwise it opens the chat with that id and group type 1.
   */
  private fun requestCustomerService() {
    dlxLoadingD.showLoading()
    val params: MutableMap<String, Any> = HashMap()
    ServiceApi.getCustomerServiceId(
        params, { model ->
      dlxLoadingD.dismissLoading()
      try {
        if (model.code == 0) {
          var customerServiceId = ""
          val data = model.data
          if (data != null) {
            val json = Gson().toJson(data)
            val jsonObject = JSONObject(json)
            if (!jsonObject.isNull("UserId")) {
              customerServiceId = jsonObject.optString("UserId")
            }
          }
          if (TextUtils.isEmpty(customerServiceId)) {
            ToastUtils.showBlackToast("未获取到客服，请重试")
          } else {
            if (UserInfoUtil.getInstanceLazy().isCurrentUser(customerServiceId)) {
              //客服本人则回到主页
              ARouter.getInstance().build("/jduo/MainAct").withFlags(
                  Intent.FLAG_ACTIVITY_CLEAR_TOP
                  or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                                   )
                  .navigation()
              finish()
            } else {
              DebugLog.info("客服账号$customerServiceId")
              ARouter.getInstance().build(
                  "/msg/MsgGroupAct").withString(
                  "imGroupId",
                  customerServiceId
                                            ).withInt(
                  "imGroupType",
                  1
                                                     ).navigation()
            }
          }
        } else {
          ToastUtils.showBlackToast(model.message)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }, { code, message ->
      dlxLoadingD.dismissLoading()
      ToastUtils.showBlackToast(message)
    }
                                )
  }

  private fun loadDescription(content: String) {
    if (wvCommDetail == null) return
    if (!content.startsWith("http://") && !content.startsWith("https://")) {
      //加载html
      val htmlContent = CommonUtils.wrapHtml(content.replace("\n", "<br>"))
      wvCommDetail.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
    } else {
      //加载url
      DebugLog.error("tag", "加载商品描述 content：$content")
      wvCommDetail.loadUrl(content)
    }
  }

  /**
   * Refreshes the cart badge. It also dismisses the loading dialog, because it runs alongside
   * loadGoodsDetail. Null data hides the badge; a non-zero code only shows a toast and leaves the
   * badge as it was.
   */
  private fun loadCartCount() {
    val params: MutableMap<String, Any> = HashMap()
    params.put("UserId", UserInfoUtil.getInstanceLazy().getUserId())
    MallApi.getCartNum(
        params, { model ->
      dlxLoadingD.dismissLoading()
      if (model.code == 0) {
        val data = model.data
        if (data != null) {
          val count = data.num
          updateCartBadge(count)
          DebugLog.error("获取购物车数量成功:$count")
        } else updateCartBadge(0)
      } else {
        ToastUtils.showBlackToast(model.message)
      }
    }, { code, message ->
      dlxLoadingD.dismissLoading()
      ToastUtils.showBlackToast(message)
    }
                    )
  }

  /**
   * Adds quantity units of skuId for the current user. On success it shows a toast, closes the SKU
   * dialog and reloads the cart count so the badge shows the new total.
   */
  private fun addToCart(skuId: String, quantity: Int) {
    val params: MutableMap<String, Any> = HashMap()
    params.put("UserId", UserInfoUtil.getInstanceLazy().getUserId())
    params.put(
        "Num",
        quantity
              )
    params.put(
        "SkuId",
        skuId
              )
    params.put(
        "GoodsId",
        goodsId!!
              )
    MallApi.addCartGoods(
        params, { model ->
      dlxLoadingD.dismissLoading()
      if (model.getCode() == 0) {
        DebugLog.error("添加到购物车成功")
        ToastUtils.showBlackToast(mContext.getString(R.string.basetxt_shoppinn_added2818))
        skuDialog?.close()
        loadCartCount()
      } else {
        ToastUtils.showBlackToast(model.getMessage())
      }
    }, { code, message ->
      dlxLoadingD.dismissLoading()
      ToastUtils.showBlackToast(message)
    }
                     )
  }

  /**
   * A single 500 ms repeat guard covers every view wired in bindListeners. Views are matched by
   * identity against the stored fields.
   */
  override fun onClick(v: View?) {
    if (CommonUtils.isRepeatClick1(500)) return
    if (v === ivLeft) {
      exitPage()
    } else if (v === ivRight) {
      if (!TextUtils.isEmpty(shareUrl)) showShareDialog()
    } else if (v === llKefu) {
      requestCustomerService()
    } else if (v === llShoppingcarts) {
      ActivityLauncher.openShoppingCart(mContext, "commodityDetail", 0)
    } else if (v === tvAddShoppingcarts) {
      AnalyticsHelper.trackEvent(
          mContext, "goods_addtocart",
          "goodsId：$goodsId"
                                )
      showSkuDialog("add")
    } else if (v === tvBuyShoppingcarts) {
      AnalyticsHelper.trackEvent(
          mContext, "goods_buynow", "goodsId：$goodsId"
                                )
      showSkuDialog("next")
    } else if (v === tvNoDataBtn) {
      loadAllData()
    } else if (v === tvMoreComment) {
      //评论列表页面
      MallNavigator.openCommentList(mContext, goodsId)
    }
  }

  /**
   * Counts above zero show the number, for example 3 shows "3"; zero or less hides the badge.
   */
  fun updateCartBadge(count: Int) {
    if (cnbtvCart == null) return
    if (count > 0) {
      if (cnbtvCart.getVisibility() == View.GONE) {
        cnbtvCart.setVisibility(View.VISIBLE)
      }
      cnbtvCart.setText(count.toString())
    } else {
      cnbtvCart.setVisibility(View.GONE)
    }
  }

  /**
   * Code 3 shows the empty image with the server message. The no-network code shows network texts
   * and a refresh button. Any other code shows the generic image and a toast. In every case the
   * overlay is made visible over the content, and the button is shown only in the no-network
   * branch.
   */
  private fun showErrorView(code: Int, message: String) {
    if (code == 3) {
      ivNoDataNew.setImageResource(R.drawable.kong_wuneirong)
      tvNoDataOne.setText(message)
    } else if (code == NetConfig.codeNoNetwork) {
      ivNoDataNew.setImageResource(R.drawable.kong_wangluo)
      tvNoDataOne.setText(mContext.getString(R.string.kong_no_net_one))
      tvNoDataTwo.setText(mContext.getString(R.string.kong_no_net_two))
      tvNoDataBtn.setText(mContext.getString(R.string.basetxt_refresh76))
      tvNoDataBtn.setVisibility(View.VISIBLE)
    } else {
      ivNoDataNew.setImageResource(R.drawable.kong_kong)
      ToastUtils.showBlackToast(message)
    }
    llNoDataNew.setVisibility(View.VISIBLE)
  }

  /**
   * Single-button notice used by the purchase checks; a tap outside closes it.
   */
  private fun showMessageDialog(message: String?) {
    val dialog = MessageDialog(mContext)
    dialog.setTitleText(mContext.getString(R.string.basetxt_dtitle_tag1))
    dialog.setContentText(message)
    dialog.setConfirmText(mContext.getString(R.string.basetxt_oh_i_see812))
    dialog.setCanceledOutside(true)
    dialog.showDialog()
  }

  //弹出分享框
  private fun showShareDialog() {
    // Each platform tap passes the share fields stored by bindGoodsData; the 500 ms guard stops
    // one tap from opening the share twice.
    val dialog = ShareDialog(mContext)
    dialog.setListener { platformType ->
      if (!CommonUtils.isRepeatClick1(500)) {
        ActivityLauncher.openShare(
            mContext, platformType,
            shareUrl,
            shareTitle,
            shareSubTitle,
            shareImage, 0
                                  )
      }
    }
    dialog.showDialog()
  }

  //提交购买信息
  private fun submitPurchase(
      shopDetailData: GoodsDetailModel.DataBean, type: String, sku: String, skuV: String,
      maxNum: Int, terminalPrice: String, terminalFreight: String, goodsSku: GoodsDetailModel.GoodsSku
                            ) {
    // The checks run in order: a quantity of at least 1, a chosen attribute text, then the
    // quantity limit. Only when all pass does "next" open order confirmation and any other type
    // add to the cart. For example, with maxNum 5 and a quantity of 7, the dialog is set back to 5
    // and a notice shows, so the user must confirm again.
    val qty = skuDialog?.getNumber()!!
    if (qty <= 0) {
      // Quantity must be > 0
      val message = mContext.getString(R.string.basetxt_please_product4530)
      showMessageDialog(message)
    } else if (TextUtils.isEmpty(skuV)) {
      // Must specify product attributes
      val message = mContext.getString(R.string.basetxt_please_cations3221)
      showMessageDialog(message)
    } else if (qty > maxNum) {
      // Purchase quantity exceeds the maximum
      skuDialog?.setNumber(maxNum)
      val message = mContext.getString(R.string.basetxt_purchasuantity3633)
      showMessageDialog(message)
    } else if (CommonUtils.isStringEqual(type, "next")) {
      //跳转至确认订单
      val dataList = ArrayList<MallCarModel.DataBean>()
      // A one-item list in the cart item shape is built for order confirmation. Prices are parsed
      // from the SKU strings, and fields with no source here are set to empty or zero.
      val bean = MallCarModel.DataBean()
      bean.setCreateAt(0L)
      bean.setGoodsAttributeArr(goodsSku.goodsAttributeArr)
      bean.setGoodsId(shopDetailData.goodsId)
      bean.setGoodsName(shopDetailData.name)
      bean.setGoodsStatus(shopDetailData.status)
      bean.setId("")
      bean.setImage(goodsSku.imageUrl)
      bean.setNum(qty)
      bean.setRemarks("")
      bean.setRemoteCourierFees(CommonUtils.parseDoubleSafe(shopDetailData.remoteCourierFees))
      bean.setRetailPrice(CommonUtils.parseDoubleSafe(goodsSku.retailPrice))
      bean.setVipPrice(CommonUtils.parseDoubleSafe(goodsSku.vipPrice))
      bean.setSkuId(goodsSku.skuId)
      bean.setStatus(0)
      bean.setUpdateAt(0L)
      bean.setUserId("")
      bean.setWholesalePrice(CommonUtils.parseDoubleSafe(goodsSku.wholesalePrice))
      bean.setInventory(goodsSku.inventory)
      bean.setNoCheck(false)
      bean.setEdit(false)
      dataList.add(bean)
      MallNavigator.openConfirmOrder(mContext, dataList, 0)
      skuDialog?.close()
    } else {
      dlxLoadingD.showLoading()
      addToCart(goodsSku.skuId, qty)
    }
  }

  private fun exitPage() {
    finish()
  }

}
