/*
 * Scrollable score view that lays bars out two per row in a framed content area, keeps each bar's
 * note models and hit rectangles, and turns those models into timed playback and metronome lists.
 * Bars are placed by setBarLayoutParams or setInsertBarLayoutParams. Their data lives in barLists
 * (one track per bar) or barListsM (several tracks per bar), and refreshBarData pushes it back
 * into the views by index. getAllNoteArray sets the bar duration that updateKnockPoints and the
 * knock handlers use to map milliseconds to pixels, so refreshNoteModels must run before any time
 * is placed on screen. Clicks, selection changes and playback end reach listeners as numeric event
 * codes.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scroll view's single direct child is a vertical LinearLayout. Bar geometry below is in
 * barContainer coordinates unless it is converted with getLeft, getTop and getScrollY.
 */
public class MusicScrollLayout extends NestedScrollView {

    private final String logTag = "MusicScrollLayout";
    private Context context;
    private ImageView addImage;
    /**
     * Row height used by the last layout pass: sigleBeatsH plus addLineHeight in
     * setBarLayoutParams, plain sigleBeatsH in setInsertBarLayoutParams.
     */
    int beatHeight;
    private FrameLayout overlayLayout;
    private RelativeLayout headBar;
    private FrameLayout contentWrapper;
    /**
     * Full width the rows are centred in, given at construction; leftPadding is derived from it.
     */
    private double viewWidth;
    /**
     * Cursor size and its vertical offset inside a row are set once in initViews from the note
     * config.
     */
    private int cursorWidth;
    private int cursorHeight;
    private int cursorTop;
    /**
     * Holds one MusicNoteBarLayout per bar in bar order; a child's index is the bar index used
     * throughout this class.
     */
    public FrameLayout barContainer;
    private View cursorView;
    //播放完毕回调
    private EventCallback playListener;
    //获取小结的尺寸数据
    private NoteSizeConfig noteConfig;
    //拍击显示视图
    public MusiucBeatKnockView mbkv;

    public MusiucBeatKnockView getKnockView() {
        return mbkv;
    }
    //尾部显示区域
    private RelativeLayout footerLayout;
    /**
     * Extra horizontal shift and fixed size for the plus button, from setAddParam; an addSize of
     * zero or less means half the row height.
     */
    private int addOffsetX;
    private int addSize;
    //是否显示小加号
    private boolean addVisible = false;
    private boolean isNodeListener = true;//控制整体控件的点击事件是否开启

    /**
     * Maps a bar tag to the bar's rectangle in barContainer coordinates. The layout methods write
     * it, and getBarRect and findTagAt read it.
     */
    private HashMap<String, RectF> barRects = new HashMap<>();
    /**
     * Single-track note models per bar, by bar index. When this list is non-empty it takes
     * priority over barListsM in refreshBarData and setNoteClickAble.
     */
    private List<List<MusicNoteArrayModel>> barLists = new ArrayList<>();
    /**
     * Multi-track note models per bar: each bar holds a list of tracks, and each track is a list
     * of beat models.
     */
    private List<List<List<MusicNoteArrayModel>>> barListsM = new ArrayList<>();
    /**
     * Passed to each bar when it is created; setNodeListener changes it.
     */
    private int selectedColor = 0x00FFFFFF;
    /**
     * Width of one bar without its head: four beats, each one after the first overlapping the one
     * before it by halfStaff.
     */
    private double singleWidth;
    /**
     * Left margin that centres a row of two bars plus one head inside viewWidth.
     */
    private double leftPadding;
    /**
     * 1 draws a 4/4 head and gives four clicks per bar; any other value draws a 12/8 head, and 2
     * also scales the tempo in getAllNoteArray.
     */
    int beatType;
    /**
     * Tempo shown in the first bar's head and used by refreshNoteModels.
     */
    double speed;
    private int selectedIndex;//选中的小节下标
    private double pixelsPerMs;// 像素/毫秒
    private double totalPixels;// 总像素距离
    private double musicDuration;//一节音乐时长  Duration（小结时长）

    /**
     * Extra row height from setAddScale; it stays zero until that method is called.
     */
    private float addLineHeight = 0f;
    boolean noteClickable = false;//控制小节内部音符是否可点击
    private EventCallback commonListener;
    /**
     * Copy of musicDuration taken in updateKnockPoints. The knock and link-out code divide times
     * by it to find the bar.
     */
    private double barDuration;
    private int barCount;

    //小节截图缓存
    private Bitmap cbb1;
    /**
     * Metronome clicks, cleared and rebuilt on each getAllNoteArray call.
     */
    private List<MusicBeatSoundModel> sigleBeatList = new ArrayList<>();
    //新增小节时插入的位置，-1 表示追加到末尾
    private int pendingScrollIndex = -1;
    /**
     * When true, tapping the playback overlay calls finishPlayback.
     */
    public boolean autoStopEnabled = true;
    //是否允许点击小节
    boolean needClickBar = true;

    /**
     * w is the width the rows are centred in. The steps run in this order because initViews needs
     * rootLayout, initAddButton inside it needs contentWrapper, and mbkv.setMsvH needs the
     * leftPadding and singleWidth that getBarLayoutNomalW computes.
     */
    public MusicScrollLayout(@NonNull Context context, NoteSizeConfig noteSizeConfig, double w) {
        super(context);
        this.context = context;
        noteConfig = noteSizeConfig;
        viewWidth = w;
        initContainer();
        //存在最外层，需要优先加载
        initHeader();
        initViews();
        initFooter();
        getBarLayoutNomalW();
        //初始化拍点规划的数据
        mbkv.setMsvH((float) noteSizeConfig.sigleBeatsH, (float) leftPadding, (float) singleWidth * 2, 3);
    }
    LinearLayout rootLayout;

