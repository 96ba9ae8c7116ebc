/*
 * Shows homework comments from LibHomeWorkComment as rows with avatar, name, time, content and a
 * like icon with its count, and passes taps on the like icon or the content area to a
 * CmtClickListener. setDataList swaps the list and redraws all rows; onBindViewHolder hands each
 * position to bindItem, which reads the item from that list. The listener field is read at click
 * time, so setClickListener works whether it is called before or after the rows are bound.
 */
package com.talvalio.homework.adapter;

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

import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class ShowCmtAdapter extends RecyclerView.Adapter<ShowCmtAdapter.CmtViewHolder> {
    private Context context;
    private List<LibHomeWorkComment.DataBean> dataList;
    private CmtClickListener clickListener;

    public ShowCmtAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private void bindItem(CmtViewHolder holder, int position) {
        int size = getItemCount();
        // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and
        // position 2 does not. INVISIBLE keeps the divider's space, and the else branch restores
        // it on a row recycled from the last slot.
        if(position == size - 1){
            holder.divider.setVisibility(View.INVISIBLE);;
        }else{
            holder.divider.setVisibility(View.VISIBLE);;
        }

        if(dataList !=null && dataList.size() > 0){
            final LibHomeWorkComment.DataBean item = dataList.get(position);

            String userName = item.getUser_name();
            // Empty or null text fields become "" so each setText clears what a recycled row
            // showed.
            userName = TextUtils.isEmpty(userName)? "" : userName;
            holder.userName.setText(userName);

            // 时间
            String time = item.getTime();
            time = TextUtils.isEmpty(time) ? "" : time;
            holder.time.setText(time);

            // 内容
            String content = item.getContent();
            content = TextUtils.isEmpty(content) ? "" : content;
            holder.content.setText(content);

            // 头像
            String image = item.getHead_image();
            if (!TextUtils.isEmpty(image)) {
                // getWidth() is 0 before layout, so early binds pass 0; an empty URL skips the
                // load and clears the view's previous image.
                ImageLoader2.loadHeadImage(context, holder.avatar,image,holder.avatar.getWidth(),0);
            } else {
                holder.avatar.setImageDrawable(null);
            }

            // 点赞
            int isOp = item.getIs_support();
            // The like icon is selected only when is_support is exactly 1; 0 or any other value
            // shows it unselected.
            holder.zanIcon.setSelected(isOp == 1);

            // 点赞次数
            int num = item.getSupport_number();
            holder.zanNum.setText(String.valueOf(num));

            // 点赞
            holder.zanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != clickListener){
                        clickListener.onZanClick(item);
                    }
                }
            });


            // 内容点击监听
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        // The raw content from the item is passed, not the ""-substituted copy
                        // shown in the row, so the listener may receive null.
                        clickListener.onContentClick(item.getContent());
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShowCmtAdapter.CmtViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public ShowCmtAdapter.CmtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weekstard_data_item, parent, false);
        return new CmtViewHolder(view);
    }

    public void setDataList(List<LibHomeWorkComment.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setClickListener(CmtClickListener listener) {
        this.clickListener = listener;
    }

    class CmtViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private ImageView avatar;
        private TextView userName, time, zanNum, content;
        private ImageView zanIcon;
        private View divider;
        private TextView moreText;

        public CmtViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            time = itemView.findViewById(R.id.tv_time);
            zanNum = itemView.findViewById(R.id.tv_zan_num);
            zanIcon = itemView.findViewById(R.id.iv_zan);
            content = itemView.findViewById(R.id.tv_cmt_c);
            divider = itemView.findViewById(R.id.v_bml);
            moreText = itemView.findViewById(R.id.tv_cmt_more);
            // The more-text view is hidden once when the row is created; bindItem does not change
            // it.
            moreText.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls come from the click listeners attached in bindItem, and only while a listener has
     * been set.
     */
    public interface CmtClickListener{
        void onZanClick(LibHomeWorkComment.DataBean data);
        void onContentClick(String content);
    }
}
