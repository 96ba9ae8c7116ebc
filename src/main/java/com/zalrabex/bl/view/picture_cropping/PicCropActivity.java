/*
 * Hosts the picture crop screen. onCreate reads the picture path and the crop frame's
 * width-to-height ratio from the launching intent, builds the views, decodes the picture to fit
 * the screen and then wires the buttons. The cover view draws a frame of that ratio, and the image
 * view handles dragging, pinching and rotating. The complete button runs the image view's crop on
 * a worker thread, and the saved path comes back through finishWithResult. The processing flag
 * stops a second crop from starting while one is still running.
 */
package com.zalrabex.bl.view.picture_cropping;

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

import androidx.appcompat.app.AppCompatActivity;

import com.zalrabex.bl.R;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.FileUtils;
import com.zalrabex.bl.utils.ScreenUtils2;

/**
 * 图片编辑界面,用于裁剪图片
 */
public class PicCropActivity extends AppCompatActivity {
    private Context context;

    private RelativeLayout rootLayout;
    private PicCropImage cropImage;
    private PicCropCover cropCover;
    private RelativeLayout titleLayout;
    private ImageView closeView;
    private TextView titleView;
    private TextView completeView;
    private TextView rotateView;

    /**
     * Width-to-height ratio of the crop frame, taken from the "whScale" extra and given to both
     * the cover and cropAndSave; 1 gives a square frame.
     */
    private float scale = 1;

    private String picUrl;
    private String sourcePath;
    private String resultPath;

    private volatile boolean processing;
    private ProgressDialog progressDialog;
    /**
     * Decode limits for loadBitmap: the screen width and AppConfig's stored screen height, both
     * set in onCreate before loadBitmap runs.
     */
    private int maxWidth;
    private int maxHeight;

    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    /**
     * Posts to the UI thread because the worker thread in startCrop also calls it, from its catch
     * block.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Only a non-empty path sets result code 200 with the path under "EditPic"; an empty path, as
     * from close or back, finishes without calling setResult.
     */
    private void finishWithResult(String resultPath) {
        if (!TextUtils.isEmpty(resultPath)) {
            Intent intent = getIntent();
            intent.putExtra("EditPic", resultPath);
            setResult(200, intent);
        }
        finish();
    }

    /**
     * A missing extra leaves picUrl null and scale at 1.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            picUrl = intent.getStringExtra("picUrl");
            scale = intent.getFloatExtra("whScale", 1);
        }
    }

    private void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult("");
            }
        });

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startCrop runs only when isRepeatClick1(500) returns false, and startCrop itself
                // refuses while a crop is processing.
                if (!CommonUtils.isRepeatClick1(500)) {
                    startCrop();
                }
            }
        });

        rotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage.rotate();
            }
        });
    }


    /**
     * The rotate button is built in code and not in the layout: pinned bottom-centre with a 15dp
     * margin, with a corner radius equal to its height so its ends are round. It must exist before
     * setListeners runs.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.rl_crop_root);
        cropImage = findViewById(R.id.crop_pci);
        cropCover = findViewById(R.id.crop_pcc);
        titleLayout = findViewById(R.id.rl_crop_title_root);
        closeView = findViewById(R.id.tv_crop_close);
        titleView = findViewById(R.id.tv_crop_title);
        completeView = findViewById(R.id.tv_crop_complete);

        float fontSize = DensityUtils.dp2px(this, 14);
        int bottom = DensityUtils.dp2px(this, 15);
        int width = DensityUtils.dp2px(this, 50);
        int height = DensityUtils.dp2px(this, 26);

        rotateView = new TextView(this);
        rotateView.setText("旋转");
        rotateView.setTextColor(Color.WHITE);
        rotateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        rotateView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.bottomMargin = bottom;
        rotateView.setLayoutParams(layoutParams);
        rootLayout.addView(rotateView);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x66999999);
        gradientDrawable.setCornerRadius(height);
        rotateView.setBackground(gradientDrawable);

        // Not cancelable, so the user can't dismiss it while the worker thread is saving.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("图片正在处理中...");
        progressDialog.setCancelable(false);

        cropCover.setScale(scale);
    }

    /**
     * If decoding fails, null still goes to the image view, which then draws nothing, and
     * bitmapWidth, bitmapHeight and sourcePath keep their old values.
     */
    private void loadBitmap(String picUrl) {
        Bitmap bitmap = FileUtils.decodeSampledBitmap(picUrl, maxWidth, maxHeight);

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            sourcePath = picUrl;
        }
        cropImage.setImageBitmap(bitmap);
    }

    /**
     * processing is checked and set on the UI thread, so a second tap during a crop only shows a
     * toast. The worker calls cropAndSave, which reads the image view's matrix and offsets off the
     * UI thread.
     */
    private void startCrop() {
        if (!processing) {
            processing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showProgress();
                        resultPath = cropImage.cropAndSave(true, scale);
                        // finish has to run on the UI thread, and the dialog is dismissed before
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                finishWithResult(resultPath);
                            }
                        });
                    } catch (Exception e) {
                        // On failure the screen stays open, and the finally block clears
                        // processing so the user can tap again.
                        dismissProgress();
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
            Toast.makeText(this, "图片正在处理中...", Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress() {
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
        setContentView(R.layout.dd_act_pic_crop);

        context = this;
        maxWidth = ScreenUtils2.getScreenWidth(this);
        maxHeight = AppConfig.screenHeight;

        // Order matters: readIntent supplies picUrl and scale, initViews hands scale to the cover
        // and creates rotateView, loadBitmap needs cropImage, and setListeners needs every button.
        readIntent();
        initViews();
        loadBitmap(picUrl);
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cropImage.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with no result and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
