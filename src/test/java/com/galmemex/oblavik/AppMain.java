package com.galmemex.oblavik;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.ApiServer;

/**
 * Starts the app outside mvn test: runs LaunchApp (a Robolectric-run class) through JUnitCore. The
 * API stand-in starts in this process unless -Dapi.base names a running one.
 */
public final class AppMain {
    public static void main(String[] args) {
        // what surefire's argLine sets for mvn test
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty("api.base") == null) {
            // started here, outside the Robolectric sandbox, so LaunchApp finds api.base set
            System.out.println("API stand-in: " + ApiServer.ensureStarted(Integer.getInteger("server.port", 0)));
        }
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("LaunchApp: run=" + r.getRunCount() + " failed=" + r.getFailureCount());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
