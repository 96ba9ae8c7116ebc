/*
 * Image view with a black background that remembers the last non-null bitmap and passes it to
 * ZgTcLiveRootManager.setPushImage. setMImageBimap applies a bitmap only when its URL matches the
 * one registered by setCurBitmapUrl.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

public class ZgTcImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private int brote;
    private String curBitmapUrl;

    public ZgTcImageView(Context context) {
        super(context);
        setBackgroundColor(0xff000000);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBrote() {
        return brote;
    }

    public void setCurBitmapUrl(String url) {
        this.curBitmapUrl = url;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap still clears the displayed image via super, but the stored bitmap and the
        // manager's push image keep the previous value.
        if (bm != null) {
            this.bitmap = bm;
            ZgTcLiveRootManager.getInstance().setPushImage(bitmap);
        }
        super.setImageBitmap(bm);
    }

    public void setMImageBimap(Bitmap bm, String url) {
        // A mismatched URL is only logged and dropped, so a late result for an old URL cannot
        // replace the current image.
        if (AppUtils.isEqualOrBothEmpty(url, curBitmapUrl)) {
            setImageBitmap(bm);
        } else {
            LogUtils.printLog("地址已改变" + url + "应该是" + curBitmapUrl);
        }

    }

}
