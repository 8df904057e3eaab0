package app.layout.hierarchy;

import app.graph.Edge;
import java.util.Comparator;

/**
 * Orders edges by the height their target's subtree needs when given the whole grid width, the
 * taller first, so that the tallest subtree sits next to its parent; ties by the fallback.
 */
class ChildComparator implements Comparator {
  private final TreeCompactor compactor;
  private final Comparator fallback;

  ChildComparator(TreeCompactor compactor, Comparator fallback) {
    this.compactor = compactor;
    this.fallback = fallback;
  }

  public int compare(Object left, Object right) {
    LayoutContext context = TreeCompactor.layoutContextOf(compactor);
    int result = Integer.compare(fullWidthHeight(context, (Edge) right), fullWidthHeight(context, (Edge) left));
    return result != 0 || fallback == null ? result : fallback.compare(left, right);
  }

  private static int fullWidthHeight(LayoutContext context, Edge edge) {
    return context.offsetOf(edge.target(), context.getMaxX() - 1, null);
  }
}
