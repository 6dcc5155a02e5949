// Stand-in for Huawei's HMF task (Task): a result already made, handed to each success listener at once.
package com.huawei.hmf.tasks;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        listener.onSuccess(result);
        return this;
    }

    /**
     * The task has succeeded, so the listener is never called.
     */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
