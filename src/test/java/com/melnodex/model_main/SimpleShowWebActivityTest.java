/*
 * Drives SimpleShowWebActivity under Robolectric and checks what its WebView was asked to load,
 * read back from the shadow's last loadUrl and loadDataWithBaseURL calls. The first test reaches
 * the screen as a user does, through the terms link of the log-in screen, then closes it with the
 * back button. The other two start it directly with a WebUseUrl extra: one with an address on
 * another host, one with HTML text.
 */
package com.melnodex.model_main;

import static com.melnodex.MsgTestSupport.startNext;
import static com.melnodex.MsgTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnodex.MsgTestSupport;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mcom.jduo.login.LoginActivity;

/** The plain web page screen. */
@RunWith(RobolectricTestRunner.class)
public class SimpleShowWebActivityTest {

    // read a web page (agreements, contact us, report, app contact)
    @Test
    public void theServiceTermsLinkOfTheLogInScreenOpensThePageAndBackClosesIt() {
        // the terms address comes from the server's web config (BaseApplication.initSdks)
        String base = server.ApiServer.ensureStarted(0);
        ((com.valtarex.baseview.BaseApplication) RuntimeEnvironment.getApplication()).initSdks();
        // initSdks takes the terms address from the server that ensureStarted started, and the
        // answer arrives on the main looper. The looper is therefore run, for up to 15 s before
        // the test fails, until the stored address ends with the page path.
        MsgTestSupport.waitFor(() -> UserInfoUtil.getInstance().getServiceProtocol().endsWith("/pages/service.html"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isLogin", true)).setup().get();
        // The terms link is a span inside Spanned text, so the TextView is found by the
        // ServiceTermSpan it carries; get() throws if no view has one.
        TextView terms = (TextView) MsgTestSupport.views(login.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned
                        && ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), LoginActivity.ServiceTermSpan.class).length > 0)
                .findFirst().get();
        Spanned text = (Spanned) terms.getText();
        text.getSpans(0, text.length(), LoginActivity.ServiceTermSpan.class)[0].onClick(terms);

        SimpleShowWebActivity page = startNext(SimpleShowWebActivity.class);
        WebView web = MsgTestSupport.field(page, "webView");
        // This page is on the server's own host, so its address is expected to gain a token query,
        // unlike the other-host address in the next test.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(base + "/pages/service.html?token="));
        tap(MsgTestSupport.field(page, "backButton"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOnAnotherHostIsLoadedWithoutTheToken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleShowWebActivity.class).putExtra("WebUseUrl", "https://other.example/page");
        SimpleShowWebActivity page = Robolectric.buildActivity(SimpleShowWebActivity.class, intent).setup().get();
        WebView web = MsgTestSupport.field(page, "webView");
        assertEquals("https://other.example/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void textThatIsNoAddressIsShownAsThePageItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleShowWebActivity.class).putExtra("WebUseUrl", "<p>联系我们</p>");
        SimpleShowWebActivity page = Robolectric.buildActivity(SimpleShowWebActivity.class, intent).setup().get();
        WebView web = MsgTestSupport.field(page, "webView");
        assertEquals("<p>联系我们</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Text that is not an address goes only through loadDataWithBaseURL, so no loadUrl call is
        // recorded.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
    }
}
