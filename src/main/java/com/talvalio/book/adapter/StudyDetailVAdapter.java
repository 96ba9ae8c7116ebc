/*
 * Shows an accordion list of audio groups. Each row has a tappable header with a title and an
 * arrow icon, and below it a nested RecyclerView that shows the group's children through an
 * SDVCAdapter. Selection and expansion are stored on the DataBean objects themselves as check and
 * expand flags. bindItem only reads those flags, while toggleItem rewrites them for every row and
 * then refreshes the whole list. Taps on a child are forwarded to the single OnChildClickListener
 * set from outside; until setItems is called the count is zero and nothing shows.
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
import com.talvalio.R;

import java.util.List;

public class StudyDetailVAdapter extends RecyclerView.Adapter<StudyDetailVAdapter.StudyDetailViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the flag changes made by toggleItem are seen by whoever
     * owns this list.
     */
    private List<LibTeachTextBookAudioList.DataBean> items;

    public StudyDetailVAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StudyDetailVAdapter.StudyDetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public StudyDetailVAdapter.StudyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        StudyDetailVAdapter.StudyDetailViewHolder holder = new StudyDetailVAdapter.StudyDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sdetail_v, viewGroup, false));
        return holder;
    }



    private void bindItem(@NonNull StudyDetailViewHolder holder, int position) {
        // Captured for the header click together with isExpand. Both values are from bind time,
        // and they stay current because toggleItem always ends in a full rebind.
        final int currentPosition = position;
        if (null != items && items.size() > 0) {
            LibTeachTextBookAudioList.DataBean dataBean = items.get(position);
            String title = dataBean.getTitle();
            if(TextUtils.isEmpty(title)){
                title = "";
            }
            holder.titleView.setText(title);
            boolean isCheck = dataBean.isCheck();
            boolean isExpand = dataBean.isExpand();
            updateTitleColor(isCheck,holder);
            updateExpandIcon(isExpand,holder);

            List<LibTeachTextBookAudioList.DataBean.ListBean> list = dataBean.getList();
            // A null or empty child list clears the child adapter and hides the nested list, so a
            // recycled holder never shows the previous group's children.
            if(null != list && list.size()>0){
                holder.childAdapter.setData(list);
                if(isExpand){
                    holder.childList.setVisibility(View.VISIBLE);
                }else {
                    holder.childList.setVisibility(View.GONE);
                }
            }else {
                holder.childAdapter.setData(null);
                holder.childList.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled header always acts on the row
            // it now shows.
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(currentPosition,isExpand);
                }
            });

            // The child adapter reports its own index, and that index is passed on unchanged. The
            // listener therefore gets the child's position without the group's position.
            holder.childAdapter.setOnItemClickListener(new SDVCAdapter.OnAudioItemClickListener(){

                @Override
                public void onItemClick(int currentPosition) {
                    if(null != childClickListener){
                        childClickListener.onChildClick(currentPosition);
                    }
                }
            });
        }
    }

    /**
     *
     * @param isExpand 是否是展开状态
     */
    private void toggleItem(int currentPosition,boolean isExpand){
        // Keeps a single selection: the tapped row becomes checked and flips its expand state,
        // while every other row is unchecked and collapsed. Example with rows 0 to 2 and row 1
        // expanded: tapping row 1 (isExpand true) leaves it checked but collapsed, and tapping row
        // 2 instead expands row 2 and collapses row 1.
        if(null != items && items.size()>0){
            int size = items.size();
            for(int i =0;i<size;i++){
                LibTeachTextBookAudioList.DataBean data = items.get(i);
                if(currentPosition == i){
                    data.setCheck(true);
                    data.setExpand(!isExpand);
                }else {
                    data.setCheck(false);
                    data.setExpand(false);

                }
            }
            // A full refresh is used because the flags of every row may have changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Checked rows get the first color and all others get the second; both are fully opaque ARGB
     * values.
     */
    private void updateTitleColor(boolean isCheck,StudyDetailViewHolder holder){
        if(isCheck){
            holder.titleView.setTextColor(0xffda6666);
        }else {
            holder.titleView.setTextColor(0xff383838);
        }
    }

    private void updateExpandIcon(boolean isExpand,StudyDetailViewHolder holder){
        if(isExpand){
            holder.expandIcon.setImageResource(R.drawable.xiangshangjiantou);
        }else {
            holder.expandIcon.setImageResource(R.drawable.xialajiantou);
        }
    }

    class StudyDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView childList;
        private ImageView expandIcon;
        private RelativeLayout headerLayout;
        private SDVCAdapter childAdapter;

        public StudyDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.rl_p_line);
            titleView = itemView.findViewById(R.id.tv_p_name);
            expandIcon = itemView.findViewById(R.id.iv_expand_tag);
            childList = itemView.findViewById(R.id.rv_child);
            // Turning off vertical scrolling keeps the nested list from scrolling on its own,
            // leaving scrolling to the outer list.
            childList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each holder owns one child adapter for its whole lifetime; bindItem only swaps that
            // adapter's data.
            childAdapter = new SDVCAdapter(context);
            childList.setAdapter(childAdapter);
        }
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setItems(List<LibTeachTextBookAudioList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private OnChildClickListener childClickListener;

    public void setChildClickListener(OnChildClickListener l){
        childClickListener = l;
    }

    /**
     * Called with the index that SDVCAdapter reports for the tapped child.
     */
    public interface OnChildClickListener {
        void onChildClick(int start);
    }
}
