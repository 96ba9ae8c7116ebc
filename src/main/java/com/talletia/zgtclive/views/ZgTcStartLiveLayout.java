/*
 * Pre-broadcast screen that loads the anchor's room, starts the live and runs a five-second
 * countdown. setDataToView parses the server JSON, sends the id, type, stream URL and group to the
 * managers, and fills the title and cover; each failure instead leaves text in message. That
 * message gates the start button: while it is non-empty, a tap only shows it as a toast, and
 * setDataToView also greys the button out. A tap with no message fills message itself and then
 * either dispatches event 3129 or asks LiveDataManager to start the live. startCountdown hides the
 * controls, animates the digits and dispatches 3132 when it finishes uncancelled; close dispatches
 * 3131.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcAuthorLiveModel;

public class ZgTcStartLiveLayout extends RelativeLayout {
    private Context context;
    private TextView startButton;
    private TextView titleView;
    private ImageView iconView;
    private RelativeLayout iconBgLayout;
    private View bgView;
    private ImageView closeButton;
    private TextView countdownView;

    /**
     * Stays -1 until a successful setDataToView reads it; the start tap treats only 1 differently.
     */
    private int status =-1;
    private int liveType ;
    private int liveId;
    /**
     * Digit shown by countdownView: reset to 5 by each startCountdown and lowered once per
     * animation repeat.
     */
    private int countdown = 5;
    /**
     * When non-empty, the start button shows this text as a toast instead of starting, so it works
     * as an error and busy lock.
     */
    private String message;
    public ZgTcAuthorLiveModel authorLiveModel;
    private AnimatorSet animatorSet;

    public ZgTcStartLiveLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcStartLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * With message empty, the next start tap runs the start action again; the disabled background
     * set by setDataToView stays.
     */
    public void clearMessage() {
        this.message = "";
    }

    /**
     * countdownView and bgView are left as they are.
     */
    private void hideViews() {
        titleView.setVisibility(INVISIBLE);
        closeButton.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        iconView.setVisibility(INVISIBLE);
        iconBgLayout.setVisibility(INVISIBLE);
    }

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so rootView is this layout and the lookups search the inflated
        // children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_startlive, this, true);
        startButton = rootView.findViewById(R.id.zgtc_tv_start);
        titleView = rootView.findViewById(R.id.zgtc_tv_title);
        iconView = rootView.findViewById(R.id.zgtc_iv_icon);
        iconBgLayout = rootView.findViewById(R.id.zgtc_rl_ivbg);
        bgView = rootView.findViewById(R.id.zgtc_a_bg_v);
        closeButton = rootView.findViewById(R.id.zgtc_a_close);
        countdownView = rootView.findViewById(R.id.zgtc_a_iv_anim);
        // Hidden until startCountdown shows it.
        countdownView.setVisibility(INVISIBLE);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDefaultToast(message);
                } else {
                    // Set before starting so that further taps while the room opens only toast
                    // this text and do not start a second time.
                    message =  AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_the_rooopening1927);

                    // Status 1 dispatches 3129 with the orientation: liveType 0 sends "h", any
                    // other type sends "v".
                    if (status == 1) {
                        if (liveType == 0) {
                            EventDispatcher.getInstance().dispatch(3129,"h", null);
                        } else {
                            EventDispatcher.getInstance().dispatch(3129,"v", null);
                        }
                    } else {
                        LiveDataManager.getInstance().startLive(liveId + "",liveType);
                    }
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatch(3131, "", null);
            }
        });
        // Returning true consumes touches that reach this layout itself, so they do not fall
        // through to views behind it; children with click listeners still get their own.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void startCountdown(){
        hideViews();
        countdownView.setVisibility(VISIBLE);
        // Cancelling the old set marks its listener cancelled, so the interrupted run never
        // dispatches 3132.
        if(animatorSet!=null&&animatorSet.isRunning()){
            animatorSet.cancel();
        }
        countdown = 5;
        countdownView.setText(""+countdown);
        animatorSet = new AnimatorSet();
        // Each 1000 ms cycle scales the digit 1 → 2.5 → 1 → 0.7 → 1, in step with the Y animator.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(countdownView,"scaleX",1,2.5f,1,0.7f,1);
        animatorX.setDuration(1000);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(countdownView,"scaleY",1,2.5f,1,0.7f,1);
        animatorY.setDuration(1000);
        // Repeat count 4 gives five cycles in total (5 s), with four repeats that step the digit 5
        // → 4 → 3 → 2 → 1 before the end callback sets 0.
        animatorX.setRepeatCount(4);
        animatorY.setRepeatCount(4);

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        // Only animatorX has a listener, so each digit change and the finish event happen once,
        // not twice.
        animatorX.addListener(new Animator.AnimatorListener() {
            // Each startCountdown makes a new listener, so this flag covers only its own run.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animator calls onAnimationCancel before onAnimationEnd, so this
                // guard stops a cancelled countdown from reporting completion.
                if (cancelled) {
                    return;
                }
                LogUtils.e("msgmsgAnim","end");
                countdown =0;
                countdownView.setVisibility(GONE);
                EventDispatcher.getInstance().dispatch(3132, "", null);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.e("msgmsgAnim","repeat");
                countdown--;
                countdownView.setText(""+countdown);
            }
        });
        animatorSet.start();
    }

    /**
     * Resets message and status only when the input is non-empty. Empty input, or input that
     * parses to null, gets the no-info text and a toast. A ret other than 0 keeps the server
     * message, or a fallback when that is empty. Ret 0 without data gets the fallback. Only ret 0
     * with data fills the views and the managers.
     */
    public void setDataToView(String beforeLiveResult) {
        if (!TextUtils.isEmpty(beforeLiveResult)) {
            message = "";
            status = -1;
            Gson gson = new Gson();
            // A whitespace-only string parses to null and takes the no-info branch; malformed JSON
            // throws from fromJson and is not caught here.
            ZgTcAuthorLiveModel beforeModel = gson.fromJson(beforeLiveResult, ZgTcAuthorLiveModel.class);
            if (beforeModel != null) {
                int ret;
                ret = beforeModel.getRet();
                // ret 0 is success. Any other ret copies the server's message, falling back to a
                // generic one when the server message is empty.
                if (ret == 0) {
                    // Replaced only on ret 0; on any other result the public field keeps its
                    // earlier model.
                    authorLiveModel = beforeModel;
                    ZgTcAuthorLiveModel.DataBean data = beforeModel.getData();
                    if (data != null) {
                        status = data.getStatus();
                        liveType = data.getType();
                        // The same liveType later picks "h" or "v" when status is 1.
                        ZgTcLiveRootManager.getInstance().setPlayerState(liveType);
                        String groupid = data.getGroupid();
                        ZgTcLiveRootManager.getInstance().sendStatusMessage(groupid);
                        liveId = data.getId();
                        // liveId is kept here as well, because a start tap sends it to startLive
                        // as a string.
                        LiveDataManager.getInstance().setLiveId(liveId);
                        String publishUrl = data.getPublish_url();

                        ZgTcLiveRootManager.getInstance().setPushUrl(publishUrl);
                        String roomTitle = data.getTitle();
                        titleView.setText(roomTitle);
                        String bgIconUrl = data.getCover();
                        // Loads the cover without cache at 160 dp, with the rectangle placeholder
                        // until it arrives.
                        ImageLoader2.loadUrlImageNoCache(context, iconView, bgIconUrl, DensityUtils.dp2px(context, 160), R.drawable.zhanwei_juxing);
                        ZgTcLiveRootManager.getInstance().setRoomTitle(bgIconUrl);
                    } else {
                        message =  AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_data_erepaired2825);
                    }
                } else {
                    message = beforeModel.getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message =  AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_data_erepaired2825);
                    }
                }
            } else {
                message =  AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_no_infon_again6243);
                ToastUtils.showDefaultToast(message);
            }
        } else {
            message =  AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_no_infon_again6243);
            ToastUtils.showDefaultToast(message);
        }
        // The button background is only ever switched to the disabled drawable here, never back.
        if (!TextUtils.isEmpty(message)) {
            startButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_btn_disabled));
        }
    }
}
