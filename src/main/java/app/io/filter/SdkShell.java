package app.io.filter;

/** The web core's shell, whose application a crash handler is made for. */
public final class SdkShell {
    private SdkShell() {
    }

    /** The application the web core's shell runs in. */
    public static final class Application {
    }
}
