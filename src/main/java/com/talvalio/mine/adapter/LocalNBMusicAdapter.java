/*
 * Lists purchased music items in the same swipeable rows as the local audio list, with one open
 * row tracked in openedView. Names come from each item's data, and descriptions come from a
 * separate subtitles list matched by index. setItems sets both lists; replaceItems closes any open
 * row and swaps only the items, keeping the old subtitles. A content tap either closes the open
 * row or reports the album id and item id. A delete tap reports the view and the holder's current
 * layout position.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.BuyMusicModel;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.view_common.SlidingButtonView;
import com.talvalio.R;

import java.util.List;

public class LocalNBMusicAdapter extends RecyclerView.Adapter<LocalNBMusicAdapter.NBMusicHolder> implements SlidingButtonView.SlidingButtonListener  {

    private Context context;
    private List<BuyMusicModel> items;
    /**
     * Parallel to items by index, and used only when both lists have the same size.
     */
    private List<String> subtitles;
    private NBMusicListener listener;
    private SlidingButtonView openedView = null;

    private void bindItem(final NBMusicHolder holder, final int position){
        // Exceptions while binding, such as a null data bean, are printed and swallowed, and the
        // row keeps whatever it showed before.
        try{
            ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
            // The content layout is given the full screen width on every bind.
            params.width = ScreenUtils.getScreenWidth(context);

            if(items!=null&&items.size()>0){

                final BuyMusicModel model = items.get(position);
                final BuyMusicModel.DataBean data = model.getData();

                String nameStr = data.getName();
                // A null or empty name is shown as "".
                nameStr = TextUtils.isEmpty(nameStr) ? "" : nameStr;
                holder.nameText.setText(nameStr);

                // Subtitles are used only when their count equals the item count. Otherwise
                // descText is cleared for every row.
                if(subtitles!=null&&subtitles.size()==items.size()){
                    String subtitle = subtitles.get(position);
                    subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
                    holder.descText.setText(subtitle);
                }else{
                    holder.descText.setText("");
                }

                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap while any row is open only closes that row, so the first tap after
                        // a swipe never opens an item.
                        if(hasOpenedView()){
                            closeOpenedView();
                        }else{
                            if(listener!=null){
                                listener.onItemClick(data.getAlbum_id(), data.getId());
                            }
                        }
                    }
                });

                holder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is taken at click time from the holder's layout position,
                        // not from the bind-time position.
                        int pos = holder.getLayoutPosition();
                        if(listener!=null){
                            listener.onDeleteClick(view, pos);
                        }
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void closeOpenedView(){
        if(openedView!=null){
            openedView.closeMenu();
        }
        // The reference is cleared whether or not a menu was open.
        openedView = null;
    }

    @Override
    public void onMenuOpened(View view) {
        // Casts the view, so the opened view must be a SlidingButtonView. A newer opening
        // overwrites the older reference.
        this.openedView = (SlidingButtonView)view;
    }
    @Override
    public void onSlidingButtonTouched(SlidingButtonView slidingView) {
        // Any touched sliding row, the open one included, closes the currently open menu.
        if(hasOpenedView()&&openedView!=null){
            closeOpenedView();
        }
    }

    public interface NBMusicListener{
        void onItemClick(int albumId, int itemId);
        void onDeleteClick(View view, int position);
    }

    /**
     * Sets both lists together so their sizes can match. It does not close an open row.
     */
    public void setItems(List<BuyMusicModel> items, List<String> subtitles){
        this.items = items;
        this.subtitles = subtitles;
        notifyDataSetChanged();
    }

    public Boolean hasOpenedView(){
        if(openedView!=null){
            return true;
        }
        return false;
    }

    /**
     * The old subtitles are kept. For example, with 4 subtitles and 3 new items the sizes differ
     * and every description is cleared; with 4 new items, the old subtitles are shown again by
     * index.
     */
    public void replaceItems(List<BuyMusicModel> items){
        if(openedView!=null){
            openedView.closeMenu();
            openedView = null;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(NBMusicListener listener){
        this.listener = listener;
    }

    @Override
    public NBMusicHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Shares the item_local_music layout and view ids with the local audio list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_local_music, viewGroup, false);
        return new NBMusicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NBMusicHolder nbMusicHolder, int position) {
        bindItem(nbMusicHolder, position);
    }

    @Override
    public int getItemCount() {
        // Before setItems is called, items is null and the count is 0.
        int count = (items==null ? 0 : items.size());
        return count;
    }

    class NBMusicHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rootLayout;
        private TextView deleteText;
        private RelativeLayout contentLayout;
        private ImageView icon;
        private TextView nameText;
        private TextView descText;
        private View line;

        public NBMusicHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            deleteText = itemView.findViewById(R.id.tv_delete_lm);
            contentLayout = itemView.findViewById(R.id.rl_cont);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            line = itemView.findViewById(R.id.v_line);

            // The content layout is drawn above its sibling views.
            contentLayout.bringToFront();

            ((SlidingButtonView)itemView).setSlidingButtonListener(LocalNBMusicAdapter.this);
        }
    }

    public LocalNBMusicAdapter(Context context){
        this.context = context;
    }
}
