package com.talvalio.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.jobs.Drive;
import com.talvalio.live.activity.LiveNoticeActivity;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.videocourse.VideoCourseDetailActivity;
import com.talvalio.videocourse.VideoCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.bertsir.zbar.QRActivity;
import mcom.jduo.JPDMainActivity;

/** The Home and Live tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabJobsTest {
    private JPDMainActivity main() {
        Drive.student();
        return Robolectric.buildActivity(JPDMainActivity.class).setup().get();
    }

    // job 18: browse the home feed and open a recommended course
    @Test
    public void theHomeFeedShowsTheServersCoursesAndOpensOne() {
        JPDMainActivity main = main();
        Drive.tapItem(Drive.waitForText(main, "钢琴入门"));
        Intent detail = Drive.awaitIntent(VideoCourseDetailActivity.class);
        assertEquals(1, detail.getIntExtra("courseId", 0));
    }

    // jobs 18, 19: the news row shows its headline; the scan button of the title bar is on the screen and starts the scan
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theNewsRowShowsAHeadlineAndTheScanButtonStartsTheScan() {
        JPDMainActivity main = main();
        Drive.allowDevices();
        Drive.waitForText(main, "钢琴入门");
        RecyclerView feed = Drive.field(main.findViewById(R.id.mfc_jp), "recyclerView");
        Drive.waitFor(() -> {
            feed.scrollBy(0, 100);
            return main.findViewById(R.id.epv) != null;
        });
        EasyPickerView news = main.findViewById(R.id.epv);
        assertTrue(news.getHeight() > 0);
        assertEquals("如何练好音阶", ((List<?>) Drive.field(news, "dataList")).get(news.getCurIndex()));

        View camera = main.findViewById(R.id.iv_camera);
        Rect seen = new Rect();
        assertTrue(camera.getGlobalVisibleRect(seen) && seen.width() == camera.getWidth() && seen.height() == camera.getHeight());
        // it draws the tinted shape of its picture, not a grey bar across the button
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        camera.draw(new android.graphics.Canvas(shot));
        assertTrue(shot.getPixel(camera.getWidth() / 2, camera.getHeight() / 2) == 0xFF828796 && shot.getPixel(2, camera.getHeight() / 2) == 0);
        Drive.tap(camera);
        Drive.awaitIntent(QRActivity.class);
    }

    // job 18: a "Currently learning" tile has height and opens the course the student is learning
    @Test
    public void aCurrentlyLearningTileHasHeightAndOpensItsCourse() {
        JPDMainActivity main = main();
        View label = Drive.waitForText(main, main.getString(R.string.home_curstudy_video));
        assertTrue(main.findViewById(R.id.id_shiping_curstudy).getHeight() > 0);
        Drive.tapItem(label);
        assertEquals(1, Drive.awaitIntent(VideoCourseDetailActivity.class).getIntExtra("courseId", 0));
    }

    // job 18: a module's "more" link sits in its title bar, has height and opens the module's list
    @Test
    public void aModulesMoreLinkHasHeightAndOpensItsList() {
        JPDMainActivity main = main();
        View tab = (View) Drive.waitForText(main, main.getString(R.string.basetxt_rcmm_study)).getParent();
        View more = tab.findViewById(R.id.ll_to_more);
        assertTrue(more.getHeight() > 0);
        Drive.tap(more);
        assertEquals("mainOneNew", Drive.awaitIntent(VideoCourseListActivity.class).getStringExtra("from"));
    }

    // job 20: a home banner (its type and content from get_home's cycle) routes to its page
    @Test
    public void aHomeBannerOpensThePageItsTypeNames() throws Exception {
        JPDMainActivity main = main();
        Drive.waitForText(main, "钢琴入门");
        View content = main.findViewById(R.id.mfc_jp);
        Object adapter = Drive.field(content, "adapter");
        NewPageItemClickListener listener = Drive.field(adapter, "itemClickListener");
        // the slider hands on the banner's content_type, content and title
        listener.onItemAction("movement", "1", "新专辑上线");
        assertEquals("1", Drive.awaitIntent(NBMDetailActivity.class).getStringExtra("albumId"));
    }

    // job 53: the Live tab shows the upcoming lives' banner and opens the upcoming list
    @Test
    public void theLiveTabShowsUpcomingLivesAndOpensTheirList() {
        JPDMainActivity main = main();
        Drive.allowDevices();
        Drive.tapItem(Drive.waitForText(main, "Live"));
        Drive.waitForText(main, "乐理入门：认识五线谱");
        View more = main.findViewById(R.id.ll_to_live_notice);
        assertNotNull(more);
        Drive.tap(more);
        Drive.awaitIntent(LiveNoticeActivity.class);
    }
}
