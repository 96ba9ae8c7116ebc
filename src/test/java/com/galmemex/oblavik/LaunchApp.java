package com.galmemex.oblavik;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import mcom.jduo.activitys.JDSplashActivity;

/**
 * Starts the app as a phone does (the Application from the manifest, then the launcher activity),
 * prints the texts on screen and writes a PNG of it to target/. Not named *Test: AppMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        String api = AppDriver.api();
        Activity splash = Robolectric.buildActivity(JDSplashActivity.class).setup().get();
        AppDriver.waitFor(1000, () -> false);
        System.out.println("App started against " + api + ": " + splash.getClass().getName() + " shows:");
        System.out.print(AppDriver.texts(splash));
        File png = AppDriver.png(splash, new File(System.getProperty("screenshot", "target/app-start.png")));
        System.out.println("screen -> " + png.getAbsolutePath());
    }
}
