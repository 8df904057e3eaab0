package app.layout.hierarchy;

import app.geom.PortLabelBox;

/**
 * A point of an edge path.
 */
class PathPoint extends PortLabelBox {
  PathPoint(double x, double y) {
    super(x, y);
  }
}
