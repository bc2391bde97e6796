package com.zaldatro.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.b.ApiClient;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.models.responses.WalletsResponse;
import com.zaldatro.app.models.responses.WalletsResponse.WalletsData.PaymentMethodOption;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.utils.UiUtils2;
import com.zaldatro.app.views.activity.DashboardActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet section's root: one "CUR balance" row per wallet of the user, and the ways to load a
 * wallet or move funds between wallets.
 */
public class WalletScreenFragment extends Fragment {

    private LinearLayout walletList;

    public static WalletScreenFragment newInstance() {
        return new WalletScreenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DashboardActivity) requireActivity()).setToolbarTitle(getString(R.string.wallet_screen_title));
        if (savedInstanceState == null) {
            // A fresh wallet screen ends any load being amended.
            AppPreferences.getInstance().putString(getContext(), "amendLoadWallet", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_screen, container, false);
        walletList = view.findViewById(R.id.wallet_list);
        view.findViewById(R.id.wallet_load_button).setOnClickListener(v -> openLoadWallet());
        view.findViewById(R.id.wallet_move_funds_button).setOnClickListener(v ->
                ((DashboardActivity) requireActivity()).addFragmentToBackStack(
                        MoveFundsBetweenWalletsFragment.newInstance(), FragmentTags.MOVE_FUNDS));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadWallets();
    }

    /**
     * A load started here is a new one, never the amend of an earlier one.
     */
    private void openLoadWallet() {
        AppPreferences.getInstance().putString(getContext(), "amendLoadWallet", "");
        ((DashboardActivity) requireActivity()).addFragmentToBackStack(
                LoadWalletScreenFragment.newInstance(), FragmentTags.LOAD_WALLET);
    }

    private void loadWallets() {
        AppPreferences preferences = AppPreferences.getInstance();
        Map<String, String> fields = new HashMap<>();
        fields.put("email", preferences.getString(getContext(), "user_name"));
        fields.put("sessionToken", preferences.getString(getContext(), "session_token"));
        ApiClient.post("wallets", fields, WalletsResponse.class, new ApiClient.Callback<WalletsResponse>() {
            @Override
            public void onSuccess(WalletsResponse response) {
                if (getView() == null) return;
                showWallets(response);
            }

            @Override
            public void onRefused(WalletsResponse response) {
                if (getView() == null) return;
                UiUtils2.showSnackbar(getView(), response.getMessage());
            }

            @Override
            public void onFailure(String message) {
                if (getView() == null) return;
                UiUtils2.showSnackbar(getView(), message);
            }
        });
    }

    private void showWallets(WalletsResponse response) {
        walletList.removeAllViews();
        if (response.getData() == null || response.getData().getWallets() == null) {
            return;
        }
        int padding = (int) UiUtils.dpToPx(8, requireContext());
        for (PaymentMethodOption wallet : response.getData().getWallets()) {
            TextView row = new TextView(requireContext());
            TextViewCompat.setTextAppearance(row, android.R.style.TextAppearance_Medium);
            row.setPadding(0, padding, 0, padding);
            row.setText(wallet.getCurrency() + " " + wallet.getBalance());
            walletList.addView(row);
        }
    }
}
