/*
 * Builds a video-trimming control panel entirely in code: a thin progress bar along the top, a
 * trimming area in the middle holding a CommonVideoCutProgressLayout and several time labels, and
 * a bottom bar with cancel, complete and a play/pause toggle. Every size is computed once in
 * initView by passing a design value, a reference dimension (750 for widths, 1334 for heights) and
 * the real screen size to AppConfig.scaleValue. Drag callbacks from the cut layout move a floating
 * time label (progressTv) to follow the dragged handle, and are forwarded to an optional
 * ViewListener along with button clicks. The host feeds state back in through setDuration,
 * setProgress, setCutTotalTime and showPlayIcon/showPauseIcon.
 */
package com.zalrabex.duo.homework.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.NetUtils;
import com.zalrabex.bl.utils.ScreenUtils2;
import com.zalrabex.duo.homework.R;

/**
 * Child views are created and wired only by the single-Context constructor, so this view cannot be
 * inflated from XML with attributes.
 */
public class CommonVideoCupCotrolView extends RelativeLayout {

    private Context context;
    private CircleNumBgNTextView progressTv;
    private RelativeLayout progressContainer;
    private CommonVideoCutProgressLayout cutProgressLayout;
    private RelativeLayout cutLayout;
    private TextView cutTotalTv,currentTimeTv,durationTv;
    private RelativeLayout bottomLayout;
    private TextView cancelTv,completeTv;
    private ImageView playIv,pauseIv;
    /**
     * Cached screen sizes; screenWidth is also the right-hand limit used when clamping
     * progressTv's left margin.
     */
    private int screenWidth,screenHeight,progressBarHeight,bottomLayoutHeight;

    private MProgressBar progressBar;
    private ViewListener viewListener;


    /**
     * Holds the last value given to setDuration.
     */
    private long duration;
    /**
     * Every dispatch to this listener is null-checked, so the panel works without one and events
     * are simply dropped until setViewListener is called.
     */
    public interface ViewListener{
        void onProgressChanged(long leftSeekTime,long rightSeekTime, long currentTime);
        void onSeekStart();
        void onPlay();
        void onPause();
        void onComplete();
        void onCancel();
    }

    public CommonVideoCupCotrolView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Construction order matters: progressBar and bottomLayout must receive ids before cutLayout
     * is built, because cutLayout's BELOW/ABOVE rules refer to those ids.
     */
    private void initView(Context context) {
        this.context = context;

        screenWidth = ScreenUtils2.getScreenWidth(context);
        screenHeight = ScreenUtils2.getScreenHeight(context);
        progressBarHeight = (int) AppConfig.scaleValue(10,1334,screenHeight);
        progressBar = new MProgressBar(context);
        // RelativeLayout rules need a view id, and the hashCode is used as one since no XML ids
        // exist here.
        progressBar.setId(progressBar.hashCode());
        @SuppressLint("DrawAllocation") LayoutParams progressBarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressBarHeight);
        progressBar.setLayoutParams(progressBarParams);
        addView(progressBar);

        // Starting value for the top bar; setProgress(float) replaces it later.
        progressBar.setCurNum(1f);
        progressBar.setShowMid(false);
        progressBar.setMColor(context.getResources().getColor(R.color.black_5d5c66), context.getResources().getColor(R.color.red_e5675c), context.getResources().getColor(R.color.red_e5675c));


        bottomLayoutHeight = (int) AppConfig.scaleValue(120,1334,screenHeight);

        bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(bottomLayout.hashCode());
        bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.black_5d5c66));
        LayoutParams bottomLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        addView(bottomLayout);


        // This child fills bottomLayout but is inset by 1 pixel on each side, so bottomLayout's
        // own background shows only as a 1-pixel outline around this darker fill.
        View sysMsgNumView = new View(context);
        RelativeLayout.LayoutParams sysMsgNumViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sysMsgNumViewParams.setMargins(1,1,1,1);
        sysMsgNumView.setBackgroundColor(context.getResources().getColor(R.color.black_353340));
        sysMsgNumView.setLayoutParams(sysMsgNumViewParams);
        bottomLayout.addView(sysMsgNumView);


        // The same scaled value is used as cancel's left margin and complete's right margin,
        // keeping the two buttons symmetric.
        int cancelTvPaddingLR =(int)AppConfig.scaleValue(30, 750,screenWidth);
        int cancelTvTextSize = (int) AppConfig.scaleValue(34, 1334,screenHeight);
        cancelTv = new TextView(context);
        RelativeLayout.LayoutParams cancelTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        cancelTvParams.leftMargin = cancelTvPaddingLR;
        cancelTv.setLayoutParams(cancelTvParams);
        // The size was already scaled to pixels, so it is applied in COMPLEX_UNIT_PX to avoid a
        // second density scaling.
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTvTextSize);
        cancelTv.setTextColor(context.getResources().getColor(R.color.app_white));
        String cancelTvInfo = context.getString(R.string.cancel);
        cancelTv.setText(cancelTvInfo);
        cancelTv.setGravity(Gravity.CENTER);
        bottomLayout.addView(cancelTv);

        completeTv = new TextView(context);
        RelativeLayout.LayoutParams completeTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        completeTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        completeTvParams.rightMargin = cancelTvPaddingLR;
        completeTv.setLayoutParams(completeTvParams);
        completeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTvTextSize);
        completeTv.setTextColor(context.getResources().getColor(R.color.red_e5675c));
        String completeTvInfo = context.getString(R.string.basetxt_complete6);
        completeTv.setText(completeTvInfo);
        completeTv.setGravity(Gravity.CENTER);
        bottomLayout.addView(completeTv);


        // Play and pause share one size and are both centered, so they sit on top of each other;
        // pause starts GONE and showPlayIcon/showPauseIcon switch which one is visible.
        int playIvWidth = (int) AppConfig.scaleValue(46, 750, screenWidth);
        int playIvHeight = (int) AppConfig.scaleValue(46, 1334, screenHeight);

        playIv = new ImageView(context);
        RelativeLayout.LayoutParams playIvParams = new RelativeLayout.LayoutParams(playIvWidth, playIvHeight);
        playIvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        playIv.setLayoutParams(playIvParams);
        playIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playIv.setImageResource(R.drawable.mn_player_play);
        bottomLayout.addView(playIv);

        pauseIv = new ImageView(context);
        RelativeLayout.LayoutParams pauseIvParams = new RelativeLayout.LayoutParams(playIvWidth, playIvHeight);
        pauseIvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pauseIv.setLayoutParams(pauseIvParams);
        pauseIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseIv.setImageResource(R.drawable.mn_player_pause);
        bottomLayout.addView(pauseIv);
        pauseIv.setVisibility(GONE);




        // Fills the space left between the top progress bar and the bottom bar, using the ids set
        // earlier.
        cutLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams cutLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cutLayoutParams.addRule(RelativeLayout.BELOW, progressBar.getId());
        cutLayoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        cutLayout.setLayoutParams(cutLayoutParams);
        cutLayout.setBackgroundColor(context.getResources().getColor(R.color.black_282630));
        addView(cutLayout);



        int cutProgressHeight = (int) AppConfig.scaleValue(134, 1334,screenHeight);
        int cutProgressTopMargin = (int) AppConfig.scaleValue(128, 1334,screenHeight);

        // The container sits cutProgressTopMargin below the top of cutLayout and is exactly as
        // tall as the cut layout placed inside it.
        progressContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams progressContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cutProgressHeight);
        progressContainerParams.topMargin = cutProgressTopMargin;
        progressContainer.setLayoutParams(progressContainerParams);
        cutLayout.addView(progressContainer);


        cutProgressLayout = new CommonVideoCutProgressLayout(context);
        RelativeLayout.LayoutParams cutProgressLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cutProgressHeight);
        cutProgressLayout.setLayoutParams(cutProgressLayoutParams);
        progressContainer.addView(cutProgressLayout);



        int cutTotalTvTopMargin = (int) AppConfig.scaleValue(38, 1334,screenHeight);
        int cutTotalTvHeight = (int) AppConfig.scaleValue(56, 1334,screenHeight);
        int cutTotalTvTextSize = (int) AppConfig.scaleValue(32, 1334,screenHeight);


        // Horizontal padding equals half the label height, for example a 56-pixel height gives 28
        // pixels of padding on each side.
        int cutTotalTvPaddingLR = cutTotalTvHeight / 2;
        int progressTvLeftMarin = (int) AppConfig.scaleValue(20, 750,screenWidth);
        int progressTvRightMarin = (int) AppConfig.scaleValue(30, 750,screenWidth);

        cutTotalTv = new TextView(context);
        RelativeLayout.LayoutParams cutTotalTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTvHeight);
        cutTotalTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        cutTotalTvParams.topMargin = cutTotalTvTopMargin;
        cutTotalTvParams.rightMargin = progressTvRightMarin;
        cutTotalTv.setLayoutParams(cutTotalTvParams);
        cutTotalTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTotalTvTextSize);
        cutTotalTv.setTextColor(context.getResources().getColor(R.color.app_white));
        // Starts with a zero total; setCutTotalTime rebuilds the text from the same string
        // resource plus the new value.
        String cutTotalMsg = context.getString(R.string.basetxt_long_time9)
                + "0s";
        cutTotalTv.setText(cutTotalMsg);
        cutTotalTv.setGravity(Gravity.CENTER);
        cutLayout.addView(cutTotalTv);



        // Floating label that follows the dragged handle; it stays GONE until a drag begins and
        // its leftMargin is rewritten by setProgressTvParams.
        progressTv = new CircleNumBgNTextView(context);
        RelativeLayout.LayoutParams progressTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTvHeight);
        progressTvParams.leftMargin = progressTvLeftMarin;
        progressTvParams.topMargin = cutTotalTvTopMargin;
        progressTv.setLayoutParams(progressTvParams);

        progressTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTotalTvTextSize);
        progressTv.setTextColor(context.getResources().getColor(R.color.app_white));
        progressTv.setText("00:00");
        progressTv.setGravity(Gravity.CENTER);
        progressTv.setPadding(cutTotalTvPaddingLR, 0, cutTotalTvPaddingLR, 0);
        cutLayout.addView(progressTv);
        // Hidden at start so no time is shown before any handle is touched.
        progressTv.setVisibility(GONE);


        int currentTimeLeftMargin = (int) AppConfig.scaleValue(20, 750,screenWidth);
        int currentTimeBottomMargin = (int) AppConfig.scaleValue(28, 1334,screenHeight);
        currentTimeTv = new TextView(context);
        // Anchored to the bottom-left of cutLayout, mirrored by durationTv at the bottom-right
        // with the same margins.
        RelativeLayout.LayoutParams currentTimeTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTvHeight);
        currentTimeTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        currentTimeTvParams.bottomMargin = currentTimeBottomMargin;
        currentTimeTvParams.leftMargin = currentTimeLeftMargin;
        currentTimeTv.setLayoutParams(currentTimeTvParams);
        currentTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTotalTvTextSize);
        currentTimeTv.setTextColor(context.getResources().getColor(R.color.app_white));
        currentTimeTv.setText("00:00");
        currentTimeTv.setGravity(Gravity.CENTER);
        cutLayout.addView(currentTimeTv);


        durationTv = new TextView(context);
        RelativeLayout.LayoutParams durationTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTvHeight);
        durationTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        durationTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        durationTvParams.bottomMargin = currentTimeBottomMargin;
        durationTvParams.rightMargin = currentTimeLeftMargin;
        durationTv.setLayoutParams(durationTvParams);
        durationTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTotalTvTextSize);
        durationTv.setTextColor(context.getResources().getColor(R.color.app_white));
        durationTv.setText("00:00");
        durationTv.setGravity(Gravity.CENTER);
        cutLayout.addView(durationTv);

        // Must run last, because every listener below dereferences views created above.
        setupListeners();
    }

    private void setupListeners(){
        // Turns the cut layout's drag events into label movement here and callbacks on
        // viewListener.
        cutProgressLayout.setVideoCutProgressLayoutListener(new CommonVideoCutProgressLayout.VideoCutListener() {
            @Override
            public void onProgressChanging() {
                // Any change in progress is reported to the host as the start of a seek.
                if (null != viewListener){
                    viewListener.onSeekStart();
                }
            }

            @Override
            public void onDragStart(int dragtype,float X,long progressTime) {
                int widthTemp = progressTv.getViewW();
                // Both branches of the ternary subtract half the label width, so the label is
                // centered on X whatever the drag type; for X = 300 and a 120-pixel label, XTemp =
                // 240.
                float XTemp = X - (dragtype == 1 ? widthTemp/2 : widthTemp/2);
                setProgressTvParams(true,XTemp,progressTime);
            }

            @Override
            public void onRangeChanged(long leftProgressTime,long rightProgressTime, long currentTime,int dragtype,float X) {
                // -1 and 1 mark the two cut handles being dragged
                if((dragtype == -1) || (dragtype == 1)){
                    // Drag types other than -1 and 1 skip moving the label but still reach the
                    // forwarding step below.
                    int widthTemp = progressTv.getViewW();
                    // Handle 1 shows the right boundary time and handle -1 the left, each with the
                    // label centered on X.
                    if(dragtype == 1){
                        float XTemp = X - widthTemp/2;
                        setProgressTvParams(true,XTemp,rightProgressTime);
                    }else{
                        float XTemp = X - widthTemp/2;
                        setProgressTvParams(true,XTemp,leftProgressTime);
                    }
                }

                if (null != viewListener){
                    // All three times are forwarded on every range change, whether or not the
                    // label moved.
                    viewListener.onProgressChanged(leftProgressTime,rightProgressTime, currentTime);
                }
            }

            @Override
            public void onDragEnd(int dragtype,float X,long progressTime) {
                // Passing false hides the label; X is used without centering, but the label is
                // already hidden when its margin and text are updated.
                setProgressTvParams(false,X,progressTime);
            }
        });

        playIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are ignored, so
                // fast double taps do not fire onPlay twice.
                if(!CommonUtils.isRepeatClick1(500)){
                    if(null != viewListener){
                        viewListener.onPlay();
                    }
                }
            }
        });

        pauseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.isRepeatClick1(500)){
                    if(null != viewListener){
                        viewListener.onPause();
                    }
                }
            }
        });

        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.isRepeatClick1(500)){
                    // Handles are reset before onCancel fires, so the listener already sees the
                    // reset selection when it runs.
                    setVPLCandel();

                    if(null != viewListener){
                        viewListener.onCancel();
                    }
                }
            }
        });

        completeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete sends no times; the host relies on the values it already received
                // through onProgressChanged.
                if(!CommonUtils.isRepeatClick1(500)){
                    if(null != viewListener){
                        viewListener.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Shows pause and hides play; the null checks keep it safe to call even if initialization did
     * not complete.
     */
    public void showPauseIcon(){
        if(null != pauseIv){
            pauseIv.setVisibility(VISIBLE);
        }

        if(null != playIv){
            playIv.setVisibility(GONE);
        }
    }

    public void showPlayIcon(){
        if(null != pauseIv){
            pauseIv.setVisibility(GONE);
        }

        if(null != playIv){
            playIv.setVisibility(VISIBLE);
        }
    }


    /**
     * Exposes the inner cut layout so the host can configure it directly.
     */
    public CommonVideoCutProgressLayout getVCPL(){
        return cutProgressLayout;
    }



    /**
     * The value is shown as given, not formatted; 15 becomes the resource text followed by "15 s".
     */
    public void setCutTotalTime(long cutTotalTime){
        if(null != cutTotalTv) {
            String timeTemp = context.getString(R.string.basetxt_long_time9);
            String timeTempI = cutTotalTime + " s";
            String cutTotalInfo = timeTemp + timeTempI;
            cutTotalTv.setText(cutTotalInfo);
        }
    }

    /**
     * The duration sets the cut layout's minimum through setMinW and is also shown, formatted by
     * NetUtils.formatDuration, in the bottom-right label.
     */
    public void setDuration(long duration){
        this.duration = duration;
        if(null != cutProgressLayout){
            cutProgressLayout.setMinW(duration);
        }

        if(null != durationTv){
            durationTv.setText(String.valueOf(NetUtils.formatDuration(duration)));
        }
    }
    /**
     * The float overload drives only the top progress bar; the two-argument long overload below
     * updates the cut layout instead.
     */
    public void setProgress(float progress){
        if(null != progressBar){
            progressBar.setCurNum(progress);
        }
    }

    /**
     * Shows or hides the floating label, clamps its left edge to the screen, then updates its
     * text; visibility changes only when the state actually differs.
     */
    public void setProgressTvParams(boolean show,float X,long progressTime){
        if(show){
            if(progressTv.getVisibility() == GONE){
                progressTv.setVisibility(VISIBLE);
            }
        }else{
            if(progressTv.getVisibility() == VISIBLE){
                progressTv.setVisibility(GONE);
            }
        }

        // The existing LayoutParams object is changed in place, not replaced.
        RelativeLayout.LayoutParams progressTvParams = (RelativeLayout.LayoutParams) progressTv.getLayoutParams();

        int progressTvWidth = progressTv.getViewW();

        // Keeps the label on screen: with screenWidth 1080 and a 120-pixel label, X = 1000 gives
        // 1120 > 1080, so leftMargin becomes 960; X = -20 gives 0.
        if((X + progressTvWidth) > screenWidth){
            progressTvParams.leftMargin = screenWidth - progressTvWidth;
        }else{
            progressTvParams.leftMargin = (int) (X < 0 ? 0 : X);
        }

        setProgressTvTime(progressTime);
    }

    /**
     * Shows a time in the floating label using the same NetUtils.formatDuration formatting as
     * durationTv.
     */
    public void setProgressTvTime(long time){

        if(null != progressTv) {
            progressTv.setText(String.valueOf(NetUtils.formatDuration(time)));
        }
    }



    /**
     * Puts the cut handles back through resetHandles; the cancel button calls this before
     * notifying the listener.
     */
    public void setVPLCandel(){
        if(null != cutProgressLayout) {
            cutProgressLayout.resetHandles();
        }
    }

    /**
     * Passing null silences every callback, since each dispatch checks for null.
     */
    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Passes the playback position and total length to the cut layout's setCurTimeMid; the top
     * progress bar is not changed here.
     */
    public void setProgress(long currentTime, long duration){


        if(null != cutProgressLayout){
            cutProgressLayout.setCurTimeMid(currentTime, duration);
        }
    }
}
