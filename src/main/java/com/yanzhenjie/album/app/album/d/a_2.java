package com.yanzhenjie.album.app.album.d;

import android.os.AsyncTask;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Loads the album folders and marks the files that were already selected.</p>
 */
public class a_2 extends AsyncTask<Void, Void, a_2.b_2> {

    /**
     * Called from onPostExecute, so it runs on the main thread.
     */
    public interface a_3 {

        /**
         * Album load finish.
         *
         * @param albumFolders album folder list.
         * @param albumFiles selected files found in the first folder.
         */
        void e(ArrayList<AlbumFolder> albumFolders, ArrayList<AlbumFile> albumFiles);
    }

    /**
     * 数据类型：0 全部，1、2 按类型加载
     */
    private int a;
    /**
     * The file selected.
     */
    private List<AlbumFile> b;
    private com.yanzhenjie.album.app.album.d.b_2 c;
    private a_3 d;

    /**
     * Album load task.
     *
     * @param type          album type: 0, 1 or 2.
     * @param selectedFiles the image has been selected.
     * @param listener      callback result listener.
     */
    public a_2(int type, List<AlbumFile> selectedFiles, com.yanzhenjie.album.app.album.d.b_2 dataSource, a_3 listener) {
        this.a = type;
        this.b = selectedFiles;
        this.c = dataSource;
        this.d = listener;
    }

    /**
     * Runs on a worker thread; the data source calls block here.
     */
    @Override
    protected b_2 doInBackground(Void... params) {
        ArrayList<AlbumFolder> folders;
        // Only types 0, 1 and 2 are accepted; any other value throws AssertionError on the worker
        // thread.
        switch (a) {
            case 0: {
                folders = c.a();
                break;
            }
            case 1: {
                folders = c.c();
                break;
            }
            case 2: {
                folders = c.b();
                break;
            }
            default:
                throw new AssertionError("This should not be the case.");
        }

        ArrayList<AlbumFile> checkedFiles = new ArrayList<>();
        // has been selected
        if (this.b != null && !this.b.isEmpty()) {
            // Only the first folder is searched, and it must exist whenever a selection is given.
            // Matching uses equals. Selected files not found there are dropped, and a duplicated
            // selection adds the same file twice.
            List<AlbumFile> albumList = folders.get(0).b();
            for (AlbumFile file : b) {
                for (int i = 0; i < albumList.size(); i++) {
                    AlbumFile albumFile = albumList.get(i);
                    if (file.equals(albumFile)) {
                        albumFile.k(true);
                        checkedFiles.add(albumFile);
                    }
                }
            }
        }

        b_2 result = new b_2();
        result.a = folders;
        result.b = checkedFiles;
        return result;
    }

    @Override
    protected void onPostExecute(b_2 result) {
        // The listener must be non-null; it receives the folders and the matched files together.
        d.e(result.a, result.b);
    }

    static class b_2 {

        private ArrayList<AlbumFolder> a;
        private ArrayList<AlbumFile> b;
    }
}
