package channels;

import functions.ValueCallback;

import lang.Outcome;
import lang.Unit;

public final class ReplyAdapter implements ValueCallback {
    public final int kind;
    public final ValueCallback callback;

    public ReplyAdapter(int kind, ValueCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    // Kind 8 wraps the reply in an Outcome for the callback.
    @Override
    public Object invoke(Object reply) {
        callback.invoke(new Outcome(reply));
        return Unit.INSTANCE;
    }
}
