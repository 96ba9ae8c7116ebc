/*
 * Builds a full-screen live-room layout for a practice session and drives it from integer events
 * sent through EventDispatcher. The layout stacks video, overlays, comment and shop panels, gift
 * and expression lists, a student list and several popups. initViews creates the child views in
 * drawing order, wires the listeners through setListeners, and then runs updateLayout once. After
 * that, most behaviour enters through the event listener, which hands actions to the
 * ZgTcLiveRootManager and LiveDataManager singletons or to local helpers. The student list holds
 * shared state: pauseStuList sets stuListHold, updateStudent ignores additions while it is set,
 * and setStuList refills the list, syncs both bottom bars and clears the hold. Dialogs are kept in
 * fields so dealClose can dismiss and drop them and dismissOverlays can hide them.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import live.share.LiveShareHelper;
import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.SpUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.valtarex.model.RhythmPracticeBean;
import com.valtarex.UserInfoUtil;
import com.valtarex.views.viewd.CouponBuyDialog;
import com.valtarex.views.viewd.CouponDialog;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.api.EventCallback;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.EventListener;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.note.LiveRhythmLayout;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ZgTcLiveRootLayout and relies on the inherited children (videoLayout, cmmtAndShopLayout,
 * vCmmtAndShopLayout, giftListLayout and others), which initViews assigns. Most methods read them
 * without null checks, so initViews must have run first.
 */
public class ZgTcLivePratiseMoreLayout extends ZgTcLiveRootLayout {
    /**
     * Public so that other code can reach the student list directly. It is created in initViews
     * and starts hidden; event 4100 shows it and dismissOverlays hides it.
     */
    public JPLivePraStudentLayout praStudentLayout;
    /**
     * Shown by updateLayout only while the "jplive_first_showfloat" preference is false, and
     * dismissed by dealClose.
     */
    private ZgTcFloatCueLayout floatCueLayout;
    /**
     * Opened by event 4105 and by one option of event 4109, and hidden by both dealClose and
     * dismissOverlays.
     */
    private LiveTutorListLayout tutorListLayout;
    /**
     * Created lazily by showCouponDialog and reused across opens until dealClose dismisses it and
     * sets it to null.
     */
    private CouponDialog praiseDialog;
    /**
     * Created lazily by showRewardDialog; its purchase listener is attached only when the dialog
     * is created, so a reused dialog keeps the same listener.
     */
    private CouponBuyDialog quizDialog;
    private final String TAG = "ZgTcLivePratiseMoreLayout";
    /**
     * A single slot shared by the notice, ban and kick-out dialogs; each of those dismisses the
     * one already in the slot before building a new one, so at most one of them is showing at a
     * time.
     */
    private CommonDialog tipDialog;
    /**
     * Public rhythm practice panel; every method that uses it checks it for null first.
     */
    public LiveRhythmLayout rhythmLayout;
    /**
     * Shown from updateLayout for connect types 2 and 3 and from event 4111, and hidden by
     * dealClose.
     */
    private SparringFloatCueLayout sparringFloatCue;
    /**
     * Control overlay whose button opens the director layout; refreshControlLayout turns on its
     * net zone for replays.
     */
    private DZControlLayout controlLayout;
    private int curPagePosition = 0;
    /**
     * Page list read by getPageSize and refreshControlLayout; an empty video URL sets it to null,
     * and getPageSize then reports 0.
     */
    List<Object> pageList;
    private boolean pendingFlag = false;
    float aspectRatio = 0.5625f;

    public ZgTcLivePratiseMoreLayout(Context context) {
        super(context);
    }

    public ZgTcLivePratiseMoreLayout(Context context, int mode) {
        super(context, mode);
    }


    /**
     * Reuses the same CouponDialog across calls but reloads it for the current live id each time,
     * so a cached dialog never shows data from an earlier room.
     */
    private void showCouponDialog( ) {
        int liveId = LiveDataManager.getInstance().getLiveId();
        if (praiseDialog == null) {
            // The cast assumes the layout was built with an Activity context; any other Context
            // type would throw ClassCastException here.
            praiseDialog = new CouponDialog((Activity) context);
        }
        praiseDialog.loadCouponInfo(liveId);
        praiseDialog.show();
    }

    /**
     * Does nothing when the room data is not loaded yet. Otherwise it opens the buy dialog for the
     * room id, with a title of the form "title (player)".
     */
    private void showRewardDialog() {
        WDMLiveRoomInfoModel.DataBean dataBean = ZgTcLiveRootManager.getInstance().getRoomData();
        if (dataBean != null) {
            int roomId = dataBean.getId();
            String title = dataBean.getTitle();
            String laoShi = dataBean.getPlayer_name();

            // Empty or null parts become "", so a room titled "Scales" with no player name gets
            // the title "Scales ()".
            title = android.text.TextUtils.isEmpty(title) ? "" : title;
            laoShi = android.text.TextUtils.isEmpty(laoShi) ? "" :laoShi;
            title = title + " ("+ laoShi +")";

            if (quizDialog == null) {
                quizDialog = new CouponBuyDialog((Activity) context);
                // Registered only when the dialog is first created. After a purchase the root
                // manager sends its start message.
                quizDialog.setPurchaseListener(new CouponBuyDialog.PurchaseListener() {
                    @Override
                    public void onPurchased() {
                        ZgTcLiveRootManager.getInstance().sendStartMessage();
                    }
                });
            }
            quizDialog.loadCouponInfo(roomId, title);
            quizDialog.show();
        }

    }

    /**
     * Forwards to the rhythm panel's loadPractice when the panel exists; event 4118 reaches this
     * method.
     */
    private void stopRhythmPractice( ) {
        if (rhythmLayout != null) {
            rhythmLayout .loadPractice();
        }
    }




