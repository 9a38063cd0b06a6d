package support.compat.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An AlertDialog whose builder shows the list its caller puts in params. */
public class CompatAlertDialog {
    public static class AlertDialogBuilder extends AlertDialog.Builder {
        public final AlertController.AlertParams params = new AlertController.AlertParams();

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog show() {
            setItems(params.mItems, params.mOnClickListener);
            return super.show();
        }
    }
}
