/*
 * Shows a full-screen dimmed dialog where the user enters an ID card number for an exam and has it
 * checked by the server. onCreate sets the window flags and builds the view tree in code, with
 * sizes scaled from the screen. It then creates the ExamSignNetwork and wires clicks, a
 * layout-change watcher and the network callback. The confirm button sends examId and the typed
 * text through loadInfoCard. Success hides the error line and hands the data to the
 * IdCardListener, while failure shows the error line. The cancelable flag governs outside taps and
 * the back key, and showDialog applies the window size after show.
 */
package com.talvalio.exam_sign.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.R;
import com.dorlelor.cm.models.ExamInfoCard;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.exam_sign.ExamSignNetwork;

/**
 * 身份证录入弹窗。
 */
public class IdCardInputDialog extends Dialog implements View.OnClickListener {
    /**
     * 屏幕宽
     */
    private int screenWidth;
    /**
     * 屏幕高
     */
    private int screenHeight;
    /**
     * 弹窗宽
     */
    private int dialogWidth;
    /**
     * 弹窗高
     */
    private int dialogHeight;
    /**
     * 导航栏高
     */
    private int navBarHeight;

    //是否可取消，true 时点外部/返回键关闭
    private boolean cancelable = true;

    private Context context;

    /**
     * These views are created in buildLayout and stay null until onCreate has run; the click
     * handler and the network callback both rely on them.
     */
    private ClearEditText idCardEdit;
    private TextView failText;
    private TextView cancelButton;
    private TextView sureButton;
    private IdCardListener listener;

    //考试id
    private String examId;

    //网络请求
    private ExamSignNetwork presenter;


