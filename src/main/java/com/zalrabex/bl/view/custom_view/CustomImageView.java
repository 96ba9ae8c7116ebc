/*
 * Shows a drawable that the user drags with one finger and pinch-zooms and twists with two, all by
 * editing one shared Matrix. After each gesture step, applyMatrix pushes the matrix to the view
 * and remaps imageRect, the image's box on screen. That box is the pivot for scaling and rotation
 * and the limit for dragging. A layout pass fits and centers the image and records that fit as
 * baseScale. When one of two fingers lifts, the matrix is pulled back inside the scale limits and
 * turned to a right angle, and the animator eases the nine matrix values from the old state to the
 * new one.
 */
package com.zalrabex.bl.view.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrabex.bl.R;

class CustomImageView extends AppCompatImageView {

    //是否可以拖动
    private boolean dragging = false;
    //是否可以旋转
    private boolean rotating = false;
    //是否可以缩放
    private boolean scaling = false;
    //是否可以自动归位
    private boolean canBackTranslate;
    //是否可以自动旋转
    private boolean canBackRotate;
    //是否可以自动缩放
    private boolean canBackScale;
    //大最缩放比例
    private float maxScale = 3.0f;
    //最小缩放比例
    private float minScale = 0.8f;
    /**
     * The one transform that gestures, the snap-back animation and fitImage all write; applyMatrix
     * must follow any change so that the view and imageRect stay in step.
     */
    final private Matrix matrix = new Matrix();
    final private PointF lastTouch = new PointF();
    final private PointF midPoint = new PointF();

    /**
     * Finger spacing at the previous event; each move divides the new spacing by this to get the
     * step's zoom factor.
     */
    private float lastDistance; // used in scaling
    /**
     * Drawable bounds mapped through the matrix into view coordinates; once the image is rotated
     * this is the axis-aligned box around it.
     */
    final private RectF imageRect = new RectF();
    final private PointF lastVector = new PointF();
    /**
     * The fit scale from fitImage; minScale and maxScale are ratios of currentScale to this value.
     */
    private float baseScale = 1f;
    /**
     * Running product of every pinch factor, including baseScale, kept so limitScale can compare
     * it without reading it back from the matrix.
     */
    private float currentScale = 1f;

