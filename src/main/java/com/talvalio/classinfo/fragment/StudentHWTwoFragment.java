/*
 * Shows one homework's entries in a five-column grid, refreshed by pulling. The refresh listener's
 * onRefresh calls ClassMessagePresenter.markUnread with the stored homework id. The unread
 * listener either fills the adapter or shows the empty view. The id comes only from the arguments
 * that setHomeworkId writes and is read in onViewCreated. Listeners are wired before startRefresh,
 * and no item click handler is set.
 */
package com.talvalio.classinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.Base4Fragment;
import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.classinfo.api.ClassMessagePresenter;
import com.talvalio.homework.adapter.StuHWTwoFragAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class StudentHWTwoFragment extends Base4Fragment {

    private Context context;
    private String homeworkId;

    private StuHWTwoFragAdapter adapter;

    private ClassMessagePresenter messageApi;

    private RefreshRootLayout refreshLayout;
    RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_stu_hw_two;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        // The id is read only here. When arguments are missing, homeworkId stays null and is still
        // passed to markUnread.
        if (getArguments() != null) homeworkId = getArguments().getString("homework_id");
        messageApi = new ClassMessagePresenter();

        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.rrl_root);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        // Sets the empty-view message to this screen's own string. The image, second text and
        // button are bound but left unchanged.
        noDataTextOne.setText(context.getString(R.string.basetxt_studenmework2524));
        noDataLayout.setVisibility(View.GONE);

        // Paging is disabled and onLoadMore is empty, so each refresh reloads the full list.
        refreshLayout.setPullLoadEnable(false);

        // Each row holds five adapter items, and items fill left to right before wrapping.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StuHWTwoFragAdapter(context);
        recyclerView.setAdapter(adapter);

        // setupListeners must run first so that the refresh started next has an onRefresh handler
        // and the unread listener is in place for the answer.
        setupListeners();
        refreshLayout.startRefresh();
    }

    @Override
    protected void loadData() {
    }

    private void setupListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                messageApi.markUnread(homeworkId);
            }

            @Override
            public void onLoadMore() {

            }
        });

        messageApi.setUnreadListener(new ClassMessagePresenter.OnUnreadListener() {
            @Override
            public void onError(String msg) {
                // On error, the indicator stops, the message is shown as a toast, and the empty
                // view replaces any earlier rows.
                refreshLayout.stopRefresh();
                ToastUtils.showBlackToast(msg);
                setNoDataVisible(true);
            }

            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> msgList) {
                refreshLayout.stopRefresh();
                // Only a non-null list with at least one item is shown. Null or empty shows the
                // empty view.
                if (msgList != null && msgList.size() > 0) {
                    setNoDataVisible(false);
                    if (adapter != null) adapter.setDataList(msgList);
                } else {
                    setNoDataVisible(true);
                }
            }
        });
    }

    // Shows the empty view and clears the list, or hides the empty view.
    private void setNoDataVisible(boolean boo) {
        // Guards against a callback arriving before onViewCreated has bound noDataLayout.
        if (noDataLayout == null) return;
        if (boo) {
            noDataLayout.setVisibility(View.VISIBLE);
            // Passing null clears the grid so stale items are not shown beside the empty view.
            if (adapter != null) adapter.setDataList(null);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the id in a fresh arguments bundle, replacing any existing one, and returns this for
     * chaining after construction.
     */
    public StudentHWTwoFragment setHomeworkId(String homeworkId) {
        Bundle args = new Bundle();
        args.putString("homework_id", homeworkId);
        this.setArguments(args);
        return this;
    }
}
