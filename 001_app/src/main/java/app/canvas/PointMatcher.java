package app.canvas;

import java.awt.geom.Point2D;

public interface PointMatcher {

  /**
   * Boolean check over a node, a pivot point and limits.
   */
  boolean matches(PortNode node,
                  double pivotX,
                  double pivotY,
                  double maxDistance,
                  double highscore,
                  Point2D out);
}
