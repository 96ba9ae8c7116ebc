/*
 * Builds and drives a screen for picking a fixed-length section of an audio file. The user sees
 * its waveform in a horizontal scroll strip, scrolls to set the section start, previews it with a
 * tempo strip that scrolls in step, and then either cuts that section or hands back the original
 * path. The three constructors call init, which builds the views top to bottom, then creates the
 * AudioPlayer, starts a 1 ms refresh timer and wires every listener. Player callbacks set the
 * milliseconds-per-pixel scale and the handle positions. Play, stop, zoom and confirm taps read
 * the wave scroll offset and turn it into times. rhythmTime, the current zoom scale, isPlaying and
 * accumulatedScroll are shared by the UI-thread handlers and the timer. Results go out through
 * MusicCutListener.
 */
package mcom.jduo.view.rhythmwave;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valtarex.utils.CreateViewUtil;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseRelativeLayout;
import com.valtarex.views.viewd.OptionDialog;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar;
import com.dalnevo.musicnotelibrary.EventCallback;
import com.dalnevo.musicnotelibrary.MusicNotePlayModel;
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mcom.jduo.R;
import mcom.jduo.view.FileManager.FileTypeChecker;
import mcom.jduo.view.FileManager.MFileModel;

/**
 * Implements OnClickListener only so editPanel and speedBar can register this instance; the view's
 * own handler does nothing.
 */
