/*
 * Collects a source wallet, a target wallet and an amount, then asks the server for a quote and
 * opens the confirmation screen with it. onCreate reads any amend state from AppPreferences,
 * onCreateView binds the form and pre-fills the amount, and onViewCreated starts the wallets
 * request whose answer fills both spinners and selects their currencies. Next, in requestQuote,
 * first checks the amount and that the wallets have arrived. It then stores the form under the
 * SAVED_* keys and posts the quote request. The shared state is the amend fields, set in onCreate
 * and read by the view steps that follow.
 */
package com.zaldatro.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.data.response.MoveFundsEvent;
import com.zaldatro.app.models.responses.WalletsResponse;
import com.zaldatro.app.models.responses.WalletsResponse.WalletsData.PaymentMethodOption;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.presenter.ScreenCallback;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.activity.DashboardActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Form for a move of funds between two of the user's wallets: from, to and amount. Next asks the
 * server for a quote and shows it on ConfirmMoveFundsToWalletFragment. The last quoted form is
 * kept in AppPreferences so that amending the quote brings it back.
 */
public class MoveFundsBetweenWalletsFragment extends Fragment {

    /**
     * The form counts as an amend only when this key holds exactly AMEND_VALUE; any other value,
     * or none, starts a new form.
     */
    private static final String AMEND_FLAG = "amendConfirmMoveFunds";
    private static final String AMEND_VALUE = "amendMoveFunds";
    /**
     * These three keys are written by requestQuote just before each quote request and read back by
     * onCreate when the amend flag is set.
     */
    private static final String SAVED_FROM = "moveFundsFromCurrency";
    private static final String SAVED_TO = "moveFundsToCurrency";
    private static final String SAVED_AMOUNT = "moveFundsAmount";

    /**
     * Bound in onCreateView; the spinners stay empty until the wallets request answers.
     */
    private Spinner fromSpinner;
    private Spinner toSpinner;
    private EditText amountInput;
    private TextInputLayout amountLayout;

    /**
     * The last quote's form when this one was opened by amend; null for a new form. The
     * currencies are selected once the wallets have arrived.
     */
    private String amendFrom;
    private String amendTo;
    private String amendAmount;

