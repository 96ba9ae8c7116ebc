package mcom.jduo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrabex.bl.utils.CommonUtils;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers for the shell: private views, taps past the click debounce, toasts, the API stand-in. */
public final class ShellTestSupport {
    private ShellTestSupport() {
    }

    /** Points the app at the local API stand-in (stubs/server) and returns its base. */
    public static String startServer() {
        // frames run as the test's clock moves (waitFor), so a banner's endless loop can't hold up an idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return server.ApiServer.ensureStarted(0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap as a user makes it, later than the app's 500 ms repeat-click window. */
    public static void tap(View view) {
        try {
            for (Class<?> guard : new Class<?>[] {CommonUtils.class, com.dorlelor.util.AppUtils.class}) {
                for (Field f : guard.getDeclaredFields()) {
                    if (f.getType() == long.class && f.getName().startsWith("last")
                            && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.setLong(null, 0L);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Logs in through the login screen and the API stand-in, as a user does; returns the next screen. */
    public static android.content.Intent logIn(String account, String password) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        mcom.jduo.login.LoginActivity login = org.robolectric.Robolectric.buildActivity(mcom.jduo.login.LoginActivity.class,
                new android.content.Intent().putExtra("isLogin", true)).setup().get();
        ((android.widget.EditText) field(login, "etPhoneLogin")).setText(account);
        ((android.widget.EditText) field(login, "etPasswordLogin")).setText(password);
        ((View) field(login, "ivTerm")).setSelected(true);
        tap(field(login, "btnLoginButton"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || lastToast() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        idle();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The shown TextView under root whose text equals the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown()) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(texts(g.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits for the screen (window root) to show the text and returns its view. */
    public static TextView awaitText(View root, String text) {
        try {
            waitFor(() -> withText(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + texts(root));
        }
        return withText(root, text);
    }

    /** Starts the activity the app asked for last (ARouter or startActivity), set up. */
    public static android.app.Activity startNext() {
        android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return org.robolectric.Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the nearest view holding the view that listens for taps (a list row around its text). */
    public static void tapRow(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }
}
