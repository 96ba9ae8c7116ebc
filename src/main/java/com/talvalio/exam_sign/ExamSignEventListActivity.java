/*
 * Loads a list of sign events through ExamSignNetwork and shows them in a RecyclerView. It shows a
 * no-data layout instead when the list is null or empty, or when the request fails. initView
 * creates the network helper, the adapter and the views, and initData2 wires the back button, the
 * row click and the result callback. initListeners then starts the load. Since initData2 and
 * initListeners both use objects made in initView, initView has to run first. Tapping a row opens
 * the scan screen for that event.
 */
package com.talvalio.exam_sign;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.ExamActList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UiConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.exam_sign.adapter.ExamSignEventAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class ExamSignEventListActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private RecyclerView eventRecycler;

    private ExamSignEventAdapter adapter;
    /**
     * This ExamSignNetwork instance both starts the load and delivers its result, through the
     * ActCallback registered in initData2.
     */
    private ExamSignNetwork presenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exam_sign_event_list;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        context = this;
    }

    @Override
    public void initListeners() {
        // Nothing here handles the result. The reply reaches the ActCallback set in initData2,
        // which needs that callback in place before the reply comes back.
        presenter.loadSignEvents();
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        adapter.setClickListener(
                new ExamSignEventAdapter.OnEventClickListener() {
                    @Override
                    public void onEventClick(int index, String id, String name) {
                        // Passes the row index as a String along with the event id and name. The
                        // "ExamEventList" tag and the 0 argument are the same for every row.
                        ActivityLauncher.openExamSignScan(
                                context,
                                "ExamEventList",
                                0,
                                String.valueOf(index),
                                id,
                                name);
                    }
                });
        presenter.setActCallback(
                new ExamSignNetwork.ActCallback() {
                    @Override
                    public void onError(String error) {
                        // The error text is shown as a toast and the no-data layout appears. The
                        // adapter is left as it is, so any events it already holds stay in it.
                        ToastUtils.showBlackToast(error);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(List<ExamActList.DataBean> data) {
                        showEvents(data);
                    }
                });
    }

    @Override
    public void initView() {
        presenter = new ExamSignNetwork();

        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        statusBarView.setBackgroundColor(0xFFDEE1E5);
        titleRoot.setBackgroundColor(0xFFDEE1E5);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        eventRecycler = (RecyclerView) findViewById(R.id.rvExamSignEvent);

        String title = getString(R.string.select_sign_event);

        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.exam_fanhui,
                titleText, title,
                rightText, null, rightIcon, 0, statusBarView, UiConfig.statusBarMode);
        // These defaultColor settings replace the 0xFFDEE1E5 background set earlier in this
        // method.
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRoot.setBackgroundColor(ViewBinder.defaultColor);

        titleText.setVisibility(View.VISIBLE);
        titleText.setTextColor(0xFF566980);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // setting RecyclerView
        eventRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created here, before initData2 sets its click listener, so initData2
        // relies on this method having run.
        adapter = new ExamSignEventAdapter(context);
        eventRecycler.setAdapter(adapter);

        ItemDividerLinear itemDecoration = new ItemDividerLinear(context, 10, 0);
        eventRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    public void onClick(View v) {
        // When isThrottledOne(500) returns true, the click is dropped and nothing else runs.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    /**
     * Null and an empty list are handled the same way: the no-data layout is shown and the adapter
     * is not called. For example, a list of three events hides the layout and hands all three to
     * setEvents.
     */
    private void showEvents(List<ExamActList.DataBean> events) {
        if (events != null && events.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            adapter.setEvents(events);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
