/*
 * Provides a comment input bar that switches between a text mode, with an edit field and a send
 * button, and a voice mode, with a press-and-hold button. switchInputMode is the single place that
 * changes inputMode and the visibility of the four parts, and it hides the keyboard for the old
 * mode first. Sending text passes the trimmed content to the callback's onReport. In voice mode, a
 * touch listener tracks vertical drag from the press point and reports the press, slide-up, cancel
 * and release stages through the callback while updating the button label.
 */
package com.talvalio.homework.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

public class TeachCorrectsInput extends RelativeLayout implements View.OnClickListener {
    private final String tag = "TeachCorrectsInput";

    private Context context;
    private ImageView voiceButton, textButton;
    private TextView voiceSendButton;
    private LinearLayout textInputLayout;
    private ClearEditText inputEdit;
    private TextView textSendButton;

    private InputMode inputMode = InputMode.NONE;

    /**
     * A negative pixel distance: a drag above the press point by more than this puts the press
     * into the cancelling state. initViews replaces the initial value.
     */
    private int cancelThreshold = -100;
    private float touchStartY;
    /**
     * True while the current press is past the cancel threshold; cleared on each ACTION_DOWN.
     */
    private boolean slidingCancel;

    private HomeworkCommentCallback callback;

    public TeachCorrectsInput(Context context) {
        this(context, null);
    }

