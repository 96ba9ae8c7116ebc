/*
 * Shows expandable audio groups, each with a nested SDVCAdapter list of its tracks. The check and
 * expand flags live on the data beans themselves. A header tap or a call to selectByTitle rewrites
 * those flags across the whole list, and a full rebind then draws the checked group's title in the
 * highlight colour and shows or hides each child list. selectedKey is passed to every child
 * adapter on bind so the matching track is highlighted. A track tap updates it and passes the id
 * on to OnNAPlayerChildClickListener.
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

import com.dorlelor.cm.models.LibTeachTextBookAudioList;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;

import java.util.List;

public class NAPlayerListAdapter extends RecyclerView.Adapter<NAPlayerListAdapter.NAPlayerViewHolder> {
    private Context context;
    private List<LibTeachTextBookAudioList.DataBean> data;
    /**
     * Id of the chosen track, kept as a string, which each child adapter compares against its
     * rows' ids.
     */
    private String selectedKey;
    private OnNAPlayerChildClickListener listener;

    public NAPlayerListAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(final NAPlayerViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            final LibTeachTextBookAudioList.DataBean item = data.get(position);
            String name = item.getTitle();
            if (TextUtils.isEmpty(name)) name = "";
            holder.tvName.setText(name);
            // Read once here and captured by the header listener below, so a tap toggles from the
            // state shown at bind time.
            final boolean check = item.isCheck(), isExpand = item.isExpand();
            setTitleColor(check, holder);
            setExpandIcon(isExpand, holder);
            final List<LibTeachTextBookAudioList.DataBean.ListBean> list = item.getList();
            // A group with no tracks has its child list hidden whatever its expand flag says.
            if (list != null && list.size() > 0) {
                holder.childAdapter.setDataAndSelected(list, selectedKey);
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
                    // Header taps are acted on only when AppUtils.isThrottledOne(500) returns
                    // false. The new state is the opposite of the bound one: a collapsed group 2
                    // calls setExpandedPosition(2, true).
                    if (!AppUtils.isThrottledOne(500)) {
                        setExpandedPosition(position, !isExpand);
                    }
                }
            });
            holder.childAdapter.setOnItemClickListener(new SDVCAdapter.OnAudioItemClickListener() {
                @Override
                public void onItemClick(int id) {
                    // 改变选中的
                    if (!AppUtils.isThrottledOne(500)) {
                        if (listener != null) {
                            // selectedKey changes only when a listener is set. No rebind happens
                            // here, so the new highlight appears on the next bind, such as the one
                            // after selectByTitle or setData.
                            selectedKey = id + "";

                            listener.onChildClick(id);
                        }
                    }
                }
            });
        }
    }

    /**
     * Accordion rule: the given position is checked and set to isExpand, and every other group is
     * unchecked and collapsed, so at most one group is open afterwards. Nothing happens when data
     * is null or empty.
     */
    private void setExpandedPosition(int position, boolean isExpand) {
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                LibTeachTextBookAudioList.DataBean p = data.get(i);
                if (position == i) {
                    p.setCheck(true);
                    p.setExpand(isExpand);
                } else {
                    p.setCheck(false);
                    p.setExpand(false);
                }
            }
            notifyDataSetChanged();

        }
    }


    /**
     * Opaque ARGB literals: the first is used for the checked group, the second for all others.
     */
    private void setTitleColor(boolean check, NAPlayerViewHolder holder) {
        if (check) {
            holder.tvName.setTextColor(0xFFDA6666);
        } else {
            holder.tvName.setTextColor(0xFF383838);
        }
    }

    private void setExpandIcon(boolean isExpand, NAPlayerViewHolder holder) {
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

    /**
     * Applies the same flag rewrite as setExpandedPosition, but picks groups by title through
     * AppUtils.isEqualOrBothEmpty. When titles repeat, every match is checked and given isExpand.
     */
    public void selectByTitle(String title, boolean isExpand) {
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                LibTeachTextBookAudioList.DataBean p = data.get(i);
                if (AppUtils.isEqualOrBothEmpty(title, p.getTitle())) {
                    p.setCheck(true);
                    p.setExpand(isExpand);
                } else {
                    p.setCheck(false);
                    p.setExpand(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; the key reaches the child adapters on the next bind.
     */
    public void setSelectedKey(String id) {
        selectedKey = id;
    }

    @Override
    public void onBindViewHolder(@NonNull NAPlayerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public NAPlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NAPlayerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sdetail_v, parent, false));
    }

    public void setData(List<LibTeachTextBookAudioList.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnNAPlayerChildClickListener listener) {
        this.listener = listener;
    }

    class NAPlayerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout lineLayout;
        private TextView tvName;
        private ImageView ivExpand;
        private RecyclerView rvChild;
        private SDVCAdapter childAdapter;

        public NAPlayerViewHolder(View itemView) {
            super(itemView);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.rl_p_line);
            tvName = (TextView) itemView.findViewById(R.id.tv_p_name);
            ivExpand = (ImageView) itemView.findViewById(R.id.iv_expand_tag);
            rvChild = (RecyclerView) itemView.findViewById(R.id.rv_child);

            // The nested list cannot scroll vertically by itself, so vertical drags are left to
            // the outer list.
            rvChild.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // One child adapter is made per holder, once; each bind only swaps its data, selection
            // and listener.
            childAdapter = new SDVCAdapter(context);
            rvChild.setAdapter(childAdapter);
        }
    }

    public interface OnNAPlayerChildClickListener {
        void onChildClick(int id);
    }
}
