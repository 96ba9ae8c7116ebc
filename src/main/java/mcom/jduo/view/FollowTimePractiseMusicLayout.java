/*
 * A right-aligned audio player overlay, built entirely in code. A control card holds the title,
 * volume, previous/play/pause/next, loop mode, list toggle, time labels and seek bar, and a
 * playlist panel below it slides up behind the card and back. setDatatoView copies the list,
 * selects item 0, creates a fresh AudioPlayer through startPlayback (which wires the volume, seek,
 * transport and loop controls and the player callbacks) and then loads the first track. Player
 * callbacks swap the play/pause buttons, fill the duration and elapsed time, and advance to the
 * next track on completion. The playlist panel's measured height and slide offset drive the shadow
 * height and container margin, so the container's vertical center stays at screenHeight minus
 * panelOffset.
 */
package mcom.jduo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ScaleUtil;

import com.dorlelor.device.NetworkUtil;
import com.fennetia.pretv.adapters.MusicSelectAdapter;
import com.fennetia.pretv.models.MusicLocalModel;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.zalrabex.bl.view.custom_view.ConnerShaderView;
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar;
import com.zalrabex.bl.view.custom_view.PlayerListener;
import com.zalrabex.duo.homework.R;

import java.util.ArrayList;
import java.util.List;

import mcom.jduo.audio.AudioPlayer;

/**
 * Needs an Activity as its Context, because initViews casts it to read the screen size; both
 * constructors build the whole view tree immediately.
 */
public class FollowTimePractiseMusicLayout extends RelativeLayout {
    private final String tag="FollowTimePractiseMusicLayout";
    /**
     * Screen size in pixels, read once at construction; every design dimension is scaled from it
     * through ScaleUtil against either the width or the height.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Real size of slidePanel, filled only from its onLayout; both start at 0, so anything using
     * panelHeight before the first layout sees 0.
     */
    private int panelWidth;
    private int panelHeight;
    /**
     * Scaled bar height, reused as the square size of both close buttons and as half of
     * panelOffset's extra term.
     */
    private int bottomBarHeight;
    private int buttonWidth;
    /**
     * Distance from the screen bottom to the vertical center of panelContainer: topMargin is
     * always set to screenHeight - panelOffset - h/2.
     */
    private int panelOffset;
    /**
     * Height of contentPanel (the control card); slidePanel and dimView are placed just below it.
     */
    private int listOffset;
    /**
     * Scaled gap used as the left inset of every card and, halved, as the card's top inset.
     */
    private int spacing;
    /**
     * Own copy of the list passed to setDatatoView; the adapter is handed this same list.
     */
    List<MusicLocalModel> playlist=new ArrayList<>();
    /**
     * Right-aligned wrapper whose height and top margin are recomputed whenever the playlist panel
     * resizes or slides.
     */
    private RelativeLayout panelContainer;
    /**
     * Shadow behind the cards; its height tracks how much of the playlist panel is showing.
     */
    private ConnerShaderView shaderView;
    /**
     * Holds the playlist RecyclerView and slides on translationY: 0 means fully open, about
     * -(panelHeight-10) means tucked behind contentPanel.
     */
    private RelativeLayout slidePanel;
    //阴影层
    private View dimView;
    /**
     * Control card; added to panelContainer after slidePanel so it draws on top of the panel as
     * the panel slides under it.
     */
    public RelativeLayout contentPanel;
    private Context context;
    private TextView titleText;
    public ImageView volumeIcon;
    public MyProgressSeekBar volumeBar;
    private ImageView prevButton;
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView nextButton;
    private ImageView loopButton;
    private ImageView listToggle;
    private TextView elapsedText;
    private TextView durationText;
    public MyProgressSeekBar progressBar;
    private ImageView closeButton;
    private RecyclerView playlistView;
    private MusicSelectAdapter adapter;
    //播放模式 false=顺序播放  true=单曲循环
    private boolean loopMode;
    /**
     * Null until startPlayback and again after release; every control checks it and shows
     * noFileMessage when it is missing.
     */
    private AudioPlayer player;
    /**
     * True while the user drags the seek bar, so player progress updates don't move the thumb
     * under the finger.
     */
    private boolean seeking;
    /**
     * Receives -1, "" and null when either close button is pressed.
     */
    private OnResultListener callback;
    /**
     * Toast text used whenever there is no player or no selected track.
     */
    private String noFileMessage="音频文件未初始化";
    public FollowTimePractiseMusicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    public FollowTimePractiseMusicLayout(Context context) {
        super(context);
        initViews(context);
    }
    /**
     * Set on entry to skipTrack and cleared once the delayed reload runs.
     */
    private boolean switching;

