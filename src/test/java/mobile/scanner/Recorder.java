/*
 * Implements the result, event, messenger and value-callback interfaces by appending every call to
 * one list, so tests can check calls across channels in order.
 */
package mobile.scanner;

import java.util.ArrayList;
import java.util.List;

import functions.ValueCallback;

import messages.EventOutput;
import messages.Messenger;

import plugin.ResultCallback;

// The caller's side of the channels: records each call as one entry.
final class Recorder implements ResultCallback, EventOutput, Messenger, ValueCallback {
    /**
     * Shared by all four interfaces, so entries from different channels interleave in call order.
     */
    final List<Object> calls = new ArrayList<>();

    public void success(Object result) {
        calls.add(result);
    }

    /**
     * Details are concatenated even when null, giving the trailing ": null" in the scanner tests.
     */
    public void error(String code, String message, Object details) {
        calls.add(code + ": " + message + ": " + details);
    }

    public void sendEvent(Object event) {
        calls.add(event);
    }

    /**
     * Unlike error, no details part, so barcodeErrorEvent expects "MOBILE_SCANNER_BARCODE_ERROR:
     * bad".
     */
    public void sendError(String code, String message) {
        calls.add(code + ": " + message);
    }

    public void send(String channel, Object message, ValueCallback reply) {
        // The reply callback is ignored, so a sender never receives an answer; a list message is
        // rendered by its toString, as in "[7, hi]".
        calls.add(channel + " " + message);
    }

    public Object invoke(Object value) {
        // ArrayList.add always returns true, so the result is a boxed true; the method fits
        // single-argument method references.
        return calls.add(value);
    }
}
