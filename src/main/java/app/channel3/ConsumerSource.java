/*
 * Wraps a ViewTintUtils as a Source, keeping it in a final field.
 */
package app.channel3;

public final class ConsumerSource implements Source {
    private final ViewTintUtils source;

    public ConsumerSource(ViewTintUtils source) {
        this.source = source;
    }

    public final ViewTintUtils getSource() {
        return this.source;
    }
}
