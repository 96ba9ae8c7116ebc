/*
 * A bottom action sheet in the iOS style: a full-window dialog whose content slides up with an
 * optional title and a group of top items, followed by a separate group of bottom items. The
 * constructor computes every size from the screen, onCreate builds the item views and starts the
 * slide-in, and tapping an item reports its text to ItemSelectListener before sliding the sheet
 * out and dismissing. computeContentHeight gives the distance the content travels in both
 * animations. The animating flag is shared by both animations so that a second one cannot start
 * while one is running.
 */
package com.dorlelor.views.view_dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;

public class SingleSelectDialog extends Dialog {
    private Context context;
    private ItemSelectListener itemListener;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout, topLayout, bottomLayout;
    private String title;
    private String[] topItems, bottomItems;
    //区域宽高
    private int screenWidth, screenHeight, dialogWidth;
    /**
     * Cached alongside screenWidth and screenHeight so that adjustLayout can tell whether any of
     * them has changed.
     */
    private int statusBarHeight;
    //控件高度、内边距和字体的大小
    private int itemHeight, padding, itemTextSize, itemWidth;
    //控件圆角
    private float cornerRadius;
    //防止动画快速执行
    private boolean animating;

    public interface ItemSelectListener {
        void onItemSelected(String text);
    }

    public SingleSelectDialog(Context context, String title, String[] topItems, String[] bottomItems) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.title = title;
        this.topItems = topItems;
        this.bottomItems = bottomItems;
        initSizes();
    }

    /**
     * Runs on every layout change of the root, for example after rotation or when the status bar
     * changes. It rewrites the window size only when the screen or status-bar size differs from
     * the cached values, so repeated layout passes do not reapply the same attributes.
     */
    private void adjustLayout() {
        int sch, scw, barh;
        sch = ScreenUtils.getScreenHeight(context);
        scw = ScreenUtils.getScreenWidth(context);
        barh = ScreenUtils.getStatusBarHeightInternal(context);
        LogUtils.e("tag", "onLayoutChange  scw:" + scw + "  sch:" + sch + "  barh:" + barh);
        if (screenHeight != sch || screenWidth != scw || statusBarHeight != barh) {
            screenHeight = sch;
            screenWidth = scw;
            statusBarHeight = barh;
            try {
                Window window = getWindow();
                if (window == null) return;
                WindowManager.LayoutParams lp = window.getAttributes();
                // Below API 19, setupWindow does not make the window fullscreen, so the status
                // bar's height is taken off the window height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    lp.height = screenHeight - statusBarHeight;
                } else {
                    lp.height = screenHeight;
                }
                lp.width = screenWidth;
                lp.gravity = Gravity.TOP;
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupWindow() {
        // Called from onCreate before setContentView; on older versions the window keeps its
        // default type and flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private TextView createItemView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTag("click");
        textView.setTextColor(0xff4a90e2);
        // The size is in pixels from initSizes, so the text scales with the screen height rather
        // than with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;
        params.height = itemHeight;
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        return textView;
    }

    private GradientDrawable createRoundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(0xffffffff);
        return drawable;
    }

    //创建分割线drawable
    private GradientDrawable createDividerDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xffdfdada);
        // The divider is 1 px tall, and computeContentHeight adds 1 px for each divider between
        // rows.
        drawable.setSize(dialogWidth,1);
        return drawable;
    }

    private TextView createTitleView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTag("title");
        textView.setTextColor(0xff666666);
        // Title text and row height are 0.6 of an item's, making the header smaller than the
        // tappable rows.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (itemTextSize * 0.6));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;
        params.height = (int) (itemHeight * 0.6);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        return textView;
    }

    //加载尺寸信息
    private void initSizes() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        statusBarHeight = ScreenUtils.getStatusBarHeightInternal(context);
        LogUtils.e("tag","singleSD  sw:"+screenWidth+"  sh:"+screenHeight+"  barH:"+statusBarHeight);
        //dialog的宽度
        dialogWidth = (int) (screenWidth * 0.9);
        itemWidth = (int) (dialogWidth * 0.9);
        itemHeight = (int) (screenHeight * 0.07);
        cornerRadius = itemHeight / 15f;
        itemTextSize = itemHeight / 3;
        padding = itemHeight / 5;
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * The content slides down by its own height over 300 ms, and the dialog is dismissed only when
     * the animation ends. A cancelled animation only clears the flag and leaves the dialog open.
     */
    public void hideWithAnimation() {
        if (!animating) {
            int h = computeContentHeight();
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f, h);
            animator.setDuration(300L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    //计算内容高度
    public int computeContentHeight() {
        int h = 0;
        if (!TextUtils.isEmpty(title)) {
            h = h + (int) (itemHeight * 0.8);
        }
        if (topItems != null && topItems.length > 0) {
            for (int i = 0; i < topItems.length; i++) {
                h = h + itemHeight;
            }
            // One pixel is added per top item, and the line below adds the divider count again, so
            // each top item contributes 2 px besides its height.
            h = h + topItems.length;//加上延长线高度
            //如果标题存在需要额外加一份分割线的高度
            h = h + (!TextUtils.isEmpty(title) ? topItems.length : topItems.length - 1);
        }
        if (bottomItems != null && bottomItems.length > 0) {
            for (int i = 0; i < bottomItems.length; i++) {
                h = h + itemHeight;
            }
            h = h + bottomItems.length - 1;
        }
        h = h + padding * 2;
        return h;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dlg_select_single);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_ssd);
        contentLayout = (LinearLayout) findViewById(R.id.ll_c_ssd);
        topLayout = (LinearLayout) findViewById(R.id.ll_c_top_ssd);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_c_bottom_ssd);

        topLayout.setBackground(createRoundBackground());
        bottomLayout.setBackground(createRoundBackground());

        //设置分割线图形
        topLayout.setDividerDrawable(createDividerDrawable());
        bottomLayout.setDividerDrawable(createDividerDrawable());

        topLayout.setAlpha(0.9f);
        // Passing -1 as the height presumably leaves it unchanged while the width is set to
        // dialogWidth; the helper's code is not shown here.
        AppUtils.setRelativeSize(contentLayout, dialogWidth, -1);
        AppUtils.setLinearMargins(topLayout, 0, 0, 0, padding);
        AppUtils.setLinearMargins(bottomLayout, 0, 0, 0, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView textView = createTitleView();
            textView.setText(title);
            topLayout.addView(textView);
        }
        if (topItems != null && topItems.length > 0) {
            // The index is copied into a final local so the anonymous listener reports this row's
            // own text.
            for (int i = 0; i < topItems.length; i++) {
                TextView textView = createItemView();
                textView.setText(topItems[i]);
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, tapping an item does nothing, and the sheet
                        // neither reports nor closes.
                        if (itemListener != null && !animating) {
                            itemListener.onItemSelected(topItems[index]);
                            hideWithAnimation();
                        }
                    }
                });
                topLayout.addView(textView);
            }
        }
        if (bottomItems != null && bottomItems.length > 0) {
            for (int i = 0; i < bottomItems.length; i++) {
                TextView textView = createItemView();
                textView.setText(bottomItems[i]);
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null && !animating) {
                            itemListener.onItemSelected(bottomItems[index]);
                            hideWithAnimation();
                        }
                    }
                });
                bottomLayout.addView(textView);
            }
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation();
            }
        });
        // The layout listener keeps the window matched to the screen after it is shown, while
        // showWithSize sets the size only once.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                adjustLayout();
            }
        });
        // Started at the end of onCreate, once contentLayout exists; it moves the content from
        // computeContentHeight's offset back to 0.
        showWithAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always slides the sheet out, because this dialog has no cancelable flag, and
            // the key is not passed to Dialog's own handling.
            hideWithAnimation();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        itemListener = listener;
    }

    public void showWithSize() {
        try {
            show();
            Window window = getWindow();
            if (window == null) return;
            WindowManager.LayoutParams lp = window.getAttributes();
            // Applies the same sizing as adjustLayout but unconditionally, and does not update the
            // cached sizes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                lp.height = screenHeight - statusBarHeight;
            } else {
                lp.height = screenHeight;
            }
            lp.width = screenWidth;
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWithAnimation() {
        if (!animating) {
            int h = computeContentHeight();
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", h, 0);
            animator.setDuration(300L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }
}
