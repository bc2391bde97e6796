/*
 * Shared by registration, its confirmation and code resends, so any field may be absent from a
 * given answer and then reads as null or false. An answer can carry field errors, which
 * verification codes were sent, the new session token and PIN, and the two-factor settings.
 */
package com.zaldatro.app.data.model;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a registration, to its confirmation and to a resend of its codes.
 */
public class RegistrationResponse extends ApiResponse {

    /**
     * Null when the JSON has no data key, so check it before reading errors or tokens.
     */
    private RegistrationData data;

    public RegistrationData getData() {
        return data;
    }

    public static class RegistrationData {
        private ErrorList errors;
        private boolean emailVerificationCode;
        private boolean smsVerificationCode;
        private String sessionToken;
        private String pin;
        private TwoFactor twoFactor;

        public ErrorList getErrors() {
            return errors;
        }

        public boolean isEmailVerificationCode() {
            return emailVerificationCode;
        }

        public boolean isSmsVerificationCode() {
            return smsVerificationCode;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getPin() {
            return pin;
        }

        public TwoFactor getTwoFactor() {
            return twoFactor;
        }
    }

    public static class TwoFactor {
        /**
         * Held as text, unlike the boolean in AuthResponse.TwoFactorAuth, so callers compare its
         * string value.
         */
        private String enabled;
        private String type;
        private boolean canResendCode;

        public String getEnabled() {
            return enabled;
        }

        public String getType() {
            return type;
        }

        public boolean canResendCode() {
            return canResendCode;
        }
    }
}
