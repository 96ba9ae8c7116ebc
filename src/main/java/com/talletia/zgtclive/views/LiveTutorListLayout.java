/*
 * Slide-in panel that lists the user's tutors, with a count title out of 3 and a delete action on
 * each row. showLayout sets LevelStyleTable.isEnabled, asks LiveRequestPresenter for the list and
 * animates the content in. hideLayout animates it out and clears the flag afterwards. The
 * presenter's list callback fills both adapters, and a delete from either adapter sends
 * requestAssist, whose success reloads the list. onLayout watches the screen width and picks sizes
 * and the attached adapter from LevelStyleTable.hasBorder, and a first-show hint hides after three
 * seconds or on tap.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SpUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.LiveTutorListHAdapter;
import com.talletia.zgtclive.adapters.LiveTutorListVAdapter;
import com.talletia.zgtclive.live.request.LiveRequestPresenter;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.List;

public class LiveTutorListLayout extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleView;
    private View dividerLine;
    private RelativeLayout delTutorToast;
    private ImageView closeToastButton;
    private RecyclerView listView;
    private LiveTutorListHAdapter horizontalAdapter;
    private LiveTutorListVAdapter verticalAdapter;
    private LiveRequestPresenter tutorPresenter;

    /**
     * Screen size last seen by onLayout; screenHeight stays 0 until the first width change there,
     * and only updateLayoutForOrientation reads it.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Pixel sizes converted from dp in initDimens: 220dp panel height when hasBorder is false,
     * 160dp panel width when it is true, 33dp title indent, 24dp hint slide and 5dp divider
     * margins.
     */
    private int collapsedHeight;
    private int expandedWidth;
    private int titlePaddingLeft;
    private int toastSlideDistance;
    private int listMargin;

    /**
     * Non-null only while the hint's hide animation runs, which the close button checks;
     * toastTimer is non-null only while the three-second countdown runs.
     */
    private AnimatorSet toastAnimator;
    private CountDownTimer toastTimer;

    public LiveTutorListLayout(Context context) {
        this(context, null);
    }

    public LiveTutorListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTutorListLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        // Dimensions are read before initView so every size field is set before any listener or
        // layout pass uses it.
        initDimens();
        initView();
    }

    private void initDimens() {
        // screenWidth ends up holding the height so the first onLayout pass applies the layout
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenWidth = ScreenUtils.getScreenHeight(context);
        collapsedHeight = DensityUtils.dp2px(context, 220f);
        expandedWidth = DensityUtils.dp2px(context, 160f);
        titlePaddingLeft = DensityUtils.dp2px(context, 33f);
        toastSlideDistance = DensityUtils.dp2px(context, 24f);
        listMargin = DensityUtils.dp2px(context, 5f);
    }

    private void initView() {
        LogUtils.e("tag", "initView");
        tutorPresenter = new LiveRequestPresenter();

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_live_tutor_list, this, true);
        rootLayout = rootView.findViewById(R.id.rl_root);
        contentLayout = rootView.findViewById(R.id.ll_root_c);
        titleView = rootView.findViewById(R.id.tv_list_title);
        dividerLine = rootView.findViewById(R.id.v_line);
        delTutorToast = rootView.findViewById(R.id.rl_del_tutor_toast);
        closeToastButton = rootView.findViewById(R.id.iv_close_toast);
        listView = rootView.findViewById(R.id.rv_list);



        // The hint starts hidden; showLayout decides whether it appears.
        delTutorToast.setVisibility(View.GONE);
        // Both adapters exist from construction, but neither is attached here;
        // updateLayoutForOrientation attaches one on the first width change seen in onLayout.
        listView.setLayoutManager(new LinearLayoutManager(context));
        horizontalAdapter = new LiveTutorListHAdapter(context);
        verticalAdapter = new LiveTutorListVAdapter(context);

        // Listeners are wired last because they reference the presenter, adapters and views
        // created above.
        setupListeners();
    }

    /**
     * Replaces any running countdown so only one timer can fire the hide; with a 3000 ms total and
     * a 3000 ms interval, onTick does no work and only onFinish matters.
     */
    private void startToastTimer() {

        if (null != toastTimer) {
            toastTimer.cancel();
        }
        toastTimer = new CountDownTimer(3000, 3000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                hideDelTutorToast();
                toastTimer = null;
            }
        };
        toastTimer.start();

    }

    /**
     * Slides the hint up by toastSlideDistance while fading it over 150 ms, leaving it shifted up
     * and fully transparent, which showLayout resets before the next display.
     */
    private void hideDelTutorToast() {

        ObjectAnimator slideUp = ObjectAnimator.ofFloat(delTutorToast, "translationY", 0, -toastSlideDistance);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(delTutorToast, "alpha", 1f, 0f);
        toastAnimator = new AnimatorSet();
        toastAnimator.play(slideUp).with(fadeOut);
        toastAnimator.setDuration(150);
        toastAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                delTutorToast.setVisibility(GONE);
                // The divider comes back once the hint is gone, because showLayout made it
                // INVISIBLE while the hint was up.
                dividerLine.setVisibility(VISIBLE);
                // Storing the flag stops showLayout from showing the hint again on later opens.
                SpUtils.getInstance(context).putValue("toast_del_live_tutor", Boolean.TRUE);

                // Clearing the reference lets the close button's guard pass again.
                toastAnimator = null;
            }
        });

        toastAnimator.start();
    }

    private void setupListeners() {

        closeToastButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null animator means no hide is in progress; the countdown is cancelled first
                // so its onFinish cannot start a second hide.
                if (null == toastAnimator) {
                    toastTimer.cancel();
                    toastTimer = null;
                    hideDelTutorToast();
                }
            }
        });

        // A tap on the root closes the panel with the slide-out animation.
        rootLayout.setOnClickListener(view -> hideLayout());

        tutorPresenter.setTutorListListener(new LiveRequestPresenter.TutorListListener() {
            @Override
            public void onTutorListSuccess(List<MyTutorList.DataBean> list) {
                // Both adapters receive the same list, so whichever one is attached shows current
                // data after a layout switch.
                if (null != horizontalAdapter) {
                    horizontalAdapter.setData(list);
                }
                if (null != verticalAdapter) {
                    verticalAdapter.setData(list);
                }

                // The title is the resource text plus the count and a fixed 3 suffix; two tutors
                // give the text followed by 2/3）, and a null or empty list gives 0/3）.
                if (null != list && list.size() > 0) {
                    String titleText =
                            AppConfig.context.getResources().getString(R.string.basetxt_list_ofstants_2815) +
                            list.size() + "/3）";
                    titleView.setText(titleText);
                } else {
                    String titleText =
                            AppConfig.context.getResources().getString(R.string.basetxt_list_ofstants_2815) +
                                    String.valueOf(0) + "/3）";
                    titleView.setText(titleText);
                }
            }

            @Override
            public void onTutorListError(String msg) {
                ToastUtils.showDefaultToast(msg);
            }
        });

        horizontalAdapter.setOnDeleteListener(new LiveTutorListHAdapter.OnTutorHDeleteListener() {
            @Override
            public void onDelete(MyTutorList.DataBean bean) {
                // The row's numeric id is sent as a string with true as the second argument, the
                // same call the vertical adapter makes.
                int assistId = bean.getId();

                if (null != tutorPresenter) {
                    tutorPresenter.requestAssist(String.valueOf(assistId), true);
                }
            }
        });

        verticalAdapter.setOnDeleteListener(new LiveTutorListVAdapter.OnTutorVDeleteListener() {
            @Override
            public void onDelete(MyTutorList.DataBean bean) {
                int assistId = bean.getId();
                if (null != tutorPresenter) {
                    tutorPresenter.requestAssist(String.valueOf(assistId), true);
                }
            }
        });

        tutorPresenter.setAssistListener(new LiveRequestPresenter.AssistListener() {
            @Override
            public void onAssistSuccess() {
                ToastUtils.showResourceToast(AppConfig.context.getResources()
                        .getString(com.dorlelor.R.string.basetxt_assistasuccess2518),R.drawable.jp_duigou);
                // Reloading after success refreshes both adapters and the title through
                // onTutorListSuccess.
                getTutorData();
            }

            @Override
            public void onAssistError(String msg) {
                ToastUtils.showResourceToast(msg, R.drawable.jiesuoshibai);
            }
        });
    }

    /**
     * Does nothing without a presenter; results come back through the TutorListListener set in
     * setupListeners, not as a return value.
     */
    public void getTutorData() {
        if (null != tutorPresenter) {
            tutorPresenter.loadMyTutors();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.e("tag", "onLayout");

        int currentWidth = ScreenUtils.getScreenWidth(context);
        int currentHeight = ScreenUtils.getScreenHeight(context);

        // Acts only when the screen width differs from the stored one, so a rotation that swaps
        // width and height triggers a relayout while ordinary passes do not; a width of 0 is
        // ignored. For a 1080x2340 screen, 2340 is stored at construction, so the first pass sees
        // 1080 and applies the layout.
        if (currentWidth != screenWidth && currentWidth != 0) {
            screenWidth = currentWidth;
            screenHeight = currentHeight;

            updateLayoutForOrientation();
        }
    }

    private void updateLayoutForOrientation() {

        // Content is pinned to the bottom-right corner in both modes, so the slide animations move
        // it in from that edge.
        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentParams.addRule(ALIGN_PARENT_RIGHT);
        contentParams.addRule(ALIGN_PARENT_BOTTOM);

        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
        // With hasBorder true the panel is a 160dp column at full screen height with a centred
        // title and the horizontal adapter. Otherwise it is a full-width 220dp strip with a
        // left-indented title and the vertical adapter.
        if (LevelStyleTable.hasBorder) {
            contentParams.width = expandedWidth;
            contentParams.height = screenHeight;
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, 0);
            dividerParams.leftMargin = listMargin;
            dividerParams.rightMargin = listMargin;
            if (null != listView) {
                listView.setAdapter(horizontalAdapter);
            }
        } else {
            contentParams.width = screenWidth;
            contentParams.height = collapsedHeight;
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setPadding(titlePaddingLeft, 0, 0, 0);
            dividerParams.leftMargin = listMargin;
            dividerParams.rightMargin = listMargin;
            if (null != listView) {
                listView.setAdapter(verticalAdapter);
            }
        }

        // Setting the params back makes the changed sizes and margins take effect.
        contentLayout.setLayoutParams(contentParams);
        dividerLine.setLayoutParams(dividerParams);
    }

    public void showLayout() {
        setVisibility(View.VISIBLE);
        // isEnabled is set here and cleared only at the end of hideLayout's animation.
        LevelStyleTable.isEnabled = true;
        // Data is requested on every show so the rows and count title are current.
        getTutorData();

        ObjectAnimator translateAnim;
        if (!LevelStyleTable.hasBorder) {
            // With hasBorder false the panel slides up from collapsedHeight below its rest
            // position to 0 over 250 ms.
            translateAnim = ObjectAnimator.ofFloat(contentLayout, "translationY", collapsedHeight, 0);
            dividerLine.setVisibility(VISIBLE);
        } else {
            // The hint appears only until hideDelTutorToast has stored the flag once.
            boolean shown = SpUtils.getInstance(context).getBoolean("toast_del_live_tutor", false);
            if (!shown) {
                // Translation and alpha are reset because an earlier hide left the hint shifted up
                // and transparent.
                delTutorToast.setTranslationY(0f);
                delTutorToast.setAlpha(1f);
                delTutorToast.setVisibility(VISIBLE);
                dividerLine.setVisibility(INVISIBLE);
                startToastTimer();
            } else {
                dividerLine.setVisibility(VISIBLE);
            }

            // With hasBorder true the panel slides in from the right by its own width.
            translateAnim = ObjectAnimator.ofFloat(contentLayout, "translationX", expandedWidth, 0);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnim);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    public void hideLayout() {
        LogUtils.e("tag", "close isVerticalScreen:" + LevelStyleTable.hasBorder);
        // Visibility is forced on so the slide-out can be seen even if this is called while the
        // view is hidden.
        setVisibility(View.VISIBLE);

        ObjectAnimator translateAnim;
        if (!LevelStyleTable.hasBorder) {
            translateAnim = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, collapsedHeight);
        } else {
            translateAnim = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, expandedWidth);

        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnim);
        animatorSet.setDuration(250);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The view is removed and isEnabled cleared only after the 250 ms slide, so
                // isEnabled stays true during the animation.
                setVisibility(GONE);
                LevelStyleTable.isEnabled = false;
            }
        });
        animatorSet.start();
    }
}