    public TeachCorrectsInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view before initViews, because initViews looks up the child
     * views by id.
     */
    public TeachCorrectsInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.layout_teach_corrects_input, this);
        initViews();
    }

    /**
     * Sets cancelThreshold to the negated result of DensityUtils.dp2px for 100; if that returns
     * 300, the threshold is -300. The views must be found before bindListeners attaches listeners
     * to them.
     */
    private void initViews() {
        //上滑取消的距离阈值
        cancelThreshold = -DensityUtils.dp2px(context, 100.0F);

        voiceButton = (ImageView) findViewById(R.id.btn_voice_input);
        textButton = (ImageView) findViewById(R.id.btn_text_input);
        voiceSendButton = (TextView) findViewById(R.id.btn_voice_send);
        textInputLayout = (LinearLayout) findViewById(R.id.ll_text_input);
        inputEdit = (ClearEditText) findViewById(R.id.cet_input);
        textSendButton = (TextView) findViewById(R.id.btn_text_send);

        bindListeners();
    }

    private void bindListeners() {
        voiceButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        textSendButton.setOnClickListener(this);

        // Gaining focus in the edit field switches to text mode; losing focus leaves the mode
        // unchanged.
        inputEdit.setFocusChangeListener(new ClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchInputMode(InputMode.TEXT);
                }
            }
        });

        voiceSendButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN starts a new press: the cancel flag is cleared and the raw
                    // screen Y is stored as the reference point for drags.
                    case MotionEvent.ACTION_DOWN:
                        slidingCancel = false;
                        touchStartY = event.getRawY();
                        LogUtils.i(tag, "当前触摸按下" + event.getAction() + "Y=" + touchStartY);
                        showPressState();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // deltaY is negative when the finger moves up. With a threshold of -300, a
                        // move to -350 enters the cancel state once, and coming back to -200
                        // leaves it and shows the slide-up state. A value of exactly -300 matches
                        // neither branch and keeps the current state. The flag checks make each
                        // transition fire once rather than on every move event.
                        float deltaY = event.getRawY() - touchStartY;
                        if (deltaY > cancelThreshold) {
                            if (slidingCancel){
                                slidingCancel = false;
                                showSlideUpState();
                            }
                        } else if (deltaY < cancelThreshold) {
                            if (!slidingCancel) {
                                slidingCancel = true;
                                showCancelState();
                            }
                        }
                        break;
                    // Release and cancel both reset the label and call onCancel. slidingCancel
                    // keeps its value, so isVoiceActive still reports the last press until the
                    // next ACTION_DOWN.
                    case MotionEvent.ACTION_UP:
                        LogUtils.i(tag, "当前触摸抬起" + event.getAction() + "Y=" + touchStartY);
                        resetVoiceState();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.i(tag, "当前触摸取消" + event.getAction() + "Y=" + touchStartY);
                        resetVoiceState();
                        break;
                }

                // Returning true consumes every event, which keeps the MOVE and UP events of this
                // press coming to this listener.
                return true;
            }
        });
    }

    /**
     * Acts on the mode that is current when called. Only text mode has a keyboard to hide; voice
     * mode matches no case and does nothing.
     */
    private void hideInputKeyboard() {
        switch (inputMode) {
            case TEXT:
                InputMethodUtil.hideSoftInput(inputEdit, context);
                inputEdit.clearFocus();
                break;

            case NONE:
                //do nothing;
                break;
        }
    }

    public Editable getText() {
        return inputEdit.getText();
    }

    /**
     * Returns slidingCancel, which is true only after the press was dragged beyond the cancel
     * threshold.
     */
    public boolean isVoiceActive() {
        return slidingCancel;
    }

    /**
     * Hides the keyboard, empties the field and drops focus, but leaves inputMode unchanged.
     */
    public void clearInput() {
        InputMethodUtil.hideSoftInput(inputEdit, context);
        inputEdit.getText().clear();
        inputEdit.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_voice_input) {
            switchInputMode(InputMode.VOICE);
        } else if (viewId == R.id.btn_text_input) {
            switchInputMode(InputMode.TEXT);
        } else if (viewId == R.id.btn_text_send) {
            // Whitespace-only input counts as empty and only shows a toast; otherwise the callback
            // must already have been set through setTeachCorrectsView.
            String content = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("点评内容不能为空！");
            } else {
                callback.onReport(content);
            }
        }
    }

    public void setInputMode(InputMode inputMode) {
        switchInputMode(inputMode);
    }

    /**
     * Called on ACTION_DOWN: the label switches to the pressed text and onReply receives the
     * sound_status_cancel_txt string. The null checks let touches be handled before a callback is
     * set.
     */
    private void showPressState() {
        if (voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_txt));
        }

        if (callback != null) {
            callback.onReply(context.getResources().getString(com.dorlelor.R.string.sound_status_cancel_txt));
        }
    }

    /**
     * Called when a drag comes back inside the cancel threshold: it shows the same label as a
     * fresh press and reports through onLike.
     */
    private void showSlideUpState() {
        if (voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_txt));
        }

        if (callback != null) {
            callback.onLike(context.getResources().getString(com.dorlelor.R.string.sound_status_cancel_txt));
        }
    }

    /**
     * Called once when the drag passes the threshold; the label and the onShare argument both use
     * sound_btn_press_cancel_txt.
     */
    private void showCancelState() {
        if (voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_cancel_txt));
        }

        if (callback != null) {
            callback.onShare(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_cancel_txt));
        }
    }

    /**
     * Restores the default label on release or cancel and notifies onCancel.
     */
    private void resetVoiceState() {
        if (voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_defult_txt));
        }

        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Ignores a request for the current mode. hideInputKeyboard runs before inputMode is updated,
     * so it acts on the previous mode. inputMode is assigned before requestFocus, so if the focus
     * listener fires during requestFocus, its nested switch to TEXT returns at the equality check.
     */
    private void switchInputMode(InputMode mode) {
        if (mode == inputMode) {
            return;
        }
        hideInputKeyboard();
        inputMode = mode;
        switch (inputMode) {
            case VOICE:
                voiceButton.setVisibility(GONE);
                textButton.setVisibility(VISIBLE);
                voiceSendButton.setVisibility(VISIBLE);
                textInputLayout.setVisibility(GONE);
                break;

            case TEXT:
                // Visibility only changes when the field actually takes focus; if requestFocus
                // fails, inputMode is already TEXT while the views keep their current visibility.
                if (inputEdit.requestFocus()) {
                    voiceButton.setVisibility(VISIBLE);
                    textButton.setVisibility(GONE);
                    voiceSendButton.setVisibility(GONE);
                    textInputLayout.setVisibility(VISIBLE);
                    InputMethodUtil.showSoftInput(inputEdit, context);
                }
                break;

            // NONE only records the mode; the visibilities stay as they were.
            case NONE:
                //do nothing;
                break;
        }
    }

    /**
     * Stores the callback used by the send button and the voice stages; a later call replaces it.
     */
    public void setTeachCorrectsView(HomeworkCommentCallback callback) {
        this.callback = callback;
    }

    public enum InputMode {
        TEXT, VOICE, NONE
    }
}
