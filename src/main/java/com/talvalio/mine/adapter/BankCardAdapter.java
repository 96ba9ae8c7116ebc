/*
 * Shows bound cards in a RecyclerView, one row per card, with the bank name, the last four digits
 * and the check state. Rows are inflated from item_bank_card and filled by bindItem from the card
 * at the bound position. The list is kept by reference, and no method here calls
 * notifyDataSetChanged, so the owner must notify the adapter after changing the list. A row click
 * passes that card and its position to the listener, if one is set.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.BindCardListModel;
import com.talvalio.R;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.BankCardHolder> {

    private Context context;
    private List<BindCardListModel.DataBean> cards;
    private OnCardClickListener listener;

    /**
     * With this constructor, both context and cards stay null, so getItemCount returns 0 and no
     * rows are created.
     */
    public BankCardAdapter() {
    }

    public BankCardAdapter(Context context, List<BindCardListModel.DataBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * The click listener captures the model and position from this bind, so the position it
     * reports is the one the row had when it was last bound.
     */
    private void bindItem(BankCardHolder holder, final int position){
        // Guards against a null or empty list before reading the element at the position.
        if(cards!=null&&cards.size()>0){
            final BindCardListModel.DataBean model = cards.get(position);

            String shortName = model.getBank();
            holder.nameText.setText(shortName);

            String endNum = model.getCard_end_four();
            holder.endNumText.setText(endNum);

            boolean isChecked = model.isCheck();
            // The card's check flag is shown only through the icon's selected state.
            holder.checkIcon.setSelected(isChecked);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(model, position);
                    }
                }
            });
        }
    }

    public interface OnCardClickListener{
        void onItemClick(BindCardListModel.DataBean model, int position);
    }

    @Override
    @NonNull
    public BankCardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, viewGroup, false);
        return new BankCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BankCardHolder bankCardHolder, int position) {
        bindItem(bankCardHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        int count = (cards==null ? 0 : cards.size());
        return count;
    }

    class BankCardHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView nameText;
        private TextView endNumText;
        private ImageView checkIcon;

        /**
         * The views are looked up once per holder and reused on every bind of that holder.
         */
        public BankCardHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_card_icon);
            nameText = itemView.findViewById(R.id.tv_card_name);
            endNumText = itemView.findViewById(R.id.tv_card_endnum);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }
}