    /**
     * Matrix snapshots before and after the snap-back, which the animator blends between.
     */
    private float[] startValues = new float[9];
    private float[] endValues = new float[9];

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        setScaleType(ScaleType.MATRIX);
        // The defaults here match the field initializers, so a layout without these attributes
        // behaves like the bare fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        maxScale = typedArray.getFloat(R.styleable.CustomImageView_max_scale_factor, 3f);
        minScale = typedArray.getFloat(R.styleable.CustomImageView_min_scale_factor, 0.8f);
        boolean trans = typedArray.getBoolean(R.styleable.CustomImageView_can_back_translate, true);
        boolean rota = typedArray.getBoolean(R.styleable.CustomImageView_can_back_rotate, true);
        boolean scale = typedArray.getBoolean(R.styleable.CustomImageView_can_back_scale, true);
        int animTime = typedArray.getInt(R.styleable.CustomImageView_animator_time, 300);
        typedArray.recycle();
        setMaxScale(maxScale);
        setMinScale(minScale);
        setCanBackTranslate(trans);
        setCanBackRotate(rota);
        setCanBackScale(scale);
        // The animator and both listeners are field initializers, which run before the constructor
        // body calls init, so they already exist here.
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        setAnimDuration(animTime);
    }

    private ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float[] animValues = new float[9];
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Blends each matrix entry in a straight line. For example, a scale entry going from 2
            // to 3 reads 2.5 at ratio 0.5.
            float ratio = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                animValues[i] = startValues[i] + (endValues[i] - startValues[i]) * ratio;
            }
            matrix.setValues(animValues);
            applyMatrix();
        }
    };
    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Android also calls onAnimationEnd after cancel, so a touch that cancels the
            // animation jumps the matrix straight to its target.
            matrix.setValues(endValues);
            applyMatrix();
        }
    };

    private void fitImage() {
        matrix.reset();
        updateImageRect();
        // Fits the whole image inside the view. For example, a 540×1200 drawable in a 1080×1920
        // view gets min(2, 1.6) = 1.6.
        float scale = Math.min(getWidth() / imageRect.width(), getHeight() / imageRect.height());
        baseScale = scale;
        currentScale = baseScale;
        matrix.postScale(scale, scale, imageRect.centerX(), imageRect.centerY());
        // Moves the scaled image's center onto the view's pivot point, which is the view's center
        // unless a pivot was set.
        matrix.postTranslate(getPivotX() - imageRect.centerX(), getPivotY() - imageRect.centerY());
        applyMatrix();
    }

    private void updateImageRect() {
        if (getDrawable() != null) {
            imageRect.set(getDrawable().getBounds());
            // With a freshly reset matrix this leaves imageRect equal to the drawable bounds,
            // which fitImage relies on.
            matrix.mapRect(imageRect);
        }
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF midPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    private float angleBetween(PointF vec1, PointF vec2) {
        float theta1 = (float) Math.atan2(vec1.y, vec1.x);
        float theta2 = (float) Math.atan2(vec2.y, vec2.x);
        // Signed turn from vec1 to vec2. For example, (100,0) to (0,100) gives 90 − 0 = 90
        // degrees.
        return (float) Math.toDegrees(theta2 - theta1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so each one throws away the user's gestures and refits the
        // image.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any snap-back in progress, so the new drag starts from wherever the image
                // is now.
                animator.cancel();
                dragging = true;
                rotating = false;
                scaling = false;
                lastTouch.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                animator.cancel();
                dragging = false;
                // Only the second finger sets the pinch baselines; a third finger leaves the
                // current pinch as it is.
                if (event.getPointerCount() == 2) {
                    rotating = true;
                    scaling = true;
                    PointF pointF = midPoint(event);
                    midPoint.set(pointF.x, pointF.y);
                    lastDistance = spacing(event);
                    lastVector.set(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // getX() and getY() read the first pointer; translateBy may refuse the step,
                    // but lastTouch moves on either way.
                    translateBy(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    lastTouch.set(event.getX(), event.getY());
                }
                if (scaling) {
                    // Zoom factor for this step. For example, fingers that spread from 200 px to
                    // 250 px scale by 1.25.
                    scaleBy(spacing(event) / lastDistance);
                    lastDistance = spacing(event);
                }

                if (rotating) {
                    PointF vec = new PointF(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    rotateBy(angleBetween(lastVector, vec));
                    lastVector.set(vec.x, vec.y);
                }
                // Also refreshes imageRect, so the next move pivots and bounds-checks against the
                // updated image.
                applyMatrix();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouch.set(0, 0);
                dragging = false;
                scaling = false;
                rotating = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means one finger remains.
                if (event.getPointerCount() == 2) {
                    scaling = false;
                    rotating = false;
                    dragging = false;
                    midPoint.set(0, 0);
                    lastDistance = 0f;
                    lastVector.set(0, 0);
                }
                // Two or more fingers remain, so the pinch goes on without snap-back.
                if (event.getPointerCount() > 2) {
                    break;
                }
                // The matrix is left at the target while the animator runs; its first frame, at
                // ratio 0, puts the start values back.
                matrix.getValues(startValues);
                if (canBackScale) {
                    limitScale();
                    // Remaps the box after rescaling, so alignRotation pivots on the rescaled
                    // center.
                    updateImageRect();
                }
                if (canBackRotate) {
                    alignRotation();
                    updateImageRect();
                }
                matrix.getValues(endValues);
                animator.start();
                break;

        }
        return true;
    }

    // 旋转到最接近的90度整数倍
    protected void alignRotation() {
        float[] values = {1f, 0f};
        matrix.mapVectors(values);
        // Angle in degrees of the image's x axis, found by mapping a unit vector, in the range
        // −180 to 180. For example, −100 falls in the 90 band, becomes −90, and the image turns by
        // 10 degrees.
        float curAngle = (float) Math.toDegrees((float) Math.atan2(values[1], values[0]));
        float targetAngle = Math.abs(curAngle);
        float dstAngle = 0;
        if (targetAngle > 45 && targetAngle <= 135) {
            dstAngle = 90;
        } else if (targetAngle > 135 && targetAngle <= 225) {
            dstAngle = 180;
        } else if (targetAngle > 225 && targetAngle <= 315) {
            dstAngle = 270;
        } else {
            dstAngle = 0;
        }
        if (curAngle < 0) {
            dstAngle = -dstAngle;
        }
        matrix.postRotate(dstAngle - curAngle, imageRect.centerX(), imageRect.centerY());
    }

    protected void limitScale() {
        float scaleBack = 1f;
        // For example, with baseScale 1.6 and currentScale 6.4 the ratio is 4, above 3, so
        // scaleBack = (1.6 / 6.4) × 3 = 0.75 and currentScale becomes 4.8.
        if (currentScale / baseScale < minScale) {
            scaleBack = (baseScale / currentScale) * minScale;
            currentScale = baseScale * minScale;
        } else if (currentScale / baseScale > maxScale) {
            scaleBack = (baseScale / currentScale) * maxScale;
            currentScale = baseScale * maxScale;
        }
        matrix.postScale(scaleBack, scaleBack, imageRect.centerX(), imageRect.centerY());
    }

    // 图片移动后距视图边缘不足20像素时不移动
    protected void translateBy(float dx, float dy) {
        // Drops the whole step if any edge would cross the 20 px margin. For example, in a 1000 px
        // wide view, left 970 plus dx 15 gives 985, which is past 980.
        if (imageRect.left + dx > getWidth() - 20 || imageRect.right + dx < 20
                || imageRect.top + dy > getHeight() - 20 || imageRect.bottom + dy < 20) {
            return;
        }
        matrix.postTranslate(dx, dy);
    }

    protected void scaleBy(float scale) {
        currentScale *= scale;
        // Zooms about the image's own center, not the point between the fingers.
        matrix.postScale(scale, scale, imageRect.centerX(), imageRect.centerY());
    }

    protected void rotateBy(float angle) {
        matrix.postRotate(angle, imageRect.centerX(), imageRect.centerY());
    }

    protected void applyMatrix() {
        setImageMatrix(matrix);
        updateImageRect();
    }

    //动画时长
    public void setAnimDuration(long time) {
        animator.setDuration(time);
    }

    //是否可以自动归位
    public void setCanBackTranslate(boolean canBackTranslate) {
        this.canBackTranslate = canBackTranslate;
    }

    //是否可以自动旋转
    public void setCanBackRotate(boolean canBackRotate) {
        this.canBackRotate = canBackRotate;
    }

    //是否可以自动缩放
    public void setCanBackScale(boolean canBackScale) {
        this.canBackScale = canBackScale;
    }

    //大最缩放比例
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    //最小缩放比例
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
