package app.graph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * An ordered list of edges.
 */
public class EdgeList {
  private final List<Edge> edges = new ArrayList<>();

  public void add(Edge edge) {
    edges.add(edge);
  }

  public void sort(Comparator comparator) {
    edges.sort(comparator);
  }

  public EdgeCursor edges() {
    return new EdgeCursor(edges);
  }

  public Edge[] toEdgeArray() {
    return edges.toArray(new Edge[0]);
  }
}
