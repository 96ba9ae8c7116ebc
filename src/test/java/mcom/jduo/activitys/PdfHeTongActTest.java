package mcom.jduo.activitys;

import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtarex.views.sign.SignatureView;

import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfHeTongActTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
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

    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 50, 0));
    }

    // job 80: the contract preview shows the contract's pages
    @Test
    public void theContractPreviewShowsItsPages() {
        String base = ShellTestSupport.startServer();
        Intent intent = new Intent().putExtra("pdfFileUrl", base + "/media/contract-ct1.pdf").putExtra("contractName", "培训合同")
                .putExtra("contractId", "ct1").putExtra("contractStatus", 2);
        PdfHeTongAct pdf = Robolectric.buildActivity(PdfHeTongAct.class, intent).setup().get();
        TextView pages = field(pdf, "pageView");
        waitFor(() -> "1/1".contentEquals(pages.getText()));
    }

    // job 80: sign a contract waiting for the signature
    @Test
    public void aContractWaitingForTheSignatureIsSignedWithTheDrawnSignature() {
        String base = ShellTestSupport.startServer();
        ShellTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("pdfFileUrl", base + "/media/contract-ct1.pdf")
                .putExtra("contractName", "培训合同").putExtra("contractId", "ct1").putExtra("contractStatus", 1);
        PdfHeTongAct pdf = Robolectric.buildActivity(PdfHeTongAct.class, intent).setup().get();
        View signButton = field(pdf, "signButton");
        assertEquals(View.VISIBLE, signButton.getVisibility());

        EventBus.getDefault().register(this);
        try {
            tap(signButton);
            View decor = pdf.getWindow().getDecorView();
            TextView confirm = find(decor, TextView.class, pdf.getString(R.string.mine_hetong_sign5));
            tap(confirm);
            assertEquals(pdf.getString(R.string.mine_hetong_sign6), lastToast());

            SignatureView pad = find(decor, SignatureView.class, null);
            waitFor(() -> pad.getWidth() > 0);
            stroke(pad);
            tap(confirm);
            waitFor(() -> pdf.isFinishing() || !pdf.getString(R.string.mine_hetong_sign6).equals(lastToast()));
            assertEquals(pdf.getString(R.string.mine_hetong_sign7), lastToast());
            assertTrue(pdf.isFinishing());
            assertTrue(events.contains("EB_MineContractSigned"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