    @Override
    protected void updateLayout(boolean change) {
        LogUtils.d("config"+LevelStyleTable.hasBorder+"pw"+screenWidth+"ischage"+change+"livetype"+ZgTcLiveRootManager.getInstance().liveType);
        // Computed before the zero-height check. For example, a screenWidth of 1080 gives 1080 *
        // 0.5611 = 605.988, which the int cast truncates to 605.
        int height = (int) (screenWidth * 0.5611f);
        LogUtils.d("config 我是竖屏回放" + liveMode+"ph="+ screenHeight);
        // The return happens before any child is touched, so a call made before the screen is
        // measured leaves the insets and cues unchanged.
        if (screenHeight == 0) {
            return;
        }
        prepareLayout();
        // When change is true the inset is applied with a scroll, through
        // setTopInsetAndScroll(height, 0); otherwise only the inset is set.
        if (change) {
            cmmtAndShopLayout.setTopInsetAndScroll(height,0);
        } else {
            cmmtAndShopLayout.setTopInset(height);
        }

        // The general float cue shows while this preference is false or missing. Once it is true
        // the cue is hidden and LevelStyleTable.isLocked is cleared.
        boolean isFirstShowFloat = SpUtils.getInstance(context).getBoolean("jplive_first_showfloat",false);
        if (!isFirstShowFloat) {
            floatCueLayout.show();

        } else {
            floatCueLayout.setVisibility(GONE);
            LevelStyleTable.isLocked = false;
        }

        // The sparring cue waits until the general cue has been seen. It appears only for connect
        // type 2 or 3, only when "jplive_first_showfloat" is true and only when
        // "jplive_first_parring_float_cue" is still false.
        boolean isFirstShowSparringFloat = SpUtils.getInstance(context).getBoolean("jplive_first_parring_float_cue",false);
        int type = ZgTcLiveRootManager.getInstance().getConnectType();
        if (type==2&&isFirstShowFloat&&!isFirstShowSparringFloat) {
            if (sparringFloatCue != null) {
                sparringFloatCue.showCue();
            }
        }else if (type==3&&isFirstShowFloat&&!isFirstShowSparringFloat){
            if (sparringFloatCue != null) {
                sparringFloatCue.showCue();
            }
        }

        // Refreshes the large gift animation view so it picks up the new size after the layout
        // change.
        if (giftAnimBigView != null) {
            giftAnimBigView.refreshSize();
        }
    }

    /**
     * The three methods that follow pick the bottom control bar through LevelStyleTable.hasBorder:
     * cmmtAndShopLayout when it is true, vCmmtAndShopLayout otherwise. Only that one bar is
     * updated.
     */
    public void setChangeLiveBtm() {
        if (LevelStyleTable.hasBorder) {
            cmmtAndShopLayout.bottomControlLayout.updateAllStatus();
        } else {
            vCmmtAndShopLayout.bottomControlLayout.updateAllStatus();
        }
    }

    public void setMenuMoreLayoutDis( ) {
        if (LevelStyleTable.hasBorder) {
            cmmtAndShopLayout.bottomControlLayout.hideMoreLayout();
        } else {
            vCmmtAndShopLayout.bottomControlLayout.hideMoreLayout();
        }
    }

    /**
     * Sets the linking state of the mic button on the active bottom bar; dealStuHandUpStatus and
     * setStuList call it with true when a linked student appears for identity 2.
     */
    public void setShowAutherBtmMic(boolean isShow) {
        if (LevelStyleTable.hasBorder) {
            cmmtAndShopLayout.bottomControlLayout.setLinking(isShow);
        } else {
            vCmmtAndShopLayout.bottomControlLayout.setLinking(isShow);
        }
    }



    private void prepareLayout() {

    }

    public void setShowSmallView(boolean showAll, boolean playSound) {
    }

