/*
 * Shows score pages side by side in one horizontally scrolling view, with a cursor line the user
 * places by tapping. Scroll targets live in a Scroller: drags move the target within
 * 0..maxScrollX, a release snaps to the nearest page, flings jump one page, and computeScroll
 * applies the animation. Each page change loads the pages beside currentPage and clears those two
 * pages away, and onDraw paints only currentPage and its neighbours. A tap is matched to a line
 * through lineRanges and turned into a score X and a time, then into a bar. That bar's time and
 * width set the stretch factors, and its beat is passed to the metronome view.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dorlelor.device.LogUtils;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.model.MusicBarModel;

import java.util.ArrayList;
import java.util.List;

public class FollowTimePractiseView extends View implements View.OnTouchListener {
    private Paint paint;
    private Context context;
    int viewWidth, viewHeight;       //view的宽度和高度
    private int currentPage;        //当前显示在屏幕上对应哪一页
    private int pageCount = 0;       //一共有多少页
    private List<PractisePageImage> pageViews = new ArrayList<>(); //每页视图
    private Scroller scroller; //滚轮/滚动
    private float speed = 1;//播放速度
    private GestureDetector gestureDetector;
    private int maxScrollX = 0; //最大X滚动距离(用于限制滚动范围)
    private float curMinX; //当前可放置光标的最小X
    private float curMaxX; //当前可放置光标的最大X
    private int touchState; //触屏状态 1-按下 3-拖动 4-快速滑动
    private int flingThreshold;  //超过该速度才响应惯性滚动
    private FollowTimePractiseMetronomeView metronomeView;

    public FollowTimePractiseView(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private RecordControl clipViewListener;

    public void setClipViewListener(RecordControl clipViewListener) {
        this.clipViewListener = clipViewListener;
    }

    //获取当前滚轮在哪一页
    private int getCurPage() {
        // The page comes from the scroll target, clamped to 0..pageCount-1: a target of 2500 at
        // width 1000 gives page 2. With pageCount 0 the upper clamp gives -1 and the lower clamp
        // restores 0.
        int page = 0;
        if (scroller != null && viewWidth != 0) {
            page = scroller.getFinalX() / viewWidth;
        }
        if (page >= pageCount) {
            page = pageCount - 1;
        }
        if (page < 0) {
            page = 0;
        }
        return page;
    }

    private int getCurScrollerX() {
        int x = 0;
        if (scroller != null) {
            // Uses the Scroller's final position rather than the animated one, so page math sees
            // where a running scroll will stop.
            x = scroller.getFinalX();
        }
        return x;
    }

    private List<String> pageTexts = new ArrayList<>();
    int tempCount = 0;
    /**
     * getTimeFromLineX maps between this score width in pixels and totalDuration in milliseconds.
     */
    private long totalWidth = 4320;//总宽度
    private long totalDuration = 68000;

    private float startOffset;//第一页第一行起始偏移
    private float lastLineX;//最后一行末尾X偏移
    private float[][] lineRanges;//每行Y轴范围
    private float lineHeight;//光标竖线高度
    private int linesPerPage;//每页行数
    private int maxLineIndex;//最后一行全局下标
    private float lineSpacing;//每行累加的x偏移量

    /**
     * 初始化
     */
    private void initView(Context context) {
        this.context = context;
        this.flingThreshold = 1000;
        //画笔
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(0xFF00FFFF);
        paint.setStrokeWidth(5);//画笔宽度
        //实例化Scroller
        scroller = new Scroller(context);
        //初始化手势监听器
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
        //设置事件监听器
        setOnTouchListener(this);
    }

    /**
     * 布局改变时记录宽高
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int newWidth = getWidth();
        int newHeight = getHeight();

        // Only a width change updates the stored size; a change of height alone keeps the old
        // viewHeight.
        if (newWidth != viewWidth) {
            viewWidth = newWidth;
            viewHeight = newHeight;
        }
    }

    private int cursorX, cursorY;
    private long selectedTime;
    private float lineXOffset;//行x偏移量
    private float lineX;//光标对应的谱面X坐标
    private int selectedPage;//选中区域的页码
    private int selectedLine;//选中区域的行号
    private int selectedBarIndex = 0;
    private List<MusicBarModel> musicBars = new ArrayList<>();//小节数据

    /**
     * 通过x轴获取当前时间
     */
    private long getTimeFromLineX() {
        // globalLine counts lines from 1 across pages: line index 1 on page 2 with 3 lines per
        // page gives 2 + 6 = 8. The first line is measured from startOffset. Later lines subtract
        // the line start and page origin, then add lineXOffset plus lineSpacing per earlier line,
        // giving one continuous X along the score.
        int realLine = selectedLine + 1; //从0开始，所以加1
        int globalLine = realLine + linesPerPage * selectedPage;
        float partialRealWidth;
        if (maxLineIndex == 1) {  //只有1行
            partialRealWidth = cursorX - startOffset;
        } else if (maxLineIndex == 2) { //只有2行
            if (globalLine == 1) {
                partialRealWidth = cursorX - startOffset;
            } else {
                partialRealWidth = cursorX - lastLineX - selectedPage * viewWidth
                        + lineXOffset;
            }
        } else {
            if (globalLine == 1) {
                partialRealWidth = cursorX - startOffset;
            } else if (globalLine == maxLineIndex) { //最后一行
                partialRealWidth = cursorX - curMinX - selectedPage * viewWidth
                        + lineXOffset + lineSpacing * (globalLine - 2);
            } else {
                partialRealWidth = cursorX - curMinX - selectedPage * viewWidth
                        + lineXOffset + lineSpacing * (globalLine - 2);
            }
        }
        // handleTap reads lineX right after this call to find the tapped bar.
        lineX = partialRealWidth;
        // With the defaults 4320 px and 68000 ms, X 2160 gives 34000 ms. Results above
        // totalDuration are capped.
        long timeOffset = (long) (partialRealWidth / totalWidth * totalDuration);//获取当前时间
        if (timeOffset > totalDuration) timeOffset = totalDuration;
        return timeOffset;
    }

    /**
     * 绘制前一页、当前页和后一页
     */
    private void drawPages(Canvas canvas) {
        int page = currentPage - 1; //前一页
        if (page >= 0 && page < pageCount) {
            // Every drawn page gets the same label built from the selected time and bar index.
            pageViews.get(page).draw(canvas, selectedTime + "小结=" + selectedBarIndex);
        }
        page = currentPage; // 当前页
        if (page >= 0 && page < pageCount) {
            pageViews.get(page).draw(canvas, selectedTime + "小结=" + selectedBarIndex);
        }
        page = currentPage + 1; //后一页
        if (page >= 0 && page < pageCount) {
            pageViews.get(page).draw(canvas, selectedTime + "小结=" + selectedBarIndex);
        }
    }

    private void updateCurPage() {
        int page = getCurPage();
        if (page != currentPage) {
            currentPage = page; //当前滚动页
        }
    }

    /**
     * 滚动后自动归位页面
     */
    private void snapToPage() {
        int curXx = getCurScrollerX();
        LogUtils.e("msg", "xxx" + curXx);
        // Clearing touchState means a later ACTION_UP without a new drag does not snap again.
        touchState = 0;
        if (currentPage < 0 || currentPage >= pageCount) return;
        //分3种情况：
        //1）往后滚超过一半
        //2）往前滚超过一半
        //3）其他情况复原当前页
        int remainder = currentPage * viewWidth + viewWidth - curXx;
        if (remainder <= viewWidth / 2) {  //情况1
            LogUtils.e("msg", "xxx移动到下一页");
            scrollToPage(currentPage + 1, 1);
        } else if (remainder >= viewWidth + viewWidth / 2) {  //情况2
            LogUtils.e("msg", "xxx移动到前一页");
            scrollToPage(currentPage - 1, -1);
        } else {  //情况3
            LogUtils.e("msg", "xxx复原当前页");
            scrollToPage(currentPage, 0);
        }
    }

    private void scrollToPage(int newPage, int pia) {
        // An out-of-range page leaves currentPage unchanged, so the scroll below returns to the
        // current page's origin.
        if (newPage >= 0 && newPage < pageCount) {
            currentPage = newPage;//页数
            preloadNeighbors(pia);//1，0，-1
            refreshNeighbors(pia);
        }
        LogUtils.e("msg", "xxxtopage=" + newPage + "cp" + currentPage);
        int pl = currentPage * viewWidth; //终点
        int x = getCurScrollerX();//起点
        // ds is how far the target sits past the page origin, so scrolling by -ds lands on the
        // origin: page 3 at width 1000 with target 2600 gives ds -400, a scroll of +400.
        int ds = x - pl;
        LogUtils.e("msg", "xxxtopage=" + newPage + "pl" + pl + "x" + x + "ds" + ds);
        scrollByDelta(-ds, 0);
    }

    /**
     * 加载相邻页
     *
     * @param tt 1，0，-1
     */
    private void preloadNeighbors(int tt) {
        try {
            // 1 loads the next page, -1 the previous one, and any other value loads the current
            // page and both neighbours. Indexes outside the list are skipped.
            if (tt == 1) {//后1页
                final int idx1 = currentPage + 1;
                if (idx1 < pageCount) {
                    pageViews.get(idx1).loadToView();
                }
            } else if (tt == -1) { //前1页
                final int idx1 = currentPage - 1;
                if (idx1 >= 0) {
                    pageViews.get(idx1).loadToView();
                }
            } else { //当前页及前后各1页
                final int idx1 = currentPage + 1;
                if (idx1 < pageCount) {
                    pageViews.get(idx1).loadToView();
                }
                final int idx = currentPage;
                if (idx >= 0 && idx < pageCount) {
                    pageViews.get(idx).loadToView();
                }
                final int idx2 = currentPage - 1;
                if (idx2 >= 0) {
                    pageViews.get(idx2).loadToView();
                }
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放前2页或后2页
    private void refreshNeighbors(int direction) {
        try {
            // Clears the page two steps behind the direction of travel, or both such pages for 0,
            // so loaded pages stay near currentPage.
            if (direction == 1) {
                final int idx2 = currentPage - 2;
                if (idx2 >= 0) {
                    pageViews.get(idx2).clearMemory();
                }
            } else if (direction == -1) {
                final int idx2 = currentPage + 2;
                if (idx2 < pageCount) {
                    pageViews.get(idx2).clearMemory();
                }
            } else {
                final int idx2 = currentPage - 2;
                if (idx2 >= 0) {
                    pageViews.get(idx2).clearMemory();
                }

                final int idx3 = currentPage + 2;
                if (idx3 < pageCount) {
                    pageViews.get(idx3).clearMemory();
                }
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据选中的小节更新伸缩比例
     */
    private void updateSelectedBar() {
        // Uses the bar chosen by the last tap; with no bars, or an index past the list, the
        // stretch is left unchanged.
        if (musicBars != null && musicBars.size() > selectedBarIndex) {
            MusicBarModel csv = musicBars.get(selectedBarIndex);
            long totalPixel = (long) csv.getDsDst();
            updateStretch(csv.gettTime(), totalPixel);
        }
    }

    /**
     * 计算伸缩比例，x为比例，y为累加次数
     */
    private PointF computeStretch(long ds, long dsDst) {
        PointF point = new PointF();
        float count = 1;
        point.x = 1;
        point.y = 1;
        // stretch is dsDst / ds. Below 5, count grows until count / ratio reaches 5. Example: ds
        // 247 and dsDst 100 give ratio 2.47; count 12 gives 4.86 and count 13 gives 5.26, so
        // (5.26, 13) is returned. The loop ends only for a positive, finite ratio.
        float ratio = (float) ds / dsDst;
        float stretch = 1 / ratio;
        if (stretch < 5) {
            count = 1;
            for (; stretch < 5; stretch = count / ratio) {
                count += 1;
            }
        }
        point.x = stretch;
        point.y = count;
        return point;
    }

    /**
     * @param tTime 时间
     * @param ds    时间占用的像素
     */
    private void updateStretch(long tTime, long ds) {
        // The bar time is scaled by speed first, so 2000 ms at speed 0.8 becomes 1600. stretchX
        // keeps only the integer part of the factor, so 5.26 becomes 5.
        long dsDst = (long) (tTime * speed); //按速度调整后的时间
        PointF sxy = computeStretch(ds, dsDst);
        stretchX = 1;
        stretchY = 1;
        if (sxy != null) {
            stretchX = (int) sxy.x;
            stretchY = sxy.y;
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the animation, and each step moves the content with
        // scrollTo and requests another frame until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    protected void scrollByDelta(int x, int y) {
        // Starting from the final position adds each delta onto the pending target, so rapid drag
        // events accumulate instead of restarting from the on-screen position.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y); //滚动开始于，x，y偏移
        invalidate();  //会执行computeScroll
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPages(canvas);//绘制页面

        // cursorX is in content coordinates, so the scrolled canvas puts the line at cursorX -
        // scrollX on screen. It runs lineHeight down from the tapped line's top.
        int startX = cursorX;
        float startY = cursorY;
        //画竖线
        canvas.drawLine(startX, startY, startX, (int) (startY + lineHeight), paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //将MotionEvent交给GestureDetector处理
        gestureDetector.onTouchEvent(event);
        // The GestureDetector runs first, so on ACTION_UP a fling has already set touchState to 4
        // and scrolled. Only a plain drag (3) is snapped here, and returning true keeps the rest
        // of the gesture coming to this listener.
        if (event.getAction() == MotionEvent.ACTION_UP && viewWidth != 0 && scroller != null) {
            if (touchState == 3 && touchState != 4) {
                snapToPage();//归位
            }
        }
        return true;
    }


    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // e.getX()和e.getY()获取点击点的位置
            LogUtils.e("msg", "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.e("msg", "onDown");
            // Each touch down makes the page under the scroll target currentPage, so later snaps
            // and flings measure from it.
            touchState = 1;
            updateCurPage();
            return super.onDown(e);
        }

        /*
         * (e1, e2, velocityX, velocityY) 参数
         * e1:第1个ACTION_DOWN MotionEvent
         * e2:最后一个ACTION_MOVE MotionEvent
         * velocityX:X轴上的移动速度，像素/秒
         * velocityY:Y轴上的移动速度，像素/秒
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            LogUtils.e("msg", "onFling" + velocityX + "cupage" + currentPage);
            touchState = 4;
            // Flings slower than 1000 px/s snap like a drag. A negative velocity means the finger
            // moved left, so the next page is shown.
            if (Math.abs(velocityX) < flingThreshold) {
                snapToPage(); //如果小于快速滑动阈值
            } else if (velocityX < 0) {
                scrollToPage(currentPage + 1, 1);
            } else {
                scrollToPage(currentPage - 1, -1);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // e.getX()和e.getY()获取点击点的位置
            LogUtils.e("msg", "onLongPress");
            super.onLongPress(e);
        }

        /*
         * (e1, e2, distanceX, distanceY) 参数
         * e1:第1个ACTION_DOWN MotionEvent
         * e2:最后一个ACTION_MOVE MotionEvent
         * distanceX:滚动的X距离
         * distanceY:滚动的Y距离
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            touchState = 3;
            int curX = getCurScrollerX();
            // distanceX is positive when the finger moves left, and the target stays within
            // 0..maxScrollX. Example: curX 100 and distanceX -150 give -50, so the scroll is -100,
            // which reaches 0.
            float expectX = curX + distanceX;
            if (expectX <= 0) { //不能超过左边界
                if (curX > 0) {
                    scrollByDelta(-curX, 0);
                } else {
                    scrollByDelta(0, 0);
                }
            } else if (expectX > maxScrollX) { //不能超过右边界
                float delta = maxScrollX - curX;
                if (delta > 0) {
                    scrollByDelta((int) delta, 0);
                } else {
                    scrollByDelta(0, 0);
                }
            } else {
                scrollByDelta((int) distanceX, 0);  //x偏移
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // e.getX()和e.getY()获取点击点的位置
            LogUtils.e("msg", "onShowPress");
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // e.getX()和e.getY()获取点击点的位置
            LogUtils.e("msg", "onSingleTapUp");
            float y = e.getY();
            float x = e.getX();
            LogUtils.e("msg", "onSingleTapUp" + y);
            handleTap(x, y);
            return super.onSingleTapUp(e);
        }
    }

    int scrollIndex = 0;

    /**
     * 判断手点几行
     */
    private void handleTap(float x, float y) {
        // Needs a nonzero viewWidth, so a tap before layout fails here. Without lineRanges no row
        // is hit.
        int sx = getCurScrollerX();//横向滚动位置
        int p = Math.abs(sx / viewWidth); //当前页
        float cx = curMaxX;
        float cn = curMinX;
        LogUtils.e("msgmsg", "p" + p + "sx" + sx + "curMaxX" + cx + "curMinX" + cn + "xxx" + x);
        int line = -1;
        // The first range whose top and bottom enclose y gives the line within the page.
        for (int i = 0; lineRanges != null && i < lineRanges.length; i++) {
            float ty = lineRanges[i][0];
            float ly = lineRanges[i][1];
            if (y >= ty && y <= ly) {
                line = i;
                break;
            }
        }
        if (line >= 0) {//判断xy轴有效性
            // ll is the 1-based line across pages. Only the first line starts at startOffset and
            // only the last line ends at lastLineX; other lines use curMinX and curMaxX, and x
            // must lie strictly between the two limits.
            int ll = line + 1 + linesPerPage * p;
            if (ll >= 0 && ll <= maxLineIndex) {
                if (ll == 1) {
                    cn = startOffset;
                } else if (ll == maxLineIndex) {
                    cx = lastLineX;
                }
                if (x > cn && x < cx) {
                    selectedPage = p;
                    selectedLine = line;
                    // Adding the page origin gives content coordinates: page 1 at width 1080 with
                    // x 300 gives 1380.
                    cursorX = (int) (x + p * viewWidth);
                    cursorY = (int) lineRanges[line][0];
                    selectedTime = getTimeFromLineX();
                    if (musicBars != null) {
                        for (int i = 0; i < musicBars.size(); i++) {
                            MusicBarModel csv = musicBars.get(i);
                            if (csv != null) {
                                float cs = csv.getsX();
                                float ce = csv.geteX();
                                float pds = csv.getPauseDs();
                                int bt = csv.getFt();
                                // A bar matches when lineX lies in (sX, eX]. The offset inside the
                                // bar and the bar's pause width give the beat, and passing true
                                // makes the metronome record that beat without playing it.
                                if (lineX <= ce && lineX > cs) {
                                    selectedBarIndex = i;
                                    if (metronomeView != null) {
                                        metronomeView.playBeatSound(lineX - cs, pds, bt, true);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    updateSelectedBar();//更新伸缩比例
                    invalidate();//重新绘制
                } else {
                    LogUtils.e("msgmsg", "触摸点乐谱X轴外");
                }
            } else {
                LogUtils.e("msgmsg", "触摸点乐谱Y轴外");
            }
        } else {
            LogUtils.e("msgmsg", "触摸Y轴外面");
        }
    }

    private long stretchX;
    private float stretchY;

    public void setGenPaiZView(FollowTimePractiseMetronomeView view) {
        this.metronomeView = view;
    }

    private List<MusicBarModel> getMusicBarModels() {
        List<MusicBarModel> models = new ArrayList<>();
        // Builds 17 bars, each with width 247 and bt 4. ft is 4 for every bar except index 2,
        // which gets 2.
        for (int i = 0; i < 17; i++) {
            MusicBarModel m = new MusicBarModel();
            if (i == 2) {
                m.setDsSrc(247);
                m.setFt(2);
                m.setBt(4);
            } else {
                m.setDsSrc(247);
                m.setFt(4);
                m.setBt(4);
            }
            m.setPosition(i);
            models.add(m);
        }
        return models;
    }

    private float barSpacing = 17;

    /**
     * The new speed is used at the next updateSelectedBar, which follows a tap.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
