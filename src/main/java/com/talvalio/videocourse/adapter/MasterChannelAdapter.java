/*
 * Feeds a RecyclerView with one row per master channel, showing each channel's name, description
 * and cover image from the list given to setMasterChannels. The list is held by reference and read
 * again on every bind, and replacing it calls notifyDataSetChanged so every visible row is
 * rebound. A tap on a row goes to the registered MasterChannelClickListener with that channel's
 * name and id.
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

import com.dorlelor.cm.models.LibMasterChannelList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * Description :名师频道列表 adapter
 */
public class MasterChannelAdapter extends RecyclerView.Adapter<MasterChannelAdapter.MasterChannelViewHolder> {
    /**
     * Used both to inflate row layouts and as the context passed to the image loader.
     */
    private Context context;
    /**
     * Null until setMasterChannels is called; getItemCount treats null as zero rows, so nothing is
     * bound before data arrives.
     */
    private List<LibMasterChannelList.DataBean> masterChannels;
    private MasterChannelClickListener itemClickListener;

    public MasterChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MasterChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params from item_master are applied.
        return new MasterChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_master, parent, false));
    }

    @Override
    public void onBindViewHolder(MasterChannelViewHolder holder, int position) {
        bindItem(holder, position);
    }


    private void bindItem(MasterChannelViewHolder holder, int position) {
        // The guard keeps a null or empty list from being indexed; because getItemCount returns
        // the same list's size, position is in range whenever this passes.
        if (masterChannels != null && masterChannels.size() > 0) {
            final LibMasterChannelList.DataBean channel = masterChannels.get(position);
            String name = channel.getName();
            // A null or empty name becomes "", so setText runs on every bind and overwrites
            // whatever a recycled row showed before.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);

            String description = channel.getDescription();
            if (TextUtils.isEmpty(description)) {
                description = "";
            }
            holder.descView.setText(description);

            // Without a URL the placeholder is set directly; this branch matters because a
            // recycled ImageView would otherwise keep the previous channel's cover.
            String cover_url = channel.getCover_url();
            if (!TextUtils.isEmpty(cover_url)) {
                // The icon's current width is passed along, which is 0 until the view has been
                // laid out.
                ImageLoader2.loadUrlImageNoCache(context, holder.icon, cover_url, holder.icon.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.icon.setImageResource(R.drawable.zhanwei_juxing);
            }
            // A new listener replaces the one from the row's previous channel on each bind;
            // channel is captured final so the tap reports this row's data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener registered after binding still
                    // receives clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(channel.getName(), channel.getId());
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return masterChannels == null ? 0 : masterChannels.size();
    }

    class MasterChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private TextView descView;

        public MasterChannelViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_master_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_master_name);
            descView = (TextView) itemView.findViewById(R.id.tvmaster_desc);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy; passing null empties the list.
     */
    public void setMasterChannels(List<LibMasterChannelList.DataBean> masterChannels) {
        this.masterChannels = masterChannels;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MasterChannelClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface MasterChannelClickListener {
        void onItemClick(String title, int Id);
    }
}
