package b.geom;

import java.awt.geom.Rectangle2D;

/**
 * The area that something is painted on.
 */
public class Extent extends Rectangle2D.Double {
  public Extent(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
