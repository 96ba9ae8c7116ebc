/*
 * Runs the practice screen variant built on FollowTimePractiseXXXLayout, with a styled text label
 * placed over the layout. Lesson data comes from intent extras. Launches from "im" or "OutWebJump"
 * prepare straight from the zip URL, and all others prepare by lesson id in mode "3" with both the
 * zip and JSON URLs. The train detail sets the layout's meter flag and preparatory beat, and the
 * unpacked zip starts practice with its files, view, rhythm and line data. Error messages put the
 * layout into an error state, and usage records go out only when the screen came from
 * "bookDetailTrainList".
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.TrainDetailModel;
import com.dorlelor.device.LogUtils;
import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.audio.FollowTimePractiseDataManager;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseXXXLayout;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.NetworkManager;
import com.valtarex.api.ServiceApi;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.record.CommonRecordBean;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path, so the ARouter library can open it by path as well as by
 * class.
 */
@Route(path = "/appsub/FollowTimePractiseXActivity")
public class FollowTimePractiseXActivity extends BaseNActivity {

    private FollowTimePractiseDataManager presenter;
    private Handler handler = new Handler();
    private String lessonId;
    private String practiseType;
    private List<PrepareLessonsModel.DataBean.ItemsBean> items;
    private String classId;
    private String category;
    private int term;
    private int periodsCurrent;
    private int position;
    private List<String> selectedList = new ArrayList<>();
    private FollowTimePractiseXXXLayout practiseLayout;
    private TrainDetailModel.DataBean trainDetail;
    private Context context;
    /**
     * Set first in onDestroy; posted loader runnables check it and skip their view work once the
     * screen is gone.
     */
    private boolean destroyed;

    private AppCompatTextView jpMarkView;

    /**
     * Taken from the zip_url extra and used on both loading paths.
     */
    private String zipUrl;
    private String jsonUrl;


    private String from;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_followtimepractise_x;
    }

    /**
     * Same extras as the other practice screen plus zip_url and json_url. position defaults to -1,
     * and items stays null without a list extra.
     */
    @Override
    public void initVariables() {
        this.context = this;

        lessonId = getIntent().getStringExtra("id");
        zipUrl = getIntent().getStringExtra("zip_url");
        jsonUrl = getIntent().getStringExtra("json_url");

        // Mode value passed to prepareTrainDataByMode.
        practiseType = "3";
        Serializable list = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (null != list) {
            items = ((ArrayList<PrepareLessonsModel.DataBean.ItemsBean>) list);
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        periodsCurrent = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);
        from = getIntent().getStringExtra("from");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shows a spinner before the request, separate from the one onLoadStart shows. It uses
     * presenter, so initView must have run first.
     */
    @Override
    public void initListeners() {
        reportRecord("dk");
        showProgress("正在加载中...");
        // These two entry points skip the lesson id and JSON URL and load from zipUrl alone.
        if (CommonUtils.isStringEqual(from, "im") || CommonUtils.isStringEqual(from, "OutWebJump")) {
            presenter.prepareTrainData(zipUrl, true);
        } else {
            presenter.prepareTrainDataByMode(lessonId, false, practiseType, zipUrl, jsonUrl);
        }
    }

    @Override
    public void initData2() {
    }

    @Override
    public void initView() {
        practiseLayout = (FollowTimePractiseXXXLayout) findViewById(R.id.ftpl_id);
        jpMarkView = findViewById(R.id.tv_jp_mark);
        // Converted from dp to pixels for this screen's density.
        int topMarginDp = DensityUtils.dpToPx(context, 6.0F);
        int rightMarginDp = DensityUtils.dpToPx(context, 2.0F);
        //设置位置
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) jpMarkView.getLayoutParams();
        marginLayoutParams.topMargin = topMarginDp;
        marginLayoutParams.rightMargin = rightMarginDp;
        // setMarginEnd exists from API 17, so older devices get only rightMargin. Newer ones also
        // get a 2 dp end margin, which moves to the left side in right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            marginLayoutParams.setMarginEnd(rightMarginDp);
        }
        //设置显示文字
        jpMarkView.setLayoutParams(marginLayoutParams);
        jpMarkView.setTextColor(0xFFC20000);
        // spToPx already returns pixels, so the size is set in the pixel unit to avoid scaling it
        // twice.
        jpMarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, 14.0F));

        jpMarkView.setText("示例学堂专用课件");

        // Created here, after the label setup and before initListeners needs it.
        presenter = new FollowTimePractiseDataManager();

        practiseLayout.setDataToftpcList(items, position);
        // Layout start and stop are reported as "bw" and "bf"; lesson list updates are ignored.
        practiseLayout.setFollowTimePractiseListener(new FollowTimePractiseXXXLayout.FollowTimePractiseListener() {

            @Override
            public void onStart() {
                reportRecord("bw");
            }

            @Override
            public void onStop() {
                reportRecord("bf");
            }

            @Override
            public void onLessonsUpdate(int position, List<PrepareLessonsModel.DataBean.ItemsBean> _list) {
            }

        });

        presenter.setListener(new FollowTimePractiseDataManager.OnLoadListener() {
            // Unlike the other callbacks, this one updates the layout directly without posting to
            // the handler. An is_meter of 1 passes true to setIsMeter, and any other value passes
            // false; the preparatory beat is copied as is.
            @Override
            public void onTrainDetailLoaded(TrainDetailModel.DataBean trainDetailModel) {

                LogUtils.d("loadTrainDataComplete:" + trainDetailModel.toString());

                trainDetail = trainDetailModel;

                int is_meter = trainDetailModel.getIs_meter();
                LogUtils.d("是否使用系统节拍器:" + is_meter);
                practiseLayout.setIsMeter(is_meter == 1);
                practiseLayout.setPreBeat(trainDetailModel.getPrep_beat());
            }

            @Override
            public void onLoadStart() {
                showProgress(context.getString(R.string.basetxt_loading_data1215));
            }

            // In this screen the zip result drives practice. After the destroyed check, the file
            // list, view, rhythm and the line, lid, id and path values go to startPractise.
            @Override
            public void onZipUnpacked(List<String> fileList, String line, String lid, String id, String path, String view, float rhythm) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        dismissProgress();
                        LogUtils.d("ceshi" + fileList.toString() + "panzou=" + line + "yueqi=" + lid + "wh" + rhythm);
                        selectedList = fileList;
                        practiseLayout.startPractise(selectedList, view, rhythm, line, lid, id, path);
                    }
                });
            }

            // Here the music-files path only ends the spinner and shows a toast.
            @Override
            public void onMusicFilesReady(List<String> fileList, String line, String lid, String id, String path) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_into_t_place2024));
                    }
                });
            }

            // Besides the toast, the layout is flagged with setDataErr(true) and
            // bindControlListener is called on it.
            @Override
            public void onErrorMessage(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showBlackToast(message + "");
                        if (practiseLayout != null) {
                            //error显示
                            practiseLayout.setDataErr(true);
                            practiseLayout.bindControlListener();
                        }
                    }
                });
            }

            // Unlike onErrorMessage, this path leaves the layout state unchanged.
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
     * destroyed is set before anything is released, so runnables posted after
     * removeCallbacksAndMessages still skip their view work.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        if (practiseLayout != null) {
            practiseLayout.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Pauses practice when the screen leaves the foreground; onResume does not restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        practiseLayout.pausePractise();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the same record format as the other practice screen: user id, parsed lesson id, event
     * code and the fixed "jp" value, serialized under "data" with topic "TextBookRes". Sends only
     * for "bookDetailTrainList", and failures are just logged.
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
