/*
 * Holds the views of the family chest dialog, found by id once when inflate builds the layout; the
 * dialog reads them through the fields. getRoot and a both return the inflated root.
 */
package com.tangyu.yutian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tangyu.yutian.R;

/**
 * The family chest's dialog (layout chest_lottery_coin_bottom_dialog): the chest's level and coins,
 * the rotating line of who took coins, the main button and the two rule buttons.
 */
public final class ChestLotteryCoinBottomDialogBinding implements j1.d0.a_2 {
    public final View root;

    public final TextView tvChestLevel;

    public final TextView tvChestCoins;

    public final TextView tvCollectionRecord;

    public final TextView tvCollectGoldCoin;

    /**
     * Held as a plain View, so only View members such as click listeners work on it without a
     * cast.
     */
    public final View btnFamilyChestRule;

    public final View upgradeChestRule;

    /**
     * A lookup gives null for an id the layout lacks.
     */
    private ChestLotteryCoinBottomDialogBinding(View root) {
        this.root = root;
        this.tvChestLevel = root.findViewById(R.id.tvChestLevel);
        this.tvChestCoins = root.findViewById(R.id.tvChestCoins);
        this.tvCollectionRecord = root.findViewById(R.id.tvCollectionRecord);
        this.tvCollectGoldCoin = root.findViewById(R.id.tvCollectGoldCoin);
        this.btnFamilyChestRule = root.findViewById(R.id.btnFamilyChestRule);
        this.upgradeChestRule = root.findViewById(R.id.upgradeChestRule);
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes take no effect until a container
     * adds it.
     */
    public static ChestLotteryCoinBottomDialogBinding inflate(LayoutInflater inflater) {
        return new ChestLotteryCoinBottomDialogBinding(inflater.inflate(R.layout.chest_lottery_coin_bottom_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }

    /**
     * Overrides a() with the same root as getRoot.
     */
    @Override
    public View a() {
        return root;
    }
}
