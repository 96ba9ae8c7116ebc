/*
 * Shows a loading overlay inflated from zgtc_layout_loading, with a background image, a progress
 * bar and a tip line. At construction the image comes from the manager's room title string, or a
 * placeholder drawable when that string is empty. A loading type of 3 also lifts the root by the
 * play-control height. Later calls switch the tip between a loading message, a message shown while
 * the network is connected and a no-network message, and set the content background to the
 * translucent or the opaque drawable.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.NetworkUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

public class ZgTcLoadingLayout extends RelativeLayout {
    private ImageView bgImage;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView tipText;
    private Context context;
    /**
     * Set only by the (Context, int) constructor. The other constructors leave it 0, which takes
     * the first branch in initViews.
     */
    private int loadingType;

    public ZgTcLoadingLayout(Context context) {
        // Both short constructors chain into the three-argument one, so loadingType stays 0.
        this(context, null);
    }

    public ZgTcLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZgTcLoadingLayout(Context context, int loadingType) {
        super(context);
        this.loadingType = loadingType;
        this.context = context;
        initViews();

    }

    public ZgTcLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout as a child of this view, and the
        // returned view is this layout, so each lookup searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_loading, this, true);
        bgImage = view.findViewById(R.id.zgtc_iv_bg);
        rootLayout = view.findViewById(R.id.zgtc_rl_loading_root);
        contentLayout = view.findViewById(R.id.zgtc_loading_content);
        progressBar = view.findViewById(R.id.zgtc_loading_pb);
        tipText = view.findViewById(R.id.zgtc_loading_tv);
        // Passed to loadUrlImage as the URL when it is not empty. The width handed to the loaders
        // is what bgImage reports now, which is 0 before its first layout.
        String roomTitle = ZgTcLiveRootManager.getInstance().getRoomTitle();
        // The room title holds the room's cover URL. An empty one loads the placeholder drawable;
        // otherwise the cover is loaded. All types load the same way, and only type 3 adds the
        // margin below.
        if (loadingType != 1 && loadingType != 3) {
            if (TextUtils.isEmpty(roomTitle))
                ImageLoader2.loadResourceImage(context, bgImage, bgImage.getWidth(), R.drawable.zhanwei_juxing, 90);
            else
                ImageLoader2.loadUrlImage(context, bgImage, roomTitle, bgImage.getWidth(), 0, 90);
        } else {
            if (TextUtils.isEmpty(roomTitle))
                ImageLoader2.loadResourceImage(context, bgImage, bgImage.getWidth(), R.drawable.zhanwei_juxing, 90);
            else
                ImageLoader2.loadUrlImage(context, bgImage, roomTitle, bgImage.getWidth(), 0, 90);
            // The margin is written into the existing params object without calling
            // setLayoutParams, so it takes effect on the next layout of rootLayout.
            if (loadingType == 3) {
                RelativeLayout.LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
                lp.bottomMargin = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
            }
        }

    }

    /**
     * 设置背景颜色
     *
     * @param isTranslate 是否透明
     */
    public void setBgColor(boolean isTranslate) {
        // Swaps the content area's background between the translucent and the opaque drawable. Any
        // exception from the resource lookups is caught and printed.
        try {
            if (isTranslate) {
                contentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_bg_loading_trans));
            } else {
                contentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_bg_loading));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置提示文字内容
     */
    public void setNetText() {
        // Picks the tip text by connectivity: the anchor-leave string from this module while
        // connected, otherwise the no-network string from the com.dorlelor resources, read through
        // AppConfig.context.
        try {
            if (NetworkUtil.isConnected(context)) {
                tipText.setText(context.getString(R.string.live_anchor_leave));
            } else {
                tipText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_no_netwn_later5634));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文字内容
     *
     * @param isShowNormal true 显示加载中，false 显示背景及提示文字
     */
    public void setShowNormal(boolean isShowNormal) {
        // True hides the background and shows the loading text. False shows the background with
        // the same connectivity-based text that setNetText picks.
        try {
            if (isShowNormal) {
                bgImage.setVisibility(GONE);
                tipText.setText(AppConfig.context.getResources().getString(R.string.basetxt_loading715));
            } else {
                bgImage.setVisibility(VISIBLE);
                if (NetworkUtil.isConnected(context)) {
                    tipText.setText(context.getString(R.string.live_anchor_leave));
                } else {
                    tipText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_no_netwn_later5634));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
