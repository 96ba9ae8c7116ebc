/*
 * Shows a centred user-profile card over a dimmed full-screen mask placed inside the host
 * activity's own decor view, with action buttons whose labels and visibility depend on the
 * viewer's role. The caller builds it once, calls show(), then calls requestUserInfo(). The
 * network callbacks stop the loading view and then either fill the card through bindUser() or show
 * an error toast. Tapping a button sends that button's label, along with both user ids, through
 * EventDispatcher and then dismisses the card. Between show() and dismiss() the popup replaces the
 * window callback, so key and touch events that no view consumes reach its own handlers: back or
 * escape cancels the popup, and a leftover touch dismisses it.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.loading.LoadingLayout;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.models.JPLivePreUserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen overlay attached to the activity's decor view rather than a separate dialog window.
 * While it is shown it takes over as the window callback, so key, touch and trackball events pass
 * through it first; dismiss() hands back the callback held before show().
 */
public class UserInfoPopup implements KeyEvent.Callback, Window.Callback {
    private Activity activity;
    private ViewGroup decorView;
    private RelativeLayout maskLayout;
    private boolean cancelable;
    private boolean enabled;
    private DismissListener dismissListener;
    private OnCancelListener cancelListener;
    private boolean animated;
    /**
     * Set in show() before the mask is attached, and cleared only once the mask has been removed.
     * isShowing() also checks the mask's parent, so the popup counts as showing until removal
     * finishes.
     */
    private Boolean showing;
    /**
     * True from dismiss() until the deferred removal runs. While it is true, a second dismiss()
     * returns at once and cannot start another animation or post another removal.
     */
    private Boolean dismissing;
    private RelativeLayout panelLayout;
    private LoadingLayout loadingLayout;
    private AppCompatImageView avatarView;
    private AppCompatTextView nameText;
    private AppCompatImageView genderIcon;
    private AppCompatTextView idText;
    private AppCompatTextView schoolText;
    private View divider;
    private LinearLayout buttonRow;
    private AppCompatTextView assistText;
    private AppCompatTextView removeText;
    private AppCompatTextView kickText;
    private Window window;
    /**
     * The callback that was installed before show(). dismiss() restores it, or falls back to the
     * activity when it is null.
     */
    private Window.Callback previousCallback;
    /**
     * requestUserInfo() fills this in so that button actions carry ids even before a response
     * arrives. bindUser() then overwrites it with the server's values.
     */
    private String userId;
    private String ddUserId;

    /**
     * Converts design-unit sizes to device pixels. Every dimension in this class is written in
     * those units and passed through it.
     */
    private ParamsUtil sizer = ParamsUtil.Companion.getInstance14();
    /**
     * Stays 0 until initViews() sets it. bindUser() passes it to the image loader so the loaded
     * avatar matches the view's size.
     */
    private int avatarSize = 0;

    /**
     * All views are built here once, so the same popup can be shown and dismissed many times.
     * isShowing() stays false until show() attaches the mask.
     */
    public UserInfoPopup(Activity activity) {
        cancelable = true;
        enabled = true;
        dismissListener = null;
        cancelListener = null;
        animated = false;
        showing = false;
        dismissing = false;
        userId = "";
        ddUserId = "";
        this.activity = activity;
        initViews();
    }

    /**
     * When enabled is false, a tracked back press is still consumed (onKeyUp returns true) but
     * does nothing. When the popup is not cancelable, the press goes to activity.onBackPressed()
     * and the popup stays up. The activity would not see it otherwise, because this object is the
     * window callback.
     */
    private void handleBack() {
        if (!enabled)
            return;
        if (cancelable) {
            dismiss();
            if (cancelListener != null)
                cancelListener.onCancel();
            return;
        } else {
            activity.onBackPressed();
            return;
        }
    }

    /**
     * Returns true so the touch counts as handled and nothing else receives it.
     */
    private boolean dismissOnTouch() {
        dismiss();
        return true;
    }

