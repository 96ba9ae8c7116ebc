package mcom.jduo.kaoji.act;

import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valtarex.model.KjExamBean;

import mcom.jduo.ShellTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KaoJiApplicationTest {
    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    // job 74: grade-exam enrolment: each application step needs the one before it
    @Test
    public void eachApplicationStepNeedsTheOneBeforeIt() {
        Intent intent = new Intent().putExtra("ExamBean", new KjExamBean());
        KaoJiApplyAct apply = Robolectric.buildActivity(KaoJiApplyAct.class, intent).setup().get();

        tap(field(apply, "llSite"));
        assertEquals("请先选择考点区域", lastToast());
        tap(field(apply, "llSpecialty"));
        assertEquals("请先选择考点", lastToast());
        tap(field(apply, "llGrade"));
        assertEquals("请先选择考级专业", lastToast());
        tap(field(apply, "btnRight"));
        assertEquals("请选择考级等级", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aConfirmedApplicationIsEnrolledAndOpensTheCompletionPage() {
        ShellTestSupport.logIn("13800000001", "123456");
        KjExamBean bean = new KjExamBean();
        bean.setUserName("小明");
        bean.setIdCardNumber("110101201405010011");
        bean.setExaminationKeepId("ks1");
        bean.setExaminationFeeId("kf1");
        bean.setExamMajor("钢琴");
        Intent intent = new Intent().putExtra("FromPage", "Apply").putExtra("ExamBean", bean);
        KaoJiConfirmAct confirm = Robolectric.buildActivity(KaoJiConfirmAct.class, intent).setup().get();
        EventBus.getDefault().register(this);
        try {
            tap(field(confirm, "confirmButton"));
            waitFor(() -> confirm.isFinishing() || lastToast() != null);
            assertTrue(lastToast(), confirm.isFinishing());
            assertEquals(KaoJiCompleteAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(events.contains("EB_ExamApplyFinish"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    // job 74: an approved enrolment is paid from the list; the pay stand-in answers unpaid, the page stays on paying
    @Test
    public void payingAnApprovedEnrolmentStaysUnpaid() {
        ShellTestSupport.logIn("13800000001", "123456");
        KaoJiListAct list = Robolectric.buildActivity(KaoJiListAct.class).setup().get();
        tap(ShellTestSupport.awaitText(list.getWindow().getDecorView(), "去付款"));
        KaoJiPayAct pay = (KaoJiPayAct) ShellTestSupport.startNext();
        assertTrue(ShellTestSupport.texts(pay.getWindow().getDecorView()).contains("280.00"));
        tap(ShellTestSupport.awaitText(pay.getWindow().getDecorView(), "确认支付"));
        android.view.View complete = field(pay, "llComplete");
        long end = System.currentTimeMillis() + 2000;
        ShellTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(false, field(pay, "paying"));
        assertEquals(android.view.View.GONE, complete.getVisibility());
        assertTrue(((android.view.View) field(pay, "llPayContent")).isShown());
    }
}
