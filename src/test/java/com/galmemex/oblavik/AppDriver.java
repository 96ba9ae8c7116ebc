package com.galmemex.oblavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** What LaunchApp and the start-path test share: the API stand-in, waiting, screens and views. */
final class AppDriver {
    private AppDriver() {
    }

    /** Points the app (and its uploads) at the API stand-in: the one api.base names, else one started here. */
    static String api() {
        String base = System.getProperty("api.base");
        if (base != null && !base.isEmpty() && System.getProperty("upload.base") == null) {
            System.setProperty("upload.base", base + "/cos");
        }
        return base != null && !base.isEmpty() ? base : ApiServer.ensureStarted(Integer.getInteger("server.port", 0));
    }

    /**
     * Runs the main looper (answers and timers are delivered on it, its clock moving with the wall
     * clock) until the condition holds or the time is up.
     */
    static boolean waitFor(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The activity the app asked to start next, started and resumed, or null. */
    static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity of the type and returns it started. */
    static <T extends Activity> T await(Class<T> type, long millis) {
        List<Activity> seen = new ArrayList<>();
        waitFor(millis, () -> {
            Activity a = startNext();
            if (a != null) {
                seen.add(a);
            }
            return !seen.isEmpty() && type.isInstance(seen.get(seen.size() - 1));
        });
        for (Activity a : seen) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new AssertionError("the app did not open " + type.getSimpleName() + " (opened " + seen + ")");
    }

    static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(views(g.getChildAt(i)));
            }
        }
        return out;
    }

    static boolean shown(View v) {
        return v.isShown();
    }

    /** The shown TextView (button) with this text, or null. */
    static TextView withText(Activity a, String text) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof TextView && shown(v) && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** The shown TextView whose text starts with the prefix, or null. */
    static TextView startingWith(Activity a, String prefix) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof TextView && shown(v) && ((TextView) v).getText().toString().startsWith(prefix)) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Clicks the view, then lets the screens' 500 ms double-tap guard pass. */
    static void tap(View v) {
        v.performClick();
        waitFor(600, () -> false);
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        for (View v : t.getView() == null ? new ArrayList<View>() : views(t.getView())) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    static EditText withHint(Activity a, String hint) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof EditText && hint.contentEquals(String.valueOf(((EditText) v).getHint()))) {
                return (EditText) v;
            }
        }
        return null;
    }

    /** The texts on screen, one a line (an empty field shows its hint in brackets). */
    static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        for (View v : views(a.getWindow().getDecorView())) {
            if (!(v instanceof TextView) || !shown(v)) {
                continue;
            }
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            if (text.isEmpty() && t.getHint() != null && t.getHint().length() > 0) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.append(text).append('\n');
            }
        }
        return out.toString();
    }

    /** Writes a PNG of the activity's window (dialogs drawn into it included). */
    static File png(Activity a, File out) throws IOException {
        View root = a.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
