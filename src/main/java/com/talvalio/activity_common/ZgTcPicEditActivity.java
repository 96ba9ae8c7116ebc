/*
 * Crops an image whose path comes in the "peaUrl" extra, with "isSquare" (default true) choosing a
 * 1:1 or 2.27 overlay ratio. onCreate reads the extras, sets up the views and progress dialog,
 * decodes a screen-bounded sampled bitmap into the zoom view, then binds the buttons. Confirm
 * clips on a worker thread while a progress dialog shows, then finishes with the clipped path
 * under "picUrl" and code 200. Back finishes without a result. The processing flag turns a second
 * confirm into a toast while a clip is running.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.views.view_common.ZgTcPicCoverView;
import com.dorlelor.views.view_common.ZgTcZoomImageView;
import com.talvalio.R;

/**
 * 图片裁剪
 */
public class ZgTcPicEditActivity extends Activity{
    private RelativeLayout rootLayout;
    private ZgTcZoomImageView zoomImageView;
    private ZgTcPicCoverView coverView;
    private ImageView backButton;
    private TextView okButton;

    private String picPath;
    private String currentPath;
    private boolean square;
    /**
     * Set on the UI thread in confirmCrop and cleared on the worker thread in its finally block.
     */
    private boolean processing;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * The decode bounds come from AppConfig's screen size, so large images are sampled down to
     * roughly screen resolution.
     */
    private int targetWidth;
    private int targetHeight;
    private String resultPath;

    private ProgressDialog progressDialog;

    /**
     * Posts to the UI thread, so the worker's catch block can call it. It acts only if the dialog
     * is still showing.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
   }

    /**
     * A null or empty url skips setResult, so the caller sees the default cancel result. Back and
     * the back button pass "" for exactly this.
     */
    private void finishWithPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = getIntent();
            intent.putExtra("picUrl", url);
            setResult(200, intent);
        }
        finish();
    }

    /**
     * Must run before initViews, which reads square, and before loadBitmap, which reads the
     * targets. With a null intent, picPath stays null and square keeps its field default of false.
     */
    private void readIntentExtras() {
        targetWidth = AppConfig.screenWidth;
        targetHeight = AppConfig.screenHeight;
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            picPath = launchIntent.getStringExtra("peaUrl");
            square = launchIntent.getBooleanExtra("isSquare", true);
        }
    }

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithPath("");
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isThrottledOne(500)){
                    return;
                }
                confirmCrop();
            }
        });
    }
    
    private void initViews(){
        rootLayout = (RelativeLayout) findViewById(R.id.activity_zgtc_pic_edit);
        zoomImageView = (ZgTcZoomImageView) findViewById(R.id.zgtc_pea_ziv);
        coverView = (ZgTcPicCoverView) findViewById(R.id.zgtc_pea_pcv);
        backButton = (ImageView) findViewById(R.id.zgtc_pea_back);
        okButton = (TextView) findViewById(R.id.zgtc_pea_ok);
        // Not cancelable, so the user cannot dismiss it while the worker is still clipping.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.basetxt_the_picture_3024));
        progressDialog.setCancelable(false);
        // These ratios match the ones passed to clipSquare and clipWithRatio(…, 2.27f), so the
        // overlay shows the area that gets cut.
        if (square){
            coverView.setScale(1f);
        }else{
            coverView.setScale(2.27f);
        }
    }

    /**
     * A failed decode still reaches setImageBitmap with null. The size fields stay at their
     * previous values, which is 0 on first load.
     */
    private void loadBitmap(String path) {
        Bitmap bitmap = FileUtils.decodeSampledBitmap(path, targetWidth, targetHeight);
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            currentPath = path;
        }
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * The clip runs off the UI thread, and showProgress posts the dialog from there. While busy, a
     * second tap only shows a toast that reuses the progress message.
     */
    private void confirmCrop() {
        if (!processing) {
            processing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showProgress();
                        if (square){
                            resultPath = zoomImageView.clipSquare(true);
                        }else {
                            resultPath = zoomImageView.clipWithRatio(true, 2.27f);
                        }
                        // Inside this runnable, dismissProgress is already on the UI thread, so it
                        // dismisses at once, before finishWithPath closes the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                finishWithPath(resultPath);
                            }
                        });
                    }catch (Exception ex) {
                        dismissProgress();
                        ex.printStackTrace();
                    }finally {
                        processing = false;
                    }
                }
            }).start();
        }else{
            Toast.makeText(this,getString(R.string.basetxt_the_picture_3024),Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgtc_pic_edit);
        readIntentExtras();
        initViews();
        loadBitmap(picPath);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The zoom view is recycled after super.onDestroy().
        zoomImageView.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the back button, finishing without a result, and consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithPath("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
