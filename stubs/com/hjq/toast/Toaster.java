// Stand-in for the Toaster library (com.hjq.toast, not served): shows a text in an android.widget.Toast
// whose view comes from an IToastStyle (the text goes into the view's android.R.id.message TextView).
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {

    private static Application application;
    private static boolean debugMode;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The default look: white text on a black rounded box, centred. */
    private static final IToastStyle<View> BLACK_STYLE = new IToastStyle<View>() {
        @Override
        public View createView(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            TextView textView = new TextView(context);
            textView.setId(android.R.id.message);
            int pad = (int) (12 * density);
            textView.setPadding(pad, pad / 2 + pad / 4, pad, pad / 2 + pad / 4);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            textView.setBackground(bg);
            return textView;
        }

        @Override
        public int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }

        @Override
        public float getHorizontalMargin() {
            return 0;
        }

        @Override
        public float getVerticalMargin() {
            return 0;
        }
    };

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static IToastStyle<?> getStyle() {
        // This always returns the built-in black style, because there is no setter for another
        // global style as the library has.
        return BLACK_STYLE;
    }

    public static void show(CharSequence text) {
        show(text, BLACK_STYLE);
    }

    /** Shows the text in a view of the given style; a null style means the default one. */
    public static void show(CharSequence text, IToastStyle<?> style) {
        if (application == null || text == null || text.length() == 0) {
            return;
        }
        IToastStyle<?> s = style == null ? BLACK_STYLE : style;
        Runnable r = () -> {
            View view = s.createView(application);
            TextView message = view.findViewById(android.R.id.message);
            if (message == null && view instanceof TextView) {
                message = (TextView) view;
            }
            if (message != null) {
                message.setText(text);
            }
            Toast toast = new Toast(application);
            toast.setView(view);
            toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(s.getGravity(), s.getXOffset(), s.getYOffset());
            toast.setMargin(s.getHorizontalMargin(), s.getVerticalMargin());
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
