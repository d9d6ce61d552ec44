package camera;

// Keys compare by identity: two keys may share an id.
public final class UseCaseKey {
    public final String id;
    public final Object owner;

    public UseCaseKey(String id, Object owner) {
        this.id = id;
        this.owner = owner;
    }
}
