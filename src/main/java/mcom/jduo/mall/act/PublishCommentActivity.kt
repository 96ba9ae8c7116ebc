/*
 * Builds a product review screen in code, with a star rating, a comment box capped at 200
 * characters and up to six photos, and posts the result to the mall comment API. initLoadingData
 * reads the order and product identifiers from intent extras and prepares the CosUploader.
 * initData builds the view tree onto rootLayout and wires the listeners. Photos go from the album
 * picker through format and count checks into uploadImages, whose callbacks add ImageModel entries
 * to selectedImages and refresh the grid. The publish text sends the trimmed comment, the star
 * count and the uploaded URLs, and finishes the screen on success.
 */
package mcom.jduo.mall.act

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.base.BaseNetModel
import com.dorlelor.device.LogUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.dorlelor.views.view_dialog.LoadingDialog
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.MStarLayout
import com.google.gson.Gson
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.BitmapUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import com.yanzhenjie.album.g.i
import java.io.File
import java.util.Locale
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.adp.CommentImgAdapter
import mcom.jduo.mall.bean.ImageModel
import mcom.jduo.mall.view.GridSpacingItemDecoration

/**
 * 功能：去评论界面
 */
class PublishCommentActivity : BaseActivity(), View.OnClickListener {
    /**
     * The four identifiers below come from the intent extras "id", "orderId", "skuId" and
     * "attributeStr"; submitComment unwraps each with !!, so all four must have been passed in.
     */
    private var goodsId: String? = null
    private var orderId: String? = null
    private var skuId: String? = null
    private var attributeStr:String? = null

    // 商品图片地址
    private var goodsImageUrl: String? = null
    /**
     * Defaults to empty when the "GoodsName" extra is absent, so the product name label shows
     * blank text rather than null.
     */
    private var goodsName: String = ""

    //----------------------主要界面控件---------------------------------------------

    lateinit var titleLayout:BaseLinearLayout

    /**
     * Assigned in initLoadingData and released in onDestroy; uploadImages relies on it having been
     * initialised before the first pick.
     */
    private lateinit var cosManager: CosUploader
    /**
     * Progress dialog for photo uploads, created in initData; it is not cancelable, so the user
     * waits until the upload callbacks dismiss it.
     */
    private lateinit var commonDialog: LoadingDialog

    private val layoutHelper = ParamsUtil.instance
    private val viewFactory = CreateViewUtil.instance
    /**
     * Shared rule map reused for every relative-layout call and never cleared, so each call
     * receives every rule put so far; BELOW is overwritten per view, and -1 is
     * RelativeLayout.TRUE.
     */
    private val layoutRules = HashMap<Int, Int>()

    private var publishEnabled: Boolean = true

    // 用户选择的图片
    private var selectedAlbumFiles: ArrayList<AlbumFile> = ArrayList()

    // 图片对象
    val selectedImages: MutableList<ImageModel> = ArrayList()

    lateinit var backIcon: ImageView
    lateinit var rightText: BaseTextView

    lateinit var rootLayout: RelativeLayout

    // 星星评论控件
    lateinit var starLayout: MStarLayout

    // 商品图片
    lateinit var goodsThumb: BaseImageView

    // 评论输入框
    lateinit var commentEditText: EditText


    // 点击添加的图片
    lateinit var emptyImageView: BaseImageView

    // 评论数量提示
    lateinit var commentSizeText: AppCompatTextView

    // 图片列表
    lateinit var imageRecyclerView: RecyclerView

    // 图片适配器
    lateinit var commentImgAdapter: CommentImgAdapter


    // 提交评论
    private fun submitComment(sContent:String){
        // 图片地址
        val mImgs:MutableList<String> = ArrayList()
        // 收集已上传图片的地址
        if(selectedImages.isNotEmpty()){
            // Keeps the upload order of selectedImages, so the CommentsImage list matches the
            // order shown in the grid.
            val it: MutableListIterator<ImageModel> = selectedImages.listIterator()
            while (it.hasNext()){
                val imageModel = it.next()
                mImgs.add(imageModel.url)
            }
        }
        // Every value sent here is read at submit time, so the star count and the photo list
        // reflect the latest edits.
        val params = HashMap<String, Any>(16)
        params["GoodsId"] = goodsId!!
        params["OrderId"] = orderId!!
        params["CommentsUserId"] = UserInfoUtil.instance.getUserId()
        params["StarsNum"] = starLayout.startNum
        params["CommentsContent"] = sContent
        params["CommentsImage"] = mImgs
        params["SkuId"] = skuId!!
        params["AttributeStr"] = attributeStr!!
        // Both the success and failure callbacks dismiss the loading dialog that onClick showed,
        // so each submit pairs one show with one dismiss.
        MallApi.commentGoods(params, { model: BaseNetModel<*> ->
            dismissLoadingDialog()
            val code = model.code
            // Only code 0 counts as success and closes the screen; any other code keeps the user
            // here with the server message as a toast.
            if (code == 0) {
                LogUtils.d("商品评论成功")
                finish()
            } else ToastUtils.showBlackToast(model.message)
        }) { code: Int, e: String? ->
            ToastUtils.showBlackToast(e)
            dismissLoadingDialog()
        }
    }

