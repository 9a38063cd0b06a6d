/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): its shared state. */
package d.m.a;

import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    /** Whether a number was fetched in advance, so the auth page may open: never, without the service. */
    public static final AtomicBoolean t = new AtomicBoolean();
    /** When the auth page was last opened (uptime, wall clock) and whether it is still unopened. */
    public static long j;
    public static long i;
    public static boolean s = true;
    /** The auth page's action handler. */
    public static e.k q;
}
