/*
 * Robolectric tests that feed QrScanHandler.onScanResult an intent carrying a "SCAN_RESULT" extra,
 * then read what it started from the host's or the application's shadow. setUp gives each test a
 * fresh host activity and handler after the app is initialized. The shown cases route scanned text
 * by its shape. A .pdf link goes to PdfActivity and web links go to a web page, where only https
 * links on the service host get the session appended. Plain text goes to SimpleShowWebActivity,
 * and a textbook JSON code becomes an unlock request whose outcome comes back through
 * ScanCallback.
 */
package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.talvalio.activity_common.PdfActivity;
import com.melnodex.model_main.SimpleShowWebActivity;
import com.talvalio.match.MatchWebCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The Robolectric runner supplies the Android framework on the JVM, so activities can be built and
 * the intents they start can be inspected.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanHandlerTest {
    private AppCompatActivity host;
    private QrScanHandler handler;

    @Before
    public void setUp() {
        // Initializes the application as AppInit does before the host and handler are created.
        TalvalioTestSupport.setUpApp();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The handler is bound to this host, so most of its started activities are read from
        // shadowOf(host).
        handler = new QrScanHandler(host);
    }

    /**
     * Builds the result a scanner hands back, with the text under "SCAN_RESULT", the extra the
     * handler reads.
     */
    private static Intent scanned(String text) {
        return new Intent().putExtra("SCAN_RESULT", text);
    }

    @Test
    public void aScannedPdfLinkOpensTheViewer() {
        // Request code 61680 together with RESULT_OK is the pair the handler acts on; the test of
        // ignored results shows that other codes and cancelled scans start nothing.
        handler.onScanResult(61680, Activity.RESULT_OK, scanned("http://h/book.pdf"));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h/book.pdf", started.getStringExtra("pdfFileUrl"));
    }

    @Test
    public void aScannedWebLinkOpensTheWebPageWithTheSessionAfterTheRightSeparator() {
        handler.onScanResult(61680, Activity.RESULT_OK, scanned("https://wx.service.example/page"));
        // getNextStartedActivity removes the intent from the queue, so the later call reads only
        // the intent started by openLink.
        String plain = shadowOf(host).getNextStartedActivity().getStringExtra("actionUrl");
        // A link without a query gets the session joined with "?token=", and the added parameters
        // end with "&appt=jp".
        assertTrue(plain, plain.startsWith("https://wx.service.example/page?token="));
        assertTrue(plain, plain.endsWith("&appt=jp"));

        // A link that already has a query is extended with "&token=" instead, so the existing
        // "x=1" stays intact.
        handler.openLink("https://wx.service.example/page?x=1");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchWebCommonActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("actionUrl").startsWith("https://wx.service.example/page?x=1&token="));
    }

    @Test
    public void aScannedLinkToAnotherHostOrOverPlainHttpOpensWithoutTheSession() {
        // Another host leaves the URL unchanged, with no session added.
        handler.onScanResult(61680, Activity.RESULT_OK, scanned("https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(host).getNextStartedActivity().getStringExtra("actionUrl"));

        // The service host over plain http is also left unchanged, so the session is added only to
        // https links on that host.
        handler.openLink("http://wx.service.example/page?x=1");
        assertEquals("http://wx.service.example/page?x=1", shadowOf(host).getNextStartedActivity().getStringExtra("actionUrl"));
    }

    @Test
    public void aScannedPlainTextIsShownAsAPage() {
        handler.onScanResult(61680, Activity.RESULT_OK, scanned("Room 12"));

        // Plain text is started from the application context rather than the host, so the
        // application's shadow holds the intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleShowWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Room 12", started.getStringExtra("WebUseUrl"));
    }

    @Test
    public void resultsOfOtherRequestsOrCancelledScansAreIgnored() {
        // Same text as a valid scan but with request code 1; the next call has the right code but
        // RESULT_CANCELED.
        handler.onScanResult(1, Activity.RESULT_OK, scanned("http://h/page"));
        handler.onScanResult(61680, Activity.RESULT_CANCELED, scanned("http://h/page"));

        // Null means neither call started any activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aTextbookCodeUnlocksTheBookOrReportsWhyNot() throws Exception {
        // Starts the local API for this block; leaving the block stops it and clears api.base. Its
        // default reply {"code":0} counts as success here.
        try (TalvalioTestSupport api = new TalvalioTestSupport()) {
            AtomicReference<String> outcome = new AtomicReference<>();
            handler.setCallback(new QrScanHandler.ScanCallback() {
                @Override
                public void onSuccess() {
                    outcome.set("unlocked");
                }

                @Override
                public void onError(String message) {
                    outcome.set(message);
                }
            });
            String code = "{\"type\":\"textbook\",\"id\":5}";

            handler.onScanResult(61680, Activity.RESULT_OK, scanned(code));
            // The unlock reply is delivered on the main looper, so waitFor has to idle it until a
            // callback sets the outcome.
            TalvalioTestSupport.waitFor(() -> outcome.get() != null);
            assertEquals("unlocked", outcome.get());
            // The raw scanned JSON is sent unchanged as the form field "code" of the call to path
            // app_unlock_textbook.
            assertEquals(code, api.call("app_unlock_textbook").get("code"));

            // Cleared so that the second wait can only be ended by the new outcome.
            outcome.set(null);
            // A non-zero code in the reply makes the handler pass the server's message to onError.
            api.answers.put("app_unlock_textbook", "{\"code\":2,\"message\":\"used code\"}");
            handler.onScanResult(61680, Activity.RESULT_OK, scanned(code));
            TalvalioTestSupport.waitFor(() -> outcome.get() != null);
            assertEquals("used code", outcome.get());
        }
    }
}
