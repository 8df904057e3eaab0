package app.graph;

import app.geom.PortLabelBox;

/**
 * The bend points of a layout graph edge.
 */
public class PointPath extends app.base.PointPath {
  public PointPath() {
  }

  public PointPath(PointPath other) {
    super(other);
  }

  public void addPoint(PortLabelBox point) {
    add(point);
  }
}
