package com.talvalio.explore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talvalio.ActivityLauncher;
import com.talvalio.ContentTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private Activity host;
    private void show(String name, Application app, Consumer<Activity> open) {
        System.out.println("==== " + name);
        try {
            open.accept(host);
            Intent next = ContentTestSupport.nextIntent();
            System.out.println("intent " + next + " " + (next == null ? "" : next.getExtras()));
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            long end = System.currentTimeMillis() + 4000;
            try { ContentTestSupport.waitFor(() -> System.currentTimeMillis() > end); } catch (Throwable t) { }
            System.out.println(ContentTestSupport.texts(a.getWindow().getDecorView()));
            System.out.println("toast: " + ContentTestSupport.lastToast());
            Intent after = ContentTestSupport.nextIntent();
            System.out.println("next: " + after);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void explore() {
        Application app = ContentTestSupport.logIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        show("33 learning", app, c -> ActivityLauncher.openLearningCurrent(c, "x", 0));
        show("34 allbooks", app, c -> ActivityLauncher.openAllBooks(c, "x", 0));
        show("34 bookdetail", app, c -> ActivityLauncher.openBookDetail(c, "x", 0, "钢琴基础教程1", 1));
        show("35 baplayer", app, c -> ActivityLauncher.openBookPlayer(c, "x", "1", "1", 0, false));
        show("36 ftpx", app, c -> ActivityLauncher.openFollowTimePractiseX(c, "x", "1", 0));
        show("36 ftp", app, c -> ActivityLauncher.openFollowTimePractise(c, "x", "1", 0));
        show("37 music", app, c -> ActivityLauncher.openOblaVikMusic(c, "x", 0));
        show("37 nbmdetail", app, c -> ActivityLauncher.openNbmDetail(c, "x", 0, "1"));
        show("38 vclist", app, c -> ActivityLauncher.openVideoCourseList(c, "x", 0));
        show("38 vcdetail", app, c -> ActivityLauncher.openVideoCourseDetail(c, "x", 0, 1));
        show("38 vcplay", app, c -> ActivityLauncher.openVideoCoursePlay(c, "x", 0, "1", "0"));
        show("39 master", app, c -> ActivityLauncher.openMasterChannel(c, "x", 0));
        show("39 masterprod", app, c -> ActivityLauncher.openMasterProduction(c, "x", 0, "王老师", 1, "4"));
        show("40 teachlist", app, c -> ActivityLauncher.openTeachAchievementsList(c, "x", 0));
        show("40 teachdetail", app, c -> ActivityLauncher.openTeachADetail(c, "x", 0, 1));
        show("40 teachplay", app, c -> ActivityLauncher.openTeachAPlay(c, "x", 0, 0, "1"));
        show("41 column", app, c -> ActivityLauncher.openColumnDetail(c, "x", 0, "1"));
        show("41 comment", app, c -> ActivityLauncher.openColumnComment(c, "x", 0, "1", "1"));
        show("42 vip", app, c -> ActivityLauncher.openVipZone(c, "x", 0));
        show("43 local", app, c -> c.startActivity(new Intent(c, com.talvalio.mine.activity.LocalMusicActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        show("59 kminelive", app, c -> c.startActivity(new Intent(c, com.talvalio.mine.activity.KMineLiveAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        show("71 coin", app, c -> ActivityLauncher.openCoinPurse(c, "x", 0, false));
        show("71 records", app, c -> ActivityLauncher.openTransactionRecord(c, "x", 0));
        show("72 member", app, c -> c.startActivity(new Intent(c, com.talvalio.mine.activity.MemberCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
