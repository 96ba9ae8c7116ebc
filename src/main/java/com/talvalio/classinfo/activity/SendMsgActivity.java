/*
 * Lets the user type a message for the class whose id arrives in the "classId" extra, and sends it
 * through ClassMessagePresenter. initView creates the presenter and a title bar with send text on
 * the right, and initData2 wires the back icon, the send text and the send listener. A successful
 * send shows a toast and finishes with RESULT_OK, while the back icon finishes without setting a
 * result.
 */
package com.talvalio.classinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.talvalio.R;
import com.talvalio.classinfo.api.ClassMessagePresenter;
import com.zalrabex.bl.utils.ToastUtils;

public class SendMsgActivity extends BaseNActivity implements View.OnClickListener {
    private String classId;
    private ClassMessagePresenter sender;
    private EditText contentEdit;
    LinearLayout rootLayout;
    View statusBar;
    LinearLayout titleRoot;
    RelativeLayout titleRootLayout;
    TextView title;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;

    /**
     * A positive result sets RESULT_OK. Otherwise no result is set, so the caller receives the
     * platform default, RESULT_CANCELED.
     */
    private void finishWithResult(int result) {
        if (result > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_send_msg;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is missing and is passed to sendMessage as it is.
            classId = intent.getStringExtra("classId");
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Needs the sender that initView creates; initView must run first.
        sender.setSendListener(new ClassMessagePresenter.OnSendListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showBlackToast(getString(R.string.basetxt_send_ssfully1715));
                finishWithResult(1);
            }

            // On failure the server message is toasted and the screen stays open with the text
            // kept, so the user can retry.
            @Override
            public void onError(String msg) {
                ToastUtils.showBlackToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        sender = new ClassMessagePresenter();

        rootLayout = (LinearLayout) findViewById(R.id.activity_send_msg);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        title = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.et_content);

        String title2 = getString(R.string.basetxt_send_message1212);
        String rightStr = getString(R.string.basetxt_send_out86);
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, title, title2, rightText, rightStr, rightIcon, 0, statusBar, AppConfig.statusBarColor);

        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely while AppUtils.isThrottledOne(500) returns true.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (v == leftIcon) {
            finishWithResult(0);
        } else if (v == rightText) {
            String content = contentEdit.getText().toString();

            // Only empty text is blocked; whitespace-only text counts as non-empty and is sent.
            if (!TextUtils.isEmpty(content)) {
                sender.sendMessage(classId, content);
            } else {
                ToastUtils.showBlackToast(getString(R.string.basetxt_the_me_empty3330));
            }
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
