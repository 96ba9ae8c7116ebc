/*
 * Drives the profile screens under Robolectric against a server reached through SignedIn. The
 * tests cover renaming through the edit screen, uploading a cropped avatar, picking the same
 * gender again and rejecting an over-long name. Each test creates a fresh account with
 * SignedIn.newAccount, builds MineInfoActivity, and taps views it finds by text or hint. Results
 * are checked on the server through nameOnServer and in the UI. waitFor polls because saves and
 * image loads finish later.
 */
package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withHint;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivotra.R;
import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.google.gson.JsonObject;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MineInfoSetActivityTest {

    /** The profile's name as the stand-in keeps it. */
    static String nameOnServer() {
        // Posts the current user's token to the identity-list endpoint and takes the name of the
        // first entry. It relies on newAccount having created a single identity.
        JsonObject list = SignedIn.post("/user/newidentity/getIdentityList", UserInfoUtil.getInstance().getUserIntlToken())
                .getAsJsonObject("data");
        return list.getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString();
    }

    // view and edit my info (the name)
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myInfoShowsMyNameAndANewNameIsSavedAndShownOnReturn() throws Exception {
        SignedIn.newAccount("pw1234", "小明");
        ActivityController<MineInfoActivity> info = Robolectric.buildActivity(MineInfoActivity.class).setup();
        MineInfoActivity act = info.get();
        // the avatar row's label reads on its ground
        android.widget.TextView label = withText(act, act.getString(R.string.head_icon) + "：");
        // The label's text colour must reach a contrast ratio of at least 4.5 against its parent
        // row's background.
        org.junit.Assert.assertTrue(com.talvalio.jobs.Drive.contrast(label.getCurrentTextColor(), ((android.view.View) label.getParent()).getBackground()) >= 4.5);
        tap(withText(act, "小明"));
        MineInfoSetActivity set = Views.next(MineInfoSetActivity.class);

        withHint(set, set.getString(R.string.please_input_name)).setText("小明明");
        tap(withText(set, set.getString(R.string.base_sure)));
        // Waiting for the edit screen to finish puts the server read after the save request rather
        // than racing it.
        waitFor(set::isFinishing);
        assertEquals("小明明", nameOnServer());
        // Cycling the profile screen through pause, stop, restart, start and resume makes it show
        // again on return, and the new name must appear there.
        info.pause().stop().restart().start().resume();
        assertNotNull(withText(act, "小明明"));
    }

    // a new avatar (the crop screen's picture) is uploaded, saved as a link that answers it, and shown from that link
    @Test
    public void aNewAvatarIsShownFromItsUploadedLink() throws Exception {
        SignedIn.newAccount("pw1234", "小明");
        MineInfoActivity act = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        File picture = new File(act.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 60x60 PNG in the cache directory serves as the cropped picture. Its bytes
            // are later compared with what the uploaded link serves.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the crop result as request code 10112 and result code 200, with the file path
        // in the EditPic extra.
        shadowOf(act).callOnActivityResult(10112, 200, new Intent().putExtra("EditPic", picture.getPath()));

        // The stored header image counts as uploaded once it starts with the upload.base system
        // property followed by a slash.
        waitFor(() -> UserInfoUtil.getInstance().getUserHeaderImage().startsWith(System.getProperty("upload.base") + "/"));
        try (InputStream in = new URL(UserInfoUtil.getInstance().getUserHeaderImage()).openStream()) {
            // Byte-for-byte equality shows that the link serves exactly the file that was
            // uploaded.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // the avatar's view shows the picture Glide loaded (made round), not its placeholder
        ImageView avatar = ivUserIcon(act);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && !shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getDescription().contains("zhanwei_yuan_duo"));
    }

    /**
     * Reads the private ivUserIcon field by reflection, because the avatar view has no text or
     * hint to find it by. Renaming that field breaks this test.
     */
    private static ImageView ivUserIcon(MineInfoActivity act) throws ReflectiveOperationException {
        java.lang.reflect.Field f = MineInfoActivity.class.getDeclaredField("ivUserIcon");
        f.setAccessible(true);
        return (ImageView) f.get(act);
    }

    // picking the gender I already have sends nothing and leaves no loading overlay up
    @Test
    public void pickingTheSameGenderAgainLeavesTheScreenUsable() throws Exception {
        SignedIn.newAccount("pw1234", "小明");
        MineInfoActivity act = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        tap(withText(act, act.getString(R.string.gender_man)));
        tap(withText(act, act.getString(R.string.base_complete)));
        assertEquals("1", UserInfoUtil.getInstance().getUserGender());
        // Picking the current gender keeps the stored value at 1, and the loading dialog must not
        // be left showing afterwards.
        assertFalse(act.loadingDataRef().isShowing());
    }

    @Test
    public void aNameLongerThanFiveChineseCharactersIsNotSent() throws Exception {
        SignedIn.newAccount("pw1234", "小华");
        MineInfoActivity act = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        tap(withText(act, "小华"));
        MineInfoSetActivity set = Views.next(MineInfoSetActivity.class);
        // each Chinese character counts twice: six of them are twelve, over the ten allowed
        withHint(set, set.getString(R.string.please_input_name)).setText("欧阳小明明明");
        tap(withText(set, set.getString(R.string.base_sure)));
        // A fixed one-second wait is used because passing means nothing happens. After it, the
        // edit screen must still be open and the server must still hold the old name.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until); // time for a request to come back
        assertFalse(set.isFinishing());
        assertEquals("小华", nameOnServer());
    }
}
