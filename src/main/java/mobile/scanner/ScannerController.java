/*
 * Mutable slot for a pending ResultCallback, null until assigned.
 */
package mobile.scanner;

import plugin.ResultCallback;

public final class ScannerController {
    public ResultCallback pendingResult;
}
