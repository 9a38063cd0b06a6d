package app.indicator.navigator.model;

/**
 * Where one tab stands in the navigator, in its container's pixels.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int width() {
        return right - left;
    }

    public int centerX() {
        return left + width() / 2;
    }
}
