/*
 * Shows a summary of a transfer between two currency wallets and submits it through
 * ConfirmMoveFundsPresenter. newInstance stores twelve values in the arguments Bundle. onCreate
 * reads them back along with the stored user session, and onCreateView writes nine display strings
 * into the bound text views. Confirm sends the source and target currencies, cut to three
 * characters, with the float amount. onMoveFundsCompleted then empties the back stack and shows
 * the wallet screen. Amend reopens the move-funds form and flags the amend in preferences.
 */
package com.zaldatro.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.response.MoveFundsEvent;
import com.zaldatro.app.presenter.ConfirmMoveFundsPresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.views.activity.DashboardActivity;

public class ConfirmMoveFundsToWalletFragment extends Fragment {
    /**
     * Display strings shown exactly as given. Unlike the three private values below, they are
     * never sent in the request.
     */
    String newBalance;
    String previousBalance;
    String currency;
    String transferAmount;
    String receivingAmount;
    String receivingCurrency;
    String receivingNewBalance;
    String receivingPreviousBalance;
    String rate;
    /**
     * Together with fromCurrency and toCurrency, this is the only argument value passed to the
     * presenter.
     */
    private float moveFundsAmount;
    private String fromCurrency;
    private String toCurrency;
    private String userName;
    private String sessionToken;

    private ConfirmMoveFundsPresenter moveFundsPresenter;

    @BindView(R.id.root_view) ViewGroup mViewGroup;
    @BindView(R.id.new_balance1_value) TextView mNewBalance;
    @BindView(R.id.previous_balance_value) TextView mPreviousBalance;
    @BindView(R.id.currency_value) TextView mCurrency;
    @BindView(R.id.transfer_amount_value) TextView mTransferAmount;
    @BindView(R.id.receiving_transfer_amount_value) TextView mReceivingAmount;
    @BindView(R.id.receiving_currency_value) TextView mReceivingCurrency;
    @BindView(R.id.receiving_new_balance_value) TextView mReceivingNewBalance;
    @BindView(R.id.receiving_rate_value) TextView mRate;
    @BindView(R.id.receiving_previous_balance_value) TextView mReceivingPreviousBalanceValue;

    /**
     * Reads back every key written by newInstance. getArguments() must be non-null, so the
     * fragment has to be built through newInstance.
     */
    private void loadArguments(){
        fromCurrency = getArguments().getString("fromCurrency");
        moveFundsAmount = getArguments().getFloat("moveFundsAmount");
        toCurrency = getArguments().getString("toCurrency");
        newBalance = getArguments().getString("newBalance");
        previousBalance = getArguments().getString("previousBalance");
        currency = getArguments().getString("currency");
        transferAmount = getArguments().getString("transferAmount");
        receivingAmount = getArguments().getString("receivingAmount");
        receivingCurrency = getArguments().getString("receivingCurrency");
        receivingNewBalance = getArguments().getString("receivingNewBalance");
        receivingPreviousBalance = getArguments().getString("receivingPreviousBalance");
        rate = getArguments().getString("rate");

    }

    /**
     * rate comes before receivingPreviousBalance in this parameter list. Both are Strings, so
     * swapping them at a call site still compiles but shows each in the other's row.
     */
    public static ConfirmMoveFundsToWalletFragment newInstance(String fromCurrency,
                                                               String toCurrency,
                                                               float moveFundsAmount,
                                                               String newBalance,
                                                               String previousBalance,
                                                               String currency,
                                                               String transferAmount,
                                                               String receivingAmount,
                                                               String receivingCurrency,
                                                               String receivingNewBalance,
                                                               String rate,
                                                               String receivingPreviousBalance){

        ConfirmMoveFundsToWalletFragment fragment = new ConfirmMoveFundsToWalletFragment();
        Bundle args = new Bundle();
        args.putString("fromCurrency", fromCurrency);
        args.putString("toCurrency", toCurrency);
        args.putFloat("moveFundsAmount", moveFundsAmount);
        args.putString("newBalance", newBalance);
        args.putString("previousBalance", previousBalance);
        args.putString("currency", currency);
        args.putString("transferAmount", transferAmount);
        args.putString("receivingAmount", receivingAmount);
        args.putString("receivingCurrency", receivingCurrency);
        args.putString("receivingNewBalance", receivingNewBalance);
        args.putString("receivingPreviousBalance", receivingPreviousBalance);
        args.putString("rate", rate);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadUserSession(){
        userName = AppPreferences.getInstance().getString(getContext(), "user_name");
        sessionToken = AppPreferences.getInstance().getString(getContext(), "session_token");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        ((DashboardActivity)getActivity()).setToolbarTitle(getString(R.string.confirm_funds_move));
        ((DashboardActivity)getActivity()).showBackNavigation();
        // Records this screen's tag in preferences as the current fragment.
        AppPreferences.getInstance().putString(getContext(),"currentFragment", FragmentTags.CONFIRM_MOVE_FUNDS);
        moveFundsPresenter = new ConfirmMoveFundsPresenter(this, mViewGroup);
        loadUserSession();
        // Must finish before onCreateView, which copies these fields into the views.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_move_funds_to_wallet, container, false);
        ButterKnife.bind(this, view);
        // The views are filled once here. onResume reloads only the session, so the summary does
        // not change while the fragment lives.
        mNewBalance.setText(newBalance);
        mPreviousBalance.setText(previousBalance);
        mCurrency.setText(currency);
        mTransferAmount.setText(transferAmount);
        mReceivingAmount.setText(receivingAmount);
        mReceivingCurrency.setText(receivingCurrency);
        mReceivingNewBalance.setText(receivingNewBalance);
        mReceivingPreviousBalanceValue.setText(receivingPreviousBalance);
        mRate.setText(rate);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user name and token used by onClickConfirmMoveFunds.
        loadUserSession();
    }

    public void onMoveFundsCompleted(MoveFundsEvent event) {
        // go to Wallet screen
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // popBackStack only queues a pop, so getBackStackEntryCount stays fixed during the loop
        // and one pop is queued per entry. With three entries, three pops run later and leave the
        // stack empty before the wallet screen is shown.
        for(int i = 0 ; i < fm.getBackStackEntryCount(); i++){
            fm.popBackStack();
        }
        ((DashboardActivity)getActivity()).showFragment(
                WalletScreenFragment.newInstance(),
                FragmentTags.WALLET);
    }

    @OnClick(R.id.amend)
    public void onClickAmend(){
        // Flags the amend in preferences under amendConfirmMoveFunds before pushing the move-funds
        // form onto the back stack.
        AppPreferences.getInstance().putString(getContext(),"amendConfirmMoveFunds", "amendMoveFunds");
        ((DashboardActivity)getActivity()).addFragmentToBackStack
                (MoveFundsBetweenWalletsFragment.newInstance(),FragmentTags.MOVE_FUNDS);
    }

    @OnClick(R.id.confirm_move_funds_to_wallet)
    public void onClickConfirmMoveFunds(){
        // Overwrites the amend flag with the R.string.empty resource so a confirmed move is not
        // left marked as amended.
        AppPreferences.getInstance().putString(getContext(),"amendConfirmMoveFunds", getString(R.string.empty));
        // Only the first three characters of each currency string are sent. A string shorter than
        // three characters makes substring throw StringIndexOutOfBoundsException.
        moveFundsPresenter.confirmMoveFunds(userName, sessionToken, fromCurrency.substring(0, 3), toCurrency.substring(0, 3), moveFundsAmount);
    }


}
