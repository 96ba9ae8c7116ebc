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

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private static float baseScale = 1.0f;
    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private final String tag = this.getClass().getSimpleName();

    AudioTrackManager bottomLayer;
    AudioTrackManager middleLayer;
    AudioTrackManager mainPlayer;
    public boolean firstFrame = true;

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

    private volatile long animStartMillis = 0;
    private volatile long lastFrameMillis = 0;

    private boolean isReady;

    private volatile long lastPlayTime = -1;
    private int lastIndex = 0;

    long endTimeMs = 0;
    long startTimeMs = 0;

    float playRate = 1.0f;

    boolean isBehind = false;

    float totalDistance = 0;
    float balance = 0;

    boolean isFollowing = false;
    boolean followPending = false;

    private List<PractisePageRenderer> barRenderers = new ArrayList<PractisePageRenderer>();

    private int barCount = 0;

    private int pageCount = 0;
    private List<String> pagePaths = new ArrayList<String>();

    private int cellHeight;
    private int pageWidth;
    private int contentHeight;
    private int leftOffset;

    private MusicSignOverlayDrawer layoutModel;

    // ====== Gesture & Scroller ======
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int flingThreshold;
    private Context context;
    private Timer timer;

    // ====== Paint ======
    private Paint barPaint;
    private Paint noteFillPaint;
    private Paint highlightPaint;
    private Paint fillPaint;
    private Paint cursorPaint;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
     * view has to be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    // ====== Handles ======
    private float handleRadius;
    private float handleInset;
    private float gapWidth;
    private float handleSpacing;
    private float handleMargin;
    private RectF bounds;
    int drawCount = 0;
    private long lastDrawTime = 0;

    // 矩形缓存
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    private RectF barRect;

    private boolean isMeasuring;
    private boolean hasDown;
    private int scrollState;
    private boolean isFlinging;
    private boolean dragging;
    private boolean isIntegerValue;
    private boolean guitarMode;

    private float cursorStartX;
    private float anchorX;
    private float anchorY;

    private int animIndex = 0;

    private float speed = 1.0f;

    private boolean contentMoving;
    private boolean hasScrolled;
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

    public int defaultStep = 5;
    public long barDuration = 0;

    private int limitPageSize;
    private boolean autoPlaying;

    long lastTickTime = 0;
    int tickCount = 0;

    private float anchorDx;
    private float anchorDy;
    private float anchorV;
    private float anchorDIS;

    public boolean animating;
    public boolean isAutoScroll;

    private int startBarIndex;
    private int endBarIndex;
    private int lastPlayedRow;

    private float tempoValueFirst;
    private float tempoValueSecond;

    private long durationMusicFirst;
    private long durationMusicSecond;
    private long anchorTime;
    private long elapsedTime;

    private int playPosition;

    private Gson gson = new Gson();

    private float curCursorProgress;

    private int totalRowNum;

    private MusicBarSigleModel currentBar2;

    private float barWidthPx;

    public boolean followMode;

    private volatile boolean isPlayingSound;

    private int curPageIndex = 0;

    public final int STATE_IDLE = 0;
    /**
     * Evaluates to 1.
     */
    public final int STATE_ACTIVE = STATE_IDLE + 1;

    private RecordControl callback;
    private boolean followEnabled;

    private FollowTimePractiseXModel practiseModel;

    int lastMeasureIndex = -1;
    int endPageIndex = -1;
    int endingStart = -1;
    int mode = 1;
    int segnoIndex = -1;
    int dalSegnoIndex = -1;
    int toCodaIndex = -1;
    int codaIndex = -1;

    String sourceString;

    List<Integer> barPositions = new ArrayList<>();
    List<MusicSignIPBarModel> barModels = new ArrayList<>();
    List<MusicSignIPBSignModel> signModels = new ArrayList<>();

    private float fstStartRatio = 0.5f;
    private float midRatio = 0.85f;
    private float endRatio = 0.95f;

    List<FTPPageAnimModel> pageAnimModels = new ArrayList<>();
    List<FTPRowAnimModel> rowAnimModels = new ArrayList<>();

    FTPPageAnimModel currentPageAnim;

    private int lastPageIndex = -1;
    private boolean isCurrentPageAnim;
    private boolean isAnimating;
    private boolean cursorHidden;

    private MusicSignIPBSignModel currentSign;

    private float animProgress;

    RectF boundsRect = new RectF();

    public FollowTimePractiseXXXView(Context context) {
        super(context);
        initView(context);
    }

    private float getSignDuration(String noteType, int numerator, int denominator, double tempo) {
        float value;
        try {
            value = getNoteFactor(noteType);
        } catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }

        // The note factor cancels out, so the result is 60000 / tempo * numerator / denominator
        // milliseconds; tempo 120 in 3/4 gives 500 * 0.75 = 375. A failing getNoteFactor yields -1
        // rather than a duration.
        return 60.0f / ((float) (tempo * value)) * ((float) numerator / denominator) * value*1000;
    }

    private MusicSignIPBSignModel findPrevSign(int barIndex, int signIndex, List<MusicSignIPBarModel> barModels, List<MusicSignIPBSignModel> signModels) {
        MusicSignIPBSignModel prevSign = null;

        // 1. 当前小结内
        int prevSignIndex = signIndex - 1;
        // signIndex indexes the passed signModels list. Only when there is no earlier sign there
        // does the search fall back to the last sign of the previous bar; null when that bar is
        // absent or has no signs.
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
     * Returns the bar before barIndex, not the one at it; null for barIndex 0, a null list or an
     * index beyond the list.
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
     * Only page 0 advances; every other page returns 0. After a scroll the index wraps from past
     * endBarIndex back to startBarIndex, otherwise running past the last sign gives -1 as the end
     * marker.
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
        // An index past the end or a null entry counts as needing no animation.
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
     * Any failure in the lookup chain, including a null model or an index out of range, is caught
     * and turns into null.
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

    /**
     * Returns 0 when the JSON is null, has no in_attributes, or has no tempo value.
     */
    private double getTempoFromSound(JSONObject soundJSON) {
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
        MusicSignIPRowModel rowModel = null;
        try {
            if (practiseModel != null) {
                List<MusicSignImagePageModel> musicSignImagePageModelList = practiseModel.getMusicSignImagePageModels();
                // A page index beyond the page list, or any exception while reading the model,
                // leaves the result null.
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
                                    LogUtils.h("点击时[" + rx + "," + ry + "]" + "横开始" + rowStartX + "纵开始" + rowStartY + "横结束" + rowEndX + "纵结束" + rowEndY);
                                    // All four edges are inclusive, and rows are checked in list
                                    // order, so where rows overlap the first one wins. The logging
                                    // below does not affect the result.
                                    if (rx >= rowStartX && rx <= rowEndX &&
                                            ry >= rowStartY && ry <= rowEndY) {
                                        rowModel = signRowModel;
                                        LogUtils.h("点击了行模型" + rowModel.toString());
                                        break;
                                    }

                                    if (rx < rowStartX) {
                                        LogUtils.h("点击时[" + rx + "," + ry + "]" + "rowStartX");
                                    }

                                    if (rx > rowEndX) {
                                        LogUtils.h("点击时[" + rx + "," + ry + "]" + "rowEndX");
                                    }

                                    if (ry < rowStartY) {
                                        LogUtils.h("点击时[" + rx + "," + ry + "]" + "rowStartY");
                                    } else {
                                        LogUtils.d("点击y轴超出范围y：" + ry + "=rowStartY:" + rowStartY);
                                    }

                                    if (ry > rowEndY) {
                                        LogUtils.h("点击时[" + rx + "," + ry + "]" + "rowEndY");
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
                    // Bar positions in the row refer to the book-wide bar list; positions past its
                    // end are skipped.
                    if (barPostion < musicSignIPBarModelList.size()) {
                        MusicSignIPBarModel barModel = musicSignIPBarModelList.get(barPostion);
                        if (barModel != null) {
                            List<MusicSignIPBSignModel> musicSignIPBSignModelList = barModel.getMusicSignIPBSignModelList();
                            if (musicSignIPBSignModelList != null && musicSignIPBarModelList.size() > 0) {
                                LogUtils.h("点击小结音符模型" + musicSignIPBSignModelList.toString());
                                for (int signIndex = 0; signIndex < musicSignIPBSignModelList.size(); signIndex++) {
                                    MusicSignIPBSignModel ipbSignModel = musicSignIPBSignModelList.get(signIndex);
                                    if (ipbSignModel != null) {
                                        float signModelStartX = ipbSignModel.getStartCanvasX();
                                        float distance = ipbSignModel.getDoubleSignDistance();
                                        float signModelEndX = signModelStartX + distance;
                                        // The sign at position 0 in the sequence also catches taps
                                        // left of its own start, so a tap before the first sign
                                        // still selects it.
                                        if(ipbSignModel.getTotalQuePosition() == 0){
                                            LogUtils.h("当前正在遍历第一行" + rx + "sx" + signModelStartX);
                                            if(rx < signModelStartX){
                                                return ipbSignModel;
                                            }

                                        }

                                        // The hit range is half-open, [start, start + distance),
                                        // so a tap on a boundary belongs to the next sign.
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
        // Reached only when no sign matched or a list was missing; callers get null.
        return signModel;
    }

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
        // The detector is given the application context rather than the view's own context.
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
        setOnTouchListener(this);

        // The timer starts while the view is constructed, before any model is set, and initialized
        // is set only after it has started.
        timer = new Timer();
        startTimer();
        initialized = true;
    }


    /**
     * 构建动画序列
     */
    private void buildAnimSequence() {
        // With no signs the method returns before clearing, so row entries from an earlier build
        // remain.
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
            // The first sign always opens a row entry.
            if (i == 0) {
                addRowAnim(size, signModel, false);
            } else {
                MusicSignIPBSignModel prevSignModel = signModels.get(i - 1);
                int prevSignPagePotion = prevSignModel.getPagePosition();
                int prevRowPostion = prevSignModel.getRowPosition();
                int prevBarPostion = prevSignModel.getBarPosition();
                int prevSignPostion = prevSignModel.getSignPostion();
                // Checks run in order: page change, then row change, then backward jumps; a sign
                // that passes none of them stays in the current row.
                if (currentPagePosition != prevSignPagePotion) {
                    //页面改变了
                    addRowAnim(size, signModel, false);
                    // size still holds the count taken before addRowAnim, so after this decrement
                    // it names the entry that was last before this sign, the row that ends at the
                    // page change; that row is the one flagged for animation.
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
                    // The sign continues the current row, so size - 1 is the index of the newest
                    // row entry and becomes this sign's row position in the sequence.
                    size--;
                    //设置序列
                    signModel.setTotalQueRowPostion(size);
                }
            }

        }


        LogUtils.h("检查属性" + rowAnimModels.toString());

        // Only signs that start a row fill a page entry, and only when their page position in the
        // sequence lies within pageAnimModels.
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


        // pageAnimModels is not cleared here, so it has to be filled before this method runs.
        for (int i=0,len = pageAnimModels.size();i<len;i++){
            FTPPageAnimModel pageAnimModel = pageAnimModels.get(i);
            int thisPage = pageAnimModel.getPagePosition();
            pageAnimModel.setNeedAnim(true);
            int nextIndex = i + 1;
            //检查是否需要动画
            if (nextIndex<len){
                FTPPageAnimModel nextPageAnimModel = pageAnimModels.get(nextIndex);
                int nextPage = nextPageAnimModel.getPagePosition();
                // Consecutive entries on the same page need no page animation; only the last entry
                // before a different page animates, and the final entry never does.
                if (thisPage==nextPage){
                    pageAnimModel.setNeedAnim(false);
                }
                // The next page's path is set only when that page index is within pagePaths;
                // otherwise nextPagePath is left as it was.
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

}
