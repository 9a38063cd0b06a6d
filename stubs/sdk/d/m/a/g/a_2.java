/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.g;

/** Its auth page action callback: the action type (2 protocol box, 3 login tap), its code and message. */
public interface a_2 {
    void a(int type, int code, String message);
}
