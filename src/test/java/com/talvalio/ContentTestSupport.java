package com.talvalio;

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

/** Test helpers of the content screens: the API stand-in, a log-in as a user makes it, screens and their texts. */
public final class ContentTestSupport {
    private ContentTestSupport() {
    }

    /** Starts the API stand-in (stubs/server) and logs in the seeded one-profile account through the login screen. */
    public static Application logIn() {
        server.ApiServer.ensureStarted(0);
        Application app = RuntimeEnvironment.getApplication();
        Activity login = Robolectric.buildActivity(mcom.jduo.login.LoginActivity.class,
                new Intent().putExtra("isLogin", true)).setup().get();
        ((EditText) field(login, "etPhoneLogin")).setText("13800000001");
        ((EditText) field(login, "etPasswordLogin")).setText("123456");
        ((View) field(login, "ivTerm")).setSelected(true);
        tap(field(login, "btnLoginButton"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    /** Starts (and resumes) the activity the app asked to start last. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the app did not open " + type.getSimpleName() + " but " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The intent of the activity the app asked to start last, or null. */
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
        TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = withText(a.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ":\n" + texts(a.getWindow().getDecorView()));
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

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
