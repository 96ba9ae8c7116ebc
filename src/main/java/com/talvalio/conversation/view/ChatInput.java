/*
 * Chat input bar that inflates R.layout.chat_input, shows either an add button or a send button
 * depending on whether the text field is empty, and forwards clicks to a ChatActionListener. A
 * two-value mode tracks text entry: focusing the field enters TEXT and shows the keyboard, while
 * tapping add returns to NONE and hides it. Text changes arrive through the TextWatcher methods,
 * which recompute hasText and refresh the buttons.
 */
package com.talvalio.conversation.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.conversation.listener.ChatActionListener;

/**
 * 说明：聊天输入框和按键部分
 */

public class ChatInput extends RelativeLayout implements
        TextWatcher, View.OnClickListener {
    /**
     * Enum for managing input status
     */
    public enum InputMode {
        /**
         * NONE is the starting mode; only TEXT triggers keyboard work in hideKeyboard and
         * switchMode.
         */
        TEXT, NONE
    }

    LinearLayout textPanel;
    private EditText inputField;
    private ImageView addButton;
    private TextView sendButton;
    /**
     * Tracks whether the field is non-empty; updateButtons reads only this flag.
     */
    private boolean hasText;
    /**
     * Must be set through setChatView before either button is clicked, because onClick calls it
     * without a null check.
     */
    private ChatActionListener chatListener;
    private InputMode inputMode = InputMode.NONE;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInput(Context context,
                     AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, which looks up the inflated children by id.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initViews();
    }

    /**
     * Hide the soft keyboard when in text mode
     */
    private void hideKeyboard() {
        // In NONE nothing happens, since there is no case for it.
        switch (inputMode) {
            case TEXT:
                //隐藏软键盘
                View view = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Clearing focus lets a later tap on the field gain focus again and re-fire the
                // focus listener.
                inputField.clearFocus();
                break;
        }
    }

    /**
     * Initialize the listeners for the widgets within the view
     */
    private void initListeners() {
        inputField.addTextChangedListener(this);
        inputField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus changes nothing; only gaining it switches to TEXT.
                if (hasFocus) {
                    switchMode(InputMode.TEXT);
                }
            }
        });
    }

    private void initViews() {
        textPanel = (LinearLayout) findViewById(R.id.ll_text_panel);
        inputField = (EditText) findViewById(R.id.et_input);
        addButton = (ImageView) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        // Seeds hasText from any preset text so the first updateButtons call matches the field.
        hasText = inputField.getText().length() != 0;
        initListeners();
        updateButtons();
    }

    /**
     * Update the buttons visibility depending on editView's content
     */
    private void updateButtons() {
        // Exactly one of add and send is visible. For example, typing one character hides add and
        // shows send, and deleting it reverses that.
        if (hasText) {
            addButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        } else {
            addButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Switch the input status
     */
    private void switchMode(InputMode mode) {
        // Equal modes return early. For example, the focus listener's switchMode(TEXT) while
        // already in TEXT does nothing.
        if (mode == this.inputMode) {
            return;
        }
        // The keyboard is hidden using the old mode before inputMode changes, so leaving TEXT
        // closes it.
        hideKeyboard();
        // The mode is stored before requestFocus, so the focus listener's own switchMode(TEXT)
        // call returns early instead of recursing.
        inputMode = mode;
        switch (mode) {
            case TEXT:
                // The keyboard is shown only if the field actually took focus.
                if (inputField.requestFocus()) {
                    InputMethodUtil.showSoftInput(inputField, getContext());
                }
                break;
        }
    }

    /**
     * Get the text within the input field
     *
     * @return Editable of Inputview
     */
    public Editable getText() {
        return inputField.getText();
    }

    @Override
    public void onClick(View v) {

        // A click that AppUtils.isThrottledOne(500) reports as throttled is ignored, so rapid taps
        // do not send twice.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_add:
                // Leaving text mode hides the keyboard before the listener reacts to the add tap.
                switchMode(InputMode.NONE);
                chatListener.onAddClick();
                break;
            case R.id.btn_send:
                chatListener.onSendClick();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including setText, so clearing the field programmatically brings the
        // add button back.
        hasText = s != null && s.length() > 0;
        updateButtons();
    }

    public void setChatView(ChatActionListener actionListener) {
        this.chatListener = actionListener;
    }

    /**
     * Goes through switchMode, so setting the current mode does nothing, and setting TEXT requests
     * focus and shows the keyboard.
     */
    public void setInputMode(InputMode inputMode) {
        switchMode(inputMode);
    }

    public void setText(String content) {
        if (inputField != null) {
            inputField.setText(content);
        }
    }
}
