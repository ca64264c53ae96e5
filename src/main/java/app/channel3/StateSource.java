/*
 * Wraps a RecyclerViewLabelData as a Source, set once and returned unchanged by getSource.
 */
package app.channel3;

public final class StateSource implements Source {
    private final RecyclerViewLabelData source;

    public StateSource(RecyclerViewLabelData source) {
        this.source = source;
    }

    public final RecyclerViewLabelData getSource() {
        return this.source;
    }
}
