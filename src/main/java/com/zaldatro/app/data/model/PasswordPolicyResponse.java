/*
 * Holds the password rules the server sends, which Gson reads from data.passwordPolicy: a minimum
 * length and four flags for required kinds of character.
 */
package com.zaldatro.app.data.model;

import com.zaldatro.app.api.ApiResponse;

/**
 * The server's rules for a new password.
 */
public class PasswordPolicyResponse extends ApiResponse {

    /**
     * Null when the answer has no data key, and passwordPolicy is null when that block is missing.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private PasswordPolicy passwordPolicy;

        public PasswordPolicy getPasswordPolicy() {
            return passwordPolicy;
        }

        public static class PasswordPolicy {
            /**
             * A missing key reads as 0.
             */
            private int minLength;
            /**
             * Each flag reads false when its key is absent, so a rule the server omits looks the
             * same as one it turned off.
             */
            private boolean uppercaseRequired;
            private boolean lowercaseRequired;
            private boolean digitRequired;
            private boolean specialCharRequired;

            public int getMinLength() {
                return minLength;
            }

            public boolean isUppercaseRequired() {
                return uppercaseRequired;
            }

            public boolean isLowercaseRequired() {
                return lowercaseRequired;
            }

            public boolean isDigitRequired() {
                return digitRequired;
            }

            public boolean isSpecialCharRequired() {
                return specialCharRequired;
            }
        }
    }
}
