/*
 * Builds a tap-practice view once it has a non-zero size: a centered scroll container holds one
 * bar of four preset note groups, a gradient tag that marks the playing beat, a count-in hint text
 * and a knock view that draws reference and user dots. onLayout posts initScrollView, which sizes
 * the shared NoteSizeConfig and then creates the content through setCurType and updateBarToViewM.
 * startPlay turns each stored pattern into timed play models with buildPlayNotes, places reference
 * dots with calculateDots, configures the MusicSoundManager singleton and starts looped playback.
 * Its callback moves the tag, updates the count-in text and forwards events. calculateDots writes
 * dotsStartX and pixelsPerMs, which recordKnockAt and showRecord later read, so dots must be
 * calculated before taps or records are mapped to x positions.
 */
package com.dalnevo.musicnotelibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalnevo.musicnotelibrary.view.NoPaddingTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单个小节控件
 */
public class MusicSigleBarLayout extends RelativeLayout {

    private final String tag = "MusicSigleBarLayout";
    /**
     * 节奏所占宽度
     */
    private double barsTotalWidth;
    /**
     * 节奏首节奏起始
     */
    private double barsStartX;

    /**
     * 总时长
     */
    private double totalDuration;
    /**
     * 每毫秒所占像素
     */
    private double pixelsPerMs=0;
    /**
     * 圆点总宽度
     */
    private double dotsTotalWidth;
    /**
     * 圆点起始点
     */
    private double dotsStartX;


    /**
     * Created only in initBeatKnockView at the end of initScrollView, so it is null until the
     * deferred layout setup has run; recordKnockAt, startPlay, getUserBeatList and showRecord
     * check for null.
     */
    public   MusiucBeatKnockView beatKnockView;

    /**
     * 小节管理集
     */
    public   FrameLayout barContainer;
    /**
     * 预备拍提示
     */
    private NoPaddingTextView  hintText;
    /**
     * A non-null value marks the view as already initialised: onLayout and initScrollView both
     * skip setup once it exists. Playback callbacks also post UI work to it.
     */
    private   FrameLayout scrollContainer;
    /**
     * 标签容器
     */
    private   FrameLayout tagContainer;
    /**
     * Loop count handed to beatKnockView.initUserLists and startLoopPlay; it is read only when
     * startPlay runs, so set it first.
     */
    private int cycleNum;

    /**
     * 高度缩放系数，默认14
     */
    float designBeatsHScale =14;
    /**
     * 最大高度
     */
    private float scrollHeight;
    /**
     * 最大宽度
     */
    private float barWidth;
    /**
     * 最大高度-垂直偏移
     */
    private float scrollTop;
    /**
     * 顶部额外偏移
     */
    private float extraTopOffset;
    /**
     * 最大宽度-水平偏移
     */
    private float scrollLeft;


    /**
     * Computed in initScrollContent as sigleBeatsH minus unitSize, and added to a bar's top to
     * place the tag near the bar's lower edge.
     */
    private int tagTopMargin;

    private View tagView;

    /**
     * Equals one overlapped beat step (beatWidth - beatOverlap), so moveTagTo shifts the tag by
     * one tagWidth for each beat index.
     */
    private int tagWidth;
    private int tagHeight;
    /**
     * Receives code 107 when a bar is clicked and 102 when the tag overlay is clicked, plus codes
     * 113 and 115 forwarded from playback.
     */
    private EventCallback outListener;
   /**
    * Shared size settings: beat width, overlap, row head width, bar height and stroke. Derived
    * values come from reInitFrom, so it is called again whenever unitSize or stroke width changes.
    */
   private  NoteSizeConfig barConfig;
   /**
    * Reset to 0 in startPlay and increased for every tap that lands right of the start threshold
    * in recordKnockAt, whether or not the sound manager accepts the beat.
    */
   public int hitCount=0;

    /**
     * Bar bounds in container coordinates, keyed by each bar's String tag and written in
     * setBarLayoutParams.
     */
    private  HashMap<String, RectF> barRects=new HashMap<>();
    /**
     * Read by buildPlayNotes as beats per minute: 60000 / speed gives milliseconds per beat.
     */
    public  double speed;

    /**
     * 1 selects the "4"/"4" row head and preset (2, 2, 0). Any other value selects "12"/"8" and
     * preset (3, 1, 7). buildPlayNotes gives 2 its own timing.
     */
    private int curType;

    /**
     * Cleared and refilled by setCurType with four references to one preset model, then wrapped as
     * the only pattern passed down.
     */
    List<MusicNoteArrayModel> curBarList = new ArrayList<>();


    String startRowHead;
    String endRowHead;
   private  Context context;
    /**
     * Passed to the sound manager as the loop flag in startPlay.
     */
    private  boolean needRecycle=true;
   /**
    * Mirrors the metronome flag; startPlay pushes it to the sound manager again before playing.
    */
   private  boolean needBeatSound=false;

    public boolean isNeedBeatSound() {
        return needBeatSound;
    }

    /**
     * Forwards the flag to the shared sound manager at once, so it changes the metronome even
     * during playback.
     */
    public void setNeedBeatSound(boolean needBeatSound) {
        this.needBeatSound = needBeatSound;
        MusicSoundManager.getInstance().setMetronomeEnabled(needBeatSound);
    }