    /**
     * Slides the playlist panel up behind the card and fades dimView out over 300 ms; the toggle
     * calls it only when translationY is 0.
     */
    private void hidePanel() {
        float y = slidePanel.getTranslationY();
        DebugLog.info(tag,"隐藏时的Y"+y+"变化的高度"+ panelHeight);
        // With y at 0 this is panelHeight; after the clamp and the minus 10 the panel stops 10 px
        // short of fully hidden, which is exactly the toggle's "closed" threshold.
        float f = y+ panelHeight;
        if(f<0)f=0;
        f = f-10;
        float shaderViewAplhaStart = dimView.getAlpha();
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts from 0 rather than the current y, matching the toggle's rule that it only hides a
        // fully open panel.
        ObjectAnimator move = ObjectAnimator.ofFloat(slidePanel, "translationY", 0f, -f);
        move.setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dimView, "alpha", shaderViewAplhaStart, 0f);
        alpha.setDuration(300);
        // On each animation frame the shadow and container are resized so the visible stack
        // shrinks with the panel.
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dy = slidePanel.getTranslationY();
                // Same formula as updatePanelLayout plus the slide offset; e.g. listOffset 210,
                // spacing 10, panelHeight 160 gives 385 open and 235 at dy = -150.
                int h = listOffset + spacing/2 +spacing + (int)(panelHeight+dy);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shaderView.getLayoutParams();
                layoutParams.height = h;
                shaderView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) panelContainer.getLayoutParams();
                // Subtracting half the height keeps the container centered on screenHeight -
                // panelOffset, so it moves down by half of whatever it loses.
                layoutParams2.topMargin = screenHeight - panelOffset - h / 2;
                panelContainer.setLayoutParams(layoutParams2);
            }
        });
        animatorSet.play(move).with(alpha);
        animatorSet.start();
    }
    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss from one hour up; e.g. 125000 gives "02:05" and
     * 3725000 gives "01:02:05".
     */
    private String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format("%02d:%02d:%02d",
                    seconds / 3600,
                    (seconds % 3600) / 60,
                    seconds % 60);
        }
        // Under an hour, seconds % 3600 equals seconds, so this is plain minutes and seconds.
        return String.format("%02d:%02d", (seconds % 3600) / 60, seconds % 60);
    }
    /**
     * Wires the controls that work without a player: playlist selection, the outer close button
     * and the list toggle.
     */
    private void bindClicks() {
        // Playback follows the adapter's own selected position, which setCurDataToView reads back.
        adapter.setOnItemSelectedListener(new MusicSelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                setSigleItemPlay(position);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if(callback!=null){
                    // -1 with empty data tells the listener the overlay was closed.
                    callback.onResult(-1,"",null);
                }
            }
        });
        // Opens or closes the playlist panel depending on how far it is slid, and swaps the toggle
        // icon to match.
        listToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps within 300 ms of the previous one, roughly the length of one slide
                // animation.
                if(CommonUtils.isRepeatClick1(300)){
                    return;
                }
                float dy = slidePanel.getTranslationY();
                DebugLog.info(tag,"dy="+dy+"msrlh"+ panelHeight);
                // Only the two end positions act; a tap while the panel is between them does
                // nothing.
                if(dy==0){
                    listToggle.setImageResource(R.drawable.dotv_bofangliebiao_hui);
                    hidePanel();
                } else if (dy<=-(panelHeight-10)) {
                    listToggle.setImageResource(R.drawable.dotv_bofangliebiao);
                    showPanel();
                }
            }
        });
    }

    /**
     * Resizes the shadow and recenters the container for a fully open panel; called when
     * slidePanel's measured height changes.
     */
    private void updatePanelLayout() {
        // Card height, card top inset, gap and panel height stacked together.
        int H = listOffset + panelHeight+spacing/2 +spacing;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shaderView.getLayoutParams();
        layoutParams.height = H;
        shaderView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) panelContainer.getLayoutParams();
        layoutParams2.topMargin =  screenHeight - panelOffset - H / 2;
        panelContainer.setLayoutParams(layoutParams2);

    }
    /**
     * Builds the whole tree in code: container, shadow, playlist panel, dim strip, control card
     * and its children, then binds the player-independent clicks.
     */
    private void initViews(Context context) {
        this.context=context;
        // Throws ClassCastException if the view is inflated with a non-Activity context.
        Activity activity = (Activity) context;
        screenWidth = NetworkUtil.getScreenWidth(activity);
        screenHeight = NetworkUtil.getScreenHeight(activity);
        bottomBarHeight = (int) ScaleUtil.scaleFrom1280(53f, screenWidth);
        buttonWidth = bottomBarHeight;
        int contentBottomMargin = (int) ScaleUtil.scaleFrom720(300.67f, screenHeight);
        // Design offset plus half the bar height; used only to anchor the container's vertical
        // center.
        panelOffset = (int) ScaleUtil.scaleFrom720(312.67f, screenHeight) + bottomBarHeight / 2;
        listOffset = (int) ScaleUtil.scaleFrom720(210f, screenHeight);
        spacing = (int) ScaleUtil.scaleFrom1280(10f, screenWidth);
        int f = spacing / 2;
        int childMargin = (int) ScaleUtil.scaleFrom720(46.5f, screenHeight);

        panelContainer = new RelativeLayout(context);
        // Fixed width, right aligned; height wraps the shadow, card and panel stacked inside it.
        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams((int) ScaleUtil.scaleFrom1280(469 , screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParam.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        int panelMargin = (int)
                ScaleUtil.scaleFrom1280(43f, screenWidth);
        // panelHeight is still 0 here, so this first margin leaves out the panel;
        // updatePanelLayout replaces it once slidePanel is measured.
        int
                innerMargin = listOffset+f+spacing + panelHeight;
        containerParam.topMargin = innerMargin;
        containerParam.rightMargin = panelMargin;
        panelContainer.setLayoutParams(containerParam);
        addView(panelContainer);
        // Shadow layer sized to cover the card plus insets; its height is changed later as the
        // panel appears or slides.
        shaderView = new ConnerShaderView(context, ScaleUtil.scaleFrom1280(2, screenWidth), spacing, 0x39000000, 0, 0, f, 0f);
        RelativeLayout.LayoutParams shaderParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listOffset+spacing+f);
        shaderView.setLayoutParams(shaderParam);
        panelContainer.addView(shaderView);
        // Path.addRoundRect takes radii as corner pairs from top-left clockwise, so only the two
        // bottom corners are rounded 10 px.
        float[] outerRadii = new float[]{0,0,0,0,10,10,10,10};
        RectF mLayer = new RectF();
        Path mPath = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFF2F5F9);
        paint.setStyle(Paint.Style.FILL);
        // Panel that paints its own rounded background from the measured panelWidth/panelHeight
        // before drawing its children.
        slidePanel = new RelativeLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                mLayer.set(0, 0, panelWidth, panelHeight);
                mPath.reset();
                mPath.addRoundRect(mLayer, outerRadii, Path.Direction.CW);
                canvas.drawPath(mPath, paint);
                super.dispatchDraw(canvas);
            }

            // Records a new measured height and relayouts the container; the panelHeight != h
            // check stops it from relaying out on every pass, and h > 0 skips empty measures.
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                int w = slidePanel.getMeasuredWidth();
                int h = slidePanel.getMeasuredHeight();
                if (h > 0&&panelHeight!=h) {
                    panelWidth = w;
                    panelHeight = h;
                    updatePanelLayout();
                }
            }
        };

        // Fixed height of 3.5 scaled row units plus 10, matching the 3.4-unit list height set in
        // setDatatoView.
        RelativeLayout.LayoutParams panelParam = new RelativeLayout.LayoutParams((int) ScaleUtil.scaleFrom1280(449 , screenWidth), (int) (childMargin * 3.5f + 10));
        // Sits right below the card, which occupies f to listOffset + f.
        panelParam.topMargin = listOffset+f;
        panelParam.leftMargin = spacing;
        slidePanel.setLayoutParams(panelParam);
        panelContainer.addView(slidePanel);
        dimView = new View(context);

        // A spacing-tall strip at the card's bottom edge, faded in when the panel is open and out
        // when it is hidden.
        RelativeLayout.LayoutParams paramx = new RelativeLayout.LayoutParams((int) ScaleUtil.scaleFrom1280(449 , screenWidth), spacing);
        paramx.topMargin = listOffset;
        paramx.leftMargin = spacing;
        dimView.setLayoutParams(paramx);
        dimView.setBackgroundResource(R.drawable.shader_fill);
        panelContainer.addView(dimView);
        // Starts invisible; setDatatoView shows it once there is a list, since the panel starts
        // open.
        dimView.setAlpha(0f);

        int railWidth = (int) ScaleUtil.scaleFrom1280(449f, screenWidth);
        // Top-left and top-right corners rounded, so the card and the panel below together form
        // one rounded block.
        float[] sliderRadii = new float[]{10, 10, 10, 10, 0, 0, 0, 0};
        RectF contentRect = new RectF();
        Path contentPath = new Path();
        Paint contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setColor(0xFFF2F5F9);
        contentPaint.setStyle(Paint.Style.FILL);
        // Control card; its rounded background is drawn at a fixed railWidth by listOffset size,
        // independent of its children.
        contentPanel = new RelativeLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                contentRect.set(0, 0, railWidth, listOffset);
                contentPath.reset();
                contentPath.addRoundRect(contentRect, sliderRadii, Path.Direction.CW);
                canvas.drawPath(contentPath, contentPaint);
                super.dispatchDraw(canvas);
            }
        };
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) ScaleUtil.scaleFrom1280(449 , screenWidth), listOffset);

        param.topMargin = f;
        param.leftMargin = spacing;
        contentPanel.setLayoutParams(param);
        panelContainer.addView(contentPanel);
        // Returning true consumes touches on empty parts of the card so they don't reach the views
        // behind this overlay.
        contentPanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        //----内部的布局
        titleText = new TextView(context);
        // Track title; marquee scrolling runs only while the view is selected, hence
        // setSelected(true), and -1 repeats it without end.
        RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams((int) ScaleUtil.scaleFrom1280(164f, screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTitle.topMargin = (int)ScaleUtil.scaleFrom720(39f, screenHeight);
        paramTitle.leftMargin = (int)ScaleUtil.scaleFrom1280(28f, screenWidth);
        titleText.setLayoutParams(paramTitle);
        titleText.setText("");
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setMarqueeRepeatLimit(-1);
        titleText.setFocusable(true);
        titleText.setSelected(true);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(context.getResources().getColor(R.color.black_63));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ScaleUtil.scaleFrom720(25, screenHeight));
        contentPanel.addView(titleText);

        volumeIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)  ScaleUtil.scaleFrom1280(13f, screenWidth), (int) ScaleUtil.scaleFrom720(20f, screenHeight));
        iconParams.topMargin = (int) ScaleUtil.scaleFrom720(42f, screenHeight);
        iconParams.leftMargin = (int)ScaleUtil.scaleFrom1280(232f, screenWidth);
        volumeIcon.setLayoutParams(iconParams);
        volumeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volumeIcon.setImageResource(R.drawable.dotv_yue_yinliang);
        contentPanel.addView(volumeIcon);


        // Volume bar; its range and position are replaced with the player's values in
        // startPlayback.
        volumeBar = new MyProgressSeekBar(context);
        RelativeLayout.LayoutParams volumeBarParams = new RelativeLayout.LayoutParams((int) ScaleUtil.scaleFrom1280(166f, screenWidth), (int)ScaleUtil.scaleFrom720(26f, screenHeight));
        volumeBarParams.topMargin = (int) ScaleUtil.scaleFrom720(40f, screenHeight);
        volumeBarParams.leftMargin = (int)ScaleUtil.scaleFrom1280(242f, screenWidth);
        volumeBar.setLayoutParams(volumeBarParams);
        volumeBar.setImage(R.drawable.jptv_huakuai, 0, 0);
        volumeBar.setCurProgress(50);
        volumeBar.setProgressH((int) ScaleUtil.scaleFrom720(4f, screenHeight), (int) ScaleUtil.scaleFrom720(2f, screenHeight));
        contentPanel.addView(volumeBar);


        prevButton = new ImageView(context);
        RelativeLayout.LayoutParams prevParams = new RelativeLayout.LayoutParams((int)ScaleUtil.scaleFrom1280(42f, screenWidth), (int)ScaleUtil.scaleFrom720(42f, screenHeight));
        prevParams.topMargin = (int)ScaleUtil.scaleFrom720(91f, screenHeight);
        prevParams.leftMargin = (int)ScaleUtil.scaleFrom1280(29f, screenWidth);
        prevButton.setLayoutParams(prevParams);
        prevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        prevButton.setImageResource(R.drawable.dotv_shangyiqu);
        contentPanel.addView(prevButton);


        // Play and pause share the same position; setPlayStats keeps exactly one of them visible.
        playButton = new ImageView(context);
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams((int)ScaleUtil.scaleFrom1280(55f, screenWidth),(int)ScaleUtil.scaleFrom720(55f, screenHeight));
        playParams.topMargin = (int)ScaleUtil.scaleFrom720(85f, screenHeight);
        playParams.leftMargin = (int)ScaleUtil.scaleFrom1280(89f, screenWidth);
        playButton.setLayoutParams(playParams);
        playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playButton.setImageResource(R.drawable.dotv_bofang);
        contentPanel.addView(playButton);

        pauseButton = new ImageView(context);
        RelativeLayout.LayoutParams pauseParams = new RelativeLayout.LayoutParams((int)ScaleUtil.scaleFrom1280(55f, screenWidth),(int)ScaleUtil.scaleFrom720(55f, screenHeight));
        pauseParams.topMargin = (int)ScaleUtil.scaleFrom720(85f, screenHeight);
        pauseParams.leftMargin = (int)ScaleUtil.scaleFrom1280(89f, screenWidth);
        pauseButton.setLayoutParams(pauseParams);
        pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseButton.setImageResource(R.drawable.dotv_yue_zanting);
        contentPanel.addView(pauseButton);
        pauseButton.setVisibility(View.GONE);
        nextButton = new ImageView(context);
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams((int)ScaleUtil.scaleFrom1280(42f, screenWidth), (int)ScaleUtil.scaleFrom720(42f, screenHeight));
        nextParams.topMargin = (int)ScaleUtil.scaleFrom720(91f, screenHeight);
        nextParams.leftMargin = (int)ScaleUtil.scaleFrom1280(162f, screenWidth);
        nextButton.setLayoutParams(nextParams);
        nextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextButton.setImageResource(R.drawable.dotv_xiayiqu);
        contentPanel.addView(nextButton);

        loopButton = new ImageView(context);
        RelativeLayout.LayoutParams loopParams = new RelativeLayout.LayoutParams((int)ScaleUtil.scaleFrom1280(32f, screenWidth), (int)ScaleUtil.scaleFrom720(23f, screenHeight));
        loopParams.topMargin =(int) ScaleUtil.scaleFrom720(99f, screenHeight);
        loopParams.leftMargin = (int)ScaleUtil.scaleFrom1280(302f, screenWidth);
        loopButton.setLayoutParams(loopParams);
        loopButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loopButton.setImageResource(R.drawable.dotv_shunxu);
        contentPanel.addView(loopButton);

        // Starts with the icon for an open panel, matching translationY 0.
        listToggle = new ImageView(context);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams((int)ScaleUtil.scaleFrom1280(26f, screenWidth), (int)ScaleUtil.scaleFrom720(20f, screenHeight));
        listParams.topMargin = (int)ScaleUtil.scaleFrom720(99f, screenHeight);
        listParams.leftMargin = (int)ScaleUtil.scaleFrom1280(361f, screenWidth);
        listToggle.setLayoutParams(listParams);
        listToggle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        listToggle.setImageResource(R.drawable.dotv_bofangliebiao);
        contentPanel.addView(listToggle);

        elapsedText= new TextView(context);
        // Ids from hashCode let the seek bar below be placed with RIGHT_OF/LEFT_OF rules between
        // the two labels.
        elapsedText.setId(elapsedText.hashCode());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ScaleUtil.scaleFrom720(104+57f, screenHeight);
        layoutParams.leftMargin = (int) ScaleUtil.scaleFrom1280(30f, screenWidth);
        elapsedText.setLayoutParams(layoutParams);
        elapsedText.setText("00:00");
        elapsedText.setSingleLine();
        elapsedText.setGravity(Gravity.CENTER);
        elapsedText.setTextColor(context.getResources().getColor(R.color.gray_9));
        elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)ScaleUtil.scaleFrom720(18f, screenHeight));
        contentPanel.addView(elapsedText);
        durationText = new TextView(context);
        durationText.setId(durationText.hashCode());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.topMargin = (int) ScaleUtil.scaleFrom720(104+57f, screenHeight);
        layoutParams2.rightMargin = (int) ScaleUtil.scaleFrom1280(56f, screenWidth);
        durationText.setLayoutParams(layoutParams2);
        durationText.setText("00:00");
        durationText.setSingleLine();
        durationText.setGravity(Gravity.CENTER);
        durationText.setTextColor(context.getResources().getColor(R.color.gray_9));
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)ScaleUtil.scaleFrom720(18f, screenHeight));
        contentPanel.addView(durationText);

        // Seek bar in milliseconds: onPrepared sets its max to the track duration, and its values
        // are passed straight to seekTo.
        progressBar = new MyProgressSeekBar(context);
        RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)ScaleUtil.scaleFrom720(26f, screenHeight));
        sliderParams.addRule(RelativeLayout.RIGHT_OF,elapsedText.getId());
        sliderParams.addRule(RelativeLayout.LEFT_OF,durationText.getId());
        sliderParams.topMargin = (int) ScaleUtil.scaleFrom720(104+53+3f, screenHeight);
        sliderParams.leftMargin = (int) ScaleUtil.scaleFrom720(15f, screenHeight);
        progressBar.setLayoutParams(sliderParams);
        progressBar.setImage(R.drawable.jptv_huakuai,0,0);
        progressBar.setCurProgress(50);
        progressBar.setProgressH((int) ScaleUtil.scaleFrom720(6f, screenHeight),(int) ScaleUtil.scaleFrom720(3f, screenHeight));
        contentPanel.addView(progressBar);

        // Playlist inside slidePanel; its height is fixed in setDatatoView.
        playlistView = new RecyclerView(context);
        RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        playlistView.setLayoutParams(listParam);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        playlistView.setLayoutManager(manager);
        slidePanel.addView(playlistView);
        adapter = new MusicSelectAdapter(context);
        playlistView.setAdapter(adapter);
        // Outer close button on the root layout, bottom right, added invisible; it shares its
        // click handling with close2Button.
        closeButton = new ImageView(context);

        RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(buttonWidth, bottomBarHeight);
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        closeParam.bottomMargin = contentBottomMargin;
        closeParam.rightMargin = (int) ScaleUtil.scaleFrom1280(26.67f, screenWidth);
        closeButton.setLayoutParams(closeParam);
        closeButton.setImageResource(R.drawable.dotv_yue_guanbi);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(closeButton);
        closeButton.setVisibility(View.INVISIBLE);

        //contentPanel内部的
        ImageView  close2Button = new ImageView(context);
        // Close button in the card's top-right corner; padding shrinks the icon inside the
        // bar-sized touch area.
        RelativeLayout.LayoutParams close2Param = new RelativeLayout.LayoutParams(buttonWidth, bottomBarHeight);
        close2Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close2Button.setLayoutParams(close2Param);
        int scalew22=(int) ScaleUtil.scaleFrom1280(17f, screenWidth);
        close2Button.setPadding(scalew22, scalew22, scalew22, scalew22);
        close2Button.setImageResource(R.drawable.dotv_guanbi_tanchuang);
        close2Button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentPanel.addView(close2Button);
        close2Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if(callback!=null){
                    callback.onResult(-1,"",null);
                }

            }
        });

        // Clicks that don't need a player are bound here once; the player-dependent ones are bound
        // in bindPlayerCallbacks.
        bindClicks();
    }



    /**
     * Binds everything that talks to the player; it dereferences player directly, so it must run
     * after a player is created, as startPlayback does.
     */
    private void bindPlayerCallbacks() {
        volumeBar.setMyProgressSeekBarListener(new MyProgressSeekBar.ProgressListener(){


            @Override
            public void onProgressStart(int progress, float mprogress) {

            }

            @Override
            public void onProgressChanged(int progress, float mprogress) {
                if(player!=null){
                    // The bar's range was set to the player's max volume, so progress is passed
                    // through as a volume level.
                    player.setVolume(progress);
                }

            }

            @Override
            public void onProgressEnd(int progress, float mprogress) {

            }
        });
        player.setListener(new PlayerListener() {
            @Override
            public void onPrepared(String path) {
                if(progressBar!=null){
                    // Duration in ms becomes the seek bar's max, so later positions map straight
                    // onto it.
                    int dur= (int) player.getDuration();
                    progressBar.setMaxProgress(dur);
                    if(durationText!=null)
                        durationText.setText(formatTime(dur));
                }
            }

            @Override
            public void onPlay(String path) {
                setPlayStats(true);
            }

            @Override
            public void onPause(String path) {
                setPlayStats(false);

            }

            @Override
            public void onProgress(long position, long duration) {
                // Position is read when the update is posted; a drag starting between post and run
                // can still be overwritten once.
                if(contentPanel!=null&&!seeking){//事件转换到主线程处理,并且不能是正在seek的情况
                    contentPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            if(elapsedText!=null){
                                elapsedText.setText(formatTime((int) position));
                            }
                            if(progressBar!=null)
                                progressBar.setCurProgress((int) position);
                        }
                    });
                }

            }

            @Override
            public void onSeekComplete(String path) {

            }

            @Override
            public void onBufferingUpdate(int progress) {

            }

            @Override
            public void onCompletion(String path) {
                // When a track ends, move to the next one, wrapping to the first; with a single
                // item skipTrack returns at once.
                setPlayStats(false);
                DebugLog.info(tag,"播放完成1");
                if(contentPanel!=null)
                contentPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.info(tag,"播放完成3");
                        skipTrack(1);
                    }
                });
                DebugLog.info(tag,"播放完成2");
            }

            @Override
            public void onError(String message, int code, String path, Bundle extra) {
                setPlayStats(false);
            }
        });
        // Seek bar: the label follows the drag live, and the player seeks only on release.
        progressBar.setMyProgressSeekBarListener(new MyProgressSeekBar.ProgressListener() {
            @Override
            public void onProgressStart(int progress, float progressRatio) {
                seeking=true;
            }

            @Override
            public void onProgressChanged(int progress, float progressRatio) {
                seeking = true;
                if(elapsedText!=null){
                    elapsedText.setText(formatTime(progress));
                }
            }

            @Override
            public void onProgressEnd(int progress, float progressRatio) {
                // Cleared before seekTo so the progress updates after the seek move the thumb
                // again.
                seeking=false;
                if(elapsedText!=null){
                    elapsedText.setText(formatTime(progress));
                }
                if(player!=null){
                    player.seekTo(progress);
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player!=null){
                    player.resume();
                }else ToastUtils.showBlackToast(noFileMessage);
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player!=null){
                    player.pausePlayback();
                }else ToastUtils.showBlackToast(noFileMessage);
            }
        });
        // With one track the player was already set to loop in startPlayback, so only the icon and
        // loopMode change; otherwise the player's looping flag is flipped and the icon follows it.
        loopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player!=null){
                    if(adapter.getItemCount()==1){
                        setCicleStatus(!loopMode);
                    }else {
                        if(player.isLooping()){
                            player.setLooping(false);
                            setCicleStatus(false);
                        }else {
                            player.setLooping(true);
                            setCicleStatus(true);
                        }
                    }
                }else ToastUtils.showBlackToast(noFileMessage);

            }
        });
        // Previous and next wrap around the list; see skipTrack.
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTrack(-1);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTrack(1);
            }
        });
    }

    /**
     * Slides the panel back down from wherever it is to 0 and fades dimView in, resizing the
     * shadow and container each frame like hidePanel.
     */
    private void showPanel() {
        float y = slidePanel.getTranslationY();
        float shaderViewAplhaStart = dimView.getAlpha();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator move = ObjectAnimator.ofFloat(slidePanel, "translationY", y, 0f);
        move.setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dimView, "alpha", shaderViewAplhaStart, 1f);
        alpha.setDuration(300);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dy = slidePanel.getTranslationY();
                DebugLog.info(tag,"y="+dy);
                int h = listOffset + spacing/2 +spacing + (int)(panelHeight+dy);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shaderView.getLayoutParams();
                layoutParams.height = h;
                shaderView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) panelContainer.getLayoutParams();
                layoutParams2.topMargin = screenHeight - panelOffset - h / 2;
                panelContainer.setLayoutParams(layoutParams2);
            }
        });
        animatorSet.play(move).with(alpha);
        animatorSet.start();
    }


    /**
     * Moves the selection by direction with wraparound, updates the visible rows, scrolls to the
     * new row and loads it after 300 ms.
     */
    private void skipTrack(int direction) {
        if(!switching){
            switching=true;
        }
        try{
            // A negative position means nothing is selected; only a toast is shown.
            int currentPos = adapter.getSelectedPosition();
            if (currentPos < 0){
                ToastUtils.showBlackToast(noFileMessage);
                return;
            }
            int count = adapter.getItemCount();
            // A single track can't be skipped to, so the selection stays and nothing reloads.
            if(count==1){
                return;
            }
            int nextPos =currentPos + direction;
            // Wraps both ends; e.g. with 4 items, -1 from position 0 gives 3, and +1 from 3 gives
            // 0.
            if (nextPos < 0) {
                nextPos = count - 1;
            } else if (nextPos >= count) {
                nextPos = 0;
            }
            // Restyles the row being left, if it is on screen, with the new selection.
            refreshHolder(currentPos,nextPos);
            adapter.setSelectedPosition(nextPos);
            playlistView.scrollToPosition(nextPos);
            int finalNextPos = nextPos;
            // The 300 ms delay lets scrollToPosition bind the new row first, so its holder can be
            // found and restyled before the track is loaded and played.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHolder(finalNextPos,finalNextPos);
                    setCurDataToView(true);
                    switching=false;
                }
            },300);

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Restyles one on-screen row for the given selected position; rows that are off screen have no
     * holder and are skipped.
     */
    private void refreshHolder(int pos,int selectpos){
        try{
            if(playlistView==null||adapter==null)
                return;
            RecyclerView.ViewHolder viewHolder = playlistView.findViewHolderForAdapterPosition(pos);
            if(viewHolder!=null){
                if(viewHolder instanceof MusicSelectAdapter.DataViewHolder){
                    MusicSelectAdapter.DataViewHolder holder= (MusicSelectAdapter.DataViewHolder) viewHolder;
                    adapter.updateSelectionState(holder,selectpos);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the adapter's selected item: resets title, times and progress, then hands the source
     * to the player; true uses setSource plus resume, false uses playUrl.
     */
    private void setCurDataToView(boolean isPlay) {
        if(playlist!=null&&adapter!=null){
            int curpos = adapter.getSelectedPosition();
            MusicLocalModel data = adapter.getItem(curpos);
            if(data!=null){
                if(titleText!=null)titleText.setText(data.getName());
                if(elapsedText!=null)elapsedText.setText("00:00");
                if(durationText!=null)durationText.setText("00:00");
                if(progressBar!=null)progressBar.setCurProgress(0);
                if(player!=null){
                    // Type 1 items play from their local path; every other type uses the URL.
                    String surl = data.getType() == 1 ? data.getLocalPath() : data.getUrl();
                    if(isPlay){
                        player.setSource(surl);
                        player.resume();
                    }else {
                        player.playUrl(surl);
                    }
                }
            }
        }else ToastUtils.showBlackToast(noFileMessage);
    }

    /**
     * Shows pause while playing and play otherwise; called from the player's play, pause,
     * completion and error callbacks.
     */
    private void setPlayStats(boolean isplay){
        if(isplay){
            if(playButton!=null)
                playButton.setVisibility(View.GONE);
            if(pauseButton!=null)
                pauseButton.setVisibility(View.VISIBLE);
        }else {
            if(playButton!=null)
                playButton.setVisibility(View.VISIBLE);
            if(pauseButton!=null)
                pauseButton.setVisibility(View.GONE);
        }
    }

    private void setSigleItemPlay(int position) {
        // Posted so the load runs on a later main-thread pass, after the adapter's selection
        // callback returns.
        if(contentPanel!=null)
            contentPanel.post(new Runnable() {
                @Override
                public void run() {
                    setCurDataToView(true);
                }
            });
    }

    /**
     * Frees the player and clears the field, so later taps show noFileMessage until startPlayback
     * runs again.
     */
    public void release(){
        if(player!=null){
            player.release();
            player = null;
        }
    }
    /**
     * Replaces any existing player with a new one and rebinds all player-related listeners to it.
     */
    public void startPlayback() {
        release();
        player=new AudioPlayer(context,false);
        // Turns on progress reporting, which drives the onProgress handler that moves the seek
        // bar.
        player.setReportProgress(true);
        // With a single track, next and completion can't advance, so the player repeats the track
        // instead.
        if(adapter.getItemCount()==1){
            player.setLooping(true);
        }

        // Matches the volume bar's range and position to the player's volume.
        if(volumeBar!=null){
            int maxVolume = player.getMaxVolume();
            int currentVolume = player.getVolume();
            DebugLog.info(tag,"当前音量"+currentVolume+"最大音量"+maxVolume);
            volumeBar.setMaxProgress(maxVolume);
            volumeBar.setCurProgress(currentVolume);
        }
        bindPlayerCallbacks();
    }
    public void hide(){
        this.setVisibility(View.GONE);
    }
    public void show(){
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the mode and swaps the icon only; it does not change the player's looping flag.
     */
    public void setCicleStatus(boolean isCicle) {
        this.loopMode=isCicle;
        if(isCicle){
            if(loopButton!=null){
                loopButton.setImageResource(R.drawable.dotv_danquxunhuan);
            }
        }else {
            if(loopButton!=null){
                loopButton.setImageResource(R.drawable.dotv_shunxu);
            }

        }
    }


    /**
     * Loads a new playlist: null or empty hides the overlay and leaves the old list and player
     * untouched; otherwise it copies the list, selects the first item, builds a new player and
     * loads track 0.
     */
    public void setDatatoView(List<MusicLocalModel> list) {
        int count=list!=null?list.size():0;
        if(count==0){
            hide();
            return;
        }
        playlist.clear();
        playlist.addAll(list);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playlistView.getLayoutParams();

        // 3.4 times the same 46.5 design unit that sizes slidePanel at 3.5 units, so the list fits
        // inside the panel.
        int scaledh = (int) ScaleUtil.scaleFrom720(46.5f, screenHeight);
        int paramH = (int) (scaledh * 3.4f);
        param.height = paramH;
        playlistView.setLayoutParams(param);

        // Always true after the empty check above; selects index 0 and shows dimView because the
        // panel starts open.
        if(count>0){
            adapter.setItems(playlist, 0);
            dimView.setAlpha(1);
        }
        // Player must exist before setCurDataToView, or that call would skip loading the source.
        startPlayback();
        setCurDataToView(false);
    }

    /**
     * Listener for close events; it may be replaced or set to null at any time, since each use
     * checks for null.
     */
    public void setFtpControlCallBack(OnResultListener callback) {
        this.callback=callback;
    }
}
