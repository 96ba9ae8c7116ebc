/*
 * Lists teacher comments as text (type 0) or voice recordings (type 1) and plays recordings one at
 * a time through the shared AudioPlayer. playingPosition holds the adapter position of the playing
 * row, or -1, and each voice row's animation view gets that position as its view id so stopPlaying
 * can find it through the Activity. A voice tap notifies the PlayStopListener, stops any clip,
 * then either toggles off or starts the new clip with its animation.
 */
package com.talvalio.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LocalSoundCmtModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.AudioPlayer;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 点评列表的Adapter
 */
public class TeachCorrectsAdapter extends RecyclerView.Adapter<TeachCorrectsAdapter.CorrectViewHolder> {
    /**
     * -1 means no row is playing; the click handler and the completion callback are the only
     * places that change it.
     */
    private int playingPosition = -1;
    private Context context;
    private PlayStopListener stopListener;
    private List<LocalSoundCmtModel> dataList;

    /**
     * Voice bubbles start at 125dp and grow by 120dp for each 60 seconds of duration, both held in
     * pixels.
     */
    private int baseWidth,widthSpan;

    public TeachCorrectsAdapter(Context context) {
        this.context = context;
        baseWidth = DensityUtils.dp2px(context, 125.0F);
        widthSpan = DensityUtils.dp2px(context, 120.0F);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private void bindItem(CorrectViewHolder holder, final int position) {
        if(dataList !=null && dataList.size() > 0){
            final LocalSoundCmtModel item = dataList.get(position);

            // Only type 0 shows the text view and only type 1 the voice bubble; any other type
            // hides both.
            int type = item.getType();
            // 文本
            holder.textComment.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            // 录音
            holder.container.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

            // 根据类型更新显示的点评内容
            if (type == 1) {
                String time = item.getTime();
                String timeLabel = time + "\"";
                holder.timeText.setText(timeLabel);
                // 以位置作为视图id，停止播放时据此查找
                holder.voiceAnim.setId(position);
                // 默认设置图标
                if (position != playingPosition) {
                    // Rows other than the playing one are reset to the idle icon so a recycled
                    // view does not keep a running animation.
                    if (holder.voiceAnim.getAnimation() != null) {
                        holder.voiceAnim.clearAnimation();
                    }
                    holder.voiceAnim.setBackgroundResource(R.drawable.voice_comment_play0);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = item.getContent();
                        // Paths beginning with "VR" are made absolute by prefixing the VR base URL
                        // from ProjectConfig settings.
                        if (path.startsWith("VR")) {
                            path = ProjectConfig.getInstance().getSettings().getVrBaseUrl() + path;
                        }

                        // 检查文件是否存在
                        if (!path.startsWith("http") && !FileUtils.fileExists(path)) {
                            ToastUtils.showBlackToast(context.getString(R.string.basetxt_audio_issing1821));
                            return;
                        }

                        if (stopListener != null) {
                            stopListener.onPlayClick();
                        }

                        // 播放停止
                        stopPlaying();

                        // A tap on the row already playing only stops it: with playingPosition 2,
                        // tapping row 2 stops the clip, sets -1 and returns.
                        if (playingPosition == holder.voiceAnim.getId()) {
                            playingPosition = -1;
                            return;
                        }
                        playingPosition = holder.voiceAnim.getId();

                        // The background must be swapped before getBackground is read, since the
                        // cast expects the animated drawable.
                        holder.voiceAnim.setBackgroundResource(R.drawable.voice_comment_play);
                        // 设置动画
                        AnimationDrawable animation = (AnimationDrawable) holder.voiceAnim.getBackground();
                        // 开始播放动画
                        animation.start();

                        AudioPlayer.getInstance().play(path, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Completion returns the adapter to no clip playing and
                                        // shows the idle icon on the captured holder.
                                        playingPosition = -1;
                                        // 默认设置图标
                                        holder.voiceAnim.setBackgroundResource(R.drawable.voice_comment_play0);
                                    }
                                }, new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_audio__wrong2324) + "(" + what + ")[" + extra + "]");
                                        stopPlaying();
                                        // Returning false makes MediaPlayer also call the
                                        // completion listener, which clears playingPosition after
                                        // stopPlaying has reset the view.
                                        return false;
                                    }
                                }
                        );
                    }
                });

                ViewGroup.LayoutParams params = holder.container.getLayoutParams();
                // Width grows linearly with seconds: for "30", 120dp/60*30 adds 60dp to the 125dp
                // base, giving 185dp worth of pixels; the 60F keeps the division in floating
                // point.
                params.width = (int) (baseWidth + widthSpan / 60F * AppUtils.parseLongSafe(time));
                holder.container.setLayoutParams(params);
            }else {
                holder.textComment.setText(item.getContent());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CorrectViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @NonNull
    @Override
    public CorrectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hw_show_teach_comment, parent, false);
        return new CorrectViewHolder(view);
    }

    class CorrectViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private View voiceAnim;
        private TextView timeText;
        private TextView textComment;
        ImageView statusIcon;

        public CorrectViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_voice_comment);
            voiceAnim = itemView.findViewById(R.id.v_voice_anim);
            timeText = itemView.findViewById(R.id.tv_voice_comment_time);
            statusIcon = itemView.findViewById(R.id.iv_play_status);
            textComment = itemView.findViewById(R.id.tv_text_comment);

        }
    }


    public void setDataList(List<LocalSoundCmtModel> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void setPlayStopListener(PlayStopListener listener) {
        this.stopListener = listener;
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        if (playingPosition != -1) {
            // findViewById searches the Activity's window for the id set during bind; when no
            // attached view carries it, for example after that row scrolled away and was rebound,
            // only the audio is stopped.
            View view = ((Activity)context).findViewById(playingPosition);
            if(view != null){
                if (view.getAnimation() != null) {
                    view.clearAnimation();
                }
                view.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * 点击播放语音时的回调
     */
    public interface PlayStopListener {
        /**
         * Called on each voice-row tap that passes the file check, before any playback stops or
         * starts.
         */
        void onPlayClick();
    }
}
