/*
 * Binds a student's class messages into RecyclerView rows, one row per entry of dataList, each
 * showing the teacher's avatar and name, the source, the content, the time and a read status.
 * onCreateViewHolder inflates item_message_list, StuClassMsgHolder looks its views up once, and
 * onBindViewHolder fills them for a position. Each row is handled as a notice or as homework
 * according to its type. Notices react only to a tap on the status text, through onReceiptClick,
 * and homework rows react to a tap on the whole row, through onItemClick. The two color helpers
 * pick the status text color for each kind from the read flag.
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

import com.dorlelor.cm.models.LibMessageList;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class StuClassMsgAdapter extends RecyclerView.Adapter<StuClassMsgAdapter.StuClassMsgHolder> {

    private Context context;
    private List<LibMessageList.DataBean> dataList;
    /**
     * Every callback checks this for null first, so taps are ignored while it is unset.
     */
    private StuClassMsgListener listener;

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not called for it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StuClassMsgHolder holder, int position) {
        // Guards get(position) against a null or empty list; in that case the row keeps whatever
        // it showed before.
        if (dataList != null && dataList.size() > 0) {
            final LibMessageList.DataBean item = dataList.get(position);
            //教师头像
            final String teacherHeaderIcon = item.getTeacher_headimg();
            if (!TextUtils.isEmpty(teacherHeaderIcon)) {
                // getWidth() is 0 until the view has been laid out, so a freshly inflated holder
                // passes 0 as the size.
                ImageLoader2.loadCircleImage(context, holder.teacherIcon,
                        teacherHeaderIcon, holder.teacherIcon.getWidth(),
                        R.drawable.zhanwei_yuan);
            } else {
                // The placeholder is set explicitly because holders are recycled and would
                // otherwise keep the previous teacher's avatar.
                holder.teacherIcon.setImageResource(R.drawable.zhanwei_yuan);
            }
            //教师名字
            String teacherName = item.getTeacher_name();
            if (!TextUtils.isEmpty(teacherName) ) {
                if(!teacherName.endsWith(""))
                    teacherName = teacherName+ AppConfig.context.getResources().getString(R.string.basetxt_teacher76);
            } else {
                teacherName = "";
            }
            holder.teacherName.setText(teacherName);

            // A read value equal to "0" means unread; any other value that the helper does not
            // match to "0" counts as read.
            final boolean isRead = !AppUtils.isEqualOrBothEmpty("0", item.getRead());
            //处理底部三种情况的数据
            //消息类型 通知：notice
            String type = item.getType();
            // Only a type matching "notice" takes this branch; "vipwork", plain homework and any
            // other type fall to the homework branch.
            if (AppUtils.isEqualOrBothEmpty(type, "notice")) {
                //通知
                holder.rightArrow.setVisibility(View.INVISIBLE);
                if (isRead) {
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_received89));
                } else {
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_pleaseeceipt2215));
                }
                // Read notices share their color with completed homework; only the unread colors
                // differ between the two kinds.
                holder.statusText.setTextColor(getNoticeStatusColor(isRead));
                holder.hwTag.setVisibility(View.INVISIBLE);
                // A recycled holder may still carry the row listener from a homework row, so it is
                // removed here or the notice row would open as homework.
                holder.itemView.setOnClickListener(null);
                // The position passed on is the one captured at bind time and is not refreshed if
                // rows move without being rebound.
                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onReceiptClick(item, position);
                        }
                    }
                });
            } else {
                //作业
                holder.rightArrow.setVisibility(View.VISIBLE);
                if (isRead) {
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_completed99));
                } else {
                    holder.statusText.setText(AppConfig.context.getResources().getString(R.string.basetxt_not_completed1312));
                }
                holder.statusText.setTextColor(getWorkStatusColor(isRead));
                holder.hwTag.setVisibility(View.VISIBLE);
                // Cleared for the same recycling reason, so a former notice row no longer fires
                // onReceiptClick.
                holder.statusText.setOnClickListener(null);
                // Not clickable, so a tap on the status text reaches the row as on a fresh row.
                holder.statusText.setClickable(false);
                // vipwork rows get their own tag image, and every other homework type shows the
                // default one.
                if (AppUtils.isEqualOrBothEmpty(type, "vipwork")) {
                    holder.hwTag.setImageResource(R.drawable.msg_tuozhantigoa);
                } else {
                    holder.hwTag.setImageResource(R.drawable.msg_zuoye);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });
            }
            // The selected state mirrors isRead, following the field's rule that true means done;
            // the tag icon below is shown only on unread rows.
            holder.statusTag.setSelected(isRead);
            if (isRead) {
                holder.tagIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.tagIcon.setVisibility(View.VISIBLE);
            }
            //消息来源，拼接班级名称和课时名称
            String className = item.getClass_name();
            String courseName = item.getCourse_name();
            // A space separates class and course only when the class name is present: "Class 2"
            // and "Lesson 5" give "Class 2 Lesson 5", an empty class gives "Lesson 5", and an
            // empty course leaves "Class 2 " with a trailing space.
            if (TextUtils.isEmpty(className)) {
                className = "";
            } else {
                className = className + " ";
            }
            if (TextUtils.isEmpty(courseName)) {
                courseName = "";
            }
            String source = className + courseName;
            holder.sourceText.setText(source);
            //内容
            String content = item.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            holder.contentText.setText(content);
            //时间
            String time = String.valueOf(item.getCreated_at());
            String stringTime = AppUtils.formatDateTime(time);
            holder.timeText.setText(stringTime);
        }
    }

    @NonNull
    @Override
    public StuClassMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the item root's layout params apply.
        return new StuClassMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false));
    }

    /**
     * Finds every view of item_message_list once per holder, so binding does not search the view
     * tree again.
     */
    class StuClassMsgHolder extends RecyclerView.ViewHolder {

        private ImageView teacherIcon;
        private TextView teacherName;
        private ImageView tagIcon;
        private TextView sourceText;
        private TextView contentText;
        private ImageView rightArrow;
        private TextView timeText;
        private TextView statusText;
        private ImageView statusTag;//状态标签 完成=true 未完成=false
        private ImageView hwTag;

        public StuClassMsgHolder(View itemView) {
            super(itemView);
            teacherIcon = (ImageView) itemView.findViewById(R.id.iv_teacher_icon);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            tagIcon = (ImageView) itemView.findViewById(R.id.iv_msg_tag);
            sourceText = (TextView) itemView.findViewById(R.id.tv_msg_source);
            contentText = (TextView) itemView.findViewById(R.id.tv_msg_c);
            rightArrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
            timeText = (TextView) itemView.findViewById(R.id.tv_msg_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_msg_status_text);
            statusTag = (ImageView) itemView.findViewById(R.id.tv_msg_status_tag);
            hwTag = (ImageView) itemView.findViewById(R.id.iv_hw_tag);
        }
    }

    /**
     * onItemClick fires for a tap on a homework row, and onReceiptClick fires with the bound
     * position for a tap on a notice's status text.
     */
    public interface StuClassMsgListener {
        void onItemClick(LibMessageList.DataBean bean);

        void onReceiptClick(LibMessageList.DataBean bean, int position);
    }

    /**
     * 获取作业的状态颜色
     */
    private int getWorkStatusColor(boolean isReady) {
        // Returns one ARGB value for completed homework and another for uncompleted; the completed
        // value equals the read value used for notices.
        int color;
        if (isReady) {
            color = 0xffe5675c;
        } else {
            color = 0xff8c8a99;
        }
        return color;
    }

    private int getNoticeStatusColor(boolean isRead) {
        // Same pattern for notices: the read case uses the shared value and the unread case its
        // own.
        int color;
        if (isRead) {
            color = 0xffe5675c;
        } else {
            color = 0xff4a90e2;
        }
        return color;
    }
}
