/*
 * Runs a pending task on a thread from NamedThreadFactory through a kind-27 TaskRunnable and waits
 * on the latch that runnable counts down. It then passes a ZoomValues with no linear zoom to a
 * kind-1 MappingCallback, whose lambda prints what it receives.
 */
package example;

import java.util.concurrent.CountDownLatch;

import mobile.scanner.MappingCallback;
import mobile.scanner.TaskRunnable;

import util.thread.NamedThreadFactory;

import zoom.ZoomValues;

public final class Example {
    public static void main(String[] args) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        core.PendingTask task = () -> System.out.println("ran on " + Thread.currentThread().getName());
        new NamedThreadFactory("example-worker").newThread(new TaskRunnable(task, 27, latch)).start();
        latch.await();
        new MappingCallback(1, value -> {
            System.out.println("linear zoom: " + value);
            return null;
        }).invoke(new ZoomValues(2.0f, 1.0f, 4.0f, null));
    }
}
