/*
 * Shows column comments in a RecyclerView, filling each row inflated from item_column_comment_list
 * with a DataBean's avatar, name, like count, formatted time, text and liked state. setComments
 * supplies the list and addComments grows it. markCommentLiked sets the liked flag on matching
 * entries, and each of these calls redraws every row through notifyDataSetChanged. Taps on a row's
 * like or comment icon pass that row's DataBean to the listener set by setOnCommentClickListener;
 * when no listener is set, taps do nothing.
 */
package com.talvalio.column.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibColumnCommentList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class ColumnCommentAdapter extends RecyclerView.Adapter<ColumnCommentAdapter.CommentViewHolder> {

    private Context context;
    /**
     * Null until setComments is called, so getItemCount reports zero rows before that. The field
     * holds the caller's list object itself, and addComments appends to that same object.
     */
    private List<LibColumnCommentList.DataBean> comments;
    private OnCommentClickListener clickListener;

    public ColumnCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets is_good to 1 on every entry whose id equals the parsed commentId. The loop does not
     * stop at the first match, so duplicate ids are all marked. For example, "42" marks the entry
     * with id 42, and the redraw then shows its like icon as selected. When the list is null or
     * empty, the method returns without a redraw.
     */
    public void markCommentLiked(String commentId) {
        if (comments == null || comments.size() <= 0) {
            return;
        }

        int dataSize = comments.size();

        int commentIdInt = AppUtils.parseIntSafe(commentId);
        for (int i = 0; i < dataSize; i++) {
            LibColumnCommentList.DataBean dataBean = comments.get(i);
            if (commentIdInt == dataBean.getId()) {
                dataBean.setIs_good(1);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        if (comments != null && comments.size() > 0) {
            LibColumnCommentList.DataBean dataBean = comments.get(position);

            String userIconUrl = dataBean.getHead_image();
            // An empty URL still sets the placeholder, so a recycled row never keeps the previous
            // user's avatar.
            if (!TextUtils.isEmpty(userIconUrl)) {
                ImageLoader2.loadImage(context, holder.userIcon, userIconUrl, holder.userIcon.getWidth(), R.drawable.zhanwei_yuan);
            } else {
                holder.userIcon.setImageResource(R.drawable.zhanwei_yuan);
            }

            String userNameStr = dataBean.getUser_name();
            // A null or empty name becomes "", so the text left in a reused row is overwritten
            // rather than kept.
            if (TextUtils.isEmpty(userNameStr)) {
                userNameStr = "";
            }

            holder.userNameText.setText(userNameStr);

            int like_num = dataBean.getGood_count();
            holder.likeCountText.setText(String.valueOf(like_num));

            // created_at is turned into a String before AppUtils.formatDateTime formats it for
            // display.
            String create_time = AppUtils.formatDateTime(String.valueOf(dataBean.getCreated_at()));

            holder.timeText.setText(create_time);

            String comment = dataBean.getComment();
            // Same as the name: an empty comment still overwrites the text left in a reused row.
            if (TextUtils.isEmpty(comment)) {
                comment = "";
            }
            holder.contentText.setText(comment);

            int is_like = dataBean.getIs_good();
            // Only the value 1 counts as liked; any other value clears a selected state that a
            // reused row may carry.
            if (is_like == 1) {
                holder.likeIcon.setSelected(true);
            } else {
                holder.likeIcon.setSelected(false);
            }

            // Both listeners capture this bind's dataBean, and a later rebind replaces them, so a
            // tap always reports the entry the row currently shows.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onLikeClick(dataBean);
                    }
                }
            });

            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onCommentClick(dataBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_column_comment_list, parent, false));
    }

    /**
     * Looks up each row's views once at inflation, so binding does not search the layout again.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userIcon;
        LinearLayout rightTagLayout;
        private ImageView likeIcon;
        private TextView likeCountText;
        private ImageView commentIcon;
        private TextView userNameText;
        private TextView timeText;
        private TextView contentText;


        public CommentViewHolder(View view) {
            super(view);
            userIcon = view.findViewById(R.id.iv_comment_user_icon);
            rightTagLayout = view.findViewById(R.id.ll_right_tag);
            likeIcon = view.findViewById(R.id.iv_zan);
            likeCountText = view.findViewById(R.id.tv_zan_num);
            commentIcon = view.findViewById(R.id.iv_comment);
            userNameText = view.findViewById(R.id.tv_comment_user_name);
            timeText = view.findViewById(R.id.tv_comment_time);
            contentText = view.findViewById(R.id.tv_comment_content);
        }
    }

    public void setComments(List<LibColumnCommentList.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * A null or empty batch is ignored with no redraw. Otherwise the new items go after the
     * existing ones, keeping their order.
     */
    public void addComments(List<LibColumnCommentList.DataBean> moreList) {
        if (moreList != null && moreList.size() > 0) {
            comments.addAll(moreList);
            notifyDataSetChanged();
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(LibColumnCommentList.DataBean comment);

        void onLikeClick(LibColumnCommentList.DataBean comment);
    }
}
