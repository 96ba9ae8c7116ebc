// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library_picker_view.pickerview.listener.CustomListener;

/**
 * The overlay shared by both pickers: a full-window layer in the outside colour, holding the
 * caller's custom layout (or a plain column under a cancel/confirm bar), with the wheels put into
 * the view whose id is named containerName, or at the end of the layout when there is none.
 */
public abstract class BasePickerView {
    protected final Context context;
    private final String containerName;
    private final FrameLayout overlay;
    private final int gravity;
    private View content;
    private ViewGroup wheelContainer;

    protected BasePickerView(Context context, String containerName, int layoutRes, CustomListener customListener,
                             int outsideColor, int gravity) {
        this.context = context;
        this.containerName = containerName;
        this.gravity = gravity;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(outsideColor);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setLayout(layoutRes, customListener);
    }

    /** Replaces the content with the given layout and lets the caller dress it. */
    public void setLayout(int layoutRes, CustomListener customListener) {
        overlay.removeAllViews();
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(0xFFFFFFFF);
            // the default bar above the wheels: cancel closes, confirm hands the choice on and closes
            LinearLayout bar = new LinearLayout(context);
            bar.addView(barButton("pickerview_cancel", Gravity.START, v -> dismiss()));
            bar.addView(barButton("pickerview_submit", Gravity.END, v -> {
                returnData();
                dismiss();
            }));
            column.addView(bar);
            content = column;
        }
        content.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        overlay.addView(content, lp);
        int id = context.getResources().getIdentifier(containerName, "id", context.getPackageName());
        View found = id != 0 ? content.findViewById(id) : null;
        wheelContainer = found instanceof ViewGroup ? (ViewGroup) found
                : content instanceof ViewGroup ? (ViewGroup) content : overlay;
        if (customListener != null) {
            customListener.customLayout(content);
        }
        onWheelContainer(wheelContainer);
    }

    /** Puts the wheels into the container. */
    protected abstract void onWheelContainer(ViewGroup container);

    /** Hands the choice to the caller's listener. */
    public abstract void returnData();

    private TextView barButton(String name, int gravity, View.OnClickListener listener) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(context.getResources().getIdentifier(name, "string", context.getPackageName()));
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        button.setPadding((int) (15 * dp), 0, (int) (15 * dp), 0);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (44 * dp), 1f));
        return button;
    }

    protected View getContent() {
        return content;
    }

    private ViewGroup decor() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (ViewGroup) ((Activity) c).getWindow().getDecorView() : null;
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void show() {
        ViewGroup decor = decor();
        if (decor != null && !isShowing()) {
            decor.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
