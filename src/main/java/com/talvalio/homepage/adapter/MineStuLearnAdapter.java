/*
 * Shows a student's learning records. setData builds itemTypes with one 401 entry per record, or a
 * single 403 placeholder. Binding a record checks its created time against the previous record to
 * mark where a group starts, and stores that flag and the time on the holder. It then picks one of
 * two layouts and a label by status, and concatenates name, subtitle and period for the detail
 * text. The continue button passes the bean to the listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MineStuLearnModel;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.NoDataViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-学生-学的课适配器
 *
 */

public class MineStuLearnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty, so no rows, not even the placeholder, appear until setData runs.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    private List<MineStuLearnModel.DataBean> learns;

    private OnLearnClickListener listener;

    public MineStuLearnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<MineStuLearnModel.DataBean> learns) {
        this.learns = learns;
        // One type-401 row per learning record, or a single no-data row (403) for a null or empty
        // list.
        itemTypes.clear();
        if (learns != null && learns.size() > 0) {
            for (int i = 0; i < learns.size(); i++) {
                itemTypes.add(401);
            }
        } else {
            itemTypes.add(403);
        }
        notifyDataSetChanged();
    }

    public void setOnLearnClickListener(OnLearnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == 401) {
            holder = new VHNormal(inflater.inflate(R.layout.item_mine_stu_learn_normal, parent, false));
        } else {
            holder = new NoDataViewHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 401) {
            bindLearnItem(holder, position);
        } else if (viewType == 403) {
            NoDataViewHolder vh = (NoDataViewHolder) holder;
            LinearLayout layout = vh.getRootLayout();
            // The placeholder's root layout gets a white background with rounded bottom corners.
            layout.setBackgroundResource(R.drawable.bg_white_round_btm_4);
        }
    }

    private void bindLearnItem(RecyclerView.ViewHolder holder, int position) {
        // The guard runs before the cast, so with no records the holder is left as it was.
        if (this.learns != null && this.learns.size() > 0) {

            VHNormal vh = (VHNormal) holder;

            final MineStuLearnModel.DataBean bean = this.learns.get(position);

            // 按创建时间分组
            String createdTime = bean.getCreated_time();
            // The first record always starts a group; each later one starts a group only when
            // isEqualOrBothEmpty returns false for it and the record above. Example: times A, A, B
            // give flags true, false, true.
            if (position == 0) {
                vh.setFirstInGroup(true);
                vh.setCreatedTime(createdTime);
            } else {
                boolean isCreatedTimeEqual = AppUtils.isEqualOrBothEmpty(this.learns.get(position - 1).getCreated_time(), createdTime);
                if (!isCreatedTimeEqual) {
                    vh.setFirstInGroup(true);
                } else {
                    vh.setFirstInGroup(false);
                }

                // The time is stored in both branches, so a recycled holder never keeps the
                // previous row's time.
                vh.setCreatedTime(createdTime);
            }

            int status = bean.getStatus_id();
            // Status 0 shows the first layout and hides the normal one; any other status shows the
            // normal layout.
            vh.firstLayout.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            vh.normalLayout.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
            String teachType = bean.getType_id();

            // 资料名称
            String learnName = "";
            // Statuses 1, 2 and 3 pick a label resource; any other status, 0 included, leaves the
            // label empty.
            switch (status) {
                case 3:
                    learnName = context.getString(R.string.music_practice);
                    break;
                case 2:
                    // For status 2, type_id is compared with "1" to choose between the two label
                    // resources.
                    boolean hopeTeach = AppUtils.isEqualOrBothEmpty(teachType, "1");
                    learnName = hopeTeach ? context.getString(R.string.basetxt_teaching_audio1412) : context.getString(R.string.basetxt_heel_practice1312);
                    break;
                case 1:
                    learnName = context.getString(R.string.basetxt_video_book);
                    break;
            }
            vh.nameText.setText(learnName);

            // 名称 + 副标题 + 阶段
            String name = bean.getName();
            // Null or empty parts become empty strings, so the text never shows "null"; the three
            // are joined with no separator, e.g. name "Scales", empty subtitle and period "P2"
            // give "ScalesP2".
            name = TextUtils.isEmpty(name) ? "" : name;
            String subtitle = bean.getSub_title();
            subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
            String startTime = bean.getPeriod();
            startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
            String detailName = name + subtitle + startTime;
            vh.detailText.setText(detailName);

            // 继续学习
            vh.continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the continue button report the bean from the latest bind; with a
                    // null listener they do nothing.
                    if (listener != null) {
                        listener.onLearnClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        // Counts types rather than records, so after setData an empty list still yields one
        // placeholder row.
        return itemTypes.size();
    }

    public interface OnLearnClickListener {
        void onLearnClick(MineStuLearnModel.DataBean bean);
    }

    /**
     * Besides its views, holds the created time and group-start flag that each bind writes,
     * readable through its getters.
     */
    public class VHNormal extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView detailText;
        private TextView continueButton;
        TextView firstText;
        ImageView firstIcon;
        private RelativeLayout normalLayout;
        private LinearLayout firstLayout;

        private String createdTime;
        private boolean firstInGroup;

        VHNormal(View itemView) {
            super(itemView);

            firstLayout = itemView.findViewById(R.id.ll_learn_first);
            firstText = itemView.findViewById(R.id.tv_learn_first);
            firstIcon = itemView.findViewById(R.id.iv_learn_first);
            normalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_learn_normal);
            nameText = (TextView) itemView.findViewById(R.id.tv_learn_name);
            detailText = (TextView) itemView.findViewById(R.id.tv_learn_detail);
            continueButton = (TextView) itemView.findViewById(R.id.btn_learn_continue);
        }

        public String getCreatedTime() {
            return createdTime;
        }

        void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public boolean getFirstInGroup() {
            return firstInGroup;
        }

        void setFirstInGroup(boolean firstInGroup) {
            this.firstInGroup = firstInGroup;
        }
    }
}
