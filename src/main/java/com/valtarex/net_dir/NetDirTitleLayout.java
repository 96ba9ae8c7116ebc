/*
 * Horizontal breadcrumb bar for browsing folders: a fixed root title, an arrow, and a horizontal
 * RecyclerView showing dirList as clickable crumbs. setRootData fills the title, while pushDir,
 * setAllData and resetToRoot grow, replace or clear dirList and refresh the adapter. Clicking the
 * root title resets to the root. Clicking any crumb but the last goes through
 * TitleItemClickListener and PopBackTask, which cut dirList back to that crumb. Both paths report
 * the chosen pid through the callback with code 1, and getCurName and getCurPid read the last
 * crumb, falling back to the root.
 */
package com.valtarex.net_dir;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.callback.ResultCallback;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetDirTitleLayout extends LinearLayout {
    private Context context;
    private ParamsUtil layoutHelper;
    private TextView titleText;// 标题，固定，不用动
    private ImageView arrowView;
    private RecyclerView recyclerView;
    private TitleAdapter adapter;
    private LinearLayoutManager layoutManager;
    private HashMap<Integer, Integer> colorCache = new HashMap<>();
    /**
     * Gray marks the last crumb; blue is used for the root title and every earlier crumb.
     */
    private int grayColor = 0xFF9B9BA5;
    private int blueColor = 0xFF6478DC;
    private NetDirTitleModel rootModel;
    /**
     * Public and changed in place: PopBackTask reads it directly, and setAllData may swap in the
     * caller's own list.
     */
    public List<NetDirTitleModel> dirList = new ArrayList<>();

    public NetDirTitleLayout(Context context) {
        super(context);
        this.context = context;
        // layoutHelper must be set before initViews, which uses it for every child's size and text
        // style.
        layoutHelper = ParamsUtil.Companion.getInstance14();
        initViews();
    }

    /**
     * Appends a crumb, refreshes the list and scrolls to the new last item; a null model only
     * shows a toast. After the add the list holds at least one entry, so the arrow is shown.
     */
    public void pushDir(NetDirTitleModel model) {
        if (model != null) {
            dirList.add(model);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (dirList.size() > 0) {
                arrowView.setVisibility(VISIBLE);
            } else {
                arrowView.setVisibility(INVISIBLE);
            }

            // Example: with two crumbs, pushing a third scrolls to position 2.
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
            ToastUtils.showBlackToast("无任何数据");
        }
    }

    public void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        layoutHelper.applyLinearLayoutParams(
                titleText,
                layoutHelper.getWrapContent(),
                layoutHelper.getMatchParent(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
        );
        layoutHelper.setTextStyle(
                titleText,
                blueColor,
                layoutHelper.getScaledHeight(28));
        // Children are added in the order title, arrow, crumb list, so the crumbs sit to the right
        // of the root title.
        addView(titleText);

        arrowView = new ImageView(context);
        layoutHelper.applyLinearLayoutParams(
                arrowView,
                layoutHelper.getScaledHeight(14),
                layoutHelper.getScaledHeight(28),
                layoutHelper.getScaledHeight(20),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
        );
        arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowView.setImageResource(R.drawable.dd_nd_youjiantou_hui);
        addView(arrowView);

        recyclerView = new RecyclerView(context);
        layoutHelper.applyLinearLayoutParams(
                recyclerView,
                layoutHelper.getMatchParent(),
                layoutHelper.getMatchParent(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
        );
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TitleAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView);

        // Tapping the fixed title always jumps back to the root.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToRoot();
            }
        });
    }

    /**
     * Returns the last crumb's name, else the root's name when there are no crumbs, else ""; e.g.
     * crumbs [A, B] give B's name.
     */
    public String getCurName(){
        if (dirList != null && dirList.size() > 0){
            return dirList.get(dirList.size() - 1).getName();
        }
        if (rootModel != null){
            return rootModel.getName();
        }
        return "";
    }

    /**
     * Same fallback order as getCurName, but for the pid.
     */
    public String getCurPid(){
        if (dirList != null && dirList.size() > 0){
            return dirList.get(dirList.size() - 1).getPid();
        }
        if (rootModel != null){
            return rootModel.getPid();
        }
        return "";
    }

    /**
     * Returns the live list, so callers that change it also change what the adapter reads.
     */
    public List<NetDirTitleModel> getDirList(){
        return dirList;
    }


    /**
     * Needs setRootData to have run first, since the callback is given rootModel's pid.
     */
    public void resetToRoot() {
        dirList.clear();
        adapter.notifyDataSetChanged();
        arrowView.setVisibility(INVISIBLE);
        if (callback != null) {
            callback.onResult(1, rootModel.getPid(), null);
        }
    }

    /**
     * 用于设置从根目录起的所有文件夹
     * @param dirs List
     */
    public void setAllData(List<NetDirTitleModel> dirs){
        // A null or empty list is ignored, so this cannot clear the crumbs; resetToRoot does that.
        if (dirs == null || dirs.size() <= 0) {
            return;
        }

        // Stores the caller's list itself, not a copy, so later pushDir calls add to it.
        this.dirList = dirs;
        adapter.notifyDataSetChanged();
        if (dirs.size() > 0) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(INVISIBLE);
        }
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 标题点击后回调
     */
    ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets only the fixed title and hides the arrow; dirList is left as it is, and a null model
     * just shows a toast.
     */
    public void setRootData(NetDirTitleModel rootModel) {

        if (rootModel != null) {
            this.rootModel = rootModel;
            titleText.setText(rootModel.getName());
            arrowView.setVisibility(INVISIBLE);
        } else {
            ToastUtils.showBlackToast("缺少数据");
        }
    }

    class TitleAdapter extends RecyclerView.Adapter<TitleViewHolder> {


        @Override
        public void onBindViewHolder(TitleViewHolder holder, final int position) {
            int count = getItemCount();

            if (count > 0) {
                final NetDirTitleModel model = dirList.get(position);
                holder.nameView.setText(model.getName());

                // The last crumb is drawn gray with no trailing arrow; earlier ones are blue with
                // an arrow, e.g. in [A, B, C] only C loses its arrow.
                if (position == getItemCount() - 1) {
                    holder.nameView.setTextColor(grayColor);
                    holder.arrowView.setVisibility(GONE);
                } else {
                    holder.nameView.setTextColor(blueColor);
                    holder.arrowView.setVisibility(VISIBLE);
                }

                // A new listener is built on every bind so it carries this row's position and
                // model as of that bind.
                TitleItemClickListener listener = new TitleItemClickListener(this, NetDirTitleLayout.this, position, model);
                holder.itemView.setOnClickListener(listener);
            }
        }

        @Override
        public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Returns a bare LinearLayout; TitleViewHolder adds the name and arrow views to it.
            LinearLayout layout = new LinearLayout(context);

            return new TitleViewHolder(layout);
        }

        @Override
        public int getItemCount() {
            return dirList != null ? dirList.size() : 0;
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView arrowView;

        public TitleViewHolder(LinearLayout layout) {
            super(layout);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Wraps its width so crumbs sit side by side, and fills the bar's height.
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
            ));

            nameView = new TextView(context);
            layoutHelper.applyLinearLayoutParams(
                    nameView,
                    layoutHelper.getWrapContent(),
                    layoutHelper.getWrapContent(),
                    layoutHelper.getScaledHeight((float) 20),
                    layoutHelper.getNoMargin(),
                    layoutHelper.getNoMargin(),
                    layoutHelper.getNoMargin()
            );
            layoutHelper.setTextStyle(
                    nameView,
                    blueColor,
                    layoutHelper.getScaledHeight(28));

            layout.addView(nameView);

            arrowView = new ImageView(context);
            layoutHelper.applyLinearLayoutParams(
                    arrowView,
                    layoutHelper.getScaledHeight(14),
                    layoutHelper.getScaledHeight(28),
                    layoutHelper.getScaledHeight(20),
                    layoutHelper.getNoMargin(),
                    layoutHelper.getNoMargin(),
                    layoutHelper.getNoMargin()
            );
            arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            arrowView.setImageResource(R.drawable.dd_nd_youjiantou_hui);
            layout.addView(arrowView);
        }
    }
}
