/*
 * Shows a home-page carousel whose height and behaviour depend on an integer type. The constructor
 * sizes the root layout from the screen width, installs the banner adapter and registers the click
 * handler. setData then picks loop time, orientation and indicator from type, hands the list to
 * the banner and reports the first item's subtitle. A click looks up the item by position in that
 * same list, logs an analytics event and forwards the item to the optional click listener.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;
import com.talvalio.homepage.view.MainFragHomeBannerAdp;
import com.talvalio.homepage.view.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class SliderShowViewHolder extends RecyclerView.ViewHolder {


    private Banner banner;
    private RelativeLayout rootLayout;
    private int type;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> dataList;
    private NewPageItemClickListener clickListener;
    private StringCallback subtitleListener;
    private Context context;
    private int screenWidth;


    public SliderShowViewHolder(Context context, View itemView, int type) {
        super(itemView);
        this.type = type;
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // 计算高度
        int height = screenWidth * 157 / 375;
        // Type 1 recomputes the height with two truncating casts. On a 1080-pixel-wide screen the
        // default is 1080*157/375 = 452 by integer division. Type 1 gives (int)(1080*0.94667) =
        // 1022, then (int)(1022*0.317647) = 324.
        if (type == 1) {
            height = (int) (((int) (screenWidth * 0.94667)) * 0.317647);
        }


        rootLayout = itemView.findViewById(R.id.rl_root);
        ViewGroup.LayoutParams bannerHomeLayoutParams = rootLayout.getLayoutParams();
        bannerHomeLayoutParams.height = height;
        rootLayout.setLayoutParams(bannerHomeLayoutParams);


        banner = itemView.findViewById(R.id.banner_main_home);
        banner.setAdapter(new MainFragHomeBannerAdp(dataList, type));
        banner.setOrientation(Banner.HORIZONTAL);

        initBannerListener();
    }

    private void initBannerListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Uses the position directly as an index into dataList, so this relies on setData
                // having stored a non-empty list in the banner's page order.
                LibFragMainOne.DataBean.NewHomeworkBean dataListBean = dataList.get(position);

                AnalyticsHelper.trackEvent(context, "banner", dataListBean.getContent_type() + "：" + dataListBean.getContent());

                if (clickListener != null) {
                    clickListener.onItemAction(dataListBean.getContent_type(), dataListBean.getContent(), dataListBean.getTitle());
                }


            }
        });
    }

    public Banner getBanner() {
        return banner;
    }

    public void setClickListener(NewPageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only affects what later setData calls choose; the height and adapter type fixed in the
     * constructor stay as they were.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setSubtitleListener(StringCallback subtitleListener) {
        this.subtitleListener = subtitleListener;
    }

    /**
     * Type 1 scrolls vertically every 3000 ms with no indicator set here. Other types scroll
     * horizontally every 5000 ms, and each call installs a new CircleIndicator. A null or empty
     * list changes only these settings and keeps the previous dataList. The subtitle listener must
     * already be set to receive the first item's subtitle1.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> data) {
        if(type == 1) {
            banner.setLoopTime(3000);
            banner.setOrientation(Banner.VERTICAL);
        } else {
            banner.setLoopTime(5000);
            banner.setIndicator(new CircleIndicator(context));
            banner.setOrientation(Banner.HORIZONTAL);
        }
        if (data != null && data.size() > 0) {
            dataList = data;

            banner.setDatas(dataList);
            LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = dataList.get(0);

            if (subtitleListener != null) {
                subtitleListener.accept(newHomeworkBean.getSubtitle1());
            }
        }
    }
}
