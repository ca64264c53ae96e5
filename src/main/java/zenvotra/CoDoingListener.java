/*
 * Listener that receives a GlobalState through onCoDoing.
 */
package zenvotra;

public interface CoDoingListener {
  public void onCoDoing(GlobalState globalState);
}
