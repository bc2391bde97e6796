/*
 * Carries one move of funds between two wallets as Gson reads it from data. It holds the sending
 * side's balances, currency and amount, the receiving side's amount, currency and balances, and
 * the rate between them. Every figure stays as the server's text, so nothing here parses or rounds
 * it.
 */
package com.zaldatro.app.data.response;

import com.zaldatro.app.api.ApiResponse;

/**
 * Quote for, or result of, a move of funds between two of the user's wallets. Figures are
 * preformatted strings.
 */
public class MoveFundsEvent extends ApiResponse {

    /**
     * Null when the answer has no data key.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * previousBalance and newBalance belong to the sending wallet; the receiving fields hold
         * the same figures for the other wallet, in receivingCurrency.
         */
        private String newBalance;
        private String previousBalance;
        private String currency;
        private String transferAmount;
        private String receivingAmount;
        private String receivingCurrency;
        private String receivingNewBalance;
        private String receivingPreviousBalance;
        /**
         * Kept as text, so no conversion is worked out here; receivingAmount comes from the server
         * already computed.
         */
        private String rate;

        public String getNewBalance() {
            return newBalance;
        }

        public String getPreviousBalance() {
            return previousBalance;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTransferAmount() {
            return transferAmount;
        }

        public String getReceivingAmount() {
            return receivingAmount;
        }

        public String getReceivingCurrency() {
            return receivingCurrency;
        }

        public String getReceivingNewBalance() {
            return receivingNewBalance;
        }

        public String getReceivingPreviousBalance() {
            return receivingPreviousBalance;
        }

        public String getRate() {
            return rate;
        }
    }
}
