/*
 * Unchecked file-related exception under BaseException, created bare or wrapping a cause.
 */
package com.ps.viewer.common.errors;

public class FileException extends BaseException {
    public FileException() {
    }

    public FileException(Throwable throwable) {
        super(throwable);
    }
}
