/*
 * Drives the contract PDF screen under Robolectric against the local server from ShellTestSupport.
 * It checks the page indicator, the signing flow, the layout of the signature dialog's buttons in
 * two languages, and the window callback after that dialog closes. Each test builds the activity
 * from an Intent carrying the PDF URL, contract name, id and status. Status 1 is the case where
 * the sign button is asserted visible. The signing test registers this instance on the default
 * EventBus only inside a try block and unregisters it in finally, so the events it records belong
 * to that test alone.
 */
package mcom.jduo.activitys;

import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtarex.UserInfoUtil;
import com.valtarex.views.sign.SignatureView;

import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfHeTongActTest {
    /**
     * Collects every String posted on the default EventBus while this instance is registered; the
     * assertions check membership only, never order or count.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus delivers each posted String here, but only between register and unregister in the
     * signing test.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /**
     * Depth-first search that returns the first view of the given type, in child order, whose text
     * equals text; a null text matches on type alone. It returns null when nothing matches, which
     * the dialog test relies on to prove a button is gone.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The TextView cast runs only when text is non-null, so callers that pass a text must ask
        // for a TextView type; the SignatureView lookup passes null for that reason.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays one finger stroke from (10,10) through (40,30) to (60,50), with events at t, t+20 and
     * t+40 ms that all share downTime t, so the pad sees a single gesture and has ink to submit.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 50, 0));
    }

    // the contract preview shows the contract's pages
    @Test
    public void theContractPreviewShowsItsPages() {
        // The returned base URL points the PDF path at the local server's media route.
        String base = ShellTestSupport.startServer();
        Intent intent = new Intent().putExtra("pdfFileUrl", base + "/media/contract-ct1.pdf").putExtra("contractName", "培训合同")
                .putExtra("contractId", "ct1").putExtra("contractStatus", 2);
        PdfHeTongAct pdf = Robolectric.buildActivity(PdfHeTongAct.class, intent).setup().get();
        TextView pages = field(pdf, "pageView");
        // The served contract has a single page, so the indicator settles on "1/1"; contractStatus
        // 2 is used here, unlike the signing tests.
        waitFor(() -> "1/1".contentEquals(pages.getText()));
    }

    // sign a contract waiting for the signature
    @Test
    public void aContractWaitingForTheSignatureIsSignedWithTheDrawnSignature() {
        String base = ShellTestSupport.startServer();
        // Unlike the preview test, this one logs in before the activity opens.
        ShellTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("pdfFileUrl", base + "/media/contract-ct1.pdf")
                .putExtra("contractName", "培训合同").putExtra("contractId", "ct1").putExtra("contractStatus", 1);
        PdfHeTongAct pdf = Robolectric.buildActivity(PdfHeTongAct.class, intent).setup().get();
        View signButton = field(pdf, "signButton");
        // contractStatus 1 is the status under which the sign button must be visible.
        assertEquals(View.VISIBLE, signButton.getVisibility());

        // Registration comes before the first tap so that an event posted during signing is not
        // missed.
        EventBus.getDefault().register(this);
        try {
            tap(signButton);
            View decor = pdf.getWindow().getDecorView();
            // The dialog's confirm button is found under the activity's own decor view by its
            // string resource text.
            TextView confirm = find(decor, TextView.class, pdf.getString(R.string.mine_hetong_sign5));
            tap(confirm);
            // A confirm on an empty pad must raise the mine_hetong_sign6 toast and must not finish
            // the screen.
            assertEquals(pdf.getString(R.string.mine_hetong_sign6), lastToast());

            SignatureView pad = find(decor, SignatureView.class, null);
            // The pad needs a laid-out width before the stroke, because its coordinates run up to
            // 60 px.
            waitFor(() -> pad.getWidth() > 0);
            stroke(pad);
            tap(confirm);
            // The wait ends either on finishing or on any new toast, so a failure message stops
            // the wait instead of running to its limit.
            waitFor(() -> pdf.isFinishing() || !pdf.getString(R.string.mine_hetong_sign6).equals(lastToast()));
            assertEquals(pdf.getString(R.string.mine_hetong_sign7), lastToast());
            assertTrue(pdf.isFinishing());
            // EB_MineContractSigned must be among the posted strings, which shows the signature
            // went through.
            assertTrue(events.contains("EB_MineContractSigned"));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed for later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    // the signature dialog's three buttons read whole on a phone, in English and in Chinese,
    // and the left one, which closes the dialog, says so
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSignatureDialogsButtonsReadWholeAndTheLeftOneSaysItCloses() {
        // Runs the same checks twice, first in English and then in Chinese; words[0] is the
        // language code and words[1..3] are the three button labels, with words[1] being the one
        // that closes the dialog.
        String base = ShellTestSupport.startServer();
        Intent intent = new Intent().putExtra("pdfFileUrl", base + "/media/contract-ct1.pdf")
                .putExtra("contractName", "培训合同").putExtra("contractId", "ct1").putExtra("contractStatus", 1);
        for (String[] words : new String[][] {{"en", "Cancel", "Sign again", "Done"}, {"zh", "取消", "重签", "完成"}}) {
            // The language is set before the activity is built, so each pass inflates the dialog
            // in that language.
            UserInfoUtil.getInstance().setAppUseLanguage(words[0]);
            PdfHeTongAct pdf = Robolectric.buildActivity(PdfHeTongAct.class, intent).setup().get();
            tap(field(pdf, "signButton"));
            View decor = pdf.getWindow().getDecorView();
            TextView done = find(decor, TextView.class, words[3]);
            // Waits for layout so that the widths and the text layouts read below are real.
            waitFor(() -> done.getWidth() > 0);
            for (int i = 1; i < 4; i++) {
                TextView button = find(decor, TextView.class, words[i]);
                assertEquals(0, button.getLayout().getEllipsisCount(0));
                // The measured text width must fit the button width minus its total left and right
                // padding; the label is the assertion message, so a failure names the word.
                assertTrue(words[i], button.getPaint().measureText(words[i])
                        <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
                assertTrue(words[i], button.getLayout().getHeight() <= button.getHeight());
            }
            tap(find(decor, TextView.class, words[1]));
            // After the close button is tapped, the done label must no longer be found anywhere
            // under the decor view.
            assertNull(find(decor, TextView.class, words[3]));
        }
    }

    // closing the signature dialog hands the screen's window events back to the callback
    // it had before, not to the bare activity
    @Test
    public void closingTheSignatureDialogRestoresTheWindowCallback() {
        String base = ShellTestSupport.startServer();
        Intent intent = new Intent().putExtra("pdfFileUrl", base + "/media/contract-ct1.pdf")
                .putExtra("contractName", "培训合同").putExtra("contractId", "ct1").putExtra("contractStatus", 1);
        UserInfoUtil.getInstance().setAppUseLanguage("en");
        PdfHeTongAct pdf = Robolectric.buildActivity(PdfHeTongAct.class, intent).setup().get();
        // Captured before the dialog opens, so it can be compared with the callback left in place
        // after closing.
        android.view.Window.Callback before = pdf.getWindow().getCallback();
        tap(field(pdf, "signButton"));
        tap(find(pdf.getWindow().getDecorView(), TextView.class, "Cancel"));
        // assertSame checks identity, so an equal but different callback object, or the activity
        // itself, fails.
        org.junit.Assert.assertSame(before, pdf.getWindow().getCallback());
    }
}
