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
}
