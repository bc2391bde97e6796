package com.zaldatro.app.views.fragments;

import androidx.fragment.app.Fragment;

import com.zaldatro.app.data.models.SendMoneyModel;

/**
 * A section of the full app that this build only names.
 */
public class SendMoneyDetailsFragment extends Fragment {

    private SendMoneyModel sendMoneyModel;

    public void updateSendMoneyModel(SendMoneyModel sendMoneyModel) {
        this.sendMoneyModel = sendMoneyModel;
    }
}
