/*
 * Builds a chat-style input bar in code: a bottom strip holding either a text field or a
 * press-to-talk button, a mode icon on the left, a send button on the right, and a centred
 * recording overlay drawn over them. Send and icon taps change the shared showKeyboard flag, and
 * updateViewState turns that flag into visibility and soft-keyboard changes. A press on the talk
 * button runs onPressDown, then tracks moves against cancelOffset, then runs onPressUp. These
 * start and stop RecordSoundManager together with a 30-second CountdownTimer. Results go out
 * through CommonEditLayoutListener, and recorder calls are skipped until initRecorder, which
 * setNeedSound calls, has set soundRecorder.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.device.CountdownTimer;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.device.KeyboardUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.common_sound_edit.RecordSoundListener;
import com.dorlelor.views.common_sound_edit.RecordSoundManager;
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout;
import com.zalrabex.bl.utils.ToastUtils;

public class CommonEditLayout extends RelativeLayout {

    /**
     * Receives the sent text and recording results; it may stay null, and every call site checks
     * it first.
     */
    CommonEditLayoutListener listener;
    private RelativeLayout bottomContainer;
    private RelativeLayout inputContainer;
    //输入按钮
    private EditText editText;
    //发送按钮
    private RelativeLayout sendContainer;
    private TextView sendButton;
    //语音按钮
    private TextView pressToTalkButton;
    //语音按钮和键盘按钮
    private RelativeLayout iconContainer;
    private ImageView voiceIcon;
    private ImageView keyboardIcon;

    /**
     * Minimum height of the text field and fixed height of the talk button, 34dp in pixels.
     */
    private int buttonHeight;
    private int editMaxHeight;
    private int iconSize;


    //防误触识别
    private float startY;
    /**
     * True while the finger is further above startY than cancelOffset allows; onPressUp passes it
     * to stopRecord, and it keeps the countdown text from overwriting the cancel hint.
     */
    private boolean cancelling;
    private final String TAG = "CommonEditLayout";
    /**
     * Negative on purpose: initViews overwrites it with minus 100dp in pixels, so only an upward
     * drag can go below it.
     */
    private int cancelOffset = -100;
    private Context context;
    /**
     * True shows the text field and keyboard icon, false shows the talk button and voice icon;
     * only updateViewState turns it into views.
     */
    private boolean showKeyboard;
    /**
     * When false, both icons are hidden, the text field is forced on and a press starts no
     * recording or countdown.
     */
    private boolean needSound;
    //录音
    private RecordSoundManager soundRecorder;
    private RecordSoundShowLayout soundShowLayout;
    /**
     * Whole seconds elapsed in the current recording, written on each tick and reset to 0 only
     * when a countdown starts, so after release it keeps the last tick's value.
     */
    int recordSeconds;

    /**
     * Length of one recording in milliseconds; when the countdown reaches it, the recording is
     * stopped without the cancel flag.
     */
    long maxRecordTime = 30 * 1000;
    /**
     * Replaced by a new timer on every recording press; null until the first one.
     */
    CountdownTimer countDownTimer;

    public CommonEditLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CommonEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    // 初始化 View
    private void initViews(Context context) {
        // Sizes are converted from dp once, then the tree is built. bigLayout sits at the parent
        // bottom and holds a 1dp shade line and bottomContainer. inputContainer keeps 54dp and
        // 80dp side margins so iconContainer and sendContainer fit beside it. soundShowLayout is
        // added last, straight to this layout, so it is drawn above the bar.
        this.context = context;
        buttonHeight = DensityUtils.dp2px(context,34);
        editMaxHeight = DensityUtils.dp2px(context,136);
        iconSize = DensityUtils.dp2px(context,34);
        cancelOffset = -DensityUtils.dp2px(context,100);

        // 整个布局的基础容器
        LinearLayout bigLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
        bigLayout.setLayoutParams(layoutParams);
        // Clickable so touches landing on the bar are consumed here and do not reach views behind
        // it.
        bigLayout.setClickable(true);
        bigLayout.setOrientation(LinearLayout.VERTICAL);
        addView(bigLayout);
        View line = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
        line.setLayoutParams(lineParams);
        // Fades from fully transparent to translucent black going down, a soft edge above the
        // white strip.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x1a000000});
        line.setBackground(gradientDrawable);
        bigLayout.addView(line);

        // 底部的基础容器
        bottomContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams bottomContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomContainer.setLayoutParams(bottomContainerParams);
        bottomContainer.setBackgroundColor(Color.WHITE);
        bottomContainer.setGravity(Gravity.BOTTOM);
        bigLayout.addView(bottomContainer);

        // 输入的方式选择
        inputContainer = new RelativeLayout(context);
        // An id is needed so iconContainer and sendContainer can use ALIGN_BOTTOM against this
        // container.
        inputContainer.setId(inputContainer.hashCode());
        LayoutParams editContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editContainerParams.leftMargin = DensityUtils.dp2px(context, 54);
        editContainerParams.rightMargin = DensityUtils.dp2px(context, 80);
        inputContainer.setLayoutParams(editContainerParams);
        inputContainer.setPadding(0, DensityUtils.dp2px(context,10), 0, DensityUtils.dp2px(context,10));
        // 54dp matches the icon and send containers, so on a single line all three share one
        // height.
        inputContainer.setMinimumHeight(DensityUtils.dp2px(context,54));
        bottomContainer.addView(inputContainer);

        //按住说话按钮
        pressToTalkButton = new TextView(context);
        LayoutParams pressToTalkButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        pressToTalkButtonParams.topMargin = DensityUtils.dp2px(context,10);
        pressToTalkButtonParams.leftMargin = DensityUtils.dp2px(context,10);
        pressToTalkButtonParams.rightMargin = DensityUtils.dp2px(context,10);
        pressToTalkButton.setLayoutParams(pressToTalkButtonParams);
        pressToTalkButton.setTextColor(0xFF8C8A99);
        pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
        pressToTalkButton.setGravity(Gravity.CENTER);
        pressToTalkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        pressToTalkButton.setBackgroundResource(R.drawable.bg_stroke_d8d8d8_round4);
        inputContainer.addView(pressToTalkButton);

        //输入框
        editText = new EditText(context);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        editText.setLayoutParams(editParams);
        // The field grows with its text from buttonHeight up to editMaxHeight, and inputContainer
        // grows with it.
        editText.setMaxHeight(editMaxHeight);
        editText.setMinHeight(buttonHeight);
        editText.setPadding(DensityUtils.dp2px(context,10), 0, DensityUtils.dp2px(context,10), 0);
        editText.setBackgroundResource(R.drawable.bg_teach_corrects_edit);// 设置背景
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // 文字大小
        editText.setHintTextColor(0xFF8C8A99);
        editText.setHint("请对作业进行点评~");
        editText.setTextColor(0xFF333333);
        inputContainer.addView(editText);

        iconContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 54), DensityUtils.dp2px(context, 54));
        // Aligned to the bottom of inputContainer, so the icon stays level with the last line as
        // the field grows.
        iconParams.addRule(ALIGN_BOTTOM, inputContainer.getId());
        iconContainer.setLayoutParams(iconParams);
        bottomContainer.addView(iconContainer);

        voiceIcon = new ImageView(context);
        RelativeLayout.LayoutParams voiceIconParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        voiceIcon.setLayoutParams(voiceIconParams);
        voiceIcon.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        voiceIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        voiceIcon.setImageResource(R.drawable.wdm_yuyinshuru);
        iconContainer.addView(voiceIcon);

        keyboardIcon = new ImageView(context);
        RelativeLayout.LayoutParams keyIconParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        keyboardIcon.setLayoutParams(keyIconParams);
        keyboardIcon.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        keyboardIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        keyboardIcon.setImageResource(R.drawable.wdm_jianpan);
        // Both icons fill the same container; in sound mode updateViewState makes exactly one of
        // them visible.
        iconContainer.addView(keyboardIcon);

        // 底部的发送按钮
        sendContainer = new RelativeLayout(context);
        LayoutParams sendContainerParams = new LayoutParams(DensityUtils.dp2px(context, 80),  DensityUtils.dp2px(context, 54));
        sendContainerParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        sendContainerParams.addRule(ALIGN_BOTTOM, inputContainer.getId());
        sendContainer.setLayoutParams(sendContainerParams);
        bottomContainer.addView(sendContainer);

        sendButton = new TextView(context);
        LayoutParams sendButtonParams = new LayoutParams(DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 34));
        sendButtonParams.setMargins(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        sendButton.setLayoutParams(sendButtonParams);
        sendButton.setTextColor(context.getResources().getColor(R.color.app_white));
        sendButton.setText("发送");
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        sendButton.setBackgroundResource(R.drawable.chat_input_send);
        sendContainer.addView(sendButton);


        soundShowLayout = new RecordSoundShowLayout(context);
        LayoutParams rsParams = new LayoutParams(DensityUtils.dp2px(context, 170),  DensityUtils.dp2px(context, 170));
        rsParams.addRule(CENTER_IN_PARENT, TRUE);
        soundShowLayout.setLayoutParams(rsParams);
        soundShowLayout.setBackgroundResource(R.drawable.wdm_luyin_bg);
        addView(soundShowLayout);
        // Starts in its cancelled state; only onPressDown calls show().
        soundShowLayout.cancel();

        showKeyboard = true;
        needSound = true;
        // Runs with text mode on before any listener exists, so building the view already asks for
        // the soft keyboard when it is not showing.
        updateViewState();
        initListeners();

    }

    private void initListeners() {

        /****
         *
         *  发送
         *
         */
        sendContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isThrottledOne(300)){
                    String content = editText.getText().toString();
                    // TextUtils.isEmpty is true only for null or zero length, so text made of
                    // spaces is still sent.
                    if (TextUtils.isEmpty(content)){
                        ToastUtils.showBlackToast("未输入任何内容");
                    }else {
                        if (listener != null){
                            listener.onSendText(content);
                        }
                        // Cleared and refocused only after the listener has the text, so the user
                        // can type the next message at once.
                        editText.setText("");
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                    }

                }
            }
        });

        /****
         *
         * 声音按钮
         *
         */
        voiceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice icon is visible only in voice mode, so this switches back to the text
                // field.
                if (!AppUtils.isThrottledOne(300)){
                    showKeyboard = true;
                    updateViewState();
                }
            }
        });

        /****
         *
         * 键盘按钮
         *
         */
        keyboardIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard icon is visible only in text mode, so this switches to the talk
                // button and hides the keyboard.
                if (!AppUtils.isThrottledOne(300)){
                    showKeyboard = false;
                    updateViewState();
                }
            }
        });

        /****
         *
         * 语音输入
         *
         */
        pressToTalkButton.setOnTouchListener((v, event) -> handleTouch(v,event));
    }

    /**
     * Returns true for every event, so the button keeps getting MOVE and UP after DOWN. Screen Y
     * grows downward, so an upward drag gives a negative distance. With cancelOffset -300, a start
     * of 1500 and a move to 1150, the distance is -350, which is below the limit, so cancelling
     * turns on and the cancel hint shows; moving back above the line clears it. Hints change only
     * when the line is crossed, and a distance exactly equal to cancelOffset changes nothing.
     * CANCEL and UP end the press the same way.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelling = false;
                startY = event.getRawY();
                LogUtils.i(TAG,"当前触摸按下"+event.getAction()+"Y="+startY);
                onPressDown();
                break;
            case MotionEvent.ACTION_MOVE:
                float cancelDistance = event.getRawY() - startY;
                if (cancelDistance > cancelOffset) {
                    if (cancelling) {
                        cancelling = false;
                        showPressHint();
                    }
                } else if (cancelDistance < cancelOffset) {
                    if (!cancelling) {
                        cancelling = true;
                        showCancelHint();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i(TAG,"当前触摸取消"+event.getAction()+"Y="+startY);
                onPressUp();
                break;

            case MotionEvent.ACTION_UP:
                LogUtils.i(TAG,"当前触摸抬起"+event.getAction()+"Y="+startY);
                onPressUp();
                break;
        }
        return true;
    }

    public void initRecorder(){
        this.soundRecorder = RecordSoundManager.getInstance();
        // Bound to this layout: errors are only logged, and a finish forwards the path with
        // recordSeconds as the last tick left it.
        soundRecorder.setListener(new RecordSoundListener() {
            @Override
            public void onRecordStart() {
                LogUtils.i(TAG,"录音开始");
            }

            @Override
            public void onRecordError(String basePath, int recordSeconds, Bundle volume) {
                LogUtils.i(TAG,"录音错误"+basePath);
            }

            @Override
            public void onRecordFinish(String basePath, Bundle volume) {
                LogUtils.i(TAG,"录音完成"+basePath+"录制时间"+recordSeconds);
                if (listener != null){
                    listener.onRecordFinished(basePath,recordSeconds);
                }
            }
        });
    }
    /**
     * Each run starts from recordSeconds 0 with a 50 ms step argument. With millisUntilFinished at
     * 27400, 2600 ms have passed, so recordSeconds is 2 and timerValue is 27. At 4200 left,
     * timerValue is 4, which is under 5, so the remaining-seconds text replaces the status unless
     * a cancel swipe is active.
     */
    private void startCountDown() {
        recordSeconds = 0;
        countDownTimer = new CountdownTimer(maxRecordTime,50);
        countDownTimer.setTickListener(new CountdownTimer.TickListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {

                recordSeconds = (int) ((maxRecordTime - millisUntilFinished) / 1000);

                int timerValue = (int) (millisUntilFinished / 1000);
                // Without a recorder the overlay still receives a volume of 0 on every tick.
                double db = soundRecorder != null ? soundRecorder.getAmplitude() : 0;
                if (soundShowLayout != null) {
                    if (timerValue < 5 && !cancelling) {
                        soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_status_last_txt) + " " + timerValue + " 秒");
                    }
                    // 音量大小变化
                    soundShowLayout.updateVolume(((float) db));
                }
            }

            @Override
            public void onFinish() {
                // Reaching the limit stops the recording with false, the flag a non-cancelled
                // release passes, and hides the overlay even while the finger is still down.
                if (soundRecorder != null) {
                    soundRecorder.stopRecord(false);
                }
                soundShowLayout.cancel();
            }
        });
        countDownTimer.start();
    }
    /**
     * Sets the pressed label, shows the overlay with the normal hint and calls onRecordCancelled
     * on each press. Only when needSound is true does it start the recorder and a fresh countdown,
     * in that order.
     */
    private void onPressDown() {

        if (pressToTalkButton != null) {
            pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_press_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.show();
            soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        }

        if (listener != null)
            listener.onRecordCancelled();

        if (needSound){
            if (soundRecorder != null) {
                soundRecorder.startRecord();
            }

            startCountDown();
        }

    }
    /**
     * Restores the pressed texts when the finger comes back below the cancel line.
     */
    private void showPressHint() {
        if (pressToTalkButton != null) {
            pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_press_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        }

    }
    /**
     * Both the button and the overlay show the same cancel text while the finger is above the
     * line.
     */
    private void showCancelHint() {

        if (pressToTalkButton != null) {
            pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.setStatusText(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }
    }
    /**
     * Resets the label and hides the overlay in every case. Recordings of 0 or 1 whole seconds are
     * always stopped with true, the flag a cancel swipe passes; longer ones follow cancelling. For
     * example, a release at 1.9 s leaves recordSeconds at 1 and takes the true branch.
     */
    private void onPressUp() {

        if (pressToTalkButton != null) {
            pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.refresh();
            soundShowLayout.cancel();
        }

        if (needSound){
            if (soundRecorder != null) {
                if (recordSeconds > 1) {
                    soundRecorder.stopRecord(cancelling);
                } else {
                    soundRecorder.stopRecord(true);
                }
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }
    public void setCommonEditLayoutListener(CommonEditLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Does not refresh the views; a new needSound value shows only on the next updateViewState,
     * which runs from the icon clicks. It registers the recorder listener whatever value it gets.
     */
    public void setNeedSound(boolean needSound) {
        this.needSound = needSound;
        initRecorder();
    }

    /**
     * Like setNeedSound, the new mode appears only on the next updateViewState.
     */
    public void setShowKey(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }
    /**
     * Three states follow from the two flags. Sound with showKeyboard gives the text field,
     * keyboard icon and soft keyboard. Sound without it gives the talk button and voice icon and
     * hides the keyboard. Without sound the icon container is hidden and the field is shown, and
     * the keyboard is left as it is. Every state resets the talk button label.
     */
    private void updateViewState() {
        if (needSound){
            if (iconContainer != null){
                iconContainer.setVisibility(VISIBLE);
            }

            if (showKeyboard){
                if (keyboardIcon != null){
                    keyboardIcon.setVisibility(VISIBLE);
                }

                if (editText != null){
                    editText.setVisibility(VISIBLE);
                }

                if (voiceIcon != null){
                    voiceIcon.setVisibility(GONE);
                }

                if (pressToTalkButton != null){
                    pressToTalkButton.setVisibility(GONE);
                    pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
                }

                if (!KeyboardUtils.isKeyboardShowing(context)){
                    KeyboardUtils.showKeyboard(context,editText);
                }
            }

            else {
                if (keyboardIcon != null){
                    keyboardIcon.setVisibility(GONE);
                }

                if (editText != null){
                    editText.setVisibility(GONE);
                }

                if (voiceIcon != null){
                    voiceIcon.setVisibility(VISIBLE);
                }

                if (pressToTalkButton != null){
                    pressToTalkButton.setVisibility(VISIBLE);
                    pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
                }

                if (KeyboardUtils.isKeyboardShowing(context)){
                    KeyboardUtils.hideKeyboard(context,editText);
                }
            }

        }

        else {
            if (iconContainer != null){
                iconContainer.setVisibility(GONE);
            }

            if (editText != null){
                editText.setVisibility(VISIBLE);
            }

            if (pressToTalkButton != null){
                pressToTalkButton.setVisibility(GONE);
                pressToTalkButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
            }
        }
    }



    /**
     * onSendText receives only non-empty text; onRecordFinished gets the file path and
     * recordSeconds; onRecordCancelled is called at the start of every press.
     */
    public interface CommonEditLayoutListener {
        void onSendText(String content);
        void onRecordFinished(String filePath, int second);
        void onRecordCancelled();
    }
}
