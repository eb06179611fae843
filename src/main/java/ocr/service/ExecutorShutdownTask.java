/*
 * Runs on the executor's thread: tears the library down with d() and clears the reference, so
 * getLibrary returns null afterwards.
 */
package ocr.service;

public class ExecutorShutdownTask implements Runnable {

    public final LibraryExecutor executor;

    public ExecutorShutdownTask(LibraryExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        executor.library.d();
        executor.library = null;
    }
}
