/*
 * Shows the drawable through three matrices. baseMatrix fits it centred in the view, suppMatrix
 * holds the user's zoom and pan, and drawMatrix combines the two and is passed to setImageMatrix.
 * The gesture callbacks only change suppMatrix and then call applyMatrix, which keeps the photo
 * against the view's edges and rebuilds drawMatrix. getScale reads suppMatrix, so 1 means fitted,
 * and getDisplayRect maps the drawable's bounds through drawMatrix for tap tests.
 */
package com.zalrabex.bl.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放图片: the photo is fitted in the centre, then pinched (1x..3x), dragged while zoomed, and
 * double-tapped to toggle 2x. Single taps go to the photo or the outside-photo listener.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * A scratch array for getScale, reused on each call.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the new total scale to 1..3 and posts only the ratio, around the gesture
                // focus. E.g. scale 2.5 with factor 1.5 asks for 3.75, is held at 3, and posts
                // 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging moves the photo only while it is zoomed. The detector reports distances
                // as previous minus current, so they are negated.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed photo snaps back to the fit; a fitted one zooms 2x about the tapped
                // point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            // Confirmed single taps wait out the double-tap window, so a double tap never also
            // counts as a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(PhotoView.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    /** The photo always shows fitted in the centre; zooming is done by the view itself. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // setImageMatrix only takes effect in MATRIX mode, so any other scale type is ignored.
        super.setScaleType(ScaleType.MATRIX);
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the photo is drawn in the view, or null when there is none. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Returns the same RectF on every call and overwrites it each time, so a caller that keeps
        // it must copy it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) {
            return; // called by the super constructor, before the fields are set
        }
        // A new image starts unzoomed and is fitted again.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // The base stays identity until both the view and the drawable report positive sizes.
        // onSizeChanged fits the photo again once the view has a size.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps a zoomed photo over the view's edges, then shows base * user matrix. */
    private void applyMatrix() {
        // drawMatrix must be current before getDisplayRect, which maps through it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            // On each axis, a photo no larger than the view is centred, and a larger one has any
            // gap at an edge closed. E.g. view width 1000 and a photo 1500 wide with left 50 give
            // dx = -50.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix so that later gestures start from the corrected
            // position, and drawMatrix is then rebuilt with it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view. Both detectors see
        // every event, so pinch, drag and taps can combine.
        return true;
    }
}
