/*
 * A video trim control that shows a strip of eight placeholder thumbnails between two draggable
 * handles, with a shaded background view on each side whose width marks the part cut off. Dragging
 * a handle resizes leftBg or rightBg, and updateSelection then subtracts the handle width and maps
 * the rest onto startTime and endTime in proportion to videoDuration over trackWidth. onLayout
 * must record viewWidth before initThumbnails derives trackWidth, and setMinW supplies the
 * duration and minimum span; when maxLimited is set, setMaxW also caps the span. The listener
 * hears drag start, each move and drag end, with direction -1 for the left handle, 1 for the right
 * and 0 for updates made in code.
 */
package com.zalrabex.duo.homework.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ImageLoader;
import com.zalrabex.duo.homework.R;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoCutProgressLayout extends RelativeLayout {
    private Context context;
    private LinearLayout contentLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private View leftBg;
    private View rightBg;
    private View centerBg;
    private TextView leftText;
    private TextView rightText;
    private ImageView midIcon;

    private VideoCutListener listener;
    private final String tag = "CommonVideoCutProgressLayout";
    /**
     * Measured width recorded in onLayout; all pixel spans derive from it, so it stays 0 until the
     * first layout pass.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Smallest pixel gap allowed between the handles, set by setMinW; 0 means setMinW has not
     * produced a span yet, which initThumbnails checks.
     */
    private int minSpanWidth;
    private int thumbCount;
    /**
     * Pixel length that stands for the whole video, viewWidth minus both handle widths; it is 0
     * until initThumbnails runs.
     */
    private int trackWidth;
    /**
     * Pixel cap on the selected span, set by setMaxW and enforced during drags only while
     * maxLimited is true.
     */
    private int maxSelectWidth;
    private long startTime;
    private long endTime;
    private long videoDuration;
    private final int maxClipMs = 360 * 1000;
    /**
     * setMinW scales this onto pixels: 15 000 ms of a 60 000 ms video on an 800 px track gives
     * minSpanWidth 200.
     */
    private int minClipMs = 15 * 1000;//处理的最小时长
    /**
     * View ids of the thumbnails in strip order; callers read them through getIds and pass one
     * back to setImageToView.
     */
    private List<Integer> thumbIds = new ArrayList<>();
    /**
     * Each background view's width includes its handle, so this width is subtracted before a width
     * is turned into a time.
     */
    private int leftHandleWidth;
    private int rightHandleWidth;

    /**
     * Last raw screen X of each handle's touch, replaced on every move so each move applies only
     * the delta since the previous event.
     */
    float leftTouchX;
    float rightTouchX;
    boolean maxLimited;



    public CommonVideoCutProgressLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CommonVideoCutProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * source is passed to the listener as the direction and picks the offset: the left background
     * width for -1, the left edge of the right background for 1, and 0 otherwise.
     */
    private void updateSelection(int source) {
        // Before initThumbnails the track is 0 wide, so this avoids dividing by zero and leaves
        // the old times in place.
        if (trackWidth <= 0) return;
        //计算
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
        int fullLeftWidth = leftParams.width - leftHandleWidth;
        // Example: track 800 px, handle 40 px, leftBg 240 px gives 200 px, and 200 / 800 of 60 000
        // ms makes startTime 15 000.
        startTime = (int) ((float) (fullLeftWidth < 0 ? 0 : fullLeftWidth) / trackWidth * videoDuration);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
        int rightWidth = rightParams.width - rightHandleWidth;


        int tmp = ((rightWidth < 0 ? 0 : rightWidth));
        float percent = (float) tmp / trackWidth;
        int offsetRight = (int) (videoDuration * percent);
        // The right side is measured back from the end: rightBg 140 px with a 40 px handle leaves
        // 100 px, 1/8 of 60 000 is 7 500, so endTime is 52 500.
        endTime = (int) (videoDuration - offsetRight);
        long selectedTime = endTime - startTime;

        if (listener != null) {
            int x = 0;
            if (source == -1) {
                x = leftParams.width;
            } else if (source == 1) {
                x = viewWidth - rightParams.width;
            }
            listener.onRangeChanged(startTime, endTime, selectedTime, source, x);

        }
        // The mid marker is moved to the selection start on every update.
        setCurTimeMid(startTime, videoDuration);
    }


    /**
     * Starts with both backgrounds only a handle wide, so the whole video is selected and the mid
     * marker sits at the track start, then attaches the drag handling to both handle icons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        this.context = context;
        //先获取view布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_video_cut, this, true);
        contentLayout = rootView.findViewById(R.id.ll_content_bg);
        leftBg = rootView.findViewById(R.id.v_left_bg);
        rightBg = rootView.findViewById(R.id.v_right_bg);
        centerBg = rootView.findViewById(R.id.v_cent_bg);
        leftIcon = rootView.findViewById(R.id.iv_left);
        rightIcon = rootView.findViewById(R.id.iv_right);
        leftText = rootView.findViewById(R.id.tv_left);
        rightText = rootView.findViewById(R.id.tv_right);
        midIcon = findViewById(R.id.iv_mid);
        leftHandleWidth = DensityUtils.dpToPx(context, 20.0F);
        rightHandleWidth = DensityUtils.dpToPx(context, 20.0F);

        RelativeLayout.LayoutParams leftBgRp = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
        leftBgRp.width = leftHandleWidth;
        // This is the same params object leftBg holds, so the touch handler edits it in place and
        // updateSelection reads the new width back from leftBg.
        final RelativeLayout.LayoutParams finalLeftBgRp = leftBgRp;

        RelativeLayout.LayoutParams rightBgRp = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
        rightBgRp.width = rightHandleWidth;
        final RelativeLayout.LayoutParams finalRightBgRp = rightBgRp;

        RelativeLayout.LayoutParams midRp = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
        midRp.leftMargin = leftHandleWidth;

        leftIcon.setOnTouchListener(new OnTouchListener() {
            // Returns true for every event so this handle keeps receiving the whole gesture.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftTouchX = event.getRawX();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
                    if (listener != null) {
                        listener.onDragStart(-1, lp.width, startTime);
                    }

                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float rawX = event.getRawX();
                    // A positive dX widens the left background and so shrinks the selection.
                    float dX = rawX - leftTouchX;
                    float newWidth = finalLeftBgRp.width + dX;
                    //设置控制尺寸最小值
                    float centerSpan = viewWidth - newWidth - finalRightBgRp.width;
                    // A move is taken only if the left background stays at least a handle wide,
                    // the gap stays above minSpanWidth and the cap allows it; e.g. viewWidth 880,
                    // right 40, left 240 and dX 20 give a 260 px left and 580 px gap.
                    if (newWidth >= leftHandleWidth && centerSpan > minSpanWidth && withinMaxSpan(centerSpan, dX > 0)) {
                        finalLeftBgRp.width = (int) newWidth;
                        leftBg.setLayoutParams(finalLeftBgRp);
                    }

                    // Updated even when the move was refused, so a refused move is dropped rather
                    // than saved up for later events.
                    leftTouchX = rawX;

                    if (listener != null) {
                        listener.onProgressChanging();
                    }

                    // Runs on every move, changed or not, so the listener sees onRangeChanged for
                    // each move event.
                    updateSelection(-1);
                } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
                    if (listener != null) {
                        listener.onDragEnd(-1, lp.width, startTime);
                    }
                }
                return true;
            }
        });


        rightIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightTouchX = event.getRawX();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
                    if (listener != null) {
                        // The offset reported for the right handle is the x of the right
                        // background's left edge, not its width.
                        listener.onDragStart(1, viewWidth - lp.width, endTime);
                    }

                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float rawX = event.getRawX();
                    float dX = rawX - rightTouchX;

                    // Moving the finger left (negative dX) widens the right background, hence the
                    // subtraction.
                    float newWidth = finalRightBgRp.width - dX;

                    float centerSpan = viewWidth - newWidth - finalLeftBgRp.width;
                    //设置控制尺寸
                    if (newWidth >= rightHandleWidth && centerSpan > minSpanWidth && withinMaxSpan(centerSpan, dX < 0)) {
                        finalRightBgRp.width = (int) newWidth;
                        rightBg.setLayoutParams(finalRightBgRp);
                    }

                    rightTouchX = rawX;

                    if (listener != null) {
                        listener.onProgressChanging();
                    }

                    updateSelection(1);

                } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                    //用户抬手后再次回调通知使用方
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
                    if (listener != null) {
                        listener.onDragEnd(1, viewWidth - lp.width, endTime);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns the same list the layout appends to, so any change a caller makes is seen here too.
     */
    public List<Integer> getIds() {
        return thumbIds;
    }

    /**
     * Passes when no cap applies or the move shrinks the span, so a handle can always move inward
     * even if the span is over the cap.
     */
    private boolean withinMaxSpan(float centerSpan, boolean shrinking) {
        return !maxLimited || maxSelectWidth <= 0 || shrinking || centerSpan <= maxSelectWidth;
    }

    /**
     * Needs viewWidth from a prior layout pass: sets trackWidth, gives the strip and the side
     * views the height singleH and returns the thumbnail count.
     */
    public int initThumbnails(int videoWidth, boolean needMaxValue, final int p, final int singleH) {

        maxLimited = needMaxValue;
        trackWidth = viewWidth - rightHandleWidth - leftHandleWidth;

        CommonUtils.setRelativeLayoutSize(contentLayout, trackWidth, singleH);
        CommonUtils.setRelativeLayoutSize(leftBg, -1, singleH);
        CommonUtils.setRelativeLayoutSize(rightBg, -1, singleH);
        CommonUtils.setRelativeLayoutSize(centerBg, -1, singleH);

        CommonUtils.setRelativeLayoutSize(leftText, -1, singleH);
        CommonUtils.setRelativeLayoutSize(rightText, -1, singleH);

        CommonUtils.setRelativeLayoutSize(midIcon, -1, singleH);
        int count = 8;
        thumbCount = count;
        //设置控件属性
        int sigleW = trackWidth / count;
        // Thumbnail ids are spaced by this step: videoWidth 1600 gives ids 0, 200, … 1400.
        final int di = videoWidth / count;
        DebugLog.error(tag, "count=" + count + "sigleH" + singleH + "ph=" + viewHeight);
        // Thumbnails are built only on the first call, so later calls keep the first widths and
        // ids.
        if (contentLayout.getChildCount() == 0) {
            for (int i = 0; i < count; i++) {
                int viewId = i * di;
                ImageView iv = new ImageView(context);
                iv.setId(viewId);
                LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(sigleW, singleH);
                iv.setLayoutParams(ivLp);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(R.drawable.zhanwei_juxing);
                iv.setBackgroundColor(-458752);
                contentLayout.addView(iv);
                thumbIds.add(viewId);
            }
        }
        // A setMinW call made before trackWidth was known left minSpanWidth at 0, so it is redone
        // here once the duration is set; the initial range is reported either way.
        if (minSpanWidth == 0) {
            if (videoDuration != 0) {
                setMinW(videoDuration);
            }
            updateSelection(0);
        }

        return count;
    }

    /**
     * Writes the widths straight into the params the views hold, so the updateSelection below
     * already sees the full range and reports it with direction 0.
     */
    public void resetHandles() {
        RelativeLayout.LayoutParams leftBgRp = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
        leftBgRp.width = leftHandleWidth;

        RelativeLayout.LayoutParams rightBgRp = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
        rightBgRp.width = rightHandleWidth;

        RelativeLayout.LayoutParams midRp = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
        midRp.leftMargin = leftHandleWidth;

        updateSelection(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Stores the size only when it is positive and has changed; trackWidth is not recomputed here
     * but only in initThumbnails.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        if (w > 0 && w != viewWidth) {
            viewWidth = w;
            viewHeight = h;
        }

    }

    /**
     * Maps cur onto the track after the left handle: 15 000 of 60 000 ms on 800 px puts the marker
     * 200 px plus the handle width in; a total of 0 or less is ignored.
     */
    public void setCurTimeMid(long cur, long total) {
        if (total > 0) {
            curTime = cur;
            float leftW = trackWidth * ((float) curTime / total);
            int leftDis = (int) leftW;
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
            rp.leftMargin = leftDis + leftHandleWidth;
            midIcon.setLayoutParams(rp);
        }
    }

    /**
     * id is one from getIds; ids that match no ImageView are ignored, and any exception is printed
     * and swallowed.
     */
    public void setImageToView(int id, String loc) {
        try {
            if (contentLayout != null) {
                View findV = contentLayout.findViewById(id);
                if (findV != null && findV instanceof ImageView) {
                    Bitmap bitmap = ImageLoader.getInstance().getLoader().getBitmap(loc);
                    ((ImageView) findV).setImageBitmap(bitmap);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pulls the right handle in so the selection spans maxClipMs. Example: 720 000 on 800 px gives
     * 400 px selected, and the right background becomes 400 + handle. For shorter videos the
     * selection is capped at the whole track, so nothing is trimmed.
     */
    public void setMaxW(long totalT) {
        // No listener callback here; setMinW calls updateSelection right after this.
        if (totalT > 0) {
            float sS = maxClipMs / (float) totalT;
            maxSelectWidth = Math.min((int) (trackWidth * sS), trackWidth);
            RelativeLayout.LayoutParams rightBgRp = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
            rightBgRp.width = trackWidth - maxSelectWidth + rightHandleWidth;
            rightBg.setLayoutParams(rightBgRp);
        }
    }


    /**
     * Stored as is in minClipMs and takes effect on the next setMinW call.
     */
    public void setMinSecond(int second) {
        minClipMs = second;
    }

    /**
     * Last position given to setCurTimeMid.
     */
    private long curTime;

    /**
     * Resets the times to the whole video and derives minSpanWidth; a total of 0 or less keeps the
     * old duration and falls back to a 20 dp minimum span.
     */
    public void setMinW(long totalT) {
        if (totalT > 0) {
            videoDuration = totalT;
            float sS = minClipMs / (float) totalT;
            minSpanWidth = (int) (trackWidth * sS);
            startTime = 0;
            endTime = totalT;

            if (maxLimited) {
                setMaxW(totalT);
            }
        } else {
            minSpanWidth = DensityUtils.dpToPx(context, 20.0F);
        }


        updateSelection(0);
    }

    /**
     * direction is -1 for the left handle, 1 for the right and 0 for updates made in code; offset
     * is in pixels.
     */
    public interface VideoCutListener {
        void onRangeChanged(long startTime, long endTime, long selectedTime, int direction, float offset);

        void onDragStart(int direction, float offset, long time);

        void onProgressChanging();

        void onDragEnd(int direction, float offset, long time);
    }

    /**
     * One listener only; a new call replaces the last.
     */
    public void setVideoCutProgressLayoutListener(VideoCutListener videoCutProgressLayoutListener) {
        this.listener = videoCutProgressLayoutListener;
    }
}
