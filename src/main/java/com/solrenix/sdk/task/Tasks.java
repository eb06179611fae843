/*
 * Adapts a single-result callback job to Task. subscribe wraps the AsyncTask in a Task.AsyncTask
 * whose load passes each onSuccess value on as onNext, and Task's onNext and onError come back as
 * the subscriber's onSuccess and onError. Each subscribe builds a new Task, so execute runs once
 * per subscription.
 */
package com.solrenix.sdk.task;

import com.solrenix.sdk.async.Task;

/**
 * A single-value face of Task: execute runs off the main thread, onSuccess and onError arrive on
 * the main looper.
 */
public final class Tasks<T> {
    private final AsyncTask<T> task;

    private Tasks(AsyncTask<T> task) {
        this.task = task;
    }

    public static <T> Tasks<T> create(AsyncTask<T> task) {
        return new Tasks<>(task);
    }

    public void subscribe(final TaskSubscriber<T> subscriber) {
        Task.create(new Task.AsyncTask<T>() {
            @Override
            protected void load(final Task.TaskSubscriber<T> next) {
                // The subscriber handed to execute overrides only onSuccess, so calling onError on
                // it reaches the empty default; the caller's onError hears only what Task itself
                // reports.
                task.execute(new TaskSubscriber<T>() {
                    @Override
                    public void onSuccess(T value) {
                        next.onNext(value);
                    }
                });
            }
        }).subscribe(new Task.TaskSubscriber<T>() {
            @Override
            public void onNext(T value) {
                subscriber.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    public abstract static class AsyncTask<T> {
        protected abstract void execute(TaskSubscriber<T> subscriber);
    }

    public abstract static class TaskSubscriber<T> {
        public abstract void onSuccess(T value);

        public void onError(Throwable e) {
        }
    }
}
