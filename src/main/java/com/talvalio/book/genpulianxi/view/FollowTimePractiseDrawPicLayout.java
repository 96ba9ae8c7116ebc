/*
 * Builds a drawing overlay entirely in code: a FollowTimePractiseDrawPicView fills the area to the
 * left of a 50dp toolbar on the right. The toolbar stacks two mode buttons, three colour buttons
 * and a size bar. Each toolbar tap updates the drawing view and also swaps the button images, so
 * the chosen button shows its _s image and the rest show their _n image. setBackgroundMode opens
 * the overlay with a white or transparent background. The close button hides it and notifies
 * CloseListener. applyDefaults sets the starting state: mode 1, blue, medium size.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.device.DensityUtils;
import com.talvalio.R;

public class FollowTimePractiseDrawPicLayout extends RelativeLayout {

    private Context context;
    /**
     * Receives all mode, colour and size changes. drawView.init() is called only from
     * setBackgroundMode.
     */
    private FollowTimePractiseDrawPicView drawView;

    LinearLayout toolbar;
    private ImageView pencilButton;
    private ImageView penButton;
    private ImageView blueButton;
    private ImageView redButton;
    private ImageView blackButton;
    private JindutiaoView sizeBar;

    ImageView closeButton;

    /**
     * Notified after the close button has already hidden this layout.
     */
    interface CloseListener {
        void onClose();
    }

    private CloseListener listener;

    int itemSpacing;
    int topPadding;

    /**
     * The last background mode passed to setBackgroundMode. It starts false, so the first
     * transparent open does not call drawView.init(), but the first white open does.
     */
    private boolean whiteBackground;
    /**
     * ARGB colour ints. They are constant variables, which lets updateColorButtons use them as
     * switch case labels.
     */
    private final int blueColor = -11956255;
    private final int redColor = -2464154;
    private final int blackColor = -11908790;

    /**
     * Pen widths in pixels, set in applyDefaults from 16, 8 and 2 dp and chosen in turn by the
     * size bar.
     */
    private int sizeLarge;
    private int sizeMedium;
    private int sizeSmall;

    public FollowTimePractiseDrawPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FollowTimePractiseDrawPicLayout(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Pixel values depend on screen density, so they are computed here rather than declared as
        // constants.
        this.topPadding = DensityUtils.dp2px(context, 30);
        this.itemSpacing = DensityUtils.dp2px(context, 10);

        this.drawView = new FollowTimePractiseDrawPicView(context);
        RelativeLayout.LayoutParams drawViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 50dp right margin equals the toolbar's width, so the drawing area ends where the
        // toolbar begins.
        drawViewLayoutParams.rightMargin = DensityUtils.dp2px(context, 50);
        drawView.setLayoutParams(drawViewLayoutParams);
        this.addView(this.drawView);

        this.toolbar = new LinearLayout(context);
        RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 50), LayoutParams.MATCH_PARENT);
        toolbarLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        toolbar.setPadding(0, this.topPadding, 0, 0);
        toolbar.setLayoutParams(toolbarLayoutParams);
        toolbar.setGravity(Gravity.CENTER_HORIZONTAL);
        toolbar.setOrientation(LinearLayout.VERTICAL);
        this.addView(toolbar);
        // Setting a listener makes the toolbar clickable, so touches on its empty area are
        // consumed here instead of reaching views behind this layout.
        toolbar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        this.pencilButton = new ImageView(context);
        this.pencilButton.setId(this.pencilButton.hashCode());
        LinearLayout.LayoutParams pencilButtonLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30),
                DensityUtils.dp2px(context, 30));
        pencilButton.setLayoutParams(pencilButtonLayoutParams);
        pencilButton.setImageResource(R.drawable.huabi_s);
        pencilButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolbar.addView(pencilButton);

        this.penButton = new ImageView(context);
        LinearLayout.LayoutParams penButtonLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30),
                DensityUtils.dp2px(context, 30));
        // Each toolbar item after the first is pushed down by itemSpacing; the first one sits just
        // below topPadding.
        penButtonLayoutParams.topMargin = this.itemSpacing;
        penButton.setLayoutParams(penButtonLayoutParams);
        penButton.setImageResource(R.drawable.xiangpi_n);
        penButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolbar.addView(penButton);

        this.blueButton = new ImageView(context);
        LinearLayout.LayoutParams blueButtonLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30),
                DensityUtils.dp2px(context, 30));
        blueButtonLayoutParams.topMargin = this.itemSpacing;
        blueButton.setLayoutParams(blueButtonLayoutParams);
        blueButton.setImageResource(R.drawable.lanse_s);
        blueButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolbar.addView(blueButton);

        this.redButton = new ImageView(context);
        LinearLayout.LayoutParams redButtonLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30),
                DensityUtils.dp2px(context, 30));
        redButtonLayoutParams.topMargin = this.itemSpacing;
        redButton.setLayoutParams(redButtonLayoutParams);
        redButton.setImageResource(R.drawable.hongse_n);
        redButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolbar.addView(redButton);

        this.blackButton = new ImageView(context);
        LinearLayout.LayoutParams blackButtonLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30),
                DensityUtils.dp2px(context, 30));
        blackButtonLayoutParams.topMargin = this.itemSpacing;
        blackButton.setLayoutParams(blackButtonLayoutParams);
        blackButton.setImageResource(R.drawable.heise_n);
        blackButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolbar.addView(blackButton);

        this.sizeBar = new JindutiaoView(context);
        LinearLayout.LayoutParams sizeBarLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 60));
        sizeBarLayoutParams.topMargin = this.itemSpacing;
        sizeBar.setLayoutParams(sizeBarLayoutParams);
        toolbar.addView(sizeBar);
        sizeBar.setCW(DensityUtils.dp2px(context, 5));

        this.pencilButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing when mode 1 is already active. penButton has no such check and
                // reapplies mode 2 on every tap.
                if (drawView.getmMode() != 1) {
                    updatePenButtons(1);
                    drawView.setMode(1);
                }
            }
        });

        this.penButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updatePenButtons(2);
                drawView.setMode(2);

            }
        });

        this.blueButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button images and the pen colour are set from the same constant, so the
                // highlighted button matches the stroke colour.
                updateColorButtons(blueColor);
                drawView.setPenColor(blueColor);
            }
        });

        this.redButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateColorButtons(redColor);
                drawView.setPenColor(redColor);
            }
        });

        this.blackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateColorButtons(blackColor);
                drawView.setPenColor(blackColor);
            }
        });

        this.sizeBar.setOnClickListener(new OnClickListener() {

            // cycles the pen size: 0 large, 1 medium, 2 small
            @Override
            public void onClick(View v) {
                // Starting from the default PType of 1, taps go to 2 (small), then 0 (large), then
                // back to 1 (medium). Any value other than 0 or 1 falls into the last branch and
                // restarts at large.
                if (sizeBar.getPType() == 0) {
                    sizeBar.setPType(1);
                    drawView.setPenSize(sizeMedium);
                } else if (sizeBar.getPType() == 1) {
                    sizeBar.setPType(2);
                    drawView.setPenSize(sizeSmall);
                } else {
                    sizeBar.setPType(0);
                    drawView.setPenSize(sizeLarge);
                }
            }
        });

        this.closeButton = new ImageView(context);
        // Pinned to the bottom-right corner, 23dp up from the bottom. With 10dp right margin plus
        // 30dp width plus 10dp, it fills the 50dp toolbar column, centred.
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 30));
        closeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        closeLayoutParams.bottomMargin = DensityUtils.dp2px(context, 23);
        closeLayoutParams.rightMargin = DensityUtils.dp2px(context, 10);
        closeButton.setLayoutParams(closeLayoutParams);
        closeButton.setImageResource(R.drawable.hongseguanbi);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(closeButton);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides first, then lets the owner restore whatever the overlay covered.
                hide();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // Runs last because it sets images on the toolbar buttons created above.
        this.applyDefaults();
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Only a change of mode calls drawView.init(); reopening in the same mode skips that call.
     * 0xFFFFFFFF is opaque white, and 0x00FFFFFF has zero alpha, so the content under the overlay
     * shows through. The layout is made visible on every call.
     */
    public void setBackgroundMode(boolean white) {
        if (white != whiteBackground) {
            this.drawView.init();
        }

        if (white) {
            this.drawView.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.drawView.setBackgroundColor(0x00FFFFFF);
        }
        this.whiteBackground = white;

        this.setVisibility(View.VISIBLE);
    }

    public void setFollowTimePractiseDrawPicLayoutListener(CloseListener l) {
        this.listener = l;
    }

    /**
     * The drawView check passes once init has created the view. Setting sizeBar's PType to 1
     * matches the medium pen size set here, which is where the size cycle starts.
     */
    private void applyDefaults() {
        this.sizeLarge = DensityUtils.dp2px(context, 16);
        this.sizeMedium = DensityUtils.dp2px(context, 8);
        this.sizeSmall = DensityUtils.dp2px(context, 2);


        updatePenButtons(1);
        if (this.drawView != null) {
            drawView.setMode(1);
            drawView.setPenColor(blueColor);
            drawView.setPenSize(sizeMedium);
        }
        updateColorButtons(blueColor);
        this.sizeBar.setPType(1);
    }

    // mode 1 highlights the brush, any other mode the eraser
    private void updatePenButtons(int mode) {
        if (mode == 1) {
            pencilButton.setImageResource(R.drawable.huabi_s);
            penButton.setImageResource(R.drawable.xiangpi_n);
        } else {
            pencilButton.setImageResource(R.drawable.huabi_n);
            penButton.setImageResource(R.drawable.xiangpi_s);
        }
    }

    /**
     * A colour other than the three constants matches no case and leaves all three images
     * unchanged.
     */
    private void updateColorButtons(int selectedColor) {
        switch (selectedColor) {
            case redColor:
                blueButton.setImageResource(R.drawable.lanse_n);
                redButton.setImageResource(R.drawable.hongse_s);
                blackButton.setImageResource(R.drawable.heise_n);
                break;
            case blueColor:
                blueButton.setImageResource(R.drawable.lanse_s);
                redButton.setImageResource(R.drawable.hongse_n);
                blackButton.setImageResource(R.drawable.heise_n);
                break;
            case blackColor:
                blueButton.setImageResource(R.drawable.lanse_n);
                redButton.setImageResource(R.drawable.hongse_n);
                blackButton.setImageResource(R.drawable.heise_s);
                break;
        }
    }
}
