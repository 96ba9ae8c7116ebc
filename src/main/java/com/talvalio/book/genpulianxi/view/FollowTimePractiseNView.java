/*
 * Draws a horizontally paged sheet of music and moves a playback cursor over its bars in step with
 * audio. loadPageList sizes the scaled page image from the laid-out view. It then starts two
 * background threads. One parses the JSON layout into per-bar models with view coordinates, a
 * play-order string of seven-character bar tags, and per-position start and end times. The other
 * builds one PractisePageImage per page and then scrolls to page 0. A java.util.Timer ticks every
 * 10 ms; while isPlaying it turns elapsed time into pixels and calls advancePlayback, which walks
 * curQuePosition through the play order, pulls the cursor toward the player's position and wraps
 * between repeat marks. Touches go through a GestureDetector, which either pages with a Scroller
 * or, on a single tap, picks a bar as the play start or as a repeat mark. The timer, parser and UI
 * threads all read and write the same fields; only pageViews access in loadPagesAsync and
 * getLoadedPage is wrapped in a synchronized block.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.AudioPlayer;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.model.MusicBarOutModel;
import com.talvalio.book.genpulianxi.model.MusicBarRepeatModel;
import com.talvalio.book.genpulianxi.model.MusicBarSigleModel;
import com.talvalio.book.genpulianxi.model.MusicBarSpcicalModel;
import com.talvalio.book.genpulianxi.model.QueBarTimeModel;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as its own OnTouchListener in initView, so every touch reaches onTouch and then
 * the GestureListener below.
 */
public class FollowTimePractiseNView extends View implements View.OnTouchListener {

    /**
     * Static, so shared by every instance. With a page width of 1000 px, loadPageList sets
     * scaledWidth to 900 and leftPadding to 50.
     */
    private static float barWidthRatio = 0.9F; //背景图宽度占控件宽度的比例
    /**
     * With scaledWidth 900, loadPageList computes scaledHeight as 900 / 1.78 + 0.5 = 506.1, which
     * the int cast truncates to 506.
     */
    private static float aspectRatio = 1.78F; //背景图宽高比

    //-------------------------------弹奏音乐  官方的小结解析-----------------------
    //常规小结
    private int pageRowNum;//每页行数
    /**
     * Upper bound for a tapped row in handleTouchAt and the number of row lists groupBarsByRow
     * builds.
     */
    private int totalRowNum;//总共小结行数
    private int pageRowsTotal;//总行数换算的页数
    private float firstBarX;//第一页第一小结的X轴
    private float firstBarStartX;//小结左边界的X轴
    private float lastBarEndX;//最后一个小结的终止X轴
    private float firstRowTop;//第一页的第一小结行数的Y轴顶部
    private float rowSpacing;//行间距
    /**
     * In view pixels for page 1, leftPadding included; buildBarModels adds (pageIndex - 1) *
     * pageWidth to reach later pages.
     */
    private float minX;//常规小结的最小坐标X
    /**
     * Right edge used by buildBarModels' row-wrap test and as the default right tap limit in
     * handleTouchAt.
     */
    private float maxX;//常规小结的最大坐标X

    private float barWidthPx;//经过缩放换算后的每个小结的宽度
    private float barHeightPx;//经过缩放换算后的每个小结的高度
    /**
     * Sized pageRowNum by 2 and indexed by row within a page, so the same Y bands are reused on
     * every page.
     */
    private float[][] rowBounds;//每行起始Y，结束Y

    private Context context;
    private int leftPadding; //背景图左边留下的边距
    private int topPadding; // 背景图上面留下的边距
    int pageWidth;
    int viewHeight;
    private int scaledWidth; //背景图（等比缩放以后的宽度）
    private int scaledHeight;//背景图（等比缩放以后的高度）
    /**
     * Content coordinates: a bar on page 2 has an X that already includes one pageWidth, and the
     * view's scroll offset moves it on screen.
     */
    private float cursorX;//游标的X坐标，方便next 函数传递
    private float cursorY;//游标的Y坐标，方便next 函数传递
    private Paint cursorPaint;//控制游标的
    private Paint outRepeatPaint;//控制开始范围循环小结的
    private Paint endRepeatPaint;//控制结束范围循环小结的
    private RectF startMarkRight;//开始标记右边
    private RectF startMarkLeft;//开始标记左边
    private RectF endMarkRight;//结束标记右边
    private RectF endMarkLeft;//结束标记左边
    private Paint highlightPaint;//控制不是循环的范围小结色
    /**
     * The five mark sizes below are raw pixels; drawRepeatMarkers lays them out, and handleTouchAt
     * subtracts their sum to place the end mark.
     */
    private float markGap;// 标记间隔  标记整体宽度
    private float markRectWidth;//左右矩形标记宽度
    private float markInnerGap;//左右矩形标记间距
    private float markOffset;//左右标记偏离
    private float circleRadius;//圆形标记的
    /**
     * The three "last" values cache what computeScrollTiming was last given, so
     * updateSpeedIfChanged reruns it only when one of them changes.
     */
    private long lastDuration;//曲子的滑动时间
    private float lastPauseDs;//曲子的滑的距离
    private int lastFt;//节拍数

    /**
     * Pixels per millisecond of play, set by computeScrollTiming as bar width divided by scaled
     * bar duration; the timer multiplies elapsed ms by it.
     */
    private float msPerPixel; //每毫秒移动的像素
    private AudioPlayer mainPlayer;//主音乐播放器
    private boolean isPlaying;//是否播放
    private boolean isStarted;//首次是否开始
    private GestureDetector gestureDetector;
    private final String logTag = "FollowTimePractiseNView";
    /**
     * When true, the next advancePlayback call restarts from play position 0 at the first bar's
     * left edge.
     */
    public boolean needResync; //需要从头对齐
    /**
     * Recomputed on every tick as elapsed ms times msPerPixel; advancePlayback adds it to
     * curMusicDs.
     */
    private float scrollDelta; //每次跳动的距离像素
    int pendingScrollCount = 0;
    /**
     * An index into barIdString in seven-character steps, not a bar id; getBarIdAt turns it into
     * the id.
     */
    private int curQuePosition; //曲子的解析序列，用来判断下一个小结对应的x,y 坐标
    private RecordControl clipListener;//回调监听
    private long defaultDuration = 4320L;
    private Gson gson = new Gson();
    public final int idleStateUnused = 0;
    public final int activeStateUnused = 1;
    /**
     * Pads to five digits, so 12 becomes 00012.
     */
    DecimalFormat barIndexFormat = new DecimalFormat("00000");
    /**
     * Counts play positions after repeats are expanded, so it can exceed the number of printed
     * bars.
     */
    private int barCount = 0; //小结的总数
    /**
     * Each tag is "[", five digits and "]", so position i occupies characters 7i to 7i+6;
     * "[00001][00002][00001]" holds three positions that play bar 1 twice.
     */
    private String barIdString = ""; //小结的解析结果字符串界面，形如[00000][00001] 格式解析
    /**
     * One model per printed bar in bar-id order, so bar id n sits at index n - 1; a bar that
     * repeats still has only one entry here.
     */
    private List<MusicBarSigleModel> barModels = new ArrayList<>();//小结的模型结果解集
    /**
     * Index is the global row number minus one; rows with no bars hold empty lists.
     */
    private List<List<MusicBarSigleModel>> rowBarModels = new ArrayList<>();//小结的行模型结果解集

    private float curMusicDs; //当前距离走位图绘制中的，水平X轴的像素值
    /**
     * Sum of dsDst over every play position, so repeated bars are counted each time; it is the
     * denominator of progress.
     */
    private float totalDs; //记录当前曲子走位图总像素长度
    /**
     * Entry i is totalDs just before position i, which lets updateCursorPosition place a cursor
     * inside a repeated bar.
     */
    private List<Float> queDsOffsets = new ArrayList<>(); //记录曲子从开头到当前小结开始的像素距离
    /**
     * Derived from the cursor position by updateCursorPosition and compared against the player
     * position for drift correction.
     */
    private long currentMusicTime; //当前暂停时间
    private MusicBarSigleModel curBarModel;//当前暂停的模型
    /**
     * Pixels travelled along the play order divided by totalDs.
     */
    private float progress; //当前的进度百分比


    /**
     * Set by a bar tap before the first start so the first playing tick keeps the tapped bar
     * instead of resyncing to the start.
     */
    private boolean pendingFirstStart;//点选小结后首次开始播放
    private long elapsedTime; //已走时间
    private long totalMusicTime;
    private long firstMusicDuration;
    private long secondMusicDuration;
    private long firstProgressMs;
    private long secondProgressMs;//这三个供其他外界使用的
    private int currentPage; //翻到的页码
    private int selectedRow; //选择的行
    private float startMarkX;
    private float startMarkY;
    /**
     * Flat x0, y0, x1, y1 list with one vertical segment per beat, built by buildCursorLines.
     */
    private float cursorLineCoords[];
    private boolean hasStartMark; //是否已设置开始标记
    private int startMarkPosition; //开始标记小结的解析序列
    private boolean hasEndMark; //是否已设置结束标记
    private int endMarkPosition; //结束标记小结的解析序列
    private float endMarkX;
    private float endMarkY;
    /**
     * When true, nextQuePosition wraps from endMarkPosition back to startMarkPosition, and taps
     * set marks instead of a start point.
     */
    private boolean isOutRepeatMode; //判断是不是循环模式

    private List<Float> cursorPoints = new ArrayList<>(); //条线坐标点
    /**
     * Divides bar duration: 2.0 halves a 2000 ms bar to 1000 ms, doubling cursor speed.
     */
    private float speedScale = 1.0F;//倍速
    private long totalTimeLimit = 68000L;
    private Scroller scroller;  //滑动控制
    /**
     * Index equals page number; filled by the loader thread and read on the UI thread.
     */
    private List<PractisePageImage> pageViews = new ArrayList<>();
    /**
     * Computed with the pageWidth in effect when loadPageList ran.
     */
    private int maxScrollX = 0; //最大可以滑动的距离
    private int pageCount = 0; //总共多少页面
    private int selectedPage; //选择第几页
    /**
     * One string per page; each PractisePageImage receives its own string and the next page's.
     */
    private List<String> barStrings = new ArrayList<>(); //每页的字符串
    /**
     * 0 after a snap, 1 on down, 3 while dragging, 4 after a fling; onTouch reads it on ACTION_UP.
     */
    private int gestureState;  // 触摸手势
    /**
     * Compared with GestureDetector fling velocity in pixels per second.
     */
    private int flingThreshold;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so posts
     * from the loader thread run there.
     */
    private Handler mainHandler = new Handler();
    private CountDownTimer countDownTimer;
    private int playMode = 0;

