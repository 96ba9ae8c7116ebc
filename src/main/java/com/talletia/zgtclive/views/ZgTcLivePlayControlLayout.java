/*
 * A playback control bar with a play button, two seek bars and time labels that reports user
 * actions and shows timed comments. When a drag ends, the new progress is dispatched as event
 * 3157, and a click on the play button is dispatched as event 3158. The player pushes position and
 * total through setProgress, which updates the bars and text at most once per 500 ms. setProgress
 * also loads comments in 30-second segments and posts each matching second's comment as message
 * 20001. Both seek bars share the tracking and lastSeekTime state with setProgress, and reset
 * clears the comment caches between sessions.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.ApiUrlBuilder;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.LiveMessageBuilder;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.models.WDMLivePlayBackCmmtModel;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZgTcLivePlayControlLayout extends RelativeLayout {


    private ImageView playButton;
    private SeekBar progressBar;
    private TextView startTimeText;
    private TextView totalTimeText;


    public ZgTcLivePlayControlLayout(Context context) {
        super(context);
        initView(context);
    }
    private Context context;

    private LinearLayout verticalBackpLayout;
    private RelativeLayout horizontalBackpLayout;
    private TextView backpTimeText;
    private SeekBar backpSeekBar;
    /**
     * Inflates the layout into this view, starts with the play icon and demand set to true, and
     * wires listeners on both seek bars and the play button.
     */
    public void initView(Context context) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_playcontrol,this,true);
        playButton=(ImageView)view.findViewById(R.id.zgtc_iv_play);
        progressBar=(SeekBar)view.findViewById(R.id.zgtc_seekBar);
        startTimeText=(TextView)view.findViewById(R.id.zgtv_tv_start_time);
        totalTimeText=(TextView)view.findViewById(R.id.zgtv_tv_total_time);

        playButton.setImageResource(R.drawable.zgtc_button_play);
        demand=true;

        //后台播放控制容器
        verticalBackpLayout = (LinearLayout) findViewById(R.id.ll_v_backp);
        horizontalBackpLayout = (RelativeLayout) findViewById(R.id.ll_h_backp);
        backpTimeText = (TextView) findViewById(R.id.zgtv_tv_time_backp);
        backpSeekBar = (SeekBar) findViewById(R.id.zgtc_seekBar_backp);

        //给进度条加拖动事件的监听,拖动结束时发送进度事件
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//开始拖动
                // While tracking is true, setProgress returns early, so player updates cannot move
                // the thumb under the user's finger.
                tracking = true;
                lastSeekTime = System.currentTimeMillis();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//停止拖动
                tracking = false;
                int p = seekBar.getProgress();
                // duration becomes positive only after setProgress has seen a positive total, so a
                // drag that ends before the media length is known dispatches nothing.
                if (duration > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("p", p);
                    EventDispatcher.getInstance().dispatch(3157, "", bundle);

                }

            }
        });
        // Same handling as the main bar, dispatching the same event; tracking and lastSeekTime are
        // shared between the two bars.
        backpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//开始拖动
                tracking = true;
                lastSeekTime = System.currentTimeMillis();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//停止拖动
                tracking = false;
                int p = seekBar.getProgress();
                if (duration > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("p", p);
                    EventDispatcher.getInstance().dispatch(3157, "", bundle);

                }

            }
        });

        //回看播放按钮事件监听

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is not changed here; it changes only when setDemandStatus is called.
                EventDispatcher.getInstance().dispatch(3158,"",null);
            }
        });
    }


    private int duration;
    private boolean tracking;
    private long lastSeekTime;
    private boolean demand;
    /**
     * Clears the requested segments and the cached and shown comments, so segments are fetched
     * again and comments can be posted again.
     */
    public void reset(){
        isReady=false;
        if(requestedSegments!=null)
            requestedSegments.clear();
        if(commentsByTime!=null)
            commentsByTime.clear();
        if(shownComments!=null)
            shownComments.clear();
    }

    /**
     * true shows the play icon and false shows the pause icon.
     */
    public void setDemandStatus(boolean demand){
        this.demand=demand;
        if(demand){
            playButton.setImageResource(R.drawable.zgtc_button_play);
        }else {
            playButton.setImageResource(R.drawable.zgtc_button_pause);
        }
    }
    /**
     * 设置当前进度
     *
     * @param position 当前播放进度（秒）
     * @param total    播放总进度
     */
    public void setProgress(int position, int total) {
        // A total of zero or less leaves the last positive duration in place for the seek
        // listeners.
        if (total > 0) {
            duration = total;
        }

        if (tracking) { //正在滑动进度条，不处理
            return;
        }

        long now = System.currentTimeMillis();
        // Updates within 500 ms of the last accepted update, or of a drag start, are dropped. With
        // lastSeekTime at 10000, a call at 10300 is skipped and a call at 10600 is accepted. abs
        // also drops updates when the clock reads earlier than lastSeekTime.
        if (Math.abs(now - lastSeekTime) < 500) { //0.5秒内不更新进度
            return;
        }
        lastSeekTime = now;

        if (progressBar != null) { //设置进度条进度
            progressBar.setProgress(position);
        }
        if (backpSeekBar != null) {
            backpSeekBar.setProgress(position);
            backpSeekBar.setMax(total);
        }

        if (startTimeText != null) { //设置时间
            // A position of 3725 gives 3725/3600=1, 125/60=2 and 3725%60=5, so the text is
            // "01:02:05".
            startTimeText.setText(
                    String.format(Locale.CHINA, "%02d:%02d:%02d",
                            position / 3600,
                            (position % 3600) / 60,
                            (position % 60)));
        }

        if (totalTimeText != null) {
            totalTimeText.setText(
                    String.format(Locale.CHINA, "%02d:%02d:%02d",
                            total / 3600,
                            (total % 3600) / 60,
                            (total % 60)));
        }

        if (backpTimeText != null) {
            // Shows position and total joined by a slash, for example "00:01:05/00:30:00".
            backpTimeText.setText(
                    String.format(Locale.CHINA, "%02d:%02d:%02d",
                            position / 3600,
                            (position % 3600) / 60,
                            (position % 60)) + "/" + String.format("%02d:%02d:%02d",
                            total / 3600,
                            (total % 3600) / 60,
                            (total % 60))
            );
        }

        if (progressBar != null) {
            progressBar.setMax(total); //设置进度条长度
        }
        // The lookup uses the exact second. A second that never reaches this point, because its
        // update was throttled or the player skipped it, has its comment cached but never posted.
        loadCommentsAt(position);
        //打印评论
        if (commentsByTime.containsKey(position)) {

            String comment = commentsByTime.get(position);
            // Each second posts its comment at most once until reset() clears shownComments.
            if(!TextUtils.isEmpty(comment)&&!shownComments.containsKey(position)){
                shownComments.put(position,true);
                // The message carries the comment string built from the server entry.
                ZgTcLiveRootManager.getInstance().sendObjectMessage(20001,comment);
            }
        }

    }
    /**
     * Segment indexes (30-second blocks) already requested. A segment is marked before its request
     * is sent, so a failed request is not retried until reset.
     */
    private HashMap<Integer, Boolean> requestedSegments = new HashMap<>();
    /**
     * Maps a second to one comment string. A later entry with the same second replaces the earlier
     * one.
     */
    private ConcurrentHashMap<Integer, String> commentsByTime = new ConcurrentHashMap<>();
    private boolean isReady;

    /**
     * Seconds whose comment has already been posted.
     */
    private HashMap<Integer, Boolean> shownComments = new HashMap<>();
    public void loadCommentsAt(int time) {
        int live_id = LiveDataManager.getInstance().getLiveId();
        // With no live id, nothing is marked or requested.
        if(live_id==0)
            return;
        // For time 75, segmentIndex is 2 and the next is 3, so start_second 60 and 90 are
        // requested; fetching the next segment ahead lets its comments arrive before playback
        // reaches it.
        int segmentIndex = time / 30;
        int nextSegmentIndex = segmentIndex + 1;

        if (!requestedSegments.containsKey(segmentIndex)) {
            requestedSegments.put(segmentIndex, true);
            requestComments(segmentIndex, live_id);
        }

        if (!requestedSegments.containsKey(nextSegmentIndex)) {
            requestedSegments.put(nextSegmentIndex, true);
            requestComments(nextSegmentIndex, live_id);
        }
    }


    /**
     * startTime is a segment index. The server gets start_second = index * 30, and the request tag
     * is "time" plus the index.
     */
    private void requestComments(final int startTime,int live_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", ""+ LiveUserPrefs.getToken());
        params.put("live_id", ""+live_id);
        params.put("start_second", "" + (startTime * 30));
        String url = ApiUrlBuilder.buildUrl("app_live_get_playback_comment");
        // token 不写入日志
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtils.log("url" + url + "map" + logParams.toString());
        RequestManager2.getInstance().postGson("time"+startTime, params, url,
                WDMLivePlayBackCmmtModel.class, new Response.Listener<WDMLivePlayBackCmmtModel>() {
            @Override
            public void onResponse(WDMLivePlayBackCmmtModel response) {

                try {
                    if (response != null && response.getRet() == 0) {
                        LogUtils.log("获取评论数据" + response.toString());
                        List<WDMLivePlayBackCmmtModel.DataBean> dataBeanList = response.getData();
                        if (dataBeanList != null) {
                            int size = dataBeanList.size();

                            LogUtils.log("获取评论数据" + size);
                            // Only the first 20 entries returned for a segment are cached.
                            if (size > 20) {
                                size = 20;
                            }
                            for (int i = 0; i < size; i++) {
                                    WDMLivePlayBackCmmtModel.DataBean dataBean = dataBeanList.get(i);
                                    if (dataBean != null) {
                                        String comment = LiveMessageBuilder.buildUserMessage(dataBean.getContent(), dataBean.getUsername(), dataBean.getUserid(), ""+dataBean.getGrade());
                                        // The entry's time becomes the map key and is matched
                                        // against the position passed to setProgress.
                                        int dt = dataBean.getTime();
                                        if(!TextUtils.isEmpty(comment)) {
                                            commentsByTime.put(dt, comment);
                                            LogUtils.i("获取评论数据", "time=" + startTime+"dt=" + dt+"en=" + comment);
                                        }
                                    }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception during parsing is only logged. Entries cached before the
                    // exception stay in the map.
                    String errorinfo = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_omments2318) + e.getMessage();
                    LogUtils.d(errorinfo);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged, and the segment stays marked as requested.
                String errorinfo = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_omments2318) ;
                if (error != null) {
                    errorinfo = errorinfo + error.getMessage();
                }
                LogUtils.d(errorinfo);
            }
        });

    }
    //显示横向回看控制栏，隐藏纵向回看控制栏
    public void setShowHL() {
        if (horizontalBackpLayout != null) {
            // isShown is also false when an ancestor is hidden or the view is detached, so
            // setVisibility may run even when the view is already VISIBLE.
            if (!horizontalBackpLayout.isShown()) {
                horizontalBackpLayout.setVisibility(VISIBLE);
            }
        }

        if (verticalBackpLayout != null) {
            if (verticalBackpLayout.getVisibility() != GONE) {
                verticalBackpLayout.setVisibility(GONE);
            }
        }
    }

    //显示纵向回看控制栏，隐藏横向回看控制栏
    public void setShowVL() {
        if (horizontalBackpLayout != null) {
            // Hiding checks the view's own visibility, not its ancestors.
            if (horizontalBackpLayout.getVisibility() != GONE) {
                horizontalBackpLayout.setVisibility(GONE);
            }
        }

        if (verticalBackpLayout != null) {
            // Same isShown check as in setShowHL.
            if (!verticalBackpLayout.isShown()) {
                verticalBackpLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The XML-inflated path runs the same initView as the code constructor.
     */
    public ZgTcLivePlayControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }




}
