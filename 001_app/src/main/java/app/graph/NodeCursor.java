package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over the nodes as they were when it was made.
 */
public class NodeCursor {
  private final List<PortInsets> nodes;
  private int index;

  public NodeCursor(List<PortInsets> nodes) {
    this.nodes = new ArrayList<>(nodes);
  }

  public boolean ok() {
    return index < nodes.size();
  }

  public PortInsets node() {
    return nodes.get(index);
  }

  public void next() {
    index++;
  }
}
