/*
 * Adapts the album library's loader interface to ImageLoader2, so both overloads end in one call
 * made with the view's own context.
 */
package com.valtarex;

import android.widget.ImageView;

import com.zalrabex.bl.glide.ImageLoader2;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class AlbumImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Sends the AlbumFile case to the String overload, using the value from e().
        this.load(imageView, albumFile.e());
    }

    @Override
    public void load(ImageView imageView, String path) {
        ImageLoader2.loadImage(imageView.getContext(), imageView, path, R.drawable.zhanwei_fang);
    }
}
