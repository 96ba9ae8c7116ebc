package com.melnodex.model_main.fragments;

import static com.melnodex.MsgTestSupport.field;
import static com.melnodex.MsgTestSupport.logIn;
import static com.melnodex.MsgTestSupport.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import mcom.jduo.MainStudyActivity;

/** My study, as Mine opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentStudyTest {

    // my study: course card, study progress and homework feed, class timetable
    @Test
    public void myStudyShowsTheCourseOfTheAccountWithItsSchoolAndClass() {
        logIn();
        MainStudyActivity study = Robolectric.buildActivity(MainStudyActivity.class, new Intent()).setup().get();
        waitForText(study, "钢琴初级一班");
        waitForText(study, "和声 — 中心校区");
    }

    // my study: turning the screen rebuilds the page around the course it showed
    @Test
    public void myStudyShowsTheCourseAgainAfterTheScreenTurns() {
        logIn();
        ActivityController<MainStudyActivity> study = Robolectric.buildActivity(MainStudyActivity.class, new Intent()).setup();
        waitForText(study.get(), "钢琴初级一班");
        study.recreate();
        waitForText(study.get(), "钢琴初级一班");
    }

    // my study: swiping away from the classes page asks for no timetable for the hidden page
    @Test
    public void swipingAwayFromTheClassesDoesNotAskForTheTimetableAgain() {
        logIn();
        MainStudyActivity study = Robolectric.buildActivity(MainStudyActivity.class, new Intent()).setup().get();
        waitForText(study, "和声 — 中心校区");
        ViewPager pager = field(study.mainFragmentStu, "viewPager");
        List<?> pages = field(study.mainFragmentStu, "fragments");
        pager.setCurrentItem(1);
        int asked = field(pages.get(1), "timetableRequestSeq");
        pager.setCurrentItem(0);
        assertEquals(asked, (int) field(pages.get(1), "timetableRequestSeq"));
    }
}
