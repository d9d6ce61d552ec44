/*
 * Creates threads through the default executor thread factory, wrapping each task in
 * WrappedRunnable kind 1 and renaming the thread. Every thread from one factory shares the same
 * name, replacing the default numbered name.
 */
package util.thread;

import wrappers.WrappedRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread defaultThread = this.defaultFactory.newThread(new WrappedRunnable(1, runnable));
        defaultThread.setName(this.threadName);
        return defaultThread;
    }
}
