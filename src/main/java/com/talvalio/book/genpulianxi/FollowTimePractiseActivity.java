/*
 * Runs a follow-along practice screen. It reads lesson data from the launching intent, shows it in
 * a FollowTimePractiseLayout, and asks a FollowTimePractiseDataManager to prepare training data in
 * mode "2" for the lesson id. Loader callbacks are posted to the activity's handler before they
 * touch views, and onMusicFilesReady hands the files and the stored train detail config to the
 * layout. Opening the screen, and play start and finish in the layout, are sent as app log
 * records, but only when the screen came from "bookDetailTrainList". onDestroy releases the layout
 * and drops pending posts.
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.TrainDetailModel;
import com.dorlelor.device.LogUtils;
import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.audio.FollowTimePractiseDataManager;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseLayout;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.NetworkManager;
import com.valtarex.api.ServiceApi;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.record.CommonRecordBean;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowTimePractiseActivity extends BaseNActivity {

    private FollowTimePractiseDataManager presenter;
    /**
     * Created along with the activity on the main thread, so the runnables posted to it run there.
     */
    private Handler handler = new Handler();
    private String lessonId;
    private String from;
    private String practiseType;
    private List<PrepareLessonsModel.DataBean.ItemsBean> items;
    private String classId;
    private String category;
    private int term;
    private int periodsCurrent;
    private int position;
    private List<String> ttsList = new ArrayList<>();
    private List<String> selectedList = new ArrayList<>();
    private FollowTimePractiseLayout practiseLayout;
    private TrainDetailModel.DataBean trainDetail;
    private Context context;
    private boolean finished = false;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_followtimepractise;
    }

    /**
     * Reads all extras before any view work. position falls back to -1, and items stays null when
     * there is no list extra. The list extra is cast unchecked, so it must be an ArrayList of
     * ItemsBean. The keep-screen-on flag holds only while this window is shown.
     */
    @Override
    public void initVariables() {
        this.context = this;
        from = getIntent().getStringExtra("from");
        lessonId = getIntent().getStringExtra("id");
        // Fixed mode value for prepareTrainDataByMode; the X variant of this screen uses "3".
        practiseType = "2";
        Serializable list = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (null != list) {
            items = ((ArrayList<PrepareLessonsModel.DataBean.ItemsBean>) list);
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        periodsCurrent = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sends the "dk" record, then starts loading. It uses presenter, so initView must already have
     * created it.
     */
    @Override
    public void initListeners() {
        reportRecord("dk");
        presenter.prepareTrainDataByMode(lessonId, false, practiseType, "", "");
    }

    @Override
    public void initData2() {
    }

    /**
     * Creates the layout binding and the data manager and registers both listeners; loading itself
     * starts in initListeners.
     */
    @Override
    public void initView() {
        practiseLayout = (FollowTimePractiseLayout) findViewById(R.id.ftpl_id);
        presenter = new FollowTimePractiseDataManager();
        // position may be -1 and items null if the intent did not carry them.
        practiseLayout.setDataToftpcList(items, position);
        // Play start is reported as "bw" and finish as "bf"; item selection is ignored.
        practiseLayout.setFollowTimePractiseListener(new FollowTimePractiseLayout.FollowTimePractiseListener() {
            @Override
            public void onFinish() {
                reportRecord("bf");
            }

            @Override
            public void onPlayStart() {
                reportRecord("bw");
            }

            @Override
            public void onItemsSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> _list) {
            }
        });

        presenter.setListener(new FollowTimePractiseDataManager.OnLoadListener() {
            // Only stores the detail. onMusicFilesReady later reads its config, so this callback
            // has to arrive first.
            @Override
            public void onTrainDetailLoaded(TrainDetailModel.DataBean trainDetailModel) {
                trainDetail = trainDetailModel;
            }

            @Override
            public void onLoadStart() {
                showProgress(context.getString(R.string.basetxt_loading_data1215));
            }

            // In this screen an unpacked zip only ends the spinner and shows a toast; nothing is
            // handed to the layout.
            @Override
            public void onZipUnpacked(List<String> fileList, String lid, String line,String id, String view,String path, float rhythm) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_into_t_place2024));
                    }
                });
            }

            @Override
            public void onMusicFilesReady(List<String> fileList, String line, String lid, String id, String path) {
                // Posted so the view work runs on the main thread. isDestroyed() is checked
                // because the post can be queued after onDestroy has already cleared the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress();
                        LogUtils.d("ceshi" + fileList.toString() + "panzou=" + line + "yueqi=" + lid);
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_success76));
                        // Keeps the list reference as given, replacing the initial empty list.
                        selectedList = fileList;
                        String config = trainDetail.getConfig();
                        practiseLayout.setLessonData(selectedList, config, line, lid, id, path);
                    }
                });
            }

            // Both error paths behave the same here: end the spinner and toast the message.
            // Appending "" turns a null message into the text "null".
            @Override
            public void onErrorMessage(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showBlackToast(message + "");
                    }
                });
            }

            @Override
            public void onLoadFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showBlackToast(message + "");
                    }
                });
            }
        });
    }

    /**
     * Releases the layout and clears every pending handler post before the base teardown, so
     * queued loader runnables do not run against released views.
     */
    @Override
    protected void onDestroy() {
        if (practiseLayout != null) {
            practiseLayout.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Pauses the layout whenever the screen leaves the foreground; onResume does not resume it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        practiseLayout.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds one usage record and sends it without waiting for the result; a non-zero response
     * code or a transport error is only logged. Any entry point other than "bookDetailTrainList"
     * sends nothing.
     */
    private void reportRecord(String videoType) {
        if (CommonUtils.isStringEqual(from, "bookDetailTrainList")) {
            UserInfoUtil userInfo = UserInfoUtil.Companion.getInstanceLazy();

            CommonRecordBean _commonRecordBean = new CommonRecordBean();
            _commonRecordBean.setUserId(userInfo.getUserId());
            _commonRecordBean.setTextBookResId(AppUtils.parseIntSafe(lessonId));
            _commonRecordBean.setVideoType(videoType);
            _commonRecordBean.setAppt("jp");

            Map<String, Object> param = new HashMap<>();
            param.put("topic", "TextBookRes");
            Gson gson = new Gson();
            // The record is serialized to JSON and sent as the "data" value alongside the fixed
            // topic.
            String data = gson.toJson(_commonRecordBean);
            param.put("data", data);
            ServiceApi.Companion.addAppLog(param, new NetworkManager.SuccessCallback<BaseNetModel<?>>() {
                @Override
                public void onSuccess(BaseNetModel<?> response) {
                    if (response.getCode() != 0) {
                        LogUtils.e("record", "failCode:" + response.getCode() + "  failMsg:" + response.getMessage());
                    }
                }

            }, new NetworkManager.ErrorCallback() {

                @Override
                public void onError(int failCode, String failMsg) {
                    LogUtils.e("record", "failCode:" + failCode + "  failMsg:" + failMsg);
                }
            });
        }
    }

}