    /**
     * Syncs the hand-up and linking buttons on both bottom bars with the current student list.
     * Only the first entry's status chooses the branch.
     */
    private void dealStuHandUpStatus() {
        LogUtils.print("处理学生举手状态 dealStuHandUpStatus");
        List<JPLivePraStuModel.DataBean> list = praStudentLayout.getCurStuListData();
        if (list != null && list.size() > 0) {
            JPLivePraStuModel.DataBean data = list.get(0);
            // A null first entry counts as status 0 and falls through to the reset branch, so the
            // later status 2 or 3 branch always has a non-null data.
            int status = data != null ? data.getStatus() : 0;
            // Status 1: a student has a hand up. Both bars show the hand-up mark and clear
            // linking; each bar is null-checked on its own.
            if (status == 1) {
                //举手
                if (cmmtAndShopLayout != null) {
                    cmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                    cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
                if (vCmmtAndShopLayout != null) {
                    vCmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                    vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
            }
            else if (status==2 || status==3) {
                String micUserId = data.getDd_user_id();
                if (!TextUtils.isEmpty(micUserId)) {
                    ZgTcLiveRootManager.getInstance().setMicUserId(micUserId);
                }
                if (ZgTcLiveRootManager.getInstance().identity == 1 || ZgTcLiveRootManager.getInstance().identity == 2) {
                    //当前有人举手时显示举手
                    boolean b = countHandUpStudents(list)>0 ? true : false;
                    if (cmmtAndShopLayout != null) {
                        cmmtAndShopLayout.bottomControlLayout.setOneUP(b);
                    }
                    if (vCmmtAndShopLayout != null) {
                        vCmmtAndShopLayout.bottomControlLayout.setOneUP(b);
                    }
                }
                // For identity 2 the small view is turned on once, and only outside host mode.
                // After that isSmallViewShown returns true, so later list updates skip this block.
                if (ZgTcLiveRootManager.getInstance().identity == 2) {
                    boolean b = ZgTcLiveRootManager.getInstance().isSmallViewShown();
                    if (!b) {
                        LogUtils.print("更新列表时，修改了连麦专题");
                        if (!ZgTcLiveRootManager.getInstance().isHostMode()) {
                            ZgTcLiveRootManager.getInstance().setSmallViewShown(true);
                            setShowAutherBtmMic(true);
                        }
                    }
                }
            } else {
                // Any other status clears both hand-up and linking on both bars.
                if (cmmtAndShopLayout != null) {
                    cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
                if (vCmmtAndShopLayout != null) {
                    vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
            }

        } else {
            // An empty or null list also clears both flags on both bars.
            if (cmmtAndShopLayout != null) {
                cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                cmmtAndShopLayout.bottomControlLayout.setLinking(false);
            }
            if (vCmmtAndShopLayout != null) {
                vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
            }
        }
    }

    /**
     * A position of -1 comes from the Bundle default in event 5001 and means no position was sent,
     * so nothing changes.
     */
    private void dealStuListAddOrAdjustUser(int insertPosition, boolean isAdd, int oldPn, JPLivePraStuModel.DataBean payload) {
        LogUtils.i(TAG,"dealStuListAddOrAdjustUser");
        if (insertPosition != -1) {
            // Any exception from the list update or the button sync is printed and swallowed, so
            // the buttons may not be synced after a failure.
            try {
                praStudentLayout.updateStudent(payload, insertPosition, oldPn,isAdd);
                dealStuHandUpStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Removes the student at the given position and then re-syncs the buttons; -1 is the Bundle
     * default from event 5002 and is ignored.
     */
    private void dealStuListRemoveUser(int removePosition) {
        if (removePosition != -1) {
            try {
                LogUtils.i(TAG,"dealStuListRemoveUser");
                praStudentLayout.removeStudent(removePosition);
                dealStuHandUpStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 判断是否有人举手，找到第一个即返回
     */
    public int countHandUpStudents(List<JPLivePraStuModel.DataBean> list) {
        int num = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                JPLivePraStuModel.DataBean data = list.get(i);
                // Null entries are read as status 0 and are skipped rather than throwing.
                int status = data != null ? data.getStatus() : 0;
                if (status==1) {
                    num = num + 1;
                }
                if (num>0) {
                    break;
                }
            }
        }
        return num;
    }

    //显示通知弹窗
    public void showNoticeDialog() {
        // The old dialog is dismissed before the slot is reused, so it does not stay on screen
        // unreferenced behind the new one.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        // Built with the layout's own context, while the strings come from AppConfig.context
        // resources. The dialog is cancelable, with a single message and a confirm label.
        tipDialog = new CommonDialog(context);
        String tip1 = AppConfig.context.getResources().getString(R.string.basetxt_you_hav_the_ta3327);
        tipDialog.setOneButtonText(tip1);
        String tip2 = AppConfig.context.getResources().getString(R.string.basetxt_sure_tag);
        tipDialog.setCancelText(tip2);
        tipDialog.setCancelable(true);
        tipDialog.showDialog();
    }

    /**
     * Runs inside a try/catch, so a failure in the control layout is printed and the call returns
     * normally.
     */
    public void refreshControlLayout(String videoUrl) {
        try {
            if (android.text.TextUtils.isEmpty(videoUrl)) {
                // An empty or null URL clears the page list, which keeps the net-zone block below
                // from running.
                pageList = null;
            }
            // Requires all three conditions: a non-empty page list, liveType 3 and liveMode 0.
            boolean isTrainReply = pageList != null && pageList.size() > 0 && ZgTcLiveRootManager.getInstance().liveType == 3 && liveMode == 0;
            if (isTrainReply) {
                controlLayout.setNetZoneShown(true);
                controlLayout.refreshNetZone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True between pauseStuList and the end of a successful setStuList; while it is set,
     * updateStudent drops the students it is given.
     */
    private boolean stuListHold;

    /**
     * Clears the visible list and blocks single additions until a full list arrives through
     * setStuList. Events 4100 and 5003 call it and then request a list refresh.
     */
    public void pauseStuList() {
        stuListHold = true;
        praStudentLayout.clearList();
    }
    //显示通知弹窗
    public void showBanNoticeDialog() {
        // Same flow as showNoticeDialog but with the blacklist message; it shares the tipDialog
        // slot, so it replaces any notice on screen.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        String tip1 = AppConfig.context.getResources().getString(R.string.basetxt_you_havacklist9872);
        tipDialog.setOneButtonText(tip1);
        String tip2 = AppConfig.context.getResources().getString(R.string.basetxt_sure_tag);
        tipDialog.setCancelText(tip2);
        tipDialog.setCancelable(true);
        tipDialog.showDialog();
    }

    //显示通知弹窗
    public void showKickOutDialog() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        String tip1 = AppConfig.context.getResources().getString(R.string.basetxt_you_havekicklive);
        tipDialog.setOneButtonText(tip1);
        String tip2 = AppConfig.context.getResources().getString(R.string.basetxt_sure_tag);
        tipDialog.setCancelText(tip2);
        tipDialog.setCancelable(false);
        tipDialog.showDialog();
        // The listener is attached after showDialog, but it still applies to every button press,
        // because a press can only happen once the dialog is visible.
        tipDialog.setButtonListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSure() {
                ZgTcLiveRootManager.getInstance().detachLayout();
            }

            @Override
            public void onCancel() {
                ZgTcLiveRootManager.getInstance().detachLayout();
            }
        });
    }

    /**
     * Hands the raw payload string to the rhythm panel without parsing it here.
     */
    public void dealRhythmMessage(String paload) {
        if (rhythmLayout != null) {
            rhythmLayout.showTrainRecord(paload);
        }
    }

    /**
     * Parses the JSON payload into a RhythmPracticeBean and copies its train-record student id
     * into its id before the rhythm panel shows it. Parsing happens even when the panel is null,
     * and any parse exception goes up to the caller.
     */
    public void dealRhythmPractice(String payload) {
        RhythmPracticeBean bean = new Gson().fromJson(payload, RhythmPracticeBean.class);
        bean.setId(bean.getTrainRecordStuId());
        if (rhythmLayout != null) {
            rhythmLayout.showPractice(bean);
        }
    }

    /**
     * Ignored while stuListHold is set, which keeps single additions from mixing into a list that
     * is waiting for a full refresh through setStuList.
     */
    public void updateStudent(JPLivePraStuModel.DataBean data ) {
        if (stuListHold) {
            return;
        }
        praStudentLayout.addStudent(data);
    }

    /**
     * Returns curPagePosition without changing it.
     */
    public int getCurPagePostion() {
        return curPagePosition;
    }

    /**
     * Delegates to the video layout's screen view count.
     */
    public int getLiveLayoutSize() {
        return videoLayout.getScreenViewSize();
    }

    /**
     * Returns 0 when the page list is null, including after refreshControlLayout has received an
     * empty video URL.
     */
    public int getPageSize() {
        return pageList != null ? pageList.size() : 0;
    }


    /**
     * After the base stop handling, the rhythm panel is reset and hidden so a restarted view does
     * not show an old practice.
     */
    @Override
    public void onStopView() {
        super.onStopView();
        if (rhythmLayout != null) {
            rhythmLayout.resetAndHide();
        }
    }

    /**
     * super.dealClose() runs first. The dialogs are then dismissed and nulled, so the next open
     * builds them again.
     */
    @Override
    public void dealClose() {
        super.dealClose();
        // The rhythm panel is hidden only when it is visible, which avoids a needless hide call.
        if (rhythmLayout != null && rhythmLayout.getVisibility() == View.VISIBLE) {
            rhythmLayout .hide();
        }

        if (praiseDialog != null) {
            if (praiseDialog.isShowing()) {
                praiseDialog.dismiss();
            }
            praiseDialog = null;
        }

        if (quizDialog != null) {
            if (quizDialog.isShowing()) {
                quizDialog.dismiss();
            }
            quizDialog = null;
        }

        // Overlays are hidden, not nulled, because they are created once in initViews; only
        // dialogs built on demand are dropped.
        if (tutorListLayout != null && tutorListLayout.isShown()) {
            tutorListLayout.hideLayout();
        }

        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }

        if (sparringFloatCue != null && sparringFloatCue.isShown()) {
            sparringFloatCue.hideCue();
        }

        if (floatCueLayout != null && floatCueLayout.isShown()) {
            floatCueLayout.dismiss();
        }

        // stuListManager is not nulled here, so showStudentDialog builds a new popup on the next
        // open anyway.
        if (stuListManager != null && stuListManager.isShowing()) {
            stuListManager.dismiss();
        }
    }

    /**
     * Closes popups without nulling them, unlike dealClose, so they can be opened again as they are.
     */
    @Override
    public void dismissOverlays() {
        super.dismissOverlays();

        if (tipDialog != null && tipDialog.isShowing() ) {
            tipDialog.dismiss();
        }
        // The student layout's connect popup is closed before the layout itself is hidden.
        if (praStudentLayout != null) {
            praStudentLayout.dismissConnectPopup();
            praStudentLayout.hide();
        }

        if (tutorListLayout != null && tutorListLayout.isShown()) {
            tutorListLayout.hideLayout();
        }

        if (stuListManager != null && stuListManager.isShowing()) {
            stuListManager.dismiss();
        }

    }

    @Override
    public void initViews(Context context) {
        // Stored before anything else because the helpers and listeners that follow read
        // this.context.
        this.context = context;

        // A zero-sized view that takes no space in the frame.
        touchSpacerView = new View(context);
        FrameLayout.LayoutParams touchSpacerViewLP = new FrameLayout.LayoutParams(0,0);
        touchSpacerView.setLayoutParams(touchSpacerViewLP);
        addView(touchSpacerView);

        videoLayout = new VideoLiveLayout(context);
        FrameLayout.LayoutParams videoLiveLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoLayout.setLayoutParams(videoLiveLayoutLP);
        addView(videoLayout);

        bgImageView = new ZgTcImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams ivBgLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImageView.setLayoutParams(ivBgLP);
        addView(bgImageView);
        bgImageView.setVisibility(GONE);

        // The control overlay sits above the video and background image;
        // updateVisibility(liveMode) picks what it shows for the current mode.
        controlLayout = new DZControlLayout(context);
        FrameLayout.LayoutParams controlLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controlLayout.setLayoutParams(controlLayoutLP);
        addView(controlLayout);
        controlLayout.updateVisibility(liveMode);


        bgLayout = new ZgTcLiveBgLayout(context);
        FrameLayout.LayoutParams bgLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgLayout.setLayoutParams(bgLayoutLP);
        addView(bgLayout);

        userLayout = new ZgTcLiveUserLayout(context);
        FrameLayout.LayoutParams userLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        userLayout.setLayoutParams(userLayoutLP);
        addView(userLayout);

        cmmtAndShopLayout = new ZgTcLiveCmmtAndShopLayout(context);
        FrameLayout.LayoutParams cmmtLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cmmtAndShopLayout.setLayoutParams(cmmtLayoutLP);
        addView(cmmtAndShopLayout);

        giftAnimBigView = new ZgTcLiveGiftAnimBigView(context);
        FrameLayout.LayoutParams giftAnimBigViewLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        giftAnimBigView.setLayoutParams(giftAnimBigViewLP);
        addView(giftAnimBigView);

        giftListLayout = new ZgTcLiveGiftListLayout(context);
        FrameLayout.LayoutParams lpLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftListLayout.setLayoutParams(lpLayoutLP);
        addView(giftListLayout);
        giftListLayout.setVisibility(GONE);

        expressionListLayout = new ZgTcLiveExpressionListLayout(context);
        FrameLayout.LayoutParams elLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        expressionListLayout.setLayoutParams(elLayoutLP);
        addView(expressionListLayout);
        expressionListLayout.setVisibility(GONE);

        editTextLayout = new ZgTcEditTextLayout(context);
        FrameLayout.LayoutParams editTextLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editTextLayout.setLayoutParams(editTextLayoutLP);
        addView(editTextLayout);
        editTextLayout.setVisibility(GONE);

        LogUtils.d("config 初始化" + liveMode);
        int with = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner height comes from a dimension resource, and the text size is half of it in
        // pixels; a height of 96 px gives 48 px text.
        int height = context.getResources().getDimensionPixelSize(com.talletia.zgtclive.R.dimen.zgtc_dimen_iv_close_h);

        netBadText = new TextView(context);
        FrameLayout.LayoutParams netBadTextLP = new FrameLayout.LayoutParams(with, height);
        netBadText.setLayoutParams(netBadTextLP);
        netBadText.setText("主播 你现在的网络情况较差~");
        netBadText.setGravity(Gravity.CENTER);
        netBadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 2);
        netBadText.setBackgroundColor(0xfff04848);
        netBadText.setTextColor(Color.WHITE);
        addView(netBadText);
        netBadText.setVisibility(GONE);

        startLiveLayout = new ZgTcStartLiveLayout(context);
        FrameLayout.LayoutParams startLiveLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        startLiveLayout.setLayoutParams(startLiveLayoutLP);
        addView(startLiveLayout);
        startLiveLayout.setVisibility(GONE);

        //导播画面布局
        directorLayout = new ZgTcDirectorLayout(context);
        FrameLayout.LayoutParams dlLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        directorLayout.setLayoutParams(dlLayoutLP);
        addView(directorLayout);
        directorLayout.hide();

        // Callback code 1 applies the director's selected stream ids and beans to the video
        // layout. Other codes are ignored, and the callback always returns false.
        directorLayout.setCallBack(new EventCallback() {
            @Override
            public boolean onEvent(String event, int code, Object data) {
                switch (code) {
                    case 1: {
                        videoLayout.setScreenList(directorLayout.selectedStreamIds);
                        videoLayout.setCurrentView(directorLayout.selectedBeans);
                        break;
                    }
                }
                return false;
            }
        });

        // Opens the director layout preloaded with the video layout's current screen list.
        controlLayout.getIvButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                directorLayout.show(videoLayout.getScreenList());
            }
        });

        rhythmLayout = new LiveRhythmLayout(context);
        FrameLayout.LayoutParams rhythmLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rhythmLayout.setLayoutParams(rhythmLayoutLP);
        addView(rhythmLayout);
        rhythmLayout.setVisibility(GONE);

        endLayout = new ZgTcLiveEndLayout(context);
        FrameLayout.LayoutParams endLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        endLayout.setLayoutParams(endLayoutLP);
        addView(endLayout);
        endLayout.setVisibility(GONE);

        // A plain RelativeLayout filling the frame, placed above the end layout and below the
        // student and tutor layers.
        rootRelativeLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams rlLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootRelativeLayout.setLayoutParams(rlLayoutLP);
        addView(rootRelativeLayout);

        praStudentLayout = new JPLivePraStudentLayout(context);
        FrameLayout.LayoutParams praStudentLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        praStudentLayout.setLayoutParams(praStudentLayoutLP);
        addView(praStudentLayout);
        praStudentLayout.setVisibility(GONE);

        tutorListLayout = new LiveTutorListLayout(context);
        FrameLayout.LayoutParams tutorListLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tutorListLayout.setLayoutParams(tutorListLayoutLP);
        addView(tutorListLayout);
        tutorListLayout.setVisibility(GONE);

        sparringFloatCue = new SparringFloatCueLayout(context);
        FrameLayout.LayoutParams sparringFloatCueLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sparringFloatCue.setLayoutParams(sparringFloatCueLP);
        addView(sparringFloatCue);
        sparringFloatCue.setVisibility(View.GONE);

        floatCueLayout = new ZgTcFloatCueLayout(context);
        FrameLayout.LayoutParams floatCueLayoutLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatCueLayout.setLayoutParams(floatCueLayoutLP);
        addView(floatCueLayout);
        floatCueLayout.setVisibility(View.GONE);

        // Listeners come after every child exists because the handlers use these fields, and
        // updateLayout(false) runs last because it shows or hides floatCueLayout and
        // sparringFloatCue.
        setWindowSecure(true);
        setListeners();
        setOnTouchListener(this);
        updateLayout(false);
    }

    @Override
    public void setListeners() {
        // A chosen gift, its count and its position go straight to the root manager as a gift
        // message.
        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnGiftSendListener(){

            @Override
            public void onGiftSend(ZgTcNewGiftListBean.DataBean bean, int selectCount, int selectPosition) {
                //发送礼物
                ZgTcLiveRootManager.getInstance().sendGiftMessage(bean, selectCount, selectPosition);
            }
        });

        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                LogUtils.e(TAG, "onSystemUiVisibilityChange" + visibility);
            }
        });

