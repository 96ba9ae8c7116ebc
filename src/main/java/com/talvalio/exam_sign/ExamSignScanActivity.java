/*
 * Drives an exam check-in screen that identifies a candidate by a face photo or by manual ID card
 * entry, and then confirms the sign-in. A captured frame is saved as a PNG and uploaded through
 * CosUploader, and its URL goes to ExamSignNetwork.searchFace. A matched person id is then looked
 * up with loadInfoCard. The returned card, like one verified in IdCardInputDialog, is shown by
 * handleSignCard, which also stores the ids that the confirm button later sends to signIn. The
 * callbacks toggle the ring animation, the failure dialog and the result panel, and resetScanState
 * puts the screen back into scanning.
 */
package com.talvalio.exam_sign;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.ExamInfoCard;
import com.dorlelor.cm.models.ExamSearchFaceModel;
import com.dorlelor.cm.models.ExamStudentList;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.exam_sign.view.FaceCameraView;
import com.talvalio.exam_sign.view.FaceDiscernFailDialog;
import com.talvalio.exam_sign.view.IdCardInputDialog;
import com.talvalio.exam_sign.view.MaskView;
import com.valtarex.cloud.CosUploader;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;

/**
 * 监考签到（扫证扫脸）
 */
public class ExamSignScanActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in initVariables and used for the dialogs, the uploader, the
     * camera view and file paths; initView reads it, so initVariables has to run first.
     */
    private Context activityContext;
    // 屏幕宽度
    private int screenWidth;
    // 上一界面传递
    private String examId, topSubTitle, eventName;

    /**
     * Title bar views found in initView; ViewBinder.bindItem fills them with the back icon, the
     * event name and the list icon.
     */
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    ImageView leftIcon;
    TextView leftText;
    private ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;
    RelativeLayout contentLayout;
    TextView scanSubTitleText;
    TextView signNumText;
    /**
     * Square frame around the preview; layoutScanViews sizes it and anchors the switch button, the
     * tips text and the result panel to it.
     */
    private RelativeLayout scanLayout;
    /**
     * Camera preview surface handed to FaceCameraView; on API 21 and above it is clipped to a
     * circle by its outline.
     */
    private TextureView previewTextureView;
    /**
     * Circular cut-out drawn over the preview only below API 21, where outline clipping is not
     * used.
     */
    private MaskView maskView;
    /**
     * Ring image rotated by discernAnimator while a photo is being recognised.
     */
    private ImageView rimImage;
    private ImageView scanSuccessView;
    private ImageView scanSwitchButton;
    private TextView scanTipsText;
    /**
     * Result panel holding the name, room, sign time and the two action buttons; handleSignCard
     * shows it, and it is hidden whenever scanning resumes.
     */
    private RelativeLayout scanResultLayout;
    private TextView signNameText;
    private TextView examRoomText;
    private TextView signTimeText;
    private TextView signIdCardButton;
    private TextView signSureButton;

    /**
     * Target of the confirm button: handleSignCard fills both from the last card, and onClick
     * passes them to signIn. signUserId is cleared after a successful sign-in, while signExamId
     * keeps its last value.
     */
    private String signUserId = "", signExamId = "";
    /**
     * Created in initView before any callback is set, so initData2 and initListeners both rely on
     * initView having run.
     */
    private ExamSignNetwork presenter;// 请求
    /**
     * Non-null only while the ring is spinning; startDiscernAnim skips creation when it exists and
     * stopDiscernAnim nulls it, so at most one animator runs.
     */
    private ObjectAnimator discernAnimator;// 识别时旋转圆环
    private CosUploader ocrClient;// 上传到cos
    /**
     * Created at the end of initView, after layoutScanViews has sized the preview; the lifecycle
     * methods null-check it before use.
     */
    private FaceCameraView cameraScanView;// 自定义相机
    // 计时
    private long takePictureStartTime, discernEndTime;
    // 对话框
    private FaceDiscernFailDialog signDialog;
    private IdCardInputDialog idCardDialog;
    // 已签到人数与总人数
    private int signedCount, totalCount;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exam_sign_scan;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        // This width drives every size computed in layoutScanViews.
        activityContext = this;
        screenWidth = ScreenUtils.getScreenWidth(this);

        // With no intent, the three fields stay null; initView later turns a null eventName or
        // topSubTitle into "", while examId stays null and is passed as is to the network calls.
        Intent intent = getIntent();
        if (intent != null) {
            examId = intent.getStringExtra("ExamId");
            topSubTitle = intent.getStringExtra("TopSubTitle");
            eventName = intent.getStringExtra("EventName");
        }
    }

    @Override
    public void initListeners() {
        // Loads the roster count once listeners are set up; the reply lands in the student
        // callback registered in initData2, and presenter must already exist from initView.
        presenter.loadStudents(examId);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        scanSwitchButton.setOnClickListener(this);
        signIdCardButton.setOnClickListener(this);
        signSureButton.setOnClickListener(this);

        // Failure dialog choices: retry returns to scanning, the ID card option opens the manual
        // entry dialog, and back leaves the activity.
        signDialog.setListener(new FaceDiscernFailDialog.FaceDialogListener() {
            @Override
            public void onReDiscern() {
                resetScanState();
            }

            @Override
            public void onSignIdCard() {
                showIdCardDialog();
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        // Cancelling manual entry resumes scanning. A verified card closes both dialogs first, so
        // the result panel is not hidden behind them, and then goes through the same
        // handleSignCard path as a face match.
        idCardDialog.setListener(new IdCardInputDialog.IdCardListener() {
            @Override
            public void onCancel() {
                resetScanState();
            }

            @Override
            public void onVerified(ExamInfoCard.DataBean model) {
                idCardDialog.close();
                if (signDialog != null && signDialog.isShowing()) {
                    signDialog.closeDialog();
                }
                handleSignCard(model);
            }
        });
        cameraScanView.setCallback(new FaceCameraView.CaptureCallback() {
            @Override
            public void onPictureReady(Bitmap bitmap) {// 拍完照片
                LogUtils.debug("log", "onTakeComplete()");
                // Each frame is written under the NBScanSignCache folder with a millisecond
                // timestamp in its name, so shots do not overwrite one another; onDestroy deletes
                // that folder.
                String file = FileUtils.getRootDir(activityContext);
                file = FileUtils.saveBitmap(bitmap, file, "NBScanSignCache", "ScanTemp" + System.currentTimeMillis() + ".png");
                LogUtils.debug("log", "onTakeComplete() imagePath:" + file);
                uploadSignImage(file);
            }

            @Override
            public void onShutter() {// 抓图流程开始
                // Start time for the recognition duration that the face callback logs.
                takePictureStartTime = System.currentTimeMillis();
                LogUtils.debug("log", "onTakePictureStart()");
                startDiscernAnim();
            }

            @Override
            public void onPictureSaved(String imageUrl) {
                // Here the URL goes in the second argument of searchFace with the third empty,
                // whereas the upload path in uploadSignImage passes it the other way round.
                presenter.searchFace(examId, imageUrl, "");
            }
        });
        presenter.setFaceCallback(new ExamSignNetwork.FaceCallback() {
            @Override
            public void onError(String eMsg) {
                // A failed face search stops the ring, hides the success icon and offers the
                // failure dialog, leaving the result panel as it was.
                discernEndTime = System.currentTimeMillis();
                LogUtils.error("log", "耗时 dis：" + (discernEndTime - takePictureStartTime));
                ToastUtils.show(eMsg);
                // 停止屏幕识别的旋转动画
                stopDiscernAnim();
                setSignSuccessVisible(false);
                showSignDialog();
            }

            @Override
            public void onSuccess(ExamSearchFaceModel.DataBean faceRet) {
                discernEndTime = System.currentTimeMillis();
                LogUtils.error("log", "耗时 dis：" + (discernEndTime - takePictureStartTime));
                // A match only yields a person id; the card lookup with that id feeds the card
                // callback, which shows the result via handleSignCard.
                presenter.loadInfoCard(examId, faceRet.getPersonId(), false);
            }
        });
        presenter.setCardCallback(new ExamSignNetwork.CardCallback() {
            @Override
            public void onError(String eMsg) {
                // A card lookup failure shows the message and the failure dialog, stops the ring
                // and swaps the result panel back for the scan tips.
                ToastUtils.show(eMsg);
                showSignDialog();
                stopDiscernAnim();
                scanResultLayout.setVisibility(View.GONE);
                scanTipsText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ExamInfoCard.DataBean card) {
                handleSignCard(card);
            }
        });
        presenter.setStudentCallback(new ExamSignNetwork.StudentCallback() {
            @Override
            public void onError(String eMsg) {
                // On failure the count label is blanked, while signedCount and totalCount keep
                // their earlier values.
                signNumText.setText("");
            }

            @Override
            public void onSuccess(ExamStudentList.DataBean info) {
                updateSignCount(info);
            }
        });
        presenter.setSignCallback(new ExamSignNetwork.SignCallback() {
            @Override
            public void onError(String msg) {
                // An empty server message is replaced by the affirm_fail and retry_later strings
                // joined with a full-width comma.
                ToastUtils.show(TextUtils.isEmpty(msg)
                        ? (getString(R.string.affirm_fail) + "，" + getString(R.string.retry_later))
                        : msg);
                resetScanState();
            }

            @Override
            public void onSuccess() {
                // Counts the sign-in locally instead of reloading the roster: with 12 of 40
                // loaded, the label becomes （13/40）. Before any roster reply both counts are 0, so
                // the first success shows （1/0）.
                signedCount++;
                String countStr = "（" +
                        signedCount +
                        "/" +
                        totalCount +
                        "）";
                signNumText.setText(countStr);
                // After this, a later confirm without a new card sends an empty user id rather
                // than the same person again; the exam id stays.
                signUserId = "";
                resetScanState();
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the display awake for as long as the scanner window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The presenter, dialogs and uploader are built here, before any callback or click can use
        // them.
        presenter = new ExamSignNetwork();
        signDialog = new FaceDiscernFailDialog(activityContext);
        idCardDialog = new IdCardInputDialog(activityContext);

        ocrClient = new CosUploader(activityContext);
        // The uploader is initialised with the bucket name before uploadSignImage builds paths on
        // it.
        ocrClient.init(activityContext, "YOUR_COS_BUCKET");

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        // These colours are replaced by ViewBinder.defaultColor further down, after bindItem runs.
        statusBarView.setBackgroundColor(0xFFDEE1E5);
        titleBarLayout.setBackgroundColor(0xFFDEE1E5);
        contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        scanSubTitleText = (TextView) findViewById(R.id.tvScanSubTitle);
        signNumText = (TextView) findViewById(R.id.tvSignNum);
        scanLayout = (RelativeLayout) findViewById(R.id.rlScan);
        previewTextureView = (TextureView) findViewById(R.id.tvPreview);
        maskView = (MaskView) findViewById(R.id.mask);
        rimImage = (ImageView) findViewById(R.id.ivRim);
        scanSuccessView = (ImageView) findViewById(R.id.ivScanSuccess);
        scanSwitchButton = (ImageView) findViewById(R.id.btnScanSwitch);
        scanTipsText = (TextView) findViewById(R.id.tvScanTips);
        scanResultLayout = (RelativeLayout) findViewById(R.id.rlScanResult);
        signNameText = (TextView) findViewById(R.id.tvSignName);
        examRoomText = (TextView) findViewById(R.id.tvExamRoom);
        signTimeText = (TextView) findViewById(R.id.tvSignTime);
        signIdCardButton = (TextView) findViewById(R.id.btnSignIdCard);
        signSureButton = (TextView) findViewById(R.id.btnSignSure);

        // 识别结果控件隐藏
        scanSuccessView.setVisibility(View.GONE);
        scanResultLayout.setVisibility(View.GONE);
        // 布局扫描相关控件
        layoutScanViews();
        if (TextUtils.isEmpty(eventName)) eventName = "";
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.exam_fanhui, titleText, eventName, rightText, null, rightIcon, R.drawable.exam_liebiao, statusBarView, AppConfig.NavHeight);
        titleText.setTextColor(0xFF566980);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBarLayout.setBackgroundColor(ViewBinder.defaultColor);
        if (TextUtils.isEmpty(topSubTitle)) topSubTitle = "";
        scanSubTitleText.setText(topSubTitle);
        // 创建相机控件
        cameraScanView = new FaceCameraView(activityContext, previewTextureView);
        cameraScanView.setUseOss(true);
    }

    @Override
    public void onClick(View view) {
        // Returns early when AppUtils.isFastClick(500) reports a rapid repeat, which guards every
        // button here, including confirm.
        if (AppUtils.isFastClick(500)) return;
        if (view == leftIcon) {
            finish();
        } else if (view == rightIcon) {
            // Opens the sign list for this exam; coming back from it triggers onRestart, which
            // resets the scan state.
            ActivityLauncher.openExamSignList(activityContext, "ExamSignScan", 0, examId);
        } else if (view == scanSwitchButton) {
            if (cameraScanView != null) {
                cameraScanView.switchCamera();// 切换相机
            }
        } else if (view == signIdCardButton) {
            showIdCardDialog();
        } else if (view == signSureButton) {
            // Sends whatever ids the last handleSignCard stored; the result arrives in the sign
            // callback.
            if (presenter != null)
                presenter.signIn(signExamId, signUserId);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the camera and both dialogs, removes temp photos, cancels the four request paths
        // this screen uses, releases the uploader and stops the ring.
        super.onDestroy();
        if (cameraScanView != null) {
            cameraScanView.release();// 关闭相机
        }
        if (signDialog != null) {
            signDialog.closeDialog();
        }
        if (idCardDialog != null) {
            idCardDialog.close();
        }
        // Same folder name as in onPictureReady, so every PNG captured in this session is removed
        // here.
        File dirPath = FileUtils.getDirFile(activityContext, "NBScanSignCache");
        String scanCachePath = dirPath != null ? dirPath.getPath() : "";
        if (!TextUtils.isEmpty(scanCachePath)) {
            FileUtils.deleteDir(scanCachePath);// 清空所有的拍照临时文件
        }
        // 所有网络请求统一在退出时取消
        RequestManager2.getInstance().cancel("Iai/SearchFaces");
        RequestManager2.getInstance().cancel("Exam/getExamCard");
        RequestManager2.getInstance().cancel("Exam/studentList");
        RequestManager2.getInstance().cancel("Exam/signInStudent");
        ocrClient.release();
        stopDiscernAnim();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides any candidate shown before the screen was left and puts the camera back into
        // scanning; the stored sign ids are not cleared.
        resetScanState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraScanView != null) {
            // openCamera is skipped while the camera is still open, so a resume without a prior
            // onStop does not open it twice.
            if (!cameraScanView.isCameraOpened()) {
                cameraScanView.openCamera();// 启动相机
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopened by onResume; onRestart re-arms the scan in case a shot was cut off.
        if (cameraScanView != null) {
            cameraScanView.release();// 关闭相机
        }
    }

    /**
     * 显示签到对话框
     */
    private void showSignDialog() {
        // Posted to the UI thread so network and upload callbacks can call it directly; the
        // isShowing check keeps repeated failures from stacking dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (signDialog != null && !signDialog.isShowing()) {
                    // 不可取消
                    signDialog.setCancelable(false);
                    signDialog.showDialog();
                }
            }
        });
    }

    /**
     * 显示校验对话框
     */
    private void showIdCardDialog() {
        // Runs on the calling thread; the exam id is set on each opening, so the dialog verifies
        // against the current exam.
        if (idCardDialog != null && !idCardDialog.isShowing()) {
            idCardDialog.setExamId(examId);
            idCardDialog.showDialog();
        }
    }

    /**
     * 识别时屏幕中的圆环旋转动画
     */
    private void startDiscernAnim() {
        LogUtils.debug("log", "startDiscernAnim()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creating the animator only when it is null means repeated shutters during one
                // recognition keep the single running animator. It turns the ring from 0 to 360
                // degrees every 3000 ms with linear timing and repeats until stopped.
                if (discernAnimator == null) {
                    discernAnimator = ObjectAnimator.ofFloat(rimImage, "rotation", 0f, 360f);
                    discernAnimator.setDuration(3000);
                    discernAnimator.setInterpolator(new LinearInterpolator());
                    discernAnimator.setRepeatCount(Animation.INFINITE);
                    discernAnimator.start();
                }
            }
        });
    }

    /**
     * 停止转动屏幕中的圆环
     */
    private void stopDiscernAnim() {
        LogUtils.debug("log", "stopDiscernAnim()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (discernAnimator != null) {
                    // end() jumps the ring to 360 degrees, which looks the same as the start;
                    // nulling the field lets the next startDiscernAnim build a fresh animator.
                    discernAnimator.end();
                    discernAnimator = null;
                }
            }
        });
    }

    /**
     * 处理签到数据
     *
     * @param card 卡片数据
     */
    private void handleSignCard(ExamInfoCard.DataBean card) {
        // 成功识别状态，需要停止转动屏幕中的圆环
        stopDiscernAnim();
        // A null card means the lookup found nothing, so the failure dialog is offered instead of
        // a result.
        if (card != null) {
            // 刷证成功、人脸识别成功之后皆来此处
            String examId = card.getExam_id();
            // The local examId shadows the field; an empty exam id on the card falls back to the
            // one passed into this screen.
            if (TextUtils.isEmpty(examId)) examId = this.examId;
            signExamId = examId;

            String userId = card.getUser_id();
            if (TextUtils.isEmpty(userId)) userId = "";
            signUserId = userId;

            String name = card.getName();
            if (TextUtils.isEmpty(name)) name = "";
            signNameText.setText(name);

            String examRoom = card.getRoom_name();
            // Room and time are joined by two spaces only when a room exists: room A1 and time
            // 9:00 give "A1  9:00", and no room gives just "9:00".
            examRoom = TextUtils.isEmpty(examRoom) ? "" : examRoom + "  ";
            String examTime = card.getExam_time();
            if (TextUtils.isEmpty(examTime)) examTime = "";
            examRoom += examTime;
            examRoomText.setText(examRoom);

            String signInTime = card.getSignIn_time();
            if (TextUtils.isEmpty(signInTime)) signInTime = "";
            // An empty sign-in time still shows the label: the sign_time text, a full-width colon
            // and nothing after it.
            String signTimeStr = getString(R.string.sign_time) + "：" + signInTime;
            signTimeText.setText(signTimeStr);

            scanResultLayout.setVisibility(View.VISIBLE);
            scanTipsText.setVisibility(View.GONE);

            // 显示点击签到图标
            setSignSuccessVisible(true);
        } else {
            // 签到数据没有查到--刷卡
            showSignDialog();
            scanTipsText.setVisibility(View.VISIBLE);
            scanResultLayout.setVisibility(View.GONE);
            setSignSuccessVisible(false);
        }
    }

    /**
     * 刷新签到人数
     *
     * @param info 学生信息
     */
    private void updateSignCount(ExamStudentList.DataBean info) {
        // Expects number in the form signed/total: "12/40" sets signedCount to 12 and totalCount
        // to 40 and shows （12/40）. A null info, an empty number, or a split that does not give
        // exactly two parts blanks the label and leaves both counts unchanged.
        String count = "";
        if (info != null) {
            count = info.getNumber();
            if (!TextUtils.isEmpty(count)) {
                String[] infos = count.split("/");
                if (infos.length == 2) {
                    signedCount = AppUtils.toInt(infos[0]);
                    totalCount = AppUtils.toInt(infos[1]);
                    count = "（" + count + "）";
                    signNumText.setText(count);
                } else {
                    signNumText.setText("");
                }
            } else {
                signNumText.setText("");
            }
        } else {
            signNumText.setText("");
        }
    }

    /**
     * 上传签到图片
     *
     * @param imagePath 签到图路径
     */
    private void uploadSignImage(String imagePath) {
        // The upload target folder is built from the "Exam" prefix; the local path comes from
        // onPictureReady.
        String cloudPath = ocrClient.buildUploadPath("Exam");
        ocrClient.uploadFileToDir(imagePath, cloudPath, null, new CosUploader.SingleUploadListener() {
            // An upload failure shows a toast, stops the ring animation and shows the sign dialog.
            @Override
            public void onError(String eMsg, String imagePath) {
                ToastUtils.show(eMsg);
                stopDiscernAnim();
                showSignDialog();
            }

            @Override
            public void onSuccess3(String imageUrl) {
                // The uploaded URL goes as the third argument, with the second empty; the face
                // callback handles the reply.
                presenter.searchFace(examId, "", imageUrl);
            }
        }, null);
    }

    /**
     * 根据屏幕宽度按设计图比例缩放
     *
     * @param width 输入设计图的像素
     * @return 实际缩放之后的像素
     */
    private float scaleByWidth(float width) {
        // Scales a length from a 768-wide design to the screen: on a 1080 px screen, 100 becomes
        // 100/768*1080 = 140.6.
        return (width / 768f) * screenWidth;
    }

    /**
     * 根据百分比缩放
     *
     * @return 实际缩放之后的像素
     */
    private float scaleRatio(float base, float fenzi, float fenmu) {
        // Returns fenzi/fenmu of base: with base 438, fenzi 28 and fenmu 237 it gives about 51.7.
        return (fenzi / fenmu) * base;
    }

    /**
     * 签到识别成功图标
     *
     * @param success 是否成功
     */
    private void setSignSuccessVisible(boolean success) {
        if (success) {
            scanSuccessView.setVisibility(View.VISIBLE);
        } else {
            scanSuccessView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置扫描状态
     */
    private void resetScanState() {
        // 隐藏识别成功图标
        setSignSuccessVisible(false);
        // 重置相机状态
        if (cameraScanView != null) {
            // Lets the camera view take another shot, while the success icon and result panel are
            // hidden so nothing from the last candidate stays on screen.
            cameraScanView.resetScan();
        }
        // 显示扫描提示
        scanTipsText.setVisibility(View.VISIBLE);
        scanResultLayout.setVisibility(View.GONE);
    }

    /**
     * 布局扫描框
     */
    private void layoutScanViews() {
        // viewfinderSize 70.57291666666667％ scanSize 57.291666666666664％
        int scanSize = (int) (0.7057292f * screenWidth);
        int previewSize = (int) (0.5729167f * screenWidth);

        // 上方扫描框
        RelativeLayout.LayoutParams scanLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scanLayoutParam.width = scanSize;
        scanLayoutParam.height = scanSize;
        scanLayoutParam.topMargin = (int) (0.15f * screenWidth);
        scanLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scanLayout.setLayoutParams(scanLayoutParam);

        // 调整相机预览控件
        RelativeLayout.LayoutParams textureLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textureLayoutParam.width = previewSize;
        textureLayoutParam.height = previewSize;
        textureLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewTextureView.setLayoutParams(textureLayoutParam);
        // 相机的裁剪只对大于21之上设备有效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            previewTextureView.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    int size = view.getWidth();
                    outline.setRoundRect(0, 0, size, view.getHeight(), size / 2);
                }
            });
            previewTextureView.setClipToOutline(true);
        }
        // 大于21之下设备，自定义圆形镂空(之上设备隐藏)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
            maskView.setRadius(previewSize / 2f);
        }

        // 识别成功的图标
        RelativeLayout.LayoutParams successLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        successLayoutParam.width = previewSize;
        successLayoutParam.height = previewSize;
        successLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        scanSuccessView.setLayoutParams(successLayoutParam);
        // 增加图标的padding来控制大小
        int successPadding = (int) (0.1f * screenWidth);
        scanSuccessView.setPadding(successPadding, successPadding, successPadding, successPadding);
        GradientDrawable successBackground = new GradientDrawable();
        // Integer division gives 309 for a 618 preview, making the grey backdrop a full circle.
        successBackground.setCornerRadius(previewSize / 2);
        successBackground.setColor(0xFFD0D7DE);
        scanSuccessView.setBackground(successBackground);

        // 切换相机
        RelativeLayout.LayoutParams switchLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The switch button is 140 px on a 1080 px screen, aligned to the frame's bottom-left and
        // pushed 0.9 of scanSize (685 px) to the right, so it overhangs the frame's right edge.
        int switchSize = (int) scaleByWidth(100);
        switchLayoutParam.width = switchSize;
        switchLayoutParam.height = switchSize;
        switchLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, scanLayout.getId());
        switchLayoutParam.addRule(RelativeLayout.ALIGN_LEFT, scanLayout.getId());
        switchLayoutParam.leftMargin = (int) (0.9f * scanSize);
        scanSwitchButton.setLayoutParams(switchLayoutParam);

        // 扫描提示文字
        RelativeLayout.LayoutParams scanTipsTxtLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scanTipsTxtLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scanTipsTxtLayoutParam.addRule(RelativeLayout.BELOW, scanLayout.getId());
        // The tips text and the result panel sit below the frame in nearly the same spot, with top
        // margins of 0.09 and 0.08 of scanSize; only one of them is visible at a time.
        scanTipsTxtLayoutParam.topMargin = (int) (0.09f * scanSize);
        scanTipsText.setLayoutParams(scanTipsTxtLayoutParam);
        scanTipsText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // 识别结果
        RelativeLayout.LayoutParams signLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The result panel is 600 design units wide with a 0.52 height ratio, giving 843 by 438 px
        // on a 1080 px screen.
        int signW = (int) scaleByWidth(600);
        int signH = (int) (signW * 0.52f);
        signLayoutParam.width = signW;
        signLayoutParam.height = signH;
        signLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        signLayoutParam.addRule(RelativeLayout.BELOW, scanLayout.getId());
        signLayoutParam.topMargin = (int) (0.08f * scanSize);
        scanResultLayout.setLayoutParams(signLayoutParam);

        GradientDrawable resultBackground = new GradientDrawable();
        resultBackground.setColor(0xCCFFFFFF);
        // Corner radius is 0.012 of the width, about 10 px at 843; the text sizes below scale with
        // the panel height as 28 or 24 parts of 237.
        resultBackground.setCornerRadius(0.012f * signW);
        scanResultLayout.setBackground(resultBackground);
        // 显示结果姓名
        signNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleRatio(signH, 28f, 237f));
        // 显示结果考场
        examRoomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleRatio(signH, 24f, 237f));
        // 显示结果签到时间
        signTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleRatio(signH, 24f, 237f));
        // 按钮部分高度
        int signBtnH = (int) (0.33f * signH);
        // 刷证签到
        RelativeLayout.LayoutParams signIdLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The two buttons each take half the panel width along a bottom strip a third of the
        // height tall, 144 px when signH is 438.
        signIdLayoutParam.width = (int) (signW / 2f);
        signIdLayoutParam.height = signBtnH;
        signIdLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        signIdLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        signIdCardButton.setLayoutParams(signIdLayoutParam);
        signIdCardButton.setGravity(Gravity.CENTER);
        signIdCardButton.setMaxLines(1);
        signIdCardButton.setSingleLine(true);
        signIdCardButton.setEllipsize(TextUtils.TruncateAt.END);
        signIdCardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleRatio(signH, 28f, 237f));
        // "确认"
        RelativeLayout.LayoutParams signSureLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        signSureLayoutParam.height = signBtnH;
        signSureLayoutParam.width = (int) (signW / 2f);
        signSureLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        signSureLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        signSureButton.setLayoutParams(signSureLayoutParam);
        signSureButton.setMaxLines(1);
        signSureButton.setSingleLine(true);
        signSureButton.setEllipsize(TextUtils.TruncateAt.END);
        signSureButton.setGravity(Gravity.CENTER);
        signSureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleRatio(signH, 28f, 237f));
        // 中线的横向线条
        View signLine = new View(activityContext);
        RelativeLayout.LayoutParams middleLineParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleLineParam.width = signW;
        // The horizontal divider is one 237th of the height, which truncates to 1 px at 438; its
        // top margin of 438 - 144 = 294 puts it on the top edge of the button strip.
        middleLineParam.height = (int) scaleRatio(signH, 1f, 237f);
        middleLineParam.topMargin = signH - signBtnH;
        signLine.setLayoutParams(middleLineParam);
        signLine.setBackgroundColor(0xFFd8d8d8);
        scanResultLayout.addView(signLine);
        // 中间纵向线条
        int lineH = (int) (0.71428573f * signBtnH);
        View middleLine = new View(activityContext);
        RelativeLayout.LayoutParams bottomLineParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLineParam.width = (int) scaleRatio(signW, 1, 500);
        bottomLineParam.height = lineH;
        bottomLineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLineParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLineParam.bottomMargin = (int) ((signBtnH - lineH) / 2f);
        middleLine.setLayoutParams(bottomLineParam);
        middleLine.setBackgroundColor(0xFFd8d8d8);
        scanResultLayout.addView(middleLine);
    }
}
