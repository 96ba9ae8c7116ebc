/*
 * Draws a player's hits as vertical coloured bars over one or more horizontal guide lines. Callers
 * supply layout metrics through setMsvH and supply hits through setOutPoints or addPoint. Each
 * onDraw then draws a grey centre line with hand and foot icons for each line, and one bar per
 * hit. A bar's length follows userDepth, and its colour follows sysScore and whether isHandTool
 * matches the hit's tool type. hasOutPoints gates the centre lines, so only debug overlays can
 * appear before any hits arrive. setOutPoints and setPoints keep the caller's list reference
 * rather than copying it.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import com.dalnevo.musicnotelibrary.util.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * setMsvH must be called before hits are drawn, because msvHeight, msvStartX, barWidth and
 * baseOffset start at zero, which places every line and bar near the top-left corner.
 */
public class MusiucBeatKnockView extends View {

    /**
     * Height of one line band: line i is shifted down by i times this value, truncated to an int.
     */
    private float msvHeight;
    /**
     * Debug-only fills for the top and bottom timing rectangles.
     */
    int topRectColor = 0x60FFFF00;
    int bottomRectColor = 0x6000FF00;
    Paint centerLinePaint;

    private Random random;
    /**
     * Each colour pair is a gradient whose two stops are equal, so a bar renders in one flat
     * colour; the Hand variants are chosen when isHandTool matches the hit's tool type.
     */
    private int[] scoreHighColors = new int[]{ 0x803CD2AD, 0x803CD2AD};

    private int[] scoreMidColors = new int[]{ 0x80FFCC00, 0x80FFCC00};
    private int[] scoreNegColors = new int[]{ 0x80FFA2A2, 0x80FFA2A2};

    private int[] defaultColors = new int[]{ 0x80FFCC00, 0x80FFCC00};

    private int[] scoreHighHandColors = new int[]{ 0x801F9175, 0x801F9175};

    private int[] scoreMidHandColors = new int[]{ 0x80FF9900, 0x80FF9900};
    private int[] scoreNegHandColors = new int[]{ 0x80DE3939, 0x80DE3939};

    private int[] defaultHandColors = new int[]{ 0x80FF9900, 0x80FF9900};
    /**
     * Replaced by a new gradient for every bar on every draw; it only holds the most recent one.
     */
    Shader lastShader = null;
    /**
     * Reference points, drawn only when debugMode is on.
     */
    List<NoteLinkOutModel> points = new ArrayList<>();
    private Paint linePaint, dotPaint, textPaint;
    private float dotSize = 10f;

    private Paint barPaint;

    /**
     * Number of centre lines drawn by drawContent; addPointWithLines sets it directly, while
     * setOutPoints(list, lineCount) halves it and rounds up.
     */
    private int lineCount = 1;
    /**
     * Hits drawn as bars; may be swapped for the caller's own list by setOutPoints.
     */
    List<NoteLinkOutModel> outPoints = new ArrayList<>();
    RectF clipRect;

    /**
     * The order of this array fixes the group indexes in userAllListMT and the values
     * indexOfToolType returns.
     */
    public String[] toolTypes = {"6", "4", "e", "f", "b"};

    Paint rectPaint;
    /**
     * Timing rectangles from setCheckTimeRF, drawn only in debug mode and shifted down by half the
     * view height.
     */
    List<RectF> checkTimeRectsTop = new ArrayList<>();
    List<RectF> checkTimeRectsBottom = new ArrayList<>();

    private NoteSizeConfig config;
    /**
     * Stores the list without copying; it is drawn only when debugMode is on.
     */
    public void setPoints(List<NoteLinkOutModel> list) {
        if (list != null && !list.isEmpty()) {
            Log.i("TAG", "setPoints:" + list.size());
        }
        this.points = list;
        postInvalidate();
    }

    private List<List<NoteLinkOutModel>> userAllList = new ArrayList<>();
    /**
     * Nested as tool-type group, then track, then the hits recorded on that track; built by
     * initUserLists.
     */
    private List<List<List<NoteLinkOutModel>>> userAllListMT = new ArrayList<>();

    /**
     * Sets how many centre lines to draw (used as given, not halved), then records the hit as
     * addPoint does.
     */
    public void addPointWithLines(NoteLinkOutModel pointData, int trackIndex, int lineCount) {
        this.lineCount = lineCount;
        addPoint(pointData, trackIndex);
    }

