/*
 * Builds one bar of notation as a horizontal row: a row head view at child 0, followed by four
 * overlapping MusicNoteView cells at children 1 to 4, so cell index i always maps to child i+1.
 * Note data arrives in one of two forms. setDataToView takes one model per cell, and
 * setDataToViewM takes a list of tracks that each hold one model per cell; the refresh methods
 * push the matching models into each cell and repaint the cell backgrounds. curIndex holds the
 * selected cell and is shared by clicks, setIndex, clearSelection, updateSingleNote and
 * getCurBeatData; a negative value means no selection. noteClickable gates both the click handlers
 * and touch interception, and dispatchDraw paints the staff lines and bar line beneath the
 * children.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** 一个小节的音符布局：行头加音符格 */
public class MusicNoteBarLayout extends LinearLayout {
    /**
     * Holds single-track data, where model i goes to cell i. The caller's list is kept by
     * reference, so clearNotes empties that same list.
     */
    private List<MusicNoteArrayModel> barList;
    public MusicNoteRowHeadView rowHeadView;
    private MusicNoteDrawManager drawer;
    private NoteSizeConfig config;
    private Context context;
    /**
     * Full bar height in pixels, passed to both the draw manager and the row head view.
     */
    private double height;
    private EventCallback commonNoteClickListener;
    private boolean selected;
    private int position;
    /**
     * Background for the selected cell. The default of 0 is fully transparent, so no highlight
     * shows until a color is set here or through the second constructor.
     */
    private int selectedColor = 0;
    private int level = 0;
    public int rowHeadFlag = 0;
    private String rowHeadTitle = "";
    private String rowHeadSubtitle = "";
    private double speed = 0;
    private boolean randomColorEnabled = false;
    /**
     * Index of the selected cell, from 0 to 3; -2 means nothing is selected. With any negative
     * value, getCurBeatData returns null and a click has no previous cell to reset.
     */
    public  int curIndex = -2;
    private final String logTag = "MusicNoteBarLayout";

    public MusicNoteBarLayout(Context context, double height, NoteSizeConfig config) {
        super(context);
        this.context = context;
        this.height = height;
        setOrientation(LinearLayout.HORIZONTAL);
        this.config = config;
        // The draw manager must exist before initRowHead runs, because initNoteViews logs through
        // it.
        this.drawer = new MusicNoteDrawManager(height, this, config);
        drawer.initLinePaints();
        initRowHead();
    }

    public MusicNoteBarLayout(Context context, double height, NoteSizeConfig config, int selectedColor) {
        this(context, height, config);
        // Set after the cells are built. This does no harm because no cell is selected yet
        // (curIndex is -2).
        this.selectedColor = selectedColor;
    }

    private void initRowHead() {
        // Prevents a second row head. The row head must stay at child 0 because every cell lookup
        // uses index + 1.
        if (rowHeadView == null) {
            double rowW = config.rowHeadWidth;
            Log.e("rowWallH", "rowW:" + rowW + "allH:" + height);
            rowHeadView = new MusicNoteRowHeadView(context, height, config);
            // Width is config.rowHeadWidth truncated to whole pixels; height fills the bar.
            LayoutParams layoutParams = new LayoutParams(((int) (rowW)), LayoutParams.MATCH_PARENT);
            rowHeadView.setLayoutParams(layoutParams);
            // Tag -1 marks the row head, while the note cells are tagged 0 to 3.
            rowHeadView.setTag(-1);
            addView(rowHeadView);
        }
        initNoteViews();
    }

    /**
     * Shared switch read by the click handlers and by onInterceptTouchEvent. It defaults to false,
     * so a new bar takes every touch itself.
     */
    boolean noteClickable = false;

