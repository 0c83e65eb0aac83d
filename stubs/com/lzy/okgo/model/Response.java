/*
 * Holds the converted body, the failure and the OkHttp answer; with no answer, code() gives -1 and
 * message and headers give null.
 */
package com.lzy.okgo.model;

import okhttp3.Headers;

/** Stand-in for OkGo's Response: the converted body, the OkHttp answer (none for a cached one) and the failure. */
public final class Response<T> {
    public final T body;
    public final Throwable exception;
    public final okhttp3.Response rawResponse;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
