package com.obvovik.lanling.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.indicator.listener.NavigatorCallback;

/**
 * A MagicIndicator navigator of one circle a page, drawn in a row at the centre: the selected
 * page's circle in the selected colour at the largest radius, the others in the normal colour at
 * the smallest, growing and shrinking with the scroll. A tap on a circle tells the listener.
 */
public class ScaleCircleNavigator extends View implements NavigatorCallback {

    /** Told which circle was tapped. */
    public interface CircleClickListener {
        void onCircleClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF666666;
    private int currentIndex;
    private float offset;
    private CircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = (int) (2 * density + 0.5f);
        maxRadius = (int) (4 * density + 0.5f);
        circleSpacing = (int) (8 * density + 0.5f);
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        minRadius = Math.min(minRadius, maxRadius);
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        invalidate();
    }

    public void setCircleClickListener(CircleClickListener listener) {
        circleClickListener = listener;
    }

    /** The x of circle i's centre. */
    private float centerX(int i) {
        float width = circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * circleSpacing;
        return (getWidth() - width) / 2 + maxRadius + i * (2 * maxRadius + circleSpacing);
    }

    /** How much circle i is selected: 1 for the current page, less as the scroll leaves it. */
    private float selection(int i) {
        if (i == currentIndex) {
            return 1 - offset;
        }
        return i == currentIndex + 1 ? offset : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            float fraction = selection(i);
            paint.setColor(fraction >= 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), getHeight() / 2f, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onCircleClick(i);
                    break;
                }
            }
        }
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onDetached() {
    }
}
