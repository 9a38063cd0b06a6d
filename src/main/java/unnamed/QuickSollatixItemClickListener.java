package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.accost.model.QuickSollatixUserItem;

import app.core.client.feature.accost.QuickAccostDialog;

public final class QuickSollatixItemClickListener implements View.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object fragment;
    public QuickSollatixItemClickListener(int kind, Object obj) {
        super();
        this.kind = kind;
        this.fragment = obj;
    }
	@Override    // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    throw null;
                }
                d.k.a.k.a_2.a(view);
                // The item comes from a_2.a applied to the rlRight layout and is cast to
                // QuickSollatixUserItem. A null result makes the click a no-op after the a_2.a
                // call.
                QuickSollatixUserItem quickSollatixUserItem = ((QuickSollatixUserItem) com.uc.webview.export.internal.utility.a_2.a(((RelativeLayout) ((QuickAccostDialog) this.fragment)._$_findCachedViewById(R.id.rlRight))));
                if (quickSollatixUserItem != null) {
                    QuickAccostDialog.sollatix(((QuickAccostDialog) this.fragment), quickSollatixUserItem);
                }
            }
            else {
                d.k.a.k.a_2.a(view);
                // Same as kind 2 but for the rlLeft card. The card layout is looked up on each
                // click, so it uses whatever item the card holds then.
                QuickSollatixUserItem quickSollatixUserItem = ((QuickSollatixUserItem) com.uc.webview.export.internal.utility.a_2.a(((RelativeLayout) ((QuickAccostDialog) this.fragment)._$_findCachedViewById(R.id.rlLeft))));
                if (quickSollatixUserItem != null) {
                    QuickAccostDialog.sollatix(((QuickAccostDialog) this.fragment), quickSollatixUserItem);
                }
            }
        }
        else {
            d.k.a.k.a_2.a(view);
            ((QuickAccostDialog) this.fragment).dismissDialog();
        }
    }
}
