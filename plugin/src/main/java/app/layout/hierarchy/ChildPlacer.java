package app.layout.hierarchy;

import app.graph.PortInsets;
import app.layout.LayoutGraph;

/**
 * Places the children of a node.
 */
public interface ChildPlacer {
  /**
   * The step to run around the layout of the node, or null.
   */
  LayoutStep createStep(BoxPlacer boxPlacer, LayoutGraph layout, PortInsets node);
}
