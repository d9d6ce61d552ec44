package channels;

import functions.ValueCallback;

import messages.Codec;
import messages.Messenger;

public final class ChannelHub {
    public final Object messenger;
    public final String name;
    public final Codec codec;
    public final Object handler;
    // On the audio side: the AudioRouting listener while it is registered, null once released.
    public Object routingListener;
    // On the audio side: a Ref to the AudioOutput.
    public Object sinkRef;

    public ChannelHub(Messenger messenger, String name, Codec codec, Object handler) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.handler = handler;
    }

    public void send(Object message, ValueCallback reply) {
        ((Messenger) messenger).send(name, codec.encode(message), reply);
    }
}
