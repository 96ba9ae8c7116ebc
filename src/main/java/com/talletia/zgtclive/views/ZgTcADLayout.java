/*
 * Inflates an ad banner sized from the screen width, shows a remaining-time label and reports taps
 * through EventDispatcher. The banner is 0.94444 of the screen width and one third as tall. A tap
 * dispatches event 3126 with a Bundle carrying the actionUrl field.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;

public class ZgTcADLayout extends RelativeLayout {

    private Context context;
    /**
     * Screen width in pixels, read once in the constructor; it is not updated later.
     */
    private int width;
    private int cornerRadius;

    private RelativeLayout contentLayout;
    private ImageView iconView;
    private TextView timeView;
    private String actionUrl;

    public ZgTcADLayout(Context context) {
        this(context, null);
    }

    public ZgTcADLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZgTcADLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        width = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtils.dp2px(context, 5);
        // initView depends on width being set above.
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_live_ad, this, true);
        contentLayout = view.findViewById(R.id.zgtc_ad_content);
        iconView = view.findViewById(R.id.zgtc_ad_icon);
        timeView = view.findViewById(R.id.zgtc_ad_time);

        // On a 1080-pixel-wide screen, 1080 × 0.94444 truncates to 1019, and 1019 / 3 gives a
        // height of 339.
        int imageWidth = (int) (width * 0.94444);
        int imageHeigth = imageWidth / 3;
        AppUtils.setRelativeSize(contentLayout, imageWidth, imageHeigth);

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // actionUrl is read at tap time, not when the listener is created.
                bundle.putString("actionUrl", actionUrl);
                EventDispatcher.getInstance().dispatch(3126, "", bundle);

            }
        });
    }

    /**
     * Shows the value exactly as given, so 5 becomes "5s"; no rounding or bounds are applied.
     */
    public void setADTime(long leftTime) {
        timeView.setText(leftTime + "s");
    }

}
