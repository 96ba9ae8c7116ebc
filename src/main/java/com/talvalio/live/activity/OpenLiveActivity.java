/*
 * Runs the screen shown before a live broadcast. A camera preview runs behind a form for title,
 * cover, price, password, tutors, cloud-disk files and share channel, and the user either starts a
 * live now or schedules it as a notice. Lifecycle callbacks, SurfaceHolder callbacks and the
 * switch button share the camera, cameraId and cameraFacing fields, and each releases before
 * reopening. onClick validates the form, then submitLive calls LiveRequestPresenter.addLive, whose
 * listener opens the notice page or requests a push stream. initView must run before initData2,
 * which attaches listeners to the presenters and adapter that initView creates.
 */
package com.talvalio.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.device.DensityUtils;
import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SoftKeyboardWatcher;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.talvalio.R;
import com.talvalio.live.request.LiveQueryRequester;
import com.talvalio.live.view.LiveTypeDialog;
import com.valtarex.UserInfoUtil;
import com.valtarex.map.GDLocationUtil;
import com.valtarex.model.EBLiveDropBoxFile;
import com.valtarex.model.LiveDropBoxFileModel;
import com.valtarex.views.SeparatedEditText;
import com.valtarex.views.viewd.LoadingOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.library_picker_view.picker.builder.TimePickerBuilder;
import com.library_picker_view.picker.listener.OnTimeSelectListener;
import com.dalnorel.ParamsUtil;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.InputLengthFilter;
import com.zalrabex.bl.utils.KeyboardUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.live.request.LiveRequestPresenter;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.wdm_live_start.adapter.CreateLiveTutorAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so a single onClick routes every button by identity comparison,
 * and SurfaceHolder.Callback so the camera preview follows the SurfaceView's own create, change
 * and destroy events.
 */
public class OpenLiveActivity extends BaseNActivity implements View.OnClickListener, SurfaceHolder.Callback {
    private RelativeLayout rootLayout; // 根布局
    private SurfaceView cameraView; // 相机预览
    private SurfaceHolder surfaceHolder;
    private LinearLayout firstView, noticeViewLayout; // 首页，公告页。
    private LinearLayout switchCameraButton, orientationButton; // 切换相机，切换横竖屏
    private ImageView orientationIcon; // 屏幕方向图标
    private TextView orientationText; // 屏幕方向文本
    private ImageView closeFirstButton; // 关闭首页
    private RelativeLayout firstTopView; // 封面根布局
    private ImageView liveCover, noticeCover; // 视频封面展示，视频公告封面展示
    private TextView resetCoverText; // 重置封面
    private TextView noticeSubhead, noticeTitleText; // 副标题、视频公告视频标题
    private EditText liveTitleInput; // 视频标题输入框
    private LinearLayout onlyVipLayout, vipPriceLayout, commonUserLayout, commonPriceLayout; // 仅VIP付费、付费设置、普通用户、付费设置（普通用户）根布局
    private EditText vipPriceInput, commonPriceInput; // vip输入框、普通用户输入框
    private TextView normalPriceText, vipPriceText; // 普通人价格、VIP价格
    private ImageView vipTagIcon; // VIP标签
    private ImageView commonUserCheck; // 普通用户选择框
    private TextView commonUserText; // 普通用户文本
    private RecyclerView tutorRecycler; // 我的辅教
    private ImageView addTutorButton, tutorListButton; // 跳转添加辅教，跳转添加辅教列表
    private TextView mySchoolText; // 我的教室
    private ImageView moreSchoolIcon; // 选择我的教室图标
    private LinearLayout firstShareLayout, noticeShareLayout; // 分享：第一页，公告页
    private ImageView firstMomentsShare, noticeMomentsShare, firstWechatShare, noticeWechatShare, firstQqShare, noticeQqShare, firstWeiboShare, noticeWeiboShare; // 分享（第一页），分享（公告页）
    private LinearLayout createNoticeLayout;
    private TextView startLiveButton, createNoticeButton; // 开启视频，生成公告
    private ImageView backToFirstButton; // 返回首页
    private ImageView closePageButton; // 关闭界面
    private RelativeLayout noticeTopView; // 公告封面根布局
    private LinearLayout noticeDateLayout, noticeTimeLayout; // 公告日期，公告时间
    private TextView noticeDateText, noticeTimeText; // 公告日期文本，公告时间文本
    private TextView priceTab; // 价格标题
    private AppCompatActivity activityContext;
    private LoadingOverlay loadingDialog;
    private RelativeLayout vipPriceRow, commonPriceRow; // vip价格行，普通用户价格行。

    private CreateLiveTutorAdapter tutorAdapter; // 辅教列表
    private LiveRequestPresenter livePresenter;
    private LiveQueryRequester dataPresenter;

    private String shareChannel; // 记录选择的分享渠道

    private int cornerRadius; // 设置圆角

    private int screenWidth; // 屏幕宽度
    private int coverWidth, coverHeight; // 封面宽高

    private String fromPage; // 记录来源界面
    private NoticeDetailModel.DataBean noticeData; // 预约列表中的数据

    /**
     * Holds 0 or 1 as set by setOrientation; 1 picks the vertical-screen label and hides the
     * cloud-disk row, and submitLive attaches cloud-disk files only while this is 0.
     */
    private int defaultOrientation = 0; // 当前屏幕方向
    /**
     * Written together with defaultOrientation in setOrientation, so both always match; submitLive
     * sends it to addLive as a string.
     */
    private int screenOrientation; // 视频逻辑上应该传递的竖屏还是横屏

    private String liveTitle = ""; // 直播标题
    private String coverUrl = ""; // 直播封面

    /**
     * Filled by dataPresenter's price listener or, for notice-detail launches, from the notice's
     * price; while it is 0 or below, the price box shows the free tag and isPriceBelowMinimum lets
     * any price through.
     */
    private int goldPrice = 0; // 直播最低金币价格

    /**
     * Tracks which page is on screen; onKeyDown and onAddLiveSuccess branch on it, and the slide
     * animations are always paired with an update of this value.
     */
    private ViewState viewState = ViewState.FIRST_VIEW; // 默认展示的第一个界面

    private Camera camera; // 相机
    /**
     * Not the Android CameraInfo constant: openCamera looks for the opposite constant, so 0 here
     * selects a camera whose facing is CAMERA_FACING_FRONT (1). The value itself is sent to
     * addLive and the push screen.
     */
    private int cameraFacing = 0; // 相机朝向，0 为前置，1 为后置
    /**
     * Index passed to Camera.open, kept so surfaceChanged, onResume and the permission paths can
     * restart the preview with the display rotation of the right sensor.
     */
    private int cameraId; // 相机ID

    /**
     * priceValue is the ordinary-user price as sent to addLive: "-1" when ordinary users are
     * unchecked, "0" for the free tag or an empty box, otherwise the text left after stripping the
     * gold suffix.
     */
    private String priceValue = "0", payType = "0"; // 金额、付费类型
    private int liveType; // 直播类型
    /**
     * JSON array of LiveDropBoxFileModel written by onMessageEvent or restored from notice data;
     * an empty string means no files.
     */
    private String dropBoxFiles = ""; // 云盘中的文件列表

    /**
     * Date as yyyy-MM-dd and time as HH：mm with a full-width colon, both set by the pickers;
     * createNoticeButton stays disabled until both are non-empty.
     */
    private String noticeDate, noticeTime; // 预约时间和日期
    /**
     * 1 by default; showLiveTypeDialog sets 4 when the dialog reports mode index 2. Passed to the
     * push screen and, for notice-detail launches, turns on the portrait push request.
     */
    private int liveMode = 1; // 直播模式

    /**
     * Id returned by a successful addLive, stored before pushLiveStream so onPushSuccess can hand
     * it to the push screen.
     */
    private int liveId = 0;

    /**
     * The returned publish URL with its parameter string appended directly, built in
     * onAddLiveSuccess.
     */
    private String publishUrl; // 推流地址

    /**
     * True when a share channel was chosen at the moment addLive succeeded; passed to the notice
     * page and the push screen.
     */
    private boolean coverShared; // 是否选择了分享渠道

    /**
     * Unix time in seconds as a string: the current time for an immediate start, or the picked
     * date and time for a notice.
     */
    private String liveStartTime; // 开始时间
    /**
     * Decides which button submitLive disables and the add-live listeners re-enable: the notice
     * button when true, the start button when false.
     */
    private boolean isScheduled; // 是否为定时预约开始视频


    private LinearLayout passwordToggleLayout; // 直播间密码根布局
    private TextView passwordToggleText; // 直播间密码文本
    private ImageView passwordToggleIcon; // 直播间点击小图标
    private SeparatedEditText passwordInput; // 直播间密码输入框

