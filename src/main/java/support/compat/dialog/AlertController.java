package support.compat.dialog;

import android.content.DialogInterface;

/** An alert's parameters as the app's dialogs fill them in (appcompat keeps its own AlertController to itself). */
public class AlertController {
    public static class AlertParams {
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
    }
}
