/*
 * Implements DownloadListener with empty handlers, for callers that must pass a listener but want
 * no reaction. Only onError does any work, rejecting a null Throwable.
 */
package com.solrenix.official.baselib.upgrade;

import com.solrenix.official.baselib.upgrade.callback.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 更新回调空实现
 */
public final class NoOpUpdateCallback implements DownloadListener {
    /**
     * onProgress
     *
     * @param progress Int
     */
    @Override
    public void onProgress(int progress) {
    }

    /**
     * onError
     *
     * @param e Throwable
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    /**
     * onComplete
     */
    @Override
    public void onComplete() {
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
    }

    /**
     * Package-private, so only upgrade-package code can create one.
     */
    NoOpUpdateCallback() {
    }
}
