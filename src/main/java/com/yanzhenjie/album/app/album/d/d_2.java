/*
 * Runs the c_2 factory on one path in the background, calling the listener's D on the UI thread
 * before the work starts and B with the finished AlbumFile afterwards. Only paths[0] is read, so
 * execute needs at least one path.
 */
package com.yanzhenjie.album.app.album.d;

import android.os.AsyncTask;

import com.yanzhenjie.album.AlbumFile;

public class d_2 extends AsyncTask<String, Void, AlbumFile> {

    private c_2 a;
    private a_2 b;

    public d_2(c_2 factory, a_2 listener) {
        this.a = factory;
        this.b = listener;
    }

    @Override
    protected AlbumFile doInBackground(String... paths) {
        String path = paths[0];

        return a.a(path);
    }
    @Override
    protected void onPostExecute(AlbumFile newAlbumFile) {
        b.B(newAlbumFile);
    }

    @Override
    protected void onPreExecute() {
        b.D();
    }

    public interface a_2 {
        /**
         * 开始创建AlbumFile时触发
         */
        void D();

        /**
         * 完成创建AlbumFile后触发
         */
        void B(AlbumFile newAlbumFile);
    }
}
