package com.zaldatro.app.data.models;

/**
 * Wallet data the dashboard hands between screens; only its callback is used here.
 */
public class WalletModel {

    public static class Data {

        public interface WalletCallback {
        }
    }
}
