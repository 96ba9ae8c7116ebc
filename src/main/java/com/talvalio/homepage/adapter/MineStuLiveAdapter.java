/*
 * Shows MineStuLiveModel entries as cards, and falls back to a single no-data row when the list is
 * null or empty. setData stores the beans and builds a parallel list of view-type codes.
 * RecyclerView then counts and types rows from those codes, binding 421 rows through bindLiveItem
 * and 423 rows through NoDataViewHolder. Binding picks the tag image, count text and anchor line
 * from each bean's status, and loads a top-cropped rounded cover sized from the screen width. It
 * also records on the holder whether a date belongs above the row. Clicks pass the row's bean to
 * the optional listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MineStuLiveModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.NoDataViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineStuLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MineStuLiveModel.DataBean> items;
    /**
     * One view-type code per row. getItemCount and getItemViewType read only this list, so it, not
     * items, decides how many rows exist. It starts empty, so nothing shows until setData runs.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Computed once in the constructor and shared by every row: the width comes from the screen
     * width, and the height is 40% of it.
     */
    private int coverWidth, coverHeight, spacing;
    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * gets clicks; it may stay null.
     */
    private OnItemClickListener listener;

    public MineStuLiveAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int dp10 = DensityUtils.dpToPx(context, 10.0f);
        spacing = DensityUtils.dpToPx(context, 4.0f);
        // The cover width is the screen width less five 10dp gaps and two 4dp gaps. Example: if
        // dpToPx gives 30 and 12 on a 1080px screen, the width is 1080 - 150 - 24 = 906 and the
        // height is (int) 362.4 = 362.
        coverWidth = screenWidth - 5 * dp10 - 2 * spacing;
        coverHeight = (int) (coverWidth * 0.4f);
    }

    /**
     * Keeps the list by reference and rebuilds the row types before the full refresh. The refresh
     * makes RecyclerView query getItemCount and getItemViewType, and both read itemTypes.
     */
    public void setData(List<MineStuLiveModel.DataBean> items) {
        this.items = items;
        buildItemTypes(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside itemTypes, as java.util.List
        // does.
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 421 gets the placeholder holder; buildItemTypes only ever produces
        // 421 or 423.
        if (viewType == 421) {     //数据条目
            holder = new VH(inflater.inflate(R.layout.item_mine_stu_live_vh, parent, false));
        } else {
            holder = new NoDataViewHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // No default branch is needed because only the two codes built in buildItemTypes reach
        // here.
        switch (viewType) {
            case 421:
                bindLiveItem(holder, position);
                break;

            case 423:     //无数据
                NoDataViewHolder vh = (NoDataViewHolder) holder;
                vh.getRootLayout().setBackgroundResource(R.drawable.bg_white_round_btm_4);
                break;
        }
    }

    /**
     * A list of n beans yields n codes of 421, so row positions equal indices into items. A null
     * or empty list yields exactly one 423, so the placeholder row shows instead of a blank list.
     */
    private void buildItemTypes(List<MineStuLiveModel.DataBean> items) {
        // Clearing first matters because setData can run many times; without it, old codes would
        // pile up and the row count would exceed the list.
        if (itemTypes.size() > 0) itemTypes.clear();

        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                itemTypes.add(421);
            }

        } else {
            itemTypes.add(423);
        }
    }

    private void bindLiveItem(RecyclerView.ViewHolder holder, int position) {
        // Rows of type 421 exist only for a non-empty list, and their positions map one-to-one
        // onto items.
        if (items == null || items.size() <= 0) return;

        final VH vh = (VH) holder;

        final MineStuLiveModel.DataBean bean = items.get(position);
        String date = bean.getDate();
        String startTime = bean.getTime();
        // The date flag is true on the first row and whenever the date differs from the previous
        // row's, compared with AppUtils.isEqualOrBothEmpty. For dates D1, D1, D2 the rows get
        // true, false, true. Both branches store the date because holders are recycled and would
        // otherwise keep an old value.
        if (position == 0) {     //第一个
            vh.setShowDate(true);
            vh.setDate(date);

        } else {
            MineStuLiveModel.DataBean lastBean = items.get(position - 1);

            if (AppUtils.isEqualOrBothEmpty(lastBean.getDate(), date)) {     //当前日期与上一个日期相同
                vh.setShowDate(false);

            } else {
                vh.setShowDate(true);
            }
            vh.setDate(date);
        }

        // Status 1 hides yuyueTag and clears the start time. Status 2 puts the date before the
        // time. Any other value shows yuyueTag and also puts the date before the time. Each branch
        // sets the visibility explicitly because a recycled holder may carry the other state.
        int live_status = bean.getStatus_id();
        int playedNum = bean.getP_number();
        int tagResId;
        String numText;
        if (live_status == 1) {     //正在直播
            vh.yuyueTag.setVisibility(View.INVISIBLE);
            tagResId = R.drawable.list_shangkezhong;
            numText = playedNum + context.getString(R.string.basetxt_playing_end_tag);
            // An empty start time makes the anchor line show only the user name.
            startTime = "";

        } else if (live_status == 2) {     //直播结束
            vh.yuyueTag.setVisibility(View.INVISIBLE);
            tagResId = R.drawable.list_huifang;
            numText = playedNum + context.getString(R.string.basetxt_played_end_tag);
            if (!TextUtils.isEmpty(date)) {
                // Example: date D and time T give "D T". With an empty date, the raw time is kept.
                startTime = date + " " + startTime;
            }

        } else {
            vh.yuyueTag.setVisibility(View.VISIBLE);
            tagResId = R.drawable.list_yugao;
            // The count text is a resource prefix, then the number, then a resource suffix.
            numText = context.getString(R.string.basetxt_alreadyxisting166) + playedNum + context.getString(R.string
                    .basetxt_person_vations199);
            if (!TextUtils.isEmpty(date)) {
                startTime = date + " " + startTime;
            }
        }
        vh.liveTag.setImageResource(tagResId);
        vh.subNumText.setText(numText);

        final String content = bean.getName();
        String masterName = bean.getUser_name();
        String imgUrl = bean.getCover_url();
        // Loads the cover cropped from the top to coverWidth by coverHeight, with all corners
        // rounded using the 4dp spacing value, and zhanwei_juxing as the placeholder.
        ImageLoader2.loadCroppedRoundedImage(context, vh.liveIcon, coverWidth, coverHeight, CropTransformation.CropType
                .TOP, imgUrl, spacing, RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable
                .zhanwei_juxing);
        vh.liveTitle.setText(content);

        String anchorStr;
        // Example: user U with status 2, date D and time T gives "U / D T". With status 1 the time
        // was cleared, so the line is just U.
        if (!TextUtils.isEmpty(startTime)) {
            anchorStr = masterName + " / " + startTime;

        } else {
            anchorStr = masterName;
        }
        vh.anchorText.setText(anchorStr);

        //RootView点击
        vh.rootView.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind and captures this row's bean, so a recycled view
            // reports the bean it currently shows.
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(bean);
            }
        });
    }

    /**
     * Row holder. As an inner class, it reads the adapter's cover size when it is built. Besides
     * its views, it keeps the date and showDate flag set in bindLiveItem, which getDate2 and
     * isShowDate expose.
     */
    public class VH extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;
        private RelativeLayout contentRoot;
        private ImageView liveIcon, liveTag;
        private ImageView yuyueTag;
        private TextView subNumText;
        private TextView liveTitle;
        private TextView anchorText;
        private String date;
        private boolean showDate;

        public VH(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_root);
            contentRoot = itemView.findViewById(R.id.rl_content_root);
            liveIcon = itemView.findViewById(R.id.iv_live_icon);
            liveTag = itemView.findViewById(R.id.iv_live_tag);
            yuyueTag = itemView.findViewById(R.id.iv_yuyue_tag);
            subNumText = itemView.findViewById(R.id.tv_sub_num);
            liveTitle = itemView.findViewById(R.id.tv_live_title);
            anchorText = itemView.findViewById(R.id.tv_anchor);

            // Sizes the content container to the cover dimensions once, when the holder is
            // created, since the size is the same for every row.
            AppUtils.setRelativeSize(contentRoot, coverWidth, coverHeight);
        }

        public String getDate2() {
            return date;
        }

        void setDate(String date) {
            this.date = date;
        }

        public boolean isShowDate() {
            return showDate;
        }

        void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }
    }

    /**
     * Receives the bean of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(MineStuLiveModel.DataBean dataBean);
    }
}
