/*
 * Reads the intent extras and builds the whole screen in code in getContentView, so initView and
 * initData, which use its lateinit views and the url, must run after it. initView starts a
 * RemotePDFViewPager for the url with this activity as its callback. The download ends either in
 * k, which attaches a PDFPagerAdapter and the page counter, or in onFailure. The loading dialog
 * shown in initView and in signContract is dismissed on each of these outcomes. onDestroy deletes
 * the downloaded file that k recorded.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils

import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

import mcom.jduo.R
import mcom.jduo.view.SignatureDialog

import org.greenrobot.eventbus.EventBus

/**
 * Shows one contract's PDF from HeTongAct ("pdfFileUrl", "contractName", "contractId",
 * "contractStatus"). A contract still to be signed (status 1) gets a sign button: the signature
 * drawn in SignatureDialog is sent with ConfirmSignContract, and HeTongAct reloads its list on
 * "EB_MineContractSigned".
 */
@Route(path = "/jduo/PdfHeTongAct")
class PdfHeTongAct : BaseActivity(), es.voghdev.pdfviewpager.library.a.a_2.a_3 {
    private lateinit var contentLayout: RelativeLayout
    private lateinit var pageView: AppCompatTextView
    private lateinit var signButton: AppCompatTextView
    private var pdfViewPager: RemotePDFViewPager? = null
    private var pdfAdapter: PDFPagerAdapter? = null
    private var pdfUrl = ""
    private var contractId = ""
    private var contractStatus = 0
    private var localPath = ""

    /**
     * No layout resource is used; getContentView builds the view tree instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        pdfUrl = intent.getStringExtra("pdfFileUrl") ?: ""
        contractId = intent.getStringExtra("contractId") ?: ""
        // Missing extras become empty strings and status 0. That hides the sign button and makes
        // initView stop at its empty-url check.
        contractStatus = intent.getIntExtra("contractStatus", 0)
        val contractName = intent.getStringExtra("contractName") ?: ""
        val sizer = ParamsUtil.getInstance14()
        val viewUtil = CreateViewUtil.getLazyInstance()
        val column = viewUtil.createColumnLayout(hostActivity)
        val titleLayout = CommonTitleLayout(hostActivity)
        titleLayout.titleTv.text = if (contractName.isEmpty()) getString(R.string.mine_hetong_name1) else contractName
        column.addView(viewUtil.createTitleContainer(hostActivity, titleLayout))

        contentLayout = RelativeLayout(hostActivity)
        // Height 0 with weight 1 lets the PDF area take the space left between the title and the
        // sign button.
        contentLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        column.addView(contentLayout)
        pageView = viewUtil.createAppTextView(hostActivity, Color.WHITE, sizer.scaleHeight(26f))
        val pageParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        pageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        pageParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        pageParams.bottomMargin = sizer.getScaledHeight(30f)
        pageView.layoutParams = pageParams
        pageView.setBackgroundColor(0x66000000)
        // The page counter stays hidden until k knows a page count.
        pageView.visibility = View.GONE
        contentLayout.addView(pageView)

        signButton = viewUtil.createAppTextView(hostActivity, Color.WHITE, sizer.scaleHeight(30f))
        signButton.gravity = Gravity.CENTER
        signButton.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizer.getScaledHeight(96f))
        signButton.background = CommonUtils.createPressedDrawable(Color.rgb(134, 143, 191), Color.rgb(134, 143, 170), 0f)
        signButton.text = getString(R.string.mine_hetong_confirm)
        // Only a contract waiting for the signature (status 1, see HeTongAdp.setStatus) can be signed.
        signButton.visibility = if (contractStatus == 1) View.VISIBLE else View.GONE
        column.addView(signButton)
        return column
    }

    override fun initView() {
        // Without a url no pager is created and the loading dialog is never shown.
        if (pdfUrl.isEmpty()) {
            ToastUtils.showBlackToast("pdf url is empty")
            return
        }
        val pager = RemotePDFViewPager(hostActivity, pdfUrl, this)
        pdfViewPager = pager
        // Index 0 puts the pager beneath the page counter already in contentLayout, so the counter
        // draws on top.
        contentLayout.addView(pager, 0)
        loadingData.show()
    }

    override fun initData() {
        signButton.setOnClickListener {
            SignatureDialog(hostActivity).setSignListener(object : SignatureDialog.SignatureListener {
                override fun onSigned(bytes: ByteArray) {
                    signContract(bytes)
                }
            }).show()
        }
    }

    private fun signContract(bytes: ByteArray) {
        loadingData.show()
        val params = HashMap<String, Any>()
        params["contractId"] = contractId
        params["userId"] = UserInfoUtil.getInstanceLazy().userId
        // NO_WRAP keeps the Base64 text free of line breaks.
        params["signImage"] = Base64.encodeToString(bytes, Base64.NO_WRAP)
        ServiceApi.confirmSignContract(params,
            { bean ->
                loadingData.dismiss()
                // Code 0 means signed: the posted string must match what HeTongAct listens for,
                // and finishing returns there. Any other code shows the server message and keeps
                // the page open for another try.
                if (bean.code == 0) {
                    ToastUtils.showBlackToast(getString(R.string.mine_hetong_sign7))
                    EventBus.getDefault().post("EB_MineContractSigned")
                    finish()
                } else {
                    ToastUtils.showBlackToast(bean.message)
                }
            },
            { _, errorMsg ->
                loadingData.dismiss()
                // On a request failure the dialog closes and the error text is shown, and the page
                // stays open.
                ToastUtils.showBlackToast(errorMsg)
            })
    }

    /**
     * Download progress is not shown; the loading dialog covers the whole download.
     */
    override fun g(progress: Int, total: Int) {
    }

    /** The PDF of url is downloaded to fileName; the adapter opens it by url's last segment, as in PdfActivity. */
    override fun k(path: String, fileName: String) {
        loadingData.dismiss()
        // Kept so that onDestroy can delete the downloaded file. It stays empty if the download
        // never finished.
        localPath = fileName
        // Only the last path segment is passed: for a path ending in /docs/a.pdf it is a.pdf.
        val adapter = PDFPagerAdapter(hostActivity, path.substring(path.lastIndexOf('/') + 1))
        pdfAdapter = adapter
        pdfViewPager?.adapter = adapter
        // count is fixed here and captured by the listener, which shows 1-based page numbers. E.g.
        // page index 0 of 5 reads 1/5.
        val count = adapter.count
        // A document with no pages leaves the counter hidden and adds no listener.
        if (count > 0) {
            pageView.text = "1/$count"
            pageView.visibility = View.VISIBLE
            pdfViewPager?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    pageView.text = "${position + 1}/$count"
                }
            })
        }
    }

    override fun onFailure(e: Exception) {
        loadingData.dismiss()
        // Falls back to a fixed text when the exception carries no message.
        ToastUtils.showBlackToast(e.message ?: "pdf load failed")
    }

    override fun onDestroy() {
        super.onDestroy()
        pdfAdapter?.b()
        // There is nothing to delete when k never ran.
        if (localPath.isNotEmpty()) {
            FileUtils.deleteRecursively(localPath)
        }
    }
}
