/*
 * Shows expandable training groups, each with a nested SDPCAdapter list of its exercises and a VIP
 * icon when the group's is_vip value is 1. The check and expand flags are stored on the data
 * beans. A header tap rewrites them across the whole list so that only the tapped group is checked
 * and its expand state flips. A full rebind then redraws titles, arrow icons and child lists.
 * Exercise taps are forwarded to OnStudyDetailChildClickListener with the group's VIP value added.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookTrainList;
import com.talvalio.R;

import java.util.List;

public class StudyDetailPAdapter extends RecyclerView.Adapter<StudyDetailPAdapter.StudyDetailViewHolder> {
    private Context context;
    private List<LibTeachTextBookTrainList.DataBean> data;
    private OnStudyDetailChildClickListener listener;

    public StudyDetailPAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(final StudyDetailViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            final LibTeachTextBookTrainList.DataBean item = data.get(position);
            String name = item.getTitle();
            if (TextUtils.isEmpty(name)) name = "";
            holder.tvName.setText(name);
            // Any value other than 1 hides the icon. The value is captured for the child listener
            // below, so each exercise tap carries its own group's flag.
            final int vip = item.getIs_vip();
            if (vip == 1) {
                holder.ivVip.setVisibility(View.VISIBLE);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }

            // Captured at bind time; the header listener passes this shown state on, and
            // setExpandedPosition inverts it.
            final boolean check = item.isCheck(), isExpand = item.isExpand();
            setTitleColor(check, holder);
            setExpandIcon(isExpand, holder);
            List<LibTeachTextBookTrainList.DataBean.ListBean> list = item.getList();
            // A group without exercises keeps its child list hidden even when it is marked as
            // expanded.
            if (list != null && list.size() > 0) {
                holder.childAdapter.setData(list);
                if (isExpand) {
                    holder.rvChild.setVisibility(View.VISIBLE);
                } else holder.rvChild.setVisibility(View.GONE);
            } else {
                holder.childAdapter.setData(null);
                holder.rvChild.setVisibility(View.GONE);
            }
            holder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike NAPlayerListAdapter, this tap is not throttled, and it passes the
                    // current state instead of its inverse.
                    setExpandedPosition(position, isExpand);
                }
            });
            // A new listener is set on each bind, replacing the one left by the group previously
            // bound to this recycled holder.
            holder.childAdapter.setOnItemClickListener(new SDPCAdapter.OnTrainItemClickListener() {
                @Override
                public void onItemClick(int id,int type) {
                    if (listener != null) listener.onChildClick(id,type, vip);
                }
            });
        }
    }

    /**
     * The accordion rule is applied here with the flip done inside. With three groups, tapping
     * collapsed group 1 checks and expands group 1 and unchecks and collapses groups 0 and 2.
     * Tapping it again collapses it but leaves it checked.
     */
    private void setExpandedPosition(int position, boolean isExpand) {
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                LibTeachTextBookTrainList.DataBean p = data.get(i);
                if (position == i) {
                    p.setCheck(true);
                    p.setExpand(!isExpand);
                } else {
                    p.setCheck(false);
                    p.setExpand(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Checked groups use the first opaque ARGB colour, all others the second.
     */
    private void setTitleColor(boolean check, StudyDetailViewHolder holder) {
        if (check) {
            holder.tvName.setTextColor(0xFFDA6666);
        } else {
            holder.tvName.setTextColor(0xFF383838);
        }
    }

    /**
     * The arrow drawable follows the expand flag, so it matches whether the child list is open or
     * closed.
     */
    private void setExpandIcon(boolean isExpand, StudyDetailViewHolder holder) {
        if (isExpand) {
            holder.ivExpand.setImageResource(R.drawable.xiangshangjiantou);
        } else {
            holder.ivExpand.setImageResource(R.drawable.xialajiantou);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StudyDetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public StudyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sdetail_p, parent, false));
    }

    public void setData(List<LibTeachTextBookTrainList.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnStudyDetailChildClickListener listener) {
        this.listener = listener;
    }

    class StudyDetailViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout lineLayout;
        private TextView tvName;
        private ImageView ivVip;
        private ImageView ivExpand;
        private RecyclerView rvChild;
        private SDPCAdapter childAdapter;

        public StudyDetailViewHolder(View itemView) {
            super(itemView);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.rl_p_line);
            tvName = (TextView) itemView.findViewById(R.id.tv_p_name);
            ivVip = (ImageView) itemView.findViewById(R.id.iv_vip);
            ivExpand = (ImageView) itemView.findViewById(R.id.iv_expand_tag);
            rvChild = (RecyclerView) itemView.findViewById(R.id.rv_child);

            // Vertical scrolling of the nested list is turned off so drags go to the outer list.
            rvChild.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Created once per holder; each bind only swaps its data and listener.
            childAdapter = new SDPCAdapter(context);
            rvChild.setAdapter(childAdapter);
        }
    }

    /**
     * id and type come from the tapped exercise, and isVip is the parent group's is_vip value.
     */
    public interface OnStudyDetailChildClickListener {
        void onChildClick(int id,int type, int isVip);
    }
}
