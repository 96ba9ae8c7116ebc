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
            Field last = CommonUtils.class.getDeclaredField("lastClickTime1");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
