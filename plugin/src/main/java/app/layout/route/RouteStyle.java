package app.layout.route;

/**
 * Width of an edge route and the gap it keeps to ports.
 */
public class RouteStyle {
  private final double width;
  private final double gap;

  public RouteStyle(double width, double gap) {
    this.width = width;
    this.gap = gap;
  }

  public double width() {
    return width;
  }

  public double gap() {
    return gap;
  }
}
