package com.zaldatro.app.data.models;

/**
 * Send-money flow data the dashboard hands between screens; only its callback is used here.
 */
public class SendMoneyModel {

    public static class Data {

        public interface SendMoneyCallback {
        }
    }
}
