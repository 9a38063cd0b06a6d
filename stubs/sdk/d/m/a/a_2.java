/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its entry, got before each use. */
package d.m.a;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }
}
