/*
 * Stand-in for MaterialRangeBar's RangeBar (com.appyvet:materialrangebar, not served by any
 * registry here), written from this app's calls: a bar of whole-number ticks from tickStart to
 * tickEnd with two pins that a finger drags; the pins stay circleMinInterval ticks apart. d_2 hears
 * every change of the pins, e hears the finger's lift.
 */
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface d_2 {
        void a(RangeBar rangeBar, int leftIndex, int rightIndex, String leftValue, String rightValue);
    }

    public interface e {
        void a(RangeBar rangeBar, int leftIndex, int rightIndex, String leftValue, String rightValue);
    }

    public float circleMinInterval;
    public int tickStart = 0;
    public int tickEnd = 5;
    private int leftIndex;
    private int rightIndex = Integer.MAX_VALUE;
    private boolean draggingLeft;
    private d_2 changeListener;
    private e handUpListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeBarChangeListener(d_2 listener) {
        changeListener = listener;
    }

    public void setOnRangeBarHandUpListener(e listener) {
        handUpListener = listener;
    }

    /**
     * Each tick is one whole unit from tickStart, without the library's tick interval or value
     * formatting.
     */
    public String getLeftPinValue() {
        return String.valueOf(tickStart + left());
    }

    public String getRightPinValue() {
        return String.valueOf(tickStart + right());
    }

    /**
     * Values outside tickStart to tickEnd are clamped to the ends, and pins closer than
     * circleMinInterval ticks keep their old place with no listener call; the library throws
     * IllegalArgumentException for out-of-range values.
     */
    public void setRangePinsByValue(float leftValue, float rightValue) {
        setPins(Math.round(leftValue) - tickStart, Math.round(rightValue) - tickStart);
    }

    private int count() {
        return Math.max(tickEnd - tickStart, 0);
    }

    private int left() {
        return Math.max(0, Math.min(leftIndex, count()));
    }

    private int right() {
        return Math.max(left(), Math.min(rightIndex, count()));
    }

    private void setPins(int left, int right) {
        int gap = (int) Math.ceil(circleMinInterval);
        left = Math.max(0, Math.min(left, count()));
        right = Math.max(0, Math.min(right, count()));
        if (right - left < gap) return;
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (changeListener != null) {
            changeListener.a(this, left, right, getLeftPinValue(), getRightPinValue());
        }
    }

    private float xOf(int index) {
        float start = getPaddingLeft() + getHeight() / 2f;
        float width = getWidth() - getPaddingRight() - getHeight() / 2f - start;
        return count() == 0 ? start : start + width * index / count();
    }

    private int indexAt(float x) {
        float start = xOf(0);
        float width = xOf(count()) - start;
        return width <= 0 ? 0 : Math.round((x - start) / width * count());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(index - left()) < Math.abs(index - right())
                        || (index <= left() && left() == right());
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched pin moves to the finger at once
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft && index != left()) setPins(index, right());
                if (!draggingLeft && index != right()) setPins(left(), index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handUpListener != null) {
                    handUpListener.a(this, left(), right(), getLeftPinValue(), getRightPinValue());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Draws only a track, the span between the pins and two plain circles, without the library's
     * tick marks and pin value bubbles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(count()), y, paint);
        paint.setColor(Color.rgb(255, 90, 120));
        canvas.drawLine(xOf(left()), y, xOf(right()), y, paint);
        canvas.drawCircle(xOf(left()), y, y / 2, paint);
        canvas.drawCircle(xOf(right()), y, y / 2, paint);
    }
}
