/*
 * Builds a full-screen comment composer inside one vertical child layout: a clickable overlay that
 * takes the spare height, a white input bar holding an EditText and a send label, and a bottom
 * strip of zero height. show makes the view visible, focuses the field, raises the keyboard and
 * slides the bar in. Tapping the overlay hides the keyboard and then hides the view after a short
 * delay. Typing switches the send background between two drawables. Sending, by button or by the
 * IME send action, checks the live manager's comment switch and a weighted length limit, then
 * dispatches event 3116 with the text. A keyboard height listener lifts the bar above the keyboard
 * the first time it opens.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.InputLengthFilter;
import com.zalrabex.bl.utils.KeyboardHeightProvider;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

public class ZgTcEditTextLayout extends LinearLayout {
    /**
     * Must be an Activity, because hide and the keyboard height provider cast it; any other
     * Context throws ClassCastException.
     */
    private Context context;
    FrameLayout overlayLayout;
    LinearLayout inputBar;
    EditText commentInput;
    TextView sendButton;
    FrameLayout bottomSpace;
    Rect windowRect= new Rect();
    private int screenWidth;
    private int screenHeight;
    /**
     * Largest height seen by onSizeChanged. It starts at 0 and only grows, so shrinking for the
     * keyboard never lowers it.
     */
    int maxHeight=0;
    /**
     * Latest text copied in afterTextChanged. It stays null until the first edit, and onSendClick
     * hands that null straight to AppUtils.isBlank.
     */
    private String inputText;
    /**
     * Tracks which send background is showing, so afterTextChanged swaps to the active drawable
     * only on the blank-to-text transition.
     */
    private boolean sendEnabled;

    public ZgTcEditTextLayout(Context context) {
        super(context);
        this.context=context;
        screenWidth= ScreenUtils.getScreenWidth(context);
        screenHeight=ScreenUtils.getScreenHeight(context);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(h>maxHeight){
            maxHeight=h;
        }
    }

    /**
     * The keyboard is dismissed first, then hide(true) leaves the view visible for another 100 ms
     * before setting it GONE.
     */
    private void onOverlayClick(View v) {
        InputMethodUtil.hideKeyboard(commentInput,context);
        hide(true);
    }

    private void onSendClick(View v){
        // Blank text does nothing: no toast, no keyboard change and no dispatch.
        if (!AppUtils.isBlank(inputText)) {
            boolean isCommentEnabled = ZgTcLiveRootManager.getInstance().isCommentEnabled();
            int identity = ZgTcLiveRootManager.getInstance().getEffectiveIdentity();
            // For identity 3 with comments switched off, the text is discarded and the keyboard
            // closed, but the composer stays visible.
            if (identity==3&&!isCommentEnabled) {
                ToastUtils.showDefaultToast("已关闭所有观众评论功能");
                commentInput.setText("");
                InputMethodUtil.hideKeyboard(commentInput,context);
                return;
            }
            // The limit uses InputLengthFilter's weighted length, not String.length(). Over-long
            // text is kept in the field so the user can shorten it.
            if (identity==3&& InputLengthFilter.getWeightedLength(inputText)>60) {
                ToastUtils.showDefaultToast("字数过长，最多30个字（60个字符）");
                return;
            }
            InputMethodUtil.hideKeyboard(commentInput,context);
            // The field is not cleared here. The text is cleared when hide runs.
            EventDispatcher.getInstance().dispatch(3116,inputText,null);
        }

    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is consumed by returning true. Other actions return false, so the
        // editor's default handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND: {
                onSendClick(v);
                return true;
            }
        }
        return false;
    }


    private void animateIn(){
        // Slides the input bar from 300 px below its laid-out position up to it over 200 ms. Only
        // the drawing moves, so the layout is unchanged.
        TranslateAnimation ta=new TranslateAnimation(0,0,300,0);
        ta.setDuration(200);
        inputBar.startAnimation(ta);
    }

    /**
     * Clears the field first in both branches. With true, GONE is posted 100 ms later on the decor
     * view; with false, the view hides at once.
     */
    public void hide(boolean hideKeyboard){
        if(commentInput!=null){
            commentInput.setText("");
        }
        if(hideKeyboard){
            ((Activity)context).getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            },100);
        }else{
            setVisibility(GONE);
        }
    }

    protected void initViews(){

        // Only direct child of this view. Its vertical stack is overlay (weight 1), input bar and
        // bottom strip, so the overlay takes whatever height the other two leave.
        LinearLayout wholelayout=new LinearLayout(context);
        wholelayout.setOrientation(VERTICAL);
        wholelayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        addView(wholelayout);

        overlayLayout =new FrameLayout(context);
        LinearLayout.LayoutParams lp=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        lp.weight=1;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.setClickable(true);
        wholelayout.addView(overlayLayout);
        int editHeight=DensityUtils.dip2px(context,46);

        int layoutHeight= ScreenUtils.getScreenHeight(context);
        inputBar =new LinearLayout(context);
        LinearLayout.LayoutParams lpLl=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,editHeight);
        // Starts the bar half a screen above the bottom, so it sits roughly mid-screen until
        // onKeyboardShown replaces the margin with the real keyboard height.
        lpLl.bottomMargin= layoutHeight /2;
        inputBar.setLayoutParams(lpLl);
        inputBar.setOrientation(HORIZONTAL);
        inputBar.setBackgroundColor(0xffffffff);
        wholelayout.addView(inputBar);

        int fromHeight= DensityUtils.dip2px(context,12);
        int inputMarginRight= DensityUtils.dip2px(context,8);
        int inputMarginLeft= DensityUtils.dip2px(context,16);
        commentInput=new EditText(context);
        LinearLayout.LayoutParams lpEditTxt=new LayoutParams(0,editHeight);
        lpEditTxt.weight=1;
        commentInput.setLayoutParams(lpEditTxt);
        commentInput.setTextColor(0xff333333);
        // IME_FLAG_NO_FULLSCREEN stops the keyboard's fullscreen extract mode, which would cover
        // the bar in landscape. IME_ACTION_SEND makes the enter key report the send action that
        // onEditorAction handles.
        commentInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN| EditorInfo.IME_ACTION_SEND);
        commentInput.setTypeface(Typeface.SANS_SERIF);
        commentInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The 12 dp value is converted to pixels and applied with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        commentInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,fromHeight);
        commentInput.setGravity(Gravity.CENTER_VERTICAL);
        commentInput.setBackgroundColor(0xffffffff);
        commentInput.setHintTextColor(0xffcccccc);
        commentInput.setSingleLine();
        commentInput.setMaxLines(1);
        commentInput.setPadding(inputMarginLeft,0,inputMarginRight,0);
        // setPadding sets left/right and setPaddingRelative sets start/end, so the 16 dp / 8 dp
        // padding holds in both text directions.
        commentInput.setPaddingRelative(inputMarginLeft,0,inputMarginRight,0);
        commentInput.setHint(context.getString(R.string.zgtclive_tv_cmmt_hint));

        inputBar.addView(commentInput);

        int sendWidth=DensityUtils.dip2px(context,50);
        int sendHeight=DensityUtils.dip2px(context,26);
        sendButton=new TextView(context);
        LinearLayout.LayoutParams lpSend=new LayoutParams(sendWidth,sendHeight);
        lpSend.setMarginEnd(inputMarginRight);
        lpSend.rightMargin=inputMarginRight;
        sendButton.setLayoutParams(lpSend);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTypeface(Typeface.SANS_SERIF);
        sendButton.setText(context.getString(R.string.zgtc_tv_send_txt));
        sendButton.setBackground(ContextCompat.getDrawable(context,R.drawable.zgtc_cmmt_tv_send_untxt_bg));
        sendButton.setTextColor(0xffffffff);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fromHeight);
        inputBar.addView(sendButton);

        bottomSpace=new FrameLayout(context);
        LinearLayout.LayoutParams lpBS=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        bottomSpace.setLayoutParams(lpBS);
        wholelayout.addView(bottomSpace);


        // The empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // views behind this layout.
        inputBar.setOnClickListener(v -> { });
        this.overlayLayout.setOnClickListener(v-> onOverlayClick(v) );


        sendButton.setOnClickListener(v-> onSendClick(v));

        commentInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    inputText = s.toString();
                    if (!AppUtils.isBlank(inputText)) {
                        // The active background is set only on the blank-to-text change: typing
                        // "a" then "ab" swaps it once. Going blank resets it on every such edit.
                        if (!sendEnabled) {
                            sendEnabled = true;
                            sendButton.setBackground(context.getResources().getDrawable(R.drawable.zgtc_cmmt_tv_send_bg));
                        }
                    }else{
                        sendEnabled = false;
                        sendButton.setBackground(context.getResources().getDrawable(R.drawable.zgtc_cmmt_tv_send_untxt_bg));
                    }
                }
            }
        });
        // Registered once per instance from the constructor. The callbacks only log, except the
        // first onKeyboardShown.
        KeyboardHeightProvider.create((Activity) context).setListener(new KeyboardHeightProvider.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                DebugLog.info("edit", "onSoftKeyBoardOpen softKeyBoardHeight:" + height);
                // Move the input bar above the keyboard, only the first time it opens
                if(needAdjustLayout) {
                    // Fresh params keep the 46 dp height and drop the half-screen margin. For
                    // example, a keyboard of 800 px sets bottomMargin to 800.
                    LayoutParams lpLl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editHeight);
                    lpLl.bottomMargin = height;
                    inputBar.setLayoutParams(lpLl);

                    needAdjustLayout=false;
                }
            }

            @Override
            public void onKeyboardHidden() {
                DebugLog.warn("edit", "onSoftKeyBoardClose");
            }

            @Override
            public void onUsableHeightChanged(int usableHeight) {
                DebugLog.info("edit", "usableHeightNow:" + usableHeight);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this is already true when initViews
     * registers the keyboard listener.
     */
    private boolean needAdjustLayout=true;

    public void updateHint() {
        boolean isCommentEnabled = ZgTcLiveRootManager.getInstance().isCommentEnabled();
        String hint;
        // Reads the manager's identity field directly, while onSendClick uses
        // getEffectiveIdentity.
        if (ZgTcLiveRootManager.getInstance().identity==3&&!isCommentEnabled) {
            hint="已关闭观众发言功能";
        }else{
            hint="说点什么吧…";
        }
        commentInput.setHint(hint);
    }

    /**
     * Order matters: the field is focused before the keyboard request, and the slide-in starts
     * only once the view is visible.
     */
    public void show(){
        setVisibility(VISIBLE);
        commentInput.requestFocus();//获取焦点
        InputMethodUtil.showKeyboard(commentInput,context);
        animateIn();
    }
}
