package zenvotra;

import java.util.Set;

/**
 * Callback that is called whenever the selection changes.
 */
public interface SelectionListener {

  /**
   * Notifies this listener that the selection has changed.
   *
   * @param selection the entities that are currently selected.
   */
  void onSelectionChange(Set selection);
}
