/*
 * Draws a video trim bar: a strip of eight thumbnail cells between two draggable handles, with a
 * mask view on each side whose width marks how much of the video is cut off at that end. Touch
 * moves on either handle resize its mask, and updateCutRange turns the mask widths into start and
 * end times in milliseconds, reports them to the VideoCutListener and moves the mid marker to the
 * start time. The pixel math needs layoutWidth from onLayout, then totalWidth from
 * setupThumbnails, then videoDuration from setMinW. Before setupThumbnails has run on a measured
 * width, totalWidth is unusable and range updates are skipped. Both touch listeners read and write
 * the same mask layout params.
 */
package com.dorlelor.views.mvideos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.CacheManager;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoCutProgressLayout extends RelativeLayout {
    private final String TAG = CommonVideoCutProgressLayout.class.getSimpleName();
    private Context context;
    private VideoCutListener listener;
    private int leftHandleWidth;//左侧拖动图标宽度
    private int rightHandleWidth;//右侧拖动图标宽度
    /**
     * Zero means not yet derived; setupThumbnails checks for zero to decide whether setMinW still
     * has to run.
     */
    private int minCutWidth;//可裁剪的最小宽度
    private long videoDuration;//视频总时长
    private LinearLayout contentLayout;
    private View leftBgView;
    private View rightBgView;
    private View centerBgView;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView midIcon;
    private TextView leftText;
    private TextView rightText;
    int layoutWidth;//可操作区域宽度
    int layoutHeight;//可操作区域高度
    /**
     * The pixel span that maps to the whole video: layoutWidth minus both handle widths, e.g. 1080
     * - 60 - 60 = 960.
     */
    private int totalWidth;//偏移计算，蒙层宽度
    private int segmentCount;//分镜头数量
    /**
     * Pixel width that MAX_DURATION spans on the strip, capped at totalWidth; set by setMaxW and
     * checked only while maxEnabled.
     */
    private int maxOffset;//最大可剪切时长对于的蒙层宽度
    private int minSeconds = 15000;//最小的裁剪时间
    private final int MAX_DURATION = 360000;//最大的裁剪时间
    private long leftTime;//左侧框对于时间,相对于判时间
    private long rightTime;//右侧框对于时间，相对于判时间
    private long midTime;//中间时间，相对于判时间
    boolean maxEnabled;//是否启用最大可裁剪时间
    float leftTouchX;
    float rightTouchX;

    public CommonVideoCutProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public CommonVideoCutProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        this.context = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_common_video_cut, this, true);
        contentLayout = (LinearLayout) mView.findViewById(R.id.ll_content_bg);
        leftBgView = mView.findViewById(R.id.v_left_bg);
        rightBgView = mView.findViewById(R.id.v_right_bg);
        centerBgView = mView.findViewById(R.id.v_cent_bg);
        leftIcon = (ImageView) mView.findViewById(R.id.iv_left);
        rightIcon = (ImageView) mView.findViewById(R.id.iv_right);
        leftText = (TextView) mView.findViewById(R.id.tv_left);
        rightText = (TextView) mView.findViewById(R.id.tv_right);
        midIcon = (ImageView) findViewById(R.id.iv_mid);
        // Both handles are 20dp, e.g. 60 px at density 3; a mask exactly as wide as its handle
        // means nothing is cut from that end.
        leftHandleWidth = DensityUtils.dip2px(context, 20.0F);
        rightHandleWidth = DensityUtils.dip2px(context, 20.0F);
        //重新设置控件长度
        final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBgView.getLayoutParams();
        // These params objects are captured once and mutated in place by both touch listeners
        // below, so each drag resizes the masks through them.
        leftParams.width = leftHandleWidth;
        final RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBgView.getLayoutParams();
        rightParams.width = rightHandleWidth;
        RelativeLayout.LayoutParams midParams = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
        midParams.leftMargin = leftHandleWidth;
        //左侧拖动图标事件
        leftIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The raw screen X is stored so each move event can take its delta from the
                    // previous one.
                    leftTouchX = event.getRawX();
                    int offset = ((RelativeLayout.LayoutParams) leftBgView.getLayoutParams()).width;
                    if (listener != null) listener.onDragStart(-1, offset, leftTime);
                } else if (2 == event.getAction()) {
                    float newX = event.getRawX();
                    float diff = newX - leftTouchX;
                    // Dragging right widens the left mask. The move is applied only while the mask
                    // stays at least handle width and the gap between the masks stays wider than
                    // minCutWidth and, with the maximum on, no wider than maxOffset.
                    float newOff = leftParams.width + diff;
                    float dis = layoutWidth - newOff - rightParams.width;
                    if (newOff >= leftHandleWidth && dis > minCutWidth && (!maxEnabled || dis <= maxOffset)) {
                        leftParams.width = (int) newOff;
                        leftBgView.setLayoutParams(leftParams);
                    }
                    // The reference X advances even when the move was rejected, so a blocked drag
                    // does not build up a jump that would apply later.
                    leftTouchX = newX;
                    if (listener != null) listener.onDragging();
                    // Times are recomputed and reported on every move event, whether or not the
                    // mask width changed.
                    updateCutRange(-1);
                } else if (1 == event.getAction() || 3 == event.getAction()) {
                    int offset = ((RelativeLayout.LayoutParams) leftBgView.getLayoutParams()).width;
                    if (listener != null) listener.onDragEnd(-1, offset, leftTime);
                }
                // Returning true consumes the whole gesture so this handle keeps receiving the
                // move and up events.
                return true;
            }
        });
        //右侧拖动图标事件
        rightIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightTouchX = event.getRawX();
                    //总宽度减去 中间的可视距离，等于右侧蒙层的距离取值
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBgView.getLayoutParams();
                    int offset = layoutWidth - params.width;
                    if (listener != null) listener.onDragStart(1, offset, rightTime);
                } else if (2 == event.getAction()) {
                    float newX = event.getRawX();
                    float diff = newX - rightTouchX;
                    // Moving the finger left gives a negative diff and widens the right mask, e.g.
                    // width 60 with diff -30 gives 90. The same three limits as the left handle
                    // apply, using the left mask width in the gap.
                    float newOff = rightParams.width - diff;
                    float dis = layoutWidth - newOff - leftParams.width;
                    if (newOff >= rightHandleWidth && dis > minCutWidth && (!maxEnabled || dis <= maxOffset)) {
                        rightParams.width = (int) newOff;
                        rightBgView.setLayoutParams(rightParams);
                    }
                    rightTouchX = newX;
                    if (listener != null) listener.onDragging();
                    updateCutRange(1);
                } else if (1 == event.getAction() || 3 == event.getAction()) {
                    //总宽度减去 中间的可视距离，等于右侧蒙层的距离取值
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBgView.getLayoutParams();
                    int offset = layoutWidth - params.width;
                    if (listener != null) listener.onDragEnd(1, offset, rightTime);
                }
                return true;
            }
        });

    }

    //拖动中的刷选范围设置,包括最大和最小可裁剪时间范围
    private void updateCutRange(int triggerType) {
        // Until setupThumbnails has run on a measured width, totalWidth is 0 or negative, and
        // returning here avoids dividing by it.
        if (totalWidth <= 0) return;
        int offset = 0;
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBgView.getLayoutParams();
        // The handle width is subtracted because a mask at handle width cuts nothing; e.g. left
        // width 300, handle 60, totalWidth 960 and 60000 ms give 240 / 960 * 60000 = 15000 ms.
        int dis = leftParams.width - leftHandleWidth;
        if (dis < 0) {
            dis = 0;
        }
        leftTime = (int) (((float) dis / (float) totalWidth) * videoDuration);

        //得到右侧布局的数据
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBgView.getLayoutParams();
        //距离右边宽度
        int rightWidth = rightParams.width;
        int rightDis = rightWidth - rightHandleWidth;
        if (rightDis < 0) rightDis = 0;
        int rightCount = (int) ((float) rightDis / (float) totalWidth * videoDuration);
        // The right mask measures time cut from the end, so it is subtracted from videoDuration; a
        // right width of 300 with the same numbers gives 60000 - 15000 = 45000 ms.
        rightTime = (int) (videoDuration - rightCount);

        long duration = rightTime - leftTime;
        // offset matches the values sent with onDragStart and onDragEnd: the left mask width for
        // the left handle, the right mask's left edge for the right handle, and 0 for trigger 0.
        if (triggerType == -1) offset = leftParams.width;
        else if (triggerType == 1) offset = layoutWidth - rightParams.width;
        if (listener != null)
            listener.onRangeChanged(leftTime, rightTime, duration, triggerType, offset);
        //设置当前进度
        setCurTimeMid(leftTime, videoDuration);
    }

    /**
     * Returns the list itself, holding one view id per cell in strip order, for use with
     * setImageToView.
     */
    public List<Integer> getIds() {
        return imageIds;
    }

    private List<Integer> imageIds = new ArrayList<>();

    /***
     * @param width 视频截取的总宽度，用于计算分镜头id
     * @param isMax 是否启用最大可裁剪时间
     * @param lw 控件总长度
     * @param sigleH 单个分镜头高度
     */
    public int setupThumbnails(int width, boolean isMax, int lw, int sigleH) {
        this.maxEnabled = isMax;
        // Needs layoutWidth from onLayout; before the first layout it is 0 and totalWidth comes
        // out negative.
        this.totalWidth = layoutWidth - rightHandleWidth - leftHandleWidth;
        AppUtils.setRelativeSize(contentLayout, totalWidth, sigleH);
        AppUtils.setRelativeSize(leftBgView, -1, sigleH);
        AppUtils.setRelativeSize(rightBgView, -1, sigleH);
        AppUtils.setRelativeSize(centerBgView, -1, sigleH);
        AppUtils.setRelativeSize(leftText, -1, sigleH);
        AppUtils.setRelativeSize(rightText, -1, sigleH);
        AppUtils.setRelativeSize(midIcon, -1, sigleH);
        //设置总数量为8个
        segmentCount = 8;
        //总输单个镜头宽度
        int cellW = totalWidth / segmentCount;
        //截取照片宽度
        int bitMapW = width / segmentCount;
        LogUtils.e(TAG, "count=" + segmentCount + "sigleH" + sigleH + "ph=" + layoutHeight);
        //只有初次获取分镜停的时候才执行该验证代码
        if (contentLayout.getChildCount() == 0) {
            for (int i = 0; i < segmentCount; i++) {
                // Each cell's view id is the x offset of its frame within the caller's width;
                // width 800 gives ids 0, 100, ..., 700, which are the ids setImageToView looks up.
                int id = i * bitMapW;
                ImageView childView = new ImageView(context);
                childView.setId(id);
                childView.setLayoutParams(new LinearLayout.LayoutParams(
                        cellW, sigleH));
                childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                childView.setImageResource(R.drawable.zhanwei_juxing);
                childView.setBackgroundColor(Color.parseColor("#FFF90000"));
                contentLayout.addView(childView);
                imageIds.add(id);
            }
        }
        //只有当最小裁剪距离等于零，即未进行长度初始化的时候初始化长度
        if (minCutWidth == 0) {
            if (videoDuration != 0) {
                setMinW(videoDuration);
            }
            // Even with no duration yet, this sends an initial range report with trigger 0 once
            // totalWidth is valid.
            updateCutRange(0);
        }
        return segmentCount;
    }

    /** {@link #setupThumbnails} under the name the video cutter calls. */
    public int initFrames(int width, boolean isMax, int lw, int sigleH) {
        return setupThumbnails(width, isMax, lw, sigleH);
    }

    //重置到初始状态
    public void resetLayout() {
        // Sets both masks back to handle width, so the whole video is selected, and updateCutRange
        // then reports 0 to videoDuration.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBgView.getLayoutParams();
        leftParams.width = leftHandleWidth;
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBgView.getLayoutParams();
        rightParams.width = rightHandleWidth;
        RelativeLayout.LayoutParams midParams = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
        midParams.leftMargin = leftHandleWidth;
        updateCutRange(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the measured size is recorded; totalWidth is not recomputed here, so a width change
        // takes effect on the next setupThumbnails call.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > 0 && w != this.layoutWidth) {
            layoutWidth = w;
            layoutHeight = h;
        }
    }

    /**
     * 设置中间的位置
     *
     * @param currentTime
     * @param duration
     */
    public void setCurTimeMid(long currentTime, long duration) {
        // A zero or negative duration leaves the marker where it is. For 15000 of 60000 ms with
        // totalWidth 960 the margin is 240, so the marker sits at leftHandleWidth + 240.
        if (duration > 0) {
            this.midTime = currentTime;
            float rate = (float) currentTime / (float) duration;
            int margin = (int) (totalWidth * rate);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
            params.leftMargin = leftHandleWidth + margin;
            midIcon.setLayoutParams(params);
        }
    }

    //通过图片id设置图片
    public void setImageToView(int id, String filePath) {
        try {
            if (contentLayout != null) {
                // Finds the cell by an id from setupThumbnails; an id that matches no ImageView is
                // ignored, and any exception from the cache is printed and dropped.
                View view = contentLayout.findViewById(id);
                if (null != view && view instanceof ImageView) {
                    ImageView contentView = (ImageView) view;
                    contentView.setImageBitmap(CacheManager.getInstance().getImageCache().getBitmap(filePath));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //裁剪过程中需要最大裁剪的长度
    public void setMaxW(long duration) {
        if (duration > 0) {
            // E.g. a 600000 ms video over 960 px gives ratio 0.6 and maxOffset 576, and the right
            // mask becomes 960 - 576 + 60 = 444, so the first selection spans exactly the maximum.
            // For videos up to MAX_DURATION the cap makes maxOffset 960 and the right mask stays
            // at handle width.
            float ratio = (float) MAX_DURATION / (float) duration;
            maxOffset = Math.min((int) (totalWidth * ratio), totalWidth);
            //右侧距离最大的宽度
            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBgView.getLayoutParams();
            //显然  右侧框距离最大宽度=总的蒙层宽度 - 裁剪时间蒙层宽度
            int maxWidth = totalWidth - maxOffset + rightHandleWidth;
            rightParams.width = maxWidth;
            rightBgView.setLayoutParams(rightParams);
        }
    }

    //视频剪辑的时候最小可裁剪的时间
    public void setMinSecond(int second) {
        // Used only by the next setMinW call; minCutWidth is not changed here.
        minSeconds = second;
    }

    //裁剪过程中需要最小裁剪的长度
    public void setMinW(long videoDuration) {
        // This is where videoDuration is stored, so range times mean nothing until it runs. With
        // minSeconds 15000 and 60000 ms over 960 px, minCutWidth is 240. It also resets leftTime
        // and rightTime to the full video and, when maxEnabled, pulls in the right mask through
        // setMaxW.
        if (videoDuration > 0) {
            this.videoDuration = videoDuration;
            float ratio = (float) minSeconds / (float) videoDuration;
            int offset = (int) (totalWidth * ratio);
            minCutWidth = offset;
            leftTime = 0;
            rightTime = videoDuration;
            if (maxEnabled) setMaxW(videoDuration);

        } else {
            // Without a positive duration a fixed 20dp minimum gap is used.
            minCutWidth = DensityUtils.dip2px(context, 20.0F);
        }
        updateCutRange(0);
    }

    public void setVideoCutProgressLayoutListener(VideoCutListener listener) {
        // Every callback site checks for null, so passing null stops all callbacks.
        this.listener = listener;
    }

    //视频剪辑回调
    public interface VideoCutListener {
        //拖动中
        void onDragging();

        //拖动开始
        void onDragStart(int triggerType, float position, long time);

        /**
         * @param leftTime     左侧框对应的时长
         * @param rightTime    右侧框对应的时长
         * @param duration     刷选的时长
         * @param keyPostion   关键事件，0是目前初始化事件 -1是左侧滑动事件  1右侧滑动事件
         * @param touchPositon 关键事件手指移动位置
         */
        void onRangeChanged(long leftTime, long rightTime, long duration, int keyPostion, float touchPositon);

        //拖动结束
        void onDragEnd(int triggerType, float positon, long time);
    }
}
