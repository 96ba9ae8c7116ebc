/*
 * Builds, in code, a rounded translucent pill that shows the anchor's avatar, name, online count
 * and an animated volume icon. setTextToView fills it from room data: the stored room info decides
 * whether the count shows, and the volume icon shows only while the anchor pushes in host mode.
 * The volume icon steps through levels of a LevelListDrawable in an endless back-and-forth
 * animation. A tap toggles the mute on the author view reached through ZgTcLiveRootManager, and
 * setAuthMute mirrors that on the icon. setOnlineNum refreshes the count only while it is visible.
 */
package com.talletia.zgtclive.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;

public class ZgTcUserInfoLayout extends RelativeLayout {
    private Context context;
    private ImageView avatarView;
    private TextView nameView;
    private ZgTcTextView onlineNumView;
    private ImageView volumeView;
    /**
     * Last measured size, updated in onLayout only when the height or width changes.
     */
    private int lastHeight;
    private int lastWidth;
    private ValueAnimator volumeAnimator;
    /**
     * Current mute state of the icon, set only through setAuthMute; the volume tap reads it to
     * choose the opposite.
     */
    private boolean muted = false;
    public ZgTcUserInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each level n maps to exactly one frame (min = max = n). Level 0 is the frame
     * setAuthMute(true) shows, and levels 1–10 are the other frames; the animator steps through
     * 2–10.
     */
    private LevelListDrawable createVolumeDrawable() {
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, ContextCompat.getDrawable(context, R.drawable.shengyinguanbi));
        drawable.addLevel(1,1, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi1));
        drawable.addLevel(2,2, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi2));
        drawable.addLevel(3,3, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi3));
        drawable.addLevel(4,4, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi4));
        drawable.addLevel(5,5, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi5));
        drawable.addLevel(6,6, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi6));
        drawable.addLevel(7,7, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi7));
        drawable.addLevel(8,8, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi8));
        drawable.addLevel(9,9, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi9));
        drawable.addLevel(10,10, ContextCompat.getDrawable(context,R.drawable.shengyinkaiqi10));
        return drawable;
    }

    private void init(Context context) {
        this.context = context;

        // Sizes are converted from dp to px once. The 29 dp avatar in the 35 dp row leaves 3 dp
        // above and below under centre gravity.
        int containerHeight = DensityUtils.dp2px(context, 35);
        int avatarSize = DensityUtils.dp2px(context, 29);
        int margin = DensityUtils.dp2px(context, 3);
        int endMargin = DensityUtils.dp2px(context, 5);
        int textMarginEnd = DensityUtils.dp2px(context, 12);
        int textPaddingEnd = DensityUtils.dp2px(context, 10);
        int volumeWidth = DensityUtils.dp2px(context, 9);
        int volumeHeight = DensityUtils.dp2px(context, 15);

        LinearLayout insideLayout = new LinearLayout(context);
        insideLayout.setId(insideLayout.hashCode());
        insideLayout.setOrientation(LinearLayout.HORIZONTAL);
        insideLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams insideLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeight);
        insideLayout.setLayoutParams(insideLayoutParams);
        GradientDrawable roundRectDrawable = new GradientDrawable();
        // ARGB with alpha 0x66 (102/255), about 40% opaque black.
        roundRectDrawable.setColor(0x66000000);
        // A radius of half the height rounds the ends fully: a 35 dp row gets 17.5 dp.
        roundRectDrawable.setCornerRadius(containerHeight / 2f);
        insideLayout.setBackground(roundRectDrawable);
        addView(insideLayout);

        avatarView = new ImageView(context);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.leftMargin = margin;
        // The left margin covers older APIs; from API 17 the start margin also applies, so the
        // layout follows right-to-left text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            avatarParams.setMarginStart(margin);
        }
        avatarView.setLayoutParams(avatarParams);
        avatarView.setImageResource(R.drawable.zhanwei_yuan);
        insideLayout.addView(avatarView);
        LinearLayout insideLinearLayout = new LinearLayout(context);
        insideLinearLayout.setOrientation(LinearLayout.VERTICAL);
        insideLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams insideLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeight);
        insideLinearLayoutParams.leftMargin = endMargin;
        insideLinearLayoutParams.rightMargin = textMarginEnd;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            insideLinearLayoutParams.setMarginStart(endMargin);
            insideLinearLayoutParams.setMarginEnd(textMarginEnd);
        }
        insideLinearLayout.setLayoutParams(insideLinearLayoutParams);
        insideLayout.addView(insideLinearLayout);
        nameView = new ZgTcTextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameView.setLayoutParams(nameParams);
        nameView.setTypeface(Typeface.SANS_SERIF);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setText(" ");
        nameView.setIncludeFontPadding(false);
        nameView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nameView.setPaddingRelative(0, 0, 0, 0);
        }
        // The 12 dp value is already in px, so COMPLEX_UNIT_PX gives a 12 dp name text that scales
        // with density.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMarginEnd);
        nameView.setShadowLayer(4f, 0f, 2f, 0x80000000);
        insideLinearLayout.addView(nameView);
        onlineNumView = new ZgTcTextView(context);
        LinearLayout.LayoutParams onlineNumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        onlineNumParams.topMargin = margin;
        onlineNumView.setLayoutParams(onlineNumParams);
        onlineNumView.setTypeface(Typeface.SANS_SERIF);
        onlineNumView.setTextColor(0xFFFFFFFF);
        onlineNumView.setText(" ");
        onlineNumView.setIncludeFontPadding(false);
        onlineNumView.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            onlineNumView.setPaddingRelative(0, 0, 0, 0);
        }
        // The online count uses the 10 dp value in px, so it is smaller than the name.
        onlineNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaddingEnd);
        onlineNumView.setShadowLayer(4f, 0f, 2f, 0x80000000);
        insideLinearLayout.addView(onlineNumView);

        volumeView = new ImageView(context);
        LinearLayout.LayoutParams volumeParams = new LinearLayout.LayoutParams(volumeWidth, volumeHeight);
        volumeParams.rightMargin = textPaddingEnd;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            volumeParams.setMarginEnd(textPaddingEnd);
        }
        volumeView.setLayoutParams(volumeParams);
        volumeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LevelListDrawable volumeDrawable = createVolumeDrawable();
        volumeView.setImageDrawable(volumeDrawable);
        insideLayout.addView(volumeView);
        // The icon animates from construction, before any mute state is applied.
        startVolumeAnimation();
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while AppUtils.isThrottledOne(500) returns true, which keeps
                // double taps from toggling twice.
                if (!AppUtils.isThrottledOne(500)) {
                    if (muted) {
                        ZgTcLiveRootLayout pratiseMoreLayout = ZgTcLiveRootManager.getInstance().getPratiseMoreLayout();
                        // Audio and icon change only when the root layout, its videoLayout and its
                        // author view all exist; otherwise the tap changes nothing.
                        if (pratiseMoreLayout != null && pratiseMoreLayout.videoLayout != null && pratiseMoreLayout.videoLayout.getAuthorView() != null) {
                            pratiseMoreLayout.videoLayout.getAuthorView().setMute(false);
                            setAuthMute(false);
                        }
                    } else {
                        ZgTcLiveRootLayout pratiseMoreLayout = ZgTcLiveRootManager.getInstance().getPratiseMoreLayout();
                        if (pratiseMoreLayout != null && pratiseMoreLayout.videoLayout != null && pratiseMoreLayout.videoLayout.getAuthorView() != null) {
                            pratiseMoreLayout.videoLayout.getAuthorView().setMute(true);
                            setAuthMute(true);
                        }
                    }

                }
            }
        });
    }

    /**
     * Creates the animator only when none exists: ofInt(2, 10) over 900 ms with REVERSE and
     * INFINITE goes 2 → 10, back 10 → 2, and repeats. If it is already running, start restarts it
     * from level 2.
     */
    private void startVolumeAnimation() {
        if (volumeAnimator == null) {
            volumeAnimator = ValueAnimator.ofInt(2, 10);
            volumeAnimator.setDuration(900);
            volumeAnimator.setRepeatMode(ValueAnimator.REVERSE);
            volumeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            volumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    volumeView.getDrawable().setLevel(value);
                }
            });
        }
        if (volumeAnimator != null) {
            volumeAnimator.start();
        }
    }

    /**
     * Drops the animator after cancelling, so the next startVolumeAnimation builds a new one; the
     * level stays wherever the cancel caught it.
     */
    public void stopVolumeAnimation() {
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
            volumeAnimator = null;
        }
    }


    /**
     * Does nothing while the count is hidden (room status 2 or no room info), so the count
     * reappears only after setTextToView shows it.
     */
    public void setOnlineNum(String onlineNum) {
        if(onlineNumView.getVisibility()==View.VISIBLE) {
            // The number sits between two localized strings, with no spacing added here.
            String name = context.getString(R.string.basetxt_live_online_num1) + onlineNum + context.getString(R.string.basetxt_live_online_num2);
            onlineNumView.setText("" + name);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int measuredHeight = getMeasuredHeight();
        final int measuredWidth = getMeasuredWidth();
        if (measuredHeight != lastHeight || measuredWidth != lastWidth) {
            lastHeight = measuredHeight;
            lastWidth = measuredWidth;
        }
    }

    /**
     * Muting stops the animator before setting level 0, so no pending animation update can
     * overwrite the muted frame.
     */
    public void setAuthMute(boolean mute) {
        this.muted = mute;
        if (mute) {
            stopVolumeAnimation();
            volumeView.getDrawable().setLevel(0);
        } else {
            // Unmuting resumes the animation from level 2.
            startVolumeAnimation();
        }
    }

    /**
     * The name falls back to a single space when empty. The count's visibility comes from the
     * stored room info, not from data: status 2 or missing info hides it. The volume icon shows
     * only when showHead is true, and the avatar loads as a circle with a placeholder.
     */
    public void setTextToView(WDMLiveRoomInfoModel.DataBean data) {
        // Both conditions must hold: the anchor is pushing and host mode is on.
        boolean showHead = ZgTcLiveRootManager.getInstance().isAnchorPushing()&&ZgTcLiveRootManager.getInstance().isHostMode();
        String name = data.getPlayer_name();
            if(TextUtils.isEmpty(name)){
                name =" ";
            }
        String onlineNum;
            onlineNum = String.valueOf(data.getUser_num());
            if(TextUtils.isEmpty(onlineNum)){
                onlineNum = "0";
            }

        String playerNameStr;
        playerNameStr = ""+name;
        String numStr = context.getString(R.string.basetxt_live_online_num1) + onlineNum + context.getString(R.string.basetxt_live_online_num2);

        nameView.setText(playerNameStr);
        onlineNumView.setText(numStr);
        BaseNetModel liveData = ZgTcLiveRootManager.getInstance().getRoomInfo();
        if(liveData!=null&&liveData.getData()!=null){
            // Casts the stored data to WDMLiveRoomInfoModel.DataBean; any other type there throws
            // ClassCastException.
            if(((WDMLiveRoomInfoModel.DataBean) liveData.getData()).getStatus()==2){
                onlineNumView.setVisibility(View.GONE);
            }else{
                onlineNumView.setVisibility(View.VISIBLE);
            }
        }else{
            onlineNumView.setVisibility(View.GONE);
        }

        if(showHead){
            volumeView.setVisibility(VISIBLE);
        }else{
            volumeView.setVisibility(GONE);
        }
        String headImageUrl = data.getPlayer_head_image();
        // getWidth() is 0 until the avatar has been laid out, so an early call passes 0 as the
        // target size.
        ImageLoader2.loadCircleImage(context,avatarView,headImageUrl,avatarView.getWidth(), R.drawable.zhanwei_yuan);
    }
}
