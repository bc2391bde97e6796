package com.zaldatro.app.data.response;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a charges request for a wallet load: the charges and amount due (result) and the
 * wallet's balance around the load (balance), both for the same currency, amount and method.
 */
public class WalletBalanceEvent extends ApiResponse {

    private Data data;

    public Result getResult() {
        return data.result;
    }

    public Balance getBalance() {
        return data.balance;
    }

    static class Data {
        private Result result;
        private Balance balance;
    }

    public static class Result {
        private String amountDue;
        private String charges;

        public String getAmountDue() {
            return amountDue;
        }

        public String getCharges() {
            return charges;
        }
    }

    public static class Balance {
        private String currentBalance;
        private String loadAmount;
        private String charges;

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getLoadAmount() {
            return loadAmount;
        }

        public String getCharges() {
            return charges;
        }
    }
}
