/*
 * One-thread executor with an unbounded queue, so library calls run one at a time in submission
 * order. The library is created by reflection and needs a public no-argument constructor.
 */
package ocr.service;

import com.sensetime.senseid.sdk.ocr.AbstractOcrLibrary;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LibraryExecutor<T extends AbstractOcrLibrary> extends ThreadPoolExecutor {

    public T library;

    public LibraryExecutor(ThreadFactory factory, Class<T> clazz)
            throws IllegalAccessException, InstantiationException {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        library = clazz.newInstance();
    }

    /**
     * The teardown is queued behind the tasks already waiting rather than run at once.
     */
    public void releaseLibrary() {
        this.execute(new ExecutorShutdownTask(this));
    }
}