        orientationListener = new ZgTcLiveRootLayout.OrientationListener(context);

        // Every event branch runs inside one try/catch, so an exception in a branch is printed and
        // the listener keeps handling later events.
        EventDispatcher.getInstance().setListener(new EventListener() {
            @Override
            public void onEvent(int event, String msg, Bundle data) {
                try {
                    LogUtils.e(TAG, "onViewEvent" + event);
                    // Event 3111 shows the gift list only while LevelStyleTable.isCompact is
                    // false, then sets the flag so repeated events do not call setshow again.
                    if (event == 3111) {
                        LogUtils.e("tag", "礼物按钮被点击"+ giftListLayout.isShown()+"  "+LevelStyleTable.isCompact);
                        LogUtils.e("tag", "zgTcLiveGiftListLayout:" + giftListLayout.hashCode());
                        if (LevelStyleTable.isCompact == false) {
                            LevelStyleTable.isCompact = true;
                            giftListLayout.setshow();
                        }
                        // Gifts are loaded from the server when the list data is null or empty; an
                        // existing non-empty list is kept.
                        if (giftListLayout != null) {
                            if (giftListLayout.getGiftListData() == null) {
                                LiveDataManager.getInstance().loadGifts(true);
                            }else if(giftListLayout.getGiftListData() != null ){
                                if(giftListLayout.getGiftListData().size()<=0){
                                    LiveDataManager.getInstance().loadGifts(true);
                                }
                            }
                        }
                    } else if (event == 4115) {
                        // Event 4115 applies the same one-shot flag rule to the expression list,
                        // using LevelStyleTable.isOutlined.
                        if (LevelStyleTable.isOutlined == false) {
                            LevelStyleTable.isOutlined = true;
                            expressionListLayout.setshow();
                        }
                    } else if (event == 3115) {
                        // Event 3115 opens the comment input only for logged-in users; it first
                        // scrolls the comment list to its last item so that item is visible above
                        // the input. Logged-out users leave the live room.
                        if (LiveDataManager.getInstance().isLoggedIn()) {//只有当已登录时，才展示输入框
                            ZgTcLiveRootManager.getInstance().updateLastStatus(false, 0, 0);
                            if (cmmtAndShopLayout.commentList != null && cmmtAndShopLayout.adapter != null && cmmtAndShopLayout.adapter.getItemCount() > 0) {
                                cmmtAndShopLayout.commentList.scrollToPosition(cmmtAndShopLayout.adapter.getItemCount() - 1);
                            }
                            editTextLayout.show();
                        }else {
                            LiveShareHelper.exitLive(context);
                        }
                    } else if (event == 3138) {
                        // Event 3138 flips the comment-enabled flag and sends the new value as the
                        // live status, since isEnable ? false : true equals !isEnable. liveMode 0
                        // or 1 decides which bar's switch must exist.
                        if (liveMode == 0) {
                            if (cmmtAndShopLayout.bottomControlLayout != null && cmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                boolean isEnable = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!isEnable);
                                LiveDataManager.getInstance().setLiveStatus(isEnable ? false : true);
                            }
                        }else if (liveMode == 1) {
                            if (vCmmtAndShopLayout.bottomControlLayout != null && vCmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                boolean isEnable = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!isEnable);
                                LiveDataManager.getInstance().setLiveStatus(isEnable ? false : true);
                            }
                        }
                    } else if (event == 3139) {
                        // Event 3139 shows the "ErrorMsg" text when a bundle is present and flips
                        // the comment flag once more, so a 3138 followed by a 3139 leaves the flag
                        // where it started.
                        if (liveMode == 0) {
                            if (cmmtAndShopLayout.bottomControlLayout != null && cmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                if (data != null) {
                                    ToastUtils.showDefaultToast(data.getString("ErrorMsg"));
                                }
                                boolean isEnable = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(isEnable ? false : true);
                            }
                        }else if (liveMode == 1) {
                            if (vCmmtAndShopLayout.bottomControlLayout != null && vCmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                if (data != null) {
                                    ToastUtils.showDefaultToast(data.getString("ErrorMsg"));
                                }
                                boolean isEnable = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(isEnable ? false : true);
                            }
                        }
                    } else if (event == 3116) {
                        // Event 3116 hides the input (passing true) and submits msg as a comment.
                        editTextLayout.hide(true);
                        LiveDataManager.getInstance().submitComment(msg);
                    } else if (event == 3126) {
                        if (data != null) {
                            // Event 3126 shares the link stored under "actionUrl"; without a
                            // bundle nothing happens.
                            String share_url = data.getString("actionUrl");
                            LiveShareHelper.shareLink(context, share_url);
                        }
                    } else if (event == 3118) {
                        LogUtils.e("tag", "关闭按钮监听  dealClose");
                        // Events 3118 and 3137 close every dialog and overlay through dealClose
                        // before going back; events 3122 and 3131 go back without that cleanup.
                        dealClose();
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (event == 3137) {
                        LogUtils.e("tag", "返回直播回放  dealClose");
                        dealClose();
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (event == 3122) {
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (event == 3140) {
                        ZgTcLiveRootManager.getInstance().resetRoomState();
                    } else if (event == 3120) {
                        if (data != null) {
                            // Event 3120 reads the gift and its "isCanCarom" flag from the bundle
                            // and selects that gift in the list.
                            ZgTcNewGiftListBean.DataBean giftInfo = (ZgTcNewGiftListBean.DataBean) data.getSerializable("gift_key");
                            boolean isCandian = data.getBoolean("isCanCarom");
                            giftListLayout.selectGift(isCandian, giftInfo);
                        }
                    } else if (event == 3142) {
                        ZgTcExpressionListBean.DataBean expressionInfo = (ZgTcExpressionListBean.DataBean) data.getSerializable("exp_key");
                        String name = expressionInfo.getCoding();
                        String url = expressionInfo.getUrl();
                        LiveDataManager.getInstance().submitComment(name+"-"+url);
                    } else if (event == 3156) {
                        if (data != null) {
                            // Event 3156 passes the bundle values "p" and "d" to setPlayProgress.
                            setPlayProgress(data.getInt("p"), data.getInt("d"));
                        }
                    } else if (event == 3157) {
                        if (data != null) {
                            ZgTcLiveRootManager.getInstance().setPlayerMode(data.getInt("p"));
                        }
                    } else if (event == 3160) {
                        // Event 3160 starts demand play only when msg equals "start"; any other
                        // value, including null, stops it.
                        if (AppUtils.isEqualOrBothEmpty(msg,"start")) {
                            setPlayDemandStatus(true);
                        }else {
                            setPlayDemandStatus(false);
                        }
                    } else if (event == 3158) {
                        ZgTcLiveRootManager.getInstance().getStudentPlayer().startPlayer();
                    } else if (event == 3125) {
                        // Event 3125 is throttled to one call per 500 ms, then requires login
                        // before sharing the room; liveMode is passed as a string such as "0".
                        if (AppUtils.isThrottledOne(500)) {
                            return;
                        }
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            LiveShareHelper.exitLive(context);
                            return;
                        }
                        WDMLiveRoomInfoModel.DataBean roomData = ZgTcLiveRootManager.getInstance().getRoomData();
                        if (roomData != null) {
                            LiveShareHelper.shareRoom(context, roomData.getShare_pic(), roomData.getShare_title(), roomData.getShare_subtitle(), roomData.getShare_url(), ""+liveMode);
                        }
                    } else if (event == 3141) {
                        // Event 3141 uses the same 500 ms throttle before opening the exit dialog.
                        if (AppUtils.isThrottledOne(500)) {
                            return;
                        }
                        showExitDialog();
                    } else if (event == 3132) {
                        // Event 3132 shows all views, hides the start-live layer and tells the
                        // root manager through sendWhat(3132).
                        setShowAllView();
                        startLiveLayout.setVisibility(GONE);
                        ZgTcLiveRootManager.getInstance().sendWhat(3132);
                    } else if (event == 3131) {
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (event == 101206) {
                        // Event 101206 shows msg, or "" when msg is empty, and then exits through
                        // the root manager.
                        ToastUtils.showDefaultToast(TextUtils.isEmpty(msg) ? "" : msg);
                        ZgTcLiveRootManager.getInstance().exitWithReason(true);
                    } else if (event == 3129) {
                        // Event 3129 switches to landscape only for msg "h", but always forwards
                        // the message to the root manager.
                        if (AppUtils.isEqualOrBothEmpty(msg,"h")) {
                            setLandscape();
                        }
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(3129, msg);
                    } else if (event == 3134) {
                        if (data != null) {
                            Analytics.trackFollowClick(0);
                            String playerId = data.getString("playerId");
                            // Event 3134 records the click and opens a new user info dialog for
                            // the given player id, replacing the playerDialog reference.
                            playerDialog = new UserInfoDialog(context,playerId);
                            playerDialog.showDialog();
                        }
                    } else if (event == 3135) {
                        if (data != null) {
                            String userId = data.getString("userId");
                            // Event 3135 opens the user's playback and then closes the player
                            // dialog if it is showing.
                            LiveShareHelper.openPlayback(context, userId);
                            //关闭主播弹窗
                            if (playerDialog!= null && playerDialog.isShowing()) {
                                playerDialog.closeDialog();
                            }
                        }
                    } else if (event == 4100) {
                        if (praStudentLayout != null) {
                            // Event 4100 clears or pauses the list of whichever root layout is
                            // current; an instance of this class goes through pauseStuList, which
                            // sets the hold. It then asks for a fresh list and shows the student
                            // layout.
                            ZgTcLiveRootLayout currentLayout = ZgTcLiveRootManager.getInstance().getRootLayout();
                            if (currentLayout instanceof ZgTcLivePratiseRootLayout) {
                                ((ZgTcLivePratiseRootLayout) currentLayout).clearStuList();
                            } else if (currentLayout instanceof ZgTcLivePratiseMoreLayout) {
                                ((ZgTcLivePratiseMoreLayout) currentLayout).pauseStuList();
                            }
                            LiveDataManager.getInstance().refreshStuList();//刷新列表
                            praStudentLayout.show();
                        }
                    } else if (event == 4103) {
                        // Event 4103 parses msg as an int; a positive value requests a link mic
                        // and starts it with that value, and any other result makes a plain link
                        // mic request.
                        int status = AppUtils.parseIntSafe(msg);
                        LogUtils.print("p="+status+"extra"+msg);
                        if (status>0) {
                            LiveDataManager.getInstance().requestLinkMicAndStart(status);
                        } else {
                            LiveDataManager.getInstance().requestLinkMicWithData();
                        }
                    } else if (event == 4102) {
                        // Event 4102 stops the link mic for the current user, passing true.
                        LiveDataManager.getInstance().stopLinkMic(UserInfoUtil.getInstance().getUserId(), true);
                    } else if (event == 4104) {
                        // Event 4104 with msg "stu" switches the camera without touching the
                        // menus; any other msg closes the menu on both bars first.
                        if (AppUtils.isEqualOrBothEmpty("stu",msg)) {
                            LogUtils.print("连麦时的翻转");
                        } else {
                            if (cmmtAndShopLayout != null) {
                                cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                            }
                            if (vCmmtAndShopLayout != null) {
                                vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                            }
                        }
                        ZgTcLiveRootManager.getInstance().switchCamera();

                    } else if (event == 4105) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        // Event 4105 closes both menus and opens the tutor list if it is not
                        // already shown.
                        if (tutorListLayout != null && !tutorListLayout.isShown()) {
                            tutorListLayout.showLayout();
                        }
                    } else if (event == 4106) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        // Event 4106 closes both menus and shares the room, or leaves the live
                        // room when the user is not logged in; unlike 3125 it has no throttle.
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            LiveShareHelper.exitLive(context);
                        } else {
                            WDMLiveRoomInfoModel.DataBean roomData = ZgTcLiveRootManager.getInstance().getRoomData();
                            if (roomData != null) {
                                LiveShareHelper.shareRoom(context, roomData.getShare_pic(), roomData.getShare_title(), roomData.getShare_subtitle(), roomData.getShare_url(), ""+liveMode);
                            }
                        }
                    } else if (event == 4104) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                    } else if (event == 4116) {
                        // Events 4116, 4117 and 4118 go to showCouponDialog, showRewardDialog and
                        // stopRhythmPractice.
                        showCouponDialog();
                    } else if (event == 4117) {
                        showRewardDialog();
                    } else if (event == 4118) {
                        stopRhythmPractice();
                    } else if (event == 4108) {
                        // Event 4108 sets the menu state to true on both bars, and event 4107 sets
                        // it to false.
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(true);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(true);
                        }
                    } else if (event == 4107) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                    } else if (event == 4110) {//用户头像点击
                        // Event 4110 opens the user popup for the tapped user id, except for
                        // identity 3 and except when msg matches the current user's id.
                        String userId = UserInfoUtil.getInstance().getUserId();
                        LogUtils.e("tag", "评论列表用户点击 userid:" + msg+"  "+userId+"  :"+ZgTcLiveRootManager.getInstance().identity);
                        if (ZgTcLiveRootManager.getInstance().identity == 3){
                            return;
                        }
                        if (AppUtils.isEqualOrBothEmpty(msg, userId)) {//点击自己的头像不做反馈
                            return;
                        }
                        showStudentDialog(msg);
                    } else if (event == 4109) {
                        // Event 4109 picks an action by comparing msg with localized label
                        // strings, so the labels sent must match these resources exactly.
                        if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_set_up_sistant3012))) {//点击设置助教
                            if (data != null) {
                                data.getString("user_id");
                                String ddUserId = data.getString("ddUserId");
                                // Setting an assistant uses the bundle's "ddUserId", while the
                                // next branch calls addAssistant with "user_id".
                                LiveDataManager.getInstance().setAssistant(ddUserId);
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_remove_antship3312))) {//点击撤除助教
                            if (data != null) {
                                String user_id = data.getString("user_id");
                                data.getString("ddUserId");
                                LiveDataManager.getInstance().addAssistant(user_id);
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_check_tta_list1718))) {
                            if (tutorListLayout != null && !tutorListLayout.isShown()) {
                                tutorListLayout.showLayout();
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_move_toacklist1715))) {//点击加入黑名单
                            if (data != null) {
                                String user_id = data.getString("user_id");
                                String ddUserId = data.getString("ddUserId");
                                // Without a dd user id the user goes on the ack list together with
                                // the room's player id; with one, setUserStatus is given status 1.
                                // The removal branch mirrors this, using status 0.
                                if (TextUtils.isEmpty(ddUserId)) {
                                    WDMLiveRoomInfoModel.DataBean roomData = ZgTcLiveRootManager.getInstance().getRoomData();
                                    if (roomData != null) {
                                        String player_id = roomData.getPlayer_id();
                                        //加入黑名单
                                        LiveDataManager.getInstance().addToAckList(user_id, player_id);
                                    }
                                } else {
                                    LiveDataManager.getInstance().setUserStatus(ddUserId,1);
                                }
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_remove_acklist1615))) {//点击移除黑名单
                            if (data != null) {
                                String user_id = data.getString("user_id");
                                String ddUserId = data.getString("ddUserId");
                                if (TextUtils.isEmpty(ddUserId)) {
                                    WDMLiveRoomInfoModel.DataBean roomData = ZgTcLiveRootManager.getInstance().getRoomData();
                                    if (roomData != null) {
                                        String player_id = roomData.getPlayer_id();
                                        //移出黑名单
                                        LiveDataManager.getInstance().removeFromAckList(user_id, player_id);
                                    }
                                } else {
                                    LiveDataManager.getInstance().setUserStatus(ddUserId,0);
                                }
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_kick_name))) {//点击踢出观众
                            if (data != null) {
                                // The confirmation dialog is built fresh on each request. The user
                                // is kicked only on confirm, by reading "ddUserId" from the bundle
                                // captured by the listener.
                                CommonDialog dialog = new CommonDialog(context);
                                String tip1 = "确认将该用户提出直播间吗？";
                                dialog.setOneButtonText(tip1);
                                String tip2 = "确定";
                                dialog.setSureText(tip2);
                                String tip3 = AppConfig.context.getResources().getString(R.string.cancel);
                                dialog.setCancelText(tip3);
                                dialog.setButtonListener(new CommonDialog.OnButtonClickListener() {
                                    @Override
                                    public void onSure() {
                                        data.getString("user_id");
                                        String ddUserId = data.getString("ddUserId");
                                        //踢人
                                        LiveDataManager.getInstance().kickUser(ddUserId);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.showDialog();

                            }
                        }

                    } else if (event == 4111) {
                        LogUtils.e("tag", "收到展示陪练直播提示浮层的动作");
                        // Event 4111 shows the sparring cue on demand, apart from the first-run
                        // check in updateLayout.
                        if (sparringFloatCue != null) {
                            sparringFloatCue.showCue();
                        }
                    } else if (event == 4112) {
                        LogUtils.e("tag", "没有相机或录音权限需关闭直播");
                    } else if (event == 4114) {
                        // Event 4114 only asks the data manager to switch the screen mode.
                        LiveDataManager.getInstance().switchScreenMode();
                    } else if (event == 5001) {//添加或更新列表
                        // Events 5001, 5002 and 5003 change the student list only for identities 1
                        // and 2; other identities ignore them.
                        int identity = ZgTcLiveRootManager.getInstance().identity;
                        if (identity==1 || identity==2) {
                            if (data != null) {
                                JPLivePraStuModel.DataBean payload = (JPLivePraStuModel.DataBean) data.getSerializable("dataBean");
                                // The Bundle defaults are -1 for both positions and true for
                                // isAdd; a missing "insertPosition" makes
                                // dealStuListAddOrAdjustUser do nothing.
                                int insertPosition = data.getInt("insertPosition", -1);
                                int oldPn = data.getInt("oldPn", -1);
                                boolean isAdd = data.getBoolean("isAdd", true);
                                dealStuListAddOrAdjustUser(insertPosition, isAdd, oldPn, payload);
                            }
                        }
                    } else if (event == 5002) {//删除学生
                        int identity = ZgTcLiveRootManager.getInstance().identity;
                        if (identity==1 || identity==2) {
                            if (data != null) {
                                int removePosition = data.getInt("removePosition", -1);
                                dealStuListRemoveUser(removePosition);
                            }
                        }
                    } else if (event == 5003) {//暂停列表
                        int identity = ZgTcLiveRootManager.getInstance().identity;
                        if (identity==1 || identity==2) {
                            // Event 5003 pauses the list and asks for a refresh. The hold stays
                            // set until setStuList runs to the end.
                            pauseStuList();
                            LiveDataManager.getInstance().refreshStuList();
                        }
                    } else if (event == 6001) {
                        // Event 6001 only shows a fixed toast.
                        ToastUtils.showDefaultToast("需要检查是否在线");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Installs a full student list, syncs the hand-up and linking buttons with the same rules as
     * dealStuHandUpStatus, and releases the hold set by pauseStuList.
     */
    public void setStuList(List<JPLivePraStuModel.DataBean> list) {
        if (list == null) {
            // A null list becomes an empty one, so the student layout is cleared and both bars
            // reset instead of keeping old data.
            list = new ArrayList<>();
        }
        try {
            LogUtils.print("处理学生举手状态 setStuList");
            praStudentLayout.setStudentList(list);
            if (list.size() > 0) {
                JPLivePraStuModel.DataBean data = list.get(0);
                int status = data != null ? data.getStatus() : 0;
                if (status == 1) {
                    //举手
                    if (cmmtAndShopLayout != null) {
                        cmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                        cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                    if (vCmmtAndShopLayout != null) {
                        vCmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                        vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                } else if (status == 2 || status == 3) {
                    String micUserId = data.getDd_user_id();
                    if (!TextUtils.isEmpty(micUserId)) {
                        ZgTcLiveRootManager.getInstance().setMicUserId(micUserId);
                    }
                    if (ZgTcLiveRootManager.getInstance().identity == 1 || ZgTcLiveRootManager.getInstance().identity == 2) {
                        // For identities 1 and 2 the hand-up mark is on when any entry has status
                        // 1; countHandUpStudents returns only 0 or 1, so count > 0 is the same
                        // test as count == 1.
                        int count = countHandUpStudents(list);
                        LogUtils.print("处理学生举手状态 setStuList" + count);
                        boolean b = count > 0;
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setOneUP(b);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setOneUP(b);
                        }
                    }
                    if (ZgTcLiveRootManager.getInstance().identity == 2 && !ZgTcLiveRootManager.getInstance().isSmallViewShown()) {
                        LogUtils.print("更新列表时，修改了连麦专题");
                        if (!ZgTcLiveRootManager.getInstance().isHostMode()) {
                            ZgTcLiveRootManager.getInstance().setSmallViewShown(true);
                            setShowAutherBtmMic(true);
                        }
                    }
                } else {
                    if (cmmtAndShopLayout != null) {
                        cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                        cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                    if (vCmmtAndShopLayout != null) {
                        vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                        vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                }
            } else {
                if (cmmtAndShopLayout != null) {
                    cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
                if (vCmmtAndShopLayout != null) {
                    vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
            }
            // Cleared only at the end of the try block; if an earlier step throws, stuListHold
            // stays set and updateStudent keeps dropping additions until a later call succeeds.
            stuListHold = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Kept in a field only so dealClose and dismissOverlays can dismiss the popup that is open.
     */
    private UserInfoPopup stuListManager;
    /**
     * Builds a new popup on each call, shows it and then requests the user's info, passing an
     * empty first argument with the user id.
     */
    private void showStudentDialog(String userId) {
        stuListManager = new UserInfoPopup((Activity)context);
        stuListManager.show();
        stuListManager.requestUserInfo("", userId);
    }
}
