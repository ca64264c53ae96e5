/*
 * Interface through which a caller pushes a new shared GlobalState.
 */
package zenvotra;

public interface CoDoing {
  public void setGlobalState(GlobalState globalState);
}
