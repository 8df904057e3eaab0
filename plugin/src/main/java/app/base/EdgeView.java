package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The edges an iterator walks, taken once, so that edges added later are not visited.
 */
public class EdgeView {
  private final List<Edge> edges = new ArrayList<>();

  public EdgeView(EdgeIterator source) {
    for (; source.hasNext(); source.advance()) {
      edges.add(source.next());
    }
  }

  public EdgeIterator iterator() {
    return new EdgeIterator(edges);
  }
}
