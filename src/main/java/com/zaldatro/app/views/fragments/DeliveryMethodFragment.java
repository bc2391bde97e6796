package com.zaldatro.app.views.fragments;

import androidx.fragment.app.Fragment;

/**
 * A section of the full app that this build only names.
 */
public class DeliveryMethodFragment extends Fragment {

    public static final String CARD_TRANSFER = "card_transfer";
    public static final String HOME_DELIVERY = "home_delivery";

    /**
     * The only delivery type this build knows.
     */
    public String getDeliveryType() {
        return CARD_TRANSFER;
    }
}
