package ocr.service;

/**
 * Wraps a submitted task so that its tag reads as no longer pending once the task has run.
 */
public class ServiceTask implements Runnable {

    public final AbstractOcrService<?> owner;
    public final Runnable task;
    public final String key;

    public ServiceTask(AbstractOcrService<?> owner, Runnable task, String key) {
        this.owner = owner;
        this.task = task;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // Also when the task throws, so the tag never stays marked pending.
            owner.pendingTasks.put(key, false);
        }
    }
}
