/*
 * Lists the books for one category tab in a pull-to-refresh list. onViewCreated reads the tab
 * name, builds a TeachContentManager, wires the views and adapter, and registers listeners through
 * setupListeners before calling refresh. A pull asks the manager for the third list by tab name.
 * Its callback stops the refresh animation and either fills the adapter or shows the empty layout.
 * Taps open a sub-list screen.
 */
package com.talvalio.book.fragment;

import android.annotation.SuppressLint;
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

import com.dorlelor.cm.models.LibTeachTextBookThirdList;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.book.adapter.TypeBooksAdapter;
import com.talvalio.manager_common.TeachContentManager;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * Lists the books of one category tab. Data is requested by tab name on pull-to-refresh, and
 * refresh can trigger that refresh from outside.
 */
public class TypeBooksFragment extends Fragment {
    private Context context;

    private TypeBooksAdapter adapter;

    /**
     * Key for every loadThirdList request. It stays null if the fragment was made without
     * arguments.
     */
    private String tabName;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private int scrollOffset;
    private TeachContentManager presenter;

    /**
     * Must run after adapter, recyclerView, refreshLayout and presenter are assigned, because it
     * dereferences each of them.
     */
    private void setupListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadThirdList(tabName);
                }
            }

            // Left empty because load-more is disabled in onViewCreated.
            @Override
            public void onLoadMore() {

            }
        });
        adapter.setOnItemClickListener(new TypeBooksAdapter.OnTypeBookClickListener() {
            @Override
            public void onTypeBookClick(Boolean vip, int position, String uid, String status, String name) {
                // The launch is skipped whenever AppUtils.isThrottledOne(500) returns true. Only
                // uid and position reach the next screen, with position sent as text; for example,
                // 3 becomes "3".
                if (!AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openSubBookList(context,"typebooks", uid, position + "",0);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset is the running sum of vertical deltas since the view was created,
                // so it grows as the list scrolls down and falls back as it scrolls up. For
                // example, +40 then -40 gives 0 again. refresh reads it.
                scrollOffset += dy;
            }
        });
        presenter.setThirdListener(new TeachContentManager.ThirdListCallback() {
            @Override
            public void onSuccess(List<LibTeachTextBookThirdList.DataBean> thirdList) {
                // The refresh animation is stopped on both success and failure, before the list is
                // touched.
                refreshLayout.stopRefresh();
                if (thirdList != null && thirdList.size() > 0) {
                    showEmptyState(false);
                    adapter.setItems(thirdList);
                } else {
                    // A null or empty result clears earlier items, so old books do not stay in the
                    // adapter behind the empty layout.
                    adapter.setItems(null);
                    showEmptyState(true);
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.stopRefresh();
                // A failure also clears the adapter before showing the empty state and the
                // message.
                adapter.setItems(null);
                showEmptyState(true);
                ToastUtils.showBlackToast(message);
            }
        });
    }

    public static TypeBooksFragment newInstance(String tabName) {
        TypeBooksFragment f = new TypeBooksFragment();
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        f.setArguments(args);
        return f;
    }

    ImageView emptyImage;
    TextView emptyTextOne;
    TextView emptyTextTwo;
    TextView emptyButton;
    private LinearLayout emptyLayout;

    /**
     * Keeps the list and the empty layout mutually exclusive: exactly one of them is visible after
     * each call.
     */
    private void showEmptyState(boolean empty) {
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, like the detail fragment, so the container's layout params
        // are not applied to the layout's root.
        return inflater.inflate(R.layout.frag_type_books, null);
    }

    @Override
    public void onDestroy() {
        // The null check is needed because presenter is assigned only once a view has been
        // created.
        if (presenter != null) {
            presenter.requestTextBookList();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabName = args.getString("tabName");
        }

        presenter = new TeachContentManager();
        // Reset for each new view, so the offset is measured from the top of the fresh list.
        scrollOffset = 0;

        LogUtils.log("ceshi" + tabName);

        refreshLayout = view.findViewById(R.id.rrl_type_books);
        recyclerView = view.findViewById(R.id.rv_type_books);

        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTextOne = view.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);

        emptyLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TypeBooksAdapter(context);
        recyclerView.setAdapter(adapter);
        setupListeners();
        // Load-more is switched off, so only pull-to-refresh reaches the manager.
        refreshLayout.setPullLoadEnable(false);
        // The host's refresh of its first page comes before this page's view exists.
        refresh();
    }

    /**
     * Starts the layout's auto refresh, and with it onRefresh, only when the view exists and the
     * list has moved down fewer than 3 pixels in total. For example, an offset of 0 refreshes and
     * 120 does nothing.
     */
    public void refresh() {
        if (scrollOffset < 3 && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
