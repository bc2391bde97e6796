/*
 * Connects a LoadWalletScreenFragment to its layout. The constructor stores the root view and the
 * RecyclerView in the fragment's fields, failing if either id is missing or of the wrong type.
 * unbind nulls both fields and throws if called a second time.
 */
package com.zaldatro.app.views.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldatro.app.BAExchange.live.R;

public class LoadWalletScreenFragment_ViewBinding implements Unbinder {
  private LoadWalletScreenFragment target;

  public LoadWalletScreenFragment_ViewBinding(LoadWalletScreenFragment target, View source) {
    this.target = target;

    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mViewGroup'", ViewGroup.class);
    target.mScrollableLoadWalletScreen = Utils.findRequiredViewAsType(source, R.id.scrollable_load_wallet_screen, "field 'mScrollableLoadWalletScreen'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoadWalletScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroup = null;
    target.mScrollableLoadWalletScreen = null;
  }
}
