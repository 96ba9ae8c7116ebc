/*
 * Screen that loads a picture from a path passed in the intent, lets the user pan, zoom and rotate
 * it under a fixed crop frame, and returns the cropped file path. onCreate reads the intent
 * extras, builds the views, decodes the picture and wires the buttons, in that order. The
 * width-to-height ratio from the intent is shared by the overlay frame and the final crop, so both
 * use the same shape. Tapping complete runs the crop on a worker thread behind a progress dialog
 * and finishes with the saved path; close and back finish without setting a result.
 */
package com.dorlelor.views.view_common.picture_cropping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.ScreenUtils;
import com.zalrabex.bl.utils.DensityUtils;

public class PicCropActivity extends Activity {

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * True while a crop thread runs; startCrop checks it to refuse a second crop, and the worker's
     * finally block clears it.
     */
    private volatile boolean processing;
    private String resultPath;
    private String currentPath;
    private String picUrl;
    private int maxWidth, maxHeight;
    /**
     * Crop frame width divided by height, read from the "whScale" extra; it stays 1 when the extra
     * is absent, giving a square frame and crop.
     */
    private float scale = 1;
    private int imageWidth = 0, imageHeight = 0;

    private RelativeLayout rootLayout;
    private PicCropImage cropImage;
    private PicCropCover cropCover;
    private RelativeLayout titleLayout;
    private ImageView closeButton;
    private TextView titleView;
    private TextView completeButton;
    private TextView rotateButton;

    /**
     * Posts the dismissal to the UI thread so it can be called from the crop worker's catch block
     * as well as from UI code.
     */
    private void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void finishWithResult(String path) {
        // An empty or null path sets no result, so the caller only sees result code 200 with the
        // "picUrl" extra after a crop produced a file; close, back and a failed save all finish
        // without one.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = getIntent();
            intent.putExtra("picUrl",path);
            setResult(200, intent);
        }
        PicCropActivity.this.finish();
    }

    /**
     * Must run before initViews, since that passes scale to the cover; without an intent both
     * fields keep their defaults.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            picUrl = intent.getStringExtra("picUrl");
            scale = intent.getFloatExtra("whScale", 1);
        }
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult("");
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop only starts when AppUtils.isThrottledOne(500) returns false; startCrop
                // adds its own guard against overlapping crops.
                if (!AppUtils.isThrottledOne(500))
                    startCrop();
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.rotate();
            }
        });
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_crop_root);
        cropImage = (PicCropImage) findViewById(R.id.crop_pci);
        cropCover = (PicCropCover) findViewById(R.id.crop_pcc);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_crop_title_root);
        closeButton = (ImageView) findViewById(R.id.tv_crop_close);

        titleView = (TextView) findViewById(R.id.tv_crop_title);
        completeButton = (TextView) findViewById(R.id.tv_crop_complete);
        // The rotate button has no layout entry and is built here: a 50x26 dp button centered at
        // the bottom of the root with a 15 dp margin and 14 dp white text.
        float textWhSize = DensityUtils.dp2px(this, 14);
        int margin = DensityUtils.dp2px(this, 15);
        int rotateWidth = DensityUtils.dp2px(this, 50);
        int rotateHeight = DensityUtils.dp2px(this, 26);
        int color = 0x66999999;
        rotateButton = new TextView(this);
        rotateButton.setText("旋转");
        rotateButton.setTextColor(Color.WHITE);
        rotateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWhSize);
        rotateButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rotateWidth, rotateHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.bottomMargin = margin;
        rotateButton.setLayoutParams(lp);
        rootLayout.addView(rotateButton);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A corner radius equal to the full height rounds both short ends fully, giving a pill
        // shape.
        drawable.setCornerRadius(rotateHeight);
        rotateButton.setBackground(drawable);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("图片正在处理中...");
        // Not cancelable, so the user cannot dismiss it while the worker is still saving.
        progressDialog.setCancelable(false);
        cropCover.setScale(scale);
    }

    /**
     * 加载图片
     */
    private void loadImage(String loc) {
        // Decoding is bounded by the screen width and AppConfig.imageMaxHeight set in onCreate. On
        // a null bitmap the size and path fields keep their old values, and the crop view is still
        // given null, so it draws nothing.
        Bitmap bitmap = FileUtils.decodeSampledBitmap(loc, maxWidth, maxHeight);
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            currentPath = loc;
        }
        cropImage.setImageBitmap(bitmap);
    }

    private void startCrop() {
        if (processing == false) {
            processing = true;
            // Bitmap rendering and file writing in saveCrop run off the UI thread; the dialog and
            // finish steps are posted back to it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showProgressDialog();
                        //crop
                        resultPath = cropImage.saveCrop(true, scale);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // A null path from saveCrop reaches finishWithResult and just
                                // closes the screen without a result.
                                finishWithResult(resultPath);
                            }
                        });
                    } catch (Exception e) {
                        // On failure the screen stays open and processing is reset in finally, so
                        // the user can tap complete again.
                        hideProgressDialog();
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PicCropActivity.this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        processing = false;
                    }
                }
            }).start();
        } else {
            Toast.makeText(PicCropActivity.this, "图片正在处理中...", Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressDialog() {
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
        setContentView(R.layout.act_pic_crop);
        this.context = this;

        // Both bounds must be set before loadImage, which uses them to limit the decoded size.
        maxWidth = ScreenUtils.getScreenWidth(this);

        maxHeight = AppConfig.imageMaxHeight;

        readIntent();

        initViews();

        loadImage(picUrl);

        setListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the crop view's bitmap reference when the screen goes away.
        cropImage.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and treated like close: the screen finishes with no result.
            case KeyEvent.KEYCODE_BACK: {
                finishWithResult("");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
