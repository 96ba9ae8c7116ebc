/*
 * Stacks two GiftAnimTitleView slots vertically, routes incoming gift messages to them and queues
 * any message that can't be shown yet. setDataToViewN reads the uid, gift id and continueSend,
 * picks a routing mode from the LevelStyleTable flags and continueSend, and calls dispatchMessage,
 * which chooses a slot by idleness and isSameGift or appends the message to pendingMessages. When
 * a slot reports onGiftShown, setNextDataToView checks the head of the queue against that slot. On
 * a match it removes the head and posts a copy through ZgTcLiveRootManager with code 20133 instead
 * of showing it directly.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.LinkedList;

public class GiftAnimTitleLayout extends LinearLayout {
    private int minHeight;
    private Context context;
    int lastWidth ;
    int lastHeight;
    private GiftAnimTitleView topView;
    private GiftAnimTitleView bottomView;
    private final String tag = "GiftAnimTitleLayout";
    private LinkedList<ZgTcLiveMessage> pendingMessages = new LinkedList<>();
    /**
     * A null slot is ignored. The callback passes along the slot that finished so the queue is
     * checked against that same slot, and onGiftEnd does nothing.
     */
    private void showInView(GiftAnimTitleView dataShowView,ZgTcLiveMessage message){
        if(dataShowView != null){
            dataShowView.setDataToView(message, new GiftAnimTitleView.AnimCallback() {
                @Override
                public void onGiftShown(GiftAnimTitleView view, long endTimeMillis) {
                    LogUtils.i(tag,"数字动画结束"+ endTimeMillis);
                    setNextDataToView(view);

                }

                @Override
                public void onGiftEnd() {

                }
            });
        }
    }

    /**
     * If both slots are idle, the message goes to the top slot. If only the top is idle, it goes
     * to the bottom on a same-gift match, is queued if allowQueue is set, and otherwise goes to
     * the top. If only the bottom is idle, it goes to the top on a match when allowQueue is false,
     * and otherwise to the bottom. If both are busy, it goes to the top on a match when allowQueue
     * is false, then to the bottom on a match, and otherwise it is queued.
     */
    private void dispatchMessage(boolean allowQueue,
                                 boolean topIdle,
                                 boolean bottomIdle,
                                 String uid,
                                 String giftId,
                                 int continueSend,
                                 ZgTcLiveMessage message) {
        if (topIdle && bottomIdle) {
            showInView(topView, message);
            return;
        }
        if (topIdle) {
            if (bottomView.isSameGift(uid, giftId, continueSend)) {
                showInView(bottomView, message);
            } else if (allowQueue) {
                if (pendingMessages != null) {
                    pendingMessages.add(message);
                }
            } else {
                showInView(topView, message);
            }
            return;
        }
        if (bottomIdle) {
            if (topView.isSameGift(uid, giftId, continueSend) && !allowQueue) {
                showInView(topView, message);
            } else {
                showInView(bottomView, message);
            }
            return;
        }
        if (topView.isSameGift(uid, giftId, continueSend) && !allowQueue) {
            showInView(topView, message);
        } else if (bottomView.isSameGift(uid, giftId, continueSend)) {
            showInView(bottomView, message);
        } else if (pendingMessages != null) {
            pendingMessages.add(message);
        }
    }

    /**
     * Only the head of the queue is examined. A head that doesn't match the finished slot, or a
     * null head, stays in place, and every later message waits behind it.
     */
    private void setNextDataToView(GiftAnimTitleView dataShowView){
        if (pendingMessages != null && pendingMessages.size() > 0) {
            ZgTcLiveMessage first = pendingMessages.getFirst();
            if(first == null){
                return;
            }
            // The posted message is this copy, not the instance that was queued.
            first = first.copyMessage();
            String uid = first.getUser().getUid();
            String gift_id = first.getContent().getGift().getGift_id();
            int continueSend = AppUtils.parseIntSafe(first.getContent().getGift().getContinueSend());
            if (dataShowView != null && dataShowView.isSameGift(uid, gift_id, continueSend)) {
                LogUtils.e(tag,"强制更新小动画");
                pendingMessages.removeFirst();
                ZgTcLiveRootManager.getInstance().sendObjectMessage(20133, first);
            }
        }
    }

    /**
     * dismiss is called only when the top slot is busy; an idle top slot is left alone.
     */
    public void startTopIfIdle() {
        if (!topView.isIdle()) {
            topView.dismiss();
        }
    }

    public void initViews() {
        // index is 0 unless the (Context, int) constructor set it before calling this method.
        LogUtils.e(tag,"num"+index);
        minHeight = DensityUtils.dip2px(context,50);
        this.setOrientation(LinearLayout.VERTICAL);
        // Each slot gets a fixed 54dp height, and the bottom slot also gets a 10dp top margin.
        int reallyHeight = DensityUtils.dip2px(context,54);
        topView = new GiftAnimTitleView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, reallyHeight);
        topView.setLayoutParams(params);
        addView(topView);
        bottomView = new GiftAnimTitleView(context);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, reallyHeight);
        secondParams.topMargin = DensityUtils.dip2px(context,10);
        bottomView.setLayoutParams(secondParams);
        addView(bottomView);
    }

    /**
     * This only empties the queue; slots that are already animating carry on.
     */
    public void clearPending() {
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The size is recorded only when the width changes to a nonzero value. A zero width
        // returns early and keeps the previous values, and the height is updated only together
        // with the width.
        if(width != lastWidth){
            if(width == 0){
                return;
            }
            lastWidth = width;
            lastHeight = height;
        }
    }

    public GiftAnimTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public GiftAnimTitleLayout(Context context, int index) {
        super(context);
        // index is assigned before initViews so that the log line there can read it.
        this.index = index;
        this.context = context;
        initViews();
    }

    public GiftAnimTitleLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    private int index;
    public void setDataToView(ZgTcLiveMessage message) {
        setDataToViewN(message);

    }
    /**
     * A null message, or one with a null user, is dropped. When continueSend is 2, the message
     * goes straight to the bottom slot with no idle check. When hasShadow is set and hasBorder
     * isn't, the top is passed as busy with queuing allowed, so the top slot is never chosen. For
     * example, if the bottom slot is busy with a different gift, the message is queued.
     */
    public void setDataToViewN(ZgTcLiveMessage message) {
        if(message == null) {
            return;
        }
        ZgTcLiveMessage.UserBean user = message.getUser();
        if(user != null){
            String uid = user.getUid();
            String gift_id = message.getContent().getGift().getGift_id();
            int continueSend = AppUtils.parseIntSafe(message.getContent().getGift().getContinueSend());


            // These flags only capture the idle states for the log line below.
            boolean topStart = false,bottomStart = false;

            if(LevelStyleTable.hasShadow){
                if(continueSend != 2){
                    if(LevelStyleTable.hasBorder){

                        boolean topIdle = topView.isIdle();
                        topStart = topIdle;
                        boolean bottomIdle = bottomView.isIdle();
                        bottomStart = bottomIdle;
                        dispatchMessage(false, topIdle, bottomIdle, uid, gift_id, continueSend, message);
                    } else {
                        bottomStart = bottomView.isIdle();
                        dispatchMessage(true, false, bottomStart, uid, gift_id, continueSend, message);
                    }
                }else{

                    showInView(bottomView,message);
                }
            }else {
                if(continueSend == 2){
                    showInView(bottomView,message);
                }else {
                    boolean topIdle = topView.isIdle();
                    topStart = topIdle;
                    boolean bottomIdle = bottomView.isIdle();
                    bottomStart = bottomIdle;
                    dispatchMessage(false, topIdle, bottomIdle, uid, gift_id, continueSend, message);
                }
            }
            LogUtils.e(tag,"test:"+topStart+"  two:"+bottomStart +"  guid:"+gift_id+"  gp:"+continueSend +"  Show:"+LevelStyleTable.hasShadow);
        }
    }
}
