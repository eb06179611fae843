/*
 * A callback that reports a background download's start, integer progress, error and completion.
 */
package com.solrenix.official.baselib.upgrade.callback;

/**
 * 后台下载进度回调
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onError(Throwable e);

    void onComplete();

}
