/*
 * Renders one or more tracks of music notes into a movable, resizable Android view, and snaps that
 * view onto staff lines or onto the notes of sibling views. Data arrives through setDataToView or
 * setDataToViewM. Either a cached bitmap is loaded, or processData runs computeAllNotes, which
 * turns each MusicNoteModel into a MusicNoteDrawModel holding pixel rects for heads, stems, flags,
 * dots and rests; computeConnectLines then adds beams, tuplet arcs and curves. onDraw replays
 * those lists under a canvas scale. Touches drag the view or resize it from a corner, and on
 * release checkSnapPosition aligns it to fiveLines or to neighbouring heads.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalnevo.musicnotelibrary.util.BitmapUtils;
import com.dalnevo.musicnotelibrary.util.LogUtils;
import com.dalnevo.musicnotelibrary.util.NoteIdMatcher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draw data is valid only between a computeAllNotes pass and the next clearNoteData. dataReady
 * gates onDraw so that a half-built set of lists is never painted, and all derived lists below are
 * cleared and rebuilt together.
 */
public class MusicNoteView extends View {

    // ==================== 常量 ====================
    public final int STATE_IDLE = 0;
    public final int STATE_PRESSED = 1;
    public final int STATE_MOVING = 2;
    public final int STATE_SCALING = 3;
    private final String TAG = "MusicNoteView";
    /**
     * 日志开关
     */
    public boolean debugLog = true;
    private float offsetLeft = 1f;
    /**
     * The constructor replaces this with unitSize minus lineStrokeWidth. The value is both the
     * side length of each corner handle in hitRects and twice the inset of the dashed selection
     * frame.
     */
    private float noteSize = 28f;

    /**
     * 外部事件监听器
     */
    private OnNoteEventListener noteListener;

    /**
     * 四个角的触摸区域（用于检测触摸位置）
     */
    ArrayList<RectF> hitRects = new ArrayList<>();

    /**
     * 当前按下的角（-1 表示未按在角上）
     */
    int touchMode;

    /**
     * 是否可编辑（拖动/缩放）
     */
    public boolean editable;

    /**
     * 是否保持比例缩放
     */
    private boolean proportionally = false;

    /**
     * Screen size filled by getWH. handleTouchMove clamps dragged and resized bounds against these
     * two values, so getWH must run with editable set before touches arrive.
     */
    protected int screenHeight;

    protected int screenWidth;

    // ==================== 触摸状态 ====================
    /** 是否正在拖动 */
    private boolean isDragging;

    /** 是否正在触摸 */
    boolean isTouching = false;

    /** 是否拦截触摸事件 */
    protected boolean interceptTouch;

    /**
     * 上次原始触摸点X坐标
     */
    protected float lastRawX;

    /**
     * 上次原始触摸点Y坐标
     */
    protected float lastRawY;
    /**
     * Distance from touchCenter to the last applied touch point. It is refreshed only after a move
     * or resize has actually been laid out.
     */
    protected float lastDistance;
    private float initialDistance; // 首次触摸时的中心点到手指的距离
    /**
     * Running totals of the edge shifts accepted during one resize gesture. handleTouchDown resets
     * them to zero, and a shift clamped by the minimum size is not added.
     */
    private float sumDx;
    private float sumDy;

    /**
     * 宽高比
     */
    private float aspectRatio;
    /**
     * 缩小最小宽度
     */
    private float minWidth;
    /**
     * 缩小最小高度
     */
    private float minHeight;
    /**
     * Multiplied by (1 + aScale) on each proportional resize step and reset to 1 on touch down, so
     * two steps of 0.1 leave it at 1.21.
     */
    private float zoomScale = 1f;

    private boolean fromMusicBook = false;

    /**
     * Gates both the dashed selection frame in onDraw and whether corner drags in handleTouchMove
     * actually call layout.
     */
    private boolean scaleAble = false;
    /**
     * Selects what checkSnapPosition aligns. 0 snaps to fiveLines and then to neighbour heads. 1
     * and 2 align the rest or head anchor with neighbours, and 2 matches against their stemRects.
     * 3 aligns this view's first stem with neighbour stems. Other values do nothing.
     */
    private int adsorbType;
    /**
     * Snapshot of the view frame, written by updateLayoutParams at the end of every gesture.
     */
    private int savedLeft, savedTop, savedRight, savedBottom;
    private boolean adsorbable = true;

    /**
     * When setHead turns this on, layoutNoteHead moves each head right by shiftingRight and up by
     * shiftingTop, and computeNoteStem moves the first stem point down by shiftingTop.
     */
    private boolean headOffsetEnabled;
    /**
     * False from clearNoteData until the Runnable posted at the end of computeAllNotes runs;
     * onDraw paints notes only while it is true.
     */
    private boolean dataReady;

    /**
     * When positive, buildDrawModel moves head and tail line positions apart or together so that
     * their span becomes branchHeight + 1; zero leaves them as given.
     */
    protected float branchHeight;
    private Canvas lastCanvas;
    /**
     * Current width and height divided by the base size captured in onLayout. onDraw scales the
     * canvas by these ratios, and snapping is skipped unless scaleV is exactly 1.
     */
    private float widthScale = 1f;
    private float scaleV = 1f;

    /**
     * Holds the last answer of onSnapCheck while the view is near a staff line; it is cleared when
     * the view leaves that line or when adsorption is disabled.
     */
    private boolean isPeakLineFlag;
    /**
     * When false, checkSnapPosition does nothing, so released views stay where they were dropped.
     */
    private boolean berthEnabled = true;
    private int defaultSpacing = 150;
    private int number = 8;
    private int maskColor = 860524770;
    /**
     * Track number and fiveLines index the view is currently near. adsorbToLine sets them when
     * onSnapCheck returns true, and drawTrackNotes shows the short lines through the heads of
     * focusTrack only while they are set.
     */
    private int focusTrack = -1;
    private int focusIndex = -1;

    /**
     * Note list of the first track. It is used only to decide in processData whether there is
     * anything to compute.
     */
    private List<MusicNoteModel> noteModels;
    // 音符绘制数据
    protected List<List<MusicNoteDrawModel>> drawTracks = new ArrayList<>();
    /**
     * Last proportional resize ratio returned by computeMoveScale.
     */
    private float aScale;
    /**
     * Source tracks. drawTracks holds, index for index, the draw lists computed from them, and
     * beams, tuplets and curves refer to tracks by this index.
     */
    protected ArrayList<MusicNoteArrayModel> trackList = new ArrayList<>();
    Gson gson = new Gson();
    // 缓存的Bitmap对象
    Bitmap cachedBitmap;
    // 缓存的key参数
    String cacheKey;
    /**
     * Grid lines built by buildStaffLines for the grid symbols and drawn with staffPaint.
     */
    private List<MusicNoteLineModel> chordLines = new ArrayList<>();

    /**
     * When true, computeAllNotes skips the per-track computeConnectLines and hands all tracks to
     * MusicLineCalculator at the end; processData clears it whenever more than one track is
     * loaded.
     */
    private boolean computing;

    /**
     * Flag and rest images read from assets once, in the constructor. A missing asset leaves its
     * field null.
     */
    private Bitmap downNoteBitmap;
    private Bitmap fullNoteBitmap;
    private Bitmap midDownBitmap;
    private Bitmap upNoteBitmap;
    private Bitmap midUpBitmap;
    private Bitmap resetBitmap;
    private Bitmap headResetBitmap;
    private Bitmap hollowBitmap1;
    private Bitmap hollowBitmap2;
    /**
     * Images for the symbol types below -900. They are loaded lazily in drawTrackNotes and
     * recycled by clearNoteData.
     */
    private Bitmap rollBitmap1;
    private int rollBitmapType;
    private Bitmap rollBitmap2;
    private int parentNumber;
    private String tagData;
    /**
     * Smallest stem y seen so far, folded in through NoteCountUtils.minY in computeNoteStem.
     */
    protected float highestY = 0.0f;
    /**
     * Set by initLayoutMetrics. staffSpan is four unit spaces, and staffOffset centres that
     * span vertically in layoutHeight, giving toPixelY its origin.
     */
    private double staffOffset;
    private double staffWidth;
    private double staffSpan;

    /**
     * Head shift applied when headOffsetEnabled is set; setHead replaces these defaults with
     * fractions of the layout size.
     */
    private double shiftingRight = 18;
    private double shiftingTop = 9;

    /**
     * Pulls every head left of its cell centre. The constructor sets it to a third of unitSize,
     * and setHead or setOffsetLeft replace it.
     */
    private float offsetLeftValue = 9f;

    /**
     * Raw screen position of the down event. onTouchEvent compares later events with it to tell a
     * tap from a move.
     */
    private int touchDownX, touchDownY;

    /**
     * A value of -1 means no override. A value above -1 replaces the computed head or tail line
     * position, but only when autoCenter is on.
     */
    private float headOverride = -1f;
    private float tailOverride = -1f;
    private int orientation;
    /**
     * Vertical drag total and the top edge at touch down; they feed only the log written on
     * ACTION_UP.
     */
    float totalDy = 0f;
    int startTopValue = 0;

    /**
     * Each field holds the last rect of its kind created while draw models were built.
     * checkSnapPosition takes the first non-null one as its anchor, and drawDebugRects fills them
     * when showBounds is set.
     */
    private RectF noteRect;
    private RectF lastTailRect;
    private RectF shortLineRect;
    private RectF upLineRect;
    private RectF downLineRect;
    private RectF restRect;
    private RectF restRectFour;
    private RectF restHeadRect;
    public boolean autoCenterFirst = false;
    /**
     * Copied from the head rect of every visible note as it is laid out, so after computeAllNotes
     * it holds the last visible head. It has the highest priority as snap anchor.
     */
    private MRectF firstNoteHead;

    private final Paint dashBorderPaint;
    private boolean dashedBorder;

    /**
     * Reused result of alignWithNeighbors: the neighbour rect, in parent coordinates, that this
     * view would snap to.
     */
    RectF snapRect = new RectF();

    /**
     * Staff line rects in the parent's coordinate space. adsorbToLine compares their tops with
     * getTop() plus an anchor y.
     */
    List<RectF> fiveLines = new ArrayList<>();

    /**
     * Measured size captured on the first onLayout that has a non-zero measure; widthScale and
     * scaleV are ratios against it.
     */
    private int baseWidth;
    private int baseHeight;

    /**
     * When set, buildDrawModel ignores the given positions and places notes, rests and symbols
     * relative to config.scaleLines.
     */
    private boolean autoCenter = false;
    private Context context;

    /**
     * Directory for rendered snapshots. While it is empty, both cache lookup and cache writing are
     * skipped.
     */
    private String cachePath = "";
    private String offsetPString;
    private float offsetP;
    /**
     * View-wide head style read by drawNoteHead. 0 draws oval or image heads, 3 draws a circled
     * cross and 1 draws crossed bars; drawBranch also shortens stems when it is 1.
     */
    private int headType = 0;
    /**
     * Without this flag, dragging from outside a corner never moves the view, and onDraw skips the
     * drag tint.
     */
    private boolean moveAble = false;
    boolean needReload = true;
    protected boolean drawBorderFlag = false;
    /**
     * Debug switch that fills the layout rects and rest heads with debugFillPaint.
     */
    private boolean showBounds = false;
    /**
     * Makes the corner handles draw as stroked ovals instead of filled squares.
     */
    private boolean ovalHead;

    /**
     * Size in pixels of the note area, given to the constructor or to setNConfig. Note cells span
     * its full height, and autoCenterFirst centres within its width.
     */
    protected double layoutHeight;
    protected double layoutWidth;
    protected NoteSizeConfig config;

    /**
     * Beam segments of all tracks in creation order; each model's sort value is the list size at
     * the moment it was added.
     */
    protected List<MusicNoteLineModel> connectLines;
    MusicNoteTupletModel currentTuplet = new MusicNoteTupletModel();
    private List<MusicNoteTupletModel> tupletModels = new ArrayList<>();
    /**
     * Cubic curves under notes, built in computeConnectLines and drawn with curvePaint.
     */
    private List<Path> branchPaths = new ArrayList<>();

    private Path borderPath = new Path();
    /**
     * Head rects of visible notes in unscaled view coordinates. Sibling views read this list in
     * alignWithNeighbors.
     */
    public ArrayList<RectF> headRects = new ArrayList<>();
    public ArrayList<RectF> stemRects = new ArrayList<>();
    /**
     * Holds the head of note 0 of each track, so more than one entry means several tracks are
     * shown.
     */
    public ArrayList<MRectF> headMRects = new ArrayList<>();
    /**
     * Rects whose text is drawn centred by drawTextMarks: parentheses around some heads and the
     * '。' marker above stems.
     */
    public ArrayList<MRectF> textMarks = new ArrayList<>();

    /**
     * View centre in parent coordinates at touch down. It is the shared centerPoint instance
     * returned by getCenterPosition.
     */
    private PointF touchCenter;
    private PointF lastTouchPoint = new PointF();
    private PointF downTouchPoint = new PointF();
    private long mTouchDownTime = 0L;
    private long lastClickTime = 0L;
    private PointF centerPoint = new PointF();

    Paint circlePaint;
    RectF headRect;
    RectF tmpRect;
    RectF barRect;
    Paint dotPaint;
    Paint stemPaint;
    Path headPath;
    Paint headFillPaint;
    Paint linePaint;
    Paint staffPaint;
    Paint flagPaint;
    Path flagPath;
    Paint bitmapPaint;
    Paint borderPaint;
    RectF spareRect;
    Paint shortLinePaint;
    private Paint selectionStrokePaint;
    private Paint selectionFillPaint;
    private Path clipPath;
    Paint textPaint;
    Paint curvePaint;
    Paint digitPaint;
    /**
     * Height of the glyph '9' in digitPaint, used to size the '>' mark drawn above notes.
     */
    float textHeight;
    Paint arcPaint;
    Paint rollPaint;
    Paint debugFillPaint;
    Paint debugPaint;
    RectF scratchRect;

