/*
 * Keeps one lazily created instance holding four NinePatchDrawables, decoded once from raw
 * resources through GlobalConfig's context. getInstance builds the instance on its first call, and
 * the constructor decodes every image. Each getter returns a new drawable from the stored one's
 * constant state, so callers share the bitmap but not bounds or state.
 */
package com.valtarex.views.ninepatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

import com.valtarex.R;
import com.zalrabex.bl.base.GlobalConfig;

public class NinePatchCache {
    private static NinePatchCache instance= null;
    NinePatchDrawable leftBaiDrawable;
    NinePatchDrawable rightBaiDrawable;
    NinePatchDrawable rightLanDrawable;
    NinePatchDrawable msgYellowDrawable;

    private NinePatchCache(){
        loadDrawables();
    }

    /**
     * Each drawable is built only while its field is null. A bitmap without a valid nine-patch
     * chunk, or an exception during decoding, leaves the field null.
     */
    private void loadDrawables(){
        if(msgYellowDrawable==null){
            Bitmap bitmap = decodeRaw(R.raw.dd_msg_yl);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    msgYellowDrawable =
                            new NinePatchDrawable(GlobalConfig.getContext().getResources(),
                                    bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(leftBaiDrawable==null){
            Bitmap bitmap = decodeRaw(R.raw.dd_mc_l_bai);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    leftBaiDrawable =
                            new NinePatchDrawable(GlobalConfig.getContext().getResources(),
                                    bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(rightBaiDrawable==null){
            Bitmap bitmap = decodeRaw(R.raw.dd_mc_r_bai);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    rightBaiDrawable =
                            new NinePatchDrawable(GlobalConfig.getContext().getResources(),
                                    bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(rightLanDrawable==null){
            Bitmap bitmap = decodeRaw(R.raw.dd_mc_r_lan);
            try {
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    rightLanDrawable =
                            new NinePatchDrawable(GlobalConfig.getContext().getResources(),
                                    bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a raw resource to a bitmap and closes the stream in finally, even if decoding
     * throws. BitmapFactory returns null for undecodable data; the caller's getNinePatchChunk call
     * then throws, and its catch block handles that.
     */
    private static Bitmap decodeRaw(int resId) {
        InputStream in = GlobalConfig.getContext().getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static NinePatchCache getInstance() {
        // Created on first use, so GlobalConfig.getContext() must already return a context by
        // then.
        if(instance == null){
            instance = new NinePatchCache();
        }
        return instance;
    }

    public NinePatchDrawable getRightLanDrawable() {
        // newDrawable gives a separate drawable sharing the bitmap, so setting bounds for one view
        // leaves the others unchanged. Each getter needs its field to have been loaded.
        return (NinePatchDrawable) rightLanDrawable.getConstantState().newDrawable();
    }

    public NinePatchDrawable getLeftBaiDrawable(){
        return (NinePatchDrawable) leftBaiDrawable.getConstantState().newDrawable();
    }

    public NinePatchDrawable getRightBaiDrawable() {
        return (NinePatchDrawable) rightBaiDrawable.getConstantState().newDrawable();
    }

    public NinePatchDrawable getMsgYellowDrawable() {
        return (NinePatchDrawable) msgYellowDrawable.getConstantState().newDrawable();
    }
}
