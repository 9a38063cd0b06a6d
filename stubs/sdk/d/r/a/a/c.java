/* Stand-in for the ViewAnimator library (not served here): its stop listener under the obfuscated name the app's files use. */
package d.r.a.a;

public interface c extends com.github.florent37.viewanimator.AnimationListener.Stop {
}
