/*
 * Tests the share panel and the share activity against Robolectric's package manager. setUp shows
 * a ShareDialog whose listener makes each tapped target share one fixed page. tapTarget finds a
 * target by its label and taps the label's parent, and toast() reads whichever toast came last.
 * Whether WeChat or QQ counts as installed depends on the packages placed on the shadow package
 * manager, so with none installed each share ends in a not-installed toast.
 */
package com.valtarex.views.viewd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvalio.ActivityLauncher;
import com.talvalio.activity_common.ToShareActivity;
import com.valtarex.R;
import com.valtarex.ValtarexTestSupport;
import com.valtarex.baseview.BaseApplication;
import com.zalrabex.bl.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Sharing a page from the share panel to WeChat or QQ. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareDialogTest {
    private AppCompatActivity activity;
    private ShareDialog dialog;

    @Before
    public void setUp() {
        ValtarexTestSupport.startOnServer();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new ShareDialog(activity);
        // as the homework screens do: the tapped target shares the page with the screen's texts
        dialog.setShareListener((type, holder) -> holder.share(type, "我的作业", "来听听", "https://example.org/hw?id=3", ""));
        dialog.show();
    }

    /**
     * Depth-first search for the TextView whose text equals text. It returns the first match or
     * null. contentEquals compares against the CharSequence, so styled text matches too.
     */
    private static TextView label(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = label(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private void tapTarget(int labelRes) throws Exception {
        // Resets the static last-click time in CommonUtils to 0, so its repeat-tap guard does not
        // swallow taps made in quick succession. setAccessible lets the test write the field
        // whatever its access, and setLong(null, ...) works because the field is static.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime1");
        last.setAccessible(true);
        last.setLong(null, 0L);
        TextView label = label(activity.getWindow().getDecorView(), activity.getString(labelRes));
        assertNotNull(label);
        ((View) label.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Prefers the message TextView inside the toast's view. It falls back to the shadow's
        // recorded text when the toast has no view or no such TextView.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    // share to WeChat or QQ
    @Test
    public void sharingToWeChatOrQqWithoutTheAppSaysSoAndClosesThePanel() throws Exception {
        tapTarget(R.string.dd_share_wxf);
        assertEquals(activity.getString(R.string.no_install_wx), toast());
        // The panel has closed: its labels are no longer in the decor view.
        assertNull("the panel closed", label(activity.getWindow().getDecorView(), activity.getString(R.string.dd_share_wxf)));

        // The panel is shown again because the first tap closed it.
        dialog.show();
        tapTarget(R.string.dd_share_qq);
        assertEquals(activity.getString(R.string.no_install_QQ), toast());
    }

    /** With WeChat on the phone the page goes to it, and the next share is not held back by the first. */
    @Test
    public void withWeChatInstalledTheShareIsHandedOverAndNothingIsHeldBack() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package with this name is what makes WeChat count as installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        tapTarget(R.string.dd_share_wxp);
        // No toast at all means the not-installed message was not shown.
        assertNull(ShadowToast.getLatestToast());

        // Removing the package shows that the install check runs again on every tap.
        shadowOf(activity.getPackageManager()).removePackage("com.tencent.mm");
        dialog.show();
        tapTarget(R.string.dd_share_wxf);
        assertEquals(activity.getString(R.string.no_install_wx), toast());
    }

    /** A course's share button opens the share screen, which hands the page to QQ; without QQ it says so and closes. */
    @Test
    public void theShareScreenHandsThePageToQqAndClosesWithoutIt() {
        // Robolectric records the started intent instead of launching it, so the test reads that
        // intent and builds the activity from it.
        ActivityLauncher.openShare(activity, "share_qq", "https://example.org/course?id=3", "钢琴入门", "来学", "", 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToShareActivity.class.getName(), opened.getComponent().getClassName());
        // Only create() runs. The asserts show that the activity shows the QQ toast and is
        // finishing by the end of creation.
        ToShareActivity share = Robolectric.buildActivity(ToShareActivity.class, opened).create().get();
        assertEquals(activity.getString(R.string.no_install_QQ), toast());
        assertTrue(share.isFinishing());
    }
}