    /**
     * 将view转成bitmap
     *
     * @param v
     * @return
     */
    public static Bitmap viewToBitmap(View v) {

        // The view must already be laid out: with zero width or height, Bitmap.createBitmap throws
        // IllegalArgumentException.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(),
                0, 0, v.getWidth(), v.getHeight());
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Reuses the first bar when one exists and replaces its data and row head; it adds a new bar
     * only when the container is empty. Only child 0 is ever updated.
     */
    private void updateBarList(List<MusicNoteArrayModel> list, String startRowHead, String endRowHead) {
        this.logInfo("单个bar-设置了updateBarToView:" + startRowHead+"===="+endRowHead);
        this.startRowHead = startRowHead;
        this.endRowHead = endRowHead;
        int count = barContainer != null ? barContainer.getChildCount() : 0;
        if (count > 0) {
            MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(0);
            barLayout.setDataToView(list);
            barLayout.setRowHead(startRowHead, this.endRowHead, curType);
        } else {
            addBarLayout(list);
        }

    }
    /**
     * The pattern list last given to updateBarToViewM; its size is the number of patterns
     * startPlay builds and plays.
     */
    private List<List<MusicNoteArrayModel>> barListM;
    /**
     * Same reuse rule as updateBarList, but for several patterns. The existing bar's note views
     * are reset before the new lists are set. With no bars, count is 0, so the new bar goes to
     * position 0. When barContainer is still null, addMultiBarLayoutAt returns without adding
     * anything.
     */
    private void updateBarListM(List<List<MusicNoteArrayModel>> list, String startRowHead, String endRowHead) {


        this.startRowHead = startRowHead;
        this.endRowHead = endRowHead;
        int count = barContainer != null ? barContainer.getChildCount() : 0;
        Log.e("updateBarToViewM", "count:" + count);
        if (count > 0) {
            MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(0);
            for (int i = 0; i < list.size(); i++) {
                Log.e("updateBarToViewM01", "准备刷新:" + list.get(i).size());
            }
            barLayout.resetNoteViews();
            for (int i = 0; i < list.size(); i++) {
                Log.e("updateBarToViewM", "准备刷新:" + list.get(i).size());
            }
            barLayout.setDataToViewM(list);
            barLayout.setRowHead(startRowHead, this.endRowHead, curType);
        } else {


            addMultiBarLayoutAt(list, count);

        }

    }

    /**
     * Metronome and count-in clicks written by buildPlayNotes. Each call clears the list first, so
     * after startPlay's loop it holds the clicks from the last pattern built.
     */
    private List<MusicBeatSoundModel> beatSounds = new ArrayList<>();


    /**
     * 增加小节布局
     *
     * @param barList
     */
    private void addBarLayout(List<MusicNoteArrayModel> barList) {
        if (barContainer == null) {
            return;
        }
        // Appends at the current child count, so the bar gets the next slot in setBarLayoutParams'
        // two-per-row grid.
        addBarLayoutAt(barList, barContainer.getChildCount());
    }

