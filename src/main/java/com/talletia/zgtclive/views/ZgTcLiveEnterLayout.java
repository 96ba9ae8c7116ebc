/*
 * Shows an entering panel with a background image, an animated icon and a status text. The icon is
 * a LevelListDrawable with one frame per level, 0 to 30. A ValueAnimator sweeps the level up and
 * down without end and is started whenever the window gains focus. fadeOut animates alpha to 0 and
 * then hideLayout sets the view GONE and discards the animator, so the next focus gain builds a
 * new one. setLiveCoverUrl and setTvInfo fill the image and the text with fallbacks for an empty
 * URL, empty text or no network.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.NetworkUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.UserInfoUtil;
import com.talletia.zgtclive.R;

public class ZgTcLiveEnterLayout extends LinearLayout{
    private Context context;
    private ImageView bgView;
    private ImageView iconView;
    private TextView infoView;

    /**
     * Null until the first focus gain; cancelAnimation sets it back to null so that
     * startLevelAnimation rebuilds it.
     */
    private ValueAnimator levelAnimator;

    public ZgTcLiveEnterLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcLiveEnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Levels 0 to 29 map to frames n_load_00 to n_load_29, and level 30 shows n_load_00 again, so
     * the top of each sweep shows the first frame.
     */
    private LevelListDrawable createLevelDrawable(){
        LevelListDrawable levelDrawable = new LevelListDrawable();
        levelDrawable.addLevel(0,0, ContextCompat.getDrawable(context,R.drawable.n_load_00));
        levelDrawable.addLevel(1,1, ContextCompat.getDrawable(context,R.drawable.n_load_01));
        levelDrawable.addLevel(2,2, ContextCompat.getDrawable(context,R.drawable.n_load_02));
        levelDrawable.addLevel(3,3, ContextCompat.getDrawable(context,R.drawable.n_load_03));
        levelDrawable.addLevel(4,4, ContextCompat.getDrawable(context,R.drawable.n_load_04));
        levelDrawable.addLevel(5,5, ContextCompat.getDrawable(context,R.drawable.n_load_05));
        levelDrawable.addLevel(6,6, ContextCompat.getDrawable(context,R.drawable.n_load_06));
        levelDrawable.addLevel(7,7, ContextCompat.getDrawable(context,R.drawable.n_load_07));
        levelDrawable.addLevel(8,8, ContextCompat.getDrawable(context,R.drawable.n_load_08));
        levelDrawable.addLevel(9,9, ContextCompat.getDrawable(context,R.drawable.n_load_09));
        levelDrawable.addLevel(10,10, ContextCompat.getDrawable(context,R.drawable.n_load_10));
        levelDrawable.addLevel(11,11, ContextCompat.getDrawable(context,R.drawable.n_load_11));
        levelDrawable.addLevel(12,12, ContextCompat.getDrawable(context,R.drawable.n_load_12));
        levelDrawable.addLevel(13,13, ContextCompat.getDrawable(context,R.drawable.n_load_13));
        levelDrawable.addLevel(14,14, ContextCompat.getDrawable(context,R.drawable.n_load_14));
        levelDrawable.addLevel(15,15, ContextCompat.getDrawable(context,R.drawable.n_load_15));
        levelDrawable.addLevel(16,16, ContextCompat.getDrawable(context,R.drawable.n_load_16));
        levelDrawable.addLevel(17,17, ContextCompat.getDrawable(context,R.drawable.n_load_17));
        levelDrawable.addLevel(18,18, ContextCompat.getDrawable(context,R.drawable.n_load_18));
        levelDrawable.addLevel(19,19, ContextCompat.getDrawable(context,R.drawable.n_load_19));
        levelDrawable.addLevel(20,20, ContextCompat.getDrawable(context,R.drawable.n_load_20));
        levelDrawable.addLevel(21,21, ContextCompat.getDrawable(context,R.drawable.n_load_21));
        levelDrawable.addLevel(22,22, ContextCompat.getDrawable(context,R.drawable.n_load_22));
        levelDrawable.addLevel(23,23, ContextCompat.getDrawable(context,R.drawable.n_load_23));
        levelDrawable.addLevel(24,24, ContextCompat.getDrawable(context,R.drawable.n_load_24));
        levelDrawable.addLevel(25,25, ContextCompat.getDrawable(context,R.drawable.n_load_25));
        levelDrawable.addLevel(26,26, ContextCompat.getDrawable(context,R.drawable.n_load_26));
        levelDrawable.addLevel(27,27, ContextCompat.getDrawable(context,R.drawable.n_load_27));
        levelDrawable.addLevel(28,28, ContextCompat.getDrawable(context,R.drawable.n_load_28));
        levelDrawable.addLevel(29,29, ContextCompat.getDrawable(context,R.drawable.n_load_29));
        levelDrawable.addLevel(30,30, ContextCompat.getDrawable(context,R.drawable.n_load_00));
        return levelDrawable;
    }

    private void init(Context context){
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_enterlive, this,true);
        bgView = (ImageView)view.findViewById(R.id.zgtc_iv_bg);
        iconView = (ImageView)view.findViewById(R.id.zgtc_iv_icon);
        infoView = (TextView)view.findViewById(R.id.zgtc_tv_info);

        // Each instance gets its own drawable, starting at level 0.
        iconView.setImageDrawable(createLevelDrawable());
    }

    private void startLevelAnimation(){
        if(levelAnimator == null){
            // Each sweep takes 1300 ms. REVERSE makes every second sweep run 30 back to 0, so one
            // full up-and-down cycle lasts 2600 ms.
            levelAnimator = ValueAnimator.ofInt(0,30);
            levelAnimator.setDuration(1300);
            levelAnimator.setRepeatMode(ValueAnimator.REVERSE);
            levelAnimator.setRepeatCount(ValueAnimator.INFINITE);
            levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (int) valueAnimator.getAnimatedValue();
                    // setLevel selects the frame whose range contains the value; each range holds
                    // a single level, so every integer from 0 to 30 shows one frame.
                    iconView.getDrawable().setLevel(currentValue);
                }
            });
        }

        if(levelAnimator != null){
            levelAnimator.start();
        }
    }

    public void cancelAnimation(){
        if(levelAnimator != null){
            levelAnimator.cancel();
            levelAnimator = null;
        }
    }

    /**
     * Stopping the animator here also nulls it, so a hidden panel does not keep changing levels.
     */
    public void hideLayout(){
        setVisibility(View.GONE);
        cancelAnimation();
    }

    /**
     * A panel that is already GONE is not faded again.
     */
    public void fadeOut(){
        if(getVisibility() == View.GONE)
            return;

        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        objectAnim.setDuration(1000);
        objectAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnim.start();
        // Both a normal end and a cancel lead to hideLayout, so the panel ends GONE either way.
        objectAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideLayout();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Gaining focus starts the level animation each time, and losing focus does not stop it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(hasWindowFocus)
            startLevelAnimation();
    }

    /**
     * Falls back in order: the given URL, then the user's header image, then the app logo
     * resource. bgView.getWidth() is 0 before the first layout.
     */
    public void setLiveCoverUrl(String url){
        if(TextUtils.isEmpty(url)){	//如果为空取用户头像
            String headerImage = UserInfoUtil.Companion.getInstanceLazy().getUserHeaderImage();
            if(TextUtils.isEmpty(headerImage)){
                ImageLoader2.loadResourceImage(context,bgView,bgView.getWidth(),R.drawable.app_logo_square,90);
            }else{
                ImageLoader2.loadUrlImage(context,bgView,headerImage,bgView.getWidth(),0,90);
            }
        }else{
            ImageLoader2.loadUrlImage(context, bgView,url,bgView.getWidth(),0,90);
        }
    }

    /**
     * Without a network the offline string is shown whatever the text is; with a network an empty
     * text shows the loading string. When infoView is null, nothing happens.
     */
    public void setTvInfo(String text){
        if(infoView!=null)
            if(NetworkUtil.isNetworkConnected(context)){
                if(!TextUtils.isEmpty(text))
                    infoView.setText(text);
                else{
                    infoView.setText(AppConfig.context.getResources().getString(R.string.data_loading));
                }
            }else{
                infoView.setText(AppConfig.context.getResources().getString(R.string.basetxt_no_netwn_later5633));
            }
    }

}
