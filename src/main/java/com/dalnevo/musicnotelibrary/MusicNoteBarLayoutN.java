/*
 * A multi-track bar layout that draws the staff lines and bar line under its children. On each
 * refresh it gives every note cell its own list of models and a background that marks the selected
 * cell. It creates no children itself: child 0 is treated as the row head and the children after
 * it as MusicNoteView cells, so cell i is child i+1. While notes are not clickable it intercepts
 * every touch, so its children receive none.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Random;

/** 多轨道小节布局 */
public class MusicNoteBarLayoutN extends LinearLayout {
    public MusicNoteRowHeadView rowHeadView;
    private MusicNoteDrawManager drawer;
    private EventCallback commonNoteClickListener;
    private int position;
    private int selectedColor = 0;
    private String rowHeadTitle;
    private String rowHeadSubtitle;
    private double speed = 0;
    private boolean randomColorEnabled = false;
    /**
     * Starts at 0 by Java default, so a refresh before setIndex or clearSelection gives cell 0 the
     * selectedColor. A value of -2 matches no cell.
     */
    private int curIndex;

    /**
     * Read by onInterceptTouchEvent. It defaults to false, so touches stop at this layout.
     */
    boolean noteClickable = false;

    /**
     * rowHeadView is not set here, so it must be assigned before showRowHead runs.
     */
    protected MusicNoteBarLayoutN(Context context, double height, NoteSizeConfig config) {
        super(context);
        drawer = new MusicNoteDrawManager(height, this, config);
        drawer.initLinePaints();
    }

    public void setOnCommonNoteClickListener(EventCallback commonNoteClickListener) {
        this.commonNoteClickListener = commonNoteClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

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
     * Stores the list by reference. Here the outer list is indexed per cell, whereas
     * MusicNoteBarLayout indexes it per track. The list must not be null, because its size is
     * logged first.
     */
    public void setDataToViewM(List<List<MusicNoteArrayModel>> list) {
        Log.e("setDataToView", "devtest===我被设置了数据002:" + list.size());
        muiltBarList = list;
        refreshBarM(2);
    }

    private void refreshBarM(int from) {
        Log.e("toRefreshBarM", "toRefreshBarM" + from + "轨道数量:" + (muiltBarList == null ? 0 : muiltBarList.size()));
        if (muiltBarList != null && !muiltBarList.isEmpty()) {
            // Cell i takes the whole inner list muiltBarList.get(i), so the outer list needs at
            // least one entry for each note cell.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View view = getChildAt(i + 1);
                if (view != null && view instanceof MusicNoteView) {
                    if (curIndex == i) {
                        view.setBackgroundColor(selectedColor);
                    } else {
                        view.setBackgroundColor((getRandomColor(50)));
                    }
                    List<MusicNoteArrayModel> modelList = muiltBarList.get(i);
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

    public void clearSelection() {
        // -2 matches no cell, so the refresh gives every cell the unselected background.
        curIndex = -2;
        refreshBarM(5);
    }

    /**
     * 绘制规范线
     *
     * @param canvas canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before super.dispatchDraw so that the children paint over the lines.
        drawer.drawStaffLines(canvas);
        drawer.drawBarLine(canvas, getMeasuredWidth(), getMeasuredHeight());
        super.dispatchDraw(canvas);
    }

    public void showRowHead() {
        rowHeadView.setVisibility(View.VISIBLE);
    }

    public void hideRowHead() {
        rowHeadView.setVisibility(View.GONE);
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
     * Clears the selection before changing clickability; setNoteCanClick changes only the flag.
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

    public void setIndex(int index){
        Log.e("setIndex", "index:"+index);
       // Selects the cell in code and repaints through refreshBarM, which also resends each cell's
       // list; no event is fired.
       curIndex = index;
       refreshBarM(3);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        int eventType = ev.getAction();
        Log.d("NoteBar", "[MusicNoteBarLayout]<"+eventType+">任务需要拦截?:"+noteClickable);
        // The super result is ignored. A true result keeps touches from reaching the children.
        return !noteClickable;
    }


}
