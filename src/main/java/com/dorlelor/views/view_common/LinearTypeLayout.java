/*
 * Shows up to maxNum entries of a homework list as a centred horizontal row. Each entry is a
 * vertical cell with an icon loaded from the entry's cover URL above a one-line title. The
 * constructor reads sizes, margins and colour from resources and XML attributes before applying
 * padding, and setNetData then stores the list and rebuilds every cell from it. A tap on a cell
 * passes that cell's bean to whichever listener is set at the time of the tap.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;

import java.util.List;

public class LinearTypeLayout extends LinearLayout {

    /**
     * 最大显示数
     */
    private int maxNum;

    private int sized;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Cell widths are split from this screen width, not from the view's own measured width.
     */
    private int screenWidth;

    private int iconWidth;
    private int iconHeight;
    private int iconTextMargin;
    private float textSize;
    private int textColor;

    /**
     * 外边距
     */
    private int outerMargin;

    /**
     * 条目间距
     */
    private int innerMargin;

    private Context context;

    public LinearTypeLayout(Context context) {
        this(context, null);
    }

    public LinearTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context must be stored before initAttributes runs, since that method reads resources
        // through this field.
        this.context = context;
        initAttributes(attrs);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Padding uses outerMargin, so it has to come after initAttributes.
        setPadding(outerMargin, 0, outerMargin, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void rebuildItems() {
        // Old cells are cleared first so that repeated setNetData calls replace the row rather
        // than add to it; a null or empty list leaves the row empty.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int count = 0;
        if (data != null && data.size() > 0) {
            count = data.size();
        }
        if (count <= 0) return;
        // Entries past maxNum are not shown; a maxNum of zero or below leaves the row empty.
        if (count > maxNum) {
            count = maxNum;
        }
        if (count > 0) {
            // Each cell gets an equal share of the screen width minus both outer margins and two
            // inner margins. For example, width 1080 with margins 45 and 60 gives 1080 - 90 - 120
            // = 870, which splits over 4 cells as 217 pixels each, with the remainder dropped.
            int clw = (screenWidth - outerMargin * 2 - innerMargin * 2) / count;
            LogUtils.i("LTL", "count" + count + "sw" + screenWidth + "oum" + outerMargin + "clw" + clw + "mPMw" + innerMargin);
            // Cell height adds the icon height, the icon-text gap and the text size truncated to
            // int; the text itself is set at 90% of textSize, in pixels.
            int clh = iconHeight + iconTextMargin + (int) textSize;
            for (int i = 0; i < count; i++) {
                // 个体布局
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LayoutParams(clw, clh));
                linearLayout.setOrientation(VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                addView(linearLayout);
                // 逐个添加 icon & textView
                /** icon */
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(iconWidth, iconHeight));

                TextView textView = new TextView(context);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = iconTextMargin;
                textView.setLayoutParams(layoutParams);
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9F);
                linearLayout.addView(imageView);
                linearLayout.addView(textView);

                /** text */
                int finalI = i;
                // bean is captured by the click listener below, so each cell reports its own
                // entry.
                LibFragMainOne.DataBean.NewHomeworkBean bean = data.get(finalI);
                String imageUrl = bean.getCover_url();

                ImageLoader2.loadCircleImage(context, imageView, imageUrl, iconWidth, R.drawable.zhanwei_yuan_duo);
                textView.setText(bean.getTitle());
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化自定义属性，进行赋值
     */
    private void initAttributes(AttributeSet attrs) {
        // Defaults come from dimension and colour resources, and any attribute present in the XML
        // overrides its default.
        maxNum = 4;
        iconHeight = iconWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        outerMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_15dp);
        iconTextMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp);
        innerMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
        textColor = context.getResources().getColor(R.color.app_white);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinearTypeLayout);
            maxNum = ta.getInteger(R.styleable.LinearTypeLayout_maxNum, maxNum);
            iconWidth = (int) ta.getDimension(R.styleable.LinearTypeLayout_ivW, iconWidth);
            iconHeight = (int) ta.getDimension(R.styleable.LinearTypeLayout_ivH, iconHeight);
            textSize = ta.getDimension(R.styleable.LinearTypeLayout_txtSize, textSize);
            outerMargin = (int) ta.getDimension(R.styleable.LinearTypeLayout_outM, outerMargin);
            iconTextMargin = (int) ta.getDimension(R.styleable.LinearTypeLayout_ivMtv, iconTextMargin);
            innerMargin = (int) ta.getDimension(R.styleable.LinearTypeLayout_mPMw, innerMargin);
            textColor = ta.getColor(R.styleable.LinearTypeLayout_txtColor, textColor);
            // The TypedArray is recycled once all values are read, as the platform requires.
            ta.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // sized moves from 0 to 1 on the first size change and stays 1 afterwards.
        if (sized == 0) {
            sized = 1;
        }
    }

    public void setNetData(List<LibFragMainOne.DataBean.NewHomeworkBean> data) {
        this.data = data;
        rebuildItems();
    }

    public interface OnItemClickListener {
        /**
         * 列表的item点击时。
         */
        void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean);
    }

    /**
     * 设置列表点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
