/*
 * Shows the entries of one homework in a pull-to-refresh list. The refresh listener's onRefresh
 * asks ClassMessagePresenter.markRead for the stored homework id, and the read listener either
 * fills the adapter or shows the empty view. The id reaches the fragment through setHomeworkId,
 * which puts it in the arguments bundle; onCreate and onViewCreated read it back from there.
 * onViewCreated wires both listeners in setupListeners before calling startRefresh, so the loading
 * listener is already registered when the refresh begins. Tapping an entry opens one of two
 * screens, chosen by the entry's comment flag.
 */
package com.talvalio.classinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.Base4Fragment;
import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classinfo.api.ClassMessagePresenter;
import com.talvalio.homework.adapter.StuHWFragAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class StudentHWOneFragment extends Base4Fragment {

    private Context context;
    private String homeworkId;

    private StuHWFragAdapter adapter;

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
        return R.layout.frag_stu_hw_one;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // homeworkId stays null when the arguments lack the "homework_id" key, and it is
            // passed to markRead unchanged.
            homeworkId = arguments.getString("homework_id");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity serves as the context for the empty-view string, the layout
        // manager, the adapter, the divider and screen launches.
        context = getActivity();

        // Reads the id again from the arguments. The value matches what onCreate read unless the
        // bundle was replaced in between.
        if (getArguments() != null) homeworkId = getArguments().getString("homework_id");
        messageApi = new ClassMessagePresenter();

        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.rrl_root);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        noDataTextOne.setText(context.getString(R.string.basetxt_no_homnments2318));
        noDataLayout.setVisibility(View.GONE);

        // Only pull-to-refresh is used, and onLoadMore is empty, so the list is never paged.
        refreshLayout.setPullLoadEnable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StuHWFragAdapter(context);
        recyclerView.setAdapter(adapter);
        // Adds a divider between rows with a 0.5f size and an opaque light-grey ARGB colour.
        recyclerView.addItemDecoration(new ItemDividerLinear(context, 0.5f, 0xffd8d8d8));

        adapter.setItemListener(new StuHWFragAdapter.HwItemListener() {
            @Override
            public void onItemClick(LibClassNoticeNoRead.DataBean data) {
                if (data != null) {
                    // An is_comment of 0 opens the correction screen and any other value opens the
                    // completed-homework screen. The numeric work id becomes a string by
                    // concatenation, so 42 becomes "42".
                    if (data.getIs_comment() == 0) {
                        ActivityLauncher.openTeachCorrectHw(context, "studentHW", 0, data.getWork_id() + "");
                    } else {
                        ActivityLauncher.openCompletedHomeWork(context, "studentHW", 0, data.getWork_id() + "");
                    }
                }
            }
        });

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
                // Each refresh sends the homework id with an empty second argument, and the answer
                // arrives in the read listener below.
                messageApi.markRead(homeworkId, "");
            }

            @Override
            public void onLoadMore() {

            }
        });

        messageApi.setReadListener(new ClassMessagePresenter.OnReadListener() {
            @Override
            public void onError(String msg) {
                // The refresh indicator is stopped first in both callbacks, so it ends whether the
                // request fails or succeeds.
                refreshLayout.stopRefresh();
                ToastUtils.showBlackToast(msg);
                // Showing the empty view also clears the adapter, so rows from an earlier
                // successful load do not stay under the error.
                setNoDataVisible(true);
            }

            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> msgList) {
                refreshLayout.stopRefresh();
                // A null list and an empty list take the same path as an error, showing the empty
                // view, but without a toast.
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
        // Returns early when the view has not been bound yet, because noDataLayout is only set in
        // onViewCreated.
        if (noDataLayout == null) return;
        if (boo) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (adapter != null) adapter.setDataList(null);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole arguments bundle with one holding only the id. It must run before
     * onCreate for the id to be read there, and it returns this so it can follow the constructor
     * in one expression.
     */
    public StudentHWOneFragment setHomeworkId(String homeworkId) {
        Bundle args = new Bundle();
        args.putString("homework_id", homeworkId);
        this.setArguments(args);
        return this;
    }
}
