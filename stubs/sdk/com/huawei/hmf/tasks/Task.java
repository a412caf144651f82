// Stand-in for the HMS task result: a failure with its exception, or a success with its result.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception exception;
    private final T result;

    public Task(Exception exception) {
        this.exception = exception;
        this.result = null;
    }

    public Task(T result) {
        this.exception = null;
        this.result = result;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        return result;
    }
}
