/*
 * Shows the balances and payment instructions for a wallet load. For card payments with a link, it
 * also shows a button that opens the payment page. Each onResume rereads the session and
 * arguments, creates a new LoadPaymentWalletPresenter and asks it to load the amounts.
 * showBalances fills the balance rows from a balance event and then requests the payment details
 * for walletRef. showPaymentInstructions lays out the message, custom message, pay button or bank
 * rows by payment type. The pay button, wired in onViewCreated, routes to this class's onClick,
 * and two other buttons leave the screen.
 */
package com.zaldatro.app.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.response.PaymentDetailsEvent;
import com.zaldatro.app.data.response.WalletBalanceEvent;
import com.zaldatro.app.presenter.LoadPaymentWalletPresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.views.activity.DashboardActivity;

import java.math.BigDecimal;
import java.util.Objects;

public class LoadPaymentWalletScreenFragment extends Fragment implements View.OnClickListener{

    private LoadPaymentWalletPresenter paymentPresenter;

    private float amount;
    private int paymentMethodId;
    private String walletRef;
    private String currencyCode;
    private String paymentMethodName;
    /**
     * Found by id in onViewCreated rather than bound, and wired to this fragment's own onClick.
     */
    private Button payButton;
    /**
     * Stays null until showPaymentInstructions sets it, so onClick does nothing before payment
     * details arrive.
     */
    private String paymentLink;
    private String userName;
    private String sessionToken;

    @BindView(R.id.my_wallet_ref_value) TextView mMyWalletRef;
    @BindView(R.id.current_balance_value) TextView mCurrentBalance;
    @BindView(R.id.new_balance_value) TextView mNewBalanceValue;
    @BindView(R.id.load_amount_value) TextView mLoadAmount;
    @BindView(R.id.payment_method_value) TextView mPaymentMethod;
    @BindView(R.id.amount_due_value) TextView mAmountDue;
    @BindView(R.id.charges_value) TextView mCharges;

    @BindView(R.id.payment_info) LinearLayout paymentInfo;
    @BindView(R.id.payment_info1) TextView paymentInfo1;
    @BindView(R.id.payment_info2) TextView paymentInfo2;
    @BindView(R.id.payment_info3) TextView paymentInfo3;
    @BindView(R.id.payment_info1_value) TextView paymentInfo1Value;
    @BindView(R.id.payment_info2_value) TextView paymentInfo2Value;
    @BindView(R.id.payment_info3_value) TextView paymentInfo3Value;
    @BindView(R.id.payment_message) TextView mPaymentMessage;
    @BindView(R.id.payment_instructions) TextView mPaymentInstructions;
    @BindView(R.id.custom_message) TextView mCustomMessage;
    @BindView(R.id.current_balance_valute_type) TextView mCurrentBalanceValute;
    @BindView(R.id.amount_due_valute_type) TextView mAmountDueValute;
    @BindView(R.id.charges_valute_type) TextView mChargesValute;
    @BindView(R.id.load_amount_valute_type) TextView mLoadAmountValute;
    @BindView(R.id.new_balance_valute_type) TextView mNewbalanceValute;

    @BindView(R.id.root_view) ViewGroup mViewGroup;

    public static LoadPaymentWalletScreenFragment newInstance(
            String walletRef,
            String currencyCode,
            float amount,
            int paymentMethodId,
            String paymentMethodName){
        LoadPaymentWalletScreenFragment fragment = new LoadPaymentWalletScreenFragment();
        Bundle args = new Bundle();
        // Stored under "myWalletRefValue", the key loadArguments reads walletRef from.
        args.putString("myWalletRefValue", walletRef);
        args.putString("currencyCode", currencyCode);
        args.putFloat("amount", amount);
        args.putInt("paymentMethodId", paymentMethodId);
        args.putString("paymentMethodName", paymentMethodName);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        walletRef = getArguments().getString("myWalletRefValue");
        currencyCode = getArguments().getString("currencyCode");
        amount = getArguments().getFloat("amount");
        paymentMethodId = getArguments().getInt("paymentMethodId");
        paymentMethodName = getArguments().getString("paymentMethodName");
    }

