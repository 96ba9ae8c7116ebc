/*
 * Builds one video tile entirely in code. A container holds a hidden placeholder image, a black
 * TXCloudVideoView for playback, a hidden spinner and a hidden control layer. Close, enlarge,
 * shrink and mute buttons and two name labels are then added on top. The (Context, boolean)
 * constructor creates these views, wires the click handlers and posts updateLayout, which sizes
 * the controls from the tile's width. Clicks go to a PlayerActionListener, carrying this layout's
 * own tag as the position. setOrientation swaps between the flat and the turned name label, and
 * release destroys the video view.
 */
package com.zalrabex.model_smallclass.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.device.LogUtils;
import com.valtarex.utils.CreateViewUtil;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseRelativeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.model_smallclass.R;

import java.util.HashMap;

public class RTCPlayerLayout extends RelativeLayout {
    private Context context;
    private BaseImageView closeButton, enlargeButton,smallButton,muteButton;
    public AppCompatTextView userNameText;
    private AppCompatTextView rotatedNameText;
    private BaseImageView bgImage;
    private String playUserId = "";
    private TXCloudVideoView playView;
    private BaseRelativeLayout controlLayout, containerLayout;
    private PlayerActionListener listener;

    /**
     * Neither this constructor nor the next builds any child views, so every view field stays null
     * and the null-checked setters below do nothing.
     */
    public RTCPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RTCPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every pixel size in this class goes through this helper's getScaledWidth or getScaledHeight,
     * and every child's layout params are applied through it.
     */
    ParamsUtil sizeHelper= ParamsUtil.Companion.getInstance14();

    /**
     * Shared by every layout call. Each ParamsUtil apply call empties it, so a view gets only the
     * rules put since the previous apply call.
     */
    HashMap<Integer,Integer> paramRules=new HashMap<>();

    /**
     * Build order matters: containerLayout is added first and the buttons and labels are added
     * later, so RelativeLayout draws the controls above the video. CENTER_IN_PARENT is put again
     * before each apply call.
     */
    public RTCPlayerLayout(Context context,boolean isMobile) {
        super(context);
        this.context = context;

        containerLayout =new BaseRelativeLayout(context);
        paramRules.put(RelativeLayout.CENTER_IN_PARENT,-1);
        sizeHelper.applyRelativeRules(containerLayout, sizeHelper.getMatchParent(),sizeHelper.getMatchParent(),
                sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),paramRules);
        addView(containerLayout);

        bgImage=new BaseImageView(context);
        bgImage.setBackgroundResource(R.drawable.zanshilikai);
        paramRules.put(RelativeLayout.CENTER_IN_PARENT,-1);
        sizeHelper.applyRelativeRulesNoMargin(bgImage,sizeHelper.getMatchParent(),sizeHelper.getMatchParent(),paramRules);
        bgImage.setVisibility(GONE);
        containerLayout.addView(bgImage);

        // Centred, wrap-content and black-backed. getPlayView hands this view out for rendering,
        // and release destroys it.
        playView = new TXCloudVideoView(context);
        paramRules.put(RelativeLayout.CENTER_IN_PARENT,-1);
        playView.setBackgroundColor(Color.BLACK);
        sizeHelper.applyRelativeRulesNoMargin(playView,sizeHelper.getWrapContent(),sizeHelper.getWrapContent(),paramRules);
        containerLayout.addView(playView);

        MySimpleCycleProgressBar progressbar = new MySimpleCycleProgressBar(context);
        paramRules.put(RelativeLayout.CENTER_IN_PARENT,-1);
        sizeHelper.applyRelativeRulesNoMargin(progressbar,sizeHelper.getWrapContent(),sizeHelper.getWrapContent(),paramRules);
        containerLayout.addView(progressbar);
        progressbar.setVisibility(GONE);

        initViews();

