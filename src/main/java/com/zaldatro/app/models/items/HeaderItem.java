package com.zaldatro.app.models.items;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

/**
 * Header cell of the load-wallet list: the currency and payment method pickers and the amount.
 */
public class HeaderItem implements ViewModel {

    private final String currencyName;
    private final String paymentMethodName;

    public HeaderItem(String currencyName, String paymentMethodName) {
        this.currencyName = currencyName;
        this.paymentMethodName = paymentMethodName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }
}
