package app.layout;

/**
 * A constraint on the end of an edge route: the port side it leaves by (1 top, 2 bottom, 4 right,
 * 8 left; or-ed together, 255 for any side), an offset from the port centre and a width.
 */
public final class Stroke {
  public final double x;
  public final double y;
  public final int side;
  public final double width;

  private Stroke(double x, double y, int side, double width) {
    this.x = x;
    this.y = y;
    this.side = side;
    this.width = width;
  }

  public static Stroke create(double x, double y, int side, double width) {
    return new Stroke(x, y, side, width);
  }

  public static Stroke create(double x, double y, int side) {
    return new Stroke(x, y, side, 0.0);
  }

  public static Stroke create(int side, double width) {
    return new Stroke(0.0, 0.0, side, width);
  }

  public String toString() {
    return "Stroke(side " + side + " at " + x + ", " + y + (width > 0 ? ", width " + width : "") + ")";
  }
}
