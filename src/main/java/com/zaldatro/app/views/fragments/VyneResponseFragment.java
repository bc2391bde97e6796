package com.zaldatro.app.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.utils.UiUtils;

/**
 * The two ends of a card payment made in the browser. Created with a payment link, it opens the
 * link and asks the user to finish there; created with source DEEP_LINK_SOURCE, its value is the
 * payment status the app's deep link brought back, and it shows that status.
 */
public class VyneResponseFragment extends Fragment {

    public static final String ARG_VALUE = "value";
    public static final String ARG_SOURCE = "source";

    /**
     * The source DashboardActivity gives when the payment's deep link comes back.
     */
    public static final String DEEP_LINK_SOURCE = "ORM-DLResponse";

    /**
     * Set when no app could open the payment link.
     */
    private boolean linkNotOpened;

    public static VyneResponseFragment newInstance(String value, String source) {
        VyneResponseFragment fragment = new VyneResponseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VALUE, value);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isStatus() {
        return DEEP_LINK_SOURCE.equals(requireArguments().getString(ARG_SOURCE));
    }

    /**
     * The link is opened only on a fresh creation, not when the screen is restored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = requireArguments().getString(ARG_VALUE);
        if (savedInstanceState == null && !isStatus() && value != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
            } catch (ActivityNotFoundException e) {
                linkNotOpened = true;
            }
        }
    }

    /**
     * The status arrives as it stood in the link's query, so it is percent-decoded for display.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vyne_response, container, false);
        TextView statusText = view.findViewById(R.id.vyne_status);
        if (isStatus()) {
            String status = Uri.decode(requireArguments().getString(ARG_VALUE, ""));
            statusText.setText(getString(R.string.vyne_payment_status, status));
        } else {
            statusText.setText(R.string.vyne_complete_in_browser);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (linkNotOpened) {
            linkNotOpened = false;
            UiUtils.showSnackbar(view, getString(R.string.vyne_link_not_opened));
        }
    }
}
