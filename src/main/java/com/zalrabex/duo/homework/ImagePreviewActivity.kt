/*
 * Shows one image full screen in a zoomable preview, with a centred loading panel and a back
 * button drawn over it. getContentView builds the whole view tree in code. initLoadingData copies
 * the "ShowImageUrl" extra into imageUrl. initView then loads it: http(s) addresses go through
 * Glide as a bitmap, and anything else is decoded as a local file path. Each load ends by hiding
 * the loading panel. initView only shows something if imageUrl was filled before it runs, and
 * onDestroy releases the bitmap held by the preview.
 */
package com.zalrabex.duo.homework

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.duo.homework.view.ZoomImagePreview

@Route(path = "/homework/SingleShowBigImageAct")
class ImagePreviewActivity: BaseActivity(){

    private lateinit var rootLayout:RelativeLayout
    private lateinit var zoomPreview: ZoomImagePreview
    private lateinit var loadingLayout:BaseLinearLayout
    private lateinit var loadingText:AppCompatTextView
    private lateinit var backButton:ImageView

    /**
     * An empty value means there is nothing to load, so initView skips loading and the loading
     * panel stays visible.
     */
    private var imageUrl:String = ""

    override fun getContentView(): View {

        val params14= ParamsUtil.getInstance14()
        val createUtilL=CreateViewUtil.getLazyInstance()
        val rule1params= HashMap<Int,Int>()
        //根布局
        rootLayout=createUtilL.createRelativeLayout(hostActivity)
        rootLayout.setBackgroundColor(ThemeColors.getLightGray())
        //全屏显示的图片预览控件
        zoomPreview= ZoomImagePreview(hostActivity)
        zoomPreview.id=zoomPreview.hashCode()
        params14.applyLayoutParamsByType(params14.typeRelative,zoomPreview,params14.matchParent,params14.matchParent,params14.noMargin,params14.noMargin)
        rootLayout.addView(zoomPreview)
        //等待图片加载完毕
        loadingLayout= BaseLinearLayout(hostActivity)
        loadingLayout.id=loadingLayout.hashCode()
        // A focusable, clickable panel consumes the touches that land on it, so they do not reach
        // the zoom view underneath.
        loadingLayout.isFocusable=true
        loadingLayout.isClickable=true
        // The panel is square, with its side scaled from 300 design units; the corner radius,
        // progress bar and text size are all derived from this one value.
        val loadingLayoutSize=params14.getScaledHeight(300f)
        rule1params[RelativeLayout.CENTER_IN_PARENT]=RelativeLayout.TRUE
        params14.applyRelativeRulesNoMargin(loadingLayout,loadingLayoutSize,loadingLayoutSize,rule1params)
        loadingLayout.orientation=LinearLayout.VERTICAL
        loadingLayout.gravity=Gravity.CENTER
        val loadingLayoutDrawable= GradientDrawable()
        // As an ARGB colour, alpha 0x80 gives a half-transparent black panel over the image.
        loadingLayoutDrawable.setColor(0x80000000.toInt())
        loadingLayoutDrawable.cornerRadius=params14.multiplyDivide(loadingLayoutSize.toFloat(),16f,300f)
        loadingLayout.background=loadingLayoutDrawable
        rootLayout.addView(loadingLayout)
        //进度条
        val progressBar=ProgressBar(hostActivity,null, android.R.attr.progressBarStyleLarge)
        // Integer division truncates: a side of 300 gives 100, and 301 also gives 100.
        val progressBarSize=loadingLayoutSize/3
        params14.applyLayoutParamsByType(params14.typeLinear,progressBar,progressBarSize,progressBarSize,params14.noMargin,params14.noMargin)
        progressBar.isIndeterminate=true
        // indeterminateTintList and indeterminateTintMode only exist from API 21, so older devices
        // keep the default spinner colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateTintList= ColorStateList.valueOf(Color.WHITE)
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateTintMode= PorterDuff.Mode.SRC_ATOP
        }
        loadingLayout.addView(progressBar)
        //提示文字
        loadingText= AppCompatTextView(hostActivity)
        loadingText.id=loadingText.hashCode()
        params14.applyLayoutParamsByTypeFull(params14.typeLinear,loadingText,params14.wrapContent,params14.wrapContent,params14.getScaledWidth(15f),params14.getScaledHeight(30f),params14.getScaledWidth(15f),params14.noMargin)
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            params14.multiplyDivide(loadingLayoutSize.toFloat(),28f,300f))
        loadingText.setTextColor(Color.WHITE)
        // The text is forced to one line and ellipsized at the end, so a long translation cannot
        // grow the fixed-size square panel.
        loadingText.isSingleLine=true
        loadingText.maxLines=1
        loadingText.ellipsize= TextUtils.TruncateAt.END
        loadingText.text=hostActivity.getString(R.string.big_image_loading)
        loadingLayout.addView(loadingText)

        //返回按钮
        backButton= ImageView(hostActivity)
        backButton.id=backButton.hashCode()
        val backButtonSize=params14.getScaledHeight(56f)
        params14.applyLayoutParamsByType(params14.typeRelative,backButton,backButtonSize,backButtonSize,params14.getScaledWidth(30f),params14.getScaledHeight(52f))
        backButton.scaleType=ImageView.ScaleType.FIT_CENTER
        backButton.setImageResource(R.drawable.fanhui_c)
        rootLayout.addView(backButton)
        return rootLayout
    }

    /**
     * There is no layout resource; the view tree comes from getContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
        if (imageUrl.isNotEmpty()){
            //展示图片
            val screenWidth= ScreenUtils2.getScreenWidth(hostActivity)
            val screenHeight= ScreenUtils2.getScreenHeight(hostActivity)
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")){
                // The target is bound to zoomPreview, and every callback hides the loading panel,
                // so it disappears on success, failure or clear alike.
                val imageTarget=object :CustomViewTarget<View,Bitmap>(zoomPreview){
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        loadingLayout.visibility=View.GONE
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        loadingLayout.visibility=View.GONE
                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        zoomPreview.setImageBitmap(resource)
                        loadingLayout.visibility=View.GONE
                    }
                }
                // Glide.with(this) ties the request to this activity's lifecycle. buildResizedUrl
                // derives the request address from imageUrl and the screen width. The memory cache
                // is skipped, only the decoded resource is kept on disk, and no animation plays on
                // load.
                Glide.with(this).asBitmap().load(LoadImageUtils.getInstanceLazy().buildResizedUrl(imageUrl,screenWidth))
                        .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()).into(imageTarget)
            }else{
                // This decode runs synchronously inside initView, sampled against the screen size.
                // Its result goes straight to the preview, and the panel is hidden whatever the
                // result is.
                val imageBitmap= FileUtils.decodeSampledBitmap(imageUrl, screenWidth, screenHeight)
                zoomPreview.setImageBitmap(imageBitmap)
                loadingLayout.visibility=View.GONE
            }
        }
    }

    override fun initData() {
        backButton.setOnClickListener {  onBackClicked(it) }
    }
    private fun onBackClicked(view:View){
        finish()
    }

    override fun initCore() {
        super.initCore()
        // FLAG_FULLSCREEN hides the status bar for this screen; it is applied after the base setup
        // in super.initCore.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null){
            // A missing extra becomes an empty string, which initView treats as nothing to show.
            imageUrl=intent.getStringExtra("ShowImageUrl")?:""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the preview's bitmap after the base teardown, whether it came from Glide or from a
        // file decode.
        zoomPreview.recycleBitmap()
    }

}
