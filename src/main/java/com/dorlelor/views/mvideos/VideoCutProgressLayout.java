/*
 * Shows a strip of video thumbnails between two draggable handles and turns the handles' widths
 * into a selected start and end offset on a track. Each handle drags a cover view (leftBg or
 * rightBg) whose width is bounded by the fixed handle width and by a minimum centre gap. Every
 * move then runs updateHandles, which maps pixels to track offsets and reports them to the
 * CutProgressListener. onLayout must record the view width before initThumbs is called. initThumbs
 * must compute usableWidth before setMinW and setMaxW can convert durations into pixels.
 */
package com.dorlelor.views.mvideos;

import android.content.Context;
import android.graphics.Canvas;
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

import java.util.ArrayList;
import java.util.List;

public class VideoCutProgressLayout extends RelativeLayout {
    private Context context;
    private LinearLayout contentLayout;
    private ImageView rightIcon;
    private View leftBg, rightBg;
    private View centerBg;
    private ImageView leftIcon, midIcon;
    private TextView leftText, rightText;
    private int curPosition;
    private int itemCount;
    private int itemWidth;
    private int rightHandleWidth;
    private int leftHandleWidth;
    private int minWidthPx;
    /**
     * Shortest selectable span, in the same units as trackWidth; setMinW converts it to
     * minWidthPx.
     */
    private int minSecond = 15 * 1000;//默认15s
    private int maxSecond = 60 * 1000 * 6;//默认6分钟
    private CutProgressListener cutListener;
    /**
     * Pixel length of maxSecond on the strip, computed in setMaxW.
     */
    private int maxPx;
    /**
     * Time values that serve both as thumbnail view IDs and as the keys setImageToView looks up.
     */
    private List<Integer> ids = new ArrayList<>();
    int layoutHeight;
    int layoutWidth;
    /**
     * Layout width minus both handle widths: the pixel span that maps onto the whole track.
     */
    private int usableWidth;
    /**
     * Selection start and end on the track, recomputed by updateHandles.
     */
    private int leftOffset;
    private int rightOffset;
    /**
     * Track length set by setMinW, in the same units as minSecond and maxSecond rather than in
     * pixels.
     */
    private int trackWidth;

    public VideoCutProgressLayout(Context context) {
        super(context);
        initViews(context);
    }

