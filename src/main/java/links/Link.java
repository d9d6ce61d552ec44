/*
 * Immutable holder for one target object, such as a PlaylistTracker.
 */
package links;

public final class Link {
    public final Object target;

    public Link(Object target) {
        this.target = target;
    }
}
