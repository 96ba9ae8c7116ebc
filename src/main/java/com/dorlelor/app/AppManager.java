package com.dorlelor.app;

import com.dorlelor.device.FileUtils;
import com.dorlelor.util.AppConfig;

import java.io.File;

/**
 * The app's folders: getConfig().getVideoDirPath() is where cut videos are written.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Config config = new Config();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /** The "video" folder in the app's files folder. */
        public String getVideoDirPath() {
            return new File(FileUtils.getFilesDirPath(AppConfig.context), "video").getPath();
        }
    }
}
