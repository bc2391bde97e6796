/*
 * Gson fills the login answer from JSON, matching each field to the key of the same name. Keys the
 * server leaves out stay null, or false for booleans. Callers read the session token, the feature
 * list, the type, the support address, and the twoFactor block that says whether a code must
 * follow and whether it can be resent.
 */
package com.zaldatro.app.data.model;

import com.zaldatro.app.api.ApiResponse;

import java.util.ArrayList;

/**
 * Answer to a password or PIN login.
 */
public class LoginResponse extends ApiResponse {

    /**
     * getData returns null when the JSON has no data key, so callers check it before reading
     * fields.
     */
    private LoginResponseData data;

    public LoginResponseData getData() {
        return data;
    }

    public static class LoginResponseData {
        private String sessionToken;
        private boolean walletTransfer;
        private Features features;
        /**
         * Null when the answer has no twoFactor object; it is not a block with false flags.
         */
        private LoginTwoFactorInfo twoFactor;
        private String type;
        /**
         * The field is named isVerifiedUser, so the JSON key must be isVerifiedUser, not
         * verifiedUser.
         */
        private boolean isVerifiedUser;
        private String supportEmail;

        public String getSessionToken() {
            return sessionToken;
        }

        public boolean getWalletTransfer() {
            return walletTransfer;
        }

        public Features getFeatures() {
            return features;
        }

        public LoginTwoFactorInfo getTwoFactor() {
            return twoFactor;
        }

        public String getType() {
            return type;
        }

        public boolean isVerifiedUser() {
            return isVerifiedUser;
        }

        public String getSupportEmail() {
            return supportEmail;
        }

        public static class Features {
            /**
             * Null when the key is missing; an empty JSON array gives an empty list instead.
             */
            private ArrayList<String> featureList;

            public ArrayList<String> getFeatureList() {
                return featureList;
            }
        }

        public static class LoginTwoFactorInfo {
            private boolean twoFactorRequired;
            private String type;
            private boolean canResendCode;

            public boolean isTwoFactorRequired() {
                return twoFactorRequired;
            }

            public String getType() {
                return type;
            }

            public boolean canResendCode() {
                return canResendCode;
            }
        }
    }
}
