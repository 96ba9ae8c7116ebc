/*
 * Shows a full-size hint overlay from an inflated layout. Any tap on its root dismisses it. show
 * and dismiss toggle visibility and the LevelStyleTable.isLocked flag. dismiss also marks the
 * float as shown in LiveUserPrefs and, for connect type 2 or 3, dispatches event 4111 unless a
 * saved preference flag is set. onLayout resizes the inflated root only when the measured size
 * actually changes.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.device.LogUtils;
import com.dorlelor.device.SpUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.util.LevelStyleTable;

public class ZgTcFloatCueLayout extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    private ImageView qingpingIcon;

    public ZgTcFloatCueLayout(Context context) {
        this(context, null);
    }

    public ZgTcFloatCueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZgTcFloatCueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        // Attaches the inflated layout directly to this view, so root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_floatcue, this, true);
        rootLayout = root.findViewById(R.id.zgtc_floatcue_root);
        qingpingIcon = root.findViewById(R.id.iv_floatcue_qingping);
        qingpingIcon.setVisibility(VISIBLE);
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int layoutWidth;
    private int layoutHeight;

    /**
     * Applies the last size seen by onLayout to the inflated root. Both values are 0 before the
     * first layout pass.
     */
    public void adjustPosition() {
        AppUtils.setRelativeSize(rootLayout, layoutWidth, layoutHeight);
    }

    public void dismiss() {
        LogUtils.e("tag", "隐藏清屏提示浮层");
        setVisibility(GONE);
        // Records that the float has been shown, before the event decision below.
        LiveUserPrefs.setFirstShowFloat(true);
        LevelStyleTable.isLocked = false;

        // The flag defaults to false, so if it was never saved, event 4111 is dispatched for
        // connect type 2 or 3. No other connect type dispatches anything.
        boolean firstParring = SpUtils.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);
        if (ZgTcLiveRootManager.getInstance().getConnectType() == 2 && !firstParring) {
            EventDispatcher.getInstance().dispatch(4111, null, null);
        } else if (ZgTcLiveRootManager.getInstance().getConnectType() == 3 && !firstParring) {
            EventDispatcher.getInstance().dispatch(4111, null, null);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        LevelStyleTable.isLocked = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int curWidth = getMeasuredWidth();
        int curHeight = getMeasuredHeight();
        // The resize runs only on a real change, so layout passes with an unchanged size do not
        // call AppUtils.setRelativeSize again.
        if (layoutWidth != curWidth || layoutHeight != curHeight) {
            layoutWidth = curWidth;
            layoutHeight = curHeight;
            adjustPosition();
        }
    }
}