    //区域结构，分三块区域，顶部头部区域，中间内容区域和尾部固定区域
    private void initContainer()
    {
        // rootLayout is the scroll view's single direct child; the header, content and footer
        // stack inside it vertically.
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewGroup.LayoutParams rootLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLp);
        addView(rootLayout);
    }

    /**
     * Two tags match only when both are non-empty and equal, so empty tags never count as the
     * same.
     */
    private boolean isSameTag(String emptyTag, String firstTag) {
        if (TextUtils.isEmpty(emptyTag) || TextUtils.isEmpty(firstTag)) {
            return false;
        }
        return TextUtils.equals(emptyTag, firstTag);
    }

    private void logDebug(String logContent) {
        Log.i(logTag, logContent);
    }

    /**
     * Places each link-out model from its userTime. The bar index is userTime / barDuration, and
     * the remaining time times pixelsPerMs gives the x offset after the bar's head. Example with
     * barDuration 4000 and pixelsPerMs 0.09: userTime 9000 falls in bar 2 with 1000 ms left, so x
     * = bar left + measureWidth + halfStaff + 90. Negative times stay in bar 0 with a negative
     * offset. The method uses the scale from the previous refreshNoteModels call.
     */
    private void applyLinkOutPoints(List<NoteLinkOutModel> list) {

        if (list == null) {
            Log.i("TAG", "数据是空");
            return;
        } else {
            Log.i("TAG", "数据是 测试" + list.toString());
        }
        int len = list.size();
        NoteLinkOutModel v = null;
        double outTime = 0;//播放线的位置点
        for (int i = 0; i < len; i++) {
            v = list.get(i);
            outTime = v.getUserTime();//用户点击时间
            double ys = 0.000;
            int outBar = 0;//落在那个小节位置
            if (outTime < 0) {
                ys = outTime * pixelsPerMs;
            } else {
                outBar = (int) (outTime / barDuration);
                //计算出下标 outBar
                logDebug("outTime:" + outTime + "totalDur:" + barDuration + "outBar:" + outBar);
                ys = (outTime - outBar * barDuration) * pixelsPerMs;
            }
            //计算出偏移 ys
            View barView = barContainer.getChildAt(outBar);
            if (barView != null) {
                int left = barView.getLeft();
                int top = barView.getTop();
                int height = barView.getHeight();
                double barLeft = left;
                if (outBar % 2 == 0) {
                    //偶数小节需要加上头部宽度
                    barLeft = (float) (barLeft + noteConfig.measureWidth);
                }
                // x is the start of the bar's first beat plus the time offset; y is the vertical
                // centre of the bar's row.
                v.px = (float) (barLeft + noteConfig.halfStaff + ys);
                //根据下标确定X轴
                v.py = top + height / 2f;
            } else {
                // A bar index past the last child leaves that model's px and py unchanged.
                logDebug("childAt为空：" + outBar);
            }
        }
        // Rebuilds the playback list and knock points before handing the placed list to mbkv,
        // together with the bar count of barListsM.
        refreshNoteModels();
        if (mbkv != null) {
            mbkv.setOutPoints(list, barListsM.size());
        }
    }

    //刷新首个小节的节拍头部
    private void refreshRowHead() {
        // Only the first bar carries the time-signature head; beatType 1 shows 4/4 and any other
        // value 12/8.
        if (barContainer.getChildCount() > 0) {
            MusicNoteBarLayout builder = (MusicNoteBarLayout) barContainer.getChildAt(0);
            if(beatType==1){
                builder.setRowHead("4", "4", beatType);
            }else{
                builder.setRowHead("12", "8", beatType);
            }
        }
    }

    //刷新速度文案
    private void refreshSpeedText() {
        // Only the first bar shows the tempo text.
        if (barContainer.getChildCount() > 0) {
            MusicNoteBarLayout builder = (MusicNoteBarLayout) barContainer.getChildAt(0);
            //更新速度
            builder.setSpeedTxt(speed);
        }
    }

    //获取当前控件可视化区域
    public static Bitmap captureBarBitmap(MusicNoteBarLayout barLayout) {
        // Snapshots the bar through its drawing cache, crops the image to the bar's size and frees
        // the cache. The bar must already be drawn with a nonzero width and height.
        barLayout.setDrawingCacheEnabled(true);
        barLayout.buildDrawingCache();

        Bitmap cbb1 = Bitmap.createBitmap(barLayout.getDrawingCache(),
                0, 0,
                barLayout.getWidth(), barLayout.getHeight());
        barLayout.destroyDrawingCache();
        return cbb1;
    }

    //刷新当前小节数据
    private void refreshBarData() {
        // Writes the stored models back into the bar views by child index. A model inserted into
        // barLists in the middle therefore appears at that index and shifts the data of every
        // later view. barLists wins when it is non-empty; otherwise barListsM is used, and when
        // both are empty nothing changes.
        int count = barContainer.getChildCount();
        int barSize = 0;
        for (int i = 0; i < count; i++) {
            MusicNoteBarLayout childAt = (MusicNoteBarLayout) barContainer.getChildAt(i);
            if (barLists == null || barLists.isEmpty()) {
                if (barListsM == null || barListsM.isEmpty()) {
                    continue;
                }
                if (i < barListsM.size()) {
                    childAt.setDataToViewM(barListsM.get(i));
                }
                barSize = barListsM.size();
            } else  {
                if (i < barLists.size()) {
                    childAt.setDataToView(barLists.get(i));
                }
                barSize = barLists.size();
            }
        }
        Log.e("toRefreshBarData", "准备刷新数据：" + "size：" + barSize + "childCount:" + count);
    }

    //定点滚动
    private void scrollToPos(int x, int y,int where) {
        // where only tags the log line with the caller.
        logDebug("toScrollTotoScrollTo：" + x + "----" + y+"from:"+where);
        scrollTo(x, y);
    }

    /**
     * With isUser false, a click on an already selected bar deselects it and sends event 101 with
     * the bar's tag. Any other click snapshots the bar into cbb1, selects it and sends event 100.
     * The event carries a Bundle with the bar's rectangle in this view's parent coordinates under
     * ClickFrame and its track lists under ClickData.
     */
    private void onBarClicked(MusicNoteBarLayout barLayout, boolean isUser) {
        if (barLayout.isBarSelected() && !isUser) {//如果当前已经选中了，直接取消选中状态
            barLayout.setSlected(false);
            if (commonListener != null) {
                logDebug("准备ClickCancel01");
                commonListener.onEvent(101, barLayout.getTag() + "", null);
            }
        } else {
            cbb1 = MusicScrollLayout.captureBarBitmap(barLayout);
            List<List<MusicNoteArrayModel>> barArray = barLayout.getMuiltBarList();
            //获取控件在父布局中的相对位置（单位：像素）
            float left = 0;
            float top = 0;
            float right = 0;
            float bottom = 0;
            logDebug("当前的宽高" + barLayout.getWidth() + "高" + barLayout.getHeight()
                    + "左" + barLayout.getLeft() + "顶部" + barLayout.getTop());
            logDebug("当前的宽父控件 左" + barContainer.getLeft() + "顶部" + barContainer.getTop());
            logDebug("当前的宽滚动布局 滚动距离" + getScrollY() + "顶部" + getTop());

            // Shifts the frame into parent coordinates by adding this view's offset and the
            // container's top and subtracting the scroll. Example: bar top 600, container top 0,
            // scroll 400 and this view's top 100 give a frame top of 300.
            left = barLayout.getLeft()
                    + this.getLeft();

            top = barLayout.getTop()
                    + barContainer.getTop()
                    - this.getScrollY()
                    + this.getTop();
            right = left + barLayout.getWidth();
            bottom = top + barLayout.getHeight();
            RectF rect = new RectF(left, top, right, bottom);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClickFrame", rect);
            // The cast requires the returned list to be an ArrayList at run time.
            bundle.putSerializable("ClickData", (ArrayList) barArray);
            barLayout.setSlected(true);
            if (commonListener != null) {
                //bundle 名称：RectF ，list
                commonListener.onEvent(100, barLayout.getTag() + "", bundle);
            }
        }
    }


    /**
     * Resizes mbkv to cover the bar container, recomputes the time-to-pixel scale and turns each
     * played note into a knock point at its expected position. validW is singleWidth minus
     * halfStaff. Example: sigleBeatsW 100 and halfStaff 10 give 100 + 270 - 10 = 360 px; with a
     * 4000 ms bar that is 0.09 px per ms.
     */
    private void updateKnockPoints(List<MusicNotePlayModel> noteArray) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mbkv.getLayoutParams();
        // setLayoutParams is called only when the size really differs, which avoids an extra
        // layout request.
        if (lp.width != barContainer.getWidth() ||
                lp.height != barContainer.getHeight()) {
            lp.width = barContainer.getWidth();
            lp.height = barContainer.getHeight();
            Log.i("MusicScrollLayout", "mbkv 宽" + lp.width + "高" + lp.height);
            mbkv.setLayoutParams(lp);
        }
        barCount = barContainer.getChildCount();
        // musicDuration must already be set by getAllNoteArray; refreshNoteModels guarantees that
        // order.
        barDuration = musicDuration;
        double validW =
                noteConfig.sigleBeatsW + (noteConfig.sigleBeatsW - noteConfig.halfStaff) * 3 - noteConfig.halfStaff;
        //当整节小节长度发生变化后，需要刷新
        totalPixels = validW;
        pixelsPerMs = totalPixels / barDuration;
        //计算每个节点的对应位置  这里是相对距离
        List<NoteLinkOutModel> list = new ArrayList<>();
        // A null list, which getAllNoteArray returns when there are no bars, leaves the point list
        // empty.
        if (noteArray != null && noteArray.size() > 0) {
            double inMusicTime;
            for (MusicNotePlayModel noteModel : noteArray) {
                inMusicTime = noteModel.getInMusicTime();
                // A time whose text contains .9999, such as 3999.99997 from summed durations, is
                // raised to the next whole millisecond. 4000 then falls into bar 1 instead of the
                // end of bar 0.
                if ((inMusicTime + "").contains(".9999")) {
                    inMusicTime = (int) inMusicTime + 1;
                }
                // Example: inMusicTime 5000 with a 4000 ms bar gives bar 1 and 1000 ms into it;
                // bar 1 is odd, so no head width is added.
                int rdBar = (int) (inMusicTime / barDuration);
                //计算出下标 outBar
                double outTime = inMusicTime - rdBar * barDuration;
                //计算出偏移 ys
                int left = barContainer.getChildAt(rdBar).getLeft();
                int top = barContainer.getChildAt(rdBar).getTop();
                int height = barContainer.getChildAt(rdBar).getHeight();
                double barLeft = left;
                if (rdBar % 2 == 0) {
                    //偶数小节需要加上头部宽度
                    barLeft = (float) (barLeft + noteConfig.measureWidth);
                }
                double px = barLeft + noteConfig.halfStaff + outTime * pixelsPerMs;
                NoteLinkOutModel outModel = new NoteLinkOutModel();
                outModel.px = (float) px;
                outModel.py = top + height / 2f;
                outModel.status = 1;//模糊判断
                outModel.time = inMusicTime;//起始时间
                outModel.userTime = inMusicTime;
                outModel.userDepth = 64;//模拟中等力度敲击
                list.add(outModel);
            }
        }
        //设置展示点数据
        mbkv.setPoints(list);
    }

    /**
     * Puts the plus button in its own full-width layer, added after the bars, overlay and knock
     * view so it draws above them. Its size starts at seven unitSizes with one unitSize of padding
     * on every side, and setBarLayoutParams later moves and resizes it next to the bar laid out
     * last. A click sends event 120 with an empty tag.
     */
    private void initAddButton() {
        //添加一个布局，用来放制加号
        FrameLayout addLayout = new FrameLayout(context);
        FrameLayout.LayoutParams contentWrapperLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addLayout.setLayoutParams(contentWrapperLp);
        contentWrapper.addView(addLayout);
        addImage = new ImageView(context);
        addImage.setImageResource(R.drawable.ic_add_section);
        // The cast applies to unitSize first, so unitSize 6.5 gives 6 * 7 = 42.
        int size = (int) noteConfig.unitSize * 7;
        addImage.setPadding((int) noteConfig.unitSize, (int) noteConfig.unitSize, (int) noteConfig.unitSize, (int) noteConfig.unitSize);
        Log.e("sigleBeatsH", "sigleBeatsH:" + size);
        FrameLayout.LayoutParams addLP = new FrameLayout.LayoutParams(size, size);

        addImage.setLayoutParams(addLP);
        addLayout.addView(addImage);
        if (addVisible) {
            addImage.setVisibility(VISIBLE);
        } else {
            addImage.setVisibility(GONE);
        }
        addImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonListener != null) {
                    commonListener.onEvent(120, "", null);
                }
            }
        });
    }

    /**
     * Exchanges the note data of two bars found by tag; the views keep their positions, tags and
     * rectangles. Nothing happens when either tag is empty, the tags are equal, or either bar is
     * not found.
     */
    public void swapBars(String firstTag, String nowTag) {
        //满足相同的或者为空时，直接返回
        if (TextUtils.isEmpty(firstTag)
                | TextUtils.isEmpty(nowTag)
                | isSameTag(firstTag, nowTag)) {
            //异常的情况，不要做移动处理
            logDebug("异常替换，不处理" + " 从" + firstTag + "到" + nowTag);
            return;
        }

        View firstBar = barContainer.findViewWithTag(firstTag);
        View nowBar = barContainer.findViewWithTag(nowTag);
        if (firstBar == null | nowBar == null) {
            return;
        }
        MusicNoteBarLayout firstMusicNoteBarLayout = (MusicNoteBarLayout) firstBar;
        List<List<MusicNoteArrayModel>> fBar = firstMusicNoteBarLayout.getMuiltBarList();
        MusicNoteBarLayout nowMusicNoteBarLayout = (MusicNoteBarLayout) nowBar;
        List<List<MusicNoteArrayModel>> nBar = nowMusicNoteBarLayout.getMuiltBarList();
        //1.将原始集合，打包成数组在移除
        List<List<MusicNoteArrayModel>> list1 = new ArrayList<>();
        // Both bars are cleared before either is refilled, so the track lists are copied first. If
        // getMuiltBarList returns a bar's own list, clearing would otherwise empty the data that
        // is about to be moved.
        list1.addAll(fBar);
        List<List<MusicNoteArrayModel>> list2 = new ArrayList<>();
        list2.addAll(nBar);
        //移除数据
        firstMusicNoteBarLayout.clearNotes();
        nowMusicNoteBarLayout.clearNotes();
        //重新添加
        firstMusicNoteBarLayout.setDataToViewM(list2);
        nowMusicNoteBarLayout.setDataToViewM(list1);
    }

    //根据所有小节的数据，计算出指定轨道的播放数据和节拍音数据
    public List<MusicNotePlayModel> getAllNoteArray(double speed, int beatType, int useInt) {
        logDebug("getAllNoteArray:" + useInt);
        // newBeatNum is the number of clicks per bar, 4 for beatType 1 or 2. newBeatNum2 sets the
        // accents: 4 accents only the first of four clicks, and 1 accents every click.
        int newBeatNum = beatType == 1 ? 4 : 1;
        newBeatNum = beatType == 2 ? 4 : newBeatNum;
        int newBeatNum2 = beatType == 1 ? 4 : 1;
        newBeatNum2 = beatType == 2 ? 1 : newBeatNum2;
        // For beatType 2 the tempo is scaled by 1.5 here and the beat length by 1.5 below, and the
        // two cancel. Speed 60 gives dlt = 60 / 90 * 1000 = 666.67 ms, then 666.67 / 2 * 3 = 1000
        // ms.
        if (beatType == 2) {
            speed *= 1.5;
            Log.e("getAllNoteArray", "需要放大倍数播放:" + speed);
        }
        sigleBeatList.clear();
        //一个四分音符,一节四个音符 60000/(speed(单位拍/s)*newBeatNum)ms
        double dlt = 60d / (speed * (newBeatNum / 4)) * 1000;
        if (beatType == 2) {
            dlt = dlt / 2 * 3;
        }
        // Example for beatType 1 at speed 60: newBeatNum / 4 is the integer 1, so dlt is 1000 ms
        // and one bar lasts 4000 ms.
        musicDuration = dlt * newBeatNum;
        int barCount = barContainer.getChildCount();
        if (barCount <= 0) {
            logDebug("走到特殊情况01");
            return null;
        }
        MusicBeatSoundModel beatSoundModel;
        MusicNotePlayModel playModel;
        //小节序号 音符序号 总时长 音乐偏移时间
        List<MusicNotePlayModel> nList = new ArrayList<>();
        // fromBPos counts notes across the whole piece and durTime is the running start time in
        // ms; both carry over from bar to bar.
        int fromBPos = 0;
        double durTime = 0;
        int fromRowPos = 0;
        boolean isGood = false;
        List<List<MusicNoteArrayModel>> barArrArr;
        for (int i = 0; i < barCount; i++) {
            MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(i);
            //将所有小节，提取出来整合到一块；
            barArrArr = barLayout.getMuiltBarList();
            if (i % 2 == 0) {//偶数小节 双手谱
                isGood = true;
            } else {
                isGood = false;
            }
            // Two bars share a row, so bar i sits in row i / 2.
            fromRowPos = i / 2;
            if (barArrArr == null) {
                logDebug("xyztest===获取的数据为空");
                return null;
            }
            int skip=barArrArr.size();
            logDebug("当前小节轨道数量："+skip+"遍历轨道："+useInt+"count:"+barCount+"序号:"+i);
            // Only one track is appended, so useInt may exceed a bar's current track count by at
            // most one.
            if(useInt>=skip){
                if(skip>=2) {
                    barArrArr.add(createDefaultBars(true));
                }else{
                    barArrArr.add(createDefaultBars(false));
                }
            }
            List<MusicNoteArrayModel> barArr = barArrArr.get(useInt);
            int noteCount = barArr.size();
            Log.e("getAllNoteArrayBig", "小结数量:" + barCount
                    + "==轨道数量:" + skip + "每轨音符数量：" + noteCount);
            //当前小节内的时间
            double inBarTime = 0;
            for (int noteArrayPos = 0; noteArrayPos < noteCount; noteArrayPos++) {
                List<MusicNoteModel> noteArray = barArr.get(noteArrayPos).getNoteArray();
                // A bar's clicks are emitted once, before its first beat's notes, starting at the
                // running time durTime and spaced one beat apart. Example: at dlt 1000, after a
                // full first bar of 4000 ms, the second bar's clicks fall at 4000, 5000, 6000 and
                // 7000, and only the first is accented for beatType 1.
                if (noteArrayPos == 0) {
                    double play_freq = newBeatNum * 1;
                    for (int k = 0; k < play_freq; k++) {
                        beatSoundModel = new MusicBeatSoundModel();
                        beatSoundModel.setSoundType(0);
                        if (k % newBeatNum2 == 0) {
                            beatSoundModel.setSoundType(1);
                        }
                        beatSoundModel.setStartTime(durTime + k * dlt);
                        sigleBeatList.add(beatSoundModel);
                    }
                }
                for (int k = 0; k < noteArray.size(); k++) {
                    MusicNoteModel musicNoteModel=noteArray.get(k);
                    playModel=new MusicNotePlayModel();
                    playModel.setId(i+"_"+noteArrayPos+"_"+k);
                    playModel.setType(musicNoteModel.getType());
                    playModel.setSound(musicNoteModel.getSound());
                    // Hidden notes play with sound 0 unless getRollPosition is positive.
                    if(musicNoteModel.getHide()==1&&musicNoteModel.getRollPosition()<=0){
                        playModel.setSound(0);
                    }
                    playModel.setTrackType(musicNoteModel.getTrackType());
                    if(musicNoteModel.getTrackTypeN()!=0){
                        playModel.setTrackType(musicNoteModel.getTrackTypeN());//负责临时变更
                    }
                    playModel.setDevilNote(musicNoteModel.isDevilNote());
                    playModel.setDrumEdge(musicNoteModel.isDrumEdge());
                    playModel.setPeriodTop(musicNoteModel.isPeriodTop());
                    playModel.setFromRowPos(fromRowPos);//双行号
                    playModel.setFromBarPos(i);//单行号
                    playModel.setFromBeatPos(noteArrayPos);//拍号
                    playModel.setNotePos(k);//音符位置
                    playModel.setInMusicPos(fromBPos);//音符位置
                    // The first note of a bar starts the bar, and each beat's first note starts
                    // its beat. rowStart is true only for bars at even indexes, the left bar of
                    // each row.
                    if(noteArrayPos==0&&k==0){
                        playModel.setBarStart(true);//第一个音符
                        playModel.setRowStart(isGood);//判断是否是双拍起点
                        playModel.setBeatStart(true);//每拍的首个音符
                    }else if(k==0){
                        playModel.setBeatStart(true);//每拍的首个音符
                    }
                    // A note's share of its beat times the beat length gives its length in ms.
                    // Example: duration 1 out of a beat total of 4 at dlt 1000 lasts 250 ms.
                    double valueTime = musicNoteModel.getDuration() / musicNoteModel.getPerBeatTotalDur();
                    double durtion=valueTime * dlt;
                    playModel.setInBarTime(inBarTime);
                    inBarTime+=durtion;
                    playModel.setInMusicTime(durTime);
                    durTime+=durtion;
                    logDebug("durTimedurTime:"+durtion);
                    playModel.setDurtion(durtion);
                    nList.add(playModel);
                    fromBPos++;
                }
            }
        }
        return nList;
    }

    public void getAllNoteArrayM(double speed, int beatType) {
    }

    /**
     * Converts the stored rectangle from barContainer coordinates to this view's parent
     * coordinates, taking the current scroll into account. It returns a new RectF, so the stored
     * rectangle is left unchanged. Unknown tags and null entries give null.
     */
    public RectF getBarRect(String barTag) {
        if (barRects.containsKey(barTag)) {
            RectF oriRect = barRects.get(barTag);
            if (oriRect == null) {
                return null;
            }
            RectF rect = new RectF();
            float left = oriRect.left + this.getLeft();

            float top = oriRect.top
                    + barContainer.getTop()
                    - this.getScrollY()
                    + this.getTop();
            rect.set(left, top, left + oriRect.width(), top + oriRect.height());
            return rect;
        }
        return null;
    }

    /**
     * Inverse of getBarRect: maps a point from parent coordinates into barContainer coordinates
     * and returns the first tag whose rectangle contains it, or an empty string. Example: y 300,
     * container top 0, scroll 400 and this view's top 100 give 600 in container space. If
     * rectangles overlap, HashMap iteration order decides which tag is returned.
     */
    public String findTagAt(float x, float y) {
        if (barRects != null) {
            float left = x - this.getLeft();

            float top = y
                    - barContainer.getTop()
                    + this.getScrollY()
                    - this.getTop();
            for (Map.Entry<String, RectF> entry : barRects.entrySet()) {
                RectF value = entry.getValue();
                if (value.contains(left, top)) {
                    return entry.getKey();
                }
            }

        }
        return "";
    }


    //定义一个拍击事件带深度的信息
    public void onUserKnock(String knockDepth, String toolType) {
        try {
            handleUserKnock(knockDepth, toolType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //处理用户的拍击事件，计算出拍击点在小节中的位置
    public void handleUserKnock(String knockDepth, String toolType) {
        double curTime = MusicSoundManager.getInstance().currentNoteTime;

        double startTime = MusicSoundManager.getInstance().endDelayMs;

        double testTime = System.currentTimeMillis() - startTime;

        double thTime = MusicSoundManager.getInstance().threadStartTime;
        double expectedTime = MusicSoundManager.getInstance().expectedStartTime;
        if (thTime > 0) {
            long maxTime = (long) MusicSoundManager.getInstance().musicEndTime;
            double offTime = testTime - expectedTime;
            int outBar = 0;//落在那个小节位置
            double ys = 0;

            logDebug("outTime:" + offTime + "totalDur:" + barDuration + "endBarTime:" + maxTime);
            int kdt = Integer.valueOf(knockDepth, 16);
            if (("" + offTime).contains(".9999")) {
                //近似出来的结果
                offTime = (int) offTime + 1;
            }
            if (offTime < 0) {
                ys = pixelsPerMs * offTime;
                logDebug("ssss1:" + ys + "outTime:" + offTime);
            } else {
                // Example: offTime 9500 with a 4000 ms bar and 0.09 px per ms gives bar 2 and ys =
                // 0.09 * 1500 = 135.
                outBar = (int) (offTime / barDuration);
                //计算出下标 outBar
                ys = pixelsPerMs * (offTime - outBar * barDuration);
                logDebug("ssss0:" + ys);
            }
            // This check runs before any bar lookup, so knocks after the end never reach
            // getChildAt.
            if (offTime > maxTime) {
                logDebug("超过了最大时间");
                return;
            }
            //计算出偏移 ys
            int left = barContainer.getChildAt(outBar).getLeft();
            int top = barContainer.getChildAt(outBar).getTop();
            int height = barContainer.getChildAt(outBar).getHeight();
            logDebug("height：" + height + "==outBar:" + outBar);
            double pFirstLeft = outBar % 2 == 0 ? (float) (left + noteConfig.measureWidth) : left;
            float px = (float) (ys + (pFirstLeft + noteConfig.halfStaff));
            // fLeft lies one head width left of the first beat's start; for an even bar that works
            // out to the bar's own left plus halfStaff.
            float fLeft = (float) (pFirstLeft + noteConfig.halfStaff - noteConfig.measureWidth);
            if (mbkv != null) {
                if (px > fLeft) {
                    NoteLinkOutModel outModel = new NoteLinkOutModel();
                    outModel.setToolType(toolType);
                    boolean isRealClick = MusicSoundManager.getInstance().checkUserCurBeats(offTime, 0, outModel);
                    outModel.px = px;
                    //根据下标确定X轴 当前元素的上边缘
                    outModel.py = top + height / 2f;
                    outModel.status = 1;//模糊判断
                    outModel.time = curTime;//起始时间
                    outModel.userTime = offTime;
                    outModel.userDepth = kdt;
                    outModel.setCheckout(0);
                    outModel.sysTime = startTime;
                    outModel.setToolType(toolType);
                    // Number of rows in barListsM, two bars per row rounded up: 5 bars give 3
                    // rows.
                    double linePos = Math.ceil(barListsM.size() / 2F);
                    logDebug("lineNum:" + linePos);
                    if (isRealClick) {
                        mbkv.addPointWithLines(outModel, 0, (int) linePos);
                    }
                } else {
                    logDebug("xyz打击小于起始点 未计算点");
                }
            } else {
                logDebug("xyz打击mbkv为空 未计算点");
            }
        }
    }

    /**
     * Clears selection after the bars change. If selectedIndex now points past the last child,
     * every bar is cleared; otherwise only the selected bar is. Selection then returns to bar 0.
     */
    public void refreshCurrentBar() {
        if (barContainer == null) {
            return;
        }
        int childCount = barContainer.getChildCount();
        //取消选中状态
        if (selectedIndex >= childCount) {
            for (int i = 0; i < childCount; i++) {
                MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(i);
                barLayout.clearSelection();
            }
        } else {
            updateSingleBar();
        }
        selectedIndex = 0;
    }

    //缓存小节视图图片
    public void cacheBarBitmap(MusicNoteBarLayout musicNoteBarLayout) {
        // Keeps the snapshot that setBmpToImageView later shows.
        this.cbb1 = MusicScrollLayout.captureBarBitmap(musicNoteBarLayout);
    }

    /**
     * Recomputes the time scale at once, then places the points after a 200 ms delay through the
     * view's message queue. A null list is ignored.
     */
    public void setLinkOutData(final List<NoteLinkOutModel> list) {
        if (list != null) {
            refreshNoteModels();
            //延时刷新数据
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyLinkOutPoints(list);
                }
            }, 200);
        }
    }

    //移除指定标签的小节
    public void removeBarByTag(String barTag) {
        // Removes the bar with this tag from the models, the container and the rectangle map; a
        // bar with that tag must exist. The model is taken from barLists when the bar's stored
        // position is in range there, otherwise from barListsM. 200 ms later every remaining bar
        // is laid out again by its new index, so later bars close the gap.
        MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.findViewWithTag(barTag);
        int pos=barLayout.getPosition();
        logDebug("移除"+barTag+"当前控件数量" + barContainer.getChildCount()+"移除控件的下标:"+pos);
        if(pos<barLists.size()){
            barLists.remove(pos);
        }else if(pos<barListsM.size()){
            barListsM.remove(pos);
        }
        barContainer.removeView(barLayout);
        if (barRects.containsKey(barTag)) {
            barRects.remove(barTag);
        }
        // The scroll position is saved before hideOverlay scrolls to the top, and the delayed task
        // restores it after the relayout.
        int sx = getScrollX();
        int sy = getScrollY();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                int childCount = barContainer.getChildCount();
                logDebug("移除"+barTag+"后 当前控件数量" + childCount);
                for(int i = 0; i < childCount; i++) {
                    //遍历出当前索引，避免和view上的index 不统一
                    MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(i);
                    setBarLayoutParams(barLayout,i);
                }
                if (commonListener != null) {

                    // Event 105 carries the new bar count as an Integer.
                    commonListener.onEvent(105, "", childCount);
                }
                //等待重新布局完成后，再恢复滚动位置
                scrollToPos(sx, sy,6);
            }
        }, 200);
        hideOverlay();
        refreshCurrentBar();
        refreshBarData();
    }

    /**
     * Ends the playback display: hides the overlay with its cursor and the header, then scrolls to
     * the top.
     */
    public void hideOverlay() {

        if (overlayLayout != null) {
            overlayLayout.setVisibility(GONE);
        }
        if (headBar != null) {
            headBar.setVisibility(GONE);
        }

        //滚动到顶部
        scrollToPos(0, 0,3);
    }

    //显示立即添加视图
    public void setAddVisible(boolean show) {
        // initAddButton must have run first. The delayed pass lays every bar out again, and
        // because setBarLayoutParams runs last for the last bar, the plus button ends up next to
        // it.
        addVisible = show;
        if (show) {
            addImage.setVisibility(VISIBLE);
        } else {
            addImage.setVisibility(GONE);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int childCount = barContainer.getChildCount();
                logDebug("刷新后 当前控件数量" + childCount);
                for(int i = 0; i < childCount; i++) {
                    //遍历出当前索引，避免和view上的index 不统一
                    MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(i);
                    setBarLayoutParams(barLayout,i);
                }
            }
        }, 200);
    }


    /**
     * A bar found by tag goes through onBarClicked, where isUser true always selects it; an
     * unknown tag sends event 101 with an empty tag.
     */
    public void clickBarByTag(String barTag, boolean isUser) {
        View findView = barContainer.findViewWithTag(barTag);
        if (findView != null) {
            MusicNoteBarLayout musicNoteBarLayout = (MusicNoteBarLayout) findView;
            logDebug("barLLClick03");
            onBarClicked(musicNoteBarLayout, isUser);
        } else {
            if (commonListener != null) {
                //发送取消信号
                logDebug("准备ClickCancel02");
                commonListener.onEvent(101, "", null);
            }
        }

    }

    /**
     * Order matters: getAllNoteArray sets musicDuration, which updateKnockPoints turns into
     * barDuration and pixelsPerMs. Only track 0 is used.
     */
    public void refreshNoteModels() {
        List<MusicNotePlayModel> list = getAllNoteArray(this.speed, beatType, 0);
        updateKnockPoints(list);
    }

    public int getAllBarCount() {
        if (barContainer != null) {
            return barContainer.getChildCount();
        }
        return 0;
    }

    /**
     * Returns null when there are no bars, while getAllBarListM returns an empty list in that
     * case.
     */
    public List<List<MusicNoteArrayModel>> getAllBarList() {
        List<List<MusicNoteArrayModel>> allBar = null;
        if (barContainer != null) {
            int count = barContainer.getChildCount();
            if (count > 0) {
                allBar = new ArrayList<>();
                List<MusicNoteArrayModel> barArr;
                for (int i = 0; i < count; i++) {
                    MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(i);
                    barArr = barLayout.getBarList();
                    allBar.add(barArr);
                }
            }
        }
        return allBar;
    }

    public List<List<List<MusicNoteArrayModel>>> getAllBarListM() {
        List<List<List<MusicNoteArrayModel>>> allBar = new ArrayList<>();
        if (barContainer != null) {
            int count = barContainer.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(i);
                    allBar.add(barLayout.getMuiltBarList());
                }
            }
        }
        return allBar;
    }

    /**
     * Computes singleWidth and leftPadding. Example: sigleBeatsW 100 and halfStaff 10 give 100 + 3
     * * 90 = 370 px per bar. With viewWidth 1000 and measureWidth 60, leftPadding is (1000 - 800)
     * / 2 = 100.
     */
    public void getBarLayoutNomalW() {
        float sigleW = 0;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                sigleW += noteConfig.sigleBeatsW;
                Log.e("等于0的时候", "单个音符宽：" + noteConfig.sigleBeatsW);
            }
            if (i > 0) {
                sigleW += noteConfig.sigleBeatsW - noteConfig.halfStaff;
                Log.e("不等于0的时候", "单个音符宽：" + noteConfig.sigleBeatsW + "notesOffset:" + noteConfig.halfStaff);
            }
        }
        singleWidth = sigleW;

        int sidePos = (int) noteConfig.sigleBeatsH/2;
        if(addVisible) {
            Log.e("sideAdd", "sideAdd:" + sidePos);
        }
        //一行两个小节加上头部宽度后，剩余宽度对半分为左右边距
        double leftWidth = (viewWidth - (sigleW * 2 + noteConfig.measureWidth)) / 2;

        leftPadding = leftWidth;
    }

    public View getFirstBar() {
        int barCount = getAllBarCount();
        if (barCount > 0) {
            return barContainer.getChildAt(0);
        }
        return null;
    }

    public NoteSizeConfig getNoteConfig() {
        return noteConfig;
    }

    /**
     * Returns the live list, which the next getAllNoteArray call clears and refills.
     */
    public List<MusicBeatSoundModel> getSigleBeatTimeList() {
        return sigleBeatList;
    }


    public List<List<NoteLinkOutModel>> getUserBeatList() {
        if (mbkv != null) {
            return mbkv.getUserAllList();
        }
        return null;
    }

    public List<List<List<NoteLinkOutModel>>> getUserBeatListMT() {
        if (mbkv != null) {
            return mbkv.getUserAllListMT();
        }
        return null;
    }

    /**
     * Builds a four-beat default track from preset arrays in MusicNoteStore, chosen by beatType.
     * With isFill, every note is set hidden, so getAllNoteArray plays it with sound 0 unless its
     * roll position is positive.
     */
    private List<MusicNoteArrayModel> createDefaultBars(boolean isFill) {
        List<MusicNoteArrayModel> barLists=new ArrayList<>();
        for(int i=0;i<4;i++){
            MusicNoteArrayModel musicNoteArrayModel;
            if(beatType==1){
                musicNoteArrayModel=MusicNoteStore.getInstance().getPresetNoteArrayByIndex(2,2,0,-1);
            }else{
                musicNoteArrayModel=MusicNoteStore.getInstance().getPresetNoteArrayByIndex(3,1,7,-1);
            }
            if(isFill&&musicNoteArrayModel!=null&&musicNoteArrayModel.getNoteArray()!=null){
                for(int j=0;j<musicNoteArrayModel.getNoteArray().size();j++){
                    musicNoteArrayModel.getNoteArray().get(j).setHide(1);
                }
            }
            barLists.add(musicNoteArrayModel);
        }
        return barLists;
    }

    /**
     * Inserts the model into barLists at insertIndex when that index lies inside the list,
     * otherwise appends; the view, however, is always appended. refreshBarData then rewrites every
     * view's data by index, so the inserted data shows at insertIndex and later bars show the
     * following models. With fixOffset, after 300 ms the view scrolls down just far enough to show
     * the inserted bar, or the last bar after an append.
     */
    public void addBar(List<MusicNoteArrayModel> barArr, boolean fixOffset,int insertIndex) {
        if(insertIndex>=0&&insertIndex<barLists.size()){
            this.pendingScrollIndex=insertIndex;
            barLists.add(insertIndex, barArr);
        }else {
            barLists.add(barArr);
        }
        logDebug("测试allW" + viewWidth + "sigleW" + singleWidth + "mew" + getMeasuredWidth() + "leftPM" + leftPadding + "rowW" + noteConfig.measureWidth);
        int barCount = barContainer.getChildCount();
        int pos = barCount;
        addBarView(barArr, pos);
        if (fixOffset) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int totalNums = barContainer.getChildCount();
                    if (totalNums > 0) {
                        View lastView;
                        // pendingScrollIndex is cleared once used, so a later append scrolls to
                        // the last bar again.
                        if(pendingScrollIndex>=0&&pendingScrollIndex<barLists.size()){
                            lastView = barContainer.getChildAt(pendingScrollIndex);
                            MusicScrollLayout.this.pendingScrollIndex=-1;
                        }else{
                            lastView = barContainer.getChildAt(totalNums - 1);
                        }
                        int viewBottom = lastView.getTop() + lastView.getHeight();
                        int scrollTop = getScrollY();
                        int height = getHeight();
                        //需要增加边缘状态才可以
                        logDebug("数据测试啛啛喳喳" + height + "，" + scrollTop + "," + viewBottom);
                        // Example: bar bottom 1500, view height 1000 and scroll 200 give an offset
                        // of 300. Zero or less means the bar is already visible, and no scroll
                        // happens.
                        int offset=viewBottom - height-scrollTop;
                        if (offset > 0) {
                            scrollBy(0, offset);
                        }
                    }
                }
            }, 300);
        }
        refreshBarData();
    }

    /**
     * Multi-track counterpart of addBar. It inserts into barListsM at pendingIndex when that index
     * is in range, and addBarViewM inserts the view at the same child index. Unlike addBar, it
     * does not call refreshBarData.
     */
    public void addBarM(List<List<MusicNoteArrayModel>> barArr, boolean fixOffset,int pendingIndex) {
        if(pendingIndex>=0&&pendingIndex<barListsM.size()){
            this.pendingScrollIndex=pendingIndex;
            barListsM.add(pendingIndex, barArr);
        }else {
            barListsM.add(barArr);
        }
        logDebug("addBarLayoutM:" + barListsM.size());
        logDebug("测试allW" + viewWidth + "sigleW" + singleWidth + "mew" + getMeasuredWidth() + "leftPM" + leftPadding + "rowW" + noteConfig.measureWidth);
        addBarViewM(barArr, barContainer.getChildCount(),pendingIndex);
        if (fixOffset) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int totalNums = barContainer.getChildCount();
                    if (totalNums > 0) {
                        View lastView;
                        if(pendingScrollIndex>=0&&pendingScrollIndex<barListsM.size()){
                            lastView = barContainer.getChildAt(pendingScrollIndex);
                            MusicScrollLayout.this.pendingScrollIndex=-1;
                        }else{
                            lastView = barContainer.getChildAt(totalNums - 1);
                        }
                        int viewBottom = lastView.getTop() + lastView.getHeight();
                        int scrollTop = getScrollY();
                        int height = getHeight();
                        //需要增加边缘状态才可以
                        logDebug("数据测试啛啛喳喳" + height + "，" + scrollTop + "," + viewBottom);
                        // Same arithmetic as in addBar: scrolls only when the bar's bottom is
                        // below the visible area.
                        int offset=viewBottom - height-scrollTop;
                        if (offset > 0) {
                            scrollBy(0, offset);
                        }
                    }
                }
            }, 300);
        }

    }

    /**
     * Creates a bar view tagged with the time in ms plus "_" and uid, lays it out for index uid,
     * appends it and fills it with modelList. With isNodeListener true, note-level events from the
     * bar are handled here. Otherwise a click on the whole bar goes to onBarClicked while
     * needClickBar is set.
     */
    public void addBarView(List<MusicNoteArrayModel> modelList, int uid) {
        Log.e("addBarLayoutToPosition", "添加一个新的小节:" + uid);
        String barTag = System.currentTimeMillis() + "_" + uid;
        MusicNoteBarLayout musicNoteBarLayout = new MusicNoteBarLayout(context, noteConfig.sigleBeatsH, noteConfig, selectedColor);
        musicNoteBarLayout.setPosition(uid);
        musicNoteBarLayout.setTag(barTag);
        // The tag has to be set before this call, because setBarLayoutParams files the bar's
        // rectangle under its tag.
        setBarLayoutParams(musicNoteBarLayout,uid);
        musicNoteBarLayout.setNoteCanClick(noteClickable);
        musicNoteBarLayout.setSelectedColor(selectedColor);
        //添加控件并定位
        barContainer.addView(musicNoteBarLayout);
        musicNoteBarLayout.setDataToView(modelList);
        if (isNodeListener) {
            musicNoteBarLayout.setOnCommonNoteClickListener(new EventCallback() {
                @Override
                public boolean onEvent(int event, String tag, Object object) {
                    // Event 121 is a note tap carrying a Bundle with position and index, handled
                    // only while noteClickable is set. A tap in the selected bar moves the note
                    // index there. If the old selected index has no child, the tapped bar gets the
                    // index; otherwise the old bar gets -2. selectedIndex then becomes the tapped
                    // bar and the event is forwarded.
                    if (event == 121) {
                        if (commonListener != null && noteClickable) {
                            Bundle bundle = (Bundle) object;
                            bundle.getString("barTag");
                            int nPosition = bundle.getInt("position");
                            int noteIndex = bundle.getInt("index");
                            Log.e("dealMeg", "positionSelected:" + selectedIndex + "nPosition:" + nPosition);
                            MusicNoteBarLayout oldSelectedMusicNoteBarLayout = null;
                            MusicNoteBarLayout newSelectedMusicNoteBarLayout = (MusicNoteBarLayout) barContainer.getChildAt(nPosition);
                            oldSelectedMusicNoteBarLayout = (MusicNoteBarLayout) barContainer.getChildAt(selectedIndex);
                            if(nPosition == selectedIndex){
                                newSelectedMusicNoteBarLayout.setIndex(noteIndex);
                            }else if (oldSelectedMusicNoteBarLayout == null){
                                Log.e("ssssss", "oldSelectedMusicNoteBarLayout==null");
                                newSelectedMusicNoteBarLayout.setIndex(noteIndex);
                            } else {
                                Log.e("ssssss", "oldSelectedMusicNoteBarLayout!=null");
                                oldSelectedMusicNoteBarLayout.setIndex(-2);
                            }
                            selectedIndex = nPosition;
                            commonListener.onEvent(event, tag, object);
                        } else {
                            Log.e("clickMusicNote", "当前点击是否有效:" + noteClickable);
                        }
                    } else if (event == 122) {
                        // Event 122 moves selection to the next bar's first note, index 0, and
                        // reports the new selectedIndex; on the last bar it only logs.
                        if (selectedIndex + 1 < barContainer.getChildCount()) {
                            Log.e("toNextSection", "准备进入下一小节选中");
                            MusicNoteBarLayout currentSelectedLayout = (MusicNoteBarLayout) barContainer.getChildAt(selectedIndex + 1);
                            selectedIndex++;
                            currentSelectedLayout.setIndex(0);
                            if (commonListener != null) {
                                commonListener.onEvent(event, "", selectedIndex);
                            }
                        } else {
                            Log.e("toNextSection", "当前已经是最后一小节了");
                        }
                    } else if (event == 123) {
                        // Event 123 is forwarded unchanged.
                        if (commonListener != null) {
                            commonListener.onEvent(event, tag, object);
                        }
                    }
                    return false;
                }
            });
        } else {
            musicNoteBarLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needClickBar) {
                        logDebug("barLLClick01");
                        onBarClicked(musicNoteBarLayout, false);
                    }
                }
            });
        }
    }

    /**
     * Same as addBarView for multi-track data, except that when 0 <= toInsertIndex < uid the view
     * goes in at that child index. The event handling below is the same as in addBarView.
     */
    public void addBarViewM(List<List<MusicNoteArrayModel>> modelList, int uid,int toInsertIndex) {
        Log.e("addBarLayoutToPosition", "添加一个新的小节:" + uid + "  isNodeListener:" + isNodeListener);
        String barTag = System.currentTimeMillis() + "_" + uid;
        MusicNoteBarLayout musicNoteBarLayout = new MusicNoteBarLayout(context, noteConfig.sigleBeatsH, noteConfig, selectedColor);
        musicNoteBarLayout.setPosition(uid);
        musicNoteBarLayout.setTag(barTag);
        musicNoteBarLayout.setNoteCanClick(noteClickable);
        musicNoteBarLayout.setSelectedColor(selectedColor);
        // setInsertBarLayoutParams runs before addView, so getChildAt still returns the bars in
        // their old order while it shifts them.
        if(toInsertIndex>=0&&toInsertIndex<uid){
            setInsertBarLayoutParams(musicNoteBarLayout,uid,toInsertIndex);
            barContainer.addView(musicNoteBarLayout,toInsertIndex);
        }else{
            setBarLayoutParams(musicNoteBarLayout,uid);
            barContainer.addView(musicNoteBarLayout);
        }
        musicNoteBarLayout.setDataToViewM(modelList);
        //添加单个控件并定位
        if (isNodeListener) {
            musicNoteBarLayout.setOnCommonNoteClickListener(new EventCallback() {
                @Override
                public boolean onEvent(int event, String tag, Object object) {
                    logDebug("点击了小节：" + event);
                    if (event == 121) {
                        if (commonListener != null && noteClickable) {
                            Bundle bundle = (Bundle) object;
                            bundle.getString("barTag");
                            int nPosition = bundle.getInt("position");
                            int noteIndex = bundle.getInt("index");
                            Log.e("dealMeg", "positionSelected:" + selectedIndex + "nPosition:" + nPosition);
                            MusicNoteBarLayout oldSelectedMusicNoteBarLayout = null;
                            MusicNoteBarLayout newSelectedMusicNoteBarLayout = (MusicNoteBarLayout) barContainer.getChildAt(nPosition);
                            oldSelectedMusicNoteBarLayout = (MusicNoteBarLayout) barContainer.getChildAt(selectedIndex);
                            if(nPosition == selectedIndex){
                                newSelectedMusicNoteBarLayout.setIndex(noteIndex);
                            }else if (oldSelectedMusicNoteBarLayout == null){
                                Log.e("ssssss", "oldSelectedMusicNoteBarLayout==null");
                                newSelectedMusicNoteBarLayout.setIndex(noteIndex);
                            } else {
                                Log.e("ssssss", "oldSelectedMusicNoteBarLayout!=null");
                                oldSelectedMusicNoteBarLayout.setIndex(-2);
                            }
                            selectedIndex = nPosition;
                            commonListener.onEvent(event, tag, object);
                        } else {
                            Log.e("clickMusicNote", "当前点击是否有效:" + noteClickable);
                        }
                    } else if (event == 122) {
                        if (selectedIndex + 1 < barContainer.getChildCount()) {
                            Log.e("toNextSection", "准备进入下一小节选中");
                            MusicNoteBarLayout currentSelectedLayout = (MusicNoteBarLayout) barContainer.getChildAt(selectedIndex + 1);
                            selectedIndex++;
                            currentSelectedLayout.setIndex(0);
                            if (commonListener != null) {
                                commonListener.onEvent(event, "", selectedIndex);
                            }
                        } else {
                            Log.e("toNextSection", "当前已经是最后一小节了");
                        }
                    } else if (event == 123) {
                        if (commonListener != null) {
                            commonListener.onEvent(event, tag, object);
                        }
                    }
                    return false;
                }
            });
        } else {
            musicNoteBarLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needClickBar) {
                        logDebug("barLLClick02");
                        onBarClicked(musicNoteBarLayout, false);
                    }
                }
            });
        }
    }

    //设置显示矩形位置
    public void moveCursorTo(int pos, int pCellPos) {
        // An out-of-range pos leaves the cursor where it is.
        View view = barContainer.getChildAt(pos);
        if (view == null) {
            return;
        }
        int top = view.getTop() + cursorTop;
        int left = view.getLeft();
        //滑动到指定位置
        int dis = top - getScrollY();
        if (dis > 0) {
            smoothScrollBy(0, dis);
        }
        left += cursorWidth * pCellPos;
        if (pos % 2 == 0) {
            left += noteConfig.measureWidth;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cursorView.getLayoutParams();

        //计算
        lp.topMargin = top;
        lp.leftMargin = left;
        //移动滚动条
        cursorView.setLayoutParams(lp);
    }

    /**
     * Drops every model list, rectangle and bar view; selectedIndex, the knock points and the plus
     * button keep their current state.
     */
    public void clearAllBars() {
        if (barListsM != null) {
            //清理掉所有关联配置
            logDebug("clearAllBarmallBarListM:" + barListsM.size());
            this.barListsM.clear();
        }
        barLists.clear();
        barRects.clear();
        //移除下面的所有数据，重新渲染数据
        if (barContainer != null) {
            logDebug("clearAllBarcontentRl:" + barContainer.getChildCount());
            barContainer.removeAllViews();
        }
    }

    public void setAddImgRes(int resId) {
        if (addImage != null) {
            addImage.setImageResource(resId);
        }
    }

    /**
     * Takes effect the next time a layout pass moves the plus button.
     */
    public void setAddParam(int left, int size) {
        this.addOffsetX = left;
        this.addSize = size;
    }

    /**
     * Adds unitSize * addScale of extra height to each row; for example, unitSize 8 and scale 1.5
     * add 12 px. Bars pick this up only when setBarLayoutParams next runs for them, while mbkv
     * gets the new row height at once.
     */
    public void setAddScale(float addScale) {
        addLineHeight = (float) (noteConfig.unitSize * addScale);
        logDebug("lineMidH：" + addLineHeight);
        mbkv.setMsvH((float) noteConfig.sigleBeatsH + addLineHeight, (float) leftPadding, (float) singleWidth * 2, 3);
    }

    /**
     * Places bar useIndex in row useIndex / 2. Even indexes are the left bar, widened by the head
     * measureWidth and starting at leftPadding; odd indexes start where that left bar ends. It
     * also moves the plus button to the slot after this bar, gives bar 0 the head and tempo, and
     * stores the bar's rectangle under its tag. Example: singleWidth 370, measureWidth 60,
     * leftPadding 100 and row height 200 put index 3 at (530, 200), 370 wide, with the plus button
     * at x 900 + addOffsetX.
     */
    public void setBarLayoutParams(MusicNoteBarLayout barLayout, int useIndex) {
        barLayout.setPosition(useIndex);//根据节点重新设置用户角标
        logDebug("当前控件数量" + useIndex);
        int sigleBeatsH = (int) (noteConfig.sigleBeatsH + addLineHeight);
        beatHeight=sigleBeatsH;
        int addSize = sigleBeatsH / 2;
        if (this.addSize > 0) {
            addSize = this.addSize;
        }

        double measureWidth = noteConfig.measureWidth;
        int top = sigleBeatsH * (useIndex / 2);
        int addLineTop = sigleBeatsH * (useIndex / 2);
        int left = 0;
        int measureLeft = 0;
        int barWidth = 0;
        boolean hasRowHead = false;
        if (useIndex % 2 == 0) {
            barWidth = (int) (singleWidth + measureWidth);
            measureLeft=(int)leftPadding;
            left =(int)(singleWidth + measureWidth + leftPadding);
            hasRowHead =true;
        } else {
            barWidth = (int) singleWidth;
            left = (int) (singleWidth * 2+measureWidth + leftPadding);
            measureLeft =(int)(singleWidth+measureWidth+leftPadding);
            hasRowHead =false;
        }
        FrameLayout.LayoutParams barRlLp;
        // Existing params are reused, so any other fields already set on them are kept.
        if (barLayout.getLayoutParams() == null) {
            barRlLp = new FrameLayout.LayoutParams(barWidth, sigleBeatsH);
        } else {
            barRlLp = (FrameLayout.LayoutParams) barLayout.getLayoutParams();
            barRlLp.width = barWidth;
            barRlLp.height = sigleBeatsH;
        }
        barRlLp.leftMargin = measureLeft;
        barRlLp.topMargin = top;
        barLayout.setLayoutParams(barRlLp);

        Log.e("setBarLayoutParams", "barW:" + barWidth + "=sigleBeatsH:" + sigleBeatsH +
                "=leftM:" + measureLeft + "=topM:" + top + "=headW:" + measureWidth);

        //移动加号位置
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) addImage.getLayoutParams();
        lp.width = addSize;
        lp.height = addSize;
        lp.leftMargin = left + addOffsetX;
        // Centres the button vertically in the row.
        lp.topMargin = addLineTop + (sigleBeatsH - addSize) / 2;

        addImage.setLayoutParams(lp);
        if (useIndex == 0) {
            setBeatType(barLayout);
            setSpeed(barLayout);
        }
        barLayout.setHeadTag(hasRowHead);
        RectF rect = new RectF();
        rect.set(measureLeft, top, measureLeft + barWidth, top + sigleBeatsH);
        barRects.put((String) barLayout.getTag(), rect);
    }

    /**
     * Lays out a bar that will be inserted at insertIndex and moves the bars from insertIndex to
     * layoutIndex - 1 one slot on, recomputing position, width, head flag and rectangle for each.
     * It must run before the view is added, so child i is still the old bar i. Row height here is
     * sigleBeatsH without addLineHeight. Example: inserting at 1 among 4 bars moves old bars 1, 2
     * and 3 to slots 2, 3 and 4, and old bar 1 becomes a left bar with the head width.
     */
    public void setInsertBarLayoutParams(MusicNoteBarLayout musicNoteBarLayout,int layoutIndex,int insertIndex) {
        musicNoteBarLayout.setPosition(insertIndex);//根据节点重新设置用户角标
        logDebug("当前控件数量" + layoutIndex);
        int sidePos = beatHeight = (int) noteConfig.sigleBeatsH;
        double headW =noteConfig.measureWidth;
        int measureTop =  sidePos * (insertIndex / 2);
        int measureLeft = 0;
        int barWidth=0;
        boolean hasHead=false;
        if(insertIndex%2==0){
            barWidth=(int)(singleWidth + headW);
            measureLeft = (int)leftPadding;
            hasHead=true;
        }else{
            barWidth=(int) singleWidth;
            measureLeft =(int) (singleWidth + headW + leftPadding);
        }
        FrameLayout.LayoutParams barRlLp;
        if (musicNoteBarLayout.getLayoutParams() == null) {
            barRlLp = new FrameLayout.LayoutParams(barWidth, beatHeight);
        } else {
            barRlLp = (FrameLayout.LayoutParams) musicNoteBarLayout.getLayoutParams();
            barRlLp.width = barWidth;
            barRlLp.height = beatHeight;
        }
        barRlLp.leftMargin = measureLeft;
        barRlLp.topMargin = measureTop;
        musicNoteBarLayout.setLayoutParams(barRlLp);
        Log.e("setBarLayoutParams", "barW:" + barWidth + "=sigleBeatsH:" + beatHeight +
                "=leftM:" + measureLeft + "=topM:" + measureTop + "=headW:" + headW);
        //插入位置及之后的小节全部后移一位
        int needFixIndex=insertIndex;
        boolean useHead;
        for(int i=needFixIndex;i<layoutIndex;i++){
            MusicNoteBarLayout  eachLayout=(MusicNoteBarLayout) barContainer.getChildAt(i);
            eachLayout.setPosition(i+1);
            int eachTop = beatHeight * ((i+1) / 2);
            useHead=false;
            int eachL;
            if ((i+1) % 2 == 0) {
                int barW = (int) (singleWidth + headW);
                eachL = (int)leftPadding;
                useHead =true;
                FrameLayout.LayoutParams eachLayoutParams;
                if(eachLayout.getLayoutParams()==null){
                    eachLayoutParams=new FrameLayout.LayoutParams(barW,beatHeight);
                }else{
                    eachLayoutParams=(FrameLayout.LayoutParams) eachLayout.getLayoutParams();
                    eachLayoutParams.width=barW;
                    eachLayoutParams.height=beatHeight;
                }
                eachLayoutParams.leftMargin=eachL;
                eachLayoutParams.topMargin=eachTop;
                eachLayout.setLayoutParams(eachLayoutParams);
            }else{
                eachL = (int) (singleWidth + headW + leftPadding);
                FrameLayout.LayoutParams eachLayoutParams;
                if(eachLayout.getLayoutParams()==null){
                    eachLayoutParams=new FrameLayout.LayoutParams((int)singleWidth,beatHeight);
                }else{
                    eachLayoutParams=(FrameLayout.LayoutParams) eachLayout.getLayoutParams();
                    eachLayoutParams.width=(int) singleWidth;
                    eachLayoutParams.height=beatHeight;
                }
                eachLayoutParams.leftMargin=eachL;
                eachLayoutParams.topMargin= eachTop;
                eachLayout.setLayoutParams(eachLayoutParams);
            }
            eachLayout.setHeadTag(useHead);
            FrameLayout.LayoutParams eachLp = (FrameLayout.LayoutParams) eachLayout.getLayoutParams();
            barRects.put((String) eachLayout.getTag(), new RectF(eachL, eachTop, eachL + eachLp.width, eachTop + beatHeight));
            // Every shifted bar lands at index 1 or higher, so each one gets
            // setDisSpeedAndBeat(true, true).
            if((i+1)==0){
                setBeatType(musicNoteBarLayout);
                setSpeed(musicNoteBarLayout);
            }else{
                logDebug("useIndex："+(i+1)+"hasRowHead:"+useHead);
                eachLayout.setDisSpeedAndBeat(true,true);
            }
        }
        int sigleBeatsH = beatHeight;
        int addSize = sigleBeatsH / 2;
        if (this.addSize > 0) {
            addSize = this.addSize;
        }

        int addLineLeft = 0;
        // The plus button goes after slot layoutIndex, which holds the last bar once the insert is
        // done.
        int addLineTop = sigleBeatsH * (layoutIndex / 2);
        if (layoutIndex % 2 == 0) {
            addLineLeft = (int) (singleWidth + headW + leftPadding);
        } else {
            addLineLeft = (int) (singleWidth * 2+headW + leftPadding);
        }

        //移动加号位置
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) addImage.getLayoutParams();
        lp.width = addSize;
        lp.height = addSize;
        lp.leftMargin = addLineLeft + addOffsetX;
        lp.topMargin = addLineTop + (sigleBeatsH - addSize) / 2;

        addImage.setLayoutParams(lp);
        // An insert at index 0 makes the new bar the first one, so it gets the head and tempo.
        if (insertIndex == 0) {
            setBeatType(musicNoteBarLayout);
            setSpeed(musicNoteBarLayout);
        }
        musicNoteBarLayout.setHeadTag(hasHead);
        RectF rect = new RectF();
        rect.set(measureLeft, measureTop, measureLeft + barWidth, measureTop + beatHeight);
        barRects.put((String) musicNoteBarLayout.getTag(), rect);
    }
    /**
     * Stores the type and redraws the first bar's head; note timing changes only at the next
     * refreshNoteModels.
     */
    public void setBeatType(int beatType) {
        this.beatType=beatType;
        refreshRowHead();
    }

    /**
     * Does nothing until a bar has been clicked or cached.
     */
    public void setBmpToImageView(ImageView disView) {
        if (cbb1 != null) {
            disView.setImageBitmap(cbb1);
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike GONE.
     */
    public void setINVisibleViewByTag(String barTag) {
        logDebug("移动开始tag" + barTag);
        View view = barContainer.findViewWithTag(barTag);
        if (view != null) {
            view.setVisibility(INVISIBLE);
        }
    }

    public void setMusicCommonListener(EventCallback listener) {
        this.commonListener = listener;
    }

    public void setNeedClickBar(boolean needClickBar) {
        this.needClickBar = needClickBar;
    }

    /**
     * Read only when bars are created, so it must be set before bars are added to affect them.
     */
    public void setNodeListener(boolean isNodeListener, int color) {

        this.isNodeListener = isNodeListener;
        selectedColor = color;
    }

    /**
     * Reloads each bar from the stored models before passing it the flag, with the same
     * barLists-then-barListsM choice as refreshBarData. Bars without a stored model keep their
     * current state, and bars created later read the new flag.
     */
    public void setNoteClickAble(boolean canClick) {

        noteClickable = canClick;
        int barCount = barContainer.getChildCount();
        Log.i("Tag", "noteClickAble:" + canClick + "  childCount:" + barCount);
        for (int i = 0; i < barCount; i++) {
            MusicNoteBarLayout childAt = (MusicNoteBarLayout) barContainer.getChildAt(i);
            if (barLists == null || barLists.isEmpty()) {
                if (barListsM == null || barListsM.isEmpty()) {
                    continue;
                }
                if (i < barListsM.size()) {
                    childAt.setDataToViewM(barListsM.get(i));
                    childAt.setNoteClickAble(canClick);
                }
                barListsM.size();
            } else {
                if (i < barLists.size()) {
                    childAt.setDataToView(barLists.get(i));
                    childAt.setNoteClickAble(canClick);
                }
                barLists.size();
            }
        }
        Log.e("toRefreshBarData", "准备刷新数据：" + "size：0" + "childCount:" + barCount);
    }

    public void setPlayMusicListener(EventCallback listener) {
        this.playListener = listener;
    }

    /**
     * Stores the tempo and redraws the first bar's tempo text; timing changes only at the next
     * refreshNoteModels.
     */
    public void setSpeed(double speed) {

        this.speed = speed;
        refreshSpeedText();
    }

    //让展示框显示
    public void setTagParams() {

        headBar.setVisibility(VISIBLE);
        //滚动到顶部
        scrollToPos(0, 0,1);
        overlayLayout.setVisibility(VISIBLE);
        //更新数据
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlayLayout.getLayoutParams();
        lp.height = barContainer.getHeight();
        overlayLayout.setLayoutParams(lp);
        if (barContainer.getChildCount() > 0) {
            int top = barContainer.getChildAt(0).getTop() + cursorTop;
            int left = barContainer.getChildAt(0).getLeft();
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) cursorView.getLayoutParams();

            //计算
            lp1.topMargin = top;
            lp1.leftMargin = left + (int) noteConfig.measureWidth;
            cursorView.setLayoutParams(lp1);
        }
    }

    public void setVisibleViewByTag(String barTag) {
        logDebug("移动完毕tag" + barTag);
        View view = barContainer.findViewWithTag(barTag);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * selectedIndex must point at an existing bar.
     */
    public void updateSingleBar() {
        logDebug("upDateSingleNote准备更新单个控件小节排序:" + selectedIndex);
        MusicNoteBarLayout barLayout = (MusicNoteBarLayout) barContainer.getChildAt(selectedIndex);
        barLayout.clearSelection();
    }

    /**
     * Copies the bar's current tracks back into barListsM at the bar's child index, when that
     * index exists there, then clears the bar's selection.
     */
    public void updateBar(MusicNoteBarLayout barLayout) {
        int index = barContainer.indexOfChild(barLayout);
        if (index >= 0 && index < barListsM.size()) {
            barListsM.set(index, barLayout.getMuiltBarList());
        }
        barLayout.clearSelection();
    }

    public void resetKnock() {
        if (mbkv != null) {
            mbkv.resetOutPoints(false);
        }
    }

    /**
     * Fixed blank area two rows tall, added last so it sits below the content in rootLayout.
     */
    public void initFooter() {
        footerLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams ctRlLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) noteConfig.sigleBeatsH * 2);
        footerLayout.setLayoutParams(ctRlLp);
        footerLayout.setBackgroundColor(0xFFFEFEFE);
        rootLayout.addView(footerLayout);
    }

    /**
     * Builds the content stack inside contentWrapper, where later children draw on top: the bars
     * first, then the overlay with the cursor, then the knock view, then the plus layer.
     */
    public void initViews() {
        //内容区域，放置所有小节
        contentWrapper = new FrameLayout(context);
        LinearLayout.LayoutParams contentWrapperLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentWrapper.setLayoutParams(contentWrapperLp);
        rootLayout.addView(contentWrapper);
        barContainer = new FrameLayout(context);
        FrameLayout.LayoutParams contentRlLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        barContainer.setLayoutParams(contentRlLp);
        contentWrapper.addView(barContainer);

        //添加遮罩布局控件
        overlayLayout = new FrameLayout(context);
        FrameLayout.LayoutParams overRlLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        overlayLayout.setLayoutParams(overRlLp);
        contentWrapper.addView(overlayLayout);

        overlayLayout.setVisibility(GONE);

        //添加亮显控制条
        cursorWidth = (int) (noteConfig.sigleBeatsW - noteConfig.halfStaff);
        // The cast applies before the multiplication, so lineStrokeWidth 1.5 gives 1 * 4 = 4.
        cursorHeight = (int) noteConfig.lineStrokeWidth * 4;
        // Puts the cursor one unitSize above the bottom of a row.
        cursorTop = (int) (noteConfig.sigleBeatsH - noteConfig.unitSize);
        cursorView = new View(context);
        FrameLayout.LayoutParams sLp = new FrameLayout.LayoutParams(cursorWidth, cursorHeight);

        sLp.topMargin = cursorTop;
        cursorView.setLayoutParams(sLp);
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setCornerRadius(cursorHeight / 2f); // 设置圆角半径
        gd1.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT); // 渐变方向
        gd1.setColors(new int[]{0xFF5C92F1, 0xFF50DBE3}); // 设置渐变颜色
        cursorView.setBackground(gd1);

        overlayLayout.addView(cursorView);
        overlayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logDebug("触摸停止");
                if (autoStopEnabled) {
                    finishPlayback();
                }
            }
        });
        //添加拍点的布局

        mbkv = new MusiucBeatKnockView(context, noteConfig);
        FrameLayout.LayoutParams mbkvRlLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mbkv.setLayoutParams(mbkvRlLp);
        contentWrapper.addView(mbkv);
        initAddButton();
    }



    /**
     * Inserted at index 0 so it sits above the content even though it is built after
     * initContainer; it stays hidden until setTagParams.
     */
    public void initHeader() {
        headBar = new RelativeLayout(context);
        LinearLayout.LayoutParams barRlLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) noteConfig.sigleBeatsH);
        headBar.setLayoutParams(barRlLp);
        rootLayout.addView(headBar,0);
        headBar.setVisibility(GONE);
    }

    /**
     * Reports the end of playback with event 102 to playListener, not to commonListener.
     */
    public void finishPlayback() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(GONE);
        }
        if (headBar != null) {
            headBar.setVisibility(GONE);
        }
        //滚动到初始位置
        scrollToPos(0, 0,2);
        if (playListener != null) {
            playListener.onEvent(102,"",null);

        }
    }

    /**
     * Same head rule as refreshRowHead, applied to the given bar; null is ignored.
     */
    private void setBeatType(MusicNoteBarLayout musicNoteBarLayout) {
        if (musicNoteBarLayout != null) {
            if(beatType==1){
                musicNoteBarLayout.setRowHead("4", "4", beatType);
            }else{
                musicNoteBarLayout.setRowHead("12", "8", beatType);
            }
        }
    }

    /**
     * Sets the given bar's tempo text; null is ignored.
     */
    private void setSpeed(MusicNoteBarLayout musicNoteBarLayout) {
        if (musicNoteBarLayout != null) {
            //更新速度
            musicNoteBarLayout.setSpeedTxt(speed);
        }
    }
}
