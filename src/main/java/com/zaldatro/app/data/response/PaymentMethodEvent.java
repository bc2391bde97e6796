package com.zaldatro.app.data.response;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a confirmed wallet load: the reference of the pending load.
 */
public class PaymentMethodEvent extends ApiResponse {

    private Data data;

    public PaymentMethod getPaymentMethod() {
        return data.paymentMethod;
    }

    static class Data {
        private PaymentMethod paymentMethod;
    }

    public static class PaymentMethod {
        private String walletRef;

        public String getWalletRef() {
            return walletRef;
        }
    }
}