        initListeners();
        // Deferred to the UI queue so that updateLayout reads a width after construction. Before
        // the first layout getWidth() is 0, which would select the compact sizes.
        post((Runnable) (new Runnable() {
            public void run() {
                updateLayout();
            }
        }));

    }

    /**
     * The buttons and labels go straight into this layout, not into containerLayout. They get no
     * size or position here; updateLayout assigns both.
     */
    private void initViews() {
        controlLayout = new BaseRelativeLayout(context);
        paramRules.put(RelativeLayout.CENTER_IN_PARENT,-1);
        sizeHelper.applyRelativeRules(controlLayout, sizeHelper.getMatchParent(),sizeHelper.getMatchParent(),
                sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),paramRules);
        controlLayout.setVisibility(GONE);
        containerLayout.addView(controlLayout);

        closeButton =new BaseImageView(context);
        closeButton.setImageResource(R.drawable.guanbi_cirle_gray);
        closeButton.setVisibility(GONE);
        addView(closeButton);
        enlargeButton =new BaseImageView(context);
        enlargeButton.setImageResource(R.drawable.ic_enlarge);
        enlargeButton.setVisibility(GONE);
        // The enlarge button's tag holds its expanded state as a Boolean. It must be set here
        // because the click handler casts it to boolean, which throws on null.
        enlargeButton.setTag(false);
        addView(enlargeButton);

        smallButton =new BaseImageView(context);
        smallButton.setImageResource(R.drawable.ic_suoxiao_xbk);
        smallButton.setVisibility(GONE);
        addView(smallButton);

        muteButton =new BaseImageView(context);
        // The mute tag follows the icon: false with the orange icon, true with the gray one.
        // setMute and setMuteImage keep the two in step.
        muteButton.setTag(false);
        muteButton.setImageResource(R.drawable.ic_mute_orange);
        addView(muteButton);

        CreateViewUtil viewUtil= CreateViewUtil.Companion.getLazyInstance();

        userNameText = viewUtil.createTextView(context,Color.WHITE,sizeHelper.getScaledWidth(32f), TextUtils.TruncateAt.END);
        // Placeholder text until setUserName replaces it.
        userNameText.setText("测试名称");
        addView(userNameText);

        // A second copy of the name that updateLayout turns by -90°. setOrientation(true) shows it
        // in place of userNameText.
        rotatedNameText = viewUtil.createTextView(context,Color.WHITE,sizeHelper.getScaledWidth(32f), TextUtils.TruncateAt.END);
        rotatedNameText.setText("测试名称竖");
        addView(rotatedNameText);

    }

    private void initListeners() {
        enlargeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getTag() here reads this layout's tag, not the button's, as the tile's
                    // Integer position. An untagged tile reports -1, and a non-Integer tag throws
                    // ClassCastException.
                    Object tag = getTag();
                    // The listener receives the inverse of the stored state: with the initial
                    // false tag, a click passes true. The tag itself is not flipped here.
                    boolean expand = (boolean) (v.getTag());
                    if(tag==null){
                        listener.onEnlargeClick(-1,!expand);
                    }else {
                        listener.onEnlargeClick((int) tag,!expand);
                    }

                }
            }
        });

        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = getTag();
                    if(tag==null){
                        // The mute button itself is passed so the listener can read its tag and
                        // change its icon.
                        listener.onMuteClick(-1,muteButton);
                    }else {
                        listener.onMuteClick((int) tag,muteButton);
                    }

                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = getTag();
                    if(tag==null){
                        listener.onCloseClick(-1);
                    }else {
                        listener.onCloseClick((int) tag);
                    }

                }
            }
        });
        smallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = getTag();
                    if(tag==null){
                        listener.onSmallClick(-1);
                    }else {
                        listener.onSmallClick((int) tag);
                    }
                }
            }
        });
        // Setting even an empty listener makes the label clickable, so taps on the name are
        // consumed here instead of reaching views beneath it.
        userNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Reapplies every control's size, padding and position from the current width and height, so
     * it can run again after a resize.
     */
    public void updateLayout() {
        LogUtils.d("getWidth:" + this.getWidth() + "Measured:" + this.getMeasuredWidth());
        int btnPadding = sizeHelper.getScaledWidth(20);
        int smallSize = sizeHelper.getScaledWidth(64);
        int btnWrapSize = smallSize + btnPadding * 2;
        int nameMarginBottom = sizeHelper.getScaledHeight(36);
        int nameTAextSize = sizeHelper.getScaledWidth(32);
        // Tiles narrower than 280 scaled units, including width 0, switch to compact sizes. The
        // button box becomes 34 + 2×10 = 54 instead of 64 + 2×20 = 104, the name margin 15 instead
        // of 36, and the text size 24 instead of 32.
        if (this.getWidth() < sizeHelper.getScaledWidth(280)) {//重新计算一次
            btnPadding = sizeHelper.getScaledWidth(10);
            smallSize = sizeHelper.getScaledWidth(34);
            btnWrapSize = smallSize + btnPadding * 2;
            nameMarginBottom = sizeHelper.getScaledHeight(15);
            nameTAextSize = sizeHelper.getScaledWidth(24);
        }

        // No rules are put before these two calls. Given the emptying described on paramRules, the
        // close and enlarge buttons take RelativeLayout's default top-left position.
        sizeHelper.applyRelativeRulesNoMargin(closeButton,btnWrapSize,btnWrapSize,paramRules);

        sizeHelper.applyRelativeRulesNoMargin(enlargeButton,btnWrapSize,btnWrapSize,paramRules);

        // The shrink button is aligned to the top-right corner.
        paramRules.put(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        sizeHelper.applyRelativeRulesNoMargin(smallButton,btnWrapSize,btnWrapSize,paramRules);

        // The mute button is aligned to the bottom edge, on the left.
        paramRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        sizeHelper.applyRelativeRulesNoMargin(muteButton,btnWrapSize,btnWrapSize,paramRules);

        // ALIGN_PARENT_BOTTOM is put again for the name because the mute button's apply call
        // emptied the map. The name sits right of the mute button, nameMarginBottom above the
        // bottom edge.
        paramRules.put(RelativeLayout.RIGHT_OF,muteButton.getId());
        paramRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        sizeHelper.applyRelativeRules(userNameText,sizeHelper.getWrapContent(),sizeHelper.getWrapContent(),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),nameMarginBottom,paramRules);
        // COMPLEX_UNIT_PX is used because nameTAextSize is already a scaled pixel value.
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameTAextSize);
        userNameText.setVisibility(VISIBLE);

        paramRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        // The turned label starts hidden, and these margins are provisional. setOrientation(true)
        // recomputes them from the label's laid-out size.
        sizeHelper.applyRelativeRules(rotatedNameText,sizeHelper.getWrapContent(),sizeHelper.getWrapContent(),sizeHelper.getScaledWidth(-24),sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),sizeHelper.getScaledHeight(160),paramRules);
        rotatedNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameTAextSize);

        rotatedNameText.setRotation(-90);
        rotatedNameText.setVisibility(GONE);

        // The padding sits inside the fixed box: 104 minus 2×20 leaves 64 for the icon.
        closeButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        enlargeButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        smallButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        muteButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);

        // The placeholder is 15.5/9 times the tile height in width, and its height matches the
        // parent. For example, a 900 px tall tile gives 900 / 9 × 15.5 = 1550 px wide, centred.
        int height25 = Math.round((float) this.getHeight() / 9 * 15.5f);
        paramRules.put(RelativeLayout.CENTER_IN_PARENT,-1);
        sizeHelper.applyRelativeRulesNoMargin(bgImage,height25,sizeHelper.getMatchParent(),paramRules);

    }

    /**
     * Destroys the video view and drops the reference, so getPlayView returns null afterwards and
     * a second call does nothing. The tile stays in the hierarchy.
     */
    public void release() {
        LogUtils.d("=====销毁控件啦");
        if (playView != null) {
            playView.onDestroy();
            playView = null;
        }
    }

    public String getPlayUserId() {
        return playUserId;
    }

    public TXCloudVideoView getPlayView() {
        return playView;
    }

    public void setCloseAble(boolean canClose) {
        if (closeButton != null) {
            closeButton.setVisibility(canClose ? VISIBLE : GONE);
        }
    }

    public void setEnlargeAble(boolean canEnlarge) {
        if (enlargeButton != null) {
            enlargeButton.setVisibility(canEnlarge ? VISIBLE : GONE);
        }
    }

    public void setListener(PlayerActionListener listener) {
        this.listener = listener;
    }

    /**
     * The icon and the tag change together: the gray icon pairs with true, the orange icon with
     * false.
     */
    public void setMute(boolean mute) {
        if (mute) {
            muteButton.setImageResource(R.drawable.ic_mute_gray);
            muteButton.setTag(true);
        } else {
            muteButton.setImageResource(R.drawable.ic_mute_orange);
            muteButton.setTag(false);
        }
    }

    /**
     * Only blocks clicks; the button stays visible, unlike with setSMuteAble.
     */
    public void setMuteClickAble(boolean canMute) {
        if (null != muteButton) {
            muteButton.setClickable(canMute);
        }
    }

    /**
     * The tag is derived from the resource id. Only ic_mute_gray sets true, so any other icon
     * records false.
     */
    public void setMuteImage(int resId) {
        if (null != muteButton) {
            muteButton.setImageResource(resId);
            if (resId == R.drawable.ic_mute_gray) {
                muteButton.setTag(true);
            } else {
                muteButton.setTag(false);
            }
        }
    }

    /**
     * With true, the mute and shrink buttons turn to -90° over 300 ms and the turned label
     * replaces the flat one. With false, the buttons return to 0° and the labels swap back. Each
     * branch starts from a fixed angle, so repeating the same call snaps the buttons back before
     * animating again.
     */
    public void setOrientation(boolean isSmallTableScreen) {
        LogUtils.d("当前播放器方向:" + isSmallTableScreen+String.valueOf(getTag()));
        if (isSmallTableScreen) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.muteButton, "rotation", 0f, -90f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.smallButton, "rotation", 0f, -90f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator, objectAnimator2);
            animatorSet.setDuration(300);
            animatorSet.start();
            userNameText.setVisibility(INVISIBLE);
            rotatedNameText.setVisibility(VISIBLE);

            // The label is turned about its centre, so its margins are computed on the unturned
            // box. With width 200, height 40 and a button box of 104: distanceBottom = 104 + 100 =
            // 204, heightCenter = 20 + 32 = 52 and leftMargin = -100 + 52 = -48. After turning,
            // the label's lower end sits about one box plus half its thickness above the bottom,
            // centred over a box-wide column at the left.
            int tvUserNameVgetWidth = rotatedNameText.getWidth();
            LogUtils.d("tvUserNameVgetWidth:" + tvUserNameVgetWidth + "tvUserNameVMeasured:" + rotatedNameText.getMeasuredWidth());
            // The full-size button box is always used here, even when updateLayout chose the
            // compact sizes.
            int btnPadding = sizeHelper.getScaledWidth(20);
            int smalLSize = sizeHelper.getScaledWidth(64) + btnPadding * 2;
            int distanceBottom = smalLSize + tvUserNameVgetWidth / 2;
            LogUtils.d("距离下：" + distanceBottom);
            int heightCenter = rotatedNameText.getHeight() / 2 + (smalLSize - rotatedNameText.getHeight()) / 2;
            int leftMargin = -tvUserNameVgetWidth / 2 + heightCenter;
            LogUtils.d("leftMargin:" + leftMargin);
            paramRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            sizeHelper.applyRelativeRules(rotatedNameText,sizeHelper.getWrapContent(),sizeHelper.getWrapContent(),
                    leftMargin,sizeHelper.getNoMargin(),sizeHelper.getNoMargin(),distanceBottom,paramRules);

        } else {
            // This branch changes no margins; the turned label only becomes invisible.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.muteButton, "rotation", -90f, 0f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.smallButton, "rotation", -90f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator, objectAnimator2);
            animatorSet.setDuration(300);
            animatorSet.start();
            rotatedNameText.setVisibility(INVISIBLE);
            userNameText.setVisibility(VISIBLE);

        }

    }

    public void setPlayUserId(String playUserId) {
        this.playUserId = playUserId;
    }

    public void setSMuteAble(boolean canSMute) {
        if (null != muteButton) {
            muteButton.setVisibility(canSMute ? VISIBLE : GONE);
        }
    }

    public void setShowBg(boolean isShowBg) {
        if (null != bgImage) {
            bgImage.setVisibility(isShowBg ? VISIBLE : GONE);
        }
    }

    public void setSmallAble(boolean canSmall) {
        if (null != smallButton) {
            smallButton.setVisibility(canSmall ? VISIBLE : GONE);
        }
    }


    /**
     * Both labels get the name, so either orientation shows it.
     */
    public void setUserName(String nickName) {
        if (null != userNameText) {
            userNameText.setText(nickName);
        }
        if (null != rotatedNameText) {
            rotatedNameText.setText(nickName);
        }
    }

    /**
     * Every callback receives the tile's Integer tag as the position, or -1 when the tile has no
     * tag.
     */
    public interface PlayerActionListener {
        void onEnlargeClick(int position,boolean isEnlarge);
        void onSmallClick(int position);

        void onCloseClick(int position);

        void onMuteClick(int position, BaseImageView iv);

    }

}
