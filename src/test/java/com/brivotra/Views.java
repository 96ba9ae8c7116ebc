package com.brivotra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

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

    /** Runs the main looper (Volley answers arrive on it) until the condition holds, at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + toast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView text = t.getView() == null ? null : find(t.getView(), v -> v instanceof TextView);
        return text == null ? null : text.getText().toString();
    }

    /** The intent the app started for an activity of this type (others started meanwhile are dropped). */
    public static Intent started(Class<? extends Activity> type) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("the app did not open " + type.getSimpleName());
    }

    /** Starts the activity the app asked for, with the app's intent. */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The view itself or its nearest parent that reacts to a tap (menu rows hold their title). */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }
}
