/*
 * Shows a full-screen translucent overlay with a centred white card that reports a failed face
 * recognition and offers two buttons: retry, and sign in with an ID card. The view tree is built
 * in code in onCreate, with card sizes derived from the screen width. A button tap calls the
 * matching FaceDialogListener method and then dismisses. Tapping the dimmed backdrop or pressing
 * back dismisses only when the local cancelable flag is set; otherwise back is reported through
 * onBack. A layout listener re-reads the screen size and resizes the window and root when it
 * changes.
 */
package com.talvalio.exam_sign.view;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.R;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;

public class FaceDiscernFailDialog extends Dialog implements View.OnClickListener {

    public interface FaceDialogListener {
        //重新识别
        void onReDiscern();
        //使用身份证签到
        void onSignIdCard();
        //按了返回按钮
        void onBack();
    }

    private Context context;
    private FaceDialogListener listener;
    private RelativeLayout rootLayout;
    private TextView reDiscernView;
    private TextView signIdCardView;
    /**
     * Local flag read by onClick and onKeyDown; setCancelable writes only this flag, not Dialog's
     * own setting.
     */
    private boolean cancelable = true;

    /**
     * The screen size from getScreenWidth/getScreenHeight sizes the root layout and the card,
     * while the real-screen values in dialogWidth/dialogHeight size the window. The layout
     * listener refreshes all four.
     */
    private int screenWidth;
    private int screenHeight;
    private int dialogWidth;
    private int dialogHeight;
    private int navigationBarHeight;

