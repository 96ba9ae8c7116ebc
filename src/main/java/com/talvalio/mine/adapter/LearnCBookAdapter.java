/*
 * Lists textbooks with a cover image, a title and a subtitle per row, and hides the divider of the
 * last row. setBooks replaces the list, and appendBooks adds to the list already held; both then
 * rebind every row through notifyDataSetChanged. Covers are loaded by URL through ImageLoader2,
 * with zhanwei_fang as the placeholder. A row click gives the listener the book's resource, type
 * and textbook ids.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.CurrentLearnTextBook;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class LearnCBookAdapter extends RecyclerView.Adapter<LearnCBookAdapter.BookHolder> {

    private Context context;
    private List<CurrentLearnTextBook.DataBean> books;
    private OnBookClickListener listener;

    /**
     * The divider is set before the data check, so it is updated even when the list is empty.
     */
    private void bindItem(BookHolder holder, final int position){

        // The last-row check compares against the current count. For example, with 3 books,
        // position 2 hides its divider. After 2 more are appended, the full refresh rebinds
        // position 2 with a count of 5, and its divider shows again.
        if(position==getItemCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        if(books!=null&&books.size()>0){

            final CurrentLearnTextBook.DataBean model = books.get(position);

            String title = model.getTitle();
            // TextUtils.isEmpty is true for null, so a missing title or subtitle becomes "" rather
            // than null.
            String titleStr = TextUtils.isEmpty(title) ? "" : title;
            String subTitle = model.getSub_title();
            String subTitleStr = TextUtils.isEmpty(subTitle) ? "" : subTitle;

            holder.titleText.setText(titleStr);
            holder.subTitleText.setText(subTitleStr);

            String cover = model.getCover();
            // An empty cover URL skips loading, and the image view shows zhanwei_fang.
            if(!TextUtils.isEmpty(cover)){
                ImageLoader2.loadUrlImageNoCache(context, holder.cover, cover, holder.cover.getWidth(), R.drawable.zhanwei_fang);
            }else{
                holder.cover.setImageResource(R.drawable.zhanwei_fang);
            }

            // The listener is read at click time, so a listener set after binding is still called.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(model.getResource_id(), model.getType_id(), model.getTextbook_id());
                    }
                }
            });
        }
    }

    public interface OnBookClickListener{
        void onItemClick(int resId, int typeId, int textbookId);
    }

    /**
     * Stores the caller's list by reference without copying it, so a later appendBooks adds to
     * that same list.
     */
    public void setBooks(List<CurrentLearnTextBook.DataBean> books){
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * A precondition is that setBooks has already given a non-null list that can be modified,
     * because the new items are added to it in place. A null or empty argument does nothing and
     * does not refresh.
     */
    public void appendBooks(List<CurrentLearnTextBook.DataBean> books){
        if(books!=null&&books.size()>0){
            this.books.addAll(books);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnBookClickListener listener){
        this.listener = listener;
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_learnc_book, viewGroup, false);
        return new BookHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BookHolder bookHolder, int position) {
        bindItem(bookHolder, position);
    }

    @Override
    public int getItemCount() {
        // Before setBooks is called, books is null and the count is 0.
        int count = (books==null ? 0 : books.size());
        return count;
    }

    class BookHolder extends RecyclerView.ViewHolder{
        private ImageView cover;
        private TextView titleText;
        private TextView subTitleText;
        private View divider;

        public BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_icon);
            titleText = itemView.findViewById(R.id.tv_book_name);
            subTitleText = itemView.findViewById(R.id.tv_book_desc);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }

    /**
     * Only the context is set here, so no rows show until setBooks is called.
     */
    public LearnCBookAdapter(Context context){
        this.context = context;
    }
}