    /**
     * Reads the session into locals instead of the fields, so it works even if loadUserSession has
     * not run.
     */
    private void requestPaymentDetails() {
        String sessionToken = AppPreferences.getInstance().getString( getContext(),"session_token");
        String userName = AppPreferences.getInstance().getString( getContext(),"user_name");
        paymentPresenter.loadPaymentDetails(userName, sessionToken, walletRef);
    }

    private void loadUserSession() {
        userName = AppPreferences.getInstance().getString(getContext(), "user_name");
        sessionToken = AppPreferences.getInstance().getString(getContext(), "session_token");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        ((DashboardActivity)getActivity()).showBackNavigation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_load_payment_wallet_screen,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserSession();
        loadArguments();
        // A new presenter is built on every resume, after onCreateView has bound mViewGroup. Each
        // resume triggers a fresh load.
        paymentPresenter = new LoadPaymentWalletPresenter(this, mViewGroup);
        paymentPresenter.load(userName, sessionToken, currencyCode, amount, paymentMethodId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The only click source wired to onClick. A layout without btn_pay_wallet makes this line
        // throw NullPointerException.
        payButton = view.findViewById(R.id.btn_pay_wallet);
        payButton.setOnClickListener(this);
    }

    @OnClick(R.id.go_to_dashboard)
    public void goToDashboard() {
        // Starts a new DashboardActivity and finishes the current one. requireNonNull throws if
        // the fragment is no longer attached.
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        startActivity(intent);
        Objects.requireNonNull(getActivity()).finish();
    }

    @OnClick(R.id.fund_wallet)
    public void goToWallet(){
        ((DashboardActivity)getActivity()).showFragment(
                WalletScreenFragment.newInstance(),
                FragmentTags.WALLET);
    }

    public void onPaymentDetailsEvent(PaymentDetailsEvent event){
    }

    /**
     * Requests payment details first, then fills the rows, so the details request goes out even if
     * a row below throws.
     */
    public void showBalances(WalletBalanceEvent event){
        requestPaymentDetails();
        mMyWalletRef.setText(walletRef);
        // BigDecimal adds the decimal strings exactly: "100.50" plus "25.00" gives "125.50". A
        // non-numeric string throws NumberFormatException.
        mCurrentBalance.setText(event.getBalance().getCurrentBalance());
        // The new balance is the current balance plus the load amount; load amount and amount due
        // both show getLoadAmount.
        mNewBalanceValue.setText(new BigDecimal(event.getBalance().getCurrentBalance()).add(new BigDecimal(event.getBalance().getLoadAmount())).toString());
        mLoadAmount.setText(event.getBalance().getLoadAmount());
        mAmountDue.setText(event.getBalance().getLoadAmount());
        mCharges.setText(event.getBalance().getCharges());
        mPaymentMethod.setText(paymentMethodName);
        mAmountDueValute.setText(currencyCode);
        mChargesValute.setText(currencyCode);
        mLoadAmountValute.setText(currencyCode);
        mNewbalanceValute.setText(currencyCode);
        mCurrentBalanceValute.setText(currencyCode);
    }

    /**
     * paymentType and paymentMessage must be non-null, since equalsIgnoreCase is called on both.
     */
    public void showPaymentInstructions(PaymentDetailsEvent event) {
        PaymentDetailsEvent.PaymentMethodData.PaymentDetails paymentDetails = event.getPaymentMethodData().getPaymentDetails();
        String paymentMessage = paymentDetails.getPaymentMessage();
        String paymentType = paymentDetails.getPaymentType();
        paymentDetails.getPaymentDescription();
        // Saved in a field because onClick reads it later to open the payment page.
        paymentLink = paymentDetails.getPaymentLink();

        // An empty message for a "custom" or empty payment type is replaced with the
        // R.string.custom_payment_method_no_message text.
        if((paymentType.equalsIgnoreCase("custom") || paymentType.equalsIgnoreCase(""))
                && paymentMessage.equalsIgnoreCase("")){
            paymentMessage = getString(R.string.custom_payment_method_no_message);
        }

        //Payment Message
        Spanned result;
        // From Android N onward, fromHtml needs a mode flag. FROM_HTML_MODE_LEGACY matches the
        // older single-argument call used below that level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(paymentMessage, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(paymentMessage);
        }
        // A card payment without a link hides both the instructions and the message. Every other
        // case shows the parsed message.
        if (paymentType.equalsIgnoreCase("card") && paymentLink == null){
            mPaymentInstructions.setVisibility(View.GONE);
            mPaymentMessage.setVisibility(View.GONE);
        } else {
            mPaymentMessage.setText(result);
            // LinkMovementMethod makes links in the HTML clickable inside the TextView.
            mPaymentMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        String customMessage = paymentDetails.getCustomMessage();
        // For cards, the custom message is shown only when it is non-null and non-empty, parsed as
        // HTML the same way as the message.
        if (paymentType.equalsIgnoreCase("card") && customMessage != null && !"".equals(customMessage)){
            mCustomMessage.setVisibility(View.VISIBLE);

            Spanned resultCustomMessage;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                resultCustomMessage = Html.fromHtml(customMessage, Html.FROM_HTML_MODE_LEGACY);
            } else {
                resultCustomMessage = Html.fromHtml(customMessage);
            }
            mCustomMessage.setText(trimTrailingNewlines(resultCustomMessage));
            mCustomMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The pay button becomes visible only for a card payment that has a link. It is never
        // hidden again here.
        if (paymentType.equalsIgnoreCase("card") && paymentLink != null){
            payButton.setVisibility(View.VISIBLE);
        }

        if (paymentType.equalsIgnoreCase("bank_transfer")){
            // With a custom message, bank transfer shows that text in place of both the bank rows
            // and the payment message.
            if (customMessage != null && !customMessage.isEmpty()) {
                paymentInfo.setVisibility(View.GONE);
                mCustomMessage.setVisibility(View.VISIBLE);

                Spanned resultCustomMessage;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    resultCustomMessage = Html.fromHtml(customMessage, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    resultCustomMessage = Html.fromHtml(customMessage);
                }
                mPaymentMessage.setVisibility(View.GONE);
                mCustomMessage.setText(trimTrailingNewlines(resultCustomMessage));
                mCustomMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else{
                // With no custom message, the three info rows are labelled and filled with account
                // number, sort code and bank name.
                paymentInfo.setVisibility(View.VISIBLE);

                paymentInfo1.setText(getString(R.string.transaction_account_number));
                paymentInfo1Value.setText(paymentDetails.getAccountNumber());

                paymentInfo2.setText(getString(R.string.transaction_sort_code));
                paymentInfo2Value.setText(paymentDetails.getSortCode());

                paymentInfo3.setText(getString(R.string.transaction_bank_name));
                paymentInfo3Value.setText(paymentDetails.getBankName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the payment page only when a link is present, passing it with the "Wallet" label
        // to the response fragment.
        if (v.getId() == R.id.btn_pay_wallet){
            if (paymentLink != null) {
                Fragment fragment = VyneResponseFragment.newInstance(paymentLink, "Wallet");
                ((DashboardActivity) getActivity()).addFragment(fragment, FragmentTags.VYNE_RESPONSE, true);
            }
        }
    }

    /**
     * Strips every trailing '\n' one at a time, so "Pay now\n\n" becomes "Pay now". Empty input is
     * returned unchanged.
     */
    private CharSequence trimTrailingNewlines(CharSequence source) {
        while (source.length() > 0 && source.charAt(source.length() - 1) == '\n') {
            source = source.subSequence(0, source.length() - 1);
        }
        return source;
    }
}
