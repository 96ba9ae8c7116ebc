/*
 * Shows one chat picture full screen, either fetched over HTTP(S) with Glide or decoded from a
 * local path, and lets the user save it. initVariables must run before initView, which uses the
 * context, screen size and imageUrl it sets. initView must run before initData2, which attaches a
 * listener to the download button that initView looks up. A save passes a storage permission
 * check, then downloadPicture hands the address to ChatPicSaveService, and the progress it shows
 * is closed by SaveResultReceiver when the service's result broadcast arrives.
 */
package com.talvalio.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvalio.R;
import com.zalrabex.bl.view.custom_view.TouchImageView;
import com.talvalio.services.ChatPicSaveService;
import com.valtarex.image.LoadImageUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 展示大图
 */
public class ShowBigImageActivity extends BaseNActivity {

    private RelativeLayout rootLayout;
    private TouchImageView imageView;
    private LinearLayout loadingLayout;
    private ImageView downloadButton;

    /**
     * Created and registered in initView, unregistered in onDestroy; it is the only path that
     * closes the download progress.
     */
    private SaveResultReceiver receiver;
    /**
     * Set to this activity in initVariables, before any other method uses it for the receiver,
     * Glide, toasts or the service.
     */
    private Context context;

    /**
     * Read once in initVariables; the width goes to buildResizedUrl, and both dimensions go to the
     * local decode.
     */
    private int screenWidth;
    private int screenHeight;

    private String imageUrl;
    /**
     * Position and size come from the xLocation, yLocation, width and height extras, each 0 when
     * absent, and go only to setQuitAnimation.
     */
    private int locationX;
    private int locationY;
    private int imageWidth;
    private int imageHeight;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_show_big_image;
    }

    @Override
    public void initVariables() {
        this.context = this;

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(context);

        Intent intent = getIntent();
        if (intent != null) {
            imageUrl = intent.getStringExtra("picUrl");
            locationX = intent.getIntExtra("xLocation", 0);
            locationY = intent.getIntExtra("yLocation", 0);
            imageWidth = intent.getIntExtra("width", 0);
            imageHeight = intent.getIntExtra("height", 0);
        }
        // Flag and mask are both FLAG_FULLSCREEN, so only that bit changes and the other window
        // flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏显示
    }

    @Override
    public void initData2() {
        downloadButton.setOnClickListener(view -> {
            PermissionHelper permissionHelper = PermissionHelper.instance;
            // If the permission is already held, the download starts at once; otherwise it waits
            // for the callback below.
            if (!permissionHelper.hasStoragePermission(context)) {
                permissionHelper.requestStoragePermission(context, new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
                        // When never is true, asking again would not show a prompt, so the app's
                        // permission settings page is opened instead.
                        if (never) {
                            XXPermissions.startPermissionActivity(context, permissions);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // all is false when only some of the requested permissions were granted;
                        // the download is then skipped and the same toast as for a denial is
                        // shown.
                        if (all) {
                            // downloadPicture opens a progress dialog, so it is run on the UI
                            // thread whatever thread the callback arrives on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadPicture(imageUrl);
                                }
                            });
                        } else {
                            ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadPicture(imageUrl);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        receiver = new SaveResultReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter holds only the configured save-result action, which SaveResultReceiver
        // compares against again.
        filter.addAction(ProjectConfig.getInstance().getSettings().getPicSaveResultAction());
        context.registerReceiver(receiver, filter);
        rootLayout = findViewById(R.id.rl_root);
        imageView = findViewById(R.id.tiv);
        loadingLayout = findViewById(R.id.rl_loading);
        downloadButton = findViewById(R.id.iv_download);
        // The overlay stays visible until the bitmap is set or the Glide request is cleared or
        // fails.
        loadingLayout.setVisibility(View.VISIBLE);

        // The listener is never removed, so setViewSize is called again after every layout pass,
        // with height before width.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        imageView.setViewSize(imageView.getHeight(), imageView.getWidth());
                    }
                });

        LogUtils.i("tag", "展示大图 picUrl：" + imageUrl);
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            // Every outcome (ready, cleared, failed) hides the overlay, so it never remains after
            // the request ends.
            CustomViewTarget<View, Bitmap> customViewTarget = new CustomViewTarget<View, Bitmap>(imageView) {
                @Override
                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    loadingLayout.setVisibility(View.GONE);
                }
            };

            // The URL and screen width pass through buildResizedUrl first; the memory cache is
            // skipped, and only the decoded resource is kept on disk.
            Glide.with(context)
                    .asBitmap()
                    .load(LoadImageUtils.Companion.getInstanceLazy().buildResizedUrl(imageUrl, screenWidth))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                    )
                    .into(customViewTarget);
        } else {
            // Decoded synchronously on the UI thread, so the overlay can be hidden straight away.
            Bitmap bitmap = FileUtils.decodeSampledBitmap(imageUrl, screenWidth, screenHeight);
            imageView.setImageBitmap(bitmap);
            loadingLayout.setVisibility(View.GONE);
        }
        // Runs on both paths as soon as loading starts, without waiting for Glide; with no extras,
        // all four values are 0. Height comes before width, as in setViewSize.
        imageView.setQuitAnimation(locationX, locationY, imageHeight, imageWidth);
    }

    @Override
    protected void onDestroy() {
        // Registered in initView, so a result that arrives while paused still closes the progress.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Shows the result of a picture save reported by ChatPicSaveService.
     */
    class SaveResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent1 = intent;
                    try {
                        if (intent1 != null) {
                            String action = intent1.getAction();
                            boolean saveResult = intent1.getBooleanExtra("saveStatus", false);
                            // A missing saveStatus extra reads as false and shows the failure
                            // toast; either result first closes the progress opened by
                            // downloadPicture.
                            if (AppUtils.isEqualOrBothEmpty(action, ProjectConfig.getInstance().getSettings().getPicSaveResultAction())) {
                                dismissProgress();
                                if (saveResult) {
                                    ToastUtils.showBlackToast(getString(R.string.basetxt_save_success1212));
                                } else {
                                    ToastUtils.showBlackToast(getString(R.string.basetxt_save_failure1212));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The progress shown here is closed only by SaveResultReceiver. A running service instance
     * gets the URL queued on it; otherwise the service is started with the URL in the picUrl
     * extra.
     */
    private void downloadPicture(String url) {
        showProgress(getString(R.string.basetxt_photo_download1418));
        if (ChatPicSaveService.getInstance() != null) {
            ChatPicSaveService.getInstance().addToQueue(url);
        } else {
            Intent intent = new Intent(context, ChatPicSaveService.class);
            intent.putExtra("picUrl", url);
            context.startService(intent);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initListeners() {

    }
}
