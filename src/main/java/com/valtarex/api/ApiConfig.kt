/*
 * Builds the base addresses and query strings that the app's HTTP and web-page requests carry.
 * Base URLs come from the system property api.base, falling back to a fixed host. The common query
 * strings join fixed device fields with the installed app's version code, a language code taken
 * from the user's setting or the device locale, the app type and the default time zone id.
 * buildAuthUrl adds a scheme when one is missing, then appends the user's token, the app-less
 * common query, the user id and the time zone. The companion's instance resolves to the
 * ApiEndpoints singleton, so every caller shares one object.
 */
package com.valtarex.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.valtarex.UserInfoUtil
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils
import java.util.Locale
import java.util.TimeZone

open class ApiConfig {
    /**
     * Both base-URL getters read the same api.base property, so setting it changes both; only the
     * fallback differs.
     */
    fun getApiBaseUrl(): String {
        return System.getProperty("api.base", "https://api-intl.service.example")
    }

    fun getBgoApiBaseUrl(): String {
        return System.getProperty("api.base", "https://api-bgo.service.example")
    }

    fun getCommonQuery(): String {
        val context = GlobalConfig.getContext()
        // Rebuilt on every call, so a language or time zone change shows up in the next request;
        // appv is -1 when the package lookup fails.
        return "app=android&identity=app&sys=android&dev=androidPhone&version=2.0&mechanism_id=11&appv=${
            getAppVersionCode(
                context
            )
        }&language=${getLanguageCode()}&appt=${getAppType()}&timezone=${TimeZone.getDefault().id}"
    }

    /**
     * 为URL补全协议，并追加token、公共参数和用户ID
     */
    fun buildAuthUrl(url: String?): String {
        var url = url
        // A null url becomes empty, and an empty url is returned at once with no scheme or query
        // added.
        if (url == null) {
            url = ""
        }

        if (url != null) {
            if (url.length == 0) return url
        }

        var targetUrl = url ?: ""

        if (!(targetUrl.startsWith("http://")
                    || targetUrl.startsWith("https://") || targetUrl.startsWith("file:///"))
        ) {
            targetUrl = "https://$targetUrl"
        }

        if (targetUrl.contains("?")) {
            targetUrl =
                "$targetUrl&token=${UserInfoUtil.getInstance().userJpToken}&${getCommonQueryNoApp()}&UserId=${UserInfoUtil.getInstance().userId}&timezone=${TimeZone.getDefault().id}"
        } else {
            targetUrl =
                "${targetUrl}?token=${UserInfoUtil.getInstance().userJpToken}&${getCommonQueryNoApp()}&UserId=${UserInfoUtil.getInstance().userId}&timezone=${TimeZone.getDefault().id}"
        }

        return targetUrl
    }

    /** Whether the address is one of the app's own pages (https on its domain, or the API's own host), the only ones given the token. */
    fun isOwnUrl(url: String?): Boolean {
        // An address that can't be parsed, or has no host (such as a relative or file: url), is
        // never counted as own.
        val uri = try { java.net.URI(url ?: "") } catch (e: java.net.URISyntaxException) { return false }
        val host = uri.host ?: return false
        // The matching scheme and host come from getBgoApiBaseUrl, so an api.base override changes
        // which host matches.
        val api = java.net.URI(getBgoApiBaseUrl())
        // Subdomains must end in ".service.example" with the dot, so a host that merely ends in
        // the same letters does not match.
        return (uri.scheme == "https" && (host == "service.example" || host.endsWith(".service.example")))
                || (uri.scheme == api.scheme && host == api.host)
    }

    /**
     * Property form of getCommonQueryNoApp; the JvmName keeps its Java getter from clashing with
     * the method of the same name.
     */
    @get:JvmName("commonQueryNoAppRef") val commonQueryNoApp: String get() = getCommonQueryNoApp()

    /**
     * Same fields as getCommonQuery except app, identity, version and mechanism_id.
     */
    fun getCommonQueryNoApp(): String {
        val context = GlobalConfig.getContext()
        return "sys=android&dev=androidPhone&language=${getLanguageCode()}&appv=${
            getAppVersionCode(
                context
            )
        }&appt=${getAppType()}&timezone=${TimeZone.getDefault().id}"
    }

    /**
     * 获取应用类型
     */
    fun getAppType(): String {
        return "jp"
    }

    /**
     * 获取语言代码
     * 中文返回 "cn"，其他返回 "en"
     */
    private fun getLanguageCode(): String {
        val CNLangCode = "cn"
        val ENLangCode = "en"
        // A non-empty user setting takes priority; the device locale is used only when the setting
        // is null or empty.
        val useLanguage = UserInfoUtil.getInstance().appUseLanguage
        if (TextUtils.isEmpty(useLanguage)) {
            val language = Locale.getDefault().language
            // The locale language is matched by substring, so zh gives cn and every other language
            // gives en.
            return if (language.contains("zh")) {
                CNLangCode
            } else {
                ENLangCode
            }
        } else {
            return if (CommonUtils.isStringEqual(useLanguage, "zh")) {
                CNLangCode
            } else {
                ENLangCode
            }
        }
    }

    /**
     * 获取应用版本名称
     */
    fun getAppVersionName(context: Context): String {
        val packageName = context.packageName
        try {
            // Any exception during the lookup is only printed, and the method then returns an
            // empty string.
            return context.packageManager
                .getPackageInfo(
                    packageName,
                    PackageManager.GET_CONFIGURATIONS
                ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取应用版本代码
     */
    fun getAppVersionCode(context: Context): Long {
        val packageName = context.packageName
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_CONFIGURATIONS
            )
            // longVersionCode exists from API 28 (P); older systems only have the int versionCode,
            // which is widened to Long here. Any failure falls through to -1.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * 获取token参数
     */
    fun getTokenParams(): MutableMap<String, Any> {
        // Each call returns a fresh ordered map, which addTokenParams merges into the caller's
        // map.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["token"] = UserInfoUtil.getInstance().userJpToken
        return params
    }

    companion object {
        /**
         * The instance is declared on the base type but returns the ApiEndpoints singleton.
         */
        val instance: ApiConfig get() = ApiEndpoints.instance
        fun getWebBaseUrl(isPreOnline: Boolean): String = getActivityBaseUrl(isPreOnline)
        fun getApiMain(isPreOnline: Boolean): String = getActivityBaseUrl(isPreOnline)
        /**
         * isPreOnline chooses between the two activity hosts; getWebBaseUrl and getApiMain both
         * return this same value.
         */
        fun getActivityBaseUrl(isPreOnline: Boolean): String {
            return if (isPreOnline) {
                "https://activity.service.example"
            } else {
                "https://wx.service.example"
            }
        }
    }
}
