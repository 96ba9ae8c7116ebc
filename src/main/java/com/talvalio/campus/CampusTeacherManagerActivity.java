/*
 * Shows one campus teacher's profile, identity details and photos, and lets the viewer dismiss
 * that teacher with a chosen set of permissions. The user id and school id come from the launching
 * intent. initView creates the TeacherManager and finds the views, initData2 registers click
 * handlers and the manager's load and delete callbacks, and initListeners starts the load, so the
 * manager must exist before those two run. A successful load fills the views through
 * bindTeacherInfo and reveals the delete controls unless the teacher is the signed-in user.
 * Deleting is a two-step exchange driven by deleteStatus and the status in the server's reply.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.DeleteTeacherModel;
import com.dorlelor.cm.models.LibLoginModel;
import com.dorlelor.constants.AppTexts;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.talvalio.R;
import com.talvalio.manager_common.TeacherManager;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 校区老师管理
 */
public class CampusTeacherManagerActivity extends BaseNActivity implements View.OnClickListener {

    Context context;
    private TeacherManager manager;

    /**
     * Read from the "mUserid" extra; it stays null when the intent lacks that extra, and is sent
     * as-is to both the load and delete requests.
     */
    private String userId;
    /**
     * Read from the "schoolId" extra, defaulting to 0, and sent to the server as its decimal
     * string, e.g. 7 becomes "7".
     */
    private int schoolId;
    //删除状态，确认提示后为1
    private int deleteStatus;

    //dialog
    private MessageDialog dialog;

    //头部
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleRootRelative;
    ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;

    //头像姓名ID等
    private ImageView avatarView;
    private TextView nameText;
    private TextView idText;

    //手机号码
    private TextView phoneText;
    //身份证号
    private TextView cardNumberText;
    //证件正面照片
    private ImageView cardPhotoView;

    //身份证 国徽
    private ImageView nationalCardView;
    //手持身份证照片
    private ImageView holdCardView;

