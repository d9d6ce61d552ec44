/*
 * Maps instances to Long identifiers by identity, so equal but distinct objects stay separate
 * entries.
 */
package webview;

import java.util.IdentityHashMap;

public final class InstanceManager {
    // Instance to its Long identifier.
    public final IdentityHashMap identifiers = new IdentityHashMap();

    public boolean contains(Object instance) {
        return identifiers.containsKey(instance);
    }
}