    private LinearLayout dropBoxLayout, dropBoxCheckLayout; // 云盘根布局、云盘选择框根布局
    private ImageView dropBoxCheckIcon; // 云盘选择框图标
    private TextView dropBoxSelectText; // 云盘选择文本
    private ImageView dropBoxMoreIcon; // 云盘更多图标


    /**
     * 首页页面：启动界面首页为0，公告页为1，标签选择界面2
     */
    private enum ViewState {
        FIRST_VIEW, NOTICE_VIEW, LABEL_VIEW
    }


    /**
     * 左侧滑入
     *
     * @param outView 滑出View
     * @param inView  滑入View
     */
    private void slideFromLeft(final View outView, final View inView) {
        // Both animations run together over 150 ms: the incoming view moves from one screen width
        // to the left into place, while the outgoing view moves one screen width to the right.
        ObjectAnimator inViewAnim = ObjectAnimator.ofFloat(inView, "translationX", -screenWidth, 0);
        ObjectAnimator outViewAnim = ObjectAnimator.ofFloat(outView, "translationX", 0, screenWidth);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(inViewAnim).with(outViewAnim);
        animatorSet.setDuration(150);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both views are made visible first, because the incoming one may have been left
                // GONE or INVISIBLE by an earlier slide and would otherwise animate unseen.
                outView.setVisibility(View.VISIBLE);
                inView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The outgoing view ends INVISIBLE, so it keeps its layout space while shifted off
                // screen by its translationX.
                outView.setVisibility(View.INVISIBLE);
                inView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * 判断用户设备是否有相机
     *
     * @param context 上下文
     * @return 已有相机
     */
    private boolean hasCameraFeature(Context context) {
        // FEATURE_CAMERA_ANY is reported for any camera, front, back or external, so this only
        // tells whether at least one exists.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private boolean isPasswordInvalid() {
        // 判断当前是否启用直播间密码，启用的话，判断密码是否合法。
        boolean isPwOpen = passwordToggleIcon.isSelected();
        // Returns true after a toast only when the password switch is on and the input is empty or
        // not exactly 6 characters; with the switch off any content passes. For example "12345"
        // fails and "123456" passes.
        if (isPwOpen) {
            // 启用直播间密码，判断数字是否为6位
            Editable currentPw = passwordInput.getText();
            if (TextUtils.isEmpty(currentPw)) {
                ToastUtils.showBlackToast("请输入六位密码");
                return true;
            } else {
                if (currentPw.length() == 6) {
                    return false;
                } else {
                    ToastUtils.showBlackToast("请输入六位密码");
                    return true;
                }
            }
        } else {
            // 直播间密码未启用，不需要判断密码是否合法
            return false;
        }
    }

    /**
     * 设置屏幕方向
     *
     * @param orientation 设置屏幕方向
     */
    private void setOrientation(int orientation) {
        // 设置屏幕方向图标
        orientationIcon.setSelected(orientation == 1);
        // An orientation of 1 selects the icon and the vertical-screen label, and any other value
        // gives the horizontal label; both orientation fields get the same value so the form and
        // submitLive stay in step.
        screenOrientation = orientation;
        orientationText.setText(activityContext.getString(orientation == 1 ? R.string.basetxt_vertical_screen156 : R.string.basetxt_horizon_screen176));
        defaultOrientation = orientation;
        // 设置云盘是否展示
        if (orientation == 1) {
            // Only the row is hidden in vertical mode; the cloud-disk selection and dropBoxFiles
            // are kept, and submitLive skips them because defaultOrientation is then not 0.
            dropBoxLayout.setVisibility(View.GONE);
        } else {
            dropBoxLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新辅教页面
     *
     * @param tutors 辅教list
     */
    private void updateTutorEmptyState(List<MyTutorList.DataBean> tutors) {
        // Null and empty lists are treated alike. With 3 or more tutors only the list button is
        // shown; with 1 or 2 tutors, or none, only the add button is shown.
        boolean isEmpty = tutors == null || tutors.size() <= 0;
        if (!isEmpty) {
            if (tutors.size() >= 3) {
                addTutorButton.setVisibility(View.GONE);
                tutorListButton.setVisibility(View.VISIBLE);
            } else {
                addTutorButton.setVisibility(View.VISIBLE);
                tutorListButton.setVisibility(View.GONE);
            }
        } else {
            addTutorButton.setVisibility(View.VISIBLE);
            tutorListButton.setVisibility(View.GONE);
        }
    }

    /**
     * 定位信息缺失或过期时重新定位
     */
    private void loadLiveAd() {
        // Refreshes the stored user location used for the live. A new fix is requested unless both
        // stored coordinates parse to positive values and the last save is recent enough.
        final UserInfoUtil userInfo = UserInfoUtil.Companion.getInstanceLazy();
        double oldLongitude = AppUtils.parseDoubleSafe(userInfo.getUserLocationLongitude());
        double oldLatitude = AppUtils.parseDoubleSafe(userInfo.getUserLocationLatitude());
        boolean needUpdate = true;
        if (oldLongitude > 0 && oldLatitude > 0) {
            long lastUpdateTime = userInfo.getSaveLiveLocationTime();
            long currentTime = System.currentTimeMillis() / 1000;
            double setUpTime = userInfo.getLocationUpdateTime();
            // All times are in seconds. For example, with a last save of 1000 and an interval of
            // 600, at 1500 the gap of 500 is not above 600, so nothing is requested; at 1700 the
            // gap of 700 is, so a fix is requested. A last save of 0 always forces a request.
            if (lastUpdateTime > 0 && !(currentTime - lastUpdateTime > setUpTime)) {
                needUpdate = false;
            } else {
                needUpdate = true;
            }
        }
        if (needUpdate) {
            // 获取经纬度
            GDLocationUtil gdLocationUtil = GDLocationUtil.Companion.getInstanceLazy();
            // The callbacks only stamp the save time, on success and on failure alike; failure
            // also blanks the stored longitude and latitude.
            gdLocationUtil.requestLocation(activityContext, new GDLocationUtil.LocationCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    long currentTime = System.currentTimeMillis() / 1000;
                    userInfo.setSaveLiveLocationTime(currentTime);
                }

                @Override
                public void onFailure() {
                    userInfo.setUserLocationLongitude("");
                    userInfo.setUserLocationLatitude("");
                    long currentTime = System.currentTimeMillis() / 1000;
                    userInfo.setSaveLiveLocationTime(currentTime);

                }
            });
        }
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Three routes end the same way: permission already held, granted by the dialog, or
        // granted on the settings page. Each opens a camera only if none is held, starts the
        // preview only when the holder exists, then runs loadLiveAd; every refusal shows a toast
        // and finishes the activity.
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        final boolean isCameraGranted = permissionHelper.isCameraGranted(this);
        if (!isCameraGranted) {
            permissionHelper.requestCamera(this, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    LogUtils.e("tag", "requestCameraPermission 相机打开 allGranted:" + all);
                    // all is false when only part of the requested group was granted, and that
                    // case is handled as a refusal.
                    if (all) {
                        // Open failures are caught here so that loadLiveAd still runs after a
                        // camera error.
                        try {
                            LogUtils.e("tag", "requestCameraPermission " + "checkCameraHardware(activity):" + hasCameraFeature(activityContext) + "  mCamera:" + camera);
                            if (hasCameraFeature(activityContext)) {
                                if (camera == null) {
                                    camera = openCamera();
                                    LogUtils.e("tag", "requestCameraPermission " + "mCamera:" + camera);
                                    if (surfaceHolder != null) {
                                        if (camera != null) {
                                            startCameraPreview(camera, surfaceHolder, cameraId);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("tag", "相机打开失败！");
                        }
                        loadLiveAd();
                    } else {
                        ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_no_cameissions2121));
                        finish();
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean never) {
                    // never means the user blocked further prompts, so the system permission page
                    // is opened and its own two callbacks decide between opening the camera and
                    // finishing.
                    if (never) {
                        XXPermissions.startPermissionActivity(OpenLiveActivity.this, permissions, new OnPermissionPageCallback() {
                            @Override
                            public void onGranted() {
                                try {
                                    if (hasCameraFeature(activityContext)) {
                                        if (camera == null) {
                                            camera = openCamera();
                                            if (surfaceHolder != null) {
                                                if (camera != null) {
                                                    startCameraPreview(camera, surfaceHolder, cameraId);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.e("tag", "相机打开失败！");
                                }
                                loadLiveAd();
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_no_cameissions2121));
                                finish();
                            }
                        });
                    } else {
                        ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_no_cameissions2121));
                        finish();
                    }
                }
            });
        } else {
            try {
                if (hasCameraFeature(activityContext)) {
                    if (camera == null) {
                        camera = openCamera();
                        if (surfaceHolder != null) {
                            if (camera != null) {
                                startCameraPreview(camera, surfaceHolder, cameraId);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("tag", "相机打开失败！");
            }
            loadLiveAd();
        }
    }

    /**
     * 退出界面
     */
    private void exitPage() {
        // finish also releases the camera; releaseCamera nulls the field, so its second call in
        // this sequence does nothing.
        releaseCamera();
        finish();
    }

    /**
     * 获取相机实例
     */
    private Camera openCamera() {
        // Returns null when no camera matches the wanted facing or when Camera.open throws, for
        // example because another app holds the camera.
        Camera c = null;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                // A cameraFacing of 1 looks for CameraInfo.facing 0 (CAMERA_FACING_BACK), and 0
                // looks for 1 (CAMERA_FACING_FRONT). The first match is opened and its index saved
                // in cameraId; with no match, c stays null and cameraId keeps its old value.
                if (cameraInfo.facing == (cameraFacing == 1 ? 0 : 1)) {
                    // 在无法获取相机或者相机被占用的情况下不能获取相机实例
                    // 此时抛出异常 如"Fail to connect to camera service"
                    c = Camera.open(i);
                    cameraId = i;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.e("camera", "Camera is not available (in use or does not exist)");
        }
        return c;
    }

    /**
     * 选择直播模式后开播
     */
    private void showLiveTypeDialog() {
        // Called only for notice-detail launches. The dialog cannot be cancelled, so submission
        // goes on once a mode is picked.
        LiveTypeDialog dialog = new LiveTypeDialog(activityContext);
        dialog.setBackgroundColor(0xCCEBEDF2)
                .setAnimated(true)
                .setCancelable(false)
                .setModeListener(new LiveTypeDialog.OnModeSelectListener() {
                    @Override
                    public void onModeSelected(View dialogView, int modeIndex, LiveTypeDialog dialog) {
                        // Mode index 2 gives liveMode 4 and any other index gives 1;
                        // onAddLiveSuccess later reads 4 as a portrait push for notice-detail
                        // launches.
                        if (modeIndex == 2) {
                            liveMode = 4;
                        } else {
                            liveMode = 1;
                        }
                        submitLive();
                    }
                }).show();
    }

    /**
     * 页面恢复时刷新数据
     */
    private void resumePresenter() {
        // livePresenter is nulled by finish and onDestroy, so the tutor refresh is skipped once
        // the screen is closing.
        if (null != livePresenter) {
            // 请求辅教列表
            livePresenter.loadMyTutors();
        }
    }

    /**
     * 向左滑出当前View，右侧滑入新View
     *
     * @param outView 滑出View
     * @param inView  滑入View
     */
    private void slideFromRight(final View outView, final View inView) {
        // Mirror of slideFromLeft: the outgoing view leaves to the left while the incoming one
        // enters from the right, over the same 150 ms.
        ObjectAnimator outViewAnim = ObjectAnimator.ofFloat(outView, "translationX", 0, -screenWidth);
        ObjectAnimator inViewAnim = ObjectAnimator.ofFloat(inView, "translationX", screenWidth, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(outViewAnim).with(inViewAnim);
        animatorSet.setDuration(150);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                outView.setVisibility(View.VISIBLE);
                inView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The outgoing view ends GONE here, unlike slideFromLeft, which leaves it
                // INVISIBLE.
                outView.setVisibility(View.GONE);
                inView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * 初始化首页数据
     */
    private void initFirstView() {
        // Applies the default form state. Orientation is re-applied from defaultOrientation (0 at
        // first), ordinary users are checked with the price box filled from goldPrice, and the
        // cloud disk is unchecked.
        firstView.setVisibility(View.VISIBLE);
        noticeViewLayout.setVisibility(View.GONE);
        setOrientation(defaultOrientation);
        // 默认情况下普通用户选中，且显示价格输入框
        setCommonUserSelected(true);
        // 默认情况下云盘未选中
        setDropBoxSelected(false);
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        // The preview callback is cleared before stopping so no frame reaches a released camera;
        // nulling the field makes later calls no-ops and lets the open paths see that no camera is
        // held.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Combines the display rotation in degrees with the sensor orientation. For a front camera
     * (facing 1) the sum is mirrored: sensor 270 at ROTATION_90 gives (270+90)%360 = 0, then
     * (360-0)%360 = 0. For a back camera, sensor 90 at ROTATION_0 gives (90-0+360)%360 = 90.
     * Exceptions are printed and ignored.
     */
    public static void setCameraDisplayOrientation(Activity activity,
                                                   int cameraId, Camera camera) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int result;

            if (info.facing == 1) {
                result = (info.orientation + degrees) % 360;
                // The extra subtraction compensates for the mirrored preview of a front camera.
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            if (camera != null) {
                camera.setDisplayOrientation(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置普通用户是否选中
     *
     * @param isCheck check？
     */
    private void setCommonUserSelected(boolean isCheck) {
        if (isCheck) {
            commonUserCheck.setSelected(true);
            commonUserText.setText(activityContext.getString(R.string.basetxt_ordinary_users1415));
            commonPriceLayout.setVisibility(View.VISIBLE);

            String freeTag = activityContext.getString(R.string.basetxt_free_end_tag);
            String goldTag = activityContext.getString(R.string.basetxt_gold_end_tag);
            // A goldPrice of 30 shows "30" followed by the gold suffix. A goldPrice of 0 or below
            // shows the free tag, which submitLive and onClick both read as a price of 0.
            String needGold = goldPrice > 0 ? (goldPrice + goldTag) : freeTag;

            commonPriceInput.setText(needGold);
        } else {
            commonUserCheck.setSelected(false);
            commonUserText.setText(activityContext.getString(R.string.basetxt_ordinary_user1312));
            // INVISIBLE keeps the row's space so the form does not jump. The text is cleared, and
            // submitLive sends "-1" because the check is now off.
            commonPriceLayout.setVisibility(View.INVISIBLE);
            commonPriceInput.getText().clear();
        }
    }

    /**
     * 刷新生成公告按钮的状态
     */
    private void updateStartButtonState() {
        // Runs after each picker choice and once from initView; the notice button stays disabled
        // at 0.6 alpha until both a date and a time are set.
        if (TextUtils.isEmpty(noticeDate) || TextUtils.isEmpty(noticeTime)) {
            createNoticeButton.setEnabled(false);
            createNoticeButton.setAlpha(0.6f);
        } else {
            createNoticeButton.setEnabled(true);
            createNoticeButton.setAlpha(1.0f);
        }
    }


    /**
     * 更新分享按钮的状态
     */
    private void updateShareStates() {
        // Each channel's two icons, on the first page and on the notice page, mirror shareChannel.
        // An empty shareChannel fails every comparison with the non-empty tags, so all icons are
        // deselected.
        firstMomentsShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_pengyouquan"));
        noticeMomentsShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_pengyouquan"));
        firstWechatShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_weixin"));
        noticeWechatShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_weixin"));
        firstQqShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_qq"));
        noticeQqShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_qq"));
        firstWeiboShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_weibo"));
        noticeWeiboShare.setSelected(AppUtils.isEqualOrBothEmpty(shareChannel, "share_weibo"));
    }

    /**
     * 开始预览相机
     *
     * @param camera        相机实例
     * @param surfaceHolder surfaceView容器
     */
    private void startCameraPreview(Camera camera, SurfaceHolder surfaceHolder, int cameraId) {
        // The rotation is set before the surface is attached. Only the IOException from
        // setPreviewDisplay is caught here; other exceptions from the camera calls propagate to
        // the caller.
        try {
            setCameraDisplayOrientation(activityContext, cameraId, camera);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("camera", "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * 设置云盘是否被选中
     *
     * @param selected 是否被选中
     */
    private void setDropBoxSelected(boolean selected) {
        // Unchecking only hides the selector and leaves dropBoxFiles untouched, and submitLive
        // ignores the files while the check icon is off. Both branches reset the label to the
        // default prompt, replacing any count shown earlier.
        if (selected) {
            dropBoxCheckIcon.setSelected(true);
            dropBoxSelectText.setText("去选择");
            dropBoxSelectText.setVisibility(View.VISIBLE);
            dropBoxMoreIcon.setVisibility(View.VISIBLE);
        } else {
            dropBoxCheckIcon.setSelected(false);
            dropBoxSelectText.setText("去选择");
            dropBoxSelectText.setVisibility(View.INVISIBLE);
            dropBoxMoreIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 提交直播
     */
    private void submitLive() {
        // Assumes onClick has already validated the form. The overlay shown here is dismissed by
        // the add-live or push listeners on failure, and on the notice path after success.
        loadingDialog.show();

        // 如果付费是否可见
        boolean commoUserSelected = commonUserCheck.isSelected();
        // Unchecked ordinary users send "-1". Otherwise the free tag or an empty box gives "0",
        // and a priced value loses its trailing gold suffix, so "25" plus the suffix becomes "25";
        // text without the suffix is sent as typed.
        if (!commoUserSelected) {
            // 用户不可见，价格为-1
            priceValue = "-1";
        } else {
            String commonValue = commonPriceInput.getText().toString();
            // 如果聊天金币数值不为空的时候
            if (!TextUtils.isEmpty(commonValue)) {
                if (AppUtils.isEqualOrBothEmpty(commonValue, activityContext.getString(R.string.basetxt_free_end_tag))) {
                    priceValue = "0";
                } else {
                    priceValue = commonValue.substring(0, commonValue.endsWith(activityContext.getString(R.string.basetxt_gold_end_tag)) ? commonValue.indexOf(activityContext.getString(R.string.basetxt_gold_end_tag)) : commonValue.length());
                }
            } else {
                priceValue = "0";
            }
        }

        // Only the button for the current path is disabled, to block a second submit; the add-live
        // listeners re-enable the same button on failure.
        if (isScheduled) {
            createNoticeButton.setEnabled(false);
        } else {
            startLiveButton.setEnabled(false);
        }


        // A password is sent only while the switch is on, where isPasswordInvalid has already
        // required exactly 6 characters.
        String password = "";
        boolean isPwOpen = passwordToggleIcon.isSelected();
        if (isPwOpen) {
            // 启用密码！
            Editable currentPw = passwordInput.getText();
            if (!TextUtils.isEmpty(currentPw)) {
                password = currentPw.toString();
            }
        }

        // This local shadows the liveId field. For notice-detail launches it carries the notice's
        // id, and for any other launch it stays empty.
        String liveId = "";
        if (AppUtils.isEqualOrBothEmpty(fromPage, "NoticeDetail")) {
            if (noticeData != null) {
                liveId = String.valueOf(noticeData.getId());
            }
        }

        // Files are attached only in horizontal mode (defaultOrientation 0) with the cloud-disk
        // check on.
        String uploadFiles = "";
        if (defaultOrientation == 0) {
            if (dropBoxCheckIcon.isSelected()) {
                uploadFiles = dropBoxFiles;
            }
        }


        // Every argument is a string, and two slots are passed as empty strings. The outcome
        // arrives through the AddLiveListener set in initData2.
        if (livePresenter != null) {
            livePresenter.addLive(liveTitle, coverUrl, liveStartTime, String.valueOf(screenOrientation), priceValue, payType, "", String.valueOf(cameraFacing), "", String.valueOf(liveType), password, liveId, uploadFiles);
        }

    }

    /***
     * 判断定义的直播间 价格跟到底价值对比
     */
    private boolean isPriceBelowMinimum(int priceInfo) {
        // Applies only while ordinary users are checked and a positive minimum is known. With
        // goldPrice 50, a price of 30 shows a dialog naming 50 and returns true so the caller
        // stops; 50 or more passes. Unchecked users arrive as -1 and skip the check.
        if (commonUserCheck.isSelected()) {
            if (priceInfo < goldPrice && goldPrice > 0) {
                MessageDialog dialog = new MessageDialog(activityContext);
                dialog.setMessage(getString(R.string.live_numb_price) + goldPrice + getString(R.string.live_numb_price_end));
                dialog.setConfirmText(getString(R.string.basetxt_oh_i_see812));
                dialog.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_open_live;
    }

    @Override
    public void initVariables() {
        activityContext = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        cornerRadius = DensityUtils.dp2px(activityContext, 6);
        int widthDistance = DensityUtils.dp2px(activityContext, 50);
        coverWidth = screenWidth - widthDistance;
        // The cover is the screen width less 50 dp, with height in a 178:320 ratio to that width.
        // For example, 1080 px at 3x density gives 1080 - 150 = 930 px wide, and 930*178/320 = 517
        // px high after integer division.
        int coverDistance = coverWidth * 178 / 320;
        coverHeight = coverDistance;
        // Paired with the unregister in onDestroy; without it onMessageEvent would never receive
        // cloud-disk selections.
        EventBus.getDefault().register(this); // 接收云盘文件选择事件
        Intent intent = getIntent();
        if (null != intent) {
            // 标记数据的来源地址
            fromPage = intent.getStringExtra("from");
            // 预约数据
            noticeData = (NoticeDetailModel.DataBean) intent.getSerializableExtra("LiveData");
        }
    }

    @Override
    public void initListeners() {
        // dataPresenter is created in initView, and the null check skips both loads if this method
        // runs earlier. The price arrives through the listener set in initData2.
        if (dataPresenter != null) {
            dataPresenter.loadLabels();
            dataPresenter.loadPrice();
        }
    }

    @Override
    public void initData2() {
        // 监听屏幕虚拟键盘的收起和展开
        SoftKeyboardWatcher.attach(activityContext).setListener(new SoftKeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardHidden() {
                commonPriceInput.clearFocus();
                liveTitleInput.clearFocus();
                firstView.requestFocus();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onVisibleHeightChanged(int keyboardHeight) {

            }
        });
        // 点击
        closeFirstButton.setOnClickListener(this);
        closePageButton.setOnClickListener(this);
        backToFirstButton.setOnClickListener(this);
        firstMomentsShare.setOnClickListener(this);
        noticeMomentsShare.setOnClickListener(this);
        firstQqShare.setOnClickListener(this);
        noticeQqShare.setOnClickListener(this);
        firstWechatShare.setOnClickListener(this);
        noticeWechatShare.setOnClickListener(this);
        firstWeiboShare.setOnClickListener(this);
        noticeWeiboShare.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        resetCoverText.setOnClickListener(this);
        commonUserLayout.setOnClickListener(this);
        addTutorButton.setOnClickListener(this);
        tutorListButton.setOnClickListener(this);
        mySchoolText.setOnClickListener(this);
        passwordToggleLayout.setOnClickListener(this);
        dropBoxCheckLayout.setOnClickListener(this);
        dropBoxSelectText.setOnClickListener(this);
        // Once every password cell is filled, the keyboard is hidden.
        passwordInput.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void onTextCompleted(CharSequence text) {
                KeyboardUtils.hideKeyboard(passwordInput, activityContext);
            }

            @Override
            public void onTextChanged(CharSequence text) {

            }
        });
        createNoticeLayout.setOnClickListener(this);
        startLiveButton.setOnClickListener(this);
        noticeDateLayout.setOnClickListener(this);
        noticeTimeLayout.setOnClickListener(this);
        createNoticeButton.setOnClickListener(this);
        // Tapping the price row focuses the input and strips the gold suffix so the user edits
        // bare digits: "30" plus the suffix becomes "30", with the cursor placed at the end.
        commonPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPriceInput.requestFocus();
                InputMethodUtil.showSoftInput(commonPriceInput, activityContext);
                String userInputPrice = commonPriceInput.getText().toString();
                if (!TextUtils.isEmpty(userInputPrice)) {
                    String convertPrice = userInputPrice.substring(0, userInputPrice.endsWith(activityContext.getString(R.string.basetxt_gold_end_tag)) ? userInputPrice.indexOf(activityContext.getString(R.string.basetxt_gold_end_tag)) : userInputPrice.length());
                    commonPriceInput.setText(convertPrice);
                    commonPriceInput.setSelection(convertPrice.length());
                }
            }
        });
        // On focus the suffix is stripped as on a row tap. On focus loss, any non-empty text other
        // than the free tag gets the suffix appended, so "45" becomes "45" plus the suffix. Empty
        // text is left alone in both cases.
        commonPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String userInputPrice = commonPriceInput.getText().toString();
                if (!TextUtils.isEmpty(userInputPrice)) {
                    if (hasFocus) {
                        commonPriceInput.requestFocus();
                        InputMethodUtil.showSoftInput(commonPriceInput, activityContext);
                        String convertPrice = userInputPrice.substring(0, userInputPrice.endsWith(activityContext.getString(R.string.basetxt_gold_end_tag)) ? userInputPrice.indexOf(activityContext.getString(R.string.basetxt_gold_end_tag)) : userInputPrice.length());
                        commonPriceInput.setText(convertPrice);
                        commonPriceInput.setSelection(convertPrice.length());
                    } else if (!AppUtils.isEqualOrBothEmpty(userInputPrice, activityContext.getString(R.string.basetxt_free_end_tag))) {
                        commonPriceInput.setText(userInputPrice + activityContext.getString(R.string.basetxt_gold_end_tag));
                    }
                }
            }
        });

        // Only a non-empty title is copied to liveTitle on focus loss. Both submit paths reread
        // the box anyway, so an emptied box is still caught by the length check.
        liveTitleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String inputTitle = liveTitleInput.getText().toString();
                if (!TextUtils.isEmpty(inputTitle)) {
                    if (hasFocus) {
                        liveTitleInput.setSelection(inputTitle.length());
                    } else {
                        liveTitle = inputTitle;
                        liveTitleInput.setText(inputTitle);
                    }
                }
            }
        });


        // 我的辅教列表回调
        livePresenter.setTutorListListener(new LiveRequestPresenter.TutorListListener() {
            @Override
            public void onTutorListSuccess(List<MyTutorList.DataBean> tutors) {
                updateTutorEmptyState(tutors);
                if (tutors != null && tutors.size() > 0) {
                    tutorAdapter.setTutors(tutors);
                } else {
                    tutorAdapter.setTutors(null);
                }
            }

            @Override
            public void onTutorListError(String error) {
                updateTutorEmptyState(null);
                tutorAdapter.setTutors(null);
                LogUtils.e("tag", "我的助教列表获取失败:" + error);
            }
        });


        // Both failure paths, a null data body and onAddLiveError, re-enable the button that
        // submitLive disabled and dismiss the overlay.
        livePresenter.setLiveListener(new LiveRequestPresenter.AddLiveListener() {
            @Override
            public void onAddLiveSuccess(AddLive.DataBean data) {
                if (data != null) {
                    int liveId = data.getId();
                    OpenLiveActivity.this.liveId = liveId;

                    String publishUrl = data.getPublish_url();
                    String params = data.getPublish_para();
                    // The push address is the URL with its parameter string appended directly,
                    // with no separator added.
                    OpenLiveActivity.this.publishUrl = (publishUrl + params);

                    // The chosen share channel is saved through LiveUserPrefs, and an empty string
                    // is saved when none is chosen.
                    if (TextUtils.isEmpty(shareChannel)) {
                        coverShared = false;
                        LiveUserPrefs.setShareChannel("");
                    } else {
                        coverShared = true;
                        LiveUserPrefs.setShareChannel(shareChannel);
                    }

                    // On the notice page the live was created as a notice, so the notice page
                    // opens and this screen closes. Otherwise a push stream is requested and the
                    // push listener finishes the flow.
                    if (viewState == ViewState.NOTICE_VIEW) {
                        loadingDialog.dismiss();
                        createNoticeButton.setEnabled(true);
                        LiveLauncher.openNoticePage(activityContext, liveId, coverShared);
                        exitPage();
                    } else {
                        // A portrait push is requested only for notice-detail launches where the
                        // type dialog set liveMode 4.
                        boolean isPortraitLive = false;
                        if (AppUtils.isEqualOrBothEmpty(fromPage, "NoticeDetail")) {
                            if (liveMode == 4) {
                                isPortraitLive = true;
                            }
                        }
                        if (livePresenter != null) {
                            livePresenter.pushLiveStream(String.valueOf(liveId), isPortraitLive);
                        }
                    }
                } else {
                    if (isScheduled) {
                        createNoticeButton.setEnabled(true);
                    } else {
                        startLiveButton.setEnabled(true);
                    }
                    loadingDialog.dismiss();
                    ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_live_add_failed1521));
                }
            }

            @Override
            public void onAddLiveError(String error) {
                if (isScheduled) {
                    createNoticeButton.setEnabled(true);
                } else {
                    startLiveButton.setEnabled(true);
                }
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(error);
            }
        });

        // On success the push screen receives the stored liveId, mode, push address, share flag,
        // camera facing and cover, then exitPage releases the camera and closes this screen.
        livePresenter.setPushListener(new LiveRequestPresenter.PushListener() {
            @Override
            public void onPushSuccess() {
                startLiveButton.setEnabled(true);
                LiveLauncher.startLivePush(activityContext, liveId, liveMode,
                        publishUrl, coverShared,
                        cameraFacing, coverUrl);
                exitPage();
            }

            @Override
            public void onPushError(String error) {
                startLiveButton.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(error);
            }
        });

        // Item taps are throttled and open the tutor list with false as the last argument, like
        // tutorListButton, whereas addTutorButton passes true.
        tutorAdapter.setOnItemClickListener(new CreateLiveTutorAdapter.TutorItemClickListener() {
            @Override
            public void onItemClick() {
                if (!AppUtils.isThrottledOne(500)) {
                    // 跳转到我的辅教列表
                    LiveLauncher.openTutorList(activityContext, 0, false);
                }
            }
        });
        dataPresenter.setPriceListener(new LiveQueryRequester.PriceListener() {
            @Override
            public void onPriceLoaded(int price) {
                // The box is refilled only while ordinary users are checked and it still shows the
                // free tag, so a price the user already typed is not overwritten.
                goldPrice = price;
                if (commonUserCheck.isSelected() && AppUtils.isEqualOrBothEmpty(commonPriceInput.getText().toString(), activityContext.getString(R.string.basetxt_free_end_tag))) {
                    setCommonUserSelected(true);
                }
            }

            @Override
            public void onError(String error) {
                LogUtils.e("tag", error);
            }
        });
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingOverlay(activityContext);
        loadingDialog.setBackgroundColor(0xCC000000);
        loadingDialog.setCancelable(false);
        loadingDialog.setEnabled(false);

        livePresenter = new LiveRequestPresenter();
        dataPresenter = new LiveQueryRequester();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        // 初始化surfaceView
        cameraView = (SurfaceView) findViewById(R.id.sv_camera);
        surfaceHolder = cameraView.getHolder();
        // Registering as the holder callback drives surfaceCreated, surfaceChanged and
        // surfaceDestroyed, which open, restart and release the camera.
        surfaceHolder.addCallback(this);
        firstView = (LinearLayout) findViewById(R.id.ll_fist_view);//  启动界面根布局
        switchCameraButton = (LinearLayout) findViewById(R.id.btn_overturn); // 切换相机
        orientationButton = (LinearLayout) findViewById(R.id.btn_screen_orientation); // 切换横竖屏样式
        orientationIcon = ((ImageView) findViewById(R.id.iv_screen_orientation));
        orientationText = ((TextView) findViewById(R.id.tv_screen_orientation));
        closeFirstButton = (ImageView) findViewById(R.id.iv_close_first); // 关闭首页界面
        // 预览封面区域
        firstTopView = (RelativeLayout) findViewById(R.id.rl_first_top_view);
        liveCover = (ImageView) findViewById(R.id.iv_live_cover); // 预览封面
        resetCoverText = (TextView) findViewById(R.id.tv_reset_cover); // 重置封面
        liveTitleInput = (EditText) findViewById(R.id.et_live_title); // 视频标题
        // 仅VIP付费设置
        onlyVipLayout = (LinearLayout) findViewById(R.id.ll_only_vip);
        vipPriceLayout = (LinearLayout) findViewById(R.id.ll_vip_et); // vip付费设置
        vipPriceInput = (EditText) findViewById(R.id.et_vip_price); // vip付费输入框
        // 关闭编辑
        vipPriceInput.setInputType(InputType.TYPE_NULL);
        vipPriceInput.setFocusable(false);
        vipPriceInput.setFocusableInTouchMode(false);
        vipPriceInput.setTextIsSelectable(false);
        commonUserLayout = (LinearLayout) findViewById(R.id.ll_common_user); // 普通用户根布局
        commonUserCheck = (ImageView) findViewById(R.id.iv_check_common_user);
        commonUserText = (TextView) findViewById(R.id.tv_common_user);
        commonPriceLayout = (LinearLayout) findViewById(R.id.ll_common_et);
        commonPriceInput = (EditText) findViewById(R.id.et_common_user_price); // 普通用户输入框
        tutorRecycler = (RecyclerView) findViewById(R.id.rv_my_tutor);
        addTutorButton = (ImageView) findViewById(R.id.iv_add_tutor); // 添加辅教
        tutorListButton = (ImageView) findViewById(R.id.iv_to_tutor_list); // 跳转我的辅教列表
        mySchoolText = (TextView) findViewById(R.id.tv_my_school);
        moreSchoolIcon = (ImageView) findViewById(R.id.iv_more_school);
        firstShareLayout = (LinearLayout) findViewById(R.id.ll_share_first);
        // 分享第一页
        firstMomentsShare = (ImageView) findViewById(R.id.iv_share_pengyouquan_first);
        firstWechatShare = (ImageView) findViewById(R.id.iv_share_wechat_first);
        firstQqShare = (ImageView) findViewById(R.id.iv_share_qq_first);
        firstWeiboShare = (ImageView) findViewById(R.id.iv_share_weibo_first);

        createNoticeLayout = (LinearLayout) findViewById(R.id.ll_create_notice);
        startLiveButton = (TextView) findViewById(R.id.btn_to_start_live);
        noticeViewLayout = (LinearLayout) findViewById(R.id.ll_create_notice_view);
        backToFirstButton = (ImageView) findViewById(R.id.iv_back_to_first);
        closePageButton = (ImageView) findViewById(R.id.iv_close_page);
        noticeTopView = (RelativeLayout) findViewById(R.id.rl_notice_top_view);
        noticeCover = (ImageView) findViewById(R.id.iv_live_cover_notice);
        noticeSubhead = (TextView) findViewById(R.id.tv_live_subhead);
        noticeTitleText = (TextView) findViewById(R.id.tv_live_title_notice);
        normalPriceText = (TextView) findViewById(R.id.tv_normal_price);
        vipTagIcon = (ImageView) findViewById(R.id.iv_vip_tag);
        vipPriceText = (TextView) findViewById(R.id.tv_vip_price);
        noticeDateLayout = (LinearLayout) findViewById(R.id.ll_live_notice_date);
        noticeDateText = (TextView) findViewById(R.id.tv_live_notice_date);
        noticeTimeLayout = (LinearLayout) findViewById(R.id.ll_live_notice_time);
        noticeTimeText = (TextView) findViewById(R.id.tv_live_notice_time);
        priceTab = (TextView) findViewById(R.id.tvPriceTab);
        vipPriceRow = (RelativeLayout) findViewById(R.id.rlVipPrice);
        commonPriceRow = (RelativeLayout) findViewById(R.id.rlCommonPrice);

        noticeShareLayout = (LinearLayout) findViewById(R.id.ll_share_notice);
        noticeMomentsShare = (ImageView) findViewById(R.id.iv_share_pengyouquan_notice);
        noticeWechatShare = (ImageView) findViewById(R.id.iv_share_wechat_notice);
        noticeQqShare = (ImageView) findViewById(R.id.iv_share_qq_notice);
        noticeWeiboShare = (ImageView) findViewById(R.id.iv_share_weibo_notice);

        createNoticeButton = (TextView) findViewById(R.id.btn_to_create_notice);

        //设置密码相关初始化
        passwordToggleLayout = (LinearLayout) findViewById(R.id.llSetPw);
        passwordToggleIcon = (ImageView) findViewById(R.id.ivSetPw);
        passwordToggleText = (TextView) findViewById(R.id.tvSetPw);
        passwordInput = (SeparatedEditText) findViewById(R.id.setPW);


        dropBoxLayout = (LinearLayout) findViewById(R.id.llDropBoxLayout);
        dropBoxCheckLayout = (LinearLayout) findViewById(R.id.llCheckDropBox);
        dropBoxCheckIcon = (ImageView) findViewById(R.id.ivCheckDropBox);
        dropBoxSelectText = (TextView) findViewById(R.id.tvSelectDropBox);
        dropBoxMoreIcon = (ImageView) findViewById(R.id.ivMoreDropBox);


        // The password starts off; the notice-detail branch below may turn it on and fill it.
        passwordToggleIcon.setSelected(false); // 设置直播间密码未选中
        passwordInput.setVisibility(View.INVISIBLE);
        //设置封面高度
        AppUtils.setLinearSize(firstTopView, ActionBar.LayoutParams.MATCH_PARENT, coverHeight);
        AppUtils.setLinearSize(noticeTopView, ActionBar.LayoutParams.MATCH_PARENT, coverHeight);
        // 设置辅教Adapter
        LinearLayoutManager manager = new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false);
        tutorRecycler.setLayoutManager(manager);
        tutorAdapter = new CreateLiveTutorAdapter(activityContext);
        tutorRecycler.setAdapter(tutorAdapter);
        tutorRecycler.addItemDecoration(new ItemDividerLinear(activityContext, (20), (0)));
        // Shows the no-tutor state until the tutor listener reports a list.
        updateTutorEmptyState(null);


        // 初始化首页数据
        initFirstView();

        // 刷新生成公告按钮状态
        updateStartButtonState();

        // 设置按钮按压背景
        StateListDrawable start_background = CommonUtils.createPressedDrawable(0xFFF19946,
                0xFFFF8C00, com.zalrabex.bl.utils.DensityUtils.dp2px(activityContext, 22));
        startLiveButton.setBackground(start_background);


        StateListDrawable create_background = CommonUtils.createPressedDrawable(0xFFF19946,
                0xFFFF8C00, com.zalrabex.bl.utils.DensityUtils.dp2px(activityContext, 22));
        createNoticeButton.setBackground(create_background);


        // 用户信息
        UserInfoUtil userInfo = UserInfoUtil.Companion.getInstanceLazy();
        // The user's header image is the default cover, and a non-empty notice cover replaces it
        // below.
        coverUrl = userInfo.getUserHeaderImage();
        String userName = userInfo.getUserName();

        ParamsUtil paramsUtil = ParamsUtil.Companion.getLazyInstance();

        // 开播按钮尺寸
        int width1 = DensityUtils.dp2px(activityContext, 205);
        int width2 = DensityUtils.dp2px(activityContext, 299);
        int height = DensityUtils.dp2px(activityContext, 44);

        // For notice-detail launches the create-notice entry is hidden and the start button gets
        // the 299 dp width; otherwise it gets 205 dp beside the notice entry.
        if (AppUtils.isEqualOrBothEmpty(fromPage, "NoticeDetail")) {
            // 来自预约详情
            createNoticeLayout.setVisibility(View.GONE);
            //设置按钮宽度
            paramsUtil.applyLayoutByType(paramsUtil.getLinearType(), startLiveButton, width2, height, paramsUtil.getNoMargin(), paramsUtil.getNoMargin());

            // 回显预约数据
            if (noticeData != null) {
                //设置直播封面
                String cover = noticeData.getCover();
                if (!TextUtils.isEmpty(cover)) {
                    coverUrl = cover;
                }

                //设置直播标题
                String title = noticeData.getTitle();
                // An empty notice title falls back to the user name plus a fixed suffix; with no
                // user name either, liveTitle stays empty.
                if (!TextUtils.isEmpty(title)) {
                    liveTitle = title;
                } else {
                    if (!TextUtils.isEmpty(userName)) {
                        liveTitle = userName + activityContext.getString(R.string.basetxt_live_brg_class2918);
                    }
                }

                //设置价格
                int price = noticeData.getPrice();
                // A negative price restores the "ordinary users cannot watch" state, matching the
                // "-1" that submitLive sends. Otherwise the price becomes goldPrice so the price box
                // shows it.
                if (price >= 0) {
                    // A negative price leaves goldPrice unchanged, so isPriceBelowMinimum still
                    // uses whatever minimum loads later.
                    goldPrice = price;
                    setCommonUserSelected(true);
                } else {
                    setCommonUserSelected(false);
                }

                //设置密码
                String setPW = noticeData.getLivePasswordNum();
                // A stored password turns the switch on and fills the input, which is then subject
                // to the 6-character check on submit.
                if (!TextUtils.isEmpty(setPW)) {
                    //打开开关
                    passwordToggleIcon.setSelected(true);
                    passwordInput.setVisibility(View.VISIBLE);
                    passwordInput.setText(setPW);
                } else {
                    //关闭开关
                    passwordToggleIcon.setSelected(false);
                    passwordInput.setVisibility(View.INVISIBLE);
                }

                //设置云盘
                String cloudDisk = noticeData.getFileArr();
                // The stored JSON is parsed only to show a count, so three entries show the
                // "selected" label with 3. The raw string is kept in dropBoxFiles for submitLive.
                if (!TextUtils.isEmpty(cloudDisk)) {
                    setDropBoxSelected(true);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<LiveDropBoxFileModel>>() {
                    }.getType();
                    ArrayList<LiveDropBoxFileModel> selectedData = gson.fromJson(cloudDisk, type);
                    if (selectedData != null && !selectedData.isEmpty()) {
                        String text = "已选择 " + selectedData.size();
                        dropBoxSelectText.setText(text);
                    } else {
                        dropBoxFiles = "";
                        dropBoxSelectText.setText("去选择");
                    }
                    dropBoxFiles = cloudDisk;
                } else {
                    dropBoxFiles = "";
                    setDropBoxSelected(false);
                }
            }
        } else {
            //需要开启直播
            createNoticeLayout.setVisibility(View.VISIBLE);
            //设置按钮宽度
            paramsUtil.applyLayoutByType(paramsUtil.getLinearType(), startLiveButton, width1, height, paramsUtil.getNoMargin(), paramsUtil.getNoMargin());

            if (!TextUtils.isEmpty(userName)) {
                liveTitle = userName + activityContext.getString(R.string.basetxt_live_brg_class2918);
            }

            // 重置云盘文件
            dropBoxFiles = "";

        }


        // The cover is cropped from the top to the computed cover size, with only the top corners
        // rounded by cornerRadius; R.drawable.zhanwei_juxing is passed as the placeholder image.
        ImageLoader2.loadCroppedRoundedImage(
                activityContext,
                liveCover,
                coverWidth,
                coverHeight,
                CropTransformation.CropType.TOP,
                coverUrl,
                cornerRadius,
                RoundedCornersTransformation.CornerType.TOP,
                coverWidth,
                R.drawable.zhanwei_juxing
        );
        liveTitleInput.setText(liveTitle);

        // 显示价格标题和价格行
        priceTab.setVisibility(View.VISIBLE);
        vipPriceRow.setVisibility(View.VISIBLE);
        commonPriceRow.setVisibility(View.VISIBLE);

        {
            // Payment type and price start at "0"; submitLive recomputes priceValue before
            // anything is sent.
            payType = "0"; //付费类型
            priceValue = "0";
        }
    }

    public void showDatePicker(int year, int month, int day) {
        // 日期选择器，可选范围：当前时间至两年后年底
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        int basetime = AppUtils.parseIntSafe(AppUtils.currentYear());
        Calendar endDate = Calendar.getInstance();
        endDate.set((basetime + 2), 11, 31);
        selectedDate.set(year, month - 1, day);
        new TimePickerBuilder(activityContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored as yyyy-MM-dd and the notice button state is
                // refreshed.
                String textDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                noticeDate = textDate;
                noticeDateText.setText(textDate);
                updateStartButtonState();
            }
        }).setDate(selectedDate).setRangeDate(startDate, endDate)
                .setContentTextSize(18)
                .setTextColorCenter(0xFF666666)
                .setCyclic(true)
                .setTextColorOut(0xFF868FBF)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setBackgroundColor(0)
                .build()
                .show();
    }

    public void showTimePicker(int hour, int minutes) {
        // 时间选择器，可选范围：当前时间至两年后年底
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        int basetime = AppUtils.parseIntSafe(AppUtils.currentYear());
        Calendar endDate = Calendar.getInstance();
        endDate.set((basetime + 2), 11, 31);
        selectedDate.set(1, 2, 5, hour, minutes);
        // Only the hour and minute columns are shown. The choice is formatted with a full-width
        // colon, matching the pattern that createNoticeButton parses.
        new TimePickerBuilder(activityContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTime = AppUtils.formatDate(date, "HH：mm");
                noticeTime = dateTime;
                noticeTimeText.setText(dateTime);
                updateStartButtonState();
            }
        }).setDate(selectedDate).setRangeDate(startDate, endDate)
                .setContentTextSize(18)
                .setTextColorCenter(0xFF666666)
                .setCyclic(true)
                .setTextColorOut(0xFF868FBF)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setBackgroundColor(0)
                .build()
                .show();
    }

    @Override
    public void finish() {
        LogUtils.print("tag", "finish()");
        // Cancels the three pending presenter requests, nulls the presenter and releases the
        // camera. onDestroy repeats these steps, and the null check lets that second pass skip the
        // cancels.
        if (livePresenter != null) {
            livePresenter.cancelAddLive();
            livePresenter.cancelAssistList();
            livePresenter.cancelStartLive();
        }

        livePresenter = null;
        releaseCamera();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception thrown by the superclass result handling is printed and swallowed, so it
        // cannot crash the screen.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // When AppUtils.isThrottledOne(500) reports true, the whole click is dropped, so a quick
        // double tap does not run a handler twice.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (view == closePageButton || view == closeFirstButton) {
            exitPage();
        } else if (view == backToFirstButton) {
            slideFromLeft(noticeViewLayout, firstView);
            //切换状态
            viewState = ViewState.FIRST_VIEW;
        } else if (view == createNoticeLayout) {
            // Moving to the notice page checks, in order, the title through InputLengthFilter with
            // limit 15, a non-empty cover, the password, then the minimum price; any failure keeps
            // the first page.
            liveTitle = liveTitleInput.getText().toString();
            //检查名字有效范围
            boolean isTitleInvalid = InputLengthFilter.validateInput("直播标题", liveTitle, 15);
            if (isTitleInvalid) {
                return;
            }

            noticeTitleText.setText(liveTitle);


            if (TextUtils.isEmpty(coverUrl)) {
                ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_live_coe_empty2727));
                return;
            }
            ImageLoader2.loadCroppedRoundedImage(
                    activityContext,
                    noticeCover,
                    coverWidth,
                    coverHeight,
                    CropTransformation.CropType.TOP,
                    coverUrl,
                    cornerRadius,
                    RoundedCornersTransformation.CornerType.TOP,
                    coverWidth,
                    R.drawable.zhanwei_juxing
            );


