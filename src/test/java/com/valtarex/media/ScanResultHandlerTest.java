package com.valtarex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valtarex.UserInfoUtil;
import com.valtarex.ValtarexTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.valtarex.baseview.BaseApplication;

/** Scanning a school's join code: the scan result becomes a join request to the API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScanResultHandlerTest {
    private ValtarexTestSupport api;
    private ScanResultHandler handler;

    @Before
    public void setUp() throws Exception {
        api = new ValtarexTestSupport();
        api.startApp();
        UserInfoUtil.Companion.getInstance().setUserId("stu-5");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        handler = new ScanResultHandler(activity);
    }

    @After
    public void tearDown() {
        api.close();
    }

    private void scanned(String content) {
        Intent data = new Intent().putExtra("SCAN_RESULT", content).putExtra("ScanCodeType", 1);
        handler.onActivityResult(61680, Activity.RESULT_OK, data);
    }

    @Test
    public void schoolCodeSendsAJoinRequest() throws Exception {
        scanned("{\"codeType\":\"studentJoinSchool\",\"SchoolId\":\"9\",\"TeacherId\":\"7\"}");
        assertTrue(ValtarexTestSupport.waitFor(() -> !api.calls.isEmpty()));
        assertEquals("/v1.0.0/public/imMsg/SendImStudentJoinSchool", api.calls.get(0).get("_path"));
        String body = api.calls.get(0).get("_body");
        assertTrue(body, body.contains("\"SchoolId\":\"9\"") && body.contains("\"TeacherId\":\"7\"")
                && body.contains("\"StudentId\":\"stu-5\""));
    }

    @Test
    public void cancelledOrForeignResultsSendNothing() throws Exception {
        handler.onActivityResult(61680, Activity.RESULT_CANCELED,
                new Intent().putExtra("SCAN_RESULT", "{\"codeType\":\"studentJoinSchool\"}"));
        handler.onActivityResult(12, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"codeType\":\"studentJoinSchool\"}"));
        Thread.sleep(300);
        assertTrue(api.calls.isEmpty());
    }
}
