/*
 * Shows one user's room-entry banner at a time. displayNext queues messages, setDataToView writes
 * the first queued entry into the level and content views, and the banner slides in from the left,
 * holds, and slides back out. The animating flag ties these steps together: while it is set, new
 * messages only join pendingQueue. The exit animation clears the flag and calls displayNext again,
 * so the queue drains one banner after another. dispatchDraw paints a gradient background with a
 * pill-shaped inner area behind the children, using shaders that updateShaders rebuilds when the
 * cached size or the content changes.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ZgTcLiveUserEnterLayout extends FrameLayout {


    /**
     * Set by beginEnterAnimation and cleared only when the exit animation ends or is cancelled;
     * while it is true, displayNext queues and returns, so banners never overlap.
     */
    private boolean animating;

    private boolean fillOk;

    private Paint bgPaint;

    private Paint maskPaint;

    private RectF bgRect;
    private RectF innerRect;
    private RectF clipRect;
    private Context context;

    private TextView levelText;
    private RelativeLayout lvLayout;
    private TextView contentText;
    private Paint shadowPaint;
    private int bgColor;
    /**
     * Measured size cached by onLayout; updateShaders, relayout and both slide animations read
     * these rather than getWidth/getHeight.
     */
    private int height;
    private int width;
    int innerLeft = 0;
    int slotWidth = 0;
    int innerPadding = 2;
    int rightPadding = 0;

    public ZgTcLiveUserEnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ZgTcLiveUserEnterLayout(Context context) {
        super(context);
        init(context);
    }

    private boolean screenChanged;

    /**
     * FIFO of single-entry maps from module to message; displayNext reads the one entry of the
     * first map and then removes it.
     */
    private LinkedList<HashMap<Integer,ZgTcLiveMessage>> pendingQueue = new LinkedList<>();

    private void init(Context context) {
        this.context = context;
        innerLeft = DensityUtils.dip2px(context, 52);
        slotWidth = DensityUtils.dip2px(context, 64);
        innerPadding = DensityUtils.dip2px(context, 2);
        rightPadding = DensityUtils.dip2px(context, 80);
        bgColor = context.getResources().getColor(R.color.zgtc_black_99);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0x1ffffff);
        maskPaint.setStyle(Paint.Style.FILL);
        // Inside the layer saved in dispatchDraw, SRC_OUT keeps the source only where the
        // destination is empty, so drawing the inner rect with this paint cuts that area out of
        // the background already drawn instead of blending over it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xff000000);
        shadowPaint.setStyle(Paint.Style.FILL);
        bgRect = new RectF();
        innerRect = new RectF();
        clipRect = new RectF();
        View v = LayoutInflater.from(context).inflate(R.layout.zgtc_liv_i_cmmt, this, true);
        lvLayout = (RelativeLayout) v.findViewById(R.id.zgtc_ll_lv);
        //头部图片级别
        levelText = (TextView) v.findViewById(R.id.zgtc_tv_lv);
        contentText = (TextView) v.findViewById(R.id.zgtc_tv_content);
        contentText.setTextColor(context.getResources().getColor(R.color.zgtc_black_99));
        contentText.setLineSpacing(1, 1);
        contentText.setPadding(0, 0, rightPadding, 0);
        // Width is still 0 here, so pw in updateShaders is negative and no gradient is installed
        // yet; relayout after the first layout installs them.
        updateShaders(LevelStyleTable.gradientColors[0][0], LevelStyleTable.gradientColors[0][1]);
        // INVISIBLE rather than GONE keeps the view measured and laid out, so width and height are
        // already known before the first slide-in.
        setVisibility(View.INVISIBLE);
    }


    /**
     * Only module 0 is queued; other modules, null messages and messages without a user are
     * dropped silently, and exceptions are swallowed.
     */
    private void enqueue(int module, ZgTcLiveMessage msg) {
        try {
            //过滤无效信息
            if (msg == null || msg.getUser() == null) {
                return;
            }
            ZgTcLiveMessage.UserBean user = msg.getUser();
            int level = AppUtils.parseIntSafe(user.getGrade());
            if (module == 0) {
                HashMap<Integer, ZgTcLiveMessage> queueItem = new HashMap<>();
                queueItem.put(module,msg);
                pendingQueue.add(queueItem);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 only when the message has a user and setDataToView set fillOk, otherwise 0;
     * msgType is not read, and a null message ends in a caught exception with result 0.
     */
    private int showMessage(int msgType, ZgTcLiveMessage msg) {
        int handledType = 0;
        try {
            ZgTcLiveMessage.UserBean user = msg.getUser();
            if(user != null){
                String name = user.getName();
                int level = AppUtils.parseIntSafe(user.getGrade());
                setDataToView(msg);
                if (fillOk) {
                    handledType = 1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return handledType;

    }

    private void updateShaders(int color1, int color2) {
        // The gradients span the diagonal from the origin to (pw, ph), where pw is the width minus
        // half of rightPadding; for example, width 600 px with rightPadding 160 px gives pw 520.
        // CLAMP repeats the end colours past that span. If pw is not positive, only the invalidate
        // runs.
        int pw = width - rightPadding / 2;
        if (pw > 0) {
            int ph = height;
            LogUtils.d("pw" + pw + "ph" + ph);
            LinearGradient gradient = new LinearGradient(0, 0, (float) pw, (float) ph, new int[]{0xfffe2869, 0xf0ffc128, 0x60ffc128, 0x00ffc128}, new float[]{0.0f, 0.7f, 0.9f, 1.0f}, Shader.TileMode.CLAMP);
            bgPaint.setShader(gradient);
            LinearGradient shadowGradient;
            ZgTcLiveRootLayout rootLayout = ZgTcLiveRootManager.getInstance().getRootLayout();
            if(rootLayout != null){
                int roomType = rootLayout.liveMode;
                // A dark gradient with white text is used when liveMode is neither 0 nor 2, or
                // when the style table has a border; otherwise the fill is white and the text gets
                // a gradient. With no root layout, the shadow and text shaders keep whatever they
                // had before.
                if((roomType != 0 && roomType != 2) || LevelStyleTable.hasBorder){
                    //白色文字，深色渐变底
                     shadowGradient = new LinearGradient(0, 0, (float) pw, (float) ph, new int[]{0xf0000000, 0xf0000000, 0x90000000, 0x00000000}, new float[]{0.0f, 0.2f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
                    shadowPaint.setShader(shadowGradient);
                    if (contentText != null) {
                        LinearGradient textGradient = new LinearGradient(0, 0, (float) pw, (float) ph, new int[]{0xffffffff, 0xffffffff},null, Shader.TileMode.CLAMP);
                        contentText.getPaint().setShader(textGradient);
                        contentText.setTextColor(getResources().getColor(R.color.zgtc_white));
                    }
                }else {
                    //白色底，渐变色文字
                     shadowGradient = new LinearGradient(0, 0, (float) pw, (float) ph, new int[]{0xffffffff, 0xffffffff}, null, Shader.TileMode.CLAMP);
                    shadowPaint.setShader(shadowGradient);
                    if (contentText != null) {
                        LinearGradient textGradient = new LinearGradient(0, 0, (float) pw, (float) ph, new int[]{0xfffe2869, 0xffffc128}, null, Shader.TileMode.CLAMP);
                        contentText.getPaint().setShader(textGradient);
                        contentText.setTextColor(getResources().getColor(R.color.zgtc_black_99));
                    }
                }

            }

        }
        invalidate();
    }

    private void beginEnterAnimation(int msgType) {
        try {
            // The flag is set before the view becomes visible, so a second call during a run is
            // ignored.
            if (!animating) {
                animating = true;
                float ss = getWidth();
                setVisibility(View.VISIBLE);

                runEnterAnimation(msgType, ss);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Slides in from translationX -width to 0 in 500 ms, then runs a 1000 ms alpha animation from
     * 1 to 1 that only holds the banner on screen. Both end and cancel hand off to
     * runExitAnimation, so an interrupted entry still leads to the exit and the queue keeps
     * moving. With the exit's delay, one cycle takes 500 + 1000 + 1000 + 500 = 3000 ms.
     */
    private void runEnterAnimation(final float es, final float ss) {
        AnimatorSet bouncer = new AnimatorSet();
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f);
        fadeAnim.setDuration(1000);
        ObjectAnimator translationUpAnim = ObjectAnimator.ofFloat(this, "translationX", -1 * width, 0);
        translationUpAnim.setDuration(500);
        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runExitAnimation(ss);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                runExitAnimation(ss);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bouncer.play(translationUpAnim);
        bouncer.play(fadeAnim).after(translationUpAnim);
        bouncer.start();
    }

    /**
     * Waits 1000 ms, then slides from 0 to -width over 500 ms on an accelerating curve. On end or
     * cancel it clears animating, hides the view and calls displayNext with no message, which
     * shows the next queued entry or reports an empty queue.
     */
    private void runExitAnimation(float es) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this, "translationX", 0, -1 * width);
        fadeAnim.setDuration(500);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                setVisibility(View.INVISIBLE);
                displayNext(0,null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                setVisibility(View.INVISIBLE);
                displayNext(0,null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnim.setStartDelay(1000);
        fadeAnim.start();
    }

    /**
     * Vertically centres the level badge and the content text in the cached height; for example,
     * height 120 and badge height 60 give a top of 30. The badge's left margin is 8 dp after a
     * screen change and 15 dp otherwise. The method ends by rebuilding the shaders for the new
     * size.
     */
    public void relayout() {
        try {
            int lvMargin = DensityUtils.dip2px(context, 15);
            int lvLMargin = DensityUtils.dip2px(context, 8);
            int lvRMargin = DensityUtils.dip2px(context, 26);
            int lvHeight = ((LayoutParams) lvLayout.getLayoutParams()).height;
            int lvTop = (height - lvHeight) / 2;
            int contentHeight = contentText.getMeasuredHeight();
            int contentTop = (height - contentHeight) / 2;
            int contentWidth=  contentText.getMeasuredWidth();


            AppUtils.setFrameLayoutParams(contentText, -1,-1, 10000, contentTop);
            if (screenChanged) {
                AppUtils.setFrameLayoutParams(lvLayout, -1, -1, lvLMargin, lvTop);
            } else {
                AppUtils.setFrameLayoutParams(lvLayout, -1, -1, lvMargin, lvTop);
            }
            updateShaders(0, 0);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Drawing into an offscreen layer keeps the SRC_OUT mask from touching pixels beneath this
     * view. The order matters: the background goes first, the mask then cuts the inner area, the
     * shadow refills it, the children draw on top, and restore composites the layer.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int cw=  getWidth();
        int ch=  getHeight();
        bgRect.set(-ch/2, 0, cw, ch);
        canvas.saveLayer(0, 0, cw, ch, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bgRect, 0, 0, bgPaint);
        int sidePadding = innerPadding;
        // The radius is half the inner height, so the inner rect has fully round ends; for
        // example, ch 100 and padding 4 give height 92 and radius 46.
        int sideRound=  (ch-2* sidePadding)/2;
        if (screenChanged) {
            innerRect.set(innerLeft, sidePadding, cw, ch-sidePadding);
        } else {
            innerRect.set(innerLeft, sidePadding, cw, ch-sidePadding);
        }
        canvas.drawRoundRect(innerRect, sideRound, sideRound, maskPaint);
        canvas.drawRoundRect(innerRect, sideRound, sideRound, shadowPaint);
        clipRect.set(cw-(rightPadding/2), 0, cw, ch);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Queues the message first, then returns if a banner is running. Otherwise the first entry is
     * shown and, if it filled, animated; the entry is removed whether or not it was shown. An
     * empty queue instead sends 20157 through the root manager.
     */
    public void displayNext(int msgType, ZgTcLiveMessage msg){
        try {
            if(msg != null){
                LogUtils.e("msgmsg",msg.toString());
            }

            enqueue(msgType,msg);
            if (animating) {
                LogUtils.e("msgmsg","动画正在进行中"+pendingQueue.size());
                return;
            }
            int type = 0;
            if (pendingQueue != null && pendingQueue.size() > 0) {
                HashMap<Integer, ZgTcLiveMessage> tmp = pendingQueue.getFirst();
                ZgTcLiveMessage msgTmp = null;
                if (tmp != null) {
                    for (Map.Entry<Integer, ZgTcLiveMessage> entry: tmp.entrySet()) {
                        msgTmp = entry.getValue();
                        type = entry.getKey();
                    }
                    type = showMessage(type,msgTmp);
                    if (type > 0) {
                        beginEnterAnimation(type);
                    }
                    pendingQueue.removeFirst();
                }
                if (type == 0) {
                    LogUtils.e("msgmsg","why is 0");
                }
            } else {
                LogUtils.e("msgmsg","暂无动画了");
                ZgTcLiveRootManager.getInstance().sendWhat(20157);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Acts only when the measured size differs from the cached one, so relayout and the shader
     * rebuild run once per size change rather than on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int nw=  getMeasuredWidth();
        int nh=  getMeasuredHeight();

        if (width != nw || height != nh) {
            width = nw;
            height = nh;
            relayout();
        }
    }
    public void setDataToView(ZgTcLiveMessage msg) {
        // Cleared first so that any exception, such as a message without content, leaves fillOk
        // false.
        fillOk = false;
        try {
            ZgTcLiveMessage.UserBean userBean = msg.getUser();
            ZgTcLiveMessage.ContentBean contentBean = msg.getContent();
            String name = userBean.getName();
            int level = AppUtils.parseIntSafe(userBean.getGrade());
            int levelIndex = LevelStyleTable.levelIndex(level);
            levelText.setText(userBean.getGrade()+"");

            String contentStr = contentBean.getMsg();
            LogUtils.e("msgmsg","contentStr"+contentStr+"logstr"+msg.toString());
            // Below version 820, if AppUtils.containsText matches the {xx} placeholder against the
            // manager's extraText, the text becomes extraText with {xx} replaced by the user's
            // name; otherwise an empty message becomes the name followed by a string resource.
            // Newer versions use the message text unchanged.
            if(msg.getVersion()<820){
                String content = "{xx}";
                if(AppUtils.containsText(content,ZgTcLiveRootManager.getInstance().extraText)){
                    contentStr = ZgTcLiveRootManager.getInstance().extraText.replace(content,name);
                }else {
                    if(TextUtils.isEmpty(contentStr)){
                        contentStr = name+AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_into_thve_room1816);
                    }
                }
            }

            contentText.setText(contentStr + "");
            updateShaders(LevelStyleTable.gradientColors[levelIndex][0], LevelStyleTable.gradientColors[levelIndex][1]);
            fillOk = true;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Stores the flag and re-runs relayout at once, so the badge margin switches between 8 dp and
     * 15 dp.
     */
    public void setScreenChange(boolean screenChanged) {
        this.screenChanged = screenChanged;
        relayout();
    }

    /**
     * Builds a message from the current user and a fixed string resource. With direct set, it only
     * fills the views, without queueing or animating; otherwise the message goes through
     * displayNext like any other.
     */
    public void setTest(boolean direct) {
        ZgTcLiveMessage.UserBean user = LiveUserPrefs.getCurrentUserBean();
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        msg.setUser(user);
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_access_ng_room3215));
        msg.setContent(content);
        if(direct){
            setDataToView(msg);
        }else {
            displayNext(0,msg);
        }

    }
}
