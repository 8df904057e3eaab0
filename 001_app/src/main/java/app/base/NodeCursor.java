package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over a fixed list of ports.
 */
public class NodeCursor {
  private final List<PortInsets> nodes;
  private int index;

  public NodeCursor(List<PortInsets> nodes) {
    this.nodes = new ArrayList<>(nodes);
  }

  public void toFirst() {
    index = 0;
  }

  public boolean ok() {
    return index >= 0 && index < nodes.size();
  }

  public PortInsets node() {
    return nodes.get(index);
  }

  public void next() {
    index++;
  }
}
