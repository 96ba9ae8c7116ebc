/*
 * Shows the system message list in a pull-to-refresh screen and opens a message's link in a web
 * page when it is tapped. onViewCreated builds the RecyclerView with SysMsgAdapter and a
 * NoticePresenter. It wires the refresh layout to presenter.loadSysMessages, whose callback stops
 * the spinner and passes the result to the adapter. refreshIfNeeded starts an automatic refresh on
 * view creation, on resume and on unhiding, but only while the tracked scroll offset shows the
 * list is near the top.
 */
package com.talvalio.messagelist.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragmentV4;
import com.dorlelor.cm.models.SysMsgModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.messagelist.adapter.SysMsgAdapter;
import com.talvalio.notice.feed.NoticePresenter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 系统消息
 */

public class SysMsgFragment extends BaseFragmentV4 {

    /**
     * Stays null until onViewCreated runs; refreshIfNeeded checks for that before using it.
     */
    RefreshRootLayout refreshLayout;

    RecyclerView recyclerView;

    private Activity activity;

    private SysMsgAdapter adapter;

    private NoticePresenter presenter;

    /**
     * Bottom gap between rows, 10 dp converted to pixels. It stays 0 if no Activity was attached
     * when the view was created.
     */
    private int itemSpacing;

    /**
     * Running sum of vertical scroll deltas in pixels since the scroll listener was added.
     * refreshIfNeeded treats values under 5 as being at the top.
     */
    private int scrollOffset;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params are set by hand to fill the container.
        View rootView = inflater.inflate(R.layout.frag_sys_msg, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        rootView.setBackgroundColor(Color.WHITE);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            //不隐藏时进行刷新
            refreshIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();
        if(activity != null){
            itemSpacing = DensityUtils.dpToPx(activity, 10);
        }

        presenter = new NoticePresenter();

        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.rrl_root);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);

        //设置上拉加载不可用
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.initRefreshView();

        //使用LinearLayoutManager设置其方向使用的是竖直方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        //开始创建、设置适配器
        adapter = new SysMsgAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The check uses the adapter's total item count, not the visible children. With 2 or more
        // rows every row gets the bottom gap, while a single row, such as the empty-state row,
        // gets none.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
                int childCount = lm.getItemCount();
                if(childCount > 1){
                    //竖直方向间距十个dp
                     outRect.bottom = itemSpacing;
                }
            }
        });

        // Listeners are wired before the first refresh so the presenter callback is in place when
        // results arrive.
        setupListeners();

        refreshIfNeeded();

    }

    public void refreshIfNeeded() {
        if(refreshLayout != null){
            // Example: after scrolling down 300 px and back up 298 px the offset is 2, so a
            // refresh runs. At 300 it is skipped and the reading position is kept.
            if (scrollOffset < 5) {
                //仅仅在处于顶部的时候进行自动刷新
                refreshLayout.autoRefresh();
            }
        }
    }

    //遍历并绑定监听事件
    private void setupListeners() {

        //设置刷新监听
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                //请求刷新接口
                if(presenter != null){
                    presenter.loadSysMessages();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        //设置滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });

        //设置消息获取回调
        presenter.setSysMsgCallback(new NoticePresenter.SysMsgCallback() {
            @Override
            public void onError(String errorMsg) {
                refreshLayout.stopRefresh();
                // Passing null makes the adapter replace any shown messages with the single
                // empty-state row; the error toast follows.
                adapter.setMessages(null);
                ToastUtils.showBlackToast(errorMsg);
            }

            @Override
            public void onSuccess(List <SysMsgModel.DataBean> messages) {
                refreshLayout.stopRefresh();
                adapter.setMessages(messages);
            }
        });

        adapter.setOnItemClickListener(new SysMsgAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(SysMsgModel.DataBean dataBean) {
                if(dataBean != null){
                    String jump_url = dataBean.getJump_url();
                    String notice_subtitle = dataBean.getNotice_subtitle();
                    // Tapping a message without a jump URL does nothing. Otherwise the subtitle is
                    // passed to the web screen together with the URL.
                    if(!TextUtils.isEmpty(jump_url)){
                        //跳转webview
                        ActivityLauncher.openMatchWebCommon(activity, "SysMsg",0, notice_subtitle, jump_url);
                    }
                }
            }
        });

    }

}
