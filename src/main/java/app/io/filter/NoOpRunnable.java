package app.io.filter;

import n1.b.e0.a_2;

public final class NoOpRunnable implements a_2 {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
