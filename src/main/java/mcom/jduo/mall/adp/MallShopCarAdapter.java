/*
 * Presents a shopping cart as a RecyclerView with at most two rows: one row hosting a nested list
 * of purchasable goods and one hosting a nested list of goods that can no longer be bought, or a
 * single placeholder row when the cart is empty. setGoods splits the incoming list by goods status
 * into normalItems and invalidItems and rebuilds viewTypes, which alone drives the row count and
 * order. The nested goods adapter is created by the first NormalViewHolder, so the select, check
 * and count methods do nothing until that row has been created. Clicks from the nested adapters
 * and from the placeholder button are relayed to a single OnShopCarListener.
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.homepage.viewholder.NoDataViewHolder;
import com.talvalio.malls.view.ShoppingCarItemDecoration;
import com.valtarex.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.MallCarModel;

public class MallShopCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType; the values only need to differ from one another
     * within this adapter.
     */
    private static final int VIEW_TYPE_EMPTY = 310;
    private static final int VIEW_TYPE_GOODS = 311;
    private static final int VIEW_TYPE_INVALID = 312;
    /**
     * Shared with the goods row's nested RecyclerView; it is assigned in NormalViewHolder's
     * constructor and stays null until then, which is why every public method that touches it
     * checks for null first.
     */
    private GoodsSimpleAdapter goodsAdapter;
    /**
     * The image, price and total views belong to the hosting screen, not to any row; they are only
     * handed on to GoodsSimpleAdapter when it is built.
     */
    private TextView priceView;
    private ImageView imageView;
    private TextView totalView;
    private Context context;
    private LayoutInflater inflater;
    /**
     * normalItems and invalidItems are reused across setGoods calls: they are cleared and
     * refilled, and these same list instances are passed to the nested adapters, so getNormalGoods
     * returns the current split rather than a snapshot.
     */
    private List<MallCarModel.DataBean> normalItems = new ArrayList<>();
    private List<MallCarModel.DataBean> invalidItems = new ArrayList<>();
    /**
     * One entry per outer row, in display order; built only by classifyGoods and never longer than
     * two.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    private OnShopCarListener listener;

    public MallShopCarAdapter(Context context, ImageView imageView, TextView priceView, TextView totalView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageView = imageView;
        this.priceView = priceView;
        this.totalView = totalView;
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than invalid or empty falls through to the goods row, whose holder also
        // creates goodsAdapter.
        if (viewType == VIEW_TYPE_INVALID) {
            return new InvalidViewHolder(inflater.inflate(R.layout.item_shopping_car_invalid, parent, false));
        }
        if (viewType == VIEW_TYPE_EMPTY) {
            return new NoDataViewHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }
        return new NormalViewHolder(inflater.inflate(R.layout.item_shopping_car_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case sets both the data and the click listeners on every bind, replacing any
        // listener left from an earlier bind of a recycled holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                noDataViewHolder.setIconResource(R.drawable.kong_gouwuche);
                noDataViewHolder.setTextOne(context.getString(R.string.kong_no_shop_one));
                noDataViewHolder.setTextTwo(context.getString(R.string.kong_no_shop_two));
                noDataViewHolder.setActionButtonVisible(true);
                noDataViewHolder.setActionButtonText(context.getString(R.string.basetxt_no_data_tag3));
                // The placeholder's action button forwards to onEmptyClick; with no listener set,
                // the tap does nothing.
                noDataViewHolder.getActionButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEmptyClick();
                        }
                    }
                });
                break;
            case VIEW_TYPE_GOODS:
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // The holder itself is not touched here: the goods list and its callbacks go to
                // the shared goodsAdapter that the holder's constructor attached to its
                // RecyclerView.
                if (goodsAdapter != null) {
                    goodsAdapter.setGoods(normalItems);
                    // Each callback of the nested adapter is relayed to one OnShopCarListener
                    // method only when a listener is set, with the arguments passed on in the
                    // order received.
                    goodsAdapter.setOnGoodsActionListener(new GoodsSimpleAdapter.OnGoodsActionListener() {
                        @Override
                        public void onGoodsClick(int position, MallCarModel.DataBean goodsBean) {
                            if (listener != null) {
                                listener.onItemClick(position, goodsBean);
                            }
                        }

                        @Override
                        public void onDeleteClick(int position, String itemId, String skuId, String skuName) {
                            if (listener != null) {
                                listener.onSkuClick(position, itemId, skuId, skuName);
                            }
                        }

                        @Override
                        public void onNumInput(int num, String itemId, int position, GoodsSimpleAdapter.DataViewHolder holder, MallCarModel.DataBean bean, String skuId) {
                            if (listener != null) {
                                listener.onCountIncrease(num, itemId, position, holder, bean, skuId);
                            }
                        }

                        @Override
                        public void onCheckClick(int position, boolean isChecked) {
                            if (listener != null) {
                                listener.onCheckedChanged(position, isChecked);
                            }
                        }

                        @Override
                        public void onNumIncrease(int num, String itemId, int position, GoodsSimpleAdapter.DataViewHolder holder, MallCarModel.DataBean bean, String skuId) {
                            if (listener != null) {
                                listener.onCountDecrease(num, itemId, position, holder, bean, skuId);
                            }
                        }

                        @Override
                        public void onNumDecrease(int num, String itemId, int position, GoodsSimpleAdapter.DataViewHolder holder, MallCarModel.DataBean bean, String skuId) {
                            if (listener != null) {
                                listener.onItemRemove(num, itemId, position, holder, bean, skuId);
                            }
                        }
                    });
                }
                break;
            case VIEW_TYPE_INVALID:
                InvalidViewHolder invalidViewHolder = (InvalidViewHolder) holder;
                // The clear button hands over the whole invalidItems list, the same list that
                // classifyGoods refills.
                invalidViewHolder.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClearInvalid(invalidItems);
                        }
                    }
                });
                invalidViewHolder.invalidAdapter.setItems(invalidItems);
                // Invalid goods have no position in the goods list, so both events relayed below
                // report -1 as the position.
                invalidViewHolder.invalidAdapter.setListener(new ShoppingCarInvalidAdapter.InvalidItemListener() {
                    @Override
                    public void onItemClick(MallCarModel.DataBean itemBean) {
                        if (listener != null) {
                            listener.onItemClick(-1, itemBean);
                        }
                    }

                    @Override
                    public void onDeleteClick(MallCarModel.DataBean itemBean) {
                        // The SKU name is built here by joining the item's attribute array, the
                        // same join the invalid row uses for its label, so the listener gets
                        // arguments in the same form as a delete from the goods row.
                        String skuName = ViewHelper.INSTANCE.joinAttributeValues(itemBean.getGoodsAttributeArr());
                        if (listener != null) {
                            listener.onSkuClick(-1, itemBean.getId(), itemBean.getSkuId(), skuName);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Returns null, not an empty list, while the goods row has not yet been created.
     */
    public ArrayList<MallCarModel.DataBean> getSelectedGoods() {
        return goodsAdapter != null ? goodsAdapter.getCheckedGoods() : null;
    }

    public List<MallCarModel.DataBean> getNormalGoods() {
        return normalItems;
    }

    /**
     * Replaces the whole cart: rebuilds the split and the row types, then redraws every row.
     */
    public void setGoods(List<MallCarModel.DataBean> items) {
        classifyGoods(items);
        notifyDataSetChanged();
    }

    /**
     * Passes isSelect to the nested adapter's edit mode; does nothing before the goods row exists.
     */
    public void setSelectAll(boolean isSelect) {
        if (goodsAdapter != null) {
            goodsAdapter.setEditMode(isSelect);
        }
    }

    /**
     * Forwards a new count for one goods item to the nested adapter, together with the holder that
     * the nested adapter reported in its callback.
     */
    public void updateItem(int jianshuCount, int position, GoodsSimpleAdapter.DataViewHolder holder) {
        if (goodsAdapter != null) {
            goodsAdapter.updateNum(jianshuCount, position, holder);
        }
    }

    /**
     * Example: statuses [1, 0, 1] give two normalItems, one invalidItem and viewTypes [GOODS,
     * INVALID]; a list in which no status is 1 gives only [INVALID]; a null or empty list gives
     * only [EMPTY]. The goods row is always added before the invalid row.
     */
    private void classifyGoods(List<MallCarModel.DataBean> items) {
        if (viewTypes.size() > 0) {
            viewTypes.clear();
        }
        if (normalItems != null && normalItems.size() > 0) {
            normalItems.clear();
        }
        if (invalidItems != null && invalidItems.size() > 0) {
            invalidItems.clear();
        }
        if (items != null && items.size() > 0) {
            int itemCount = items.size();
            MallCarModel.DataBean currentItem;
            for (int i = 0; i < itemCount; i++) {
                currentItem = items.get(i);
                // status 1 keeps the item in the normal section, anything else goes to the invalid one
                int goodsStatus = currentItem.getGoodsStatus();
                if (goodsStatus == 1) {
                    normalItems.add(currentItem);
                } else {
                    invalidItems.add(currentItem);
                }
            }
            // A section is listed only when it has items, so an empty section takes no row.
            if (normalItems != null && normalItems.size() > 0) {
                viewTypes.add(VIEW_TYPE_GOODS);
            }
            if (invalidItems != null && invalidItems.size() > 0) {
                viewTypes.add(VIEW_TYPE_INVALID);
            }
        } else {
            viewTypes.add(VIEW_TYPE_EMPTY);
        }
        // Resyncs the nested adapter's select-all state with the new split; before the goods row
        // is first created this does nothing.
        refreshGoods();
    }

    public void setListener(OnShopCarListener listener) {
        this.listener = listener;
    }

    public void refreshGoods() {
        if (goodsAdapter != null) {
            goodsAdapter.refreshCheckAll();
        }
    }

    /**
     * Marks every goods item checked or unchecked through the nested adapter; a no-op while
     * goodsAdapter is null.
     */
    public void checkAll(boolean isChecked) {
        if (goodsAdapter != null) {
            goodsAdapter.setAllChecked(isChecked);
        }
    }

    /**
     * checkedNum is passed to the nested adapter to identify the item whose check state changes.
     */
    public void setItemChecked(int checkedNum, boolean isChecked) {
        if (goodsAdapter != null) {
            goodsAdapter.setItemChecked(checkedNum, isChecked);
        }
    }

    /**
     * Creating this holder is what creates goodsAdapter; building another goods holder would
     * replace the field with a new, empty adapter.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_shopping_car_n);
            // Vertical scrolling is turned off so the nested list does not scroll on its own; the
            // outer RecyclerView does the scrolling instead.
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            goodsAdapter = new GoodsSimpleAdapter(context, imageView, priceView, totalView);
            recyclerView.setAdapter(goodsAdapter);
            recyclerView.addItemDecoration(new ShoppingCarItemDecoration(context));
        }
    }

    class InvalidViewHolder extends RecyclerView.ViewHolder {
        private TextView clearButton;
        private ShoppingCarInvalidAdapter invalidAdapter;
        private RecyclerView recyclerView;
        private LinearLayout rootLayout;

        public InvalidViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.ll_root);
            clearButton = view.findViewById(R.id.tv_clear_invalid_shop);
            recyclerView = view.findViewById(R.id.rv_shopping_car_i);
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            invalidAdapter = new ShoppingCarInvalidAdapter(context);
            recyclerView.setAdapter(invalidAdapter);
            recyclerView.addItemDecoration(new ShoppingCarItemDecoration(context));
            // INVISIBLE hides the button but keeps its space in the layout; its click listener is
            // still attached on each bind.
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callbacks for the user actions in the cart; events from the invalid section report -1 as the
     * position.
     */
    public interface OnShopCarListener {
        void onItemClick(int position, MallCarModel.DataBean itemBean);

        void onSkuClick(int position, String itemId, String skuId, String skuName);

        void onCountIncrease(int position, String itemId, int num, GoodsSimpleAdapter.DataViewHolder view, MallCarModel.DataBean bean, String skuId);

        void onCheckedChanged(int position, boolean isChecked);

        void onCountDecrease(int position, String itemId, int num, GoodsSimpleAdapter.DataViewHolder view, MallCarModel.DataBean bean, String skuId);

        void onItemRemove(int position, String itemId, int num, GoodsSimpleAdapter.DataViewHolder view, MallCarModel.DataBean bean, String skuId);

        void onClearInvalid(List<MallCarModel.DataBean> items);

        void onEmptyClick();
    }
}
