/*
 * Drives a column article from start to finish under Robolectric with native graphics: opening it
 * from a banner link, checking the loaded HTML, liking it and posting a comment. The pixel checks
 * rely on helpers that capture a view against white and read its background colour.
 */
package com.talvalio.column;

import static com.talvalio.ContentTestSupport.host;
import static com.talvalio.ContentTestSupport.openAndSee;
import static com.talvalio.ContentTestSupport.tap;
import static com.talvalio.ContentTestSupport.waitFor;
import static com.talvalio.ContentTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.talvalio.ActivityLauncher;
import com.talvalio.ContentTestSupport;
import com.talvalio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnJobTest {
    // read a column article, like it, comment
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anArticleFromItsBannerIsShownLikedAndCommented() {
        ContentTestSupport.logIn();
        // The banner route with type article and id 1 opens the detail page, and openAndSee waits
        // for that page and its title.
        ActivityLauncher.routeScrollBannerLink(host(), "article", "1", "");
        ColumnDetailActivity a = openAndSee(ColumnDetailActivity.class, "练琴小课堂");
        WebView web = a.findViewById(R.id.web_c);
        // The body arrives through loadDataWithBaseURL after the page opens, so the test waits for
        // a recorded load before it reads the data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("慢练"));

        // the like shows its word, and once liked another word on a ground 3:1 or more apart
        android.widget.ImageView like = a.findViewById(R.id.iv_zan);
        assertTrue(like.isShown() && like.getWidth() > 0 && like.getHeight() > 0);
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(like, 0xFFFFFFFF) >= 6);
        // The ground colour is captured before the tap so that it can be compared with the liked
        // state.
        int unliked = com.talvalio.jobs.Drive.groundOf(com.talvalio.jobs.Drive.shot(like, 0xFFFFFFFF));
        // The tap goes to the row container, while the selected state is read on the icon.
        tap(a.findViewById(R.id.ll_zan));
        waitFor(() -> a.findViewById(R.id.iv_zan).isSelected());
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(like, 0xFFFFFFFF) >= 6);
        // The liked and unliked grounds must differ by a contrast ratio of at least 3:1.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(com.talvalio.jobs.Drive.groundOf(com.talvalio.jobs.Drive.shot(like, 0xFFFFFFFF)), unliked) >= 3);

        tap(a.findViewById(R.id.ll_comment));
        ColumnCommentActivity comments = openAndSee(ColumnCommentActivity.class, "很有用");
        // a comment's reply button shows its word
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(comments.findViewById(R.id.iv_comment), 0xFFFFFFFF) >= 6);
        EditText edit = comments.findViewById(R.id.et_comment);
        // Sending while the box is still empty must only raise the empty-comment toast.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(comments.getString(R.string.basetxt_commen_empty2521), ContentTestSupport.lastToast());

        edit.setText("慢练有效");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A comment with text must show up in the list once it is sent.
        waitForText(comments, "慢练有效");
    }
}
