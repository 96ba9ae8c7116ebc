/*
 * Shows a list of credentials: initView binds the title bar with a back icon and title string and
 * sets up the RecyclerView with a vertical layout manager, a divider and a new
 * CredentialListAdapter, and initData2 then wires the back icon and item clicks. initData2 needs
 * initView to have run first, because it uses the adapter and leftIcon that initView creates.
 * Every item click opens the credential detail screen through ActivityLauncher with the tag
 * "CredentialList" and 0, without saying which row was tapped. The back icon finishes the activity
 * unless AppUtils.isThrottledOne(500) reports the click as throttled.
 */
package com.talvalio.credential;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.talvalio.R;
import com.talvalio.credential.adapter.CredentialListAdapter;
import com.talvalio.ActivityLauncher;

/**
 * 我的证照 列表
 */
public class CredentialListActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set in initVariables and used as the Context for the layout manager, adapter, divider and
     * launcher, so initVariables must run before initView.
     */
    private Context context;
    //titlebar
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

  private CredentialListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_credential_list;
    }

    @Override
    public void initVariables() {
        context = this;

    }

    @Override
    public void initData2() {
leftIcon.setOnClickListener(this);
        // The listener receives no position, so each row opens the same detail screen.
        adapter.setOnItemClickListener(new CredentialListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                ActivityLauncher.openCredentialInfo(context, "CredentialList",0);
            }
        });


    }

    @Override
    public void initView() {
        //titlebar
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        recyclerView= (RecyclerView) findViewById(R.id.rvCredentialList);
        noDataLayout= (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon= (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne= (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        String TitleString = getString(R.string.my_credential);
        // The back drawable goes on the left icon, while the right text and icon get null and 0.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, TitleString,
                rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CredentialListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerLinear(context, 10, 0, true));//设置outrect
    }

    @Override
    public void onClick(View v) {
        // The throttle check runs before the view test, so it applies to every click routed here.
        if (AppUtils.isThrottledOne(500)){
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }


    @Override
    public View getContentView() {
        // Returns null while getContentLayoutId supplies the layout id.
        return null;
    }

    @Override
    public void initListeners() {

    }
}
