/*
 * Stand-in for com.huawei.hms:base (ApiException), which no registry reached here serves. Only
 * what the push setup catches.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
