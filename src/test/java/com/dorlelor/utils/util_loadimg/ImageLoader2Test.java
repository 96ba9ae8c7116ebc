package com.dorlelor.utils.util_loadimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How an image address becomes the thumbnail address that is loaded: third-party avatars pass
 * through, relative paths get the server prefix, and the size is asked for in the form of the
 * storage in use (COS or OSS).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageLoader2Test {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void keepTheAppContext() {
        // The user settings read the storage choice through the context kept at start-up.
        AppContextHolder.init(context);
    }

    @Test
    public void emptyAndThirdPartyAddressesAreKept() {
        assertNull(ImageLoader2.buildThumbnailUrl(context, null, 100));
        assertEquals("http://wx.qlogo.cn/a/0", ImageLoader2.buildThumbnailUrl(context, "http://wx.qlogo.cn/a/0", 100));
        assertEquals("https://x.sinaimg.cn/a.jpg", ImageLoader2.buildThumbnailUrl(context, "https://x.sinaimg.cn/a.jpg", 100));
    }

    @Test
    public void cosAddressesAskForHalfSizeOrTheGivenWidth() {
        UserInfoUtil.getInstanceLazy().setIsUseCos("1");
        ImageLoader2.setUrlConfig("https://res.example/", "", "");
        assertEquals("https://res.example/a/b.png?imageMogr2/thumbnail/!50p",
                ImageLoader2.buildThumbnailUrl(context, "a/b.png?v=2", 300));
        assertEquals("https://res.example/a/b.png?imageMogr2/thumbnail/80x",
                ImageLoader2.buildThumbnailUrl(context, "a/b.png", 80));
        // No width given: a third of the 1080 px screen.
        assertEquals("https://res.example/a/b.png?imageMogr2/thumbnail/360x",
                ImageLoader2.buildThumbnailUrl(context, "a/b.png", 0));
    }

    @Test
    public void ossAddressesAskForAThirdOfTheScreenAtMost() {
        UserInfoUtil.getInstanceLazy().setIsUseCos("0");
        ImageLoader2.setUrlConfig("", "", "");
        // 1080 px wide screen: a third is 360, a smaller request keeps its own width.
        assertEquals("https://res.example/c.jpg?x-oss-process=image/resize,w_360/format,jpg",
                ImageLoader2.buildThumbnailUrl(context, "https://res.example/c.jpg", 0));
        assertEquals("https://res.example/c.gif?x-oss-process=image/resize,m_lfit,w_120/format,gif",
                ImageLoader2.buildThumbnailUrl(context, "https://res.example/c.gif", 120));
        // An address without a known extension takes nothing from the gif before it.
        assertEquals("https://res.example/avatar/7?v=2",
                ImageLoader2.buildThumbnailUrl(context, "https://res.example/avatar/7?v=2", 120));
    }
}
