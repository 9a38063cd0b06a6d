/*
 * Stand-in for SVGAPlayer's animation callback (not served here), under the name the obfuscated
 * files implement: a(frame, percent) per step, a() when finished, b() on each repeat.
 */
package d.x.a;

public interface b {
    void onPause();

    void a();

    void b();

    void a(int frame, double percentage);
}
