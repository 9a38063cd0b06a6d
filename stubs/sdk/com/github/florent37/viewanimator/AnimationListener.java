/* Stand-in for the ViewAnimator library (not served by any registry here): stage listeners. */
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
