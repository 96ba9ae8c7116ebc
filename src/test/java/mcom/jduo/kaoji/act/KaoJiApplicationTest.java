/*
 * Exercises the grade-exam enrolment screens against the local server. It covers the order of the
 * apply form's steps, the zone and site pickers, the admission card and its handbook PDF,
 * submitting a confirmed application, the candidate info page, and paying from the exam list.
 * setUp starts the server and keeps the application for reading started Intents; tests that need a
 * user log in themselves. The test instance is registered on the default EventBus only around the
 * confirm tap, and the String events it collects are checked after the submission.
 */
package mcom.jduo.kaoji.act;

import static mcom.jduo.ShellTestSupport.awaitText;
import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.tapRow;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KaoJiApplicationTest {
    /**
     * The Robolectric application, whose shadow records the Intents that the screens start.
     */
    private Application app;
    /**
     * Strings posted on the default EventBus while this instance is registered.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Receives posted Strings only between register and unregister in the confirm test.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    // grade-exam enrolment: each application step needs the one before it
    @Test
    public void eachApplicationStepNeedsTheOneBeforeIt() {
        // An empty KjExamBean leaves every step unchosen, so each later step is refused.
        Intent intent = new Intent().putExtra("ExamBean", new KjExamBean());
        KaoJiApplyAct apply = Robolectric.buildActivity(KaoJiApplyAct.class, intent).setup().get();

        // Each tap skips a prerequisite in turn (site before a zone, specialty before a site,
        // grade before a specialty, next before a grade), and each one must raise its own toast.
        tap(field(apply, "llSite"));
        assertEquals("请先选择考点区域", lastToast());
        tap(field(apply, "llSpecialty"));
        assertEquals("请先选择考点", lastToast());
        tap(field(apply, "llGrade"));
        assertEquals("请先选择考级专业", lastToast());
        tap(field(apply, "btnRight"));
        assertEquals("请选择考级等级", lastToast());
        // None of the refused taps may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // the site wheel names the sites of the chosen zone, each by its own name; the one chosen fills the form
    @Test
    public void theSiteWheelNamesTheSitesOfTheZone() {
        Intent intent = new Intent().putExtra("ExamBean", new KjExamBean());
        KaoJiApplyAct apply = Robolectric.buildActivity(KaoJiApplyAct.class, intent).setup().get();
        tap(field(apply, "llZone"));
        // The zone picker opens as a dialog, found through ShadowDialog.getLatestDialog.
        android.view.View zones = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapRow(awaitText(zones, "北京"));
        // A province row and then a city row are tapped before tvSure confirms the zone.
        tapRow(awaitText(zones, "北京市"));
        tap(zones.findViewById(com.valtarex.R.id.tvSure));

        tap(field(apply, "llSite"));
        ((android.widget.NumberPicker) awaitText(apply.getWindow().getDecorView(), "中心校区考点").getParent()).setValue(1);
        awaitText(apply.getWindow().getDecorView(), "线上考级（视频）");
        tap(awaitText(apply.getWindow().getDecorView(), apply.getString(com.valtarex.R.string.base_complete)));
        // Completing the picker copies the selected site's name into tvSite.
        assertEquals("线上考级（视频）", ((android.widget.TextView) field(apply, "tvSite")).getText().toString());
    }

    // an enrolment's admission card opens with the candidate on it (its fonts come from the assets),
    // and its handbook link shows the handbook's pages
    @Test
    public void theAdmissionCardShowsTheCandidate() {
        ShellTestSupport.startServer();
        Intent intent = new Intent().putExtra("UserName", "小明").putExtra("UserMajor", "钢琴").putExtra("ExamType", "Online");
        KaoJiCertificateAct card = Robolectric.buildActivity(KaoJiCertificateAct.class, intent).setup().get();
        awaitText(card.getWindow().getDecorView(), "小明");
        awaitText(card.getWindow().getDecorView(), "钢琴");
        // the online notice's handbook link opens the handbook PDF with its pages
        android.text.Spanned notice = (android.text.Spanned) card.descView.getText();
        // The first span's onClick is called directly with descView as its view.
        notice.getSpans(0, notice.length(), android.text.style.ClickableSpan.class)[0].onClick(card.descView);
        android.app.Activity pdf = ShellTestSupport.startNext();
        android.widget.TextView pages = field(pdf, "pageIndicator");
        // The handbook PDF has one page, so its indicator settles on "1/1".
        waitFor(() -> "1/1".contentEquals(pages.getText()));
    }

    @Test
    public void aConfirmedApplicationIsEnrolledAndOpensTheCompletionPage() {
        ShellTestSupport.logIn("13800000001", "123456");
        // The bean carries the name, id number, site and fee ids, region name and major; FromPage
        // "Apply" sets the entry path.
        KjExamBean bean = new KjExamBean();
        bean.setUserName("小明");
        bean.setIdCardNumber("110101201405010011");
        bean.setExaminationKeepId("ks1");
        bean.setExamRegionName("中心校区考点");
        bean.setExaminationFeeId("kf1");
        bean.setExamMajor("钢琴");
        Intent intent = new Intent().putExtra("FromPage", "Apply").putExtra("ExamBean", bean);
        KaoJiConfirmAct confirm = Robolectric.buildActivity(KaoJiConfirmAct.class, intent).setup().get();
        EventBus.getDefault().register(this);
        try {
            tap(field(confirm, "confirmButton"));
            // Either finishing or any toast ends the wait; the toast is then used as the failure
            // message, so a refused submission shows the server's reason.
            waitFor(() -> confirm.isFinishing() || lastToast() != null);
            assertTrue(lastToast(), confirm.isFinishing());
            assertEquals(KaoJiCompleteAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // EB_ExamApplyFinish must be among the posted strings.
            assertTrue(events.contains("EB_ExamApplyFinish"));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed.
            EventBus.getDefault().unregister(this);
        }
        // my exams name the new enrolment's site as the form did, as they name the seeded one there
        KaoJiListAct list = Robolectric.buildActivity(KaoJiListAct.class).setup().get();
        // The site name must appear on exactly two lines of the list text, once for the seeded
        // enrolment and once for the new one.
        waitFor(() -> java.util.Arrays.stream(ShellTestSupport.texts(list.getWindow().getDecorView()).split("\n")).filter("中心校区考点"::equals).count() == 2);
    }

    // the candidate's info page reads the seeded boy as 男
    @Test
    public void theInfoPageShowsTheCandidatesSex() {
        ShellTestSupport.logIn("13800000001", "123456");
        KaoJiInfoAct info = Robolectric.buildActivity(KaoJiInfoAct.class).setup().get();
        awaitText(info.getWindow().getDecorView(), "小明");
        // The gender field must read 男 for the seeded candidate.
        assertEquals("男", ((android.widget.TextView) field(info, "tvGender")).getText().toString());
    }

    // an approved enrolment is paid from the list; the pay stand-in answers unpaid, the page stays on paying
    @Test
    public void payingAnApprovedEnrolmentStaysUnpaid() {
        ShellTestSupport.logIn("13800000001", "123456");
        KaoJiListAct list = Robolectric.buildActivity(KaoJiListAct.class).setup().get();
        // The list's pay button opens the pay screen, which must show the amount 280.00.
        tap(ShellTestSupport.awaitText(list.getWindow().getDecorView(), "去付款"));
        KaoJiPayAct pay = (KaoJiPayAct) ShellTestSupport.startNext();
        assertTrue(ShellTestSupport.texts(pay.getWindow().getDecorView()).contains("280.00"));
        tap(ShellTestSupport.awaitText(pay.getWindow().getDecorView(), "确认支付"));
        android.view.View complete = field(pay, "llComplete");
        long end = System.currentTimeMillis() + 2000;
        // Polls until 2000 ms of wall-clock time have passed, giving the payment answer time to
        // arrive before the state is read.
        ShellTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(false, field(pay, "paying"));
        assertEquals(android.view.View.GONE, complete.getVisibility());
        // Afterwards paying is false, the completion view stays GONE and the payment content is
        // still shown.
        assertTrue(((android.view.View) field(pay, "llPayContent")).isShown());
    }
}