            //设置了密码但密码位数不正确，不允许开启
            if (isPasswordInvalid()) {
                return;
            }


            //公告页面赋值
            noticeSubhead.setText(""); // 更新副标题

            // A chargeType of -1 means ordinary users cannot watch, 0 means free, and a positive
            // value is the price. A box showing "20" plus the suffix gives 20, the free tag or an
            // empty box gives 0, and an unchecked box keeps -1.
            int chargeType = -1;
            // 设置价格
            boolean commoUserSelected = commonUserCheck.isSelected();
            if (commoUserSelected) {
                String userInputPrice = commonPriceInput.getText().toString();
                if (!TextUtils.isEmpty(userInputPrice)) {
                    if (AppUtils.isEqualOrBothEmpty(userInputPrice, activityContext.getString(R.string.basetxt_free_end_tag))) {
                        priceValue = "0";
                    } else {
                        String convertPrice = userInputPrice.substring(0, userInputPrice.endsWith(activityContext.getString(R.string.basetxt_gold_end_tag)) ? userInputPrice.indexOf(activityContext.getString(R.string.basetxt_gold_end_tag)) : userInputPrice.length());
                        priceValue = convertPrice;
                    }
                    chargeType = AppUtils.parseIntSafe(priceValue);
                } else {
                    chargeType = 0;
                }
            }

