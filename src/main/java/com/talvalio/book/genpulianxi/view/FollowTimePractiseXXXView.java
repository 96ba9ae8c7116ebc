/*
 * Shows score page images side by side on one horizontal strip that the user swipes through, and
 * moves a playback cursor across notes timed from a score JSON. setPageImages builds page
 * renderers and parses the JSON on worker threads; per-bar parsing ends in buildPlaybackData,
 * which flattens repeats into playback-order note clones, and then buildAnimSequence. A 1 ms Timer
 * tick calls advanceCursor while isAnimEnabled is set, and updateProgress feeds it the audio
 * position and, in loop mode, a rate correction. Taps seek or set loop handles under the same lock
 * that advanceCursor holds, and onDraw redraws continuously.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Scroller;
import com.dorlelor.device.LogUtils;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FTPPageAnimModel;
import com.talvalio.book.genpulianxi.model.FTPRowAnimModel;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicBarSigleModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;
import com.talvalio.book.genpulianxi.model.MusicSignOverlayDrawer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;
import android.text.TextUtils;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.model.MusicSignImageModel;
import org.json.JSONArray;
import java.util.TimerTask;
import com.talvalio.book.genpulianxi.model.FTPMutliRestModel;
import android.graphics.Canvas;
import com.zalrabex.bl.utils.ToastUtils;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.Toast;
import android.util.AttributeSet;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private static float baseScale = 1.0f;
    private final String tag = this.getClass().getSimpleName();

    /**
     * Three audio players supplied through setters. startFromBar pushes the loop start and end
     * times to whichever of them are set, setLayersEnabled switches their repeat flag together,
     * and the timer only moves the cursor while mainPlayer is non-null.
     */
    AudioTrackManager bottomLayer;
    AudioTrackManager middleLayer;
    AudioTrackManager mainPlayer;
    /**
     * Consumed by the first timer tick that runs with isAnimEnabled set. It sets animating, so
     * that tick's advanceCursor call resets the cursor to the first playback note, unless a tap
     * has set followEnabled in the meantime.
     */
    public boolean firstFrame = true;

    /**
     * System.nanoTime of the previous timer tick. A value of 0 means no tick has run yet, so the
     * first tick computes a delta of 0 ms.
     */
    private long lastNanoTime = 0;

    private long startOffset  = 0;
    private long endOffset = 0;

    int frameCount2 = 0;

    private long startAnimTime;
    private long endAnimTime;

    private float tempoValue = 0;

    private boolean initialized;
    private AudioTrack audioTrack;

    private int sampleRate = 44100;
    byte[] audioBuffer = new byte[26460];

    private volatile int bufferSize = 512;

    int pageWidth2Row;
    int cellHeight2Row;

    /**
     * Latest audio position reported through updateProgress. It is volatile because the timer
     * thread reads it. The timer moves the cursor only while it is above 0, and onStatusChanged(3)
     * clears it.
     */
    private volatile long animStartMillis = 0;
    private volatile long lastFrameMillis = 0;

    private boolean isReady;

    /**
     * Holds -1 until updateProgress has been called once since start or since onStatusChanged(3).
     * The first call only records the audio position; later calls store the step since the
     * previous report.
     */
    private volatile long lastPlayTime = -1;
    private int lastIndex = 0;

    /**
     * Loop end and start, each taken from the chosen note's end or start time multiplied by 1000
     * in startFromBar. updateProgress divides the audio time elapsed past startTimeMs by their
     * difference to get the loop's audio progress.
     */
    long endTimeMs = 0;
    long startTimeMs = 0;

    /**
     * Correction factor applied to the cursor rate in updateScale. updateProgress chooses it from
     * how far the cursor leads or trails the audio, and updateScale sets it back to 1 whenever
     * isSkipping is false.
     */
    float playRate = 1.0f;

    /**
     * Set by updateProgress when the cursor's loop progress trails the audio by 0.5 or more. While
     * it is set, advanceCursor returns without moving the cursor.
     */
    boolean isBehind = false;

    /**
     * totalDistance is the summed width of the loop's notes, computed by computeTrackLength, and
     * balance is the pixels the cursor has travelled since the loop started. advanceCursor wraps
     * to the loop start once balance reaches totalDistance on the end note's row, and
     * updateProgress compares balance / totalDistance with the audio progress.
     */
    float totalDistance = 0;
    float balance = 0;

    /**
     * Must be true, together with loop mode, for updateProgress to compute a rate correction;
     * otherwise updateProgress sets playRate to 1.
     */
    boolean isFollowing = false;
    boolean followPending = false;

    /**
     * One renderer per page, with list index equal to page index. It is filled on the handler
     * thread after buildPagesInBackground has built the renderers, so it can be shorter than
     * pageCount until that post runs.
     */
    private List<PractisePageRenderer> barRenderers = new ArrayList<PractisePageRenderer>();

    private int barCount = 0;

    private int pageCount = 0;
    /**
     * Page image paths in page order. pageCount is their number, and buildAnimSequence reads them
     * as the next-page image for the overlay.
     */
    private List<String> pagePaths = new ArrayList<String>();

    /**
     * cellHeight and pageWidth come from onLayout. Each page occupies one view width, so page i
     * begins at pageWidth * i on the scroll strip.
     */
    private int cellHeight;
    private int pageWidth;
    /**
     * Total row height finally chosen by parsePartLayout, truncated to int.
     */
    private int contentHeight;
    private int leftOffset;

    /**
     * Overlay drawer created in setPageImages at page 0's offset. drawPlayCursor passes it a
     * page-turn progress, and preloadNextPage asks it to load the upcoming page image.
     */
    private MusicSignOverlayDrawer layoutModel;

    // ====== Gesture & Scroller ======
    private GestureDetector gestureDetector;
    /**
     * Holds the strip's horizontal scroll. All paging code reads its final x, so a new scroll
     * starts from where the previous one will end.
     */
    private Scroller scroller;
    /**
     * Minimum horizontal fling speed, in the pixels per second that GestureDetector reports, for
     * onFling to change page instead of snapping to the nearest one.
     */
    private int flingThreshold;
    private Context context;
    /**
     * Runs the 1 ms cursor tick that initView starts; only destroy cancels it.
     */
    private Timer timer;

    // ====== Paint ======
    private Paint barPaint;
    private Paint noteFillPaint;
    private Paint highlightPaint;
    private Paint fillPaint;
    private Paint cursorPaint;
    /**
     * Created on the thread that constructs the view. Worker threads post renderer hand-over,
     * model binding and toasts through it; destroy drops pending posts and clears the reference.
     */
    private Handler handler = new Handler();

    // ====== Handles ======
    private float handleRadius;
    /**
     * Handle geometry in pixels: dot radius, outer bar width, inner bar width, gap between the
     * bars, and gap between the dots and the inner bar. drawHandles uses it, and startFromBar
     * subtracts the total from the end note's right edge so the right handle ends exactly on that
     * edge.
     */
    private float handleInset;
    private float gapWidth;
    private float handleSpacing;
    private float handleMargin;
    private RectF bounds;
    int drawCount = 0;
    /**
     * Pause length in ms from setPauseGap. advanceCursor adds it once, converted to pixels, and
     * then clears it.
     */
    private long lastDrawTime = 0;

    // 矩形缓存
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    private RectF barRect;

    /**
     * Set when the first bar's staff_details report a single staff line. parsePrintLayout then
     * lifts the rows that open a page by half a row height and pulls new-system rows up by a full
     * row height.
     */
    private boolean isMeasuring;
    private boolean hasDown;
    /**
     * Gesture phase: onDown sets 1, onScroll 3, onFling 4 and snapToPage 0. onTouch snaps on
     * finger lift only in phase 3, so a fling that has already chosen a page is not snapped again.
     */
    private int scrollState;
    /**
     * Set by the first startPlay and cleared by stopPlay. While it is false, a tap that seeks or
     * sets a loop start also sets followEnabled.
     */
    private boolean isFlinging;
    /**
     * Set by updateProgress after its first report and cleared by pauseOutPlay.
     */
    private boolean dragging;
    /**
     * Threshold parsed from setLimit's third argument; reportPlay needs defaultStep to exceed it.
     */
    private int isIntegerValue;
    /**
     * True when the software name identifies guitar output. It enables the guitar row height,
     * repeat marks taken from sound elements, and cursor hiding.
     */
    private boolean guitarMode;

    /**
     * Running cursor x on the strip, advanced on every tick. cursorAnchorX, which is drawn and
     * used for timing, is copied from it.
     */
    private float cursorStartX;
    /**
     * Top-left point of the left loop handle, set to the start note's position in startFromBar.
     */
    private float anchorX;
    private float anchorY;

    private int animIndex = 0;

    /**
     * Playback speed multiplier from setSpeed. updateScale divides a note's run time by speed *
     * playRate, so a value of 2 doubles the cursor's pixel rate.
     */
    private float speed = 1.0f;

    private boolean contentMoving;
    /**
     * Loop mode flag, returned by isOutRepeat and set by setOutRepeatStatus. In loop mode taps set
     * handles, getNextSignIndex wraps inside the loop, and updateProgress can correct the cursor
     * rate against the audio.
     */
    private boolean hasScrolled;
    /**
     * Guards loadPageInBackground so that only one parse thread runs at a time; that thread clears
     * it in its finally block.
     */
    private boolean isRowChanged;

    int sectionStartIndex = 0;

    private RectF marginRect = new RectF();
    private RectF tempRightRect = new RectF();
    private RectF cursorRect = new RectF();
    private RectF drawRect = new RectF();

    private int startPagePostion;
    private int startBarPostion;
    private int endPagePostion;
    private int endBarPostion;

    /**
     * Compared with the isIntegerValue threshold in reportPlay.
     */
    public int defaultStep = 5;
    /**
     * Milliseconds that onDraw accumulates from frame-to-frame times; reportPlay compares it with
     * limitPageTime.
     */
    public long barDuration = 0;

    private int limitPageSize;
    /**
     * Set once reportPlay sees both limits exceeded; after that onDraw stops calling reportPlay.
     */
    private boolean autoPlaying;

    long lastTickTime = 0;
    int tickCount = 0;

    private float anchorDx;
    private float anchorDy;
    private float anchorV;
    private float anchorDIS;

    /**
     * When true, advanceCursor resets the cursor to the first playback note instead of moving it.
     * The first enabled tick and onSectionEnd set it; the reset itself and taps clear it.
     */
    public boolean animating;
    /**
     * True once a loop end has been chosen. drawHandles shows the right handle only then, and
     * startPlay in loop mode refuses to start without it.
     */
    public boolean isAutoScroll;

    /**
     * Loop bounds as indexes into signModels (playback notes), inclusive at both ends.
     * computeTrackLength and getNextSignIndex read them.
     */
    private int startBarIndex;
    private int endBarIndex;
    private int lastPlayedRow;

    private float tempoValueFirst;
    private float tempoValueSecond;

    private long durationMusicFirst;
    private long durationMusicSecond;
    /**
     * anchorTime is the animStartMillis value the timer last synced to, and elapsedTime is that
     * value plus the tick deltas since. seekToBar carries the cursor's overshoot into the next
     * note only when elapsedTime has reached that note's start time.
     */
    private long anchorTime;
    private long elapsedTime;

    private int playPosition;

    private Gson gson = new Gson();

    /**
     * Cursor position as a fraction of the score's total time; for example 2250 / 9000 gives 0.25.
     * The timer hands it to callback.setSpeed on every enabled tick.
     */
    private float curCursorProgress;

    private int totalRowNum;

    private MusicBarSigleModel currentBar2;

    /**
     * Pixels moved in the current tick: the tick's elapsed ms times the pixels-per-ms rate.
     */
    private float barWidthPx;

    public boolean followMode;

    private volatile boolean isPlayingSound;

    /**
     * getNextSignIndex advances only while this is 0 and returns 0 otherwise.
     */
    private int curPageIndex = 0;

    public final int STATE_IDLE = 0;
    public final int STATE_ACTIVE = STATE_IDLE + 1;

    /**
     * Host callback for progress, page switching and record or playback state; every use is
     * null-checked.
     */
    private RecordControl callback;
    /**
     * One-shot request set by taps. The next enabled tick clears it and cancels a pending reset to
     * the first note.
     */
    private boolean followEnabled;

    /**
     * Parse result, replaced by every parseScoreJson call and set to null by destroy. Renderers
     * receive it on the handler thread.
     */
    private FollowTimePractiseXModel practiseModel;

    /**
     * Repeat-parsing state, in order: the bar of the open forward repeat (-1 when none), the bar
     * of the backward repeat, the bar before a starting ending bracket, and how many times
     * parseRepeatMarks appends the repeated run (1 by default).
     */
    int lastMeasureIndex = -1;
    int endPageIndex = -1;
    int endingStart = -1;
    int mode = 1;
    /**
     * Bar indexes of the segno, the D.S., the bar after a to-coda marker, and the coda, each -1
     * when unset. parseRepeatBarline consumes the segno and D.S. to append the D.S. section.
     */
    int segnoIndex = -1;
    int dalSegnoIndex = -1;
    int toCodaIndex = -1;
    int codaIndex = -1;

    String sourceString;

    /**
     * barPositions is the playback order of bar indexes with repeats expanded, built while bars
     * are parsed. barModels and signModels hold clones in that order, and a note's index in
     * signModels is its totalQuePosition.
     */
    List<Integer> barPositions = new ArrayList<>();
    List<MusicSignIPBarModel> barModels = new ArrayList<>();
    List<MusicSignIPBSignModel> signModels = new ArrayList<>();

    /**
     * Fractions of a row's width that bound the two page-turn animation segments: 0.5 to 0.85,
     * then 0.95 to the row end.
     */
    private float fstStartRatio = 0.5f;
    private float midRatio = 0.85f;
    private float endRatio = 0.95f;

    /**
     * pageAnimModels has one entry per stretch of playback on one page, and rowAnimModels one per
     * playback row. Notes refer to them through totalQuePagePostion and totalQueRowPostion.
     */
    List<FTPPageAnimModel> pageAnimModels = new ArrayList<>();
    List<FTPRowAnimModel> rowAnimModels = new ArrayList<>();

    /**
     * Page animation being built while buildPlaybackData walks the notes.
     */
    FTPPageAnimModel currentPageAnim;

    /**
     * parseRepeatMarks sets it to a backward-repeat bar when a segno lies inside that repeat. The
     * next D.S. replays segno through this bar first and then resets it to -1.
     */
    private int lastPageIndex = -1;
    /**
     * After a checked page scroll, true when the playing note is not on the page now shown.
     */
    private boolean isCurrentPageAnim;
    private boolean isAnimating;
    /**
     * In guitar mode, hides the cursor line and makes drawBars use the highlighted page drawing.
     */
    private boolean cursorHidden;

    private MusicSignIPBSignModel currentSign;

    /**
     * Cursor rate in pixels per millisecond, set by updateScale as the note's width divided by its
     * run time scaled by speed and playRate.
     */
    private float animProgress;

    RectF boundsRect = new RectF();

    //动画的音符索引
    private int animSignIndex;
    //当前的动画页
    private int currentPage;
    /**
     * Text copy of the bar order appended to barPositions, built in parallel for logging.
     */
    String barIndexLog;
    private int viewWidth;
    private int viewHeight;
    private int currentScrollX;
    private int currentScrollY;
    /**
     * Drawn cursor x. computeTime and drawPlayCursor read it.
     */
    private float cursorAnchorX;
    private long animStartTime;
    private boolean isTouching;
    private boolean isMoving;
    private float animStartX;
    private int leftPosition;
    private int midPosition;
    private int rightPosition;
    private boolean isLongPress;
    /**
     * When true, parseMetronome stops after storing the speed and records no repeat words.
     */
    private boolean skipRepeatMarks;
    private MusicSignIPBSignModel currentBarModel;
    /**
     * Top-left of the right loop handle: the end note's right edge minus the handle width, and
     * that note's bar y.
     */
    private float barEndX;          // 播放终点 X
    private float barEndY;
    /**
     * Page of the loop's end note, or -1 when none. In loop mode drawPlayCursor suppresses the
     * page-turn overlay on that page.
     */
    private int animPagePosition;
    /**
     * Scaled row height in pixels, the row height in page units times src_scale. It is the cursor
     * line's length and the handles' height.
     */
    private float flingVelocity;
    private float flingOffset;
    private int currentBar;
    private int currentSection;
    private boolean isHandlingTouch;
    private boolean isPlayMode;
    /**
     * Playback switch: the timer moves the cursor only while it is set. startPlay sets it;
     * pauseOutPlay and onSectionEnd clear it.
     */
    private boolean isAnimEnabled;
    /**
     * Top of the drawn cursor line, which is the current note's bar y.
     */
    private float cursorAnchorY;
    int touchMode = 0;
    boolean isSkipping = false;
    int frameCount = 0;
    public long mStartTime = 0L;
    private boolean isPrepared;
    private int topOffset;
    private int contentWidth;
    private List<PractisePageRenderer> pageRenderers = new ArrayList<>();
    private float scaleFactor = 1.0F;
    private Paint paint;
    private boolean isLayoutReady;
    private int measuredWidthPx;
    private int measuredHeightPx;
    private int targetPage;
    private RectF pageRect;
    private float lastRowGap;
    private RectF contentRect;
    private int touchDownX;
    private int touchDownY;
    private int touchSlop;
    private float animProgress2;
    private int currentSignIndex;
    private boolean loopPlaying;
    /**
     * Chooses whether the overlay draws the current note's page or the page on screen.
     */
    private boolean followSignPage;
    private boolean isScrolling;
    /**
     * drawPlayCursor draws only while this is true, the overlay and bottomLayer exist, and an
     * audio anchor has been received.
     */
    private boolean overlayEnabled;
    private volatile long markMillis = -1L;
    int curPageIndex2 = 0;
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();
    /**
     * Fraction of the page cell that the image may fill; 1 fills the limiting dimension.
     */
    private static float pageScale = 1.0F;
    private int resetRepeatState;
    /**
     * Time limit in ms parsed from setLimit's fourth argument.
     */
    private int limitPageTime;
    private RectF leftOuterRect = new RectF();
    private RectF rightOuterRect = new RectF();
    private float handleTouchX;
    /**
     * Rightmost scroll x, (pageCount - 1) * pageWidth, computed in setPageImages; onScroll clamps
     * to it.
     */
    private int maxScrollX = 0;
    /**
     * Image rectangle inside each page cell, centred by setPageImages. Score coordinates are
     * offset by imageLeft and imageTop.
     */
    private int imageLeft;
    private int imageTop;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set on the handler thread once a parsed model has been bound to the renderers; renderers
     * built afterwards then bind the model themselves.
     */
    private boolean pageLoaded;
    int pageOffset = 0;
    private int touchState;
    private float cursorEndX;
    public boolean isFinished;
    /**
     * Thin mark below the current note, rebuilt by setCurBarRect.
     */
    RectF curBarRect;
    /**
     * Wall-clock time of the previous onDraw.
     */
    long lastFrameTime = 0;
    private long lastUpdateTime;

    /**
     * Each constructor runs initView, which starts the cursor timer at once.
     */
    public FollowTimePractiseXXXView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Returns a note's length in ms as 60 / (tempo * factor) * (numerator / denominator) * factor
     * * 1000. The factor cancels, so tempo 120 with a duration of 480 over 480 divisions gives 500
     * ms. It returns -1 only when the factor lookup throws, and parseSignNote treats any negative
     * result as an error.
     */
    private float getSignDuration(String noteType, int numerator, int denominator, double tempo) {
        float value;
        try {
            value = getNoteTypeFactor(noteType);
        } catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }

        return 60.0f / ((float) (tempo * value)) * ((float) numerator / denominator) * value*1000;
    }

    /**
     * Finds the note parsed just before the one being added. parseSignNote passes the bar index
     * and the current size of the bar's own note list, so a later note gets the bar's previous
     * note and the bar's first note gets the last note of the preceding bar in the list passed in.
     * Example: adding the third note of bar 5 (signIndex 2) returns element 1, while adding its
     * first note returns bar 4's last note. The result is null when that bar is missing or has no
     * notes.
     */
    private MusicSignIPBSignModel findPrevSign(int barIndex, int signIndex, List<MusicSignIPBarModel> barModels, List<MusicSignIPBSignModel> signModels) {
        MusicSignIPBSignModel prevSign = null;

        // 1. 当前小结内
        int prevSignIndex = signIndex - 1;
        if (prevSignIndex >= 0 && signModels.size() > prevSignIndex) {
            prevSign = signModels.get(prevSignIndex);
            return prevSign;
        }

        // 2. 上一小结的最后一个音符
        int prevBarIndex = barIndex - 1;
        if (prevBarIndex >= 0 && barModels.size() > prevBarIndex) {
            MusicSignIPBarModel prevBarModel = barModels.get(prevBarIndex);
            if (prevBarModel != null) {
                List<MusicSignIPBSignModel> signModelList = prevBarModel.getMusicSignIPBSignModelList();
                if (signModelList != null && signModelList.size() > 0) {
                    prevSign = signModelList.get(signModelList.size() - 1);
                }
            }
        }

        return prevSign;
    }

    /**
     * Returns the bar just before barIndex (element barIndex - 1), or null for bar 0, a null list
     * or a list that is too short. The parse steps use it to inherit divisions, time signature,
     * speed and position.
     */
    private MusicSignIPBarModel getBarModel(int barIndex, List<MusicSignIPBarModel> barModels) {
        // 上一小结
        int prevBarIndex = barIndex - 1;
        if (prevBarIndex >= 0 && barModels != null && barModels.size() > prevBarIndex) {
            return barModels.get(prevBarIndex);
        }

        return null;

    }


    /**
     * Returns the index of the note after nextSignIndex. In loop mode it wraps past endBarIndex to
     * startBarIndex; with a loop of 4..9 the note after 9 is 4. Otherwise it returns -1 past the
     * last note, for example after note 19 of 20, and advanceCursor treats that as the end of
     * playback.
     */
    private int getNextSignIndex(int nextSignIndex) {
        if (curPageIndex == 0) {
            nextSignIndex++;
            if (hasScrolled) {
                // 超出区间后回到区间起点
                if (nextSignIndex > endBarIndex) {
                    nextSignIndex = startBarIndex;
                }
            } else {
                if (nextSignIndex >= signModels.size()) {
                    nextSignIndex = -1;
                }
            }
            return nextSignIndex;
        }
        return 0;
    }


    /**
     * 判断该行是否需要进行动画
     * @param rowIndex
     * @return
     */
    private boolean isRowNeedAnim(int rowIndex) {
        // rowIndex is a note's totalQueRowPostion. Only rows that ended a page were flagged in
        // buildAnimSequence, and an index beyond the list gives false.
        if (rowAnimModels==null||rowIndex>=rowAnimModels.size()){
            return false;
        }
        FTPRowAnimModel rowAnimModel = rowAnimModels.get(rowIndex);
        if (rowAnimModel!=null){
            return rowAnimModel.isNeedAnim();
        }
        return false;
    }

    /**
     * Looks up a page's row by position. A missing page or row, or a null model, is caught and
     * yields null.
     */
    private MusicSignIPRowModel getRowModel(int curPageIndex, int rowIndex) {
        MusicSignIPRowModel rowModel = null;
        try {
            rowModel = practiseModel.getMusicSignImagePageModels().get(curPageIndex).getMusicSignIPRowModelList().get(rowIndex);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return rowModel;
    }

    private double getTempoFromSound(JSONObject soundJSON) {
        // Reads in_attributes.tempo from a direction's sound element, or 0 when the sound or the
        // tempo is missing; parseMetronome decides whether this value survives.
        double tempo = 0;
        if (soundJSON != null && soundJSON.has("in_attributes")) {
            tempo = soundJSON.optJSONObject("in_attributes").optDouble("tempo", 0);
            LogUtils.d("getTempoBySound：" + tempo);
        }
        return tempo;
    }


    /**
     * 根据横纵坐标找到点到的行
     *
     * @param rx
     * @param ry
     * @param targetPageIndex
     * @return
     */
    private MusicSignIPRowModel findRowAt(float rx, float ry, int targetPageIndex) {
        // rx and ry must be strip coordinates with the page offset already added, because the row
        // bounds set in buildPlaybackData include pageWidth * page. Rows are tested in order and
        // the first whose start/end box contains the point wins; the other branches only log why a
        // row missed.
        MusicSignIPRowModel rowModel = null;
        try {
            if (practiseModel != null) {
                List<MusicSignImagePageModel> musicSignImagePageModelList = practiseModel.getMusicSignImagePageModels();
                if (musicSignImagePageModelList != null && musicSignImagePageModelList.size() > targetPageIndex) {
                    MusicSignImagePageModel pageModel = musicSignImagePageModelList.get(targetPageIndex);
                    if (pageModel != null) {
                        List<MusicSignIPRowModel> musicSignIPRowModelList = pageModel.getMusicSignIPRowModelList();
                        if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {
                            MusicSignIPRowModel signRowModel = null;
                            for (int i = 0; i < musicSignIPRowModelList.size(); i++) {
                                signRowModel = musicSignIPRowModelList.get(i);
                                if (signRowModel != null) {
                                    float rowStartX = signRowModel.getStartRowX();
                                    float rowStartY = signRowModel.getStartRowY();
                                    float rowEndX = signRowModel.getEndRowX();
                                    float rowEndY = signRowModel.getEndRowY();
                                    LogUtils.info("点击时[" + rx + "," + ry + "]" + "横开始" + rowStartX + "纵开始" + rowStartY + "横结束" + rowEndX + "纵结束" + rowEndY);
                                    if (rx >= rowStartX && rx <= rowEndX &&
                                            ry >= rowStartY && ry <= rowEndY) {
                                        rowModel = signRowModel;
                                        LogUtils.info("点击了行模型" + rowModel.toString());
                                        break;
                                    }

                                    if (rx < rowStartX) {
                                        LogUtils.info("点击时[" + rx + "," + ry + "]" + "rowStartX");
                                    }

                                    if (rx > rowEndX) {
                                        LogUtils.info("点击时[" + rx + "," + ry + "]" + "rowEndX");
                                    }

                                    if (ry < rowStartY) {
                                        LogUtils.info("点击时[" + rx + "," + ry + "]" + "rowStartY");
                                    } else {
                                        LogUtils.d("点击y轴超出范围y：" + ry + "=rowStartY:" + rowStartY);
                                    }

                                    if (ry > rowEndY) {
                                        LogUtils.info("点击时[" + rx + "," + ry + "]" + "rowEndY");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowModel;
    }

    /**
     * 获取手指点中的小结的音符模型信息
     *
     * @param rowModel
     * @return
     */
    private MusicSignIPBSignModel findSignAt(float rx, MusicSignIPRowModel rowModel) {
        // Walks the bars listed for the row in the parsed bar list and returns the first note
        // whose span [startCanvasX, startCanvasX + doubleSignDistance) contains rx. A note with
        // totalQuePosition 0, the first playback note, also catches taps left of its start, so the
        // row's leading margin selects it. These are the parsed originals, whose totalQuePosition
        // is the playback slot recorded on their first pass.
        MusicSignIPBSignModel signModel = null;
        try {
            if (rowModel != null) {
                List<Integer> barPostionList = rowModel.getMusicSignIPRBarPostionList();
                List<MusicSignIPBarModel> musicSignIPBarModelList = practiseModel.getMusicSignIPBarModelList();
                if (barPostionList == null || musicSignIPBarModelList == null) {
                    return signModel;
                }
                for (int barIndex = 0; barIndex < barPostionList.size(); barIndex++) {
                    int barPostion = barPostionList.get(barIndex);
                    if (barPostion < musicSignIPBarModelList.size()) {
                        MusicSignIPBarModel barModel = musicSignIPBarModelList.get(barPostion);
                        if (barModel != null) {
                            List<MusicSignIPBSignModel> musicSignIPBSignModelList = barModel.getMusicSignIPBSignModelList();
                            if (musicSignIPBSignModelList != null && musicSignIPBarModelList.size() > 0) {
                                LogUtils.info("点击小结音符模型" + musicSignIPBSignModelList.toString());
                                for (int signIndex = 0; signIndex < musicSignIPBSignModelList.size(); signIndex++) {
                                    MusicSignIPBSignModel ipbSignModel = musicSignIPBSignModelList.get(signIndex);
                                    if (ipbSignModel != null) {
                                        float signModelStartX = ipbSignModel.getStartCanvasX();
                                        float distance = ipbSignModel.getDoubleSignDistance();
                                        float signModelEndX = signModelStartX + distance;
                                        if(ipbSignModel.getTotalQuePosition() == 0){
                                            LogUtils.info("当前正在遍历第一行" + rx + "sx" + signModelStartX);
                                            if(rx < signModelStartX){
                                                return ipbSignModel;
                                            }

                                        }

                                        if (rx >= signModelStartX && rx < signModelEndX) {
                                            return ipbSignModel;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signModel;
    }

    /**
     * Sets up the paints, the handle geometry and the gesture path (GestureDetector fed by
     * onTouch), then starts the timer straight away. Ticks do nothing until isAnimEnabled is set,
     * and destroy clears initialized again.
     */
    private void initView(Context context) {
        this.context = context;
        flingThreshold = 1000;

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(0xFFDA6666);
        barPaint.setStrokeWidth(10);

        noteFillPaint = new Paint();
        noteFillPaint.setAntiAlias(true);
        noteFillPaint.setColor(0xFFDA6666);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(0xFFDA6666);

        bounds = new RectF();
        rightHandleRect = new RectF();
        barRect = new RectF();
        leftHandleRect = new RectF();


        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(1);


        handleRadius = 5;
        handleInset = 10;
        gapWidth = 3f;
        handleSpacing = 5f;
        handleMargin = 2f;

        // Scroller / Gesture
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
        setOnTouchListener(this);

        // The Timer must exist before startTimer schedules on it. A java.util.Timer cannot accept
        // new tasks once destroy has cancelled it.
        timer = new Timer();
        startTimer();
        initialized = true;
    }


    /**
     * 构建动画序列
     */
    private void buildAnimSequence() {
        // Needs signModels from buildPlaybackData. The first loop opens a new playback row
        // whenever the page or row changes or the bar or note index goes backwards (a repeat
        // jump), and records the row's index on the note. On a page change the row that just ended
        // is flagged for animation, and notes that continue a row take the index of the last row.
        if (signModels.size() < 1) {
            return;
        }
        rowAnimModels.clear();
        for (int i = 0; i < signModels.size(); i++) {
            MusicSignIPBSignModel signModel = signModels.get(i);
            int currentPagePosition = signModel.getPagePosition();
            int rowPostion = signModel.getRowPosition();
            int barPosition = signModel.getBarPosition();
            int signPostion = signModel.getSignPostion();
            int size = rowAnimModels.size();
            if (i == 0) {
                addRowAnim(size, signModel, false);
            } else {
                MusicSignIPBSignModel prevSignModel = signModels.get(i - 1);
                int prevSignPagePotion = prevSignModel.getPagePosition();
                int prevRowPostion = prevSignModel.getRowPosition();
                int prevBarPostion = prevSignModel.getBarPosition();
                int prevSignPostion = prevSignModel.getSignPostion();
                // Example: rows 0 and 1 lie on page 0; the first note of page 1 opens row 2 and
                // flags row 1, the last row before the turn.
                if (currentPagePosition != prevSignPagePotion) {
                    //页面改变了
                    addRowAnim(size, signModel, false);
                    // size now indexes the row added before the one just appended.
                    size--;
                    setRowAnimNeed(size, true);
                } else if (rowPostion != prevRowPostion) {
                    //行改变了
                    addRowAnim(size, signModel, false);
                } else if (barPosition < prevBarPostion) {
                    addRowAnim(size, signModel, false);
                } else if (barPosition == prevBarPostion && signPostion < prevSignPostion) {
                    addRowAnim(size, signModel, false);
                } else {
                    // Same row: size - 1 is the index of the most recently opened row.
                    size--;
                    //设置序列
                    signModel.setTotalQueRowPostion(size);
                }
            }

        }


        LogUtils.info("检查属性" + rowAnimModels.toString());

        // Second pass: notes that opened a page animation in buildPlaybackData copy their row's
        // geometry into that animation through fillPageAnim, so the last such note for an entry
        // decides its segments.
        for (int i = 0; i < signModels.size(); i++) {
            MusicSignIPBSignModel signModel = signModels.get(i);
            int signPagePosition = signModel.getPagePosition();
            int signTotalQuePagePostion = signModel.getTotalQuePagePostion();
            int rowPostion = signModel.getRowPosition();
            int barPosition = signModel.getBarPosition();
            signModel.getStartCanvasX();
            String otherInfo = "我是页面" + signPagePosition + "动画序列为" +
                    signTotalQuePagePostion + "最后的行" + rowPostion + "第" + barPosition + "小结的第" + signModel.getSignPostion() + "个音符\n ";
            if (signModel.isStartRowSign()) {
                int totalQuePagePostion = signModel.getTotalQuePagePostion();
                if (totalQuePagePostion>=0&&totalQuePagePostion<pageAnimModels.size()){
                    LogUtils.i(tag,"即将设置页面的行参数"+totalQuePagePostion+"其他"+otherInfo);
                    fillPageAnim(signPagePosition,rowPostion,pageAnimModels.get(totalQuePagePostion));
                }
            }
        }


        // Third pass: an entry animates only when a following entry exists and is on a different
        // page, and it gets that entry's page image so the overlay can preload it. Example:
        // entries on pages 0, 1, 0 give true, true, false, with next images of pages 1 and 0.
        for (int i=0,len = pageAnimModels.size();i<len;i++){
            FTPPageAnimModel pageAnimModel = pageAnimModels.get(i);
            int thisPage = pageAnimModel.getPagePosition();
            pageAnimModel.setNeedAnim(true);
            int nextIndex = i + 1;
            //检查是否需要动画
            if (nextIndex<len){
                FTPPageAnimModel nextPageAnimModel = pageAnimModels.get(nextIndex);
                int nextPage = nextPageAnimModel.getPagePosition();
                if (thisPage==nextPage){
                    pageAnimModel.setNeedAnim(false);
                }
                if (nextPage<pagePaths.size()){
                    pageAnimModel.setNextPagePath(pagePaths.get(nextPage));
                }
            }else {
                // 设置最后一个为false
                pageAnimModel.setNeedAnim(false);
            }
        }

        LogUtils.i(tag,"打印页面属性"+pageAnimModels.toString());
    }


    /**
     * [构建全局的播放数据]
     */
    private String buildPlaybackData(List<MusicSignIPBarModel> mBarModelList, List<MusicSignImagePageModel> pageModelList) {
        // Walks barPositions (playback order with repeats expanded) and, for each bar, sets row
        // bounds, timings, distances and page-animation ranges, appending clones of every bar and
        // note to barModels and signModels. Returns an empty string on success or a message naming
        // the bar and the playback slot that failed; any exception yields the generic message
        // fetched first.
        String errorMsg = context.getString(R.string.basetxt_probleg_time2624);
        try {
            //已运行的总时间和总距离
            float totalTime = 0F;
            float totalDs = 0F;
            LogUtils.log("当前的反复序列" + barPositions.toString());
            pageAnimModels = new ArrayList<>();
            for (int i = 0; i < barPositions.size(); i++) {
                int jI = i + 1;//下一个小结的位置
                String temp = "";//存放异常信息
                int barIndex_I = barPositions.get(i);//当前小结
                int nextBarIndex_JI = -1;//下一小结位置
                // The next and previous bars' pages decide where a page-turn animation ends and
                // where one begins; -1 means there is no such bar.
                if (jI < barPositions.size()) {
                    nextBarIndex_JI = barPositions.get(jI);
                }
                int nextBarPagePosition = -1;
                if (nextBarIndex_JI > -1 && nextBarIndex_JI < mBarModelList.size()) {
                    MusicSignIPBarModel nextBarModel = mBarModelList.get(nextBarIndex_JI);
                    if (nextBarModel != null) {
                        nextBarPagePosition = nextBarModel.getPagePosition();
                    }
                }
                int prePageModelPosition = -1;
                int prevPageIndex_II = i - 1;
                int prevBarIndex_II = -1;//上一小结位置
                if (prevPageIndex_II >= 0) {
                    prevBarIndex_II = barPositions.get(prevPageIndex_II);
                }
                if (prevBarIndex_II > -1 && prevBarIndex_II < mBarModelList.size()) {
                    MusicSignIPBarModel prevBarModel = mBarModelList.get(prevBarIndex_II);
                    if (prevBarModel != null) {
                        prePageModelPosition = prevBarModel.getPagePosition();
                    }
                }
                //是否是队列中的最后一个小结
                boolean isLastBar = i == barPositions.size() - 1;
                //是否是队列中的第一个小结
                boolean isFisrtPage = i == 0;
                MusicSignIPBarModel barModel = mBarModelList.get(barIndex_I);
                if (barModel == null) {
                    temp = context.getString(R.string.basetxt_empty_ppears1815) + barIndex_I + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53);
                    return temp;
                } else {
                    if (barIndex_I == 0) {
                        LogUtils.log("检查[" + barIndex_I + "]处的音符为" + barModel.toString());
                    }
                }
                boolean isNewPage = barModel.isNewPage();
                boolean isNewRow = barModel.isNewRow();
                boolean isEndPage = barModel.isEndPage();
                boolean isEndRow = barModel.isEndRow();
                int pagePosition = barModel.getPagePosition();
                int rowPosition = barModel.getRowPosition();
                float barStartX = barModel.getStartX();
                float barStartY = barModel.getStartY();
                float barEndX = barModel.getEndX();
                float barEndY = barModel.getEndY();
                // Row bounds: a bar that both opens and closes a row or page sets both ends; one
                // that only opens sets the start, plus the end when it is last in the sequence;
                // one that only closes sets the end. Repeated bars are visited again and write the
                // same coordinates.
                if ((isNewPage && isEndPage) || (isNewPage && isEndRow) || (isNewRow && isEndPage) || (isNewRow && isEndRow)) {
                    temp = updateRowPosition(pageModelList, pagePosition, rowPosition, true, barStartX, barStartY);
                    if (!TextUtils.isEmpty(temp)) {
                        return temp;
                    }
                    temp = updateRowPosition(pageModelList, pagePosition, rowPosition, false, barEndX, barEndY);
                    if (!TextUtils.isEmpty(temp)) {
                        return temp;
                    }
                } else {
                    if (isNewPage || isNewRow) {
                        temp = updateRowPosition(pageModelList, pagePosition, rowPosition, true, barStartX, barStartY);
                        if (i == barPositions.size() - 1) {
                            updateRowPosition(pageModelList, pagePosition, rowPosition, false, barEndX, barEndY);
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            return temp;
                        }
                    } else {
                        if (isEndPage || isEndRow) {
                            temp = updateRowPosition(pageModelList, pagePosition, rowPosition, false, barEndX, barEndY);
                            if (!TextUtils.isEmpty(temp)) {
                                return temp;
                            }
                        }
                    }
                }

                float barTotalTime = barModel.getTotalTime();
                float barStartTime = barModel.getStartTime();
                int barTotalModels = barModels.size();
                // A bar whose start time is still 0 records its first playback slot and start on
                // the parsed original. Bar 0 always keeps slot 0 and time 0, so later visits leave
                // each original pointing at its first pass.
                if (barStartTime == 0) {
                    if (barIndex_I == 0) {
                        barModel.setTotalBarQuePosition(0);
                        barModel.setStartTime(0);
                    } else {
                        barModel.setTotalBarQuePosition(barTotalModels);
                        barModel.setStartTime(totalTime);
                    }
                }
                // The row holding a page's last bar is marked as that page's last row, found
                // through the bar's page and row.
                if (isEndPage) {
                    try {
                        LogUtils.i(tag, "页面" + pagePosition + "最后的行" + rowPosition + "第" + barIndex_I + "小结将要被设置TRUE了");
                        MusicSignImagePageModel pageModel = pageModelList.get(pagePosition);
                        MusicSignIPRowModel rowModel = pageModel.getMusicSignIPRowModelList().get(rowPosition);
                        rowModel.setLastRow(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                List<MusicSignIPBSignModel> mBarSignList = barModel.getMusicSignIPBSignModelList();
                //当前小节已运行的总时间
                float barRunningTotalTime = 0;
                if (mBarSignList == null || mBarSignList.size() <= 0) {
                    temp = context.getString(R.string.basetxt_summary_data2121) + barIndex_I + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53);
                    return temp;
                }
                // Worked example: with 2000 ms before this bar and notes of 500 ms each, the notes
                // span 2000-2500, 2500-3000, 3000-3500 and 3500-4000, and each note's startDs and
                // endDs step on from totalDs by its width.
                for (int j = 0; j < mBarSignList.size(); j++) {
                    MusicSignIPBSignModel signModel = mBarSignList.get(j);
                    if (signModel == null) {
                        temp = context.getString(R.string.basetxt_note_empty_data1521) + barIndex_I + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53) + j;
                        return temp;
                    } else {
                        float signRunTime = signModel.getRunTime();
                        float signStartTime = signModel.getStartTime();
                        //当前音符的开始时间
                        float startTime = barRunningTotalTime + totalTime;
                        barRunningTotalTime += signRunTime;
                        //当前音符的结束时间
                        float endTime = startTime + signRunTime;
                        float dsRunLength = signModel.getDoubleSignDistance();
                        float endDs = totalDs + dsRunLength;
                        int japQue = signModels.size();
                        int japPageQue = pageAnimModels.size();
                        // Every note stores the index that the current page animation will get
                        // once it is added, which is pageAnimModels.size() until that animation
                        // closes.
                        signModel.setTotalQuePagePostion(japPageQue);
                        // A page animation opens on the first note of the first playback bar, and
                        // on the first note of any bar whose predecessor lies on another page.
                        // That note is flagged as a row start so buildAnimSequence can fill the
                        // animation's geometry from its row.
                        if (isFisrtPage && j == 0) {
                            currentPageAnim = new FTPPageAnimModel();
                            currentPageAnim.setTotalQuePosition(japPageQue);
                            currentPageAnim.setPagePosition(pagePosition);
                            if (barIndex_I == 0 && japPageQue == 0) {
                                currentPageAnim.setPageStartTime(0);
                            } else {
                                currentPageAnim.setPageStartTime(startTime);
                            }
                            currentPageAnim.setLastRowStartTime(currentPageAnim.getPageStartTime());
                            //作为一行的开头音符
                            signModel.setStartRowSign(true);
                        } else {
                            //与上一小结不在同一页时开始新的页面动画
                            if (j == 0 && (prePageModelPosition != -1 && prePageModelPosition != pagePosition)) {
                                currentPageAnim = new FTPPageAnimModel();
                                currentPageAnim.setTotalQuePosition(japPageQue);
                                currentPageAnim.setPagePosition(pagePosition);
                                if (barIndex_I == 0 && japPageQue == 0) {
                                    currentPageAnim.setPageStartTime(0);
                                } else {
                                    currentPageAnim.setPageStartTime(startTime);
                                }
                                currentPageAnim.setLastRowStartTime(currentPageAnim.getPageStartTime());
                                //作为一行的开头音符
                                signModel.setStartRowSign(true);
                            }
                        }
                        // The animation closes on the last note of the last bar, or on a bar's
                        // last note when the next bar is on another page, recording its end time
                        // and the row allowed to animate.
                        if (isLastBar && j == mBarSignList.size() - 1) {
                            currentPageAnim.setPageEndTime(endTime);
                            currentPageAnim.setCanAnimRowPositon(rowPosition);
                            pageAnimModels.add(currentPageAnim);
                        } else {
                            if (j == mBarSignList.size() - 1 && nextBarPagePosition != -1 && (pagePosition != nextBarPagePosition)) {
                                currentPageAnim.setPageEndTime(endTime);
                                currentPageAnim.setCanAnimRowPositon(rowPosition);
                                pageAnimModels.add(currentPageAnim);
                            }
                        }
                        //需要对第一个小结单独赋值
                        if (signStartTime == 0) {
                            if (barIndex_I == 0 && j == 0) {
                                signModel.setStartTime(0);
                                signModel.setEndTime(barRunningTotalTime);
                                signModel.setTotalQuePosition(0);
                                signModel.setStartDs(0);
                                signModel.setEndDs(dsRunLength);
                            } else {
                                signModel.setStartTime(startTime);
                                signModel.setEndTime(endTime);
                                signModel.setTotalQuePosition(japQue);
                                signModel.setStartDs(totalDs);
                                signModel.setEndDs(endDs);
                            }
                        }
                        //获取当前的音符 copy一份添加到播放队列中
                        MusicSignIPBSignModel signModelClone = signModel.getClone();
                        signModelClone.setStartTime(startTime);
                        signModelClone.setEndTime(endTime);
                        signModelClone.setTotalQuePosition(japQue);
                        signModelClone.setStartDs(totalDs);
                        signModelClone.setEndDs(endDs);
                        signModels.add(signModelClone);
                        totalDs = endDs;
                    }
                }
                // The bar clone records its playback slot and the start time before this bar's
                // duration is added.
                MusicSignIPBarModel barModelClone = barModel.getClone();
                barModelClone.setTotalBarQuePosition(barTotalModels);
                barModelClone.setStartTime(totalTime);
                barModels.add(barModelClone);
                totalTime += barTotalTime;
            }
            //记录谱面的总时间
            MusicSignImageModel musicSignImageModel = practiseModel.getMusicSignImageModel();
            if (musicSignImageModel != null) {
                musicSignImageModel.setTotalTime(totalTime);
                musicSignImageModel.setTotalDs(totalDs);
            }
            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorMsg;
        }
    }

    /**
     * 重置所有的反复标记数据
     */
    private void resetRepeatState() {
        // Called at the start of parsePartLayout so that a new parse starts from empty playback
        // lists; endBarIndex also returns to -1.
        endBarIndex = -1;
        lastMeasureIndex = -1;
        endPageIndex = -1;
        segnoIndex = -1;
        endingStart = -1;
        toCodaIndex = -1;
        codaIndex = -1;
        barIndexLog = "";
        barPositions.clear();
        barModels.clear();
        signModels.clear();
    }

    /**
     * 记录反复标记
     *
     * @param measureElementJson 当前小结元素
     * @param barIndex           当前小结索引
     */
    private void recordRepeatMarks(JSONObject measureElementJson, int barIndex) {
        // Guitar-mode repeat marks come from the keys of the direction's sound.in_attributes, and
        // the caller has checked that sound exists. A to-coda mark points at the following bar, as
        // in parseMetronome.
        JSONObject in_attributesObj = measureElementJson.optJSONObject("sound").optJSONObject("in_attributes");
        if (in_attributesObj == null) {
            return;
        }
        if (in_attributesObj.has("segno")) {
            segnoIndex = barIndex;
        }
        if (in_attributesObj.has("tocoda")) {
            toCodaIndex = barIndex + 1;
        }
        if (in_attributesObj.has("coda")) {
            codaIndex = barIndex;
        }
    }

    public static boolean isIntegerValue(double b) {
        // Double.MIN_VALUE is the smallest positive double, so this holds only when b equals its
        // rounding exactly: 120.0 counts as whole, while 120.5 and 96.25 do not.
        return Math.abs(b - Math.round(b)) < Double.MIN_VALUE;
    }

    /**
     * 只有一个小结时measure不是数组，将其包装成数组
     */
    private JSONArray toMeasureArray(JSONObject staveJson, JSONArray measureArray) {
        // A present array is returned as is. The result is null only when the stave has neither a
        // measure array nor a single measure object.
        if (measureArray == null) {
            JSONObject measureObject = staveJson.optJSONObject("measure");
            if (measureObject != null) {
                JSONArray wrappedArray = new JSONArray();
                wrappedArray.put(measureObject);
                return wrappedArray;
            }
            return null;
        }
        return measureArray;
    }

    /**
     * 当前动画的音符是否位于当前页
     */
    private boolean isAnimSignOnCurrentPage() {
        // Compares the page of the current playback note with the page shown; a missing note gives
        // false.
        try {
            MusicSignIPBSignModel signModel = getSignModel(animSignIndex);
            if (signModel != null) {
                int pagePosition = signModel.getPagePosition();
                if (currentPage == pagePosition) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 提取出所有音轨该小结中的音符
     *
     * @param staveList    所有音轨
     * @param measureCount 每个音轨应有的小结数量
     * @param barIndex     小结索引
     * @param barModel     小结模型
     * @return 含有note数组的对象，没有音符时返回null
     */
    private JSONObject extractBarNotes(List<JSONObject> staveList, int measureCount, int barIndex, MusicSignIPBarModel barModel) {
        // Merges bar barIndex of every stave into one note array and tags each note with guidao_p,
        // its stave index, which later selects that stave's divisions. A null stave or one without
        // measures ends the scan, and a stave whose measure count differs from measureCount is
        // skipped. Returns null when no note was gathered; parseMeasures then parses the raw
        // measure instead.
        try {
            JSONArray barNotes = new JSONArray();
            for (int staveIndex = 0; staveIndex < staveList.size(); staveIndex++) {
                JSONObject staveJson = staveList.get(staveIndex);
                if (staveJson == null) {
                    LogUtils.e(tag, "提取出所有音轨该小结中的音符 多轨第" + staveIndex + "空轨");
                    break;
                }
                JSONArray measureArray = toMeasureArray(staveJson, staveJson.optJSONArray("measure"));
                if (measureArray == null) {
                    LogUtils.e(tag, "提取出所有音轨该小结中的音符 多轨中的第" + staveIndex + "轨空小结");
                    break;
                }
                if (measureCount != measureArray.length()) {
                    LogUtils.d("多轨中的第" + staveIndex + "轨 小结数量不一");
                    continue;
                }
                JSONObject measureJson = measureArray.getJSONObject(barIndex);
                if (measureJson == null) {
                    continue;
                }
                JSONObject measureAttributes = measureJson.optJSONObject("in_attributes");
                double measureWidth = measureAttributes != null ? measureAttributes.optDouble("width") : 0.0;
                //新的一页或新的一行时小结的起始偏移
                double measureStartX;
                JSONObject printJson = measureJson.optJSONObject("print");
                if (printJson != null) {
                    JSONObject printAttributes = printJson.optJSONObject("in_attributes");
                    if (printAttributes != null) {
                        measureStartX = AppUtils.equalsText("yes", printAttributes.optString("new_page")) ? 75.0 : 0.0;
                        if (AppUtils.equalsText("yes", printAttributes.optString("new_system"))) {
                            measureStartX = 75.0;
                        }
                    } else if (barIndex == 0) {
                        measureStartX = 75.0;
                    } else {
                        measureStartX = 0.0;
                    }
                } else {
                    measureStartX = 0.0;
                }
                // Divisions are recorded per stave from bar 0 only, so getChildDivision later
                // fails for notes of a stave that gave none there.
                if (barIndex == 0) {
                    JSONObject attributesJson = measureJson.optJSONObject("attributes");
                    if (attributesJson != null) {
                        int divisions = attributesJson.optInt("divisions", 0);
                        if (divisions > 0) {
                            practiseModel.addChildToDivisionsMap(String.valueOf(staveIndex), divisions);
                        }
                    }
                }
                // A single note object is kept only when it has in_attributes.
                if (measureJson.has("note")) {
                    JSONObject noteJson = measureJson.optJSONObject("note");
                    if (noteJson != null) {
                        if (noteJson.optJSONObject("in_attributes") != null) {
                            noteJson.put("guidao_p", staveIndex);
                            barNotes.put(noteJson);
                        } else {
                            LogUtils.i(tag, "获取" + staveIndex + "轨音的" + barIndex + "小结的音符对象 只有空音符");
                        }
                    } else {
                        JSONArray noteArray = measureJson.optJSONArray("note");
                        if (noteArray != null) {
                            JSONArray staveNotes = new JSONArray();
                            for (int noteIndex = 0; noteIndex < noteArray.length(); noteIndex++) {
                                JSONObject note = noteArray.getJSONObject(noteIndex);
                                if (note == null) {
                                    continue;
                                }
                                JSONObject noteAttributes = note.optJSONObject("in_attributes");
                                // Quarter-note beats, so 6/8 gives 6 * 4 / 8 = 3 beats, 3/4 gives
                                // 3 and 2/2 gives 4. With 480 divisions, 3 beats give a bar
                                // duration of 1440.
                                double beatCount = barModel.getBeats() * 4.0 / barModel.getBeatsType();
                                int divisions = barModel.getDivisions();
                                double barDuration = beatCount * divisions;
                                // fillDefaultX receives the stave index, the measure width, the
                                // bar duration in divisions and measureStartX. It may synthesise a
                                // default_x for MuseScore notes, and it returns null when the note
                                // still has no attributes.
                                JSONObject filledNote = fillDefaultX(noteAttributes, staveIndex, note, staveNotes, barIndex, measureWidth, barDuration, noteIndex, measureStartX);
                                if (filledNote == null) {
                                    LogUtils.i(tag, "获取" + staveIndex + "轨音的" + barIndex + "小结的音符的" + noteIndex + "对象 是有空音符");
                                    continue;
                                }
                                if (!filledNote.has("default_x")) {
                                    LogUtils.i(tag, "获取" + staveIndex + "轨音的" + barIndex + "小结的音符的" + noteIndex + "对象 无坐标直接抛弃");
                                    continue;
                                }
                                note.put("guidao_p", staveIndex);
                                // Chord members are not added as separate notes. When one sits at
                                // a different x, that x is stored as chord_x on the previous kept
                                // note, which widens the position tolerance parseBarNotes uses
                                // when ordering.
                                if (note.has("chord")) {
                                    //和弦音符只记录与前一个音符不同的X坐标
                                    double chordX = getDefaultX(note);
                                    if (chordX >= 0.0 && staveNotes.length() > 0) {
                                        JSONObject lastNote = staveNotes.getJSONObject(staveNotes.length() - 1);
                                        if (getDefaultX(lastNote) != chordX) {
                                            lastNote.put("chord_x", (int) chordX);
                                        }
                                    }
                                } else {
                                    staveNotes.put(note);
                                }
                            }
                            for (int k = 0; k < staveNotes.length(); k++) {
                                barNotes.put(staveNotes.getJSONObject(k));
                            }
                        }
                    }
                    continue;
                }
                // Bars without notes get a synthetic whole rest so that timing continues: one from
                // a MuseScore forward element, using its duration, and one for bars inside a
                // multi-bar rest, with the fixed duration set below.
                LogUtils.i(tag, "当前" + barIndex + "小结不存在 note 准备检查是否存在多休止");
                if (AppUtils.matchesText("MuseScore", practiseModel.getSoftwareName()) && measureJson.has("forward")) {
                    JSONObject forwardJson = measureJson.getJSONObject("forward");
                    if (forwardJson != null) {
                        String duration = forwardJson.optString("duration");
                        if (!TextUtils.isEmpty(duration)) {
                            JSONObject restNote = new JSONObject();
                            JSONObject restAttributes = new JSONObject();
                            restAttributes.put("default_x", "1");
                            restNote.put("in_attributes", restAttributes);
                            restNote.put("duration", duration);
                            restNote.put("voice", "1");
                            restNote.put("type", "whole");
                            restNote.put("staff", "1");
                            restNote.put("guidao_p", 0);
                            barNotes.put(restNote);
                            LogUtils.i(tag, "当前" + barIndex + "小结存在反复前面小结的符号 构建数据完毕");
                        }
                    }
                }
                if (getRestBars(barIndex) > 0) {
                    JSONObject restNote = new JSONObject();
                    JSONObject restAttributes = new JSONObject();
                    restAttributes.put("default_x", "1");
                    restNote.put("in_attributes", restAttributes);
                    restNote.put("duration", "1024");
                    restNote.put("voice", "1");
                    restNote.put("type", "whole");
                    restNote.put("staff", "1");
                    restNote.put("guidao_p", 0);
                    barNotes.put(restNote);
                    LogUtils.i(tag, "当前" + barIndex + "小结存在连续休止 构建数据完毕");
                }
            }
            if (barNotes.length() > 0) {
                JSONObject barNotesJson = new JSONObject();
                barNotesJson.put("note", barNotes);
                return barNotesJson;
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e(tag, "提取出所有音轨该小结中的音符 有异常");
            return null;
        }
    }

    private void preloadNextPage(int page) {
        // Loads the next page image recorded on the current note's page animation so the overlay
        // has it before the turn, then resets the overlay scale. The reset happens whenever both
        // lists exist, even when there is no current note.
        if (layoutModel != null) {
            List<MusicSignIPBSignModel> list = signModels;
            if (list != null && pageAnimModels != null) {
                if (animSignIndex < list.size()) {
                    MusicSignIPBSignModel musicSignModel = getSignModel(animSignIndex);
                    if (musicSignModel != null) {
                        int curQuePagePosition = musicSignModel.getTotalQuePagePostion();
                        musicSignModel.getPagePosition();
                        musicSignModel.getBarPosition();

                        if (curQuePagePosition < pageAnimModels.size()) {
                            FTPPageAnimModel pageAnimModel = pageAnimModels.get(curQuePagePosition);
                            String nextPagePath = pageAnimModel.getNextPagePath();
                            layoutModel.loadImage(nextPagePath);
                        }
                    }
                }
                layoutModel.resetScale();
            }
        }
    }

    /**
     * Moves the cursor by one timer tick; the argument carries the tick's elapsed milliseconds.
     * Example: a 120 px note lasting 500 ms at speed 1 gives 0.24 px/ms, so a 1 ms tick moves 0.24
     * px. It is called from the timer thread under the view's lock.
     */
    private void advanceCursor(float barWidthPerSecond) {
        if (isBehind) {
            return;
        }
        try {
            isPlayingSound = false;
            MusicSignIPBSignModel signModel = getSignModel(animSignIndex);

            float signStartX = signModel.getStartCanvasX();
            float signEndX = signModel.getDoubleSignDistance() + signStartX;//真实结束坐标
            float barPosY = signModel.getBarY();//小结Y坐标

            // The rate is recomputed from the current note on every tick, so the cursor speed
            // changes at each note boundary to match that note's width and duration.
            updateScale(signModel.getDoubleSignDistance(), signModel.getRunTime());
            barWidthPx = barWidthPerSecond * animProgress;
            // A pending reset takes priority over movement for this tick.
            if (animating) {
                resetToStart(signModel);
            } else {
                setCurBarRect(signModel);
                // A pause gap reported by setPauseGap is applied once, in pixels at the current
                // rate, and also counted in balance. Example: 40 ms at 0.24 px/ms adds 9.6 px.
                if (lastDrawTime > 0) {
                    cursorStartX = cursorStartX + barWidthPx;
                    balance += barWidthPx;
                    float extraDistance = lastDrawTime * animProgress;
                    cursorStartX = cursorStartX + extraDistance;
                    balance += extraDistance;
                    lastDrawTime = 0;
                } else {
                    cursorStartX = cursorStartX + barWidthPx;
                    balance += barWidthPx;
                }
                // Loop wrap: in loop mode, once the pixels travelled reach the loop length and the
                // note is on the end handle's row, the cursor jumps to the loop's first note,
                // reports that note's progress and asks for a page switch when needed.
                if (isOutRepeat() && (totalDistance - balance <= 0) && barPosY == barEndY) {
                    //重新跟拍
                    MusicSignIPBSignModel startModel = getSignModel(startBarIndex);
                    cursorStartX = startModel.getStartCanvasX();
                    cursorAnchorX = cursorStartX;
                    cursorAnchorY = startModel.getBarY();
                    float startTime = startModel.getStartTime();
                    curCursorProgress = startTime / practiseModel.getMusicSignImageModel().getTotalTime();
                    LogUtils.d("newFollow curCursorProgress:" + curCursorProgress);
                    animSignIndex = startBarIndex;
                    currentBarModel = startModel;
                    int newPage = startModel.getPagePosition();
                    if (newPage != currentPage) {
                        if (callback != null) callback.setMode(newPage);
                    }
                    if (callback != null) callback.onRecordProgress(curCursorProgress, (long) startTime);

                    balance = 0;
                } else if (cursorStartX >= signStartX && cursorStartX < signEndX) {
                    updateCursorX(signModel);
                } else {
                    //超出当前小节的距离
                    float overBarPosX = cursorStartX - signEndX;
                    int signPosition = getNextSignIndex(animSignIndex);
                    if (signPosition == -1) {
                        onSectionEnd();
                    } else {
                        seekToBar(signPosition, overBarPosX, signModel.getPagePosition());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageInBackground(String path) {
        // Parses the score off the UI thread, and at most one parse runs at a time. Validation
        // failures inside parseScoreJson return normally after a toast, so callback.release still
        // runs; only exceptions, which parseScoreJson rethrows, lead to callback.reset.
        if (isRowChanged) return;
        isRowChanged = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    parseScoreJson(path);
                    if (callback != null) callback.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.reset();
                } finally {
                    isRowChanged = false;
                }
            }
        });
        thread.start();
    }

    private void buildPagesInBackground() {
        // Builds one renderer per page off the UI thread, each placed at pageWidth * i on the
        // strip with the current image rectangle, so onLayout and setPageImages must already have
        // set those values. The guard flag is cleared as soon as the post is queued, not when it
        // runs.
        if (isHandlingTouch) return;
        this.isHandlingTouch = true;
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        final List<PractisePageRenderer> builtRenderers = new ArrayList<PractisePageRenderer>();
                        for (int i = 0; i < pageCount; i++) {
                            String currentPath = pagePaths.get(i);
                            String nextPath = (i + 1 < pageCount) ? pagePaths.get(i + 1) : "";
                            PractisePageRenderer renderer = new PractisePageRenderer(
                                    context,
                                    i,  // 页面索引
                                    currentPath,
                                    nextPath,
                                    pageWidth,
                                    cellHeight,
                                    pageWidth * i,
                                    0,
                                    imageLeft, imageTop, imageWidth, imageHeight);
                            builtRenderers.add(renderer);
                        }
                        // Handing over the renderers and scrolling are posted to the handler, which
                        // is bound to the thread that constructed the view, rather than run on the
                        // worker thread.
                        handler.post(() -> {
                            barRenderers.addAll(builtRenderers);
                            if (pageLoaded && practiseModel != null) {
                                for (int i = 0; i < builtRenderers.size(); i++) {
                                    builtRenderers.get(i).setModel(practiseModel);
                                }
                            }
                            // Renderers now exist, so the view returns to page 0. If the model was
                            // already bound (pageLoaded) the new renderers receive it here;
                            // otherwise parseScoreJson's post binds it.
                            scrollToPage(0, 0);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    FollowTimePractiseXXXView.this.isHandlingTouch = false;
                }
            }
        });
        thread.start();
    }

    private void addRowAnim(int rowPosition, MusicSignIPBSignModel signModel, boolean needAnim) {
        // rowPosition is the row's global playback index (the list size before adding), stored
        // both on the new row entry and on the note.
        FTPRowAnimModel signModel1 = new FTPRowAnimModel();
        signModel1.setPagePosition(signModel.getPagePosition());
        signModel1.setTotalQuePosition(signModel.getTotalQuePagePostion());
        signModel1.setRowPostion(signModel.getRowPosition());
        signModel1.setTotalRowPosition(rowPosition);//记录全局第几行
        signModel1.setNeedAnim(needAnim);//是否需要动画
        signModel.setTotalQueRowPostion(rowPosition);//记录全局第几行
        rowAnimModels.add(signModel1);
    }

    private void resetToStart(MusicSignIPBSignModel signModel) {
        // Rewinds to the first playback note whatever note is passed: cursor and anchor go to its
        // start, progress is recomputed, and a switch to page 0 is requested when another page is
        // showing.
        try {
            animSignIndex = 0;
            cursorStartX = 0;
            balance = 0;
            MusicSignIPBSignModel sourceSignModel = getSignModel(0);

            float barStartX = sourceSignModel.getStartCanvasX();

            sourceSignModel.getDoubleSignDistance();
            float barPosY = sourceSignModel.getBarY();
            cursorStartX = barStartX;
            cursorAnchorX = barStartX;
            cursorAnchorY = barPosY;
            setCurBarRect(sourceSignModel);
            animating = false;

            currentBarModel = sourceSignModel;
            computeTime(sourceSignModel, animSignIndex);
            if (currentPage != 0) {
                if (callback != null) callback.setMode(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新相邻页面  1：下一页  -1：上一页  其他：当前页及前后页
     */
    private void refreshAdjacentRows(int direction) {
        // Refreshes renderers around currentPage, which the caller has just updated: direction 1
        // refreshes the page after it, -1 the page before it, and any other value all three.
        // Indexes are bounded by pageCount, and an index beyond a renderer list that is not yet
        // filled throws and is caught.
        try {
            if (direction == 1) {
                int next = this.currentPage + 1;
                if (next < pageCount) {
                    barRenderers.get(next).refresh();
                }
            } else if (direction == -1) {
                int previous = this.currentPage - 1;
                if (previous >= 0) {
                    barRenderers.get(previous).refresh();
                }
            } else {
                int next = this.currentPage + 1;
                if (next < pageCount) {
                    barRenderers.get(next).refresh();
                }
                int current = this.currentPage;
                if (current >= 0 && current < pageCount) {
                    barRenderers.get(current).refresh();
                }
                int previous = this.currentPage - 1;
                if (previous >= 0) {
                    barRenderers.get(previous).refresh();
                }
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to playback note signIndex and carries surplusDx, the distance past the previous
     * note's end, into it. Example: a cursor at 530 past a note ending at 520 lands at 610 on a
     * next note starting at 600. No overshoot is carried while elapsedTime is still before the new
     * note's start. pageIndex is the previous note's page: when that page is not shown the next
     * image is preloaded; otherwise a new page asks the callback to switch, and the same page
     * preloads.
     */
    private void seekToBar(int signIndex, float surplusDx, int pageIndex) {
        try {
            this.animSignIndex = signIndex;
            MusicSignIPBSignModel signModel = getSignModel(signIndex);
            float barStartX = signModel.getStartCanvasX();
            signModel.getDoubleSignDistance();
            float barPosY = signModel.getBarY();
            int newPageIndex = signModel.getPagePosition();
            float sStartTime = signModel.getStartTime();
            if ((elapsedTime - sStartTime) < 0) {
                cursorStartX = barStartX;
                cursorAnchorX = cursorStartX;
            } else {
                cursorStartX = barStartX + surplusDx;//超出的距离转换
                cursorAnchorX = cursorStartX;
            }

            cursorAnchorY = barPosY;
            computeTime(signModel, signIndex);
            if (pageIndex != currentPage) {
                preloadNextPage(1);
            } else {
                if (newPageIndex != currentPage) {
                    if (callback != null) callback.setMode(newPageIndex);
                } else {
                    preloadNextPage(1);
                }
            }
            currentBarModel = signModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算某一行上两段动画的坐标
     *
     * @param pageIndex   页位置
     * @param totalRowPos 全局第几行
     * @param signModel   写入坐标的动画模型
     */
    private void fillPageAnim(int pageIndex, int totalRowPos, FTPPageAnimModel signModel) {
        // Example: a row from x 100 to 1100 (width 1000) gives a first segment of 600..950 (length
        // 350) and a second of 1050..1100 (length 50); drawPlayCursor maps these to overlay
        // progress.
        MusicSignIPRowModel lineModel = getRowModel(pageIndex, totalRowPos);
        if (lineModel != null) {
            float startX = lineModel.getStartRowX();
            float endX = lineModel.getEndRowX();
            float rowWidth = endX - startX;

            float fstSX = startX + rowWidth * fstStartRatio;
            signModel.setFstSX(fstSX);
            float fstEX = startX + rowWidth * midRatio;
            signModel.setFstEX(fstEX);
            signModel.setFstDS(fstEX - fstSX);

            float secSX = startX + rowWidth * endRatio;
            signModel.setSecSX(secSX);

            float secEX = endX;
            signModel.setSecEX(secEX);
            signModel.setSecDS(secEX - secSX);
        }
    }

    private void updateCursorX(MusicSignIPBSignModel signModel) {
        // The drawn anchor takes the running x, and y comes from the note's bar.
        try {
            //跟拍光标一直往后面移动
            cursorAnchorX = cursorStartX;
            cursorAnchorY = signModel.getBarY();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步当前翻页
     */
    private void syncCurPage() {
        // Takes the page from the scroller's final x, so a drag starts from the page that a
        // running scroll is heading to.
        int signPosition = getCurPage();
        if (signPosition != currentPage) {
            currentPage = signPosition;
        }
    }

    /**
     * 当前段所有小结已走完
     */
    private void onSectionEnd() {
        // End of playback: tells the callback to start recording, stops the timer's movement and
        // arms a reset, so the next start begins at the first note.
        try {
            LogUtils.e(tag, "当前再无下个小结了");
            if (callback != null) {
                callback.startRecord();
            }
            isAnimEnabled = false;
            animSignIndex = 0;
            animating = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析小节的节拍器速度与反复记号（segno、D.S.、to coda、coda）
     */
    private void parseMetronome(JSONObject barJson, int barIndex, MusicSignIPBarModel barModel, double barSpeed) {
        // The metronome's per_minute becomes quarter notes per minute: it is divided by the beat
        // unit's factor and multiplied by 1.5 when dotted. Quarter 120 gives 120, half 60 gives
        // 120, dotted quarter 60 gives 90 and eighth 120 gives 60. The sound tempo survives only
        // when it is at least 30 and not whole, such as 96.5; 120.0, or 0 when missing, is
        // replaced. Speed and beat unit are stored only when a metronome exists.
        if (barJson != null) {
            JSONObject metronome = barJson.optJSONObject("metronome");
            if (metronome != null) {
                double perMinute = metronome.optDouble("per_minute", 0.0);
                String beatUnit = metronome.optString("beat_unit", "");
                float beatUnitValue = getNoteTypeFactor(beatUnit);
                // 附点音符按1.5倍时值计算
                double metronomeSpeed = (metronome.has("beat_unit_dot") ? 1.0F / beatUnitValue * 1.5F : 1.0F / beatUnitValue) * perMinute;
                boolean isInteger = isIntegerValue(barSpeed);
                LogUtils.d("isInteger：" + isInteger);
                if (!(barSpeed >= 30.0) || isInteger) {
                    barSpeed = metronomeSpeed;
                }
                LogUtils.d("speed000：" + barSpeed);
                barModel.setBeat_unit(beatUnit);
                barModel.setSpeed(barSpeed);
            }
            if (skipRepeatMarks) {
                return;
            }
            // Repeat words come from the same direction type: segno marks this bar, a d.s. text
            // marks the jump bar, to coda points at the next bar, and the exact word coda marks
            // the coda bar.
            if (barJson.has("segno")) {
                segnoIndex = barIndex;
            }
            String words = barJson.optString("words").toLowerCase();
            if (AppUtils.containsText("d.s", words)) {
                dalSegnoIndex = barIndex;
            }
            if (AppUtils.containsWord("to", words) && AppUtils.containsWord("coda", words)) {
                toCodaIndex = barIndex + 1;
                LogUtils.log("第" + barIndex + "小结 检测到一个跳乌龟起点" + words);
            }
            if (AppUtils.isEqual(words, "coda")) {
                codaIndex = barIndex;
            }
        }
    }

    /**
     * 根据游标位置计算当前播放时间并更新进度
     */
    private long computeTime(MusicSignIPBSignModel sourceSignModel, int signPosition) {
        // Interpolates the time under the drawn cursor inside the note as start + run * (anchor -
        // noteStart) / width. Example: a note at x 300, 100 px wide, starting at 2000 ms and
        // lasting 500 ms, with the anchor at 350, gives 2250 ms, which is a progress of 0.25 in a
        // 9000 ms score.
        long curTime = 0;
        try {
            sourceSignModel.getBarPosition();
            float sStartTime = sourceSignModel.getStartTime();
            float volideTime = sourceSignModel.getRunTime();

            float signStartX = sourceSignModel.getStartCanvasX();
            sourceSignModel.getBarY();
            float totalSize = sourceSignModel.getDoubleSignDistance();
            curTime = (long) (sStartTime + volideTime * ((cursorAnchorX - signStartX) / totalSize));

            try {
                curCursorProgress = curTime / practiseModel.getMusicSignImageModel().getTotalTime();
                LogUtils.d("dealTime curCursorProgress:" + curCursorProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curTime;
    }

    /**
     * Pixels per millisecond: width / (time / (speed * playRate)). Example: 120 px over 500 ms at
     * speed 1 gives 0.24, and at speed 0.5 it gives 0.12.
     */
    private void updateScale(float totalSize, float useTime) {
        if (!isSkipping) {
            playRate = 1f;
        }
        animProgress = totalSize / (useTime / (speed * playRate));
    }

    //点击更改小结
    private void dealTouchSeek(MusicSignIPBSignModel sAbsoluteBarModel, float totalMusicTime, float downX) {
        // Moves the cursor to the tapped note outside loop mode. animSignIndex becomes the note's
        // recorded playback slot, progress is its start time over totalMusicTime, the callback is
        // told, and playback pauses. handleTouchPoint passes the score's total distance as the
        // third argument.
        try {
            animSignIndex = sAbsoluteBarModel.getTotalQuePosition();
            cursorStartX = sAbsoluteBarModel.getStartCanvasX();
            cursorAnchorX = cursorStartX;
            cursorAnchorY = sAbsoluteBarModel.getBarY();
            setCurBarRect(sAbsoluteBarModel);
            if (!isFlinging) {
                followEnabled = true;
            }
            animating = false;
            float startTime = sAbsoluteBarModel.getStartTime();
            curCursorProgress = startTime / totalMusicTime;
            LogUtils.d("dealTouchNoaml curCursorProgress:" + curCursorProgress);
            if (callback != null) {
                callback.onScoreUpdate(curCursorProgress, (long) startTime);
            }
            pauseOutPlay();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记前一小结为结束、后一小结为开始
     */
    private void linkBarSigns(MusicSignIPBSignModel currentBarObj, MusicSignIPBSignModel lastBarObj, boolean isCurRowStart, boolean isCurPageStart,
                              boolean isCurSectionStart, boolean curBarIsStart, boolean curIsPlayModeStart, boolean curIsNeedAnim) {
        // Called as (previous note, new note). The new note is flagged as a start and loses the
        // row and page start flags, which only the first note of bar 0 keeps from parseSignNote;
        // the previous note is flagged as an end.
        lastBarObj.setStart(true);
        lastBarObj.setStartRowSign(false);
        lastBarObj.setStartPageSign(false);

        currentBarObj.setEnd(true);
        currentBarObj.setEndRowSign(false);
        currentBarObj.setEndPageSign(false);
    }

    /**
     * 选择起始小节；已选起点时，靠前的小节改为新起点，否则作为结束小节
     */
    private void startFromBar(MusicSignIPBSignModel targetBar, float totalTimeMs) {
        // Loop handles: the first tap sets the start; later taps before the start move it, and
        // taps at or after it set the end. Every call pauses playback and turns repeat on in the
        // players, and exceptions are swallowed without logging.
        try {
            setLayersEnabled(true);
            pauseOutPlay();
            if (!isReady) {
                startBarIndex = targetBar.getTotalQuePosition();
                animSignIndex = startBarIndex;
                float startCanvasX = targetBar.getStartCanvasX();
                cursorStartX = startCanvasX;
                cursorAnchorX = startCanvasX;
                anchorX = startCanvasX;
                cursorAnchorY = targetBar.getBarY();
                anchorY = cursorAnchorY;
                isReady = true;
                if (!isFlinging) {
                    followEnabled = true;
                }
                animating = false;
                float startTime = targetBar.getStartTime();
                float progress = startTime / totalTimeMs;
                if (callback != null) {
                    callback.onPlayProgress(progress, (long) startTime);
                    balance = 0;
                }
                MusicSignIPBSignModel signModel = getSignModel(startBarIndex);
                float startTime1 = signModel.getStartTime();
                float runTime = signModel.getRunTime();
                float endTime = signModel.getEndTime();
                // The players receive the note's start time multiplied by 1000.
                startTimeMs = (long) (1000.0F * startTime1);
                LogUtils.d("======leftMSIPBSM:startTime:" + startTime1 + "runTime:" + runTime + "endTime:" + endTime);
                if (mainPlayer != null) mainPlayer.setStartTime(startTimeMs);
                if (middleLayer != null) middleLayer.setStartTime(startTimeMs);
                if (bottomLayer != null) bottomLayer.setStartTime(startTimeMs);
            } else {
                int position = targetBar.getTotalQuePosition();
                if (position < startBarIndex) {
                    animSignIndex = position;
                    startBarIndex = position;
                    float startCanvasX = targetBar.getStartCanvasX();
                    cursorStartX = startCanvasX;
                    cursorAnchorX = startCanvasX;
                    anchorX = startCanvasX;
                    cursorAnchorY = targetBar.getBarY();
                    anchorY = cursorAnchorY;
                    isReady = true;
                    if (!isFlinging) {
                        followEnabled = true;
                    }
                    animating = false;
                    float startTime = targetBar.getStartTime();
                    float progress = startTime / totalTimeMs;
                    if (callback != null) {
                        callback.onPlayProgress(progress, (long) startTime);
                        balance = 0;
                    }
                    MusicSignIPBSignModel signModel = getSignModel(startBarIndex);
                    float startTime1 = signModel.getStartTime();
                    float runTime = signModel.getRunTime();
                    float endTime = signModel.getEndTime();
                    startTimeMs = (long) (1000.0F * startTime1);
                    LogUtils.d("======leftMSIPBSM:startTime:" + startTime1 + "runTime:" + runTime + "endTime:" + endTime);
                    if (mainPlayer != null) mainPlayer.setStartTime(startTimeMs);
                    if (middleLayer != null) middleLayer.setStartTime(startTimeMs);
                    if (bottomLayer != null) bottomLayer.setStartTime(startTimeMs);
                } else {
                    endBarIndex = position;
                    animPagePosition = targetBar.getPagePosition();
                    //结束游标位置
                    this.barEndX = targetBar.getStartCanvasX() + targetBar.getDoubleSignDistance() - (handleRadius * 2 + handleMargin + gapWidth + handleSpacing + handleInset);
                    this.barEndY = targetBar.getBarY();
                    isAutoScroll = true;
                    MusicSignIPBSignModel signModel = getSignModel(endBarIndex);
                    signModel.getStartTime();
                    long endTime = endTimeMs = (long) (signModel.getEndTime() * 1000.0F);

                    if (mainPlayer != null) {
                        mainPlayer.setEndTime(endTime);
                    }
                    if (middleLayer != null) {
                        middleLayer.setEndTime(endTimeMs);
                    }
                    if (bottomLayer != null) {
                        bottomLayer.setEndTime(endTimeMs);
                    }
                }
                // The loop length is recomputed only on taps after the first, so it reflects the
                // current start and end.
                computeTrackLength();
            }
        } catch (Exception e) {
        }
    }

    private void setRowAnimNeed(int pageIndex, boolean needAnim) {
        // pageIndex is a global row index here; indexes out of range are ignored.
        if (rowAnimModels == null || (pageIndex >= rowAnimModels.size()))
            return;
        FTPRowAnimModel rowAnimModel = rowAnimModels.get(pageIndex);
        if (rowAnimModel != null)
            rowAnimModel.setNeedAnim(needAnim);
    }

    private String parseImageAttributes(JSONObject root) {
        // Reads the software name, page size, margins and default layout, scaling all of them into
        // view pixels by imageWidth / page_width, so setPageImages must already have set
        // imageWidth. Returns an empty string on success, and a fixed error text when defaults or
        // page_layout is missing or parsing throws.
        try {
            JSONObject identification = root.optJSONObject("identification");
            if (identification != null) {
                JSONObject encodingObj = identification.optJSONObject("encoding");
                if (encodingObj != null) {
                    String softwareValue = "";
                    try {

                        // software may be an array, whose first entry is used, or a plain string,
                        // which is tried when the array gives nothing.
                        JSONArray softwareArray = encodingObj.optJSONArray("software");
                        if (softwareArray != null && softwareArray.length() > 0) {
                            softwareValue = softwareArray.getString(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(softwareValue)) {
                        try {
                            softwareValue = encodingObj.optString("software");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    practiseModel.setSoftwareName(softwareValue);
                }
            }
            LogUtils.info("当前软件是" + practiseModel.getSoftwareName());
            JSONObject defaults = root.optJSONObject("defaults");
            if (defaults == null) {
                return "解析图片基础属性出错了";
            }
            JSONObject scalingObj = defaults.optJSONObject("scaling");
            // Row height defaults to 40 page units. Guitar output supplies row_h instead and
            // switches guitarMode on.
            float srcRowH = 40;
            if (AppUtils.contains("guitar",practiseModel.getSoftwareName())){
                srcRowH = (float) defaults.getDouble("row_h");
                guitarMode = true;

                if(callback!=null){
                    callback.setMuted(isLongPress);
                }
            }
            JSONObject pageLayout = defaults.optJSONObject("page_layout");
            if (pageLayout == null) {
                return "解析图片基础属性出错了";
            }
            MusicSignImageModel musicSignImageModel = new MusicSignImageModel();
            float pageWidth = (float) pageLayout.optDouble("page_width", 0);
            float pageHeight = (float) pageLayout.optDouble("page_height", 0);
            // Page units are scaled into view pixels. For example, imageWidth 1080 and
            // page_width 1200 give 0.9, so a row height of 40 becomes 36 and flingOffset becomes
            // 67.5.
            float src_scale = imageWidth / pageWidth;
            musicSignImageModel.setSrc_scale(src_scale);
            musicSignImageModel.setPage_width(pageWidth);
            musicSignImageModel.setPage_height(pageHeight);
            JSONObject pageMargins = pageLayout.optJSONObject("page_margins");
            if (pageMargins != null) {
                float leftMargin = (float) pageMargins.optDouble("left_margin", 0) * src_scale;
                float topMargin = (float) pageMargins.optDouble("top_margin", 0) * src_scale;
                float rightMargin = (float) pageMargins.optDouble("right_margin", 0) * src_scale;
                float bottomMargin = (float) pageMargins.optDouble("bottom_margin", 0) * src_scale;
                musicSignImageModel.setLeft_margin(leftMargin);
                musicSignImageModel.setTop_margin(topMargin);
                musicSignImageModel.setRight_margin(rightMargin);
                musicSignImageModel.setBottom_margin(bottomMargin);
            }
            musicSignImageModel.setSourseData(pageLayout.toString());
            // flingVelocity becomes the scaled row height used for the cursor line and the
            // handles.
            this.flingVelocity = srcRowH * src_scale;
            this.flingOffset = 75 * src_scale;
            musicSignImageModel.setRowHight(flingVelocity);
            JSONObject systemLayout = defaults.optJSONObject("system_layout");
            if (systemLayout != null) {
                if (systemLayout.has("top_system_distance")) {
                    float top_system_distance = (float) systemLayout.optDouble("top_system_distance", 0) * src_scale;
                    musicSignImageModel.setTop_finale_magain(top_system_distance);
                }
                JSONObject system_margins = systemLayout.optJSONObject("system_margins");
                if (system_margins != null) {
                    float left_finale_magain = (float) system_margins.optDouble("left_margin", 0) * src_scale;
                    float right_finale_magain = (float) system_margins.optDouble("right_margin", 0) * src_scale;
                    musicSignImageModel.setLeft_finale_magain(left_finale_magain);
                    musicSignImageModel.setRight_finale_magain(right_finale_magain);
                }
            }
            practiseModel.setMusicSignImageModel(musicSignImageModel);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析图片基础属性出错了";
        }
    }

    private String updateRowPosition(List<MusicSignImagePageModel> pageModels, int pageIndex, int rowIndex,
                                  boolean isStart, float x, float y) {
        // Writes the start or end point of one row. Returns an empty string, or a localized
        // message naming the row and page when the page, the row list or the row is missing.
        String failedText = context.getString(R.string.basetxt_failedinates2921);
        try {
            if (pageModels.size() > pageIndex) {
                MusicSignImagePageModel pageModel = pageModels.get(pageIndex);
                if (pageModel != null) {
                    List<MusicSignIPRowModel> rowModels = pageModel.getMusicSignIPRowModelList();
                    if (rowModels != null && rowModels.size() > rowIndex) {
                        MusicSignIPRowModel rowModel = rowModels.get(rowIndex);
                        if (rowModel != null) {
                            if (isStart) {
                                rowModel.setStartRowX(x);
                                rowModel.setStartRowY(y);
                            } else {
                                rowModel.setEndRowX(x);
                                rowModel.setEndRowY(y);
                            }
                            return "";
                        }
                        return context.getString(R.string.basetxt_thats_ok83) + rowIndex
                                + context.getString(R.string.basetxt_data_in79) + pageIndex
                                + context.getString(R.string.basetxt_empty_hecked3019);
                    }
                    return context.getString(R.string.basetxt_thats_ok83) + rowIndex
                            + context.getString(R.string.basetxt_data_in79) + pageIndex
                            + context.getString(R.string.basetxt_its_wreck_it2916);
                }
                return context.getString(R.string.basetxt_page46) + pageIndex
                        + context.getString(R.string.basetxt_data_iecking3222);
            }
            return context.getString(R.string.basetxt_page46) + pageIndex
                    + context.getString(R.string.basetxt_the_cohecked5222);
        } catch (Exception e) {
            e.printStackTrace();
            return failedText;
        }
    }

    private void parseScoreJson(String json) {
        // Runs on the parse thread and builds a fresh model each time. Each validation failure
        // shows a toast through the handler and stops before the model is bound, and the number of
        // page models from the score must equal the number of images.
        try {
            JSONObject root = new JSONObject(json);
            practiseModel = new FollowTimePractiseXModel();
            String imageError = parseImageAttributes(root);
            if (!TextUtils.isEmpty(imageError)) {
                logAsync(imageError, context.getString(R.string.basetxt_develoroblem4842));
                return;
            }
            String layoutError = parsePartLayout(root);
            if (!TextUtils.isEmpty(layoutError)) {
                logAsync(layoutError, context.getString(R.string.basetxt_develoroblem4842));
                return;
            }
            // The translucent fill paint and the left-margin rectangle are built only on the first
            // parse that reaches this point.
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(0x8000FF00);
                fillPaint.setStyle(Paint.Style.FILL);
                marginRect.set(imageLeft, imageTop,
                        practiseModel.getMusicSignImageModel().getLeft_margin() + imageLeft,
                        imageTop + imageHeight);
            }
            List<MusicSignImagePageModel> musicSignImagePageModels = practiseModel.getMusicSignImagePageModels();
            // The number of page models must match the page count, or no renderer is
            // bound and nothing is redrawn.
            if (musicSignImagePageModels == null || musicSignImagePageModels.size() != pageCount) {
                logAsync(layoutError, context.getString(R.string.basetxt_data_aistent4530));
                return;
            }
            final FollowTimePractiseXModel parsedModel = practiseModel;
            // Renderers are touched only on the handler thread, and pageLoaded lets renderers
            // created later bind this model.
            handler.post(() -> {
                pageLoaded = true;
                for (int i = 0; i < barRenderers.size(); i++) {
                    barRenderers.get(i).setModel(parsedModel);
                }
            });
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so that loadPageInBackground reports the failure through callback.reset.
            throw new RuntimeException(e);
        }
    }

    private JSONObject fillDefaultX(JSONObject in_attributes, int lastSize,
                                    JSONObject noteObj, JSONArray noteArr,
                                    int barPosition,
                                    double divisions,double currentTime,int occurrenceIndex, double defaultX) {
        // Only MuseScore notes on stave 0 that lack in_attributes, with a positive duration and a
        // type, get a synthesised default_x; all others are returned unchanged, so null still
        // means a note without attributes. For a later note in the previous kept note's voice:
        // previous x 100, previous duration 480, bar duration 1920, measure width 300 and start 75
        // give 100 + 480 / 1920 * 225 = 156.25. Otherwise the start offset is used when positive,
        // else 10.
        JSONObject tempAttributes = in_attributes;
        if (AppUtils.contains("MuseScore",practiseModel.getSoftwareName())) {
            if (tempAttributes == null) {
                if (lastSize == 0) {
                    try {
                        int duration = noteObj.optInt("duration");
                        String type = noteObj.optString("type");
                        String voice = noteObj.optString("voice");
                        LogUtils.info("检查到第" + barPosition + "小结" + occurrenceIndex + "音符缺少了坐标 " +
                                "时值是" + duration + "类型是" + type +"小结原始宽" + divisions +"头距离"+ defaultX + "单位时间值" + currentTime);
                        if (duration > 0) {
                            if (!TextUtils.isEmpty(type)) {
                                JSONObject jsonObject = new JSONObject();
                                if (occurrenceIndex > 0) {
                                    try {
                                        if (noteArr.length() > 0) {
                                            JSONObject lastObj = noteArr.getJSONObject(noteArr.length() - 1);
                                            int lastIndexDuration = lastObj.optInt("duration");
                                            String lastVoice = lastObj.optString("voice");
                                            double distance = lastIndexDuration / currentTime * (divisions - defaultX);
                                            if(AppUtils.isSame(lastVoice,voice)){
                                                double lastIndex_x = getDefaultX(lastObj);
                                                LogUtils.info("检查到第" + barPosition + "小结" + occurrenceIndex +
                                                        "音符缺少了坐标 即将重新赋值距离" + distance + "头坐标"+lastIndex_x);
                                                jsonObject.put("default_x", lastIndex_x+distance);
                                            }else if (defaultX > 0) {
                                                jsonObject.put("default_x", defaultX);
                                            } else {
                                                jsonObject.put("default_x", 10);
                                            }
                                        } else if (defaultX > 0) {
                                            jsonObject.put("default_x", defaultX);
                                        } else {
                                            jsonObject.put("default_x", 10);
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        return jsonObject;
                                    }
                                } else if (defaultX > 0) {
                                    jsonObject.put("default_x", defaultX);
                                } else {
                                    jsonObject.put("default_x", 10);
                                }
                                tempAttributes = jsonObject;
                                noteObj.put("in_attributes", tempAttributes);
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return tempAttributes;
    }

    private String parseBeatAndPause(int lastIndex, JSONObject attributes, float speed, MusicSignIPBarModel signIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModelList) {
        // Fills divisions, time signature, beat interval (pauseTime) and bar length in ms,
        // inheriting missing values from the previous bar. Example: 3/4 at speed 120 gives a 500
        // ms beat and a 1500 ms bar, and 6/8 at 120 gives 250 ms and 1500 ms. A bar 0 without
        // attributes is left unset, and a speed of 0 is only logged.
        try {
            double seconds_per_beat = signIPBarModel.getSpeed();
            if (seconds_per_beat <= 0) {
                LogUtils.error(tag, "小结" + lastIndex + "的速度为空了");
            }
            JSONObject attributeObj = attributes.optJSONObject("attributes");
            if (attributeObj != null) {
                int divisions = attributeObj.optInt("divisions", 0);
                if (divisions > 0) {
                    signIPBarModel.setDivisions(divisions);
                } else {
                    //沿用前面小结的属性
                    MusicSignIPBarModel oldBarModel = getBarModel(lastIndex, musicSignIPBarModelList);
                    if (oldBarModel != null) {
                        signIPBarModel.setDivisions(oldBarModel.getDivisions());
                    }
                }
                JSONObject timeElement = attributeObj.optJSONObject("time");
                if (timeElement != null) {
                    int beats = timeElement.optInt("beats", 0);
                    int beat_type = timeElement.optInt("beat_type", 0);
                    LogUtils.debug("beats:" + beats + "beat_type:" + beat_type);
                    signIPBarModel.setBeats(beats);
                    signIPBarModel.setBeatsType(beat_type);
                    float seconds_per_beat2 = computeBeatInterval(beat_type, seconds_per_beat);
                    signIPBarModel.setPauseTime(seconds_per_beat2);
                    signIPBarModel.setTotalTime(seconds_per_beat2 * beats);
                } else {
                    //沿用前面小结的属性
                    MusicSignIPBarModel oldBarModel = getBarModel(lastIndex, musicSignIPBarModelList);
                    if (oldBarModel != null) {
                        int oldBeats = oldBarModel.getBeats();
                        int oldBeatsType = oldBarModel.getBeatsType();
                        signIPBarModel.setBeats(oldBeats);
                        signIPBarModel.setBeatsType(oldBeatsType);
                        float seconds_per_beat2 = computeBeatInterval(oldBeatsType, seconds_per_beat);
                        signIPBarModel.setPauseTime(seconds_per_beat2);
                        signIPBarModel.setTotalTime(seconds_per_beat2 * oldBeats);
                    }
                }
            } else {
                //沿用前面小结的属性
                MusicSignIPBarModel oldBarModel = getBarModel(lastIndex, musicSignIPBarModelList);
                if (oldBarModel != null) {
                    signIPBarModel.setDivisions(oldBarModel.getDivisions());
                    int beats = oldBarModel.getBeats();
                    int beatsType = oldBarModel.getBeatsType();
                    signIPBarModel.setBeats(beats);
                    signIPBarModel.setBeatsType(beatsType);
                    float seconds_per_beat2 = computeBeatInterval(beatsType, seconds_per_beat);
                    signIPBarModel.setPauseTime(seconds_per_beat2);
                    signIPBarModel.setTotalTime(seconds_per_beat2 * beats);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结节奏节拍速度属性失败";
        }
        return "";
    }

    /**
     * Runs as a fixed-delay task every 1 ms after 500 ms on the Timer's own thread. Elapsed time
     * is measured with nanoTime rather than assumed, so a late tick moves the cursor further.
     */
    private void startTimer() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long nanoTime = System.nanoTime();
                if (lastNanoTime == 0) {
                    lastNanoTime = nanoTime;
                }
                float delta = (nanoTime - lastNanoTime) / 1000000f; // ms
                boolean currentDragging = dragging;
                if (isAnimEnabled) {
                    if (callback != null) {
                        callback.setSpeed(curCursorProgress);
                    }
                    if (firstFrame) {
                        firstFrame = false;
                        animating = true;
                    }
                    // A tap's follow request overrides the first-frame reset set just above.
                    if (followEnabled) {
                        followEnabled = false;
                        animating = false;
                    }
                    // elapsedTime restarts from animStartMillis whenever updateProgress reports a
                    // new value, and otherwise grows by the tick deltas between reports.
                    if (mainPlayer != null && animStartMillis > 0) {
                        if (anchorTime == 0) {
                            elapsedTime = anchorTime = animStartMillis;
                        } else if (anchorTime == animStartMillis) {
                            elapsedTime += delta;
                        } else {
                            elapsedTime = anchorTime = animStartMillis;
                        }
                        // advanceCursor shares the view's lock with handleTouchPoint, so a tap
                        // cannot change the note index in the middle of an update.
                        synchronized (FollowTimePractiseXXXView.this) {
                            advanceCursor(delta);
                        }
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                } else {
                    // While paused, anchorTime is cleared so that the next enabled tick restarts
                    // elapsedTime from the latest audio value.
                    frameCount2 = 0;
                    anchorTime = 0;
                }
                lastNanoTime = nanoTime;
            }
        }, 500, 1);
    }

    private String parseRepeatBarline(int barCount, JSONObject measureElement, float speed, MusicSignIPBarModel signIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModelList) {
        // Appends this bar to the playback order, applies its barline repeat marks, which may
        // append a repeated run, and, once both a segno and a D.S. have been seen, appends the
        // D.S. section. Example without coda: order 0,1,2,3,4 with segno at 1 and D.S. at 4
        // becomes 0,1,2,3,4,1,2,3,4. With a to-coda pointing at bar 3 it becomes 0,1,2,3,4,1,2,
        // and the coda bars follow as they are parsed.
        try {
            if (barCount == 0) {
                barIndexLog = barCount + "";
            } else {
                barIndexLog = barIndexLog + "," + barCount;
            }
            barPositions.add(barCount);
            JSONObject barlineObj = measureElement.optJSONObject("barline");
            if (barlineObj != null) {
                parseRepeatMarks(barCount, barlineObj, signIPBarModel);
            } else {
                JSONArray barlineArr = measureElement.optJSONArray("barline");
                if (barlineArr != null) {
                    for (int bl = 0; bl < barlineArr.length(); bl++) {
                        JSONObject repeatObj = barlineArr.optJSONObject(bl);
                        if (repeatObj != null) {
                            parseRepeatMarks(barCount, repeatObj, signIPBarModel);
                        }
                    }
                }
            }

            if (segnoIndex != -1 && dalSegnoIndex != -1) {
                List<Integer> segnoIndexList = null;
                // When a repeat ending inside the D.S. section was recorded, bars segno through
                // that bar are replayed first, and the section search then begins after it.
                if(lastPageIndex>0){
                    segnoIndexList = new ArrayList<>();
                    for (int i = segnoIndex; i <= lastPageIndex; i++) {
                        segnoIndexList.add(i);
                    }
                    segnoIndex = lastPageIndex+1;
                    lastPageIndex = -1;
                }
                int start = -1;
                int end = -1;
                for (int i = 0; i < barPositions.size(); i++) {
                    int index = barPositions.get(i);
                    if (index == segnoIndex) {
                        start = i;
                        break;
                    }
                }
                if (toCodaIndex != -1) {
                    for (int i = 0; i < barPositions.size(); i++) {
                        int index = barPositions.get(i);
                        if (index == toCodaIndex) {
                            end = i;
                            break;
                        }
                    }
                    toCodaIndex = -1;
                    codaIndex = -1;
                }
                // Entries before the segno, which come from earlier repeat expansions, are
                // dropped. After the first such entry only bars past the last collected one are
                // taken, so no bar is collected twice.
                if (start != -1) {
                    List<Integer> newBarPositions2 = new ArrayList<>();
                    if (end != -1) {
                        if(end>start){
                            int removeIndex = -1;
                            for (int i = start; i < end; i++) {
                                int lastIndex = barPositions.get(i);
                                if (lastIndex < segnoIndex) {
                                    if(removeIndex==-1){
                                        LogUtils.info("第" + barCount + "小结时，存在段落反复 当前错位小反复结束的位置 " + lastIndex+"mk="+i+ "startDsRepeat" + segnoIndex);
                                        removeIndex = newBarPositions2.get(newBarPositions2.size()-1);
                                    }
                                } else {
                                    if(lastIndex>removeIndex){
                                        newBarPositions2.add(lastIndex);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = start; i < barPositions.size(); i++) {
                            newBarPositions2.add(barPositions.get(i));
                        }
                    }
                    if (segnoIndexList != null&& segnoIndexList.size()>0) {
                        barPositions.addAll(segnoIndexList);
                    }
                    if (newBarPositions2.size() > 0) {
                        barPositions.addAll(newBarPositions2);
                    }
                    // Both marks are consumed, so each D.S. is expanded only once.
                    segnoIndex = -1;
                    dalSegnoIndex = -1;
                    LogUtils.info("存在段落反复" + barPositions.toString());
                } else {
                    segnoIndex = -1;
                    dalSegnoIndex = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结反复属性失败";
        }
        return "";
    }

    private String parseBarDirection(int index, JSONObject barJson, float scale, MusicSignIPBarModel barModel
            , List<MusicSignIPBarModel> barList) {
        String errorMessage = "";
        try {
            //首先解析乐曲的速度信息 有些乐谱是没有的 没有就沿用上一个小结的属性
            if (guitarMode && barJson.has("dlx_ds")) {
                dalSegnoIndex = index;
            }
            if (barJson.has("direction")) { //判断是否有这个属性
                JSONArray directionArray = barJson.optJSONArray("direction");
                if (directionArray != null) { //小节的方向属性是数组形式
                    for (int i = 0; i < directionArray.length(); i++) {
                        JSONObject directionJsonObject = directionArray.optJSONObject(i);
                        if (directionJsonObject != null) {
                            if (guitarMode && directionJsonObject.has("sound")) {
                                recordRepeatMarks(directionJsonObject, index);
                            }
                            JSONObject soundObject = directionJsonObject.optJSONObject("sound");

                            double tempo = getTempoFromSound(soundObject);
                            if (directionJsonObject.has("direction_type"))
                            {

                                JSONArray directionTypeArray = directionJsonObject.optJSONArray("direction_type");
                                if (directionTypeArray != null) {
                                    for (int j = 0; j < directionTypeArray.length(); j++) {
                                        JSONObject directionTypeJsonObject = directionTypeArray.optJSONObject(j);
                                        parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                                    }
                                } else {
                                    JSONObject directionTypeJsonObject = directionJsonObject.optJSONObject("direction_type");
                                    parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                                }

                            }
                        }
                    }
                    if (barModel.getSpeed() == 0) {
                        MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                        if (backBarModel != null) {
                            double backSpeed = backBarModel.getSpeed();
                            if (backSpeed != 0) {
                                String backRQ = backBarModel.getBeat_unit();

                                barModel.setSpeed(backSpeed);
                                barModel.setBeat_unit(backRQ);
                            } else {
                                String error = "解析小结速度属性失败";
                                errorMessage = error + "速度为空";
                                return errorMessage;
                            }
                        }
                    }
                } else {
                    JSONObject directionJsonObject = barJson.optJSONObject("direction");
                    if (directionJsonObject != null) {
                        if (guitarMode) {
                            if (barJson.has("dlx_ds")) {
                                dalSegnoIndex = index;
                            }
                            if (directionJsonObject.has("sound")) {
                                recordRepeatMarks(directionJsonObject, index);
                            }
                        }
                        JSONArray directionTypeArray = directionJsonObject.optJSONArray("direction_type");
                        JSONObject soundObject = directionJsonObject.optJSONObject("sound");
                        double tempo = getTempoFromSound(soundObject);
                        if (directionTypeArray != null) {
                            for (int j = 0; j < directionTypeArray.length(); j++) {
                                JSONObject directionTypeJsonObject = directionTypeArray.getJSONObject(j);
                                parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                            }
                        } else {
                            JSONObject directionTypeJsonObject = directionJsonObject.optJSONObject("direction_type");
                            parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                        }
                        if (barModel.getSpeed() == 0) {
                            MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                            if (backBarModel != null) {
                                double backSpeed = backBarModel.getSpeed();
                                if (backSpeed != 0) {
                                    String backRQ = backBarModel.getBeat_unit();

                                    barModel.setSpeed(backSpeed);
                                    barModel.setBeat_unit(backRQ);
                                } else {
                                    String error = "解析小结速度属性失败";
                                    errorMessage = error + "速度为空";
                                    return errorMessage;
                                }
                            }
                        }
                    }
                }
            } else {

                MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                if (backBarModel != null) {
                    double backSpeed = backBarModel.getSpeed();
                    if (backSpeed != 0) {
                        String backRQ = backBarModel.getBeat_unit();

                        barModel.setSpeed(backSpeed);
                        barModel.setBeat_unit(backRQ);
                    } else {
                        String error = "解析小结速度属性失败";
                        errorMessage = error + "速度为空";
                        return errorMessage;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("解析小结速度属性出现异常");
            String error = "解析小结速度属性失败";
            errorMessage = error;
            return errorMessage;
        }
        return errorMessage;
    }


    private int getCurPage() {
        // Page under the scroller's final x, clamped to 0..pageCount-1; with pageWidth 1080 a
        // final x of 2500 gives page 2. The result is 0 when pageWidth is 0.
        int position = 0;
        if (scroller != null && pageWidth != 0) {
            position = scroller.getFinalX() / pageWidth;
        }
        position = position >= pageCount ? pageCount - 1 : position;
        position = position >= 0 ? position : 0;
        return position;
    }

    private int getCurScrollerX() {
        // Uses the final rather than the current x, so scroll commands chain from where the
        // running scroll will stop.
        int scrollerXPosition = 0;
        if (scroller != null) {
            scrollerXPosition = scroller.getFinalX();
        }
        return scrollerXPosition;
    }

    private String parseBarLayout(int index, JSONObject barJson, float scale, MusicSignIPBarModel barModel) {
        // Records multi-bar rests and the bar width. A multiple_rest of n starting at bar i covers
        // bars i..i+n-1, and the list is reset only when bar 0 itself starts one. Bars inside such
        // a rest divide the given width by its bar count, so 400 over 4 bars at scale 0.9 gives
        // 90. Missing in_attributes returns an error, and a single staff line in bar 0 sets
        // isMeasuring.
        String errorMessage = "小节位置和宽度解析失败";
        try {
            float pageW = 0;
            practiseModel.getMusicSignImageModel();
            JSONObject attr = barJson.optJSONObject("attributes");
            if (attr != null) {
                JSONObject style = attr.optJSONObject("measure_style");
                if (style != null) {

                    int multi = style.optInt("multiple_rest", 0);
                    if (multi > 0) { //多小节休止 记录起止小节
                        if (index == 0) {
                            practiseModel.resetMutliRestList();
                        }
                        FTPMutliRestModel bean = new FTPMutliRestModel();
                        bean.setStartBarP(index);
                        bean.setNumBar(multi);
                        bean.setEndBarP(index + multi - 1);
                        practiseModel.addItemToMutliRestList(bean);
                    }

                }

            }

            JSONObject innerAttr = barJson.optJSONObject("in_attributes");
            if (innerAttr != null) {
                barModel.setPosition(innerAttr.optInt("number", index + 1));
                barModel.setIndexSrc(index);
                float width = (float) innerAttr.optDouble("width", 0);
                int restBars = getRestBars(index);
                if (restBars > 0) {
                    //小节属性XML计算的宽度是 整个休止小节的宽度 需要平均
                    pageW = (width / (float) restBars) * scale;
                } else {
                    pageW = width * scale; //其他的小节就是 普通小节宽度
                }
                barModel.setWidth(pageW);
                errorMessage = "";
            } else {
                errorMessage = "小节基础参数缺失";
            }
            if (index == 0) {
                JSONObject oAttr = barJson.optJSONObject("attributes");
                if (oAttr != null) {
                    JSONObject staffDetails = oAttr.optJSONObject("staff_details");
                    if (staffDetails != null) {
                        String staffLines = staffDetails.optString("staff_lines");
                        if (AppUtils.isEqualOrBothEmpty(staffLines, "1")) {
                            isMeasuring = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMessage;
    }


    private void computeTrackLength() {
        // Sums the widths of notes startBarIndex through endBarIndex, inclusive, into
        // totalDistance; notes 4..6 with widths 100, 120 and 80 give 300. advanceCursor wraps the
        // loop when balance reaches this total. The time sum is only logged.
        totalDistance = 0;
        int musicTime = 0;

        for (int i = 0; i < signModels.size(); i++) {
            // 计算区间内每个音符的长度和播放时长
            if (i <= endBarIndex && i >= startBarIndex) {

                MusicSignIPBSignModel bsign = signModels.get(i);
                float dlength = bsign.getDoubleSignDistance();
                float drunTime = bsign.getRunTime();
                totalDistance += dlength;

                musicTime += drunTime;
                LogUtils.d("=======音符" + i + "所占长度:" + dlength + "===播放时长：" + drunTime);

            }
        }
        MusicSignIPBSignModel bsign = getSignModel(endBarIndex);
        LogUtils.d("======Right 开始时间:" + bsign.getStartTime() + "运行时间:" + bsign.getRunTime() + "结束时间:" + bsign.getEndTime() + "轨道长度:" + totalDistance + "===总播放时长：" + musicTime);
    }

    private String parsePrintLayout(int index, JSONObject measureObject, float scale, MusicSignIPBarModel barModel, List<MusicSignImagePageModel> pages, List<MusicSignIPBarModel> barList) {
        // Assigns the bar to a page and row, creating them when the print element starts a new
        // page or system, and sets the bar's start and end coordinates on the strip. Bar 0 with a
        // print element lacking attributes is treated as a new page, so a first page exists
        // whenever bar 0 prints. Returns an error text when anything throws.
        String errorMessage = "";
        try {

            MusicSignImageModel musicSignImageModel = practiseModel.getMusicSignImageModel();
            JSONObject printObject = measureObject.optJSONObject("print");
            if (printObject != null) {
                JSONObject inAttributesObj = printObject.optJSONObject("in_attributes");
                if (index == 0 && inAttributesObj == null) {
                    //第一个小结也没有说明换页属性
                    LogUtils.d("当前乐谱第一小结无标注 构造一个");
                    inAttributesObj = new JSONObject();
                    inAttributesObj.put("new_page", "yes");
                }
                // A measure_numbering of system also opens a new page, and its page_layout may
                // override the page margins.
                if (AppUtils.isEqualOrBothEmpty(printObject.optString("measure_numbering"), "system")) {
                    barModel.setNewPage(true);
                    JSONObject pagePrintObj = printObject.optJSONObject("page_layout");
                    if (pagePrintObj != null) {
                        JSONObject jsonObject = pagePrintObj.optJSONObject("page_margins");
                        if (jsonObject != null) {
                            float left_margin = ((float) jsonObject.optDouble("left_margin", 0)) * scale;
                            float top_margin = ((float) jsonObject.optDouble("top_margin", 0)) * scale;
                            float right_margin = ((float) jsonObject.optDouble("right_margin", 0)) * scale;
                            float bottom_margin = ((float) jsonObject.optDouble("bottom_margin", 0)) * scale;
                            musicSignImageModel.setLeft_margin(left_margin);
                            musicSignImageModel.setTop_margin(top_margin);
                            musicSignImageModel.setRight_margin(right_margin);
                            musicSignImageModel.setBottom_margin(bottom_margin);
                        }
                    }

                    // The previous bar closes its page, and the last bar of the score closes its
                    // own.
                    MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                    if (backBarModel != null) {
                        backBarModel.setEndPage(true);
                    }
                    if (index == musicSignImageModel.getTotalBarNum() - 1) {
                        barModel.setEndPage(true);
                    }

                    MusicSignImagePageModel imagePageModel = new MusicSignImagePageModel();
                    List<MusicSignIPRowModel> rowModelList = new ArrayList<>();
                    List<Integer> signIPBarPostionList = new ArrayList<>();

                    signIPBarPostionList.add(index); //设置单页首个小结索引
                    MusicSignIPRowModel model = new MusicSignIPRowModel();

                    List<Integer> signIBarPostionList = new ArrayList<>();
                    signIBarPostionList.add(index);
                    model.setMusicSignIPRBarPostionList(signIBarPostionList);
                    rowModelList.add(model);

                    imagePageModel.setMusicSignIPRowModelList(rowModelList);
                    imagePageModel.setMusicSignIPBarPostionList(signIPBarPostionList);
                    pages.add(imagePageModel);

                    int totalPageNum = musicSignImageModel.getTotalPageNum();
                    int totalRawNum = musicSignImageModel.getTotalRawNum();

                    musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                    musicSignImageModel.setTotalRawNum(totalRawNum + 1);


                    barModel.setPagePosition(pages.size() - 1);
                    barModel.setRowPosition(rowModelList.size() - 1);
                } else {


                    if (inAttributesObj != null) {
                        if (AppUtils.isEqualOrBothEmpty("yes", inAttributesObj.optString("new_page"))) {
                            barModel.setNewPage(true);
                            MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                            if (backBarModel != null) {
                                backBarModel.setEndPage(true);
                            }
                            if (index == musicSignImageModel.getTotalBarNum() - 1) {
                                barModel.setEndPage(true);
                            }

                            //新页面
                            MusicSignImagePageModel imagePageModel = new MusicSignImagePageModel();
                            List<MusicSignIPRowModel> rowModelList = new ArrayList<>();
                            List<Integer> signIPBarPostionList = new ArrayList<>();

                            signIPBarPostionList.add(index); //设置单页首个小结索引
                            MusicSignIPRowModel model = new MusicSignIPRowModel();

                            List<Integer> signIBarPostionList = new ArrayList<>();
                            signIBarPostionList.add(index);
                            model.setMusicSignIPRBarPostionList(signIBarPostionList);
                            rowModelList.add(model);

                            imagePageModel.setMusicSignIPRowModelList(rowModelList);
                            imagePageModel.setMusicSignIPBarPostionList(signIPBarPostionList);
                            pages.add(imagePageModel);

                            int totalPageNum = musicSignImageModel.getTotalPageNum();
                            int totalRawNum = musicSignImageModel.getTotalRawNum();

                            musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                            musicSignImageModel.setTotalRawNum(totalRawNum + 1);


                            barModel.setPagePosition(pages.size() - 1);
                            barModel.setRowPosition(rowModelList.size() - 1);

                        }

                        // A new system opens a row on the last page; after a new_page in the same
                        // element, that is the page just created.
                        if (AppUtils.isEqualOrBothEmpty("yes", inAttributesObj.optString("new_system"))) {
                            //是否有新行
                            barModel.setNewRow(true);
                            MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                            if (backBarModel != null) {
                                backBarModel.setEndRow(true);
                            }


                            int lastPagePosition = pages.size() - 1;

                            MusicSignImagePageModel imagePageModel = pages.get(lastPagePosition);
                            List<Integer> signIPBarPostionList = imagePageModel.getMusicSignIPBarPostionList();
                            signIPBarPostionList.add(index);


                            MusicSignIPRowModel model = new MusicSignIPRowModel();

                            List<Integer> signIBarPostionList = new ArrayList<>();
                            signIBarPostionList.add(index);
                            model.setMusicSignIPRBarPostionList(signIBarPostionList);

                            List<MusicSignIPRowModel> rowModelList = imagePageModel.getMusicSignIPRowModelList();
                            rowModelList.add(model);

                            barModel.setPagePosition(lastPagePosition);
                            barModel.setRowPosition(rowModelList.size() - 1);

                            if (musicSignImageModel != null) {
                                int totalRawNum = musicSignImageModel.getTotalRawNum();
                                musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                            }
                        }
                    }
                }
                // Row margins come from system_layout when it is present, and otherwise from the
                // defaults for a page's first row.
                MusicSignIPRowModel rowModel = null;
                List<MusicSignIPRowModel> musicSignIPRowModels = getLastPage(pages).getMusicSignIPRowModelList();
                rowModel = getLastRow(musicSignIPRowModels);
                JSONObject jsonObject = printObject.optJSONObject("system_layout");
                if (jsonObject != null) {
                    JSONObject optJSONObject = jsonObject.optJSONObject("system_margins");
                    if (optJSONObject != null) {
                        float left_margin_page = (float) optJSONObject.optDouble("left_margin", 0);
                        left_margin_page = left_margin_page * scale;
                        float right_margin_page = (float) optJSONObject.optDouble("right_margin", 0);
                        right_margin_page = right_margin_page * scale;

                        rowModel.setLeft_margin_page(left_margin_page);
                        rowModel.setRight_margin_page(right_margin_page);
                    } else {
                        rowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        rowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                    float top_margin_page = 0;
                    if (jsonObject.has("top_system_distance")) {
                        top_margin_page = (float) jsonObject.optDouble("top_system_distance", 0);
                        top_margin_page = top_margin_page * scale;
                    } else if (jsonObject.has("system_distance")) {
                        top_margin_page = (float) jsonObject.optDouble("system_distance", 0);
                        top_margin_page = top_margin_page * scale;
                    }
                    rowModel.setTop_margin_page(top_margin_page);


                } else {
                    if (barModel.isNewPage()) {
                        rowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        rowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                }


                float rx = 0;
                int lastPagePosition = pages.size() - 1;
                lastPagePosition = lastPagePosition < 0 ? 0 : lastPagePosition;
                // Pages lie side by side on one horizontal strip. The start x is imageLeft +
                // pageWidth * page + page left margin + row left margin. For example, 10 + 1080 *
                // 2 + 40 + 20 = 2230.
                rx = imageLeft + pageWidth * lastPagePosition + musicSignImageModel.getLeft_margin() + rowModel.getLeft_margin_page();

                barModel.setStartX(rx);
                barModel.setEndX(barModel.getWidth() + rx);
                // Vertical start: a page's first row sits at imageTop + top margin + the row's top
                // distance (or the default top distance), for example 20 + 36 + 90 = 146. A new
                // row sits below the previous bar's bottom by its top distance, and other bars get
                // 0 here.
                if (barModel.isNewPage()) {
                    float systemTop = 0;
                    if (rowModel.getTop_margin_page() > 0) {
                        systemTop = imageTop + musicSignImageModel.getTop_margin() + rowModel.getTop_margin_page();
                    } else {
                        systemTop = imageTop + musicSignImageModel.getTop_margin() + musicSignImageModel.getTop_finale_magain();
                    }
                    if (isMeasuring) {
                        systemTop -= musicSignImageModel.getRowHight() / 2f;
                    }
                    barModel.setStartY(systemTop);
                } else if (barModel.isNewRow()) {

                    MusicSignIPBarModel barModel1 = getBarModel(index, barList);
                    float systemTop = 0;
                    if (isMeasuring) {
                        systemTop += musicSignImageModel.getRowHight();
                    }
                    systemTop = barModel1.getEndY() + rowModel.getTop_margin_page() - systemTop;
                    barModel.setStartY(systemTop);
                } else {
                    barModel.setStartY(0);
                }
                // Height: guitar output uses the bar's bar_h in page units scaled by src_scale, or
                // the row height when bar_h is absent; other output uses the row height.
                if (guitarMode) {
                    float barH = (float) measureObject.optDouble("bar_h");
                    LogUtils.info("barH" + barH);
                    if (barH == 0) {
                        barH = musicSignImageModel.getRowHight();
                    }
                    barModel.setEndY(barModel.getStartY() + barH * musicSignImageModel.getSrc_scale());
                } else {
                    barModel.setEndY(barModel.getStartY() + musicSignImageModel.getRowHight());
                }
            } else {
                // 没有排版信息时接在上一小节之后
                MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                if (backBarModel != null) {
                    float endX = backBarModel.getEndX();
                    float endY = backBarModel.getEndY();
                    backBarModel.getStartX();
                    float startY = backBarModel.getStartY();

                    int pagePosition = backBarModel.getPagePosition();
                    int rowPosition = backBarModel.getRowPosition();
                    barModel.setPagePosition(pagePosition);
                    barModel.setRowPosition(rowPosition);

                    barModel.setStartX(endX);
                    barModel.setStartY(startY);

                    barModel.setEndX(endX + barModel.getWidth());
                    barModel.setEndY(endY);

                    if (index == musicSignImageModel.getTotalBarNum() - 1) {
                        barModel.setEndPage(true);
                    }
                }
                MusicSignImagePageModel imagePageModel = pages.get(pages.size() - 1);
                if (imagePageModel != null) {
                    imagePageModel.getMusicSignIPBarPostionList().add(index);
                    List<MusicSignIPRowModel> musicSignIPRowModelList = imagePageModel.getMusicSignIPRowModelList();
                    if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {

                        MusicSignIPRowModel musicSignIPRowModel = musicSignIPRowModelList.get(musicSignIPRowModelList.size() - 1);
                        if (musicSignIPRowModel != null) {
                            List<Integer> musicSignIPRBarPostionList = musicSignIPRowModel.getMusicSignIPRBarPostionList();
                            if (musicSignIPRBarPostionList != null) {
                                musicSignIPRBarPostionList.add(index);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "解析小结页面属性失败";
            return errorMessage;
        }
        errorMessage = "";
        return errorMessage;
    }

    private void snapToPage() {
        // Chooses the page to settle on from the distance between the current page's right edge
        // and the scroller's final x. Example with pageWidth 1080 on page 1: a final x of 1700
        // leaves 460 ≤ 540, so the next page; 1000 leaves 1160, so the current page; 500 leaves
        // 1660 ≥ 1620, so the previous page.
        int scrollerX = getCurScrollerX();
        LogUtils.e("msg", "xxx" + scrollerX);
        scrollState = 0;
        if (currentPage >= 0 && currentPage < pageCount) {
            int distance = (currentPage + 1) * pageWidth - scrollerX;
            if (distance <= pageWidth / 2) {
                LogUtils.e("msg", "xxx移动到下一页");
                scrollToPageChecked(currentPage + 1, 1);
            } else if (distance >= pageWidth + pageWidth / 2) {
                LogUtils.e("msg", "xxx移动到前一页");
                scrollToPageChecked(currentPage - 1, -1);
            } else {
                LogUtils.e("msg", "xxx复原当前页");
                scrollToPageChecked(currentPage, 0);
            }

        }
    }


    private String parseBarNotes(int barIndex, JSONObject barJSON, float marginLeft, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> barModelList) {
        // Turns a bar's notes into note models in playing order. A single note object is parsed
        // directly. An array is ordered by default_x, checked against the time signature and, if
        // needed, replaced by one voice or a whole-bar rest. base_time, the duration divided by
        // the note's stave divisions, is the note's length in quarter notes.
        String errorStr = context.getString(R.string.basetxt_summarailure3030);
        try {
            // 1. 计算总小结数
            int totalBars = practiseModel.getMusicSignImageModel().getTotalBarNum();

            // 2. 处理 note 字段（支持 object 或 array）
            JSONObject noteJSON = barJSON.optJSONObject("note");
            if (noteJSON != null) {
                LogUtils.i(tag, "解析小结音符 只有一小节");
                List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();
                MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
                // 单音符：guidao_p 设为 0
                noteJSON.put("guidao_p", 0);
                errorStr = parseSignNote(barIndex, 0, marginLeft, noteJSON, signModel, barModel, barModelList, musicSignIPBSignModelList);
                if (!TextUtils.isEmpty(errorStr)) return errorStr;
                if (barIndex == totalBars - 1) {
                    // The score's final note has no successor, so its width runs to the bar end,
                    // which is its back distance.
                    signModel.setDoubleSignDistance(signModel.getBackDistance());
                }

                barModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);
            } else {
                JSONArray noteJSONArray = barJSON.optJSONArray("note");
                if (noteJSONArray == null) {
                    return "解析小结音符根失败 第" + barIndex + "小结";
                }

                List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();
                // 按 default_x 排好序的音符
                List<JSONObject> orderedSignList = new ArrayList<>();
                // 按声部 1/2 分别存储有时值的音符
                List<JSONObject> upSigns = new ArrayList<>();
                List<JSONObject> downSigns = new ArrayList<>();

                List<JSONObject> mergedSigns = new ArrayList<>();

                // 4.1 按声部分离有时值的音符
                for (int i = 0; i < noteJSONArray.length(); i++) {
                    JSONObject noteItem = noteJSONArray.optJSONObject(i);
                    if (noteItem == null) continue;

                    noteItem.optString("stem");
                    String voice = noteItem.optString("voice"); // 声部（1/2）

                    if (noteItem.optInt("duration") > 0) {
                        if (AppUtils.containsIgnoreCase("1", voice)) {
                            upSigns.add(noteItem);
                        } else if (AppUtils.containsIgnoreCase("2", voice)) {
                            downSigns.add(noteItem);
                        }
                    }
                }


                for (int j = 0; j < noteJSONArray.length(); j++) {
                    JSONObject tmpNote = noteJSONArray.optJSONObject(j);
                    if (tmpNote == null) continue;

                    int duration = tmpNote.optInt("duration");

                    // Grace notes without a duration take no time and are skipped.
                    if (duration == 0 && tmpNote.has("grace")) {
                        LogUtils.d("检查到第" + barIndex + "小结中的 第" + j + "个音符 缺少 duration 即将人工赋值");
                        continue;
                    }

                    int division = getChildDivision(tmpNote);
                    if (division <= 0) {
                        return "音符在音轨中的DIV失败";
                    }

                    double baseTime = duration / (double) division;
                    tmpNote.put("base_time", baseTime);

                    int guidaoP = tmpNote.optInt("guidao_p");

                    // Stave 0 notes in source order are kept as the fallback for non-MuseScore
                    // output.
                    if (guidaoP == 0) {
                        mergedSigns.add(tmpNote);
                    }

                    // 按 default_x 排序插入
                    JSONObject noteInAttributes = tmpNote.optJSONObject("in_attributes");
                    float chordX = (float) tmpNote.optDouble("chord_x", -1D);

                    if (noteInAttributes != null) {
                        float tmpDefaultX = (float) noteInAttributes.optDouble("default_x", 0D);
                        if (orderedSignList.size() > 0) {
                            //第一个比当前音符更靠右的音符位置，插入到它前面
                            int indexOfDefaultXLow = -1;
                            //位置相同但时值较大的音符位置，用当前音符替换它
                            int indexOfDefaultXHigh = -1;
                            //位置相同且时值不小于它时，丢弃当前音符
                            boolean dropNote = false;

                            // Insertion keeps orderedSignList sorted by x. Two notes count as one
                            // position when their x differ by at most 4 units, or by the rounded
                            // chord spread when either carries chord_x. At one position the
                            // shorter note wins: x 50 as a quarter (1.0) and x 52 as an eighth
                            // (0.5) leave the eighth.
                            for (int k = 0; k < orderedSignList.size(); k++) {


                                int xJudgeValue;
                                JSONObject loopNoteJSON = orderedSignList.get(k);
                                JSONObject loopInAttributes = loopNoteJSON.optJSONObject("in_attributes");
                                float loopNoteDefaultX = (float) loopInAttributes.optDouble("default_x", 0D);

                                //时值
                                int loopDuration = orderedSignList.get(k).optInt("duration");
                                int loopDivision = getChildDivision(orderedSignList.get(k));
                                if (loopDivision <= 0) {
                                    return "音符在音轨中的DIV失败";
                                }
                                float loopBaseTime = loopDuration / (float) loopDivision;
                                //和弦的X
                                float loopChordX = (float) orderedSignList.get(k).optDouble("chord_x", -1D);

                                if (loopChordX == -1D && chordX == -1D) {
                                    xJudgeValue = 4;
                                } else if (loopChordX == -1D && chordX != -1) {
                                    xJudgeValue = (int) (Math.abs(chordX - tmpDefaultX) + 0.5);
                                } else if (loopChordX != -1D && chordX == -1) {
                                    xJudgeValue = (int) (Math.abs(loopChordX - loopNoteDefaultX) + 0.5);
                                } else {
                                    xJudgeValue = Math.max((int) (Math.abs(loopChordX - loopNoteDefaultX) + 0.5), (int) (Math.abs(chordX - tmpDefaultX) + 0.5));
                                }

                                //x位置在误差内认为在一个位置
                                if (Math.abs(tmpDefaultX - loopNoteDefaultX) <= xJudgeValue) {
                                    if (baseTime < loopBaseTime) {
                                        indexOfDefaultXHigh = k;
                                    } else {
                                        dropNote = true;
                                    }
                                    break;
                                } else if (tmpDefaultX < loopNoteDefaultX) {
                                    //如果当前音符在循环音符的左侧
                                    indexOfDefaultXLow = k;
                                    break;
                                }

                            }

                            if (indexOfDefaultXLow > -1) {
                                LogUtils.printLog("解析音符排序 第" + barIndex + "小结" + j + "位置音符,需要插入到位置" + indexOfDefaultXLow);
                                orderedSignList.add(indexOfDefaultXLow, tmpNote);
                            } else if (indexOfDefaultXHigh > -1) {
                                LogUtils.printLog("解析音符排序 第" + barIndex + "小结" + j + "位置音符,需要替换到位置" + indexOfDefaultXHigh);
                                orderedSignList.remove(indexOfDefaultXHigh);
                                orderedSignList.add(indexOfDefaultXHigh, tmpNote);
                            } else if (!dropNote) {
                                orderedSignList.add(tmpNote);
                            }
                        } else {
                            orderedSignList.add(tmpNote);
                        }
                    }

                }

                boolean needChangeMergedSigns = false;
                //二次校验纠正排序和音符值
                double barBeatSum = barModel.getBeats() * 4.0 / barModel.getBeatsType();
                if (orderedSignList.size() > 0) {
                    double baseTimeSum = 0;
                    for (int k = 0; k < orderedSignList.size(); k++) {
                        JSONObject tmpOrder = orderedSignList.get(k);
                        baseTimeSum += tmpOrder.optDouble("base_time", 0D);
                    }

                    if (baseTimeSum != barBeatSum) {
                        LogUtils.i(tag, "解析" + barIndex + "小节时发现不对称音符 音符的最大时值是" + baseTimeSum + "标准是" + barBeatSum);
                        needChangeMergedSigns = true;
                    }
                }

                if (needChangeMergedSigns) {
                    //时值之和不符，重新选取音符
                    orderedSignList.clear();
                    // With two voices, MuseScore output uses voice 2 when it has more than one
                    // note, fewer notes than voice 1 and exactly the bar length; it uses a
                    // whole-bar rest when that length is off, and voice 1 otherwise. Other output
                    // uses the voice with more notes.
                    if (upSigns.size() > 0 && downSigns.size() > 0) {
                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 采取统一匹配模式up" + upSigns.toString());
                        if (AppUtils.isEqualOrBothEmpty("up", "")) {
                            orderedSignList.addAll(downSigns);
                        } else if (AppUtils.isEqualOrBothEmpty("down", "")) {
                            orderedSignList.addAll(upSigns);
                        } else {
                            if (AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName())) {
                                if (downSigns.size() > 1 && downSigns.size() < upSigns.size()) {
                                    double downTimeSum = 0;
                                    for (int k = 0; k < downSigns.size(); k++) {
                                        JSONObject tmpOrder = downSigns.get(k);
                                        downTimeSum += tmpOrder.optDouble("base_time", 0D);
                                    }

                                    if (barBeatSum != downTimeSum) {
                                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 且无法选最小音符up" + downSigns.toString());
                                        //只能使用全音符了
                                        int maxTime = (int) (practiseModel.getChildFromDivisionsMap("0") * barBeatSum);
                                        JSONObject tmpNote = new JSONObject();

                                        JSONObject noteInAttributes = new JSONObject();
                                        noteInAttributes.put("default_x", "1");

                                        tmpNote.put("in_attributes", noteInAttributes);
                                        tmpNote.put("duration", maxTime);
                                        tmpNote.put("voice", "1");
                                        tmpNote.put("type", "whole");
                                        tmpNote.put("staff", "1");
                                        tmpNote.put("guidao_p", 0);

                                        orderedSignList.add(tmpNote);
                                    } else {
                                        orderedSignList.addAll(downSigns);
                                    }
                                } else {
                                    orderedSignList.addAll(upSigns);
                                }
                            } else {
                                if (upSigns.size() > downSigns.size()) {
                                    orderedSignList.addAll(upSigns);
                                } else {
                                    orderedSignList.addAll(downSigns);
                                }
                            }

                        }
                    } else {
                        //采取全音符
                        if (AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName())) {
                            LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 且无法选最小音符 采用全音符模式");
                            int maxTime = (int) (practiseModel.getChildFromDivisionsMap("0") * barBeatSum);
                            //只能使用全音符了
                            JSONObject tmpNote = new JSONObject();

                            JSONObject noteInAttributes = new JSONObject();
                            noteInAttributes.put("default_x", "1");

                            tmpNote.put("in_attributes", noteInAttributes);
                            tmpNote.put("duration", maxTime);
                            tmpNote.put("voice", "1");
                            tmpNote.put("type", "whole");
                            tmpNote.put("staff", "1");
                            tmpNote.put("guidao_p", 0);

                            orderedSignList.add(tmpNote);
                        } else {
                            orderedSignList.addAll(mergedSigns);
                        }

                    }

                }


                double baseTimeSum = 0;
                //按排序后的音符列表填充 signModel
                boolean needChangeSigns = false;
                for (int k = 0; k < orderedSignList.size(); k++) {

                    MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
                    JSONObject tmpOrder = orderedSignList.get(k);
                    baseTimeSum += tmpOrder.optDouble("base_time", 0D);
                    errorStr = parseSignNote(barIndex, k, marginLeft, tmpOrder, signModel, barModel, barModelList, musicSignIPBSignModelList);

                    if (!TextUtils.isEmpty(errorStr)) {
                        LogUtils.i(tag, "解析小结音符 有多个小节 错误" + errorStr + "已填充的数据序列" + musicSignIPBSignModelList.size());
                        // parseSignNote reports a negative gap between notes with a fixed text.
                        // That text is matched here to switch to the fallback instead of failing.
                        if (AppUtils.containsText("有未考虑的距离情况", errorStr)) {
                            needChangeSigns = true;
                            break;
                        } else {
                            return errorStr;
                        }
                    }

                }


                if (!needChangeSigns) {
                    //校验音符时值之和是否等于小节拍数
                    if (!needChangeSigns && AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName()) && barBeatSum != baseTimeSum) {
                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 最后检验模式 中" + baseTimeSum + "be" + barBeatSum);
                        needChangeSigns = true;
                    }
                }
                // Fallback: MuseScore bars whose notes failed or do not sum to the bar length are
                // rebuilt as one whole-bar rest. For other output the notes parsed before the
                // failure are kept.
                if (needChangeSigns) {

                    orderedSignList.clear();

                    if (AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName())) {
                        musicSignIPBSignModelList.clear();
                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 出现了未考虑的音符 强制使用采用全音符模式");
                        int maxTime = (int) (practiseModel.getChildFromDivisionsMap("0") * barBeatSum);
                        //只能使用全音符了
                        JSONObject tmpNote = new JSONObject();

                        JSONObject noteInAttributes = new JSONObject();
                        noteInAttributes.put("default_x", "1");

                        tmpNote.put("in_attributes", noteInAttributes);
                        tmpNote.put("duration", maxTime);
                        tmpNote.put("voice", "1");
                        tmpNote.put("type", "whole");
                        tmpNote.put("staff", "1");
                        tmpNote.put("guidao_p", 0);

                        orderedSignList.add(tmpNote);

                        MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
                        errorStr = parseSignNote(barIndex, 0, marginLeft, tmpNote, signModel, barModel, barModelList, musicSignIPBSignModelList);

                        if (!TextUtils.isEmpty(errorStr)) {
                            LogUtils.i(tag, "解析小结音符 有多个小节 错误" + errorStr);
                            return errorStr;


                        }
                    }
                }

                // 4.3 处理最后一小节的双边线距离
                if (barIndex == totalBars - 1) {
                    MusicSignIPBSignModel signModel1 = musicSignIPBSignModelList.get(musicSignIPBSignModelList.size() - 1);
                    signModel1.setDoubleSignDistance(signModel1.getBackDistance());
                }

                barModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);


            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }


    /**
     * 解析重复相关标签
     */
    private String parseRepeatMarks(int barIndex, JSONObject barJSON, MusicSignIPBarModel barModel) {
        // A forward repeat records its bar. A backward repeat appends the repeated bars to
        // barPositions again, because parseRepeatBarline has already added them once; forward at 2
        // and backward at 4 turn 0,1,2,3,4 into 0,1,2,3,4,2,3,4. A backward repeat with no forward
        // repeat starts from bar 0, and inconsistent indexes return an error text.
        try {
            if (barJSON != null) {
                //下面这一块解析重复反复
                JSONObject forwardBackRepeatJSON = barJSON.optJSONObject("repeat");
                if (forwardBackRepeatJSON != null) {
                    JSONObject attributeJSON = forwardBackRepeatJSON.optJSONObject("in_attributes");
                    if (attributeJSON != null) {
                        String type = attributeJSON.optString("direction", "");
                        int times = AppUtils.parseIntSafe(attributeJSON.optString("times", ""));
                        // times 3 sets mode 2, so the run is appended twice and played three times
                        // in all.
                        if (times > 2) {
                            mode = times - 1;

                            LogUtils.d("小节重复次数=:" + mode);
                        }
                        barModel.setRepeateType(type);
                        if (AppUtils.isEqualOrBothEmpty("forward", type)) {//重复开始的小节
                            lastMeasureIndex = barIndex;
                            barModel.setStartReapte(true);
                        } else if (AppUtils.isEqualOrBothEmpty("backward", type)) {//重复结束的小节
                            barModel.setEndReapte(true);
                            endPageIndex = barIndex;

                            if (barIndex > 0 && lastMeasureIndex == -1) {
                                //可能跳跃了从头反复
                                LogUtils.printLog("反复结束小结" + barIndex + "时 出现一次从头反复情况");
                                lastMeasureIndex = 0;
                            }

                            if (lastMeasureIndex < 0) {
                                return "反复小结出现错误";
                            } else {
                                if (endPageIndex < 0) {
                                    return "反复小结出现错误";
                                } else {
                                    if (endPageIndex < lastMeasureIndex) {
                                        return "反复小结出现错误";
                                    } else {


                                        // A to-coda mark inside the repeat: if a segno also lies
                                        // inside before it, full passes are appended. Otherwise
                                        // the bars up to, but not including, the to-coda bar are
                                        // appended once and the coda marks are consumed; forward
                                        // 2, backward 6 and to-coda 5 append 2,3,4.
                                        if (toCodaIndex != -1 && toCodaIndex > lastMeasureIndex && toCodaIndex < endPageIndex) {
                                            if (segnoIndex > lastMeasureIndex && segnoIndex < endPageIndex && toCodaIndex > segnoIndex) {
                                                for (int j = 0; j < mode; j++) {
                                                    for (int i = lastMeasureIndex; i <= endPageIndex; i++) {
                                                        barIndexLog += "," + i;

                                                        barPositions.add(i);

                                                        // On the last pass the bar before a first ending
                                                        // closes the run, so the first ending is not
                                                        // replayed. Example: forward 2, ending start at 4
                                                        // (endingStart 3) and backward 4 append 2,3.
                                                        if (endingStart == i && j == (mode - 1)) {
                                                            break;
                                                        }
                                                    }
                                                }

                                            } else {
                                                int i = lastMeasureIndex;
                                                while (i <= endPageIndex && toCodaIndex != i) {
                                                    barIndexLog += "," + i;
                                                    barPositions.add(i);
                                                    i++;
                                                }
                                                //已经过了
                                                toCodaIndex = -1;
                                                codaIndex = -1;
                                            }
                                        } else {
                                            //特殊处理尾声
                                            if (segnoIndex > 0 && toCodaIndex == -1 &&
                                                    segnoIndex > lastMeasureIndex && segnoIndex < endPageIndex ||
                                                    segnoIndex == lastMeasureIndex && (toCodaIndex - 1) == barIndex) {
                                                LogUtils.printLog("反复结束小结 出现单记录" + lastPageIndex);
                                                lastPageIndex = barIndex;
                                            }

                                            for (int j = 0; j < mode; j++) {
                                                for (int i = lastMeasureIndex; i <= endPageIndex; i++) {
                                                    barIndexLog += "," + i;

                                                    barPositions.add(i);

                                                    if (endingStart == i && j == (mode - 1)) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        // State is cleared for the next repeat; a times value
                                        // above 2 carries over as mode.
                                        lastMeasureIndex = -1;
                                        endPageIndex = -1;
                                        endingStart = -1;
                                        mode = 1;

                                        if (times > 2) {
                                            mode = times - 1;

                                            LogUtils.d("小节重复次数:" + mode);
                                        }
                                    }
                                }
                            }


                        }
                    }

                }


                JSONObject forwardBackEndingJSON = barJSON.optJSONObject("ending");
                if (forwardBackEndingJSON != null) {
                    JSONObject attributeJSON = forwardBackEndingJSON.optJSONObject("in_attributes");
                    if (attributeJSON != null) {
                        String type = attributeJSON.optString("type", "");
                        String number = attributeJSON.optString("number", "");
                        // An ending start records the bar before it as the cut-off, and an ending
                        // numbered with both 1 and 2 sets two passes.
                        if (AppUtils.isEqualOrBothEmpty(type, "start")) {
                            endingStart = barIndex - 1;
                            if (AppUtils.containsText("1", number) && AppUtils.containsText("2", number)) {
                                //从1反复到2 所以反复2次
                                mode = 2;
                            }
                        }
                        barModel.setRepeateType(type);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结中单个反复记号出错";
        }
        return "";
    }

    private void recycleNeighborBars(int mode) {
        // Frees the renderer two pages away from currentPage on the side being left: moving
        // forward frees currentPage - 2, moving backward currentPage + 2, and any other mode both.
        // Example: after moving forward to page 5, page 3 is freed while drawBars uses pages 4 to
        // 6.
        try{
            if(mode==1){
                int cur = currentPage - 2;
                if(cur>=0) barRenderers.get(cur).recycle();
            }else if(mode==-1){
                int cur = currentPage + 2;
                if(cur<pageCount) barRenderers.get(cur).recycle();
            }else{
                int cur = currentPage - 2;
                if(cur>=0) barRenderers.get(cur).recycle();
                int cur2 = currentPage + 2;
                if(cur2<pageCount) barRenderers.get(cur2).recycle();
            }
            postInvalidate();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void handleTouchPoint(float x, float y) {
        // Maps a tap to a note. The view x is shifted into strip coordinates by the shown page's
        // offset, so page 2 with pageWidth 1080 and x 300 gives 2460; y is used as is.
        int curpageIndex = Math.abs(getCurScrollerX()/pageWidth);
        float endX = pageWidth*curpageIndex+ x;
        LogUtils.print("测试点击位置"+curpageIndex+"页触摸X点"+x+"触摸Y点"+y+"计算后的触摸X点"+endX);

        MusicSignIPRowModel musicSignIPRowModel = findRowAt(endX, y, curpageIndex);
        MusicSignIPBSignModel musicSignIPBSignModel = null;
        if(musicSignIPRowModel!=null){
            musicSignIPBSignModel = findSignAt(endX, musicSignIPRowModel);
        }else{
            LogUtils.d("musicSignIPRowModel==null");
        }

        if(musicSignIPBSignModel!=null){
            musicSignIPBSignModel.getPagePosition();
            musicSignIPBSignModel.getRowPosition();
            musicSignIPBSignModel.getBarPosition();
            musicSignIPBSignModel.getSignIndexSrc();
            musicSignIPBSignModel.getTotalQuePosition();
            float newX = practiseModel.getMusicSignImageModel().getTotalTime();
            float newTime = practiseModel.getMusicSignImageModel().getTotalDs();
            musicSignIPBSignModel.getStartTime();
            // Runs under the lock shared with the timer: loop mode sets handles, otherwise the
            // cursor seeks.
            synchronized (this) {
                if(isOutRepeat()){
                    startFromBar(musicSignIPBSignModel, newX);
                }else{
                    dealTouchSeek(musicSignIPBSignModel, newX, newTime);
                }
            }

            invalidate();
        }else{
            LogUtils.d("musicSignIPBSignModel==null=没点到任何东西");
        }
    }

    private void drawBars(Canvas canvas) {
        // Draws the previous, current and next page. Each renderer is placed at its own strip
        // offset, so with the view scrolled only the shown page and the edges of its neighbours
        // fall on screen.
        try {
            if(barRenderers==null) {
                return;
            }
            if(barRenderers.size()<=0){
                return;
            }
            int page = currentPage - 1;
            String barId2 = "";
            if (this.currentBar2 != null) {
                this.currentBar2.getBarId();
            }
            if (page >= 0 && page < this.pageCount) {
                this.barRenderers.get(page).draw(canvas, barId2);
            }

            int currentPage = this.currentPage;
            if (currentPage >= 0 && currentPage < this.pageCount) {
                if (!guitarMode||!cursorHidden) {
                    this.barRenderers.get(currentPage).draw(canvas, barId2);
                } else {
                    this.barRenderers.get(currentPage).drawHighlighted(canvas, boundsRect);
                }
            }

            int nextPageIndex = currentPage + 1;
            if (nextPageIndex >= 0 && nextPageIndex < this.pageCount) {
                this.barRenderers.get(nextPageIndex).draw(canvas, barId2);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void drawPlayCursor(Canvas canvas) {
        // Draws the page-turn overlay. Progress stays 0 unless the current note is on the row
        // chosen for its page animation, that animation and row are flagged, and, in loop mode,
        // the page is not the loop end's page. Progress rises from 0 to 0.5 over the first half of
        // the first segment, holds there, then runs from 0.5 to 1 over the second segment.
        // Example: segment 600..950 gives 0.29 at 700 and 0.5 from 775, and segment 1050..1100
        // gives 0.75 at 1075.
        if (layoutModel != null && overlayEnabled && bottomLayer != null && animStartMillis > 0L) {
            int page = this.currentPage;
            List<MusicSignIPBSignModel> list = signModels;
            float progress = 0.0f;
            if (list != null && pageAnimModels != null && animSignIndex < list.size()) {
                MusicSignIPBSignModel signModel = getSignModel(animSignIndex);
                if (signModel != null) {
                    int totalQuePagePostion = signModel.getTotalQuePagePostion();
                    int rowPosition = signModel.getRowPosition();
                    page = signModel.getPagePosition();
                    boolean animRow = isRowNeedAnim(signModel.getTotalQueRowPostion());
                    if (totalQuePagePostion < pageAnimModels.size()) {
                        float fstSX = pageAnimModels.get(totalQuePagePostion).getFstSX();
                        float fstEX = pageAnimModels.get(totalQuePagePostion).getFstEX();
                        float fstDS = pageAnimModels.get(totalQuePagePostion).getFstDS();
                        float secSX = pageAnimModels.get(totalQuePagePostion).getSecSX();
                        pageAnimModels.get(totalQuePagePostion).getSecEX();
                        float secDS = pageAnimModels.get(totalQuePagePostion).getSecDS();
                        float canAnimRow = pageAnimModels.get(totalQuePagePostion).getCanAnimRowPositon();
                        if ((!isOutRepeat() || page != animPagePosition)
                                && pageAnimModels.get(totalQuePagePostion).isNeedAnim()
                                && canAnimRow == rowPosition && animRow) {
                            float anchorX = this.cursorAnchorX;
                            if (anchorX >= fstSX && anchorX <= fstEX) {
                                // 第一段动画的进度限制在 0 到 0.5 之间
                                float firstProgress = (anchorX - fstSX) / fstDS;
                                if (!(firstProgress < 0.0f)) {
                                    if (firstProgress <= 0.5f && firstProgress >= 0.0f) {
                                        progress = firstProgress;
                                    } else {
                                        progress = 0.5f;
                                    }
                                }
                            } else if (anchorX > fstEX && anchorX < secSX) {
                                progress = 0.5f;
                            } else if (anchorX >= secSX) {
                                // 第二段动画占后半段进度
                                progress = (anchorX - secSX) / secDS * 0.5f + 0.5f;
                            }
                        }
                    }
                }
            }
            if (followSignPage) {
                layoutModel.draw(canvas, progress, page, true);
            } else {
                layoutModel.draw(canvas, progress, this.currentPage, true);
            }
        }
    }

    private String parseMeasures(List<JSONObject> jsonObjects, MusicSignImageModel imageModel,float scale,List<MusicSignImagePageModel> musicSignImagePageModels) {
        // Parses the bars of the first selected part, which sets the bar count and the layout; the
        // other parts contribute only notes through extractBarNotes. Order per bar matters: width
        // before position (end x uses it), direction before beats and notes (both use the speed),
        // and notes last (they use start x and speed). Each bar joins the list only after all
        // steps, so lookups of the previous bar see a finished bar. Returns an empty string on
        // success.
        String results = context.getString(R.string.basetxt_failurribute4639);
        try{
                JSONObject jsonObject = jsonObjects.get(0);

            if(jsonObject!=null){
                JSONArray measure = jsonObject.optJSONArray("measure");
                measure = toMeasureArray(jsonObject, measure);
                if(measure!=null){
                    List<MusicSignIPBarModel> musicSignIPBarModels = new ArrayList<>();
                    int barSize = measure.length();
                    if(imageModel!=null){
                        imageModel.setTotalBarNum(barSize);
                    }
                    if(measure.length()>0){
                        for(int i=0; i<barSize; i++){
                            JSONObject measureObject = measure.optJSONObject(i);
                            if(measureObject!=null){
                                MusicSignIPBarModel musicSignIPBarModel = new MusicSignIPBarModel();
                                //布局信息解析
                                String shouldCheckBarLayout = parseBarLayout(i,measureObject,scale,musicSignIPBarModel);
                                if(!TextUtils.isEmpty(shouldCheckBarLayout)){
                                    return results+" "+shouldCheckBarLayout;
                                }
                                //页面布局信息
                                String shouldCheckPrintLayout = parsePrintLayout(i,measureObject,scale,musicSignIPBarModel,musicSignImagePageModels,musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldCheckPrintLayout)){
                                    return results+" "+shouldCheckPrintLayout;
                                }
                                String shouldCheckdirection = parseBarDirection(i, measureObject, scale, musicSignIPBarModel, musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldCheckdirection)){
                                    return results+" "+shouldCheckdirection;
                                }
                                String shouldCheckTime = parseBeatAndPause(i,measureObject,scale,musicSignIPBarModel,musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldCheckTime)){
                                    return results+" "+shouldCheckTime;
                                }
                                String shouldChecRepeat = parseRepeatBarline(i,measureObject,scale,musicSignIPBarModel,musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldChecRepeat)){
                                    return results+" "+shouldChecRepeat;
                                }
                                //音符的解析
                                JSONObject notes = extractBarNotes(jsonObjects, barSize, i, musicSignIPBarModel);
                                if(notes!=null){
                                    String shouldChecknotes = parseBarNotes(i, notes, scale, musicSignIPBarModel, musicSignIPBarModels);
                                    if(!TextUtils.isEmpty(shouldChecknotes)){
                                        return results+" "+shouldChecknotes;
                                    }
                                }else{
                                    LogUtils.i(tag,"当前小结空音符");
                                    String shouldChecknotes = parseBarNotes(i,measureObject,scale,musicSignIPBarModel,musicSignIPBarModels);
                                    if(!TextUtils.isEmpty(shouldChecknotes)){
                                        return results+" "+shouldChecknotes;
                                    }
                                }

                                //添加到序列中
                                LogUtils.d("====准备添加音符到序列中");
                                LogUtils.d("====准备添加音符到序列中endPage:"+musicSignIPBarModel.isEndPage()+"endRow:"
                                        +musicSignIPBarModel.isEndRow()+"pagePosition:"+musicSignIPBarModel.getPagePosition()+"rowPosition:"+musicSignIPBarModel.getRowPosition());
                                musicSignIPBarModels.add(musicSignIPBarModel);
                            }
                        }

                        String error = buildPlaybackData(musicSignIPBarModels, musicSignImagePageModels);
                        if (!TextUtils.isEmpty(error)) {
                            return results + " " + error;
                        }
                        buildAnimSequence();
                        practiseModel.setMusicSignIPBarModelList(musicSignIPBarModels);
                        results = "";
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return results;
    }

    private void setLayersEnabled(boolean enabled) {
        // Turns repeat on or off in all three players together.
        if (bottomLayer != null) bottomLayer.setRepeat(enabled);
        if (middleLayer != null) middleLayer.setRepeat(enabled);
        if (mainPlayer != null) mainPlayer.setRepeat(enabled);
    }

    private void logAsync(String first, String second) {
        // Shows a toast on the handler thread, so parse threads can report errors.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(first + " " + second);
            }
        });
    }

    private String parsePartLayout(JSONObject jsonObject) {
        // Chooses the parts to parse and the total row height. Parts whose first bar prints
        // staff_layout add their staff distance: tablature parts add only that and are not parsed,
        // while others add distance plus one row height and are parsed. A system_layout part is
        // parsed and resets the height to one row. Example: a system_layout part (height 36) then
        // staff_distance 65 at scale 0.9 gives 36 + 58.5 + 36 = 130.5. Parts with no print in bar
        // 0 are skipped.
        String results = context.getString(R.string.basetxt_there_e_note6433);
        try{
            resetRepeatState();

            MusicSignImageModel imageModel = practiseModel.getMusicSignImageModel();
            float scale = imageModel.getSrc_scale();
            List<MusicSignImagePageModel> musicSignImagePageModels = new ArrayList<>();
            practiseModel.setMusicSignImagePageModels(musicSignImagePageModels);
            List<JSONObject> jsonObjects = new ArrayList<>();
            float height = imageModel.getRowHight();
            float nextPosition = imageModel.getRowHight();
            JSONArray part = jsonObject.optJSONArray("part");

            if(part!=null){
                for(int i=0; i<part.length(); i++){
                    JSONObject partObjects = part.optJSONObject(i);
                    if(partObjects != null){
                        JSONArray measure = partObjects.optJSONArray("measure");
                        measure = toMeasureArray(partObjects, measure);
                        if(measure!=null&&measure.length()>0){
                            JSONObject objectValue = measure.optJSONObject(0);
                            if(objectValue!=null){
                                JSONObject attributesObject = objectValue.optJSONObject("attributes");
                                boolean isCurPartTab = false;
                                if(attributesObject!=null){
                                    JSONObject clef = attributesObject.optJSONObject("clef");
                                    if(clef!=null){
                                        String sign = clef.optString("sign");
                                        isCurPartTab = AppUtils.isEqualOrBothEmpty(sign, "TAB");
                                    }
                                }

                                // 获取print对应的屏幕配置
                                JSONObject objectPrint = objectValue.optJSONObject("print");
                                if (objectPrint != null) {
                                    if(objectPrint.has("staff_layout")){

                                        JSONObject staffLayout = objectPrint.optJSONObject("staff_layout");
                                        if(staffLayout!=null){
                                            try {
                                                float staff_distance = (float) staffLayout.optDouble("staff_distance");
                                                if(isCurPartTab){
                                                    nextPosition =  nextPosition + staff_distance*scale+lastRowGap;
                                                }else{
                                                    nextPosition = nextPosition + staff_distance*scale+height;
                                                    jsonObjects.add(partObjects);
                                                }
                                                LogUtils.i(tag,"第"+i+"行吉他位置"+nextPosition+"原始间距"+staff_distance+"比例"+scale+"上一行间距"+lastRowGap+"是否是吉他"+isCurPartTab);
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                                return results;
                                            }

                                        }else{
                                            return results+ context.getString(R.string.basetxt_analys_error3527);
                                        }
                                    }else if(objectPrint.has("system_layout")){
                                        jsonObjects.add(partObjects);
                                        nextPosition = height;
                                    }
                                }

                            }
                        }
                    }
                }
            }else{
                JSONObject partObjects = jsonObject.optJSONObject("part");
                if(partObjects!=null){
                    jsonObjects.add(partObjects);
                }
            }

            if(jsonObjects.size()>0){
                contentHeight = (int) nextPosition;
                imageModel.setRowHight(nextPosition);
                results =    parseMeasures(jsonObjects,imageModel,scale,musicSignImagePageModels);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  results;
    }

    private String parseSignNote(int signIndex, int signSrcIndex, float srcScale, JSONObject noteObject, MusicSignIPBSignModel musicSignIPBSignModel, MusicSignIPBarModel musicSignIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModels, List<MusicSignIPBSignModel> signModels) {
        // Builds one note model: run time, strip position, and the gap to the previous note, which
        // is stored on that previous note as its width (doubleSignDistance). signIndex is the bar
        // index and signModels is the bar's own note list.
        String results = context.getString( R.string.basetxt_failure_note3027);
        try{
            if(noteObject!=null) {
                //计算音符的时长
                double speed = musicSignIPBarModel.getSpeed();
                double pauseTime = musicSignIPBarModel.getPauseTime();
                double totoalTime = musicSignIPBarModel.getTotalTime();
                String type = musicSignIPBarModel.getBeat_unit();
                int duration = noteObject.optInt("duration", 0);
                musicSignIPBSignModel.setDuration(duration);
                int div = musicSignIPBarModel.getDivisions();
                // Divisions come from the note's stave, not from the bar.
                div = getChildDivision(noteObject);
                if(div<=0){
                    return "解析轨道DIV失败";
                }

                float basetime = (float) noteObject.optDouble("base_time", 0);

                float signTime;
                // With base_time in quarter notes the time is 60000 * base_time / speed ms, so 0.5
                // at 120 gives 250 ms. Otherwise the duration over the divisions is used in the
                // same way.
                if(basetime>0){
                    float duration2 = basetime;
                    signTime =  getNoteDuration(type,duration2,speed);
                }else{
                    signTime  = getSignDuration(type, duration,div,speed);
                }
                if(signTime<0){
                    return context.getString(R.string.basetxt_resolvematic2921);
                }
                musicSignIPBSignModel.setRunTime(signTime);

                //小结的偏移位置属性
                JSONObject inAttributes = noteObject.optJSONObject("in_attributes");
                float signOffsetX = 0;
                float signOffsetY = 0;
                if(inAttributes!=null){
                    signOffsetX =  (float)inAttributes.optDouble("default_x",0) *srcScale;
                    signOffsetY = (float)inAttributes.optDouble("default_y",0)*srcScale;
                }
                float barStartX = musicSignIPBarModel.getStartX();
                float barStartY = musicSignIPBarModel.getStartY();
                float initStartX = barStartX+signOffsetX;
                int signPosition = signModels.size();

                musicSignIPBSignModel.setBarPosition(signIndex);
                musicSignIPBSignModel.setSignIndexSrc(signSrcIndex);
                musicSignIPBSignModel.setPagePosition(musicSignIPBarModel.getPagePosition());
                musicSignIPBSignModel.setRowPosition(musicSignIPBarModel.getRowPosition());
                musicSignIPBSignModel.setSignPostion(signPosition);
                musicSignIPBSignModel.setStartCanvasX(initStartX);
                musicSignIPBSignModel.setBarY(barStartY);
                musicSignIPBSignModel.setStartX(signOffsetX);
                musicSignIPBSignModel.setStartY(signOffsetY);
                // preDistance is the note's offset from the bar start, and backDistance is what
                // remains to the bar end: an offset of 200 in a 300 px bar leaves 100.
                float barWidth = musicSignIPBarModel.getWidth();//要减去偏移位置
                float barBegin = barWidth - signOffsetX;
                musicSignIPBSignModel.setPreDistance(signOffsetX);
                musicSignIPBSignModel.setBackDistance(barBegin);
                if(signIndex==0&&signSrcIndex==0){
                    musicSignIPBSignModel.setStart(true);
                    musicSignIPBSignModel.setStartPageSign(true);
                    musicSignIPBSignModel.setStartRowSign(true);
                }else{
                    MusicSignIPBSignModel preMusicSignIPBSignModel = findPrevSign(signIndex, signPosition, musicSignIPBarModels,signModels);
                    if(preMusicSignIPBSignModel!=null){
                        int preBarPosition = preMusicSignIPBSignModel.getBarPosition();
                        int nextBarPosition = musicSignIPBSignModel.getBarPosition();
                        int prePagePosition = preMusicSignIPBSignModel.getPagePosition();
                        int nextPagePosition = musicSignIPBSignModel.getPagePosition();
                        int preRowPosition = preMusicSignIPBSignModel.getRowPosition();
                        int nextRowPosition = musicSignIPBSignModel.getRowPosition();

                        // Same bar: the gap is the difference between the two offsets, so offsets
                        // 80 and 200 give 120.
                        if(preBarPosition==nextBarPosition){
                            float prePreDistance = preMusicSignIPBSignModel.getPreDistance();
                            float thisPreDistance = musicSignIPBSignModel.getPreDistance();
                            float ds = thisPreDistance-prePreDistance;
                            linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,false,false,false,false,false,false);
                            // A negative gap returns a text that parseBarNotes recognises and
                            // handles with its fallback.
                            if(ds>=0){
                                preMusicSignIPBSignModel.setDoubleSignDistance(ds);
                            }else{
                                return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                            }
                        }else{
                            //不同小节 才考虑行跟页面的情况
                            if(nextPagePosition!=prePagePosition){
                                linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,true,true,true,true,true,true);
                                float preBackDistance = preMusicSignIPBSignModel.getBackDistance();
                                LogUtils.print("当前页面不同第"+signIndex+"位小节 第"+signPosition+"位音符 小结宽度="+barWidth+"起点位置"+signOffsetX+"后置距离="+barBegin+"上个音符距离"+preBackDistance);
                                if(preBackDistance>=0){
                                    preMusicSignIPBSignModel.setDoubleSignDistance(preBackDistance);

                                }else{
                                    return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                                }
                            }else{
                                //同页不同行 取前一个音符的后置距离
                                if(nextRowPosition!= preRowPosition){
                                    linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,true,true,false,true,true,false);
                                    float preBackDistance = preMusicSignIPBSignModel.getBackDistance();
                                    if(preBackDistance>=0){
                                        preMusicSignIPBSignModel.setDoubleSignDistance(preBackDistance);
                                    }else{
                                        return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                                    }
                                }else{
                                    //同页同行 前一个音符的后置距离加当前音符的起点距离
                                    linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,true,false,false,true,false,false);
                                    preMusicSignIPBSignModel.getPreDistance();
                                    float preMusicDistance = preMusicSignIPBSignModel.getBackDistance();
                                    float ds = musicSignIPBSignModel.getPreDistance()+preMusicDistance;
                                    if(ds>=0){
                                        preMusicSignIPBSignModel.setDoubleSignDistance(ds);
                                    }else{
                                        return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                                    }

                                }

                            }
                        }

                    }else{
                        return "认真检查,有未考虑的情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                    }
                }
                signModels.add(musicSignIPBSignModel);
                results ="";
            }else{
                LogUtils.i(tag,"解析小结音符 有多个小节 正常解析失败");
                return  results;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            results = "解析单个音符时出现异常";
        }
        return results;
    }

    /**
     * The left handle is drawn only while isReady and the right one only while isAutoScroll. Each
     * grows outward from its handle X (anchorX on the left, barEndX on the right): first the dot
     * column, then handleMargin, the inner bar (gapWidth), handleSpacing and the outer bar
     * (handleInset). The right side mirrors the left.
     */
    private void drawHandles(Canvas canvas) {
        if (isReady) {
            float radius = handleRadius;
            // The two dots split the row height into three equal gaps: with a 36 px row and radius
            // 5, (36 - 20) / 3 = 5.33, so the dot centres sit 10.33 and 20.67 px below the top.
            // The dots' right edge is anchorX.
            float dotGap = (flingVelocity - radius * 4.0F) / 3.0F;
            canvas.drawCircle(anchorX - radius, anchorY + dotGap + radius, radius, noteFillPaint);
            canvas.drawCircle(anchorX - radius, anchorY + (dotGap + radius) * 2.0F, radius, noteFillPaint);
            // The left handle's inner bar ends one dot diameter plus handleMargin left of
            // anchorX.
            float innerRight = anchorX - radius * 2.0F - handleMargin;
            leftHandleRect.set(innerRight - gapWidth, anchorY, innerRight, flingVelocity + anchorY);
            float outerRight = innerRight - gapWidth - handleSpacing;
            leftOuterRect.set(outerRight - handleInset, anchorY, outerRight, flingVelocity + anchorY);
            canvas.drawRect(leftHandleRect, noteFillPaint);
            canvas.drawRect(leftOuterRect, noteFillPaint);
        }
        if (isAutoScroll) {
            float radius = handleRadius;
            float dotGap = (flingVelocity - 4.0F * radius) / 3.0F;
            canvas.drawCircle(barEndX + radius, barEndY + dotGap + radius, radius, highlightPaint);
            canvas.drawCircle(barEndX + radius, barEndY + (dotGap + radius) * 2.0F, radius, highlightPaint);
            // Mirrors the left side: starting from the dots' left edge at barEndX, the parts
            // extend rightward.
            float innerLeft = barEndX + radius * 2.0F + handleMargin;
            rightHandleRect.set(innerLeft, barEndY, innerLeft + gapWidth, flingVelocity + barEndY);
            float outerLeft = innerLeft + gapWidth + handleSpacing;
            rightOuterRect.set(outerLeft, barEndY, outerLeft + handleInset, flingVelocity + barEndY);
            canvas.drawRect(rightHandleRect, highlightPaint);
            canvas.drawRect(rightOuterRect, highlightPaint);
        }
    }

    private int getChildDivision(JSONObject object) {
        // Returns the divisions for the note's stave, from the map filled from bar 0 in
        // extractBarNotes. It returns -1 when the note has no stave tag or the stave gave no
        // positive value, and callers treat that as an error.
        int trackPosition = object.optInt("guidao_p", -1);
        if (trackPosition < 0) {
            return -1;
        }
        int childDivisions = practiseModel.getChildFromDivisionsMap(String.valueOf(trackPosition));
        if (childDivisions <= 0) {
            return -1;
        }
        return childDivisions;
    }

    private void setCurBarRect(MusicSignIPBSignModel model) {
        // Places a mark just below the note's bar, spanning the note's width. Its height is one
        // fifteenth of the row height, taken before the bar's own height replaces the row height
        // for the top position; a 36 px row gives a 2.4 px mark.
        if (model != null) {
            float startCanvasX = model.getStartCanvasX();
            float barY = model.getBarY();
            float doubleSignDistance = model.getDoubleSignDistance();
            if (curBarRect == null) {
                curBarRect = new RectF();
            }
            int barPosition = model.getBarPosition();
            float rowHight = practiseModel.getMusicSignImageModel().getRowHight();
            float markHeight = rowHight / 15.0F;
            List<MusicSignIPBarModel> barList = practiseModel.getMusicSignIPBarModelList();
            if (barList != null && barPosition < barList.size()) {
                MusicSignIPBarModel barModel = barList.get(barPosition);
                if (barModel != null) {
                    rowHight = barModel.getEndY() - barModel.getStartY();
                }
            }
            if (cursorAnchorX - startCanvasX >= 0.0F) {
                try {
                    int curBarPosition = model.getBarPosition();
                    practiseModel.getMusicSignIPBarModelList().get(curBarPosition).getBeats();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            float top = barY + rowHight;
            curBarRect.set(startCanvasX, top, doubleSignDistance + startCanvasX, markHeight + top);
        }
    }

    private void setSleepVolume(float volume) {
        // AudioTrack.setVolume exists from API 21; older versions set both channels with
        // setStereoVolume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    private MusicSignIPBSignModel getSignModel(int index) {
        // An index out of range, or a negative one, gives null after the exception is logged.
        try {
            return signModels.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private MusicSignIPRowModel getLastRow(List<MusicSignIPRowModel> list) {
        // Throws on an empty list; callers rely on their catch blocks.
        return list.get(list.size() - 1);
    }

    private MusicSignImagePageModel getLastPage(List<MusicSignImagePageModel> list) {
        return list.get(list.size() - 1);
    }

    private double getDefaultX(JSONObject object) {
        // Returns -1 when the note has no in_attributes and 0 when they lack default_x; the chord
        // check skips only the -1 case.
        JSONObject attributes = object.optJSONObject("in_attributes");
        if (attributes != null) {
            return attributes.optDouble("default_x", 0.0);
        }
        return -1.0;
    }

    private int getRestBars(int barPosition) {
        // Returns the number of bars in the multi-bar rest that covers barPosition, or 0.
        int count = 0;
        try {
            List<FTPMutliRestModel> mutliRestList = practiseModel.getMutliRestList();
            if (mutliRestList != null && mutliRestList.size() > 0) {
                for (int i = 0; i < mutliRestList.size(); i++) {
                    FTPMutliRestModel model = mutliRestList.get(i);
                    if (model != null && barPosition >= model.getStartBarP() && barPosition <= model.getEndBarP()) {
                        return model.getNumBar();
                    }
                }
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    // Notes of the given type per quarter note
    private float getNoteTypeFactor(String type) {
        // Any other string, including an empty one, gives -1.
        if (AppUtils.isEqual("whole", type)) {
            return 0.25F;
        }
        if (AppUtils.isEqual("half", type)) {
            return 0.5F;
        }
        if (AppUtils.isEqual("quarter", type)) {
            return 1.0F;
        }
        if (AppUtils.isEqual("eighth", type)) {
            return 2.0F;
        }
        if (AppUtils.isEqual("16th", type)) {
            return 4.0F;
        }
        if (AppUtils.isEqual("32nd", type)) {
            return 8.0F;
        }
        if (AppUtils.isEqual("64th", type)) {
            return 16.0F;
        }
        return -1.0F;
    }

    private float getNoteDuration(String type, float count, double bpm) {
        // 60 / (bpm * factor) * factor * count * 1000 reduces to 60000 * count / bpm, so count 1.5
        // at 120 gives 750 ms. It returns -1 only when the lookup throws.
        float factor;
        try {
            factor = getNoteTypeFactor(type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0F;
        }
        return 60.0F / (float) (bpm * factor) * factor * count * 1000.0F;
    }

    public void setPageImages(List<String> imagePaths, String scoreData, float ratio) {
        // Entry point for new content; onLayout must already have set pageWidth and cellHeight.
        // The image is fitted into a page cell by its width / height ratio and centred: a
        // 1080x1920 cell with ratio 0.7 gives 1080x1543 at top 188, and a 1920x1080 cell gives
        // 756x1080 at left 582. Renderers are then built and the score parsed on separate threads;
        // the parse needs imageWidth, which is why it is set first.
        if (imagePaths != null && imagePaths.size() > 0) {
            this.pagePaths = imagePaths;
            pageCount = imagePaths.size();
            maxScrollX = (pageCount - 1) * pageWidth;
            barRenderers.clear();
            pageLoaded = false;
            int width = pageWidth;
            imageWidth = (int) (width * pageScale);
            imageHeight = (int) (imageWidth / ratio + 0.5F);
            int height = cellHeight;
            if (imageHeight > height) {
                imageHeight = (int) (height * pageScale);
                imageWidth = (int) (imageHeight * ratio + 0.5F);
            }
            imageLeft = (width - imageWidth) / 2;
            imageTop = (height - imageHeight) / 2;
            buildPagesInBackground();
            layoutModel = new MusicSignOverlayDrawer(context, pageWidth, cellHeight, pageWidth * 0, 0,
                    imageLeft, imageTop, imageWidth, imageHeight);
            loadPageInBackground(scoreData);
        }
    }

    private void reportPlay() {
        // Sets autoPlaying once the time counted in barDuration exceeds limitPageTime and
        // defaultStep exceeds the count threshold; otherwise nothing changes.
        try {
            if (barDuration > limitPageTime && defaultStep > isIntegerValue) {
                autoPlaying = true;
                LogUtils.info("ceshi1====" + playPosition);
                return;
            }
            String logMsg = "当前页面浏览了" + barDuration + "秒未达到" + limitPageTime + "\n " +
                    "或者 " + "当前播放" + defaultStep + "次数未达到" + isIntegerValue + "次";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOutRepeat() {
        // True while loop mode is on.
        return hasScrolled;
    }


    public void setLimit(String str1, String str2, String str3, String str4) {
        // Each string is parsed with AppUtils.parseIntSafe. The third becomes the count threshold
        // and the fourth the time limit in ms, both used by reportPlay.
        lastPlayedRow = AppUtils.parseIntSafe(str1);
        resetRepeatState = AppUtils.parseIntSafe(str2);
        isIntegerValue = AppUtils.parseIntSafe(str3);
        limitPageTime = AppUtils.parseIntSafe(str4);
    }

    public void destroy() {
        // Stops the timer and releases the renderer data and the playback lists. Pending handler
        // posts are dropped and the handler reference is cleared, and the cancelled timer cannot
        // be rescheduled.
        initialized = false;
        if (barRenderers != null) {
            for (int i = 0; i < barRenderers.size(); i++) {
                barRenderers.get(i).clearData();
            }
        }
        if (timer != null) timer.cancel();
        if (barModels != null) barModels.clear();
        if (signModels != null) signModels.clear();
        practiseModel = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setOutRepeatStatus(boolean hasScrolled) {
        // Entering or leaving loop mode clears both handles and the loop bounds and sets the
        // players' repeat flag to match. Entering also resets balance and pauses; leaving just
        // redraws.
        this.hasScrolled = hasScrolled;
        if (hasScrolled) this.balance = 0;
        this.setLayersEnabled(hasScrolled);
        if (hasScrolled) {
            isReady = false;
            this.isAutoScroll = false;
            this.startBarIndex = 0;
            this.endBarIndex = 0;
            this.animPagePosition = -1;
            this.pauseOutPlay();

        } else {
            isReady = false;
            this.isAutoScroll = false;
            this.startBarIndex = 0;
            this.endBarIndex = 0;
            this.animPagePosition = -1;
            this.invalidate();
        }
    }


    public void pauseOutPlay() {
        // Stops cursor movement and tells the callback to stop recording. In guitar mode with
        // isLongPress set (through setIsMeter), the cursor also snaps back to the start of its
        // current note, and the callback gets the current progress with that note's start time.
        LogUtils.d("====执行到了这里onPause");
        this.isAnimEnabled = false;
        this.dragging = false;
        if (this.callback != null) this.callback.stopRecord();
        if (this.guitarMode && this.isLongPress) {
            MusicSignIPBSignModel signs = getSignModel(this.animSignIndex);
            if (signs == null) {
                return;
            }
            this.animSignIndex = signs.getTotalQuePosition();
            this.cursorAnchorX = this.cursorStartX = signs.getStartCanvasX();
            this.cursorAnchorY = signs.getBarY();
            setCurBarRect(signs);
            float startTime = signs.getStartTime();
            LogUtils.d("startTime:" + startTime + "=curCursorProgress:" + curCursorProgress);
            if (this.callback != null) {
                this.callback.onScoreUpdate(curCursorProgress, (long) startTime);
            }
        }

    }

    public void resumeOutPause() {
        // Pauses only when playback is running.
        LogUtils.d("===执行暂停啦outPause:" + isAnimEnabled);
        if (isAnimEnabled) {
            this.pauseOutPlay();
        }
    }


    public void onStatusChanged(int playState) {
        // Player state 3 clears the audio anchor so that the next updateProgress call starts over,
        // and stops recording.
        if (playState == 3) {
            lastPlayTime = -1;
            animStartMillis = 0;
            if (callback != null) callback.stopRecord();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) { //true,持续拖动
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void startPlay() {
        // The first call after construction or stopPlay starts playback, and later calls toggle.
        // While running they pause. While paused, loop mode needs both a start and an end handle,
        // showing a toast for each one missing, before it resumes; normal mode resumes directly.
        // Starting preloads the next page image and tells the callback to pause recording.
        LogUtils.info("=====startPlay=isPause" + isFlinging + "isOutPause" + isAnimEnabled);
        if (!isFlinging) { //播放音乐
            this.isFlinging = true;
            this.isAnimEnabled = true;
            if (this.callback != null) this.callback.pauseRecord();
            preloadNextPage(0);
        } else {
            if (!this.isAnimEnabled) {
                if (hasScrolled) {
                    if (!isReady) {
                        Toast.makeText(context, context.getString(R.string.basetxt_you_hatition6342), Toast.LENGTH_SHORT).show();
                    } else {
                        if (this.isAutoScroll != true) {
                            Toast.makeText(context, context.getString(R.string.basetxt_you_haeating5442), Toast.LENGTH_SHORT).show();
                        } else {
                            this.isAnimEnabled = true;
                            if (this.callback != null) this.callback.pauseRecord();
                            preloadNextPage(0);

                        }
                    }
                } else {
                    this.isAnimEnabled = true;
                    if (this.callback != null) this.callback.pauseRecord();

                    preloadNextPage(0);
                }

            } else {
                resumeOutPause();
            }
        }
    }


    public void stopPlay() {
        // Clears isFlinging so that the next startPlay takes the first-start path.
        this.isFlinging = false;
        this.pauseOutPlay();
        this.invalidate();
    }

    public long getDurtionMusicF() {
        return durationMusicFirst;
    }

    public long getDurtionMusicS() {
        return durationMusicSecond;
    }

    public MusicSignIPBarModel getFirstBarData() {
        if (practiseModel != null && practiseModel.getMusicSignIPBarModelList() != null && practiseModel.getMusicSignIPBarModelList().size() > 0) {
            return practiseModel.getMusicSignIPBarModelList().get(0);
        }
        return null;
    }

    public long getProgressMusicF() {
        return lastUpdateTime;
    }

    public long getProgressMusicS() {
        return animStartTime;
    }

    public boolean getOutPause() {
        return isAnimEnabled;
    }

    public float getOutSpeed() {
        return speed;
    }

    public int getPlayPrePlayTime() {
        // Lead time from the first playback bar's beat interval, raised to at least 100 and
        // divided by 5: 500 gives 100 and 60 gives 20. The result is 0 when no bar exists.
        float pauseStaff = 0;
        int durtionTime = 0;
        try {
            pauseStaff = barModels.get(0).getPauseTime();
            pauseStaff = (pauseStaff < 100) ? 100 : pauseStaff;
            durtionTime = (int) (pauseStaff / 5);
            LogUtils.i(tag, "获取音频提前播放量" + durtionTime + "暂停时间" + pauseStaff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durtionTime;
    }

    public float getXmlAllTime() {
        float totalTime = 0.f;
        try {
            totalTime = practiseModel.getMusicSignImageModel().getTotalTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalTime;
    }

    public void scrollToPage(int targetPage, int type) {
        // Scrolls from the scroller's final x to targetPage's left edge; from 1700 to page 2 at
        // width 1080 scrolls 460. An invalid target keeps currentPage, so the view scrolls back to
        // the current page.
        if (targetPage >= 0 && targetPage < pageCount) {
            this.currentPage = targetPage;
            //处理图片的左右
            refreshAdjacentRows(type);
            recycleNeighborBars(type);
        }
        LogUtils.e("msg", "xxxtopage=" + targetPage + "cp" + this.currentPage);
        int pageLeft = this.currentPage * pageWidth;
        int curX = getCurScrollerX();
        int distance = -(curX - pageLeft);
        smoothScroll(distance, 0);
        this.postInvalidate();
    }

    public void scrollToPageAnimated(int targetPage, int type, int duration) {
        // Same as scrollToPage but with an explicit duration; it also clears isCurrentPageAnim and
        // preloads the next page image.
        if (targetPage >= 0 && targetPage < pageCount) {
            this.currentPage = targetPage;
            refreshAdjacentRows(type);
            recycleNeighborBars(type);
        }
        isCurrentPageAnim = false;
        int pageLeft = this.currentPage * pageWidth;
        int curX = getCurScrollerX();
        int distanceX = curX - pageLeft;
        LogUtils.e("msg", "xxxtopage=" + targetPage + "pl" + pageLeft + "x" + curX + "ds" + distanceX + "curSign" + animSignIndex);
        smoothScrollDuration(-distanceX, 0, duration);
        preloadNextPage(1);
    }

    public void scrollToPageChecked(int targetPage, int type) {
        // Afterwards isCurrentPageAnim tells whether the playing note lies off the page now shown.
        this.scrollToPage(targetPage, type);
        boolean end = this.isAnimSignOnCurrentPage();
        if (end) {
            isCurrentPageAnim = false;
        } else {
            isCurrentPageAnim = true;
        }

    }

    protected void smoothScroll(int offsetX, int offsetY) {
        // Starts from the final position, so successive calls during a drag add up; computeScroll
        // applies the movement.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), offsetX, offsetY);
        invalidate();
    }

    protected void smoothScrollDuration(int offsetX, int offsetY, int duration) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), offsetX, offsetY, duration);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
        drawPlayCursor(canvas);
        float left = cursorAnchorX;
        float top = cursorAnchorY;
        float right = cursorAnchorX;
        float bottom = cursorAnchorY + flingVelocity;
        if (!guitarMode || !cursorHidden) {
            canvas.drawLine(left, top, right, bottom, barPaint);
        }
        if (isOutRepeat()) {
            /*****************绘制循环框*****************/
            drawHandles(canvas);
        }

        long timePoint = System.currentTimeMillis();
        long duration = timePoint - lastFrameTime;
        lastFrameTime = timePoint;
        frameCount++;
        barDuration += duration;
        if (!autoPlaying && frameCount > 100) {
            reportPlay();
            frameCount = 0;
        }
        this.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Page size follows the view size; the height is updated only together with a width
        // change.
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        if (width != pageWidth) {
            pageWidth = width;
            //总的高度设置
            cellHeight = height;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && pageWidth != 0 && scroller != null) {
            int state = scrollState;
            // Only scrollState 3 settles the page on finger lift. Every event reaches the gesture
            // detector first, and the touch is always consumed.
            if (state == 3 && state != 4) {
                snapToPage();
            }
        }
        return true;
    }

    public void setMaxProgress(long totalTime, long videTime) {
        // Stores the second value and clears isAnimating.
        lastFrameMillis = videTime;
        isAnimating = false;
    }

    public void updateProgress(long folwTime, int index) {
        // Audio position report. The first call after a reset only stores the position. Later
        // calls store the step, update animStartMillis for the timer and, in loop mode with
        // isFollowing, compare progress as v = balance / totalDistance minus (time - startTimeMs)
        // / (endTimeMs - startTimeMs).
        long animPosition = 0;
        if (lastPlayTime != -1) { //lastPlayTime == -1 the first time to run.
            dragging = true;
            animPosition = folwTime - animStartMillis;
            lastPlayTime = animPosition;
            animStartMillis = folwTime;
            if (hasScrolled && isFollowing) {
                float elapsed = folwTime - startTimeMs;
                float musicPercent = elapsed / (this.endTimeMs - startTimeMs);
                float moveCurPercent = (balance / totalDistance);
                float v = moveCurPercent - musicPercent;
                LogUtils.d("===音频播放进度：" + musicPercent + "===光标行驶进度：" + moveCurPercent + "====v:" + v);
                int compare = Long.compare(folwTime, endTimeMs);
                // A v of -0.5 or less freezes the cursor through isBehind. Otherwise a leading
                // cursor slows and a trailing one speeds up in steps, with the first matching
                // threshold deciding: v 0.012 gives 0.9, 0.004 gives 0.97, -0.008 gives 1.05, and
                // -0.003 keeps 1.
                if (v <= -0.5) {
                    isBehind = true;
                } else {
                    isBehind = false;
                    if (elapsed < 250000) {
                        LogUtils.d("====需要忽略的播放:" + elapsed);
                    }
                    int compare1 = Long.compare(folwTime, 12000000);
                    if (v > 0.025) {//太靠前了
                        playRate = 0.75f;
                        LogUtils.d("=============01");
                    } else if (v > 0.02) {
                        playRate = 0.8f;
                        LogUtils.d("=============02");
                    } else if (v > 0.015) {
                        playRate = 0.85f;
                        LogUtils.d("=============03");
                    } else if (v > 0.01) {
                        playRate = 0.9f;
                        LogUtils.d("=============04");
                    } else if (v > 0.007) {
                        playRate = 0.95f;
                        LogUtils.d("=============05");
                    } else if (v > 0.005) {
                        playRate = 0.96f;
                        LogUtils.d("=============06");
                    } else if (v > 0.003) {
                        playRate = 0.97f;
                        LogUtils.d("=============07");
                    } else if (v > 0.002) {
                        playRate = 0.98f;
                        LogUtils.d("=============08");
                    } else if (v > 0.001) {
                        playRate = 0.99f;
                        LogUtils.d("=============09");
                    } else if (v < -0.025) {
                        playRate = 1.25f;
                    } else if (v < -0.02) {
                        playRate = 1.2f;
                    } else if (v < -0.015) {
                        playRate = 1.15f;
                    } else if (v < -0.01) {
                        playRate = 1.1f;
                    } else if (v < -0.007) {
                        playRate = 1.05f;
                    } else if (v < -0.005) {
                        playRate = 1.03f;
                    } else {
                        playRate = 1f;
                        LogUtils.d("=============0正常");
                    }

                }
            } else {
                playRate = 1f;
            }
        } else {
            lastPlayTime = 0;
            animStartMillis = folwTime;
        }
        lastIndex = index;
        isAnimating = true;
    }

    public void setClipViewListener(RecordControl listener) {
        callback = listener;
    }

    public void setGuangbiaoColor(int curGuibiaoColor) {
        if (barPaint != null) barPaint.setColor(curGuibiaoColor);
    }

    public void setDurtionMusicF(long durtionMusicF) {
        this.durationMusicFirst = durtionMusicF;
    }

    public void setDurtionMusicS(long durtionMusicS) {
        this.durationMusicSecond = durtionMusicS;
    }

    public void setPostion(int position) {
        this.playPosition = position;
    }

    public void setProgressMusicF(long musicProgressF) {
        this.lastUpdateTime = musicProgressF;
    }

    public void setPauseGap(long gap) {
        // A non-negative gap in ms is stored for advanceCursor, which adds it once as the gap
        // times the current pixel rate; 40 ms at 0.24 px/ms is 9.6 px.
        if (gap > -1) {
            this.lastDrawTime = gap;
            LogUtils.d("====本次暂停导致光标慢了(毫秒):" + gap + "相差的像素长度:" + gap * animProgress);
        }
    }

    public void setIsMeter(boolean booleanValue) {
        // Enables the snap-back to the note start in pauseOutPlay for guitar output, and is passed
        // to callback.setMuted when guitar output is parsed.
        this.isLongPress = booleanValue;
    }

    public void setMainPlayer(AudioTrackManager audiotrackBack) {
        this.mainPlayer = audiotrackBack;
    }

    public void setJiepaiMusicPlayer(AudioTrackManager audiotrackBottom) {
        this.bottomLayer = audiotrackBottom;
    }

    public void setProgressMusicS(long animStartTime){
        this.animStartTime= animStartTime;
    }
    public  void setSecondMusicPlayer(AudioTrackManager musicPlayer){
        this.middleLayer = musicPlayer;
    }

    public void setSpeed(float speed) {
        // Takes effect on the next tick through updateScale.
        this.speed = speed;
        isScrolling = true;
    }


    public FollowTimePractiseXXXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private float computeBeatInterval(int beat, double bpm) {
        // Milliseconds per beat of the given type at bpm quarter notes per minute: 60 / (bpm *
        // beat / 4) * 1000. Beat type 4 at 120 gives 500, type 8 gives 250 and type 2 gives 1000;
        // beat / 4f keeps the fraction.
        return  (60F / (float) (bpm *(beat/4f)) * 1000F);
    }


    /**
     * Turns gestures into paging and taps; every event arrives through onTouch.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.e(tag, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.e(tag, "onDown");
            // Records the drag phase and syncs currentPage, so snapping measures from the page the
            // scroller is heading to.
            scrollState = 1;
            syncCurPage();
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.e(tag, "onFling" + velocityX + "cupage" +currentPage );
            //判断方向，然后去滑动
            scrollState = 4;
            if (Math.abs(velocityX) < flingThreshold) {
                snapToPage();
            } else if (velocityX < 0) {
                scrollToPageChecked(currentPage + 1, 1);
            } else {
                scrollToPageChecked(currentPage - 1, -1);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.e("msg", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollState = 3;
            // distanceX is the previous minus the current finger x, so a positive value scrolls
            // forward. The target is clamped to 0..maxScrollX.
            int curScrollX = getCurScrollerX();
            float result=curScrollX + distanceX;
            //不能小于0
            if (result <= 0) {
                //始终只能移动到0
                if (curScrollX > 0) {
                    smoothScroll(-curScrollX, 0);
                } else {
                    smoothScroll(0, 0);
                }

            }
            //不能大于最大的maxScrollX
            else if (result > maxScrollX) {
                //获取到剩下的多少
                float maxX = maxScrollX - curScrollX;
                if (maxX > 0) {
                    smoothScroll((int) maxX, 0);
                } else {
                    smoothScroll(0, 0);
                }
            } else {
                //滚动
                smoothScroll((int) distanceX, 0);
            }

            // Returning false leaves the event unconsumed by this listener, while onTouch still
            // consumes it.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtils.e(tag, "onShowPress");

            super.onShowPress(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.e("msg", "onSingleTapUp");
            float y = e.getY();
            float x = e.getX();
            LogUtils.e("msg", "onSingleTapUp" + y);
            // Taps are ignored while the callback is recording.
            if (callback != null) {
                if (callback.isRecording())
                    return super.onSingleTapUp(e);
                handleTouchPoint(x,y);
            } else {
                handleTouchPoint(x,y);
            }

            return super.onSingleTapUp(e);
        }

    }
}
