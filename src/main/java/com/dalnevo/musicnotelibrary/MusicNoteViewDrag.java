/*
 * Lets the user drag a note head up or down across a staff and snap it onto a nearby line. On
 * touch down it finds the head under the finger, keeps that head's rect in headTagRect and puts a
 * movable copy in dragRect. Each move shifts only the copy's vertical position and highlights any
 * allowed line within a quarter unit of its center. Lifting the finger near an allowed line aligns
 * the copy to it, writes a new track type into the matching trackList note and sends the result to
 * the listener. onDraw paints the dragged copy in red, the starting head in grey-blue, and the
 * five base staff lines.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MusicNoteViewDrag extends MusicNoteMergeViewZZZ {

    /***
     * 可以参与滑到最近线的线索引列表
     * */
    int[] lineIndexes = new int[]{0, 1, 2, 3, 4, 5, 6, 8};
    /**
     * Movable copy of the touched head; moves shift it, and it is set to null when the gesture
     * ends, which also stops onDraw from painting it.
     */
    private MRectF dragRect;
    private int touchedIndex = -1;
    /**
     * The touched head's own rect from headRects; its noteType and trackIndex pick the note in
     * trackList that is rewritten on release.
     */
    private MRectF headTagRect;
    float touchSlop = 20f;//安全触摸范围
    Paint falseLinePaint;
    boolean pathDrawn = false;
    /**
     * Staff line drawn highlighted while the dragged center sits within a quarter unit of it; null
     * when no line is near.
     */
    private RectF falseLine;
    RectF cornerRect = new RectF();
    /**
     * Line index the head started on; it is reset to 0 on each touch down, so it stays 0 when the
     * down is not near a line.
     */
    int downLine = 0;
    /**5条线*/
    List<RectF> staffLines = new ArrayList<>();
    /**
     * Holds only the five base staff lines; staffLines is later replaced by an expanded list, but
     * this path and lineRects keep the five.
     */
    Path linesPath = new Path();
    List<RectF> lineRects = new ArrayList<>();
    private float lineThickness;

    private void log(String message) {
        debugLog(message);
    }

    public MusicNoteViewDrag(Context context, double visibleW, double playLineY, NoteSizeConfig f_) {
        super(context, visibleW, playLineY, f_);
        falseLinePaint = createPaint(Paint.Style.FILL, 0xffE8493E, (float) f_.stemWidth);
        initLayoutMetrics();
    }

    /**
     * Called with the action of each down, move and up, and tests the center of dragRect against
     * each line's top. Example: with unitSize 20 the limit is 5 px, so a center at 103 beside a
     * line top at 100 is 3 px away and snaps.
     */
    private void handleDragPosition(RectF dragRect, int status) {
        if (dragRect != null) {

            float centerInParentH = dragRect.centerY();
            float left = dragRect.left;
            float bottom = dragRect.bottom;
            float right = dragRect.right;
            float top = dragRect.top;

            //最小单位长度；即两线的距离
            double unitSize = config.unitSize;

            if (status == MotionEvent.ACTION_DOWN) {
                downLine = 0;
            }

            float fiveLineT = staffLines.get(0).top;
            float fiveLineB = staffLines.get(staffLines.size() - 1).bottom;
            log("执行aaaaa:" + fiveLineT + "bottom:" + fiveLineB);
            // Only centers strictly between the first line's top and the last line's bottom can
            // snap; any other position clears the highlight.
            if (centerInParentH > fiveLineT && centerInParentH < fiveLineB) {
                falseLine = null;
                for (int i = 0; i < staffLines.size(); i++) {

                    //获取一根线占有的位置
                    RectF rectF = staffLines.get(i);
                    float fakeLineT = rectF.top;
                    log("lineTop:" + fakeLineT + "centerInParentTop" + centerInParentH + "rectFH:" + dragRect.height());
                    //若滑动点离线距离不大于单位的1/4则放置在该线上
                    float centerInParentHRang = centerInParentH - fakeLineT;
                    if (Math.abs(centerInParentHRang) <= unitSize / 4.0) {
                        log("靠近了线:" + (i + 1) + "距:" + centerInParentHRang);

                        // A result of -1 is treated as i missing from lineIndexes, so that line
                        // cannot take the head.
                        int index = NoteCountUtils.getInstance().indexOfValue(lineIndexes, i);
                        if (index != -1) {
                            if (status == MotionEvent.ACTION_DOWN) {
                                downLine = i;
                                log("按下时候靠线downP：" + downLine);
                            }

                            //当触摸点靠近某一根线时，则显示该线
                            if (status == MotionEvent.ACTION_CANCEL || status == MotionEvent.ACTION_UP) {
                                //精准对其线
                                this.dragRect.set(left, top - centerInParentHRang + lineThickness,
                                        right, bottom - centerInParentHRang + lineThickness);
                                // The set above moves dragRect by minus the distance, so its
                                // center meets the line top, then adds lineThickness; with top 93,
                                // distance 3 and thickness 2 the new top is 92.
                                log("准备停靠：" + this.dragRect);

                                //超出线之后恢复显示
                                falseLine = null;
                                int headTagType = headTagRect.noteType;
                                int headTagIndex = headTagRect.trackIndex;
                                log("抬起headInLinePostion:" + trackList.get(headTagType).getNoteArray()
                                        .get(headTagIndex).getHeadInLinePostion() + "tailInLinePostion:" + trackList.get(headTagType)
                                        .getNoteArray().get(headTagIndex).getTailInLinePostion());
                                int toLine = i;
                                log("手抬起了准备停靠：" + toLine);
                                double offY = (toLine - downLine) * -0.5;
                                // The target line alone sets the new track type through
                                // mapTypeToPoint, and the value is written straight into the
                                // trackList entry.
                                int trackTypeByLine = MusicNoteUtils.getInstance().mapTypeToPoint(toLine);
                                log("offYoffY：" + offY + "downP:" + downLine + "trackTypeByLineP:" + trackTypeByLine);
                                trackList.get(headTagType).getNoteArray().get(headTagIndex).setTrackTypeN(trackTypeByLine);

                                //重新设置值;手势抬起时才设置值
                                log("合并最终数据bbb改变后1" + new Gson().toJson(trackList.get(0)));
                                log("合并最终数据bbb改变后2" + new Gson().toJson(trackList.get(1)));
                                if (null != listener) {
                                    // The listener gets event code 131 with the list returned by
                                    // deepCopyArrays, not trackList itself.
                                    ArrayList<MusicNoteArrayModel> musicNoteArrayModels = MusicNoteUtils.getInstance().deepCopyArrays(trackList);
                                    log("重新合并数据" + new Gson().toJson(musicNoteArrayModels));
                                    listener.onEvent(131, "", musicNoteArrayModels);
                                }

                                // Clearing both rects ends the drag before processData runs on the
                                // changed data.
                                this.dragRect = null;
                                headTagRect = null;
                                processData();
                                postInvalidate();
                            } else {
                                // While the finger is down or moving, the near line is only
                                // highlighted.
                                falseLine = rectF;
                            }
                        } else {
                            log("找不到线：");
                            falseLine = null;
                            // Releasing next to a line outside lineIndexes drops the drag and
                            // leaves the data unchanged.
                            if (status == MotionEvent.ACTION_UP || status == MotionEvent.ACTION_CANCEL) {
                                log("找不到线：02");
                                this.dragRect = null;
                                headTagRect = null;
                                //手指弹起了，线恢复显示
                                postInvalidate();
                            }
                        }
                    } else {
                        log("离开了线:" + (i + 1) + "距:" + centerInParentHRang);
                    }
                }
                // Reached on release when no line snapped, because a snap has already set dragRect
                // to null; the head goes back to its place unchanged.
                if ((status == MotionEvent.ACTION_UP || status == MotionEvent.ACTION_CANCEL) && this.dragRect != null) {
                    falseLine = null;
                    this.dragRect = null;
                    headTagRect = null;
                    postInvalidate();
                }
            } else {
                falseLine = null;
                if (status == MotionEvent.ACTION_UP || status == MotionEvent.ACTION_CANCEL) {
                    this.dragRect = null;
                    headTagRect = null;
                    postInvalidate();
                }
            }
        }
    }

    @Override
    protected void handleTouchMove(MotionEvent event) {
        // Sets the inherited interceptTouch flag on every move, even when no head is held.
        interceptTouch = true;
        final float curRawX = event.getRawX();
        final float curRawY = event.getRawY();
        final float dx = curRawX - lastRawX;
        final float dy = curRawY - lastRawY;


        //先判断原有选中的值，如果存在则直接更新坐标
        if (touchedIndex > -1) {
            float rectFL = dragRect.left;
            float rectFR = dragRect.right;
            float rectFT = dragRect.top;
            float rectFB = dragRect.bottom;

            float destTop = (rectFT + dy);
            float destBottom = (rectFB + dy);
            // A move that would push the rect past the top or bottom of the view is dropped
            // entirely, and lastRawY is not updated, so the next move is measured from the older
            // point.
            if (destTop < 0) {
                return;
            }
            if (destBottom > getHeight()) {
                return;
            }

            // Moves of 1 px or less on both axes are ignored, so small steps add up against the
            // unchanged last point.
            if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                // Only the vertical change is applied and left and right stay fixed, so the head
                // moves within one column.
                float appliedDy = (int) curRawY - lastRawY;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                dragRect.set(rectFL, rectFT + appliedDy, rectFR, rectFB + appliedDy);


                // With a move action this only updates the highlighted line.
                handleDragPosition(dragRect, event.getAction());
                postInvalidate();
            }
        }

    }


    @Override
    protected void handleTouchDown(MotionEvent event) {
        // findTouchedHead also sets dragRect when it finds a head, so it must run before
        // handleDragPosition.
        touchedIndex = findTouchedHead(event);
        if (touchedIndex != -1) {
            headTagRect = (MRectF) headRects.get(touchedIndex);
            log("downHead:" + headTagRect.noteType + "==" + headTagRect.trackIndex);
            // The down action records downLine when the head already sits near an allowed line.
            handleDragPosition(dragRect, event.getAction());
        }
        log("是否按在符头上了：" + touchedIndex + "moveAble:" + isMoveAble());

        super.handleTouchDown(event);
    }

    @Override
    protected void handleTouchUp(MotionEvent event) {
        // Snaps the head or drops the drag; dragRect is null here when no head was touched, and
        // the callee then does nothing.
        handleDragPosition(dragRect, event.getAction());
    }

    /**
     * 根据触摸点位置，找对应的DrawNodeHead的index值
     */
    private int findTouchedHead(MotionEvent event) {
        final float startX = event.getX();
        final float startY = event.getY();
        // The hit area is widened sideways by half the tail length but not vertically; for
        // example, tailLength 40 adds 20 px on each side.
        touchSlop = (float) (config.tailLength / 2.0);
        // The first head whose widened box contains the point is taken.
        for (int i = 0; i < headRects.size(); i++) {
            MRectF rectF = (MRectF) headRects.get(i);
            boolean hb = startX > rectF.left - touchSlop && startX < rectF.right + touchSlop;
            boolean vb = startY > rectF.top && startY < rectF.bottom;
            Log.e("hbvb", "hb:" + hb + "=vb:" + vb);
            Log.e("触摸坐标", "startX:" + startX + "startY:" + startY + "rectF：" + rectF.toString());
            log("按下符头属性:" + rectF.toString());
            log("rectFrectF:" + rectF + "=======" + event.getRawX() + "=======" + startX);

            // A hit on a head with colorIndex 1 ends the search with -1, so heads later in the
            // list are not tried.
            if (hb && vb) {
                //倒置音符不生效
                if (rectF.colorIndex == 1) {
                    log("倒置音符不处理");
                    return -1;
                }
                Log.e("checkISPoint", "checkISPoint:" + i);
                // The drag works on a new MRectF built from the hit rect, leaving the entry in
                // headRects where it is to be drawn as the grey-blue original.
                MRectF rectF2 = new MRectF(rectF);
                dragRect = rectF2;
                //抬起时数据需要从新拆分，然后重新赋值
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws only the five base lines in linesPath, not the expanded staffLines.
     */
    protected void drawStaffLines(Canvas c) {
        pathDrawn = true;
        c.drawPath(linesPath, shortLinePaint);
    }

    private void initLayoutMetrics() {
        double lineGap = config.unitSize;
        lineThickness = (float) config.lineStrokeWidth;
        double fiveLineH = lineGap * 4.0 + lineThickness;
        double fiveLineW = this.layoutWidth;
        //距离画布顶端间距：
        double fiveLineT = (layoutHeight - fiveLineH) / 2.0;
        log("fiveLineT:" + fiveLineT);
        for (int i = 0; i < 5; i++) {
            RectF rectF = new RectF(0, (float) (i * lineGap + fiveLineT) - lineThickness / 2.0F, (float) fiveLineW, (float) (i * lineGap + fiveLineT + lineThickness / 2.0F));
            staffLines.add(rectF);
            lineRects.add(rectF);
            linesPath.addRect(rectF, Path.Direction.CW);
        }


        log("fiveLineSmall:" + staffLines.size());
        // Snapping and the band check use the list returned here, while drawing keeps the five
        // base lines.
        staffLines = NoteCountUtils.getInstance().expandLinesSimple(staffLines, config);
        log("fiveLineSmall02:" + staffLines.size());
        for (int i = 0; i < staffLines.size(); i++) {
            log("rectFrectFrectF:" + staffLines.get(i).toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /// 调用save函数保存当前的canvas状态，然后在完成对canvas的操作后调用restore函数来恢复对canvas的操作状态，从而避免这些矩阵的影响/
        canvas.save();
        /***这时候这个的值已经更新了*/
        if (null != dragRect) {
            // 绘制调试矩形
            canvas.drawRect(dragRect, debugFillPaint);
            //draw head
            int drawColor = 0xffE8493E;
            // The dragged copy is painted in red at its current spot, before the staff lines, so
            // the lines are drawn over it.
            drawNoteHead(canvas, dragRect, dragRect.lineIndex, dragRect.colorIndex, drawColor);
            log("downHeadRectF:" + dragRect);

        }

        drawStaffLines(canvas);

        // While a line is highlighted, a strip as wide as the paint's stroke width runs along the
        // right edge of the dragged head, from highestY down to its center.
        if (falseLine != null && dragRect != null) {
            log("falseLine:" + falseLine);
            canvas.drawRect(falseLine, falseLinePaint);
            float rigtetCorner = dragRect.right;
            float halfSW = falseLinePaint.getStrokeWidth();
            float yLocation = dragRect.centerY();
            cornerRect.set(rigtetCorner - halfSW, highestY, rigtetCorner, yLocation);
            canvas.drawRoundRect(cornerRect, 20.0F, 20.0F, falseLinePaint);
        }
        if (null != headTagRect) {
            int lineIndex = headTagRect.lineIndex;
            int headOritation = headTagRect.colorIndex;
            log("drawQuarterHeadheadTag" + lineIndex + "headOritation:" + headOritation);
            int drawColor = 0xffA1A7C4;
            // The starting head stays drawn in grey-blue at its original spot until the drag ends.
            drawNoteHead(canvas, headTagRect, headTagRect.lineIndex, headTagRect.colorIndex, drawColor);
        }


        canvas.restore();
    }

    /******临时设置的数据***********************/
    public void setDataToViewM(List<MusicNoteArrayModel> list, boolean isMergeEnabled_) {
        // Sets the merge flag and calls the superclass directly, skipping the override below, so
        // moveAble keeps its current value.
        this.isMergeEnabled = isMergeEnabled_;
        super.setDataToViewM(list);
    }

    @Override
    public void setDataToViewM(List<MusicNoteArrayModel> list) {
        /*****重写，修改默认可以合并音符策略**/
        this.isMergeEnabled = true;
        // Every load through this overload turns merging on and moving off.
        setMoveAble(false);
        super.setDataToViewM(list);
    }
}
