package ui.widget.color;

/** Colour helper of the tab title views: blends two ARGB colours by a fraction. */
public final class BindHelper {
  private BindHelper() {
  }

  /** The colour a fraction of the way from {@code from} (0) to {@code to} (1). */
  public static int evaluateColor(float fraction, int from, int to) {
    return d.s.a.c.a.b.a.evaluate(fraction, from, to);
  }
}
