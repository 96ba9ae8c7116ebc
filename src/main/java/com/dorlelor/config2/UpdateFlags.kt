package com.dorlelor.config2

/**
 * State of the app update: whether a newer version was found, whether its apk is downloading, and
 * the url it downloads from. The update dialog and the update service share it.
 */
object UpdateFlags {
    @JvmField
    var hasNewVersion = false

    @JvmField
    var isDownloading = false

    @JvmField
    var updateUrlKey: String? = null

    /** [isDownloading] under the name the update dialog uses. */
    var downloading: Boolean
        get() = isDownloading
        set(value) {
            isDownloading = value
        }
}
