/* Stand-in for the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt): */
package d.m.a.j;

import android.view.View;

/** A custom view laid over its auth page: whether it is in the title bar or closes the page, the view, its click listener. */
public class j {
    public boolean a;
    public boolean b;
    public View c;
    public Object d;
}
