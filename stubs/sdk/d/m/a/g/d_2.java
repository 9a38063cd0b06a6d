/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.g;

/** Its init callback: a code (1022 when the service is ready) and a message. */
public interface d_2 {
    void a(int code, String message);
}
