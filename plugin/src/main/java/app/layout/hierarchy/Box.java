package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;

/**
 * The box around a balloon node and its subtree.
 */
class Box extends Rectangle2D.Double {
  Box(Rectangle2D bounds) {
    super(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
  }
}
