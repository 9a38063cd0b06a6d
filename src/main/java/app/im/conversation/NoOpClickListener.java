/*
 * Dialog click listener whose onClick ignores both arguments; the private constructor leaves
 * INSTANCE as the only instance.
 */
package app.im.conversation;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {}
}
