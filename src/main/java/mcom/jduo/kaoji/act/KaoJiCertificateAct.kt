/*
 * Shows an exam admission-ticket screen built entirely in code and lets the user save it to the
 * gallery as an image. initLoadingData copies the applicant fields from the launching Intent into
 * plain fields. getContentView builds the title, a scrolling body with two cards and a bottom save
 * button, and assigns the lateinit view fields. initView and initData read those fields, so they
 * only work after the views exist. Saving captures rootLayout on the UI thread, writes a PNG on a
 * worker thread, then posts back to the UI thread to hide the loading indicator and show a toast.
 */
package mcom.jduo.kaoji.act

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.GlideOptions
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.BitmapUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import mcom.jduo.R

@Route(path = "/jduo/KaoJiCertificateAct")
class KaoJiCertificateAct : BaseActivity() {
    /**
     * Applicant data copied from Intent extras in initLoadingData; the strings default to empty
     * and the numbers to 0 when an extra is missing.
     */
    private var iconUrl = ""
    private var userName = ""
    /**
     * Birth time in seconds, not milliseconds; initData multiplies it by 1000 before formatting.
     */
    private var birthTime = 0L
    private var gender = 0
    private var major = ""
    private var level = ""
    private var examType = ""
    /**
     * Set on the UI thread when a save starts and cleared in the worker's finally block, so a
     * second save cannot start while one is running.
     */
    private var isSaving = false

    private lateinit var rootLayout: LinearLayout
    private lateinit var iconView: AppCompatImageView
    private lateinit var nameView: AppCompatTextView
    private lateinit var birthView: AppCompatTextView
    private lateinit var genderView: AppCompatTextView
    private lateinit var majorView: AppCompatTextView
    private lateinit var gradeView: AppCompatTextView
    private lateinit var saveButton: AppCompatTextView
    /**
     * Assigned in buildCertificateLayout; its text is chosen later in initView according to
     * examType.
     */
    lateinit var descView: AppCompatTextView

