package com.talvalio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dorlelor.views.view_common.RatingBarView;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.activity.TeachCorrectsHWActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher grading the works handed in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkJobTest {
    // the teacher opens a handed-in work from the notices and grades it with stars and a comment
    @Test
    public void theTeacherGradesAWorkWithStarsAndAComment() {
        Drive.teacher();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the Home tab's "latest works" entry does
        ActivityLauncher.openThwNotification(host, "mainOneNew", 0);
        THWNotificationActivity notices = Drive.await(THWNotificationActivity.class);
        Drive.tapItem(Drive.waitForText(notices, "C大调音阶练习"));
        TeachCorrectsHWActivity correct = Drive.await(TeachCorrectsHWActivity.class);
        assertEquals("1", correct.getIntent().getStringExtra("hwId"));

        Object input = Drive.field(correct, "correctsInput");
        EditText text = Drive.field(input, "inputEdit");
        // without stars the comment is refused
        text.setText("节奏很稳");
        Drive.tap(Drive.field(input, "textSendButton"));
        assertEquals(correct.getString(R.string.hw_comment_start_nocehck), Drive.lastToast());

        ((RatingBarView) Drive.field(correct, "ratingBar")).setStar(4, true);
        text.setText("节奏很稳");
        Drive.tap(Drive.field(input, "textSendButton"));
        // the server's answer is added to the teacher's comments under the teacher's name
        java.util.List<?> comments = Drive.field(correct, "commentsList");
        Drive.waitFor(() -> comments.size() == 1);
        assertEquals("节奏很稳", ((com.dorlelor.cm.models.LocalSoundCmtModel) comments.get(0)).getContent());
        Drive.waitForText(correct, "王老师");
        // the voice switch shows its picture; tapped, the keyboard switch shows its own in its place
        android.widget.ImageView voice = Drive.field(input, "voiceButton"), keyboard = Drive.field(input, "textButton");
        assertTrue(voice.isShown() && voice.getDrawable() != null);
        Drive.tap(voice);
        assertTrue(keyboard.isShown() && keyboard.getDrawable() != null && keyboard.getWidth() > 0);
    }

    // a finished work from its "smallVideo" banner: its like and comment buttons carry pictures, the like another once liked
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void aFinishedWorksLikeAndCommentButtonsHavePictures() {
        Drive.student();
        ActivityLauncher.routeScrollBannerLink(Robolectric.buildActivity(Activity.class).setup().get(), "smallVideo", "1", "");
        org.robolectric.android.controller.ActivityController<com.talvalio.homework.activity.CompletedHomeWorkActivity> page = Robolectric.buildActivity(com.talvalio.homework.activity.CompletedHomeWorkActivity.class, Drive.awaitIntent(com.talvalio.homework.activity.CompletedHomeWorkActivity.class)).setup();
        com.talvalio.homework.activity.CompletedHomeWorkActivity work = page.get();
        Drive.waitForText(work, "C大调音阶练习");
        // the title bar's back icon draws its grey shape, no bar
        assertTrue(Drive.drawsAShape(work.findViewById(R.id.iv_left), 0xFF828796));
        android.widget.ImageView like = work.findViewById(R.id.iv_hw_zan), comment = work.findViewById(R.id.iv_to_comment);
        assertTrue(comment.getDrawable().getIntrinsicWidth() > 0 && like.getDrawable().getIntrinsicWidth() > 0);
        android.graphics.drawable.Drawable unliked = like.getDrawable().getCurrent();
        Drive.tap(like);
        Drive.waitFor(like::isSelected);
        assertTrue(like.getDrawable().getCurrent() != unliked);
        com.talvalio.ContentTestSupport.fullScreenFillsTheTurnedWindow(page, work.findViewById(R.id.hw_play));
    }
}
