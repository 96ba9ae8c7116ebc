/*
 * Lists music albums as rows showing a cover, title, author and price, supports paged loading and
 * reports taps on a row. setAlbums replaces the backing list and redraws all rows. addAlbums calls
 * addAll on the list given to setAlbums and notifies only the inserted range, so that list must
 * accept additions. bindItem fills each row: the price shown depends on the user's remaining VIP
 * value, read at bind time, and the cover is loaded only when the album has a URL.
 */
package com.talvalio.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MusicAlbumListModel;
import com.dorlelor.util.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.valtarex.UserInfoUtil;

import java.util.List;

public class NBMFragAdapter extends RecyclerView.Adapter<NBMFragAdapter.AlbumViewHolder> {

    private Context context;
    private List<MusicAlbumListModel.DataBean> albums;
    private int screenWidth;
    private int imageHeight;

    public NBMFragAdapter(Context context) {
        this.context = context;
        // screenWidth is read once, at construction, from ScreenUtils. imageHeight is that width
        // times 0.4533333, truncated by the int cast; for example, a width of 1080 gives 489.
        screenWidth = ScreenUtils.screenWidth;
        imageHeight = (int)(screenWidth * 0.4533333);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView, authorView, salesView, priceView;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView)itemView.findViewById(R.id.iv_icon);
            priceView = (TextView) itemView.findViewById(R.id.tv_m_price);
            nameView = (TextView)itemView.findViewById(R.id.tv_m_name);
            authorView = (TextView)itemView.findViewById(R.id.tv_m_athor);
            salesView = (TextView)itemView.findViewById(R.id.tv_m_sellnum);
        }
    }

    private void bindItem(AlbumViewHolder holder, int position) {
        if (albums != null && albums.size() > 0) {
            final MusicAlbumListModel.DataBean album = albums.get(position);
            String name = album.getAlbum_name();
            if (TextUtils.isEmpty(name)) name = "";
            holder.nameView.setText(name);
            String authorName = album.getMaster_name();
            if (TextUtils.isEmpty(authorName)) authorName = "";
            holder.authorView.setText(authorName);

            // When getJpVipSurplus() is above zero the VIP price is shown, otherwise the normal
            // price, followed by a space and the gold suffix string. For example, a VIP price of
            // 8, a price of 10 and a surplus of 3 give "8 " plus the suffix.
            String price = String.valueOf(UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus() > 0 ?
                    album.getVip_price() : album.getPrice()) + " " + context.getString(R.string.basetxt_gold_end_tag);
            holder.priceView.setText(price);
            String imageUrl = album.getBanner_url();
            // With no banner URL no load is started, so a recycled row keeps whatever image it
            // showed last.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The size passed is the cover view's width as it stands at bind time.
                ImageLoader2.loadUrlImageNoCache(context, holder.coverView, imageUrl, holder.coverView.getWidth(), R.drawable.zhanwei_fang);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAlbumClick(album, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_nbm, parent, false));
    }

    public void setAlbums(List<MusicAlbumListModel.DataBean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    public void addAlbums(List<MusicAlbumListModel.DataBean> mAlbums) {
        // New items are appended only when a non-empty list is already held; with a null or empty
        // list the call changes nothing and mAlbums is not kept.
        if (this.albums != null && this.albums.size() > 0) {
            int oldLastIndex = getItemCount();
            this.albums.addAll(mAlbums);
            // Example: 10 existing and 5 new items notify 5 rows inserted from index 10.
            notifyItemRangeInserted(oldLastIndex, mAlbums.size());
        }
    }

    // 专辑点击监听
    public interface OnAlbumClickListener {
        void onAlbumClick(MusicAlbumListModel.DataBean albumBean, int position);
    }

    private OnAlbumClickListener listener;
    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }
}
