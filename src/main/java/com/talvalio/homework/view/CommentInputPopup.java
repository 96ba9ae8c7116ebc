/*
 * Shows a full-width comment input bar at the bottom of the screen, with a text field and a send
 * button, and raises the soft keyboard when shown. The constructor inflates the layout into an
 * inner PopupWindow. show() displays that inner window, and every close path dismisses it. Send
 * hands trimmed, non-empty text to the registered OnCommentSendListener, then hides the keyboard
 * and dismisses the bar. The back key and touches outside the bar close it the same way, and
 * release() drops the window and context references.
 */
package com.talvalio.homework.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

public class CommentInputPopup extends PopupWindow {
    private Context context;
    private PopupWindow popupWindow;
    private ClearEditText editText;
    private TextView sendButton;
    private int height;
    private OnCommentSendListener listener;
    private View anchorView;

    public CommentInputPopup(Context ctx, View anchorView) {
        super(ctx);
        this.context = ctx;
        this.anchorView = anchorView;
        // Fixed bar height: 53 dp converted to pixels for the device, used as the inner window's
        // height.
        height = DensityUtils.dpToPx(ctx, 53.0F);
        initView();
    }

    /**
     * Shared close path for the back key, outside touches and send: hides the keyboard from the
     * edit text first, then dismisses the inner window.
     */
    private void closeInput() {
        InputMethodUtil.hideKeyboard(editText, context);
        popupWindow.dismiss();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content_view = inflater.inflate(R.layout.layout_hw_comment_input, null);
        editText = (ClearEditText) content_view.findViewById(R.id.et_comment);
        sendButton = (TextView) content_view.findViewById(R.id.btn_send);
        // Both focus flags are set so the field can take focus and keyboard input when show() asks
        // for the keyboard.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key so it closes the bar here instead of reaching the
                // activity; any other key returns false and the field handles it as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeInput();
                    return true;
                } else {
                    return false;
                }
            }
        });
        popupWindow = new PopupWindow(content_view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setTouchable(true);
        // Outside touches arrive as ACTION_OUTSIDE only because the window is made
        // outside-touchable below; returning false lets the event go on to the default handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeInput();
                    return false;
                }
                return false;
            }
        });
        // Focusable so the edit text inside this window can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Fully transparent background, so only the inflated layout shows around the bar.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so input of only spaces counts as empty.
                // It then shows a toast and returns without closing, so the bar stays open.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_commen_empty3227));
                    return;
                } else {
                    // With no listener the text is neither sent nor cleared, but the bar still
                    // closes below.
                    if (listener != null) {
                        listener.onSend(content);
                        editText.getText().clear();
                    }
                }
                closeInput();
            }
        });
    }

    /**
     * Dismisses the inner window if it is showing and drops the window and context references,
     * both of which show() uses.
     */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        if (popupWindow != null)
            popupWindow = null;
        if (context != null)
            context = null;
    }

    public void setOnCommentSendListener(OnCommentSendListener listener) {
        this.listener = listener;
    }

    /**
     * Places the inner window at the bottom of the anchor view's window, then asks for the
     * keyboard on the edit text.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        InputMethodUtil.showKeyboard(editText, context);
    }


    public interface OnCommentSendListener {
        void onSend(String content);
    }
}
