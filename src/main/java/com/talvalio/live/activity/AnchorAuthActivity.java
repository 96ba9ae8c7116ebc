/*
 * Screen where the user applies for anchor verification and sees the outcome. initView looks up
 * the views, shows the form with the completion layout hidden, fills the title bar and builds the
 * agreement line with a tappable protocol link. initData2 then wires clicks and the verification
 * callbacks, so it relies on the fields initView creates. Ticking the agreement toggles whether
 * submit is enabled. Submitting shows a loading dialog and calls verifyToken; the reply either
 * swaps the form for the completion layout or shows the failure message in a toast.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.DisplayConfig;
import com.dorlelor.util.ViewBinder;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.request.LiveRequestManager;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.ToastUtils;

/**
 * 主播认证
 */
public class AnchorAuthActivity extends BaseNActivity implements View.OnClickListener {
    private Context activityContext;
    private LoadingDialog loadingDialog;
    //标题
    private LinearLayout titleRoot;//根布局
    private View statusBar;//状态栏
    private RelativeLayout titleLayout;//根布局
    //左边
    private ImageView leftIcon;//图标控件
    private TextView leftText;//文字控件
    //中间
    private TextView titleText;//标题文字
    private ImageView titleIcon;//图标
    //右边
    private ImageView rightIcon;//右边图标控件
    private TextView rightText;//右边文字控件

    /**
     * Form shown first; hidden only after a successful verification, when completeLayout takes its
     * place.
     */
    private RelativeLayout authView;//认证view
    private TextView submitButton;
    private ImageView agreementCheck;
    private TextView agreementText;

    private LinearLayout completeLayout;//提交完成view
    private TextView backButton;//返回

    /**
     * Created in initView; initData2 registers the verify callback on it, and the submit click
     * calls verifyToken.
     */
    private LiveRequestManager authPresenter;//数据请求

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_anchor_auth;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        activityContext = this;
    }

    /**
     * 设置认证协议
     */
    private void setupAgreementText() {
        // The line reads as the plain agreement text followed by a link label built from two
        // strings with the app name between them.
        String agreeText = activityContext.getString(R.string.basetxt_agree56);
        String protocol = activityContext.getString(R.string.basetxt_left03)
                + getString(R.string.app_name)
                + activityContext.getString(R.string.basetxt_anchor_rotocol2221);
        SpannableString spanProtocol = new SpannableString(protocol);
        // The span covers the whole protocol label, so tapping any part of it opens the agreement
        // page, while the plain prefix text stays inert.
        spanProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String webUrl = UserInfoUtil.Companion.getInstanceLazy().getWebAgreementProtocol();
                // Nothing opens when the throttle check reports a repeat tap or when the stored
                // agreement URL is empty.
                if (!AppUtils.isThrottledOne(500) && !TextUtils.isEmpty(webUrl)) {
                    ActivityLauncher.openMatchWebCommon(activityContext, "AnchorAuth", 0, "", webUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling but removes the underline and forces a fixed ARGB
                // text color.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xff4a90e2);
            }
        }, 0, spanProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // fully transparent highlight color avoids a tinted box on tap.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(0x00000000);
        // setText followed by append keeps the span on the second part only; a single setText of
        // the joined plain strings would lose the link.
        agreementText.setText(agreeText);
        agreementText.append(spanProtocol);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView() {
        authPresenter = new LiveRequestManager();
        loadingDialog = new LoadingDialog(activityContext);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        authView = findViewById(R.id.rl_auth_view);
        submitButton = findViewById(R.id.btn_become_to_anchor);
        agreementCheck = findViewById(R.id.iv_anchor_agreement);
        agreementText = findViewById(R.id.tv_to_anchor_agreement);
        completeLayout = findViewById(R.id.ll_commit_complete);
        backButton = findViewById(R.id.btn_back);
        //初始化
        authView.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.GONE);
        //设置绑定内容
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, activityContext.getString(R.string.basetxt_i_want_ve_live1912),
                rightText, null, rightIcon, 0,
                statusBar, DisplayConfig.defaultHeight);
        //背景
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        //认证协议
        setupAgreementText();
    }

    @Override
    public void initData2() {
        //点击监听
        leftIcon.setOnClickListener(this);
        agreementCheck.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //回调
        authPresenter.setVerifyListener(new LiveRequestManager.VerifyListener() {
            // Both callbacks dismiss the loading dialog that the submit click opened. Success
            // replaces the title with the submitted text and swaps the form for the completion
            // layout, while an error keeps the form so the user can submit again.
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                titleText.setText(activityContext.getString(R.string.basetxt_submisuccess2112));
                authView.setVisibility(View.GONE);
                completeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String failMsg) {
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(failMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A click that the throttle check reports as too soon is dropped for every view, including
        // the back buttons.
        if (AppUtils.isThrottledOne(500)) {//防止重复点击
            return;
        }
        if (view == leftIcon || view == backButton) {
            finish();
        } else if (view == agreementCheck) {
            // The check image's selected state is the agreement flag, and submit is enabled
            // exactly when it becomes selected: unselected to selected sets enabled to true, and a
            // second tap clears both.
            boolean isSelected = agreementCheck.isSelected();
            agreementCheck.setSelected(!isSelected);
            submitButton.setEnabled(!isSelected);
        } else if (view == submitButton) {//申请认证
            // The dialog opens before the request; one of the two callbacks set in initData2
            // dismisses it.
            loadingDialog.showMessage(activityContext.getString(R.string.basetxt_applicamission2618));
            if (authPresenter != null) {
                authPresenter.verifyToken();
            }
        }
    }
}
