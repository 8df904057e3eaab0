/*
 * Mutable x and y ranges, unbounded by default, used to clamp points into range and to test
 * containment.
 */
package app.canvas;

import java.awt.geom.Point2D;

class ViewBounds {
  private double minX;
  private double maxX;
  private double minY;
  private double maxY;

  public ViewBounds() {
    // With ±Double.MAX_VALUE limits every finite point is contained, and clamp leaves finite
    // points unchanged.
    this(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE,
        Double.MAX_VALUE);
  }

  public ViewBounds(double minX, double maxX, double minY, double maxY) {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  public double getMinX() {
    return minX;
  }

  public void setMinX(double minX) {
    this.minX = minX;
  }

  public double getMaxX() {
    return maxX;
  }

  public void setMaxX(double maxX) {
    this.maxX = maxX;
  }

  public double getMinY() {
    return minY;
  }

  public void setMinY(double minY) {
    this.minY = minY;
  }

  public double getMaxY() {
    return maxY;
  }

  public void setMaxY(double maxY) {
    this.maxY = maxY;
  }

  // Moves a point into these bounds.
  public void clamp(final Point2D point) {
    // Each axis checks the maximum before the minimum, so when min exceeds max the minimum wins.
    // Example: minX 5, maxX 3 and x 4 becomes 3, then 5.
    if (point.getX() > getMaxX()) {
      point.setLocation(getMaxX(), point.getY());
    }
    if (point.getX() < getMinX()) {
      point.setLocation(getMinX(), point.getY());
    }
    if (point.getY() > getMaxY()) {
      point.setLocation(point.getX(), getMaxY());
    }
    if (point.getY() < getMinY()) {
      point.setLocation(point.getX(), getMinY());
    }
  }

  // Sets both the minimum and the maximum y to the given value.
  public void setY(double d) {
    // Collapsing the y range to one value makes clamp pin every y to d.
    setMinY(d);
    setMaxY(d);
  }

  // Sets both the minimum and the maximum x to the given value.
  public void setX(double d) {
    setMinX(d);
    setMaxX(d);
  }

  boolean contains(double x, double y) {
    // Bounds are inclusive, and a NaN coordinate fails every comparison, so it yields false.
    return getMinX() <= x && x <= getMaxX() && getMinY() <= y
        && y <= getMaxY();
  }

}
