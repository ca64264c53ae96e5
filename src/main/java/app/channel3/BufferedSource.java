/*
 * Wraps an IslandViewModel as a Source, keeping it in a final field.
 */
package app.channel3;

public final class BufferedSource implements Source {
    private final IslandViewModel source;

    public BufferedSource(IslandViewModel source) {
        this.source = source;
    }

    public final IslandViewModel getSource() {
        return this.source;
    }
}
