/*
 * Brings up an offline web package at startup and later upgrades it from the server. start() sets
 * up the index store, the installer and one worker thread, clears stored packages, queues an
 * install from the bundled assets, and then asks the server for the latest package index. The
 * later steps (assets install, index comparison, download results) each run as a message on that
 * worker thread, so they are handled one at a time in arrival order. A newer remote version is
 * queued, downloaded and installed, then announced with an in-app prompt. Launch results reach the
 * listener on the worker thread.
 */
package com.solrenix.sdk.offline;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.liulishuo.filedownloader.FileDownloader;
import com.solrenix.sdk.R;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.activity.ActivityStack;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.resource.config.ResourceConfig;
import com.solrenix.sdk.resource.download.Downloader;
import com.solrenix.sdk.resource.download.impl.DownloaderImpl;
import com.solrenix.sdk.resource.index.PackageIndexStore;
import com.solrenix.sdk.resource.index.impl.PackageIndexStoreImpl;
import com.solrenix.sdk.resource.install.PackageInstaller;
import com.solrenix.sdk.resource.install.impl.PackageInstallerImpl;
import com.solrenix.sdk.resource.load.PackageLoader;
import com.solrenix.sdk.resource.load.impl.AssetsPackageLoader;
import com.solrenix.sdk.resource.storage.PackageStorage;
import com.solrenix.sdk.ui.activity.HomeAct;
import com.solrenix.sdk.webkit.entry.PackageEntry;
import com.solrenix.sdk.dialog2.DialogUtils;

import httpkit.client.core.api.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide singleton reached through getInstance(). start() must run before anything posts to
 * handler, because handler is created there.
 */
public class OfflinePackageManager {

