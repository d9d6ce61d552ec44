/*
 * Marker lifecycle observer with no callbacks, added to and removed from owners' lifecycles.
 */
package cameracore;

import androidx.lifecycle.LifecycleObserver;

public final class StateObserver implements LifecycleObserver {}
