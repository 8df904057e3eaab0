package app.layout.hierarchy;

import app.graph.PortInsets;
import app.layout.LayoutGraph;

/**
 * Gathers the visible children of a node under a helper node, which the wrapped placer then
 * places; children marked in the graph's HIDDEN_KEY provider stay with the node.
 */
public class GroupingPlacer implements ChildPlacer {
  /** Graph data provider key: true for hidden nodes. */
  public static final Object HIDDEN_KEY = "app.layout.hierarchy.GroupingPlacer.HIDDEN_KEY";

  private final ChildPlacer placer;

  public GroupingPlacer(ChildPlacer placer) {
    this.placer = placer;
  }

  static ChildPlacer placerOf(GroupingPlacer grouping) {
    return grouping.placer;
  }

  public LayoutStep createStep(BoxPlacer boxPlacer, LayoutGraph layout, PortInsets node) {
    return new NodeSortStep(this, layout, node);
  }
}
