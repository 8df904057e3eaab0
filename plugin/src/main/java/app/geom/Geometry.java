package app.geom;

/**
 * Plane geometry helpers.
 */
public final class Geometry {
  private Geometry() {
  }

  /**
   * Turn from (x1, y1) over (x2, y2) to (x3, y3): 1 counter-clockwise, -1 clockwise, 0 collinear.
   */
  public static int orientation(double x1, double y1, double x2, double y2, double x3, double y3) {
    return (int) Math.signum((x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1));
  }
}
