/*
 * Shows one completed homework: the student's video, description, teacher feedback and like count,
 * a short comment list, and lets the user like the homework or a comment. initView creates the
 * HomeworkApi presenter, binds the views and the comment adapter and sets up the player. initData2
 * then registers callbacks on that presenter and adapter, so it must run after initView or it
 * dereferences null fields. Requests go out from initListeners (the detail, under a progress
 * dialog) and onStart (the comments), and results come back through the registered callbacks,
 * which update the views. supportCount mirrors the displayed like count between the detail load
 * and later like toggles.
 */
package com.talvalio.homework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibCompleteHWDetail;
import com.dorlelor.cm.models.LibHWCommentPraiseOrNo;
import com.dorlelor.cm.models.LibHWPraiseOrNo;
import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.HWPlayer;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.adapter.HwDetailDataAdapter;
import com.talvalio.homework.api.HomeworkApi;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 已完成作业详情页
 */

public class HomeWorkDoneActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * 关于公共title的变量
     */
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private Context context;
    /**
     * Created in initView; every load and praise request, and every result callback, goes through
     * this single instance.
     */
    private HomeworkApi presenter;

    private int screenWidth;
    private int titleHeight;
    private int playerHeight;

    private ScrollView scrollView;
    private RelativeLayout stuInfoLayout;
    private ImageView userIconView;
    private TextView userNameText;
    private TextView timeText;
    private HWPlayer player;
    private ImageView zanIcon;
    private TextView zanCountText;
    private ImageView shareIcon;
    private ImageView commentIcon;
    private ImageView collectionIcon;
    private TextView finishTipText;
    private TextView descText;
    private TextView teachCmtTitleText;

    private LinearLayout teacherCmtLayout;
    private ImageView teacherIconView;
    private TextView teacherNameText;
    private TextView teacherCmtTimeText;
    private TextView teacherCmtZanText;
    private TextView teacherCmtContentText;

    private TextView userCmtText;
    private RecyclerView commentRecycler;
    private HwDetailDataAdapter commentAdapter;

    /**
     * Homework id taken from the "homeid" extra; null when the intent or the extra is missing, and
     * passed unchanged to every request and to the comment screen.
     */
    private String homeId;
    /**
     * Stays null until bindDetail fills it from the loaded detail.
     */
    private String videoUrl;
    private String videoTitle;
    /**
     * Local like count shown in zanCountText; set from the detail in bindDetail and moved by one
     * in the praise callback, without rereading the server count.
     */
    private int supportCount;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_work_done;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = this.getIntent();
        if (intent != null) {
            homeId = intent.getStringExtra("homeid");
        }

        // Player height keeps a 375:216 width-to-height ratio of the screen width, using integer
        // division: a 1080-pixel-wide screen gives 1080 * 216 / 375 = 622 pixels.
        screenWidth = ScreenUtils.getScreenWidth(context);
        titleHeight = DensityUtils.dp2px(context, 54);
        //播放器高度
        playerHeight = screenWidth * 216 / 375;
    }

    @Override
    public void initListeners() {
        // Starts the detail load only if the presenter exists. The progress dialog shown here is
        // dismissed by either branch of the DetailCallback registered in initData2, so that
        // callback must be registered before a response can arrive.
        if(presenter != null) {
            showProgress(getString(R.string.basetxt_floading_tag1));
            presenter.loadCompleteDetail(homeId);
        }
    }

    @Override
    public void initData2() {
        this.leftIcon.setOnClickListener(this);
        this.zanIcon.setOnClickListener(this);

        // Both outcomes dismiss the progress dialog. Success hands the data to bindDetail; failure
        // toasts a fixed message, with the server message on a second line when one is given.
        presenter.setDetailListener(new HomeworkApi.DetailCallback() {
            @Override
            public void onSuccess(LibCompleteHWDetail.DataBean dataBean) {
                dismissProgress();
                bindDetail(dataBean);
            }

            @Override
            public void onError(String msg) {
                dismissProgress();
                String errorMsg = getString(R.string.basetxt_failedetails3124);
                if (!TextUtils.isEmpty(msg)) {
                    errorMsg = errorMsg + "\n" + msg;
                }
                ToastUtils.showBlackToast(errorMsg);
            }
        });

        // Success replaces the adapter's comments. Failure toasts a fixed text plus the server
        // message in the same way as a detail error; there is no progress dialog to dismiss here.
        presenter.setCommentListListener(new HomeworkApi.CommentListCallback() {
            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> data) {
                commentAdapter.setComments(data);
            }

            @Override
            public void onError(String msg) {
                String errorMsg = getString(R.string.basetxt_failedeviews2524);
                if (!TextUtils.isEmpty(msg)) {
                    errorMsg = errorMsg + "\n" + msg;
                }
                ToastUtils.showBlackToast(errorMsg);
            }
        });

        commentAdapter.setListener(new HwDetailDataAdapter.CommentActionListener() {
            @Override
            public void onPraiseClick(LibHomeWorkComment.DataBean dataBean) {
                // When AppUtils.isThrottledOne(500) reports true, the tap is dropped before any
                // request is sent; the other click handlers in this page use the same guard.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                // Sends the comment id as a string together with its current is_support flag. The
                // outcome arrives through CommentPraiseCallback, which passes it to
                // commentAdapter.updatePraise.
                int isSupported = dataBean.getIs_support();
                int commentId = dataBean.getId();
                presenter.praiseComment(String.valueOf(commentId), isSupported);
            }

            @Override
            public void onMoreClick() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                // Opens the comment screen for this homework; the comment icon listener further
                // down makes the same call.
                ActivityLauncher.openShowComment(context, "HWDone", 0, homeId, 0);
            }
        });

        presenter.setCommentPraiseListener(new HomeworkApi.CommentPraiseCallback() {
            @Override
            public void onSuccess(LibHWCommentPraiseOrNo.DataBean dataBean) {
                commentAdapter.updatePraise(dataBean);
            }

            @Override
            public void onError(String msg) {
                // Errors without a message are silent here, while list and detail errors always
                // toast a fixed text.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showBlackToast(msg);
                }
            }
        });

        presenter.setPraiseListener(new HomeworkApi.PraiseCallback() {
            @Override
            public void onSuccess(LibHWPraiseOrNo.DataBean dataBean) {
                // Only the reported type moves the counter: "add" raises it by one and selects the
                // icon, "del" lowers it by one and deselects it. Any other type leaves both
                // unchanged. For example, with supportCount 5, an "add" result shows 6.
                String type = dataBean.getType();
                if (AppUtils.isEqualOrBothEmpty("add", type)) {
                    supportCount++;
                    zanIcon.setSelected(true);
                    zanCountText.setText(String.valueOf(supportCount));
                } else if (AppUtils.isEqualOrBothEmpty("del", type)) {
                    supportCount--;
                    zanIcon.setSelected(false);
                    zanCountText.setText(String.valueOf(supportCount));
                }
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showBlackToast(msg);
                }
            }
        });

        //评论
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                ActivityLauncher.openShowComment(context, "HWDone", 0, homeId, 0);
            }
        });
    }

    @Override
    public void initView() {
        // Created before the view lookups; initData2 and initListeners both use it, and initData2
        // also needs the adapter created below.
        presenter = new HomeworkApi();

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        scrollView = (ScrollView) findViewById(R.id.sv_root);
        stuInfoLayout = (RelativeLayout) findViewById(R.id.rl_stu_info);
        userIconView = (ImageView) findViewById(R.id.iv_user_icon);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        player = (HWPlayer) findViewById(R.id.mp_play);
        zanIcon = (ImageView) findViewById(R.id.iv_zan);
        zanCountText = (TextView) findViewById(R.id.tv_zan_num);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        commentIcon = (ImageView) findViewById(R.id.iv_comment);
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        finishTipText = (TextView) findViewById(R.id.tv_finish_hw);
        descText = (TextView) findViewById(R.id.tv_desc);
        teachCmtTitleText = (TextView) findViewById(R.id.tv_teach_cmt);

        teacherCmtLayout = (LinearLayout) findViewById(R.id.ll_teacher_cmt_data);
        teacherIconView = (ImageView) findViewById(R.id.iv_teacher_icon);
        teacherNameText = (TextView) findViewById(R.id.tv_teach_name);
        teacherCmtTimeText = (TextView) findViewById(R.id.tv_t_cmt_time);
        teacherCmtZanText = (TextView) findViewById(R.id.tv_t_cmt_zan_num);
        teacherCmtContentText = (TextView) findViewById(R.id.tv_t_cmt_c);

        userCmtText = (TextView) findViewById(R.id.tv_user_cmt);
        commentRecycler = (RecyclerView) findViewById(R.id.rv_cmt_data);

        videoTitle = getString(R.string.basetxt_operatetails1712);
        // videoTitle is also the title passed with the video URL to the player's data source.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, videoTitle, rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);

        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBarLayout.setBackgroundColor(ViewBinder.defaultColor);

        // Vertical scrolling is disabled on the list's layout manager, so the list does not scroll
        // by itself and its rows move only with whatever container scrolls the page.
        commentRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new HwDetailDataAdapter(context);
        commentRecycler.setAdapter(commentAdapter);

        // initPlayer reads playerHeight and the scroll, title and student-info views, so it must
        // follow the view lookups above and the size computation in initVariables.
        initPlayer();
    }

    @Override
    public void finish() {
        // Releases the player before super.finish(), so closing through the back icon stops the
        // video immediately; onDestroy also calls release.
        if (player != null) {
            player.release();
        }

        super.finish();

    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        // The back icon closes the page. The like icon sends its current selected state with the
        // homework id, and the icon and count change only later, when PraiseCallback reports "add"
        // or "del".
        if (v == leftIcon) {
            exitPage();
        } else if (v == zanIcon) {
            boolean selected = zanIcon.isSelected();
            presenter.praiseHomework(homeId, selected);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, a back press returns the player to portrait and is consumed instead of
        // closing the page. In portrait, or when there is no player, the key goes to the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(player != null) {
                player.setProtrait();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses playback whenever the page leaves the foreground.
        if(player != null) {
            player.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so the comment list is requested again whenever the page becomes
        // visible, including on return from the comment screen it opens.
        reloadPraiseState();
    }

    private void exitPage() {
        this.finish();
    }

    /**
     * Requests the comment list, not the like state; the result goes to the CommentListCallback
     * set in initData2.
     */
    private void reloadPraiseState() {
        if(presenter != null) {
            presenter.loadComments(homeId);
        }
    }

    private void initPlayer() {
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        player.setMoveY(playerHeight);
        player.setAutoPlayStatus(false);
        AppUtils.setLinearSize(player, -1, playerHeight);
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        player.setDataSource(videoUrl, videoTitle);
        player.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // Resets the scroll to the top. In fullscreen, it hides the title and the
                // student-info row and shows the exit icon; leaving fullscreen restores both rows
                // and the normal icon.
                scrollView.scrollTo(0, 0);
                if (isFullscreen) {
                    titleRootLayout.setVisibility(View.GONE);
                    stuInfoLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleRootLayout.setVisibility(View.VISIBLE);
                    stuInfoLayout.setVisibility(View.VISIBLE);
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerCreated() {

            }
        });
    }

    private void bindDetail(LibCompleteHWDetail.DataBean dataBean) {
        // A null detail changes nothing; the progress dialog was already dismissed by the caller.
        if (dataBean == null) {
            return;
        }

        //头像
        String headUrl = dataBean.getHead_image();
        ImageLoader2.loadImage(context, userIconView, headUrl,
                userIconView.getWidth(), R.drawable.zhanwei_yuan);

        //用户名
        String userName = dataBean.getNick_name();
        // Each text field falls back to an empty string, so a missing value clears the view
        // instead of passing null to setText.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        userNameText.setText(userName);

        //作业完成时间
        String completeTime = dataBean.getU_time();
        if (TextUtils.isEmpty(completeTime)) {
            completeTime = "";
        }
        timeText.setText(completeTime);

        //视频
        videoUrl = dataBean.getVideo_url();
        // The cover and the loaded URL are handed to the player here; the earlier setDataSource
        // call in initPlayer ran before this URL was known.
        String videoCover = dataBean.getCover();
        player.setCoverVideo(videoCover);
        player.setDataSource(videoUrl, videoTitle);

        //作业描述
        String hwDesc = dataBean.getU_content();
        if (TextUtils.isEmpty(hwDesc)) {
            hwDesc = "";
        }
        descText.setText(hwDesc);

        //完成的作业
        String category = dataBean.getCategory();
        // Joins the category, semester number and lesson number, skipping empty parts, then adds a
        // fixed prefix. For example, category "A", an empty unit and lesson "3" give the prefix
        // followed by "A3". When all three are empty, a different fixed string is shown instead.
        String unitNumber = dataBean.getSemester_number();
        String lessonNumber = dataBean.getLesson_number();
        String hwCompleteContent = "";
        if (!TextUtils.isEmpty(category)) {
            hwCompleteContent = hwCompleteContent + category;
        }
        if (!TextUtils.isEmpty(unitNumber)) {
            hwCompleteContent = hwCompleteContent + unitNumber;
        }
        if (!TextUtils.isEmpty(lessonNumber)) {
            hwCompleteContent = hwCompleteContent + lessonNumber;
        }
        if (!TextUtils.isEmpty(hwCompleteContent)) {
            hwCompleteContent = getString(R.string.basetxt_homewopleted1815) + hwCompleteContent;
        } else {
            hwCompleteContent = getString(R.string.basetxt_compleration1915);
        }
        finishTipText.setText(hwCompleteContent);

        String teacherName = dataBean.getTeacher_name();
        if (TextUtils.isEmpty(teacherName)) {
            teacherName = "";
        }
        teacherNameText.setText(teacherName);

        String teacherIcon = dataBean.getTeacher_headimg();
        ImageLoader2.loadImage(context, teacherIconView, teacherIcon,
                teacherIconView.getWidth(), R.drawable.zhanwei_yuan);

        String commentTime = dataBean.getT_time();
        if (TextUtils.isEmpty(commentTime)) {
            commentTime = "";
        }
        teacherCmtTimeText.setText(commentTime);

        String commentTxt = dataBean.getT_content();
        if (TextUtils.isEmpty(commentTxt)) {
            commentTxt = "";
        }
        teacherCmtContentText.setText(commentTxt);

        //评分
        dataBean.getScore();

        //点赞数
        supportCount = dataBean.getSupport_number();
        // supportCount is reset from the server value each time the detail binds, replacing any
        // local change made by earlier like results.
        zanCountText.setText(String.valueOf(supportCount));

        //是否被点过赞
        int isSupport = dataBean.getIs_support();
        // Only a value of exactly 1 marks the homework as liked; 0 or any other value leaves the
        // icon unselected.
        zanIcon.setSelected(isSupport == 1);
    }

}
