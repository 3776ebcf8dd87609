/*
 * Replacement for Fetch2's Error (library not served): why a download or an enqueue failed.
 */
package com.tonyodev.fetch2;

public class Error {

    private final Throwable throwable;

    public Error(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return String.valueOf(throwable);
    }
}
