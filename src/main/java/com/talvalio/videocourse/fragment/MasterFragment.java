/*
 * Lists the master channels of one tab in a RecyclerView wrapped in a RefreshRootLayout.
 * onViewCreated reads the tab name, creates a VideoCourseApi and a MasterChannelAdapter, and
 * registers listeners. Pulling down requests that tab's channel list, and the callback fills the
 * adapter or shows the no-data layout. onViewCreated makes no request itself, so loading begins
 * with a pull or a call to the public autoRefreshIfNeeded. onDestroy passes the tab's request tag
 * to RequestManager2 for cancellation.
 */
package com.talvalio.videocourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibMasterChannelList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.dorlelor.views.view_common.ItemDivider;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.talvalio.videocourse.adapter.MasterChannelAdapter;

import java.util.List;

/**
 * 视频课程大师频道
 */
public class MasterFragment extends Fragment {
    /**
     * Set in onAttach, so it is already available when onViewCreated builds the layout manager,
     * adapter and divider with it.
     */
    private Context context;
    /**
     * Null until onViewCreated reads the arguments, and it stays null when there is no bundle.
     */
    private String tabName;
    private VideoCourseApi presenter;
    private RefreshRootLayout refreshLayout;    // 下拉刷新布局
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;
    private MasterChannelAdapter adapter;
    /**
     * Net vertical scroll in pixels: scrolling down adds and scrolling up subtracts; it starts at
     * the field default of 0.
     */
    private int scrollDistance;// recyclerview位移距离

    private void initListeners() {
        adapter.setOnItemClickListener(new MasterChannelAdapter.MasterChannelClickListener() {
            @Override
            public void onItemClick(String name, int id) {
                // The tap is dropped when AppUtils.isThrottledOne(500) returns true.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                // Opens the production screen with the channel's name and id, passing an empty
                // string as the last argument.
                ActivityLauncher.openMasterProduction(context, "fragMaster", 0, name, id,"");
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // 请求相关大师频道的列表数据
                    presenter.requestMasterChannelList(tabName);
                }
            }

            // Left empty; setPullLoadEnable(false) in onViewCreated also turns loading more off.
            @Override
            public void onLoadMore() {

            }
        });

        presenter.setMasterChannelListener(new VideoCourseApi.MasterChannelCallback() {
            @Override
            public void onSuccess(List<LibMasterChannelList.DataBean> data) {
                // finishRefresh runs first on every outcome, so the refresh indicator always
                // stops.
                refreshLayout.finishRefresh();
                if (data != null && data.size() > 0) {
                    showNoData(false);
                    LogUtils.i("tag", "大师列表数据:" + data.toString());
                    adapter.setMasterChannels(data);
                } else {
                    // The adapter is emptied before the no-data layout is shown, so old channels
                    // are not shown again later.
                    adapter.setMasterChannels(null);
                    showNoData(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the no-data layout replaces the list, while the adapter keeps any
                // channels it already held.
                refreshLayout.finishRefresh();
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

    public static MasterFragment newInstance(String tabName) {
        MasterFragment fragment = new MasterFragment();
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes of the layout's root view are
        // ignored.
        View view = inflater.inflate(R.layout.frag_master,null);
        return view;
    }

    @Override
    public void onDestroy() {
        // Runs only when onViewCreated has created the presenter. The tag is "master" joined to
        // the tab name, so tab "A" gives "masterA".
        if (presenter != null){
            presenter.sendMasterListRequest();
            RequestManager2.getInstance().cancelRequests("master" + tabName);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabName = args.getString("tabName");
        }
        presenter = new VideoCourseApi();

        refreshLayout = view.findViewById(R.id.rrl_master);
        recyclerView = view.findViewById(R.id.rv_master);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        // UI整理
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new MasterChannelAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDivider(context,3,0));

        // initListeners calls methods on the adapter and presenter directly, so it must come after
        // both are created.
        initListeners();
        refreshLayout.setPullLoadEnable(false);

    }

    /**
     * 根据滑动距离判断是否需要刷新数据
     * 当滑动距离小于3时，执行刷新
     */
    public void autoRefreshIfNeeded() {
        // Refreshes only while the net scroll is under 3 px, meaning the list is at or near the
        // top. The null check covers calls made before onViewCreated has run.
        if (scrollDistance < 3) {
            if(refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