    /**
     * The three values become evenly spaced keyframes. Over 230 ms the panel grows from 0 to 1.2
     * in about the first 115 ms, then settles back to 1.0 in the last 115 ms, which gives a small
     * overshoot.
     */
    private void playShowAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(panelLayout, "scaleY", new float[]{0.0f, 1.2f, 1.0f});
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(panelLayout, "scaleX", new float[]{0.0f, 1.2f, 1.0f});
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }


    /**
     * Sizes are in pixels because sizer has already scaled them. Both padding calls and
     * setIncludeFontPadding(false) make the view's height hug the glyphs, so the layout offsets
     * place text exactly. A null ellipsize leaves the platform default in place.
     */
    private AppCompatTextView createTextView(int textColor, float textSize, TextUtils.TruncateAt ellipsize) {
        AppCompatTextView view = new AppCompatTextView(activity);
        view.setTextColor(textColor);
        // Pixel units; sizes come already scaled from sizer.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setMaxLines(1);
        view.setSingleLine();
        if (ellipsize != null) {
            view.setEllipsize(ellipsize);
        }
        view.setPadding(0, 0, 0, 0);
        view.setPaddingRelative(0, 0, 0, 0);
        view.setIncludeFontPadding(false);
        return view;
    }

    /**
     * Width 0 with weight 1 splits the row equally among the visible buttons. A GONE button drops
     * out of the weighting: with three visible each takes a third, and with two each takes half.
     */
    private AppCompatTextView createMenuText() {
        AppCompatTextView view = new AppCompatTextView(activity);
        view.setTextColor(0xFF868FBF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28f));
        view.setMaxLines(1);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(0, 0, 0, 0);
        view.setPaddingRelative(0, 0, 0, 0);
        view.setIncludeFontPadding(false);
        view.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, sizer.getScaledHeight(96f));
        params.weight = 1f;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * The button's label text is the only thing that tells the actions apart in the event.
     * Changing a string resource therefore changes what listeners of event 4109 receive. The ids
     * come from the fields as they stand when the tap happens.
     */
    private void sendAction(String bottomText) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("ddUserId", ddUserId);
        EventDispatcher.getInstance().dispatch(4109, bottomText, bundle);
        dismiss();
    }

    /**
     * Empty or null text fields become empty strings before display, so the ID and campus lines
     * always show their prefixes. The same popup can be bound again for another user; each branch
     * below sets the visibility it relies on.
     */
    private void bindUser(JPLivePreUserModel.DataBean data) {
        this.userId = data.getUser_id();
        this.ddUserId = data.getDd_user_id();
        String nick_name = data.getNick_name();
        if (TextUtils.isEmpty(nick_name)) {
            nick_name = "";
        }
        nameText.setText(nick_name);
        String head_image = data.getHead_image();
        ImageLoader2.loadCircleImage(activity, avatarView, head_image, avatarSize, R.drawable.dialog_add_tutor_tag);
        // A gender of 0 picks one icon; any other value, including unexpected ones, picks the
        // other.
        if (data.getGender() == 0) {
            genderIcon.setImageResource(R.drawable.jplive_pra_nan);
        } else {
            genderIcon.setImageResource(R.drawable.jplive_pra_nv);
        }
        String user_account = data.getUser_account();
        if (TextUtils.isEmpty(user_account)) {
            user_account = "";
        }
        idText.setText("ID：" + user_account);

        String school_name = data.getSchool_name();
        if (TextUtils.isEmpty(school_name)) {
            school_name = "";
        }
        schoolText.setText("校区：" + school_name);
        int is_assist = data.getIs_assist();
        int assistSum = data.getAssistSum();
        int is_black = data.getIs_black();
        String live_user_id = data.getLive_user_id();
        String appt = data.getAppt();
        // Only is_black == 1 picks the remove-from-list label. Every other value shows the
        // move-to-list label.
        if (is_black == 1) {
            removeText.setText(activity.getString(R.string.basetxt_remove_acklist1615));
        } else {
            removeText.setText(activity.getString(R.string.basetxt_move_toacklist1715));
        }

        // The button row is shown for identity 1 or 2 and hidden for any other value. With
        // identity 1 and assistSum exactly 3, the assist button shows the list label, and its
        // visibility is left as the previous bind set it.
        int identity = ZgTcLiveRootManager.getInstance().identity;
        if (identity == 1) {
            // 当前登陆的是老师身份
            if (assistSum == 3) {
                // 助教已满3个
                divider.setVisibility(View.VISIBLE);
                buttonRow.setVisibility(View.VISIBLE);
                assistText.setText(activity.getString(R.string.basetxt_check_tta_list1718));
            } else {
                // Read before the mode check but only used in the non-host branch.
                String micUserId = ZgTcLiveRootManager.getInstance().getMicUserId();
                if (ZgTcLiveRootManager.getInstance().isHostMode()) {
                    // 主讲模式：学生在台上或盲盒时不显示设置助教
                    if (ZgTcLiveRootManager.getInstance().isStudentOnStage(ddUserId)) {
                        assistText.setVisibility(View.GONE);
                    } else if (AppUtils.isEqualOrBothEmpty(appt, "box")) {
                        assistText.setVisibility(View.GONE);
                    } else {
                        assistText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 麦位模式
                    if (AppUtils.isEqualOrBothEmpty(micUserId, ddUserId)) {
                        assistText.setVisibility(View.GONE);
                    } else {
                        assistText.setVisibility(View.VISIBLE);
                    }
                }
                // 可以显示3个按钮的情况
                divider.setVisibility(View.VISIBLE);
                buttonRow.setVisibility(View.VISIBLE);
                // For identity 1 below the limit, the assist label switches between remove and set
                // based on is_assist == 1. The label is still set even when the button is GONE.
                if (is_assist == 1) {
                    assistText.setText(activity.getString(R.string.basetxt_remove_antship3312));
                } else {
                    assistText.setText(activity.getString(R.string.basetxt_set_up_sistant3012));
                }
            }
        } else if (identity == 2) {
            // 助教身份
            // 用户是助教或者用户是助教自己的话，都不显示那两个按钮
            if ((is_assist == 1) || (AppUtils.isEqualOrBothEmpty(userId, live_user_id))) {
                // For identity 2, a viewed user who is an assistant (is_assist == 1), or whose
                // userId matches live_user_id through the helper, gets no action buttons at all.
                divider.setVisibility(View.GONE);
                buttonRow.setVisibility(View.GONE);
            } else {
                // Only the remove and kick buttons remain, each taking half the row because the
                // GONE assist button drops out of the weighting.
                divider.setVisibility(View.VISIBLE);
                buttonRow.setVisibility(View.VISIBLE);
                assistText.setVisibility(View.GONE);
            }
        } else {
            // 非老师和助教身份
            divider.setVisibility(View.GONE);
            buttonRow.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the panel from 1.0 to 0 over 230 ms. The mask and its dim background stay until the
     * animation ends.
     */
    private void playDismissAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(panelLayout, "scaleY", new float[]{1.0f, 0f});
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(panelLayout, "scaleX", new float[]{1.0f, 0f});
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view is posted rather than done inside the animation callback, so
                // the hierarchy is not changed while a frame is being processed. The flags are
                // reset in the same runnable, so isShowing() stays true until the mask is really
                // gone.
                decorView.post(() -> {
                    decorView.removeView(maskLayout);
                    showing = false;
                    dismissing = false;
                });
            }
        });
        animatorSet.start();
    }

    /**
     * panelLayout is clickable, so taps on the card are consumed there and never reach
     * onMaskClick. Only taps on the dim area around the card cancel the popup.
     */
    private void bindListeners() {
        // 根布局的点击事件
        maskLayout.setOnClickListener(this::onMaskClick);
        assistText.setOnClickListener(this::onAssistClick);
        removeText.setOnClickListener(this::onRemoveClick);
        kickText.setOnClickListener(this::onKickClick);
    }

    /**
     * Builds the whole view tree in code. Vertical placement comes from the scaled offsets passed
     * to sizer rather than from RelativeLayout anchors, so moving one child means adjusting the
     * numbers of the children below it.
     */
    private void initViews() {
        // This one map is reused for every applyRelativeRulesNoMargin call below, so rules put
        // into it earlier are still present for later views.
        HashMap<Integer, Integer> rules = new HashMap();
        window = activity.getWindow();
        decorView = (ViewGroup) activity.getWindow().getDecorView();

        // 最底层的根布局
        maskLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(rootParams);
        // ARGB: an alpha of 0x33 out of 0xFF is about 20% black over the activity.
        maskLayout.setBackgroundColor(0x33000000);
        // Clickable and focusable so the mask catches touches meant for the activity underneath
        // and can take focus in show().
        maskLayout.setClickable(true);
        maskLayout.setFocusable(true);

        // 中间的面板布局
        panelLayout = new RelativeLayout(activity);
        panelLayout.setFocusable(true);
        panelLayout.setClickable(true);
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        sizer.applyRelativeRulesNoMargin(panelLayout,
                sizer.getScaledWidth(600f),
                sizer.getWrapContent(),
                rules);
        // The panel is centred in the mask and 600 units wide. Its height wraps its children.
        maskLayout.addView(panelLayout);

        // 中间面板的 内容体布局
        RelativeLayout contentLayout = new RelativeLayout(activity);
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(),
                contentLayout,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getNoMargin(),
                sizer.getScaledHeight(40f)
        );

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        // Only the white card gets rounded corners; the transparent panel around it does not.
        drawable.setCornerRadius(sizer.scaleHeight(16f));
        contentLayout.setBackground(drawable);
        // The avatar, added to the panel after this card, draws on top of it because later
        // children draw last.
        panelLayout.addView(contentLayout);

        // 中间面板内容体 用户名字 性别
        LinearLayout rowLayout = new LinearLayout(activity);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER);
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(),
                rowLayout,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getNoMargin(),
                sizer.getScaledHeight(100f)
                );
        contentLayout.addView(rowLayout);

        // 中间面板内容体 用户名字
        nameText = createTextView(
                0xFF353340,
                sizer.scaleHeight(32f),
                null);
        sizer.applyLayoutParamsByType(sizer.getTypeLinear(),
                nameText,
                sizer.getWrapContent(),
                sizer.getWrapContent(),
                sizer.getNoMargin(),
                sizer.getNoMargin()
        );
        rowLayout.addView(nameText);

        // 中间面板内容体 性别
        genderIcon = new AppCompatImageView(activity);
        sizer.applyLayoutParamsByType(sizer.getTypeLinear(),
                genderIcon,
                sizer.getScaledHeight(32f),
                sizer.getScaledHeight(32f),
                sizer.getScaledWidth(5f),
                sizer.getNoMargin());
        genderIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rowLayout.addView(genderIcon);


        // 中间面板内容体 ID号
        idText = createTextView(
                0xFF8C8A99,
                sizer.scaleHeight(24f),
                TextUtils.TruncateAt.END);
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(),
                idText,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getNoMargin(),
                sizer.getScaledHeight(143f)
        );
        idText.setGravity(Gravity.CENTER);
        contentLayout.addView(idText);


        // 中间面板内容体 校区
        schoolText = createTextView(
                0xFF5D5C66,
                sizer.scaleHeight(24f),
                TextUtils.TruncateAt.END);
        schoolText.setGravity(Gravity.CENTER);
        sizer.applyLayoutParamsWithMargins(sizer.getTypeRelative(),
                schoolText,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getNoMargin(),
                sizer.getScaledHeight(200f),
                sizer.getNoMargin(),
                sizer.getScaledHeight(60f)
                );
        schoolText.setGravity(Gravity.CENTER);
        contentLayout.addView(schoolText);


        // 中间面板内容体 分割线
        divider = new View(activity);
        divider.setBackgroundColor(0xFFF3F6F9);
        // The divider's offset of 283 plus its height of 2 equals the button row's offset of 285,
        // so the line sits flush against the top of the buttons.
        sizer.applyLayoutParamsWithMargins(sizer.getTypeRelative(),
                divider,
                sizer.getMatchParent(),
                sizer.getScaledHeight(2f),
                sizer.getNoMargin(),
                sizer.getScaledHeight(283f),
                sizer.getNoMargin(),
                sizer.getNoMargin()
                );
        contentLayout.addView(divider);


        // 中间面板内容体 底部两个按钮，也可以是3个按钮
        GradientDrawable dr = new GradientDrawable();
        // 按钮之间分割线的宽度和高度
        dr.setSize(sizer.getScaledWidth(2f), sizer.getScaledHeight(96f));
        dr.setColor(0xFFF3F6F9);
        buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        sizer.applyLayoutParamsWithMargins(sizer.getTypeRelative(),
                buttonRow,
                sizer.getMatchParent(),
                sizer.getScaledHeight(96f),
                sizer.getNoMargin(),
                sizer.getScaledHeight(285f),
                sizer.getNoMargin(),
                sizer.getNoMargin()
                );
        // The drawable's own 2 x 96 size sets how wide and tall the separator between buttons is.
        buttonRow.setDividerDrawable(dr);
        // Separators appear only between visible children. Hiding the assist button therefore
        // removes its separator as well.
        buttonRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        contentLayout.addView(buttonRow);

        assistText = createMenuText();
        buttonRow.addView(assistText);
        removeText = createMenuText();
        buttonRow.addView(removeText);
        kickText = createMenuText();
        // The kick label is set once here from a resource. The other two labels are set in
        // bindUser().
        kickText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_kick_name));
        buttonRow.addView(kickText);

        avatarSize = sizer.getScaledHeight(120f);
        avatarView = new AppCompatImageView(activity);
        rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        sizer.applyRelativeRulesNoMargin(avatarView,
                avatarSize,
                avatarSize,
                rules);
        // A 5-unit padding on the white circular background leaves a white ring around the loaded
        // image.
        int padding = sizer.getScaledHeight(5f);
        avatarView.setPadding(padding, padding, padding, padding);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            avatarView.setPaddingRelative(padding, padding, padding, padding);
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFFFFFF);
        // A radius of 60 is half of the 120-unit avatar size, which turns the white background
        // into a circle.
        d.setCornerRadius(sizer.scaleHeight(60f));
        avatarView.setBackground(d);
        panelLayout.addView(avatarView);
        // Placeholder until bindUser() loads the real image, which uses the same drawable as its
        // fallback.
        avatarView.setImageResource(R.drawable.dialog_add_tutor_tag);

        // Covers a 600 x 300 area in the panel's centre. It is added last, so it draws over the
        // card while loading.
        loadingLayout = new LoadingLayout(activity);
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        sizer.applyRelativeRulesNoMargin(loadingLayout,
                sizer.getScaledWidth(600f),
                sizer.getScaledHeight(300f),
                rules);
        panelLayout.addView(loadingLayout);

        loadingLayout.setVisibility(View.GONE);
        // Both start hidden; bindUser() is what makes them visible once the viewer's role is
        // known.
        divider.setVisibility(View.GONE);
        buttonRow.setVisibility(View.GONE);
        this.bindListeners();
    }

    /**
     * Runs from the post in dismiss(), so the view removal and flag reset happen together after
     * the current event finishes.
     */
    private void removeFromWindow() {
        decorView.removeView(maskLayout);
        showing = false;
        dismissing = false;
    }

    /**
     * When cancelable is false, taps on the dim area are consumed by the clickable mask and
     * nothing happens.
     */
    private void onMaskClick(View view) {
        if (cancelable) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }

    /**
     * When the throttle check returns true the tap is ignored, so fast repeated taps don't
     * dispatch the action twice. The same check guards the other two buttons.
     */
    private void onAssistClick(View view) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        String text = assistText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        sendAction(text);
    }

    private void onRemoveClick(View view) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        String text = removeText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        sendAction(text);
    }

    private void onKickClick(View view) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        String text = kickText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        sendAction(text);
    }


    /**
     * Called with the parsed response. The loading view is stopped first, so it stops on every
     * path, including the error paths.
     */
    private void onUserInfoLoaded(JPLivePreUserModel resp) {
        loadingLayout.stopLoading();
        String errorMsg = "";
        if (resp != null) {
            // A code of 0 means success. With data present the card is filled in and no toast
            // appears. Null data shows the empty-data text.
            if (resp.getCode() == 0) {
                // 当前接口请求成功
                JPLivePreUserModel.DataBean data = resp.getData();
                if (data != null) {
                    bindUser(data);
                } else {
                    errorMsg = AppConfig.emptyDataText;
                }
            } else {
                // 当前接口请求失败
                errorMsg = resp.getMessage();
            }
        } else {
            // 没有返回数据
            errorMsg = AppConfig.noResponseText;
        }
        // A failing response with an empty or null message leaves errorMsg empty, so no toast is
        // shown and the card keeps whatever it showed before.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showDefaultToast(errorMsg);
        }
    }

    /**
     * A NoConnectionError gets the network text. Every other Volley error, such as a timeout or
     * server error, gets the generic server text.
     */
    private void onUserInfoFailed(VolleyError error) {
        loadingLayout.stopLoading();
        String errMsg = AppConfig.serverErrorText;
        if (error instanceof NoConnectionError) {
            errMsg = AppConfig.networkErrorText;
        }
        ToastUtils.showDefaultToast(errMsg);
    }

    /**
     * Returns early while the mask is still attached, including during a dismiss animation.
     * Calling show() again during the fade-out is ignored until removal finishes.
     */
    public void show() {
        if (isShowing())
            return;

        showing = true;
        // Added as the top child of the decor view, so it draws over the activity content and
        // receives touches first.
        decorView.addView(maskLayout);

        if (animated) {
            playShowAnimation();
        }

        // The mask must already be attached for the focus request to take effect.
        maskLayout.requestFocus();
        // Saved before replacing it so dismiss() can hand events back to the previous handler.
        previousCallback = window.getCallback();
        window.setCallback(this);
    }


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // The window's view hierarchy gets the event first. Only an unconsumed event reaches the
        // fallback, which returns false.
        if (window.superDispatchGenericMotionEvent(event)) {
            return true;
        } else
            return onGenericMotionFallback();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (window.superDispatchKeyEvent(event)) {
            return true;
        } else {
            // An unconsumed key is routed to this object's onKeyDown and onKeyUp. The decor view's
            // dispatcher state lets startTracking and isTracking pair a key-down with its key-up.
            return event.dispatch(this, decorView.getKeyDispatcherState(), this);
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true;
        } else
            return onKeyShortcutFallback();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        event.setClassName(UserInfoPopup.class.getName());
        event.setPackageName(activity.getPackageName());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The event is marked full-screen only when the window fills both
        // dimensions.
        event.setFullScreen(layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT);
        // Returns false after filling the class, package and full-screen fields, so no text is
        // added to the event.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The mask is clickable and covers the window, so only touches that no view consumes reach
        // the dismissal.
        if (window.superDispatchTouchEvent(event)) {
            return true;
        } else
            return dismissOnTouch();
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (window.superDispatchTrackballEvent(event)) {
            return true;
        } else
            return onTrackballFallback();
    }

    /**
     * Safe to call when the popup is not showing: it posts a removal of a detached view and
     * restores the callback. The dismissing flag makes a second call do nothing until removal
     * resets it.
     */
    public void dismiss() {
        if (dismissing) {
            return;
        }
        if (animated) {
            playDismissAnimation();
        } else {
            // Removal is posted instead of done at once, because dismiss() can run from inside the
            // mask's own click or touch dispatch.
            decorView.post(this::removeFromWindow);
        }
        dismissing = true;
        // The callback is restored at once, even though the view itself is removed later (after
        // the animation or a posted runnable), so the activity gets events again during the
        // fade-out. The callback held before show() is the one restored.
        window.setCallback(previousCallback != null ? previousCallback : activity);
    }

    public Boolean isShowing() {
        // Combines the view's real attachment with the flag, which covers the gap between show()
        // setting the flag and the view being attached, and the gap during a posted or animated
        // removal.
        return maskLayout.getParent() != null || showing;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Claims the down event and starts tracking so onKeyUp can tell a full press from a stray
        // key-up. Other keys return false and go unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // A key-up that was not tracked, or that the system cancelled, is ignored and returned
            // as unhandled.
            if (event.isTracking() && !event.isCanceled()) {
                handleBack();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Returning null leaves starting the action mode to the window's default handling.
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }


    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }


    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // Forwarded so the activity still learns of attribute changes while this object holds the
        // callback.
        activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }


    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return null;
    }


    private boolean onGenericMotionFallback() {
        return false;
    }

    private boolean onKeyShortcutFallback() {
        return false;
    }

    private boolean onTrackballFallback() {
        return false;
    }

    /**
     * 请求并展示用户信息
     */
    public void requestUserInfo(String userId, String ddUserId) {
        // Null or empty ids become empty strings, so the request parameters and the later event
        // Bundle never carry null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        if (TextUtils.isEmpty(ddUserId)) {
            ddUserId = "";
        }
        this.userId = userId;
        this.ddUserId = ddUserId;
        // Stopped in both callbacks, so a request that never calls back leaves the loading view
        // running.
        loadingLayout.startLoading();
        Map<String, String> params = new HashMap<>();
        String token = LiveUserPrefs.getToken();
        params.put("token", token);
        // The "" + prefix turns the live id into a string of whatever type getLiveId() returns.
        params.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        // 对方的UserId
        params.put("UserId", ddUserId);
        // The server is keyed only by ddUserId. userId is kept locally until bindUser() replaces
        // it with the server's value.
        LiveApi.getStudentInfo(params, this::onUserInfoLoaded, this::onUserInfoFailed);
    }

    /**
     * Called after dismiss() when the popup is cancelled by back or escape or by a tap on the
     * mask, but not after a button action.
     */
    interface OnCancelListener {
        void onCancel();
    }

    interface DismissListener {
    }

}
