/*
 * Fills a RecyclerView with comment rows from a HomeWorkVideoDetailModel comment list, each
 * inflated from item_weekstard_top_item and showing avatar, user name, content and an optional
 * time. The caller hands the list over with setCommentList, which also redraws every row;
 * getItemCount and onBindViewHolder then read that same list by position. A null entry ends the
 * bind early, so that row keeps whatever its recycled views showed before.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HomeWorkVideoDetailModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class HwDetailTopAdapter extends RecyclerView.Adapter<HwDetailTopAdapter.TopViewHolder> {
    private Context context;
    private List<HomeWorkVideoDetailModel.DataBean.CommentListBean> commentList;

    public HwDetailTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull TopViewHolder holder, int position) {
        if(commentList !=null && commentList.size() > 0){
            HomeWorkVideoDetailModel.DataBean.CommentListBean item = commentList.get(position);
            if (item == null) {
                return;
            }
            String userName = item.getUsername();
            String headImg = item.getHeading();
            String createTime = item.getComment_time();
            String content = item.getContent();
            String role = item.getUsername();

            // 头像
            if (!TextUtils.isEmpty(headImg)) {
                // getWidth() is 0 until the avatar has been laid out, so the first binds pass 0 as
                // the width. An empty URL skips the load and clears the view's current image.
                ImageLoader2.loadHeadImage(context, holder.avatar,headImg,holder.avatar.getWidth(), 0);
            } else {
                holder.avatar.setImageDrawable(null);
            }

            // A missing content is turned into an empty string so setText always overwrites text
            // left behind in a recycled row.
            content = TextUtils.isEmpty(content) ? "" : content;
            holder.content.setText(content);

            userName = TextUtils.isEmpty(userName) ? "" : userName;
            holder.userName.setText(userName);

            // The time view is shown only for a non-empty time; GONE, not INVISIBLE, lets the row
            // close up the space, and VISIBLE must be set again because a recycled row may have
            // hidden it.
            if (!TextUtils.isEmpty(createTime)) {
                holder.time.setText(createTime);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public TopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weekstard_top_item, parent, false);
        TopViewHolder topViewHolder = new TopViewHolder(view);
        return topViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position
        // before setCommentList has supplied a list.
        return commentList !=null?commentList.size():0;
    }

    /**
     * The list is kept by reference and every row is rebound; later edits to the same list object
     * only appear after another notify call.
     */
    public void setCommentList(List<HomeWorkVideoDetailModel.DataBean.CommentListBean> commentList) {
        this.commentList = commentList;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView userName, time, zanNum, content;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            time = itemView.findViewById(R.id.tv_time);
            zanNum = itemView.findViewById(R.id.tv_zan_num);
            content = itemView.findViewById(R.id.tv_cmt_c);
        }
    }
}
