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

    /** A plain started activity: the context the app's launchers are called from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A tap as a user makes it, later than the app's repeat-click windows. */
    public static void tap(View view) {
        clearGuards();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text (or the nearest ancestor that listens for taps), once it shows. */
    public static void tapText(Activity a, String text) {
        View v = waitForText(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Taps every shown text view whose text is exactly this (or the ancestor that listens); returns how many. */
    public static int tapEach(Activity a, String text) {
        java.util.List<View> hits = new java.util.ArrayList<>();
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                hits.add(v);
            }
        }
        for (View v : hits) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            tap(v);
        }
        return hits.size();
    }

    /** Lets the app's repeat-click windows pass. */
    public static void clearGuards() {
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

    /** Starts the activity the app asked to start last and waits until it shows the text. */
    public static <T extends Activity> T openAndSee(Class<T> type, String text) {
        T a = startNext(type);
        waitForText(a, text);
        return a;
    }

    /** The n-th shown item view of the activity's list with that id (RecyclerView or AbsListView). */
    public static View item(Activity a, int listId, int n) {
        View[] found = new View[1];
        waitFor(() -> {
            for (View v : all(a.getWindow().getDecorView())) {
                if (v.getId() == listId && v.isShown() && ((ViewGroup) v).getChildCount() > n) {
                    found[0] = ((ViewGroup) v).getChildAt(n);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static java.util.List<View> all(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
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

    /**
     * Full screen as a user takes it: the player's tap, then the turn as a configuration change on the same
     * activity. The player is then the whole window and stays so through a drag on it; Back turns the page
     * upright again with the player and the page's rows where they were.
     */
    public static void fullScreenFillsTheTurnedWindow(org.robolectric.android.controller.ActivityController<? extends Activity> page, View player) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = page.get().getWindow().getDecorView(), rows = (View) player.getParent();
        String upright = where(player) + " " + where(rows);
        tap(field(player, "fullscreenButton"));
        turn(page, true);
        String whole = new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight()).toShortString();
        org.junit.Assert.assertEquals(whole, where(player));
        float x = window.getWidth() / 4f, y = window.getHeight() / 2f, dp = window.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 16, i == 0 ? 0 : i == 10 ? 1 : 2, x, y - i * 15 * dp, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        org.junit.Assert.assertEquals(whole, where(player));
        for (int action = 0; action < 2; action++) {
            page.get().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        turn(page, false);
        org.junit.Assert.assertEquals(upright, where(player) + " " + where(rows));
    }

    /** Applies the turn the page asked for. */
    private static void turn(org.robolectric.android.controller.ActivityController<? extends Activity> page, boolean landscape) {
        org.junit.Assert.assertEquals(landscape ? 0 : 1, page.get().getRequestedOrientation());
        com.talletia.zgtclive.LiveTestSupport.turn(page, landscape ? "w640dp-h360dp-land-xhdpi" : "w360dp-h640dp-port-xhdpi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Where the view lies on the window, whole. */
    private static String where(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()).toShortString();
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return t == null ? null : ShadowToast.getTextOfLatestToast();
        }
        for (View v : t.getView() == null ? new java.util.ArrayList<View>() : all(t.getView())) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }
}
