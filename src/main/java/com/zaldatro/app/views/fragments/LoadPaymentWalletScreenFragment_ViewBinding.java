/*
 * Connects a LoadPaymentWalletScreenFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching fragment field. It also wires the dashboard
 * and fund-wallet buttons to the fragment's goToDashboard and goToWallet methods. unbind reverses
 * this by nulling every field and detaching both click listeners. The constructor must run before
 * unbind, and unbind may run only once; target holds the fragment between the two calls so unbind
 * knows what to clear.
 */
package com.zaldatro.app.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldatro.app.BAExchange.live.R;

public class LoadPaymentWalletScreenFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; null here means the bindings are
     * already gone.
     */
    private LoadPaymentWalletScreenFragment target;

    /**
     * The two clickable views are kept so that unbind can remove the listeners the constructor
     * attached to them.
     */
    private View goToDashboardView;
    private View fundWalletView;

    public LoadPaymentWalletScreenFragment_ViewBinding(final LoadPaymentWalletScreenFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // type; the quoted text names the field in that message. Once the constructor returns,
        // every field below therefore holds a view.
        target.mMyWalletRef = Utils.findRequiredViewAsType(source, R.id.my_wallet_ref_value, "field 'mMyWalletRef'", TextView.class);
        target.mCurrentBalance = Utils.findRequiredViewAsType(source, R.id.current_balance_value, "field 'mCurrentBalance'", TextView.class);
        target.mAmountDue = Utils.findRequiredViewAsType(source, R.id.amount_due_value, "field 'mAmountDue'", TextView.class);
        target.mCharges = Utils.findRequiredViewAsType(source, R.id.charges_value, "field 'mCharges'", TextView.class);
        target.mLoadAmount = Utils.findRequiredViewAsType(source, R.id.load_amount_value, "field 'mLoadAmount'", TextView.class);
        target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method_value, "field 'mPaymentMethod'", TextView.class);
        target.mNewBalanceValue = Utils.findRequiredViewAsType(source, R.id.new_balance_value, "field 'mNewBalanceValue'", TextView.class);
        target.mPaymentInstructions = Utils.findRequiredViewAsType(source, R.id.payment_instructions, "field 'mPaymentInstructions'", TextView.class);
        target.mCurrentBalanceValute = Utils.findRequiredViewAsType(source, R.id.current_balance_valute_type, "field 'mCurrentBalanceValute'", TextView.class);
        target.mAmountDueValute = Utils.findRequiredViewAsType(source, R.id.amount_due_valute_type, "field 'mAmountDueValute'", TextView.class);
        target.mChargesValute = Utils.findRequiredViewAsType(source, R.id.charges_valute_type, "field 'mChargesValute'", TextView.class);
        target.mLoadAmountValute = Utils.findRequiredViewAsType(source, R.id.load_amount_valute_type, "field 'mLoadAmountValute'", TextView.class);
        target.mNewbalanceValute = Utils.findRequiredViewAsType(source, R.id.new_balance_valute_type, "field 'mNewbalanceValute'", TextView.class);
        target.mPaymentMessage = Utils.findRequiredViewAsType(source, R.id.payment_message, "field 'mPaymentMessage'", TextView.class);
        // Only ViewGroup is required of the root view, so any container type in the layout
        // satisfies this lookup.
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mViewGroup'", ViewGroup.class);

        // payment_info must be a LinearLayout in the layout or the type check fails; the three
        // numbered label/value pairs and the custom message are plain TextViews.
        target.paymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'paymentInfo'", LinearLayout.class);
        target.paymentInfo1 = Utils.findRequiredViewAsType(source, R.id.payment_info1, "field 'paymentInfo1'", TextView.class);
        target.paymentInfo1Value = Utils.findRequiredViewAsType(source, R.id.payment_info1_value, "field 'paymentInfo1Value'", TextView.class);
        target.paymentInfo2 = Utils.findRequiredViewAsType(source, R.id.payment_info2, "field 'paymentInfo2'", TextView.class);
        target.paymentInfo2Value = Utils.findRequiredViewAsType(source, R.id.payment_info2_value, "field 'paymentInfo2Value'", TextView.class);
        target.paymentInfo3 = Utils.findRequiredViewAsType(source, R.id.payment_info3, "field 'paymentInfo3'", TextView.class);
        target.paymentInfo3Value = Utils.findRequiredViewAsType(source, R.id.payment_info3_value, "field 'paymentInfo3Value'", TextView.class);
        target.mCustomMessage = Utils.findRequiredViewAsType(source, R.id.custom_message, "field 'mCustomMessage'", TextView.class);

        View view;
        // Clickable views need only View.setOnClickListener, so they are found without a cast; the
        // text names the handler method for the error message.
        view = Utils.findRequiredView(source, R.id.go_to_dashboard, "method 'goToDashboard'");
        goToDashboardView = view;
        // DebouncingOnClickListener forwards clicks to doClick while filtering rapid repeat
        // clicks, so a double tap does not call the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, which is why unbind must detach it.
                target.goToDashboard();
            }
        });
        view = Utils.findRequiredView(source, R.id.fund_wallet, "method 'goToWallet'");
        fundWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToWallet();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below still reaches
        // the fragment.
        LoadPaymentWalletScreenFragment target = this.target;
        // A second unbind fails here instead of working on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected even while the fragment object
        // itself stays alive.
        target.mMyWalletRef = null;
        target.mCurrentBalance = null;
        target.mAmountDue = null;
        target.mCharges = null;
        target.mLoadAmount = null;
        target.mPaymentMethod = null;
        target.mNewBalanceValue = null;
        target.mPaymentInstructions = null;
        target.mCurrentBalanceValute = null;
        target.mAmountDueValute = null;
        target.mChargesValute = null;
        target.mLoadAmountValute = null;
        target.mNewbalanceValute = null;
        target.mPaymentMessage = null;
        target.mViewGroup = null;
        target.paymentInfo = null;
        target.paymentInfo1 = null;
        target.paymentInfo1Value = null;
        target.paymentInfo2 = null;
        target.paymentInfo2Value = null;
        target.paymentInfo3 = null;
        target.paymentInfo3Value = null;
        target.mCustomMessage = null;

        // Removing the listeners breaks the views' hold on target through the captured reference;
        // the view fields are then nulled as well.
        goToDashboardView.setOnClickListener(null);
        goToDashboardView = null;
        fundWalletView.setOnClickListener(null);
        fundWalletView = null;
    }
}
