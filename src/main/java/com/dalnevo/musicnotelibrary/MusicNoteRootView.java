/*
 * A transparent layout that lets the user drag out a selection frame over its MusicNoteView
 * children, selects the notes the frame covers, and then drags the frame together with those
 * notes. The frame, selectedRect, is kept in raw screen coordinates so it can be tested directly
 * against touch raw positions; dispatchDraw shifts it into local coordinates only for painting.
 * Touches inside the frame are intercepted and run through handleTouch, which moves the frame and
 * notes and forwards events to the first selected note, or to all of them with sendToAllNotes.
 * Touches outside start a new selection, and results are reported through SelectionListener.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnevo.musicnotelibrary.util.LogUtils;

import java.util.ArrayList;

public class MusicNoteRootView extends RelativeLayout {
    private final String logTag = "MusicNoteView";
    /**
     * The selection frame in screen pixels; all zeros means no frame, since RectF.contains is
     * false for an empty rect.
     */
    RectF selectedRect;
    private Context context;
    /**
     * True while a drag-selection is in progress; dispatchDraw then fills the frame instead of
     * outlining it.
     */
    private boolean isSelecting;
    private boolean isTouchingInside; // 标记点击是否在选择框内部
    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Raw screen position of ACTION_DOWN, the fixed corner of a drag-selection.
     */
    private int downX;
    private int downY;
    /**
     * Full display size from getWH, used as the limits a dragged frame may not cross.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The raw position where the last frame move was applied; it only advances when a move is
     * applied, so small steps add up until they pass the threshold.
     */
    protected float lastX, lastY;

    /**
     * Receives the frame in screen coordinates; onSelectionCleared gets the zeroed rect when a
     * drag-selection catches no notes.
     */
    public interface SelectionListener {
        void onSelectionChanged(RectF rectF);

        void onSelectionCleared(RectF rectF);
    }


    /**
     * The sum of the vertical steps applied during one drag, reset on ACTION_DOWN and used only in
     * log output.
     */
    float accumulatedDy = 0f;//偏移量计算

    public MusicNoteRootView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        context = getContext();
        selectedRect = new RectF();

        // 选择框边框
        strokePaint = createPaint(Paint.Style.STROKE, 0xFF4A90E2, 5f);
        // Overrides the width passed to createPaint, so the outline is drawn 2px wide.
        strokePaint.setStrokeWidth(2f);
        // 选择区域填充
        fillPaint = createPaint(Paint.Style.FILL, 0x334A90E2, 5f);
        setBackgroundColor(0x235689);
        initExtras();
        // The display size must be known before any drag, because ACTION_MOVE checks the frame
        // against it.
        getWH();
    }

    /**
     * 额外初始化（当前为空）
     */
    private void initExtras() {
    }


    protected Paint createPaint(Paint.Style style, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Uses the whole display rather than this view's size, so a frame may be dragged anywhere as
     * long as no edge leaves 0..width or 0..height.
     */
    public void getWH() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public boolean logEnabled = true;

    protected void log(String s) {
        if (logEnabled) {
            Log.i(logTag, s);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both the frame and getRawX/getRawY are in screen coordinates, so no offset is needed; a
        // touch inside the frame is taken from the children so handleTouch can drag it, while any
        // other touch still reaches the notes.
        if (selectedRect.contains(ev.getRawX(), ev.getRawY())) {
            log("执行到了 需要阻止分发");
            return true; // 拦截，由本视图处理拖动
        } else {
            return false; // 不拦截，事件继续分发给子控件
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /****---绘制区域--*
     * ****/

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 绘制选择区域
        if (selectedRect != null) {
            // selectedRect is in screen coordinates; it is moved into this view's own before drawing.
            int[] location = new int[2];
            getLocationOnScreen(location);
            RectF localRect = new RectF(selectedRect);
            // Example: with a frame left edge of 300 and the view at screen x 100, the frame is
            // drawn at local x 200.
            localRect.offset(-location[0], -location[1]);
            // Filled during a drag-selection, outlined once notes are chosen or while the frame is
            // being moved.
            if (isSelecting) {
                canvas.drawRect(localRect, fillPaint);
            } else {
                canvas.drawRect(localRect, strokePaint);
            }
        }
        log("selectedRectF:" + selectedRect);
        // The frame is painted before the children, so it sits beneath the notes.
        super.dispatchDraw(canvas);
    }
    /**********---绘制结束--*****/


    //是否把事件分发给所有选中的音符
    boolean sendToAllNotes = false;

    /**
     * isTouchingInside, set on ACTION_DOWN, decides for the whole gesture whether it moves the
     * frame or draws a new one; the method returns true every time so the rest of the gesture
     * keeps arriving here.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // Decided once per gesture; later events follow this branch even if the finger
                // leaves the frame.
                isTouchingInside = selectedRect.contains(event.getRawX(), event.getRawY());
                if (!isTouchingInside) {
                    isSelecting = true;
                    // Clears the old frame and unselects every listed note before the new
                    // selection starts.
                    reset(); // 重置选择框
                } else {
                    // 分发给选中的音符
                    dispatchToNotes(event);

                }
                accumulatedDy = 0f; // 在 ACTION_DOWN 重置偏移量

                break;
            case MotionEvent.ACTION_MOVE:
                // 计算偏移量
                final float curX = event.getRawX();
                final float curY = event.getRawY();

                // Deltas are measured from lastX/lastY, the last applied position, not from the
                // previous event.
                final float dxF = curX - lastX;
                final float dyF = curY - lastY;


                if (isTouchingInside) {
                    // 实时计算新位置虚线框位置
                    var newLeft = selectedRect.left + (int) dxF;
                    var newRight = selectedRect.right + (int) dxF;
                    var newTop = selectedRect.top + (int) dyF;
                    var newBottom = selectedRect.bottom + (int) dyF;

                    // 边界检测（分别检查各边）
                    boolean isLeftOverflow = newLeft < 0;
                    boolean isTopOverflow = newTop < 0;
                    boolean isRightOverflow = newRight > screenWidth;
                    boolean isBottomOverflow = newBottom > screenHeight;

                    // If any edge would leave the display, the move is dropped and lastX/lastY
                    // stay put, so the next event measures from the old point.
                    if (isLeftOverflow || isTopOverflow || isRightOverflow || isBottomOverflow) {
                        break; // 越界时不移动
                    }


                    // Forwarded before the threshold test, so the receiving note sees every
                    // in-bounds move event even when the frame itself stays.
                    dispatchToNotes(event);

                    // 如果移动距离超过阈值，则移动选择框
                    if (Math.abs(dxF) > 1 || Math.abs(dyF) > 1) {
                        // 移动选中的音符
                        moveSelectedNotes((int) dxF, (int) dyF);
                        // Example: with lastX at 200 and raw x at 203.7, dxF is 3.7, so the notes
                        // and frame shift by 3.
                        selectedRect.offset((int) dxF, (int) dyF); // 移动选择框

                        accumulatedDy += dyF; // 累加偏移量
                        postInvalidate();
                        // 输出本次偏移量
                        log("偏移量统计01dydydy:" + dyF);
                        // A step of 0.6 is ignored, but because lastX is kept, the next 0.6 makes
                        // 1.2, which passes the >1 test and moves by 1.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                    }
                } else {
                    isSelecting = true; // 开始选择
                    // 更新选择框
                    float left = downX < event.getRawX() ? downX : event.getRawX();
                    float right = downX > event.getRawX() ? downX : event.getRawX();
                    float top = downY < event.getRawY() ? downY : event.getRawY();
                    float bottom = downY > event.getRawY() ? downY : event.getRawY();
                    selectedRect.set(left, top, right, bottom); // 更新选择框
                    postInvalidate(); // 重新绘制
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停止移动


                if (!isTouchingInside) { // 如果不是点击在内部，则停止选择
                    // A drag-selection ends here: the frame stops being filled, and
                    // selectNotesInRect picks the notes and snaps the frame to them.
                    isSelecting = false; // 结束选择
                    selectNotesInRect(); // 框选结束后选中子项
                } else {
                    // Each selected note gets its updateLayoutParams call once the dragged
                    // positions are final.
                    commitNotesMove(); // 提交所有NoteView位置
                    // 回调监听
                    if (listener != null) {
                        listener.onSelectionChanged(selectedRect);
                    }
                }
                // The end event is forwarded in both branches, after selectNotesInRect may have
                // rebuilt the list.
                dispatchToNotes(event);
                log("手指抬起后统计01:" + accumulatedDy);
                break;
        }
        log("onTouchEventonTouchEventonTouchEvent" + event.getAction() + "isMove:" + isTouchingInside);
        super.onTouchEvent(event);
        // Always true, so the gesture's later events keep coming to this view.
        return true;
    }

    private SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    // 计算音符框被选择框覆盖的比例
    private float overlapRatio(RectF r1, RectF r2) {
        // Returns the share of the note rect r2 that the frame r1 covers, not the share of the
        // frame, so a small note fully inside a large frame scores 1. The four condition checks
        // below only write to the log.
        float rectHandLeft = r1.left;
        float rectHandTop = r1.top;
        float rectHandRight = r1.right;
        float rectHandBottom = r1.bottom;

        float rectNoteLeft = r2.left;
        float rectNoteTop = r2.top;
        float rectNoteRight = r2.right;
        float rectNoteBottom = r2.bottom;
        // 边界触发检测（上下左右四个边界）
        if (rectNoteLeft > rectHandLeft && rectNoteLeft > rectHandRight) {
            log("触发到了条件1");
        }
        if (rectNoteRight > rectHandLeft && rectNoteRight > rectHandRight) {
            log("触发到了条件2");
        }
        if (rectNoteTop > rectHandTop && rectNoteTop < rectHandBottom) {
            log("触发到了条件3");
        }
        if (rectNoteBottom > rectHandTop && rectNoteBottom < rectHandBottom) {
            log("触发到了条件4");
        }
        // 计算各边的位置
        float left1 = r1.left, top1 = r1.top, right1 = r1.right, bottom1 = r1.bottom;
        float left2 = r2.left, top2 = r2.top, right2 = r2.right, bottom2 = r2.bottom;
        // 计算重叠区域
        float overlapLeft = Math.max(left1, left2);
        float overlapTop = Math.max(top1, top2);
        float overlapRight = Math.min(right1, right2);
        float overlapBottom = Math.min(bottom1, bottom2);

        //计算手指框和音符框的面积
        float areaHand = (rectHandRight - rectHandLeft) * (rectHandBottom - rectHandTop);
        float areaNote = ((rectNoteRight - rectNoteLeft) * (rectNoteBottom - rectNoteTop));

        // 计算重叠区域的宽度和高度
        float overlapWidth = Math.max(0, (overlapRight - overlapLeft));
        float overlapHeight = Math.max(0, (overlapBottom - overlapTop));

        // 计算重叠面积
        float overlapArea = overlapWidth * overlapHeight;


        // Example: a 100x50 note (area 5000) with a 60x50 overlap gives 0.6; a zero-area note
        // yields 0/0, which is NaN and fails the caller's > 0.4 test.
        float ratio = overlapArea / areaNote;

        log("==areaHand:" + areaHand + "==areaNote:" + areaNote + "==overlapArea:" + overlapArea + "重叠率:" + ratio);
        // 计算并返回重叠面积占比
        return ratio;
    }


    /**
     * Each direct MusicNoteView child whose visible rect is more than 40% covered is added to
     * selectnoteListS and marked selected; the rest are unselected. The list is not cleared here,
     * so callers clear it first, as reset on ACTION_DOWN and setSelectedRectF do.
     */
    private void selectNotesInRect() {
        int childCount = getChildCount();
        log("子控件数量" + childCount);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            log("找大了MusicNoteView" + i + "childAt instanceof MusicNoteView" + (child instanceof ViewGroup));
            if (child instanceof MusicNoteView) {
                MusicNoteView noteView = (MusicNoteView) child;
                Rect noteRect = new Rect();
                // getGlobalVisibleRect gives only the visible part, so a partly hidden note is
                // scored on that part.
                noteView.getGlobalVisibleRect(noteRect); // 获取全局坐标
                log("rectFrectFrectF:" + noteRect);
                if (overlapRatio(selectedRect, new RectF(noteRect)) > 0.4F) {
                    selectnoteListS.add(noteView);
                    noteView.setSelected(true); // 设置为已选中状态
                    log("被圈住了：");
                } else {
                    noteView.setSelected(false); // 未选中
                    log("被圈住了02：");
                }
            }
        }
        LogUtils.error("被圈中的数量：" + selectnoteListS.size());

        // With no notes caught, the frame is zeroed and onSelectionCleared fires; otherwise the
        // frame shrinks or grows to fit the notes.
        if (selectnoteListS.size() == 0) {
            // 初始化选择框的边界值
            selectedRect.set(0, 0, 0, 0);
            if (listener != null) {
                // 更新选择框边界
                listener.onSelectionCleared(selectedRect);
            }
        } else updateBoundsFromNotes(); // 根据选择的音符更新边界
        postInvalidate(); // 重新绘制
    }

    // 清除选中的音符
    private void clearSelection() {
        // Unselects each listed note and empties the list; the frame is left as it is.
        for (int i = 0; i < selectnoteListS.size(); i++) {
            var note = selectnoteListS.get(i);
            note.setSelected(false); // 取消选中状态
        }
        selectnoteListS.clear(); // 清空选中的音符列表
    }


    //根据音符 变化 圈选框的位置和大小
    private void updateBoundsFromNotes() {
        // The frame becomes the union of the selected notes' visible rects; for example, notes at
        // (100,200,150,260) and (300,180,350,240) give (100,180,350,260).
        int minLeft = 10000; // 用于存储最小的left
        int maxRight = 0; // 用于存储最大的right
        int minTop = 10000; // 用于存储最小的top
        int maxBottom = 0; // 用于存储最大的bottom
        for (int i = 0; i < selectnoteListS.size(); i++) {
            var note = selectnoteListS.get(i);
            Rect rect = new Rect();
            note.getGlobalVisibleRect(rect);
            minLeft = Math.min(minLeft, rect.left);
            minTop = Math.min(minTop, rect.top);
            maxRight = Math.max(maxRight, rect.right);
            maxBottom = Math.max(maxBottom, rect.bottom);
            // 更新选择框的位置和大小
            selectedRect.set(
                    Math.min(selectedRect.left, rect.left), // 计算边界
                    Math.min(selectedRect.top, rect.top),
                    Math.max(selectedRect.right, rect.right),
                    Math.max(selectedRect.bottom, rect.bottom)
            );
        }
        // These min/max values replace whatever the set() inside the loop produced.
        selectedRect.left = minLeft;
        selectedRect.top = minTop;
        selectedRect.right = maxRight;
        selectedRect.bottom = maxBottom;
        if (listener != null)
            listener.onSelectionChanged(selectedRect);

    }

    private void commitNotesMove() {
        for (int i = 0; i < selectnoteListS.size(); i++) {
            selectnoteListS.get(i).updateLayoutParams();
        }
    }

    //需要移动的音符数组
    ArrayList<MusicNoteView> selectnoteListS = new ArrayList<>();

    //重置状态
    public void reset() {
        // 初始化选择框的边界值
        selectedRect.set(0, 0, 0, 0);
        // Public so callers can drop the frame and the selection together; it also runs at the
        // start of each drag-selection.
        clearSelection();
        postInvalidate();
    }

    // 将事件分发给选中的音符
    private void dispatchToNotes(MotionEvent event) {
        // With sendToAllNotes false, only the first selected note receives the events, and
        // moveSelectedNotes moves the others itself.
        if (sendToAllNotes) {
            for (int i = 0; i < selectnoteListS.size(); i++) {
                selectnoteListS.get(i).onTouchEvent(event);
            }
        } else {
            if (selectnoteListS.size() > 0) {
                selectnoteListS.get(0).onTouchEvent(event);
            }
        }
    }


    // 移动选中的音符
    private void moveSelectedNotes(int dx, int dy) {
        log("moveChildsnoteListS：" + selectnoteListS.size());
        // Index 0 is skipped because that note is the one dispatchToNotes feeds the events to;
        // when sendToAllNotes is true, nothing is moved here.
        for (int i = 0; i < selectnoteListS.size(); i++) {
            if (!sendToAllNotes) {
                var note = selectnoteListS.get(i);
                int l = note.getLeft();
                int t = note.getTop();
                int r = note.getRight();
                int b = note.getBottom();
                if (i != 0) {
                    // layout() shifts the note's current bounds directly, without changing its
                    // layout params.
                    note.layout(l + dx, t + dy, r + dx, b + dy); // 移动子项
                }
            }
        }
    }

    //-----------暴露方法--------

    public void setNoteListS(ArrayList<MusicNoteView> noteListS) {
        // The caller's list object becomes the selection list itself, and the frame is not
        // recomputed.
        selectnoteListS = noteListS;
        for (int i = 0; i < noteListS.size(); i++) {
            noteListS.get(i).setSelected(true);
        }
    }

    //设置选中区域边界值
    public void setSelectedRectF(int left, int top, float right, float bottom) {
        // Sets the frame, then rebuilds the selection from it; selectNotesInRect then snaps the
        // frame to the chosen notes or zeroes it.
        selectedRect.set(left, top, right, bottom); // 更新选择框
        postInvalidate();
        clearSelection();
        selectNotesInRect();

    }

    public void setSelectedRectFNot(int left, int top, float right, float bottom) {
        // Sets and reports the frame only; the selected notes and their selected state stay
        // unchanged.
        selectedRect.set(left, top, right, bottom); // 更新选择框
        postInvalidate();
        if (listener != null)
            listener.onSelectionChanged(selectedRect);
    }
}
