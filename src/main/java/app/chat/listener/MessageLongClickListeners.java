/*
 * Holds two long-click listeners, one for received and one for sent video items. Each fetches its
 * item type from the pressed view and returns false when none is found. Otherwise it shows a
 * dialog with a single delete action. Choosing it records the click, removes the message from
 * MessageReceiver.sharedStore by its chatToken and dismisses the dialog.
 */
package app.chat.listener;

import android.content.DialogInterface;
import android.view.View;

import support.compat.dialog.AlertController;

import com.tangyu.yutian.R;
import com.uc.webview.export.internal.utility.a_2;

import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem;
import app.core.ui.feature.chat.data.item.send.SendVideoItem;
import app.chat.receive.MessageReceiver;
import app.track.ClickTracker;

import support.compat.dialog.CompatAlertDialog;

public class MessageLongClickListeners {
    // Offers a delete action for the long-pressed message.
    public static final View.OnLongClickListener textLongClickListener = (View v) -> {
        final ReceiveVideoItem messageItem = a_2.a(v, ReceiveVideoItem.class);
        if (messageItem == null) {
            return false;
        }
        // The list has one entry, so the click handler acts on any click without checking which.
        CharSequence[] charSequenceItems = new CharSequence[]{
                a_2.h(R.string.action_delete)
        };
        CompatAlertDialog.AlertDialogBuilder builder = new CompatAlertDialog.AlertDialogBuilder(v.getContext());
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.trackDialogClick(dialog, which);
                MessageReceiver store = MessageReceiver.INSTANCE;
                // messageItem is a final local captured at press time, so the delete removes the
                // message that was pressed even if the view is rebound while the dialog is open.
                MessageReceiver.sharedStore.removeMessage(messageItem.chatToken);
                dialog.dismiss();
            }
        };
        // Setting mItems and mOnClickListener on the params makes the dialog show the list and
        // send its clicks to listener.
        AlertController.AlertParams params = builder.params;
        params.mItems = charSequenceItems;
        params.mOnClickListener = listener;
        builder.show();
        // Returning true consumes the long press.
        return true;
    };


    /**
     * Works like textLongClickListener but only for SendVideoItem views.
     */
    public static final View.OnLongClickListener videoLongClickListener = (View v) -> {
        final SendVideoItem messageItem = a_2.a(v, SendVideoItem.class);
        if (messageItem == null) {
            return false;
        }
        CharSequence[] charSequenceItems = new CharSequence[]{
                a_2.h(R.string.action_delete)
        };
        CompatAlertDialog.AlertDialogBuilder builder = new CompatAlertDialog.AlertDialogBuilder(v.getContext());
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.trackDialogClick(dialog, which);
                MessageReceiver store = MessageReceiver.INSTANCE;
                MessageReceiver.sharedStore.removeMessage(messageItem.chatToken);
                dialog.dismiss();
            }
        };
        AlertController.AlertParams params = builder.params;
        params.mItems = charSequenceItems;
        params.mOnClickListener = listener;
        builder.show();
        return true;
    };

}
