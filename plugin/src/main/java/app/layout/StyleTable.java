package app.layout;

import app.base.Edge;
import app.geom.Transform;

/**
 * Adds label places to the edges of a graph.
 */
public class StyleTable {
  private final Graph graph;

  StyleTable(Graph graph) {
    this.graph = graph;
  }

  /** A new place on the edge for a new label with the given number, at the given world place. */
  public Slot styleFor(Edge edge, Transform place, SlotMapper mapper, int index) {
    Transform offset = mapper.transform(place, graph.offsetOf(edge),
        graph.boundsOf(edge.sourcePort()), graph.boundsOf(edge.targetPort()));
    return new Slot(new Label(index), mapper, offset, index);
  }

  public void put(Edge edge, Slot slot) {
    graph.addSlot(edge, slot);
  }
}
