/*
 * Holds one ApiRegistrar, fixed at construction.
 */
package webview;

import interop.ApiRegistrar;

public final class JsChannelApi {
    public final ApiRegistrar registrar;

    public JsChannelApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