public class RhythmMusicLayout extends RelativeLayout implements View.OnClickListener {
    private RhythmScrollView tempoScrollView;
    private RhythmScrollView waveScrollView;
    private BaseImageView playButton;
    private CreateViewUtil uiFactory;
    private View startHandle;
    private RhythmSEView endHandle;
    private View markerLeft;
    private View playMarker;
    private View markerRight;
    private View selectionArea;
    private AppCompatTextView timeLabel;
    private ParamsUtil dimenUtil;
    private BaseRelativeLayout contentLayer;
    private Context mContext;
    private MyProgressSeekBar scaleSeekBar;
    private AppCompatTextView confirmButton;
    private AppCompatTextView deleteButton;
    private BaseRelativeLayout editPanel;
    private MusicNoteRootLayout musicNoteLayout;
    private KnockView knockView;
    private HorizontalScrollView knockScrollView;
    private TestView waveView;
    private BaseLinearLayout waveContainer;
    private AppCompatTextView timeText;
    private BaseRelativeLayout speedBar;
    private BaseLinearLayout speedControls;
    private BaseImageView zoomOutButton;
    private BaseImageView zoomInButton;
    /**
     * Pixels per millisecond at the wave view's full length, set when playback starts; the timer
     * scales it down by the current zoom.
     */
    private float distancePerMs;
    private AudioPlayer player;
    private Timer refreshTimer;
    private AppCompatImageView backButton;
    /**
     * One rule map shared by every layout call in this class; each view's rules are put into it
     * just before the params call that receives it.
     */
    HashMap<Integer, Integer> layoutRules = new HashMap<>();
    private TestViewC speedView;
    private BaseLinearLayout debugPanel;
    private List<List<MusicNotePlayModel>> knockData;
    private boolean knockDataReady = true;
    /**
     * True while a finger is on the wave scroll strip, as reported by onTouchStateChanged.
     */
    boolean isUserScrolling = false;
    /**
     * Scroll activity flag: 2 while the wave strip is moving or touched, 1 once it has been idle
     * for the timer below.
     */
    int scrollState = 1;
    /**
     * Restarted on every non-touch scroll event. It runs for 100 ms; only its finish matters, and
     * it puts scrollState back to 1. Each new scroll cancels it first, so the state goes idle only
     * after 100 ms with no movement.
     */
    private CountDownTimer scrollIdleTimer = new CountDownTimer(100, 1) {
        @Override
        public void onFinish() {
            setScrollState(1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    private float playStartTime;///播放的起始时间 毫秒单位
    private String musicPath = "";
    private boolean knockEnabled = true;
    private boolean musicEnabled = true;
    /**
     * Length of the section to pick, in milliseconds; confirm multiplies it by 1000 to compare it
     * with microsecond durations.
     */
    private int rhythmTime;
    /**
     * Pixels added to the tempo scroll per timer tick, taken from the knock view when the note
     * layout starts; 0 makes the timer use distancePerMs instead.
     */
    private float knockSpeed;
    private boolean isPlaying;
    private long lastTickTime = 0;
    /**
     * Running tempo scroll offset in float pixels, so fractional per-tick steps add up even though
     * scrollTo takes whole pixels.
     */
    private float accumulatedScroll = 0;
    /**
     * Milliseconds of audio per pixel at zoom scale 1; getNOnePxTime divides it by the current
     * scale.
     */
    private float secondsPerPx;
    /**
     * Timer ticks counted while playing; each tick is about 1 ms, so it also serves as elapsed
     * milliseconds for the time text.
     */
    private int tickCount = 0;
    /**
     * Selects between starting the player for the first source and only resetting end-of-stream on
     * later sources.
     */
    private boolean firstLoad = true;
    private MusicCutListener cutListener;
    /**
     * Path last handed to the listener, either the cut result or the original file; cleared to
     * empty on delete.
     */
    private String localMp3Path;

    /**
     * Moves the section end marker, its handle, the time label and the shaded area to match
     * rhythmTime at the current zoom. The end marker x is the origin offset (130 scaled) plus the
     * section width in pixels. For example, with rhythmTime 64000 ms and 100 ms per pixel, the
     * marker sits 640 px right of the origin line.
     */
    private void relayoutViews() {

        // Posting runs the block on the UI thread, where layout params can be changed and the
        // scroll view width is read, whichever thread called relayoutViews.
        post(new Runnable() {
            @Override
            public void run() {
                float nOnePxTime = getNOnePxTime();

                float vvv = (rhythmTime / nOnePxTime) + dimenUtil.scaleWidth(130);
                DebugLog.error("rhythmTime：" + rhythmTime + "====nOnePxTime:" + nOnePxTime + "====vvv:" + vvv);
                layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                dimenUtil.applyScaledRelativeRules(startHandle, dimenUtil.getScaledWidth(2), dimenUtil.getScaledHeight(154), (int) (vvv), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
                // Half the width difference between the 10-wide handle and the 2-wide line;
                // shifting the handle left by it centres the handle on the line. At a scale factor
                // of 1 that is (10 - 2) / 2 = 4 px.
                int nStartRight = (dimenUtil.getScaledWidth(10) - dimenUtil.getScaledWidth(2)) / 2;
                layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                dimenUtil.applyScaledRelativeRules(endHandle, dimenUtil.getScaledWidth(10), dimenUtil.getScaledHeight(154), (int) (vvv) - nStartRight, dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);

                dimenUtil.applyScaledRelativeRules(timeLabel, dimenUtil.getWrapContent(),
                        dimenUtil.getWrapContent(), (int) (vvv) - nStartRight - dimenUtil.getScaledWidth(20), dimenUtil.getZero(),
                        dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);

                int nHeight = dimenUtil.getScaledHeight(68);
                int width = waveScrollView.getWidth();
                // Shaded area starts at the end marker and runs to the right edge of the wave
                // strip. For a 1200 px strip with the marker at 770, it is 430 px wide.
                int WW = (width - (int) (vvv));
                DebugLog.error("widthwidthwidth:" + width + "nWidth:" + WW);
                dimenUtil.applyScaledRelativeRules(selectionArea, WW, nHeight, (int) (vvv), (int) dimenUtil.scaleHeight(39), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
                // Label shows the section length, formatted by the wave view.
                timeLabel.setText(waveView.formatTime(rhythmTime));
            }
        });


    }


    /**
     * Bottom bar, 120 scaled high, holding the delete and confirm buttons side by side and
     * centred. A 1 px divider with a 120 bottom margin sits directly above it.
     */
    private void initConfirmBar() {

        LinearLayout LL = new LinearLayout(mContext);
        LL.setOrientation(LL.HORIZONTAL);
        LL.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyRelativeParams(LL, dimenUtil.getMatchParent(), dimenUtil.scaleHeight(120), layoutRules);
        LL.setBackgroundColor(0xFFF8F8F8);
        addView(LL);

        View view = new View(mContext);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyScaledRelativeRules(view, dimenUtil.getMatchParent(), dimenUtil.getScaledHeight(1), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getScaledHeight(120), layoutRules);
        view.setBackgroundColor(0xFFCCD2D8);
        addView(view);

        deleteButton = uiFactory.createTextView(mContext, 0xFF73737D, dimenUtil.scaleWidthFloat(24), null);
        deleteButton.setPadding(0, 0, 0, 0);
        deleteButton.setPaddingRelative(0, 0, 0, 0);
        deleteButton.setIncludeFontPadding(false);
        dimenUtil.applyLayoutParamsByType(dimenUtil.getTypeLinear(), deleteButton, dimenUtil.getScaledWidth(220),
                dimenUtil.getScaledHeight(68), dimenUtil.getZero(), dimenUtil.getZero());
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setText("删除伴奏");
        deleteButton.setBackground(CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF, 0x99FFFFFF
                , dimenUtil.getScaledHeight(34), dimenUtil.getScaledHeight(2), 0xFFCCD2DB, 0xFFCCD2DB));
        LL.addView(deleteButton);

        confirmButton = uiFactory.createTextView(mContext, 0xFF9B9BA5, dimenUtil.scaleWidthFloat(24), null);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setPaddingRelative(0, 0, 0, 0);
        confirmButton.setIncludeFontPadding(false);
        dimenUtil.applyLayoutParamsByType(dimenUtil.getTypeLinear(), confirmButton, dimenUtil.getScaledWidth(220),
                dimenUtil.getScaledHeight(68), dimenUtil.getScaledWidth(40), dimenUtil.getZero());
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("确定");
        // Text colour follows the button state through a three-colour state list.
        confirmButton.setTextColor(CommonUtils.createThreeStateColorList(
                0xFFFFFFFF, 0x99FFFFFF, 0xFF9B9BA5));
        confirmButton.setBackground(createButtonBackground());
        LL.addView(confirmButton);

    }

    /**
     * Builds the confirm button background: a filled rounded shape while enabled, and a lighter
     * stroked shape otherwise.
     */
    private StateListDrawable createButtonBackground() {
        // 定义状态列表
        StateListDrawable stateListDrawable = new StateListDrawable();

        // 默认状态 (enabled = true)
        GradientDrawable enabledDrawable = new GradientDrawable();
        enabledDrawable.setCornerRadius(dimenUtil.scaleSize(34));  // 圆角
        enabledDrawable.setColor(0xFF868FBF);  // 背景色
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);

        // 禁用状态 (enabled = false)
        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setCornerRadius(dimenUtil.scaleSize(34));  // 圆角
        disabledDrawable.setStroke(dimenUtil.getScaledHeight(1), 0xFFDFDFDF);  // 描边
        disabledDrawable.setColor(0xFFEEEEEE);  // 背景色
        // The empty state set matches any state, and a StateListDrawable uses the first entry that
        // matches. The enabled entry must therefore stay ahead of this one, or the disabled look
        // would always show.
        stateListDrawable.addState(new int[]{}, disabledDrawable);

        return stateListDrawable;
    }

    /**
     * Builds the editing area below the speed bar: the play button, a non-scrolling tempo strip,
     * and inside it a layer with the wave strip, knock view, markers and handles. It needs
     * speedBar and scaleSeekBar, so initSpeedBar has to run first.
     */
    private void initEditPanel() {
        editPanel = new BaseRelativeLayout(mContext);
        editPanel.setOnClickListener(this);
        editPanel.setBackgroundColor(Color.WHITE);
        layoutRules.put(RelativeLayout.BELOW, speedBar.getId());
        dimenUtil.applyRelativeParams(editPanel, dimenUtil.getMatchParent(), dimenUtil.getWrapContent(), layoutRules);
        addView(editPanel);

        LinearLayout panelContent = new BaseLinearLayout(mContext);
        panelContent.setGravity(Gravity.CENTER_VERTICAL);
        dimenUtil.applyLinearWeight(panelContent, dimenUtil.getMatchParent(), dimenUtil.getWrapContent(), 1);
        editPanel.addView(panelContent);

        playButton = new BaseImageView(mContext);
        playButton.setImageResource(R.drawable.ic_bofang);

        int nSize = dimenUtil.getScaledWidth(60);
        dimenUtil.applyLinearParams(playButton, nSize, nSize, dimenUtil.scaleWidth(30), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());
        // Stays invisible until onWaveFinished makes it visible, so play cannot be tapped before
        // the waveform is ready.
        playButton.setVisibility(INVISIBLE);
        panelContent.addView(playButton);
        tempoScrollView = new RhythmScrollView(mContext);
        // Locked at scale 1; updateScaleButtons and resetPlayback unlock it only when zoomed in.
        tempoScrollView.setScrollAble(false);
        dimenUtil.applyLinearParams(tempoScrollView, dimenUtil.getMatchParent(), dimenUtil.scaleHeight(184), dimenUtil.scaleWidth(30), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());
        panelContent.addView(tempoScrollView);
        contentLayer = new BaseRelativeLayout(mContext);
        dimenUtil.applyFrameParams(contentLayer, dimenUtil.getMatchParent(), dimenUtil.getMatchParent(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());
        tempoScrollView.addView(contentLayer);
        timeLabel = uiFactory.createAppTextView(mContext, 0xFF999999, dimenUtil.scaleWidth(24), Typeface.BOLD, null);
        timeLabel.setText("0:00");

        dimenUtil.applyScaledRelativeRules(timeLabel, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(),
                (int) dimenUtil.scaleWidth(880), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(timeLabel);
        initWaveScroll();
        initKnockView();
        // Also calls initHintView, which adds the hint overlay to this layout after the edit
        // panel, so the overlay is drawn on top.
        initTimeAndMarkers();
        int strokeW = dimenUtil.getScaledWidth(2);
        int RhythmSEW = dimenUtil.getScaledWidth(10);
        // Same centring offset as in relayoutViews: half the width difference between handle and
        // line.
        int nStartRight = (RhythmSEW - strokeW) / 2;

        // Fixed line at x = 130 scaled that marks where the section starts; relayoutViews measures
        // the end marker from this same offset.
        View originLine = new View(mContext);
        originLine.setBackgroundColor(0xFFFF0000);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyScaledRelativeRules(originLine, strokeW, dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(130),
                dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(originLine);

        RhythmSEView originHandle = new RhythmSEView(mContext);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyScaledRelativeRules(originHandle, RhythmSEW, dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(130) - nStartRight,
                dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(originHandle);

        // Start position 900 is only the initial layout; relayoutViews moves this line and
        // endHandle once the waveform reports its scale.
        startHandle = new View(mContext);
        startHandle.setBackgroundColor(0xFF6DABF6);
        startHandle.setBackgroundColor(0xFFFF0000);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyScaledRelativeRules(startHandle, strokeW, dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(900),
                dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(startHandle);
        endHandle = new RhythmSEView(mContext);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyScaledRelativeRules(endHandle, RhythmSEW, dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(900) - nStartRight,
                dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(endHandle);
        int nHeight = dimenUtil.getScaledHeight(68);

        selectionArea = new View(mContext);
        selectionArea.setBackgroundColor(0x4DFFFFFF);
        dimenUtil.applyScaledRelativeRules(selectionArea, (int) dimenUtil.scaleWidth(292), nHeight, (int) dimenUtil.scaleWidth(900), (int) dimenUtil.scaleHeight(39), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(selectionArea);
        initDebugButtons();

        // Replaces the initial maximum of 16 with the wave view's real maximum zoom, so seek bar
        // progress and zoom scale use the same range.
        scaleSeekBar.setMaxProgress((int) waveView.getMaxScale());

    }


    /**
     * Full-screen hint overlay shown on first use. It is shown while the stored "SP_RhythmScroll"
     * flag is true, which is the default. Tapping anywhere hides it and stores false under that
     * key, so a later build reads false and starts it hidden.
     */
    private void initHintView() {

        BaseRelativeLayout RL = new BaseRelativeLayout(mContext);
        dimenUtil.applyRelativeParams(RL, dimenUtil.getMatchParent(), dimenUtil.getMatchParent(), layoutRules);
        addView(RL);


        SigleRoundLayout sLayout = new SigleRoundLayout(mContext);
        dimenUtil.applyScaledRelativeRules(sLayout, dimenUtil.getScaledWidth(500), dimenUtil.getScaledHeight(86), dimenUtil.getScaledWidth(441), dimenUtil.getScaledWidth(99), dimenUtil.getScaledWidth(245), dimenUtil.getScaledHeight(114), layoutRules);
        sLayout.setMinimumHeight(dimenUtil.getScaledWidth(100));
        sLayout.setBoundParams(0, -1, 0, 4, dimenUtil.scaleWidth(10));
        sLayout.setHole(dimenUtil.getScaledWidth(10), 0x99BBC5D1);
        sLayout.setAnglePoint(SigleRoundLayout.AngleType.bottomAngle, dimenUtil.scaleWidth(10), dimenUtil.scaleWidth(10), dimenUtil.scaleWidth(10), dimenUtil.scaleWidth(10),
                0.5f, dimenUtil.scaleWidth(20), dimenUtil.scaleWidth(10));
        RL.addView(sLayout);
        final TextView textview = uiFactory.createTextView(mContext, 0xFF505050, dimenUtil.scaleSize(24), TextUtils.TruncateAt.END);
        textview.setText("如音频过长，可拖动音频选取要播放的部分");
        textview.setGravity(Gravity.CENTER);
        dimenUtil.applyRelativeParams(textview, dimenUtil.getMatchParent(), dimenUtil.getMatchParent(), layoutRules);
        sLayout.addView(textview);
        final ImageView imageView = new BaseImageView(mContext);
        imageView.setImageResource(R.drawable.ic_hint_image);
        dimenUtil.applyScaledRelativeRules(imageView, dimenUtil.getScaledWidth(408), dimenUtil.getScaledHeight(108), dimenUtil.getScaledWidth(490), dimenUtil.getScaledHeight(260)
                , dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        RL.addView(imageView);


        boolean SP_RhythmScroll = com.valtarex.utils.SpUtils.getInstance(mContext).getBoolean("SP_RhythmScroll", true);
        if (SP_RhythmScroll) {
            RL.setVisibility(VISIBLE);
        } else {
            RL.setVisibility(GONE);
        }

        RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RL.setVisibility(GONE);
                com.valtarex.utils.SpUtils.getInstance(mContext).put("SP_RhythmScroll", false);
            }
        });
    }

    /**
     * Knock view in its own horizontal scroll view, aligned to the bottom of the content layer
     * with a 9 scaled bottom margin. Its wrap-content width lets it grow with the knock view.
     */
    private void initKnockView() {

        int knockViewHeight = dimenUtil.getScaledHeight(68);
        knockScrollView = new HorizontalScrollView(mContext);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyScaledRelativeRules(knockScrollView, dimenUtil.getWrapContent(), dimenUtil.getScaledHeight(68), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getScaledHeight(9), layoutRules);
        contentLayer.addView(knockScrollView);
        BaseLinearLayout knockContainer = new BaseLinearLayout(mContext);
        knockContainer.setGravity(Gravity.CENTER_VERTICAL);
        knockContainer.setV();
        dimenUtil.applyFrameParams(knockContainer, dimenUtil.getWrapContent(), dimenUtil.getMatchParent(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());

        knockScrollView.addView(knockContainer);
        knockView = new KnockView(mContext);
        dimenUtil.applyLinearParams(knockView, dimenUtil.getWrapContent(), knockViewHeight, dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());
        knockContainer.addView(knockView);


    }

    /**
     * Test knock rows: two identical rows of 256 notes, one every 250 ms, each with sound 1. The
     * last note falls at 255 * 250 = 63750 ms.
     */
    private List<List<MusicNotePlayModel>> buildTestKnockData() {
        List<List<MusicNotePlayModel>> result = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            List<MusicNotePlayModel> rowTest = new ArrayList<>();
            for (int j = 0; j < 256; j++) {
                MusicNotePlayModel item = new MusicNotePlayModel();
                if (i == 0) {
                    item.setInMusicTime(j * 250);
                } else {
                    item.setInMusicTime(j * 250);

                }
                item.setSound(1);
                rowTest.add(item);
            }
            result.add(rowTest);
        }
        return result;
    }

    /**
     * Sets the furthest the wave strip may scroll, so a full section still fits before the audio
     * ends. For a 180000 ms track, a 64000 ms section and 100 ms per pixel, that is (180000 -
     * 64000) / 100 = 1160 px.
     */
    private void getMaxStart() {
        long totalTime = (player.getDurationUs() / 1000);
        float sss = (totalTime - rhythmTime) / secondsPerPx;
        DebugLog.error("最大其实点：" + sss);
        waveScrollView.setMaxStartX(sss);
        waveScrollView.setTagStr("音波");
    }

    /**
     * Milliseconds per pixel at the current zoom. Zooming in by 2 halves it, so each pixel of
     * scroll covers half as much audio.
     */
    private float getNOnePxTime() {

        //获取当前缩放比例
        float curScale = waveView.getCurScale();
        return secondsPerPx / curScale;
    }


    /**
     * Hidden row of debug buttons in the edit panel; setTestKnockData is what makes it visible.
     */
    private void initDebugButtons() {
        debugPanel = new BaseLinearLayout(mContext);
        debugPanel.setVisibility(GONE);
        debugPanel.setH();
        dimenUtil.applyScaledRelativeRules(debugPanel, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(debugPanel);


        // Logs the current scroll offsets of the wave strip and the knock strip so they can be
        // compared.
        Button testBtn = new Button(mContext);
        testBtn.setText("偏移量");
        dimenUtil.applyScaledRelativeRules(testBtn, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        debugPanel.addView(testBtn);
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int scrollX = waveScrollView.getScrollX();
                int scrollXK = knockScrollView.getScrollX();
                DebugLog.error("音轨偏移X:" + scrollX);
                DebugLog.error("打击偏移X:" + scrollXK);
            }
        });

        Button testBtn2 = new Button(mContext);
        testBtn2.setText("测量");
        dimenUtil.applyScaledRelativeRules(testBtn2, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        debugPanel.addView(testBtn2);
        testBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nHeight = dimenUtil.getScaledHeight(68);
                dimenUtil.applyLinearParams(knockView, dimenUtil.scaleWidth(2000), nHeight, dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());
            }
        });

        // Toggles the music by setting player volume to 1 or 0; the label flips to match.
        Button testBtn4 = new Button(mContext);
        testBtn4.setText("关闭音乐");
        dimenUtil.applyScaledRelativeRules(testBtn4, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        debugPanel.addView(testBtn4);
        testBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicEnabled = !musicEnabled;
                if (musicEnabled) {
                    testBtn4.setText("关闭音乐");
                    player.setVolume(1f, true);
                } else {
                    testBtn4.setText("开始音乐");
                    player.setVolume(0f, true);
                }
            }
        });
        // Flips knockEnabled, which decides whether the play button starts through the note layout
        // or resumes the player directly.
        Button testBtn5 = new Button(mContext);
        testBtn5.setText("关闭节奏");
        dimenUtil.applyScaledRelativeRules(testBtn5, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        debugPanel.addView(testBtn5);
        testBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knockEnabled = !knockEnabled;
                if (knockEnabled) {
                    testBtn5.setText("关闭节奏");
                } else {
                    testBtn5.setText("开始节奏");
                }
            }
        });
        // Cuts a fixed span from 0 to 50,000,000 µs, that is 50 s, and bypasses the selection
        // logic.
        Button testBtn6 = new Button(mContext);
        testBtn6.setText("剪切音频");
        dimenUtil.applyScaledRelativeRules(testBtn6, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        debugPanel.addView(testBtn6);
        testBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.cutAudioSection(0, 50000000);
            }
        });

