package app.geom;

/**
 * A translation: where a label sits relative to a reference point.
 */
public class Transform {
  public final double dx;
  public final double dy;

  public Transform(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  public Transform(Transform other) {
    this(other.dx, other.dy);
  }

  public String toString() {
    return "Transform(" + dx + ", " + dy + ")";
  }
}
