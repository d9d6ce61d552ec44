package core;

import java.util.HashMap;

public final class UseCaseRegistry {
    public final Object lock = new Object();
    // UseCaseKey to use case.
    public final HashMap entries = new HashMap();
}