    /**
     * Reads every extra only when an Intent exists, so a missing extra leaves the defaults above
     * rather than null.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            iconUrl = intent.getStringExtra("UserIcon") ?: ""
            userName = intent.getStringExtra("UserName") ?: ""
            birthTime = intent.getLongExtra("UserBirth", 0L)
            gender = intent.getIntExtra("UserGender", 0)
            major = intent.getStringExtra("UserMajor") ?: ""
            level = intent.getStringExtra("UserLevel") ?: ""
            examType = intent.getStringExtra("ExamType") ?: ""
        }
    }

    /**
     * Returns 0 because the whole screen is created in code by getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // The column holds three children in order: the title container, a scroll view that takes
        // the remaining height, and the fixed-height save button at the bottom.
        return createViewUtil.createColumnLayout(hostActivity).apply {
            val titleLayout = CommonTitleLayout(hostActivity)
            titleLayout.titleTv.setText("准考证")
            addView(createViewUtil.createTitleContainer(hostActivity, titleLayout))
            
            addView(NestedScrollView(hostActivity).apply {
                // A height of 0 with weight 1 lets the scroll view fill the space left between the
                // title and the save button.
                paramsUtil.applyLinearWeightParams(this, paramsUtil.getMatchParent(), 0, 1f)
                setBackgroundColor(-460552)
                
                // rootLayout must be assigned before buildCertificateLayout runs, because that
                // method adds both cards to it. It is also the view startSaveImage captures, so
                // the saved image contains the two cards but not the title or the button.
                rootLayout = LinearLayout(hostActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeFrame(), this, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                    setBackgroundColor(-460552)
                }
                addView(rootLayout)
                
                buildCertificateLayout()
            })
            
            // The text color -1 is opaque white in packed ARGB form.
            saveButton = createViewUtil.createAppTextView(hostActivity, -1, paramsUtil.scaleHeight(34f)).apply {
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getScaledHeight(88f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                setBackgroundColor(-7958593)
                gravity = Gravity.CENTER
                setText("保存图片至相册")
            }
            addView(saveButton)
        }
    }

    override fun initView() {
        // The online notice is built as one spanned string: gray body text, followed by a handbook
        // title that is blue and clickable.
        val spannableStringBuilder = SpannableStringBuilder()
            .append("1、除报考第一级的考生外，考生须在已获证书级别上逐级报考，不可跳级，可连考。\n2、请考生关注考试时间，在规定时间内提交考试视频，逾时视为缺考。\n3、考生如不能按规定时间参加考试，须提前两周与各校区负责人联系。\n4、考试需考生本人应试，如发现他人代考的情况一经查实该考生作成绩无效处理，并同时在网上公示。\n5、参加乐器类考级的考生须按要求加试《音乐基础知识》。\n具体音基考试规则请见")
            .apply {
                // The end index 190 is a fixed count, so it must be kept in step with the notice
                // text above. If it passes the builder's length, setSpan throws
                // IndexOutOfBoundsException. With SPAN_EXCLUSIVE_INCLUSIVE, text appended
                // right after can fall under this gray span.
                setSpan(ForegroundColorSpan(Color.parseColor("#8C8A99")), 0, 190, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }.append("《音乐基础知识考级工作手册》").apply {
                // the last 14 characters are the clickable handbook title
                setSpan(AgreementSpan(), length - 14, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The blue color covers the same 14 characters as the click span; nothing is
                // appended afterwards, so the inclusive end flag has no further effect.
                setSpan(ForegroundColorSpan(Color.parseColor("#6091D9")), length - 14, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

        // Only the "Online" exam type gets the spanned notice with the clickable handbook link.
        // Any other value, including a missing extra, gets the plain offline notice.
        if (CommonUtils.isStringEqual(examType, "Online")) {
            descView.text = spannableStringBuilder
            // Without LinkMovementMethod the TextView does not route taps to ClickableSpan, so
            // AgreementSpan.onClick would never fire.
            descView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            descView.text = "1、请考生在考试之前仔细阅读细则上的考试时间及考场\n安排，并按规定 时间候考，考生应在规定时间前30分钟到\n达考试地点，逾时视为缺考或 放弃考试处理。\n2、考生到达考试地点后，凭准考证在指定的候考区域等候\n相关工作人员指示。\n3、考生进入考场区域后，需听从相关工作人员安排，按序\n排队依次进入考场考试。\n4、如考生没在准考证所规定考场内考试，成绩按无效处理。\n5、考生如不能按规定时间参加考试，须持相关证明在考试\n之日前的两周时间内与考级办公室联系。\n6、考试需考生本人应试，如发现他人代考的情况一经查实\n该考生作成绩无效处理，并同时在网上公示。\n7、考生完成考试后，请带好准考证及随身物品迅速、有\n序的退离考场。"
        }
    }

    override fun initData() {
        // Loads the avatar asynchronously into iconView, showing a placeholder drawable until the
        // image arrives.
        Glide.with(this).load(iconUrl).apply(GlideOptions.getPlaceholderOptions(R.drawable.zhanwei_juxingv)).into(iconView)
        nameView.text = userName
        // Converts seconds to milliseconds before formatting, so a value of 1 becomes 1000 ms. A
        // missing extra formats millisecond zero.
        birthView.text = "出生日期：" + CommonUtils.formatMillis("yyyy年MM月d日", birthTime * 1000L)
        // Only gender 1 shows the female label; 0, the default, and every other value show the
        // male label.
        genderView.text = "性别：" + if (gender == 1) "女" else "男"
        majorView.text = major
        gradeView.text = level
        // The click listener is attached here, after the view fields are filled, not while the
        // layout is being built.
        setupSaveButton()
    }

    /**
     * Builds two cards inside rootLayout and assigns every lateinit view field except saveButton.
     * The first card is a RelativeLayout holding the ticket itself; the second card is a vertical
     * LinearLayout holding the candidate notice.
     */
    private fun buildCertificateLayout() {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // Holds the relative-layout rules for the grade row; it is filled just before
        // applyRelativeMargins reads it.
        val relativeRules = HashMap<Int, Int>()
        RelativeLayout(hostActivity).apply {
            paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(30f), paramsUtil.getScaledWidth(40f), paramsUtil.getScaledWidth(30f), paramsUtil.getNoMargin())
            // Each card gets its own drawable from createBackground instead of sharing one
            // instance.
            background = createBackground()
            rootLayout.addView(this)
            
            // Header line at the top of the ticket card. The negative color ints in this method
            // are packed ARGB values.
            addView(createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f), 1).apply {
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(30f))
                gravity = Gravity.CENTER
                // Typeface.createFromAsset loads the font again on every call, and it throws if
                // the asset is missing from the APK.
                typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                text = "示例机构测评中心"
            })
            
            // A centered row made of a rule line, the ticket title and a second rule line.
            addView(LinearLayout(hostActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(99f))
                addView(View(hostActivity).apply {
                    setBackgroundColor(-5263426)
                    paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), this, paramsUtil.getScaledWidth(160f), paramsUtil.getScaledWidth(2f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                })
                addView(createViewUtil.createAppTextView(hostActivity, -13421773, paramsUtil.scaleWidth(42f), 1).apply {
                    paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(20f), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(20f), paramsUtil.getNoMargin())
                    gravity = Gravity.CENTER
                    typeface = Typeface.createFromAsset(assets, "RobotoMedium.ttf")
                    text = "准考证"
                })
                addView(View(hostActivity).apply {
                    setBackgroundColor(-5263426)
                    paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), this, paramsUtil.getScaledWidth(160f), paramsUtil.getScaledWidth(2f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                })
            })
            
            // The avatar area has a fixed scaled size; Glide fills it later in initData.
            iconView = AppCompatImageView(hostActivity).apply {
                paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeRelative(), this, paramsUtil.getScaledWidth(180f), paramsUtil.getScaledWidth(252f), paramsUtil.getScaledWidth(60f), paramsUtil.getScaledWidth(191f), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(60f))
                addView(this)
            }
            
            // Name, birth and gender views are positioned only by the scaled margins passed here;
            // no relative rules are used.
            nameView = createViewUtil.createAppTextView(hostActivity, -13290688, paramsUtil.scaleWidth(32f)).apply {
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(280f), paramsUtil.getScaledWidth(212f))
                typeface = Typeface.createFromAsset(assets, "RobotoMedium.ttf")
                addView(this)
            }
            
            birthView = createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(280f), paramsUtil.getScaledWidth(284f))
                typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                addView(this)
            }
            
            genderView = createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(280f), paramsUtil.getScaledWidth(322f))
                typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                addView(this)
            }
            
            // The major row needs a view id so that the grade row below it can refer to it in a
            // relative rule.
            val majorRow = LinearLayout(hostActivity).apply {
                // The id must be set before majorRow.id is read into relativeRules for the grade
                // row.
                id = hashCode()
                orientation = LinearLayout.HORIZONTAL
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(280f), paramsUtil.getScaledWidth(360f))
                
                addView(createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                    paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), this, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                    typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                    text = "报课专业："
                })
                
                addView(createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                    // The field is assigned inside apply, so initData can set the major text while
                    // the label beside it stays fixed.
                    majorView = this
                    paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(20f), paramsUtil.getNoMargin())
                    typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                })
            }
            addView(majorRow)
            
            addView(LinearLayout(hostActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                // rule 3 places the grade row below the major row
                relativeRules[3] = majorRow.id
                // Unlike the rows above, this row is positioned by the rule in relativeRules as
                // well as by its margins.
                paramsUtil.applyRelativeMargins(this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(280f), paramsUtil.getScaledWidth(14f), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(80f), relativeRules)
                
                addView(createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                    paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), this, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                    typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                    text = "级别："
                })
                
                addView(createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                    // Same pattern as the major row: the label text is fixed, and gradeView
                    // receives the level in initData.
                    gradeView = this
                    paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(20f), paramsUtil.getNoMargin())
                    typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
                })
            })
        }
        
        // The second card holds the notice heading and descView; its text is left empty here and
        // set in initView.
        LinearLayout(hostActivity).apply {
            orientation = LinearLayout.VERTICAL
            // Children are centered across the card only.
            gravity = Gravity.CENTER_HORIZONTAL
            paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(30f), paramsUtil.getScaledWidth(20f), paramsUtil.getScaledWidth(30f), paramsUtil.getScaledWidth(40f))
            background = createBackground()
            rootLayout.addView(this)
            
            addView(createViewUtil.createAppTextView(hostActivity, -13421773, paramsUtil.scaleWidth(34f), 1).apply {
                paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(40f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                gravity = Gravity.CENTER
                typeface = Typeface.createFromAsset(assets, "RobotoMedium.ttf")
                text = "考生须知"
            })
            
            addView(createViewUtil.createAppTextView(hostActivity, -7566695, paramsUtil.scaleWidth(24f)).apply {
                // descView is assigned here. initView writes to it, so it must run after this
                // method.
                descView = this
                paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), this, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(40f), paramsUtil.getScaledWidth(38f), paramsUtil.getScaledWidth(35f), paramsUtil.getScaledWidth(38f))
                typeface = Typeface.createFromAsset(assets, "RobotoRegular.ttf")
            })
        }
    }

    /**
     * Returns a new drawable on every call: a rectangle with a white fill (-1) and a dashed
     * border, using a dash length of 8 and a gap of 8.
     */
    private fun createBackground(): GradientDrawable {
        val paramsUtil = ParamsUtil.getInstance()
        return GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(-1)
            setStroke(paramsUtil.getScaledWidth(2f), -5263426, 8f, 8f)
        }
    }

    private fun setupSaveButton() {
        // The listener uses only the click debounce; startSaveImage adds the isSaving check on top
        // of it.
        saveButton.setOnClickListener { v ->
            // ignore repeated clicks within 500 ms
            if (!CommonUtils.isRepeatClick1(500)) {
                startSaveImage()
            }
        }
    }

    /**
     * The isSaving check is a second guard, so a click that passes the 500 ms debounce is still
     * ignored while a save is running.
     */
    private fun startSaveImage() {
        if (isSaving) return
        isSaving = true
        loadingData.showLoading()
        // The view is captured on the UI thread because drawing a view has to happen there. Only
        // the resulting bitmap is handed to the worker thread.
        val bitmap: Bitmap? = BitmapUtils.captureView(rootLayout)
        Thread { saveImageInBackground(bitmap, this) }.start()
    }

    /**
     * Runs on the worker thread. It must end by clearing isSaving and posting the result; the
     * finally block guarantees both, even when an exception is thrown.
     */
    private fun saveImageInBackground(bitmap: Bitmap?, act: KaoJiCertificateAct) {
        var toastText = ""
        try {
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA)
            // The timestamp has minute resolution, so the name is "Exam" plus 12 digits plus
            // ".png", and two saves within the same minute produce the same name.
            val fileName = "Exam${simpleDateFormat.format(System.currentTimeMillis())}.png"
            // The bitmap is written under the app's external files path in the "DuoJP" folder. An
            // empty returned path is treated as a failure.
            val filePath = FileUtils.saveBitmapToDir(bitmap, FileUtils.getExternalFilesPath(act.hostActivity), "DuoJP", fileName)
            if (filePath.isNotEmpty()) {
                val file = File(filePath)
                try {
                    // Inserting the image into MediaStore and sending the scan broadcast are
                    // best-effort. A failure in either is only logged, and the save still counts
                    // as successful because the file was written.
                    MediaStore.Images.Media.insertImage(act.hostActivity.contentResolver, file.getAbsolutePath(), fileName, null as String?)
                    val uri = FileUriUtils.getFileUri(act.hostActivity, file)
                    // Asks the media scanner to index the file so that it shows up in gallery
                    // apps.
                    act.hostActivity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                toastText = "保存成功,已保存至$filePath"
            } else {
                toastText = "保存失败"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            toastText = "保存失败"
        } finally {
            // The bitmap is recycled only after the write has finished. The isRecycled check keeps
            // a second recycle from happening.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            act.isSaving = false
            // The toast and the dismissal of the loading indicator touch views, so they are posted
            // back to the UI thread.
            act.runOnUiThread { showSaveResult(act, toastText) }
        }
    }

    /**
     * Dismisses the loading indicator. It then shows the failure text as it is; any other
     * non-empty text shows only a short success message, so the file path is never displayed.
     */
    private fun showSaveResult(act: KaoJiCertificateAct, text: String) {
        act.loadingData.dismissLoading()
        if (text.isNotEmpty()) {
            if (text == "保存失败") {
                ToastUtils.showBlackToast(text)
            } else {
                ToastUtils.showBlackToast("保存成功")
            }
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity. A tap opens the PDF
     * viewer route with the handbook URL built from the "api.base" system property, or its default
     * when that property is unset.
     */
    class AgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/appsub/JPPdfAct")
                .withString("pdfFileUrl", System.getProperty("api.base", "https://cdn.example") + "/agreement/handbook.pdf")
                .withString("from", "OutWebJump")
                .withString("name", "《音乐基础知识考级工作手册》")
                .navigation()
        }
    }
}
