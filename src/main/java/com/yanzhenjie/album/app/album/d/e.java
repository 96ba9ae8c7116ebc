/*
 * Walks the given AlbumFile list in the background; for items whose d() is 1 or 2, it passes the
 * value that f's c or d returns for e() into t, and leaves other items as they are. The listener
 * gets q before the work and y after. y receives the same list object the caller passed in,
 * changed in place.
 */
package com.yanzhenjie.album.app.album.d;

import android.content.Context;
import android.os.AsyncTask;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class e extends AsyncTask<Void, Void, ArrayList<AlbumFile>> {

    public interface a_2 {
        void q();

        void y(ArrayList<AlbumFile> fillThumbnails);
    }

    private ArrayList<AlbumFile> a;
    private a_2 b;
    private f c;

    public e(Context context, ArrayList<AlbumFile> albumFiles, a_2 listener) {
        this.a = albumFiles;
        this.b = listener;
        this.c = new f(context);
    }

    @Override
    protected ArrayList<AlbumFile> doInBackground(Void... voids) {
        for (AlbumFile albumFile : a) {
            int type = albumFile.d();
            if (type == 1) {
                albumFile.t(c.c(albumFile.e()));
            } else if (type == 2) {
                // Get video thumbnail.
                albumFile.t(c.d(albumFile.e()));
            }
        }
        return a;
    }

    @Override
    protected void onPostExecute(ArrayList<AlbumFile> fillThumbnails) {
        b.y(fillThumbnails);
    }

    @Override
    protected void onPreExecute() {
        b.q();
    }
}
