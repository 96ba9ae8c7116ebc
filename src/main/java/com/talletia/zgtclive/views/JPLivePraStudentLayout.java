/*
 * Shows a student list panel over a full-size frame: a RelativeLayout holding a title with a live
 * count, a refresh button and a RecyclerView, plus a divider drawn on the frame itself. onLayout
 * detects size changes, and adjustLayout then docks the panel as a right-side column when
 * LevelStyleTable.hasBorder is set or as a 220dp bottom sheet otherwise. Per-student changes enter
 * pendingQueue through addStudent, and a single StudentSyncThread drains it, comparing each entry
 * with the adapter's current list and posting event 5001, 5002 or 5003 through
 * MessageHandlerManager and EventDispatcher. In this class the adapter changes only in
 * setStudentList, updateStudent and removeStudent. Every queue access and every write of
 * syncThread here happens under pendingQueue's monitor.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.JPLivePraStuAdapter;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.MessageHandlerManager;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.JPLivePraStuModel;

import java.util.LinkedList;
import java.util.List;

// 学生列表
public class JPLivePraStudentLayout extends FrameLayout {
    /**
     * Last measured size of this frame, cached by onLayout so adjustLayout runs again only when
     * the size changes; both start at 0.
     */
    private int layoutWidth;
    private int layoutHeight;
    private Context context;
    private RelativeLayout stuListContainer;
    private TextView titleView;
    private View dividerView;
    private RecyclerView stuRecyclerView;
    private ImageView refreshButton;
    private JPLivePraStuAdapter stuAdapter;

    /**
     * Current worker draining pendingQueue, or null when there is none; the worker clears this
     * field itself when it finds nothing left to do.
     */
    private StudentSyncThread syncThread;
    private String logTag = "JPLivePraStudentLayout";

    /**
     * Per-student changes waiting for the worker, oldest first; an entry leaves the queue only
     * after it has been handled, or when the whole queue is cleared.
     */
    public LinkedList<JPLivePraStuModel.DataBean> pendingQueue = new LinkedList();
    private UserInfoPopup connectPopup;

    public JPLivePraStudentLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Stops the worker cooperatively: clearing isRunning makes its next hasPending check return
     * false. The field is nulled even if the thread is still finishing its current entry.
     */
    private void stopSyncThread() {
        if (syncThread != null) {
            try {
                syncThread.setRunning(false);
                syncThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        syncThread = null;
    }

    /**
     * Shows the label alone for a null or empty list and the label followed by the count
     * otherwise; for example, three students give the label followed by " (3)".
     */
    private void updateTitle() {
        List<JPLivePraStuModel.DataBean> list = stuAdapter.getDataList();
        if (list != null && list.size() > 0) {
            int size = list.size();

            String s = AppConfig.context.getString(R.string.basetxt_student_list1212) + " (" + size + ")";
            titleView.setText(s);
        } else {
            titleView.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_student_list1212));
        }
    }

    /**
     * Posted rather than run inline so the parameter changes land after the current layout pass.
     * With hasBorder the panel is 160dp wide and full height, at left margin layoutWidth minus
     * 160dp and top 0. Otherwise it is full width and 220dp high, with top margin layoutHeight
     * minus 220dp; for example, 1920 minus 660 gives 1260 at density 3.
     */
    private void adjustLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    int topMargin = 0;
                    LogUtils.logError("sort", "initParams()");
                    int rightWidth = 0;
                    int bottomHeight = 0;
                    int leftMargin = 0;
                    if (LevelStyleTable.hasBorder) {
                        rightWidth = (DensityUtils.dpToPx(context, 160));
                    } else {
                        rightWidth = layoutWidth;
                    }
                    if (LevelStyleTable.hasBorder) {
                        bottomHeight = (layoutHeight);
                    } else {
                        bottomHeight = DensityUtils.dpToPx(context, 220);
                    }
                    if (LevelStyleTable.hasBorder) {
                        leftMargin = (layoutWidth - rightWidth);

                    } else {
                        leftMargin = layoutWidth - rightWidth;

                    }
                    topMargin = layoutHeight - bottomHeight;
                    AppUtils.setFrameLayoutParams(stuListContainer, rightWidth, bottomHeight, leftMargin, topMargin);

                    // Title height, start margin and refresh icon size come from dimension
                    // resources. In a bottom sheet the title width is reduced by the start margin
                    // so that margin plus width equals the panel width.
                    int titleHeight = AppUtils.getDimensionPixels(context, R.dimen.dimen_40dp);
                    int textMarginStart = AppUtils.getDimensionPixels(context, R.dimen.jplive_dimen_stu_list_m);

                    int refreshButtonSize = AppUtils.getDimensionPixels(context, R.dimen.dimen_16dp);

                    //设置属性
                    if (LevelStyleTable.hasBorder) {
                        AppUtils.setRelativeLayoutParams(titleView, rightWidth, titleHeight, textMarginStart, 0);
                    } else {
                        AppUtils.setRelativeLayoutParams(titleView, rightWidth - textMarginStart, titleHeight, textMarginStart, 0);
                    }
                    float textSize = AppUtils.getDimensionPixels(context, R.dimen.dimen_16dp);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    int margin = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_5dp);
                    int dividerWidth = 0;
                    int divider_l_margin = 0;
                    // The divider belongs to this frame, not to the panel, so it is placed in
                    // frame coordinates: one titleHeight below the panel top and inset by margin
                    // on both sides. For example, with layoutWidth 2000, panel width 480 and
                    // margin 15, the divider is 450 wide at left 1535, which is the panel's left
                    // edge 1520 plus 15.
                    if (LevelStyleTable.hasBorder) {
                        dividerWidth = rightWidth - margin * 2;
                        divider_l_margin = layoutWidth - dividerWidth - margin;
                    } else {
                        dividerWidth = layoutWidth - margin * 2;
                        divider_l_margin = margin;
                    }
                    topMargin = topMargin + titleHeight;
                    AppUtils.setFrameLayoutParams(dividerView, dividerWidth, 1, divider_l_margin, topMargin);
                    AppUtils.setRelativeTopRightMargins(refreshButton, refreshButtonSize, titleHeight, 0, textMarginStart);
                    if (LevelStyleTable.hasBorder) {
                        titleView.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        titleView.setGravity(Gravity.CENTER_VERTICAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The panel starts at 0 by 0 and stays invisible until adjustLayout sizes it after the first
     * layout.
     */
    private void initViews(Context context) {
        this.context = context;
        stuListContainer = new RelativeLayout(context);
        stuListContainer.setId(-555187864);
        LayoutParams containerParams = new LayoutParams(0, 0);
        stuListContainer.setLayoutParams(containerParams);
        stuListContainer.setBackgroundColor(0xe6353340);
        addView(stuListContainer);

        {
            titleView = new TextView(context);
            titleView.setId(1785636522);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
            titleView.setLayoutParams(titleParams);
            titleView.setTextColor(0xffffffff);

            stuListContainer.addView(titleView);
            titleView.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_student_list1212));
        }
        {
            refreshButton = new ImageView(context);
            refreshButton.setId(-721570370);
            RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(100, 100);
            refreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, LayoutParams.MATCH_PARENT);
            refreshButton.setLayoutParams(refreshParams);
            refreshButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            refreshButton.setImageResource(R.drawable.shuaxin);
            stuListContainer.addView(refreshButton);
        }
        {
            dividerView = new View(context);
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            dividerView.setLayoutParams(dividerParams);

            dividerView.setBackgroundColor(0x66ffffff);
            // Added to the frame rather than to stuListContainer; adjustLayout later replaces
            // these params with frame layout params.
            addView(dividerView);
        }
        {
            stuRecyclerView = new RecyclerView(context);
            stuRecyclerView.setFocusableInTouchMode(false);
            stuRecyclerView.requestFocus();
            RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The list is laid out under the title by id, which is why the title gets an explicit
            // id.
            recyclerParams.addRule(RelativeLayout.BELOW, titleView.getId());
            stuRecyclerView.setLayoutParams(recyclerParams);

            stuListContainer.addView(stuRecyclerView);

            RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            stuRecyclerView.setLayoutManager(manager);
            stuAdapter = new JPLivePraStuAdapter(context, false);
            stuRecyclerView.setAdapter(stuAdapter);
            stuRecyclerView.setHasFixedSize(true);
            stuRecyclerView.setVisibility(View.VISIBLE);
        }
        // A tap on the frame itself hides the panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a full reload with the same event code the worker posts when it gives
                // up on incremental updates.
                EventDispatcher.getInstance().dispatch(5003, null, null);
            }
        });
        stuAdapter.setOnStudentClickListener(new JPLivePraStuAdapter.OnStudentClickListener() {
            // Ignores taps inside the 500 throttle window and null beans, and does nothing in host
            // mode for identity 2. Status 1 accepts a link request; statuses 2 and 3 end the link
            // in host mode or call acceptLinkMicUser otherwise. Any other status is ignored.
            @Override public void onContainerClick(JPLivePraStuModel.DataBean bean, boolean isLeft) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                if (bean==null){
                    return;
                }
                if (ZgTcLiveRootManager.getInstance().isHostMode()&&ZgTcLiveRootManager.getInstance().identity==2){
                    if (bean.getStatus() != 1 && bean.getStatus() != 2) {
                        bean.getStatus();
                    }
                    return;
                }

                if (bean.getStatus() == 1) {
                    // The mic user id is recorded before the cap check, so it is set even when the
                    // toast refuses the request.
                    ZgTcLiveRootManager.getInstance().setMicUserId(bean.getDd_user_id());
                    if (ZgTcLiveRootManager.getInstance().isHostMode()) {
                        // countConnected counts status 2 and 3 entries; with five already present,
                        // for example three at 2 and two at 3, the new request is refused.
                        int connectedCount = countConnected(stuAdapter.getDataList());
                        if (connectedCount >= 5) {
                            ToastUtils.showDefaultToast("最多可以接入5个连麦观众");
                        } else {
                            LiveDataManager.getInstance().agreeLinkMic(bean.getDd_user_id());
                        }
                    } else {
                        hide();
                        LiveDataManager.getInstance().agreeLinkMicAndPlay(bean.getDd_user_id());
                    }
                } else if (bean.getStatus() == 2 || bean.getStatus() == 3) {
                    if (ZgTcLiveRootManager.getInstance().isHostMode()) {

                        LiveDataManager.getInstance().stopLinkMic(bean.getDd_user_id(),
                                true);
                    } else {

                        LiveDataManager.getInstance().acceptLinkMicUser(bean.getDd_user_id(),
                                true);
                    }
                }
            }

            // Opens the user info popup for any other student. The id comparison treats two empty
            // ids as equal, so an entry with an empty id is also skipped when the current user id
            // is empty.
            @Override public void onHeadClick(JPLivePraStuModel.DataBean bean, boolean isLeft) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                if (bean == null||AppUtils.isEqualOrBothEmpty(bean.getDd_user_id(), UserInfoUtil.getInstanceLazy().getUserId())){
                    return;
                }

                showConnectPopup(bean);
            }
        });
    }

    /**
     * Keeps a single worker. A live thread is left to drain the queue, including entries just
     * added. A worker whose loop ended because the queue emptied has already released syncThread,
     * so a new one is started here.
     */
    private void startSyncThread() {
        try {
            if (syncThread == null) {
                syncThread = new StudentSyncThread();
                syncThread.setDaemon(true);
                syncThread.setRunning(true);
                syncThread.start();
            } else if (!syncThread.isAlive()) {
                stopSyncThread();
                syncThread = new StudentSyncThread();
                syncThread.setDaemon(true);
                syncThread.setRunning(true);
                syncThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<JPLivePraStuModel.DataBean> getCurStuListData() {
        return stuAdapter.getDataList();
    }

    public void dismissConnectPopup() {
        if (connectPopup != null && connectPopup.isShowing()) {
            connectPopup.dismiss();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * A null bean adds nothing but still makes sure a worker is running. Adding and starting under
     * one lock means an entry cannot arrive just after a worker has decided the queue is empty and
     * quit with no successor.
     */
    public void addStudent(JPLivePraStuModel.DataBean dataBean) {
        try {
            synchronized (pendingQueue) {
                if (dataBean != null) {
                    pendingQueue.add(dataBean);
                }
                startSyncThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(logTag, "更新列表出现问题");
        }
    }

    /**
     * Counts non-null entries whose status is 2 or 3; a null or empty list gives 0.
     */
    public int countConnected(List<JPLivePraStuModel.DataBean> dataList) {
        int result = 0;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                JPLivePraStuModel.DataBean bean = dataList.get(i);
                if (bean != null) {
                    if (bean.getStatus() == 3 || bean.getStatus() == 2) {
                        result++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only a change in measured size runs adjustLayout again, so layout passes at an unchanged
     * size do no extra work.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (layoutWidth != measuredWidth || layoutHeight != measuredHeight) {
            layoutWidth = measuredWidth;
            layoutHeight = measuredHeight;
            adjustLayout();
        }
    }

    /**
     * Clears pending entries and signals the worker under the same lock addStudent uses, so no new
     * entry can be queued between the two steps.
     */
    public void clearList() {
        synchronized (pendingQueue) {
            pendingQueue.clear();
            stopSyncThread();
        }
    }

    /**
     * Updates the adapter first so that the title count recomputed from it reflects the removal.
     */
    public void removeStudent(int pos) {
        stuAdapter.removeData(pos);

        updateTitle();
    }

    /**
     * Linear search by user_id using isEqualOrBothEmpty; returns -1 when the list is null or has
     * no match. The worker's posted removal calls this to find the position again when it runs,
     * since the list may have changed after the worker's own scan.
     */
    private int findStudentPosition(String userId) {
        List<JPLivePraStuModel.DataBean> list = stuAdapter.getDataList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (AppUtils.isEqualOrBothEmpty(userId, list.get(i).getUser_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * A null bean still opens the popup, which then requests info with two empty ids. The context
     * is cast to Activity, so this view must be created with an Activity context.
     */
    public void showConnectPopup(JPLivePraStuModel.DataBean bean) {
        String uid="";
        String strong_uid="";
        if (bean!=null){
            uid=bean.getUser_id();
            strong_uid=bean.getDd_user_id();
        }

        connectPopup = new UserInfoPopup((Activity) context);
        connectPopup.show();
        connectPopup.requestUserInfo(uid,strong_uid);

    }

    /**
     * The title is set from the incoming list before the adapter receives it, in the same format
     * as updateTitle.
     */
    public void setStudentList(List<JPLivePraStuModel.DataBean> datas) {
        if (datas != null && datas.size() > 0) {
            int size = datas.size();

            String s = AppConfig.context.getString(R.string.basetxt_student_list1212) + " (" + size + ")";
            titleView.setText(s);
        } else {

            titleView.setText(AppConfig.context.getString(R.string.basetxt_student_list1212));
        }
        stuAdapter.setData(datas);
    }

    /**
     * Passes the positions computed by the worker to the adapter unchanged, then recounts the
     * title.
     */
    public void updateStudent(JPLivePraStuModel.DataBean dataBean, int modifyPosition, int oldPosition, boolean isAdd) {
        stuAdapter.updateData(dataBean, modifyPosition, oldPosition, isAdd);

        updateTitle();
    }

    /**
     * Worker that turns queued entries into events one at a time, reading the head with getFirst
     * and removing it only after it has been handled.
     */
    class StudentSyncThread extends Thread {
        private boolean isRunning = true;

        public StudentSyncThread() {
            super();
        }

        public void setRunning(boolean running) {
            isRunning = running;
        }

        /**
         * Under the queue lock, returns true while the worker is running and entries remain.
         * Otherwise it releases syncThread if the field still points at this thread, so the next
         * addStudent starts a fresh worker; the identity check keeps an old thread from clearing a
         * newer worker's field.
         */
        private boolean hasPending() {
            synchronized (pendingQueue) {
                if (isRunning && pendingQueue.size() > 0) {
                    return true;
                }
                if (syncThread == this) {
                    syncThread = null;
                }
                return false;
            }
        }

        @Override public void run() {
            try {
                while (hasPending()) {
                    if (!isRunning) {
                        break;
                    }
                    JPLivePraStuModel.DataBean first;
                    synchronized (pendingQueue) {
                        first = pendingQueue.getFirst();
                    }

                    LogUtils.logInfo(logTag, "第一个数据" + first.toString());

                    // The entry's sort value decides the action: -1 or below removes, a value
                    // above the adapter's item count forces a full reload, and anything else
                    // inserts or moves the entry to position sort when the list has items.
                    String user_id = first.getUser_id();
                    int sort = first.getSort();
                    List<JPLivePraStuModel.DataBean> list = stuAdapter.getDataList();
                    int listItemCount = stuAdapter.getItemCount();
                    if (list == null) {
                        LogUtils.logInfo(logTag, "列表中" + sort + "列表数" + listItemCount + "空");
                    } else {
                        LogUtils.logInfo(logTag, "列表中" + sort + "列表数" + listItemCount);
                    }

                    // Scans by user_id for the current index; with no match no event is posted,
                    // but the entry still leaves the queue.
                    if (sort <= -1) { // 删除
                        int removePn = -1;
                        if (list != null && list.size() > 0) {
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                JPLivePraStuModel.DataBean dataBean = list.get(i);
                                String user_id1 = dataBean.getUser_id();
                                if (AppUtils.isEqualOrBothEmpty(user_id, user_id1)) {
                                    removePn = i;
                                    break;
                                }
                            }
                        }
                        if (removePn > -1) {
                            int removePosition = removePn;
                            MessageHandlerManager.getInstance().post(new Runnable() {
                                @Override public void run() {
                                    int currentPosition = findStudentPosition(user_id);
                                    if (currentPosition < 0) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("removePosition", currentPosition);
                                    EventDispatcher.getInstance().dispatch(5002, null, bundle);
                                }
                            });
                        }
                        synchronized (pendingQueue) {
                            pendingQueue.remove(first);
                        }
                    } else if (sort > listItemCount) {
                        synchronized (pendingQueue) {
                            pendingQueue.clear();
                        }
                        isRunning = false;

                        MessageHandlerManager.getInstance().post(new Runnable() {
                            @Override public void run() {
                                EventDispatcher.getInstance().dispatch(5003, null, null);
                            }
                        });
                    } else if (list != null && list.size() > 0) {
                        // isAdd stays true and oldPn stays -1 when the user is absent; otherwise
                        // oldPn is the existing index. For example, an existing user at index 2
                        // with sort 0 gives oldPn 2, insertPosition 0 and isAdd false.
                        boolean isAdd = true;
                        int oldPn = -1;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            JPLivePraStuModel.DataBean dataBean = list.get(i);
                            String user_id1 = dataBean.getUser_id();
                            if (AppUtils.isEqualOrBothEmpty(user_id, user_id1)) {
                                isAdd = false;
                                oldPn = i;
                                break;
                            }
                        }
                        int insertPosition = sort;
                        int finalOldPn = oldPn;
                        // isAdd and oldPn are reassigned in the loop, so effectively final copies
                        // are taken for the posted runnable.
                        int isAdd1 = isAdd ? 1 : 0;
                        MessageHandlerManager.getInstance().post(new Runnable() {
                            @Override public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("insertPosition", insertPosition);
                                bundle.putInt("oldPn", finalOldPn);
                                bundle.putBoolean("isAdd", (isAdd1 == 1));
                                bundle.putSerializable("dataBean", first);
                                EventDispatcher.getInstance().dispatch(5001, null, bundle);
                            }
                        });
                        synchronized (pendingQueue) {
                            pendingQueue.remove(first);
                        }
                    } else {
                        // Empty list: drop the queue and reload the whole list
                        synchronized (pendingQueue) {
                            pendingQueue.clear();
                        }
                        // Also reached when the adapter list is null; as in the past-the-end case,
                        // stopping the loop lets hasPending release the worker.
                        isRunning = false;

                        MessageHandlerManager.getInstance().post(new Runnable() {
                            @Override public void run() {
                                EventDispatcher.getInstance().dispatch(5003, null, null);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop without hasPending releasing syncThread; the isAlive
                // check in startSyncThread replaces such a dead worker on the next addStudent.
                e.printStackTrace();
            }
        }
    }
}
