package com.talvalio.jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlelor.util.AppUtils;
import com.zalrabex.bl.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers of the talvalio jobs: the API stand-in, a log-in through the login screen, screens and their texts. */
public final class Drive {
    private Drive() {
    }

    public static final String STUDENT = "13800000001";
    public static final String TEACHER = "13700000001";

    /** Starts the API stand-in (stubs/server) and logs in through the login screen. */
    public static Application logIn(String phone, String password) {
        server.ApiServer.ensureStarted(0);
        Application app = RuntimeEnvironment.getApplication();
        Activity login = Robolectric.buildActivity(mcom.jduo.login.LoginActivity.class,
                new Intent().putExtra("isLogin", true)).setup().get();
        ((EditText) field(login, "etPhoneLogin")).setText(phone);
        ((EditText) field(login, "etPasswordLogin")).setText(password);
        ((View) field(login, "ivTerm")).setSelected(true);
        tap(field(login, "btnLoginButton"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    /** The user allows storage, microphone, camera and location, as the app's permission prompts ask. */
    public static void allowDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static Application student() {
        return logIn(STUDENT, "123456");
    }

    public static Application teacher() {
        return logIn(TEACHER, "teach123");
    }

    /** Starts (and resumes) the activity the app asked to start last. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = nextIntent();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the app did not open " + type.getSimpleName() + " but " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** A tap as a user makes it, later than the app's repeat-click windows. */
    public static void tap(View view) {
        try {
            for (Object[] guard : new Object[][]{{CommonUtils.class, "lastClickTime1"},
                    {AppUtils.class, "lastGuardMillis"}, {AppUtils.class, "lastGuardMillis2"}}) {
                Field last = ((Class<?>) guard[0]).getDeclaredField((String) guard[1]);
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits until a shown text view of the activity holds the text; returns it. */
    public static TextView waitForText(Activity a, String text) {
        return waitForText(a.getWindow().getDecorView(), text);
    }

    public static TextView waitForText(View root, String text) {
        TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = withText(root, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
        return found[0];
    }

    /** The shown text view holding the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The shown texts under the view, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(texts(g.getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // the app's toasts carry their own view
        View v = t.getView();
        return v == null ? null : firstText(v);
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String text = firstText(((ViewGroup) v).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Taps the nearest view, from this one up, that takes taps (a row, a cell). */
    public static void tapItem(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing takes a tap around " + view);
        }
        tap(v);
    }

    /** Waits for the app to ask for an activity of the type and returns its intent. */
    public static Intent awaitIntent(Class<?> type) {
        Intent[] seen = new Intent[1];
        StringBuilder all = new StringBuilder();
        try {
            waitFor(() -> {
                Intent next = nextIntent();
                if (next != null) {
                    all.append(next).append(' ');
                    if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                        seen[0] = next;
                    }
                }
                return seen[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("the app did not open " + type.getSimpleName() + " (asked for " + all + ")");
        }
        return seen[0];
    }

    /** Waits for the app to ask for an activity of the type and starts it. */
    public static <T extends Activity> T await(Class<T> type) {
        return Robolectric.buildActivity(type, awaitIntent(type)).setup().get();
    }

    /** Lets the looper and the server run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
