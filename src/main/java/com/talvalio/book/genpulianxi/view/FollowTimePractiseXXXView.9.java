package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.dorlelor.device.LogUtils;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FTPPageAnimModel;
import com.talvalio.book.genpulianxi.model.FTPRowAnimModel;
import com.talvalio.book.genpulianxi.model.MusicBarSigleModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Score view paged horizontally by gestures; the scroll position is kept between 0 and barCount.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {


    private boolean isScrolling;

    private float barEndX;

    private Paint barPaint;

    private Paint noteFillPaint;

    int cellHeight;
    private RectF bounds;

    private  long animStartTime;

    private long startOffset = 0;
    private long endOffset = 0;
    long startTimeMs = 0;
    private int barCount = 0;

    private float speed = 1.0f;
    private RectF drawRect = new RectF();
    private Gson gson = new Gson();


    public final int STATE_IDLE = 0;
    public final int STATE_ACTIVE = 1;
    private int flingThreshold;
    private RecordControl callback;
    private MusicBarSigleModel currentBar2;
    private float flingOffset;
    int lastMeasureIndex = -1;

    int endPageIndex = -1;
    int endingStart = -1;
    int mode = 1;


    private int currentPage;

    private final String tag = this.getClass().getSimpleName();


    // 1: 按下  3: 拖动  4: 惯性滑动
    private int scrollState;

    int segnoIndex = -1;
    int dalSegnoIndex = -1;
    int toCodaIndex = -1;
    int codaIndex= -1;

    List<Integer> barPositions = new ArrayList<>();

    List<MusicSignIPBarModel> barModels = new ArrayList<>();

    List<MusicSignIPBSignModel> signModels = new ArrayList<>();

    private float fstStartRatio = 0.5f;
    private float midRatio = 0.85f;
    private float endRatio = 0.95f;

    public void setProgressMusicS(long animStartTime){
        this.animStartTime= animStartTime;
    }

    AudioTrackManager middleLayer;
    public  void setSecondMusicPlayer(AudioTrackManager musicPlayer){
        this.middleLayer = musicPlayer;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        isScrolling = true;
    }

    List<FTPPageAnimModel> pageAnimModels = new ArrayList<>();
    List<FTPRowAnimModel> rowAnimModels = new ArrayList<>();


    public FollowTimePractiseXXXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Milliseconds per beat, with beat scaled against 4: bpm 120 gives 500 for beat 4 and 250 for
     * beat 8. Float math, so a bpm or beat of 0 yields Infinity instead of throwing.
     */
    private float computeBeatInterval(int beat, double bpm) {
        return  (60F / (float) (bpm *(beat/4f)) * 1000F);
    }


    private int lastPageIndex = -1;


    RectF boundsRect=new RectF();


    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.e(tag, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.e(tag, "onDown");
            // Refresh currentPage on touch-down so a following fling steps from the page actually
            // shown.
            scrollState = 1;
            syncCurPage();
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.e(tag, "onFling" + velocityX + "cupage" +currentPage );
            //判断方向，然后去滑动
            scrollState = 4;
            // Slow flings settle on the nearest page instead of turning one.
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
            // forward. The target is clamped to 0..barCount.
            int curScrollX = getCurScrollerX();
            float result=curScrollX + distanceX;
            //不能小于0
            if (result <= 0) {
                //始终只能移动到0
                if (curScrollX > 0) {
                    // Scroll back by exactly the current offset so the view lands on 0.
                    smoothScroll(-curScrollX, 0);
                } else {
                    smoothScroll(0, 0);
                }

            }
            //不能大于最大的barCount
            else if (result > barCount) {
                //获取到剩下的多少
                float maxX = barCount - curScrollX;
                if (maxX > 0) {
                    smoothScroll((int) maxX, 0);
                } else {
                    smoothScroll(0, 0);
                }
            } else {
                //滚动
                smoothScroll((int) distanceX, 0);
            }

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
            // Taps are ignored while recording; with no callback they are always handled.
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
