package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over a fixed list of edges: next() reads the current edge, advance() moves on.
 */
public class EdgeIterator {
  private final List<Edge> edges;
  private int index;

  public EdgeIterator(List<Edge> edges) {
    this.edges = new ArrayList<>(edges);
  }

  public boolean hasNext() {
    return index < edges.size();
  }

  public Edge next() {
    return edges.get(index);
  }

  public void advance() {
    index++;
  }
}
