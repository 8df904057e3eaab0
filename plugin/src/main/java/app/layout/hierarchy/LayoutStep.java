package app.layout.hierarchy;

import app.graph.DataMap;

/**
 * A change to the graph that a child placer makes before the layout and takes back after it.
 */
public interface LayoutStep {
  /**
   * coreMap holds the child placer of each node, childrenMap its child mapping and orderMap the
   * comparator of its children.
   */
  void apply(DataMap coreMap, DataMap childrenMap, DataMap orderMap);

  void finish();
}
