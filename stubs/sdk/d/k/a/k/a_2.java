/*
 * Stand-in for the auto-track click tracker of the analytics SDK (the app calls it at the top of
 * each click, dialog-button and focus listener). The SDK is not served here; this stand-in records
 * nothing and sends nothing.
 */
package d.k.a.k;

import android.content.DialogInterface;
import android.view.View;

public final class a_2 {
  private a_2() {
  }

  /** A click on the view. */
  public static void a(View view) {
  }

  /** A click on a dialog's button. */
  public static void a(DialogInterface dialog, int which) {
  }

  /** A focus change of the view. */
  public static void b(View view) {
  }
}
