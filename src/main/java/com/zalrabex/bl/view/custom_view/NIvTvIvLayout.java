/*
 * Builds a horizontal, vertically centered row from optional image and text children. Each add
 * method creates a new view and appends it, so the on-screen order follows the call order. The
 * public fields keep a reference to the most recent view of each kind.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NIvTvIvLayout extends LinearLayout {

    private Context context;

    public ImageView leftImage;
    public ImageView rightImage;
    public TextView textView;
    public NIvTvIvLayout(Context context) {
        super(context);
        // Gives the layout an id taken from its own hash code.
        this.setId(this.hashCode());
        this.context = context;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Width and height are pixels or LayoutParams constants, and the image is scaled to fit inside
     * them, centered. Calling again adds another image and leaves the earlier one in the row.
     */
    public void addLeftImage(int width,int height,int id){
        leftImage = new ImageView(context);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                width,
                height
        );
        lParam.gravity = Gravity.CENTER_VERTICAL;
        leftImage.setLayoutParams(lParam);
        leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftImage.setImageResource(id);
        addView(leftImage);
    }

    public void addRightImage(int width,int height,int id){
        rightImage = new ImageView(context);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                width,
                height
        );
        lParam.gravity = Gravity.CENTER_VERTICAL;
        rightImage.setLayoutParams(lParam);
        rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImage.setImageResource(id);
        addView(rightImage);
    }

    /**
     * Margins are in pixels, and textSize is applied as raw pixels rather than scaled sp.
     */
    public void addText(int color,int marginLeft,int marginRight,float textSize,String textString){
        textView = new TextView(context);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        lParam.leftMargin = marginLeft;
        lParam.rightMargin = marginRight;
        lParam.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lParam);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setTextColor(color);
        textView.setText(textString);
        addView(textView);
    }
}
