/*
 * Shows a product's SKUs as one row of selectable labels and reports the chosen SKU to a listener.
 * setSkus stores the list and redraws; the single row binds every SKU into a LabelsView, with each
 * label's text joined from that SKU's attribute values. On a label click, the first selected index
 * is mapped back into the SKU list, or null is reported when nothing is selected.
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.ViewHelper;
import com.zalrabex.bl.view.custom_view.LabelsView;

import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.GoodsDetailModel;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.SkuViewHolder> {
    private Context context;
    private List<GoodsDetailModel.GoodsSku> skus;
    private SkuSelectListener skuListener;

    public ShopProductAdapter(Context context) {
        this.context = context;
    }

    public void setSkus(List<GoodsDetailModel.GoodsSku> skus) {
        this.skus = skus;
        notifyDataSetChanged();
    }

    public void setSkuSelectListener(SkuSelectListener listener) {
        this.skuListener = listener;
    }

    @Override
    public int getItemCount() {
        // One row holds all labels, so a non-null list, even an empty one, gives a count of one;
        // an empty list then binds nothing into that row.
        return skus == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final SkuViewHolder holder, int position) {
        if (skus != null && skus.size() > 0) {
            holder.labelsView.setLabels(skus, new LabelsView.LabelTextProvider<GoodsDetailModel.GoodsSku>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, GoodsDetailModel.GoodsSku sku) {
                    return ViewHelper.INSTANCE.joinAttributeValues(sku.getGoodsAttributeArr());
                }
            });
            holder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // Selection is read from the LabelsView after the click rather than from the
                    // clicked label, so a click that leaves no label selected reports null.
                    List<Integer> selectLabelDatas = holder.labelsView.getSelectLabels();
                    if (selectLabelDatas != null && selectLabelDatas.size() > 0) {
                        if (skuListener != null) {
                            // Only the first selected index is used; it indexes into skus, so the
                            // labels must have been set from this same list.
                            int index = (int) selectLabelDatas.get(0);
                            skuListener.onSkuSelected(skus.get(index));
                        }
                    } else {
                        if (skuListener != null) {
                            skuListener.onSkuSelected(null);
                        }
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mall_shop_product, parent, false));
    }

    class SkuViewHolder extends RecyclerView.ViewHolder {
        private LabelsView labelsView;

        public SkuViewHolder(View itemView) {
            super(itemView);
            labelsView = itemView.findViewById(R.id.lv_shop_product);
        }
    }

    public interface SkuSelectListener {
        void onSkuSelected(GoodsDetailModel.GoodsSku sku);
    }
}
