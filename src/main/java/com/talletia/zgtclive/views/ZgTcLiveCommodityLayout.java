/*
 * Shows a commodity card, with cover image, title and price, that slides in from one side, stays
 * until a countdown or a tap, and then slides back out. setDataToView fills the views from the
 * message's gift fields, sets the countdown length and slides the card in; when the slide-in ends,
 * a fresh countdown is built whose finish calls slideOut. A tap reports the title, dispatches the
 * shop link as an event, cancels the countdown and slides out. The showing and hiding flags make
 * slideIn and slideOut ignore calls while either animation runs, and both animations set the
 * shared LevelStyleTable.hasShadow flag. onLayout stores the measured width, which is used as the
 * slide distance.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.device.CountDownHelper;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZgTcLiveCommodityLayout extends LinearLayout {
    private Context context;
    private View endView;
    /**
     * Picks the side: when true the card slides in from and out to the right (positive
     * translationX), otherwise the left.
     */
    private boolean reversed;
    public ZgTcLiveMessage message;
    private ImageView coverImage;
    private TextView titleView;
    private TextView priceView;
    private LinearLayout infoLayout;
    private Paint backgroundPaint;
    private int backgroundColor;
    private RectF bgRect;
    /**
     * Last measured size taken in onLayout; it stays 0 until the first layout, so a slide started
     * earlier moves the view by nothing.
     */
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Set by setDataToView and never null after that; an empty gift number becomes "".
     */
    private String shopLink;
    /**
     * Used as both the total length and the tick interval of CountDownHelper; a positive
     * continueSend value in seconds replaces the default of 1000.
     */
    public long countdownMillis = 1000;//间隔时间
    private CountDownHelper countDownTimer;
    private AnimatorSet showAnimator;
    /**
     * While true, both slideIn and slideOut return at once; cleared on end or cancel of the
     * slide-in.
     */
    private boolean showing;
    private AnimatorSet hideAnimator;
    /**
     * Same guard for the slide-out, so a tap and an expiring countdown can start at most one hide
     * at a time.
     */
    private boolean hiding;


    public ZgTcLiveCommodityLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcLiveCommodityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        this.context=context;

        backgroundColor = context.getResources().getColor(R.color.zgtc_black_99);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        bgRect = new RectF();

        // attachToRoot is true, so the returned view is this layout, and findViewById on this
        // finds the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_commodify, this,true);
        this.setGravity(Gravity.CENTER_VERTICAL);

        coverImage=view.findViewById(R.id.zgtc_iv_commondify);
        infoLayout=view.findViewById(R.id.zgtc_ll_commodify_info);
        titleView =view.findViewById(R.id.zgtc_tv_commodify_title);
        priceView =view.findViewById(R.id.zgtc_tv_commodify_price);
        endView =findViewById(R.id.zgtc_v_end);


        // Kept invisible until a slide animation starts and makes it visible.
        setVisibility(View.INVISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The title text on screen serves as the analytics label, so the click reports
                // whatever setDataToView last set.
                Analytics.trackChannelEvent(titleView.getText().toString());
                Bundle data = new Bundle();
                data.putString("shopLink",shopLink);
                EventDispatcher.getInstance().dispatch(3128, "", data);
                // Stops the timer so that it cannot later fire its own slideOut for this card.
                cancelCountDown();
                slideOut();

            }
        });


    }

    /**
     * Paints the background before super.dispatchDraw so the children are drawn over it. Example:
     * width 200 and height 40 give radius 20; with a border the rect spans 0..220, so only the
     * left corners show rounded and the right end is cut off square by the view bounds; without
     * one it spans -20..200, so the left end is square and the right is rounded.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        int cornerRadius = canvasHeight / 2;

        if (LevelStyleTable.hasBorder) {
            bgRect.set(0, 0, canvasWidth + cornerRadius, canvasHeight);
        } else {
            bgRect.set(-cornerRadius, 0, canvasWidth, canvasHeight);
        }
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * Cancels but keeps the timer object; pauseCountDown does the same.
     */
    public  void cancelCountDown(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
    public void slideOut(){
        // Ignored while either slide runs, so a second tap during the slide-out does nothing.
        if(!showing&&!hiding){
            hiding = true;
            hideAnimator = new AnimatorSet();
            ObjectAnimator objectAnimator = null;
            if(reversed){
                objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, layoutWidth);
            }else{
                objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -layoutWidth);
            }
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimator.play(objectAnimator);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // hasShadow is true while the card moves and is cleared only once it is hidden
                    // again, by end or by cancel.
                    setVisibility(View.VISIBLE);
                    LevelStyleTable.hasShadow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hiding = false;
                    LevelStyleTable.hasShadow = false;
                    setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    hiding = false;
                    LevelStyleTable.hasShadow = false;
                    setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }

    /**
     * 动态设置view大小
     */
    public  void applyLayoutParams(){
        // Called from onLayout, so the size changes are posted to run after the current layout
        // pass instead of inside it.
        try {
            post(new Runnable() {
                @Override
                public void run() {

                    LogUtils.log("initParams");
                    int endW=AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_tv_commondify_end);
                    int coverW=AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_iv_commondify_l);
                    AppUtils.setLinearLayoutParams(coverImage,-1,-1,coverW,10000);
                    AppUtils.setLinearSize(endView,endW,-1);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops any earlier timer first, so only one timer can lead to slideOut.
     */
    public void startCountDown() {
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        // Example: continueSend "5" gives countdownMillis 5000, which is used for both the total
        // and the interval.
        countDownTimer = new CountDownHelper(countdownMillis, countdownMillis);
        countDownTimer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                slideOut();
            }
        });
    }
    /**
     * With l2R true the card moves from -layoutWidth to 0, so it enters from the left.
     */
    public void slideIn(boolean l2R){
        if(!showing&&!hiding){
            showing = true;
            showAnimator = new AnimatorSet();
            ObjectAnimator objectAnimator = null;
            if(l2R){
                objectAnimator = ObjectAnimator.ofFloat(this, "translationX", -layoutWidth, 0);
            }else{
                objectAnimator = ObjectAnimator.ofFloat(this, "translationX", layoutWidth, 0);
            }
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(objectAnimator);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(View.VISIBLE);
                    LevelStyleTable.hasShadow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a normal end builds the countdown; a cancelled slide-in leaves the card
                    // visible with no new timer.
                    showing = false;
                    LevelStyleTable.hasShadow = true;
                    setVisibility(View.VISIBLE);
                    startCountDown();

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    showing = false;
                    LevelStyleTable.hasShadow = true;
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            ZgTcLiveRootManager.getInstance().sendWhat(20156);
            showAnimator.start();
        }
    }
    public void pauseCountDown(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }

    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Re-applies child sizes only when the measured size changes, so an ordinary re-layout
        // posts nothing.
        if(layoutWidth != width || layoutHeight != height){
            layoutWidth = width;
            layoutHeight = height;
            applyLayoutParams();
        }
    }
    /**
     * A null message is ignored. Otherwise the content and gift objects are read without checks.
     */
    public void setDataToView(final ZgTcLiveMessage message, final long updateSize){
        if(message!=null){
            this.message=message;
            final String name = message.getContent().getGift().getGift_name();
            final String price=message.getContent().getGift().getGift_price();
            final String giftImage=message.getContent().getGift().getGift_icon();
            // The gift number field carries the shop link that a tap dispatches.
            final String localShopLink = message.getContent().getGift().getGift_number();
            this.shopLink = TextUtils.isEmpty(localShopLink) ? "" : localShopLink;

            final String sec=message.getContent().getGift().getContinueSend();
            // A zero or negative result keeps the previous countdownMillis, from an earlier
            // message or the default 1000.
            long countDowntime = AppUtils.parseLongSafe(sec);
            if (countDowntime > 0) {
                countdownMillis = countDowntime * 1000;
            }
            startCountDown();
            if(!TextUtils.isEmpty(giftImage)){
                ImageLoader2.loadRoundedUrlImage(context, coverImage, giftImage, 4, RoundedCornersTransformation.CornerType.ALL,coverImage.getWidth(),R.drawable.zhanwei_fang);
            }
            // Concatenation with "" turns a null price or name into the text "null" rather than
            // failing.
            priceView.setText(""+price);
            titleView.setText(""+name);
            // If the previous slide-in is still running, cancelling it calls onAnimationCancel,
            // which clears showing, so the slideIn below is not rejected. A running slide-out
            // still blocks it through hiding.
            if(showAnimator!=null){
                showAnimator.cancel();
                showAnimator = null;
            }

            if(reversed)
                slideIn(false);
            else
                slideIn(true);
        }
    }


}
