/*
 * Builds a two-row detail page for one submitted homework. Row 0 shows the author, a video player,
 * the homework summary and a nested list of teacher comments, and row 1 holds a nested preview of
 * other users' comments. setDetail makes both rows appear, setComments fills the second, and each
 * setter redraws everything. Video events from the player view and taps on the comment icon or the
 * "more" row are forwarded to the single VideoActionListener. The teacher list and the media
 * player are package-private fields with no setters in this class, and they are read at bind time.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibCompleteHWDetail;
import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.models.HomeWorkVideoDetailModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoPlayerControl;
import com.talvalio.R;

import java.util.List;

public class HwDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; every forward checks it first.
     */
    VideoActionListener actionListener;
    /**
     * If this list is empty at bind time, bindTop adds to it, in place, one entry built from the
     * detail's teacher fields.
     */
    List<HomeWorkVideoDetailModel.DataBean.CommentListBean> teacherComments;
    /**
     * Handed to the top row's video view on each bind so playback goes through this shared
     * controller.
     */
    VideoPlayerControl mediaPlayer;
    private Context context;
    private LibCompleteHWDetail.DataBean detail;
    private List<LibHomeWorkComment.DataBean> comments;
    private LayoutInflater inflater;

    public HwDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDetail(LibCompleteHWDetail.DataBean detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    public void setComments(List<LibHomeWorkComment.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows once detail is set, even with no comments; before that nothing is
        // shown.
        return detail == null ? 0 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // onCreateViewHolder builds the holder that matches each type from getItemViewType, so
            // these casts line up with the position.
            case ITEM_TYPE_TOP:
                bindTop((TopViewHolder) holder);
                break;
            case ITEM_TYPE_COMMENT:
                bindComments((DataViewHolder) holder);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ITEM_TYPE_TOP == viewType) {
            return new TopViewHolder(inflater.inflate(R.layout.item_weekstar_d_top, parent, false));
        } else {
            return new DataViewHolder(inflater.inflate(R.layout.item_weekstar_d_data, parent, false));
        }
    }

    /**
     * Arbitrary distinct values; only position 0 is the top row.
     */
    private static final int ITEM_TYPE_TOP = 12;
    private static final int ITEM_TYPE_COMMENT = 13;

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_TOP : ITEM_TYPE_COMMENT;
    }

    private void bindTop(TopViewHolder holder) {
        if (detail == null) {
            return;
        }
        String uname = detail.getNick_name();
        holder.nameView.setText(uname);
        String icon = detail.getHead_image();
        ImageLoader2.loadCircleImage(context, holder.avatarView, icon, holder.avatarView.getWidth(), 0);
        String coverImg = detail.getCover();
        String videoUrl = detail.getVideo_url();
        // Starts the video view at position 0 with the detail's URL, then gives it the cover and
        // the shared player.
        holder.videoControl.setFromPosition(0, videoUrl);
        holder.videoControl.setCover(coverImg);
        holder.videoControl.setVideoMediaPlayer(mediaPlayer);
        holder.videoControl.setDismissView();
        // Maps player events to listener calls: exit requests go to onVideoStart, surface
        // readiness to onSurfaceReady and surface creation to onProgressChanged. Center-button
        // taps are ignored.
        holder.videoControl.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onExitRequested(int playStatus, String what) {
                if (actionListener != null) {
                    actionListener.onVideoStart(playStatus, what);
                }
            }

            @Override
            public void onPlayCenterClicked(int playStatus) {

            }

            @Override
            public void onSurfaceReady(int status, SurfaceHolder surfaceHolder) {
                if (actionListener != null) {
                    actionListener.onSurfaceReady(status, surfaceHolder);
                }
            }

            @Override
            public void onSurfaceCreated(int playStatus) {
                if (actionListener != null) {
                    actionListener.onProgressChanged(playStatus);
                }

            }
        });

        String courseInfo = detail.getCategory();
        // Joins category, semester and lesson with no separator, and a null category becomes the
        // text "null" at the start.
        courseInfo = courseInfo + detail.getSemester_number() + detail.getLesson_number();
        holder.finishView.setText("完成作业: " + courseInfo);
        String desc = detail.getU_content();
        holder.descView.setText(desc);
        String postTime = detail.getU_time();
        holder.timeView.setText(postTime);

        String comment = detail.getT_content();
        String commentTime = detail.getT_time();
        String commentName = detail.getTeacher_name();
        String commentIcon = detail.getTeacher_headimg();
        String commentUserId = String.valueOf(detail.getTeacher_id());

        // Only an existing, empty list is filled. The added entry makes it non-empty, so later
        // binds do not add it again, and a null list is passed on as null.
        if (teacherComments != null && teacherComments.size() == 0) {
            HomeWorkVideoDetailModel.DataBean.CommentListBean commentBean = new HomeWorkVideoDetailModel.DataBean.CommentListBean();
            commentBean.setComment_time(commentTime);
            commentBean.setContent(comment);
            commentBean.setUserid(commentUserId);
            commentBean.setHeading(commentIcon);
            commentBean.setUsername(commentName);
            teacherComments.add(commentBean);
        }
        holder.teachCmtAdapter.setCommentList(teacherComments);
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Sends an empty string, as the "more" row does in bindComments.
                    actionListener.onCommentRequested("");
                }
            }
        });
    }

    private void bindComments(DataViewHolder holder) {
        // With no comments the nested adapter keeps what it had; a freshly created one has null
        // comments and shows its single "no comment" row.
        if (comments != null && comments.size() > 0) {
            holder.commentAdapter.setComments(comments);
            // Praise taps are dropped here; only the "more" row reaches the listener.
            holder.commentAdapter.setListener(new HwDetailDataAdapter.CommentActionListener() {
                @Override
                public void onPraiseClick(LibHomeWorkComment.DataBean comment) {
                }

                @Override
                public void onMoreClick() {
                    if (actionListener != null) {
                        actionListener.onCommentRequested("");
                    }
                }
            });
        }
    }

    /**
     * Holds the top row's views and owns a teacher-comment adapter created once per holder.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        public VideoControlView videoControl;
        private ImageView zanIcon;
        private TextView zanCount;
        private ImageView shareIcon;
        private ImageView commentIcon;
        private ImageView collectIcon;
        private TextView finishView;
        private TextView descView;
        private TextView teachCmtTitle;
        private RecyclerView teachCmtList;
        private HwDetailTopAdapter teachCmtAdapter;

        public TopViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            videoControl = (VideoControlView) itemView.findViewById(R.id.mvp_play);
            zanIcon = (ImageView) itemView.findViewById(R.id.iv_zan);
            zanCount = (TextView) itemView.findViewById(R.id.tv_zan_num);
            shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
            collectIcon = (ImageView) itemView.findViewById(R.id.iv_collection);
            finishView = (TextView) itemView.findViewById(R.id.tv_finish_hw);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            teachCmtTitle = itemView.findViewById(R.id.tv_teach_cmt);
            teachCmtList = itemView.findViewById(R.id.rv_teach_cmt);
            // Vertical scrolling is turned off in the nested list so the outer list handles
            // scrolling.
            teachCmtList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            teachCmtAdapter = new HwDetailTopAdapter(context);
            teachCmtList.setAdapter(teachCmtAdapter);
        }
    }

    /**
     * Holds the comment row's nested list and its own data adapter, created once per holder.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView commentList;
        private HwDetailDataAdapter commentAdapter;

        public DataViewHolder(View itemView) {
            super(itemView);
            commentList = (RecyclerView) itemView.findViewById(R.id.rv_data);
            commentList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            commentAdapter = new HwDetailDataAdapter(context, 1);
            commentList.setAdapter(commentAdapter);
        }
    }

    /**
     * Receives the top row's video events and comment requests from both rows.
     */
    public interface VideoActionListener {
        void onVideoStart(int playStatus, String what);

        void onSurfaceReady(int status, SurfaceHolder surfaceHolder);

        void onProgressChanged(int playStatus);

        void onCommentRequested(String comment);
    }
}
