package collections;

import java.util.Collection;

public final class Sizes {
    // A collection gives its size; any other iterable gets a default capacity of 10.
    public static int sizeHint(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
