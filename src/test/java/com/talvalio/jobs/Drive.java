package com.talvalio.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlelor.util.AppUtils;
import com.talvalio.ContentTestSupport;
import com.zalrabex.bl.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        return ContentTestSupport.startNext(type);
    }

    public static Intent nextIntent() {
        return ContentTestSupport.nextIntent();
    }

    public static <T> T field(Object owner, String name) {
        return ContentTestSupport.field(owner, name);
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
        ContentTestSupport.waitFor(condition);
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
        return ContentTestSupport.withText(root, text);
    }

    /** The shown texts under the view, one a line. */
    public static String texts(View root) {
        return ContentTestSupport.texts(root);
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        return ContentTestSupport.lastToast();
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

    /** The picture as drawn with its tint (native graphics): pixels of the colour around clear ones, a shape and no block. */
    public static boolean drawsAShape(android.widget.ImageView view, int colour) {
        android.graphics.drawable.Drawable d = view.getDrawable();
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight(), solid = 0, clear = 0;
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Rect was = d.copyBounds();
        d.setBounds(0, 0, w, h);
        d.draw(new android.graphics.Canvas(shot));
        d.setBounds(was);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = shot.getPixel(x, y);
                if (p == colour) solid++;
                else if (p >>> 24 == 0) clear++;
            }
        }
        return view.isShown() && solid > w * h / 20 && clear > w * h / 4;
    }

    /** The text of the QR code a picture view shows where drawn on white (native graphics), or null when none reads. */
    public static String qrText(android.widget.ImageView view) {
        int w = view.getWidth(), h = view.getHeight();
        android.graphics.Bitmap shot = shot(view, android.graphics.Color.WHITE);
        int[] pixels = new int[w * h];
        shot.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (com.google.zxing.ReaderException e) {
            return null;
        }
    }

    /** The WCAG contrast of a text colour on the colour a ground draws (native graphics). */
    public static double contrast(int text, android.graphics.drawable.Drawable ground) {
        android.graphics.Bitmap dot = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Rect was = ground.copyBounds();
        ground.setBounds(0, 0, 1, 1);
        ground.draw(new android.graphics.Canvas(dot));
        ground.setBounds(was);
        return androidx.core.graphics.ColorUtils.calculateContrast(text, dot.getPixel(0, 0));
    }

    /**
     * The height in dp of the word a picture-only button shows where it is drawn (native graphics):
     * the rows of pixels that read at 4.5:1 or more on the commonest colour of the view drawn over
     * the colour behind it; 0 when such pixels touch the view's edge, as a cut word does.
     */
    public static float wordHeightDp(android.view.View view, int behind) {
        int w = view.getWidth(), h = view.getHeight(), top = h, bottom = -1;
        android.graphics.Bitmap shot = shot(view, behind);
        int ground = groundOf(shot);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (androidx.core.graphics.ColorUtils.calculateContrast(shot.getPixel(x, y), ground) < 4.5) continue;
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) return 0;
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
        }
        return bottom < 0 ? 0 : (bottom - top + 1) / view.getResources().getDisplayMetrics().density;
    }

    /** The view drawn over a colour (native graphics). */
    public static android.graphics.Bitmap shot(android.view.View view, int behind) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        shot.eraseColor(behind);
        view.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /** The commonest colour of a picture: the ground of what fills it. */
    public static int groundOf(android.graphics.Bitmap shot) {
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int y = 0; y < shot.getHeight(); y++) for (int x = 0; x < shot.getWidth(); x++) counts.merge(shot.getPixel(x, y), 1, Integer::sum);
        return java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
    }
}
