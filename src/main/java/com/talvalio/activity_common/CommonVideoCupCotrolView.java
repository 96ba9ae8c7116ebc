/*
 * Builds, entirely in code, a video trimming control: a playback progress bar at the top, a bottom
 * bar with cancel, complete and overlapping play/pause buttons, and between them a panel holding
 * the CommonVideoCutProgressLayout trim frame together with total, start and end time labels and a
 * movable time bubble. Sizes and margins come from AppConfig.scaleSize, fed with a design value, a
 * reference dimension (1334 for heights, 750 for widths) and the real screen size. Drag callbacks
 * from the trim frame move and relabel the bubble through setProgressTvParams. They are then
 * passed on, like the button clicks, to the one ControlListener given to setViewListener. The host
 * updates the view through the show*State, setDuration, setCutTotalTime and both setProgress
 * methods.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.NetworkState;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.mvideos.CommonVideoCutProgressLayout;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.dorlelor.views.view_common.MProgressBar;
import com.talvalio.R;

public class CommonVideoCupCotrolView extends RelativeLayout {
    /**
     * Kept so that setCutTotalTime can read string resources after construction.
     */
    private Context context;
    //上方进度条布局
    private RelativeLayout progressContainer;
    //总时间-右上角
    private TextView totalTimeText;
    //跟着滚动的时间跟着移动
    private CircleNumBgNTextView timeBubble;
    //进度条的起点和结束时间
    private TextView startTimeText;
    /**
     * Shows the formatted duration passed to setDuration, while the start label keeps its initial
     * "00:00".
     */
    private TextView endTimeText;
    //进度条
    private MProgressBar progressBar;
    //裁剪axis的黑框
    private CommonVideoCutProgressLayout cutProgressLayout;
    //底部播放按钮布局
    private RelativeLayout bottomLayout;
    //裁剪的进度布局
    private RelativeLayout cutContainer;
    /**
     * Play and pause share the same centered slot in the bottom bar, and
     * showPlayingState/showPausedState keep only one of them visible.
     */
    private ImageView playButton;
    private ImageView pauseButton;
    private TextView completeText;
    private TextView cancelText;

    //屏幕宽高
    private int screenWidth;
    /**
     * screenHeight is the base for vertical sizes and screenWidth for horizontal ones; screenWidth
     * also bounds the bubble's left margin in setProgressTvParams.
     */
    private int screenHeight;

    //总时长
    private long duration;
    //view的监听
    private ControlListener viewListener;
    /**
     * Both heights are computed once in initView and are read only there.
     */
    private int progressBarHeight;
    private int bottomLayoutHeight;

    /**
     * All children and listeners are created here, so the view fields are set as soon as
     * construction returns.
     */
    public CommonVideoCupCotrolView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every call into this interface is guarded by a null check, so events are dropped while no
     * listener has been set.
     */
    public interface ControlListener {
        void onCutStart();//初次裁剪开始
        /**
         * Receives startTime, endTime and curLongTime from the trim frame's onRangeChanged
         * unchanged, whatever side was dragged.
         */
        void onProgressChanged(long ls,long le,long ll);//进度改变,开始时间 结束 当地长度
        void onComplete();//完成裁剪

        void onPlayClick();
        void onPauseClick();
        void onDeleteClick();
    }

    /**
     * Dereferences every child view, so it must run after they are all built; initView calls it as
     * its last step.
     */
    private void initListeners() {
//      裁剪区域黑框的监听
        cutProgressLayout.setVideoCutProgressLayoutListener(new CommonVideoCutProgressLayout.VideoCutListener() {
            @Override
            public void onDragging() {
                if(viewListener!=null)
                    viewListener.onCutStart();
            }

            @Override
            public void onDragStart(int whichSide, float curw, long curTime) {
                // The bubble's left edge is the handle position minus half the bubble width, which
                // centers it on the handle: width 80 at curw 300 gives 300 - 40 = 260. Integer
                // division drops the half pixel, so width 81 also subtracts 40.
                int sideH = timeBubble.getViewW();
                float xW = 0;
                if (whichSide == 1) {//右
                    xW = curw - sideH / 2;
                } else {//左
                    xW = curw - sideH / 2;
                }

                // Shows the bubble at that offset with the dragged handle's time.
                setProgressTvParams(true, xW, curTime);
            }

            @Override
            public void onRangeChanged(long startTime, long endTime,long curLongTime, int whichSide, float curW) {
                // Only whichSide -1 (left) and 1 (right) move the bubble; any other value only
                // forwards the range below.
                if(whichSide==-1||whichSide==1){
                    int sideH=timeBubble.getViewW();
                    // The right handle labels the bubble with endTime and the left one with
                    // startTime, so the bubble shows the edge being dragged.
                    if(whichSide==1){
                        float xW=curW-sideH/2;
                        setProgressTvParams(true,xW,endTime);
                    }else{
                        float xW=curW-sideH/2;
                        setProgressTvParams(true,xW,startTime);
                    }
                }

                if(viewListener!=null)
                   viewListener.onProgressChanged(startTime,endTime,curLongTime);
            }

            @Override
            public void onDragEnd(int whichSide, float curW, long curTime) {
                // isShow false hides the bubble, but its margin and text are still updated to the
                // final position and time.
                setProgressTvParams(false, curW, curTime);
            }

        });
//      播放按钮点击
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils.isThrottledOne(500) reports true the click is dropped before
                // reaching the listener; the same guard is on all four buttons.
                if (AppUtils.isThrottledOne(500))
                    return;
                if(viewListener!=null)
                    viewListener.onPlayClick();
            }
        });
