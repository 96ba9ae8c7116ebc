package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FTPMutliRestModel;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;
import com.talvalio.book.genpulianxi.model.PageLayoutModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {

    private static float pageScale = 1.0F;

    private final String tag = this.getClass().getSimpleName();
    int pageWidth;
    int cellHeight;

    private boolean initialized;
    private AudioTrack audioTrack;
    AudioTrackManager mainPlayer;
    AudioTrackManager bottomLayer;
    private int lastPlayedRow;
    private int resetRepeatState;
    private int isIntegerValue;
    private int limitPageTime;
    private boolean isAnimating;
    private boolean guitarMode;
    private boolean cursorHidden;

    // Positions of the left and right loop handles
    private float leftHandleX;
    private float leftHandleY;
    private float rightHandleX;
    private float rightHandleY;

    private int startBarIndex;
    private int endBarIndex;
    private int animPagePosition;

    private Paint barPaint;
    private Paint leftHandlePaint;
    private Paint rightHandlePaint;
    private RectF leftOuterRect;
    private RectF leftInnerRect;
    private RectF rightOuterRect;
    private RectF rightInnerRect;
    private float flingVelocity;
    private float handleTouchX;
    private float handleDotRadius;
    private float outerBarWidth;
    private float innerBarWidth;
    private float barGap;
    private float dotBarGap;

    private Context context;
    private GestureDetector gestureDetector;
    private Timer timer;

    private volatile long animStartMillis = 0L;
    private volatile long lastFrameMillis = 0L;
    private volatile long lastPlayTime = -1L;
    long endTimeMs = 0L;
    long startTimeMs = 0L;
    float playRate = 1.0F;
    boolean isBehind = false;
    float totalDistance = 0.0F;
    float balance = 0.0F;
    boolean isFollowing = false;

    private List<BarRenderer> barRenderers = new ArrayList<>();
    private int maxScrollX = 0;
    private int pageCount = 0;
    private List<String> imagePaths = new ArrayList<>();
    private int imageLeft;
    private int imageTop;
    private int imageWidth;
    private int imageHeight;
    private PageLayoutModel pageLayout;
    private Handler handler = new Handler();
    private boolean pageLoaded;
    int pageOffset = 0;
    private boolean isCurrentPageAnim;
    private int touchState;
    private long lastDrawTime = 0L;
    private boolean isLongPress;
    private boolean isFlinging;
    private boolean isAnimEnabled;
    private boolean dragging;
    private float cursorAnchorX;
    private float cursorAnchorY;
    private float cursorEndX;
    private float speed = 1.0F;

    private int currentPage;
    private float animProgress;
    private int animSignIndex;
    private float cursorStartX;
    public boolean isFinished;
    private FollowTimePractiseXModel practiseModel;
    List<MusicSignIPBarModel> barModels;
    List<MusicSignIPBSignModel> signModels;
    private float curCursorProgress;
    RectF curBarRect;

    public int defaultStep = 5;
    public long barDuration = 0;
    long lastFrameTime = 0;
    int frameCount = 0;

    /**
     * The left handle is drawn only while isReady and the right one only while isAutoScroll. Each
     * grows outward from its handle X: first the dot column, then dotBarGap, the inner bar, barGap
     * and the outer bar. The right side mirrors the left.
     */
    private void drawHandles(Canvas canvas) {
        if (isReady) {
            float radius = handleDotRadius;
            // The dot gap is the handle height less two dot diameters, split in three. For
            // example, height 90 and radius 5 give a gap of about 23.3, with dot centres 28.3 and
            // 56.7 below the handle top.
            float dotGap = (flingVelocity - radius * 4.0F) / 3.0F;
            canvas.drawCircle(leftHandleX - radius, leftHandleY + dotGap + radius, radius, leftHandlePaint);
            canvas.drawCircle(leftHandleX - radius, leftHandleY + (dotGap + radius) * 2.0F, radius, leftHandlePaint);
            // The left handle's inner bar ends one dot diameter plus dotBarGap left of
            // leftHandleX.
            float innerRight = leftHandleX - radius * 2.0F - dotBarGap;
            leftInnerRect.set(innerRight - innerBarWidth, leftHandleY, innerRight, flingVelocity + leftHandleY);
            float outerRight = innerRight - innerBarWidth - barGap;
            leftOuterRect.set(outerRight - outerBarWidth, leftHandleY, outerRight, flingVelocity + leftHandleY);
            canvas.drawRect(leftInnerRect, leftHandlePaint);
            canvas.drawRect(leftOuterRect, leftHandlePaint);
        }
        if (isAutoScroll) {
            float radius = handleDotRadius;
            float dotGap = (flingVelocity - 4.0F * radius) / 3.0F;
            canvas.drawCircle(rightHandleX + radius, rightHandleY + dotGap + radius, radius, rightHandlePaint);
            canvas.drawCircle(rightHandleX + radius, rightHandleY + (dotGap + radius) * 2.0F, radius, rightHandlePaint);
            float innerLeft = rightHandleX + radius * 2.0F + dotBarGap;
            rightInnerRect.set(innerLeft, rightHandleY, innerLeft + innerBarWidth, flingVelocity + rightHandleY);
            float outerLeft = innerLeft + innerBarWidth + barGap;
            rightOuterRect.set(outerLeft, rightHandleY, outerLeft + outerBarWidth, flingVelocity + rightHandleY);
            canvas.drawRect(rightInnerRect, rightHandlePaint);
            canvas.drawRect(rightOuterRect, rightHandlePaint);
        }
    }

    /**
     * This returns -1 when guidao_p is absent or negative, or when the mapped division count is
     * not positive.
     */
    private int getChildDivisions(JSONObject object) {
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
        // A null model leaves curBarRect as it was.
        if (model != null) {
            float startCanvasX = model.getStartCanvasX();
            float barY = model.getBarY();
            float doubleSignDistance = model.getDoubleSignDistance();
            if (curBarRect == null) {
                curBarRect = new RectF();
            }
            int barPosition = model.getBarPosition();
            float rowHight = practiseModel.getMusicSignImageModel().getRowHight();
            // The marker height is taken from the page row height before that height is replaced
            // by the bar's own height. For example, row 300 gives a 20 px marker. A bar spanning Y
            // 100 to 250 puts the marker's top at barY + 150.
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
        // setVolume needs API 21. Older versions set the same gain on both channels through
        // setStereoVolume.
        if (Build.VERSION.SDK_INT >= 21) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    /**
     * An out-of-range index or a null list yields null instead of throwing.
     */
    private MusicSignIPBSignModel getSignModel(int index) {
        try {
            return signModels.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty list throws IndexOutOfBoundsException.
     */
    private MusicSignIPRowModel getLastRow(List<MusicSignIPRowModel> list) {
        return list.get(list.size() - 1);
    }

    /**
     * An empty list throws IndexOutOfBoundsException.
     */
    private MusicSignImagePageModel getLastPage(List<MusicSignImagePageModel> list) {
        return list.get(list.size() - 1);
    }

    /**
     * A missing in_attributes object gives -1, while a missing default_x inside it gives 0.
     * Callers can therefore tell the two cases apart.
     */
    private double getDefaultX(JSONObject object) {
        JSONObject attributes = object.optJSONObject("in_attributes");
        if (attributes != null) {
            return attributes.optDouble("default_x", 0.0);
        }
        return -1.0;
    }

    /**
     * This returns numBar of the first multi-rest range containing the bar, with both ends
     * inclusive. It returns 0 when no range matches or on any error.
     */
    private int getMultiRestBarCount(int barPosition) {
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
        float factor;
        try {
            factor = getNoteTypeFactor(type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0F;
        }
        // The factor multiplies and then divides, so it cancels and the result is 60000 * count /
        // bpm milliseconds for any type, including the -1 of an unknown one. For example, bpm 120
        // and count 2 give 1000 ms.
        return 60.0F / (float) (bpm * factor) * factor * count * 1000.0F;
    }

    /**
     * A null or empty list is ignored and keeps the previous pages. pageWidth and cellHeight come
     * from onLayout, so before the first layout every size computed here is 0.
     */
    public void setPageImages(List<String> imagePaths, String scoreData, float ratio) {
        if (imagePaths != null && imagePaths.size() > 0) {
            this.imagePaths = imagePaths;
            pageCount = imagePaths.size();
            // The last page starts at this scroll offset. For example, three pages 1080 wide give
            // 2160.
            maxScrollX = (pageCount - 1) * pageWidth;
            barRenderers.clear();
            int width = pageWidth;
            // The image is fitted into one page cell keeping width/height = ratio. For example,
            // width 1080, height 1500 and ratio 0.6 first give 1080x1800. That is too tall, so the
            // size becomes 900x1500 with left 90 and top 0.
            imageWidth = (int) (width * pageScale);
            imageHeight = (int) (imageWidth / ratio + 0.5F);
            int height = cellHeight;
            if (imageHeight > height) {
                imageHeight = (int) (height * pageScale);
                imageWidth = (int) (imageHeight * ratio + 0.5F);
            }
            imageLeft = (width - imageWidth) / 2;
            imageTop = (height - imageHeight) / 2;
            clearPages();
            pageLayout = new PageLayoutModel(context, pageWidth, cellHeight, pageWidth * 0, 0,
                    imageLeft, imageTop, imageWidth, imageHeight);
            parseScore(scoreData);
        }
    }

    private void reportPlay() {
        try {
            // autoPlaying turns true only when both limits are exceeded. After that, onDraw stops
            // calling this method.
            if (barDuration > limitPageTime && defaultStep > isIntegerValue) {
                autoPlaying = true;
                LogUtils.h("ceshi1====" + playPosition);
                return;
            }
            String logMsg = "当前页面浏览了" + barDuration + "秒未达到" + limitPageTime + "\n " +
                    "或者 " + "当前播放" + defaultStep + "次数未达到" + isIntegerValue + "次";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOutRepeat() {
        return hasScrolled;
    }


    public void setLimit(String str1, String str2, String str3, String str4) {
        lastPlayedRow = AppUtils.parseIntSafe(str1);
        resetRepeatState = AppUtils.parseIntSafe(str2);
        isIntegerValue = AppUtils.parseIntSafe(str3);
        limitPageTime = AppUtils.parseIntSafe(str4);
    }

    private boolean autoPlaying = false;

    /**
     * After this call practiseModel is null, so getters that read it fall into their catch blocks
     * and return 0.
     */
    public void destroy() {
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

    public boolean isReady;
    public boolean isAutoScroll;

    /**
     * Both branches clear the loop handles and bar range. Entering repeat mode also zeroes balance
     * and pauses playback, while leaving it only redraws.
     */
    public void setOutRepeatStatus(boolean hasScrolled) {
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
        LogUtils.d("====执行到了这里onPause");
        this.isAnimEnabled = false;
        this.dragging = false;
        if (this.callback != null) this.callback.stopRecord();
        // Only in guitar mode with the meter flag set, the cursor jumps back to the start of the
        // current sign and that sign's start time is reported. If the sign index is out of range,
        // this step is skipped.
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
        LogUtils.d("===执行暂停啦outPause:" + isAnimEnabled);
        if (isAnimEnabled) {
            this.pauseOutPlay();
        }
    }


    public void onStatusChanged(int playState) {
        // State 3 clears the timing so that the next updateProgress call is treated as the first
        // one again.
        if (playState == 3) {
            lastPlayTime = -1;
            animStartMillis = 0;
            if (callback != null) callback.stopRecord();
        }
    }

    private Scroller scroller;

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) { //true,持续拖动
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void startPlay() {
        LogUtils.h("=====startPlay=isPause" + isFlinging + "isOutPause" + isAnimEnabled);
        // The very first start ignores the repeat-mode checks below.
        if (!isFlinging) { //播放音乐
            this.isFlinging = true;
            this.isAnimEnabled = true;
            if (this.callback != null) this.callback.pauseRecord();
            preloadNextPage(0);
        } else {
            // When playback is already running, another call goes through resumeOutPause, which
            // pauses it. After the first start this method therefore acts as a toggle.
            if (!this.isAnimEnabled) {
                // In repeat mode both loop handles must be set first. Missing isReady, or then
                // missing isAutoScroll, shows a different toast and nothing starts.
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
        this.isFlinging = false;
        this.pauseOutPlay();
        this.invalidate();
    }

    private long durationMusicFirst;
    private long durationMusicSecond;

    public long getDurtionMusicF() {
        return durationMusicFirst;
    }

    public long getDurtionMusicS() {
        return durationMusicSecond;
    }

    public MusicSignIPBarModel getFirstBarData() {
        if (practiseModel != null && practiseModel.getMusicSignIPBarModelList() != null && practiseModel.getMusicSignIPBarModelList().size() > 0) {
            return (MusicSignIPBarModel) practiseModel.getMusicSignIPBarModelList().get(0);
        }
        return null;
    }

    private long lastUpdateTime;
    private long animStartTime;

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

    /**
     * The first bar's pause time is floored at 100 and divided by 5, so the result is at least 20.
     * For example, 350 gives 70 and 40 gives 20. If barModels is null or empty, the result is 0.
     */
    public int getPlayPrePlayTime() {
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

    /**
     * An out-of-range target leaves currentPage unchanged but still scrolls back to the current
     * page's left edge. That edge is page * pageWidth, for example 2 * 1080 = 2160.
     */
    public void scrollToPage(int targetPage, int type) {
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
        this.scrollToPage(targetPage, type);
        // isCurrentPageAnim is the inverse of isAtPageEnd after the scroll has been started.
        boolean end = this.isAtPageEnd();
        if (end) {
            isCurrentPageAnim = false;
        } else {
            isCurrentPageAnim = true;
        }

    }

    /**
     * The new scroll starts from the previous scroll's final position. A scroll issued
     * mid-animation is therefore relative to where the last one was heading, not where the view
     * currently is.
     */
    protected void smoothScroll(int offsetX, int offsetY) {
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
        drawPageAnim(canvas);
        float left = cursorAnchorX;
        float top = cursorAnchorY;
        float right = cursorAnchorX;
        float bottom = cursorAnchorY + flingVelocity;
        // The cursor is a vertical line of height flingVelocity. It is hidden only when guitarMode
        // and cursorHidden are both true.
        if (!guitarMode || !cursorHidden) {
            canvas.drawLine(left, top, right, bottom, barPaint);
        }
        if (isOutRepeat()) {
            /*****************绘制循环框*****************/
            drawHandles(canvas);
        }

        // barDuration adds the wall-clock milliseconds between draws. Because the method always
        // ends with invalidate(), this runs on every frame.
        long timePoint = System.currentTimeMillis();
        long duration = timePoint - lastFrameTime;
        lastFrameTime = timePoint;
        frameCount++;
        barDuration += duration;
        // The play limit is checked every 101 frames, and only until reportPlay sets autoPlaying.
        if (!autoPlaying && frameCount > 100) {
            reportPlay();
            frameCount = 0;
        }
        this.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // cellHeight follows the height only when the width changes. A change in height alone at
        // the same width is not picked up.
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
            int state = touchState;
            // Only touchState 3 settles the page on finger lift. Every event reaches the gesture
            // detector first, and the touch is always consumed.
            if (state == 3 && state != 4) {
                settlePage();
            }
        }
        return true;
    }

    private Gson gson = new Gson();

    private int lastIndex = 0;

    public void setMaxProgress(long totalTime, long videTime) {
        lastFrameMillis = videTime;
        isAnimating = false;
    }

    public void updateProgress(long folwTime, int index) {
        long animPosition = 0;
        // The first call after a reset only records the start time. Later calls store the
        // milliseconds since the previous call in lastPlayTime.
        if (lastPlayTime != -1) { //lastPlayTime == -1 the first time to run.
            dragging = true;
            animPosition = folwTime - animStartMillis;
            lastPlayTime = animPosition;
            animStartMillis = folwTime;
            if (hasScrolled && isFollowing) {
                float elapsed = folwTime - startTimeMs;
                // If the time span and totalDistance are both 0, v is NaN. NaN fails every
                // comparison below and lands on playRate 1.
                float musicPercent = elapsed / (this.endTimeMs - startTimeMs);
                float moveCurPercent = (balance / totalDistance);
                // v is how far the cursor's share of the distance leads the audio's share of the
                // time span. A positive value means the cursor is ahead, and a negative value
                // means it lags.
                float v = moveCurPercent - musicPercent;
                LogUtils.d("===音频播放进度：" + musicPercent + "===光标行驶进度：" + moveCurPercent + "====v:" + v);
                int compare = Long.compare(folwTime, endTimeMs);
                // A lag of half the span or more only sets isBehind and leaves playRate at
                // whatever the previous call chose.
                if (v <= -0.5) {
                    isBehind = true;
                } else {
                    isBehind = false;
                    if (elapsed < 250000) {
                        LogUtils.d("====需要忽略的播放:" + elapsed);
                    }
                    int compare1 = Long.compare(folwTime, 12000000);
                    // The steps are asymmetric. Being ahead slows playback from 0.99 down to 0.75,
                    // starting above 0.001. Being behind speeds it up from 1.03 to 1.25, starting
                    // only below -0.005. So v in [-0.005, 0.001] keeps 1. For example, v = 0.012
                    // gives 0.9, v = -0.012 gives 1.1, and anything from -0.5 to -0.025 gives
                    // 1.25.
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


    private boolean hasScrolled;

    public void setClipViewListener(RecordControl listener) {
        callback = listener;
    }

    private RecordControl callback;

    public void setGuangbiaoColor(int curGuibiaoColor) {
        if (barPaint != null) barPaint.setColor(curGuibiaoColor);
    }

    public void setDurtionMusicF(long durtionMusicF) {
        this.durationMusicFirst = durtionMusicF;
    }

    public void setDurtionMusicS(long durtionMusicS) {
        this.durationMusicSecond = durtionMusicS;
    }

    private int playPosition;

    public void setPostion(int position) {
        this.playPosition = position;
    }

    public void setProgressMusicF(long musicProgressF) {
        this.lastUpdateTime = musicProgressF;
    }

    public void setPauseGap(long gap) {
        // Negative gaps are ignored. The logged pixel lag is gap * animProgress.
        if (gap > -1) {
            this.lastDrawTime = gap;
            LogUtils.d("====本次暂停导致光标慢了(毫秒):" + gap + "相差的像素长度:" + gap * animProgress);
        }
    }

    public void setIsMeter(boolean booleanValue) {
        this.isLongPress = booleanValue;
    }

    public void setMainPlayer(AudioTrackManager audiotrackBack) {
        this.mainPlayer = audiotrackBack;
    }

    public void setJiepaiMusicPlayer(AudioTrackManager audiotrackBottom) {
        this.bottomLayer = audiotrackBottom;
    }
}
