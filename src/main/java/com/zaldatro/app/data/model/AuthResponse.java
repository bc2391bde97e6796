package com.zaldatro.app.data.model;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a password reset or change. A reset signs the user in, so it carries a session.
 */
public class AuthResponse extends ApiResponse {

    private AuthData data;

    public AuthData getData() {
        return data;
    }

    public static class AuthData {
        private String sessionToken;
        private String appPin;
        private TwoFactorAuth twoFactorAuth;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getAppPin() {
            return appPin;
        }

        public TwoFactorAuth getTwoFactorAuth() {
            return twoFactorAuth;
        }
    }

    public static class TwoFactorAuth {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
