package wrappers;

public final class WrappedRunnable implements Runnable {
    public final int kind;
    public final Runnable runnable;

    public WrappedRunnable(int kind, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
    }

    // Kind 1 runs the wrapped runnable as it is.
    @Override
    public void run() {
        runnable.run();
    }
}
