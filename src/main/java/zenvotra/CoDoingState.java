/*
 * Value holder for a byte array whose equality, hash and string form all use the array's contents
 * rather than its identity.
 */
package zenvotra;

final class CoDoingState extends GlobalState {
  private final byte[] state;

  CoDoingState(final byte[] state) {
    this.state = state;
  }

  @Override
  public final byte[] getData() {
    return state;
  }

  @Override
  public final boolean equals(final Object _object) {
    if (_object == this) {
      return true;
    }
    if (_object instanceof GlobalState) {
      final GlobalState other = (GlobalState) _object;
      // Reads another CoDoingState's array directly and otherwise asks getData, so equality with
      // any GlobalState is by byte content.
      return java.util.Arrays.equals(this.state,
          other instanceof CoDoingState ? ((CoDoingState) other).state : other.getData());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= java.util.Arrays.hashCode(this.state);
    return h;
  }

  @Override
  public final String toString() {
    final String s_state = java.util.Arrays.toString(this.state);
    return "CoDoingState{"
        + "state="
        + s_state
        + "}";
  }
}
