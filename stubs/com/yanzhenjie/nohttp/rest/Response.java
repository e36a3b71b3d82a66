/*
 * RequestQueue sets either a body or an exception, never both.
 */
package com.yanzhenjie.nohttp.rest;

/** Stand-in for NoHttp's response: the body of a request, or why it failed. */
public class Response<T> {
    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return exception != null ? "Response{exception=" + exception + "}" : "Response{" + result + "}";
    }
}