//      暂停按钮点击
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500))
                    return;
                if(viewListener!=null)
                    viewListener.onPauseClick();
            }
        });
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500))
                    return;
                // The trim frame is reset before onDeleteClick fires, so the listener already sees
                // the reset state.
                setVPLCandel();
                if(viewListener!=null)
                    viewListener.onDeleteClick();
            }
        });
        completeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500))
                    return;
                if(viewListener!=null)
                    viewListener.onComplete();
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        // Real screen pixels, used as the base for every scaled size below.
        screenWidth = ScreenUtils.getRealScreenWidth(context);
        screenHeight = ScreenUtils.getRealScreenHeight(context);
//      播放进度条
        progressBarHeight=(int)AppConfig.scaleSize(10,1334,screenHeight);
        progressBar = new MProgressBar(context);
        // Ids come from hashCode so that progressContainer's BELOW and ABOVE rules can refer to
        // this bar and to the bottom bar; both ids must be set before those rules are added.
        progressBar.setId(progressBar.hashCode());
        LayoutParams layoutParams0 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,progressBarHeight);
        progressBar.setLayoutParams(layoutParams0);
        addView(progressBar);
        progressBar.setCurNum(1);
        progressBar.setShowMid(false);
        // Three colors: the dark 5d5c66 and the red e5675c twice.
        progressBar.setMColor(context.getResources().getColor(R.color.black_5d5c66), context.getResources().getColor(R.color.red_e5675c), context.getResources().getColor(R.color.red_e5675c));

//      底部控制按钮布局
        bottomLayoutHeight=(int)AppConfig.scaleSize(120,1334,screenHeight);
        bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(bottomLayout.hashCode());
        // This color shows only as a 1-pixel edge, because the bg child below fills the bar inset
        // by 1 pixel on every side with a darker color.
        bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.black_5d5c66));
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
        layoutParams1.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomLayout.setLayoutParams(layoutParams1);
        addView(bottomLayout);

        View bg = new View(context);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(1, 1, 1, 1);
        bg.setBackgroundColor(context.getResources().getColor(R.color.black_353340));
        bg.setLayoutParams(layoutParams2);
        bottomLayout.addView(bg);

        // am is the side inset of cancel and complete; txls is their text size, applied as
        // COMPLEX_UNIT_PX so the already scaled pixel value is not scaled again by density.
        int am=(int)AppConfig.scaleSize(30,750,screenWidth);
        int txls=(int)AppConfig.scaleSize(34,1334,screenHeight);
        cancelText = new TextView(context);
        LayoutParams layoutParamsCancel = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsCancel.leftMargin = am;
        cancelText.setLayoutParams(layoutParamsCancel);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,txls);
        cancelText.setTextColor(context.getResources().getColor(R.color.app_white));
        cancelText.setText(context.getString(R.string.cancel));
        cancelText.setGravity(Gravity.CENTER);
        bottomLayout.addView(cancelText);

        completeText = new TextView(context);
        LayoutParams layoutParamsComplete = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Complete sits at the right edge and cancel at the left, both filling the bar's height
        // with centered text.
        layoutParamsComplete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParamsComplete.rightMargin = am;
        completeText.setLayoutParams(layoutParamsComplete);
        completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,txls);
        completeText.setTextColor(context.getResources().getColor(R.color.red_e5675c));
        completeText.setText(context.getString(R.string.basetxt_complete6));
        completeText.setGravity(Gravity.CENTER);
        bottomLayout.addView(completeText);



