package com.zaldatro.app.views.fragments;

import androidx.fragment.app.Fragment;

import com.zaldatro.app.data.models.WalletModel;

/**
 * A section of the full app that this build only names.
 */
public class ProfileFragment extends Fragment {

    private WalletModel walletModel;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    public void updateModel(WalletModel walletModel) {
        this.walletModel = walletModel;
    }
}