    private void initNoteViews() {
        drawer.logInfo("线条间距:" + config.unitSize + "音符偏移:" + config.halfStaff);
        // 固定4个单位格
        int noteViewCount = 4;
        drawer.logInfo("一小节最大宽度" + config.sigleBeatsW + "原最大" + (config.sigleBeatsW - config.halfStaff));
        for (int i = 0; i < noteViewCount; i++) {
            MusicNoteView noteView = new MusicNoteView(context, config.sigleBeatsW, config.sigleBeatsH, config);
            noteView.setOffsetLeft(0);
            noteView.setTag(i);
            LayoutParams layoutParams = new LayoutParams(((int) config.sigleBeatsW), ((int) config.sigleBeatsH));
            // Each cell after the first is pulled left by halfStaff, so neighbouring cells
            // overlap. For example, with sigleBeatsW 100 and halfStaff 10, the cells start at 0,
            // 90, 180 and 270 after the row head and together span 370 pixels.
            if (i > 0) {
                layoutParams.leftMargin = -(int) config.halfStaff; // 相邻音符格向左重叠
            }
            noteView.setLayoutParams(layoutParams);
            noteView.setfromMusicbook(true);
            addView(noteView);
            // Initial background; getRandomColor returns 0 (transparent) unless random colors are
            // enabled.
            noteView.setBackgroundColor(getRandomColor(50));
            // Copied into a local so that each listener keeps its own cell index.
            int viewIndex = i;
            noteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击事件", "点击单个音符");
                    if (commonNoteClickListener != null && noteClickable) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("index", viewIndex);
                        // getTag resolves to the bar layout's tag, because the anonymous listener
                        // has none of its own; it tells the receiver which bar was clicked.
                        Object tag = getTag();
                        if (tag != null)
                            bundle.putString("barTag", tag.toString());
                        // The previous cell is found at curIndex + 1 to skip the row head. For
                        // example, with cell 0 selected and cell 2 clicked, child 1 is reset,
                        // child 3 gets selectedColor and curIndex becomes 2. Clicking the already
                        // selected cell skips the reset, so it keeps selectedColor.
                        View previous = curIndex >= 0 ? getChildAt(curIndex + 1) : null;
                        if (previous != null && previous != view)
                            previous.setBackgroundColor(getRandomColor(50));
                        view.setBackgroundColor(selectedColor);
                        curIndex = viewIndex;
                        // Event code 121 carries the bundle holding the bar position, the cell
                        // index and the bar tag when one is set.
                        commonNoteClickListener.onEvent(121, "bundle", bundle);
                    }
                }
            });
            noteView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (commonNoteClickListener != null && noteClickable)
                        commonNoteClickListener.onEvent(123, "view", view);
                    // Returning true consumes the long press so that no click follows it. Event
                    // 123 passes the pressed cell view itself.
                    return true;
                }
            });
        }
    }

    public void setOnCommonNoteClickListener(EventCallback commonNoteClickListener) {
        this.commonNoteClickListener = commonNoteClickListener;
    }

    /**
     * Only records the flag that isBarSelected reads; it does not repaint anything.
     */
    public void setSlected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBarSelected() {
        return selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns 0, a transparent color, while randomColorEnabled is false. When enabled, alpha is
     * clamped to 1..255 (50 stays 50, 300 becomes 255) and each RGB channel is random.
     */
    private int getRandomColor(int alpha){
        if(randomColorEnabled){
            Random random = new Random();
            alpha = Math.min(Math.max(1,alpha),255);
            int intColor = Color.argb(alpha, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            Log.e("getRandomColor", "getRandomColor:"+intColor);
            return intColor;
        }
        return 0;
    }

    private List<List<MusicNoteArrayModel>> muiltBarList;

    public List<List<MusicNoteArrayModel>> getMuiltBarList() {
        return muiltBarList;
    }

    /**
     * Keeps the caller's list without copying, so updateSingleNote later writes into it. The list
     * must not be null, because its size is logged first.
     */
    public void setDataToViewM(List<List<MusicNoteArrayModel>> list) {
        Log.e("setDataToView", "devtest===我被设置了数据002:" + list.size());
        muiltBarList = list;
        refreshBarM(2);
    }

    /**
     * Transposes the track-major data: cell i receives element i of every track long enough to
     * have one. For example, tracks of lengths 4 and 3 give cells 0 to 2 two models each and cell
     * 3 only one. The from argument appears only in log output.
     */
    private void refreshBarM(int from) {
        Log.e("toRefreshBarM", "toRefreshBarM" + from + "轨道数量:" + (muiltBarList == null ? 0 : muiltBarList.size()));
        if (muiltBarList != null && !muiltBarList.isEmpty()) {
            // getChildCount() - 1 counts the note cells, leaving out the row head.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View view = getChildAt(i + 1);
                List<MusicNoteArrayModel> modelList = new ArrayList<>();
                for (int j = 0; j < muiltBarList.size(); j++) {
                    List<MusicNoteArrayModel> list = muiltBarList.get(j);
                    if (list != null) {
                        if (i < list.size()) {
                            MusicNoteArrayModel noteArrayModel = list.get(i);
                            modelList.add(noteArrayModel);
                        }
                    }
                }
                // Each refresh also repaints the backgrounds, so the highlight follows curIndex.
                if (view != null && view instanceof MusicNoteView) {
                    if (curIndex == i) {
                        view.setBackgroundColor(selectedColor);
                    } else {
                        view.setBackgroundColor((getRandomColor(50)));
                    }
                    Log.e("toRefreshBarM", "音符段:" + (i + 1) + "准备添加轨道数量：" +modelList.size());
                    MusicNoteView noteView = ((MusicNoteView) view);
                    noteView.setDataToViewM(modelList);
                }
            }
        } else {
            Log.e("toRefreshBarM", "toRefreshBarM  " + from + "填充数据为空");
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setDataToView(List<MusicNoteArrayModel> list) {
        Log.e("setDataToView", "我被设置了数据02");
        barList = list;
        refreshBar(1);
    }

    /**
     * Resets the selection to -2 and repaints through both refresh paths, so whichever data form
     * is loaded loses its highlight. A path with no loaded data leaves its colors unchanged.
     */
    public void clearSelection() {
        curIndex = -2;
        refreshBar(5);
        refreshBarM(5);
    }

    private void refreshBar(int from) {
        Log.e("toRefreshBar", "toRefreshBar" + from);
        if (barList != null && barList.size() > 0) {
            for (int i = 0; i < barList.size(); i++) {
                MusicNoteArrayModel arrayModel = barList.get(i);
                // Null entries are skipped, so that cell keeps its previous data and background.
                if (arrayModel == null) continue;
                // Entries past the fourth have no matching child; getChildAt returns null and they
                // are skipped.
                View view = getChildAt(i + 1);
                if (view != null && view instanceof MusicNoteView) {
                    if (curIndex == i) {
                        view.setBackgroundColor(selectedColor);
                    } else {
                        view.setBackgroundColor((getRandomColor(50)));
                    }
                    MusicNoteView noteView = ((MusicNoteView) view);
                    if (from == 2 ) {
                        noteView.setDataToView(arrayModel);
                    } else {
                        noteView.setDataToView(arrayModel);
                    }
                }
            }
        } else {
            Log.e("toRefreshBar", "toRefreshBar  " + from + "填充数据为空");
        }
    }

    private void logInfo(String info) {
        Log.i(logTag, info);
    }

    /**
     * Acts only when barList has items. It empties that list in place and tells each cell to drop
     * its note data; muiltBarList is not touched.
     */
    public void clearNotes() {
        if (barList != null && barList.size() > 0) {
            barList.clear();
            if (getChildCount() > 1) {
                // Offsets run from 1 to getChildCount(). The last one lands past the end, where
                // getChildAt returns null and the null check skips it.
                for (int i = 0; i < getChildCount(); i++) {
                    int indexInBar = i + 1;
                    View view = getChildAt(indexInBar);
                    if (view != null) {
                        if (view instanceof MusicNoteView) {
                            MusicNoteView noteView = ((MusicNoteView) view);
                            noteView.clearNoteData(true);
                        }
                    }
                }
            }
        }
    }

    // 用传入的各轨道音符替换当前选中格子的数据
    public void updateSingleNote(ArrayList<MusicNoteArrayModel> noteS) {
        // Requires track data from setDataToViewM and a selected cell in the range 0..3.
        if (muiltBarList == null || muiltBarList.isEmpty()) {
            Log.e("upDateSingleNote", "小节数据为空");
            return;
        }
        if (noteS != null && noteS.size() >= 1) {
            logInfo("更新单个数据:" + curIndex + "note:" + noteS.size());
            if (curIndex < 0 || curIndex >= getChildCount() - 1) {
                Log.e("upDateSingleNote", "收到错误的值:" + curIndex);
                return;
            }
            logInfo("选中格子:"+curIndex + "格子总数：" + muiltBarList.size());
            // noteS is read by track index, so entry j replaces the selected cell's model in track
            // j. The writes go into the caller's lists, and the cells are then refreshed.
            for (int j = 0; j < muiltBarList.size(); j++) {
                List<MusicNoteArrayModel> list = muiltBarList.get(j);
                // A track too short to reach the selected cell is left unchanged and only logged.
                if (list != null && curIndex < list.size()) {
                    list.set(curIndex, noteS.get(j));
                } else {
                    logInfo("更新单个数据异常01");
                }
            }
            refreshBarM(6);
        } else {
            logInfo("传进来的数据为空");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super result is ignored. Returning true while notes are not clickable keeps every
        // touch at the bar, so the cells' click and long-press handlers never run.
        super.onInterceptTouchEvent(ev);
        Log.d("NoteBar", "[MusicNoteBarLayout]<" + ev.getAction() + ">任务需要拦截?:" + noteClickable);
        return !noteClickable;
    }

    /**
     * 绘制规范线
     *
     * @param canvas canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A LinearLayout does not draw by default, so onDraw may be skipped, whereas dispatchDraw
        // runs whenever children are drawn. Painting the staff and bar line before
        // super.dispatchDraw keeps them under the cells.
        drawer.drawStaffLines(canvas);
        drawer.drawBarLine(canvas, getMeasuredWidth(), getMeasuredHeight());
        super.dispatchDraw(canvas);
    }

    public void showRowHead() {
        rowHeadView.setVisibility(View.VISIBLE);
    }

    public void hideRowHead() {
        // GONE removes the row head from layout but leaves it at child 0, so cell offsets stay
        // valid.
        rowHeadView.setVisibility(View.GONE);
    }

    public void resetNoteViews() {
        // Acts only when barList has items; in that case each cell drops its multi-track data,
        // while the stored lists are kept.
        if (barList != null && barList.size() > 0) {
            if (getChildCount() > 1) {
                for (int i = 0; i < getChildCount(); i++) {
                    int childIndex = i + 1;
                    View view = getChildAt(childIndex);
                    if (view != null) {
                        if (view instanceof MusicNoteView) {
                            MusicNoteView noteView = ((MusicNoteView) view);
                            noteView.clearMultiTrackData();
                        }
                    }
                }
            }
        }
    }

    public void setRowHead(String title, String des) {
        rowHeadTitle = title;
        rowHeadSubtitle = des;
        if (rowHeadView != null) {
            rowHeadView.setRowHead(title, des);
        }
    }

    public void setRowHead(String title, String des, int showStyle) {
        rowHeadTitle = title;
        rowHeadSubtitle = des;
        if (rowHeadView != null) {
            rowHeadView.setRowHead(title, des, showStyle);
        }
    }
    public void setDisContent(boolean dis){

        if (rowHeadView != null) {
            rowHeadView.setDisContent(dis);
        }
    }

    /**
     * Clears the selection before switching, whereas setNoteCanClick changes only the flag.
     */
    public void setNoteClickAble(boolean clickAble) {
        clearSelection();
        noteClickable = clickAble;
    }

    /** 设置行头 隐藏或显示 */
    public void setHeadTag(boolean show) {
        if (show) {
            showRowHead();
        } else {
            hideRowHead();
        }
    }

    public void setDisSpeedAndBeat(boolean displayBeat, boolean displaySpeed) {
        if (rowHeadView != null) {
            rowHeadView.setDisSpeedAndBeat(displayBeat, displaySpeed);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    //设置音符是否可以点击
    public void setNoteCanClick(boolean canClick) {
        noteClickable = canClick;
    }

    public void setSpeedTxt(double speedTxt) {
        speed = speedTxt;
        if (rowHeadView != null) {
            rowHeadView.setSpeed(speedTxt);
        }
    }

    /**
     * Selects a cell in code and fires no event. Both refresh paths run, which also resends any
     * loaded data to the cells.
     */
    public void setIndex(int index){
        Log.e("setIndex", "index:"+index);
       curIndex = index;
       refreshBar(3);
       refreshBarM(3);

    }

    /**
     * Returns null when no cell is selected; otherwise returns the selected cell's model from each
     * track.
     */
    public ArrayList<MusicNoteArrayModel> getCurBeatData(){
        if(curIndex>=0){
            return getBeatData(curIndex);
        }
        return null;
    }

    /**
     * Needs setDataToViewM to have run first, because the track list is read without a null check.
     * A track that does not reach the index is skipped, so an out-of-range index yields an empty
     * list.
     */
    public ArrayList<MusicNoteArrayModel> getBeatData(int index){
        List<List<MusicNoteArrayModel>> tracks  = getMuiltBarList();
        ArrayList<MusicNoteArrayModel> noteArrayModelList = new ArrayList<>();
        for(int i=0; i<tracks.size(); i++){
            List<MusicNoteArrayModel> track = tracks.get(i);
            if(track!=null && index < track.size() && index>=0) {
                MusicNoteArrayModel model = track.get(index);
                noteArrayModelList.add(model);
            }
        }
        return noteArrayModelList;
    }

    public  List<MusicNoteArrayModel> getBarList(){
        // Returns the stored list itself, not a copy.
        return barList;
    }

}
