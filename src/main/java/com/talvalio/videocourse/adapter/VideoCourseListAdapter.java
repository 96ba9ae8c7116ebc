/*
 * Binds LibVideoCourseList entries into item_courses rows showing name, category, level, class
 * hours, cover and a status badge. bindItem picks the badge from the entry's unlock and VIP flags,
 * its two coin prices, and the current user's remaining trial count, which it reads from
 * UserInfoUtil on every bind. setItems swaps the list and rebinds all rows. Taps go to a
 * CourseListItemClickListener with the entry's id and coin price.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibVideoCourseList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.valtarex.UserInfoUtil;

import java.util.List;

public class VideoCourseListAdapter extends RecyclerView.Adapter<VideoCourseListAdapter.CourseListViewHolder> {
    
    private Context context;
    /**
     * Caller's list kept by reference; null counts as empty for getItemCount and bindItem.
     */
    private List<LibVideoCourseList.DataBean> items;
    private CourseListItemClickListener itemClickListener;
    
    public VideoCourseListAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public CourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_courses, parent, false));
    }
    
    @Override
    public void onBindViewHolder(CourseListViewHolder holder, int position) {
        bindItem(holder, position);
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    private void bindItem(CourseListViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final LibVideoCourseList.DataBean item = items.get(position);
            
            int isBuy = item.getIs_buy();
            // 是否解锁 1解锁 0未解锁
            int unlock = item.getUnlock();
            int isVip = item.getIs_vip();
            int isVipSub = item.getIs_vip_sub();
            int vipCoin = item.getVip_coin();
            int coin = item.getCoin();
            // Read on each bind, so a change in the user's remaining count only shows once rows
            // are bound again, for example after setItems.
            int trialTimes = UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus();
            // Badge order: unlocked beats everything; otherwise VIP entries show the free badge
            // when is_vip_sub is 0 and the VIP badge otherwise; non-VIP entries check vip_coin
            // when the user has trial count left and coin when not. Example: unlock 0, is_vip 0,
            // trial count 2, vip_coin 0, coin 30 gives the free badge; the same entry with trial
            // count 0 gives the locked badge.
            if (unlock == 1) {
                // 已解锁
                holder.ivStatus.setImageResource(R.drawable.yijiesuo);
            } else {
                if (isVip == 1) {
                    if (isVipSub == 0) {
                        // 显示免费标签
                        holder.ivStatus.setImageResource(R.drawable.mianfei);
                    } else {
                        // 显示会员标签
                        holder.ivStatus.setImageResource(R.drawable.vip_video_list);
                    }
                } else {
                    if (trialTimes > 0) {
                        if (vipCoin > 0) {
                            // 未解锁
                            holder.ivStatus.setImageResource(R.drawable.weijiesuo);
                        } else {
                            // 免费课程 - 显示免费标签
                            holder.ivStatus.setImageResource(R.drawable.mianfei);
                        }
                    } else {
                        if (coin > 0) {
                            // 未解锁
                            holder.ivStatus.setImageResource(R.drawable.weijiesuo);
                        } else {
                            // 免费课程 - 显示免费标签
                            holder.ivStatus.setImageResource(R.drawable.mianfei);
                        }
                    }
                }
            }

            // 课程名称
            String courseName = item.getName();
            // A null or empty name is shown as "", overwriting text left on a recycled row.
            courseName = TextUtils.isEmpty(courseName) ? "" : courseName;
            holder.tvName.setText(courseName);

            // 课程风格
            String courseStyle = item.getCategory_name();
            courseStyle = TextUtils.isEmpty(courseStyle) ? "" : courseStyle;
            holder.tvStyle.setText(courseStyle);

            // A level of -2 is clamped below to 0 and rendered as "LV 0 ", trailing space
            // included.
            int learningLevel = item.getLearning_level();
            // 确保等级不为负数
            learningLevel = learningLevel < 0 ? 0 : learningLevel;
            
            // 设置等级和课时
            holder.tvGrade.setText("LV " + learningLevel + " ");
            // 确保课时不为负数
            int classHour = item.getClass_hour();
            classHour = classHour < 0 ? 0 : classHour;
            // The hour count is followed directly by the basetxt_class_hour106 string with no
            // separator added here; 12 hours becomes "12" plus that text.
            holder.tvPeriod.setText(classHour + context.getResources().getString(R.string.basetxt_class_hour106));

            // 封面图片
            String cover = item.getList_cover_url();
            // Placeholder is set explicitly when there is no URL so a recycled row does not keep
            // an earlier cover.
            if (!TextUtils.isEmpty(cover)) {
                ImageLoader2.loadUrlImageNoCache(context, holder.ivCover, cover,
                        holder.ivCover.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.ivCover.setImageResource(R.drawable.zhanwei_juxing);
            }

            // 整体点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Always reports the entry's coin price, never vip_coin, whatever the
                        // user's trial count; values come from the entry most recently bound to
                        // this row.
                        itemClickListener.onItemClick(item.getId(), item.getCoin());
                    }
                }
            });
        }
    }
    
    /**
     * Keeps the reference without copying and rebinds every row; null empties the list.
     */
    public void setItems(List<LibVideoCourseList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    // Item点击接口
    public interface CourseListItemClickListener {
        void onItemClick(int id, int coin);
    }

    public void setOnItemClickListener(CourseListItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    // ViewHolder
    class CourseListViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private ImageView ivStatus;
        private TextView tvName;
        private TextView tvStudyNum;
        private TextView tvStyle;
        private TextView tvGrade;
        private TextView tvPeriod;
        
        public CourseListViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_courses_icon);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status_tag);
            tvName = (TextView) itemView.findViewById(R.id.tv_courses_name);
            tvStudyNum = (TextView) itemView.findViewById(R.id.tv_study_num);
            tvStyle = (TextView) itemView.findViewById(R.id.tv_courses_style);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_courses_grade);
            tvPeriod = (TextView) itemView.findViewById(R.id.tv_lesson_period);
        }
    }
}
