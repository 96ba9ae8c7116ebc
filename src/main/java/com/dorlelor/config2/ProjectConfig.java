package com.dorlelor.config2;

/**
 * 项目配置: the organisation (mechanism) this build serves, its service keys, folder names,
 * broadcast actions and the local database. One instance per process.
 */
public class ProjectConfig {
    private static ProjectConfig instance;
    private final Settings2 settings = new Settings2();

    public static synchronized ProjectConfig getInstance() {
        if (instance == null) {
            instance = new ProjectConfig();
        }
        return instance;
    }

    public Settings2 getSettings() {
        return settings;
    }

    /** 机构id, sent as mechanism_id. */
    public String getProjectId() {
        return settings.getProjectId();
    }

    public String getCurProjectId() {
        return settings.getProjectId();
    }

    public String getWxAppId() {
        return settings.getWxAppId();
    }

    public String getWdM_WeChat_AppID() {
        return settings.getWxAppId();
    }

    public static class Settings2 {
        private static final String PREFIX = "com.galmemex.oblavik.";
        /** Resource files named by a relative path are served beside the API. */
        private static final String RESOURCE_BASE = System.getProperty("api.base", "https://resource.service.example") + "/";

        public String getProjectId() { return "1"; }
        public String getWxAppId() { return "YOUR_WECHAT_APP_ID"; }
        /** Umeng app key and channel. */
        public String getAppId() { return "YOUR_UMENG_APP_KEY"; }
        public String getAppName() { return "app"; }

        public String getDatabaseName() { return "app.db"; }
        /** The version DatabaseHelper.onUpgrade migrates to. */
        public int getDatabaseVersion() { return 103; }
        public String getLocalMusicTableName() { return "local_music"; }
        public String getAlbumTableName() { return "local_album"; }

        /** Folders, relative to the app's files or cache root. */
        public String getRootDir() { return "app"; }
        public String getCacheDirName() { return "app/cache"; }
        public String getCachePath() { return "app/video_cache"; }
        public String getDataDir() { return "app/data"; }
        public String getRecordDir() { return "app/record"; }
        public String getDownloadFolder() { return "app/download"; }
        public String getFolderName() { return "app/music"; }
        public String getLocalMusicDir() { return "app/local_music"; }
        public String getPicDirName() { return "app/pictures"; }
        public String getSaveDirPath() { return "app/save"; }
        public String getSaveDirName() { return "/app/save/"; }
        public String getSettingsKey() { return "app_unzip"; }

        /** Broadcast actions of the download, update and picture-saving services. */
        public String getDownloadAction() { return PREFIX + "DOWNLOAD_PROGRESS"; }
        public String getActionName() { return PREFIX + "DOWNLOAD_PROGRESS"; }
        public String getUpdateProgressAction() { return PREFIX + "UPDATE_PROGRESS"; }
        public String getLoadProgressAction() { return PREFIX + "LOCAL_MUSIC_PROGRESS"; }
        public String getPicSaveAction() { return PREFIX + "PIC_SAVE"; }
        public String getPicSaveResultAction() { return PREFIX + "PIC_SAVE"; }

        public String getResourceBaseUrl() { return RESOURCE_BASE; }
        public String getVrBaseUrl() { return RESOURCE_BASE; }
        public String getClipboardLabel() { return "app"; }

        /** 主题色 with the given alpha (0-255). */
        public int getThemeColor(int alpha) { return (alpha << 24) | 0xF19946; }
    }
}