    /**
     * Added to 2.3 and multiplied by config.unitSize to get the vertical shift that both the
     * centre lines and the bars use, so that they line up.
     */
    private float baseOffset;

    /**
     * Requires a prior initUserLists call for any non-null point; otherwise userAllListMT has no
     * group 0 and get(0) throws.
     */
    public void addPoint(NoteLinkOutModel pointData, int trackIndex) {
        Log.i("TAG", "准备添加一个打击点：" + trackIndex);
        if (pointData != null) {
            int listSize = userAllListMT.size();
            String toolType = pointData.getToolType();
            int toolIndex = indexOfToolType(toolType);
            LogUtils.info("准备添加一个打击点 trackIndex=0toolType=" + toolType);
            // Every hit goes into tool group 0 at trackIndex; an out-of-range trackIndex skips
            // only this nested list.
            if (trackIndex < userAllListMT.get(0).size()) {
                userAllListMT.get(0).get(trackIndex).add(pointData);
            }
        }
        // The hit is appended for drawing even when it is null or its track index is out of range;
        // drawUserPoints skips null entries.
        outPoints.add(pointData);
        hasOutPoints = true;
        postInvalidate();
    }

    /**
     * 10000 is the sentinel that makes filterOutPoints keep every checked-out hit whatever its
     * cycle.
     */
    public void resetOutPoints(boolean isCleaAll) {
        filterOutPoints(isCleaAll, 10000);
    }

    /**
     * With isCleaAll true, keeps only hits whose checkout is 1 and leaves hasOutPoints unchanged;
     * with false, empties the list and turns the centre lines off.
     */
    public void filterOutPoints(boolean isCleaAll, int loopCount) {
        if (isCleaAll) {
            List<NoteLinkOutModel> stayNotes = new ArrayList<>();
            if (outPoints.size() > 0) {
                for (NoteLinkOutModel pointData : outPoints) {
                    if (pointData != null && pointData.getCheckout() == 1) {
                        if (loopCount == 10000) {//如果是数据清空掉过滤数据
                            stayNotes.add(pointData);
                        } else {
                            int pointLoop = pointData.getCycleNum();
                            // Example: with loopCount 5, hits from cycles 4 and 5 stay, and a hit
                            // from cycle 3 is dropped because 5 - 3 = 2.
                            if (loopCount - pointLoop <= 1) {//本次和上次保留
                                stayNotes.add(pointData);
                            } else {
                                Log.i("TAG", "当前音符数据循环次数" + pointLoop + "当前总循环" + loopCount);
                            }
                        }
                    }
                }
            }
            // A fresh list replaces the old one, so a list passed in through setOutPoints is never
            // modified here.
            outPoints = new ArrayList<>();//数据重置
            if (stayNotes.size() > 0) {
                outPoints.addAll(stayNotes);
            }

        } else {
            // Clearing hasOutPoints also stops drawCenterLine from drawing anything.
            hasOutPoints = false;
            outPoints = new ArrayList<>();
        }
        postInvalidate();
    }

    /**
     * Builds one group per entry of toolTypes (five groups), each holding trackCount empty track
     * lists, or a single list when trackCount is zero or less. It also discards all drawn hits.
     */
    public void initUserLists(int trackCount) {
        userAllListMT = new ArrayList<>();
        outPoints = new ArrayList<>();
        int N = toolTypes.length;
        for (int i = 0; i < toolTypes.length; i++) {
            List<List<NoteLinkOutModel>> lists = new ArrayList<>();
            userAllListMT.add(lists);
        }
        if (trackCount <= 0) {
            for (int n = 0; n < N; n++) {
                List<NoteLinkOutModel> list = new ArrayList<>();
                userAllListMT.get(n).add(list);
            }
        } else {
            for (int i = 0; i < N; i++) {
                for (int n = 0; n < trackCount; n++) {
                    List<NoteLinkOutModel> list = new ArrayList<>();
                    userAllListMT.get(i).add(list);
                }

            }
        }

        postInvalidate();

    }

