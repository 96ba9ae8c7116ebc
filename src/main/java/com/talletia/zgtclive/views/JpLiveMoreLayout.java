/*
 * Builds a pill-shaped row of four buttons in code, each a vertical column: three show an icon
 * above a label, and the last shows only an icon. Each column's click is throttled at 300 ms and
 * sends its own event code, from 4104 to 4107, through the EventDispatcher singleton with an empty
 * string and null, so the action itself is handled by whatever listens there. onLayout caches the
 * measured size and the background rectangle, and dispatchDraw paints that translucent rounded
 * rectangle behind the children. initViews must create every view with its 0x0 params before
 * adjustLayoutParams casts and resizes them, and the listeners are attached last.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;

public class JpLiveMoreLayout extends LinearLayout {
    private Context context;
    /**
     * Fills the background with black at alpha 0x66, which is 102 of 255.
     */
    Paint paint ;
    /**
     * Background bounds, set in onLayout and drawn in dispatchDraw.
     */
    RectF rect ;
    /**
     * Last measured width; it stays 0 until a layout with a positive width, and while 0 no
     * background is drawn.
     */
    int viewWidth ;
    int viewHeight ;

    private LinearLayout flipLayout ;
    private ImageView flipIcon ;
    private TextView flipText ;

    private LinearLayout otherLayout ;
    private ImageView otherIcon ;
    private TextView otherText ;

    private LinearLayout shareLayout ;
    private ImageView shareIcon ;
    private TextView shareText ;

    private LinearLayout closeLayout ;
    private ImageView closeIcon ;

    /**
     * With no (Context, AttributeSet) constructor, this view can only be created in code, not
     * inflated from XML.
     */
    public JpLiveMoreLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 设置按钮的点击事件
     */
    private void setClickListeners(){
        // Each column follows the same pattern: a click that AppUtils.isThrottledOne(300) reports
        // as a repeat is dropped, otherwise that column's event code is dispatched.
        flipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppUtils.isThrottledOne(300)) {//防止多次点击
                    EventDispatcher.getInstance().dispatch(4104, "", null);

                }
            }
        });
        otherLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppUtils.isThrottledOne(300)) {//防止多次点击
                    EventDispatcher.getInstance().dispatch(4105, "", null);
                }
            }
        });
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppUtils.isThrottledOne(300)) {//防止多次点击
                    EventDispatcher.getInstance().dispatch(4106, "", null);
                }
            }
        });
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppUtils.isThrottledOne(300)) {//防止多次点击
                    EventDispatcher.getInstance().dispatch(4107, "", null);
                }
            }
        });
    }

    /**
     * 调整UI参数
     */
    private void adjustLayoutParams() {
        // Each child already holds the LinearLayout.LayoutParams set in hideView, so these casts
        // succeed; every size and margin here comes from dimension resources.
        LinearLayout.LayoutParams flipLayoutParams = (LinearLayout.LayoutParams) flipLayout.getLayoutParams();
        flipLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_ll_w);
        flipLayoutParams.height = LayoutParams.WRAP_CONTENT;
        flipLayout.setLayoutParams(flipLayoutParams);

        LinearLayout.LayoutParams flipIconParams = (LinearLayout.LayoutParams) flipIcon.getLayoutParams();
        flipIconParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_iv_w);
        flipIconParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_iv_h);
        flipIcon.setLayoutParams(flipIconParams);

        LinearLayout.LayoutParams flipTextParams = (LinearLayout.LayoutParams) flipText.getLayoutParams();
        flipTextParams.width = LayoutParams.MATCH_PARENT;
        flipTextParams.height = LayoutParams.WRAP_CONTENT;
        // Top margins use getDimensionPixelOffset, which truncates, while sizes use
        // getDimensionPixelSize, which rounds and keeps any non-zero value at least 1 px.
        flipTextParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.jplive_dimen_d_flip_tv_t);
        flipText.setLayoutParams(flipTextParams);

        LinearLayout.LayoutParams otherLayoutParams = (LinearLayout.LayoutParams) otherLayout.getLayoutParams();
        otherLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_ll_w);
        otherLayoutParams.height = LayoutParams.WRAP_CONTENT;
        // The left margin spaces this column from the one before; the first column has none.
        otherLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_ll_l);
        otherLayout.setLayoutParams(otherLayoutParams);

        LinearLayout.LayoutParams otherIconParams = (LinearLayout.LayoutParams) otherIcon.getLayoutParams();
        otherIconParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_iv_w);
        otherIconParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_iv_h);
        otherIcon.setLayoutParams(otherIconParams);

        LinearLayout.LayoutParams otherTextParams = (LinearLayout.LayoutParams) otherText.getLayoutParams();
        otherTextParams.width = LayoutParams.MATCH_PARENT;
        otherTextParams.height = LayoutParams.WRAP_CONTENT;
        otherTextParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.jplive_dimen_d_other_tv_t);
        otherText.setLayoutParams(otherTextParams);

        LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
        shareLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_ll_w);
        shareLayoutParams.height = LayoutParams.WRAP_CONTENT;
        shareLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_ll_l);
        shareLayout.setLayoutParams(shareLayoutParams);

        LinearLayout.LayoutParams shareIconParams = (LinearLayout.LayoutParams) shareIcon.getLayoutParams();
        shareIconParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_iv_w);
        shareIconParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_iv_h);
        shareIcon.setLayoutParams(shareIconParams);

        LinearLayout.LayoutParams shareTextParams = (LinearLayout.LayoutParams) shareText.getLayoutParams();
        shareTextParams.width = LayoutParams.MATCH_PARENT;
        shareTextParams.height = LayoutParams.WRAP_CONTENT;
        shareTextParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.jplive_dimen_d_share_tv_t);
        shareText.setLayoutParams(shareTextParams);

        LinearLayout.LayoutParams closeLayoutParams = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
        closeLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_ll_w);
        // Unlike the other columns, the close column gets a fixed height instead of WRAP_CONTENT.
        closeLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_ll_h);
        closeLayout.setLayoutParams(closeLayoutParams);

        LinearLayout.LayoutParams closeIconParams = (LinearLayout.LayoutParams) closeIcon.getLayoutParams();
        closeIconParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_iv_w);
        closeIconParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_iv_h);
        closeIconParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_iv_l);
        closeIcon.setLayoutParams(closeIconParams);
    }

    /**
     * 初始化UI
     * @param context
     */
    private void initViews(Context context){
        // Stored first because adjustLayoutParams reads its dimension resources through this
        // field.
        this.context = context;
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0x66000000);
        paint.setStyle(Paint.Style.FILL);

        flipLayout = new LinearLayout(context);//flip图标
        // hideView runs before addView, so each child is added with 0x0 LinearLayout params and
        // stays empty until adjustLayoutParams sets its real size.
        hideView(flipLayout);
        flipLayout.setOrientation(LinearLayout.VERTICAL);
        flipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(flipLayout);
        flipIcon = new ImageView(context);
        hideView(flipIcon);
        flipIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flipIcon.setImageResource(R.drawable.jplive_pra_fanzhuan);
        flipLayout.addView(flipIcon);
        flipText = new TextView(context);
        hideView(flipText);
        flipText.setGravity(Gravity.CENTER);
        flipText.setTextColor(context.getResources().getColor(R.color.app_white));
        flipText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_flipping86));
        // Sets the size in raw pixels because getDimensionPixelSize has already converted the
        // resource, so it is not scaled a second time.
        flipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_tv_size));
        flipLayout.addView(flipText);

        otherLayout = new LinearLayout(context);
        hideView(otherLayout);
        otherLayout.setOrientation(LinearLayout.VERTICAL);
        otherLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(otherLayout);
        otherIcon = new ImageView(context);
        hideView(otherIcon);
        otherIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        otherIcon.setImageResource(R.drawable.jplive_pra_zhujiaoshezhi);
        otherLayout.addView(otherIcon);
        otherText = new TextView(context);
        hideView(otherText);
        otherText.setGravity(Gravity.CENTER);
        otherText.setTextColor(context.getResources().getColor(R.color.app_white));
        otherText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_teachinantship2212));
        otherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_tv_size));
        otherLayout.addView(otherText);

        shareLayout = new LinearLayout(context);//share icon
        hideView(shareLayout);
        shareLayout.setOrientation(LinearLayout.VERTICAL);
        shareLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(shareLayout);
        shareIcon = new ImageView(context);
        hideView(shareIcon);
        shareIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shareIcon.setImageResource(R.drawable.jplive_pra_fenxiang);
        shareLayout.addView(shareIcon);
        shareText = new TextView(context);
        hideView(shareText);
        shareText.setGravity(Gravity.CENTER);
        shareText.setTextColor(context.getResources().getColor(R.color.app_white));
        shareText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_share56));
        shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_tv_size));
        shareLayout.addView(shareText);

        closeLayout = new LinearLayout(context);//close icon
        hideView(closeLayout);
        closeLayout.setOrientation(LinearLayout.VERTICAL);
        // The close column centers its icon vertically, while the other columns center
        // horizontally.
        closeLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(closeLayout);
        closeIcon = new ImageView(context);
        hideView(closeIcon);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setImageResource(R.drawable.jplive_pra_shouqi);
        closeLayout.addView(closeIcon);

        // Must follow every addView above, since it edits the params each child already has.
        adjustLayoutParams();
        setClickListeners();
    }

    /**
     * Gives a view zero-size LinearLayout params; every child gets them, including those inside a
     * column, whose parent is also a LinearLayout.
     */
    private void hideView(View view){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws before super.dispatchDraw so the children paint on top. A radius of half the
        // height rounds the ends, and integer division means a height of 101 gives a radius of 50.
        if(viewWidth > 0){
            canvas.drawRoundRect(rect, viewHeight/2, viewHeight/2, paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Only a new positive width refreshes the cache; a change in height alone keeps the old
        // rect and radius. The rect extends half a height past the right edge: width 600 and
        // height 100 give a 650 by 100 rect with radius 50, so the right curve lies between 600
        // and 650.
        if(viewWidth != width && width > 0){
            viewWidth = width;
            viewHeight = height;
            rect.set(0,0,viewWidth+viewHeight/2,viewHeight);
        }
    }
}
