/*
 * Abstract holder of co-doing state as a byte array; builder() returns a CoDoingStateBuilder that
 * sets the data and builds.
 */
package zenvotra;

public abstract class GlobalState {
  public abstract byte[] getData();

  public static abstract class GlobalStateBuilder {
    public abstract GlobalStateBuilder setData(byte[] data);

    public abstract GlobalState build();
   }

  public static GlobalStateBuilder builder() {
    return new CoDoingStateBuilder();
  }

  GlobalState() {}
}
