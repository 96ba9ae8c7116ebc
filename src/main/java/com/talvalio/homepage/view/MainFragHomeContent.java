/*
 * Hosts the home feed: a pull-to-refresh layout wrapping a vertical RecyclerView backed by
 * FragMainHomeAdapter, plus an empty-state panel. HomePresenter loads the data when the refresh
 * layout fires onRefresh. Its callback stops the spinner, hands the result to the adapter and
 * shows or hides the empty panel. Adapter clicks are routed to screens through ActivityLauncher,
 * ARouter or the outer fragment listener, while colour and scroll changes go to listeners set by
 * the host. A Timer ticks every five seconds and posts to the shared handler to advance the
 * adapter's news ticker; resumeAutoScroll and pauseAutoScroll start and stop it, and release tears
 * it down along with the banner.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.config.listener.OutFragmentListener;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homepage.presenter.HomePresenter;
import com.talvalio.homepage.adapter.FragMainHomeAdapter;
import com.talvalio.homepage.viewholder.SliderShowViewHolder;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.Timer;
import java.util.TimerTask;

public class MainFragHomeContent extends RelativeLayout {
    private Context context;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private FragMainHomeAdapter adapter;
    private HomePresenter presenter;
    private OutFragmentListener outFragmentStartListener;
    /**
     * Volatile because the timer thread reads it while release() sets it to null; once it is null,
     * pending ticks stop posting work.
     */
    private volatile Handler handler = new Handler();

    //首页recyclerview的滚动距离
    private int rollingDistance;

    //自动滚动定时器
    private Timer timer;
    /**
     * timer and timerTask are created together in startTimer() and cleared together in
     * cancelTimer(), which only acts when both are non-null.
     */
    private TimerTask timerTask;


    /**
     * Empty-state panel, hidden at start and shown when the presenter reports an error or a null
     * result.
     */
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTitle;
    TextView noDataSubtitle;
    TextView noDataButton;

    //滚动监听
    private OnContentScrollListener contentScrollListener;
    //背景颜色变化监听
    private OnTopBgColorChangeListener topBgListener;

    /**
     * rollingDistance is the running sum of every vertical delta seen since this view was built;
     * nothing in this class resets it.
     */
    public interface OnContentScrollListener {
        void onContentScrolled(RecyclerView recyclerView, int dx, int dy, int rollingDistance);
    }

    /**
     * Receives the colour string the adapter reports through its home listener, passed on
     * unchanged.
     */
    public interface OnTopBgColorChangeListener {
        void onTopBgColorChanged(String colorStr);
    }

    public MainFragHomeContent(Context context) {
        this(context, null);
    }

    public MainFragHomeContent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so every instance inflates its layout and wires its listeners
     * during construction.
     */
    public MainFragHomeContent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * Cancels both the Timer thread and the task, then nulls them so a later startTimer() builds
     * fresh ones; a cancelled java.util.Timer cannot take new tasks.
     */
    private void cancelTimer() {
        if (null != timer && null != timerTask) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    /**
     * The Timer runs on its own background thread, so each tick only posts to handler and the
     * adapter call runs on the handler's looper thread. With delay 0 and period 5000 ms, the first
     * tick fires at once and the rest follow every five seconds.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Read once into a local so that a release() nulling the field between the check
                // and the post cannot cause a NullPointerException.
                Handler h = handler;
                if (h == null) return;
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions from the adapter are printed and swallowed, so one bad tick
                        // does not throw on the looper thread.
                        try {
                            if (adapter != null)
                                adapter.autoScrollNews(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 5000);
    }


    private void initViews() {
        // attachToRoot is true, so the layout's children are added to this RelativeLayout and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_frag_home_content, this, true);
        presenter = new HomePresenter();
        refreshLayout = view.findViewById(R.id.rrl_root);
        recyclerView = view.findViewById(R.id.rv_content);

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTitle = view.findViewById(R.id.tv_no_data_one);
        noDataSubtitle = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(GONE);

        // Only pull-to-refresh is used; the onLoadMore callback below is left empty.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.autoRefresh();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FragMainHomeAdapter(context);
        recyclerView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        // onRefresh is where loading starts: it asks the presenter for home data. Without a
        // presenter, the spinner is stopped so that it does not keep spinning.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadHomeData();
                } else {
                    refreshLayout.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The refresh indicator stops on both outcomes. A null result is still passed to the
        // adapter before the empty panel is shown. On error, the adapter keeps its previous data
        // and the panel is made visible.
        presenter.setListener(new HomePresenter.HomeCallback() {
            @Override
            public void onSuccess(LibFragMainOne.DataBean result) {
                refreshLayout.stopRefresh();
                adapter.setData(result);
                if (result != null) {
                    noDataLayout.setVisibility(GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                refreshLayout.stopRefresh();
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });

        // The first argument carries a section title, not an index. It is compared with localized
        // string resources to pick a destination, and the 300 ms throttle drops repeated taps
        // before any matching. A title that matches none of them does nothing.
        adapter.setItemClickListener(new NewPageItemClickListener() {
            @Override
            public void onItemClick(String position, String type) {
                LogUtils.i("main", "extraClick type=" + position);
                if (AppUtils.isThrottledOne(300)) return;
                if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_current_learning), position)) {        //当前学习
                    ActivityLauncher.openLearningCurrent(context, "mainOneNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_today_courese), position)) {  //今日课程
                    ActivityLauncher.openTeacherClassList(context, "mine", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_new_arrival), position)) {  //新品上架
                    ActivityLauncher.openOblaVikMusic(context, "mainOneNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_rcmm_study), position)) {  //推荐学习
                    ActivityLauncher.openVideoCourseList(context, "mainOneNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_latest_work), position)) {          //最新作品
                    ActivityLauncher.openThwNotification(context, "mainOneNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_etude_library), position)) {        //练习曲库
                    ActivityLauncher.openOblaVikMusic(context, "mainTwoNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_video_book), position)) {          //视频书
                    ActivityLauncher.openVideoCourseList(context, "mainTwoNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_master_class), position)) {        //大师课
                    ActivityLauncher.openMasterChannel(context, "mainTwoNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_audio_book), position)) {        //有声书
                    ActivityLauncher.openAllBooks(context, "mainTwoNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_live_teaching), position)) {    //直播
                    // Live and shop are handled by the host through outFragmentStartListener
                    // rather than by opening a screen here; nothing happens if no listener is set.
                    if (outFragmentStartListener != null)
                        outFragmentStartListener.onFragmentEvent("MainOne", "MainLive");
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_shop_main), position)) {        //商城
                    if (outFragmentStartListener != null)
                        outFragmentStartListener.onFragmentEvent("MainOne", "MainShop");
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_cluber_zone), position)) {       //俱乐部专区
                    ActivityLauncher.openVipZone(context, "MainHome", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_teach_achievements), position)) {//教学成就
                    ActivityLauncher.openTeachAchievementsList(context, "mainOneNew", 0);
                } else if (AppUtils.isEqualOrBothEmpty("" + context.getString(R.string.basetxt_rhythm), position)) {  //律动

                    // Only a rhythm VIP whose remaining count is zero or below is stopped with a
                    // toast. For example, rhythmVip "1" with surplus 0 shows the toast, "1" with
                    // surplus 3 opens the screen, and any value other than "1" opens it directly.
                    UserInfoUtil userInfo = UserInfoUtil.Companion.getInstanceLazy();
                    boolean isVip = CommonUtils.isStringEqual("1", userInfo.getRhythmVip());
                    if (isVip) {
                        int rhythmSurplus = userInfo.getJpVipSurplus();
                        if (rhythmSurplus <= 0) {
                            ToastUtils.showBlackToast("此功能仅对VIP用户开放");
                        } else {
                            ARouter.getInstance().build("/jduo/RhythmAct").navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/jduo/RhythmAct").navigation();
                    }
                }
            }

            @Override
            public void onItemAction(String position, String type, String extraParams) {
                LogUtils.i("main", "onItemClick type=" + position + "  link=" + type);
                ActivityLauncher.routeScrollBannerLink(context, position, type, extraParams);
            }
        });

        adapter.setHomeListener(new StringCallback() {
            @Override
            public void accept(String color) {
                if (topBgListener != null)
                    topBgListener.onTopBgColorChanged(color);
            }
        });

        // dy is positive when scrolling toward the end. For example, 120 down and then 30 up
        // leaves rollingDistance at 90, and that sum is passed to the listener on every call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                rollingDistance += dy;
                if (contentScrollListener != null) {
                    contentScrollListener.onContentScrolled(recyclerView, dx, dy, rollingDistance);
                }
            }
        });
    }


    public FragMainHomeAdapter getMainHomeAdapter() {
        return adapter;
    }

    public int getRollingDistance() {
        return rollingDistance;
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Reloads the home data: the refresh indicator starts and its listener asks the presenter.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    /**
     * Stops the ticker, then removes every pending runnable and message from handler and nulls it,
     * so any later tick returns early. It then destroys the Banner in the first item if that
     * item's holder is a slider. findViewHolderForAdapterPosition returns null when position 0 is
     * not laid out, and in that case the banner is left alone.
     */
    public void release() {
        if (presenter != null)
            presenter.requestHome();
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof SliderShowViewHolder) {
            Banner banner = ((SliderShowViewHolder) holder).getBanner();
            if (banner != null) {
                banner.destroy();
            }
        }

    }

    public void pauseAutoScroll() {
        cancelTimer();
    }

    /**
     * Pairs with pauseAutoScroll; each call creates a new Timer and task and stores them in timer
     * and timerTask.
     */
    public void resumeAutoScroll() {
        startTimer();
    }

    public void setOnContentScrollListener(OnContentScrollListener contentScrollListener) {
        this.contentScrollListener = contentScrollListener;
    }

    public void setOnTopBgColorChangeListener(OnTopBgColorChangeListener topBgListener) {
        this.topBgListener = topBgListener;
    }


    public void setOutFragmentOnStartListener(OutFragmentListener listener) {
        outFragmentStartListener = listener;
    }
}
