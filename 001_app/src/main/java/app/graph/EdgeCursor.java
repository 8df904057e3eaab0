package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over the edges as they were when it was made, so edges may be moved while it runs.
 */
public class EdgeCursor {
  private final List<Edge> edges;
  private int index;

  public EdgeCursor(List<Edge> edges) {
    this.edges = new ArrayList<>(edges);
  }

  public boolean ok() {
    return index < edges.size();
  }

  public Edge edge() {
    return edges.get(index);
  }

  public void next() {
    index++;
  }
}
