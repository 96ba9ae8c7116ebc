/*
 * Lists class messages from the teacher's side, one RecyclerView row per message, with an avatar,
 * the class name, expandable content, the publish date and a count-based status. setData replaces
 * the list and appendData adds a page to it, and each is followed by a full refresh.
 * onBindViewHolder fills a row and calls updateStatusText, which turns the count from
 * getNo_read_number into a status line. The wording of that line depends on whether the message is
 * a notice or homework. A tap on a row goes to TeacherClassMsgListener.onItemClick.
 */
package com.talvalio.classinfo.adapter;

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

import com.dorlelor.cm.models.LibMessageList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.talvalio.R;

import java.util.List;

public class TeacherClassMsgAdapter extends RecyclerView.Adapter<TeacherClassMsgAdapter.TeacherClassMsgHolder> {
    private Context context;
    private List<LibMessageList.DataBean> dataList;
    private TeacherClassMsgListener listener;

    public TeacherClassMsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新状态文字
     */
    private void updateStatusText(int readedNumber, String type, TextView tvTag, ImageView ivTag) {
        // readedNumber holds the outstanding count. Above zero, it shows that count followed by a
        // suffix string, in the pending color, with the tag unselected; at zero or below, it shows
        // the all-done string in a second color, with the tag selected. For example, 3 becomes "3"
        // followed by the suffix.
        if (AppUtils.isEqualOrBothEmpty("notice", type)) {
            //通知类型
            if (readedNumber > 0) {
                //没有回执完
                String text = readedNumber + context.getString(R.string.basetxt_people_check1912);
                tvTag.setText(text);
                tvTag.setTextColor(0xff4990e2);
                ivTag.setSelected(false);
            } else {
                String text = context.getString(R.string.basetxt_all_received1212);
                tvTag.setText(text);
                tvTag.setTextColor(0xffda6666);
                ivTag.setSelected(true);
            }
        } else {
            //作业或者vip
            if (readedNumber > 0) {
                //没有回执完
                String text = readedNumber + context.getString(R.string.basetxt_unfinipeople1712);
                // Homework uses its own strings but the same colors and tag states as notices.
                tvTag.setText(text);
                tvTag.setTextColor(0xff4990e2);
                ivTag.setSelected(false);
            } else {
                String text = context.getString(R.string.basetxt_complemplete1712);
                tvTag.setText(text);
                tvTag.setTextColor(0xffda6666);
                ivTag.setSelected(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherClassMsgHolder holder, int position) {
        if (dataList != null
                && dataList.size() > 0) {
            final LibMessageList.DataBean item = dataList.get(position);
            //消息类型 通知：notice
            String type = item.getType();
            // The homework tag is reset on every bind, since a recycled holder may come from a row
            // of the other kind.
            if (AppUtils.isEqualOrBothEmpty("notice", type)) {
                holder.hwTag.setVisibility(View.INVISIBLE);
            } else {
                holder.hwTag.setVisibility(View.VISIBLE);
            }

            //班级名称
            String className = item.getClass_name();
            if (TextUtils.isEmpty(className)) {
                className = "";
            }
            holder.typeText.setText(className);
            //头像
            String userIcon = item.getTeacher_headimg();
            if (!TextUtils.isEmpty(userIcon)) {
                ImageLoader2.loadCircleImage(context, holder.avatarImage,
                        userIcon, holder.avatarImage.getWidth(),
                        R.drawable.zhanwei_yuan);
            } else {
                // The placeholder is set explicitly so a recycled holder does not keep the
                // previous avatar.
                holder.avatarImage.setImageResource(R.drawable.zhanwei_yuan);
            }
            //内容
            String content = item.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            holder.contentText.setText(content);
            //发布时间
            String pubTime = String.valueOf(item.getCreated_at());
            String stringDate = AppUtils.formatDateTime(pubTime);
            // A null result from formatDateTime is shown as blank text.
            if (stringDate == null) {
                stringDate = "";
            }
            holder.dateText.setText(stringDate);
            //未回执人数
            int unDoneNumber = AppUtils.parseInt(item.getNo_read_number());
            updateStatusText(unDoneNumber, type, holder.statusText, holder.statusTag);

            // The listener closes over the item captured here, so the callback gets the message
            // this holder showed when it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public TeacherClassMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherClassMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_class_msg, parent, false));
    }

    public void setData(List<LibMessageList.DataBean> dataList) {
        // The caller's list itself is kept, and appendData later adds to this same list object.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void appendData(List<LibMessageList.DataBean> dataList) {
        // Null or empty pages are ignored; otherwise setData must already have supplied a list
        // that supports addAll, and the caller's list grows along with the adapter's.
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks the row's views up once per holder; contentText is cast to the library's
     * ExpandableTextView.
     */
    class TeacherClassMsgHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImage;
        private TextView typeText;
        private ExpandableTextView contentText;
        TextView sourceText;
        TextView expandText;
        private TextView dateText;
        LinearLayout statusLayout;
        private TextView statusText;
        private ImageView statusTag;//完成=true
        private ImageView hwTag;

        public TeacherClassMsgHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            typeText = (TextView) itemView.findViewById(R.id.tv_msg_type);
            contentText = (ExpandableTextView) itemView.findViewById(R.id.etv_c);
            sourceText = (TextView) itemView.findViewById(R.id.id_source_textview);
            expandText = (TextView) itemView.findViewById(R.id.id_expand_textview);
            dateText = (TextView) itemView.findViewById(R.id.tv_msg_date);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.ll_msg_status);
            statusText = (TextView) itemView.findViewById(R.id.tv_msg_status);
            statusTag = (ImageView) itemView.findViewById(R.id.iv_msg_status_tag);
            hwTag = (ImageView) itemView.findViewById(R.id.iv_hw_tag);
        }
    }

    public void setListener(TeacherClassMsgListener listener) {
        this.listener = listener;
    }

    /**
     * The single callback, fired with the bound message when a row is tapped.
     */
    public interface TeacherClassMsgListener {
        void onItemClick(LibMessageList.DataBean bean);
    }
}
