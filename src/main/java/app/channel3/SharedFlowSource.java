/*
 * Wraps a ProfileLayoutMode as a Source, set once and returned unchanged by getSource.
 */
package app.channel3;

public final class SharedFlowSource implements Source {
    private final ProfileLayoutMode source;

    public SharedFlowSource(ProfileLayoutMode source) {
        this.source = source;
    }

    public final ProfileLayoutMode getSource() {
        return this.source;
    }
}
