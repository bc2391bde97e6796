/*
 * Signs in through the local API, checks the Wallet screen's three balance rows, then opens
 * move-funds, returns with Back, and opens the load screen.
 */
package com.zaldatro.app.views.fragments;

import static org.junit.Assert.assertEquals;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletScreenTest extends WalletTestSupport {

    @Test
    public void showsTheServersBalancesAndOpensLoadAndMove() throws Exception {
        openWalletSection();
        assertEquals("GBP 250.00\nEUR 100.00\nUSD 0.00\n", walletRows());

        click(R.id.wallet_move_funds_button);
        awaitTop(MoveFundsBetweenWalletsFragment.class);
        dashboard.onBackPressed();
        awaitTop(WalletScreenFragment.class);

        // This runs only after the wait above, because click looks up its button in whichever
        // fragment is on top.
        click(R.id.wallet_load_button);
        awaitTop(LoadWalletScreenFragment.class);
    }
}
