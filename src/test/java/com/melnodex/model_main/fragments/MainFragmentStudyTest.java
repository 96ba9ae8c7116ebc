package com.melnodex.model_main.fragments;

import static com.melnodex.MsgTestSupport.logIn;
import static com.melnodex.MsgTestSupport.waitForText;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
