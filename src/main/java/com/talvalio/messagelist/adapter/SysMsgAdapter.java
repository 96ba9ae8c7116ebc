/*
 * Shows system messages in a RecyclerView, with a single empty-state row when there are none.
 * setMessages stores the list and rebuilds a parallel list of view type codes, then refreshes the
 * view. Item count and view types are read only from that code list, and onCreateViewHolder and
 * onBindViewHolder pick the row layout from the same codes. Each message row shows time, text,
 * author name and a rounded avatar, and tapping its content area passes that message to the
 * registered listener.
 */
package com.talvalio.messagelist.adapter;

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

import com.dorlelor.cm.models.SysMsgModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.NoDataViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SysMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds one code per row: 1001 for each message, or a single 1000 for the empty state.
     * Positions in this list line up with indexes in messages, which onBindViewHolder relies on.
     */
    private List<Integer> viewTypes = new ArrayList<>();

    private List <SysMsgModel.DataBean> messages;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener{

        void onItemClick(SysMsgModel.DataBean dataBean);
    }

    /**
     * Converted from dp once in the constructor: the corner radius is 4 dp and the avatar size is
     * 50 dp.
     */
    private int avatarCornerRadius;

    private int avatarSize;

    public SysMsgAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        avatarCornerRadius = DensityUtils.dpToPx(context,4);
        avatarSize = DensityUtils.dpToPx(context,50);
    }

    /**
     * Example: a list of 3 messages gives [1001, 1001, 1001] and 3 rows, while a null or empty
     * list gives [1000] and one row. Once setMessages has run, getItemCount is at least one.
     */
    private void updateViewTypes() {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }
        if (messages != null && messages.size()>0) {
            int msgSize = messages.size();
            for (int index = 0; index < msgSize; index++) {
                viewTypes.add(1001);
            }
        }else {
            viewTypes.add(1000);
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Counts come from viewTypes, so a later change to the list shows only after it is passed here
     * again. notifyDataSetChanged rebinds every row.
     */
    public void setMessages(List<SysMsgModel.DataBean> messages) {
        this.messages = messages;
        updateViewTypes();
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1001:
                // The cast holds because onCreateViewHolder builds a MsgViewHolder only for code
                // 1001.
                MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
                if(messages != null){
                    if(messages.size()>0){
                        final SysMsgModel.DataBean msgModel = messages.get(position);

                        //消息时间
                        String created_at = msgModel.getCreated_at();
                        msgViewHolder.timeView.setText(created_at);

                        //消息内容
                        String notice_content = msgModel.getNotice_content();
                        msgViewHolder.contentView.setText(notice_content);

                        //消息作者名称
                        String name = msgModel.getName();
                        msgViewHolder.writerView.setText(name);

                        //消息作者头像
                        String head_image = msgModel.getHead_image();
                        // An empty head_image skips loading and clears the image a recycled row
                        // still holds.
                        if(!TextUtils.isEmpty(head_image)){
                            ImageLoader2.loadCenterCropRoundedImage(context, msgViewHolder.avatarView, head_image, avatarCornerRadius, RoundedCornersTransformation.CornerType.ALL, avatarSize, R.drawable.zhanwei_fang);
                        }else {
                            msgViewHolder.avatarView.setImageDrawable(null);
                        }

                        // A new listener is set on every bind and captures this position's
                        // message. A recycled row therefore reports the message it now shows, not
                        // an earlier one.
                        msgViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(itemClickListener != null){
                                    itemClickListener.onItemClick(msgModel);
                                }
                            }
                        });
                    }
                }
                break;
            case 1000:
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                // The empty-state row only gets a background color; no message data is read for
                // it.
                noDataViewHolder.setRootBackgroundColor(-1);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every code other than 1001, including 1000, gets the no-data holder.
        if (viewType == 1001) {
            return new MsgViewHolder(inflater.inflate(R.layout.item_sys_msg, parent, false));
        } else {
            return new NoDataViewHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }
    }

    /**
     * Caches the row's child views, looked up by id once when the row is inflated.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder{

        //消息时间
        private TextView timeView;

        //消息content
        private LinearLayout contentLayout;

        //写作者头像
        private ImageView avatarView;

        //作者名称
        private TextView writerView;

        //消息内容
        private TextView contentView;

        MsgViewHolder(View item_view) {
            super(item_view);
            timeView = (TextView) item_view.findViewById(R.id.tv_msg_time);
            contentLayout = (LinearLayout) item_view.findViewById(R.id.llMsgContent);
            avatarView = (ImageView) item_view.findViewById(R.id.iv_writer_icon);
            writerView = (TextView) item_view.findViewById(R.id.tv_msg_writer);
            contentView = (TextView) item_view.findViewById(R.id.tv_msg_content);
        }
    }
}
