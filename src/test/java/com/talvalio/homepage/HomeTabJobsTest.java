/*
 * Exercises the main screen's Home and Live tabs, and the home adapters, under Robolectric at
 * 360×640 dp and xhdpi. The tab tests start JPDMainActivity as a student, wait for server content
 * by its text, then tap or inspect views and assert on the intent that gets started. The adapter
 * tests build a RecyclerView on ContentTestSupport's host, feed it Gson-parsed models and lay it
 * out at 720×1280 px through layOut. The drawing tests run in native graphics mode and check
 * pixels, and readsOn decides whether a text can be read over the picture under it.
 */
package com.talvalio.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.rv_lm.AutoPlayRecyclerView;
import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.jobs.Drive;
import com.talvalio.live.activity.LiveNoticeActivity;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.videocourse.VideoCourseDetailActivity;
import com.talvalio.videocourse.VideoCourseListActivity;
import com.dorlelor.cm.models.LibFragMainThird;
import com.dorlelor.cm.models.LibStuClassList;
import com.dorlelor.cm.models.MainShopBrandModel;
import com.dorlelor.cm.models.MainShopContentListModel;
import com.dorlelor.cm.models.MineStuLearnModel;
import com.google.gson.Gson;
import com.talvalio.ContentTestSupport;
import com.talvalio.homepage.adapter.MainShopBrandAdapter;
import com.talvalio.homepage.adapter.MainShopCommonChildAdapter;
import com.talvalio.homepage.adapter.MainShopCompositeAdAdapter;
import com.talvalio.homepage.adapter.MineStuClassAdapter;
import com.talvalio.homepage.adapter.MineStuLearnAdapter;
import com.talvalio.homepage.view.MineStuLearnItemDecoration;
import com.talvalio.homepage.view.MineStuTabSubstrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import cn.bertsir.zbar.QRActivity;
import mcom.jduo.JPDMainActivity;

