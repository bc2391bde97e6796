/*
 * Robolectric tests of the screen that follows a confirmed wallet load and shows how to pay it,
 * run inside the dashboard set up by WalletTestSupport. payWith goes through the load form, its
 * confirm screen and this payment screen, then waits until the payment message is filled in, so
 * each test starts with a pending load in place. For a card load the tests check the figures, the
 * pay button, the browser link it opens and the credited wallet. For a custom method they check
 * the stock message, the hidden parts, the rebuild after a return from another app, and both
 * buttons that leave the screen.
 */
package com.zaldatro.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.views.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LoadPaymentWalletTest extends WalletTestSupport {

    /** Loads the amount with the method through the form and confirm, up to the payment details. */
    private void payWith(int method, String amount, String amountDue) {
        // method is the payment spinner position and amountDue is the figure the form must show
        // before loading; the first argument to fillLoadForm, here 0, picks the first currency.
        openLoadForm();
        fillLoadForm(0, method, amount, amountDue);
        click(R.id.load_wallet);
        awaitTop(ConfirmLoadWalletScreenFragment.class);
        click(R.id.confirm_load_wallet);
        awaitTop(LoadPaymentWalletScreenFragment.class);
        waitUntil(() -> !text(R.id.payment_message).isEmpty());
    }

    @Test
    public void cardLinkOpensTheBrowserAndPayingItCreditsTheWallet() throws Exception {
        openWalletSection();
        payWith(1, "100", "104.50");
        // For 100 by card the charges are 4.50, which matches the amount due of 104.50, and the
        // balance shown is the wallet's 250.00 before the load.
        assertEquals("WL1001 250.00 100.00 4.50", text(R.id.my_wallet_ref_value) + " " + text(R.id.current_balance_value)
                + " " + text(R.id.load_amount_value) + " " + text(R.id.charges_value));
        assertEquals(View.VISIBLE, view(R.id.btn_pay_wallet).getVisibility());

        click(R.id.btn_pay_wallet);
        awaitTop(VyneResponseFragment.class);
        Intent browser = nextStarted(dashboard);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link is requested directly with redirects off, and the test expects a 302 answer
        // before looking at the wallet.
        HttpURLConnection pay = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        pay.setInstanceFollowRedirects(false);
        assertEquals(302, pay.getResponseCode());

        pickWallet();
        // The 100 loaded is credited to GBP: 250.00 + 100.00 = 350.00.
        assertEquals("GBP 350.00\nEUR 100.00\nUSD 0.00\n", walletRows());
    }

    @Test
    public void customMethodWithoutMessageShowsTheStockTextAndTheButtonsLeave() throws Exception {
        openWalletSection();
        payWith(2, "50", "53.00");
        assertEquals(dashboard.getString(R.string.custom_payment_method_no_message), text(R.id.payment_message));
        assertEquals(View.GONE, view(R.id.payment_info).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_pay_wallet).getVisibility());

        // Back from another app, the screen is built again with the balance as it stands now.
        controller.pause().stop();
        // While the dashboard is stopped, 100 GBP moves to EUR, so the rebuilt screen must show
        // 250.00 - 100.00 = 150.00.
        moveElsewhere("GBP", "EUR", "100");
        controller.restart().start().resume();
        awaitTop(LoadPaymentWalletScreenFragment.class);
        waitUntil(() -> "150.00".equals(text(R.id.current_balance_value)) && !text(R.id.payment_message).isEmpty());

        click(R.id.fund_wallet);
        awaitTop(WalletScreenFragment.class);
        waitUntil(() -> !walletRows().isEmpty());

        // A load by the first method is made, and go_to_dashboard then starts a new dashboard and
        // finishes this one.
        payWith(0, "10", "12.50");
        click(R.id.go_to_dashboard);
        assertEquals(DashboardActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }
}
