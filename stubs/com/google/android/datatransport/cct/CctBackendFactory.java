// Stand-in for the data transport library's CCT backend factory, which no registry here serves:
// it makes a plain Backend for the context it is given.
package com.google.android.datatransport.cct;

import transport.backend.Backend;
import transport.backend.BackendContext;

public class CctBackendFactory {
    public Backend create(BackendContext context) {
        return new Backend(context);
    }
}
