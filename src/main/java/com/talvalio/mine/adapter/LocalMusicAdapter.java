/*
 * Lists audio items in swipeable rows: each root view is a SlidingButtonView holding a content
 * layout and a delete text. The adapter is the slide listener for every row and tracks at most one
 * open row in openedView. While a row is open, a tap on any content only closes it, and touching
 * any sliding row also closes it. bindItem builds each row's title from the unit, sort, names,
 * title and no fields, and its description from the textbook name. Delete taps report the view and
 * layout position to the listener; the adapter removes nothing itself.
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

import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.view_common.SlidingButtonView;
import com.talvalio.R;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicHolder> implements SlidingButtonView.SlidingButtonListener  {

    private Context context;
    private List<LibTeachTextBookAudioDetail> items;
    private LocalMusicListener listener;
    /**
     * Holds the row whose menu was last reported open, or null once it has been closed or the
     * items replaced.
     */
    private SlidingButtonView openedView = null;

    private void bindItem(final LocalMusicHolder holder, final int position){
        // Any exception during the bind, for example from a null data bean, is printed and
        // swallowed. A recycled holder then keeps the text from its earlier bind.
        try{
            ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
            // Every bind sets the content layout's width to the screen width from ScreenUtils.
            params.width = ScreenUtils.getScreenWidth(context);

            if(items!=null&&items.size()>0){

                LibTeachTextBookAudioDetail model = items.get(position);
                final LibTeachTextBookAudioDetail.DataBean data = model.getData();
                int sort = data.getSort();
                int unit = data.getRelation_unit();
                String lessonName = data.getName();

                // The prefix is built as unit-sort, for example unit 3 and sort 2 give "3-2". It
                // always contains "-", so it is never empty, and the next line always adds a
                // space, giving "3-2 ".
                String no = unit + "-" + sort;
                no = TextUtils.isEmpty(no) ? "" : no + " ";
                String name = data.getLesson_name();
                // There are three fallbacks. A lesson name gives "lessonName name", for example
                // "L1 Reading". Without one, a non-empty name gives "3-2 Reading". Without either,
                // the title is used.
                if(!TextUtils.isEmpty(name)){
                    name += " " + lessonName;
                }else{
                    if(!TextUtils.isEmpty(lessonName)){
                        name = no + lessonName;
                    }else{
                        String title = data.getTitle();
                        name = TextUtils.isEmpty(title) ? "" : title;
                        if(!TextUtils.isEmpty(name)){
                            // In the title branch, the unit-sort prefix is replaced by the item's
                            // own no field, for example no "5" and title "Song" give "5 Song". An
                            // empty title leaves the name "".
                            no = data.getNo();
                            no = TextUtils.isEmpty(no) ? "" : no + " ";
                            name = no + name;
                        }
                    }
                }

                holder.nameText.setText(name);

                // The book name is taken from the textbook object first, then from textbook_title.
                // If neither is present, descText is left empty.
                holder.descText.setText("");
                LibTeachTextBookAudioDetail.DataBean.TextbookBean textbookBean = data.getTextbook();
                if(textbookBean!=null){
                    String bookName = textbookBean.getName();
                    if(!TextUtils.isEmpty(bookName)){
                        holder.descText.setText(bookName);
                    }else{
                        bookName = data.getTextbook_title();
                        if(!TextUtils.isEmpty(bookName)){
                            holder.descText.setText(bookName);
                        }
                    }
                }else{
                    String bookName = data.getTextbook_title();
                    if(!TextUtils.isEmpty(bookName)){
                        holder.descText.setText(bookName);
                    }
                }

                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While any row is open, the tap is used to close it and no item click is
                        // reported.
                        if(hasOpenedView()){
                            closeOpenedView();
                        }else{
                            if(listener!=null){
                                listener.onItemClick(data.getTextbook_id(), data.getId());
                            }
                        }
                    }
                });

                holder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the delete is tapped, not when the row was
                        // bound, so it follows any moves made since.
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

    /**
     * Clears the reference even when it was already null, so the method can be called at any time.
     */
    public void closeOpenedView(){
        if(openedView!=null){
            openedView.closeMenu();
        }
        openedView = null;
    }

    @Override
    public void onMenuOpened(View view) {
        // The cast requires the reported view to be a SlidingButtonView. Only the latest opened
        // row is remembered.
        this.openedView = (SlidingButtonView)view;
    }
    @Override
    public void onSlidingButtonTouched(SlidingButtonView slidingView) {
        // The touched view is not compared with the open one, so touching any sliding row,
        // including the open one, closes the open menu.
        if(hasOpenedView()&&openedView!=null){
            closeOpenedView();
        }
    }

    public interface LocalMusicListener{
        void onItemClick(int textbookId, int itemId);
        void onDeleteClick(View view, int position);
    }

    /**
     * Unlike setItems, this closes any open menu before swapping the list, so no row stays open
     * over different data.
     */
    public void replaceItems(List<LibTeachTextBookAudioDetail> items){
        if(openedView!=null){
            openedView.closeMenu();
            openedView = null;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns a boxed Boolean that is true exactly when a row is recorded as open.
     */
    public Boolean hasOpenedView(){
        if(openedView!=null){
            return true;
        }
        return false;
    }

    /**
     * Keeps the list by reference and leaves an open row, if any, as it is.
     */
    public void setItems(List<LibTeachTextBookAudioDetail> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(LocalMusicListener listener){
        this.listener = listener;
    }

    @Override
    public LocalMusicHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_local_music, viewGroup, false);
        return new LocalMusicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LocalMusicHolder localMusicHolder, int position) {
        bindItem(localMusicHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0.
        int count = (items==null ? 0 : items.size());
        return count;
    }

    class LocalMusicHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rootLayout;
        private TextView deleteText;
        private RelativeLayout contentLayout;
        private ImageView icon;
        private TextView nameText;
        private TextView descText;
        private View line;

        public LocalMusicHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            deleteText = itemView.findViewById(R.id.tv_delete_lm);
            contentLayout = itemView.findViewById(R.id.rl_cont);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            line = itemView.findViewById(R.id.v_line);

            // Brings the content layout above its sibling views in drawing order.
            contentLayout.bringToFront();

            ((SlidingButtonView)itemView).setSlidingButtonListener(LocalMusicAdapter.this);
        }
    }

    public LocalMusicAdapter(Context context){
        this.context = context;
    }
}
