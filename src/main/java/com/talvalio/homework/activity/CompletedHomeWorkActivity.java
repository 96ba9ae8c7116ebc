/*
 * Shows one completed homework: a video player, the lesson info line, the student's submission, a
 * read-only star score, the teacher's comments and a classmates' comment area with a long-press
 * copy/report menu. The homework id comes from the launching intent, initListeners asks
 * HomeworkApi to load it, and the callback registered in initData2 either toasts the error or
 * hands the DataBean to bindData, which fills the views. Calls must keep their order:
 * initVariables computes playerOffsetY before initView sizes the player, and initView creates the
 * presenter, views and adapters that initData2 and initListeners use. The player is paused in
 * onPause, released on finish and destroy, and sent back to portrait by the back key in landscape.
 */
package com.talvalio.homework.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.CompleteHWModel;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.AudioPlayer;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.HWPlayer;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.dorlelor.views.view_common.PopupMenuManager;
import com.dorlelor.views.view_common.RatingBarView;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.api.HomeworkApi;
import com.talvalio.homework.adapter.CompleteHWCommentAdapter;
import com.talvalio.homework.adapter.HWShowTeachCommentAdapter;
import com.talvalio.homework.view.CommentInputPopup;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class CompletedHomeWorkActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;

    /**
     * Read from the intent extra "hwId" and passed unchanged to loadCompleteHomework, so it stays
     * null when the intent carries no such extra.
     */
    private String hwId; // 作业ID

    private int screenWidth;
    /**
     * Player height in pixels, derived from the screen width at a 375:216 ratio; it also serves as
     * the player's move offset.
     */
    private int playerOffsetY;

    private LinearLayout rootLayout;

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView ivTitle;
    private String title;

    private ScrollView scrollRoot;
    private HWPlayer player;
    private LinearLayout llHwZan;
    private ImageView ivHwZan;
    private TextView tvZanNum;
    /**
     * Like count shown beside the like icon; nothing in this class changes it, so the display
     * toggles between this value and this value plus one.
     */
    private int zanNum = 0;

    private TextView tvHwInfo;
    private String videoUrl;

    private View vSplitStuDesc;

    private ImageView ivStuIcon;
    private TextView tvSubmitTime;
    private TextView tvStuName;
    private TextView tvSubmitHwDesc;

    private View vSplitTeachComment;

    private RelativeLayout rlTeachCommentModule;
    private LinearLayout llTeachNoComment;
    private LinearLayout llTeachComment;
    private RatingBarView ratingBarComment;
    private TextView tvStarComment;

    private ImageView ivTeachIcon;
    private TextView tvTeachName;
    private TextView tvCommentTime;
    private RecyclerView rvTeachComment;
    private HWShowTeachCommentAdapter teachCommentAdapter;

    private View vSplitHwComment;

    private LinearLayout llHwCommentModule;
    private ImageView ivToComment;
    private TextView tvToComment;

    private LinearLayout llHwNoComment;
    private RecyclerView rvHwComment;
    private CompleteHWCommentAdapter commentAdapter;

    private View vSplitCommentMore;
    private LinearLayout llLookMoreComment;

    private View vBottomPlaceholder;

    private CommentInputPopup homeWorkCommentView;

    private HomeworkApi presenter;
    /**
     * 绑定数据
     *
     * @param dataBean
     */
    private void bindData(CompleteHWModel.DataBean dataBean) {
        // A null result from the load callback leaves every view in the state initView set up.
        if (dataBean == null) {
            return;
        }
        String coverUrl = dataBean.getCover();
        // Cover first, then the real source replaces whatever initPlayer passed before any data
        // had arrived.
        player.setCoverVideo(coverUrl);
        videoUrl = dataBean.getVideo_url();
        player.setDataSource(videoUrl, title);
        String category = dataBean.getCategory();
        // Each non-empty part gets one trailing space and an empty or null part becomes "". For
        // example category "Art", no class, semester "2", lesson "5" gives "Art 2 5 ", trailing
        // space included.
        category = TextUtils.isEmpty(category) ? "" : category + " ";
        String lessonClass = dataBean.getClass_name();
        lessonClass = TextUtils.isEmpty(lessonClass) ? "" : lessonClass + " ";
        String lessonSemester = dataBean.getSemester_number();
        lessonSemester = TextUtils.isEmpty(lessonSemester) ? "" : lessonSemester + " ";
        String lessonNum = dataBean.getLesson_number();
        lessonNum = TextUtils.isEmpty(lessonNum) ? "" : lessonNum + " ";
        String info = category + lessonClass + lessonSemester + lessonNum;
        tvHwInfo.setText(info);
        // 学生提交作业描述
        String studentIcon = dataBean.getHead_image();
        // Passes the icon view's current width, which depends on whether layout has already
        // measured the view when the callback fires.
        ImageLoader2.loadImage(context, ivStuIcon,
                studentIcon, ivStuIcon.getWidth(), R.drawable.zhanwei_yuan);
        String studentName = dataBean.getNick_name();
        tvStuName.setText(studentName);
        String submitTime = dataBean.getU_time();
        tvSubmitTime.setText(submitTime);
        String submitDesc = dataBean.getU_content();
        // An empty description removes the text view from layout (GONE) instead of leaving a blank
        // gap.
        if (TextUtils.isEmpty(submitDesc)) {
            tvSubmitHwDesc.setVisibility(View.GONE);
        } else {
            tvSubmitHwDesc.setVisibility(View.VISIBLE);
            tvSubmitHwDesc.setText(submitDesc);
        }
        int score = dataBean.getScore();
        String starDesc = "";
        // Only scores 3, 4 and 5 have a text; any other score leaves the label empty while the
        // rating bar below is still set to that score.
        switch (score) {
            case 3:
                starDesc = getString(R.string.hw_comment_start3);
                break;
            case 4:
                starDesc = getString(R.string.hw_comment_start4);
                break;
            case 5:
                starDesc = getString(R.string.hw_comment_start5);
                break;
        }
        tvStarComment.setText(starDesc);
        ratingBarComment.setStar(score, false);
        // 老师评论
        List<CompleteHWModel.DataBean.TContentBean> tContentBeans = dataBean.getT_content();
        // A null or empty teacher list keeps the "no comment" layout; otherwise the teacher header
        // is filled and the whole list goes to the adapter.
        if (tContentBeans != null && tContentBeans.size() > 0) {
            llTeachNoComment.setVisibility(View.GONE);
            llTeachComment.setVisibility(View.VISIBLE);
            String teachIcon = dataBean.getTeacher_headimg();
            ImageLoader2.loadImage(context, ivTeachIcon, teachIcon, ivTeachIcon.getWidth(), R.drawable.zhanwei_yuan);
            String teachName = dataBean.getTeacher_name();
            // Null name and time are turned into "" so the text views never receive null.
            teachName = TextUtils.isEmpty(teachName) ? "" : teachName;
            tvTeachName.setText(teachName);
            String commentTime = dataBean.getT_time();
            commentTime = TextUtils.isEmpty(commentTime) ? "" : commentTime;
            tvCommentTime.setText(commentTime);
            teachCommentAdapter.setComments(tContentBeans);
        } else {
            llTeachNoComment.setVisibility(View.VISIBLE);
            llTeachComment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_completed_home_work;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            hwId = intent.getStringExtra("hwId");
        }
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer arithmetic, multiplied before dividing: a 1080 px wide screen gives 1080 * 216 =
        // 233280, / 375 = 622 px, the fraction dropped.
        playerOffsetY = screenWidth * 216 / 375;
    }

    @Override
    public void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created here, so initData2 and initListeners, which both use it, must run after
        // initView.
        presenter = new HomeworkApi();

        rootLayout = (LinearLayout) findViewById(R.id.ll_act_root);

        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);

        scrollRoot = (ScrollView) findViewById(R.id.sv_root);
        player = (HWPlayer) findViewById(R.id.hw_play);

        llHwZan = (LinearLayout) findViewById(R.id.ll_hw_zan);
        ivHwZan = (ImageView) findViewById(R.id.iv_hw_zan);
        tvZanNum = (TextView) findViewById(R.id.tv_zan_num);

        tvHwInfo = (TextView) findViewById(R.id.tv_hw_info);
        // The like row starts hidden; nothing in this class shows it again.
        llHwZan.setVisibility(View.GONE);

        vSplitStuDesc = findViewById(R.id.v_split_stu_desc);

        ivStuIcon = (ImageView) findViewById(R.id.iv_stu_icon);
        tvSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
        tvStuName = (TextView) findViewById(R.id.tv_stu_name);
        tvSubmitHwDesc = (TextView) findViewById(R.id.tv_submit_hw_desc);

        vSplitTeachComment = findViewById(R.id.v_split_teach_comment);

        rlTeachCommentModule = (RelativeLayout) findViewById(R.id.rl_teach_comment_module);
        llTeachNoComment = (LinearLayout) findViewById(R.id.ll_teach_no_comment);
        llTeachComment = (LinearLayout) findViewById(R.id.ll_teach_comment);
        ratingBarComment = (RatingBarView) findViewById(R.id.rbv_star_comment);
        tvStarComment = (TextView) findViewById(R.id.tv_star_comment);

        ivTeachIcon = (ImageView) findViewById(R.id.iv_teach_icon);
        tvTeachName = (TextView) findViewById(R.id.tv_teach_name);
        tvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
        rvTeachComment = (RecyclerView) findViewById(R.id.rv_teach_comment);

        vSplitHwComment = findViewById(R.id.v_split_hw_comment);

        llHwCommentModule = (LinearLayout) findViewById(R.id.ll_hw_comment_module);
        ivToComment = (ImageView) findViewById(R.id.iv_to_comment);
        llHwNoComment = (LinearLayout) findViewById(R.id.ll_hw_no_comment);
        tvToComment = (TextView) findViewById(R.id.tv_to_comment);
        rvHwComment = (RecyclerView) findViewById(R.id.rv_hw_comment);

        vSplitCommentMore = findViewById(R.id.v_split_comment_more);
        llLookMoreComment = (LinearLayout) findViewById(R.id.ll_look_more_comment);

        vBottomPlaceholder = findViewById(R.id.v_bottom_placeholder);


        // The rating bar is display-only: it shows the teacher's score and ignores touches.
        ratingBarComment.setClickable(false);
        ratingBarComment.setEnabled(false);
        // Default until data arrives: teacher block shows its empty state and the classmates'
        // comment module is hidden.
        llTeachNoComment.setVisibility(View.VISIBLE);
        llTeachComment.setVisibility(View.GONE);
        llHwCommentModule.setVisibility(View.GONE);

        // 标题
        title = getString(R.string.basetxt_operatetails1712);
        ViewBinder.bindItem(tvLeft, null, leftIcon, R.drawable.iv_back_n,
                tvTitle, title, tvRight, null, ivRight, 0,
                statusBarView, AppConfig.statusBarStyle);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);

        // The comment input popup is attached to the root layout; onDestroy releases it and sets
        // the field to null, which onClick checks before showing it.
        homeWorkCommentView = new CommentInputPopup(context, rootLayout); // 作业评论输入框

        // Both lists sit inside the outer ScrollView; turning off their own vertical scrolling
        // leaves all scrolling to that ScrollView.
        rvTeachComment.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        teachCommentAdapter = new HWShowTeachCommentAdapter(context);
        rvTeachComment.setAdapter(teachCommentAdapter);
        rvTeachComment.addItemDecoration(new ItemDividerLinear(context, 10, 0));

        rvHwComment.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new CompleteHWCommentAdapter(context);
        rvHwComment.setAdapter(commentAdapter);
        rvHwComment.addItemDecoration(new ItemDividerLinear(context, 0.5f, 0xFFD8D8D8));

        // Must follow the findViewById calls, since it configures the player view found above.
        initPlayer();
    }

    private void initPlayer() {
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        player.setMoveY(playerOffsetY);
        player.setAutoPlayStatus(false);
        // Width -1 means match parent; height is playerOffsetY, so the player keeps the same
        // width-to-height ratio on every screen.
        AppUtils.setLinearSize(player, -1, playerOffsetY);
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        player.setDataSource(videoUrl, title);
        player.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // Scrolls back to the top on every fullscreen switch so the player is not left
                // partly off screen.
                scrollRoot.scrollTo(0, 0);
                // Hides the title bar while fullscreen and swaps the button icon to the matching
                // enter or exit image.
                if (isFullscreen) { // 全屏隐藏标题栏
                    titleLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else { // 退出全屏显示标题栏
                    titleLayout.setVisibility(View.VISIBLE);
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerCreated() {

            }
        });
    }

    /**
     * Shrinks the like icon from twice its size to normal over 500 ms; the icon is marked selected
     * as soon as the animation starts and the count shows zanNum + 1 only once it ends.
     */
    private void playZanAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(ivHwZan, "scaleX", 2, 1);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(ivHwZan, "scaleY", 2, 1);
        set.setDuration(500);
        set.play(anim1).with(anim2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivHwZan.setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvZanNum.setText(String.valueOf(zanNum + 1));
            }
        });
        set.start();
    }

    @Override
    public void finish() {
        // Releases the player as soon as the activity starts finishing; onDestroy releases it
        // again.
        if (player != null) {
            player.release();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video whenever the activity goes to the background.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // Not null-checked, so this relies on initView having created the popup.
        homeWorkCommentView.release();
        homeWorkCommentView = null;
        // Stops the shared audio player so a teacher voice comment does not keep playing after the
        // screen is gone.
        AudioPlayer.getInstance().stop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 横屏时按返回键退出全屏
        if (KeyEvent.KEYCODE_BACK == keyCode
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (player != null) {
                player.setProtrait();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        ivHwZan.setOnClickListener(this);

        ivToComment.setOnClickListener(this);
        tvToComment.setOnClickListener(this);

        llLookMoreComment.setOnClickListener(this);

        // Success and failure of the load started in initListeners arrive here; success goes to
        // bindData, failure shows the error text as a toast.
        presenter.setCompleteListener(new HomeworkApi.CompleteCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.showBlackToast(error);
            }

            @Override
            public void onSuccess(CompleteHWModel.DataBean dataBean) {
                bindData(dataBean);
            }
        });

        homeWorkCommentView.setOnCommentSendListener(new CommentInputPopup.OnCommentSendListener() {
            @Override
            public void onSend(String content) {
                // Sending a comment only echoes its text in a toast.
                ToastUtils.showBlackToast(content);
            }
        });

        teachCommentAdapter.setVoiceStopListener(new HWShowTeachCommentAdapter.VoiceStopCallback() {
            @Override
            public void onVoiceClick() {
                // Clicking a teacher voice comment pauses the video if it is playing, so the two
                // sounds do not overlap.
                if (player != null && !player.isPaused()) {
                    player.pause();
                }
            }
        });

        // A long press on a classmate comment opens the copy/report menu anchored at that row.
        commentAdapter.setListener(new CompleteHWCommentAdapter.OnCommentLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {
                showCommentMenu(itemView, position);
            }
        });

    }

    @Override
    public void initListeners() {
        // Starts the network load; the results go to the callback set in initData2, so that
        // callback should already be registered.
        if (presenter != null) {
            presenter.loadCompleteHomework(hwId);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap arriving while AppUtils.isThrottledOne(500) returns true is dropped before any
        // branch runs.
        if (AppUtils.isThrottledOne(500)) { // 防止点击过快
            return;
        }
        if (v == leftIcon) {
            finish();
        } else if (v == ivToComment || v == tvToComment) {
            if (homeWorkCommentView != null) {
                homeWorkCommentView.show();
            }
        } else if (v == llLookMoreComment) { // 查看同学更多评价
            // Opens the full classmate comment list with fixed arguments; hwId is not passed.
            ActivityLauncher.openShowComment(context, "CompleteHW",
                    0, "3",
                    0);
        } else if (v == ivHwZan) { // 点赞
            // Toggle: a selected icon is deselected and the plain count restored; an unselected
            // one plays the animation, which selects it and shows the count plus one.
            if (ivHwZan.isSelected()) {
                ivHwZan.setSelected(false);
                tvZanNum.setText(String.valueOf(zanNum));
            } else {
                playZanAnimation();
            }
        }
    }

    /**
     * Raw screen coordinates of the most recent touch event, updated for every event, so a long
     * press finds the point where the finger is.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * Y of the last ACTION_DOWN in view coordinates, the reference point for the move threshold
     * below.
     */
    private float touchDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before the event is dispatched, so the long-click handler that opens the menu
        // already sees this event's position.
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动时关闭正在显示的评论菜单
                if (Math.abs(ev.getY() - touchDownY) > 10) {
                    PopupMenuManager.MenuPopup popup = PopupMenuManager.getInstance(context).getCurrentPopup();
                    if (popup != null && popup.isShowing()) {
                        PopupMenuManager.getInstance(context).dismiss(popup.getTag());
                    }
                }
                break;
        }
        // Always passes the event on, so recording the position and dismissing the menu never
        // swallow touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示评论菜单
     *
     * @param itemView
     * @param position
     */
    private void showCommentMenu(View itemView, int position) {
        // The menu is placed at the last touch point recorded in dispatchTouchEvent and anchored
        // to the pressed row.
        PopupMenuManager.getInstance(context).builder
                .setItems(new String[] {
                        getString(R.string.basetxt_copy46),
                        getString(R.string.basetxt_report66)})
                .setAnchor(itemView, position)
                .setTouchPoint(touchRawX, touchRawY)
                .setDividerColor(0xFFD8D8D8)
                .setCornerRadius(DensityUtils.dp2px(context, 5))
                .setNormalColor(0x7F000000)
                .setPressedColor(0x9F000000)
                .setDividerWidth(1)
                .setOnItemClickListener(new PopupMenuManager.OnItemClickListener() {
                    @Override
                    public void onItemClick(View parentView, int position, int id, String title) {
                        // The chosen item is matched by its text against the same string resources
                        // used to build the menu; Copy only shows the text as a toast.
                        if (AppUtils.isEqualOrBothEmpty(title,
                                getString(R.string.basetxt_copy46))) {
                            ToastUtils.showBlackToast(title);
                        } else if (AppUtils.isEqualOrBothEmpty(title,
                                getString(R.string.basetxt_report66))) {
                            // 举报
                            showReportDialog();
                        }
                    }
                })
                .show();
    }

    /**
     * 显示举报对话框
     */
    private void showReportDialog() {
        // Five report reasons as the item list plus one cancel entry as the negative list.
        String[] msgArray = {
                getString(R.string.basetxt_garbagmation1912),
                getString(R.string.basetxt_unfrieontent1815),
                getString(R.string.basetxt_advertssment2212),
                getString(R.string.basetxt_false_deception1512),
                getString(R.string.basetxt_other56)};
        String[] negativeArray = {
                getString(R.string.basetxt_cancelreport1712)
        };
        ActionSheetDialog dialog = new ActionSheetDialog(context,
                null,
                msgArray,
                negativeArray);
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                // Any reason chosen is only echoed as a toast.
                ToastUtils.showBlackToast(title);
            }
        });
        dialog.show();
    }

}
