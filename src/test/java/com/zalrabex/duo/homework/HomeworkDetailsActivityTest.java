/*
 * Covers HomeworkDetailsActivity and the parts it uses. The tests submit an uploaded video from
 * the student's homework list and check title and help overlay layout on a narrow screen. They
 * also check reuse of HwAffixAdp and HDHwCHAdp view holders, picture fitting in ZoomImagePreview,
 * and the length rules for a clip returned by the camera picker. Most tests sign in through
 * SignedIn.logIn and open class "Class_c1", homework "h2" by intent. The list helper lays out
 * MineHwActivity's RecyclerView, and the record helper reaches the private uploadVideoManager.
 * Loading is asynchronous, so checks poll with waitFor.
 */
package com.zalrabex.duo.homework;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.R;
import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.brivotra.activity.MineHwActivity;
import com.brivotra.adapter.MineHwAdp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarex.UserInfoUtil;
import com.valtarex.model.HomeworkVideoListModel;
import com.zalrabex.duo.homework.request.model.EBMessageHw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.zalrabex.duo.homework.upload.CameraDemoActivity;
import com.zalrabex.duo.homework.upload.CommonVideoCupActivity;
import com.zalrabex.duo.homework.upload.VideoEditInfoActivity;
import com.zalrabex.duo.homework.video.VideoPicker;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailsActivityTest {

    /**
     * Finds the first RecyclerView under the decor view and waits until its adapter holds exactly
     * one row. It then measures and lays the list out by hand so its rows exist as children;
     * without this, getChildAt(0) returns nothing.
     */
    private static RecyclerView list(MineHwActivity act) {
        RecyclerView list = Views.find(act.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // 1080 px wide and 20000 px tall, far more than the rows need, so every row is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    // open a homework, add a video, mark it done; "Not done" and "Upload video" draw their icons' shapes
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anUploadedVideoIsSubmittedAndTheHomeworkMarkedDone() throws Exception {
        // Signs in as student 102, whose single homework row is tapped next.
        SignedIn.logIn("13800000002", "abcdef", "102");
        MineHwActivity mine = Robolectric.buildActivity(MineHwActivity.class).setup().get();
        // Tapping the row opens the details screen, which Views.next picks up.
        tap(list(mine).getChildAt(0));
        HomeworkDetailsActivity act = Views.next(HomeworkDetailsActivity.class);
        waitFor(() -> withText(act, "钢琴基础 1/12") != null);
        // The status icon of a homework that is not done is expected to draw a shape in
        // 0xFFCCCCCC.
        org.junit.Assert.assertTrue(com.talvalio.jobs.Drive.drawsAShape(com.talvalio.jobs.Drive.field(act, "ivHwStatus"), 0xFFCCCCCC));
        waitFor(() -> withText(act, act.getString(R.string.upload_video_str)) != null);
        // The upload icon is the first child of the container that holds the upload text, and it
        // draws in white.
        android.view.ViewGroup upload = (android.view.ViewGroup) withText(act, act.getString(R.string.upload_video_str)).getParent();
        org.junit.Assert.assertTrue(com.talvalio.jobs.Drive.drawsAShape((android.widget.ImageView) upload.getChildAt(0), 0xFFFFFFFF));

        // what the video screen posts once its upload is done
        HomeworkVideoListModel video = new HomeworkVideoListModel("v-1", 1700000000L, "Take 1", "slow",
                "https://cdn.example/c.jpg", "https://cdn.example/v.mp4", 0, "", "Kid", false, "", "");
        // Delivering the video to the open screen is what enables the confirm button waited for
        // below.
        EventBus.getDefault().post(new EBMessageHw(-1, video, false));
        String confirm = act.getString(R.string.btn_confirm_submit);
        waitFor(() -> withText(act, confirm) != null && withText(act, confirm).isEnabled());
        // Taps the parent of the confirm text, the clickable button container.
        tap((View) withText(act, confirm).getParent());
        waitFor(() -> withText(act, act.getString(R.string.hw_upload_complete)) != null);

        // Uses the signed-in user's token, so GetInfo returns this student's record without naming
        // a student id.
        String token = UserInfoUtil.getInstance().getUserIntlToken();
        JsonObject info = SignedIn.post("/educational/v3/homework/GetInfo", token, "ClassId", "Class_c1", "HomeWorkId", "h1")
                .getAsJsonObject("data");
        JsonObject mineHw = info.getAsJsonObject("HomeworkLearningProces").getAsJsonObject("Homework");
        assertEquals(1, mineHw.get("StuSummitStatus").getAsInt());
        // SubmitContent is a JSON array in a string. The new video is expected as the last entry,
        // because earlier videos may come before it.
        JsonArray sent = JsonParser.parseString(mineHw.get("SubmitContent").getAsString()).getAsJsonArray();
        assertEquals("https://cdn.example/v.mp4", sent.get(sent.size() - 1).getAsJsonObject().get("videoUrl").getAsString());

        // my homework list now shows it submitted
        MineHwActivity again = Robolectric.buildActivity(MineHwActivity.class).setup().get();
        // A new MineHwActivity loads the list again, so it reflects the submission.
        RecyclerView rows = list(again);
        // Compares with contentEquals because the row's text is a CharSequence that need not be a
        // String.
        waitFor(() -> again.getString(R.string.mine_hw_status1).contentEquals(
                ((MineHwAdp.VH) rows.getChildViewHolder(rows.getChildAt(0))).getStatusText().getText()));
    }

    /** Records a clip of this length with the screen's camera picker (what its upload buttons open). */
    private static void record(HomeworkDetailsActivity act, String path, long millis) throws Exception {
        // Registers the duration metadata for this path, so reading the clip's length returns the
        // given milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // Reflection reaches the private VideoPicker, because otherwise only the screen's upload
        // buttons open it.
        java.lang.reflect.Field f = HomeworkDetailsActivity.class.getDeclaredField("uploadVideoManager");
        f.setAccessible(true);
        ((VideoPicker) f.get(act)).openCamera();
        // openCamera starts an activity for result. The test answers that request with RESULT_OK
        // and the path under "videoPath", and the activity handles it as a recorded clip.
        ShadowActivity.IntentForResult toCamera = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent().putExtra("videoPath", path));
    }

    // on a 360 dp screen the course title ends before the help button and shows whole (real text widths)
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCourseTitleEndsBeforeTheHelpButton() throws Exception {
        // Signs in as student 101 and opens homework h2 directly by intent.
        SignedIn.logIn("13800000001", "123456", "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailsActivity.class)
                .putExtra("ClassId", "Class_c1").putExtra("HomeWorkId", "h2");
        HomeworkDetailsActivity act = Robolectric.buildActivity(HomeworkDetailsActivity.class, open).setup().get();
        waitFor(() -> withText(act, "钢琴基础 2/12") != null);
        android.widget.TextView help = withText(act, act.getString(R.string.hw_help_upload));
        android.widget.TextView title = (android.widget.TextView) ((android.view.ViewGroup) help.getParent()).getChildAt(0);
        // Waits until the title is laid out and its text contains "(", the form checked here, not
        // just any text set earlier.
        waitFor(() -> title.getLayout() != null && title.getText().toString().contains("("));
        android.graphics.Rect t = new android.graphics.Rect(), h = new android.graphics.Rect();
        // Both views must be visible, and the title's right edge must not pass the help button's
        // left edge.
        assertEquals(true, title.getGlobalVisibleRect(t) && help.getGlobalVisibleRect(h) && t.right <= h.left);
        // No characters are ellipsized on the first line, so the title shows whole.
        assertEquals(0, title.getLayout().getEllipsisCount(0));

        // the help overlay's two instructions wrap and show whole on the screen
        tap(help);
        // Both instruction texts of the help overlay go through the same checks.
        for (String says : new String[]{"在另一个手机上用示例应用扫描此二维码，就可直接在另一个手机上拍摄、上传此次作业视频，无需再重新登录本账号",
                "另一个手机上传完所有视频后，请在本手机上点击右上角刷新后，提交作业。"}) {
            waitFor(() -> withText(act, says) != null && withText(act, says).getLayout() != null);
            android.widget.TextView tip = withText(act, says);
            android.text.Layout shown = tip.getLayout();
            // More than one line means the text wrapped.
            assertEquals(true, shown.getLineCount() > 1);
            // The last line is not ellipsized, so no text is cut off.
            assertEquals(0, shown.getEllipsisCount(shown.getLineCount() - 1));
            // The view is at least as tall as the bottom of the last line, so no line is clipped.
            assertEquals(true, tip.getHeight() >= shown.getLineBottom(shown.getLineCount() - 1));
            // A visible rect equal to the view's full size means the screen does not cut it.
            assertEquals(true, tip.getGlobalVisibleRect(t) && t.height() == tip.getHeight() && t.width() == tip.getWidth());
        }
    }

    // an attachment row that showed a rhythm score and is reused for a PDF shows no score
    @Test
    public void aReusedAttachmentRowDropsTheScoreOfTheRhythmBefore() throws Exception {
        SignedIn.logIn("13800000001", "123456", "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailsActivity.class)
                .putExtra("ClassId", "Class_c1").putExtra("HomeWorkId", "h2");
        // The activity only serves as the context for the adapter built below.
        HomeworkDetailsActivity act = Robolectric.buildActivity(HomeworkDetailsActivity.class, open).setup().get();
        com.zalrabex.duo.homework.request.model.HomeworkInfoModel.DataBean.CloudDataBean rhythm =
                new com.zalrabex.duo.homework.request.model.HomeworkInfoModel.DataBean.CloudDataBean();
        rhythm.setName("节奏练习");
        // File type 8 with a score shows the score layout; the PDF below is file type 6 and has no
        // score.
        rhythm.setFileType(8);
        rhythm.setScore(85);
        com.zalrabex.duo.homework.request.model.HomeworkInfoModel.DataBean.CloudDataBean pdf =
                new com.zalrabex.duo.homework.request.model.HomeworkInfoModel.DataBean.CloudDataBean();
        pdf.setName("音阶.pdf");
        pdf.setFileType(6);
        com.zalrabex.duo.homework.adp.HwAffixAdp adp = new com.zalrabex.duo.homework.adp.HwAffixAdp(act);
        adp.setDataList(java.util.Arrays.asList(rhythm, pdf));
        // One holder is bound to both items in turn, the way a RecyclerView reuses a row.
        com.zalrabex.duo.homework.adp.HwAffixAdp.VH row = adp.onCreateViewHolder(new android.widget.FrameLayout(act), 0);
        adp.onBindViewHolder(row, 0);
        // The rhythm item shows its score.
        assertEquals(View.VISIBLE, row.getScoreLayout().getVisibility());
        adp.onBindViewHolder(row, 1);
        // Rebinding the same holder to the PDF must hide the score again, along with the
        // unpracticed label.
        assertEquals(View.GONE, row.getScoreLayout().getVisibility());
        assertEquals(View.GONE, row.getUnpracticedText().getVisibility());
    }

    // a homework row reused for an empty-state row reports no tap on the homework it showed before
    @Test
    public void aReusedRowTappedAsAnEmptyRowReportsNoHomework() throws Exception {
        SignedIn.logIn("13800000001", "123456", "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailsActivity.class)
                .putExtra("ClassId", "Class_c1").putExtra("HomeWorkId", "h2");
        HomeworkDetailsActivity act = Robolectric.buildActivity(HomeworkDetailsActivity.class, open).setup().get();
        com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel video =
                new com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel();
        // Type 4 is the video homework; type -1 below is the empty-state row.
        video.setHwType(4);
        video.setHwTitle("视频作业");
        com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel empty =
                new com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel();
        empty.setHwType(-1);
        empty.setHwTitle("暂无作业");
        com.zalrabex.duo.homework.adp.HDHwCHAdp adp = new com.zalrabex.duo.homework.adp.HDHwCHAdp(act);
        adp.setData(new java.util.ArrayList<>(java.util.Arrays.asList(video, empty)));
        java.util.List<String> tapped = new java.util.ArrayList<>();
        // Both callbacks record the title, so any callback fired by the tap shows up in the list.
        adp.setListener(new com.zalrabex.duo.homework.adp.HDHwCHAdp.ItemActionListener() {
            @Override
            public void onItemClick(int position, com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel item) {
                tapped.add(item.getHwTitle());
            }

            @Override
            public void onRightBtnClick(int position, com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel item, CharSequence currentText) {
                tapped.add(item.getHwTitle());
            }
        });
        com.zalrabex.duo.homework.adp.HDHwCHAdp.VH row = adp.onCreateViewHolder(new android.widget.FrameLayout(act), 0);
        // The holder shows the video row first and then the empty row, so the click below is on
        // the reused empty row.
        adp.onBindViewHolder(row, 0);
        adp.onBindViewHolder(row, 1);
        row.itemView.performClick();
        // Nothing may be reported, not even the video the row showed before.
        assertEquals(java.util.Collections.emptyList(), tapped);
    }

    // a row reused across an empty-state row shows its own type label, and the empty row no follow status
    @Test
    public void aRowReusedAcrossAnEmptyRowShowsOnlyItsOwnLabels() throws Exception {
        SignedIn.logIn("13800000001", "123456", "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailsActivity.class)
                .putExtra("ClassId", "Class_c1").putExtra("HomeWorkId", "h2");
        HomeworkDetailsActivity act = Robolectric.buildActivity(HomeworkDetailsActivity.class, open).setup().get();
        com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel follow =
                new com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel();
        // A type 6 follow homework with subtitle "2".
        follow.setHwType(6);
        follow.setHwSubTitle("2");
        follow.setHwTitle("跟练作业");
        com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel empty =
                new com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel();
        empty.setHwType(-1);
        empty.setHwTitle("暂无作业");
        com.zalrabex.duo.homework.adp.HDHwCHAdp adp = new com.zalrabex.duo.homework.adp.HDHwCHAdp(act);
        adp.setData(new java.util.ArrayList<>(java.util.Arrays.asList(follow, empty)));
        com.zalrabex.duo.homework.adp.HDHwCHAdp.VH row = adp.onCreateViewHolder(new android.widget.FrameLayout(act), 0);
        adp.onBindViewHolder(row, 0);
        // Binds the empty row into the holder that just showed the follow homework.
        adp.onBindViewHolder(row, 1);
        // The empty row must hide the container of the follow status text.
        assertEquals(View.GONE, ((View) row.getGenlianText().getParent()).getVisibility());
        // Rebinding the follow homework must make both the type label and its container visible
        // again.
        adp.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getTypeText().getVisibility());
        assertEquals(View.VISIBLE, ((View) row.getTypeText().getParent()).getVisibility());
    }

    // a picture that arrives after the user dragged the empty preview is fitted and shown
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPictureLoadedAfterADragIsFittedToThePreview() throws Exception {
        com.zalrabex.duo.homework.view.ZoomImagePreview preview =
                new com.zalrabex.duo.homework.view.ZoomImagePreview(RuntimeEnvironment.getApplication());
        // Lays the view out at 1080x1920 with no picture set yet.
        preview.layout(0, 0, 1080, 1920);
        // Drags the empty preview 100 px right and 100 px down before any picture arrives.
        preview.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 900, 0));
        preview.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 500, 900, 0));
        preview.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, 600, 1000, 0));
        preview.onTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, 600, 1000, 0));
        // A 540x960 picture is half the view in each dimension.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(540, 960, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.RED);
        preview.setImageBitmap(picture);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        preview.draw(new android.graphics.Canvas(screen));
        // Both the center and a point a quarter of the way in must be red, so the picture is not
        // left shifted by the earlier drag.
        assertEquals(android.graphics.Color.RED, screen.getPixel(540, 960));
        assertEquals(android.graphics.Color.RED, screen.getPixel(270, 480));
    }

    @Test
    public void aRecordedClipIsRefusedUnderTenSecondsAndCutOverEighty() throws Exception {
        // Granting these permissions lets the picker open the camera without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedIn.logIn("13800000001", "123456", "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailsActivity.class)
                .putExtra("ClassId", "Class_c1").putExtra("HomeWorkId", "h2");
        HomeworkDetailsActivity act = Robolectric.buildActivity(HomeworkDetailsActivity.class, open).setup().get();
        waitFor(() -> withText(act, "钢琴基础 2/12") != null);

        // A 7 second clip is under the 10 second minimum, so a toast names the limit of 10.
        record(act, "/sdcard/DCIM/short.mp4", 7_000);
        assertEquals(act.getString(R.string.basetxt_video_r_than3124) + 10 + act.getString(R.string.basetxt_second_again3325),
                ShadowToast.getTextOfLatestToast());
        // Drains every started activity; only the camera may appear, so the short clip goes no
        // further.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals(CameraDemoActivity.class.getName(), i.getComponent().getClassName()); // nothing past the camera
        }

        // A 45 second clip is within the limits, so it goes to VideoEditInfoActivity with its path
        // and the homework title.
        record(act, "/sdcard/DCIM/mid.mp4", 45_000);
        // Views.started returns the started intent for that activity class.
        Intent edit = Views.started(VideoEditInfoActivity.class);
        assertEquals("/sdcard/DCIM/mid.mp4", edit.getStringExtra("VideoPath"));
        assertEquals("钢琴基础 2/12", edit.getStringExtra("HwTitle"));

        // A 95 second clip is over 80 seconds, so it goes to CommonVideoCupActivity to be cut.
        record(act, "/sdcard/DCIM/long.mp4", 95_000);
        assertEquals("/sdcard/DCIM/long.mp4", Views.started(CommonVideoCupActivity.class).getStringExtra("VideoPath"));
    }
}
