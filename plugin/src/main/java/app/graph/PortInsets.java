package app.graph;

import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A node of a layout graph, with its outgoing and incoming edges in order.
 */
public class PortInsets {
  private final LayoutGraph graph;
  private final int index;
  final List<Edge> out = new ArrayList<>();
  final List<Edge> in = new ArrayList<>();

  public PortInsets(LayoutGraph graph, int index) {
    this.graph = graph;
    this.index = index;
  }

  public LayoutGraph getGraph() {
    return graph;
  }

  public Edge firstOutEdge() {
    return out.isEmpty() ? null : out.get(0);
  }

  public Edge firstInEdge() {
    return in.isEmpty() ? null : in.get(0);
  }

  public int outDegree() {
    return out.size();
  }

  public EdgeCursor outEdges() {
    return new EdgeCursor(out);
  }

  /** The targets of the outgoing edges, in edge order. */
  public NodeCursor successors() {
    List<PortInsets> targets = new ArrayList<>();
    for (Edge e : out) targets.add(e.target());
    return new NodeCursor(targets);
  }

  /** The edge from the given node to this one, or null. */
  public Edge edgeFrom(PortInsets source) {
    for (Edge e : in) if (e.source() == source) return e;
    return null;
  }

  /** The edge from this node to the given one, or null. */
  public Edge edgeTo(PortInsets target) {
    for (Edge e : out) if (e.target() == target) return e;
    return null;
  }

  public void sortOutEdges(Comparator comparator) {
    out.sort(comparator);
  }

  public String toString() {
    return "n" + index;
  }
}
