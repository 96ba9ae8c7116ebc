/*
 * Shows strings as a vertical wheel: PickerAdapter renders bold centred TextViews,
 * PickerLayoutManager positions them, and a LinearSnapHelper settles flings. drawChild shrinks
 * over-wide text and bends each row onto a cylinder, fading and scaling it by distance from the
 * centre. Each scroll callback looks up the centred row and reports it to the listener, and a
 * click plays when the offset enters a new row. Text colour and size changes reach rows only
 * through the next setData, and release frees the sound pool.
 */
package com.valtarex.views.picker_note;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RhythmSpeedPicker extends RecyclerView {
    private SoundPool soundPool;

    public interface OnWheelScrollListener {
        void onWheelScroll(RhythmSpeedPicker pickerView, boolean scrollFinished, int centerIndex, String centerItem);
    }

    private PickerAdapter adapter;
    private PickerLayoutManager layoutManager;
    private PickerDecoration decoration;
    private OnWheelScrollListener scrollListener;
    private boolean scrollEnabled = true;
    private boolean settled = true;
    /**
     * Recomputed on each scroll callback as "adapter empty or children present";
     * dispatchTouchEvent forwards touches only while it is true.
     */
    private boolean touchIgnored = false;
    private Paint decorationPaint;
    private RectF decorationRect;
    private float decorationSize;
    private int decorationColor;
    private int textColor;
    private float textSize;
    private Camera camera;
    private Matrix matrix;
    /**
     * Last click stream, stopped before the next click starts.
     */
    private int soundStreamId = 0;
    /**
     * Row of the last click, so one click plays per row crossed.
     */
    private int lastSnapIndex = -1;
    private boolean pickerSoundEnabled = true;

    public RhythmSpeedPicker(Context context) {
        this(context, null);
    }

    public RhythmSpeedPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RhythmSpeedPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // With density 2 the band is 70px; with scaledDensity 2 the text is 44px.
        decorationSize = 35 * density;
        decorationColor = Color.LTGRAY;
        textColor = 0xff505050;
        textSize = 22 * scaledDensity;
        init(context);
    }

    private void dispatchScrollState(boolean scrollFinished, int index, String selectedListItem) {
        this.settled = scrollFinished;
        if (scrollListener != null) {
            scrollListener.onWheelScroll(this, scrollFinished, index, selectedListItem);
        }
    }

    private void drawDecoration(Canvas canvas) {
        if (decoration != null) {
            // Band centred in the vertical space: 400px and a 70px band give 165..235; it spans
            // 1px past each side so the side edges fall outside the view.
            int start = (int) ((getVerticalSpace() / 2) - decorationSize / 2);
            int end = (int) (getVerticalSpace() / 2 + decorationSize / 2);

            decorationRect.set(-1, start, getWidth() + 1, end);
            decorationPaint.setColor(decorationColor);
            decorationPaint.setStyle(Paint.Style.STROKE);
            decorationPaint.setStrokeWidth(0.25f);
            decoration.draw(this, canvas, decorationRect, decorationPaint);
        }
    }

    private void init(Context context) {
        //音乐
        initSound();

        setOverScrollMode(OVER_SCROLL_NEVER);

        setHasFixedSize(true);

        decorationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decorationRect = new RectF();
        decoration = new RectPickerDecoration();

        adapter = new PickerAdapter(context);
        // Installed through super because the public setAdapter and setLayoutManager overrides
        // ignore their arguments.
        super.setAdapter(adapter);

        layoutManager = new PickerLayoutManager(this);
        super.setLayoutManager(layoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);

        // Reused by drawChild for every row.
        camera = new Camera();
        matrix = new Matrix();
    }

    /**
     * 初始化音乐
     */
    private void initSound() {
        // Both branches allow up to 50 concurrent streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes
                    .Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(50)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            soundPool = new SoundPool(50, AudioManager.STREAM_SYSTEM, 5);
        }

        try {
            soundPool.load(getContext(), com.valtarex.R.raw.wheelpickerkeypress, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playKeySound() {
        try {
            soundPool.stop(soundStreamId);
            // Sample ID 1 is the single sample this pool loads; full volume, no loop, normal rate.
            soundStreamId = soundPool.play(1, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scrollEnabled;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // the picker keeps its own adapter
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // the picker keeps its own layout manager
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While touchIgnored is false, events are consumed without reaching RecyclerView.
        return !touchIgnored || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Shrinks only while the row still has the configured size, so once per bind. Example:
        // space 300, text width 400, size 60 gives 300/400/1.1*60 ≈ 40.9px.
        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            String text = tv.getText().toString();
            float currentTextSize = tv.getTextSize();
            if (currentTextSize == textSize) {
                float w = StaticLayout.getDesiredWidth(text, 0, text.length(), tv.getPaint());
                float f = 1.1F;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (getHorizontalSpace() > 0 && w * f > getHorizontalSpace()) ?
                                ((getHorizontalSpace() / w) / f * textSize) : textSize);
            }
        }
        int parentCenterY = getVerticalSpace() / 2;

        int height = child.getHeight();
        int width = child.getWidth();
        int top = child.getTop();

        int center = top + height / 2;

        int delta = parentCenterY - center;

        // A row 100px below centre in a 400px view gives -0.5, alpha 0.65³ ≈ 0.27 and scale 0.85.
        float deltaRatio = 1F * delta / parentCenterY;
        float alpha = (1 - Math.abs(deltaRatio) * 0.7F);
        alpha = alpha * alpha * alpha;
        child.setAlpha(alpha);
        float scale = 1 - Math.abs(deltaRatio) * 0.3F;
        child.setScaleX(scale);
        child.setScaleY(scale);

        // Quarter arc equals half the height, so an edge row turns about 90°; half height 200
        // gives about 127px and, at delta -100, about -0.79 rad, 37px depth and a 17px shift.
        float radius = parentCenterY * 2F / 3.14159265F;
        float angle = 1F * delta / radius;
        float translateZ = radius * (1 - (float) Math.cos(angle));
        child.setTranslationY(delta - radius * (float) Math.sin(angle) * 1.3f);

        canvas.save();

        camera.save();
        camera.translate(0, 0, translateZ);
        camera.rotateX(angle * 180 / 3.1415927f);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the rotation pivot from the origin to the row's horizontal centre and vertical
        // centre.
        matrix.preTranslate(-width / 2f, -center);
        matrix.postTranslate(width / 2f, center);

        canvas.concat(matrix);

        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public void release() {
        soundPool.release();
    }

    /**
     * Scroll target position to center of Wheel.
     * position is same as adapter's position.
     *
     * @param position wheel target position
     */
    public void scrollToCenter(int position) {
        // Uses the adapter's textSize × 1.3 row height.
        layoutManager.scrollTargetToCenter(position, adapter.getItemHeight());
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // onDraw runs before children are drawn, so the band sits behind the rows.
        drawDecoration(c);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        touchIgnored = adapter.getItemCount() == 0 || getChildCount() > 0;
        // Idle with children: a centred row is reported with its item and scrollFinished false;
        // none within 1px reports true and -1.
        if (state == SCROLL_STATE_IDLE) {//未滚动的时候
            if (!touchIgnored) {
                dispatchScrollState(true, -1, null);
                return;
            }
            int centerPosition = layoutManager.findCenterItemPosition();
            if (centerPosition == -1) {
                dispatchScrollState(true, centerPosition, null);
            } else {
                String selectedListItem = adapter.getItem(centerPosition);
                dispatchScrollState(false, centerPosition, selectedListItem);
            }
        } else {//滚动的时候
            dispatchScrollState(true, -1, null);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        touchIgnored = adapter.getItemCount() == 0 || getChildCount() > 0;
        // setData uses this zero call for empty data: findCenterItemPosition returns 0 and
        // getItem(0) null, so the listener gets false, 0, null.
        if (dx == 0 && dy == 0) {//未滚动的时候
            if (!touchIgnored) {
                dispatchScrollState(true, -1, null);
                return;
            }
            int centerPosition = layoutManager.findCenterItemPosition();
            if (centerPosition == -1) {
                dispatchScrollState(true, -1, null);
            } else {
                String selectedListItem = adapter.getItem(centerPosition);
                dispatchScrollState(false, centerPosition, selectedListItem);
            }
        } else {//滚动的时候
            dispatchScrollState(true, -1, null);
        }

        // Runs after scrollOffset has moved; with 50px rows offsets 100..149 map to 2 and 150 to
        // 3, and -49..49 all map to 0. Steps of 1px or less never click.
        if (pickerSoundEnabled && Math.abs(dy) > 1) {
            int itemHeight = layoutManager.itemHeight;
            if (itemHeight > 0) {
                int snapIndex = layoutManager.scrollOffset / itemHeight;
                if (!layoutManager.atEdge && snapIndex != lastSnapIndex) {
                    playKeySound();
                    lastSnapIndex = snapIndex;
                }
            }
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (adapter.getItemCount() == 0) {
            // do nothing
            return;
        }
        super.smoothScrollToPosition(position);
    }

    // setters and getters
    public void setData(List<String> data) {
        // Row height follows the current textSize; re-setting through super bypasses the no-op
        // override and rebuilds rows.
        adapter.setItems(data, textColor, textSize);

        super.setAdapter(adapter);

        if (data == null || data.size() == 0) {
            onScrolled(0, 0);
        }

        // Fits scrollOffset to the new count, 0 for an empty list.
        layoutManager.clampOffset();
    }

    public void setDecoration(PickerDecoration decoration) {
        this.decoration = decoration;
        // setDecorationColor and setDecorationSize, unlike this, wait for the next redraw.
        invalidate();
    }

    public void setDecorationColor(int decorationColor) {
        this.decorationColor = decorationColor;
    }

    public void setDecorationSize(float decorationSize) {
        this.decorationSize = decorationSize;
    }

    public void setOnWheelScrollListener(OnWheelScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPickerSoundEnabled(boolean pickerSoundEnabled) {
        this.pickerSoundEnabled = pickerSoundEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        if (this.scrollEnabled != scrollEnabled) {
            if (scrollEnabled) {
                this.scrollEnabled = scrollEnabled;
                smoothScrollBy(0, 1);
            }
            // With no centred row the value lands 200ms later, so a wheel disabled mid-scroll
            // stays scrollable until then.
            if (layoutManager.findCenterItemPosition() == -1) { // no centered item yet, apply later
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RhythmSpeedPicker.this.scrollEnabled = scrollEnabled;
                    }
                }, 200);
            } else {
                this.scrollEnabled = scrollEnabled;
            }
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置文字尺寸
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Keeps its own colour and size copies from setItems.
     */
    private class PickerAdapter extends Adapter<ViewHolder> {
        List<String> items;
        Context context;
        int itemHeight = 0;
        int textColor;
        float textSize;

        class ItemViewHolder extends ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        PickerAdapter(Context context) {
            this.context = context;
        }

        String getItem(int position) {
            if (items == null || position > items.size() - 1) {
                return null;
            } else {
                return items.get(position);
            }
        }

        int getItemHeight() {
            return itemHeight;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView wheelView = new TextView(context);

            // The picker's layout params are the base; width and height are then forced to full
            // width and the row height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RhythmSpeedPicker.this.getLayoutParams());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = itemHeight;
            wheelView.setLayoutParams(params);

            wheelView.setGravity(Gravity.CENTER);
            wheelView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            wheelView.setPadding(0, 0, 0, 0);
            wheelView.setPaddingRelative(0, 0, 0, 0);
            wheelView.setIncludeFontPadding(false);

            return new ItemViewHolder(wheelView);
        }

        void setItems(List<String> items, int textColor, float textSize) {
            this.items = items;
            this.textColor = textColor;
            this.textSize = textSize;

            // 44px text gives 57px rows.
            this.itemHeight = (int) (textSize * 1.3F);

            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (items != null) {
                TextView view = (TextView) holder.itemView;
                view.setTextColor(textColor);
                // Resetting the size re-arms drawChild's shrink check for reused views.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                view.setText(items.get(position));
                view.setGravity(Gravity.CENTER);
            }
        }
    }
}
