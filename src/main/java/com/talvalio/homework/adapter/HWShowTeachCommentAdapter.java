/*
 * Shows a teacher's comments as a list in which each row is either plain text or a voice clip,
 * depending on whether the item has a voice time. Voice rows are widened in proportion to the clip
 * length and play through the shared AudioPlayer instance when tapped. playingPosition records
 * which row is playing, and that row's animation view gets its position as its view id, so
 * stopPlaying can find it again through the Activity. Tapping the playing row stops it, tapping
 * another row stops the current clip first, and the stop callback fires before either.
 */
package com.talvalio.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.CompleteHWModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.AudioPlayer;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class HWShowTeachCommentAdapter extends RecyclerView.Adapter<HWShowTeachCommentAdapter.VoiceCommentViewHolder> {
    private Context context;
    private List<CompleteHWModel.DataBean.TContentBean> comments;
    /**
     * Width in pixels of a voice row with zero duration; bindVoiceComment adds the clip length to
     * it.
     */
    private int minWidth;
    /**
     * Extra pixels per 60 units of voice time; bindVoiceComment divides by 60 to get the step per
     * unit.
     */
    private int pixelsPerMinute;
    /**
     * Adapter position of the row whose clip is playing, or -1 when none is.
     */
    private int playingPosition = -1;
    private VoiceStopCallback voiceStopListener;

    public HWShowTeachCommentAdapter(Context context) {
        this.context = context;
        this.minWidth = DensityUtils.dpToPx(context, 125.0F);
        this.pixelsPerMinute = DensityUtils.dpToPx(context, 120.0F);
    }

    @NonNull
    @Override
    public VoiceCommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VoiceCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hw_show_teach_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VoiceCommentViewHolder holder, int position) {
        bindVoiceComment(holder, position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // playingPosition is not reset here; the click handler reads it after calling this to tell
        // a second tap on the same row from a tap on another.
        if (playingPosition != -1) {
            // The cast requires the adapter to be built with an Activity. If the playing row is
            // not attached, findViewById returns null and only the audio is stopped.
            Activity activity = (Activity) context;
            // bindVoiceComment set each voice row's animation view id to its position, which is
            // how the playing row's icon is found here.
            View view = activity.findViewById(playingPosition);
            if (view != null) {
                if (view.getAnimation() !=null){
                    view.clearAnimation();
                }
                view.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * 更新点评数据。
     */
    public void setComments(List<CompleteHWModel.DataBean.TContentBean> comments) {
        // Replaces the whole list and redraws every row; passing null shows no rows.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setVoiceStopListener(VoiceStopCallback listener) {
        this.voiceStopListener = listener;
    }

    /**
     * The row layout contains both the voice block and the text view; binding shows one and hides
     * the other.
     */
    class VoiceCommentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout voiceLayout;
        private View animView;
        private TextView timeView;
        private ImageView statusView;
        private TextView textView;

        public VoiceCommentViewHolder(View itemView) {
            super(itemView);
            voiceLayout = itemView.findViewById(R.id.rl_voice_comment);
            animView = itemView.findViewById(R.id.v_voice_anim);
            timeView = itemView.findViewById(R.id.tv_voice_comment_time);
            statusView = itemView.findViewById(R.id.iv_play_status);
            textView = itemView.findViewById(R.id.tv_text_comment);
        }
    }

    private void bindVoiceComment(final VoiceCommentViewHolder holder, int position) {
        if (comments == null || comments.size() <= 0) return;
        final CompleteHWModel.DataBean.TContentBean item = comments.get(position);
        String timeStr = item.getVoice_time();
        // A null or empty voice time marks a text comment; any other value is treated as a voice
        // clip.
        boolean isVoice = !TextUtils.isEmpty(timeStr);
        holder.textView.setVisibility(isVoice ? View.GONE : View.VISIBLE);
        holder.voiceLayout.setVisibility(isVoice ? View.VISIBLE : View.GONE);
        if (isVoice) {
            // Appends a double-quote sign, so a time of "12" is shown as 12".
            String timeText = timeStr + "\"";
            holder.timeView.setText(timeText);
            // The position stored as id is used both by stopPlaying to look the view up and by the
            // click handler to compare with playingPosition.
            holder.animView.setId(position);
            // Holders are recycled, so a row that is not the playing one is reset to the static
            // icon in case it still shows another row's animation.
            if (position != playingPosition) {
                if (holder.animView.getAnimation() != null) {
                    holder.animView.clearAnimation();
                }
                holder.animView.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = item.getContent();
                    // Paths starting with "VR" are relative and are prefixed with the configured
                    // resource base URL.
                    if (path.startsWith("VR")) {
                        path = ProjectConfig.getInstance().getSettings().getResourceBaseUrl() + path;
                    }
                    // Anything starting with "http" is accepted as remote; otherwise the path must
                    // name an existing local file. If neither holds, a toast is shown and current
                    // playback keeps running.
                    boolean isVoicePathOk = path.startsWith("http") || FileUtils.fileExists(path);
                    if (!isVoicePathOk) {
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_audio_issing1821));
                        return;
                    }
                    if (voiceStopListener != null) {
                        voiceStopListener.onVoiceClick();
                    }
                    // Stops whatever is playing before deciding; if the tapped row was the playing
                    // one, the check below turns the tap into a plain stop.
                    stopPlaying();
                    if (playingPosition == holder.animView.getId()) {
                        playingPosition = -1;
                        return;
                    }
                    playingPosition = holder.animView.getId();
                    holder.animView.setBackgroundResource(R.drawable.voice_comment_play);
                    // The cast requires voice_comment_play to be an animation drawable.
                    AnimationDrawable animatable = (AnimationDrawable) holder.animView.getBackground();
                    animatable.start();
                    AudioPlayer.getInstance().play(path, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Returns the row to idle when the clip ends.
                            playingPosition = -1;
                            holder.animView.setBackgroundResource(R.drawable.voice_comment_play0);
                        }
                    },new MediaPlayer.OnErrorListener(){
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            ToastUtils.showBlackToast(context.getString(R.string.basetxt_audio__wrong2324)+"("+what+")["+extra+"]");
                            stopPlaying();
                            return false;
                        }
                    });
                }
            });
            ViewGroup.LayoutParams params = holder.voiceLayout.getLayoutParams();
            // Example: with minWidth 250 px and pixelsPerMinute 240 px, a voice time of "30" gives
            // 250 + 240 / 60 * 30 = 370 px.
            params.width = (int) (minWidth + pixelsPerMinute / 60.0f * AppUtils.parseLongSafe(timeStr));
            holder.voiceLayout.setLayoutParams(params);
        } else {
            // 文字点评
            holder.textView.setText(item.getContent());
        }
    }

    public interface VoiceStopCallback {
        void onVoiceClick();
    }
}