        Button testBtn3 = new Button(mContext);
        testBtn3.setText("解析音频");
        dimenUtil.applyScaledRelativeRules(testBtn3, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(160), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        debugPanel.addView(testBtn3);
        testBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.analyzeWaveFile("/storage/emulated/0/gptrain_edu_tv/57c39bea83571277ce359fc6bb44b200/1531965711602/yueqi.m");
            }
        });

    }

    /**
     * Top bar, 100 scaled high, with a 1 px divider at top margin 100 under it. It holds the back
     * icon and the title.
     */
    private void initTopBar() {
        final RelativeLayout topBar = new RelativeLayout(mContext);
        dimenUtil.applyLayoutParamsByType(dimenUtil.getTypeRelative(), topBar,
                dimenUtil.getMatchParent(), dimenUtil.getScaledHeight(100), dimenUtil.getZero(), dimenUtil.getZero());
        topBar.setBackgroundColor(0xFFF8F8F8);
        addView(topBar);

        View line = new View(mContext);
        dimenUtil.applyLayoutParamsByType(dimenUtil.getTypeRelative(), line,
                dimenUtil.getMatchParent(), dimenUtil.getScaledHeight(1), dimenUtil.getZero(), dimenUtil.getScaledHeight(100));
        line.setBackgroundColor(0xFFCCD2D8);
        addView(line);

        backButton = new AppCompatImageView(mContext);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dimenUtil.applyLayoutParamsByType(dimenUtil.getTypeRelative(), backButton,
                dimenUtil.getScaledHeight(56), dimenUtil.getScaledHeight(56), dimenUtil.getScaledWidth(30), dimenUtil.getScaledHeight(22));
        backButton.setImageResource(R.drawable.fanhui_c);
        topBar.addView(backButton);

        // Back icon ends at 30 width units + 56 height units; starting the title at 50 + 56 leaves
        // a 20 scaled gap after the icon.
        final int titleMarginLeft = dimenUtil.getScaledWidth(50) + dimenUtil.getScaledHeight(56);
        final TextView title = uiFactory.createTextView(mContext, 0xFF505050, dimenUtil.scaleSize(36), null);
        title.setPadding(0, 0, 0, 0);
        title.setPaddingRelative(0, 0, 0, 0);
        title.setIncludeFontPadding(false);
        dimenUtil.applyLayoutParamsByType(dimenUtil.getTypeRelative(), title,
                dimenUtil.getWrapContent(), dimenUtil.getMatchParent(), titleMarginLeft, dimenUtil.getZero());
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setText("伴奏预览");
        topBar.addView(title);
    }


    /**
     * Zoom control row placed at top margin 101, just under the top bar and its divider. It is a
     * zoom-out icon, a progress bar and a zoom-in icon, kept invisible until the waveform
     * finishes.
     */
    private void initSpeedBar() {


        speedBar = new BaseRelativeLayout(mContext);
        speedBar.setOnClickListener(this);

        layoutRules.put(RelativeLayout.ALIGN_PARENT_TOP, -1);
        dimenUtil.applyScaledRelativeRules(speedBar, dimenUtil.getMatchParent(), dimenUtil.getScaledHeight(60), dimenUtil.getZero(), dimenUtil.getScaledHeight(101), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        speedBar.setBackgroundColor(Color.WHITE);
        addView(speedBar);
        int nSize = dimenUtil.getScaledHeight(42);


        speedControls = new BaseLinearLayout(mContext);
        speedControls.setGravity(Gravity.CENTER);
        speedControls.setH();
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dimenUtil.applyRelativeParams(speedControls, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), layoutRules);
        speedControls.setVisibility(INVISIBLE);
        speedBar.addView(speedControls);

        zoomOutButton = new BaseImageView(mContext);
        zoomOutButton.setImageResource(R.drawable.ic_suoduan_bukedian);
        dimenUtil.applyLinearWeight(zoomOutButton, nSize, nSize, dimenUtil.getZero());
        speedControls.addView(zoomOutButton);

        scaleSeekBar = new MyProgressSeekBar(mContext);
        //拦截滑块的触摸事件
        scaleSeekBar.thumb.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        dimenUtil.applyLinearWeight(scaleSeekBar, dimenUtil.scaleWidth(131), dimenUtil.scaleHeight(28), 0);
        scaleSeekBar.setImage(R.drawable.nomal_huakuai, 0, 0);
        scaleSeekBar.setMaxProgress(16);
        scaleSeekBar.setCurProgress(1);
        scaleSeekBar.setProgressH(dimenUtil.getScaledWidth(8), dimenUtil.getScaledWidth(4));
        speedControls.addView(scaleSeekBar);

        zoomInButton = new BaseImageView(mContext);
        zoomInButton.setImageResource(R.drawable.ic_jiachang_normal);
        dimenUtil.applyLinearWeight(zoomInButton, nSize, nSize, dimenUtil.getZero());
        speedControls.addView(zoomInButton);

    }

    /**
     * Adds the elapsed-time text, three hidden marker lines and a speed view to the edit panel,
     * then adds the hint overlay.
     */
    private void initTimeAndMarkers() {


        int nHeight = dimenUtil.getScaledHeight(68);
        timeText = uiFactory.createAppTextView(mContext, 0xFF999999, dimenUtil.scaleWidth(24), Typeface.BOLD, null);
        timeText.setText("0:00");
        dimenUtil.applyScaledRelativeRules(timeText, dimenUtil.getWrapContent(), dimenUtil.getWrapContent(), dimenUtil.getScaledWidth(229), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(timeText);

        markerLeft = new View(mContext);
        markerLeft.setVisibility(GONE);
        markerLeft.setBackgroundColor(0xFF6DABF6);
        dimenUtil.applyScaledRelativeRules(markerLeft, dimenUtil.getScaledWidth(2), dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(250), dimenUtil.getScaledHeight(30), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(markerLeft);

        // Shown only while playing, through setRhythmPlayState.
        playMarker = new View(mContext);
        playMarker.setVisibility(GONE);
        playMarker.setBackgroundColor(0xFFF46565);
        dimenUtil.applyScaledRelativeRules(playMarker, dimenUtil.getScaledWidth(2), dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(250), dimenUtil.getScaledHeight(30), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(playMarker);

        markerRight = new View(mContext);
        markerRight.setVisibility(GONE);
        markerRight.setBackgroundColor(0xFF6DABF6);
        dimenUtil.applyScaledRelativeRules(markerRight, dimenUtil.getScaledWidth(2), dimenUtil.getScaledHeight(154), dimenUtil.getScaledWidth(1020), dimenUtil.getScaledHeight(30), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(markerRight);
        //选中区域
        View selectionArea = new View(mContext);
        selectionArea.setBackgroundColor(0x4DFFFFFF);
        dimenUtil.applyScaledRelativeRules(selectionArea, dimenUtil.getScaledWidth(130), nHeight, dimenUtil.getScaledWidth(120), dimenUtil.getScaledHeight(39), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(selectionArea);
        View selectionArea2 = new View(mContext);
        selectionArea2.setBackgroundColor(0x4DFFFFFF);
        selectionArea2.setVisibility(GONE);
        dimenUtil.applyScaledRelativeRules(selectionArea2, dimenUtil.getMatchParent(), nHeight, (int) dimenUtil.scaleWidth(1020), (int) dimenUtil.scaleHeight(39), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(selectionArea2);

        // Hidden, but onPlayStateChanged still passes it the pixels-per-millisecond speed when
        // playback starts.
        speedView = new TestViewC(mContext);
        speedView.setVisibility(GONE);
        dimenUtil.applyScaledRelativeRules(speedView, dimenUtil.getMatchParent(), nHeight * 2, (int) dimenUtil.scaleWidth(120), (int) dimenUtil.scaleHeight(39), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        editPanel.addView(speedView);

        initHintView();

    }

    /**
     * Wave strip: a scroll view 68 scaled high at top margin 39, the same top margin the shaded
     * area uses, so the two line up. It wraps the waveform view whose width sets how far it can
     * scroll.
     */
    private void initWaveScroll() {
        int waveScrollHeight = dimenUtil.getScaledHeight(68);
        waveScrollView = new RhythmScrollView(mContext);
        dimenUtil.applyScaledRelativeRules(waveScrollView, dimenUtil.getMatchParent(), dimenUtil.getScaledHeight(68), dimenUtil.getZero(), dimenUtil.getScaledHeight(39), dimenUtil.getZero(), dimenUtil.getZero(), layoutRules);
        contentLayer.addView(waveScrollView);

        waveContainer = new BaseLinearLayout(mContext);
        waveContainer.setGravity(Gravity.CENTER_VERTICAL);
        waveContainer.setV();
        dimenUtil.applyFrameParams(waveContainer, dimenUtil.getMatchParent(), dimenUtil.getMatchParent(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());

        waveScrollView.addView(waveContainer);

        waveView = new TestView(mContext);
        waveView.setBackgroundColor(0xFF5093E3);
        dimenUtil.applyLinearParams(waveView, dimenUtil.getMatchParent(), waveScrollHeight, dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero(), dimenUtil.getZero());
        waveContainer.addView(waveView);


    }

    /**
     * Build order matters. The edit panel reads speedBar and scaleSeekBar, the listeners need
     * player and every button, and the timer only acts once isPlaying becomes true.
     */
    private void init(Context context) {
        mContext = context;
        dimenUtil = ParamsUtil.Companion.getInstance14();
        uiFactory = CreateViewUtil.Companion.getLazyInstance();
        initTopBar();
        initSpeedBar();
        initEditPanel();
        initConfirmBar();
        initPlayer();
        startTimer();
        setupListeners();
    }

    /**
     * Connects player callbacks, button taps and wave scrolling. Player callbacks may arrive off
     * the UI thread, so view changes in them are posted.
     */
    private void setupListeners() {
        player.setWaveListener(new AudioPlayer.WaveListener() {
            @Override
            public void onCutFinished(String resultPath, long durationUs) {
                // The listener call and hide run on the UI thread, while localMp3Path is set at
                // once on the callback thread.
                post(new Runnable() {
                    @Override
                    public void run() {

                        if (cutListener != null) {
                            cutListener.onPathChanged(resultPath, durationUs);
                        }

                        hide();
                    }
                });
                localMp3Path = resultPath;
            }

            @Override
            public void onWaveUpdated(ArrayList<WaveModel> ave, long totalDuration, long sampleRate) {

                float nNeedle = (float) ave.size() * 1.0f;
                WaveModel waveModel = ave.get(ave.size() - 1);
                float v = ((float) waveModel.getCurrentTime() / 1000.0f) / nNeedle;
                float result = (rhythmTime / v);
                float nNeedView = dimenUtil.scaleWidthFloat(769) / result;

                DebugLog.error("每针毫秒ongNeedleTime：" + v + "64秒需要多少帧：" + result + "每帧所需宽度：" + nNeedView);
                waveView.setNewWidth(nNeedView);
                waveView.setPoint(ave, totalDuration, sampleRate);
                // The point time is divided by 1000 and treated as milliseconds, like the other
                // times here.
                long curentTime = ave.get(ave.size() - 1).getCurrentTime() / 1000;
                float curScale = waveView.getMaxScale() / waveView.getCurScale();
                // Milliseconds per pixel at scale 1: elapsed ms over the view's current length,
                // times maxScale/curScale to undo the current zoom.
                secondsPerPx = (float) curentTime * 1.0f / waveView.getCurLength() * 1.0f * curScale;
                knockView.setOnePxTime(secondsPerPx);
                //获取最大开始点
                getMaxStart();
                relayoutViews();
            }

            @Override
            public void onWaveFinished(ArrayList<WaveModel> ave, long totalDuration, long sampleRate) {

                float nNeedle = (float) ave.size() * 1.0f;
                float nNeedView = dimenUtil.scaleWidthFloat(1194) / nNeedle;

                waveView.setPoint(ave, totalDuration, sampleRate);
                long sss = (long) (player.getDurationUs() / 1000f);
                float xxxx = waveView.getMaxScale() / waveView.getCurScale();
                // Track ms over the maximum wave length, times maxScale/curScale. For example,
                // 180000 ms over 18000 px at full scale gives 10 ms per pixel.
                float needleTime = (sss * 1.0f) / (waveView.getMaxLength() * 1.0f) * xxxx;
                float v2 = waveView.getNeedleW();
                DebugLog.error("视频时常：" + sss + "长度" + waveView.getMaxLength() + "vvvv:" + needleTime + "如果默认选中区域需要填满64秒，则每个针需要：" + nNeedView + "当前:" + v2);
                knockView.setOnePxTime(needleTime);
                post(new Runnable() {
                    @Override
                    public void run() {

                        playButton.setVisibility(VISIBLE);
                        speedControls.setVisibility(VISIBLE);
                    }
                });
                relayoutViews();

                if (cutListener != null) {
                    cutListener.onWaveReady();
                }

            }

            @Override
            public void onError(String msg, int errorCode) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showBlackToast(msg + "错误码：" + errorCode);
                        if (cutListener != null) {
                            cutListener.onError(msg);
                        }
                    }
                });

            }
        });

        player.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onPositionChanged(String path, long currentPositionUs, int pcmLength, boolean isPlaying) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        long nTimeS = currentPositionUs / 1000;
                        float v = playStartTime;
                    }
                });
            }

            @Override
            public void onFrameWritten(String path, long playPositionUs, long firstSampleUs, boolean isFromPlay) {

            }

            @Override
            public void onPauseOrStop(String path, int type, boolean isForPlay, long result) {

            }

            @Override
            public boolean onPrepareCheck(String path, boolean isForCutOrPlay, boolean isOrUnSetPlay) {
                return true;
            }

            @Override
            public void onPlayStateChanged(String path, boolean isPlaying, boolean isForPlay, long pcmBytes) {
                playButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPlaying) {

                            float v = waveView.getMaxLength();

                            long nAllLengthTime = (long) (player.getDurationUs() / 1000f);
                            distancePerMs = v * 1.0f / (nAllLengthTime * 1.0f);

                            speedView.setSpeed(distancePerMs);
                            DebugLog.error("总长度：" + v + "总耗时毫秒 ：" + nAllLengthTime + "每毫秒行驶：" + distancePerMs);

                            playButton.setImageResource(R.drawable.ic_tingzhi);
                        } else {
                            playButton.setImageResource(R.drawable.ic_bofang);
                        }

                    }
                });
            }

        });


        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 5 also stops the note layout before the screen is hidden.
                resetPlayback(5);
                hide();
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps within 800 ms of the previous one are ignored, so one double tap cannot
                // both start and stop.
                if (!CommonUtils.isRepeatClick1(800)) {

                    // A paused player means this tap starts playback; otherwise it stops and
                    // resets.
                    if (player.isPaused()) {
                        int result = waveScrollView.getScrollX();
                        //获得开始时间
                        float nOnePxTime = getNOnePxTime();
                        // Start time is the wave scroll offset in pixels times ms per pixel. For
                        // example, 300 px at 100 ms per pixel is 30000 ms.
                        playStartTime = (result * nOnePxTime);
                        DebugLog.error("准备播放啦：" + result + "时间：" + playStartTime);
                        player.seekTo(playStartTime);
                        // With a note layout and knocks enabled, the player resumes only when the
                        // layout reports start through the callback. Otherwise the player resumes
                        // and the playing state is set directly.
                        if (musicNoteLayout != null) {
                            if (knockEnabled) {
                                musicNoteLayout.startPlay();
                            } else {
                                player.resume();
                                setRhythmPlayState(true);
                            }
                        } else {
                            DebugLog.error("测试的时候用");
                            player.resume();
                            setRhythmPlayState(true);
                        }
                        // Both strips are locked while playing; resetPlayback unlocks them again.
                        tempoScrollView.setScrollAble(false);
                        waveScrollView.setScrollAble(false);
                    } else {
                        resetPlayback(1);
                    }

                } else {
                    DebugLog.error("点击太频繁了");
                }
            }
        });

        //缩小
        zoomOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断播放状态
                if (isPlaying) {
                    ToastUtils.showBlackToast("播放中不可以缩放");
                    return;
                }
                // zoomOut returns the new scale, which is passed on so the knock view, buttons and
                // section markers all use the same scale.
                float newScale = waveView.zoomOut();
                knockView.zoomTo(newScale);
                updateScaleButtons(newScale);
                relayoutViews();

            }
        });

        zoomInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPlaying) {
                    ToastUtils.showBlackToast("播放中不可以缩放");
                    return;
                }

                float newScale = waveView.zoomIn();
                knockView.zoomTo(newScale);
                updateScaleButtons(newScale);
                relayoutViews();
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            // Either hands back the whole file when it is shorter than the section, or cuts a
            // section of exactly rhythmTime starting at the scroll position. Both branches reset
            // playback with type 4.
            @Override
            public void onClick(View v) {
                long durationUs = player.getDurationUs();
                // rhythmTime * 1000 is int arithmetic, so it stays exact only up to 2,147,483 ms.
                if (rhythmTime * 1000 > durationUs) {
                    DebugLog.error("当前音频时长小于节奏训练时长 则不用剪切 上传原视频即可");
                    String path = player.getPath();
                    if (cutListener != null) {
                        cutListener.onPathChanged(path, 0);
                    }
                    hide();
                    localMp3Path = path;
                    resetPlayback(4);

                } else {
                    //开始裁剪
                    resetPlayback(4);

                    float nOnePxTime = getNOnePxTime();
                    int result = waveScrollView.getScrollX();
                    // Section start in microseconds: scroll pixels times ms per pixel, times 1000.
                    float start = result * nOnePxTime * 1000;
                    float end = start + (rhythmTime * 1000);
                    //判断是否超出结束还是超出起始点
                    if (end > durationUs) {
                        end = durationUs;
                        start = durationUs - (rhythmTime * 1000);
                    }
                    // A negative start is moved to 0, and the section then runs a full rhythmTime
                    // from there.
                    if (start < 0) {
                        start = 0;
                        end = start + (rhythmTime * 1000);
                    }
                    DebugLog.error("剪切开始：" + result + "开始时间：" + (start) + "结束时间：" + (end) + "总时长：" + (rhythmTime * 1000));
                    if (cutListener != null) {
                        // The listener hears about the cut before it is requested; onCutFinished
                        // reports the result later.
                        cutListener.onCutStart();
                    }
                    DebugLog.error("剪切开始:" + durationUs);
                    player.cutAudioSection((long) start, (long) end);

                }


            }
        });


        waveScrollView.setOnScrollChanged(new RhythmScrollView.ScrollListener() {
            @Override
            public boolean onScroll(int l, int t, int oldl, int oldt) {
                float nOnePxTime = getNOnePxTime();
                long nMusicTime = player.getDurationUs() / 1000;
                long mLastTime = nMusicTime - rhythmTime;
                //获取当前像素的 开始时间
                float  startOffsetMs = (l * nOnePxTime);
                boolean isRight = l > oldl;
                // Largest allowed offset in pixels, computed the same way as in getMaxStart but at
                // the current zoom.
                float maxOffsetX = (nMusicTime - rhythmTime) / nOnePxTime;
                //向右滑动并且超过最大开始点
                if (isRight && l >= maxOffsetX) {
                    DebugLog.error("向右滑 并且已经超过最大开始点 需要拦截：" + mLastTime + "startOffset:" + startOffsetMs);
                    DebugLog.error("向右滑 并且已经超过最大开始点 需要拦截l：" + l + "maxOffsetX:" + maxOffsetX);

                    waveScrollView.scrollTo((int) maxOffsetX, 0);
                    return true;
                }


                DebugLog.error("lll01：" + l + "oldl:" + oldl);
                // While a finger is down the state is already 2 and the timer stays stopped until
                // release.
                if (isUserScrolling) {
                    return false;
                }
                DebugLog.error("lll02：" + l + "oldl:" + oldl);
                // Covers scrolling with no finger down: the state goes to 2 and the 100 ms idle
                // countdown restarts on every event.
                scrollIdleTimer.cancel();
                if (scrollState != 2) {
                    setScrollState(2);
                }
                scrollIdleTimer.start();
                return false;
            }

            @Override
            public void onTouchStateChanged(boolean isTouching) {
                isUserScrolling = isTouching;
                if (isTouching) {
                    scrollIdleTimer.cancel();
                    setScrollState(2);
                } else {
                    scrollIdleTimer.start();
                }
            }

        });

    }

    /**
     * Creates the player at full volume and normal speed; setMusicPath supplies its source later.
     */
    private void initPlayer() {

        player = new AudioPlayer(mContext);
        player.setVolume(1f, true);
        player.setSpeed(1f);
    }

    /**
     * Starts a Timer that runs every 1 ms after a 500 ms delay. While isPlaying is set, each run
     * posts a UI-thread step that advances the tempo scroll. One tick is taken as one millisecond,
     * both for the scroll step and for the time text.
     */
    private void startTimer() {

        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                long now = System.currentTimeMillis();
                long previousTickTime = lastTickTime;
                lastTickTime = now;

                if (isPlaying) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the posted block, because playback may stop
                            // between the post and its run.
                            if (!isPlaying) {
                                return;
                            }
                            tickCount++;
                            float curScale = waveView.getCurScale();
                            // A knock speed from the note layout wins. Otherwise the step is
                            // distancePerMs scaled by curScale/maxScale; at 0.1 px per ms, scale 4
                            // and max 16, that is 0.025 px per tick.
                            if (knockSpeed != 0) {
                                accumulatedScroll = accumulatedScroll + (knockSpeed);
                            } else {
                                float removeIndex = waveView.getCurScale() / waveView.getMaxScale();
                                float result = distancePerMs * removeIndex;
                                accumulatedScroll = accumulatedScroll + (result);
                            }

                            scrollTempoTo(accumulatedScroll);
                            // Fires once every 1000 ticks, about once a second. This runs on the
                            // UI thread, so the text is set directly.
                            if (tickCount % 1000 == 0) {
                                timeText.setText(waveView.formatTime(tickCount));
                            }
                        }
                    });


                }

            }
        }, 500, 1);
    }

    /**
     * The float offset is truncated to whole pixels here, while the caller keeps the fraction.
     */
    private void scrollTempoTo(float x) {
        tempoScrollView.scrollTo((int) x, 0);
    }

    /**
     * Events sent to the host screen about the chosen audio.
     */
    public interface MusicCutListener {

        /**
         * Gets the path to use: the cut result with its duration, or the original file with 0 when
         * no cut was needed.
         */
        void onPathChanged(String path, long totalDuration);
        /**
         * Sent just before a cut is requested.
         */
        void onCutStart();

        /**
         * Sent after the user confirms deletion and the view is hidden.
         */
        void onDeleted();

        /**
         * Sent once all wave points are in and the controls are visible.
         */
        void onWaveReady();

        /**
         * Sent after a new source is set and the view is shown.
         */
        void onMusicSet();

        /**
         * Sent on the UI thread with the player's error message.
         */
        void onError(String msg);
    }

    /**
     * isPlaying is set at once on the calling thread, so the timer sees it before the posted
     * visibility change runs. Starting also realigns the section markers.
     */
    private void setRhythmPlayState(boolean playing) {

        DebugLog.error("setRhythmPlayState:" + playing);
        post(new Runnable() {
            @Override
            public void run() {

                    if (playing) {
                        markerLeft.setVisibility(GONE);
                        markerRight.setVisibility(GONE);
                        playMarker.setVisibility(VISIBLE);
                        relayoutViews();

                    } else {
                        markerLeft.setVisibility(GONE);
                        markerRight.setVisibility(GONE);
                        playMarker.setVisibility(GONE);

                    }

            }
        });
        isPlaying = playing;
    }

    /**
     * Stores the scroll activity flag read by the wave scroll handler.
     */
    private void setScrollState(int newState) {
        scrollState = newState;

    }

    /**
     * The note layout's params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout. The value goes through getScaledHeight like the other sizes here.
     */
    private void setTopMargin(float dp) {

        if (musicNoteLayout != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) musicNoteLayout.getLayoutParams();
            params.topMargin = dimenUtil.getScaledHeight(dp);
            musicNoteLayout.setLayoutParams(params);
        }

    }

    /**
     * Needs mContext to be an Activity for the cast. The handler acts only when the tapped option
     * equals the second label; cancel just closes.
     */
    private void showDeleteDialog() {

        OptionDialog optionDialog = new OptionDialog((Activity) mContext);
        optionDialog.setContent("要删除此伴奏音频吗？");
        ArrayList<String> list = new ArrayList<>();
        list.add("取消");
        list.add("确定");
        ArrayList<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        typeList.add(0);
        optionDialog.setOptions(list, typeList);
        optionDialog.setDividerSize(dimenUtil.scaleSize(40));
        optionDialog.setOptionClickListener(new OptionDialog.OptionClickListener() {
            @Override
            public void onOptionSelected(View viewInDialog, String panelType, OptionDialog dialog) {
                // Clears the stored path and the waveform before resetting with type 3, hiding the
                // view and telling the listener.
                if (CommonUtils.isStringEqual(panelType, "确定")) {

                    localMp3Path = "";
                    waveView.clear();
                    resetPlayback(3);//重置播放
                    hide();
                    if (cutListener != null) {
                        cutListener.onDeleted();
                    }
                }

            }


        });
        optionDialog.show();

    }

    /**
     * Stops playback and rewinds player, scroll and counters to zero. type records who asked: 1
     * stop tap, 2 note layout finished, 3 delete, 4 confirm, 5 back. Only type 2 skips stopping
     * the note layout, which has already ended.
     */
    private void resetPlayback(int type) {

        DebugLog.error("准备停止啦:" + type);
        setRhythmPlayState(false);
        // Clears every value the scroll timer adds up, so the next play starts from offset 0.
        // isPlaying is cleared first so the timer stops adding.
        tickCount = 0;
        player.pause();
        playStartTime = 0;
        player.seekTo(0);
        accumulatedScroll = 0;
        distancePerMs = 0;
        knockSpeed = 0;
        scrollTempoTo(0);
        if (type == 1 || type == 4 || type == 3 || type == 5) {
            if (musicNoteLayout != null) {
                musicNoteLayout.stopPlay();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                timeText.setText("0:00");
                playButton.setImageResource(R.drawable.ic_bofang);
            }
        });
        // Mirrors updateScaleButtons: the tempo strip scrolls only when zoomed in, while the wave
        // strip is always unlocked.
        if (waveView.getCurScale() != 1) {
            tempoScrollView.setScrollAble(true);
        }
        waveScrollView.setScrollAble(true);
    }

    /**
     * Syncs the seek bar and icons with a new scale. Progress is the scale truncated to an int. At
     * scale 1 the tempo strip goes back to 0 and is locked; at the maximum scale the zoom-in icon
     * shows its gray form.
     */
    private void updateScaleButtons(float newScale) {
        scaleSeekBar.setCurProgress((int) newScale);
        if (newScale == 1) {
            zoomOutButton.setImageResource(R.drawable.ic_suoduan_bukedian);
            scrollTempoTo(0);
            tempoScrollView.setScrollAble(false);
        } else {
            zoomOutButton.setImageResource(R.drawable.ic_suoduan_normal);
            tempoScrollView.setScrollAble(true);
        }
        if (newScale == waveView.getMaxScale()) {
            zoomInButton.setImageResource(R.drawable.ic_jiachang_gray);
        } else {
            zoomInButton.setImageResource(R.drawable.ic_jiachang_normal);
        }
    }

    /**
     * Registered on editPanel and speedBar, which makes them clickable so taps in their bounds
     * stop there; nothing else happens.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Empty until a confirm or cut sets it, and empty again after a delete.
     */
    public String getLocalMp3Path() {
        return localMp3Path;
    }

    /**
     * Hiding also drops the note layout's top margin to 0; show puts it back to 104.
     */
    public void hide() {
        setVisibility(GONE);
        setTopMargin(0);

    }

    /**
     * Stops the refresh timer, the player and the note layout. The timer is not rescheduled
     * anywhere except init, so the view stays inert after this.
     */
    public void release() {

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (player != null) {
            player.release();
        }
        if (scrollIdleTimer != null) {
            scrollIdleTimer = null; // Help GC
        }
        if (musicNoteLayout != null) {
            musicNoteLayout.stopPlay();
        }
    }

    /**
     * The list is stored and given straight to the knock view for drawing.
     */
    public void setKnockData(List<List<MusicNotePlayModel>> data) {
        knockData = data;
        knockView.setKnockListM(data);
    }

    public void setMusicCutListener(MusicCutListener cutListener) {
        this.cutListener = cutListener;
    }

    /**
     * Registers the callback that starts and stops playback from the note layout; without it, play
     * resumes the player directly.
     */
    public void setMusicNoteLayout(MusicNoteRootLayout musicNoteLayout) {
        this.musicNoteLayout = musicNoteLayout;
        musicNoteLayout.setOutListener(musicNoteListener);
    }

    /**
     * Playback control from the note layout. Type 114 takes the knock speed, resumes the player
     * 120 ms later and marks playing. Type 102 marks stopped. Type 106 marks stopped and resets
     * with type 2. Every event returns true.
     */
    EventCallback musicNoteListener = new EventCallback() {

        @Override
        public boolean onEvent(int type, String pcmPath, Object result) {
            DebugLog.error("typetypetype:" + type);
            if (type == 114) {

                knockSpeed = (float) knockView.getCurSpeed();
                DebugLog.error("节奏训练开始 速度:" + knockSpeed);
                musicNoteLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The player resumes on a 120 ms delay after the play state is set.
                        player.resume();
                    }
                }, 120);
                setRhythmPlayState(true);
            } else if (type == 102) {
                DebugLog.error("节奏训练停止");
                setRhythmPlayState(false);
            } else if (type == 106) {
                DebugLog.error("节奏训练播完");
                setRhythmPlayState(false);
                resetPlayback(2);


            }
            return true;
        }
    };

    /**
     * Loads a new source. Zoom goes back to 1 on the seek bar, wave and knock views, so
     * ms-per-pixel values derived from the new wave callbacks start at scale 1. The first source
     * starts the player; later ones only clear its end-of-stream state. The view is then shown and
     * the listener notified.
     */
    public void setMusicPath(String path) {

        musicPath = path;
        scaleSeekBar.setCurProgress(1);
        waveView.setCurScale(1f);
        knockView.setCurScale(1f);

        player.setDataSource(musicPath);
        if (firstLoad) {
            player.start2(true);
            firstLoad = false;
        } else {
            DebugLog.error("第二次啦");
            player.setEndOfStream(false, 0);
        }
        show();
        if (cutListener != null) {
            cutListener.onMusicSet();
        }
    }

    /**
     * Also passed to the wave and knock views so they size the section the same way; relayoutViews
     * and confirm read it here.
     */
    public void setRhythmTime(int rhythmTime) {
        this.rhythmTime = rhythmTime;
        waveView.setRhythmTime(rhythmTime);
        knockView.setRhythmTime(rhythmTime);

    }

    /**
     * Debug entry point: loads a fixed file, fills the knock view with buildTestKnockData using a
     * fixed pixel time, and shows the debug buttons.
     */
    public void setTestKnockData() {
        knockDataReady = true;
        setMusicPath("/storage/emulated/0/gptrain_edu_tv/57c39bea83571277ce359fc6bb44b200/1531965711602/yueqi.m");

        knockData = buildTestKnockData();
        knockView.setOnePxTime(13.063598f);
        knockView.setKnockListM(knockData);
        debugPanel.setVisibility(VISIBLE);
    }

    /**
     * Gives the note layout a 104 scaled top margin before showing; hide resets it.
     */
    public void show() {
        setTopMargin(104);
        setVisibility(VISIBLE);
    }

    /**
     * Opens a file picker filtered to the MP3 extension by name. Only the first selected file is
     * used, and an empty selection does nothing.
     */
    public void openFilePicker() {
        FileTypeChecker.getInstance()
                .reset()
                .setDetectByContent(false)
                .setNameFilter(FileTypeChecker.MP3_EXT)
                .setSkipDirs(false)
                .setListener(new FileTypeChecker.FileListListener() {

                    @Override
                    public void onFilesSelected(ArrayList<MFileModel> mfModelList) {
                        if (mfModelList.size() > 0) {
                            MFileModel mFileModel = mfModelList.get(0);//单选
                            String selectedFile = mfModelList.get(0).getPath();
                            long size = mFileModel.getSize();
                            String byteSize = mFileModel.getName();
                            String fileType = mFileModel.getType();
                            DebugLog.error("selectedFile:" + mFileModel.toString());
                            setMusicPath(selectedFile);
                        }

                    }
                }).launch(mContext);
    }

    /**
     * Each constructor calls init, so the view is fully built whether it is made in code or
     * inflated.
     */
    public RhythmMusicLayout(Context context) {
        super(context);
        init(context);
    }

    public RhythmMusicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RhythmMusicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
