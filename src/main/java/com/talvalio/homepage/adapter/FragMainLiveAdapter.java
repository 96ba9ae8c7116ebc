/*
 * Builds a live-stream home list in a RecyclerView with one header row, then one row per data
 * item, or a single empty-state row. The header shows a rotating preview banner and an appointment
 * count. Each item row is either a two-column grid of live entries or a row of labels. setItems
 * turns the data list into a parallel list of view-type codes in itemTypes, and that list drives
 * getItemCount, getItemViewType and holder creation. Binding maps an adapter position back into
 * items by subtracting one for the header. Clicks from every row go to a single Listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.homepage.view.FragMainLiveBannerAdp;
import com.talvalio.homepage.view.MainFragLiveItemDecoration;
import com.zalrabex.bl.view.custom_view.LabelsView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.RotateYTransformer;

import java.util.ArrayList;
import java.util.List;

public class FragMainLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One code per row: 101 header, 102 live grid, 103 labels, 104 empty state. It stays empty
     * until setItems runs, so the list shows nothing before then.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private List<MainFragLiveDataModel.DataBean> items;
    private MainFragLiveSliderImageModel.DataBean sliderData;
    private Listener listener;
    /**
     * Read by the TopVH constructor to size the header, so setScreenWidth must run before the
     * first header holder is created; until then it is 0.
     */
    private int screenWidth;
    private int offsetDp;

    public FragMainLiveAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        offsetDp = DensityUtils.dpToPx(context, 44.0F);
    }

    /**
     * Keeps the given list reference as is, rebuilds the row codes from it and refreshes every
     * row. A null list is accepted and yields the header plus the empty row.
     */
    public void setItems(List<MainFragLiveDataModel.DataBean> items) {

        this.items = items;
        buildItemTypes(items);
        notifyDataSetChanged();
    }

    public List<MainFragLiveDataModel.DataBean> getItems() {
        return items;
    }

    public MainFragLiveSliderImageModel.DataBean getSliderData() {
        return sliderData;
    }

    /**
     * Does not notify the adapter, so the header only reflects new slider data on its next bind,
     * for example after setItems.
     */
    public void setSliderData(MainFragLiveSliderImageModel.DataBean sliderData) {
        this.sliderData = sliderData;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes come from buildItemTypes; 104 and any other unmatched code fall through to the
        // empty-state holder.
        switch (viewType) {
            case 101:
                return new TopVH(inflater.inflate(R.layout.item_frag_main_live_top, parent, false));

            case 102:
                return new LiveDataViewHolder(inflater.inflate(R.layout.item_frag_main_live_data, parent, false));

            case 103:
                return new LabelViewHolder(inflater.inflate(R.layout.item_frag_main_live_label, parent, false));
        }
        return new EmptyViewHolder(inflater.inflate(R.layout.layout_no_data_new, parent, false));
    }

    /**
     * Rebuilds itemTypes from scratch with the header first. Example: item types [1, 0, 2] give
     * [101, 103, 102, 102], while a single item of type 0 with an empty live list gives [101,
     * 104].
     */
    private void buildItemTypes(List<MainFragLiveDataModel.DataBean> items) {
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }

        //添加头部
        itemTypes.add(101);
        // No data gives exactly two rows: the header and the empty state.
        if (items == null || items.isEmpty()) {
            itemTypes.add(104);
            return;
        }
        //存在多条数据
        if (items.size() > 1) {
            // With several items, item_type 1 gives a label row and any other type gives a live
            // row, which hides itself unless its type is 0. Lists are not checked for emptiness
            // here, unlike in the single-item case.
            for (int i = 0, len = items.size(); i < len; i++) {
                int itemType = items.get(i).getItem_type();
                if (itemType == 1) {
                    itemTypes.add(103);
                } else {
                    itemTypes.add(102);
                }
            }
            return;
        }
        //只有一条数据
        MainFragLiveDataModel.DataBean dataBean = items.get(0);
        int itemType = dataBean.getItem_type();
        List<MainFragLiveDataModel.DataBean.LiveListBean> liveList = dataBean.getLiveList();
        List<MainFragLiveDataModel.DataBean.LabelListBean> labelList = dataBean.getLabelList();
        if (itemType == 1) {
            if (labelList == null || labelList.isEmpty()) {
                itemTypes.add(104);
            } else {
                itemTypes.add(103);
            }
        } else {
            if (liveList == null || liveList.isEmpty()) {
                itemTypes.add(104);
            } else {
                itemTypes.add(102);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Code 104 needs no binding because EmptyViewHolder fills its views in its constructor.
        int itemType = getItemViewType(pos);
        switch (itemType) {
            case 101:
                bindTopItem(holder);
                break;
            case 102:
                bindLiveItem(holder, pos);
                break;
            case 103:
                bindLabelItem(holder, pos);
                break;
        }
    }

    /**
     * 标签列表
     */
    private void bindLabelItem(RecyclerView.ViewHolder holder, int pos) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        // Position 0 is the header, so item rows start at 1, e.g. pos 2 reads items.get(1). This
        // holds because buildItemTypes adds exactly one row per item after the header.
        int realPos = pos - 1;
        if (items != null && items.size() > 0) {
            MainFragLiveDataModel.DataBean dataBean = items.get(realPos);
            int itemType = dataBean.getItem_type();
            List<MainFragLiveDataModel.DataBean.LabelListBean> labelListBeans = dataBean.getLabelList();
            // The row is shown only for item_type 1 with a non-empty label list; in every other
            // case it collapses with GONE.
            if (itemType == 1 && labelListBeans != null && labelListBeans.size() > 0) {
                labelViewHolder.rootLayout.setVisibility(View.VISIBLE);
                labelViewHolder.labelsView.setLabels(labelListBeans, new LabelsView.LabelTextProvider<MainFragLiveDataModel.DataBean.LabelListBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, MainFragLiveDataModel.DataBean.LabelListBean data) {
                        // Each label is shown as its name prefixed with "#".
                        return "#" + data.getLabel_name();
                    }
                });
            } else {
                labelViewHolder.rootLayout.setVisibility(View.GONE);
            }
        }
        // Set on every bind, even for a hidden row, because recycled holders are reused for other
        // items. It forwards the raw label data object and its index.
        labelViewHolder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (listener != null) {
                    listener.onLabelClick(data, position);
                }
            }
        });

    }

    /**
     * 【列表】
     */
    private void bindLiveItem(RecyclerView.ViewHolder holder, int pos) {
        final LiveDataViewHolder liveDataViewHolder = (LiveDataViewHolder) holder;
        int realPos = pos - 1;
        if (items != null && items.size() > 0) {
            MainFragLiveDataModel.DataBean dataBean = items.get(realPos);
            int itemType = dataBean.getItem_type();
            List<MainFragLiveDataModel.DataBean.LiveListBean> liveList = dataBean.getLiveList();
            // Only item_type 0 with a non-empty live list is shown, so rows that buildItemTypes
            // mapped to 102 from other types collapse here.
            if (itemType == 0 && liveList != null && liveList.size() > 0) {
                liveDataViewHolder.rootLayout.setVisibility(View.VISIBLE);
                // The holder keeps its own inner adapter, and binding swaps only that adapter's
                // list.
                liveDataViewHolder.liveAdapter.setLiveList(liveList);
            } else {
                liveDataViewHolder.rootLayout.setVisibility(View.GONE);
            }
        }
        // Replaced on each bind so that clicks in a recycled grid reach the current listener.
        liveDataViewHolder.liveAdapter.setListener(new FragMainLiveDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MainFragLiveDataModel.DataBean.LiveListBean liveBean) {
                if (listener != null) {
                    listener.onLiveClick(liveBean);
                }
            }
        });
    }

    /**
     * 【轮播图及其预告】
     */
    private void bindTopItem(RecyclerView.ViewHolder holder) {
        TopVH topVH = (TopVH) holder;
        // topContent is hidden when slider data is null, when the preview is null, or when the
        // preview list is null or empty. In the last case the count text is still set before the
        // row is hidden.
        if (null != sliderData) {
            //预告
            MainFragLiveSliderImageModel.DataBean.PreviewBean previewBean = sliderData.getPreview();
            if (null != previewBean) {
                topVH.topContent.setVisibility(View.VISIBLE);
                //显示预告数
                int appointed = previewBean.getAppointment_count();
                topVH.noticeNumView.setText(String.valueOf(appointed));
                //预告，数据列表
                final List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> list = previewBean.getList();
                if (list != null && list.size() > 0) {
                    topVH.banner.setDatas(list);
                    topVH.banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // Looks up the clicked entry in the list captured at bind time, using
                            // the banner's position index.
                            MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean listBean = list.get(position);
                            if (listener != null) {
                                listener.onBannerClick(listBean);
                            }
                        }
                    });
                } else {
                    topVH.topContent.setVisibility(View.GONE);
                }
            } else {
                topVH.topContent.setVisibility(View.GONE);
            }
        } else {
            topVH.topContent.setVisibility(View.GONE);
        }
        // Attached on every bind, whether or not preview data exists.
        topVH.noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopButtonClick();
                }
            }
        });

    }

    public class TopVH extends RecyclerView.ViewHolder {
        private Banner banner;
        private RelativeLayout rootLayout;
        private RelativeLayout topContent;
        private RelativeLayout moreNoticeLayout;
        private LinearLayout noticeLayout;
        private TextView noticeNumView;

        TopVH(View v) {
            super(v);
            rootLayout =  v.findViewById(R.id.rl_root);
            topContent =  v.findViewById(R.id.rl_top_content);
            banner = v.findViewById(R.id.banner_main_live);
            moreNoticeLayout =  v.findViewById(R.id.rl_more_notice);
            noticeLayout =  v.findViewById(R.id.ll_to_live_notice);
            noticeNumView =  v.findViewById(R.id.tv_advance_notice_num);

            //轮播图
            banner.setAdapter(new FragMainLiveBannerAdp(null));
            // Pages change every 5000 ms, with a Y-axis rotation transition.
            banner.setLoopTime(5000);
            banner.setPageTransformer(new RotateYTransformer());

            //全屏的图片
            AppUtils.setRelativeSize(topContent, ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
            AppUtils.setRelativeSize(moreNoticeLayout, screenWidth * 13 / 18, ViewGroup.LayoutParams.MATCH_PARENT);

        }

        public Banner getBanner() {
            return banner;
        }
    }


    /***** 列表 ****/
    class LiveDataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        private FragMainLiveDataAdapter liveAdapter;
        private RecyclerView recyclerView;

        LiveDataViewHolder(View view) {
            super(view);
            rootLayout =  view.findViewById(R.id.ll_root);
            recyclerView =  view.findViewById(R.id.rv_live_data);
            // Two columns, with scrolling turned off in both directions so the inner grid does not
            // scroll on its own inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // One inner adapter per holder, created once and then reused through setLiveList on
            // every bind.
            liveAdapter = new FragMainLiveDataAdapter(context);
            recyclerView.setAdapter(liveAdapter);
            recyclerView.addItemDecoration(new MainFragLiveItemDecoration(context));
        }
    }


    /****** 标签列表 *******/
    class LabelViewHolder extends RecyclerView.ViewHolder {
        private LabelsView labelsView;
        RelativeLayout rootLayout;

        LabelViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.rl_root);
            labelsView =  v.findViewById(R.id.labels);
        }
    }


    /******** 空数据 *********/
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleView;
        TextView buttonView;

        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView titleView;

        /**
         * The empty-state content is fixed here once. Its layout params are replaced with
         * full-width, wrap-height RecyclerView params so it fits as a list row.
         */
        EmptyViewHolder(View v) {
            super(v);
            rootLayout =  v.findViewById(R.id.ll_no_data_new);
            iconView =  v.findViewById(R.id.iv_no_data_new);
            titleView =  v.findViewById(R.id.tv_no_data_one);
            subtitleView =  v.findViewById(R.id.tv_no_data_two);
            buttonView =  v.findViewById(R.id.tv_no_data_btn);

            rootLayout.setBackgroundColor(Color.WHITE);
            iconView.setImageResource(R.drawable.kong_wuneirong);
            titleView.setText("当前没有直播");
            subtitleView.setVisibility(View.GONE);
            rootLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }


    /**
     * A single callback covers every clickable part: the header button, banner entries, live
     * entries and labels. onLabelClick receives the untyped data object from LabelsView.
     */
    public interface Listener {

        void onTopButtonClick();

        void onBannerClick(MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean listBean);

        void onLiveClick(MainFragLiveDataModel.DataBean.LiveListBean liveBean);

        void onLabelClick(Object data, int position);

    }
}
