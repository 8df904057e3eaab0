package app.canvas;

import java.awt.geom.Point2D;

public interface PointMatcher {

  /**
   * Whether the line from (x1, y1) to (x2, y2) meets the node; result gets where.
   */
  boolean matches(PortNode node,
                  double x1,
                  double y1,
                  double x2,
                  double y2,
                  Point2D result);
}
