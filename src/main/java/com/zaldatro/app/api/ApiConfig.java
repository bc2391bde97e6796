package com.zaldatro.app.api;

/**
 * Base URL of the app's API. BaseActivity sets it from R.string.domain_url on every screen.
 */
public class ApiConfig {

    private static String domainUrl = "";

    public static void setDomainUrl(String url) {
        domainUrl = url;
    }

    public static String getDomainUrl() {
        return domainUrl;
    }
}
