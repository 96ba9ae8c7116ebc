/*
 * Checks the permission helper's camera request and storage check using Robolectric's permission
 * grants. The callback collects granted permission names into granted and stores the all-granted
 * flag in all[0], so each test reads what a request reported. Toaster is initialised in setUp
 * before any request, and the explanation toast is read back through ShadowToast.
 */
package com.zalrabex.bl.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.Toaster;
import com.zalrabex.bl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {
    private Activity activity;
    private final List<String> granted = new ArrayList<>();
    /**
     * A one-element array, so the lambda can write to it while the reference stays final.
     */
    private final boolean[] all = new boolean[1];
    private final OnPermissionCallback callback = (permissions, allGranted) -> {
        granted.addAll(permissions);
        all[0] = allGranted;
    };

    @Before
    public void setUp() {
        Toaster.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedCameraIsReportedAtOnce() {
        // With the camera already granted, the callback runs during requestCamera with CAMERA and
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.INSTANCE.requestCamera(activity, callback);
        assertEquals(List.of(Manifest.permission.CAMERA), granted);
        assertTrue(all[0]);
    }

    @Test
    public void askingForTheCameraTellsWhyFirst() {
        // Without the grant, nothing is reported yet. The request first shows a toast with the
        // camera reason.
        PermissionHelper.INSTANCE.requestCamera(activity, callback);
        assertTrue(granted.isEmpty());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.permission_camera_desc), message.getText().toString());
    }

    @Test
    public void storageCheckNeedsAudioAndCameraUnlessReadOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With only the two storage permissions granted, the check passes when the flag is true
        // and fails when it is false, so the false case needs more than these grants.
        assertTrue(PermissionHelper.INSTANCE.isStorageGranted(activity, true));
        assertFalse(PermissionHelper.INSTANCE.isStorageGranted(activity, false));
    }
}
