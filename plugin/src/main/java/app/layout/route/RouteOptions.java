package app.layout.route;

import app.base.Edge;
import app.geom.Segment;
import java.util.HashMap;
import java.util.Map;

/**
 * What a route layout does: which segments of which edge are routed, and how labels and styles
 * follow.
 */
public class RouteOptions {
  /** Graph property: an {@link app.base.EdgeMap} of the step lists of grouped edges. */
  public static final Object ROUTE_MAP = "app.layout.route.RouteOptions.ROUTE_MAP";

  private final Map<Edge, Sides> sides = new HashMap<>();
  boolean stylesEnabled;
  private boolean corners;
  private boolean links;

  public RouteOptions(boolean stylesEnabled, boolean corners, boolean links) {
    this.stylesEnabled = stylesEnabled;
    this.corners = corners;
    this.links = links;
  }

  public void setSides(Edge edge, Sides picked) {
    sides.put(edge, picked);
  }

  Sides sidesOf(Edge edge) {
    return sides.get(edge);
  }

  /** Labels follow the style marks of the graph. */
  boolean usesCorners() {
    return corners;
  }

  /** Labels follow their places on the edges. */
  boolean usesLinks() {
    return links;
  }

  /** The segment runs along x, so it meets the vertical (left and right) sides of a port. */
  static boolean isVertical(Segment segment) {
    return segment.dy() == 0.0 && segment.dx() != 0.0;
  }

  /** The segment runs along y, so it meets the horizontal (top and bottom) sides of a port. */
  static boolean isHorizontal(Segment segment) {
    return segment.dx() == 0.0 && segment.dy() != 0.0;
  }
}
