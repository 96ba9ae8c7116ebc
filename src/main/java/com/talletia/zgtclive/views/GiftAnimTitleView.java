/*
 * Shows one gift announcement at a time as a 54dp banner that slides in from the left, holds, then
 * slides out and fades. setDataToView is the entry point: it stores the message, stamps a fresh
 * starTime, reads the mode from the gift's continueSend value and picks one of three enter paths:
 * a star-reward panel for mode 4, a pulsing count for modes 1 and 3, or a plain banner for any
 * other value. Enter animations end by starting an exit, in every mode but 3 after calling
 * onGiftShown. Each exit ends in finishIfCurrent, which resets the view and calls onGiftEnd only
 * when the exit's captured time still equals starTime, so leftovers from an earlier gift do
 * nothing. Callers can use isIdle and isSameGift to decide whether to reuse this view for the next
 * gift.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Builds its whole view tree in code at construction and keeps references to the parts that later
 * gifts rewrite or animate.
 */
public class GiftAnimTitleView extends FrameLayout {
    private final String TAG = "GiftAnimTitleView";
    /**
     * Context passed to the constructor; used to build every child view, convert dp to pixels,
     * load images and look up strings.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private RelativeLayout starLayout;
    private ImageView bgImage;
    private ImageView avatarView;
    private TextView nameText;
    private ImageView giftIcon;
    private LinearLayout multiplyLayout;
    private ImageView timesIcon;
    private TextView numberText1;
    private TextView numberText2;

    private AppCompatTextView starText;
    private LinearLayout starContainer;
    private LayoutInflater inflater;
    private TextView giftTagText;

    private AnimCallback listener;

    /**
     * True while nothing is showing; set in initViews and finishIfCurrent, cleared by
     * setDataToView.
     */
    private boolean idle;

    /**
     * continueMode is the gift's parsed continueSend value: 1 and 3 use the counting path, 4 the
     * star path, any other value the plain banner. totalNum keeps the parsed gift_number;
     * currentNum starts equal to it and is stepped down during mode 3 passes.
     */
    private int continueMode, currentNum, totalNum;

    /**
     * The animations in flight, replaced by each new showing. Enter sets lose their listeners
     * before cancel, so cancelling one does not run its end callback and start an extra exit.
     */
    AnimatorSet enterAnimator, exitAnimator;
    /**
     * starTime is the token for the current showing: a new millisecond value per setDataToView,
     * captured by exits and compared in finishIfCurrent. lastTime is written by dismiss.
     */
    private long starTime, lastTime;
    /**
     * The message now on screen; null until the first setDataToView, a state that isSameGift
     * treats as a match.
     */
    private ZgTcLiveMessage giftMessage;

    /**
     * Both constructors store the context before init, since initViews reads it for every child
     * view.
     */
    public GiftAnimTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GiftAnimTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Returns the last message passed to setDataToView; it stays set after that showing has ended.
     */
    public ZgTcLiveMessage getCurGiftM() {
        return giftMessage;
    }

    /**
     * Returns the token of the latest showing, the same value onGiftShown passes while that
     * showing is current.
     */
    public long getStarTime() {
        return starTime;
    }

    /**
     * Listener given with the two-argument setDataToView and kept for later showings that use the
     * one-argument overload. onGiftShown fires when an enter hold finishes; onGiftEnd fires after
     * the matching exit finishes.
     */
    public interface AnimCallback {
        /**
         * 礼物显示动画执行完毕
         *
         * @param view
         */
        void onGiftShown(GiftAnimTitleView view, long enddTime);

        //全部结束了
        void onGiftEnd();
    }

    /**
     * Ends a showing only if endtime, the token an exit captured, matches starTime. Cancelling an
     * old exit from a new showing still calls onAnimationEnd, but starTime is already newer by
     * then, so the reset and onGiftEnd are skipped. The reset clears mode, counter and animator
     * references and marks the view idle; the view itself stays faded out where the exit left it.
     */
    private void finishIfCurrent(long endtime) {
        LogUtils.e(TAG,"endtime"+endtime+"star"+starTime);
        if (endtime == starTime) {
            idle = true;
            continueMode = 0;
            currentNum = 0;
            enterAnimator = null;
            exitAnimator = null;
            if (listener != null) {
                listener.onGiftEnd();
            }
        }
    }

