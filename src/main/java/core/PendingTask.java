/*
 * Argument-free task; kind-27 TaskRunnables run it and then count down a latch.
 */
package core;

public interface PendingTask {
    void run();
}
