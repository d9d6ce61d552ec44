/*
 * Lock object with a Display and its Size, both null until set.
 */
package displays;

import android.util.Size;
import android.view.Display;

public final class DisplayCache {
    public final Object lock = new Object();
    public Display display;
    public Size size;
}
