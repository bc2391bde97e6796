package com.zaldatro.app.views.fragments;

import androidx.fragment.app.Fragment;

/**
 * A section of the full app that this build only names.
 */
public class MobileTransactionFragment extends Fragment {
}
