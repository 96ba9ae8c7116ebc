/*
 * Shows MessageDialog on a started activity and clicks its buttons by id, recording each listener
 * callback in events. The plain listener gets the sure button as onRightClick and the cancel
 * button as onLeft. A ThreeButtonListener gets the extra, sure and cancel buttons as
 * onDirectUpload, onRecompress and onReselect. Each click closes the dialog, so showDialog is
 * called again before the next click.
 */
package com.dorlelor.views.view_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.dorlelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog reaches each screen's listener under the button name that screen implements,
 * and closes after any button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogTest {
    private final List<String> events = new ArrayList<>();

    /**
     * The listener is attached before showDialog, and the dialog comes back already showing.
     */
    private MessageDialog show(MessageDialog.MessageDialogListener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity, "title", "message");
        dialog.setListener(listener);
        dialog.showDialog();
        return dialog;
    }

    @Test
    public void sureAndCancelReachTheRightAndLeftNames() {
        MessageDialog dialog = show(new MessageDialog.MessageDialogListener() {
            @Override
            public void onRightClick() {
                events.add("right");
            }

            @Override
            public void onLeft() {
                events.add("left");
            }
        });
        dialog.findViewById(R.id.tv_sure).performClick();
        // The dialog must have closed after the sure button was clicked.
        assertFalse(dialog.isShowing());
        dialog.showDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("[right, left]", events.toString());
    }

    @Test
    public void theThreeButtonsOfTheUploadChoice() {
        // A ThreeButtonListener is accepted where a MessageDialogListener is expected, so it is a
        // subtype of it.
        MessageDialog dialog = show(new MessageDialog.ThreeButtonListener() {
            @Override
            public void onDirectUpload() {
                events.add("upload");
            }

            @Override
            public void onRecompress() {
                events.add("recompress");
            }

            @Override
            public void onReselect() {
                events.add("reselect");
            }
        });
        dialog.findViewById(R.id.tv_extra).performClick();
        dialog.showDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        dialog.showDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // One event per click, in click order.
        assertEquals("[upload, recompress, reselect]", events.toString());
    }
}
