/*
 * setComments swaps in the comment list and triggers a full redraw. Each bind reads the entry at
 * its position, fills the row, and calls attachLongClick, which replaces the row's handler so a
 * reused row does not keep an earlier position. A null list yields no rows.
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

import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * Shows one row per comment with its author, time, text and avatar; each row also gets a
 * long-press hook.
 */
public class CompleteHWCommentListAdapter extends RecyclerView.Adapter<CompleteHWCommentListAdapter.ListCommentViewHolder> {
    private Context context;
    private List<LibHomeWorkComment.DataBean> comments;

    public CompleteHWCommentListAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<LibHomeWorkComment.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Because this returns 0 for a null list, onBindViewHolder runs only after a list is set,
        // which is why it indexes comments without a null check.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListCommentViewHolder holder, int position) {
        LibHomeWorkComment.DataBean comment = comments.get(position);
        holder.nameView.setText(comment.getUser_name());
        holder.timeView.setText(comment.getTime());
        holder.contentView.setText(comment.getContent());
        // Passes the avatar view's current width as the size, and 0 where other calls in these
        // adapters pass a placeholder drawable.
        ImageLoader2.loadHeadImage(context, holder.avatarView, comment.getHead_image(), holder.avatarView.getWidth(), 0);
        // Attached on every bind, so the captured position matches the entry now shown in a reused
        // row.
        attachLongClick(holder, position);
    }

    @NonNull
    @Override
    public ListCommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ListCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complete_hw_comment_list, viewGroup, false));
    }

    private void attachLongClick(final ListCommentViewHolder holder, final int position) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.itemView, position);
                    // Consumes the long press only when a listener exists; otherwise it returns
                    // false and the event goes on to other handlers.
                    return true;
                }
                return false;
            }
        });
    }

    class ListCommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private LinearLayout infoLayout;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;

        public ListCommentViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_user_icon);
            infoLayout = itemView.findViewById(R.id.ll_comment_info);
            nameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            contentView = itemView.findViewById(R.id.tv_comment_content);
        }
    }

    /**
     * Has the same shape as the long-press interface in CompleteHWCommentAdapter but is a separate
     * type, so a listener for one cannot be passed to the other.
     */
    public interface OnListLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private OnListLongClickListener listener;

    public void setListener(OnListLongClickListener listener) {
        this.listener = listener;
    }
}