            if (isPriceBelowMinimum(chargeType)) return;


            // Paid or hidden prices show the VIP tag. With a price, the normal row shows the
            // currency label plus the amount and the VIP row shows its free tag; when hidden, the
            // normal row disappears and the VIP row shows the member label plus the free tag.
            if (chargeType > 0 || chargeType == -1) {
                // 普通用户需付费或不可观看
                vipTagIcon.setVisibility(View.VISIBLE);
                vipPriceText.setVisibility(View.VISIBLE);

                String chargeText = activityContext.getString(R.string.basetxt_rmb33);
                if (chargeType > 0) {
                    // 普通用户的价格大于零
                    normalPriceText.setVisibility(View.VISIBLE);
                    chargeText = chargeText + String.valueOf(chargeType);
                    normalPriceText.setText(chargeText);

                    vipPriceText.setText(activityContext.getString(R.string.basetxt_free_cluber_tag));
                } else {
                    // 普通用户被设置为不可见
                    normalPriceText.setVisibility(View.GONE);
                    String freeButtonText = activityContext.getString(R.string.basetxt_sp_cluber_tag) + " " + activityContext.getString(R.string.basetxt_free_end_tag);
                    vipPriceText.setText(freeButtonText);
                }

            } else {
                // 免费状态
                normalPriceText.setText(activityContext.getString(R.string.basetxt_free_end_tag));
                normalPriceText.setVisibility(View.VISIBLE);
                vipTagIcon.setVisibility(View.GONE);
                vipPriceText.setVisibility(View.GONE);
            }

