/*
 * Builds a strip of tappable menu items for a live session, each one a vertical column with an
 * icon over a label. The strip is a horizontal row when LevelStyleTable.hasBorder is set and a
 * vertical column otherwise. The constructor runs initLayout, which builds the items for that
 * orientation, applies identity-based visibility through updateVisibility, then wires the click
 * listeners; both later steps need every item field already assigned. Each click either changes
 * microphone state on the ZgTcLiveRootManager singleton and then redraws the matching item from
 * that state, or dispatches a numeric event through EventDispatcher. show and hide toggle the
 * whole strip and decide again whether the noise item is shown.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.AppUtils;
import com.valtarex.ThemeColors;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.api.LayoutHelper;

public class JPLiveNMoreLayout extends LinearLayout {
    private Context context;
    /**
     * Multiplier applied to each item's icon height before dp conversion; at 1 a height of 45
     * gives 45dp.
     */
    private final  float scale=1;
    private LinearLayout noiseLayout;
    private LinearLayout qualityLayout;
    private LinearLayout mirrorLayout;
    private LinearLayout flipLayout;
    private LinearLayout assistantLayout;
    private LinearLayout shareLayout;
    private LinearLayout collapseLayout;
    /**
     * Tag values that mark an item's icon and label so refreshNoiseItem and refreshQualityItem can
     * find them with findViewWithTag; setTag boxes them as Integer and the lookup matches by
     * equality.
     */
    private final  int iconTagId= 1177201883;
    private final  int textTagId= 1177529584;
    public JPLiveNMoreLayout(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Creates the six items first and the collapse button last; createMenuItem adds each item to
     * this layout as it builds it, so this call order is the left-to-right order on screen.
     */
    private void initLandscapeViews() {
        noiseLayout = createMenuItem("噪声关闭", R.drawable.zgtc_m_jiangzao_guanbi, 50, 45);
        qualityLayout = createMenuItem("高清", R.drawable.zgtc_m_gaoqing, 72, 45);
        mirrorLayout = createMenuItem("镜像", R.drawable.zgtc_m_jingxiang, 50, 45);
        flipLayout = createMenuItem("翻转", R.drawable.jplive_pra_fanzhuan, 50, 45);
        assistantLayout = createMenuItem("设置助教", R.drawable.jplive_pra_zhujiaoshezhi, 50, 45);
        shareLayout = createMenuItem("分享", R.drawable.jplive_pra_fenxiang, 50, 45);

        // The collapse button is built by hand rather than through createMenuItem because it has
        // no label: a fixed 30dp-wide column holding a 50dp-high icon.
        collapseLayout = new LinearLayout(context);
        collapseLayout.setOrientation(LinearLayout.VERTICAL);
        collapseLayout.setGravity(Gravity.CENTER);
        LayoutHelper.setLinearLayoutParams(collapseLayout,
                LayoutHelper.dpToPx(30),
                LayoutHelper.MATCH_PARENT,
                LayoutHelper.scaleInt(15f),
                LayoutHelper.NO_MARGIN,
                LayoutHelper.scaleInt(15f),
                LayoutHelper.NO_MARGIN);
        addView(collapseLayout);

        ImageView collapseIcon = new ImageView(context);
        collapseIcon.setTag(iconTagId);
        LayoutHelper.setLinearLayoutSize(collapseIcon,
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.dpToPx(50));
        collapseIcon.setImageResource(R.drawable.jplive_pra_shouqi);
        collapseIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        collapseLayout.addView(collapseIcon);
    }

    /**
     * Builds one item, adds it to this layout at once, and returns it for the caller to keep in a
     * field. In a row (hasBorder) the item wraps its width and fills the height; in a column it
     * fills the width and wraps its height, so the two scaled margins move to the other pair of
     * sides. The icon width wraps its drawable, and its height is iconHeight times scale, in dp.
     */
    private LinearLayout createMenuItem(String title, int iconResId, int iconWidth, int iconHeight) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        if (LevelStyleTable.hasBorder) {
            LayoutHelper.setLinearLayoutParams(item,
                    LayoutHelper.WRAP_CONTENT,
                    LayoutHelper.MATCH_PARENT,
                    LayoutHelper.scaleInt(15f),
                    LayoutHelper.NO_MARGIN,
                    LayoutHelper.scaleInt(15f),
                    LayoutHelper.NO_MARGIN);
        } else {
            LayoutHelper.setLinearLayoutParams(item,
                    LayoutHelper.MATCH_PARENT,
                    LayoutHelper.WRAP_CONTENT,
                    LayoutHelper.NO_MARGIN,
                    LayoutHelper.scaleInt(15f),
                    LayoutHelper.NO_MARGIN,
                    LayoutHelper.scaleInt(15f));
        }
        addView(item);

        ImageView iconView = new ImageView(context);
        // The icon and label carry the shared tags so the refresh methods can later find them
        // inside this item.
        iconView.setTag(iconTagId);
        LayoutHelper.setLinearLayoutSize(iconView,
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.dpToPx(iconHeight * scale));
        iconView.setImageResource(iconResId);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(iconView);

        // White label 5dp below the icon; for the noise and quality items this text is only a
        // starting value, which the refresh methods overwrite.
        TextView titleView = new TextView(context);
        titleView.setTag(textTagId);
        LayoutHelper.setLinearLayoutParams(titleView,
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.NO_MARGIN,
                LayoutHelper.dpToPx(5),
                LayoutHelper.NO_MARGIN,
                LayoutHelper.NO_MARGIN);
        LayoutHelper.setTextStyle(titleView, ThemeColors.INSTANCE.getWhite(), LayoutHelper.dpToPx(24));
        titleView.setText(title);
        item.addView(titleView);
        return item;
    }

    /**
     * Column order is the reverse of the row: collapse first, then share, assistant, noise,
     * quality, mirror and flip, again fixed by the order of these calls.
     */
    private void initPortraitViews() {
        // 收起按钮
        collapseLayout = new LinearLayout(context);
        collapseLayout.setOrientation(LinearLayout.VERTICAL);
        collapseLayout.setGravity(Gravity.CENTER);
        LayoutHelper.setLinearLayoutParams(collapseLayout,
                LayoutHelper.MATCH_PARENT,
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.NO_MARGIN,
                LayoutHelper.scaleInt(15f),
                LayoutHelper.NO_MARGIN,
                LayoutHelper.scaleInt(15f));
        addView(collapseLayout);

        ImageView collapseIcon = new ImageView(context);
        collapseIcon.setTag(iconTagId);
        LayoutHelper.setLinearLayoutSize(collapseIcon,
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.dpToPx(30));
        collapseIcon.setImageResource(R.drawable.jplive_pra_shouqi_s);
        collapseIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        collapseLayout.addView(collapseIcon);

        // 分享按钮
        shareLayout = createMenuItem("分享", R.drawable.jplive_pra_fenxiang, 50, 45);

        // 助教按钮
        assistantLayout = createMenuItem("设置助教", R.drawable.jplive_pra_zhujiaoshezhi, 45, 45);

        // 降噪按钮
        noiseLayout = createMenuItem("噪声关闭", R.drawable.zgtc_m_jiangzao_guanbi, 50, 45);

        // 画质按钮
        qualityLayout = createMenuItem("高清", R.drawable.zgtc_m_gaoqing, 72, 45);

        // 镜像按钮
        mirrorLayout = createMenuItem("镜像", R.drawable.zgtc_m_jingxiang, 50, 45);

        // 翻转按钮
        flipLayout = createMenuItem("翻转", R.drawable.jplive_pra_fanzhuan, 50, 45);
    }

    /**
     * Six of the seven handlers return early when AppUtils.isThrottledOne(300) is true, so rapid
     * repeat taps are dropped.
     */
    private void setClickListeners() {
        qualityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                // The item is redrawn after the toggle from the manager's micQuality, not from a
                // local flag, so the label follows whatever value the manager holds.
                ZgTcLiveRootManager.getInstance().toggleMicQuality();
                refreshQualityItem();
            }
        });
        noiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                // Sends the inverse of the current micEnabled; refreshNoiseItem then reads
                // micEnabled again, so if updateMicState does not change it the item keeps its old
                // look.
                boolean micEnabled = ZgTcLiveRootManager.getInstance().micEnabled;
                ZgTcLiveRootManager.getInstance().updateMicState(!micEnabled, true);
                refreshNoiseItem();
            }
        });
        mirrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showBlackToast("正在完善中");
            }
        });
        flipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                // The flip, assistant, share and collapse items do nothing locally; each only
                // dispatches its own event code with an empty string and null extras, to be
                // handled by a listener on EventDispatcher.
                EventDispatcher.getInstance().dispatch(4104, "", null);
            }
        });
        assistantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4105, "", null);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4106, "", null);
            }
        });
        collapseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4107, "", null);
            }
        });
    }


    /**
     * Padding of 57dp and 17dp goes on the left and right in a row and on the bottom and top in a
     * column. Orientation is set only for the column; the row relies on LinearLayout's horizontal
     * default.
     */
    private void initLayout(Context context) {
        this.context=context;
        int margin_l = LayoutHelper.dpToPx(57);
        int margin_r = LayoutHelper.dpToPx(17);
        if (LevelStyleTable.hasBorder) {
            setPadding(margin_l, 0, margin_r, 0);
            // 横屏
            initLandscapeViews();
            LayoutHelper.setBackgroundRadius(this, ThemeColors.INSTANCE.getTranslucentDark(), 0, true);
        } else {
            setOrientation(LinearLayout.VERTICAL);
            setPadding(0, margin_r, 0, margin_l);
            // 竖屏
            initPortraitViews();
            LayoutHelper.setBackgroundRadius(this, ThemeColors.INSTANCE.getTranslucentDark(), 0, true);
        }
        // Must follow view creation, because updateVisibility and setClickListeners dereference
        // every item field, and both init paths assign all seven.
        updateVisibility();
        setClickListeners();
    }

    /**
     * Refreshes the noise and quality items first, then hides items by identity: 1 hides mirror; 2
     * hides everything except share and collapse; 3 hides assistant, mirror and quality. Any other
     * identity leaves every item visible. Nothing hidden here is made visible again, except the
     * noise item through showNoiseItem for identities 1 and 3.
     */
    private void updateVisibility() {
        refreshQualityItem();
        refreshNoiseItem();
        if (ZgTcLiveRootManager.getInstance().identity == 1) {
            mirrorLayout.setVisibility(View.GONE);
        } else if (ZgTcLiveRootManager.getInstance().identity == 2) {
            assistantLayout.setVisibility(View.GONE);
            qualityLayout.setVisibility(View.GONE);
            noiseLayout.setVisibility(View.GONE);
            flipLayout.setVisibility(View.GONE);
            mirrorLayout.setVisibility(View.GONE);
        } else if (ZgTcLiveRootManager.getInstance().identity == 3) {
            assistantLayout.setVisibility(View.GONE);
            mirrorLayout.setVisibility(View.GONE);
            qualityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses icon and label from the manager's micEnabled: true gives the kaiqi drawable and its
     * label, false the guanbi pair.
     */
    private void refreshNoiseItem() {
        ImageView iv = noiseLayout.findViewWithTag(iconTagId);
        TextView tv = noiseLayout.findViewWithTag(textTagId);
        boolean micEnabled = ZgTcLiveRootManager.getInstance().micEnabled;
        if (micEnabled) {
            iv.setImageResource(R.drawable.zgtc_m_jiangzao_kaiqi);
            tv.setText("降噪开启");
        } else {
            iv.setImageResource(R.drawable.zgtc_m_jiangzao_guanbi);
            tv.setText("降噪关闭");
        }
    }

    private void refreshQualityItem() {
        ImageView iv = qualityLayout.findViewWithTag(iconTagId);
        TextView tv = qualityLayout.findViewWithTag(textTagId);
        int quality = ZgTcLiveRootManager.getInstance().micQuality;
        // Only the value 2 selects the gaoqing drawable and its label; every other value, for
        // example 0 or 1, falls to the biaoqing pair.
        if (quality == 2) {
            iv.setImageResource(R.drawable.zgtc_m_gaoqing);
            tv.setText("高清");
        } else {
            iv.setImageResource(R.drawable.zgtc_m_biaoqing);
            tv.setText("标清");
        }
    }

    /**
     * Acts only for identities 1 and 3; for identity 2 the noise item is already hidden by
     * updateVisibility, and for other values it is left as it is.
     */
    public void hideNoiseItem() {
        if (ZgTcLiveRootManager.getInstance().identity == 3) {
            noiseLayout.setVisibility(View.GONE);
        }
        if (ZgTcLiveRootManager.getInstance().identity == 1) {
            noiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the strip also hides the noise item, so the next show starts from its own decision
     * about that item.
     */
    public void hide() {
        setVisibility(View.GONE);
        hideNoiseItem();
    }

    public void showNoiseItem() {
        if (ZgTcLiveRootManager.getInstance().identity == 3) {
            noiseLayout.setVisibility(View.VISIBLE);
        }
        if (ZgTcLiveRootManager.getInstance().identity == 1) {
            noiseLayout.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // The noise item is offered only while the manager reports the small view as shown, and
        // then only for identities 1 and 3. Both items are refreshed afterwards because the
        // manager's state may have changed while the strip was hidden.
        if (ZgTcLiveRootManager.getInstance().isSmallViewShown()) {
            showNoiseItem();
        } else {
            hideNoiseItem();
        }
        refreshQualityItem();
        refreshNoiseItem();
    }

}
