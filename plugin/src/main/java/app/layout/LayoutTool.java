package app.layout;

import app.graph.Edge;
import app.graph.PointPath;

/**
 * Helpers for layout graphs.
 */
public final class LayoutTool {
  private LayoutTool() {
  }

  /** Takes all bend points off the edge, so that it runs straight. */
  public static void resetPath(LayoutGraph graph, Edge edge) {
    graph.setPath(edge, new PointPath());
  }
}
