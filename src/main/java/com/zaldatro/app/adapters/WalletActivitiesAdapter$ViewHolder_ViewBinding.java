/*
 * Binds the eight TextViews of a wallet activity row into a WalletActivitiesAdapter.ViewHolder,
 * and later releases them. The constructor looks up each view by id in the source view and assigns
 * it to the matching holder field. unbind clears those fields and drops the holder, and its
 * clearing runs only once.
 */
package com.zaldatro.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldatro.app.BAExchange.live.R;

public class WalletActivitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields get assigned; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private WalletActivitiesAdapter.ViewHolder target;

    public WalletActivitiesAdapter$ViewHolder_ViewBinding(WalletActivitiesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception whose message uses the given field description when
        // the id is absent or the view is not a TextView, so the row layout must contain all eight
        // ids.
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
        target.creditAdded = Utils.findRequiredViewAsType(source, R.id.credit_added, "field 'creditAdded'", TextView.class);
        target.sourceCurrency = Utils.findRequiredViewAsType(source, R.id.source_currency, "field 'sourceCurrency'", TextView.class);
        target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
        target.beforeValue = Utils.findRequiredViewAsType(source, R.id.before_value, "field 'beforeValue'", TextView.class);
        target.afterValue = Utils.findRequiredViewAsType(source, R.id.after_value, "field 'afterValue'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletActivitiesAdapter.ViewHolder target = this.target;
        if (target == null) {
            return;
        }
        // Clearing the reference first makes any later unbind return at the null check above.
        this.target = null;

        target.day = null;
        target.month = null;
        target.year = null;
        target.creditAdded = null;
        target.sourceCurrency = null;
        target.notes = null;
        target.beforeValue = null;
        target.afterValue = null;
    }

}
