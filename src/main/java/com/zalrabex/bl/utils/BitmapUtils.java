/*
 * Bitmap helpers for encoding, cropping, scaling, size-limited compression, view capture and
 * reading image bounds. Encoding always writes lossless PNG into a byte array. compressToSize
 * drives that encoder in a loop and shrinks the bitmap with scaleBitmap until the PNG fits a KB
 * budget. cropBitmap, and the encoders when needRecycle is true, recycle the input, so callers
 * must not use that bitmap afterwards. Several methods catch and print exceptions and return null
 * or a partly built result instead of throwing.
 */
package com.zalrabex.bl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.zalrabex.bl.log.DebugLog;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap工具类
 */
public class BitmapUtils {
    /**
     * Returns null for a null or recycled bitmap. For PNG the quality value 100 is ignored, since
     * PNG is lossless. Recycling happens only after compress has written every byte.
     */
    public static byte[] bitmapToBytesSafe(Bitmap src, boolean needRecycle) {
        if (src == null) {
            return null;
        }

        if (src.isRecycled()) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (needRecycle) {
            src.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            DebugLog.error("TAG", e.toString());
        }
        return result;
    }

    /**
     * Unlike bitmapToBytesSafe, this has no null or recycled check, so such input throws from
     * compress. Recycling happens inside the try, after the stream is closed.
     */
    public static byte[] bitmapToBytes(Bitmap src, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
            if (needRecycle) {
                src.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * bitmap裁剪操作，裁剪后回收原图
     */
    public static Bitmap cropBitmap(Bitmap src, int x, int y, int width, int height) {
        Bitmap bitmap = null;
        try {
            //在指定区域截取bitmap，大小不变。
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            // Copies the source rect 1:1 into the new bitmap. For example, x=10, y=20, width=100,
            // height=50 copies pixels 10..110 by 20..70. Any part of the rect outside src stays
            // transparent.
            canvas.drawBitmap(src, new Rect(x, y, x + width, y + height), new RectF(0, 0, width, height), paint);
            canvas.setBitmap(null);
            // src is recycled only when every earlier step succeeded. If createBitmap throws, src
            // survives and the method returns null. A later failure returns the new bitmap undrawn
            // or partly drawn.
            src.recycle();
            if (src.isRecycled()){
                DebugLog.info("msg","cutTpic has recyled");
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * view截图
     */
    public static Bitmap captureView(View view) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap screenShoot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShoot);

        view.draw(canvas);

        return screenShoot;
    }

    /**
     * 对scrollview 截图处理
     *
     * @return Bitmap
     */
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        Bitmap bitmap;
        int h = 0;
        // Adds up the heights of all children, so the bitmap covers the full scroll content rather
        // than just the visible part. Each child's background is set to white and left that way.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }

    /**
     * 获取图片大小
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read and no pixels are allocated. If
        // decoding fails, outWidth and outHeight are -1.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 压缩图片bitmap到大小（KB）
     */
    public static Bitmap compressToSize(Bitmap source, double maxSizeKB) {
        if (source == null) {
            return null;
        }

        try {
            if (source.isRecycled()){
                return null;
            }

            byte[] byteArray = bitmapToBytesSafe(source, false);

            // Integer division rounds down, so 1023 bytes counts as 0 KB.
            int kb = byteArray.length / 1024;

            // Each pass divides both sides by sqrt(kb / maxSizeKB), which shrinks the area by that
            // ratio. For example, 400 KB against a 100 KB limit gives a size of 4, and 1000x800
            // becomes 500x400. The loop repeats because PNG size does not follow area exactly. A
            // maxSizeKB of 0 gives x = 0, scaleBitmap returns null and so does this method.
            while (kb > maxSizeKB) {
                double size = kb / maxSizeKB;
                double x = source.getWidth() / Math.sqrt(size);
                double y = source.getHeight() / Math.sqrt(size);
                // The caller's bitmap is never recycled here. The result is either a newly scaled
                // bitmap or the untouched input when it is already small enough.
                source = scaleBitmap(source, x, y);
                if (source != null) {
                    byteArray = bitmapToBytesSafe(source, false);
                    kb = byteArray.length / 1024;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return source;
    }

    /**
     * 缩放bitmap到指定大小
     */
    public static Bitmap scaleBitmap(Bitmap source, double width, double height) {

        if (source == null) return null;

        Bitmap bitmap = null;
        try {
            if (source.isRecycled()){
                return null;
            }

            // A non-positive target size returns null, and compressToSize takes that as the signal
            // to stop shrinking.
            if (width <= 0 || height <= 0){
                return null;
            }

            float x = source.getWidth();
            float y = source.getHeight();
            float x1 = (float) width;
            float y1 = (float) height;
            Matrix matrix = new Matrix();
            // For example, scaling 1000x800 to 500x400 sets both factors to 0.5. When the target
            // equals the source size, the matrix is identity and Android may return the source
            // object itself.
            matrix.postScale(x1 / x, y1 / y);//长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(source, 0, 0, (int) x, (int) y, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 清空imageView
     */
    public static void releaseImageView(View view){

        try {
            // Clears the image and then detaches the drawable's callback, so the old drawable no
            // longer refers to this view. The bitmap itself is not recycled.
            if (view != null && view instanceof ImageView) {
                Drawable d = ((ImageView) view).getDrawable();

                if (d!=null && d instanceof BitmapDrawable){
                    ((BitmapDrawable) d).getBitmap();
                }

                ((ImageView) view).setImageBitmap(null);
                if (d!=null){
                    d.setCallback(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Forwards to bitmapToBytes, with the same behaviour for null and recycled bitmaps.
     */
    public static byte[] bmpToByteArray(Bitmap src, boolean needRecycle) {
        return bitmapToBytes(src, needRecycle);
    }
}
