/*
 * Maps negative kind codes to PNG asset names and decodes the named asset into a new Bitmap on
 * every call, with no caching. getInstance stores the given Context in a static field and lazily
 * creates the one shared loader. decodeAsset opens assets through that stored Context, so
 * getInstance must have been called before getBitmapByType. Codes without a branch, and assets
 * that fail to open or decode, yield null.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

public class NoteBitmapLoader {
    /**
     * The Context is replaced on every call, even when the instance already exists, so later asset
     * reads use the most recently passed Context.
     */
    public static NoteBitmapLoader getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new NoteBitmapLoader();
        }
        return instance;
    }

    /**
     * Any exception while opening is printed and leaves bmp null, and BitmapFactory.decodeStream
     * returns null for data it cannot decode; the finally block closes the stream whenever it was
     * opened.
     */
    private Bitmap decodeAsset(String path) {
        InputStream in = null;
        Bitmap bmp = null;
        try {
            in = appContext.getResources().getAssets().open(path);
            if (in != null) {
                bmp = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * Shared by all callers: one loader instance and the last Context given to getInstance.
     */
    private static NoteBitmapLoader instance;
    private static Context appContext;

    /**
     * Branches are checked in order and the first equal code wins, each decoding a fresh Bitmap
     * for the caller. Both -925 and -934 load ic_letter_z.png, and -913 to -917 and -939 have no
     * branch.
     */
    public Bitmap getBitmapByType(int kindType) {
        Log.e("NoteBitmapConfig", "getBitmapByType" + "headType:" + kindType);
        if (kindType == -918) {
            return decodeAsset("ic_letter_p.png");
        } else if (kindType == -919) {
            return decodeAsset("ic_letter_f.png");
        } else if (kindType == -920) {
            return decodeAsset("ic_letter_mf.png");
        } else if (kindType == -921) {
            return decodeAsset("ic_letter_mp.png");
        } else if (kindType == -922) {
            return decodeAsset("ic_letter_l.png");
        } else if (kindType == -923) {
            return decodeAsset("ic_letter_r.png");
        } else if (kindType == -924) {
            return decodeAsset("ic_letter_t.png");
        } else if (kindType == -925) {
            return decodeAsset("ic_letter_z.png");
        } else if (kindType == -926) {
            return decodeAsset("ic_num_44.png");
        } else if (kindType == -927) {
            return decodeAsset("ic_num_43.png");
        } else if (kindType == -928) {
            return decodeAsset("ic_num_42.png");
        } else if (kindType == -929) {
            return decodeAsset("ic_line_beatend.png");
        } else if (kindType == -930) {
            return decodeAsset("ic_line_paragraph.png");
        } else if (kindType == -931) {
            return decodeAsset("ic_roll_1.png");
        } else if (kindType == -932) {
            return decodeAsset("ic_roll_2.png");
        } else if (kindType == -933) {
            return decodeAsset("ic_roll_3.png");
        } else if (kindType == -934) {
            return decodeAsset("ic_letter_z.png");
        } else if (kindType == -935) {
            return decodeAsset("ic_roll_5_1.png");
        } else if (kindType == -936) {
            return decodeAsset("ic_accent_1.png");
        } else if (kindType == -937) {
            return decodeAsset("ic_appoggiatura_8.png");
        } else if (kindType == -938) {
            return decodeAsset("ic_appoggiatura_16.png");
        } else if (kindType == -940) {
            return decodeAsset("ic_num_83.png");
        } else if (kindType == -941) {//6拍型
            return decodeAsset("ic_num_86.png");
        } else if (kindType == -942) {//12拍型
            return decodeAsset("ic_num_812.png");
        } else if (kindType == -943) {
            return decodeAsset("ic_toggle_up_v.png");
        } else if (kindType == -944) {
            return decodeAsset("ic_toggle_down.png");
        } else if (kindType == -901) {
            return decodeAsset("gaoyin_normal.png");
        } else if (kindType == -902) {
            return decodeAsset("diyinpu_normal.png");
        } else if (kindType == -903) {
            return decodeAsset("zhongyinpu_normal.png");
        } else if (kindType == -904) {
            return decodeAsset("gupu_normal.png");
        } else if (kindType == -905) {
            return decodeAsset("zhipianpu_normal.png");
        } else if (kindType == -906) {
            return decodeAsset("ic_note_flowerline.png");
        } else if (kindType == -907) {
            return decodeAsset("xiaojiexian_normal.png");
        } else if (kindType == -908) {//开始反复记号
            return decodeAsset("kaishifanfu_normal.png");
        } else if (kindType == -909) {//结束反复记号
            return decodeAsset("jieshufanfu_normal.png");
        } else if (kindType == -910) {//♯号
            return decodeAsset("shenhao_normal.png");
        } else if (kindType == -911) {//♭号
            return decodeAsset("jianghao_normal.png");
        } else if (kindType == -912) {//♮号
            return decodeAsset("huanyuanhao_normal.png");
        }
        // Reached for any code not matched above, including every positive value.
        return null;
    }
}