//      播放暂停按钮
        int pulse=(int)AppConfig.scaleSize(46,750,screenWidth);
        int plh=(int)AppConfig.scaleSize(46,1334,screenHeight);
        playButton = new ImageView(context);
        LayoutParams layoutParamsPlay = new LayoutParams(pulse, plh);
        layoutParamsPlay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        playButton.setLayoutParams(layoutParamsPlay);
        playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playButton.setImageResource(R.drawable.mn_player_play);
        bottomLayout.addView(playButton);

        pauseButton = new ImageView(context);
        LayoutParams layoutParamsPause = new LayoutParams(pulse, plh);
        layoutParamsPause.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pauseButton.setLayoutParams(layoutParamsPause);
        pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseButton.setImageResource(R.drawable.mn_player_pause);
        bottomLayout.addView(pauseButton);
        // Pause starts hidden, so the control first shows the play button.
        pauseButton.setVisibility(View.GONE);

//      进度布局
        progressContainer = new RelativeLayout(context);
        LayoutParams layoutParams3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the vertical space between the top progress bar and the bottom bar.
        layoutParams3.addRule(BELOW, progressBar.getId());
        layoutParams3.addRule(ABOVE, bottomLayout.getId());
        progressContainer.setLayoutParams(layoutParams3);
        progressContainer.setBackgroundColor(context.getResources().getColor(R.color.black_282630));
        addView(progressContainer);

//      video裁剪布局
        int cpLayoutH=(int)AppConfig.scaleSize(134,1334,screenHeight);
        int cpTopMargin=(int)AppConfig.scaleSize(128,1334,screenHeight);
        cutContainer = new RelativeLayout(context);
        LayoutParams layoutParams6 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cpLayoutH);
        layoutParams6.topMargin=cpTopMargin;
        cutContainer.setLayoutParams(layoutParams6);
        progressContainer.addView(cutContainer);

        //      裁剪的黑框界面
        cutProgressLayout = new CommonVideoCutProgressLayout(context);
        LayoutParams layoutParams7 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cpLayoutH);
        cutProgressLayout.setLayoutParams(layoutParams7);
        cutContainer.addView(cutProgressLayout);

