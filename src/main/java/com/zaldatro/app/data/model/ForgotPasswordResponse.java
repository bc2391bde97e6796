package com.zaldatro.app.data.model;

import com.zaldatro.app.api.ApiResponse;

/**
 * Answer to a forgotten-password request (email and date of birth).
 */
public class ForgotPasswordResponse extends ApiResponse {

    private ForgotPasswordData data;

    public ForgotPasswordData getData() {
        return data;
    }

    public static class ForgotPasswordData {
        private ErrorList errors;

        public ErrorList getErrors() {
            return errors;
        }
    }
}
