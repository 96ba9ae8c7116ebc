/*
 * Shows a list of notice entries for the noticeId passed in the intent. initView creates the
 * ClassMessagePresenter and the list views. initData2 registers the unread-result listener that
 * fills the adapter. initListeners asks the presenter to fetch with noticeId, and needs the
 * presenter from initView. When the page is destroyed, the presenter's markAllRead is called.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.FeedBackListAdapter;
import com.talvalio.classinfo.api.ClassMessagePresenter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class FeedBackListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;

    RecyclerView dataRecycler;

    private Context context;

    private FeedBackListAdapter adapter;

    private ClassMessagePresenter presenter;

    /**
     * Taken from the "noticeId" extra. It stays null when the intent lacks it, and null is passed
     * to the presenter as is.
     */
    private String noticeId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            noticeId = intent.getStringExtra("noticeId");
        }
    }

    @Override
    public void initListeners() {
        // The response reaches the screen only through the listener registered in initData2.
        presenter.markUnread(noticeId);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        presenter.setUnreadListener(new ClassMessagePresenter.OnUnreadListener() {
            @Override
            public void onError(String errMsg) {
                // On an error only a toast appears, and the list keeps its current rows.
                ToastUtils.showBlackToast(errMsg);
            }

            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> dataList) {
                // An empty list and a null list are both passed as null, so the adapter sees a
                // single empty case.
                if(dataList!=null&&dataList.size()>0){
                    adapter.setNotices(dataList);
                } else {
                    adapter.setNotices(null);
                }
            }
        });
    }

    @Override
    public void initView() {
        // The presenter is created here so that both initListeners and initData2 can use it.
        presenter = new ClassMessagePresenter();
        rootLayout = (LinearLayout) findViewById(R.id.activity_feed_back_list);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        dataRecycler = (RecyclerView) findViewById(R.id.rv_data);
        // This sets up the title bar with the back arrow and the feedback-list title. Unlike the
        // other pages, no background colour is set here.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_no_feek_list1615), rightText, null, rightIcon, 0, statusBar, AppConfig.titleStyle);
        dataRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedBackListAdapter(context);
        dataRecycler.setAdapter(adapter);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps pass only when AppUtils.isThrottledOne(500) returns false.
        if(!AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter!=null){
            // markAllRead runs whenever the page is destroyed, before super.onDestroy.
            presenter.markAllRead();
        }
        super.onDestroy();
    }
}
