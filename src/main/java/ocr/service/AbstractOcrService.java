/*
 * Each submitted task is recorded as pending under its tag and wrapped in a ServiceTask that marks
 * it done after running. It is then queued on the executor that initExecutor creates from
 * getLibraryClass. The service also acts as that executor's thread factory. initExecutor must run
 * before submitted tasks can run or getLibrary can return a library. release queues the library
 * teardown and then shuts the executor down.
 */
package ocr.service;

import com.sensetime.senseid.sdk.ocr.AbstractOcrLibrary;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base for services that run the calls to their library on a single service thread.
 */
public abstract class AbstractOcrService<T extends AbstractOcrLibrary> implements ThreadFactory {

    /**
     * Maps a tag to a pending flag: true from submit until the task finishes, then false. Reusing
     * a tag overwrites the earlier entry.
     */
    public final Map<String, Boolean> pendingTasks = new LinkedHashMap<String, Boolean>();

    public LibraryExecutor<T> executor;

    public final ThreadGroup threadGroup;

    public AbstractOcrService() {
        final SecurityManager manager = System.getSecurityManager();
        threadGroup = (manager != null) ? manager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
    }

    public T getLibrary() {
        return executor.library;
    }

    public void submit(String taskTag, Runnable task) {
        pendingTasks.put(taskTag, true);
        ServiceTask serviceTask = new ServiceTask(this, task, taskTag);
        if (executor != null && !executor.isShutdown()) {
            executor.execute(serviceTask);
        }
    }

    /**
     * A tag that was never submitted, or was cleared by release, reads as false.
     */
    public boolean isPending(String taskTag) {
        return pendingTasks.containsKey(taskTag) ? pendingTasks.get(taskTag).booleanValue() : false;
    }

    public abstract Class<T> getLibraryClass();

    /**
     * If the library cannot be instantiated, the error is swallowed and executor keeps its
     * previous value.
     */
    public void initExecutor() {
        try {
            executor = new LibraryExecutor<T>(this, getLibraryClass());
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * The teardown task is queued before shutdown, so it runs after the tasks already waiting; the
     * map is cleared at once.
     */
    public void release() {
        executor.releaseLibrary();
        executor.shutdown();
        pendingTasks.clear();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the choice to the VM. The thread is then set to non-daemon and
        // normal priority, whatever it inherited.
        final Thread thread = new Thread(threadGroup, runnable, "SenseID-Service", 0);
        if (thread.isDaemon())
            thread.setDaemon(false);
        if (thread.getPriority() != Thread.NORM_PRIORITY)
            thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
