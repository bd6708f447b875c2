/*
 * Makes threads that all carry one fixed name and daemon setting, both given at construction.
 */
package concurrent.threads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory2(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread((Runnable) r, this.name);
        // setDaemon only works before the thread is started, so it is applied here, before
        // returning.
        t.setDaemon(this.daemon);
        return t;
    }
}
