/*
 * Walks a proctor through exam sign-in under Robolectric. A bare host activity starts the flow
 * through ActivityLauncher, the exam is picked from its event list, and on the scan page an ID
 * card entered in its dialog finds a candidate, whose sign-in is then confirmed. Drive.student()
 * must run first so the pages start under that session, and each view is read through Drive.field
 * by its field name.
 */
package com.talvalio.exam_sign;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The proctor's exam sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamSignJobTest {
    // the proctor picks the exam, finds a candidate by ID card and signs them in
    @Test
    public void aProctorSignsACandidateInByIdCard() {
        Drive.student(); // 101 proctors the seeded exam
        // A plain activity, set up only to give ActivityLauncher a context to start pages from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the Home tab's sign-in button does
        ActivityLauncher.openExamSignEventList(host, "MainHome", 0);
        ExamSignEventListActivity events = Drive.await(ExamSignEventListActivity.class);
        Drive.tapItem(Drive.waitForText(events, "2024春季钢琴考级"));

        ExamSignScanActivity scan = Drive.await(ExamSignScanActivity.class);
        TextView count = Drive.field(scan, "signNumText");
        // The counter reads signed over total, in full-width brackets. Waiting for 0 of 2 also
        // means the candidate list has loaded before a card is looked up.
        Drive.waitFor(() -> "（0/2）".contentEquals(count.getText()));
        Drive.tap(Drive.field(scan, "signIdCardButton"));
        Object dialog = Drive.field(scan, "idCardDialog");
        ((EditText) Drive.field(dialog, "idCardEdit")).setText("110101201303100022");
        Drive.tap(Drive.field(dialog, "sureButton"));
        TextView name = Drive.field(scan, "signNameText");
        Drive.waitFor(() -> "林一".contentEquals(name.getText()));

        // Confirming the shown candidate raises the count from 0/2 to 1/2 and leaves signUserId
        // empty, so the next scan starts with no candidate chosen.
        Drive.tap(Drive.field(scan, "signSureButton"));
        Drive.waitFor(() -> "（1/2）".contentEquals(count.getText()));
        assertEquals("", Drive.field(scan, "signUserId"));
    }

    /** An ID card that no candidate of the exam has is refused in the dialog; no card shows. */
    @Test
    public void anUnknownIdCardIsRefused() {
        Drive.student();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the scan page directly with exam id "1", so the event list is skipped.
        ActivityLauncher.openExamSignScan(host, "ExamEventList", 0, "1", "钢琴", "2024春季钢琴考级");
        ExamSignScanActivity scan = Drive.await(ExamSignScanActivity.class);
        Drive.tap(Drive.field(scan, "signIdCardButton"));
        Object dialog = Drive.field(scan, "idCardDialog");
        ((EditText) Drive.field(dialog, "idCardEdit")).setText("110101199001010000");
        Drive.tap(Drive.field(dialog, "sureButton"));
        TextView fail = Drive.field(dialog, "failText");
        // The refusal shows in the dialog's own failText, and an empty signNameText shows that no
        // candidate card was filled.
        Drive.waitFor(() -> fail.getVisibility() == android.view.View.VISIBLE);
        assertEquals("", ((TextView) Drive.field(scan, "signNameText")).getText().toString());
    }
}
