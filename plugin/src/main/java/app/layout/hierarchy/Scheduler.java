package app.layout.hierarchy;

import app.graph.PortInsets;
import java.util.Comparator;

/**
 * Puts the children of scheduled nodes in order before they are laid out.
 */
public class Scheduler {
  /**
   * Orders the node's outgoing edges by the comparator, ties by the fallback when there is one.
   */
  public void schedule(PortInsets node, Comparator fallback, Comparator comparator) {
    node.sortOutEdges(fallback == null ? comparator : comparator.thenComparing(fallback));
  }
}
