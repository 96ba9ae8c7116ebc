/*
 * Shows every video course for one parent and child category pair in a pull-to-refresh
 * RecyclerView. onViewCreated reads the ids from the arguments, builds the views, a VideoCourseApi
 * and a VideoCourseListAdapter, wires the listeners and then starts a refresh. A refresh calls
 * requestVideoCourseList, and its callback either fills the adapter or swaps in the no-data
 * layout. Tapping a row opens the course detail screen. A running scroll offset decides whether
 * the public autoRefreshIfNeeded starts another refresh.
 */
package com.talvalio.videocourse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragmentV4;
import com.dorlelor.cm.models.LibVideoCourseList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.ItemDivider;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.talvalio.videocourse.adapter.VideoCourseListAdapter;
import com.valtarex.views.smartrefresh.DuoRefreshHeader;
import com.valtarex.views.smartrefresh.SmartRefreshLayout;
import com.valtarex.views.smartrefresh.api.RefreshLayout;
import com.valtarex.views.smartrefresh.constant.SpinnerStyle;
import com.valtarex.views.smartrefresh.footer.ClassicsFooter;
import com.valtarex.views.smartrefresh.listener.OnRefreshListener;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 视频课程全部课程Fragment
 */
public class CoursesFragment extends BaseFragmentV4 {
    private Activity activity;
    /**
     * The "0" defaults only survive when there is no arguments bundle; with one, both fields take
     * whatever getString returns for their keys.
     */
    private String parentCId = "0", childCId = "0";
    private VideoCourseApi presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;
    private VideoCourseListAdapter adapter;
    /**
     * Net vertical scroll in pixels since onViewCreated: scrolling down adds and scrolling up
     * subtracts, so 120 down and 120 back up gives 0.
     */
    private int scrollDistance;// recyclerview位移距离

    /**
     * activity is later used as the Context for the adapter, the refresh header and footer, and
     * screen launches, so this must run before those are built.
     */
    private void initArguments() {
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            parentCId = args.getString("ParentCId");
            childCId = args.getString("ChildCId");
        }
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new VideoCourseListAdapter.CourseListItemClickListener() {
            @Override
            public void onItemClick(int id, int coin) {
                // The tap is dropped when AppUtils.isThrottledOne(500) returns true; the coin
                // price handed over by the adapter is not used here.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                ActivityLauncher.openVideoCourseDetail(activity, "coursesFrag", 0, id);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Each refresh sends the stored parent and child ids with a fixed "0" in the
                // middle argument.
                if (presenter != null) {
                    // 请求相关课程的列表数据
                    presenter.requestVideoCourseList(String.valueOf(parentCId), String.valueOf(0), String.valueOf(childCId));
                }
            }
        });

        // Both outcomes call finishRefresh first, so the header spinner stops whether or not data
        // arrived.
        presenter.setVideoCourseListListener(new VideoCourseApi.VideoCourseListCallback() {
            @Override
            public void onSuccess(List<LibVideoCourseList.DataBean> data) {
                refreshLayout.finishRefresh();
                if (data != null && data.size() > 0) {
                    showNoData(false);
                    LogUtils.i("tag", "全部课程列表数据:" + data.toString());
                    adapter.setItems(data);
                } else {
                    // Clearing the adapter before showing the no-data layout keeps old rows from
                    // reappearing when the list is shown again.
                    adapter.setItems(null);
                    showNoData(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the message is shown as a toast and the no-data layout replaces the
                // list, but the adapter keeps any rows it already had.
                refreshLayout.finishRefresh();
                ToastUtils.showBlackToast(msg);
                showNoData(true);
            }
        });

        // 监听recyclerview滑动距离，用来判断是否需要刷新数据
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 记录下recyclerview滑动的距离
                scrollDistance += dy;
            }
        });
    }

    public static CoursesFragment newInstance(String parentCId, String childCId) {
        CoursesFragment fragment = new CoursesFragment();
        Bundle args = new Bundle();
        args.putString("ParentCId", parentCId);
        args.putString("ChildCId", childCId);
        fragment.setArguments(args);
        return fragment;
    }

    // 显示或隐藏无数据界面
    private void showNoData(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout_* attributes of the layout's root view and
        // does not attach it; the lint warning for this is suppressed above.
        View view = inflater.inflate(R.layout.frag_courses, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        presenter = new VideoCourseApi();
        refreshLayout = view.findViewById(R.id.srl_root);
        recyclerView = view.findViewById(R.id.rv_courses);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);

        // UI整理 & 初始化加载UI
        int finalDistanceInPx = DensityUtils.dip2px(
                activity, 50.0F);
        // The header height is 50dp converted to pixels for this device and passed to
        // setRefreshHeader below. A footer is configured, but setEnableLoadMore(false) switches
        // loading more off, so only pull-to-refresh is active.
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setRefreshHeader(new DuoRefreshHeader(activity), -1, finalDistanceInPx);
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColor(0).setFinishDuration(0));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        // 全部课程
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoCourseListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Divider decoration added once per view creation with the arguments 3 and 0.
        recyclerView.addItemDecoration(new ItemDivider(activity, 3, 0));

        // 设置监听器
        scrollDistance = 0;
        // Listeners have to be registered before autoRefreshIfNeeded runs, so the refresh it
        // starts finds the refresh listener and the presenter callback in place. scrollDistance
        // was just reset to 0, which is below 3, so every view creation refreshes.
        initListeners();
        // 根据需要初始化数据
        autoRefreshIfNeeded();
    }

    /**
     * 根据滑动距离判断是否需要刷新数据
     * 当滑动距离小于3时，执行刷新
     */
    public void autoRefreshIfNeeded() {
        // Refreshes only while the net scroll is under 3 px, meaning the list is at or back near
        // the top; a negative sum also passes. The null check covers calls made before
        // onViewCreated has run.
        if (scrollDistance < 3) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
