/*
 * Exercises two local music stores. One is the album store, keyed by name, which replaces a record
 * on a second save and removes it on delete. The other is the textbook audio store, whose list
 * comes back in save order. Both are obtained through getInstance and opened before use.
 */
package com.talvalio.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dorlelor.cm.models.LocalMusicModel;
import com.dorlelor.models.LocalNBMusicModel;
import com.talvalio.TalvalioTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicDatabaseTest {
    private Application app;

    @Before
    public void setUp() {
        app = TalvalioTestSupport.setUpApp();
    }

    @Test
    public void aDownloadedAlbumTrackIsKeptUnderItsKeyWithBothFiles() {
        LocalMusicDatabase db = LocalMusicDatabase.getInstance(app);
        db.open();
        // The eighth argument becomes the load status and the tenth the author, as the reads below
        // show.
        db.saveMusicRecord("k1", "{\"code\":0}", "/o.mp3", "/a.mp3", "3", "8", "u1", "1", "pop", "Ann", "0", "3-8-u1");

        LocalNBMusicModel found = db.find("k1");
        assertEquals("/o.mp3", found.getOrigin_path());
        assertEquals("/a.mp3", found.getAp_path());
        assertEquals("1", found.getJson_load_status());
        assertEquals("Ann", found.getJson_author());
        assertNull(db.find("other"));
    }

    @Test
    public void savingAKeyAgainReplacesItsRecordAndDeleteRemovesIt() {
        LocalMusicDatabase db = LocalMusicDatabase.getInstance(app);
        db.open();
        // The check counts from the size before the saves, so it holds whatever the store already
        // contains.
        int before = db.getAll().size();
        db.saveMusicRecord("k2", "{}", "/old.mp3", "/old_a.mp3", "3", "9", "u1", "1", "", "", "0", "");
        // A second save with the same key must replace the first record, not add a row.
        db.saveMusicRecord("k2", "{}", "/new.mp3", "/new_a.mp3", "3", "9", "u1", "1", "", "", "0", "");
        db.setLoadStatus("k2", "0");

        assertEquals(before + 1, db.getAll().size());
        assertEquals("/new.mp3", db.find("k2").getOrigin_path());
        assertEquals("0", db.find("k2").getJson_load_status());

        db.delete("k2");
        assertNull(db.find("k2"));
    }

    @Test
    public void textbookAudioIsListedInDownloadOrder() {
        LocalTextbookDatabase db = MusicDatabaseHelper.getInstance(app);
        db.open();
        db.saveMusic("12-1", "{}", "/1.mp3", "12", "1", "u1", "1", "0", "12-1-u1");
        db.saveMusic("12-2", "{}", "/2.mp3", "12", "2", "u1", "1", "0", "12-2-u1");

        List<LocalMusicModel> all = db.getAll();
        // The last two entries are the two just saved, in the order they were saved.
        assertEquals("12-1", all.get(all.size() - 2).getJson_name());
        assertEquals("/2.mp3", all.get(all.size() - 1).getAudio_path());
        assertEquals("12-2-u1", db.find("12-2").getJson_tag());
    }
}
