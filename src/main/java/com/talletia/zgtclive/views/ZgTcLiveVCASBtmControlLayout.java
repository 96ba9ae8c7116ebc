/*
 * Sizes and places the bottom control bar of the live view: the bottom line, the shadow strip
 * above it, the comment input box, the expression button inside the box and the comment switch
 * beside it. updateLayoutSize first calls the parent's loadDimens, then posts a block that reads
 * dimension resources and the lastWidth field and writes new RelativeLayout params onto the
 * parent's child views. The comment box width is worked out first, because the expression button
 * and the switch are both placed from the box's right edge.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

/**
 * Subclass that overrides only the sizing step; its constructors and initViews defer straight to
 * the parent.
 */
public class ZgTcLiveVCASBtmControlLayout extends ZgTcLiveCASBtmControlLayout {

    private String tag2 = "ZgTcLiveVCASBtmControlLayout";

    public ZgTcLiveVCASBtmControlLayout(Context context) {
        super(context);
    }

    public ZgTcLiveVCASBtmControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
    }

    @Override
    public void updateLayoutSize() {
        loadDimens();
        // The block runs later on the UI thread from the view's message queue, so it uses
        // lastWidth and the child views as they are then, not at call time.
        this.post(new Runnable() {
            @Override
            public void run() {
                // Any exception, such as a ClassCastException when a child's params are not
                // RelativeLayout.LayoutParams, is printed and skips every later step in the block.
                try {
                    // 最底层（线）
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBg.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    Resources resources = context.getResources();
                    layoutParams.height = resources.getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    bottomBg.setLayoutParams(layoutParams);

                    // 阴影
                    RelativeLayout.LayoutParams layoutParamsShader = (RelativeLayout.LayoutParams) shaderGrid.getLayoutParams();
                    layoutParamsShader.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParamsShader.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
                    layoutParamsShader.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // The bottom margin equals the bottom line's height, so the shadow sits
                    // directly on top of the line.
                    layoutParamsShader.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    shaderGrid.setLayoutParams(layoutParamsShader);

                    int ctrlWidthReserve = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_rmax);
                    int ctrlWidthTest = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_max);
                    int ctrlLeft = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
                    // Without a border the box is narrowed to lastWidth minus the reserve. For
                    // example, with max 600 and reserve 300, lastWidth 800 gives 500, while
                    // lastWidth 1000 gives 700 and the 600 cap stays. A result of zero or less, as
                    // when lastWidth is 0, also keeps the cap.
                    if (!LevelStyleTable.hasBorder) {
                        // 评论框宽度不超过剩余可用宽度
                        int ctrlWidth = lastWidth - ctrlWidthReserve;
                        if (ctrlWidth > 0 && ctrlWidth < ctrlWidthTest) {
                            ctrlWidthTest = ctrlWidth;
                        }
                    }
                    int ctrBottom = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);
                    // 评论输入框
                    RelativeLayout.LayoutParams commentBeanParams = (RelativeLayout.LayoutParams) commentView.getLayoutParams();
                    commentBeanParams.width = ctrlWidthTest;
                    int commentHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    commentBeanParams.height = commentHeight;
                    commentBeanParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    commentBeanParams.leftMargin = ctrlLeft;
                    commentBeanParams.bottomMargin = ctrBottom;
                    commentView.setLayoutParams(commentBeanParams);
                    // 表情
                    int commentExpressionHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    int ivExpressionWH = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_expression_v_h);
                    RelativeLayout.LayoutParams expressionParams = (RelativeLayout.LayoutParams) expressionButton.getLayoutParams();
                    expressionParams.width = ivExpressionWH;
                    expressionParams.height = ivExpressionWH;
                    expressionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    int ctrlRight = ctrlLeft + ctrlWidthTest;
                    // The button's right side sits 8 raw pixels, not dp, inside the box's right
                    // edge. With left 20, width 500 and icon 40, the right edge is 520 and the
                    // left margin is 472.
                    int expressMarginLeft = ctrlRight - ivExpressionWH - 8;
                    expressionParams.leftMargin = expressMarginLeft;
                    // 表情按钮在评论框内垂直居中
                    int expressMarginBottom = ctrBottom + ((commentExpressionHeight - ivExpressionWH) / 2);
                    expressionParams.bottomMargin = expressMarginBottom;
                    expressionButton.setLayoutParams(expressionParams);
                    LogUtils.d("ivExpressionWH:"+ivExpressionWH+"leftMargin:"+expressMarginLeft+"bottomMargin:"+expressMarginBottom);

                    // 评论框颜色
                    commentView.setPaintColor(context.getResources().getColor(R.color.jplive_cmt_btn_bg));
                    commentView.setBoundColor(context.getResources().getColor(R.color.zgtc_cmmt_tvbtn_bound_vv_bg));

                    //评论开关
                    int float_switch_width = DensityUtils.dip2px(context, 38.0f);
                    // The switch is a 38dp square that starts 5dp right of the box's right edge
                    // and sits 10dp above the bottom.
                    int float_switch_marginleft = ctrlRight + DensityUtils.dip2px(context, 5.0f);
                    int float_switch_marginBottom = DensityUtils.dip2px(context, 10.0f);
                    RelativeLayout.LayoutParams float_switch_params = (RelativeLayout.LayoutParams) commentSwitchButton.getLayoutParams();
                    float_switch_params.width = float_switch_width;
                    float_switch_params.height = float_switch_width;
                    float_switch_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    float_switch_params.leftMargin = float_switch_marginleft;
                    float_switch_params.bottomMargin = float_switch_marginBottom;
                    commentSwitchButton.setLayoutParams(float_switch_params);
                    // The switch is set GONE as a default before setPingLunSwitchShowStatus runs,
                    // so whatever that method does with it comes afterwards.
                    commentSwitchButton.setVisibility(View.GONE);
                    setPingLunSwitchShowStatus();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // This runs at once, before the posted block. That block changes only the bottom line's
        // size and rules, never its visibility.
        bottomBg.setVisibility(View.INVISIBLE);
        if (ZgTcLiveRootManager.getInstance().liveRole == 3) {
            shaderGrid.setVisibility(View.INVISIBLE);
        }else{
            shaderGrid.setVisibility(View.INVISIBLE);
        }
    }
}
