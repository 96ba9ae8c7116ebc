/*
 * A full-screen black overlay shows one message picture in a zoomable PhotoView and animates it
 * between the thumbnail's place in the chat and full size. setImage(pic, width, height) makes the
 * overlay visible, records the model and the size, starts loading the cropped picture and runs
 * animateIn. animateIn starts the view at the thumbnail scale and offset and animates it back to
 * scale 1 with no translation. A tap on or outside the photo runs animateOut, which plays the same
 * path in reverse and hides the overlay when it ends. Both animations compute scale and offset the
 * same way, so a change to one must be matched in the other.
 */
package com.melnodex.model_message.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.valtarex.R
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.models.MsgLocalPicModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.photoview.PhotoView
import java.util.HashMap
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 *
 * 图片大图浏览
 */

class MsgShowImageLayout constructor(context: Context) : FrameLayout(context) {

    /**
     * The only child, filling the layout; both of its tap listeners lead to animateOut.
     */
    var photoView: PhotoView

    lateinit var picModel: MsgLocalPicModel
    /**
     * Display width and height passed to setImage; they stay 0 until then, which makes both
     * animations return early.
     */
    var pw: Int = 0
    var ph: Int = 0


    init {
        val pu: ParamsUtil = ParamsUtil.getInstance()
        val rp = HashMap<Int, Int>()
        setBackgroundColor(Color.BLACK)
        photoView = PhotoView(context)
        pu.applyFrameLayoutParams(photoView, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        addView(photoView)
        photoView.setOnPhotoTapListener { _, _, _ ->
            animateOut()
        }
        photoView.setOnOutsidePhotoTapListener {
            animateOut()
        }

    }

    fun animateOut() {
        // Both animations do nothing until setImage has supplied a positive width and height.
        // setImage also assigns picModel, so these guards keep the lateinit picModel from being read
        // first.
        if (pw <= 0) return
        if (ph <= 0) return
        // Ratio of the picture's longer side to the matching display side, e.g. picW 200, picH
        // 100, pw 1000 gives 0.2; picW 200, picH 300, ph 1500 also gives 0.2.
        val whScale = if (picModel.picW > picModel.picH) {
            picModel.picW.toFloat() / pw
        } else {
            picModel.picH.toFloat() / ph
        }
        // Offset from the picture's centre to the parent's centre, e.g. parentCX 540 and picCX 200
        // give x2 340, so translationX ends at -340.
        val x2 = picModel.parentCX.toFloat() - picModel.picCX.toFloat()
        val y2 = picModel.parentCY.toFloat() - picModel.picCY.toFloat()
        val animatorSet = AnimatorSet()
        val objAnim11 = ObjectAnimator.ofFloat(photoView, "scaleX", 1f, whScale)
        val objAnim12 = ObjectAnimator.ofFloat(photoView, "scaleY", 1f, whScale)
        val objAnim13 = ObjectAnimator.ofFloat(photoView, "translationX", 0f, -x2)
        val objAnim14 = ObjectAnimator.ofFloat(photoView, "translationY", 0f, -y2)

        // All four properties run together, linearly, for 300 ms.
        animatorSet.play(objAnim11).with(objAnim12).with(objAnim13).with(objAnim14)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The overlay is hidden only once the shrink has finished playing.
            override fun onAnimationEnd(animation: Animator) {
                hide(false)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animatorSet.start()
    }

    fun hide(animated: Boolean) {
        setVisibility(View.GONE)
    }

    /**
     * Transforms are reset before the guards, so a view left shrunk by an earlier animateOut shows
     * at full size even when the animation is skipped.
     */
    fun animateIn() {
        photoView.setScaleX(1f)
        photoView.setScaleY(1f)
        photoView.setTranslationX(0f)
        photoView.setTranslationY(0f)
        if (pw <= 0) return
        if (ph <= 0) return
        val whScale = if (picModel.picW > picModel.picH) {
            picModel.picW.toFloat() / pw
        } else {
            picModel.picH.toFloat() / ph
        }
        val x2 = picModel.parentCX.toFloat() - picModel.picCX.toFloat()
        val y2 = picModel.parentCY.toFloat() - picModel.picCY.toFloat()
        val animatorSet = AnimatorSet()
        val objAnim11 = ObjectAnimator.ofFloat(photoView, "scaleX", whScale, 1f)
        val objAnim12 = ObjectAnimator.ofFloat(photoView, "scaleY", whScale, 1f)
        val objAnim13 = ObjectAnimator.ofFloat(photoView, "translationX", -x2, 0f)
        val objAnim14 = ObjectAnimator.ofFloat(photoView, "translationY", -y2, 0f)

        animatorSet.play(objAnim11).with(objAnim12).with(objAnim13).with(objAnim14)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        animatorSet.start()
    }


    /**
     * This overload only shows the overlay and logs its arguments; it loads no picture and starts
     * no animation.
     */
    fun setImage(url: String, width: Int, height: Int, top: Int, left: Int) {
        setVisibility(View.VISIBLE)
        DebugLog.info("当前数据 地址" + url + " \n 宽" + width + " 高" + height + " 顶部" + top + " 左侧" + left)
    }

    fun setImage(pic: MsgLocalPicModel, width: Int, height: Int) {
        setVisibility(View.VISIBLE)
        CommonUtils.measureView(this)
        // picModel, pw and ph must be set before animateIn, which reads all three.
        picModel = pic
        pw = width
        ph = height
        // The picture is cropped from the top to the model's own size, with a placeholder
        // drawable; animateIn starts at once without waiting for the load.
        LoadImageUtils.getInstanceLazy().loadCroppedImage(
            context,
            photoView,
            pic.picW,
            pic.picH,
            CropTransformation.CropType.TOP,
            pic.picUrl,
            0,
            RoundedCornersTransformation.CornerType.ALL,
            R.drawable.zhanwei_juxing
        )
        animateIn()
    }

}
