package com.brivotra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Test helper: finds views that screens build in code (without ids) by what they show. */
public final class Views {
    private Views() {
    }

    public static <T extends View> T find(View root, Predicate<View> match) {
        if (match.test(root)) {
            @SuppressWarnings("unchecked") T found = (T) root;
            return found;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown TextView with this text (dialogs of these screens are drawn into the window). */
    public static TextView withText(Activity act, CharSequence text) {
        return find(act.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.toString().contentEquals(((TextView) v).getText()));
    }

    public static TextView withHint(Activity act, CharSequence hint) {
        return find(act.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getHint() != null && hint.toString().contentEquals(((TextView) v).getHint()));
    }

    /** Screens drop a tap that comes within 500 ms of the previous accepted one. */
    public static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
