package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obvovik.lanling.R;

import app.coin.exchange.CoinRechargeDialogFragment;
import app.track.ClickTracker;
import payment.PayManager;

/**
 * Kind 0 ("more") closes the recharge dialog and opens the coin product list. Kind 1 asks
 * PREPARE_PAY for an order of the selected product in the selected pay way; before the product
 * list arrived nothing is selected and the click does nothing.
 */
public final class CoinRechargeClickListener implements View.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object fragment;
    public CoinRechargeClickListener(int kind, Object obj) {
        super();
        this.kind = kind;
        this.fragment = obj;
    }
    @Override    // android.view.View$OnClickListener
    public final void onClick(View view) {
        ClickTracker.track(view);
        CoinRechargeDialogFragment dialog = (CoinRechargeDialogFragment) this.fragment;
        if (this.kind == 0) {
            FragmentActivity activity = dialog.getActivity();
            dialog.dismiss();
            if (activity != null) {
                // The coin list page (Router.openCoinProductList's page), named by its class.
                Intent intent = new Intent().setClassName(activity,
                        "com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity");
                activity.startActivity(intent.putExtra("from", dialog.getFrom()));
            }
        } else {
            String productId = dialog.getSelectedProductId();
            if (productId == null) {
                return;
            }
            boolean ali = dialog.requireView().findViewById(R.id.ali_pay).isSelected();
            new PayManager().prepareProductPayParamsByProductId(dialog.getRequestTag(), productId,
                    ali ? "ALI_PAY" : "WECHAT_PAY", dialog.getFrom());
        }
    }
}
