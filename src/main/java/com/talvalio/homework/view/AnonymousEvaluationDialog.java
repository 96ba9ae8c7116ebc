/*
 * Shows a full-screen dialog that takes the user through a list of anonymous evaluation questions
 * one at a time and submits all answers in one request. The adapter reports each answer to
 * onAnswered. onAnswered records it in commitList as the question id with 1 or 0, then advances
 * the horizontal list and the progress bar. On the last question it serializes commitList with
 * Gson and sends it through HomeworkTaskApi. The API callback either reveals the completion layout
 * or removes the last recorded answer. Sizes come from ScreenUtils at construction and are applied
 * again whenever the screen dimensions change; showDialog applies the window size after show.
 */
package com.talvalio.homework.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.AnonymousEvaluationQuestionModel;
import com.dorlelor.cm.models.CommitAEQuestionModel;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.R;
import com.talvalio.homework.adapter.AnonymousEvaluationQuestionAdapter;
import com.talvalio.homework.api.HomeworkTaskApi;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AnonymousEvaluationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Starts false, so neither a tap on the background nor Back closes the dialog until
     * setCancelable(true) is called.
     */
    private boolean cancelable = false;
    private int evaluationId;
    /**
     * The dialog pair holds the getScreenWidth/Height sizes and sizes rootLayout; the window pair
     * holds the getReal sizes and sizes the Window. The layout listener refreshes both pairs
     * together.
     */
    private int windowWidth, windowHeight, dialogWidth, dialogHeight;

    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private LinearLayout completeLayout;
    private RecyclerView questionList;
    private ProgressBar progressBar;
    private TextView progressText;

    //Adapter
    private AnonymousEvaluationQuestionAdapter adapter;
    /**
     * Answers collected so far, in answer order. It is created in onCreate, so answers can only be
     * recorded after the dialog has been created.
     */
    private List<CommitAEQuestionModel> commitList;
    private List<AnonymousEvaluationQuestionModel.DataBean> questions;

    //Other
    private HomeworkTaskApi homeworkApi;

    private DismissListener dismissListener;
    private LoadingDialog loadingDialog;

    /**
     * questions is kept by reference and must be non-null by onCreate, which reads its size. Only
     * sizes are computed here; the views are built in onCreate.
     */
    public AnonymousEvaluationDialog(@NonNull Context context,  int evaluationId, List<AnonymousEvaluationQuestionModel.DataBean> questions) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.evaluationId = evaluationId;
        this.questions = questions;

        dialogWidth = ScreenUtils.getScreenWidth(context);
        dialogHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getRealScreenWidth(context);
        windowHeight = ScreenUtils.getRealScreenHeight(context);
    }

    /**
     * Called before setContentView so the panel window type and the fullscreen flag are set before
     * content is added; below KitKat the window keeps its defaults.
     */
    private void configureWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.dialog_anonymous_evaluation);

        loadingDialog = new LoadingDialog(context);
        homeworkApi = new HomeworkTaskApi();

        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        completeLayout = (LinearLayout) findViewById(R.id.ll_do_complete);
        questionList = (RecyclerView) findViewById(R.id.rv_question);
        progressBar = (ProgressBar) findViewById(R.id.pb_rate);
        progressText = (TextView) findViewById(R.id.tv_rate);

        // Progress is 1-based and counts the question on screen: with 4 questions it starts at 1
        // and the text reads 1/4.
        int totalCount = questions.size();
        progressBar.setMax(totalCount);
        progressBar.setProgress(1);
        progressText.setText("1/" + totalCount);

        completeLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        questionList.setLayoutManager(layoutManager);
        adapter = new AnonymousEvaluationQuestionAdapter(context);
        questionList.setAdapter(adapter);
        // Consumes every touch so the user cannot swipe between questions; the list only moves
        // through smoothScrollToPosition in onAnswered.
        questionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        bindListeners();

        // On each layout pass, compares the current screen size with the stored one and resizes
        // only when they differ, for example after a rotation swaps width and height. The resize
        // is posted to a Handler rather than run inline, so it happens after this layout callback
        // returns.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int dw = ScreenUtils.getScreenWidth(context);
                int dh = ScreenUtils.getScreenHeight(context);
                int ww = ScreenUtils.getRealScreenWidth(context);
                int wh = ScreenUtils.getRealScreenHeight(context);
                if (dialogWidth != dw || dialogHeight != dh) {
                    dialogWidth = dw;
                    dialogHeight = dh;
                    windowWidth = ww;
                    windowHeight = wh;
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            adjustRootSize();
                        }
                    });
                }
            }
        });
        // Applies the initial root size once, before any layout change is seen.
        adjustRootSize();

        commitList = new ArrayList<>();
        adapter.setQuestions(questions);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        //Adapter Event
        adapter.setListener(new AnonymousEvaluationQuestionAdapter.OnAnswerListener() {
            @Override
            public void onAnswer(boolean isCorrect, int currentIndex, AnonymousEvaluationQuestionModel.DataBean question) {
                onAnswered(isCorrect, currentIndex, question);
            }
        });

        //Api Event
        homeworkApi.setWorkSubmitListener(new HomeworkTaskApi.WorkSubmitCallback() {
            @Override
            public void onSuccess() {
                //匿名评价完成回调
                loadingDialog.dismiss();
                completeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorMessage) {
                // Removes only the most recently added answer, which is the final one that
                // triggered the submit; the earlier answers stay, and a null or empty list is left
                // untouched.
                loadingDialog.dismiss();
                ToastUtils.show(errorMessage);
                if (commitList != null && commitList.size() > 0) {
                    int count = commitList.size();
                    commitList.remove(count - 1);
                }
            }
        });
    }

    /**
     * Advances while currentIndex is before the last item of adapter.getItemCount() and otherwise
     * treats the answer as the final one. Example with 5 items: answering index 2 scrolls to 3,
     * sets progress to 4 and the text to 4/5; answering index 4 records the answer and submits.
     */
    private void onAnswered(boolean isCorrect, int currentIndex, AnonymousEvaluationQuestionModel.DataBean question) {
        int total = adapter.getItemCount();
        if (currentIndex < total - 1) {
            questionList.smoothScrollToPosition(currentIndex + 1);
            progressBar.setProgress(currentIndex + 2);
            progressText.setText((currentIndex + 2) + "/" + total);
            // A null question still advances the list but records nothing, so the submitted list
            // can be shorter than the number of questions.
            if (question != null) {
                commitList.add(new CommitAEQuestionModel(question.getId(), isCorrect ? 1 : 0));
            }
        } else {
            // On the last item, submission happens only for a non-null question; otherwise nothing
            // is recorded or sent and the loading dialog does not appear.
            if (question != null) {
                commitList.add(new CommitAEQuestionModel(question.getId(), isCorrect ? 1 : 0));
                loadingDialog.showMessage(context.getString(R.string.committing));
                // Serializes every recorded answer; the evaluation id goes along as a string.
                String json = new Gson().toJson(commitList);
                homeworkApi.submitHomework(String.valueOf(evaluationId), json);
            }
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public void onClick(View view) {
        // Clicks are skipped while AppUtils.isThrottledOne(500) returns true; this guards both the
        // background and the close button.
        if (!AppUtils.isThrottledOne(500)) {
            if (view == rootLayout) {
                if (cancelable) {
                    dismissDialog();
                }
            } else if (view == closeButton) {
                if (dismissListener != null){
                    dismissListener.onClosed("close");
                }
                dismissDialog();
            }
        }
    }

    /**
     * Dismisses the dialog and reports dialogDismiss; every close path in this class goes through
     * here.
     */
    public void dismissDialog() {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onClosed("dialogDismiss");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is never passed to super: it dismisses only when cancelable is set, and it returns
        // false in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sizes the window after show() so the dimensions apply to the shown window; an exception from
     * show() skips the resize and is printed.
     */
    public void showDialog() {
        try {
            show();
            applyWindowSize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sizes the Window to the real screen dimensions; if getWindow returns null, nothing changes.
     */
    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Sets rootLayout to the getScreenWidth/Height dimensions, which can differ from the window
     * size set in applyWindowSize.
     */
    private void adjustRootSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * onClosed receives close or dialogDismiss, depending on the path that closed the dialog.
     */
    public interface DismissListener {
        void onClosed(String mode);
    }
}
