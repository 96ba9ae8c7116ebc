/*
 * Resizes images to fit a 612 by 816 box, re-encodes them as PNG or JPEG, and returns either a
 * Bitmap or a Base64 string; it also crops regions, measures bitmap memory and detaches images
 * from views. The three resize methods share one pipeline. They read the source size with a
 * bounds-only decode, choose the target size, pick a sample factor with calculateInSampleSize, and
 * decode at that reduced size. They then draw the result, scaled, onto a new ARGB_8888 bitmap of
 * exactly the target size. Methods that take a Bitmap recycle it through toPngBytes, so callers
 * must not use the source afterward.
 */
package com.dorlelor.device;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 此工具忽略显示设备的信息
 * 裁剪(cut)图片、压缩(compress)图片、图片与字符串(Base64)的格式换
 */
public class ImageCropUtil {


    /**
     * 把图片转成流
     * @param bitmap
     * @param isRecycle
     * @return
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle) {
        // Returns null for a missing or already recycled bitmap, since compress cannot run on
        // recycled pixels.
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        // 声明输出流
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // PNG is lossless, so the encoder ignores the quality value 100 and the bytes keep every
        // pixel for the later decodes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // 处理完释放资源
        if (isRecycle) {
            // Recycling happens only after compress has read the pixels; the returned bytes stay
            // valid because toByteArray hands back a separate copy.
            bitmap.recycle();
        }
        byte[] flux = null;
        flux = bos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so a failure here is only logged and
            // the bytes are still returned.
            bos.close();
        } catch (Exception e) {
            LogUtils.error("TAG", e.toString());
        }
        return flux;
    }


    /**
     * Expects options already filled with outWidth and outHeight by a bounds-only decode. It
     * starts from the smaller of the rounded width and height ratios, so one side of the decoded
     * image stays about as large as requested. It then raises the factor until the pixel count is
     * no more than twice the requested area.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)

    {

        int height = options.outHeight;

        int width = options.outWidth;

        int inSampleSize = 1;

 

        if (height > reqHeight || width > reqWidth)

        {

            final int heightRatio = Math.round((float)height / (float)reqHeight);

            final int widthRatio = Math.round((float)width / (float)reqWidth);

            // Example: a 4000x3000 source with a 612x459 request gives ratios round(6.54)=7 and
            // round(6.54)=7, so 7 is chosen.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

 

        final float totalPixels = width * height;

        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Continuing the example, 12,000,000 / 49 is about 244,898 pixels, which is under the cap
        // 612*459*2 = 561,816, so the loop never runs and 7 is returned.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)

 

            inSampleSize++;

 

        return inSampleSize;

    }

    /**
     * 压缩图片
     * @param orignBitmap
     * @param picName
     * @return
     */
    public static Bitmap compressBitmap(Bitmap orignBitmap, String picName) {
        Bitmap compressedBitmap = null;
        Bitmap decodedBitmap = null;
        // The source bitmap is recycled here; all later work uses the PNG bytes in data.
        byte[] data = ImageCropUtil.toPngBytes(orignBitmap, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode allocates no pixels and returns null; it only
        // fills outWidth and outHeight.
        decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int desireWidth = 0;
        int desireHeight = 0;
        float itemWidth = options.outWidth;
        float itemHeight = options.outHeight;

        float itemScale = itemWidth/itemHeight;
        // Images larger than the box in either direction are fitted to 612x816 with their aspect
        // ratio kept; 0.75 is the box's width-to-height ratio. Example: 2000x4000 (ratio 0.5)
        // scales by 816/4000 to 408x816. 4000x3000 (ratio 1.33) scales by 612/4000 to 612x459. An
        // exact 0.75 ratio becomes 612x816.
        if((itemHeight > 816 || itemWidth > 612))
        {
            desireWidth = 612;
            desireHeight = 816;
            if(itemScale < 0.75){
                float scale = desireHeight/itemHeight;
                desireWidth = (int)(itemWidth * scale);
                desireHeight = (int)desireHeight;
            } else if (itemScale > 0.75) {
                float scale = desireWidth/itemWidth;
                desireHeight = (int)(itemHeight * scale);
                desireWidth = (int)desireWidth;
            } else {
                desireHeight = (int)desireHeight;
                desireWidth = (int)desireWidth;
            }
        }else {
            // Images already within the box keep their size; only the re-encoding changes them.
            desireWidth = (int)itemWidth;
            desireHeight = (int)itemHeight;
        }

        //设置图片的大小
        options.inSampleSize = calculateInSampleSize(options, desireWidth, desireHeight);
        //设置为false，获取到图片。
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16*1024];
        try{
            // This second decode applies the sample factor, which per BitmapFactory may be rounded
            // down to a power of two. It also overwrites outWidth and outHeight with the decoded
            // size.
            decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }
        // 初始化Matrix对象,后续在计算方面大小的时候会用的
        Matrix matrix = new Matrix();
        // 用于得到画布
        Canvas canvas = null;
        // 2. 创建和目标相同大小的图像
        try{
            //期望宽度按大小
            compressedBitmap = Bitmap.createBitmap(desireWidth, desireHeight, Bitmap.Config.ARGB_8888);
        }catch(OutOfMemoryError e){
            compressedBitmap = null;
            e.printStackTrace();
        }

        //计算出缩放比例，保留小数
        if (decodedBitmap == null || compressedBitmap == null) {
            return null;
        }
        float sx = ((float)desireWidth) / options.outWidth;// 计算宽度压缩比例
        // Because sx and sy come from the decoded size, the result fills the target whatever
        // sampling was applied; e.g. 4000x3000 decoded at factor 4 to 1000x750 and drawn into
        // 612x459 gives sx = sy = 0.612.
        float sy = ((float)desireHeight) / options.outHeight;// 计算高度压缩比例
        //将缩放比例作值为中心缩放

        float px = (float) desireWidth / 2;

        // Scaling about the canvas centre, with the bitmap drawn centred on that same point, maps
        // the decoded image onto the whole target canvas.
        float py = (float) desireHeight / 2;
        // 将计算倍率设置给matrix,同时将缩放中心点px,py设置为画布的中心
        matrix.setScale(sx, sy,px, py);
        // 先把整个画布绘制一遍(将整个bitmap作为纹理贴入后，缩放)
        canvas = new Canvas(compressedBitmap);
        // 加入矩阵变换对象
        canvas.setMatrix(matrix);
        // 将缩放过的像素坐标通过居中绘制，确定画布上的绘制原点。
        // 将原始大小的数据转化成新压缩的bitmap
        canvas.drawBitmap(decodedBitmap, px-(decodedBitmap.getWidth()/2), py-(decodedBitmap.getHeight()/2), new Paint(Paint.FILTER_BITMAP_FLAG));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The output format follows the file name: a name containing "png" in any case gives PNG,
        // and anything else gives JPEG at quality 80; PNG ignores the quality value.
        if(picName.toLowerCase().contains("png")) {
            compressedBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        }
        else {
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        byte[] bitmapBytes = baos.toByteArray();
        LogUtils.error("compress size"+bitmapBytes.length/1024);

        // Decoding the encoded bytes again gives a new bitmap that carries any JPEG loss and is
        // independent of the canvas target.
        Bitmap ret = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        return ret;
    }

    /**
     * 将图片转换成Base64编码的字符串
     * @param orignBitmap
     * @param picName
     * @return
     */
    public static String bitmapToBase64(Bitmap orignBitmap, String picName) {
        Bitmap compressedBitmap = null;
        Bitmap decodedBitmap = null;
        // Uses the same resize pipeline as compressBitmap and recycles the source bitmap the same
        // way; only the final encoding and return type differ.
        byte[] data = ImageCropUtil.toPngBytes(orignBitmap, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int desireWidth = 0;
        int desireHeight = 0;
        float itemWidth = options.outWidth;
        float itemHeight = options.outHeight;

        float itemScale = itemWidth/itemHeight;

        if((itemHeight > 816 || itemWidth > 612))
        {
            desireWidth = 612;
            desireHeight = 816;
            if(itemScale < 0.75){
                float scale = desireHeight/itemHeight;
                desireWidth = (int)(itemWidth * scale);
                desireHeight = (int)desireHeight;
            } else if (itemScale > 0.75) {
                float scale = desireWidth/itemWidth;
                desireHeight = (int)(itemHeight * scale);
                desireWidth = (int)desireWidth;
            } else {
                desireHeight = (int)desireHeight;
                desireWidth = (int)desireWidth;
            }
        }else {
            desireWidth = (int)itemWidth;
            desireHeight = (int)itemHeight;
        }

        //设置图片的大小
        options.inSampleSize = calculateInSampleSize(options, desireWidth, desireHeight);
        //设置为false，获取到图片。
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16*1024];
        try{
            decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }
        // 初始化Matrix对象,后续在计算方面大小的时候会用的
        Matrix matrix = new Matrix();
        // 用于得到画布
        Canvas canvas = null;
        // 2. 创建和目标相同大小的图像
        try{
            //期望宽度按大小
            compressedBitmap = Bitmap.createBitmap(desireWidth, desireHeight, Bitmap.Config.ARGB_8888);
        }catch(OutOfMemoryError e){
            compressedBitmap = null;
            e.printStackTrace();
        }
        if (decodedBitmap == null || compressedBitmap == null) {
            return null;
        }

        //计算出缩放比例，保留小数
        float sx = ((float)desireWidth) / options.outWidth;// 计算宽度压缩比例
        float sy = ((float)desireHeight) / options.outHeight;// 计算高度压缩比例
        //将缩放比例作值为中心缩放

        float px = (float) desireWidth / 2;

        float py = (float) desireHeight / 2;
        // 将计算倍率设置给matrix,同时将缩放中心点px,py设置为画布的中心
        matrix.setScale(sx, sy,px, py);
        // 先把整个画布绘制一遍(将整个bitmap作为纹理贴入后，缩放)
        canvas = new Canvas(compressedBitmap);
        // 加入矩阵变换对象
        canvas.setMatrix(matrix);
        // 将缩放过的像素坐标通过居中绘制，确定画布上的绘制原点。
        // 将原始大小的数据转化成新压缩的bitmap
        canvas.drawBitmap(decodedBitmap, px-(decodedBitmap.getWidth()/2), py-(decodedBitmap.getHeight()/2), new Paint(Paint.FILTER_BITMAP_FLAG));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is 100 here rather than 80; PNG still ignores it.
        if(picName.toLowerCase().contains("png")) {
            compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        else {
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] bitmapBytes = baos.toByteArray();
        LogUtils.error("compress size"+bitmapBytes.length/1024);
        // Base64.DEFAULT wraps the output with line breaks, so receivers must accept a multi-line
        // string.
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

    }

    /**
     * 读取本地文件，压缩，转成Base64编码
     * @param picPath 文件所在路径
     * @param picName
     * @return
     */
    public static String fileToBase64( String picPath, String picName) {

        Bitmap compressedBitmap = null;
        Bitmap orignBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the size straight from the file, so no caller bitmap is recycled and the file
        // itself is left as it is.
        orignBitmap = BitmapFactory.decodeFile(picPath, options);

        int desireWidth = 0;
        int desireHeight = 0;
        float itemWidth = options.outWidth;
        float itemHeight = options.outHeight;

        float itemScale = itemWidth/itemHeight;
        if((itemHeight > 816 || itemWidth > 612))
        {
            desireWidth = 612;
            desireHeight = 816;
            if(itemScale < 0.75){
                float scale = desireHeight/itemHeight;
                desireWidth = (int)(itemWidth * scale);
                desireHeight = (int)desireHeight;
            } else if (itemScale > 0.75) {
                float scale = desireWidth/itemWidth;
                desireHeight = (int)(itemHeight * scale);
                desireWidth = (int)desireWidth;
            } else {
                desireHeight = (int)desireHeight;
                desireWidth = (int)desireWidth;
            }
        }else {
            desireWidth = (int)itemWidth;
            desireHeight = (int)itemHeight;
        }

        //设置图片的大小
        options.inSampleSize = calculateInSampleSize(options, desireWidth, desireHeight);
        //设置为false，获取到图片。
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16*1024];
        try{
            // Decodes the file again at the sampled size; the same centred scaling as in
            // compressBitmap follows.
            orignBitmap = BitmapFactory.decodeFile(picPath, options);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }
        // 初始化Matrix对象,后续在计算方面大小的时候会用的
        Matrix matrix = new Matrix();
        // 用于得到画布
        Canvas canvas = null;
        // 2. 创建和目标相同大小的图像
        try{
            //期望宽度按大小
            compressedBitmap = Bitmap.createBitmap(desireWidth, desireHeight, Bitmap.Config.ARGB_8888);
        }catch(OutOfMemoryError e){
            compressedBitmap = null;
            e.printStackTrace();
        }
        if (orignBitmap == null || compressedBitmap == null) {
            return null;
        }

        //计算出缩放比例，保留小数
        float sx = ((float)desireWidth) / options.outWidth;// 计算宽度压缩比例
        float sy = ((float)desireHeight) / options.outHeight;// 计算高度压缩比例
        //将缩放比例作值为中心缩放

        float px = (float) desireWidth / 2;

        float py = (float) desireHeight / 2;
        // 将计算倍率设置给matrix,同时将缩放中心点px,py设置为画布的中心
        matrix.setScale(sx, sy,px, py);
        // 先把整个画布绘制一遍(将整个bitmap作为纹理贴入后，缩放)
        canvas = new Canvas(compressedBitmap);
        // 加入矩阵变换对象
        canvas.setMatrix(matrix);
        // 将缩放过的像素坐标通过居中绘制，确定画布上的绘制原点。
        // 将原始大小的数据转化成新压缩的bitmap
        canvas.drawBitmap(orignBitmap, px-(orignBitmap.getWidth()/2), py-(orignBitmap.getHeight()/2), new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            // EXIF orientation is applied after scaling, so the rotation turns the already-sized
            // bitmap; a 612x459 result with orientation 6 becomes 459x612.
            ExifInterface exif = new ExifInterface(picPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix mat = new Matrix();
            // Only the 90, 180 and 270 degree rotations turn the matrix; any other
            // value, including mirrored and undefined ones, leaves the matrix as identity.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                mat.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                mat.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                mat.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            int w = compressedBitmap.getWidth();
            int h = compressedBitmap.getHeight();
            // With an identity matrix the copy keeps the same pixels. If reading EXIF throws an
            // IOException, this step is skipped and the unrotated bitmap is encoded.
            compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0, w, h, mat, true);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(picName.toLowerCase().contains("png")) {
            compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        else {
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] bitmapBytes = baos.toByteArray();
        LogUtils.error("compress size"+bitmapBytes.length/1024);
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    /**
     * 裁剪图片
     * @param orignBitmap
     * @param cutPixX
     * @param cutPixY
     * @param cutWidth
     * @param cutHeight
     * @return
      */
    public static Bitmap cutBitmap(Bitmap orignBitmap, int cutPixX, int cutPixY, int cutWidth, int cutHeight) {
        Bitmap newBitmap = null;
        try {
            // Copies the region of size cutWidth x cutHeight that starts at (cutPixX, cutPixY)
            // into a new bitmap of that size; e.g. (10, 20, 100, 50) reads source Rect(10, 20,
            // 110, 70) into a 100x50 result.
            newBitmap = Bitmap
                    .createBitmap(cutWidth, cutHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(newBitmap);
            Paint pp = new Paint();
            pp.setFilterBitmap(true);
            pp.setAntiAlias(true);
            canvas.drawBitmap(orignBitmap, new Rect(cutPixX, cutPixY, cutWidth
                            + cutPixX, cutHeight + cutPixY), new RectF(0, 0,
                            cutWidth, cutHeight), pp);
            // Detaches the canvas from the result before the source is recycled.
            canvas.setBitmap(null);
            // The source is recycled whenever drawing succeeded, so callers must not use it
            // afterward. An earlier exception is printed, and whatever newBitmap holds is
            // returned, which is null if createBitmap itself failed.
            orignBitmap.recycle();
            if(orignBitmap.isRecycled()){
                LogUtils.info("msg", "cutTpic has recyled");
                System.gc();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * Picks the most exact memory size the running API offers. On 19+ it is the full allocation,
     * which can exceed the pixel data when the bitmap reuses a larger buffer. On 12+ it is the
     * pixel byte count, and otherwise row bytes times height. A 100x100 ARGB_8888 bitmap gives
     * 40,000 bytes.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
            return bitmap.getByteCount();
        }
        //earlier version
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
    //释放图片占的内存
    public static void releaseImageView(View v) {
        // Only ImageViews are handled; null or any other view does nothing, and exceptions are
        // printed and swallowed.
        try {
            if(null != v ){
                if (v instanceof ImageView) {
                    ImageView imageView = (ImageView)v;
                    Drawable d = imageView.getDrawable();
                    if (null != d && d instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) d;
                        bd.getBitmap();
                    }
                    // Clearing the image drops the view's reference to the drawable, and clearing
                    // the callback then stops the drawable pointing back at the view.
                    imageView.setImageBitmap(null);
                    if(null != d){
                        d.setCallback(null);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** {@link #cutBitmap} under the name the crop views call. */
    public static Bitmap cropBitmap(Bitmap orignBitmap, int cutPixX, int cutPixY, int cutWidth, int cutHeight) {
        return cutBitmap(orignBitmap, cutPixX, cutPixY, cutWidth, cutHeight);
    }
}
