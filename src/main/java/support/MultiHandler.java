/*
 * Handler whose role depends on its kind. As a StreamHandler it holds the event sink from onListen
 * until onCancel clears it. findFactory serves backend factories, and the static dispatch invokes
 * each ValueCallback in a list, in iteration order.
 */
package support;

import com.google.android.datatransport.cct.CctBackendFactory;

import functions.ValueCallback;

import messages.EventOutput;
import messages.StreamHandler;

public final class MultiHandler implements StreamHandler {
    public final Object target;
    public final int kind;
    public Object sink;

    public MultiHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onListen(Object arguments, EventOutput sink) {
        this.sink = sink;
    }

    @Override
    public void onCancel() {
        this.sink = null;
    }

    // Kind 19 serves backend factories: only the CCT backend, named "cct", is known.
    public CctBackendFactory findFactory(String name) {
        // Exact, case-sensitive match, so "CCT" or a null name returns null; each match builds a
        // new factory.
        return "cct".equals(name) ? new CctBackendFactory() : null;
    }

    public static void dispatch(Iterable listeners, Object event) {
        for (Object listener : listeners) {
            ((ValueCallback) listener).invoke(event);
        }
    }
}
