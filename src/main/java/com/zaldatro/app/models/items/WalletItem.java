package com.zaldatro.app.models.items;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

/**
 * Charges row of the load-wallet list: amount due and charges for the current amount.
 */
public class WalletItem implements ViewModel {

    private final String amountDue;
    private final String charges;

    public WalletItem(String amountDue, String charges) {
        this.amountDue = amountDue;
        this.charges = charges;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public String getCharges() {
        return charges;
    }
}
