package stats;

/**
 * Screen counter created by the learning and testing screens; kind says which one made it.
 */
public final class Counter {
    public final int kind;

    public Counter(int kind) {
        this.kind = kind;
    }
}
