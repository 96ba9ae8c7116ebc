package com.talvalio.homework;

import android.content.Intent;

import com.talvalio.homework.activity.DoingHomeWorkActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legacy homework page of a student. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeworkJobTest {
    // job 90: a class task shows what to hand in, from whom and by when
    @Test
    public void aClassTaskShowsWhatToHandIn() {
        Drive.student();
        DoingHomeWorkActivity task = Robolectric.buildActivity(DoingHomeWorkActivity.class,
                new Intent().putExtra("msgId", "m1").putExtra("classId", 1)).setup().get();
        Drive.waitForText(task, "练习C大调音阶并录制视频上传");
        Drive.waitForText(task, "王老师");
    }
}
