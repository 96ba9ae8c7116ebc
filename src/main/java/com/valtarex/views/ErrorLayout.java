/*
 * Error panel that setDiss hides and that setNetErr or setNullErr shows, each first loading its
 * own image into the shared imageView.
 */
package com.valtarex.views;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ErrorLayout  extends RelativeLayout {

    private int netErrorImageRes;

    private int nullErrorImageRes;

    ImageView imageView;

    public void setDiss() {
        setVisibility(GONE);
    }

    public void setNetErr() {
        // An exception from setting the image is only printed, so the panel still becomes visible.
        try {
            imageView.setImageResource(netErrorImageRes);
        }catch (Exception e){
            e.printStackTrace();
        }
        setVisibility(VISIBLE);
    }

    public void setNullErr() {
        try {
            imageView.setImageResource(nullErrorImageRes);
        }catch (Exception e){
            e.printStackTrace();
        }
        setVisibility(VISIBLE);
    }

    protected ErrorLayout() {
        super(null);
    }

}
