/*
 * Robolectric tests of moving funds between the user's wallets, run in the dashboard set up by
 * WalletTestSupport. A form picks the source and target currencies and an amount, Next asks the
 * server for a quote, and the confirm screen shows that quote before the move is made.
 * openMoveForm waits until the target spinner holds a three-letter code, askQuote fills in and
 * submits the form, and quote joins the confirm screen's figures into one line. The tests check
 * that a confirmed move updates the wallet rows, that amend returns to the last quoted form, and
 * that zero, over-balance and stale quotes are refused.
 */
package com.zaldatro.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveFundsTest extends WalletTestSupport {

    private void openMoveForm() {
        click(R.id.wallet_move_funds_button);
        awaitTop(MoveFundsBetweenWalletsFragment.class);
        // The target spinner fills only after the wallets load, so the form counts as ready once
        // its selection is a three-letter code.
        waitUntil(() -> view(R.id.move_funds_to_spinner) != null && selected(R.id.move_funds_to_spinner).length() == 3);
    }

    private void askQuote(int to, String amount) {
        select(R.id.move_funds_to_spinner, to);
        type(R.id.move_funds_amount, amount);
        click(R.id.move_funds_next);
    }

    /**
     * Reads as the source currency, old balance, minus the amount and new balance, then the target
     * currency, old balance, rate, plus the converted amount and new balance.
     */
    private String quote() {
        return text(R.id.currency_value) + " " + text(R.id.previous_balance_value) + " -" + text(R.id.transfer_amount_value)
                + " " + text(R.id.new_balance1_value) + " > " + text(R.id.receiving_currency_value) + " "
                + text(R.id.receiving_previous_balance_value) + " x" + text(R.id.receiving_rate_value) + " +"
                + text(R.id.receiving_transfer_amount_value) + " " + text(R.id.receiving_new_balance_value);
    }

    @Test
    public void quotedMoveIsConfirmedAndTheWalletScreenShowsIt() throws Exception {
        openWalletSection();
        openMoveForm();
        assertEquals("GBP EUR", selected(R.id.move_funds_from_spinner) + " " + selected(R.id.move_funds_to_spinner));
        askQuote(1, "100");
        awaitTop(ConfirmMoveFundsToWalletFragment.class);
        // 100 GBP at 1.1765 gives 117.65 EUR, so EUR goes from 100.00 to 217.65 and GBP from
        // 250.00 to 150.00.
        assertEquals("GBP 250.00 -100.00 150.00 > EUR 100.00 x1.1765 +117.65 217.65", quote());

        click(R.id.confirm_move_funds_to_wallet);
        // The wait checks for the new GBP figure, not just the wallet screen on top, since the
        // rows may still show old balances when the screen first appears.
        waitUntil(() -> top() instanceof WalletScreenFragment && walletRows().startsWith("GBP 150.00"));
        assertEquals("GBP 150.00\nEUR 217.65\nUSD 0.00\n", walletRows());
    }

    @Test
    public void amendGoesBackToTheLastQuotedForm() throws Exception {
        openWalletSection();
        openMoveForm();
        askQuote(2, "40");
        awaitTop(ConfirmMoveFundsToWalletFragment.class);

        click(R.id.amend);
        awaitTop(MoveFundsBetweenWalletsFragment.class);
        // Amend restores the target USD, chosen as item 2, together with the source currency and
        // the amount.
        waitUntil(() -> "USD".equals(selected(R.id.move_funds_to_spinner)));
        assertEquals("GBP 40", selected(R.id.move_funds_from_spinner) + " " + text(R.id.move_funds_amount));
        type(R.id.move_funds_amount, "20");
        click(R.id.move_funds_next);
        waitUntil(() -> top() instanceof ConfirmMoveFundsToWalletFragment && top().getView() != null);
        // 20 GBP at 1.2500 is 25.00 USD, and the source falls from 250.00 to 230.00.
        assertEquals("GBP 250.00 -20.00 230.00 > USD 0.00 x1.2500 +25.00 25.00", quote());
    }

    @Test
    public void moveBeyondTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        openWalletSection();
        openMoveForm();
        // An amount of 0 is refused on the form itself and no quote is asked.
        askQuote(1, "0");
        assertEquals(dashboard.getString(R.string.enter_amount_validation),
                String.valueOf(((TextInputLayout) view(R.id.move_funds_amount_layout)).getError()));

        // 300 is more than GBP's 250.00, so the server refuses the quote and the form stays on
        // top.
        askQuote(1, "300");
        waitUntil(() -> snackbarText(top().requireView()) != null);
        assertEquals("Insufficient balance", snackbarText(top().requireView()));
        assertTrue(top() instanceof MoveFundsBetweenWalletsFragment);

        // Quoted, then the balance goes elsewhere before the confirm: the move itself is refused.
        askQuote(1, "200");
        // After the 200 quote, 100 GBP goes to USD, which leaves 150.00, less than the quote, so
        // the move itself fails and confirm stays on top.
        awaitTop(ConfirmMoveFundsToWalletFragment.class);
        moveElsewhere("GBP", "USD", "100");
        click(R.id.confirm_move_funds_to_wallet);
        waitUntil(() -> "Insufficient balance".equals(snackbarText(top().requireView())));
        assertTrue(top() instanceof ConfirmMoveFundsToWalletFragment);
        pickWallet();
        // Only the outside move took effect: GBP is at 150.00, USD at 125.00 from 100 at 1.25, and
        // EUR is unchanged.
        assertEquals("GBP 150.00\nEUR 100.00\nUSD 125.00\n", walletRows());
    }
}
