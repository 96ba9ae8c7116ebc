/*
 * Shows the users in a classroom-feedback list, one row each with a name and a round avatar.
 * setNotices replaces the data and redraws everything. onBindViewHolder hides the divider on the
 * last row and then fills the row in bindItem.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * 课堂反馈列表的适配器
 */

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedBackViewHolder> {

    //条目的数据集合
    private List<LibClassNoticeNoRead.DataBean> notices;
    //上下文对象，用于初始化资源
    private Context context;

    public FeedBackListAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(FeedBackViewHolder holder, int position) {
        if (notices != null && notices.size() > 0) {
            LibClassNoticeNoRead.DataBean data = notices.get(position);
            // 昵称
            String nickname = data.getUser_name();
            if (TextUtils.isEmpty(nickname)) {
                nickname = "";
            }
            // A missing name is shown as blank text, which also clears any name left over from a
            // recycled row.
            holder.nameView.setText(nickname);
            // 头像
            String imgPath = data.getHead_img();
            // Without an image path, the round placeholder is set directly and the image loader is
            // not called.
            if (!TextUtils.isEmpty(imgPath)) {
                ImageLoader2.loadCircleImage(context, holder.avatarView, imgPath, holder.avatarView.getWidth(), R.drawable.zhanwei_yuan);
            } else {
                holder.avatarView.setImageResource(R.drawable.zhanwei_yuan);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackViewHolder holder, int position) {
        // 最后一项，分割线不可见
        if (position == (getItemCount() - 1)) {
            // Set in both branches so that a recycled holder from the last row does not keep a
            // hidden divider.
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notices == null ? 0 : notices.size();
    }

    @NonNull
    @Override
    public FeedBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedBackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_list, parent, false));
    }

    /**
     * 设置数据集合
     *
     * @param notices
     */
    public void setNotices(List<LibClassNoticeNoRead.DataBean> notices) {
        // Keeps the caller's list by reference; a full refresh is used because old and new lists
        // are not compared.
        this.notices = notices;
        notifyDataSetChanged();
    }

    /**
     * 课堂反馈列表的条目
     */
    class FeedBackViewHolder extends RecyclerView.ViewHolder {

        //头像
        private ImageView avatarView;
        //名字
        private TextView nameView;
        //下划线
        private View lineView;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
