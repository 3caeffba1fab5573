package app.thread;

/**
 * A named unit of work for ThreadPools; the name shows in logs and reports.
 */
public abstract class CacheTask implements Runnable {

    private final String name;

    public CacheTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
