/*
 * RxJava Action with an empty run, shared as one INSTANCE for callers needing an Action without
 * effect.
 */
package app.io.filter;

import io.reactivex.functions.Action;

public final class NoOpRunnable implements Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
