/*
 * Connects ConfirmLoadWalletScreenFragment's @BindView fields and @OnClick methods to the inflated
 * layout, and removes those links on unbind. ButterKnife.bind in onCreateView reaches this
 * constructor. It looks up each view by id in source and assigns it to the matching field of
 * target. It then attaches click listeners to the confirm and amend buttons that call
 * confirmLoadWallet and clickOnAmendButton. The two button views are kept in fields so unbind can
 * detach their listeners. unbind also nulls every bound field and may run only once.
 */
package com.zaldatro.app.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldatro.app.BAExchange.live.R;

public class ConfirmLoadWalletScreenFragment_ViewBinding implements Unbinder {
  private ConfirmLoadWalletScreenFragment target;

  private View confirmLoadWalletView;

  private View amendView;

  public ConfirmLoadWalletScreenFragment_ViewBinding(
      final ConfirmLoadWalletScreenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has another type. The quoted text names the field in that message.
    target.mCurrentBalance = Utils.findRequiredViewAsType(source, R.id.current_balance_value, "field 'mCurrentBalance'", TextView.class);
    target.mAmountDue = Utils.findRequiredViewAsType(source, R.id.amount_due_value, "field 'mAmountDue'", TextView.class);
    target.mCharges = Utils.findRequiredViewAsType(source, R.id.charges_value, "field 'mCharges'", TextView.class);
    target.mLoadAmount = Utils.findRequiredViewAsType(source, R.id.load_amount_value, "field 'mLoadAmount'", TextView.class);
    target.mNewBalanceValue = Utils.findRequiredViewAsType(source, R.id.new_balance_value, "field 'mNewBalanceValue'", TextView.class);
    target.mCurrentBalanceValute = Utils.findRequiredViewAsType(source, R.id.current_balance_valute_type, "field 'mCurrentBalanceValute'", TextView.class);
    target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method_value, "field 'mPaymentMethod'", TextView.class);
    target.mAmountDueValute = Utils.findRequiredViewAsType(source, R.id.amount_due_valute_type, "field 'mAmountDueValute'", TextView.class);
    target.mChargesValute = Utils.findRequiredViewAsType(source, R.id.charges_valute_type, "field 'mChargesValute'", TextView.class);
    target.mLoadAmountValute = Utils.findRequiredViewAsType(source, R.id.load_amount_valute_type, "field 'mLoadAmountValute'", TextView.class);
    target.mNewbalanceValute = Utils.findRequiredViewAsType(source, R.id.new_balance_valute_type, "field 'mNewbalanceValute'", TextView.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mViewGroup'", ViewGroup.class);
    // Kept in confirmLoadWalletView only so unbind can remove this listener later.
    view = Utils.findRequiredView(source, R.id.confirm_load_wallet, "method 'confirmLoadWallet'");
    confirmLoadWalletView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one. A quick double tap therefore submits the load once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmLoadWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.amend, "method 'clickOnAmendButton'");
    amendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnAmendButton();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmLoadWalletScreenFragment target = this.target;
    // target is cleared just below, so a second unbind throws here instead of running on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the fragment's view fields throws NullPointerException until the
    // views are bound again.
    target.mCurrentBalance = null;
    target.mAmountDue = null;
    target.mCharges = null;
    target.mLoadAmount = null;
    target.mNewBalanceValue = null;
    target.mCurrentBalanceValute = null;
    target.mPaymentMethod = null;
    target.mAmountDueValute = null;
    target.mChargesValute = null;
    target.mLoadAmountValute = null;
    target.mNewbalanceValute = null;
    target.mViewGroup = null;

    // Removing the listeners stops the buttons from holding the anonymous classes, and through
    // them the fragment.
    confirmLoadWalletView.setOnClickListener(null);
    confirmLoadWalletView = null;
    amendView.setOnClickListener(null);
    amendView = null;
  }
}