    /**
     * Opens the album picker and validates the returned files before any upload starts; a rejected
     * batch uploads nothing.
     */
    private fun pickImages(){
        Album.d(this).a().let { albumChooseBuilder ->
            (albumChooseBuilder as i).c(true)
                .d(4)
                .e(9)
                .b(Widget.k(this)
                    .q("选择照片")
                    .m(Color.WHITE, -0xe66ba)
                    .j(Color.WHITE, -0xe66ba)
                    .k())
                .a(fun(files: ArrayList<AlbumFile>) {
                    // 这里要判断上传的图片有没满6张
                    if(files.size + selectedImages.size > 6){
                        // The cap counts photos already uploaded plus the new pick: with 4
                        // uploaded, picking 3 gives 7 > 6, so the whole pick is dropped.
                        ToastUtils.showBlackToast("最大可上传6张图片")
                        return
                    }

                    // Replaces any earlier pick, so selectedAlbumFiles only ever holds the latest
                    // batch; uploaded results live in selectedImages instead.
                    selectedAlbumFiles = files
                    val mList: MutableList<String> = ArrayList()
                    val numSize: Int = selectedAlbumFiles.size
                    if (numSize > 0) {
                        for (i in 0 until numSize) {
                            // 检查图片尺寸以及是否为空
                            val imageIndex = i + 1
                            val filePath: String = selectedAlbumFiles[i].e()
                            Log.e("filePath", "filePath:$filePath")
                            // Matches on the extension text anywhere in the lowercased path, so
                            // "IMG.JPG" passes as ".jpg"; the first unsupported file aborts the
                            // whole batch with its 1-based position.
                            if (!CommonUtils.containsText(".png", filePath.lowercase(Locale.getDefault()))
                                && !CommonUtils.containsText(".jpg", filePath.lowercase(Locale.getDefault()))
                                && !CommonUtils.containsText(".jpeg", filePath.lowercase(Locale.getDefault()))
                            ) {
                                ToastUtils.showBlackToast("第" + imageIndex + "张图片不支持的文件格式")
                                return
                            }

                            val bitmapSize = BitmapUtils.getImageSize(filePath)
                            val wid = bitmapSize[0]
                            val hei = bitmapSize[1]
                            if (TextUtils.isEmpty(filePath)) {
                                ToastUtils.showBlackToast("获取第" + imageIndex + "图片失败")
                                return
                            }
                            LogUtils.print("即将发送图片到服务器 （" + wid + " ," + hei + " ) 地址 " + filePath)
                            // Only paths that passed every check reach mList, and mList is
                            // uploaded only if the loop finished without returning.
                            mList.add(filePath)
                        }
                    }
                    // 开始上传图片
                    commonDialog.showDialog()
                    uploadImages(mList)
                })
                .e()
        }
    }

