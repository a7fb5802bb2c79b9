/*
 * A future whose pending description reads the completer through the holder's reference. It shows
 * the completer's tag while get returns it, and a garbage-collection notice once get returns null.
 */
package futures;

public final class CompleterFuture extends AbstractFuture {
    public final CompleterHolder completer;

    public CompleterFuture(CompleterHolder completer) {
        this.completer = completer;
    }

    @Override
    public final String pendingToString() {
        Completer completerObject = completer.completerReference.get();
        return (completerObject == null) ? "Completer object has been garbage collected, future will fail soon" : "tag=[" + completerObject.tag + "]";
    }
}
