/*
 * Teacher-side list of a class's messages, showing works when the fragment position is 1 and
 * notices otherwise. loadMessages requests the first page on every onStart. A scroll listener asks
 * for the next page once the list comes to rest at its bottom. Presenter callbacks replace or
 * append rows and set the loading flag: an error or an empty page stops further paging, and any
 * page with rows turns it back on. Tapping a notice opens its feedback list only when it has
 * unread readers; any other type opens the class homework screen.
 */
package com.talvalio.classinfo.fragment;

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

import com.dorlelor.cm.models.LibMessageList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.view_common.ItemDivider;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.TeacherClassMsgAdapter;
import com.talvalio.classinfo.api.ClassMessagePresenter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * describe       老师端班级消息Fragment
 */
public class TeacherClassMsgFragment extends Fragment {

    private Context context;

    /**
     * A value of 1 selects works and any other value selects notices. It defaults to 0 when the
     * argument is missing.
     */
    private int fragPosition;
    private String classId;// 班级id

    private TeacherClassMsgAdapter adapter;

    private ClassMessagePresenter messageApi;

    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    private RecyclerView recyclerView;

    // true when no further pages should be requested
    private boolean loading = false;

    /**
     * The "fragPn" and "classId" keys written here are the ones onViewCreated reads back.
     */
    public static TeacherClassMsgFragment newInstance(int position, String classId) {
        TeacherClassMsgFragment fragment = new TeacherClassMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragPn", position);
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach and used for the layout manager, adapter, divider and screen
        // launches.
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout attributes are not resolved against the
        // container. The lint annotation silences the warning about that.
        return inflater.inflate(R.layout.frag_teacher_class_msg, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onViewCreated has created messageApi, so returning to the
        // fragment reloads the first page and replaces the list.
        loadMessages();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, classId stays null and fragPosition stays 0, so notices are
        // requested.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            fragPosition = getArguments().getInt("fragPn", 0);
        }
        messageApi = new ClassMessagePresenter();

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_c);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeacherClassMsgAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDivider(context, 0.5f, 0xffe0dbdb));

        setupListeners();
    }

    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for a page only when scrolling has stopped and the list cannot move further
                // down (direction 1). The loading check skips the request once an error or an
                // empty page has ended paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {//不能向下滑动
                        if (messageApi != null && !loading) {
                            if (fragPosition == 1) {
                                // Page requests use the same classId and null second argument as
                                // the first load in loadMessages, with works or notices chosen by
                                // position.
                                messageApi.loadMoreWorks(classId, null);
                            } else {
                                messageApi.loadMoreNotices(classId, null);
                            }
                        }
                    }
                }
            }
        });
        messageApi.setMessageListener(new ClassMessagePresenter.OnMessageListListener() {
            @Override
            public void onRefreshError(String msg) {
                // A failed first load blocks paging, shows the empty view, clears the rows and
                // shows the message as a toast.
                loading = true;
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setData(null);
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onRefreshSuccess(List<LibMessageList.DataBean> msgList) {
                // A non-empty first page re-enables paging and makes the list visible. Null or
                // empty shows the empty view and blocks paging.
                if (msgList != null && msgList.size() > 0) {
                    loading = false;
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(msgList);
                } else {
                    loading = true;
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.setData(null);
                }
            }

            @Override
            public void onLoadMoreError(String msg) {
                // A failed page keeps the rows already shown but stops paging until a later
                // refresh returns rows.
                loading = true;
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onLoadMoreSuccess(List<LibMessageList.DataBean> msgList) {
                if (msgList != null && msgList.size() > 0) {
                    loading = false;
                    // New rows go after the existing ones. An empty or null page ends paging
                    // instead.
                    adapter.appendData(msgList);
                } else {
                    loading = true;
                }
            }
        });

        // Registers an empty-state listener that overrides none of its methods.
        messageApi.setEmptyListener(new ClassMessagePresenter.OnEmptyListener() {});

        adapter.setListener(new TeacherClassMsgAdapter.TeacherClassMsgListener() {
            @Override
            public void onItemClick(LibMessageList.DataBean msgItem) {
                // Returns early when AppUtils.isThrottledOne(500) reports the tap as throttled, so
                // fast repeated taps do not open several screens.
                if (AppUtils.isThrottledOne(500)) return;
                if (AppUtils.isEqualOrBothEmpty("notice", msgItem.getType())) {
                    // The unread count is a string parsed by AppUtils.parseIntSafe. For example,
                    // "3" opens the feedback list for the message id, while "0" does nothing.
                    if (AppUtils.parseIntSafe(msgItem.getNo_read_number()) > 0) {// 有未读的进入老师反馈名单
                        ActivityLauncher.openFeedBackList(context, "oldMsg", 0, msgItem.getMsg_id());
                    }
                } else {
                    ActivityLauncher.openClassStuHomeWork(context, "CDA", 0, msgItem.getMsg_id());
                }
            }
        });
    }

    /**
     * Public so callers can reload the first page. It does nothing until onViewCreated has created
     * messageApi.
     */
    public void loadMessages() {
        if (messageApi != null) {
            if (fragPosition == 1) {
                messageApi.refreshWorks(classId, null);
            } else {
                messageApi.refreshNotices(classId, null);
            }
        }
    }
}