    /**
     * Uploads the checked paths to the "commentImg" folder; the callbacks all marshal onto the UI
     * thread because they touch views and selectedImages.
     */
    private fun uploadImages(fileList: MutableList<String>) {
        val totalCount = fileList.size
        // Counts down once per successful file; the dialog is dismissed when it reaches zero.
        var pendingCount = totalCount
        val folder = cosManager.buildUploadPath("commentImg")
        cosManager.uploadFiles(fileList, folder, object : CosUploader.ProgressListener{
            override fun onProgress2(uploadedBytes: Long, totalBytes: Long, index: Int) {
                // Converts bytes to a whole percentage, for example 512000 of 2048000 bytes gives
                // round(25.0) = 25.
                val speedMb = Math.round(uploadedBytes * 1.0f / totalBytes * 100)
                runOnUiThread {
                    commonDialog.setCurrentProgress(speedMb.toFloat())
                    // For 3 files and index 1 the text reads "上传中第3 共3 张".
                    commonDialog.setInfoText("上传中第${totalCount - index + 1} 共${totalCount} 张")
                }
            }
        }, object : CosUploader.UploadListener{
            override fun onSuccess2(
                resultUrl: String?,
                fileName: String?,
                index: Int,
                sizeBytes: Long
            ) {
                runOnUiThread {
                    // Decremented on the UI thread, so successive success callbacks cannot race on
                    // the count.
                    pendingCount--
                    if (pendingCount <= 0) {
                        commonDialog.dismissDialog()
                    }
                    commonDialog.setCurrentProgress(0.0f)
                    commonDialog.setInfoText("上传成功")
                    // 记录上传成功的图片
                    val iUrl = resultUrl?:""
                    if(iUrl.isNotEmpty()){
                        // 截取图片名称
                        val iName = iUrl.substring(iUrl.lastIndexOf(File.separator)+1)
                        val imageModel = ImageModel(iName, iUrl, 0, sizeBytes)
                        selectedImages.add(imageModel)
                    } else {
                        ToastUtils.showBlackToast("resultUrl is empty")
                    }
                }
            }

            override fun onError(errorCode: String?, message: String?, index: Int) {
                runOnUiThread {
                    // A failure closes the dialog, but images that succeeded earlier stay in
                    // selectedImages and are still submitted.
                    commonDialog.dismissDialog()
                    commonDialog.setCurrentProgress(0.0f)
                    commonDialog.setInfoText("上传中")
                    ToastUtils.showBlackToast("上传失败：${errorCode?:""}")
                }
            }

            // The grid is refreshed here rather than per success, so new photos appear only once
            // this callback runs.
            override fun onEmpty() {
                runOnUiThread {
                    commonDialog.dismissDialog()
                    commonDialog.setCurrentProgress(0.0f)
                    commonDialog.setInfoText("上传完成")
                    if(selectedImages.isNotEmpty()){
                        LogUtils.d("上传图片成功COS："+ Gson().toJson(selectedImages))
                    }
                    showImages(selectedImages)
                }
            }

        }, null)
    }


    /**
     * Changes only colours and the stroke background; clicks still reach onClick, which checks the
     * content itself.
     */
    private fun setPublishButtonStyle(isEnabled:Boolean){
        if(isEnabled){
            rightText.setTextColor(Color.WHITE)
            layoutHelper.setStrokeBackground(rightText, Color.parseColor("#868FBF"),
                Color.parseColor("#868FBF"), layoutHelper.scaleWidth(4.0f), layoutHelper.scaleWidth(1.0f), false)
        } else {
            rightText.setTextColor(Color.parseColor("#9B9BA5"))
            layoutHelper.setStrokeBackground(rightText, Color.parseColor("#EEEEEE"),
                Color.parseColor("#DFDFDF"), layoutHelper.scaleWidth(4.0f), layoutHelper.scaleWidth(1.0f), false)
        }
    }

    // 更新适配器数据
    private fun showImages(images:MutableList<ImageModel>){
        // The adapter receives the same list object as selectedImages, so delete positions from
        // the adapter index straight into that list.
        commentImgAdapter.replaceImages(images)
        // The add tile and the grid sit in the same slot below the comment box, so hiding the tile
        // leaves only the grid visible.
        if(images.isEmpty()){
            emptyImageView.visibility = View.VISIBLE
        } else {
            emptyImageView.visibility = View.GONE
        }
    }


    /**
     * Returns 0 because the screen has no XML layout; getContentView supplies the root built in
     * code.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        // rootLayout must exist before initTitleBar and initData add children to it.
        rootLayout = viewFactory.createRelativeLayout(hostActivity)
        return rootLayout
    }

    /**
     * Uses goodsThumb, which initData creates, so it needs initData to have run first; a missing
     * or empty URL leaves the thumbnail unloaded.
     */
    override fun initView() {
        val iUrl = goodsImageUrl
        if (!iUrl.isNullOrEmpty()) {
            ImageLoader2.loadRoundedUrlImage(hostActivity, goodsThumb, iUrl, layoutHelper.getScaledWidth(10f),
                RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang
            )
        }
    }

