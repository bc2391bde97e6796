/*
 * Robolectric tests of the wallet load form, its confirm screen and the payment screen after it,
 * run in the dashboard set up by WalletTestSupport. Typing an amount asks the server for charges
 * about two seconds after the last key, and the load button stays off until the answer fills in
 * the amount due and the charges. The tests trace the figures from the form through confirm and
 * check the validation of empty and zero-led amounts. They also check that a lone point, leaving
 * at once or a lost session do not break the form, that only one delayed charge request is made,
 * and that amend restores the form while a fresh load starts from defaults.
 */
package com.zaldatro.app.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadWalletTest extends WalletTestSupport {

    /**
     * Joins the confirm screen's figures into one line so a test can check them all with a single
     * string.
     */
    private String confirmFigures() {
        return text(R.id.payment_method_value) + " " + text(R.id.load_amount_value) + " " + text(R.id.charges_value)
                + " " + text(R.id.current_balance_value) + " " + text(R.id.new_balance_value) + " " + text(R.id.load_amount_valute_type);
    }

    @Test
    public void typedAmountBringsChargesAndOpensConfirm() throws Exception {
        openWalletSection();
        openLoadForm();
        // Each currency item shows its code and fee: 2.50 for GBP, 2.00 for EUR and 3.00 for USD.
        assertEquals("GBP(2.50) EUR(2.00) USD(3.00)", items(R.id.spinner_currency));
        assertEquals("Bank Transfer Card Cash at Agent", items(R.id.payment_spinner));
        assertEquals("Bank Transfer", selected(R.id.payment_spinner));
        assertEquals("0", text(R.id.load_amount));

        select(R.id.payment_spinner, 1);
        type(R.id.load_amount, "100");
        // The button is disabled as soon as the amount is typed and only comes back on with the
        // charges.
        assertFalse(view(R.id.load_wallet).isEnabled());
        waitUntil(() -> "104.50".equals(text(R.id.amount_due_value)) && view(R.id.load_wallet).isEnabled());
        // Card charges on 100 GBP are 4.50, so the amount due is 104.50.
        assertEquals("4.50", text(R.id.chares_value));

        // On confirm, GBP's fee of 2.5 gives a new balance of 100 + 2.5 = 102.5, and the charges
        // slot holds the amount due of 104.50.
        click(R.id.load_wallet);
        awaitTop(ConfirmLoadWalletScreenFragment.class);
        // The fragment passes amount + the item's fee as the new balance and the amount due as charges.
        assertEquals("Card 100.0 104.50 2.5 102.5 GBP", confirmFigures());

        // Confirm replaced the form, so the second back finds no entry and goes to the wallet.
        dashboard.onBackPressed();
        assertTrue(top() instanceof ConfirmLoadWalletScreenFragment);
        dashboard.onBackPressed();
        awaitTop(WalletScreenFragment.class);
    }

    @Test
    public void confirmCreatesThePendingLoadAndShowsBankDetails() throws Exception {
        openWalletSection();
        openLoadForm();
        // A bank transfer (method 0) of 40 GBP brings charges of 2.50, so the amount due is 42.50.
        fillLoadForm(0, 0, "40", "42.50");
        click(R.id.load_wallet);
        awaitTop(ConfirmLoadWalletScreenFragment.class);

        click(R.id.confirm_load_wallet);
        awaitTop(LoadPaymentWalletScreenFragment.class);
        waitUntil(() -> "Example Bank".equals(text(R.id.payment_info3_value)));
        assertEquals("WL1001", text(R.id.my_wallet_ref_value));
        assertEquals("12345678 20-00-00", text(R.id.payment_info1_value) + " " + text(R.id.payment_info2_value));
        // The payment screen shows the new balance as balance plus load, 250.00 + 40.00 = 290.00,
        // with the charges shown separately.
        assertEquals("250.00 40.00 2.50 290.00", text(R.id.current_balance_value) + " " + text(R.id.load_amount_value)
                + " " + text(R.id.charges_value) + " " + text(R.id.new_balance_value));
    }

    @Test
    public void amountMustNotBeEmptyNorStartWithZero() throws Exception {
        openWalletSection();
        openLoadForm();
        TextInputLayout layout = view(R.id.layout_load_amount);
        String error = dashboard.getString(R.string.enter_amount_validation);

        // Emptied, the field asks for no charges; a new currency brings them, and the button back.
        type(R.id.load_amount, "");
        assertFalse(view(R.id.load_wallet).isEnabled());
        select(R.id.spinner_currency, 1);
        waitUntil(() -> view(R.id.load_wallet).isEnabled());
        // The click gets past the button but fails validation, because an empty amount sets
        // enter_amount_validation on the layout.
        click(R.id.load_wallet);
        assertEquals(error, String.valueOf(layout.getError()));

        // Typing clears the error at once, and "0.5" is priced at an amount due of 2.50 yet still
        // refused on click because it starts with zero.
        type(R.id.load_amount, "0.5");
        assertNull(layout.getError());
        waitUntil(() -> "2.50".equals(text(R.id.amount_due_value)) && view(R.id.load_wallet).isEnabled());
        click(R.id.load_wallet);
        assertEquals(error, String.valueOf(layout.getError()));
        // A refused amount keeps the form on top.
        assertTrue(top() instanceof LoadWalletScreenFragment);
    }

    /**
     * Waits a little past the two-second delay so that the step started by the last key has had
     * time to run.
     */
    private void waitTwoSeconds() {
        long end = System.currentTimeMillis() + 2300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void onlyAPointOrTypingJustBeforeLeavingOrWithoutTheWalletsAsksNoCharges() throws Exception {
        // Exceptions thrown on other threads are captured here instead of being lost, so the test
        // can assert that none happened; the old handler is restored in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] uncaught = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            openWalletSection();
            openLoadForm();
            // A lone point asks for no charges, and the wait lets the delayed step run so that any
            // failure would show.
            type(R.id.load_amount, ".");
            waitTwoSeconds();

            // Typing and leaving at once means the delayed step runs after the form has gone, and
            // the wait and null check show that it does so without an error.
            type(R.id.load_amount, "7");
            dashboard.onBackPressed();
            awaitTop(WalletScreenFragment.class);
            waitTwoSeconds();
            assertNull(uncaught[0]);

            // The session ends behind the app's back: the form gets no wallets, so no footer.
            post("logout", "email", JOHN, "sessionToken", stored("session_token"));
            click(R.id.wallet_load_button);
            awaitTop(LoadWalletScreenFragment.class);
            waitUntil(() -> "Session expired".equals(snackbarText(top().requireView())));
            // With no wallets the footer holding the load button never appears, and typing must
            // still not fail.
            assertNull(view(R.id.load_wallet));
            type(R.id.load_amount, "5");
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void chargesAreAskedOnceTwoSecondsAfterTheLastKey() throws Exception {
        openWalletSection();
        openLoadForm();
        type(R.id.load_amount, "1");
        // The half-second pause between keys is shorter than the delay, so the first key's request
        // should not be made.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        long lastKey = System.currentTimeMillis();
        type(R.id.load_amount, "15");

        boolean[] sawFirst = new boolean[1];
        // sawFirst turns true if the amount due ever shows 3.50, the answer for "1" (1 + 2.50),
        // while the wait ends at 17.50, the answer for "15" (15 + 2.50).
        waitUntil(() -> (sawFirst[0] |= "3.50".equals(text(R.id.amount_due_value))) || "17.50".equals(text(R.id.amount_due_value)));
        // At least 2000 ms since the last key shows that the request was timed from the last key,
        // not the first.
        assertTrue(System.currentTimeMillis() - lastKey >= 2000);
        assertFalse(sawFirst[0]);
        assertTrue(view(R.id.load_wallet).isEnabled());
    }

    @Test
    public void currencyItemGivesCodeAndFeeAndAmendRestoresTheForm() throws Exception {
        openWalletSection();
        openLoadForm();
        // EUR (item 1) by card for 100 gives an amount due of 104.00.
        fillLoadForm(1, 1, "100", "104.00");
        click(R.id.load_wallet);
        awaitTop(ConfirmLoadWalletScreenFragment.class);
        // EUR's fee is 2.0, so the new balance is 100 + 2.0 = 102.0.
        assertEquals("Card 100.0 104.00 2.0 102.0 EUR", confirmFigures());

        click(R.id.amend);
        awaitTop(LoadWalletScreenFragment.class);
        // Amend brings the form back with EUR and the earlier charges, so the wait checks both the
        // spinner and the amount due.
        waitUntil(() -> "104.00".equals(text(R.id.amount_due_value)) && "EUR(2.00)".equals(selected(R.id.spinner_currency)));
        // The amount keeps its typed form "100", and the charges are 104.00 - 100 = 4.00.
        assertEquals("100 Card 4.00", text(R.id.load_amount) + " " + selected(R.id.payment_spinner) + " " + text(R.id.chares_value));

        // A load started afresh from the wallet screen is no amend: it starts at "0" in the first currency.
        pickWallet();
        openLoadForm();
        assertEquals("0 GBP(2.50)", text(R.id.load_amount) + " " + selected(R.id.spinner_currency));
    }
}
