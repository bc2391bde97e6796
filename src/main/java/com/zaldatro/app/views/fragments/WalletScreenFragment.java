/*
 * Shows the user's wallets as rows of text and offers two actions, loading a wallet and moving
 * funds between wallets. Every view creation posts the wallets request, and its answer rebuilds
 * the row list. The "amendLoadWallet" preference is cleared on a fresh screen and again before the
 * load screen opens, so the load form starts new from here. The move-funds screen is pushed
 * without clearing its amend flag.
 */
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
import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.models.responses.WalletsResponse;
import com.zaldatro.app.models.responses.WalletsResponse.WalletsData.PaymentMethodOption;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.presenter.ScreenCallback;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.activity.DashboardActivity;


/**
 * The wallet section's root: one "CUR balance" row per wallet of the user, and the ways to load a
 * wallet or move funds between wallets.
 */
public class WalletScreenFragment extends Fragment {

    /**
     * The container the wallet rows are added to; showWallets empties it first.
     */
    private LinearLayout walletList;

    public static WalletScreenFragment newInstance() {
        return new WalletScreenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DashboardActivity) requireActivity()).setToolbarTitle(getString(R.string.wallet_screen_title));
        // A screen restored from saved state leaves the flag as it was.
        if (savedInstanceState == null) {
            // A fresh wallet screen ends any load being amended.
            AppPreferences.getInstance().putString(getContext(), "amendLoadWallet", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_screen, container, false);
        walletList = view.findViewById(R.id.wallet_list);
        // The load button goes through openLoadWallet so the amend flag is cleared first.
        view.findViewById(R.id.wallet_load_button).setOnClickListener(v -> openLoadWallet());
        // Both actions go onto the back stack, so back returns to this list.
        view.findViewById(R.id.wallet_move_funds_button).setOnClickListener(v ->
                ((DashboardActivity) requireActivity()).addFragmentToBackStack(
                        MoveFundsBetweenWalletsFragment.newInstance(), FragmentTags.MOVE_FUNDS));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The wallets are fetched again each time the view is made, for example when returning
        // from the back stack.
        loadWallets();
    }

    /**
     * A load started here is a new one, never the amend of an earlier one.
     */
    private void openLoadWallet() {
        // Clearing the flag just before adding the screen means the load screen finds no amend to
        // restore.
        AppPreferences.getInstance().putString(getContext(), "amendLoadWallet", "");
        ((DashboardActivity) requireActivity()).addFragmentToBackStack(
                LoadWalletScreenFragment.newInstance(), FragmentTags.LOAD_WALLET);
    }

    private void loadWallets() {
        AppPreferences preferences = AppPreferences.getInstance();
        // The request carries the same email and session token preferences as the move-funds form.
        ApiClient.post("wallets", ScreenCallback.form("email", preferences.getString(getContext(), "user_name"),
                "sessionToken", preferences.getString(getContext(), "session_token")),
                WalletsResponse.class, new ScreenCallback<WalletsResponse>(this, null) {
                    @Override
                    protected void onAnswer(WalletsResponse response) {
                        showWallets(response);
                    }
                });
    }

    private void showWallets(WalletsResponse response) {
        // Emptying first means a repeated answer replaces the rows instead of adding a second set.
        walletList.removeAllViews();
        // 8dp is converted to pixels once and used as the top and bottom padding of every row.
        int padding = (int) UiUtils.dpToPx(8, requireContext());
        for (PaymentMethodOption wallet : response.getData().getWallets()) {
            TextView row = new TextView(requireContext());
            TextViewCompat.setTextAppearance(row, android.R.style.TextAppearance_Medium);
            row.setPadding(0, padding, 0, padding);
            // Each row is the currency, one space, then the balance as the response gives it.
            row.setText(wallet.getCurrency() + " " + wallet.getBalance());
            walletList.addView(row);
        }
    }
}
