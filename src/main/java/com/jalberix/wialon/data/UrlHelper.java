package com.jalberix.wialon.data;

/**
 * Server addresses as the remote services read them. A Java interface, so Kotlin callers may use
 * both the property form (url.apiUrl) and the call form (url.getApiUrl()).
 */
public interface UrlHelper {
    String getApiUrl();

    String getAuthUrl();
}
