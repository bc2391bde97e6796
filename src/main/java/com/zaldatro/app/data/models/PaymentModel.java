package com.zaldatro.app.data.models;

/**
 * Payment flow data the dashboard hands between screens; only its callback is used here.
 */
public class PaymentModel {

    public static class Data {

        public static class Entry {

            public interface PaymentCallback {
            }
        }
    }
}
