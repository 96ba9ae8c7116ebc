/*
 * Stacks a status-bar spacer above a CommonTitleLayout and offers helpers that put extra content
 * into that inner bar. createAddRoomTv and getRightIv add right-side views. buildTitles, or
 * initTitle with default arguments, adds a two-line title block. titleFTv and titleSTv are
 * lateinit, so setOneTitle and the setTwoTitle variants must run only after one of those calls.
 * setTitle writes instead to the inner bar's single centred title.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.AppConfig
import java.util.HashMap

class NCommonTitleLayout(context: Context) : BaseLinearLayout(context) {
    var statusV: View
    var titleRl: CommonTitleLayout
    lateinit var addRoomTv: BaseTextView
    lateinit var titleLL: BaseLinearLayout
    lateinit var titleFTv: BaseTextView
    lateinit var titleSTv: BaseTextView

    init {
        setV()
        val instance = ParamsUtil.instance
        statusV = View(context)
        // The spacer's height comes from AppConfig.statusBarTopPadding, which pushes the title bar
        // down by that amount.
        instance.applyLinearLayoutParams(
            statusV,
            instance.matchParent,
            AppConfig.statusBarTopPadding,
            instance.noMargin, instance.noMargin, instance.noMargin, instance.noMargin
        )
        addView(statusV)

        titleRl = CommonTitleLayout(context)
        titleRl.id = titleRl.hashCode()
        instance.applyLinearLayoutParams(
            titleRl,
            instance.matchParent,
            instance.buttonHeight,
            instance.noMargin, instance.noMargin, instance.noMargin, instance.noMargin
        )
        addView(titleRl)
    }

    /**
     * Each call adds a new outlined text view, 120 by 54 scaled, vertically centred at the right
     * of the inner bar, and repoints addRoomTv to it.
     */
    fun createAddRoomTv():BaseTextView{
        val instance = ParamsUtil.instance
        val map = HashMap<Int, Int>()
        addRoomTv = BaseTextView(context)
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        instance.applyRelativeRules(
            addRoomTv,
            instance.scaleHeight(120.0f).toInt(),
            instance.scaleHeight(54.0f).toInt(),
            instance.noMargin,
            instance.noMargin,
            instance.scaleWidth(30.0f).toInt(),
            instance.noMargin,
            map
        )
        instance.setScaledTextStyle(
            addRoomTv,
            resources.getColor(R.color.color_9b9ba5),
            26f
        )
        addRoomTv.gravity = Gravity.CENTER
        instance.setStrokeBackground(
            addRoomTv, ThemeColors.paleBlueGray, ThemeColors.surfaceGray,
            instance.scaleHeight(8.0f),0f,false
        )
        titleRl.addView(addRoomTv)
        return addRoomTv
    }
    /**
     * This delegates to addRightIv, so every call creates and adds another icon instead of
     * returning an existing one.
     */
    fun getRightIv():BaseImageView{
        return titleRl.addRightIv()
    }

    fun initTitle(){
        val instance = ParamsUtil.instance
        // The value 1 equals Gravity.CENTER_HORIZONTAL. Both margins are noMargin, so the block is
        // centred in the bar.
        buildTitles(1,instance.noMargin,instance.noMargin)
    }
    fun buildTitles(gravity: Int,leftMargin:Int,rightMargin:Int) {
        val instance = ParamsUtil.instance
        val map = HashMap<Int, Int>()
        titleLL= BaseLinearLayout(context)
        titleLL.setV()
        titleLL.gravity= Gravity.CENTER_VERTICAL
        //两个title
        //设置margin
        if ( leftMargin==instance.noMargin && rightMargin==instance.noMargin){
            map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        }else{
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        }

        instance.applyRelativeRules(
            titleLL,
            instance.wrapContent,
            instance.wrapContent,
            leftMargin,
            instance.noMargin,
            rightMargin,
            instance.noMargin,map
        )
        // Each call adds another title block, and the three fields point to the newest one.
        titleRl.addView(titleLL)

        titleFTv= BaseTextView(context)
        instance.applyLinearGravityParams(
            titleFTv,
            instance.wrapContent,
            instance.wrapContent,
            instance.noMargin,
            instance.noMargin,
            instance.noMargin,
            instance.noMargin,
            gravity
        )
        instance.setTextStyle(
            titleFTv,
            ThemeColors.charcoal,
            instance.largeTextSize
        )
        titleLL.addView(titleFTv)


        // The second line is smaller, at scaled 24, and lighter than the first.
        titleSTv= BaseTextView(context)
        instance.applyLinearGravityParams(
            titleSTv,
            instance.wrapContent,
            instance.wrapContent,
            instance.noMargin,
            instance.noMargin,
            instance.noMargin,
            instance.noMargin,gravity
        )
        instance.setTextStyle(
            titleSTv,
            ThemeColors.silverGray,
            instance.scaleHeight(24.0f)
        )
        titleLL.addView(titleSTv)
    }
    fun showLine(){
        titleRl.showLine()
    }
 //显示line并设置底色
    fun setCommonFirstType(){
        showLine()
        setNomalColor()
    }
    fun setNomalColor(){
        setBackgroundColor(ThemeColors.nearWhite)
    }

    fun setOneTitle(txt:String?){
        // Null and empty both clear the text while the view stays visible.
        if (txt==null|| txt.isEmpty()){
            titleFTv.setText("")
        }else{
            titleFTv.setText(txt)
        }
    }

    fun setTitle(txt:String?){
        if (txt==null|| txt.isEmpty()){
            titleRl.titleTv.setText("")
        }else{
            titleRl.titleTv.setText(txt)
        }
    }
    fun setTwoTitle(txt:String?){
        if (txt==null|| txt.isEmpty()){
            titleSTv.setText("")
        }else{
            titleSTv.setText(txt)
        }
    }
    /**
     * Unlike setTwoTitle, empty input here also hides the second line so that it takes no space in
     * the title block.
     */
    fun setTwoTitleByNull(txt:CharSequence?){
        if (txt==null|| txt.isEmpty()){
            titleSTv.setText("")
            titleSTv.visibility=GONE
        }else{
            titleSTv.visibility=VISIBLE
            titleSTv.setText(txt)
        }
    }
    /**
     * String arguments resolve to the String overload. Other CharSequences, such as styled text,
     * come here, and both behave the same.
     */
    fun setTwoTitle(txt:CharSequence?){
        if (txt==null|| txt.isEmpty()){
            titleSTv.setText("")
        }else{
            titleSTv.setText(txt)
        }
    }
}
