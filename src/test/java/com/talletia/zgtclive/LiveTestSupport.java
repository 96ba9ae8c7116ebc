package com.talletia.zgtclive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.google.gson.Gson;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.live.request.LiveRequestPresenter;
import com.talletia.zgtclive.models.AddLive;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.UserApi;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.model.NewUserDataBean;
import com.valtarex.model.UserInfoModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import oblavik.ken.com.basejarlibrary.Callback;
import server.ApiServer;

/**
 * Test helpers of the live part: the app started against the API stand-in (stubs/server) with a
 * seeded account logged in, the looper run while answers arrive, and the screens the app opens.
 * Test classes run with @Config(application = BaseApplication.class).
 */
public final class LiveTestSupport {
    /** 小明 (uid 101): a member with 120 coins. */
    public static final String STUDENT = "13800000001";
    /** 王老师 (uid 201): the anchor of the seeded lives, 50 coins, no membership. */
    public static final String ANCHOR = "13700000001";

    private LiveTestSupport() {
    }

    /**
     * Starts the app as its Application does for this part (BaseApplication.initSdks, AppInit's
     * AppConfig, and DDJiuPaiApplication's live context and copy of each user change into the
     * live session), grants camera, microphone and storage, and logs the account in with the calls
     * the log-in screen makes (LoginUser, then the profile as AccountLoginHelper.enterAccount loads it).
     */
    public static Application logIn(String phone, String password) {
        ApiServer.ensureStarted(0);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        AppConfig.init(app);
        AppConfig.loadMessages();
        LiveLauncher.context = app;
        UserInfoUtil user = UserInfoUtil.getInstance();
        user.setUserInfoChangeListener(new Callback() {
            @Override
            public void onStart() {
                UserSession.getInstance().setUserId(user.getJpUserId());
                UserSession.getInstance().setToken(user.getUserPhpToken());
                LiveUserPrefs.setJpLiveId(true);
                LiveUserPrefs.setZgtcToken(user.getUserPhpToken());
                LiveUserPrefs.setUserId(user.getJpUserId());
                LiveUserPrefs.setUserName(user.getUserName());
                LiveUserPrefs.setUserCoin(user.getJpCoin());
                LiveUserPrefs.setVipSurplus(user.getJpVipSurplus());
            }

            @Override
            public void onStop() {
                UserSession.getInstance().clear();
                LiveUserPrefs.clearSession();
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        Map<String, Object> body = new HashMap<>();
        body.put("loginNumber", phone);
        body.put("password", password);
        body.put("loginMethod", "phone");
        body.put("client", "student");
        body.put("isAutoLogin", 1);
        body.put("ifOkTeacherLogin", "");
        AtomicReference<UserInfoModel> login = new AtomicReference<>();
        UserApi.getInstance().loginUser(body, login::set, (code, msg) -> fail(msg));
        waitFor(() -> login.get() != null);
        user.updateUserInfo(new Gson().toJson(login.get()));

        Map<String, Object> profile = new HashMap<>();
        profile.put("uid", login.get().getData().getUid());
        profile.put("isShowToken", "1");
        AtomicReference<NewUserDataBean> bean = new AtomicReference<>();
        UserApi.getInstance().getUidData(profile, bean::set, (code, msg) -> fail(msg));
        waitFor(() -> bean.get() != null);
        user.updateUserInfo(new Gson().toJson(bean.get()));
        user.saveNewUserData(bean.get().getData().getUserDataIdentity());
        return app;
    }

    /** Adds a live as the anchor's creation form sends it: landscape, free, with the given label and password. */
    public static AddLive.DataBean addLive(String label, String password) {
        return addLive("0", label, password);
    }

    /** The same of the given orientation (the form's type_id: 0 landscape, 1 portrait). */
    public static AddLive.DataBean addLive(String type, String label, String password) {
        LiveRequestPresenter presenter = new LiveRequestPresenter();
        AtomicReference<AddLive.DataBean> added = new AtomicReference<>();
        presenter.setLiveListener(new LiveRequestPresenter.AddLiveListener() {
            @Override
            public void onAddLiveSuccess(AddLive.DataBean data) {
                added.set(data);
            }

            @Override
            public void onAddLiveError(String msg) {
                throw new AssertionError(msg);
            }
        });
        presenter.addLive("视唱练耳公开课", "", "", type, "0", "0", label, "1", "2", "1", password, "", "");
        waitFor(() -> added.get() != null);
        return added.get();
    }

    /** Starts the logged-in anchor's live, as the anchor's push does (app_live_start_2). */
    public static void startLive(int id) {
        AtomicReference<com.dorlelor.cm.base.BaseNetModel> started = new AtomicReference<>();
        Map<String, String> start = new HashMap<>();
        start.put("token", UserSession.getInstance().getToken());
        start.put("id", String.valueOf(id));
        com.talletia.zgtclive.api.LiveApi.startLive(start, started::set, e -> { throw new AssertionError(e); });
        waitFor(() -> started.get() != null);
    }

    /** Whether a room's push view sends its stream (its pusher started to its address). */
    public static boolean pushing(View push) {
        Object controller = push == null ? null : com.melnodex.MsgTestSupport.field(push, "controller");
        return controller != null && ((com.talletia.zgtclive.manager.PushManager) controller).pusher.isPushing();
    }

    /** Runs the main looper (answers and timers arrive on it) until the condition holds. */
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

    /** Waits for the app to start an activity of the type and returns it created and resumed. */
    public static <T extends Activity> T opened(Class<T> type) {
        AtomicReference<Intent> next = new AtomicReference<>();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next.set(i);
                }
            }
            return next.get() != null;
        });
        org.robolectric.android.controller.ActivityController<T> opened = Robolectric.buildActivity(type, next.get()).setup();
        lastOpened = opened;
        return opened.get();
    }

    /** The controller of the activity {@link #opened} returned last. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> lastOpened;

    /**
     * Applies the upright turn the room (opened last) asked for as Android does, a configuration change on the
     * activity, and checks the room kept with its end page's viewers, times and 返回首页 whole in the upright window.
     */
    public static void endPageWholeUpright(Activity room) {
        org.junit.Assert.assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        turn(lastOpened, "w360dp-h640dp-port-xhdpi");
        Object end = com.talletia.zgtclive.manager.ZgTcLiveRootManager.getInstance().getRootLayout().getZgTcLiveEndLayout();
        for (View v : new View[] {text(room, "累计观看"), com.melnodex.MsgTestSupport.field(end, "startTime"),
                com.melnodex.MsgTestSupport.field(end, "endDuration"), text(room, "返回首页")}) {
            org.junit.Assert.assertTrue(v != null && v.isShown() && whole(v) != null);
        }
        // its white words read at 4.5:1 on what is drawn under them (native graphics)
        android.graphics.Bitmap shot = com.talvalio.jobs.Drive.shot(room.getWindow().getDecorView(), android.graphics.Color.WHITE);
        for (TextView v : new TextView[] {com.melnodex.MsgTestSupport.field(end, "headName"), com.melnodex.MsgTestSupport.field(end, "giftName"), text(room, "累计观看"), text(room, "开始时间"), text(room, "直播时长")}) {
            android.graphics.Rect r = whole(v);
            org.junit.Assert.assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(v.getCurrentTextColor(), com.talvalio.jobs.Drive.groundOf(android.graphics.Bitmap.createBitmap(shot, r.left, r.top, r.width(), r.height()))) >= 4.5);
        }
    }

    /** Turns the window as Android does for an activity that keeps through it: a configuration change on the same activity, in the app's language. */
    public static void turn(org.robolectric.android.controller.ActivityController<? extends Activity> page, String qualifiers) {
        android.os.LocaleList language = page.get().getResources().getConfiguration().getLocales();
        RuntimeEnvironment.setQualifiers(qualifiers);
        android.content.res.Configuration turned = new android.content.res.Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        turned.setLocales(language);
        org.junit.Assert.assertSame(page.get(), page.configurationChange(turned).get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the view lies on the window, or null unless it is laid out and whole there. */
    public static android.graphics.Rect whole(View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        return view != null && view.getWidth() > 0 && view.getGlobalVisibleRect(r) && r.width() == view.getWidth() && r.height() == view.getHeight() ? r : null;
    }

    /** A tap as a user makes it, later than the app's repeat-tap window (AppUtils.isThrottledOne). */
    public static void tap(View view) {
        try {
            java.lang.reflect.Field last = com.dorlelor.util.AppUtils.class.getDeclaredField("lastGuardMillis");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view showing exactly this text, or null. */
    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field of the live as the API stand-in holds it, whether this sandbox or the test's own class loader started it. */
    public static String storedLive(int id, String field) {
        for (ClassLoader loader : new ClassLoader[] {ApiServer.class.getClassLoader(), ClassLoader.getSystemClassLoader()}) {
            try {
                java.lang.reflect.Field started = loader.loadClass("server.ApiServer").getDeclaredField("started");
                started.setAccessible(true);
                Object server = started.get(null);
                if (server != null) {
                    Object store = server.getClass().getField("store").get(server);
                    Object live = store.getClass().getMethod("find", String.class, String.class, Object.class).invoke(store, "lives", "live_id", id);
                    com.google.gson.JsonElement value = new Gson().fromJson(String.valueOf(live), com.google.gson.JsonObject.class).get(field);
                    return value == null ? null : value.getAsString();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