//      时间相关
        int ttTtopMargin=(int)AppConfig.scaleSize(38,1334,screenHeight);
        int ttHeight=(int)AppConfig.scaleSize(56,1334,screenHeight);
        int ttTxTheight=(int)AppConfig.scaleSize(32,1334,screenHeight);
        // Half the label height, used as the bubble's left and right padding.
        int cicleH=ttHeight/2;
        int startEndMargin=(int)AppConfig.scaleSize(20,750,screenWidth);
        int bubbleMargin=(int)AppConfig.scaleSize(30,750,screenWidth);

        totalTimeText = new TextView(context);
        LayoutParams layoutParams4 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ttHeight);
        layoutParams4.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams4.topMargin=ttTtopMargin;
        layoutParams4.rightMargin=bubbleMargin;
        totalTimeText.setLayoutParams(layoutParams4);
        totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ttTxTheight);
        totalTimeText.setTextColor(context.getResources().getColor(R.color.app_white));
        // Initial total label is the prefix followed by "0s"; setCutTotalTime replaces it.
        String txts = context.getString(R.string.basetxt_long_time9) + "0s";
        totalTimeText.setText(txts);
        totalTimeText.setGravity(Gravity.CENTER);
        progressContainer.addView(totalTimeText);

        timeBubble = new CircleNumBgNTextView(context);
        LayoutParams layoutParams5 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ttHeight);
        // This margin is only the starting value; setProgressTvParams overwrites leftMargin on
        // this same params object.
        layoutParams5.leftMargin=startEndMargin;
        layoutParams5.topMargin=ttTtopMargin;
        timeBubble.setLayoutParams(layoutParams5);
        timeBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX,ttTxTheight);
        timeBubble.setTextColor(context.getResources().getColor(R.color.app_white));
        timeBubble.setText("00:00");
        timeBubble.setGravity(Gravity.CENTER);
        timeBubble.setPadding(cicleH,0,cicleH,0);
        progressContainer.addView(timeBubble);
        // Hidden until a trim handle is dragged.
        timeBubble.setVisibility(GONE);

        int ses_bmargin=(int)AppConfig.scaleSize(28,1334,screenHeight);
        startTimeText = new TextView(context);
        LayoutParams layoutParams8 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ttHeight);
        // Start and end labels are pinned to the bottom corners of progressContainer, under the
        // trim strip.
        layoutParams8.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams8.bottomMargin=ses_bmargin;
        layoutParams8.leftMargin=startEndMargin;
        startTimeText.setLayoutParams(layoutParams8);
        startTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ttTxTheight);
        startTimeText.setTextColor(context.getResources().getColor(R.color.app_white));
        startTimeText.setText("00:00");
        startTimeText.setGravity(Gravity.CENTER);
        progressContainer.addView(startTimeText);

        endTimeText = new TextView(context);
        LayoutParams layoutParams9 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ttHeight);
        layoutParams9.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams9.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams9.bottomMargin=ses_bmargin;
        layoutParams9.rightMargin=startEndMargin;
        endTimeText.setLayoutParams(layoutParams9);
        endTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ttTxTheight);
        endTimeText.setTextColor(context.getResources().getColor(R.color.app_white));
        endTimeText.setText("00:00");
        endTimeText.setGravity(Gravity.CENTER);
        progressContainer.addView(endTimeText);


        // Wired last, after every view the listeners touch exists.
        initListeners();
    }


    /**
     * Shows pause in place of play, so the next click on that slot reports onPauseClick.
     */
    public void showPlayingState() {
        if (pauseButton != null)
            pauseButton.setVisibility(View.VISIBLE);
        if (playButton != null)
            playButton.setVisibility(View.GONE);
    }

    public void showPausedState() {
        if (pauseButton != null)
            pauseButton.setVisibility(View.GONE);
        if (playButton != null)
            playButton.setVisibility(View.VISIBLE);
    }

    public CommonVideoCutProgressLayout getVCPL() {
        return this.cutProgressLayout;
    }

    public void setCutTotalTime(long time) {
        if (totalTimeText != null) {
            // For time 15 the label becomes the prefix followed by "15 s".
            String txts = context.getString(R.string.basetxt_long_time9) + time + " s";
            totalTimeText.setText(txts);
        }
    }

    public void setDuration(long time) {
        this.duration = time;
        // The same duration is also handed to the trim frame's setMinW and shown in the end label.
        if (cutProgressLayout != null)
            cutProgressLayout.setMinW(time);

        if (endTimeText != null) {
            endTimeText.setText(String.valueOf(NetworkState.formatTime(time)));
        }
    }

    /**
     * The float overload moves the top playback bar; the (long, long) overload further down moves
     * the trim frame.
     */
    public void setProgress(float num) {
        if (progressBar != null)
            progressBar.setCurNum(num);
    }

    /**
     * Changes the bubble's visibility only when it differs from the requested state, then places
     * it and sets its text.
     */
    public void setProgressTvParams(boolean isShow, float marginLeft, long currentTime) {
        if (isShow) {
            if (timeBubble.getVisibility() == View.GONE)
                timeBubble.setVisibility(View.VISIBLE);
        } else {
            if (timeBubble.getVisibility() == View.VISIBLE)
                timeBubble.setVisibility(GONE);
        }
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) timeBubble.getLayoutParams();

        int tf = timeBubble.getViewW();
        // Keeps the bubble on screen: with screenWidth 1080 and bubble width 80, a marginLeft of
        // 1050 becomes 1000, -20 becomes 0, and 500 stays 500.
        if (marginLeft + tf > screenWidth) {
            //超框
            parms.leftMargin = screenWidth - tf;
        } else {
            parms.leftMargin = (int) (marginLeft < 0 ? 0 : marginLeft);
        }

        // The time text is set after positioning and in every case, visible or not.
        setProgressTvTime(currentTime);
    }

    public void setProgressTvTime(long currentTime) {
        if (timeBubble != null)
            timeBubble.setText(String.valueOf(NetworkState.formatTime(currentTime)));
    }

    /**
     * Also run by the cancel button before onDeleteClick is sent.
     */
    public void setVPLCandel() {
        if (cutProgressLayout != null)
            this.cutProgressLayout.resetLayout();
    }

    public void setViewListener(ControlListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Forwards a start time and a length to the trim frame's setCurTimeMid.
     */
    public void setProgress(long start, long length) {
        if (cutProgressLayout != null)
            cutProgressLayout.setCurTimeMid(start, length);
    }
}
