package com.zaldatro.app.views.fragments;

import androidx.fragment.app.Fragment;

/**
 * A section of the full app that this build only names.
 */
public class TransactionsFragment extends Fragment {

    public static TransactionsFragment newInstance() {
        return new TransactionsFragment();
    }
}