    public static MoveFundsBetweenWalletsFragment newInstance() {
        return new MoveFundsBetweenWalletsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is DashboardActivity; any other host throws ClassCastException
        // here.
        DashboardActivity activity = (DashboardActivity) requireActivity();
        activity.setToolbarTitle(getString(R.string.move_funds_between_wallets_screen));
        activity.showBackNavigation();

        // The amend flag is read once and cleared, so only this form restores the last quote.
        AppPreferences preferences = AppPreferences.getInstance();
        // Calling equals on the constant also covers a flag that was never stored.
        if (AMEND_VALUE.equals(preferences.getString(getContext(), AMEND_FLAG))) {
            amendFrom = preferences.getString(getContext(), SAVED_FROM);
            amendTo = preferences.getString(getContext(), SAVED_TO);
            amendAmount = preferences.getString(getContext(), SAVED_AMOUNT);
            preferences.putString(getContext(), AMEND_FLAG, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_funds_between_wallets, container, false);
        fromSpinner = view.findViewById(R.id.move_funds_from_spinner);
        toSpinner = view.findViewById(R.id.move_funds_to_spinner);
        amountInput = view.findViewById(R.id.move_funds_amount);
        amountLayout = view.findViewById(R.id.move_funds_amount_layout);
        view.findViewById(R.id.move_funds_next).setOnClickListener(v -> requestQuote());
        // The amount is pre-filled only when the view is built without saved state, so a restored
        // view keeps the state the system saved for it.
        if (savedInstanceState == null && amendAmount != null) {
            amountInput.setText(amendAmount);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The wallets are requested only once the views exist, because the answer writes straight
        // into the spinners.
        loadWallets();
    }

    private Map<String, String> sessionFields() {
        AppPreferences preferences = AppPreferences.getInstance();
        // Both requests in this form send the user's email and session token, read from the
        // "user_name" and "session_token" preferences.
        return ScreenCallback.form("email", preferences.getString(getContext(), "user_name"),
                "sessionToken", preferences.getString(getContext(), "session_token"));
    }

    private void loadWallets() {
        // The currencies keep the server's wallet order, and that one list backs both spinners, so
        // an index means the same wallet in each.
        ApiClient.post("wallets", sessionFields(), WalletsResponse.class, new ScreenCallback<WalletsResponse>(this, null) {
            @Override
            protected void onAnswer(WalletsResponse response) {
                ArrayList<String> currencies = new ArrayList<>();
                for (PaymentMethodOption wallet : response.getData().getWallets()) {
                    currencies.add(wallet.getCurrency());
                }
                showCurrencies(currencies);
            }
        });
    }

    /**
     * An amended form selects the currencies of the last quote; a new one proposes a move from the
     * first wallet to the second.
     */
    private void showCurrencies(ArrayList<String> currencies) {
        // Each spinner gets its own adapter over the same list.
        fromSpinner.setAdapter(currencyAdapter(currencies));
        toSpinner.setAdapter(currencyAdapter(currencies));
        // A saved currency that is no longer among the wallets is ignored, and that spinner keeps
        // its default.
        if (amendFrom != null && currencies.contains(amendFrom)) {
            fromSpinner.setSelection(currencies.indexOf(amendFrom));
        }
        if (amendTo != null && currencies.contains(amendTo)) {
            toSpinner.setSelection(currencies.indexOf(amendTo));
        } else if (currencies.size() > 1) {
            // Index 1 makes the default target differ from the default source (index 0); with a
            // single wallet both stay on index 0.
            toSpinner.setSelection(1);
        }
    }

    private ArrayAdapter<String> currencyAdapter(ArrayList<String> currencies) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, currencies);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * An empty, unreadable or zero amount is marked on the field and nothing is sent.
     */
    private void requestQuote() {
        String amountText = amountInput.getText().toString().trim();
        float amount;
        try {
            amount = Float.parseFloat(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // "12.50" parses to 12.5 and passes, while "", "abc", "0" and "-3" all reach this branch
        // and show the error.
        if (amount <= 0) {
            UiUtils.showInputError(amountLayout, getString(R.string.enter_amount_validation), getContext());
            return;
        }
        UiUtils.clearInputError(amountLayout);
        // The amount is checked before the wallets, so a bad amount is marked even when the
        // spinners are still empty.
        if (fromSpinner.getSelectedItem() == null || toSpinner.getSelectedItem() == null) {
            // The wallets have not arrived: their failure was already shown.
            return;
        }
        UiUtils.hideKeyboard(getActivity());

        // These are final so the anonymous callback can capture them; the confirmation screen then
        // gets the values as they were at the tap.
        final String from = fromSpinner.getSelectedItem().toString();
        final String to = toSpinner.getSelectedItem().toString();
        final float moveAmount = amount;
        AppPreferences preferences = AppPreferences.getInstance();
        // The form is stored before the request, so an amend brings back the last form sent even
        // if the quote failed.
        preferences.putString(getContext(), SAVED_FROM, from);
        preferences.putString(getContext(), SAVED_TO, to);
        preferences.putString(getContext(), SAVED_AMOUNT, amountText);

        Map<String, String> fields = sessionFields();
        fields.put("fromCurrency", from);
        fields.put("toCurrency", to);
        // The server gets the trimmed text as typed, while the confirmation screen gets the parsed
        // float: "12.50" is sent as "12.50" and shown from 12.5.
        fields.put("amount", amountText);
        ApiClient.post("wallet/move/quote", fields, MoveFundsEvent.class, new ScreenCallback<MoveFundsEvent>(this, null) {
            @Override
            protected void onAnswer(MoveFundsEvent response) {
                // The arguments are positional: from, to and amount come from the form, and every
                // other one comes from the quote.
                MoveFundsEvent.Data quote = response.getData();
                ((DashboardActivity) requireActivity()).showFragment(
                        ConfirmMoveFundsToWalletFragment.newInstance(from, to, moveAmount,
                                quote.getNewBalance(), quote.getPreviousBalance(), quote.getCurrency(),
                                quote.getTransferAmount(), quote.getReceivingAmount(), quote.getReceivingCurrency(),
                                quote.getReceivingNewBalance(), quote.getRate(), quote.getReceivingPreviousBalance()),
                        FragmentTags.CONFIRM_MOVE_FUNDS);
            }
        });
    }
}
