package app.canvas;

import java.awt.geom.Point2D;

/**
 * The intersection test of a realizer configuration: where the line from (x1, y1) to (x2, y2)
 * meets the shape.
 */
public interface IntersectionTest {
  boolean matches(MutablePortState state, double x1, double y1, double x2, double y2, Point2D result);
}
