/*
 * Gson reads the wallets under data.wallets, each entry holding a currency with its fee and
 * balance as text. Although the entry class is named PaymentMethodOption, it is filled from the
 * wallets array.
 */
package com.zaldatro.app.models.responses;

import com.zaldatro.app.api.ApiResponse;

import java.util.ArrayList;

/**
 * The user's wallets: one per currency, with its load fee and balance.
 */
public class WalletsResponse extends ApiResponse {

    private WalletsData data;

    public WalletsData getData() {
        return data;
    }

    public static class WalletsData {
        /**
         * Null when the answer has no wallets key; an empty array gives an empty list.
         */
        private ArrayList<PaymentMethodOption> wallets;

        public ArrayList<PaymentMethodOption> getWallets() {
            return wallets;
        }

        public static class PaymentMethodOption {
            private String currency;
            private String fee;
            private String balance;

            public String getCurrency() {
                return currency;
            }

            public String getFee() {
                return fee;
            }

            public String getBalance() {
                return balance;
            }
        }
    }
}
