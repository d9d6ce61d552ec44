// Stand-in for the lifecycle library's observer type under the name the code uses.
package androidx.lifecycle;

public interface f0_2 extends LifecycleObserver {}
