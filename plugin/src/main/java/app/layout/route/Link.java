package app.layout.route;

import app.base.Edge;
import app.layout.Slot;
import java.util.ArrayList;

/**
 * A piece of a split edge: the edge that stands for it, the first and last segment of the
 * original path it covers, and the original label places moved onto it.
 */
class Link {
  final Edge edge;
  final int startIndex;
  final int endIndex;
  ArrayList styles;

  Link(Edge edge, int startIndex, int endIndex) {
    this.edge = edge;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }

  void addStyle(Slot slot) {
    if (styles == null) styles = new ArrayList();
    styles.add(slot);
  }
}
