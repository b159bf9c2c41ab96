/*
 * Unchecked base exception, created bare or wrapping a cause.
 */
package com.ps.viewer.common.errors;

public class BaseException extends RuntimeException {
    public BaseException() {
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }
}
