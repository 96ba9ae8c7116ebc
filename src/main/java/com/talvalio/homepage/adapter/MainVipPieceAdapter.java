/*
 * Shows NewHomeworkBean pieces as cards with a cover image and a title. setPieces replaces the
 * list and rebinds every row, and taps reach the registered listener with the tapped piece. The
 * constructor converts the 4dp corner radius and the 317dp size value to pixels once, and every
 * cover load reuses them.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainVipPieceAdapter extends RecyclerView.Adapter<MainVipPieceAdapter.PieceViewHolder> {

    private Context context;

    private List<LibFragMainOne.DataBean.NewHomeworkBean> pieces;

    /**
     * Pixels for 4dp, used to round the top corners of each cover.
     */
    private int coverRadius;
    /**
     * Pixels for 317dp, passed as the size argument of each cover load.
     */
    private int itemHeight;

    private OnPieceClickListener listener;

    /**
     * Both pixel values are converted once here from dp, using the given context.
     */
    public MainVipPieceAdapter(Context context) {
        this.context = context;
        this.coverRadius = DensityUtils.dip2px(context, 4.0F);
        this.itemHeight = DensityUtils.dip2px(context, 317.0F);
    }

    @NonNull
    @Override
    public PieceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PieceViewHolder(inflater.inflate(R.layout.item_frag_main_vip_piece, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PieceViewHolder holder, int position) {
        // With a null or empty list nothing is bound, though getItemCount already returns zero in
        // that case.
        if (pieces != null && pieces.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean piece = pieces.get(position);

            String cover = piece.getCover_url();
            ImageLoader2.loadCenterCropRoundedImage(context, holder.icon, cover, coverRadius, RoundedCornersTransformation.CornerType.TOP, itemHeight, R.drawable.zhanwei_juxing);

            String title = piece.getTitle();
            holder.text.setText(title);

            // The listener is replaced on each bind so a recycled row reports the piece now shown;
            // piece is effectively final, which lets the anonymous class capture it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPieceClick(piece);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return pieces == null ? 0 : pieces.size();
    }

    public void setPieces(List<LibFragMainOne.DataBean.NewHomeworkBean> pieces) {
        // The given list is kept as is, so later changes to it reach the rows only after another
        // notify call.
        this.pieces = pieces;

        // Every row is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }

    public void setOnPieceClickListener(OnPieceClickListener l) {
        this.listener = l;
    }

    public interface OnPieceClickListener {
        void onPieceClick(LibFragMainOne.DataBean.NewHomeworkBean piece);
    }

    class PieceViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView text;
        LinearLayout root;

        public PieceViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ll_root);
            icon = itemView.findViewById(R.id.iv_icon);
            text = itemView.findViewById(R.id.tv_text);
        }
    }
}
