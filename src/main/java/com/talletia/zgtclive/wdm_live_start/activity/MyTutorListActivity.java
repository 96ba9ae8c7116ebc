/*
 * Shows the user's tutor list, with the title counting tutors against a limit of three, and lets
 * the user add a tutor by phone number through AddTutorDialog or delete one by swiping a row.
 * initView creates the dialog, presenter, loading dialog, views and adapter, and initData2 then
 * attaches click handlers and presenter callbacks to them, so initView must run first. Each
 * request shows the loading dialog and then calls the presenter. After a successful add or delete,
 * the list is requested again and the loading dialog stays up until the tutor-list callbacks
 * dismiss it, update the title and choose between the list and the empty-state layout.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.TitleBarConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.live.request.LiveRequestPresenter;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.views.AddTutorDialog;
import com.talletia.zgtclive.wdm_live_start.adapter.MyTutorListAdapter;

import java.util.List;

public class MyTutorListActivity extends BaseNActivity implements View.OnClickListener {
    private LinearLayout titleRoot;
    private View statusBarView;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RelativeLayout titleBar;
    private ImageView titleIcon;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * One add-tutor dialog is reused for every add; its phone callback is set in initData2, and it
     * is reset and closed after a successful add.
     */
    private AddTutorDialog dialog;
    private LiveRequestPresenter presenter;
    private LoadingDialog loadingHelper;
    private MyTutorListAdapter adapter;
    /**
     * Holds the size of the last list result, or 0 for a null or empty one; it is not capped, so
     * it can exceed 3 while the title shows (3/3).
     */
    private int tutorCount;
    private LinearLayout noDataLayout;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private ImageView noDataImage;
    private TextView noDataButton;
    /**
     * Comes from the isOutEnterInto intent extra; when true, the add dialog opens by itself the
     * first time updateTutorCount sees fewer than three tutors.
     */
    private boolean autoShowDialog;

    /**
     * Builds the title from the base text plus a (count/3) suffix. For 2 tutors the suffix is
     * (2/3) and the add icon stays visible; for 3 or 5 tutors it is (3/3) and the icon is hidden;
     * null or empty gives (0/3).
     */
    private void updateTutorCount(List<MyTutorList.DataBean> tutors) {
        String title;
        if (tutors != null && tutors.size() > 0) {
            tutorCount = tutors.size();
            if (tutors.size() < 3) {
                title = context.getString(R.string.basetxt_my_assiantship1612) + " (" + tutors.size() + "/3)";
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                title = context.getString(R.string.basetxt_my_assiantship1612) + " (3/3)";
                // INVISIBLE keeps the icon's layout space, and with the icon hidden the title bar
                // can no longer open the add dialog.
                rightIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            tutorCount = 0;
            title = context.getString(R.string.basetxt_my_assiantship1612) + " (0/3)";
            rightIcon.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        // The flag is cleared before posting, so later list results cannot queue a second
        // auto-open.
        if (tutorCount < 3 && autoShowDialog) {
            autoShowDialog = false;
            // The no-argument Handler posts to the calling thread's looper; after 900 ms the
            // dialog is shown only if it is not already open, for example when the user tapped the
            // add icon first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.showAddDialog();
                    }
                }
            }, 900);

        }
    }

    /**
     * The result arrives in the TutorListListener set in initData2, which dismisses the loading
     * dialog; nothing happens while presenter is null.
     */
    private void requestTutorList() {
        if (presenter != null) {
            loadingHelper.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_data_asition1618));
            presenter.loadMyTutors();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_tutor_list;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        // initView and updateTutorCount both read context for strings and dialogs, so it must be
        // set before they run.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            autoShowDialog = intent.getBooleanExtra("isOutEnterInto", false);
        }
    }

    @Override
    public void initListeners() {
        requestTutorList();
    }

    /**
     * This method dereferences dialog, presenter and adapter without null checks, so it needs
     * initView to have run first.
     */
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button opens the same dialog as the title-bar icon, but it skips
                // the click throttle in onClick.
                if (dialog != null) {
                    dialog.showAddDialog();
                }
            }
        });
        dialog.setOnAddListener(new AddTutorDialog.OnAddListener() {
            @Override
            public void onPhoneAdded(String phoneNumber) {
                // The entered phone number goes to removeStudent with two null arguments; the
                // outcome comes back through the StudentListener below.
                if (presenter != null) {
                    loadingHelper.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_add_in612));
                    presenter.removeStudent(phoneNumber, null, null);
                }
            }
        });

        presenter.setTutorListListener(new LiveRequestPresenter.TutorListListener() {
            @Override
            public void onTutorListSuccess(List<MyTutorList.DataBean> tutors) {
                loadingHelper.dismiss();
                // The title is updated before the layout swap, so tutorCount and the auto-open
                // check use the new list.
                updateTutorCount(tutors);
                if (tutors == null || tutors.size() <= 0) {
                    adapter.setTutors(null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setTutors(tutors);
                }
            }

            @Override
            public void onTutorListError(String message) {
                loadingHelper.dismiss();
                adapter.setTutors(null);
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                updateTutorCount(null);
            }
        });

        adapter.setOnDeleteListener(new MyTutorListAdapter.TutorDeleteListener() {
            @Override
            public void onDelete(MyTutorList.DataBean tutor) {
                if (presenter != null) {
                    loadingHelper.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_delete_in912));
                    // The tutor's numeric id is sent as a string with false; the outcome comes
                    // back through the AssistListener.
                    presenter.requestAssist(String.valueOf(tutor.getId()), false);
                }
            }
        });

        presenter.setStudentListener(new LiveRequestPresenter.StudentListener() {
            @Override
            public void onStudentSuccess() {
                // The loading dialog is left open here because requestTutorList shows it again
                // until the reloaded list arrives.
                if (dialog != null) {
                    dialog.resetAndDismiss();
                }
                requestTutorList();
            }

            @Override
            public void onStudentError(String message) {
                // On failure the loading dialog closes and the message is toasted, while the
                // current list is left unchanged.
                loadingHelper.dismiss();
                ToastUtils.showDefaultToast(message);
            }
        });

        presenter.setAssistListener(new LiveRequestPresenter.AssistListener() {
            @Override
            public void onAssistSuccess() {
                // A successful delete reloads the whole list instead of removing the row locally,
                // so the title count and empty state follow the new data.
                requestTutorList();
            }

            @Override
            public void onAssistError(String message) {
                loadingHelper.dismiss();
                ToastUtils.showDefaultToast(message);
            }
        });
    }

    @Override
    public void initView() {
        dialog = new AddTutorDialog(context);
        presenter = new LiveRequestPresenter();
        loadingHelper = new LoadingDialog(context);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        // 无数据时
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // The empty state gets the no-tutor image, texts and an add button, and stays hidden until
        // a list callback finds no tutors.
        noDataImage.setImageResource(R.drawable.kong_wuneirong);
        noDataTextOne.setText(context.getString(R.string.kong_no_tutor_one));
        noDataTextTwo.setText(context.getString(R.string.kong_no_tutor_two));
        noDataButton.setText(context.getString(R.string.basetxt_add_a_tsistant2412));
        noDataButton.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rv_list);
        // Sets a back icon on the left and an add icon on the right; onClick maps these to finish
        // and to the add dialog.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, "", rightText, null, rightIcon, R.drawable.tianjia,
                statusBarView, TitleBarConfig.titleMode);
        // Shows (0/3) before any data arrives; rightIcon and titleText must already be bound
        // because updateTutorCount uses them.
        updateTutorCount(null);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyTutorListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerLinear(context, LinearLayoutManager.VERTICAL, 0));
    }

    @Override
    public void onClick(View v) {
        // A click for which AppUtils.isThrottledOne(500) returns true is dropped before either the
        // back action or the add action runs.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_right) {
            if (dialog != null) {
                dialog.showAddDialog();
            }
        }
    }
}
