package app.geom;

/**
 * An immutable point in world coordinates.
 */
public class PortLabelBox {
  public static final PortLabelBox ORIGIN = new PortLabelBox(0.0, 0.0);

  public final double x;
  public final double y;

  public PortLabelBox(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public boolean equals(Object o) {
    return o instanceof PortLabelBox && ((PortLabelBox) o).x == x && ((PortLabelBox) o).y == y;
  }

  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
