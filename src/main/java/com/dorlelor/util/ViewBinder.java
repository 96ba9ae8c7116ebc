/*
 * Static helpers that scale sizes to the screen against reference sizes of 750 by 1334, and fill
 * list-item or title-bar views from text and resource ids. A view gets its text or image when the
 * value is present and is made invisible otherwise, which keeps its space in the layout. Any
 * exception, including the explicit one for a null required view, is caught and printed, and views
 * after the failing step stay unset.
 */
package com.dorlelor.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.view_common.CircleNumBgNTextView;

public class ViewBinder {

    /**
     * Opaque ARGB near-white. titleBarColor copies it once when the class loads, so later changes
     * to defaultColor do not reach titleBarColor.
     */
    public static int defaultColor = 0xFFFCFCFC;
    /** The title and status bar colour, under the name some screens read. */
    public static int titleBarColor = defaultColor;

    /**
     * Passes the original size, the 1334 reference height and the real screen height to
     * ScreenConfig.scale.
     */
    public static float scaleHeight(Context con,float org){
        int height = ScreenUtils.getScreenHeight(con);
        return ScreenConfig.scale(org,1334f,height);
    }
    /**
     * Width version of scaleHeight, using the 750 reference width.
     */
    public static float scaleWidth(Context con,float org){
        int width = ScreenUtils.getScreenWidth(con);
        return ScreenConfig.scale(org,750f,width);
    }
    public static void bindItem(TextView tvTitle, String title,
                                ImageView imgLeft, int imgLeftId,
                                TextView ltTv, String ltRText,
                                TextView tvContent, String content,
                                ImageView imgRight, int imgRight_id,
                                View lineView, int lineHeight) {
        try {
            // Throwing here jumps to the catch below, so a missing view only prints a stack trace
            // and no view is changed.
            if (tvTitle == null || ltTv == null || tvContent == null || imgLeft == null || imgRight == null)
                throw new Exception("view is null");

            // Text is set to dark grey and both icons are tinted. SRC_ATOP paints the tint over
            // the drawable's visible pixels and keeps its transparency.
            tvTitle.setTextColor(0xFF505050);
            tvContent.setTextColor(0xFF505050);
            ltTv.setTextColor(0xFF505050);
            imgLeft.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
            imgRight.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.INVISIBLE);
            }

            // Resource id 0 means no image, since Android never assigns 0 as a resource id.
            if (imgLeftId != 0) {
                imgLeft.setVisibility(View.VISIBLE);
                imgLeft.setImageResource(imgLeftId);
            } else {
                imgLeft.setVisibility(View.INVISIBLE);
            }


            if (!TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            } else {
                tvContent.setVisibility(View.INVISIBLE);
            }


            if (imgRight_id != 0) {
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setImageResource(imgRight_id);
            } else {
                imgRight.setVisibility(View.INVISIBLE);
            }


            // Unlike the other views, this one stays visible with its text cleared when ltRText is
            // empty.
            if (!TextUtils.isEmpty(ltRText)) {
                ltTv.setVisibility(View.VISIBLE);
                ltTv.setText(ltRText);
            } else {
                ltTv.setText("");
                ltTv.setVisibility(View.VISIBLE);
            }
            // A non-zero height shows the line at full parent width and that height in pixels;
            // LinearLayout params match a LinearLayout parent. Zero removes the line with GONE,
            // which also frees its space.
            if (lineHeight != 0) {
                lineView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
                lineView.setLayoutParams(llp);
            } else {
                lineView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void bindCircleItem(
            TextView tvTitle, String title,
            CircleNumBgNTextView leftCirvleTv, String leftCirvleMsg,
            TextView ltTv, String ltRText,
            CircleNumBgNTextView rightCirvleTv, String rightCirvleMsg) {
        try {
            // Same null rule as bindItem, but no colours or line are set here, and ltTv becomes
            // invisible when its text is empty.
            if (tvTitle == null || leftCirvleTv == null || ltTv == null || rightCirvleTv == null)
                throw new Exception("view is null");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(leftCirvleMsg)) {
                leftCirvleTv.setVisibility(View.VISIBLE);
                leftCirvleTv.setText(leftCirvleMsg);
            } else {
                leftCirvleTv.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(ltRText)) {
                ltTv.setVisibility(View.VISIBLE);
                ltTv.setText(ltRText);
            } else {
                ltTv.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(rightCirvleMsg)) {
                rightCirvleTv.setVisibility(View.VISIBLE);
                rightCirvleTv.setText(rightCirvleMsg);
            } else {
                rightCirvleTv.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void initTitleBar(TextView tvTitle, String title,
                                    ImageView imgLeft, int imgLeftId,
                                    TextView ltTv, String ltRText,
                                    TextView tvContent, String content,
                                    ImageView imgRight, int imgRight_id,
                                    View lineView, int lineHeight) {
        // Forwards every argument unchanged to bindItem.
        bindItem(tvTitle, title, imgLeft, imgLeftId, ltTv, ltRText, tvContent, content, imgRight, imgRight_id, lineView, lineHeight);
    }
}
