/*
 * Drives a student's legacy homework page under Robolectric. The task page opens from a message id
 * and a class id. A video path is then handed straight to its media picker's listener, which
 * either starts the video edit page or refuses the file. The media facts for each file come from
 * Robolectric shadows registered before the page starts. The upload test switches to the teacher
 * session afterwards to find the work in the teacher's notices, and the comment test sends through
 * the input's send action.
 */
package com.talvalio.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.activity.DoingHomeWorkActivity;
import com.talvalio.homework.upload_homework.VideoEditInfoActivity;
import com.talvalio.homework.upload_homework.media.HomeworkMediaPicker;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The legacy homework page of a student. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeworkJobTest {
    // a class task shows what to hand in, from whom and by when
    @Test
    public void aClassTaskShowsWhatToHandIn() {
        Drive.student();
        // Opened for message m1 in class 1, the page shows the task text and the teacher's name
        // once the server's answer arrives.
        DoingHomeWorkActivity task = Robolectric.buildActivity(DoingHomeWorkActivity.class,
                new Intent().putExtra("msgId", "m1").putExtra("classId", 1)).setup().get();
        Drive.waitForText(task, "练习C大调音阶并录制视频上传");
        Drive.waitForText(task, "王老师");
    }

    // a picked 30 s video is handed in with its cover and the teacher finds the work
    @Test
    public void aPickedVideoIsHandedInWithItsCover() throws Exception {
        Drive.student();
        // Writes 100,000 bytes to a file in the app's cache, so the path names a real, non-empty
        // file; its length and frames come from the shadows below.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scales.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[100_000]);
        }
        String path = video.getAbsolutePath();
        // A duration of "30000" ms is 30 s, and the frame sits at 3,000,000 µs, which is 3 s in.
        // MediaInfo(30_000, 0) gives the player the same 30 s with no preparation delay.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaMetadataRetriever.addFrame(path, 3_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        DoingHomeWorkActivity task = Robolectric.buildActivity(DoingHomeWorkActivity.class,
                new Intent().putExtra("msgId", "m1").putExtra("classId", 1)).setup().get();
        ((HomeworkMediaPicker) Drive.field(task, "videoUploader")).pickListener.onVideoPicked(path);

        VideoEditInfoActivity edit = Drive.startNext(VideoEditInfoActivity.class);
        // Posting waits until the edit page has set its coverPath.
        Drive.waitFor(() -> Drive.field(edit, "coverPath") != null);
        ((EditText) Drive.field(edit, "contentEdit")).setText("三十秒的音阶");
        Drive.tap(Drive.field(edit, "postButton"));
        // The upload is over once videoUrl holds a non-empty value and busy is false.
        Drive.waitFor(() -> Drive.field(edit, "videoUrl") != null && !Drive.<String>field(edit, "videoUrl").isEmpty()
                && !Drive.<Boolean>field(edit, "busy"));

        // After the switch to the teacher, the notices opened from mainOneNew list the work by its
        // description.
        Drive.teacher();
        ActivityLauncher.openThwNotification(Robolectric.buildActivity(Activity.class).setup().get(), "mainOneNew", 0);
        Drive.waitForText(Drive.await(THWNotificationActivity.class), "三十秒的音阶");
    }

    // after a good 30 s pick, a video whose length cannot be read is refused, not handed on
    @Test
    public void anUnreadableVideoAfterAGoodOneIsRefused() throws Exception {
        Drive.student();
        File good = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scales.mp4");
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        for (File f : new File[] {good, broken}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[100_000]);
            }
        }
        // The good file plays for 30 s; the broken one makes the player throw an IOException when
        // its data source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(good.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new java.io.IOException("unreadable"));
        DoingHomeWorkActivity task = Robolectric.buildActivity(DoingHomeWorkActivity.class,
                new Intent().putExtra("msgId", "m1").putExtra("classId", 1)).setup().get();
        HomeworkMediaPicker picker = Drive.field(task, "videoUploader");
        picker.pickListener.onVideoPicked(good.getAbsolutePath());
        // Drive.nextIntent gives the page started by the good pick, the video edit page. After the
        // broken pick it gives null, so nothing was started.
        org.junit.Assert.assertEquals(VideoEditInfoActivity.class.getName(), Drive.nextIntent().getComponent().getClassName());

        picker.pickListener.onVideoPicked(broken.getAbsolutePath());
        org.junit.Assert.assertNull(Drive.nextIntent());
    }

    // a comment sent on a work's comment page shows in its list with the earlier ones
    @Test
    public void aSentCommentShowsInTheListWithTheEarlierOnes() {
        Drive.student();
        ActivityLauncher.openShowComment(Robolectric.buildActivity(Activity.class).setup().get(), "HWDone", 0, "1", 0);
        ShowCmtActivity page = Drive.await(ShowCmtActivity.class);
        EditText input = page.findViewById(R.id.et_cmt);
        input.setText("节奏很稳");
        // The input's send editor action sends the comment without any button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The earlier comment from the server and the new one must both be on the page.
        Drive.waitForText(page, "弹得真好！");
        org.junit.Assert.assertNotNull(Drive.withText(page.getWindow().getDecorView(), "节奏很稳"));
    }
}
