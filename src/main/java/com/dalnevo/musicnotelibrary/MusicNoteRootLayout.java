/*
 * Hosts a scrollable score and a floating selection frame over it, and sizes the score to a fixed
 * design aspect ratio inside whatever space layout gives it. After the first layout pass with a
 * nonzero size, a delayed call builds the MusicScrollLayout, the overlay controls and a countdown
 * label, then adds any bar data already stored. Selection events from the scroll layout place
 * barControl. Touches on its overlay drag a snapshot of the bar, track which bar lies under its
 * centre, auto-scroll near the top or bottom edge, swap bars on release and count double taps.
 * startPlay gathers per-track note lists from the scroll layout, hands them to the
 * MusicSoundManager singleton, and relays cursor, count-in and finish events to the outer
 * listener.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MusicNoteRootLayout extends RelativeLayout {
    private Context context;
    /**
     * Stays null until initScrollLayout runs, so any code that touches it must wait for the first
     * layout or check for null.
     */
    public MusicScrollLayout scrollLayout;
    private MusicBarControlLayout barControl;
    private NoteSizeConfig noteConfig;
    private FrameLayout controlContainer;

    /**
     * Final size of the score area, set once in initScrollLayout so that it keeps the design
     * width-to-height ratio.
     */
    private float scrollWidth, scrollHeight;
    /**
     * The offsets centre the score in this layout. The bounds are y positions in this layout's
     * coordinates; a drag centre above upperBound or below lowerBound starts auto-scroll.
     */
    private float topOffset, leftOffset, upperBound, lowerBound;
    /**
     * refreshBars uses this list first and reads barListM only while this one is null.
     */
    private List<List<MusicNoteArrayModel>> barList; //传递的原有小节数据list
    private List<List<List<MusicNoteArrayModel>>> barListM;//传递进来的小节数据
    // 拖拽相关变量
    public boolean isDragging = false;

    /**
     * The last* values give the per-event drag delta and are updated on every move. The down*
     * values keep the touch-down point for the total displacement on release.
     */
    private float lastRawX=0,lastRawY=0,downRawX=0,downRawY=0;
    /**
     * lastMoveTime limits the edge and hit tests to one run every 100 ms. It is zeroed on
     * touch-down so the first move is always tested.
     */
    private long lastMoveTime=0,lastActionTime=0;
    /**
     * Tag of the bar under the dragged frame and the swap target on release. It is emptied while
     * the frame sits in an auto-scroll zone.
     */
    private String dragTag;
    private View dragView;
    private EventCallback outListener;
    private float staffOffset=0f;
    private boolean needAdd=false;
    /**
     * Both values are passed to scrollLayout.setNodeListener when it is created.
     */
    private boolean nodeListenerFlag=false;
    private int nodeListenerMode=0;

    long lastClickTime=0;
    /**
     * Every overlay release counts as a tap, drags included. Two within 500 ms count as a double
     * tap.
     */
    private int tapCount=0;
    private long firstTapTime=0,secondTapTime=0;
    /**
     * isAutoScrolling keeps the scroll worker thread to one at a time. autoScrollActive is its
     * loop condition, and the sign of autoScrollDirection picks down (positive) or up (negative).
     */
    boolean isAutoScrolling =false;
    boolean autoScrollActive=false;
    int autoScrollDirection = 0;
    boolean needClickBar=true;
    /**
     * Passed unchanged to every addBar and addBarM call made by refreshBars.
     */
    private int insertPosition=-1;
    /**
     * One-shot flag: refreshBars clears all bars before adding, then sets it back to false.
     */
    private boolean needReset=false;

    private TextView countdownText;
    private boolean isPlaying;

    /**
     * Taken from the Bundle of event 121, but only when an outer listener is set.
     */
    private int playPosition;
    private  int playIndex;
    private final String logTag="MusicNoteRootLayout";

    /**
     * staffOffset feeds the design height in initScrollLayout. For example, 0 gives (0 + 12) *
     * 19.5 * 3 = 702.
     */
    public MusicNoteRootLayout(Context context, float staffOffset) {
        super(context);
        this.context = context;
        noteConfig=new NoteSizeConfig();
        // Field initializers run before this body, so sigleBeatsHScale is already 14 here.
        noteConfig.sigleBeatsHScale=sigleBeatsHScale;
        noteConfig.reInit();
        this.staffOffset=staffOffset;
    }

    public MusicNoteRootLayout(Context context) {
        super(context);
        this.context = context;
        noteConfig=new NoteSizeConfig();
        noteConfig.sigleBeatsHScale=sigleBeatsHScale;
        noteConfig.reInit();
    }
    /**
     * Defaults sent to scrollLayout when it is created and used when building play lists.
     */
    double speed=60;
    int beatType=1;
    private boolean needRecycle=false;
    private boolean needBeatSound=false;



    public boolean isNeedBeatSound() {
        return needBeatSound;
    }

    public boolean isNeedRecycle() {
        return needRecycle;
    }

    /**
     * Read only when startPlay runs, where it turns the count-in and the countdown label on or
     * off.
     */
    private boolean needPreBeat;

    private float sigleBeatsHScale=14f;
    // 初始化控件区域
    private void initControls() {

        // 控制区域容器
        controlContainer = new FrameLayout(context);
        // The container fills the root layout, so its children share the root's coordinates, the
        // same ones used by the upper and lower bounds and by the RectF frames from scrollLayout.
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        controlContainer.setLayoutParams(controlParams);
        addView(controlContainer);
        // 悬浮选中框
        barControl = new MusicBarControlLayout(context, noteConfig);
        // A 0x0 size keeps the selection frame hidden until a bar is selected. setViewBounds also
        // hides it again by setting zero size.
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(0, 0);
        barControl.setLayoutParams(barParams);
        controlContainer.addView(barControl);

        // 拖拽时的临时视图
        dragView = new View(context);
        FrameLayout.LayoutParams dragParams = new FrameLayout.LayoutParams(0, 0);
        dragView.setLayoutParams(dragParams);
        // 2. 创建背景并设置（核心：将GradientDrawable设为背景）
        GradientDrawable background = new GradientDrawable();
        // The outline stroke width follows the note line width from noteConfig, which was already
        // rescaled in initScrollLayout.
        background.setStroke((int)(noteConfig.lineStrokeWidth), 0xFFFF6600);  // 边框颜色（橙色）
        // 3. 给dragView设置背景
        dragView.setBackground(background);
        controlContainer.addView(dragView);

        // 删除按钮事件
        barControl.deleteHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除选中的小节
                scrollLayout.removeBarByTag(barControl.getCurSlcTag());
                // 隐藏控制区域
                setViewBounds(barControl, 0, 0, 0, 0);
            }
        });

        // 编辑按钮点击事件
        barControl.editHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyBarClick();
            }
        });

        // 拖拽事件处理
        barControl.overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final long currentTime; // 用于节流控制

                // On touch-down, the bar's bitmap goes into barImage and the real bar is hidden,
                // so only the moving snapshot shows. dragView then outlines the slot where the bar
                // started.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 开始拖拽
                    isDragging = true;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastMoveTime = 0;
                    lastActionTime=0;
                    dragTag = barControl.getCurSlcTag();
                    barControl.barImage.setVisibility(View.VISIBLE);
                    barControl.setMoveBg();
                    scrollLayout.setBmpToImageView(barControl.barImage);
                    scrollLayout.setINVisibleViewByTag(barControl.getCurSlcTag());
                    dragView.setVisibility(View.VISIBLE);
                    setViewBounds(dragView, barControl.getWidth(), barControl.getHeight(), barControl.getLeft(),
                            barControl.getTop());
                    if(outListener!=null){
                        outListener.onEvent(128,"",null);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 拖拽移动
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // The delta is measured from the previous event, not from touch-down, so
                    // adding it to the current translation moves the frame by the finger's exact
                    // path.
                    float deltaX = rawX - lastRawX;  // X轴偏移量
                    float deltaY = rawY - lastRawY;  // Y轴偏移量
                    float currentX = barControl.getTranslationX();
                    float currentY = barControl.getTranslationY();

                    // 核心：更新控件位置（无限拖）
                    barControl.setTranslationX(currentX + deltaX);
                    barControl.setTranslationY(currentY + deltaY);

                    // The frame's centre in container coordinates is its stored rect centre plus
                    // its translation. For example, rect centre y 300 and translation -250 give
                    // 50; with upperBound at 124.5 that falls in the upward auto-scroll zone.
                    float clickCentX = barControl.getRectF().centerX() + barControl.getTranslationX();
                    float clickCentY = barControl.getRectF().centerY() + barControl.getTranslationY();

                    currentTime = System.currentTimeMillis();

                    if (currentTime - lastMoveTime > 100) {
                        lastMoveTime = currentTime;
                        // 边缘自动滚动逻辑
                        if (clickCentY < upperBound) {
                            // 滚动容器向上（手指在顶部边缘，小节向上移动）
                            if (scrollLayout.getScrollY() > 0) {
                                autoScrollActive = true;
                                autoScrollDirection = -1; // -1 表示向上滚动
                                startAutoScroll();
                                // Emptying dragTag means that a release before the next hit test
                                // passes an empty target to swapBars and clickBarByTag.
                                dragTag = "";
                                // 当子控件拖拽出界时隐藏
                                if (dragView.getVisibility() == View.VISIBLE) {
                                    dragView.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else if (clickCentY > lowerBound) {
                            // 滚动容器向下（手指在底部边缘，小节向下移动）
                            if (scrollLayout.canScrollVertically(1)) {
                                autoScrollActive = true;
                                autoScrollDirection = 1; // 1 表示向下滚动
                                startAutoScroll();
                                // 当子控件拖拽出界时隐藏
                                dragTag = "";
                                if (dragView.getVisibility() == View.VISIBLE) {
                                    dragView.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // Outside both edge zones, the worker thread is stopped and the bar
                            // under the centre becomes the target, outlined by dragView.
                            autoScrollActive = false;

                            String tag = scrollLayout.findTagAt(clickCentX, clickCentY);
                            if (!TextUtils.isEmpty(tag)) {
                                RectF barRectF = scrollLayout.getBarRect(tag);
                                if (barRectF != null) {
                                    logInfo("当前触摸位置"+barRectF);
                                    dragTag = tag;
                                    if(dragView.getVisibility()!=View.VISIBLE) dragView.setVisibility(View.VISIBLE);
                                    setViewFrame(dragView, barRectF);
                                }
                            }

                        }
                    }
                    // 更新最后触摸位置
                    lastRawX = rawX;
                    lastRawY = rawY;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (outListener != null) {
                        outListener.onEvent(130, "", null);
                    }
                    isDragging = false;
                    // Clearing the flag ends the worker loop after its current 20 ms sleep.
                    autoScrollActive = false; // 1. 停止自动滚动
                    float upRawX = event.getRawX();
                    float upRawY = event.getRawY();// 拖拽结束
                    float delX = upRawX - downRawX;
                    float delY = upRawY - downRawY;
                    if (Math.abs(delX) < 5) {
                        float absY = Math.abs(delY);
                        int moveType = absY < 5 ? -1 : absY == 5 ? 0 : 1;
                    }
                    // 3. 交换小节（核心业务逻辑）
                    String oldTag = barControl.getCurSlcTag();
                    // Swaps the starting bar with the last hovered bar, which may be itself or
                    // empty.
                    scrollLayout.swapBars(oldTag, dragTag);

                    // 4. 重置临时视图
                    setViewBounds(dragView, 0, 0, 0, 0);
                    // 标记 oldTag 与 dragTag 是否相同
                    boolean needClickBar = oldTag != null & dragTag != null & dragTag.equals(oldTag);
                    // 5. 触发小节点击
                    scrollLayout.clickBarByTag( dragTag,  needClickBar);
                    logInfo("oldTag："+oldTag+"===="+":"+dragTag);
                    // 6. 恢复原小节的显示
                    scrollLayout.setVisibleViewByTag(oldTag);
                    barControl.barImage.setVisibility(View.INVISIBLE);
                    barControl.setClickBg();

                    dragTag = ""; // 重置拖拽状态
                    // 重置 X/Y 轴位移相关变量（避免下一次拖拽时偏移量残留）
                    lastRawX = 0;
                    lastRawY = 0;
                    // Example: releases at 1000 ms and 1400 ms are 400 ms apart, which is under
                    // 500, so notifyBarClick fires and the count resets. Releases at 1000 ms and
                    // 1700 ms instead make the second tap the new first tap, with tapCount set to
                    // 1.
                    tapCount++;
                    if (1 == tapCount) {
                        firstTapTime = System.currentTimeMillis();
                    } else if (2 == tapCount) {
                        secondTapTime = System.currentTimeMillis();

                        if (secondTapTime - firstTapTime < 500) {//两次相隔小于500毫秒
                            logInfo("双击事件产生啦");
                            notifyBarClick();
                            tapCount = 0;
                            firstTapTime = 0;

                        } else {
                            firstTapTime = secondTapTime;
                            tapCount = 1;
                        }

                        secondTapTime = 0;
                    }
                }
                return true;
            }
        });
        // 小节选中、取消等事件监听
        scrollLayout.setMusicCommonListener(new EventCallback() {
            @Override
            public boolean onEvent(int event, String tag, Object object) {
                if (event == 100) {
                    logInfo("准备展示选项框并且在播放："+isPlaying);
                    Bundle bundle = (Bundle) object;
                    RectF frame = (RectF) bundle.getParcelable("ClickFrame");
                    setViewFrame(barControl, frame);
                    barControl.setRectF(frame);
                    barControl.setCurSlcTag(tag);
                    barControl.setClickBg();


                } else if (event == 101) {
                    logInfo("走到了这里 ClickCancel");
                    setViewBounds(barControl,0,0,0,0);
                    barControl.setRectF(new RectF());
                    barControl.setCurSlcTag("");
                } else if (event == 105) {
                    if (outListener != null) {
                        outListener.onEvent(event, tag, object);
                    }
                } else if (event == 120) {
                    if (outListener != null) {
                        outListener.onEvent(event, tag, object);
                    }
                } else if (event == 121) {
                    if (outListener != null) {
                         Bundle bundle = (Bundle) object;
                        playPosition = bundle.getInt("position");
                        playIndex = bundle.getInt("index");
                        outListener.onEvent(event, tag, object);
                    }
                } else {
                    if (outListener != null) {

                        outListener.onEvent(event, tag, object);
                    }
                }
                return false;
            }
        });
    }

    private void logInfo(String msg){
        Log.i(logTag,msg);
    }

    /**
     * Clears translation first, so a frame moved by dragging snaps back to its margins. The view's
     * LayoutParams must be FrameLayout.LayoutParams, which holds for barControl and dragView;
     * other views would fail the cast.
     */
    private void setViewBounds(View view, int width, int height, int left, int top) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /**
     * Float edges are cut to int by casting; for example, left 10.9 and width 99.6 become 10 and
     * 99.
     */
    private void setViewFrame(View view, RectF rectF) {
        setViewBounds(view, (int) rectF.width(), (int) rectF.height(), (int) rectF.left, (int) rectF.top);
    }


    // 启动独立线程进行平滑滚动
    private void startAutoScroll() {
        if (isAutoScrolling) return;
        isAutoScrolling = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (autoScrollActive) {
                        // 2. 每次以固定速率（每20ms滚动4像素）来滚动
                        scrollLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (autoScrollDirection>0) {
                                    scrollLayout.scrollBy(0, 4);
                                } else if (autoScrollDirection < 0) {
                                    scrollLayout.scrollBy(0, -4);
                                }
                            }
                        });
                        // 控制滚动速度
                        Thread.sleep(20);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    isAutoScrolling = false;
                }
            }
        }).start();
    }

    /**
     * Sends event 127 with the selected tag, limited to one call per 1200 ms. For example, calls
     * at 0 ms and 1000 ms send only the first, and a call at 1300 ms sends again.
     */
    private void notifyBarClick() {
        if (outListener != null) {
            String curSlcTag = barControl.getCurSlcTag();
            if (outListener != null) {
                if(System.currentTimeMillis()-lastClickTime>1200) {
                    outListener.onEvent(127, curSlcTag, null);
                    lastClickTime= System.currentTimeMillis();
                }else{
                    logInfo("点击太频繁了");
                }


            }
        }
    }
    // 初始化滚动布局
    private void initScrollLayout(float msvW, float msvH) {
        // onLayout may post this more than once before the first post runs. This return makes
        // every later call do nothing.
        if (scrollLayout != null) {
            logInfo("已初始化过了");
            return;
        }

        float designH = (staffOffset + 12) * 19.5f * 3;
        float designW = 0;
        if (needAdd) {
            designW = 2142f;
        } else {
            designW = 1920f;
        }
        float msvH1;
        float designRatio = designW / designH;
        scrollWidth = msvH * designRatio;
        scrollHeight = msvH;
        Log.e("对比宽度：", "curW：" + msvW+ "=msvW：" + scrollWidth);
        if (scrollWidth> msvW)
        {
            scrollWidth = msvW;
            scrollHeight = msvW / designRatio;  // 根据宽度反算高度
        }
        msvH1 = scrollHeight;
        topOffset = (msvH - msvH1) / 2;
        leftOffset = (msvW - scrollWidth) / 2;
        float lastLineMidH = (msvH1 / designH) * 19.5f;
        Log.e("lastHsale", "msvH:" + msvH1+"designH:" + designH+"lastLineMidH:"+19.5f);
        logInfo("当前画布的音符间距是" + lastLineMidH + "画布宽" + msvW + "画布高" + msvH + "设计高" + designH + "最后宽" + scrollWidth + "最后高" + msvH1 + "left" + leftOffset + "top" + topOffset+ "id"+this.getId());
        noteConfig.unitSize = lastLineMidH;
        noteConfig.flag = 38;
        Log.e("准备重新计算啦", "lastLineMidH:" + lastLineMidH);
        // A scale of zero or less keeps the value already in noteConfig. reInit must come after
        // unitSize is set, because the bounds below use the recomputed unitSize.
        if(sigleBeatsHScale>0) noteConfig.sigleBeatsHScale=sigleBeatsHScale;
        noteConfig.reInit();
        // Each edge zone is two unit sizes tall, measured inward from the top and bottom of the
        // score area. The example above gives 124.5 and 475.6.
        upperBound = topOffset + (float) (2 * noteConfig.unitSize);
        lowerBound = topOffset + msvH1 - (float) (2 * noteConfig.unitSize);
        scrollLayout = new MusicScrollLayout(context, noteConfig, scrollWidth);
        scrollLayout.setNodeListener(nodeListenerFlag,nodeListenerMode);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                (int) (scrollWidth), (int) (msvH1)
        );
        scrollParams.leftMargin = (int) leftOffset;
        scrollParams.topMargin = (int) topOffset;
        scrollLayout.setLayoutParams(scrollParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any scroll hides the selection frame, because its position no longer matches the
            // bar. A drag in progress is exempt, since auto-scroll must not hide the frame being
            // dragged.
            scrollLayout.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    logInfo("滑动隐藏");
                    if (!isDragging) {
                        setViewBounds(barControl,0,0,0,0);

                }
                }
            });
        }
        // scrollLayout is added before initControls for two reasons: the control container then
        // draws on top of it, and initControls needs scrollLayout to set its listener.
        addView(scrollLayout);
        scrollLayout.setSpeed(speed);
        scrollLayout.setBeatType(beatType);
        scrollLayout.setNeedClickBar(needClickBar);
        // 初始化控制区域
        initControls();
        // Adds any bars given through the setters before the view was ready.
        refreshBars(false);
        countdownText = new TextView(context);
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams((int) (scrollWidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = (int) leftOffset;
        countParams.topMargin = (int) topOffset;
        countdownText.setLayoutParams(countParams);
        countdownText.setGravity(Gravity.CENTER_HORIZONTAL);
        countdownText.setTextColor(0xFF4A90E2);
        // Text height in pixels is 35 percent of the score height, so the count-in digit fills the
        // upper part of the score area.
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(scrollHeight / 2) * 0.7f);
        addView(countdownText);
        // Event 119 tells the outer listener that the view is built and ready for data and
        // playback.
        if (outListener != null) {
            outListener.onEvent(119, "", null);
        }

    }

    /**
     * Does nothing while scrollLayout is null, and keeps the data for initScrollLayout to add
     * later. Null bar entries are skipped.
     */
    private void refreshBars(boolean isClick) {
        if (barList != null) {
            for (int i = 0; i < barList.size(); i++) {
                if (barList.get(i) != null && scrollLayout != null) {
                    scrollLayout.addBar(barList.get(i), isClick, insertPosition);
                }
            }
        } else if (barListM != null) {
            int size = barListM.size();
            logInfo("devtest==应该添加小节数量："+size);
            // The reset runs only when there is at least one bar to add and the view exists.
            // Otherwise needReset stays set for a later call.
            if (needReset && scrollLayout != null && size > 0) {
                scrollLayout.clearAllBars();
                needReset = false;

            }
            for (int i = 0; i < size; i++) {
                if (barListM.get(i) != null && scrollLayout != null) {
                    logInfo("devtest==准备添加小节了："+i);
                    scrollLayout.addBarM(barListM.get(i), isClick, insertPosition);
                }
            }
        }
    }

    public void setBarListM(List<List<List<MusicNoteArrayModel>>> barListM) {
        this.barListM = barListM;
        refreshBars(false);
    }

    public void setBarListMAndReset(List<List<List<MusicNoteArrayModel>>> barListM, boolean needReset) {
        this.barListM = barListM;
        this.needReset = needReset;
        refreshBars(false);
    }

    /**
     * Replaces the stored list with just this bar and adds it with isClick true. After this, a
     * refresh adds only this bar.
     */
    public void addSingleBarList(List<List<MusicNoteArrayModel>> barT) {
        barListM = new ArrayList<>();
        barListM.add(barT);
        Log.e("addSigleBarLayout", "initBarAllListM:" + barListM.size()+ "insertP:"+insertPosition);
        refreshBars(true);
    }

    /**
     * Needs scrollLayout to exist, because it is used with no null check. With no bars it only
     * restores the add button when needAdd is set.
     */
    public void startPlay() {
        if (isDragging) {
            logInfo("当前手还按着 播放会出现问题");
        }
        setViewBounds(barControl,0,0,0,0);
        scrollLayout.setAddVisible(false);
        scrollLayout.resetKnock();
        scrollLayout.refreshNoteModels();
        List<MusicBeatSoundModel> musicBeatSoundModelList=scrollLayout.getSigleBeatTimeList();
        List<List<List<MusicNoteArrayModel>>> initBarAllListM =scrollLayout.getAllBarListM();
        if(initBarAllListM==null||initBarAllListM.size()<=0){
            if (needAdd) {
                scrollLayout.setAddVisible(true);
            }
            return;
        }
        scrollLayout.setTagParams();
        // Event 102 marks playback finished, stops the sound manager and tells the outer listener.
        scrollLayout.setPlayMusicListener(new EventCallback() {
            @Override
            public boolean onEvent(int event, String key, Object data) {
                if(event== 102){
                    isPlaying = false;
                    logInfo("节奏训练播放完毕："+event);
                    MusicSoundManager.getInstance().stopPlayback();
                    if(outListener!=null){
                        outListener.onEvent(102,"",null);
                    }
                }
                return false;
            }
        });
        // The track count is at least 2 and grows to the widest bar. For example, bars with 1, 3
        // and 2 tracks give 3 calls to getAllNoteArray, for track indexes 0, 1 and 2.
        int maxTrackNum=2;
        List<List<MusicNotePlayModel>> musicNotePlayModelLists=new ArrayList<>();
        if(initBarAllListM.size()>0){
            for (int i = 0; i < initBarAllListM.size(); i++) {
                int thisBarTrackCount = initBarAllListM.get(i).size();
                if (thisBarTrackCount > maxTrackNum) {
                    maxTrackNum = thisBarTrackCount;
                }
                logInfo("第"+i+"个小节音符轨道数："+thisBarTrackCount);
            }
        }
        logInfo("准备播放最终轨道数量："+maxTrackNum);
        for (int i = 0; i < maxTrackNum; i++) {
            musicNotePlayModelLists.add(scrollLayout.getAllNoteArray(speed,beatType,i));
        }
        // Settings go to the shared sound manager just before each start, so setter changes made
        // since the last start take effect.
        MusicSoundManager.getInstance().setMetronomeEnabled(isNeedBeatSound());
        MusicSoundManager.getInstance().setLoopEnabled(isNeedRecycle());
        MusicSoundManager.getInstance().setCountInEnabled(needPreBeat);
        MusicSoundManager.getInstance().setCountInMode(beatType);
        if(countdownText!=null){
            if(needPreBeat) {
                countdownText.setVisibility(View.VISIBLE);
            }else{
                countdownText.setVisibility(View.GONE);
            }
        }
        if(scrollLayout.mbkv!=null)
        {
            scrollLayout.mbkv.initUserLists(0);
        }
        MusicSoundManager.getInstance().startSinglePlay(musicNotePlayModelLists,musicBeatSoundModelList, new EventCallback() {
            @Override
            public boolean onEvent(int event, String key, Object data) {

                        // Event 104 carries the note being played. Its bar and beat move the
                        // cursor, and the first one also hides the count-in label. UI work is
                        // posted to scrollLayout's thread.
                        if(event==104&&data!=null){
                            MusicNotePlayModel musicNotePlayModel=(MusicNotePlayModel)data;
                            final int barPosition=musicNotePlayModel.getFromBarPos();
                            final int beatPosition=musicNotePlayModel.getFromBeatPos();
                            scrollLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(countdownText!=null&&countdownText.getVisibility()==View.VISIBLE){
                                        countdownText.setText("");
                                        countdownText.setVisibility(View.GONE);
                                    }
                                    scrollLayout.moveCursorTo(barPosition,beatPosition);
                                }
                            });

                        }else if(event==112){
                            int beat=(Integer)data;
                            logInfo("预备拍运行中"+beat);
                            // beatType 1 or 2 shows every count-in beat as beat + 1. Other beat
                            // types show a number only on every third beat: 0 shows 1, 3 shows 2,
                            // 6 shows 3, and 4 shows nothing.
                            if (beatType == 1 || beatType == 2) {
                                final int displayNum = beat + 1;
                                scrollLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (countdownText != null) countdownText.setText("" + (displayNum));
                                    }
                                });
                            } else {
                                // 其他拍型：只在“拍”上变化
                                // beat = 0,3,6,9... 才是“拍”
                                if (beat % 3 == 0) {
                                    final int displayNum = beat / 3 + 1;
                                    scrollLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (countdownText != null) countdownText.setText("" + (displayNum));
                                        }
                                    });
                                }
                            }

                        }
                        // Every event is also sent to the outer listener after the handling above.
                        if(outListener!=null){

                            outListener.onEvent(event,key,data);
                        }
                        return false;
                    }
        },true);
        // Set after startSinglePlay returns, and cleared when event 102 arrives.
        isPlaying = true;
    }

    /**
     * Checks for null, unlike startPlay, so calling it before the view is built only stops the
     * sound manager.
     */
    public void stopPlay() {
        if(scrollLayout!=null){
            scrollLayout.finishPlayback();
            if (needAdd) {
                scrollLayout.setAddVisible(true);
            }
        }
        MusicSoundManager.getInstance().stopPlayback();
        if(countdownText!=null&&countdownText.getVisibility()==View.VISIBLE){
            countdownText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null before the view is built, and logs an empty message.
     */
    public List<List<MusicNoteArrayModel>> getAllBarList() {
        if(scrollLayout!=null){
            return scrollLayout.getAllBarList();
        }else{
            logInfo("");
        }
        return null;
    }

    public List<List<List<MusicNoteArrayModel>>> getAllBarListM() {
        if(scrollLayout!=null){
            return scrollLayout.getAllBarListM();
        }else{
            logInfo("");
        }
        return null;
    }
    /**
     * Returns 0 before the view is built.
     */
    public int getAllBarNum() {
        if(scrollLayout!=null){
            return scrollLayout.getAllBarCount();
        }
       return 0;
    }


    public int getBeatType() {
        return beatType;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int width = r - l;
        final int height = b - t;
        // The build is posted with a 200 ms delay instead of run inside the layout pass, because
        // it adds child views. Layout passes that happen before it runs can post again, and the
        // guard in initScrollLayout handles those extra calls.
        if (width > 0 && height > 0 && scrollLayout == null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    initScrollLayout(width, height);
                }
            }, 200);
        }

    }


    /**
     * The value is stored for initScrollLayout and startPlay, and forwarded at once if the view
     * exists.
     */
    public void setBeatType(int beatType) {
        this.beatType = beatType;
        if (scrollLayout != null) scrollLayout.setBeatType(beatType);
    }

    /**
     * Changes the design width (2142 or 1920) only if set before the first build. It also decides
     * whether startPlay and stopPlay show the add button.
     */
    public void setNeedAdd(boolean needAdd) {
        this.needAdd = needAdd;
    }

    /**
     * The metronome setting also goes straight to the sound manager, and startPlay applies it
     * again.
     */
    public void setNeedBeatSound(boolean needBeatSound) {
        this.needBeatSound = needBeatSound;
        MusicSoundManager.getInstance().setMetronomeEnabled(needBeatSound);
    }

    public void setNeedClickBar(boolean needClickBar) {
        this.needClickBar = needClickBar;
        if(scrollLayout!=null) scrollLayout.setNeedClickBar(needClickBar);
    }

    public void setNeedPreBeat(boolean needPreBeat) {
        this.needPreBeat = needPreBeat;
    }

    public void setNeedRecycle(boolean needRecycle) {
        this.needRecycle = needRecycle;
    }

    public void setOutListener(EventCallback outListener) {
        this.outListener = outListener;
    }

    /**
     * Read only in initScrollLayout, so it has no effect after the view is built.
     */
    public void setSigleBeatsHScale(float sigleBeatsHScale) {
        this.sigleBeatsHScale = sigleBeatsHScale;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        if (scrollLayout != null) scrollLayout.setSpeed(speed);
    }
}
