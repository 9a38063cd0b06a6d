/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.g;

/** Its pre-login callback: a code (1000 when the number can be had) and the result. */
public interface h {
    void a(int code, String result);
}
