/*
 * Shows a confirmation summary before a wallet load and passes the confirmed request to
 * ConfirmLoadWalletPresenter. newInstance packs the currency, amount, payment method and balance
 * strings into the arguments Bundle. loadArguments reads them back in onCreate and again in
 * onResume, and also derives the pre-load balance. onCreateView binds the layout and fills the
 * text views from those fields, so onCreate must have run first. Confirm sends the stored session,
 * currency, amount and method id to the presenter, onPaymentMethodEvent opens the payment screen
 * for a wallet reference, and Amend returns to the load-wallet form.
 */
package com.zaldatro.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.response.PaymentMethodEvent;
import com.zaldatro.app.presenter.ConfirmLoadWalletPresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.views.activity.DashboardActivity;

public class ConfirmLoadWalletScreenFragment extends Fragment {

    private ConfirmLoadWalletPresenter loadWalletPresenter;

    private float amount;
    private int paymentMethodId;
    private String currencyCode;
    private String paymentMethodName;
    private String newBalance;
    /**
     * Not passed in: derived in loadArguments as newBalance minus amount, and shown in the
     * current-balance row.
     */
    private String balanceAfterLoad;
    private String charges;
    private String userName;
    private String sessionToken;

    @BindView(R.id.current_balance_value) TextView mCurrentBalance;
    @BindView(R.id.amount_due_value) TextView mAmountDue;
    @BindView(R.id.charges_value) TextView mCharges;
    @BindView(R.id.load_amount_value) TextView mLoadAmount;
    @BindView(R.id.new_balance_value) TextView mNewBalanceValue;
    @BindView(R.id.current_balance_valute_type) TextView mCurrentBalanceValute;
    @BindView(R.id.payment_method_value) TextView mPaymentMethod;
    @BindView(R.id.amount_due_valute_type) TextView mAmountDueValute;
    @BindView(R.id.charges_valute_type) TextView mChargesValute;
    @BindView(R.id.load_amount_valute_type) TextView mLoadAmountValute;
    @BindView(R.id.new_balance_valute_type) TextView mNewbalanceValute;

    @BindView(R.id.root_view) ViewGroup mViewGroup;

    /**
     * Reads back exactly the keys written by newInstance. getArguments() must be non-null, so the
     * fragment has to be built through newInstance.
     */
    private void loadArguments() {
        currencyCode = getArguments().getString("currencyCode");
        amount = getArguments().getFloat("amount");
        paymentMethodId = getArguments().getInt("paymentMethodId");
        paymentMethodName = getArguments().getString("paymentMethodName");
        newBalance = getArguments().getString("newBalance");
        charges = getArguments().getString("charges");
        // Float.parseFloat throws unless newBalance is a numeric string. Example: newBalance
        // "150.00" and amount 50.0 give 100.0f, which is stored as "100.0".
        balanceAfterLoad = String.valueOf(Float.parseFloat(newBalance) - amount);
    }

    /**
     * Keys must match those read in loadArguments. amount and paymentMethodId are stored as
     * primitives and the rest as strings.
     */
    public static ConfirmLoadWalletScreenFragment newInstance(
            String currencyCode,
            float amount,
            int paymentMethodId,
            String paymentMethodName,
            String newBalance,
            String charges){
        ConfirmLoadWalletScreenFragment fragment = new ConfirmLoadWalletScreenFragment();
        Bundle args = new Bundle();
        args.putString("currencyCode", currencyCode);
        args.putString("paymentMethodName", paymentMethodName);
        args.putString("newBalance", newBalance);
        args.putString("charges", charges);
        args.putFloat("amount", amount);
        args.putInt("paymentMethodId", paymentMethodId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Caches the stored user name and session token for the confirm call. onResume calls it again
     * so the latest stored token is used.
     */
    private void loadUserSession(){
        userName = AppPreferences.getInstance().getString(getContext(), "user_name");
        sessionToken = AppPreferences.getInstance().getString(getContext(), "session_token");
    }

    /**
     * The current-balance row shows the derived balanceAfterLoad. Load amount and amount due both
     * show the same raw amount, and every currency label gets the one currencyCode.
     */
    private void showAmounts() {
        mCurrentBalance.setText(balanceAfterLoad);
        mNewBalanceValue.setText(newBalance);
        // Concatenation formats the float, so an amount of 50f is shown as "50.0".
        mLoadAmount.setText("" + amount);
        mAmountDue.setText("" + amount);
        mCharges.setText(charges);
        mPaymentMethod.setText(paymentMethodName);
        mAmountDueValute.setText(currencyCode);
        mChargesValute.setText(currencyCode);
        mLoadAmountValute.setText(currencyCode);
        mNewbalanceValute.setText(currencyCode);
        mCurrentBalanceValute.setText(currencyCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        ((DashboardActivity)getActivity()).setToolbarTitle(getString(R.string.confirm_load_your_wallet));
        ((DashboardActivity)getActivity()).showBackNavigation();
        // Records this screen's tag in preferences as the current fragment.
        AppPreferences.getInstance().putString(getContext(), "currentFragment", FragmentTags.CONFIRM_LOAD_WALLET);
        loadUserSession();
        // Must run before onCreateView, because showAmounts reads the fields it sets.
        loadArguments();
        loadWalletPresenter = new ConfirmLoadWalletPresenter(this, mViewGroup);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_load_wallet_screen,container,false);
        ButterKnife.bind(this,view);
        showAmounts();
        return view;
    }

    /**
     * Reloads session and arguments but does not call showAmounts. A refresh here only reaches the
     * values used by the click handlers.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserSession();
        loadArguments();
    }

    @OnClick(R.id.amend)
    public void clickOnAmendButton(){
        // Marks the amend choice in preferences before pushing the load-wallet form onto the back
        // stack. Confirming overwrites the same key.
        AppPreferences.getInstance().putString(getContext(),"amendLoadWallet", "amendLoadWallet");
        ((DashboardActivity)getActivity()).addFragmentToBackStack
                (LoadWalletScreenFragment.newInstance(),FragmentTags.WALLET);
    }

    @OnClick(R.id.confirm_load_wallet)
    public void confirmLoadWallet(){
        // Overwrites the amend marker with the R.string.empty resource before submitting, so a
        // confirmed load is not left flagged as an amend.
        AppPreferences.getInstance().putString(getContext(),"amendLoadWallet", getString(R.string.empty));
        loadWalletPresenter.confirmLoadWallet(userName, sessionToken, currencyCode, amount, paymentMethodId);
    }

    /**
     * Takes the wallet reference from the event's payment method and opens
     * LoadPaymentWalletScreenFragment with this screen's currency, amount, method id and name.
     */
    public void onPaymentMethodEvent(PaymentMethodEvent event) {
        Fragment fragment = LoadPaymentWalletScreenFragment.newInstance(
                event.getPaymentMethod().getWalletRef(),
                currencyCode,
                amount, paymentMethodId,
                paymentMethodName);
        ((DashboardActivity)getActivity()).addFragment(fragment,FragmentTags.LOAD_PAYMENT_WALLET,true);
    }

}