    /**
     * Sizes are read once here, and buildLayout scales the card from this screenWidth during
     * onCreate, so the card keeps these sizes even after the layout watcher later updates the
     * fields. dialogWidth and dialogHeight take the real screen size and size the window, while
     * screenWidth and screenHeight size the root layout.
     */
    public IdCardInputDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getRealScreenWidth(context);
        dialogHeight = ScreenUtils.getRealScreenHeight(context);
        navBarHeight = ScreenUtils.getStatusBarHeightInternal(context);
    }

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏展示
        setupWindow();

        //设置dialog背景颜色
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setId(rootLayout.hashCode());
        // 0x66000000 is a translucent black, so the activity underneath shows dimmed around the
        // card; taps on this dimmed area reach the root's click listener.
        rootLayout.setBackgroundColor(0x66000000);

        //构建布局
        buildLayout();

        // The network object is created after the content and before bindListeners, which
        // registers its callback on it and would fail on a null presenter.
        setContentView(rootLayout);
        //网络请求
        presenter = new ExamSignNetwork();

        //监听
        bindListeners();

        //布局尺寸
        resizeRoot();
    }

    /**
     * 创建布局（居中卡片，内含提示、输入框、分割线、错误提示、取消和确定按钮）。
     */
    private void buildLayout() {
        // 卡片宽按屏幕宽 610/768 缩放，高为宽的 360/408
        int _cardW = (int) AppUtils.scaleValue(screenWidth, 610, 768);
        // Example: a card width of 610 px gives (int)(0.88235295 × 610) = (int)538.2 = 538 px of
        // height, with the fraction truncated.
        int _cardH        = (int) (0.88235295F * _cardW);

        // 卡片
        RelativeLayout card = new RelativeLayout(context);
        // A clickable card consumes taps on itself, so they never reach rootLayout's listener,
        // which treats every tap it receives as an outside tap.
        card.setClickable(true);
        card.setFocusable(true);
        LayoutParams cardParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cardParams.width = _cardW;
        cardParams.height = _cardH;
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        card.setLayoutParams(cardParams);
        //弹窗背景白色
        GradientDrawable gdCard = new GradientDrawable();
        gdCard.setColor(0xFFFFFFFF);
        // Corner radii, side margins and button widths are scaled from the card width, while
        // vertical offsets and text sizes are scaled from the card height.
        gdCard.setCornerRadius(AppUtils.scaleValue(_cardW, 8, 408));
        card.setBackground(gdCard);
        rootLayout.addView(card);

        //顶部提示文本
        TextView tips = new TextView(context);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsParams.topMargin = (int) AppUtils.scaleValue(_cardH, 20, 334);
        tips.setLayoutParams(tipsParams);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(_cardH, 24, 334));
        tips.setTextColor(0xFF5D5C66);
        tips.setSingleLine(true);
        tips.setText(context.getString(R.string.sign_id_card_input));
        tips.setMaxLines(1);
        card.addView(tips);

        // 输入框左右边距
        int _textPad    = (int) AppUtils.scaleValue(_cardW, 50, 408);

        float _inputSize = AppUtils.scaleValue(_cardH, 20, 334);

        // 输入框（无背景框）
        idCardEdit = new ClearEditText(context);
        // RelativeLayout rules point at siblings by id, so the views used as anchors get their
        // hash code as id before lineView and failText refer to them.
        idCardEdit.setId(idCardEdit.hashCode());
        LayoutParams etParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        etParams.topMargin = (int) AppUtils.scaleValue(_cardH, 111, 334);
        etParams.leftMargin = _textPad;
        etParams.rightMargin = _textPad;
        idCardEdit.setLayoutParams(etParams);
        idCardEdit.setBackgroundColor(Color.TRANSPARENT);
        idCardEdit.setClearDrawable(context.getResources().getDrawable(R.drawable.close_cicle_gray));
        idCardEdit.setCloseIconWidth((int) AppUtils.scaleValue(_cardW, 20, 408));
        // This only changes the keyboard's action key; no editor action listener is set, so
        // sending the number still needs the confirm button.
        idCardEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idCardEdit.setTextColor(Color.parseColor("#333333"));
        idCardEdit.setSingleLine(true);
        idCardEdit.setMaxLines(1);
        idCardEdit.setHintTextColor(Color.parseColor("#AFAFBE"));
        idCardEdit.setGravity(Gravity.CENTER_VERTICAL);
        idCardEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, _inputSize);
        AppUtils.setCursorDrawableRes(idCardEdit, R.drawable.jp_edit_cursor);
        idCardEdit.setHint(context.getString(R.string.basetxt_id_number912));
        // 叉号与文字的间隙
        idCardEdit.setCompoundDrawablePadding((int) AppUtils.scaleValue(_cardW, 10, 408));
        card.addView(idCardEdit);

        // 输入框下方分割线
        View lineView = new View(context);
        lineView.setId(lineView.hashCode());
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lineParams.leftMargin = _textPad;
        lineParams.rightMargin = _textPad;
        lineParams.addRule(RelativeLayout.BELOW, idCardEdit.getId());
        // Setting height here replaces the WRAP_CONTENT passed to the constructor, giving the line
        // a fixed hairline thickness scaled from the card height.
        lineParams.height = (int) AppUtils.scaleValue(_cardH, 1, 334);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(0xFFD8D8D8);
        card.addView(lineView);

        // 错误提示（初始隐藏，位于分割线下方）
        failText = new TextView(context);
        LayoutParams failParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        failParams.addRule(RelativeLayout.BELOW, lineView.getId());
        failParams.addRule(RelativeLayout.ALIGN_LEFT, lineView.getId());
        failParams.topMargin = (int) AppUtils.scaleValue(_cardH, 5, 334);
        failText.setLayoutParams(failParams);
        failText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(_cardH, 14, 334));
        failText.setTextColor(0xFFE5675C);
        failText.setSingleLine(true);
        failText.setText(context.getString(R.string.sign_id_card_fail));
        failText.setMaxLines(1);
        card.addView(failText);
        // It starts GONE so it takes no space; only the network callback toggles it, and it shows
        // the fixed sign_id_card_fail text, not the server's message.
        failText.setVisibility(View.GONE);

        // 取消按钮（左侧，灰色边框）
        cancelButton = new TextView(context);
        cancelButton.setId(cancelButton.hashCode());
        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnParams.width = (int) AppUtils.scaleValue(_cardW, 150, 408);
        btnParams.height = (int) AppUtils.scaleValue(_cardH, 52, 342);
        // Both buttons use this same top margin, which puts them on one row without any rule
        // linking them.
        btnParams.topMargin = (int) AppUtils.scaleValue(_cardH, 252, 334);
        btnParams.leftMargin = (int) AppUtils.scaleValue(_cardW, 34, 408);
        cancelButton.setLayoutParams(btnParams);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(_cardH, 20, 334));
        cancelButton.setTextColor(0xFF5D5C66);
        cancelButton.setSingleLine(true);
        cancelButton.setText(context.getString(R.string.cancel));
        cancelButton.setMaxLines(1);
        cancelButton.setGravity(Gravity.CENTER);
        card.addView(cancelButton);
        GradientDrawable gdBtn = new GradientDrawable();
        gdBtn.setCornerRadius(AppUtils.scaleValue(_cardW, 4, 408));
        gdBtn.setColor(0xFFFFFFFF);
        gdBtn.setStroke((int) AppUtils.scaleValue(_cardW, 1, 408), 0xFF979797);
        cancelButton.setBackground(gdBtn);

        // 确认按钮（右侧，与取消按钮同一行）
        sureButton = new TextView(context);
        sureButton.setId(sureButton.hashCode());
        LayoutParams sureBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sureBtnParams.width = (int) AppUtils.scaleValue(_cardW, 150, 408);
        sureBtnParams.height = (int) AppUtils.scaleValue(_cardH, 52, 342);
        sureBtnParams.topMargin = (int) AppUtils.scaleValue(_cardH, 252, 334);
        sureBtnParams.rightMargin = (int) AppUtils.scaleValue(_cardW, 54, 408);
        // The confirm button is pinned to the card's right edge, while the cancel button sits at
        // the left, placed only by its left margin.
        sureBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sureButton.setLayoutParams(sureBtnParams);
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(_cardH, 20, 334));
        sureButton.setTextColor(0xFFFFFFFF);
        sureButton.setSingleLine(true);
        sureButton.setGravity(Gravity.CENTER);
        sureButton.setText(context.getString(R.string.basetxt_sure_tag));
        sureButton.setMaxLines(1);
        card.addView(sureButton);
        GradientDrawable gdSure = new GradientDrawable();
        gdSure.setCornerRadius(AppUtils.scaleValue(_cardW, 4, 408));
        gdSure.setColor(0xFF4A90E2);
        sureButton.setBackground(gdSure);
    }

    /**
     * 根据窗口变化的布局尺寸，重新设置dialog布局
     */
    private void resizeRoot() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // The root takes the app-area size from screenWidth and screenHeight, while
        // applyWindowSize gives the window the real screen size held in dialogWidth and
        // dialogHeight.
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置全屏展示
     */
    private void setupWindow() {
        // Below KitKat the window keeps its default type and flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // FLAG_FULLSCREEN hides the status bar while this window is showing.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 按弹窗宽高设置窗口尺寸
     */
    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The attributes are written to the live window, so this only takes effect once the
            // dialog exists; showDialog and the layout watcher call it for that reason.
            attributes.width = dialogWidth;
            attributes.height = dialogHeight;
            window.setAttributes(attributes);
        }
    }

    /**
     * 监听
     */
    private void bindListeners() {
        //点击外部
        rootLayout.setOnClickListener(this);
        //设置监听
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //尺寸变化监听
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The watcher fires on every layout pass but acts only when the app-area size
                // differs from the stored one, for example after the screen rotates.
                int newWidth = ScreenUtils.getScreenWidth(context);
                int newHeight = ScreenUtils.getScreenHeight(context);
                int real_newWidth = ScreenUtils.getRealScreenWidth(context);
                int real_newHeight = ScreenUtils.getRealScreenHeight(context);
                //获取大小发生变化
                if (screenWidth != newWidth || screenHeight != newHeight) {//大小发生改变
                    screenWidth = newWidth;
                    screenHeight = newHeight;
                    dialogWidth = real_newWidth;
                    dialogHeight = real_newHeight;

                    //重新设置窗口和布局尺寸
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs in a later message on the thread that created the Handler,
                            // after the layout pass that fired the watcher has ended, so resizing
                            // does not start a new layout mid-pass.
                            applyWindowSize();
                            resizeRoot();
                        }
                    });
                }
            }
        });
        //返回结果监听
        presenter.setCardCallback(new ExamSignNetwork.CardCallback() {
            @Override
            public void onSuccess(ExamInfoCard.DataBean data) {
                // Success does not dismiss the dialog; closing is left to the IdCardListener.
                failText.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onVerified(data);
                }
            }

            @Override
            public void onError(String msg) {
                // The server's message is only logged; the user sees the fixed error text.
                failText.setVisibility(View.VISIBLE);
                LogUtils.e("tag",msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 按钮防抖
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        // Taps rejected by the throttle check are ignored for all three views. The confirm branch
        // sends the examId set through setExamId, which is null if it was never called, together
        // with the raw typed text, unchecked and untrimmed.
        if (v == rootLayout) {
            //点击外部，可取消时关闭
            if (cancelable) {
                close();
            }
        } else if (v == cancelButton) {
            //取消
            if (listener != null) {
                // The cancel button closes even when cancelable is false and is the only path that
                // calls onCancel; outside taps and the back key close without notifying the
                // listener.
                listener.onCancel();
            }
            close();
        } else if (v == sureButton) {
            //确定
            presenter.loadInfoCard(examId, idCardEdit.getText().toString(), true);
        }
    }

    /**
     * 关闭
     */
    public void close() {
        // Closing never notifies the listener; callers that need onCancel get it only from the
        // cancel button.
        dismiss();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When cancelable, back closes the dialog directly and returns false. Otherwise
            // Dialog's own handling runs, and the parent flag set in setCancelable makes it ignore
            // the back press.
            if (cancelable) {
                close();
                return false;
            }
            return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置监听
     *
     * @param listener 使用set函数
     */
    public void setListener(IdCardListener listener) {
        this.listener = listener;
    }

    /**
     * 设置弹窗可否取消
     *
     * @param cancelable true：可取消，false：不可取消
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // The parent flag is set as well. This field governs the outside tap and onKeyDown in
        // this class.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    /**
     * 展示弹窗
     */
    public void showDialog() {
        // On the first call show runs onCreate, which creates the window contents, so
        // applyWindowSize must follow it. Any exception from either call is printed and not passed
        // on.
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证设置设置监听
     */
    public interface IdCardListener {
        /**
         * 验证成功通过回调
         *
         * @param data
         */
        void onVerified(ExamInfoCard.DataBean data);

        /**
         * 点击取消
         */
        void onCancel();
    }

    /**
     * 设置考试id
     *
     * @param examId 考试id
     */
    public void setExamId(String examId) {
        // Set this before the confirm button is tapped, because the click reads the field at that
        // moment.
        this.examId = examId;
    }
}
