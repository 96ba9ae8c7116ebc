/*
 * Builds a notification list whose first row holds the classes and whose later rows are teacher
 * comments. setNotice and setComments each store their data and redraw. getItemCount derives the
 * row count from both, getItemViewType marks position 0 as the header and every other position as
 * a comment, and onBindViewHolder shifts comment positions down by one before binding. The header
 * embeds a ClassMsgAdapter in a non-scrolling inner list and relays its class taps, like comment
 * taps, to the single OnNoticeActionListener.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.LogUtils;
import com.dorlelor.models.HomeWorkNoticeModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class HWNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Supplies the class list for the header. It also gates the row count, which stays 0 while it
     * is null even if comments are set.
     */
    private HomeWorkNoticeModel.DataBean notice;
    private List<HomeWorkNoticeModel.DataBean.CommentListBean> comments;

    public HWNotificationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setNotice(HomeWorkNoticeModel.DataBean notice) {
        this.notice = notice;
        notifyDataSetChanged();
    }

    public void setComments(List<HomeWorkNoticeModel.DataBean.CommentListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    private void bindComment(NoticeViewHolder holder, final int position) {
        // Only the first comment, index 0, shows the section title above it.
        if (position == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // position here is already a comment index. With 3 comments, getItemCount is 4, so 4 - 2 =
        // 2 is the last comment and its bottom line is hidden.
        if (position == getItemCount() - 2) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        if (comments != null && comments.size() > 0) {
            holder.rootView.setVisibility(View.VISIBLE);
            final HomeWorkNoticeModel.DataBean.CommentListBean commentBean = comments.get(position);
            if (commentBean != null) {
                String evaluate = commentBean.getComment_content();
                String time = commentBean.getComment_time();
                String teacherIcon = commentBean.getTeacher_headimg();
                String teacherName = commentBean.getTeacher_name();
                // The id is captured for each row, so a click reports the comment that row shows.
                final String id = commentBean.getId();

                holder.teacherView.setText(teacherName);
                holder.dateView.setText(time);
                holder.evaluateView.setText(evaluate);
                ImageLoader2.loadCircleImage(context, holder.avatarView, teacherIcon, holder.avatarView.getWidth(), 0);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCommentSelected(id);
                        }
                    }
                });
            }
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
    }

    private void bindTop(TopViewHolder holder) {
        if (notice != null) {
            final List<HomeWorkNoticeModel.DataBean.ClassListBean> classes = notice.getClass_list();
            // With classes, the header shows the tab, the inner list and the row itself. Without
            // them, the inner adapter is cleared and the whole header row is hidden.
            if (classes != null && classes.size() > 0) {
                LogUtils.d("ceshi" + classes.size());
                holder.classAdapter.setClasses(classes);
                holder.tabView.setVisibility(View.VISIBLE);
                holder.topList.setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                // Passing null makes the inner adapter report zero rows instead of keeping the old
                // classes.
                holder.classAdapter.setClasses(null);
                holder.tabView.setVisibility(View.GONE);
                holder.topList.setVisibility(View.GONE);
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
            holder.tabView.setVisibility(View.GONE);
            holder.topList.setVisibility(View.GONE);
        }
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is 0 when notice is null. With comments, it is the header plus one row each,
        // so 3 comments give 4. With no comments, it is 1 if the notice has classes (header only),
        // else 0. When comments exist but classes do not, the header is still counted and bindTop
        // hides it.
        int count = 0;
        if (notice != null) {
            final List<HomeWorkNoticeModel.DataBean.ClassListBean> classes = notice.getClass_list();
            if (comments != null && comments.size() > 0) {
                count = comments.size() + 1;
            } else {
                if (classes != null && classes.size() > 0) {
                    count = 1;
                }
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 111:
                bindTop((TopViewHolder) holder);
                break;
            case 112: {
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
                // Subtracts one for the header, so adapter position 1 binds comment index 0.
                position = position - 1;
                bindComment(noticeViewHolder, position);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 111 gets a comment holder.
        if (111 == viewType) {
            return new TopViewHolder(inflater.inflate(R.layout.item_hwnotification_top, parent, false));
        } else {
            return new NoticeViewHolder(inflater.inflate(R.layout.item_hwnotification_msg, parent, false));
        }
    }

    // 111: class list header at position 0, 112: comment rows after it
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 111;
        }
        return 112;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private ImageView avatarView;
        private TextView teacherView;
        private TextView evaluateView;
        private TextView dateView;
        private View lineView;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            // The whole row is both the click target and the part that is hidden when there are no
            // comments.
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_msg_title);
            avatarView = itemView.findViewById(R.id.iv_user_icon);
            teacherView = itemView.findViewById(R.id.tv_teacher);
            evaluateView = itemView.findViewById(R.id.tv_evaluate);
            dateView = itemView.findViewById(R.id.tv_date);
            lineView = itemView.findViewById(R.id.v_bm_line);
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout helperLayout;
        private TextView tabView;
        private RecyclerView topList;
        private RelativeLayout container;
        private ClassMsgAdapter classAdapter;
        private ImageView iconView;

        public TopViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_c);
            iconView = itemView.findViewById(R.id.iv_icon);
            helperLayout = itemView.findViewById(R.id.ll_helper);
            topList = itemView.findViewById(R.id.rv_top);
            tabView = itemView.findViewById(R.id.tv_class_tab);
            // The container view is hidden once here and not shown anywhere else in this adapter.
            container.setVisibility(View.GONE);
            // The inner list never scrolls vertically, so its rows lay out inside the outer list
            // and the outer list does all the scrolling.
            topList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            classAdapter = new ClassMsgAdapter(context);
            topList.setAdapter(classAdapter);
            classAdapter.setListener(new ClassMsgAdapter.OnClassClickListener() {
                @Override
                public void onClassClicked(String className, String classId) {
                    // listener is the outer adapter's field, read at tap time, so setListener may
                    // be called after the header holder is created.
                    if (listener != null) {
                        listener.onClassSelected(className, classId);
                    }
                }
            });
        }
    }

    /**
     * One listener receives both kinds of tap: class taps carry the name and id from the header
     * list, and comment taps carry the comment id.
     */
    public interface OnNoticeActionListener {
        void onClassSelected(String className, String classId);

        void onCommentSelected(String id);
    }

    private OnNoticeActionListener listener;

    public void setListener(OnNoticeActionListener listener) {
        this.listener = listener;
    }
}
