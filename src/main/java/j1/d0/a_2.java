package j1.d0;

import android.view.View;

/**
 * A view binding: the hand-written *Binding classes implement it; a() returns the root view.
 */
public interface a_2 {
  View a();
}
