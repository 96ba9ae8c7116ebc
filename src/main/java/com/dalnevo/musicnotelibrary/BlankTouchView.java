/*
 * Tracks up to pointerLimit fingers over a grid of cells defined by a GridCallback, giving each
 * pressed cell a value from 1 to 127. onTouchEvent routes each pointer id to startTouch, moveTouch
 * or endTouch. These keep pointerCells, the cell held by each pointer id or -1, in step with
 * cellValues, the value of each cell with 0 meaning free, and report every change through setCell
 * and clearCell. A pointer only claims a cell whose value is 0, so a cell is held by at most one
 * pointer. Pointer id 0 also reports horizontal drag distance through dragCell.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class BlankTouchView extends View {
    /**
     * Indexed by pointer id, so it must have at least pointerLimit entries.
     */
    private int[] pointerCells;// 手指此时索引对应的cell
    /**
     * Values stay within 1 to 127, which fits a signed byte; 0 marks a free cell.
     */
    private byte[] cellValues;// 每个cell对应的值
    /**
     * X of pointer 0 at touch down or when dragCell last returned 1 or -1; reset to 0 on release.
     */
    private float lastX;

    private float scale;// 计算value的比例关系
    private float offset;// 计算value偏移量
    /**
     * Pointer ids at or above this are ignored.
     */
    private int pointerLimit;// 手指数量最大限制

    public BlankTouchView(Context context) {
        super(context);
    }

    // 把压力值换算成1~127之间的值
    private int toNoteValue(float s) {
        // Pressure 0.5 maps to offset. With scale 1 and offset 64, pressure 0.5 gives 64 and
        // pressure 1 gives 128, which is clamped to 127; the +0.5 rounds before the cast.
        int b = (int) (scale * ((s) - 0.5f) * 127 + offset + 0.5f);
        if (b < 1)
            b = 1;
        else if (b > 127)
            b = 127;
        return b;
    }

    /**
     * Claims the cell under the finger only if it is free; a press on a held cell or outside every
     * cell leaves pointerCells[id] unchanged and returns false.
     */
    private boolean startTouch(int id, float x, float y, float s) {
        if (gridCallback != null) {
            int cell = gridCallback.findCell(x, y);
            if (cell >= 0 && cellValues[cell] == 0) {
                int value = toNoteValue(s);
                pointerCells[id] = cell;
                cellValues[cell] = (byte) value;
                gridCallback.setCell(0, cell, value);
                return true;
            }
        }
        return false;
    }

    private boolean moveTouch(int id, float x, float y, float s) {
        if (gridCallback == null)
            return false;
        // Only pointer 0 drives dragging; lastX moves only when dragCell returns 1 or -1, so small
        // moves keep adding to the distance until the callback acts.
        if (id == 0) {
            float d = Math.abs(x - lastX);
            int get = gridCallback.dragCell(d, x, y);
            if (get == 1) {
                lastX = x;
            } else if (get == -1) {
                lastX = x;
            }
        }

        int cellIndex = pointerCells[id];
        int cell = gridCallback.findCell(x, y);
        // Staying in the same cell, leaving the grid or entering a held cell keeps the old cell.
        if (cell == -1 || cell == cellIndex)
            return false;

        if (cellValues[cell] != 0)
            return false;
        // a cell not occupied
        if (cellIndex >= 0) {
            // move the value from the previous cell
            byte val = cellValues[cellIndex];
            // The old cell is cleared before the new one is set, and the value keeps the level it
            // got from the original press.
            gridCallback.clearCell(0, cellIndex, val);
            gridCallback.setCell(0, cell, val);
            pointerCells[id] = cell;
            cellValues[cellIndex] = 0;
            cellValues[cell] = val;
        } else {
            // no previous cell, use the default value
            gridCallback.setCell(0, cell, 64);
            // A pointer that pressed outside every cell or on a held one has no cell yet; sliding
            // into a free cell gives it the fixed value 64 instead of a pressure-based value.
            pointerCells[id] = cell;
            cellValues[cell] = 64;
        }
        return true;
    }

    private boolean endTouch(int id, float x, float y, float s) {
        if (gridCallback == null)
            return false;

        int cellIndex = pointerCells[id];
        // A pointer without a cell has nothing to release.
        if (cellIndex < 0)
            return false;
        // Stop the note for this pointer id
        gridCallback.clearCell(0, cellIndex, cellValues[cellIndex]);
        pointerCells[id] = -1;
        cellValues[cellIndex] = 0;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            boolean update = false;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // the pointer id from getPointerId() does not match its
                    // index for getX()
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        int id = event.getPointerId(i);
                        if (id < pointerLimit)
                            update |= moveTouch(id, event.getX(i),event.getY(i),event.getPressure(i));
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // ACTION_DOWN is always the first pointer at index 0; for POINTER_DOWN the
                    // action index picks the finger that went down.
                    int ai = action == MotionEvent.ACTION_DOWN ? 0
                            : event.getActionIndex();
                    int id = event.getPointerId(ai);
                    if (id < pointerLimit && id >= 0) {
                        float x = event.getX(ai);
                        float y = event.getY(ai);
                        if (id == 0)
                            lastX = x;

                        update |= startTouch(id,x,y,event.getPressure(ai));
                    }
                }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:{
                    int ai = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex()
                            : 0;
                    int id = event.getPointerId(ai);
                    if (id < pointerLimit && id >= 0) {
                        float x = event.getX(ai);
                        float y = event.getY(ai);
                        // Releasing pointer 0 resets lastX; the next ACTION_DOWN sets it again
                        // from the new touch.
                        if (id == 0)
                            lastX = 0;
                        update |= endTouch(id,x,y,event.getPressure(ai));
                    }
                }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The gesture was taken away, so release every held cell.
                    for (int id = 0; id < pointerLimit; id++)
                        update |= endTouch(id, 0, 0, 0);
                    lastX = 0;
                    break;
            }
            if (update)
                // Update all notes
                invalidate();

            // Returning true for every event keeps the later MOVE and UP events of the gesture
            // coming to this view.
            return true;
    }

    /**
     * Every handler returns false while this is null, so touches then change nothing.
     */
    private GridCallback gridCallback;

    /**
     * Every call shown passes 0 as the id argument, so the cell index and value are what tell
     * notes apart.
     */
    interface GridCallback{
        /**
         * Returns the cell index under x, y; -1 is treated as no cell.
         */
        int findCell(float x,float y);//确定该cell块的index，

        void clearCell(int id,int cellIndex,int cellValue);

        void setCell(int id,int cellIndex,int cellValue);
        /**
         *拖动判断cell（底层音高标记和显示标记应该分开）
         *@return 1 or -1 updates lastX
         */
        int dragCell(float d,float x,float y);
    }
}
