/*
 * Collects nodes and links reported through the listener calls and records a layer index for each
 * node. Pairs passed to recordPair are buffered until flushPairs. That call adds to the selected
 * collection each unselected link whose two ends are both known and whose right end's index is
 * exactly one above the left end's.
 */
package app.canvas;

import java.util.ArrayList;
import java.util.Collection;

class PairCollector implements PairListener {
  private final Collection known;
  private final Collection selected;
  private final app.base.NodeMap indexes;

  /**
   * These three lists stay parallel: index i in each holds the left node, the link and the right
   * node of one recorded pair.
   */
  private final ArrayList lefts;
  private final ArrayList edges;
  private final ArrayList rights;

  PairCollector(final Collection known, final Collection selected) {
    this.known = known;
    this.selected = selected;
    this.indexes = app.util.Maps.createNodeMap();
    this.lefts = new ArrayList();
    this.edges = new ArrayList();
    this.rights = new ArrayList();
  }

  public void onBegin(int index) {
  }

  public boolean flushPairs(final int index) {
    for (int i = 0, nPairs = this.edges.size(); i < nPairs; i++) {
      final app.base.Edge link = (app.base.Edge) this.edges.get(i);

      if (!this.selected.contains(link)) {
        final Object left = this.lefts.get(i);
        final Object right = this.rights.get(i);

        // Example: left index 2 and right index 3 selects the link, while right index 4 or 2 does
        // not.
        if (this.known.contains(left)
            && this.known.contains(right)
            && this.indexes.getInt(left) + 1 == this.indexes.getInt(right)) {
          this.selected.add(link);
        }
      }
    }

    // Clearing the buffers means each flush considers only the pairs recorded since the previous
    // flush.
    this.lefts.clear();
    this.edges.clear();
    this.rights.clear();

    return true;
  }

  public void recordPair(final app.base.PortInsets leftNode, final app.base.Edge link,
                         final app.base.PortInsets rightNode, final int layer) {
    this.lefts.add(leftNode);
    this.edges.add(link);
    this.rights.add(rightNode);
  }

  public boolean addLink(
      app.base.PortInsets source,
      final app.base.Edge link,
      app.base.PortInsets target,
      final int layer) {
    // Only the target is recorded, with the given layer; the source is not added here.
    this.known.add(target);
    this.indexes.setInt(target, layer);

    return true;
  }

  public void addNode(final app.base.PortInsets node) {
    known.add(node);
    // Nodes added directly get index 0.
    this.indexes.setInt(node, 0);
  }

}