    /**
     * Runs the four message kinds on the worker looper. msg.obj carries a version for download
     * results and the JSON text for index results.
     */
    class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_SUCCESS:
                    installPending((Long) msg.obj);
                    break;
                case MSG_DOWNLOAD_FAILED:
                    removePending((Long) msg.obj);
                    break;
                case MSG_INDEX_JSON_GET:
                    processIndexJson((String) msg.obj);
                    break;
                case MSG_PREPARE_ASSETS_PACKAGE:
                    loadFromAssets();
                    break;
            }
        }
    }

    private static final int MSG_DOWNLOAD_SUCCESS = 0x01;
    private static final int MSG_DOWNLOAD_FAILED = MSG_DOWNLOAD_SUCCESS + 1;
    private static final int MSG_INDEX_JSON_GET = MSG_DOWNLOAD_FAILED + 1;
    private static final int MSG_PREPARE_ASSETS_PACKAGE = MSG_INDEX_JSON_GET + 1;

    /**
     * Lazy holder: the instance is created the first time getInstance() touches this class.
     */
    private static class InstanceHolder {
        private static OfflinePackageManager INSTANCE = new OfflinePackageManager();
    }

    private OfflinePackageManager() {

    }

    private Context context;

    private OfflinePackageListener listener;

    private PackageIndexStore assetsStore;

    private PackageLoader assetsLoader;

    private PackageInstaller installer;

    /**
     * True while pendingPackages is non-empty. It is volatile because postJsonResult may read it
     * from the HTTP callback's thread.
     */
    private volatile boolean hasPending = false;

    /**
     * Packages waiting to be downloaded and installed. It stays null until a newer remote version
     * is first found, and it is replaced with a fresh one-element list each time one is.
     */
    private List<PackageEntry> pendingPackages;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * Fallback index JSON. It has no version, so processIndexJson stops without queueing anything.
     */
    String defaultJson = "{}";

    /**
     * Serializes calls to installer.install.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Routes download results back into the manager, which turns them into worker-thread messages.
     */
    static class PackageInstallCallback implements Downloader.DownloadCallback {
        private OfflinePackageManager manager;

        public PackageInstallCallback(OfflinePackageManager manager) {
            this.manager = manager;
        }

        @Override public void onFailure(Long version) {
            manager.onDownloadFailed(version);
        }

        @Override public void onSuccess(Long version) {
            manager.onDownloadSuccess(version);
        }
    }

    /**
     * Reloads the URL in place when the activity is already the home screen; otherwise navigates
     * to home.
     */
    private void openHome(Activity activity, String activeEntryUrl) {
        if (activity instanceof HomeAct) {
            ((HomeAct) activity).loadUrl(activeEntryUrl);
        } else {
            Navigator.openHome(activity);
        }
    }

    /**
     * Installs one package and records it as active. An assets install reports to the listener as
     * launch finished or launch error. An update install shows the update prompt on success and
     * only logs on failure.
     */
    private void installPackage(PackageEntry packageInfo, boolean isAssets) {
        Logger.info("开始安装离线包: >>>>>  " + (isAssets ? "本地 Assets 安装" : "更新安装"));

        if (packageInfo == null) {
            if (isAssets) {
                onLaunchError("本地离线包安装失败 packageInfo 空");
            } else {
                onUpdateError("更新的离线包安装异常 packageInfo 空");
            }
            return;
        }
        lock.lock();
        boolean installResult = installer.install(packageInfo, isAssets);
        lock.unlock();
        if (installResult) {
            Logger.debug("安装压缩包成功 >>>>>>  version: " + packageInfo.getVersion() + " | isAssets: " + isAssets);

            // The active version and the index change only after a successful install, so a failed
            // install leaves the previously recorded package active.
            assetsStore.setActiveVersion(packageInfo.getVersion());
            assetsStore.updatePackageIndex(packageInfo);
            if (isAssets) {
                Logger.info("本地离线包安装成功");
                notifyLaunchFinished();
            } else {
                Logger.info("本地离线包更新成功");
                showUpdatePrompt();
            }
        } else {
            if (isAssets) {
                Logger.info("本地离线包安装失败");

                onLaunchError("本地离线包安装失败");
            } else {
                Logger.info("本地离线包更新失败");

                onUpdateError("本地离线包更新失败");
            }
        }

        Logger.debug("installPackage >>>>>>>>>>out ");
    }

    /**
     * Compares the remote entry with the local index file. For example, remote 12 against local 10
     * queues the remote entry alone, while 10 against 10 leaves the queue as it was. A missing
     * file or unparsable content returns without change.
     */
    private void queueIfNewer(File local, PackageEntry remote) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(local);
        } catch (FileNotFoundException e) {

        }

        if (inputStream == null) return;


        PackageEntry packageEntry = GsonUtil.parseJsonStream(inputStream,
                PackageEntry.class);

        if (packageEntry == null) return;

        Logger.debug(packageEntry.getVersion());

        //如果服务器版本号比本地版本号大，则下载服务器数据包
        Logger.debug("remote version:" + remote.getVersion() + "|local version:" + packageEntry.getVersion());
        if (remote.getVersion() > packageEntry.getVersion()) {
            // A new list replaces any earlier queue, so only the latest newer remote entry is
            // pending.
            pendingPackages = new ArrayList<>();
            pendingPackages.add(remote);
            updateHasPending();
        }
    }

    /**
     * Download callbacks may arrive on another thread. The result is re-posted so that the pending
     * list changes only on the worker thread.
     */
    private void onDownloadFailed(Long version) {
        Logger.error("下载离线包失败");

        if (handler == null) return;
        Message message = Message.obtain();
        message.what = MSG_DOWNLOAD_FAILED;
        message.obj = version;
        handler.sendMessage(message);
    }


    void postJsonResult(String json) {
        // Index results are ignored while a queued package is still downloading or awaits install
        // or removal.
        // Null falls back to defaultJson.
        if (hasPending) return;
        String jsonResult = null;
        if (json == null) {
            jsonResult = defaultJson;
        } else {
            jsonResult = json;
        }
        Message message = Message.obtain();
        message.what = MSG_INDEX_JSON_GET;
        message.obj = jsonResult;
        handler.sendMessage(message);
    }

    /**
     * Only creates the loader and queues the load. This message is sent before the server request
     * is made, so it is handled before any index result.
     */
    private void loadAssets(Context context) {
        Logger.info("开始加载 Assets 下的文件");

        assetsLoader = new AssetsPackageLoader(context);

        handler.sendEmptyMessage(MSG_PREPARE_ASSETS_PACKAGE);
    }

    private void onDownloadSuccess(Long version) {
        Logger.info("下载离线包成功");

        if (handler == null) return;
        Message message = Message.obtain();
        message.what = MSG_DOWNLOAD_SUCCESS;
        message.obj = version;
        handler.sendMessage(message);
    }

    /**
     * The listener is read when the posted task runs, not when the error occurs, and it is called
     * on the worker thread.
     */
    private void onLaunchError(String reason) {
        Logger.debug("onLaunchError");

        OfflinePackageManager pm = OfflinePackageManager.getInstance();
        handler.post(() -> {
            OfflinePackageListener listener = this.listener;
            if (listener != null)
                listener.onLaunchError(pm, new PackageError(reason));
        });
    }


    private void cleanOldPackages(Context context) {
        PackageStorage.clearAllPackages(context);
    }

    /**
     * Drops the failed version from the queue so hasPending can turn false, after which new index
     * results are processed again.
     */
    private void removePending(Long version) {
        if (pendingPackages == null) return;
        takePending(version);
    }

    private void onUpdateError(String reason) {
        Logger.debug("更新安装包失败：>>>>>>>" + reason);
    }

    public static OfflinePackageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stores the application context and creates the index store and installer. The worker thread
     * is started last, so handler is set once this returns.
     */
    private void initLoader(Context context) {
        Logger.info("Loader 开始初始化");

        this.context = context.getApplicationContext();
        assetsStore = new PackageIndexStoreImpl(context);
        installer = new PackageInstallerImpl(context);

        FileDownloader.setup(context);


        startWorkerThread();

        Logger.info("Loader 初始化完成");
    }


    /**
     * Takes the downloaded version out of the queue and installs it as an update. A version not in
     * the queue yields null, which installPackage reports as an update error.
     */
    private void installPending(Long version) {
        if (pendingPackages == null) return;
        PackageEntry pendingPackage = takePending(version);
        installPackage(pendingPackage, false);
    }

    private void processIndexJson(String json) {
        Logger.info("处理服务端拉取的packageIndex.json，决定是否升级离线包");
        File packageIndexFile = PackageStorage.getPackageIndexFile(context);
        boolean fileExist = packageIndexFile.exists();

        PackageEntry remote = GsonUtil.parseJsonSafe(json, PackageEntry.class);
        // Unparsable JSON or an answer without a version ("{}" after a failed request) stops here.
        // Without a local index file nothing is compared or queued.
        if (remote == null || remote.getVersion() == null) return;

        if (fileExist) {
            queueIfNewer(packageIndexFile, remote);
        }


        // Each queued entry gets its own downloader, and its result comes back through
        // onDownloadSuccess or onDownloadFailed.
        if (pendingPackages != null && !pendingPackages.isEmpty()) {
            for (PackageEntry packageEntry : pendingPackages) {
                new DownloaderImpl(context).download(packageEntry,
                        new PackageInstallCallback(this));
            }
        }
    }


    /**
     * Finds the queued entry by version. The probe carries only a version, so the match depends on
     * PackageEntry.equals. Returns null when nothing matches, and refreshes hasPending either way.
     */
    private PackageEntry takePending(Long version) {
        PackageEntry target = new PackageEntry();
        target.setVersion(version);
        int index = pendingPackages.indexOf(target);


        PackageEntry pendingPackage = null;
        if (index >= 0) {
            pendingPackage = pendingPackages.remove(index);
        }
        updateHasPending();
        return pendingPackage;
    }

    private void updateHasPending() {
        hasPending = pendingPackages.size() != 0;
    }

    /**
     * The thread and handler are created only once, so repeated start() calls reuse the same
     * worker.
     */
    private void startWorkerThread() {
        Logger.info("开始准备离线包 Thread");
        if (handlerThread == null) {
            handlerThread = new HandlerThread("offline_package_thread");
            handlerThread.start();
            handler = new WorkHandler(handlerThread.getLooper());
        }
        Logger.info("准备离线包Thread 完成");
    }

    /**
     * Reports the active version and the current environment URL to the listener, on the worker
     * thread.
     */
    private void notifyLaunchFinished() {
        Logger.debug("onLaunchFinished");

        OfflinePackageManager pm = OfflinePackageManager.getInstance();
        handler.post(() -> {
            OfflinePackageListener listener = this.listener;
            if (listener != null)
                listener.onLaunchFinished(pm.getLocalVersion(),pm.getEnvironment());
        });
    }

    private void showUpdatePrompt() {
        Logger.debug("包更新完成:>>>>>>");

        Activity a = ActivityStack.getInstance().getTop();
        // Prompts only for a live top activity, on its UI thread; "use now" reopens home at the
        // current environment URL.
        if (a != null && !a.isFinishing()) {
            a.runOnUiThread(() -> DialogUtils.showAlertDialog(a, a.getString(R.string.package_update_text),
                    a.getString(R.string.package_update_content), a.getString(R.string.use_now),
                    ((dialogView, buttonView, dialog) -> {
                        openHome(a, getEnvironment());
                        dialog.dismiss();
                    })));
        }
    }

    /**
     * Chooses between the bundled package and the one already active. With no active version yet,
     * a missing bundled package is a launch error, and otherwise it is installed. With an active
     * version, the bundled package is installed only when its version is strictly greater. For
     * example, active 5 and bundled 7 installs 7, while active 7 and bundled 7 keeps 7 and reports
     * launch finished. A bundled package that is missing or has no version also just reports
     * launch finished.
     */
    private void loadFromAssets() {
        Logger.info("从本地 Assets 加载 离线包");
        if (assetsLoader == null) return;
        PackageEntry assetsPackage = assetsLoader.load(ResourceConfig.zipFileName);
        Long version = PackageStorage.getActiveVersion();
        if (!version.equals(PackageStorage.DEFAULT_VERSION)) {
            if (assetsPackage == null) {
                this.notifyLaunchFinished();
                return;
            } else {
                Long entryVersion = assetsPackage.getVersion();
                if (entryVersion == null) {
                    this.notifyLaunchFinished();
                    return;
                } else {
                    if (version >= entryVersion) {
                        Logger.info("本地版本大于或等于assets下的版本，不再加载本地文件");
                        this.notifyLaunchFinished();
                        return;
                    }
                }
            }
        } else {
            if (assetsPackage == null) {
                onLaunchError("第一次加载本地包失败");
                return;
            }
        }

        installPackage(assetsPackage, true);
    }

    /**
     * Posts with no body and a timeout of 10000. The callback passes a result to postJsonResult
     * whether the request succeeds or fails.
     */
    public void fetchLatestPackage() {

        String localPackageJsonUrl = SdkCore.getRootUrl() + "verge/offlinePackage/latestPackage";
        HttpClient.instance
                .post(localPackageJsonUrl, null)
                .timeout(10000)
                .header("Content-Type", "application/json;charset=utf-8")
                .enqueue(new PackageJsonCallback(this));
    }

    /**
     * Order matters: initLoader creates the handler that every later step posts to.
     */
    public void start(Context context) {
        final Context appContext = context.getApplicationContext();
        Logger.info("PackageManager 开始启动");

        // Load basic components (indexes, installer, etc.)
        initLoader(appContext);

        cleanOldPackages(appContext);

        loadAssets(appContext);

        fetchLatestPackage();


        Logger.info("PackageManager 启动完成");
    }

    public void setListener(OfflinePackageListener listener) {
        this.listener = listener;
    }

    /**
     * Read from PackageStorage, not from assetsStore.
     */
    public Long getLocalVersion() {
        return PackageStorage.getActiveVersion();
    }

    /**
     * env：云｜离线
     */
    public String getEnvironment() {
        // A stored "N" selects the web URL; any other stored value selects the active package's
        // index URL.
        String isLocalEnv = LocalStorage.getInstance().getString("store_native", "key_sp_local_env");
        if ("N".equals(isLocalEnv)) {
            return SdkCore.getWebUrl();
        } else {
            return assetsStore.getActiveIndexUrl();
        }
    }

}
