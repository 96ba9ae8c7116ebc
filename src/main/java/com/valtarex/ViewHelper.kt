/*
 * Holds view helpers: a rounded background with one fixed fill colour, a dash-joined string of
 * attribute values, and Glide options that round all corners and show a placeholder drawable.
 */
package com.valtarex

import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.request.RequestOptions
import com.valtarex.image.GlideOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.kucun.bean.GoodsAttributeArrBean

object ViewHelper {

    fun createRoundedBackground(radius: Float) : GradientDrawable {
        return GradientDrawable().apply {
            setColor(0xFFF8F8F8.toInt())
            cornerRadius = radius
        }
    }

    /**
     * Joins only the non-empty attributeValue entries with "-", so a null or empty value adds
     * neither text nor separator; e.g. "Red", null, "L" gives "Red-L", and a null or empty list
     * gives "".
     */
    fun joinAttributeValues(list:List<GoodsAttributeArrBean>?):String{
        if (list.isNullOrEmpty()){
            return ""
        }
        val s = StringBuilder()
        var i = 0
        val l = list.size
        do{
            val item = i++
            val arr = list[item]
            val text = arr.attributeValue ?: ""
            if(text.isNotEmpty()){
                if(s.isNotEmpty()){
                    s.append("-")
                }
                s.append(text)
            }
        }while (i < l)
        return s.toString()
    }

    fun roundedImageOptions(radius:Int): RequestOptions {
        return GlideOptions.getRoundedOptions(radius,RoundedCornersTransformation.CornerType.ALL,R.drawable.zhanwei_fang)
    }
}
