// Stand-in for HMS Core's call failure (ApiException).
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
