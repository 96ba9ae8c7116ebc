// Stand-in for ARouter's launcher (com.alibaba:arouter-api), which finds its route tables by
// scanning the APK's dex files. This one reads the app's activities from the PackageManager at
// init and maps each class's @Route path to it; Postcard.navigation starts the mapped activity.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static Context appContext;
    private static boolean logOn;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        appContext = application;
        ROUTES.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    register(application.getClassLoader(), activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init: package not found", e);
        }
        if (logOn) {
            Log.i(TAG, "init: " + ROUTES.size() + " routes");
        }
    }

    private static void register(ClassLoader loader, String className) {
        try {
            Class<?> type = Class.forName(className, false, loader);
            Route route = type.getAnnotation(Route.class);
            if (route != null) {
                ROUTES.put(route.path(), type);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "init: cannot load " + className);
        }
    }

    public static void openLog() {
        logOn = true;
    }

    public static void openDebug() {
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The class routed to {@code path}, reading the routes from {@code context}'s app if init has not run. */
    public static synchronized Class<?> find(String path, Context context) {
        if (appContext == null && context != null
                && context.getApplicationContext() instanceof Application) {
            init((Application) context.getApplicationContext());
        }
        Class<?> type = ROUTES.get(path);
        if (type == null) {
            Log.w(TAG, "There is no route matched " + path);
        }
        return type;
    }

    public static Context context() {
        return appContext;
    }
}
