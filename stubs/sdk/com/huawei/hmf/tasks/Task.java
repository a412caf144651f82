// Stand-in for the HMS task result; here only a failed one is ever made.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return false;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        return null;
    }
}