    /**
     * Every paint width and the staff metrics are derived from the config passed here, so the
     * config must be non-null; its fields are read immediately.
     */
    public MusicNoteView(Context context, double layoutWidth, double layoutHeight, NoteSizeConfig config) {
        super(context);
        this.connectLines = new ArrayList<>();
        this.context = context;
        this.layoutHeight = layoutHeight;
        this.layoutWidth = layoutWidth;
        this.config = config;
        double unitSize = config.unitSize;
        // Handle and head reference size: unitSize minus the line stroke, so 20 and 2 give 18 px.
        float nSirze = (float) (unitSize - config.lineStrokeWidth);
        this.noteSize = nSirze;

        minWidth = nSirze * 2;
        minHeight = nSirze * 4;
        // The layout size overrides the two values just set, so a corner drag can enlarge the view
        // but never make it smaller than layoutWidth × layoutHeight.
        minWidth = (float) layoutWidth;
        minHeight = (float) layoutHeight;

        // Width over height of the layout. handleTouchDown recomputes it from the live size only
        // when it is 0.
        aspectRatio = (float) (layoutWidth / layoutHeight);

        this.offsetLeftValue = (float) (unitSize / 3.0);
        circlePaint = createDefaultPaint();
        headRect = new RectF();
        tmpRect = new RectF();
        barRect = new RectF();
        // A stroke width of 2 × dotSize with a round cap makes drawPoint render a disc of that
        // diameter, so dotSize 3 gives a 6 px dot.
        dotPaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.dotSize * 2f);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        stemPaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.stemWidth);
        headPath = new Path();
        headFillPaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.stemWidth);

        linePaint = createPaint(Paint.Style.STROKE, Color.BLACK, (float) config.dashLength);

        debugLog("NoteConfig.lineH:" + config.lineStrokeWidth + "======" + config.unitSize);
        staffPaint = createPaint(Paint.Style.STROKE, Color.BLACK, (float) config.unitSize / 15f);
        flagPaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.flagSpacing);

        flagPath = new Path();

        bitmapPaint = createDefaultPaint();
        borderPaint = createPaint(Paint.Style.STROKE, Color.BLACK, 3f);

        spareRect = new RectF();

        shortLinePaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.lineStrokeWidth);
        // The stroke width, set to 2 on the next line, is also the inset that updateHitRects keeps
        // between the handles and the view edge.
        selectionStrokePaint = createPaint(Paint.Style.STROKE, -11890462, (float) config.lineStrokeWidth);
        selectionStrokePaint.setStrokeWidth(2f);
        selectionFillPaint = createPaint(Paint.Style.FILL, -1641729, (float) config.lineStrokeWidth);

        dashBorderPaint = new Paint();
        dashBorderPaint.reset();
        dashBorderPaint.setAntiAlias(true);
        dashBorderPaint.setStyle(Paint.Style.STROKE);
        dashBorderPaint.setStrokeWidth((float) config.lineStrokeWidth); // 边框线宽
        dashBorderPaint.setColor(-11890462); // 边框颜色
        if (dashedBorder)
            // 设置虚线效果
            dashBorderPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 2));
        clipPath = new Path();
        textPaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.baseGap);
        textPaint.setTextSize((float) config.baseGap);
        textPaint.setTextAlign(Paint.Align.CENTER);

        curvePaint = createPaint(Paint.Style.STROKE, Color.BLACK, (float) config.lineStrokeWidth);

        digitPaint = createPaint(Paint.Style.FILL, Color.BLACK, (float) config.gapMedium);
        digitPaint.setTextSize((float) config.gapMedium);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        // A digit is measured once here, so that textHeight is ready when drawTrackNotes places
        // top marks.
        Rect rect = new Rect();
        digitPaint.getTextBounds("9", 0, 1, rect);
        textHeight = rect.height();

        arcPaint = createPaint(Paint.Style.STROKE, Color.BLACK, (float) config.lineStrokeWidth);

        rollPaint = createPaint(Paint.Style.STROKE, Color.BLACK, (float) config.gapTiny);

        debugFillPaint = createPaint(Paint.Style.FILL, 860194086, 2f);
        debugPaint = createPaint(Paint.Style.FILL, Color.WHITE, 2f);

        scratchRect = new RectF();

        // Order matters: the staff metrics must exist before any toPixelY call, and asset loading
        // needs the resources of the context already passed to super.
        initLayoutMetrics();
        loadNoteBitmaps();
    }

    /**
     * Writes a snapshot of this view to cachePath under cacheKey, so a later setDataToView can
     * draw that image instead of recomputing. The work is posted, which queues it behind the
     * Runnable that computeAllNotes already posted to set dataReady. Nothing happens while
     * cachePath is empty.
     */
    private void createCacheFile(final String cacheKey) {
        Log.i("createCache", "准备生成缓存文件a:" + cachePath);
        if (!TextUtils.isEmpty(cachePath)) {
            post(new Runnable() {
                @Override
                public void run() {
                    String imagePath = BitmapUtils.getInstance().buildImagePath(cachePath, cacheKey);
                    Log.i("createCache", "准备生成缓存文件b" + imagePath);
                    // Captures whatever the view renders when this runs. The file path is built
                    // from the same pair that loadCachedBitmap uses, so both sides address the
                    // same file.
                    Bitmap bitmap = BitmapUtils.getInstance().captureView(MusicNoteView.this);
                    BitmapUtils.getInstance().saveBitmap(bitmap, imagePath);
                }
            });
        }
    }

    // 绘制选择边框
    private void drawSelectionBorder(Canvas canvas) {
        // The frame is drawn while scaleAble is on and the view is not selected. It is inset by
        // half a handle size, which puts each corner handle in hitRects, spanning roughly
        // 0..noteSize, near the centre of a frame corner; noteSize 18 places the frame 9 px from
        // every edge.
        if (scaleAble && !isSelected()) {
            borderPath.reset();
            float noteSizeValue = noteSize / 2f;
            borderPath.moveTo(noteSizeValue, noteSizeValue);
            borderPath.lineTo(noteSizeValue, getHeight() - noteSizeValue);
            borderPath.lineTo(getWidth() - noteSizeValue, getHeight() - noteSizeValue);
            borderPath.lineTo(getWidth() - noteSizeValue, noteSizeValue);
            borderPath.lineTo(noteSizeValue, noteSizeValue);

            canvas.drawPath(borderPath, dashBorderPaint);
            Log.e("drawBorder", "drawBorder size:" + hitRects.size());
            for (int i = 0; i < hitRects.size(); i++) {
                RectF rectF = hitRects.get(i);
                if (ovalHead) {
                    // Oval handles are only stroked, while square ones are stroked and then
                    // filled.
                    canvas.drawOval(rectF, selectionStrokePaint);
                } else {
                    canvas.drawRect(rectF, selectionStrokePaint);
                    canvas.drawRect(rectF, selectionFillPaint);
                }
                Log.e("drawBorder", "drawBorder:" + rectF.toString());
            }
        }
    }

    /**
     * Draws a stem or rest slash as a rounded bar, stemWidth wide, from the first point of bpList
     * down to the y of the second. isHeadType true draws it upright; false tilts it 15° about its
     * top-left corner, as used for multi-rests. Exceptions, such as a list with a single point,
     * are caught and printed, so one bad note does not end the frame.
     */
    private void drawBranch(Canvas canvas, List<PointF> bpList, Path path, Paint paint, boolean isHeadType, int orientation, int headType1) {
        try {
            debugLog("drawBranchbpList:" + bpList.size());
            if (bpList.size() > 0) {
                int length = bpList.size();
                for (int i = 0; i < length; i++) {
                    PointF pointF = bpList.get(i);
                    if (i == 0) {
                        path.moveTo(pointF.x, pointF.y);
                    } else if (i == length - 1) {
                        path.lineTo(pointF.x, pointF.y);
                    } else {
                        path.lineTo(pointF.x, pointF.y);
                        path.close();
                    }
                }
                float left = bpList.get(0).x;
                float top = bpList.get(0).y;
                float right = (float) (left + config.stemWidth);
                float bottom = bpList.get(1).y;
                debugLog("ssssheadTag:" + headType1 + "strokeWidth:" + stemPaint.getStrokeWidth());
                // For view headType 1 or note type 40, the head end of the bar is pulled back by
                // half a unit. Orientation 0 raises the bottom and other orientations lower the
                // top, so unitSize 20 trims 10 px.
                if (headType == 1 || headType1 == 40) {
                    if (orientation == 0) {
                        bottom = (float) (bottom - config.unitSize * 0.5);
                    } else {
                        top = (float) (top + config.unitSize * 0.5);
                    }
                }
                RectF rectF = new RectF();
                rectF.set(left, top, right, bottom);
                if (isHeadType) {
                    canvas.drawRoundRect(rectF, 20, 20, paint);
                } else {
                    canvas.save();
                    canvas.rotate(15, left, top);
                    canvas.drawRoundRect(rectF, 20, 20, paint);
                    canvas.restore();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the cubic curves built in computeConnectLines and skips null entries.
     */
    private void drawCurvePaths(Canvas canvas) {
        if (branchPaths.size() > 0) {
            for (int i = 0; i < branchPaths.size(); i++) {
                Path path = branchPaths.get(i);
                if (path != null) {
                    canvas.drawPath(path, curvePaint);
                }
            }
        }
    }

    /**
     * Draws the grid lines built by buildStaffLines. Errors are caught so that a bad model does
     * not abort onDraw.
     */
    private void drawChordLines(Canvas canvas) {
        try {
            if (chordLines != null && chordLines.size() > 0) {
                debugLog("准备绘制连和旋chordList:" + chordLines.size());
                for (int i = 0; i < chordLines.size(); i++) {
                    MusicNoteLineModel musicNoteLineModel = chordLines.get(i);
                    if (musicNoteLineModel != null) {
                        debugLog("mlmlml:" + musicNoteLineModel.toString());
                        canvas.drawLine(musicNoteLineModel.startF.x, musicNoteLineModel.startF.y,
                                musicNoteLineModel.endF.x, musicNoteLineModel.endF.y, staffPaint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 符尾
     * @param canvas 画布
     * @param tailFList 符尾坐标集合
     * @param headOritation 符头方向
     */
    private void drawNoteFlags(Canvas canvas, List<RectF> tailFList, int headOritation) {
        // Each rect in tailFList receives one flag image stretched to fill it, in list order
        // starting from the stem end. The last rect gets an end image and the earlier ones a
        // middle image, and headOritation chooses which pair is used, 0 being the case where the
        // head is on the left.
        if (tailFList == null || tailFList.size() <= 0) return;
        debugLog("准备绘制尾巴了方向：" + headOritation + "数量：" + tailFList.size());
        for (int i = 0; i < tailFList.size(); i++) {
            RectF flagRect = tailFList.get(i);
            if (flagRect == null) {
                continue;
            }
            if (i == tailFList.size() - 1) {
                if (headOritation == 0) {
                    debugLog("正置音符sss:" + i);
                    if (tailFList.size() > 1) {
                        if (midDownBitmap != null) {
                            canvas.drawBitmap(midDownBitmap, null, flagRect, bitmapPaint);
                        }
                    } else {
                        debugLog("倒置音符sss:" + i);
                        if (fullNoteBitmap != null) {
                            debugLog("failDBmp top:" + flagRect.top + "height:" + flagRect.height() + "bottom:" + flagRect.bottom);
                            canvas.drawBitmap(downNoteBitmap, null, flagRect, bitmapPaint);
                            if (showBounds)
                                canvas.drawRect(flagRect, debugFillPaint);
                        }
                    }
                } else {
                    if (upNoteBitmap != null) {
                        canvas.drawBitmap(upNoteBitmap, null, flagRect, bitmapPaint);
                    }
                }
            } else if (headOritation == 0) {
                debugLog("正置音符sss:" + i);
                if (fullNoteBitmap != null) {
                    canvas.drawBitmap(fullNoteBitmap, null, flagRect, bitmapPaint);
                }
            } else {
                debugLog("倒置音符sss:" + i);
                if (midUpBitmap != null) {
                    canvas.drawBitmap(midUpBitmap, null, flagRect, bitmapPaint);
                }
            }
        }
    }

    /**
     * Dots are drawn with drawPoint, so their size comes from dotPaint's stroke width rather than
     * from the points themselves.
     */
    private void drawFloatDots(Canvas mCanvas, List<PointF> floatDotList) {
        try {
            if (floatDotList == null || floatDotList.size() <= 0) return;
            for (PointF dotPoint : floatDotList) {
                debugLog("测试时间" + dotPoint.x + "内容" + dotPoint.y);
                mCanvas.drawPoint(dotPoint.x, dotPoint.y, dotPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on headType. Positive values are pitched notes with head, stem, short lines,
     * flags, dots, top marks and rolls; values below -900 are special symbols drawn mostly from
     * bitmaps; the remaining negatives are rests. Models whose hide is 1 are skipped, and an
     * exception ends this track's loop but is caught.
     */
    private void drawTrackNotes(Canvas canvas, List<MusicNoteDrawModel> drawList) {
        try {
            if (drawList == null || drawList.size() <= 0) return;
            debugLog("单轨数据的音符:" + drawList.size());
            for (int i = 0; i < drawList.size(); i++) {
                MusicNoteDrawModel drawModel = drawList.get(i);
                if (drawModel == null || drawModel.getHide() == 1) {
                    continue;
                }
                int headType = drawModel.getHeadType();
                debugLog("符头测试drawNote headType:" + headType);
                if (headType > 0) {
                    // The stem is drawn before the head, so the head covers the end of the stem.
                    drawBranch(canvas, drawModel.getNoteBPLIst(), headPath, stemPaint, true, drawModel.getHeadOritation(), headType);
                    MRectF rectF = (MRectF) drawModel.getNoteHF();
                    boolean bothHands = drawModel.isBothHands();
                    boolean headRight = drawModel.isHeadRight();

                    // A note flagged headRight draws only the right-hand head at noteRHF, while
                    // bothHands draws both heads.
                    if (!headRight)
                        drawNoteHead(canvas, rectF, headType, drawModel.getHeadOritation(), Color.BLACK);
                    debugLog("bothHands:" + bothHands + "headRight:" + headRight);
                    if (bothHands || headRight) {
                        RectF noteRHF = drawModel.getNoteRHF();
                        debugLog("===noteHF:" + drawModel.getNoteHF().toString() + "===noteRHF:" + noteRHF.toString());
                        drawNoteHead(canvas, noteRHF, headType, drawModel.getHeadOritation(), Color.BLACK);
                        // Short lines through the heads appear only on the track currently focused
                        // for snapping and only at unscaled height, except that track type 106
                        // always shows them. Type 107 adds a second line one unit lower.
                        if ((focusTrack == rectF.noteType && scaleV == 1) || rectF.beatIndex == 106)
                            if (drawModel.getShortLineFR() != null) {
                                canvas.drawRect(drawModel.getShortLineFR(), shortLinePaint);
                            }
                        if (rectF.beatIndex == 107) {
                            debugLog("绘制C1aaaa");
                            if (drawModel.getShortLineFBR() != null) {
                                debugLog("绘制C1bbbb");
                                canvas.drawRect(drawModel.getShortLineFBR(), shortLinePaint);
                            }
                        }
                    }

                    if (focusTrack == rectF.noteType && scaleV == 1) {
                        if (drawModel.getShortLineF() != null) {
                            canvas.drawRect(drawModel.getShortLineF(), shortLinePaint);
                        }
                    }
                    if (!headRight)
                        if (rectF.beatIndex == 106) {
                            if (drawModel.getShortLineF() != null) {
                                canvas.drawRect(drawModel.getShortLineF(), shortLinePaint);
                            }
                        }
                    if (!headRight)
                        if (rectF.beatIndex == 107) {
                            if (drawModel.getShortLineFB() != null) {
                                canvas.drawRect(drawModel.getShortLineFB(), shortLinePaint);
                            }
                        }
                    // Flags are skipped when the model had a fail count (noFail) or when its
                    // hideFail is 1.
                    if (!drawModel.isNoFail() && drawModel.getHideFail() != 1) {
                        drawNoteFlags(canvas, drawModel.getNoteFFList(), drawModel.getHeadOritation());
                    }

                    // 绘制浮点
                    drawFloatDots(canvas, drawModel.getFloatDotList());
                    // 绘制顶部文本
                    String topTxt = drawModel.getTopTxt();
                    PointF notePoint = drawModel.getTopPointF();
                    // Only the text '>' is rendered, as two strokes from the left at top1 and
                    // bottom meeting at (right, top). With textHeight 10 and anchor y 100, the
                    // left ends sit at 91 and 99 and the tip at 95; horizontally the mark spans
                    // 0.75 tailLength left and 0.25 right of the anchor.
                    if (notePoint != null && !TextUtils.isEmpty(topTxt)) {
                        int headOritation = drawModel.getHeadOritation();
                        float x = notePoint.x;
                        double tailLength = config.tailLength;
                        float left = x - (float) tailLength * 0.75f;
                        float right = x + (float) tailLength * 0.25f;
                        float y = notePoint.y;
                        float top = y - textHeight / 2;
                        float top1 = y - textHeight * 0.4f - textHeight / 2;
                        float bottom = y + textHeight * 0.4f - textHeight / 2;
                        debugLog("headOritation:" + headOritation);
                        if (headOritation == 1) {
                            bottom = notePoint.y + 0.4f * textHeight - textHeight / 2;
                            top1 = notePoint.y - textHeight * 0.4f - textHeight / 2;
                        }
                        if (TextUtils.equals(topTxt, ">")) {
                            canvas.drawLine(left, top1, right, top, arcPaint);
                            canvas.drawLine(left, bottom, right, top, arcPaint);
                        }
                    }

                    // Each roll rect encodes a slanted stroke. Its top lies below its bottom, so a
                    // line from (left, top) to (right, bottom) rises to the right.
                    if (drawModel.getRollList() != null && drawModel.getRollList().size() > 0) {
                        for (int j = 0; j < drawModel.getRollList().size(); j++) {
                            RectF rectFK = drawModel.getRollList().get(j);
                            canvas.drawLine(rectFK.left, rectFK.top, rectFK.right, rectFK.bottom, rollPaint);
                        }
                    }
                } else if (headType < -900) { // 特殊音符
                    // Type -917 expects exactly one rect and draws the circle inscribed by the
                    // rect's width, centred in it; any other count is only logged.
                    if (headType == -917) {
                        List<RectF> floatDotList = drawModel.getNoteFFList();
                        if (floatDotList != null && floatDotList.size() == 1) {
                            RectF dotRect = floatDotList.get(0);
                            float radius = dotRect.width() / 2f;
                            float radius2 = dotRect.height() / 2f;
                            canvas.drawCircle(dotRect.left + radius, dotRect.top + radius2, radius, bitmapPaint);
                            debugLog("准备绘制符点：" + dotRect.toString());
                        } else {
                            debugLog("浮点数量为零");
                        }
                    } else {
                        List<RectF> tailFList = drawModel.getNoteFFList();
                        if (tailFList != null) {
                            int size = tailFList.size();
                            debugLog("绘制其他符号：" + size);
                            // Type -935 draws two images side by side, while every other special
                            // type draws one image into its single rect. rollBitmap1 is kept for
                            // its type until another type needs it or clearNoteData recycles it,
                            // and rollBitmap2 is read from assets on each draw.
                            if (headType == -935) {
                                if (size == 2) {
                                    if (rollBitmap1 == null || rollBitmapType != headType) {
                                        rollBitmap1 = NoteBitmapLoader.getInstance(getContext()).getBitmapByType(headType);
                                        rollBitmapType = headType;
                                    }
                                    if (rollBitmap1 != null) {
                                        canvas.drawBitmap(rollBitmap1, null, tailFList.get(0), bitmapPaint);
                                    }
                                    rollBitmap2 = this.loadAssetBitmap("ic_roll_5_2.png");
                                    if (rollBitmap2 != null) {
                                        canvas.drawBitmap(rollBitmap2, null, tailFList.get(1), bitmapPaint);
                                    }
                                }
                            } else {
                                if (size == 1) {
                                    if (rollBitmap1 == null || rollBitmapType != headType) {
                                        rollBitmap1 = NoteBitmapLoader.getInstance(getContext()).getBitmapByType(headType);
                                        rollBitmapType = headType;
                                    }
                                    if (rollBitmap1 != null) {
                                        canvas.drawBitmap(rollBitmap1, null, tailFList.get(0), bitmapPaint);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (headType == -4) { // 四分休止符
                        List<RectF> rectFList = drawModel.getNoteFFList();
                        if (rectFList != null && rectFList.size() == 1) {
                            // resetBitmap is stretched into the single rect that buildDrawModel
                            // computed for this rest.
                            canvas.drawBitmap(resetBitmap, null, rectFList.get(0), bitmapPaint);
                        }
                        drawFloatDots(canvas, drawModel.getFloatDotList());
                    }
                    // For rest -2, the first rect is filled and a line is drawn along the bottom
                    // edge of the wider second rect. Rest -1 below does the same using the top
                    // edge.
                    if (headType == -2) {
                        debugLog("走到了这里2分休止符");
                        List<RectF> rectFList = drawModel.getNoteFFList();
                        if (rectFList != null && rectFList.size() > 1) {
                            debugLog("ssssss2" + rectFList.toString());
                            canvas.drawRect(rectFList.get(0), bitmapPaint);
                            RectF rectF = rectFList.get(1);
                            debugLog("底部线条坐标" + rectF.toString());
                            canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, bitmapPaint);
                        }
                        drawFloatDots(canvas, drawModel.getFloatDotList());
                    }
                    if (headType == -1) {
                        List<RectF> rectFList = drawModel.getNoteFFList();
                        if (rectFList != null && rectFList.size() > 1) {
                            canvas.drawRect(rectFList.get(0), bitmapPaint);
                            RectF rectF = rectFList.get(1);
                            debugLog("顶部线条坐标" + rectF.toString());
                            canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, bitmapPaint);
                        }
                    }

                    if (headType == -8 || headType == -16 || headType == -32) { // 多分休止符
                        List<RectF> rectFList = drawModel.getNoteFFList();
                        List<PointF> bpList = drawModel.getNoteBPLIst();
                        int headOritation = drawModel.getHeadOritation();
                        if (rectFList != null && rectFList.size() > 0) {
                            debugLog("绘制多分休止符" + rectFList.size() + "headOritationheadOritation" + headOritation);
                            for (int j = 0; j < rectFList.size(); j++) {
                                RectF rectF = rectFList.get(j);
                                // One head image is drawn per rect stacked by layoutMultiRest,
                                // followed by the slanted stem through bpList with drawBranch's
                                // 15° tilt.
                                canvas.drawBitmap(headResetBitmap, null, rectF, bitmapPaint);
                                if (showBounds) {
                                    debugFillPaint.setColor(1717934229);
                                    canvas.drawRect(rectF, debugFillPaint);
                                }
                            }
                            drawBranch(canvas, bpList, flagPath, flagPaint, false, headOritation, headType);
                        }
                        drawFloatDots(canvas, drawModel.getFloatDotList());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every beam segment in connectLines as a straight line with linePaint, whose stroke
     * width is config.dashLength; null models are skipped.
     */
    private void drawConnectLines(Canvas canvas) {
        try {
            if (connectLines != null && connectLines.size() > 0) {
                debugLog("准备绘制连音符musicNoteLineList:" + connectLines.size());
                for (int i = 0; i < connectLines.size(); i++) {
                    MusicNoteLineModel musicNoteLineModel = connectLines.get(i);
                    if (musicNoteLineModel == null) continue;
                    if (!musicNoteLineModel.isHide()) {
                        canvas.drawLine(musicNoteLineModel.startF.x, musicNoteLineModel.startF.y,
                                musicNoteLineModel.endF.x, musicNoteLineModel.endF.y, linePaint);
                    } else {
                        canvas.drawLine(musicNoteLineModel.startF.x, musicNoteLineModel.startF.y,
                                musicNoteLineModel.endF.x, musicNoteLineModel.endF.y, linePaint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 文本符号
     * @param canvas 画布
     */
    private void drawTextMarks(Canvas canvas) {
        // Each mark's text is centred in its rect. The baseline sits below the centre by half the
        // font height minus the descent, so fm.top −20 and fm.bottom 5 give 12.5 − 5 = 7.5 px. The
        // '。' mark is drawn as a stroked circle of radius baseUnit/2 instead of as text.
        for (int i = 0; i < textMarks.size(); i++) {
            MRectF rectF = textMarks.get(i);
            String textM = rectF.tag;
            // 获取文本在垂直方向上需要向上偏移的距离，使文本在区域内垂直居中
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float offset = (fm.bottom - fm.top) / 2 - fm.bottom;
            float baseLineY = rectF.centerY() + offset;

            LogUtils.error("baseline:" + baseLineY + "rectF" + rectF.height() + "===" + rectF.centerY());
            if ("。".equals(textM)) {
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), (float) (config.baseUnit / 2), arcPaint);
            } else {
                canvas.drawText(textM, rectF.centerX(), baseLineY, textPaint);
            }
        }
    }

    /**
     * 绘制调试辅助区域
     */
    private void drawDebugRects(Canvas canvas) {
        // Diagnostic only: with showBounds set, it fills the last rect of each kind kept from
        // layout.
        if (showBounds) {
            if (noteRect != null) {
                canvas.drawRect(noteRect, debugFillPaint);
                debugLog("绘制了noteF");
            }
            if (shortLineRect != null) {
                canvas.drawRect(shortLineRect, debugFillPaint);
            }
            if (barRect != null) {
                canvas.drawRect(barRect, debugFillPaint);
            }
            if (upLineRect != null) {
                canvas.drawRect(upLineRect, debugFillPaint);
            }
            if (downLineRect != null) {
                canvas.drawRect(downLineRect, debugFillPaint);
            }
            if (restRect != null) {
                canvas.drawRect(restRect, debugFillPaint);
            }
        }
    }

    /**
     * Each tuplet gets two arcs inside its arcF with the count between them, or only the count
     * when its line is hidden. Models with a count of 0 or less are skipped.
     */
    private void drawTuplets(Canvas canvas) {
        if (tupletModels.size() > 0) {
            for (int i = 0; i < tupletModels.size(); i++) {
                MusicNoteTupletModel tupletModel = tupletModels.get(i);
                if (tupletModel == null || tupletModel.getTupletNum() <= 0) continue;
                double angle = config.baseGap;

                int dd = (int) Math.toDegrees(Math.atan((tupletModel.arcF.centerY() - angle / 2) / (tupletModel.arcF.centerX() - angle / 2 - angle / 4)));
                boolean invert = tupletModel.isInvert();
                // The sweep comes from an angle derived from the arc centre and is clamped to
                // 40..60°, so a computed 75° is drawn as 60°.
                int sweepAgle = 90 - dd;
                if (sweepAgle < 40) {
                    sweepAgle = 40;
                }
                if (sweepAgle > 60) {
                    sweepAgle = 60;
                }
                debugLog("sweepAgle:" + sweepAgle + "trackNum:" + tupletModel.getTrackNum() + "dddd:" + dd);
                if (!tupletModel.isNeedHideTupletLine()) {
                    if (invert) {
                        // Inverted tuplets sweep counterclockwise with sa = sweepAgle + 20. The
                        // first arc goes from 160° back by sa and the second from 20 + sa back to
                        // 20°, so sweepAgle 50 gives 160→90° and 90→20°.
                        int sa = sweepAgle + 20;
                        canvas.drawArc(tupletModel.arcF, 160, -1 * sa, false, curvePaint);
                        int startAngle = 360 - (270 - (sa + 200) + 270);
                        debugLog("i1i1i1i1:" + startAngle);
                        canvas.drawArc(tupletModel.arcF, startAngle, -1 * sa, false, curvePaint);
                        canvas.drawText("" + tupletModel.getTupletNum(), tupletModel.arcF.centerX(), tupletModel.arcF.bottom, textPaint);
                    } else {
                        // Android measures arc angles clockwise from 3 o'clock, so 270° is the
                        // top. The upright pair runs from 200° for sweepAgle degrees and from 340
                        // − sweepAgle up to 340°, mirrored about the top; with 50 that is 200–250°
                        // and 290–340°, leaving the middle free for the number.
                        canvas.drawArc(tupletModel.arcF, 200, sweepAgle, false, curvePaint);
                        int startAngle = 270 - (sweepAgle + 200) + 270;
                        canvas.drawArc(tupletModel.arcF, startAngle, sweepAgle, false, curvePaint);
                        canvas.drawText("" + tupletModel.getTupletNum(), tupletModel.arcF.centerX(), tupletModel.arcF.top + (float) config.baseGap / 2f, textPaint);
                    }
                } else {
                    if (invert) {
                        canvas.drawText("" + tupletModel.getTupletNum(), tupletModel.arcF.centerX(), tupletModel.arcF.bottom, textPaint);
                    } else {
                        // When the line is hidden, the number alone is offset half a tailLength to
                        // the right and a quarter unit above the arc centre.
                        canvas.drawText("" + tupletModel.getTupletNum(), tupletModel.arcF.centerX() + (float) config.tailLength / 2f, tupletModel.arcF.centerY() - (float) (config.unitSize * 0.25), textPaint);
                    }
                }
            }
        }
    }

    /**
     * Returns the stem's tail end. computeNoteStem stores the tail point first when the head is on
     * the left and last otherwise, and noteHeadRight carries that same head-left flag. A null list
     * returns null.
     */
    private PointF pickEndPoint(List<PointF> bpList, boolean noteHeadRight) {
        if (bpList != null && noteHeadRight) {
            return bpList.get(0);
        } else if (bpList != null) {
            return bpList.get(bpList.size() - 1);
        }
        return null;
    }

    /**
     * Scans notes curNoteP..tupletToP inclusive and returns the tail end with the smallest y,
     * which is the highest point on screen; the first examined point seeds the search.
     */
    private PointF findExtremePoint(List<MusicNoteDrawModel> drawList, boolean noteHeadRight, int curNoteP, int tupletToP) {
        PointF goalFinal = null;
        float findY = -1;
        int length = drawList.size();
        for (int i = 0; i < length; i++) {
            if (i >= curNoteP && i <= tupletToP) {
                MusicNoteDrawModel musicNoteDrawModel = drawList.get(i);
                List<PointF> bpList = musicNoteDrawModel.getNoteBPLIst();
                PointF goalQuar = pickEndPoint(bpList, noteHeadRight);
                if (findY < 0) {
                    findY = goalQuar.y;
                    goalFinal = goalQuar;
                }
                if (goalQuar.y < findY) {
                    findY = goalQuar.y;
                    goalFinal = goalQuar;
                }
            }
        }
        return goalFinal;
    }

    /**
     * Builds one beam segment for track trackNum, from note curNoteP to nextP at beam level lineP.
     * Both ends start at the stems' tail ends and are stacked toward the heads by lineP ×
     * (gapSmall + dashLength): level 2 with 3 and 4 gives 14 px, added to y when heads are on the
     * left and subtracted otherwise.
     */
    private void addNoteLine(int curNoteP, int nextP, int lineP, boolean noteHeadRight, double sigleLinkOritation, int type, List<MusicNoteDrawModel> drawList, int trackNum, double rotation, double initialLineLength) {
        debugLog("curNoteP:" + curNoteP + "endNoteP:" + nextP + "lineP:" + lineP + "isLeft:" + noteHeadRight + "csigleLinkOritation:" + sigleLinkOritation + "curType:" + type + "trackNum:" + trackNum + "数量" + drawList.size());
        List<MusicNoteModel> noteArray = trackList.get(trackNum).getNoteArray();

        PointF goalQuar = pickEndPoint(drawList.get(curNoteP).getNoteBPLIst(), noteHeadRight);
        MusicNoteLineModel lineModel = new MusicNoteLineModel();
        lineModel.setTrackNum(trackNum);
        lineModel.setPosition(lineP);
        // The id is built from every input, so the same beam computed twice gets the same id.
        lineModel.setLine_id(trackNum + "-" + curNoteP + "-" + nextP + "-" + lineP + "-" + noteHeadRight + "-" + sigleLinkOritation);
        lineModel.setSort(connectLines.size());
        float adYP = (float) (config.gapSmall + config.dashLength) * lineP;
        float startX = goalQuar.x;
        float startY = goalQuar.y;
        debugLog("符梁偏移量：" + adYP);
        // 音线平移
        if (noteHeadRight) {
            lineModel.setStartF(new PointF(startX, startY + adYP));
        } else {
            lineModel.setStartF(new PointF(startX, startY - adYP));
        }

        MusicNoteDrawModel musicNoteDrawModel = drawList.get(nextP);
        if (musicNoteDrawModel != null) {
            goalQuar = pickEndPoint(musicNoteDrawModel.getNoteBPLIst(), noteHeadRight);
            if (goalQuar != null) {
                // A note linked to itself gets a partial beam of beatPitch length, halved for type
                // 32. It points left for the track's last note (unless that is also the first
                // note) or when sigleLinkOritation is -1, and right otherwise; beatPitch 24
                // starting at x 100 gives 76→100 when pointing left.
                if (nextP == curNoteP) { // 绘制半个
                    PointF endPointS = lineModel.getStartF();
                    double stemLength = config.beatPitch;
                    float endXE = (float) stemLength;
                    if (type == 32) {
                        endXE = (float) stemLength / 2;
                    }
                    debugLog("绘制半个endp：" + nextP + "sssss==" + noteArray.size());
                    if (nextP == noteArray.size() - 1 && nextP != 0) {
                        lineModel.setStartF(new PointF(endPointS.x - endXE, endPointS.y));
                        lineModel.setEndF(new PointF(endPointS.x, endPointS.y));
                        debugLog("最后一个音符半线：" + sigleLinkOritation + "====");
                    } else {
                        debugLog("其他音符半线：" + sigleLinkOritation + "====");
                        if (sigleLinkOritation == -1) {
                            lineModel.setStartF(new PointF(endPointS.x - endXE, endPointS.y));
                            lineModel.setEndF(new PointF(endPointS.x, endPointS.y));
                        } else {
                            PointF goal = new PointF(endPointS.x + endXE, endPointS.y);
                            lineModel.setEndF(goal);
                        }
                    }
                    debugLog("连线==绘制半个：" + sigleLinkOritation + "====");
                } else {
                    debugLog("连线==正常训练：" + noteHeadRight);
                    // A full beam ends at the next stem's tail end plus stemWidth, so it covers
                    // that stem's whole width.
                    if (noteHeadRight) {
                        lineModel.setEndF(new PointF(goalQuar.x + (float) config.stemWidth, goalQuar.y + adYP));
                    } else {
                        lineModel.setEndF(new PointF(goalQuar.x + (float) config.stemWidth, goalQuar.y - adYP));
                    }
                }

                // A positive rotation replaces the end with the point initialLineLength away from
                // the start at that angle, as computed by GeometryUtils. computeConnectLines
                // passes 0, which keeps the end computed above.
                if (rotation > 0) {
                    PointF startF = lineModel.getStartF();
                    PointF endF = lineModel.getEndF();
                    PointF offsetPoint = GeometryUtils.getInstance().computeOffsetPoint(startF.x, startF.y, rotation, initialLineLength);
                    debugLog("改变前尾部坐标:" + endF.x + "====" + endF.y);
                    debugLog("线段水平夹角:" + rotation + "===线段长度：" + initialLineLength);
                    lineModel.setEndF(offsetPoint);
                    double offsetR = GeometryUtils.getInstance().getQuadrantAngle(startF.x, startF.y, offsetPoint.x, offsetPoint.y);
                    double offsetDis = GeometryUtils.getInstance().getDistance(startF, offsetPoint);
                    debugLog("改变后尾部坐标:" + offsetPoint.x + "====" + offsetPoint.y);
                    debugLog("改变后线段水平夹角:" + offsetR + "===实际线段长度v：" + offsetDis);
                }
                // 计算音线是否有冲突
                NoteCountUtils.getInstance().hideOverlappingLines(connectLines, lineModel, trackNum);
                connectLines.add(lineModel);
            } else {
                this.showToast("异常情况 未获取准点的尾部坐标 第" + curNoteP);
            }
        } else {
            this.showToast("异常位置 结束点不存在 第" + curNoteP + "第" + nextP);
        }
        debugLog("nnnnnnn====musicNoteLineList:" + connectLines.size() + "轨道信息：" + trackNum);
    }

    /**
     * 音线位置转换为Y坐标
     */
    private float toPixelY(double o) {
        // Maps a line position to a y pixel. Position 0 is the bottom of the four-space staff, and
        // each unit moves up by unitSize: with unitSize 20 and layoutHeight 120, staffOffset is 20
        // and staffSpan 80, so 0 maps to 100, 4 to 20 and 2.5 to 50.
        return (float) (staffOffset + staffSpan - o * config.unitSize);
    }

    /**
     * Picks the width or the height ratio depending on which delta is larger relative to the
     * screen. The first parameter receives the x delta and the second the y delta, matching how
     * handleTouchMove passes (dx, dy).
     */
    private float computeAxisScale(float moveDy, float moveDx) {
        float a = moveDy / screenWidth;
        float b = moveDx / screenHeight;
        float sX = moveDy / getWidth();
        float sY = moveDx / getHeight();
        debugLog("x轴位移:" + moveDy + "占比:" + sX + "控件原始宽度:" + getMeasuredWidth() + "isDownPoint:" + touchMode);
        debugLog("X轴扩大比例：" + sX + "===Y:" + sY);
        if (Math.abs(a) > Math.abs(b)) {
            return sX;
        } else {
            return sY;
        }
    }

    /**
     * X和Y换算统一处理逻辑（手指移动整体比率）
     */
    private float computeMoveScale(float moveDy, float moveDx) {
        // Averages the x and y growth ratios of a corner drag. The x delta is negated for the left
        // corners (modes 0 and 1) and the y delta for the top corners (modes 0 and 2), so outward
        // motion is always positive. Mode 0 with dx −20 and dy −10 on a 200×100 view gives ratios
        // of 0.1 each and returns 0.1.
        float newDx, newDy;
        float sX, sY;
        newDx = moveDy;
        newDy = moveDx;
        if (touchMode == 0 || touchMode == 1) {
            float v = newDx > 0 ? 1 : newDx == 0 ? 0 : -1;
            newDx = -1 * newDx;
        }
        if (touchMode == 0 || touchMode == 2) {
            float v = newDy > 0 ? 1 : newDy == 0 ? 0 : -1;
            newDy = -1 * newDy;
        }
        sX = newDx / getWidth();
        debugLog("x轴位移:" + moveDy + "占比:" + sX + "控件原始宽度:" + getMeasuredWidth() + "isDownPoint:" + touchMode);
        sY = newDy / getHeight();
        float aScale = (sX + sY) / 2;
        debugLog("====XXX:" + newDx + "xS:" + sX + "====YYY:" + newDy + "xS:" + sY + "===aScale:" + aScale);
        return aScale;
    }

    /**
     * 创建默认黑色实心画笔
     */
    private Paint createDefaultPaint() {
        return createPaint(Paint.Style.FILL, Color.BLACK, (float) config.lineStrokeWidth);
    }

    /**
     * 加载所有音符和休止符图片
     */
    private void loadNoteBitmaps() {
        // Each asset is read once per view; a missing file leaves its field null.
        downNoteBitmap = loadAssetBitmap("note8fdown.png");
        fullNoteBitmap = loadAssetBitmap("note8fmdown.png");
        midDownBitmap = loadAssetBitmap("note8fmbdown.png");
        upNoteBitmap = loadAssetBitmap("note8fup.png");
        midUpBitmap = loadAssetBitmap("note8fmup.png");
        resetBitmap = loadAssetBitmap("note4reset.png");
        headResetBitmap = loadAssetBitmap("note8nreseth.png");
        hollowBitmap1 = loadAssetBitmap("note1hollow.png");
        hollowBitmap2 = loadAssetBitmap("note2hollow.png");
    }

    /**
     * 从 assets 加载 Bitmap
     */
    private Bitmap loadAssetBitmap(String fileName) {
        // Returns null when the asset cannot be opened or decoded. The finally block closes the
        // stream on both paths.
        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = getResources().getAssets().open(fileName);
            if (is != null) {
                bmp = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * 设置音符的头型
     */
    private void applyHeadType(MusicNoteModel musicNoteModel, MusicNoteDrawModel drawModel) {
        // Later checks override earlier ones. Instrument types 51 and 41 win over the note type;
        // track types 105, 95 and 104 then force 40, and 106 and 107 force 201; a drum edge forces
        // 40 last. A type-2 note on track type 106 therefore ends as 201, and any type other than
        // 1 or 2 defaults to 4.
        int instrumentType = musicNoteModel.getInstrumentType();
        debugLog("setNoteHeadTypeinstrumentType:" + instrumentType);
        if (instrumentType == 51) {
            drawModel.setHeadType(51);
        } else if (instrumentType == 41) {
            drawModel.setHeadType(41);
        } else if (musicNoteModel.getType() == 2) {
            drawModel.setHeadType(2);
        } else if (musicNoteModel.getType() == 1) {
            drawModel.setHeadType(1);
        } else {
            drawModel.setHeadType(4);
        }
        int trackType = musicNoteModel.getTrackType();
        debugLog("setNoteHeadTypetrackType:" + trackType);
        if (trackType == 105 || trackType == 95 || trackType == 104) {
            debugLog("符头测试setNoteHeadTypetrackType02:" + trackType);
            drawModel.setHeadType(40);
        } else if (trackType == 106 || trackType == 107) {
            debugLog("符头测试setNoteHeadTypetrackType03:" + trackType);
            drawModel.setHeadType(201);
        }
        if (musicNoteModel.isDrumEdge()) {
            drawModel.setHeadType(40);
        }
    }

    /**
     * Stores the stem as two points, the tail end at line position p and the head centre. With the
     * head on the left, the stem runs along the head's right side inset by stemWidth and the tail
     * point comes first; otherwise it runs along the left side and the head point comes first.
     * pickEndPoint relies on this order, and the rect is also kept in stemRects for neighbour
     * alignment.
     */
    private void computeNoteStem(boolean mNoteHeadLeftR, double p, MusicNoteDrawModel drawModel, int trackNum) {
        RectF curNoteHF = drawModel.getNoteHF();
        float centerY = curNoteHF.centerY();
        debugLog("符头区域：" + curNoteHF.toString() + "轨道：" + trackNum + "centerY:" + centerY + "符干在线条中的坐标:" + p);
        float clP = toPixelY(p);
        double stemWidth = config.stemWidth;
        PointF pointUp = new PointF(curNoteHF.left, centerY);
        PointF pointDown = new PointF(curNoteHF.left, clP);
        if (mNoteHeadLeftR) {
            // 符头在左 符干取右边的点
            debugLog("符干起点坐标：Y轴坐标 前" + centerY + "headType:" + headType);
            float upY = toPixelY(p);
            float downY = curNoteHF.centerY();
            pointUp = new PointF((float) (curNoteHF.right - stemWidth), upY);
            debugLog("符干起点坐标：Y轴坐标 后" + upY);
            pointDown = new PointF((float) (curNoteHF.right - stemWidth), downY);
        }

        debugLog("计算符干的长度：" + (pointUp.y - pointDown.y) + "当前轨道：" + trackNum);

        // With head offset enabled, the first point of the list moves down by shiftingTop.
        if (headOffsetEnabled) {
            pointUp.y = (float) (pointUp.y + shiftingTop);
        }
        List<PointF> noteBList = new ArrayList<>();
        noteBList.add(pointUp);
        noteBList.add(pointDown);

        highestY = NoteCountUtils.getInstance().minY(highestY, pointUp, pointDown);

        drawModel.setNoteBPLIst(noteBList);

        RectF stemRect = new RectF();
        float x = pointUp.x;
        stemRect.set(x, pointUp.y, (float) (x + config.stemWidth), pointDown.y);
        stemRects.add(stemRect);

        debugLog("音符计算-设置符干坐标：" + trackNum + "===noteBList：" + noteBList.toString() + "aaaasize" + noteBList.size() + "highY:" + highestY);

        // A period mark rect two baseUnits tall is placed just above the stem's top point and
        // widened by half a baseUnit on each side.
        if (drawModel.isPeriodTop()) {
            MRectF textRect = new MRectF();
            double gap = config.baseUnit;
            float textWH = (float) (gap / 2.0);
            float left = stemRect.left - textWH;
            float top = stemRect.top;
            float right = stemRect.right + textWH;
            float bottom = (float) (top - gap * 2.0);
            textRect.set(left, bottom, right, top);
            textRect.tag = "。";
            textMarks.add(textRect);
        }
    }

    /**
     * Logs the message and shows a short toast on the UI thread. It is used for malformed link or
     * note data, so that rendering can continue.
     */
    private void showToast(final String s) {
        debugLog(s);
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one rect per flag, e.g. 2 for type 16. When the head is on the left, flags hang from
     * the tail end starting at the head's right edge, each one 0.52 unit lower than the last.
     * Otherwise they grow upward from the tail end at the head's left edge, 0.5 unit apart. The
     * last flag uses flagHeight and the earlier ones flagMidHeight.
     */
    private void computeNoteTails(boolean mNoteHeadLeftR, double tailNum, double p, MusicNoteDrawModel drawModel) {
        if (tailNum > 0) {
            List<RectF> tailNumRects = new ArrayList<>();
            double offset = config.unitSize;
            if (mNoteHeadLeftR) {
                if (tailNum != 1.0) {
                    for (int t = 0; t < tailNum; t++) {
                        double tD = t;
                        float top = toPixelY(p) + (float) (tD * config.unitSize * 0.52);
                        float left = (float) (drawModel.getNoteHF().right - 0.0);
                        if (tD == tailNum - 1.0) {
                            double height = config.flagHeight;
                            tailNumRects.add(new RectF(left, top, (float) (left + height * 0.41447368264198303), (float) (top + height)));
                        } else {
                            double height = config.flagMidHeight;
                            tailNumRects.add(new RectF(left, top, (float) (left + height * 0.4651162922382355), (float) (top + height)));
                        }
                    }
                } else {
                    float m = toPixelY(p);
                    debugLog("tttttt:" + m + "fp:" + p);
                    float left = (float) (drawModel.getNoteHF().right - 0.0);
                    double height = config.flagHeight;
                    tailNumRects.add(lastTailRect = new RectF(left, m, (float) (left + 0.3383084535598755 * height), (float) (m + height)));
                }
            } else {
                stemPaint.getStrokeWidth();
                if (tailNum != 1.0) {
                    for (int t = 0; t < tailNum; t++) {
                        double tD = t;
                        float bottom = toPixelY(p) - (float) (config.unitSize * tD * 0.5);
                        float left = drawModel.getNoteHF().left + 0.0f;
                        float right = (float) (left + config.flagDownWidth);
                        double height;
                        if (tD == tailNum - 1.0) {
                            height = config.flagHeight;
                        } else {
                            height = config.flagMidHeight;
                        }
                        tailNumRects.add(new RectF(left, (float) (bottom - height), right, bottom));
                    }
                } else {
                    debugLog("fpfpfpfp:" + p);
                    float bottom = toPixelY(p);
                    float top = (float) (bottom - config.flagHeight);
                    float left = drawModel.getNoteHF().left + 0.0f;
                    float right = (float) (left + config.flagDownWidth);
                    RectF rectF = new RectF(left, top, right, bottom);
                    debugLog("走到了这里：" + top + "===b:" + bottom);
                    tailNumRects.add(rectF);
                }
            }
            debugLog("符尾：" + tailNumRects.size());
            drawModel.setNoteFFList(tailNumRects);
        }
    }

    /**
     * Places the head rect one unitSize tall, centred on line position p, and tailLength wide,
     * centred in the note cell and then shifted left by offsetLeftValue. Cell centre 50,
     * tailLength 16, offset 5 and pixel y 45 at unitSize 10 give a head spanning 37..53 by 40..50.
     * It also prepares short-line rects, the right-hand head rect and parenthesis marks for devil
     * notes.
     */
    private void layoutNoteHead(double p, RectF noteF, MusicNoteDrawModel drawModel, int trackNum, int noteIndex) {
        float pxByLineP = toPixelY(p);
        debugLog("hphphphp：" + p + "=pxByLineP:" + pxByLineP + "hphphphp:" + p);
        MRectF noteHF = new MRectF();
        float top = (float) (pxByLineP - config.unitSize / 2.0);
        double centerX = noteF.centerX();
        double tailLength = config.tailLength;
        float left = (float) (centerX - tailLength / 2.0) - offsetLeftValue;

        // 符头整体偏移
        if (headOffsetEnabled) {
            left = (float) (left + shiftingRight);
            top = (float) (top - shiftingTop);
        }

        float right = (float) (left + tailLength);
        double topD = top;
        noteHF.set(left, top, right, (float) (config.unitSize + topD));
        drawModel.setNoteHF(noteHF);
        if (drawModel.getHide() == 0) {
            firstNoteHead = new MRectF(noteHF);
        }
        RectF shortLineF = new RectF();
        double unit = config.unitSize;
        // The short line runs through the head's vertical centre and extends half a unit beyond
        // the head on each side.
        float lineTop = (float) unit / 2f + top;
        shortLineF.set(left - (float) unit / 2f, lineTop, (float) unit / 2f + right, (float) (lineTop + config.lineStrokeWidth));
        drawModel.setShortLineF(shortLineF);

        // 记录音符头信息
        noteHF.noteType = trackNum;
        noteHF.trackIndex = noteIndex;
        noteHF.beatIndex = drawModel.getTrackType();
        int headTypeValue = drawModel.getHeadType();
        int headOritation = drawModel.getHeadOritation();
        noteHF.lineIndex = headTypeValue;
        noteHF.colorIndex = headOritation;

        if (drawModel.getHide() == 0) {
            headRects.add(noteHF);
        }

        if (noteIndex == 0) {
            headMRects.add(noteHF);
        }
        float stemWidth = (float) config.stemWidth;
        RectF rightRect = new RectF();
        double rightD = right;
        // The second head starts at this head's right edge minus stemWidth, so the two heads
        // overlap by exactly the stem width.
        rightRect.set(right - stemWidth, top, (float) (config.tailLength + rightD) - stemWidth, (float) (topD + config.unitSize));
        drawModel.setNoteRHF(rightRect);

        // 右侧符头的短线
        RectF shortLineFR = new RectF();
        double unit2 = config.unitSize;
        float top2 = (float) unit2 / 2f + top;
        float right2 = (float) (rightD + config.tailLength) + (float) unit2 / 2f;
        float bottom2 = (float) (top2 + config.lineStrokeWidth);
        float left2 = right - (float) unit2 / 2f;
        shortLineFR.set(left2, top2, right2, bottom2);
        drawModel.setShortLineFR(shortLineFR);

        // Track type 107 gets a second pair of short lines one unit below the first pair.
        if (drawModel.getTrackType() == 107) {
            double gapSmall1 = config.unitSize;
            float topB = top + (float) gapSmall1;
            RectF shortLineFB = new RectF();
            double topBD = topB;
            shortLineFB.set(left - (float) gapSmall1 / 2f, topB, right + (float) gapSmall1 / 2f, (float) (config.lineStrokeWidth + topBD));
            drawModel.setShortLineFB(shortLineFB);
            RectF shortLineFRB = new RectF();
            shortLineFRB.set(left2, topB, right2, (float) (topBD + config.lineStrokeWidth));
            drawModel.setShortLineFBR(shortLineFRB);
        }
        boolean b = drawModel.isDevilNote();
        debugLog("devilNote:" + b);
        // Parenthesis marks one baseUnit wide are placed on each side of a visible head and drawn
        // later by drawTextMarks.
        if (b && drawModel.getHide() == 0) {
            MRectF leftRect = new MRectF();
            leftRect.set((float) (noteHF.left - config.baseUnit), noteHF.top, noteHF.left, noteHF.bottom);
            leftRect.tag = "(";
            textMarks.add(leftRect);
            MRectF rightRect1 = new MRectF();
            rightRect1.set(noteHF.right, noteHF.top, (float) (noteHF.right + config.baseUnit), noteHF.bottom);
            rightRect1.tag = ")";
            textMarks.add(rightRect1);
        }
    }

    /**
     * 获取组件中心点
     */
    private PointF getCenterPosition() {
        // Returns the shared centerPoint instance, so callers that keep it see later updates.
        float pX = getLeft() + getWidth() / 2f;
        float pY = getTop() + getHeight() / 2f;
        debugLog("控件中心点位置x:" + pX + "yyy:" + pY);
        this.centerPoint.set(pX, pY);
        return centerPoint;
    }

    private float getScaleByDistance() {
        float curToCenterL = GeometryUtils.getInstance().getDistance(touchCenter, lastTouchPoint);
        float ssScale = (curToCenterL - lastDistance) / initialDistance;

        debugLog("移动中当前距离中心点位置：" + curToCenterL + "首次：" + initialDistance + "===ssssScale：" + ssScale);
        debugLog("curToCenterL：" + curToCenterL + "lastDistance：" + lastDistance + "====ssssScale：" + ssScale);
        debugLog("cur：" + curToCenterL + "last：" + lastDistance + "====ss" + ssScale + "====C" + touchCenter.toString() + "=====E" + lastTouchPoint.toString());
        return ssScale;
    }

    /***
     * 符头顶部符号位置
     * @param headNoteLeftRight 符头是否在左
     * @param p 音线
     * @param drawModel 音符绘制模型
     */
    private void computeTopText(boolean headNoteLeftRight, double p, MusicNoteDrawModel drawModel) {
        // The mark sits gapMedium below the tail end, or a quarter of gapMedium above it when the
        // head is on the left; horizontally it sits at the head centre.
        RectF noteHF = drawModel.getNoteHF();
        noteHF.centerY();
        float clP = toPixelY(p);
        PointF pointF = new PointF();
        pointF.x = noteHF.centerX();
        pointF.y = (float) (clP + config.gapMedium);
        if (headNoteLeftRight) {
            pointF.y = (float) (toPixelY(p) - config.gapMedium / 4.0);
        }
        debugLog("calcaulatTopTxt isLeftHead:" + headNoteLeftRight + "=fp:" + p + "=bb:" + clP);
        drawModel.setTopPointF(pointF);
    }

    // 创建指定行数和列数的网格线
    private void buildStaffLines(int rows, int columns, RectF mRect) {
        // Builds an evenly spaced grid inside mRect with rows horizontal lines and columns
        // vertical lines; 6 rows across a 100 px tall rect are 20 px apart. Both counts must be at
        // least 2, since each spacing divides by count − 1.
        float lineWidth = staffPaint.getStrokeWidth();
        float columnsW = mRect.width() / (columns - 1); // 竖线间隔
        float rowsH = mRect.height() / (rows - 1); // 横线间隔
        float lineWidthD2 = lineWidth / 2;
        float left = mRect.left;
        float top = mRect.top;
        int max = rows > columns ? rows : columns;
        debugLog("max:" + max);

        // One loop runs up to the larger count, and each kind of line is added only while its own
        // index is in range.
        for (int i = 0; i < max; i++) {
            MusicNoteLineModel model = new MusicNoteLineModel();
            PointF startPointF = new PointF();
            float doubleLine = lineWidth * 2;
            float index = i;
            float rowY = index * rowsH + lineWidthD2 + doubleLine + top;
            startPointF.set(left + 0, rowY);
            model.setStartF(startPointF);
            PointF endPointF = new PointF();
            endPointF.set(mRect.width() + lineWidth + left, rowY);
            model.setEndF(endPointF);
            if (i < rows) {
                debugLog("添加横线");
                chordLines.add(model);
            }
            MusicNoteLineModel vModel = new MusicNoteLineModel();

            PointF vStartP = new PointF();
            float columnX = index * columnsW + lineWidthD2 + left;
            vStartP.set(columnX, doubleLine + 0 + top);
            vModel.setStartF(vStartP);

            PointF vEndP = new PointF();
            vEndP.set(columnX, mRect.height() + lineWidth + doubleLine + top);
            vModel.setEndF(vEndP);
            if (i < columns) {
                debugLog("添加竖线");
                chordLines.add(vModel);
            }
        }
        // Two extra full-width lines close to the top edge, about one stroke apart, are appended
        // after the grid.
        MusicNoteLineModel firstModel = new MusicNoteLineModel();
        PointF fPLineF = new PointF();
        float startX = left + 0;
        float firstY = lineWidthD2 + top + 2;
        fPLineF.set(startX, firstY);
        firstModel.setStartF(fPLineF);

        PointF fPLineE = new PointF();
        fPLineE.set(mRect.width() + lineWidth + left, firstY);
        firstModel.setEndF(fPLineE);
        chordLines.add(firstModel);

        MusicNoteLineModel lastModel = new MusicNoteLineModel();
        PointF lPLineF = new PointF();
        float lastY = lineWidthD2 + lineWidth + 1 + top;
        lPLineF.set(startX, lastY);
        lastModel.setStartF(lPLineF);

        PointF lPLineE = new PointF();
        lPLineE.set(mRect.width() + lineWidth + left, lastY);
        lastModel.setEndF(lPLineE);
        chordLines.add(lastModel);
    }

    private void initLayoutMetrics() {
        // staffSpan covers four unit spaces and staffOffset centres it, so unitSize 10 in a 100 px
        // tall layout puts the staff between y 30 and 70.
        double span = staffSpan = config.unitSize * 4.0;
        staffWidth = layoutWidth;
        staffOffset = (layoutHeight - span) / 2.0;
    }

    /**
     * Places dots to the right of the head. The first sits one dot width past the right edge, and
     * each following dot a dot width plus dotGap further, so dotSize 2 and dotGap 3 give x offsets
     * 4 and 11.
     */
    private void computeFloatDots(int curFloatDotN, MusicNoteDrawModel mNoteDrawModel, double fp) {
        if (curFloatDotN > 0) {
            RectF goalRect = mNoteDrawModel.getNoteHF();
            if (goalRect != null) {
                List<PointF> filotList = new ArrayList<>();
                for (int nh = 0; nh < curFloatDotN; nh++) {
                    float dotWidth = (float) config.dotSize * 2f;
                    float left = goalRect.right + dotWidth * (nh + 1) + (float) config.dotGap * nh;
                    float top = goalRect.centerY();
                    // (int)(|fp| + 0.5) equals |fp| only for whole numbers: 2.0 passes, while 2.5
                    // gives 3 and 2.4 gives 2, and both fail.
                    if ((int) (Math.abs(fp) + 0.5) == Math.abs(fp)) { // 整数线位时上移
                        top = (float) (goalRect.centerY() - config.dotSize);
                    }
                    filotList.add(new PointF(left, top));
                }
                mNoteDrawModel.setFloatDotList(filotList);
            }
        }
    }

    /**
     * Stacks resetNum rest heads one unit apart downward, each shifted left by restSlope × unit ×
     * index so that they follow a slope. It then stores a slash from the first head's right
     * centre, down and to the left, ending below the last head. With autoCenter the position is
     * recomputed: 2 heads, restHeadSize equal to unitSize and 8 scale lines give 2.75.
     */
    private void layoutMultiRest(double fp, RectF noteF, List<RectF> rectFList, MusicNoteDrawModel drawModel, int resetNum) {
        debugLog("符尾位置fp：" + fp + "===resetNum：" + resetNum);
        double halfHead = config.restHeadSize / 2.0;
        double restLine;
        if (autoCenter) {
            double bottom = resetNum * 1.5 + halfHead / config.unitSize;
            float scaleNum = (float) config.scaleLines;
            restLine = (scaleNum - bottom) / 2.0 + (-4.0F - resetNum * 0.5F + (12.0F - scaleNum) * 0.5F + bottom);
            debugLog("calculateMoreResettop：" + (fp + 0.5) + "===bottmo：" + bottom + "==fpfp:" + restLine);
        } else {
            restLine = fp;
        }
        for (int i = 0; i < resetNum; i++) {
            double y = toPixelY(restLine);
            double index = i;
            double unit = config.unitSize;
            double shift = config.restSlope * (unit * index);
            double left = noteF.centerX() - shift - config.restHeadWidth / 2.0;
            double right = noteF.centerX() - shift + config.restHeadWidth / 2.0;
            restHeadRect = new RectF((float) left, (float) (y + index * unit - halfHead), (float) right, (float) (y + index * unit + halfHead));
            debugLog("休止符符头：" + restHeadRect);
            rectFList.add(restHeadRect);
        }
        drawModel.setNoteFFList(rectFList);
        List<PointF> bpList = new ArrayList<>();
        // rectFList is not empty here, because every caller passes resetNum of at least 1.
        PointF start = new PointF(rectFList.get(0).right, rectFList.get(0).centerY());
        bpList.add(start);
        debugLog("斜线起点：" + start);
        double slopeWidth = config.restSlope * (config.unitSize * rectFList.size() + halfHead);
        PointF end = new PointF((float) (rectFList.get(0).right - slopeWidth),
                (float) (rectFList.get(rectFList.size() - 1).centerY() + halfHead + config.unitSize));
        bpList.add(end);
        debugLog("斜线终点：" + end);
        drawModel.setNoteBPLIst(bpList);
        debugLog("设置斜线杠坐标：aaaasize" + bpList.size());
    }

    /**
     * Converts one note into a draw model and appends it to list; the same list supplies the
     * previous note for horizontal placement. Vertical positions pass through three optional
     * stages: the staff-type shift, the branchHeight stretch and autoCenter. Returns list, or null
     * for a null model.
     */
    private List<MusicNoteDrawModel> buildDrawModel(MusicNoteModel model, int i, int trackNum, List<MusicNoteDrawModel> list, int noteCount, String noteId, int playType) {
        if (model == null) {
            return null;
        }
        debugLog("计算音符=音符：" + i + "==trackNum：" + trackNum + "===noteArrCount:" + noteCount + "noteId:" + noteId + "playType:" + playType);
        MusicNoteDrawModel drawModel = new MusicNoteDrawModel();
        double headP = model.getHeadInLinePostion();
        double tailP = model.getTailInLinePostion();
        debugLog("符尾位置=初始fp：" + tailP + "符头位置：" + headP + "type" + model.getType());
        // For playType 0 on staffType 38, the -4 rest moves up one line position and every other
        // type moves up two.
        if (playType == 0 && config.flag == 38) {
            if (model.getType() == -4) {
                headP += 1.0;
                tailP += 1.0;
            } else {
                headP += 2.0;
                tailP += 2.0;
            }
        }
        double startX = 0.0;
        // The stretch makes the span exactly branchHeight + 1. Head 2, tail 5 and branchHeight 4
        // give cha 1, so the head becomes 1 and the tail 6; a larger span is shrunk the same way,
        // and equal positions stay unchanged.
        if (branchHeight > 0.0F) {
            double diff = tailP - headP;
            double abs = Math.abs(diff);
            float cha = (branchHeight - (float) (abs - 1.0)) / 2.0F;
            debugLog("gao：" + diff + "cha:" + cha);
            if (diff > 0.0) {
                headP -= cha;
                tailP += cha;
            } else if (diff < 0.0) {
                headP += cha;
                tailP -= cha;
            } else {
                debugLog("本身原始高度为0则不增加");
            }
        }
        debugLog("符尾位置=增高fp：" + tailP + "符头位置：" + headP);
        // autoCenter keeps the span and repositions it using scaleLines. Head 0, tail 3.5 and 8
        // lines give diff −3.5, chaS 2.25 and bottomP 2, so the tail becomes 4.25 and the head
        // 0.75. Afterwards the overrides replace either value when they are above -1.
        if (autoCenter) {
            float scaleNum = (float) config.scaleLines;
            double diff = headP - tailP;
            double chaS = (scaleNum - Math.abs(diff != 0.0 ? diff : 1.0)) / 2.0;
            debugLog("chaS:" + chaS / 2.0 + "scaleNum==" + scaleNum);
            float bottomP = (12.0F - scaleNum) * 0.5F;
            debugLog("scaleCha：：：" + diff + "=bottomP:" + bottomP);
            tailP = (diff > 0.0 ? bottomP + -4.0F : -3.5 - diff + bottomP) + chaS;
            headP = diff + tailP;
            if (headOverride > -1.0F) {
                headP = headOverride;
            }
            if (tailOverride > -1.0F) {
                tailP = tailOverride;
            }
            if (model.getType() < 0) {
                model.getType();
            }
        }
        debugLog("符尾位置=居中fp：" + tailP + "符头位置：" + headP);
        int noteOrientation = model.getNoteOrientation();
        drawModel.setHeadOritation(1);
        // A tail at a larger line position than its head means head on the left and orientation 0.
        // Equal positions choose the same only when noteOrientation is not -1 and both original
        // positions are non-negative; in every other case the head goes on the right.
        double stemDiff = tailP - headP;
        // 符头是否在左
        boolean headLeft;
        if (stemDiff > 0.0) {
            drawModel.setHeadOritation(0);
            LogUtils.error("符头方向01");
            headLeft = true;
        } else if (stemDiff == 0.0) {
            if (noteOrientation != -1 && model.getHeadInLinePostion() >= 0.0 && model.getTailInLinePostion() >= 0.0) {
                drawModel.setHeadOritation(0);
                LogUtils.error("符头方向02");
                headLeft = true;
            } else {
                LogUtils.error("符头方向03");
                headLeft = false;
            }
        } else {
            headLeft = false;
        }
        debugLog("sssheadOritation:" + drawModel.getHeadOritation());
        double duration = model.getDuration();
        if (Double.isInfinite(duration)) {
            duration = 0.0;
        }
        double perBeatTotalDur = model.getPerBeatTotalDur();
        if (trackList.size() > 0) {
            Log.i("多轨calculateNotes", "当前是" + duration + "durAll" + perBeatTotalDur + "mmm" + trackList.get(trackNum).getId() + "轨道信息：" + trackNum);
        }
        // noteMid is the note's horizontal advance: duration over the beat total times beatWidth,
        // so 0.5 of 1 at 120 px gives 60 px. Each note starts at the previous note's left edge
        // plus that note's advance.
        drawModel.setNoteMid(duration / perBeatTotalDur * config.beatWidth);
        drawModel.setHide(model.getHide());
        drawModel.setHideFail(model.getHideFail());
        if (!TextUtils.isEmpty(model.getTopTxtTag())) {
            drawModel.setTopTxt(model.getTopTxtTag());
        }
        int prev = i - 1;
        if (prev >= 0 && prev < list.size()) {
            MusicNoteDrawModel prevModel = list.get(prev);
            startX = prevModel.getNoteF().left + prevModel.getNoteMid();
        }
        // For the first note, a rest id starting with '-' or a track with a single note is centred
        // in layoutWidth.
        if (autoCenterFirst && i == 0) {
            if (noteId.startsWith("-")) {
                debugLog("居中方案01-" + noteId);
                startX = (layoutWidth - config.noteCellWidth) / 2.0;
            } else if (noteCount == 1) {
                startX = (layoutWidth - config.noteCellWidth) / 2.0;
                debugLog("居中方案02-" + noteId);
            } else {
                debugLog("居中方案03-" + noteId);
            }
        }
        RectF noteF = new RectF();
        debugLog("curMNDM赋值了startX:" + startX + "=======" + startX + "======" + model.isDevilNote());
        float right = (float) (config.noteCellWidth + startX);
        float left = (float) startX;
        noteF.set(left, 0.0F, right, 0.0F + (float) layoutHeight);
        drawModel.setNoteF(noteF);
        drawModel.setBothHands(model.isBothHands());
        drawModel.setDevilNote(model.isDevilNote());
        drawModel.setPeriodTop(model.isPeriodTop());
        drawModel.setDrumEdge(model.isDrumEdge());
        drawModel.setNotePoint(model.getNotePoint());
        drawModel.setTrackType(model.getTrackType());
        // A note not flagged bothHands may still get two heads when MusicNoteUtils finds it
        // doubled across tracks. A head side of -1 puts the head on the right, and 1 shifts heads
        // in the tracks already built.
        if (!model.isBothHands()) {
            drawModel.setBothHands(MusicNoteUtils.getInstance().isDoubleHead(trackList, model, i));
        }
        int headSide = MusicNoteUtils.getInstance().getRightHeadOffset(trackList, model);
        debugLog("b1b1b1b1：" + headSide);
        if (headSide == -1) {
            drawModel.setHeadRight(true);
        } else if (headSide == 1) {
            MusicNoteUtils.getInstance().markRightHeads(drawTracks, trackNum, model);
        }
        noteRect = noteF;
        int type = model.getType();
        debugLog("curMNDM赋值了noteF:" + type + "=======" + noteF + "isBothHands=" + drawModel.isBothHands());
        // The track remembers the left edge of its first note and the right edge of its last note.
        if (i == 0) {
            trackList.get(trackNum).setStartX(left);
        }
        if (i == noteCount - 1) {
            trackList.get(trackNum).setEndX(right);
        }
        // Order matters. The head type comes first, because layoutNoteHead copies it into the head
        // rect. The head comes before the stem, because computeNoteStem reads the head rect, and
        // the stem comes before flags and dots.
        if (model.getType() > 0) {
            applyHeadType(model, drawModel);
            layoutNoteHead(headP, noteF, drawModel, trackNum, i);
            computeNoteStem(headLeft, tailP, drawModel, trackNum);
            if (!TextUtils.isEmpty(model.getTopTxtTag())) {
                computeTopText(headLeft, tailP, drawModel);
            }
            // Roll strokes stack away from the head, gapTiny × 2 apart, starting rollOffset above
            // the head, or below it when the track orientation is -1. Each rect spans 2 × halfW by
            // 2 × halfH with halfW = halfH / tan(π/6), so each stroke lies at 30° to the
            // horizontal.
            if (model.getRollNum() > 0) {
                List<RectF> rollList = new ArrayList<>();
                double baseY = drawModel.getNoteHF().top;
                boolean inverted = trackList.get(trackNum).getOrientation() == -1;
                if (inverted) {
                    baseY = drawModel.getNoteHF().bottom;
                }
                double headWidth = drawModel.getNoteHF().width();
                double rollOffset = config.rollOffset;
                double startY = baseY - rollOffset;
                if (inverted) {
                    startY = baseY + rollOffset;
                }
                double baseX = drawModel.getNoteHF().left;
                debugLog("走到了这里哈哈哈:" + headLeft);
                if (headLeft) {
                    baseX = drawModel.getNoteHF().right;
                }
                double halfH = headWidth / 4.0;
                double halfW = halfH / Math.tan(0.5235987755982988);
                for (int r = 0; r < model.getRollNum(); r++) {
                    double gap = config.gapTiny;
                    double index = r;
                    double y = startY - gap * 2.0 * index;
                    if (inverted) {
                        y = startY + gap * 2.0 * index;
                    }
                    double x = baseX - config.stemWidth;
                    double l = x - halfW;
                    double t = y + halfH;
                    double rr = x + halfW;
                    double b = y - halfH;
                    RectF rollRect = new RectF((float) l, (float) t, (float) rr, (float) b);
                    debugLog("l:" + l + "t:" + t + "r:" + rr + "b:" + b);
                    rollList.add(rollRect);
                }
                drawModel.setRollList(rollList);
            }
            // A positive fail count suppresses flags entirely. Otherwise types 8, 16 and 32 get 1,
            // 2 and 3 flags and all other types get none.
            drawModel.setNoFail(false);
            if (model.getFailNum() > 0) {
                drawModel.setNoFail(true);
            }
            if (model.getFailNum() == 0) {
                int tailNum;
                if (model.getType() == 8) {
                    tailNum = 1;
                } else if (model.getType() == 16) {
                    tailNum = 2;
                } else if (model.getType() == 32) {
                    tailNum = 3;
                } else {
                    tailNum = 0;
                }
                debugLog("计算出符尾个数：" + tailNum);
                computeNoteTails(headLeft, tailNum, tailP, drawModel);
            } else {
                debugLog("当前音符没有符尾：" + 0);
            }
            computeFloatDots(model.getFloatDotNum(), drawModel, headP);
        } else if (model.getType() < -900) {
            drawModel.setHeadType(model.getType());
            List<RectF> rectFList = new ArrayList<>();
            float scaleNum = (float) config.scaleLines;
            float bottomP = (12.0F - scaleNum) * 0.5F;
            debugLog("底部坐标偏移：" + bottomP);
            double scaleH = config.getSymbolHeight(model.getType());
            double scaleWHalf = config.getSymbolWidth(model.getType()) / 2.0;
            debugLog("特殊音符scaleH:" + scaleH + "==scaleWHalf:" + scaleWHalf + "==type==" + type);
            double top = toPixelY(autoCenter ? bottomP + -4.0F + (scaleNum - scaleH) / 2.0 + scaleH : tailP);
            double bottom = scaleH * config.unitSize + top;
            double symLeft = noteF.centerX() - config.unitSize * scaleWHalf;
            double symRight = noteF.centerX() + config.unitSize * scaleWHalf;
            // The four grid symbols span the whole note cell and get a line grid: -913 has 6 rows
            // by 6 columns, -914 5 by 4, -915 4 by 6 and -916 4 by 4.
            if (model.getType() == -913 || model.getType() == -915 || model.getType() == -914 || model.getType() == -916) {
                symLeft = noteF.left;
                symRight = noteF.right;
            }
            // -935 is split into a square two units wide and a band 0.75 unit tall and about 4.6
            // units wide, both sharing the same bottom.
            if (model.getType() == -935) {
                float bottomF = (float) bottom;
                float leftF = (float) symLeft;
                RectF first = new RectF(leftF, (float) top, (float) (config.unitSize * 2.0) + leftF, bottomF);
                rectFList.add(first);
                double secondH = config.unitSize * 0.75;
                float secondLeft = first.right;
                rectFList.add(new RectF(secondLeft, (float) (bottom - secondH), (float) (secondLeft + config.unitSize * 4.599999904632568), bottomF));
                drawModel.setNoteFFList(rectFList);
            } else {
                RectF symRect = new RectF((float) symLeft, (float) top, (float) symRight, (float) bottom);
                rectFList.add(symRect);
                drawModel.setNoteFFList(rectFList);
                if (model.getType() == -913 || model.getType() == -915 || model.getType() == -914
                        || model.getType() == -916) {
                    int rows;
                    if (model.getType() == -914) {
                        rows = 5;
                    } else {
                        rows = 6;
                    }
                    if (model.getType() == -915 || model.getType() == -916) {
                        rows = 4;
                    }
                    if (model.getType() != -913 && model.getType() != -915) {
                        buildStaffLines(rows, 4, symRect);
                    } else {
                        buildStaffLines(rows, 6, symRect);
                    }
                }
            }
            if (rectFList.size() > 0) {
                restRect = rectFList.get(0);
            }
        } else {
            drawModel.setHeadType(model.getType());
            List<RectF> rectFList = new ArrayList<>();
            // Rests are placed by their tail position. The quarter rest re-centres like the
            // symbols when autoCenter is on, using quarterRestLines.
            if (model.getType() == -4) {
                if (autoCenter) {
                    float scaleNum = (float) config.scaleLines;
                    float bottomP = (12.0F - scaleNum) * 0.5F;
                    debugLog("四分休止符底部坐标偏移：" + bottomP);
                    double lines = config.quarterRestLines;
                    tailP = bottomP + -4.0F + (scaleNum - lines) / 2.0 + lines;
                }
                double top = toPixelY(tailP);
                double bottom = config.quarterRestHeight + top;
                double restLeft = noteF.centerX() - config.unitSize / 2.0;
                double restRight = noteF.centerX() + config.unitSize / 2.0;
                rectFList.add(restRectFour = new RectF((float) restLeft, (float) top, (float) restRight, (float) bottom));
                drawModel.setNoteFFList(rectFList);
                // Rest dots are placed from the first rest rect; rest -2 shifts them by one extra
                // dot width.
                computeResetLine(model.getFloatDotNum(), drawModel, tailP, 0);
            } else if (model.getType() == -2) {
                double bottom = toPixelY(tailP);
                double top = bottom - config.minimRestHeight;
                double restLeft = noteF.centerX() - config.unitSize / 2.0;
                double restRight = noteF.centerX() + config.unitSize / 2.0;
                float leftF;
                float rightF;
                float bottomF;
                rectFList.add(downLineRect = new RectF(leftF = (float) restLeft, (float) top, rightF = (float) restRight, bottomF = (float) bottom));
                float extend = (float) (config.unitSize * 0.375);
                rectFList.add(new RectF(leftF - extend, (float) (bottomF + config.lineStrokeWidth), rightF + extend, bottomF));
                drawModel.setNoteFFList(rectFList);
                computeResetLine(model.getFloatDotNum(), drawModel, tailP, 1);
            } else if (model.getType() == -1) {
                double top = toPixelY(tailP);
                double bottom = config.minimRestHeight + top;
                double restLeft = noteF.centerX() - config.unitSize / 2.0;
                double restRight = noteF.centerX() + config.unitSize / 2.0;
                float leftF;
                float topF;
                float rightF;
                rectFList.add(upLineRect = new RectF(leftF = (float) restLeft, topF = (float) top, rightF = (float) restRight, (float) bottom));
                float extend = (float) (config.unitSize * 0.375);
                rectFList.add(new RectF(leftF - extend, topF, rightF + extend, (float) (topF - config.lineStrokeWidth)));
                drawModel.setNoteFFList(rectFList);
            } else if (model.getType() == -8) {
                layoutMultiRest(tailP, noteF, rectFList, drawModel, 1);
                computeResetLine(model.getFloatDotNum(), drawModel, tailP, 0);
            } else if (model.getType() == -16) {
                layoutMultiRest(tailP, noteF, rectFList, drawModel, 2);
                computeResetLine(model.getFloatDotNum(), drawModel, tailP, 0);
            } else if (model.getType() == -32) {
                layoutMultiRest(tailP, noteF, rectFList, drawModel, 3);
                computeResetLine(model.getFloatDotNum(), drawModel, tailP, 0);
            }
        }
        debugLog("添加了一个音符 轨道:" + trackNum + "音符序号" + i);
        list.add(drawModel);
        return list;
    }

    /**
     * Uses the same dot placement as computeFloatDots but measures from the first rest rect, with
     * dotOffset extra dot widths of clearance.
     */
    private void computeResetLine(int curFloatDotN, MusicNoteDrawModel mNoteDrawModel, double fp, int dotOffset) {
        if (curFloatDotN > 0 && mNoteDrawModel != null && mNoteDrawModel.getNoteFFList().size() > 0) {
            List<RectF> rectFList = mNoteDrawModel.getNoteFFList();
            RectF first = rectFList.get(0);
            if (first != null) {
                List<PointF> filotList = new ArrayList<>();
                for (int nh = 0; nh < curFloatDotN; nh++) {
                    float dotWidth = (float) config.dotSize * 2f;
                    float left = first.right + dotWidth * (nh + 1 + dotOffset) + (float) config.dotGap * nh;
                    float top = first.centerY();
                    if ((int) (Math.abs(fp) + 0.5) == Math.abs(fp)) { // 整数线位时上移
                        top = (float) (first.centerY() - config.dotSize);
                    }
                    PointF pointF = new PointF(left, top);
                    debugLog("增加一个点：" + pointF.toString());
                    filotList.add(pointF);
                }
                mNoteDrawModel.setFloatDotList(filotList);
            }
        }
    }

    /**
     * 靠近五线时吸附
     *
     * @param startP 参考点Y坐标
     * @param isStop 是否停止移动
     * @param number 所属轨道
     */
    private void adsorbToLine(float startP, boolean isStop, int number) {
        // Compares the anchor y, in parent coordinates, with the top of every staff line. Within a
        // quarter of unitSize (5 px for unitSize 20), a release moves the view by that distance so
        // the anchor lands on the line, while a move only reports the candidate through
        // onSnapCheck. A line out of range clears the focus if it was the focused one.
        float left = getLeft();
        float bottom = getBottom();
        float right = getRight();
        float top = getTop();

        if (adsorbable) {
            double gap = config.unitSize;
            for (int i = 0; i < fiveLines.size(); i++) {
                RectF lineRectF = fiveLines.get(i);
                float distance = startP - lineRectF.top;
                if (Math.abs(distance) <= gap / 4.0) {
                    debugLog("靠近了线:" + (i + 1) + "距:" + distance);
                    if (isStop) {
                        if (noteListener != null) {
                            noteListener.onAdsorbOffset(distance);
                        }
                        layout((int) left, (int) (top - distance), (int) right, (int) (bottom - distance));
                    } else {
                        // 告诉外部哪一条线被靠近
                        if (noteListener != null && (isPeakLineFlag = noteListener.onSnapCheck(lineRectF, i))) {
                            focusTrack = number;
                            focusIndex = i;
                        }
                    }
                } else {
                    if (i == focusIndex) {
                        isPeakLineFlag = false;
                        focusIndex = -1;
                        focusTrack = -1;
                    }
                    debugLog("离开了线:" + (i + 1) + "距:" + distance);
                }
            }
        } else {
            isPeakLineFlag = false;
            focusIndex = -1;
        }
    }

    /**
     * On a hit, the cached image replaces normal drawing in onDraw and callers skip computing.
     * Returns false when either string is empty or no file loads.
     */
    private boolean loadCachedBitmap(String cahcheKey) {
        if (!TextUtils.isEmpty(cachePath) && !TextUtils.isEmpty(cahcheKey)) {
            String imagePath = BitmapUtils.getInstance().buildImagePath(cachePath, cahcheKey);
            if ((cachedBitmap = BitmapUtils.getInstance().loadBitmap(imagePath)) != null) {
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the corner handle that contains the point, in view coordinates: 0
     * top-left, 1 bottom-left, 2 top-right, 3 bottom-right, or -1. Points on an edge do not count.
     */
    private int findTouchedRect(float x, float y) {
        for (int i = 0; i < hitRects.size(); i++) {
            RectF rectF = hitRects.get(i);
            boolean hb = x > rectF.left && x < rectF.right;
            boolean vb = y > rectF.top && y < rectF.bottom;
            Log.e("hbvb", "hb:" + hb + "=vb:" + vb);
            Log.e("触摸坐标", "startX:" + x + "startY:" + y + "rectF：" + rectF.toString());
            if (hb && vb) {
                Log.e("checkISPoint", "checkISPoint:" + i);
                return i;
            }
        }
        return -1;
    }

    private void fixRollPositions(MusicNoteArrayModel model) {
        // Only version-0 tracks whose id matches one of the listed patterns are patched, and the
        // models are changed in place. While walking the notes, a note with a roll sets the
        // counter to 1, and each hidden sounding note without a position takes the counter and
        // increments it; a roll followed by two hidden notes gives them 1 and 2.
        if (model.getVersion() == 0) {
            String id = model.getId();
            if (NoteIdMatcher.matches(id, "11111000") || NoteIdMatcher.matches(id, "10001111")
                    || NoteIdMatcher.matches(id, "11111111")
                    || NoteIdMatcher.matches(id, "11111010")
                    || NoteIdMatcher.matches(id, "10101111")
                    || NoteIdMatcher.matches(id, "10111110")
                    || NoteIdMatcher.matches(id, "11111110")
                    || NoteIdMatcher.matches(id, "10111111")) {
                List<MusicNoteModel> noteArray = model.getNoteArray();
                int rollPosition = 0;
                for (MusicNoteModel note : noteArray) {
                    if (note.getRollNum() > 0) {
                        rollPosition = 1;
                    }
                    if (note.getSound() > 0 && note.getHide() == 1 && note.getRollPosition() == 0) {
                        note.setRollPosition(rollPosition);
                        rollPosition++;
                    }
                }
                if (rollPosition > 0) {
                    LogUtils.info("有需要改造的数据" + id);
                }
            }
        }
    }

    /**
     * Looks for a sibling MusicNoteView whose horizontal span contains this view's anchor, and
     * picks its head (or stem, for adsorbType 2 and 3) nearest in x, breaking ties by y. A match
     * requires the x distance to be below unitSize. On release the view is laid out so the anchor
     * lines up with the match; while moving, the listener receives the match or null.
     */
    private void alignWithNeighbors(float otCenterX, float otCenterY, boolean isStop) {
        // 选中态不处理
        if (isSelected()) {
            return;
        }
        float curLeft = getLeft() + otCenterX;
        float curTop = getTop() + otCenterY;
        ViewGroup mParent = (ViewGroup) this.getParent();
        boolean didMatch = false;
        float minQ = -1;
        float minY = -1;
        // Siblings whose scaleV is not 1 are skipped, because their head rects are stored
        // unscaled.
        for (int i = 0; i < mParent.getChildCount(); i++) {
            View mChild = mParent.getChildAt(i);
            if (mChild instanceof MusicNoteView) {
                MusicNoteView musicNoteView = (MusicNoteView) mChild;
                musicNoteView.getTagData();
                int mChildId = this.getId();
                int id = musicNoteView.getId();
                if (musicNoteView != this && musicNoteView.scaleV == 1.0F) {
                    int aTop = musicNoteView.getTop();
                    int atLeft = musicNoteView.getLeft();
                    int atRight = musicNoteView.getRight();
                    debugLog("left:" + atLeft + "===right:" + atRight);
                    float leftF = atLeft;
                    if (leftF < curLeft && curLeft < atRight) {
                        debugLog("centerInParentLeftSymbol：" + curLeft);
                        ArrayList<RectF> rects = musicNoteView.headRects;
                        if (adsorbType == 2 || adsorbType == 3) {
                            rects = musicNoteView.stemRects;
                        }
                        for (RectF next : rects) {
                            debugLog("匹配啦001：");
                            float alpha = curLeft - (leftF + next.centerX());
                            float tempQ = Math.abs(alpha);
                            float topF = aTop;
                            float tempY = Math.abs(topF + next.centerY() - curTop);
                            // A minQ of -1 means nothing has been compared yet. A closer x always
                            // becomes the new candidate, but it clears the match when it is a
                            // unitSize or more away.
                            if (minQ != -1 && !(tempQ < minQ)) {
                                if (tempQ == minQ && tempY < minY) {
                                    snapRect.set(next.left + leftF, next.top + topF, next.right + leftF, next.bottom + topF);
                                    debugLog("出现了一个Y更近的：" + (tempQ == minQ));
                                    didMatch = true;
                                    minY = tempY;
                                }
                            } else {
                                debugLog("匹配啦002：" + atLeft + "next.left:" + next.left);
                                double curNodeDistance = config.unitSize;
                                if (Math.abs(alpha) < curNodeDistance) {
                                    snapRect.set(next.left + leftF, next.top + topF, next.right + leftF, next.bottom + topF);
                                    didMatch = true;
                                    minY = tempY;
                                } else {
                                    snapRect.set(0, 0, 0, 0);
                                    didMatch = false;
                                }
                                minQ = tempQ;
                            }
                        }
                        debugLog("在区间内:" + atLeft + "===right:" + atRight + "符头数量：" + rects.size());
                    } else {
                        debugLog("音符靠近03===");
                    }
                }
                debugLog("tagDataid:" + mChildId + "id1id1id1:" + id + "====" + (musicNoteView == this));
            }
        }
        if (snapRect != null) {
            debugLog("learRectF:" + snapRect);
            if (noteListener != null) {
                if (isStop && didMatch) {
                    int gE = getWidth() / 2;
                    float cha = gE - otCenterX;
                    if (Math.abs(cha) > 2) {
                        debugLog("otherFCenter:" + otCenterX + "curViewCenter:" + gE);
                    }
                    // Centres this view's width on the matched rect, then adds the offset between
                    // the view centre and the anchor; stem targets move a further quarter of their
                    // width right. Rect 100..120, view width 40 and anchor 18: chaS −10 gives left
                    // 90, cha 2, so the view moves to 92 and the anchor lands on 110.
                    float chaS = (snapRect.width() - getWidth()) / 2f;
                    float left = snapRect.left + chaS;
                    if (adsorbType == 2 || adsorbType == 3) {
                        left = left + snapRect.width() / 4f;
                    }
                    float target = left + cha;
                    int i = Math.round(target);
                    LogUtils.error("left:" + left + "===chaC:" + cha + "===" + (int) target + "===" + i);
                    layout(i, getTop(), getWidth() + i, getBottom());
                    noteListener.onSnapRectChanged(null);
                } else {
                    debugLog("符号靠近结果02" + snapRect.toString());
                    if (didMatch)
                        noteListener.onSnapRectChanged(snapRect);
                    else
                        noteListener.onSnapRectChanged(null);
                }
            }
        }
    }

    /**
     * Runs only for editable views. It refreshes the scale ratios and the four corner handles
     * after each layout; the handles are noteSize squares inset by the selection stroke width, in
     * the order findTouchedRect reports.
     */
    private void updateHitRects() {
        if (editable) {
            widthScale = getWidth() * 1f / (baseWidth * 1f);
            scaleV = getHeight() * 1F / (baseHeight * 1F);
            float endY = getHeight() - noteSize;
            float endX = getWidth() - noteSize;
            hitRects.clear();
            float strokeWidth = this.selectionStrokePaint.getStrokeWidth();
            float start = 0f + strokeWidth;
            hitRects.add(new RectF(start, start, this.noteSize, this.noteSize)); // 左上
            hitRects.add(new RectF(start, endY, this.noteSize, getHeight() - strokeWidth)); // 左下
            hitRects.add(new RectF(endX, start, this.getWidth() - strokeWidth, this.noteSize)); // 右上
            hitRects.add(new RectF(endX, endY, this.getWidth() - strokeWidth, getHeight() - strokeWidth)); // 右下
        }
    }

    /**
     * 绘制符头
     *
     * @param canvas 画布
     * @param rectF  符头坐标
     */
    protected void drawNoteHead(Canvas canvas, RectF rectF, int headType, int headOritation, int color) {
        // The shape depends on both the view headType and the note type. With view type 0, note
        // types 1 and 2 draw hollow bitmaps and other types a filled oval tilted −30°, except 40
        // and 201. View type 3 or note type 201 draws a circled cross, and view type 1 or note
        // type 40 draws crossed bars. headSize is three quarters of the width, so 20 gives 15, and
        // integer halving makes the oval 14 px tall.
        int headSize = (int) (rectF.width() / 2f + rectF.width() / 4f);
        float left = rectF.left;
        float centerY = rectF.centerY();
        float halfSize = headSize / 2;
        float top = centerY - halfSize;
        float right = rectF.right;
        float bottom = rectF.centerY() + halfSize;

        if (this.headType == 0) {
            debugLog("外部headtype" + this.headType + "headOritation:" + headOritation);
            float offsetH = 0;
            // Orientation 0 shifts the oval right by half the stem width.
            if (headOritation == 0) {
                offsetH = stemPaint.getStrokeWidth() / 2f;
            }
            headRect.set((int) left + offsetH, (int) top, (int) right + offsetH, (int) bottom);
        }
        Log.e("drawQuarterHead", "绘制四分符头：left:" + left + "headRectF:" + headRect.width() + "=height:" + headRect.height() + "headTag:" + headType + "isPeakLine:" + isPeakLineFlag);

        float cx = rectF.centerX();
        float cy = rectF.centerY();
        int curHeadType = this.headType;

        if (curHeadType == 0 && headType != 40 && headType != 201) {
            canvas.save();
            if (headType != 1 && headType != 2) {
                canvas.rotate(-30, cx, cy);
            }
            if (headType == 2 || headType == 1) {
                float top1 = headRect.centerY() - headRect.height() / 4;
                float bottom1 = headRect.centerY() + headRect.height() / 4;
                float left1 = headRect.centerX() - headRect.width() / 2.6f;
                float right1 = headRect.centerX() + headRect.width() / 2.6f;
                tmpRect.set(left1, top1, right1, bottom1);
                float width = tmpRect.width();
                float height = tmpRect.height() / 2;
                if (headType == 1) {
                    headRect.set((int) rectF.left, (int) rectF.top, (int) rectF.right + 10f, (int) rectF.bottom);
                    canvas.drawBitmap(hollowBitmap1, null, headRect, bitmapPaint);
                } else {
                    headRect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                    canvas.drawBitmap(hollowBitmap2, null, headRect, bitmapPaint);
                }
                debugLog("绘制空心:" + width + "height:" + height);
            }
            if (headType != 1 && headType != 2) {
                int headColor2 = circlePaint.getColor();
                // The colour of the shared circlePaint is restored after use, because onDraw also
                // uses this paint for the cached bitmap.
                circlePaint.setColor(color);
                canvas.drawOval(headRect, circlePaint);
                circlePaint.setColor(headColor2);
            }
            canvas.restore();
        } else if (curHeadType != 1 && headType != 40) {
            if (curHeadType == 3 || headType == 201) { // 带x的符头
                float offsetH = headFillPaint.getStrokeWidth() / 2f;
                debugLog(rectF.width() + "headType=====" + rectF.height() + "offsetH:" + offsetH);
                float left1 = rectF.right - rectF.height() - offsetH;
                float top1 = rectF.top;
                float right1 = rectF.right - offsetH;
                float bottom1 = rectF.bottom;

                debugLog("left3：" + left1 + "top3：" + top1);
                headRect.set((int) left1, (int) top1, (int) right1, (int) bottom1);

                canvas.save();
                clipPath.addCircle(headRect.centerX(), headRect.centerY(), headRect.width() / 2f + 5, Path.Direction.CCW);
                canvas.clipPath(clipPath, Region.Op.REPLACE);

                float strokeWidth = headFillPaint.getStrokeWidth();
                // Stroke width and style are changed only temporarily and then restored, so the
                // shared headFillPaint remains a fill paint for later heads.
                headFillPaint.setStrokeWidth(strokeWidth / 2f);
                canvas.drawLine(headRect.left + 5, headRect.top + 5, headRect.right - 5, headRect.bottom - 5, headFillPaint);
                canvas.drawLine(headRect.left + 5, headRect.bottom - 5, headRect.right - 5, headRect.top + 5, headFillPaint);
                headFillPaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(headRect, 0, 360, false, headFillPaint);
                headFillPaint.setStyle(Paint.Style.FILL);
                headFillPaint.setStrokeWidth(strokeWidth);
                canvas.restore();
            }
        } else { // 交叉斜线符头
            headRect.centerX();
            headRect.centerY();
            int color2 = headFillPaint.getColor();
            headFillPaint.setColor(color);
            canvas.save();
            // Two rounded bars through the centre, rotated −45° and +45°, form an X. Each extends
            // unitSize/6 past the rect on both sides and is half the paint's stroke width thick.
            canvas.rotate(-45, cx, cy);
            float lineSpacing = headFillPaint.getStrokeWidth() / 4;
            debugLog("offset25offset25offset25" + config.unitSize / 6.0);
            float cornerOffset = (float) (config.unitSize / 6.0);
            float cornerLength = cornerOffset * 4;

            RectF rectF2 = new RectF();
            float l = left - cornerOffset;
            float t = cy - lineSpacing;
            float r = right + cornerOffset;
            float b = lineSpacing + cy;
            rectF2.set(l, t, r, b);
            canvas.drawRoundRect(rectF2, cornerLength, cornerLength, headFillPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(45, cx, cy);
            RectF rectF3 = new RectF();
            rectF3.set(l, t, r, b);
            canvas.drawRoundRect(rectF3, cornerLength, cornerLength, headFillPaint);
            canvas.restore();
            headFillPaint.setColor(color2);
            debugLog("left:" + left + "top:" + top + "bottom:" + bottom);
        }
    }

    protected Paint createPaint(Paint.Style style, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    public boolean isMoveAble() {
        return this.moveAble;
    }

    protected void debugLog(String message) {
        if (debugLog) {
            Log.i("MusicNoteView", message);
        }
    }

    protected void handleTouchMove(MotionEvent event) {
        // With no handle pressed, the whole view moves; otherwise the two edges belonging to the
        // pressed corner move.
        this.interceptTouch = true;
        float curX = event.getRawX();
        float curY = event.getRawY();
        float dx = curX - this.lastRawX; // 当前触摸点与上次触摸点的坐标差值
        float dy = curY - this.lastRawY;
        if (touchMode < 0) {
            // 拖动
            int newLeft = getLeft() + (int) dx;
            int newBottom = getBottom() + (int) dy;
            int newRight = getRight() + (int) dx;
            int newTop = getTop() + (int) dy;
            debugLog("偏移量统计02dydydy:" + dy);
            // 边界检查
            if (newLeft < 0) {
                newRight = getWidth() + 0;
                newLeft = 0;
            }
            // Bounds are clamped to the screen while keeping the view's size, so a left edge at −5
            // becomes 0 and the right edge moves to the width.
            if (newTop < 0) {
                newBottom = getHeight() + 0;
                newTop = 0;
            }
            if (newRight > screenWidth) {
                newLeft = screenWidth - getWidth();
                newRight = screenWidth;
            }
            if (newBottom > screenHeight) {
                newTop = screenHeight - getHeight();
                newBottom = screenHeight;
            }

            // lastRawX and lastRawY advance only after an applied move, so jitter of one pixel or
            // less keeps accumulating against the old anchor until it exceeds 1 px.
            if (moveAble && (Math.abs(dx) > 1 || Math.abs(dy) > 1)) {
                isDragging = true;
                if (noteListener != null) {
                    noteListener.onDragMove(newLeft, newTop, newRight, newBottom);
                }
                totalDy += dy;
                layout(newLeft, newTop, newRight, newBottom);
                this.postInvalidate();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                lastTouchPoint.set(lastRawX, lastRawY);

                lastDistance = GeometryUtils.getInstance().getDistance(touchCenter, lastTouchPoint);
                checkSnapPosition(false);
            }
        } else {
            // 缩放
            float top1 = (float) getLeft();
            float top2 = (float) getTop();
            float bottom1 = (float) getRight();
            float bottom2 = (float) getBottom();
            lastTouchPoint.set(curX, curY);

            // Proportional mode replaces both deltas with one growth ratio, applied to width and
            // height with a sign per corner. The bottom-right corner (3) with ratio 0.1 on a
            // 200×100 view gives dx 20 and dy 10.
            if (proportionally) {
                computeAxisScale(dx, dy);
                aScale = computeMoveScale(dx, dy);
                float ssX = touchMode == 0 ? -1f : 1f;
                float ssYBase = ssX;
                if (touchMode == 1) ssX = -1f;
                float ssY = touchMode != 2 ? ssYBase : -1f;
                dx = getWidth() * aScale * ssX;
                dy = ssY * (getHeight() * aScale);
                zoomScale *= (aScale + 1f);
                debugLog("最后dx:" + dx + "=====dy：" + dy + "=aScale:" + aScale + "===ssX：" + ssX);
                if (touchMode == 1) {
                    if (dy < 0 && dx < 0) {
                        debugLog("出现了不正确的运算01：" + dy + "dx:" + dx + "aScale：" + aScale);
                    } else if (dy > 0 && dx > 0) {
                        debugLog("出现了不正确的运算02：" + dy + "dx:" + dx + "aScale：" + aScale);
                    }
                }
            }

            // 按触摸的角调整边界
            if (touchMode == 0 || touchMode == 1) {
                top1 += dx;
                if (bottom1 - top1 < minWidth) {
                    top1 = bottom1 - minWidth;
                    debugLog("触发到了01");
                } else {
                    sumDx += dx;
                }
            }
            if (touchMode == 2 || touchMode == 3) {
                bottom1 += dx;
                if (bottom1 - top1 < minWidth) {
                    bottom1 = top1 + minWidth;
                    debugLog("触发到了02");
                } else {
                    sumDx += dx;
                }
            }
            if (touchMode == 0 || touchMode == 2) {
                top2 += dy;
                if (bottom2 - top2 < minHeight) {
                    top2 = bottom2 - minHeight;
                    debugLog("触发到了03：" + dy + "=aScale:" + aScale);
                } else {
                    sumDy += dy;
                }
            }
            if (touchMode == 1 || touchMode == 3) {
                bottom2 += dy;
                if (bottom2 - top2 < minHeight) {
                    bottom2 = top2 + minHeight;
                    debugLog("触发到了04");
                } else {
                    sumDy += dy;
                }
            }

            // 边界检查
            if (top1 < 0) {
                getWidth();
                return;
            }
            // A resize that would leave the screen is dropped without updating lastRawX and
            // lastRawY, so the next event measures from the same anchor.
            if (top2 < 0) {
                getHeight();
                return;
            }
            if (bottom1 > screenWidth) {
                getWidth();
                return;
            }
            if (bottom2 > screenHeight) {
                getHeight();
                return;
            }

            // The layout changes only while scaleAble is on; otherwise a corner drag has no
            // visible effect.
            if (bottom1 - top1 < minWidth || bottom2 - top2 < minHeight) {
                Log.e("不满足条件", "卡住了");
            } else if (scaleAble) {
                if (noteListener != null) {
                    noteListener.onScaleChange(top1, top2, bottom1, bottom2);
                }
                layout((int) top1, (int) top2, (int) bottom1, (int) bottom2);
                this.postInvalidate();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                lastTouchPoint.set(lastRawX, lastRawY);

                this.lastDistance = GeometryUtils.getInstance().getDistance(touchCenter, lastTouchPoint);
            }
        }
    }

    protected void handleTouchDown(MotionEvent event) {
        // Records the raw start point, the view centre and its distance to the finger, and which
        // handle lies under the finger in view coordinates. The sum and zoom trackers restart for
        // each gesture, and running animations are cleared so they do not fight the drag.
        isDragging = false;
        isTouching = true;
        this.postInvalidate();
        touchDownX = (int) event.getRawX();
        touchDownY = (int) event.getRawY();
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        touchCenter = getCenterPosition();
        lastTouchPoint.set(touchDownX, touchDownY);
        downTouchPoint.set(touchDownX, touchDownY);
        float distance = GeometryUtils.getInstance().getDistance(touchCenter, lastTouchPoint);
        lastDistance = distance;
        initialDistance = distance;
        debugLog("按下的点距离中心点的长度：" + distance);
        touchMode = findTouchedRect(event.getX(), event.getY());
        sumDx = 0;
        sumDy = 0;
        zoomScale = 1f;
        debugLog("手指按下时的宽:" + getMeasuredWidth() + "高:" + getMeasuredHeight() + "宽高比:" + getMeasuredWidth() * 1f / getMeasuredHeight() * 1F);
        debugLog("手指按下时的宽:" + getWidth() + "高:" + getHeight() + "宽高比:" + getWidth() * 1f / getHeight() * 1F);
        if (aspectRatio == 0) {
            aspectRatio = getWidth() * 1f / (getHeight() * 1F);
        }
        interceptTouch = false;
        mTouchDownTime = System.currentTimeMillis();
        cancelAnimations();
    }

    protected void handleTouchUp(MotionEvent event) {
        // Snaps with isStop true, which may move the view, before updateLayoutParams copies the
        // final frame into the layout params; the listener is notified last.
        isTouching = false;
        checkSnapPosition(true);
        if (isDragging) {
            bringToFront(); // 只有真正拖过才置顶
        }
        isDragging = false;
        this.postInvalidate();
        updateLayoutParams();
        if (noteListener != null) {
            noteListener.onTouchRelease(0, null);
        }
    }

    public void updateLayoutParams() {
        // Only RelativeLayout and FrameLayout params are updated; under any other parent, the next
        // layout pass may put the view back.
        savedLeft = getLeft();
        savedTop = getTop();
        savedRight = getRight();
        savedBottom = getBottom();
        debugLog("getLeft:" + getLeft());
        // 更新父容器LayoutParams防止重绘回退到原位置
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.leftMargin = getLeft();
            params.topMargin = getTop();
            params.width = getWidth();
            params.height = getHeight();
            setLayoutParams(params);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.leftMargin = getLeft();
            params.topMargin = getTop();
            params.width = getWidth();
            params.height = getHeight();
            setLayoutParams(params);
        }
    }

    public void cancelAnimations() {
        // 移除 View 上的所有动画
        clearAnimation();
    }

    protected void computeConnectLines(int trackNum) {
        // Adds beams, tuplet arcs and bottom curves for one track from the links stored on its
        // note models. It reads the draw models already built for that track, so it must run after
        // the track's buildDrawModel pass. The head side of the first note decides the beam side
        // for the whole track.
        List<MusicNoteDrawModel> drawList = drawTracks.get(trackNum);
        MusicNoteArrayModel noteArrayModel = trackList.get(trackNum);
        int orientation = noteArrayModel.getOrientation();
        List<MusicNoteModel> modelListArray = noteArrayModel.getNoteArray();
        boolean getOne = false;
        boolean mNoteHeadLeftR = false;
        for (int i = 0; i < modelListArray.size(); i++) {
            MusicNoteModel oldNoteModel = modelListArray.get(i);
            if (oldNoteModel != null) {
                int[][] linkToP = oldNoteModel.getLinkToP();
                int linkPLength = 0;
                if (linkToP != null) {
                    linkPLength = linkToP.length;
                }
                debugLog("音符计算-计算符梁第" + trackNum + "轨第" + i + "个音符符梁数量：" + linkPLength);
                // 以第一个音符的符头方向为准
                if (!getOne) {
                    int headOritation = drawList.get(i).getHeadOritation();
                    mNoteHeadLeftR = drawList.get(i).getHeadOritation() == 0;
                    debugLog("是否为倒置音符：" + headOritation + "符头在左" + mNoteHeadLeftR);
                    getOne = true;
                }
                if (linkToP != null && linkPLength > 0) {
                    for (int j = 0; j < linkPLength; j++) {
                        int[] next = linkToP[j];
                        // next[0] 音线位置 next[1] 结束音符
                        if (next != null && next.length == 2) {
                            // Each link pair is [beam level, end note]; a malformed pair only
                            // raises a toast.
                            addNoteLine(i, next[1], next[0], mNoteHeadLeftR, oldNoteModel.getSigleLinkOritation(), oldNoteModel.getType(), drawList, trackNum, 0.0, 0.0);
                        } else {
                            this.showToast("异常音符 连线 第" + i + "第" + j);
                        }
                    }
                }

                int tupletToP = oldNoteModel.getTupletToP();
                boolean needHideTupletLine = oldNoteModel.isNeedHideTupletLine();
                // A tuplet from note i to tupletToP counts both ends, so 4 to 6 gives 3. Its arc
                // spans from the first head's left edge to the last head's right edge, reaching
                // noteWidth above and below the reference tail end; non-inverted tracks switch to
                // the group's highest tail end when it lies higher.
                if (tupletToP > i) {
                    currentTuplet = new MusicNoteTupletModel();
                    currentTuplet.setTupletNum(tupletToP - i + 1);

                    PointF startBPP = pickEndPoint(drawList.get(i).getNoteBPLIst(), mNoteHeadLeftR);
                    PointF endBPP = pickEndPoint(drawList.get(tupletToP).getNoteBPLIst(), mNoteHeadLeftR);
                    RectF curNoteFFR = drawList.get(i).getNoteHF();
                    List<RectF> curNoteFF = drawList.get(i).getNoteFFList();
                    float left = 0;
                    if (curNoteFFR != null) {
                        left = curNoteFFR.left;
                    } else if (curNoteFF != null && curNoteFF.size() > 0) {
                        left = curNoteFF.get(0).left;
                    }
                    RectF endNoteFFR = drawList.get(tupletToP).getNoteHF();
                    List<RectF> endNoteFF = drawList.get(tupletToP).getNoteFFList();
                    float right = 0;
                    if (endNoteFFR != null) {
                        right = endNoteFFR.right;
                    } else if (endNoteFF != null && endNoteFF.size() > 0) {
                        right = endNoteFF.get(0).left;
                    }
                    if (mNoteHeadLeftR && endBPP.y < startBPP.y) {
                        startBPP = endBPP;
                    }
                    debugLog("倒置音符：" + orientation + "===" + trackList.get(trackNum).getOrientation());
                    boolean invert = orientation == -1;
                    float centerY1 = startBPP.y;
                    double noteWidth = config.noteWidth;
                    float top = (float) (centerY1 - noteWidth);
                    float bottom = (float) (centerY1 + noteWidth);
                    if (!invert) { // 正向需要查找Y坐标最小的点
                        PointF goal = findExtremePoint(drawList, mNoteHeadLeftR, i, tupletToP);
                        if (goal != null) {
                            float goalY = goal.y;
                            if (goalY < startBPP.y) {
                                top = (float) (goalY - config.noteWidth);
                                LogUtils.error("取到了最高：" + top);
                                bottom = (float) (goal.y + config.noteWidth);
                            }
                        }
                    }

                    RectF arcF = new RectF(left, top, right, bottom);
                    currentTuplet.setArcF(arcF);
                    currentTuplet.setInvert(invert);
                    currentTuplet.setTrackNum(trackNum);
                    currentTuplet.setNeedHideTupletLine(needHideTupletLine);
                    tupletModels.add(currentTuplet);
                }

                // 底下连弧
                int btmLinkArcToP = oldNoteModel.getBtmLinkArcToP();
                // Three curves of growing depth join the bottom of the start head to the end head.
                // They are kept only if some later note is visible. Each curve dips by gapWide
                // plus 1.2 stroke widths per index, downward, or upward for orientation -1.
                if (btmLinkArcToP > i) {
                    // 后面还有显示的音符时才绘制
                    boolean hasVisibleNext = false;
                    for (int k = i + 1; k < modelListArray.size(); k++) {
                        MusicNoteModel nextModel = modelListArray.get(k);
                        if (nextModel != null && nextModel.getHide() == 0) {
                            hasVisibleNext = true;
                            break;
                        }
                    }

                    RectF startF = drawList.get(i).getNoteHF();
                    RectF endF = drawList.get(btmLinkArcToP).getNoteHF();
                    double lineStrokeWidth = config.lineStrokeWidth;
                    float y = startF.bottom - (float) lineStrokeWidth * 2f;
                    if (orientation == -1) {
                        y = startF.top + (float) lineStrokeWidth * 2f;
                    }

                    int count = 3;
                    for (int k = 0; k < count; k++) {
                        Path path = new Path();
                        double yD = y;
                        double gapWide = config.gapWide;
                        double strokeWidth = config.lineStrokeWidth;
                        double index = k;
                        float y1 = orientation == -1 ? (float) (yD - gapWide - (float) strokeWidth * 1.2 * index)
                                : (float) (yD + gapWide + (float) strokeWidth * 1.2 * index);
                        path.moveTo(startF.right, y);
                        float startRight = startF.right;
                        float endLeft = endF.left;
                        path.cubicTo(startRight, y, startRight + (endLeft - startRight) / 2f, y1, endLeft, y);
                        if (hasVisibleNext) {
                            branchPaths.add(path);
                        }
                    }
                }
            } else {
                this.showToast("异常音符 第" + i);
            }
        }
    }

    public int getHeadType() {
        return headType;
    }

    public ArrayList<MusicNoteArrayModel> getMultiTrack() {
        return trackList;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getScaleV() {
        return scaleV;
    }

    public String getTagData() {
        return tagData;
    }

    /**
     * 获取屏幕宽高
     */
    public void getWH() {
        // Must run with editable set before any touch, because the drag and resize bounds are
        // compared with these values.
        if (editable) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A loaded cached bitmap is stretched over the view and nothing else is drawn. Otherwise,
        // once dataReady is set, notes are drawn in layout coordinates under a canvas scale (the
        // height ratio on both axes when proportional), followed by the selection frame and debug
        // rects without scaling.
        super.onDraw(canvas);
        debugLog("触发了onDrawnumberByParent:" + parentNumber);
        // The filter clears no flags and adds anti-aliasing and bitmap filtering to every paint
        // used in this draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (cachedBitmap != null) {
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(cachedBitmap, null, rect, circlePaint);
        } else if (dataReady) {
            // 可移动时，拖动中绘制半透明背景
            if (moveAble) {
                if (isDragging) {
                    canvas.drawColor(438527367);
                } else {
                    canvas.drawColor(0);
                }
            }
            canvas.save();
            float scaleX = this.widthScale;
            float scaleY = this.scaleV;
            if (proportionally) {
                canvas.scale(scaleY, scaleY);
            } else {
                canvas.scale(scaleX, scaleY);
            }
            debugLog("开始绘制" + canvas.getWidth() + "音轨数量：" + drawTracks.size());
            // The order sets the stacking: notes first, then text marks, beams, grid lines,
            // tuplets and curves on top.
            for (int i = 0; i < drawTracks.size(); i++) {
                drawTrackNotes(canvas, drawTracks.get(i));
            }
            drawTextMarks(canvas);
            drawConnectLines(canvas);
            drawChordLines(canvas);
            drawTuplets(canvas);
            drawCurvePaths(canvas);
            canvas.restore();

            // 绘制选择边框
            drawSelectionBorder(canvas);

            drawDebugRects(canvas);
            this.lastCanvas = canvas;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base size is captured only once, so later resizes produce scale ratios relative to
        // the first laid-out size.
        debugLog("执行到了音符控件onLayout：" + left + "===" + top + "===" + right + "===" + bottom);
        if (editable) {
            // 只初始化一次基准尺寸
            if (baseWidth == 0 && baseHeight == 0 && (getMeasuredWidth() > 0 || getMeasuredHeight() > 0)) {
                baseWidth = getMeasuredWidth();
                baseHeight = getMeasuredHeight();
                debugLog("onLayout：" + baseWidth + "===" + baseHeight);
            }
            updateHitRects();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        debugLog("widthMeasureSpec:" + widthMeasureSpec + "=heightMeasureSpec:" + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only editable views handle touches. ACTION_UP falls through into ACTION_CANCEL, so both
        // end the gesture in handleTouchUp, and a MOVE without an earlier DOWN starts a gesture.
        // Once the finger is more than 3 px from the down point the event is consumed; shorter
        // movements go to View's own handling, so taps still reach click listeners.
        Log.i("MusicNoteView", "onTouch x" + event.getRawX() + "Y" + event.getRawY());
        Log.i("MusicNoteView", "getAction" + event.getAction());
        if (editable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    totalDy = 0;
                    startTopValue = getTop();
                    handleTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isTouching) {
                        handleTouchMove(event);
                    } else {
                        handleTouchDown(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int v = getTop() - startTopValue;
                    debugLog("手指抬起后统计02:" + totalDy + "topCha:" + v);
                case MotionEvent.ACTION_CANCEL:
                    handleTouchUp(event);
                    break;
            }
            // 手指移动超过3px时，认为不再是点击事件
            int dx = (int) event.getRawX() - touchDownX;
            int dy = (int) event.getRawY() - touchDownY;
            interceptTouch = Math.abs(dx) > 3 || Math.abs(dy) > 3;
            debugLog("是否拦截了：" + interceptTouch + "===dx1:" + dx + "==dy1:" + dy);
            if (interceptTouch) {
                return interceptTouch;
            }
        }
        return super.onTouchEvent(event);
    }

    protected void processData() {
        // Clears previous draw data without redrawing, recomputes all tracks and queues a cache
        // snapshot. With no notes in noteModels, dataReady stays false and nothing is drawn.
        if (noteModels == null || noteModels.size() == 0) {
            debugLog("数据为空");
            dataReady = false;
            return;
        }
        int size = trackList.size();
        debugLog("当前轨道数量：" + size);
        if (size > 1) {
            computing = false;
        }
        clearNoteData(false);
        computeAllNotes();
        // 生成缓存文件
        createCacheFile(cacheKey);
    }

    /**
     * 检查吸附位置
     */
    public void checkSnapPosition(boolean isStop) {
        // Snapping needs an anchor rect, fiveLines, berth enabled and a scaleV of exactly 1. The
        // anchor is chosen in order: last visible head, special symbol, top of rest -1, bottom of
        // rest -2, quarter rest, then multi-rest head. first holds its y and last its x, both in
        // view coordinates.
        debugLog("scaleV:" + scaleV);
        if ((firstNoteHead == null && restRect == null
                && upLineRect == null && downLineRect == null && restRectFour == null
                && restHeadRect == null)
                || fiveLines == null
                || !berthEnabled || scaleV != 1.0F) {
            debugLog("触发条件不满足01");
        } else {
            int top = getTop();
            float first = 0;
            float last;
            if (firstNoteHead != null) {
                first = firstNoteHead.centerY();
                last = firstNoteHead.centerX();
                debugLog("checkIsStop走到01");
            } else if (restRect != null) {
                first = restRect.centerY();
                last = restRect.centerX();
                debugLog("checkIsStop走到02");
            } else if (upLineRect != null) {
                first = upLineRect.top;
                debugLog("checkIsStop走到03");
                last = 0;
            } else if (downLineRect != null) {
                first = downLineRect.bottom;
                debugLog("checkIsStop走到04");
                last = 0;
            } else if (restRectFour != null) {
                first = restRectFour.centerY();
                last = restRectFour.centerX();
                debugLog("checkIsStop走到05");
            } else if (restHeadRect != null) {
                first = restHeadRect.bottom;
                debugLog("checkIsStop走到06");
                last = 0;
            } else {
                last = 0;
            }
            if (adsorbable) {
                if (adsorbType == 0) {
                    // With more than one track, track 1 is reported as focused, or track 0 when
                    // the second track's id is a rest id.
                    if (firstNoteHead != null && headMRects.size() > 1) {
                        LogUtils.error("是多轨音符：");
                        int number = 1;
                        if (trackList.size() > 1) {
                            String realId = trackList.get(1).getRealId();
                            if (MusicNoteUtils.getInstance().isRestId(realId)) {
                                number = 0;
                            }
                        }
                        // Adding top + first turns the anchor y into the parent coordinates that
                        // fiveLines uses.
                        adsorbToLine(top + first, isStop, number);
                    } else {
                        adsorbToLine(top + first, isStop, 0);
                    }
                    if (headRects.size() > 0) {
                        RectF headRect = headRects.get(0);
                        alignWithNeighbors(headRect.centerX(), headRect.centerY(), isStop);
                    }
                } else if (adsorbType != 1 && adsorbType != 2) {
                    if (adsorbType == 3) {
                        RectF stemRect = stemRects.get(0);
                        alignWithNeighbors(stemRect.centerX(), stemRect.centerY(), isStop);
                    }
                } else {
                    alignWithNeighbors(last, first, isStop);
                }
            }
        }
    }

    public void setAdsorbAble(boolean adsorbAble) {
        this.adsorbable = adsorbAble;
    }

    public void setAdsorbType(int adsorbType) {
        this.adsorbType = adsorbType;
    }

    public void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;
    }

    public void setBerth(boolean berth) {
        this.berthEnabled = berth;
    }

    public void setBranchH(float branchHeight) {
        this.branchHeight = branchHeight;
    }

    public void setCachePath(String path) {
        this.cachePath = path;
        Log.i("createCache", "准备生成缓存文件c:" + path);
    }

    /**
     * 设置数据到控件
     *
     * @param multiTrackArrayModel 数据实体
     * @param isClear              是否清除之前的数据
     */
    public void setDataToView(MusicNoteArrayModel multiTrackArrayModel, boolean isClear) {
        // Without isClear, the track is appended to those already loaded, and all of them are
        // recomputed.
        debugLog("我被设置了数据05:" + isClear);
        if (isClear) {
            trackList.clear();
        }
        setDataToView(multiTrackArrayModel);
    }

    /**
     * 设置多轨数据到控件
     *
     * @param multiTrackArrayModel 数据实体
     */
    public void setDataToViewM(List<MusicNoteArrayModel> multiTrackArrayModel) {
        // A cached image for cacheKey takes priority and leaves trackList untouched; otherwise the
        // given list replaces all tracks.
        if (loadCachedBitmap(cacheKey)) {
            Log.i("setDataToViewM", "找到了缓存文件-使用缓存");
            return;
        }
        debugLog("我被设置了数据04:" + multiTrackArrayModel.size());
        this.needReload = true;
        trackList.clear();
        trackList.addAll(multiTrackArrayModel);
        if (!multiTrackArrayModel.isEmpty()) {
            MusicNoteArrayModel multiTrackArrayModel1 = multiTrackArrayModel.get(0);
            if (multiTrackArrayModel1 != null) {
                this.noteModels = multiTrackArrayModel1.getNoteArray();
            }
        }
        processData();
    }

    /**
     * 设置五线
     *
     * @param fiveLines 五线集合
     */
    public void setFiveLine(List<RectF> fiveLines) {
        // The given lines are expanded through NoteCountUtils with the current config before they
        // are stored; setFiveLineN stores them unchanged.
        this.fiveLines = NoteCountUtils.getInstance().expandLinesWithHeavy(fiveLines, config);
    }

    /**
     * @param fiveLines 五线集合
     */
    public void setFiveLineN(List<RectF> fiveLines) {
        this.fiveLines = fiveLines;
        debugLog("===setFiveLineN实时：" + this.fiveLines.size());
    }

    /**
     * @param headOffsetEnabled 是否开启符头偏移
     * @param offsetLeft        符头X轴左边偏移
     */
    public void setHead(boolean headOffsetEnabled, float offsetLeft) {
        // Offsets are recomputed from the layout size: width 210 gives shiftingRight 10 and height
        // 200 gives shiftingTop 15. They take effect on the next computation.
        this.shiftingRight = layoutWidth * 0.047619047619047616;
        this.shiftingTop = layoutHeight * 0.075f;
        Log.e("setHead", "shiftingRight:" + shiftingRight + "shiftingTop:" + shiftingTop);
        this.headOffsetEnabled = headOffsetEnabled;
        this.offsetLeftValue = offsetLeft;
    }

    public void setHeadP(float headP) {
        this.headOverride = headP;
    }

    /**
     * 设置符头类型
     */
    public void setHeadType(int headType) {
        this.headType = headType;
        postInvalidate();
    }

    /**
     * 设置是否可移动
     */
    public void setMoveAble(boolean moveAble) {
        this.moveAble = moveAble;
    }

    public void setNConfig(double layoutW, double layoutH, NoteSizeConfig config) {
        // The layout is recomputed immediately with the new sizes and config.
        this.layoutHeight = layoutH;
        this.layoutWidth = layoutW;
        this.config = config;
        initLayoutMetrics();
        processData();
    }

    public void setNumber(int number) {
        this.parentNumber = number;
        debugLog("numberByParent:" + parentNumber);
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeftValue = offsetLeft;
    }

    public void setOffsetP(float offsetP) {
        this.offsetP = offsetP;
    }

    public void setOnNoteListener(OnNoteEventListener listener) {
        this.noteListener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 是否保持比例缩放
     */
    public void setProportionally(boolean proportionally) {
        this.proportionally = proportionally;
    }

    /**
     * 是否能缩放
     */
    public void setScaleAble(boolean scaleAble) {
        this.scaleAble = scaleAble;
        postInvalidate();
    }

    public void setScaleV(float scaleV) {
        this.scaleV = scaleV;
        postInvalidate();
    }

    public void setTagData(String tagData) {
        this.tagData = tagData;
    }

    /**
     * 设置尾部音线位置 传-1代表取消
     */
    public void setTailP(float tailP) {
        this.tailOverride = tailP;
    }

    public void setfromMusicbook(boolean fromMusicBook) {
        this.fromMusicBook = fromMusicBook;
    }

    // 统一资源回收方法
    public void clearNoteData(boolean invalidateAfterClear) {
        // Empties every derived list and marks the data not ready, so onDraw paints nothing until
        // the next computation; fresh Path objects drop any geometry left in the old ones. Roll
        // bitmaps and the cached image are recycled, so they must not be in use elsewhere.
        debugLog("执行到了这里 清除数据");
        dataReady = false;
        drawTracks.clear();
        connectLines.clear();
        headRects.clear();
        headMRects.clear();
        stemRects.clear();
        textMarks.clear();
        currentTuplet = new MusicNoteTupletModel();
        tupletModels.clear();
        branchPaths.clear();
        chordLines.clear();
        headPath = new Path();
        flagPath = new Path();
        clipPath = new Path();

        // 回收Bitmap
        if (rollBitmap1 != null) {
            rollBitmap1.recycle();
            rollBitmap1 = null;
        }
        if (rollBitmap2 != null) {
            rollBitmap2.recycle();
            rollBitmap2 = null;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (invalidateAfterClear) {
            invalidate();
        }
    }

    public void clearMultiTrackData() {
        // Drops the source tracks as well and redraws the empty view.
        Log.e("clearDataMult", "准备清除多轨数据");
        trackList.clear();
        clearNoteData(true);
    }

    protected void computeAllNotes() {
        // Builds one draw list per track in trackList order and appends it to drawTracks, keeping
        // the indexes aligned; beams follow each track unless computing is set. dataReady is set
        // in a posted Runnable, so the switch happens on the UI thread after every list is
        // complete.
        int size = trackList.size();
        LogUtils.error("执行到了计算音符：" + size);
        for (int trackNum = 0; trackNum < size; trackNum++) {
            MusicNoteArrayModel noteArrayModel = trackList.get(trackNum);
            LogUtils.info("执行音符逻辑" + noteArrayModel.getId() + "版本号" + noteArrayModel.getVersion());
            fixRollPositions(noteArrayModel);
            List<MusicNoteModel> modelListArray = noteArrayModel.getNoteArray();
            int tracksType = noteArrayModel.getPlayType();
            String realId = noteArrayModel.getId();
            ArrayList<MusicNoteDrawModel> drawList = new ArrayList<>();
            int curArrCount = modelListArray != null ? modelListArray.size() : 0;
            for (int noteNum = 0; noteNum < modelListArray.size(); noteNum++) {
                MusicNoteModel mnm = modelListArray.get(noteNum);
                double headP = mnm.getHeadInLinePostion();
                double tailP = mnm.getTailInLinePostion();
                int type = mnm.getType();
                debugLog("当前是headInLinePostion:" + headP + "type:" + type);
                // With two tracks, rests at head positions 2.5 and 0.5 are only logged.
                if (size == 2) {
                    if (trackNum == 0 && type < 0 && 2.5 == headP) {
                        debugLog("当前是第一轨的休止符：" + type);
                        Log.e("checkDataToView01", "typetype:" + type + "headInLinePostion:" + headP + "tailInLinePostion:" + tailP);
                    } else if (trackNum == 1 && type < 0 && 0.5 == headP) {
                        debugLog("当前是第二轨的休止符：" + type);
                        Log.e("checkDataToView02", "typetype:" + type + "headInLinePostion:" + headP + "tailInLinePostion:" + tailP);
                    }
                }

                // A non-zero trackTypeN remaps the head to (trackTypeN − 96) × 0.5, so 100 gives
                // 2.0, and moves the value into trackType. It is then zeroed so that recomputing
                // the same models does not apply it twice.
                int trackTypeN = mnm.getTrackTypeN();
                if (trackTypeN != 0) {
                    double cha = (trackTypeN * 1.0 - 96.0) * 0.5;
                    double v = headP - cha;
                    debugLog("发现有一轨道不是军鼓 更改后：" + headP + "===" + cha + "tailInLinePostion:" + tailP + "chacha:" + v);
                    // The tail is moved as well only in the four-track layout whose first two
                    // tracks hold one note each.
                    if (trackList.size() == 4 && trackList.get(0).getNoteArray().size() == 1 && trackList.get(1).getNoteArray().size() == 1) {
                        mnm.setTailInLinePostion(tailP - v);
                    }
                    mnm.setHeadInLinePostion(cha);
                    mnm.setTrackType(trackTypeN);
                    mnm.setTrackTypeN(0);
                }
                buildDrawModel(mnm, noteNum, trackNum, drawList, curArrCount, realId, tracksType);
            }
            drawTracks.add(drawList);
            if (!computing) {
                computeConnectLines(trackNum);
            }
        }
        needReload = false;
        if (computing) {
            MusicNoteLineCalculator.getInstance().computeLineOrientation(drawTracks, connectLines, trackList);
        }
        debugLog("音符绘制数据 设置内容nnnnnnnnn" + drawTracks.toString());
        debugLog("音符绘制数据 连线内容nnnnnnnnn" + connectLines.toString());

        // 用 post() 确保在 View 的绘制队列中执行
        post(new Runnable() {
            @Override
            public void run() {
                MusicNoteView.this.dataReady = true;
                MusicNoteView.this.updateHitRects();
                MusicNoteView.this.invalidate();
            }
        });
    }

    /***
     * 叠加多条平行线
     * @param connectF 线条集合
     * @param connectLine 参考线
     * @param isLeft 是否向下叠加
     */
    protected void addStackedLines(List<MusicNoteLineModel> connectF, MusicNoteLineModel connectLine, boolean isLeft) {
        // Adds copies of connectLine shifted by multiples of three quarters of stemWidth, enough
        // to fill dashLength: dashLength 6 and stemWidth 4 give 2 copies at 3 and 6 px, downward
        // when isLeft and upward otherwise. At least one copy is always added.
        PointF pointS = connectLine.getStartF();
        PointF pointE = connectLine.getEndF();
        float fixLineAlpha = (float) config.stemWidth;
        double lineWidth = config.dashLength;
        float start = fixLineAlpha - fixLineAlpha / 4f;
        int length1 = (int) (lineWidth / start);
        if (length1 < 1) {
            length1 = 1;
        }
        for (int j = 0; j < length1; j++) {
            MusicNoteLineModel model = new MusicNoteLineModel();
            model.setTrackNum(connectLine.getTrackNum());
            model.setHide(connectLine.isHide());
            model.setPosition(connectLine.getPosition());
            if (isLeft) {
                float offset = (j + 1) * start;
                model.setStartF(new PointF(pointS.x, pointS.y + offset));
                model.setEndF(new PointF(pointE.x, pointE.y + offset));
            } else {
                float offset = (j + 1) * start;
                model.setStartF(new PointF(pointS.x, pointS.y - offset));
                model.setEndF(new PointF(pointE.x, pointE.y - offset));
            }
            connectF.add(model);
        }
    }

    /**
     * 设置数据到控件
     *
     * @param multiTrackArrayModel 数据实体
     */
    public void setDataToView(MusicNoteArrayModel multiTrackArrayModel) {
        // Appends the track, so repeated calls build up several tracks until setDataToViewM or
        // clearMultiTrackData resets them.
        if (loadCachedBitmap(cacheKey)) {
            Log.i("setDataToViewM", "找到了缓存文件-使用缓存");
            return;
        }
        debugLog("我被设置了数据03:" + multiTrackArrayModel.getNoteArray().size());
        trackList.add(multiTrackArrayModel);
        this.noteModels = multiTrackArrayModel.getNoteArray();
        processData();
    }

    public void setDataToView(List<MusicNoteModel> noteModes) {
        // Stores the list without computing anything, so the view does not change.
        if (noteModes != null) {
            noteModels = noteModes;
            debugLog("setDataToView这个方法暂时不用了");
        }
    }

    /**
     * 音符视图事件监听器
     */
    public interface OnNoteEventListener {
        /**
         * Receives the neighbouring head or stem rect, in parent coordinates, while the view
         * moves; it receives null when nothing matches and after a snap on release.
         */
        void onSnapRectChanged(RectF snapRect);

        /**
         * 拖动过程中的位置变化
         */
        void onDragMove(float left, float top, float right, float bottom);

        /**
         * 缩放过程中的位置变化
         */
        void onScaleChange(float left, float top, float right, float bottom);

        /**
         * 靠近某一条线时回调
         *
         * @param rectF 线条区域
         * @param index 线条序号
         */
        boolean onSnapCheck(RectF rectF, int index);

        /**
         * 吸附时的偏移量
         *
         * @param offset 偏移量
         */
        void onAdsorbOffset(float offset);

        /**
         * 触摸释放
         */
        boolean onTouchRelease(int number, RectF rectF);
    }
}
