/*
 * A RelativeLayout that inflates its own layout resource into itself and keeps references to a
 * background image, a title, an icon, an info text and a public LinearLayout container. Both
 * constructors run the same initView setup, so the children are found whether the view is built in
 * code or from XML.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.zgtclive.R;

public class ZgTcLiveOverToBackLayout extends RelativeLayout {

    private Context context;
    public LinearLayout overLayout;
    private ImageView bgImage;
    private TextView overTitle;
    private ImageView iconView;
    private TextView infoText;
    public ZgTcLiveOverToBackLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        // With this view as root and attach set to true, the inflated children become children of
        // this layout, and the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_overtoback,ZgTcLiveOverToBackLayout.this,true);
        bgImage=(ImageView)view.findViewById(R.id.zgtc_iv_bg);
        overTitle=(TextView)view.findViewById(R.id.zgtc_tv_title_over);
        overLayout=(LinearLayout)view.findViewById(R.id.zgtc_ll_over);
        iconView=(ImageView)view.findViewById(R.id.zgtc_iv_icon);
        infoText=(TextView)view.findViewById(R.id.zgtc_tv_info);
    }

    public ZgTcLiveOverToBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
