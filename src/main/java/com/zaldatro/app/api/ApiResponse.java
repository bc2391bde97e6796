package com.zaldatro.app.api;

/**
 * The envelope every API answer shares: a status ("success" or "error"), a message, and a data
 * object that each response class declares for itself.
 */
public class ApiResponse {

    private String status;
    private String message;

    public boolean isSuccess() {
        return "success".equals(status);
    }

    public String getMessage() {
        return message;
    }
}
