/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.g;

/** Its token callback: a code (1000 with a JSON result holding the token) and the result. */
public interface g {
    void a(int code, String result);
}
