package com.solrenix.sdk.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an AsyncTask's load off the main thread and delivers its events on the main looper:
 * onStart before the work, onNext for each value, then onComplete, or onError if load throws.
 */
public final class Task<T> {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AsyncTask<T> task;

    private Task(AsyncTask<T> task) {
        this.task = task;
    }

    public static <T> Task<T> create(AsyncTask<T> task) {
        return new Task<>(task);
    }

    public void subscribe(final TaskSubscriber<T> subscriber) {
        subscriber.onStart();
        final TaskSubscriber<T> onMain = new TaskSubscriber<T>() {
            @Override
            public void onNext(final T value) {
                mainHandler.post(() -> subscriber.onNext(value));
            }
        };
        executor.execute(() -> {
            try {
                task.load(onMain);
                mainHandler.post(subscriber::onComplete);
            } catch (final Throwable e) {
                mainHandler.post(() -> subscriber.onError(e));
            }
        });
    }

    public abstract static class AsyncTask<T> {
        /**
         * Runs on a worker thread and hands its values to the subscriber.
         */
        protected abstract void load(TaskSubscriber<T> subscriber);
    }

    public abstract static class TaskSubscriber<T> {
        public void onStart() {
        }

        public abstract void onNext(T value);

        public void onComplete() {
        }

        public void onError(Throwable e) {
        }
    }
}
