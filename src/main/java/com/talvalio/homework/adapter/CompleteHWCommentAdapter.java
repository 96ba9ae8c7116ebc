/*
 * Shows two fixed comment rows taken from the layout and offers a long-press hook on each.
 * onBindViewHolder binds no data; it only attaches the long-press handler, which passes the row
 * view and its position to the listener.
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

import com.talvalio.R;

public class CompleteHWCommentAdapter extends RecyclerView.Adapter<CompleteHWCommentAdapter.CommentViewHolder> {
    private Context context;

    public CompleteHWCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 2, and nothing in this adapter changes it.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, final int i) {
        attachLongClick(holder, i);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complete_hw_comment, viewGroup, false));
    }

    private void attachLongClick(final CommentViewHolder holder, final int position) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.itemView, position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Looks up the row's views once at creation; binding does not set their contents.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private LinearLayout infoLayout;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_user_icon);
            infoLayout = itemView.findViewById(R.id.ll_comment_info);
            nameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            contentView = itemView.findViewById(R.id.tv_comment_content);
        }
    }

    public interface OnCommentLongClickListener {
        /**
         * position is the adapter position captured at bind time, so here it is 0 or 1.
         */
        void onItemLongClick(View view, int position);
    }

    private OnCommentLongClickListener listener;

    public void setListener(OnCommentLongClickListener listener) {
        this.listener = listener;
    }
}
