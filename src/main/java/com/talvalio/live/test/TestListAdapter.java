/*
 * Builds each row in code as a gray, full-width bar of fixed height with a centered white title.
 * Tapping a row turns the entry's publish address into a play address and opens
 * TestPlayLiveActivity with it. The view holder finds its views by the tag strings set in
 * onCreateViewHolder.
 */
package com.talvalio.live.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;

import java.util.List;

/**
 * 测试列表适配器
 */
public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> {
    private Context context;
    private List<TestLiveModel.DataBean> dataList;
    private int itemHeight;
    private int titleHeight;
    private int margin;

    public TestListAdapter(Context context) {
        this.context = context;
        itemHeight = DensityUtils.dp2px(context, 60f);
        titleHeight = DensityUtils.dp2px(context, 18f);
        margin = DensityUtils.dp2px(context, 5f);
    }

    private void openPlayLive(TestLiveModel.DataBean bean) {
        //拼接访问地址
        String publishUrl = bean.getPublish_url();//推流地址
        String publishPara = bean.getPublish_para();//推流参数
        //推流改为拉流
        String testUrl = publishUrl.replace("push", "play");
        int index = publishPara.indexOf("?");
        // With no "?" present, the whole parameter string is appended.
        String playPara = index >= 0 ? publishPara.substring(0, index) : publishPara;
        testUrl += playPara;
        LogUtils.printLog("tag","testUrl" + testUrl);
        //跳转直播界面
        Intent intent = new Intent(context, TestPlayLiveActivity.class);
        // The key must match the one read in TestPlayLiveActivity.readIntentExtras.
        intent.putExtra("testLiveUrl", testUrl);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            final TestLiveModel.DataBean bean = dataList.get(position);
            String title = bean.getTitle();
            holder.titleView.setText(title);
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the player only when isThrottledOne(500) returns false.
                    if (!AppUtils.isThrottledOne(500)) {
                        openPlayLive(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //整体布局
        RelativeLayout rootLayout = new RelativeLayout(context);
        // These tags are the only way the view holder finds its views; renaming one requires
        // changing the matching findViewWithTag.
        rootLayout.setTag("rlRoot");
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(0xff999999);
        //标题
        TextView titleView = new TextView(context);
        titleView.setTag("tvTitle");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rootLayout.addView(titleView);
        return new TestViewHolder(rootLayout);
    }

    public void setData(List<TestLiveModel.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView titleView;

        public TestViewHolder(View itemView) {
            super(itemView);
            // findViewWithTag checks the view itself first, so the root is found by its own tag.
            rootLayout = (RelativeLayout) itemView.findViewWithTag("rlRoot");
            titleView = (TextView) itemView.findViewWithTag("tvTitle");
        }
    }
}
