/*
 * Holds a TextView root and a verify TextView. bind() looks up verify and throws a
 * NullPointerException naming the id when it is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.tangyu.yutian.R;

public final class VerifyBinding implements j1.d0.a_2 {
    public final TextView root;

    public final TextView verifyText;

    public VerifyBinding(TextView rootView, TextView verifyText) {
        this.root = rootView;
        this.verifyText = verifyText;
    }

    @Override
    public View a() {
        return root;
    }

    /** The verified mark (selected when the user is verified). */
    public TextView getVerify() {
        return verifyText;
    }

    public static VerifyBinding bind(View view) {
        // When view is a TextView, findViewById can match only the view itself. The lookup
        // succeeds only if view's own id is verify, and then root and verifyText are the same
        // object.
        TextView verifyText1 = view.findViewById(R.id.verify);
        if (verifyText1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("verify"));
        }
        return new VerifyBinding((TextView) view, verifyText1);
    }
}
