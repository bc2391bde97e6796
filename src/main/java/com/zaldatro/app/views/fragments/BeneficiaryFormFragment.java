package com.zaldatro.app.views.fragments;

import androidx.fragment.app.Fragment;

/**
 * A section of the full app that this build only names.
 */
public class BeneficiaryFormFragment extends Fragment {

    public static final String MODE_CREATE = "create";
    public static final String MODE_EDIT = "edit";

    /**
     * The only form mode this build knows.
     */
    public String getFormMode() {
        return MODE_CREATE;
    }
}