    //离职按钮
    private TextView deleteButton;
    //权限展示布局
    private LinearLayout permissionLayout;
    //权限选项1
    private ImageView permissionIcon1;
    //权限选项2
    private ImageView permissionIcon2;
    //权限选项3
    private ImageView permissionIcon3;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_teacher_manager;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        context = this;

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("mUserid");
            schoolId = intent.getIntExtra("schoolId", 0);
        }
    }

    /**
     * Starts the teacher load; manager is only created in initView, so this relies on initView
     * having run first.
     */
    @Override
    public void initListeners() {
        //加载老师信息
        manager.loadLoginInfo(userId);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        permissionIcon1.setOnClickListener(this);
        permissionIcon2.setOnClickListener(this);
        permissionIcon3.setOnClickListener(this);

        // Load results arrive here: a failure shows its message as a toast, and a success binds
        // the model into the views.
        manager.setLoginListener(new TeacherManager.LoginCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onSuccess(LibLoginModel loginModel) {
                bindTeacherInfo(loginModel);
            }
        });

        // The server's delete reply decides the next step: status 1 means it wants confirmation
        // and supplies the text to show, any other status is taken as done and the page closes,
        // and a null body only shows the no-data toast.
        manager.setDeleteListener(new TeacherManager.TeacherDeleteCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onSuccess(DeleteTeacherModel.DataBean deleteInfo) {
                if (deleteInfo != null) {
                    int status = deleteInfo.getStatus();
                    String info = deleteInfo.getInfo();
                    if (status == 1) {
                        //需要二次确认
                        showDeleteDialog(info);
                    } else {
                        //删除成功
                        closePage();
                    }
                } else {
                    ToastUtils.showBlackToast(AppTexts.noDataText);
                }

            }
        });
    }

    @Override
    public void initView() {
        manager = new TeacherManager();

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootRelative = (RelativeLayout)findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        avatarView = (ImageView) findViewById(R.id.iv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);

        phoneText = (TextView) findViewById(R.id.tv_phone_num);
        cardNumberText = (TextView) findViewById(R.id.tv_card_num);
        cardPhotoView = (ImageView) findViewById(R.id.iv_card_photo);

        nationalCardView = (ImageView) findViewById(R.id.iv_card_national);
        holdCardView = (ImageView) findViewById(R.id.iv_card_hold);

        deleteButton = (TextView) findViewById(R.id.btn_delete);
        // Hidden until bindTeacherInfo knows the teacher is someone other than the signed-in user;
        // INVISIBLE keeps the layout space, so the page does not shift when the button appears.
        deleteButton.setVisibility(View.INVISIBLE);

        permissionLayout = (LinearLayout) findViewById(R.id.llDelPermission);
        permissionIcon1 = (ImageView) findViewById(R.id.ivPermission1);
        permissionIcon2 = (ImageView) findViewById(R.id.ivPermission2);
        permissionIcon3 = (ImageView) findViewById(R.id.ivPermission3);

        //默认隐藏，加载老师信息后再决定是否显示
        permissionLayout.setVisibility(View.INVISIBLE);

        String titleStr = getString(R.string.basetxt_teachegement1812);
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou
                , titleText, titleStr, rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarStyle);

        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRootRelative.setBackgroundColor(ViewBinder.defaultColor);
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) {
            //快速点击
            return;
        }

        // Each branch matches the clicked view by identity against the fields found in initView.
        if (v == leftIcon) {
            //返回
            finish();
        } else if (v == deleteButton) {
            //如果能够直接删除则删除，否则进行提示
            manager.deleteTeacher(userId, String.valueOf(schoolId), deleteStatus, getSelectedPermissions());
        } else if (v == permissionIcon1) {
            // Each permission icon is a toggle whose selected state is the only record of the
            // choice; getSelectedPermissions reads these states back whenever a delete is sent.
            permissionIcon1.setSelected(!permissionIcon1.isSelected());
        } else if (v == permissionIcon2) {
            permissionIcon2.setSelected(!permissionIcon2.isSelected());
        } else if (v == permissionIcon3) {
            permissionIcon3.setSelected(!permissionIcon3.isSelected());
        }
    }

    private void closePage() {
        finish();
    }

    /**
     * 权限选择
     */
    private String getSelectedPermissions() {
        // Collects the zero-based indexes of the selected icons in icon order and returns the
        // list's toString form, e.g. icons 1 and 3 selected give "[0, 2]" and none selected gives
        // "[]".
        List<Integer> list = new ArrayList<>();
        if (permissionIcon1.isSelected()) {
            list.add(0);
        }
        if (permissionIcon2.isSelected()) {
            list.add(1);
        }
        if (permissionIcon3.isSelected()) {
            list.add(2);
        }
        return list.toString();
    }

    /**
     * 绑定老师信息
     */
    private void bindTeacherInfo(LibLoginModel teacherInfo) {
        // teacherInfo is dereferenced directly, so callers must pass a non-null model; a null data
        // section leaves every view as it was, including the hidden delete controls.
        LibLoginModel.DataBean dataBean = teacherInfo.getData();
        if (dataBean != null) {
            //用户头像
            String headImg = dataBean.getHead_image();
            ImageLoader2.loadCircleImage(context, avatarView, headImg, avatarView.getWidth(), R.drawable.zhanwei_yuan);
            //用户名
            String name = dataBean.getName();
            // A missing name, phone or card number is shown as an empty string rather than null
            // text.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            nameText.setText(name);
            //用户id
            int id = dataBean.getId();
            // e.g. id 42 is shown as "ID:42".
            String idStr = "ID:" + String.valueOf(id);
            idText.setText(idStr);
            //当前老师Id等于自己则不能离职
            if (AppUtils.isEqualOrBothEmpty(UserSession.getInstance().getUserId(), String.valueOf(id))) {
                // The session user id is compared with the loaded id as strings, e.g. session "42"
                // against id 42; when the comparison holds, the viewer is looking at their own
                // record and the delete button and permission picker stay hidden.
                deleteButton.setVisibility(View.INVISIBLE);
                permissionLayout.setVisibility(View.INVISIBLE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                permissionLayout.setVisibility(View.VISIBLE);
            }

            //手机号码
            String phone = dataBean.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = "";
            }
            phoneText.setText(phone);

            //身份证
            String idCard = dataBean.getCert_number();
            if (TextUtils.isEmpty(idCard)) {
                idCard = "";
            }
            cardNumberText.setText(idCard);

            String idImgFront = dataBean.getCert_images();
            // The three identity photos go through the no-cache loader with the square
            // placeholder, while the avatar uses the circular loader with the round placeholder.
            ImageLoader2.loadUrlImageNoCache(context, cardPhotoView
                    , idImgFront, cardPhotoView.getWidth(), R.drawable.zhanwei_fang);

            String idImgBack = dataBean.getCert_image_back();
            ImageLoader2.loadUrlImageNoCache(context, nationalCardView
                    , idImgBack, nationalCardView.getWidth(), R.drawable.zhanwei_fang);

            String idImg = dataBean.getHold_cert_image();
            ImageLoader2.loadUrlImageNoCache(context, holdCardView
                    , idImg, holdCardView.getWidth(), R.drawable.zhanwei_fang);

        }
    }

    /**
     * 删除老师前的确认提示
     */
    private void showDeleteDialog(String msg) {
        // Any earlier dialog is dismissed and dropped first, so repeated confirmation replies
        // never stack dialogs.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(context, getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(msg);
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmText(getString(R.string.basetxt_sure_tag));

        dialog.setDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                // Set before resending so this request carries the confirmation; the field is
                // never reset afterwards, so later taps on the delete button also send 1.
                deleteStatus = 1;
                //确认后再次请求删除
                manager.deleteTeacher(userId, String.valueOf(schoolId), deleteStatus, getSelectedPermissions());
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showDialog();
    }
}
