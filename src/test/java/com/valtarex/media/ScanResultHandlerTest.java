package com.valtarex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmemex.oblavik.DDJiuPaiApplication;
import com.valtarex.R;
import com.valtarex.ValtarexTestSupport;
import com.valtarex.baseview.BaseActivity;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.model.EBDealJPScanResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.bertsir.zbar.QRActivity;
import mcom.jduo.JPDMainActivity;

/** Scanning a code from a screen: the scanner opens, and each kind of scanned text does its own thing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScanResultHandlerTest {
    /** A screen of the app (every BaseActivity carries a ScanResultHandler and hands it its results). */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public View getContentView() {
            return new View(this);
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        ValtarexTestSupport.logIn();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Host.class).setup().get();
        ShadowToast.reset();
    }

    /** The user scans from the screen and the scanner answers with the code it read. */
    private void scanned(String content, int codeType) {
        host.getScanManager().startScan();
        Intent scanner = shadowOf(host).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("SCAN_RESULT", content).putExtra("ScanCodeType", codeType);
        shadowOf(host).receiveResult(scanner, Activity.RESULT_OK, data);
    }

    // scan a QR or bar code
    @Test
    public void scanOpensTheScannerAndAScannedSchoolCodeAsksToJoin() throws Exception {
        host.getScanManager().checkPermissionAndScan();
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(QRActivity.class.getName(), next.getComponent().getClassName());
        // the scanner stand-in has no camera: it answers a cancelled scan, which the screen drops
        QRActivity scanner = Robolectric.buildActivity(QRActivity.class, next).setup().get();
        assertTrue(scanner.isFinishing());
        shadowOf(host).receiveResult(next, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        scanned("{\"codeType\":\"studentJoinSchool\",\"SchoolId\":\"2\",\"TeacherId\":\"t1\"}", 1);
        assertTrue(ValtarexTestSupport.waitFor(() -> host.getString(R.string.base_apply_school_success)
                .equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * On the main screen the home tab's scan icon opens the scanner, and a TV box's code is handed
     * to the main screen's handler, which logs the box in (SweepLogin) and says so.
     */
    @Test
    @Config(application = DDJiuPaiApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
    public void aBoxCodeScannedFromTheHomeTabLogsTheBoxIn() throws Exception {
        org.robolectric.android.controller.ActivityController<JPDMainActivity> screen =
                Robolectric.buildActivity(JPDMainActivity.class).setup();
        JPDMainActivity main = screen.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View camera = main.findViewById(com.talvalio.R.id.iv_camera);
        shadowOf(main).clearNextStartedActivities();
        camera.performClick();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QRActivity.class.getName(), scanner.getComponent().getClassName());
        ShadowToast.reset();
        Intent data = new Intent().putExtra("SCAN_RESULT", "{\"type\":\"box\",\"sn\":\"BOX-7\"}").putExtra("ScanCodeType", 1);
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, data);
        String done = "盒子登录" + main.getString(com.talvalio.R.string.basetxt_unlock_ok);
        assertTrue(ValtarexTestSupport.waitFor(() -> toast().startsWith(done)));
        screen.pause().stop().destroy();
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        View view = t == null ? null : t.getView();
        android.widget.TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersRefusalOfAJoinIsShown() throws Exception {
        scanned("{\"codeType\":\"studentJoinSchool\",\"SchoolId\":\"1\",\"TeacherId\":\"t1\"}", 1);
        assertTrue(ValtarexTestSupport.waitFor(() -> "已是该校区学员".equals(ShadowToast.getTextOfLatestToast())));
    }

    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(EBDealJPScanResult event) {
            seen.add(event.getScanResultJson());
        }
    }

    /** Links and typed codes go to the main screen's handler; a bar code that is no member card is refused. */
    @Test
    public void linksAndTypedCodesAreHandedOnAndBarCodesChecked() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            scanned("https://example.org/page", 1);
            scanned("{\"type\":\"textbook\",\"code\":\"TB2-0001\"}", 1);
            assertEquals(List.of("https://example.org/page", "{\"type\":\"textbook\",\"code\":\"TB2-0001\"}"), events.seen);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        scanned("12345", 2);
        assertTrue(ValtarexTestSupport.waitFor(() -> "无效的条形码".equals(ShadowToast.getTextOfLatestToast())));
    }
}
