// Stand-in for Huawei HMS (com.huawei.hmf.tasks), which no public registry serves: only the members
// the app calls. A task here is already complete, successful or failed.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception exception;

    private Task(Exception exception) {
        this.exception = exception;
    }

    public static <T> Task<T> success() {
        return new Task<>(null);
    }

    public static <T> Task<T> failure(Exception exception) {
        return new Task<>(exception);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