            //需要切换页面了
            slideFromRight(firstView, noticeViewLayout);
            //设置已在公告页面
            viewState = ViewState.NOTICE_VIEW;


        } else if (view == switchCameraButton) {
            // The held camera is released before the one with the opposite facing is opened. If no
            // camera has that facing, the loop ends and nothing changes.
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraFacing == 0) {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            // 释放摄像头资源
                            releaseCamera();
                            // 打开后置摄像头
                            camera = Camera.open(i);
                            //启动摄像头预览
                            if (camera != null) {
                                // The preview starts with the new index i; cameraId is updated
                                // right after, so later restarts use this sensor's rotation.
                                startCameraPreview(camera, surfaceHolder, i);
                            }
                            // 切换为后置
                            cameraFacing = 1;
                            cameraId = i;
                            break;
                        }
                    } else {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            // 释放摄像头资源
                            releaseCamera();
                            // 打开前置摄像头
                            camera = Camera.open(i);
                            //启动摄像头预览
                            if (camera != null) {
                                startCameraPreview(camera, surfaceHolder, i);
                            }
                            // 切换为前置
                            cameraFacing = 0;
                            cameraId = i;
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == orientationButton) {
            // Toggles between 1 and 0 based on the icon's current selection, which setOrientation
            // keeps in step.
            boolean isSelected = !orientationIcon.isSelected();
            setOrientation(isSelected ? 1 : 0);
        } else if (view == resetCoverText) {

        } else if (view == commonUserLayout) {
            // 是否选中普通用户
            boolean checkResult = !commonUserCheck.isSelected();
            setCommonUserSelected(checkResult);
        } else if (view == addTutorButton) {
            // 去添加辅教
            LiveLauncher.openTutorList(activityContext, 0, true);
        } else if (view == tutorListButton) {
            LiveLauncher.openTutorList(activityContext, 0, false);
        } else if (view == dropBoxCheckLayout) {
            // 取反
            boolean checkResult = !dropBoxCheckIcon.isSelected();
            setDropBoxSelected(checkResult);
        } else if (view == startLiveButton) {
            // Starting now runs the same title, cover, password and price checks as the notice
            // page before any permission request.
            liveTitle = liveTitleInput.getText().toString();

            //检查名字有效范围
            boolean isTitleInvalid = InputLengthFilter.validateInput("直播标题", liveTitle, 15);
            if (isTitleInvalid) {
                return;
            }

            if (TextUtils.isEmpty(coverUrl)) {
                ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_live_coe_empty2727));
                return;
            }

            if (isPasswordInvalid()) {
                return;
            }

            int chargeType = -1; // -1 表示不可观看
            // 价格检测开始
            boolean commoUserSelected = commonUserCheck.isSelected();
            if (commoUserSelected) {
                String userInputPrice = commonPriceInput.getText().toString();
                if (!TextUtils.isEmpty(userInputPrice)) {
                    if (AppUtils.isEqualOrBothEmpty(userInputPrice, activityContext.getString(R.string.basetxt_free_end_tag))) {
                        priceValue = "0";
                    } else {
                        String convertPrice = userInputPrice.substring(0, userInputPrice.endsWith(activityContext.getString(R.string.basetxt_gold_end_tag)) ? userInputPrice.indexOf(activityContext.getString(R.string.basetxt_gold_end_tag)) : userInputPrice.length());
                        priceValue = convertPrice;
                    }
                    chargeType = AppUtils.parseIntSafe(priceValue);
                } else {
                    chargeType = 0;
                }
            }

            if (isPriceBelowMinimum(chargeType)) return;

            // The start time is now in seconds and isScheduled is false, so submitLive disables
            // the start button rather than the notice button.
            liveStartTime = String.valueOf(System.currentTimeMillis() / 1000);
            isScheduled = false;
            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
            boolean isStorageGranted = permissionHelper.isStorageGroupGranted(activityContext);
            // Submission needs the storage group. A partial grant or a refusal shows a toast and
            // sends nothing; a permanent refusal also opens the settings page, and the user must
            // tap start again afterwards.
            if (!isStorageGranted) {
                permissionHelper.requestStorage(activityContext, new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            if (AppUtils.isEqualOrBothEmpty(fromPage, "NoticeDetail")) {
                                showLiveTypeDialog();
                            } else {
                                submitLive();
                            }
                        } else {
                            ToastUtils.showDefaultToast("缺少相关权限，以正常使用直播功能");
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        ToastUtils.showDefaultToast("缺少相关权限，以正常使用直播功能");
                        if (never) {
                            XXPermissions.startPermissionActivity(activityContext, permissions);
                        }
                    }
                });
            } else {
                if (AppUtils.isEqualOrBothEmpty(fromPage, "NoticeDetail")) {
                    // 弹框
                    showLiveTypeDialog();
                } else {
                    submitLive();
                }
            }

        } else if (view == noticeDateLayout) {
            // Defaults to today. A previously picked yyyy-MM-dd text is split on '-' so the picker
            // reopens on that date.
            String chooseDate = noticeDateText.getText().toString();
            String basetime = AppUtils.currentYear();
            int year = AppUtils.parseIntSafe(basetime);
            int month = AppUtils.parseIntSafe(AppUtils.currentMonth());
            int day = AppUtils.parseIntSafe(AppUtils.currentDay());
            if (!TextUtils.isEmpty(chooseDate)) {
                String[] items = AppUtils.split(chooseDate, "-");
                if (null != items) {
                    year = AppUtils.parseIntSafe(items[0]);
                    month = AppUtils.parseIntSafe(items[1]);
                    day = AppUtils.parseIntSafe(items[2]);
                }
            }
            showDatePicker(year, month, day);
        } else if (view == noticeTimeLayout) {
            // Defaults to the current hour and minute; a previous choice is split on the separator
            // string resource to reopen the picker on it.
            String chooseDate = noticeTimeText.getText().toString();
            int hour = AppUtils.parseIntSafe(AppUtils.currentHour());
            int minute = AppUtils.parseIntSafe(AppUtils.currentMinute());
            if (!TextUtils.isEmpty(chooseDate)) {
                String tag = activityContext.getString(R.string.basetxt_03);
                String[] items = AppUtils.splitText(chooseDate, tag);
                if (null != items) {
                    hour = AppUtils.parseIntSafe(items[0]);
                    minute = AppUtils.parseIntSafe(items[1]);
                }
            }
            showTimePicker(hour, minute);
        } else if (view == createNoticeButton) {
            // The date and time strings are joined with no separator and parsed with the matching
            // pattern yyyy-MM-ddHH：mm. A time in the past is rejected; otherwise liveStartTime
            // becomes that time in seconds.
            String datetime = noticeDate + noticeTime;
            long targetTime = AppUtils.parseDateToMillis(datetime, "yyyy-MM-ddHH：mm");
            // 判断日期是否大于当前日期
            if (System.currentTimeMillis() > targetTime) {
                ToastUtils.showBlackToast("预约时间不能小于当前时间");
                return;
            }
            liveStartTime = String.valueOf(targetTime / 1000);
            isScheduled = true;
            submitLive();
        } else if (view == firstMomentsShare || view == noticeMomentsShare) {
            // 朋友圈分享
            boolean isSelect = firstMomentsShare.isSelected() || noticeMomentsShare.isSelected();
            shareChannel = isSelect ? "" : "share_pengyouquan";
            updateShareStates();
        } else if (view == firstWechatShare || view == noticeWechatShare) {
            boolean isSelect = firstWechatShare.isSelected() || noticeWechatShare.isSelected();
            shareChannel = isSelect ? "" : "share_weixin";
            updateShareStates();
        } else if (view == firstQqShare || view == noticeQqShare) {
            boolean isSelect = firstQqShare.isSelected() || noticeQqShare.isSelected();
            shareChannel = isSelect ? "" : "share_qq";
            updateShareStates();
        } else if (view == firstWeiboShare || view == noticeWeiboShare) {
            boolean isSelect = firstWeiboShare.isSelected() || noticeWeiboShare.isSelected();
            shareChannel = isSelect ? "" : "share_weibo";
            updateShareStates();
        } else if (view == passwordToggleLayout) {
            // 密码开启关闭切换
            boolean isOpenPw = passwordToggleIcon.isSelected();
            if (isOpenPw) {
                // 如果是开启的，切换到未开启
                passwordToggleIcon.setSelected(false);
                passwordInput.setVisibility(View.INVISIBLE);
            } else {
                passwordToggleIcon.setSelected(true);
                passwordInput.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.print("tag", "onDestroy()");
        // Matches the register in initVariables. The cancel and release steps repeat those of
        // finish and are skipped or no-ops when finish already ran.
        EventBus.getDefault().unregister(this);
        if (livePresenter != null) {
            livePresenter.cancelAddLive();
            livePresenter.cancelAssistList();
            livePresenter.cancelStartLive();
        }
        livePresenter = null;
        releaseCamera();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the notice page, Back slides to the first page and consumes the key; on the first
        // page it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewState == ViewState.NOTICE_VIEW) {
                slideFromLeft(noticeViewLayout, firstView);
                //切换状态
                viewState = ViewState.FIRST_VIEW;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBLiveDropBoxFile message) {
        String event = message.getEvent();
        // Only the selection event is handled. A null or empty list clears the files and restores
        // the prompt. The count is shown even while the cloud-disk check is off, and submitLive
        // ignores the files in that state.
        if (CommonUtils.isStringEqual(event, "EB_LiveSelectDropBoxFile")) {
            ArrayList<LiveDropBoxFileModel> data = message.getSelectedData();
            if (data != null && !data.isEmpty()) {
                Gson gson = new Gson();
                String modelsJson = gson.toJson(data);
                dropBoxFiles = modelsJson;
                String text = "已选择 " + data.size();
                dropBoxSelectText.setText(text);
            } else {
                dropBoxFiles = "";
                dropBoxSelectText.setText("去选择");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is freed whenever the screen leaves the foreground. It is reopened by
        // checkCameraPermission in onStart, by surfaceCreated, or in onResume.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera only when none is held, the surface is still valid and permission is
        // granted, then refreshes the tutor list.
        if (camera == null && surfaceHolder != null && surfaceHolder.getSurface() != null
                && surfaceHolder.getSurface().isValid()
                && PermissionHelper.INSTANCE.isCameraGranted(this)) {
            camera = openCamera();
            if (camera != null) {
                startCameraPreview(camera, surfaceHolder, cameraId);
            }
        }
        resumePresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 检查相机权限，打开相机并更新定位
        checkCameraPermission();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // The preview is stopped and restarted so the display rotation and surface are
            // reapplied after a size or format change.
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
                camera.stopPreview();
                startCameraPreview(camera, surfaceHolder, cameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // No permission check is made here. Without permission, Camera.open throws inside
            // openCamera, which returns null, and the preview is skipped.
            if (camera == null) {
                camera = openCamera();
            }
            if (camera != null && surfaceHolder != null) {
                startCameraPreview(camera, surfaceHolder, cameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the surface is gone the preview has nowhere to draw, so the camera is released; a later
     * surfaceCreated or onResume opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 释放连接
        releaseCamera();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
