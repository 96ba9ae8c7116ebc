/*
 * Loads and shows the member zone screen as a pull-to-refresh list. initView creates the
 * presenter, finds the views, styles the title bar and attaches the adapter. initData2 wires the
 * refresh listener, the presenter callback and the item click routing, and it uses the presenter
 * and adapter made in initView, so it has to run after it. Each onStart refreshes the list: the
 * refresh listener asks the presenter to load, and the callback hands the result to the adapter or
 * shows the empty state. The banner in the top row is started, stopped and destroyed along with
 * the activity's lifecycle.
 */
package com.talvalio.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.BaseConstants;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.vip.adapter.VipZoneAdapter;
import com.talvalio.vip.presenter.VipZonePresenter;
import com.talvalio.vip.view_holder.VipZoneTopViewHolder;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 会员专区
 */
@Route(path = "/appsub/vip/VipZoneAct")
public class VipZoneActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * View references looked up once in initView; the left, right and title views are styled by
     * ViewBinder.bindItem.
     */
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private ImageView titleIcon;
    private ImageView rightIcon;
    private TextView rightText;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataOneText;
    private TextView noDataTwoText;
    private TextView noDataButton;

    /**
     * Set in initVariables and read in initView as the Context for strings, the adapter and the
     * layout manager, so initVariables must run first.
     */
    private Activity activity;
    /**
     * Created in initView; initData2 then gives it the callback that feeds the adapter.
     */
    private VipZonePresenter presenter;
    private VipZoneAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The top row may not be at position 0, and position 0 may not be laid out, so both the
        // null result and the instanceof check guard the cast. The banner is destroyed only when
        // it actually has items.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder!=null && viewHolder instanceof VipZoneTopViewHolder){
            VipZoneTopViewHolder holder = (VipZoneTopViewHolder) viewHolder;
            Banner banner = holder.getBanner();
            List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData = holder.getBannerData();
            if (banner!=null && bannerData!=null && bannerData.size()>0){
                banner.destroy();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first one, so coming back to the screen loads the data
        // again.
        refreshLayout.autoRefresh();

        // On the first start the adapter has no rows yet, so no holder is found and nothing
        // starts. On later starts this restarts the banner in the top row if it holds items.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder!=null && viewHolder instanceof VipZoneTopViewHolder){
            VipZoneTopViewHolder holder = (VipZoneTopViewHolder) viewHolder;
            Banner banner = holder.getBanner();
            List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData = holder.getBannerData();
            if (banner!=null && bannerData!=null && bannerData.size()>0){
                banner.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: the banner is paused only under the same holder and non-empty data
        // conditions.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder!=null && viewHolder instanceof VipZoneTopViewHolder){
            VipZoneTopViewHolder holder = (VipZoneTopViewHolder) viewHolder;
            Banner banner = holder.getBanner();
            List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData = holder.getBannerData();
            if (banner!=null && bannerData!=null && bannerData.size()>0){
                banner.stop();
            }
        }
    }


    /** 获取内容布局ID */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_vip_zone;
    }

    /** 绑定控件 */
    @Override
    public View getContentView() {
        return null;
    }

    /** 初始化变量 */
    @Override
    public void initVariables() {
        this.activity = VipZoneActivity.this;
    }

    /** 初始化视图 */
    @Override
    public void initView() {
        // Created before initData2 runs, because initData2 calls setCallback on it without a null
        // check.
        presenter = new VipZonePresenter();

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_vip);
        recyclerView = (RecyclerView) findViewById(R.id.rv_vip);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataOneText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTwoText = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // The empty state stays hidden until a load fails or succeeds with null data.
        noDataLayout.setVisibility(View.GONE);
        // Only pull-to-refresh is used, which is why onLoadMore in initData2 is empty.
        refreshLayout.setPullLoadEnable(false);//设置不能加载更多
        refreshLayout.enablePullRefresh();//一进来就开启上拉刷新

        //设置公共的 标题栏的样式
        String title = "" + activity.getString(R.string.basetxt_cluber_zone);
        // Left side gets no text and the back icon; the title gets the localized zone name; the
        // right side gets no text and a 0 drawable.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, title, rightText, null, rightIcon, 0,
                statusBar, BaseConstants.wxAppId);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // A vertical list. Each row is one section type chosen by the adapter.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VipZoneAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    /** 添加监听 */
    @Override
    public void initListeners() {

    }

    /** 初始化数据2 */
    @Override
    public void initData2() {
        // Both icons share onClick, but only a tap on the left icon does anything there.
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        //下拉刷新Layout回调
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter!=null) {
                    presenter.loadVipZoneData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Both outcomes first end the refresh indicator, so it never stays spinning after a
        // response.
        presenter.setCallback(new VipZonePresenter.VipZoneCallback() {
            @Override
            public void onError(String errorText) {
                // The adapter is not touched on error, so rows from an earlier successful load
                // stay on screen beneath the empty state.
                refreshLayout.finishRefresh();
                ToastUtils.showBlackToast(errorText);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(LibFragMainOne.DataBean data) {
                refreshLayout.finishRefresh();
                if (adapter != null) {
                    // Null data is still passed to the adapter, and it produces zero rows, so the
                    // list and the empty state agree.
                    adapter.setData(data);
                }
                if (data != null) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setOnItemClickListener(new NewPageItemClickListener() {
            @Override
            public void onItemClick(String extras, String extraTwo) {
                // The first argument is compared with localized section titles, so routing depends
                // on the label text matching these string resources exactly. A label that matches
                // none of them does nothing.
                LogUtils.i("main", "extraClick type=" + extras + "extra=" + extraTwo);
                if (!AppUtils.isThrottledOne(300)){
                    if (AppUtils.isEqualOrBothEmpty("" + getString(R.string.basetxt_etude_library), extras )){
                        //练习
                        ActivityLauncher.openOblaVikMusic(activity,"mainVip",0);
                    }else if (AppUtils.isEqualOrBothEmpty("" + getString(R.string.basetxt_video_book), extras)){
                        //微课
                        ActivityLauncher.openVideoCourseList(activity,"mainVip", 0);
                    }else if (AppUtils.isEqualOrBothEmpty("" + getString(R.string.basetxt_master_class), extras)) {
                        //宝藏大师课
                        ActivityLauncher.openMasterChannel(activity,"mainVip", 0);
                    }else if (AppUtils.isEqualOrBothEmpty("" + getString(R.string.basetxt_audio_book), extras)) {
                        //宝藏有声书
                        ActivityLauncher.openAllBooks(activity,"mainVip",0);
                    }else if (AppUtils.isEqualOrBothEmpty("" + getString(R.string.basetxt_live_teaching), extras)) {
                        //精彩直播
                        ARouter.getInstance().build("/jduo/MainAct")
                                .withString("ToJPDMainPage", "MainLive")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(activity);
                    }else if (AppUtils.isEqualOrBothEmpty("" + getString(R.string.basetxt_rhythm), extras)) {
                        //节奏
                        UserInfoUtil userInfo = UserInfoUtil.Companion.getInstanceLazy();
                        // When the rhythm feature is flagged "1" as member-only, it opens only
                        // while the remaining member count is positive. For example, a count of 0
                        // shows the toast and a count of 3 opens it. Any other flag opens it
                        // without a check.
                        if (CommonUtils.isStringEqual("1",userInfo.getRhythmVip())){
                            //会员专享
                            if (userInfo.getJpVipSurplus() <= 0){
                                ToastUtils.showBlackToast("此功能仅对VIP用户开放");
                            }else {
                                ARouter.getInstance().build("/jduo/RhythmAct").navigation();
                            }
                        }else {
                            ARouter.getInstance().build("/jduo/RhythmAct").navigation();
                        }
                    }
                }
            }

            @Override
            public void onItemAction(String extras, String extraTwo, String extraThr) {
                // Banner and link items carry their own three extras and are routed by
                // ActivityLauncher rather than by label matching.
                LogUtils.i("main", "onItemClick type=" + extras + "link=" + extraTwo);
                ActivityLauncher.routeScrollBannerLink(activity, extras, extraTwo, extraThr);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps that isThrottledOne reports as too close together are dropped before the view is
        // checked.
        if (AppUtils.isThrottledOne(500))
            return;
        if (view == leftIcon) {
            //点击左边
            goBack();
        }
    }

    //返回和finish处理
    private void goBack() {
        finish();
    }

}