    /**
     * Exit for the star panel: starLayout moves left by its own width while the whole view fades
     * from 1 to 0, both over 300 ms, so the view's own translationX stays 0.
     */
    private void slideOutStars(int top, final long endtime) {
        int width = starLayout.getWidth();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(starLayout, "translationX", 0, -width);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animator1.setDuration(300);
        animator3.setDuration(300);
        set.play(animator1).with(animator3);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
        // Kept so the next showing or dismiss can cancel it; the listener below is attached after
        // start but still receives the end.
        exitAnimator = set;
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on a normal end and also after cancel, because cancelling a running set
                // ends it; the token check decides whether it counts.
                finishIfCurrent(endtime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Exit for the banner and count paths: the whole view moves left by the background width
     * (180dp once laid out) and fades out, both over 300 ms. Leaving translationX at -width is
     * what playNumberEnter later recognises as fully off screen.
     */
    private void slideOutView(int top, final long endtime) {
        int width = bgImage.getWidth();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(this, "alpha", 1, 1);
        animator0.setDuration(1000);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", 0, -width);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animator1.setDuration(300);
        animator3.setDuration(300);
        set.play(animator1).with(animator3);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
        exitAnimator = set;
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishIfCurrent(endtime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Converts dp to pixels with DensityUtils. Text sizes below pass the result with
     * COMPLEX_UNIT_PX, so they follow screen density but not the user's font scale.
     */
    private int dpToPx(float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * listParent holds contentLayout (background, avatar, name and gift-name column, count, gift
     * icon) and then starLayout over it at the same origin; setShowView decides which of the two
     * is visible.
     */
    private void initViews() {
        int height = dpToPx(54);
        // Height is fixed at 54dp for every panel; widths mostly wrap their content.
        RelativeLayout listParent = new RelativeLayout(context);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        listParent.setLayoutParams(params);
        addView(listParent);
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lllll = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        contentLayout.setLayoutParams(lllll);
        listParent.addView(contentLayout);

        // 初始化背景
        bgImage = new ImageView(context);
        // An id is needed so the count and gift icon can be positioned relative to the background;
        // the hash code serves as that id.
        bgImage.setId(bgImage.hashCode());
        RelativeLayout.LayoutParams lpAvatar = new RelativeLayout.LayoutParams(dpToPx(180), height);
        lpAvatar.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bgImage.setLayoutParams(lpAvatar);
        // FIT_XY stretches the background drawable to exactly 180dp by 54dp.
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImage.setImageResource(R.drawable.jp_bg_liwu);
        contentLayout.addView(bgImage);

        // 初始化头像
        avatarView = new ImageView(context);
        RelativeLayout.LayoutParams lpAvatar0 = new RelativeLayout.LayoutParams(dpToPx(26), dpToPx(26));
        // The left margin covers API levels below 17, which lack setMarginStart; on 17 and later
        // the start margin is set as well. The same pair appears for each margin below.
        lpAvatar0.leftMargin = dpToPx(8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lpAvatar0.setMarginStart(dpToPx(8));
        }
        lpAvatar0.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        avatarView.setLayoutParams(lpAvatar0);
        contentLayout.addView(avatarView);

        //初始化昵称面板
        LinearLayout txtLayout = new LinearLayout(context);
        txtLayout.setOrientation(LinearLayout.VERTICAL);
        txtLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams txtLayout0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        txtLayout0.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // 38dp places the text column past the 8dp margin plus the 26dp avatar, leaving a 4dp gap.
        txtLayout0.leftMargin = dpToPx(38);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txtLayout0.setMarginStart(dpToPx(38));
        }
        txtLayout.setLayoutParams(txtLayout0);
        //初始化昵称
        nameText = new TextView(context);
        LinearLayout.LayoutParams cover_text0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(cover_text0);
        nameText.setTextColor(0xffffffff);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        // Single line with an end ellipsis keeps long names inside the fixed 54dp row.
        nameText.setSingleLine();
        nameText.setMaxLines(1);
        nameText.setLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        txtLayout.addView(nameText);
        //初始化礼物名
        giftTagText = new TextView(context);
        LinearLayout.LayoutParams cover_text2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cover_text2.topMargin = dpToPx(3);
        giftTagText.setLayoutParams(cover_text2);
        giftTagText.setTextColor(0xffffffff);
        giftTagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));
        giftTagText.setSingleLine();
        giftTagText.setMaxLines(1);
        giftTagText.setLines(1);
        giftTagText.setEllipsize(TextUtils.TruncateAt.END);
        txtLayout.addView(giftTagText);


        //初始化xN面板
        multiplyLayout = new LinearLayout(context);
        multiplyLayout.setOrientation(LinearLayout.HORIZONTAL);
        multiplyLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams multiplyLay = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Placed to the right of the background, so the count sits beside the 180dp banner image
        // rather than over it.
        multiplyLay.addRule(RelativeLayout.RIGHT_OF, bgImage.getId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            multiplyLay.addRule(RelativeLayout.END_OF, bgImage.getId());
        }
        multiplyLayout.setLayoutParams(multiplyLay);
        contentLayout.addView(multiplyLayout);
        //初始化乘号图标
        timesIcon = new ImageView(context);
        // A 14dp times sign with 5dp on each side, centred vertically by the row's gravity.
        LinearLayout.LayoutParams cover_text_img = new LinearLayout.LayoutParams(dpToPx(14), dpToPx(14));
        cover_text_img.leftMargin = dpToPx(5);
        cover_text_img.rightMargin = dpToPx(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cover_text_img.setMarginStart(dpToPx(5));
            cover_text_img.setMarginEnd(dpToPx(5));
        }
        timesIcon.setLayoutParams(cover_text_img);
        timesIcon.setImageResource(R.drawable.zgtc_double_timessign);
        timesIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        multiplyLayout.addView(timesIcon);

        // numberText1 and numberText2 are stacked at the same spot in this RelativeLayout, and
        // playNumberEnter gives both the same text.
        RelativeLayout numberLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams number0Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        numberLayout.setLayoutParams(number0Params);
        multiplyLayout.addView(numberLayout);

        numberText1 = new TextView(context);
        RelativeLayout.LayoutParams cover_text_txt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        numberText1.setLayoutParams(cover_text_txt);
        numberText1.setTextColor(0xffff5273);
        numberText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(33));
        numberText1.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        numberText1.setGravity(Gravity.CENTER);
        numberLayout.addView(numberText1);
        //初始化xN
        numberText2 = new TextView(context);
        RelativeLayout.LayoutParams cover_text_txt2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        numberText2.setLayoutParams(cover_text_txt2);
        numberText2.setTextColor(0xffff5273);
        numberText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(33));
        numberText2.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        numberText2.setGravity(Gravity.CENTER);
        numberLayout.addView(numberText2);


        // 初始化礼物图标
        giftIcon = new ImageView(context);
        // A 49dp icon pinned to the background's right edge with a 10dp inset; added after the
        // text column, so it draws above it where they overlap.
        RelativeLayout.LayoutParams lpEmote = new RelativeLayout.LayoutParams(dpToPx(49), dpToPx(49));
        lpEmote.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lpEmote.addRule(RelativeLayout.ALIGN_RIGHT, bgImage.getId());
        lpEmote.rightMargin = dpToPx(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lpEmote.setMarginEnd(dpToPx(10));
            lpEmote.addRule(RelativeLayout.ALIGN_END, bgImage.getId());
        }
        giftIcon.setLayoutParams(lpEmote);
        contentLayout.addView(giftIcon);


        //初始化星星们
        starLayout = new RelativeLayout(context);
        // The star panel is 172dp wide with the same 54dp height; with no position rules it sits
        // at the top-left of listParent, over contentLayout.
        RelativeLayout.LayoutParams lpStar = new RelativeLayout.LayoutParams(dpToPx(172), height);
        starLayout.setLayoutParams(lpStar);
        listParent.addView(starLayout);

        ImageView starBg = new ImageView(context);
        RelativeLayout.LayoutParams lpStar0 = new RelativeLayout.LayoutParams(dpToPx(172), height);
        lpStar0.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        starBg.setLayoutParams(lpStar0);
        starBg.setScaleType(ImageView.ScaleType.FIT_XY);
        starBg.setImageResource(R.drawable.live_award_star_bg);
        starLayout.addView(starBg);

        starText = new AppCompatTextView(context);
        RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 30dp top margin puts the caption below the star row, which runs from 8dp to 26dp
        // from the top.
        lpText.topMargin = dpToPx(30);
        lpText.leftMargin = dpToPx(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lpText.setMarginStart(dpToPx(10));
        }
        starText.setLayoutParams(lpText);
        starText.setTextColor(0xffffffff);
        starText.setPadding(0, 0, 0, 0);
        starText.setPaddingRelative(0, 0, 0, 0);
        starText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));
        // Placeholder text; each mode 4 showing replaces it with the sender's name and caption.
        starText.setText("你已获得星星奖励");
        starText.setSingleLine();
        starText.setLines(1);
        starLayout.addView(starText);

        starContainer = new LinearLayout(context);
        starContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(18));
        lp2.topMargin = dpToPx(8);
        lp2.leftMargin = dpToPx(23);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp2.setMarginStart(dpToPx(23));
        }

        starContainer.setLayoutParams(lp2);
        // A transparent drawable 5dp wide, shown only between children, spaces the star icons 5dp
        // apart.
        GradientDrawable bigHeadportrait_center_layoutC = new GradientDrawable();
        bigHeadportrait_center_layoutC.setColor(0x00000000);
        bigHeadportrait_center_layoutC.setSize(dpToPx(5), dpToPx(13));//设置间距
        starContainer.setDividerDrawable(bigHeadportrait_center_layoutC);
        starContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        starLayout.addView(starContainer);

        //滚出屏幕
        setTranslationX(-1);
        setVisibility(INVISIBLE);
        idle = true;
        setShowView(false);
    }

    /**
     * Shows exactly one of the two panels: true for the star panel, false for the gift banner.
     * INVISIBLE keeps the hidden one's size, so widths read for slides stay valid.
     */
    private void setShowView(boolean star) {
        if (star) {
            starLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(INVISIBLE);
        } else {
            starLayout.setVisibility(INVISIBLE);
            contentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Star entry: cancels any enter set (listeners first) and any exit set, resets the whole view
     * to alpha 1 and translationX 0, then slides starLayout in from -width over 300 ms and holds.
     * The starTime parameter shadows the field, so the exit is tagged with the value passed in.
     */
    private void playStarEnter(final long starTime) {
        if (enterAnimator != null) {
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        AnimatorSet enterQueue = null;
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        final int top = getTop();
        setAlpha(1);
        setTranslationX(0);
        final int width = starLayout.getWidth();
        enterQueue = new AnimatorSet();
        // Alpha from 1 to 1 changes nothing visible; it acts as a 2000 ms hold played after the
        // slide.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "alpha", 1, 1);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        animator3.setDuration(2000);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(starLayout, "translationX", -width, 0);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(300);
        enterQueue.play(animator1);
        enterQueue.play(animator3).after(animator1);

        enterQueue.start();
        enterAnimator = enterQueue;

        enterQueue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.e(TAG, "onAnimationEnd" + GiftAnimTitleView.this.starTime);
                // The exit follows only while the mode is still 4.
                if (continueMode == 4) {
                    if (listener != null) {
                        // Passes the current field value, while slideOutStars below gets the
                        // parameter captured at entry.
                        listener.onGiftShown(GiftAnimTitleView.this, GiftAnimTitleView.this.starTime);
                    }
                    slideOutStars(top, starTime);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Plain banner entry: the whole view slides from -bgWidth to 0 over 500 ms, holds 2000 ms,
     * then reports and exits. Unlike playNumberEnter it starts from -width whatever the current
     * translation.
     */
    private void playNormalEnter(final long starTime) {
        if (enterAnimator != null) {
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        AnimatorSet enterQueue = null;
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        setAlpha(1);
        final int width = bgImage.getWidth();
        // Scale is reset to 1 before entry, so a count pulse cut off by cancel does not leave the
        // count enlarged.
        multiplyLayout.setScaleY(1);
        multiplyLayout.setScaleX(1);
        enterQueue = new AnimatorSet();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "alpha", 1, 1);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        animator3.setDuration(2000);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(500);
        enterQueue.play(animator1);
        enterQueue.play(animator3).after(animator1);

        enterQueue.start();
        enterAnimator = enterQueue;

        enterQueue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onGiftShown(GiftAnimTitleView.this, GiftAnimTitleView.this.starTime);
                }
                slideOutView(0, starTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void onCountStep() {

    }

    /**
     * Counting entry for modes 1 and 3. isOneEnter is true for the first call from setDataToView,
     * which cancels the previous enter set; mode 3 calls again with false from this set's own end,
     * when it has already finished. The slide-in depends on where the view is, then the count pops
     * to double size and back over 300 ms and holds 2000 ms.
     */
    private void playNumberEnter(final long starTime, int count, boolean isOneEnter) {
        if (isOneEnter) {
            if (enterAnimator != null) {
                enterAnimator.removeAllListeners();
                enterAnimator.cancel();
            }
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        if (multiplyLayout != null) {
            multiplyLayout.setVisibility(VISIBLE);
            // In mode 3 the shown number is totalNum minus the remaining count, clamped to at
            // least 1, so the display climbs while currentNum falls. For totalNum 3 the passes
            // receive 3, 2, 1, 0 and show 1, 1, 2, 3.
            if (continueMode == 3) {
                count = totalNum - count;
                if (count <= 0) {
                    count = 1;
                }
            }
            numberText1.setText(count + "");
            numberText2.setText(count + "");
        }
        AnimatorSet enterQueue = null;
        final int top = getTop();
        setAlpha(1);
        final int width = bgImage.getWidth();
        multiplyLayout.setScaleY(1);
        multiplyLayout.setScaleX(1);
        enterQueue = new AnimatorSet();
        // Keyframes 1, 2, 1 make a single pop; the overshoot interpolator adds a bounce to it.
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(multiplyLayout, "scaleX", 1, 2, 1);
        animatorx.setInterpolator(new OvershootInterpolator(1.2f));
        animatorx.setDuration(300);

        ObjectAnimator animatory = ObjectAnimator.ofFloat(multiplyLayout, "scaleY", 1, 2, 1);
        animatory.setInterpolator(new OvershootInterpolator(1.2f));
        animatory.setDuration(300);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "alpha", 1, 1);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        animator3.setDuration(2000);
        // -1 is the marker from initViews: never shown, so slide in the full width before the pop.
        if (getTranslationX() == -1) {
            ObjectAnimator animator00 = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
            animator00.setInterpolator(new AccelerateDecelerateInterpolator());
            animator00.setDuration(300);
            enterQueue.play(animator00);
            enterQueue.play(animatorx).with(animatory).after(animator00);
        } else if (getTranslationX() == -width) {
            ObjectAnimator animator00 = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
            animator00.setInterpolator(new AccelerateDecelerateInterpolator());
            animator00.setDuration(300);
            enterQueue.play(animator00);
            enterQueue.play(animatorx).with(animatory).after(animator00);
        } else if (getTranslationX() == 0) {
            enterQueue.play(animatorx).with(animatory);
        } else {
            ObjectAnimator animator00 = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0);
            animator00.setInterpolator(new AccelerateDecelerateInterpolator());
            animator00.setDuration(100);
            enterQueue.play(animator00);
            enterQueue.play(animatorx).with(animatory).after(animator00);
        }
        // The hold follows animatorx; animatory runs beside it for the same 300 ms, so the hold
        // starts once both are done.
        enterQueue.play(animator3).after(animatorx);


        enterQueue.start();
        enterAnimator = enterQueue;

        enterQueue.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.e(TAG, "onAnimationEnd" + GiftAnimTitleView.this.starTime);
                // Mode 3 steps down by 1 while currentNum is at most 20 and by 10 above that, then
                // plays another pass. For gift_number 45 the counter goes 45, 35, 25, 15, 14 and
                // on to 0; the pass that sees 0 starts the exit, without calling onGiftShown.
                if (continueMode == 3) {
                    LogUtils.e(TAG, "curNum" + currentNum + "content" + continueMode);
                    if (currentNum <= 0) {
                        slideOutView(top, starTime);
                    } else {
                        if (currentNum <= 20) {
                            currentNum--;
                            onCountStep();
                        } else if (currentNum > 20) {
                            currentNum -= 10;
                            onCountStep();
                        }
                        playNumberEnter(starTime, currentNum, false);
                    }
                } else {
                    // Modes other than 3 report once and exit after a single pop.
                    if (continueMode == 1) {
                        if (listener != null) {
                            listener.onGiftShown(GiftAnimTitleView.this, GiftAnimTitleView.this.starTime);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGiftShown(GiftAnimTitleView.this, GiftAnimTitleView.this.starTime);
                        }
                    }
                    slideOutView(top, starTime);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Rebuilds the star row with starImgs icons, each 18dp square; zero or a negative count leaves
     * the row empty.
     */
    private void addStars(int starImgs) {
        if (starContainer.getChildCount() > 0) {
            starContainer.removeAllViews();
        }
        if (starImgs <= 0) {
            return;
        }
        int imgSize = dpToPx(18);
        for (int i = 0; i < starImgs; i++) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams imgPar = new LinearLayout.LayoutParams(imgSize, imgSize);
            img.setLayoutParams(imgPar);
            img.setImageResource(R.drawable.live_award_star2);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            starContainer.addView(img);
        }
    }

    /**
     * True from construction until the first setDataToView, and again after the current showing's
     * exit has finished.
     */
    public boolean isIdle() {
        return idle;
    }

    /**
     * Tells the caller whether a new gift can join this view. With no message yet it returns true.
     * Otherwise it needs the same user uid (a null user counts as an empty uid) and the same gift
     * id, both compared with AppUtils.isEqualOrBothEmpty, plus the same continueMode, and that
     * mode must not be 3.
     */
    public boolean isSameGift(String stuid, String giftid, int contentmodule) {
        if (giftMessage != null) {
            if (!AppUtils.isEqualOrBothEmpty(giftMessage.getUser() == null ? "" : giftMessage.getUser().getUid(), stuid)) {
                return false;
            }
            String cid = giftMessage.getContent().getGift().getGift_id();
            LogUtils.e(TAG, "test" + giftid + "cid" + cid);
            if (AppUtils.isEqualOrBothEmpty(giftid, cid) && contentmodule == continueMode && continueMode != 3) {// 倒计时礼物一定完整看完
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Stores the listener for this and later showings, then shows the message.
     */
    public void setDataToView(ZgTcLiveMessage message, AnimCallback listener) {
        this.listener = listener;
        setDataToView(message);
    }

    /**
     * Stops both running animations and slides out. The exit is tagged with the current
     * starTime, so it calls onGiftEnd unless a newer showing has started.
     */
    public void dismiss() {
        lastTime = System.currentTimeMillis();
        if (enterAnimator != null) {
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        // Starts the banner exit even in star mode, moving the whole view left by the background
        // width.
        slideOutView(0, starTime);
    }

    /**
     * Null messages are ignored. The message and a new starTime are stored before any animation
     * starts, so callbacks from older exits find a different token and stay silent.
     */
    public void setDataToView(ZgTcLiveMessage message) {
        LogUtils.e("TAG", "执行小动画");
        if (message != null) {
            try {
                if (!isShown()) {
                    // Clears the INVISIBLE state set in initViews on the first showing.
                    setVisibility(VISIBLE);
                }
                giftMessage = message;
                starTime = System.currentTimeMillis();
                LogUtils.e(TAG, "testamin is="+"stuSubmitTime" +starTime+"ceshi"+ message.toString());
                idle = false;
                continueMode = AppUtils.parseIntSafe(message.getContent().getGift().getContinueSend());
                // totalNum keeps the starting count for the mode 3 display while currentNum is
                // stepped down.
                totalNum = currentNum = AppUtils.parseIntSafe(message.getContent().getGift().getGift_number());
                String url = "";
                ZgTcLiveMessage.UserBean user = message.getUser();
                // Default name used when the message has no user.
                String name = "匿名用户";

                if (user != null) {
                    name = user.getName();
                    url = user.getPortrait();
                }

                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.loadCircleImage(context, avatarView, url, avatarView.getWidth(), 0);
                }
                String giftname = message.getContent().getGift().getGift_name();
                if (nameText != null) {
                    nameText.setText(name);
                }
                if (giftTagText!=null){
                    // The caption is the localized prefix string followed by the gift name.
                    giftTagText.setText(context.getResources().getString(R.string.zgtc_tv_gift_before_tag)+giftname);
                }
                String gifticonurl = message.getContent().getGift().getGift_icon();
                // Every showing starts from the banner panel; mode 4 switches to the star panel
                // below.
                setShowView(false);
                if (continueMode == 1) {
                    if (multiplyLayout != null) {
                        multiplyLayout.setVisibility(VISIBLE);
                    }
                    if (giftIcon != null) {
                        giftIcon.setVisibility(VISIBLE);
                    }
                    if (!TextUtils.isEmpty(gifticonurl)) {
                        ImageLoader2.loadRoundedUrlImage(context, giftIcon,  gifticonurl, 4, RoundedCornersTransformation.CornerType.ALL, giftIcon.getWidth(), R.drawable.zhanwei_fang);
                    }
                    playNumberEnter(starTime, currentNum, true);
                } else if (continueMode == 4) {
                    setShowView(true);
                    String cover_text = name + " 获得星星奖励";
                    starText.setText(cover_text);
                    // The star count comes from the gift's starNum, parsed with
                    // AppUtils.parseIntSafe like the other counts.
                    addStars(AppUtils.parseIntSafe(message.getContent().getGift().getStarNum()));
                    playStarEnter(starTime);

                } else if (continueMode == 3) {
                    if (multiplyLayout != null) {
                        multiplyLayout.setVisibility(VISIBLE);
                    }
                    if (giftIcon != null) {
                        giftIcon.setVisibility(VISIBLE);
                    }
                    if (!TextUtils.isEmpty(gifticonurl)) {
                        ImageLoader2.loadRoundedUrlImage(context, giftIcon,  gifticonurl, 4, RoundedCornersTransformation.CornerType.ALL, giftIcon.getWidth(), R.drawable.zhanwei_fang);
                    }
                    playNumberEnter(starTime, currentNum, true);
                } else {
                    // Any other mode hides the count and gift icon and plays the plain banner
                    // entry.
                    if (multiplyLayout != null) {
                        multiplyLayout.setVisibility(INVISIBLE);
                    }
                    if (giftIcon != null) {
                        giftIcon.setVisibility(INVISIBLE);
                    }
                    if (multiplyLayout != null) {
                        multiplyLayout.setVisibility(INVISIBLE);
                    }
                    playNormalEnter(starTime);
                }
            } catch (Exception e) {
                // Any exception, such as one from a message without content or gift, is printed
                // and swallowed; fields set before it keep their new values.
                e.printStackTrace();
            }
        }
    }


}