    public FollowTimePractiseNView(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Guarded by isLoadingPages, so a second call while loading returns at once. Pages are built
     * one by one on a new thread, and only after all of them does it post scrollToPage(0, 0); if
     * an exception stops the loop, later pages are never added and no scroll is posted.
     */
    private void loadPagesAsync() {
        if (isLoadingPages) {
            return;
        }
        isLoadingPages = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < pageCount; i++) {
                        String curUri = barStrings.get(i);
                        String nextUri = "";
                        if (i + 1 < pageCount) {
                            nextUri = barStrings.get(i + 1);
                        }

                        // Pages sit side by side: with a 1080 px width, page 2 starts at x 2160.
                        int left = i * pageWidth;
                        PractisePageImage image = new PractisePageImage(context, i, curUri, nextUri, pageWidth, viewHeight, left, 0, leftPadding, topPadding,scaledWidth, scaledHeight);
                        // Locked because getLoadedPage reads the list from the UI thread while
                        // this thread appends.
                        synchronized (pageViews) {
                            pageViews.add(image);
                        }
                    }

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the handler's thread, where scrollToPage loads pages 0 and 1
                            // and positions the scroller.
                            scrollToPage(0, 0);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally so a later call can load again even after a failure.
                    isLoadingPages = false;
                }
            }

        }).start();
    }

    /**
     * Needs onLayout to have set pageWidth and viewHeight first, because every size below derives
     * from them. A null or empty list leaves all state unchanged.
     */
    public void loadPageList(List<String> paths, String sjson) {
        if (paths != null && paths.size() > 0) {
            barStrings = paths;
            pageCount = barStrings.size();
            // For 5 pages of 1080 px this is 4320, the largest scroll X onScroll allows.
            maxScrollX = (pageCount - 1) * pageWidth;
            pageViews.clear();
            // Sizes are set before parsing starts because setBaseCoordinateInDrow scales every
            // layout value with scaledWidth, scaledHeight and the paddings.
            scaledWidth = (int)(pageWidth * barWidthRatio);
            leftPadding = (pageWidth - scaledWidth) / 2;
            scaledHeight = (int)(scaledWidth / aspectRatio + 0.5f);
            topPadding = (viewHeight - scaledHeight) / 2;
            // Parsing and page loading then run at the same time on two separate threads.
            parseMusicDataAsync(sjson);
            loadPagesAsync();
        }
    }

    /**
     * 根据水平像素和滑动总时间计算每毫秒移动的像素，并调整 ds，sleep
     *
     * @param dwRowWidth //总绘制水平像素
     * @param dwRowSleep //滑动总时间
     * @return
     */
    private PointF computeScrollTiming(float dwRowWidth, final long dwRowSleep) {
        // A zero or negative scale is reset to 1 so the division below can neither flip sign nor
        // divide by zero.
        if (speedScale <= 0) {
            speedScale = 1.0f;
        }

        // A 2000 ms bar at speed 2 becomes 1000 ms.
        float dwSleep = dwRowSleep / speedScale;
        PointF pointF = new PointF();
        pointF.x = 1;
        pointF.y = 1;
        // For example, 300 px over 1000 ms gives 0.3 px/ms.
        float fpp = dwRowWidth / dwSleep; //每毫秒移动的像素
        msPerPixel = fpp;
        // Looks for a step of ds pixels that takes at least 2 ms. At 0.3 px/ms, 2 px takes 6.7 ms,
        // so nothing changes; at 2 px/ms, 2 px takes 1 ms, so ds grows in 0.1 steps until t
        // reaches about 2.
        float ds = 2;
        float t = ds / msPerPixel;
        float tMin = 2;
        LogUtils.e(logTag, "调整前:ds" + ds + "sleep" + t + "msp" + msPerPixel + "spTotalTime" + dwRowSleep + "totalPx" + dwRowWidth);
        if (t < tMin) {
            while (t < tMin) {
                ds += 0.1f;
                t = ds / msPerPixel;
            }
        }

        LogUtils.e(logTag, "调整后:ds" + ds + "sleep" + t);
        // x carries the step time in ms and y the step distance in pixels; the msPerPixel field is
        // set either way.
        pointF.x = t;
        pointF.y = ds;
        return pointF;
    }

    /**
     * 重新加载
     */
    private void refreshPageStates(int scrollDiretion) {
        // Direction 1 loads the page after currentPage, -1 the page before, and any other value
        // loads the current page and both neighbours. With recycleDistantPages this keeps at most
        // the pages from currentPage - 1 to currentPage + 1 loaded.
        try {
            if (scrollDiretion == 1)//向左翻页
            {
                int nextPage = currentPage + 1;
                if (nextPage < pageCount) {
                    pageViews.get(nextPage).loadToView();
                }

            } else if (scrollDiretion == -1)//向右翻页
            {
                int lastPage = currentPage - 1;
                if (lastPage >= 0) {
                    pageViews.get(lastPage).loadToView();
                }


            } else //首次挂载，滑动结束
            {
                // The initial scroll and snap-back pass direction 0, so all three pages around
                // currentPage are loaded here.
                int nextPage = currentPage + 1;
                if (nextPage < pageCount) {
                    pageViews.get(nextPage).loadToView();
                }
                if ((currentPage >= 0) && (currentPage < pageCount)) {
                    pageViews.get(currentPage).loadToView();
                }
                int lastPage = currentPage - 1;
                if (lastPage >= 0) {
                    pageViews.get(lastPage).loadToView();
                }


            }

            // postInvalidate rather than invalidate, since callers include handler posts as well
            // as gesture callbacks.
            postInvalidate();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Frees the page two steps behind the move: going forward to page 5 frees page 3, going back
     * to page 5 frees page 7, and direction 0 frees both.
     */
    private void recycleDistantPages(int scrollDiretion) {
        try {
            if (scrollDiretion == 1)//向左翻页
            {
                // Freeing only pages two away keeps the neighbour behind the move loaded, so an
                // immediate swipe back still has an image.
                int nextnetPage = currentPage - 2;
                if (nextnetPage >= 0) {
                    PractisePageImage practisePageImage = pageViews.get(nextnetPage);
                    practisePageImage.clearMemory();
                }


            } else if (scrollDiretion == -1)//向右翻页
            {
                int lastPage = currentPage + 2;
                if (lastPage < pageCount) {
                    pageViews.get(lastPage).clearMemory();
                }

            } else //首次挂载，滑动结束
            {
                int nextnetPage = currentPage - 2;
                if (nextnetPage >= 0) {
                    PractisePageImage practisePageImage = pageViews.get(nextnetPage);
                    practisePageImage.clearMemory();
                }

                int lastPage = currentPage + 2;
                if (lastPage < pageCount) {
                    PractisePageImage practisePageImage = pageViews.get(lastPage);
                    practisePageImage.clearMemory();
                }

            }
            postInvalidate();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current offset and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();

    }

    // 默认滑动方法
    protected void startScrollBy(int dx, int dy) {
        // Starts from the final X, not the current one, so a scroll issued mid-animation adds to
        // where the last one would end: final 1000 with dx -200 animates to 800.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    /**
     * 按滑动距离决定翻到下一页、前一页或复原当前页
     */
    private void snapToPage() {
        // Measures how much of the current page lies right of the scroll position. Width 1000,
        // currentPage 2: sx 2600 gives 400, which is at most 500, so it moves to the next page; sx
        // 1400 gives 1600, at least 1500, so it moves back; sx 2100 gives 900, so it restores the
        // current page.
        int sx = getCurScrollerX();  //当前父级滑动的位置
        LogUtils.e("msg", "xxx" + sx);
        gestureState = 0;
        if ((currentPage >= 0) && (currentPage < pageCount)) {
            int pl = currentPage * pageWidth + pageWidth - sx;
            if (pl <= pageWidth / 2) {
                LogUtils.e("msg", "xxx移动到下一页");
                scrollToPage(currentPage + 1, 1);
            } else if (pl >= pageWidth + pageWidth / 2) {
                LogUtils.e("msg", "xxx移动到前一页");
                scrollToPage(currentPage - 1, -1);
            } else {
                LogUtils.e("msg", "xxx复原当前页");
                scrollToPage(currentPage, 0);
            }

        }

    }

    /**
     * An out-of-range target leaves currentPage unchanged, and the view only re-aligns to the
     * current page.
     */
    public void scrollToPage(int destCurrentPage, int direction) {
        if ((destCurrentPage >= 0) && (destCurrentPage < pageCount)) {
            currentPage = destCurrentPage;
            refreshPageStates(direction);
            recycleDistantPages(direction);
        }

        LogUtils.e("msg", "xxxtopage=" + destCurrentPage + "cp" + currentPage);
        // With currentPage 2, width 1080 and scroll 2000, ds is -160, so startScrollBy(160) lands
        // exactly on 2160.
        int pl = currentPage * pageWidth; //当前板块的视图位置，它的位置有可能和滑动的位置有挪位
        int sx = getCurScrollerX(); //当前父级滑动的位置
        int ds = sx - pl;  //已经有挪位

        LogUtils.e("msg", "xxxtopage=" + destCurrentPage + "pl" + pl + "x" + sx + "ds" + ds);
        startScrollBy(-ds, 0);
        postInvalidate();


    }

    //手势监听
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.e(logTag, "onDown");
            // Reads the page from the scroller's final X, so paging decisions start from the page
            // actually shown.
            gestureState = 1;
            updateCurrentPage();
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.e("msg", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtils.e(logTag, "onShowPress");
            super.onShowPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left; the target is clamped to
            // 0..maxScrollX. From sx 100, a distanceX of -150 gives -50, so the view scrolls by
            // -100 to 0.
            gestureState = 3;
            int sx = getCurScrollerX();
            float newdx = sx + distanceX;
            if (newdx <= 0) {
                if (sx > 0) {
                    startScrollBy(-sx, 0);
                } else {
                    startScrollBy(0, 0);
                }

            } else if (newdx > maxScrollX) {
                float dsx = maxScrollX - sx;
                if (dsx > 0) {
                    startScrollBy((int) dsx, 0);
                } else {
                    startScrollBy(0, 0);
                }

            } else {
                startScrollBy((int) distanceX, 0);
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.e(logTag, "onFling" + velocityX + "cupage" + currentPage);
            gestureState = 4;
            // Slow flings under 1000 px/s fall back to distance-based snapping; a negative
            // velocity means the finger moved left, so the next page is shown.
            if (Math.abs(velocityX) < flingThreshold) {
                snapToPage();
            } else if (velocityX < 0) {
                scrollToPage(currentPage + 1, 1);
            } else {
                scrollToPage(currentPage - 1, -1);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.e(logTag, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // While the listener reports recording, taps are ignored; otherwise the tap is
            // hit-tested against the bars.
            LogUtils.e("msg", "onSingleTapUp");
            float y = e.getY();
            float x = e.getX();
            LogUtils.e("msg", "onSingleTapUp" + y);
            if (clipListener != null) {
                boolean haspractis = clipListener.isRecording();
                if (haspractis) {
                    return super.onSingleTapUp(e);
                }
                handleTouchAt(x, y);
            } else {
                handleTouchAt(x, y);
            }

            return super.onSingleTapUp(e);
        }
    }

    /**
     * Guards loadPagesAsync against overlapping loads; cleared by that thread.
     */
    private boolean isLoadingPages;

    /**
     * Paints and mark sizes are set first, then scrolling, gestures and touch are wired, and last
     * the timer is started. The timer ticks from the first second on whether or not data has
     * loaded, but it only advances playback while isPlaying.
     */
    private void initView(Context context) {
        this.context = context;
        flingThreshold = 1000;

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(0xffda6666);
        cursorPaint.setStrokeWidth(5);

        outRepeatPaint = new Paint();
        outRepeatPaint.setAntiAlias(true);
        outRepeatPaint.setColor(0xffda6666);

        endRepeatPaint = new Paint();
        endRepeatPaint.setAntiAlias(true);
        endRepeatPaint.setColor(0xffda6666);

        startMarkRight = new RectF();
        startMarkLeft = new RectF();

        endMarkRight = new RectF();
        endMarkLeft = new RectF();

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(0xffff0000);
        highlightPaint.setStrokeWidth(1);

        // Fixed pixel sizes; they do not scale with display density.
        circleRadius = 5;
        markGap = 10;
        markRectWidth = 3;
        markInnerGap = 5;
        markOffset = 2;

        scroller = new Scroller(context);
        // The application context keeps the detector from holding the activity.
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
        setOnTouchListener(this);
        updateTimer = new Timer();
        startTimer();
    }


    private long lastFrameTime;
    private Timer updateTimer;

    /**
     * The task runs on the Timer's own thread, not the UI thread, so advancePlayback ends with
     * postInvalidate.
     */
    private void startTimer() {
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                // The first tick measures 0 ms and moves nothing.
                if (lastFrameTime == 0) {
                    lastFrameTime = nowTime;
                }
                long diffTime = nowTime - lastFrameTime;
                if (isPlaying)
                {
                    // 10 ms at 0.3 px/ms is 3 px. At a fixed rate, late ticks are run closer
                    // together, and diffTime still measures real elapsed time.
                    scrollDelta = diffTime * msPerPixel;
                    if (clipListener != null) {
                        clipListener.setSpeed(progress);
                    }
                    //首次播放从头开始
                    if (first) {
                        first = false;
                        needResync = true;

                    }
                    //点选小结后开始，从所选位置走
                    if (pendingFirstStart) {
                        pendingFirstStart = false;
                        needResync = false;
                    }


                    advancePlayback();
                }

                // Updated even while paused, so resuming does not count the whole pause as one
                // jump.
                lastFrameTime = nowTime;
            }

        };
        // First run after 1000 ms, then every 10 ms until release cancels the timer.
        updateTimer.scheduleAtFixedRate(t, 1000, 10);
    }

    /**
     * Set to false on the first playing tick and never set back in this class.
     */
    public boolean first = true;

    private int curPage = 0;
    int reservedIndex = 0;


    private volatile boolean isAdvancing;


    /**
     * 完成真正游标点的绘制
     *
     * @param ds 当前移动的总距离
     */
    private void updateCursorPosition(float ds, int curBarPosition) {

        // Position → bar id → model at index id - 1; an id beyond barModels throws and aborts the
        // caller's step.
        int barId = getBarIdAt(curBarPosition);
        MusicBarSigleModel musicBarSigleModel = barModels.get(barId - 1);
        if (musicBarSigleModel == null) {
            return;
        }

        // Clamped so a cursor left of the bar start counts as the bar's first pixel.
        float curBarDistance = ds - musicBarSigleModel.getsX();
        if (curBarDistance < 0) {
            curBarDistance = 0;
        }
        // Example: queDsOffsets[3] = 900, 150 px into the bar, totalDs 3000 → (900 + 150) / 3000 =
        // 0.35.
        float totalDs_Cur = queDsOffsets.get(curBarPosition);
        float curTotalDs = totalDs_Cur + curBarDistance;
        progress = curTotalDs / totalDs;
        long musicBarStartTime = musicBarSigleModel.getStartTime();
        long musicBarEndTime = musicBarSigleModel.getEndTime();
        // Per-position times override the bar's own times, because a repeated bar plays at a
        // different time at each position.
        if (musicBarSigleModel.getQueBarTimes() != null) {
            QueBarTimeModel queBarTimeModel = musicBarSigleModel.getQueBarTimes().get(curBarPosition);
            if (queBarTimeModel != null) {
                musicBarStartTime = queBarTimeModel.getStartTime();
                musicBarEndTime = queBarTimeModel.getEndTime();
            }
        }
        LogUtils.d("音乐1=" + musicBarStartTime + "barId" + barId);
        // Linear interpolation: 150 px into a 300 px bar running 4000–6000 ms gives 5000 ms.
        currentMusicTime = (long) ((curBarDistance / musicBarSigleModel.getDsDst()) * (musicBarEndTime - musicBarStartTime)) + musicBarStartTime;
    }


    /**
     * tTime is one beat in ms, so tTime * ft is the whole bar: 500 ms × 4 beats spread over dsDst
     * pixels. A non-positive tTime is only logged and still used.
     */
    private void updateSpeedIfChanged(long tTime, float dsDst, int ft) {

        if(tTime <= 0){
            LogUtils.e(logTag, "暂停时间错误");
        }
        // needSpeedRecalc, set by setSpeed, forces a recompute even when the bar timing is
        // unchanged.
        if (tTime != lastDuration
                || dsDst != lastPauseDs
                || ft != lastFt
                || needSpeedRecalc) {

            lastDuration = tTime;
            lastPauseDs = dsDst;
            lastFt = ft;
            needSpeedRecalc = false;
            // computeScrollTiming's main effect is the new msPerPixel the timer reads on its next
            // tick.
            computeScrollTiming(dsDst, tTime * ft);


        }

    }

    /**
     * Set by setSpeed and cleared once updateSpeedIfChanged applies the new scale.
     */
    private boolean needSpeedRecalc;

    private void updateCurrentPage() {
        int page = getCurPage();
        if (page != currentPage) {
            currentPage = page;
        }
    }

    /**
     * Final X over page width, clamped: 2500 / 1000 gives page 2. With pageCount 0, the first
     * clamp gives -1 and the second returns 0.
     */
    private int getCurPage() {
        int page = 0;
        if (scroller != null && pageWidth != 0) {
            page = scroller.getFinalX() / pageWidth;
        }

        // Also covers a final X that lands past the last page.
        if (page >= pageCount) {
            page = pageCount - 1;
        }

        if (page < 0) {
            page = 0;
        }

        return page;
    }

    /**
     * One vertical line per beat from each bar's top to its bottom. A bar at x 100 with pauseDs 75
     * and ft 4 adds lines at 100, 175, 250 and 325.
     */
    private void buildCursorLines() {
        cursorPoints.clear();
        for (int i = 0; i < barModels.size(); i++) {
            MusicBarSigleModel musicBarSigleModel = barModels.get(i);
            float x = musicBarSigleModel.getsX();
            float startY = musicBarSigleModel.getsY();
            float endX = musicBarSigleModel.geteX();
            float endY = musicBarSigleModel.geteY();
            int ft = musicBarSigleModel.getFt();
            float pauseDs = musicBarSigleModel.getPauseDs();
            // Four floats per line, matching Canvas.drawLines' x0, y0, x1, y1 layout.
            for (int j = 0; j < ft; j++) {
                float xNew = x + j * pauseDs;
                cursorPoints.add(xNew);
                cursorPoints.add(startY);

                cursorPoints.add(xNew);
                cursorPoints.add(endY);

            }

        }
        // When no bars produced points, the previous array is kept.
        if (cursorPoints != null && cursorPoints.size() > 0) {
            cursorLineCoords = new float[cursorPoints.size()];
            for (int i = 0; i < cursorPoints.size(); i++) {
                cursorLineCoords[i] = cursorPoints.get(i);
            }

        }

    }

    /**
     * One tick of playback, run on the timer thread. It either restarts at position 0, moves the
     * cursor within the current bar with drift correction, or moves it into the next play
     * position, wrapping or stopping at the end. Exceptions are printed and the tick still ends
     * with postInvalidate.
     */
    private void advancePlayback() {
        try {

            isAdvancing = false;
            // A bad position makes getBarModel return null; the next line then throws into the
            // catch below.
            MusicBarSigleModel curMusicBarModel = getBarModel(curQuePosition);
            float sx = curMusicBarModel.getsX();
            float ex = curMusicBarModel.geteX();
            float sy = curMusicBarModel.getsY();
            boolean isJumeRow = curMusicBarModel.isJumpeRow();
            boolean isJumePage = curMusicBarModel.isJumpePage();
            int ft = curMusicBarModel.getFt();
            float pauseDs = curMusicBarModel.getPauseDs();
            // Page ids are 1-based in the model, 0-based against currentPage.
            int pageid = curMusicBarModel.getPageId() - 1;
            LogUtils.d("音乐校准1=" + needResync + "curMusicBarQuePosition" + curQuePosition);
            // The restart branch resets position, distance and overflow, and places the cursor at
            // the first bar's start.
            if (needResync) {
                curQuePosition = 0;
                curMusicDs = 0;
                accumulateOverflowDs = 0;
                curMusicBarModel = getBarModel(0);
                sx = curMusicBarModel.getsX();
                ex = curMusicBarModel.geteX();
                sy = curMusicBarModel.getsY();
                isJumeRow = curMusicBarModel.isJumpeRow();
                isJumePage = curMusicBarModel.isJumpePage();
                curMusicDs = sx;   //当前移动到的水平X轴
                cursorX = sx;
                cursorY = sy;
                updateSpeedIfChanged(curMusicBarModel.gettTime(), curMusicBarModel.getDsDst(), curMusicBarModel.getFt());
                needResync = false;
                curBarModel = curMusicBarModel;
                updateCursorPosition(cursorX, curQuePosition);
                // The listener hears mode 0 only when the view is not already on page 0.
                if (currentPage != 0) {
                    if (clipListener != null) {
                        clipListener.setMode(0);
                    }
                }


            } else {
                // prevDs is kept so drift correction can redo this step with a smaller advance.
                float prevDs = curMusicDs;
                curMusicDs = prevDs + scrollDelta;
                LogUtils.d("音乐校准1" + sx + "curMu" + curMusicDs + "ex" + ex);

                int newPosition = curQuePosition + 1;
                //外部循环时，结束标记小结的终点提前，给循环衔接留出余量
                if (isOutRepeatMode && newPosition > endMarkPosition) {
                    LogUtils.print("外部循环 最后一小节 结束 一" + ex + "开始" + sx + "时长结束" + curMusicBarModel.getEndTime() + "时长开始" + curMusicBarModel.getStartTime());
                    ex = curMusicBarModel.geteX() - curMusicBarModel.getExtraEx();
                    LogUtils.print("外部循环 最后一小节 结束 二" + ex + "开始" + sx);
                }


                // Both ends are inclusive, so a cursor exactly on ex still counts as inside this
                // bar.
                if (curMusicDs >= sx && curMusicDs <= ex) //仍在当前小节内
                {
                    cursorX = curMusicDs;
                    cursorY = sy;
                    updateSpeedIfChanged(curMusicBarModel.gettTime(), curMusicBarModel.getDsDst(), curMusicBarModel.getFt());
                    updateCursorPosition(cursorX, curQuePosition);


                    LogUtils.d("音乐校准2" + (mainPlayer != null));
                    if (mainPlayer != null) {
                        long ins = mainPlayer.getPositionMs();
                        long wucha = currentMusicTime - ins;
                        LogUtils.d("音乐校准前:" + ins + "sttime=" + curMusicBarModel.getStartTime() + "outs=0误差=" + wucha + "curTime=" + currentMusicTime);
                        // The cursor is 50–500 ms ahead of the player. Example: prevDs 200, a 3 px
                        // step, cursor at 5100 ms and player at 5000 ms gives 100 ms, so this tick
                        // moves only 1 px.
                        if ((wucha > 50) && (wucha < 500)) {
                            LogUtils.d("音乐慢了校准前:" + cursorX + "wucha=" + wucha + "msp=" + msPerPixel + "curMusicBarDs=" + curMusicDs + "sx=" + sx + "ex=" + ex + "curMusicTime=" + currentMusicTime + "curMusicP" + ins);
                            // The slowed step is applied only when it stays strictly inside the
                            // bar; otherwise the full step stands.
                            float adjustedDs = prevDs + 1;
                            if ((adjustedDs > sx) && (adjustedDs < ex)) {
                                curMusicDs = adjustedDs;
                                cursorX = adjustedDs;
                                updateCursorPosition(adjustedDs, curQuePosition);
                                wucha = currentMusicTime - ins;
                            }

                            LogUtils.d("音乐慢了校准后:" + adjustedDs + "sx=" + sx + "ex=" + ex + "wucha=" + wucha);
                        }

                    }


                } else //部分经过了小结，需要转下一个小结，并需要计算下次的解析结果
                {
                    // outDs is how far this step overshot the bar's end. The running total is
                    // truncated to whole pixels by the long cast.
                    float outDs = curMusicDs - ex;
                    accumulateOverflowDs = (long) (accumulateOverflowDs + outDs);

                    // Once the total passes 1.2, both it and this tick's overshoot are dropped, so
                    // the next bar starts at its left edge.
                    if (accumulateOverflowDs > 1.2) {
                        accumulateOverflowDs = 0;
                        outDs = 0;
                    }

                    LogUtils.e(logTag, "需要换" + isJumePage + "页了" + curMusicBarModel.getBarId() + "多出部分=" + outDs + "cuiji=" + accumulateOverflowDs);

                    // -1 only outside repeat mode at the last position; in repeat mode the end
                    // mark wraps to the start mark.
                    int nextQuePosition = nextQuePosition(curQuePosition);
                    // End of the piece: the listener's startRecord is called, playback stops, and
                    // the next tick restarts from position 0.
                    if (nextQuePosition == -1) {
                        LogUtils.e(logTag, "当前再无下个小结了");
                        if (clipListener != null) {
                            clipListener.startRecord();
                        }
                        isPlaying = false;
                        curQuePosition = 0;
                        needResync = true;
                    } else {
                        curQuePosition = nextQuePosition;
                        MusicBarSigleModel nextMusicBarModel = getBarModel(nextQuePosition);
                        float nextSx = nextMusicBarModel.getsX();
                        float curEx = nextMusicBarModel.geteX();
                        float nextSy = nextMusicBarModel.getsY();
                        boolean nextIsJumeRow = nextMusicBarModel.isJumpeRow();
                        boolean nextIsJumePage = nextMusicBarModel.isJumpePage();


                        int curPageid = nextMusicBarModel.getPageId() - 1;

                        float cursorStartDs = outDs;
                        // Drift check against the next bar: if the player is 50–500 ms past that
                        // bar's start and has begun, the cursor starts that far in. Bar start 6000
                        // ms, player 6100 ms at 0.3 px/ms gives a 30 px lead.
                        if (mainPlayer != null) {
                            long ins = mainPlayer.getPositionMs();
                            long wucha = nextMusicBarModel.getStartTime() - ins; //当前播放进度与当前游标走位图需要所在绘制时间的误差
                            LogUtils.d("音乐快了校准前:" + ins + "sttime=" + nextMusicBarModel.getStartTime() + "outs=0误差=" + wucha + "curTime=" + currentMusicTime);
                            // Otherwise the carried overshoot outDs sets the entry point.
                            if ((wucha < -50) && (ins > 0) && (wucha > -500)) {
                                cursorStartDs = Math.abs(wucha * msPerPixel);
                            }
                        }
                        curMusicDs = nextSx + cursorStartDs;

                        cursorX = curMusicDs;
                        cursorY = nextSy;

                        // Reported only when the cursor leaves the shown page, using the new bar's
                        // 0-based page.
                        if (pageid == currentPage && curPageid != currentPage) {
                            if (clipListener != null) {
                                clipListener.setMode(curPageid);
                            }
                        }

                        // The new bar may have a different width, beat length or beat count, so
                        // the speed is rechecked before the cursor position is computed.
                        updateSpeedIfChanged(nextMusicBarModel.gettTime(), nextMusicBarModel.getDsDst(), nextMusicBarModel.getFt());


                        curBarModel = nextMusicBarModel;
                        updateCursorPosition(cursorX, curQuePosition);
                        // Each wrap back to the start mark reports progress and time to the
                        // listener.
                        if (isOutRepeatMode) {
                            if (nextQuePosition == startMarkPosition) {
                                if (clipListener != null) {
                                    clipListener.onPlayProgress(progress, currentMusicTime);
                                }
                            }
                        }


                    }


                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // postInvalidate, because this runs on the timer thread.
            postInvalidate();
        }

    }

    private boolean isParsingMusic;

    /**
     * 数据解析
     *
     * @param jsonMusic
     */
    private void parseMusicDataAsync(final String jsonMusic) {
        // A call made while a parse is running is dropped, not queued. The steps depend on their
        // order: layout scale, then row bands, then bar models, which need both. Next the play
        // order is expanded, first positions are assigned against the final order, rows are
        // grouped, barCount is set, times and offsets are computed from barCount, and cursor lines
        // are built.
        if (isParsingMusic) {
            return;
        }
        isParsingMusic = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lists and the order string are rebuilt from scratch for each JSON
                    // document.
                    barModels.clear();
                    rowBarModels.clear();
                    barIdString = "";
                    LogUtils.i(logTag, "外部数据" + jsonMusic);
                    // If gson yields null or throws, the following lines fail into the catch,
                    // which calls reset on the listener.
                    MusicBarOutModel musicBarOutModel = gson.fromJson(jsonMusic, MusicBarOutModel.class);
                    LogUtils.i(logTag, "外部数据模型" + musicBarOutModel.toString());
                    // Must run before computeRowPositions, which needs pageRowNum, firstRowTop,
                    // rowSpacing and barHeightPx.
                    setBaseCoordinateInDrow(musicBarOutModel);
                    computeRowPositions();
                    List<MusicBarSpcicalModel> musicBarSpcicalModels = musicBarOutModel.getMusicBarSpcicalModels();
                    buildBarModels(musicBarSpcicalModels, musicBarOutModel);
                    setBarQue(musicBarOutModel);
                    assignQuePositions();
                    groupBarsByRow();
                    // Seven characters per tag: a 21-character string gives 3 positions.
                    barCount = barIdString.length() / 7;
                    calculateQueTimes();
                    buildCursorLines();

                    // release is called only on a full success; any failure calls reset instead.
                    if (clipListener != null) {
                        clipListener.release();
                    }
                    LogUtils.i(logTag, "最后的小结序列结果" + barModels.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (clipListener != null) {
                        clipListener.reset();
                    }

                } finally {
                    isParsingMusic = false;
                }
            }
        }).start();
    }

    /**
     * 计算曲子长度，速度控制，游标走位图，变换之前，换算时间所用的基本变量数据
     */
    private void calculateQueTimes() {
        // Walks the play positions in order and accumulates time, so a repeated bar gets a later
        // window at each occurrence. Bars each lasting 2000 ms and played 1, 2, 1 give position 0
        // → 0–2000, position 1 → 2000–4000 and position 2 → 4000–6000.
        int queTag;
        totalDs = 0;
        totalMusicTime = 0;
        queDsOffsets.clear();
        for (int i = 0; i < barCount; i++) {
            queTag = getBarIdAt(i);
            //小结模型
            MusicBarSigleModel musicBarSigleModel = barModels.get(queTag - 1);
            float songDs = musicBarSigleModel.getDsDst();
            int mSpcType = musicBarSigleModel.getSpcType();  //小结的跳段滑行
            long timeSjust;
            long mTime = musicBarSigleModel.getsTime();
            long mDefaultTime = musicBarSigleModel.gettTime() * musicBarSigleModel.getFt();
            // Type 2 bars use their explicit sTime; all others use beat ms × beat count.
            if (mSpcType == 2) {
                timeSjust = mTime;
            } else {
                timeSjust = mDefaultTime;
            }
            long mod = musicBarSigleModel.getEndTime();
            //正常数据
            QueBarTimeModel queBarTimeModel = new QueBarTimeModel();
            // Only the first occurrence, while endTime is still 0, writes the bar's own start and
            // end; later occurrences are recorded only in the per-position map.
            if (mod == 0) {
                musicBarSigleModel.setStartTime(totalMusicTime);
                queBarTimeModel.setPostion(i);
                queBarTimeModel.setStartTime(totalMusicTime);
                totalMusicTime = totalMusicTime + timeSjust;
                musicBarSigleModel.setEndTime(totalMusicTime);
                queBarTimeModel.setEndTime(totalMusicTime);
            } else {

                queBarTimeModel.setPostion(i);
                queBarTimeModel.setStartTime(totalMusicTime);
                totalMusicTime = totalMusicTime + timeSjust;
                queBarTimeModel.setEndTime(totalMusicTime);


            }

            // Skipped when the model has no map; updateCursorPosition then falls back to the bar's
            // own times.
            if (musicBarSigleModel.getQueBarTimes() != null) {
                musicBarSigleModel.getQueBarTimes().put(i, queBarTimeModel);
            }

            //额外
            float exSx = musicBarSigleModel.geteX() - musicBarSigleModel.getsX();
            float newPixels = 120f / timeSjust;
            float extraEx = exSx * newPixels;
            musicBarSigleModel.setExtraEx(extraEx);
            // Added before totalDs grows, so each entry is the distance before that position.
            queDsOffsets.add(totalDs);
            totalDs += songDs;
        }
        LogUtils.e(logTag, "queDs=" + queDsOffsets.toString());
        LogUtils.e(logTag, "calculateTotalCursorDs=" + barModels.toString());

    }

    /**
     * Lays out bars 1..totalBarNum left to right. A bar wraps to a new row at minX when its centre
     * would pass the page's maxX. After pageRowNum rows it starts a new page one pageWidth further
     * right. rowIndex counts rows across the whole piece; columnIndex is the row within the
     * current page.
     */
    private void buildBarModels(List<MusicBarSpcicalModel> musicBarSpcicalModels, MusicBarOutModel musicBarOutModel) {

        int columnIndex = 0;
        int pageIndex = 0;
        int rowIndex = 0;
        float jiezouX = 0;
        for (int i = 0; i < musicBarOutModel.getTotalBarNum(); i++) {
            int curBarId = i + 1;
            MusicBarSigleModel musicBarSigleModel = new MusicBarSigleModel();
            musicBarSigleModel.setBarId(curBarId);
            String barStrId = formatBarTag(curBarId);
            musicBarSigleModel.setBarStrId(barStrId);
            // Built in bar-id order here; setBarQue then rewrites it into the play order.
            barIdString += barStrId;
            MusicBarSpcicalModel musicBarSpcicalModel = findSpecialModel(i, curBarId, musicBarSpcicalModels);
            float xSpan = barWidthPx;
            if (musicBarSpcicalModel == null) {
                xSpan = barWidthPx;
            } else {

                // Source pixels scaled to view pixels: 400 of 2000 source px at a 900 px scaled
                // width gives 180 px.
                xSpan = musicBarSpcicalModel.getDsSrc() / musicBarOutModel.getSrcPicW() * scaledWidth;
            }

            musicBarSigleModel.setDsDst(xSpan);
            boolean newPage = false;
            boolean newrow = false;
            // The first bar starts at firstBarX, which can differ from the minX used by later
            // rows.
            if (i == 0) {
                jiezouX = firstBarX;
                newrow = false;
                newPage = false;
                rowIndex = 1;
                columnIndex = 1;
                pageIndex = 1;
            } else {
                // Only the bar's centre is tested, so a bar may run up to half its width past maxX
                // and still stay in the row.
                float curBarEndX = jiezouX + xSpan / 2.0f;
                float baseRightEdge = maxX + (pageIndex - 1) * pageWidth;
                if (curBarEndX > baseRightEdge) {
                    rowIndex++;
                    columnIndex++;
                    // With 3 rows per page, a fourth row moves to page 2, row 1, starting at minX
                    // + pageWidth.
                    if (columnIndex > pageRowNum) {
                        newPage = true;
                        columnIndex = 1;
                        pageIndex++;
                    } else {
                        newPage = false;
                    }
                    jiezouX = minX + (pageIndex - 1) * pageWidth;
                    newrow = true;

                }

            }

            musicBarSigleModel.setsX(jiezouX);
            jiezouX = jiezouX + xSpan;
            musicBarSigleModel.seteX(jiezouX);
            // Row bands come from the row within the page, so rows line up at the same heights on
            // every page.
            musicBarSigleModel.setsY(rowBounds[columnIndex - 1][0]);
            musicBarSigleModel.seteY(rowBounds[columnIndex - 1][1]);
            musicBarSigleModel.setPageId(pageIndex);
            musicBarSigleModel.setRowId(rowIndex);
            fillBarTiming(musicBarSigleModel, musicBarSpcicalModel, musicBarOutModel);

            // True only on the first bar of a new page or row.
            musicBarSigleModel.setJumpePage(newPage);
            musicBarSigleModel.setJumpeRow(newrow);
            barModels.add(musicBarSigleModel);

        }
        LogUtils.e(logTag, "total music first" + barModels.toString());
    }

    /**
     * Starts from the piece-wide beat count, beat unit and tempo; a special bar overrides all of
     * them and adds its type, extra value and explicit time.
     */
    private void fillBarTiming(MusicBarSigleModel musicBarSigleModel, MusicBarSpcicalModel musicBarSpcicalModel, MusicBarOutModel musicBarOutModel) {
        int mft = musicBarOutModel.getNomalft();
        int nomalbt = musicBarOutModel.getNomalbt();
        int nomalSpeed = musicBarOutModel.getNomalSpeed();
        int mjip = 0; long mstime = 0;
        int mSpcType = 0;
        // A special bar's values are copied as they are, even zeros.
        if (musicBarSpcicalModel != null) {
            mft = musicBarSpcicalModel.getFt();
            nomalbt = musicBarSpcicalModel.getBt();

            mjip = musicBarSpcicalModel.getJipType();
            mSpcType = musicBarSpcicalModel.getSpcType();
            mstime = musicBarSpcicalModel.getsTime();

            nomalSpeed = musicBarSpcicalModel.getSpeed();
        }

        float pauseDs = 0;
        // A 300 px bar with 4 beats gets 75 px per beat; zero beats leaves pauseDs at 0.
        if (mft != 0) {

            pauseDs = musicBarSigleModel.getDsDst() / mft;
        }

        // This is the length of one beat, not of the bar; callers multiply by ft.
        int mTime = computeBeatDurationMs(nomalbt, nomalSpeed);
        musicBarSigleModel.settTime(mTime);
        musicBarSigleModel.setPauseDs(pauseDs);
        musicBarSigleModel.setFt(mft);
        musicBarSigleModel.setBt(nomalbt);
        musicBarSigleModel.setJipType(mjip);

        musicBarSigleModel.setSpcType(mSpcType);
        musicBarSigleModel.setsTime(mstime);
    }

    /**
     * Beat length in ms, using bt / 4 as a fraction. For example, bt 4 with speed 120 gives
     * 60 / 120 s = 500 ms, bt 8 with speed 60 also gives 500 ms, and bt 2 with speed 120 gives
     * 1000 ms. A bt of 0 gives qNum 0; the float division then yields Infinity, which the int
     * cast turns into Integer.MAX_VALUE.
     */
    public int computeBeatDurationMs(int bt, int speed) {
        int qtime = 4;
        float qNum = bt / (float) qtime;
        float qts = qNum * speed;
        float beat = 60 / qts;
        float bms = beat * 1000;
        // The cast truncates: bt 4 at speed 90 gives 666.67 ms, returned as 666.
        int ms = (int) bms;
        return ms;
    }

    /**
     * Scans every bar for every row. Rows with no bars still get an empty list, so list indices
     * match row numbers. Bars with a rowId above totalRowNum are left out.
     */
    private void groupBarsByRow() {
        for (int i = 0; i < totalRowNum; i++) {
            List<MusicBarSigleModel> rowBars = new ArrayList<MusicBarSigleModel>();
            for (int j = 0; j < barModels.size(); j++) {
                MusicBarSigleModel musicBarSigleModel = barModels.get(j);
                int rowId = musicBarSigleModel.getRowId() - 1;
                if (rowId == i) {
                    rowBars.add(musicBarSigleModel);
                }

            }

            rowBarModels.add(rowBars);

        }

    }

    /**
     * With firstRowTop 100, barHeightPx 80 and rowSpacing 40, the bands are 100–180, 220–300,
     * 340–420 and so on.
     */
    private void computeRowPositions() {
        float ys = 0;
        float ye = 0;
        rowBounds = new float[pageRowNum][2];
        for (int i = 0; i < pageRowNum; i++) {
            if (i == 0) {
                ys = firstRowTop;
            } else {
                ys = ye + rowSpacing;
            }

            ye = ys + barHeightPx;
            LogUtils.e(logTag, "postion" + i + "s" + ys + "e" + ye + "mfh" + scaledHeight);
            rowBounds[i][0] = ys;
            rowBounds[i][1] = ye;
        }

    }

    /**
     * 追加段位结果
     */
    private void assignQuePositions() {
        // Runs after setBarQue, so positions refer to the expanded play order.
        if (barModels == null || barModels.size() <= 0) {
            return;
        }
        for (int i = 0; i < barModels.size(); i++) {
            //小结模型
            MusicBarSigleModel musicBarSigleModel = barModels.get(i);
            // indexOf gives the first occurrence: in "[00001][00002][00001]" bar 1 gets position 0
            // and bar 2 gets position 1.
            int index = indexOfBarTag(musicBarSigleModel.getBarStrId());
            if (index < 0) {
                LogUtils.d("参数序列存在问题");
                continue;
            }
            musicBarSigleModel.setFstQuePosition(index);
        }
    }

    /**
     * Each non-empty config replaces the span from its lowest bar's tag through its highest bar's
     * tag with its own expanded sequence. Later configs search the already rewritten string.
     */
    private void setBarQue(MusicBarOutModel musicBarOutModel) {
        List<String> spMusicSquTxts = musicBarOutModel.getSpMusicSquTxts();
        List<String> resultSq = new ArrayList<>();
        if (spMusicSquTxts != null && spMusicSquTxts.size() > 0) {
            for (int i = 0; i < spMusicSquTxts.size(); i++) {
                String spMusicSquTxt = spMusicSquTxts.get(i);
                if (!TextUtils.isEmpty(spMusicSquTxt)) {
                    MusicBarRepeatModel musicBarRepeatModel = parseRepeatModel(spMusicSquTxt);
                    if (musicBarRepeatModel != null) {
                        String newBarString = musicBarRepeatModel.getBarQueTxt();
                        int maxBar = musicBarRepeatModel.getMaxBar();
                        String minBarStr = formatBarTag(musicBarRepeatModel.getMinBar());
                        // Digits only, without brackets, so indexOf lands one character inside the
                        // tag.
                        String maxBarStr = barIndexFormat.format(maxBar);
                        int startInt = barIdString.indexOf(minBarStr);
                        int endInt = barIdString.indexOf(maxBarStr);
                        // Adding 6 to that inside index points just past the closing bracket. With
                        // "00003" found at 15 in the tag starting at 14, the rest begins at 21.
                        int start = endInt + 6;
                        String nextStr = "";
                        String curStr = "";
                        if (startInt > 0) {
                            curStr = barIdString.substring(0, startInt);
                        }

                        if (start < barIdString.length()) {
                            nextStr = barIdString.substring(start, barIdString.length());
                        }


                        // Example: "[00001][00002][00003][00004]" with config "2,3,2,3" becomes
                        // "[00001][00002][00003][00002][00003][00004]".
                        barIdString = curStr + newBarString + nextStr;
                        resultSq.add(newBarString);


                    }

                }

            }

        }
        if (spMusicSquTxts != null) {
            LogUtils.e(logTag, "total music1 BarQue=" + spMusicSquTxts.toString());
            LogUtils.e(logTag, "total music2 BarQue=" + resultSq.toString());
            LogUtils.e(logTag, "total music3 BarQue=" + barIdString);
        }

    }

    /**
     * 解析重复小结配置，得到最小、最大小结号和小结序列
     *
     * @param spMusicSquTxt
     * @return
     */
    private MusicBarRepeatModel parseRepeatModel(String spMusicSquTxt) {
        // "3,4,3,5" gives min 3, max 5 and "[00003][00004][00003][00005]". A non-numeric entry
        // throws NumberFormatException out to parseMusicDataAsync's catch.
        if (!TextUtils.isEmpty(spMusicSquTxt)) {
            MusicBarRepeatModel musicBarRepeatModel = new MusicBarRepeatModel();
            int minBar = 0, maxBar = 0;
            String barQueTxt = "";
            String[] subRepeats = splitConfig(spMusicSquTxt);
            for (int j = 0; j < subRepeats.length; j++) {
                // The play order keeps the config's own order and duplicates; only min and max are
                // tracked for the span to replace.
                int index = Integer.parseInt(subRepeats[j]);
                if (j == 0) {
                    minBar = index;
                    maxBar = minBar;
                } else {
                    if (index < minBar) {
                        minBar = index;
                    }

                    if (index > maxBar) {
                        maxBar = index;
                    }

                }

                String curStr = formatBarTag(index);
                barQueTxt = barQueTxt + curStr;

            }
            musicBarRepeatModel.setMinBar(minBar);
            musicBarRepeatModel.setMaxBar(maxBar);
            musicBarRepeatModel.setBarQueTxt(barQueTxt);
            return musicBarRepeatModel;
        }

        return null;
    }


    /**
     * Seven characters only while ids stay below 100000; DecimalFormat prints more digits for
     * larger ids.
     */
    private String formatBarTag(int index) {
        return "[" + barIndexFormat.format(index) + "]";
    }

    /**
     * A character index divided by 7 is a play position: "[00002]" at character 7 is position 1.
     * Empty or missing tags give -1.
     */
    private int indexOfBarTag(String barTag) {
        int startInt = -1;
        if (!TextUtils.isEmpty(barTag)) {
            startInt = barIdString.indexOf(barTag);
            if (startInt >= 0) {
                startInt = startInt / 7;
            }
        }

        return startInt;

    }

    /**
     * Position 2 reads characters 14–20, such as "[00001]", and parses "00001" to 1. A position at
     * or beyond barCount throws StringIndexOutOfBoundsException.
     */
    private int getBarIdAt(int index) {
        int start = index * 7;
        int end = start + 7;
        String barQueTag = barIdString.substring(start, end);
        String barT = barQueTag.substring(1, 6);
        return Integer.parseInt(barT);
    }

    /**
     * Matches a special model whose position equals the 1-based bar id; the first match wins, and
     * exceptions are printed and give null.
     */
    private MusicBarSpcicalModel findSpecialModel(int queID, int barDefaultID, List<MusicBarSpcicalModel> bms) {
        if (bms != null) {
            try {
                for (int j = 0; j < bms.size(); j++) {
                    MusicBarSpcicalModel musicBarSpcicalModel = bms.get(j);
                    int barID = barDefaultID;
                    if (musicBarSpcicalModel != null && barID == musicBarSpcicalModel.getPosition()) {
                        return musicBarSpcicalModel;
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return null;
    }

    /**
     * Models come back only in playMode 0; other modes, or a position that fails to parse, give
     * null.
     */
    private MusicBarSigleModel getBarModel(int queID) {
        if (playMode == 0) {
            try {
                int barId = getBarIdAt(queID);
                MusicBarSigleModel musicBarSigleModel = barModels.get(barId - 1);
                return musicBarSigleModel;


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


        }


        return null;
    }


    /**
     * In repeat mode with marks at positions 4 and 7, position 7 is followed by 4. Outside repeat
     * mode the last position returns -1; other play modes always return 0.
     */
    private int nextQuePosition(int queID) {
        if (playMode == 0) {
            int newQue = queID + 1;
            // Repeat mode never returns -1, so playback loops until paused.
            if (isOutRepeatMode) {
                if (newQue > endMarkPosition) {
                    newQue = startMarkPosition;
                }
            } else if (newQue >= barCount) //已是最后一个小结
            {
                newQue = -1;
            }

            return newQue;
        }

        return 0;

    }


    public void setClipViewListener(RecordControl clipListener) {
        this.clipListener = clipListener;


    }

    /**
     * The first/second durations and progress values are only stored here and shown in the info
     * text passed to each page's draw.
     */
    public long getDurtionMusicF() {
        return firstMusicDuration;
    }

    public void setDurtionMusicF(long firstMusicDuration) {
        this.firstMusicDuration = firstMusicDuration;
    }


    public long getDurtionMusicS() {
        return secondMusicDuration;
    }

    public void setDurtionMusicS(long secondMusicDuration) {
        this.secondMusicDuration = secondMusicDuration;
    }


    /**
     * With no player set, advancePlayback skips both drift corrections and follows its own timing
     * alone.
     */
    public void setMainPlayer(AudioPlayer mainPlayer) {
        this.mainPlayer = mainPlayer;

    }


    public long getProgressMusicF() {
        return firstProgressMs;
    }

    public void setProgressMusicF(long firstProgressMusicF) {
        this.firstProgressMs = firstProgressMusicF;
    }

    public long getProgressMusicS() {
        return secondProgressMs;
    }

    public void setProgressMusicS(long secondProgressMs) {
        this.secondProgressMs = secondProgressMs;
    }


    /**
     * Pages are drawn first, then the cursor on top, then repeat marks over both; all use content
     * coordinates, and the view scroll places them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        drawCursorInfo(canvas);

        float startX = cursorX;
        float startY = cursorY;
        float endX = startX;
        float endY = startY + barHeightPx;
        int count = 0;

        if (cursorLineCoords != null) {
            count = cursorLineCoords.length;

        }


        // The cursor is one bar-height tall, from cursorY downward.
        canvas.drawLine(startX, startY, endX, endY, cursorPaint);


        if (isOutRepeatMode())
        {

            drawRepeatMarkers(canvas); //绘制循环的开始、结束标记
        }


    }

    /**
     * Start-mark parts lie left of startMarkX and end-mark parts right of endMarkX, each pair of
     * dots stacked vertically in the bar.
     */
    private void drawRepeatMarkers(Canvas canvas) {
        float markOffsetY;
        if (hasStartMark) {
            // Splits the height left over after two circles into three gaps. Height 80 and radius
            // 5 give a gap of 20, with circle centres at +25 and +50.
            markOffsetY = (barHeightPx - circleRadius * 4) / 3;
            //Y轴上下两个圆形
            canvas.drawCircle(startMarkX - circleRadius, startMarkY + circleRadius + markOffsetY, circleRadius, outRepeatPaint);
            canvas.drawCircle(startMarkX - circleRadius, startMarkY + (circleRadius + markOffsetY) * 2, circleRadius, outRepeatPaint);
            // At startMarkX 200: the dots are centred at 195, the 3 px bar spans 185–188, and the
            // 10 px bar spans 170–180.
            startMarkLeft.set(startMarkX - circleRadius * 2 - markOffset - markRectWidth, startMarkY, startMarkX - circleRadius * 2 - markOffset, startMarkY + barHeightPx);
            startMarkRight.set(startMarkX - circleRadius * 2 - markOffset - markRectWidth - markInnerGap - markGap, startMarkY, startMarkX - circleRadius * 2 - markOffset - markRectWidth - markInnerGap,
                    startMarkY + barHeightPx);
            canvas.drawRect(startMarkLeft, outRepeatPaint);
            canvas.drawRect(startMarkRight, outRepeatPaint);


        }

        // handleTouchAt sets endMarkX 30 px inside the bar's right edge, so the widest part of the
        // end mark ends exactly at eX.
        if (hasEndMark) {
            markOffsetY = (barHeightPx - circleRadius * 4) / 3;
            //Y轴上下两个圆形
            canvas.drawCircle(endMarkX + circleRadius, endMarkY + circleRadius + markOffsetY, circleRadius, endRepeatPaint);
            canvas.drawCircle(endMarkX + circleRadius, endMarkY + (circleRadius + markOffsetY) * 2, circleRadius, endRepeatPaint);
            endMarkLeft.set(endMarkX + circleRadius * 2 + markOffset, endMarkY, endMarkX + circleRadius * 2 + markOffset + markRectWidth, endMarkY + barHeightPx);
            endMarkRight.set(endMarkX + circleRadius * 2 + markOffset + markRectWidth + markInnerGap, endMarkY, endMarkX + circleRadius * 2 + markOffset + markRectWidth + markInnerGap + markGap,
                    endMarkY + barHeightPx);
            canvas.drawRect(endMarkLeft, endRepeatPaint);
            canvas.drawRect(endMarkRight, endRepeatPaint);

        }

    }


    /**
     * Draws only currentPage and its two neighbours; pages not yet created by the loader thread
     * are skipped through getLoadedPage.
     */
    private void drawCursorInfo(Canvas canvas) {
        if (pageViews == null) {
            return;
        }

        if (pageViews.size() <= 0) {
            return;
        }
        int left = currentPage - 1;
        String infoStr = "";

        int curBarId = 0;
        if (curBarModel != null) {
            curBarId = curBarModel.getBarId();
        }

        infoStr = "游标时间=" + currentMusicTime + "小结=" + curBarId + "progress=" + progress + "\n计算后的音乐总时长=" + totalMusicTime + "第一个音乐总时长=" + firstMusicDuration + "第一个音乐进度=" +
                firstProgressMs + "第二个音乐总时长=" + secondMusicDuration + "第二个音乐进度=" + secondProgressMs;
        // The same info string, with cursor time, bar, progress and durations, goes to each page's
        // draw.
        if (left >= 0 && left < pageCount) {
            PractisePageImage pageImage = getLoadedPage(left);
            if (pageImage != null) {
                pageImage.draw(canvas, infoStr);
            }
        }


        left = currentPage;

        if (left >= 0 && left < pageCount) {
            PractisePageImage pageImage = getLoadedPage(left);
            if (pageImage != null) {
                pageImage.draw(canvas, infoStr);
            }
        }

        left = currentPage + 1;
        if (left >= 0 && left < pageCount) {
            PractisePageImage pageImage = getLoadedPage(left);
            if (pageImage != null) {
                pageImage.draw(canvas, infoStr);
            }
        }
    }

    /**
     * Bounds are checked under the same lock the loader uses, so an index not yet added returns
     * null instead of throwing.
     */
    private PractisePageImage getLoadedPage(int index) {
        synchronized (pageViews) {
            return (index >= 0 && index < pageViews.size()) ? pageViews.get(index) : null;
        }
    }

    /**
     * Only a width change updates both sizes; a height-only change keeps the old viewHeight.
     * Scaled sizes are recomputed only by loadPageList.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int nW = getWidth();
        int nH = getHeight();
        // The first layout always differs from the initial 0, so both sizes are set then.
        if (nW != pageWidth) {
            pageWidth = nW;
            viewHeight = nH;
        }


    }


    /**
     * Always returns true, so this view consumes every touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pageWidth != 0) {
                // After a fling (state 4) onFling has already chosen the page, and a tap or press
                // moves nothing; only a finished drag (state 3) is snapped.
                if (scroller == null || gestureState == 4) {
                } else {
                    if (gestureState != 3) {

                    } else//没有快速滑动时，按滑动距离翻页
                    {
                        snapToPage();
                    }
                }

            }

        }

        return true;
    }

    /**
     * Maps a tap to a bar. In normal mode it makes that bar the play start; in repeat mode the
     * first tap sets the start mark and later taps set or move the end mark. Any tap that passes
     * the bounds checks pauses playback, even when no bar matches.
     */
    private void handleTouchAt(float curX, float curY) {
        try {
            int sx = getCurScrollerX(); //当前父级滑动的位置
            // Page from the scroller's final X: 2160 / 1080 gives page 2. A zero pageWidth throws
            // ArithmeticException, which is caught below.
            int p = Math.abs((sx / pageWidth)); //第几页的数值

            float curMaxX = maxX;
            float curMinX = minX;
            LogUtils.e("msgmsg", "p" + p + "sx" + sx + "curMaxX" + curMaxX + "curMinX" + curMinX + "xxx" + curX);
            int colIndex = -1;
            int rowSize = 0;
            // Row bands are the same on every page, so only Y within the view is compared.
            if (rowBounds != null && rowBounds.length > 0) {

                rowSize = rowBounds.length;

            }


            for (int i = 0; i < rowSize; i++) {
                float sy = rowBounds[i][0];
                float ey = rowBounds[i][1];
                if (curY >= sy && curY <= ey) {
                    colIndex = i;
                    break;
                }

            }

            int choosenRow = -1; //1,2,3,4,5.....
            if (colIndex < 0) {
                LogUtils.e("msgmsg", "触摸Y轴外面");
                return;
            }

            // Global 1-based row: with 4 rows per page, page 1, band 2 gives row 7.
            choosenRow = colIndex + 1 + (p * pageRowNum);
            if (choosenRow < 0 || choosenRow > totalRowNum) {
                LogUtils.e("msgmsg", "触摸点乐谱Y轴外");
                return;
            }

            // The first row's left edge is firstBarX and the last row's right edge is lastBarEndX.
            // When the piece has one row, only the left edge changes.
            if (choosenRow == 1) { //第一页的第一行
                curMinX = firstBarX;
            } else if (choosenRow == totalRowNum) //最后一行最后一个
            {
                curMaxX = lastBarEndX;
            }
            // Strict comparisons: a tap exactly on an edge is rejected.
            if (curX > curMinX && curX < curMaxX) {
                //有效点击范围
            } else {
                LogUtils.e("msgmsg", "触摸点乐谱X轴外");
                return;
            }


            // Tap X was checked in view coordinates above; bar hits below use actualX, which adds
            // the page offset to match bar coordinates.
            if (isOutRepeatMode()) //循环模式下
            {

                if (hasStartMark == false) //还没有开始标记
                {

                    selectedPage = p;
                    selectedRow = colIndex;
                    // The int cast drops any fraction before comparing with bar edges.
                    int actualX = (int) (curX + (pageWidth * p)); //实际点击点，考虑到父级滑动
                    float sy0 = rowBounds[colIndex][0];
                    int newRow = p * pageRowNum + colIndex;

                    List<MusicBarSigleModel> rowList = rowBarModels.get(newRow);
                    if (rowList != null) {
                        for (int i = 0; i < rowList.size(); i++) {
                            MusicBarSigleModel musicBarSigleModel = rowList.get(i);
                            float sx0 = musicBarSigleModel.getsX();
                            float ex0 = musicBarSigleModel.geteX();
                            float sy = musicBarSigleModel.getsY();
                            if (actualX >= sx0 && actualX <= ex0) {
                                // Also requires the bar's row band to match the tapped band.
                                if (sy0 == sy) {
                                    // A bar played more than once always maps to its first play
                                    // position.
                                    int queID = musicBarSigleModel.getFstQuePosition();
                                    startMarkPosition = queID;
                                    curQuePosition = startMarkPosition;
                                    cursorX = musicBarSigleModel.getsX();
                                    cursorY = musicBarSigleModel.getsY();
                                    curMusicDs = cursorX;
                                    startMarkX = musicBarSigleModel.getsX();
                                    startMarkY = musicBarSigleModel.getsY();
                                    hasStartMark = true;
                                    // Before the first start, the tapped bar becomes the first
                                    // play point instead of the forced restart from position 0.
                                    if (!isStarted) {
                                        pendingFirstStart = true;
                                    }

                                    needResync = false;
                                    updateSpeedIfChanged(musicBarSigleModel.gettTime(), musicBarSigleModel.getDsDst(), musicBarSigleModel.getFt());
                                    updateCursorPosition(cursorX, curQuePosition);

                                    if (clipListener != null) {
                                        clipListener.onRecordProgress(progress, currentMusicTime);
                                    }


                                }

                            }

                        }

                    } else {
                        LogUtils.e(logTag, "rowNum" + newRow + "null");
                    }

                } else //已经设置开始标记了
                {
                    // Unlike the first tap, this branch does not move the cursor or the play
                    // position; it only records the end mark.
                    int actualX = (int) (curX + (pageWidth * p)); //实际点击点，考虑到父级滑动

                    float sy0 = rowBounds[colIndex][0];
                    int rowNum = colIndex;
                    rowNum = p * pageRowNum + rowNum;

                    List<MusicBarSigleModel> rowList = rowBarModels.get(rowNum);
                    if (rowList != null) {
                        for (int i = 0; i < rowList.size(); i++) {
                            MusicBarSigleModel musicBarSigleModel = rowList.get(i);
                            float sx0 = musicBarSigleModel.getsX();
                            float ex0 = musicBarSigleModel.geteX();
                            float sy = musicBarSigleModel.getsY();
                            if (actualX >= sx0 && actualX <= ex0) {
                                if (sy0 == sy) {
                                    int queID = musicBarSigleModel.getFstQuePosition();
                                    int xjId = queID;
                                    // An end bar before the start bar is refused with a toast and
                                    // leaves any earlier end mark in place.
                                    if (xjId < startMarkPosition) {
                                        Toast.makeText(context, context.getString(R.string.basetxt_do_nott_mark3430), Toast.LENGTH_SHORT).show();
                                    } else {
                                        endMarkPosition = xjId;
                                        // 30 px with the sizes from initView: 10 for the dots, 2
                                        // offset, 3 bar, 5 gap and 10 bar.
                                        endMarkX = musicBarSigleModel.geteX() - (circleRadius * 2 + markOffset + markRectWidth + markInnerGap + markGap);
                                        endMarkY = musicBarSigleModel.getsY();
                                        hasEndMark = true;

                                    }


                                }

                            }

                        }

                    } else {
                        LogUtils.e(logTag, "rowNum" + rowNum + "null");
                    }
                }
            } else //一般模式
            {
                //回调判断是否正在练习，是则不允许选择小结
                if (clipListener != null) {
                    boolean practising = clipListener.isRecording();
                    if (practising) {
                        return;
                    }
                }


                selectedPage = p;
                selectedRow = colIndex;
                int actualX = (int) (curX + (pageWidth * p)); //实际点击点，考虑到父级滑动

                float sy0 = rowBounds[colIndex][0];
                int rowNum = colIndex;
                rowNum = p * pageRowNum + rowNum;

                List<MusicBarSigleModel> rowList = rowBarModels.get(rowNum);
                if (rowList != null) {
                    for (int i = 0; i < rowList.size(); i++) {
                        MusicBarSigleModel musicBarSigleModel = rowList.get(i);
                        float sx0 = musicBarSigleModel.getsX();
                        float ex0 = musicBarSigleModel.geteX();
                        float sy = musicBarSigleModel.getsY();
                        if (actualX >= sx0 && actualX <= ex0) {
                            if (sy0 == sy) {
                                int queID = musicBarSigleModel.getFstQuePosition();
                                curQuePosition = queID;
                                cursorX = musicBarSigleModel.getsX();
                                cursorY = musicBarSigleModel.getsY();
                                curMusicDs = cursorX;
                                if (!isStarted) {
                                    pendingFirstStart = true; //首次开始
                                }
                                needResync = false;
                                updateSpeedIfChanged(musicBarSigleModel.gettTime(), musicBarSigleModel.getDsDst(), musicBarSigleModel.getFt());
                                updateCursorPosition(cursorX, curQuePosition);

                                if (clipListener != null) {
                                    clipListener.onRecordProgress(progress, currentMusicTime);
                                }


                            }

                        }

                    }

                } else {
                    LogUtils.e(logTag, "rowNum" + rowNum + "null");
                }


            }


            // Reached only by taps that pass the bounds checks, whether or not a bar matched.
            pausePlayback();
            invalidate();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses the final X, so during an animation this is the destination, not the current position.
     */
    private int getCurScrollerX() {
        int sx = 0;
        if (scroller != null) {
            sx = scroller.getFinalX(); //当前父级滑动的位置
        }

        return sx;
    }


    public boolean isOutRepeatMode() {
        return isOutRepeatMode;
    }


    /**
     * 设置是否选择小结循环模式
     */
    public void setOutRepeatStatus(boolean value) {
        isOutRepeatMode = value;
        if (value) {
            hasStartMark = false;
            hasEndMark = false;
            startMarkPosition = 0;
            endMarkPosition = 0;
            pausePlayback();
        } else {
            hasStartMark = false;
            hasEndMark = false;
            startMarkPosition = 0;
            endMarkPosition = 0;
            invalidate();
        }


    }


    /**
     * "3,4" gives two entries, "5" gives one, and empty gives an empty array. String.split drops
     * trailing empties, so "3,4," gives two entries, while ",3" gives an empty first entry that
     * parseInt rejects.
     */
    public String[] splitConfig(String musicBarQue) {
        try {
            // A string without commas falls to the single-entry branch below.
            if ((!TextUtils.isEmpty(musicBarQue)) && (musicBarQue.contains(","))) {
                String[] spokes = musicBarQue.split(",");
                if (spokes != null && spokes.length > 0) {
                    return spokes;
                }

            } else if (!TextUtils.isEmpty(musicBarQue)) {
                String[] curRepeatBoxPosInfos = new String[1];
                curRepeatBoxPosInfos[0] = musicBarQue;
                return curRepeatBoxPosInfos;

            } else {
                return new String[0];
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e(logTag, "配置解析有问题" + musicBarQue);
        }

        return null;


    }


    /**
     * Clears the started flag, so the next togglePlayback only starts play; it moves the cursor to
     * the first bar but does not change curQuePosition.
     */
    public void resetPlayback() {
        isStarted = false;
        selectedPage = 0;
        selectedRow = 0;
        elapsedTime = 0;
        cursorY = (int) firstRowTop;
        cursorX = (int) firstBarX;
        pausePlayback();
        invalidate();

    }

    /**
     * Takes effect at the next updateSpeedIfChanged call, which happens on the next playing tick.
     */
    public void setSpeed(float speed) {
        speedScale = speed;
        needSpeedRecalc = true;
    }

    /**
     * The timer keeps running; ticks only stop advancing while isPlaying is false.
     */
    public void pausePlayback() {

        isPlaying = false;
        if (clipListener != null) {
            clipListener.stopRecord();
        }

    }

    /**
     * Whole pixels of overshoot carried across bar changes; reset by the restart branch and once
     * it passes 1.2.
     */
    private long accumulateOverflowDs;

    /**
     * Cancelling the timer ends all ticks; the page images are freed, and the list is then
     * cleared.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (updateTimer != null) {
            updateTimer.cancel();
        }

        // 回收所有页面图片
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                PractisePageImage page = pageViews.get(i);
                if (page != null) {
                    page.clearMemory();
                }
            }
        }
        pageViews.clear();

        if (mainHandler != null) {
            // Removes pending posts, such as the loader's scrollToPage, before the handler is
            // dropped.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }


    /**
     * Converts source-image measurements to view pixels: a horizontal value becomes value /
     * srcPicW × scaledWidth + leftPadding, and a vertical value is scaled by scaledHeight /
     * srcPicH. Sizes and spacings get no padding.
     */
    public void setBaseCoordinateInDrow(MusicBarOutModel musicBarOutModel) {
        float startX = musicBarOutModel.getNomalStartBarL() + musicBarOutModel.getNomalStartBarLM();
        float firstStartX = musicBarOutModel.getNomalStartBarL() + musicBarOutModel.getFstStartBarLM();
        float endX = musicBarOutModel.getSrcPicW() - musicBarOutModel.getNomalEndBarRM();
        float endXLast = musicBarOutModel.getSrcPicW() - musicBarOutModel.getLastEndBarRM();
        pageRowNum = musicBarOutModel.getPageRowNum();
        totalRowNum = musicBarOutModel.getTotoalRowNum();
        pageRowsTotal = (int) Math.ceil((double) pageRowsTotal / pageRowNum);


        barWidthPx = musicBarOutModel.getNomalBarW() / musicBarOutModel.getSrcPicW() * scaledWidth;
        barHeightPx = musicBarOutModel.getPdH() / musicBarOutModel.getSrcPicH() * scaledHeight;

        // minX and maxX bound the rows after the first; the first bar instead uses firstBarX, and
        // the last row ends at lastBarEndX.
        minX = startX / musicBarOutModel.getSrcPicW() * scaledWidth + leftPadding;
        firstBarX = firstStartX / musicBarOutModel.getSrcPicW() * scaledWidth + leftPadding;
        maxX = endX / musicBarOutModel.getSrcPicW() * scaledWidth + leftPadding;
        rowSpacing = musicBarOutModel.getNomalBarVSpacing() / musicBarOutModel.getSrcPicH() * scaledHeight;

        // Only the first row's top gets topPadding; computeRowPositions derives the rest from it.
        firstRowTop = musicBarOutModel.getFirstBarT() / musicBarOutModel.getSrcPicH() * scaledHeight + topPadding;
        firstBarStartX = musicBarOutModel.getNomalStartBarL() / musicBarOutModel.getSrcPicW() * scaledWidth + leftPadding;
        lastBarEndX = endXLast / musicBarOutModel.getSrcPicW() * scaledWidth + leftPadding;

    }

    /**
     * The first call only starts play, without the repeat-mark checks. After that, each call
     * toggles, and resuming in repeat mode needs both marks.
     */
    public void togglePlayback() {
        if (!isStarted) //还没有开始过
        {
            isStarted = true;
            isPlaying = true;
            if (clipListener != null) {
                clipListener.pauseRecord();
            }

            return;

        }

        if (!isPlaying) {

            // A missing start mark or end mark leaves playback paused and shows a toast.
            if (isOutRepeatMode) {
                if (hasStartMark == false) {
                    Toast.makeText(context, context.getString(R.string.basetxt_you_hatition6342), Toast.LENGTH_SHORT).show();
                    return;
                } else if (hasEndMark == false) {
                    Toast.makeText(context, context.getString(R.string.basetxt_you_haeating5442), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    isPlaying = true;
                    if (clipListener != null) {
                        clipListener.pauseRecord();
                    }


                }

            } else {
                isPlaying = true;
                if (clipListener != null) {
                    clipListener.pauseRecord();
                }

            }

        } else {
            //播放中直接暂停
            pauseIfPlaying();
        }

    }

    /**
     * Does nothing when already paused, so the listener's stopRecord is not called twice.
     */
    public void pauseIfPlaying() {
        if (isPlaying) {
            pausePlayback();
        }

    }


}
