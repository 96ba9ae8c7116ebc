package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FTPPageAnimModel;
import com.talvalio.book.genpulianxi.model.FTPRowAnimModel;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignOverlayDrawer;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Draws the follow cursor across score bars held as sign models. The cursor advances in pixels,
 * and its position is turned into playback time through each sign's start time, run time and
 * width. Page images come from one PractisePageRenderer per page.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private long elapsedTime;
    private boolean followEnabled;
    int pageWidth;
    int cellHeight;
    AudioTrackManager mainPlayer;
    AudioTrackManager middleLayer;
    AudioTrackManager bottomLayer;
    private int leftPosition;
    private int midPosition;
    private int rightPosition;
    private boolean isLongPress;
    private boolean skipRepeatMarks;
    private MusicSignIPBSignModel currentBarModel;
    private float anchorX;
    private float curCursorProgress;
    private float anchorY;
    private float barEndX;          // 播放终点 X
    private float barEndY;
    public boolean isReady;
    public boolean isAutoScroll;
    private int startBarIndex;
    private int endBarIndex;
    private int animPagePosition;
    private float flingVelocity;
    private RectF bounds;
    private float flingOffset;
    private long animStartTime;
    private RectF cursorRect;
    private int leftOffset;
    private long durationMusicFirst;
    private int currentBar;
    private long durationMusicSecond;
    private int currentSection;
    private int currentPage;
    private float handleRadius;
    private int contentHeight;
    private float handleInset;
    private MusicSignOverlayDrawer overlayDrawer;
    private float animProgress;
    private float gapWidth;
    private int animSignIndex;   // 当前锚点
    private float handleSpacing;
    private boolean isHandlingTouch;
    private float handleMargin;
    private float cursorStartX;
    private Context context;
    public boolean animating;
    private volatile boolean isPlayingSound;
    private GestureDetector gestureDetector;
    private boolean isPlayMode;
    private boolean isFlinging;
    private boolean isAnimEnabled;
    private RecordControl callback;
    private boolean isRowChanged;
    private float cursorAnchorX;          // 当前锚点 X（跟拍线起点）
    private FollowTimePractiseXModel practiseModel;
    private float cursorAnchorY;
    private float barWidthPx;         // 当前帧的推进像素
    private final String tag = getClass().getSimpleName();
    int touchMode = 0;
    long endTimeMs = 0L;
    long startTimeMs = 0L;
    float playRate = 1.0F;
    boolean isBehind = false;
    float totalDistance = 0.0F;
    float balance = 0.0F;//游标总共走了多少距离
    boolean isSkipping = false;
    private List<PractisePageRenderer> barRenderers = new ArrayList<>();
    private int pageCount = 0;          // 总页数
    private List<String> pagePaths = new ArrayList<>();  //每页的地址
    private Handler handler = new Handler();
    private long lastDrawTime = 0L;
    private float speed = 1.0F;
    int frameCount = 0;
    private RectF barRect = new RectF();
    public long mStartTime = 0L;
    private int playPosition = 0;
    int segnoIndex;
    int dalSegnoIndex;
    int toCodaIndex;
    int codaIndex;
    List<MusicSignIPBSignModel> signModels;
    private float fstStartRatio;
    private float midRatio;
    private float endRatio;
    List<FTPPageAnimModel> pageAnimModels;
    List<FTPRowAnimModel> rowAnimModels;

    private void preloadNextPage(int page) {
        if (overlayDrawer != null) {
            List<MusicSignIPBSignModel> list = signModels;
            if (list != null && pageAnimModels != null) {
                if (animSignIndex < list.size()) {
                    MusicSignIPBSignModel musicSignModel = getSignModel(animSignIndex);
                    if (musicSignModel != null) {
                        int curQuePagePosition = musicSignModel.getTotalQuePagePostion();
                        musicSignModel.getPagePosition();
                        musicSignModel.getBarPosition();

                        // Loads the next page image of the page holding the current anchor sign.
                        // The scale is reset even when the index is out of range.
                        if (curQuePagePosition < pageAnimModels.size()) {
                            FTPPageAnimModel pageAnimModel = pageAnimModels.get(curQuePagePosition);
                            String nextPagePath = pageAnimModel.getNextPagePath();
                            overlayDrawer.loadImage(nextPagePath);
                        }
                    }
                }
                overlayDrawer.resetScale();
            }
        }
    }

    private void advanceCursor(float barWidthPerSecond) {
        // While behind, the cursor is frozen and no state changes.
        if (isBehind) {
            return;
        }
        // Any exception is printed and this frame's update is dropped.
        try {
            isPlayingSound = false;
            MusicSignIPBSignModel signModel = getSignModel(animSignIndex);

            float signStartX = signModel.getStartCanvasX();
            float signEndX = signModel.getDoubleSignDistance() + signStartX;//真实结束坐标
            float barPosY = signModel.getBarY();//小结Y坐标

            updateScale(signModel.getDoubleSignDistance(), signModel.getRunTime());
            // Distance the cursor moves on this frame.
            barWidthPx = barWidthPerSecond * animProgress;
            // animating is set by onSectionEnd, so the first frame after a finished section
            // restarts from sign 0 instead of advancing.
            if (animating) {
                resetToStart(signModel);
            } else {
                setCurBarRect(signModel);
                // A pending lastDrawTime adds a one-off catch-up distance of lastDrawTime *
                // animProgress. It is zeroed right after, so the catch-up is applied once only.
                if (lastDrawTime > 0) {
                    cursorStartX = cursorStartX + barWidthPx;
                    balance += barWidthPx;
                    float extraDistance = lastDrawTime * animProgress;
                    cursorStartX = cursorStartX + extraDistance;
                    balance = cursorStartX + extraDistance;
                    lastDrawTime = 0;
                } else {
                    cursorStartX = cursorStartX + barWidthPx;
                    balance += barWidthPx;
                }
                // Loop back to the chosen start bar once balance has covered totalDistance while
                // the cursor is on the end bar's row. balance is reset to 0 so the next pass
                // measures from the start again.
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
        // isRowChanged stops a second parse from starting while one runs. It is cleared in
        // finally, so a failed parse does not block later loads.
        if (isRowChanged) return;
        isRowChanged = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    parseScoreJson(path);
                    // release() is called on success and reset() on failure. Both come from the
                    // worker thread.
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
        // isHandlingTouch guards against building the pages twice at once. It is cleared in
        // finally even if building throws.
        if (isHandlingTouch) return;
        this.isHandlingTouch = true;
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        for (int i = 0; i < pageCount; i++) {
                            String currentPath = pagePaths.get(i);
                            // The last page gets an empty next path.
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
                                    leftOffset, currentBar, currentSection, contentHeight);
                            barRenderers.add(renderer);
                        }
                        // Scrolling is posted to the handler, which is bound to the thread that
                        // constructed the view, rather than run on the worker thread.
                        handler.post(() -> {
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
        FTPRowAnimModel signModel1 = new FTPRowAnimModel();
        signModel1.setPagePosition(signModel.getPagePosition());
        signModel1.setTotalQuePosition(signModel.getTotalQuePagePostion());
        signModel1.setRowPostion(signModel.getRowPosition());
        // The global row index is written both to the new row model and back onto the sign model,
        // so each can find the other.
        signModel1.setTotalRowPosition(rowPosition);//记录全局第几行
        signModel1.setNeedAnim(needAnim);//是否需要动画
        signModel.setTotalQueRowPostion(rowPosition);//记录全局第几行
        // Rows are appended in the order this is called.
        rowAnimModels.add(signModel1);
    }

    /**
     * Puts the cursor back on sign 0 and clears animating so advancing resumes. The page is
     * switched only when not already on page 0.
     */
    private void resetToStart(MusicSignIPBSignModel signModel) {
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
    private void refreshAdjacentPages(int direction) {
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
            // postInvalidate may be called from any thread.
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void seekToBar(int signIndex, float surplusDx, int pageIndex) {
        try {
            this.animSignIndex = signIndex;
            MusicSignIPBSignModel signModel = getSignModel(signIndex);
            float barStartX = signModel.getStartCanvasX();
            signModel.getDoubleSignDistance();
            float barPosY = signModel.getBarY();
            int newPageIndex = signModel.getPagePosition();
            float sStartTime = signModel.getStartTime();
            // If playback time is still before this sign's start, the overshoot is dropped and the
            // cursor snaps to the bar start.
            if ((elapsedTime - sStartTime) < 0) {
                cursorStartX = barStartX;
                cursorAnchorX = cursorStartX;
            } else {
                cursorStartX = barStartX + surplusDx;//超出的距离转换
                cursorAnchorX = cursorStartX;
            }

            cursorAnchorY = barPosY;
            // This must run after cursorAnchorX is set, because the time is read from the anchor.
            computeTime(signModel, signIndex);
            // pageIndex is the previous sign's page. A page switch is requested only when that was
            // the current page and the new sign lies on another one. Otherwise the next page is
            // preloaded.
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
        MusicSignIPRowModel lineModel = getRowModel(pageIndex, totalRowPos);
        if (lineModel != null) {
            float startX = lineModel.getStartRowX();
            float endX = lineModel.getEndRowX();
            float rowWidth = endX - startX;

            // Two segments per row: the first runs from fstStartRatio to midRatio of the row
            // width, the second from endRatio to the row end. Example: row 100–1100 with ratios 0,
            // 0.4, 0.6 gives 100–500 and 700–1100, each 400 wide. With no row model the anim model
            // is left untouched.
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
        int signPosition = getCurPage();
        if (signPosition != currentPage) {
            currentPage = signPosition;
        }
    }

    /**
     * 当前段所有小结已走完
     */
    private void onSectionEnd() {
        try {
            LogUtils.e(tag, "当前再无下个小结了");
            if (callback != null) {
                callback.onPlayFinished();
            }
            isAnimEnabled = false;
            animSignIndex = 0;
            // animating = true makes the next advanceCursor call resetToStart.
            animating = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析小节的节拍器速度与反复记号（segno、D.S.、to coda、coda）
     */
    private void parseMetronome(JSONObject barJson, int barIndex, MusicSignIPBarModel barModel, double barSpeed) {
        if (barJson != null) {
            JSONObject metronome = barJson.optJSONObject("metronome");
            if (metronome != null) {
                double perMinute = metronome.optDouble("per_minute", 0.0);
                String beatUnit = metronome.optString("beat_unit", "");
                float beatUnitValue = getBeatUnitValue(beatUnit);
                // 附点音符按1.5倍时值计算
                double metronomeSpeed = (metronome.has("beat_unit_dot") ? 1.0F / beatUnitValue * 1.5F : 1.0F / beatUnitValue) * perMinute;
                boolean isInteger = isInteger(barSpeed);
                LogUtils.d("isInteger：" + isInteger);
                // The metronome tempo replaces barSpeed when barSpeed is below 30, NaN or a whole
                // number. A fractional value of 30 or more is kept.
                if (!(barSpeed >= 30.0) || isInteger) {
                    barSpeed = metronomeSpeed;
                }
                LogUtils.d("speed000：" + barSpeed);
                barModel.setBeat_unit(beatUnit);
                barModel.setSpeed(barSpeed);
            }
            // With skipRepeatMarks only the tempo is read, and the repeat indices keep their
            // previous values.
            if (skipRepeatMarks) {
                return;
            }
            if (barJson.has("segno")) {
                segnoIndex = barIndex;
            }
            // optString returns "" when words is absent, so toLowerCase is not called on null.
            String words = barJson.optString("words").toLowerCase();
            // "d.s" is matched as a substring, "to" and "coda" as whole words, and a plain coda
            // only on exact equality.
            if (AppUtils.containsText("d.s", words)) {
                dalSegnoIndex = barIndex;
            }
            if (AppUtils.containsWord("to", words) && AppUtils.containsWord("coda", words)) {
                // The jump starts from the bar after the one marked "to coda".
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
        long curTime = 0;
        try {
            sourceSignModel.getBarPosition();
            float sStartTime = sourceSignModel.getStartTime();
            float volideTime = sourceSignModel.getRunTime();

            float signStartX = sourceSignModel.getStartCanvasX();
            sourceSignModel.getBarY();
            float totalSize = sourceSignModel.getDoubleSignDistance();
            // Time is the start time plus the part of run time matching how far the anchor is
            // across the sign. Example: start 10, run 2, sign from x 100 width 200, anchor 150
            // gives 10.5, which the long cast truncates to 10. Returns 0 if an exception occurs
            // before this point.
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

    private void updateScale(float totalSize, float useTime) {
        // playRate is forced back to 1 unless skipping, so only a skip can change the rate.
        if (!isSkipping) {
            playRate = 1f;
        }
        // Pixels per unit of sign time at the current speed. Example: totalSize 300, useTime 2,
        // speed 1, playRate 1 gives 150; speed 2 gives 300. A useTime of 0 yields Infinity or NaN
        // in float, not an exception.
        animProgress = totalSize / (useTime / (speed * playRate));
    }

    //点击更改小结
    private void dealTouchSeek(MusicSignIPBSignModel sAbsoluteBarModel, float totalMusicTime, float downX) {
        try {
            animSignIndex = sAbsoluteBarModel.getTotalQuePosition();
            cursorStartX = sAbsoluteBarModel.getStartCanvasX();
            cursorAnchorX = cursorStartX;
            cursorAnchorY = sAbsoluteBarModel.getBarY();
            setCurBarRect(sAbsoluteBarModel);
            // Following is re-enabled only when the tap is not part of a fling.
            if (!isFlinging) {
                followEnabled = true;
            }
            animating = false;
            float startTime = sAbsoluteBarModel.getStartTime();
            // Progress is the bar start time over the total music time.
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
        // lastBarObj becomes a start and currentBarObj an end, and their row and page boundary
        // flags are cleared.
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
        // The first tap picks the start bar. Later, a tap before the start moves the start, and
        // any other tap sets the end bar.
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
                // Start time in ms, e.g. 12.5 becomes 12500. Every non-null layer gets the same
                // value so they stay aligned.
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
                    // The end time in ms is applied to every non-null layer.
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
                // Track length is recomputed after either a start move or an end pick.
                computeTrackLength();
            }
        } catch (Exception e) {
        }
    }

    private void setRowAnimNeed(int pageIndex, boolean needAnim) {
        // Out-of-range indices and a null list are ignored.
        if (rowAnimModels == null || (pageIndex >= rowAnimModels.size()))
            return;
        FTPRowAnimModel rowAnimModel = rowAnimModels.get(pageIndex);
        if (rowAnimModel != null)
            rowAnimModel.setNeedAnim(needAnim);
    }
}
