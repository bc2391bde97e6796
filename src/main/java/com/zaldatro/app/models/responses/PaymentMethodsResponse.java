/*
 * Gson reads the list under data.paymentMethods into id and name pairs.
 */
package com.zaldatro.app.models.responses;

import com.zaldatro.app.api.ApiResponse;

import java.util.ArrayList;

/**
 * The payment methods a wallet can be loaded with.
 */
public class PaymentMethodsResponse extends ApiResponse {

    private PaymentMethodsData data;

    public PaymentMethodsData getData() {
        return data;
    }

    public static class PaymentMethodsData {
        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        private ArrayList<PaymentMethod> paymentMethods;

        public ArrayList<PaymentMethod> getPaymentMethods() {
            return paymentMethods;
        }

        public static class PaymentMethod {
            /**
             * id and name are both kept as the server's strings.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
