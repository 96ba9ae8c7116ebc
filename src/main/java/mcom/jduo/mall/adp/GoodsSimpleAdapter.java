/*
 * Drives a shopping-cart list in which each row shows a goods image, name, joined attributes,
 * effective price, quantity and a selection mark. In edit mode a row swaps its title and quantity
 * text for a quantity editor and a delete button. The adapter also writes to footer views handed
 * in by the screen: a select-all icon, a select-all button and a total-price text. refreshCheckAll
 * recounts the selected items and recomputes the total into those views. Selection is stored
 * inverted in each item's noCheck flag, so counting, totals and getCheckedGoods all treat
 * !isNoCheck() as selected. Row actions go to one listener, while setItemChecked, setAllChecked,
 * setEditMode, updateNum and setGoods change item state; only updateNum and setGoods also refresh
 * the footer.
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.valtarex.UserInfoUtil;
import com.valtarex.ViewHelper;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.BigDecimalUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.MallCarModel;

/**
 * 商品列表适配器
 */
public class GoodsSimpleAdapter extends RecyclerView.Adapter<GoodsSimpleAdapter.DataViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, but setGoods replaces it with the caller's list reference.
     */
    private List<MallCarModel.DataBean> goodsList = new ArrayList<>();
    private OnGoodsActionListener listener;

    private TextView totalPriceView; //总计金额
    private ImageView checkAllIcon; //全选图标

    /**
     * Last total string computed by refreshCheckAll or updateTotalPrice, for example "44.80"; it
     * is only written in this class.
     */
    private String totalPrice;

    private TextView checkAllButton;
    /**
     * Number of selected items found by the last refreshCheckAll; it is zero after an empty list.
     */
    private int checkedCount;

    /**
     * The footer views belong to the screen and are written directly by refreshCheckAll and
     * updateTotalPrice, so they must be non-null.
     */
    public GoodsSimpleAdapter(Context context, ImageView checkAllIcon,
                              TextView totalPriceView, TextView checkAllButton) {
        this.context = context;
        this.checkAllIcon = checkAllIcon;
        this.totalPriceView = totalPriceView;
        this.checkAllButton = checkAllButton;
    }

    /**
     * Fills one row from the item at position. Text fields fall back to "" when empty, the price
     * and quantity are formatted, and the selection and edit states pick the visibility of the
     * views. Listeners are then re-attached for this position.
     */
    private void bindGoods(final DataViewHolder holder, final int position) {
        if (null != goodsList && goodsList.size() > 0) {
            final MallCarModel.DataBean goodsBean = goodsList.get(position);
            String goodsName = goodsBean.getGoodsName();
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = "";
            }
            holder.titleView.setText(goodsName);
            String goodsAttrs = ViewHelper.INSTANCE.joinAttributeValues(goodsBean.getGoodsAttributeArr());
            if (TextUtils.isEmpty(goodsAttrs)){
                goodsAttrs = "";
            }
            holder.skuView.setText(goodsAttrs);

            String price = "";
            String baseUuid = "";
            if (TextUtils.isEmpty(baseUuid)) {
                price = context.getString(R.string.basetxt_rmb33);
            }
            // The price is formatted with pattern "0.00" after the currency prefix. For example,
            // an effective price of 19.9 shows as the prefix plus "19.90".
            double effPrice = getEffectivePrice(goodsBean.getRetailPrice(),goodsBean.getVipPrice());
            String priceString = price + CommonUtils.formatDecimal("0.00", effPrice);
            holder.priceView.setText(priceString);
            // Counts below 1 are only shown as 1 here; the stored count is left unchanged.
            int goodsNum = goodsBean.getNum();
            if (goodsNum < 1){
                goodsNum = 1;
            }
            String num = "x" + goodsNum;
            holder.numView.setText(num);
            holder.numEditor.setValue(goodsNum);
            String icon = goodsBean.getImage();
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader2.loadUrlImageNoCache(context, holder.goodsIcon,
                        icon, 300, R.drawable.zhanwei_fang);
            }
            // A value of 1 shows the overlay mark that the holder adds at the image's top-left
            // corner; any other value removes it with GONE.
            if (goodsBean.getIsStuOverBuy().intValue() == 1){
                holder.soldOutMark.setVisibility(View.VISIBLE);
            }else{
                holder.soldOutMark.setVisibility(View.GONE); //隐藏
            }

            boolean noCheck = goodsBean.isNoCheck();
            DebugLog.debug("noCheck:" + noCheck + goodsBean.isEdit());

            // noCheck true means the item is not selected, so the check icon's selected state is
            // the inverse of the flag.
            if (noCheck) {
                holder.checkTagIcon.setSelected(false);
            } else {
                holder.checkTagIcon.setSelected(true);
            }
            // In edit mode the title and the "xN" text become INVISIBLE, keeping their space, and
            // the editor and delete button appear. In normal mode the editor and delete button use
            // GONE and take no space.
            if (goodsBean.isEdit()) {
                holder.titleView.setVisibility(View.INVISIBLE);
                holder.numView.setVisibility(View.INVISIBLE);
                holder.numEditor.setVisibility(View.VISIBLE); //显示编辑框
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.numView.setVisibility(View.VISIBLE);
                holder.numEditor.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            }
            final String fGoodAttrs = goodsAttrs;
            // The editor callbacks are not wired by name: input changes go to onNumIncrease,
            // subtract goes to onNumDecrease, and add goes to onNumInput. Each passes the holder
            // so the receiver can later hand it back to updateNum.
            holder.numEditor.setActionListener(new CheckShopNumView.ShopNumActionListener() {
                @Override
                public void onInputChanged(int newNum) {
                    if (listener != null) {
                        listener.onNumIncrease(position, goodsBean.getGoodsId(), newNum, holder, goodsBean, fGoodAttrs);
                    }
                }

                @Override
                public void onSubtract(int newNum) {
                    if (listener != null) {
                        listener.onNumDecrease(position, goodsBean.getGoodsId(), newNum, holder, goodsBean, fGoodAttrs);
                    }
                }

                @Override
                public void onAdd(int newNum) {
                    if (listener != null) {
                        listener.onNumInput(position, goodsBean.getGoodsId(), newNum, holder, goodsBean, fGoodAttrs);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoodsClick(position, goodsBean);
                    }
                }
            });
            holder.checkTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes isNoCheck(), which is true when the row is currently not
                        // selected, even though the parameter is named checked.
                        listener.onCheckClick(position, goodsBean.isNoCheck());
                    }
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes getId() as myCart and getSkuId() as platGoodsId.
                        listener.onDeleteClick(position, goodsBean.getId(),
                                goodsBean.getSkuId(),
                                fGoodAttrs);
                    }
                }
            });
        }

    }

    /**获取有效的价格*/
    private double getEffectivePrice(double retPrice, double vipPrice){
        // The VIP price replaces the retail price only when the user's getJpVipSurplus is positive
        // and the VIP price is above 0 and differs from retail. For example, retail 25 with VIP 20
        // gives 20 when the surplus is 3, and 25 when the surplus is 0 or the VIP price is 0.
        double price= retPrice;
        boolean isVip = UserInfoUtil.getInstanceLazy().getJpVipSurplus()>0;
        if(isVip && vipPrice>0 &&vipPrice!=price){
            price = vipPrice;
        }
        return price;
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Recounts the selected items, recomputes the total, then sets the footer. When all are
     * selected, the icon is selected and the button enabled. When none are, both are off. A
     * partial selection, such as 2 of 3, leaves the icon off and the button enabled.
     */
    public void refreshCheckAll() {
        if (null != goodsList && goodsList.size() > 0) {
            int checkedCount = 0;
            for (int i = 0; i < goodsList.size(); i++) {
                MallCarModel.DataBean goodsBean = goodsList.get(i);
                if (!goodsBean.isNoCheck()) {
                    checkedCount++;
                }
            }
            this.checkedCount = checkedCount;
            updateTotalPrice(); //刷新金额
            if (checkedCount == goodsList.size()) {
                checkAllIcon.setSelected(true);
                checkAllButton.setEnabled(true);
            } else if (checkedCount == 0) {
                checkAllIcon.setSelected(false);
                checkAllButton.setEnabled(false);
            } else {
                checkAllIcon.setSelected(false);
                checkAllButton.setEnabled(true);
            }
        } else {
            // The empty-list branch writes the zero total itself, because updateTotalPrice does
            // nothing when the list is empty.
            checkedCount = 0;
            checkAllIcon.setSelected(false);
            checkAllButton.setEnabled(false);
            String text = context.getString(R.string.basetxt_total57)+context.getString(R.string.basetxt_rmb33) + "0.00";
            totalPriceView.setText(text);
            setTotalPriceText("0.00");
        }
    }

    /**
     * The argument is stored straight into noCheck, so setAllChecked(true) marks every item
     * unselected and false selects them all. The footer is not recounted here, and an empty list
     * triggers no redraw.
     */
    public void setAllChecked(boolean checkAll) {
        if (null != goodsList && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                DebugLog.debug("进入了这个方法check_All_None");
                goodsList.get(i).setNoCheck(checkAll);
            }
            notifyDataSetChanged(); //刷新
        }
    }

    /**
     * Returns a new list holding the same item objects that are selected, in list order; it is
     * empty when nothing is selected.
     */
    public ArrayList<MallCarModel.DataBean> getCheckedGoods() {
        ArrayList<MallCarModel.DataBean> checkedGoods = new ArrayList<>();
        if (null != goodsList && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                MallCarModel.DataBean goodsBean = goodsList.get(i);
                if (!goodsBean.isNoCheck()) {
                    checkedGoods.add(goodsBean);
                }
            }
        }
        return checkedGoods;
    }

    /**
     * Sums num × getEffectivePrice over checked items using 2-decimal BigDecimal strings. Example: 2
     * × 19.9 = 39.80, plus 1 × 5 = 44.80. An empty list leaves the footer untouched.
     */
    public void updateTotalPrice() {
        if (null != goodsList && goodsList.size() > 0) {
            String totalPrice = "0.00";  //总金额
            for (int i = 0; i < goodsList.size(); i++) {
                MallCarModel.DataBean goodsBean = goodsList.get(i);
                boolean isChecked = !goodsBean.isNoCheck();  //是否选中

                if (isChecked) {
                    // Uses the stored count as is, unlike bindGoods, which displays counts below 1
                    // as 1. For example, a stored 0 shows "x1" but adds 0.00 to the total.
                    int goodsNum = goodsBean.getNum();
                    double price = getEffectivePrice(goodsBean.getRetailPrice(), goodsBean.getVipPrice());
                    String totalOfOne = BigDecimalUtils.multiplyDecimal(String.valueOf(goodsNum), String.valueOf(price), 2);
                    totalPrice = BigDecimalUtils.addDecimal(totalPrice, totalOfOne, 2);
                }
            }
            // The footer text is the total label, then the currency prefix, then the two-decimal
            // total; setTotalPriceText keeps the bare number.
            String text = context.getString(R.string.basetxt_total57)+context.getString(R.string.basetxt_rmb33) + totalPrice;
            totalPriceView.setText(text);
            setTotalPriceText(totalPrice);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        bindGoods(holder, position);
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_simple, parent, false);
        return new DataViewHolder(view);
    }

    /**
     * Keeps the caller's list reference, so selection and edit flags changed later by this adapter
     * land on the caller's items. The log line and refreshCheckAll read the list, so the footer
     * matches the new items right after the redraw.
     */
    public void setGoods(List<MallCarModel.DataBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
        DebugLog.debug("正常商品额数量：" + goodsList.size());
        refreshCheckAll(); //刷新金额
    }

    /**
     * Sets the edit flag on every item and redraws all rows; an empty list is left alone.
     */
    public void setEditMode(boolean edit) {
        if (null != goodsList && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).setEdit(edit);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A positive count updates the holder's editor, its "xN" text and the stored item. Zero or
     * less restores the editor and text to the stored count; for example, newNum 0 with a stored 3
     * shows "x3" again. The holder should be the row at goodsPosition. The footer is refreshed in
     * both cases.
     */
    public void updateNum(int goodsPosition, int newNum, DataViewHolder holder) {
        if (newNum > 0) {

            holder.numEditor.setValue(newNum);
            String number = "x" + newNum;
            holder.numView.setText(number);
            if (goodsList != null) {
                MallCarModel.DataBean goodsItem = goodsList.get(goodsPosition);
                goodsItem.setNum(newNum);
            }

        } else {
            int curNum = goodsList.get(goodsPosition).getNum();
            holder.numEditor.setValue(curNum);
            String number = "x" + curNum;
            holder.numView.setText(number);
        }
        refreshCheckAll(); //刷新金额
    }

    public void setTotalPriceText(String totalPrice) {
        // Only stores the string; no view is updated here.
        this.totalPrice = totalPrice;
    }

    public void setOnGoodsActionListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the inverse of checked in noCheck and redraws only that row. The footer is not
     * recounted here.
     */
    public void setItemChecked(int goodsPosition, boolean checked) {
        if (null != goodsList && goodsList.size() > 0) {
                    DebugLog.debug("进入了这个方法setOneItemStatus");
                    goodsList.get(goodsPosition).setNoCheck(!checked); //设置是否选中
            notifyItemChanged(goodsPosition);
        }
    }

    public interface OnGoodsActionListener {
        void onNumIncrease(int goodsPosition, String goodsId, int newNum, DataViewHolder holder
                , MallCarModel.DataBean goodsBean, String goodsAttrs);  //数量编辑器

        void onNumDecrease(int goodsPosition, String goodsId, int newNum, DataViewHolder holder
                , MallCarModel.DataBean goodsBean, String goodsAttrs);  //数量编辑器

        void onNumInput(int goodsPosition, String goodsId, int newNum, DataViewHolder holder
                , MallCarModel.DataBean goodsBean, String goodsAttrs);  //数量编辑器

        void onGoodsClick(int goodsPosition, MallCarModel.DataBean goodsBean);  //商品节点点击

        void onCheckClick(int goodsPosition, boolean checked);  //选择圈点击

        void onDeleteClick(int goodsPosition, String myCart,
                           String platGoodsId, String goodsAttrs); //删除节点点击
    }

    /**
     * An inner class, so it can use the adapter's context to size and create the overlay mark in
     * code.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout checkTagLayout;
        private ImageView checkTagIcon;
        private ImageView goodsIcon;
        private TextView priceView;
        private TextView numView;
        private TextView titleView;
        private CheckShopNumView numEditor;
        private TextView deleteView;

        private AppCompatImageView soldOutMark;

        private TextView skuView;

        public DataViewHolder(View itemView) {
            super(itemView);
            // Kept local because it is only needed as the parent that receives the overlay mark.
            RelativeLayout layoutItem = itemView.findViewById(R.id.rl_item);
            checkTagLayout = itemView.findViewById(R.id.rl_check_tag);
            checkTagIcon = itemView.findViewById(R.id.iv_check_tag);
            goodsIcon = itemView.findViewById(R.id.iv_goods_icon);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            titleView = itemView.findViewById(R.id.tv_goods_title);
            numView = itemView.findViewById(R.id.tv_goods_num);
            numEditor = itemView.findViewById(R.id.goods_csnv);
            deleteView = itemView.findViewById(R.id.tv_del);
            skuView = itemView.findViewById(R.id.tv_goods_skuv);

            int tipWidth = DensityUtils.dpToPx(context, 30.0F);
            int tipHeight = DensityUtils.dpToPx(context, 16.0F);

            // A 30 by 16 dp image is aligned to the top, left and start of the goods icon, added
            // to the row's layout and hidden until bindGoods shows it.
            soldOutMark = new AppCompatImageView(context);//新建一个控件;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tipWidth,tipHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP,goodsIcon.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT,goodsIcon.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_START,goodsIcon.getId());

            soldOutMark.setLayoutParams(layoutParams);

            layoutItem.addView(soldOutMark);//添加到根布局

            soldOutMark.setImageResource(R.drawable.yushou_fang);
            soldOutMark.setVisibility(View.GONE); //初始化为隐藏
        }
    }
}