/** The Home and Live tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabJobsTest {
    /**
     * Signs the student in before the activity is built, so the main screen's first requests go
     * out under that session; setup() takes the activity through to resumed.
     */
    private JPDMainActivity main() {
        Drive.student();
        return Robolectric.buildActivity(JPDMainActivity.class).setup().get();
    }

    // browse the home feed and open a recommended course
    @Test
    public void theHomeFeedShowsTheServersCoursesAndOpensOne() {
        JPDMainActivity main = main();
        // Tapping the recommended course must start the course detail with courseId 1. The 0
        // default would show that the extra was missing.
        Drive.tapItem(Drive.waitForText(main, "钢琴入门"));
        Intent detail = Drive.awaitIntent(VideoCourseDetailActivity.class);
        assertEquals(1, detail.getIntExtra("courseId", 0));
    }

    // the news row shows its headline; the scan button of the title bar is on the screen and starts the scan
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theNewsRowShowsAHeadlineAndTheScanButtonStartsTheScan() {
        JPDMainActivity main = main();
        Drive.allowDevices();
        Drive.waitForText(main, "钢琴入门");
        // The feed is the RecyclerView held in the recyclerView field of the mfc_jp content view.
        RecyclerView feed = Drive.field(main.findViewById(R.id.mfc_jp), "recyclerView");
        // The news row is only bound once it has been scrolled into view, so each poll scrolls the
        // feed by 100 px until the epv picker exists.
        Drive.waitFor(() -> {
            feed.scrollBy(0, 100);
            return main.findViewById(R.id.epv) != null;
        });
        EasyPickerView news = main.findViewById(R.id.epv);
        assertTrue(news.getHeight() > 0);
        // The picker's entry at its current index in dataList is the headline on show.
        assertEquals("如何练好音阶", ((List<?>) Drive.field(news, "dataList")).get(news.getCurIndex()));

        View camera = main.findViewById(R.id.iv_camera);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible. A visible rect
        // as wide and as high as the button means the button is not clipped at all.
        assertTrue(camera.getGlobalVisibleRect(seen) && seen.width() == camera.getWidth() && seen.height() == camera.getHeight());
        // it draws the tinted word of its picture, 6 dp or more high (measured over black, as the tint sets its colour), not a grey bar across the button
        android.graphics.Bitmap shot = Drive.shot(camera, 0);
        // The pixel at x 2, halfway down, must be fully transparent, which rules out a filled bar
        // across the button.
        assertTrue(Drive.wordHeightDp(camera, 0xFF000000) >= 6 && shot.getPixel(2, camera.getHeight() / 2) == 0);
        Drive.tap(camera);
        Drive.awaitIntent(QRActivity.class);
    }

    // the audio-book shortcut's label breaks only between words in its cell (real text widths)
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theShortcutLabelBreaksOnlyBetweenWords() {
        JPDMainActivity main = main();
        android.widget.TextView label = Drive.waitForText(main, main.getString(R.string.basetxt_audio_book));
        Drive.waitFor(() -> label.getLayout() != null && label.getHeight() > 0);
        // The label must fit within its cell's width before its line breaks are checked.
        assertTrue(label.getWidth() <= ((View) label.getParent()).getWidth());
        for (int i = 0; i < label.getLayout().getLineCount() - 1; i++) {
            assertEquals(' ', label.getText().charAt(label.getLayout().getLineEnd(i) - 1));
        }
    }

    // a "Currently learning" tile has height and opens the course the student is learning
    @Test
    public void aCurrentlyLearningTileHasHeightAndOpensItsCourse() {
        JPDMainActivity main = main();
        View label = Drive.waitForText(main, main.getString(R.string.home_curstudy_video));
        // The tile's container, id_shiping_curstudy, must have been laid out with some height
        // rather than collapsed.
        assertTrue(main.findViewById(R.id.id_shiping_curstudy).getHeight() > 0);
        Drive.tapItem(label);
        assertEquals(1, Drive.awaitIntent(VideoCourseDetailActivity.class).getIntExtra("courseId", 0));
    }

    // a module's "more" link sits in its title bar, has height and opens the module's list
    @Test
    public void aModulesMoreLinkHasHeightAndOpensItsList() {
        JPDMainActivity main = main();
        // The "more" link is looked up inside the bar that holds the module's name text, which
        // proves the link sits in that bar.
        View tab = (View) Drive.waitForText(main, main.getString(R.string.basetxt_rcmm_study)).getParent();
        View more = tab.findViewById(R.id.ll_to_more);
        assertTrue(more.getHeight() > 0);
        Drive.tap(more);
        // The list page is told it was opened from mainOneNew.
        assertEquals("mainOneNew", Drive.awaitIntent(VideoCourseListActivity.class).getStringExtra("from"));
    }

    // a home banner (its type and content from get_home's cycle) routes to its page
    @Test
    public void aHomeBannerOpensThePageItsTypeNames() throws Exception {
        JPDMainActivity main = main();
        Drive.waitForText(main, "钢琴入门");
        View content = main.findViewById(R.id.mfc_jp);
        // Calling the adapter's listener directly means the slide need not be found on screen. A
        // movement banner with content "1" must start the album detail with albumId "1".
        Object adapter = Drive.field(content, "adapter");
        NewPageItemClickListener listener = Drive.field(adapter, "itemClickListener");
        // the slider hands on the banner's content_type, content and title
        listener.onItemAction("movement", "1", "新专辑上线");
        assertEquals("1", Drive.awaitIntent(NBMDetailActivity.class).getStringExtra("albumId"));
    }

    // a home banner that comes without a corner tag (no subtitle2) is shown with no badge
    @Test
    public void aHomeBannerWithoutACornerTagShowsNoBadge() {
        JPDMainActivity main = main();
        // A banner parsed from JSON that has no subtitle2 field at all.
        com.dorlelor.cm.models.LibFragMainOne.DataBean.NewHomeworkBean item = new com.google.gson.Gson().fromJson(
                "{\"title\":\"新专辑上线\",\"cover_url\":\"\",\"content\":\"1\",\"content_type\":\"movement\"}",
                com.dorlelor.cm.models.LibFragMainOne.DataBean.NewHomeworkBean.class);
        com.talvalio.homepage.view.MainFragHomeBannerAdp banner =
                new com.talvalio.homepage.view.MainFragHomeBannerAdp(java.util.Collections.singletonList(item), 0);
        // The holder is made against a bare FrameLayout parent and bound as item 0 of 1, so no
        // banner widget is needed.
        com.talvalio.homepage.view.MainFragHomeBannerVH page = banner.onCreateHolder(new android.widget.FrameLayout(main), 0);
        banner.onBindView(page, item, 0, 1);
        assertEquals(View.GONE, page.cornerBadge.getVisibility());
    }

    // the Live tab shows the upcoming lives' banner and opens the upcoming list
    @Test
    public void theLiveTabShowsUpcomingLivesAndOpensTheirList() {
        JPDMainActivity main = main();
        Drive.allowDevices();
        // The Live tab is tapped by its label. Its content has arrived once the upcoming live's
        // title shows.
        Drive.tapItem(Drive.waitForText(main, "Live"));
        Drive.waitForText(main, "乐理入门：认识五线谱");
        // ll_to_live_notice is the entry to the upcoming list; it must exist before it is tapped
        // to start LiveNoticeActivity.
        View more = main.findViewById(R.id.ll_to_live_notice);
        assertNotNull(more);
        Drive.tap(more);
        Drive.awaitIntent(LiveNoticeActivity.class);
    }

    // the banner slide's texts, the upcoming button and a live card's texts have height and read on their covers
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theLiveTabsTextsReadOnTheirCovers() {
        JPDMainActivity main = main();
        Drive.allowDevices();
        Drive.tapItem(Drive.waitForText(main, "Live"));
        Drive.waitForText(main, "乐理入门：认识五线谱");
        // tv_look_num belongs to a live card, so waiting for it means the cards are bound as well
        // as the banner.
        Drive.waitFor(() -> main.findViewById(R.id.tv_look_num) != null);
        com.youth.banner.Banner<?, ?> banner = main.findViewById(R.id.banner_main_live);
        android.widget.TextView upcoming = Drive.waitForText(main, main.getString(R.string.basetxt_live_preview_tag));
        Rect bannerRect = new Rect();
        Rect shown = new Rect();
        // the slide on show (the banner moves on every 5 s)
        Drive.waitFor(() -> {
            // Each poll looks the slide up again, because the page on show can change between
            // polls. The first child of ViewPager2 is its internal RecyclerView, and that view's
            // holder for the current item is the slide.
            androidx.viewpager2.widget.ViewPager2 pager = banner.getViewPager2();
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
            // A null holder, or a banner that is off screen, means the slide is not laid out yet,
            // so the poll tries again.
            if (page == null || !banner.getGlobalVisibleRect(bannerRect)) {
                return false;
            }
            View cover = page.itemView.findViewById(R.id.iv_slider_image);
            for (int id : new int[] {R.id.tv_subscribe_num, R.id.tv_notice_time, R.id.tv_live_title}) {
                android.widget.TextView text = page.itemView.findViewById(id);
                // Each of the three texts must be visible at full height, lie inside the banner
                // and read on the slide's cover image.
                if (!(text.getGlobalVisibleRect(shown) && bannerRect.contains(shown) && shown.height() == text.getHeight() && readsOn(text, cover))) {
                    return false;
                }
            }
            // The upcoming button and its count must also read on that same cover.
            return readsOn(upcoming, cover) && readsOn(main.findViewById(R.id.tv_advance_notice_num), cover);
        });
        android.widget.TextView lookNum = main.findViewById(R.id.tv_look_num);
        // The card is the parent of the look count. Both the count and the anchor's name are
        // checked against the card's live icon under them.
        View card = (View) lookNum.getParent();
        Drive.waitFor(() -> readsOn(lookNum, card.findViewById(R.id.iv_live_icon)) && readsOn(card.findViewById(R.id.tvLiveAnchorName), card.findViewById(R.id.iv_live_icon)));
    }

    // a shop grid shows its items two to a row, each with its name
    @Test
    public void aShopGridShowsItsItemsTwoToARow() {
        Activity host = ContentTestSupport.host();
        RecyclerView list = new RecyclerView(host);
        // A grid with two spans, so the two items should share one row.
        list.setLayoutManager(new GridLayoutManager(host, 2));
        MainShopCommonChildAdapter adapter = new MainShopCommonChildAdapter(host);
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(new Gson().fromJson(
                "[{\"name\":\"Metronome\",\"unit\":\"¥\",\"price\":\"99\"},{\"name\":\"Tuner\",\"unit\":\"¥\",\"price\":\"59\"}]",
                MainShopContentListModel.DataBean[].class)));
        layOut(list);
        assertEquals(2, list.getChildCount());
        // Both items have the same top, and the second starts at or after the first one's right
        // edge, so they sit side by side in one row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertTrue(list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight());
        assertEquals("Tuner", ((TextView) list.getChildAt(1).findViewById(R.id.tv_shop_name)).getText().toString());
    }

    // a brand row shows a chip with each brand's name
    @Test
    public void aBrandRowShowsAChipForEachBrand() {
        Activity host = ContentTestSupport.host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        MainShopBrandAdapter adapter = new MainShopBrandAdapter(host);
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(new Gson().fromJson("[{\"name\":\"Yamaha\"},{\"name\":\"Pearl\"}]",
                MainShopBrandModel.DataBean[].class)));
        layOut(list);
        assertEquals(2, list.getChildCount());
        // Each brand chip is the row's child view itself, a TextView that holds the brand name.
        assertEquals("Pearl", ((TextView) list.getChildAt(1)).getText().toString());
        assertTrue(list.getChildAt(1).getHeight() > 0);
    }

    // an ad row shows a banner for each ad
    @Test
    public void anAdRowShowsABannerForEachAd() {
        Activity host = ContentTestSupport.host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        MainShopCompositeAdAdapter adapter = new MainShopCompositeAdAdapter(host);
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(new Gson().fromJson("[{\"title\":\"Spring sale\"},{\"title\":\"New drums\"}]",
                LibFragMainThird.DataBean.NewHomeworkBean[].class)));
        layOut(list);
        // Scrolling to position 1 and laying out again binds the second ad even if the first one
        // filled the 720 px width. That ad's iv_ad must then have some width.
        list.scrollToPosition(1);
        layOut(list);
        View last = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(last.findViewById(R.id.iv_ad).getWidth() > 0);
    }

    // tapping an ad's banner hands its ad to the page
    @Test
    public void tappingAnAdHandsItToThePage() {
        Activity host = ContentTestSupport.host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        MainShopCompositeAdAdapter adapter = new MainShopCompositeAdAdapter(host);
        list.setAdapter(adapter);
        List<LibFragMainThird.DataBean.NewHomeworkBean> tapped = new java.util.ArrayList<>();
        // The listener collects every ad it is handed, so the list shows what a tap passed on.
        adapter.setOnItemClickListener(tapped::add);
        adapter.setData(Arrays.asList(new Gson().fromJson("[{\"title\":\"Spring sale\"}]",
                LibFragMainThird.DataBean.NewHomeworkBean[].class)));
        layOut(list);
        // The tap goes to the iv_ad image inside the first row.
        ContentTestSupport.tap(list.getChildAt(0).findViewById(R.id.iv_ad));
        assertEquals("Spring sale", tapped.get(0).getTitle());
    }

    // the student's class list shows a row for each class
    @Test
    public void theStudentsClassListShowsEachClass() {
        Activity host = ContentTestSupport.host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MineStuClassAdapter adapter = new MineStuClassAdapter(host);
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(new Gson().fromJson(
                "[{\"class_name\":\"Piano 1\",\"teacher_name\":\"Lin\",\"school_name\":\"North\",\"schedule\":\"Sat\"}]",
                LibStuClassList.DataBean[].class)));
        layOut(list);
        // One class goes in and one row comes out, with the class name in tv_class_name.
        assertEquals(1, list.getChildCount());
        assertEquals("Piano 1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());
    }

    // the learning timeline leaves room left of and above its rows and draws its line beside them
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLearningTimelineDrawsItsLineBesideTheRows() {
        Activity host = ContentTestSupport.host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MineStuLearnAdapter adapter = new MineStuLearnAdapter(host);
        list.setAdapter(adapter);
        // The decoration supplies both the row insets and the line that are checked below.
        list.addItemDecoration(new MineStuLearnItemDecoration(host));
        adapter.setData(Arrays.asList(new Gson().fromJson(
                "[{\"created_time\":\"2026-12-01\",\"name\":\"Scales\",\"status_id\":1}]",
                MineStuLearnModel.DataBean[].class)));
        layOut(list);
        View row = list.getChildAt(0);
        // A row top and left above 0 show that the decoration's offsets moved the row right and
        // down.
        assertTrue(row.getTop() > 0 && row.getLeft() > 0);
        Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole list draws the decoration's line along with the rows. At xhdpi, which
        // is 2 px per dp, 16.5 dp lands at x 33.
        list.draw(new Canvas(shot));
        // the line runs at 16.5 dp, through the row's middle
        assertEquals(0xFFEBEBF0, shot.getPixel(33, (row.getTop() + row.getBottom()) / 2));
    }

    // the Mine tabs' substrate raises the middle tab when it is the one selected
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabSubstrateRaisesTheSelectedMiddleTab() {
        MineStuTabSubstrate substrate = new MineStuTabSubstrate(ContentTestSupport.host());
        // Selects tab state 1 and lays the substrate out 302 px wide by 40 px high.
        substrate.setTabState(1);
        substrate.layout(0, 0, 302, 40);
        Bitmap shot = Bitmap.createBitmap(302, 40, Bitmap.Config.ARGB_8888);
        substrate.draw(new Canvas(shot));
        // x 151 is the centre of the 302 px width, so white at y 1 means the middle tab reaches
        // the top edge. x 50, in the left third, stays fully transparent at that height.
        assertEquals(0xFFFFFFFF, shot.getPixel(151, 1));
        assertEquals(0, shot.getPixel(50, 1));
    }

    // an auto-playing list that names its layout manager in XML is built with it
    @Test
    public void anAutoPlayListNamingItsLayoutManagerInXmlIsBuilt() {
        // The attribute set names LinearLayoutManager by its class name under layoutManager, as
        // XML would.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutManager, LinearLayoutManager.class.getName()).build();
        RecyclerView list = new AutoPlayRecyclerView(ContentTestSupport.host(), attrs);
        // The list must have created that manager from the attribute while it was being
        // constructed.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
    }

    /**
     * Measures exactly 720×1280 px, the 360×640 dp screen at xhdpi, then lays out. This way the
     * list places its children without being attached to a window.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Whether the text has height and reads at 4.5:1 or better on the picture drawn under its middle. */
    private static boolean readsOn(android.widget.TextView text, View ground) {
        // A hidden or zero-height text, or a zero-sized ground, cannot be judged and so fails.
        // This check also keeps createBitmap, which throws on a width or height of 0, from being
        // called.
        if (!text.isShown() || text.getHeight() == 0 || ground.getWidth() == 0 || ground.getHeight() == 0) {
            return false;
        }
        // The ground view is drawn by itself into a bitmap of its own size, so the sample is what
        // that view paints under the text.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(ground.getWidth(), ground.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        ground.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        int[] from = new int[2];
        text.getLocationOnScreen(at);
        ground.getLocationOnScreen(from);
        // Screen positions give the text's centre in the ground's coordinates. For example, a text
        // at (100, 200) sized 80×20, over a ground at (40, 150), gives x 60 + 40 = 100 and y 50 +
        // 10 = 60.
        int x = at[0] - from[0] + text.getWidth() / 2;
        int y = at[1] - from[1] + text.getHeight() / 2;
        // A centre that falls outside the ground means the text is not over that picture.
        if (x < 0 || y < 0 || x >= shot.getWidth() || y >= shot.getHeight()) {
            return false;
        }
        int under = shot.getPixel(x, y);
        // calculateContrast throws for a background that is not opaque, so a translucent pixel
        // fails first. 4.5:1 is the WCAG level for normal text.
        return android.graphics.Color.alpha(under) == 255
                && androidx.core.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), under) >= 4.5;
    }
}
