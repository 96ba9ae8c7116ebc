package com.melnodex;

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
import com.telrano.module_im.manager.ImManager;
import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgUserModel;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers of the messages screens: the API stand-in, a log-in as a user makes it, the other side of a chat, views. */
public final class MsgTestSupport {
    private MsgTestSupport() {
    }

    private static final V2TIMCallback QUIET = new V2TIMCallback() {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String desc) { }
    };

    /** Starts the API stand-in and logs in the seeded account 13800000001 through the login screen; returns the user id. */
    public static String logIn() {
        server.ApiServer.ensureStarted(0);
        Application app = RuntimeEnvironment.getApplication();
        // the chat tables, as the splash screen makes them (JDSplashActivity)
        com.valtarex.dao.MsgLocalDbManager.getInstanceLazy().clearCache();
        Activity login = Robolectric.buildActivity(mcom.jduo.login.LoginActivity.class,
                new Intent().putExtra("isLogin", true)).setup().get();
        ((EditText) field(login, "etPhoneLogin")).setText("13800000001");
        ((EditText) field(login, "etPasswordLogin")).setText("123456");
        ((View) field(login, "ivTerm")).setSelected(true);
        tap(field(login, "btnLoginButton"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).clearNextStartedActivities();
        return UserInfoUtil.getInstance().getUserId();
    }

    /** Logs the app in to IM as the main screen does once the user is in. */
    public static void logInIm() {
        ImManager.getInstance().loginIM(UserInfoUtil.getInstance().getUserImToken());
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);
    }

    /** The other side of a chat (its id and name, as its app puts them in the message) writes a text to the user (type 1) or a group (type 2), before the app logs in to IM. */
    public static void writeAs(String from, String fromName, String to, int chatType, String text) {
        writeAs(from, fromName, to, chatType, 1001, "{\"text\":\"" + text + "\"}");
    }

    /** The same with a message of another type (1002 a voice message) and its content. */
    public static void writeAs(String from, String fromName, String to, int chatType, int type, String content) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.initSDK(RuntimeEnvironment.getApplication(), 0, new V2TIMSDKConfig());
        im.login(from, "", QUIET);
        ImManager m = ImManager.getInstance();
        MsgChatItemModel item = m.createChatItem(content, type, new MsgUserModel(from, fromName, "", "", "", ""));
        m.sendMessageTo(m.createCustomMessage2(m.getGson().toJson(item)), to,
                chatType == 2 ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, null);
        im.logout(QUIET);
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

    /** Starts (and resumes) the activity the app asked to start last. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the app did not open " + type.getSimpleName() + " but " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view, or the nearest view around it, that reacts to a tap. */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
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
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : views(root)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                out.append(((TextView) v).getText()).append('\n');
            }
        }
        return out.toString();
    }

    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
