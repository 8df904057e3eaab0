package app.graph;

import app.base.ListCursor;
import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over the edges as they were when it was made, so edges may be moved while it runs.
 */
public class EdgeCursor extends ListCursor {
  public EdgeCursor(List<Edge> edges) {
    super(new ArrayList<>(edges));
  }

  public Edge edge() {
    return (Edge) current();
  }
}
