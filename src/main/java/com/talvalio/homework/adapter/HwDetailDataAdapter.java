/*
 * Shows a short preview of comments on a homework: up to three comment rows followed by a "see
 * more" row, or a single "no comment" row when there are none. Each comment row shows an avatar,
 * name, time, text and a like icon with its count. Taps on the like icon and on the bottom row go
 * to the CommentActionListener. updatePraise edits the matching comment's like state in place
 * after a like or unlike and refreshes its row.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibHWCommentPraiseOrNo;
import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class HwDetailDataAdapter extends RecyclerView.Adapter<HwDetailDataAdapter.CommentViewHolder> {
    private Context context;
    private List<LibHomeWorkComment.DataBean> comments;
    CommentActionListener listener;
    private int mode;

    public HwDetailDataAdapter(Context context) {
        this.context = context;
    }

    public HwDetailDataAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weekstard_data_item, viewGroup, false));
    }

    /**
     * Looks up the comment by id and applies the result. "add" marks it liked and adds one, "del"
     * unmarks it and subtracts one, and any other type leaves it unchanged though the row is still
     * refreshed. Example: a count of 4 with "add" becomes 5 with the icon selected.
     */
    public void updatePraise(LibHWCommentPraiseOrNo.DataBean data) {
        if (data == null) return;
        if (comments == null || comments.size() <= 0) return;
        int position = -1;
        int size = comments.size();
        int commentId = data.getComments_id();
        String praiseType = data.getType();
        // The scan does not stop at a match, so with duplicate ids every copy is updated and only
        // the last one's row is refreshed.
        for (int i = 0; i < size; i++) {
            LibHomeWorkComment.DataBean commentBean = comments.get(i);
            if (commentBean.getId() == commentId) {
                position = i;
                int supportNum = commentBean.getSupport_number();
                if (AppUtils.isEqualOrBothEmpty("add", praiseType)) {
                    commentBean.setIs_support(1);
                    commentBean.setSupport_number(++supportNum);
                } else if (AppUtils.isEqualOrBothEmpty("del", praiseType)) {
                    commentBean.setIs_support(0);
                    commentBean.setSupport_number(--supportNum);
                }
            }
        }

        // The list index equals the row index because comment rows start at row 0.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentViewHolder holder, int position) {
        // Covers both null and empty lists, for which getItemCount gives one row.
        if (comments == null || comments.size() <= 0) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setText(context.getString(R.string.basetxt_no_comomment3532));
        } else {
            // The last row is always the "see more" row: with 1 or 2 comments it follows them
            // directly, and with 3 or more it comes after the third.
            if (position == getItemCount() - 1) {
                holder.moreView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.moreView.setText(context.getString(R.string.basetxt_see_momments1718));
            } else {
                holder.moreView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                final LibHomeWorkComment.DataBean item = comments.get(position);
                if (item != null) {
                    String name = item.getUser_name();
                    final String icon = item.getHead_image();
                    String time = item.getTime();
                    String content = item.getContent();
                    ImageLoader2.loadCircleImage(context, holder.avatarView, icon, holder.avatarView.getWidth(), 0);
                    holder.contentView.setText(content);
                    holder.nameView.setText(name);
                    holder.timeView.setText(time);

                    int isFav = item.getIs_support();
                    // The selected state drives the liked icon; only a value of 1 counts as liked.
                    holder.zanIcon.setSelected(isFav == 1);
                    int zan = item.getSupport_number();
                    holder.zanCount.setText(String.valueOf(zan));

                    holder.zanIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPraiseClick(item);
                            }
                        }
                    });
                }
            }
        }
        // Set on every row, but the more view is GONE on comment rows, so only the bottom or empty
        // row can be tapped.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty gives 1 row, one comment gives 2, two give 3, and three or more give 4, so
        // at most three comments are shown.
        if (comments == null) return 1;
        int cmtsize = comments.size();
        if (cmtsize >= 3) {
            return 4;
        }
        return 1 + cmtsize;
    }

    public void setComments(List<LibHomeWorkComment.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView zanCount;
        private ImageView zanIcon;
        private TextView contentView;
        private TextView moreView;
        private LinearLayout contentLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            zanCount = (TextView) itemView.findViewById(R.id.tv_zan_num);
            zanIcon = (ImageView) itemView.findViewById(R.id.iv_zan);
            contentView = (TextView) itemView.findViewById(R.id.tv_cmt_c);
            moreView = (TextView) itemView.findViewById(R.id.tv_cmt_more);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Reports a like tap with its comment, and a tap on the bottom row.
     */
    public interface CommentActionListener {
        void onPraiseClick(LibHomeWorkComment.DataBean dataBean);

        void onMoreClick();
    }
}
