package player;

// Decoder counters; callers only lock on them.
public final class Counters {}
