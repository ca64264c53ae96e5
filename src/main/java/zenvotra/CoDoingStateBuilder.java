/*
 * Builds a CoDoingState from one required byte array; setData rejects null immediately and build
 * throws IllegalStateException if it was never set.
 */
package zenvotra;

final class CoDoingStateBuilder extends GlobalState.GlobalStateBuilder {
  private byte[] state;

  CoDoingStateBuilder() {
  }

  @Override
  public final GlobalState build() {
    if (this.state == null) {
      throw new IllegalStateException("Missing required properties: state");
    }
    return new CoDoingState(this.state);
  }

  @Override
  public final GlobalState.GlobalStateBuilder setData(final byte[] state) {
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    return this;
  }
}
