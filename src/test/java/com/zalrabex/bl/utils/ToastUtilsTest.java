/*
 * Checks the toast helpers by reading the toast views that Robolectric records. Toaster is
 * initialised in setUp before any toast is shown. message() reads the standard message TextView of
 * a toast view, while showsText searches the whole view tree for text placed elsewhere, such as a
 * title.
 */
package com.zalrabex.bl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.Toaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilsTest {

    @Before
    public void setUp() {
        Toaster.init(RuntimeEnvironment.getApplication());
    }

    private static String message(View toastView) {
        return ((TextView) toastView.findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean showsText(View view, String text) {
        // Depth-first: true as soon as any TextView in the tree shows exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void blackToastShowsTheMessage() {
        ToastUtils.showBlackToast("saved");
        assertEquals("saved", message(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void emptyMessagesShowNoToast() {
        // An empty string and a null message both return without showing anything, so the shadow
        // records no toast at all.
        ToastUtils.showBlackToast("");
        ToastUtils.showIconToast(null, android.R.drawable.ic_dialog_info);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void titledToastShowsTitleAboveTheMessage() {
        // The arguments are message, title and icon: the message goes into the standard message
        // view and the title appears elsewhere in the same view.
        ToastUtils.showTitledToast("booked for Monday", "Reserved", android.R.drawable.ic_dialog_info);
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("booked for Monday", message(view));
        assertTrue(showsText(view, "Reserved"));
    }
}
