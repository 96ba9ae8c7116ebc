/*
 * Builds a horizontal row of at most five tappable cells. Each cell shows an icon loaded as a
 * circle image above a single-line title, taken from a list of beans. setNetData stores the list
 * and rebuilds every cell through refreshItems. Each cell's click passes its bean to the
 * ItemClickListener, which is looked up at click time, so the listener can be set before or after
 * the data. Cell widths come from the screen width read once in the constructor, not from this
 * view's own measured size.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.cm.models.LibFragMainThird;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;

import java.util.List;

/**
 * Description:   商品类型列表View
 */
public class ShopTypeLayout extends LinearLayout {
    private int screenWidth;//屏幕宽度
    private Context context;
    private int paddingPx;
    private int iconSize;//icon的宽高
    private int textTopMargin;//字体的上边距
    private List<String> stringData;
    private List<LibFragMainThird.DataBean.NewHomeworkBean> netData;
    private int sizeState;
    private ItemClickListener itemClickListener;

    public ShopTypeLayout(Context context) {
        this(context, null);
    }

    /**
     * Pixel sizes are converted from dp once here and reused for every rebuild.
     */
    public ShopTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        paddingPx = DensityUtils.dp2px(context, 8);
        iconSize = DensityUtils.dp2px(context, 48);
        textTopMargin = DensityUtils.dp2px(context, 10);


        // Horizontal padding matches the amount subtracted from the screen width when sizing
        // cells.
        setPadding(paddingPx, 0, paddingPx, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }



    /**
     * 渲染前五个条目
     */
    private void refreshItems() {
        // Starts over from an empty row each time. A null or empty list leaves no cells.
        if (getChildCount() > 0) removeAllViews();
        int count = netData != null && netData.size() > 0 ? netData.size() : 0;
        for (int i = 0; i < count; i++) {
            // Only indices 0 to 4 create cells, and any further beans are ignored.
            if (i<=4) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                // A fixed fifth of the padded screen width. For example, a 1080px screen with 24px
                // padding gives (1080 - 48) / 5 = 206px per cell.
                layoutParams.width = (screenWidth - paddingPx * 2) / 5;
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(iconSize, iconSize);
                imageView.setLayoutParams(llp2);

                TextView textView = new TextView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                llp.topMargin = textTopMargin;
                textView.setLayoutParams(llp);
                // Padding is in raw pixels, unlike the dp-converted sizes above.
                textView.setPadding(3, 0, 3, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                // Declared final so the click listener created below captures this cell's own
                // bean.
                final LibFragMainThird.DataBean.NewHomeworkBean bean = netData.get(i);
                String cover_url = bean.getCover_url();
                // The drawable resource is passed to the loader along with the URL.
                ImageLoader2.loadCircleImage(context, imageView, cover_url, 300, R.drawable.npage_gouwuche);
                textView.setText(bean.getTitle());

                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                addView(linearLayout);

                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeState == 0) {
            sizeState = 1;
        }
    }

    public void setData(List<String> data) {
        this.stringData = data;
        refreshItems();
    }

    public void setNetData(List<LibFragMainThird.DataBean.NewHomeworkBean> data) {
        this.netData= data;
        refreshItems();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean bean);
    }
}
