/*
 * Connects ConfirmMoveFundsToWalletFragment's @BindView fields and @OnClick methods to its
 * inflated layout, and removes those links on unbind. ButterKnife.bind in onCreateView reaches the
 * constructor. It assigns each required view from source to the matching field of target and wires
 * the confirm and amend buttons to onClickConfirmMoveFunds and onClickAmend. The button views are
 * kept so unbind can remove their listeners. unbind also nulls every field and may run only once.
 */
package com.zaldatro.app.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldatro.app.BAExchange.live.R;

public class ConfirmMoveFundsToWalletFragment_ViewBinding implements Unbinder {
  private ConfirmMoveFundsToWalletFragment target;

  private View confirmMoveFundsView;

  private View amendView;

  public ConfirmMoveFundsToWalletFragment_ViewBinding(
      final ConfirmMoveFundsToWalletFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type. The quoted text names the field in that message.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mViewGroup'", ViewGroup.class);
    target.mNewBalance = Utils.findRequiredViewAsType(source, R.id.new_balance1_value, "field 'mNewBalance'", TextView.class);
    target.mPreviousBalance = Utils.findRequiredViewAsType(source, R.id.previous_balance_value, "field 'mPreviousBalance'", TextView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.currency_value, "field 'mCurrency'", TextView.class);
    target.mTransferAmount = Utils.findRequiredViewAsType(source, R.id.transfer_amount_value, "field 'mTransferAmount'", TextView.class);
    target.mReceivingAmount = Utils.findRequiredViewAsType(source, R.id.receiving_transfer_amount_value, "field 'mReceivingAmount'", TextView.class);
    target.mReceivingCurrency = Utils.findRequiredViewAsType(source, R.id.receiving_currency_value, "field 'mReceivingCurrency'", TextView.class);
    target.mReceivingNewBalance = Utils.findRequiredViewAsType(source, R.id.receiving_new_balance_value, "field 'mReceivingNewBalance'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.receiving_rate_value, "field 'mRate'", TextView.class);
    target.mReceivingPreviousBalanceValue = Utils.findRequiredViewAsType(source, R.id.receiving_previous_balance_value, "field 'mReceivingPreviousBalanceValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_move_funds_to_wallet, "method 'onClickConfirmMoveFunds'");
    // Kept only so unbind can detach this button's listener.
    confirmMoveFundsView = view;
    // Debounced, so a second click arriving before the main thread has handled the first is
    // ignored. This keeps a double tap from submitting the transfer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmMoveFunds();
      }
    });
    view = Utils.findRequiredView(source, R.id.amend, "method 'onClickAmend'");
    amendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAmend();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmMoveFundsToWalletFragment target = this.target;
    // A repeat call finds target already null and throws, so the fields are cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields throw NullPointerException on use until it is bound
    // again.
    target.mViewGroup = null;
    target.mNewBalance = null;
    target.mPreviousBalance = null;
    target.mCurrency = null;
    target.mTransferAmount = null;
    target.mReceivingAmount = null;
    target.mReceivingCurrency = null;
    target.mReceivingNewBalance = null;
    target.mRate = null;
    target.mReceivingPreviousBalanceValue = null;

    // Clearing the listeners drops the buttons' references to the listener classes that point at
    // the fragment.
    confirmMoveFundsView.setOnClickListener(null);
    confirmMoveFundsView = null;
    amendView.setOnClickListener(null);
    amendView = null;
  }
}