    /**
     * 增加小节布局
     *
     * @param barList
     */
    private void addBarLayoutAt(List<MusicNoteArrayModel> barList, int position) {
        int count = barContainer.getChildCount();

        Log.e("addBarLayoutToPosition", "count:" + position + "barList:" + barList.size() + "childCount:" + count);
        // The tag combines the current time with the slot index and becomes the bar's key in
        // barRects.
        String indexTag = System.currentTimeMillis() + "_" + position;
        MusicNoteBarLayout barLayout = new MusicNoteBarLayout(context, barConfig.sigleBeatsH, barConfig);

        barLayout.setBackgroundColor(0x66965326);
        barLayout.setTag(indexTag);
        // Layout params are set before addView so the bar is placed and its rect recorded when it
        // joins the container. Data is set after it is attached.
        setBarLayoutParams(barLayout, position);
        barContainer.addView(barLayout);
        barLayout.setDataToView(barList);
        barLayout.setRowHead(this.startRowHead, this.endRowHead, this.curType);
        barLayout.setSpeedTxt(speed);
        // A click anywhere on the bar reports code 107 with no payload.
        barLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("单个音符点击", "单个音符点击");
                if (outListener != null) {
                    outListener.onEvent(107, "", null);
                }

            }
        });

    }

    /**
     * 增加小节布局
     *
     * @param barList
     */
    private void addMultiBarLayoutAt(List<List<MusicNoteArrayModel>> barList, int position) {
        if (barContainer == null) {
            return;
        }
        int count = barContainer.getChildCount();
        double finalHeight =barConfig.sigleBeatsHScale;
        Log.e("addBarLayoutToPosition", "count:" + position + "barList:" + barList.size() + "childCount:" + count + "sigleBeatsHScale:" + finalHeight);
        String indexTag = System.currentTimeMillis() + "_" + position;
        // Built like addBarLayoutAt but without the translucent background, and filled with a list
        // of patterns instead of a single list.
        MusicNoteBarLayout barLayout = new MusicNoteBarLayout(context, barConfig.sigleBeatsH, barConfig);

        barLayout.setTag(indexTag);
        setBarLayoutParams(barLayout, position);
        barContainer.addView(barLayout);
        barLayout.setDataToViewM(barList);
        barLayout.setRowHead(this.startRowHead, this.endRowHead, this.curType);
        barLayout.setSpeedTxt(speed);
        barLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("单个音符点击", "单个音符点击");
                if (outListener != null) {
                    outListener.onEvent(107, "", null);
                }

            }
        });

    }


    /**
     * 计算滑动点
     */
    private void calculateDots(List<MusicNotePlayModel> list) {

        // Needs at least one bar, because every x position is measured from the first bar's left
        // edge.
        if (barContainer.getChildCount() < 1) {
            logInfo("calculateDot执行失败 暂无控件");
            return;
        }
        int clW = barContainer.getChildAt(0).getLeft(), barH = barContainer.getChildAt(0).getHeight();

        List<NoteLinkOutModel> outList = new ArrayList<>();

        // Width of four beats where each beat after the first overlaps the previous one. For
        // example, beatWidth 40 and overlap 10 give 40 + 3 * 30 = 130, the same sum
        // getBarLayoutNomalW produces.
        double bwc = barConfig.beatWidth + 3 * (barConfig.beatWidth - barConfig.beatOverlap);
        float startP = (float) (clW + barConfig.rowHeadWidth);

        // Dots run from the end of the first overlap to the end of the fourth beat. With the
        // numbers above the span is 120 px, starting at barLeft + rowHeadWidth + 10 and ending at
        // barLeft + rowHeadWidth + 130.
        dotsTotalWidth = bwc - barConfig.beatOverlap;
        dotsStartX = startP + barConfig.beatOverlap;


        int size = list != null ? list.size() : 0;
        MusicNotePlayModel model;
        if (size > 0) {
            model = list.get(size - 1);
            // The scale maps the whole pattern onto the dot span. If the last note starts at 3000
            // ms and lasts 1000 ms, the total is 4000 ms and 120 / 4000 = 0.03 px per ms. A note
            // at 2000 ms then sits at dotsStartX + 60. An empty list leaves the previous scale in
            // place.
            totalDuration = model.getInMusicTime() + model.getDurtion();
            pixelsPerMs = dotsTotalWidth / totalDuration;
            logInfo("preDur：" + pixelsPerMs + "===bwc:" + dotsTotalWidth + "===totalDur:" + totalDuration);
            for (int i = 0; i < list.size(); i++) {
                model = list.get(i);
                double cycleTime = model.getInMusicTime();

                double tx = dotsStartX + pixelsPerMs * cycleTime;

                NoteLinkOutModel modelOut = new NoteLinkOutModel();
                double status = 1;
                // Reference dots sit at half of the first bar's height, with status 1 and a fixed
                // depth of 64. The time is kept as both time and userTime.
                float py = barH / 2f;
                modelOut.px = (float) tx;
                modelOut.py = py;
                modelOut.status = status;
                modelOut.time = cycleTime;
                modelOut.userTime = (cycleTime);
                modelOut.userDepth = (64);
                outList.add(modelOut);
            }
        }
        // Also called with an empty list when no notes were built.
        beatKnockView.setPoints(outList);
    }


    /**
     * 初始化触点
     */
    private void initBeatKnockView() {
        // Uses the same left and top margins as the scroll container, so x values measured from
        // the bar content line up with the drawn bars. Added last, it draws above the bars and the
        // hint text.
        beatKnockView = new MusiucBeatKnockView(context,barConfig);

        beatKnockView.setMsvH(scrollHeight, (float) barsStartX, (float) barsTotalWidth, 4.5f);
        LayoutParams msvLp = new LayoutParams((int) barWidth, LayoutParams.MATCH_PARENT);
        msvLp.leftMargin = (int) scrollLeft;
        msvLp.topMargin = (int) scrollTop;
        logInfo("msvT:" + scrollTop);
        beatKnockView.setLayoutParams(msvLp);
        this.addView(beatKnockView);

    }

    private float outMidH;
    private float barHeightScale;
    /**
     *
     * @param context
     * @param outMidH
     * @param barHeightScale
     * @param extraTopOffset 从垂直居中位置再向上偏移的量
     */
    public MusicSigleBarLayout(Context context,float outMidH,float barHeightScale,float extraTopOffset) {
        // extraTopOffset is read only by initScrollView, which runs later from onLayout, so
        // setting it after the delegated constructor is still in time.
        this(context,outMidH,barHeightScale);
        this.extraTopOffset=extraTopOffset;
    }
    /**
     * barConfig.sigleBeatsHScale copies the field's value here. A later setDesignBeatsHScale
     * therefore changes scrollHeight in initScrollView but not this config value.
     */
    public MusicSigleBarLayout(Context context,float outMidH,float barHeightScale) {
        super(context);
        this.context=context;
        this.outMidH=outMidH;
        this.barHeightScale=barHeightScale;
        barConfig = new NoteSizeConfig();
        barConfig.sigleBeatsHScale=designBeatsHScale;
        barConfig.reInitFrom(91);
    }

    /**
     * outMidH and barHeightScale stay 0 here, so initScrollView falls back to a unit scale of 20
     * and keeps the config's stroke width.
     */
    public MusicSigleBarLayout(Context context) {
        super(context);
        this.context=context;
        barConfig = new NoteSizeConfig();
        barConfig.sigleBeatsHScale=designBeatsHScale;
        barConfig.reInitFrom(92);
    }

    /**
     * Runs once per view: the early return also absorbs extra runnables posted by repeated
     * layouts.
     */
    private void initScrollView(float width, float height) {
        if(scrollContainer!=null){
            logInfo("已初始化过了");
            return;
        }
        logInfo("initScrollView:" + width + "==curH:" + height);
        float hScale = 20f;
        logInfo("initScrollView outMidH:" + outMidH);
        if (outMidH > 0) {
            logInfo("initScrollView outMidH大于0了:" + outMidH);
            hScale = outMidH;
        }
        // scaleUp gives the bar width for this unit. When that is wider than the view, scaleDown
        // derives a unit that fits the available width and the width is clamped to it.
        float scalW=(float)barConfig.scaleUp(true,hScale);
        logInfo("initScrollView sigleBarW了:" + scalW);
        if (scalW > width) {
            hScale = (float) barConfig.scaleDown(width, true);
            scalW = width;
        }

        barWidth = scalW;
        // With the default unit 20, scrollHeight is 14 * 20 = 280. In a 1000 px tall view with no
        // extra offset, scrollTop is (1000 - 280) / 2 = 360.
        scrollHeight = designBeatsHScale * hScale;
        scrollTop = (height - scrollHeight) / 2 - extraTopOffset;
        scrollLeft = (width - scalW) / 2;
        Log.e(getClass().getSimpleName(), "准备重新计算啦:" + hScale + "msvH:" + scrollHeight);
        // Unit size and stroke must be applied and reInitFrom called before getBarLayoutNomalW and
        // initScrollContent read beatWidth, beatOverlap, rowHeadWidth and sigleBeatsH.
        barConfig.unitSize = hScale;
        // The stroke width is replaced only when the scale passed to the constructor is above 2.
        if(this.barHeightScale>2){
            barConfig.lineStrokeWidth=this.barHeightScale;
        }
        barConfig.flag = 38;
        barConfig.reInitFrom(93);

        logInfo("initScrollView=sigleBeatsH：" + barConfig.sigleBeatsH);
        getBarLayoutNomalW(barWidth, 1);
        scrollContainer = new FrameLayout(context);

        LayoutParams msvLp = new LayoutParams((int) barWidth, (int) (scrollHeight));
        msvLp.leftMargin = (int) scrollLeft;
        msvLp.topMargin = (int) scrollTop;
        scrollContainer.setLayoutParams(msvLp);
        this.addView(scrollContainer);
        // The bar container must exist before setCurType. Otherwise updateBarListM sees no
        // container and adds no bar.
        initScrollContent();
        // curType defaults to 1 unless a type was set before setup.
        if (curType == 0) {
            curType = 1;
        }
        setCurType(curType);
        hintText = new NoPaddingTextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) scrollLeft;
        lp.topMargin = 0;
        lp.addRule(CENTER_HORIZONTAL, TRUE);

        hintText.setLayoutParams(lp);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextColor(0xFF4A90E2);

        // Text size is 60% of the scroll container height, and the text sits at the top of this
        // layout, centered horizontally.
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scrollHeight * 0.6f);
        this.addView(hintText);
        initBeatKnockView();
    }

    /**
     * Both types build four copies of one preset group, wrapped as a single pattern, and send it
     * through updateBarToViewM, which also picks the row head.
     */
    private void setCurType(int curType) {
        this.curType = curType;
        curBarList.clear();
        MusicNoteArrayModel model = null;
        int barCount;
        if (curType == 1) {
            barCount = 4;

            model = MusicNoteStore.getInstance().getPresetNoteArray(2, 2, 0);
        } else {
            barCount = 4;

            model = MusicNoteStore.getInstance().getPresetNoteArray(3, 1, 7);
        }
        for (int barNum = 0; barNum < barCount; barNum++) {
            curBarList.add(model);
        }
        List<List<MusicNoteArrayModel>> list = new ArrayList<>();
        list.add(curBarList);
        updateBarToViewM(list, this.curType);
    }

    private void logInfo(String msg) {
        Log.i("MusicSigleBarLayout", msg);
    }

    /**
     * 记录打击
     */
    private void recordKnock(String toolType, String event) {

        recordKnockAt(toolType, event, System.currentTimeMillis());
    }

    /**
     * 按点击时间记录打击
     */
    private void recordKnockAt(String toolType, String event, long clickTime) {
        // Timeline math, for example with musicEndTime 4000, expectedStartTime 10000, endDelayMs
        // 50 and a click at 19250: cycleTime is 19200, exTime is 9200, the cycle index is 2 and
        // 1200 ms remain.
        long sysTime = clickTime;
        double endDelayMs = MusicSoundManager.getInstance().endDelayMs;

        double cycleTime = sysTime - endDelayMs;
        double startTime = MusicSoundManager.getInstance().threadStartTime;
        double firstStartTime = MusicSoundManager.getInstance().expectedStartTime;
        double preBeatTime = MusicSoundManager.getInstance().finishTime;
        // Nothing is recorded until the sound manager reports a positive threadStartTime.
        if (startTime > 0) {
            //每个小节所花费的时间(毫秒)
            long barTotalDurtion = (long) MusicSoundManager.getInstance().musicEndTime;
            double exTime = cycleTime - firstStartTime;
            double barExTime = MusicSoundManager.getInstance().musicEndTime;
            int outNum = 0;
            int cNum = 0;
            // A tap before the expected start keeps a negative offset and cycle 0, so its x lands
            // left of dotsStartX.
            if (exTime < 0) {

                outNum = 0;

            } else {
                //求出是第几个循环
                cNum = (int) (exTime / barTotalDurtion);
                //余下的时长
                exTime = exTime - cNum * barTotalDurtion;

                double barCheckEndTime = 0;
                // Events "6" and "99926" are checked against the second track's end time; all
                // others use the first track's.
                if ("6".equals(event) || "99926".equals(event)) {
                     barCheckEndTime = MusicSoundManager.getInstance().secondTrackEndTime;
                }else{
                     barCheckEndTime = MusicSoundManager.getInstance().firstTrackEndTime;
                }
                logInfo("barCheckEndTime:" + barCheckEndTime);
                // A remainder past the track end is counted as an early hit on the next cycle.
                // With end 3800 and remainder 3900, exTime becomes -100, outNum is 1, and the
                // cycle index passed on is cNum + 1.
                if (exTime > barCheckEndTime) {

                    outNum = 1;
                    exTime = exTime - barTotalDurtion;
                    Log.i("TAG", "击打时间异常"
                            + " 前部" + exTime
                            + "cycleNum=" + cNum
                            + "第" + barCheckEndTime + "结束" + barTotalDurtion
                            + "out1preDur" + pixelsPerMs * exTime + "长度" + barConfig.rowHeadWidth);

                }
            }


            double cycleTime_pre_per = pixelsPerMs * exTime;

            double userTime = MusicSoundManager.getInstance().elapsedTime;
            // toolType is parsed as hexadecimal. Text that is not hex throws
            // NumberFormatException, which recordKnockSafe catches.
            int userDepth = Integer.valueOf(toolType, 16);
            float px = (float) (dotsStartX + cycleTime_pre_per);
            // The threshold is one row head width left of dotsStartX. At 0.03 px per ms and a 30
            // px row head, taps up to 1000 ms early are still placed.
            float beatsX2 = (float) (dotsStartX - barConfig.rowHeadWidth);
            if (beatKnockView != null) {
                if (px > beatsX2) {
                    float py = scrollHeight / 2;
                    NoteLinkOutModel modelOut = new NoteLinkOutModel();


                    modelOut.setToolType(event);
                    // The model already carries the event when it is checked. Only accepted taps
                    // are drawn, but hitCount counts every tap that reaches this point.
                    boolean ret = MusicSoundManager.getInstance().checkUserCurBeats(exTime, cNum + outNum, modelOut);

                    modelOut.px = px;
                    modelOut.py = py;
                    // userTime is the cycle-relative offset that showRecord later turns back into
                    // x; time holds the manager's elapsed time.
                    modelOut.userTime = (exTime);
                    modelOut.time = userTime;
                    modelOut.userDepth = userDepth;
                    modelOut.setCheckout(outNum);
                    modelOut.setCycleNum(cNum);
                    modelOut.sysTime=endDelayMs;
                    modelOut.setToolType(event);
                    hitCount++;
                    logInfo("cNum:" + cNum + "====outNum:" + outNum);
                    if (ret ) {
                        beatKnockView.addPoint(modelOut, cNum + outNum);
                    }
                } else {
                    logInfo("yww打击小于起始点 未计算点");
                }


            } else {
                logInfo("yww打击mbkv为空 未计算点");
            }

        }
    }


    /**
     * 全部计算
     */
    public void calculateAllDots() {
        // Each pass overwrites dotsStartX, pixelsPerMs and the knock view's reference points, so
        // after the loop only the last pattern's values remain. getBarListM needs a bar at index
        // 0.
        for (int i = 0; i < getBarListM().size(); i++) {

            List<MusicNotePlayModel> list = buildPlayNotes(speed, curType, i);
            calculateDots(list);
        }
    }


    /**
     * Besides hiding the tag, this stops playback on the shared sound manager and hides the
     * count-in text.
     */
    public void dismissTag() {

        hideTagView();
    }

    public void setPageName() {

        // The context must be an Activity, or the cast throws ClassCastException. The soundbank is
        // released under the same class-name key bindPlayer loads it with.
        MusicSoundManager.getInstance().releaseSoundbank(((Activity) context).getClass().getName());
    }

    public void updateBarToView(List<MusicNoteArrayModel> barList, int curType) {
        Log.e("updateBarToView", "updateBarToViewssssss:" + curType);
        this.curType = curType;
        if (curType == 1) {
            updateBarList(barList, "4", "4");
        } else {
            updateBarList(barList, "12", "8");
        }

    }


    /**
     * Stores the list as barListM before updating, so a later startPlay plays exactly these
     * patterns.
     */
    public void updateBarToViewM(List<List<MusicNoteArrayModel>> barNoteList, int curType) {


        Log.e("updateBarToViewM", "updateBarToViewM:" + curType + "list:" + barNoteList.size());
        this.curType = curType;
        this.barListM = barNoteList;
        if (curType == 1) {
            updateBarListM(barNoteList, "4", "4");
        } else {
            updateBarListM(barNoteList, "12", "8");
        }

    }


    /**
     * The first beat counts in full and the next three count one overlapped step each: 40 + 30 +
     * 30 + 30 = 130 for beatWidth 40 and overlap 10. The start centers the rows plus the row head
     * in msvW; for msvW 300 and rowHeadWidth 30 that gives (300 - 160) / 2 = 70.
     */
    public void getBarLayoutNomalW(double msvW, int barRowCount) {
        int bn = 4;
        float allBarW = 0;

        for (int i = 0; i < bn; i++) {
            if (i == 0) {
                allBarW = (float) (allBarW + barConfig.beatWidth);
            }
            if (i > 0) {
                allBarW = (float) (allBarW + (barConfig.beatWidth - barConfig.beatOverlap));
            }


        }
        this.barsTotalWidth = allBarW;

        double barCenterX = (msvW - (allBarW * barRowCount + barConfig.rowHeadWidth)) / 2;
        this.barsStartX = barCenterX;
    }

    /**
     * Both getters read bar 0 only and need it to exist.
     */
    public List<MusicNoteArrayModel> getBarList() {

        MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(0);
        return barLayout.getBarList();
    }

    public List<List<MusicNoteArrayModel>> getBarListM() {

        MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(0);
        return barLayout.getMuiltBarList();
    }

    /**
     * Content display is switched on for the capture and off again afterwards. Returns null when
     * there is no bar.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (barContainer.getChildCount() > 0) {
            MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(0);
            barLayout.setDisContent(true);
            bitmap = viewToBitmap(barLayout);
            barLayout.setDisContent(false);
        }
        return bitmap;
    }

    /**
     * Null until the knock view has been created.
     */
    public List<List<List<NoteLinkOutModel>>> getUserBeatList() {
        List<List<List<NoteLinkOutModel>>> list = null;

        if (beatKnockView != null) {
            list = beatKnockView.getUserAllListMT();
        }
        return list;
    }

    /**
     * Even slots carry the row head, as in setBarLayoutParams, so their beats start rowHeadWidth
     * further right. For a bar left of 70, tagWidth 30, beat 2 and rowHeadWidth 30, the tag goes
     * to 70 + 60 + 30 = 160. Needs a bar at barP and an existing tagView.
     */
    public void moveTagTo(int barP, int bearP) {
        this.logInfo("barP:" + barP + "==bearP" + bearP);
        int top = barContainer.getChildAt(barP).getTop() +tagTopMargin;
        int newX = barContainer.getChildAt(barP).getLeft() + tagWidth * bearP;

        if ((barP  % 2 == 0)) {
            newX = (int) (newX + barConfig.rowHeadWidth);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tagView.getLayoutParams();
        lp.topMargin = top;
        lp.leftMargin = newX;
        tagView.setLayoutParams(lp);


    }

    public void setBarType(int barType) {
        setCurType(barType);
    }

    /**
     * 初始化滑动内容
     *
     */
    public void initScrollContent() {

        //滚动内容
        barContainer = new FrameLayout(context);
        FrameLayout.LayoutParams bcLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        barContainer.setLayoutParams(bcLp);
        scrollContainer.addView(barContainer);
        //标签容器
        tagContainer = new FrameLayout(context);
        FrameLayout.LayoutParams tgcLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tagContainer.setLayoutParams(tgcLp);
        scrollContainer.addView(tagContainer);
        tagContainer.setVisibility(GONE);

        tagWidth = (int) (barConfig.beatWidth - barConfig.beatOverlap);
        // The int cast applies before the multiplication, so a stroke of 2.5 gives 2 * 4 = 8 px.
        tagHeight = (int) barConfig.lineStrokeWidth * 4;
        tagTopMargin = (int) (barConfig.sigleBeatsH - barConfig.unitSize);
        tagView = new View(context);

        FrameLayout.LayoutParams lineLp = new FrameLayout.LayoutParams(tagWidth, tagHeight);
        lineLp.topMargin = tagTopMargin;
        tagView.setLayoutParams(lineLp);

        GradientDrawable gd = new GradientDrawable();
        // A corner radius of half the height gives the tag fully rounded ends.
        gd.setCornerRadius(tagHeight / 2f);
        //设置渐变色方向
        gd.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        gd.setColors(new int[]{0xFF5C92F1, 0xFF50DBE3});

        tagView.setBackground(gd);
        tagContainer.addView(tagView);
        // Clicking the overlay stops playback through hideTagView and reports code 102.
        tagContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTagView();
                if (outListener != null) {
                    outListener.onEvent(102, "", null);
                }
            }
        });


    }


    /**
     * Stopping playback here affects the shared sound manager, not only this view.
     */
    public void hideTagView() {
        if (tagContainer != null) {
            tagContainer.setVisibility(GONE);
        }
        MusicSoundManager.getInstance().stopPlayback();
        if (hintText != null && hintText.getVisibility() == VISIBLE) {
            hintText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //宽高确定了 开始写内容
        logInfo("布局内容" + l + "t=" + t + "r=" + r + "b=" + b);
        // Setup starts only once both dimensions are positive and is delayed by 200 ms. Layouts
        // during the delay post more runnables, but initScrollView ignores them once the container
        // exists.
        if (r - l > 0 && b - t > 0) {
            if (scrollContainer == null) {
                final int width = r - l;
                final int height = b - t;

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initScrollView(width, height);
                    }
                }, 200);
            }

        }
    }

    /**
     * The speed argument is a local copy; scaling it for type 2 does not change the field.
     */
    public List<MusicNotePlayModel> buildPlayNotes(double speed, int curType, int position) {


        int perBarBeats = curType == 1 ? 4 : 1;
        //多少个声音为1拍
        int beatsPerSound = perBarBeats;
        //一拍多少节
        int everyBearts = perBarBeats;
        double desBeatsPerMinute = 60;


        // Type 2 raises speed by 1.5 and then stretches the beat by 1.5. At speed 60 that is 60000
        // / 90 = 666.7 ms, times 1.5 = 1000 ms, the same beat length as type 1. Every count-in
        // click is accented because beatsPerSound is 1; type 1 accents only the first of four.
        if (curType == 2) {
            speed = speed * 1.5;
            Log.e("getAllNoteArray", "需要放大倍数播放:" + speed);
            perBarBeats = 4;
            everyBearts = 4;
            beatsPerSound = 1;
        }

        beatSounds.clear();

        // Milliseconds per beat. perBarBeats is 4 on both handled types, so the division
        // perBarBeats / 4.0 gives 1 and beatsTime = 60000 / speed. At speed 60 that is 1000 ms per
        // beat.
        double beatsTime = (desBeatsPerMinute / (speed * (perBarBeats / 4.0)));
        beatsTime = beatsTime * 1000;

        if (curType == 2) {

            beatsTime = (beatsTime / 2) * 3;
        }
        // One count-in bar means everyBearts clicks, four on both handled types, added at each
        // track's first group.
        int preBeats = 1;
        double preBeatTime = preBeats * beatsTime;
        List<MusicNotePlayModel> playModels = null;
        int barCount = 0;

        barCount = barContainer.getChildCount();
        logInfo("轨道数量：" + barCount);
        if (barCount > 0) {

            MusicNotePlayModel playModel = null;


            if (barContainer.getChildCount() > 0) {
                playModels = new ArrayList<>();

                int inMusicPos = 0;
                double inMusicTime = 0f;
                double perBarBeatsTime = 0;
                double durTime = 0;

                MusicNoteBarLayout barLayout;
                List<MusicNoteArrayModel> barList;
                List<MusicNoteModel> beatList;
                MusicNoteArrayModel beatModel;
                MusicNoteModel noteModel;
                double durScale;

                for (int trackNum = 0; trackNum < barCount; trackNum++) {
                    //轨道头
                    barLayout = (MusicNoteBarLayout) barContainer.getChildAt(trackNum);
                    // Any bar without pattern data makes the whole result null.
                    if (barLayout.getMuiltBarList() == null) {
                        logInfo("ywwtest===获取的数据为空");
                        return null;
                    }

                    // position selects the pattern; an index outside the bar's pattern list throws
                    // IndexOutOfBoundsException.
                    barList = barLayout.getMuiltBarList().get(position);
                    boolean isFirst = (trackNum % 2) == 0;
                    logInfo("yww播放数据bar" + barList.size());
                    //小节
                    perBarBeatsTime = 0;
                    for (int barNum = 0; barNum < barList.size(); barNum++) {
                        beatModel = barList.get(barNum);
                        beatList = beatModel.getNoteArray();
                        if (barNum == 0) {

                            // Clicks start at the track's current inMusicTime and are spaced
                            // beatsTime apart. They do not move later notes, so count-in and notes
                            // share one timeline.
                            for (int i = 0; i < (preBeats * everyBearts); i++) {
                                MusicBeatSoundModel barSound = new MusicBeatSoundModel();
                                barSound.setSoundType(0);
                                if (i % beatsPerSound == 0) {
                                    barSound.setSoundType(1);
                                }
                                barSound.setStartTime(i * beatsTime + inMusicTime);
                                beatSounds.add(barSound);
                            }


                        }
                        logInfo("yww播放数据beat" + beatList.size());
                        for (int noteNum = 0; noteNum < beatList.size(); noteNum++) {
                            noteModel = beatList.get(noteNum);

                            playModel = new MusicNotePlayModel();
                            playModel.setId(trackNum + "_" + barNum + "_" + noteNum);
                            playModel.setType(noteModel.getType());
                            logInfo("设置音量" + noteModel.getSound() + "=====" + noteModel.getTrackType());

                            playModel.setSound(noteModel.getSound());
                            // Hidden notes are muted unless they have a positive roll position.
                            if (noteModel.getHide() == 1 && noteModel.getRollPosition() <= 0) {
                                playModel.setSound(0);
                            }
                            playModel.setTrackType(noteModel.getTrackType());

                            // A non-zero getTrackTypeN replaces the plain track type.
                            if (noteModel.getTrackTypeN() != 0) {
                                playModel.setTrackType(noteModel.getTrackTypeN());
                            }

                            playModel.setDevilNote(noteModel.isDevilNote());
                            playModel.setDrumEdge(noteModel.isDrumEdge());
                            playModel.setPeriodTop(noteModel.isPeriodTop());
                            // Two tracks form one row, matching the two-slot rows of
                            // setBarLayoutParams.
                            playModel.setFromRowPos(trackNum / 2);
                            playModel.setFromBarPos(trackNum);
                            playModel.setFromBeatPos(barNum);
                            playModel.setNotePos(noteNum);
                            playModel.setInMusicPos(inMusicPos);
                            if (barNum == 0 && noteNum == 0) {
                                //开始点
                                playModel.setBarStart(true);
                                playModel.setRowStart(isFirst);
                                playModel.setBeatStart(true);
                            } else if (noteNum == 0) {
                                playModel.setBeatStart(true);
                            }

                            // The note's share of its beat times the beat length: half of a 1000
                            // ms beat gives 500 ms. inBarTime restarts for each track, while
                            // inMusicTime runs on across all tracks.
                            durScale = noteModel.getDuration() / noteModel.getPerBeatTotalDur();

                            durTime = durScale * beatsTime;
                            logInfo("durScale:" + durScale + "===" + noteModel.getDuration() + "===" + noteModel.getPerBeatTotalDur() + "preBeatTime:" + beatsTime+"");
                            playModel.setInBarTime(perBarBeatsTime);
                            perBarBeatsTime += durTime;

                            playModel.setInMusicTime(inMusicTime);
                            inMusicTime += durTime;
                            logInfo("durTimedurTime:" + durTime);
                            playModel.setDurtion(durTime);
                            playModels.add(playModel);
                            inMusicPos++;
                        }


                    }

                }

            }
        }

        // Null when the container has no bars.
        return playModels;
    }


    public void bindPlayer(EventCallback outListener) {
        // The context must be an Activity. The listener goes to the sound manager and is not
        // stored in outListener.
        MusicSoundManager.getInstance().loadSoundFont(context, ((Activity) context).getClass().getName(), outListener);
    }

    /**
     * Bars sit two per row, sigleBeatsH apart vertically. With barsStartX 70, barsTotalWidth 130,
     * rowHeadWidth 30 and height 50, slot 0 gets x 70 and width 160, slot 1 gets x 230 and width
     * 130, and slot 2 starts a new row at top 50.
     */
    public void setBarLayoutParams(MusicNoteBarLayout barLayout, int position) {
        double sigleBeatsH = barConfig.sigleBeatsH;
        logInfo("setBarLayoutParams:" + sigleBeatsH);
        int top = (position / 2) * (int) sigleBeatsH;
        int w, x;
        boolean firstRow = false;
        if ((position % 2) == 0) {
            w = (int) (barsTotalWidth + barConfig.rowHeadWidth);
            x = (int) (barsStartX);
            firstRow = true;
        } else {
            x = (int) (barsStartX + barsTotalWidth + barConfig.rowHeadWidth);
            w = (int) barsTotalWidth;
        }


        FrameLayout.LayoutParams lp = null;
        if (barLayout.getLayoutParams() == null) {
            lp = new FrameLayout.LayoutParams(w, (int) sigleBeatsH);
        } else {
            lp = (FrameLayout.LayoutParams) barLayout.getLayoutParams();
            lp.width = w;
            lp.height = (int) sigleBeatsH;
        }

        lp.leftMargin = x;
        lp.topMargin = top;
        barLayout.setLayoutParams(lp);
        barLayout.setHeadTag(firstRow);
        RectF rect = new RectF();


        rect.set(x, top, x + w, (int) sigleBeatsH + top);
        // The bar's tag must be a String, as the add methods set it, or the cast throws
        // ClassCastException.
        barRects.put((String) barLayout.getTag(), rect);

    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public void setDesignBeatsHScale(float designBeatsHScale) {
        this.designBeatsHScale = designBeatsHScale;
    }

    private boolean needPreBeat;

    public void setNeedPreBeat(boolean needPreBeat) {
        this.needPreBeat = needPreBeat;
    }

    public void setNeedRecycle(boolean needRecycle) {
        this.needRecycle = needRecycle;
    }

    public void setOutListener(EventCallback outListener) {
        this.outListener = outListener;
    }

    /**
     * The new value is used by the next buildPlayNotes. Only the first bar's label is refreshed,
     * and before setup the value is only stored.
     */
    public void setSpeed(double speed) {
        this.logInfo("单个bar-设置了速度setSpeed:" + speed);
        this.speed = speed;
        if (barContainer != null) {
            int count = barContainer.getChildCount();
            this.logInfo("setSpeed：count" + count);
            if (count > 0) {
                MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(0);
                barLayout.setSpeedTxt(speed);
            }
        } else {
            logInfo("setSpeed失败控件为空");
        }
    }

    /**
     * Needs initScrollContent to have run. The overlay takes the bar container's measured height,
     * and the tag returns to the first beat after the row head.
     */
    public void setTagParams() {
        tagContainer.setVisibility(VISIBLE);
        FrameLayout.LayoutParams lp;

        lp = (FrameLayout.LayoutParams) tagContainer.getLayoutParams();
        lp.height = barContainer.getHeight();
        tagContainer.setLayoutParams(lp);
        //重置到第一个位置
        if (barContainer.getChildCount() > 0) {
            int newX = barContainer.getChildAt(0).getLeft();
            int top = barContainer.getChildAt(0).getTop() + tagTopMargin;
            FrameLayout.LayoutParams childLp = (FrameLayout.LayoutParams) tagView.getLayoutParams();
            childLp.topMargin = top;
            childLp.leftMargin = newX + (int) barConfig.rowHeadWidth;
            tagView.setLayoutParams(childLp);
        }
    }

    public boolean isNeedRecycle() {
        return needRecycle;
    }


    /**
     * Any exception from recording, such as a non-hex toolType, is printed and swallowed.
     */
    public void recordKnockSafe(String type, String event) {
        try {
            recordKnock(type, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPlay() {
        // Pattern 0 is built first so calculateDots sets the x scale that recordKnockAt uses
        // during playback.
        List<MusicNotePlayModel> list = buildPlayNotes(speed, curType, 0);
        calculateDots(list);
        // Playback starts only when stored patterns exist. The tag, flags and user lists are set
        // up before startLoopPlay, and the click list passed on is the one from the last pattern
        // built.
        if (barListM != null && barListM.size() > 0) {
            setTagParams();
            List<List<MusicNotePlayModel>> allList = new ArrayList<>();
            for (int i = 0; i < barListM.size(); i++) {
                List<MusicNotePlayModel> list1 = buildPlayNotes(speed, curType, i);
                allList.add(list1);
            }
            MusicSoundManager.getInstance().setMetronomeEnabled(isNeedBeatSound());
            MusicSoundManager.getInstance().setLoopEnabled(isNeedRecycle());
            MusicSoundManager.getInstance().setCountInEnabled(needPreBeat);
            MusicSoundManager.getInstance().setCountInMode(curType);
            if (hintText != null) {

                if (needPreBeat) {
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                }
            }

            if (beatKnockView != null) {
                int count = barListM.size();
                beatKnockView.initUserLists(cycleNum);
            }
            hitCount = 0;
            MusicSoundManager.getInstance().startLoopPlay(allList, beatSounds, new EventCallback() {
                @Override
                public boolean onEvent(int code, String msg, Object val) {

                    // Code 104 carries the playing note; its bar and beat positions move the tag.
                    // The work is posted to a view so the changes run on the main thread, and the
                    // first note also clears the count-in text.
                    if (code == 104) {

                        if (val != null) {
                            MusicNotePlayModel model = (MusicNotePlayModel) val;
                            final int trackPos = model.getFromBarPos();
                            final int bearPost = model.getFromBeatPos();

                            scrollContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (hintText != null && hintText.getVisibility() == VISIBLE) {
                                        hintText.setText("");
                                        hintText.setVisibility(View.GONE);
                                    }
                                    moveTagTo(trackPos, bearPost);
                                }
                            });


                        }
                    } else if (code == 112) {


                        final int countV = (Integer) val;
                        logInfo("预备拍运行中" + countV);
                        if (curType == 1 || curType == 2) {
                            final int countValue = countV + 1;
                            scrollContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (hintText != null) {
                                        hintText.setText(countValue + "");

                                    }
                                }
                            });
                        } else {
                            // Other types show a number only on every third tick: tick 6 shows 6 /
                            // 3 + 1 = 3. Types 1 and 2 show tick + 1.
                            if (countV % 3 == 0) {
                                final int countValue = countV / 3 + 1;
                                scrollContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hintText != null) {
                                            hintText.setText(countValue + "");

                                        }
                                    }
                                });
                            }
                        }


                    } else if (code == 113) {

                        if (outListener != null) {
                            outListener.onEvent(113, "", val);
                        }


                    } else if (code == 116) {
                        // Code 116 passes an Integer to the knock view's point filter.
                        if (beatKnockView != null) {

                            beatKnockView.filterOutPoints(true, (Integer) val);
                        }
                    } else if (code == 115) {

                        if (outListener != null) {
                            outListener.onEvent(115, "", val);
                        }
                    }


                    return false;
                }
            }, true, this.cycleNum);


        }
    }

    /**
     * Recomputes the reference dots first, so records are scaled with the last pattern's
     * pixelsPerMs. Each model is moved in place to dotsStartX + pixelsPerMs * userTime at
     * mid-height. A null list does nothing.
     */
    public void showRecord(List<NoteLinkOutModel> models) {

        if (models != null) {

            calculateAllDots();

            for (int i = 0; i < models.size(); i++) {

                NoteLinkOutModel model = models.get(i);

                double cycleTime = model.getUserTime();
                double tx = dotsStartX + pixelsPerMs * cycleTime;
                logInfo("recordShow cycleTime:" + cycleTime + "===preDur:" + pixelsPerMs + "===tx:" + tx);

                model.px = (float) tx;
                logInfo("recordShowxxxxxx:" + model.px);
                model.py = scrollHeight / 2;
            }
            if (beatKnockView != null) {
                beatKnockView.setOutPoints(models);
            }


        }

    }

}