    /**
     * Only captures sizes. Views are created later in onCreate, so resizeRoot, buildContent and
     * the button fields cannot be used before the dialog is created.
     */
    public FaceDiscernFailDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        this.dialogWidth = ScreenUtils.getRealScreenWidth(context);
        this.dialogHeight = ScreenUtils.getRealScreenHeight(context);
        this.navigationBarHeight = ScreenUtils.getStatusBarHeightInternal(context);

    }

    /**
     * Gives the root layout the stored screen size in pixels instead of MATCH_PARENT. It is called
     * at the end of onCreate and again after a size change.
     */
    private void resizeRoot() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = this.screenWidth;
        params.height = this.screenHeight;
        rootLayout.setLayoutParams(params);
    }

    /**
     * Does nothing below KITKAT or when no window exists. Otherwise it makes the window an
     * application panel and full screen, and it runs before setContentView in onCreate.
     */
    private void setWindowOverlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Applies the stored real-screen size to the window; showDialog calls it after show, and the
     * layout listener calls it after a change.
     */
    private void updateWindowSize() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dialogWidth;
            params.height = dialogHeight;
            window.setAttributes(params);
        }
    }

    /**
     * Must run after rootLayout exists. Every inner size is computed from contentWidth or
     * contentHeight through AppUtils.scaleValue, so the card's parts keep their proportions to
     * each other.
     */
    private void buildContent() {

        int contentWidth = (int) AppUtils.scaleValue(screenWidth, 610, 768);
        //高度按宽度比例计算
        int contentHeight = (int) (contentWidth * 0.5147058823529411f);

        RelativeLayout contentRelativeLayout = new RelativeLayout(context);
        // Clickable so touches on the card are consumed here and do not reach rootLayout's
        // listener, which would dismiss the dialog.
        contentRelativeLayout.setClickable(true);
        contentRelativeLayout.setFocusable(true);
        RelativeLayout.LayoutParams contentRelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentRelativeLayoutParams.width = contentWidth;
        contentRelativeLayoutParams.height = contentHeight;
        contentRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentRelativeLayout.setLayoutParams(contentRelativeLayoutParams);
        GradientDrawable rootFrameLayoutDrawable = new GradientDrawable();
        rootFrameLayoutDrawable.setColor(0xffffffff);
        rootFrameLayoutDrawable.setCornerRadius(AppUtils.scaleValue(contentWidth, 8, 408));
        contentRelativeLayout.setBackground(rootFrameLayoutDrawable);
        rootLayout.addView(contentRelativeLayout);

        // Row with the icon and the message, centred horizontally near the top of the card.
        LinearLayout tipLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipLayoutParams.topMargin = (int) AppUtils.scaleValue(contentHeight, 20, 182);
        tipLayout.setLayoutParams(tipLayoutParams);
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);//设置方向   水平
        tipLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentRelativeLayout.addView(tipLayout);

        ImageView imageIconView = new ImageView(context);
                int imageIconViewSize = (int) AppUtils.scaleValue(contentWidth, 30, 408);//图标大小
                LinearLayout.LayoutParams imageIconViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageIconViewParams.width = imageIconViewSize;
                imageIconViewParams.height = imageIconViewSize;
                imageIconView.setLayoutParams(imageIconViewParams);
                imageIconView.setImageResource(R.drawable.exam_tanhao);
                imageIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tipLayout.addView(imageIconView);


                TextView labelTextView = new TextView(context);
                LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                labelTextViewParams.leftMargin = (int) AppUtils.scaleValue(contentWidth, 6, 408);//距离左边的间距
                labelTextView.setLayoutParams(labelTextViewParams);
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(contentHeight, 24, 182));
                labelTextView.setTextColor(0xFF5D5C66);
                labelTextView.setSingleLine(true);
                labelTextView.setText(context.getString(R.string.face_discern_fail));
                labelTextView.setMaxLines(1);
                tipLayout.addView(labelTextView);

        // Retry button on the left, with a white fill and grey outline. It has the same size and
        // top margin as the ID-card button, so the two sit on one row.
        reDiscernView = new TextView(context);
        reDiscernView.setId(reDiscernView.hashCode());
        RelativeLayout.LayoutParams reDiscernViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reDiscernViewParams.width = (int) AppUtils.scaleValue(contentWidth, 160, 408);//宽度
        reDiscernViewParams.height = (int) AppUtils.scaleValue(contentHeight, 52, 182);//高度
        reDiscernViewParams.topMargin = (int) AppUtils.scaleValue(contentHeight, 100, 182);//距离顶部的距离
        reDiscernViewParams.leftMargin = (int) AppUtils.scaleValue(contentWidth, 34, 408);//距离左边的距离
        reDiscernView.setLayoutParams(reDiscernViewParams);
        reDiscernView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(contentHeight, 20, 182));
        reDiscernView.setTextColor(0xFF5D5C66);
        reDiscernView.setSingleLine(true);
        reDiscernView.setText(context.getString(R.string.re_discern));
        reDiscernView.setMaxLines(1);
        reDiscernView.setGravity(Gravity.CENTER);
        contentRelativeLayout.addView(reDiscernView);
        GradientDrawable okBtnFrameLayoutDrawable = new GradientDrawable();
        okBtnFrameLayoutDrawable.setCornerRadius(AppUtils.scaleValue(contentWidth, 4, 408));
        okBtnFrameLayoutDrawable.setColor(0xffffffff);
        okBtnFrameLayoutDrawable.setStroke((int) AppUtils.scaleValue(contentWidth, 1, 408), 0xFF979797);
        reDiscernView.setBackground(okBtnFrameLayoutDrawable);


        // ID-card button, aligned to the card's right edge, with a blue fill and white text.
        signIdCardView = new TextView(context);
        signIdCardView.setId(signIdCardView.hashCode());
        RelativeLayout.LayoutParams signIdCardViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        signIdCardViewParams.width = (int) AppUtils.scaleValue(contentWidth, 160, 408);//宽度
        signIdCardViewParams.height = (int) AppUtils.scaleValue(contentHeight, 52, 182);//高度
        signIdCardViewParams.topMargin = (int) AppUtils.scaleValue(contentHeight, 100, 182);//距离顶部的距离
        signIdCardViewParams.rightMargin = (int) AppUtils.scaleValue(contentWidth, 34, 408);//距离右边的距离
        signIdCardViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        signIdCardView.setLayoutParams(signIdCardViewParams);
        signIdCardView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(contentHeight, 20, 182));
        signIdCardView.setTextColor(0xFFFFFFFF);
        signIdCardView.setSingleLine(true);
        signIdCardView.setGravity(Gravity.CENTER);
        signIdCardView.setText(context.getString(R.string.sign_id_card));
        signIdCardView.setMaxLines(1);
        contentRelativeLayout.addView(signIdCardView);
        GradientDrawable signIdCardViewViewDrawable = new GradientDrawable();
        signIdCardViewViewDrawable.setCornerRadius(AppUtils.scaleValue(contentWidth, 4, 408));
        signIdCardViewViewDrawable.setColor(0xff4A90E2);
        signIdCardView.setBackground(signIdCardViewViewDrawable);

    }

    public void closeDialog() {
        this.dismiss();
    }

    public void setListener(FaceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // When AppUtils.isThrottledOne(500) returns true, the click is dropped, so a repeated tap
        // it flags cannot call a listener twice.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == rootLayout) {
            if (cancelable) {
                closeDialog();
            }
        } else if (v == reDiscernView) {
            // The listener is notified before dismissing, and the dialog is dismissed even when no
            // listener is set.
            if (listener != null) {
                listener.onReDiscern();
            }
            closeDialog();
        } else if (v == signIdCardView) {
            if (listener != null) {
                listener.onSignIdCard();
            }
            closeDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags come first. The view tree is then built so the button fields exist
        // before listeners are attached, and the root is sized last.
        super.onCreate(savedInstanceState);
        setWindowOverlay();

        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams rootFrameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootFrameLayoutParams);
        rootLayout.setId(rootLayout.hashCode());
        rootLayout.setBackgroundColor(0x66000000);

        buildContent();

        setContentView(rootLayout);

        rootLayout.setOnClickListener(this);

        signIdCardView.setOnClickListener(this);

        reDiscernView.setOnClickListener(this);

        // Compares fresh screen sizes with the stored ones. Only on a change does it store them
        // and post the resize, which then runs after the current layout pass; since the sizes then
        // match, the layout that follows does not trigger another resize.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int dialogWidth = ScreenUtils.getRealScreenWidth(context);
                int dialogHeight = ScreenUtils.getRealScreenHeight(context);
                //保持比例适配
                if (FaceDiscernFailDialog.this.screenWidth != screenWidth || FaceDiscernFailDialog.this.screenHeight != screenHeight) {
                    FaceDiscernFailDialog.this.screenWidth = screenWidth;
                    FaceDiscernFailDialog.this.screenHeight = screenHeight;
                    FaceDiscernFailDialog.this.dialogWidth = dialogWidth;
                    FaceDiscernFailDialog.this.dialogHeight = dialogHeight;
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateWindowSize();
                            resizeRoot();
                        }
                    });
                }

            }
        });
        resizeRoot();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is handled here without reaching the superclass: it dismisses when cancelable and
        // otherwise calls onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            } else {
                if (listener != null) {
                    listener.onBack();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //显示弹框
    public void showDialog() {
        // The window size is applied after show, once onCreate has run; any exception from showing
        // is printed and ignored.
        try {
            this.show();//显示弹框
            updateWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides without calling super, so only the local flag changes.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
