package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes that a cursor walks over, collected.
 */
public class NodeList {
  private final List<PortInsets> nodes = new ArrayList<>();

  public NodeList(NodeCursor cursor) {
    for (; cursor.ok(); cursor.next()) nodes.add(cursor.node());
  }

  public PortInsets[] toNodeArray() {
    return nodes.toArray(new PortInsets[0]);
  }
}
