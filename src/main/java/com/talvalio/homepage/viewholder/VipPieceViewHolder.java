/*
 * Shows a looping, scaled carousel of VIP items above a cover image that follows the selected
 * item. The constructor wires the list to a ScaleLayoutManager, a CenterSnapHelper and a
 * MainVipPieceAdapter, and hides the club entry. It also registers three handlers that read the
 * listener and dataList fields set later. setData stores the list, gives it to the adapter and
 * loads the first cover. Each page change loads the selected item's cover, and clicks go to the
 * listener when one is set.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.rv_lm.CenterSnapHelper;
import com.dorlelor.views.rv_lm.ScaleLayoutManager;
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager;
import com.talvalio.R;
import com.talvalio.homepage.adapter.MainVipPieceAdapter;

import java.util.List;

/**
 * vip的那几首展示位置的Viewholder
 */
public class VipPieceViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    // 模块标题栏
    private RelativeLayout moduleTab;
    // 俱乐部
    private LinearLayout vipZoneLayout;
    // 封面图
    private ImageView coverImage;

    // 几个vip的课程展示
    private RecyclerView recyclerView;
    private CenterSnapHelper snapHelper;
    private ScaleLayoutManager layoutManager;
    private MainVipPieceAdapter adapter;

    // 数据源
    private List<LibFragMainOne.DataBean.NewHomeworkBean> dataList;

    // 用于监听整个页面点击跳转的监听
    private NewPageItemClickListener listener;

    public VipPieceViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // 模块标题栏
        moduleTab = itemView.findViewById(R.id.rl_module_tab);
        // 俱乐部
        vipZoneLayout = itemView.findViewById(R.id.ll_to_vip_zone);
        // 封面图
        coverImage = itemView.findViewById(R.id.iv_bg_cover);

        // 几个vip的课程展示
        recyclerView = itemView.findViewById(R.id.rv_module_content);
        // The club entry starts hidden; callers must call setVipZoneVisible(true) to show it.
        setVipZoneVisible(false);
        snapHelper = new CenterSnapHelper();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager1);

        // Set after the LinearLayoutManager above, so this is the manager the list uses. It is
        // kept in a field because initListeners registers the page listener on it.
        layoutManager = new ScaleLayoutManager(context,RecyclerView.HORIZONTAL);
        layoutManager.setLoopEnabled(true);//开启循环滑动
        layoutManager.setMinScale(0.95f);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MainVipPieceAdapter(context);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);

        // Must run after the adapter and the layout manager exist, since it registers handlers on
        // both.
        initListeners();
    }

    private void initListeners() {
        // 跳转到vip俱乐部
        vipZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The club click passes a string resource and an empty second argument rather
                    // than any item's data.
                    listener.onItemClick(context.getString(R.string.basetxt_cluber_zone), "");
                }
            }
        });
        // vip项目被点击
        adapter.setOnPieceClickListener(new MainVipPieceAdapter.OnPieceClickListener() {
            @Override
            public void onPieceClick(LibFragMainOne.DataBean.NewHomeworkBean item) {
                if (listener != null) {
                    listener.onItemAction(item.getContent_type(), item.getContent(), item.getCover_url());
                }
            }
        });
        // 监听左右滑动的页数
        layoutManager.setPageSelectListener(new ViewPagerLayoutManager.PageSelectListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes dataList directly. Before setData, or after a null or empty
                // list, no cover is loaded.
                if (dataList != null && dataList.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = dataList.get(position);
                    ImageLoader2.loadUrlImage(context, coverImage, newHomeworkBean.getCover_url(), coverImage.getWidth(), 0, 250);
                }
            }
        });
    }

    public void setVipZoneVisible(boolean clubZoneVisible) {
        vipZoneLayout.setVisibility(clubZoneVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The list is stored before the adapter gets it, so the page listener reads the same list the
     * adapter shows. A null or empty list still reaches the adapter but leaves the current cover
     * in place.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> dataList) {
        this.dataList = dataList;
        adapter.setPieces(dataList);
        if (dataList != null && dataList.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = dataList.get(0);
            ImageLoader2.loadUrlImage(context, coverImage, newHomeworkBean.getCover_url(), coverImage.getWidth(), 0, 250);
        }
    }

    /**
     * Stored only in this field; every handler reads it at event time, so it can be set before or
     * after setData.
     */
    public void setListener(NewPageItemClickListener ifPageItemClickListener) {
        this.listener = ifPageItemClickListener;
    }
}
