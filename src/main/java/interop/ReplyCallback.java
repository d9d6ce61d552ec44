package interop;

import functions.ValueCallback;

import lang.Unit;

public final class ReplyCallback implements ValueCallback {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    // Kind 5, the reply to a posted JavaScript message, carries nothing to act on.
    @Override
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
