/*
 * Shows a pull-to-refresh list for one tab, whose name arrives in the arguments bundle and is sent
 * to VideoCourseApi on every pull. onViewCreated builds the loader, views and adapter, then calls
 * setListeners to wire them together, so that order must hold. The loader's callback stops the
 * spinner and either fills the adapter or swaps the list for the no-data layout. Tapping a row
 * opens a detail screen by its row index. A running scroll offset lets a parent call
 * refreshIfTopVisible to refresh only when the list is near its top.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachAList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.ItemDivider;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.talvalio.videocourse.adapter.TeachAListAdapter;
import com.valtarex.views.smartrefresh.DuoRefreshHeader;
import com.valtarex.views.smartrefresh.SmartRefreshLayout;
import com.valtarex.views.smartrefresh.api.RefreshLayout;
import com.valtarex.views.smartrefresh.constant.SpinnerStyle;
import com.valtarex.views.smartrefresh.footer.ClassicsFooter;
import com.valtarex.views.smartrefresh.listener.OnRefreshListener;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class TeachAFragment extends Fragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created fresh in onViewCreated; the refresh listener and the result callback both go through
     * this one instance.
     */
    private VideoCourseApi listLoader;
    private TeachAListAdapter adapter;
    private String tabName; // 来自上级页面的标题
    /**
     * Net vertical scroll in pixels since the listener was added; scrolling down 120 px and back
     * up 120 px returns it to 0.
     */
    private int scrollY; // 滚动距离
    /**
     * Assigned in onAttach and used to build the adapter, refresh header, footer, divider and
     * layout manager, and to launch the detail screen.
     */
    private Context context;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    /**
     * Must run after onViewCreated has assigned adapter, refreshLayout, listLoader and
     * recyclerView, because each is dereferenced here.
     */
    private void setListeners() {

        adapter.setOnItemClickListener(new TeachAListAdapter.TeachAListItemClickListener() {
            @Override
            public void onItemClick(final int index) {
                // When AppUtils.isThrottledOne(500) reports true the tap is dropped, so rapid
                // repeated taps do not open several detail screens.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                // Only the tapped row position varies; the caller tag and the 0 argument are fixed
                // for this screen.
                ActivityLauncher.openTeachADetail(context, "TeachAFrag", 0, index);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull only starts the request; the spinner keeps running until one of the
                // callbacks below calls finishRefresh.
                if (listLoader != null) {
                    listLoader.requestTeachAList(tabName);
                }
            }
        });
        listLoader.setTeachAListListener(new VideoCourseApi.TeachAListCallback() {
            @Override
            public void onFailure(String message) {
                // On failure the spinner stops and the no-data layout is shown, but the adapter
                // keeps its previous items behind it.
                refreshLayout.finishRefresh();
                ToastUtils.showBlackToast(message);
                showEmptyState(true);
            }

            @Override
            public void onSuccess(LibTeachAList.DataBean data) {
                refreshLayout.finishRefresh();
                // A null response, a null list and an empty list all end the same way: the adapter
                // is cleared and the no-data layout shown.
                if (data != null) {
                    List<LibTeachAList.DataBean.ListBean> list = data.getList();
                    if (list != null && list.size() > 0) {
                        showEmptyState(false);
                        LogUtils.i("tag", "全部列表数据:"+data.toString());
                        adapter.setItems(list);
                    } else {
                        adapter.setItems(null);
                        showEmptyState(true);
                    }
                } else {
                    adapter.setItems(null);
                    showEmptyState(true);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the sum grows with distance from the top
                // and shrinks when scrolling back up.
                scrollY += dy;
            }
        });
    }


    /**
     * The tab name travels in the arguments bundle so it survives fragment re-creation;
     * onViewCreated reads it back under the same key.
     */
    public static TeachAFragment newInstance(String tabName) {
        TeachAFragment fragment = new TeachAFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list and the no-data layout are always toggled together, so exactly one of them is
     * visible after each call.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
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
        return inflater.inflate(R.layout.frag_courses, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments tabName stays null and is passed unchanged to requestTeachAList on
        // each refresh.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
        }
        listLoader = new VideoCourseApi();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_root);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_courses);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);
        // Hidden until the first load result decides between the list and the no-data layout.
        noDataLayout.setVisibility(View.GONE);
        // 50 dp converted to pixels, used as the refresh header's height.
        int headerHeight = DensityUtils.dp2px(context, 50);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setRefreshHeader(new DuoRefreshHeader(context), -1, headerHeight);
        refreshLayout.setRefreshFooter(
                new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColor(0).setFinishDuration(0));
        refreshLayout.setEnableRefresh(true);
        // Load-more is turned off here, after the footer and auto-load options above, so only
        // pull-to-refresh actually runs.
        refreshLayout.setEnableLoadMore(false);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TeachAListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDivider(context, 3, 0));
        // Listeners are attached last because they dereference the adapter, loader and views
        // created above.
        setListeners();
    }

    public void refreshIfTopVisible() {
        // Less than 3 px of net scroll counts as being at the top; further down the call does
        // nothing, so a reader mid-list is not interrupted by a refresh.
        if (scrollY < 3) {
            // Before onViewCreated the layout is still null, so an early call is ignored.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
