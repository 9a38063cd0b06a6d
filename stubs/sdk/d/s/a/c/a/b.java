/*
 * Stand-in for the MagicIndicator library's colour blender (not served here), under the name the
 * obfuscated files import: b.a.evaluate(fraction, from, to) mixes two ARGB colours.
 */
package d.s.a.c.a;

public class b {
    public static final b a = new b();

    public int evaluate(float fraction, int from, int to) {
        return (int) ((from >>> 24) + ((to >>> 24) - (from >>> 24)) * fraction) << 24
                | (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * fraction) << 16
                | (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * fraction) << 8
                | (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * fraction);
    }
}
