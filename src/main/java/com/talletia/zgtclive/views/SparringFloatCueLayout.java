/*
 * Floating hint overlay that shows either a teacher or a student hand icon, chosen from
 * ZgTcLiveRootManager's identity. It resizes its root to its own measured size whenever that size
 * changes. showCue makes it visible and sets LevelStyleTable.isSelected. A tap on the root calls
 * hideCue, which hides it, records the dismissal through LiveUserPrefs and clears isSelected.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.api.LiveUserPrefs;

public class SparringFloatCueLayout extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    private ImageView studentHandIcon;
    private ImageView teachHandIcon;
    /**
     * Size from the last onLayout that changed it; both start at 0, so the first non-zero layout
     * always runs updateCueLayout.
     */
    private int lastWidth;
    private int lastHeight;

    public SparringFloatCueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SparringFloatCueLayout(Context context) {
        this(context, null);
    }

    public SparringFloatCueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sparring_floatcue, this, true);
        rootLayout = view.findViewById(R.id.zgtc_floatcue_root);
        teachHandIcon = view.findViewById(R.id.iv_floatcue_jushou_teach);
        studentHandIcon = view.findViewById(R.id.iv_floatcue_jushou_stu);
        // identities 1 and 2 show the teacher's hand icon
        if (ZgTcLiveRootManager.getInstance().identity == 1
                || ZgTcLiveRootManager.getInstance().identity == 2) {
            // Only one icon is visible at a time; INVISIBLE rather than GONE keeps the hidden
            // icon's space in the layout.
            studentHandIcon.setVisibility(View.INVISIBLE);
            teachHandIcon.setVisibility(View.VISIBLE);
        } else {
            studentHandIcon.setVisibility(View.VISIBLE);
            teachHandIcon.setVisibility(View.INVISIBLE);
        }

        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCue();
            }
        });
    }

    /**
     * Sizes the root to the stored dimensions and sets the last two margin values of each icon.
     * Width greater than height picks the smaller set: 1920x1080 gives the student icon 8dp and
     * 3dp, while a square or taller size gives it 13dp and 7dp.
     */
    public void updateCueLayout() {
        AppUtils.setRelativeSize(rootLayout, lastWidth, lastHeight);
        if (lastWidth > lastHeight) {
            AppUtils.setRelativeMargins(studentHandIcon, 0, 0,
                    DensityUtils.dp2px(context, 8f),
                    DensityUtils.dp2px(context, 3f));

            AppUtils.setRelativeMargins(teachHandIcon, 0, 0,
                    DensityUtils.dp2px(context, 11f),
                    DensityUtils.dp2px(context, 5f));
        } else {
            AppUtils.setRelativeMargins(studentHandIcon, 0, 0,
                    DensityUtils.dp2px(context, 13f),
                    DensityUtils.dp2px(context, 7f));

            AppUtils.setRelativeMargins(teachHandIcon, 0, 0,
                    DensityUtils.dp2px(context, 17f),
                    DensityUtils.dp2px(context, 13f));
        }
    }

    public void hideCue() {
        LogUtils.e("tag", "隐藏陪练直播提示浮层");
        setVisibility(GONE);
        // The stored flag records that the user dismissed the hint.
        LiveUserPrefs.setFirstParringFloatCue(true);
        // isSelected tracks visibility: showCue sets it and hideCue clears it.
        LevelStyleTable.isSelected = false;
    }

    public void showCue() {
        LogUtils.e("tag", "陪练直播提示浮层展示");
        setVisibility(VISIBLE);
        LevelStyleTable.isSelected = true;

        // Identity is read again on each show rather than relying on the choice made in initView.
        if (ZgTcLiveRootManager.getInstance().identity == 1
                || ZgTcLiveRootManager.getInstance().identity == 2) {
            studentHandIcon.setVisibility(INVISIBLE);
            teachHandIcon.setVisibility(VISIBLE);
        } else {
            studentHandIcon.setVisibility(VISIBLE);
            teachHandIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Uses this view's own measured size rather than the screen size.
        int currentWidth = getMeasuredWidth();
        int currentHeight = getMeasuredHeight();

        // Resizing runs only when the size changed, because updateCueLayout changes layout params
        // and would otherwise run on every layout pass.
        if (lastWidth != currentWidth || lastHeight != currentHeight) {
            lastWidth = currentWidth;
            lastHeight = currentHeight;
            updateCueLayout();
        }
    }
}
