/*
 * Reads the payment details of a pending wallet load, nested as data.paymentDetails in the JSON.
 * The getter for data is named getPaymentMethodData, but Gson matches fields, not getters, so the
 * key is still data. The details mix text for display, a link and bank transfer fields; any the
 * server omits read as null.
 */
package com.zaldatro.app.data.response;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a payment-details request for a pending wallet load.
 */
public class PaymentDetailsEvent extends ApiResponse {

    /**
     * Null when the answer has no data key.
     */
    private PaymentMethodData data;

    public PaymentMethodData getPaymentMethodData() {
        return data;
    }

    public static class PaymentMethodData {
        private PaymentDetails paymentDetails;

        public PaymentDetails getPaymentDetails() {
            return paymentDetails;
        }

        /**
         * Every field is a string, so an account number or sort code keeps any leading zeros the
         * server sends.
         */
        public static class PaymentDetails {
            private String paymentType;
            private String paymentMessage;
            private String paymentDescription;
            private String paymentLink;
            private String customMessage;
            private String accountNumber;
            private String sortCode;
            private String bankName;

            public String getPaymentType() {
                return paymentType;
            }

            public String getPaymentMessage() {
                return paymentMessage;
            }

            public String getPaymentDescription() {
                return paymentDescription;
            }

            public String getPaymentLink() {
                return paymentLink;
            }

            public String getCustomMessage() {
                return customMessage;
            }

            public String getAccountNumber() {
                return accountNumber;
            }

            public String getSortCode() {
                return sortCode;
            }

            public String getBankName() {
                return bankName;
            }
        }
    }
}