    /**
     * Returns a new outer list holding the same inner lists; userAllList is never filled in this
     * class, so the result stays empty.
     */
    public List<List<NoteLinkOutModel>> getUserAllList() {
        List<List<NoteLinkOutModel>> newUserAll = new ArrayList<>();
        newUserAll.addAll(userAllList);
        return newUserAll;
    }

    /**
     * Only the outer list is new; the group and track lists inside are shared with the view, so
     * changes made through them show up in the view.
     */
    public List<List<List<NoteLinkOutModel>>> getUserAllListMT() {
        List<List<List<NoteLinkOutModel>>> newUserAll = new ArrayList<>();
        newUserAll.addAll(userAllListMT);
        return newUserAll;
    }

    public MusiucBeatKnockView(Context context, NoteSizeConfig config) {
        super(context);
        this.config = config;
        ScreenUtils.init(context);
        dotPaint = createPaint(Paint.Style.FILL, Color.CYAN, dotSize);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        // The bar stroke is twice config.stemWidth, and round caps extend each bar by half that
        // width at both ends.
        barPaint = createPaint(Paint.Style.FILL, Color.CYAN, (float) config.stemWidth * 2.0F);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        centerLinePaint = createPaint(Paint.Style.STROKE, Color.RED, 2);
        clipRect = new RectF();
        rectPaint = createPaint(Paint.Style.FILL, Color.RED, 2);
        float textSize = ScreenUtils.scaleDesign(15f);
        textPaint = createPaint(Paint.Style.FILL, Color.BLUE, textSize);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Used for the grey centre line and as the paint for the icon bitmaps.
        linePaint = createPaint(Paint.Style.FILL, 0xffcddaee, 2);//灰度线
        // Icons load once, at construction; a failed load leaves the field null.
        loadBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An exception thrown while drawing is printed and the frame stays partly drawn, rather
        // than propagating out of onDraw.
        try {
            drawContent(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug overlays are drawn first, then the centre lines, then the hit bars, so the bars sit on
     * top.
     */
    private void drawContent(Canvas canvas) {
        if (debugMode) {
            if (checkTimeRectsTop != null && canvas != null && checkTimeRectsTop.size() > 0) {
                for (int i = 0; i < checkTimeRectsTop.size(); i++) {
                    RectF rectF = new RectF(checkTimeRectsTop.get(i));
                    // clipRect.bottom is the measured height set in onLayout, so each rectangle
                    // moves down by half the view height.
                    rectF.top = rectF.top + clipRect.bottom / 2;
                    rectF.bottom = rectF.bottom + clipRect.bottom / 2;
                    rectPaint.setColor(topRectColor);
                    canvas.drawRect(rectF, rectPaint);
                    canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, centerLinePaint);
                }
                for (int i = 0; i < checkTimeRectsBottom.size(); i++) {
                    RectF rectF = new RectF(checkTimeRectsBottom.get(i));
                    rectF.top = rectF.top + clipRect.bottom / 2;
                    rectF.bottom = rectF.bottom + clipRect.bottom / 2;
                    rectPaint.setColor(bottomRectColor);
                    canvas.drawRect(rectF, rectPaint);
                }
            }
            if (this.points != null && canvas != null && this.points.size() > 0) {
                for (NoteLinkOutModel point : points) {
                    if (point != null) {
                        canvas.drawPoint((float) point.px, (float) point.py, dotPaint);
                        canvas.drawText("" + (int) point.userTime, (float) point.px, (float) point.py + 15, textPaint);
                    }
                }
            }
        }
        // One centre line is drawn per line band, each a further msvHeight lower.
        for (int i = 0; i < lineCount; i++) {
            drawCenterLine(canvas, i);
        }
        if (outPoints != null && outPoints.size() > 0) {
            drawUserPoints(canvas, outPoints);
        }

    }
    /**
     * Matches three fixed tool codes, of which only "4" also appears in toolTypes.
     */
    private boolean isHandTool(String toolType) {
        return "4".equals(toolType) || "99924".equals(toolType) ||
                "9992c".equals(toolType);
    }


    private boolean hasOutPoints = false;

    /**
     * Does nothing until hasOutPoints is true; otherwise draws a horizontal line, with the hand
     * icon just above it and the foot icon just below it at the left edge.
     */
    private void drawCenterLine(Canvas canvas, int lineIndex) {
        if (hasOutPoints) {
            Log.e("drawCenterLine", "我绘制了:" + lineIndex+"控件高度："+this.msvHeight);

            // Example: with unitSize 10 and baseOffset 0, the shift is 10 × 2.3 = 23.
            float modelCenterOffset = (float) (config.unitSize * (baseOffset+2.3f));

            float w = (int) this.msvHeight / 2;
            Log.e("drawCenterLine", "偏移高度:" + modelCenterOffset+"高度的一半："+w);
            float baseY = modelCenterOffset + (int) this.msvHeight / 2 + lineIndex * (int)this.msvHeight;
            // 指法图标的边长
            float lineOffSetH = (float) ((config.unitSize)*1.9f);
            //   中线距离指法部分的值
            float dis = (float) config.unitSize / 6;
            float lineLeftX = this.msvStartX;
            // The line spans from msvStartX across barWidth plus config.measureWidth.
            float linRightX = (float) (this.barWidth + this.msvStartX + config.measureWidth);

            float centerLineTopLeftX = lineLeftX;
            float centerLineTopLeftY = baseY;
            float centerLineTopY = baseY;
            //   中线
            canvas.drawLine(centerLineTopLeftX, centerLineTopLeftY, linRightX, centerLineTopY, linePaint);
            Log.e("drawCenterLine", "sigleBarW" + barWidth + "msvH:" + msvHeight + "top:" + baseY);
            // 手指
            RectF handRect = new RectF();
            // A square whose side is unitSize × 1.9, with its bottom a gap of unitSize / 6 above
            // the line; the foot square mirrors it below.
            handRect.set(this.msvStartX, baseY - lineOffSetH - dis, this.msvStartX + lineOffSetH, baseY - dis);
            canvas.drawBitmap(handBitmap, null, handRect, linePaint);

            // 脚
            RectF footRect = new RectF();
            footRect.set(this.msvStartX, baseY + dis, this.msvStartX + lineOffSetH, baseY + lineOffSetH + dis);
            canvas.drawBitmap(footBitmap, null, footRect, linePaint);
        }
    }

    /**
     * Each bar's start point is the hit's py plus the same shift drawCenterLine uses; any
     * exception aborts the remaining bars for this frame.
     */
    private void drawUserPoints(Canvas canvas, List<NoteLinkOutModel> list) {
        try {
            //五线谱击打点偏移高度
            float modelCenterOffset = (float) (config.unitSize * (baseOffset+2.3f));
            for (NoteLinkOutModel outModel :
                    list) {
                if (outModel != null) {
                    Log.e("drawUser", "力度" + outModel.userDepth + "py:" + outModel.py);

                    float baseY = (float) outModel.py + modelCenterOffset;

                    // Example: unitSize 10 with userDepth 255 gives 22 × 1.1 = 24.2, and userDepth
                    // 0 still gives 2.2, so every hit shows a bar.
                    float lineH = ((float) (config.unitSize * 2.2)) * (outModel.userDepth / 255f + 0.1f);
                    String toolType = outModel.getToolType();
                    int raw[] = defaultColors;
                    // Bands: a negative score selects the Neg colours, over 0 and under 85 the Mid
                    // colours, 85 and up the High colours; exactly 0 falls through to the default
                    // colours.
                    if (outModel.getSysScore() < 0) {
                        raw = isHandTool(toolType) ? scoreNegHandColors : scoreNegColors;
                    } else if (outModel.getSysScore() > 0 && outModel.getSysScore() < 85) {
                        raw = isHandTool(toolType)? scoreMidHandColors : scoreMidColors;
                    } else if (outModel.getSysScore() >= 85) {
                        raw = isHandTool(toolType) ? scoreHighHandColors : scoreHighColors;
                    } else {
                        raw = isHandTool(toolType) ? defaultHandColors : defaultColors;
                    }

                    // The gradient runs down from the bar's start for its length; with equal stops
                    // it only fixes the colour.
                    lastShader = new LinearGradient((float) outModel.px, baseY, (float) outModel.px, baseY + lineH, raw, null, Shader.TileMode.CLAMP);
                    barPaint.setShader(lastShader);
                    //五线谱击打点
                    if (isHandTool(toolType)) {
                        // 底鼓打击点
                        Log.e("drawUser", "绘制底鼓打击 Y轴起点：" + baseY);
                        //底鼓指法点
                        float  lineHandY =(float) (config.unitSize*0.3f);
                        // Matching tool types grow downward from unitSize × 0.3 below baseY.
                        canvas.drawLine((float) outModel.px, baseY + lineHandY, (float) outModel.px, baseY + lineHandY + lineH,
                                barPaint);
                    } else {
                        Log.e("ssss","config.lineMidH:"+config.unitSize);
                        // All other tool types grow upward, from unitSize / 6 above baseY.
                        float  lineHandY = (float) config.unitSize / 6;
                        canvas.drawLine((float) outModel.px, baseY - lineHandY, (float) outModel.px, baseY - lineH - lineHandY,
                                barPaint);
                    }



                    // Debug text stacks userTime, time, status, sysScore and sysScoreTime in
                    // 15-pixel steps below py + 60.
                    if (debugMode) {
                        canvas.drawPoint((float) outModel.px, (float) outModel.py + 60, dotPaint);
                        canvas.drawText("" + (int) outModel.userTime, (float) outModel.px, (float) outModel.py + 60 + 15, textPaint);
                        canvas.drawText("" + (int) outModel.time, (float) outModel.px, (float) outModel.py + 60 + 30, textPaint);
                        canvas.drawText("" + (int) outModel.status, (float) outModel.px, (float) outModel.py + 60 + 45, textPaint);
                        canvas.drawText("" + (int) outModel.sysScore, (float) outModel.px, (float) outModel.py + 60 + 60, textPaint);
                        canvas.drawText("" + (int) outModel.sysScoreTime, (float) outModel.px, (float) outModel.py + 60 + 75, textPaint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown or null tool types fall back to index 0, the same index as "6".
     */
    private int indexOfToolType(String toolType) {
        for (int i = 0; i < toolTypes.length; i++) {
            if (toolTypes[i].equals(toolType)) {
                return i;
            }
        }
        return 0;
    }

    private Paint createPaint(Paint.Style style, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Reads the named asset and returns null if opening or decoding fails; the stream is closed in
     * the finally block in both cases.
     */
    private Bitmap loadBitmap(String assets) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = getResources().getAssets().open(assets);
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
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
        return bitmap;
    }

    private Bitmap handBitmap, footBitmap;

    private void loadBitmaps() {
        handBitmap = loadBitmap("ic_hand.png");
        footBitmap = loadBitmap("ic_foot.png");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the measured size for the debug rectangle shift in drawContent.
        clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Stores both lists without copying and schedules a redraw; they are drawn only in debug mode.
     */
    public void setCheckTimeRF(List<RectF> topList, List<RectF> bottomList) {
        random = new Random();
        this.checkTimeRectsTop = topList;
        this.checkTimeRectsBottom = bottomList;
        postInvalidate();
    }

    private boolean debugMode = false;


    /**
     * The line count passed in is halved and rounded up: 5 gives 3 lines, and 4 gives 2.
     */
    public void setOutPoints(List<NoteLinkOutModel> list, int lineCount) {
        this.lineCount = (int) Math.ceil(lineCount / 2f);
        setOutPoints(list);
    }


    public void setDebug(boolean debug) {
        this.debugMode = debug;
        postInvalidate();
    }

    /**
     * A null or empty list leaves hasOutPoints unchanged; only a non-empty list turns the centre
     * lines on.
     */
    public void setOutPoints(List<NoteLinkOutModel> list) {
        if (list != null && !list.isEmpty()) {
            hasOutPoints = true;
            Log.i("TAG", "setOutPoints" + list.size());
        }
        this.outPoints = list != null ? list : new ArrayList<NoteLinkOutModel>();
        Log.i("TAG", "数据是 测试2" + list);
        postInvalidate();
    }

    private float msvStartX;
    private float barWidth;

    /**
     * Stores the layout metrics without scheduling a redraw; they apply on the next draw.
     */
    public void setMsvH(float msvHeight, float msvStartX, float barWidth, float baseOffset) {
        Log.e("setMsvH", "设置常规数据:" + msvHeight);
        this.msvHeight = msvHeight;
        this.msvStartX = msvStartX;
        this.barWidth = barWidth;
        this.baseOffset =baseOffset;
    }

}
