/*
 * Holds one JsChannelApi, fixed at construction.
 */
package webview;

public final class JsChannel {
    public final JsChannelApi api;

    public JsChannel(JsChannelApi api) {
        this.api = api;
    }
}
