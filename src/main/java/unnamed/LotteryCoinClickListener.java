package unnamed;

import android.view.View;

import app.core.client.feature.lottery.dialog.LotteryDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 both start a coin lottery with the coin value from the current lottery data. Kind
 * 2 closes the dialog.
 */
public final class LotteryCoinClickListener implements View.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object dialog;
    public LotteryCoinClickListener(int kind, Object object) {
        super();
        this.kind = kind;
        this.dialog = object;
    }
	@Override    // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    // Any other kind throws a NullPointerException.
                    throw null;
                }
                d.k.a.k.a_2.a(view);
                ((LotteryDialog) this.dialog).close();
            }
            else {
                d.k.a.k.a_2.a(view);
                String coin = LotteryDialog.getLotteryData(((LotteryDialog) this.dialog)).getCoin();
                // A null coin fails this check before any lottery starts.
                Intrinsics.checkExpressionValueIsNotNull(coin, "lotteryData.coin");
                LotteryDialog.startLottery(((LotteryDialog) this.dialog), "coin", coin);
            }
        }
        else {
            d.k.a.k.a_2.a(view);
            String coin = LotteryDialog.getLotteryData(((LotteryDialog) this.dialog)).getCoin();
            Intrinsics.checkExpressionValueIsNotNull(coin, "lotteryData.coin");
            LotteryDialog.startLottery(((LotteryDialog) this.dialog), "coin", coin);
        }
    }
}
