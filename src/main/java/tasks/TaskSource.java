/*
 * CompletableFuture with task-style setters; only the first completion, normal or exceptional,
 * takes effect.
 */
package tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskSource extends CompletableFuture {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception exception) {
        completeExceptionally(exception);
    }
}
