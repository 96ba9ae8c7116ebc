/*
 * Builds the teacher's homework notice list from LibTeachMsgList entries: sender name followed by
 * the class name in grey parentheses, work content, time, avatar, a 55dp cover image and a tag
 * shown while the work has not been commented on. setDataList replaces the list and redraws;
 * onBindViewHolder delegates to bindItem. Row taps go to the NoticeClickListener set through
 * setClickListener, checked at tap time.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachMsgList;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class THWNoticeAdapter extends RecyclerView.Adapter<THWNoticeAdapter.NoticeViewHolder> {
    private Context context;
    private List<LibTeachMsgList.DataBean> dataList;
    private NoticeClickListener clickListener;

    public THWNoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList ==null?0:dataList.size();
    }

    private void bindItem(THWNoticeAdapter.NoticeViewHolder holder, int position) {
        if(dataList!=null && dataList.size() > 0){
            final LibTeachMsgList.DataBean item = dataList.get(position);

            // A null entry stops the bind and leaves the recycled row's old contents.
            if (item == null) {
                return;
            }

            String userName = item.getUser_name();
            userName = TextUtils.isEmpty(userName) ? "" : userName;

            String className = item.getClass_name();
            // 更新视图
            holder.userName.setText(userName);
            if (!TextUtils.isEmpty(className)) {
                // The parentheses are added before colouring, so the span covers the whole suffix:
                // class "3B" becomes "(3B)" with a span from 0 to 4 in opaque grey 0xff999999.
                className = "(" + className + ")";
                SpannableStringBuilder builder = AppUtils.createColorSpan(className, 0xff999999,0, className.length());
                holder.userName.append(builder);
            }

            // 内容
            String content = item.getWork_content();
            // Content and date are set without "" substitution; null shows as empty text.
            holder.msgContent.setText(content);

            // 日期
            String date = item.getWork_time();
            holder.msgDate.setText(date);

            // 头像
            String imgHeadImg = item.getHead_img();
            ImageLoader2.loadHeadImage(context, holder.avatar,imgHeadImg,holder.avatar.getWidth(), 0);

            // 作业图标
            String icon = item.getWork_cover();
            // The cover is requested at the pixel size DensityUtils gives for 55dp, while the
            // avatar uses its current width, which is 0 before layout.
            int iconSize = DensityUtils.dp2px(context,55.0F);
            ImageLoader2.loadCoverImage(context, holder.hwIcon, icon, iconSize,0);

            // 状态标记
            int isReview = item.getIs_comment();
            // Only is_comment 0 shows the tag; any other value hides it, and both branches are
            // needed because rows are recycled.
            if (isReview == 0) {
                holder.userTag.setVisibility(View.VISIBLE);
            } else {
                holder.userTag.setVisibility(View.GONE);
            }

            // The click handler captures the final item, so a tap reports the notice this bind
            // displayed.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(@NonNull THWNoticeAdapter.NoticeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public THWNoticeAdapter.NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_t_hwnotice, parent, false);
        NoticeViewHolder holder = new NoticeViewHolder(view);
        return holder;
    }

    public void setDataList(List<LibTeachMsgList.DataBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void setClickListener(NoticeClickListener listener) {
        this.clickListener = listener;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same view as itemView, kept as the row's click target.
         */
        private View rootView;
        private ImageView hwIcon, avatar;
        private TextView userName, msgContent, msgDate;
        private View userTag;;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            hwIcon = itemView.findViewById(R.id.iv_hw_icon);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            userTag = itemView.findViewById(R.id.v_user_tag);
            msgContent = itemView.findViewById(R.id.tv_msg_content);
            msgDate = itemView.findViewById(R.id.tv_msg_date);
        }
    }

    /**
     * 教师作业通知点击接口
     */
    public interface NoticeClickListener {
        void onItemClick(LibTeachMsgList.DataBean item);
    }
}