    // 标题栏
    private fun initTitleBar() {
        titleLayout = BaseLinearLayout(hostActivity)
        titleLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleLayout.setBackgroundColor(ThemeColors.titleBackground)
        titleLayout.orientation = LinearLayout.VERTICAL
        // 状态栏占位
        val statusBarView = View(hostActivity)
        layoutHelper.applyTypedLayoutParams(layoutHelper.getLinearLayoutType(), statusBarView, layoutHelper.getMatchParent(), AppConfig.statusBarHeight, layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        // Derives an id from the hash code so the view has a non-default id.
        statusBarView.id = statusBarView.hashCode()
        titleLayout.addView(statusBarView)
        // 标题
        val titleBar = CommonTitleLayout(hostActivity)
        titleBar.id = titleBar.hashCode()
        layoutHelper.applyTypedLayoutParams(layoutHelper.getLinearLayoutType(), titleBar, layoutHelper.getMatchParent(), layoutHelper.scaleHeight(88f).toInt(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        titleBar.titleTv.setText("发表商品评价")
        titleLayout.addView(titleBar)
        backIcon = titleBar.backIv
        rightText = titleBar.addRightTv()
        layoutHelper.getScaledWidth(34f)
        layoutHelper.getScaledHeight(8f)
        // 发布按钮
        rightText.setText("发布")
        // Starts greyed because the comment box is empty; afterTextChanged switches the style as
        // text is entered.
        setPublishButtonStyle(false)
        // The right-align and centre rules stay in the shared map, so later applyRelativeRules
        // calls receive them as well.
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        layoutRules[RelativeLayout.CENTER_VERTICAL] = -1
        layoutHelper.applyRelativeRules(rightText, layoutHelper.getScaledWidth(120f), layoutHelper.getScaledHeight(54f), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), layoutHelper.getScaledWidth(30f), layoutHelper.getNoMargin(), layoutRules)
        rootLayout.addView(titleLayout)
    }

    /**
     * Builds three stacked white cards below the title bar: product summary, comment box, and the
     * photo area.
     */
    override fun initData() {
        // 标题栏绘制开始
        initTitleBar()
        // 主要UI文件开始
        // 第一个框 ------------------------
        val orderLy1 = BaseLinearLayout(hostActivity)
        orderLy1.setGravity(Gravity.CENTER_VERTICAL)
        orderLy1.setH()
        val mTitleMargins = layoutHelper.getScaledWidth(20f)
        val mTitleSize = layoutHelper.getScaledWidth(30f)
        orderLy1.setPadding(mTitleSize, mTitleSize, mTitleSize, mTitleSize)
        layoutHelper.setRoundBackground(orderLy1,  ThemeColors.white, layoutHelper.scaleWidth(10f), false)
        // BELOW uses titleLayout's id, so the first card stacks under the title bar.
        layoutRules[RelativeLayout.BELOW] = titleLayout.getId()
        layoutHelper.applyRelativeRules(orderLy1, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), mTitleMargins, mTitleMargins, mTitleMargins, layoutHelper.getNoMargin(), layoutRules)
        rootLayout.addView(orderLy1)

        // 商品图片
        goodsThumb = BaseImageView(hostActivity)
        val mGoodsImgSize = layoutHelper.getScaledWidth(180f)
        layoutHelper.applyLinearWeightParams(goodsThumb, mGoodsImgSize, mGoodsImgSize, 0f)
        orderLy1.addView(goodsThumb)

        // 中间垂直线性布局
        val itemLayout = BaseLinearLayout(hostActivity)
        itemLayout.setV()
        layoutHelper.applyLinearLayoutParams(itemLayout, layoutHelper.getMatchParent(), mGoodsImgSize, layoutHelper.getScaledWidth(40f), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        orderLy1.addView(itemLayout)
        // 商品评论-显示商品名称
        val titleTextView: TextView = viewFactory.createAppTextView(hostActivity, ThemeColors.charcoal, layoutHelper.scaleWidth(32f), 2, TextUtils.TruncateAt.END)
        titleTextView.setText("商品评价")
        itemLayout.addView(titleTextView)

        // 星星布局
        starLayout = MStarLayout(hostActivity)
        layoutHelper.applyLinearLayoutParams(starLayout, layoutHelper.getWrapContent(), layoutHelper.getScaledHeight(100f), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        val starWidth = layoutHelper.getScaledWidth(48f)
        val starHeight = layoutHelper.getScaledWidth(20f)
        // Configures five stars with the selected and unselected drawables.
        starLayout.setupStars(R.drawable.ic_star_selected, R.drawable.ic_star_nomal, starWidth, starWidth, starHeight, 5, -1, true)
        // The minimum of 1 means the submitted StarsNum cannot be 0.
        starLayout.setMinStar(1)
        itemLayout.addView(starLayout)
        // 默认设置4颗星
        starLayout.setStar(4,false, 5)

        // 第二个框 ------------------------
        val commentParent = BaseRelativeLayout(hostActivity)
        layoutHelper.setRoundBackground(commentParent,  ThemeColors.white, layoutHelper.scaleWidth(10f), false)
        layoutRules[RelativeLayout.BELOW] = orderLy1.getId()
        layoutHelper.applyRelativeRules(commentParent, layoutHelper.getMatchParent(), layoutHelper.getScaledHeight(398f), mTitleMargins, mTitleMargins, mTitleMargins, layoutHelper.getNoMargin(), layoutRules)
        rootLayout.addView(commentParent)
        // 评论内容
        commentEditText = EditText(hostActivity)
        commentEditText.setGravity(Gravity.CENTER_VERTICAL)
        commentEditText.setHint("和大家分享一下你的感受吧~")
        commentEditText.setHintTextColor(Color.LTGRAY)
        commentEditText.setTextColor(ThemeColors.charcoal)
        commentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleWidth(28f))
        commentEditText.setBackground(null)
        // Caps input at 200 characters, the same figure the counter label counts down from, so the
        // counter never goes below 0.
        commentEditText.setFilters(arrayOf<InputFilter>(CommentLengthFilter()))
        // Replaces the CENTER_VERTICAL gravity set above, so typed text starts at the top of the
        // box.
        commentEditText.setGravity(Gravity.TOP)
        // The large left padding leaves room for the pen icon drawn at the top-left of the same
        // card.
        commentEditText.setPadding(layoutHelper.getScaledWidth(76f), mTitleSize, mTitleSize, mTitleSize)
        layoutHelper.applyRelativeRulesNoMargin(commentEditText, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), layoutRules)
        commentParent.addView(commentEditText)
        // commentEditText 不要自动获取焦点
        commentEditText.clearFocus()
        // 笔 提示
        val penIconImg = BaseImageView(hostActivity)
        val iconWidth = layoutHelper.getScaledWidth(30f)
        penIconImg.setImageResource(R.drawable.ic_pen)
        layoutHelper.applyRelativeLayoutParams(penIconImg, iconWidth, iconWidth, mTitleSize, mTitleSize, layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        commentParent.addView(penIconImg)
        // 评论长度提示
        val mTipTextSize = layoutHelper.scaleWidth(28f)
        commentSizeText = viewFactory.createTextView(hostActivity, Color.parseColor("#9B9BA5"), mTipTextSize, TextUtils.TruncateAt.END)
        commentSizeText.setText("200")
        // Adding bottom and right alignment on top of BELOW pins the counter to the bottom-right
        // corner of the comment card.
        layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        layoutHelper.applyRelativeRules(commentSizeText, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), mTitleMargins, mTitleMargins, layoutRules)
        commentParent.addView(commentSizeText)

        // 第三个框 ------------------------
        // 空的图片
        emptyImageView = BaseImageView(hostActivity)
        layoutHelper.setRoundBackground(emptyImageView,  ThemeColors.white, layoutHelper.scaleWidth(10f), false)
        emptyImageView.setImageResource(R.drawable.ic_addimg)
        // The add tile and the photo grid both use BELOW the comment card, so they occupy the same
        // place; showImages toggles the tile.
        layoutRules[RelativeLayout.BELOW] = commentParent.getId()
        val emptyImgHeight = layoutHelper.getScaledWidth(224f)
        layoutHelper.applyRelativeRules(emptyImageView, layoutHelper.getMatchParent(), emptyImgHeight, mTitleMargins, mTitleMargins, mTitleMargins, layoutHelper.getNoMargin(), layoutRules)
        rootLayout.addView(emptyImageView)

        // 图片列表
        imageRecyclerView = RecyclerView(hostActivity)
        // Three columns, so six photos fill two rows.
        imageRecyclerView.setLayoutManager(GridLayoutManager(hostActivity, 3))
        // 设置每个item之间的间距
        imageRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                layoutHelper.getScaledWidth(10f),
                layoutHelper.getScaledWidth(10f)))
        layoutRules[RelativeLayout.BELOW] = commentParent.getId()
        layoutHelper.applyRelativeRules(imageRecyclerView, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), mTitleMargins, mTitleMargins, mTitleMargins, layoutHelper.getNoMargin(), layoutRules)
        commentImgAdapter = CommentImgAdapter(hostActivity)
        imageRecyclerView.adapter = commentImgAdapter
        rootLayout.addView(imageRecyclerView)

        // 上传图片弹窗
        commonDialog = LoadingDialog(hostActivity)
        commonDialog.setCurrentProgress(0f)
        commonDialog.setInfoText("上传中")
        commonDialog.setCancelable(false)

        // Listeners are bound only after every view they reference exists, since they refer to
        // rightText, starLayout, commentEditText and the adapter.
        bindListeners()

        // Overwrites the placeholder title with the product name read in initLoadingData.
        titleTextView.setText(goodsName)
    }

    private fun bindListeners(){
        // 发表评论
        rightText.setOnClickListener(this)
        // 添加图片按钮
        emptyImageView.setOnClickListener(this)

        // 星星变换回调
        starLayout.setMStarLayoutListener(object : MStarLayout.OnStarChangeListener {
            override fun onStarChange(count: Int) {
                LogUtils.d("选中的星星数量:"+count)
                // Writes the chosen count back into the star view, which submitComment later reads
                // as startNum.
                starLayout.setStar(count,false, 5)
            }
        })
        // 输入框回调
        commentEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if(null != s){
                    // Shows the characters left, for example 37 typed characters display "163".
                    commentSizeText.setText((200 - s.length).toString())
                    //  输入了文字，可以发表
                    if(s.length > 0){
                        setPublishButtonStyle(true)
                    } else {
                        setPublishButtonStyle(false)
                    }
                } else {
                    commentSizeText.setText("200")
                    setPublishButtonStyle(false)
                }
            }

        })

        // 图片点击与删除回调
        commentImgAdapter.setListener( object : CommentImgAdapter.OnImageActionListener{
            // Only items with fileType -1 open the picker; uploaded images carry fileType 0 and
            // ignore clicks.
            override fun onItemClick(position: Int, itemData: ImageModel) {
                if(itemData.fileType == -1){
                    pickImages()
                }
            }

            override fun onDeleteClick(position: Int, itemData: ImageModel) {
                // Removes by adapter position, which equals the index in selectedImages because
                // the adapter was given that same list.
                selectedImages.removeAt(position)
                commentImgAdapter.replaceImages(selectedImages)
            }

        })

    }

    /**
     * Reads every extra before the uploader is set up; a null intent leaves all identifiers null
     * and goodsName empty.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            goodsId = intent.getStringExtra("id")
            orderId = intent.getStringExtra("orderId")
            skuId = intent.getStringExtra("skuId")
            attributeStr = intent.getStringExtra("attributeStr")
            goodsImageUrl = intent.getStringExtra("imgUrl")
            goodsName = intent.getStringExtra("GoodsName") ?: ""
            LogUtils.d("商品Id：" + goodsId)
        }

        // 初始化云存储
        cosManager = CosUploader(hostActivity)
        cosManager.init(hostActivity, "YOUR_BUCKET_NAME-YOUR_APPID")

        // The CDN host falls back to a fixed default when the "upload.base" system property is not
        // set, and always gets a trailing slash.
        cosManager.setCdnHost(System.getProperty("upload.base", "https://cdn.example") + "/")
    }

    /**
     * The add tile opens the picker; the publish text validates and submits.
     */
    override fun onClick(v: View) {
        if (v === emptyImageView) {
            // 选择图片
            pickImages()
        } else if (v == rightText){
            // 发表评论
            val sContent = commentEditText.getText().toString()
            // The trimmed text is both the emptiness check and the submitted content, so
            // surrounding whitespace is never sent.
            val s = sContent.trim()
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showBlackToast("请输入评论内容")
                return
            }
            // Shown before submitComment so the network callbacks have a dialog to dismiss.
            showLoadingDialog(false)
            submitComment(s)
        }
    }


    // 自定义字符长度过滤器
    private class CommentLengthFilter : InputFilter.LengthFilter(200)


    override fun onDestroy() {
        super.onDestroy()
        /**
         * Calls release on the uploader when the screen is destroyed.
         */
        cosManager.release()
    }
}
