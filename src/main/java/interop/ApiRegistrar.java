/*
 * Codec for a messenger channel that swaps each list item the InstanceManager knows for its
 * identifier and leaves other items as they are.
 */
package interop;

import java.util.ArrayList;
import java.util.List;

import messages.Codec;
import messages.Messenger;

import webview.InstanceManager;

public final class ApiRegistrar implements Codec {
    public final Object messenger;
    public final Object instanceManager;

    public ApiRegistrar(Messenger messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    /**
     * Returns this same object, because the registrar is itself the codec.
     */
    public Codec codec() {
        return this;
    }

    // Each item of the message list that the instance manager holds is sent as its identifier.
    @Override
    public Object encode(Object message) {
        InstanceManager manager = (InstanceManager) instanceManager;
        ArrayList encoded = new ArrayList();
        // The message must be a List; any other type fails this cast with ClassCastException.
        for (Object item : (List) message) {
            // The lookup goes by identity, so an equal but distinct object is sent as itself.
            encoded.add(manager.contains(item) ? manager.identifiers.get(item) : item);
        }
        return encoded;
    }
}
