package com.solrenix.sdk.offline;

/**
 * 离线包生命周期回调
 */
public interface OfflinePackageListener {

    /**
     * 当前离线包完成启动
     *
     * @param version 当前离线包版本号
     */
    void onLaunchFinished(Long version, String activeEntryUrl);

    /**
     * 离线包启动异常
     */
    void onLaunchError(OfflinePackageManager manager, PackageError e);

}
