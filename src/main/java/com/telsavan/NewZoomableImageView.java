/*
 * An image view that draws through its own Matrix: the image starts fitted and centered, a
 * two-finger pinch scales it between the fitted size and five times that size, and a one-finger
 * drag pans it. Each change goes through fixTranslation, which keeps a smaller image centered and
 * stops a larger one from showing empty margins, before setImageMatrix applies it. fitScale, set
 * by fitImageToView, is the lower zoom bound, and a new drawable or a new view size refits the
 * image and discards the current zoom and pan. A touch that ends without passing the touch slop
 * and without a second finger is reported as a click.
 */
package com.telsavan;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * 두 손가락으로 확대/축소하고 한 손가락으로 끌어 옮기는 이미지뷰 (사진 크게 보기)
 * 움직이지 않고 떼면 클릭으로 처리한다.
 */
public class NewZoomableImageView extends AppCompatImageView {

    // 화면에 맞춘 크기 대비 최대 확대 배율
    private static final float MAX_ZOOM = 5f;

    /**
     * Holds the whole current transform; it is changed in place and set on the view again after
     * each change.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Reused buffer for getValues, so scale events allocate no new array.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Previous pointer position, used to compute the pan delta of each move.
     */
    private final PointF lastTouch = new PointF();
    /**
     * Where the gesture began; the distance from here is compared with touchSlop to tell a click
     * from a drag.
     */
    private final PointF startTouch = new PointF();

    private ScaleGestureDetector scaleDetector;
    private int touchSlop;
    /**
     * Scale at which the whole image fits the view; it stays 1 until both a drawable and a view
     * size exist.
     */
    private float fitScale = 1f;
    private boolean isMoved;

    public NewZoomableImageView(Context context) {
        this(context, null);
    }

    public NewZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float currentScale = getCurrentScale();
                // Clamps the new scale, e.g. with fitScale 0.5, a current scale of 2.4 and a pinch
                // factor of 1.2 the result would be 2.88, which is capped at 2.5, so factor
                // becomes about 1.042.
                float targetScale = Math.max(fitScale, Math.min(currentScale * detector.getScaleFactor(), fitScale * MAX_ZOOM));
                float factor = targetScale / currentScale;

                // Scaling about the gesture focus keeps the point under the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });

        // Usually returns early here because the view has no size yet; onSizeChanged does the real
        // fit.
        fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so it can follow pinches while the drag
        // logic below runs.
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                startTouch.set(event.getX(), event.getY());
                isMoved = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // 두 손가락 터치는 클릭이 아니다
                isMoved = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // No panning while a pinch is in progress or while more than one finger is down.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    if (Math.abs(event.getX() - startTouch.x) > touchSlop || Math.abs(event.getY() - startTouch.y) > touchSlop) {
                        isMoved = true;
                    }

                    // Once the slop is passed, panning follows every move; the movement made
                    // before that is not applied, because lastTouch advances on every move.
                    if (isMoved) {
                        matrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                        fixTranslation();
                        setImageMatrix(matrix);
                    }
                    lastTouch.set(event.getX(), event.getY());
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // 남은 손가락 위치부터 다시 끌기
                int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers, lifting index 0 leaves index 1 and the reverse; resetting
                // lastTouch stops the image jumping when the remaining finger next moves.
                lastTouch.set(event.getX(remainIndex), event.getY(remainIndex));
                break;

            case MotionEvent.ACTION_UP:
                if (!isMoved) {
                    performClick();
                }
                break;
        }

        // Always consumes the event, so later move and up events keep arriving.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 이미지를 뷰 크기에 맞춰 가운데 놓는다.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();

        // 상위 생성자에서 호출될 때는 아직 필드가 없다
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }

        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();

        // Takes the smaller ratio so the whole image fits, e.g. a 2000x1000 image in a 1080x1920
        // view gives min(0.54, 1.92) = 0.54. It is drawn at 1080x540 and shifted down by 690 to be
        // centered.
        fitScale = Math.min(getWidth() / drawableWidth, getHeight() / drawableHeight);

        // reset drops any zoom or pan, so each new drawable or size starts fitted.
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - drawableWidth * fitScale) / 2f, (getHeight() - drawableHeight * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * 이미지가 뷰보다 작으면 가운데, 크면 빈 곳이 생기지 않게 위치를 맞춘다.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Gives the image bounds in view coordinates under the current transform.
        matrix.mapRect(rect);

        matrix.postTranslate(getFixDelta(rect.left, rect.right, getWidth()), getFixDelta(rect.top, rect.bottom, getHeight()));
    }

    private float getFixDelta(float start, float end, float viewSize) {
        float contentSize = end - start;

        if (contentSize <= viewSize) {
            // Centers content that fits, e.g. view 1000 and content 600 starting at 50: the shift
            // is 150, so the content starts at 200.
            return (viewSize - contentSize) / 2f - start;
        } else if (start > 0) {
            // Larger content that leaves a gap at the start is pulled back to 0, e.g. a start of
            // 100 gives -100.
            return -start;
        } else if (end < viewSize) {
            // With a gap at the end, the content is shifted so its end meets the view edge.
            return viewSize - end;
        }

        return 0;
    }

    private float getCurrentScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
}