    public VideoCutProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View cutView = LayoutInflater.from(context).
                inflate(R.layout.layout_video_cut, this, true);
        contentLayout = cutView.findViewById(R.id.ll_content_bg);
        leftBg = cutView.findViewById(R.id.v_left_bg);
        rightBg = cutView.findViewById(R.id.v_right_bg);
        centerBg = cutView.findViewById(R.id.v_cent_bg);
        leftIcon = cutView.findViewById(R.id.iv_left);
        rightIcon = cutView.findViewById(R.id.iv_right);
        leftText = cutView.findViewById(R.id.tv_left);
        rightText = cutView.findViewById(R.id.tv_right);
        midIcon = cutView.findViewById(R.id.iv_mid);
        // Both covers start exactly as wide as their handles, which updateHandles reads as offset
        // zero at each end.
        leftHandleWidth=DensityUtils.dpToPx(context,20.0F);
        rightHandleWidth=DensityUtils.dpToPx(context,20.0F);
        RelativeLayout.LayoutParams  leftParams = (RelativeLayout.LayoutParams ) leftBg.getLayoutParams();
        leftParams.width = leftHandleWidth;
        RelativeLayout.LayoutParams  rightParams = (RelativeLayout.LayoutParams ) rightBg.getLayoutParams();
        rightParams.width = rightHandleWidth;
        RelativeLayout.LayoutParams  midParams = (RelativeLayout.LayoutParams ) midIcon.getLayoutParams();
        // Places the position marker at the inner edge of the left handle, matching offset 0.
        midParams.leftMargin = leftHandleWidth;
        leftIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Raw screen X is stored because view-relative X would shift as the handle
                    // itself moves.
                    leftDownX = event.getRawX();
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float moveX = event.getRawX();
                    float tranX = moveX - leftDownX;
                    // Dragging right widens the left cover, e.g. width 60 plus a move of +30 gives
                    // 90. The new width is kept only if it stays at least the handle width and the
                    // centre keeps more than minWidthPx.
                    float leftWidth = leftParams.width + tranX;
                    float centerWidth = (layoutWidth - leftWidth - rightParams.width);
                    if (leftWidth >= leftHandleWidth&&centerWidth> minWidthPx) {
                        leftParams.width = (int) leftWidth;
                        leftBg.setLayoutParams(leftParams);
                    }
                    // The anchor advances even when a move was rejected, so refused movement never
                    // builds up into a later jump.
                    leftDownX = moveX;
                    if (cutListener != null) {
                        // onCutStart fires on every move event, not once per drag.
                        cutListener.onCutStart();
                    }
                    updateHandles();
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                } else {
                    event.getAction();
                }
                return true;
            }
        });

        rightIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightDownX = event.getRawX();
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float moveX = event.getRawX();
                    float tranX = moveX - rightDownX;
                    // Mirror of the left handle: moving right by 30 shrinks the right cover from
                    // 90 to 60, under the same bounds.
                    float rightWidth = rightParams.width - tranX;
                    float centerWidth = (layoutWidth - rightWidth - leftParams.width);
                    if (rightWidth >= rightHandleWidth&&centerWidth>minWidthPx) {
                        rightParams.width = (int) rightWidth;
                        rightBg.setLayoutParams(rightParams);
                    }
                    rightDownX = moveX;
                    if (cutListener != null) {
                        cutListener.onCutStart();
                    }
                    updateHandles();
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                } else {
                    event.getAction();
                }
                return true;
            }
        });
    }

    float leftDownX;
    float rightDownX;
    public List<Integer> getIds(){
        return ids;
    }
    boolean sized;

    /**
     * 初始化缩略图
     */
    public int initThumbs(int timeSecond, boolean sized) {
        // Requires layoutWidth from an earlier layout pass. sized decides whether later setMinW
        // calls also apply the maximum span through setMaxW.
        this.sized=sized;
        usableWidth = layoutWidth  - leftHandleWidth-rightHandleWidth;
        int height = DensityUtils.dpToPx(context, 60.0F);
        AppUtils.setRelativeSize(contentLayout, usableWidth, -1);
        // Thumbnails are about as wide as they are tall. Example: layoutWidth 1080 with 60px
        // handles gives usableWidth 960, height 180, itemCount 5 and itemWidth 192. timeSecond
        // 60000 then gives delta 12000 and IDs 0, 12000, 24000, 36000, 48000.
        itemCount = usableWidth / height;
        itemWidth = usableWidth / itemCount;
        int delta = timeSecond / itemCount;
        // Thumbnails are built only once; later calls keep the existing views and their IDs even
        // if timeSecond changed.
        if (contentLayout.getChildCount() == 0) {//no content views
            for (int i = 0; i < itemCount; i++) {
                int curTime = i * delta;
                ImageView imageView = new ImageView(context);
                imageView.setId(curTime);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, height);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(R.drawable.zhanwei_juxing);
                imageView.setBackgroundColor(0xfff9f9f9);
                contentLayout.addView(imageView);
                ids.add(curTime);
            }
        }
       // minWidthPx is still 0 if setMinW ran before usableWidth was known or never ran. It is
       // redone here now that the width is set, and the initial range is then published.
       if(minWidthPx==0){
           if(trackWidth!=0){
               setMinW(trackWidth);
           }
           updateHandles();
       }
        return itemCount;
    }

    // converts the handle positions into start and end times within trackWidth
    private void updateHandles() {
        // Nothing can be mapped until initThumbs has computed the strip width.
        if(usableWidth<=0){
           return;
       }
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
        int leftPx = leftParams.width-leftHandleWidth;
        // Cover width beyond the handle, as a fraction of usableWidth, scaled to the track.
        // Example: usableWidth 960, trackWidth 60000 and a left cover of 300 with a 60 handle give
        // 240/960, so leftOffset is 15000.
        leftOffset = (int) (((float)(leftPx<0?0:leftPx) / usableWidth) * trackWidth);
        RelativeLayout.LayoutParams rightparams = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
        int rightPx = rightparams.width-rightHandleWidth;
        int rightCacheTime = (int) (((float) (rightPx<0?0:rightPx) / usableWidth) * trackWidth);
        // The right cover measures back from the end. Example: a right cover of 540 gives 480px,
        // i.e. 30000, so rightOffset = 60000 − 30000 = 30000 and differ is 15000.
        rightOffset = trackWidth - rightCacheTime;
        int differ = rightOffset - leftOffset;
        if (cutListener != null) {
            cutListener.onRangeChanged(leftOffset, rightOffset, differ);
        }
        // Moves the marker to the selection start; with the numbers above it lands at 60 + 240 =
        // 300, the inner edge of the left cover.
        setCurTimeMid(leftOffset,trackWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int tempLayoutWidth= getMeasuredWidth();
        int tempLayoutHeight= getMeasuredHeight();
        // Only a positive, changed width is kept, so a zero-size pass never wipes a known size.
        // Nothing is recomputed here, so initThumbs must run again to use a new width.
        if(tempLayoutWidth>0&&tempLayoutWidth!=layoutWidth){
            layoutWidth=tempLayoutWidth;
            layoutHeight=tempLayoutHeight;
        }
    }

    public void setCurTimeMid(int curPosition, int total) {
        if(total>0) {
            this.curPosition = curPosition;
            // Same mapping as updateHandles in reverse: position/total of usableWidth, shifted
            // right by the left handle.
            int delt= (int) (usableWidth* (((float) curPosition / (float) total)));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
            params.leftMargin = leftHandleWidth+delt;
            midIcon.setLayoutParams(params);
        }
    }

    public  void setImageToView(int ii, String path){
        try {
            if(contentLayout!=null){
                // ii is one of the time values from getIds, which initThumbs set as view IDs.
                View view= contentLayout.findViewById(ii);
                if(view!=null&&view instanceof ImageView){
                    ((ImageView)view).setImageBitmap(CacheManager.getInstance().getImageCache().getBitmap(path));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only at the next setMaxW.
     */
    public void setMaxSecond(int second) {
        maxSecond = second;
    }

    public void setMaxW(int trackWidth) {
        if (trackWidth > 0) {
            // Example: maxSecond 360000 over trackWidth 720000 is half the strip, so with
            // usableWidth 960 maxPx is 480. The right cover becomes 960 − 480 + 60 = 540, covering
            // everything past maxPx.
            float dertLeft = Math.min(1f, (float) maxSecond / trackWidth);
           maxPx = (int) (dertLeft * usableWidth);
            RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams ) rightBg.getLayoutParams();
            params.width =usableWidth-maxPx+rightHandleWidth;
            rightBg.setLayoutParams(params);
        }
    }

    /**
     * Takes effect only at the next setMinW.
     */
    public void setMinSecond(int second) {
        minSecond = second;
    }

    public void setMinW(int trackWidth) {
        if (trackWidth > 0) {
            // updateHandles reads this value, so no offsets are reported before this runs.
            this.trackWidth=trackWidth;
            float dertLeft = ((float) minSecond / trackWidth);
            // Example: minSecond 15000 of trackWidth 60000 with usableWidth 960 gives a 240px
            // minimum gap between the covers. This yields 0 while usableWidth is unknown, and
            // initThumbs then repeats the call.
            minWidthPx = (int) (dertLeft * usableWidth);
            if(sized) {
                setMaxW(trackWidth);
            }

        } else {
            // Without a track length the minimum gap falls back to 20dp.
            minWidthPx = DensityUtils.dpToPx(context, 20.0F);
        }
        updateHandles();
    }

    public void setVideoCutProgressLayoutListener(CutProgressListener listener) {
        cutListener = listener;
    }

    /**
     * Receives every range change in track units, plus a notice on each handle move.
     */
    public interface CutProgressListener {
        public void onRangeChanged(int leftOffset, int rightOffset, int differ);

        public void onCutStart();

    }

    /** A {@link CutProgressListener} whose handle-move notice is named onDragStart. */
    public interface VideoCutProgressLayoutListener extends CutProgressListener {
        void onDragStart();

        @Override
        default void onCutStart() {
            onDragStart();
        }
    }

    /** {@link #initThumbs} under the name the match cutter calls. */
    public int initDuration(int timeSecond, boolean sized) {
        return initThumbs(timeSecond, sized);
    }
}
