/*
 * Callback handed a Typeface when a font is ready.
 */
package common;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontReady(Typeface typeface);
}
